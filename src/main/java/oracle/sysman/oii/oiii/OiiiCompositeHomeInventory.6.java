package oracle.sysman.oii.oiii;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.Serializable;
import java.util.Hashtable;
import java.util.Vector;
import oracle.sysman.oii.oiis.OiisDepRule;
import oracle.sysman.oii.oiis.OiisDeps;
import oracle.sysman.oii.oiiv.OiivVerIndMergeCapable;
import oracle.sysman.oii.oiix.OiixResourceBundle;
import oracle.sysman.oix.oixs.OixsXMLOps;
import oracle.sysman.oix.oixs.OixsXMLizable;
import oracle.xml.parser.v2.XMLElement;

import org.w3c.dom.NodeList;

/**
 * Inventory view over several homes, with oneoff and mini patchset bookkeeping per home. Home
 * index 0 is the "Independent Products" area; every other index names an Oracle home. Edits to a
 * nonzero home set that home's dirty flag, but index 0 has no home info to mark.
 */
public class OiiiCompositeHomeInventory extends OiiiInstallInventory implements Serializable, OiivVerIndMergeCapable
{
  /**
   * Sets the version on every component entry named compName in the home, and on every dependency
   * rule that points at that name. The result is true only if a component entry itself matched.
   * Dependency updates alone leave it false.
   */
  public boolean updateCompVersion(String compName, OiiiVersion version, int homeIndex)
  {
    boolean versionChanged = false;
    OiiiInvHomeInfo oihi = getCompOHListInfo(homeIndex);

    String homeName = null;
    if (homeIndex == 0)
      homeName = "Independent Products";
    else
    {
      OiiiOracleHomeInfo oInfo = (OiiiOracleHomeInfo) (getHomeInfo(homeIndex));
      homeName = oInfo.getName();

    }
    Vector comps = getCompOHListElement(homeIndex);

      //Update the component-version
      for (int i=0; i<comps.size(); i++)
      {
        OiiiCompInvEntry ocie = (OiiiCompInvEntry) comps.get(i);

        OiiiCompInstallID cid = ocie.getCompInstallID();
        if (cid.getName().equals(compName))
        {
          cid.setVersion(version);
          versionChanged = true;
        }
      }
      //Update the dep components-version
      for (int k = 0; k < comps.size(); k++)
      {
        OiiiCompInvEntry ocie = (OiiiCompInvEntry) comps.get(k);
        OiisDeps deps = ocie.getDeps();
        if (deps != null)
        {
          Vector depRules = deps.getDepRules();

          for (int i=0; i < depRules.size(); i++)
          {
             OiisDepRule rule = (OiisDepRule)depRules.elementAt(i);
             Vector vDepComps = rule.getDepCompIds();

             for (int j = 0; j < vDepComps.size(); j++)
             {
               OiiiCompInstallID cid = (OiiiCompInstallID)vDepComps.elementAt(j);
               if (cid.getName().equals(compName))
               {
                 cid.setVersion(version);
                 vDepComps.setElementAt(cid, j);
               }
             }
           }
      }
  }

    if (homeIndex != 0)
    {
      OiiiOracleHomeInfo oohi = (OiiiOracleHomeInfo) (getHomeInfo(homeIndex));
      oohi.setDirty(true);
    }


    return versionChanged;
  }

  /**
   * Searches the homes in getHomes order and takes the first match; index 0 is searched last.
   * Returns null when nothing matches. An exception from one home ends the whole search.
   */
  public OiiiInstallMiniPatchsetInvEntry getMiniPatchsetInvEntry(String id) throws OiiiOneoffException
  {
    OiiiInstallMiniPatchsetInvEntry oEntry = null;
    Vector vHomes = getHomes();
    int iSize = (vHomes != null ? vHomes.size() : 0);
    for (int i = 0; i < iSize; i++)
    {
      OiiiOracleHomeInfo oInfo = (OiiiOracleHomeInfo) (vHomes.elementAt(i));
      oEntry = getMiniPatchsetInvEntry(id, oInfo.getIndex());
      if (oEntry != null)
        break;
    }
    if (oEntry == null)
      oEntry = getMiniPatchsetInvEntry(id, 0);
    return oEntry;
  }


  /**
   * Same search order as the mini patchset lookup: homes first, index 0 last, null if not found.
   */
  public OiiiInstallOneoffInvEntry getOneoffInvEntry(String id) throws OiiiOneoffException
  {
    OiiiInstallOneoffInvEntry oEntry = null;
    Vector vHomes = getHomes();
    int iSize = (vHomes != null ? vHomes.size() : 0);
    for (int i = 0; i < iSize; i++)
    {
      OiiiOracleHomeInfo oInfo = (OiiiOracleHomeInfo) (vHomes.elementAt(i));
      oEntry = getOneoffInvEntry(id, oInfo.getIndex());
      if (oEntry != null)
        break;
    }
    if (oEntry == null)
      oEntry = getOneoffInvEntry(id, 0);
    return oEntry;
  }

  public void removeMiniPatchsetInvEntry(OiiiInstallMiniPatchsetInvEntry MiniPatchsetInvEntry) throws OiiiOneoffException
  {
    // A null entry is reported as not present, without message arguments.
    if (MiniPatchsetInvEntry == null)
      throw new OiiiOneoffException("S_MINIPATCHSET_ENTRY_NOT_PRESENT_IN_HOME");
    int homeIndex = MiniPatchsetInvEntry.getHomeIndex();

    // Index 0 has no home info to validate, so only nonzero indices are checked.
    if (homeIndex != 0)
    {
      OiiiOracleHomeInfo oInfo = getHomeInfo(homeIndex);
      if (oInfo == null)
      {
        // Invalid home embedded in mini patchset
        Object[] args = { MiniPatchsetInvEntry.getID().getID() };
        throw new OiiiOneoffException("S_MINIPATCHSET_ENTRY_WITH_INVALID_HOME", args);
      }
    }

    OiiiInvHomeInfo oihi = getCompOHListInfo(homeIndex);
    Vector vMiniPatchsets = oihi.getMiniPatchsetsVect();
    // A missing list and an empty list are both reported as not present.
    if ((vMiniPatchsets == null) || (vMiniPatchsets.size() == 0))
    {
      Object[] args = { MiniPatchsetInvEntry.getID().getID() };
      throw new OiiiOneoffException("S_MINIPATCHSET_ENTRY_NOT_PRESENT_IN_HOME", args);
    }
    if (!(vMiniPatchsets.contains(MiniPatchsetInvEntry)))
    {
      Object[] args = { MiniPatchsetInvEntry.getID().getID() };
      throw new OiiiOneoffException("S_MINIPATCHSET_ENTRY_NOT_PRESENT_IN_HOME", args);
    }


    Vector compsList = MiniPatchsetInvEntry.getBaseComps();
    int nBaseComps = (compsList != null ? compsList.size() : 0);

    Vector vOneoffs = getAllOneoffInvEntries(homeIndex);
    int nOneoffs = (vOneoffs != null ? vOneoffs.size() : 0);

    boolean isPatched = false;
    for (int k = 0; k < nBaseComps; k++)
    {
      OiiiCompIdVerPair cIdVerPair = (OiiiCompIdVerPair) (compsList.elementAt(k));
      OiiiCompInstallID cid = cIdVerPair.getCompIdOhPair().getCompID();

      for (int l = 0; l < nOneoffs; l++)
      {
        OiiiInstallOneoffInvEntry oneOffInvEntry = (OiiiInstallOneoffInvEntry) (vOneoffs.elementAt(l));
        // isPatched is overwritten on each pass, so only the current oneoff and component pair
        // decide the check.
        isPatched = oneOffInvEntry.isComponentPatched(cid.getName(), cIdVerPair.getToVersion().toString());
        // Removal is blocked only when a oneoff patches a base component at the set's to-version
        // and that version differs from the from-version. A pair whose versions are equal never
        // blocks.
        if (isPatched && !(cIdVerPair.getToVersion().equals(cIdVerPair.getFromVersion())))
        {
          Object[] args = { MiniPatchsetInvEntry.getID().getID(), oneOffInvEntry.getID() };
          throw new OiiiOneoffException("S_MINIPATCHSET_ENTRY_PATCHED", args);
        }
      }
    }
    // Removes the first element equal to the entry. The element is known to be present from the
    // contains check above.
    vMiniPatchsets.remove(MiniPatchsetInvEntry);

    if (homeIndex != 0)
    {
      OiiiOracleHomeInfo oohi = (OiiiOracleHomeInfo) (getHomeInfo(homeIndex));
      oohi.setDirty(true);
    }
  }

  // Removes a oneoff from inventory, throws exception if not present
  public void removeOneoffInvEntry(OiiiInstallOneoffInvEntry oneoffInvEntry) throws OiiiOneoffException
  {
    int homeIndex = oneoffInvEntry.getHomeIndex();
    if (homeIndex != 0)
    {
      OiiiOracleHomeInfo oInfo = getHomeInfo(homeIndex);
      if (oInfo == null)
      {
        // Invalid home embedded in oneoff
        Object[] args = { oneoffInvEntry.getID().getID() };
        throw new OiiiOneoffException("S_ONEOFF_ENTRY_WITH_INVALID_HOME", args);
      }
    }
    OiiiInvHomeInfo oihi = getCompOHListInfo(homeIndex);
    Vector vOneoffs = oihi.getOneoffsVect();
    if ((vOneoffs == null) || (vOneoffs.size() == 0))
    {
      Object[] args = { oneoffInvEntry.getID().getID() };
      throw new OiiiOneoffException("S_ONEOFF_ENTRY_NOT_PRESENT_IN_HOME", args);
    }
    if (!(vOneoffs.contains(oneoffInvEntry)))
    {
      // Oneoff specified is not present in inventory
      Object[] args = { oneoffInvEntry.getID().getID() };
      throw new OiiiOneoffException("S_ONEOFF_ENTRY_NOT_PRESENT_IN_HOME", args);
    }

    vOneoffs.remove(oneoffInvEntry);
    if (homeIndex != 0)
    {
      OiiiOracleHomeInfo oohi = (OiiiOracleHomeInfo) (getHomeInfo(homeIndex));
      oohi.setDirty(true);
    }
  }

  /**
   * Returns null for an unknown home name instead of throwing. This differs from the id lookups,
   * which throw.
   */
  public Vector getAllMiniPatchsetInvEntries(String homeName)
  {
    // Find the home index with that home name
    int homeIndex = 0;
    try
    {
      homeIndex = getOneoffHomeIndex(homeName);
    }
    catch (Exception e)
    {
      return null; // Invalid home name
    }
    return getAllMiniPatchsetInvEntries(homeIndex);
  }

  public Vector getAllOneoffInvEntries(String homeName)
  {
    // Find the home index with that home name
    int homeIndex = 0;
    try
    {
      homeIndex = getOneoffHomeIndex(homeName);
    }
    catch (Exception e)
    {
      return null; // Invalid home name
    }
    return getAllOneoffInvEntries(homeIndex);
  }

  public Vector getAllMiniPatchsetInvEntries(OiiiOracleHomeInfo oohi)
  {
    if (oohi == null)
      return null;
    return getAllMiniPatchsetInvEntries(oohi.getIndex());
  }

  public Vector getAllOneoffInvEntries(OiiiOracleHomeInfo oohi)
  {
    if (oohi == null)
      return null;
    return getAllOneoffInvEntries(oohi.getIndex());
  }

  /**
   * Any exception from getCompOHListInfo leaves oihi null, so the catch always returns null.
   */
  public Vector getAllMiniPatchsetInvEntries(int homeIndex)
  {
    OiiiInvHomeInfo oihi = null;
    try
    {
      oihi = getCompOHListInfo(homeIndex);
      if (oihi == null)
        return null;
    }
    catch (Exception e)
    {
       String msg = e.getMessage();
       if (oihi == null)
         return null;
    }
    Vector vMiniPatchsets = oihi.getMiniPatchsetsVect();
    return vMiniPatchsets;
  }


  public Vector getAllOneoffInvEntries(int homeIndex)
  {
    OiiiInvHomeInfo oihi = null;
    try
    {
      oihi = getCompOHListInfo(homeIndex);
      if (oihi == null)
        return null;
    }
    catch (Exception e)
    {
       String msg = e.getMessage();
       if (oihi == null)
         return null;
    }
    Vector vOneoffs = oihi.getOneoffsVect();
    return vOneoffs;
  }
	
	/**
	 * Returns true if the named component in the given home has no patch entry
	 * but has at least one mini patchset applied.
	 */
	 public boolean isComponentInPatchSetUpdate(String compName,int oracleHomeIndex)
	 {
		  Vector rawInstalledProducts = getAllCompsVect( oracleHomeIndex );
			for (int i = 0; i < rawInstalledProducts.size(); i++)
      {
				OiiiInstallCompInvEntry instCompInvEntry = (OiiiInstallCompInvEntry)rawInstalledProducts.get(i);
				if (instCompInvEntry.getCompInstallID().getName().equals(compName) )
				{
					 if(instCompInvEntry.getPatchInvEntry() == null)
					 { 
				     if(instCompInvEntry.getMiniPatchsetsList().size() != 0)
				     {
							return true ;
				     }
				   }	 
				}  	 
			}
			return false;
	 }			
	



  // filesToPatch is a vector of OiiiFileMapFileEntry entries
  public boolean filesHaveConflicts(String homeName, Vector filesToPatch, Vector oneoffConflicts)
  {
    boolean bRet = false; // Default = no conflicts
        int homeIndex = -1;

    try
    {
      homeIndex = getOneoffHomeIndex(homeName);
    }
    catch (Exception e)
    {
      // Invalid homeName specified
      return (bRet); // return false;
    }

    String sHomePath = null;
    if (homeIndex == 0)
      sHomePath = ((OiiiCompositeAreaControl) (getInstallAreaControl())).getInventoryLocForHome(0);
    else
    {
      sHomePath = getHomeLocation(homeIndex);
    }

    int iSize = (filesToPatch != null ? filesToPatch.size() : 0);
    for (int i = 0; i < iSize; i++)
    {
      OiiiFileMapFileEntry oFileEntry = (OiiiFileMapFileEntry) (filesToPatch.elementAt(i));
      String sOwnerFile = oFileEntry.getOwnerFileName();
      String sFile = oFileEntry.getFileName();

      OiiiFileMapFileEntry oOwnerEntry = null;
      OiiiFileMapFileEntry oEntry = null;

      // With an owner file, the file is looked up inside the owner's entry. The home-wide map is
      // tried only if that fails and the path starts from the root. Without an owner entry, the
      // home-wide map is used directly.
      if (sOwnerFile != null)
        oOwnerEntry = ((OiiiCompositeAreaControl) (getInstallAreaControl())).getFileMapFileEntry(sHomePath, sOwnerFile);
      if (oOwnerEntry != null)
      {
        oEntry = oOwnerEntry.getFileEntry(sFile);

        if ((oEntry == null) && (OiiiFileMapEntry.pathStartsFromRoot(sFile)))
          oEntry = ((OiiiCompositeAreaControl) (getInstallAreaControl())).getFileMapFileEntry(sHomePath, sFile);
      }
      else
        oEntry = ((OiiiCompositeAreaControl) (getInstallAreaControl())).getFileMapFileEntry(sHomePath, sFile);

      if (oEntry != null)
      {
        Vector vOneoffRefs = oEntry.getReferencerOneoffs();
        int nSize = (vOneoffRefs != null ? vOneoffRefs.size() : 0);
        if (nSize > 0)
        {
          bRet = true; // there are oneoff conflicts
          for (int k = 0; k < nSize; k++)
          {
            OiiiOneoffInstallID oneoffID = (OiiiOneoffInstallID) (vOneoffRefs.elementAt(k));
            if (!(oneoffConflicts.contains(oneoffID)))
            {
              oneoffConflicts.addElement(oneoffID);
            }
          }
        }
      }
    }

    return (bRet);
  }

  /**
   * An unknown home yields no oneoffs, so the result is false.
   */
  public boolean anyBugsPatched(String homeName, Vector bugFixes, Vector oneoffConflicts)
  {
    boolean bRet = false;                     // Default = no conflicts

    Vector vOneoffs = getAllOneoffInvEntries(homeName);
    int iSize = (vOneoffs != null ? vOneoffs.size() : 0);
    for (int i = 0; i < iSize; i++)
    {
        OiiiInstallOneoffInvEntry oEntry = (OiiiInstallOneoffInvEntry) (vOneoffs.elementAt(i));
        if (oEntry.anyBugsPatched(bugFixes))
        {
          bRet = true;                                    // there are oneoff conflicts
          if (!(oneoffConflicts.contains(oEntry.getID())))
          {
            oneoffConflicts.addElement(oEntry.getID());
          }
        }
    }

    return(bRet);
  }

  /**
   * Starts true, so an unknown home or a home with no oneoffs gives true. oneoffSupersets receives
   * the IDs of oneoffs whose superset check fails, each once.
   */
  public boolean isBugsSuperset(String homeName, Vector bugFixes, Vector oneoffSupersets)
  {
    boolean bRet = true;                     // Default = every oneoff is a superset
    
    Vector vOneoffs = getAllOneoffInvEntries(homeName);
    int iSize = (vOneoffs != null ? vOneoffs.size() : 0);
    for (int i = 0; i < iSize; i++)
    {
     
        OiiiInstallOneoffInvEntry oEntry = (OiiiInstallOneoffInvEntry) (vOneoffs.elementAt(i));
        if (!oEntry.isBugsSuperset(bugFixes))
        {
            bRet = false;                                    // this oneoff is not a superset
            if (!(oneoffSupersets.contains(oEntry.getID())))
            {
          
                oneoffSupersets.addElement(oEntry.getID());
            }
        }
    }

    return(bRet);
  }


  /**
   * Same accumulation rules as anyBugsPatched: false for an unknown home, and IDs are added only
   * once.
   */
  public boolean bugsHaveConflicts(String homeName, Vector bugFixes, Vector oneoffConflicts)
  {
    boolean bRet = false;                     // Default = no conflicts

    Vector vOneoffs = getAllOneoffInvEntries(homeName);
    int iSize = (vOneoffs != null ? vOneoffs.size() : 0);
    for (int i = 0; i < iSize; i++)
    {
        OiiiInstallOneoffInvEntry oEntry = (OiiiInstallOneoffInvEntry) (vOneoffs.elementAt(i));
        if (oEntry.bugsHaveConflicts(bugFixes))
        {
          bRet = true;                                    // there are oneoff conflicts
          if (!(oneoffConflicts.contains(oEntry.getID())))
          {
            oneoffConflicts.addElement(oEntry.getID());
          }
        }
    }

    return(bRet);
  }

  /**
   * Throws OiiiOneoffException for an unknown home name through getOneoffHomeIndex.
   */
  public OiiiInstallMiniPatchsetInvEntry getMiniPatchsetInvEntry(String id, String homeName) throws OiiiOneoffException
  {
    // Find the home index with that home name
    int homeIndex = getOneoffHomeIndex(homeName);
    return (getMiniPatchsetInvEntry(id, homeIndex));
  }

  /**
   * Throws when the home's list info cannot be obtained. Returns null when no entry's ID equals
   * id, and id must be non-null.
   */
  public OiiiInstallMiniPatchsetInvEntry getMiniPatchsetInvEntry(String id, int homeIndex) throws OiiiOneoffException
  {
    OiiiInvHomeInfo oihi = null;
    OiiiInstallMiniPatchsetInvEntry retEntry = null;
    try
    {
      oihi = getCompOHListInfo(homeIndex);
      if (oihi == null)
        throw new OiiiOneoffException(OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_MINIPATCHSET_COMPS_NOT_LOADED"));
    }
    catch (Exception e)
    {
       String msg = e.getMessage();
       if (oihi == null)
         throw new OiiiOneoffException(OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_MINIPATCHSET_COMPS_NOT_LOADED"));
    }
    Vector vMiniPatchsets = oihi.getMiniPatchsetsVect();
    int iSize = (vMiniPatchsets != null ? vMiniPatchsets.size() : 0);
    for (int i = 0; i < iSize; i++)
    {
        OiiiInstallMiniPatchsetInvEntry oEntry = (OiiiInstallMiniPatchsetInvEntry) (vMiniPatchsets.elementAt(i));
        OiiiOneoffInstallID oID = (OiiiOneoffInstallID) oEntry.getID();
        if (id.equals(oID.getID()))
        {
          retEntry = oEntry;
          break;
        }
    }

    return (retEntry);
  }


  public OiiiInstallOneoffInvEntry getOneoffInvEntry(String id, String homeName) throws OiiiOneoffException
  {
    // Find the home index with that home name
    int homeIndex = getOneoffHomeIndex(homeName);
    return (getOneoffInvEntry(id, homeIndex));
  }

  /**
   * Same rules as the mini patchset lookup: throws if the home info is missing, null if no ID
   * matches.
   */
  public OiiiInstallOneoffInvEntry getOneoffInvEntry(String id, int homeIndex) throws OiiiOneoffException
  {
    OiiiInvHomeInfo oihi = null;
    OiiiInstallOneoffInvEntry retEntry = null;
    try
    {
      oihi = getCompOHListInfo(homeIndex);
      if (oihi == null)
        throw new OiiiOneoffException(OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_ONEOFF_COMPS_NOT_LOADED"));
    }
    catch (Exception e)
    {
       String msg = e.getMessage();
       if (oihi == null)
       {
         // Something wrong, oneoffs not intialized
         throw new OiiiOneoffException(OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_ONEOFF_COMPS_NOT_LOADED"));
       }
    }
    Vector vOneoffs = oihi.getOneoffsVect();
    int iSize = (vOneoffs != null ? vOneoffs.size() : 0);
    for (int i = 0; i < iSize; i++)
    {
        OiiiInstallOneoffInvEntry oEntry = (OiiiInstallOneoffInvEntry) (vOneoffs.elementAt(i));
        OiiiOneoffInstallID oID = (OiiiOneoffInstallID) oEntry.getID();
        if (id.equals(oID.getID()))
        {
          retEntry = oEntry;
          break;
        }
    }

    return (retEntry);
  }
  /**
   * bHeader writes the XML directive and standard header, for output that starts a document.
   */
  void writeMiniPatchsets(int homeIndex, PrintWriter pWriter, boolean bHeader) throws IOException
  {
    if (bHeader)
    {
      pWriter.println(OixsXMLOps.createXMLDirective(true));
      pWriter.println(OixsXMLOps.getStandardHeader());
    }

    Vector vMiniPatchsets = getCompOHListInfo(homeIndex).getMiniPatchsetsVect();

    Hashtable hTags = getCompOHUnknownElementsTable(homeIndex);
    // A list element kept from the file is written back, with its start tag and child nodes, ahead
    // of the entries. A new empty element is used only when none was kept. Every child is cast to
    // XMLElement, so the kept list must hold only elements.
    XMLElement elMiniPatchsetList = (XMLElement) (hTags.get("PATCHSET_UPDATE_LIST"));
    if (elMiniPatchsetList == null)
      elMiniPatchsetList = new XMLElement("PATCHSET_UPDATE_LIST");
    String sCurrentTag = OixsXMLOps.getStartTag(elMiniPatchsetList);
    pWriter.println(sCurrentTag);
    NodeList nl = elMiniPatchsetList.getChildNodes();
    int len = (nl != null ? nl.getLength() : 0);
    for (int i = 0; i < len; i++)
    {
        XMLElement el = (XMLElement) (nl.item(i));
        el.print(pWriter);
    }

    int nCount = (vMiniPatchsets != null ? vMiniPatchsets.size() : 0);
    for (int i = 0; i < nCount; i++)
    {
      OiiiMiniPatchsetInvEntry invEntry = (OiiiMiniPatchsetInvEntry) (vMiniPatchsets.elementAt(i));
      OixsXMLizable comp = (OixsXMLizable) (vMiniPatchsets.elementAt(i));
      comp.writeXML(pWriter);
    }
    // Closed by a literal tag, so the start tag must stay named PATCHSET_UPDATE_LIST.
    pWriter.println("</PATCHSET_UPDATE_LIST>");
  }



  /**
   * Writes the ONEOFF_LIST block. Kept elements come first, then the deduplicated entries, then
   * the literal closing tag.
   */
  void writeOneoffs(int homeIndex, PrintWriter pWriter, boolean bHeader) throws IOException
  {
    if (bHeader)
    {
      pWriter.println(OixsXMLOps.createXMLDirective(true));
      pWriter.println(OixsXMLOps.getStandardHeader());
    }

    Vector vOneoffs = getCompOHListInfo(homeIndex).getOneoffsVect();

    Hashtable hTags = getCompOHUnknownElementsTable(homeIndex);
    XMLElement elOneoffList = (XMLElement) (hTags.get("ONEOFF_LIST"));
    if (elOneoffList == null)
      elOneoffList = new XMLElement("ONEOFF_LIST");
    String sCurrentTag = OixsXMLOps.getStartTag(elOneoffList);
    pWriter.println(sCurrentTag);
    NodeList nl = elOneoffList.getChildNodes();
    int len = (nl != null ? nl.getLength() : 0);
    for (int i = 0; i < len; i++)
    {
        XMLElement el = (XMLElement) (nl.item(i));
        el.print(pWriter);
    }
    // Remove duplicate one-offs and duplicate bug lists before writing
    removeDuplicateOneOffs(vOneoffs);
    removeDuplicateBugListFromOneOffs(vOneoffs);

    int nCount = (vOneoffs != null ? vOneoffs.size() : 0);
    for (int i = 0; i < nCount; i++)
    {
      OiiiOneoffInvEntry invEntry = (OiiiOneoffInvEntry) (vOneoffs.elementAt(i));
      OixsXMLizable comp = (OixsXMLizable) (vOneoffs.elementAt(i));
      comp.writeXML(pWriter);
    }
    pWriter.println("</ONEOFF_LIST>");
  }

  /**
   * "Independent Products" is matched case-insensitively and maps to 0. Any other name must
   * resolve through getHomeWithName. -1 marks "not found" and is never returned.
   */
  private int getOneoffHomeIndex(String homeName) throws OiiiOneoffException
  {
    // Find the home index with that home name
    int homeIndex = -1;
    if (homeName.equalsIgnoreCase("Independent Products"))
      homeIndex = 0;
    else
    {
      OiiiOracleHomeInfo oohi = (OiiiOracleHomeInfo) (getHomeWithName(homeName));
      if (oohi != null)
        homeIndex = oohi.getIndex();
    }
    if (homeIndex == -1)
    {
      Object[] args = { homeName };
      throw new OiiiOneoffException("S_ONEOFF_INVALID_HOME", args);
    }
    return (homeIndex);
  }

  // Sleeps until just past the next 2-second boundary of the clock
  private void synchClock()
  {
    try
    {
        long tick = 2000L;
        long lCurrentTime = System.currentTimeMillis();
        long lRemainder = lCurrentTime % tick;

        // Sleeps to the next 2000 ms boundary plus 100 ms of margin. At 123456789 ms the remainder
        // is 789, so it sleeps 1311 ms and wakes at 123458100. An interrupt is swallowed, so the
        // wait may end early.
        Thread.currentThread().sleep( (tick - lRemainder) + 100);
    }
    catch (InterruptedException e)
    {
        // ignore
    }
  }

}
