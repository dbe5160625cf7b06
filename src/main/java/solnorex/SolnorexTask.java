package solnorex;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;

import solnorex.plugins.entitybean.Entity20Plugin;
import solnorex.swing.JSolnorexFrame;

/**
 * The start: reads a database schema and opens the main window on it.
 */
public class SolnorexTask
{
  private static final Object LOCK = new Object();

  public static Object getLock()
  {
    return LOCK;
  }

  public static void main( String[] args ) throws Exception
  {
    if( args.length < 6 )
    {
      System.out.println( "usage: solnorex.SolnorexTask <jdbc-url> <user> <password> <schema> <destination> <package> [<jndi-prefix>]" );
      return;
    }
    Connection connection = DriverManager.getConnection( args[0], args[1], args[2] );
    Solnorex solnorex = new Solnorex( connection.getMetaData(), args[3] );
    Entity20Plugin plugin = new Entity20Plugin();
    plugin.setDestination( new File( args[4] ) );
    plugin.setPackage( args[5] );
    if( args.length > 6 ) { plugin.setJNDIPrefix( args[6] ); }
    solnorex.addPlugin( plugin );
    // The lock is held until wait() so that the window's notify cannot come first.
    synchronized( LOCK )
    {
      JSolnorexFrame frame = new JSolnorexFrame( solnorex, "Solnorex" );
      frame.setVisible( true );
      frame.setSplitter();
      LOCK.wait();
    }
    System.exit( 0 );
  }
}
