/*
 * A bordered panel for one table: its name across the top and its column list beneath, keeping the
 * DbTable so its position can be saved.
 */
package solnorex.swing;

import java.awt.BorderLayout;
import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

import solnorex.DbTable;

public class JTablePanel extends JPanel
{
  private final DbTable    _table;
  private final JTableList _list;

  public JTablePanel( DbTable table )
  {
    super( new BorderLayout() );
    _table = table;
    // This list's selection is what JDatabasePanel listens to.
    _list = new JTableList( table );
    setBorder( BorderFactory.createLineBorder( Color.black ) );
    add( new JLabel( table.getName(), JLabel.CENTER ), BorderLayout.NORTH );
    add( _list, BorderLayout.CENTER );
  }

  public DbTable getTable()
  {
    return _table;
  }

  public JTableList getList()
  {
    return _list;
  }
}
