/*
 * Renders a list of columns by name alone; every value must be a Column.
 */
package solnorex.swing;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

import solnorex.Column;

public class ColumnListCellRenderer extends DefaultListCellRenderer
{
  public Component getListCellRendererComponent( JList list, Object value, int index, boolean isSelected, boolean cellHasFocus )
  {
    // Passing the name makes the default renderer show it as text.
    return super.getListCellRendererComponent( list, ((Column) value).getName(), index, isSelected, cellHasFocus );
  }
}
