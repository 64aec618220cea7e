package oracle.sysman.oii.oiic;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import oracle.sysman.emCfg.client.CfwClient;
import oracle.sysman.emCfg.client.CfwSession;
import oracle.sysman.emCfg.common.CfwException;
import oracle.sysman.emCfg.common.IActionState;
import oracle.sysman.emCfg.common.IAggregate;
import oracle.sysman.emCfg.common.IMicroStepState;
import oracle.sysman.emCfg.common.IMicroStepStateReference;
import oracle.sysman.emCfg.common.IParameter;
import oracle.sysman.emCfg.common.IParameterReference;
import oracle.sysman.emCfg.types.ActionType;
import oracle.sysman.oii.oiif.oiifb.OiifbCancelException;
import oracle.sysman.oii.oiif.oiifb.OiifbConfigController;
import oracle.sysman.oii.oiif.oiifb.OiifbEndIterateException;
import oracle.sysman.oii.oiif.oiifb.OiifbIConfigActionHandler;
import oracle.sysman.oii.oiif.oiifb.OiifbIRetry;
import oracle.sysman.oii.oiif.oiifb.OiifbWizOperation;
import oracle.sysman.oii.oiif.oiifr.OiifrProgressActionListener;
import oracle.sysman.oii.oiif.oiifr.OiifrProgressPhases;
import oracle.sysman.oii.oiii.OiiiInstallAreaControl;
import oracle.sysman.oii.oiio.oiiol.OiiolTextLogger;
import oracle.sysman.oii.oiis.OiisPreRequisiteVar;
import oracle.sysman.oii.oiis.OiisProdHomeVar;
import oracle.sysman.oii.oiis.OiisVariable;
import oracle.sysman.oii.oiix.OiixCFOps;
import oracle.sysman.oii.oiix.OiixFileOps;
import oracle.sysman.oii.oiix.OiixPathOps;
import oracle.sysman.oii.oiix.OiixProgressListener;
import oracle.sysman.oii.oiix.OiixResourceBundle;

public class OiicAdditionalUtilityWCDE implements OiifbWizOperation,
		OiifbIConfigActionHandler {

	/**
	 * pull session being used for this action
	 */
	private OiicPullSession m_pullSession;

	/**
	 * Session plan being used for this action
	 */
	private OiicSessionPlan m_sessionPlan;

	/**
	 * Relative config aggregate xml file directory path
	 */
	private static final String sConfigXMLRltPath = OiiiInstallAreaControl
			.getConfigXMLDirRltPath();

	/**
	 * Constant boolean to indicate if debug flag is set or not
	 */
	private static final boolean s_debug = false;

	/**
	 * Constant representing category for debugging
	 */
	@SuppressWarnings("unused")
	private static final int s_debugCategory = 4;

	/**
	 * member to store the location of the aggregate where the additional utility tool
	 * actions are added
	 */
	private String m_addlConfigAggrLoc;
	
	/**
	 * member to store the name of the aggregate where the additional utility tool
	 * actions are added
	 */
	private String m_addlConfigAggrFilename;
	
	/**
	 * CfwClient class used to execute the additional utility tools
	 */
	private CfwClient m_cfwClient;

	/**
	 * CfwSession class used to execute the additional utility tools
	 */
	private CfwSession m_cfwSession;

	/**
	 * CfwAggregate used to execute the additional utility tools
	 */
	private IAggregate m_aggregate;

	/**
	 * Action Type. Config或deConfig等
	 */
	private ActionType m_action;

	/**
	 * Oracle home path
	 */
	private String m_oracleHome;
	
	/**
	 * Ref to the config controller class of OUI
	 */
	private OiifbConfigController m_configController;

	/**
	 * Stores the execution state of all the plugIns in the aggregate 执行状态
	 */
	private int m_configExecState;
	
	/**
	 * ArrayList to store the Tools as <code>IMicroStepStateReference</code> objects
	 * that are to be performed
	 * 当前节点含有的任务列表
	 */
	private ArrayList m_tools2Perform;
	
	/**
	 * ArrayList to all the tools configured in the aggregate
	 */
	private ArrayList m_allToolsList;
	
	/**
	 * The current Tool being executed 当前正在执行的任务
	 */
	private IMicroStepStateReference m_currentTool;
	
	/**
	 * Name of the aggregate copied to the config XML directory of the Oracle home.
	 * This is passed to the runConfig command that is logged for running the additional util tools again
	 */
	private String sXMLFilenameForRunConfig;
	
	/**
	 * Ref to the SessionInterfaceManager class of OUI
	 */
	private OiicSessionInterfaceManager m_interfaceManager;

	/**
	 * Constructor for this class
	 * @param pullSession
	 */
	public OiicAdditionalUtilityWCDE(OiicPullSession pullSession)
	{
		m_pullSession = pullSession;
		m_sessionPlan = m_pullSession.getSessionPlan();
	}

	/**
	 * method initialize
	 * used to initiailize the action
	 * @throws OiifbEndIterateException
	 */
	public void initialize() throws OiifbEndIterateException
	{
		// The home is kept in standard path form. Later paths are built by appending
		// File.separator to it.
		m_oracleHome = OiixPathOps.getStandardForm((String)
				m_pullSession.getContext().getVariable("ORACLE_HOME").
				getValue());
		OiiolTextLogger.appendText("Oracle Home value set as " + m_oracleHome, OiiolTextLogger.LOG_TRACE);
		return;
	}
	/**
	 * Save the config aggregate name and location to the session context for further reference
	 * copy the aggregate xml file to the oraInventory location
	 * execute the plugIns in the aggregate
	 * @param isBack not used
	 * @return 0
	 * @throws OiifbEndIterateException
	 */
	public int doOperation(boolean isBack) throws OiifbEndIterateException
	{
		//get the aggregate and Location name from the action.
		//to get the mandatorySetup property. if it is set to false, then don't run any AddlUtilConfigTools
		if (!Boolean.parseBoolean(System.getProperty("oracle.installer.mandatorySetup", "false")))
		{
			OiiolTextLogger.appendText("oracle.installer.mandatorySetup property is set" +
					" to false, so skipping the execution of additional tools");
			return 0;
		}
		
		//get the config aggreagate details
		saveConfigAggrInfoFromAction();
		
		// Proceed if all the necessary files are present
		if (canProceed())
		{
			// copy the config aggr to the OracleHome Location
			boolean bCopied = copyConfigAggrToOH();
			if (bCopied)
			{
				//create cfw objects
				createCfwObjects();
				// A null aggregate means the client or session could not be created, and that was
				// already logged as a warning.
				if (null != m_aggregate)
				{
					//make plugIn list
					makePlugInList();
					//pass shell internal variables to aggregate
					passParametersToAggr();
					//execute additional util tools
					boolean bRetry = false; 
					// The loop repeats only while the user picks retry in the dialog. Silent and
					// API mode either throw or leave bRetry false, so they never loop.
					do
					{
						// The state is reset to non-zero before every pass, so a pass that fails
						// to run anything still counts as a failure unless execConfigTools
						// overwrites it with 0.
						m_configExecState = 1;
						// On each pass m_tools2Perform already excludes the tools that finished on
						// earlier passes, because setStatus removed them. bRetry is passed through
						// so the controller knows this is a repeat run.
						execConfigTools(bRetry);
						if (0 != m_configExecState)
						{
							boolean isAPIMode = System.getProperty(
									"oracle.installer.ouiApiMode", "false").equalsIgnoreCase("true");
							//don't display any retry dialog, log the errors and exit
							if (OiicPullSession.isSilentMode() || isAPIMode)
							{
								// In silent or API mode, setting
								// oracle.installer.additionaltool_continue_onerror to "true" (any
								// case) lets the failure pass quietly. Without it, the install
								// ends and the runConfig command is logged first, so the tools can
								// be rerun later.
								if (System.getProperty("oracle.installer.additionaltool_continue_onerror", "false").compareToIgnoreCase("true") == 0)
								{
									bRetry = false;
								}
								else
								{
									String sMsg = "Error in execution of the additional util config tools";
									OiiolTextLogger.writeToLogAndConsole(sMsg);
									OiiolTextLogger.writeToLogAndConsole("Exiting");
									logRunConfigCmd();
									// Thrown after logRunConfigCmd so the log always holds the
									// rerun command before the session ends.
									throw new OiifbEndIterateException("script failed");
								}
							}
							else
							{
								if (System.getProperty("oracle.installer.additionaltool_continue_onerror", "false").compareToIgnoreCase("true") == 0)
								{
									bRetry = false;
								}
								else
								{
									// The button mask is 2 | 4 = 6. showRetryDialog treats a
									// returned 2 as retry and 4 as no retry.
									int buttonOps = 2;
								    buttonOps |= 4;
								    bRetry = showRetryDialog(buttonOps, "Error in execution of additional utility tool");
								}
								
								// When the user declines a retry, the rerun command is logged once
								// and the loop ends. Execution then continues without throwing.
								if (!bRetry)
								{
									logRunConfigCmd();
								}
							}
						}
					} while (bRetry);
				}
			}
		}
		return 0;
	}

	/**
	 * Releases the CF objects held by this action
	 */
	public void dispose()
	{
		disposeCfwObjects();
	}
	
	/**
	 * Callback for setting the status for the config tool
	 * @param toolname
	 * @param oraHomeName
	 * @param toplevelName
	 * @param compName
	 * @param actionName
	 * @param stepIdx
	 * @param microStepIdx
	 * @param status
	 * @param details
	 * @param sMsg
	 */
    public void setStatus(String toolname, String oraHomeName,
			String toplevelName, String compName, String actionName, String stepIdx,
			String microStepIdx, int status, String details, String sMsg)
	{
		// Separate if blocks, not else-if, so each status value triggers only its own block.
		// Status values not handled here are ignored.
		if(status == 1)
		{
			m_currentTool = getTool(toolname, oraHomeName, toplevelName,
					compName, actionName, stepIdx, microStepIdx);
			showStatusTextMsg(OiixResourceBundle.getString("S_ADR_EXECUTING_TOOL",
					new Object[]
				{ toolname }));
			
		}
		if(status == 3)
		{
			// Only a successful finish removes the tool from m_tools2Perform, so a later retry is
			// passed just the tools that have not yet finished. If getTool finds no match,
			// remove(null) leaves the list unchanged.
			m_tools2Perform.remove(getTool(toolname, oraHomeName, toplevelName,
					compName, actionName, stepIdx, microStepIdx));
			m_currentTool = null;
			showStatusTextMsg(OiixResourceBundle.getString("S_ADR_COMPLETED_EXECUTING_TOOL_SUCCESSFULLY",
					new Object[]
				{ toolname }));
		}
		if(status == 4)
		{
			showStatusTextMsg(OiixResourceBundle.getString("S_ADR_COMPLETED_EXECUTING_TOOL_UNSUCCESSFULLY",
					new Object[]
				{ toolname }));
		}
		return;
	}

    /**
     * Log the runConfig command to enable the user to run the additional utility tools at a later point of time
     * using the runConfig 
     */
	private void logRunConfigCmd()
	{
		String sRunConfigCmd = OiixCFOps.getRunConfigCommand(m_oracleHome, 
				"perform", 
				OiixCFOps.getActionTypeAsStringForRunConfig(), 
				sXMLFilenameForRunConfig, true);
		
		OiiolTextLogger.appendText("The additional tools can be executed again using the following command");
		OiiolTextLogger.appendText(sRunConfigCmd);
	}
	
    /**
     * Displya a text message in the progress dialog
     * @param sMsg
     */
	private void showStatusTextMsg(String sMsg)
	{
		OiixProgressListener listener = m_pullSession.getProgressListener();
		if (null != listener)
	        listener.setStatus(sMsg);
	}

	/**
	 * method saveConfigAggrInfoFromAction.	get the aggregate Name and location from the action
	 * and save it to the class members
	 */
	private void saveConfigAggrInfoFromAction()
	{
		OiicSessionContext oSessionContext = m_pullSession.getSessionContext();
		OiisVariable oVar = oSessionContext.getVariable("ADDL_UTIL_CONFIG_TOOL_NAME");
		//start progress dialog
		String progMessage = OiixResourceBundle.
					getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_CONFIG_AGGREGATES");
		// The interface manager's progress listener is a different object from m_pullSession's,
		// and it may be null outside an interactive session.
		m_interfaceManager = OiicSessionInterfaceManager.getInterfaceManager();
		OiifrProgressActionListener progressListener = (OiifrProgressActionListener) m_interfaceManager
				.getProgressListener();
		if (progressListener != null)
		{
			progressListener.onStartPhase(OiifrProgressPhases.POSTINSTALLPHASE);
			progressListener.setStatus(progMessage);
		}
		if (oVar != null)
		{
			m_addlConfigAggrFilename = oVar.getValueAsString();
			OiiolTextLogger.appendText("Aggregate Name as given in the action for additional utility tools: "+ 
					m_addlConfigAggrFilename);
		}
		else
		{
			OiiolTextLogger.appendText("NO Aggregate Name given in the action for additional utility tools");
		}
		oVar = oSessionContext.getVariable("ADDL_UTIL_CONFIG_TOOL_LOC");
		if (oVar != null)
		{
			m_addlConfigAggrLoc = oVar.getValueAsString();
			OiiolTextLogger.appendText("Aggregate Location as given in the action for additional utility tools: "
					+ oVar.getValueAsString());
		}
		else
		{
			OiiolTextLogger.appendText("NO Aggregate Location given in the action for additional utility tools");
		}
		return;
	}
	
	/**
	 * copy the config aggregate to the config XML directory of the Oracle home
	 */
	private boolean copyConfigAggrToOH()
	{
		boolean retVal = false;
		String sOraHomeAbsPath = m_oracleHome;
		sOraHomeAbsPath = sOraHomeAbsPath.concat(File.separator);
		String sConfigXMLDir = sOraHomeAbsPath.concat(sConfigXMLRltPath);
		
		//copy to oracle home
		OiiolTextLogger.appendText("Location where the Config Agg XML will be copied: "
				+ sOraHomeAbsPath, OiiolTextLogger.LOG_TRACE);
		// A trailing ".xml" is removed from the stored name, so createCfwObjects and the CF
		// instance backup later use the bare aggregate id. For example, "tools.xml" becomes
		// "tools".
		if (m_addlConfigAggrFilename.endsWith(".xml")){
			m_addlConfigAggrFilename = m_addlConfigAggrFilename.substring(0, 
					m_addlConfigAggrFilename.lastIndexOf(".xml"));
		}
		String sAggrId = m_addlConfigAggrFilename;
		String OuiConfigVariablesVersion = OiicInstVersion.
		getOuiConfigVariablesVersion().getVerString();
		// Dots in the version become underscores, so the only dots left in the destination name
		// are the separators added next. For example, with aggregate "tools" and version "1.2" the
		// file is "tools.1_2.xml".
		OuiConfigVariablesVersion = OuiConfigVariablesVersion.replace('.', '_');
		
		// This name is also what logRunConfigCmd passes to the runConfig command, so it must be
		// set before any path that logs that command.
		sXMLFilenameForRunConfig = sAggrId + "." + OuiConfigVariablesVersion + ".xml";
		
		// sConfigXMLDir is joined directly to the file name with no separator added, so the
		// relative config path is expected to end in one.
		String sDestFileName = sConfigXMLDir.concat(sXMLFilenameForRunConfig);

		
		OiiolTextLogger.appendText("Destination file name which will be copied to : " + sDestFileName, 
				OiiolTextLogger.LOG_TRACE);

		String srcFileName = m_addlConfigAggrLoc.concat(File.separator + sAggrId + ".xml");
		OiiolTextLogger.appendText("Source file name to be copied : " + srcFileName, OiiolTextLogger.LOG_TRACE);
		File f = new File(OiixPathOps.getNativeForm(srcFileName));
		File fdest = new File(OiixPathOps.getNativeForm(sDestFileName));
		// Nothing is copied when the source is missing, and the method returns false so
		// doOperation skips all CF work.
		if (f.exists())
		{
			// An existing destination is backed up as "<name>.bak" together with its CF instance
			// files before it is overwritten. A failed backup is only logged and the copy still
			// goes ahead.
			if (fdest.exists())
			{
				OiiolTextLogger.appendText(m_addlConfigAggrFilename + " already present, so backing it and its CFM instance files if any");
				//take a backup of the existing file
				try
				{
					//ie. ...xml -> ...xml.bak
					OiixFileOps.backUpFile(sDestFileName, sDestFileName + ".bak");
					OiiolTextLogger.appendText("Backed up " + sDestFileName + " to " + sDestFileName + ".bak");
				}
				catch (IOException e)
				{
					OiiolTextLogger.appendText(e.getMessage());
				}
				OiixCFOps.backupCFInstanceFiles(sConfigXMLDir, m_addlConfigAggrFilename);
			}
			
			try
			{
				OiiolTextLogger.appendText("Copying " + OiixPathOps.getNativeForm(srcFileName) + " to " 
						+ OiixPathOps.getNativeForm(sDestFileName) 
						+ " with the permissions " + OiixCFOps.S_PERMS_FOR_CFW_FILES_TXT);
				
				OiixFileOps.copyFile(OiixPathOps.getNativeForm(srcFileName),
						OiixPathOps.getNativeForm(sDestFileName), true, true, false, true,
						OiixCFOps.S_PERMS_FOR_CFW_FILES_TXT, null, null, null, false);
				// This is reached only when copyFile returns without throwing. A cancel or an IO
				// error leaves retVal false.
				retVal = true;
			}
			catch (OiifbCancelException e)
			{
				OiiolTextLogger.appendText(e.getMessage());
			}
			catch (IOException ioe)
			{
				OiiolTextLogger.appendText(ioe.getMessage());
			}
		}
		else
		{
			OiiolTextLogger.appendText(" Aggr " + srcFileName + " not found to copy to  " + sDestFileName);
		}
		return retVal;
	}
	
	/**
	 * check if all the necessary files are present and it is ok to proceed with the rest of the steps
	 * @return
	 */
	private boolean canProceed()
	{

		boolean retVal = false;
		String sFilename = null;

		// Both the name and the location must be set. Since copyConfigAggrToOH dereferences both,
		// canProceed must run first.
		if (null != m_addlConfigAggrFilename && null != m_addlConfigAggrLoc)
		{
			String sTmp = m_addlConfigAggrLoc + File.separator + m_addlConfigAggrFilename;
			// This accepts the name with or without ".xml", matching the stripping done in
			// copyConfigAggrToOH.
			if (sTmp.endsWith(".xml"))
			{
				sFilename = sTmp;
				
			}
			else
			{
				sFilename = m_addlConfigAggrLoc + File.separator +
						m_addlConfigAggrFilename + ".xml";
				
			}

			OiiolTextLogger.appendText("checking if the file " + sFilename +  " is present?");
			retVal = new File(sFilename).exists();
		}

		OiiolTextLogger.appendText("Can proceed with additional utility processes ? : " + retVal);
		return retVal;
	}

	/**
	 * method disposeCfwObjects
	 * Dispose all the CF objects held by the class
	 */
	private void disposeCfwObjects()
	{
		// Config info is saved only when both a client and a session were created. All references
		// are cleared in every case, so a later execConfigTools call will build a new controller.
		if (null != m_cfwSession && null != m_cfwClient)
		{
			OiixCFOps.letCFSaveConfigInfo(m_cfwSession);
		}
		m_cfwSession = null;
		m_cfwClient = null;
		m_aggregate = null;
		m_configController = null;
		m_allToolsList = null;
		m_tools2Perform = null;
		return;
	}

	/**
	 * this method will create the cfw objects
	 */
	private void createCfwObjects()
	{
		//get or create the Aggregates to load
		List aggregatesToLoad = null;
		String[] TLAggrs = new String[1];
		TLAggrs[0] = m_addlConfigAggrFilename;
		// A single top-level aggregate, the bare id, is loaded. The same relative config path
		// serves as both instance paths.
		aggregatesToLoad = Arrays.asList(TLAggrs);

		String cfgXMLPath = sConfigXMLRltPath;
		
		cfgXMLPath = OiixPathOps.getNativeForm(cfgXMLPath);
		String sOHLoc = m_oracleHome.concat(File.separator);
		OiiolTextLogger.appendText("cf session will be created for OH: "
					+ sOHLoc + " TLAggr: " + m_addlConfigAggrFilename
					+ " instancePath: " + cfgXMLPath);

		m_cfwClient = OiixCFOps.getCfwClient(false,
				sOHLoc, cfgXMLPath, cfgXMLPath, aggregatesToLoad);

		if (m_cfwClient == null)
		{
			OiiolTextLogger.appendText("no cf client : execution of plugIns not done",
							OiiolTextLogger.LOG_WARNING);
		}
		else
		{
			//create module and top-level aggregate
			m_cfwSession = OiixCFOps.getCfwSession(m_cfwClient);
			if (null != m_cfwSession)
			{
				m_aggregate = OiixCFOps.getAggregate(m_cfwSession,
						m_addlConfigAggrFilename);
				m_action = OiixCFOps.getActionType();
			}
			else
			{
				OiiolTextLogger.appendText("no cf session : execution of plugIns not done",
								OiiolTextLogger.LOG_WARNING);
			}
		}
		return;
	}
	
	/**
	 * execute config tools
	 */
	private void execConfigTools(boolean bRetry)
	{
		if (null != m_aggregate && null != m_tools2Perform)
		{
			// The controller is created and registered once and then reused on every retry pass.
			// Registering this object routes the tool status callbacks to setStatus.
			if (null == m_configController)
			{
				m_configController = new OiifbConfigController();
				m_configController.initializeForAdditionalUtilityExecution(true, m_aggregate,
						m_cfwSession, m_pullSession);
				m_configController.registerConfigActionHandler(this);
			}
			OiiolTextLogger.appendText(OiixResourceBundle.getString("S_ADR_TOOLS_EXECUTION_BEGIN"));
			// The listener callbacks to setStatus run during this call, so m_tools2Perform is
			// modified while a copy of it is in use.
			m_configExecState = m_configController.launchConfigToolsForAdditionalUtilityExecution(m_action,
					bRetry, (IMicroStepStateReference[]) m_tools2Perform
							.toArray(new IMicroStepStateReference[m_tools2Perform.size()]));
			OiiolTextLogger.appendText(OiixResourceBundle.getString("S_ADR_TOOLS_EXECUTION_END"));
		}
		else
		{
			OiiolTextLogger.appendText("no cf aggregate or tool list : execution of plugIns not done",
							OiiolTextLogger.LOG_WARNING);
		}
	}
	
	/**
	 * method showRetryDialog
	 * To display the retry dialog if some additional utility config has failed.
	 * @param buttonOps
	 * @param prompt
	 * @return
	 * @throws OiifbEndIterateException
	 */
	private boolean showRetryDialog(int buttonOps, String prompt)
			throws OiifbEndIterateException
	{
		int userInput = 0;
		boolean retry = false;
		try
		{
			//show retry dialog 
			OiifbIRetry actionDlg = OiicSessionInterfaceManager.getInterfaceManager().getRetryHandler(prompt, buttonOps, 1);
			userInput = actionDlg.doModal();
			actionDlg = null;
			Thread.yield();
		}
		catch (Exception e)
		{
			OiiolTextLogger.appendException(e);
		}
		// The dialog result maps 2 to retry and 4 to no retry, while 16 and 32 end the session.
		// Any other value, including 0 left after an exception from the dialog, means no retry.
		switch (userInput)
		{
		case 2:
			retry = true;
			break;
		case 4:
			retry = false;
			break;
		case 16:
			throw new OiifbEndIterateException(prompt);
		case 32:
			throw new OiifbEndIterateException(prompt);
		default:
			break;
		}
		return retry;
	}
	
	/**
	 * Method to create the plug in list.
	 * All the " plugins " returned by the CF call are considered to be plugins here.
	 */
	private void makePlugInList()
	{
		//get top level plugIn ids
		IMicroStepStateReference[] toolsList = null;
		boolean bSilent = OiicPullSession.isSilentMode();
		boolean bNotRetry = false;
		// Only the last flag differs from the others. listTools is asked to skip detached tools
		// and to leave out the recommended-only, silent-retry filtering.
		boolean bSkipDetached = true;
		boolean bRecommended = false;
		try
		{
			//List All tools
			toolsList = m_aggregate.listTools(bRecommended,
					bSilent,
					bNotRetry,
					bSkipDetached,
					m_action);
			if (null != toolsList)
			{
				OiiolTextLogger.appendText("No of  Tools: " + toolsList.length);
				// Both lists start with the same tools. m_allToolsList keeps the full set, while
				// m_tools2Perform shrinks as tools succeed. If listTools returns null or throws,
				// both stay null, and execConfigTools then skips the run, leaving it a failure.
				m_allToolsList = new ArrayList(Arrays.asList(toolsList));
				m_tools2Perform = new ArrayList();
				
				m_tools2Perform.addAll(m_allToolsList);
			}
		}
		catch (CfwException ce)
		{
			OiiolTextLogger.appendText(ce.getMessage());
		}
		
		return;
	}
	
	/**
	 * passes the OUI session variables to the aggregate
	 */
	private void passParametersToAggr()
	{
		OiicSessionContext ssnContext = m_pullSession.getSessionContext();
		IAggregate cfwAggr = m_aggregate;
		if (cfwAggr != null)
		{
			IParameterReference[] paramRef = null;
			try
			{
				paramRef = cfwAggr.getParameterReferences();
			}
			catch (CfwException exc)
			{
				OiiolTextLogger.appendText(exc.getMessage());
			}
			if (paramRef != null)
			{
				// Aggregate parameters are keyed by their self id so that session variables can be
				// matched by name in handlePassParameters.
				HashMap ssnVarsHashMap = new HashMap(paramRef.length);
				for (int i = 0; i < paramRef.length; i++)
				{
					IParameter param = OiixCFOps.getParameter(cfwAggr, paramRef[i]);
					ssnVarsHashMap.put(paramRef[i].getSelfID(), param);
				}
				handlePassParameters(ssnContext.getAllVariables(), ssnVarsHashMap);
			}
		}
	}
	
	/**
	 * handles the parameters to be passed from OUI to the ConfigFw. Session variables with a value are passed
	 * to the matching cf parameter; prod home variables and prerequisite variables are passed with their own
	 * fixed data types, all other variables with their own variable type
	 * @param varEnum : Enumeration of the OUI (IShell) variables
	 * @param ssnVarsHashMap : HashMap containing the variables names and cf parameters matching. Used to get the
	 * matching cf parameter for a shell variable
	 */
	private void handlePassParameters(Enumeration varEnum, HashMap ssnVarsHashMap)
	{
		Enumeration e = varEnum;
		while (e.hasMoreElements())
		{
			Object obj = e.nextElement();
			OiisVariable v = (OiisVariable) obj;
			IParameter p = null;
			p = (IParameter) ssnVarsHashMap.get(v.getName());
			// Variables with no matching aggregate parameter, or with a null value, are skipped.
			if (p != null && v.getValue() != null)
			{
				// The subclasses are tested before the general OiisVariable case, because every
				// variable is an OiisVariable and would otherwise take the last branch.
				if (obj instanceof OiisProdHomeVar)
				{
					OiixCFOps.passParameter(p, v.getValue(), 1);
				}
				else if (obj instanceof OiisPreRequisiteVar)
				{
					OiixCFOps.passParameter(p, v.getValue(), 3);
				}
				else if (obj instanceof OiisVariable)
				{
					//for all other types, pass them with the variable's own type
					OiixCFOps.passParameter(p, v.getValue(), v.getType());
				}
			}
		}
	}
	
	/**
	 * method getTool
	 * 获取当前服务
	 * @param toolname
	 * @param oraHomeName
	 * @param toplevelName
	 * @param compName
	 * @param actionName
	 * @param stepIdx
	 * @param microStepId
	 * @return
	 */
	private IMicroStepStateReference getTool(String toolname,
			String oraHomeName, String toplevelName, String compName,
			String actionName, String stepIdx, String microStepId)
	{
		IMicroStepStateReference selectedTool = null;
		// Returns null if the lists were never built or no tool matches. A tool whose state lookup
		// throws is logged and skipped, and the search continues.
		if (null != m_tools2Perform)
		{
			Iterator itr = m_tools2Perform.iterator();
			while (itr.hasNext())
			{
				try
				{
					IMicroStepStateReference tool = (IMicroStepStateReference) itr.next();
					IMicroStepState state = m_cfwSession.getMicroStepState(tool);
					state.getStatus();
					state.getPlugInInvocationState();
					state.getActionStepState();
					IActionState actState = state.getActionState();
					String stoolName = state.getPlugInID();
					String soraHome = actState.getOriginator().getOracleHome();
					m_aggregate.getSelfID();
					String scompName = actState.getOriginator().getSelfID();
					String sactionName = tool.getActionID();
					String sstepIdx = Integer.toString(tool.getStepIndex());
					String smstepIdx = Integer.toString(tool
							.getMicroStepIndex());
					// toplevelName is accepted but takes no part in the match. All other fields
					// must be equal as strings, with step indexes compared as decimal text.
					if (toolname.equals(stoolName)
							&& oraHomeName.equals(soraHome) 
							&& compName.equals(scompName)
							&& actionName.equals(sactionName) && stepIdx.equals(sstepIdx)
							&& microStepId.equals(smstepIdx))
					{
						selectedTool = tool;
						break;
					}
				}
				catch (Exception e)
				{
					OiiolTextLogger.appendText(e.getMessage());
				}
			}
		}
		return selectedTool;
	}
}
