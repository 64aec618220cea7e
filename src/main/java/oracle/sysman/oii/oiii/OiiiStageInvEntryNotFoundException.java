package oracle.sysman.oii.oiii;

/** Thrown when components of a home have no entry in the stage inventory. */
public class OiiiStageInvEntryNotFoundException extends Exception
{
  /** Creates the exception with a message. */
  public OiiiStageInvEntryNotFoundException(String sMsg)
  {
    // Only the message is carried; no cause is attached.
    super(sMsg);
  }
}
