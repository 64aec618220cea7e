package oracle.sysman.oii.oiii;

/** Thrown when an inventory operation on the cluster nodes fails. */
public class OiiiClusterException extends Exception
{
  /** Creates the exception with a message. */
  public OiiiClusterException(String sMsg)
  {
    // Keeps only the message; no cause is attached.
    super(sMsg);
  }
}
