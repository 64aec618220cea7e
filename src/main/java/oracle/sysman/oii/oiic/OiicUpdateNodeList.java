/*
 * Runs the inventory "update node list" operation for one Oracle home and records its progress in
 * a checkpoint file. doOperation marks the checkpoint as in progress and applies cluster and
 * big-cluster node lists to the home info. It then saves the local inventory and builds a command
 * line that runRemoteInvOpCmd sends to the remote nodes, before marking the checkpoint completed.
 * The node lists, the CRS flag and the local-save flag are kept on a shared singleton and in
 * static fields. Whatever the setters store is read inside doOperation, so callers must set them
 * before that runs.
 */
package oracle.sysman.oii.oiic;

import java.io.File;
import java.io.IOException;
import java.util.Vector;

import oracle.sysman.oic.oics.OicsCheckPointException;
import oracle.sysman.oic.oics.OicsCheckPointFactory;
import oracle.sysman.oic.oics.OicsICheckPoint;
import oracle.sysman.oic.oics.OicsICheckPointIndexSession;
import oracle.sysman.oic.oics.OicsICheckPointProperty;
import oracle.sysman.oic.oics.OicsICheckPointSession;
import oracle.sysman.oii.oiif.oiifb.OiifbCancelException;
import oracle.sysman.oii.oiii.OiiiInstallAreaControl;
import oracle.sysman.oii.oiii.OiiiInstallInventory;
import oracle.sysman.oii.oiii.OiiiMissingDependeeException;
import oracle.sysman.oii.oiii.OiiiOracleHomeInfo;
import oracle.sysman.oii.oiio.oiiol.OiiolTextLogger;
import oracle.sysman.oii.oiip.oiipg.OiipgClusterException;
import oracle.sysman.oii.oiip.oiipg.OiipgClusterRunCmd;
import oracle.sysman.oii.oiis.OiisVarSettingException;
import oracle.sysman.oii.oiix.OiixException;
import oracle.sysman.oii.oiix.OiixFunctionOps;
import oracle.sysman.oii.oiix.OiixPathOps;
import oracle.sysman.oii.oiix.OiixVectorOps;

public class OiicUpdateNodeList extends OiicBaseInventoryApp
{

	/**
	 * Created on the first call to getOiicUpdateNodeListInstance and reused afterwards, so the
	 * node lists and CRS flag stored on it carry over from one run to the next.
	 */
	private static OiicUpdateNodeList s_oUpdateNodeList = null;

	/**
	 * Static, so the value from updateLocalInventory applies to every run until it is changed
	 * again; doOperation checks it before saving the local inventory.
	 */
	private static boolean m_updateLocalInventory = true;

	private static final String appName = "oui";

	//Retrieve checkpoint from API caller specific directory
	private String sOBase = null;
	private String sOHomeLoc = null;
	private final String sComponent = "oui";
	private String sOHomeName;
	private String sFileName;
	private String chkpointFile;
	/**
	 * Static and assigned only when a checkpoint location is found, so a later run without a
	 * location still sees the session left by an earlier run.
	 */
	private static OicsICheckPointIndexSession cpis = null;
	private OicsICheckPointSession cps = null;
	/**
	 * Big-cluster node list given to setBigClusterNodeList; read through getBigClusterNodeList
	 * when filling home info and building the remote command.
	 */
	private Vector nodeListBigCluster = null;
	/**
	 * Stays null until setClusterListForUpdateEx is called; when set, it replaces CLUSTER_NODES in
	 * big-cluster mode.
	 */
	private Vector newClusterList = null;
	/**
	 * Stays false until setCRSForUpdateEx changes it; in big-cluster mode doOperation copies it
	 * into the home info's CRS setting.
	 */
	private boolean isCRSEx = false;

	private OiicUpdateNodeList()
	{
		super(appName);
	}

	private OiicUpdateNodeList(String app)
	{
		super(app);
	}

	public static OiicUpdateNodeList getOiicUpdateNodeListInstance()
	{
		if (s_oUpdateNodeList == null)
			s_oUpdateNodeList = new OiicUpdateNodeList();

		return s_oUpdateNodeList;

	}

	protected String getLogPrefix()
	{
		return "UpdateNodeList";
	}

	public void doOperation(OiiiInstallAreaControl iac, OiicSessionContext oContext)
	throws OiifbCancelException, IOException, OiixException, OiisVarSettingException,
	OiiiMissingDependeeException, OiipgClusterException
	{
		OicsICheckPointProperty cpp = null;

		boolean isapiMode = System.getProperty("oracle.installer.ouiApiMode", "false").equalsIgnoreCase("true");
		OicsICheckPoint cp2 = null;
		String chkPointName2 = null;
		String checkpointLoc;

		checkpointLoc = (computeCheckPointLoc(oContext) == null) ? null : computeCheckPointLoc(oContext);
		if (checkpointLoc != null)
		{
			// Without a location no index session is started, and the checkpoint block below
			// relies on cpis from an earlier run, if any.
			initializeCheckPointIndexSession(checkpointLoc, appName);
		}
		// Fills sOBase, sOHomeLoc, sOHomeName and sFileName, which the checkpoint block below
		// reads, so it must run before that block.
		initializeCheckPointSession(oContext);
		OiiolTextLogger.appendText("Checkpoint:Initializing checkpoint session for UpdateNodeList.");

		if (cpis != null)
		{
			if (sOBase != null)
			{
				cpp = OicsCheckPointFactory.constructStringProperty("ORACLE_BASE", sOBase);
			} else
			{
				cpp = OicsCheckPointFactory.constructStringProperty("ORACLE_BASE", "");
			}
			chkPointName2 = "oracle.installer.updatenodelist";
			// Initialising the CheckPointSession with the filename of type "checkpoint_homeName.xml"
			cps = cpis.initCheckPointSession(sFileName);
			if (cps != null)
			{
				// Reuses an existing checkpoint of this name, so a rerun does not add a second
				// one; only a new checkpoint gets the base and home properties.
				cp2 = cps.getCheckPoint(chkPointName2);
				if (cp2 == null)
				{
					// checkpoint type 1, state 2 (in progress)
					cp2 = OicsCheckPointFactory.constructCheckPoint(1,
							chkPointName2, "This is the UpdateNodeList inventory operation");
					cp2.setCheckPointState(2);
					cp2.addCheckPointProperty(cpp);
					cpp = OicsCheckPointFactory.constructStringProperty("ORACLE_HOME_NAME", sOHomeName);
					cp2.addCheckPointProperty(cpp);
					cpp = OicsCheckPointFactory.constructStringProperty("ORACLE_HOME", sOHomeLoc);
					cp2.addCheckPointProperty(cpp);
					if (cps != null && cp2 != null)
						cps.addCheckPoint(cp2);
				}
			}
		}

		OiiiOracleHomeInfo homeInfo = getOracleHomeInfo(iac, oContext);

		// Big-cluster handling needs both the system property set to true and a NODES_TO_SET value
		// in the context.
		if(System.getProperty("oracle.installer.bigCluster","false").equalsIgnoreCase("true")
		   && ((null != oContext.getVarValue("NODES_TO_SET"))))
		{

			// Overrides CLUSTER_NODES in the context, so the cluster list read later for the
			// local-save check and the remote command is the one passed to
			// setClusterListForUpdateEx.
			if( getClusterListForUpdateEx() != null )
			{ 
				oContext.setVarValue("CLUSTER_NODES",getClusterListForUpdateEx());
			}

			String arr1[] = (String [])oContext.getVarValue("NODES_TO_SET");

			// A non-empty list from setBigClusterNodeList wins only in API mode. For example, in
			// API mode with the setter given {n1,n2} and NODES_TO_SET {n3}, the home gets {n1,n2};
			// outside API mode it gets {n3}.
			if(getBigClusterNodeList() != null && getBigClusterNodeList().length>0 && (isapiMode))
			{
				homeInfo.setNodeListBigCluster(getBigClusterNodeList());
			}
			else
			{
				homeInfo.setNodeListBigCluster(arr1);
			}

			homeInfo.setCRSHome(getCRSForUpdateEx());
		}

		// Whether the home is shared decides, below, whether the home properties are updated on
		// the remote side and whether a GUID may be generated.
		boolean bSharedHome = isSharedHome(homeInfo.getLocation(), m_sLocalNode);
        boolean apiMode = System.getProperty("oracle.installer.ouiApiMode","false").equalsIgnoreCase("true");
		//	We have to update the properties at the REMOTE side if
		//	the home is shared
		updateOHProperties(homeInfo, oContext, bSharedHome);

		OiiiInstallInventory instinv = iac.getInstallInventory();
		instinv.setAllCompsVect(homeInfo.getIndex(),null);

		// Update local inventory only if the local node is a part of the cluster
		String[] clusterNodes  = (String [])oContext.getVarValue("CLUSTER_NODES");
		Vector clusterNodesVect = OiixVectorOps.strArr2Vect(clusterNodes);
		String invLoc = (String)oContext.getVarValue("INVENTORY_LOCATION");
		if(m_updateLocalInventory)
		{
			if(System.getProperty("oracle.installer.bigCluster","false").equalsIgnoreCase("true")
			   && ((null != oContext.getVarValue("NODES_TO_SET"))))
			{
				// In big-cluster mode the local inventory is saved only when this node is in
				// CLUSTER_NODES. For example, CLUSTER_NODES {a,b} and local node c means nothing
				// is saved here.
				if(clusterNodesVect.contains(computeLocalNode()))
					iac.saveInstallInventory(null);
			}
			else
			{
				iac.saveInstallInventory(null);
			}
		}

		// Remote command setup runs only when there are remote nodes to run on.
		if(m_saRemoteNodes != null && m_saRemoteNodes.length > 0)
		{
			String sCustomInvPtrLoc = getCustomUnixInvPtrLoc();

			if(sCustomInvPtrLoc != null && sCustomInvPtrLoc.trim().length() > 0)
			{
				//				Set up the custom inventory pointer
				// 				location on the remote nodes
				setupRemoteInvPtrLoc(clusterNodes, sCustomInvPtrLoc);
			}

			boolean bGenerateGUID = (System.getProperty("oracle.installer.generateGUID", "false").equalsIgnoreCase("true"));

			//	Don't generate a GUID that will be the same across the cluster
			//	Generate a unique GUID on each node
			if(bSharedHome)
				bGenerateGUID = false;
			// In API mode pass all nodes in the cluster

            	if((oContext.getVarValue("NODES_TO_SET") != null ||  getBigClusterNodeList() != null))
			    {
				      // Outside API mode a non-empty NODES_TO_SET replaces the big-cluster list.
				      // Otherwise the current list is rebuilt from itself, so the list from
				      // setBigClusterNodeList is what the remote command carries.
				      if((oContext.getVarValue("NODES_TO_SET") != null && oContext.getVarValue("NODES_TO_SET").toString().length() > 0) && ( !apiMode))
				      {
					setBigClusterNodeList((String [])oContext.getVarValue("NODES_TO_SET"));
				      }
				else
				{
					  setBigClusterNodeList(getBigClusterNodeList());
				}
			    }
			clsCmdUpdateNodeList(clusterNodes, m_saRemoteNodes, m_sOracleHome, m_sOracleHomeName,
					homeInfo.isCRSHome(), m_sLocalNode, invLoc, sCustomInvPtrLoc, bSharedHome,
					bGenerateGUID);
		}
		// Completes the checkpoint only if one was found or created above: it records the local
		// node, sets state 3 and saves the session.
		if (cp2 != null && cps != null)
		{
			cpp = OicsCheckPointFactory.constructStringProperty("LOCALNODE", m_sLocalNode);
			cp2.addCheckPointProperty(cpp);
			// state 3 (completed)
			cp2.setCheckPointState(3);
			cps.addCheckPoint(cp2);
			cps.saveCheckPointSession();
			try
			{
				cps.closeCheckPointSession();
			} catch (OicsCheckPointException e)
			{
				// A failure to close is only logged, so the operation still ends normally after
				// the checkpoint has been saved.
				OiiolTextLogger.appendText(e.getMessage());
			}
		}

	}

	// Method to setup the command that will need to be executed.  These
	// commands will be forwarded on to the listed nodes.  This method is
	// executed on the local node and tells the remote nodes what they
	// need to execute.

	public void clsCmdUpdateNodeList(String[] nodeList, String[] nodesToRunOn,
			String oracleHome, String oracleHomeName, boolean bCRS, String currentNode, String invLoc, String invPtrLoc,
			boolean bSharedHome, boolean bGenerateGUID)
	{
		// Create this in the installed node
		m_clsRunCmd = new OiipgClusterRunCmd(nodesToRunOn);
		//	Create the Corrected Node Lists
		String sNodeList = OiixFunctionOps.implodeList(nodeList, ",");
		// Only nodeList and the big-cluster list go into the command text; nodesToRunOn only
		// selects which nodes run it.
		String cmd="";
	        String sCLSNodeList = null;
		// Include the cluster nodes in the command
		if (System.getProperty("oracle.installer.bigCluster", "false").equalsIgnoreCase("true"))
		{
			// NODES_TO_SET is quoted so its braced list travels as one argument. For example,
			// nodeList {a,b} with big list {c} gives -updateNodeList -bigCluster -noClusterEnabled
			// ORACLE_HOME=/h CLUSTER_NODES=a,b "NODES_TO_SET={c}".
			sCLSNodeList = OiixFunctionOps.implodeList(getBigClusterNodeList(), ",");
        		cmd = new StringBuffer().append("-updateNodeList -bigCluster -noClusterEnabled ").append(
				"ORACLE_HOME=").append(oracleHome).append(" CLUSTER_NODES=").append(sNodeList).append(" ").append( "\"").append("NODES_TO_SET={").append(sCLSNodeList).append("}").append("\"").toString();
		}
		else
		{
			 cmd = new StringBuffer().append("-updateNodeList -noClusterEnabled ").append(
				"ORACLE_HOME=").append(oracleHome).append(" CLUSTER_NODES=").append(sNodeList).toString();
		}

		//	If GenerateGUID is false then pass this to remote node
		if(!bGenerateGUID)
			cmd = new StringBuffer().append(cmd).append(" -nogenerateGUID ").toString();

		// CRS is always appended, as CRS=true or CRS=false, so the remote side gets an explicit
		// value in both modes.
		cmd = new StringBuffer().append(cmd).append(" CRS=").append(bCRS).append(" ").toString();
		runRemoteInvOpCmd(cmd, nodesToRunOn, oracleHome, oracleHomeName, currentNode, invLoc, invPtrLoc, bSharedHome);
	}

	/**
	 * A field is overwritten only when its context variable is present, so on the singleton a
	 * missing variable leaves the previous run's value in place.
	 */
	private void initializeCheckPointSession(OiicSessionContext s_context)
	{

		if (s_context != null)
		{
			OiiolTextLogger.appendText("Checkpoint:Initializing checkpoint session in oiicUpdateNodeList.");
			if (s_context.getVarValue("ORACLE_BASE") != null)
			{
				sOBase = (String) s_context.getVarValue("ORACLE_BASE");
			}
			if (s_context.getVarValue("ORACLE_HOME") != null)
			{
				sOHomeLoc = (String) s_context.getVarValue("ORACLE_HOME");
			}
			if (s_context.getVarValue("ORACLE_HOME_NAME") != null)
			{
				sOHomeName = (String) s_context.getVarValue("ORACLE_HOME_NAME");
			}
			// Set the filename based on the oracle home name so that
			// the operation can identify the corresponding home.
			String checkpointLoc;
			checkpointLoc = (computeCheckPointLoc(s_context) == null) ? null : computeCheckPointLoc(s_context);
			if (checkpointLoc != null)
			{
				// Builds the path <location>/checkpoints/oui/checkpoint_<home name>.xml; for
				// location /u01/base and home name H1 this gives
				// /u01/base/checkpoints/oui/checkpoint_H1.xml.
				sFileName = OiixPathOps.getNativeForm(OiixPathOps.concatPath(checkpointLoc, "checkpoints"));
				sFileName = OiixPathOps.getNativeForm(OiixPathOps.concatPath(sFileName, sComponent));
				chkpointFile = "checkpoint_" + sOHomeName + ".xml";
				sFileName = OiixPathOps.getNativeForm(OiixPathOps.concatPath(sFileName, chkpointFile));
				// Registers the index session with the exit operations when one exists.
				if (cpis != null)
				{
					//Add the index object to the exit hook list.
					OiicExitOps.getExitOps().addIndexSessionObj(cpis);
				}
			}
		}
	}

	/**
	 * Prefers ORACLE_BASE. Failing that it uses ORACLE_HOME/install if that directory exists, else
	 * ORACLE_HOME/inventory without checking it, and returns null when neither variable is set.
	 * For example, no base, home /u01/h and no /u01/h/install gives /u01/h/inventory.
	 */
	private String computeCheckPointLoc(OiicSessionContext s_context)
	{

		String oracleBase = null;

		String oracleHome = null;

		if (s_context.getVarValue("ORACLE_BASE") != null)
		{
			oracleBase = (String) s_context.getVarValue("ORACLE_BASE");
		}

		if (s_context.getVarValue("ORACLE_HOME") != null)
		{
			oracleHome = (String) s_context.getVarValue("ORACLE_HOME");
		}
		if (oracleBase != null)
		{
			return oracleBase;
		} else
		{
			if (oracleHome != null)
			{
				String temp = oracleHome;
				temp = OiixPathOps.getNativeForm(OiixPathOps.concatPath(temp, "install"));
				File f = new File(temp);
				if (f.exists())
				{
					return temp;
				} else
				{
					oracleHome = OiixPathOps.getNativeForm(OiixPathOps.concatPath(oracleHome, "inventory"));
					return oracleHome;
				}
			} else
				return null;

		}

	}

	/**
	 * Both arguments must be non-null; otherwise cpis keeps its previous value.
	 */
	private void initializeCheckPointIndexSession(String checkPointLoc, String moduleName)
	{
		if (checkPointLoc != null && moduleName != null)
		{
			cpis = OicsCheckPointFactory.getIndexSession(checkPointLoc, moduleName);
			OiiolTextLogger.appendText("Checkpoint:Initializing checkpoint session in oiicUpdateNodeList.");
			OiiolTextLogger.appendText("Checkpoint:Location is- " + checkPointLoc);
		}
	}

	/**
	 * Runs through the shared singleton, so state stored by earlier setter calls on it also
	 * applies here.
	 */
	public static void main(String args[])
	{

		OiicUpdateNodeList oUpdateNodeList = OiicUpdateNodeList.getOiicUpdateNodeListInstance();
		oUpdateNodeList.main_helper(args);
	}

	/**
	 * Both branches replace the stored list entirely with the contents of the given array.
	 */
	public void setBigClusterNodeList(String[] bigClusterNodeList)
	{
		if(null == nodeListBigCluster)
		{
			nodeListBigCluster = new Vector(OiixVectorOps.strArr2Vect(bigClusterNodeList));
		}
		else
		{
			nodeListBigCluster = OiixVectorOps.strArr2Vect(bigClusterNodeList);
		}
	}

	public String[] getBigClusterNodeList()
	{
		return(OiixVectorOps.vect2StrArr(nodeListBigCluster));
	}

	public void setClusterListForUpdateEx(String[] clusterList)
	{

		newClusterList = OiixVectorOps.strArr2Vect(clusterList);

	}

	/**
	 * Returns null until setClusterListForUpdateEx has been called, which is the case in which
	 * doOperation leaves CLUSTER_NODES unchanged.
	 */
	public String[] getClusterListForUpdateEx()
	{

		if(newClusterList != null)
		{
			return(OiixVectorOps.list2StrArr(newClusterList));
		}
		else
		{
			return null;
		}

	}

	public void setCRSForUpdateEx(boolean flag)
	{

		isCRSEx = flag;

	}

	public boolean getCRSForUpdateEx()
	{

		return(isCRSEx);

	}
	/**
	 * Sets the static flag, so the choice applies to every later run, not just the next one.
	 */
	public void updateLocalInventory(boolean value)
	{
		m_updateLocalInventory = value;
	}

}
