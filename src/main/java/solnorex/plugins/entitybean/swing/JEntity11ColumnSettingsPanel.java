/*
 * Column settings for the entity-bean plugins: it creates the labels, the name field, the editable
 * Java type combo and the remote check boxes, leaving their layout to a subclass. Selecting
 * exactly one column binds them to that column's decorator; any other count clears and disables
 * them.
 */
package solnorex.plugins.entitybean.swing;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTextField;

import solnorex.Column;
import solnorex.plugins.entitybean.Entity11Column;
import solnorex.swing.BooleanNodeCheckBox;
import solnorex.swing.JColumnSettingsPanel;

/**
 * The name, Java type and remote accessors of the column when only one is selected.
 */
public abstract class JEntity11ColumnSettingsPanel extends JColumnSettingsPanel
{
  // Assigned in initComponents(), which the base constructor calls: no initialisers here.
  protected JLabel _columnNameLabel, _columnTypeLabel, _setterLabel, _getterLabel;
  protected JTextField _columnNameField;
  protected JComboBox _columnTypeCombo;
  protected BooleanNodeCheckBox _remoteSetterCheckBox, _remoteGetterCheckBox;

  public void setColumns( Column[] columns )
  {
    // Must run first: setting the combo below fires its listener, which reads _currentColumns and
    // has to see the new column.
    super.setColumns( columns );
    Entity11Column column = columns.length == 1 ? (Entity11Column) columns[0] : null;
    _columnNameField.setText( column == null ? "" : column.getName() );
    _columnTypeCombo.setSelectedItem( column == null ? null : column.getJavaType() );
    // A null node disables and unchecks the box.
    _remoteSetterCheckBox.setBooleanNode( column == null ? null : column.getRemoteSet() );
    _remoteGetterCheckBox.setBooleanNode( column == null ? null : column.getRemoteGet() );
  }

  protected void initComponents()
  {
    _columnNameLabel = new JLabel( "Column" );
    _columnNameField = new JTextField();
    _columnNameField.setEditable( false );
    _columnTypeLabel = new JLabel( "Java type" );
    _columnTypeCombo = new JComboBox( Entity11Column.JAVA_TYPES );
    // Editable, so a type outside the list can be typed in.
    _columnTypeCombo.setEditable( true );
    _columnTypeCombo.addActionListener( new ActionListener()
    {
      public void actionPerformed( ActionEvent e )
      {
        Object type = _columnTypeCombo.getSelectedItem();
        // Ignores a multi-column selection and a cleared combo, as after setColumns with no single
        // column.
        if( _currentColumns.length == 1 && type != null )
        {
          ((Entity11Column) _currentColumns[0]).setJavaType( (String) type );
        }
      }
    });
    _setterLabel = new JLabel( "Setter" );
    _getterLabel = new JLabel( "Getter" );
    // Stays disabled until setColumns binds a node.
    _remoteSetterCheckBox = new BooleanNodeCheckBox( "Remote", null );
    _remoteGetterCheckBox = new BooleanNodeCheckBox( "Remote", null );
  }
}
