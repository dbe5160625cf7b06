/*
 * Reuses the table dialog's list and OK button for the relationship roles of all tables, not only
 * the chosen ones.
 */
package solnorex.swing;

import java.util.Iterator;

import solnorex.RelationshipRole;
import solnorex.Solnorex;
import solnorex.Table;

/**
 * Lists every relationship role, the enabled ones selected. OK enables the selected roles and
 * disables the others.
 */
public class JSolnorexFrameRelations extends JSolnorexFrameTables
{
  public JSolnorexFrameRelations( Solnorex solnorex )
  {
    super( solnorex );
  }

  /**
   * Runs from the base constructor; each relation shows twice, once per table, labelled origin ->
   * target name.
   */
  protected void fill()
  {
    for( Iterator tables = _solnorex.getAllTables().iterator(); tables.hasNext(); )
    {
      Table table = (Table) tables.next();
      for( Iterator roles = table.getRelationshipRoles().iterator(); roles.hasNext(); )
      {
        RelationshipRole role = (RelationshipRole) roles.next();
        addItem( role, table.getName() + " -> " + role.getName(), role.isEnabled() );
      }
    }
  }

  protected void ok()
  {
    for( int i = 0; i < _items.size(); i++ )
    {
      ((RelationshipRole) _items.get( i )).setEnabled( _list.isSelectedIndex( i ) );
    }
  }
}
