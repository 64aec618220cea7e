package oracle.sysman.oii.oiic;

/**
 * Thrown when the command line holds options the application does not know.
 */
public class OiicInvalidCmdLineException extends Exception
{
  /**
   * @param sMsg the message
   */
  public OiicInvalidCmdLineException(String sMsg)
  {
    // Only a message is kept; no cause is chained.
    super(sMsg);
  }
}
