/*
 * Adds local getter and setter switches under the table's local switch, both starting true, plus
 * standalone creatable and updatable switches.
 */
package solnorex.plugins.entitybean;

import solnorex.Column;
import solnorex.util.BooleanNode;

public class Entity20Column extends Entity11Column
{
  private BooleanNode _localGet, _localSet;
  private final BooleanNode _creatable = new BooleanNode( true );
  private final BooleanNode _updatable = new BooleanNode( true );

  public Entity20Column( Column subject )
  {
    super( subject );
  }

  protected void init()
  {
    // super.init must run first: it sets the remote switches and the Java type.
    super.init();
    BooleanNode local = ((Entity20Table) getTable()).getLocal();
    _localGet = local.createChild( true );
    _localSet = local.createChild( true );
  }

  public BooleanNode getLocalGet()
  {
    return _localGet;
  }

  public BooleanNode getLocalSet()
  {
    return _localSet;
  }

  public BooleanNode getCreatable()
  {
    return _creatable;
  }

  public BooleanNode getUpdatable()
  {
    return _updatable;
  }

  public boolean isLocalSet()
  {
    return _localSet.isCompletelyTrue();
  }

  public static String viewType( boolean local, boolean remote )
  {
    // Example: local true and remote false gives local; both false gives none.
    if( local ) { return remote ? "both" : "local"; }
    return remote ? "remote" : "none";
  }
}
