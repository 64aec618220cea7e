/*
 * Prepares remote cluster nodes for an install step. Unless the IGNORECLUSTER profile flag is set
 * or the wizard is moving back, it reads REMOTE_NODES and may push registry entries to those
 * nodes. It then makes sure ORACLE_HOME exists on each node when the path is not on a cluster file
 * system, and does the same for ORACLE_BASE when a system property asks for it. Per-node creation
 * failures are only logged, while a failed permission change in the platform group -3 branch
 * raises an alert that can end the iteration.
 */
package oracle.sysman.oii.oiif.oiifw;

import oracle.sysman.oii.oiif.oiifb.OiifbEndIterateException;
import oracle.sysman.oii.oiif.oiifm.OiifmAlert;
import oracle.sysman.oii.oiio.oiiol.OiiolTextLogger;
import oracle.sysman.oii.oiip.oiipg.OiipgCFSDriveCheck;
import oracle.sysman.oii.oiip.oiipg.OiipgClusterOps;
import oracle.sysman.oii.oiip.oiipg.OiipgOracleHomes;
import oracle.sysman.oii.oiip.oiipg.OiipgRemoteFileOperationException;
import oracle.sysman.oii.oiip.oiipg.OiipgRemoteOpsException;
import oracle.sysman.oii.oiip.osd.win32.OiipwClusterWindowsOps;
import oracle.sysman.oii.oiis.OiisVariable;
import oracle.sysman.oii.oiis.OiisVariableOwner;
import oracle.sysman.oii.oiix.OiixOraparam;
import oracle.sysman.oii.oiix.OiixPlatform;
import oracle.sysman.oii.oiix.OiixResourceBundle;

class OiifwRemoteHomeSetupWCCE extends OiifwBaseHomeSetupWCCE
{
	OiifwRemoteHomeSetupWCCE(OiisVariableOwner oVarOwner)
	{
		super(oVarOwner);
	}

	/**
	 * Derives the directory mode from the UMASK profile value by decimal subtraction. Each octal
	 * digit is at most 7, so subtracting it from 7 never borrows and the result matches per-digit
	 * masking. With the default "007", 777 - 7 = 770, returned as "0770"; a UMASK of "022" gives
	 * "0755".
	 */
	private String getPermission()
	{
		String sUmask = OiixOraparam.getOraparamProfileString("UMASK", "007");
		int umask = Integer.parseInt(sUmask);
		int mode = Integer.parseInt("777");
		mode = mode - umask;

		String sPerm = "0" + (new Integer(mode).toString());
		return sPerm;
	}

	/**
	 * Always returns 0; the only exception it raises itself is OiifbEndIterateException, from the
	 * permission-alert path.
	 */
	public int doOperation(boolean isBack) throws OiifbEndIterateException
	{
		int retVal = 0;

		String val = OiixOraparam.getOraparamProfileString("IGNORECLUSTER", "false");
		if (val.equalsIgnoreCase("true")) return retVal;

		// Moving back undoes nothing; the step simply returns.
		if (isBack)
		{
			return retVal;
		}

		OiisVariable oRemoteNodesVar = m_oVarOwner.getVariable("REMOTE_NODES");

		String[] asRemoteNodes = (String[]) oRemoteNodesVar.getValue();

		// Do we consider this an installation on a cluster...
		boolean bCluster = false;
		// A null or empty node list means every remote step below is skipped.
		if (asRemoteNodes != null && asRemoteNodes.length > 0)
		{
			bCluster = true;
		}

		// Is there additional 10g-Style Cluster information to add to the registry?

		if (is10gRegistrySetupRequired() && bCluster)
		{
			String[] asRegEntries = getRegKeys();
			String[] asRegValues = getRegKeyValues();
			String sHomeKey = getHomeKey();
			OiipgOracleHomes.setup10gStyleRegEntriesOnNodes(sHomeKey, asRegEntries, asRegValues, asRemoteNodes);
		}

		// Deal with the Oracle home
		OiisVariable oHomeLocVar = m_oVarOwner.getVariable("ORACLE_HOME");

		String sHomeLoc = (String) oHomeLocVar.getValue();

		// Paths on a cluster file system are shared by the nodes, so no per-node check or creation
		// is done for them.
		OiipgCFSDriveCheck cfsDriveCheck = OiipgCFSDriveCheck.getCFSDriveChecker();
		// Does home localtion exist on each node
		if (bCluster && !cfsDriveCheck.isDriveOnCFS(sHomeLoc))
		{
			for (int i = 0; i < asRemoteNodes.length; i++)
			{

				try
				{

					// Each node is handled on its own; an exception is logged and the loop moves
					// on to the next node.
					boolean bExists = OiipgClusterOps.fileExistsOnNode(asRemoteNodes[i], sHomeLoc);
					if (!bExists)
					{
						// In the platform group -3 branch the directory is created without a mode,
						// and permissions are set afterwards in one call for all nodes.
						if (OiixPlatform.getPlatGroup(OiixPlatform.getCurrentPlatform()) == -3)
						{
							OiipgClusterOps.createDirOnNode(asRemoteNodes[i], sHomeLoc);
						}
						else
						{
							String mode = getPermission();
							OiipgClusterOps.createDirOnNodeWithPermission(asRemoteNodes[i], sHomeLoc, mode);
						}
					}
				} catch (OiipgRemoteOpsException oRoe)
				{
					OiiolTextLogger.appendText(oRoe.getMessage());
				} catch (OiipgRemoteFileOperationException oRfe)
				{
					OiiolTextLogger.appendText(oRfe.getMessage());
				}
			}

			// Windows Only Activity
			if (OiixPlatform.getPlatGroup(OiixPlatform.getCurrentPlatform()) == -3)
			{

				try
				{

					// The ACL flag is read from the oracle.installer.oh_admin_acl system property
					// and is false when it is unset.
					OiipwClusterWindowsOps.setPermissions(asRemoteNodes, sHomeLoc, Boolean.getBoolean("oracle.installer.oh_admin_acl"));

				} catch (OiipgRemoteOpsException oRoe)
				{
					String[] args = { oRoe.getErrorMessage() };
					String sTitle = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "OIIFW1200", args);
					String sWarning = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "OIIFW1201", args);

					int iSelect = OiifmAlert.displayAlert(sTitle, sWarning, OiifmAlert.INFORMATION,
							OiifmAlert.OK | OiifmAlert.CANCEL, OiifmAlert.CANCEL, 10, false);

					// Any result other than 1 ends the iteration, carrying the remote error text.
					if (iSelect != 1)
					{
						throw new OiifbEndIterateException(args[0]);
					}
				} catch (OiipgRemoteFileOperationException oRfoe)
				{
					String[] args = { oRfoe.getErrorMessage() };
					String sTitle = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "OIIFW1200", args);
					String sWarning = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "OIIFW1201", args);

					int iSelect = OiifmAlert.displayAlert(sTitle, sWarning, OiifmAlert.INFORMATION,
							OiifmAlert.OK | OiifmAlert.CANCEL, OiifmAlert.CANCEL, 10, false);

					if (iSelect != 1)
					{
						throw new OiifbEndIterateException(args[0]);
					}
				}

			} // If not WIN32, no privs. used

		}

		// Deal with the Oracle base
		String useOracleBase = System.getProperty("oracle.installer.useORACLE_BASE");
		// The base directory is handled only when this property equals "true" in any case, and
		// only for a non-empty ORACLE_BASE value.
		if (useOracleBase != null && useOracleBase.equalsIgnoreCase("true"))
		{
			OiisVariable oOracleBaseVar = m_oVarOwner.getVariable("ORACLE_BASE");
			String sOracleBaseLoc = (String) oOracleBaseVar.getValue();

			if (sOracleBaseLoc != null && sOracleBaseLoc.length() != 0)
			{
				// Does base localtion exist on each node
				if (bCluster && !cfsDriveCheck.isDriveOnCFS(sOracleBaseLoc))
				{
					// Same create-if-missing logic as for the home; failures are only logged and
					// no permission step follows.
					for (int i = 0; i < asRemoteNodes.length; i++)
					{
						try
						{
							boolean bExists = OiipgClusterOps.fileExistsOnNode(asRemoteNodes[i], sOracleBaseLoc);
							if (!bExists)
							{
								if (OiixPlatform.getPlatGroup(OiixPlatform.getCurrentPlatform()) == -3)
								{
									OiipgClusterOps.createDirOnNode(asRemoteNodes[i], sOracleBaseLoc);
								}
								else
								{
									String mode = getPermission();
									OiipgClusterOps.createDirOnNodeWithPermission(asRemoteNodes[i], sOracleBaseLoc,
										mode);
								}
							}
						} catch (OiipgRemoteOpsException oRoe)
						{
							OiiolTextLogger.appendText(oRoe.getMessage());
						} catch (OiipgRemoteFileOperationException oRfe)
						{
							OiiolTextLogger.appendText(oRfe.getMessage());
						}
					}
				}
			}


		}

		return retVal;
	}

	public void dispose()
	{
	}
}
