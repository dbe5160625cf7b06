/*
 * Main Solnorex window: a vertical split with the scrolled database panel on top and, below, a
 * header label over a toolbar holding the plugin settings tabs. Menu items reach the public
 * *_actionPerformed methods through small adapter classes. Closing the window, directly or through
 * the exit item, saves the panel's preferences and wakes a thread waiting on the SolnorexTask
 * lock. The table and relation dialogs, the layout action and setVisible each end by rebuilding
 * the database panel from the Solnorex model.
 */
package solnorex.swing;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.security.Permission;
import java.util.Collection;
import java.util.Iterator;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JToolBar;

import solnorex.DbTable;
import solnorex.Solnorex;
import solnorex.SolnorexException;
import solnorex.SolnorexTask;
import solnorex.RelationshipRole;

import org.apache.log4j.Category;

public class JSolnorexFrame extends JFrame
{
  /**
   * Menu components are created with the frame; their text, listeners and nesting are set in the
   * constructor.
   */
  JMenuBar jMenuBar1 = new JMenuBar();
  JMenu jMenuFile = new JMenu();
  JMenuItem jMenuFileExit = new JMenuItem();
  JMenuItem jMenuGenerer = new JMenuItem();
  JMenuItem jMenuTables = new JMenuItem();
  JMenuItem jMenuRelations = new JMenuItem();
  JMenu jMenuView = new JMenu();
  JMenuItem jMenuViewBeautify = new JMenuItem();
  JLabel statusBar = new JLabel();
  JMenu jMenuHelp = new JMenu();
  JMenuItem jMenuHelpAbout = new JMenuItem();
  /**
   * Shared by the close listener, the dialogs and the layout action; all of them read or rebuild
   * the tables through this panel.
   */
  final JDatabasePanel  _databasePanel;

  private final JSplitPane _split;
  private final Solnorex  _solnorex;

  /**
   * Construct the frame
   */
  public JSolnorexFrame( Solnorex solnorex, String title )
  {
    super( title );

    _solnorex = solnorex;

    setKuststoffLF();
    JLabel header = new JLabel( "", JLabel.CENTER );
    // One tab set is built from the model's plugins and is placed in the toolbar and handed to the
    // database panel below, along with the header label.
    JSettingsTabPane settingsTabs = new JSettingsTabPane(solnorex.getPlugins());

    JPanel headerTabs = new JPanel( new BorderLayout() );
    headerTabs.add( header, BorderLayout.NORTH );
    JToolBar pluginToolBar = new JToolBar();
    headerTabs.add( pluginToolBar, BorderLayout.CENTER );
    pluginToolBar.add( settingsTabs );

    _databasePanel = new JDatabasePanel( settingsTabs, header );
    JScrollPane scroll = new JScrollPane( _databasePanel );
    _split         = new JSplitPane( JSplitPane.VERTICAL_SPLIT, scroll, headerTabs );
    _split.setDividerLocation( .5 );

    this.getContentPane().add( _split, BorderLayout.CENTER );
    jMenuFile.setText("Fichier");
    jMenuFileExit.setText("Quitter");
    jMenuFileExit.addActionListener(new JSolnorexFrame_jMenuFileExit_ActionAdapter(this));
    jMenuGenerer.setText("G\u00e9n\u00e9rer");
    jMenuGenerer.addActionListener(new JSolnorexFrame_jMenuGenerer_ActionAdapter(this));
    jMenuTables.setText("Tables ...");
    jMenuTables.addActionListener(new JSolnorexFrame_jMenuTables_ActionAdapter(this));
    jMenuRelations.setText("Relations ...");
    jMenuRelations.addActionListener(new JSolnorexFrame_jMenuRelations_ActionAdapter(this));
    jMenuFile.add(jMenuGenerer);
    jMenuFile.add(jMenuTables);
    jMenuFile.add(jMenuRelations);
    jMenuFile.addSeparator();
    jMenuFile.add(jMenuFileExit);
    jMenuHelp.setText("Aide");
    jMenuHelpAbout.setText("A propos");
    jMenuHelpAbout.addActionListener(new JSolnorexFrame_jMenuHelp_ActionAdapter(this));
    jMenuHelp.add(jMenuHelpAbout);
    jMenuBar1.add(jMenuFile);
    jMenuBar1.add(jMenuView);
    jMenuBar1.add(jMenuHelp);
    this.setJMenuBar(jMenuBar1);

    jMenuView.setText("Vue");
    jMenuViewBeautify.setText("Organiser");
    jMenuViewBeautify.addActionListener(new JSolnorexFrame_jMenuViewBeautify_ActionAdapter(this));
    jMenuView.add(jMenuViewBeautify);
    this.getContentPane().add(statusBar, BorderLayout.SOUTH);

    // getResource looks for m.gif next to this class; if it is missing the URL is null and
    // building the icon fails.
    ImageIcon icon = new ImageIcon(getClass().getResource("m.gif"));
    setIconImage(icon.getImage());
    // Closing disposes only this window and leaves the JVM running; the listener below still runs
    // first.
    this.setDefaultCloseOperation( DISPOSE_ON_CLOSE );
    this.addWindowListener( new WindowAdapter()
    {
      public void windowClosing( WindowEvent evt )
      {
       // notify needs the lock's monitor, or it throws IllegalMonitorStateException. Prefs are
       // saved inside the same block, so the woken thread sees them once it gets the lock back.
       synchronized( SolnorexTask.getLock() )
       {
         _databasePanel.setPrefs();
         SolnorexTask.getLock().notify();
       }
      }
    });
  }

   /**
   * Moves the split divider when the frame is at least as tall as the screen
   */
  public void setSplitter()
  {
    // Example: frame and screen both 1024 px tall, so the divider goes to 544 px, leaving 480 px
    // for the settings area. A shorter frame keeps its divider; the one-touch arrows are added
    // either way.
    int fheight = getHeight();
    int sheight = Toolkit.getDefaultToolkit().getScreenSize().height;
    if( fheight >= sheight )  { _split.setDividerLocation( sheight - 480 ); }
    _split.setOneTouchExpandable( true );
  }

  /**
   * Displays/hides the solnorex frame
   */
  public void setVisible( boolean flag )
  {
    // This runs for false as well, so hiding the frame also rebuilds and packs it.
    super.setVisible( flag );
    // Each time the frame is shown, the panel is rebuilt from _solnorex and the frame is resized
    // to its preferred size.
    _databasePanel.reset( _solnorex );
    pack();
  }

  /**
   * File | Exit action performed
   * @param e
   */
  public void jMenuFileExit_actionPerformed(ActionEvent e)
  {
    // dispatchEvent delivers the closing event at once, so the close listener saves prefs and
    // notifies the lock before dispose runs.
    dispatchEvent( new WindowEvent( this, WindowEvent.WINDOW_CLOSING ) );
    dispose();
  }

  /**
   * The event is passed straight to processWindowEvent on the calling thread, without going
   * through the event queue.
   */
  public void processStatusBar() {
    this.processWindowEvent(
        new WindowEvent( this, WindowEvent.WINDOW_STATE_CHANGED ) );
  }

  /**
   * Launch the source generation
   * @param e
   */
  public void jMenuGenerer_actionPerformed(ActionEvent e)
  {
    try {
      // The finally block restores the cursor even if writeSource throws something unchecked.
      // SolnorexException is shown in a dialog.
      setCursor( Cursor.getPredefinedCursor( Cursor.WAIT_CURSOR ) );
      try {
        _solnorex.writeSource(this, statusBar);
      } catch( SolnorexException ex ) {
        error( ex );
      }
    } finally {
      setCursor( Cursor.getPredefinedCursor( Cursor.DEFAULT_CURSOR ) );
    }
  }

  /**
   * Launch the table setup
   * @param e
   */
  public void jMenuTables_actionPerformed(ActionEvent e)
  {
     // The dialog is modal, so setVisible blocks until it closes; setPrefs runs before it opens
     // and reset after, so the rebuilt panel reflects the new table selection.
     JSolnorexFrameTables jtables = new JSolnorexFrameTables(_solnorex) ;
    _databasePanel.setPrefs();
    jtables.setModal(true);
    jtables.setSize(300,300);
    jtables.setLocation(300,300);
    jtables.setTitle("Select tables ...");
    jtables.setVisible(true);
    _databasePanel.reset( _solnorex );
  }

  /**
   * Help | About action; shows the frame's title in a message dialog
   * @param e
   */
  public void jMenuHelp_actionPerformed(ActionEvent e)
  {
    JOptionPane.showMessageDialog( this, getTitle() );
  }

  /**
   * Launch the relation setup
   * @param e
   */
  public void jMenuRelations_actionPerformed(ActionEvent e)
  {
    // Same order as the table dialog: save prefs, block on the modal dialog, then rebuild.
    JSolnorexFrameRelations  jrelations = new JSolnorexFrameRelations(_solnorex) ;
    _databasePanel.setPrefs();
    jrelations.setModal(true);
    jrelations.setSize(300,300);
    jrelations.setLocation(300,300);
    jrelations.setTitle("Select relations ...");
    jrelations.setVisible(true);
    _databasePanel.reset( _solnorex );
  }

  /**
   * Places table panels in two zones by setting each table's position from the panels' current
   * sizes. Related tables fill rows from (10,10), each 10 px after the last; example with widths
   * 400, 400, 300 and heights 100, 150, 80: they go at x 10, 420, 830, x reaches 1140, passes
   * 1000, and the next row starts at (10,170). Tables without an enabled relation then go on a
   * uniform grid to the right of the widest row.
   */
  public void jMenuViewBeautify_actionPerformed(ActionEvent e)
  {
    _log.debug( "\n\n dans beauti ANALYSE AVEC RELATION" );
    //ANALYSE AVEC RELATION
    Iterator it = _databasePanel.get_tablePanels().iterator();
    _log.debug( "dans beauti it = null"+(it==null) );

    int x=10;
    int y=10;
    int h=0;
    int w=0;
    int xMax = 0;
    Dimension dim = null;

    while( it.hasNext() )
    {
      JTablePanel tablePanel = (JTablePanel) it.next();
      DbTable table = tablePanel.getTable();
      _log.debug( "Analyze table = "+table.getName() );
      // The first pass places only tables that take part in an enabled relation.
      if( !hasRelationEnabled( table.getRelationshipRoles() ) )   { continue; }


      _log.debug( "dans beauti table = "+table.getName() + " position [x,y] : ["+x+","+y +"]" + " nbre de noeuds = "+ table.getRelationshipRoles().size() );


      // place le panel dans la zone ...
      table.setPosition( x,y );
      dim = tablePanel.getSize();

      // dimensions maximales de la ligne
      if( dim.height > h )      { h = dim.height; }
      if( dim.width > w )       { w = dim.width; }
      // prochaine colonne
      x = x + dim.width + 10;
      // xMax keeps the furthest x reached, which is a right edge plus the 10 px gap, so the second
      // zone clears every row.
      xMax = x > xMax ? x : xMax;
      // The wrap is checked after placing, so a panel starting before 1000 may reach past it; h
      // restarts for the new row.
      if( x > 1000 ) { x = 10; y = y + h + 10; h = 0; }
    }

    //Analyse tables sans relation
     it = _databasePanel.get_tablePanels().iterator();
    _log.debug( "dans beauti it = null"+(it==null) );

    x=xMax+10;
    y=10;
    h=0;
    w=0;
    _log.debug( "\n\n dans beauti ANALYSE SANS RELATION" + (it==null) );

    // A first pass over the unrelated tables finds the largest width and height so the second pass
    // can use one cell size for all of them.
    int wmax=0;
    int hMax=0;
    //calcul hauteur maxi
    while( it.hasNext() )
    {
      JTablePanel tablePanel = (JTablePanel) it.next();
      DbTable table = tablePanel.getTable();
      if( hasRelationEnabled( table.getRelationshipRoles() ) )   { continue; }
      dim = tablePanel.getSize();
      // dimensions maximales des tables sans relation
      if( dim.height > hMax )      { hMax = dim.height; }
      if( dim.width > wmax )       { wmax = dim.width; }

    }
      _log.debug( " hMax : " +hMax + " wmax : " + wmax );

      it = _databasePanel.get_tablePanels().iterator();
      while( it.hasNext() )
    {
      JTablePanel tablePanel = (JTablePanel) it.next();
      DbTable table = tablePanel.getTable();
      if( hasRelationEnabled( table.getRelationshipRoles() ) )   { continue; }
      _log.debug( "dans beauti table = "+table.getName() + " position [x,y] : ["+x+","+y +"]" + " nbre de noeuds = "+ table.getRelationshipRoles().size() );
      // place le panel dans la zone ...
      table.setPosition( x,y );

      // prochaine colonne
      x = x + wmax + 10;
      // Example: xMax 1140 and wmax 200 give x 1150 then 1360; x then reaches 1570 and wraps to
      // 1150 one hMax+10 lower, so two tables per row.
      if( x > 1500 ) { x = xMax + 10; y = y + hMax + 10; h = 0; }
    }

    // Positions were only stored on the tables; the rebuild shows them.
    _databasePanel.reset( _solnorex );

  }

  private void setKuststoffLF()
  {
  }

  /**
   * True when any role belongs to a relation with its left or right role enabled, so a table
   * counts even when only the other side is on. Null and empty collections give false.
   */
  private boolean hasRelationEnabled( Collection rels )
  {
    // analyse la liste des relations actives
    if( rels == null ) {  _log.debug(" rels de roles = null" ); return false; }
    Iterator col = rels.iterator();
    while( col.hasNext() )
    {
      RelationshipRole role = (RelationshipRole)col.next();
      _log.debug("analyze role "+role.getName()+" "+role.isEnabled()+" "+role.getRelation().getLeftRole().isEnabled()+" "+role.getRelation().getRightRole().isEnabled() );
    }
    // A fresh iterator is needed because the logging loop above used up the first one.
    col = rels.iterator();
    while( col.hasNext() )
    {
      // analyse la relation de chaque role
      RelationshipRole role = (RelationshipRole)col.next();
      if ( role.getRelation().getLeftRole().isEnabled() ||
           role.getRelation().getRightRole().isEnabled() ) return true;
    }
    return false;
  }
  // Error handling
  private void error( Throwable t )
  {
    // The dialog shows the Throwable's toString; the full trace goes to standard error.
    t.printStackTrace();
    JOptionPane.showMessageDialog( this, t );
  }

  /**
   * Exception for NoExitSecurityManager
   */
  public static class ExitException extends RuntimeException
  {
    /**
     * Exit status given to checkExit, kept for whoever catches the exception.
     */
    private int _status;
    public ExitException( int status )
    {
      _status = status;
    }
    public int getStatus()
    {
      return _status;
    }
  }

  /**
   * This class is used to "absorb" system exit calls.
   */
  public static class NoExitSecurityManager extends SecurityManager
  {
    /**
     * With this manager installed, System.exit throws ExitException carrying the status instead of
     * ending the JVM, and the empty checkPermission lets every other permission check pass.
     */
    public void checkExit( int status )
    {
      throw new ExitException( status );
    }
    public void checkPermission( Permission p )
    {
    }
  }

  /**
   * log4j category for the debug output of the layout action.
   */
  private static Category _log =
  Category.getInstance( JSolnorexFrame.class.getName() );
}

/**
 * Each adapter holds the frame and forwards actionPerformed to one of its handler methods.
 */
class JSolnorexFrame_jMenuFileExit_ActionAdapter implements ActionListener
{
  private final JSolnorexFrame adaptee;
  JSolnorexFrame_jMenuFileExit_ActionAdapter(JSolnorexFrame adaptee) { this.adaptee = adaptee; }
  public void actionPerformed(ActionEvent e) { adaptee.jMenuFileExit_actionPerformed(e); }
}

class JSolnorexFrame_jMenuGenerer_ActionAdapter implements ActionListener
{
  private final JSolnorexFrame adaptee;
  JSolnorexFrame_jMenuGenerer_ActionAdapter(JSolnorexFrame adaptee) { this.adaptee = adaptee; }
  public void actionPerformed(ActionEvent e) { adaptee.jMenuGenerer_actionPerformed(e); }
}

class JSolnorexFrame_jMenuTables_ActionAdapter implements ActionListener
{
  private final JSolnorexFrame adaptee;
  JSolnorexFrame_jMenuTables_ActionAdapter(JSolnorexFrame adaptee) { this.adaptee = adaptee; }
  public void actionPerformed(ActionEvent e) { adaptee.jMenuTables_actionPerformed(e); }
}

class JSolnorexFrame_jMenuRelations_ActionAdapter implements ActionListener
{
  private final JSolnorexFrame adaptee;
  JSolnorexFrame_jMenuRelations_ActionAdapter(JSolnorexFrame adaptee) { this.adaptee = adaptee; }
  public void actionPerformed(ActionEvent e) { adaptee.jMenuRelations_actionPerformed(e); }
}

class JSolnorexFrame_jMenuHelp_ActionAdapter implements ActionListener
{
  private final JSolnorexFrame adaptee;
  JSolnorexFrame_jMenuHelp_ActionAdapter(JSolnorexFrame adaptee) { this.adaptee = adaptee; }
  public void actionPerformed(ActionEvent e) { adaptee.jMenuHelp_actionPerformed(e); }
}

class JSolnorexFrame_jMenuViewBeautify_ActionAdapter implements ActionListener
{
  private final JSolnorexFrame adaptee;
  JSolnorexFrame_jMenuViewBeautify_ActionAdapter(JSolnorexFrame adaptee) { this.adaptee = adaptee; }
  public void actionPerformed(ActionEvent e) { adaptee.jMenuViewBeautify_actionPerformed(e); }
}
