package oracle.sysman.oii.oiii;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Properties;

import javax.xml.parsers.ParserConfigurationException;

import oracle.opatch.OPatchSDK;
import oracle.opatch.OneOffEntry;
import oracle.opatch.PatchObject;
import oracle.opatch.opatchprereq.ConflictOutput;
import oracle.opatch.opatchprereq.PrereqAPI;
import oracle.opatch.opatchprereq.PrereqResult;
import oracle.sysman.oii.oiim.OiimARUAuthException;
import oracle.sysman.oii.oiim.OiimARUConnection;
import oracle.sysman.oii.oiip.oiipg.OiipgPropertyLoader;
import oracle.sysman.oix.oixd.OixdDOMReader;
import oracle.xml.parser.v2.XMLElement;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * <p>
 * This class parses the metadata xml file.
 * </p>
 */
public class OiiiParseMetadata {

	// Stores the product name as found in the metadata xml file.
	private String m_sProductName;

	// Stores the release of the product in the metadata xml file.
	private String m_sRelease;

	// Stores the location of the CPU.xml file.
	private String m_sCPULocation;

	// Path to the metadata xml file.
	private String m_sMetadataLoc;

	// An Array of all applicable shiphome install updates specified by the meta data file
	private ArrayList m_ShipHomeUpdatesList;

	// An Array of all applicable one offs specified by the meta data file
	private ArrayList m_OneOffList = null;

	// An Array of all applicable patch sets specified by the meta data file
	private ArrayList m_PatchSetList = null;

	// Represents the OUI update from the metadata.
	private OiiiPatchMetadata m_ouiUpdate = null;

	// Represents the OPatch update from the metadata.
	private OiiiPatchMetadata m_opatchUpdate = null;

	// Representing all the oneoffs or patch sets.
	private ArrayList m_TotalApplicableOneOffList;

	// Represents if the shiphome install require a restart of the tool
	private boolean m_bRestart = false;

	// Represents if the metadata file was parsed properly.
	private boolean m_bParsed = false;

	/**
	 * Constructor - does nothing
	 */
	public OiiiParseMetadata() {

	}

	public OiiiParseMetadata(String loc) {
		m_sMetadataLoc = loc;
		m_sRelease = "";
		m_sProductName = "";
		m_ShipHomeUpdatesList = null;
	}

	/**
	 * Gets the product name as specified in the metadata file.
	 * 
	 * @return Name of the product.
	 */
	public String getProductName() {
		return m_sProductName;
	}

	/**
	 * Gets the product release as specified in the metadata file.
	 * 
	 * @return Product release version.
	 */
	public String getProductRelease() {
		return m_sRelease;
	}

	/**
	 * Gets the url of the cpu file.
	 * 
	 * @return URL of the cpu file.
	 */
	public String getCPULocation() {
		return m_sCPULocation;
	}

	/**
	 * Gets an ArrayList of not only the applicable one-offs but any other
	 * installables.
	 * 
	 * @return ArrayList of one offs.
	 */
	public ArrayList getInstallUpdates() {
		return m_ShipHomeUpdatesList;
	}

	/**
	 * Gets an ArrayList of the shiphome install updates which require a
	 * restart.
	 * 
	 * @return ArrayList of updates, or null if there are none.
	 */
	public ArrayList getRestartUpdates() {
		if (m_ShipHomeUpdatesList == null)
			return null;

		ArrayList restartList = new ArrayList();
		OiiiPatchMetadata pm;
		for (int i = 0; i < m_ShipHomeUpdatesList.size(); i++) {
			pm = (OiiiPatchMetadata) m_ShipHomeUpdatesList.get(i);
			if (pm.isRestart())
				restartList.add(pm);
		}
		if (restartList.size() == 0)
			return null;
		else
			return restartList;
	}

	/**
	 * Gets the restart install flag for the shiphome patches, which determines
	 * if the install landing tool needs to be restarted.
	 * 
	 * @return A flag representing if the shiphome patch install landing tool
	 *         needs to be started.
	 */
	public boolean getRestartInstall() {
		return m_bRestart;
	}

	/**
	 * Gets the OUI Update patch from the metadata.
	 * 
	 * @return OUIupdate patch metadata representation.
	 */
	public OiiiPatchMetadata getOUIUpdate() {
		return m_ouiUpdate;
	}

	/**
	 * Gets the OPatch Update patch from the metadata.
	 * 
	 * @return OPatch update patch metadata representation.
	 */
	public OiiiPatchMetadata getOPatchUpdate() {
		return m_opatchUpdate;
	}

	/*
	 * Sets the OUI Update as read in from the metadata file.
	 */
	public void setOUIUpdate(OiiiPatchMetadata ouiUpdate) {
		m_ouiUpdate = ouiUpdate;
	}

	/*
	 * Sets the location of the CPU.xml file.
	 */
	public void setCPULoc(String cpuLoc) {
		m_sCPULocation = cpuLoc;

		OiiiInstallUpdate.setCPUUrl(m_sCPULocation);
	}

	/*
	 * Sets the ArrayList which represents the list of all one off patches
	 * available for the current release.
	 */
	public void setOneOffList(ArrayList oneofflist) {
		m_OneOffList = oneofflist;
	}

	public void setPatchSetList(ArrayList pslist) {
		m_PatchSetList = pslist;
	}

	/*
	 * Sets the OPatch Update patch as read in from the metadata file.
	 */
	public void setOPatchUpdate(OiiiPatchMetadata OPatchUpdate) {
		m_opatchUpdate = OPatchUpdate;
	}

	/**
	 * Builds one shiphome update entry per <patch> element and appends it to
	 * m_ShipHomeUpdatesList, which must already be non-null; the caller creates that list just
	 * before calling. A patch is kept only if one of its <platforms> blocks lists the given
	 * platform id, and the first matching block supplies the bug list.
	 */
	private void parsePatchList(NodeList patchList, int platform, boolean restart) {
		String homeTag = "";
		for (int j = 0; j < patchList.getLength(); j++) {
			XMLElement child = (XMLElement) patchList.item(j);
			// The home tag comes from the enclosing element's "name" attribute; when it is empty
			// the metadata keeps whatever home tag it was constructed with.
			XMLElement parent = (XMLElement) child.getParentNode();
			if (parent != null)
				homeTag = parent.getAttribute("name");
			else
				homeTag = "";
			// A missing or non-numeric "bug" attribute makes parseInt throw NumberFormatException,
			// which aborts the whole parse.
			OiiiPatchMetadata metadata = new OiiiPatchMetadata(Integer.parseInt(child.getAttribute("bug").trim()),
			                platform);
			if (!homeTag.equals(""))
				metadata.setHomeTag(homeTag);
			// Defaults to "shiphome"; the "updates" attribute below may override it with "oui",
			// "opatch" or "one_click", compared without regard to case. Any other value leaves the
			// type as "shiphome".
			metadata.setType("shiphome");
			metadata.setVersion(child.getAttribute("release").trim());
			metadata.setApplicablePlatform(platform);
			metadata.setRestart(restart);
			String patchUpdate = child.getAttribute("updates");
			if (null != patchUpdate) {
				patchUpdate = patchUpdate.trim();
				if (patchUpdate.equalsIgnoreCase("oui")) {
					metadata.setType("oui");
				} else if (patchUpdate.equalsIgnoreCase("opatch")) {
					metadata.setType("opatch");
				} else if (patchUpdate.equalsIgnoreCase("one_click")) {
					metadata.setType("one_click");
				}
			}
			NodeList descTags = child.getElementsByTagName("patchDetails");
			if (descTags != null && descTags.getLength() == 1) {
				XMLElement desc = (XMLElement) descTags.item(0);
				metadata.setmetalink_node_id(desc.getAttribute("metalink_node_id").trim());
				metadata.setDesc(desc.getAttribute("description").trim());
				// A per-patch requires_restart overrides the section-wide restart flag passed in,
				// so a single patch can opt in or out of the restart.
				if (desc.hasAttribute("requires_restart")) {
					boolean localRestart = Boolean.valueOf(desc.getAttribute("requires_restart").trim()).booleanValue();
					metadata.setRestart(localRestart);
				}
			}

			// If several propertyList elements exist, each one replaces the previous, so only the
			// last one's properties remain on the metadata.
			NodeList propertyListTags = child.getElementsByTagName("propertyList");
			if (propertyListTags != null) {
				for (int k = 0; k < propertyListTags.getLength(); k++) {
					XMLElement property = (XMLElement) propertyListTags.item(k);
					NodeList propertyList = property.getElementsByTagName("property");
					Properties props = createPropertyList(propertyList);
					metadata.setPropertyList(props);
				}
			}

			NodeList platforms = child.getElementsByTagName("platforms");

			for (int k = 0; k < platforms.getLength(); k++) {
				XMLElement plat = (XMLElement) platforms.item(k);
				NodeList platList = plat.getElementsByTagName("platform");
				if (checkPlatformInList(platList, platform)) {
					XMLElement fixesbugs = (XMLElement) plat.getElementsByTagName("fixesbugs").item(0);
					metadata.setBugList(getFixesBugInfo(fixesbugs, null));

					// The oui or opatch update is recorded only when the patch matches the
					// platform, and a later match of the same type replaces an earlier one.
					if (metadata.getType().equals("oui")) {
						setOUIUpdate(metadata);
					}
					if (metadata.getType().equals("opatch")) {
						setOPatchUpdate(metadata);
					}
					m_ShipHomeUpdatesList.add(metadata);
					// Stops after the first matching <platforms> block so a patch is never added
					// twice.
					break;
				}
			}
		}
	}

	/**
	 * Parse the metadata xml file based on the specified Platform. For each
	 * one-off determined to be valid, it's PropertyList and Description are
	 * initialized as well.
	 * 
	 * @param platform
	 *            An identifier representing the platform.
	 * @exception FileNotFoundException
	 *                Thrown when the file is not found.
	 */
	public void parseMetadata(int platform) throws FileNotFoundException, IOException, SAXException {
		ArrayList oneOffPatches = new ArrayList();
		ArrayList validPatchsets = new ArrayList();

		Document theXMLDoc = null;
		try {
			theXMLDoc = OixdDOMReader.getDocument(m_sMetadataLoc);
		} catch (ParserConfigurationException pce) {
		}
		// If the document has no child nodes, the product name and release keep their earlier
		// values and both applicable lists end up empty.
		if (theXMLDoc.hasChildNodes()) {
			NodeList prodList = theXMLDoc.getElementsByTagName("Product");
			XMLElement product = (XMLElement) prodList.item(0);
			if (product != null) {
				m_sProductName = product.getAttribute("id");
				m_sRelease = product.getAttribute("release");
			}
			// This line and the "patches" lookup below require a Product element; the null check
			// on product above does not guard them.
			NodeList cpulocList = product.getElementsByTagName("CPU");
			if (null != cpulocList && cpulocList.getLength() == 1) {
				XMLElement loc = (XMLElement) cpulocList.item(0);
				setCPULoc(loc.getAttribute("loc"));
			}

			NodeList shipHomeUpdateList = product.getElementsByTagName("install_updates");
			if (null != shipHomeUpdateList && shipHomeUpdateList.getLength() == 1) {
				m_ShipHomeUpdatesList = new ArrayList();
				XMLElement update = (XMLElement) shipHomeUpdateList.item(0);
				// A requires_restart attribute that is absent or anything other than "true" in any
				// case gives false, which becomes the default for every patch in this section.
				m_bRestart = Boolean.valueOf(update.getAttribute("requires_restart").trim()).booleanValue();
				NodeList patchList = update.getElementsByTagName("patch");
				parsePatchList(patchList, platform, m_bRestart);
			}
			NodeList patches = product.getElementsByTagName("patches");
			XMLElement patchNode = (XMLElement) patches.item(0);
			NodeList homeTagsNodes = (patchNode != null) ? patchNode.getElementsByTagName("home") : null;
			XMLElement rowNode;

			for (int i = 0; homeTagsNodes != null && i < homeTagsNodes.getLength(); i++) {

				rowNode = (XMLElement) homeTagsNodes.item(i);
				String homeTag = rowNode.getAttribute("name");
				// getElementsByTagName searches all descendants, so patch elements nested at any
				// depth under a home are picked up.
				NodeList patchList = rowNode.getElementsByTagName("patch");
				for (int j = 0; j < patchList.getLength(); j++) {
					XMLElement child = (XMLElement) patchList.item(j);
					OiiiPatchMetadata metadata = new OiiiPatchMetadata(
					                Integer.parseInt(child.getAttribute("bug").trim()), platform);
					metadata.setHomeTag(homeTag);
					metadata.setType("patch");
					metadata.setVersion(child.getAttribute("release").trim());
					metadata.setApplicablePlatform(platform);

					NodeList propertyListTags = child.getElementsByTagName("propertyList");
					if (propertyListTags != null) {
						for (int k = 0; k < propertyListTags.getLength(); k++) {
							XMLElement property = (XMLElement) propertyListTags.item(k);
							NodeList propertyList = property.getElementsByTagName("property");
							Properties props = createPropertyList(propertyList);
							metadata.setPropertyList(props);
						}
					}

					NodeList descTags = child.getElementsByTagName("patchDetails");
					if (descTags != null && descTags.getLength() == 1) {
						XMLElement desc = (XMLElement) descTags.item(0);
						metadata.setmetalink_node_id(desc.getAttribute("metalink_node_id").trim());
						metadata.setDesc(desc.getAttribute("description").trim());
					}
					NodeList platforms = child.getElementsByTagName("platforms");

					for (int k = 0; k < platforms.getLength(); k++) {
						XMLElement plat = (XMLElement) platforms.item(k);
						NodeList platList = plat.getElementsByTagName("platform");
						if (checkPlatformInList(platList, platform)) {
							XMLElement fixesbugs = (XMLElement) plat.getElementsByTagName("fixesbugs").item(0);
							// The bug list is filled only for a matching platform, so a one-off
							// with no platform match is dropped entirely and never reaches the
							// readme lookup.
							metadata.setBugList(getFixesBugInfo(fixesbugs, new ArrayList()));
							String readMe;
							try {
								// Fetching the readme needs a connection; when authentication
								// fails the patch is still listed, just without a readme.
								readMe = OiimARUConnection.getReadMeContents(metadata);
								metadata.setreadMe(readMe);
							} catch (OiimARUAuthException oaae) {
								// Leave readme unset.
							}
							oneOffPatches.add(metadata);
							break;
						}
					}
				}
			}

			NodeList patchsets = product.getElementsByTagName("patchsets");
			XMLElement patchsetNode = (XMLElement) patchsets.item(0);
			if (patchsetNode != null) {
				NodeList patchset_homeTagsNodes = patchsetNode.getElementsByTagName("home");
				for (int i = 0; i < patchset_homeTagsNodes.getLength(); i++) {
					rowNode = (XMLElement) patchset_homeTagsNodes.item(i);
					String homeTag = rowNode.getAttribute("name");
					NodeList patchsetList = rowNode.getElementsByTagName("patchset");
					for (int j = 0; j < patchsetList.getLength(); j++) {
						XMLElement child = (XMLElement) patchsetList.item(j);
						OiiiPatchMetadata metadata = new OiiiPatchMetadata(
						                Integer.parseInt(child.getAttribute("bug").trim()), platform);
						metadata.setHomeTag(homeTag);
						metadata.setType("patchset");
						metadata.setVersion(child.getAttribute("release").trim());
						metadata.setApplicablePlatform(platform);

						NodeList propertyListTags = child.getElementsByTagName("propertyList");
						if (propertyListTags != null) {
							for (int k = 0; k < propertyListTags.getLength(); k++) {
								XMLElement property = (XMLElement) propertyListTags.item(k);
								NodeList propertyList = property.getElementsByTagName("property");
								// The property list built here is discarded, so patch sets carry
								// no properties and no description.
								createPropertyList(propertyList);
							}
						}
						NodeList platforms = child.getElementsByTagName("platforms");

						for (int k = 0; k < platforms.getLength(); k++) {
							XMLElement plat = (XMLElement) platforms.item(k);
							NodeList platList = plat.getElementsByTagName("platform");
							if (checkPlatformInList(platList, platform)) {
								XMLElement fixesbugs = (XMLElement) plat.getElementsByTagName("fixesbugs").item(0);
								metadata.setBugList(getFixesBugInfo(fixesbugs, new ArrayList()));
								validPatchsets.add(metadata);
								break;
							}
						}
					}
				}
			}
		}
		// Assigned at the end, so an exception during parsing leaves the earlier lists in place.
		setOneOffList(oneOffPatches);
		setPatchSetList(validPatchsets);
	}

	/**
	 * Gets an ArrayList of the applicable one-offs for the given home.
	 * 
	 * @param home
	 *            Name of the home to retrieve one offs from.
	 * @return ArrayList One offs specific to the given home.
	 */
	public ArrayList getApplicableOneoffList(String home) {
		// Throws NullPointerException if parseMetadata has not completed, since the one-off list
		// is still null until then.
		ArrayList ret = getApplicableOneoffList();

		int sz = ret.size();
		ArrayList oneoffsperhome = new ArrayList(sz);
		for (int i = 0; i < sz; i++) {
			OiiiPatchMetadata metadata = (OiiiPatchMetadata) ret.get(i);
			// Home names are compared without regard to case, so "OraHome1" matches "orahome1".
			if (metadata.getHomeTag().equalsIgnoreCase(home))
				oneoffsperhome.add(metadata);
		}
		return oneoffsperhome;
	}

	/**
	 * Gets an ArrayList of the install updates for the given home.
	 * 
	 * @return ArrayList of install updates.
	 */
	public ArrayList getInstallUpdates(String home) {
		// Throws NullPointerException when the metadata had no single install_updates element,
		// because the shiphome list is then null.
		ArrayList ret = getInstallUpdates();

		int sz = ret.size();
		ArrayList updatesperhome = new ArrayList(sz);
		for (int i = 0; i < sz; i++) {
			OiiiPatchMetadata metadata = (OiiiPatchMetadata) ret.get(i);
			if (metadata.getHomeTag().equalsIgnoreCase(home))
				updatesperhome.add(metadata);
		}
		return updatesperhome;
	}

	/**
	 * Gets an ArrayList of the applicable patch sets for the given home.
	 * 
	 * @return ArrayList of patch sets.
	 */
	public ArrayList getApplicablePatchSetList(String home) {
		ArrayList ret = getApplicablePatchSetList();

		int sz = ret.size();
		ArrayList psperhome = new ArrayList(sz);
		for (int i = 0; i < sz; i++) {
			OiiiPatchMetadata metadata = (OiiiPatchMetadata) ret.get(i);
			if (metadata.getHomeTag().equalsIgnoreCase(home))
				psperhome.add(metadata);
		}
		return psperhome;
	}

	/**
	 * Gets an ArrayList of the applicable patch sets for the given home whose
	 * release is not later than the given version.
	 * 
	 * @return ArrayList of patch sets.
	 */
	public ArrayList getApplicablePatchSetList(String home, String version) {
		ArrayList ret = getApplicablePatchSetList(home);

		int sz = ret.size();
		ArrayList psperhomeversion = new ArrayList(sz);
		for (int i = 0; i < sz; i++) {
			OiiiPatchMetadata metadata = (OiiiPatchMetadata) ret.get(i);
			OiiiVersion v1 = new OiiiVersion(metadata.getVersion());
			OiiiVersion v2 = new OiiiVersion(version);
			// The given version should be greater than or equal to the
			// patchset's version.
			if (v2.laterThan(v1) || v2.equals(v1))
				psperhomeversion.add(metadata);
		}
		return psperhomeversion;
	}

	/**
	 * Gets an ArrayList of the applicable one-offs.
	 * 
	 * @return ArrayList of one offs.
	 */
	public ArrayList getApplicableOneoffList() {
		return m_OneOffList;
	}

	/**
	 * Gets an ArrayList of the applicable patchsets.
	 * 
	 * @return ArrayList of patch sets.
	 */
	public ArrayList getApplicablePatchSetList() {
		return m_PatchSetList;
	}

	// Internal code

	private boolean checkPlatformInList(NodeList platforms, int platform) {
		int k = 0;
		for (k = 0; k < platforms.getLength(); k++) {
			XMLElement plat = (XMLElement) platforms.item(k);
			int id = Integer.parseInt(plat.getAttribute("id").trim());
			if (id == platform)
				break;
		}
		if (k == platforms.getLength())
			return false;
		else
			return true;
	}

	/**
	 * Later properties with a duplicate key overwrite earlier ones, and keys and values are
	 * trimmed.
	 */
	private Properties createPropertyList(NodeList property) {
		Properties propList = new Properties();

		for (int k = 0; k < property.getLength(); k++) {
			XMLElement prop = (XMLElement) property.item(k);
			String key = prop.getAttribute("key").trim();
			String value = prop.getAttribute("value").trim();
			propList.setProperty(key, value);
		}
		return propList;
	}

	/**
	 * Returns the trimmed "fixesbug" ids as Integer objects, in document order. The comps argument
	 * is not read. A null fixesbugs element, which happens when a platforms block has no fixesbugs
	 * child, throws NullPointerException.
	 */
	private ArrayList getFixesBugInfo(XMLElement fixesbugs, ArrayList comps) {
		ArrayList retBugList = new ArrayList();

		NodeList bugsList = fixesbugs.getElementsByTagName("fixesbug");
		for (int k = 0; k < bugsList.getLength(); k++) {
			XMLElement bug = (XMLElement) bugsList.item(k);
			Integer id = new Integer(bug.getAttribute("id").trim());
			bug.getElementsByTagName("components");
			retBugList.add(id);
		}
		return retBugList;
	}

	/**
	 * Checks for conflicts among all the applicable patches (passed in from the
	 * installer) and the oracle home selected by the user. Checks in this
	 * order :
	 * <ul>
	 * <li>Checks prerequisite for applicatbility</li>
	 * <li>Check against oracle homes apply dependents : checks the active OH if
	 * the patch depends on a patch which is already applied.</li>
	 * <li>Parse the patches and see if they know of the current platform.</li>
	 * <li>Active files and executables (OS lock check)</li>
	 * <li>Conflict against the oracle home</li>
	 * </ul>
	 * 
	 * @param sOracleHome
	 *            The oracle home to check against.
	 * @param patches
	 *            The metadata list of patches.
	 * @return The patches that can be applied without conflict.
	 */

	public ArrayList checkConflictAmongPatches(String sOracleHome, ArrayList patches) {
		OneOffEntry[] oneoffEntries = new OneOffEntry[patches.size()];
		ArrayList applicableOneOffs = new ArrayList();
		// A single-element array is reused for each patch. If building the PatchObject fails, the
		// exceptions are swallowed and the patch is skipped.
		PatchObject[] patchObjects = new PatchObject[1];
		OneOffEntry[] singleOneOffs = new OneOffEntry[1];

		new OiipgPropertyLoader();
		String ptrLoc = OiipgPropertyLoader.getUnixPtrFileLoc();
		// The inventory pointer location must be set before any OPatchSDK lookups.
		OPatchSDK.setOraInstLoc(ptrLoc);
		// Create the OneoffEntries.
		for (int i = 0; i < patches.size(); i++) {
			OiiiPatchMetadata met = (OiiiPatchMetadata) patches.get(i);
			oneoffEntries[i] = OPatchSDK.getOneOffEntry(met.getDownloadLocation());
			patchObjects[0] = null;
			try {
				patchObjects[0] = new PatchObject(oneoffEntries[i].getRelativePatchLocation());
			} catch (IllegalAccessException ae) {
			} catch (Exception eee) {
			}
			if (patchObjects[0] == null)
				continue;
			boolean passed = false;
			PrereqResult res = PrereqAPI.checkApplicable(sOracleHome, patchObjects);
			if (res.getResult().equals(PrereqResult.ExecuteStatus.PASSED)) {
				singleOneOffs[0] = oneoffEntries[i];
				res = PrereqAPI.checkPatchApplyDependents(sOracleHome, singleOneOffs);
				if (res.getResult().equals(PrereqResult.ExecuteStatus.PASSED)) {
					res = PrereqAPI.checkPatchApplicableOnCurrentPlatform(sOracleHome, patchObjects);
					if (res.getResult().equals(PrereqResult.ExecuteStatus.PASSED)) {
						res = PrereqAPI.checkActiveFilesAndExecutables(sOracleHome, patchObjects[0]);
						if (res.getResult().equals(PrereqResult.ExecuteStatus.PASSED)) {
							passed = true;
							applicableOneOffs.add(oneoffEntries[i]);
						}
					}
				}
			}
			// need to keep the information why the patch fails
			met.setPrereqResult(res);
		}

		OneOffEntry[] appl_oneOff = new OneOffEntry[applicableOneOffs.size()];
		for (int k = 0; k < applicableOneOffs.size(); k++) {
			appl_oneOff[k] = (OneOffEntry) applicableOneOffs.get(k);
		}

		// Only the prerequisite survivors are checked against the home. The conflict-free entries
		// are then mapped back to metadata by matching the relative patch location against the
		// download location, ignoring case; entries with no match are dropped.
		ConflictOutput conflictWithHome = PrereqAPI.checkConflictAgainstOH(sOracleHome, appl_oneOff);

		OneOffEntry[] conflictFreeOneOffs = conflictWithHome.getListOfPatchesThatCanGoNow();
		ArrayList conflictFreePatches = new ArrayList(conflictFreeOneOffs.length);

		// Reduce the oneoff metadata list to the ones that do not have a
		// conflict.
		for (int j = 0; j < conflictFreeOneOffs.length; j++) {
			OneOffEntry oneOff = conflictFreeOneOffs[j];
			// Look up the Metadata based on the patch location.
			String bug = oneOff.getRelativePatchLocation();
			int idx = -1;
			idx = findInPatches(patches, bug);
			if (idx != -1)
				conflictFreePatches.add(patches.get(idx));
		}

		return conflictFreePatches;
	}

	/**
	 * <p>
	 * Finds the patch whose download location matches the given location.
	 * </p>
	 * 
	 * @param patches
	 *            The metadata list of one off patches.
	 * @param bug
	 *            The patch location to look up.
	 * @return The index of the patch, or -1 if not found.
	 */
	private int findInPatches(ArrayList patches, String bug) {
		for (int i = 0; i < patches.size(); i++) {
			String dlo = ((OiiiPatchMetadata) patches.get(i)).getDownloadLocation();
			if (dlo.equalsIgnoreCase(bug))
				return i;
		}

		return -1;
	}

	public static void main(String[] args) throws Exception {
	}
}
