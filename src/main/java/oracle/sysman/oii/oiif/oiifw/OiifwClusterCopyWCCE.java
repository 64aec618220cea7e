/*
 * Copies or removes an Oracle home's files on the remote cluster nodes as one step of the
 * installer wizard, after the local install, add-node or deinstall work has run. doOperation reads
 * ORACLE_HOME and REMOTE_NODES from the session context and has the cluster logger build exclude
 * and transfer list files. It then either applies those lists node by node (upgrade or deinstall)
 * or copies the whole home in one bulk transfer. A progress updater, sized by setProgressRange and
 * setLocalInstallStartTime, drives the listener during the copy. initialize must run before
 * doOperation because it supplies the interface manager, and each remote failure goes through
 * warnUserWithAlert, whose answer decides whether the step stops early.
 */
package oracle.sysman.oii.oiif.oiifw;

import java.io.File;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.List;

import oracle.sysman.oii.oiic.OiicDeinstallSession;
import oracle.sysman.oii.oiic.OiicInstallCancelHandler;
import oracle.sysman.oii.oiic.OiicPullSession;
import oracle.sysman.oii.oiic.OiicSessionContext;
import oracle.sysman.oii.oiic.OiicSessionInterfaceManager;
import oracle.sysman.oii.oiif.oiifb.OiifbCancelException;
import oracle.sysman.oii.oiif.oiifb.OiifbCondWizOperation;
import oracle.sysman.oii.oiif.oiifb.OiifbEndIterateException;
import oracle.sysman.oii.oiif.oiifb.OiifbIRetry;
import oracle.sysman.oii.oiif.oiifm.OiifmAlert;
import oracle.sysman.oii.oiif.oiifr.OiifrProgressActionListener;
import oracle.sysman.oii.oiif.oiifr.OiifrProgressPhases;
import oracle.sysman.oii.oiii.OiiiInstallAreaControl;
import oracle.sysman.oii.oiii.OiiiInstallInventory;
import oracle.sysman.oii.oiii.OiiiOracleHomeInfo;
import oracle.sysman.oii.oiio.oiiol.OiiolTextLogger;
import oracle.sysman.oii.oiip.oiipg.OiipgCFSDriveCheck;
import oracle.sysman.oii.oiip.oiipg.OiipgClusterLogger;
import oracle.sysman.oii.oiip.oiipg.OiipgClusterOps;
import oracle.sysman.oii.oiip.oiipg.OiipgClusterRunCmd;
import oracle.sysman.oii.oiip.oiipg.OiipgRemoteFileOperationException;
import oracle.sysman.oii.oiip.oiipg.OiipgRemoteOpsException;
import oracle.sysman.oii.oiip.oiipg.OiipgRemoveListedFilesException;
import oracle.sysman.oii.oiis.OiisVarSettingException;
import oracle.sysman.oii.oiix.OiixDebug;
import oracle.sysman.oii.oiix.OiixEnvironmentOps;
import oracle.sysman.oii.oiix.OiixFunctionOps;
import oracle.sysman.oii.oiix.OiixOraparam;
import oracle.sysman.oii.oiix.OiixPathOps;
import oracle.sysman.oii.oiix.OiixProgressComputor;
import oracle.sysman.oii.oiix.OiixProgressComputorFactory;
import oracle.sysman.oii.oiix.OiixProgressListener;
import oracle.sysman.oii.oiix.OiixProgressUpdator;
import oracle.sysman.oii.oiix.OiixResourceBundle;

/**
 * Wizard operation with a fixed successor index. doOperation returns 1 when moving back and 0 in
 * every other case, so the effect of the step shows in session variables, the cluster logger's
 * list files and the progress listener, not in the return value.
 */
public class OiifwClusterCopyWCCE implements OiifbCondWizOperation
{

    /**
     *                true for debugging the installer. Useful if the installer is in silent mode and user does not want
     *                to enable options thru command line.
     */
    private static final boolean s_debug              = false;
    boolean                      m_bErrorOccured      = false;
    /**
     * Session whose variables drive the copy. ORACLE_HOME, REMOTE_NODES and ORACLE_HOME_NAME are
     * read from it, and REMOTE_NODES and ROOTSH_STATUS are overwritten when the user chooses to
     * stop after a remote failure.
     */
    OiicSessionContext           m_sessionCtx;
    /**
     * When true, the step removes files from remote nodes instead of installing them. Phase
     * callbacks and the progress updater are skipped, and the file-list path is always taken.
     */
    private boolean              m_bDeinstall;
    /**
     * Selects the add-node flavour: phase ADD_NODE_COPY, the add-node exclude list property and no
     * pre-copy script. An upgrade home is still copied in bulk, and the home inventory is never
     * added to the exclude list.
     */
    private boolean              m_bAddNode           = false;
    /**
     * Supplies the homes to delete. doOperation calls it whenever m_bDeinstall is set and remote
     * nodes need work, so a deinstall instance needs the constructor that takes this session.
     */
    private OiicDeinstallSession m_oDeinstallSession  = null;
    /**
     * Index of the next wizard operation, returned unchanged by getNext.
     */
    private int                  m_nextInd;
    /**
     * Set only by initialize. doOperation reads the progress listener from it without a null
     * check, so initialize has to be called before doOperation.
     */
    private OiicSessionInterfaceManager m_interfaceManager;
    /**
     * Lower bound for the base of the progress estimate: 5 * 60 * 1000 = 300000 ms, five minutes,
     * even when the local install finished faster.
     */
    private static final long    S_MIN_REMOTE_COPY_TIME_MILLIS = 5 * 60 * 1000;
    /**
     * Number of progress units the updater spreads over the remote copy; the default 0 means no
     * updater is created.
     */
    private int 		 m_iProgressRange = 0;
    /**
     * Path, relative to ORACLE_HOME, of the exclude list used for add-node when the system
     * property oracle.installer.addnode.excludeFileListFile is unset.
     */
    private static final String  S_DEFAULT_ADDNODE_EXCLUDE_FILE_LIST_FILE = "install/excludeFileList.txt";
    
    /**
     * The same relative path, used for a plain install when
     * oracle.installer.install.excludeFileListFile is unset.
     */
    private static final String  S_DEFAULT_INSTALL_EXCLUDE_FILE_LIST_FILE= "install/excludeFileList.txt";	
    /**
     * Millisecond timestamp at which the local install began; doOperation subtracts it from the
     * current time to estimate how long the remote copy will take.
     */
    private long 		 m_lLocalInstallStartTime = 0;
    
    private static final String  S_PAUSE_BEFORE_REMOTE_COPY = "oracle.installer.pauseBeforeRemoteCopy";
    /**
     * Read once at construction. Boolean.getBoolean is true only when the system property equals
     * "true" ignoring case, and then an error alert is shown before any remote work starts, which
     * acts as a pause point.
     */
    private final boolean 	 m_bPauseBeforeRemoteCopy = Boolean.getBoolean(S_PAUSE_BEFORE_REMOTE_COPY);

    /**
     * Constructor for add-node or plain install. No deinstall session is stored, so it suits
     * callers that pass i_bDeinstall as false.
     */
    public OiifwClusterCopyWCCE( OiicSessionContext i_sessionCtx, int i_nextInd, boolean i_bDeinstall,
            boolean i_bAddNode )
    {

        this( i_sessionCtx, i_nextInd, i_bDeinstall);
        m_bAddNode = i_bAddNode;
    }

    /**
     * Deinstall constructor. It keeps the session whose homes-to-delete list decides whether the
     * whole remote home is removed.
     */
    public OiifwClusterCopyWCCE( OiicSessionContext i_sessionCtx, int i_nextInd, boolean i_bDeinstall,
            OiicDeinstallSession i_oDeinstallSession )
    {

        this( i_sessionCtx, i_nextInd, i_bDeinstall );
        m_oDeinstallSession = i_oDeinstallSession;
    }
    
    /**
     * Base constructor that the other two chain to; m_bAddNode stays false and the deinstall
     * session stays null.
     */
    public OiifwClusterCopyWCCE( OiicSessionContext i_sessionCtx, int i_nextInd, boolean i_bDeinstall)
    {

        m_sessionCtx = i_sessionCtx;
        m_nextInd = i_nextInd;
        m_bDeinstall = i_bDeinstall;
    }

    /**
     * Must be non-zero for a progress updater to be built. The value is also the divisor in
     * computeInitialFrequency, and the non-zero check in doOperation protects that division.
     */
    void setProgressRange (int i_iProgressRange) {
		
    		m_iProgressRange = i_iProgressRange;
    	}
    
    /**
     * Feeds the elapsed-time estimate: the time since this moment, floored at
     * S_MIN_REMOTE_COPY_TIME_MILLIS, becomes the base remote copy time.
     */
    void setLocalInstallStartTime(long i_millis) 
    {
    	m_lLocalInstallStartTime = i_millis;
    }

    /**
     * Caches the session-wide interface manager; call this before doOperation.
     */
    public void initialize()
    {
        m_interfaceManager = OiicSessionInterfaceManager.getInterfaceManager();
    }

    
    /**
     * Computes the initial progress update frequency by spreading the estimated
     * copy time over the progress range.
     */
    private long computeInitialFrequency(int i_nNodes, long i_lLocalInstallTime, int range) {
    	
    	
    	// The result is milliseconds of estimated copy time per progress unit, using integer
    	// division. For example, 300000 ms over a range of 100 gives 3000, and over a range of 7
    	// gives 42857.
    	return i_lLocalInstallTime / range;
    	
    }

	/**
	 * Runs the remote step when moving forward and returns 1 on back navigation without touching
	 * any node. Remote work happens only when REMOTE_NODES is a non-empty array and ORACLE_HOME is
	 * not on a cluster file system. Otherwise the method only resets the list files and logs that
	 * no copy is required.
	 */
	@Override
    public int doOperation( boolean i_isBack ) throws OiifbEndIterateException
    {

        if ( i_isBack )
        {
            return 1;
        }
        // The oraparam profile key IGNORECLUSTER set to "true", in any letter case, skips the
        // whole step and leaves the cluster logger's list files untouched.
        String val = OiixOraparam.getOraparamProfileString("IGNORECLUSTER", "false");
        if (val.equalsIgnoreCase("true"))
        {
            return 0;
        }

        if ( m_bPauseBeforeRemoteCopy )
        {
            OiifmAlert.displayError( "Remote Copy to be performed next" );
        }

        if ( OiiolTextLogger.getLogLevel() >= OiiolTextLogger.LOG_DETAILED )
        {
            OiiolTextLogger.appendText(
                    "Current working dir before remoteops:"
                            + OiixEnvironmentOps.getCurrentWorkingDir() , OiiolTextLogger.LOG_DETAILED);
        }
        // REMOTE_NODES is cast to String[], so the session value must be a string array or null.
        // Null and an empty array both lead to the no-copy branch at the end.
        String homeLoc = ( String ) m_sessionCtx.getVarValue( "ORACLE_HOME" );
        OiipgCFSDriveCheck cfsDriveCheck = OiipgCFSDriveCheck.getCFSDriveChecker();
        OiipgClusterLogger clusterLogger = OiipgClusterLogger.getClusterLogger();
        String[] remoteNodes = ( String[] ) m_sessionCtx.getVarValue( "REMOTE_NODES" );

        // At trace level, logs the node count (or "null") and whether the home lies on CFS; the
        // CFS check runs only when homeLoc is non-null.
        if ( OiiolTextLogger.getLogLevel() >= OiiolTextLogger.LOG_TRACE )
        {
            OiiolTextLogger.appendText(
                    "remoteNodes:" + ( remoteNodes == null ? "null" : "" + remoteNodes.length )
                            , OiiolTextLogger.LOG_TRACE);
            if ( homeLoc != null )
            {
                OiiolTextLogger.appendText(
                        "OH on CFS:" + cfsDriveCheck.isDriveOnCFS( homeLoc ) , OiiolTextLogger.LOG_TRACE);
            }
        }

        OiixProgressListener progressListener = m_interfaceManager.getProgressListener();
        // The CFS check runs only once nodes are known to exist, and a home on CFS skips the copy
        // even when nodes are present.
        if ( remoteNodes != null && remoteNodes.length != 0
                && !cfsDriveCheck.isDriveOnCFS( homeLoc ) )
        {
            // msgArgs holds the home and the comma-joined node list, for example {"/u01/app/oh",
            // "node2,node3"}. The same two arguments fill every status message below.
            String[] msgArgs = new String[2];

            String clusterListStr = OiixFunctionOps.implodeList( remoteNodes, "," );
            msgArgs[0] = homeLoc;
            msgArgs[1] = clusterListStr;

            // Display always;
            String msg = OiixResourceBundle.getString(
                    "oracle.sysman.oii.oiir.OiirRuntimeRes", "OIIFW1015", msgArgs );

            OiiolTextLogger.appendText(msg);

            // bRemoveAll is true only for a deinstall whose session lists at least one home to
            // delete. A null or empty list still uses list-driven removal, but it also lets the
            // home inventory be copied at the end.
            boolean bRemoveAll = m_bDeinstall;

            if ( bRemoveAll )
            {
                // getHomesToDelete is called on the stored deinstall session without a null check;
                // this line is reached only when m_bDeinstall is true.
                List homesToDelete = m_oDeinstallSession.getHomesToDelete();
                if ( ( homesToDelete == null ) || ( homesToDelete.size() == 0 ) )
                {
                    bRemoveAll = false;
                }
            }

            // Removing the whole home discards any pending list entries and records rmdir commands
            // for the home, so the rmdir list covers the home itself.
            if ( bRemoveAll )
            {
                // We will remove whole ORACLE_HOME
                clusterLogger.resetListFiles();
                OiipgClusterLogger.logRmdirCommands( homeLoc );
            }

            // Deinstall leaves sExcludeFileListFile null; it is joined to the home only when not
            // deinstalling.
            String sExcludeFileListFile = null;
            int iPhase = 0;

            // Phase ADD_NODE_COPY marks add-node and phase CLUSTER marks install; deinstall keeps
            // phase 0 and never starts or ends a phase. progressListener is cast without a null
            // check here, so these paths require a listener of type OiifrProgressActionListener.
            if ( m_bAddNode )
            {
                iPhase = OiifrProgressPhases.ADD_NODE_COPY;
                // When set, the property replaces the relative path. It is still joined to
                // ORACLE_HOME below, so it names a file inside the home.
                sExcludeFileListFile = System.getProperty( "oracle.installer.addnode.excludeFileListFile",
                        S_DEFAULT_ADDNODE_EXCLUDE_FILE_LIST_FILE );
                ( ( OiifrProgressActionListener ) progressListener ).onStartPhase( iPhase );
            }
            else
            {
                if ( m_bDeinstall )
                {
                    ; // Nothing to be logged
                }
                else
                {
                    // install phase
                    iPhase = OiifrProgressPhases.CLUSTER;
                    ( ( OiifrProgressActionListener ) progressListener ).onStartPhase( iPhase );

                    sExcludeFileListFile = System.getProperty(
                            "oracle.installer.install.excludeFileListFile",
                            S_DEFAULT_INSTALL_EXCLUDE_FILE_LIST_FILE);

                }
            }

            // The install area's inventory supplies the home record, the upgrade test and, later,
            // the home's inventory location.
            OiiiInstallAreaControl iAreaControl = OiiiInstallAreaControl.getInstallAreaControl();
            OiiiInstallInventory instinv = iAreaControl.getInstallInventory();

            // The home must be registered in the inventory under homeLoc, because
            // wasCreatedInThisSession is called on the result without a null check.
            OiiiOracleHomeInfo oHomeInfo = instinv.getHomeWithLocation( homeLoc );

            // update Exclude File List, for files which we do not want to copy to other nodes
            // Concat FilePath and with filename
            OiiolTextLogger.appendText(
                    "List of files to be excluded from:"
                            + sExcludeFileListFile);
            if ( !m_bDeinstall )
            {
                // For example, a home /u01/oh and the default path give
                // /u01/oh/install/excludeFileList.txt.
                sExcludeFileListFile = OiixPathOps.concatPath( homeLoc, sExcludeFileListFile );
                try
                {
                    clusterLogger.updateExcludeListFromFile( sExcludeFileListFile );
                }
                catch ( IOException e )
                {
                    // A missing or unreadable exclude file only logs the IOException; the copy
                    // goes on with whatever the exclude list already holds.
                    OiiolTextLogger.appendException(e);
                }
            }
            // TODO: this is to avoid copying existing inventory files. Check if there is any other way (also, we don't
            // need this for AddNode)
            // if wasCreatedInThisSession is true, we already have inventory files
            if ( !oHomeInfo.wasCreatedInThisSession() && !m_bAddNode )
            {
                clusterLogger.updateExcludeListFileForHomeInv( homeLoc );
            }
            // Config exclusions are added in every mode, including deinstall and add-node.
            clusterLogger.updateExcludeListFileForConfig( homeLoc );

            // numRemoteNodes appears only in the debug memory and timing text.
            int numRemoteNodes = remoteNodes.length;
            File file = null;

            if ( OiixDebug.PRINT_MEMORY )
            {
                OiixDebug
                        .printMemory(
                                "Number of remote nodes:" + numRemoteNodes
                                        + " Before updating list files : "
                                , System.currentTimeMillis() );
            }
            if ( OiixDebug.PRINT_TIME )
            {
                OiixDebug.printTime( "OiifwClusterCopyWCCE", "Number of remote nodes:"
                        + numRemoteNodes + " Before updating list files : " );
            }
            // Asked before updateListFiles. Together with m_bAddNode and m_bDeinstall it selects
            // list-driven transfer or bulk copy further down.
            boolean isUpgrade = instinv.isUpgradeOHScenario( homeLoc );
            // now update copyList, infoList, mkdirList, rmList files. After this call we neither
            // remove files from exclude list nor we add files to exclude list. Now only job is to
            // transfer files.
            clusterLogger.updateListFiles( homeLoc );

            // Copy the file lists to the central inventory only when files are
            // going to be removed from remote nodes or when the log level is
            // detailed or higher.
            if ( m_bDeinstall || OiiolTextLogger.getLogLevel() >= OiiolTextLogger.LOG_DETAILED )
            {
                clusterLogger.copyFilesToCentralInv();
            }
            if ( OiixDebug.PRINT_MEMORY )
            {
                OiixDebug.printMemory( "After updating list files : ", System.currentTimeMillis() );
            }
            if ( OiixDebug.PRINT_TIME )
            {
                OiixDebug.printTime( "OiifwClusterCopyWCCE", "Number of remote nodes:"
                        + numRemoteNodes + " After updating list files : " );
            }
            
            // The updater stays null for deinstall, for a zero progress range, without a listener,
            // or when the factory returns no computor. Every later start and stop checks it for
            // null.
            OiixProgressUpdator oProgressUpdator = null;
            if (progressListener != null)
			{
            	if (progressListener != null && !m_bDeinstall
	    					&& m_iProgressRange != 0) 
            	{
					// Worked example: the local install took 2 minutes, so max(120000, 300000) =
					// 300000 ms. With the default node factor of 1 the estimate stays 300000, and
					// a range of 100 then gives an initial frequency of 3000 ms.
					long lEstimatedTime = computeEstimatedTimeForNode( 
							Math.max( System.currentTimeMillis() - m_lLocalInstallStartTime, S_MIN_REMOTE_COPY_TIME_MILLIS ), remoteNodes.length);	
					long lInitFrequency = computeInitialFrequency( 
		    											remoteNodes.length, lEstimatedTime,  m_iProgressRange);
					
					// Use progress computor of your choice, override this property here if necessary
					OiixProgressComputor oComputor = OiixProgressComputorFactory
							.getProgressComputor(
									System.getProperty( "oracle.installer.progress.progressComputorClass", "oracle.sysman.oii.oiix.OiixArithmaticProgressionProgress" ),
									lInitFrequency);
					if (oComputor != null)
					{
						// The updater is built here but is only started later, in whichever
						// transfer path is taken.
						oProgressUpdator = new OiixProgressUpdator(progressListener, oComputor, m_iProgressRange);
					}
	    				
            	}
				// msg is still the OIIFW1015 text that was written to the log above.
				progressListener.setStatus( msg );
			}
            
            // The pre-copy script runs only for a plain install, before any file moves. Its
            // OiifbEndIterateException propagates straight out of doOperation.
            if (!m_bDeinstall && !m_bAddNode) 
            	runPreCopyScriptOnNodes(remoteNodes);
            
            // Use the RAC file lists for upgrade and deinstall, otherwise copy the whole home.
            
            if ( ( isUpgrade && !m_bAddNode )
                    || m_bDeinstall )
            {
                if ( OiiolTextLogger.getLogLevel() >= OiiolTextLogger.LOG_DETAILED )
                {
                    OiiolTextLogger
                            .appendText(
                                    "Copy mechanism will use RAC files lists to copy oracle home to remote nodes."
                                    , OiiolTextLogger.LOG_DETAILED);
                }
				// In this path the updater starts before the removals, so it also covers removal
				// time; in deinstall it is null and nothing starts.
				if (oProgressUpdator != null)
						oProgressUpdator.start();

                String rmFile = clusterLogger.getRemoveListFile();
                // File.length() returns 0 for a missing file as well as an empty one, so each list
                // step below is skipped when its list was not produced or has no entries.
                file = new File( rmFile );

                // remove files listed in rmFile
                if ( file.length() > 0 )
                {
                    if ( OiixDebug.PRINT_MEMORY )
                    {
                        OiixDebug.printMemory( "Before removing listed files from nodes : "
                                , System.currentTimeMillis() );
                    }
                    if ( OiixDebug.PRINT_TIME )
                    {
                        OiixDebug.printTime( "OiifwClusterCopyWCCE", "Number of remote nodes:"
                                + numRemoteNodes
                                + " Before  removing listed files from nodes :: " );
                    }

                    // Each step replaces msg with its own resource text before the step runs, so
                    // the listener always shows the step in progress.
                    msg = OiixResourceBundle.getString( "oracle.sysman.oii.oiir.OiirRuntimeRes",
                            "OIIFW1030", msgArgs );
                    // Suggestion: progressListener.setProgressRange()
                    if ( progressListener != null )
                    {
                        progressListener.setStatus( msg );
                    }

                    // On failure a warning is shown. If the user stops, the phase is closed, the
                    // updater stops and doOperation returns 0 at once; if the user continues, the
                    // remaining steps still run.
                    try
                    {
                        OiipgClusterOps.removeListedFilesFromNodes( remoteNodes, rmFile );
                    }
                    catch ( OiipgRemoveListedFilesException e )
                    {
                        OiiolTextLogger.appendException(e);
                        // TODO: Suggestion: use caught message, not basic message
                        if ( !warnUserWithAlert( e.getBasicMessage(), e.getBriefMessage() ) )
                        {
                            // onDonePhase is skipped in deinstall because no phase was started
                            // there, and the updater is null in that mode.
                            if ( !m_bDeinstall )
                            {
                                ( ( OiifrProgressActionListener ) progressListener ).onDonePhase( iPhase );
								if (oProgressUpdator != null)
										oProgressUpdator.stop();
                            }
                            return 0;
                        }
                    }

                    if ( OiixDebug.PRINT_MEMORY )
                    {
                        OiixDebug.printMemory( "After removing listed files from nodes : "
                                , System.currentTimeMillis() );
                    }
                    if ( OiixDebug.PRINT_TIME )
                    {
                        OiixDebug.printTime( "OiifwClusterCopyWCCE", "Number of remote nodes:"
                                + numRemoteNodes
                                + " After removing listed files from nodes :: " );
                    }
                }

                // Remove dirs listed in rmdirFile
                try
                {
                    // The rmdir, directory, file and inventory steps each sit in their own try, so
                    // when the user continues past a failure only that one step is lost.
                    rmFile = clusterLogger.getRmdirListFile();
                    file = new File( rmFile );
                    if ( file.length() > 0 )
                    {
                        if ( OiixDebug.PRINT_MEMORY )
                        {
                            OiixDebug.printMemory(
                                    "Before removing listed dirs from nodes : "
                                    , System.currentTimeMillis() );
                        }
                        if ( OiixDebug.PRINT_TIME )
                        {
                            OiixDebug.printTime( "OiifwClusterCopyWCCE",
                                    "Number of remote nodes:" + numRemoteNodes
                                            + " Before removing listed dirs from nodes :: "
                                             );
                        }

                        msg = OiixResourceBundle.getString(
                                "oracle.sysman.oii.oiir.OiirRuntimeRes", "OIIFW1031", msgArgs );
                        if ( progressListener != null )
                        {
                            progressListener.setStatus( msg );
                        }

                        OiipgClusterOps.removeListedDirsFromNodes( remoteNodes, rmFile );

                        if ( OiixDebug.PRINT_MEMORY )
                        {
                            OiixDebug.printMemory( "After removing listed dirs from nodes : "
                                    , System.currentTimeMillis() );
                        }
                        if ( OiixDebug.PRINT_TIME )
                        {
                            OiixDebug.printTime( "OiifwClusterCopyWCCE",
                                    "Number of remote nodes:" + numRemoteNodes
                                            + " After removing listed dirs from nodes :: "
                                             );
                        }
                    }
                }
                catch ( OiipgRemoteFileOperationException e )
                {
                    OiiolTextLogger.appendException(e);
                    // OiipgRemoteFileOperationException passes its brief message as the warning
                    // and its full message as log text, while OiipgRemoteOpsException supplies
                    // only a basic message and no log text.
                    if ( !warnUserWithAlert( e.getBriefMessage(), e.getMessage() ) )
                    {
                        if ( !m_bDeinstall )
                        {
                            ( ( OiifrProgressActionListener ) progressListener ).onDonePhase( iPhase );
							if (oProgressUpdator != null)
									oProgressUpdator.stop();
                        }
                        return 0;
                    }
                }
                catch ( OiipgRemoteOpsException e )
                {
                    OiiolTextLogger.appendException(e);
                    if ( !warnUserWithAlert( e.getBasicMessage(), null ) )
                    {
                        if ( !m_bDeinstall )
                        {
                            ( ( OiifrProgressActionListener ) progressListener ).onDonePhase( iPhase );
							if (oProgressUpdator != null)
									oProgressUpdator.stop();
                        }
                        return 0;
                    }
                }

                try
                {
                    // Transfer dirs listed in dirFile
                    String dirFile = clusterLogger.getDirListFile();
                    file = new File( dirFile );

                    if ( file.length() > 0 )
                    {
                        if ( OiixDebug.PRINT_MEMORY )
                        {
                            OiixDebug.printMemory(
                                    "Before transferring listed dirs to nodes : "
                                    , System.currentTimeMillis() );
                        }
                        if ( OiixDebug.PRINT_TIME )
                        {
                            OiixDebug.printTime( "OiifwClusterCopyWCCE",
                                    "Number of remote nodes:" + numRemoteNodes
                                            + " Before transferring listed dirs to nodes :");
                        }

                        msg = OiixResourceBundle.getString(
                                "oracle.sysman.oii.oiir.OiirRuntimeRes", "OIIFW1032", msgArgs );
                        if ( progressListener != null )
                        {
                            progressListener.setStatus( msg );
                        }

                        // Unlike the file list below, the directory transfer also receives the
                        // exclude list file.
                        OiipgClusterOps.transferListedDirsToNodes( remoteNodes, homeLoc,
                                dirFile, clusterLogger.getExcludeListFile() );
                        if ( OiixDebug.PRINT_MEMORY )
                        {
                            OiixDebug.printMemory( "After transferring listed dirs to nodes : "
                                    , System.currentTimeMillis() );
                        }
                        if ( OiixDebug.PRINT_TIME )
                        {
                            OiixDebug.printTime( "OiifwClusterCopyWCCE",
                                    "Number of remote nodes:" + numRemoteNodes
                                            + " After transferring listed dirs to nodes :");
                        }
                    }

                }
                catch ( OiipgRemoteFileOperationException e )
                {
                    OiiolTextLogger.appendException(e);
                    if ( !warnUserWithAlert( e.getBriefMessage(), e.getMessage() ) )
                    {
                        if ( !m_bDeinstall )
                        {
                            ( ( OiifrProgressActionListener ) progressListener ).onDonePhase( iPhase );
							if (oProgressUpdator != null)
									oProgressUpdator.stop();
                        }
                        return 0;
                    }
                }
                catch ( OiipgRemoteOpsException e )
                {
                    OiiolTextLogger.appendException(e);
                    if ( !warnUserWithAlert( e.getBasicMessage(), null ) )
                    {
                        if ( !m_bDeinstall )
                        {
                            ( ( OiifrProgressActionListener ) progressListener ).onDonePhase( iPhase );
							if (oProgressUpdator != null)
									oProgressUpdator.stop();
                        }
                        return 0;
                    }
                }

                try
                {
                    // Transfer files listed in copyFile
                    String copyFile = clusterLogger.getCopyListFile();
                    file = new File( copyFile );

                    if ( file.length() > 0 )
                    {
                        if ( OiixDebug.PRINT_MEMORY )
                        {
                            OiixDebug.printMemory(
                                    "Before transferring listed files to nodes : "
                                    , System.currentTimeMillis() );
                        }
                        if ( OiixDebug.PRINT_TIME )
                        {
                            OiixDebug.printTime( "OiifwClusterCopyWCCE",
                                    "Number of remote nodes:" + numRemoteNodes
                                            + " Before transferring listed files to nodes :");
                        }

                        msg = OiixResourceBundle.getString(
                                "oracle.sysman.oii.oiir.OiirRuntimeRes", "OIIFW1033", msgArgs );
                        if ( progressListener != null )
                        {
                            progressListener.setStatus( msg );
                        }

                        // Listed files are sent relative to homeLoc on each node, after their
                        // directories were transferred in the step above.
                        OiipgClusterOps.transferListedFilesToNodes( remoteNodes, homeLoc, copyFile );
                        if ( OiixDebug.PRINT_MEMORY )
                        {
                            OiixDebug.printMemory( "After transferring listed files to nodes : "
                                    , System.currentTimeMillis() );
                        }
                        if ( OiixDebug.PRINT_TIME )
                        {
                            OiixDebug.printTime( "OiifwClusterCopyWCCE",
                                    "Number of remote nodes:" + numRemoteNodes
                                            + " After transferring listed files to nodes :");
                        }
                    }

                }
                catch ( OiipgRemoteFileOperationException e )
                {
                    OiiolTextLogger.appendException(e);
                    if ( !warnUserWithAlert( e.getBriefMessage(), e.getMessage() ) )
                    {
                        if ( !m_bDeinstall )
                        {
                            ( ( OiifrProgressActionListener ) progressListener ).onDonePhase( iPhase );
							if (oProgressUpdator != null)
									oProgressUpdator.stop();
                        }
                        return 0;
                    }
                }
                catch ( OiipgRemoteOpsException e )
                {
                    OiiolTextLogger.appendException(e);
                    if ( !warnUserWithAlert( e.getBasicMessage(), null ) )
                    {
                        if ( !m_bDeinstall )
                        {
                            ( ( OiifrProgressActionListener ) progressListener ).onDonePhase( iPhase );
							if (oProgressUpdator != null)
									oProgressUpdator.stop();
                        }
                        return 0;
                    }
                }

                try
                {
                    // Transfer the home's inventory to nodes.
                    if ( !bRemoveAll )
                    {
                        // Skipped when the whole home is removed. It takes the home's index, asks
                        // the install area for that index's inventory location, and sends the
                        // location only when it is an existing local directory.
                        OiiiOracleHomeInfo homeInfo = instinv.getHomeWithLocation( homeLoc );
                        int homeIndex = homeInfo.getIndex();
                        String invDir = iAreaControl.getInventoryLocForHome( homeIndex );
                        invDir = OiixPathOps.getNativeForm( invDir );
                        File invDirFile = new File( invDir );
                        if ( invDirFile.isDirectory() )
                        // safety check
                        {
                            if ( OiixDebug.PRINT_MEMORY )
                            {
                                OiixDebug.printMemory(
                                        "Before copying OH/inventory to nodes : "
                                        , System.currentTimeMillis() );
                            }
                            if ( OiixDebug.PRINT_TIME )
                            {
                                OiixDebug.printTime( "OiifwClusterCopyWCCE",
                                        "Number of remote nodes:" + numRemoteNodes
                                                + "  Before copying OH/inventory to nodes :");
                            }

                            msg = OiixResourceBundle.getString(
                                    "oracle.sysman.oii.oiir.OiirRuntimeRes", "OIIFW1034",
                                    msgArgs );
                            if ( progressListener != null )
                            {
                                progressListener.setStatus( msg );
                            }

                            // The inventory directory is sent with the same exclude list as the
                            // home transfers.
                            OiipgClusterOps.transferDirToNodes( remoteNodes, invDir, clusterLogger.getExcludeListFile() );

                            if ( OiixDebug.PRINT_MEMORY )
                            {
                                OiixDebug.printMemory( "After copying OH/inventory to nodes : "
                                        , System.currentTimeMillis() );
                            }
                            if ( OiixDebug.PRINT_TIME )
                            {
                                OiixDebug.printTime( "OiifwClusterCopyWCCE",
                                        "Number of remote nodes:" + numRemoteNodes
                                                + "  After copying OH/inventory to nodes :");
                            }
                        }
                    }
                }
                catch ( OiipgRemoteFileOperationException e )
                {
                    OiiolTextLogger.appendException(e);
                    if ( !warnUserWithAlert( e.getBriefMessage(), e.getMessage() ) )
                    {
                        if ( !m_bDeinstall )
                        {
                            ( ( OiifrProgressActionListener ) progressListener ).onDonePhase( iPhase );
							if (oProgressUpdator != null)
									oProgressUpdator.stop();
                        }
                        return 0;
                    }
                }
                catch ( OiipgRemoteOpsException e )
                {
                    OiiolTextLogger.appendException(e);
                    if ( !warnUserWithAlert( e.getBasicMessage(), null ) )
                    {
                        if ( !m_bDeinstall )
                        {
                            ( ( OiifrProgressActionListener ) progressListener ).onDonePhase( iPhase );
							if (oProgressUpdator != null)
									oProgressUpdator.stop();
                        }
                        return 0;
                    }
                }

            }
            else
            { // update % complete
                // Bulk path: status OIIFW1029 is logged at detailed level and shown to the
                // listener, and the updater starts only when a listener exists.
                msg =
                        OiixResourceBundle.getString(
                                "oracle.sysman.oii.oiir.OiirRuntimeRes", "OIIFW1029", msgArgs );
                if ( OiiolTextLogger.getLogLevel() >= OiiolTextLogger.LOG_DETAILED )
                {
                    OiiolTextLogger.appendText( msg, OiiolTextLogger.LOG_DETAILED );
                }

                if ( progressListener != null )
                {

                    progressListener.setStatus( msg );
					if (oProgressUpdator != null)
							oProgressUpdator.start();
                }

                // Need to do bulk copy
                try
                {
                    if ( OiixDebug.PRINT_MEMORY )
                    {
                        OiixDebug.printMemory( "Before bulk copying OH : "
                                , System.currentTimeMillis() );
                    }
                    if ( OiixDebug.PRINT_TIME )
                    {
                        OiixDebug.printTime( "OiifwClusterCopyWCCE", "Number of remote nodes:"
                                + numRemoteNodes + " Before bulk copying OH : ");
                    }

                    // The whole home goes out in a single call, filtered by the exclude list built
                    // above.
                    OiipgClusterOps.transferDirToNodes( remoteNodes, homeLoc,clusterLogger.getExcludeListFile() );

                    if ( OiixDebug.PRINT_MEMORY )
                    {
                        OiixDebug.printMemory( "After bulk copying OH : "
                                , System.currentTimeMillis() );
                    }
                    if ( OiixDebug.PRINT_TIME )
                    {
                        OiixDebug.printTime( "OiifwClusterCopyWCCE", "Number of remote nodes:"
                                + numRemoteNodes + " After bulk copying OH : ");
                    }
                }
                catch ( OiipgRemoteFileOperationException e )
                {
                    // Here the exception is logged only at detailed level or higher, whereas the
                    // list path always logs it.
                    if ( OiiolTextLogger.getLogLevel() >= OiiolTextLogger.LOG_DETAILED )
                    {
                        OiiolTextLogger.appendException(e);
                    }

                    if ( !warnUserWithAlert( e.getBriefMessage(), e.getMessage() ) )
                    {
                        if ( !m_bDeinstall )
                        {
                            ( ( OiifrProgressActionListener ) progressListener ).onDonePhase( iPhase );
							if (oProgressUpdator != null)
									oProgressUpdator.stop();
                        }
                        return 0;
                    }
                }
                catch ( OiipgRemoteOpsException e )
                {
                    if ( OiiolTextLogger.getLogLevel() >= OiiolTextLogger.LOG_DETAILED )
                    {
                        OiiolTextLogger.appendException(e);
                    }

                    // argsErr pairs the home with the exclude list file name as arguments for
                    // message OUI-35003.
                    String[] argsErr = new String[2];
                    argsErr[0] = homeLoc;
                    argsErr[1] = clusterLogger.getExcludeListFile();

                    OiixResourceBundle.getString(
                            "oracle.sysman.oii.oiir.OiirRuntimeRes", "OUI-35003", argsErr );

                    if ( !warnUserWithAlert( e.getBasicMessage(), null ) )
                    {
                        if ( !m_bDeinstall )
                        {
                            ( ( OiifrProgressActionListener ) progressListener ).onDonePhase( iPhase );
							if (oProgressUpdator != null)
									oProgressUpdator.stop();
                        }
                        return 0;
                    }
                }
            }

            // Reached only when every step succeeded or the user continued past each failure; the
            // reset leaves empty lists for the next operation.
            clusterLogger.resetListFiles();

            if ( OiiolTextLogger.getLogLevel() >= OiiolTextLogger.LOG_DETAILED )
            {
                if ( !m_bDeinstall )
                {
                    OiiolTextLogger.appendText( "Done copying oracle home to remote nodes." , OiiolTextLogger.LOG_DETAILED);
                }
                else
                {
                    OiiolTextLogger.appendText( "Done removing oracle home files from remote nodes." , OiiolTextLogger.LOG_DETAILED);
                }
            }

			// Stops the updater before closing the phase, the same order used on the early-return
			// paths.
			if (oProgressUpdator != null)
					oProgressUpdator.stop();

            // Pairs with the onStartPhase call above; deinstall started no phase, so none is
            // closed.
            if ( !m_bDeinstall )
            {
                ( ( OiifrProgressActionListener ) progressListener ).onDonePhase( iPhase );
            }
            return 0;
        }

        else
        {
            // No remote nodes, or a shared CFS home: the list files are still reset so that no
            // stale entries remain.
            clusterLogger.resetListFiles();
            if ( OiiolTextLogger.getLogLevel() >= OiiolTextLogger.LOG_BASIC )
            {
                OiiolTextLogger
                        .appendText(
                                "This is a shared oracle home or remote nodes are null. No copy required.", OiiolTextLogger.LOG_BASIC);
            }

            return 0;
        }

    }

    /**
     *
     * @param exceptionMessage
     * @param logMsg
     * @return Returns true if the user wants to continue after the exception.
     */

    private boolean warnUserWithAlert( String exceptionMessage, String logMsg )
    {
        // externalize this message.
        String logFileName = OiiolTextLogger.getCurLogFileName();
        // The current log file name is the single argument of the suffix text appended to both
        // messages; silent mode uses key OIIFW12021 and interactive mode uses OIIFW1202.
        String[] args = new String[1];
        args[0] = logFileName;

        String warningMessage = "";
        String logMessage = null;
        if ( !OiicPullSession.isSilentMode() )
        {
            warningMessage = exceptionMessage + "\n"
                    + OiixResourceBundle.getString(
                            "oracle.sysman.oii.oiir.OiirRuntimeRes", "OIIFW1202", args );
        }
        else
        {
            warningMessage = exceptionMessage + "\n"
                    + OiixResourceBundle.getString(
                            "oracle.sysman.oii.oiir.OiirRuntimeRes", "OIIFW12021", args );
        }

        // A null logMsg leaves logMessage null, so the alert carries only the warning text.
        if ( logMsg != null )
        { // something was passed
            if ( !OiicPullSession.isSilentMode() )
            {
                logMessage = logMsg + "\n"
                        + OiixResourceBundle.getString(
                                "oracle.sysman.oii.oiir.OiirRuntimeRes", "OIIFW1202", args );
            }
            else
            {
                logMessage = logMsg + "\n"
                        + OiixResourceBundle.getString(
                                "oracle.sysman.oii.oiir.OiirRuntimeRes", "OIIFW12021", args );
            }
        }

        // The numeric arguments are passed to OiifmAlert.displayAlert unchanged. Only a result of
        // 2 counts as stop, and any other value continues.
        int userChoice =
                OiifmAlert.displayAlert(
                        OiixResourceBundle.getString( "S_WARNING" ), warningMessage, logMessage,
                        30, 3, 2, 10 );
        // if user decides to stop
        if ( userChoice == 2 )
        {
            // Stopping empties REMOTE_NODES, so a later doOperation sees a zero-length array and
            // takes the no-copy branch; ROOTSH_STATUS is also set to 0.
            String[] remoteNodes = new String[0];
            // Set remote nodes to none and remember that the remote operation failed.
            try
            {

                m_sessionCtx.setVarValue( "REMOTE_NODES", remoteNodes );
                Integer rootShStatus = new Integer( 0 );
                m_sessionCtx.setVarValue( "ROOTSH_STATUS", rootShStatus );

            }
            catch ( OiifbCancelException e )
            {
                // A failure to set either variable is only logged; the remote failure is still
                // recorded and false is still returned.
                OiiolTextLogger.appendException(e);
            }
            catch ( OiisVarSettingException e )
            {
                OiiolTextLogger.appendException(e);
            }
            // setRemoteOperationSuccess is static, but it is called only when the context holds a
            // session.
            OiicPullSession oSession = m_sessionCtx.getSession();
            if ( oSession != null )
            {
                OiicPullSession.setRemoteOperationSuccess( false );
            }
            return false;
        }
        // if user decides to continue with the install
        else
        { // return true
            // True tells doOperation to go on with the next step as if the failed one had
            // finished.
            return true;
        }
    }

    /*
     * Copies the precopy script named by the system property preCopyScript.install.loc
     * to the scratch path (oracle.installer.scratchPath) on each of the given nodes and
     * runs it there, optionally through the shell in preCopyScript.install.shellPath.
     * Nothing is done when oracle.installer.suppressPreCopyScript is set or the script
     * does not exist. When preCopyScript.install.runAsRoot is set, the user is asked
     * to run the script as root on the remote nodes; in silent mode the installer stops.
     * If running the script fails, the user may retry or stop.
     */
    private void runPreCopyScriptOnNodes( String[] nodes ) throws OiifbEndIterateException
    {
        // Boolean.getBoolean accepts "true" in any case; any other value, or an unset property,
        // lets the script run.
        if ( Boolean.getBoolean( "oracle.installer.suppressPreCopyScript" ) )
        {    	    	
            return;
        }

        String sPreCopyScriptLoc = System.getProperty( "preCopyScript.install.loc" );

        // An unset or blank location, or a path that does not exist locally, also means nothing is
        // copied or run.
        if ( ( null == sPreCopyScriptLoc ) || ( sPreCopyScriptLoc.trim().equals( "" ) ) )
            return;

        if ( !( new File( sPreCopyScriptLoc ).exists() ) )
            return;

        // at this point we know loc of the script
        String tempLoc = System.getProperty( "oracle.installer.scratchPath" );
        // The remote path keeps the script's file name under the scratch path. For example,
        // scratch /tmp/OraInstall and script /stage/precopy.sh give /tmp/OraInstall/precopy.sh on
        // every node.
        String sDest = OiixPathOps.concatPath( tempLoc, OiixPathOps.getFileName( sPreCopyScriptLoc ) );
        try
        {
            // Nodes are handled in order: the scratch directory is created on any node that lacks
            // it, and then the script is copied there.
            for ( int i = 0; i < nodes.length; i++ )
            {
                if ( !OiipgClusterOps.fileExistsOnNode( nodes[i], tempLoc ) )
                {
                    OiipgClusterOps.createDirInNode( nodes[i], tempLoc );
                }
                OiipgClusterOps.copyFileToNode( sPreCopyScriptLoc, nodes[i], sDest );
            }
        }
        catch ( OiipgRemoteOpsException re )
        {
            // A copy failure on any node is logged and ends the method without running anything;
            // nodes handled before the failure keep the copied script.
            OiiolTextLogger.appendException(re);
            return;
        }

        // The precopy script is now on the remote nodes; decide what to do with it.

        boolean retry;
        // With runAsRoot set, the installer does not run the script by itself unless the user
        // picks the run option below.
        if ( Boolean.getBoolean( "preCopyScript.install.runAsRoot" ) )
        {
            // we are not supposed to run this script
            if ( OiicPullSession.isSilentMode() )
            {
                OiiolTextLogger
                        .appendText( "Run the script as root in the remote nodes and run Installer again"
                                + "with -suppressPreCopyScript option " );
                OiiolTextLogger.appendText( "Exiting" );
                // Silent mode cannot ask the user to run the script as root, so the wizard
                // iteration ends here.
                throw new OiifbEndIterateException( "Run Installer after executing the precopy"
                        + "Script" );
            }
            else
            {
                // prompt
                String sNodes = OiixFunctionOps.implodeList( nodes, "," );
                String[] args = new String[2];
                args[0] = sDest;
                args[1] = sNodes;

                // The message names the remote script path and the comma-joined nodes, for example
                // "/tmp/OraInstall/precopy.sh" and "node2,node3".
                String msg =
                        MessageFormat.format(
                                OiixResourceBundle.getString( "S_PRECOPY_RAC_ROOT_MSG" ), args );

                // A result of 1 ends the method without running the script; any other result goes
                // on to the cancel handler.
                int retVal = OiifmAlert.displayAlert( OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
                        "S_WARNING" ), msg, 10, 5, 1, 10 );
                if ( 1 == retVal )
                    return;

                int buttons = 0;

                // buttons ends as 4 | 1 = 5, the two values the switch below handles.
                buttons |= 4;
                buttons |= 1;
                final OiicInstallCancelHandler cancel = 
                	OiicSessionInterfaceManager.getInterfaceManager()
                		.getInstallCancelHandler(buttons, "", 0);
                // Set the value retval=the action returned.
                int retval = cancel.doCancelOperation();
                // Depending on this value do stuff like Exiting the Installer.
                switch ( retval )
                {
                case 1: // the user cancelled the installation
                    OiiolTextLogger
                            .appendText( "Run installer with -suppressPreCopyScript option to"
                                    + "suppress the script execution" );
                    throw new OiifbEndIterateException( "Installation cancelled by the user" );
                case 4: // go on without running the script
                    return;
                // A result other than 1 or 4 falls through to run the script on the nodes.
                default: // Nothing to do.
                    break;
                }// switch

            }// if silentMode

        }// if runAsRoot

        // we are supposed to run the script, go ahead
        OiipgClusterRunCmd cmd = new OiipgClusterRunCmd( nodes );
        String sPreCopyScriptCmd;
        // With preCopyScript.install.shellPath set to /bin/sh, the command becomes "/bin/sh
        // /tmp/OraInstall/precopy.sh"; a blank or unset value runs sDest directly.
        String sShellPath = System.getProperty( "preCopyScript.install.shellPath" );
        if ( ( sShellPath != null ) && ( sShellPath.trim().length() > 0 ) )
        {
            sPreCopyScriptCmd = sShellPath + " " + sDest;
        }
        else
        {
            sPreCopyScriptCmd = sDest;
        }

        String sOHName = (String) m_sessionCtx.getVarValue("ORACLE_HOME_NAME");
        if (null == sOHName) sOHName = ""; 
        // For example, home name OraHome1 gives "OracleOUI_OraHome1_service", and a null name
        // gives "OracleOUI__service".
        String serviceName = "OracleOUI_"+ sOHName +"_service";
         // Runs the command once, and again each time the user picks retry after a failure.
         do
        {
            retry = false;

            try
            {
                // The command uses the copied script path sDest on the remote nodes.
                cmd.runAnyCmdOnNodes( sPreCopyScriptCmd, nodes, serviceName );

            }
            catch ( Exception re )
            {

                // error in running the scripts..
                retry = false;
                // Every exception from the run is treated alike; its detail goes to the log and
                // the user sees only this fixed text.
                String errorMsg = "Error in executing script: Cluster exception";
                OiiolTextLogger.appendException(re);

                // Silent mode cannot prompt, so a failed run ends the wizard iteration with
                // OiifbEndIterateException.
                if ( OiicPullSession.isSilentMode() )
                {
                    OiiolTextLogger.appendText( errorMsg );
                    OiiolTextLogger.appendText( "Exiting" );
                    throw new OiifbEndIterateException( "Execution of "
                            + "precopy script failed on remote nodes" );
                }

                // prepare to ask the user
                int buttonOps = 0;
                buttonOps = 0;
                // buttonOps ends as 2 | 4 = 6. The switch maps 2 to retry, 4 to continue without
                // the script, and 16 or 32 to ending the iteration.
                buttonOps |= 2;
                buttonOps |= 4;
                String prompt = errorMsg;
                // userInput starts at 0, so if building or showing the retry dialog throws, no
                // case matches and the loop ends as if the user had continued.
                int userInput = 0;
                try
                {
                    OiifbIRetry actionDlg = OiicSessionInterfaceManager.getInterfaceManager()
                            .getRetryHandler( prompt, buttonOps, 1 );
                    userInput = actionDlg.doModal();
                    actionDlg = null;
                    Thread.yield();
                }
                catch ( Exception e )
                {
                    OiiolTextLogger.appendException(e);
                }
                switch ( userInput )
                {
                case 2:
                    retry = true;
                    break;
                case 4:
                    retry = false;
                    break;
                case 16:
                    throw new OiifbEndIterateException( prompt );
                case 32:
                    throw new OiifbEndIterateException( prompt );

                }// switch

            }// catch

        }
        while ( retry );

    }// method runPreCopyScriptOnNodes

    /**
     * @see oracle.sysman.oii.oiif.oiifb.OiifbCondWizOperation#getNext()
     */
    @Override
    public int getNext()
    {

        // The index given at construction, returned whatever doOperation did.
        return m_nextInd;
    }

    @Override
    public String getName()
    {

        // Uses the runtime class name, so a subclass reports its own name.
        return getClass().getName();
    }

    /**
     * Holds no resources of its own, so there is nothing to release.
     */
    @Override
    public void dispose()
    {

    }
    
    /**
     * Gives the base copy time for the progress estimate. A fixed time from a system property can
     * replace the measured time, and a node factor of at most 1 scales it, rounding up. For
     * example, 300000 ms with a factor of 0.5 gives 150000, and a factor of 3 is capped to 1,
     * giving 300000.
     */
    private long computeEstimatedTimeForNode(long lLocalInstallTime, int nNodes) {
    	
    	// lLocalInstallTime is with local computation
    	String sEstimatedRemoteFileCopyNodeFactor = 
				System.getProperty(
							"oracle.installer.remote.fileCopyTimeEstimateNodeFactor", "1");
    	
    	// Float.parseFloat throws NumberFormatException for a non-numeric factor, and that
    	// exception propagates out of doOperation.
    	double dFactor = Math.min(Float.parseFloat(sEstimatedRemoteFileCopyNodeFactor), 1.0);
    	
    	// Long.getLong falls back to lLocalInstallTime when
    	// oracle.installer.remote.fileCopyTimeEstimate is unset or not a valid long.
    	return (long) Math.ceil(Long.getLong("oracle.installer.remote.fileCopyTimeEstimate", lLocalInstallTime)
    			* dFactor);
    }

}
