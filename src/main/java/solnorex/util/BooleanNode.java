/*
 * Keeps a tree of boolean switches in which setting a node overwrites its whole subtree. Both
 * queries recurse down to the leaves and ignore the stored value of any node that has children.
 * isCompletelyTrue needs every leaf to be true, while isPartiallyTrue needs at least one true
 * leaf.
 */
package solnorex.util;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A tree of switches. A node without children is its own value; a node with children takes its
 * value from them.
 */
public class BooleanNode
{
  private final List _children = new ArrayList();
  /**
   * Counts only while the node has no children; setValue still records it on inner nodes.
   */
  private boolean _value;

  public BooleanNode( boolean value )
  {
    _value = value;
  }

  public BooleanNode createChild( boolean value )
  {
    BooleanNode child = new BooleanNode( value );
    _children.add( child );
    return child;
  }

  /**
   * A child added later keeps its own value, because the value is pushed down only at the time of
   * the call.
   */
  public void setValue( boolean value )
  {
    _value = value;
    for( Iterator it = _children.iterator(); it.hasNext(); )
    {
      ((BooleanNode) it.next()).setValue( value );
    }
  }

  public boolean isCompletelyTrue()
  {
    if( _children.isEmpty() ) { return _value; }
    for( Iterator it = _children.iterator(); it.hasNext(); )
    {
      if( !((BooleanNode) it.next()).isCompletelyTrue() ) { return false; }
    }
    return true;
  }

  /**
   * In the test tree, root(false) has A(true) with leaf(false), and B(true), so this gives true
   * through B while isCompletelyTrue gives false at the leaf.
   */
  public boolean isPartiallyTrue()
  {
    if( _children.isEmpty() ) { return _value; }
    for( Iterator it = _children.iterator(); it.hasNext(); )
    {
      if( ((BooleanNode) it.next()).isPartiallyTrue() ) { return true; }
    }
    return false;
  }
}
