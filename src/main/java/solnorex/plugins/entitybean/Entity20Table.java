package solnorex.plugins.entitybean;

import java.util.Collection;
import java.util.Iterator;

import solnorex.RelationshipRole;
import solnorex.Table;
import solnorex.util.BooleanNode;

/**
 * Decorator for EJB 2.0 entity beans. It adds a local interface, naming for local and local home
 * classes, relation parameter lists, and finder names, signatures and queries.
 */
public class Entity20Table extends Entity11Table
{
  /**
   * Whether the table generates an EJB local interface.
   **/
  private BooleanNode _isLocal;

  static final String MAPPING_LOCAL     = "Local";
  static final String MAPPING_REMOTE    = "Remote";
  static final String MAPPING_NONE      = "none";
  static final String MAPPING_UNDEFINED = "undefined";

  public Entity20Table( Table subject )
  {
    super( subject );
  }

  public void setLocal( boolean flag )
  {
    // _isLocal is assigned only in init(). Until init() runs, this throws NullPointerException.
    _isLocal.setValue( flag );
  }

  // Qualified interface base class name plus the local suffix.
  public String getLocalClassName()
  {
    return getQualifiedInterfaceBaseClassName() + ((Entity20Plugin)getPlugin()).getLocalsuffix();
  }

  // Qualified interface base class name plus the local home suffix.
  public String getLocalHomeClassName()
  {
    return getQualifiedInterfaceBaseClassName() + ((Entity20Plugin)getPlugin()).getLocalhomesuffix();
  }

  public BooleanNode getLocal()
  {
    return _isLocal;
  }

  public boolean isLocal()
  {
    // Requires the node to be completely true. getBeanViewType and getResultTypeMapping only need
    // it partially true.
    return _isLocal.isCompletelyTrue();
  }

  /**
   * Returns a JNDI name for the local home
   */
  public String getLocalJNDIName()
  {
    String result = null;
    Entity20Plugin plugin = (Entity20Plugin) getPlugin();
    // With prefix "ejb", base class "Account" and local home suffix "LocalHome", this gives
    // "ejb/AccountLocalHome". Without a prefix, the qualified local home name is used with dots
    // turned into slashes.
    if ( plugin.getJNDIPrefix() != null ) 
    {
      result = plugin.getJNDIPrefix() + "/" + getBaseClassName() + plugin.getLocalhomesuffix();
    } 
    else
    {
      result = getLocalHomeClassName().replace( '.', '/' );
    }
    
    return result;
  }

  /**
   * Takes a list of RelationshipRole instances and writes them out into a CSV list of parameter
   * names in terms of the methods and criteria of this table
   */
	public String getRelationSignature( Collection relationshipRoles )
	{
		StringBuffer sb = new StringBuffer();
		for( Iterator i = relationshipRoles.iterator(); i.hasNext(); )
		{
			RelationshipRole role = (RelationshipRole) i.next();
			// Disabled roles add nothing, not even a separator.
			if( !role.isEnabled() ) { continue; }
			Entity20Table target = null;
			Entity20Table origin = null;
			// Both ends must be decorated as Entity20Table. A failed cast on either one becomes an
			// IllegalStateException.
			Table t = role.getTarget( getPlugin() );
			Table o = role.getOrigin( getPlugin() );
			try
			{
				target = (Entity20Table) t;
				origin = (Entity20Table) o;
			}
			catch( ClassCastException e )
			{
				throw new IllegalStateException( getPlugin().getClass().getName() + " must override getTableDecoratorClass() and return a class which is " + Entity20Table.class.getName() + " (or a subclass). It was " + t.getClass().getName() );
			}
			// The separator depends on what is already written rather than on hasNext(), because
			// skipped roles would otherwise leave a trailing ", ". An empty or all-disabled
			// collection gives "".
			if( sb.length() != 0 ) { sb.append( ", " ); }
			// The type is the target's qualified local interface. The name comes from the origin's
			// variable name for this role.
			String targetType = target.getLocalClassName();
			String targetName = origin.getVariableName( role );
			sb.append( targetType ).append( " " ).append( targetName );
		}

		return sb.toString();
	}

	public String getRelationSignatureWithoutPackage( Collection relationshipRoles )
	{
		StringBuffer sb = new StringBuffer();
		for( Iterator i = relationshipRoles.iterator(); i.hasNext(); )
		{
			RelationshipRole role = (RelationshipRole) i.next();
			if( !role.isEnabled() ) { continue; }
			Entity20Table target = null;
			Entity20Table origin = null;
			Table t = role.getTarget( getPlugin() );
			Table o = role.getOrigin( getPlugin() );
			try
			{
				target = (Entity20Table) t;
				origin = (Entity20Table) o;
			}
			catch( ClassCastException e )
			{
				throw new IllegalStateException( getPlugin().getClass().getName() + " must override getTableDecoratorClass() and return a class which is " + Entity20Table.class.getName() + " (or a subclass). It was " + t.getClass().getName() );
			}
			if( sb.length() != 0 ) { sb.append( ", " ); }
			// Same as getRelationSignature, but the type has no package: base class name plus
			// local suffix.
			String targetType = target.getBaseClassName() + ((Entity20Plugin)getPlugin()).getLocalsuffix();
			String targetName = origin.getVariableName( role );
			sb.append( targetType ).append( " " ).append( targetName );
		}

		return sb.toString();
	}

	/*
	 * Returns true if the superclass considers this table read only, no column
	 * has a local setter, and not all columns are foreign keys
	 */
	public boolean isReadOnly()
	{
		// A table with no columns keeps allLinks true and so is never read only.
		boolean readonly = super.isReadOnly();
    boolean allLinks = true;
		if ( readonly ) 
		{
		  for ( Iterator columns = getColumns().iterator();  columns.hasNext(); ) 
			{
		    // Every column must be an Entity20Column or this cast throws.
		    Entity20Column column = (Entity20Column) columns.next();
        if ( !column.isFk() ) 
        {
          allLinks = false;
        }
        // check if any column is explicitly not read only
        if (column.isLocalSet()) 
		    {
          readonly = false;
          break;
        }
		  }
		}
	  // don't return true if all the columns are just links
		if ( readonly && !allLinks ) 
		{
		  return true;
    } 
		else 
		{
		  return false;
		}
	}

  public String getBeanViewType() 
  {
    // Partial truth means the local or remote view counts if it is switched on anywhere below this
    // node.
    boolean isLocal    = getLocal().isPartiallyTrue();
    boolean isRemote   = getRemote().isPartiallyTrue();
    return Entity20Column.viewType(isLocal, isRemote);
  }
  
  public String getResultTypeMapping()
  {
    boolean isLocal    = getLocal().isPartiallyTrue();
    boolean isRemote   = getRemote().isPartiallyTrue();
    
    // Both views give "none", remote only gives "Remote", local only gives "Local", neither gives
    // "undefined".
    if (isRemote) 
    {
      if (isLocal) return MAPPING_NONE;
      else         return MAPPING_REMOTE;
    }
    else
    {
      if (isLocal) return MAPPING_LOCAL;
      else         return MAPPING_UNDEFINED;
    }
  }

  public String getQualifiedDestinationClassName() {
    return getLocalClassName();
  }
  
  /**
   * Returns a finder method name given a criteria on the columns
   */
	public String getFinderNameFor( Collection uniqueTuple )
	{
		// Column names are appended in iteration order, so columns firstName and lastName give
		// "findByFirstNameLastName". An empty tuple gives "findBy".
		StringBuffer sb = new StringBuffer( "findBy" );
		for( Iterator i = uniqueTuple.iterator(); i.hasNext(); ) 
		{
			Entity20Column c = (Entity20Column) i.next();
			sb.append( c.getCapitalisedVariableName() );
		}
		return sb.toString();
	}

  /**
   * Returns the finder method signature given a criteria on the columns
   */
	public String getFinderSignatureFor( Collection uniqueTuple )
	{
		StringBuffer sb = new StringBuffer();

		for( Iterator i = uniqueTuple.iterator(); i.hasNext(); )
		{
		  Entity20Column c = (Entity20Column) i.next();
			sb.append( c.getJavaType() ).append( " " ).append( c.getVariableName() );
			if( i.hasNext() ) { sb.append( ", " ); }
		}
		return sb.toString();
	}

  /**
   * Returns the finder method query given a criteria on the columns.
   */
	public String getFinderQueryFor( Collection uniqueTuple )
	{
		// Parameters are numbered from ?1 in the same order as getFinderSignatureFor. For two
		// columns: "... o WHERE o.a = ?1 AND o.b = ?2 ".
		StringBuffer sb = new StringBuffer("SELECT DISTINCT OBJECT(o) FROM ").append(getBeanName()).append(" o WHERE ");

    int index = 1;
		for ( Iterator i = uniqueTuple.iterator(); i.hasNext(); ) 
		{
		  Entity20Column c = (Entity20Column) i.next();
			sb.append( "o." + c.getVariableName() ).append( " = ?" + index + " " );
			if( i.hasNext() ) { sb.append( "AND " ); }
      index++;
		}
    return sb.toString();
	}

  public String getLocalClassPackage() 
  {
    return getInterfacePackage();
  }

	protected void init()
	{
		super.init();
		Entity20Plugin plugin = (Entity20Plugin) getPlugin();
    // Must follow super.init(). The table's node is created as a child of the plugin-wide Local
    // node.
    _isLocal   = plugin.getLocal().createChild( false );
	}
}
