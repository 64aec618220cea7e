package oracle.sysman.oii.oiic;

/**
 * Thrown when an installer API call comes in an order the API state machine does not allow.
 */
public class OiicIllegalStateException extends Exception
{
  /**
   * @param sMsg the message
   */
  public OiicIllegalStateException(String sMsg)
  {
    // Only the message is kept; no cause is attached to this exception.
    super(sMsg);
  }
}
