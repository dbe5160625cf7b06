/*
 * Supplies the shared fixture, example(), which the other test classes call, and checks that the
 * database metadata is read into tables, key columns and two-sided relations.
 */
package solnorex;

import static org.junit.Assert.*;

import java.io.File;
import java.sql.DriverManager;

import org.junit.Test;

import solnorex.plugins.entitybean.Entity20Plugin;

public class SolnorexTest
{
  // The example schema in a new H2 database, with the plugin that the start adds.
  public static Solnorex example() throws Exception
  {
    // The unnamed in-memory H2 URL gives each call its own new database, and INIT runs example.sql
    // when the connection opens.
    Solnorex solnorex = new Solnorex( DriverManager.getConnection( "jdbc:h2:mem:;INIT=RUNSCRIPT FROM 'example.sql'" ).getMetaData(), "PUBLIC" );
    Entity20Plugin plugin = new Entity20Plugin();
    plugin.setDestination( new File( "target/generated" ) );
    plugin.setPackage( "com.example" );
    solnorex.addPlugin( plugin );
    return solnorex;
  }

  @Test
  public void readsTablesKeysAndRelations() throws Exception
  {
    Solnorex solnorex = example();
    // The plugin is needed because a role's origin and target are resolved through it.
    Plugin plugin = (Plugin) solnorex.getPlugins().iterator().next();
    // getAllTables is ordered with CUSTOMER at 0 and ORDERS at 1, as this assertion and the one at
    // the end rely on.
    Table orders = (Table) solnorex.getAllTables().get( 1 );
    assertEquals( "ORDERS", orders.getName() );
    Column[] columns = (Column[]) orders.getColumns().toArray( new Column[0] );
    // The first column is only a primary key and the second is only a foreign key.
    assertTrue( columns[0].isPk() && !columns[0].isFk() && columns[1].isFk() && !columns[1].isPk() );
    RelationshipRole role = (RelationshipRole) orders.getRelationshipRoles().iterator().next();
    assertEquals( "CUSTOMER", role.getName() );
    assertEquals( "ORDERS", role.getOrigin( plugin ).getName() );
    assertEquals( "CUSTOMER", role.getTarget( plugin ).getName() );
    // The right role of the same relation is the reverse side, named after ORDERS, and it is held
    // by the CUSTOMER table.
    role = role.getRelation().getRightRole();
    assertEquals( "ORDERS", role.getName() );
    assertTrue( ((Table) solnorex.getAllTables().get( 0 )).getRelationshipRoles().contains( role ) );
  }
}
