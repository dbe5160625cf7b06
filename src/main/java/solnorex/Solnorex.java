/*
 * Builds the schema from JDBC metadata: first all tables, then for each table its saved panel
 * position, its columns, its primary-key flags and its imported keys, which set foreign-key flags
 * and create relations. It also holds the tables chosen for generation and the plugins, and runs
 * each plugin to write source.
 */
package solnorex;

import java.awt.Component;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.prefs.Preferences;

import javax.swing.JLabel;

/**
 * A database schema read over JDBC, and the plugins that generate source from it.
 */
public class Solnorex
{
  private final List _allTables = new ArrayList();
  /**
   * Starts as the same list as all tables, so every table is chosen until setTables replaces it.
   */
  private Collection _tables = _allTables;
  private final List _plugins = new ArrayList();

  public Solnorex( DatabaseMetaData metaData, String schema ) throws SQLException
  {
    // Table names to tables, so imported keys can find the referenced table.
    Map byName = new HashMap();
    ResultSet rs = metaData.getTables( null, schema, "%", new String[] { "TABLE" } );
    while( rs.next() )
    {
      DbTable table = new DbTable( rs.getString( "TABLE_NAME" ) );
      _allTables.add( table );
      byName.put( table.getName(), table );
    }
    rs.close();
    Preferences prefs = Preferences.userNodeForPackage( Solnorex.class );
    for( int i = 0; i < _allTables.size(); i++ )
    {
      DbTable table = (DbTable) _allTables.get( i );
      String name = table.getName();
      // Default positions cascade diagonally: the third table (i = 2) starts at (50, 50); saved
      // preferences override them.
      table.setPosition( prefs.getInt( name + ".x", 10 + 20 * i ), prefs.getInt( name + ".y", 10 + 20 * i ) );
      Map columns = new HashMap();
      rs = metaData.getColumns( null, schema, name, "%" );
      while( rs.next() )
      {
        DbColumn column = new DbColumn( table, rs.getString( "COLUMN_NAME" ), rs.getInt( "DATA_TYPE" ) );
        table.getColumns().add( column );
        columns.put( column.getName(), column );
      }
      rs.close();
      rs = metaData.getPrimaryKeys( null, schema, name );
      while( rs.next() )
      {
        ((DbColumn) columns.get( rs.getString( "COLUMN_NAME" ) ))._pk = true;
      }
      rs.close();
      rs = metaData.getImportedKeys( null, schema, name );
      while( rs.next() )
      {
        ((DbColumn) columns.get( rs.getString( "FKCOLUMN_NAME" ) ))._fk = true;
        // KEY_SEQ is 1 once per foreign key, so a key over several columns makes one Relation yet
        // flags each of its columns.
        if( rs.getInt( "KEY_SEQ" ) == 1 ) { new Relation( table, (Table) byName.get( rs.getString( "PKTABLE_NAME" ) ) ); }
      }
      rs.close();
    }
  }

  public List getAllTables()
  {
    return _allTables;
  }

  /**
   * The tables chosen in the Tables dialog.
   */
  public Collection getTables()
  {
    return _tables;
  }

  public void setTables( Collection tables )
  {
    _tables = tables;
  }

  public Collection getPlugins()
  {
    return _plugins;
  }

  public void addPlugin( Plugin plugin )
  {
    // Plugin.getTables reads through this back reference, so add a plugin before generating.
    plugin._solnorex = this;
    _plugins.add( plugin );
  }

  public void writeSource( Component owner, JLabel statusBar ) throws SolnorexException
  {
    String status = "";
    for( Iterator it = _plugins.iterator(); it.hasNext(); )
    {
      Plugin plugin = (Plugin) it.next();
      // Plugins run in order; an exception from one skips the rest and leaves the status bar
      // unchanged.
      status += plugin.generate() + " fichiers \u00e9crits dans " + plugin.getDirectory() + " ";
    }
    statusBar.setText( status );
  }
}
