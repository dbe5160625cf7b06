/*
 * A column as read from JDBC metadata: name, type and table are fixed once built, while the key
 * flags are set afterwards by Solnorex as it reads primary and imported keys.
 */
package solnorex;

public class DbColumn implements Column
{
  private final DbTable _table;
  private final String  _name;
  private final int     _sqlType;
  boolean _pk, _fk;

  public DbColumn( DbTable table, String name, int sqlType )
  {
    _table = table;
    _name = name;
    _sqlType = sqlType;
  }

  public String getName()
  {
    return _name;
  }

  public int getSqlType()
  {
    return _sqlType;
  }

  public boolean isPk()
  {
    return _pk;
  }

  public boolean isFk()
  {
    return _fk;
  }

  public Table getTable()
  {
    return _table;
  }
}
