package oracle.sysman.oii.oiix;

/** Thrown when the configuration collector settings cannot be validated. */
public class OiixOCMException extends Exception
{
  /** Creates the exception with a message. */
  public OiixOCMException(String sMsg)
  {
    // The message becomes the detail message returned by getMessage.
    super(sMsg);
  }
}
