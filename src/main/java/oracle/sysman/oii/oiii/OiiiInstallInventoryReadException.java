package oracle.sysman.oii.oiii;

import java.io.IOException;

/** Thrown when the inventory files cannot be read or parsed. */
public class OiiiInstallInventoryReadException extends IOException
{
  /** Creates the exception with a message. */
  public OiiiInstallInventoryReadException(String sMsg)
  {
    super(sMsg);
  }

  /** Creates the exception with the underlying cause and a message. */
  public OiiiInstallInventoryReadException(Exception cause, String sMsg)
  {
    // The cause is kept as the exception's cause and is reported along with it.
    super(sMsg, cause);
  }
}
