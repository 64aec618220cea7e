package oracle.sysman.oii.oiii;

import java.io.IOException;

/** Thrown when a disk of the stage cannot be found at the expected location. */
public class OiiiDiskNotFoundException extends IOException
{
  /** Creates the exception with a message. */
  public OiiiDiskNotFoundException(String sMsg)
  {
    // As an IOException, it is also caught by handlers of IOException.
    super(sMsg);
  }
}
