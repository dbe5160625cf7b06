/*
 * Read-only view of a database column: name, SQL type, key flags and table.
 */
package solnorex;

public interface Column
{
  String getName();

  /**
   * One of java.sql.Types.
   */
  int getSqlType();

  boolean isPk();

  boolean isFk();

  Table getTable();
}
