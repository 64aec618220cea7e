package oracle.sysman.oii.oiii;

/** Thrown when no home with the given location, name or index is in the inventory. */
public class OiiiNoSuchHomeException extends Exception
{
  /** Creates the exception with a message. */
  public OiiiNoSuchHomeException(String sMsg)
  {
    super(sMsg);
  }
}
