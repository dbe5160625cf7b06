/*
 * Drives the Swing frame from the test thread by calling its menu handlers and clicking its
 * components, then checks the model, the layout and the generated files. Handlers that open a
 * modal dialog run on a second thread held in _thread, so the test can find the dialog, act on it,
 * and then join that thread. Each test builds its own example database and shows a new frame in
 * the constructor.
 */
package solnorex.swing;

import static org.junit.Assert.*;

import java.awt.Window;
import java.io.File;
import java.nio.file.Files;

import javax.swing.*;

import org.junit.Test;

import solnorex.*;
import solnorex.plugins.entitybean.Entity20Column;

public class JSolnorexFrameTest
{
  private final Solnorex _solnorex = SolnorexTest.example();
  private final Plugin _plugin = (Plugin) _solnorex.getPlugins().iterator().next();
  private final JSolnorexFrame _frame = new JSolnorexFrame( _solnorex, "Solnorex" );
  /**
   * Set by open; message and ok join it once the dialog has been closed.
   */
  private Thread _thread;

  public JSolnorexFrameTest() throws Exception
  {
    _frame.setVisible( true );
  }

  private JTablePanel panel( int index )
  {
    return (JTablePanel) _frame._databasePanel.get_tablePanels().get( index );
  }

  // Runs a menu action that opens a modal dialog, and returns the dialog.
  private JDialog open( Runnable action ) throws Exception
  {
    // Runs on its own thread because a modal dialog blocks its caller until closed.
    _thread = new Thread( action );
    _thread.start();
    // Polls up to 250 times at 20 ms, about five seconds, and returns null if no dialog appears.
    for( int n = 0; n < 250; n++ )
    {
      for( Window window : Window.getWindows() )
      {
        // Takes the first showing JDialog of any kind.
        if( window instanceof JDialog && window.isShowing() ) { return (JDialog) window; }
      }
      Thread.sleep( 20 );
    }
    return null;
  }

  private Object message( Runnable action ) throws Exception
  {
    JDialog dialog = open( action );
    Object message = ((JOptionPane) dialog.getContentPane().getComponent( 0 )).getMessage();
    // Disposing the dialog lets the blocked action return, so the join below ends.
    dialog.dispose();
    _thread.join();
    return message;
  }

  private void ok( JSolnorexFrameTables dialog ) throws Exception
  {
    // Clicking OK closes the dialog and ends the action thread, and joining makes its changes
    // visible before the assertions.
    dialog._okButton.doClick();
    _thread.join();
  }

  @Test
  public void generatesFromTheColumnSettings() throws Exception
  {
    JTableList list = panel( 1 ).getList();
    // Selecting a column makes the lower pane show the table's column settings, headed by the
    // table name.
    list.setSelectedIndex( 2 );
    JPanel lower = (JPanel) ((JSplitPane) _frame.getContentPane().getComponent( 0 )).getBottomComponent();
    assertEquals( "ORDERS", ((JLabel) lower.getComponent( 0 )).getText() );
    JPanel settings = _plugin.getColumnSettingsPanel();
    ((JComboBox) settings.getComponent( 3 )).setSelectedItem( "java.sql.Timestamp" );
    JCheckBox localSetter = (JCheckBox) ((JPanel) settings.getComponent( 5 )).getComponent( 0 );
    // Unticking the local setter is stored on the decorated column, as the next assertion checks.
    localSetter.doClick();
    assertFalse( ((Entity20Column) _plugin.decorate( (Column) list.getSelectedValue() )).isLocalSet() );

    _frame.jMenuGenerer_actionPerformed( null );
    // The status text, in French, reports ten files written to the package directory.
    assertEquals( "10 fichiers \u00e9crits dans target/generated/com/example", _frame.statusBar.getText().trim() );
    String local = new String( Files.readAllBytes( new File( "target/generated/com/example/OrdersLocal.java" ).toPath() ) );
    // The type chosen in the combo box reaches the getter, and the unticked setter is left out,
    // while other columns keep theirs.
    assertTrue( local.contains( "public java.sql.Timestamp getOrderDate();" ) && !local.contains( "setOrderDate" ) );
    assertTrue( local.contains( "public void setCustomerId( java.lang.Integer customerId );" ) );
    String home = new String( Files.readAllBytes( new File( "target/generated/com/example/OrdersLocalHome.java" ).toPath() ) );
    assertTrue( home.contains( "JNDI_NAME = \"com/example/OrdersLocalHome\"" ) );
    // create takes every column first and then one parameter for each relation role.
    assertTrue( home.contains( "com.example.OrdersLocal create( java.lang.Integer id, java.lang.Integer customerId, java.sql.Timestamp orderDate, com.example.CustomerLocal customer, com.example.OrderItemLocal orderItem )" ) );

    list.setSelectedIndices( new int[] { 1, 2 } );
    // With several columns selected, the per-column checkbox is disabled.
    assertFalse( localSetter.isEnabled() );
  }

  @Test
  public void showsAboutAndGenerationFailures() throws Exception
  {
    assertEquals( "Solnorex", message( () -> _frame.jMenuHelp_actionPerformed( null ) ) );
    // With an existing file as destination, the error dialog's message is the SolnorexException
    // object itself.
    _plugin.setDestination( new File( "pom.xml" ) );
    assertTrue( message( () -> _frame.jMenuGenerer_actionPerformed( null ) ) instanceof SolnorexException );
  }

  @Test
  public void choosesTables() throws Exception
  {
    JSolnorexFrameTables dialog = (JSolnorexFrameTables) open( () -> _frame.jMenuTables_actionPerformed( null ) );
    // Choosing entries 0 and 4 leaves two panels, the second being SETTING.
    dialog._list.setSelectedIndices( new int[] { 0, 4 } );
    ok( dialog );
    assertEquals( 2, _frame._databasePanel.get_tablePanels().size() );
    assertEquals( "SETTING", panel( 1 ).getTable().getName() );
  }

  @Test
  public void enablesRelationsAndOrganises() throws Exception
  {
    JSolnorexFrameTables dialog = (JSolnorexFrameRelations) open( () -> _frame.jMenuRelations_actionPerformed( null ) );
    assertEquals( "ORDER_ITEM -> PRODUCT", dialog._list.getModel().getElementAt( 4 ) );
    // Deselecting entries 4 and 5 disables both roles of the ORDER_ITEM and PRODUCT relation, as
    // checked below.
    dialog._list.removeSelectionInterval( 4, 5 );
    ok( dialog );
    RelationshipRole role = (RelationshipRole) panel( 2 ).getTable().getRelationshipRoles().toArray()[1];
    assertFalse( role.isEnabled() || role.getRelation().getRightRole().isEnabled() );

    // Beautify places the first panel at x = 10, puts PRODUCT to the right of ORDER_ITEM, and
    // keeps it on the same row as panel 4.
    _frame.jMenuViewBeautify_actionPerformed( null );
    DbTable item = panel( 2 ).getTable(), product = panel( 3 ).getTable();
    assertEquals( 10, panel( 0 ).getX() );
    assertTrue( product.getX() > item.getX() + panel( 2 ).getWidth() );
    assertEquals( panel( 4 ).getY(), product.getY() );
  }

  /**
   * The timeout stops the test if the lock is never notified.
   */
  @Test( timeout = 10000 )
  public void quitStoresPositionsAndWakesTheStart() throws Exception
  {
    panel( 0 ).setLocation( 300, 200 );
    // The lock is held before the exit thread starts, and wait() releases it until another thread
    // calls notify on it.
    synchronized( SolnorexTask.getLock() )
    {
      new Thread( () -> _frame.jMenuFileExit_actionPerformed( null ) ).start();
      SolnorexTask.getLock().wait();
    }
    // A freshly built example reads back the x of 300 set before exit, so the position outlives
    // the frame.
    assertEquals( 300, ((DbTable) SolnorexTest.example().getAllTables().get( 0 )).getX() );
  }
}
