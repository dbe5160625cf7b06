package solnorex.plugins;

import solnorex.Plugin;

/**
 * What the table and column decorators share: their plugin.
 */
public class Decorator
{
  private Plugin _plugin;

  /**
   * Gives the decorator its plugin, then runs init().
   */
  public void setPlugin( Plugin plugin )
  {
    _plugin = plugin;
    init();
  }

  public Plugin getPlugin()
  {
    return _plugin;
  }

  protected void init()
  {
  }
}
