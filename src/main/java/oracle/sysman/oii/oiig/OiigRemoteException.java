package oracle.sysman.oii.oiig;

/**
 * The publishing server could not be reached or answered with an error.
 */
public class OiigRemoteException extends Exception
{
  /**
   * Holds either an I/O message or an HTTP status code with its reason.
   */
  public OiigRemoteException(String sMsg)
  {
    super(sMsg);
  }
}
