package oracle.sysman.oii.oiic;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

import oracle.sysman.oii.oiif.oiifb.OiifbCancelException;
import oracle.sysman.oii.oiif.oiifb.OiifbEndIterateException;
import oracle.sysman.oii.oiif.oiifm.OiifmAlert;
import oracle.sysman.oii.oiii.OiiiInstallAreaControl;
import oracle.sysman.oii.oiii.OiiiInstallInventory;
import oracle.sysman.oii.oiii.OiiiInventoryDoesNotExistException;
import oracle.sysman.oii.oiii.OiiiInventoryUpdateException;
import oracle.sysman.oii.oiii.OiiiMissingDependeeException;
import oracle.sysman.oii.oiii.OiiiMultipleSOHException;
import oracle.sysman.oii.oiii.OiiiOracleHomeInfo;
import oracle.sysman.oii.oiin.OiinNetOps;
import oracle.sysman.oii.oiio.oiiol.OiiolCopyLogInfo;
import oracle.sysman.oii.oiio.oiiol.OiiolTextLogger;
import oracle.sysman.oii.oiip.oiipg.OiipgBootstrap;
import oracle.sysman.oii.oiip.oiipg.OiipgCFSDriveCheck;
import oracle.sysman.oii.oiip.oiipg.OiipgClusterException;
import oracle.sysman.oii.oiip.oiipg.OiipgClusterInvSetup;
import oracle.sysman.oii.oiip.oiipg.OiipgClusterOps;
import oracle.sysman.oii.oiip.oiipg.OiipgClusterRunCmd;
import oracle.sysman.oii.oiip.oiipg.OiipgDetectCluster;
import oracle.sysman.oii.oiip.oiipg.OiipgPropertyLoader;
import oracle.sysman.oii.oiip.oiipg.OiipgRemoteFileOperationException;
import oracle.sysman.oii.oiip.oiipg.OiipgRemoteOpsException;
import oracle.sysman.oii.oiis.OiisVarSettingException;
import oracle.sysman.oii.oiis.OiisVariable;
import oracle.sysman.oii.oiit.OiitTargetLockNotAvailableException;
import oracle.sysman.oii.oiix.OiixException;
import oracle.sysman.oii.oiix.OiixFunctionOps;
import oracle.sysman.oii.oiix.OiixNetOps;
import oracle.sysman.oii.oiix.OiixPathOps;
import oracle.sysman.oii.oiix.OiixPlatform;
import oracle.sysman.oii.oiix.OiixResourceBundle;
import oracle.sysman.oii.oiix.OiixTeePrintStream;
import oracle.sysman.oii.oiix.OiixUtilityOps;
import oracle.sysman.oii.oiix.OiixVectorOps;

/**
 * Class OiicBaseInventoryApp is an extension of OiicBaseApp class and is intended to be the parent class
 * of applications like attachhome/detachHome. It defines the following : <br>
 * (a) main and help API <br>
 * (b) definition of doOperation which actually does attach/detach <br>
 * The above are to be overridden by extending classes as per the requirements
 * of the task at hand
 */

public abstract class OiicBaseInventoryApp extends OiicBaseApp {
    protected OiipgClusterRunCmd m_clsRunCmd = null;
    private static OiicBaseInventoryApp m_oBaseInvApp = null;
    protected String m_sLocalNode = null;
    protected String m_sOracleHome = null;
    protected String m_sOracleHomeName = null;
    protected String m_sCompositeHome = null;
    protected String m_sCompositeHomeType = null;
    protected String[] m_saRemoteNodes = null;
    protected boolean m_bIsCompositeHomeOnly = false;
    private OiicSessionContext m_sessionContext = null;
    private List nodesFailed;
    private List nodesPassed;
    private boolean errorIgnore = false;
    
    
    /**
     * Return the appropriate text to be used in the log file to refer to this application
     */
    protected abstract String getLogPrefix();
    
    /**
     * Constructor
     *
     *
     * @param sApplName    String A String specifying the application name
     */
    protected OiicBaseInventoryApp(String sApplName) {
        super(sApplName);
    
        
        m_oBaseInvApp = this;
    }
    
    public static OiicBaseInventoryApp getOiicBaseInventoryApp() {
        return m_oBaseInvApp;
    }
    
    protected String getSystemPropertyPrefix() {
        // Default implementation.
        return "oracle.installer.";
    }
    
    protected boolean isCFSPropertySpecified()
    {
        return Boolean.getBoolean("oracle.installer.cfs");
    }
    
    public OiicSessionContext getSessionContext() {
        return m_sessionContext;
    }
    
    // Runs the command on all nodes in parallel
    protected void runRemoteInvOpCmd(String       cmd,
                                     String[]     nodesToRunOn,
                                     String       oracleHome,
                                     String       oracleHomeName,
                                     String       currentNodeName,
                                     String       invLoc,
					                 String       invPtrLoc,
                                     boolean      bSharedHome)
    {
        // The lists are replaced on each call, so getFailedNodesList reflects only the latest run.
        // They are synchronized because every RemoteCommandThread adds to them concurrently.
        nodesFailed = Collections.synchronizedList(new ArrayList());
        nodesPassed = Collections.synchronizedList(new ArrayList());
        // Cleared per run; a node thread sets it when an add-node failure carrying OUI-10197 is
        // tolerated, which then suppresses the error dialog below.
        errorIgnore = false ;
        
        if(invLoc != null)
        {
            // The location is wrapped in double quotes so a path containing spaces reaches the
            // remote command as one argument.
            cmd = cmd + " \"INVENTORY_LOCATION=" + invLoc + "\"";
        }
        
		// A blank pointer location is treated as absent, so no empty -invPtrLoc option is passed.
		if((invPtrLoc != null) && (invPtrLoc.trim().length() > 0))
		{
			cmd = cmd + " -invPtrLoc \"" + invPtrLoc + "\"";
		}
        if (bSharedHome) 
        {
            cmd = cmd + " -cfs ";
        }        
        String errMessage = cmd;
        
        // One thread per node; the array length must equal nodesToRunOn.length because the
        // completion wait compares against it.
        Thread[] t = new RemoteCommandThread[nodesToRunOn.length];
        
        for (int i = 0; i < nodesToRunOn.length; i++) {
            
            t[i] = new RemoteCommandThread(nodesToRunOn[i],
                cmd,
                oracleHome,
                oracleHomeName,
                currentNodeName);
            t[i].start();
            
        }
        
        waitForAllCommandsToComplete(nodesToRunOn);
        
        // Repeats the completion wait that waitForAllCommandsToComplete has already satisfied, so
        // this loop exits at once.
        while(nodesToRunOn.length != (nodesPassed.size() + nodesFailed.size()))
        {
           //Does nothing
        } 
                
        if (nodesFailed.size() > 0) {
            errMessage = errMessage +
                OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "OUI-22008");
            
            // Any single failed node makes the whole operation report exit code -1, even if other
            // nodes passed.
            OiicExitCode.setExitCode(-1);
            String[] nodesFailedStrArr = OiixVectorOps.list2StrArr(nodesFailed);
            errMessage = constructAlertMessage(errMessage, nodesFailedStrArr, oracleHome);
            // When errorIgnore is set, the exit code is still -1 but no dialog is shown.
            if(!errorIgnore) {
                OiifmAlert.displayError(errMessage);
            }
            
            
        }
    }
    
    // Busy-waits until every node has reported success or failure
    private void waitForAllCommandsToComplete(String[] nodesToRunOn)
    {
        // Spins without sleeping until every node thread has added its name to nodesPassed or
        // nodesFailed; the lists are synchronized so the sizes read here are consistent. A thread
        // that ends without adding its node would keep this loop running forever.
        while(nodesToRunOn.length != (nodesPassed.size() + nodesFailed.size()))
        {
           //Does nothing
        } 
    }
    
    /**
     * Runs the command on one node. It must add its node to exactly one of nodesPassed or
     * nodesFailed on every path, or the caller's busy-wait never ends.
     */
    class RemoteCommandThread extends Thread {
        
        public RemoteCommandThread(String node,
            String cmd,
            String oracleHome,
            String oracleHomeName,
            String invokingNodeName) {
            this.node = node;
            this.cmd = cmd;
            this.oracleHome = oracleHome;
            this.oracleHomeName = oracleHomeName;
            this.invokingNodeName = invokingNodeName;
        }
        /**
         * A one-element array, because runCmd takes a node list but each thread targets a single
         * node.
         */
        String[] tempNodes = new String[1];
        String node;
        String cmd;
        String oracleHome;
        String oracleHomeName;
        String invokingNodeName;
        
        public void run() {
            
            OiipgClusterRunCmd m_clsRunCmdTemp = new OiipgClusterRunCmd();
            String sLocalCmd = "";
            tempNodes[0] = node;
            
            // LOCAL_NODE is appended per thread so each remote invocation treats its own node as
            // local; for node "n2" the command ends in " LOCAL_NODE=n2".
            sLocalCmd = cmd + " LOCAL_NODE=" + node;
            
            
            try {
                m_clsRunCmdTemp.runCmd(sLocalCmd,
                    tempNodes,
                    oracleHomeName,
                    invokingNodeName
                    );
                
            }
            
            catch(OiipgRemoteOpsException e)
            {
                boolean bIsAddNodeMode =  Boolean.getBoolean("oracle.installer.addNode");
                // A null exception message is treated as not containing OUI-10197.
                int index = String.valueOf(e.getMessage()).indexOf("OUI-10197");
                
                // Only an add-node run whose message contains OUI-10197 is tolerated; every other
                // remote failure records the node as failed.
                if(!bIsAddNodeMode || index == -1) {
                    logFailureOfRemoteOperation(e);
                    return;
                }
                
                else {
                    // The tolerated case falls through and counts the node as passed.
                    errorIgnore = true ;
                    if(OiicPullSession.isDebugMode()){
                        OiiolTextLogger.appendText(e.getMessage());
                    }
                }
            }
            catch(OiipgRemoteFileOperationException e) {
                logFailureOfRemoteOperation(e);
                return;
            }
            catch(RuntimeException e) {
                logFailureOfRemoteOperation(e);
                return;
            }
            
            nodesPassed.add(node);
        }
        
        private void logFailureOfRemoteOperation(Exception e) {
            // Marks the whole pull session as failed in addition to recording this node.
            OiicPullSession.setRemoteOperationSuccess(false);
            OiiolTextLogger.appendException(e);
            nodesFailed.add(node);
        }
    }
    
    
    
    /**
     ** doOperation() performs specific operation as per extending class .
     * @param iac
     * @param oContext
     */
    public abstract void doOperation(OiiiInstallAreaControl iac,
        OiicSessionContext oContext)
        throws OiifbCancelException, OiiiInventoryUpdateException,
        IOException, OiixException, OiiiMultipleSOHException,
        OiiiMissingDependeeException, Exception, OiisVarSettingException, OiipgClusterException;
    
    /**
     * Performs common processing of command line arguments for the attach/detach home tasks
     *
     *
     * @param cmdLineArgs String[] command line arguments
     *
     */
    public void processCommandLine(String cmdLineArgs[]) {
        
        // Order matters: the command line table must be filled before system properties are
        // applied and before CLUSTER_NODES is rewritten.
        processCmdLine(cmdLineArgs);
        setAdditionalProperties();
        
        processClusterNodeNameVar();
    }
    
    //Process CLUSTER_NODES variable if it is specifed by user on command line.
    private void processClusterNodeNameVar() {
        // A plain comma-separated node list is rewritten into the form
        // CLUSTER_NODES={"node1","node2","node3"}
        if (isVarInCommandLineTable("CLUSTER_NODES")) {
            String clusterNodesStr = getFromCommandLineTable("CLUSTER_NODES");
            if (clusterNodesStr == null) return;
            
            clusterNodesStr = clusterNodesStr.trim();
            
            if (OiiolTextLogger.getLogLevel() >= OiiolTextLogger.LOG_BASIC)
                OiiolTextLogger.appendText("CLUSTER_NODES specified by user on command line is " + clusterNodesStr, OiiolTextLogger.LOG_BASIC);
            // An empty value becomes the empty list "{}" rather than a list holding one empty
            // name.
            if (clusterNodesStr.equals(""))
                addToCommandLineTable("CLUSTER_NODES", "{}");
            else if (clusterNodesStr.charAt(0) != '{') {
                String clusterNodes[] = OiixFunctionOps.explodeString(clusterNodesStr, ",");
                
                String clusterNodesFinal = "{";
                for(int i = 0; i <clusterNodes.length; i++) {
                    clusterNodesFinal = clusterNodesFinal + "\"";
                    clusterNodesFinal = clusterNodesFinal +  clusterNodes[i];
                    clusterNodesFinal = clusterNodesFinal + "\"";
                    
                    if (i != (clusterNodes.length - 1)) {
                        clusterNodesFinal = clusterNodesFinal + ",";
                    }
                }
                clusterNodesFinal = clusterNodesFinal + "}";
                
                if (OiiolTextLogger.getLogLevel() >= OiiolTextLogger.LOG_BASIC)
                    OiiolTextLogger.appendText("CLUSTER_NODES modified to suit SessionContext is " + clusterNodesFinal, OiiolTextLogger.LOG_BASIC);
                addToCommandLineTable("CLUSTER_NODES", clusterNodesFinal);
            }
            
        }
    }
    
    
    /**
     * Method to perform validations related to attaching/detaching home
     *
     *
     * @param oContext OiicSessionContext session context for the attach home session
     * @throws OiisVarSettingException An exception can occur while setting values of the session variables
     */
    public void performValidations(OiicSessionContext oContext) throws OiisVarSettingException {
        /* One validation - for OraHome - this is not null */
        String oracleHome = (String) oContext.getVarValue("ORACLE_HOME");
        String compositeHome = (String) (oContext.getVarValue("COMPOSITE_HOME"));
        
        // A composite home given without ORACLE_HOME is allowed and marks the run as
        // composite-home only.
        if (oracleHome == null && compositeHome != null) {
            m_bIsCompositeHomeOnly = true;
        }
        
        if ((m_bIsCompositeHomeOnly == false) && (oracleHome == null)) {
            // setting exit code and displaying the error
            String sError = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "OUI-22006");
            OiiolTextLogger.writeMessageToConsole(sError);
            OiicExitCode.setExitCode(-1);
            
            boolean installAddOns = System.getProperty(
                "oracle.installer.installaddons", "false").
                equalsIgnoreCase("true");
            boolean isBigCluster = System.getProperty(
                "oracle.installer.bigCluster", "false").
                equalsIgnoreCase("true");
            
            // In add-on or big-cluster mode the process must not exit; the failure is recorded in
            // the plugin status instead.
            if (installAddOns || isBigCluster) {
                if (OiicExitCode.getExitCode() != 0) {
                    OiicInstallAddOn.PLUGIN_STATUS = false;
                }
            } else {
                // In API mode the JVM belongs to the caller, so only standalone runs exit here.
                if (!isAPI()) {
                    System.exit(OiicExitCode.getExitCode());
                }
            }
            
        }
    }
    
    protected void setHomeLocalNode(OiiiOracleHomeInfo homeInfo, String localNode, boolean bSharedHome) {
        if (bSharedHome) {
            homeInfo.setLocalNode(null);
        } else {
            homeInfo.setLocalNode(localNode);
        }
    }
    
    protected boolean isSharedHome(String sOHPath, String localNode) {
    
        // check if the given ORACLE_HOME path is a shared ORACLE_HOME
        boolean bCFS = isCFSPropertySpecified();
        
        // A drive check runs only when CFS was not forced by property, the run is not forced
        // local, and a local node is known; any of those conditions skips it.
        if ((localNode != null) && (bCFS == false) && (!Boolean.getBoolean("oracle.installer.local"))) { //$NON-NLS-1$
            OiipgCFSDriveCheck oCFSDriveCheck = OiipgCFSDriveCheck.getCFSDriveChecker();
            bCFS = oCFSDriveCheck.isDriveOnCFS(sOHPath);
        }
        return bCFS;
    }
    
    protected void updateOHProperties(OiiiOracleHomeInfo homeInfo,
        OiicSessionContext oContext,
        boolean bSharedHome) throws OiisVarSettingException,
        OiifbCancelException, OiipgClusterException {
        
        String[] clusterNodes = setClusterNodes(homeInfo, oContext);
        
        List oClusterNodes = OiixVectorOps.strArr2Vect(clusterNodes);
        
        boolean isBigCluster = Boolean.getBoolean("oracle.installer.bigCluster");
        
        m_sLocalNode = oContext.setLocalNodeName(homeInfo);
        
        // An empty or null cluster list counts as containing the local node, so the check only
        // applies when nodes are listed.
        boolean found = true;
        if( clusterNodes != null && clusterNodes.length > 0 ) {
            found = false;
            for( int i = 0; i < clusterNodes.length; i++ ) {
                // Node names are compared without regard to case.
                if( clusterNodes[i].equalsIgnoreCase( m_sLocalNode ) ) {
                    found = true;
                    break;
                }
            }
        }
        
        if( clusterNodes != null && clusterNodes.length > 0 && found == false ) {
            // In big-cluster mode a local node missing from CLUSTER_NODES is only logged, not
            // rejected.
            if( !isBigCluster ) {
                throw new OiipgClusterException("OUI-25023",
                    OiixResourceBundle.getString("OUI-25023"));
            } else {
                OiiolTextLogger.appendText( "Since this is big cluster, ignoring check for LOCAL_NODE" );
            }
        }
        setHomeLocalNode(homeInfo, m_sLocalNode, bSharedHome);
        
        // default Remote Nodelist setting
        m_saRemoteNodes = oContext.setRemoteNodeList();
        List oRemoteNodes = OiixVectorOps.strArr2Vect(m_saRemoteNodes);
        
        if( m_saRemoteNodes != null && m_saRemoteNodes.length > 0) {
            String sRemoteNodes = OiixFunctionOps.implodeList(m_saRemoteNodes, ",");
            
            // check to see if local node is present in the remote list
            boolean foundLocalNode = false;
            // This repeats the enclosing condition and is always true here.
            if( m_saRemoteNodes != null && m_saRemoteNodes.length > 0) {
                
                foundLocalNode = false;
                for( int i = 0; i < m_saRemoteNodes.length; i++ ) {
                    if( m_saRemoteNodes[i].equalsIgnoreCase( m_sLocalNode ) ) {
                        foundLocalNode = true;
                        break;
                    }
                }
            }
            
            // The local node may not also appear as a remote node.
            if( foundLocalNode) {
                String[] args = {m_sLocalNode, sRemoteNodes};
                throw new OiipgClusterException( "OUI-25024",
                    OiixResourceBundle.getString(
                        "OUI-25024", args ) );
                
            }
            
            // Every remote node must also be a cluster node, compared without regard to case.
            if( !OiixVectorOps.vectorSubset( oRemoteNodes, oClusterNodes, false )) {
                String sClusterNodes = OiixFunctionOps.implodeList(clusterNodes, ",");
                String[] args = {sRemoteNodes, sClusterNodes};
                throw new OiipgClusterException("OUI-25022",
                    OiixResourceBundle.getString("OUI-25022", args));
            }
        }
        
        if (OiiolTextLogger.getLogLevel() >= OiiolTextLogger.LOG_DETAILED) {
            OiiolTextLogger.appendText("updateOHProperties::Oracle home information is:" + homeInfo.toString(), OiiolTextLogger.LOG_DETAILED); //$NON-NLS-1$
        }
        
        OiisVariable ohVar = oContext.getVariable("ORACLE_HOME");
        String oracleHomeString = (String) ohVar.getValue();
        
        OiiiInstallInventory inv = OiiiInstallAreaControl.getInstallAreaControl().getInstallInventory();
        
        OiiiOracleHomeInfo oldOHInfo = inv.getHomeWithLocation(oracleHomeString);
        // Throws a NullPointerException if the inventory has no home at the ORACLE_HOME location.
        String oldGUIDVal = oldOHInfo.getGUID();
        // A recalculated GUID is flagged so that the reset is carried through to the inventory.
        if( requireGUIDRecalculation(oldGUIDVal)) {            
            String newGUIDVal = calculateGUIDValue(oracleHomeString);
            
            oldOHInfo.setGUID( newGUIDVal );
            oldOHInfo.setGUIDValueResetRequired(true);            
        }
        
        OiisVariable crsVar = oContext.getVariable("CRS");
        boolean bCRS = homeInfo.isCRSHome();
        // A CRS value given by the user overrides the one recorded in the inventory; otherwise the
        // home info is left unchanged.
        if (crsVar.isValueSetByUser()) {
            bCRS = ((Boolean) crsVar.getValue()).booleanValue();
            if (OiiolTextLogger.getLogLevel() >= OiiolTextLogger.LOG_DETAILED){
                OiiolTextLogger.appendText("updateOHProperties::CRS home property set to :" + bCRS, OiiolTextLogger.LOG_DETAILED);               
            }
            homeInfo.setCRSHome(bCRS);
        }
        
        // For a remote invocation on a shared home the inventory copy is marked dirty only when
        // updateNodeList is set; otherwise the dirty flags are cleared so it is not rewritten.
        if(Boolean.getBoolean("oracle.installer.remoteInvocation") &&
            Boolean.getBoolean("oracle.installer.cfs")) {
            if(Boolean.getBoolean("oracle.installer.updateNodeList"))
            {
                homeInfo.setDirty(true);
            }
            
            else
            {
                homeInfo.setDirty(false);
                homeInfo.clearHomeInvDirtyFlags();
            }
            
        } else {
            homeInfo.setDirty(true);
        }
        
    }
    
    /**
     * If CLUSTER_NODES is not set by the user then sets it to the node list of the OraHomeInfo object,
     * otherwise updates the OraHomeInfo object with the value of CLUSTER_NODES
     *
     * @param homeInfo OiiiOracleHomeInfo
     * @param oContext OiicSessionContext
     * @return String[] the value of CLUSTER_NODES
     * @throws OiisVarSettingException
     * @throws OiifbCancelException
     */
    protected String[] setClusterNodes(OiiiOracleHomeInfo homeInfo, OiicSessionContext oContext) throws OiisVarSettingException, OiifbCancelException {
        OiisVariable clusterNodesVar = oContext.getVariable("CLUSTER_NODES");
        // In API mode a CLUSTER_NODES value is used even if the user did not set it.
        if (!clusterNodesVar.isValueSetByUser() && !isAPI()) {           
            // The default value of node list of CLUSTER_NODES is based on homeinfo object.
            oContext.setVarValue("CLUSTER_NODES", OiixVectorOps.list2StrArr(homeInfo.getNodeList()));            
            
        } else {
            String[] clusterList = (String[]) clusterNodesVar.getValue();
            // In big-cluster mode the node list the user gave is read but not applied; the home
            // keeps its big-cluster node list.
            if( System.getProperty("oracle.installer.bigCluster",
                                   "false").equalsIgnoreCase( "true" ) ) {
                homeInfo.setNodeListBigCluster( OiixVectorOps.vect2StrArr(
                    homeInfo.getNodeListBigCluster()) );
            } else {
                homeInfo.setNodeList(clusterList);
            }
            
        }
        
        // The variable is read again so the default set above is the value returned.
        return (String[]) clusterNodesVar.getValue();
        
    }
    
    /**
     * Return the OiiiOracleHomeInfo object corresponding to the Oracle Home selected by the user
     *
     * @param iac OiiiInstallAreaControl object holding the inventory
     * @param oContext OiicSessionContext
     * @return OiiiOracleHomeInfo
     * @throws OiixException An exception can occur while setting values of the session variables
     * @throws IOException An exception can occur while accessing the file system or the Inventory
     * @throws OiiiMissingDependeeException An exception can occur if the required object is not found
     */
    protected OiiiOracleHomeInfo getOracleHomeInfo(OiiiInstallAreaControl iac, OiicSessionContext oContext) throws OiixException, IOException, OiiiMissingDependeeException {
        OiiiInstallInventory instinv = iac.getInstallInventory();
        
        // At this point ORACLE_HOME must be specified
        m_sOracleHome = (String) oContext.getVarValue("ORACLE_HOME");
        
        // Home lookup is by location; an unknown location is an error, so callers can rely on a
        // non-null result.
        OiiiOracleHomeInfo homeInfo = instinv.getHomeWithLocation(m_sOracleHome);
        
        if (homeInfo == null) {
            String[] args = new String[1];
            args[0] = m_sOracleHome;
            throw new OiixException(OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "OUI-25016", args));
        }
        
        m_sOracleHomeName = homeInfo.getName();
        
        if (OiiolTextLogger.getLogLevel() >= OiiolTextLogger.LOG_DETAILED) {
            OiiolTextLogger.appendText("getOracleHomeInfo::Oracle home information is:" + homeInfo.toString(), OiiolTextLogger.LOG_DETAILED); //$NON-NLS-1$
        }
        
        return homeInfo;
    }
    
    /**
     *  Common code that calls process command line, creates a session context. creates an instance of
     *  stand-alone install inventory session , inits it and then calls the method that does the actual work
     *  - doOperation().
     *  Subclases are expected to create their own main method which calls this regular main helper method
     *  
     * @param args
     */
    public void main_helper( String[] args ) {

    	// The exit code is reset first because the later steps only run while it stays 0.
    	OiicExitCode.setExitCode(0);
    	OiicSessionContext oContext = null;
    	try {
    		processCommandLine(args);

    		if( OiiolTextLogger.getLogLevel() >= OiiolTextLogger.LOG_BASIC ) {
    			OiiolTextLogger.appendText("Done processing command line arguments", OiiolTextLogger.LOG_BASIC );
    		}

    		if( isHelpOptionSpecified() ) {
    			displayHelp();
    		} 
    		else {
    			// Instantiate the session context.
    			oContext = new OiicSessionContext( this );
    			
    			// Must run before setVariables so that in API mode the base app's argument map
    			// already holds this session's command-line values.
    			updateBaseArgsTable(oContext);

    			// Stored before setVariables and doOperation, so calculateGUIDValue and
    			// registerCopyLogInfo can reach the context through the field.
    			m_sessionContext = oContext;
    			// Set the per-session specific variables.
    			oContext.setVariables();
    			// When installing add-ons, take the variables from the system properties.
    			boolean installAddOns = Boolean.getBoolean( "oracle.installer.installaddons");
    			if (installAddOns) setUpPluginVars(oContext);
    			
    			if(OiiolTextLogger.getLogLevel() >= OiiolTextLogger.LOG_BASIC) {
    				OiiolTextLogger.appendText("Done creating session context and setting session variables as per command line", OiiolTextLogger.LOG_BASIC );
    			}
    			// Instantiate a OiicStandardInventorySession.
    			OiicStandardInventorySession invSession = new OiicStandardInventorySession( getLogPrefix() ,
    					OiicInstVersion.getVersionString() );

    			OiiiInstallAreaControl iac = getInstallAreaControl(oContext, installAddOns, invSession);
    			ArrayList homeInfoList = new ArrayList();

    			// MULTIPLE_HOMES contains the oracle home paths where the operation has to be performed
    			String[] multipleHomes = (String[]) oContext.getVarValue("MULTIPLE_HOMES");
    			doOperation(oContext, iac, homeInfoList, multipleHomes);
    			// Log all the home locations that failed to a separate file
    			if (OiicExitCode.getExitCode() == -1 && multipleHomes != null && multipleHomes.length != 0) {
    				ArrayList allHomesList = new ArrayList();
    				int count=0;
    				for(count=0;count<multipleHomes.length;count++) {
    					allHomesList.add(multipleHomes[count]);
    				}
    				logFailedMultipleHomes(allHomesList, homeInfoList);
    			}
    			
    			invSession.endSession();

    			if( m_clsRunCmd != null ) {
    				m_clsRunCmd.dispose();
    			}
    		}
    	} catch(Throwable e) {
            // Any throwable, including an exception rethrown when ignoreExitCode is set, ends up
            // here with exit code -1.
            processErorr(e);
            
    	} finally {
    		// After displaying help there is no session, so logging is not closed and no exit is
    		// performed.
    		if (! isHelpOptionSpecified()) {
    			endLogging();
    			exitCode();
    		}
    	}		
	}
    
    private void exitCode() {
        boolean isBigCluster = (System.getProperty( "oracle.installer.bigCluster",
            "false").equalsIgnoreCase( "true" ));
        
        // Standalone runs terminate the JVM; API, big-cluster and add-on runs only run the exit steps.
        if(!isAPI() && !isBigCluster && !Boolean.getBoolean("oracle.installer.installaddons")) {
            OiicExitOps.getExitOps().exit();
        }
        
        else {
            OiicExitOps.getExitOps().doExitOperations();
        }
    }

    private void endLogging() {
        boolean installAddOns = Boolean.getBoolean
            ( "oracle.installer.installaddons");
        
        String sMsg = null;
        int iExitCode = OiicExitCode.getExitCode();
        String op = getLogPrefix();
        String[] args1 = { op };
        
        // Exit codes other than -1 and 0 produce no status message.
        switch (iExitCode) {
            case -1:
                sMsg = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
                    "S_REMOTEOP_FAILURE",
                    args1);
                if(!installAddOns) {
                    OiiolTextLogger.writeMessageToConsole( sMsg );
                }
                
                OiiolTextLogger.writeMessageToStdErr( sMsg );
                break;
            case 0:
                sMsg = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
                    "S_REMOTEOP_SUCCESS",
                    args1);
                if(!installAddOns) {
                    OiiolTextLogger.writeMessageToConsole(sMsg);
                }
                
                break;
        }
        
        if( sMsg != null ) {
            OiiolTextLogger.appendText(sMsg);
            
        }
        // copyLogsToCallingNode() is called only after the final status
        // message has been written to the log file.
        // --- closing logging -----------------
        OiiolTextLogger.closeLog();
        // Logs are copied only after closeLog, so the copy includes the final status line.
        copyLogsToCallingNode(m_sLocalNode);
    }

    private void processErorr(Throwable e) {
        System.err.println( "Exception " + e + " occurred..");
        e.printStackTrace();
        
        OiicExitCode.setExitCode(-1);
        String sMsg = "";
        String sUnknown = OiixResourceBundle.getString("S_LOG_UNKNOWN");
        
        String sLogLoc = OiiolTextLogger.getCurLogFileName();
        // A missing file location is shown as the "unknown" text rather than as empty.
        sLogLoc = ((sLogLoc == null) || (sLogLoc.equals(""))) ? sUnknown : sLogLoc;
        
        String sErrLoc = OiixTeePrintStream.getErrFileLoc();
        sErrLoc = ((sErrLoc == null) || (sErrLoc.equals(""))) ? sUnknown : sErrLoc;
        
        String sOutLoc = OiixTeePrintStream.getOutFileLoc();
        sOutLoc = ((sOutLoc == null) || (sOutLoc.equals(""))) ? sUnknown : sOutLoc;
        
        sMsg = OiixResourceBundle.getString("S_CALL_SUPPORT",
            new Object[] { sLogLoc, sErrLoc, sOutLoc });
        
        sMsg = OiixResourceBundle.getString("S_ABNORMAL_TERMINATION_MSG") + " " + sMsg;
        
        OiifmAlert.displayError(sMsg, OiixResourceBundle.getString("S_ABNORMAL_TERMINATION_TITLE"));

    }

    /**
     * @param oContext
     * @param iac
     * @param homeInfoList
     * @param multipleHomes
     * @throws Exception
     */
    private void doOperation(OiicSessionContext oContext,
    		OiiiInstallAreaControl iac, ArrayList homeInfoList,
    		String[] multipleHomes) throws Exception {
    	try {
    		// Nothing runs if the exit code was already set to -1, for example by a failure while
    		// setting up the inventory.
    		if(OiicExitCode.getExitCode() == 0) {                            
    			if (multipleHomes != null && multipleHomes.length != 0) {
    				int count;
    				for(count=0;count<multipleHomes.length;count++) {
    					// Each home gets the inventory's default name, because no name is given
    					// per home in MULTIPLE_HOMES.
    					String oracleHomeName = iac.getInstallInventory().getDefaultHomeName(null);
    					oContext.setVarValue("ORACLE_HOME_NAME", oracleHomeName);
    					oContext.setVarValue("ORACLE_HOME", multipleHomes[count]);
    					doOperation(iac, oContext);
    					// A home is recorded only after its operation returns normally; the first
    					// exception stops the loop.
    					homeInfoList.add(multipleHomes[count]);
    				}
    			} else {
    				doOperation(iac, oContext);
    			}
    		}
    		if(OiiolTextLogger.getLogLevel() >= OiiolTextLogger.LOG_BASIC) {
    			OiiolTextLogger.appendText("Done calling doOperation.", OiiolTextLogger.LOG_BASIC ); //$NON-NLS-1$
    		}
    		registerCopyLogInfo();
    	} catch (IOException e) {
    		// IOExceptions are not logged here for OiicAttachHome.
    		if(!(this instanceof OiicAttachHome))
    			OiiolTextLogger.appendException(e);
    		
    		updateExitCodeOrThrow(e);
            
    	} catch (OiiiMultipleSOHException e) {
    		int logLevel = OiiolTextLogger.getLogLevel();
    		// The full stack trace is logged only at detailed or trace level; otherwise only the
    		// message is logged.
    		if ( logLevel == OiiolTextLogger.LOG_DETAILED || logLevel == OiiolTextLogger.LOG_TRACE ) {
    			OiiolTextLogger.appendException(e);
    		} else {
    			OiiolTextLogger.appendText(e.getMessage(), OiiolTextLogger.LOG_BASIC);
    		}
    		
    		updateExitCodeOrThrow(e);
    		
    	} catch (OiipgClusterException e) {
    		if (OiiolTextLogger.getLogLevel() >= OiiolTextLogger.LOG_DETAILED) {
    			OiiolTextLogger.appendException(e);
    		} else {
    			OiiolTextLogger.appendText(e.getErrorMessage(), OiiolTextLogger.LOG_SEVERE);
    		}
            
    		updateExitCodeOrThrow(e);
    		
    	} catch (Exception e) {
    		OiiolTextLogger.appendException(e);
    		updateExitCodeOrThrow(e);
    		
    	}
    }

    /**
     * @param oContext
     * @param installAddOns
     * @param invSession
     * @return
     * @throws OiisVarSettingException
     * @throws OiifbCancelException
     * @throws OiifbEndIterateException
     */
    private OiiiInstallAreaControl getInstallAreaControl(
    		OiicSessionContext oContext, boolean installAddOns,
    		OiicStandardInventorySession invSession)
    throws OiisVarSettingException, OiifbCancelException,
    OiifbEndIterateException {
    	OiiiInstallAreaControl iac = null;
    	try {
    		// Each catch below sets exit code -1 and returns the control object as it stands,
    		// which may be null; doOperation then skips its work because the exit code is no
    		// longer 0.
    		invSession.initSession(1);
    		// skip validations when a list of the homes to act upon is provided.
    		if ((oContext.getVarValue("MULTIPLE_HOMES") == null) || 
    				(((String[])oContext.getVarValue("MULTIPLE_HOMES")).length == 0)) {
    			performValidations(oContext);
    		}
    		String invLoc = (String) oContext.getVarValue("INVENTORY_LOCATION");
    		
    		if (invLoc != null) {
    			// The property is set before getInstallAreaControl so that a location given by the
    			// user is used instead of the pointer file.
    			System.setProperty("oracle.installer.inventory_location", invLoc);
    		}
    		
    		// Set INVENTORY_LOCATION in oContext in case it's not set
    		iac = OiiiInstallAreaControl.getInstallAreaControl();
    		
    		// Writes back the resolved root, so INVENTORY_LOCATION is filled even when the user
    		// did not give it.
    		oContext.setVarValue("INVENTORY_LOCATION", iac.getAreaRoot());
    		
    		if (OiiolTextLogger.getLogLevel() >= OiiolTextLogger.LOG_BASIC) {
    			OiiolTextLogger.appendText("Created OiicStandardInventorySession.", OiiolTextLogger.LOG_BASIC); //$NON-NLS-1$
    		}
    		String sInvLoc = iac.getAreaRoot();
    		
    		String ptrLoc = OiipgPropertyLoader.getUnixPtrFileLoc();
    		int curPlatId = OiixPlatform.getCurrentPlatform();
    		int curPlatGroup = OiixPlatform.getPlatGroup(curPlatId);
    		
    		// Platform group -1 is handled as the Unix group, the only group that uses a pointer
    		// file.
    		switch (curPlatGroup) {
    		case -1:
    			// Unix platform group
    			if (!installAddOns) {
    				System.out.println("The inventory pointer is located at " + ptrLoc); //$NON-NLS-1$
    			}
    			break;
    		default:
    			break;// Do nothing
    		}
    		if(installAddOns)System.out.println("The inventory is located at " + sInvLoc); //$NON-NLS-1$
    		OiicPullSession.createDuplicateStreams(sInvLoc);
    		
    		
    	} catch (OiisVarSettingException e) {
    		OiiolTextLogger.appendException(e);
    		OiicExitCode.setExitCode(-1);
    		invSession.endSession();
    	} catch (OiitTargetLockNotAvailableException e) {
    		OiiolTextLogger.appendException(e);
    		OiicExitCode.setExitCode(-1);
    	} catch (IOException e) {
    		OiiolTextLogger.appendException(e);
    		OiicExitCode.setExitCode(-1);
    	} catch (OiiiInventoryDoesNotExistException e) {
    		String ptrLoc = OiipgPropertyLoader.getUnixPtrFileLoc();
    		Object[] arg = {ptrLoc};
    		String msg = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_ERROR_INVENTORY_PTR_NOT_EXIST", arg);
    		System.out.println(msg); //$NON-NLS-1$
    		OiiolTextLogger.appendText(msg);
    		OiiolTextLogger.appendException(e);
    		OiicExitCode.setExitCode(-1);
    	}
    	return iac;
    }
    
    /** 
    * In API mode , store the commandLineArgs on session context's command-line arguments Table 
    * to support dynamic variable setting 
    * 
    * @param oContext 
    */ 
     private static void updateBaseArgsTable(OiicSessionContext oContext) { 
      // Only in API mode are this session's values copied into the base app's argument map.
      if (Boolean.getBoolean("oracle.installer.ouiApiMode")) {
          OiicBaseApp baseApp = OiicBaseApp.getBaseApp();
          if (baseApp != null) {
              Map argsMap = baseApp.getCommandLineArgs(); 
              if (argsMap != null){
                  Hashtable baseArgs = oContext.getCommandLineArgsTable();
                  if (baseArgs != null && baseArgs.size() > 0)
                      argsMap.putAll(baseArgs);
              }
          }
      }
     }

	/**
	 * This method is used to write the log for the homes failed for attach/detach operation
	 * @param   allHomesList  : Contains the homes where attach/detach operation is to be performed
	 * 		  	homeInfoList  : Contains the homes where attach/detach operation done successfully.  
	 * @throws IOException
	 */
	
	private void logFailedMultipleHomes(ArrayList allHomesList, ArrayList homeInfoList) throws IOException{
		
		String method = "Detach";
		if (this instanceof OiicAttachHome) {
			method = "Attach";
		}
		
		String logLocation = OiiolTextLogger.getLogDir();
		String logFile = OiixPathOps.concatPath(OiixPathOps.getStandardForm(logLocation),
												"FailedHomeList_"+method+ "Home" + OiixUtilityOps.getSessionTimeStamp() + ".txt");
		
		// Create a stream to the output file.
		BufferedWriter outStream =
					new BufferedWriter(new FileWriter(logFile));
		
		outStream.write("Multiple"+method+" Home failed for homes"+"\r\n");
		// Now log the Home locations which are failed.
		allHomesList.removeAll(homeInfoList);
		Iterator iter = allHomesList.iterator();
		while(iter.hasNext()) {
			String homeName = (String) iter.next();
			outStream.write(homeName+"\r\n");
		}
		outStream.close();	
		
	}

    /**
     * Method to construct the error message to be displayed when attachhome/detachhome operation fails
     * @param errMessage
     * @param nodeListStrArr
     * @param oracleHome
     * @return String
     */    
    
    protected String constructAlertMessage(String errMessage, String[] nodeListStrArr, String oracleHome) {
        
        String nodeList = OiixFunctionOps.implodeList(nodeListStrArr, ",");
        
        String[] args = new String[3];
        args[0] = getLogPrefix(); //$NON-NLS-1$
        args[1] = nodeList;
        args[2] = OiiolTextLogger.getCurLogFileName();
        
        String[] args_new = new String[1];
        args_new[0] = getLogPrefix(); //$NON-NLS-1$
 
        String oracleHomeStandard = OiixPathOps.getStandardForm(oracleHome);
        oracleHomeStandard = OiixPathOps.directorify(oracleHomeStandard);
        // The OUI home is taken as the "oui" directory inside the Oracle home.
        oracleHomeStandard = oracleHomeStandard+"oui";
        String ouiHome = OiixPathOps.getNativeForm(oracleHomeStandard);

        // The message shows the full command line to rerun by hand on the failed nodes.
        errMessage = OiipgBootstrap.getOUIExecLoc(ouiHome) + " " + errMessage;
        errMessage =  OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "OUI-220072") +
            errMessage;
        
        errMessage = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "OUI-25010", args) +
            "\n" + errMessage ;
        errMessage = errMessage +
            "\n" + OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", 
            "OUI-25011", args_new);
        
        return errMessage;                  
        
    }
    
    // Returns the custom inventory pointer location passed as a system property;
    // only on Unix platforms, otherwise null
    protected String getCustomUnixInvPtrLoc() {
        String sCustomInvPtrLoc = null;
        // Returns an empty string, not null, on Unix when the property is not set.
        if(OiixPlatform.isPlatInGroup(
            -1,
            OiixPlatform.getCurrentPlatform() )) {
            sCustomInvPtrLoc = System.getProperty(
                "oracle.installer.invPtrLoc", "" );
        }
        
        return sCustomInvPtrLoc;
        
    }
    
    /* Transfers the Inventory Pointer file at sLoc to the clean nodes among
     * asClusterNodes. If the transfer fails, the error is logged and the
     * clean nodes are returned; otherwise an empty list is returned.
     */
    protected String[] setupRemoteInvPtrLoc( String[] asClusterNodes, String sLoc ) {
        
        // Only clean machines receive the pointer file.
        String[] asNodes = OiipgClusterInvSetup.getCleanMachines( asClusterNodes );
        
        List oCleanNodes = new ArrayList();
        
        try {
            OiipgClusterOps.transferFileToNodes( asNodes, sLoc, (new File( sLoc )).getParent() );
        } catch( OiipgRemoteOpsException e ) {
            OiiolTextLogger.appendErrorText(e.getErrorMessage());
            return asNodes;
        } catch( OiipgRemoteFileOperationException e ) {
            OiiolTextLogger.appendErrorText(e.getErrorMessage());
            return asNodes;
        }
        
        // oCleanNodes is never filled, so the empty array is always returned when the transfer
        // succeeds.
        return OiixVectorOps.list2StrArr(oCleanNodes);
    }
    
    /** 
     * In case if 'random number' present in  the variable oldGUIDVal is to be recalculated, this method will 
     * return 'true' else it will return false
     * 
     * @param oldGUIDVal
     * @return boolean - representing whether recalculation required or not. 
     */
    public boolean requireGUIDRecalculation( String oldGUIDVal ) {
        
        boolean bGUIDValueImproper = (oldGUIDVal == null) || oldGUIDVal.equals("");
        boolean bGenerateGUID =
            Boolean.getBoolean("oracle.installer.generateGUID");
        boolean bIsAttachHome =
            Boolean.getBoolean("oracle.installer.attachHome");
        boolean bIsAttachHomeWithGenerateGUID = bIsAttachHome && bGenerateGUID;
        boolean bIsAddNodeMode = Boolean.getBoolean( "oracle.installer.addNode" );        
        if( OiiolTextLogger.getLogLevel() >= OiiolTextLogger.LOG_DETAILED ) {
            
            OiiolTextLogger.appendText( "OiicBaseInventoryApp : GUID : values of recalculation parameters:oldGUIDVal:" +
                oldGUIDVal + ":" +
                bGUIDValueImproper +
                bIsAttachHomeWithGenerateGUID +
                bIsAddNodeMode, OiiolTextLogger.LOG_DETAILED);
        }
        
        // A GUID is regenerated when it is missing, when attaching with generateGUID, or in
        // add-node mode.
        boolean bGUIDValueResetRequired =
            bGUIDValueImproper || bIsAttachHomeWithGenerateGUID || bIsAddNodeMode;
        
        return bGUIDValueResetRequired;
        
    }
    
    private void registerCopyLogInfo() {
        OiicSessionContext oContext = getSessionContext();
        
        if (oContext != null) {
            String sHomeLoc = (String) oContext.getVarValue("ORACLE_HOME");
            if (sHomeLoc != null) {
                String sInvLoc = (String) oContext.getVarValue("INVENTORY_LOCATION");
                if (sInvLoc != null) {
                    String timestamp = OiixUtilityOps.getSessionTimeStamp();                    
                    String nodename = null;
                    // The invoking node name is passed only for a remote invocation; otherwise it
                    // stays null.
                    if (Boolean.getBoolean("oracle.installer.remoteInvocation")){
                        nodename = System.getProperty("oracle.installer.invokingNodeName");
                    }
                    OiiolCopyLogInfo logCopyInfo = new OiiolCopyLogInfo(sInvLoc, sHomeLoc, timestamp,nodename);                    
                    OiiolTextLogger.registerCopyLogInfo(logCopyInfo);
                }
            }
        }
        
        
    }
    
    /**
     * This method calculates GUID value stored against the specified Oracle Home
     * @param homeloc- The oracle home location 
     */
    public String calculateGUIDValue(String homeloc) {
        // For generation of GUID for the home to be added - ip address of the m/c is required
        
        String ip = OiinNetOps.getNetOps().getHostAddress();
        
        // If LOCAL_NODE is set,it has to be used for the calculation of GUID value for the home
        String sLocalNode=null;
        // Throws a NullPointerException if called before main_helper has set the session context.
        OiisVariable localNode = m_sessionContext.getVariable("LOCAL_NODE");
        Object oLocalNode=localNode.getValue();
        
        if(oLocalNode!=null && oLocalNode instanceof String){
            sLocalNode=(String)oLocalNode;
        }else{
            // A single space stands in when LOCAL_NODE is unset or is not a String.
            sLocalNode=" ";
        }
        String sGUID = OiiiOracleHomeInfo.calculateGUIDValue(ip, homeloc,sLocalNode);
        
        return sGUID;
        
    }
    
    private void setUpPluginVars(OiicSessionContext oContext){
        try {
            String oracleHomeFromSys = System.getProperty("ORACLE_HOME");
            String dependeeHomeFromSys = System.getProperty("DEPENDEE_HOME");
            
            setVar(oContext, "ORACLE_HOME_NAME");
            setVar(oContext, "ORACLE_HOME");
            setVar(oContext, "COMPOSITE_HOME");
            setVar(oContext, "DEPENDEE_HOME");
            
            if (dependeeHomeFromSys != null && oracleHomeFromSys != null) {
                // The dependency entry has the form "<oracleHome>:<dependeeHome>" and is added
                // only when both properties are set.
                String arrar = oracleHomeFromSys + ":" + dependeeHomeFromSys;
                String[] strArgArr = {arrar};
                oContext.setVarValue("HOME_DEPENDENCY_LIST",strArgArr);
            }
        } catch ( OiisVarSettingException ovse) {
        } catch ( OiifbCancelException oce) {
        } 
    }
    
    private static void setVar(OiicSessionContext oContext, String var)
    throws OiisVarSettingException,
        OiifbCancelException {
        
        String val = System.getProperty(var);
        if (val != null) {
            oContext.setVarValue( var,val);
        }
    }
    
    /*
     * Computes the name of the local node: the cluster's local node name
     * on a clustered machine, otherwise the short host name.
     */
    protected String computeLocalNode()
    {
        String localNode = null;
        OiipgDetectCluster detectCluster = OiipgDetectCluster
        .getDetectCluster();
        
        // use the cluster's local node name on a clustered machine
        if ((detectCluster != null) && (detectCluster.isCluster()))
        {
            localNode = detectCluster.getLocalNodeName();
        }
        
        // if hostname unavailable (unclustered node), return short hostname
        if (localNode == null)
        {
            try
            {
                localNode = OiixNetOps.getFullHostName();
                // A fully qualified name is cut to its first label; for "host1.example.com" that
                // gives "host1".
                if (OiinNetOps.isFQDN(localNode))
                {
                    StringTokenizer tokenizer = new StringTokenizer(localNode, ".");
                    if (tokenizer.hasMoreTokens()) {
                        localNode = tokenizer.nextToken();
                    }
                }
            }
            catch (Exception e)
            {
                // On failure localNode stays null.
                OiiolTextLogger.appendText("Exception thrown while trying to compute local node.");
            }
        }
        return localNode;
    }
    
/**
 * method to set the REMOTE_NODES variable to the CLUSTER_NODES list
 * without the local node
 * 
 */

protected void setRemoteNodes( OiiiOracleHomeInfo homeInfo, OiicSessionContext oContext)
                        throws OiisVarSettingException, OiifbCancelException
{

OiisVariable clusterNodesVar = oContext.getVariable("CLUSTER_NODES");
String[] remoteNodes = new String[0];
String[] clusterList = (String[]) clusterNodesVar.getValue();
if(clusterList != null && clusterList.length > 0)
    remoteNodes = removeElement(clusterList, computeLocalNode());

oContext.setVarValue("REMOTE_NODES", remoteNodes);
}

private String[] removeElement(String[] input, String element)
{
  List result = new LinkedList();
  
  for (int i = 0; i < input.length; i++) 
  {
      String item = input[i];
      // Removes every copy of the element, compared without regard to case.
      if (!element.equalsIgnoreCase(item)) {
          result.add(item);
      }
  }

  return (String[]) result.toArray(new String[0]);
}
    /**
     * updates exit code during exception depending on cli automations
     * 
     * @param e
     */
    private void updateExitCodeOrThrow(Exception e) throws Exception {
    	// With ignoreExitCode the exception is rethrown to main_helper; without it only the exit
    	// code records the failure.
    	if( Boolean.getBoolean("oracle.installer.ignoreExitCode") ) {
            throw e;
        } else {
            OiicExitCode.setExitCode(-1);
        }
    }
    
    /**
     * Null until runRemoteInvOpCmd has run at least once.
     */
    public List getFailedNodesList(){    		
    	return nodesFailed;    	
    }
}
