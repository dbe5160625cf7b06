/*
 * Shared settings of the entity-bean plugins: the remote switch that each table's switch is
 * created under, and an optional JNDI prefix.
 */
package solnorex.plugins.entitybean;

import solnorex.Plugin;
import solnorex.util.BooleanNode;

public abstract class Entity11Plugin extends Plugin
{
  private final BooleanNode _remote = new BooleanNode( false );
  private String _jndiPrefix;

  public BooleanNode getRemote()
  {
    return _remote;
  }

  public String getJNDIPrefix()
  {
    return _jndiPrefix;
  }

  public void setJNDIPrefix( String prefix )
  {
    _jndiPrefix = prefix;
  }
}
