/*
 * Runs the install work of the actions phase for the components in the install list.
 * computeInstallProgressBytes must be called first: it stores the list and the progress total the
 * phase reports. doOperation loads the action objects of each component before anything is
 * written. In fast mode it then lays down the stage's fast-copy files. It then runs install phase
 * 1, the link phase when the actions phase asks for it, and phase 2, each over every action in
 * turn. Progress and cancel checks go through the actions phase and an optional progress listener.
 */
package oracle.sysman.oii.oiif.oiifw;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Vector;

import oracle.sysman.oii.oiic.OiicInstallSession;
import oracle.sysman.oii.oiic.OiicInstallTimeSession;
import oracle.sysman.oii.oiic.OiicPullSession;
import oracle.sysman.oii.oiic.OiicSessionContext;
import oracle.sysman.oii.oiic.OiicSessionInterfaceManager;
import oracle.sysman.oii.oiic.OiicSessionPlan;
import oracle.sysman.oii.oiif.oiifb.OiifbCancelException;
import oracle.sysman.oii.oiif.oiifb.OiifbEndIterateException;
import oracle.sysman.oii.oiif.oiifb.OiifbWizOperation;
import oracle.sysman.oii.oiif.oiifr.OiifrProgressActionListener;
import oracle.sysman.oii.oiif.oiifr.OiifrProgressPhases;
import oracle.sysman.oii.oiii.OiiiCompInstallID;
import oracle.sysman.oii.oiii.OiiiInstallAreaControl;
import oracle.sysman.oii.oiii.OiiiInstallCompInvEntry;
import oracle.sysman.oii.oiij.OiijFastCopyData;
import oracle.sysman.oii.oiij.OiijFastCopyPhase;
import oracle.sysman.oii.oiil.OiilActionException;
import oracle.sysman.oii.oiio.oiiol.OiiolTextLogger;
import oracle.sysman.oii.oiio.oiiol.OiiolXMLInstallLog;
import oracle.sysman.oii.oiis.OiisCompActions;
import oracle.sysman.oii.oiis.OiisCompContext;
import oracle.sysman.oii.oiis.OiisCompInstallation;
import oracle.sysman.oii.oiis.OiisFileMap;
import oracle.sysman.oii.oiis.OiisVarSettingException;
import oracle.sysman.oii.oiix.OiixPathOps;

/**
 * The install phase of the actions phase: in fast mode lays the stage's fast-copy files down, then
 * runs, for every component to install (dependencies first), the actions of its install phases - phase 1 (which lays the files down), the link
 * phase where the platform links, and phase 2. A component's actions are the action phase
 * classes of its jar; a component without any gets its file groups copied.
 */
public class OiifwInstallPhaseWCCE implements OiifbWizOperation
{
  /** Share of the progress (percent) left to copying the home to other cluster nodes. */
  private static final int CLUSTER_RANGE = 30;

  private OiifwActionsPhaseWCDE m_actionsPhase;
  private OiicInstallTimeSession m_session;
  private OiifrProgressActionListener m_listener;
  /**
   * Starts empty, so a doOperation without a prior computeInstallProgressBytes loads and runs no
   * component actions.
   */
  private Vector m_vInstallList = new Vector();
  private long m_lProgressBytes = 0;
  private int m_nClusterRange = 0;

  public OiifwInstallPhaseWCCE(OiifwActionsPhaseWCDE actionsPhase)
  {
    m_actionsPhase = actionsPhase;
    m_session = actionsPhase.getInstallSession();
  }

  /**
   * Works out the progress of installing the list (OiiiInstallCompInvEntry): the action size for
   * every action flow of the components, plus a share for the cluster copy.
   */
  public void computeInstallProgressBytes(Vector vInstallList, boolean bCluster)
  {
    // A null list is stored as an empty one, giving a total of 0 bytes.
    m_vInstallList = (vInstallList == null) ? new Vector() : vInstallList;
    long lBytes = 0;
    for (int i = 0; i < m_vInstallList.size(); i++)
    {
      OiisCompInstallation ci = m_session.getCompInstall(((OiiiInstallCompInvEntry)m_vInstallList.elementAt(i)).getCompInstallID());
      OiisCompContext ctx = (ci == null) ? null : ci.getContext();
      // A component that cannot be found, or that has no context, counts as zero flows here.
      int nFlows = (ctx == null) ? 0 : ctx.getIP1FlowCount() + ctx.getLKPFlowCount() + ctx.getIP2FlowCount();
      // Each component counts at least one flow, so flow counts 2, 0 and 5 give 8 action sizes.
      // The cast makes the multiplication happen in long arithmetic.
      lBytes += Math.max(1, nFlows) * (long)OiifwActionsPhaseWCDE.getActionSize();
    }
    m_nClusterRange = bCluster ? CLUSTER_RANGE : 0;
    if (bCluster)
      lBytes += lBytes * CLUSTER_RANGE / (100 - CLUSTER_RANGE);
    m_lProgressBytes = lBytes;
  }

  public long getInstallProgressBytes()
  {
    return m_lProgressBytes;
  }

  /**
   * The share of the progress (percent) for the cluster copy; 0 without remote nodes.
   */
  public int getClusterRange()
  {
    return m_nClusterRange;
  }

  public void initialize() throws OiifbEndIterateException
  {
    Object o = OiicSessionInterfaceManager.getInterfaceManager().getProgressListener();
    // Any other kind of listener is ignored, and every listener call later checks for null.
    m_listener = (o instanceof OiifrProgressActionListener) ? (OiifrProgressActionListener)o : null;
  }

  /**
   * The action objects of a component, ready to run.
   */
  private Vector loadActions(OiisCompInstallation ci) throws OiifbEndIterateException
  {
    Vector vActions = new Vector();
    // Entries come from the component's jar info; with no jar info, the fallback action below is
    // used.
    String[] asEntries = (ci.getCompJarInfo() == null) ? null : ci.getCompJarInfo().getActionPhaseClasses();
    try
    {
      for (int i = 0; asEntries != null && i < asEntries.length; i++)
      {
        if (!asEntries[i].endsWith(".class"))
          continue;
        // Strips the six characters of ".class" and turns the path into a class name, so
        // "a/b/Act.class" becomes "a.b.Act". The class is loaded and initialized through the
        // component's own class loader.
        String sClass = asEntries[i].substring(0, asEntries[i].length() - 6).replace('/', '.');
        Class c = Class.forName(sClass, true, ci.getCompJarLoader().getClassLoader());
        if (!OiisCompActions.class.isAssignableFrom(c))
          continue;
        // Needs a no-argument constructor, which setAccessible lets the code call even when it is
        // not public.
        Constructor ctor = c.getDeclaredConstructor();
        ctor.setAccessible(true);
        vActions.addElement(ctor.newInstance());
      }
    }
    catch (Exception e)
    {
      // Any load or construction failure, such as a missing class or no no-argument constructor,
      // ends the iteration for the whole install.
      throw new OiifbEndIterateException(e);
    }
    if (vActions.isEmpty())
    {
      // With no usable action class, one action copies every file group of the component's file
      // map during the main phase-1 step. Its link and phase-2 steps come from OiisCompActions
      // itself.
      vActions.addElement(new OiisCompActions()
      {
        public void stateChangeActions() throws OiilActionException, OiifbCancelException
        {
          OiisFileMap fileMap = getCompInstall().getFileMap();
          for (Enumeration e = (fileMap == null) ? null : fileMap.getFileGroupNames();
               e != null && e.hasMoreElements(); )
            copyGroup((String)e.nextElement());
        }
      });
    }
    for (int i = 0; i < vActions.size(); i++)
    {
      OiisCompActions actions = (OiisCompActions)vActions.elementAt(i);
      // Every action is bound to the session and component before it runs; the session must be an
      // OiicPullSession for this cast.
      actions.init((OiicPullSession)m_session, ci);
      actions.setCallBack(m_listener);
    }
    return vActions;
  }

  /**
   * Throws when the progress control says not to continue. The control's cancel condition must be
   * a Boolean, which is passed on as the cancel exception's second argument.
   */
  private void checkInterruption() throws OiifbEndIterateException
  {
    if (!m_actionsPhase.getProgressControl().canContinue())
    {
      boolean bSession = ((Boolean)m_actionsPhase.getProgressControl().getCancelCondition()).booleanValue();
      throw new OiifbEndIterateException(new OiifbCancelException("The installation was stopped by the user.", bSession));
    }
  }

  public int doOperation(boolean bBack) throws OiifbEndIterateException
  {
    if (bBack)
      return 1;
    Vector vAll = new Vector();
    Vector vNames = new Vector();
    // Walks the list from its end, so the last entry's actions come first in each phase. vNames is
    // kept parallel to vAll with one entry per action, so a component with two action classes
    // appears twice.
    for (int i = m_vInstallList.size() - 1; i >= 0; i--)
    {
      OiiiInstallCompInvEntry icie = (OiiiInstallCompInvEntry)m_vInstallList.elementAt(i);
      OiisCompInstallation ci = m_session.getCompInstall(icie.getCompInstallID());
      // All components are loaded before fastCopy, so a component missing from the stage stops the
      // install before any file is laid down.
      if (ci == null)
        throw new OiifbEndIterateException("The component " + icie.getCompInstallID().getName()
                                           + " cannot be loaded from the stage.");
      Vector vActions = loadActions(ci);
      for (int j = 0; j < vActions.size(); j++)
      {
        vAll.addElement(vActions.elementAt(j));
        vNames.addElement(icie);
      }
    }
    fastCopy();
    try
    {
      runPhase(OiifrProgressPhases.INSTALL, 0, vAll, vNames);
      if (m_actionsPhase.needLinkPhase())
        runPhase(OiifrProgressPhases.LINK, 1, vAll, vNames);
      runPhase(OiifrProgressPhases.INSTALLPHASE2, 2, vAll, vNames);
      // Components are marked installed in the plan only after all phases finish; an exception in
      // any phase leaves none of them marked.
      for (int i = 0; i < m_vInstallList.size(); i++)
        m_session.getSessionPlan().setAdditionPhase(((OiiiInstallCompInvEntry)m_vInstallList.elementAt(i)).getCompInstallID(),
                                                    OiicSessionPlan.PHASE_INSTALLED);
    }
    catch (OiilActionException e)
    {
      throw new OiifbEndIterateException(e);
    }
    catch (OiifbCancelException e)
    {
      throw new OiifbEndIterateException(e);
    }
    catch (OiisVarSettingException e)
    {
      throw new OiifbEndIterateException(e);
    }
    return 0;
  }

  /**
   * In fast mode the files of the stage's fast-copy data are laid into the home, disk by disk,
   * before the components' actions run (these then copy no files).
   */
  private void fastCopy() throws OiifbEndIterateException
  {
    // Runs only for an install session in fast mode that has fast-copy data; otherwise the
    // component actions do the copying.
    if (!(m_session instanceof OiicInstallSession) || !((OiicInstallSession)m_session).isFastMode()
        || ((OiicInstallSession)m_session).getFastCopyData() == null)
      return;
    OiicInstallSession session = (OiicInstallSession)m_session;
    OiicSessionContext ctx = session.getSessionContext();
    OiijFastCopyData ofcd = session.getFastCopyData();
    // Builds "<top-level name>:<dependency mode>", taken from the stage inventory entry of the
    // selected top-level component.
    String sTLDepMode = session.getSelTopLevelCompID().getName() + ":"
      + session.getSourceAccess().getStageInventory().getStageCompInvEntry(session.getSelTopLevelCompID()).getDepModeName();
    ofcd.setTLDepMode(sTLDepMode);
    String[] asRemote = (String[])ctx.getVarValue("REMOTE_NODES");
    OiijFastCopyPhase fcp = new OiijFastCopyPhase(ofcd, 1, (String)ctx.getVarValue("ORACLE_HOME"),
        OiixPathOps.getParentDir((String)ctx.getVarValue("FROM_LOCATION")), sTLDepMode,
        asRemote != null && asRemote.length > 0);
    HashMap hmSel = new HashMap();
    for (int i = 0; i < m_vInstallList.size(); i++)
    {
      OiiiCompInstallID cid = ((OiiiInstallCompInvEntry)m_vInstallList.elementAt(i)).getCompInstallID();
      // Selected components are keyed "name:version" for the fast-copy phase.
      hmSel.put(cid.getName() + ":" + cid.getVersion().getVerString(), cid);
    }
    fcp.setSelectedComps(hmSel);
    fcp.setActionsWCDE(m_actionsPhase);
    fcp.initialize();
    // Disks are numbered from 1 up to and including getDisks().
    for (int nDisk = 1; nDisk <= ofcd.getDisks(); nDisk++)
      fcp.doFastModeOperations(nDisk);
    fcp.dispose();
  }

  /**
   * Runs one install phase (0 phase 1, 1 link, 2 phase 2) of every component.
   */
  private void runPhase(int nPhaseFlag, int nPhase, Vector vActions, Vector vNames)
    throws OiilActionException, OiifbCancelException, OiisVarSettingException, OiifbEndIterateException
  {
    // The current phase is set, and the listener told, before any action runs; onDonePhase follows
    // only if every action finished.
    m_actionsPhase.setCurrentPhase(nPhaseFlag);
    if (m_listener != null)
      m_listener.onStartPhase(nPhaseFlag);
    for (int i = 0; i < vActions.size(); i++)
    {
      // Checked before each action, so a stop takes effect between actions, not inside one.
      checkInterruption();
      OiisCompActions actions = (OiisCompActions)vActions.elementAt(i);
      OiiiInstallCompInvEntry icie = (OiiiInstallCompInvEntry)vNames.elementAt(i);
      String sName = icie.getFullDisplayName();
      OiiiInstallAreaControl iac = ((OiicPullSession)m_session).getInstallAreaControl();
      int nHome = ((OiicPullSession)m_session).getHomeIndex(icie.getCompInstallID());
      // The XML log location is chosen from the phase: 0 uses 1, 1 uses 2, and phase 2 uses 8.
      m_actionsPhase.setDeinstallLog(new OiiolXMLInstallLog(iac.getXMLLogLoc(nHome, icie.getLocationInXMLInventory(),
                                                                             (nPhase == 0) ? 1 : (nPhase == 1) ? 2 : 8)));
      OiiolTextLogger.appendText("Running install phase " + (nPhase + 1) + " of " + sName, OiiolTextLogger.LOG_DETAILED);
      if (m_listener != null)
        m_listener.onCurrentComponent(sName);
      switch (nPhase)
      {
        case 0:
          actions.preStateChangeActions();
          actions.stateChangeActions();
          actions.postStateChangeActions();
          // Only phase 1 writes the component's context, after its post-state-change actions.
          writeContext(actions.getCompInstall(), iac.getXMLContextLoc(nHome, icie.getLocationInXMLInventory()));
          break;
        case 1:
          actions.preStateChangePhaseLinkActions();
          actions.stateChangePhaseLinkActions();
          actions.postStateChangePhaseLinkActions();
          break;
        default:
          actions.preStateChangePhase2Actions();
          actions.stateChangePhase2Actions();
          actions.postStateChangePhase2Actions();
      }
    }
    if (m_listener != null)
      m_listener.onDonePhase(nPhaseFlag);
  }

  /** Saves the component's context, which deinstall reads back. */
  private static void writeContext(OiisCompInstallation ci, String sFile) throws OiifbEndIterateException
  {
    try
    {
      // An IOException while writing ends the iteration.
      ci.getContext().writeXMLContext(sFile);
    }
    catch (IOException e)
    {
      throw new OiifbEndIterateException(e);
    }
  }

  public void dispose()
  {
    // The listener is not cleared here.
    m_vInstallList = null;
    m_actionsPhase = null;
    m_session = null;
  }
}
