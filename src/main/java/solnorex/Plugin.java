/*
 * Base of each source generator: it wraps the chosen tables and their columns in decorators of its
 * own kind and merges Velocity templates with each table. Solnorex.addPlugin must set the back
 * reference before getTables or generate runs. Decorators are made by reflection on first request
 * and cached per underlying table or column, so the paths from tables, columns and roles all reach
 * the same decorator and any settings stored on it.
 */
package solnorex;

import java.io.File;
import java.io.FileWriter;
import java.io.InputStreamReader;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.velocity.VelocityContext;
import org.apache.velocity.app.VelocityEngine;
import org.apache.velocity.runtime.log.Log4JLogChute;

import solnorex.plugins.ColumnDecorator;
import solnorex.plugins.Decorator;
import solnorex.plugins.TableDecorator;
import solnorex.swing.JColumnSettingsPanel;

/**
 * A source generator, with its own decorators of the tables and columns.
 */
public abstract class Plugin
{
  /**
   * Set by Solnorex.addPlugin; getTables reads the chosen tables through it.
   */
  Solnorex _solnorex;
  /**
   * Maps each raw table or column to its decorator; DbTable and DbColumn don't override equals, so
   * their keys match by identity.
   */
  private final Map _decorators = new HashMap();
  private File   _destination;
  private String _package;

  public abstract String getName();

  /**
   * Each name is a resource <name>.vm beside the plugin's class.
   */
  protected abstract String[] getTemplates();

  protected abstract String getFileName( Table table, String template );

  public Collection getTables()
  {
    Collection result = new ArrayList();
    for( Iterator it = _solnorex.getTables().iterator(); it.hasNext(); )
    {
      // A fresh list on each call, but its elements are the cached decorators.
      result.add( decorate( (Table) it.next() ) );
    }
    return result;
  }

  public Table decorate( Table table )
  {
    return (Table) decorate( table, getTableDecoratorClass(), Table.class );
  }

  public Column decorate( Column column )
  {
    return (Column) decorate( column, getColumnDecoratorClass(), Column.class );
  }

  /**
   * One decorator per subject, made through its (Table) or (Column) constructor.
   */
  private Decorator decorate( Object subject, Class decoratorClass, Class subjectClass )
  {
    Decorator result = (Decorator) _decorators.get( subject );
    if( result == null )
    {
      try
      {
        // The decorator class needs a public constructor taking exactly Table or Column; any
        // reflective failure becomes an IllegalStateException carrying only the message.
        result = (Decorator) decoratorClass.getConstructor( new Class[] { subjectClass } ).newInstance( new Object[] { subject } );
      }
      catch( Exception e )
      {
        throw new IllegalStateException( e.toString() );
      }
      // setPlugin runs init(), which may decorate other subjects through this plugin, so it must
      // come before the decorator is used; if init throws, nothing is cached.
      result.setPlugin( this );
      _decorators.put( subject, result );
    }
    return result;
  }

  protected Class getTableDecoratorClass()
  {
    return TableDecorator.class;
  }

  protected Class getColumnDecoratorClass()
  {
    return ColumnDecorator.class;
  }

  public void setDestination( File destination )
  {
    _destination = destination;
  }

  public void setPackage( String packageName )
  {
    _package = packageName;
  }

  public String getPackage()
  {
    return _package;
  }

  public File getDirectory()
  {
    // Package dots become directory separators: destination out with package x.y.beans gives
    // out/x/y/beans.
    return new File( _destination, _package.replace( '.', '/' ) );
  }

  public JColumnSettingsPanel getColumnSettingsPanel()
  {
    // Null means no settings tab; JSettingsTabPane skips such plugins.
    return null;
  }

  /**
   * Merges each template with each chosen table. Returns the number of files written.
   */
  public int generate() throws SolnorexException
  {
    int count = 0;
    try
    {
      VelocityEngine engine = new VelocityEngine();
      engine.setProperty( Log4JLogChute.RUNTIME_LOG_LOG4J_LOGGER, "velocity" );
      engine.init();
      getDirectory().mkdirs();
      String[] templates = getTemplates();
      for( Iterator it = getTables().iterator(); it.hasNext(); )
      {
        Table table = (Table) it.next();
        VelocityContext context = new VelocityContext();
        context.put( "table", table );
        context.put( "plugin", this );
        // count rises after each file is closed, so 3 tables and 2 templates return 6.
        for( int i = 0; i < templates.length; i++, count++ )
        {
          Writer writer = new FileWriter( new File( getDirectory(), getFileName( table, templates[i] ) ) );
          try
          {
            // Templates load as class-path resources relative to the concrete plugin class, e.g.
            // Local.vm beside Entity20Plugin.
            engine.evaluate( context, writer, templates[i], new InputStreamReader( getClass().getResourceAsStream( templates[i] + ".vm" ) ) );
          }
          finally
          {
            writer.close();
          }
        }
      }
    }
    catch( Exception e )
    {
      // Any failure, a missing template or an unwritable directory included, stops the whole run
      // and is wrapped with the target directory.
      throw new SolnorexException( "Generation failed in " + getDirectory(), e );
    }
    return count;
  }
}
