/*
 * A dialog built on parallel lists: each entry in _items has its label at the same index in the
 * list model, so a selected index maps straight back to its object. Subclasses override fill to
 * choose the entries and ok to apply the selection; OK applies, then closes.
 */
package solnorex.swing;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JScrollPane;

import solnorex.Solnorex;
import solnorex.Table;

/**
 * Lists every table, the chosen ones selected. OK makes the selection the chosen tables.
 */
public class JSolnorexFrameTables extends JDialog
{
  protected final Solnorex _solnorex;
  protected final List _items = new ArrayList();
  private final DefaultListModel _labels = new DefaultListModel();
  final JList   _list = new JList( _labels );
  final JButton _okButton = new JButton( "OK" );

  public JSolnorexFrameTables( Solnorex solnorex )
  {
    _solnorex = solnorex;
    // Called from the constructor after _solnorex is set, so overrides may read it but not fields
    // of their own subclass.
    fill();
    getContentPane().add( new JScrollPane( _list ), BorderLayout.CENTER );
    getContentPane().add( _okButton, BorderLayout.SOUTH );
    _okButton.addActionListener( new ActionListener()
    {
      public void actionPerformed( ActionEvent e )
      {
        ok();
        dispose();
      }
    });
  }

  protected void fill()
  {
    for( Iterator it = _solnorex.getAllTables().iterator(); it.hasNext(); )
    {
      Table table = (Table) it.next();
      addItem( table, table.getName(), _solnorex.getTables().contains( table ) );
    }
  }

  protected void addItem( Object item, String label, boolean selected )
  {
    _items.add( item );
    _labels.addElement( label );
    // Selections are added one item at a time, so several can stand at once.
    if( selected ) { _list.addSelectionInterval( _items.size() - 1, _items.size() - 1 ); }
  }

  protected void ok()
  {
    List chosen = new ArrayList();
    for( int i = 0; i < _items.size(); i++ )
    {
      if( _list.isSelectedIndex( i ) ) { chosen.add( _items.get( i ) ); }
    }
    // Replaces the chosen tables in the order of all tables; an empty selection leaves nothing to
    // generate.
    _solnorex.setTables( chosen );
  }
}
