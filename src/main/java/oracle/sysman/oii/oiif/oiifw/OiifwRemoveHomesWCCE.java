/*
 * Final step of a deinstall, on the way forward. It takes each home the session plan lists for
 * removal out of the inventory and, when the system property oracle.installer.removeallfiles is
 * "true", deletes that home's directory. The inventory is then saved once. Failures for single
 * homes are only logged, but a failed save ends the iteration.
 */
package oracle.sysman.oii.oiif.oiifw;

import java.io.File;
import java.io.IOException;
import java.util.List;

import oracle.sysman.oii.oiic.OiicDelSession;
import oracle.sysman.oii.oiif.oiifb.OiifbCancelException;
import oracle.sysman.oii.oiif.oiifb.OiifbCondWizOperation;
import oracle.sysman.oii.oiif.oiifb.OiifbEndIterateException;
import oracle.sysman.oii.oiii.OiiiInstallAreaControl;
import oracle.sysman.oii.oiii.OiiiInstallInventory;
import oracle.sysman.oii.oiii.OiiiInventoryUpdateException;
import oracle.sysman.oii.oiii.OiiiOracleHomeInfo;
import oracle.sysman.oii.oiio.oiiol.OiiolTextLogger;
import oracle.sysman.oii.oiix.OiixFileOps;

/**
 * Last step of a deinstall: the homes the plan removes are taken out of the inventory, their
 * directories deleted when all files are to be removed (oracle.installer.removeallfiles), and the
 * inventory saved.
 */
public class OiifwRemoveHomesWCCE implements OiifbCondWizOperation
{
  private OiicDelSession m_session;
  private int m_nextInd;

  public OiifwRemoveHomesWCCE(OiicDelSession session, int nextInd)
  {
    m_session = session;
    m_nextInd = nextInd;
  }

  public void initialize() throws OiifbEndIterateException
  {
  }

  public int doOperation(boolean bBack) throws OiifbEndIterateException
  {
    if (bBack)
      return 1;
    List homes = m_session.getSessionPlan().getHomesToRemove();
    OiiiInstallAreaControl iac = OiiiInstallAreaControl.getInstallAreaControl();
    // With no homes to remove or no install area control, nothing is changed and the inventory is
    // not saved.
    if (homes == null || homes.isEmpty() || iac == null)
      return 0;
    OiiiInstallInventory inv = iac.getInstallInventory();
    // Boolean.getBoolean reads the system property, so only the value "true", in any case, deletes
    // files.
    boolean bRemoveFiles = Boolean.getBoolean("oracle.installer.removeallfiles");
    for (int i = 0; i < homes.size(); i++)
    {
      OiiiOracleHomeInfo home = (OiiiOracleHomeInfo)homes.get(i);
      try
      {
        inv.removeHomeForce(home, true);
        OiiolTextLogger.appendText("Removed home " + home.getLocation() + " from the inventory.");
      }
      catch (OiiiInventoryUpdateException e)
      {
        OiiolTextLogger.appendException(e);
        // A home that cannot be taken out of the inventory keeps its directory, and the loop moves
        // on.
        continue;
      }
      if (bRemoveFiles && home.getLocation() != null)
      {
        OiixFileOps.recdelete(new File(home.getLocation()));
        OiiolTextLogger.appendText("Deleted directory " + home.getLocation());
      }
    }
    try
    {
      // Saved once after the loop, including when some homes failed; an IOException or cancel ends
      // the iteration.
      iac.saveInstallInventory();
    }
    catch (IOException e)
    {
      throw new OiifbEndIterateException(e);
    }
    catch (OiifbCancelException e)
    {
      throw new OiifbEndIterateException(e);
    }
    return 0;
  }

  public int getNext()
  {
    return m_nextInd;
  }

  public void dispose()
  {
    m_session = null;
  }
}
