/*
 * Gathers the privileged scripts that must be run after an install, clone or add-node session, and
 * shows them as a wizard page or writes them to the log. These scripts are the inventory pointer
 * script and the root.sh of the current and earlier sessions. initialize drives the flow. It calls
 * getRootInfoList, which first runs setupInv and setupInvForPrevSessions to write the pointer
 * script and copy it to clean nodes. It then adds every root script whose status is non-zero and
 * whose file exists, taken from the global and session contexts. setupInv fills the fields
 * m_sScriptLoc, m_asNodeForInvSetup, m_bCluster and m_bCleanNodeExist, and the message builders
 * and validateInvPtrGeneration read them, so it must run before those methods.
 */
package oracle.sysman.oii.oiif.oiifw;

import java.io.File;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import oracle.sysman.oii.oiic.OiicAddNodeAPISession;
import oracle.sysman.oii.oiic.OiicCloneAPISession;
import oracle.sysman.oii.oiic.OiicGlobalContext;
import oracle.sysman.oii.oiic.OiicInstallAPISession;
import oracle.sysman.oii.oiic.OiicPullSession;
import oracle.sysman.oii.oiic.OiicSessionContext;
import oracle.sysman.oii.oiic.OiicSessionInterfaceManager;
import oracle.sysman.oii.oiif.oiifb.OiifbEndIterateException;
import oracle.sysman.oii.oiif.oiifb.OiifbWizChainDlgElem;
import oracle.sysman.oii.oiif.oiifb.OiifbWizOperation;
import oracle.sysman.oii.oiif.oiifm.OiifmAlert;
import oracle.sysman.oii.oiif.oiifm.OiifmRootShInfo;
import oracle.sysman.oii.oiio.oiiol.OiiolTextLogger;
import oracle.sysman.oii.oiip.oiipg.OiipgActionsPhase;
import oracle.sysman.oii.oiip.oiipg.OiipgAddNodeInstantiate;
import oracle.sysman.oii.oiip.oiipg.OiipgBootstrap;
import oracle.sysman.oii.oiip.oiipg.OiipgBootstrapUnixRootDlg;
import oracle.sysman.oii.oiip.oiipg.OiipgClusterInvSetup;
import oracle.sysman.oii.oiip.oiipg.OiipgClusterOps;
import oracle.sysman.oii.oiip.oiipg.OiipgPropertyLoader;
import oracle.sysman.oii.oiip.oiipg.OiipgRemoteFileOperationException;
import oracle.sysman.oii.oiip.oiipg.OiipgRemoteOpsException;
import oracle.sysman.oii.oiis.OiisRootShVar;
import oracle.sysman.oii.oiix.OiixFunctionOps;
import oracle.sysman.oii.oiix.OiixOraparam;
import oracle.sysman.oii.oiix.OiixPathOps;
import oracle.sysman.oii.oiix.OiixResourceBundle;

/**
 * The class that shows root.sh dialog in runtime
 *
 */
public class OiifwRootShWCDE extends OiifbWizChainDlgElem implements OiifbWizOperation
{

  /**
   * File name suffix with two uses: it is appended to the inventory directory to build the pointer
   * script path, and it is matched with endsWith to keep that script out of m_sRootShLoc.
   */
  public static String INV_PTR_LOC = "orainstRoot.sh";

  /**
   * Separator passed to implodeList whenever node names are joined for messages, logs and alerts.
   */
  public static final String NODE_LIST_DELIM = ",";

  /**
   * Page id this element always registers with, whatever id the constructor receives.
   */
  public static final int ROOTSH_IND = 111;

  /**
   * Target directory on each remote node when the pointer script is copied.
   */
  private final static String MACHINE_ROOT_UNIX = "/";

  /**
   * Constructor
   *
   * @param rootShLocation Location of root.sh
   * @param oSession Session object
   * @param id id of the wizard page
   */
  public OiifwRootShWCDE(String rootShLocation, OiicPullSession oSession, int id)
  {
    super(oSession.getContext());
    // The page id comes from ROOTSH_IND, not from the id argument, which is only stored in m_id.
    setWizardPageID(ROOTSH_IND);
    setHelpKey("OiipgBootstrapUnixRootDlg");

    m_oSession = oSession;
    m_id = id;

    // The actions phase is taken from the session once here and released in dispose.
    m_actionsPhase = m_oSession.getPgActionsPhase();

    m_sRootShLoc = rootShLocation;
  }

  /**
   * Dispose
   */
  public void dispose()
  {
    // The null check makes a second dispose harmless; after dispose m_oSession is null, so no
    // method that reads the session may be called again.
    if (null != m_actionsPhase)
    {
      m_actionsPhase.dispose();
      m_actionsPhase = null;
    }
    m_oSession = null;
  }

  public void initialize() throws OiifbEndIterateException
  {
    // In API mode only hand the root script list over to the session
    if ( System.getProperty("oracle.installer.ouiApiMode","false").equalsIgnoreCase("true"))
    {
      // In API mode the list is built, which still writes and copies the pointer script as a side
      // effect, and is handed to the session for its mode; no dialog, log text or m_sRootShLoc is
      // produced. The cast assumes the session class matches the mode flag.
      m_rootInfoList =  getRootInfoList() ;
      if (getSession().isInstallMode())
      {
         ( (OiicInstallAPISession)getSession()).setRootSHInfo(m_rootInfoList);
      }
      else if (getSession().isCloneMode())
      {
          ( (OiicCloneAPISession)getSession()).setRootSHInfo(m_rootInfoList);
      }
      else if (getSession().isAddNodeMode())
      {
         ( (OiicAddNodeAPISession)getSession()).setRootSHInfo(m_rootInfoList);
      }
      return;
    }

    // Show this dialog only if no respose file

    String sRspFile = (String) m_oSession.getSessionVarValue ("NEXT_SESSION_RESPONSE");
    // The page stays hidden only when a chained next session is pending and it has a non-empty
    // response file.
    boolean isNoShowDlg = ((Boolean) m_oSession.
                           getSessionVarValue ("NEXT_SESSION")).booleanValue() &&
    sRspFile != null && sRspFile.length() > 0;
    if (isNoShowDlg)
     return;
    // With no scripts the method returns early, so m_sRootShLoc keeps its constructor value and
    // config tools are not touched.
    m_rootInfoList =  getRootInfoList();
    int scriptListSize = m_rootInfoList.size();
    if (scriptListSize == 0)
      return;

    OiicSessionInterfaceManager sessionMgr = OiicSessionInterfaceManager.getInterfaceManager();
    boolean showRootDlg = OiicSessionContext.isDlgToBeShown("SHOW_ROOTSH_CONFIRMATION");

    /* If in silent mode or the dialog will not be shown, setSkipAllConfigTools to true so Config tools will not be run */
    if((OiicPullSession.isSilentMode() || !showRootDlg) && m_bRootShBeforeConfig && !OiixOraparam.alwaysRunConfig())
    {
      sessionMgr.setSkipAllConfigTools(true);
      OiiolTextLogger.appendText("Config tools will not be run.", OiiolTextLogger.LOG_DETAILED);
    }

    // Interactive runs either show this page or only log the list. In silent mode the flag passed
    // as silent equals showRootDlg, so console output happens only when confirmation would
    // otherwise have been shown.
    if (!OiicPullSession.isSilentMode())
    {
      if (showRootDlg)
        sessionMgr.doWizardPageOperation(this, true);
      else
        logMessages(m_rootInfoList, false);
    }
    else
    {
      logMessages(m_rootInfoList, showRootDlg);
    }

    // Rebuilds the comma-joined list of real root scripts. For example, [/inv/orainstRoot.sh,
    // /h1/root.sh, /h2/root.sh] gives "/h1/root.sh,/h2/root.sh" and sets m_bRootShExist. Matching
    // is by suffix only.
    m_sRootShLoc = "";
    String sAddNodeScript = null;
    if (m_oSession.isAddNodeMode())
    {
      sAddNodeScript = OiipgAddNodeInstantiate.getAddNodeScript();
    }

    for (int index = 0; index < scriptListSize; index++)
    {
      // exclude the inventory pointer script and the add-node script
      String scriptLoc = ((OiifmRootShInfo)(
                                            m_rootInfoList.get(
                                                               index))).getRootShLocation();
      if (!scriptLoc.endsWith(INV_PTR_LOC) &&
          (sAddNodeScript == null ||
           !scriptLoc.endsWith(sAddNodeScript)))
      {
        m_bRootShExist = true;
        if (m_sRootShLoc.length() != 0)
          m_sRootShLoc += ",";
        m_sRootShLoc += scriptLoc;
      }
    }
  }
  
  /**
   * Log messages about running root.sh
   * @param rootInfoList - list of root scripts to be executed
   * @param silent - if true, the last bottom line is left out and the message also goes to the console
   */
  public void logMessages(List rootInfoList, boolean silent)
  {
    // A run counts as a cluster run when the session is in cluster mode or any session in the
    // global context has cluster nodes.
    boolean isCluster = m_oSession.isClusterMode() || isClusterOperation(); 
    StringBuffer prompt = new StringBuffer();
    // The inventory message is prepended only when setupInv found a node that needs the pointer
    // script.
    if (m_bCleanNodeExist)
      prompt.append(getInventoryMessage(m_sScriptLoc, m_asNodeForInvSetup, isCluster));
    prompt.append(s_lineSeparator);
    int numRows = rootInfoList.size();

    if (isCluster)
      prompt.append(OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_ROOTSH_DLG_CLUSTER_MSG1"));
    else
      prompt.append(OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_ROOTSH_DLG_MSG1"));

    prompt.append(s_lineSeparator);

    for (int index = 0; index < numRows; index++)
    {
      OiifmRootShInfo oRootInfo = (OiifmRootShInfo) rootInfoList.get(index);
      prompt.append(oRootInfo.getRootShLocation());
      // In cluster mode each row gets its nodes, e.g. "/h1/root.sh #On nodes n1,n2"; rows without
      // nodes show only the path.
      if (isCluster)
      {
        String[] nodeList = oRootInfo.getNodeList();
        if (nodeList != null && nodeList.length > 0)
        {
          prompt.append(rootText[0]);
          prompt.append(OiixFunctionOps.implodeList(nodeList, NODE_LIST_DELIM) );
        }
      }
      prompt.append(s_lineSeparator);
    }

    prompt.append(OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_ROOTSH_DLG_BOT_LINE1"));
    prompt.append("    ");
    prompt.append(OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_ROOTSH_DLG_BOT_LINE2"));
    prompt.append("    ");
    prompt.append(OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_ROOTSH_DLG_BOT_LINE3"));

    if (isCluster)
    {
      prompt.append("    ");
      prompt.append(OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_ROOTSH_DLG_CLUSTER_BOT_LINE4"));
    }
    else
    {
      prompt.append("    ");
      prompt.append(OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_ROOTSH_DLG_BOT_LINE4"));
    }
    prompt.append("    ");
    // The fifth bottom line is left out in silent output.
    if (!silent) 
    {
      prompt.append(OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_ROOTSH_DLG_BOT_LINE5"));
    }

    // Custom per-script messages come after the bottom lines, each on its own line, and empty ones
    // are skipped.
    for (int i = 0; i < numRows; i++)
    {
      OiifmRootShInfo oRsI = (OiifmRootShInfo) rootInfoList.get(i);

      String sMsg = oRsI.getCustomRootShMessage();
      if (null != sMsg && sMsg.length() > 0)
      {
        prompt.append(s_lineSeparator);
        prompt.append(sMsg);
      }
    }
    String messageToLog = prompt.toString();
    // The text always goes to the log at warning level; it is also sent to the error log and the
    // console in silent or API mode.
    OiiolTextLogger.appendText(messageToLog, OiiolTextLogger.LOG_WARNING);

    boolean isAPIMode = System.getProperty("oracle.installer.ouiApiMode","false").equals("true");
    if (silent || isAPIMode)
    {
      OiiolTextLogger.appendErrorText(messageToLog, false, OiiolTextLogger.LOG_WARNING);

      OiiolTextLogger.writeMessageToConsole(OiifmAlert.formatAlertMessageForLog(10, messageToLog));
    }
  }

  /**
   * Create the message to be shown in dialog or to be logged
   * @return - root script messages
   */
  protected String createMessage()
  {
    // Joins the inventory and root.sh messages with one blank line, only when both are non-empty.
    // Cluster wording follows m_bCluster, not isClusterOperation.
    String message1 = "" ;
    String message2 = "";

    if (m_bCleanNodeExist)
    {
      message1 = getInventoryMessage(m_sScriptLoc, m_asNodeForInvSetup, m_bCluster);
    }

    if (m_bRootShExist)
    {
      message2 = getRootSHMessage(m_sRootShLoc, m_bCluster);
    }

    if (message1.length() > 0 && message2.length() > 0)
      message1 += System.getProperty("line.separator") + System.getProperty("line.separator");

    message1 += message2;

    return message1;
  }

  /* (non-Javadoc)
   * @see oracle.sysman.oii.oiif.oiifb.OiifbWizOperation#doOperation(boolean)
   */
  public int doOperation(boolean isBack) throws OiifbEndIterateException
  {
    // Returns 1 only when moving back while the root scripts are not needed before configuration;
    // every other case returns 0.
    if(isBack && !m_bRootShBeforeConfig)
      return 1;
    return 0;
  }

  public OiicPullSession getSession()
  {
    return m_oSession;
  }

  /**
   * Get the inventory message
   * @param scriptName
   * @param sNodeList
   * @param m_bCluster
   * @return the message about running the inventory pointer script
   */
  public String getInventoryMessage(String scriptName, String[] sNodeList, boolean m_bCluster)
  {
    // The resource key depends on two things: silent mode and the cluster flag. The parameter
    // m_bCluster hides the field of the same name, so the caller's value is used.
    String v_sKey = null;
    String message = "";
    OiicSessionContext oContext = (OiicSessionContext) m_oSession.getContext();
    if (!OiicPullSession.isSilentMode())
    {
      v_sKey = m_bCluster ?
                        "S_BS_EXEC_ROOTSH_CLUSTER"
        :
        "S_BS_EXEC_ROOTSH";
    }
    else
    {
      v_sKey = m_bCluster ?
                        "S_BS_EXEC_ROOTSH_CLUSTER_SILENT"
                        :
                        "S_BS_EXEC_ROOTSH_SILENT";
    }

    if (v_sKey != null)
    {
      Object[] arg;
      if (m_bCluster)
      {
        // Cluster messages take the node list as a second format argument, joined with commas.
        String cleanNodeList =
          OiixFunctionOps.implodeList(sNodeList, NODE_LIST_DELIM);
        arg = new Object[]
              {scriptName, cleanNodeList};
      }
      else
      {
        arg = new Object[]
              {scriptName};
      }

      message =
          OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
                                       v_sKey, arg) ;
    }
    return message;
  }

  public String getRootSHMessage(String scriptName, boolean m_bCluster)
  {
    String v_sKey = null;
    String message = "";

    // Keys are chosen only in silent mode, separately for clone sessions and for all other
    // sessions.
    if (OiicPullSession.isSilentMode())
    {
      if (m_oSession.isCloneMode())
        v_sKey = m_bCluster
                 ? "S_ROOTSH_WARNING_AFTER_SILENT_CLUSTER"
                 : "S_ROOTSH_WARNING_AFTER_SILENT";
      else
        v_sKey = m_bCluster
                 ? "S_ROOTSH_CHAININSTALL_WARNING_AFTER_SILENT_CLUSTER"
                 : "S_ROOTSH_CHAININSTALL_WARNING_AFTER_SILENT";
    }

    Object[] arg;
    if (m_bCluster)
    {
      OiicSessionContext oContext = (OiicSessionContext) m_oSession.getSessionContext();

      // The node list is the local node followed by the remote nodes. For example, LOCAL_NODE "n1"
      // and REMOTE_NODES ["n2","n3"] give "n1,n2,n3", and add-node mode gives "n2,n3".
      String sNodeList="";
      // the local node is not listed in add node mode
      if (!m_oSession.isAddNodeMode())
        sNodeList = (String) oContext.getVarValue("LOCAL_NODE");

      String[] remoteNodes = (String[]) oContext.getVarValue("REMOTE_NODES");

      if (remoteNodes != null && remoteNodes.length > 0)
      {
        if (sNodeList.length() > 0)
          sNodeList += ",";
        sNodeList+=OiixFunctionOps.implodeList(remoteNodes, NODE_LIST_DELIM);
      }

      arg = new Object[]
            {scriptName, sNodeList};
    }
    else
      arg = new Object[]
            {scriptName};

    message =
        OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
                                     v_sKey, arg) ;

    return message;
  }

  /**
   * Session that every lookup goes through; it is cleared by dispose.
   */
  private OiicPullSession m_oSession = null;
  private int m_id = -1;
  private OiipgActionsPhase m_actionsPhase = null;
  /**
   * Set to true by setupInv when the local node or any remote machine still needs the inventory
   * pointer script; nothing in this class sets it back to false.
   */
  private boolean m_bCleanNodeExist = false;
  /**
   * Set to true by initialize or getRootInfoList once a root script other than the pointer script
   * qualifies; read by isExecuteRootSh and createMessage.
   */
  private boolean m_bRootShExist = false;
  private String m_sInventoryLocation = null;
  /**
   * Full path of the current session's pointer script, built by setupInv.
   */
  private String m_sScriptLoc = null;
  /**
   * Holds the constructor value until initialize replaces it with the comma-joined list of scripts
   * to run.
   */
  private String m_sRootShLoc = null;
  /**
   * Set to true by setupInv whenever the current session has cluster nodes, even when no node is
   * clean.
   */
  private boolean m_bCluster = false;
  private boolean m_bAddNodeExist = false;
  /**
   * Nodes that need the pointer script. After setupInv the local node comes first when it is
   * clean, and validateInvPtrGeneration may narrow or clear the list.
   */
  private String[] m_asNodeForInvSetup = null;
  List m_rootInfoList = null;
  /**
   * Read from the ROOTSH_STATUS variable at the end of getRootInfoList. It stays false until then,
   * so doOperation and the config-skip checks depend on that call having run.
   */
  private boolean m_bRootShBeforeConfig = false;

  /**
   * Separator between a script path and its node list in the logged rows.
   */
  private static final String[] rootText =
  {" #On nodes "
  };

   private static String s_lineSeparator = System.getProperty("line.separator");

  /**
   * Setup inventory location
   * @return the inventory pointer script info, or null if there are no clean nodes
   */

  public OiifmRootShInfo setupInv()
  {
    boolean bLocalNodeClean = false;
    m_sInventoryLocation  = (String) m_oSession.getSessionVarValue(
                                "INVENTORY_LOCATION");

    // The pointer script path is the current inventory location, directorified, with the pointer
    // script name appended.
    m_sScriptLoc =
        OiixPathOps.directorify(m_sInventoryLocation) + INV_PTR_LOC;

    // get the list of clean mach eligible for rootsh (inv ptr) and set up
    // members for static var and processing
    OiicSessionContext oContext = (OiicSessionContext) m_oSession.
                                  getSessionContext();
    m_asNodeForInvSetup = (String[]) oContext.getVarValue(
            "REMOTE_CLEAN_MACHINES");
    bLocalNodeClean = m_oSession.isInstRootSHNeeded();

    // copy files only if there are clean nodes
    String[] remoteNodes = (String[]) oContext.getVarValue(
            "CLUSTER_NODES");

    // A clean node exists when the local node needs the script or REMOTE_CLEAN_MACHINES is
    // non-empty.
    if (bLocalNodeClean ||
        ((m_asNodeForInvSetup != null) && (m_asNodeForInvSetup.length > 0)))
    {
      m_bCleanNodeExist = true;
      if (bLocalNodeClean)
      {
        // When the local node is clean, the array is rebuilt with the local node at index 0.
        // Remote clean nodes are copied after it only when the session also has cluster nodes; for
        // example "n1" plus ["n2"] gives ["n1","n2"].
        int nodeLength = (m_asNodeForInvSetup == null ? 0 : m_asNodeForInvSetup.length);
        String[] sStr = new String[nodeLength +  1];
        sStr[0] = (String) oContext.getVarValue("LOCAL_NODE");

        // the remote clean nodes are added only when there are cluster nodes
        if ( (remoteNodes != null && remoteNodes.length > 0)
            && (m_asNodeForInvSetup != null && m_asNodeForInvSetup.length > 0))
        {
          for (int i = 1; i <= nodeLength ;i++)
            sStr[i] = m_asNodeForInvSetup[i - 1];
        }
        m_asNodeForInvSetup = sStr;
      }

      // write the actual inv ptr script and also copy this script to all
      // the remote nodes (if required)
      OiipgBootstrap oBootStrap = new OiipgBootstrap();
      try
      {
        // The script is written locally from the pointer file location. An IOException is only
        // logged, and the copy and return still go ahead.
        oBootStrap.writeRootScript(OiipgPropertyLoader.getUnixPtrFileLoc(),
                                   m_sInventoryLocation);
      }
      catch (IOException e)
      {
        OiiolTextLogger.appendException(e);
      }
    }


    // The cluster flag depends only on CLUSTER_NODES; copying happens only when some node is
    // clean.
    if (remoteNodes != null && remoteNodes.length > 0)
    {
      m_bCluster = true;
      if (m_bCleanNodeExist)
      {
        try
        {
          // Copies the native-form script to the root directory of every node in the list,
          // including the local node when it is clean.
          OiipgClusterOps.transferFileToNodes(m_asNodeForInvSetup,
                                              OiixPathOps.getNativeForm(m_sScriptLoc),
                                              MACHINE_ROOT_UNIX);
        }
        catch (OiipgRemoteFileOperationException e)
        {
          // One resource message is formatted twice: once with the full exception text for the
          // log, then with the short text for the alert, by replacing obj[2]. The failure is
          // reported and the method goes on.
          String nodeListStr =
              OiixFunctionOps.implodeList(m_asNodeForInvSetup,
                                          NODE_LIST_DELIM);

          Object[] obj =
          {m_sScriptLoc, nodeListStr, e.getMessage()};
          String logMsg =
              OiixResourceBundle.getString("S_ROOT_SCRIPT_COPY_ERROR",
                                           obj);

          obj[2] = e.getBriefMessage();
          String alertMsg =
              OiixResourceBundle.getString("S_ROOT_SCRIPT_COPY_ERROR",
                                           obj);

          OiifmAlert.displayAlert(
              OiixResourceBundle.getString("S_WARNING"),
              alertMsg,
              logMsg,
              30,
              1,
              1,
              10);
        }
        catch (OiipgRemoteOpsException e)
        {
          String nodeListStr =
              OiixFunctionOps.implodeList(m_asNodeForInvSetup,
                                          NODE_LIST_DELIM);

          Object[] obj =
          {m_sScriptLoc, nodeListStr, e.getMessage()};
          String logMsg =
              OiixResourceBundle.getString("S_ROOT_SCRIPT_COPY_ERROR",
                                           obj);

          obj[2] = e.getBasicMessage();
          String alertMsg =
              OiixResourceBundle.getString("S_ROOT_SCRIPT_COPY_ERROR",
                                           obj);

          OiifmAlert.displayAlert(
              OiixResourceBundle.getString("S_WARNING"),
              alertMsg,
              logMsg,
              30,
              1,
              1,
              10);
        }
      }
    }

    if (!m_bCleanNodeExist)
    {
      // Null means no node needs the pointer script; getRootInfoList reads m_asNodeForInvSetup and
      // m_sScriptLoc instead of this result.
      return null;
    }

    return (new OiifmRootShInfo(m_sScriptLoc ,  m_asNodeForInvSetup));
  }

  /**
   * Setup inventory location for sessions executed previously.
   * This requires:
   *  1)inventory pointer to be generated and transfered to nodes for root execution
   * @return a vector of clean node names
   */
  Vector setupInvForPrevSessions()
  {

    // Walks every session key in the global context and writes and copies that session's pointer
    // script. It returns the unique remote clean nodes in the order they were first seen.
    OiicGlobalContext gContext = OiicGlobalContext.getGlobalContext();
    Iterator iter = gContext.getKeys();
    Vector nodes = new Vector();

    while(iter.hasNext())
    {
      String sKey = (String)iter.next();
      String sInventoryLocation = (String)gContext.getVariableValue(sKey,"INVENTORY_LOCATION");
      String sScriptLoc = OiixPathOps.directorify(sInventoryLocation) + INV_PTR_LOC;
      String[] asNodeForInvSetup = (String[]) gContext.getVarValue(
            sKey,"REMOTE_CLEAN_MACHINES");
      String[] remoteNodes = (String[]) gContext.getVarValue(sKey,
            "CLUSTER_NODES");

      // Only sessions with remote clean machines are handled here; the local node is covered by
      // setupInv.
      if ((asNodeForInvSetup != null) && (asNodeForInvSetup.length > 0))
      {
        // write the actual inv ptr script and also copy this script to all
        // the remote nodes (if required)
        OiipgBootstrap oBootStrap = new OiipgBootstrap();
        try
        {
          oBootStrap.writeRootScript(OiipgPropertyLoader.getUnixPtrFileLoc(),
                                      sInventoryLocation);
        }
        catch (IOException e)
        {
          OiiolTextLogger.appendException(e);
        }

        // Copying and node collection happen only for sessions with cluster nodes. Nodes are still
        // collected when the copy fails.
        if (remoteNodes != null && remoteNodes.length > 0)
        {
          try
          {
            OiipgClusterOps.transferFileToNodes(asNodeForInvSetup,
                                                OiixPathOps.getNativeForm(sScriptLoc),
                                                MACHINE_ROOT_UNIX);
          }
          catch (OiipgRemoteFileOperationException e)
          {
            String nodeListStr = OiixFunctionOps.implodeList(asNodeForInvSetup, NODE_LIST_DELIM);
            Object[] obj = {sScriptLoc, nodeListStr, e.getMessage()};
            String logMsg = OiixResourceBundle.getString("S_ROOT_SCRIPT_COPY_ERROR", obj);
            obj[2] = e.getBriefMessage();
            String alertMsg = OiixResourceBundle.getString("S_ROOT_SCRIPT_COPY_ERROR", obj);
            OiifmAlert.displayAlert(OiixResourceBundle.getString("S_WARNING"), alertMsg, logMsg, 30,
                1, 1, 10);
          }
          catch (OiipgRemoteOpsException e)
          {
            String nodeListStr = OiixFunctionOps.implodeList(asNodeForInvSetup, NODE_LIST_DELIM);
            Object[] obj = {sScriptLoc, nodeListStr, e.getMessage()};
            String logMsg = OiixResourceBundle.getString("S_ROOT_SCRIPT_COPY_ERROR", obj);
            obj[2] = e.getBasicMessage();
            String alertMsg = OiixResourceBundle.getString("S_ROOT_SCRIPT_COPY_ERROR", obj);
            OiifmAlert.displayAlert(OiixResourceBundle.getString("S_WARNING"), alertMsg, logMsg, 30,
                1, 1, 10);
          }
          // A linear scan removes duplicates, so a node listed by several sessions appears once.
          for (int i=0; i<asNodeForInvSetup.length; i++)
          {
            String tmpnode = asNodeForInvSetup[i];
            boolean found = false;
            for (int j=0; j<nodes.size(); j++)
            {
              if (nodes.elementAt(j).equals(tmpnode))
                found = true;
            }
            if  (!found)            
              nodes.add(tmpnode);            
          }
        }
      }
    }
    return nodes;
  }

  /**
   * Create OiifmRootShInfo Objects (list)
   * @return list OiifmRootShInfo objects
   */
  private List getRootInfoList()
  {

    boolean isAPI = System.getProperty("oracle.installer.ouiApiMode","false").equalsIgnoreCase("true");
    List oRootShList = new ArrayList();
    int index = 0;
    String varRootLoc = null;
    String varRootShStatus = null;
    Integer iRootStatus = null;
    Integer iLastRootStatus = null;
    OiifmRootShInfo oRootInfoObj = null;
    boolean found = false;

    //
    // 1. Get inv information from current session
    setupInv();
    // setupInv must run first because this reads the node array it has just built.
    String[] currSessList = m_asNodeForInvSetup;
    int nCurrSessList = (currSessList == null ? 0 : currSessList.length);

    // 2. Get inv information from all previous sessions.
    Vector cleannodes = setupInvForPrevSessions();

    // 3. Merge the 1 and 2.
    for (int i=0; i<nCurrSessList; i++)
    {
      String tmpnode = currSessList[i];
      boolean bPresent = false;
      for (int j=0; j<cleannodes.size(); j++)
      {
        if (cleannodes.elementAt(j).equals(tmpnode))
          bPresent = true;
      }
      if  (!bPresent)
        cleannodes.add(tmpnode);
    }

    // 4. Package it into inv root.sh.
    int numElems=cleannodes.size();
    // One pointer script entry covers all merged nodes, using the current session's script path.
    if (numElems > 0)
    {
      String[] sarr=new String[numElems];
      for (int i=0; i<numElems; i++)
      {
        sarr[i]=(String)cleannodes.elementAt(i);
      }
      if(!isAPI)
      {
          oRootShList.add(new OiifmRootShInfo(m_sScriptLoc, sarr));
      }
      else
      {
          oRootShList.add(new OiifmRootShInfo(m_sScriptLoc, sarr));
      }
    }


    // 5. Read root.sh location and status of the current session.
    OiicSessionContext oSession = (OiicSessionContext) m_oSession.getSessionContext();
    varRootLoc = (String) oSession.getVarValue(
        "ROOTSH_LOCATION");

    varRootShStatus = oSession.getVariable("ROOTSH_STATUS").getValueAsString();

    // Integer.valueOf throws NumberFormatException if the stored status is not numeric; the value
    // read here is read again in step 7.
    iLastRootStatus = Integer.valueOf(varRootShStatus);

    // 6. Look through the Global Context for executed place.
    OiicGlobalContext gContext = OiicGlobalContext.getGlobalContext();
    Iterator iter = gContext.getKeys();

    if(iter.hasNext())
    {
       while(iter.hasNext())
       {
         String sKey = (String)iter.next();
         varRootLoc = (String)gContext.getVariableValue(sKey, "ROOTSH_LOCATION");
         varRootShStatus = (String)gContext.getVariableValue(sKey, "ROOTSH_STATUS");

         iRootStatus = Integer.valueOf(varRootShStatus);
         // A script from an earlier session is listed only when its status is non-zero and its
         // file still exists. isEqualLocation removes duplicates against entries already in the
         // list.
         if ( ((iRootStatus.intValue() != 0)) && (new File(varRootLoc).exists()) )
         {
           if (!m_bRootShExist)
           {
             m_bRootShExist = true;
           }
           oRootInfoObj = new OiifmRootShInfo(gContext, sKey );

           // skip locations already in the list
           for (index = 0; index < oRootShList.size(); index++)
           {
             if (oRootInfoObj.isEqualLocation(
               (OiifmRootShInfo) oRootShList.get(index)))
             {
               found = true;
               break;
             }
           }
           if (!found)
           {
             if(!isAPI)
             {
               oRootShList.add(oRootInfoObj);
             }
             else
             {
               oRootShList.add(oRootInfoObj);
             }
           }
         }
         // found is reset for every key so the next scan starts fresh; step 7 also relies on it
         // being false.
         found = false;
       }
    }

    // 7. Process with current session now.
    varRootLoc = (String) oSession.getVarValue(
      "ROOTSH_LOCATION");

    varRootShStatus = oSession.getVariable("ROOTSH_STATUS").getValueAsString();
    iLastRootStatus = Integer.valueOf(varRootShStatus);
    // The current session's root script is checked last with the same rules, so it comes after the
    // earlier sessions' scripts.
    if ( ( (iLastRootStatus.intValue() != 0)) &&
      (new File(varRootLoc).exists()))
    {
      if (!m_bRootShExist)
      {
        m_bRootShExist = true;
      }
      oRootInfoObj = new OiifmRootShInfo(oSession);
      // skip locations already in the list
      for (index = 0; index < oRootShList.size(); index++)
      {
        if (oRootInfoObj.isEqualLocation(
          (OiifmRootShInfo) oRootShList.get(index)))
        {
          found = true;
          break;
        }
      }
      if (!found)
      {
        if(isAPI)
        {
            oRootShList.add(oRootInfoObj);
        }
         else
        {
            oRootShList.add(oRootInfoObj);
        }
      }
    }

    // The before-config flag is taken from the current session only.
    OiisRootShVar oRootShVar = (OiisRootShVar)oSession.getVariable("ROOTSH_STATUS");
    m_bRootShBeforeConfig = oRootShVar.isRootShBeforeConfig();
    
    return oRootShList;

  }

  /**
   * @return Returns the m_rootInfoList.
   */
  public List getRootInfoObjectsList()
  {
    return m_rootInfoList;
  }

  /**
   * Validate the inventory pointer setup on the clean nodes
   */
  public void validateInvPtrGeneration()
  {
    // Depends on setupInv having filled m_sScriptLoc, m_asNodeForInvSetup and m_bCluster.
    boolean b_cleanAll = true;
    boolean b_silentMode = OiicPullSession.isSilentMode();
    // check for clean nodes
    if (m_bCluster && !(b_silentMode))
    {
      // The cluster inventory check runs only in interactive mode.
      b_cleanAll = OiipgClusterInvSetup.validateClusterInventorySetup(m_sScriptLoc, m_asNodeForInvSetup);
    }

    boolean bLocalNodeClean = m_oSession.isInstRootSHNeeded();
    // An error is shown interactively when the local setup check fails or the cluster check fails.
    // A cluster failure narrows the node list to the nodes still needing setup; a local-only
    // failure clears it.
    if ( ( (bLocalNodeClean && !OiipgBootstrapUnixRootDlg.validateInput()) ||
          !b_cleanAll) &&
         !b_silentMode)
    {
      if (!b_cleanAll)
      {
        if (new OiipgClusterInvSetup().needInvSetup(m_asNodeForInvSetup))
        {
          m_asNodeForInvSetup = new OiipgClusterInvSetup().getNodesForInvSetup();
        }
      }
      else
      {
        m_asNodeForInvSetup = null;
      }
      displayError();
    }

    // in clone mode the flag is not reset
    if (!b_silentMode && !(m_oSession.isCloneMode()))
    {
      // Interactive runs clear the local root script flag once validation is done, except in clone
      // mode.
      m_oSession.setInstRootSHNeeded(false);
    }

      /* If in silent mode, setSkipAllConfigTools to true so Config tools will not be run. */
      if(OiicPullSession.isSilentMode() && m_bRootShBeforeConfig && !OiixOraparam.alwaysRunConfig()){
        OiicSessionInterfaceManager sim = OiicSessionInterfaceManager.getInterfaceManager();
        sim.setSkipAllConfigTools(true);
      }
  }

  /**
   *  Create and display error messages and statuses
   *  @return void
   */
  public void displayError()
  {
    // The error text fills its {0} placeholder with the pointer script path and ends, after a
    // blank line, with the bootstrap's own message.
    String[] arr1 = new String[1];
    arr1[0] = m_sScriptLoc;
    String prompt=OiixResourceBundle.getString("S_BS_ROOTSH_ERR");
    prompt += System.getProperty("line.separator") + System.getProperty("line.separator")+OiipgBootstrap.getInstRootSHNeededMsg();
    OiifmAlert.displayError(MessageFormat.format(prompt,(Object[])arr1),OiixResourceBundle.getString("S_ERROR"));
  }

  /**
   * Check if inventory setup required
   * @return true or false
   */
  public boolean isInventoryLocationSetupRequired()
  {
    // Return if clean machines exists
    return m_bCleanNodeExist;
  }

  /*
   * Whether this is a cluster operation in the current or any previous session.
   */
  public boolean isClusterOperation()
    {
    // Look through Global Context,  to be sure about this. 
    if(!m_bCluster)
    {
      // Returns true at the first global session whose CLUSTER_NODES value is a non-empty string;
      // otherwise m_bCluster decides.
      OiicGlobalContext gContext = OiicGlobalContext.getGlobalContext();
      Iterator iter = gContext.getKeys();
      if(iter.hasNext())
      {
         while(iter.hasNext())
         {
            String sKey = (String)iter.next();
            String ClusterValue = (String)gContext.getVariableValue(sKey, "CLUSTER_NODES");
            if( ClusterValue != null && ClusterValue.length() > 0)
                  return true;
         }
      }
    }
    
    return m_bCluster;
  }

  /**
   * Whether root.sh to be executed or not.
   *
   * checks whether root.sh needs to be executed or not.
   *
   * @return true if root.sh to be executed
   *         false otherwise
   */
  public boolean isExecuteRootSh()
  {
    // Only meaningful after initialize or getRootInfoList has run.
    return m_bRootShExist;
  }

  /**
   * Whether addnode root.sh to be executed or not.
   *
   * checks whether addnode root.sh exist or not
   *
   * @return true if addnode root.sh exists
   *         false otherwise
   */
  public boolean isExecuteAddNodeRootSh()
  {
    return m_bAddNodeExist;
  }
}
