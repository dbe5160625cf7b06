package solnorex.swing;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;

import solnorex.util.BooleanNode;

/**
 * A check box bound to a switch: checked when the node is completely true, a click sets the node.
 * Without a node it is unchecked and disabled.
 */
public class BooleanNodeCheckBox extends JCheckBox
{
  private BooleanNode _node;

  public BooleanNodeCheckBox( String text, BooleanNode node )
  {
    super( text );
    setBooleanNode( node );
    addActionListener( new ActionListener()
    {
      public void actionPerformed( ActionEvent e )
      {
        _node.setValue( isSelected() );
      }
    });
  }

  public void setBooleanNode( BooleanNode node )
  {
    _node = node;
    setEnabled( node != null );
    setSelected( node != null && node.isCompletelyTrue() );
  }
}
