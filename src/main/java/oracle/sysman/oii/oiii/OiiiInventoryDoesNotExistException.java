package oracle.sysman.oii.oiii;

/** Thrown when the inventory pointer or the inventory location does not exist. */
public class OiiiInventoryDoesNotExistException extends Exception
{
  /** Creates the exception with a message. */
  public OiiiInventoryDoesNotExistException(String sMsg)
  {
    super(sMsg);
  }
}
