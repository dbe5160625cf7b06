/*
 * A mutable table filled by Solnorex: the columns and relationship roles are live lists that
 * callers add to directly, and the position is read from preferences and written back by the
 * database panel.
 */
package solnorex;

import java.util.ArrayList;
import java.util.Collection;

/**
 * A table as the database describes it, with the position of its panel.
 */
public class DbTable implements Table
{
  private final String     _name;
  private final Collection _columns = new ArrayList();
  private final Collection _relationshipRoles = new ArrayList();
  private int _x, _y;

  public DbTable( String name )
  {
    _name = name;
  }

  public String getName()
  {
    return _name;
  }

  public Collection getColumns()
  {
    return _columns;
  }

  public Collection getRelationshipRoles()
  {
    return _relationshipRoles;
  }

  public void setPosition( int x, int y )
  {
    _x = x;
    _y = y;
  }

  public int getX()
  {
    return _x;
  }

  public int getY()
  {
    return _y;
  }
}
