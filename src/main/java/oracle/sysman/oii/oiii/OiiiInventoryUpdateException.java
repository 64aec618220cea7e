package oracle.sysman.oii.oiii;

/** Thrown when the inventory cannot be updated as asked (for example a home still has components). */
public class OiiiInventoryUpdateException extends Exception
{
  /** Creates the exception with a message. */
  public OiiiInventoryUpdateException(String sMsg)
  {
    super(sMsg);
  }
}
