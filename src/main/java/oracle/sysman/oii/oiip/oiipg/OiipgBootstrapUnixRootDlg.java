package oracle.sysman.oii.oiip.oiipg;

import java.io.IOException;

/** The step asking the user to run the inventory root script (orainstRoot.sh) as root. */
public class OiipgBootstrapUnixRootDlg
{
  /** @return whether the script has done its work: the pointer file now names an inventory */
  public static boolean validateInput()
  {
    try
    {
      return new OiipgPropertyLoader().getLocationFileLoc(OiipgPropertyLoader.getUnixPtrFileLoc()) != null;
    }
    catch (IOException e)
    {
      // An unreadable pointer file counts as not done yet.
      return false;
    }
  }
}
