package oracle.sysman.oii.oiii;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Vector;
import oracle.sysman.oii.oiiv.OiivVerIndMergeCapable;
import oracle.sysman.oii.oiix.OiixLanguage;
import oracle.sysman.oii.oiix.OiixResourceBundle;
import oracle.sysman.oix.oixs.OixsXMLOps;
import oracle.sysman.oix.oixs.OixsXMLizable;
import oracle.xml.parser.v2.XMLElement;

import org.w3c.dom.NodeList;

/**
 * Inventory of installed homes. It adds lookups of one-offs and Mini Patch Set Updates by id,
 * language and unique ID, and writes their lists back as XML.
 */
public class OiiiInstallInventory extends OiiiAreaInventory
implements Serializable, OiivVerIndMergeCapable
{

	/**
	 * Given <code>bugList</code>, this function determines if any bugs in the
	 * <code>bugList</code> are already patched for in the <code>homeName</code>.
	 * In essence, it determines if there are any conflicts between the
	 * <code>bugList</code> and the one-offs in <code>homeName</code>.
	 *
	 * @param  homeName          Name of the Oracle Home to be investigated.
	 * @param  bugFixes          Vector of bug fixes to consider.
	 * @param  oneoffConflicts   Vector of IDs of one-offs which conflict with bugFixes.
	 *                            This vector is automatically populated by the method.
	 * @return  true if there are conflicts between the <code>bugList</code> and
	 *           the one-offs already applied in the <code>homeName</code>.
	 */
	public boolean anyBugsPatched(String homeName, Vector bugFixes, Vector oneoffConflicts)
	{
		boolean bRet = false;
		OiiiInstallOneoffInvEntry oEntry = null;

		// get the Vector of one-offs
		// from this Oracle Home
		Vector vOneoffs = getAllOneoffInvEntries(homeName);

		int iSize = (vOneoffs != null)?vOneoffs.size():0;
		for (int i = 0; i < iSize; i++)
		{
			oEntry = (OiiiInstallOneoffInvEntry)vOneoffs.elementAt(i);
			// Every one-off in the home is checked, not just until the first hit, so all
			// conflicting IDs are collected. oneoffConflicts must be non-null once any one-off
			// matches. A home with no one-offs returns false and leaves the vector unchanged.
			if (oEntry.anyBugsPatched(bugFixes))
			{
				bRet = true;
				// IDs should be uniqued in this list
				if (!oneoffConflicts.contains(oEntry.getID()))
					oneoffConflicts.addElement(oEntry.getID());
			} // if
		} // for

		return bRet;
	} // anyBugsPatched()

	/**
	 * Given <code>bugList</code>, this function determines if the <code>bugList</code>
	 * in this one-off is a superset of the <code> bugList</code>. In other words,
	 * it determines if the given <code>bugList</code> is already supersetted by one-offs
	 * applied in the given <code>homeName</code>.
	 *
	 * @param  homeName             Name of the Oracle Home to be investigated.
	 * @param  bugFixes             Vector of bug fixes to consider.
	 * @param  oneoffSupersets      Vector of IDs of one-offs which are not supersets of bugFixes.
	 *                               This vector is automatically populated by the method.
	 * @return  true if this one-off is a superset of <code>bugList</code>.
	 */
	public boolean isBugsSuperset(String homeName, Vector bugFixes, Vector oneoffSupersets)
	{
		// Starts true, so a home with no one-offs counts as a superset.
		boolean bRet = true;
		OiiiInstallOneoffInvEntry oEntry = null;

		// get the Vector of one-offs
		// from this Oracle Home
		Vector vOneoffs = getAllOneoffInvEntries(homeName);

		int iSize = (vOneoffs != null)?vOneoffs.size():0;
		for (int i = 0; i < iSize; i++)
		{
			oEntry = (OiiiInstallOneoffInvEntry)vOneoffs.elementAt(i);
			// All one-offs are checked; the ID of each one that is not a superset is added once.
			// The result is true only if no one-off fails the test.
			if (!oEntry.isBugsSuperset(bugFixes))
			{
				bRet = false;
				// IDs should be uniqued in this list
				if (!oneoffSupersets.contains(oEntry.getID()))
					oneoffSupersets.addElement(oEntry.getID());
			} // if
		} // for

		return bRet;
	} // isBugsSuperset()

	/**
	 * Given <code>bugList</code>, this function determines if the <code>bugList</code>
	 * has conflicts with any of the one-offs applied in the given <code>homeName</code>.
	 *
	 * @param  homeName             Name of the Oracle Home to be investigated.
	 * @param  bugFixes             Vector of bug fixes to consider.
	 * @param  oneoffConflicts      Vector of IDs of one-offs which conflict with bugFixes.
	 *                               This vector is automatically populated by the method.
	 * @return  true if <code>bugList</code> has conflicts with a one-off
	 * applied in the target <code>homeName</code>.
	 */
	public boolean bugsHaveConflicts(String homeName, Vector bugFixes, Vector oneoffConflicts)
	{
		boolean bRet = false;
		OiiiInstallOneoffInvEntry oEntry = null;

		// get the Vector of one-offs
		// from this Oracle Home
		Vector vOneoffs = getAllOneoffInvEntries(homeName);

		int iSize = (vOneoffs != null)?vOneoffs.size():0;
		for(int i = 0; i < iSize; i++)
		{
			oEntry = (OiiiInstallOneoffInvEntry)vOneoffs.elementAt(i);
			// Every one-off is checked, so oneoffConflicts ends up with the ID of every
			// conflicting one-off. The contains test keeps each ID once, even when the same vector
			// is reused across calls.
			if (oEntry.bugsHaveConflicts(bugFixes))
			{
				bRet = true;
				// IDs should be uniqued in this list
				if (!oneoffConflicts.contains(oEntry.getID()))
					oneoffConflicts.addElement(oEntry.getID());
			} // if
		} // for

		return bRet;
	} // bugsHaveConflicts()

	/**
	 * Given <code>id</code> and <code>homeName</code>, this function
	 * returns the Mini Patch Set Update Inventory Entry which matches the aforementioned
	 * parameters. If there are multiple matches, only one entry is chosen (precedence
	 * is not clearly defined merely arbitrarily chosen)</p>
	 *
	 * @see OiiiInstallMiniPatchsetInvEntry
	 * @param  id     <code>id</code> of the Mini Patch Set Update to retrieve.
	 * @param homeName Name of the Oracle Home.
	 * @return Mini Patch Set Update Inventory Entry which matches aforementioned parameters.
	 * @exception OiiiOneoffException thrown for any inventory error
	 */
	public OiiiInstallMiniPatchsetInvEntry getMiniPatchsetInvEntry(String id, String homeName) throws OiiiOneoffException
	{
		// An unknown home name throws OiiiOneoffException here, before any entry is looked at.
		int homeIndex = getOneoffHomeIndex(homeName);

		return getMiniPatchsetInvEntry(id, homeIndex);

	} // getMiniPatchsetInvEntry()

	/**
	 * Given <code>id</code>, <code>langs</code> and <code>uniqID</code>, this function
	 * returns the Mini Patch Set Update Inventory Entry which matches the aforementioned
	 * parameters.</p>
	 *
	 * @see OiiiInstallMiniPatchsetInvEntry
	 * @param  id     <code>id</code> of the Mini Patch Set Update to retrieve.
	 * @param  langs Vector of Languages
	 * @param  uniqID unique ID of Mini Patch Set Update (can be null)
	 * @param homeIndex The Oracle Home index
	 * @return Mini Patch Set Update Inventory Entry which matches aforementioned parameters.
	 * @exception OiiiOneoffException thrown for any inventory error.
	 */
	public OiiiInstallMiniPatchsetInvEntry getMiniPatchsetInvEntry(String id, Vector langs, String uniqID, int homeIndex) throws OiiiOneoffException
	{
		OiiiInvHomeInfo oihi = null;

		OiiiInstallMiniPatchsetInvEntry retEntry = null;

		// get the Vector of mini patchsets
		// from this Oracle Home
		try
		{
			oihi = getCompOHListInfo(homeIndex);

			if (oihi == null)
			{
				throw new OiiiOneoffException(OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
						"S_MINIPATCHSET_COMPS_NOT_LOADED"));
			}
		}
		catch(Exception e)
		{
			e.getMessage();

			if (oihi == null)
				throw new OiiiOneoffException(OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
						"S_MINIPATCHSET_COMPS_NOT_LOADED"));
		} // catch

		// From here on oihi is never null: a null result and any exception from getCompOHListInfo
		// both end in the same OiiiOneoffException before this point.
		Vector vMiniPatchsets = oihi.getMiniPatchsetsVect();

		int iSize = (vMiniPatchsets != null)?vMiniPatchsets.size():0;

		// safe guard against null
		if (uniqID == null)
			uniqID = "";

		// Entries are matched on languages and unique ID together, as vectToStr(langs) + ":" +
		// uniqID. A null unique ID is treated as "" on both sides, so a null and an empty unique
		// ID match each other. The first entry with the same id and key is returned, or null if
		// none has it.
		String refMiniPSKey = OiixLanguage.vectToStr(langs) + ":" + uniqID;
		for (int i = 0; i < iSize; i++)
		{
			OiiiInstallMiniPatchsetInvEntry oEntry = (OiiiInstallMiniPatchsetInvEntry)vMiniPatchsets.elementAt(i);

			OiiiOneoffInstallID oID = oEntry.getID();
			// A null id throws NullPointerException on the first entry, but not when the home has
			// no entries.
			if (id.equals(oID.getID()))
			{
				String uniqueID = oEntry.getUniqID();
				if (uniqueID == null)
					uniqueID = "";

				String MiniPSKey = OiixLanguage.vectToStr(oEntry.getLangs()) + ":" + uniqueID;
				if ((MiniPSKey.equals(refMiniPSKey)))
				{
					// The first entry in inventory order with a matching key is returned; later
					// duplicates are never examined.
					retEntry = oEntry;
					break;
				} // if
			} // if
		} // for

		return retEntry;
	} // getMiniPatchsetInvEntry()

	/**
	 * Given <code>id</code> and the Oracle Home index, this function
	 * returns the Mini Patch Set Update Inventory Entry which matches the aforementioned
	 * parameters. If there are multiple matches, only one entry is chosen (precedence
	 * is not clearly defined merely arbitrarily chosen)
	 *
	 * @see OiiiInstallMiniPatchsetInvEntry
	 * @param  id     <code>id</code> of the Mini Patch Set Update to retrieve.
	 * @param  homeIndex Index of the Oracle Home.
	 * @return Mini Patch Set Update Inventory Entry which matches aforementioned parameters.
	 * @exception OiiiOneoffException thrown for any inventory error
	 */
	public OiiiInstallMiniPatchsetInvEntry getMiniPatchsetInvEntry(String id, int homeIndex) throws OiiiOneoffException
	{
		OiiiInvHomeInfo oihi = null;

		OiiiInstallMiniPatchsetInvEntry retEntry = null;

		// get the Vector of mini patchsets
		// from this Oracle Home
		try
		{
			oihi = getCompOHListInfo(homeIndex);

			if (oihi == null)
			{
				throw new OiiiOneoffException(OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
						"S_MINIPATCHSET_COMPS_NOT_LOADED"));
			}
		}
		catch(Exception e)
		{
			e.getMessage();

			if (oihi == null)
		        throw new OiiiOneoffException(OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
						"S_MINIPATCHSET_COMPS_NOT_LOADED"));
		} // catch

		Vector vMiniPatchsets = oihi.getMiniPatchsetsVect();

		int iSize = (vMiniPatchsets != null)?vMiniPatchsets.size():0;

		for (int i = 0; i < iSize; i++)
		{
			OiiiInstallMiniPatchsetInvEntry oEntry = (OiiiInstallMiniPatchsetInvEntry)vMiniPatchsets.elementAt(i);

			OiiiOneoffInstallID oID = oEntry.getID();
			// Only the id picks the candidates here; languages decide among them below.
			if (id.equals(oID.getID()))
			{
				Vector languages = oEntry.getLangs();

				// if default language not specified, return entry.
				if (languages.size() == 0)
				{
					// An entry with no languages wins at once, even when a later entry with the
					// same id lists "en"; scan order decides between them.
					retEntry = oEntry;
					break;
				}


				// prefer the entry listing "en"
				String lang = OiixLanguage.vectToStr(oEntry.getLangs());
				// The test is a substring search on the rendered language string, so any entry
				// whose language text contains "en" anywhere is taken. Entries with this id whose
				// languages are neither empty nor contain "en" are skipped, and if every match is
				// like that the method returns null.
				if (lang.indexOf("en") != -1)
				{
					retEntry = oEntry;
					break;
				} // if
			} // if
		} // for

		return retEntry;
	} // getMiniPatchsetInvEntry()

	/**
	 * Given <code>id</code> and <code>homeName</code>, this function
	 * returns the one-off Inventory Entry which matches the aforementioned
	 * parameters. If there are multiple matches, only one entry is chosen (precedence
	 * is not clearly defined merely arbitrarily chosen)</p>
	 *
	 * @see OiiiInstallOneoffInvEntry
	 * @param  id     <code>id</code> of the one-off to retrieve.
	 * @param  homeName Name of the Oracle Home.
	 * @return One-off Inventory Entry which matches aforementioned parameters.
	 * @exception OiiiOneoffException thrown for any inventory error
	 */
	public OiiiInstallOneoffInvEntry getOneoffInvEntry(String id, String homeName) throws OiiiOneoffException
	{
		// An unknown home name throws here. "Independent Products" resolves to index 0.
		int homeIndex = getOneoffHomeIndex(homeName);

		return getOneoffInvEntry(id, homeIndex);

	} // getOneoffInvEntry()

	/**
	 * Given <code>id</code> and <code>homeIndex</code>, this function
	 * returns the one-off Inventory Entry which matches the aforementioned
	 * parameters. If there are multiple matches, only one entry is chosen (precedence
	 * is not clearly defined merely arbitrarily chosen)</p>
	 *
	 * @see OiiiInstallOneoffInvEntry
	 * @param  id         id      of the one-off to retrieve
	 * @param  homeIndex  index of the Oracle Home.
	 * @return One-off Inventory Entry which matches aforementioned parameters.
	 * @exception OiiiOneoffException thrown for any inventory error
	 */
	public OiiiInstallOneoffInvEntry getOneoffInvEntry(String id, int homeIndex) throws OiiiOneoffException
	{
		OiiiInvHomeInfo oihi = null;

		OiiiInstallOneoffInvEntry retEntry = null;

		try
		{
			oihi = getCompOHListInfo(homeIndex);

			if (oihi == null)
			{
				throw new OiiiOneoffException(OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
						"S_ONEOFF_COMPS_NOT_LOADED"));
			}
		}
		catch(Exception e)
		{
			e.getMessage();

			if (oihi == null)
				throw new OiiiOneoffException(OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
						"S_ONEOFF_COMPS_NOT_LOADED"));
		} // catch



		// get the Vector of one-offs
		// from this Oracle Home
		Vector vOneoffs = oihi.getOneoffsVect();

		int iSize = (vOneoffs != null)?vOneoffs.size():0;
		for (int i = 0; i < iSize; i++)
		{
			OiiiInstallOneoffInvEntry oEntry = (OiiiInstallOneoffInvEntry)vOneoffs.elementAt(i);

			OiiiOneoffInstallID oID = oEntry.getID();

			// if match found
			if (id.equals(oID.getID()))
			{
				Vector languages = oEntry.getLangs();

				// if default language not specified, return entry.
				if (languages.size() == 0)
				{
					// An entry with no languages is returned as soon as it is reached, ahead of
					// any later "en" entry. getLangs() must not return null, because size() is
					// called on it.
					retEntry = oEntry;
					break;
				}


				// prefer the entry listing "en"
				String lang = OiixLanguage.vectToStr(oEntry.getLangs());
				// The same substring rule as the Mini Patch Set Update lookup: any language string
				// containing "en" matches. If no entry with this id qualifies, null is returned,
				// not the first entry with the id.
				if (lang.indexOf("en") != -1)
				{
					retEntry = oEntry;
					break;
				} // if
			} // if
		} // for

		return retEntry;

	} // getOneoffInvEntry()

	/**
	 * Given <code>id</code>, <code>langs</code>, <code>uniqID</code> and <code>homeIndex</code>, this function
	 * returns the one-off Inventory Entry which matches the aforementioned
	 * parameters.
	 *
	 * @see OiiiInstallOneoffInvEntry
	 * @param  id     <code>id</code> of the one-off to retrieve.
	 * @param  langs Vector of Languages
	 * @param  uniqID unique ID of one-off (can be null)
	 * @param homeIndex Index of the Oracle Home.
	 * @return One-off Inventory Entry which matches aforementioned parameters.
	 * @exception OiiiOneoffException thrown for any inventory error.
	 */
	public OiiiInstallOneoffInvEntry getOneoffInvEntry(String id, Vector langs, String uniqID, int homeIndex) throws OiiiOneoffException
	{
		OiiiInvHomeInfo oihi = null;

		OiiiInstallOneoffInvEntry retEntry = null;

		// get the Vector of one-offs
		// from this Oracle Home
		try
		{
			oihi = getCompOHListInfo(homeIndex);

			if (oihi == null)
			{
				throw new OiiiOneoffException(OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
						"S_ONEOFF_COMPS_NOT_LOADED"));
			}
		}
		catch(Exception e)
		{
			e.getMessage();

			if (oihi == null)
				throw new OiiiOneoffException(OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
						"S_ONEOFF_COMPS_NOT_LOADED"));
		} // catch

		Vector vOneoffs = oihi.getOneoffsVect();

		int iSize = (vOneoffs != null)?vOneoffs.size():0;

		// safe guard against null
		if (uniqID == null)
			uniqID = "";

		// Same key as the Mini Patch Set Update lookup: languages string, ":", then the unique ID,
		// with null and "" treated as equal. The first exact match wins; if none matches, null is
		// returned.
		String refOneoffKey = OiixLanguage.vectToStr(langs) + ":" + uniqID;
		for (int i = 0; i < iSize; i++)
		{
			OiiiInstallOneoffInvEntry oEntry = (OiiiInstallOneoffInvEntry)vOneoffs.elementAt(i);

			OiiiOneoffInstallID oID = oEntry.getID();
			if (id.equals(oID.getID()))
			{
				String uniqueID = oEntry.getUniqID();
				if (uniqueID == null)
					uniqueID = "";

				String oneOffKey =  OiixLanguage.vectToStr(oEntry.getLangs()) + ":" + uniqueID;
				if ((oneOffKey.equals(refOneoffKey)))
				{
					retEntry = oEntry;
					break;
				} // if
			} // if
		} // for

		return retEntry;
	} // getOneoffInvEntry()

	/**
	 * Given <code>id</code> and <code>homeName</code>, this function
	 * returns a vector of one-off Inventory Entry which matches the aforementioned
	 * parameters.
	 *
	 * @see OiiiInstallOneoffInvEntry
	 * @param id     id of the one-off to retrieve
	 * @param homeName Name of the Oracle Home
	 * @return Vector of One-off Inventory Entry which matches aforementioned parameters
	 * @exception OiiiOneoffException thrown for any inventory error
	 */
	public Vector getTranslationPatches(String id, String homeName) throws OiiiOneoffException
	{

		int homeIndex = getOneoffHomeIndex(homeName);

		return getTranslationPatches(id, homeIndex);

	} // getTranslationPatches()

	/**
	 * Given <code>id</code> and <code>homeIndex</code>, this function
	 * returns a vector of one-off Inventory Entry which matches the aforementioned
	 * parameters.
	 *
	 * @see OiiiInstallOneoffInvEntry
	 * @param  id        <code>id</code> of the one-off to retrieve.
	 * @param  homeIndex Index of the Oracle Home.
	 * @return A vector of One-off Inventory Entry which matches aforementioned parameters.
	 * @exception OiiiOneoffException thrown for any inventory error
	 */
	public Vector getTranslationPatches(String id, int homeIndex) throws OiiiOneoffException
	{
		OiiiInvHomeInfo oihi = null;

		// The result is never null: no match gives an empty Vector.
		Vector vTranslationPatches = new Vector();
		HashMap oneOffKeys = new HashMap();

		// get the Vector of one-offs
		// from this Oracle Home
		try
		{
			oihi = getCompOHListInfo(homeIndex);

			if (oihi == null)
			{
				throw new OiiiOneoffException(OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
						"S_ONEOFF_COMPS_NOT_LOADED"));
			}

		}
		catch(Exception e)
		{
			e.getMessage();

			if (oihi == null)
				throw new OiiiOneoffException(OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
						"S_ONEOFF_COMPS_NOT_LOADED"));
		} // catch

		Vector vOneoffs = oihi.getOneoffsVect();

		int iSize = (vOneoffs != null)?vOneoffs.size():0;
		for (int i = 0; i < iSize; i++)
		{
			OiiiInstallOneoffInvEntry oEntry = (OiiiInstallOneoffInvEntry)vOneoffs.elementAt(i);

			OiiiOneoffInstallID oID = oEntry.getID();

			// if match found
			if (id.equals(oID.getID()))
			{
				//generate key
				String oneOffKey = id.toString() + ":" + OiixLanguage.vectToStr(oEntry.getLangs());

				// Keeps one entry per id and language set, the first one met in inventory order,
				// so a later entry with the same languages is dropped. The map value is never
				// read, only whether the key is present. No match gives an empty Vector, never
				// null.
				if (oneOffKeys.get(oneOffKey) == null)
				{
					vTranslationPatches.add(oEntry);
					oneOffKeys.put(oneOffKey, id);
				} // if
			} // if
		} // for

		return vTranslationPatches;

	} // getTranslationPatches()

	/**
	 * Given <code>id</code> and <code>homeName</code>, this function
	 * returns a vector of one-off Inventory Entry which matches the aforementioned
	 * parameters.
	 *
	 * @see OiiiInstallOneoffInvEntry
	 * @param id     id of the one-off to retrieve
	 * @param homeName Name of the Oracle Home
	 * @return Vector of One-off Inventory Entry which matches aforementioned parameters
	 * @exception OiiiOneoffException thrown for any inventory error
	 */
	public Vector getRereleasePatches(String id, String homeName) throws OiiiOneoffException
	{
		int homeIndex = getOneoffHomeIndex(homeName);

		return getRereleasePatches(id, homeIndex);
	} // getRereleasePatches()

	/**
	 * Given <code>id</code> and <code>homeIndex</code>, this function
	 * returns a vector of one-off Inventory Entry which matches the aforementioned
	 * parameters.
	 *
	 * @see OiiiInstallOneoffInvEntry
	 * @param  id        <code>id</code> of the one-off to retrieve.
	 * @param  homeIndex Index of the Oracle Home.
	 * @return A vector of One-off Inventory Entry which matches aforementioned parameters.
	 * @exception OiiiOneoffException thrown for any inventory error
	 */
	public Vector getRereleasePatches(String id, int homeIndex) throws OiiiOneoffException
	{
		OiiiInvHomeInfo oihi = null;

		Vector vRereleasePatches = new Vector();
		HashMap oneOffKeys = new HashMap();

		// get the Vector of one-offs
		// from this Oracle Home
		try
		{
			oihi = getCompOHListInfo(homeIndex);
			if (oihi == null)
			{
				throw new OiiiOneoffException(OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
						"S_ONEOFF_COMPS_NOT_LOADED"));
			}
		}
		catch(Exception e)
		{
			e.getMessage();

			if (oihi == null)
				throw new OiiiOneoffException(OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
						"S_ONEOFF_COMPS_NOT_LOADED"));
		} // catch


		Vector vOneoffs = oihi.getOneoffsVect();

		int iSize = (vOneoffs != null)?vOneoffs.size():0;
		for (int i = 0; i < iSize; i++)
		{
			OiiiInstallOneoffInvEntry oEntry = (OiiiInstallOneoffInvEntry)vOneoffs.elementAt(i);

			OiiiOneoffInstallID oID = oEntry.getID();

			// if match found
			if (id.equals(oID.getID()))
			{
				//generate key
				String uniqID = oEntry.getUniqID();
				if (uniqID == null)
					uniqID = "";

				// Keeps one entry per unique ID. A null unique ID counts as "", so entries with a
				// null and an empty unique ID collapse into one, and the first in inventory order
				// is kept.
				String oneOffKey = id.toString() + ":" + uniqID;

				if (oneOffKeys.get(oneOffKey) == null)
				{
					vRereleasePatches.add(oEntry);
					oneOffKeys.put(oneOffKey, id);
				} // if
			} // if
		} // for

		return vRereleasePatches;

	} // getRereleasePatches()

	/**
	 * Given <code>id</code> and <code>homeName</code>, this function
	 * returns a vector of Mini Patch Set Update Inventory Entry which matches the aforementioned
	 * parameters.
	 *
	 * @see OiiiInstallOneoffInvEntry
	 * @see OiiiInstallMiniPatchsetInvEntry
	 * @param id     id of the Mini Patch Set Update to retrieve
	 * @param homeName Name of the Oracle Home
	 * @return Vector of Mini Patch Set Update Inventory Entry which matches aforementioned parameters
	 * @exception OiiiOneoffException thrown for any inventory error
	 */
	public Vector getTranslationMiniPatchsets(String id, String homeName) throws OiiiOneoffException
	{

		int homeIndex = getOneoffHomeIndex(homeName);

		return getTranslationMiniPatchsets(id, homeIndex);

	} // getTranslationMiniPatchsets()

	/**
	 * Given <code>id</code> and <code>homeIndex</code>, this function
	 * returns a vector of Mini Patch Set Update Inventory Entry which matches the aforementioned
	 * parameters.
	 *
	 * @see OiiiInstallOneoffInvEntry
	 * @see OiiiInstallMiniPatchsetInvEntry
	 * @param  id        <code>id</code> of the Mini Patch Set Update to retrieve.
	 * @param  homeIndex Index of the Oracle Home.
	 * @return A vector of Mini Patch Set Update Inventory Entry which matches aforementioned parameters.
	 * @exception OiiiOneoffException thrown for any inventory error
	 */
	public Vector getTranslationMiniPatchsets(String id, int homeIndex) throws OiiiOneoffException
	{
		OiiiInvHomeInfo oihi = null;

		Vector vTranslationPatches = new Vector();
		HashMap MiniPSKeys = new HashMap();

		// get the Vector of mini patchsets
		// from this Oracle Home
		try
		{
			oihi = getCompOHListInfo(homeIndex);

			if (oihi == null)
			{
				throw new OiiiOneoffException(OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
						"S_ONEOFF_COMPS_NOT_LOADED"));
			}

		}
		catch(Exception e)
		{
			e.getMessage();

			if (oihi == null)
				throw new OiiiOneoffException(OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
						"S_ONEOFF_COMPS_NOT_LOADED"));
		} // catch

		Vector vMiniPatchsets = oihi.getMiniPatchsetsVect();

		int iSize = (vMiniPatchsets != null)?vMiniPatchsets.size():0;
		for (int i = 0; i < iSize; i++)
		{
			OiiiInstallMiniPatchsetInvEntry oEntry = (OiiiInstallMiniPatchsetInvEntry)vMiniPatchsets.elementAt(i);

			OiiiOneoffInstallID oID = oEntry.getID();

			// if match found
			if (id.equals(oID.getID()))
			{
				//generate key
				String MiniPSKey = id.toString() + ":" + OiixLanguage.vectToStr(oEntry.getLangs());

				// Same rule as for one-offs: the first Mini Patch Set Update per id and language
				// set is kept; an empty Vector means no match.
				if (MiniPSKeys.get(MiniPSKey) == null)
				{
					vTranslationPatches.add(oEntry);
					MiniPSKeys.put(MiniPSKey, id);
				} // if
			} // if
		} // for

		return vTranslationPatches;

	} // getTranslationMiniPatchsets()

	/**
	 * Given <code>id</code> and <code>homeName</code>, this function
	 * returns a vector of Mini Patch Set Update Inventory Entry which matches the aforementioned
	 * parameters.
	 *
	 * @see OiiiInstallOneoffInvEntry
	 * @see OiiiInstallMiniPatchsetInvEntry
	 * @param id     id of the Mini Patch Set Update to retrieve
	 * @param homeName Name of the Oracle Home
	 * @return Vector of Mini Patch Set Update Inventory Entry which matches aforementioned parameters
	 * @exception OiiiOneoffException thrown for any inventory error
	 */
	public Vector getRereleaseMiniPatchsets(String id, String homeName) throws OiiiOneoffException
	{
		int homeIndex = getOneoffHomeIndex(homeName);

		return getRereleaseMiniPatchsets(id, homeIndex);
	} // getRereleaseMiniPatchsets()

	/**
	 * Given <code>id</code> and <code>homeIndex</code>, this function
	 * returns a vector of Mini Patch Set Update Inventory Entry which matches the aforementioned
	 * parameters.
	 *
	 * @see OiiiInstallOneoffInvEntry
	 * @see OiiiInstallMiniPatchsetInvEntry
	 * @param  id        <code>id</code> of the Mini Patch Set Update to retrieve.
	 * @param  homeIndex Index of the Oracle Home.
	 * @return A vector of Mini Patch Set Update Inventory Entry which matches aforementioned parameters.
	 * @exception OiiiOneoffException thrown for any inventory error
	 */
	public Vector getRereleaseMiniPatchsets(String id, int homeIndex) throws OiiiOneoffException
	{
		OiiiInvHomeInfo oihi = null;

		Vector vRereleasePatches = new Vector();
		HashMap MiniPSKeys = new HashMap();

		// get the Vector of mini patchsets
		// from this Oracle Home
		try
		{
			oihi = getCompOHListInfo(homeIndex);
			if (oihi == null)
			{
				throw new OiiiOneoffException(OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
						"S_ONEOFF_COMPS_NOT_LOADED"));
			}
		}
		catch(Exception e)
		{
			e.getMessage();

			if (oihi == null)
				throw new OiiiOneoffException(OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
						"S_ONEOFF_COMPS_NOT_LOADED"));
		} // catch


		Vector vMiniPatchsets = oihi.getMiniPatchsetsVect();

		int iSize = (vMiniPatchsets != null)?vMiniPatchsets.size():0;
		for (int i = 0; i < iSize; i++)
		{
			OiiiInstallMiniPatchsetInvEntry oEntry = (OiiiInstallMiniPatchsetInvEntry)vMiniPatchsets.elementAt(i);

			OiiiOneoffInstallID oID = oEntry.getID();

			// if match found
			if (id.equals(oID.getID()))
			{
				//generate key
				String uniqID = oEntry.getUniqID();
				if (uniqID == null)
					uniqID = "";

				String MiniPSKey = id.toString() + ":" + uniqID;

				// The first Mini Patch Set Update per unique ID is kept, with null and "" treated
				// as the same unique ID.
				if (MiniPSKeys.get(MiniPSKey) == null)
				{
					vRereleasePatches.add(oEntry);
					MiniPSKeys.put(MiniPSKey, id);
				} // if
			} // if
		} // for

		return vRereleasePatches;
	} // getRereleaseMiniPatchsets()


	/***************************************************************************
     *  FUNCTION:   writeMiniPatchsets
     *  PURPOSE:    write XML document of mini-patchset info
     *  ARGUMENTS:  homeIndex -- index of ORACLE_HOME
     *              pWriter -- PrintWriter to stream XML document
     *              bHeader -- false if we don't want to write the header.
     *  EXCEPTIONS:  IOException thrown if file cannot be written to
     *
     ***************************************************************************/
	void writeMiniPatchsets(int homeIndex, PrintWriter pWriter, boolean bHeader) throws IOException
	{
		int nCount = 0;

		// write the appropriate header if header
		// writing is required
		if (bHeader)
		{
			// bHeader is false when this list is written inside a larger document that already has
			// the XML directive and standard header.
			pWriter.println(OixsXMLOps.createXMLDirective(true));
			pWriter.println(OixsXMLOps.getStandardHeader());
		}

		// now write out the document
		// we first need to obtain the Vector of mini Patchsets
		Vector vMiniPatchsets = getCompOHListInfo(homeIndex).getMiniPatchsetsVect();

		// preserve the rest of the XML comments outside of this mini Patchset
		Hashtable hTags = getCompOHUnknownElementsTable(homeIndex);
		// The element kept from the earlier read carries the start tag and child nodes that are
		// not mini-patchset entries. Writing them back keeps them across a rewrite. When none was
		// kept, a bare element supplies an empty start tag.
		XMLElement elMiniPatchsetList = (XMLElement)hTags.get("PATCHSET_UPDATE_LIST");
		if (elMiniPatchsetList == null)
			elMiniPatchsetList = new XMLElement("PATCHSET_UPDATE_LIST");

		//write comments that needs to go into the opening tag
		String sCurrentTag = OixsXMLOps.getStartTag(elMiniPatchsetList);
		pWriter.println(sCurrentTag);

		//write comments that needs to go after the mini Patchset's start tag
		NodeList nl = elMiniPatchsetList.getChildNodes();
		int len = (nl != null)?nl.getLength():0;
		for (int i = 0; i < len; i++)
		{
			// Each preserved child node is cast to XMLElement before printing. They are written
			// after the start tag and before any entry.
			XMLElement el = (XMLElement)nl.item(i);
			el.print(pWriter);
		} // for

		// write out mini Patchset document structure
		nCount = (vMiniPatchsets != null)?vMiniPatchsets.size():0;
		for (int i = 0; i < nCount; i++)
		{
			OiiiMiniPatchsetInvEntry invEntry = (OiiiMiniPatchsetInvEntry)vMiniPatchsets.elementAt(i);
			OixsXMLizable comp = (OixsXMLizable)vMiniPatchsets.elementAt(i);

			// Every element of the vector must implement OixsXMLizable; each entry writes its own
			// XML.
			comp.writeXML(pWriter);
		} // for

		// write out the closing tag
		pWriter.println("</PATCHSET_UPDATE_LIST>");

	} // writeMiniPatchsets()

	/***************************************************************************
     *  FUNCTION:   writeOneoffs
     *  PURPOSE:    write XML document of one-off info
     *  ARGUMENTS:  homeIndex -- index of ORACLE_HOME
     *              pWriter -- PrintWriter to stream XML document
     *              bHeader -- false if we don't want to write the header.
     *  EXCEPTIONS:  IOException thrown if file cannot be written to
     *
     ***************************************************************************/
	void writeOneoffs(int homeIndex, PrintWriter pWriter, boolean bHeader) throws IOException
	{
		int nCount = 0;

		// write the appropriate header if header
		// writing is required
		if (bHeader)
		{
			// Leave bHeader false when embedding this list in a document that already has its own
			// header.
			pWriter.println(OixsXMLOps.createXMLDirective(true));
			pWriter.println(OixsXMLOps.getStandardHeader());
		}

		// now write out the document
		// we first need to obtain the Vector of one-offs
		Vector vOneoffs = getCompOHListInfo(homeIndex).getOneoffsVect();

		// preserve the rest of the XML comments outside of this one-off
		Hashtable hTags = getCompOHUnknownElementsTable(homeIndex);
		// Same preservation as for PATCHSET_UPDATE_LIST: the kept ONEOFF_LIST start tag and
		// children are re-emitted. A bare element stands in when none was kept.
		XMLElement elOneoffList = (XMLElement)hTags.get("ONEOFF_LIST");
		if (elOneoffList == null)
			elOneoffList = new XMLElement("ONEOFF_LIST");

		//write comments that needs to go into the opening tag
		String sCurrentTag = OixsXMLOps.getStartTag(elOneoffList);
		pWriter.println(sCurrentTag);

    	//write comments that needs to go after the One-Off's start tag
		NodeList nl = elOneoffList.getChildNodes();
		int len = (nl != null)?nl.getLength():0;
		for (int i = 0; i < len; i++)
		{
			XMLElement el = (XMLElement)nl.item(i);
			el.print(pWriter);
		} // for

		//remove duplicate one-offs from the list
		removeDuplicateOneOffs(vOneoffs);
		removeDuplicateBugListFromOneOffs(vOneoffs);

		// write out one-off document structure
		nCount = (vOneoffs != null)?vOneoffs.size():0;
		// nCount is taken after both duplicate-removal calls, so this loop writes whatever they
		// leave in vOneoffs. The preserved child nodes above are written before that pruning and
		// are not affected by it.
		for (int i = 0; i < nCount; i++)
		{
			OiiiOneoffInvEntry invEntry = (OiiiOneoffInvEntry)vOneoffs.elementAt(i);
			OixsXMLizable comp = (OixsXMLizable)vOneoffs.elementAt(i);

			comp.writeXML(pWriter);
		} // for

		// write out the closing tag
		pWriter.println("</ONEOFF_LIST>");

	} // writeOneoffs()

	/**
	 * Given a homeName, this function retrieves the Oracle Home index based
	 * on the homeName.
	 * The "Independent Products" which is not one of the Oracle Homes is assigned
	 * an index value of 0.
	 */
	private int getOneoffHomeIndex(String homeName) throws OiiiOneoffException
	{
		// -1 marks a home that was not found; a real index, including 0, replaces it.
		int homeIndex = -1;

		// check if Independent products is being specified
		if (homeName.equalsIgnoreCase("Independent Products"))
		{
			// "Independent Products" is matched ignoring case and always maps to index 0, without
			// a lookup by name. A null homeName throws NullPointerException here.
			homeIndex = 0;
		}
		else
		{
			// else, we can obtain Oracle Home index
			// by using basic OiiiInstallInventory functions
			OiiiOracleHomeInfo oohi = getHomeWithName(homeName);
			if (oohi != null)
			{
				homeIndex = oohi.getIndex();
			} // if
		} // else

		// throw a one-off exception if
		// one-off operation is being attempted
		// on an invalid Oracle Home
		if (homeIndex == -1)
		{
			// Any name that does not resolve ends here, with the home name passed as the message
			// argument.
			Object[] args = {homeName};
			throw new OiiiOneoffException("S_ONEOFF_INVALID_HOME", args);
		} // if

		return homeIndex;
	} // getOneoffHomeIndex()

	/**
	 * Synchronize the clock to a 2 second boundary
	 */
	private void synchClock()
	{
		// synchronize clock to a 2 second boundary
		long tick = 2000;
		long lCurrentTime = System.currentTimeMillis();
		long lRemainder = lCurrentTime % tick;

		// sleep:
		// time remaining before next boundary + small spillover amount
		try
		{
			Thread.currentThread();
			// Waits until 100 ms past the next 2000 ms boundary. Example: at 12,345,678 ms the
			// remainder is 1,678, so the sleep is 2000 - 1678 + 100 = 422 ms, waking at
			// 12,346,100. With a remainder of 0 the sleep is a full 2,100 ms. An interrupt ends
			// the wait early with no boundary reached.
			Thread.sleep((tick - lRemainder + 100));
		}
		catch(InterruptedException ie)
		{

		}

	} // synchClock()
}
