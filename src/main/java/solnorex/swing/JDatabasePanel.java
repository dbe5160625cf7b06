/*
 * Draws each chosen table as a panel at its stored position and sends column selections to the
 * settings tabs. reset rebuilds it all from the chosen tables; setPrefs saves where the panels now
 * are.
 */
package solnorex.swing;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.prefs.Preferences;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import solnorex.Column;
import solnorex.DbTable;
import solnorex.Solnorex;

public class JDatabasePanel extends JPanel
{
  private final JSettingsTabPane _settingsTabs;
  private final JLabel _header;
  private final List   _tablePanels = new ArrayList();

  public JDatabasePanel( JSettingsTabPane settingsTabs, JLabel header )
  {
    // No layout manager: panels keep the bounds set from the table positions.
    super( null );
    _settingsTabs = settingsTabs;
    _header = header;
  }

  public void reset( Solnorex solnorex )
  {
    removeAll();
    _tablePanels.clear();
    Dimension size = new Dimension();
    for( Iterator it = solnorex.getTables().iterator(); it.hasNext(); )
    {
      // Chosen tables must be DbTable, for their positions.
      DbTable table = (DbTable) it.next();
      JTablePanel tablePanel = new JTablePanel( table );
      Dimension dim = tablePanel.getPreferredSize();
      tablePanel.setBounds( table.getX(), table.getY(), dim.width, dim.height );
      final JTableList list = tablePanel.getList();
      list.addListSelectionListener( new ListSelectionListener()
      {
        public void valueChanged( ListSelectionEvent e )
        {
          _header.setText( list.getTable().getName() );
          // Raw columns go out; the tab pane wraps them per plugin.
          _settingsTabs.setColumns( (Column[]) list.getSelectedValuesList().toArray( new Column[0] ) );
        }
      });
      add( tablePanel );
      _tablePanels.add( tablePanel );
      // Preferred size covers the farthest panel: one at (50, 50) sized 120 by 80 needs 170 by
      // 130.
      size.width = Math.max( size.width, table.getX() + dim.width );
      size.height = Math.max( size.height, table.getY() + dim.height );
    }
    setPreferredSize( size );
    // Needed after swapping children so the scroll area and display update.
    revalidate();
    repaint();
  }

  public List get_tablePanels()
  {
    return _tablePanels;
  }

  /**
   * Stores each panel's position in its table and in the preferences that Solnorex reads.
   */
  public void setPrefs()
  {
    Preferences prefs = Preferences.userNodeForPackage( Solnorex.class );
    for( Iterator it = _tablePanels.iterator(); it.hasNext(); )
    {
      JTablePanel tablePanel = (JTablePanel) it.next();
      DbTable table = tablePanel.getTable();
      table.setPosition( tablePanel.getX(), tablePanel.getY() );
      // The same name.x and name.y keys the Solnorex constructor reads, so the layout returns on
      // the next run.
      prefs.putInt( table.getName() + ".x", tablePanel.getX() );
      prefs.putInt( table.getName() + ".y", tablePanel.getY() );
    }
  }
}
