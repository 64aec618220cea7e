/*
 * Drives an add-node session of the installer. The constructors run three steps in order: they
 * open the inventory, point the action log at its log area, and then resolve ORACLE_HOME to an
 * inventory home. That order matters, because initialize reads the inventory that setAreaControls
 * loads. initSession and initSessionWithDepEngine fill the session context with the source comps
 * file and the root.sh variables, then attach a dependency engine. getIterElements supplies the
 * ordered wizard pages, whose positions the public index constants name, while setupAccessObjects
 * registers the session with the UI manager and takes the inventory locks.
 */
package oracle.sysman.oii.oiic;

import java.io.File;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.Hashtable;
import java.util.Vector;

import oracle.sysman.oii.oiif.oiifb.OiifbEndIterateException;
import oracle.sysman.oii.oiif.oiifb.OiifbUIManager;
import oracle.sysman.oii.oiif.oiifw.OiifwAddNodePhaseWCDE;
import oracle.sysman.oii.oiif.oiifw.OiifwAddNodeSummaryWCDE;
import oracle.sysman.oii.oiif.oiifw.OiifwAddNodeWCDE;
import oracle.sysman.oii.oiif.oiifw.OiifwCloneDepCalcWCCE;
import oracle.sysman.oii.oiif.oiifw.OiifwClusterChecksWCCE;
import oracle.sysman.oii.oiif.oiifw.OiifwClusterHostNameCheckWCCE;
import oracle.sysman.oii.oiif.oiifw.OiifwWelcomeWCDE;
import oracle.sysman.oii.oiii.OiiiInstallAreaControl;
import oracle.sysman.oii.oiii.OiiiOracleHomeInfo;
import oracle.sysman.oii.oiii.OiiiTargetAreaControl;
import oracle.sysman.oii.oiio.oiiod.OiiodDepEngine;
import oracle.sysman.oii.oiio.oiiol.OiiolTextLogger;
import oracle.sysman.oii.oiip.oiipg.OiipgFileSystem;
import oracle.sysman.oii.oiip.oiipg.OiipgPathException;
import oracle.sysman.oii.oiip.oiipg.OiipgPropertyLoader;
import oracle.sysman.oii.oiis.OiisCompLoadingException;
import oracle.sysman.oii.oiis.OiisVariable;
import oracle.sysman.oii.oiit.OiitTargetLockNotAvailableException;
import oracle.sysman.oii.oiix.OiixFileOps;
import oracle.sysman.oii.oiix.OiixPathOps;
import oracle.sysman.oii.oiix.OiixPlatform;
import oracle.sysman.oii.oiix.OiixResourceBundle;
import oracle.sysman.oii.oiix.OiixTeePrintStream;

public class OiicAddNodeSession extends OiicPullSession
{
    // Don't make this true, unless debugging
    private final static boolean s_debug = false;

    private final static int s_debugCategory = 0x4;

    /**
     * Each index equals the position of its page in the Vector built by getIterElements. For
     * example, CLUSTER_CHECK_IND is 2 and the cluster checks element is the third one added, so
     * reordering pages there means updating these values.
     */
    public static final int WELCOME_IND = 0;
    public static final int ADDNODE_IND = 1;
    public static final int CLUSTER_CHECK_IND = 2;
    public static final int HOSTNAME_CHECK_IND = 3;
    public static final int ACCESS_SETUP = 4;
    public static final int CLONE_DEP_IND = 5;
    public static final int INST_SUMMARY_IND = 6;
    public static final int ADDNODE_PROGRESS_IND = 7;

    /**
     * Path relative to ORACLE_HOME, joined to the home by getReadmeLoc.
     */
    private static final String ADDNODE_README_LOC = "install/addnodereadme.txt";

    /**
     * Restores System.out and System.err through OiixTeePrintStream; an IOException during restore
     * is ignored, so this call never fails with one.
     */
    public void resetStreams ()
    {
        try {
            OiixTeePrintStream.restoreSystemOut();
            OiixTeePrintStream.restoreSystemErr();
        }
        catch (IOException oe) {
            // ignore it.
        }
    }

    /**
     * Builds the path from the ORACLE_HOME session variable, so the result is only meaningful once
     * that variable has a value; for a home of /u01/db it is that home with
     * install/addnodereadme.txt appended by concatPath.
     */
    protected String getReadmeLoc ()
    {
        String sOracleHome = (String)getSessionVarValue("ORACLE_HOME");
        return OiixPathOps.concatPath(sOracleHome, ADDNODE_README_LOC);
    }

    /**
     * setAreaControls(null) must run before initialize, because initialize looks up ORACLE_HOME in
     * m_installInv, which setAreaControls fills through setTargetAreaControl. Passing null lets
     * the inventory location come from the property loader.
     */
    public OiicAddNodeSession(OiicInstaller install, boolean silentMode)  throws OiifbEndIterateException {
        super(install, silentMode);
        this.setAreaControls(null);
        this.initialize();
    } // OiicAddNodeSession

    /**
     * Same as passing false for silentMode.
     */
    public OiicAddNodeSession(OiicInstaller install)  throws OiifbEndIterateException {
        this(install, false);
    } // OiicAdddNodeSession

    /**
     * After the superclass cleanup, clears the session that setupAccessObjects registered with
     * OiifbUIManager.
     */
    public void dispose() {
        super.dispose();
        OiifbUIManager.setSession(null);
    } // dispose

    /* dispose all WCDE/WCCE... not applicable for Bundles case */
    public void disposeUnusedUIObjects() {
    } // disposeUnusedUIObjects

    /**
     * Creates a fresh set of elements on each call, in the order the wizard walks them: welcome,
     * node selection, cluster prerequisite checks, hostname checks, remote access setup,
     * dependency and volume calculation, summary, then the add-node phase. The number given to
     * each constructor is its position plus one; the last phase element takes none.
     */
    public Vector getIterElements(){
        Vector iterEls = new Vector();

        /* adding the WCDE for Welcome Page in Pull Session */
        OiifwWelcomeWCDE welcome =  new OiifwWelcomeWCDE(m_sessionContext, 1);
        iterEls.addElement(welcome);

        OiifwAddNodeWCDE addNode = new OiifwAddNodeWCDE(m_sessionContext, 2);
        iterEls.addElement(addNode);

        // add OiifwClusterChecksWCCE for prereqs
        OiifwClusterChecksWCCE clsCheck = new OiifwClusterChecksWCCE(m_sessionContext, 3);
        iterEls.addElement(clsCheck);

        // add OiifwClusterHostNameCheckWCCE for hostname/ip prereqs
        OiifwClusterHostNameCheckWCCE hostCheck = new OiifwClusterHostNameCheckWCCE(m_sessionContext, 4);
        iterEls.addElement(hostCheck);

        // UI to setup access on other cluster nodes
        OiicInstAccessSetupWCCE setupAccess = new OiicInstAccessSetupWCCE(m_sessionContext, 5);
        iterEls.addElement(setupAccess);

        // calculate deps/volumes
        OiifwCloneDepCalcWCCE depCalc = new OiifwCloneDepCalcWCCE(m_sessionContext, 6);
        iterEls.addElement(depCalc);

        OiifwAddNodeSummaryWCDE summary = new OiifwAddNodeSummaryWCDE(m_sessionContext, 7);
        iterEls.addElement(summary);

        OiifwAddNodePhaseWCDE addnodeWCDE = new OiifwAddNodePhaseWCDE(m_sessionContext);
        iterEls.addElement(addnodeWCDE);
                
        return iterEls;
    } // getIterElements

    /**
     * Replaces any previous namespace table and context, so variables set on the old context are
     * dropped. The context is registered in the table before setVariables runs. In API mode only
     * the context, inventory location and session mode are set, and no dependency engine is
     * attached.
     */
    public void initSession() throws OiifbEndIterateException {
        // initialize session context and add session to name space table
        m_namespaceTable = new Hashtable();
        m_sessionContext = new OiicSessionContext(this);
        m_namespaceTable.put(m_sessionContext, new Hashtable());
        m_sessionContext.setVariables();
        setInventoryLocation(getInvLoc());

        this.setSessionMode("AddNode");

        if (!isAPIMode()) {
            OiisVariable homeVar = m_sessionContext.getVariable("ORACLE_HOME");
            OiisVariable fromLocVar = m_sessionContext.getVariable("FROM_LOCATION");

            String sHomeLoc = (String)homeVar.getValue();

            // A missing or empty ORACLE_HOME ends the session with exit code -2, the same code
            // used when the home is not in the inventory.
            if (sHomeLoc == null || sHomeLoc.equals("")) {
                String sErr = (String)OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_OH_LOCATION_NOT_SPECIFIED");
                OiicExitCode.setExitCode(-2);
                throw new OiifbEndIterateException(sErr);
            }
            // Failures while deriving FROM_LOCATION and the root.sh variables are only printed, so
            // the session keeps whatever values were set before the failure; the dependency engine
            // is still created afterwards.
            try {
                OiixPathOps.concatPath(sHomeLoc, "inventory");
                String sCompsFileLoc = OiiiInstallAreaControl.getXMLCompsFileLoc(sHomeLoc);

                fromLocVar.setValue(sCompsFileLoc);
                fromLocVar.setAdvice(true);

                OiisVariable oRootShLoc = m_sessionContext.getVariable("ROOTSH_LOCATION");
                oRootShLoc.setValue(OiixPathOps.concatPath(sHomeLoc, "root.sh"));
                oRootShLoc.setAdvice(true);

                OiisVariable oRootShStatus = m_sessionContext.getVariable("ROOTSH_STATUS");
                oRootShStatus.setValue(new Integer(3));
                oRootShStatus.setAdvice(true);
            }
            catch (Throwable e) {
                e.printStackTrace();
            }

            // create and set dependency engine.
            OiiodDepEngine depEngine = new OiiodDepEngine(this);
            this.setDepEngine(depEngine);
        } // !isAPIMode()
    } // initSession

    /**
     * cleanup Scratch path
     */
    public void cleanupScratchPath()
    {
        //blow away the scratch path directory
        String compLoc = System.getProperty("oracle.installer.scratchPath");
        // Recursively deletes the whole directory named by the oracle.installer.scratchPath system
        // property, after converting it to native path form.
        String cleanLoc = OiixPathOps.getNativeForm(compLoc);
        OiixFileOps.recdelete(new File(cleanLoc));
    }

    /**
     * release the reader lock
     */
   public void releaseReaderLock()
   {
      // Does nothing when no target area control is set; any exception while releasing is
      // swallowed, so callers never see a failure from this call.
      try {
         OiiiTargetAreaControl otac = this.getTargetAreaControl();
         if (otac != null)
            otac.releaseReaderLock();
      }
      catch (Exception e)
         {
            // ignore any exceptions here.
         }
   }

    /**
     * Runs at most once per session: when an inventory location is already recorded, it returns at
     * once and ignores sInvLoc. An explicit sInvLoc wins over the location file found by the
     * property loader. If both are null, a null location is recorded and no action logging is set
     * up.
     */
    public void setAreaControls(String sInvLoc) throws OiifbEndIterateException
    {
        String invLoc = getInvLoc();

        //Avoid InstallAreaControl init if it is already set
        if (invLoc != null)
            return;

        try
        {
            // compute inventory/comps file loc using property loader.
            OiipgPropertyLoader pl = new OiipgPropertyLoader();

            // an explicitly given inventory location takes preference
            invLoc =sInvLoc;

            if (invLoc == null)
                invLoc = pl.getLocationFileLoc();

            if (invLoc != null)
            {
                // The location must pass the writable check before the area control is
                // initialised; a failure arrives as OiipgPathException in the handler below.
                OiipgFileSystem.checkWritablePath(invLoc);

                OiiiInstallAreaControl.initAreaControl(invLoc);

                OiiiInstallAreaControl targetAreaControl = OiiiInstallAreaControl.getInstallAreaControl();
                m_installInv = targetAreaControl.getInstallInventory();
                // A missing inventory aborts before setInvLoc runs, so no location is recorded and
                // the next call tries again.
                if (m_installInv == null)
                {
                    invLoc = null;
                    String sMsg = (String)OiixResourceBundle.getString("S_INV_SETUP_ERR");
                    throw new OiifbEndIterateException(sMsg);
                }
                // Goes through the override in this class, which also refreshes m_installInv from
                // the same control.
                this.setTargetAreaControl(targetAreaControl);

                // set the logLoc to the installer log area
                String logLoc = targetAreaControl.genFileSysLoc("logs");


                // set the log name for the add node actions log.
                OiiolTextLogger.setLogLoc(logLoc, "addNodeActions");
                // display the installer version at the beginning of the log file
                OiiolTextLogger.appendText((String)OiixResourceBundle.getString("S_TL_INSTVER")+
                                           OiicBaseApp.getInstallerVersion().toString() + System.getProperty("line.separator"));
            }
            this.setInvLoc(invLoc);

            // do not display the log location unless asked to skip it
            if (!Boolean.getBoolean("oracle.installer.ignoreLogMsg"))
            {
                String logStr = (String)OiixResourceBundle.getString("S_LOG_LOC_PROMPT");
                String curLogFile = OiiolTextLogger.getCurLogFileName();
                if (curLogFile != null && !curLogFile.equals(""))
                {
                    String[] arr = {curLogFile};
                    OiiolTextLogger.writeMessageToConsole(MessageFormat.format(logStr, arr));
                }
            }
        }
        catch (IOException e)
        {
            // An I/O failure is not fatal here: the session carries on with a null inventory
            // location.
            invLoc = null;
            this.setInvLoc(invLoc);
        }
        catch(OiipgPathException pge)
        {
            // For an invalid path, the file at invLoc is deleted before the error is raised; every
            // path exception then ends setup with S_INV_START_SETUP_ERR naming the location.
            if (pge.getLevel() == OiipgPathException.INVALID_PATH)
        {
            // delete the invalid invLoc path.
            java.io.File f = new java.io.File(invLoc);
            f.delete();
        }

            Object[] args = {invLoc};
            String sMsg = (String)OiixResourceBundle.getString("S_INV_START_SETUP_ERR", args);
            throw new OiifbEndIterateException(sMsg);
        }
    } // setAreaControls


    /**
     * Set the target area control for the session.
     * @param targetAreaControl - target area control for this install
     */
    protected void setTargetAreaControl(OiiiTargetAreaControl targetAreaControl) 
    {
       // The argument must be an OiiiInstallAreaControl, since it is cast to read the inventory
       // cached in m_installInv.
       super.setTargetAreaControl(targetAreaControl);

       m_installInv = ((OiiiInstallAreaControl)targetAreaControl).getInstallInventory();

    } // setTargetAreaControl
 
    /**
     * Registers the session with the UI manager first. Only when a target area control exists does
     * it take the inventory locks, and it takes them before initialising the actions phase; a lock
     * that cannot be taken surfaces as OiitTargetLockNotAvailableException. Superclass setup and
     * platform optimisation follow.
     */
    public void setupAccessObjects() throws IOException, ClassNotFoundException,
                                              OiisCompLoadingException,
                                              OiitTargetLockNotAvailableException
    {
        // register this session with the UI manager
        OiifbUIManager.setSession(this);

        if (getTargetAreaControl() != null)
        {
            // get the lock(s) for the install operation.
            grabLocks();

            // initialize the action phase
            getPgActionsPhase().initialize();
        }

        super.setupAccessObjects();

        // optimize the ui platform.
        OiixPlatform.optimize();

    } // setupAccessObjects

    /**
     * Returns null before a session context exists instead of failing.
     */
    public OiisVariable getSessionVariable (String varName)
    {
        if (m_sessionContext != null)
            return m_sessionContext.getVariable(varName);

        return null;
    } // getSessionVariable

    void disposePreStateObjects() {
        OiicSessionInterfaceManager.getInterfaceManager().disposePreStateChangeElements();
    } // disposePreStateObjects

    /**
     * Collection of the object runs dispose, so the UI manager session is cleared then as well.
     */
    public void finalize() {
        this.dispose();
    } // finalize

    /**
     * Uses the runtime class, so a subclass reports its own name; for this class it is
     * oracle.sysman.oii.oiic.OiicAddNodeSession.
     */
    public String getName() {
        return this.getClass().getName();
    } // getName

    /**
     * A failing superclass initialisation is logged and mapped to exit code -1 before being
     * rethrown. Outside API mode, ORACLE_HOME must name a home in m_installInv, whose index
     * becomes the session's home index; otherwise it exits with -2 and S_ERROR_ORACLE_HOME.
     */
    public void initialize() throws OiifbEndIterateException {
        try {
            // initialize the session context and add the session to the
            // name space table
            super.initialize();
        } catch (OiifbEndIterateException ee) {
            OiiolTextLogger.appendText(ee.getMessage());
            OiicExitCode.setExitCode(-1);
            throw ee;
        }

        if (!isAPIMode()) {
            OiisVariable homeVar = m_sessionContext.getVariable("ORACLE_HOME");
            String sHomeLoc = (String)homeVar.getValue();

            // set log location from oracle_home
            OiiiOracleHomeInfo homeInfo = (OiiiOracleHomeInfo)m_installInv.getHomeWithLocation((String)(homeVar.getValue()));
            if (homeInfo == null)
            {
                String[] args = {(String)homeVar.getValue()};
                String sErr = (String)OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_ERROR_ORACLE_HOME", args);
                OiicExitCode.setExitCode(-2);
                throw new OiifbEndIterateException(sErr);
            }
            setOHIndex(homeInfo.getIndex());

            // LOG_LOCATION becomes the home joined with cfgtoollogs; errors here are printed and
            // ignored, since the home index is already set.
            try {
                OiisVariable logLocVar = m_sessionContext.getVariable("LOG_LOCATION");
                logLocVar.setValue(OiixPathOps.concatPath(sHomeLoc, "cfgtoollogs"), true);

                // set the location for the Configuration tools log and dump
                OiiolTextLogger.setConfigLogLoc(sHomeLoc);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } // !isAPIMode()
    } // initialize


    /**
     * initialize the session for use when the dep engine is used to gather the data.
     */
    public void initSessionWithDepEngine() throws OiifbEndIterateException {

        // deal with Oracle Home stuff.
        OiisVariable homeVar = m_sessionContext.getVariable("ORACLE_HOME");
        // Reads the existing m_sessionContext and m_installInv, so both must already be set up.
        // Unlike initSession it has no API-mode check, and it repeats the home lookup and log
        // setup that initialize performs.
        OiisVariable fromLocVar = m_sessionContext.getVariable("FROM_LOCATION");

        String sHomeLoc = (String)homeVar.getValue();

        if (sHomeLoc == null || sHomeLoc.equals("")) {
            String sErr = (String)OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_OH_LOCATION_NOT_SPECIFIED");
            OiicExitCode.setExitCode(-2);
            throw new OiifbEndIterateException(sErr);
        }
        try {
            OiixPathOps.concatPath(sHomeLoc, "inventory");
            String sCompsFileLoc = OiiiInstallAreaControl.getXMLCompsFileLoc(sHomeLoc);

            fromLocVar.setValue(sCompsFileLoc);
            fromLocVar.setAdvice(true);

            OiisVariable oRootShLoc = m_sessionContext.getVariable("ROOTSH_LOCATION");
            oRootShLoc.setValue(OiixPathOps.concatPath(sHomeLoc, "root.sh"));
            oRootShLoc.setAdvice(true);

            OiisVariable oRootShStatus = m_sessionContext.getVariable("ROOTSH_STATUS");
            oRootShStatus.setValue(new Integer(3));
            oRootShStatus.setAdvice(true);
        }
        catch (Throwable e) {
            e.printStackTrace();
        }

        // create and set dependency engine.
        OiiodDepEngine depEngine = new OiiodDepEngine(this);
        this.setDepEngine(depEngine);

        // ORACLE_HOME is read again after the dependency engine is created; the home must be in
        // the inventory, or the session ends with exit code -2.
        homeVar = m_sessionContext.getVariable("ORACLE_HOME");
        sHomeLoc = (String)homeVar.getValue();

        OiiiOracleHomeInfo homeInfo = m_installInv.getHomeWithLocation((String)(homeVar.getValue()));

        if (homeInfo == null)
        {
            String[] args = {(String)homeVar.getValue()};
            String sErr = (String)OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_ERROR_ORACLE_HOME", args);
            OiicExitCode.setExitCode(-2);
            throw new OiifbEndIterateException(sErr); 
        }


        setOHIndex(homeInfo.getIndex());

        try {
            OiisVariable logLocVar = m_sessionContext.getVariable("LOG_LOCATION");
            logLocVar.setValue(OiixPathOps.concatPath(sHomeLoc, "cfgtoollogs"), true);

            // set the location for the Configuration tools log and dump
            OiiolTextLogger.setConfigLogLoc(sHomeLoc);
        } catch (Exception e) {
            e.printStackTrace();
        }
    } // initSessionWithDepEngine

} // OiicAddNodeSession
