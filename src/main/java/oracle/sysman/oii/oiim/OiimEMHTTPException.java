package oracle.sysman.oii.oiim;

/**
 * A request to the support server failed.
 */
public class OiimEMHTTPException extends Exception
{
  public OiimEMHTTPException(int nCode, String sMsg, Throwable cause)
  {
    // The cause is kept, so getCause() returns it.
    super(sMsg, cause);
  }
}
