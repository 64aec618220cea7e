// Stand-in for the checkpoint library: a small working replacement of the members this project calls.
package oracle.sysman.oic.oics;

/**
 * Thrown when a checkpoint file cannot be read or written.
 */
public class OicsCheckPointException extends Exception
{
  public OicsCheckPointException(String sMsg)
  {
    super(sMsg);
  }
}
