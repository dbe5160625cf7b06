/*
 * Swing panel for editing one Entity20Column: it adds local setter and getter check boxes next to
 * the inherited remote ones, plus "Not Creatable" and "Not Updatable" boxes. initComponents
 * creates the boxes without a node, addComponents lays them out, and setColumns binds them to the
 * selected column's flags, so the boxes must exist before setColumns runs.
 */
package solnorex.plugins.entitybean.swing;

import java.awt.GridLayout;

import javax.swing.JPanel;

import solnorex.Column;
import solnorex.plugins.entitybean.Entity20Column;
import solnorex.swing.BooleanNodeCheckBox;

public class JEntity20ColumnSettingsPanel extends JEntity11ColumnSettingsPanel
{
  /**
   * Each local box shares a row panel with the inherited remote box of the same kind, so one grid
   * cell holds both.
   */
  private BooleanNodeCheckBox _localSetterCheckBox, _localGetterCheckBox;
  private BooleanNodeCheckBox _creatableCheckBoxColumn, _updatableCheckBoxColumn;

  public void setColumns( Column[] columns )
  {
    super.setColumns( columns );
    // Boxes are bound only for a single selection. With several columns selected, they are unbound.
    if ( _currentColumns.length == 1 ) 
		{
      // The cast needs every selected column to be an Entity20Column; any other Column subclass
      // fails here with ClassCastException.
      _localSetterCheckBox.setBooleanNode(((Entity20Column)_currentColumns[0]).getLocalSet());
      _localGetterCheckBox.setBooleanNode(((Entity20Column)_currentColumns[0]).getLocalGet());
      _creatableCheckBoxColumn.setBooleanNode(((Entity20Column)_currentColumns[0]).getCreatable());
      _updatableCheckBoxColumn.setBooleanNode(((Entity20Column)_currentColumns[0]).getUpdatable());
      
    }
    else
    {
      _localSetterCheckBox.setBooleanNode(null);
      _localGetterCheckBox.setBooleanNode(null);
      _creatableCheckBoxColumn.setBooleanNode(null);
      _updatableCheckBoxColumn.setBooleanNode(null);
    }
  }

  protected void initComponents()
  {
    super.initComponents();
    // The null node leaves each box unbound until setColumns gives it a column's flag.
    _localSetterCheckBox      = new BooleanNodeCheckBox("Local", null);
    _localGetterCheckBox      = new BooleanNodeCheckBox("Local", null);
    _creatableCheckBoxColumn  = new BooleanNodeCheckBox("Not Creatable", null);
    _updatableCheckBoxColumn  = new BooleanNodeCheckBox("Not Updatable", null);
  }

  protected void addComponents()
  {
    // Zero rows lets the grid add rows as needed; two columns with 4 px horizontal and 8 px
    // vertical gaps, filled left to right, so each label lands beside its control.
    setLayout( new GridLayout( 0,2,4,8 ) );

    add( _columnNameLabel );
    add( _columnNameField );
    add( _columnTypeLabel );
    add( _columnTypeCombo );

    add( _setterLabel );
    JPanel setterPanel = new JPanel();
    setterPanel.add(_localSetterCheckBox);
    setterPanel.add(_remoteSetterCheckBox);
    add( setterPanel );

    add( _getterLabel );
    JPanel getterPanel = new JPanel();
    getterPanel.add(_localGetterCheckBox);
    getterPanel.add(_remoteGetterCheckBox);
    add( getterPanel );
    
    // With no label before it, this panel takes the left cell of the last row: nine components in
    // two columns.
    JPanel createPanel = new JPanel();
    createPanel.add(_creatableCheckBoxColumn);
    createPanel.add(_updatableCheckBoxColumn);
    add( createPanel );
  }
}
