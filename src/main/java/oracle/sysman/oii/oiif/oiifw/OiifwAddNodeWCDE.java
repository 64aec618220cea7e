/*
 * Runs the wizard step that adds nodes to an existing home on a cluster. initialize looks up the
 * ORACLE_HOME location in the inventory and takes the home's existing nodes from it. It then
 * settles the local node, records the cluster's nodes in the shared OiicClusterInstallInfo, and
 * hands the existing and candidate new nodes to the panel as dialog elements. After the panel
 * returns, doOperation copies the chosen CLUSTER_NEW_NODES into REMOTE_NODES and writes existing
 * plus new nodes into CLUSTER_NODES. doOperation relies on m_nodeList, so initialize must run
 * first, and onBack disposes the shared cluster info so that it is rebuilt on the next pass.
 */
package oracle.sysman.oii.oiif.oiifw;

import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

import oracle.sysman.oii.oiic.OiicAPIInstaller;
import oracle.sysman.oii.oiic.OiicClusterInstallInfo;
import oracle.sysman.oii.oiic.OiicInstaller;
import oracle.sysman.oii.oiic.OiicSessionInterfaceManager;
import oracle.sysman.oii.oiif.oiifb.OiifbCancelException;
import oracle.sysman.oii.oiif.oiifb.OiifbEndIterateException;
import oracle.sysman.oii.oiif.oiifb.OiifbWizChainDlgElem;
import oracle.sysman.oii.oiif.oiifm.OiifmAlert;
import oracle.sysman.oii.oiii.OiiiInstallAreaControl;
import oracle.sysman.oii.oiii.OiiiInstallInventory;
import oracle.sysman.oii.oiii.OiiiOracleHomeInfo;
import oracle.sysman.oii.oiio.oiiol.OiiolTextLogger;
import oracle.sysman.oii.oiip.oiipg.OiipgDetectCluster;
import oracle.sysman.oii.oiip.oiipg.OiipgOracleHomes;
import oracle.sysman.oii.oiis.OiisDlgInElem;
import oracle.sysman.oii.oiis.OiisDlgInOutElem;
import oracle.sysman.oii.oiis.OiisVarSettingException;
import oracle.sysman.oii.oiis.OiisVariable;
import oracle.sysman.oii.oiis.OiisVariableOwner;
import oracle.sysman.oii.oiix.OiixFunctionOps;
import oracle.sysman.oii.oiix.OiixResourceBundle;
import oracle.sysman.oii.oiix.OiixUtilityOps;
import oracle.sysman.oii.oiix.OiixVectorOps;

/**
 * Wizard Chain Dialog Element for AddNode
 *
 */
public class OiifwAddNodeWCDE extends OiifbWizChainDlgElem
{
  private static final boolean s_debug = false;
  private static final int     s_debugCategory = 1024;

  private int m_nextInd;

  /**
   * Filled by initialize, in this order of preference: a LOCAL_NODE value set by the user, the
   * inventory's local node, the detected local node, and finally the first existing node.
   */
  private String    m_sLocalNode     = null;
  /**
   * Existing nodes of the home as recorded in the inventory; initialize ends the step instead of
   * leaving this null or empty.
   */
  private String[]  m_nodeList       = null;
  /**
   * The nodes initialize offers the panel as candidates, read back by the panel through
   * getNewNodes.
   */
  private String[]  m_newNodes       = null;
  private boolean   m_bCRS           = false;
  private boolean   m_bVendorCW      = false;
  private String    m_oracleHome     = null;

  public final static String s_panelClass = "oracle.sysman.oii.oiif.oiifp.OiifpAddNodePanel";

  private OiicSessionInterfaceManager m_interfaceManager;

  public OiifwAddNodeWCDE( OiisVariableOwner vo, int nextInd )
  {
    super(vo);

    setWizPanelClassName(s_panelClass);

    setHelpKey("S_OIIFW_ADDNODE_WCDE");

    String sTitle = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
                                                 "S_NODE_ADDITION_TITLE");

    setTitle(sTitle);

    // The index returned unchanged by getNext, which selects the following wizard element.
    m_nextInd = nextInd;
  }

  /*====================================================================
  *
  *  Initialize for Node Addition Wizard
  *
  *===================================================================*/
  public void initialize()
         throws OiifbEndIterateException
  {
    OiiiInstallAreaControl  oAreaControl  = OiiiInstallAreaControl.getInstallAreaControl();
    OiiiInstallInventory    oInventory    = oAreaControl.getInstallInventory();
    String                  sErr          = null;
    Hashtable               cmdLine       = null;

    // When the API-mode property is absent or "false" (in any case), the table comes from the
    // interactive installer; any other value takes it from the API installer.
    if ( System.getProperty("oracle.installer.ouiApiMode", "false").
                                  equalsIgnoreCase("false") )
      cmdLine = OiicInstaller.getOiicInstallerInstance().getCommandLineArgsTable();
    else
      cmdLine = OiicAPIInstaller.getAPIInstallerInstance().getCommandLineArgsTable();

    // The cast requires ORACLE_HOME to hold a String; that path is also the key for the inventory
    // lookup below.
    m_oracleHome = (String )m_varOwner.getVariable("ORACLE_HOME").getValue();

    OiisVariable nodes = m_varOwner.getVariable("CLUSTER_NEW_NODES");

    try
    {
      // A comma-separated string is split into an array by explodeString, so that the later casts
      // of CLUSTER_NEW_NODES to String[] hold; a failure leaves the value untouched.
      if(nodes.getValue() instanceof String)
        nodes.setValue(OiixFunctionOps.explodeString((String) nodes.getValue(),","));
    }
    catch(Exception e)
    {
      // the value is left as it was given
    }

    // A null result means no inventory home has this location, which ends the step with
    // S_OH_LOCATION_ERROR.
    OiiiOracleHomeInfo oInfo = oInventory.getHomeWithLocation(m_oracleHome);

    try
    {
      if (oInfo != null)
      {
        try
        {
          OiisVariable oHomeName = m_varOwner.getVariable("ORACLE_HOME_NAME");
          String sOracleHomeName = oInfo.getName();

          oHomeName.setValue(sOracleHomeName);
        }
        catch(OiisVarSettingException e)
        {
          OiiolTextLogger.appendException(e);
        }
        catch(OiifbCancelException ce)
        {
          OiiolTextLogger.appendException(ce);
        }

        try
        {
          // The cast requires the variable owner to be a session context; an IOException is only
          // logged and initialization goes on.
          OiipgOracleHomes.setupRegEntriesAndContext((oracle.sysman.oii.oiic.OiicSessionContext) m_varOwner, false);
        }
        catch(IOException e) {
  	      OiiolTextLogger.appendErrorText(e.getMessage());
        }

        if (oInfo.isCRSHome())
        {
          m_bCRS = true;
        }

        Vector nodeList = oInfo.getNodeList();

        // A missing or empty node list ends the step, and the outer catch shows that message
        // before rethrowing it.
        if ((nodeList != null) && (nodeList.size() > 0))
            m_nodeList = (String[])OiixVectorOps.vect2StrArr(nodeList);
        else
        {
          sErr = OiixResourceBundle.
                      getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
                                "S_NO_NODES_IN_INSTALLATION");
          throw new OiifbEndIterateException(sErr);
        }

        OiipgDetectCluster detectCluster = OiipgDetectCluster.getDetectCluster();

        /*
          Check if LOCAL_NODE has been set by the user.
        */

        OiisVariable oLocalNodeVar = m_varOwner.getVariable("LOCAL_NODE");

        // A user-set LOCAL_NODE wins outright and is only logged, never written back.
        if (oLocalNodeVar.isValueSetByUser())
        {
          m_sLocalNode = (String)oLocalNodeVar.getValue();

          OiiolTextLogger.appendText(OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
            "OIIFW1020", new String[]{m_sLocalNode}));
        }
        else
        {
         /*
          Try reading LOCAL_NODE from inventory
         */

          m_sLocalNode = oInfo.getLocalNode();

          if (m_sLocalNode == null)
          {
            /*
              Cannot determine local node from inventory.  So we try to detect it.

              If no local node can be detected, we choose m_nodeList[0]
              to be local node.
            */
            m_sLocalNode = detectCluster.getLocalNodeName();

            if (m_sLocalNode == null)
            {
              // m_nodeList is known to be non-empty here, so this always picks its first entry;
              // e.g. {n1,n2} gives n1.
              m_sLocalNode = (m_nodeList.length > 0) ? m_nodeList[0] : null;

              OiiolTextLogger.appendText(OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
                "OIIFW1021", new String[]{m_sLocalNode}));
            }
            else
            {
              OiiolTextLogger.appendText(OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
                "OIIFW1024", new String[]{m_sLocalNode}));
            }
          }
          else
          {
            OiiolTextLogger.appendText(OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
              "OIIFW1025", new String[]{m_sLocalNode}));
          }

          // Writes a resolved value back to LOCAL_NODE so later steps see the same node; a failed
          // set is only logged.
          if (m_sLocalNode != null)
          {
            try
            {
              oLocalNodeVar.setValue(m_sLocalNode);
            }
            catch (OiifbCancelException e)
            {
              OiiolTextLogger.appendException(e);
            }
            catch (OiisVarSettingException e)
            {
              OiiolTextLogger.appendException(e);
            }
          }
        }

        OiicClusterInstallInfo clusterInfo =
                                      OiicClusterInstallInfo.getClusterInstallInfo();

        //
        // If no cluster nodes are detected, use the existing nodes plus the user-given new nodes
        //
        String[] clusterInfoList = detectCluster.getNodeNames();

        // With nothing detected, the cluster list becomes the union of the existing nodes and
        // user-given new nodes; if the user gave none, the null or empty list is stored as is.
        if((clusterInfoList == null) || (clusterInfoList.length == 0) )
        {
          OiisVariable clusterNewNodesVar =
                  m_varOwner.getVariable("CLUSTER_NEW_NODES");
          if(clusterNewNodesVar.isValueSetByUser())
          {
            String[] clusterNewNodes =
                      (String[])clusterNewNodesVar.getValue();
            clusterInfoList = OiixFunctionOps.union(m_nodeList, clusterNewNodes);
          }
        }

        clusterInfo.setClusterNodes(clusterInfoList);

        if(m_sLocalNode != null)
          clusterInfo.setLocalNode(m_sLocalNode, true);

        // Existing nodes other than the local one; e.g. existing {n1,n2} with local n1 gives {n2}.
        String[] asExistingRemoteNodes = OiixFunctionOps.subtractStr(m_nodeList, m_sLocalNode);

        OiisVariable oExistingRemoteNodesVar = m_varOwner.getVariable("EXISTING_REMOTE_NODES");

        try
        {
          oExistingRemoteNodesVar.setValue(asExistingRemoteNodes);
        }
        catch (OiifbCancelException e)
        {
          OiiolTextLogger.appendException(e);
        }
        catch (OiisVarSettingException e)
        {
          OiiolTextLogger.appendException(e);
        }

        // Passes the existing nodes to the panel as read-only input.
        addInElem(new OiisDlgInElem("ExistingClusterNodes", m_nodeList));

        // The property defaults to true; the virtual host name entry element is only added for CRS
        // homes.
        boolean bEnableVirtualHostNameEntry = Boolean.valueOf(
                                                System.getProperty("oracle.installer.enableVirtualHostNameEntry", "true")).booleanValue();
        if (m_bCRS && bEnableVirtualHostNameEntry)
        {
          addInElem(new OiisDlgInElem("EnableVirtualHostNameEntry", OiixUtilityOps.booleanValueOf(bEnableVirtualHostNameEntry)));
        }

        String[] asRemoteNodes   = null;

        OiisVariable oRemoteNodesVar = m_varOwner.getVariable("REMOTE_NODES");

        OiisVariable oClusterNewNodesVar = m_varOwner.getVariable("CLUSTER_NEW_NODES");

        // New nodes given by the user are copied to REMOTE_NODES at once. Otherwise the panel
        // offers the cluster's nodes that the home does not have yet.
        if (oClusterNewNodesVar.isValueSetByUser())
        {
          asRemoteNodes = (String[])oClusterNewNodesVar.getValue();

          try
          {
            oRemoteNodesVar.setValue(asRemoteNodes);
          }
          catch (OiifbCancelException e)
          {
            OiiolTextLogger.appendException(e);
          }
          catch (OiisVarSettingException e)
          {
            OiiolTextLogger.appendException(e);
          }
        }
        else
        {
          // Candidates are the cluster nodes the home lacks; e.g. cluster {n1,n2,n3} minus
          // existing {n1,n2} gives {n3}.
          asRemoteNodes = (clusterInfoList == null) ? new String[0]
                          : OiixFunctionOps.subtract(clusterInfoList, m_nodeList);
        }

        // The panel shows the nodes it reads through getNewNodes().
        m_newNodes = asRemoteNodes;

        // Binds the panel's NewNodes field to CLUSTER_NEW_NODES, starting from the computed
        // candidates, so the panel's choice lands in that variable.
        addInOutElem(new OiisDlgInOutElem("NewNodes", "CLUSTER_NEW_NODES", (Object )asRemoteNodes));
      }
      else
        throw new OiifbEndIterateException(OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_OH_LOCATION_ERROR"));
    }
    catch(OiifbEndIterateException e)
    {
      // Every end of the step is shown to the user before the exception is passed on to the
      // wizard.
      OiifmAlert.displayError(e.getMessage());
      throw e;
    }
  }

  private String[] getVirtualHostNames(String[] asNodes)
  {
    if(asNodes != null)
    {
      String[] asVirtualHostNames = new String[asNodes.length];

      OiipgDetectCluster oDetectCluster = OiipgDetectCluster.getDetectCluster();

      for(int i = 0; i < asNodes.length; i++)
        asVirtualHostNames[i] = oDetectCluster.getVirtualHostName(asNodes[i]);

      return asVirtualHostNames;
    }
    else
      return null;
  }

  private String[] getPrivateNodeNames(String[] asNodes)
  {
    if(asNodes != null)
    {
      String[] asPrivateNodeNames = new String[asNodes.length];

      OiipgDetectCluster oDetectCluster = OiipgDetectCluster.getDetectCluster();

      for(int i = 0; i < asNodes.length; i++)
        asPrivateNodeNames[i] = oDetectCluster.getPrivateNodeName(asNodes[i]);

      return asPrivateNodeNames;
    }
    else
      return null;
  }

  public int getNext()
  {
    return m_nextInd;
  }

  /*====================================================================
   *
   *  DoOperation for Node Addition Wizard
   *
   *===================================================================*/
  public int doOperation(boolean bBack)
             throws OiifbEndIterateException
  {
    // The superclass runs the panel first, so CLUSTER_NEW_NODES already holds the user's choice
    // when it is read below.
    int retval = super.doOperation(bBack);

    OiisVariable oRemoteNodesVar = m_varOwner.getVariable("REMOTE_NODES");

    OiisVariable oClusterNewNodesVar = m_varOwner.getVariable("CLUSTER_NEW_NODES");

    String[] asRemoteNodes = null;

    try
    {
      // The cast requires a String[], which holds when initialize split a comma-separated value.
      asRemoteNodes = (String[])oClusterNewNodesVar.getValue();

      oRemoteNodesVar.setValue(asRemoteNodes);
    }
    catch (OiifbCancelException e)
    {
      OiiolTextLogger.appendException(e);
    }
    catch (OiisVarSettingException e)
    {
      OiiolTextLogger.appendException(e);
    }

    // The chosen nodes are added to the shared cluster info, whose node list initialize set.
    OiicClusterInstallInfo.getClusterInstallInfo().addClusterNodes(asRemoteNodes);

    /*
      m_nodeList contains only existing cluster nodes
      adds up the new nodes and put into CLUSTER_NODES
    */

    OiisVariable oClusterNodesVar = m_varOwner.getVariable("CLUSTER_NODES");

    // Existing nodes come first, followed by the new ones, with no removal of duplicates; e.g.
    // {n1,n2} and {n3} give {n1,n2,n3}.
    if((asRemoteNodes != null) && (asRemoteNodes.length > 0))
    {
      String[] asClusterNodes = new String[m_nodeList.length + asRemoteNodes.length];

      System.arraycopy(m_nodeList, 0, asClusterNodes, 0, m_nodeList.length);

      System.arraycopy(asRemoteNodes, 0, asClusterNodes, m_nodeList.length, asRemoteNodes.length);

      try
      {
        oClusterNodesVar.setValue(asClusterNodes);
      }
      catch (OiifbCancelException e)
      {
        OiiolTextLogger.appendException(e);
      }
      catch (OiisVarSettingException e)
      {
        OiiolTextLogger.appendException(e);
      }
    }
    else
    {
      // With no new nodes, CLUSTER_NODES holds just the existing nodes.
      try
      {
        oClusterNodesVar.setValue(m_nodeList);
      }
      catch (OiifbCancelException e)
      {
        OiiolTextLogger.appendException(e);
      }
      catch (OiisVarSettingException e)
      {
        OiiolTextLogger.appendException(e);
      }
    }

    return retval;
  }

  /*====================================================================
   *
   *  Resets the cluster info.
   *
   *===================================================================*/
  public boolean onBack()
  {
    boolean bRet = super.onBack();

    // Disposes the shared cluster info only when the superclass lets the wizard go back, so that
    // initialize rebuilds it from scratch.
    if (bRet)
      OiicClusterInstallInfo.dispose();

    return bRet;
  }

  /**
   * Existing nodes read from the inventory, or null before initialize.
   */
  public String[] getClusterNodesForHome ()
  {
    return m_nodeList;
  }

  /**
   * True only when initialize found a CRS home.
   */
  public boolean isCRSHome ()
  {
    return m_bCRS;
  }

  public boolean isVendorClusterware ()
  {
    return m_bVendorCW;
  }

  /**
   * Candidate new nodes computed by initialize, or null before it runs.
   */
  public String[] getNewNodes()
  {
    return m_newNodes;
  }

  public boolean showStatus()
  {
    OiicClusterInstallInfo clusterInfo = OiicClusterInstallInfo.getClusterInstallInfo();
    // Status is shown only while the shared cluster info reports itself unavailable.
    return !clusterInfo.isAvailable();
  }
}
