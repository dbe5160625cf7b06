/*
 * Picks the 2.0 table and column decorators, holds a local switch starting true and one settings
 * panel, and writes two files per chosen table.
 */
package solnorex.plugins.entitybean;

import solnorex.Table;
import solnorex.plugins.entitybean.swing.JEntity20ColumnSettingsPanel;
import solnorex.swing.JColumnSettingsPanel;
import solnorex.util.BooleanNode;

/**
 * Generates the local interface and the local home of an EJB 2.0 entity bean for each table.
 */
public class Entity20Plugin extends Entity11Plugin
{
  private final BooleanNode _local = new BooleanNode( true );
  private final JColumnSettingsPanel _columnSettingsPanel = new JEntity20ColumnSettingsPanel();

  public String getName()
  {
    return "EJB 2.0";
  }

  public BooleanNode getLocal()
  {
    return _local;
  }

  public String getLocalsuffix()
  {
    return "Local";
  }

  public String getLocalhomesuffix()
  {
    return "LocalHome";
  }

  protected Class getTableDecoratorClass()
  {
    return Entity20Table.class;
  }

  protected Class getColumnDecoratorClass()
  {
    return Entity20Column.class;
  }

  public JColumnSettingsPanel getColumnSettingsPanel()
  {
    return _columnSettingsPanel;
  }

  protected String[] getTemplates()
  {
    // Template names double as file suffixes: table CUSTOMER_ORDER gets CustomerOrderLocal.java
    // from Local.vm and CustomerOrderLocalHome.java from LocalHome.vm.
    return new String[] { getLocalsuffix(), getLocalhomesuffix() };
  }

  protected String getFileName( Table table, String template )
  {
    // The cast holds because getTables wraps tables with Entity20Table.
    return ((Entity20Table) table).getBaseClassName() + template + ".java";
  }
}
