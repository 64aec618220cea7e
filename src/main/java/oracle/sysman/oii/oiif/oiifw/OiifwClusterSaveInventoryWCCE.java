/*
 * When the session names remote nodes and a local node, this step registers the current home on
 * the other cluster nodes and saves the inventory, but only if the inventory area root is not on a
 * cluster file system. doOperation opens a progress phase, checks the drive and calls
 * addNodeAndSaveInventory. That method first copies a custom inventory pointer file to the clean
 * remote machines, then runs an attach-home or update-node-list command chosen by the session
 * mode. Any IO or cancel failure sets the exit code to -1 and marks the installation unsuccessful,
 * yet the phase is still closed and 0 is returned.
 */
package oracle.sysman.oii.oiif.oiifw;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import oracle.sysman.oii.oiic.OiicAttachHome;
import oracle.sysman.oii.oiic.OiicExitCode;
import oracle.sysman.oii.oiic.OiicPullSession;
import oracle.sysman.oii.oiic.OiicSessionContext;
import oracle.sysman.oii.oiic.OiicSessionInterfaceManager;
import oracle.sysman.oii.oiic.OiicUpdateNodeList;
import oracle.sysman.oii.oiif.oiifb.OiifbCancelException;
import oracle.sysman.oii.oiif.oiifb.OiifbEndIterateException;
import oracle.sysman.oii.oiif.oiifb.OiifbWizOperation;
import oracle.sysman.oii.oiif.oiifr.OiifrProgressActionListener;
import oracle.sysman.oii.oiif.oiifr.OiifrProgressPhases;
import oracle.sysman.oii.oiii.OiiiInstallAreaControl;
import oracle.sysman.oii.oiii.OiiiInstallInventory;
import oracle.sysman.oii.oiii.OiiiOracleHomeInfo;
import oracle.sysman.oii.oiio.oiiol.OiiolTextLogger;
import oracle.sysman.oii.oiip.oiipg.OiipgCFSDriveCheck;
import oracle.sysman.oii.oiip.oiipg.OiipgClusterOps;
import oracle.sysman.oii.oiip.oiipg.OiipgRemoteOpsException;
import oracle.sysman.oii.oiis.OiisVarSettingException;
import oracle.sysman.oii.oiis.OiisVariable;
import oracle.sysman.oii.oiix.OiixFunctionOps;
import oracle.sysman.oii.oiix.OiixResourceBundle;
import oracle.sysman.oii.oiix.OiixVectorOps;

public class OiifwClusterSaveInventoryWCCE implements OiifbWizOperation
{
	/**
	 * Taken once at construction; doOperation only uses it to reach the progress listener.
	 */
	private OiicSessionInterfaceManager m_interfaceManager = OiicSessionInterfaceManager.getInterfaceManager();
	/**
	 * Index handed back unchanged by getNext, so the wizard always moves to the same next step.
	 */
	private int     m_nextInd      = 0;
	private OiicPullSession m_session   = null;

	public OiifwClusterSaveInventoryWCCE(OiicPullSession oSession, int nextInd)
	{
		m_nextInd      = nextInd;
		m_session      = oSession;
	}
	public void initialize() throws OiifbEndIterateException
	{
	}
	/**
	 * isBack is ignored and every normal return is 0, including the early exit and the failure
	 * paths.
	 */
	public int doOperation(boolean isBack) throws
		OiifbEndIterateException
		{
		OiicSessionContext sc = m_session.getSessionContext();
		String[]  remoteList = (String[])sc.getVarValue("REMOTE_NODES");
		String  localNode = (String) sc.getVarValue("LOCAL_NODE");
		// This early return comes before any log line or progress phase, so no matching
		// onDonePhase call is owed.
		if (remoteList == null || remoteList.length <= 0 || localNode == null) //now this is absolute NoOP
		{
			return 0;
		}
		String progMessage = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_CLUSTER_SAVE_INV");
		OiiolTextLogger.appendText(progMessage );
		OiifrProgressActionListener progressListener = (OiifrProgressActionListener) m_interfaceManager.getProgressListener();
		// The listener may be null, so both the start and the end of the phase are guarded.
		if (progressListener != null)
		{
			progressListener.onStartPhase(OiifrProgressPhases.ADD_NODE_SAVE_INV);
			progressListener.setStatus(progMessage);
		}
		OiiiInstallAreaControl oAreaControl = (OiiiInstallAreaControl) OiiiInstallAreaControl.getInventoryAreaControl();
		try
		{
			OiipgCFSDriveCheck cfsDriveCheck = OiipgCFSDriveCheck.getCFSDriveChecker();
			boolean bCFS = cfsDriveCheck.isDriveOnCFS(oAreaControl.getAreaRoot());
			// An inventory area root on a cluster file system skips all attach and update work,
			// leaving only the progress reporting.
			if (!bCFS)
			{
				OiicSessionInterfaceManager osim = OiicSessionInterfaceManager.getInterfaceManager();
				// A null interface manager also skips the work, with no error reported.
				if (osim != null)
				{
					addNodeAndSaveInventory(remoteList,localNode,oAreaControl,cfsDriveCheck);
				}
			}
		}
		catch (IOException e)
		{
			// The failure is recorded but not rethrown, so control still reaches the phase-closing
			// code below.
			OiicExitCode.setExitCode(-1);
			m_session.setSuccessfullInstallation(false);
			OiiolTextLogger.appendException(e);
		}
		catch (OiifbCancelException e)
                {
                        OiicExitCode.setExitCode(-1);
                        m_session.setSuccessfullInstallation(false);
                        OiiolTextLogger.appendException(e);
                }

		if (progressListener != null)
		{
			// The 1 percent and the phase end are reported whether the work ran, was skipped or
			// failed.
			progressListener.addPercentage(1);
			progressListener.onDonePhase(OiifrProgressPhases.ADD_NODE_SAVE_INV);
		}
		return 0;
	}
	/**
	 * Expects the home at the home location variable to be registered in the inventory, because
	 * its home info is used without a null check. Its CRS flag and whether the home path is on a
	 * cluster file system are passed to every command.
	 */
	private void addNodeAndSaveInventory(String[] remoteList, String localNode, OiiiInstallAreaControl oAreaControl, OiipgCFSDriveCheck cfsDriveCheck) throws OiifbCancelException, IOException
	{
		OiicSessionContext sc = m_session.getSessionContext();
		String sOracleHome = (String) sc.getVarValue("ORACLE_HOME");
		String sOracleHomeName = (String) sc.getVarValue("ORACLE_HOME_NAME");
		boolean mbCRS = false;
		OiiiInstallInventory oInventory = oAreaControl.getInstallInventory();
		OiiiOracleHomeInfo oInfo = oInventory.getHomeWithLocation(sOracleHome);
		if (oInfo.isCRSHome()){
			mbCRS = true;
		}
		//copies the custom invPtrLoc to the remote clean machines
		String sCustomInvPtrLoc = setupRemoteCleanMachine(sc);    //this is the location of oraInst or invPtrLoc
      		OiicUpdateNodeList updateNL = OiicUpdateNodeList.getOiicUpdateNodeListInstance();
      		OiicAttachHome oAttachHome = OiicAttachHome.getOiicAttachHomeInstance();
      		OiiiInstallAreaControl iac = OiiiInstallAreaControl.getInstallAreaControl();
		boolean bSharedHome = cfsDriveCheck.isDriveOnCFS(sOracleHome);
		// True only when the system property is set to "true"; a shared home forces it to false
		// below.
		boolean bGenerateGUID = Boolean.getBoolean("oracle.installer.generateGUID");
		String[] clusterList = (String[])sc.getVarValue("CLUSTER_NODES");
		String invLoc = (String) sc.getVarValue("INVENTORY_LOCATION");
		// Install mode attaches a home created in this session, and for an existing home only
		// updates the node list. Any other mode than install or add-node does nothing.
		if (m_session.isInstallMode())
		{
			if (oInfo.wasCreatedInThisSession())
			{
				//no GUID is generated for a shared home
				if (bSharedHome)
				{
					bGenerateGUID = false;
				}
				oAttachHome.clsCmdAttachHome(clusterList, remoteList, sOracleHome, sOracleHomeName, mbCRS, localNode, invLoc, sCustomInvPtrLoc, bSharedHome, bGenerateGUID);
			}
			else
			{
				// An existing home is re-listed only if it is not shared and its dirty check with
				// mask 256L passes; the last argument is fixed to true here rather than the GUID
				// flag.
				if (!bSharedHome && (oInfo.isDirty(256L)))
				{
          				updateNL.clsCmdUpdateNodeList(clusterList, remoteList, sOracleHome, sOracleHomeName, mbCRS, localNode, invLoc, sCustomInvPtrLoc, bSharedHome, true);
				}
			}
		}
		else if (m_session.isAddNodeMode())
		{
			// Add-node mode resets the exit code to 0 before attaching, so an earlier nonzero code
			// does not remain.
			OiicExitCode.setExitCode(0);
			if (bSharedHome)
			{
				bGenerateGUID = false;
			}
			oAttachHome.clsCmdAttachHome(clusterList, remoteList, sOracleHome, sOracleHomeName, mbCRS, localNode, invLoc, sCustomInvPtrLoc, bSharedHome, bGenerateGUID);
          		// The home info is marked dirty and gets the full cluster list, and a shared home
          		// loses its local node, before the inventory is saved.
          		oInfo.setDirty(true);
          		oInfo.setNodeList(clusterList);
			if (bSharedHome)
			{
				oInfo.setLocalNode(null);
			}
          		iac.saveInstallInventory();
			if (m_session.isSuccessDefaulted())
			{
				m_session.setSuccessfullInstallation(true);
			}
			if (m_session.isAddNodeMode())
			{
				// The writer lock is released only after the save above has finished.
				iac.releaseWriterLock();
			}
			// With more than one cluster node, the node list is pushed to every node except the
			// local one, e.g. cluster {n1,n2,n3} with local n1 targets {n2,n3}.
			if (clusterList.length > 1)
			{
           			String[] clusterListWithoutLocal = OiixFunctionOps.subtractStr(clusterList, localNode);
          			updateNL.clsCmdUpdateNodeList(clusterList, clusterListWithoutLocal, sOracleHome, sOracleHomeName, mbCRS, localNode, invLoc, sCustomInvPtrLoc, bSharedHome, bGenerateGUID);
			}
		}
	}
	/**
	 * Reads the clean remote machines variable. If it is non-empty and the pointer-location
	 * property is not blank, the file is sent to each machine. The variable is then hard-set to
	 * the machines where the copy failed, except in add-node mode, where it is left alone.
	 */
	private String setupRemoteCleanMachine(OiicSessionContext sc) throws OiifbCancelException
	{
		OiisVariable oRemoteCleanMachines = sc.getVariable("REMOTE_CLEAN_MACHINES");
		String[] rcm = (String[])oRemoteCleanMachines.getValue();

		String sCustomInvPtrLoc = null;
		if (rcm != null && rcm.length > 0)
		{
			sCustomInvPtrLoc = System.getProperty("oracle.installer.invPtrLoc", "");
			if (sCustomInvPtrLoc != null && sCustomInvPtrLoc.trim().length() > 0)
			{
				rcm = setupRemoteInvPtrLoc(rcm, sCustomInvPtrLoc );
				try
				{
					if (!m_session.isAddNodeMode())
					{
						oRemoteCleanMachines.setValue(rcm, true);
					}
				}
				catch (OiisVarSettingException e)
				{
					// A failed variable update is only logged; the pointer location is still
					// returned.
					OiiolTextLogger.appendException(e);
				}
			}			
		}
		return sCustomInvPtrLoc;
	}
	public void dispose()
	{
	}
	public int getNext()
	{
		return m_nextInd;
	}
	/**
	 * Copies the file at sLoc to the same path on each node and returns only the nodes where the
	 * transfer threw, e.g. nodes {a,b} with b failing gives {b}. If every copy works, the result
	 * is empty.
	 */
	private String[] setupRemoteInvPtrLoc(String[] asNodes, String sLoc)
	{
		List oCleanNodes = new ArrayList();
	  	for(int i = 0;i < asNodes.length;i++)
	  	{
			try
			{
				OiipgClusterOps.transferFileToNode(sLoc, asNodes[i], sLoc);
	  		}
			catch (OiipgRemoteOpsException e)
			{
				// The error is logged and the loop goes on, so one failing node does not stop
				// transfers to the rest.
				OiiolTextLogger.appendText(e.getErrorMessage());
				oCleanNodes.add(asNodes[i]);
			}
	  	}

		return OiixVectorOps.list2StrArr(oCleanNodes);
	}
}
