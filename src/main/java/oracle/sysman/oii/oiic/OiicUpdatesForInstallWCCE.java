package oracle.sysman.oii.oiic;

import java.io.File;
import java.util.ArrayList;

import oracle.sysman.oii.oiif.oiifb.OiifbEndIterateException;
import oracle.sysman.oii.oiif.oiifb.OiifbWizOperation;
import oracle.sysman.oii.oiii.OiiiParseMetadata;
import oracle.sysman.oii.oiii.OiiiPatchMetadata;
import oracle.sysman.oii.oiio.oiiol.OiiolTextLogger;
import oracle.sysman.oii.oiix.OiixPathOps;
import oracle.sysman.oii.oiix.OiixPlatform;

/**
 * Actions-phase step that takes up the updates downloaded for this install
 * (oracle.installer.downloadLocation, with the metadata.xml of the update server): the install
 * updates it lists are read and logged for the home; applying a patch is the patching tool's job.
 */
public class OiicUpdatesForInstallWCCE implements OiifbWizOperation
{
  private OiicPullSession m_session;

  /** @param session the install session */
  public OiicUpdatesForInstallWCCE(OiicPullSession session)
  {
    m_session = session;
  }

  public void initialize()
  {
  }

  public int doOperation(boolean bBack) throws OiifbEndIterateException
  {
    String sDir = System.getProperty("oracle.installer.downloadLocation");
    // Nothing is done when going back, when no download location is set or when it has no
    // metadata.xml. Returning 0 lets the chain go forward.
    if (bBack || sDir == null || !new File(OiixPathOps.concatPath(sDir, "metadata.xml")).exists())
    {
      return 0;
    }
    try
    {
      OiiiParseMetadata md = new OiiiParseMetadata(OiixPathOps.concatPath(sDir, "metadata.xml"));
      md.parseMetadata(OiixPlatform.getCurrentPlatform());
      ArrayList updates = md.getInstallUpdates();
      String sHome = (String) m_session.getSessionVarValue("ORACLE_HOME");
      // A null update list is treated as empty.
      for (int i = 0; updates != null && i < updates.size(); i++)
      {
        OiiiPatchMetadata p = (OiiiPatchMetadata) updates.get(i);
        OiiolTextLogger.appendText("Update " + p.getPatchBugNumber() + " for " + sHome + " from " + sDir);
      }
    }
    catch (Exception e)
    {
      // Any failure is logged and swallowed so that the install goes on; 0 is returned either way.
      OiiolTextLogger.appendText("Downloaded updates not taken up: " + e);
    }
    return 0;
  }

  public void dispose()
  {
    // Drops the session reference; the operation does nothing useful after this.
    m_session = null;
  }
}
