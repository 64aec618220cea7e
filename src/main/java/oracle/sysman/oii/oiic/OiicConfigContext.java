package oracle.sysman.oii.oiic;

import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.Vector;

import oracle.sysman.emCfg.client.CfwSession;
import oracle.sysman.oii.oiii.OiiiCompIdOhPair;
import oracle.sysman.oii.oiii.OiiiCompInstallID;
import oracle.sysman.oii.oiii.OiiiInstallCompInvEntry;
import oracle.sysman.oii.oiis.OiisCompInstallation;
import oracle.sysman.oii.oiis.OiisCompProperties;

/**
 * What the configuration steps of the sessions of one process share: the configuration framework
 * sessions created per home and top-level aggregate (the latest is the current one), whether the
 * install is a patch set install, and the configuration tools (plug-ins) to be set inactive per
 * component.
 */
public class OiicConfigContext
{
  /**
   * The keys are "<home name>:<aggregate name>", for example "home1:aggr".
   */
  private Hashtable m_cfwSessions = new Hashtable();
  private CfwSession m_curCfwSession = null;
  private int m_nSessionsSaved = 0;
  private boolean m_bPatchSetInstall = false;
  /**
   * Insertion order is kept, so components come back in the order their first tool was recorded.
   */
  private LinkedHashMap m_inactivePlugIns = new LinkedHashMap();

  /** @return the configuration framework session created last, or null */
  public CfwSession getCfwSession()
  {
    return m_curCfwSession;
  }

  /**
   * Keeps the configuration framework session of a home and top-level aggregate; it becomes the
   * current one.
   */
  public void saveCfwSession(CfwSession session, String sOHName, String sAggrName)
  {
    // A null session is not stored. It still becomes the current session and is counted.
    if (session != null)
    {
      // A second save for the same home and aggregate replaces the first one.
      m_cfwSessions.put(sOHName + ":" + sAggrName, session);
    }
    m_curCfwSession = session;
    // Every save is counted, including null ones. After the second save, isFirstInstallSession is
    // false.
    m_nSessionsSaved++;
  }

  /** @return the session kept for the home and aggregate, or null */
  public CfwSession getCfwSession(String sOHName, String sAggrName)
  {
    return (CfwSession) m_cfwSessions.get(sOHName + ":" + sAggrName);
  }

  /** @return true when the session is part of a chain of installs run through the API */
  public static boolean isChainInstall(OiicPullSession session)
  {
    // The property is read on every call and counts only when it is "true", ignoring case. It also
    // needs API mode.
    return session != null && session.isAPIMode() && Boolean.getBoolean("oracle.installer.ouiApiChainInstall");
  }

  /** @return true while only the first install session of the process has been configured */
  public boolean isFirstInstallSession()
  {
    // This also returns true before anything is saved, when the count is 0.
    return m_nSessionsSaved <= 1;
  }

  /**
   * @return true when the session may run configuration: it has a home and its installation has
   *         not failed
   */
  public boolean canProceedForConfiguration(OiicPullSession session)
  {
    // A success that was only defaulted also allows configuration.
    return session != null && session.getSessionVarValue("ORACLE_HOME") != null
        && (session.isSuccessfullInstallation() || session.isSuccessDefaulted());
  }

  /** @return whether a patch set is being installed */
  public boolean isPatchSetInstall()
  {
    return m_bPatchSetInstall;
  }

  /** @param b whether a patch set is being installed */
  public void setPatchSetInstall(boolean b)
  {
    m_bPatchSetInstall = b;
  }

  /** @return true for a patch set component */
  public boolean isPatchSet(OiiiCompInstallID cid)
  {
    // Component type 4 is taken to mean a patch set.
    return cid != null && cid.getCompType() == 4;
  }

  /** @return the top-level component of the session */
  public OiiiCompInstallID getCurrentTLCompID(OiicPullSession session)
  {
    return session.getSelTopLevelCompID();
  }

  /** @return the name of the top-level aggregate: the name of the session's top-level component */
  public String getCurrentTopLevelAggregateName(OiicPullSession session)
  {
    OiiiCompInstallID cid = getCurrentTLCompID(session);
    return (cid == null) ? null : cid.getName();
  }

  /** @return the properties of the staged component, or null when it is not loaded */
  public OiisCompProperties getCompProperties(OiiiCompInstallID cid, OiicPullSession session)
  {
    OiisCompInstallation ci = session.getCompInstall(cid);
    return (ci == null) ? null : ci.getProperties();
  }

  /** @return true when the component declares configuration tools */
  public boolean compHavingCfgTool(OiiiCompInstallID cid, OiicPullSession session)
  {
    OiisCompProperties props = getCompProperties(cid, session);
    return props != null && props.getConfigToolCount() > 0;
  }

  /** @return true when the component takes part in configuration: it declares tools that are not all suppressed */
  public boolean compIsConfigurable(OiiiCompInstallID cid, OiicPullSession session)
  {
    OiisCompProperties props = getCompProperties(cid, session);
    // Example: 3 tools with 1 suppressed gives true, while 3 tools with all 3 suppressed gives
    // false.
    return props != null && props.getConfigToolCount() > props.getConfigToolsToSuppress().size();
  }

  /**
   * @return true when every dependee of the entry that this session installs has reached the phase
   */
  public boolean allDepsPastPhase(OiiiInstallCompInvEntry icie, int nPhase, OiicPullSession session, OiicSessionPlan plan)
  {
    Vector deps = icie.getDependees();
    for (int i = 0; deps != null && i < deps.size(); i++)
    {
      Object o = deps.elementAt(i);
      // Dependees may be held either as home pairs or as bare component IDs.
      OiiiCompInstallID cid = (o instanceof OiiiCompIdOhPair) ? ((OiiiCompIdOhPair) o).getCompID() : (OiiiCompInstallID) o;
      int nDepPhase = plan.getAdditionPhase(cid);
      // Phase 0 means the plan does not add the dependee, and it is skipped. Example: for phase 3,
      // a dependee at phase 2 gives false, and one at phase 3 or 4 passes.
      if (nDepPhase != 0 && nDepPhase < nPhase)
      {
        return false;
      }
    }
    return true;
  }

  /** Records a configuration tool of the component that is to be set inactive. */
  public void savePlugInToBeInActive(String sCompName, String sPlugIn)
  {
    Vector v = (Vector) m_inactivePlugIns.get(sCompName);
    if (v == null)
    {
      v = new Vector();
      m_inactivePlugIns.put(sCompName, v);
    }
    // A tool recorded twice for the same component is kept once.
    if (!v.contains(sPlugIn))
    {
      v.addElement(sPlugIn);
    }
  }

  /** @return true when some configuration tool is to be set inactive */
  public boolean plugInsToBeSetInactive()
  {
    return !m_inactivePlugIns.isEmpty();
  }

  /** @return the components having configuration tools to set inactive */
  public String[] getCompsWithPlugInsToBeInActive()
  {
    return (String[]) m_inactivePlugIns.keySet().toArray(new String[0]);
  }

  /** @return the configuration tools of the component to set inactive */
  public String[] getPlugInsToBeInActive(String sCompName)
  {
    Vector v = (Vector) m_inactivePlugIns.get(sCompName);
    // An unknown component gives an empty array, never null.
    return (v == null) ? new String[0] : (String[]) v.toArray(new String[v.size()]);
  }
}
