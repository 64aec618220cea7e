package oracle.sysman.oii.oiic;

import java.util.HashMap;
import java.util.List;
import java.util.Properties;
import java.util.Vector;

import oracle.sysman.oii.oiio.oiiol.OiiolTextLogger;
import oracle.sysman.oii.oiix.OiixFunctionOps;

/**
 * API entry point that drives OiicUpdateNodeList through its command-line path, with explicit node
 * lists, and returns the nodes that failed.
 */
public class OiicUpdateNodeListEx
{

	private static OiicUpdateNodeListEx s_oUpdateNodeListEx = null;

	public static final String S_DELIMITER_COMMA = ",";

	public OiicUpdateNodeListEx()
	{
	}

	public static OiicUpdateNodeListEx getOiicUpdateNodeListExInstance()
	{
		if (s_oUpdateNodeListEx == null)
			s_oUpdateNodeListEx = new OiicUpdateNodeListEx();

		return s_oUpdateNodeListEx;
	}

	public static void main(String args[]) 
	{
		// Builds a HashMap and then throws it away. Nothing is run.
		Properties p1 = new Properties(System.getProperties());
		HashMap h1 = new HashMap();
		h1 = (HashMap)p1.get("prop"); 
	}

	/**
	 * Same as the full overload, with the local inventory always updated.
	 */
	public List updateNodeListEx( String[] hostsToUpdate, String[] nodesWhereUpdate, String oracleHome, boolean isCRS, boolean isShared, boolean isLocal)
	{
		return updateNodeListEx(hostsToUpdate, nodesWhereUpdate, oracleHome, isCRS, isShared, isLocal, true);
	}		
		
	/* 
       * This function is used to update the nodeList of the current home on given list of nodes.  
	 * The arguments to this function are as follows:
	 * hostsToUpdate  - Array of hostnames that needs to be updated.
	 * nodesWhereUpdate - Array of hostnames where the update will be performed. 
       *                  Usually this will be a list of nodes in the cluster. 
       * oracleHome - Home path at the remote side 
	 * CRS - it controls the update of the home as CRS.
	  */

	public List updateNodeListEx( String[] hostsToUpdate, String[] nodesWhereUpdate, String oracleHome, boolean isCRS, boolean isShared, boolean isLocal, boolean updateLocalInventory)
	{
		List failedNodes = null;
		String logDir = OiiolTextLogger.getLogDir();
		String m_nodesWhereUpdate = OiixFunctionOps.implodeList(nodesWhereUpdate, S_DELIMITER_COMMA);
		String m_hostsToUpdate = OiixFunctionOps.implodeList(hostsToUpdate, S_DELIMITER_COMMA);

		//	Setting this properties is no effect on OUI GUI. OUI will newer 
		//	use these properties unless special conditions are met.
		System.setProperty("oracle.installer.bigCluster", "true");
		System.setProperty("oracle.installer.ouiApiMode", "true");
		System.setProperty("oracle.installer.ignoreExitCode","true");

		//	Resetting exit code to success for each iteration of updateNodeListEx. 
		OiicExitCode.setExitCodeToSuccess();

		Vector cmdArgs = new Vector();
		cmdArgs.add(new String("-updateNodeList"));
		cmdArgs.add(new String("-bigCluster"));
		cmdArgs.add(new String( new StringBuffer().append("ORACLE_HOME=").append(oracleHome).toString() ));
		cmdArgs.add(new String( new StringBuffer().append("CLUSTER_NODES=").append(m_nodesWhereUpdate).toString() ));
		// The hosts are wrapped in braces, matching the form that OiicUpdateNodeList builds for
		// remote commands.
		cmdArgs.add(new String( new StringBuffer().append("NODES_TO_SET={").append(m_hostsToUpdate).append("}").toString() ));

		if(isCRS == true)
			cmdArgs.add(new String("CRS=true"));

		if(isShared == true)
		{
			cmdArgs.add(new String("-cfs"));
		}
		if(isLocal == true)
		{
			cmdArgs.add(new String("-local"));
		}

		// Always true here, because five arguments are added above.
		if(cmdArgs.size() > 0)
		{
			String[] sampleStringList = new String[cmdArgs.size()];
			String cmdStrList[] = (String [])cmdArgs.toArray(sampleStringList);

			OiicUpdateNodeList oUpdateNodeList = OiicUpdateNodeList.getOiicUpdateNodeListInstance();
			// The lists must be set on the singleton before main_helper runs, because doOperation
			// reads them in API mode.
			oUpdateNodeList.setBigClusterNodeList(hostsToUpdate);

			oUpdateNodeList.setClusterListForUpdateEx(nodesWhereUpdate);

			// The CRS flag is only ever set to true here, so a true value left on the singleton
			// from an earlier call stays set.
			if(isCRS == true)
			{
					oUpdateNodeList.setCRSForUpdateEx(true);
			}
			oUpdateNodeList.updateLocalInventory(updateLocalInventory);
			oUpdateNodeList.main_helper(cmdStrList);
			failedNodes = oUpdateNodeList.getFailedNodesList();
			//	If in admin mode then OUI does not trace the loc. Changing the location back to appropriate location
			OiiolTextLogger.setLogLoc(logDir);
		}

		// Null is returned only if the argument list is empty, which cannot happen here. Otherwise
		// this is whatever getFailedNodesList returns.
		return(failedNodes);
	}

	public int getStatus()
	{
		return OiicExitCode.getExitCode();
	}
}
