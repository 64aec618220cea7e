package oracle.sysman.oii.oiif.oiifb;

/**
 * Marks the end of a session asked for by the user (carried inside an OiifbEndIterateException).
 */
public class OiifbUserEndException extends Exception
{
  /**
   * sMsg becomes the detail message returned by getMessage.
   */
  public OiifbUserEndException(String sMsg)
  {
    super(sMsg);
  }
}
