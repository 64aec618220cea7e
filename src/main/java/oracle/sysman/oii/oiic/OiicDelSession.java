package oracle.sysman.oii.oiic;

import java.io.IOException;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import oracle.sysman.oii.oiif.oiifb.OiifbCancelException;
import oracle.sysman.oii.oiif.oiifb.OiifbEndIterateException;
import oracle.sysman.oii.oiif.oiifb.OiifbWizOperation;
import oracle.sysman.oii.oiif.oiifj.OiifjRemoveDlg;
import oracle.sysman.oii.oiif.oiifm.OiifmAlert;
import oracle.sysman.oii.oiif.oiifm.OiifmMainFrame;
import oracle.sysman.oii.oiif.oiifw.OiifwActionsPhaseWCDE;
import oracle.sysman.oii.oiif.oiifw.OiifwWizDialog;
import oracle.sysman.oii.oiii.OiiiAreaInventory;
import oracle.sysman.oii.oiii.OiiiCompIdOhPair;
import oracle.sysman.oii.oiii.OiiiCompInstallID;
import oracle.sysman.oii.oiii.OiiiCompInvEntry;
import oracle.sysman.oii.oiii.OiiiInstallAreaControl;
import oracle.sysman.oii.oiii.OiiiLibInvEntry;
import oracle.sysman.oii.oiii.OiiiLibraryID;
import oracle.sysman.oii.oiii.OiiiPatchSetInstallID;
import oracle.sysman.oii.oiio.oiiol.OiiolTextLogger;
import oracle.sysman.oii.oiis.OiisActionLibLoader;
import oracle.sysman.oii.oiis.OiisCompInstallation;
import oracle.sysman.oii.oiis.OiisPatchSetInstallation;
import oracle.sysman.oii.oiit.OiitTargetLockNotAvailableException;
import oracle.sysman.oii.oiix.OiixPathOps;

/**
 * A session that removes things: the components, one-off patches and homes of its plan are
 * removed by an actions phase, with progress shown in the remove dialog when there is one.
 */
public abstract class OiicDelSession implements OiifbWizOperation, OiicInstallTimeSession, OiicISession
{
  protected OiifjRemoveDlg m_removeDlg;
  protected OiicSessionPlan m_sessionPlan = new OiicSessionPlan();
  protected OiicSessionContext m_sessionContext = null;
  protected OiifwActionsPhaseWCDE m_actionsPhase = null;
  private int m_nOHIndex = 0;
  /**
   * Library loaders cached for the session, keyed by the library ID of the inventory entry. The
   * key does not include the home, so a later home asking for the same library gets the loader
   * made for the first home until clearAllLibLoaders runs.
   */
  private Hashtable m_libLoaders = new Hashtable();
  private Thread m_runner = null;

  /**
   * @param removeDlg the dialog showing the progress, or null
   */
  protected OiicDelSession(OiifjRemoveDlg removeDlg)
  {
    m_removeDlg = removeDlg;
  }

  /** @param dlg the dialog showing the progress */
  public void setRemoveDialog(OiifjRemoveDlg dlg)
  {
    m_removeDlg = dlg;
  }

  public OiicSessionPlan getSessionPlan()
  {
    return m_sessionPlan;
  }

  public void setSessionPlan(OiicSessionPlan plan)
  {
    m_sessionPlan = plan;
  }

  public OiicSessionContext getSessionContext()
  {
    return m_sessionContext;
  }

  public int getOHIndex()
  {
    return m_nOHIndex;
  }

  /** @param nIndex index of the home being worked on */
  public void setOHIndex(int nIndex)
  {
    m_nOHIndex = nIndex;
  }

  public int getAppltopIndex()
  {
    return 0;
  }

  public boolean inRollbackMode()
  {
    return false;
  }

  public boolean isInstallMode()
  {
    return false;
  }

  public boolean isCloneMode()
  {
    return false;
  }

  public boolean isAddNodeMode()
  {
    return false;
  }

  public OiifwWizDialog getWizardDialog()
  {
    return null;
  }

  public OiifmMainFrame getMainFrame()
  {
    return null;
  }

  public String getStgCompName(OiiiCompInstallID cid)
  {
    return cid.getName();
  }

  public String getStgCompDisplayName(OiiiCompInstallID cid)
  {
    return getInstCompName(cid, m_nOHIndex);
  }

  /**
   * @return the display name of the installed component, or its internal name
   */
  public String getInstCompName(OiiiCompInstallID cid, int ohIndex)
  {
    OiiiInstallAreaControl iac = OiiiInstallAreaControl.getInstallAreaControl();
    // With no install area control, or no entry for the component in that home, the internal name
    // is used instead of the display name.
    OiiiCompInvEntry ie = (iac == null) ? null : iac.getInstallInventory().getCompInvEntry(cid, ohIndex);
    return (ie == null) ? cid.getName() : ie.getFullDisplayName();
  }

  /** Removal works from the inventory only; there is no staged component installation. */
  public OiisCompInstallation getCompInstall(OiiiCompInstallID cid)
  {
    return null;
  }

  /** Removal works from the inventory only; there is no staged patch set installation. */
  public OiisPatchSetInstallation getPSetInstall(OiiiPatchSetInstallID psid)
  {
    return null;
  }

  /**
   * Loads the action library of an installed component from the home's inventory.
   */
  public OiisActionLibLoader getActionLibLoader(OiiiLibraryID lid, int homeIndex) throws IOException, OiifbCancelException
  {
    OiiiInstallAreaControl iac = OiiiInstallAreaControl.getInstallAreaControl();
    // Unlike getInstCompName, this does not check iac for null. It returns null when the home
    // holds no compatible entry for the library.
    OiiiLibInvEntry lib = iac.getInstallInventory().getCompatLibInvEntry(lid, 0, homeIndex);
    if (lib == null)
    {
      return null;
    }
    // The lookup uses the entry's ID, not lid, so requests that resolve to the same entry share
    // one loader.
    OiisActionLibLoader loader = (OiisActionLibLoader) m_libLoaders.get(lib.getLibraryID());
    if (loader == null)
    {
      // The library's location is taken as relative to the inventory location of the home.
      loader = new OiisActionLibLoader(OiixPathOps.concatPath(iac.getInventoryLocForHome(homeIndex), lib.getLocation()));
      m_libLoaders.put(lib.getLibraryID(), loader);
    }
    return loader;
  }

  /**
   * Takes the inventory's writer lock; the user is told when another installer holds it.
   *
   * @return true when the lock was taken
   */
  public boolean grabWriterLock(OiiiInstallAreaControl iac)
  {
    try
    {
      iac.grabWriterLock(false);
      return true;
    }
    catch (OiitTargetLockNotAvailableException e)
    {
      OiifmAlert.displayError(e.getMessage());
    }
    catch (IOException e)
    {
      OiifmAlert.displayError(e.getMessage());
    }
    // Both kinds of failure are shown to the user and give false, so the caller must stop before
    // touching the inventory.
    return false;
  }

  /**
   * Fills the plan with what is to be removed.
   *
   * @param inv the inventory the items come from
   * @param delComps components (OiiiCompIdOhPair)
   * @param delOneoffs one-off patches (OiiiCompIdOhPair)
   * @param delHomes homes (OiiiOracleHomeInfo)
   * @param plan the plan to fill; it becomes the session's plan
   * @param vErrorComps receives the components that cannot be removed
   * @param errMsg receives the reason
   * @return false when something cannot be removed
   */
  public boolean prepareForDeinstall(OiiiAreaInventory inv, Vector delComps, Vector delOneoffs, List delHomes,
                                     OiicSessionPlan plan, Vector vErrorComps, StringBuffer errMsg)
  {
    // The plan becomes the session's plan before any check, so it stays in place even when false
    // is returned.
    m_sessionPlan = plan;
    // A null delComps counts as empty.
    for (int i = 0; delComps != null && i < delComps.size(); i++)
    {
      OiiiCompIdOhPair idOh = (OiiiCompIdOhPair) delComps.elementAt(i);
      // A component missing from that home's inventory is set aside, and the others are still
      // added to the plan.
      if (inv.getCompInvEntry(idOh.getCompID(), idOh.getOHIndex()) == null)
      {
        vErrorComps.addElement(idOh);
        continue;
      }
      plan.addRemove(idOh);
    }
    // One-offs and homes go into the plan as given, without any inventory check.
    plan.setOneoffRemoves(delOneoffs);
    plan.setHomesToRemove(delHomes);
    // Entries already in vErrorComps from the caller also cause false and are listed in the
    // message.
    if (vErrorComps.size() > 0)
    {
      errMsg.append("The following components are not in the inventory and cannot be removed:");
      for (int i = 0; i < vErrorComps.size(); i++)
      {
        errMsg.append("\n  ").append(((OiiiCompIdOhPair) vErrorComps.elementAt(i)).getCompID().getName());
      }
      return false;
    }
    return true;
  }

  /**
   * Runs the removal of the plan through an actions phase.
   */
  protected void runActionsPhase() throws OiifbEndIterateException
  {
    // A new actions phase is made for every run.
    m_actionsPhase = new OiifwActionsPhaseWCDE(this);
    try
    {
      m_actionsPhase.initialize();
      m_actionsPhase.doOperation(false);
    }
    finally
    {
      // It runs even when initialize or doOperation throws, so the phase is disposed and the
      // dialog closed on failure too.
      m_actionsPhase.dispose();
      if (m_removeDlg != null)
      {
        m_removeDlg.close();
      }
    }
  }

  /**
   * Starts the removal in the background; the remove dialog shows its progress and is closed when
   * it ends.
   */
  public void startInstall()
  {
    // Returns at once with no result. An OiifbEndIterateException is only logged, and any other
    // exception ends the thread.
    m_runner = new Thread("deinstall")
    {
      public void run()
      {
        try
        {
          runActionsPhase();
        }
        catch (OiifbEndIterateException e)
        {
          OiiolTextLogger.appendException(e);
        }
      }
    };
    m_runner.start();
  }

  public void initialize() throws OiifbEndIterateException
  {
  }

  public int doOperation(boolean bBack) throws OiifbEndIterateException
  {
    // Going back does nothing, and 0 is returned either way.
    if (!bBack)
    {
      runActionsPhase();
    }
    return 0;
  }

  /** Drops the cached libraries. */
  public void clearAllLibLoaders()
  {
    m_libLoaders.clear();
  }

  /**
   * The remove dialog is kept. Only the loaders, the plan and the phase are let go.
   */
  public void dispose()
  {
    clearAllLibLoaders();
    if (m_sessionPlan != null)
    {
      m_sessionPlan.dispose();
    }
    m_actionsPhase = null;
  }
}
