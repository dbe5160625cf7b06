/*
 * Base of each plugin's column panel: components are created, then laid out, during construction,
 * and setColumns records the current selection.
 */
package solnorex.swing;

import javax.swing.JPanel;

import solnorex.Column;

public abstract class JColumnSettingsPanel extends JPanel
{
  protected Column[] _currentColumns = new Column[0];

  public JColumnSettingsPanel()
  {
    initComponents();
    addComponents();
  }

  public void setColumns( Column[] columns )
  {
    _currentColumns = columns;
  }

  protected abstract void initComponents();

  protected abstract void addComponents();
}
