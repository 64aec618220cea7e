package oracle.sysman.oii.oiii;
import java.io.Serializable;
import java.util.Vector;
import oracle.sysman.oii.oiis.OiisDepRule;
import oracle.sysman.oii.oiis.OiisDeps;
import oracle.sysman.oii.oiiv.OiivVerIndMergeCapable;

/**
 * Inventory of one install area that also tracks mini patchsets and one-offs per home. Home index
 * 0 is reported as "Independent Products" and is never marked dirty by these methods; any other
 * index is looked up through getHomeInfo.
 */
public class OiiiInstallInventory extends OiiiAreaInventory implements
		Serializable, OiivVerIndMergeCapable {

	/**
	 * Builds an entry without adding it to the inventory. It only rejects an id, langs and uniqID
	 * combination that is already present in the given home.
	 */
	public OiiiInstallMiniPatchsetInvEntry createMiniPatchsetInvEntry(
			String id, Vector bugFixes, Vector filesToPatch, boolean bRollback,
			Vector langs, String uniqID, int homeIndex) throws OiiiOneoffException {

		OiiiInstallMiniPatchsetInvEntry retEntry = null;
		retEntry = getMiniPatchsetInvEntry(id, langs, uniqID, homeIndex);
		if (retEntry != null) {
			String homeName = (homeIndex == 0) ? "Independent Products"
					: this.getHomeInfo(homeIndex).getName();
			Object[] args = { id, homeName };
			throw new OiiiOneoffException(
					"S_MINIPATCHSET_DUPLICATE_ENTRY_IN_HOME", args);
		}

		// The entry is created detached, so the caller still has to pass it to
		// addMiniPatchsetInvEntry to store it.
		retEntry = new OiiiInstallMiniPatchsetInvEntry(id, bugFixes, filesToPatch,
				bRollback, homeIndex, "");

		retEntry.setLangs(langs);
		retEntry.setUniqID(uniqID);

		return retEntry;
	}

	public OiiiInstallMiniPatchsetInvEntry addMiniPatchsetInvEntry(
			OiiiMiniPatchsetInvEntry MiniPatchsetInvEntry, String homeName) throws OiiiOneoffException {

		// The home is resolved by name first, so an unknown name fails inside getOneoffHomeIndex
		// before any check below runs.
		int homeIndex = getOneoffHomeIndex(homeName);
		return addMiniPatchsetInvEntry(MiniPatchsetInvEntry, homeIndex);

	}

	/**
	 * The checks run in this order: duplicate key, base component versions, then superseded links.
	 * Only after all of them is the entry appended. A throw from the first two checks leaves the
	 * inventory unchanged.
	 */
	public OiiiInstallMiniPatchsetInvEntry addMiniPatchsetInvEntry(
			OiiiMiniPatchsetInvEntry MiniPatchsetInvEntry, int homeIndex) throws OiiiOneoffException {

		OiiiInvHomeInfo oihi = getCompOHListInfo(homeIndex);
		String id = MiniPatchsetInvEntry.getID().getID();
		Vector langs = MiniPatchsetInvEntry.getLangs();
		String uniqID = MiniPatchsetInvEntry.getUniqID();
		String homeName = null;
		if (homeIndex == 0) {
			homeName = "Independent Products";
		} else {
			OiiiOracleHomeInfo oInfo = this.getHomeInfo(homeIndex);
			homeName = oInfo.getName();
		}

		OiiiInstallMiniPatchsetInvEntry oEntry = getMiniPatchsetInvEntry(id, langs, uniqID, homeIndex);
		if (oEntry != null) {
			Object[] args = { id, homeName };
			throw new OiiiOneoffException(
					"S_MINIPATCHSET_DUPLICATE_ENTRY_IN_HOME", args);
		}

		// Before adding this minipatchset, check the current version of the
		// base jars.
		// If the version to be updated is lesser as compared to the version in
		// inventory we error.
		Vector compsVect = oihi.getCompsVect();
		// An installed component with the same name whose version is later than the patch's
		// from-version makes the patch older than what is installed, so it is refused. An equal or
		// earlier installed version passes.
		if (compsVect != null) {
			int kSize = (MiniPatchsetInvEntry.getBaseComps() != null) ? MiniPatchsetInvEntry.getBaseComps().size() : 0;

			for (int k = 0; k < kSize; k++) {
				OiiiCompIdVerPair cIdVerPair = (OiiiCompIdVerPair) MiniPatchsetInvEntry.getBaseComps().elementAt(k);
				String baseCompName = cIdVerPair.getCompIdOhPair().getCompID().getName();
				OiiiVersion baseCompVersion = cIdVerPair.getFromVersion();

				for (int i = 0; i < compsVect.size(); i++) {
					OiiiInstallCompInvEntry icie = (OiiiInstallCompInvEntry) compsVect.get(i);
					OiiiCompInstallID cid = icie.getCompInstallID();
					OiiiVersion compVer = cid.getVersion();
					String compName = cid.getName();

					if (baseCompName.equals(compName) && compVer.laterThan(baseCompVersion)) {
						Object[] args = { id, compName, compVer, homeName };
						throw new OiiiOneoffException("S_MINIPATCHSET_HIGHER_VERSION_BASE_COMP_EXIST",args);
					}
				}
			}
		}

		Vector vSupersedeList = MiniPatchsetInvEntry.getSupersededOneOffsList();
		// Every patch this entry supersedes must already be in the same home. A missing one aborts
		// the add before the new entry is appended.
		if (vSupersedeList != null && vSupersedeList.size() > 0) {
			for (int i = 0; i < vSupersedeList.size(); i++) {
				OiiiInstallMiniPatchsetInvEntry ssMiniPS = (OiiiInstallMiniPatchsetInvEntry) vSupersedeList.elementAt(i);
				String ssid = ssMiniPS.getID().toString();

				// get the patch entry which the current patch supersedes
				Vector sslangs = ssMiniPS.getLangs();
				String ssuniqid = ssMiniPS.getUniqID();
				OiiiInstallMiniPatchsetInvEntry ssEntry = getMiniPatchsetInvEntry(ssid, sslangs, ssuniqid, homeIndex);
				if (null == ssEntry) {
					// Superseded ONEOFF must be in inventory
					Object[] args = { ssid,id };
					throw new OiiiOneoffException(
							"S_ONEOFF_SUPERESEDED_PATCH_NOT_IN_INVENTORY", args);

				} else {
					// add the current patch to the 'supersededByOneOffList' (if
					// not already present)
					if (null == ssEntry.getSupersededByOneOffsList()) {
						ssEntry.setSupersededByOneOffsList(new Vector<>());
					} else {
						// Matching is by primary key, not by object identity, so re-adding an
						// equivalent entry does not create a second back-reference.
						OiiiInstallMiniPatchsetInvEntry ie = (OiiiInstallMiniPatchsetInvEntry) isMiniPatchsetInvEntryPresent(ssEntry.getSupersededByOneOffsList(),MiniPatchsetInvEntry);
						if (ie == null) {
							ssEntry.getSupersededByOneOffsList().add(MiniPatchsetInvEntry);
						}
					}
				}

			}
		}

		Vector vMiniPatchsets = oihi.getMiniPatchsetsVect();
		// The entry is appended as given, so later changes to the caller's object are visible in
		// the inventory.
		vMiniPatchsets.addElement(MiniPatchsetInvEntry);

		// Mark the OH containing entry dirty
		if (homeIndex != 0) {
			OiiiOracleHomeInfo oohi = getHomeInfo(homeIndex);
			oohi.setDirty(true);
		}
		return oEntry;
	}


	/**
	 * Renames the version of every entry named compName in the home, and every dependency
	 * reference to it. Returns true if at least one entry matched. The dependency references and
	 * the dirty flag are updated even when nothing matched.
	 */
	public boolean updateCompVersion(String compName, OiiiVersion version,
			int homeIndex) {

		boolean versionChanged = false;
		getCompOHListInfo(homeIndex);

		String homeName = null;
		if (homeIndex == 0) {
			homeName = "Independent Products";
		} else {
			OiiiOracleHomeInfo oInfo = this.getHomeInfo(homeIndex);
			homeName = oInfo.getName();
		}

		/* Get entry in a particular home */
		Vector comps = getCompOHListElement(homeIndex);

		for (int i = 0; i < comps.size(); i++) {
			OiiiCompInvEntry ocie = (OiiiCompInvEntry) comps.get(i);
			OiiiCompInstallID cid = ocie.getCompInstallID();

			if (cid.getName().equals(compName)) {
				cid.setVersion(version);
				versionChanged = true;
			}
		}

		// Now reference this version in all its dependencies
		for (int k = 0; k < comps.size(); k++) {
			OiiiCompInvEntry ocie = (OiiiCompInvEntry) comps.get(k);
			OiisDeps deps = ocie.getDeps();
			if (deps != null) {
				Vector depRules = deps.getDepRules();
				for (int i = 0; i < depRules.size(); i++) {
					OiisDepRule rule = (OiisDepRule) depRules.elementAt(i);

					Vector vDepComps = rule.getDepCompIds();
					for (int j = 0; j < vDepComps.size(); j++) {
						OiiiCompInstallID cid = (OiiiCompInstallID) vDepComps.elementAt(j);
						if (cid.getName().equals(compName)) {
							cid.setVersion(version);
							// The id was already changed in place. Storing it again keeps the
							// vector slot pointing at the updated object.
							vDepComps.setElementAt(cid, j);
						}
					}
				}
			}
		}

		if (homeIndex != 0) {
			OiiiOracleHomeInfo oohi = getHomeInfo(homeIndex);
			oohi.setDirty(true);
		}

		return versionChanged;

	}

	/**
	 * Home entries are searched in getHomes order and the first hit wins. Independent Products
	 * (index 0) is searched only when no home has the id.
	 */
	public OiiiInstallMiniPatchsetInvEntry getMiniPatchsetInvEntry(String id)
			throws OiiiOneoffException {

		OiiiInstallMiniPatchsetInvEntry oEntry = null;
		Vector vHomes = getHomes();
		int iSize = (vHomes != null) ? vHomes.size() : 0;

		for (int i = 0; i < iSize; i++) {
			OiiiOracleHomeInfo oInfo = (OiiiOracleHomeInfo) vHomes.elementAt(i);
			oEntry = getMiniPatchsetInvEntry(id, oInfo.getIndex());
			if (oEntry != null) {
				break; // found
			}
		}

		if (oEntry == null) {
			oEntry = getMiniPatchsetInvEntry(id, 0);
		}

		return oEntry;
	}

	public OiiiInstallOneoffInvEntry getOneoffInvEntry(String id)
			throws OiiiOneoffException {

		OiiiInstallOneoffInvEntry oEntry = null;
		Vector vHomes = getHomes();
		int iSize = (vHomes != null) ? vHomes.size() : 0;

		for (int i = 0; i < iSize; i++) {
			OiiiOracleHomeInfo oInfo = (OiiiOracleHomeInfo) vHomes.elementAt(i);
			oEntry = getOneoffInvEntry(id, oInfo.getIndex());
			if (oEntry != null) {
				break; // found
			}
		}

		if (oEntry == null) {
			oEntry = getOneoffInvEntry(id, 0);
		}

		return oEntry;
	}

	/**
	 * All checks run before the removal, so a refusal leaves the inventory untouched.
	 */
	public void removeMiniPatchsetInvEntry(
			OiiiInstallMiniPatchsetInvEntry MiniPatchsetInvEntry)
			throws OiiiOneoffException {

		if (MiniPatchsetInvEntry == null) {
			throw new OiiiOneoffException("S_MINIPATCHSET_ENTRY_NOT_PRESENT_IN_HOME");
		}

		// Verify the home of this entry is valid before deleting it.
		int homeIndex = MiniPatchsetInvEntry.getHomeIndex();
		if (homeIndex != 0) {

			OiiiOracleHomeInfo oInfo = this.getHomeInfo(homeIndex);
			if (oInfo == null) {
				// Invalid home ... throw service
				Object[] args = { MiniPatchsetInvEntry.getID().getID() };
				throw new OiiiOneoffException("S_MINIPATCHSET_ENTRY_WITH_INVALID_HOME",args);
			}
		}

		OiiiInvHomeInfo oihi = getCompOHListInfo(homeIndex);
		Vector vMiniPatchsets = oihi.getMiniPatchsetsVect();
		// contains relies on equals, so the exact stored entry, or one equal to it, must be passed
		// in.
		if (vMiniPatchsets == null || vMiniPatchsets.size() == 0
				|| !vMiniPatchsets.contains(MiniPatchsetInvEntry)) {
			// Error not present...
			Object[] args = { MiniPatchsetInvEntry.getID().getID() };
			throw new OiiiOneoffException("S_MINIPATCHSET_ENTRY_NOT_PRESENT_IN_HOME", args);
		}

		// Iterate through all base comps. See if they have any cross patching
		// via the current mini patchset.
		// If so raise a service.
		Vector compsList = MiniPatchsetInvEntry.getBaseComps();
		int nBaseComps = (compsList != null) ? compsList.size() : 0;

		// Only one-offs that are not superseded are listed here, so superseded one-offs never
		// block the removal.
		Vector vOneoffs = getAllOneoffInvEntries(homeIndex);
		int nOneoffs = (vOneoffs != null) ? vOneoffs.size() : 0;

		for (int k = 0; k < nBaseComps; k++) {
			OiiiCompIdVerPair cIdVerPair = (OiiiCompIdVerPair) compsList.elementAt(k);

			OiiiCompInstallID cid = cIdVerPair.getCompIdOhPair().getCompID();
			for (int l = 0; l < nOneoffs; l++) {

				OiiiInstallOneoffInvEntry oneOffInvEntry = (OiiiInstallOneoffInvEntry) vOneoffs.elementAt(l);
				boolean isPatched = oneOffInvEntry.isComponentPatched(cid.getName(),
									cIdVerPair.getToVersion().toString());

				if (isPatched) {
					// A one-off patching the base component at the to-version blocks removal only
					// when the mini patchset actually changed that version. If from equals to, the
					// entry is allowed.
					if (!cIdVerPair.getToVersion().equals(cIdVerPair.getFromVersion())) {

						// Error ... base jars with the minipatchset are being
						// cross patched by another one-off.
						// Throw service.
						Object[] args = { MiniPatchsetInvEntry.getID().getID(),oneOffInvEntry.getID() };
						throw new OiiiOneoffException( "S_MINIPATCHSET_ENTRY_PATCHED", args);
					}

				}
			}
		}

		// Now safe to delete
		vMiniPatchsets.remove(MiniPatchsetInvEntry);

		// delete it's reference in all it's supersededBy entries
		Vector vSupersedeList = MiniPatchsetInvEntry.getSupersededOneOffsList();
		if (vSupersedeList != null && vSupersedeList.size() > 0) {
			for (int i = 0; i < vSupersedeList.size(); i++) {

				OiiiInstallMiniPatchsetInvEntry ssOneOff = (OiiiInstallMiniPatchsetInvEntry) vSupersedeList.elementAt(i);
				String ssid = ssOneOff.getID().toString();

				// get the patch entry that the current patch supersedes
				Vector sslangs = ssOneOff.getLangs();
				String ssuniqid = ssOneOff.getUniqID();

				OiiiInstallMiniPatchsetInvEntry ssEntry = getMiniPatchsetInvEntry(ssid, sslangs, ssuniqid, homeIndex);

				if (null == ssEntry) {
					// A missing superseded entry ends the method here. Later back-references stay
					// in place and the home is not marked dirty.
					return; // it should be present
				} else {
					// remove the current one-off from the
					// 'supersededByOneOffList' (if present)
					if (null != ssEntry.getSupersededByOneOffsList()) {
						OiiiInstallMiniPatchsetInvEntry ie = (OiiiInstallMiniPatchsetInvEntry) isMiniPatchsetInvEntryPresent(ssEntry.getSupersededByOneOffsList(),MiniPatchsetInvEntry);
						if (ie != null) {
							// Removes the stored instance found by primary key, which may be a
							// different object from the one being deleted.
							ssEntry.getSupersededByOneOffsList().remove(ie);
						}
					}
				}

			}
		}

		// Mark entry dirty
		if (homeIndex != 0) {
			OiiiOracleHomeInfo oohi = getHomeInfo(homeIndex);
			oohi.setDirty(true);
		}

	}

	/**
	 * Same order as mini patchset removal: home check, presence check, removal, then unlinking
	 * from superseded entries. There is no cross-patch check for one-offs.
	 */
	public void removeOneoffInvEntry(OiiiInstallOneoffInvEntry oneoffInvEntry)
			throws OiiiOneoffException {

		// Verify the home of this entry is valid before deleting it.
		int homeIndex = oneoffInvEntry.getHomeIndex();

		if (homeIndex != 0) {

			OiiiOracleHomeInfo oInfo = this.getHomeInfo(homeIndex);
			if (oInfo == null) {
				// Invalid oneoff ... throw service
				Object[] args = { oneoffInvEntry.getID().getID() };
				throw new OiiiOneoffException("S_ONEOFF_ENTRY_WITH_INVALID_HOME",args);
			}
		}

		OiiiInvHomeInfo oihi = getCompOHListInfo(homeIndex);
		Vector vOneoffs = oihi.getOneoffsVect();
		if (vOneoffs == null || vOneoffs.size() == 0
				|| !vOneoffs.contains(oneoffInvEntry)) {
			Object[] args = { oneoffInvEntry.getID().getID() };
			// Error not present...
			throw new OiiiOneoffException("S_ONEOFF_ENTRY_NOT_PRESENT_IN_HOME",
					args);
		}

		// Now safe to delete
		vOneoffs.remove(oneoffInvEntry);

		// delete it's reference in all it's supersededBy entries
		Vector vSupersedeList = oneoffInvEntry.getSupersededOneOffsList();

		if (vSupersedeList != null && vSupersedeList.size() > 0) {
			for (int i = 0; i < vSupersedeList.size(); i++) {

				OiiiInstallOneoffInvEntry ssOneOff = (OiiiInstallOneoffInvEntry) vSupersedeList.elementAt(i);
				String ssid = ssOneOff.getID().toString();

				// get the patch entry that the current patch supersedes
				Vector sslangs = ssOneOff.getLangs();
				String ssuniqid = ssOneOff.getUniqID();

				OiiiInstallOneoffInvEntry ssEntry = getOneoffInvEntry(ssid, sslangs, ssuniqid, homeIndex);

				if (null == ssEntry) {
					// As in the mini patchset case, this exit skips the remaining unlinks and the
					// dirty flag.
					return; // it should be present
				} else {

					// remove the current one-off from the
					// 'supersededByOneOffList' (if present)
					if (null != ssEntry.getSupersededByOneOffsList()) {
						OiiiInstallOneoffInvEntry ie = isOneOffInvEntryPresent(ssEntry.getSupersededByOneOffsList(), oneoffInvEntry);
						if (ie != null) {
							ssEntry.getSupersededByOneOffsList().remove(ie);
						}
					}

				}

			}
		}

		// Mark entry dirty
		if (homeIndex != 0) {
			OiiiOracleHomeInfo oohi = getHomeInfo(homeIndex);
			oohi.setDirty(true);
		}

	}


	/**
	 * Returns the element stored in the list whose primary key matches, or null when the list is
	 * null or has no match.
	 */
	public OiiiInstallOneoffInvEntry isOneOffInvEntryPresent(Vector oneoffs,
			OiiiInstallOneoffInvEntry ie) {

		if (oneoffs != null) {
			for (int i = 0; i < oneoffs.size(); i++) {
				OiiiInstallOneoffInvEntry oneOffInvEntry = (OiiiInstallOneoffInvEntry) oneoffs.elementAt(i);
				if (oneOffInvEntry.primaryKeyMatches(ie)) {
					return oneOffInvEntry;
				}
			}
		}
		return null;
	}

	public OiiiMiniPatchsetInvEntry isMiniPatchsetInvEntryPresent(Vector minips,OiiiMiniPatchsetInvEntry ie) {

		if (minips != null) {
			for (int i = 0; i < minips.size(); i++) {
				OiiiMiniPatchsetInvEntry minipsInvEntry = (OiiiMiniPatchsetInvEntry) minips.elementAt(i);
				if (minipsInvEntry.primaryKeyMatches(ie)) {
					return minipsInvEntry;
				}
			}
		}
		return null;
	}

	/**
	 * Any failure to resolve the home name yields null instead of an exception.
	 */
	public Vector getAllMiniPatchsetInvEntries(String homeName) {
		int homeIndex = 0;
		try {
			homeIndex = getOneoffHomeIndex(homeName);
		} catch (Exception e) {
			return null;
		}

		return getAllMiniPatchsetInvEntries(homeIndex);

	}

	public Vector getAllOneoffInvEntries(String homeName) {
		int homeIndex = 0;
		try {
			homeIndex = getOneoffHomeIndex(homeName);
		} catch (Exception e) {
			return null;
		}

		return getAllOneoffInvEntries(homeIndex);

	}

	public Vector getAllMiniPatchsetInvEntries(OiiiOracleHomeInfo oohi) {
		if (oohi == null) {
			return null;
		}

		return getAllMiniPatchsetInvEntries(oohi.getIndex());
	}

	public Vector getAllOneoffInvEntries(OiiiOracleHomeInfo oohi) {
		if (oohi == null) {
			return null;
		}

		return getAllOneoffInvEntries(oohi.getIndex());

	}

	public Vector getAllMiniPatchsetInvEntries(int homeIndex) {
		return getAllMiniPatchsetInvEntries(homeIndex, true);
	}

	/**
	 * With bIgnoreSuperseded the result is a copy, so removals do not touch the inventory. Without
	 * it the live vector is returned, and caller changes go straight into the inventory.
	 */
	public Vector getAllMiniPatchsetInvEntries(int homeIndex,
			boolean bIgnoreSuperseded) {

		OiiiInvHomeInfo oihi = null;
		Vector vMiniPatchsetsSS = null;
		Vector vMiniPatchsets = null;

		try {
			oihi = getCompOHListInfo(homeIndex);
			if (oihi == null) {
				return null;
			}
		} catch (Exception e) {
			// This call has no effect. oihi stays null after a failed lookup, so the method
			// returns null.
			e.getMessage();
			if (oihi == null) {
				return null;
			}
		}

		vMiniPatchsets = oihi.getMiniPatchsetsVect();
		if (bIgnoreSuperseded) {
			vMiniPatchsetsSS = (Vector) vMiniPatchsets.clone();
			// The index advances only when nothing is removed, because remove shifts the next
			// element into slot i.
			for (int i = 0; i < vMiniPatchsetsSS.size();) {
				OiiiInstallMiniPatchsetInvEntry oOneoffEntry = (OiiiInstallMiniPatchsetInvEntry) vMiniPatchsetsSS
						.elementAt(i);
				Vector vSupersededList = oOneoffEntry
						.getSupersededByOneOffsList();
				if (vSupersededList != null && vSupersededList.size() > 0) {
					vMiniPatchsetsSS.remove(i);// already superseded do not list
				} else {
					i++;
				}
			}
			return vMiniPatchsetsSS;

		}

		return vMiniPatchsets;

	}

	/*************************************************************************
	 * getAllOneoffInvEntries() This function returns all the oneoffs that have
	 * been patched into the given oracle home in the inventory. Oneoffs that
	 * are superseded by other one-offs will not be included in the return vector.
	 ************************************************************************/
	public Vector getAllOneoffInvEntries(int homeIndex) {
		return getAllOneoffInvEntries(homeIndex, true);
	}

	public Vector getAllOneoffInvEntries(int homeIndex, boolean bIgnoreSuperseded) {

		OiiiInvHomeInfo oihi = null;
		Vector vOneoffsSS = null;
		Vector vOneoffs = null;

		try {
			oihi = getCompOHListInfo(homeIndex);
			if (oihi == null) {
				return null;
			}
		} catch (Exception e) {
			// As above, a failed lookup leaves oihi null and returns null.
			e.getMessage();
			if (oihi == null) {
				return null;
			}
		}

		vOneoffs = oihi.getOneoffsVect();
		if (bIgnoreSuperseded) {
			vOneoffsSS = (Vector) vOneoffs.clone();
			for (int i = 0; i < vOneoffsSS.size();) {
				OiiiInstallOneoffInvEntry oOneoffEntry = (OiiiInstallOneoffInvEntry) vOneoffsSS.elementAt(i);
				Vector vSupersededList = oOneoffEntry.getSupersededByOneOffsList();
				if (vSupersededList != null && vSupersededList.size() > 0) {
					vOneoffsSS.remove(i);// already superseded do not list
				} else {
					i++;
				}
			}
			return vOneoffsSS;
		}

		return vOneoffs;
	}

	/*************************************************************************
	 * This function checks if a particular component in the given oracle home
	 * of the global inventory has been updated by a patch set: the component
	 * has no patch entry but is listed in at least one mini patchset.
	 * parameters
	 *             1.compName - Component in question
	 *             2.oracleHomeIndex - OracleHome ID in global inventory
	 ************************************************************************/
	public boolean isComponentInPatchSetUpdate(String compName, int oracleHomeIndex) {
		Vector rawInstalledProducts = getAllCompsVect(oracleHomeIndex);
		OiiiInstallCompInvEntry instCompInvEntry;
		// Several entries may share the name. The first one without a patch entry and with a
		// non-empty mini patchset list decides.
		for (int i = 0; i < rawInstalledProducts.size(); i++) {
			instCompInvEntry = (OiiiInstallCompInvEntry) rawInstalledProducts.get(i);
			if (instCompInvEntry.getCompInstallID().getName().equals(compName))
				if (instCompInvEntry.getPatchInvEntry() == null)
					if (instCompInvEntry.getMiniPatchsetsList().size() != 0)
						return true;
		}
		return false;
	}


	/**
	 * Appends to oneoffConflicts, without duplicates, the id of every one-off that already
	 * references any of filesToPatch. Returns true if any such file was found, even when all of
	 * its ids were already listed. An unresolved home name returns false and leaves the list
	 * unchanged.
	 */
	public boolean filesHaveConflicts(String homeName, Vector filesToPatch,
			Vector oneoffConflicts) {

		boolean bRet = false;
		int homeIndex = -1;

		try {
			homeIndex = getOneoffHomeIndex(homeName);
		} catch (Exception e) {
			return bRet;
		}

		String sHomePath = null;

		if (homeIndex == 0) {
			// Independent Products has no home location, so the inventory location for index 0
			// serves as the file map root.
			sHomePath = getInstallAreaControl().getInventoryLocForHome(0);
		} else {
			sHomePath = this.getHomeLocation(homeIndex);
		}

		int iSize = (filesToPatch != null) ? filesToPatch.size() : 0;

		for (int i = 0; i < iSize; i++) {
			OiiiFileMapFileEntry oFileEntry = (OiiiFileMapFileEntry) filesToPatch.elementAt(i);
			String sOwnerFile = oFileEntry.getOwnerFileName();
			String sFile = oFileEntry.getFileName();

			OiiiFileMapFileEntry oOwnerEntry = null;
			OiiiFileMapFileEntry oEntry = null;

			if (sOwnerFile != null) {
				oOwnerEntry = getInstallAreaControl().getFileMapFileEntry(sHomePath, sOwnerFile);
			}

			if (oOwnerEntry != null) {
				oEntry = oOwnerEntry.getFileEntry(sFile);

				if (oEntry == null) {
					// A file not listed under its owner is looked up on its own only when its path
					// starts from the root.
					if (OiiiFileMapEntry.pathStartsFromRoot(sFile)) {
						// not under the owner: look the rooted path up directly
						oEntry = getInstallAreaControl().getFileMapFileEntry(sHomePath, sFile);
					}
				}
			} else {
				oEntry = getInstallAreaControl().getFileMapFileEntry(sHomePath, sFile);
			}

			if (oEntry != null) {
				Vector vOneoffRefs = oEntry.getReferencerOneoffs();
				int nSize = (vOneoffRefs != null) ? vOneoffRefs.size() : 0;
				if (nSize > 0) {

					bRet = true;

					for (int k = 0; k < nSize; k++) {
						OiiiOneoffInstallID oneoffID = (OiiiOneoffInstallID) vOneoffRefs.elementAt(k);
						// contains uses equals, so an id already in the caller's list is not added
						// twice. oneoffConflicts must be non-null once any referencing one-off is
						// found.
						if (!oneoffConflicts.contains(oneoffID)) {
							oneoffConflicts.addElement(oneoffID);
						}
					}
				}
			}
		}

		return bRet;

	}

}
