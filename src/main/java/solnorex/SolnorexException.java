/*
 * Checked failure carrying a message and its underlying cause.
 */
package solnorex;

public class SolnorexException extends Exception
{
  public SolnorexException( String message, Throwable cause )
  {
    super( message, cause );
  }
}
