/*
 * One direction of a Relation: its enabled flag is toggled in the Relations dialog, and its ends
 * are handed out as the given plugin's decorators so templates see that plugin's table types.
 */
package solnorex;

/**
 * One side of a relation: from its origin table to its target, named after the target.
 */
public class RelationshipRole
{
  private final Relation _relation;
  private final Table    _origin, _target;
  private final String   _name;
  private boolean _enabled = true;

  RelationshipRole( Relation relation, Table origin, Table target, String name )
  {
    _relation = relation;
    _origin = origin;
    _target = target;
    _name = name;
  }

  public String getName()
  {
    return _name;
  }

  public boolean isEnabled()
  {
    return _enabled;
  }

  public void setEnabled( boolean flag )
  {
    _enabled = flag;
  }

  public Relation getRelation()
  {
    return _relation;
  }

  public Table getOrigin( Plugin plugin )
  {
    // Cached, so repeated calls with one plugin return the same decorator.
    return plugin.decorate( _origin );
  }

  public Table getTarget( Plugin plugin )
  {
    return plugin.decorate( _target );
  }
}
