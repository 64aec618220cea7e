package oracle.sysman.oii.oiip.oiipg;

import java.io.File;
import java.io.IOException;
import java.util.Vector;

import oracle.ops.mgmt.cluster.ClusterCmd;
import oracle.ops.mgmt.cluster.ClusterException;
import oracle.ops.mgmt.cluster.RemoteFileOperationException;
import oracle.sysman.oii.oiio.oiiol.OiiolTextLogger;
import oracle.sysman.oii.oiip.osd.win32.OiipwClusterWindowsOps;
import oracle.sysman.oii.oiix.OiixFileOps;
import oracle.sysman.oii.oiix.OiixFunctionOps;
import oracle.sysman.oii.oiix.OiixPathOps;
import oracle.sysman.oii.oiix.OiixPlatform;
import oracle.sysman.oii.oiix.OiixResourceBundle;
import oracle.sysman.oii.oiix.OiixUtilityOps;
import oracle.sysman.oii.oiix.OiixVectorOps;

public class OiipgClusterRunCmd
{
    // Cached cluster command object and the current platform group
    private static ClusterCmd s_oClusterCmd = null;
    /**
     * Computed once when the class loads; runAnyCmdOnNodes compares it against -1 and -3 to pick
     * the Unix or Windows path.
     */
    private final static int s_iPlatgroup = OiixPlatform.getPlatGroup(OiixPlatform.getCurrentPlatform());

    // Keeps track of the nodes to which the installer is already copied, so that
    // it is not copied to the same node more than once.
    private Vector s_saAlreadyCopied = new Vector();

    private String[] m_nodeList = null;
    
    /**
     * Construct an object of OiipgClusterRunCmd with nodes on which the requrest to
     * invoke the cmd has to be submitted.
     * @param nodeList A String array contianing the list of nodes on which the command has to be invoked.
     */
    public OiipgClusterRunCmd(String[] nodeList)
    {
        m_nodeList = nodeList;
    }
    
    public OiipgClusterRunCmd()
    {
    }
    
    /**
     * Returns the ClusterCmd object
     * @return ClusterCmd object
     */
    public static ClusterCmd getClusterCmdObj()
    {
        // Created on first call and reused by every instance until dispose() clears it, after
        // which the next call creates a new one.
        if(s_oClusterCmd == null)
        {
            s_oClusterCmd = new ClusterCmd();
        }
        return s_oClusterCmd;
    }
    
    /**
     * Set the node list on which the command has to be run
     * @param nodeList A String array contianing the list of nodes on which the command has to be invoked.
     */
    public void setNodesToRun(String[] nodeList)
    {
        m_nodeList = nodeList;
    }

    private void runCmdOnWindows(String clsCmd, String[] nodeList, String serviceName) throws  OiipgRemoteOpsException
    {
        // Do a bootstrap to the nodes
        try
        {
            // A failed copy is only logged, so the service steps below still run on every node in
            // the list.
            bootstrapInstallerToNodes(nodeList);
        }
        catch(OiipgRemoteFileOperationException ce)
        {
            OiiolTextLogger.appendException(ce);
        }

        String sNodeList = null;
        // For example {"n1","n2"} becomes "n1,n2"; this string fills the placeholders of the
        // logged messages.
        sNodeList = OiixFunctionOps.implodeList(nodeList, ",");
        
        String[] args = { serviceName, sNodeList };
        
        // Now delete the already existing install service just in case on these nodes
        try
        {
            if (OiiolTextLogger.getLogLevel() >= OiiolTextLogger.LOG_BASIC)
               OiiolTextLogger.appendText(OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
                                                                        "OUI-35030", args), OiiolTextLogger.LOG_BASIC);
            // Removes a service left over from an earlier run so the create below does not clash
            // with it. A failure here is logged only at trace level.
            OiipwClusterWindowsOps.deleteServiceOnNodes(serviceName,nodeList);
        }
        catch(OiipgRemoteOpsException ce)
        {
            if (OiiolTextLogger.getLogLevel() >= OiiolTextLogger.LOG_TRACE)
               OiiolTextLogger.appendException(ce);
        }
        
        // Now create a service to invoke the cmd
        if (OiiolTextLogger.getLogLevel() >= OiiolTextLogger.LOG_BASIC)
           OiiolTextLogger.appendText(OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
                                                            "OUI-35029", args), OiiolTextLogger.LOG_BASIC);
        // Unlike the start and stop steps, a failure to create the service is thrown to the
        // caller.
        OiipwClusterWindowsOps.createServiceOnNodes(clsCmd, serviceName,2,  nodeList);

        try
        {
            // Now start the service
            if (OiiolTextLogger.getLogLevel() >= OiiolTextLogger.LOG_BASIC)
               OiiolTextLogger.appendText(OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
                                                                "OUI-35027", args), OiiolTextLogger.LOG_BASIC);
            // The stop and delete steps still run even if the start fails.
            OiipwClusterWindowsOps.startServiceOnNodes(serviceName, nodeList);
        }
        catch(OiipgRemoteOpsException ce)
        {
            // Ignore failures to start the service
        }
        
        try
        {
            // Now attempt a stop if the service is still running
            if (OiiolTextLogger.getLogLevel() >= OiiolTextLogger.LOG_BASIC)
               OiiolTextLogger.appendText(OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
                                                                "OUI-35028", args), OiiolTextLogger.LOG_BASIC);
            OiipwClusterWindowsOps.stopServiceOnNodes(serviceName, nodeList);
        }
        // A failure to stop the service only logs a warning, so that the
        // service is still removed before we return.
        catch(OiipgRemoteOpsException ce)
        {
            if (OiiolTextLogger.getLogLevel() >= OiiolTextLogger.LOG_DETAILED)
               OiiolTextLogger.appendText(OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
                                                                    "OUI-35026", args),
                                                                        OiiolTextLogger.LOG_DETAILED);
        }

        // Now delete the service from the nodes
        if (OiiolTextLogger.getLogLevel() >= OiiolTextLogger.LOG_BASIC)
           OiiolTextLogger.appendText(OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
                                                                    "OUI-35030", args), OiiolTextLogger.LOG_BASIC);
        // A failure here is thrown, so the caller learns when the service could not be removed.
        OiipwClusterWindowsOps.deleteServiceOnNodes(serviceName, nodeList);
    }

    private void runCmdOnUnix(String clsCmd, String[] nodeList) throws OiipgRemoteOpsException
    {
        
        // This path uses a new ClusterCmd rather than the cached one from getClusterCmdObj().
        ClusterCmd cluster = new ClusterCmd();
        try
        {
            if (OiiolTextLogger.getLogLevel() >= OiiolTextLogger.LOG_BASIC)
            {
                String execStr = OiixResourceBundle.getString(
                    "oracle.sysman.oii.oiir.OiirRuntimeRes",
                    "S_INVOKE_REMOTE_OUI",
                    nodeList);
                OiiolTextLogger.appendText(execStr, OiiolTextLogger.LOG_BASIC);
                OiiolTextLogger.appendText(clsCmd, OiiolTextLogger.LOG_BASIC);
            }
            cluster.runCmd(clsCmd, null, null, nodeList);
        }
        catch (ClusterException ce)
        {
            String sNodeList = null;
            sNodeList = OiixFunctionOps.implodeList(nodeList, ",");
            final String sMsgId = "OUI-25014";
            String[] args = {clsCmd, sNodeList, ce.getMessage()};
            String sMsg = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", sMsgId, args);
            // The message carries the command, the comma-joined nodes and the cluster error, and
            // the original exception is kept as the cause.
            throw ( new OiipgRemoteOpsException(sMsgId,  sMsg, ce));
        }
    }

    /**
     * Runs the command on all specified nodes
     * @param cmd The command to run on the nodes
     * @param nodeList A String array contianing the list of nodes on which the command has to be invoked.
     * @param oracleHomeName A String value. For windows, this is used to form the service name
     *                       that would be used to invoke the command
     * @param currentNodeName A String value for the name of the current node.
     */
    public void runCmd(String cmd, String[] nodeList, String oracleHomeName, String currentNodeName)
        throws OiipgRemoteOpsException
              ,OiipgRemoteFileOperationException
    {
        // An empty or null node list returns quietly here, while runAnyCmdOnNodes throws for the
        // same input.
        String clsCmd = null;
        
        // If no nodes have been specified then do not do anything
        if (nodeList == null || nodeList.length == 0) return;
                
        // Now make sure the space is ready on the remote nodes by copying the installer
        // to them, only for non-bootstrapped cases.
        bootstrapInstallerToNodes(nodeList);
    
        // Only execute the remaining part if oui_loc is set.
        if (System.getProperty("oracle.installer.oui_loc") == null)
            return;

        // Construct the remote OUI command line arguments.
        clsCmd = constructCmdStr(cmd, currentNodeName);

        // Now run the command on all nodes
        String serviceNameIfWindows = "OracleOUI" + oracleHomeName + "Service";
        // For example oracleHomeName "OraDb1" gives "OracleOUIOraDb1Service". A null home becomes
        // the text "null" inside the name.
        runAnyCmdOnNodes(clsCmd, nodeList, serviceNameIfWindows);
        
    }

    /**
     * Runs the command on all nodes set for this object
     * @param cmd The command to run on the nodes
     * @param oracleHomeName A String value. For windows, this is used to form the service name
     *                       that would be used to invoke the command
     * @param currentNodeName A String value for the name of the current node.
     */
    public void runCmd(String cmd, String oracleHomeName, String currentNodeName)
        throws OiipgRemoteOpsException, OiipgRemoteFileOperationException
    {
        // Uses the list from the constructor or setNodesToRun; if neither set one, the list is
        // null and nothing is done.
        runCmd(cmd, m_nodeList, oracleHomeName, currentNodeName);
    }

    /**
     * Runs any command on all specified nodes
     * @param clsCmd The complete command line to be run on the nodes
     * @param nodeList A String array contianing the list of nodes on which the command has to be invoked.
     * @param desiredServiceName A String value. For windows, this is the desired service name that 
     *                                would be used to invoke the command
     */
    public void runAnyCmdOnNodes(String clsCmd,
                                 String[] nodeList,
                                 String desiredServiceName) throws OiipgRemoteOpsException
    {
        // A missing command or an empty node list is an error here (OUI-25015), not a silent
        // no-op.
        if( nodeList == null || nodeList.length ==0 || clsCmd == null ) {
            String sMsg = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
                                                      "OUI-25015");
            throw (new OiipgRemoteOpsException(sMsg));        
        }


        String nodeListStr = OiixFunctionOps.implodeList(nodeList, ",");
        String[] args = {clsCmd, nodeListStr};
        
        // Logged at every log level, unlike the level-checked messages in the platform paths.
        OiiolTextLogger.appendText(OiixResourceBundle.getString(
                                      "oracle.sysman.oii.oiir.OiirRuntimeRes", "OIIPG-1018", args));

        // -1 is the Unix platform group, -3 the Windows platform group
        if (s_iPlatgroup == -1)
        {
            runCmdOnUnix(clsCmd, nodeList);
        }
        else if (s_iPlatgroup == -3)
        {
            // Windows runs the command through a named service, so a service name is required.
            if (desiredServiceName == null)
            {
                throw( new OiipgRemoteOpsException(
                    OiixResourceBundle.getString(
                        "oracle.sysman.oii.oiir.OiirRuntimeRes",
                        "OUI-25013")));
            }
            // A platform group other than -1 or -3 matches neither branch, and the method returns
            // without running anything or raising an error.
            runCmdOnWindows(clsCmd, nodeList, desiredServiceName);
        }
    }

    /**
     * Ensures that the installer is bootstrapped to the given remote nodes
     * @param nodeList The nodes to which the installer has to be copied
     */
    private void bootstrapInstallerToNodes(String[] nodeList) throws OiipgRemoteFileOperationException, OiipgRemoteOpsException
    {
        // API mode is on only when the property equals "true", ignoring case; an absent property
        // counts as false.
        boolean isAPIMode = System.getProperty("oracle.installer.ouiApiMode", "false").equalsIgnoreCase("true");

        // && binds tighter than ||, so a copy happens when bootstrap is set outside API mode, or
        // when bigCluster is not set in API mode.
        if( !isAPIMode &&  Boolean.getBoolean("oracle.installer.bootstrap") ||
            isAPIMode  &&  !Boolean.getBoolean("oracle.installer.bigCluster")
          )
        {
            String dirName = null;
            
            Vector newNodeList = OiixVectorOps.arrayToVect(nodeList);
            // Only nodes not yet copied are transferred, so repeated calls copy each node at most
            // once.
            Vector nodesToBootstrap = OiixVectorOps.subtract(newNodeList, s_saAlreadyCopied);
            
            // If no nodes to be bootstrapped then do nothing
            if(nodesToBootstrap == null || nodesToBootstrap.size() == 0) return;
            
            String[] nodesToBootstrapArr = OiixVectorOps.list2StrArr(nodesToBootstrap);
            ClusterCmd clsCmd = OiipgClusterRunCmd.getClusterCmdObj();
    
            // The scratch path is both the source directory sent to the nodes and the directory
            // dispose() removes from them later.
            dirName = System.getProperty("oracle.installer.scratchPath");
            
            // If in API mode and adding nodes, copy the srvm directory into the scratch area
            if( isAPIMode && "true".equalsIgnoreCase(System.getProperty("oracle.installer.addNode")) ) {
                String homeLoc = System.getProperty("HOME_LOCATION_API");
                String srvmLoc = OiixPathOps.getNativeForm(OiixPathOps.concatPath(homeLoc, "srvm"));
                String srvmLocNew = OiixPathOps.getNativeForm(OiixPathOps.concatPath(dirName, "srvm"));
                
                File srvmFile = new File(srvmLoc);
                File scratchSrvmFile = new File(srvmLocNew);
                if( srvmFile.exists() ) {
                    try {
                        // A failed srvm copy is only printed, and the transfer below continues
                        // without it.
                        OiixFileOps.copyDir(srvmFile, scratchSrvmFile);
                    }
                    catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            
            try
            {
                clsCmd.transferDirToNodes(nodesToBootstrapArr, dirName, null);
                // Nodes are recorded only after the whole transfer succeeds.
                OiixVectorOps.unionInPlace(s_saAlreadyCopied, nodesToBootstrap);
            }
            catch (ClusterException ce)
            {
                String[] args = {dirName, ce.getMessage()};

                // On a cluster error no node is recorded, so every node is tried again on the next
                // call.
                OiipgClusterOps.throwRemoteOpsException("OUI-35031", args, ce);
            
            }
            catch (RemoteFileOperationException rfoe)
            {
                String[] args = {dirName, rfoe.getMessage()};

                // Construct the message for a OiipgRemoteFileOperationException and
                // collect the nodes on which the transfer went through
                Vector nodesOK = new Vector();
                String exceptionMsg = OiipgClusterOps.constructOiipgRemoteFileOperationException("OUI-35031", args, rfoe, nodesToBootstrapArr, nodesOK);
    
                // All those nodes which went through ok, should be added to s_saAlreadyCopied
                OiixVectorOps.unionInPlace(s_saAlreadyCopied, nodesOK);
                // Nodes that did succeed were recorded above, so a retry copies only the nodes
                // that failed.
                throw(new OiipgRemoteFileOperationException(exceptionMsg, rfoe));
            }
        }
    }
    
    /**
     * Removes the installer files from other nodes
     */
    public void dispose() 
    {
        // Do not delete the bootstrap directory if it has never been created
        if(s_saAlreadyCopied.size() > 0 )
        {
            String dirName = null;
            dirName = System.getProperty("oracle.installer.scratchPath");
        
            ClusterCmd clsCmd = OiipgClusterRunCmd.getClusterCmdObj();
            
            // remove only those nodes from where the file is to be deleted
            String[] nodesToClean = OiixVectorOps.list2StrArr(s_saAlreadyCopied);
            s_saAlreadyCopied.removeAllElements();
            s_saAlreadyCopied = null;
    
            try
            {
                // A failure is only logged; the cached ClusterCmd is still cleared afterwards.
                clsCmd.removeDirFromNodes(nodesToClean, dirName, true);
            }
            catch (ClusterException ce)
            {
                OiiolTextLogger.appendException(ce);
            }
        }
        
        /*
         * s_oClusterCmd is cached, make sure to set this to null. 
         */
        s_oClusterCmd = null;
    }

    private String constructCmdStr(String cmd, String currentNode)
    {
        String clsCmd  = null;
        String jreArg  = null;
        
        String sOUILoc = System.getProperty("oracle.installer.oui_loc");
        // The param file path must be built from the raw oui_loc before the next line replaces
        // sOUILoc with the executable location.
        String sClusterParamFile = OiixPathOps.concatPath(sOUILoc, "clusterparam.ini");
        sOUILoc = OiipgBootstrap.getOUIExecLoc(sOUILoc);
    
        boolean isAPIMode = System.getProperty("oracle.installer.ouiApiMode", "false").equalsIgnoreCase("true");
        
        // Determine if bootstrap is set and add the jreLoc argument
        if( (!isAPIMode && Boolean.getBoolean("oracle.installer.bootstrap")) || isAPIMode )
            jreArg = " -jreLoc "+System.getProperty("oracle.installer.jre_loc");        
        else 
            jreArg = " ";

        // jreArg always starts with a space. It carries -jreLoc in API mode or when bootstrap is
        // set, and is a single space otherwise.
        clsCmd = sOUILoc.concat(jreArg);

        // Pass the path to clusterparam.ini under the OUI location
        clsCmd = clsCmd + " -paramFile " + sClusterParamFile;

        // Always run in silent mode
        clsCmd = clsCmd + "  -silent " + "-ignoreSysPrereqs ";

        // The text before cmd ends with a space, so cmd needs no leading space of its own.
        clsCmd = clsCmd + cmd;
        
        // Add the -remoteinvocation flag and originating node information param
        clsCmd = clsCmd + " -remoteInvocation -invokingNodeName " + currentNode
                   + " -logFilePath " +"\"" +  OiiolTextLogger.getLogDir() +"\""
                   + " -timestamp " + OiixUtilityOps.getSessionTimeStamp();

        if(Boolean.getBoolean("oracle.installer.debug"))
        {
            clsCmd = clsCmd + " -debug";
        }
        
        String loglevel = System.getProperty("oracle.installer.logLevel");
        if (loglevel != null) {
            clsCmd += " -loglevel " + loglevel;
        }
        // Example shape: "<exec> -jreLoc <jre> -paramFile <oui_loc>/clusterparam.ini  -silent
        // -ignoreSysPrereqs <cmd> -remoteInvocation -invokingNodeName n1 -logFilePath "<logdir>"
        // -timestamp <ts>". The log directory is quoted so a path containing spaces stays one
        // argument.
        return clsCmd;
    }
}
