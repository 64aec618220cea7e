package oracle.sysman.oii.oiic;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.LineNumberReader;
import java.io.PrintWriter;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Map;
import java.util.Vector;

import oracle.sysman.oic.oics.OicsICheckPointIndexSession;
import oracle.sysman.oii.oiif.oiifb.OiifbCancelException;
import oracle.sysman.oii.oiif.oiifb.OiifbCondIterator;
import oracle.sysman.oii.oiif.oiifb.OiifbEndIterateException;
import oracle.sysman.oii.oiif.oiifb.OiifbWizOperation;
import oracle.sysman.oii.oiif.oiifm.OiifmGraphicInterfaceManager;
import oracle.sysman.oii.oiif.oiifm.OiifmMainFrame;
import oracle.sysman.oii.oiif.oiifw.OiifwActionsPhaseWCDE;
import oracle.sysman.oii.oiif.oiifw.OiifwWizDialog;
import oracle.sysman.oii.oiig.OiigAuthDetails;
import oracle.sysman.oii.oiig.OiigLoginFailedException;
import oracle.sysman.oii.oiig.OiigPubClient;
import oracle.sysman.oii.oiig.OiigRemoteException;
import oracle.sysman.oii.oiig.OiigServerConfig;
import oracle.sysman.oii.oiig.OiigSourceConfigs;
import oracle.sysman.oii.oiig.OiigStgAreaInfo;
import oracle.sysman.oii.oiii.OiiiAreaInventory;
import oracle.sysman.oii.oiii.OiiiCompIDPool;
import oracle.sysman.oii.oiii.OiiiCompInstallID;
import oracle.sysman.oii.oiii.OiiiCompInvEntry;
import oracle.sysman.oii.oiii.OiiiInstallAreaControl;
import oracle.sysman.oii.oiii.OiiiInstallCompInvEntry;
import oracle.sysman.oii.oiii.OiiiInstallInventory;
import oracle.sysman.oii.oiii.OiiiLibInvEntry;
import oracle.sysman.oii.oiii.OiiiLibType;
import oracle.sysman.oii.oiii.OiiiLibraryID;
import oracle.sysman.oii.oiii.OiiiLibraryIDPool;
import oracle.sysman.oii.oiii.OiiiOracleHomeInfo;
import oracle.sysman.oii.oiii.OiiiPatchSetInstallID;
import oracle.sysman.oii.oiii.OiiiSessionCloneVars;
import oracle.sysman.oii.oiii.OiiiSourceAccess;
import oracle.sysman.oii.oiii.OiiiStageCompInvEntry;
import oracle.sysman.oii.oiii.OiiiStageInventory;
import oracle.sysman.oii.oiii.OiiiTargetAreaControl;
import oracle.sysman.oii.oiii.OiiiVersion;
import oracle.sysman.oii.oiil.OiilNativeException;
import oracle.sysman.oii.oiio.oiiod.OiiodDepEngine;
import oracle.sysman.oii.oiio.oiiol.OiiolCopyLogInfo;
import oracle.sysman.oii.oiio.oiiol.OiiolTextLogger;
import oracle.sysman.oii.oiip.oiipg.OiipgActionsPhase;
import oracle.sysman.oii.oiip.oiipg.OiipgCFSDriveCheck;
import oracle.sysman.oii.oiip.oiipg.OiipgFileSystem;
import oracle.sysman.oii.oiip.oiipg.OiipgPathException;
import oracle.sysman.oii.oiip.oiipg.OiipgPropertyLoader;
import oracle.sysman.oii.oiip.osd.unix.OiipuUnixOps;
import oracle.sysman.oii.oiis.OiisActionLibLoader;
import oracle.sysman.oii.oiis.OiisAdvisedValue;
import oracle.sysman.oii.oiis.OiisCompContext;
import oracle.sysman.oii.oiis.OiisCompInstallation;
import oracle.sysman.oii.oiis.OiisCompJarInfo;
import oracle.sysman.oii.oiis.OiisCompJarLoader;
import oracle.sysman.oii.oiis.OiisCompLoadingException;
import oracle.sysman.oii.oiis.OiisCompProperties;
import oracle.sysman.oii.oiis.OiisDialogLibLoader;
import oracle.sysman.oii.oiis.OiisLibraryLoader;
import oracle.sysman.oii.oiis.OiisPatchSetInstallation;
import oracle.sysman.oii.oiis.OiisQueryLibLoader;
import oracle.sysman.oii.oiis.OiisStagedCompHelper;
import oracle.sysman.oii.oiis.OiisVarSettingException;
import oracle.sysman.oii.oiis.OiisVariable;
import oracle.sysman.oii.oiis.OiisVariableOwner;
import oracle.sysman.oii.oiit.OiitTargetLockNotAvailableException;
import oracle.sysman.oii.oiix.OiixDebug;
import oracle.sysman.oii.oiix.OiixFileOps;
import oracle.sysman.oii.oiix.OiixJarClassLoader;
import oracle.sysman.oii.oiix.OiixLanguage;
import oracle.sysman.oii.oiix.OiixOraparam;
import oracle.sysman.oii.oiix.OiixPathOps;
import oracle.sysman.oii.oiix.OiixPlatform;
import oracle.sysman.oii.oiix.OiixProgressListener;
import oracle.sysman.oii.oiix.OiixResourceBundle;
import oracle.sysman.oii.oiix.OiixTeePrintStream;
import oracle.sysman.oii.oiix.OiixUtilityOps;
import oracle.sysman.oii.oiix.OiixVectorOps;

/**
       The OiicPullSession is an abstract class that provides the basic
    infrastructure for managing the installation flow of a particular
    component installation.  It maintains control of the access areas, the 
    iteration of the interview components, creates the necessary 
    log areas, and maintains the data and installation plan for the 
    installed components. 
 */

public abstract class OiicPullSession implements OiifbWizOperation,
        OiicInstallTimeSession, OiicClusterNodeList ,OiicISession {

  // constants

  /** constant for session type is install     */
  public static final int INSTALL_SESSION = 1;
  /** constant for session type is deinstall     */
  public static final int DEINSTALL_SESSION = 2;

  // directory level upto which all the library directories plus the manifest
  // file to be deleted
  private static final int DIR_LEVEL_TO_BE_DELETED = 4;

  // debug

  /** debug mode
   */
  private static final boolean s_debug                   = false;
  private static final int     s_debugCategory           = 4;

  private static Boolean       m_silentMode              = null;
  private static Boolean       m_bLangAddonMode          = null;
  private static Boolean       m_bRecordMode             = null;
  private static String        m_sRecordModeFileName     = null;
  private static String        m_sRegistrationKey        = null;

  /* session mode constants. Not only store these in the session context
   * but also as static variables.
   */
  private static Boolean       s_bCloneMode              = null;
  private static Boolean       s_bInstallMode            = null;
  private static Boolean       s_bAddNodeMode            = null;
  /*
   * For detaching. This flag denotes that the OUI is being called from 
   * from install from INSTALL MEDIA.
   */
  private static char          s_cInstallFromCDStatus    = 'N';
  // libraries IDs are cached for future use
  private static OiiiLibraryID m_fileActionID            = null;
  private static OiiiLibraryID m_unixActionID            = null;
 
  private static Boolean       m_bDebugMode              = null;

  // other members
  protected OiiiSourceAccess      m_sourceAccess           = null;
  private OiiiTargetAreaControl m_targetAreaControl      = null;
  protected OiiiInstallInventory m_installInv             = null;
  private String m_sInvLoc                                = null;
  protected OiiodDepEngine       m_depEngine              = null;
  private Vector                m_availTopLevelIDs        = null;
  /** 
   * Conditional iterator over the interview elements of this session
   */
  protected OiifbCondIterator     m_iter                   = null;
  protected OiicSessionPlan       m_sessionPlan            = null;
  /** Suppressed source flag */
  private boolean               m_bSuppressedSource       = false;
  /** OiigSourceConfigs for the session */
  private OiigSourceConfigs      m_srcCfgs                 = new OiigSourceConfigs();

  // variable/namespace relationships.

  /** 
   * this table is keyed by OiisVariableOwner and stores Tables for each 
   * OiisVariableOwner.  These 'sub' Tables are storing OiisAdvisedValues
   * keyed by an OiisVariable.
   */
  protected Hashtable       m_namespaceTable         = null;

  /** OiicSessionContext */
  protected OiicSessionContext     m_sessionContext         = null;
  /** Vector of volume information. */
  private Vector m_vVolumes = null;

  static OiiiCompInstallID sessionContextID = null;

  // ID identifying the session context itself
  static {
    OiiiVersion ver = new OiiiVersion("0.0.0.0.0");
    OiiiVersion replver = new OiiiVersion("0.0.0.0.0");
    sessionContextID = new OiiiCompInstallID("oracle.sysman.installer.session", ver,
                                             new Vector(), replver, 1, 0, 0, false);
  }

  // Home Index Information. Added for Clustering Changes
  private int m_ohIndex = 0;
  private int m_appltopIndex = 0;

  // each installer/deinstaller has an actions phase for post installation/
  // deinstall
  private OiipgActionsPhase m_pgActions = null;
  /** Vector that contains the End-of-Install related msgs.*/
  private Vector m_endMsgs = null;
  /** Flag to indicate if the end of install messages are saved */
  private boolean m_bInstallReadmeSaved = false;

  private OiifwActionsPhaseWCDE m_actionsPhase = null;

  /* Post Installation Phase */
  private OiicInstPostActionsPhase m_instPostActionsPhase = null;

  // mappings for the comp->lib and comp->library loader
  private Vector     m_IDsToComps      = null;
  private Hashtable  m_IDsToPSets      = null;
  protected Hashtable[] m_IDsToLibLoaders = null;

  /** Session Log Location relative to Oracle Homedir */
  public static final String s_logLocRelToOH = "cfgtoollogs/oui/";

  /** Inventory Logs directory name */
  public static final String s_invLogLoc = "logs" + '/';

  /** Publisher client */
  private OiigPubClient    m_pubClient        = null;
  /** Selected Authentication Categories */
  private Vector             m_authCats         = null;
  /** Publisher Server Configuration */
  private OiigServerConfig m_svrCfg              = null;
  /** flag set if session is publisher type */
  private boolean          m_publisherSession = false;

  /** 
   * Flag indicates if installation succeeded or failed
   */
  private boolean m_bSuccessfulInstallation = false;

  /**
   * Flag stays true until setSuccessfullInstallation(boolean) is called
   */
  private boolean m_bSuccessDefault = false;

  /** 
   * Flag indicates if optional tool command exit value
   * was 0 or !0 
   */
  private boolean m_bSuccessfulOptionalTools = false;

  /** 
   * Flag indicates if recommended tool command exit value
   * was 0 or !0 
   */
  private boolean m_bSuccessfulRecommendedTools = false;

  /** 
   * Flag indicates if remote operation exit value
   * was 0 or !0 
   */
  private boolean m_bSuccessfulRemoteInstallation = true;

  /* Reboot information */
  private OiicInstallReboot m_reboot = null;
  /** Vector exit Tools information */
  private Vector m_vOnRebootExitTools = null;

  // Locks
  /** Maintains info on lock status */
  private boolean m_bLockGrabbed = false;

  /** Flag indicating whether InstRoot is needed */
  private boolean m_bInstRootSHNeeded = false;

  /** Name of the file containing the end of install messages. */
  private static final String INSTALL_README_LOC = "install/readme.txt";
  private boolean m_bAutoOUI = false;

  private boolean m_isAddComps = false;

  private boolean m_bDirtyPanelStatus = false;

  /* Source change information*/
  private char m_cHasSourceChanged = 'N';
  private String m_sSourceLocationOld = null;

  private HashMap m_hmBackedupTemplates;

  private boolean m_bDeleteLibsCopied;

  private ArrayList m_vInstantiates = null;
  // set to true if it's for a new oracle home.

  protected boolean m_bNewOraclHome;

  private boolean m_bFailedForStgVersionChk = true;

  private OicsICheckPointIndexSession checkPointSessionObj = null;

  private String DEFAULT_RECORD_FILE_DIR = new StringBuffer().append("inventory")
          .append(File.separator).append("response").toString();
  private String RESP_FILE_EXTN = ".rsp";

  private String m_sDefaultRecordFileName = null;

  private static boolean m_bRemoteOperationSuccess = true;

  /**
   * Sets the Boolean value to see whether user want to install in new Oracle Home or not.
   */

  public void setNewOraclHome(boolean val) {
    m_bNewOraclHome = val;
  }

  /**
   * returns true if the old Oracle Home is not selected.
   * 
   */
  public boolean isNewOraclHome() {
    return m_bNewOraclHome;
  }

  public Hashtable getOhLocName() {
    return m_oOhLocName;
  }

  public Hashtable getCopiedLibs() {
    return m_oCopiedLibs;
  }

  public boolean isInstallInProgress() {
    return m_bInstallInProgress;
  }

  protected OiicPullSession(OiicInstaller installer, boolean silentMode) {
    /* initialize the global flags */
    m_silentMode = OiixUtilityOps.booleanValueOf(silentMode);
    m_availTopLevelIDs = new Vector();
    m_bSuppressedSource = Boolean.getBoolean("oracle.installer.suppressedSource");
    m_pgActions = new OiipgActionsPhase(this);
    m_endMsgs = new Vector(1, 1);
    m_bDeleteLibsCopied = false;
    m_oOhLocName = new Hashtable();
    m_oCopiedLibs = new Hashtable();
    m_bInstallInProgress = false;

    m_IDsToComps = new Vector();
    m_IDsToPSets = new Hashtable();

    // There is one loader table for each library type: 0 for action, 1 for query and 2 for dialog.
    m_IDsToLibLoaders = new Hashtable[3];

    for (int i = 0; i < 3; i++) {
      m_IDsToLibLoaders[i] = new Hashtable();
    }

    //Do base level optimization of all comp and library IDs
    //Optimization will be turned off later on in some subclasses
    OiiiCompInstallID.setShouldOptimize(true);
    OiiiLibraryID.setShouldOptimize(true);

    // Initialize the session plan
    setSessionPlan(new OiicInstallPlan());

    m_bSuccessfulInstallation = false;
    m_bSuccessfulOptionalTools = true; // Assume optional tools did run okay.
    m_bSuccessfulRecommendedTools = true; // Assume recommended tools did run
                                            // okay.
    // defaulted until setSuccessfullInstallation(boolean) is called
    // explicitly
    m_bSuccessDefault = true;
    readOnRebootExitConfigTools();

  }

  /**
   * This method is used to check whether it's in addLanguage mode or not by
   * reading the system property "oracle.installer.addLangs" which should be
   * set when session starts up.
   * 
   * @return true if it is in addLanguage mode
   */
  public static boolean isLangAddonMode() {
    if (m_bLangAddonMode == null) {
      m_bLangAddonMode = new Boolean(Boolean.getBoolean("oracle.installer.addLangs"));
    }

    return m_bLangAddonMode.booleanValue();
  }

  /**
   * This method is used to reset whether it's in addLanguage mode. Called by
   * unit test suite to reset login so that it can be re-initialized with a new
   * setting
   */
  public static void resetLangAddonMode() {
    m_bLangAddonMode = null;
    s_bInstallMode = null;
  }

  /**
   * Creates a namespace (Hashtable) for each given OiisVariableOwner,
   * keeping the session variables namespace.
   * 
   * @param voArr
   *            Array of component namespaces
   */
  public void createComponentNamespaces(Vector voArr) {
    int numNamespaces = voArr.size();
    // The session's own namespace is carried over. Every component namespace is rebuilt empty,
    // which drops all earlier component bindings.
    Hashtable sessionVars = (Hashtable) m_namespaceTable.get(m_sessionContext);
    m_namespaceTable = new Hashtable(numNamespaces + 1);
    m_namespaceTable.put(m_sessionContext, sessionVars);
    Enumeration e = voArr.elements();
    while (e.hasMoreElements()) {
      OiisVariableOwner vo = (OiisVariableOwner) e.nextElement();
      m_namespaceTable.put(vo, new Hashtable());
    }
  }

  /**
   * Binds a OiisAdvisedValue to a session variable
   * 
   * @param varName
   *            name of the session variable
   * @param val
   *            the value to be bound to the session var
   * @exception OiisVarSettingException
   *                when a problem arises during the binding of the value to the
   *                variable
   */
  public void bindSessionVariable(String varName, OiisAdvisedValue val)
                                                                      throws
                                                                      OiisVarSettingException {
    OiisVariable v = m_sessionContext.getVariable(varName);

    // A validation cancel is only printed, and the value is bound anyway.
    try {
      v.validate(val.getValue());
    } catch (OiifbCancelException ce) {
      ce.printStackTrace();
    }

    Hashtable ns = (Hashtable) m_namespaceTable.get(m_sessionContext);
    ns.put(v, val);
  }

  /**
   * Unbinds (removes) an OiisVariable and it's value
   * 
   * @param varName
   *            the name of the variable to remove
   */
  public void unbindSessionVariable(String varName) {
    OiisVariable v = m_sessionContext.getVariable(varName);

    Hashtable ns = (Hashtable) m_namespaceTable.get(m_sessionContext);
    ns.remove(v);
  }

  /**
   * Gets an OiisAdvisedValue for a given OiisVariableOwner and OiisVariable
   * 
   * @param vo
   *            the OiisVariableOwner for the variable in question
   * @param v
   *            the OiisVariable in question
   * @return the OiisAdvisedValue given the OiisVariableOwner and OiisVariable
   *         pair, or null if no OiisAdvisedValue can be found
   */
  public OiisAdvisedValue getVariableBinding(OiisVariableOwner vo,
                                             OiisVariable v) {
    if ((vo == null) || (v == null)) {
      return null;
    }

    if (!m_namespaceTable.containsKey(vo)) {
      return null;
    }

    Hashtable ns = (Hashtable) m_namespaceTable.get(vo);
    return (OiisAdvisedValue) ns.get(v);
  }


  /**
   Finalize method to clean up unallocated resources.
   */
  protected void finalize() {}


  public void disposeAccessLocks() {
    if (m_sourceAccess != null) {
      m_sourceAccess.dispose();
      m_sourceAccess = null;
    }
  }

  /**
   * Dispose the session
   */
  public void dispose() {

    // releases any locks
    disposeAccessLocks();

    // clean up the post-installation areas
    if (null != m_pgActions) {
      m_pgActions.dispose();
      m_pgActions = null;
    }
    if (m_actionsPhase != null) {
      m_actionsPhase = null;
    }

    //clean up the libraries.
    m_fileActionID = null;
    m_unixActionID = null;

    // disconnect the iterator
    if (m_iter != null) {
      m_iter.dispose();
      m_iter = null;
    }

    // context
    m_sessionContext = null;

    // dependency engine
    m_depEngine = null;

    // installation inventory
    m_installInv = null;

    // endMsg remove
    m_endMsgs = null;

    if (m_sessionPlan != null) {
      m_sessionPlan.dispose();
      m_sessionPlan = null;
    }

    // detach/delete the component installations
    m_IDsToComps.removeAllElements();

    // detach/delete the patch set installations
    m_IDsToPSets.clear();

    // detach/delete the library loaders
    try {
      clearAllLibLoaders();

      for (int i = 0; i < m_IDsToLibLoaders.length; i++) {
        m_IDsToLibLoaders[i].clear();
      }
    } catch (Exception ex) {}

    m_IDsToComps = null;
    m_IDsToPSets = null;
    m_IDsToLibLoaders = null;

    // Reboot cleanup
    m_reboot = null;

    // clear the pool
    OiiiCompIDPool.getInstance().clearPool();
    OiiiLibraryIDPool.getInstance().clearPool();

    // OiixPathOps's global string data
    OiixPathOps.dispose();

    // clear the cluster node info
    OiicClusterInstallInfo.dispose();
    
    /*
     * Disposing statics created for CFS Drive Check if IGNORECLUSTER is not
     * TRUE.
     */
    String val = OiixOraparam.getOraparamProfileString("IGNORECLUSTER", "false");
    if (!val.equalsIgnoreCase("true")) {
      OiipgCFSDriveCheck.dispose();
    }

    if (null != m_hmBackedupTemplates) {
      m_hmBackedupTemplates.clear();
      m_hmBackedupTemplates = null;
    }

  }

  /** Method to clear libLoaders corresponding to a libType 
   * @param libType libType corresponds to Action , Dialog ,Query
   */
  public void clearLibLoaders(int libType) {
    if (OiiiLibType.validType(libType)) {
      m_IDsToLibLoaders[libType].clear();
    }
  }

  /** Method to clear libLoaders for all libType.
   */
  public void clearAllLibLoaders() {
    for (int i = 0; i < m_IDsToLibLoaders.length; i++) {
      int size = m_IDsToLibLoaders[i].size();
      Enumeration em = m_IDsToLibLoaders[i].keys();

      // Keys are taken from an enumeration while entries are being removed. The loop is bounded by
      // the size read up front, so it runs exactly once per key that was present at the start.
      for (int j = 0; j < size; j++) {
        OiisLibraryLoader l = (OiisLibraryLoader) m_IDsToLibLoaders[i].remove(em.nextElement());
        l.unload();
        l = null;
      }
    }
    System.gc();
  }
  /**
   * Sets the flag for whether the Libraries should be deleted.
   * @param val -True if libraries are to be deleted else false.
   **/
  public void setDeleteLibsCopied(boolean val) {
    m_bDeleteLibsCopied = val;
  }

  protected Hashtable m_oOhLocName;
  protected Hashtable m_oCopiedLibs;
  private boolean m_bInstallInProgress;
  static final int WAIT_TIME = 10;

  /**
   * reset the parameters for every session so as to allow for deletion of
   * old files ( older than the session ) Note: Calls must be after
   * deleteUnusedLibs() and deleteUnusedOHData for the previous session. But,
   * must be made before the next session's files are registered.
   */
  public void resetParams() {
    // clear the old homelocations info.
    m_oOhLocName.clear();
    // clear the information of copied libraries.
    m_oCopiedLibs.clear();
    // set the status to deleted
    m_bInstallInProgress = true;
  }

  /**
   * This function holds information regarding the listOfInstantiates
   * 
   * @param list
   *           
   */
  public void setListInstantiates(ArrayList list) {
    m_vInstantiates = list;
  }

  /**
   * This function retrieves the listOfInstantiates
   * 
   * @return the listOfInstantiates
   */
  public ArrayList getListInstantiates() {
    return m_vInstantiates;
  }

  /**
   * if there is any data ie libraries, files etc. inside the installation
   * directory not used by the installer, delete all these for all Oracle Homes
   *
   * @param oracleHomeString location of the home.
   */
  public void deleteUnusedOHData(String oracleHomeString) {
    Hashtable homes = getOhLocName();
    int nHomeCount = homes.size();

    Enumeration locs = homes.keys();

    boolean excludeHome = false;
    File[] excludeDirs = new File[2];
    if (oracleHomeString != null && oracleHomeString.length() != 0) {
      excludeDirs[0] = new File(oracleHomeString);
      String homeInv = OiixPathOps.getNativeCanonicalPath(OiixPathOps.concatPath(oracleHomeString,
                                                                                 "inventory"));
      excludeDirs[1] = new File(homeInv);
      excludeHome = true;
    }

    for (int i = 0; i < nHomeCount; i++) {
      String[] ohInfo = (String[]) homes.get(locs.nextElement());
      String OHLoc = ohInfo[0];

      if (!OHLoc.equals("")) {
        OHLoc = OiixPathOps.getNativeForm(OHLoc);
        File dir = new File(OHLoc);
        String scratch = System.getProperty("oracle.installer.scratchPath");
        scratch = OiixPathOps.getStandardForm(scratch);
        if (excludeHome) {
          String delDir = OiixPathOps.getStandardForm(OHLoc);
          // Directories under the scratch path are never deleted. When a home is given, that home
          // and its inventory directory are excluded from the recursive delete.
          if (!delDir.startsWith(scratch)) {
            OiiolTextLogger.appendText("recdelete: " + OHLoc + " excluding: "
                    + excludeDirs[0].getAbsolutePath() + " "
                    + excludeDirs[1].getAbsolutePath());
            OiixFileOps.recdeleteExcludeFiles(dir, excludeDirs);
          }
        } else {
          String delDir = OiixPathOps.getStandardForm(OHLoc);
          if (!delDir.startsWith(scratch)) {
            OiiolTextLogger.appendText("recdelete: " + OHLoc);
            OiixFileOps.recdelete(dir);
          }
        }
      }
    }
  }

  /**
   Deletes the libraries copied during the session that lie outside the
   scratch path, together with their parent directories.
   */
  public void deleteUnusedLibs() {
    Hashtable entries = getCopiedLibs();
    int num = entries.size();

    Enumeration indices = entries.elements();

    for (int i = 0; i < num; i++) {
      Vector libsCopied = (Vector) (indices.nextElement());
      int numLibs = libsCopied.size();

      for (int j = 0; j < numLibs; j++) {
        String libPath = (String) libsCopied.elementAt(j);
        libPath = OiixPathOps.getNativeForm(libPath);

        String scratch = System.getProperty("oracle.installer.scratchPath");
        scratch = OiixPathOps.getStandardForm(scratch);
        String delFile = OiixPathOps.getStandardForm(libPath);

        // Only libraries outside the scratch path are deleted. Their parent directories are then
        // pruned up to DIR_LEVEL_TO_BE_DELETED levels.
        if (!delFile.startsWith(scratch)) {
          OiiolTextLogger.appendText("deleting the library: " + libPath);
          File libToBeDel = new File(libPath);
          libToBeDel.delete();
          OiiolTextLogger.appendText("deleteParentDirs: " + libPath + "upto level"
                  + DIR_LEVEL_TO_BE_DELETED);
          OiixFileOps.deleteParentDirs(libPath, DIR_LEVEL_TO_BE_DELETED);
        }
      }
    }
  }

  public OiicSessionPlan getSessionPlan() {
    return m_sessionPlan;
  }

  public void setSessionPlan(OiicSessionPlan sessionPlan) {
    m_sessionPlan = sessionPlan;
  }

  public OiifmMainFrame getMainFrame() {
    OiicSessionInterfaceManager interfaceManager = OiicSessionInterfaceManager
            .getInterfaceManager();
    if (interfaceManager instanceof OiifmGraphicInterfaceManager) {
      OiifmGraphicInterfaceManager graphicInterfaceManager = (OiifmGraphicInterfaceManager) interfaceManager;
      return graphicInterfaceManager.getMainFrame();
    }
    return null;
  }

  public OiifwWizDialog getWizardDialog() {
    OiicSessionInterfaceManager interfaceManager = OiicSessionInterfaceManager
            .getInterfaceManager();
    if (interfaceManager instanceof OiifmGraphicInterfaceManager) {
      OiifmGraphicInterfaceManager graphicInterfaceManager = (OiifmGraphicInterfaceManager) interfaceManager;
      return graphicInterfaceManager.getWizardDialog();
    }
    return null;
  }

  public OiicNotifChecker getNotifChecker() {
    return null;
  }

  /**
   * Perform the next operation of the iterator. This mainly happens on next
   * and previous actions from the driver of the application.
   * 
   * @param back
   *            forward-next operation if param is false
   */
  public int doOperation(boolean back) throws OiifbEndIterateException {
    if (back) {
      return 0;
    }
    return m_iter.iterate(back);

  }


  /**
   * initialize the session.
   */
  public void initialize() throws OiifbEndIterateException {
    initialize(false);
  }

  /**
   * initialize the session. 
   * @param noBack true if UI doesnt support back 
   **/
  public void initialize(boolean noBack) throws OiifbEndIterateException {

    //	initialize the iterator
    initSession();

    //	 load all persisted source configs.
    loadSourceConfigs();

    Vector iterElems = getIterElements();
    if (m_availTopLevelIDs != null) {
      m_availTopLevelIDs.clear();
    }
    m_iter = new OiifbCondIterator(iterElems, noBack);
    s_cInstallFromCDStatus = 'N';
    OiisVariable oFromLoc = m_sessionContext.getVariable("FROM_LOCATION");
    String sFromLoc = (oFromLoc != null) ? (String) oFromLoc.getValue() : null;
    setOldSourceLocation(sFromLoc);
  }

  /* Detach */
  public static char getInstallFromCDStatus() {
    return s_cInstallFromCDStatus;
  }

  /* Detach */
  public static void setInstallFromCDStatus(char cInstallFromCDStatus) {
    s_cInstallFromCDStatus = cInstallFromCDStatus;
  }

  public OiiiSourceAccess getSourceAccess() {
    return m_sourceAccess;
  }

  public OiiiTargetAreaControl getTargetAreaControl() {
    return m_targetAreaControl;
  }

  public OiiodDepEngine getDepEngine() {
    return m_depEngine;
  }

  protected void setDepEngine(OiiodDepEngine depEngine) {
    m_depEngine = depEngine;
  }

  public OiicSessionContext getSessionContext() {
    return m_sessionContext;
  }

  public Vector getAvailTopLevelCompIDs() {
    return m_availTopLevelIDs;
  }

  /**
   * This throws when the list is null. The null check in the return is never reached.
   */
  public final int getNumberOfTopLevelComps() throws NullPointerException {
    if (m_availTopLevelIDs == null)
      throw new NullPointerException();
    return (m_availTopLevelIDs != null) ? m_availTopLevelIDs.size() : 0;
  }

  public Object getSessionVarValue(String sVar) {
    if (sVar == null)
      return null;
    OiisVariable var = m_sessionContext.getVariable(sVar);
    if (var == null)
      return null;
    // assumes that the variable has been initialized
    return var.getValue();
  }

  public OiiiCompInstallID getSelTopLevelCompID() {
    OiisVariable var = m_sessionContext.getVariable("ToplevelComp");
    return (OiiiCompInstallID) var.getValue();
  }


  /** method allowing one to set the ToplevelComp Variable value */
  public void setSelTopLevelCompID(OiiiCompInstallID cid, boolean advice) {
    OiisVariable var = m_sessionContext.getVariable("ToplevelComp");
    try {
      var.setValue(cid, false);
      var.setAdvice(advice);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public OiiiCompInstallID[] getSelTopLevelCompIDs() {
    OiisVariable var = m_sessionContext.getVariable("ToplevelComps");
    OiiiCompInstallID[] retVal = (OiiiCompInstallID[]) var.getValue();

    if (retVal == null) {
      retVal = new OiiiCompInstallID[1];
      retVal[0] = getSelTopLevelCompID();
    }
    return retVal;
  }

  public String getStgCompName(OiiiCompInstallID cid) {
    return getStgCompName(cid, true);
  }

  public String getStgCompName(OiiiCompInstallID cid, boolean platSpecific) {
    String retName = null;
    Vector plats = getSearchPlats(platSpecific);
    OiiiStageCompInvEntry scie = null;

    OiiiStageInventory stageInv = getStageInventory();

    if (stageInv != null) {
      scie = stageInv.getStageCompInvEntry(cid, plats);
    }
    if (scie != null) {
      retName = scie.getName();
    }
    return retName;
  }

  public String getStgCompDisplayName(OiiiCompInstallID cid) {
    return getStgCompDisplayName(cid, true);
  }

  public String getStgCompDisplayName(OiiiCompInstallID cid,
                                      boolean platSpecific) {
    String retName = null;
    Vector plats = getSearchPlats(platSpecific);
    OiiiStageCompInvEntry scie = null;

    OiiiStageInventory stageInv = getStageInventory();
    if (stageInv != null) {
      scie = stageInv.getStageCompInvEntry(cid, plats);
      if (scie != null)
        retName = scie.getFullDisplayName();
    }

    return retName;
  }

  public Vector getStgCompLangs(OiiiCompInstallID cid) {
    return getStgCompLangs(cid, true);
  }

  public Vector getStgCompLangs(OiiiCompInstallID cid, boolean platSpecific) {
    Vector plats = getSearchPlats(platSpecific);

    OiiiStageCompInvEntry scie = getStageInventory().getStageCompInvEntry(cid,
                                                                          plats);
    return (null != scie) ? scie.getLanguages() : null;
  }

  public Vector getStgCompPlats(OiiiCompInstallID cid) {
    return getStgCompPlats(cid, true);
  }

  public Vector getStgCompPlats(OiiiCompInstallID cid, boolean platSpecific) {
    Vector retPlats = new Vector();

    OiiiStageInventory stageInv = getStageInventory();

    if (platSpecific) {
      OiiiStageCompInvEntry scie = stageInv.getStageCompInvEntry(cid);
      if (scie != null)
        OiixVectorOps.unionInPlace(retPlats, scie.getPlatforms());
    } else {
      Vector scies = stageInv.getCompInvEntries(cid);
      int numEntries = null != scies ? scies.size() : 0;

      for (int i = 0; i < numEntries; i++) {
        OiiiStageCompInvEntry scie = (OiiiStageCompInvEntry) scies.elementAt(i);
        OiixVectorOps.unionInPlace(retPlats, scie.getPlatforms());
      }
    }
    return retPlats;
  }

  private Vector getSearchPlats(boolean platSpecific) {
    return platSpecific ? OiiiAreaInventory.getCurPlatVect() : new Vector();
  }

  /**
   * this method get the cloneSession variable and set the sessionClone
   * variables
   **/
  protected void initSessionCloneVars() {
    OiiiSessionCloneVars sessionCloneVars = getSessionCloneVars();

    if (null == sessionCloneVars)
      return;

    sessionCloneVars.addVariable(m_sessionContext.getVariable("ORACLE_HOME"));
    sessionCloneVars.addVariable(m_sessionContext.getVariable("ORACLE_HOME_NAME"));
    sessionCloneVars.addVariable(m_sessionContext.getVariable("ORACLE_HOSTNAME"));
    sessionCloneVars.addVariable(m_sessionContext.getVariable("OUI_HOSTNAME"));

    sessionCloneVars.addVariable(m_sessionContext.getVariable("UNIX_GROUP_NAME"));

    sessionCloneVars.addVariable(m_sessionContext.getVariable("CLUSTER_NODES"));

    sessionCloneVars.addVariable(m_sessionContext.getVariable("ORACLE_BASE"));

  }

  public String getCompDisplayName(OiiiCompInstallID cid) {
    return getStgCompName(cid);
  }

  public String getInstCompName(OiiiCompInstallID cid, int ohind) {
    String retName = null;
    OiiiInstallAreaControl iac = (OiiiInstallAreaControl) getTargetAreaControl();
    OiiiInstallInventory instInv = iac.getInstallInventory();
    OiiiInstallCompInvEntry icie = instInv.getInstallCompInvEntry(cid, ohind);

    if (icie != null) {
      retName = icie.getName();
    }
    return retName;
  }

  public String getInstCompDisplayName(OiiiCompInstallID cid) {
    String retName = null;
    OiiiCompInvEntry cie = m_targetAreaControl
            .getAreaInventory().getCompInvEntry(cid, 0); // nohindex

    if (cie != null) {
      retName = cie.getFullDisplayName();
    }

    return retName;
  }

  /**
   * check for a publisher connection... If successful, retrieve the staging
   * location. Return the resulting staging location, whether it is the
   * original overriden location or a server location.
   */
  protected String checkForPublisherConn() throws IOException {
    OiisVariable srcLocVar = m_sessionContext.getVariable("FROM_LOCATION");
    String stageSource = (String) srcLocVar.getValue();
    stageSource = OiixPathOps.getStandardForm(stageSource);

    if (isPublisherSession()) {
      m_pubClient = new OiigPubClient(stageSource);

      OiisVariable loginTypeVar = m_sessionContext
              .getVariable("ANONYMOUS_LOGIN");
      OiisVariable loginNameVar = m_sessionContext.getVariable("LOGIN_NAME");
      OiisVariable loginPwdVar = m_sessionContext.getVariable("PASSWORD");
      OiisVariable loginCatVar = m_sessionContext
              .getVariable("LOGIN_CATEGORY");

      try {
        String userName = "anonymous";
        String password = "";
        String category = "internal";
        boolean anonLogin = ((Boolean) loginTypeVar.getValue()).booleanValue();
        if (!anonLogin) {
          category = (String) loginCatVar.getValue();
          userName = (String) loginNameVar.getValue();
          password = (String) loginPwdVar.getValue();
        }
        m_pubClient.logon(category, userName, password);

        stageSource = m_pubClient.getSubsetStgURL();
        stageSource = OiixPathOps.getStandardForm(stageSource);
        OiigAuthDetails authDets = m_svrCfg.getAuthDets();
        authDets.setAnonLogin(anonLogin);
        authDets.setUsername(userName);
        authDets.setPassword(password);
        authDets.setCategory(category);

      } catch (OiigLoginFailedException lfe) {
        lfe.printStackTrace();
        loginCatVar.setAdvice(false);
        throw new IOException("Login to publisher failed..");
      } catch (OiigRemoteException re) {
        re.printStackTrace();
        loginCatVar.setAdvice(false);
        throw new IOException("Login to publisher failed..");
      }
    }

    return stageSource;
  }

  /**
   * setPublisherSession()
   * 
   * set flag to indicate whether publisher type of access is available.
   */
  public void setPublisherSession(boolean publisherSession) {
    m_publisherSession = publisherSession;
  }

  /**
   * isPublisherSession()
   * 
   * returns whether publisher access is available.
   */
  public boolean isPublisherSession() {
    return m_publisherSession;
  }

  /**
   * setPubClient()
   * 
   * set the client used to connect to the publisher.
   */
  public void setPubClient(OiigPubClient pubClient) {
    m_pubClient = pubClient;
  }

  /**
   * getPubClient()
   * 
   * get the client used to connect to the publisher if any
   */
  public OiigPubClient getPubClient() {
    return m_pubClient;
  }

  /**
   * setCurAuthCategories()
   * 
   * set the current valid authentication categories.
   */
  public void setCurAuthCategories(Vector authCats) {
    m_authCats = authCats;
  }

  /**
   * getCurAuthCategories()
   * 
   * get the current authentication category names.
   */
  public Vector getCurAuthCategories() {
    return m_authCats;
  }

  /**
   * setCurServerConfig()
   * 
   * set the OiigServerConfig information for the active publisher server
   */
  public void setCurServerConfig(OiigServerConfig svrCfg) {
    m_svrCfg = svrCfg;
  }

  /**
   * getCurServerConfig()
   * 
   * get the OiigServerConfig information for the current active publisher
   * server.
   */
  public OiigServerConfig getCurServerConfig() {
    return m_svrCfg;
  }

  /**
   * getSourceConfigs()
   * 
   * get all the OiigSourceConfigs associated with the session
   */
  public OiigSourceConfigs getSourceConfigs() {
    return m_srcCfgs;
  }

  /**
   * setupSHAccessObjects() Setups the StageHome-specific access objects
   */
  public void setupSHAccessObjects() throws IOException,
                                            ClassNotFoundException,
                                            OiisCompLoadingException,
                                            OiitTargetLockNotAvailableException,
                                            RuntimeException {
    OiiolTextLogger.appendText("Method 'setupSHAccessObjects()' Not "
            + "implemented in class '" + getClass().getName() + "'");
  }

  /**
   * setupOHAccessObjects() Setups the OracleHome-specific access objects
   */
  public void setupOHAccessObjects() throws IOException,
                                            ClassNotFoundException,
                                            OiisCompLoadingException,
                                            OiitTargetLockNotAvailableException,
                                            RuntimeException {
    OiiolTextLogger.appendText("Method 'setupOHAccessObjects()' Not "
            + "implemented in class '" + getClass().getName() + "'");
  }

  /**
   * setupAccessObjects() Setups the various access objects needed during the
   * initialization phase of a session. Note: this is for source only.
   */
  public void setupAccessObjects() throws IOException,
                                          ClassNotFoundException,
                                          OiisCompLoadingException,
                                          OiitTargetLockNotAvailableException {
    OiisVariable srcLocVar = m_sessionContext.getVariable("FROM_LOCATION");
    String stageSource = (String) srcLocVar.getValue();
    stageSource = OiixPathOps.getStandardForm(stageSource);

    OiixJarClassLoader.clearLoaderList();

    String tempLoc = System.getProperty("oracle.installer.scratchPath");

    OiiiSourceAccess oSourceAccess = null;
    try {
      oSourceAccess = new OiiiSourceAccess(stageSource, tempLoc, true,
                                            getProgressListener(), true, false, true);
      boolean bHomeStageMode = isCloneMode() || isAddNodeMode();
      oSourceAccess.setHomeStageMode(bHomeStageMode);

    } catch (IOException ioe) {
      String errString = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
                                                      "S_ERROR_FROMLOC");

      throw new IOException(errString);
    }

    if (oSourceAccess != null) {
      setSourceAccess(oSourceAccess);
      getSessionContext().setupGlobalVars();
    } else {
      String errString = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
                                                      "S_ERROR_FROMLOC");
      IOException e = new IOException(errString);

      if (isDebugMode()) {
        e.printStackTrace();
      }

      throw e;
    }

  }

  /**
   * Releases the source and target locks as required
   */
  protected void releaseLocks() {
    OiiiInstallAreaControl iac = getInstallAreaControl();

    if (iac != null) {
      iac.releaseWriterLock();
      iac.releaseReaderLock();
    }

  }

  /**
   * updateSourceConfigs() This updates the list of source configs with the
   * current information.
   */
  public void updateSourceConfigs() {
    if (isCloneMode())
      return;

    // skip if source has been nullified
    if (!isSuppressedSource()) {
      // set all the latest variables.
      if (isPublisherSession())
        m_srcCfgs.insertSvrConfig(m_svrCfg);
      else {
        // then, add FromLocation Info.
        OiisVariable srcLocVar = m_sessionContext.getVariable("FROM_LOCATION");
        String stageSource = (String) srcLocVar.getValue();
        m_srcCfgs.insertStgArea(new OiigStgAreaInfo(stageSource));
      }

    }

    // set the persistence location of the source if not set.
    if (m_srcCfgs.getPersistLoc() == null) {
      OiisVariable invLocVar = m_sessionContext
              .getVariable("INVENTORY_LOCATION");
      String invLoc = (String) invLocVar.getValue();
      if (invLoc != null) {
        m_srcCfgs.setPersistLoc(m_srcCfgs.calcFileLoc(invLoc));
      }
    }

    if (m_srcCfgs.getPersistLoc() != null) {
      try {
        m_srcCfgs.saveToFile();
      } catch (IOException ie) {
        // dont bother if you can't save it.  Just skip it, but don't haggle the user.
      }
    }
  }

  /**
   * loadLibrary() Loads the native library at the given path
   */
  public void loadLibrary(String libPath) {
    System.load(libPath);
  }

  private void loadSourceConfigs() {
    // load all persisted srcconfigs.
    OiisVariable invLocVar = m_sessionContext
            .getVariable("INVENTORY_LOCATION");
    String invLoc = (String) invLocVar.getValue();

    if (invLoc != null) {
      m_srcCfgs.setPersistLoc(m_srcCfgs.calcFileLoc(invLoc));
      try {
        m_srcCfgs.loadFromFile();
      } catch (IOException ioe) {
        // not found.. its ok.
        if (!(ioe instanceof FileNotFoundException))
          ioe.printStackTrace();
      }
    }
  }

  /**
   * Set object that provide access to the source and target areas to be used
   * by a session.
   * 
   * @param sourceAccess
   *            the source access object instance
   * @param targetAreaControl
   *            the target AreaControl instance
   */
  public void setSourceTargetObjs(OiiiSourceAccess sourceAccess,
                                  OiiiTargetAreaControl targetAreaControl) throws IOException {
    // call two helper methods.
    setSourceAccess(sourceAccess);
    setTargetAreaControl(targetAreaControl);
  }

  /**
   * Set the chosen top level components based on the given list
   */
  public void setChosenTLComps(Vector comps) throws OiisVarSettingException,
                                                    OiifbCancelException {
    OiicSessionContext sCntxt = getSessionContext();

    int numComps = null != comps ? comps.size() : 0;
    OiiiCompInstallID[] compIDs = new OiiiCompInstallID[numComps];
    // A null list gives a zero-length array, but copyInto on null then throws.
    comps.copyInto(compIDs);

    OiisVariable tlSels = sCntxt.getVariable("ToplevelComps");
    tlSels.setValue(compIDs,false);
  }


/**
 * Set access to source areas via single access object of the OiiiSourceAccess
 * class
 * 
 * @param sourceAccess
 *           
 */
  protected void setSourceAccess(OiiiSourceAccess sourceAccess)
                                                               throws IOException {
    m_sourceAccess = sourceAccess;

    // ensure that the stage inventory is present.
    m_sourceAccess.getStageInventory(true);
  }

  /**
   * Set the target area control.
   * 
   * @param targetAreaControl
   *            the target area control
   */
  protected void setTargetAreaControl(OiiiTargetAreaControl targetAreaControl) {
    m_targetAreaControl = targetAreaControl;

    // install-specific.. should be encapsulated properly.
    OiiiInstallAreaControl.setInventoryAreaControl(m_targetAreaControl);
  }

  /**
   * set up the list of top level components to pick from. if
   * getAvailTopLevelCompIDs is not null or is not empty, the selection of
   * topLevelComps is to be chosen from the provided list.
   */
  public void setupTopLevelList(boolean platSpecific) throws IOException {
    // get the list of top level comps availables
    OiiiStageInventory stageInv = getStageInventory();

    if (platSpecific) {
      m_availTopLevelIDs = stageInv.getTopLevelComps(0,
                                                     OiixPlatform.getCurrentPlatform());
    } else {
      m_availTopLevelIDs = stageInv.getTopLevelComps(0);
    }

    // if no comps found, that must mean that the source doesnt have what the
    // user wants

    int numTLComps = getNumberOfTopLevelComps();
    if (numTLComps == 0) {
      int cPlat = OiixPlatform.getCurrentPlatform();
      Object[] msgArr = {OiixPlatform.getPlatformName(cPlat)};
      String errString = MessageFormat.format(OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
                                                                           "S_INVALID_STAGE"),
                                              msgArr);

      throw new IOException(errString);
    }

    // We check for installer version of all the top Level Comps.
    // Components needing a later installer are dropped from the list.
    int i = 0;
    OiiiStageCompInvEntry scie = null;
    OiiiVersion oVersion = null;

    // The same index trick is used here: removing an entry leaves i unchanged so the shifted
    // element is examined next. numTLComps is decreased with each removal, so it always matches
    // the remaining list size.
    while (i < numTLComps) {
      OiiiCompInstallID cid = (OiiiCompInstallID) m_availTopLevelIDs.elementAt(i);

      scie = (OiiiStageCompInvEntry) stageInv.getCompInvEntry(cid, 0);

      OiiiVersion oInstVer = OiicInstaller.getInstallerVersion();
      if (scie.isStageVersionPostX(oInstVer.getVerString())) {
        m_availTopLevelIDs.removeElementAt(i);
        --numTLComps;
        OiiiVersion oVer = scie.getInstallerVersion(OiixPlatform.getCurrentPlatform(),
                                                    oInstVer);

        OiiiVersion oStgVer = scie.getStageVersion();
        oVer = oStgVer.laterThan(oVer) ? oStgVer : oVer;

        if ((null == oVersion) || oVersion.laterThan(oVer))
          oVersion = oVer;
      } else {
        i++;
      }
    }
    if (numTLComps == 0) {
      Object[] msgArr = {oVersion.getVerString()};
      throw new IOException(MessageFormat.format(OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
                                                                              "S_INSTVER_ERR"), msgArr));
    }

    // We need to check for stage version. If stage version is pre X.0,
    // installer should not allow to install, since installer is not able
    // to handle Pre X.0 patches.

    // get all the components available in stage.
    Enumeration stagedcomps = null;

    // The flag is reset to true before the check and only set false when a pre-X stage is found.
    // hasSourceChanged reads it, so a failed version check forces the source to count as changed.
    m_bFailedForStgVersionChk = true;
    if (platSpecific) {
      stagedcomps = stageInv.getAllComps(0,
                                         OiixPlatform.getCurrentPlatform());
    } else {
      stagedcomps = stageInv.getAllComps(0);
    }

    if (null != stagedcomps) {
      int j = 0;
      while (stagedcomps.hasMoreElements()) {
        OiiiStageCompInvEntry scie_forStagedComps = (OiiiStageCompInvEntry) (stagedcomps.nextElement());

        OiiiVersion oInstVer_forStagedComps = OiicInstVersion.getCompatibleInstallerVersion();
        if (scie_forStagedComps.isStageVersionPreX(oInstVer_forStagedComps.getVerString())) {
          Object[] msgArr = {oInstVer_forStagedComps.getVerString()};
          String errString = MessageFormat.format(OiixResourceBundle.getString("OUI-5005"),
                                                  msgArr);
          m_bFailedForStgVersionChk = false;
          throw new IOException(errString);
        }
        j++;
      }
    }

    // check the session variable TOPLEVEL_COMPONENT here
    OiisVariable topLevel = m_sessionContext.getVariable("ToplevelComp");
    OiisVariable topLevelIDs = m_sessionContext.getVariable("ToplevelComps");
    OiisVariable topLevelRespVar = m_sessionContext.getVariable("TOPLEVEL_COMPONENT");

    OiiiCompInstallID[] chosenIDs = getCompIDValueForToplevel(topLevelRespVar.getValue());

    OiiiCompInstallID chosenID = null;
    if (chosenIDs != null && chosenIDs.length > 0) {
      chosenID = chosenIDs[0];
    }
    boolean bForce = topLevelRespVar.getAdvice();

    /*
   	 * We preload with command line response value and 
   	 * then try and match up later. 
   	 */
   	OiisVariable oLang = m_sessionContext.getVariable("SELECTED_LANGUAGES");
   	OiisVariable oLangResp = m_sessionContext.getVariable("COMPONENT_LANGUAGES");
   	Vector vLangs = null;
   	String[] strList = null;

   	try {
   		topLevel.setValue(chosenID, true);
   		topLevel.setAdvice(bForce);
   		topLevelIDs.setValue(chosenIDs, true);
   		topLevelIDs.setAdvice(bForce);
   		if(!oLangResp.getAdvice())
   			oLangResp.setVariable(chosenID);

   		if(oLangResp.getValue() != null && oLangResp.getValue() instanceof String[]) {
      		// English is a mandatory language
			boolean bEng = false;
            String[] strArr = (String[]) oLangResp.getValue();

			for (int j = 0; j < strArr.length; j++)
				if (strArr[j].equals(OiixLanguage.ENGLISH.toString())) {
    		        bEng = true;
					break;
	            }
			if (!bEng) {
            	// We can modify it cos not in langAddon mode.
            	if (!isLangAddonMode()) {
                	String[] strArrCp = new String[strArr.length + 1];
	            	System.arraycopy(strArr, 0, strArrCp, 0, strArr.length);

    	        	strArrCp[strArr.length] = OiixLanguage.ENGLISH.toString();
            		oLang.setValue(strArrCp, true);
            	}
			} else {
		    	if (!isLangAddonMode()) {
					oLang.setValue(oLangResp.getValue(), true);
            	} 
	    	}
		}
      	if (!isLangAddonMode())
        	oLang.setAdvice(oLangResp.getAdvice());

  	} catch (OiisVarSettingException e) {
  	} catch (OiifbCancelException ce) {
	} catch (OiifbEndIterateException ce) {
	}

  	// When nothing advised the top-level choice and exactly one component is available, it is
  	// picked and marked as advised.
  	if (!topLevel.getAdvice() && numTLComps == 1) {
    	// get the first one
    	chosenID = (OiiiCompInstallID) m_availTopLevelIDs.elementAt(0);
    	try {
      		topLevel.setValue(chosenID, true);
      		topLevel.setAdvice(true);
    	} catch (OiisVarSettingException e) {
    	} catch (OiifbCancelException ce) {
    	}
  	}

  	if (chosenID == null) {
		// chosenID might be set due to advice.  it's only unpackaging that
		// doesn't advice the topLevel.
    	if (topLevel.getAdvice())
      		chosenID = (OiiiCompInstallID) topLevel.getValue();

    	// still null?  it's unpacking only.
    	if (chosenID == null) {
      		chosenID = (OiiiCompInstallID) m_availTopLevelIDs.firstElement();
      		try {
        		topLevel.setValue(new OiisAdvisedValue(chosenID, false), true);
			} catch (OiisVarSettingException vse) {
        		vse.printStackTrace();
			} catch (OiifbCancelException ce) {
        		ce.printStackTrace();
			}
		}
  	}

  	// we prefill the SELECTED_LANGUAGES variable to default selection
  	// only if componentLanguages response variable is not set
  	if (!oLang.getAdvice()) {
    	try {
      		strList = getDefaultLanguageSelection(chosenID);
      		oLang.setValue(strList, true);
			// we advice if in api mode or silent mode and NOT
			// langaddon mode.
			oLang.setAdvice((isAPIMode() || isSilentMode()) && !isLangAddonMode());
    	} catch (OiisVarSettingException e) {
    	} catch (OiifbCancelException ce) {
    	}
  	}

  	// when langaddon is not on and the cmdline response file
  	// is advising topLevel setting, default the locale of the system.
  	// This behavior is turned on with the property
  	// oracle.installer.defaultifyLanguages.
  	if (!isLangAddonMode() && topLevel.getAdvice()) {
    	boolean bAddDefLocale = Boolean.getBoolean("oracle.installer.defaultifyLanguages");
    	OiiolTextLogger.appendText("DefaultifyLangiages : Value of oracle.installer.defaultifyLanguages : " + bAddDefLocale);
    	if (bAddDefLocale) {
      		setDefaultLocale( oLang,  chosenID);
		}
	}

  }

  private void setDefaultLocale(OiisVariable selLangs, OiiiCompInstallID selectedCompId) {

      	Vector langs = getStgCompLangs(selectedCompId);

      	Locale l = Locale.getDefault();

      	if(langs != null && selLangs.getValue( ) != null && selLangs.getValue() instanceof String[]) {
			// If the default locale is not a selected language in StageInventory. 
      		String[] strArr = (String[]) selLangs.getValue();
	    	boolean bDef = false;

	    	for (int j = 0; j < strArr.length; j++)
        		if (strArr[j].equals(l.toString())) {
             		bDef = true;
				}
			if (!bDef) {
				// Have to make sure it's in the stage inventory as well. 
				int nIndex = OiixVectorOps.vectIndexOf(langs, l);
  				if (nIndex != -1) {
		      		String[] strArrCp = new String[strArr.length + 1];
			   		System.arraycopy(strArr, 0, strArrCp, 0, strArr.length);

			  		strArrCp[strArr.length] = l.toString();
	        		try {
						OiiolTextLogger.appendText("DefaultifyLocale : Adding def local :" + l.toString());
	        			selLangs.setValue(OiixLanguage.getUpdatedLangs23(strArrCp), true);        			
	        		} catch(Exception e) {
	        		}
				} 
	    	}
			selLangs.setAdvice(true);
	    }

	}

  public String[] getDefaultLanguageSelection(OiiiCompInstallID selectedCompId) {
		Vector langs = getStgCompLangs(selectedCompId);
		Locale l = Locale.getDefault();
		Vector vLangs = new Vector();

		if (langs != null) {
			boolean bIsLangAddon = isLangAddonMode();

			int nIndex = OiixVectorOps.vectIndexOf(langs, l);
			
			// The default selection is the system locale, when the stage offers it, plus English.
			// In language add-on mode nothing is preselected and the array is empty.
			if (nIndex != -1 && !bIsLangAddon) {
				vLangs.addElement(langs.elementAt(nIndex));
			}
			
			nIndex = OiixVectorOps.vectIndexOf(vLangs, OiixLanguage.ENGLISH);
			if (nIndex == -1 && !bIsLangAddon) {
				vLangs.addElement(OiixLanguage.ENGLISH);
			}
		}
		
		String[] strList = OiixLanguage.getStringArray(vLangs);
		return strList;
	}

  /**
   * getCompIDValueForToplevel() retrieves the value of the the TOPLEVEL_COMPONENT.
   * variable.
   * 
   * @param oValue
   *            Response data found
   */
  public OiiiCompInstallID[] getCompIDValueForToplevel(Object oValue) {
    final int COMPID_ARRAY_SIZE = 2;
    String[] sArray = null;

    if(oValue instanceof String[]) {
    	sArray = (String[]) oValue;
	    Vector vSelComps = new Vector();
		// we expect comp name followed by version.
		for (int i=0; i<sArray.length;) {
			Vector allComps = m_availTopLevelIDs;
			int nSize = allComps.size();
            int j = 0;
			for (j = 0; j < nSize; j++) {
    	    	OiiiCompInstallID id = (OiiiCompInstallID) allComps.elementAt(j);
        		OiiiVersion oVersion = new OiiiVersion(sArray[i+1]);
				if (sArray[i].equalsIgnoreCase(id.getName()) && oVersion.equals(id.getVersion())) {
					vSelComps.addElement(id);
					break;
				}
            }
			// If no available top-level component matched, the whole stage is searched. Only a
			// match of component type 2 is accepted, because those may need a later installer
			// version and were dropped from the top-level list.
			if (j == nSize) {
				//We havent found a top-level comp.   Check for a component who has a higher installerversion 
				// than the installer but can still be installed with a greater stageversion .
				String[] arr = {sArray[i], sArray[i + 1]};
	    		OiiiCompInstallID id = getCompIDValue(arr);
				if (id != null && id.getCompType() == 2)
    				vSelComps.addElement(id);                
           	}
		    // Each component id takes two entries.
		    i += COMPID_ARRAY_SIZE;
		}
		if (vSelComps.size() > 0) {
			int nSize  = vSelComps.size();
	    	OiiiCompInstallID ids[] = new OiiiCompInstallID[nSize];
	    	// copy the vector info into array
	    	vSelComps.copyInto(ids);
	    	return ids;
		} else {
			return null;
		}
	}
    return null;
  }

  /**
   * getCompIDValue() retrieves the component IDs corresponding with the
   * response file values found for the response file variable
   * 
   * @param oValue
   *            Response data found
   */
  public OiiiCompInstallID getCompIDValue(Object oValue) {
    String[] sArray = null;
    if (oValue instanceof String[]) {
      sArray = (String[]) oValue;

      Enumeration e = getStageInventory().getAllComps(0);
      while (e.hasMoreElements()) {
        OiiiCompInvEntry invEntry = (OiiiCompInvEntry)(e.nextElement());
        OiiiCompInstallID id = invEntry.getCompInstallID();
        OiiiVersion oVersion = new OiiiVersion(sArray[1]);
        if (sArray[0].equalsIgnoreCase(id.getName())
                && oVersion.equals(id.getVersion())) {
          return id;
        }
      }
      // Not found return null
      return null;
    } else {
      return null;
    }
  }

  /**
   * getLangsSelValue() retrieves the selected languages for the response file
   * variable.
   * 
   * @param oValue
   *            Response data found
   */
  private Vector getLangsSelValue(Object oValue) {
    String[] origVal = null;
    Vector v = null;
    if (oValue instanceof String[]) {
      origVal = (String[]) oValue;

      v = new Vector();
      for (int i = 0; i < origVal.length; i++) {
        int nIndex = origVal[i].indexOf('_');
        Locale l = null;
        if (nIndex != -1) {
          String sLang = origVal[i].substring(0, nIndex);
          String sCountry = origVal[i].substring(nIndex + 1,
                                                 origVal[i].length());

          l = new Locale(sLang, sCountry);
        } else {
          l = new Locale(origVal[i], "");
        }

        v.addElement(l);
      }
      return v;
    } else {
      return v;
    }
  }

  public void setInventoryLocation(String locationFileLoc) {
    if (locationFileLoc != null) {
      OiisVariable invLoc = m_sessionContext.getVariable("INVENTORY_LOCATION");
      OiisVariable grpName = m_sessionContext.getVariable("UNIX_GROUP_NAME");
      try {
        invLoc.setValue(locationFileLoc, true);
        // grpname can be null.
        grpName.setValue(" ", false);
        invLoc.setAdvice(true);
        grpName.setAdvice(true);
      } catch (OiisVarSettingException e) {
        e.printStackTrace();
      } catch (OiifbCancelException ce) {
        ce.printStackTrace();
      }
    }

  }
/**
 * For silent mode, need to set the session mode (Clone, Install...) so that
 * isCloneMode etc. will work correctly.
 * 
 * @param mode
 *            mode to set
 */
  public void setSessionMode(String mode) {
    if (mode == null)
      return;
    if (mode.equals("Install") || mode.equals("Clone")
            || mode.equals("AddNode")) {
      OiisVariable sm = m_sessionContext.getVariable("SESSION_MODE");
      try {
        sm.setValue(mode, true);
        sm.setAdvice(true);
        if (mode.equals("Clone")) {
          s_bCloneMode = OiixUtilityOps.booleanValueOf(true);
          s_bInstallMode = OiixUtilityOps.booleanValueOf(false);
          s_bAddNodeMode = OiixUtilityOps.booleanValueOf(false);

        } else if (mode.equals("AddNode")) {
          s_bCloneMode = OiixUtilityOps.booleanValueOf(false);
          s_bInstallMode = OiixUtilityOps.booleanValueOf(false);
          s_bAddNodeMode = OiixUtilityOps.booleanValueOf(true);

        } else {
          s_bCloneMode = OiixUtilityOps.booleanValueOf(false);
          s_bInstallMode = OiixUtilityOps.booleanValueOf(true);
          s_bAddNodeMode = OiixUtilityOps.booleanValueOf(false);

        }
      } catch (OiisVarSettingException e) {
        e.printStackTrace();
      } catch (OiifbCancelException ce) {
        ce.printStackTrace();
      }
    }
  }

/**
 * isCloneMode() returns the true if the session is running in clone mode,
 * else false
 */
  public boolean isCloneMode() {
    if (s_bCloneMode == null) {

      String sm = (String) getSessionVarValue("SESSION_MODE");
      boolean v_bCloneMode = ((null != sm) && sm.equals("Clone"));
      s_bCloneMode = OiixUtilityOps.booleanValueOf(v_bCloneMode);
    }
    return s_bCloneMode.booleanValue();
  }

  /**
   * isAPIMode() returns true if the session is running in API mode. Typically
   * when called from the Loader.
   */
  public boolean isAPIMode() {
    return System.getProperty("oracle.installer.ouiApiMode", "false")
            .equalsIgnoreCase("true");
  }

  /**
   * isInstallMode() returns the true if the session is running in install
   * mode, else false
   */
  public boolean isInstallMode() {
    if (s_bInstallMode == null) {

      String sm = (String) getSessionVarValue("SESSION_MODE");
      boolean v_bInstallMode = ((null != sm) && sm.equals("Install"));
      s_bInstallMode = OiixUtilityOps.booleanValueOf(v_bInstallMode);
    }
    return s_bInstallMode.booleanValue();
  }

  /**
   * getFromLocation() returns the value of the from location variable.
   */
  public String getFromLocation() {
    String sm = (String) getSessionVarValue("FROM_LOCATION");
    return sm;
  }

  /**
   * isAddNodeMode() returns the true if the session is running in cluster
   * node install mode, else false
   */
  public boolean isAddNodeMode() {
    if (s_bAddNodeMode == null) {
      String sm = (String) getSessionVarValue("SESSION_MODE");
      if ((null != sm) && sm.equals("AddNode")) {
        s_bAddNodeMode = OiixUtilityOps.booleanValueOf(true);
      } else {
        s_bAddNodeMode = OiixUtilityOps.booleanValueOf(false);
      }
    }

    return s_bAddNodeMode.booleanValue();
  }

  /**
   * isDeinstallMode() always returns false for this session
   */
  public boolean isDeinstallMode() {
    return false;
  }

  /**
   * isInstRootSHNeeded() returns if Install Root is required
   */
  public boolean isInstRootSHNeeded() {
    return m_bInstRootSHNeeded;
  }

  /**
   * setInstRootSHNeeded sets whether Install Root is required
   * 
   * @param bInstRootSHNeeded
   *           
   */
  public void setInstRootSHNeeded(boolean bInstRootSHNeeded) {
    m_bInstRootSHNeeded = bInstRootSHNeeded;
  }

 /**
 * Get the progress listener for this session.
 * 
 * @return the progress listener
 */
  public OiixProgressListener getProgressListener() {
    OiicSessionInterfaceManager interfaceManager = OiicSessionInterfaceManager
            .getInterfaceManager();
    return interfaceManager.getProgressListener();
  }

/**
 *  initSession() initializes the session.  The initialization process must
 *  including any necessary writing of info for shutdown and re-initialization.
 */
  public abstract void initSession() throws OiifbEndIterateException;

/**
 * Delegate that returns the conditional iterable elements of this session
 */
  public abstract Vector getIterElements();

  public static void setRecordModeFileName(String sFile) {
    m_sRecordModeFileName = sFile;
  }

  public static String getRecordModeFileName() {
    return m_sRecordModeFileName;
  }

  public static String getRecordModeResponseFileLocation() {
    String responseFileLoc = m_sRecordModeFileName;
    responseFileLoc = OiixPathOps.getStandardForm(responseFileLoc);
    return OiixPathOps.getParentDir(responseFileLoc);
  }

  /**
   * This always switches record mode on and returns true. A destination file property, when set,
   * only overrides the file name.
   */
  public static boolean isRecordMode() {
    String fileName = System
            .getProperty("oracle.installer.destinationFile");
    // The static mode flags are cached on first read, whether from system properties or
    // SESSION_MODE. Later changes are seen only through setSessionMode or the reset methods.
    m_bRecordMode = OiixUtilityOps.booleanValueOf(true);
    if(fileName != null && fileName.length()>0){
	    try {
		fileName = OiixPathOps.getCanonicalPath(fileName);
	    }
	    catch (IOException e) {
	    }
	    setRecordModeFileName(fileName);
	    OiiolTextLogger.appendText("User provided destination file name is "+fileName);
    }

    return m_bRecordMode.booleanValue();
  }
  
  public String getDefaultRecordRespFile(){
	  	String sDefaultRecordFileName = null;
	  	getSessionContext();
	  	String oHome = (String) getSessionVarValue("ORACLE_HOME");
	  	String installType = (String)getSessionVarValue("INSTALL_TYPE");
	  	String topLevelComp = getSelTopLevelCompID().getName();
	  	if(null != oHome && null != installType && null != topLevelComp){
	  		sDefaultRecordFileName = OiixPathOps.concatPath(oHome,DEFAULT_RECORD_FILE_DIR);
	  		sDefaultRecordFileName = sDefaultRecordFileName + File.separator
	  				+ topLevelComp + "_" + installType + RESP_FILE_EXTN;
	  		OiiolTextLogger.appendText("The default response file generated with recorded values is "
	  				+sDefaultRecordFileName , OiiolTextLogger.LOG_TRACE);
	  	}
	  	
	  	return sDefaultRecordFileName;
  }
  

  public static void setRecordMode(boolean record) {
    m_bRecordMode = OiixUtilityOps.booleanValueOf(record);
  }

  public static boolean isSilentMode() {
    if (m_silentMode == null) {
      String silentMode = System.getProperty("oracle.installer.silent",
                                             "false");
      boolean v_bSilentMode = silentMode.equals("true");
      m_silentMode = OiixUtilityOps.booleanValueOf(v_bSilentMode);
    }
    return m_silentMode.booleanValue();
  }

  /**
   * 
   * @return Returns Install or DeInstall Session Type
   */
  public static int getSessionType() {
    String sesTypeStr = System.getProperty("oracle.installer.sessionType");

    // This throws if oracle.installer.sessionType is unset. Any value other than DeInstall,
    // compared without case, means an install session.
    if (sesTypeStr.equalsIgnoreCase("DeInstall"))
      return DEINSTALL_SESSION;

    return INSTALL_SESSION;

  }

/**
 * Reset the installation session target home io iteration state
 */
  public void onBackIntoLocations() {
    // clear the lock boolean as well
    m_bLockGrabbed = false;

    if (m_targetAreaControl != null) {
      m_targetAreaControl.releaseWriterLock();
    }

    disposeAccessLocks();

    OiiiStageInventory stageInv = getStageInventory();
    if (stageInv != null)
      stageInv.dispose();

    setPublisherSession(false);

    // clear cluster node list
    OiicClusterInstallInfo.dispose();

    // clear the components vector ;clear the namespaces
    clearCompTable();
    clearPSetsTable();

    // Cached loaders are dropped here without being unloaded, unlike clearAllLibLoaders.
    for (int i = 0; i < m_IDsToLibLoaders.length; i++) {
      m_IDsToLibLoaders[i].clear();
    }
    OiixPathOps.dispose();

    /*
     * CFS Drive Check is dependent of IGNORECLUSTER profile option. So if its
     * present it not set to TRUE, do whatever is in the otherwise part.
     */
    String val = OiixOraparam.getOraparamProfileString("IGNORECLUSTER", "false");
    if (!val.equalsIgnoreCase("true")) {
      OiipgCFSDriveCheck.dispose();
    }

  }

  /**
   * Unloads the library loaders and deletes the libraries copied so far
   */
  public void refreshOHFiles() {
    clearAllLibLoaders();
    deleteUnusedLibs();
    m_oCopiedLibs.clear();
  }

  /**
   * Returns true if this session has completely been suppressed
   * 
   * @return true if the session has been suppressed
   */
  public boolean isSuppressedSource() {
    return m_bSuppressedSource;
  }

  /**
   * Set the user's selected languages on all the components
   */
  public void setSelectedLanguages(Vector vLangs) {
    Vector vComps = getStageInventory().getAllCompsVect(0);
    int nComps = (null != vComps) ? vComps.size() : 0;

    for (int i = 0; i < nComps; i++) {
      OiiiCompInvEntry cie = (OiiiCompInvEntry) vComps.elementAt(i);
      cie.setSelectedLanguages(vLangs);
    }

  }

  /**
   * Sets the registration key.
   */
  public static void setRegistrationKey(String sRegistrationKey) {
    m_sRegistrationKey = sRegistrationKey;
  }

  /**
   * Gets the registration key of the login user.
   */
  public static String getRegistrationKey() {
    return m_sRegistrationKey;
  }

  /**
   * Sets volume information already retrieved from the FORMAT_LIST_CLASS.
   */
  public void setVolumeInfo(Vector vVolumes) {
    m_vVolumes = vVolumes;
  }

  /**
   * Returns the volume information.
   */
  public Vector getVolumeInfo() {
    return m_vVolumes;
  }

  /**
   * Returns whether we're running in debug mode, read from the system
   * property oracle.installer.debug.
   */
  public static boolean isDebugMode() {
    if (m_bDebugMode == null) {
      m_bDebugMode = new Boolean(Boolean.getBoolean("oracle.installer.debug"));
    }
    return m_bDebugMode.booleanValue();

  }

  /**
   * Register a file for further use
   * 
   * @param sFilePath
   *            path of the file
   * @param cid
   *            component owning the file
   */
  public void registerFile(String sFilePath, OiiiCompInstallID cid) {
  }

  /**
   * Deregister a file for further use, useful in deinstall mode.
   * 
   * @param sFilePath
   *            path of the file
   * @param cid
   *            component owning the file
   */
  public void deregisterFile(String sFilePath, OiiiCompInstallID cid) {
  }

  public void setOHIndex( int ohIndex) {
    m_ohIndex = ohIndex;
  }

  public int getOHIndex() {
    return m_ohIndex;
  }

  public void setAppltopIndex(int appltopIndex) {
    m_appltopIndex = appltopIndex;
  }

  public int getAppltopIndex() {
    return m_appltopIndex;
  }
  
  /*
   	 *  Maps the component's home type to the home index of this session.
   	 */
  public int getHomeIndex(OiiiCompInstallID oCompId) {
  	// Home type 0 maps to index 0. Types 1 and 2 map to this session's Oracle home index and type
  	// 3 to the appltop index. Any other type falls back to the Oracle home index.
  	int nHomeIndex = getOHIndex();
  	int nHomeType = oCompId.getHomeType();

  	switch(nHomeType) {
    	case 0:
			nHomeIndex = 0;
			break;
    	case 1:
    	case 2:
			nHomeIndex = getOHIndex();
			break;
    	case 3:
			nHomeIndex = getAppltopIndex();
			break;
		default:
			break;
	}

  	return nHomeIndex;
  }	

/**
 * It returns the home path for a particular
 * CompInstallID
 * 
 * @param cid
 *            OiiiCompInstallID
 * @return the homePath of the cid in Target Area Control of a particular
 *         session
 */
  private String getHomePathFor(OiiiCompInstallID cid) {
    String sHomePath = null;
    OiiiInstallAreaControl iac = (OiiiInstallAreaControl) getTargetAreaControl();
    OiiiInstallInventory instInv = iac.getInstallInventory();
    if (cid.isOracleHomeComp()) {
      sHomePath = instInv.getHomeLocation(getOHIndex());
    } else if (cid.isAppltopComponent()) {
      sHomePath = instInv.getHomeLocation(getAppltopIndex());
    } else if (cid.isNOHComp()) {
      sHomePath = iac.getAreaRoot();
    }

    return sHomePath;
  }

  public OiipgActionsPhase getPgActionsPhase() {
    return m_pgActions;
  }

  public Vector getEndMsgs() {
    return m_endMsgs;
  }

  /**
   * In Installer, there are time when need to save the install time messages.
   * 1. End of install readme. 2. Install Root Message. These messages are
   * built during the post install phase and later prompted to the user in the
   * save panel
   * 
   * @return End of Install messages.
   */
  protected String getEndMsgsText() {
    Vector v = getEndMsgs();

    StringBuffer msg = new StringBuffer();

    String sLineSep = System.getProperty("line.separator");

    int nMsgCnt = v.size();

    for (int i = 0; i < nMsgCnt; i++) {
      String nextStr = (String) v.elementAt(i);

      if (nextStr != null && nextStr.length() > 0) {
        msg.append(nextStr);
        msg.append(sLineSep);
      }
    }

    return msg.toString();
  }

  /**
   * This function gets the complete path of the End of Install Readme. The
   * end of install readme is saved in $ORACLE_HOME/install folder with
   * the name readme.txt.
   * 
   * @return end of install readme file location
   */
  protected String getReadmeLoc() {
    String sOracleHome = (String) getSessionVarValue("ORACLE_HOME");

    return OiixPathOps.concatPath(sOracleHome, INSTALL_README_LOC);
  }

  /**
   * This function saves information which is built during OUI in the
   * end-of-Install readme in $ORACLE_HOME/install
   */
  protected void saveEndOfInstallMessages() {
    String sInstallReadmeLoc = getReadmeLoc();

    String sEndMsgs = getEndMsgsText();

    BufferedWriter bw = null;
    if (null != sEndMsgs && sEndMsgs.length() > 0) {

      try {
        OiixFileOps.mkdirs((new File(sInstallReadmeLoc)).getParentFile());

        bw = new BufferedWriter(new FileWriter(sInstallReadmeLoc));

        bw.write(sEndMsgs);
        m_bInstallReadmeSaved = true;
      } catch (IOException e) {
        m_bInstallReadmeSaved = false;
      } finally {
        if (bw != null) {
          try {
            bw.close();
          } catch (IOException e) {
          }
        }
      }
    }
  }

  /**
   * reads the end of install readme file and returns the entire contents as
   * a single string
   * */
  private String readEndOfInstallMessages() throws IOException {
    String sInstallReadmeLoc = getReadmeLoc();
    StringBuffer sEndMsgs = new StringBuffer();
    String sLineSep = System.getProperty("line.separator");

    BufferedReader br = null;
    IOException ex = null;
    try {
      br = new BufferedReader(new FileReader(sInstallReadmeLoc));
      String sMsg = null;

      while ((sMsg = br.readLine()) != null) {
        sEndMsgs.append(sMsg);
        sEndMsgs.append(sLineSep);
      }
    } catch (IOException e) {
      ex = e;
    } finally {
      if (br != null)
        br.close();

    }

    if (ex != null)
      throw ex;

    return sEndMsgs.toString();
  }

  public boolean allPatchSets() {
    boolean bAllPatchsets = true;

    Vector compIDs = getAvailTopLevelCompIDs();
    int size = (compIDs != null) ? compIDs.size() : 0;
    for (int i = 0; i < size; i++) {
      OiiiCompInstallID id = (OiiiCompInstallID) compIDs.elementAt(i);

      if (id.getCompType() != 4) {
        bAllPatchsets = false;
        break;
      }
    }

    return (size > 0) ? bAllPatchsets : false;
  }

  /**
   * This function returns the end-of-install messages To try and read the
   * contents of the end of install readme from the file. If that fails, it
   * reverts to returning the messages stored in the vector.
   * 
   * @return end of install messages (if a separate Readme is not created) or
   *         the content of the end of install readme.
   */
  public String getEndOfInstallMessages() {
    String sEndMsgs = null;

    // if install readme is saved, read from that file. else, get the
    // messages from the vector.
    m_bInstallReadmeSaved = true;
    if (m_bInstallReadmeSaved) {
      try {
        sEndMsgs = readEndOfInstallMessages();
      } catch (IOException e) {
        sEndMsgs = null;
      }
    }
    if (sEndMsgs == null) {
      sEndMsgs = getEndMsgsText();
    }

    return sEndMsgs;
  }

  // resign hooks
  public OiifwActionsPhaseWCDE getActionsPhaseWCDE() {
    return m_actionsPhase;
  }

  public void setActionsPhaseWCDE(OiifwActionsPhaseWCDE iap) {
    m_actionsPhase = iap;
  }

  public OiicInstPostActionsPhase getInstPostActionsPhase() {
    return m_instPostActionsPhase;
  }

  public void setInstPostActionsPhase(OiicInstPostActionsPhase instPostActionsPhase) {
    this.m_instPostActionsPhase = instPostActionsPhase;
  }

  /** @see OiicInstallTimeSession */
  public void setAreaControls(String sInvLoc) throws
                                              OiifbEndIterateException {
  }

  /** @see OiicInstallTimeSession */
  public OiiiInstallAreaControl getInstallAreaControl() {
    return (OiiiInstallAreaControl) getTargetAreaControl();
  }

  protected OiiiStageInventory getStageInventory() {
    OiiiStageInventory stageInv = null;

    if (m_sourceAccess != null) {
      stageInv = m_sourceAccess.getStageInventory();
    }

    return stageInv;
  }

  /**
   * A utility to preload all component jars in separate threads: one thread
   * loads the component contexts and another initializes them.
   */
  public void prefetchComponentJars() throws IOException {

    OiiiStageInventory stageInv = m_sourceAccess.getStageInventory();

    Vector compsInfo = stageInv.getAllCompsVect(0);

    int vectSize = compsInfo.size();
    int iToPreLoad = 0;
    Hashtable compsToLoad = new Hashtable(vectSize);

    // initiate the threads
    long lStartPrefetch = System.currentTimeMillis();

    // Hooking up the Progress Listener to Prefetch Stage Inventory
    // For each job added to CompLoader, progress increases by 1.
    // Each class is initialized on 1 instance of an object.
    // Also, we assume that there is no need to call initialize and
    // instantiate on all the comps that are available on staging.
    // Thats why we add 2 bytes of progress for all comps.
    int nTotalProgSize = vectSize * 5;
    OiixProgressListener progListener = getProgressListener();
    if (progListener != null) {
      progListener.setTotalBytes(nTotalProgSize);
      progListener.setTitle(OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
                                                         "S_STGINV_PROG_TITLE"));
      progListener.addBytes(vectSize * 2);
      progListener
              .setStatus(OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
                                                      "S_STGINV_PROD_PROG_MSG"));
    }

    int i = 0;

    // A component whose installation cannot be created is removed in place. The index stays put
    // and vectSize shrinks, so the next element, now shifted into slot i, is not skipped.
    while (i < vectSize) {
      // stComp
      OiiiStageCompInvEntry scie = (OiiiStageCompInvEntry) compsInfo.elementAt(i);

      // Before calling any other function on the CompInstallation object. need
      // to clear the jarInfo as weell as the compContext jarLoader
      OiisCompProperties oProp = scie.getCompProperties();
      if (oProp != null) {
        OiisCompJarInfo oJarInfo = oProp.getCompJarInfo();
        if (oJarInfo != null) {
          oJarInfo.disposeForInstall();
        }
      }

      OiiiCompInstallID id = scie.getCompInstallID();
      int iCompType = id.getCompType();

      // is this a patchset?
      if (iCompType != 4) {
        OiisCompInstallation compInstall = getCompInstall(scie);
        if (compInstall != null) {
          // Advance the progress listener.
          if (null != progListener) {
            progListener.addBytes(1);
          }

          // if this is an installer... we need to load the info to
          // see if there are any prereqs.
          if ((iCompType == 1)
                  && !compsToLoad.containsKey(compInstall)) {
            compsToLoad.put(compInstall, compInstall);
          }

          // needs to be set for CompJarLoader.
          compInstall.setDiskNumber(scie.getDiskNumber());
          compInstall.setStageCompInvEntry(scie);
          i++;
        } else {
          compsInfo.removeElement(scie);
          --vectSize;
        }
      } else {
        i++;
      }
    }

    if (OiixDebug.PRINT_TIME)
      OiixDebug.printTimeMsg("Time for Prefetching jars ",
                              System.currentTimeMillis() - lStartPrefetch);

    iToPreLoad = compsToLoad.size();
    // Both counts equal the number of distinct type-1 entries collected in compsToLoad. CompLoader
    // is fed from m_IDsToComps, which must hold the same entries, or one of the threads never
    // reaches its countdown of zero.
    CompInit cInit = new CompInit(iToPreLoad, null);
    CompLoader cLdr = new CompLoader(iToPreLoad, cInit);

    int nComps = m_IDsToComps.size();
    for (i = 0; i < nComps; i++) {
      OiisCompInstallation ci = (OiisCompInstallation) m_IDsToComps.elementAt(i);
      if (ci.getCompInstallID().getCompType() == 1) {
        cLdr.addCompToLoad(ci);
      }
    }

    Thread ldrThread = new Thread(cLdr);
    Thread initThread = new Thread(cInit);

    ldrThread.start();
    initThread.start();

    // Only the init thread is joined. It can finish only after the loader has handed it every
    // component, so by then both threads have done their work.
    try {
      initThread.join();
    } catch (InterruptedException ie) {
      ie.printStackTrace();
    }

  }

  /**
   * returns the OiisCompInstallation or creates it if it doesnt currently
   * exist.
   * <p>
   * 
   * This method is vulnerable to a fireDialogAction being triggered by the
   * staging dialog when faults occur. If so, we return null and pass that
   * onto callers. Its them that has to ensure that a possible null is handled
   * properly.
   * <p>
   * 
   * 
   * @param scie
   *            the stage inventory entry of the comp to be created
   * @return the OiisCompInstallation for this inv entry or null
   */
  public synchronized OiisCompInstallation getCompInstall(OiiiStageCompInvEntry scie,
                                                          boolean bThrow) throws
                                                                          OiifbCancelException {
    OiisCompInstallation os = null;
    if (scie != null) {
      OiiiCompInstallID cid = scie.getCompInstallID();

      Vector plats = scie.getPlatforms();
      // A null result is returned for components staged without the current platform, or needing a
      // later installer. Callers must handle null.
      if (plats.indexOf(new Integer(OiixPlatform.getCurrentPlatform())) == -1) {
        return null;
      }

      // Dont create the comp-Install for components needing a later
      // installer version.
      if (scie.isStageVersionPostX(OiicBaseApp.getInstallerVersion()
              .toString())) {
        return null;
      }

      os = getCompInstallEntry(cid);

      // At most one installation is kept per component ID, matched without regard to platform.
      // Creation failures other than cancellation are only printed, and the method returns null.
      if (os == null) {
        try {
          os = OiisStagedCompHelper.createCompInstall(scie, m_sourceAccess,
                                                      m_sessionContext);
          os.setSession(this);
          m_IDsToComps.addElement(os);
        } catch (Exception e) {
          if (e instanceof OiifbCancelException) {
            throw (OiifbCancelException) e;
          }

          System.err.println("Error in loading component installation for: "
                  + scie);
        }
      }
    }

    return os;
  }

  public synchronized OiisCompInstallation getCompInstall(OiiiCompInstallID cid) {
    OiiiStageInventory stageInv = getStageInventory();

    if (stageInv == null) {
      return null;
    }

    OiiiStageCompInvEntry scie = stageInv.getStageCompInvEntry(cid);
    return getCompInstall(scie);
  }

  public synchronized OiisCompInstallation getCompInstall(OiiiStageCompInvEntry oInv) {
    try {
      return getCompInstall(oInv, true);
    } catch (OiifbCancelException ex) {
      return null;
    }
  }

  /**
   * Disposes the comp installations not included in toInstall vector. This
   * method should be called before trying to create the simulator session.
   * This is to ensure that the paths using component jars aren't clashing
   * with the rollback session's path / jars.
   */
  public void disposeUnusedCompInstalls() {
    Vector vCompsToInstall = m_depEngine.getCompsToInstall();
    int nSize = vCompsToInstall.size();
	Vector finalCompList = new Vector(nSize);
    m_IDsToComps.size();
    // Installations for components still to be installed are moved to a new list. Whatever remains
    // in the old list is disposed, and the new list becomes the table.
    for(int i=0; i<nSize ; i++) {
    	OiiiCompInstallID id = (OiiiCompInstallID)vCompsToInstall.elementAt(i);
    	int idx = OiixVectorOps.vectIndexOf(m_IDsToComps, id);
    	if (idx != -1) {
			finalCompList.addElement(m_IDsToComps.elementAt(idx));
    		m_IDsToComps.removeElementAt(idx);
    	}
	}    

    nSize = m_IDsToComps.size();
    OiisCompInstallation[] compArray = new OiisCompInstallation[nSize];

    m_IDsToComps.copyInto(compArray);
    m_IDsToComps.removeAllElements(); // just in case;

    for (int i = 0; i < nSize; i++) {
      if (compArray[i] != null) {
        compArray[i].dispose();
      }
      compArray[i] = null;
    }
    m_IDsToComps = finalCompList;
  }

  /**
   * returns the OiisCompInstallation from the hashtable or null if not found.
   * 
   * @param cid
   *            the key to retrieve the value for
   * @return the OiisCompInstallation or null
   */
  private OiisCompInstallation getCompInstallEntry(OiiiCompInstallID cid) {
    int size = m_IDsToComps.size();

    int curPlat = OiixPlatform.getCurrentPlatform();

    if (cid != null) {
      for (int i = 0; i < size; i++) {
        OiisCompInstallation os = (OiisCompInstallation) m_IDsToComps.elementAt(i);
        if (os.getCompInstallID().equalsNoPlat(cid, curPlat)) {
          return os;
        }
      }
    }

    return null;
  }

  /**
   * returns the OiisPatchSetInstallation or creates it if it doesnt currently
   * exist.
   * 
   * @param psid
   *            the patch set to be created
   * @param bThrow
   *            indicates whether to raise a cancel or not if the need arises
   *            for the dialog.
   * @return the OiisPatchSetInstallation for this inv entry or null
   */
  public synchronized OiisPatchSetInstallation getPSetInstall(OiiiPatchSetInstallID psid,
                                                              boolean bThrow)
                                                                             throws
                                                                             OiifbCancelException {
    if (!m_IDsToPSets.containsKey(psid)) {
      // then see if the entry exists.
      OiiiStageCompInvEntry scie = getStageInventory().getStageCompInvEntry(psid);
      if (scie == null) {
        return null;
      }

      try {
        OiisPatchSetInstallation psi = OiisStagedCompHelper.createPatchSetInstall(scie,
                                                                                  m_sourceAccess);
        psi.setSession(this);
        m_IDsToPSets.put(psid, psi);
      } catch (Exception e) {
        System.err.println("Error in loading patch set installation..");
        return null;
      }
    }
    return (OiisPatchSetInstallation) m_IDsToPSets.get(psid);
  }

  public synchronized OiisPatchSetInstallation getPSetInstall(OiiiPatchSetInstallID psid) {
    if (!m_IDsToPSets.containsKey(psid)) {
      try {
        return getPSetInstall(psid, true);
      } catch (OiifbCancelException ex) {
      }

      return null;
    }

    return (OiisPatchSetInstallation) m_IDsToPSets.get(psid);
  }

  public void clearCompTable() {
    // clear the componentInstallations' class loaders
    Enumeration compElements = m_IDsToComps.elements();

    while (compElements.hasMoreElements()) {
      OiisCompInstallation oCompInstall = (OiisCompInstallation) (compElements.nextElement());
      OiisCompJarLoader loader = oCompInstall.getCompJarLoader();
      if (loader != null) {
        OiixJarClassLoader.forgetLoader(loader.getJarLoc());
      }
    }
    m_IDsToComps = new Vector();
  }
  
  public Vector getCompInstallVector() {
  	return m_IDsToComps;
  }

  public void clearPSetsTable() {
    // clear the patch set installations'class loaders
    Enumeration psetElements = m_IDsToPSets.elements();

    while (psetElements.hasMoreElements()) {
      OiisPatchSetInstallation oPSetInstall = (OiisPatchSetInstallation) psetElements
              .nextElement();
      OiisCompJarLoader loader = oPSetInstall.getCompJarLoader();

      if (loader != null)
        OiixJarClassLoader.forgetLoader(loader.getJarLoc());
    }

    m_IDsToPSets = new Hashtable();
  }

  public OiisLibraryLoader getLibLoader(OiiiLibraryID lid, int libType,
                                        int homeIndex) throws IOException,
                                                              OiifbCancelException {
    OiiiInstallAreaControl installAreaControl = getInstallAreaControl();

    lid.optimizePlatList();

    OiisLibraryLoader lLoader = null;
    if (m_installInv != null) {
      OiiiLibInvEntry localLib = m_installInv.getCompatLibInvEntry(lid, libType,
                                                                   homeIndex);
      if (localLib != null) {
        OiiiLibraryID newLID = localLib.getLibraryID();
        // try and get the pre-built loader.
        if (m_IDsToLibLoaders[libType].containsKey(newLID)) {
          OiisLibraryLoader loader = (OiisLibraryLoader) m_IDsToLibLoaders[libType].get(newLID);
          return loader;
        } else {
          // ensure that the libpath is relative to the location containing
          // the
          // inventory entry
          String relativeFileLoc = localLib.getLocation();
          String sInvDir = installAreaControl.getInventoryLocForHome(homeIndex);
          String localFileLoc = OiixPathOps.concatPath(sInvDir, relativeFileLoc);

          // 0: action, 1: query, 2: dialog library
          try {
            switch (libType) {
              case 0:
                lLoader = new OiisActionLibLoader(localFileLoc);
                break;
              case 1:
                lLoader = new OiisQueryLibLoader(localFileLoc);
                break;
              case 2:
                lLoader = new OiisDialogLibLoader(localFileLoc);
                break;
              default:
                break;
            }
          } catch (IOException ioe) {
            lLoader = null;
          }
          if (lLoader != null) {
            m_IDsToLibLoaders[libType].put(newLID, lLoader);
          }
        }
      }
    }

    return lLoader;
  }

  public OiisActionLibLoader getActionLibLoader(OiiiLibraryID lid,
                                                int homeIndex) throws IOException,
                                                                      OiifbCancelException {
    return (OiisActionLibLoader) getLibLoader(lid, 0,
                                              homeIndex);
  }

  public OiisQueryLibLoader getQueryLibLoader(OiiiLibraryID lid, int homeIndex) throws
                                                                                IOException,
                                                                                OiifbCancelException {
    return (OiisQueryLibLoader) getLibLoader(lid, 1,
                                             homeIndex);
  }

  public OiisDialogLibLoader getDialogLibLoader(OiiiLibraryID lid,
                                                int homeIndex) throws IOException,
                                                                      OiifbCancelException {
    return (OiisDialogLibLoader) getLibLoader(lid, 2,
                                              homeIndex);
  }

  public interface Loadable {
    public void addCompToLoad(OiisCompInstallation ci);
  };

  /**
   * Returns true if called in the context of a session's rollback method.
   * Needs to be overridden by extended classes.
   */
  public boolean inRollbackMode() {
    return false;
  }

/**
 * class CompLoader. This class is implemented to preload the CompInfo objects
 * using a thread approach
 */
 public class CompLoader implements Runnable, Loadable {

    Vector m_oCompsToLoad;
    int iCompsToLoad; // esentially doing a countdown
    int iNextComp = 0;
    Loadable m_ldr;

    public CompLoader(int iComps, Loadable ldr) {
      m_oCompsToLoad = new Vector(iComps);
      iCompsToLoad = iComps;
      m_ldr = ldr;
    }

    public void run() {
      long lstartLoad = System.currentTimeMillis();
      OiisCompInstallation ci = null;

      // The loop ends only after iCompsToLoad components have been handled. loadComp decrements
      // and hands the component on even when loading throws, so both threads reach zero.
      while (iCompsToLoad != 0) {
        if (m_oCompsToLoad.isEmpty()) {
          try {
            Thread.currentThread();
            Thread.sleep(WAIT_TIME);
          } catch (Exception e) {
          }
          // Thread.yield - cannot call it here.
        } else {
          ci = getNextComp();

          if (ci == null) {
            try {
              Thread.currentThread();
              Thread.sleep(WAIT_TIME);
            } catch (Exception e) {
            }
            continue;
          }

          // Advance the progress listener.
          OiixProgressListener progListener = getProgressListener();
          if (progListener != null) {
            progListener.addBytes(1);
          }

          loadComp(ci);
        }
      }
      m_oCompsToLoad = null;
      if (OiixDebug.PRINT_TIME)
        OiixDebug.printTimeMsg("Time for loading comp Info ",
                                System.currentTimeMillis() - lstartLoad);
    }

    private synchronized OiisCompInstallation getNextComp() {
      int iComps = m_oCompsToLoad.size();
      OiisCompInstallation ci = null;

      if (iComps > 0 && iNextComp < iComps) {
        ci = (OiisCompInstallation) m_oCompsToLoad.elementAt(iNextComp);
        iNextComp++;
      } else
        ci = null;

      return ci;
    }

    public synchronized void addCompToLoad(OiisCompInstallation ci) {
      m_oCompsToLoad.addElement(ci);
    }

    private void loadComp(OiisCompInstallation ci) {
      OiisCompJarLoader oCjl = ci.getCompJarLoader();
      try {
        oCjl.loadCompContext(false, ci.getProperties());

        if (!ci.getProperties().isNoPreReqAvailable())
          oCjl.loadPreRequisite(ci.getCompJarInfo());

        if (!ci.getProperties().isNoProdHomeAvailable())
          oCjl.loadProdHome(ci.getCompJarInfo());
      } catch (IllegalAccessException e) {
        e.printStackTrace();
        System.err.println(e.getMessage());
      } catch (InstantiationException e) {
        e.printStackTrace();
        System.err.println(e.getMessage());
      } catch (Exception e) {
        e.printStackTrace();
        System.err.println(e.getMessage());
      } finally {
        if (m_ldr != null)
          m_ldr.addCompToLoad(ci);

        iCompsToLoad--;
      }
    }

  };


/**
 * class CompInit. Initializes the contexts of the loaded components
 * in a separate thread.
 */
  public class CompInit implements Runnable, Loadable {
    Vector m_oCompsToLoad;
    int iCompsToLoad; // esentially doing a countdown
    int iNextComp = 0;
    Loadable m_ldr;
    boolean bMore = true;

    public CompInit(int iComps, Loadable ldr) {
      m_oCompsToLoad = new Vector(iComps);
      iCompsToLoad = iComps;
      m_ldr = ldr;
    }

    public void run() {
      long lStartInitContext = System.currentTimeMillis();
      OiisCompInstallation ci = null;

      while (iCompsToLoad != 0) {
        if (m_oCompsToLoad.isEmpty()) {
          try {
            Thread.currentThread();
            Thread.sleep(WAIT_TIME);
          } catch (InterruptedException e) {}
          // Thread.yield - cannot call it here.
        } else {
          ci = getNextComp();

          if (ci == null) {
            try {
              Thread.currentThread();
              Thread.sleep(WAIT_TIME);
            } catch (InterruptedException e) {}
            continue;
          }

          // Advance the progress listener.
          OiixProgressListener progListener = getProgressListener();
          if (progListener != null) {
            progListener.addBytes(1);
          }
          initComp(ci);
        }
      }
      m_oCompsToLoad = null;
      if (OiixDebug.PRINT_TIME)
        OiixDebug.printTimeMsg("OiicInstallSession, initContext ",
                                System.currentTimeMillis() - lStartInitContext);
    }

    private synchronized OiisCompInstallation getNextComp() {
      int iComps = m_oCompsToLoad.size();
      OiisCompInstallation ci = null;

      if (iComps > 0 && iNextComp < iComps) {
        ci = (OiisCompInstallation) m_oCompsToLoad.elementAt(iNextComp);
        iNextComp++;
      } else
        ci = null;

      return ci;
    }

    public synchronized void addCompToLoad(OiisCompInstallation ci) {
      m_oCompsToLoad.addElement(ci);
    }

    private void initComp(OiisCompInstallation ci) {
      ci.getCompJarLoader();
      System.currentTimeMillis();

      try {
        ci.initContext();
      } catch (IOException ie) {
        ie.printStackTrace();
      }

      if (m_ldr != null)
        m_ldr.addCompToLoad(ci);

      iCompsToLoad--;
    }
  };


/************************** Logging Methods START *************************/

  /**
   * Sets the success flag for this install session
   * 
   * @param boolean Success flag
   */
  public void setSuccessfullInstallation(boolean bSucess) {
    // Any explicit call clears the defaulted flag, so isSuccessDefaulted reports false from here
    // on, whatever value is passed.
    m_bSuccessDefault = false;
    m_bSuccessfulInstallation = bSucess;
    updateExitCode();
  }

  /**
   * Get the success flag for this install session
   * 
   * @return boolean Success flag
   */
  public boolean isSuccessfullInstallation() {
    return m_bSuccessfulInstallation;
  }

  /**
   * Get the success flag of the remote operation for this install session
   * 
   * @return boolean Success flag
   */
  public boolean isSuccessfullRemoteInstallation() {
    return isRemoteOperationSuccessful();
  }

  /**
   * Sets the success flag for this install session
   * 
   * @param boolean Success flag for optional tools ran
   */
  public void setSuccessfulOptionalTools(boolean bSuccess) {
    m_bSuccessfulOptionalTools = bSuccess;
    updateExitCode();
  }

  /**
   * Sets the success flag for this install session
   * 
   * @param boolean Success flag for recommended tools ran
   */
  public void setSuccessfulRecommendedTools(boolean bSuccess) {
    m_bSuccessfulRecommendedTools = bSuccess;
    updateExitCode();
  }

  /**
   * Determines if the success flag was set or defaulted
   * 
   * @return boolean true if defaulted
   */
  public boolean isSuccessDefaulted() {
    return m_bSuccessDefault;
  }

  private void updateExitCode() {
    // Exit codes are checked in order: 0 when everything succeeded, 1 when optional tools failed,
    // 3 when recommended tools failed, 2 when the remote operation failed, and -1 when the install
    // itself failed. When several tools fail at once, the earlier check decides the code.
    if (m_bSuccessfulInstallation && m_bSuccessfulOptionalTools
            && m_bRemoteOperationSuccess && m_bSuccessfulRecommendedTools) {
      OiicExitCode.setExitCode(0);
    } else if (m_bSuccessfulInstallation && !m_bSuccessfulOptionalTools) {
      OiicExitCode.setExitCode(1);
    } else if (m_bSuccessfulInstallation && !m_bSuccessfulRecommendedTools) {
      OiicExitCode.setExitCode(3);
    } else if (m_bSuccessfulInstallation && !m_bRemoteOperationSuccess) {
      OiicExitCode.setExitCode(2);
    } else {
      OiicExitCode.setExitCode(-1);
    }
  }

  /**
   * Get the success flag of the optional tools execution for install session
   * 
   * @return boolean Success flag
   */
  public boolean isSuccessfulOptionalTools() {
    return m_bSuccessfulOptionalTools;
  }

  /**
   * Get the success flag of the recommended tools execution for the install
   * session
   * 
   * @return boolean Success flag
   */
  public boolean isSuccessfulRecommendedTools() {
    return m_bSuccessfulRecommendedTools;
  }

  /**
   * Checks if reboot information was set or not
   * 
   * @return true if reboot information was set, otherwise return false
   */
  public boolean isRebootInfoSet() {
    return (m_reboot == null) ? false : true;
  }

  /**
   * Adding reboot information to the wrapper object if required
   * 
   * @param sMessage
   *           
   * @param sCommandLine
   *           
   * @param compID
   *           
   * @param nLaunch
   *           
   */
  public void addRebootInfo(String sMessage, String sCommandLine,
                            OiiiCompInstallID compID, int nLaunch) {
    if (m_reboot == null) {
      m_reboot = new OiicInstallReboot(sMessage, sCommandLine, compID
              .getName(), nLaunch);
      m_reboot.setInstallSession(this);
    } else {
      m_reboot
              .addRebootInformation(sCommandLine, compID.getName(), nLaunch);
    }
  }

  /**
   * Get the install reboot object
   * 
   * @return InstallReboot wrapper object
   */
  public OiicInstallReboot getRebootInfo() {
    return m_reboot;
  }

  /**
   * Get the list of tools that had an exit other then 0
   * 
   * @return Vector of Strings with names of tools
   */
  public Vector getOnRebootExitTools() {
    return m_vOnRebootExitTools;
  }

  /**
   * Set the list of tools that had an exit other then 0
   * 
   * @param vExitTools
   *           
   */
  public void setOnRebootExitTools(Vector vExitTools) {
    m_vOnRebootExitTools = vExitTools;
  }

  /**
   * Read the list of tools then ran that did not exit normally
   */
  private void readOnRebootExitConfigTools() {
    String sExitToolsLoc = System.getProperty("oracle.installer.exit_config_loc");
    if (sExitToolsLoc != null && sExitToolsLoc.length() > 0) {
      File f = new File(sExitToolsLoc);
      try {
        m_vOnRebootExitTools = new Vector();
        FileReader fr = new FileReader(f);
        LineNumberReader lnr = new LineNumberReader(fr);
        String sCommand = null;
        Object[] args = {sExitToolsLoc};
        OiiolTextLogger
                .appendText(OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
                                                         "S_REBOOT_LOG_MESSAGE_READ_EXITTOOLS",
                                                         args));
        while ((sCommand = lnr.readLine()) != null) {
          OiiolTextLogger.appendText(sCommand);
          m_vOnRebootExitTools.addElement(sCommand);
        }
        lnr.close();
        fr.close();
      } catch (Exception ie) {
      }
      // The exit-tools file is deleted after reading, even when reading failed, so it is consumed
      // only once.
      f.delete();
    }
  }

  /************************** Logging Methods END *************************/

  /**
   * grabs the necessary locks and performs necessary initializations
   */
  public void grabLocks() throws IOException,
                                 OiitTargetLockNotAvailableException {
    // grab the global writer lock.
    // No need for readerLock as its source.
    if (!m_bLockGrabbed) {
      OiiiTargetAreaControl targetAreaControl = getTargetAreaControl();
      targetAreaControl.grabWriterLock(false);
      m_bLockGrabbed = true;
      // get the installInventory here
      m_installInv = ((OiiiInstallAreaControl) targetAreaControl).getInstallInventory();
    }
  }

  /**
   * returns the value of the lock Grabbed indicator.
   */
  public boolean isLockGrabbed() {
    return m_bLockGrabbed;
  }

  // OiicClusterNodeList Interface and other helper routines.
  public boolean isClusterMode() {
    boolean bCluster = false;

    String[] clusterList = getAllClusterNodes();
    if (clusterList != null && clusterList.length >= 1) {
      bCluster = true;
    } else {
      bCluster = false;
    }
    return bCluster;
  }

  public String[] getAllClusterNodes() {
    String[] clusterList = (String[]) getSessionVarValue("CLUSTER_NODES");
    return clusterList;
  }


public String[] getAllRemoteNodes() {
	String[] clusterList = (String[]) getSessionVarValue("CLUSTER_NODES");
	// The first cluster node is treated as the local one and skipped. For example, nodes {a,b,c}
	// give {b,c}. A null or empty list throws.
	String[] remoteNodes = new String[clusterList.length - 1];
	System.arraycopy(clusterList, 1, remoteNodes, 0, clusterList.length - 1);
	return remoteNodes;
  }

  public String[] getNewNodes() {
    String[] newNodes = (String[]) getSessionVarValue("CLUSTER_NEW_NODES");
    return newNodes;
  }

  /**
   * sets up the necessary log areas for this session and hooks up the streams
   * to a secondary directory.
   * <p>
   * Sets up a duplicate stream of the output and error lines so that they dont
   * end up on the terminal. Creates the log directory necessary for the
   * logging.
   */
  public void setupDuplicateStreams() throws OiifbEndIterateException {
    createDuplicateStreams(m_sInvLoc);
  }

  /**
   * Overload that allows for a location of the log to be specified directly.
   */
  public void setupDuplicateStreamsForLog(String sLogLoc) throws
                                                         OiifbEndIterateException {
    createDuplicateStreamsForLog(sLogLoc);
  }

  static void createDuplicateStreamsForLog(String logsDir) throws
                                                          OiifbEndIterateException {
    try {
      String fileName = getOutStreamFileName() + OiixUtilityOps.getSessionTimeStamp();
      File dupOut = new File(logsDir, fileName +".out" );
      File dupErr = new File(logsDir, fileName +".err" );
      final String sPath = System.getProperty("oracle.installer.scratchPath");
      String sOutLoc = OiixPathOps.concatPath(sPath, getOutStreamFileName()
              + OiixUtilityOps.getSessionTimeStamp() + ".out");
      String sErrLoc = OiixPathOps.concatPath(sPath, getOutStreamFileName()
              + OiixUtilityOps.getSessionTimeStamp() + ".err");

      OiixTeePrintStream.resetOutputTee();
      OiixTeePrintStream.resetErrorTee();
      OiixTeePrintStream.setOutputTee(dupOut.getPath());
      OiixTeePrintStream.setErrorTee(dupErr.getPath());

      /*
       * The copy of out files from the scratch path to the user area can be
       * skipped so as not to use up much space.
       */

      String skipLogCopyFlag = System.getProperty("oracle.installer.skipLogCopyFromScratch",
                                                  "false");
      if (skipLogCopyFlag.compareToIgnoreCase("false") == 0 && !new File(logsDir).equals(new File(sPath))) {
        try {
          OiixFileOps.copyFile(sOutLoc, OiixPathOps.concatPath(logsDir, fileName
                  + ".out"), false);
          OiixFileOps.copyFile(sErrLoc, OiixPathOps.concatPath(logsDir, fileName
                  + ".err"), false);
        } catch (OiifbCancelException oce) {
          oce.printStackTrace();
        }

      }
      
      // restrict the log files to owner read/write
      if (OiixPlatform.getPlatGroup(OiixPlatform.getCurrentPlatform()) == -1) {
      	try
      	{
      		OiipuUnixOps.changePermission(OiixTeePrintStream.getErrFileLoc(), 0600);
      		OiipuUnixOps.changePermission(OiixTeePrintStream.getOutFileLoc(), 0600);
      	}
      	catch (OiilNativeException natEx)
      	{
      		natEx.printStackTrace();
      	}
      }
      // logs will be written out later.
      writeToMonitorFile("outlog=" + dupOut.getPath());
      writeToMonitorFile("errlog=" + dupErr.getPath());
    	return;
      } catch (IOException ioe) {
      String sMsg = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
                                                 "S_SCRATCHPATH_ERROR");
      Object[] objs = new Object[1];
      objs[0] = logsDir;
      sMsg = MessageFormat.format(ioe.getMessage(), objs);
      throw new OiifbEndIterateException(sMsg);
    }
  }

  // Uses the inventory logs directory, else falls back to the scratch path
  static void createDuplicateStreams(String sInvLoc) throws
                                                     OiifbEndIterateException {
    String logsDir = "";

    try {
      // Empty IOExceptions are thrown only to jump to the fallback. The inventory's logs directory
      // is used when it exists, and otherwise the writable scratch path is used.
      if (sInvLoc == null) {
        throw new IOException("");
      }
      // invLoc set so try and use thsi first.
      File invDir = new File(sInvLoc);

      // This will be ok if this is a ORACLEHOME install.
      if (!invDir.exists()) {
        throw new IOException("");
      }
      logsDir = OiixPathOps.getNativeForm(sInvLoc)
              + File.separatorChar + "logs";

      if (!(new File(logsDir)).exists()) {
        throw new IOException("Logs Dir has changed");
                            
      }
    } catch (IOException ie) {
      String initLoc = System.getProperty("oracle.installer.scratchPath");

      /*
       * We need to check for Writable path as we do the similar stuff in
       * Installer.
       */
      try {
      new OiipgFileSystem();
      OiipgFileSystem.checkWritablePath(initLoc);
     } catch (OiipgPathException exp) {
       exp.printStackTrace(System.out);
       String sMsg = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
                                                  "S_SCRATCHPATH_ERROR");
       Object[] objs = new Object[1];
       objs[0] = logsDir;
       sMsg = MessageFormat.format(exp.getMessage(), objs);
       throw new OiifbEndIterateException(sMsg);
     }

      // Path is writable therefore we are wise to do similar creation of the
      // directory
      String tmpDirLoc = OiixPathOps.getNativeForm(initLoc);

      File tmpDirFile = new File(tmpDirLoc);
      if (!tmpDirFile.exists()) {
        tmpDirFile.mkdirs();
      }
      logsDir = tmpDirLoc;
    }

     createDuplicateStreamsForLog(logsDir);

   

  }

  /**
   * internal helper method that writes strings out to monitoring files used
   * by Instalation tools to determine the files they need to be reading out
   * of.
   */
  static void writeToMonitorFile(String sWrite) {
    String sMonitorFile = System.getProperties()
            .getProperty("oracle.installer.monitorFile");

    if (sMonitorFile != null && sMonitorFile.length() > 0) {
      try {
        FileWriter fw = new FileWriter(sMonitorFile, true);

        PrintWriter pw = new PrintWriter(fw);
        pw.println(sWrite);

        pw.close();
        fw.close();
      } catch (IOException ioe) {
        ioe.printStackTrace();
      }
    }
  }

  /**
   * getCurrentPlatformFileLibraryID(), the file library contains actions
   * which are specific for the current platform.
   */
  public static OiiiLibraryID getCurrentPlatformFileLibraryID() {
    if (m_fileActionID == null) {
      Vector plats = new Vector(1);
      plats.addElement(new Integer(OiixPlatform.getCurrentPlatform()));

      // code to return the default LibraryID from the installer
      m_fileActionID = new OiiiLibraryID("fileActions",
                                         new OiiiVersion("1.0"), plats, new OiiiVersion("0.0"));
    }
    return m_fileActionID;
  }

  /**
   * getCurrentPlatformLinkLibraryID(), the link library contains actions
   * which are specific for the current platform.
   */
  public static OiiiLibraryID getCurrentPlatformLinkLibraryID() {
    if (m_unixActionID == null) {
      Vector plats = new Vector();
      plats.addElement(new Integer(OiixPlatform.getCurrentPlatform()));

      // code to return the default LibraryID from the installer
      m_unixActionID = new OiiiLibraryID("unixActions",
                                         new OiiiVersion("1.0"), plats, new OiiiVersion("0.0"));
    }
    return m_unixActionID;
  }

  public void saveInventoryWithUpdate() throws IOException,
                                              OiifbCancelException {
  }

  protected String getInvLoc() {
    return m_sInvLoc;
  }

  protected void setInvLoc(String sInvLoc) {
    m_sInvLoc = sInvLoc;
  }

  /** Convenience method to determine if source has changed */
  final public boolean hasSourceChanged() {
    // The result is computed once and cached as 'T' or 'F' until setOldSourceLocation or
    // resetSourceChangeStatus sets it back to 'N'. If either location is null, the answer stays
    // 'T'.
    if (m_cHasSourceChanged == 'N') {
      m_cHasSourceChanged = 'T';

      OiisVariable oFromLoc = m_sessionContext.getVariable("FROM_LOCATION");
      String sNewSourceLocation = (oFromLoc != null) ? (String) oFromLoc.getValue() : "";
      String sOldSourceLocation = getOldSourceLocation();

      if ((null != sNewSourceLocation) && (null != sOldSourceLocation)) {
        // The source counts as unchanged only if the location string is identical, the last stage
        // version check passed, and at least one top-level component is still available. Otherwise
        // the cached top-level list is cleared.
        m_cHasSourceChanged = (sNewSourceLocation.equals(sOldSourceLocation) && m_bFailedForStgVersionChk) ? 'F' : 'T';

        if (m_cHasSourceChanged == 'F') {
          m_cHasSourceChanged = (getNumberOfTopLevelComps() <= 0) ? 'T' : 'F'; 
        }
        else {
          m_availTopLevelIDs.clear();
        }
      }
    }
    
    return (m_cHasSourceChanged == 'T');
  }

  /**
   * This method allows binding a variable with code instead of taking it from
   * a file.
   */
  public void bindVariable(OiiiCompInstallID child, String varName,
                           OiisAdvisedValue val) throws OiisVarSettingException,
                                                        OiifbCancelException {
	// Validates the value by default
    bindVariable(child, varName, val, true);
  }

  /**
   * This method allows binding a variable with code instead of taking it from
   * a file.
   */
  public void bindVariable(OiiiCompInstallID child, String varName,
                           OiisAdvisedValue val, boolean bValidate) throws OiisVarSettingException,
                                                                           OiifbCancelException {
    OiisCompContext vo;


    // This throws if no installation exists for the child. Binding is skipped quietly when its
    // context has no namespace.
    if (((vo = getCompInstall(child).getContext()) != null)
            && m_namespaceTable.containsKey(vo)) {
      OiisVariable v = vo.getVariable(varName);

      if (v != null) {
			if(bValidate) {
					v.validate(val.getValue());
			}

         Hashtable ns = (Hashtable) m_namespaceTable.get(vo);
         ns.put(v, val);
       }

      return;
    } else
      return;
  }

  /** @return the table of templates that have been backed up.*/
  public Map getBackedupTemplates() {
    if (m_hmBackedupTemplates == null)
      m_hmBackedupTemplates = new HashMap();
    return m_hmBackedupTemplates;
  }

  /**
   * This method allows unbinding a variable with code instead of taking it
   * from a file.
   */
  public void unbindVariable(OiiiCompInstallID child, String varName) {
    OiisCompContext vo;


    if (((vo = getCompInstall(child).getContext()) != null)
            && m_namespaceTable.containsKey(vo)) {
      OiisVariable v = vo.getVariable(varName);

      if (v != null) {
        Hashtable ns = (Hashtable) m_namespaceTable.get(vo);
        ns.remove(v);
      }

      return;
    }
  }

  public OiiiSessionCloneVars getSessionCloneVars() {
    if (m_installInv != null) {
      return m_installInv.getCurSessionCloneVars();
    } else
      return null;
  }

  /**
   * returns the host name for the target Oracle Home on which the session is
   * running.
   */
  public String getHostNameForCurrentOH() {
    if (m_installInv != null) {
      return m_installInv.getFullHostName(getOHIndex());
    } else
      return null;
  }

  protected static String getOutStreamFileName() {
		return "oraInstall";
  }
	
	public  OiisVariableOwner getContext(){
		return getSessionContext();
	}

   /**
    * Get the inventory object corresponding to this install session
    * 
    * @return the Installinventory object corresponding to this install
    *         session
    */
   public OiiiInstallInventory getInstallInventory() {
    OiiiInstallInventory inv = null;
    OiiiInstallAreaControl iac = getInstallAreaControl();

    if (iac != null) {
      inv = iac.getInstallInventory();
    }
    return inv;
  }

  // For Ordering of the tabs in the progress wizard
  public void setAdditionalComps(boolean baddComps) {
    m_isAddComps = baddComps;
  }

  public boolean isAdditionalComps() {
    return m_isAddComps;
  }

  public void setAutoOUI(boolean bAutoOUI) {
    m_bAutoOUI = bAutoOUI;
  }

  public boolean isAutoOUI() {
    return m_bAutoOUI;
  }

  public void setDirtyPanelStatus(boolean bDirtyPanelStatus) {
    m_bDirtyPanelStatus = bDirtyPanelStatus;
  }

  public boolean getDirtyPanelStatus() {
    return m_bDirtyPanelStatus;
  }

  public void setOldSourceLocation(String sOldSourceLocation) {
    m_cHasSourceChanged = 'N';
    m_sSourceLocationOld = sOldSourceLocation;
  }

  public final String getOldSourceLocation() {
    return m_sSourceLocationOld;
  }

  public void resetSourceChangeStatus() {
    m_cHasSourceChanged = 'N';
  }

  public String setLocalNode(OiiiOracleHomeInfo homeInfo)
                                                          throws
                                                          OiisVarSettingException,
                                                          OiifbCancelException {
    OiicSessionContext oContext = getSessionContext();

    return oContext.setLocalNodeName(homeInfo);
  }



  public void setUnixGroupName(OiicSessionContext sessionContext) {

    Hashtable argsTable = sessionContext.getCommandLineArgsTable();
    String sUnixGrpNameByUser = (String) argsTable.get("UNIX_GROUP_NAME");
    // check for whether it is passed by the user. If user passes the unix group name
    //set it to the variable
    if (sUnixGrpNameByUser != null && sUnixGrpNameByUser.trim().length() > 0) {
      OiisVariable oUnixGroup = sessionContext.getVariable("UNIX_GROUP_NAME");
      try {
        oUnixGroup.setValue(sUnixGrpNameByUser, false);
        oUnixGroup.setAdvice(true);
      } catch (Exception e) {
      }
    }
    // set the default unix group name to be from oraparam
    else {
      String sUnixGroup = new OiipgPropertyLoader().getUnixGroup();
      if (sUnixGroup != null && sUnixGroup.trim().length() > 0) {
        OiisVariable oUnixGroup = sessionContext.getVariable("UNIX_GROUP_NAME");
        try {
          oUnixGroup.setValue(sUnixGroup, false);
          oUnixGroup.setAdvice(true);
        } catch (Exception e) {

        }
      }
    }
  }

/**
 * Checks the installer version of the components in the Home. If version is
 * Pre X launch, a warning is logged and false is returned.
 */
 public boolean isHomeVersionCompatibleForClone() {
    OiiiInstallAreaControl iac = getInstallAreaControl();

    if (null != iac) {
      OiiiInstallInventory instInv = iac.getInstallInventory();

      if (null != iac) {
        Vector installIEs = instInv.getAllCompsVect(getOHIndex(),
                                                    OiixPlatform.getCurrentPlatform());
        int nComps = installIEs.size();
        OiiiVersion[] stgVersions = new OiiiVersion[1];

        // compatible stage version
        stgVersions[0] = OiicInstVersion.getCompatibleInstallerVersion();

        for (int i = 0; i < nComps; i++) {
          OiiiInstallCompInvEntry ie = (OiiiInstallCompInvEntry) installIEs.elementAt(i);

          if (OiiiVersion.isInstVersionPostX(ie.getInstallerVersion(),
                                             stgVersions)) {
            Object[] msgArr = {OiicInstVersion.getCompatibleInstallerVersion()
                    .getVerString()};

            String errString = MessageFormat.format(OiixResourceBundle.getString("OUI-25037"),
                                                    msgArr);
            OiiolTextLogger.appendText(errString,
                                        OiiolTextLogger.LOG_WARNING);
            return false;

          }
        }
      } else {
        return false;
      }
    } else {
      return false;
    }
    return true;
  }


  public void registerCopyLogInfo() {
    OiicSessionContext oContext = getSessionContext();

    if (oContext != null) {

      String sHomeLoc = (String) oContext.getVarValue("ORACLE_HOME");
      if (sHomeLoc != null) {
        String sInvLoc = (String) oContext
                .getVarValue("INVENTORY_LOCATION");
        if (sInvLoc != null) {
          String timestamp = OiixUtilityOps.getSessionTimeStamp();
          OiiolCopyLogInfo logCopyInfo = new OiiolCopyLogInfo(sInvLoc,
                  sHomeLoc, timestamp);
          OiiolTextLogger.registerCopyLogInfo(logCopyInfo);
        }
      }
    }

  }

  public void setChainInstallProgress(Boolean bShow, String sTitle, String sText) {
    try {
      OiicSessionContext sCntxt = getSessionContext();
      OiisVariable showProgress = sCntxt.getVariable("SHOW_NEXT_SESSION_PROGRESS");
      showProgress.setValue(bShow);
      OiisVariable title = sCntxt.getVariable("NEXT_SESSION_PROGRESS_TITLE");
      title.setValue(sTitle);
      OiisVariable text = sCntxt.getVariable("NEXT_SESSION_PROGRESS_TEXT");
      text.setValue(sText);
    } catch (OiisVarSettingException ovse) {
    } catch (OiifbCancelException oce) {
    }
  }

  public void setCustomRootShMessage(String sMessage) {
    try {
      OiicSessionContext sCntxt = getSessionContext();
      OiisVariable text = sCntxt.getVariable("SHOW_CUSTOM_ROOTSH_MESSAGE");
      text.setValue(sMessage);
    } catch (OiisVarSettingException ovse) {
    } catch (OiifbCancelException oce) {
    }
  }

  public void setCheckPointIndexSessionObj(OicsICheckPointIndexSession sessObj) {
    if(sessObj != null) {
    	OiiolTextLogger.appendText("Setting checkpoint object");
      	this.checkPointSessionObj = sessObj;
    }
  }
  
  public OicsICheckPointIndexSession getCheckPointIndexSessionObj() {
  	if (checkPointSessionObj != null)
  		return checkPointSessionObj;
 	else 
 		return null;
  }

  public static void setRemoteOperationSuccess(boolean bSucess){
	  m_bRemoteOperationSuccess = bSucess;
  }
  
  public boolean isRemoteOperationSuccessful(){
	  return m_bRemoteOperationSuccess;
  }
}
