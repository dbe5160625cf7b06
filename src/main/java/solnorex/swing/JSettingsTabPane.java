/*
 * One tab per plugin that offers a column panel; selected columns are forwarded to each, wrapped
 * in that plugin's decorators.
 */
package solnorex.swing;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import javax.swing.JTabbedPane;

import solnorex.Column;
import solnorex.Plugin;

public class JSettingsTabPane extends JTabbedPane
{
  private final List _plugins = new ArrayList();

  public JSettingsTabPane( Collection plugins )
  {
    for( Iterator it = plugins.iterator(); it.hasNext(); )
    {
      Plugin plugin = (Plugin) it.next();
      if( plugin.getColumnSettingsPanel() != null )
      {
        addTab( plugin.getName(), plugin.getColumnSettingsPanel() );
        // Kept only with a panel, so setColumns never meets a null one.
        _plugins.add( plugin );
      }
    }
  }

  /**
   * Gives each plugin's panel that plugin's decorators of the columns.
   */
  public void setColumns( Column[] columns )
  {
    for( Iterator it = _plugins.iterator(); it.hasNext(); )
    {
      Plugin plugin = (Plugin) it.next();
      Column[] decorated = new Column[columns.length];
      for( int i = 0; i < columns.length; i++ )
      {
        // Decorators are cached, so edits made in a panel stay on the column when it is selected
        // again.
        decorated[i] = plugin.decorate( columns[i] );
      }
      plugin.getColumnSettingsPanel().setColumns( decorated );
    }
  }
}
