package oracle.sysman.oii.oiif.oiifb;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.text.MessageFormat;
import java.util.Arrays;
import java.util.Vector;

import oracle.sysman.emCfg.client.CfwClient;
import oracle.sysman.emCfg.client.CfwProgressMonitor;
import oracle.sysman.emCfg.client.CfwSession;
import oracle.sysman.emCfg.common.CfwException;
import oracle.sysman.emCfg.common.IAction;
import oracle.sysman.emCfg.common.IActionReference;
import oracle.sysman.emCfg.common.IActionState;
import oracle.sysman.emCfg.common.IActionStateReference;
import oracle.sysman.emCfg.common.IActionStepState;
import oracle.sysman.emCfg.common.IActionStepStateReference;
import oracle.sysman.emCfg.common.IAggregate;
import oracle.sysman.emCfg.common.IAggregateReference;
import oracle.sysman.emCfg.common.IMicroStepState;
import oracle.sysman.emCfg.common.IMicroStepStateReference;
import oracle.sysman.emCfg.common.IParameter;
import oracle.sysman.emCfg.common.IParameterReference;
import oracle.sysman.emCfg.common.IPlugInInvocationState;
import oracle.sysman.emCfg.types.ActionStatus;
import oracle.sysman.emCfg.types.ActionType;
import oracle.sysman.emCfg.types.MicroStepStatus;
import oracle.sysman.oii.oiic.OiicInstPostActionsPhase;
import oracle.sysman.oii.oiic.OiicInstallSession;
import oracle.sysman.oii.oiic.OiicInstaller;
import oracle.sysman.oii.oiic.OiicPullSession;
import oracle.sysman.oii.oiic.OiicSilentInterfaceManager;
import oracle.sysman.oii.oiif.oiifm.OiifmGraphicConfigPageHandler;
import oracle.sysman.oii.oiif.oiifp.OiifpAutoConfigPanel;
import oracle.sysman.oii.oiif.oiifp.OiifpConfigTablePanel;
import oracle.sysman.oii.oiif.oiifr.OiifrProgressActionListener;
import oracle.sysman.oii.oiif.oiifw.OiifwAutoConfigWCDE;
import oracle.sysman.oii.oiii.OiiiInstallAreaControl;
import oracle.sysman.oii.oiio.oiiol.OiiolTextLogger;
import oracle.sysman.oii.oiix.OiixCFOps;
import oracle.sysman.oii.oiix.OiixDebug;
import oracle.sysman.oii.oiix.OiixOraparam;
import oracle.sysman.oii.oiix.OiixResourceBundle;

/**
 * This class is the controller between OUI and CF. It performs the following
 * job 1. launches the aggregate for perform action 2. receives all the progress
 * events from CF and updates the status of the tools. 3. Interacts with the
 * graphic config page and the registered config action handler.
 */

public class OiifbConfigController
{

    // constants to be used with the return value methods.
    public static final int TOOLS_SUCCEEDED = 0;
    public static final int TOOLS_FAILED = 1;
    public static final int TOOLS_SKIPPED = 3;

    private static boolean CFGDEBUG = true; // flag

    private static final String COMMAND = "Command = ";
    private static final String OUICA = "OUICA";
    // Following constants are used to match the parameters of OUICA.
    private static final String OUICA_TIMESTAMP = "OUICA_TIMESTAMP";
    private static final String OUICA_LOGDIR = "OUICA_LOGDIR";
    private static final String OUICA_CLASSPATH = "OUICA_CLASSPATH";

    private static final String JLIB = "jlib";

    private static final String ORAINSTALLER_JAR = "OraInstaller.jar";

    private static final String OUICA_JAR = "ouica.jar";

    private static final String XMLPARSERV2_JAR = "xmlparserv2.jar";

    private static final String SRVM_JAR = "srvm.jar";

    private static final String BIN = "bin";

    private static final boolean s_debug = (new Boolean(
        System.getProperty("oracle.installer.debug", "false"))).booleanValue();

    /**
     * Switch to control logging the configuration tool plugin arguments in the
     * install log.
     */
    private static final boolean s_logConfigArgs = (new Boolean(
        System.getProperty("oracle.installer.logConfigArgs", "true"))).booleanValue();

    private static String m_sOuiCaActionType = "custom:OuiCA"; // OuiCaActionType

    private static final int TOOL_TYPE_RECOMMENDED = 101;

    private static final int TOOL_TYPE_OPTIONAL = 102;

    private static final int TOOL_TYPE_RECOMMENDED_AND_OPTIONAL = 103;

    private OiicInstPostActionsPhase m_postActionsPhase;

    private boolean m_bSkipRemainingTools;

    private OiifpAutoConfigPanel m_wizPanel;

    private OiifmGraphicConfigPageHandler m_graphicConfigPageHandler;

    private OiicPullSession m_pullSession;

    private boolean m_recommendedToolFailed = false;

    private boolean m_optionalToolFailed = false;

    private boolean m_recommendedToolSkipped = false;

    private boolean m_optionalToolSkipped = false;

    private boolean m_bStop = false;

    private boolean m_bSkipAllConfigTools = !Boolean.getBoolean("oracle.installer.config");

    private boolean bOUICARunning = false;

    private boolean bActionEnded = false;

    private IAction m_aCurrentAction;

    private CFPrintStream outStream;

    private String sTxtAreaContents = null;

    // Collecting the selected config tools that are chosen by the user
    private Vector selectedTools = new Vector();

    private CfwSession session;

    private CfwClient c;

    private IAggregate m_aggregate;

    private IAggregateReference m_aggRef;

    private MyProgress progressListener;

    private String m_sFailedSkippedToolsInfo = "";

    private boolean ranOUICA = false;

    private int actionState = TOOLS_FAILED;

    private OiicSilentInterfaceManager m_silentManager;

    private boolean isSilentInstall = false;

    private boolean isDeinstall = false;

    private boolean isSilentDeinstall = false;

    private CFStreamThread m_StreamThread = new CFStreamThread();

    private Object m_lock = new Object();

    // flag to ignore the action end events while we run all the
    // recommended tools first for a given action and then perform all the
    // optional tools. We don't want to call the ui updation more then one
    // time.
    private boolean m_bIgnoreActionEvents = false;

    /**
     * Listener which will be interested in the progress of deinstall tool
     * execution
     */
    private OiifrProgressActionListener m_oDeinstallListener;

    private int currentLength = -1;

    private boolean m_bBlocking = true;

    private static char RETURN = '\r';

    private static char ZERO = '\u0000';

    private static char NEWLINE = '\n';

    private boolean isSilentExecution = false;

    /**
     * config action handler which will perform actions according to its
     * implementation.
     */
    private OiifbIConfigActionHandler oCfgActionHandler = null;


    /**
     * Constructs an OiifbConfigController
     */
    public OiifbConfigController()
    {

    }


    /**
     * Constructs an OiifbConfigController
     * 
     * @param gch
     *            OiifmGraphicConfigPageHandler the graphical config page
     *            handler
     * @param bSkipAllConfigTools
     *            boolean whether or not the configuration tools are to be
     *            skipped
     * @param wizPanel
     *            OiifpAutoConfigPanel the wizard panel
     * @param wizElem
     *            OiifwAutoConfigWCDE the config page element
     * @param postActionsPhase
     *            OiicInstPostActionsPhase the post installation actions
     */
    public OiifbConfigController(OiifmGraphicConfigPageHandler gch,
        boolean bSkipAllConfigTools, OiifpAutoConfigPanel wizPanel, OiifwAutoConfigWCDE wizElem,
        OiicInstPostActionsPhase postActionsPhase)
    {
        m_bSkipRemainingTools = bSkipAllConfigTools;
        m_wizPanel = wizPanel;
        m_graphicConfigPageHandler = gch;
        m_pullSession = wizElem.getInstallSession();
        m_postActionsPhase = postActionsPhase;
    }


    /**
     * Initializes the OiifbConfigController for silent mode execution of
     * configuration tools
     * 
     * @param sch
     *            OiicSilentInterfaceManager the silent interface control
     * @param bSkipAllConfigTools
     *            boolean whether or not the configuration tools are to be
     *            skipped
     * @param postActionsPhase
     *            OiicInstPostActionsPhase the post installation actions
     * @param pullSession
     *            OiicPullSession the installation pull session
     */
    public void initialize(OiicSilentInterfaceManager sch, boolean bSkipAllConfigTools,
        OiicInstPostActionsPhase postActionsPhase, OiicPullSession pullSession)
    {

        printDebugMessages("Initializing for silent execution of configuration tools");

        m_silentManager = sch;
        m_bSkipRemainingTools = bSkipAllConfigTools;
        m_postActionsPhase = postActionsPhase;
        m_pullSession = pullSession;

        // setting the field isSilentInstall only when all the member
        // variables are initialized
        isSilentInstall = true;

        printDebugMessages("Initialization done");
    }


    /**
     * Initializes the OiifbConfigController for deinstall execution of
     * configuration tools
     * 
     * @param isSilent
     *            it to know whether this is a silent mode deinstall
     * @param oAggregate
     *            The aggregate
     * @param oSession
     *            The CF Session
     */
    public void initializeForDeinstall(boolean isSilent, IAggregate oAggregate, CfwSession oSession)
    {

        if (isSilent)
            printDebugMessages("Initializing for silent deinstall mode execution of configuration tools");
        else
            printDebugMessages("Initializing for deinstall mode execution of configuration tools");

        isDeinstall = true;
        isSilentDeinstall = isSilent;
        m_aggregate = oAggregate;
        printDebugMessages("Aggregate for deinstall mode :" + oAggregate.getSelfID());
        session = oSession;

        printDebugMessages("Initializing done");

    }


    /**
     * Initializes the OiifbConfigController for UI mode execution of
     * configuration tools
     * 
     * @param gch
     *            OiifmGraphicConfigPageHandler the graphical config page
     *            handler
     * @param bSkipAllConfigTools
     *            boolean whether or not the configuration tools are to be
     *            skipped
     * @param wizPanel
     *            OiifpAutoConfigPanel the wizard panel
     * @param wizElem
     *            OiifwAutoConfigWCDE the config page element
     * @param postActionsPhase
     *            OiicInstPostActionsPhase the post installation actions
     */

    public void initialize(OiifmGraphicConfigPageHandler gch, boolean bSkipAllConfigTools,
        OiifpAutoConfigPanel wizPanel, OiifwAutoConfigWCDE wizElem,
        OiicInstPostActionsPhase postActionsPhase)
    {

        printDebugMessages("Initializing for UI execution of configuration tools");

        m_bSkipRemainingTools = bSkipAllConfigTools;
        m_wizPanel = wizPanel;
        m_graphicConfigPageHandler = gch;
        m_pullSession = wizElem.getInstallSession();

        m_postActionsPhase = postActionsPhase;

        // made this code to the last, so as to set it only when
        // all the memeber variable is initialized
        isSilentInstall = false;
        printDebugMessages("Initializing done");
    }


    /**
     * Registers the handler for the config actions raised by this controller.
     * 
     * @param oHandler
     *            the handler interested in the config actions
     */
    public void registerConfigActionHandler(OiifbIConfigActionHandler oHandler)
    {

        oCfgActionHandler = oHandler;

    }


    /**
     * Initializes the OiifbConfigController for config tools execution during
     * additional utilities
     * 
     * @param isSilent
     *            it to know whether this is a silent mode execution
     * @param oAggregate
     *            The aggregate
     * @param oSession
     *            The CF Session
     */
    public void initializeForAdditionalUtilityExecution(boolean isSilent, IAggregate oAggregate,
        CfwSession oSession, OiicPullSession pullSession)
    {

        printDebugMessages("Initializing for execution of configuration tools for Additional Utility");

        m_aggregate = oAggregate;
        session = oSession;
        isDeinstall = false;
        isSilentDeinstall = false;
        isSilentInstall = false;
        isSilentExecution = isSilent;
        m_wizPanel = null;
        m_pullSession = pullSession;
    }


    /**
     * Launches the configuration tools via cfw for Additional Utilities
     * execution
     * 
     * @param oActionType
     *            the config action type
     * @param bRetry
     *            whether to retry or not
     * @param pluginList
     *            the plugin list to be executed
     * @return the return value of the execution
     */
    public int launchConfigToolsForAdditionalUtilityExecution(ActionType oActionType,
        boolean bRetry, IMicroStepStateReference[] pluginList)
    {
        printDebugMessages(" launchConfigToolsForAdditionalUtilityExecution start");
        int nRetVal = TOOLS_FAILED;
        m_bStop = false;
        bOUICARunning = false;
        bActionEnded = false;
        actionState = TOOLS_FAILED;

        try
        {
            launchAggregatesForAdditionalUtil(oActionType, bRetry, pluginList);
        }
        catch (CfwException e)
        {
            // even if we got an exception, we should call the cancelled state.
            // so setting bActionEnded to true
            bActionEnded = true;
            OiiolTextLogger.appendException(e);
        } // end of catch
        nRetVal = actionState;

        // Saving the Actions
        if (null != session)
        {
            OiixCFOps.letCFSaveConfigInfo(session);
        }
        // end
        printDebugMessages(" launchConfigToolsForAdditionalUtilityExecution end with return value"
            + nRetVal);
        return nRetVal;
    }


    /**
     * Launches the configuration tools via cfw for Additional Utilities
     * execution
     * 
     * @param oActionType
     *            the config action type
     * @param bRetry
     *            whether to retry or not
     * @param pluginList
     *            the plugin list to be executed
     * @throw CfwException
     */
    private void launchAggregatesForAdditionalUtil(ActionType oActionType, boolean bRetry,
        IMicroStepStateReference[] pluginList) throws CfwException
    {
        printDebugMessages("launchAggregatesForAdditionalUtil start");

        // register streams.
        outStream = new CFPrintStream();
        PrintStream ps = new PrintStream(outStream);
        session.registerStreams(ps, System.err);

        IAggregate agg = null;
        agg = m_aggregate;
        m_aggRef = OiixCFOps.getAggregateReference(session, m_aggregate.getSelfID());
        progressListener = new MyProgress(session, m_aggRef, this, false, true);
        agg.addProgressListener(progressListener);
        progressListener.setOUICA(false);
        m_aCurrentAction = OiixCFOps.getAction(m_aggregate, oActionType);

        if (null != m_aCurrentAction)
        {
            agg.performAction(true, isSilentExecution, bRetry, true, pluginList, oActionType);
        }
        else
        {
            // setting the flag bActionEnded to true, as there is no action to
            // perform and that would lead to a hang
            bActionEnded = true;
        }
        printDebugMessages("launchAggregatesForAdditionalUtil end");
    }


    /**
     * Launches the configuration tools addressing deinstallation of products
     */
    public void launchConfigToolsForDeinstall(OiifrProgressActionListener deinstProgressListener)
    {
        printDebugMessages(" launchConfigToolsForDeinstall start");

        // Getting the Drastic action
        ActionType at = ActionType.PURGING_DRASTIC;
        IAction action = null;
        if (m_aggregate != null)
        {
            action = OiixCFOps.getAction(m_aggregate, at);
        }
        // end
        if (action != null)
        {
            try
            {
                m_bStop = false;
                bOUICARunning = false;
                bActionEnded = false;
                actionState = TOOLS_FAILED;
                m_sFailedSkippedToolsInfo = "";
                m_recommendedToolFailed = false;
                m_optionalToolFailed = false;
                m_optionalToolSkipped = false;
                m_recommendedToolSkipped = false;

                String sStartOfToolsMsg = OiixResourceBundle.getString("S_LOG_BEGIN_TOOLS");

                OiiolTextLogger.appendText(sStartOfToolsMsg);

                // register streams.
                outStream = new CFPrintStream();
                PrintStream ps = new PrintStream(outStream);
                session.registerStreams(ps, System.err);

                m_oDeinstallListener = deinstProgressListener;
                MyProgress progressListener = new MyProgress(session, null, this, false, false);
                m_aggregate.addProgressListener(progressListener);
                m_aggregate.performAction(true, isSilentDeinstall, false, false, at);
            }
            catch (CfwException ce)
            {
                OiiolTextLogger.appendText(ce.getMessage());
                printDebugMessages("CfwException got ", ce);
            }

        }
        else
        {
            printDebugMessages("There is no Purging:Drastic type");
            OiiolTextLogger.appendText("no Purging:Drastic type of Action found by CF");
        }

        printDebugMessages(" launchConfigToolsForDeinstall end");
    }


    /**
     * Launches the configuration tools via cfw for silent execution. It calls
     * the launchAggregatesForSilent() method once everything is set
     * 
     * @return TOOLS_FAILED || TOOLS_SUCCEEDED || TOOLS_SKIPPED
     */
    public int launchConfigToolsForSilent()
    {
        printDebugMessages(" launchConfigToolsForSilent start");
        int nRetVal = TOOLS_FAILED;

        if (!m_bSkipRemainingTools)
        {

            m_bStop = false;
            bOUICARunning = false;
            bActionEnded = false;
            actionState = TOOLS_FAILED;
            m_sFailedSkippedToolsInfo = "";
            m_recommendedToolFailed = false;
            m_optionalToolFailed = false;
            m_optionalToolSkipped = false;
            m_recommendedToolSkipped = false;

            try
            {
                launchAggregatesForSilent();
            }
            catch (CfwException e)
            {
                // even if we got an exception, we should call the cancelled
                // state.
                // so setting bActionEnded to true
                bActionEnded = true;
                OiiolTextLogger.appendException(e);
            } // end of catch
            nRetVal = actionState;

            if ((nRetVal == TOOLS_FAILED) && m_pullSession.isInstallMode())
            {
                ranOUICA = true;
            } // end if
        }
        else
        {
            // 6 marks the tools as skipped
            m_silentManager.setAllToolStatus(6);
            nRetVal = TOOLS_SKIPPED;
        } // end if

        // Saving the Actions
        if (null != session)
        {
            OiixCFOps.letCFSaveConfigInfo(session);
        }
        // end

        printDebugMessages(" launchConfigToolsForSilent end with return value" + nRetVal);
        return nRetVal;
    }


    /**
     * Launches the configuration tools via cfw. It calls the
     * launchAggregates(boolean bRetry) method once everything is set
     * 
     * @param bRetry
     *            boolean whether or not to retry
     * @return TOOLS_FAILED || TOOLS_SUCCEEDED || TOOLS_SKIPPED
     */
    public int launchConfigTools(boolean bRetry)
    {
        printDebugMessages(" launchConfigTools start");
        selectedTools = m_graphicConfigPageHandler.getSelectedTools();
        int nRetVal = TOOLS_FAILED;
        long lTime = 0;
        boolean isDebugTMD = (OiixDebug.PRINT_TIME || OiixDebug.PRINT_MEMORY || OiixDebug.PRINT_DISKUSAGE);
        Vector vVolumeInfo = null;
        String sStartOfToolsMsg = OiixResourceBundle.getString("S_LOG_BEGIN_TOOLS");
        OiiolTextLogger.appendText(sStartOfToolsMsg);

        m_wizPanel.setStopAllowed(true); // Immedietly activate
        // Stop button when starting
        // the config tools
        m_wizPanel.setRunAllowed(false); // Deactivate retry button
        // when starting the config tools
        boolean bSkipRemainingTools = false;
        if (bRetry)
        {
            if (m_bSkipAllConfigTools)
            {
                bSkipRemainingTools = false;
            }
            else
            {
                bSkipRemainingTools = false;
            } // end if
        }
        else
        {
            if (m_bSkipAllConfigTools || m_bSkipRemainingTools)
            {
                bSkipRemainingTools = true;
            }
            else
            {
                bSkipRemainingTools = false;
            } // end if
        } // end if

        m_graphicConfigPageHandler.getToolCount();

        if (!bSkipRemainingTools)
        {
            m_bStop = false;
            bOUICARunning = false;
            bActionEnded = false;

            outStream = new CFPrintStream();
            actionState = TOOLS_FAILED;

            m_sFailedSkippedToolsInfo = "";
            m_recommendedToolFailed = false;
            m_optionalToolFailed = false;
            m_recommendedToolSkipped = false;
            m_optionalToolSkipped = false;

            try
            {
                launchAggregates(bRetry);
            }
            catch (CfwException e)
            {
                // even if we got an exception, we should call the cancelled
                // state.
                // so setting bActionEnded to true
                bActionEnded = true;
                OiiolTextLogger.appendException(e);
            } // end of catch

            nRetVal = actionState;

            if ((nRetVal == TOOLS_FAILED) && m_pullSession.isInstallMode())
            {
                ranOUICA = true;
            } // end if
        }
        else
        {
            int iToolCount = m_graphicConfigPageHandler.getToolCount();
            if (iToolCount > 0)
            {
                for (int i = 0; i < iToolCount; i++)
                {
                    OiifbConfigToolInfo toolInfo = m_wizPanel.getToolInfo(i);
                    // status 6 marks the tool as skipped
                    m_wizPanel.setStatus(toolInfo.getToolName(), toolInfo.getOraHome(), toolInfo
                        .getTopLevelCompName(), toolInfo.getAggrName(), toolInfo.getActionID(),
                        toolInfo.getStepIndex(), toolInfo.getMicroStepIndex(),
                        6, null, "");
                    m_sFailedSkippedToolsInfo += (toolInfo.getToolName() + "\n");
                    // tool type 0 is recommended, 1 is optional
                    if (toolInfo.getToolType() == 0)
                    {
                        m_recommendedToolSkipped = true;
                    }
                    else if (toolInfo.getToolType() == 1)
                    {
                        m_optionalToolSkipped = true;
                    }

                }
                m_wizPanel.setStopAllowed(false); // Deactivate
                // Stop button when
                // stoping the config
                // tools
                nRetVal = TOOLS_SKIPPED;
            } // end if
        } // end if

        // Saving the Actions
        if (null != session)
        {
            OiixCFOps.letCFSaveConfigInfo(session);
        }
        // end
        printDebugMessages(" launchConfigTools end with return value " + nRetVal);
        return nRetVal;

    }


    public void onStop()
    {
        if (!bActionEnded)
        {
            m_bStop = true;
            m_wizPanel.setRunAllowed(true);
            m_wizPanel.setStopAllowed(false);
            if (null != m_aCurrentAction)
            {
                try
                {
                    m_aCurrentAction.cancel(m_bBlocking);
                }
                catch (CfwException ce)
                {
                    OiiolTextLogger.appendException(ce);
                }
                catch (Exception e)
                {
                    OiiolTextLogger.appendException(e);
                }
            }
            // end if
        }
    }


    public synchronized void OuiCAactionStart(IActionStateReference actionID,
        IActionStepStateReference[] items) throws CfwException
    {
        bOUICARunning = true;
    }


    public synchronized void OuiCAactionEnd(IActionStateReference actionID, int actState)
        throws CfwException
    {
        bOUICARunning = false;
    }


    public synchronized void actionStart(IActionStateReference actionID,
        IActionStepStateReference[] items) throws CfwException
    {
        if (OiixDebug.PRINT_MEMORY || OiixDebug.PRINT_TIME)
        {
            OiixDebug.printConfigDebugTMDMesages("Start of launching config tools ", System
                .currentTimeMillis(), 0, m_pullSession.getVolumeInfo());
        }

        printDebugMessages(" actionStart event received from config fw , actionID.getSelfID() = "
            + actionID.getSelfID());

        bActionEnded = false;

        // Thread Logic.
        m_StreamThread = new CFStreamThread();
        m_StreamThread.startListening();
        Thread th = new Thread(m_StreamThread);
        th.start();
        // Thread logic end.
    }


    public synchronized void actionEnd(IActionStateReference actionID, int actState)
        throws CfwException
    {
        if (OiixDebug.PRINT_MEMORY || OiixDebug.PRINT_TIME)
        {
            OiixDebug.printConfigDebugTMDMesages("End of launching config tools ", System
                .currentTimeMillis(), System.currentTimeMillis(), m_pullSession.getVolumeInfo());
        }
        printDebugMessages(" actionEnd event received from config fw , actionID.getSelfID() = "
            + actionID.getSelfID() + " action State = " + actState);

        if (actState == TOOLS_SUCCEEDED)
        {
            printDebugMessages("Action state is TOOLS SUCCEEDED");
            actionState = TOOLS_SUCCEEDED;
            OiiolTextLogger.appendText("All the tools have been executed Successfully");
        } // end if

        // Thread Logic.
        m_StreamThread.stopListening();
        // Thread logic end.

        // Here, we are doing setStatus for all the tools in case somebody calls
        // the stop
        // sometime in between the tool execution
        if (m_bStop)
        {

            printDebugMessages("The stop has been called while executing the tools");
            if (!isSilentInstall && !isDeinstall) // means UI mode only
            {
                int iToolCount = m_graphicConfigPageHandler.getToolCount();
                if (iToolCount > 0)
                {

                    printDebugMessages("Setting the status of the tools to cancelled whichever wasn't executed yet");
                    for (int i = 0; i < iToolCount; i++)
                    {

                        OiifbConfigToolInfo toolInfo = m_wizPanel.getToolInfo(i);

                        // statuses: 3 succeeded, 4 failed, 5 cancelled, 6 skipped
                        if ((toolInfo.getToolStatus() != 4)
                            && (toolInfo.getToolStatus() != 6)
                            && (toolInfo.getToolStatus() != 3)
                            && (null != m_wizPanel))
                            m_wizPanel.setStatus(toolInfo.getToolName(), toolInfo.getOraHome(),
                                toolInfo.getTopLevelCompName(), toolInfo.getAggrName(), toolInfo
                                    .getActionID(), toolInfo.getStepIndex(), toolInfo
                                    .getMicroStepIndex(), 5,
                                "Tools Cancelled \n", "");
                    } // end for
                } // end if
            } // end if

            // set the status to tools failed as the tools can be retried
            printDebugMessages("Action state is TOOLS FAILED");
            actionState = TOOLS_FAILED;
            // end
        } // end if

        if (!m_bIgnoreActionEvents || (m_bIgnoreActionEvents && (actionState == TOOLS_FAILED)))
        {
            if (!isSilentInstall && !isDeinstall)
            { // means UI mode only
                printDebugMessages("It is not a silent install and not a deinstall session,\n so trying to have the UI updation done by calling GraphicConfigPageHandler.handleActionEnd()");
                if (null != m_graphicConfigPageHandler)
                {
                    m_graphicConfigPageHandler.handleActionEnd();
                } // end if
            } // end if
        } // end if

        printDebugMessages("Trying to close the output stream");
        try
        {
            if (null != outStream)
            {
                outStream.close();
            }
        }
        catch (Exception ie)
        {
            OiiolTextLogger.appendException(ie);
        } // end catch

        if (!m_bIgnoreActionEvents || (m_bIgnoreActionEvents && (actionState == TOOLS_FAILED)))
        {
            bActionEnded = true;
        } // end if
    }


    public void handlePlugInStart(String sPlugInID, String oraHomeName, String toplevelName,
        String compName, String actionName, String stepIdx, String microStepIdx, String sCmdArg)
    {
        printDebugStartMessages(sPlugInID);
        printDebugMessages("handlePlugInStart event called with " + "\nplugin id = " + sPlugInID
            + " " + "\noracle home = " + oraHomeName + " " + "\ntop level comp name = "
            + toplevelName + " " + "\ncomp name = " + compName + " " + "\naction name = "
            + actionName + " " + "\nstep index = " + stepIdx + " " + "\nmicro step index = "
            + microStepIdx + " " + "\ncommand with arg = " + sCmdArg);

        // set the status, 1 marks the tool as running
        if (!isSilentInstall && !isDeinstall && (null != m_wizPanel))
        {
            m_wizPanel.setStatus(sPlugInID, oraHomeName, toplevelName, compName, actionName,
                stepIdx, microStepIdx, 1, null, sCmdArg + "\n");
        } // end if

        if (isDeinstall && (null != m_oDeinstallListener))
        {
            m_oDeinstallListener.setStatus(MessageFormat.format(OiixResourceBundle.getString(
                "oracle.sysman.oii.oiir.OiirRuntimeRes", "S_LOG_DEINSTALL_CONFIG_TOOL_START"),
                new Object[]
                {
                    sPlugInID
                }));
        } // end if

        if (null != oCfgActionHandler)
        {
            oCfgActionHandler.setStatus(sPlugInID, oraHomeName, toplevelName, compName, actionName,
                stepIdx, microStepIdx, 1, null, (sCmdArg + "\n"));
        } // end if
        OiiolTextLogger.appendText(sCmdArg + "\n");

        // thread logic.
        m_StreamThread.startOutput();
    }


    public void handlePlugInEnd(String sPlugInID, String oraHomeName, String toplevelName,
        String compName, String actionName, String stepIdx, String microStepIdx, int iStatus,
        String sMsg, String sCmdArg)
    {
        m_StreamThread.stopOutput();
        printDebugMessages("handlePlugInEnd event called with " + "\nplugin id = " + sPlugInID
            + " " + "\noracle home = " + oraHomeName + " " + "\ntop level comp name = "
            + toplevelName + " " + "\ncomp name = " + compName + " " + "\naction name = "
            + actionName + " " + "\nstep index = " + stepIdx + " " + "\nmicro step index = "
            + microStepIdx + " " + "\ncommand with arg = " + sCmdArg + " " + "\n msg = " + sMsg);

        // get the stream contents.
        String toWrite = "";
        synchronized (m_lock)
        {
            int iStreamLength = outStream.getLength();
            char[] cStreamChars = outStream.getChars(0, iStreamLength);
            if (null != cStreamChars)
            {
                toWrite = String.valueOf(cStreamChars);
                toWrite = formatNewlines(toWrite);
                currentLength = iStreamLength;
                cStreamChars = null;
            }
        } // end sync
        printDebugStopMessages(sPlugInID);

        // check if ui install or silent install config
        // statuses: 3 succeeded, 4 failed, 5 cancelled
        if (isSilentInstall && !isDeinstall)
        { // If it is a silent install, then
            // only update the status for the silent install
            printDebugMessages("setting the status for silent install configuration ");
            String resMsg = getResourceMessage(iStatus);
            switch (iStatus)
            {
                case 3:
                {
                    if (null != m_silentManager)
                    {
                        m_silentManager.setStatus(sPlugInID, oraHomeName, toplevelName, compName,
                            actionName, stepIdx, microStepIdx, 3,
                            sCmdArg);
                    } // end if
                    if (null != oCfgActionHandler)
                    {
                        oCfgActionHandler.setStatus(sPlugInID, oraHomeName, toplevelName, compName,
                            actionName, stepIdx, microStepIdx, 3,
                            null, sCmdArg + "\n");
                    } // end if ()
                    break;
                } // end of success
                case 4:
                {
                    if (null != m_silentManager)
                    {
                        m_silentManager.setStatus(sPlugInID, oraHomeName, toplevelName, compName,
                            actionName, stepIdx, microStepIdx, 4,
                            sCmdArg);
                    }
                    if (null != oCfgActionHandler)
                    {
                        oCfgActionHandler.setStatus(sPlugInID, oraHomeName, toplevelName, compName,
                            actionName, stepIdx, microStepIdx, 4,
                            null, sCmdArg + "\n");
                    } // end if ()
                    break;
                } // end of failed
                case 5:
                {
                    if (null != m_silentManager)
                    {
                        m_silentManager.setStatus(sPlugInID, oraHomeName, toplevelName, compName,
                            actionName, stepIdx, microStepIdx, 5,
                            sCmdArg);
                    } // end if
                    if (null != oCfgActionHandler)
                    {
                        oCfgActionHandler.setStatus(sPlugInID, oraHomeName, toplevelName, compName,
                            actionName, stepIdx, microStepIdx,
                            5, null, sCmdArg + "\n");
                    } // end if ()
                    break;
                } // end of cancelled
                default:
                {
                    break;
                } // end of default
            } // end of switch
            if (resMsg.compareToIgnoreCase("") != 0)
            {
                OiifbConfigToolInfo toolInfo = m_silentManager.getToolInfo(sPlugInID, oraHomeName,
                    toplevelName, compName, actionName, stepIdx, microStepIdx);
                if (null != toolInfo)
                {
                    resMsg = MessageFormat.format(resMsg, new Object[]
                    {
                        toolInfo.getExternalName()
                    });
                }
                else
                {
                    resMsg = MessageFormat.format(resMsg, new Object[]
                    {
                        sPlugInID
                    });
                }

            } // end if ()

            writeMessages(toWrite, sMsg, resMsg, resMsg);
        }
        else if (isDeinstall)
        {

            if (isSilentDeinstall)
                printDebugMessages("setting the status for silent deinstall configuration ");
            else
                printDebugMessages("setting the status for UI deinstall configuration ");

            String resMsg = getResourceMessage(iStatus);
            if (resMsg.compareToIgnoreCase("") != 0)
                resMsg = MessageFormat.format(resMsg, new Object[]
                {
                    sPlugInID
                });

            // only a silent deinstall also writes the result to the console
            if (isSilentDeinstall)
                writeMessages(toWrite, sMsg, resMsg, resMsg);
            else
                writeMessages(toWrite, sMsg, resMsg, "");
        } // end if
        else
        {
            // UI install: update the status according to the performAction
            // status, then log the output and the tool result.
            printDebugMessages("setting the status for UI install configuration ");
            switch (iStatus)
            {
                case 3:
                {
                    if (null != m_wizPanel)
                    {
                        m_wizPanel.setStatus(sPlugInID, oraHomeName, toplevelName, compName,
                            actionName, stepIdx, microStepIdx,
                            3, null, sCmdArg);
                    }
                    if (null != oCfgActionHandler)
                    {
                        oCfgActionHandler.setStatus(sPlugInID, oraHomeName, toplevelName, compName,
                            actionName, stepIdx, microStepIdx,
                            3, null, sCmdArg + "\n");
                    } // end if ()
                    break;
                } // end of success
                case 4:
                {

                    if (null != m_wizPanel)
                    {
                        m_wizPanel.setStatus(sPlugInID, oraHomeName, toplevelName, compName,
                            actionName, stepIdx, microStepIdx, 4,
                            null, sCmdArg);
                    } // end if

                    if (null != oCfgActionHandler)
                    {
                        oCfgActionHandler.setStatus(sPlugInID, oraHomeName, toplevelName, compName,
                            actionName, stepIdx, microStepIdx, 4,
                            null, sCmdArg + "\n");
                    } // end if ()
                    break;
                } // end of failed
                case 5:
                {

                    if (null != m_wizPanel)
                    {
                        m_wizPanel.setStatus(sPlugInID, oraHomeName, toplevelName, compName,
                            actionName, stepIdx, microStepIdx,
                            5, null, sCmdArg);
                    } // end if ()

                    if (null != oCfgActionHandler)
                    {
                        oCfgActionHandler.setStatus(sPlugInID, oraHomeName, toplevelName, compName,
                            actionName, stepIdx, microStepIdx,
                            5, null, sCmdArg + "\n");
                    } // end if ()
                    break;
                } // end of cancelled
                default:
                {
                    break;
                } // end of default
            } // end of switch

            writeMessages(toWrite, sMsg, "", "");
            logToolResult(sPlugInID, oraHomeName, toplevelName, compName, actionName, stepIdx,
                microStepIdx, (sMsg + "\n" + toWrite));
        } // end of if for ui install config
    }


    private String getResourceMessage(int iStatus)
    {
        String resMsg = "";
        switch (iStatus)
        {
            case 3:
            {
                resMsg = OiixResourceBundle.getString("S_LOG_TOOL_SUCCEEDED");
                break;
            } // end of success
            case 4:
            {
                resMsg = OiixResourceBundle.getString("S_LOG_TOOL_FAILED");
                break;
            } // end of failed
            case 5:
            {
                resMsg = OiixResourceBundle.getString("S_LOG_TOOL_CANCELED");
                break;

            } // end of cancelled
            default:
            {
                break;

            } // end of default
        } // end of switch
        return resMsg;
    }


    private void writeMessages(String sMsg1, String sMsg2, String sMsg3, String silentMsg)
    {

        printDebugMessages("sMsg 1 = " + sMsg1 + " \nsMsg 2 = " + sMsg2 + " \nsMsg3 = " + sMsg3
            + " \nsilent Message = " + silentMsg);

        if ((sMsg1.trim()).length() > 0)
        {
            OiiolTextLogger.appendText(sMsg1, OiiolTextLogger.LOG_WITHOUT_LEVEL);

        } // end if
        if ((sMsg2.trim()).length() > 0)
        {
            OiiolTextLogger.appendText(sMsg2, OiiolTextLogger.LOG_WITHOUT_LEVEL);

        } // end if
        if ((sMsg3.trim()).length() > 0)
        {
            OiiolTextLogger.appendText(sMsg3, OiiolTextLogger.LOG_WITHOUT_LEVEL);
        }
        if ((silentMsg.trim()).length() > 0)
        {
            OiiolTextLogger.writeMessageToConsole(silentMsg);
        }
    }


    public void runOuicaViaCfw(boolean bExitCondition)
    {
        // Runs OUICA through cfw.
        printDebugMessages("execution of ouica to be done bExitcondition =" + bExitCondition
            + " isReboot info set = " + m_pullSession.isRebootInfoSet()
            + " is successful insatllation done = " + m_pullSession.isSuccessfullInstallation());
        if ((!bExitCondition)
            || ((!m_pullSession.isRebootInfoSet()) && (m_pullSession.isSuccessfullInstallation())))
        {
            try
            { // start of try
                if (bActionEnded)
                {
                    launchOUICAAggregate();
                }
            } // end of try
            catch (Exception e)
            {
                // in other errors, we should call the cancelled
                // state.
                // so setting bActionEnded to true

                bActionEnded = true;
                OiiolTextLogger.appendText("Exception : " + e.getMessage());
                printDebugMessages("got an exception while running ouica ", e);
            } // end of catch
        } //
    }


    private void launchAggregatesForSilent() throws CfwException
    {
        printDebugMessages("launchAggregatesForSilent start");

        String expectedAggregates[] =
        {
            m_postActionsPhase.getTopLevelAggregateName()
        };

        Arrays.asList(expectedAggregates);

        // end
        printDebugMessages("aggregate to be loaded = "
            + m_postActionsPhase.getTopLevelAggregateName());

        // Launching the aggregate for post actions phase
        session = OiicInstaller.getConfigContext().getCfwSession();

        // register streams.
        outStream = new CFPrintStream();
        PrintStream ps = new PrintStream(outStream);
        session.registerStreams(ps, System.err);
        // end

        IAggregateReference[] aggregateRefs = session.getAggregateReferences("common");
        IAggregateReference aggref = null;
        IAggregate agg = null;

        if (aggregateRefs != null)
        {
            for (int i = 0; i < aggregateRefs.length; i++)
            {
                aggref = aggregateRefs[i];
                agg = session.getAggregate(aggref);

                if (m_postActionsPhase.getTopLevelAggregate().getSelfID().compareToIgnoreCase(
                    agg.getSelfID()) == 0)
                {
                    m_aggregate = agg;
                    m_aggRef = aggref;
                    progressListener = new MyProgress(session, aggref, this, false, true);
                    agg.addProgressListener(progressListener);
                    progressListener.setOUICA(false);
                    m_aCurrentAction = null;

                    if (null != m_postActionsPhase.getActionType())
                    {
                        IActionReference[] actionref = agg.getActionReferences();
                        if (actionref != null)
                        {
                            for (int k = 0; k < actionref.length; k++)
                            {
                                IAction action = agg.getAction(actionref[k]);

                                if (action.isType(m_postActionsPhase.getActionType()))
                                {
                                    m_aCurrentAction = action;
                                    boolean bRetry = false;
                                    boolean skipOnlyExitCheck = true;
                                    boolean skipoptional = true;
                                    // if recommended tools are to be run
                                    // first, the optional tools only run
                                    // once the recommended ones succeeded.
                                    if (OiixOraparam.runRecommendedConfigToolsFirst())
                                    {
                                        m_bIgnoreActionEvents = true;
                                        // run the recommended tools first.
                                        agg.performActionRecommended(m_bBlocking, isSilentInstall,
                                            bRetry, skipOnlyExitCheck, skipoptional,
                                            m_postActionsPhase.getActionType());
                                        m_bIgnoreActionEvents = false;
                                        if (actionState == TOOLS_SUCCEEDED)
                                        {
                                            agg.performActionOptional(m_bBlocking, isSilentInstall,
                                                bRetry, skipOnlyExitCheck, m_postActionsPhase
                                                    .getActionType());
                                        }
                                        break;
                                    }
                                    else
                                    {
                                        agg.performAction(m_bBlocking, isSilentInstall, bRetry,
                                            skipOnlyExitCheck, m_postActionsPhase.getActionType());
                                        break;
                                    }

                                } // action is of the desired type
                            } // for k
                        } // if actionref!=null
                    } // if actiontype != null
                    if (null == m_aCurrentAction)
                    {
                        // setting the flag bActionEnded to true, as there is no
                        // action to perform and that would lead to a hang
                        bActionEnded = true;
                    }

                }

            }

        }

        printDebugMessages("launchAggregatesForSilent end");
    }


    private IMicroStepStateReference[] getSelectedToolsForPerform(int iToolType, Vector vToolList,
        boolean bUpdateAttempts)
    {

        IMicroStepStateReference[] oPluginList = null;
        Vector toolList = new Vector();
        int iPluginCount = 0;

        if (null != vToolList)
        {
            for (int k = 0; k < vToolList.size(); k++)
            {
                OiifbConfigToolInfo toolInfo = (OiifbConfigToolInfo) (vToolList.elementAt(k));
                if (bUpdateAttempts)
                {
                    toolInfo.setAttempts(toolInfo.getAttempts() + 1);
                } // end if
                boolean bAddTool = false;
                switch (iToolType)
                {
                // recommended tool (tool type 0) to be added
                    case TOOL_TYPE_RECOMMENDED:
                    {

                        if (toolInfo.getToolType() == 0)
                        {
                            bAddTool = true;
                        }
                        // end if
                        break;
                    }
                    // optional tool (tool type 1) to be added
                    case TOOL_TYPE_OPTIONAL:
                    {
                        if (toolInfo.getToolType() == 1)
                        {
                            bAddTool = true;
                        } // end if
                        break;
                    } // end optional
                    // default i.e. recommended and also optional tool to be
                    // added
                    default:
                    {
                        bAddTool = true;
                        break;
                    } // end default
                } // end of switch
                if (bAddTool)
                {
                    if (!toolList.contains(toolInfo.getPluginReference()))
                    {
                        toolList.add(toolInfo.getPluginReference());
                    } // end if
                } // end if
            } // end for
            if ((null != toolList) && (toolList.size() > 0))
            {
                oPluginList = new IMicroStepStateReference[toolList.size()];
                // copying the values of vector in the oPlugin
                oPluginList = (IMicroStepStateReference[]) toolList
                    .toArray(new IMicroStepStateReference[0]);

            } // end if
        }
        return oPluginList;
    }


    private void launchAggregates(boolean bRetry) throws CfwException
    {
        printDebugMessages("launchAggregates start with retry = " + bRetry);

        String expectedAggregates[] =
        {
            m_postActionsPhase.getTopLevelAggregateName()
        };

        printDebugMessages("aggregate to be loaded = "
            + m_postActionsPhase.getTopLevelAggregateName());

        Arrays.asList(expectedAggregates);

        session = OiicInstaller.getConfigContext().getCfwSession();

        // register streams.
        outStream = new CFPrintStream();
        PrintStream ps = new PrintStream(outStream);
        session.registerStreams(ps, System.err);

        IAggregateReference[] aggregateRefs = session.getAggregateReferences("common");
        IAggregateReference aggref = null;
        IAggregate agg = null;

        if (aggregateRefs != null)
        {
            for (int i = 0; i < aggregateRefs.length; i++)
            {
                aggref = aggregateRefs[i];
                agg = session.getAggregate(aggref);

                if (m_postActionsPhase.getTopLevelAggregate().getSelfID().compareToIgnoreCase(
                    agg.getSelfID()) == 0)
                {
                    m_aggregate = agg;
                    m_aggRef = aggref;

                    if (!(bRetry && (null != progressListener)))
                    {
                        progressListener = new MyProgress(session, aggref, this, false, false);
                        agg.addProgressListener(progressListener);
                    } // end if
                    progressListener.setOUICA(false);
                    m_aCurrentAction = null;
                    boolean bUpdateAttempts = false;

                    if (null != m_postActionsPhase.getActionType())
                    {
                        IActionReference[] actionref = agg.getActionReferences();
                        if (actionref != null)
                        {
                            for (int k = 0; k < actionref.length; k++)
                            {

                                IAction action = agg.getAction(actionref[k]);

                                if (action.isType(m_postActionsPhase.getActionType()))
                                {
                                    boolean skipExitonly = true;
                                    m_aCurrentAction = action;
                                    // if recommended tools are to be run
                                    // first, the optional tools only run
                                    // once the recommended ones succeeded;
                                    // otherwise all selected tools run in
                                    // one call
                                    if (OiixOraparam.runRecommendedConfigToolsFirst())
                                    {

                                        IMicroStepStateReference[] selectedPlugins = null;
                                        m_bIgnoreActionEvents = true;
                                        if (bRetry)
                                        {
                                            bUpdateAttempts = true;
                                        } // end if
                                        selectedPlugins = getSelectedToolsForPerform(
                                            TOOL_TYPE_RECOMMENDED, m_graphicConfigPageHandler
                                                .getSelectedTools(), bUpdateAttempts);
                                        if ((null != selectedPlugins) && (selectedPlugins.length > 0))
                                        {
                                            agg.performAction(m_bBlocking, isSilentInstall, bRetry,
                                                skipExitonly, selectedPlugins, m_postActionsPhase
                                                    .getActionType());

                                        }
                                        else
                                        {
                                            // if no plugin has been chosen in
                                            // recommended tools just set the
                                            // status to tools succeeded
                                            actionState = TOOLS_SUCCEEDED;
                                        }// end if
                                        m_bIgnoreActionEvents = false;
                                        if (actionState == TOOLS_SUCCEEDED)
                                        {
                                            if (bRetry)
                                            {
                                                bUpdateAttempts = true;
                                            } // end if
                                            selectedPlugins = getSelectedToolsForPerform(
                                                TOOL_TYPE_OPTIONAL, m_graphicConfigPageHandler
                                                    .getSelectedTools(), bUpdateAttempts);
                                            if ((null != selectedPlugins)
                                                && (selectedPlugins.length > 0))
                                            {
                                                agg.performAction(m_bBlocking, isSilentInstall,
                                                    bRetry, skipExitonly, selectedPlugins,
                                                    m_postActionsPhase.getActionType());
                                            }
                                        } // end if
                                        break;
                                    }
                                    else
                                    {
                                        if (bRetry)
                                        {
                                            bUpdateAttempts = true;
                                        } // end if
                                        agg.performAction(m_bBlocking, isSilentInstall, bRetry,
                                            skipExitonly, getSelectedToolsForPerform(
                                                TOOL_TYPE_RECOMMENDED_AND_OPTIONAL,
                                                m_graphicConfigPageHandler.getSelectedTools(),
                                                bUpdateAttempts), m_postActionsPhase
                                                .getActionType());

                                        break;
                                    } // end if
                                } // if
                            } // for k
                        } // if actionref!=null
                    } // if actiontype != null
                    if (null == m_aCurrentAction)
                    {
                        // setting the flag bActionEnded to true, as there is no
                        // action to perform and that would lead to a hang
                        bActionEnded = true;
                    }

                }

            }

        }
        printDebugMessages("launchAggregates end");

    }


    private void launchOUICAAggregate() throws CfwException, InterruptedException
    {
        printDebugMessages("launchOUICAAggregate start ");
        try
        { // start of try
            IAggregateReference[] ouicaaggregateRefs = session.getAggregateReferences("common");
            IAggregate aggrRef = null;

            int iAggregateIdx = -1;
            for (int i = 0; i < ouicaaggregateRefs.length; i++)
            {
                if (ouicaaggregateRefs[i].getSelfID().compareToIgnoreCase(
                    OiiiInstallAreaControl.getOuiConfigVariablesXMLFileName()) == 0)
                {
                    iAggregateIdx = i;
                    break;
                }
            } // end for
            if (iAggregateIdx > -1)
            {
                aggrRef = session.getAggregate(ouicaaggregateRefs[iAggregateIdx]);

                if (null != progressListener)
                {
                    progressListener.setOUICA(true);
                }
                IActionReference[] aRefs = aggrRef.getActionReferences();
                int iActionIdx = -1;
                for (int j = 0; j < aRefs.length; j++)
                {
                    if (aRefs[j].getSelfID().compareToIgnoreCase(OUICA) == 0)
                    {
                        iActionIdx = j;
                        break;
                    } // end if
                } // end for
                if (iActionIdx > -1)
                {
                    // take the action parameters from the OUICA command.
                    String[] ouicacmd = ((OiicInstallSession) m_pullSession).getOuicaCommand();
                    if ((null != ouicacmd) && (ouicacmd.length > 0))
                    {
                        IParameterReference[] paramRefs = aggrRef.getParameterReferences();

                        if ((null != paramRefs) && (paramRefs.length > 0))
                        {
                            for (int paramIndex = 0; paramIndex < paramRefs.length; paramIndex++)
                            {
                                IParameter param = aggrRef.getParameter(paramRefs[paramIndex]);
                                if ((param.getSelfID().compareToIgnoreCase(OUICA_TIMESTAMP) == 0)
                                    && (param.isSettable()))
                                {
                                    printDebugMessages("timestamp = -Doracle.installer.timestamp="
                                        + ouicacmd[1]);
                                    param.setSimplestAsString("-Doracle.installer.timestamp="
                                        + ouicacmd[1]);
                                }
                                else if ((param.getSelfID().compareToIgnoreCase(OUICA_LOGDIR) == 0)
                                    && (param.isSettable()))
                                {
                                    printDebugMessages("log dir = " + ouicacmd[2]);
                                    param.setSimplestAsString(ouicacmd[2]);
                                }
                                else if ((param.getSelfID().compareToIgnoreCase(OUICA_CLASSPATH) == 0)
                                    && (param.isSettable()))
                                {
                                    String ouicaShLoc = ouicacmd[0];
                                    String ouiloc = ouicaShLoc.substring(0, ouicaShLoc.indexOf(BIN));
                                    String prodHomeValue = ouiloc;
                                    String classpath = prodHomeValue + File.separator + JLIB
                                        + File.separator + ORAINSTALLER_JAR + File.pathSeparator
                                        + prodHomeValue + File.separator + JLIB + File.separator
                                        + OUICA_JAR + File.pathSeparator + prodHomeValue
                                        + File.separator + JLIB + File.separator + XMLPARSERV2_JAR
                                        + File.pathSeparator + prodHomeValue + File.separator
                                        + JLIB + File.separator + SRVM_JAR + File.pathSeparator;
                                    printDebugMessages("classpath  = " + classpath);
                                    param.setSimplestAsString(classpath);

                                } // end if
                            } // for
                        } // end if
                    } // end if
                    aggrRef.getAction(aRefs[iActionIdx]);

                    aggrRef.performAction(m_bBlocking, false, false, true, ActionType
                        .getType(m_sOuiCaActionType));
                } // end if
            } // end if

        } // end try
        catch (CfwException e)
        {
            throw new CfwException(e.getMessage());
        } // end catch
        printDebugMessages("launchOUICAAggregate end ");
    }


    public CfwSession getSession()
    {
        return session;
    }


    public boolean isRecommendedToolFailed()
    {
        return m_recommendedToolFailed;
    }


    public boolean isOptionalToolFailed()
    {
        return m_optionalToolFailed;
    }


    public boolean isRecommendedSkipped()
    {
        return m_recommendedToolSkipped;
    }


    public boolean isOptionalSkipped()
    {
        return m_optionalToolSkipped;
    }


    public void setOptionalToolsSkipped()
    {
        m_optionalToolSkipped = true;
    }


    public void setRecommendedToolsSkipped()
    {
        m_recommendedToolSkipped = true;
    }


    public String getFailedSkipppedToolInfo()
    {

        return m_sFailedSkippedToolsInfo;
    }


    // turns carriage returns into '\n' and drops null characters.
    private String formatNewlines(String s)
    {
        StringBuffer sBuff = new StringBuffer(s.length());
        try
        {

            int iStringLength = s.length();
            for (int i = 0; i < iStringLength; i++)
            {
                char c = s.charAt(i);
                if (c == RETURN)
                {
                    // check for a newline next. If there is another newline,
                    // skip this one
                    if ((i + 1 < iStringLength) && (s.charAt(i + 1) == NEWLINE))
                    {
                        // the following newline is kept
                    }
                    else
                    {
                        sBuff.append(NEWLINE);
                    } // end if
                }
                else if (c == ZERO)
                { // we have to bypass this character
                    // it is null and hence would appear as
                    // square boxes in the TEXTAREA
                }
                else
                {
                    sBuff.append(c);
                } // end if
            } // end for
        } // end try
        catch (Exception e)
        {

        } // end catch
        return sBuff.toString();

    }


    private void printDebugStartMessages(String sConfigToolName)
    {
        if (OiixDebug.PRINT_TIME || OiixDebug.PRINT_MEMORY)
        {
            OiixDebug.printStartTimeMsg("Starting the execution of tool : " + sConfigToolName);
            OiixDebug.printMemory("Starting the execution of tool : " + sConfigToolName, System
                .currentTimeMillis());
        }
    }


    private void printDebugStopMessages(String sConfigToolName)
    {
        if (OiixDebug.PRINT_TIME || OiixDebug.PRINT_MEMORY)
        {
            OiixDebug.printEndTimeMsg();
            OiixDebug.printMemory("Completed the execution of tool : " + sConfigToolName, System
                .currentTimeMillis());
        }
    }


    private int getToolIndex(String sToolName, String oraHomeName, String toplevelName,
        String compName, String actionName, String stepIdx, String microStepIdx)
    {
        int toolIndex = -1;
        int iToolCount = m_graphicConfigPageHandler.getToolCount();
        if (iToolCount > 0)
        {
            for (int i = 0; i < iToolCount; i++)
            {
                OiifbConfigToolInfo toolInfo = m_wizPanel.getToolInfo(i);

                if ((!sToolName.equals(toolInfo.getToolName()))
                    || (!oraHomeName.equals(toolInfo.getOraHome()))
                    || (!compName.equals(toolInfo.getAggrName()))
                    || (!actionName.equals(toolInfo.getActionID()))
                    || (!stepIdx.equals(toolInfo.getStepIndex()))
                    || (!microStepIdx.equals(toolInfo.getMicroStepIndex())))
                {// still has
                 // not
                 // matched
                    continue;
                } // end if
                toolIndex = i;
                // we have got the desired tool now
                break;

            } // end checking for all tools
        } // end if
        return toolIndex;
    }


    private void logToolResult(String sToolName, String oraHomeName, String toplevelName,
        String compName, String actionName, String stepIdx, String microStepIdx, String sFailMsg)
    { // logs the tool result for UI
        // install into the details
        // area
        int toolIndex = -1;
        int iToolCount = (null != m_graphicConfigPageHandler) ? m_graphicConfigPageHandler.getToolCount() : 0;
        if (iToolCount > 0)
        {
            toolIndex = getToolIndex(sToolName, oraHomeName, toplevelName, compName, actionName,
                stepIdx, microStepIdx);
            // getting the tool information from the index obtained above
            OiifbConfigToolInfo toolInfo = m_wizPanel.getToolInfo(toolIndex);
            int nStatus = toolInfo.getToolStatus();

            String sMsg = null;
            switch (nStatus)
            {
                case 3:
                {
                    sMsg = OiixResourceBundle.getString("S_LOG_TOOL_SUCCEEDED");
                    break;
                } // end of succeeded
                case 4:
                {
                    sMsg = OiixResourceBundle.getString("S_LOG_TOOL_FAILED");
                    break;
                } // end of failed
                case 5:
                {
                    sMsg = OiixResourceBundle.getString("S_LOG_TOOL_CANCELED");
                    break;
                }
                default:
                {
                    break;
                }
            }
            OiifpConfigTablePanel.DetailsTextArea detailsArea = m_wizPanel.getDetailsArea();
            if (sMsg != null)
            {
                sMsg = MessageFormat.format(sMsg, new Object[]
                {
                    (Object) (toolInfo.getToolName())
                });
                try
                {
                    OiiolTextLogger.appendText(sMsg);
                    detailsArea.append("\n" + sMsg + "\n");
                    detailsArea
                        .append("-----------------------------------------------------------------------------\n");
                }
                catch (Exception e)
                {
                }
            } // end if
        } // end if
    }


    private void printDebugMessages(String msg)
    {
        if (s_debug)
        {
            System.out.println("OiifbConfigController::" + msg);
        }
    }


    private void printDebugMessages(String msg, Exception e)
    {
        if (s_debug)
        {
            System.out.println("OiifbConfigController::" + msg);
            System.out.println("OiifbConfigController::" + OiixDebug.getThrowableBuf(e));
        }
    }

    // sub-classes

    class MyProgress extends CfwProgressMonitor
    {

        OiifbConfigController controller = null;

        boolean isOUICA = false;

        boolean isSilent = false;


        public MyProgress(CfwSession session, IAggregateReference aggrRef,
            OiifbConfigController ctroller, boolean bOuiCA, boolean bSilent) throws CfwException
        {
            super(session);
            controller = ctroller;
            isSilent = bSilent;
            isOUICA = bOuiCA;
        }


        public void setOUICA(boolean bOuiCA)
        {
            isOUICA = bOuiCA;
        }


        public synchronized void plugInStart(IMicroStepStateReference microStepStateReference)
            throws CfwException
        {

            printDebugMessages("MyProgress:  PluginStart Event Received from CFW");

            IMicroStepState state = getSession().getMicroStepState(microStepStateReference);
            MicroStepStatus microStatus = (MicroStepStatus) state.getStatus();

            IPlugInInvocationState pState = state.getPlugInInvocationState();
            state.getActionStepState();
            IActionState actState = state.getActionState();
            String oraHome = actState.getOriginator().getOracleHome();
            String topLevelName = m_aggregate.getSelfID();
            String compName = actState.getOriginator().getSelfID();
            String actionName = microStepStateReference.getActionID();
            String stepIdx = Integer.toString(microStepStateReference.getStepIndex());
            String mstepIdx = Integer.toString(microStepStateReference.getMicroStepIndex());
            if (!isOUICA)
            {
                controller.handlePlugInStart(state.getPlugInID(), oraHome, topLevelName, compName,
                    actionName, stepIdx, mstepIdx, COMMAND + pState.getCommand() + " "
                        + (s_logConfigArgs ? pState.getArg() : ""));
                printDebugMessages("MyProgress:  oracle home = " + oraHome
                    + " top level comp name = " + topLevelName + " comp name = " + compName
                    + " actionName = " + actionName + " stepIdx = " + stepIdx + " mstepIdx = "
                    + mstepIdx + " command = " + pState.getCommand() + " argument = "
                    + pState.getArg());
            }

        }


        public synchronized void plugInEnd(IMicroStepStateReference microStepStateReference)
            throws CfwException
        {
            printDebugMessages("MyProgress : Plugin End event received");

            IMicroStepState state = getSession().getMicroStepState(microStepStateReference);

            MicroStepStatus microStatus = (MicroStepStatus) state.getStatus();
            IPlugInInvocationState pState = state.getPlugInInvocationState();
            IActionStepState aState = state.getActionStepState();
            IActionState actState = state.getActionState();
            String oraHome = actState.getOriginator().getOracleHome();
            String topLevelName = m_aggregate.getSelfID();
            String compName = actState.getOriginator().getSelfID();
            String actionName = microStepStateReference.getActionID();
            String stepIdx = Integer.toString(microStepStateReference.getStepIndex());
            String mstepIdx = Integer.toString(microStepStateReference.getMicroStepIndex());
            printDebugMessages("MyProgress:  " + "oracle home = " + oraHome + " top level "
                + "comp name = " + topLevelName + " comp name = " + compName + " actionName = "
                + actionName + " stepIdx = " + stepIdx + " mstepIdx = " + mstepIdx + " command = "
                + pState.getCommand() + " argument = " + pState.getArg());

            // statuses: 3 succeeded, 4 failed, 5 cancelled, 6 skipped
            if (microStatus.equals(MicroStepStatus.PERFORMED_SUCCESS))
            {

                printDebugMessages("MyProgress: Status = Performed_Success");
                if (!isOUICA)
                {
                    controller.handlePlugInEnd(state.getPlugInID(), oraHome, topLevelName, compName,
                        actionName, stepIdx, mstepIdx, 3, "", "");
                }
                else
                {
                    bOUICARunning = false;
                } // end if
            }
            else if (microStatus.equals(MicroStepStatus.PERFORMED_FAILED))
            {
                printDebugMessages("MyProgress: Status = PERFORMED_FAILED");
                if (!isOUICA)
                {
                    String errMsg = "";
                    m_recommendedToolFailed = true;
                    errMsg = COMMAND + pState.getCommand() + " has failed " + "\n";
                    try
                    {
                        if ((pState.getException()).compareToIgnoreCase("") != 0)
                        {
                            errMsg += " Exception : " + pState.getException() + "\n";
                        }
                    }
                    catch (Exception e)
                    {
                    }
                    try
                    {
                        if ((pState.getStderr()).compareToIgnoreCase("") != 0)
                        {
                            errMsg += " Execution Error : " + pState.getStderr() + "\n";
                        }
                    }
                    catch (Exception e)
                    {
                    }
                    controller.handlePlugInEnd(state.getPlugInID(), oraHome, topLevelName, compName,
                        actionName, stepIdx, mstepIdx, 4, errMsg,
                        "");
                    // call here the append command to m_sFailedSkippedTools
                    m_sFailedSkippedToolsInfo += "Plugin ID = " + pState.getPlugInID() + COMMAND
                        + pState.getCommand()
                        + (s_logConfigArgs ? (" Arguments = " + pState.getArg()) : "")
                        + " Error message : " + errMsg + "\n";

                }
                else
                {
                    bOUICARunning = false;
                }
            }
            else if (microStatus.equals(MicroStepStatus.NOT_PERFORMED))
            {
                printDebugMessages("MyProgress: Status = NOT_PERFORMED");
                if (!isOUICA)
                {
                    controller.handlePlugInEnd(state.getPlugInID(), oraHome, topLevelName, compName,
                        actionName, stepIdx, mstepIdx, 6,
                        "Execution of the plugin has not been performed", "");
                } // end if
                else
                {
                    bOUICARunning = false;
                } // end if
            }
            else if (microStatus.equals(MicroStepStatus.WAS_ABORTED))
            {
                printDebugMessages("MyProgress: Status = WAS_ABORTED");
                if (!isOUICA)
                {
                    controller.handlePlugInEnd(state.getPlugInID(), oraHome, topLevelName, compName,
                        actionName, stepIdx, mstepIdx, 5,
                        "Execution of the plugin was aborted", "");
                } // end if
                else
                {
                    bOUICARunning = false;
                } // end if
            }
            else if (microStatus.equals(MicroStepStatus.FAILED_NOTREQUIRED))
            {
                printDebugMessages("MyProgress: Status = FAILED_NOTREQUIRED");
                if (!isOUICA)
                {
                    String errFMsg = "";
                    m_optionalToolFailed = true;
                    errFMsg = COMMAND + pState.getCommand() + " has failed " + " \n";

                    try
                    {
                        if ((pState.getException()).compareToIgnoreCase("") != 0)
                        {
                            errFMsg += " Exception : " + pState.getException() + "\n";
                        }
                    }
                    catch (Exception e)
                    {
                    }
                    try
                    {
                        if ((pState.getStderr()).compareToIgnoreCase("") != 0)
                        {
                            errFMsg += " Execution Error : " + pState.getStderr() + "\n";
                        }
                    }
                    catch (Exception e)
                    {
                    }

                    controller.handlePlugInEnd(state.getPlugInID(), oraHome, topLevelName, compName,
                        actionName, stepIdx, mstepIdx, 4, errFMsg,
                        "");
                    // call here the append command to m_sFailedSkippedTools
                    m_sFailedSkippedToolsInfo += "Plugin ID = " + pState.getPlugInID() + COMMAND
                        + pState.getCommand()
                        + (s_logConfigArgs ? (" Arguments = " + pState.getArg()) : "")
                        + " Error message : " + errFMsg + "\n";
                }
                else
                {
                    bOUICARunning = false;
                } // end if
            }
            else
            {
                printDebugMessages("MyProgress: Status = Some other Event");
                if (!isOUICA)
                {
                    String errMsg = "";
                    if (aState.isRequired())
                    {
                        m_recommendedToolFailed = true;
                    }
                    else
                    {
                        m_optionalToolFailed = true;
                    }
                    errMsg = COMMAND + pState.getCommand() + " has failed " + "\n";
                    try
                    {
                        if ((pState.getException()).compareToIgnoreCase("") != 0)
                        {
                            errMsg += " Exception : " + pState.getException() + "\n";
                        }
                    }
                    catch (Exception e)
                    {
                    }
                    try
                    {
                        if ((pState.getStderr()).compareToIgnoreCase("") != 0)
                        {
                            errMsg += " Execution Error : " + pState.getStderr() + "\n";
                        }
                    }
                    catch (Exception e)
                    {
                    }

                    controller.handlePlugInEnd(state.getPlugInID(), oraHome, topLevelName, compName,
                        actionName, stepIdx, mstepIdx, 4, errMsg, "");
                }
                else
                {
                    bOUICARunning = false;
                } // end if
            } // end if
        }


        public synchronized void actionStart(IActionStateReference actionReference,
            IActionStepStateReference[] items) throws CfwException
        {
            printDebugMessages("MyProgress: Action start event received");

            if (!isOUICA)
            {
                if ((null != m_aggregate)
                    && (m_aggregate.getSelfID().compareToIgnoreCase(actionReference.getOwnerID()) == 0))
                {
                    controller.actionStart(actionReference, items);
                }
            }
            else
            {
                controller.OuiCAactionStart(actionReference, items);
            }

        }


        public synchronized void actionEnd(IActionStateReference actionID) throws CfwException
        {
            printDebugMessages("MyProgress: Action end event received");
            IActionState aState = controller.getSession().getActionState(actionID);
            ActionStatus actStatus = (ActionStatus) aState.getStatus();

            if (actStatus.equals(ActionStatus.PERFORMED_SUCCESS))
            {
                printDebugMessages("MyProgress: Action status = PERFORMED_SUCCESS");
                if (!isOUICA)
                {
                    if ((null != m_aggregate)
                        && (m_aggregate.getSelfID().compareToIgnoreCase(actionID.getOwnerID()) == 0))
                    {
                        controller.actionEnd(actionID, OiifbConfigController.TOOLS_SUCCEEDED);
                    }
                }
                else
                {
                    controller.OuiCAactionEnd(actionID, OiifbConfigController.TOOLS_SUCCEEDED);
                    // end if
                }
            }
            else if (actStatus.equals(ActionStatus.PERFORMED_FAILED))
            {
                printDebugMessages("MyProgress: Action status = PERFORMED_FAILED");
                if (!isOUICA)
                {
                    if ((null != m_aggregate)
                        && (m_aggregate.getSelfID().compareToIgnoreCase(actionID.getOwnerID()) == 0))
                    {
                        controller.actionEnd(actionID, OiifbConfigController.TOOLS_FAILED);
                    }
                }
                else
                {
                    controller.OuiCAactionEnd(actionID, OiifbConfigController.TOOLS_FAILED);
                    // end if
                }
            }
            else if ((actStatus.equals(ActionStatus.WAS_ABORTED))
                || (actStatus.equals(ActionStatus.NOT_PERFORMED)))
            {
                printDebugMessages("MyProgress: Action status = WAS_ABORTED  or  NOT_PERFORMED ");
                if (!isOUICA)
                {
                    if ((null != m_aggregate)
                        && (m_aggregate.getSelfID().compareToIgnoreCase(actionID.getOwnerID()) == 0))
                    {
                        if (OiifbConfigController.CFGDEBUG)
                        {
                        }
                        controller.actionEnd(actionID, OiifbConfigController.TOOLS_SKIPPED);
                    } // end if
                }
                else
                {
                    controller.OuiCAactionEnd(actionID, OiifbConfigController.TOOLS_SKIPPED);
                } // end if
            }
            else
            {
                printDebugMessages("MyProgress: Action status = any other events");
                if (!isOUICA)
                {
                    if ((null != m_aggregate)
                        && (m_aggregate.getSelfID().compareToIgnoreCase(actionID.getOwnerID()) == 0))
                    {
                        controller.actionEnd(actionID, OiifbConfigController.TOOLS_FAILED);
                    } // end if
                }
                else
                {
                    controller.OuiCAactionEnd(actionID, OiifbConfigController.TOOLS_FAILED);
                } // end if
            } // end if
        }

    }

    class CFStreamThread implements Runnable
    {

        private boolean bStartListening = false;

        private boolean bStartOutput = false;


        public void startListening()
        {
            bStartListening = true;
        }


        public void stopListening()
        {
            bStartListening = false;
        }


        public void startOutput()
        {
            bStartOutput = true;
        }


        public void stopOutput()
        {
            bStartOutput = false;
        }


        public void run()
        {
            try
            {
                while (bStartListening)
                {
                    while (bStartOutput)
                    {
                        // take the lock and write the output
                        synchronized (m_lock)
                        {
                            Thread.currentThread().sleep(1000);
                            // get the stream contents.
                            String toWrite = "";

                            int iStreamLength = outStream.getLength();
                            char[] cStreamChars = outStream.getChars(0, iStreamLength);
                            if (null != cStreamChars)
                            {
                                toWrite = String.valueOf(cStreamChars);
                                toWrite = formatNewlines(toWrite);
                                currentLength = iStreamLength;
                                cStreamChars = null;
                            }
                            // write the output to the log and the details
                            // text area
                            if (toWrite.length() > 0)
                            {
                                OiiolTextLogger.appendText(toWrite,
                                    OiiolTextLogger.LOG_WITHOUT_LEVEL);
                                if ((null != m_wizPanel)
                                    && (null != m_wizPanel.getDetailsArea()))
                                {
                                    m_wizPanel.getDetailsArea().append(toWrite);
                                } // end if
                            } // end if
                        } // end sync block
                    }
                    Thread.currentThread().sleep(1000);
                }
            }
            catch (Exception e)
            {
                OiiolTextLogger.appendException(e);
            } // end catch
        } // end run
    } // end inner class for handling output stream

    class CFPrintStream extends OutputStream
    {

        private StringBuffer m_sbuf;

        private ByteArrayOutputStream m_oStream;

        private int m_charCount = 0;


        public CFPrintStream()
        {
            m_sbuf = new StringBuffer();
            m_oStream = new ByteArrayOutputStream();
            m_charCount = 0;
        }


        public synchronized void write(int b) throws IOException
        {
            m_oStream.write(b);
            m_charCount++;
        }


        public synchronized void write(String str) throws IOException
        {

            m_oStream.write(str.getBytes());
            m_charCount += str.length();
        }


        public synchronized int getLength()
        {
            return m_charCount;
        }


        public synchronized char[] getChars(int srcBegin, int srcEnd)
        {
            char[] retChars = null;
            m_sbuf = new StringBuffer(m_oStream.toString());
            int stringBufLen = m_sbuf.length();
            if (srcEnd > stringBufLen)
            {
                srcEnd = stringBufLen;
            } // end if

            int numChars = srcEnd - srcBegin + 1;

            if (numChars > 0)
            {
                retChars = new char[numChars];
                m_sbuf.getChars(srcBegin, srcEnd, retChars, 0);
                // after getting, reset the stream.
                m_oStream.reset();
                m_sbuf = null;
                m_charCount = 0;
            } // end if
            return retChars;
        }


        public String getContents()
        {
            m_sbuf = new StringBuffer(m_oStream.toString());
            StringBuffer sBuff = new StringBuffer(m_sbuf.length());
            try
            {
                for (int i = 0; i < m_sbuf.length(); i++)
                {
                    char c = m_sbuf.charAt(i);
                    if (c == '\r')
                    {
                        // check for a newline next. If there is another
                        // newline,
                        // skip this one
                        if (((i + 1) >= m_sbuf.length()) || (m_sbuf.charAt(i + 1) != '\n'))
                        {
                            sBuff.append('\n');
                        } // end if
                    }
                    else
                    {
                        sBuff.append(c);
                    } // end if
                } // end for
            } // end try
            catch (Exception e)
            {
                return m_sbuf.toString();
            } // end catch
            return sBuff.toString();
        }

    } // end inner class

}
