package oracle.sysman.oii.oiic;

import java.awt.Frame;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import oracle.sysman.oii.oiif.oiifb.OiifbCancelException;
import oracle.sysman.oii.oiif.oiifb.OiifbEndIterateException;
import oracle.sysman.oii.oiif.oiifj.OiifjInventoryDialog;
import oracle.sysman.oii.oiif.oiifj.OiifjRemoveDlg;
import oracle.sysman.oii.oiii.OiiiAreaInventory;
import oracle.sysman.oii.oiii.OiiiCompIdOhPair;
import oracle.sysman.oii.oiii.OiiiCompInvEntry;
import oracle.sysman.oii.oiii.OiiiInstallAreaControl;
import oracle.sysman.oii.oiii.OiiiInstallInventory;
import oracle.sysman.oii.oiii.OiiiOracleHomeInfo;
import oracle.sysman.oii.oiii.OiiiVersion;
import oracle.sysman.oii.oiio.oiiol.OiiolTextLogger;
import oracle.sysman.oii.oiis.OiisVarSettingException;
import oracle.sysman.oii.oiix.OiixPlatform;

/**
 * Deinstalls components and homes. In a silent run the components come from DEINSTALL_LIST
 * (component name and version, in pairs) in the home given by ORACLE_HOME, and whole homes from
 * REMOVE_HOMES (home locations); without them, outside a silent run, the user removes products
 * in the Installed Products dialog.
 */
public class OiicDeinstallSession extends OiicDelSession
{
  private boolean m_bSilent;
  private Vector m_vDeinstallList = new Vector();
  private List m_lHomesToDelete = null;

  /**
   * @param removeDlg the dialog showing the progress, or null
   */
  public OiicDeinstallSession(OiifjRemoveDlg removeDlg)
  {
    this(removeDlg, false);
  }

  /**
   * @param removeDlg the dialog showing the progress, or null
   * @param bSilent whether the run asks nothing of the user
   */
  public OiicDeinstallSession(OiifjRemoveDlg removeDlg, boolean bSilent)
  {
    super(removeDlg);
    m_bSilent = bSilent;
    // initialize replaces this context with a fresh one before setting variables. Anything put
    // into this one before then is dropped.
    m_sessionContext = new OiicSessionContext(this);
  }

  public boolean isDeinstallMode()
  {
    return true;
  }

  /**
   * Loads the inventory and sets up the session variables (command line and response file).
   */
  public void initialize(boolean bNoBack) throws OiifbEndIterateException
  {
    try
    {
      // Read-write access is requested only when no area control exists yet. An existing one is
      // kept with whatever access it has. Any failure ends the step.
      if (OiiiInstallAreaControl.getInstallAreaControl() == null)
      {
        OiiiInstallAreaControl.initAreaControl(OiiiInstallAreaControl.ACCESSLEVEL_READWRITE);
      }
    }
    catch (Exception e)
    {
      throw new OiifbEndIterateException(e);
    }
    OiiiInstallAreaControl iac = OiiiInstallAreaControl.getInstallAreaControl();
    // In API mode, the log location and output streams are left as the caller set them.
    if (!isAPIMode())
    {
      OiiolTextLogger.setLogLoc(iac.genFileSysLoc("logs"));
      OiicPullSession.createDuplicateStreams(iac.getAreaRoot());
    }
    m_sessionContext = new OiicSessionContext(this);
    m_sessionContext.setVariables();
  }

  private static boolean isAPIMode()
  {
    // This is true only when the system property is "true", ignoring case.
    return Boolean.getBoolean("oracle.installer.ouiApiMode");
  }

  private Object getListValue(String sVar)
  {
    Object o = m_sessionContext.getVarValue(sVar);
    // Only a non-empty String[] counts. Any other type, or an empty array, is treated as if the
    // variable were absent.
    return (o instanceof String[] && ((String[]) o).length > 0) ? o : null;
  }

  public void initialize() throws OiifbEndIterateException
  {
    initialize(false);
  }

  /** @return the components (OiiiCompIdOhPair) chosen for removal */
  public Vector getDeinstallList()
  {
    return m_vDeinstallList;
  }

  /** Forgets the components chosen for removal. */
  public void clearDeinstallList()
  {
    m_vDeinstallList.removeAllElements();
  }

  /** @return true when the component is chosen for removal */
  public boolean isCompInDeinstallList(OiiiCompIdOhPair idOh)
  {
    for (int i = 0; i < m_vDeinstallList.size(); i++)
    {
      OiiiCompIdOhPair p = (OiiiCompIdOhPair) m_vDeinstallList.elementAt(i);
      if (p.getOHIndex() == idOh.getOHIndex() && p.getCompID().equals(idOh.getCompID()))
      {
        return true;
      }
    }
    return false;
  }

  /**
   * Builds the plan from DEINSTALL_LIST and REMOVE_HOMES.
   */
  public void computeDeinstallList() throws OiifbEndIterateException
  {
    OiiiInstallInventory inv = OiiiInstallAreaControl.getInstallAreaControl().getInstallInventory();
    // Clearing first keeps a rerun from adding to an earlier list.
    clearDeinstallList();
    Vector vHomes = new Vector();
    String sHome = (String) m_sessionContext.getVarValue("ORACLE_HOME");
    OiiiOracleHomeInfo homeInfo = (sHome == null) ? null : inv.getHomeWithLocation(sHome);
    Object oList = getListValue("DEINSTALL_LIST");
    if (oList instanceof String[])
    {
      // DEINSTALL_LIST needs ORACLE_HOME to match a home in the inventory. REMOVE_HOMES does not
      // use ORACLE_HOME.
      if (homeInfo == null)
      {
        throw new OiifbEndIterateException("ORACLE_HOME " + sHome + " is not in the inventory");
      }
      setOHIndex(homeInfo.getIndex());
      String[] as = (String[]) oList;
      // Only components for the current platform can be named here. REMOVE_HOMES below takes every
      // component of a home.
      Vector vComps = inv.getAllCompsVect(homeInfo.getIndex(), OiixPlatform.getCurrentPlatform());
      // The list holds name and version pairs, and a trailing name without a version is ignored.
      // Example: {"a","1.0","b"} removes only "a" 1.0.
      for (int i = 0; i + 1 < as.length; i += 2)
      {
        OiiiVersion ver = new OiiiVersion(as[i + 1]);
        boolean bFound = false;
        for (int j = 0; j < vComps.size(); j++)
        {
          OiiiCompInvEntry ie = (OiiiCompInvEntry) vComps.elementAt(j);
          // Names match without regard to case, and versions are compared as OiiiVersion. Only the
          // first match is taken.
          if (ie.getCompInstallID().getName().equalsIgnoreCase(as[i]) && ver.equals(ie.getCompInstallID().getVersion()))
          {
            m_vDeinstallList.addElement(new OiiiCompIdOhPair(ie.getCompInstallID(), homeInfo.getIndex()));
            bFound = true;
            break;
          }
        }
        if (!bFound)
        {
          // One pair that cannot be found ends the whole computation before anything is removed.
          throw new OiifbEndIterateException("Component " + as[i] + " " + as[i + 1] + " is not installed in " + sHome);
        }
      }
    }
    Object oHomes = getListValue("REMOVE_HOMES");
    if (oHomes instanceof String[])
    {
      String[] as = (String[]) oHomes;
      for (int i = 0; i < as.length; i++)
      {
        OiiiOracleHomeInfo h = inv.getHomeWithLocation(as[i]);
        if (h == null)
        {
          throw new OiifbEndIterateException("Home " + as[i] + " is not in the inventory");
        }
        vHomes.addElement(h);
        Vector vComps = inv.getAllCompsVect(h.getIndex());
        for (int j = 0; j < vComps.size(); j++)
        {
          // Nothing here drops duplicates. A component reached through both lists is added twice.
          m_vDeinstallList.addElement(new OiiiCompIdOhPair(((OiiiCompInvEntry) vComps.elementAt(j)).getCompInstallID(), h.getIndex()));
        }
      }
    }
    Vector vErrors = new Vector();
    StringBuffer sbErr = new StringBuffer();
    // The errors gathered during preparation become the message of the exception, so
    // runActionsPhase is never reached.
    if (!prepareForDeinstall(inv, m_vDeinstallList, new Vector(), vHomes, new OiicSessionPlan(), vErrors, sbErr))
    {
      throw new OiifbEndIterateException(sbErr.toString());
    }
  }

  /**
   * Removes the given components and one-offs without showing a progress dialog.
   */
  public void silentDeinstall(Vector delComps, Vector delOneoffs, OiiiAreaInventory inv, OiiiInstallAreaControl iac)
      throws OiifbEndIterateException
  {
    Vector vErrors = new Vector();
    StringBuffer sbErr = new StringBuffer();
    if (!prepareForDeinstall(inv, delComps, delOneoffs, new ArrayList(), new OiicSessionPlan(), vErrors, sbErr))
    {
      throw new OiifbEndIterateException(sbErr.toString());
    }
    // The lock is taken only after preparation succeeds. It is released even when the actions
    // throw.
    if (!grabWriterLock(iac))
    {
      throw new OiifbEndIterateException("The inventory is locked by another installer");
    }
    try
    {
      runActionsPhase();
    }
    finally
    {
      iac.releaseWriterLock();
    }
  }

  /**
   * A silent run: computes the plan from the session variables, takes the inventory lock and
   * removes everything in the plan.
   */
  public int doOperation(boolean bBack) throws OiifbEndIterateException
  {
    if (bBack)
    {
      // Going back does nothing.
      return 0;
    }
    if (getListValue("DEINSTALL_LIST") == null && getListValue("REMOVE_HOMES") == null)
    {
      if (m_bSilent)
      {
        throw new OiifbEndIterateException("Nothing to deinstall: give DEINSTALL_LIST or REMOVE_HOMES");
      }
      // Without a list the user picks what to remove in the Installed Products dialog.
      Frame frame = new Frame();
      try
      {
        new OiifjInventoryDialog(frame, false).doModal();
      }
      finally
      {
        frame.dispose();
      }
      // The interactive path returns without setting an exit code.
      return 0;
    }
    computeDeinstallList();
    OiiiInstallAreaControl iac = OiiiInstallAreaControl.getInstallAreaControl();
    if (!grabWriterLock(iac))
    {
      throw new OiifbEndIterateException("The inventory is locked by another installer");
    }
    try
    {
      OiiolTextLogger.appendText("Deinstalling " + m_vDeinstallList.size() + " components");
      runActionsPhase();
      // Exit code 0 is set only when every action finishes without throwing.
      OiicExitCode.setExitCode(0);
    }
    finally
    {
      iac.releaseWriterLock();
    }
    return 0;
  }

  /** @return the homes whose directories are to be deleted, or null */
  public List getHomesToDelete()
  {
    return m_lHomesToDelete;
  }

  /** @param homes the homes whose directories are to be deleted, or null */
  public void setHomesToDelete(List homes)
  {
    m_lHomesToDelete = homes;
  }

  /**
   * Computes the local node of the clustered home (LOCAL_NODE).
   */
  public String setLocalNode(OiiiOracleHomeInfo homeInfo) throws OiisVarSettingException, OiifbCancelException
  {
    return m_sessionContext.setLocalNodeName(homeInfo);
  }

  /**
   * Computes the remote nodes (REMOTE_NODES) from CLUSTER_NODES and LOCAL_NODE.
   */
  public String[] setRemoteNodes() throws OiisVarSettingException, OiifbCancelException
  {
    return m_sessionContext.setRemoteNodeList();
  }

  public void dispose()
  {
    super.dispose();
    clearDeinstallList();
    // After dispose, the session has no context, and initialize must run again before any other
    // use.
    m_sessionContext = null;
  }
}
