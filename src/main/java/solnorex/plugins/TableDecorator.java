/*
 * Table wrapper whose columns come back as the plugin's column decorators, so each plugin sees its
 * own column objects; name and roles pass straight through.
 */
package solnorex.plugins;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import solnorex.Column;
import solnorex.Table;

public class TableDecorator extends Decorator implements Table
{
  private final Table _subject;

  public TableDecorator( Table subject )
  {
    _subject = subject;
  }

  public String getName()
  {
    return _subject.getName();
  }

  public Collection getColumns()
  {
    // A new list on each call; the decorators in it are cached by the plugin.
    Collection result = new ArrayList();
    for( Iterator it = _subject.getColumns().iterator(); it.hasNext(); )
    {
      result.add( getPlugin().decorate( (Column) it.next() ) );
    }
    return result;
  }

  public Collection getRelationshipRoles()
  {
    return _subject.getRelationshipRoles();
  }
}
