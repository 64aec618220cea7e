/*
 * This wizard step builds the cluster node variables when cluster formation is requested by system
 * property, or in clone mode under API mode. The node list comes from the clusterlist property, or
 * else from the cluster nodes variable, and its first entry is treated as the local node. The step
 * then warns about an inventory shared between nodes, records the node list on the current home's
 * info, and sets the clean remote machines. It logs a status block for each remote node. It
 * returns 1 when going back, when the shared-inventory alert returns 2, or when any remote node
 * has errors; otherwise it returns 0.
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
import oracle.sysman.oii.oiic.OiicSessionInterfaceManager;
import oracle.sysman.oii.oiif.oiifb.OiifbCancelException;
import oracle.sysman.oii.oiif.oiifb.OiifbEndIterateException;
import oracle.sysman.oii.oiif.oiifb.OiifbWizOperation;
import oracle.sysman.oii.oiif.oiifm.OiifmAlert;
import oracle.sysman.oii.oiii.OiiiInstallAreaControl;
import oracle.sysman.oii.oiii.OiiiInstallInventory;
import oracle.sysman.oii.oiii.OiiiOracleHomeInfo;
import oracle.sysman.oii.oiio.oiiol.OiiolTextLogger;
import oracle.sysman.oii.oiip.oiipg.OiipgCFSDriveCheck;
import oracle.sysman.oii.oiip.oiipg.OiipgClusterInvSetup;
import oracle.sysman.oii.oiip.oiipg.OiipgDetectCluster;
import oracle.sysman.oii.oiip.oiipg.OiipgPropertyLoader;
import oracle.sysman.oii.oiip.oiipg.OiipgRemoteOpsException;
import oracle.sysman.oii.oiis.OiisAdvisedValue;
import oracle.sysman.oii.oiis.OiisVarSettingException;
import oracle.sysman.oii.oiis.OiisVariable;
import oracle.sysman.oii.oiis.OiisVariableOwner;
import oracle.sysman.oii.oiix.OiixFunctionOps;
import oracle.sysman.oii.oiix.OiixOraparam;
import oracle.sysman.oii.oiix.OiixResourceBundle;

public class OiifwClusterSessionVarWCCE implements OiifbWizOperation
{
  private static final boolean s_debug = false;
  private OiisVariableOwner    m_vo    = null;
  private OiicSessionInterfaceManager m_interfaceManager = null;

  /**
   * Falls back to "\n" when the property is absent; used to separate the lines of the status text.
   */
  private final String m_sLineSeparator = System.getProperty("line.separator", "\n");

  public OiifwClusterSessionVarWCCE(OiisVariableOwner vo)
  {
    m_vo = vo;
  }

  public void initialize()
  {
    m_interfaceManager = OiicSessionInterfaceManager.getInterfaceManager();
  }

  public int doOperation(boolean isBack) throws OiifbEndIterateException
  {
	// Only a value equal to "true", ignoring case, turns off the shared-inventory check further
	// down.
	boolean ignoreSharedInventory = false;    
 	if ( System.getProperty("oracle.installer.ignoreSharedInventory") != null )
	{
          String boolVal = System.getProperty("oracle.installer.ignoreSharedInventory");
          if(boolVal.equalsIgnoreCase("true")) {
               ignoreSharedInventory = true;
           }
	}

	String metalink_loc = null;
	// When set, the profile string is added as the second paragraph of the shared-inventory alert
	// text.
	if (null != OiixOraparam.getOraparamProfileString("METALINK_NOTE_FOR_SHARED_INVENTORY", null ))
	{
		metalink_loc = OiixOraparam.getOraparamProfileString("METALINK_NOTE_FOR_SHARED_INVENTORY", null );
	}
    // we use this back to reset fields
	if (isBack)
	{
		// Only with cluster formation on are the cluster, local, remote and clean-machine
		// variables and the cluster install info cleared. Errors are logged, and 1 is still
		// returned either way.
		if( Boolean.getBoolean("oracle.srvm.formCluster"))
		{
			try{
                        String[] oEmptyArray = new String[0];

				// CLUSTER_NODES
				OiisVariable oNodeNames = m_vo.getVariable("CLUSTER_NODES");

				oNodeNames.setValue(oEmptyArray);
				OiicClusterInstallInfo clusterInfo = OiicClusterInstallInfo.getClusterInstallInfo();
				clusterInfo.setClusterNodes(oEmptyArray);

				// LOCAL_NODE
				OiisVariable oLocalNodeVar = m_vo.getVariable("LOCAL_NODE");
				oLocalNodeVar.setValue("");

				// REMOTE_NODES
				OiisVariable oRemoteNodesVar = m_vo.getVariable("REMOTE_NODES");
				oRemoteNodesVar.setValue(oEmptyArray);

				//REMOTE_CLEAN_MACHINES
				OiisVariable oRemoteCleanMachinesVar = m_vo.getVariable("REMOTE_CLEAN_MACHINES");
				oRemoteCleanMachinesVar.setValue(oEmptyArray);
			}
			catch (OiisVarSettingException oOvse )
			{
				OiiolTextLogger.appendException(oOvse);
			}
			catch (OiifbCancelException oOce)
			{
				OiiolTextLogger.appendException(oOce);
			}
		}
      return 1;
	}

	boolean bIsClone = false;
        if( OiixFunctionOps.isCloneMode() )
	{
	     bIsClone = true;
	}
	boolean isAPI =  System.getProperty("oracle.installer.ouiApiMode","false").equalsIgnoreCase("true");

    OiiolTextLogger.appendText("oracle.srvm.formCluster:" + Boolean.getBoolean("oracle.srvm.formCluster"));

    // Skips unless cluster formation is on, or clone and API mode are both on. For example,
    // formation off in clone mode without API mode returns 0 here.
    if (!Boolean.getBoolean("oracle.srvm.formCluster") && (!bIsClone || !isAPI)) {
      return 0; // skip cluster ops if it isn't requested
    }

    try {
      OiisVariable oNodeNames = m_vo.getVariable("CLUSTER_NODES");
      // The property takes priority over the variable. A list read from the variable is joined
      // with "|" and written back to the property when non-empty, so later runs read it from
      // there.
      String clusterNodes = System.getProperty("oracle.installer.clusterlist");
      if (clusterNodes == null && oNodeNames != null && oNodeNames.getValue()!=null)
      {
    	  String[] cNodes = (String[]) oNodeNames.getValue();
    	  clusterNodes = OiixFunctionOps.implodeList(cNodes, "|");
    	  if(cNodes.length > 0)
    		  System.setProperty("oracle.installer.clusterlist",clusterNodes);
      }
      
      // No list, or a blank one, ends the step with 0 before any variable is changed.
      if(clusterNodes == null || clusterNodes.trim().length()<=0)
      {
      	return 0;
      }
	  	  
      if(OiiolTextLogger.getLogLevel() >= OiiolTextLogger.LOG_TRACE)
  	  	OiiolTextLogger.appendText("clusterlist = "+clusterNodes+"\n",OiiolTextLogger.LOG_TRACE);
    	  
  	  
      // For example, "n1|n2|n3" gives local node n1 and remote nodes {n2,n3}.
      String[] clusterNodesArr = OiixFunctionOps.explodeString(clusterNodes,"|");
      oNodeNames.setValue(clusterNodesArr);
      OiipgDetectCluster detectCluster = OiipgDetectCluster.getDetectCluster();
			detectCluster.setLocalNodeName(clusterNodesArr[0]);


      // LOCAL_NODE
      OiisVariable oLocalNodeVar = m_vo.getVariable( "LOCAL_NODE" );
      oLocalNodeVar.setValue(clusterNodesArr[0], true); //hard set

      // REMOTE_NODES
	  String[] allNodes = clusterNodesArr;
 	  String[] asRemoteNodes = OiixFunctionOps.subtractStr(clusterNodesArr, clusterNodesArr[0],false);
      OiisVariable oRemoteNodesVar = m_vo.getVariable( "REMOTE_NODES" );
      // In clone mode the remote nodes variable is left empty, though the computed list is still
      // used for the clean-machine and status checks below.
      if(!bIsClone)
      {
      	oRemoteNodesVar.setValue(asRemoteNodes, true); //hard set
      }else{
  	String[] oEmptyArray = new String[0];
   	oRemoteNodesVar.setValue(oEmptyArray);
      }

     //---------------------------------
     //  before we invoke the cmd, we verify the shared path the user provides.
     //---------------------------------
     String sInvLoc = (String)(m_vo.getVariable("INVENTORY_LOCATION")).getValue();
     // If the inventory loc is not setup, we should check oraInst.loc
      OiicClusterInstallInfo clusterInfo = OiicClusterInstallInfo.getClusterInstallInfo();
      clusterInfo.setClusterNodes(clusterNodesArr);
    String sOhPath = null;
    OiisVariable ohNameVar = m_vo.getVariable("ORACLE_HOME");
    sOhPath = (String)(ohNameVar.getValue());
    
    // An empty inventory location is filled from the pointer file named by the invPtrLoc property.
    // A read failure is only printed to standard error, so the location stays empty and the shared
    // check is skipped.
    if ( (sInvLoc == null || sInvLoc.equalsIgnoreCase("")) && 
     	System.getProperty("oracle.installer.invPtrLoc") != null )
       {
		String InvLoc = System.getProperty("oracle.installer.invPtrLoc");
		OiipgPropertyLoader iPropLoad = new OiipgPropertyLoader();
		try {
		   sInvLoc = iPropLoad.getLocationFileLoc(InvLoc);
		}
		catch (IOException e) {
		  System.err.println(e.getMessage());
		}
	 }

     // The shared-inventory test runs only for two or more nodes and a known location, unless the
     // ignore property is true.
     if(!ignoreSharedInventory && allNodes.length > 1 && (sInvLoc != null && !sInvLoc.equalsIgnoreCase("")))
     {
		try
     	{
			String sLocalNode = (String)(oLocalNodeVar.getValue());
			if(Cluster.isSharedPath(sInvLoc, allNodes, sLocalNode)) {
				//need to alert user if this is a shared inventory, show
				//dialog, and allow user to cancel or continue
				String sTitle = OiixResourceBundle.getString("OIIFW1002");
				String[] args1 = new String[2];
				args1[0] = sInvLoc;
				String[] args2 = new String[1];
				args1[0] = sInvLoc;

				if (metalink_loc != null) {
					args2[0] = metalink_loc;
				}

				StringBuffer sb = new StringBuffer("");
				sb.append(OiixResourceBundle.getString("S_INVENTORY_SHARED_ERROR_DESCRIPTION", args1));
				if ( metalink_loc != null )
				{
					sb.append(OiixResourceBundle.getString("S_INVENTORY_SHARED_ERROR_DESCRIPTION2", args2));
				}
				//if not silent mode, we display 'OK CANCEL' and ask the user
				if (!OiicPullSession.isSilentMode())
					sb.append(OiixResourceBundle.getString("S_CONTINUE"));
				// The alert text is also logged. In silent mode the continue prompt is left out,
				// and only a result of 2 stops the step with 1.
				int result = OiifmAlert.displayAlert(sTitle, sb.toString(),
						30, 3,
						2, 10);
				OiiolTextLogger.appendText(sb.toString());

				if (result == 2)
				{
					return 1;
				}
			}
		}
		catch (SharedDeviceException e)
		{
			OiiolTextLogger.appendException(e);
		}
		catch (InvalidNodeListException e)
		{
			OiiolTextLogger.appendException(e);
		}
	 }

	if(sOhPath != null ) {
            OiipgCFSDriveCheck oCFSDriveCheck = OiipgCFSDriveCheck.getCFSDriveChecker();
            boolean bOHOnCFS = false;
		// Clone mode takes the cluster-file-system answer from the cfs system property instead of
		// probing the home path.
		if(bIsClone)
		{
			if(Boolean.getBoolean("oracle.installer.cfs"))
			{
				bOHOnCFS = true;
			}
		}else{
              		bOHOnCFS = oCFSDriveCheck.isDriveOnCFS(sOhPath);
		}
    
            OiiiInstallAreaControl oAreaControl = OiiiInstallAreaControl.getInstallAreaControl();
            OiiiInstallInventory oInventory = oAreaControl.getInstallInventory();
	    // Expects the home to be registered once the inventory exists. A home on a cluster file
	    // system gets the node list but no local node.
	    if (oInventory != null) {
		    OiiiOracleHomeInfo oInfo = oInventory.getHomeWithLocation(sOhPath);
		    oInfo.setNodeList(clusterNodesArr);
      	            if (!bOHOnCFS) {
				oInfo.setLocalNode(clusterNodesArr[0]);
                    }
	    }
    }
    // We check to ensure clean machines
    
    String[] asCleanMachines = OiipgClusterInvSetup.getCleanMachines(asRemoteNodes);


    try
    {
      // REMOTE_CLEAN_MACHINES
      OiisVariable oRemoteCleanMachinesVar = m_vo.getVariable("REMOTE_CLEAN_MACHINES");


      if (asCleanMachines != null && asCleanMachines.length > 0) { 
          if(!bIsClone)
          {
	      // Outside clone mode the clean machines are set as an advised value; clone mode, or no
	      // clean machines, stores an empty array.
	      oRemoteCleanMachinesVar.setValue(new OiisAdvisedValue(asCleanMachines, true));
	  }else{
                String[] oEmptyArray = new String[0];
                oRemoteCleanMachinesVar.setValue(oEmptyArray);
	  }
      } else {
                String[] oEmptyArray = new String[0];
                oRemoteCleanMachinesVar.setValue(oEmptyArray);
      }
    }
    catch (OiifbCancelException e)
    {
      OiiolTextLogger.appendException(e);
    }
    catch (OiisVarSettingException e)
    {
      OiiolTextLogger.appendException(e);
    }

    int iNumRemoteNodes = asRemoteNodes.length;
    // Only remote nodes are reported. Any node with errors raises one alert that lists all such
    // nodes joined by commas, and makes the step return 1.
    if (iNumRemoteNodes > 0 )
    {
            StringBuffer sb = new StringBuffer(OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "OIIFW1014"));
            sb.append(m_sLineSeparator);
            sb.append(getNodeStatus(clusterInfo, asRemoteNodes));
          	sb.append(m_sLineSeparator);
          	sb.append(OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "OIIFW1013"));
          	sb.append(m_sLineSeparator);
          	OiiolTextLogger.appendText(sb.toString());
            String[] asNodesWithErrors = clusterInfo.getNodesWithErrors(asRemoteNodes);
            if (asNodesWithErrors !=  null && asNodesWithErrors.length >0 ){
              String[] args = {OiixFunctionOps.implodeList(asNodesWithErrors, ",")};
              String sNodesErrorMsg = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_CLUSTER_NODES_INV_CHECK_DESC", args);
              int iAlertType = 20;
              int iButtons = 1;
              int iDefaultBtn = 1;
              String sTitle = OiixResourceBundle.getString("OIIFW1002");
              OiifmAlert.displayAlert(sTitle, sNodesErrorMsg, iAlertType, iButtons, iDefaultBtn);
              return 1;
            }
     }
    }
    catch (OiisVarSettingException ve)
    {
    }
    catch (OiifbCancelException ce)
    {
    }
    return 0;
  }
/*
 * Check whether inventory location has the appropriate permissions on all
 * the nodes.
 */
  private void checkInventoryPermissions(String sInvLoc,
                                         OiicClusterInstallInfo clusterInfo,
                                         String[] asNodes) throws OiipgRemoteOpsException
  {
         String sLogMsg = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "OIIFW1010");
         OiiolTextLogger.appendText(sLogMsg);
         OiipgClusterInvSetup.performInventoryPermissionsTestOnNodes(sInvLoc, clusterInfo, asNodes);
  }
  /**
   * For each node, writes a header line, then either each of its availability errors on its own
   * line or one fixed resource message when it is available. Each name must resolve to a node in
   * the cluster info, and null or empty input gives an empty string.
   */
  private String getNodeStatus(OiicClusterInstallInfo clusterInfo, String[] nodes)
  {
  	  StringBuffer sb = new StringBuffer("");
      if (nodes != null && nodes.length > 0)
      {
      	    for (int i = 0; i < nodes.length; i++)
      	    {
			sb.append(OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "OIIFW1011", new String[] {nodes[i]}));
      			sb.append(m_sLineSeparator);
			OiicIClusterNode oNode = clusterInfo.getNode(nodes[i]);
			if (!oNode.isAvailable())
			{
      			    	List oErrList = oNode.getAvailabilityErrorList();
					int iSize = oErrList.size();
					for (int j=0;j < iSize; j++)
					{
                   				sb.append(oErrList.get(j));
		      				sb.append(m_sLineSeparator);
					}
	  		}
			else
			{
          			sb.append(OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "OIIFW1012"));
		     		sb.append(m_sLineSeparator);
			}
		}
      }
      return sb.toString();
   }
  public void dispose()
  {
  }

}
