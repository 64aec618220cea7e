package oracle.sysman.oii.oiic;

import oracle.sysman.oii.oiif.oiifb.OiifbCancelException;
import oracle.sysman.oii.oiif.oiifb.OiifbCondWizOperation;
import oracle.sysman.oii.oiif.oiifb.OiifbEndIterateException;
import oracle.sysman.oii.oiif.oiifm.OiifmAlert;
import oracle.sysman.oii.oiii.OiiiCompInstallID;
import oracle.sysman.oii.oiio.oiiod.OiiodDepEngine;
import oracle.sysman.oii.oiio.oiiod.OiiodDepException;
import oracle.sysman.oii.oiio.oiiol.OiiolTextLogger;
import oracle.sysman.oii.oiio.oiioz.OiiozResponseFileManager;
import oracle.sysman.oii.oiis.OiisAdvisedValue;
import oracle.sysman.oii.oiis.OiisCompInstallation;
import oracle.sysman.oii.oiix.OiixPlatform;

/**
 * Wizard step that resolves the dependencies of the selected top-level components: the
 * dependency engine is given the stage and the installed inventory, builds the component graph,
 * applies the install type (DEP_MODE) and computes the components to install and to remove.
 */
public class OiicDepWizEngine implements OiifbCondWizOperation
{
  private OiicSessionContext m_ctx;
  private int m_nNext;

  /**
   * @param ctx the session's variables
   * @param nNext index of the step that follows
   */
  public OiicDepWizEngine(OiicSessionContext ctx, int nNext)
  {
    m_ctx = ctx;
    m_nNext = nNext;
  }

  public void initialize()
  {
  }

  public int doOperation(boolean bBack) throws OiifbEndIterateException
  {
    if (bBack)
    {
      // Going back returns 1 without running the engine.
      return 1;
    }
    OiicPullSession session = m_ctx.getSession();
    OiiodDepEngine engine = session.getDepEngine();
    OiiiCompInstallID[] tlIDs = session.getSelTopLevelCompIDs();
    // Only the first entry is checked for null.
    if (tlIDs == null || tlIDs.length == 0 || tlIDs[0] == null)
    {
      throw new OiifbEndIterateException("No top-level component is selected.");
    }
    try
    {
      // The order matters. Inventories, platform and top-level IDs must be set before
      // buildCompArray. Install types are applied to the built graph before depModeApply uses
      // them, and the components to install are computed last.
      engine.setInventories(session.getSourceAccess().getStageInventory(), session.getInstallInventory());
      engine.setCurrentPlatform(OiixPlatform.getCurrentPlatform());
      engine.setCurrentTLIDs(tlIDs);
      engine.buildCompArray();
      applyInstallTypes(session, tlIDs);
      // The argument is true only outside silent mode.
      engine.depModeApply(!OiicPullSession.isSilentMode());
      engine.calcCompsToInstall();
      OiiolTextLogger.appendText("Dependency engine: " + engine.getCompsToInstall().size() + " components to install, "
          + engine.getCompsToDeinstall().size() + " to remove");
    }
    catch (OiiodDepException e)
    {
      // Dependency errors are shown to the user, while a cancel ends the step without an alert.
      OiifmAlert.displayError(e.getMessage());
      throw new OiifbEndIterateException(e);
    }
    catch (OiifbCancelException e)
    {
      throw new OiifbEndIterateException(e);
    }
    return 0;
  }

  /** Gives each top-level component the install type (INSTALL_TYPE) the response files name for it. */
  private static void applyInstallTypes(OiicPullSession session, OiiiCompInstallID[] tlIDs)
  {
    OiiozResponseFileManager rfm = session.getSessionContext().getResponseFileManager();
    // Without a response file manager no install type is applied.
    for (int i = 0; rfm != null && i < tlIDs.length; i++)
    {
      OiisAdvisedValue v = rfm.getValue("INSTALL_TYPE", tlIDs[i], true);
      OiisCompInstallation ci = session.getCompInstall(tlIDs[i]);
      // Applied only when the response file names a non-null value and the component has a staged
      // installation.
      if (v != null && v.getValue() != null && ci != null)
        ci.getDepInfo().setDepModeName(v.getValue().toString());
    }
  }

  public int getNext()
  {
    return m_nNext;
  }

  public void dispose()
  {
    m_ctx = null;
  }
}
