package oracle.sysman.oii.oiip.oiipg;

/** Thrown when a platform-specific operation is called on another platform. */
public class OiipgMethodUnsupportedOnPlatformException extends RuntimeException
{
  /**
   * Unchecked, so callers need not declare or catch it.
   */
  public OiipgMethodUnsupportedOnPlatformException(String sMsg)
  {
    super(sMsg);
  }
}
