/*
 * Runs the cluster pre-checks of an install wizard step when moving forward. It first stops if the
 * inventory location is seen as shared across the cluster nodes. It then validates the node
 * variables, pings each node, and checks user equivalence together with the local node. Per-node
 * results are recorded in the cluster install info, written to the log, and failures are raised in
 * an alert. Finally it writes the surviving existing nodes and the clean remote machines back into
 * session variables. doOperation returns 1 when going back or when a check stops the step, and 0
 * otherwise.
 */
package oracle.sysman.oii.oiif.oiifw;

import java.io.IOException;
import java.util.List;

import oracle.ops.mgmt.cluster.Cluster;
import oracle.ops.mgmt.cluster.InvalidNodeListException;
import oracle.ops.mgmt.cluster.SharedDeviceException;
import oracle.sysman.oii.oiic.OiicClusterInstallInfo;
import oracle.sysman.oii.oiic.OiicIClusterNode;
import oracle.sysman.oii.oiic.OiicPullSession;
import oracle.sysman.oii.oiic.OiicSessionContext;
import oracle.sysman.oii.oiif.oiifb.OiifbCancelException;
import oracle.sysman.oii.oiif.oiifb.OiifbCondWizOperation;
import oracle.sysman.oii.oiif.oiifb.OiifbEndIterateException;
import oracle.sysman.oii.oiif.oiifm.OiifmAlert;
import oracle.sysman.oii.oiio.oiiol.OiiolTextLogger;
import oracle.sysman.oii.oiip.oiipg.OiipgClusterChecks;
import oracle.sysman.oii.oiip.oiipg.OiipgClusterException;
import oracle.sysman.oii.oiip.oiipg.OiipgClusterInvSetup;
import oracle.sysman.oii.oiip.oiipg.OiipgOracleHomes;
import oracle.sysman.oii.oiip.oiipg.OiipgPropertyLoader;
import oracle.sysman.oii.oiip.oiipg.OiipgRemoteOpsException;
import oracle.sysman.oii.oiis.OiisAdvisedValue;
import oracle.sysman.oii.oiis.OiisVarSettingException;
import oracle.sysman.oii.oiis.OiisVariable;
import oracle.sysman.oii.oiix.OiixFunctionOps;
import oracle.sysman.oii.oiix.OiixOraparam;
import oracle.sysman.oii.oiix.OiixProgressListener;
import oracle.sysman.oii.oiix.OiixResourceBundle;
import oracle.sysman.oii.oiix.OiixVectorOps;

/**
 * Perform availability, shared inventory and user equivalence checks.
 */
public class OiifwClusterChecksWCCE
  implements OiifbCondWizOperation
{
  private static final boolean s_debug = false;
  private static final int s_debugCategory = 4;
  /**
   * Progress units for the three rules in validateClusterVariables; they are added in one step
   * once that call succeeds.
   */
  private static final int NUM_VARIABLE_TESTS = 3;
  private final String m_sLineSeparator = System.getProperty("line.separator", "\n");
  /**
   * Progress weight per existing node, matching the three addBytes(asNodes.length) calls in
   * validateNodes.
   */
  private static final int NUM_EXISTING_NODES_TESTS = 3;
  /**
   * Progress weight per remote node in the total set at the start of the checks.
   */
  private static final int NUM_REMOTE_NODES_TESTS = 5;

  /**
   * Timeouts are read from system properties once per instance, with the shown defaults; the
   * public-node value bounds the reachability check in validateNodes.
   */
  private final int m_iPublicNodeTimeOut = Integer.getInteger("oracle.installer.timeout.publicnode", 30).intValue();
  private final int m_iPrivateNodeTimeOut = Integer.getInteger("oracle.installer.timeout.privatenode", 30).intValue();
  private final int m_iVirtualHostTimeOut = Integer.getInteger("oracle.installer.timeout.virtualhostname", 3).intValue();

  /**
   * Index handed back unchanged by getNext.
   */
  private int m_nextInd;

  private OiicSessionContext m_vo;
  private OiicPullSession m_instSession;

  /**
   * The session is cached here so doOperation can reach its progress listener without looking it
   * up again.
   */
  public OiifwClusterChecksWCCE(OiicSessionContext vo, int nextInd)
  {
    this.m_vo = vo;
    this.m_instSession = vo.getSession();
    this.m_nextInd = nextInd;
  }

  /**
   * Nothing to prepare: doOperation reads every session variable afresh on each call.
   */
  public void initialize()
    throws OiifbEndIterateException
  {
  }

  public void dispose()
  {
  }

  /**
   * Registers the Oracle home path and name only when is10gRegistrySetupRequired returns false for
   * the home name.
   */
  private void setupOldStyleRegEntries()
  {
    OiisVariable oOhPath = this.m_vo.getVariable("ORACLE_HOME");
    String sOhPath = (String)oOhPath.getValue();
    OiisVariable oOhName = this.m_vo.getVariable("ORACLE_HOME_NAME");
    String sOhName = (String)oOhName.getValue();
    if (!(OiipgOracleHomes.is10gRegistrySetupRequired(sOhName)))
      OiipgOracleHomes.createOracleHomeEntry(sOhPath, sOhName);
  }

  public int doOperation(boolean back)
    throws OiifbEndIterateException
  {
    int retVal = 0;
    boolean ignoreSharedInventory = false;
    String metalink_loc = null;
    String InvLoc;
    // The shared-inventory check is skipped only when this property equals "true", ignoring case;
    // any other value leaves it on.
    if (System.getProperty("oracle.installer.ignoreSharedInventory") != null)
    {
      String boolVal = System.getProperty("oracle.installer.ignoreSharedInventory");
      if (boolVal.equalsIgnoreCase("true")) {
        ignoreSharedInventory = true;
      }
    }

    if (OiixOraparam.getOraparamProfileString("METALINK_NOTE_FOR_SHARED_INVENTORY", null) != null) {
      metalink_loc = OiixOraparam.getOraparamProfileString("METALINK_NOTE_FOR_SHARED_INVENTORY", null);
    }

    // Going back skips every check and returns 1 at once.
    if (back) {
      return 1;
    }

    String[] allNodes = (String[])this.m_vo.getVarValue("CLUSTER_NODES");

    // With no cluster nodes there is nothing to check, so the step passes with 0.
    if ((allNodes == null) || (allNodes.length == 0)) {
      return 0;
    }

    setupOldStyleRegEntries();
    String[] messageArgs = new String[1];
    String sLocalNode = (String)m_vo.getVarValue("LOCAL_NODE");
    OiixFunctionOps.implodeList(allNodes, ",");
    // The message lists every node except the local one; for nodes {a,b,c} with local b it shows
    // "a,c".
    messageArgs[0] = OiixFunctionOps.implodeList(OiixFunctionOps.subtractStr(allNodes, sLocalNode), ",");
    OiiolTextLogger.appendText(OiixResourceBundle.getString("S_PERFORMING_AVAILABILITY_CHECKS", messageArgs));
    String[] asRemoteNodes = (String[])this.m_vo.getVarValue("REMOTE_NODES");
    String[] asExistingNodes = (String[])this.m_vo.getVarValue("EXISTING_REMOTE_NODES");
    // A missing node list counts as zero nodes for sizing the progress total.
    int nRemoteNodes = (asRemoteNodes == null) ? 0 : asRemoteNodes.length;
    int nExistingNodes = (asExistingNodes == null) ? 0 :asExistingNodes.length;
    String sInvLoc = (String)m_vo.getVarValue("INVENTORY_LOCATION");

    // When the inventory variable is null or empty, the location is read from the pointer file
    // named by the invPtrLoc property. If that read fails, the error goes to stderr and sInvLoc
    // keeps its earlier value, which disables the shared check below.
    if (((sInvLoc == null) || (sInvLoc.equalsIgnoreCase(""))) && (System.getProperty("oracle.installer.invPtrLoc") != null))
    {
      InvLoc = System.getProperty("oracle.installer.invPtrLoc");
      OiipgPropertyLoader iPropLoad = new OiipgPropertyLoader();
      try
      {
        sInvLoc = iPropLoad.getLocationFileLoc(InvLoc);
      } catch (IOException e) {
        System.err.println(e.getMessage());
      }
    }

    // Sharing is only meaningful with two or more nodes and a known inventory path.
    if ((!ignoreSharedInventory) && (allNodes.length > 1) && (sInvLoc != null) && (!(sInvLoc.equalsIgnoreCase(""))))
    {
      try
      {
        if (Cluster.isSharedPath(sInvLoc, allNodes, sLocalNode))
        {
          String sTitle = OiixResourceBundle.getString("OIIFW1002");
          String[] args1 = new String[1];
          String[] args2 = new String[1];
          args1[0] = sInvLoc;
          if (metalink_loc != null) args2[0] = metalink_loc;
          StringBuffer sb = new StringBuffer("");
          sb.append(OiixResourceBundle.getString("S_INVENTORY_SHARED_ERROR_DESCRIPTION", args1));

          if (metalink_loc != null) sb.append(OiixResourceBundle.getString("S_INVENTORY_SHARED_ERROR_DESCRIPTION2", args2));

          if (!(OiicPullSession.isSilentMode())) {
            sb.append(OiixResourceBundle.getString("S_CONTINUE"));
          }
          int result;
          // Whatever the user picks, the method returns right after this alert, so a shared
          // inventory always skips the availability checks. Only a result of 2 makes the step
          // return 1.
          result = OiifmAlert.displayAlert(sTitle, sb.toString(), 30, 3, 2, 10);

          if (result == 2) {
            retVal = 1;
          }
          OiiolTextLogger.appendText(sb.toString());
          return retVal;
        }
      }
      catch (SharedDeviceException e) {
        // A failure to decide sharing is only logged, and the availability checks still run.
        OiiolTextLogger.appendException(e);
      }
      catch (InvalidNodeListException e) {
        OiiolTextLogger.appendException(e);
      }
    }

    // This object collects per-node availability and errors. validateNodes fills it, and
    // getNodeStatus and getNodesWithErrors read it back.
    OiicClusterInstallInfo clusterInfo = OiicClusterInstallInfo.getClusterInstallInfo();

    // reset the availability of each node entry
    clusterInfo.resetAvailability();
    OiixProgressListener progressListener = this.m_instSession.getProgressListener();

    progressListener.setStatus(OiixResourceBundle.getString("S_PERFORMING_AVAILABILITY_CHECKS", messageArgs));

    progressListener.setTitle(OiixResourceBundle.getString("S_PERFORMING_AVAILABILITY_CHECKS", messageArgs));

    // Total units are 3 + 3 per existing node + 5 per remote node; for example, 2 existing and 3
    // remote nodes give 3 + 6 + 15 = 24.
    progressListener.setTotalBytes(NUM_VARIABLE_TESTS + NUM_EXISTING_NODES_TESTS * nExistingNodes + NUM_REMOTE_NODES_TESTS * nRemoteNodes);

    // These start as the requested lists, so a group that is never validated keeps its full list.
    String[] asActualExistingNodes = asExistingNodes;
    String[] asActualRemoteNodes = asRemoteNodes;
    String[] asExistingDownNodes = null;
    String[] asRemoteDownNodes = null;
    String[] asCleanMachines = null;

    try
    {
      // A rule violation throws OiipgClusterException, which jumps to the error dialog below and
      // returns 1 without contacting any node.
      validateClusterVariables(sLocalNode, asRemoteNodes, allNodes);
      progressListener.addBytes(NUM_VARIABLE_TESTS);

      if ((asExistingNodes != null) && (asExistingNodes.length > 0)) {
        asActualExistingNodes = validateNodes(sLocalNode, asExistingNodes, sInvLoc, clusterInfo, progressListener);

        // Existing nodes that are down are found by subtracting the survivors, for example {n2,n3}
        // minus {n2} gives {n3}.
        if (asActualExistingNodes.length < asExistingNodes.length) {
          asExistingDownNodes = OiixFunctionOps.subtract(asExistingNodes, asActualExistingNodes);
        }

      }

      if ((asRemoteNodes != null) && (asRemoteNodes.length > 0)) {
        asActualRemoteNodes = validateNodes(sLocalNode, asRemoteNodes, sInvLoc, clusterInfo, progressListener);
      }

      // Clean machines are looked up only on remote nodes that passed both the reachability and
      // the equivalence checks.
      if ((asActualRemoteNodes != null) && (asActualRemoteNodes.length > 0)) {
        String sLogMsg = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "OIIFW1009");
        OiiolTextLogger.appendText(sLogMsg);
        progressListener.setStatus(sLogMsg);
        asCleanMachines = OiipgClusterInvSetup.getCleanMachines(asActualRemoteNodes);
      }

      progressListener.addBytes(nRemoteNodes);

      // The per-node status report is logged only for multi-node installs. Existing nodes come
      // first when there are any.
      if (allNodes.length > 1)
      {
        StringBuffer sb = new StringBuffer(OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "OIIFW1014"));
        sb.append(this.m_sLineSeparator);
        if (nExistingNodes > 0) {
          sb.append(getNodeStatus(clusterInfo, asExistingNodes));
          sb.append(this.m_sLineSeparator);
        }
        sb.append(getNodeStatus(clusterInfo, asRemoteNodes));
        sb.append(this.m_sLineSeparator);
        sb.append(OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "OIIFW1013"));
        sb.append(this.m_sLineSeparator);

        OiiolTextLogger.appendText(sb.toString());
      }

      // Down existing nodes come from the subtraction above, while failing remote nodes come from
      // the errors recorded in clusterInfo. Either kind can make processFailures return 1.
      retVal = processFailures(asExistingDownNodes, clusterInfo.getNodesWithErrors(asRemoteNodes));

      try
      {
        // EXISTING_REMOTE_NODES is narrowed to the reachable nodes only when some were dropped.
        if ((asExistingDownNodes != null) && (asExistingDownNodes.length > 0)) {
          OiisVariable oExistingNodesVar = m_vo.getVariable("EXISTING_REMOTE_NODES");

          oExistingNodesVar.setValue(new OiisAdvisedValue(asActualExistingNodes, true));
        }

        if ((asCleanMachines != null) && (asCleanMachines.length > 0)) {
          OiisVariable oRemoteCleanMachinesVar = m_vo.getVariable("REMOTE_CLEAN_MACHINES");

          oRemoteCleanMachinesVar.setValue(new OiisAdvisedValue(asCleanMachines, true));
        }

      }
      catch (OiifbCancelException e)
      {
        OiiolTextLogger.appendException(e);
      } catch (OiisVarSettingException e) {
        OiiolTextLogger.appendException(e);
      }
    }
    catch (OiipgRemoteOpsException e)
    {
      String sTitle = OiixResourceBundle.getString("OIIFW1002");
      OiifmAlert.displayError(e.getErrorMessage(), sTitle);

      retVal = 1;
    } catch (OiipgClusterException e) {
      String sTitle = OiixResourceBundle.getString("OIIFW1002");
      OiifmAlert.displayError(e.getErrorMessage(), sTitle);

      retVal = 1;
    }

    // Closes the progress display on every path that reached the checks, including the error
    // paths.
    progressListener.onDoneProgress();

    return retVal;
  }

  /**
   * Builds one block per node: a header line, then the node's availability errors or an OK line. A
   * node unknown to clusterInfo gets only its header, and a null or empty list gives "".
   */
  private String getNodeStatus(OiicClusterInstallInfo clusterInfo, String[] nodes)
  {
    StringBuffer sb = new StringBuffer("");
    if ((nodes != null) && (nodes.length > 0)) {
      for (int i = 0; i < nodes.length; ++i) {
        sb.append(OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "OIIFW1011", new String[] { nodes[i] }));

        sb.append(this.m_sLineSeparator);

        OiicIClusterNode oNode = clusterInfo.getNode(nodes[i]);

        if (oNode != null) {
          if (!(oNode.isAvailable())) {
            List oErrList = oNode.getAvailabilityErrorList();

            int iSize = oErrList.size();

            for (int j = 0; j < iSize; ++j) {
              sb.append(oErrList.get(j));
              sb.append(this.m_sLineSeparator);
            }
          } else {
            sb.append(OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "OIIFW1012"));
            sb.append(this.m_sLineSeparator);
          }
        }
      }
    }

    return sb.toString();
  }

  /**
   * Filters asNodes down to those that answer within the public-node timeout and then pass user
   * equivalence. The local node is added for the equivalence test and removed again afterwards.
   * Example: local n1 and nodes {n2,n3}, where n3 does not answer: alive is {n2}, {n1,n2} is
   * tested, and {n2} is returned if both pass.
   */
  private String[] validateNodes(String sLocalNode, String[] asNodes, String sInvLoc, OiicClusterInstallInfo clusterInfo, OiixProgressListener progressListener)
    throws OiipgClusterException, OiipgRemoteOpsException
  {
    String[] asActualNodes = asNodes;
    String sLogMsg = null;
    String sNodes = OiixFunctionOps.implodeList(asNodes, ",");

    sLogMsg = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "OIIFW1005", new String[] { sNodes });

    OiiolTextLogger.appendText(sLogMsg);

    progressListener.setStatus(sLogMsg);

    sLogMsg = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "OIIFW1006");

    OiiolTextLogger.appendText(sLogMsg);

    progressListener.setStatus(sLogMsg);

    // Failures found here are also recorded in clusterInfo, which getNodeStatus reports.
    asActualNodes = OiipgClusterChecks.getAliveNodes(asActualNodes, this.m_iPublicNodeTimeOut, clusterInfo, null);

    progressListener.addBytes(asNodes.length);

    sLogMsg = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "OIIFW1007");

    OiiolTextLogger.appendText(sLogMsg);

    progressListener.setStatus(sLogMsg);

    String[] asNodesToTest = OiixFunctionOps.unionStr(sLocalNode, asActualNodes);

    asNodesToTest = OiipgClusterChecks.checkUserEquivalence(asNodesToTest, clusterInfo);

    asActualNodes = OiixFunctionOps.subtractStr(asNodesToTest, sLocalNode);

    // Together with the call after the ping, these add 3 units per requested node, the number of
    // nodes asked about, not the number that survived.
    progressListener.addBytes(asNodes.length);

    progressListener.addBytes(asNodes.length);

    return asActualNodes;
  }

  /**
   * Enforces three rules in order: every remote node is in the cluster list, the local node is in
   * the cluster list, and the local node is not a remote node. It throws on the first broken rule
   * and otherwise returns true.
   */
  private boolean validateClusterVariables(String sLocalNode, String[] asRemoteNodes, String[] asClusterNodes)
    throws OiipgClusterException
  {
    List oRemoteNodes = OiixVectorOps.strArr2Vect(asRemoteNodes);
    List oClusterNodes = OiixVectorOps.strArr2Vect(asClusterNodes);

    if (!(OiixVectorOps.vectorSubset(oRemoteNodes, oClusterNodes, false))) {
      String sRemoteNodes = OiixFunctionOps.implodeList(asRemoteNodes, ",");

      String sClusterNodes = OiixFunctionOps.implodeList(asClusterNodes, ",");

      String[] args = { sRemoteNodes, sClusterNodes };

      throw new OiipgClusterException("OUI-25022", OiixResourceBundle.getString("OUI-25022", args));
    }

    // A null or empty cluster list leaves found true, so the local-node membership rule is not
    // enforced in that case.
    boolean found = true;
    if ((asClusterNodes != null) && (asClusterNodes.length > 0)) {
      found = false;
      for (int i = 0; i < asClusterNodes.length; ++i) {
        // Node names are compared ignoring case, so "NODE1" matches "node1".
        if (asClusterNodes[i].equalsIgnoreCase(sLocalNode)) {
          found = true;
          break;
        }
      }
    }
    if (!(found)) {
      throw new OiipgClusterException("OUI-25023", OiixResourceBundle.getString("OUI-25023"));
    }

    boolean foundLocalNode = false;
    if ((asRemoteNodes != null) && (asRemoteNodes.length > 0)) {
      foundLocalNode = false;
      for (int i = 0; i < asRemoteNodes.length; ++i) {
        if (asRemoteNodes[i].equalsIgnoreCase(sLocalNode)) {
          foundLocalNode = true;
          break;
        }
      }
    }
    if (foundLocalNode) {
      String sRemoteNodes = OiixFunctionOps.implodeList(asRemoteNodes, ",");

      String[] args = { sLocalNode, sRemoteNodes };

      throw new OiipgClusterException("OUI-25024", OiixResourceBundle.getString("OUI-25024", args));
    }

    return true;
  }

  /**
   * Builds one alert from both failure kinds, with existing-node text first and remote-node text
   * on the next line. Remote failures override the alert type to 20 with one button, while
   * existing-only failures use type 10 with three buttons. With no failures, no alert is shown and
   * the result is 0.
   */
  private int processFailures(String[] asExistingDownNodes, String[] asRemoteDownNodes)
  {
    String sNodesDownMsg = "";

    int iAlertType = 10;
    int iButtons = 3;

    int iDefaultBtn = 1;

    int iUserChoice = 1;

    boolean bShowAlert = false;

    int retVal = 0;

    boolean bExistingNodesDown = (asExistingDownNodes != null) && (asExistingDownNodes.length > 0);
    boolean bRemoteNodesDown = (asRemoteDownNodes != null) && (asRemoteDownNodes.length > 0);

    if (bExistingNodesDown) {
      String[] args = { OiixFunctionOps.implodeList(asExistingDownNodes, ",") };

      String sExistingNodesDownMsg = OiixResourceBundle.getString("OUI-25021", args);

      sNodesDownMsg = sExistingNodesDownMsg;
      iAlertType = 10;
      iButtons = 3;
      iDefaultBtn = 1;

      bShowAlert = true;
    }

    if (bRemoteNodesDown) {
      String[] args = { OiixFunctionOps.implodeList(asRemoteDownNodes, ",") };

      String sRemoteNodesDownMsg = OiixResourceBundle.getString("OUI-25020", args);

      if (bExistingNodesDown) {
        sNodesDownMsg = new StringBuffer().append(sNodesDownMsg).append(this.m_sLineSeparator).toString();
      }

      sNodesDownMsg = new StringBuffer().append(sNodesDownMsg).append(sRemoteNodesDownMsg).toString();
      iAlertType = 20;
      iButtons = 1;
      iDefaultBtn = 1;

      bShowAlert = true;
    }

    if (bShowAlert) {
      String sTitle = OiixResourceBundle.getString("OIIFW1002");

      iUserChoice = OiifmAlert.displayAlert(sTitle, sNodesDownMsg, iAlertType, iButtons, iDefaultBtn);

      // When the alert type is OiifmAlert.ERROR, the result is 1 whatever was pressed. Otherwise
      // only choice 1 lets the step continue with 0.
      if (iAlertType == OiifmAlert.ERROR) {
        retVal = 1;
      } else if (iUserChoice == 1)
        retVal = 0;
      else
        retVal = 1;
    }
    else {
      retVal = 0;
    }

    return retVal;
  }

  /**
   * The name is the runtime class name, so a subclass would report its own name.
   */
  public String getName() {
    return getClass().getName();
  }

  /**
   * The wizard moves to the index given at construction, whatever the checks decided.
   */
  public int getNext()
  {
    return this.m_nextInd;
  }
}
