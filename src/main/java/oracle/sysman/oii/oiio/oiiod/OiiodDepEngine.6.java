package oracle.sysman.oii.oiio.oiiod;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import oracle.sysman.oii.oiic.OiicInstallSession;
import oracle.sysman.oii.oiic.OiicInstallTimeSession;
import oracle.sysman.oii.oiii.OiiiCompIdOhPair;
import oracle.sysman.oii.oiii.OiiiCompIdVerPair;
import oracle.sysman.oii.oiii.OiiiCompInstallID;
import oracle.sysman.oii.oiii.OiiiCompInvEntry;
import oracle.sysman.oii.oiii.OiiiInstallCompInvEntry;
import oracle.sysman.oii.oiii.OiiiInstallInventory;
import oracle.sysman.oii.oiii.OiiiInstallMiniPatchsetInvEntry;
import oracle.sysman.oii.oiii.OiiiInstallOneoffInvEntry;
import oracle.sysman.oii.oiii.OiiiPatchInstallID;
import oracle.sysman.oii.oiii.OiiiPatchSetInstallID;
import oracle.sysman.oii.oiio.oiiol.OiiolTextLogger;
import oracle.sysman.oii.oiix.OiixPlatform;
import oracle.sysman.oii.oiix.OiixVectorOps;

/**
 * Works out, for one install session, which installed one-offs, mini patchsets and dependent
 * components must be removed or flagged because of the components being installed or deinstalled.
 */
public class OiiodDepEngine
{
	protected Hashtable	                            m_compTable			       = null;

	protected OiicInstallTimeSession	            m_instTimeSession	       = null;

	private OiicInstallSession	                    m_instSession		       = null;

	protected Vector	                            m_installCompIds	       = null;

	protected Vector	                            m_alreadyInstalledIds	   = null;

	private OiiiInstallInventory	                m_installInv	           = null;

	/**
	 * Read once when the class loads and shared by every instance; calcDeinstComps uses it, while
	 * the shouldRemove methods ask OiixPlatform for the current platform on each check.
	 */
	private static int	                            m_nCurPlatform	           = OiixPlatform.getCurrentPlatform();

	private boolean	                                m_bIgnoreBuild		       = false;

	/**
	 * Appends results to the caller's list and map without clearing them. Mini patchsets go into
	 * the same list and map as one-offs, and they are only examined when the one-off list for this
	 * home is non-null.
	 */
	private void calcDeinstOneOffs(final List oDeinstOneOffs,
	        final Map oConflictingOneOffs)
	{
		final int nOHIdx = m_instTimeSession.getOHIndex();
		final List oOneOffs = m_installInv.getAllOneoffInvEntries(nOHIdx);
		final List oMiniPatchsets = m_installInv
		        .getAllMiniPatchsetInvEntries(nOHIdx);
		final List oDeinstallOneOffIdOhs = null;
		if (oOneOffs != null)
		{
			// Both maps are built once per call so that each base component lookup below is a
			// lookup by name rather than a scan of the whole list.
			final List oCompsToInstall = getCompsToInstall();
			final List oCompsToDeinstall = getCompsToDeinstall();
			final Map oCompsToInstallMap = getCompsMap(oCompsToInstall);
			final Map oCompsToDeinstallMap = getCompsMap(oCompsToDeinstall);
			int nCnt = oOneOffs.size();
			for (int i = 0; i < nCnt; i++)
			{
				final OiiiInstallOneoffInvEntry ooEntry = (OiiiInstallOneoffInvEntry) oOneOffs
				        .get(i);
				shouldRemoveOneOff(ooEntry, oCompsToInstallMap,
				        oCompsToDeinstallMap, oDeinstOneOffs,
				        oConflictingOneOffs);
			}
			nCnt = (oMiniPatchsets != null) ? oMiniPatchsets.size() : 0;
			for (int i = 0; i < nCnt; i++)
			{
				final OiiiInstallMiniPatchsetInvEntry ooEntry = (OiiiInstallMiniPatchsetInvEntry) oMiniPatchsets
				        .get(i);
				shouldRemoveMiniPatchset(ooEntry, oCompsToInstallMap,
				        oCompsToDeinstallMap, oDeinstOneOffs,
				        oConflictingOneOffs);
			}
		}
	}

	/**
	 * Groups ids by name, keeping duplicates in list order; a null list gives an empty map.
	 * Example: [A 1.0, A 2.0, B 1.0] gives {A: [A 1.0, A 2.0], B: [B 1.0]}.
	 */
	private Map getCompsMap(final List oCompsList)
	{
		final Map oCompsMap = new HashMap();
		if (oCompsList != null)
		{
			final int nComps = oCompsList.size();
			for (int i = 0; i < nComps; i++)
			{
				final OiiiCompInstallID cid = (OiiiCompInstallID) oCompsList
				        .get(i);
				// Components with the same name share one list
				List oCidList = (List) oCompsMap.get(cid.getName());
				if (oCidList == null)
				{
					oCidList = new ArrayList(2);
					oCompsMap.put(cid.getName(), oCidList);
				}
				oCidList.add(cid);
			}
		}
		return oCompsMap;
	}

	// @return 0, 1 or 3.
	private int shouldRemoveOneOff(final OiiiInstallOneoffInvEntry ooEntry,
	        final Map oCompsToInstallMap, final Map oCompsToDeinstallMap,
	        final List oDeinstOneOffs, final Map oConflictingOneOffs)
	{
		OiiolTextLogger
		        .appendText("Checking if one off:" + ooEntry.getID()
		                + " should be removed or not.");
		int iOneOffStatus = 0;
		final List oConflictingComps = new ArrayList();
		final List oBaseComps = ooEntry.getBaseComps();
		boolean bCompUpgraded = false;
		int nCompsUpgraded = 0;
		boolean bCompDeinstalled = false;
		int nCompsDeinstalled = 0;
		int nRogueComps = 0;
		// A null base list gives 0 here, so 0 == 0 at the rogue check below and a one-off with no
		// base components is always removed.
		final int nBaseComps = (oBaseComps == null) ? 0 : oBaseComps.size();
		// Iterate through all the base components of the one-off patch.
		for (int i = 0; i < nBaseComps; i++)
		{
			// Only the flags are reset for each base component. The counters carry across
			// components, and the loop guards let each component add at most one to each counter.
			bCompUpgraded = false;
			bCompDeinstalled = false;
			final OiiiCompIdOhPair oPair = (OiiiCompIdOhPair) oBaseComps
			        .get(i);
			final OiiiCompInstallID oID = oPair.getCompID();
			final String sCompName = oID.getName();
			List oCompsInstalled = (List) oCompsToInstallMap.get(sCompName);
			if (oCompsInstalled != null)
			{
				// Check if the base component of the one-off patch is included
				// in a
				// list of upgraded components.
				for (int j = 0; (! bCompUpgraded) && (j < oCompsInstalled
				        .size()); j++)
				{
					final OiiiCompInstallID cid = (OiiiCompInstallID) oCompsInstalled
					        .get(j);
					if (cid.canReplace(oID, OiixPlatform.getCurrentPlatform()))
					{
						bCompUpgraded = true;
						nCompsUpgraded++;
					}
				}
			}
			else
			{
				// Check if the base component of the one-off patch exists in
				// the inventory.
				if (m_installInv.getInstalledInvEntry(sCompName,
				        oID.getVersion(), oID.getVersion(), true,
				        m_instTimeSession.getOHIndex()) == null)
				{
					nRogueComps++;
				}
			}
			if (! bCompUpgraded)
			{
				// Check if the base component of the one-off patch is getting
				// deinstalled.
				final List oCompsDeinstalled = (List) oCompsToDeinstallMap
				        .get(sCompName);
				if (oCompsDeinstalled != null)
				{
					for (int j = 0; (! bCompDeinstalled)
					        && (j < oCompsDeinstalled.size()); j++)
					{
						final OiiiCompInstallID cid = (OiiiCompInstallID) oCompsDeinstalled
						        .get(j);
						if (cid.equals(oID, m_bIgnoreBuild))
						{
							bCompDeinstalled = true;
							nCompsDeinstalled++;
						}
					}
				}
			}
			if (! bCompUpgraded && ! bCompDeinstalled)
			{
				// This is a conflicting component.
				oConflictingComps.add(oID);
				OiiolTextLogger
				        .appendText(oID + ": this is a conflicting component");
			}
		}
		final int nConflictingComps = oConflictingComps.size();
		// This test comes first, so it wins over conflicts. Example: two base components, neither
		// installed nor being installed, give rogue 2 == 2 and the one-off is removed even though
		// both were also listed as conflicting.
		if (nRogueComps == nBaseComps)
		{
			OiiolTextLogger
			        .appendText("None of the base components of the one off patch exist. The one off should be removed.");
			iOneOffStatus = 1;
			oDeinstOneOffs.add(ooEntry.getOneoffIdOhPair());
		}
		else
		{
			// Nothing touching this one-off changes, so it stays and is not recorded anywhere.
			if ((nCompsUpgraded == 0) && (nCompsDeinstalled == 0))
			{
				OiiolTextLogger
				        .appendText("None of the base components of the one off patch are getting deinstalled / upgraded. The one off will not be removed.");
				iOneOffStatus = 0;
			}
			else
			{
				if (nConflictingComps == 0)
				{
					OiiolTextLogger
					        .appendText("All comps of the one off are getting deinstalled / upgraded. The one off will be removed.");
					iOneOffStatus = 1;
					oDeinstOneOffs.add(ooEntry.getOneoffIdOhPair());
				}
				else
				{
					OiiolTextLogger
					        .appendText("Atleast one comps of the one off is getting deinstalled / upgraded and there is atleast one conflict. The one off will be marked as a conflict.");
					iOneOffStatus = 3;
					oConflictingOneOffs.put(ooEntry.getOneoffIdOhPair(),
					        oConflictingComps);
				}
			}
		}
		return iOneOffStatus;
	}

	// @return 0, 1 or 3.
	private int shouldRemoveMiniPatchset(
	        final OiiiInstallMiniPatchsetInvEntry ooEntry,
	        final Map oCompsToInstallMap, final Map oCompsToDeinstallMap,
	        final List oDeinstMiniPatchsets, final Map oConflictingMiniPatchsets)
	{
		OiiolTextLogger.appendText("Checking if mini patchset:"
		        + ooEntry.getID() + " should be removed or not.");
		int iMiniPatchsetStatus = 0;
		final List oConflictingComps = new ArrayList();
		final List oBaseComps = ooEntry.getBaseComps();
		boolean bCompUpgraded = false;
		int nCompsUpgraded = 0;
		boolean bCompDeinstalled = false;
		int nCompsDeinstalled = 0;
		int nRogueComps = 0;
		final int nBaseComps = (oBaseComps == null) ? 0 : oBaseComps.size();
		// Iterate through all the base components of the mini patchset
		// patch.
		for (int i = 0; i < nBaseComps; i++)
		{
			bCompUpgraded = false;
			bCompDeinstalled = false;
			final OiiiCompIdVerPair oCIdVerPair = (OiiiCompIdVerPair) oBaseComps
			        .get(i);
			final OiiiCompIdOhPair oPair = oCIdVerPair.getCompIdOhPair();
			final OiiiCompInstallID oID = oPair.getCompID();
			final String sCompName = oID.getName();
			List oCompsInstalled = (List) oCompsToInstallMap.get(sCompName);
			if (oCompsInstalled != null)
			{
				// Check if the base component of the mini patchset patch
				// is included in a
				// list of upgraded components.
				for (int j = 0; (! bCompUpgraded) && (j < oCompsInstalled
				        .size()); j++)
				{
					final OiiiCompInstallID cid = (OiiiCompInstallID) oCompsInstalled
					        .get(j);
					if (cid.canReplace(oID, OiixPlatform.getCurrentPlatform()))
					{
						bCompUpgraded = true;
						nCompsUpgraded++;
					}
				}
			}
			else
			{
				// Check if the base component of the mini patchset patch
				// exists in
				// the inventory.
				if (m_installInv.getInstalledInvEntry(sCompName,
				        oID.getVersion(), oID.getVersion(), true,
				        m_instTimeSession.getOHIndex()) == null)
				{
					nRogueComps++;
				}
			}
			if (! bCompUpgraded)
			{
				// Check if the base component of the mini patchset patch
				// is getting
				// deinstalled.
				final List oCompsDeinstalled = (List) oCompsToDeinstallMap
				        .get(sCompName);
				if (oCompsDeinstalled != null)
				{
					for (int j = 0; (! bCompDeinstalled)
					        && (j < oCompsDeinstalled.size()); j++)
					{
						final OiiiCompInstallID cid = (OiiiCompInstallID) oCompsDeinstalled
						        .get(j);
						if (cid.equals(oID, m_bIgnoreBuild))
						{
							bCompDeinstalled = true;
							nCompsDeinstalled++;
						}
					}
				}
			}
			if (! bCompUpgraded && ! bCompDeinstalled)
			{
				// This is a conflicting component.
				oConflictingComps.add(oID);
				OiiolTextLogger
				        .appendText(oID + ": this is a conflicting component");
			}
		}
		final int nConflictingComps = oConflictingComps.size();
		if (nRogueComps == nBaseComps)
		{
			OiiolTextLogger
			        .appendText("None of the base components of the mini patchset patch exist. The mini patchset should be removed.");
			iMiniPatchsetStatus = 1;
			oDeinstMiniPatchsets.add(ooEntry.getMiniPatchsetIdOhPair());
		}
		else
		{
			if ((nCompsUpgraded == 0) && (nCompsDeinstalled == 0))
			{
				OiiolTextLogger
				        .appendText("None of the base components of the mini patchset patch are getting deinstalled / upgraded. The mini patchset will not be removed.");
				iMiniPatchsetStatus = 0;
			}
			else
			{
				if (nConflictingComps == 0)
				{
					OiiolTextLogger
					        .appendText("All comps of the mini patchset are getting deinstalled / upgraded. The mini patchset will be removed.");
					iMiniPatchsetStatus = 1;
					oDeinstMiniPatchsets
					        .add(ooEntry.getMiniPatchsetIdOhPair());
				}
				else
				{
					OiiolTextLogger
					        .appendText("Atleast one comps of the mini patchset is getting deinstalled / upgraded and there is atleast one conflict. The one off will be marked as a conflict.");
					iMiniPatchsetStatus = 3;
					oConflictingMiniPatchsets.put(
					        ooEntry.getMiniPatchsetIdOhPair(),
					        oConflictingComps);
				}
			}
		}
		return iMiniPatchsetStatus;
	}

	/**
	 * A patch id (type 2) resolves through its base component's patches node. Any other id takes
	 * the selected node of its replace range in m_compTable. Ids with no selected node are left
	 * out, and oComps must not be null.
	 */
	private List getSelectedComps(final List oComps)
	{
		final List oSelectedComps = new ArrayList();
		final int nCompSize = oComps.size();
		for (int j = 0; j < nCompSize; j++)
		{
			final OiiiCompIdOhPair oPair = (OiiiCompIdOhPair) oComps.get(j);
			final OiiiCompInstallID oID = oPair.getCompID();
			OiiiCompInstallID oCompatBaseID = oID;
			OiiodDepNode oSelNode = null;
			if (oID.getCompType() == 2)
			{
				oCompatBaseID = ((OiiiPatchInstallID) oID).getCompInstallID();
				final OiiodDepNode oBaseNode = getDepNode(oCompatBaseID);
				final OiiodPatchesNode oPatchesNode = oBaseNode
				        .getPatchesNode();
				oSelNode = getDepPatchNode(((oPatchesNode.getCompInstallID())));
			}
			else
			{
				final OiiodReplaceRangeComps oRepComp = (OiiodReplaceRangeComps) m_compTable
				        .get(oCompatBaseID);
				oSelNode = oRepComp.getSelectedNode();
			} // end of if id is patch
			if (oSelNode != null)
			{
				oSelectedComps.add(oSelNode);
			} // end of check to see if null
		} // end of Vector loop
		return oSelectedComps;
	}

	/**
	 * Grows deinstallIds in place. Ids appended during the loop are visited too, so dependees of
	 * dependees are reached. Every add is guarded by an indexOf check, so each id appears once and
	 * the loop ends.
	 */
	private void calcDeinstComps(final Vector deinstallIds)
	{
		// The size is re-read on each pass on purpose, so that appended ids are processed.
		for (int i = 0; i < deinstallIds.size(); i++)
		{
			final OiiiCompInstallID deinstallId = (OiiiCompInstallID) deinstallIds
			        .elementAt(i);
			// If component is a patch, skip it
			if (deinstallId.getCompType() == 2)
			{
				continue;
			}
			int nOhIndex = m_instTimeSession.getOHIndex();
			// Appltop components are looked up under the appltop home index rather than the Oracle
			// home index.
			if (deinstallId.isAppltopComponent())
			{
				nOhIndex = m_instTimeSession.getAppltopIndex();
			}
			// Get the Inv entry of the component
			final OiiiInstallCompInvEntry oEntry = (OiiiInstallCompInvEntry) m_installInv
			        .getCompInvEntry(deinstallId, nOhIndex);
			/*
			 * Check if this component has a patch on it. If yes, add it to the
			 * list of comps to deinstall.
			 */
			final OiiiInstallCompInvEntry oPatchEntry = oEntry
			        .getPatchInvEntry();
			if ((oPatchEntry != null)
			        && (deinstallIds.indexOf(oPatchEntry.getCompInstallID()) == -1))
			{
				deinstallIds.addElement(oPatchEntry.getCompInstallID());
			}
			/*
			 * Check if there are other entries with same name are there. This
			 * check will be used to get the patch comp entries from the inv.
			 */
			final Vector compInvEntries = m_installInv.getCompInvEntries(
			        deinstallId.getName(), nOhIndex);
			if (compInvEntries != null)
			{
				/*
				 * For each inv. entry found, add it if it is a patch older than
				 * the component and not yet in the deinstall list.
				 */
				for (int idx = 0; idx < compInvEntries.size(); idx++)
				{
					final OiiiCompInvEntry cie = (OiiiCompInvEntry) compInvEntries
					        .elementAt(idx);
					final OiiiCompInstallID cid = cie.getCompInstallID();
					// Only patches whose version is older than the component being removed are
					// added.
					if (deinstallId.getVersion().laterThan(cid.getVersion())
					        && (cid.getCompType() == 2)
					        && (deinstallIds.indexOf(cid) == -1))
					{
						deinstallIds.addElement(cid);
					}
				}
			}
			// Now check dependees
			final Vector vDeps = oEntry.getDependees();
			if (vDeps != null)
			{
				int nDeps = vDeps.size();
				for (int j = 0; j < nDeps; j++)
				{
					OiiiCompIdOhPair ohPair = (OiiiCompIdOhPair) vDeps
					        .elementAt(j);
					OiiiCompInstallID oDependee = ohPair.getCompID();
					int nDepOhIndex = m_instTimeSession.getOHIndex();
					if (oDependee.isAppltopComponent())
					{
						nDepOhIndex = m_instTimeSession.getAppltopIndex();
					}
					if (deinstallIds.indexOf(oDependee) != -1)
					{
						// Already in the deinstall list
						continue;
					}
					OiiodDepNode oDepNode = getDepNode(oDependee);
					OiiiInstallCompInvEntry oDepEntry = (OiiiInstallCompInvEntry) m_installInv
					        .getCompInvEntry(oDependee, nDepOhIndex);
					// Dependees that have a node in the graph are left alone here, and so are
					// dependees with no inventory entry.
					if ((oDepNode != null) || (oDepEntry == null))
					{
						// Dependee node exists or dependee has no entry in Inv
						continue;
					}
					// Dependee is already installed
					oDependee = oDepEntry.getCompInstallID();
					int idx = OiixVectorOps.vectIndexOf(
					        m_alreadyInstalledIds, oDependee);
					if (idx != -1)
					{
						continue;
					}
					boolean bValidRef = false;
					final Vector vRefs = oDepEntry.getReferencers();
					int nRefs = vRefs.size();
					// Dependee has other referencers
					if (nRefs > 1)
					{
						// Check if referencers are valid's
						// i.e. there should be atleast one referencer
						// which is not in the deinstall list's.
						for (int k = 0; k < nRefs; k++)
						{
							OiiiCompIdOhPair ohRefPair = (OiiiCompIdOhPair) vRefs
							        .elementAt(k);
							OiiiCompInstallID oRef = ohRefPair.getCompID();
							if (deinstallIds.indexOf(oRef) == -1)
							{
								bValidRef = true;
								break;
							} // end of referencer position check
						} // end of referencer loop
					} // end of referencer valid check
					else
					{
						// Check if to-be-installed comps have a newer version
						// of
						// the dependees
						int nInstallSize = m_installCompIds.size();
						for (int m = 0; m < nInstallSize; m++)
						{
							OiiiCompInstallID installId = (OiiiCompInstallID) m_installCompIds
							        .get(m);
							if (installId.canReplace(deinstallId, m_nCurPlatform))
							{
								// Any failure while reading the new component's dependees is
								// ignored and leaves bValidRef false, so the dependee is
								// deinstalled.
								try
								{
									OiiodDepNode oRefNode = getDepNode(installId);
									Vector vNewDeps = oRefNode
									        .getStageInvEntry().getDeps()
									        .getAllDependees();
									for (int n = 0; n < vNewDeps.size(); n++)
									{
										OiiiCompInstallID newDepId = (OiiiCompInstallID) vNewDeps
										        .get(n);
										if (oDependee.canReplace(newDepId,
										        m_nCurPlatform))
										{
											bValidRef = true;
											break;
										}
									} // end of dependees for it loop
								}
								catch (Throwable th)
								{
									// Ignore
								} // end of exception check
								if (bValidRef)
								{
									break;
								}
								
							} // end of replace check
						} // end of compids to be installed loop
					} // end of newer version check
					if ( ! bValidRef)
					{
						deinstallIds.addElement(oDependee);
					} // endof deinstall add check
				} // end of vdeps loop
			} // end of dependee check
		} // end of deinstallIds loop
	}

	/**
	 * Adds each entry's id and then its patch id, skipping ids already present, so existing order
	 * is kept and nothing is duplicated.
	 */
	private void addToDeinstallVect(final Vector vInvEntries,
	        final Vector deinstallIds)
	{
		int nSize = vInvEntries.size();
		for (int i = 0; i < nSize; i++)
		{
			OiiiInstallCompInvEntry oEntry = (OiiiInstallCompInvEntry) vInvEntries
			        .elementAt(i);
			if (deinstallIds.indexOf(oEntry.getCompInstallID()) == -1)
			{
				deinstallIds.addElement(oEntry.getCompInstallID());
			}
			OiiiInstallCompInvEntry oPatchEntry = oEntry.getPatchInvEntry();
			if ((oPatchEntry != null)
			        && (deinstallIds.indexOf(oPatchEntry.getCompInstallID()) == -1))
			{
				deinstallIds.addElement(oPatchEntry.getCompInstallID());
			}
			
		}
	}

	/**
	 * Method to get list of dependees.
	 * 
	 * @param oCompId
	 *            Install id
	 * @param ohIndex
	 *            Oracle home index
	 * @return Vector
	 */
	public Vector getDependeeInfo(final OiiiCompInstallID oCompId,
	        final int ohIndex)
	{
		final Vector vDependees = new Vector();
		if ((oCompId instanceof OiiiPatchInstallID)
		        || (oCompId instanceof OiiiPatchSetInstallID))
		{
			return vDependees;
		}
		final OiiodDepNode oNode = getDepNode(oCompId);
		final Vector vRules = oNode.getRules();
		int nSize = vRules.size();
		for (int i = 0; i < nSize; i++)
		{
			OiiodDepRuleNode oPropNode = (OiiodDepRuleNode) vRules
			        .elementAt(i);
			Vector vComps = oPropNode.getDepNodes();
			int nCompSize = vComps.size();
			for (int j = 0; j < nCompSize; j++)
			{
				OiiodDepNode oCompNode = (OiiodDepNode) vComps.elementAt(j);
				OiiodReplaceRangeComps oRepComp = (OiiodReplaceRangeComps) m_compTable
				        .get(oCompNode.getCompInstallID());
				OiiodDepNode oSelNode = oRepComp.getSelectedNode();
				if (oSelNode == null)
				{
					continue;
				}
				OiiiCompInstallID depId = oSelNode.getCompInstallID();
				// Downgraded nodes and nodes with install status 5 report the inventory id and the
				// inventory's own home index, and their install type is set to 5.
				if ((oSelNode.isDownGrade())
				        || (oSelNode.getInstallStatus() == 5))
				{
					OiiiInstallCompInvEntry invEntry = oSelNode
					        .getInstallInvEntry();
					depId = invEntry.getCompInstallID();
					int depHomeIndex = invEntry.getOHIndex();
					if (vDependees.indexOf(depId) == -1)
					{
						OiiiCompIdOhPair oCompIDPair = new OiiiCompIdOhPair(
						        depId, (depId.isNOHComp()) ? 0 : depHomeIndex);
						oCompIDPair.setDepType(oPropNode.getRuleType());
						oCompIDPair.setCompInstallType(5);
						oCompIDPair.setDepGroup(oPropNode.getInternalName());
						vDependees.addElement(oCompIDPair);
					} // end of is null check
					continue;
				}
				if (vDependees.indexOf(depId) == -1)
				{
					// Other dependees take their home index from the session and their install
					// type from the rule's node status.
					int depHomeIndex = m_instSession.getHomeIndex(depId);
					OiiiCompIdOhPair oCompIDPair = new OiiiCompIdOhPair(depId,
					        (depId.isNOHComp()) ? 0 : depHomeIndex);
					oCompIDPair.setDepType(oPropNode.getRuleType());
					oCompIDPair.setCompInstallType(oCompNode
					        .getCompStatus());
					oCompIDPair.setDepGroup(oPropNode.getInternalName());
					vDependees.addElement(oCompIDPair);
				} // end of is null check(1st)
			} // end of install id loop
		} // end of rule vector iteration
		return vDependees;
	}
}
