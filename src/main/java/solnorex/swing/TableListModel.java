/*
 * Fixed list model of a table's columns, copied at construction so later changes to the table
 * don't show and no change events are needed.
 */
package solnorex.swing;

import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractListModel;

import solnorex.Table;

public class TableListModel extends AbstractListModel
{
  private final List _columns;

  public TableListModel( Table table )
  {
    _columns = new ArrayList( table.getColumns() );
  }

  public int getSize()
  {
    return _columns.size();
  }

  public Object getElementAt( int index )
  {
    return _columns.get( index );
  }
}
