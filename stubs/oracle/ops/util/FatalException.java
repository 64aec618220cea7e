// Stand-in for the cluster software's utility library: a small working replacement of the members this project calls.
package oracle.ops.util;

/** An error that stops the operation. */
public class FatalException extends Exception
{
  public FatalException(String sMsg)
  {
    super(sMsg);
  }
}
