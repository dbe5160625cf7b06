/*
 * Column decorator for the entity-bean plugins: on init it creates remote getter and setter
 * switches as children of its table's remote switch, and picks a default Java type from the SQL
 * type, which the settings panel may replace.
 */
package solnorex.plugins.entitybean;

import java.sql.Types;

import solnorex.Column;
import solnorex.plugins.ColumnDecorator;
import solnorex.util.BooleanNode;

public class Entity11Column extends ColumnDecorator
{
  /**
   * The order must match the indexes typeIndex returns; these are also the choices in the type
   * combo box.
   */
  public static final String[] JAVA_TYPES = { "java.lang.String", "java.lang.Integer", "java.lang.Long",
    "java.math.BigDecimal", "java.lang.Double", "java.lang.Boolean", "java.sql.Date", "java.sql.Time",
    "java.sql.Timestamp", "java.lang.Object" };

  private BooleanNode _remoteGet, _remoteSet;
  private String _javaType;

  public Entity11Column( Column subject )
  {
    super( subject );
  }

  protected void init()
  {
    // Requires the plugin's table decorator to be an Entity11Table; getTable goes through the
    // plugin's cache.
    BooleanNode remote = ((Entity11Table) getTable()).getRemote();
    _remoteGet = remote.createChild( false );
    _remoteSet = remote.createChild( false );
    _javaType = JAVA_TYPES[typeIndex( getSqlType() )];
  }

  /**
   * Example: Types.NUMERIC returns 3, giving java.math.BigDecimal; an unlisted type such as BLOB
   * falls to 9, java.lang.Object.
   */
  private static int typeIndex( int sqlType )
  {
    switch( sqlType )
    {
      case Types.CHAR: case Types.VARCHAR: case Types.LONGVARCHAR: return 0;
      case Types.INTEGER: case Types.SMALLINT: case Types.TINYINT: return 1;
      case Types.BIGINT: return 2;
      case Types.DECIMAL: case Types.NUMERIC: return 3;
      case Types.DOUBLE: case Types.FLOAT: case Types.REAL: return 4;
      case Types.BIT: case Types.BOOLEAN: return 5;
      case Types.DATE: return 6;
      case Types.TIME: return 7;
      case Types.TIMESTAMP: return 8;
      default: return 9;
    }
  }

  public BooleanNode getRemoteGet()
  {
    return _remoteGet;
  }

  public BooleanNode getRemoteSet()
  {
    return _remoteSet;
  }

  public String getVariableName()
  {
    return Entity11Table.javaName( getName(), false );
  }

  public String getCapitalisedVariableName()
  {
    return Entity11Table.javaName( getName(), true );
  }

  public String getJavaType()
  {
    return _javaType;
  }

  public void setJavaType( String javaType )
  {
    _javaType = javaType;
  }
}
