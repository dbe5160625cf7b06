/*
 * Checks the entity-bean view of tables that the plugin builds with decorate: generated class and
 * JNDI names, relation parameter lists, how column and local switches decide read-only and view
 * type, finder methods, and BooleanNode trees. Each test gets a fresh database and plugin from the
 * shared fixture.
 */
package solnorex.plugins.entitybean;

import static org.junit.Assert.*;

import java.util.Collection;
import java.util.List;

import org.junit.Test;

import solnorex.RelationshipRole;
import solnorex.Solnorex;
import solnorex.SolnorexTest;
import solnorex.Table;
import solnorex.util.BooleanNode;

public class Entity20TableTest
{
  private final Solnorex _solnorex = SolnorexTest.example();
  private final Entity20Plugin _plugin = (Entity20Plugin) _solnorex.getPlugins().iterator().next();

  /**
   * Required only because the field initialiser calls example(), which throws a checked exception,
   * so every constructor must declare it.
   */
  public Entity20TableTest() throws Exception
  {
  }

  private Entity20Table table( int index )
  {
    // Wraps the raw table in the plugin's Entity20Table view.
    return (Entity20Table) _plugin.decorate( (Table) _solnorex.getAllTables().get( index ) );
  }

  @Test
  public void namesAndRelationSignatures()
  {
    Entity20Table item = table( 2 );
    assertEquals( "com.example.OrderItemLocalHome", item.getLocalHomeClassName() );
    assertEquals( "com/example/OrderItemLocalHome", item.getLocalJNDIName() );
    // Setting a prefix replaces the package path, turning com/example into ejb in front of the
    // home class name.
    _plugin.setJNDIPrefix( "ejb" );
    assertEquals( "ejb/OrderItemLocalHome", item.getLocalJNDIName() );
    Collection roles = item.getRelationshipRoles();
    assertEquals( "com.example.OrdersLocal orders, com.example.ProductLocal product", item.getRelationSignature( roles ) );
    ((RelationshipRole) roles.iterator().next()).setEnabled( false );
    assertEquals( "ProductLocal product", item.getRelationSignatureWithoutPackage( roles ) );
  }

  @Test
  public void readOnlyAndViews()
  {
    Entity20Table customer = table( 0 );
    assertFalse( customer.isReadOnly() );
    assertEquals( "local", customer.getBeanViewType() );
    // With the local switch off and no column accessor set, the table counts as read-only and has
    // no result type mapping.
    customer.getLocal().setValue( false );
    assertTrue( customer.isReadOnly() );
    assertEquals( "undefined", customer.getResultTypeMapping() );
    Entity20Column id = (Entity20Column) customer.getColumns().iterator().next();
    // A single remote setter on the id column makes the table writable again and switches the
    // mapping to Remote.
    id.getRemoteSet().setValue( true );
    assertFalse( customer.isReadOnly() );
    assertEquals( "Remote", customer.getResultTypeMapping() );
    // Adding a local getter on top of the remote setter gives both views.
    id.getLocalGet().setValue( true );
    assertEquals( "both", customer.getBeanViewType() );
  }

  @Test
  public void finders()
  {
    Entity20Table customer = table( 0 );
    // subList(1, 3) takes the second and third columns, firstName and lastName, in table order.
    List tuple = new java.util.ArrayList( customer.getColumns() ).subList( 1, 3 );
    assertEquals( "findByFirstNameLastName", customer.getFinderNameFor( tuple ) );
    assertEquals( "java.lang.String firstName, java.lang.String lastName", customer.getFinderSignatureFor( tuple ) );
    // The query ends with a trailing space after the last condition.
    assertEquals( "SELECT DISTINCT OBJECT(o) FROM Customer o WHERE o.firstName = ?1 AND o.lastName = ?2 ", customer.getFinderQueryFor( tuple ) );
  }

  @Test
  public void booleanNodes()
  {
    BooleanNode root = new BooleanNode( false );
    BooleanNode leaf = root.createChild( true ).createChild( false );
    root.createChild( true );
    assertTrue( root.isPartiallyTrue() && !root.isCompletelyTrue() );
    leaf.setValue( true );
    assertTrue( root.isCompletelyTrue() );
  }
}
