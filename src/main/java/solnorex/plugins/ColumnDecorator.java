/*
 * Column wrapper that forwards each query to the wrapped column, except that its table comes back
 * as the same plugin's table decorator.
 */
package solnorex.plugins;

import solnorex.Column;
import solnorex.Table;

public class ColumnDecorator extends Decorator implements Column
{
  private final Column _subject;

  public ColumnDecorator( Column subject )
  {
    _subject = subject;
  }

  public String getName()
  {
    return _subject.getName();
  }

  public int getSqlType()
  {
    return _subject.getSqlType();
  }

  public boolean isPk()
  {
    return _subject.isPk();
  }

  public boolean isFk()
  {
    return _subject.isFk();
  }

  public Table getTable()
  {
    // Needs setPlugin to have run first.
    return getPlugin().decorate( _subject.getTable() );
  }
}
