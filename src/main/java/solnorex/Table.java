package solnorex;

import java.util.Collection;

public interface Table
{
  String getName();

  Collection getColumns();

  /**
   * The roles whose origin is this table.
   */
  Collection getRelationshipRoles();
}
