/*
 * Table decorator giving Java names for the entity-bean templates and a remote switch created
 * under the plugin's; its columns' switches are in turn created under this one.
 */
package solnorex.plugins.entitybean;

import java.util.Iterator;
import java.util.StringTokenizer;

import solnorex.RelationshipRole;
import solnorex.Table;
import solnorex.plugins.TableDecorator;
import solnorex.util.BooleanNode;

public class Entity11Table extends TableDecorator
{
  private BooleanNode _isRemote;

  public Entity11Table( Table subject )
  {
    super( subject );
  }

  protected void init()
  {
    // Requires an Entity11Plugin; runs from setPlugin, before any column decorator reads it.
    _isRemote = ((Entity11Plugin) getPlugin()).getRemote().createChild( false );
  }

  public BooleanNode getRemote()
  {
    return _isRemote;
  }

  public String getBaseClassName()
  {
    return javaName( getName(), true );
  }

  public String getBeanName()
  {
    return getBaseClassName();
  }

  public String getInterfacePackage()
  {
    return getPlugin().getPackage();
  }

  public String getQualifiedInterfaceBaseClassName()
  {
    return getInterfacePackage() + "." + getBaseClassName();
  }

  public String getVariableName( RelationshipRole role )
  {
    return javaName( role.getName(), false );
  }

  /**
   * True when no column has its remote setter on.
   */
  public boolean isReadOnly()
  {
    // Each column must decorate as an Entity11Column; a table with no columns counts as read-only.
    for( Iterator it = getColumns().iterator(); it.hasNext(); )
    {
      if( ((Entity11Column) it.next()).getRemoteSet().isCompletelyTrue() ) { return false; }
    }
    return true;
  }

  /**
   * Turns an SQL name into a Java one: FIRST_NAME gives firstName, or FirstName when capitalised.
   */
  static String javaName( String name, boolean capitalised )
  {
    StringBuffer sb = new StringBuffer();
    // StringTokenizer drops empty tokens, so __ORDER__ID gives orderId and a name of only
    // underscores gives an empty string.
    StringTokenizer words = new StringTokenizer( name.toLowerCase(), "_" );
    while( words.hasMoreTokens() )
    {
      String word = words.nextToken();
      sb.append( capitalised ? Character.toUpperCase( word.charAt( 0 ) ) : word.charAt( 0 ) ).append( word.substring( 1 ) );
      // Only the first word follows the caller's choice; each later word is capitalised.
      capitalised = true;
    }
    return sb.toString();
  }
}
