package oracle.sysman.oii.oiit;

/** Thrown when the lock on a target (inventory or home) cannot be taken. */
public class OiitTargetLockNotAvailableException extends Exception
{
  /** Creates the exception without a message. */
  public OiitTargetLockNotAvailableException()
  {
  }

  /** Creates the exception with a message. */
  public OiitTargetLockNotAvailableException(String sMsg)
  {
    // Passed on to Exception, so getMessage returns it; the other constructor leaves it null.
    super(sMsg);
  }
}
