/*
 * Builds and runs the action phases of an install or deinstall session. initialize() must run
 * before doOperation(). It reads the session plan if it is empty, may attach a checkpoint index
 * session, and picks phase elements from the plan, session type, platform group and system
 * properties. It also sums a total progress byte count and builds a phase bit mask. doOperation()
 * hands the mask and total to the progress listener, then runs the elements through a condition
 * iterator. Several elements receive this object and share its current phase, interrupt and cancel
 * flags, progress control and deinstall log.
 */
package oracle.sysman.oii.oiif.oiifw;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Vector;

import oracle.sysman.oic.oics.OicsCheckPointFactory;
import oracle.sysman.oic.oics.OicsICheckPointIndexSession;
import oracle.sysman.oii.oiic.OiicAdditionalUtilityWCDE;
import oracle.sysman.oii.oiic.OiicConfigInitializeWCCE;
import oracle.sysman.oii.oiic.OiicDeinstallSession;
import oracle.sysman.oii.oiic.OiicDelSession;
import oracle.sysman.oii.oiic.OiicInstSaveInvWCCE;
import oracle.sysman.oii.oiic.OiicInstallSession;
import oracle.sysman.oii.oiic.OiicInstallTimeSession;
import oracle.sysman.oii.oiic.OiicPullSession;
import oracle.sysman.oii.oiic.OiicSessionContext;
import oracle.sysman.oii.oiic.OiicSessionInterfaceManager;
import oracle.sysman.oii.oiic.OiicSessionPlan;
import oracle.sysman.oii.oiic.OiicUpdatesForInstallWCCE;
import oracle.sysman.oii.oiif.oiifb.OiifbCancelException;
import oracle.sysman.oii.oiif.oiifb.OiifbCondIterator;
import oracle.sysman.oii.oiif.oiifb.OiifbEndIterateException;
import oracle.sysman.oii.oiif.oiifb.OiifbProgressControl;
import oracle.sysman.oii.oiif.oiifb.OiifbWizOperation;
import oracle.sysman.oii.oiif.oiifr.OiifrProgressActionListener;
import oracle.sysman.oii.oiif.oiifr.OiifrProgressPhases;
import oracle.sysman.oii.oiii.OiiiCompInstallID;
import oracle.sysman.oii.oiii.OiiiInstallAreaControl;
import oracle.sysman.oii.oiio.oiiol.OiiolActionLogEntry;
import oracle.sysman.oii.oiio.oiiol.OiiolLogManipulator;
import oracle.sysman.oii.oiio.oiiol.OiiolTextLogger;
import oracle.sysman.oii.oiix.OiixPathOps;
import oracle.sysman.oii.oiix.OiixPlatform;
import oracle.sysman.oii.oiix.OiixResourceBundle;

public class OiifwActionsPhaseWCDE implements OiifbWizOperation
{
    /**
     * Batch size passed to the plan queries in initialize(); s_iActionSize starts from it, but
     * those queries use this constant, not the adjustable value.
     */
    public static final int DEFAULT_ACTION_SIZE = 10;
    private static int s_iActionSize = DEFAULT_ACTION_SIZE;
    
    /**
     * DEINSTALL and the flags below describe m_phases. PHASE_1, PHASE_LINK, PHASE_POSTLINK and
     * PHASE_2 equal 1, 2, 4 and 8, the same values as OiifrProgressPhases.DEINSTALL, INSTALL, LINK
     * and INSTALLPHASE2, so both sets of flags share bits in one mask.
     */
    public final static int DEINSTALL = 0;
    public final static int PHASE_1 = 1;
    public final static int PHASE_LINK = 1 << 1;
    public final static int PHASE_POSTLINK = 1 << 2;
    public final static int PHASE_2 = 1 << 3;
    public final static int PHASE_LANGADDON = 1 << 4;
    public final static int FASTCOPY_DEINSTALLS = 1 << 5;
    /**
     * Static, so each initialize() call replaces the lists for every instance; in lang add-on mode
     * s_vDeinstallCompList is not assigned and keeps its earlier value.
     */
    public static Vector s_installList = null;
    public static Vector s_vDeinstallCompList = null;
    /**
     * Both are sent to setupInstallProgress in doOperation; they stay 0 and DEINSTALL when
     * initialize() adds neither a deinstall nor an install element.
     */
    private int m_phases = 0;
    private int m_iLastPhase = DEINSTALL;
    private boolean m_bNeedLinkPhase = true;
    private OiicInstallTimeSession m_instSession;
    private OiicSessionPlan m_sessionPlan;
    private int m_currentPhase = -1;
    private long m_lStartTime = 0;
    private boolean m_bInstallInterrupted = false;
    private OiifbEndIterateException m_interruptedException = null;
    private boolean m_bSessionCancelled = false;
    private OiifbProgressControl m_progressControl;
    private OiifbCondIterator m_actionsPhaseIterator;
    private Object m_synchObject;
    private OiiolLogManipulator m_deinstLog;
    /**
     * Sum of the install and deinstall progress bytes from initialize(); doOperation gives it to
     * the listener as the total.
     */
    private long m_lTotalProgressBytes;

    public OiifwActionsPhaseWCDE(OiicInstallTimeSession instSession)
    {
        m_instSession = instSession;
        m_sessionPlan = instSession.getSessionPlan();
        //
        //  Determine initially if we need to do a link phase.
        //
        m_bNeedLinkPhase = isLinkPhaseNeeded();
        m_progressControl = new OiifbProgressControl();
    }

    public OiicInstallTimeSession getInstallSession()
    {
        return m_instSession;
    }

    public boolean isInstallInterrupted()
    {
        return m_bInstallInterrupted;
    }

    public void setInstallInterrupted(boolean bInterrupted)
    {
        m_bInstallInterrupted = bInterrupted;
    }

    public boolean isSessionCancelled()
    {
        return m_bSessionCancelled;
    }

    public void setSessionCancelled(boolean bSessionCancelled)
    {
        m_bSessionCancelled = bSessionCancelled;
    }

    public OiifbEndIterateException getInterruptedException()
    {
        return m_interruptedException;
    }

    public void setInterruptedException(OiifbEndIterateException ex)
    {
        m_interruptedException = ex;
    }

    public OiifbProgressControl getProgressControl()
    {
        return m_progressControl;
    }

    public void setDeinstallLog(OiiolLogManipulator oDeinstLog)
    {
        m_deinstLog = oDeinstLog;
    }

    public OiiolLogManipulator getDeinstallLog()
    {
        return m_deinstLog;
    }

    public void addLogEntry(OiiiCompInstallID cid,
                            OiiolActionLogEntry ale) 
        throws IOException
    {
        // setDeinstallLog must be called first; with no log set this throws NullPointerException.
        m_deinstLog.addEntry(ale);
    }

    //
    //  OiifbWizOperation interface
    //

    public void initialize() throws OiifbEndIterateException
    {
        try {
            // An empty plan is read here. readPlan needs an OiicPullSession, and a failed cast,
            // like any other exception, is printed and rethrown as OiifbEndIterateException
            // carrying only the message.
            if (m_sessionPlan.isEmpty()) {
                //
                //  No plan yet: read the context and the plan here.
                //
                m_instSession.getSessionContext().readContext();
                m_sessionPlan = OiicSessionPlan.readPlan((OiicPullSession)m_instSession);
                m_instSession.setSessionPlan(m_sessionPlan);
            }
        }
        catch (Exception e) {
            e.printStackTrace();
            throw new OiifbEndIterateException(e.getMessage());
        }
        
        // A null location, when neither ORACLE_BASE nor ORACLE_HOME is set, skips the checkpoint
        // session; otherwise the session is opened under module name "oui".
        String checkpointLoc = computeCheckPointLoc();
        checkpointLoc = (checkpointLoc == null) ? null : computeCheckPointLoc();
        String componentName="oui";

        if (checkpointLoc != null){
            initializeCheckPointSession(checkpointLoc,componentName);
        }
        
        if (m_instSession instanceof OiicInstallSession) {
            ((OiicInstallSession)m_instSession).disposeUnusedUIObjects();
        }
        // Elements are added in the order they are handed to the condition iterator; the deinstall
        // element comes before the install element.
        Vector vInstallPhaseElements = new Vector(5, 2);
        //
        //  First phase: Grab our first install list.
        //
        s_installList = m_sessionPlan.getSuccessfulAdditions(DEFAULT_ACTION_SIZE);
        // Counts elements added so far; only the OiifwClusterCopyWCCE constructor reads it, and it
        // gets the count at that point.
        int nWizIndex = 0;
        if (s_installList.size() > 0) {
            //
            //  We have successful additions, add an update libraries element.
            //
            OiifwUpdateLibrariesWCCE libsWCCE = new OiifwUpdateLibrariesWCCE(this);
            nWizIndex++;
            vInstallPhaseElements.addElement(libsWCCE);
        }
        //
        //  Next, if we have any components to uninstall, go ahead and add an uninstall phase.
        //
    	long lDeinstallBytes = 0;
    	OiifwDeinstallPhaseWCCE deinstallWCCE=null;
    	Vector vDeinstallOneOffList = null;
    	List    homesToRemove=null;
    	
    	// In lang add-on mode no deinstall, remote home setup or pull-session cluster remote ops
    	// element is added. homesToRemove also stays null, so no remove homes element is added.
    	boolean isLangAddOn = OiicPullSession.isLangAddonMode();
    	boolean bClusterPhaseNeeded = isClusterPhaseNeeded();
        long lInstallBytes = 0;
    	if (!isLangAddOn)
        {
            s_vDeinstallCompList = m_sessionPlan.getRemoves(DEFAULT_ACTION_SIZE);
            vDeinstallOneOffList = m_sessionPlan.getOneoffRemoves();
            homesToRemove = m_sessionPlan.getHomesToRemove();
            // Starts as the number of components to remove; it is replaced below by a share of the
            // install bytes when an install element is also created.
            lDeinstallBytes = s_vDeinstallCompList.size();
            // One non-empty list of components, one-off removes or homes is enough for a deinstall
            // element, which sets PHASE_1 as both a planned phase and the last phase.
            if ((s_vDeinstallCompList != null && s_vDeinstallCompList.size() > 0) ||
                (vDeinstallOneOffList != null && vDeinstallOneOffList.size() > 0) ||
                (homesToRemove != null && homesToRemove.size() > 0))
            {
                nWizIndex++;
                deinstallWCCE = new OiifwDeinstallPhaseWCCE(this);
                vInstallPhaseElements.addElement(deinstallWCCE);
                m_phases |= PHASE_1;
                m_iLastPhase = PHASE_1;
            }
        }
    	//
        //  Now, add an install ("sophisticated" copy) WCCE.
        //
        OiifwInstallPhaseWCCE installWCCE = null;
        if (s_installList.size() > 0)
        {
            nWizIndex++;
            installWCCE = new OiifwInstallPhaseWCCE(this);
            vInstallPhaseElements.addElement(installWCCE);
            // An install element brings the install, second install, save inventory and
            // postinstall phases; PHASE_2 is the last phase unless a cluster phase follows.
            m_phases |= OiifrProgressPhases.INSTALL | OiifrProgressPhases.INSTALLPHASE2
                        | OiifrProgressPhases.SAVE_INVENTORY | OiifrProgressPhases.POSTINSTALLPHASE;
            if (m_bNeedLinkPhase)
            {
                m_phases |= PHASE_POSTLINK;
            }
            m_iLastPhase = PHASE_2;
            installWCCE.computeInstallProgressBytes(s_installList, bClusterPhaseNeeded);
            lInstallBytes = installWCCE.getInstallProgressBytes();
            m_lTotalProgressBytes += lInstallBytes;
            if (bClusterPhaseNeeded)
            {
                m_phases |= OiifrProgressPhases.CLUSTER;
                m_iLastPhase = OiifrProgressPhases.CLUSTER;
            }
            // The deinstall share is weighted at 30 percent of its component count. Example: 10
            // removes and 7 installs give deinstallCount 3 and nInstallPercent 7*100/10 = 70. With
            // 7000 install bytes the deinstall share is 7000/70*30 = 3000. Both divisions are
            // integer divisions, so results round down.
            if ((false == isLangAddOn) && (m_phases & PHASE_1) > 0)
            {
                //  Split the progress between deinstall and install by component count.
                int deinstallCount = (int)Math.max(1, s_vDeinstallCompList.size() * 0.30);
                int installCount = s_installList.size();
                int nInstallPercent = installCount * 100 / (deinstallCount + installCount);
                lDeinstallBytes = (lInstallBytes / nInstallPercent) * (100 - nInstallPercent);
            }
        }
        // The deinstall share joins the total only when a deinstall element exists; with no
        // install element it is just the component count.
        if ((false == isLangAddOn) && (deinstallWCCE != null))
        {
            deinstallWCCE.setDeinstallProgressBytes(lDeinstallBytes);
            m_lTotalProgressBytes += lDeinstallBytes;
        }
        if ((m_instSession instanceof OiicPullSession) && (false == isLangAddOn))
        {
            vInstallPhaseElements.addElement(new OiifwRemoteHomeSetupWCCE(m_instSession.getSessionContext()));
            nWizIndex++;
        }

        OiicSessionContext sessionContext = m_instSession.getSessionContext();
        int platGroup = OiixPlatform.getPlatGroup(OiixPlatform.getCurrentPlatform());
        // Pull sessions add these in order: save inventory, additional utility, updates and config
        // initialization, an optional cluster copy, cluster remote ops on platform group -3
        // outside lang add-on mode, and last cluster save inventory.
        if (m_instSession instanceof OiicPullSession)
        {
            nWizIndex++;
            vInstallPhaseElements.addElement(new OiicInstSaveInvWCCE(sessionContext,this));
            nWizIndex++;
            vInstallPhaseElements.addElement(new OiicAdditionalUtilityWCDE((OiicPullSession)m_instSession));
            nWizIndex++;
            vInstallPhaseElements.addElement(new OiicUpdatesForInstallWCCE((OiicPullSession)m_instSession));
            nWizIndex++;
            vInstallPhaseElements.addElement(new OiicConfigInitializeWCCE((OiicPullSession)m_instSession));
            // Boolean.getBoolean is true only when the system property oracle.installer.copy
            // equals "true", ignoring case.
            if (Boolean.getBoolean("oracle.installer.copy"))
            {
                nWizIndex++;
                OiifwClusterCopyWCCE oClusterCopyWCCE = new OiifwClusterCopyWCCE(sessionContext, nWizIndex, false);
		        // The cluster range is passed only when an install element exists. The local start
		        // time is taken during initialize(), not when doOperation() starts.
		        if (installWCCE != null)
		        {
		            oClusterCopyWCCE.setProgressRange(installWCCE.getClusterRange());
		        }
		        oClusterCopyWCCE.setLocalInstallStartTime(System.currentTimeMillis());
                vInstallPhaseElements.addElement(oClusterCopyWCCE);
            }
            if (platGroup == -3 && (false == isLangAddOn))
            {
                nWizIndex++;
                OiifwClusterRemoteOpsWCCE oClusterRemotOps = new OiifwClusterRemoteOpsWCCE(this);
                vInstallPhaseElements.addElement(oClusterRemotOps);
            }
            nWizIndex++;
            vInstallPhaseElements.addElement(new OiifwClusterSaveInventoryWCCE((OiicPullSession)m_instSession, -1));
        }
        else
        {
            // For other sessions, the copy element needs the session to be an OiicDeinstallSession
            // and the remove homes element needs an OiicDelSession; the casts fail otherwise.
            if (platGroup == -3)
            {
                nWizIndex++;
                vInstallPhaseElements.addElement(new OiifwClusterRemoteOpsWCCE(this));
            }
            if (Boolean.getBoolean("oracle.installer.copy"))
            {
                nWizIndex++;
                vInstallPhaseElements.addElement(new OiifwClusterCopyWCCE( sessionContext, nWizIndex, true, (OiicDeinstallSession)m_instSession));
            }
            nWizIndex++;
            vInstallPhaseElements.addElement(new OiicInstSaveInvWCCE(sessionContext,this));
            nWizIndex++;
            //
            //  Add a remove homes if necessary.
            //
            if (homesToRemove != null && homesToRemove.size() > 0)
            {
                vInstallPhaseElements.addElement(new OiifwRemoveHomesWCCE((OiicDelSession)m_instSession, -1));
            }
        }
        //
        //  Now, setup the condition iterator.
        //
        m_actionsPhaseIterator = new OiifbCondIterator(vInstallPhaseElements);
    }

    public int doOperation(boolean isBack)throws OiifbEndIterateException
    {
        m_bInstallInterrupted = false;
        OiicSessionInterfaceManager interfaceManager = OiicSessionInterfaceManager.getInterfaceManager();
        // Progress is set up before iterating; onDoneProgress is reached only when iterate returns
        // without throwing.
        interfaceManager.setupInstallProgress(this, m_phases, m_iLastPhase);
        interfaceManager.getProgressListener().setTotalBytes(m_lTotalProgressBytes);
        // Start time of this run, read by getInstallStartTime.
        m_lStartTime = System.currentTimeMillis();
        int retVal = m_actionsPhaseIterator.iterate(isBack);
        interfaceManager.getProgressListener().onDoneProgress();
        return retVal;
    }

    long getInstallStartTime()
    {
        return m_lStartTime;
    }

    public int getCurrentPhase()
    {
        return m_currentPhase;
    }

    public void setCurrentPhase(int phase)
    {
        m_currentPhase = phase;
    }

    public static int addActionSize(int sz)
    {
        // Returns the stored size plus sz without saving the sum.
        return s_iActionSize + sz;
    }

    public static int getActionSize()
    {
        return s_iActionSize;
    }

    public static void setActionSize(int actionSize)
    {
        s_iActionSize = actionSize;
    }

    public boolean needLinkPhase()
    {
        return m_bNeedLinkPhase;
    }
    
    private boolean isClusterPhaseNeeded()
    {
        // The value must be a String[] or the cast fails; the cluster phase is needed only when
        // that array is non-empty.
        String[] asRemoteNodes = (String[])m_instSession.getSessionContext().getVarValue("REMOTE_NODES");
        return (asRemoteNodes != null && asRemoteNodes.length > 0);
    }
    
    public boolean isSetupPhaseNeeded()
    {
        final String S_NOSETUP_PROPERTY = "oracle.installer.noSetup";
        boolean bRetVal = true;
        // Only "true", in any case, turns the setup phase off; a missing property counts as
        // "false".
        if (System.getProperty(S_NOSETUP_PROPERTY, "false").equalsIgnoreCase("true"))
                            
        {
            bRetVal = false;
        }
        return bRetVal;
    }

    /**
     * Return true if we need to do the "link or relink" phase on the
     * current platform.
     */
    private boolean isLinkPhaseNeeded()
    {
        final String S_NOLINK_PROPERTY = "oracle.installer.link";
        //
        //  Check to see if we were forced to do a no-link.
        //
        boolean retVal = false;
        // Only "false", in any case, turns linking off. Otherwise linking is needed only for
        // platform group -1, and every other group returns false.
        String  sTmp = System.getProperty(S_NOLINK_PROPERTY, "true");
        if (sTmp.equalsIgnoreCase("false"))
        {
            return retVal;
        }
        int curPlatId = OiixPlatform.getCurrentPlatform();
        int curPlatGroup = OiixPlatform.getPlatGroup(curPlatId);
        switch(curPlatGroup) {
            case -1:
                retVal = true;
                break;
        }
        return retVal;
    }

    /**
     * Dispose of resources associated with the operation.
     */
    public void dispose()
    {
        //
        //  Get rid of the condition iterator.
        //
        if (m_actionsPhaseIterator != null)
        {
            m_actionsPhaseIterator.dispose();
        }
    }

    public void synchInstallInventory(OiifrProgressActionListener progressListener) 
        throws OiifbEndIterateException
    {
        try {
            //
            //  Synchronize our install inventory.
            //
            progressListener.setStatus(OiixResourceBundle.getString("S_SYNCH_INVENTORY_WAIT"));
            OiiiInstallAreaControl iac = OiiiInstallAreaControl.getInstallAreaControl();
            iac.synchInstallInventory();
        }
        catch(IOException ioe) {
            throw new OiifbEndIterateException(ioe.getMessage());
        }
        catch(OiifbCancelException e) {
            throw new OiifbEndIterateException(e.getMessage());
        }
        progressListener.setStatus("");
    }

    public synchronized Object getSynchObject()
    {
        // Created lazily under this object's lock, so all callers get the same object.
        if (m_synchObject == null)
        {
            m_synchObject = new Object();
        }
        return m_synchObject;
    }
    
    /**This gets an instance of checkpoint session and sets it on
     * the current pull session.
     * 
     * @param checkPointLoc the checkpoint location
     * @param moduleName the module name
     */
    
    private void initializeCheckPointSession(String checkPointLoc, String moduleName){
        
    // The index session is attached only for pull sessions and only when the factory returns one;
    // other cases log nothing.
    if (checkPointLoc != null && moduleName != null){
        OicsICheckPointIndexSession cpis=
           OicsCheckPointFactory.getIndexSession(checkPointLoc, moduleName);
        if (m_instSession instanceof OiicPullSession) //Install or deinstall
        {
            OiicPullSession oPullSession = (OiicPullSession) m_instSession;
            if (oPullSession != null)
            {
                if (cpis != null)
                {
                    OiiolTextLogger.appendText("Checkpoint:Initializing checkpointindex session in oiifwactionsphasewcde.");
                    OiiolTextLogger.appendText("Checkpoint:Location is- "+ checkPointLoc);
                    oPullSession.setCheckPointIndexSessionObj(cpis);
                }
            }
        }
        
        
    } 
    }
    
    // ORACLE_BASE if set, else ORACLE_HOME/install if it exists, else ORACLE_HOME/inventory.
    private String computeCheckPointLoc(){
        String oracleBase=null;
        String oracleHome=null;
            // A null context leaves both values null, so the result is null; when set, both
            // variables must be Strings.
            if (m_instSession.getSessionContext() != null)
            {
             if(m_instSession.getSessionContext().getVarValue("ORACLE_BASE") != null)
                 oracleBase=(String)m_instSession.getSessionContext().getVarValue("ORACLE_BASE");
             if (m_instSession.getSessionContext().getVarValue("ORACLE_HOME") != null)
                 oracleHome=(String)m_instSession.getSessionContext().getVarValue("ORACLE_HOME");
            }
            if (oracleBase != null)
                    return oracleBase;
        // Example: with no ORACLE_BASE and an ORACLE_HOME of /u01/home that has no install
        // directory, the result is the native form of /u01/home/inventory, returned without
        // checking that it exists.
        if (oracleHome != null)
            {
                String temp=oracleHome;
                temp=OiixPathOps.getNativeForm(OiixPathOps.concatPath(temp, "install"));
                if (new File(temp).exists())
                    return temp;
                else
                { oracleHome=OiixPathOps.getNativeForm(OiixPathOps.concatPath(oracleHome, "inventory"));
                 
                }
                
                return oracleHome; 
            }
        
        return null;
    }
}
