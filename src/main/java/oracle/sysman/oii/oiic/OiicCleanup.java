package oracle.sysman.oii.oiic;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Properties;

import oracle.ops.mgmt.cluster.Cluster;
import oracle.ops.mgmt.cluster.ClusterCmd;
import oracle.ops.mgmt.cluster.InvalidNodeListException;
import oracle.ops.mgmt.cluster.SharedDeviceException;
import oracle.sysman.oii.oiif.oiifm.OiifmAlert;
import oracle.sysman.oii.oiii.OiiiClusterInstallInventory;
import oracle.sysman.oii.oiii.OiiiInstallAreaControl;
import oracle.sysman.oii.oiii.OiiiInstallInventory;
import oracle.sysman.oii.oiii.OiiiOracleHomeInfo;
import oracle.sysman.oii.oiii.OiiiRemoteHome;
import oracle.sysman.oii.oiio.oiiol.OiiolTextLogger;
import oracle.sysman.oii.oiip.oiipg.OiipgBootstrap;
import oracle.sysman.oii.oiip.oiipg.OiipgClusterLogger;
import oracle.sysman.oii.oiip.oiipg.OiipgClusterOps;
import oracle.sysman.oii.oiip.oiipg.OiipgClusterRunCmd;
import oracle.sysman.oii.oiip.oiipg.OiipgPropertyLoader;
import oracle.sysman.oii.oiip.osd.win32.OiipwClusterWindowsOps;
import oracle.sysman.oii.oiip.osd.win32.OiipwWin32NativeCalls;
import oracle.sysman.oii.oiis.OiisVariable;
import oracle.sysman.oii.oiit.OiitTargetLockNotAvailableException;
import oracle.sysman.oii.oiix.OiixEnvironmentOps;
import oracle.sysman.oii.oiix.OiixFileOps;
import oracle.sysman.oii.oiix.OiixFunctionOps;
import oracle.sysman.oii.oiix.OiixInteractiveOps;
import oracle.sysman.oii.oiix.OiixNetOps;
import oracle.sysman.oii.oiix.OiixPathOps;
import oracle.sysman.oii.oiix.OiixPlatform;
import oracle.sysman.oii.oiix.OiixRegistryOps;
import oracle.sysman.oii.oiix.OiixResourceBundle;
import oracle.sysman.oii.oiix.OiixTeePrintStream;
import oracle.sysman.oii.oiix.OiixUtilityOps;
import oracle.sysman.oii.oiix.OiixVectorOps;

/**
 *
 * The purpose of this class is to perform all the functionality required by the DataCleanup tool.
 * Some of which includes processing of command line parameters and help message, deleting the oracle home and central inventory locations
 * from local and remote nodes of a cluster.
 *
 * @see oracle.sysman.oii.oiic.OiicBaseApp
 */

public class OiicCleanup extends OiicBaseApp {

  // ------------------------------------------------------------------- //
  //   DEFINE CONSTANTS FOR THIS APPLICATION
  // ------------------------------------------------------------------- //

  private static OiicCleanup s_oiicCleanup = null;
  /**
   * Session context holding variables such as ORACLE_HOME, ORACLE_BASE, ORACLE_HOME_NAME,
   * REMOTE_NODES, LOCAL_NODE and INVENTORY_LOCATION. main_helper creates it after validation,
   * setClassVariables copies its values into the fields below, and the finally block drops it so
   * the next run starts a new one.
   */
  private OiicSessionContext m_oContext = null;
  /**
   * Inventory session opened with access 1 by cleanupOHLocal, determineCleanupCILocal or
   * determineCleanupOracleBaseLocal, and ended in main_helper's finally block. cleanupOHLocal
   * opens a new one whenever doLocalInvOps holds; the two determine methods reuse an existing one.
   */
  private OiicStandardInventorySession invSession = null;

  /**
   * Remote node names taken from REMOTE_NODES. Before any remote step, updateRemoteNodes narrows
   * the list to the nodes that pass the user-equivalence check. Null or empty skips every remote
   * step.
   */
  private String[] m_sRemoteNodes = null;
  /**
   * Remote nodes whose Oracle base may be deleted. determineCleanupOracleBaseRemote computes it as
   * every remote node minus the nodes where the base is still in use.
   */
  private String[] m_sRemoteNodesOracleBase = null;
  /**
   * Remote nodes whose inventory still lists m_sOracleHome. determineRemoteNodesForDetachHome sets
   * it, and detachOHRemote reads it.
   */
  private String[] m_sRemoteNodesHomeAttached = null;

  /**
   * Decision flags. The CI flags start false and are set by the determine methods. The Oracle base
   * flags start true and are cleared when the base is unset or still in use. The finally block
   * restores all four to these starting values.
   */
  private boolean m_bCleanupRemoteCI = false;
  private boolean m_bCleanupRemoteOracleBase = true;
  private boolean m_bCleanupLocalCI = false;
  private boolean m_bCleanupLocalOracleBase = true;
  private String m_sOracleHome = null;
  private String m_sOracleBase = null;
  private String m_sOracleHomeName = null;
  /**
   * Instance field. It is set from the platform group at the start of main_helper and reset in the
   * finally block. It selects the Windows-only steps and skips the oraInst.loc handling.
   */
  private boolean s_bIsWindows = false;
  /**
   * Map from remote node name to that node's inventory location. determineCleanupCIRemote fills it
   * and cleanupCIRemote consumes it.
   */
  private HashMap m_oInvLocations = null;
  /**
   * Local inventory root read from the install area control. It is used for the local inventory
   * delete, and to test whether the inventory lies under the Oracle base, both locally and on each
   * remote node.
   */
  private String m_sInvLocation = null;
  
  private static final String s_baseAppPrefix = "oui";
  /**
   * Directory the logs are copied to before the local inventory is deleted.
   * determineCleanupCILocal sets it; when left null or empty it falls back to the current log
   * directory. deleteOHRemote also passes it on as oracle.installer.racFilesLoc.
   */
  private String m_logLocation = "";
  
  /**
   * True for runs through the Java API, set by setApiModeFlag. It suppresses prompts, makes
   * logSummaryMessage record lines, requires the oui_loc and jre_loc properties, and triggers
   * copying OUI and JRE to scratch when there are remote nodes.
   */
  private boolean s_bApiMode = false;
  /**
   * Set only after the local removeHomeForce and the inventory save both succeed. While it is set,
   * cleanupOHLocal leaves the local home registry key in place.
   */
  private boolean s_bDetachHomeLocal = false;
  /**
   * Set by detachOHRemote once a remote detach has been issued. While it is set, cleanupOHRemote
   * does not delete the remote home registry keys.
   */
  private boolean s_bDetachHomeRemote = false;
  /**
   * Result of isDriveOnCFS for the Oracle home, computed in cleanupOHLocal. deleteOHRemote and
   * detachOHRemote read it, so the local step must run first.
   */
  private boolean bSharedHome = false;
  /**
   * Result of isDriveOnCFS for the Oracle base. A shared base is never removed node by node in
   * cleanupOracleBaseRemote.
   */
  private boolean bSharedOracleBase = false;

  /**
   * Local node name from LOCAL_NODE, the inventory or cluster detection. Null means the localNode*
   * flags below are used for the closing advice; otherwise the node is tracked in the node vectors
   * like the remote nodes.
   */
  private String m_sLocalNode = null;
  /**
   * Force flags. s_bForce removes an inventory with no homes left without asking. s_bForceOBase
   * lets Oracle base removal skip its per-entry emptiness check when the matching inventory is
   * also being removed.
   */
  private boolean s_bForce = false;
  private boolean s_bForceOBase = false;
  
  /**
   * Default oraInst.loc path for this host. doOperation obtains it from OiipgPropertyLoader with
   * any custom invPtrLoc property temporarily removed.
   */
  private String m_sDefInvPtrLoc=null;
  public static final String m_sDefInvPtrFileName="oraInst.loc";
  /**
   * Custom inventory pointer file from oracle.installer.invPtrLoc, or null. m_sInvPtrLocDir is its
   * parent directory, recorded by validateInvPtrLoc and created on remote nodes before the file is
   * pushed there.
   */
  private String m_sInvPtrLoc=null;
  private String m_sInvPtrLocDir=null;
  /**
   * Bookkeeping for the closing advice. nodesWithSameDefaultOraInst holds nodes whose default
   * oraInst.loc names the inventory being cleaned. Those whose inventory was then deleted go into
   * nodesToRemoveOraInst, which drives the rm -rf message. nodesLastHome gets nodes whose
   * inventory was removed, or for remote nodes whose removal was attempted, and ends up in the
   * NodesWithLastHome property.
   */
  private java.util.Vector nodesWithSameDefaultOraInst = null;
  private java.util.Vector nodesToRemoveOraInst = null;
  private java.util.Vector nodesLastHome = null;
  /**
   * Local-host counterparts of the three vectors, used when m_sLocalNode is null.
   */
  private boolean localNodeSameDefaultOraInst = false;
  private boolean localNodeRemoveOraInst = false;
  private boolean localNodeLastHome = false;
  
  /**
   * Result lines for each step, added only in API mode and returned to callers by getCleanSummary.
   */
  private java.util.List cleanSummary = new java.util.ArrayList();
  /**
   * Directory that receives a final copy of the logs in API mode, set by setLogDir.
   */
  private String m_sLogDir = null;
  
  /**
   * False only for non-Windows API runs without a custom inventory pointer. When false, the local
   * detach, the remote detach and both inventory-removal decisions are skipped.
   */
  boolean doLocalInvOps = true;
  
  /**
   * Rebuilt from m_sRemoteNodes by each remote determine step, so it always reflects the current
   * node list.
   */
  OiiiClusterInstallInventory m_clusterInstInv=null;
  
  /**
   * Names of Windows services whose executable lies under the Oracle home, found by
   * getAllOHServices. Null when none match.
   */
  private String[] m_sOHServices = null;
  
  /**
   * Lines read from the home exclude file, the Oracle base directory list and the Windows registry
   * cleanup list. Each is null when its file is absent, empty or unreadable.
   */
  private java.util.Vector homeDeinstallExcludeListVector = null;
  private java.util.Vector oracleBaseDirListVector = null;
  private java.util.Vector miscRegistryListVector = null;
  
  
  /**
   * Registry locations for the Windows cleanup. Home keys live under SOFTWARE\ORACLE\KEY_ plus the
   * home name. The Start menu root is the Common Programs value under OH_FOLDER_REG_KEY. The
   * machine-wide Path is edited under ENV_REG_SUBKEY; ENV_REG_KEY is the same key with HKLM in
   * front, used for remote reads.
   */
  public static final String HKLM = "HKEY_LOCAL_MACHINE";  
  public static final String SW_ORACLE_HOME_KEY_PREFIX = "SOFTWARE\\ORACLE\\KEY_";
  public static final String SW_ORACLE_HOME_PREFIX = "SOFTWARE\\ORACLE";
  public static final String OH_FOLDER_REG_KEY = 
	  "SOFTWARE\\Microsoft\\Windows\\CurrentVersion\\Explorer\\Shell Folders";
  public static final String ENV_REG_SUBKEY = 
	  "SYSTEM\\CurrentControlSet\\Control\\Session Manager\\Environment";
  public static final String ENV_REG_KEY = HKLM+"\\"+ENV_REG_SUBKEY;
  
  /**
   * Names of the system properties that give the path of the Oracle base directory list file and
   * of the Windows registry cleanup list file.
   */
  public static final String OBASE_CLEANUP_PTR = "oracle.installer.OBaseCleanupPtrLoc";
  public static final String REGISTRY_CLEANUP_PTR = "WindowsRegistryCleanupList";
  
  /**
   * System property set at the end of a non-Windows run to a comma-separated list of the nodes
   * whose inventory was removed.
   */
  public static final String NODES_LAST_HOME = "NodesWithLastHome";
  
  /**
   * Status value that OiixServiceOps.queryService must return for a service to be stopped before
   * it is deleted.
   */
  private static final int SERVICE_RUNNING = 0x00000004;
  


  /**
   * Returns the shared instance, creating it on first use. main uses it, and main_helper resets
   * its per-run fields at the end so the same instance can run again.
   */
  public static OiicCleanup getOiicCleanupInstance() {

    if (s_oiicCleanup == null) {
      s_oiicCleanup = new OiicCleanup();
    }
    return s_oiicCleanup;
  }

  public
    OiicCleanup() {
    // Passes the oui prefix to the base application constructor.
    super(s_baseAppPrefix);

  }

  //Mechanism for calling DataCleanup as a Java API
  public static void main(String args[]) {

    //Creating an instance of OiicCleanup
    OiicCleanup oCleanup = getOiicCleanupInstance();

    // main ignores the boolean returned by main_helper; the run's outcome is the code left in
    // OiicExitCode.
    oCleanup.main_helper(args);

  }

  /*
   * This method processes the command line and sets the session variables
   */

  public void processCommandLine(String[] args) {

    // Process command line options
    processCmdLine(args);

    // Command-line parsing and the additional property setup are inherited from the base
    // application and run in this order.
    setAdditionalProperties();
  }


  /*
   * Overriding the method to change the system property prefix.
   */

  protected String getSystemPropertyPrefix()
  {
    // This tool's system properties share this prefix; the code below reads
    // oracle.installer.silent, oracle.installer.force, oracle.installer.local,
    // oracle.installer.cfs and others under it.
    return "oracle.installer.";
  }

  /**
   * This function processes the command line and sets the session variables
   *
   */

  public boolean main_helper(String[] args) {
    // Enable the stack trace logging in tracelog
    // if oracle.oii.oiix.OiixUtilityOps.DEBUG is set to true.
    OiixUtilityOps.displayStackTraceInformation(new Throwable());
    // retVal and sMsg get their real values only in the finally block, from the exit code.
    boolean retVal=true;
    String sMsg=null;


    //Setting this property to prevent loading of javax packages during class loading
    System.setProperty("oracle.installer.noGUI","yes");
    
    
    
    // Platform group -3 selects the Windows steps (services, registry, Path, Start menu folders).
    // The oraInst.loc handling and the closing rm -rf advice run only when this is false.
    s_bIsWindows = OiixPlatform.getPlatGroup(OiixPlatform.getCurrentPlatform())==-3;

    // Initially set the exit code to 'success'.
    OiicExitCode.setExitCode(0);
    
    // Fresh node vectors for this run. setRemoteInvPtrLoc, cleanupCILocal and cleanupCIRemote add
    // to them, and the finally block reads them.
    nodesToRemoveOraInst = new java.util.Vector();
    nodesLastHome = new java.util.Vector();
    nodesWithSameDefaultOraInst = new java.util.Vector();

    try {

      //Processing the command line and setting the session variables
      processCommandLine(args);
      
      // The help path also leaves through the finally block. With the exit code still 0, it prints
      // the success message and returns true.
      if(isHelpOptionSpecified()) {
    	displayHelp();
    	
    	return retVal;
      }

      boolean validateFlag=true;
      
      // Validation of variables
      if (!validateInputVariables()) {
    	// A validation failure skips the whole cleanup. The finally block then reports failure and
    	// returns false.
    	OiicExitCode.setExitCode(-1);
    	validateFlag=false;
      }
      
	  if(validateFlag) {

	      // The context is created once per run, and setVariables fills its variables before
	      // doOperation reads them.
	      if (m_oContext == null) {
		       m_oContext = new OiicSessionContext(this);//this - pointer to this
		       m_oContext.setVariables();
	      }
	
	      String message = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
	                                                    "S_CLEANUP_OPERATION_START");
	      OiiolTextLogger.writeMessageToConsole(message);
	
	      // Adding the information to the log file.
	      if (OiiolTextLogger.getLogLevel() >= OiiolTextLogger.LOG_BASIC)
	         OiiolTextLogger.appendText("Done creating session context and setting session variables as per command line",
	                                    OiiolTextLogger.LOG_BASIC);
	      // Check whether API mode or not
	      if ( !s_bApiMode ) {
	    	  // Outside API mode, the force flag is true only when the oracle.installer.force
	    	  // property equals true, ignoring case. In API mode, the value the caller passed to
	    	  // setForceFlag stands.
	    	  if( Boolean.getBoolean("oracle.installer.force") ) {
	    		  setForceFlag(true);  
	    	  } else {
    		  	  setForceFlag(false);
	    	  }
	      }
	      
	      // Perform the cleanup operation depending on the
	      // various session variable values
	      try {
	    	  // Each checked exception listed below is logged and marks the run failed. Anything
	    	  // else, including OiifbEndIterateException, reaches the outer Throwable handler.
	    	  doOperation();
	      }
	      catch (OiitTargetLockNotAvailableException e) {
		   	// General exception generally occurs when the cleanup operation
		    // halfway done.
	    	  OiiolTextLogger.appendException(e);
	    	  OiicExitCode.setExitCode(-1);	  
	      }
	      catch (java.io.IOException e) {
				      // General exception generally occurs when the cleanup operation
				      // halfway done.
		   OiiolTextLogger.appendException(e);
		   OiicExitCode.setExitCode(-1);
	      }
	      catch (oracle.sysman.oii.oiii.OiiiInventoryDoesNotExistException e) {
					  // General exception generally occurs when the cleanup operation
					  // halfway done.
		       OiiolTextLogger.appendException(e);
		       OiicExitCode.setExitCode(-1);
	      }
	      catch (oracle.sysman.oii.oiii.OiiiInventoryUpdateException e) {
					  // General exception generally occurs when the cleanup operation
					  // halfway done.
		       OiiolTextLogger.appendException(e);
		       OiicExitCode.setExitCode(-1);
	      }
	      catch (oracle.sysman.oii.oiif.oiifb.OiifbCancelException e) {
					  // General exception generally occurs when the cleanup operation
					  // halfway done.
		       OiiolTextLogger.appendException(e);
		       OiicExitCode.setExitCode(-1);
	      }
	      catch (oracle.sysman.oii.oiip.oiipg.OiipgRemoteOpsException e) {
					  // General exception generally occurs when the cleanup operation
					  // halfway done.
		       OiiolTextLogger.appendException(e);
		       OiicExitCode.setExitCode(-1);
	      } 
	      catch (oracle.sysman.oii.oiis.OiisVarSettingException e) {
					  // General exception generally occurs when the cleanup operation
					  // halfway done.
		       OiiolTextLogger.appendException(e);
		       OiicExitCode.setExitCode(-1);
	      }
	  } // end if validateFlag
    } // end try

    catch (Throwable e) {

      // Unexpected errors are printed to stderr, set the failure code, and raise an alert naming
      // the log, error and output files. A null or empty name is replaced by the unknown-location
      // text.
      System.err.println("Exception " + e + " occurred..");
      e.printStackTrace();
      OiicExitCode.setExitCode(-1);
      String sMsg1 = "";

      String sUnknown = OiixResourceBundle.getString("S_LOG_UNKNOWN");
      String sLogLoc = OiiolTextLogger.getCurLogFileName();
      sLogLoc = (sLogLoc == null || sLogLoc.equals("") ? sUnknown : sLogLoc);
      String sErrLoc = OiixTeePrintStream.getErrFileLoc();
      sErrLoc = (sErrLoc == null || sErrLoc.equals("") ? sUnknown : sErrLoc);
      String sOutLoc = OiixTeePrintStream.getOutFileLoc();
      sOutLoc = (sOutLoc == null || sOutLoc.equals("") ? sUnknown : sOutLoc);
      sMsg1 = OiixResourceBundle.getString("S_CALL_SUPPORT", 
                                           new Object[] {sLogLoc, sErrLoc, sOutLoc});
      sMsg1 = OiixResourceBundle.getString("S_ABNORMAL_TERMINATION_MSG") + " " + sMsg1;
      OiifmAlert.displayError(sMsg1, OiixResourceBundle.getString("S_ABNORMAL_TERMINATION_TITLE"));

    }
    finally{
  	  // Maps the exit code to the closing message. -1 gives the failure text and false; 0 gives
  	  // the success text and true. Any other code leaves sMsg null, so no closing message is
  	  // printed and retVal keeps its initial true.
  	  int iExitCode = OiicExitCode.getExitCode();
 	  switch (iExitCode) {
  	  case -1  :
 	    sMsg = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes","S_OUI_CLEANUP_FAILURE");
  	    retVal = false;
 	    break;

  	  case 0  :
 	    sMsg = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes","S_OUI_CLEANUP_SUCCESS");
 	    retVal = true;
 	    break;

  	  }

 	  // The closing message goes to the log and the console, and in API mode also into the
 	  // summary.
 	  if (sMsg != null) {
    	OiiolTextLogger.writeToLogAndConsole(sMsg);
    	logSummaryMessage(sMsg);
 	  }
 	  
 	  // In API mode with a log directory set, the logs are copied there and logging is pointed at
 	  // that directory with the Cleanup prefix.
 	  if (s_bApiMode && m_sLogDir!=null && m_sLogDir!="" ) {
 		 OiiolTextLogger.copyLogs(OiiolTextLogger.getLogDir(),m_sLogDir);
 		 
 		 try {

 			 OiiolTextLogger.setLogLoc(m_sLogDir,getLogPrefix());

 		 } catch (java.io.IOException e) {

 		 	OiiolTextLogger.appendException(e);

 		 }
 	  }

 	  // Logs where this session's log file is, when one exists.
 	  if (OiiolTextLogger.getCurLogFileName() != null) {
 		String sMsgLogLoc = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
 				"S_SESSION_LOG_LOC_PROMPT", new String[] {
 		OiiolTextLogger.getCurLogFileName()});
 		OiiolTextLogger.appendText(sMsgLogLoc);
 	  }


 	  // This message is displayed so that customers get the summary about their operation.
 	  // For the silent mode, this summary is displayed irrespective if oracle.oui.silent
 	  // is set to true.
 	  // The summary is always displayed for interactive mode.
 	  if (!s_bIsWindows) 
 	  {
 	  	// With no local node name, the local flags decide the advice. localNodeRemoveOraInst is
 	  	// set only when the local inventory was deleted and the default oraInst.loc pointed to it.
 	  	// In API mode the advice goes only to the summary; otherwise it goes to the log and
 	  	// console.
 	  	if (m_sLocalNode==null) {
 	  		
 	  		if(localNodeRemoveOraInst) {
     	  		String[] args1 =  {"rm -rf "+m_sDefInvPtrLoc};
     	  		String lastMsg = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes","S_CLEANUP_DELETE_ORAINST_ON_LOCALNODE",args1);
     	  		
     	  		if(s_bApiMode) {
             	  logSummaryMessage(lastMsg);
             	} else {
     	  			OiiolTextLogger.writeToLogAndConsole(lastMsg);
             	}
     	  	}
     	  	
     	  	if(localNodeLastHome) {
     	  		// Records this host's full name as the node whose last home was removed.
     	  		System.setProperty(NODES_LAST_HOME,OiixNetOps.getFullHostName());
     	  	}
     	  } else {
     	  	
     	  	// In cluster runs the nodes are joined with commas; for example n1 and n2 give n1,n2.
     	  	// The message asks for rm -rf of the default oraInst.loc on those nodes.
     	  	if(nodesToRemoveOraInst.size()>0){
     	  		String[] nodesArr = OiixVectorOps.vect2StrArr(nodesToRemoveOraInst);
     	  		String nodesStr = OiixFunctionOps.implodeList(nodesArr,",");
     	  		String[] args1 =  {"rm -rf "+m_sDefInvPtrLoc, nodesStr};
     	  		String lastMsg = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes","S_CLEANUP_DELETE_ORAINST_ON_NODES",args1);
     	  		if(s_bApiMode) {
         	  logSummaryMessage(lastMsg);
         	} else {
 	  			OiiolTextLogger.writeToLogAndConsole(lastMsg);
         	}
     	  	}
     	  	
     	  	if(nodesLastHome.size()>0) {
     	  		String[] nodesArr = OiixVectorOps.vect2StrArr(nodesLastHome);
     	  		String nodesStr = OiixFunctionOps.implodeList(nodesArr,",");
     	  		// NodesWithLastHome is set as a JVM system property, so code running later in the
     	  		// same process can read it.
     	  		System.setProperty(NODES_LAST_HOME,nodesStr);
     	  	}
     	  }
 	  }

 	  String message = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_CLEANUP_OPERATION_END");
 	  OiiolTextLogger.writeMessageToConsole(message);

 	  // Interactive Windows runs wait for one line of user input before finishing.
 	  if (s_bIsWindows && !s_bApiMode) {

 	  	OiixInteractiveOps.fetchUserInput(
 	  			OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
 	  					"S_EXIT_CONTINUE"));
 	  }
 	  
 	  // Ends the inventory session opened during the run.
 	  if(invSession != null) {
 		  OiiolTextLogger.appendText("Ending the Inventory Session which was created");
 		  invSession.endSession();
 	  }

 	  // Clears the fields below back to their declared initial values. s_bApiMode is cleared too,
 	  // so an API caller must call setApiModeFlag again before each main_helper call.
 	  invSession = null;
      m_sRemoteNodes = null;
      m_sRemoteNodesHomeAttached =null;
      m_bCleanupRemoteCI = false;
      m_bCleanupRemoteOracleBase = true;
      m_bCleanupLocalCI = false;
      m_bCleanupLocalOracleBase = true;
      m_sOracleHome = null;
      m_sOracleBase = null;
      m_sOracleHomeName = null;
      s_bIsWindows = false;
      m_oInvLocations = null;
      m_sInvLocation = null;
      m_logLocation = "";
      s_bApiMode = false;
      s_bDetachHomeLocal = false;
      s_bDetachHomeRemote = false;
      bSharedHome = false;
      bSharedOracleBase = false;
	  m_sLocalNode=null;
	  s_bForce=false;
	  s_bForceOBase = false;
	  m_sDefInvPtrLoc=null;
	  m_sInvPtrLoc=null;
	  nodesWithSameDefaultOraInst=null;
	  nodesToRemoveOraInst=null;
	  nodesLastHome=null;
	  localNodeSameDefaultOraInst=false;
	  localNodeRemoveOraInst=false;
	  localNodeLastHome=false;
	  m_sLogDir = null;
	  m_sOHServices = null;
	  doLocalInvOps = true;
	  homeDeinstallExcludeListVector = null;
	  oracleBaseDirListVector = null;
	  miscRegistryListVector = null;
	  m_oContext = null;
 	  
	  // Because the method returns from finally, the caller always gets retVal, including after
	  // the outer catch handled an error.
	  return retVal;
    }
  }

  /**
   * The main entry point into perfoming a cleanup operation.
   *
   */

  public void doOperation() 
    throws oracle.sysman.oii.oiit.OiitTargetLockNotAvailableException,
           java.io.IOException,
           oracle.sysman.oii.oiii.OiiiInventoryDoesNotExistException,
           oracle.sysman.oii.oiii.OiiiInventoryUpdateException,
           oracle.sysman.oii.oiif.oiifb.OiifbCancelException,
           oracle.sysman.oii.oiip.oiipg.OiipgRemoteOpsException,
           oracle.sysman.oii.oiis.OiisVarSettingException,
           oracle.sysman.oii.oiif.oiifb.OiifbEndIterateException
    {
	  
	  // Run the cluster commands in non-cluster deconfig mode
	  OiipgClusterRunCmd.getClusterCmdObj();
	  // The cluster command object is obtained first. Cluster commands are then set to non-cluster
	  // deconfig mode for every remote step that follows.
	  ClusterCmd.setDeconfigNonClusterMode(true);
	  
      // Prompting user for session variables if not running in
      // API mode.
      if (!s_bApiMode) {
	      // Interactive runs may fill ORACLE_HOME, ORACLE_HOME_NAME and REMOTE_NODES here, before
	      // setClassVariables reads them.
	      promptUserForSessionVariables();
      }

      // Setting variables from the context.
      setClassVariables();
      
      if(s_bApiMode) {
    	  // API runs get a new scratch directory under OraInstall. Later steps copy OUI and JRE
    	  // there and stage the exclude list and the pointer files in it.
    	  System.setProperty("oracle.installer.scratchPath",
    			  OiixPathOps.getNativeForm(OiipgBootstrap.initScratchLoc("OraInstall")));
      } 
    
      // A missing ORACLE_HOME ends the run here with exit code -1, before anything is touched.
      if (!validateHomeVariables() ) {
    	  return;
      }
      
      // Initially forcing the invptrloc to be default
      // so that doLocalInvOps can be set properly
      if(!s_bIsWindows) {
          // The default pointer location must be found even when a custom invPtrLoc is given. So
          // the property is removed, the loader recomputes the Unix pointer location, and the
          // custom value is put back. For example, with invPtrLoc=/tmp/oraInst.loc, m_sInvPtrLoc
          // keeps /tmp/oraInst.loc and m_sDefInvPtrLoc gets the loader's default.
          m_sInvPtrLoc = System.getProperty("oracle.installer.invPtrLoc");
          if(m_sInvPtrLoc != null) {
        	  Properties sysProps = System.getProperties();
        	  sysProps.remove("oracle.installer.invPtrLoc");
              OiipgPropertyLoader.setUnixPtrFileLocFromSysProps();
              m_sDefInvPtrLoc = OiipgPropertyLoader.getUnixPtrFileLoc();
              System.setProperty("oracle.installer.invPtrLoc",m_sInvPtrLoc);
          } else {
        	  m_sDefInvPtrLoc = OiipgPropertyLoader.getUnixPtrFileLoc();
          }
    	  // A custom pointer file that does not exist fails the run before anything is deleted.
    	  if(!validateInvPtrLoc())
    	  {
    		  return;
    	  }
      }
      
      //if api mode then copy the oui and jre to scratch directory
      if ( m_sRemoteNodes!=null && m_sRemoteNodes.length!=0 && s_bApiMode ) {
    	 OiiolTextLogger.appendText("Copying OUI and JRE to ScratchPath");
         copyOuiJreToScratch();
         if ( !s_bIsWindows && m_sInvPtrLoc!=null && m_sInvPtrLoc!="") {
        	 setRemoteInvPtrLoc();
         }
      }
      
	  // A Unix API run without a custom pointer attempts no inventory detach and no inventory
	  // removal, locally or remotely.
	  if(!s_bIsWindows && m_sInvPtrLoc==null && s_bApiMode) {
		  doLocalInvOps = false;
	  }
	  
	  // The home's services are collected first, then stopped and deleted on this host, before the
	  // home directory is removed.
	  if(s_bIsWindows) {
		  getAllOHServices();
	  }
	  
      if(s_bIsWindows) {
    	  cleanupOHServicesLocal();
      }
    
      // The three lists are read into memory before cleanupOHLocal runs, because the preferred
      // exclude file lies inside the home that step deletes.
      String homeDeleteExcludeList = getRemoveExcludeList();
      if ( homeDeleteExcludeList !=null && homeDeleteExcludeList!="" ) {
    	  homeDeinstallExcludeListVector = readFileIntoVector(homeDeleteExcludeList);
      }
      
      String oracleBaseDirList = getOracleBaseDirList();
      if ( oracleBaseDirList !=null && oracleBaseDirList!="" ) {
    	  oracleBaseDirListVector = readFileIntoVector(oracleBaseDirList);
      }
      
      if(s_bIsWindows) {
    	  String registryList = getMiscRegistryList();
    	  if ( registryList !=null && registryList!="" ) {
    		  miscRegistryListVector = readFileIntoVector(registryList);
    	  }
      }
      
      // Local home cleanup comes first. It detaches the home, sets bSharedHome, and may fill
      // m_sOracleHomeName and m_sLocalNode, all of which later steps use.
      cleanupOHLocal();
      
	  if(s_bIsWindows) {
		  cleanupPathLocal();
	  }      
	  
      // Remember whether the local node's default oraInst.loc points to the
      // same inventory as the one being cleaned up
	  if(!s_bIsWindows && checkForSameInventoryLocation(m_sInvPtrLoc,m_sDefInvPtrLoc)) {
		  // A null custom pointer counts as a match, because checkForSameInventoryLocation returns
		  // true when only its first path is null. With no local node name the match is kept in
		  // localNodeSameDefaultOraInst; otherwise the node joins the vector that
		  // setRemoteInvPtrLoc fills for remote nodes.
		  if(m_sLocalNode==null) {
			  localNodeSameDefaultOraInst = true;
		  } else {
			  nodesWithSameDefaultOraInst.add(m_sLocalNode);
		  }
	  }
	  
	  
	  // The inventory decision comes after the home detach, because an inventory is removed only
	  // when no homes remain attached to it.
	  if (doLocalInvOps) {
			determineCleanupCILocal();
	  }
	  
      if (m_bCleanupLocalCI) {      	  
    	  cleanupCILocal();
      }
      
      // The Oracle base is judged after the home detach and any inventory removal, so neither the
      // detached home nor a deleted inventory blocks it.
      determineCleanupOracleBaseLocal();
      if (m_bCleanupLocalOracleBase) {
    	  cleanupOracleBaseLocal();
      }
      
      // Remote steps run unless oracle.installer.local is true. They follow the local order:
      // services, home, Path, inventory, Oracle base.
      if(!Boolean.getBoolean("oracle.installer.local")) {

    	  // The remote node list is narrowed to the nodes that pass user equivalence before any
    	  // remote work starts.
    	  updateRemoteNodes();
    	  
    	  if(s_bIsWindows) {
    		  cleanupOHServicesRemote();
    	  }
    	  
    	  cleanupOHRemote();
    	  
		  if(s_bIsWindows) {
			  cleanupPathRemote();
		  }
    	  
		  if (doLocalInvOps) {
			  determineCleanupCIRemote();
		  }

    	  if (m_bCleanupRemoteCI) {
    		  cleanupCIRemote();
    	  }
    	  
    	  // This flag is false here only when the local step found no Oracle base. In that case no
    	  // remote base work is done.
    	  if ( m_bCleanupRemoteOracleBase ) {
    		  determineCleanupOracleBaseRemote();
    		  if (m_bCleanupRemoteOracleBase) {
    	  		  cleanupOracleBaseRemote();
    		  }
    	  }
      }
      
      
    } // End doOperation

  // This function updates the 
  // set of remote nodes after 
  // checking for the user equivalence
  // of nodes.
  
  private void updateRemoteNodes() {
	  
	  // Registers the node list with the cluster install info, then replaces m_sRemoteNodes with
	  // the nodes that pass user equivalence. If checkUserEquivalence throws, the original list
	  // stays and the error is only logged.
	  OiicClusterInstallInfo cInfo=OiicClusterInstallInfo.getClusterInstallInfo();
	  cInfo.setClusterNodes(m_sRemoteNodes);
	  try {
		  m_sRemoteNodes = oracle.sysman.oii.oiip.oiipg.OiipgClusterChecks.checkUserEquivalence(m_sRemoteNodes, cInfo);
		  // Modifying the variable so that the user equivalence nodes will be set
		  // correctly.
		  m_oContext.setVarValue("REMOTE_NODES",m_sRemoteNodes);
	  } catch(oracle.sysman.oii.oiip.oiipg.OiipgClusterException e) {
		  OiiolTextLogger.appendException(e);
	  } catch(oracle.sysman.oii.oiis.OiisVarSettingException e) {
		  OiiolTextLogger.appendException(e);
	  } catch(oracle.sysman.oii.oiif.oiifb.OiifbCancelException e) {
		  OiiolTextLogger.appendException(e);
	  }
	  
	  
  }
  
  /**
   * Prefix for this tool's inventory session and log file names.
   */
  private static String getLogPrefix()
  {
    return "Cleanup";
  }

  
  private void determineCleanupCIRemote() {
	  
	  // Asks each remote node for its inventory location.
	  m_clusterInstInv = new OiiiClusterInstallInventory(m_sRemoteNodes);
	  
	  m_oInvLocations = m_clusterInstInv.getInventoryLocsRemote();
	  
	  // With remote inventories found, a forced run removes them without asking. An interactive
	  // run needs a yes answer, compared after trimming and lowercasing, so ' YES ' counts but 'y'
	  // does not. Silent or API runs without force leave the flag false.
	  if ( ( m_oInvLocations != null ) && ( m_oInvLocations.size() > 0 ) ) {
		  
		  // Doing the deletion of the inventory on the remote sites
		  if (getForceFlag()) {
			  
			  m_bCleanupRemoteCI = true;
			  
		  } else if (!Boolean.getBoolean("oracle.installer.silent") && !s_bApiMode) {
			  
			  String bDelete = OiixInteractiveOps.fetchUserInput(
					  OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "OIIC-22012"));
			  
			  if (bDelete != null && bDelete.trim().toLowerCase().equals("yes")) {
				  
				  m_bCleanupRemoteCI = true;
				  
			  }
		  }
	  }
  }
  
  
  /**
   * Decides whether the local inventory is deleted and where the logs go first. It also records
   * the inventory root in INVENTORY_LOCATION and m_sInvLocation, which later steps read.
   */
  private void determineCleanupCILocal() 
	throws oracle.sysman.oii.oiit.OiitTargetLockNotAvailableException,
	java.io.IOException,
	oracle.sysman.oii.oiii.OiiiInventoryDoesNotExistException,
	oracle.sysman.oii.oiif.oiifb.OiifbEndIterateException,
	oracle.sysman.oii.oiis.OiisVarSettingException,
	oracle.sysman.oii.oiif.oiifb.OiifbCancelException{
	  
	  // If no homes are attached to the local inventory, it is removed
	  // when forced, or after the user confirms it in interactive mode.
	  //
      if (invSession == null) {
	      // Reuses the session opened for the home detach when there is one. A missing inventory
	      // is only logged, and the install area control is used as it is.
	      try {
	    	  OiiolTextLogger.appendText("Creating a new Inventory Session");
	    	  invSession = new OiicStandardInventorySession(getLogPrefix(), OiicInstVersion.getVersionString());
	    	  OiiolTextLogger.appendText("Initializing the inventory session with access 1");
		      invSession.initSession(1);
	      }
	      catch (oracle.sysman.oii.oiii.OiiiInventoryDoesNotExistException e) {
	    	  OiiolTextLogger.appendException(e);
	      }
	  }
	  
	  OiiiInstallAreaControl iAreaControl = OiiiInstallAreaControl.getInstallAreaControl();
      // INVENTORY_LOCATION is later passed to the remote detach by detachOHRemote.
      m_oContext.setVarValue("INVENTORY_LOCATION",iAreaControl.getAreaRoot());
	  OiiiInstallInventory instinv = iAreaControl.getInstallInventory();

      // Below line is added just for debugging purpose to find out the access level
      // at which the inventory is instantiated
      OiiolTextLogger.appendText("The access level of the inventory is "+iAreaControl.getAccessLevel());

      m_sInvLocation = iAreaControl.getAreaRoot();

	  java.util.Vector homesAttached = instinv.getHomes();
  
	  // Only an inventory with no homes left is a candidate. Otherwise the flag keeps its value:
	  // false from the field initializer or from the finally reset.
	  if((homesAttached == null) || ( homesAttached.size() == 0)) {
		  
		  if(getForceFlag()) {
			  
			  m_bCleanupLocalCI = true;
			  
		  } else {
			  
			  m_bCleanupLocalCI = false;
			  
			  if (!Boolean.getBoolean("oracle.installer.silent") && !s_bApiMode) {
				  
				  String bDelete = OiixInteractiveOps.fetchUserInput(
						  OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "OIIC-22013"));
				  
				  if ( bDelete != null && bDelete.trim().toLowerCase().equals("yes") ) {
					  
					  m_bCleanupLocalCI = true;
					  
				  }
			  }
		  }
	  }
	  
	  // When removal is chosen, an interactive run asks for the log destination. Silent and API
	  // runs use the parent of the scratch path; for example, scratch /tmp/OraInstall1 gives /tmp.
	  if(m_bCleanupLocalCI) {
		  
		  if ( !Boolean.getBoolean("oracle.installer.silent") && !s_bApiMode ) {
			  
			  m_logLocation = OiixInteractiveOps.fetchUserInput(
					  OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "OUI-22019"));
			  
		  } else {
			  
			  m_logLocation = (new File(System.getProperty("oracle.installer.scratchPath"))).getParent();
			  
		  }
	  }
	  
	  // A null or empty destination falls back to the current log directory.
	  if ( m_logLocation == null || m_logLocation.equals("") ) {
		  
		  m_logLocation = OiiolTextLogger.getLogDir();
		  
	  }

  }
  
  
  private void promptUserForSessionVariables() {
	  
      if(!Boolean.getBoolean("oracle.installer.silent")) {
	         
    	 // Silent runs skip this prompting. Otherwise each of these three variables that the user
    	 // has not already set is asked for.
    	 String[] sessionVars = new String[] { "ORACLE_HOME",
                                               "ORACLE_HOME_NAME",
                                               "REMOTE_NODES"
                                         };
         
         for (int i = 0; i < Array.getLength(sessionVars); i++) {
         	
         	 //Setting session variable values and interacting with user
        	 OiisVariable var = m_oContext.getVariable(sessionVars[i]);
	         
        	 if (!var.isValueSetByUser())
        	       m_oContext.setSessionVarValFromUser(var);
	      }
      }
  }
  
  private void setClassVariables() {
	  
      // Copies the context values into fields. This must come after prompting and before every
      // cleanup step, since those steps read only the fields.
      m_sOracleHome = (String) m_oContext.getVarValue("ORACLE_HOME");
      m_sOracleBase = (String) m_oContext.getVarValue("ORACLE_BASE");
      m_sOracleHomeName = (String) m_oContext.getVarValue("ORACLE_HOME_NAME");
      m_sRemoteNodes = (String[]) m_oContext.getVarValue("REMOTE_NODES");
      m_sLocalNode = (String) m_oContext.getVarValue("LOCAL_NODE");
      
  }

  /**
   * Deletes HKLM\SOFTWARE\ORACLE\KEY_ plus the home name; for example, home name OraDb_home1 gives
   * KEY_OraDb_home1. A missing key is still reported as done. A native failure logs OUI-22016 and
   * sets exit code -1.
   */
  private void cleanupRegKeysLocal(String oracleHomeName) {
	  	  
	  // Deleting the registry key
      String key = HKLM;
      String subKey = SW_ORACLE_HOME_KEY_PREFIX + oracleHomeName;
      String[] args = {key,subKey};
      String message = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes","S_CLEANUP_DELETE_REGKEY_LOCAL",args);

      try {

    	  if (OiipwWin32NativeCalls.RegKeyExists(key, subKey)) {

    		  OiipwWin32NativeCalls.RegDeleteKey(key, subKey);
          }
          String result = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_CLEANUP_OPERATION_DONE"); 
          String[] args1={message,result};
          String doneMessage = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_CLEANUP_MESSAGE_RESULT",args1);
          OiiolTextLogger.writeToLogAndConsole(doneMessage);
          
          String summaryMessage = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes","S_CLEANUP_DELETE_REGKEY_LOCAL_SUMMARY_SUCCESS",args);
          logSummaryMessage(summaryMessage);

      }
      catch (oracle.sysman.oii.oiil.OiilNativeException e) {
    	  
          String result = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_CLEANUP_OPERATION_FAILED"); 
          String[] args1={message,result};
          String failedMessage = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_CLEANUP_MESSAGE_RESULT",args1);
          OiiolTextLogger.writeToLogAndConsole(failedMessage);
          String summaryMessage = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes","S_CLEANUP_DELETE_REGKEY_LOCAL_SUMMARY_FAILED",args);
          logSummaryMessage(summaryMessage);
    	  
          OiiolTextLogger.appendText("OUI-22016",args);
          OiiolTextLogger.appendException(e);
          OiicExitCode.setExitCode(-1);
      } 
  }
  
  
  /**
   * Detaches the home on the remote nodes that still list it, then deletes the home directory for
   * the remote side, either locally when the drive is shared or per node.
   */
  private void deleteOHRemote() {
	  
	  if ( doLocalInvOps ) {
		  
		  determineRemoteNodesForDetachHome();
		  
		  String[] args = null;
		  
		  // With nodes n1 and n2 still listing /u01/oh, args becomes n1,n2 and /u01/oh. With no
		  // such node, args stays null and no detach message is printed.
		  if ( m_sRemoteNodesHomeAttached != null && m_sRemoteNodesHomeAttached.length > 0 ) {
			  
			   args =  new String[]{OiixFunctionOps.implodeList(m_sRemoteNodesHomeAttached, ","), m_sOracleHome}; 
			  
		  }
		  //Detaching the home in the remote nodes
	      detachOHRemote();
	  
		  if ( args != null ) {
			  
			  String message =  OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",  "S_CLEANUP_DETACH_HOME_ON_REMOTE_NODES", args);
			  
			  String result = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_CLEANUP_OPERATION_DONE"); 
			  
			  String[] args1={message,result};
			  
			  String doneMessage = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_CLEANUP_MESSAGE_RESULT",args1);
			  
			  OiiolTextLogger.writeToLogAndConsole(doneMessage);
			  
			  String summaryMessage = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes","S_CLEANUP_DETACH_HOME_ON_REMOTE_NODES_SUMMARY_SUCCESS",args);
			  
			  logSummaryMessage(summaryMessage);
		  }
	  }
	  
	  // Deleting the oracle home directory
	  // in case of shared drive, fallback to the deletion
	  // locally on each node
      if ( bSharedHome ) {
    	  
    	  // A shared home is removed through the local file system with the exclude list, and no
    	  // per-node removal is done.
    	  recdelete(new File(m_sOracleHome), homeDeinstallExcludeListVector);
    	  
      } else {
    	    	
		  // For an unshared home, racFilesLoc is set to m_logLocation before the cluster logger is
		  // obtained. The logger records rmdir commands for the home, and every remote node then
		  // removes the directories in the logger's list file.
		  System.setProperty("oracle.installer.racFilesLoc", m_logLocation);  
		  
	      OiipgClusterLogger clusterLogger = OiipgClusterLogger.getClusterLogger();  
		  
		  // Log the oracle home for removal and remove the listed
		  // directories from the remote nodes.
		  
		  OiipgClusterLogger.logRmdirCommands(m_sOracleHome);
		  clusterLogger.updateListFiles(m_sOracleHome);
		  
		  // Either remote exception type sets exit code -1, but the run continues with the next
		  // step.
		  String[] args1 = {OiixFunctionOps.implodeList(m_sRemoteNodes,","),m_sOracleHome};
		  
		  String message = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
                  "S_CLEANUP_DELETING_DIRECTORY_ON_REMOTE_NODES",args1);
		  
		  try {
			  
			  OiipgClusterOps.removeListedDirsFromNodes(m_sRemoteNodes, clusterLogger.getRmdirListFile());
			  
			  String result = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_CLEANUP_OPERATION_DONE"); 
	          String[] args2={message,result};
	          String doneMessage = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_CLEANUP_MESSAGE_RESULT",args2);
	          OiiolTextLogger.writeToLogAndConsole(doneMessage);
	          
	          String summaryMessage = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes","S_CLEANUP_DELETING_DIRECTORY_ON_REMOTE_NODES_SUMMARY_SUCCESS",args1);
	          logSummaryMessage(summaryMessage);
					  
		  } catch (oracle.sysman.oii.oiip.oiipg.OiipgRemoteFileOperationException e) {

			  String result = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_CLEANUP_OPERATION_FAILED"); 
	          String[] args2={message,result};
	          String failedMessage = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_CLEANUP_MESSAGE_RESULT",args2);
	          OiiolTextLogger.writeToLogAndConsole(failedMessage);
	          String summaryMessage = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes","S_CLEANUP_DELETING_DIRECTORY_ON_REMOTE_NODES_SUMMARY_FAILED",args1);
	          logSummaryMessage(summaryMessage);
	          OiiolTextLogger.appendException(e);
	          OiiolTextLogger.writeMessageToConsole(e.getBriefMessage());
	          OiicExitCode.setExitCode(-1);
			  
		  } catch (oracle.sysman.oii.oiip.oiipg.OiipgRemoteOpsException e) {
			  
			  String result = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_CLEANUP_OPERATION_FAILED"); 
	          String[] args2={message,result};
	          String failedMessage = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_CLEANUP_MESSAGE_RESULT",args2);
	          OiiolTextLogger.writeToLogAndConsole(failedMessage);
	          String summaryMessage = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes","S_CLEANUP_DELETING_DIRECTORY_ON_REMOTE_NODES_SUMMARY_FAILED",args1);
	          logSummaryMessage(summaryMessage);
	          OiiolTextLogger.appendException(e);
	          OiiolTextLogger.writeMessageToConsole(e.getBasicMessage());
	          OiicExitCode.setExitCode(-1);
			  
		  }
      }
      
	  
  }
  
  
  
  /**
   * Detaches the home from the local inventory, then deletes its directory. On Windows it then
   * removes the home registry key and the Start menu folder.
   */
  private void cleanupOHLocal() 
    throws oracle.sysman.oii.oiit.OiitTargetLockNotAvailableException,
           java.io.IOException,
           oracle.sysman.oii.oiii.OiiiInventoryDoesNotExistException,
           oracle.sysman.oii.oiii.OiiiInventoryUpdateException,
           oracle.sysman.oii.oiif.oiifb.OiifbCancelException,
           oracle.sysman.oii.oiis.OiisVarSettingException
           {
	  
	  // Without a home path, only a message is printed; no detach or delete happens.
	  if ( m_sOracleHome == null || m_sOracleHome.equals("") ) {
		  
		  String[] args1 =  {" oracle home location"};
		  OiiolTextLogger.writeMessageToConsole("OIIC-22014", args1 );
		  
	  } else {
		  
		  String[] args = {m_sOracleHome};
		  
		  // Detaching the Oracle home from the inventory. Only as a
		  //first step. The deletion of the oracle home will happen in the
		  // second step
		  if ( doLocalInvOps ) {
			  
			  // A new session with access 1 is opened for the detach. A missing inventory is
			  // logged, and the lookup below goes on.
			  try {
				  
				  OiiolTextLogger.appendText("Creating a new Inventory Session");
				  invSession = new OiicStandardInventorySession(getLogPrefix(), OiicInstVersion.getVersionString());
				  OiiolTextLogger.appendText("Initializing the inventory session with access 1");
				  invSession.initSession(1);
				  
			  } catch (oracle.sysman.oii.oiii.OiiiInventoryDoesNotExistException e) {
				  
				  OiiolTextLogger.appendException(e);
			  }
			  
			  
			  OiiiInstallAreaControl iAreaControl = OiiiInstallAreaControl.getInstallAreaControl();
			  
			  OiiolTextLogger.appendText("The access level of the inventory is " + iAreaControl.getAccessLevel());
			  
			  OiiiInstallInventory instinv = iAreaControl.getInstallInventory();
			  // The home is found by its location. When the inventory does not list it, the detach
			  // is skipped and only the directory delete runs.
			  OiiiOracleHomeInfo ohi = instinv.getHomeWithLocation(m_sOracleHome);
              if ( ohi != null ) {
            	  // A missing home name or local node is taken from the inventory entry. If the
            	  // local node is still unknown and a cluster is detected, the cluster's local
            	  // node name is used.
            	  if (m_sOracleHomeName == null || m_sOracleHomeName.equals("") ) {
            		  
            		  m_sOracleHomeName = ohi.getName();
            	  }
            	  if (m_sLocalNode == null || m_sLocalNode.equals("") ) {
            		  
            		  m_sLocalNode = ohi.getLocalNode();
            	  }
            	  
            	  if(m_sLocalNode == null || m_sLocalNode.equals("")) {
            		  
					  oracle.sysman.oii.oiip.oiipg.OiipgDetectCluster detectCluster = oracle.sysman.oii.oiip.oiipg.OiipgDetectCluster.getDetectCluster();
					  
					  if(detectCluster != null && detectCluster.isCluster()) {
						  
						  m_sLocalNode = detectCluster.getLocalNodeName();
						  
						  if(m_sLocalNode != null) {
							  
							  OiiolTextLogger.appendText(OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
	                                                        "OIIFW1024",new String[]{m_sLocalNode}));
							  
						  }
					  }

            	  }
            	  
            	  String message =  OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",  "S_CLEANUP_DETACH_HOME_ON_LOCAL_NODE", args);
            	  
            	  try {
            		  
            		  OiiolTextLogger.appendText("Trying to remove the home forcefully");
            		  // Any exception during removal or save is reported and sets exit code -1.
            		  // s_bDetachHomeLocal stays false, and the directory delete still goes ahead.
            		  instinv.removeHomeForce(ohi,true);
            		  OiiolTextLogger.appendText("Remove home has been done. Now saving the inventory");
            		  iAreaControl.saveInstallInventory();
            		  // Flag the successful local detach
            		  s_bDetachHomeLocal = true;
            		  
            		  String result = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_CLEANUP_OPERATION_DONE"); 
        	          String[] args1={message,result};
        	          String doneMessage = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_CLEANUP_MESSAGE_RESULT",args1);
        	          OiiolTextLogger.writeToLogAndConsole(doneMessage);
        	          String summaryMessage = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes","S_CLEANUP_DETACH_HOME_ON_LOCAL_NODE_SUMMARY_SUCCESS",args);
        	          logSummaryMessage(summaryMessage);
            		  
            	  } catch(Exception e) {
            		  
            		  String result = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_CLEANUP_OPERATION_FAILED"); 
            		  String[] args1={message,result};
            		  String failedMessage = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_CLEANUP_MESSAGE_RESULT",args1);
            		  OiiolTextLogger.writeToLogAndConsole(failedMessage);
            		  String summaryMessage = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes","S_CLEANUP_DETACH_HOME_ON_LOCAL_NODE_SUMMARY_FAILED",args);
            		  logSummaryMessage(summaryMessage);
            		  OiiolTextLogger.appendException(e);
            		  OiiolTextLogger.writeMessageToConsole(e.getMessage());
            		  OiicExitCode.setExitCode(-1);
            	  }
              }
		  }
		  
		  // Shared-drive status must be known before deleteOHRemote runs, since that method uses
		  // it to choose between local and per-node removal.
		  bSharedHome = isDriveOnCFS(m_sOracleHome);
		  
		  String message = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",  "S_CLEANUP_DELETING_DIRECTORY_ON_LOCAL_NODE", args);
          
		  try {
			  
			  File ohLocalFile = new File(m_sOracleHome);
			  boolean retVal=true;
			  
			  // A missing home directory counts as deleted. Otherwise recdelete removes it,
			  // keeping entries whose names are in the exclude list.
			  if ( ohLocalFile.exists() ) {
				  
				  retVal = recdelete(ohLocalFile, homeDeinstallExcludeListVector);
			  }
			  
			  // recdelete returning false is reported as a failure but does not change the exit
			  // code; only an exception does.
			  if(retVal) {
			  
	              String result = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_CLEANUP_OPERATION_DONE"); 
	              String[] args1={message,result};
	              String doneMessage = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_CLEANUP_MESSAGE_RESULT",args1);
	              OiiolTextLogger.writeToLogAndConsole(doneMessage);
	              
	              String summaryMessage = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes","S_CLEANUP_DELETING_DIRECTORY_ON_LOCAL_NODE_SUMMARY_SUCCESS",args);
	              logSummaryMessage(summaryMessage);
			  }else {
				  
				  String result = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_CLEANUP_OPERATION_FAILED"); 
		          String[] args1={message,result};
		          String failedMessage = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_CLEANUP_MESSAGE_RESULT",args1);
		          OiiolTextLogger.writeToLogAndConsole(failedMessage);
		          String summaryMessage = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes","S_CLEANUP_DELETING_DIRECTORY_ON_LOCAL_NODE_SUMMARY_FAILED",args);
		          logSummaryMessage(summaryMessage);
			  }
              
		  } catch(Exception e) {
			  
			  String result = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_CLEANUP_OPERATION_FAILED"); 
	          String[] args1={message,result};
	          String failedMessage = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_CLEANUP_MESSAGE_RESULT",args1);
	          OiiolTextLogger.writeToLogAndConsole(failedMessage);
	          String summaryMessage = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes","S_CLEANUP_DELETING_DIRECTORY_ON_LOCAL_NODE_SUMMARY_FAILED",args);
	          logSummaryMessage(summaryMessage);
	          OiiolTextLogger.appendException(e);
	          OiiolTextLogger.writeMessageToConsole(e.getMessage());
	          OiicExitCode.setExitCode(-1);
		  }
		  
		  // If it is a windows system, then 
		  // delete the registry keys and the folders created
		  
          if (s_bIsWindows) {

        	  // The registry keys are deleted only when the home was not detached locally
	        	  if(!s_bDetachHomeLocal && (m_sOracleHomeName != null) && (m_sOracleHomeName != ""))
	        	  {
	        		  cleanupRegKeysLocal(m_sOracleHomeName);
	        	  }

        	  // Deleting the folders
	          if ((m_sOracleHomeName != null) && (m_sOracleHomeName != "")) {

	        	  // Start menu folders are removed whenever the home name is known, whether or not
	        	  // the home was detached.
	        	  cleanupFoldersLocal(m_sOracleHomeName);
	          }
          }

      }
    
  }
    
  // This function cleans up the oracle home in remote nodes
  private void cleanupOHRemote() {
	
	  // Remote home cleanup runs only when there is at least one remote node.
	  if(m_sRemoteNodes != null && m_sRemoteNodes.length != 0) {
		  
		  deleteOHRemote();
		  
          if (s_bIsWindows) {
        	  
        	  // Remote registry keys are removed only when no remote detach was issued. Folders
        	  // are removed whenever the home name is known.
        	  if ( !s_bDetachHomeRemote) {
	        	  if((m_sOracleHomeName != null) && (m_sOracleHomeName != ""))
	        	  {
	        		  cleanupRegKeysRemote(m_sOracleHomeName);
	        	  }
        	  }
        	  
        	  // Deleting the folders
        	  if((m_sOracleHomeName != null) && (m_sOracleHomeName != ""))
        	  {
        		  cleanupFoldersRemote(m_sOracleHomeName);
        	  }
          }
          
	  }
  }
  
  // This cleans up the folders that were created in the Windows
  // installation.
  private void cleanupFoldersRemote(String oracleHomeName) {
	  
      // Each node's folder path is that node's Common Programs registry value plus a backslash,
      // Oracle - and the home name; for example, name OraDb_home1 gives ...\Oracle - OraDb_home1.
      // A failure on one node is logged and sets exit code -1, and the loop goes on to the next
      // node.
      String folderPath = "Oracle - "+oracleHomeName;
	  
      // Deleting the folder created under Start programs menu
      // Obtaining the folder under which we need to delete.
      String[] args;
      for(int i=0;i<m_sRemoteNodes.length;i++)
      {
		  args = null;
		  String message = "";
		  
            try {
				
				String path = OiipwClusterWindowsOps.getRegStringDataOnNode(HKLM+"\\"+OH_FOLDER_REG_KEY,
							"Common Programs",m_sRemoteNodes[i]) + "\\" + folderPath;
				
				args = new String[]{m_sRemoteNodes[i],path};
	            message = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
	                                                      "S_CLEANUP_DELETING_DIRECTORY_ON_REMOTE_NODES",args);

	            if(OiipgClusterOps.fileExistsOnNode(m_sRemoteNodes[i],path)) {
	            	
	            	OiipgClusterOps.removeDirectoryFromNode(m_sRemoteNodes[i],path,System.getProperty("oracle.installer.scratchPath"));
	            	
	            }

                String result = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_CLEANUP_OPERATION_DONE"); 
                String[] args1={message,result};
                String doneMessage = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_CLEANUP_MESSAGE_RESULT",args1);
                OiiolTextLogger.writeToLogAndConsole(doneMessage);
                String summaryMessage = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes","S_CLEANUP_DELETING_DIRECTORY_ON_REMOTE_NODES_SUMMARY_SUCCESS",args);
                logSummaryMessage(summaryMessage);
				
            } catch (oracle.sysman.oii.oiip.oiipg.OiipgRemoteOpsException e) {

                String result = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_CLEANUP_OPERATION_FAILED"); 
                String[] args1={message,result};
                String failedMessage = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_CLEANUP_MESSAGE_RESULT",args1);
                OiiolTextLogger.writeToLogAndConsole(failedMessage);
                String summaryMessage = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes","S_CLEANUP_DELETING_DIRECTORY_ON_REMOTE_NODES_SUMMARY_FAILED",args);
                logSummaryMessage(summaryMessage);
                OiiolTextLogger.writeMessageToConsole(e.getBasicMessage());
                OiiolTextLogger.appendException(e);
                OiicExitCode.setExitCode(-1);
            } catch (oracle.sysman.oii.oiip.oiipg.OiipgRemoteFileOperationException e) {
            	
                String result = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_CLEANUP_OPERATION_FAILED"); 
                String[] args1={message,result};
                String failedMessage = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_CLEANUP_MESSAGE_RESULT",args1);
                OiiolTextLogger.writeToLogAndConsole(failedMessage);
                String summaryMessage = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes","S_CLEANUP_DELETING_DIRECTORY_ON_REMOTE_NODES_SUMMARY_FAILED",args);
                logSummaryMessage(summaryMessage);
                OiiolTextLogger.writeMessageToConsole(e.getBasicMessage());
                OiiolTextLogger.appendException(e);
                OiicExitCode.setExitCode(-1);
			}  
      }
  }

  
  // This cleans up the folders that were created in the Windows
  // installation. (LINUX wont use this)
  private void cleanupFoldersLocal(String oracleHomeName) {
	
      // The local folder path is the Common Programs value under OH_FOLDER_REG_KEY plus \Oracle -
      // and the home name. If that value cannot be read, OUI-22017 is logged and nothing is
      // deleted.
      String folderPath = "Oracle - "+oracleHomeName;
	  
      // Deleting the folder created under Start programs menu
      // Obtaining the folder under which we need to delete.

      try {
    	  
          folderPath = OiipwWin32NativeCalls.RegGetValue(HKLM,
              OH_FOLDER_REG_KEY,"Common Programs") + "\\" + folderPath;
          
      } catch(oracle.sysman.oii.oiil.OiilNativeException e) {
    	  
    	  OiiolTextLogger.appendException(e);
          String[] args1 = {HKLM+"\\"+OH_FOLDER_REG_KEY+"\\Common Programs"};
          OiiolTextLogger.writeToLogAndConsole("OUI-22017",args1);
          return;
      }

      String[] args2 = {folderPath};
      File folderPathFile = new File(folderPath);
      
      // Only an existing directory is handled. It is removed with OiixFileOps.cleanupdelete, so
      // the home exclude list does not apply here.
      if (folderPathFile.isDirectory()) {
		  
          String message = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
                                                        "S_CLEANUP_DELETING_DIRECTORY_ON_LOCAL_NODE",args2);

          try {

              if (folderPathFile.exists()) {
                  OiixFileOps.cleanupdelete(folderPathFile);
              }

              String result = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_CLEANUP_OPERATION_DONE"); 
              String[] args3={message,result};
              String doneMessage = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_CLEANUP_MESSAGE_RESULT",args3);
              OiiolTextLogger.writeToLogAndConsole(doneMessage);
              String summaryMessage = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes","S_CLEANUP_DELETING_DIRECTORY_ON_LOCAL_NODE_SUMMARY_SUCCESS",args2);
              logSummaryMessage(summaryMessage);
              
          }
          catch (Exception e) {
        	  
              String result = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_CLEANUP_OPERATION_FAILED"); 
              String[] args3={message,result};
              String failedMessage = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_CLEANUP_MESSAGE_RESULT",args3);
              OiiolTextLogger.writeToLogAndConsole(failedMessage);
              String summaryMessage = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes","S_CLEANUP_DELETING_DIRECTORY_ON_LOCAL_NODE_SUMMARY_FAILED",args2);
              logSummaryMessage(summaryMessage);
              OiiolTextLogger.appendException(e);
              OiiolTextLogger.writeMessageToConsole(e.getMessage());
              OiicExitCode.setExitCode(-1);
          }
      }
  }
  
  /**
   * Deletes the home key on all remote nodes in one call. A failure is only logged and leaves the
   * exit code alone.
   */
  public void cleanupRegKeysRemote(String oracleHomeName) {

	  // Deleting the registry key
      String key = HKLM;
      String subKey = SW_ORACLE_HOME_KEY_PREFIX + oracleHomeName;
      
      try {
			  
    	  OiipwClusterWindowsOps.registryDeleteKey(key, subKey,m_sRemoteNodes);
	  } catch(oracle.sysman.oii.oiip.oiipg.OiipgRemoteOpsException e) {
		  
		  OiiolTextLogger.appendText(e.getBasicMessage());
	  }
  }
  
  // Cleans up the central inventory
  private void cleanupCIRemote() {
	
	  // If invLocs is null or length is zero, then return
	  if(m_oInvLocations == null || m_oInvLocations.size() == 0 ) 
	  {
		  // With no remote inventories found, there is nothing to delete.
		  return;
	  }
	  
	  // Obtain the inventory location values on each node
	  java.util.Set invLocs = m_oInvLocations.keySet();
	  // The node array comes from the same key set before the loop. It later drives the Windows
	  // registry deletions on those nodes.
	  java.util.Iterator iter = invLocs.iterator();
	  String[] sampleStringList = new String[invLocs.size()];
	  String[] remoteNodesForInvDel = (String[])invLocs.toArray(sampleStringList);
	  
	  // Delete the inventory location on each node
	  while(iter.hasNext())
	  {
		  String nodeName = (String) iter.next();
		  
		  // Every node with an inventory is recorded in nodesLastHome before its deletion is
		  // tried, so it is listed even if removal fails.
		  nodesLastHome.add(nodeName);

		  String invLocOnNode = (String) m_oInvLocations.get(nodeName);
		  
		  String[] args = {nodeName, invLocOnNode};
		  String message = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_CLEANUP_DELETING_DIRECTORY_ON_REMOTE_NODES",args);
		  
		  try {
			  
              // A directory already missing on a node still counts as done.
              if ( OiipgClusterOps.fileExistsOnNode(nodeName,invLocOnNode) ) {
                  OiipgClusterOps.removeDirectoryFromNode(nodeName,invLocOnNode,System.getProperty("oracle.installer.scratchPath"));
              }
              
	          String result = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_CLEANUP_OPERATION_DONE");
	          String[] args1={message,result};
	          String doneMessage = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_CLEANUP_MESSAGE_RESULT",args1);
	          OiiolTextLogger.writeToLogAndConsole(doneMessage);
	          String summaryMessage = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes","S_CLEANUP_DELETING_DIRECTORY_ON_REMOTE_NODES_SUMMARY_SUCCESS",args);
	          logSummaryMessage(summaryMessage);
	          
			// Only nodes whose deletion succeeded and whose default oraInst.loc names this
			// inventory get the rm -rf advice at the end.
			if ( nodesWithSameDefaultOraInst.indexOf(nodeName) != -1 ) {
				  nodesToRemoveOraInst.add(nodeName);
			} 
		  }
		  catch (oracle.sysman.oii.oiip.oiipg.OiipgRemoteOpsException e) {
			  // TBD - Handle this gracefully with proper language support
              String result = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_CLEANUP_OPERATION_FAILED"); 
              String[] args1={message,result};
              String failedMessage = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_CLEANUP_MESSAGE_RESULT",args1);
              OiiolTextLogger.writeToLogAndConsole(failedMessage);
              String summaryMessage = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes","S_CLEANUP_DELETING_DIRECTORY_ON_REMOTE_NODES_SUMMARY_FAILED",args);
              logSummaryMessage(summaryMessage);
			  OiiolTextLogger.appendException(e);
              OiiolTextLogger.writeMessageToConsole("OUI-20024",args);
              OiicExitCode.setExitCode(-1);
		  } catch(oracle.sysman.oii.oiip.oiipg.OiipgRemoteFileOperationException e1) {
				  
              String result = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",  "S_CLEANUP_OPERATION_FAILED"); 
              String[] args1={message,result};
              String failedMessage = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_CLEANUP_MESSAGE_RESULT",args1);
              OiiolTextLogger.writeToLogAndConsole(failedMessage);
              String summaryMessage = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes","S_CLEANUP_DELETING_DIRECTORY_ON_REMOTE_NODES_SUMMARY_FAILED",args);
              logSummaryMessage(summaryMessage);
			  OiiolTextLogger.appendException(e1);
              OiiolTextLogger.writeMessageToConsole("OUI-20024",args);
              OiicExitCode.setExitCode(-1);
		  }
		  
		  // Delete parent of the inventory on NT so that deletion of the Oracle home directory doesnt fail
          if (s_bIsWindows) {
        	  
        	  // Parent node of the inventory location "/orainventory/oui"
        	  File thisRemoteInvFile = new File(invLocOnNode);
        	  // On Windows the inventory's parent is considered next; for example, inventory
        	  // C:\a\b gives C:\a. It is removed only when listDirectory returns nothing, and a
        	  // remote error sets exit code -1.
        	  String parentDirOnNode = thisRemoteInvFile.getParent();
		
	          String[] args1 = {nodeName, parentDirOnNode};
	          String message1 = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
	                                                         "S_CLEANUP_DELETING_DIRECTORY_ON_REMOTE_NODES",args1);
	          try {
	          	  
	          	  String[] listofFiles = OiipgClusterOps.listDirectory(nodeName, parentDirOnNode);
	          	  //Checking for empty orainventory
	          	  if( listofFiles == null || listofFiles.length == 0 ) {
	          		  
		              if (OiipgClusterOps.fileExistsOnNode(nodeName,parentDirOnNode)) {
		                 OiipgClusterOps.removeDirFromNode(nodeName,parentDirOnNode);
		              }
		              
		              String result = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_CLEANUP_OPERATION_DONE"); 
		              String[] args2={message1,result};
		              String doneMessage = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_CLEANUP_MESSAGE_RESULT",args2);
		              OiiolTextLogger.writeToLogAndConsole(doneMessage);
		              String summaryMessage = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes","S_CLEANUP_DELETING_DIRECTORY_ON_REMOTE_NODES_SUMMARY_SUCCESS",args1);
		              logSummaryMessage(summaryMessage);
					  
	                
	          		  
	          	  }
	          	  
	          } catch (oracle.sysman.oii.oiip.oiipg.OiipgRemoteOpsException e) {
		          String result = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_CLEANUP_OPERATION_FAILED"); 
		          String[] args2={message1,result};
		          String failedMessage = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_CLEANUP_MESSAGE_RESULT",args2);
		          OiiolTextLogger.writeToLogAndConsole(failedMessage);
		          String summaryMessage = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes","S_CLEANUP_DELETING_DIRECTORY_ON_REMOTE_NODES_SUMMARY_FAILED",args1);
		          logSummaryMessage(summaryMessage);
	              OiiolTextLogger.appendException(e);
	              OiiolTextLogger.writeMessageToConsole("OUI-20024",args1);
	              OiicExitCode.setExitCode(-1);
	          }
          }
		  
	  }
	  
      // Deleting the registry keys for windows
      if (s_bIsWindows) {
	
		  // Deleting the value first
		  // Obtain the lists of the nodes of those where central inventory needs deletion
		  // and invoke the deletion of the key and subkey where the value exists
		  
		  // Deleting the registry key
	      String key = HKLM;
	      // Removes the inst_loc value under Software\Oracle on every node that had an inventory.
	      // For example, nodes n1 and n2 appear as n1,n2 in the message. A failure is logged
	      // without changing the exit code.
	      String subKey = "Software\\Oracle";
	      String value = "inst_loc";
		
	      String[] args = {key, subKey+"\\"+value, OiixFunctionOps.implodeList(remoteNodesForInvDel,",")};
	      String message = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes","S_CLEANUP_DELETE_REGKEY_REMOTE",args);
	      
	      try{
		      OiipwClusterWindowsOps.registryDeleteValue(key,subKey,value,remoteNodesForInvDel);
              String result = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_CLEANUP_OPERATION_DONE"); 
              String[] args1={message,result};
              String doneMessage = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_CLEANUP_MESSAGE_RESULT",args1);
              OiiolTextLogger.writeToLogAndConsole(doneMessage);
              String summaryMessage = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes","S_CLEANUP_DELETE_REGKEY_REMOTE_SUMMARY_SUCCESS",args);
              logSummaryMessage(summaryMessage);
	      } catch(oracle.sysman.oii.oiip.oiipg.OiipgRemoteOpsException e) {
              String result = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_CLEANUP_OPERATION_FAILED"); 
              String[] args1={message,result};
              String failedMessage = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_CLEANUP_MESSAGE_RESULT",args1);
              OiiolTextLogger.writeToLogAndConsole(failedMessage);
              String summaryMessage = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes","S_CLEANUP_DELETE_REGKEY_REMOTE_SUMMARY_FAILED",args);
              logSummaryMessage(summaryMessage);
              OiiolTextLogger.appendException(e);
              OiiolTextLogger.writeMessageToConsole(e.getBasicMessage());
	      }
		  
		  // Deleting miscellaneous registries
		  cleanupMiscRegistriesRemote(remoteNodesForInvDel);
		  
		  // Software\Oracle itself is deleted only on nodes where it has no subkeys left. Nodes
		  // whose subkey query fails are left out.
		  java.util.ArrayList remoteNodesForTopLevelRegKeyDel = new ArrayList();
		  
		  // There can be other subkeys of Oracle. 
		  // Delete the key Oracle only if there are no subkeys
		  for ( int i=0; i<remoteNodesForInvDel.length; i++ ) {
			  
			  try {
				  
				  String[] subKeys = OiipwClusterWindowsOps.getRegSubKey(key+"\\"+subKey,remoteNodesForInvDel[i]);
				  if ( subKeys == null || subKeys.length==0 ) {
					  
					  remoteNodesForTopLevelRegKeyDel.add(remoteNodesForInvDel[i]);					  
				  }
				  
			  } catch(oracle.sysman.oii.oiip.oiipg.OiipgRemoteOpsException e) {
				  
				  OiiolTextLogger.appendException(e);
				  OiiolTextLogger.writeMessageToConsole(e.getBasicMessage());
			  }
		  }
		  
		  // Deleting the registry key - Software\oracle
		  String[] remoteNodesForTopLevelRegKeyDelStrList = OiixVectorOps.list2StrArr(remoteNodesForTopLevelRegKeyDel);
		  
	      String[] args1 = {key, subKey+"\\"+value, OiixFunctionOps.implodeList(remoteNodesForTopLevelRegKeyDelStrList,",")};
	      String message1 = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes","S_CLEANUP_DELETE_REGKEY_REMOTE",args1);
	      
	      try{
		      
		      // Nothing is deleted when no node qualifies.
		      if ( remoteNodesForTopLevelRegKeyDelStrList != null && remoteNodesForTopLevelRegKeyDelStrList.length>0 ) {
		    	  				      
		    	  OiipwClusterWindowsOps.registryDeleteKey(key,subKey,remoteNodesForTopLevelRegKeyDelStrList);
		    	  
	              String result = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_CLEANUP_OPERATION_DONE"); 
	              String[] args2={message1,result};
	              String doneMessage = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_CLEANUP_MESSAGE_RESULT",args2);
	              OiiolTextLogger.writeToLogAndConsole(doneMessage);
	              String summaryMessage = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes","S_CLEANUP_DELETE_REGKEY_REMOTE_SUMMARY_SUCCESS",args1);
	              logSummaryMessage(summaryMessage);
		
		      }
	      } catch(oracle.sysman.oii.oiip.oiipg.OiipgRemoteOpsException e) {
	    	 
              String result = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_CLEANUP_OPERATION_FAILED"); 
              String[] args2={message1,result};
              String failedMessage = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_CLEANUP_MESSAGE_RESULT",args2);
              OiiolTextLogger.writeToLogAndConsole(failedMessage);
              String summaryMessage = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes","S_CLEANUP_DELETE_REGKEY_REMOTE_SUMMARY_FAILED",args1);
              logSummaryMessage(summaryMessage);
	          OiiolTextLogger.appendException(e);
	          OiiolTextLogger.writeMessageToConsole(e.getBasicMessage());		  
	      }
      }
      
  }
  
  
  private void cleanupCILocal() {
	  
	  
      // Deletes the local inventory directory. The logs are copied and the log location switched
      // before the delete, so later messages are written under m_logLocation.
      String[] args = {m_sInvLocation};
      String message = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
                                                    "S_CLEANUP_DELETING_DIRECTORY_ON_LOCAL_NODE",args);
      // Copy the logs to the log location before the inventory is deleted
      OiiolTextLogger.copyLogs(OiiolTextLogger.getLogDir(),m_logLocation);
      
      try {
    	  
		  // Modifying log location
    	  OiiolTextLogger.setLogLoc(m_logLocation, getLogPrefix());
    	  
      } catch (java.io.IOException e) {
    	  
    	  // A failed switch is logged, and the delete continues.
    	  OiiolTextLogger.appendException(e);
      }
 	  
      File invLocFile = new File(m_sInvLocation);
 	  
      try {
    	  
          // A missing directory counts as done. The last-home bookkeeping below runs only when the
          // delete succeeds.
          if (invLocFile.exists()) {
        	  
              OiixFileOps.cleanupdelete(invLocFile);
              
          }
          
          String result = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_CLEANUP_OPERATION_DONE"); 
          String[] args1={message,result};
          String doneMessage = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_CLEANUP_MESSAGE_RESULT",args1);
          OiiolTextLogger.writeToLogAndConsole(doneMessage);
          String summaryMessage = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes","S_CLEANUP_DELETING_DIRECTORY_ON_LOCAL_NODE_SUMMARY_SUCCESS",args);
          logSummaryMessage(summaryMessage);
          
  		  // Records the local side for the closing messages. With no local node name, the local
  		  // flags are set; otherwise the node vectors are updated, matched by name against
  		  // nodesWithSameDefaultOraInst.
  		  if ( m_sLocalNode == null ) {
  			  localNodeLastHome = true;
  			  if( localNodeSameDefaultOraInst ) {
  				localNodeRemoveOraInst = true;
  			  }
  		  } else {
  			  nodesLastHome.add(m_sLocalNode);
  			  if( nodesWithSameDefaultOraInst.indexOf(m_sLocalNode) != -1 ) {
  				nodesToRemoveOraInst.add(m_sLocalNode);
  			  } 
  		  }
      }
      catch (Exception e) {
    	  
          String result = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_CLEANUP_OPERATION_FAILED"); 
          String[] args1={message,result};
          String failedMessage = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_CLEANUP_MESSAGE_RESULT",args1);
          OiiolTextLogger.writeToLogAndConsole(failedMessage);
          String summaryMessage = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes","S_CLEANUP_DELETING_DIRECTORY_ON_LOCAL_NODE_SUMMARY_FAILED",args);
          logSummaryMessage(summaryMessage);
          OiicExitCode.setExitCode(-1);
      }
 	  
      // After the deletion, delete the remaining files if the inv location
      // is on NT
      if ( s_bIsWindows ) {
    	  
    	  // On Windows the inventory's parent directory is removed only when it is empty. When
    	  // list returns null, for example because the parent no longer exists, bDelete stays true
    	  // and done is reported.
    	  File parentdir = invLocFile.getParentFile();
          String[] listofFiles = parentdir.list();
          boolean bDelete=true;
          
          // Checking for empty orainventory location
          String[] args1 = {parentdir.toString()};
          String message1 = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
                                                         "S_CLEANUP_DELETING_DIRECTORY_ON_LOCAL_NODE",args1);
          if( listofFiles == null || listofFiles.length == 0 ) {
        	  
              if (parentdir.exists()) {
            	  
            	  bDelete = parentdir.delete();
            	  
              }
              
              if(bDelete) {
            	  
                  String result = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_CLEANUP_OPERATION_DONE"); 
                  String[] args2={message1,result};
                  String doneMessage = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_CLEANUP_MESSAGE_RESULT",args2);
                  OiiolTextLogger.writeToLogAndConsole(doneMessage);
                  String summaryMessage = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes","S_CLEANUP_DELETING_DIRECTORY_ON_LOCAL_NODE_SUMMARY_SUCCESS",args1);
                  logSummaryMessage(summaryMessage);
              } else {
            	  
                  String result = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_CLEANUP_OPERATION_FAILED");
                  String[] args2={message1,result};
                  String failedMessage = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_CLEANUP_MESSAGE_RESULT",args2);
                  OiiolTextLogger.writeToLogAndConsole(failedMessage);
                  String summaryMessage = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes","S_CLEANUP_DELETING_DIRECTORY_ON_LOCAL_NODE_SUMMARY_FAILED",args1);
                  logSummaryMessage(summaryMessage);
                  OiicExitCode.setExitCode(-1);
              }
                  
              
          } 
    	  
          // Deleting the inv location key from the registries
          String key = HKLM;
          // Removes the inst_loc value under HKLM\Software\Oracle when that key exists. A native
          // failure sets exit code -1.
          String subKey = "Software\\Oracle";
          String value = "inst_loc";
		
          String[] args2 = {key, subKey+"\\"+value};
          String message2 = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes","S_CLEANUP_DELETE_REGKEY_LOCAL",args2);
		
          try {

	    	  if (OiipwWin32NativeCalls.RegKeyExists(key, subKey)) {
		    
	    		  OiipwWin32NativeCalls.RegDeleteValue(key,subKey,value);
	          }
	          
              String result = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_CLEANUP_OPERATION_DONE"); 
              String[] args3={message2,result};
              String doneMessage = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_CLEANUP_MESSAGE_RESULT",args3);
              OiiolTextLogger.writeToLogAndConsole(doneMessage);
              String summaryMessage = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes","S_CLEANUP_DELETE_REGKEY_LOCAL_SUMMARY_SUCCESS",args2);
              logSummaryMessage(summaryMessage);
        	  
          } catch (oracle.sysman.oii.oiil.OiilNativeException e) {
        	  
        	  String result = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_CLEANUP_OPERATION_FAILED"); 
              String[] args3={message2,result};
              String failedMessage = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_CLEANUP_MESSAGE_RESULT",args3);
              OiiolTextLogger.writeToLogAndConsole(failedMessage);
              String summaryMessage = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes","S_CLEANUP_DELETE_REGKEY_LOCAL_SUMMARY_FAILED",args2);
              logSummaryMessage(summaryMessage);
        	  OiiolTextLogger.appendException(e);
        	  OiicExitCode.setExitCode(-1);
          }
          

          // Deleting miscellaneous registries
  		  cleanupMiscRegistriesLocal();
          
		  // Deleting the Software\\Oracle key from the registries
		  String[] args3 = {key, subKey};
          // The miscellaneous registry entries are removed just before this, so any of them under
          // Software\Oracle are already gone. The key is deleted only when RegGetAllSubkeys
          // returns no subkeys.
          String message3 = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes","S_CLEANUP_DELETE_REGKEY_LOCAL",args3);
		
          try {
        	  
              String[] subKeys = OiipwWin32NativeCalls.RegGetAllSubkeys(key,subKey);
              // Deleting the stuff only if there are no other subkeys 
              if ( subKeys == null || subKeys.length == 0 ) {
            	  
    	    	  if (OiipwWin32NativeCalls.RegKeyExists(key, subKey)) {
    	    		  OiipwWin32NativeCalls.RegDeleteKey(key,subKey);
        	      }
    	    	  
                  String result = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_CLEANUP_OPERATION_DONE"); 
                  String[] args4={message3,result};
                  String doneMessage = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_CLEANUP_MESSAGE_RESULT",args4);
                  OiiolTextLogger.writeToLogAndConsole(doneMessage);
                  String summaryMessage = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes","S_CLEANUP_DELETE_REGKEY_LOCAL_SUMMARY_SUCCESS",args3);
                  logSummaryMessage(summaryMessage);
        	  
              }
          } catch (oracle.sysman.oii.oiil.OiilNativeException e) {
        	  
        	  String result = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_CLEANUP_OPERATION_FAILED"); 
              String[] args4={message3,result};
              String failedMessage = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_CLEANUP_MESSAGE_RESULT",args4);
              OiiolTextLogger.writeToLogAndConsole(failedMessage);
              String summaryMessage = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes","S_CLEANUP_DELETE_REGKEY_LOCAL_SUMMARY_FAILED",args3);
              logSummaryMessage(summaryMessage);
        	  OiiolTextLogger.appendException(e);
        	  OiicExitCode.setExitCode(-1);
          }
      }
      
  }
  
  
  //Copying OUI to the scratchLocation/oui
  private void copyOuiJreToScratch() throws java.io.IOException {
    
    // Copies the oui and jre directories named by their properties into scratch/oui and
    // scratch/jre, and points both properties at the copies. A srvm directory next to oui is
    // copied to scratch/srvm when it exists; for example, oui at /u01/oh/oui gives /u01/oh/srvm.
    String ouiLoc = System.getProperty("oracle.installer.oui_loc");
    String jreLoc = System.getProperty("oracle.installer.jre_loc");
    String scratchLoc = System.getProperty("oracle.installer.scratchPath");
    
    File ouiFile = new File(OiixPathOps.getAbsolutePath(ouiLoc));
    String ouiLocNew = OiixPathOps.getStandardForm(scratchLoc+"/"+"oui");
    File scratchOuiFile = new File(ouiLocNew);
    OiixFileOps.copyDir(ouiFile,scratchOuiFile);
    System.setProperty("oracle.installer.oui_loc", ouiLocNew);
    
    File jreFile = new File(OiixPathOps.getAbsolutePath(jreLoc));
    String jreLocNew = OiixPathOps.getStandardForm(scratchLoc+"/"+"jre");
    File scratchJreFile = new File(jreLocNew);
    OiixFileOps.copyDir(jreFile,scratchJreFile);
    System.setProperty("oracle.installer.jre_loc",jreLocNew);
    
    String parentLoc = ouiFile.getParent();
    String srvmLoc = OiixPathOps.getStandardForm(parentLoc+"/"+"srvm");
    String srvmLocNew = OiixPathOps.getStandardForm(scratchLoc+"/"+"srvm");
    File srvmFile = new File(srvmLoc);
    File scratchSrvmFile = new File(srvmLocNew);
    
    if(srvmFile.exists()) {
      OiixFileOps.copyDir(srvmFile,scratchSrvmFile);
    }
    
  }

  
  public void setApiModeFlag() {
	  
	  // Must be called before each main_helper call, because main_helper's finally block clears
	  // the flag.
	  s_bApiMode = true;
  }
  
  /**
   * Returns true when oracle.installer.cfs is true. Otherwise it asks the CFS drive checker, but
   * only when a local node is given and oracle.installer.local is not true; in every other case it
   * returns false.
   */
  private boolean isSharedHome(String sOHPath, String localNode) {

    boolean bCFS = isCFSPropertySpecified();

    if (localNode != null && !bCFS && !Boolean.getBoolean("oracle.installer.local")) {

      oracle.sysman.oii.oiip.oiipg.OiipgCFSDriveCheck oCFSDriveCheck = 
      oracle.sysman.oii.oiip.oiipg.OiipgCFSDriveCheck.getCFSDriveChecker();
      bCFS = oCFSDriveCheck.isDriveOnCFS(sOHPath);
    }

    return bCFS;

  }

  
  private boolean isCFSPropertySpecified() {
	  
		  return Boolean.getBoolean("oracle.installer.cfs");
  }
  
  
  private void detachOHRemote() {
  
      // Runs the remote detach on the nodes that still list the home. It passes the inventory
      // location recorded in INVENTORY_LOCATION and the bSharedHome value from cleanupOHLocal.
      System.setProperty("oracle.installer.bootstrap", "true");
      String invLoc = ((String) m_oContext.getVarValue("INVENTORY_LOCATION"));
     
      if( m_sRemoteNodesHomeAttached != null && m_sRemoteNodesHomeAttached.length > 0 ) {

          // A non-blank custom Unix pointer is first transferred to the remote nodes. The array
          // that setupRemoteInvPtrLoc returns is not used here.
          String sCustomInvPtrLoc = getCustomUnixInvPtrLoc();
          
          if (sCustomInvPtrLoc != null && sCustomInvPtrLoc.trim().length() > 0) {
        	  
        	  setupRemoteInvPtrLoc(m_sRemoteNodesHomeAttached, sCustomInvPtrLoc);
        	  
          }
          
          OiicDetachHome detachHome = OiicDetachHome.getOiicDetachHomeInstance();
          
          detachHome.clsCmdDetachHome(m_sRemoteNodesHomeAttached, m_sOracleHome, m_sOracleHomeName, m_sLocalNode, invLoc,
                                      sCustomInvPtrLoc, bSharedHome);
          
          // Flag the remote detach so that the remote registry keys are left alone
          s_bDetachHomeRemote = true;
      }
  }

  
  /**
   * This function copies the temporary inventory pointer file (created earlier
   * with the data to pass to child JVMs to all clean nodes
   *
   * @param asClusterNodes             The set of nodes to which the inv ptr loc needs to be updated
   *
   * @param sLoc            The location of the file with the temporary inventory loc
   *
   */

  private String[] setupRemoteInvPtrLoc(String[] asClusterNodes, String sLoc) {

    // Only the nodes reported by getCleanMachines receive the file, placed in the same directory
    // as sLoc. A transfer failure is logged with its error text, and the clean node list is
    // returned.
    String[] asNodes = oracle.sysman.oii.oiip.oiipg.OiipgClusterInvSetup.getCleanMachines(asClusterNodes);
    
    if (asNodes != null && asNodes.length > 0) {

      java.util.List oCleanNodes = new java.util.ArrayList();

      try {

        oracle.sysman.oii.oiip.oiipg.OiipgClusterOps.transferFileToNodes(asNodes, sLoc,
            (new File(sLoc)).getParent());
        
      }
      catch (oracle.sysman.oii.oiip.oiipg.OiipgRemoteOpsException e) {

        OiiolTextLogger.appendErrorText(e.getErrorMessage());
        return (asNodes);

      }
      catch (oracle.sysman.oii.oiip.oiipg.OiipgRemoteFileOperationException e) {

        OiiolTextLogger.appendErrorText(e.getErrorMessage());
        return (asNodes);

      }

      return (oracle.sysman.oii.oiix.OiixVectorOps.list2StrArr(oCleanNodes));

    }

    return (asNodes);
      
  }
  
  
  private String getCustomUnixInvPtrLoc() {

    String sCustomInvPtrLoc = null;

    // Only platforms in group -1 read oracle.installer.invPtrLoc, defaulting to an empty string.
    // On every other platform the result is null.
    if (OiixPlatform.isPlatInGroup(-1,OiixPlatform.getCurrentPlatform())) {
      sCustomInvPtrLoc = System.getProperty("oracle.installer.invPtrLoc","");
    }

    return (sCustomInvPtrLoc);

  }
  
  private boolean validateHomeVariables() {

	  // ORACLE_HOME is required. On Windows, a missing home name is looked up in the registry and
	  // may remain null.
	  if(m_sOracleHome==null || m_sOracleHome.equals("")) {

	        String[] args1 =  {" ORACLE_HOME"};
	        OiiolTextLogger.writeToLogAndConsole("OIIC-22014", args1);
	        OiicExitCode.setExitCode(-1);
	        return false;
	  } else if (s_bIsWindows && (m_sOracleHomeName==null || m_sOracleHomeName.equals("")) ) {
		  
		  m_sOracleHomeName = getOracleHomeName(m_sOracleHome);		  
	  }
	  
	  return true;
  }
  
  private boolean validateInputVariables() {
	  
	   // Only API runs are checked. oui_loc and jre_loc must be set, and the scratch path too when
	   // remote nodes are known. Each miss logs OIIC-22014 and sets exit code -1.
	   if ( s_bApiMode ) {
		  		  
		  String ouiLoc = System.getProperty("oracle.installer.oui_loc");
		  String jreLoc = System.getProperty("oracle.installer.jre_loc"); 
		  String scratchPath = System.getProperty("oracle.installer.scratchPath");
		  
		  if(ouiLoc==null || ouiLoc.equals("")) {
	    	
	    	    String[] args1 =  {" 'oracle.installer.oui_loc'"};
	    	    OiiolTextLogger.writeToLogAndConsole("OIIC-22014", args1);
	    	    OiicExitCode.setExitCode(-1);
	    	    return false;
	      }
	      if(jreLoc==null || jreLoc.equals("")) {
		    	
	    	    String[] args1 =  {" 'oracle.installer.jre_loc'"};
	    	    OiiolTextLogger.writeToLogAndConsole("OIIC-22014", args1);
	    	    OiicExitCode.setExitCode(-1);
	    	    return false;
	      }
	      if( m_sRemoteNodes!=null && m_sRemoteNodes.length!=0 && (scratchPath==null || scratchPath.equals("")) ) {
	    	    String[] args1 =  {" BOOTSTRAP_LOCATION"};
	    	    OiiolTextLogger.writeToLogAndConsole("OIIC-22014", args1);
	    	    OiicExitCode.setExitCode(-1);
	    	    return false;
	      }
	   }
	   
	   return true;
  }
  
  private boolean validateInvPtrLoc() {
	  
	  // Only a non-empty custom pointer on non-Windows is checked. Its parent directory is saved
	  // for setRemoteInvPtrLoc, which creates it on nodes that lack it.
	  if( !s_bIsWindows && m_sInvPtrLoc!=null && !m_sInvPtrLoc.equals("") ) {
		  
		  File invPtrFile = new File(m_sInvPtrLoc);
		  
		  if( !invPtrFile.exists()) {
			 
			  String[] args1 = {m_sInvPtrLoc};
			  String message = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_CLEANUP_INVPTRLOC_ERROR",args1);
			  OiiolTextLogger.writeToLogAndConsole(message);
			  logSummaryMessage(message);
				  
			  OiicExitCode.setExitCode(-1);
			  return false;			  
		  } else {
			  
			  m_sInvPtrLocDir = invPtrFile.getParent();
		  }
		  
	  }
	  
	  return true;
  }
  
  private void determineRemoteNodesForDetachHome() {
	  
	  // Collects the remote nodes whose attached home list contains m_sOracleHome as an exact
	  // string. List.indexOf uses equals, so /u01/oh and /u01/oh/ differ. With no match, the field
	  // keeps its previous value.
	  m_clusterInstInv = new OiiiClusterInstallInventory(m_sRemoteNodes);
	  
	  java.util.HashMap remoteNodesHomesAttached = m_clusterInstInv.getRemoteHomesAttached();
	  
	  java.util.Vector remoteNodes = new java.util.Vector();
	  
	  if ( remoteNodesHomesAttached != null ) {

		  java.util.Set nodes = remoteNodesHomesAttached.keySet();
		  java.util.Iterator iter = nodes.iterator();
	      while (iter.hasNext()) {
	    	  
	    	  String nodeName = (String)iter.next();
	    	  
	    	  java.util.List homesAttachedOnNode = m_clusterInstInv.getHomes(nodeName);

	    	  if ((homesAttachedOnNode != null) && (homesAttachedOnNode.size() > 0) ) {
	    		  
	    		  if ( homesAttachedOnNode.indexOf(m_sOracleHome) != -1 ) {
	    			  
	    			  remoteNodes.add(nodeName);
	    		  }
	    	  }
	      }
	  }

	  if ( remoteNodes.size() > 0 ) {
		  
		  String[] sampleStringList = new String[remoteNodes.size()];
		  m_sRemoteNodesHomeAttached = (String[])remoteNodes.toArray(sampleStringList);
	  }
  }
  
  
  public void setForceFlag(boolean forceFlag) {
	  
	  	  s_bForce = forceFlag;
  }

  public void setForceFlagOBase(boolean forceFlagOBase) {
	  
	  // Logs that the flag is being set, whatever value is passed.
	  OiiolTextLogger.writeToLogAndConsole("Setting the force flag to cleanup the Oracle Base");
	  s_bForceOBase = forceFlagOBase;
}
  
  public boolean getForceFlag() {
	  
	  	  return s_bForce;
  }  

  public boolean getForceFlagOBase() {
	  
	  return s_bForceOBase;
  }
  
  public void setDefInvPtrLoc(String defInvPtrLoc) {
	  
	  	  m_sDefInvPtrLoc = defInvPtrLoc;
  }
  
  private void setRemoteInvPtrLoc() throws oracle.sysman.oii.oiip.oiipg.OiipgRemoteOpsException,
		  									oracle.sysman.oii.oiif.oiifb.OiifbCancelException,
		  									java.io.IOException {
	  
      // no need to go ahead as the location where updaing the file to is the default location
      if ( m_sInvPtrLoc.equals(m_sDefInvPtrLoc) ) {
    	  return;
      }
		  
      // For each node, the pointer is fetched from the home's oraInst.loc, else from the node's
      // default location, else copied from the local custom file. It is staged in scratch as
      // oraInst.loc_ plus the node name (for example oraInst.loc_n1). The pointer directory is
      // created on the node if missing, and the file is pushed to the custom location. Remote
      // errors propagate to doOperation.
      for(int i=0; i<m_sRemoteNodes.length; i++) {
    	  
    	  boolean found = false;
    	  String remoteNode = m_sRemoteNodes[i];
    	  
    	  // first create temp files
    	  String localPath = OiixPathOps.concatPath(System.getProperty("oracle.installer.scratchPath"), "oraInst.loc_"+remoteNode);
    	  String defLocalPath = OiixPathOps.concatPath(System.getProperty("oracle.installer.scratchPath"), "oraInst.loc_default_"+remoteNode);

    	  // get the oracle home path for this node and copy the inv pointer loc from this location
    	  // OR from default location
    	  String filePath = OiixPathOps.concatPath(m_sOracleHome, "oraInst.loc");
    	  // Check file on the given node and copy 
    	  if ( OiipgClusterOps.fileExistsOnNode(remoteNode,filePath) ) {
    		  
    		  OiipgClusterOps.transferFileFromNode(remoteNode,filePath,localPath);
    		  found = true;
    	  } 
    	  
    	  if ( !found && OiipgClusterOps.fileExistsOnNode(remoteNode,m_sDefInvPtrLoc) ) {
    		  
    		  OiipgClusterOps.transferFileFromNode(remoteNode,m_sDefInvPtrLoc,localPath);
    		  found = true;
    	  }
    	  
    	  // If the oraInst.loc loc was not found on the node, then copy it from local 
    	  if ( !found ) {
    		  
    		  OiixFileOps.copyFile(m_sInvPtrLoc,localPath,true);
    		  found = true;
    	  } 
    	  
    	  if ( found ) {
    		  
    		  // check for the directories existence
    		  if ( !OiipgClusterOps.fileExistsOnNode(remoteNode,m_sInvPtrLocDir)){
    			  
    			  OiipgClusterOps.createDirInNode(remoteNode, m_sInvPtrLocDir);
    		  }
    		  
    		  // now do the file transfer
    		  OiipgClusterOps.transferFileToNode(localPath, remoteNode, m_sInvPtrLoc);
    		  
    		  // get the default also
    		  if ( OiipgClusterOps.fileExistsOnNode(remoteNode,m_sDefInvPtrLoc) ){
    			  
        		  // The node's default pointer is staged as oraInst.loc_default_ plus the node
        		  // name and compared with the staged pointer. A match adds the node to
        		  // nodesWithSameDefaultOraInst.
        		  OiipgClusterOps.transferFileFromNode(remoteNode,m_sDefInvPtrLoc,defLocalPath);
        		  
        		  if ( checkForSameInventoryLocation(localPath,defLocalPath) ) { 
        			  nodesWithSameDefaultOraInst.add(remoteNode);
        		  }
        	  }
    	  }
      }
	  
  }
  
  
  private String getOracleHomeName(String oracleHome) {
	  
	  try {
	          
	      // Scans the subkeys of HKLM\SOFTWARE\ORACLE that start with KEY_. It returns
	      // ORACLE_HOME_NAME from the first one whose ORACLE_HOME equals oracleHome exactly, case
	      // included. No match, or any registry error, gives null.
	      String[] keys = OiixRegistryOps.RegGetAllSubkeys(HKLM,SW_ORACLE_HOME_PREFIX);
	      
	      for (int i=0;i<keys.length;i++) {
	      
	          if ( keys[i].startsWith("KEY_") ) {
	          
	              String oh = OiixRegistryOps.RegGetValue(HKLM,SW_ORACLE_HOME_PREFIX+"\\"+keys[i],"ORACLE_HOME");
	              
	              if (oh.equals(oracleHome)) {
	                  
	                  String ohname = OiixRegistryOps.RegGetValue(HKLM,SW_ORACLE_HOME_PREFIX+"\\"+keys[i],"ORACLE_HOME_NAME");
	                  return ohname;
	              }
	          }
	      }
	      
	  } catch(Exception e) {
	    
	      return null;
	  }
	     
	  return null;
  }
  
  private boolean checkForSameInventoryLocation(String path1, String path2) {
	  
      try {
          // Compares the inventory_loc entries of two pointer files, ignoring case; for example,
          // /u01/oraInventory and /U01/ORAINVENTORY match. A null first path with a non-null
          // second counts as a match. Both paths null, an unreadable file, or an inventory_loc
          // missing from either file yields false.
          if (path1 == null && path2 != null) {
              return true;
          }
          
          java.io.FileInputStream fin1 = new java.io.FileInputStream(path1);
          java.util.Properties prop1 = new java.util.Properties();
          prop1.load(fin1);
          fin1.close();
          String invLoc1 = prop1.getProperty("inventory_loc");
          
          java.io.FileInputStream fin2 = new java.io.FileInputStream(path2);
          java.util.Properties prop2 = new java.util.Properties();
          prop2.load(fin2);
          fin2.close();
          String invLoc2 = prop2.getProperty("inventory_loc");
          
          if (!(invLoc1.equalsIgnoreCase(invLoc2))) { 
              return false; 
          }
          
      } catch(IOException ioe) {
          return false;
      } catch(Exception e) {
      	  return false;
      }           
      
      return true;
  }
  
  public java.util.List getCleanSummary() {
	  // Returns the live list rather than a copy. It holds entries only from API runs.
	  return cleanSummary;
  }
  
  private void logSummaryMessage(String message) {
	  // Summary lines are kept only in API mode; other runs show messages on the console and in
	  // the log only.
	  if(s_bApiMode)
	  	cleanSummary.add(message);
  }
  
  public void setLogDir(String logDir) {
	  m_sLogDir = logDir;
  }

  private boolean isDriveOnCFS(String path) {
	  
		  String sVolName = null;
		  String[] m_asNodeArray = null;

		  // Decides whether path is on a shared cluster drive. With cluster mode off it answers
		  // true. Otherwise it tests the path, or its parent for a non-directory, with
		  // Cluster.isSharedPath across the local and remote nodes.
		  OiiolTextLogger.appendText("Calling isDriveOnCFS:"+path);
		    // 
		    // For this method to be called, cluster mode has to be enabled.
		    // we would make the following call for robustness.
		    // -------------------------------------------------------
		    if (!oracle.sysman.oii.oiip.oiipg.OiipgDetectCluster.isClusterEnabled()) {
		        OiiolTextLogger.appendText("Cluster mode is disabled:Drive is considered to be on on CFS by default");
		    	return true;
		    }

		    java.io.File fPath = new java.io.File(path);
				   
			// A path that is not an existing directory, such as a missing home, is judged by its
			// parent. A null parent returns false.
			if(fPath.isDirectory()) {
				sVolName = path;
			} else {
			    sVolName = fPath.getParent();
			}
			
		    
		    OiiolTextLogger.appendText("In isDriveOnCFS() : sVolName :"+sVolName);

		// if the drive is invalid or is not a clustered drive, return false.
		// ------------------------------------------------------------------
		if (sVolName == null) {
		    OiiolTextLogger.appendText("In isDriveOnCFS() : sVolName :"+sVolName+":returning false");
			return false;
		}

		// Standardize the path before checking whether it is shared
		sVolName = oracle.sysman.oii.oiix.OiixPathOps.getStandardForm(sVolName);
		sVolName = oracle.sysman.oii.oiix.OiixPathOps.directorify(sVolName);

		// The node list holds the local node first, then the remote nodes; for example, local n1
		// and remote n2, n3 give n1, n2, n3.
		java.util.ArrayList oClusterNodes = new java.util.ArrayList();

		    if (m_sLocalNode != null) {
		        oClusterNodes.add(m_sLocalNode);
		    }
		if ( ( m_sRemoteNodes != null ) && ( m_sRemoteNodes.length > 0 ) ) {
		    for (int i = 0; i < m_sRemoteNodes.length; i++) {
		        oClusterNodes.add(m_sRemoteNodes[i]);
		    }
		}
		if (oClusterNodes != null) {
		    int numElems = oClusterNodes.size();
		    m_asNodeArray = new String[numElems];

		    for (int i = 0; i < numElems; i++) {
		        m_asNodeArray[i] = (String) oClusterNodes.get(i);
		    }
		}

		// The shared-path check needs at least two nodes and a local node. With fewer, or after a
		// SharedDeviceException or InvalidNodeListException, the answer is false.
		if ((m_asNodeArray != null) && (m_asNodeArray.length > 1) && (m_sLocalNode != null)) {
		    try {
		        String sNativeVolName = oracle.sysman.oii.oiix.OiixPathOps.getNativeForm(sVolName);
		        
		        OiiolTextLogger.appendErrorText("sNativeVolName:"+sNativeVolName);
		        OiiolTextLogger.appendErrorText("m_asNodeArray:"+
		            oracle.sysman.oii.oiix.OiixFunctionOps.implodeList(m_asNodeArray, ",")
		            );
		        OiiolTextLogger.appendErrorText("m_sLocalNode:"+m_sLocalNode);
		        
		        if (Cluster.isSharedPath(sNativeVolName, m_asNodeArray, m_sLocalNode)) {
		        	OiiolTextLogger.appendText("In isDriveOnCFS()/isSharedPath : sVolName :"+sVolName+":returning true");        	
		            return true;
		        } else {
		        	OiiolTextLogger.appendText("In isDriveOnCFS()/isSharedPath : sVolName :"+sVolName+":returning false");
		            return false;
		        }

		    } catch (SharedDeviceException e) {
		        e.printStackTrace();
		    } catch (InvalidNodeListException e) {
		        e.printStackTrace();
		    }
		}

		OiiolTextLogger.appendText("In isDriveOnCFS() : sVolName :"+sVolName+":returning false");
		return false;
		
  }
  
  /**
   * Recursively deletes delDir, keeping any entry, at any depth, whose plain name is in
   * excludeList. Returns true for a missing directory, and false when a file or a directory could
   * not be deleted.
   */
  private boolean recdelete(java.io.File delDir, java.util.Vector excludeList) {
	  
	  	boolean retVal = true;
	  	boolean childRetVal = true;
	  	
	  	if ( !delDir.exists() ) {
	  		return retVal;
	  	}
	  	
		// list returns null for a non-directory or on an I/O error; both count as no entries.
		String[] conts = delDir.list();
		int contslen = 0;
		if ( conts != null ) {
			contslen = conts.length;
		}

		for (int i = 0; i < contslen; i++) {
			java.io.File subFile = new java.io.File(delDir, conts[i]);
			
			// Names are compared with the list as exact strings, so an exclude line must match an
			// entry's name, not its path.
			if ( ( excludeList != null ) && ( excludeList.indexOf(conts[i]) > -1 ) ) {
				
				String excludeFile = subFile.getAbsolutePath();
				String[] argsNew = {excludeFile};
				String msgNew = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
                        										"S_ORACLE_HOME_DELETE_EXCLUDE",argsNew);
				OiiolTextLogger.writeToLogAndConsole(msgNew);
				
			} else if ( subFile.isDirectory() ) {

				// A failing subdirectory only clears childRetVal. Its leftovers keep this
				// directory non-empty, so the delete below fails and sets retVal.
				boolean dirDeleteRetVal = recdelete(subFile, excludeList);
				if ( !dirDeleteRetVal ) {
					childRetVal = false;
				}
				
			} else {
				
				// A file counts as failed only when delete returns false and the file still
				// exists.
				if ( !subFile.delete() && subFile.exists() ) {
					
					String[] args1 = { subFile.getAbsolutePath() };
					String message = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
							"S_CLEANUP_FAILED_DELETE_FILE", args1);
					OiiolTextLogger.writeToLogAndConsole(message);
					childRetVal = false;
				    retVal = false;
				}
			}
		}
		
		// The directory is listed again and is kept, without error, when every remaining entry is
		// excluded. For example, with exclude list log, a directory holding a.txt and log ends up
		// holding only log, so it stays and true is returned.
		conts = delDir.list();
		contslen = 0;
		
		if ( conts != null ) {
			contslen = conts.length;
		}
		
		boolean checkTopLevel = true;
		if ( contslen > 0 ) {
			checkTopLevel = false;
			for (int i = 0; i < contslen; i++) {
				
				boolean found = false;
				
				if ( ( excludeList != null ) && ( excludeList.indexOf(conts[i]) > -1 ) ) {
					found = true;
				}
				
				if ( !found ) {
					checkTopLevel = true;
					break;
				}
			}
		}

		if ( checkTopLevel ) {
			
			if ( !delDir.delete() && delDir.exists() ) {
				
				String[] args1 = { delDir.getAbsolutePath() };
				String message = null;
				// The message depends on the children: when they all went fine, the directory is
				// reported as in use; when a child failed, it is reported as not empty.
				if ( childRetVal ) {
					
					message = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
							"S_CLEANUP_FAILED_DELETE_DIRECTORY_IN_USE", args1);
					
				} else {
					
					message = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
							"S_CLEANUP_FAILED_DELETE_DIRECTORY_NOT_EMPTY", args1);
				}
				
				OiiolTextLogger.writeToLogAndConsole(message);
				retVal = false;
			}
		}
 
		return retVal;
  }

  /**
   * Deletes each listed registry key, recursively, on the given nodes. Each line is split at its
   * first backslash into key and subkey. Failures are logged, and the exit code is left alone.
   */
  private void cleanupMiscRegistriesRemote(String[] nodes) {
	  
	  if ( miscRegistryListVector != null && miscRegistryListVector.size() > 0 ) {
		  
		  String[] regArr = OiixVectorOps.vect2StrArr(miscRegistryListVector);
		  
		  for ( int i = 0; i < regArr.length; i++ ) {
			  
			  String entry = regArr[i];
			  String key = getRegKey(entry);
			  String subKey = getRegSubKey(entry);
			   
			  String[] args1 = {key, subKey, 
					  		    OiixFunctionOps.implodeList(nodes,",")};
			  
			  String message1 = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes","S_CLEANUP_DELETE_REGKEY_REMOTE",args1);
			  
		      try{
			      
			      if ( nodes != null && nodes.length>0 ) {
			    	  				      
			          // key and subKey are joined with a single backslash, since getRegSubKey
			          // has dropped the separator characters.
			          OiipwClusterWindowsOps.registryDeleteKeyRecursivelyOnNodes(key+"\\"+subKey,nodes);
			          
		              String result = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_CLEANUP_OPERATION_DONE"); 
		              String[] args2={message1,result};
		              String doneMessage = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_CLEANUP_MESSAGE_RESULT",args2);
		              OiiolTextLogger.writeToLogAndConsole(doneMessage);
		              String summaryMessage = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes","S_CLEANUP_DELETE_REGKEY_REMOTE_SUMMARY_SUCCESS",args1);
		              logSummaryMessage(summaryMessage);
		      
				  }
			      
			      
		      } catch(oracle.sysman.oii.oiip.oiipg.OiipgRemoteOpsException e) {

			      String result = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_CLEANUP_OPERATION_FAILED"); 
			      String[] args2={message1,result};
			      String failedMessage = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_CLEANUP_MESSAGE_RESULT",args2);
			      OiiolTextLogger.writeToLogAndConsole(failedMessage);
			      String summaryMessage = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes","S_CLEANUP_DELETE_REGKEY_REMOTE_SUMMARY_FAILED",args1);
			      logSummaryMessage(summaryMessage);
			      OiiolTextLogger.appendException(e);
			      OiiolTextLogger.writeMessageToConsole(e.getBasicMessage());		  
		      }
			  
		  }
		  
	  }
	  
  }
  
  /**
   * Local counterpart: each listed key is deleted if it exists. A native failure logs OUI-22016
   * and sets exit code -1.
   */
  private void cleanupMiscRegistriesLocal() {

	  if ( miscRegistryListVector != null && miscRegistryListVector.size() > 0 ) {
		  
		  String[] regArr = OiixVectorOps.vect2StrArr(miscRegistryListVector);
		  
		  for ( int i = 0; i < regArr.length; i++ ) {
			  
			  String entry = regArr[i];
			  String key = getRegKey(entry);
			  String subKey = getRegSubKey(entry);
			   
			  String[] args = {key, subKey};
			  
			  String message = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes","S_CLEANUP_DELETE_REGKEY_LOCAL",args);

		      try {

			      if (OiipwWin32NativeCalls.RegKeyExists(key, subKey)) {
				    
			      OiipwWin32NativeCalls.RegDeleteKey(key,subKey);
			          }
			      
		          String result = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_CLEANUP_OPERATION_DONE"); 
		          String[] args1={message,result};
		          String doneMessage = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_CLEANUP_MESSAGE_RESULT",args1);
		          OiiolTextLogger.writeToLogAndConsole(doneMessage);
		          String summaryMessage = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes","S_CLEANUP_DELETE_REGKEY_LOCAL_SUMMARY_SUCCESS",args);
		          logSummaryMessage(summaryMessage);
			  
		      }
		      catch (oracle.sysman.oii.oiil.OiilNativeException e) {
		    	  
		          String result = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_CLEANUP_OPERATION_FAILED"); 
		          String[] args1={message,result};
		          String failedMessage = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_CLEANUP_MESSAGE_RESULT",args1);
		          OiiolTextLogger.writeToLogAndConsole(failedMessage);
		          String summaryMessage = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes","S_CLEANUP_DELETE_REGKEY_LOCAL_SUMMARY_FAILED",args);
		          logSummaryMessage(summaryMessage);
		          OiiolTextLogger.appendText("OUI-22016",args);
		          OiiolTextLogger.appendException(e);
		          OiicExitCode.setExitCode(-1);
		      } 
			  
		  }
		  
	  }
	  
  }
  
  /**
   * Returns the text before the first backslash. A line with no backslash makes substring(0, -1)
   * throw StringIndexOutOfBoundsException.
   */
  private String getRegKey(String entry) {
	  
	  int index = entry.indexOf("\\");
	  return entry.substring(0,index);
	  
  }

  /**
   * Returns the text starting two characters after the first backslash. For a line of
   * HKEY_LOCAL_MACHINE, two backslash characters, then SOFTWARE, the first backslash is at index
   * 18 and the result starts at index 20 with SOFTWARE.
   */
  private String getRegSubKey(String entry) {

	  int index = entry.indexOf("\\");
	  int startIndex = index + 2;
	  return entry.substring(startIndex);
	  
  }

  /**
   * Deletes the local Oracle base if nothing else is in it. m_sOracleBase is non-empty here, since
   * determineCleanupOracleBaseLocal clears m_bCleanupLocalOracleBase otherwise.
   */
  private void cleanupOracleBaseLocal() {

	  if ( m_sOracleBase != null && m_sOracleBase != "" ) {
		  
		  bSharedOracleBase = isDriveOnCFS(m_sOracleBase);
	  }

	  String[] args = {m_sOracleBase};
	  String message = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
			  									    "S_CLEANUP_DELETING_DIRECTORY_ON_LOCAL_NODE",args);
 
	  File oracleBaseFile = new File(m_sOracleBase);
	  
	  boolean retVal = true;
	  boolean emptyBase = false;

	  // A missing base directory is reported as done.
	  if ( oracleBaseFile.exists() ) {

		  String[] conts = oracleBaseFile.list();
		  int contslen = 0;
		  
		  if ( conts != null ) {
				contslen = conts.length;
		  }
		  
		  // An empty base is deleted outright. For a non-empty base the entries are checked,
		  // unless the Oracle base force flag and local inventory removal are both set, in which
		  // case the whole base is removed.
		  if ( contslen == 0 ) {
			  
			  emptyBase = true;
			  
		  } else {
			  
			  emptyBase = true;
			  
			  if (! (getForceFlagOBase() && m_bCleanupLocalCI) ) {
				  
				  for (int i = 0; i < contslen; i++) {
					  
					  java.io.File subFile = new java.io.File(oracleBaseFile, conts[i]);
					  
					  // Entries are examined only when an Oracle base directory list was loaded.
					  // Listed names are deleted with the home exclude list; any other entry must
					  // lie on the path to the Oracle home, or the base counts as not empty.
					  if ( oracleBaseDirListVector != null ) {
						  
						  if ( oracleBaseDirListVector.indexOf(conts[i]) > -1 ) {
							  
							  retVal = recdelete(subFile, homeDeinstallExcludeListVector);
							  
						  } else {
							  
							  String path = "";
							  String ohCanPath = "";
							  
							  try {
								  path = OiixPathOps.getStandardForm(subFile.getCanonicalPath());
								  ohCanPath = OiixPathOps.getStandardCanonicalPath(m_sOracleHome);
							  } catch(Exception e) {
								  
							  }
							  
							  // Tests whether the home's canonical path contains the entry's path.
							  // Example: base /u01/app/oracle with home
							  // /u01/app/oracle/product/db; the entry product passes, while an
							  // entry admin makes the base not empty.
							  if (ohCanPath.indexOf(path) < 0) {
								  
								  emptyBase = false;
								  
							  } else if ( getForceFlagOBase() && m_bCleanupLocalCI) {
								  
								  retVal = recdelete(subFile, homeDeinstallExcludeListVector);
								  
							  }
						  }
					  }
				  }
			  }
		  }
		  
		  // A non-empty base is reported and kept, without changing the exit code.
		  if (!emptyBase) {

              String[] argsNew = {m_sOracleBase};
              String msgNew = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
                                                           "S_ORACLE_BASE_NOT_EMPTY_LOCAL_NODE",argsNew);
              
              OiiolTextLogger.writeToLogAndConsole(msgNew);

              return;
          }
		  
		  retVal = recdelete(oracleBaseFile, homeDeinstallExcludeListVector);
		  
	  }
	  
	  // Only a failed recdelete sets exit code -1 here.
	  if( retVal ) {
		  
          String result = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
        		  									   "S_CLEANUP_OPERATION_DONE"); 
          String[] args1 = {message,result};
          String doneMessage = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
        		  											"S_CLEANUP_MESSAGE_RESULT",args1);
          OiiolTextLogger.writeToLogAndConsole(doneMessage);
          
          String summaryMessage = OiixResourceBundle.getString(
        		                                                "oracle.sysman.oii.oiir.OiirRuntimeRes",
        		                                                "S_CLEANUP_DELETING_DIRECTORY_ON_LOCAL_NODE_SUMMARY_SUCCESS",
        		                                                args);
          logSummaryMessage(summaryMessage);
		  
	  } else {
		  
          String result = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_CLEANUP_OPERATION_FAILED"); 
          String[] args1 = {message,result};
          String failedMessage = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_CLEANUP_MESSAGE_RESULT",args1);
          OiiolTextLogger.writeToLogAndConsole(failedMessage);
          String summaryMessage = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes","S_CLEANUP_DELETING_DIRECTORY_ON_LOCAL_NODE_SUMMARY_FAILED",args);
          logSummaryMessage(summaryMessage);
          OiicExitCode.setExitCode(-1);

	  }
	  
  }

  private void cleanupOracleBaseRemote() {
      
	  // Runs per node, only for an unshared base and only on the nodes left by
	  // determineCleanupOracleBaseRemote.
	  if( !bSharedOracleBase && m_sRemoteNodesOracleBase != null && m_sRemoteNodesOracleBase.length > 0 ) {
			  
		  for(int i=0; i<m_sRemoteNodesOracleBase.length; i++) {

			  String nodeName = m_sRemoteNodesOracleBase[i];

			  String[] args={nodeName, m_sOracleBase};
			  String message = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
	                                                         "S_CLEANUP_DELETING_DIRECTORY_ON_REMOTE_NODES",args);

			  try {

				  boolean emptyBase = false;
				  
				  // Same emptiness rule as the local version, except that the entry path is built
				  // as base/name and matched against m_sOracleHome as given, with no canonical
				  // form.
				  if ( OiipgClusterOps.fileExistsOnNode(nodeName,m_sOracleBase) ) {
					  
					  String[] conts = OiipgClusterOps.listDirectory(nodeName,m_sOracleBase);
					  
					  int contslen = 0;
						  
					  if ( conts != null ) {
						  contslen = conts.length;
					  }
					  
					  if ( contslen == 0 ) {
						  
						  emptyBase = true;
						  
					  } else {
						  
						  emptyBase = true;
						  
						  if (! (getForceFlagOBase() && m_bCleanupRemoteCI) ) {
							  
							  for (int j = 0; j < contslen; j++) {
								  
								  String path = OiixPathOps.getStandardForm(m_sOracleBase + "/" + conts[j]);
								  
								  if ( oracleBaseDirListVector != null ) {
									  
									  if ( oracleBaseDirListVector.indexOf(conts[j]) > -1 ) {
										  
										  OiipgClusterOps.removeDirectoryFromNode(nodeName,path,System.getProperty("oracle.installer.scratchPath"));
										  
									  } else {
										  
										  if (m_sOracleHome.indexOf(path) < 0) {
											  
											  emptyBase = false;
											  
										  } else if ( getForceFlagOBase() && m_bCleanupRemoteCI) {
											  
											  OiipgClusterOps.removeDirectoryFromNode(nodeName,path,System.getProperty("oracle.installer.scratchPath"));
										  }										  
									  }
								  }
							  }
					      }

					  }
		        	  
					  // A non-empty base on a node is reported and skipped without a done message,
					  // and the next node is handled.
					  if (!emptyBase) {
		        		  
		              String[] argsNew = {m_sOracleBase, nodeName};
		              String msgNew = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
		        		                                           "S_ORACLE_BASE_NOT_EMPTY_REMOTE_NODE",argsNew);
		        		  
		              OiiolTextLogger.writeToLogAndConsole(msgNew);
		        		  
					      continue;
					  } 
					  
		        	  OiipgClusterOps.removeDirectoryFromNode(nodeName,m_sOracleBase,System.getProperty("oracle.installer.scratchPath"));
				  }
				  
				  // Also reached when the base is missing on the node; that case is reported as
				  // done.
				  String result = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
						  										"S_CLEANUP_OPERATION_DONE"); 
				  String[] args1 = {message,result};
				  String doneMessage = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
						  											"S_CLEANUP_MESSAGE_RESULT",args1);
				  OiiolTextLogger.writeToLogAndConsole(doneMessage);
				  
			      String summaryMessage = OiixResourceBundle.getString(
			    		  												"oracle.sysman.oii.oiir.OiirRuntimeRes",
			    		  												"S_CLEANUP_DELETING_DIRECTORY_ON_REMOTE_NODES_SUMMARY_SUCCESS",
			    		  												args);
				  logSummaryMessage(summaryMessage);
		        	  
			  } catch (oracle.sysman.oii.oiip.oiipg.OiipgRemoteOpsException e) {
				  
				  // A remote failure logs OUI-20024 with the node and base and sets exit code -1;
				  // the loop continues with the next node.
				  String result = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_CLEANUP_OPERATION_FAILED"); 
				  String[] args1 = {message,result};
				  String failedMessage = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_CLEANUP_MESSAGE_RESULT",args1);
				  OiiolTextLogger.writeToLogAndConsole(failedMessage);
			      String summaryMessage = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes","S_CLEANUP_DELETING_DIRECTORY_ON_REMOTE_NODES_SUMMARY_FAILED",args);
			      logSummaryMessage(summaryMessage);
				  OiiolTextLogger.appendException(e);
				  OiiolTextLogger.writeMessageToConsole("OUI-20024",args);
				  OiicExitCode.setExitCode(-1);

			  } catch(oracle.sysman.oii.oiip.oiipg.OiipgRemoteFileOperationException e1) {
				  
				  String result = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",  "S_CLEANUP_OPERATION_FAILED"); 
				  String[] args1 = {message,result};
                  String failedMessage = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_CLEANUP_MESSAGE_RESULT",args1);
                  OiiolTextLogger.writeToLogAndConsole(failedMessage);
			      String summaryMessage = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes","S_CLEANUP_DELETING_DIRECTORY_ON_REMOTE_NODES_SUMMARY_FAILED",args);
			      logSummaryMessage(summaryMessage);
				  OiiolTextLogger.appendException(e1);
				  OiiolTextLogger.writeMessageToConsole("OUI-20024",args);
				  OiicExitCode.setExitCode(-1);
			  }
		  }
	  }
  }
  
  /**
   * Decides whether the local Oracle base may be removed. With no Oracle base, both the local and
   * the remote flag are cleared, so no base cleanup runs anywhere.
   */
  private void determineCleanupOracleBaseLocal() 
  throws oracle.sysman.oii.oiit.OiitTargetLockNotAvailableException,
         java.io.IOException,
         oracle.sysman.oii.oiii.OiiiInventoryDoesNotExistException,
         oracle.sysman.oii.oiif.oiifb.OiifbEndIterateException,
         oracle.sysman.oii.oiis.OiisVarSettingException,
         oracle.sysman.oii.oiif.oiifb.OiifbCancelException {
	  
	  	if ( m_sOracleBase != null && m_sOracleBase != "" ) {

	  		if ( m_sOracleBase != null && m_sOracleBase != "" ) {
	      
	  			// bSharedOracleBase is computed here, before cleanupOracleBaseRemote reads it.
	  			bSharedOracleBase = isDriveOnCFS(m_sOracleBase);
	  		}
			
	  		// Reuses the session opened earlier, or opens one with access 1.
	  		if ( invSession == null ) {
				try {

					OiiolTextLogger.appendText("Creating a new Inventory Session");
					invSession = new OiicStandardInventorySession(getLogPrefix(), OiicInstVersion.getVersionString());
					OiiolTextLogger.appendText("Initializing the inventory session with access 1");
					invSession.initSession(1);

				} catch (oracle.sysman.oii.oiii.OiiiInventoryDoesNotExistException e) {
					OiiolTextLogger.appendException(e);
				}
			}

			OiiiInstallAreaControl iAreaControl = OiiiInstallAreaControl.getInstallAreaControl();
			m_oContext.setVarValue("INVENTORY_LOCATION", iAreaControl.getAreaRoot());
			OiiiInstallInventory instinv = iAreaControl.getInstallInventory();

			OiiolTextLogger.appendText("The access level of the inventory is " + iAreaControl.getAccessLevel());

			m_sInvLocation = iAreaControl.getAreaRoot();

			java.util.Vector homesAttached = instinv.getHomes();
	  
			if (homesAttached != null) {
		  
				// The base is kept when any attached home has an ORACLE_BASE equal to it, or a
				// location starting with it, both compared ignoring case; the first match stops
				// the scan. Example: base /u01/app/oracle and home /u01/app/oracle/product/db
				// block removal.
				for (int i = 0; i < homesAttached.size(); i++) {
				  
					OiiiOracleHomeInfo ohInfo = (OiiiOracleHomeInfo)homesAttached.elementAt(i);
				  
					if(ohInfo != null) {
					  
						String obase = ohInfo.getAdditionalOracleHomeProperty("ORACLE_BASE");
					  	String ohLoc = ohInfo.getLocation();
					  	
					  	if ( obase != null && obase != "" ) {
					  	
					  		if ( obase.equalsIgnoreCase(m_sOracleBase) ) {
					  		  
					  			m_bCleanupLocalOracleBase = false;
					  			String[] args = {m_sOracleBase, ohLoc};
						  
					  			String msg = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
				                                                    "S_ORACLE_BASE_IN_USE_LOCAL_NODE",args);
					  			OiiolTextLogger.writeToLogAndConsole(msg);
					  			break;
					  		}
				  		}
				  			
				  		if ( ohLoc != null && ohLoc != "" ) {
				  		  
				  			if ( ohLoc.toLowerCase().startsWith(m_sOracleBase.toLowerCase()) ) {
						  	 
				  				m_bCleanupLocalOracleBase = false;
				  				String[] args = {m_sOracleBase, ohLoc};
						  
				  				String msg = OiixResourceBundle.getString(
					                                                     "oracle.sysman.oii.oiir.OiirRuntimeRes",
					                                                     "S_ORACLE_BASE_IN_USE_LOCAL_NODE",
					                                                     args);
				  				OiiolTextLogger.writeToLogAndConsole(msg);
				  				break;
				  			}
				  		}
					}
				}
			}

	  		File localInvFile = new File(m_sInvLocation);
		
	  		// An inventory still present under the base also blocks removal. After cleanupCILocal
	  		// has deleted it, exists() is false and this check no longer applies.
	  		if ( localInvFile.exists() && m_sInvLocation.toLowerCase().startsWith(m_sOracleBase.toLowerCase()) ){
			  
					m_bCleanupLocalOracleBase = false;
					String[] args = {m_sOracleBase};
				  
					String msg = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
	                                                      "S_ORACLE_BASE_IN_USE_CI_LOCAL_NODE",args);
					OiiolTextLogger.writeToLogAndConsole(msg);
	  		}
	  } else {
	  	
		  m_bCleanupLocalOracleBase = false;
		  m_bCleanupRemoteOracleBase = false;
	
	  }
  }
	
  private void determineCleanupOracleBaseRemote() {
	  
		  // Starts with every remote node and drops each node where the base is in use. A node is
		  // dropped for a remote home with that ORACLE_BASE or located under it, or for an
		  // existing directory at the local inventory path that lies under the base.
		  java.util.Vector oBaseNodes = new java.util.Vector();
		  
		  if ( m_sRemoteNodes != null ) {
			  
			  for ( int i=0;i<m_sRemoteNodes.length;i++ ) {
				  		  
				  oBaseNodes.add(m_sRemoteNodes[i]);
			  }
		  }
		  
          m_clusterInstInv = new OiiiClusterInstallInventory(m_sRemoteNodes);
          
		  java.util.HashMap remoteNodesHomesAttached = m_clusterInstInv.getRemoteHomesAttached();
		  
		  if ( remoteNodesHomesAttached != null ) {
			  
			  java.util.Set nodes = remoteNodesHomesAttached.keySet();
			  
			  java.util.Iterator iter = nodes.iterator();

			  while (iter.hasNext()) {

				  boolean oBaseUsed = false;
				  
				  String nodeName = (String)iter.next();
				  java.util.List homesAttachedOnNode = m_clusterInstInv.getHomes(nodeName);

				  if ((homesAttachedOnNode != null) && (homesAttachedOnNode.size() > 0) ) {
					  
					  // The first matching home on a node stops that node's scan.
					  for ( int i=0; i< homesAttachedOnNode.size(); i++ ) {
						   
						  String remoteHomeLoc = (String) homesAttachedOnNode.get(i);
						  OiiiRemoteHome remoteHome = m_clusterInstInv.getRemoteHome(nodeName,
						                                                             remoteHomeLoc);
						  if ( remoteHome != null ) {
						  
							  String obase = remoteHome.getAdditionalOracleHomeProperty("ORACLE_BASE");
							  
						  	  if ( obase != null && obase != "" ) {
						  		  if ( obase.equalsIgnoreCase(m_sOracleBase) ) {
						  		  
							  		oBaseUsed = true;
							  		String[] args = {m_sOracleBase,nodeName,remoteHomeLoc};
								  
							  		String msg = OiixResourceBundle.getString(
		                                                                      "oracle.sysman.oii.oiir.OiirRuntimeRes",
		                                                                      "S_ORACLE_BASE_IN_USE_REMOTE_NODE",
		                                                                      args);
							  		OiiolTextLogger.writeToLogAndConsole(msg);								  
							  		break;
						  		}
							  }
							  	
							  if ( remoteHomeLoc != null && remoteHomeLoc != "" ) {
								  	
								  if ( remoteHomeLoc.toLowerCase().startsWith(m_sOracleBase.toLowerCase()) ) {
										  
									  oBaseUsed = true;
								   
									  String[] args = {m_sOracleBase,nodeName,remoteHomeLoc};
										  
									  String msg = OiixResourceBundle.getString(
		                                                                        "oracle.sysman.oii.oiir.OiirRuntimeRes",
		                                                                        "S_ORACLE_BASE_IN_USE_REMOTE_NODE",
		                                                                        args);
									  OiiolTextLogger.writeToLogAndConsole(msg);
									  break;
								  }
							  }
							  
						  }
					  }
				  }

				  boolean remoteInvExist = false;
				  
				  // An error while checking the inventory path on a node is treated as the path
				  // being absent.
				  try {
					  
					  remoteInvExist = OiipgClusterOps.fileExistsOnNode(nodeName,m_sInvLocation);
					  
				  } catch(Exception e) {
					  
				  }
				  
				  if ( remoteInvExist ){
				  
					  if ( m_sInvLocation.toLowerCase().startsWith(m_sOracleBase.toLowerCase()) ) {
						  
						  oBaseUsed = true;
						  
						  String[] args = {m_sOracleBase, nodeName};
						  
						  String msg = OiixResourceBundle.getString(
						                                            "oracle.sysman.oii.oiir.OiirRuntimeRes",
						                                            "S_ORACLE_BASE_IN_USE_CI_REMOTE_NODE",
						                                            args);
						  OiiolTextLogger.writeToLogAndConsole(msg);
					  }
				  }
				  
				  if ( oBaseUsed ) {
					  
					  oBaseNodes.remove(nodeName);
				  }
			  }
		  }
		  
		  // The remaining nodes become the targets of cleanupOracleBaseRemote.
		  m_sRemoteNodesOracleBase = oracle.sysman.oii.oiix.OiixVectorOps.list2StrArr(oBaseNodes);
  }

  
  private void getAllOHServices() {
	  
	  // Selects the Oracle services whose executable path contains the home path plus a backslash,
	  // ignoring case; for example, home C:\app\db matches C:\APP\DB\bin\svc.exe. A failure for
	  // one service is logged and that service skipped. m_sOHServices stays null when nothing
	  // matches.
	  String[] services = null;
	  java.util.Vector ohServices = new java.util.Vector();
	  
	  try {
		  
		  services = (String[]) oracle.sysman.oii.oiix.OiixServiceOps.getAllOracleServices();

		  if ( services != null ) {
			  
			  for (int i=0;i<services.length;i++) {

				  try {

					  String service = services[i];
					  String exeName = oracle.sysman.oii.oiix.OiixServiceOps.getServiceExeName(service);
					  String homeLoc = m_sOracleHome + "\\";
					  
					  if ( exeName.toLowerCase().indexOf(homeLoc.toLowerCase()) > -1 ) {
						  
						  ohServices.add(service);
					  }
					  
				  } catch(Exception e) {
					  
					  OiiolTextLogger.appendText(e.getMessage());
				  }
			  }			  

			  if ( ohServices.size() > 0 ) {
					  
				  m_sOHServices = OiixVectorOps.vect2StrArr(ohServices);
			  }
		  }

	  } catch(Exception se) {
		  
		  OiiolTextLogger.appendText(se.getMessage());
	  }
	  
  }


  private void cleanupOHServicesLocal() {
	  
	  // For each home service: stop it if queryService reports SERVICE_RUNNING, then delete it. A
	  // failed status query leaves status 0, so the stop is skipped but the delete is still tried.
	  // A failed stop or delete sets exit code -1.
	  if( m_sOHServices != null && m_sOHServices.length>0 ) {
		  
		  for (int i=0; i<m_sOHServices.length; i++) {
			  
			  String service = m_sOHServices[i];
			  
			  int status=0;
			  
			    try {
			    	
					status = oracle.sysman.oii.oiix.OiixServiceOps.queryService(service);
					
				} catch (Exception e) {
					
					// TODO revisit exception handling
				}
				
			  if ( status == SERVICE_RUNNING ) {
				  
				  // stop the service
				  String[] args = {service};
				  String message = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_STOPPING_SERVICE_ON_LOCAL_NODE",args);
				  
				  try {
						  
					  oracle.sysman.oii.oiix.OiixServiceOps.ntStopService(service);
					  String result = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_CLEANUP_OPERATION_DONE"); 
					  String[] args1={message,result};
					  String doneMessage = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_CLEANUP_MESSAGE_RESULT",args1);
					  OiiolTextLogger.writeToLogAndConsole(doneMessage);
					  String summaryMessage = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes","S_STOP_SERVICE_ON_LOCAL_NODE_SUMMARY_SUCCESS",args);
					  logSummaryMessage(summaryMessage);
					  
				  } catch (Exception se) {
					  
					  	String result = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_CLEANUP_OPERATION_FAILED"); 
					  	String[] args1={message,result};
					  	String failedMessage = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_CLEANUP_MESSAGE_RESULT",args1);
					  	OiiolTextLogger.writeToLogAndConsole(failedMessage);
					  	String summaryMessage = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes","S_STOP_SERVICE_ON_LOCAL_NODE_SUMMARY_FAILED",args);
					  	logSummaryMessage(summaryMessage);
						OiicExitCode.setExitCode(-1);
				  }
			  }
			  
			  // remove the service
			  String[] args = {service};
			  String message = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_REMOVING_SERVICE_ON_LOCAL_NODE",args);

			  try {
					  
				  oracle.sysman.oii.oiix.OiixServiceOps.ntDeleteService(service);
				  String result = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_CLEANUP_OPERATION_DONE"); 
				  String[] args1={message,result};
				  String doneMessage = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_CLEANUP_MESSAGE_RESULT",args1);
				  OiiolTextLogger.writeToLogAndConsole(doneMessage);
				  String summaryMessage = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes","S_REMOVE_SERVICE_ON_LOCAL_NODE_SUMMARY_SUCCESS",args);
				  logSummaryMessage(summaryMessage);
				  
			  } catch (Exception se) {
				  
				  String result = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_CLEANUP_OPERATION_FAILED"); 
				  String[] args1={message,result};
				  String failedMessage = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_CLEANUP_MESSAGE_RESULT",args1);
				  OiiolTextLogger.writeToLogAndConsole(failedMessage);
				  String summaryMessage = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes","S_REMOVE_SERVICE_ON_LOCAL_NODE_SUMMARY_FAILED",args);
				  logSummaryMessage(summaryMessage);
				  OiicExitCode.setExitCode(-1);
			  }
		  }
	  }
  }
  
  private void cleanupOHServicesRemote() {
	  
	  // Applies the locally found service names on every remote node: stop the service if it is
	  // running there, then delete it. A failed running check counts as not running.
	  if( m_sRemoteNodes!=null && m_sRemoteNodes.length>0 &&
		  m_sOHServices!=null && m_sOHServices.length>0 ) {
		  
		  for(int i=0; i<m_sRemoteNodes.length; i++) {
			  
			  String nodeName = m_sRemoteNodes[i];
			  
			  for (int j=0; j<m_sOHServices.length; j++)	{

				  String service = m_sOHServices[j];
				  boolean status=false;

				  try {
				    	
						status = OiipwClusterWindowsOps.checkServiceRunningOnNode(service,nodeName);
						
				  } catch (Exception e) {
						
						// TODO revisit exception handling
				  }
						
				  if(status) {
					  
					  // stop the service
					  String[] args = {service, nodeName};
					  String message = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_STOPPING_SERVICE_ON_REMOTE_NODE",args);
					  
					  try {
							  
						  OiipwClusterWindowsOps.stopServiceOnNode(service,nodeName);
						  String result = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_CLEANUP_OPERATION_DONE"); 
						  String[] args1={message,result};
						  String doneMessage = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_CLEANUP_MESSAGE_RESULT",args1);
						  OiiolTextLogger.writeToLogAndConsole(doneMessage);
						  String summaryMessage = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes","S_STOP_SERVICE_ON_REMOTE_NODE_SUMMARY_SUCCESS",args);
						  logSummaryMessage(summaryMessage);
						  
					  } catch (Exception se) {
						  
						  String result = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_CLEANUP_OPERATION_FAILED"); 
						  String[] args1={message,result};
						  String failedMessage = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_CLEANUP_MESSAGE_RESULT",args1);
						  OiiolTextLogger.writeToLogAndConsole(failedMessage);
						  String summaryMessage = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes","S_STOP_SERVICE_ON_REMOTE_NODE_SUMMARY_FAILED",args);
						  logSummaryMessage(summaryMessage);
						  OiicExitCode.setExitCode(-1);
					  }
				  }
				  
				  // remove the service
				  String[] args = {service, nodeName};
				  String message = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_REMOVING_SERVICE_ON_REMOTE_NODE",args);

				  try {
						  
					  OiipwClusterWindowsOps.deleteServiceOnNode(service,nodeName);
					  String result = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_CLEANUP_OPERATION_DONE"); 
					  String[] args1={message,result};
					  String doneMessage = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_CLEANUP_MESSAGE_RESULT",args1);
					  OiiolTextLogger.writeToLogAndConsole(doneMessage);
					  String summaryMessage = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes","S_REMOVE_SERVICE_ON_REMOTE_NODE_SUMMARY_SUCCESS",args);
					  logSummaryMessage(summaryMessage);
					  
				  } catch (Exception se) {
					  
					  String result = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_CLEANUP_OPERATION_FAILED"); 
					  String[] args1={message,result};
					  String failedMessage = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_CLEANUP_MESSAGE_RESULT",args1);
					  OiiolTextLogger.writeToLogAndConsole(failedMessage);
					  String summaryMessage = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes","S_REMOVE_SERVICE_ON_REMOTE_NODE_SUMMARY_FAILED",args);
					  logSummaryMessage(summaryMessage);
					  OiicExitCode.setExitCode(-1);
				  }
			  }
		  }
	  }	  
  }
  
  private void cleanupPathLocal() {
	  
	  // Reads the machine-wide Path, drops the entries under the home, and writes it back only
	  // when something changed. It then broadcasts the environment change.
	  String varName = "Path";
      String[] args = {m_sOracleHome};
      String message = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
                                                    "S_REMOVING_ORACLE_HOME_FROM_PATH_ON_LOCAL_NODE",args);

      try {
    	  
    	  String value = OiixRegistryOps.RegGetValue(HKLM,ENV_REG_SUBKEY,varName);
    	  String newValue = removeHomeFromPath(value);
    	  
    	  // An unchanged Path is logged and left alone, with no done message.
    	  if ( value.equals(newValue) ) {

    		  OiiolTextLogger.appendText("Path variable has no reference to Oracle Home '"+m_sOracleHome+"' on local node, no changes required.");
    		  return;
    	  }
    	  
    	  OiixRegistryOps.RegSetWideCharsetValue(HKLM, ENV_REG_SUBKEY, varName, newValue, true, false);
    	  
          OiixEnvironmentOps.SendIniChangeMessage();
    	  
          String result = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_CLEANUP_OPERATION_DONE"); 
          String[] args1={message,result};
          String doneMessage = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_CLEANUP_MESSAGE_RESULT",args1);
          OiiolTextLogger.writeToLogAndConsole(doneMessage);
          String summaryMessage = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes","S_REMOVE_ORACLE_HOME_FROM_PATH_ON_LOCAL_NODE_SUMMARY_SUCCESS",args);
          logSummaryMessage(summaryMessage);
    	  
      } catch (Exception e) {
    	  
    	  String result = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_CLEANUP_OPERATION_FAILED"); 
          String[] args1={message,result};
          String failedMessage = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_CLEANUP_MESSAGE_RESULT",args1);
          OiiolTextLogger.writeToLogAndConsole(failedMessage);
          String summaryMessage = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes","S_REMOVE_ORACLE_HOME_FROM_PATH_ON_LOCAL_NODE_SUMMARY_FAILED",args);
          logSummaryMessage(summaryMessage);
          OiicExitCode.setExitCode(-1);
      }

  } 
  
  private void cleanupPathRemote() {
	  
	  // For each node: read Path from the node's environment key and rewrite it with
	  // removeHomeFromPath. Only when it changed is it set on that node and the node's environment
	  // refreshed, using DC_HOME. A null Path is skipped silently; a failure on one node sets exit
	  // code -1 and the loop continues.
	  if ( m_sRemoteNodes != null && m_sRemoteNodes.length > 0 ) {
		  
		  for ( int i=0; i<m_sRemoteNodes.length; i++ ) {
			  
			  String node = m_sRemoteNodes[i];
		      String[] args = {m_sOracleHome, node};
		      String message = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
		                                                    "S_REMOVING_ORACLE_HOME_FROM_PATH_ON_REMOTE_NODE",args);

		      try {
				  
		          String varName = "Path";
				  
		          String value = OiipwClusterWindowsOps.getRegStringDataOnNode(ENV_REG_KEY,varName,node);
		          
		          if( value != null ) {
	        	  
			          String newValue = removeHomeFromPath(value);
			    	  
			    	  if ( value.equals(newValue) ) {
	
			    		  OiiolTextLogger.appendText("Path variable has no reference to Oracle Home '"+
			    				                     m_sOracleHome+"' on node '"+node+", no changes required.");
			    	  } else {
						  
					      String[] nodes = {node};
					      String srcLoc = System.getProperty("DC_HOME");
					    	 
					      OiipwClusterWindowsOps.registrySetValue(HKLM, ENV_REG_SUBKEY, varName, newValue, true, nodes);
					      
					      OiipwClusterWindowsOps.updateEnv(nodes,srcLoc);
				                
				          String result = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_CLEANUP_OPERATION_DONE"); 
				          String[] args1={message,result};
				          String doneMessage = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_CLEANUP_MESSAGE_RESULT",args1);
				          OiiolTextLogger.writeToLogAndConsole(doneMessage);
				          String summaryMessage = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes","S_REMOVE_ORACLE_HOME_FROM_PATH_ON_REMOTE_NODE_SUMMARY_SUCCESS",args);
				          logSummaryMessage(summaryMessage);
			    	  }
		          }
		    	  
		      } catch (Exception e) {
		    	  
		    	  String result = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_CLEANUP_OPERATION_FAILED"); 
		          String[] args1={message,result};
		          String failedMessage = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_CLEANUP_MESSAGE_RESULT",args1);
		          OiiolTextLogger.writeToLogAndConsole(failedMessage);
		          String summaryMessage = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes","S_REMOVE_ORACLE_HOME_FROM_PATH_ON_REMOTE_NODE_SUMMARY_FAILED",args);
		          logSummaryMessage(summaryMessage);
		          OiicExitCode.setExitCode(-1);
		      }
		  }
	  }
  }

  
  private String removeHomeFromPath(String path) {

	  // Splits on semicolons and keeps the entries that do not start with the home path, ignoring
	  // case. For example, home C:\app\db and Path C:\app\db\bin;C:\Windows give C:\Windows. A
	  // null path is returned unchanged.
	  if ( path != null && path != "" ) {

		  String delimiter=";";
    	  java.util.Vector newPath = new java.util.Vector();
    	  String[] tokens = OiixFunctionOps.explodeString(path,delimiter);
    	  
    	  for ( int i=0; i<tokens.length; i++ ) {

    		  String token = tokens[i];

    		  // Adding to the new variable only if the token
    		  // is not referring to the oracle home under consideration
    		  if ( !(token.toLowerCase().startsWith(m_sOracleHome.toLowerCase())) )	{
    			  
    			  newPath.add(token);
    		  }
    	  }
    	  
    	  String[] newPathString = OiixVectorOps.vect2StrArr(newPath);
    	  
    	  return OiixFunctionOps.implodeList(newPathString,delimiter);
      }
      
	  return path;
  }

  
  /**
   * Looks for crs/install/installRemove.excl under the home, else under DC_HOME, and copies the
   * file found to scratch/removeHomeExcludeList. Returns that copy's path, or null when no file
   * exists or the copy fails; null means nothing is excluded.
   */
  private String getRemoveExcludeList() {
	  
	  String homeRemExclList = "";
      
      homeRemExclList = OiixPathOps.getStandardForm(m_sOracleHome+"/crs/install/installRemove.excl");
      
      String exclList = null;
      String retExclList = null;
      
      String toolDir = System.getProperty("DC_HOME");
      
      // Check if oh level exclude file exists location
      if ( new File(homeRemExclList).exists() ) {

    	  exclList = homeRemExclList;
    	  
      } else if ( toolDir != null && toolDir != "" ) {
    	  
    	  // if not, check if the exclude list exists in dc_home
		  String dcRemExclList = OiixPathOps.getStandardForm(toolDir+"/crs/install/installRemove.excl");
		  if ( new File(dcRemExclList).exists() ) {
			  exclList = dcRemExclList;
		  }
      }
      
      if ( exclList != null ) {
    	  
      	  // Copy it to scratch location
    	  String scratchPath = System.getProperty("oracle.installer.scratchPath");
    	  retExclList = OiixPathOps.getStandardForm(scratchPath+"/removeHomeExcludeList");
    	  try {
    		  
    		  OiixFileOps.copyFile(exclList,retExclList,true);
    		  
    	  } catch(Exception e) {

    		  retExclList = null;
    	  }
      }
      
	  OiiolTextLogger.appendText("RemoveHomeExcludeList is: "+retExclList);
	  return retExclList;
  }    
  
  
  
  private String getOracleBaseDirList() {
	  
	  String retObaseList = null;
	  
	  // Returns the path in oracle.installer.OBaseCleanupPtrLoc only if that file exists;
	  // otherwise null.
	  String sysPropVal = System.getProperty(OBASE_CLEANUP_PTR);
      
      if (sysPropVal != null && sysPropVal != "" ) {
          
          if ( new File(sysPropVal).exists() ) {
        	  retObaseList = sysPropVal;
          }
          
      }
      
	  OiiolTextLogger.appendText("OracleBaseDirList is: "+retObaseList);

      return retObaseList;
      
  }  
  
  private String getMiscRegistryList() {
	  
	  String retRegistryList = null;
	  
	  // Works like getOracleBaseDirList, for the WindowsRegistryCleanupList property.
	  String sysPropVal = System.getProperty(REGISTRY_CLEANUP_PTR);
      	      
      if (sysPropVal != null && sysPropVal != "" ) {
          
          if ( new File(sysPropVal).exists() ) {
        	  retRegistryList = sysPropVal;
          }
          
      }
      
	  OiiolTextLogger.appendText("WindowsRegistryCleanupList is: "+retRegistryList);

	  return retRegistryList;
      
  } 
  
  private java.util.Vector readFileIntoVector(String fileName) {
	  
	  	// Returns one entry per line, kept exactly as read, or null for an empty file or any read
	  	// error. Callers treat null as no list.
	  	java.util.Vector ret = null;
	  	
		try{		        					
			java.io.BufferedReader reader = new java.io.BufferedReader(new java.io.FileReader(fileName));
			String str = reader.readLine();
			while (str != null) {
				if ( ret == null ) {
					ret = new java.util.Vector();
				}
				ret.add(str);
				str = reader.readLine();
			}
			reader.close();

		} catch (Exception e){
			
		}
		
		return ret;
  }
    
}
