package oracle.sysman.oii.oiip.oiipg;

/** Thrown when registry entries cannot be read or written. */
public class OiipgRegistryException extends Exception
{
  public OiipgRegistryException(String sMsg)
  {
    super(sMsg);
  }

  /** @return the message to show */
  public String getErrorMessage()
  {
    return getMessage();
  }
}
