package solnorex;

/**
 * One foreign key, seen from both of its tables.
 */
public class Relation
{
  private final RelationshipRole _leftRole, _rightRole;

  // The holder holds the key, which references the other table.
  public Relation( Table holder, Table referenced )
  {
    _leftRole = new RelationshipRole( this, holder, referenced, referenced.getName() );
    _rightRole = new RelationshipRole( this, referenced, holder, holder.getName() );
    holder.getRelationshipRoles().add( _leftRole );
    referenced.getRelationshipRoles().add( _rightRole );
  }

  public RelationshipRole getLeftRole()
  {
    return _leftRole;
  }

  public RelationshipRole getRightRole()
  {
    return _rightRole;
  }
}
