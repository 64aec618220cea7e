package oracle.sysman.oii.oiix;

/** Thrown when the support server cannot be reached while validating settings. */
public class OiixOCMNetworkException extends OiixOCMException
{
  /** Creates the exception with a message. */
  public OiixOCMNetworkException(String sMsg)
  {
    // This extends OiixOCMException, so handlers of the base type catch it as well.
    super(sMsg);
  }
}
