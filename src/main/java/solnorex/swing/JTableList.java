/*
 * JList that shows one Table through a TableListModel, drawing cells with a single static
 * ColumnListCellRenderer shared by every instance; getTable returns the table it was built with.
 */
package solnorex.swing;

import javax.swing.JList;

import solnorex.Table;

import org.apache.log4j.Category;

public class JTableList extends JList
{
  private final Table                     _table;
  private static ColumnListCellRenderer _renderer = new ColumnListCellRenderer();
  private static Category _log = Category.getInstance( JTableList.class.getName() );

  public JTableList( Table table )
  {
    super( new TableListModel( table ) );
    setCellRenderer( _renderer );
    _table = table;
  }

  public Table getTable()
  {
    return _table;
  }

}
