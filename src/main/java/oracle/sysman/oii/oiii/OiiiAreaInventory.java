package oracle.sysman.oii.oiii;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import oracle.sysman.oii.oiiv.OiivVerIndObjectRep;
import oracle.sysman.oii.oiix.OiixPlatform;

/**
 * Base of the stage and install inventories: the component entries of each home index (0 holds
 * the components that belong to no home), with the lookups by id, name, compatibility and
 * platform that both kinds of inventory share.
 */
public class OiiiAreaInventory implements Serializable
{
  /**
   * Changing this value stops inventories serialized with it from deserializing.
   */
  static final long serialVersionUID = 4123871502227344571L;

  /**
   * Not serialized, so it is null after deserialization until setAreaControl. A null value also
   * marks the inventory of no area that getCompOHListElement treats as empty past the list.
   */
  protected transient OiiiTargetAreaControl m_areaControl;

  /* Slot i holds the OiiiInvHomeInfo of home index i, or null when not loaded. */
  private Vector m_compOHsList = new Vector();

  public OiiiAreaInventory()
  {
  }

  /** Rebuilds the component lists from the version independent form ("compOHsList", "libsInfo"). */
  public OiiiAreaInventory(OiivVerIndObjectRep viObj)
  {
    Vector viList = (Vector) viObj.getObjectForName("compOHsList");
    int nSize = viList != null ? viList.size() : 0;
    // setSize keeps slot i at home index i. Homes with no saved list stay null, meaning not
    // loaded.
    m_compOHsList.setSize(nSize);
    for (int i = 0; i < nSize; i++)
    {
      Vector viComps = (Vector) viList.elementAt(i);
      if (viComps != null)
        m_compOHsList.setElementAt(new OiiiInvHomeInfo(i, OiivVerIndObjectRep.getVerDepFormOfVect(viComps)), i);
    }
    Vector[] libs = (Vector[]) viObj.getObjectForName("libsInfo");
    // Libraries are kept only with home 0.
    if (libs != null)
      setAllCompsLibsInfo(0, new OiiiLibrariesInfo(libs));
  }

  /** Returns the version independent form of the loaded component lists. */
  public OiivVerIndObjectRep getVerIndRep()
  {
    OiivVerIndObjectRep rep = new OiivVerIndObjectRep();
    rep.setClassName(getClass().getName());
    int nSize = m_compOHsList.size();
    Vector viList = new Vector();
    // Same size as the in-memory list so the indexes line up. Unloaded homes stay null.
    viList.setSize(nSize);
    for (int i = 0; i < nSize; i++)
    {
      OiiiInvHomeInfo oihi = (OiiiInvHomeInfo) m_compOHsList.elementAt(i);
      if (oihi != null && oihi.getCompsVect() != null)
        viList.setElementAt(OiivVerIndObjectRep.getVerIndepFormOfVect(oihi.getCompsVect()), i);
    }
    rep.addNVPair("compOHsList", viList);
    // Only the libraries of home 0 are saved, matching the constructor.
    OiiiInvHomeInfo oihi0 = nSize > 0 ? (OiiiInvHomeInfo) m_compOHsList.elementAt(0) : null;
    if (oihi0 != null && oihi0.getLibsInfo() != null)
      rep.addNVPair("libsInfo", oihi0.getLibsInfo().getLibsArray());
    return rep;
  }

  /**
   * Merges the loaded component lists into a saved form: the slots of the homes loaded in memory
   * replace the saved ones, the others are kept. The list gets a slot for every home of
   * vAllHomes (by index).
   */
  public OiivVerIndObjectRep mergeVerIndRep(OiivVerIndObjectRep vIndObj, Vector vAllHomes)
  {
    OiivVerIndObjectRep mine = getVerIndRep();
    Vector viList = (Vector) vIndObj.getObjectForName("compOHsList");
    if (viList == null)
      viList = new Vector();
    int nMax = m_compOHsList.size();
    int nHomes = vAllHomes != null ? vAllHomes.size() : 0;
    // Grows to cover the highest home index. For example, homes with indexes 0, 2 and 5 make nMax
    // at least 6.
    for (int i = 0; i < nHomes; i++)
      nMax = Math.max(nMax, ((OiiiOracleHomeInfo) vAllHomes.elementAt(i)).getIndex() + 1);
    if (viList.size() < nMax)
      viList.setSize(nMax);
    Vector myList = (Vector) mine.getObjectForName("compOHsList");
    // Only loaded slots overwrite. Null slots keep the saved lists, so homes not read this session
    // are not lost.
    for (int i = 0; i < myList.size(); i++)
    {
      if (myList.elementAt(i) != null)
        viList.setElementAt(myList.elementAt(i), i);
    }
    vIndObj.setNVPair("compOHsList", viList);
    if (mine.getObjectForName("libsInfo") != null)
      vIndObj.setNVPair("libsInfo", mine.getObjectForName("libsInfo"));
    vIndObj.setClassName(getClass().getName());
    return vIndObj;
  }

  public OiiiTargetAreaControl getAreaControl()
  {
    return m_areaControl;
  }

  public void setAreaControl(OiiiTargetAreaControl areaControl)
  {
    m_areaControl = areaControl;
  }

  /** Drops every component list from memory; they are read again when next needed. */
  public void dispose()
  {
    // The list becomes empty, so every later lookup is past the list.
    m_compOHsList.removeAllElements();
  }

  /** Drops the in-memory information of the given home indexes. */
  public void disposeHomeInvInfo(int[] indexes)
  {
    for (int i = 0; indexes != null && i < indexes.length; i++)
    {
      // Out of range indexes are ignored. Slots are set to null rather than removed, so every
      // other home keeps its index.
      if (indexes[i] >= 0 && indexes[i] < m_compOHsList.size())
        m_compOHsList.setElementAt(null, indexes[i]);
    }
  }

  /** Returns the vector whose slot i holds the info of home index i. */
  public Vector getCompOHsList()
  {
    return m_compOHsList;
  }

  /**
   * Returns the components of a home; throws ArrayIndexOutOfBoundsException past the list, except
   * in an inventory of no area (the empty one the stage tools check against): nothing to load.
   */
  protected Vector getCompOHListElement(int homeIndex)
  {
    if (m_areaControl == null && homeIndex >= m_compOHsList.size())
      return new Vector();
    OiiiInvHomeInfo oihi = (OiiiInvHomeInfo) m_compOHsList.elementAt(homeIndex);
    // A home whose slot is null gives null. getAllCompsVect turns that into an empty vector.
    return oihi != null ? oihi.getCompsVect() : null;
  }

  /** Returns the info of a home; throws ArrayIndexOutOfBoundsException past the list. */
  protected OiiiInvHomeInfo getCompOHListInfo(int homeIndex)
  {
    return (OiiiInvHomeInfo) m_compOHsList.elementAt(homeIndex);
  }

  /** Stores the info of a home index, growing the list as needed. */
  public void setInvHomeInfo(int homeIndex, OiiiInvHomeInfo oihi)
  {
    // For example, index 3 on a list of size 2 grows it to size 4, with slot 2 null.
    if (m_compOHsList.size() <= homeIndex)
      m_compOHsList.setSize(homeIndex + 1);
    m_compOHsList.setElementAt(oihi, homeIndex);
  }

  private OiiiInvHomeInfo getInfoForUpdate(int homeIndex)
  {
    // Creates an empty info, so the setters also work on a home whose slot is null or past the
    // list.
    OiiiInvHomeInfo oihi = homeIndex < m_compOHsList.size() ? (OiiiInvHomeInfo) m_compOHsList.elementAt(homeIndex) : null;
    if (oihi == null)
    {
      oihi = new OiiiInvHomeInfo(homeIndex, null);
      setInvHomeInfo(homeIndex, oihi);
    }
    return oihi;
  }

  /** Sets the component entries of a home; null frees them so that they are read again. */
  public void setAllCompsVect(int homeIndex, Vector vComps)
  {
    getInfoForUpdate(homeIndex).setCompsVect(vComps);
  }

  public void setAllCompsLibsInfo(int homeIndex, OiiiLibrariesInfo libsInfo)
  {
    getInfoForUpdate(homeIndex).setLibsInfo(libsInfo);
  }

  /** Returns the unknown elements of the home's comps.xml by tag, or null. */
  public Hashtable getCompOHUnknownElementsTable(int homeIndex)
  {
    OiiiInvHomeInfo oihi = getCompOHListInfo(homeIndex);
    return oihi != null ? oihi.getUnknownElementsTable() : null;
  }

  public void setAllCompsUnknownElementsTable(int homeIndex, Hashtable tags)
  {
    getInfoForUpdate(homeIndex).setUnknownElementsTable(tags);
  }

  /** Returns the unknown elements of the home's libs.xml by tag. */
  public Hashtable getCompOHUnknownLibElementsTable(int homeIndex)
  {
    OiiiInvHomeInfo oihi = getCompOHListInfo(homeIndex);
    return oihi != null ? oihi.getUnknownLibElementsTable() : null;
  }

  public void setAllCompsUnknownLibElementsTable(int homeIndex, Hashtable tags)
  {
    getInfoForUpdate(homeIndex).setUnknownLibElementsTable(tags);
  }

  /** Returns the component entries of a home (loading them if the inventory does that), never null. */
  public Vector getAllCompsVect(int homeIndex)
  {
    Vector v = null;
    try
    {
      v = getCompOHListElement(homeIndex);
    }
    catch (ArrayIndexOutOfBoundsException e)
    {
    }
    if (v == null)
    {
      v = new Vector();
      // The empty vector is stored only when the home already has an info object. Otherwise the
      // caller gets a vector the list does not hold.
      if (homeIndex >= 0 && homeIndex < m_compOHsList.size() && m_compOHsList.elementAt(homeIndex) != null)
        setAllCompsVect(homeIndex, v);
    }
    return v;
  }

  /** Returns the entries of a home that are for the given platform. */
  public Vector getAllCompsVect(int homeIndex, int nPlatform)
  {
    Vector vAll = getAllCompsVect(homeIndex);
    Vector v = new Vector();
    for (int i = 0; i < vAll.size(); i++)
    {
      OiiiCompInvEntry e = (OiiiCompInvEntry) vAll.elementAt(i);
      if (e.getCompInstallID().forPlatform(nPlatform))
        v.addElement(e);
    }
    return v;
  }

  /** Enumerates the component entries of a home. */
  public Enumeration getAllComps(int homeIndex)
  {
    return getAllCompsVect(homeIndex).elements();
  }

  /** Enumerates the component entries of a home for the platform. */
  public Enumeration getAllComps(int homeIndex, int nPlatform)
  {
    return getAllCompsVect(homeIndex, nPlatform).elements();
  }

  /** Returns the ids of the top level components of a home. */
  public Vector getTopLevelComps(int homeIndex)
  {
    return topLevelIDs(getAllCompsVect(homeIndex));
  }

  /** Returns the ids of the top level components of a home that are for the given platform. */
  public Vector getTopLevelComps(int homeIndex, int nPlatform)
  {
    return topLevelIDs(getAllCompsVect(homeIndex, nPlatform));
  }

  private static Vector topLevelIDs(Vector vComps)
  {
    Vector v = new Vector();
    for (int i = 0; i < vComps.size(); i++)
    {
      OiiiCompInvEntry e = (OiiiCompInvEntry) vComps.elementAt(i);
      if (e.isTopLevel())
        v.addElement(e.getCompInstallID());
    }
    return v;
  }

  /** Returns the entry with exactly this id in the home, or null. */
  public OiiiCompInvEntry getCompInvEntry(OiiiCompInstallID cid, int homeIndex)
  {
    Vector v = getAllCompsVect(homeIndex);
    for (int i = 0; i < v.size(); i++)
    {
      OiiiCompInvEntry e = (OiiiCompInvEntry) v.elementAt(i);
      if (e.getCompInstallID().equals(cid))
        return e;
    }
    return null;
  }

  /** Returns the entries of the home with the given component name. */
  public Vector getCompInvEntries(String sName, int homeIndex)
  {
    return getCompInvEntries(sName, null, homeIndex);
  }

  /** Returns the entries of the home with the given name and (if not null) version. */
  public Vector getCompInvEntries(String sName, OiiiVersion version, int homeIndex)
  {
    Vector vAll = getAllCompsVect(homeIndex);
    Vector v = new Vector();
    for (int i = 0; i < vAll.size(); i++)
    {
      OiiiCompInvEntry e = (OiiiCompInvEntry) vAll.elementAt(i);
      OiiiCompInstallID id = e.getCompInstallID();
      if (id.getName().equals(sName) && (version == null || id.getVersion().equals(version)))
        v.addElement(e);
    }
    return v;
  }

  /** Returns the first installed entry of the home with the name and a version from minVer to maxVer, or null. */
  public OiiiInstallCompInvEntry findCompInRange(int homeIndex, String sName, OiiiVersion minVer, OiiiVersion maxVer)
  {
    Vector v = getCompInvEntries(sName, homeIndex);
    for (int i = 0; i < v.size(); i++)
    {
      OiiiVersion ver = ((OiiiCompInvEntry) v.elementAt(i)).getCompInstallID().getVersion();
      // Both bounds are inclusive. Entries that are not OiiiInstallCompInvEntry are skipped even
      // when the version fits.
      if (v.elementAt(i) instanceof OiiiInstallCompInvEntry && !ver.earlierThan(minVer) && !ver.laterThan(maxVer))
        return (OiiiInstallCompInvEntry) v.elementAt(i);
    }
    return null;
  }

  /** Returns the entries of home 0 with the name and version of cid, for any platform. */
  public Vector getCompInvEntries(OiiiCompInstallID cid)
  {
    // Looks only in home 0.
    Vector vAll = getAllCompsVect(0);
    Vector v = new Vector();
    for (int i = 0; i < vAll.size(); i++)
    {
      OiiiCompInvEntry e = (OiiiCompInvEntry) vAll.elementAt(i);
      if (e.getCompInstallID().equalsNoPlat(cid, 0))
        v.addElement(e);
    }
    return v;
  }

  /** Returns the first entry of the home that can stand in for cid on the current platform. */
  public OiiiCompInvEntry getCompatCompEntry(OiiiCompInstallID cid, int homeIndex)
  {
    return getCompatCompEntry(cid, homeIndex, OiixPlatform.getCurrentPlatform(), false);
  }

  /** Returns the first entry of the home that can stand in for cid on the platform. */
  public OiiiCompInvEntry getCompatCompEntry(OiiiCompInstallID cid, int homeIndex, int nPlatform)
  {
    return getCompatCompEntry(cid, homeIndex, nPlatform, false);
  }

  /** Returns the first entry of the home compatible with cid and for the platform; the build part of versions is skipped if bIgnoreBuild. */
  public OiiiCompInvEntry getCompatCompEntry(OiiiCompInstallID cid, int homeIndex, int nPlatform, boolean bIgnoreBuild)
  {
    Vector v = getAllCompsVect(homeIndex);
    for (int i = 0; i < v.size(); i++)
    {
      OiiiCompInvEntry e = (OiiiCompInvEntry) v.elementAt(i);
      OiiiCompInstallID id = e.getCompInstallID();
      // The first match in list order wins.
      if (id.isCompatible(cid, bIgnoreBuild) && id.forPlatform(nPlatform))
        return e;
    }
    return null;
  }

  /** Returns every entry of the home that can stand in for cid. */
  public Vector getCompatCompEntries2(OiiiCompInstallID cid, int homeIndex)
  {
    Vector vAll = getAllCompsVect(homeIndex);
    Vector v = new Vector();
    for (int i = 0; i < vAll.size(); i++)
    {
      OiiiCompInvEntry e = (OiiiCompInvEntry) vAll.elementAt(i);
      if (e.getCompInstallID().isCompatible(cid))
        v.addElement(e);
    }
    return v;
  }

  /** Returns the entries of the home that cid can replace on the platform. */
  public Vector getReplaceCompEntries(OiiiCompInstallID cid, int homeIndex, int nPlatform)
  {
    Vector vAll = getAllCompsVect(homeIndex);
    Vector v = new Vector();
    for (int i = 0; i < vAll.size(); i++)
    {
      OiiiCompInvEntry e = (OiiiCompInvEntry) vAll.elementAt(i);
      if (cid.canReplace(e.getCompInstallID(), nPlatform))
        v.addElement(e);
    }
    return v;
  }

  /** Looks in every home, in index order, for an entry that cid can replace or that is compatible with it. */
  public OiiiCompIdOhPair getCompatCompInvEntryInAnyHome(OiiiCompInstallID cid, int nPlatform)
  {
    for (int oh = 0; oh < m_compOHsList.size(); oh++)
    {
      Vector v = getReplaceCompEntries(cid, oh, nPlatform);
      // Within a home, replaceable entries win over entries that are only compatible. The lowest
      // home index with either wins.
      if (v.size() == 0)
        v = getCompatCompEntries2(cid, oh);
      if (v.size() > 0)
        return new OiiiCompIdOhPair(((OiiiCompInvEntry) v.elementAt(0)).getCompInstallID(), oh);
    }
    return null;
  }

  /** Returns the dependees (OiiiCompIdOhPair) of the entry with this id, or an empty vector. */
  public Vector getCurrentEntryDeps(OiiiCompInstallID cid, int homeIndex)
  {
    OiiiCompInvEntry e = getCompInvEntry(cid, homeIndex);
    Vector v = e != null ? e.getDependees() : null;
    return v != null ? v : new Vector();
  }

  /** Adds an entry to a home, replacing an entry with the same id; the home is marked changed. */
  public void addCompInvEntry(OiiiCompInvEntry entry, int homeIndex)
  {
    Vector v = getAllCompsVect(homeIndex);
    OiiiCompInvEntry old = getCompInvEntry(entry.getCompInstallID(), homeIndex);
    if (old != null)
      v.setElementAt(entry, v.indexOf(old));
    else
      v.addElement(entry);
    // Stores v, since getAllCompsVect may have handed back a vector the list did not hold.
    setAllCompsVect(homeIndex, v);
    markHomeDirty(homeIndex);
  }

  /** Removes the entry with this id from the home and returns it (null if absent). */
  public OiiiCompInvEntry removeCompInvEntry(OiiiCompInstallID cid, int homeIndex)
  {
    OiiiCompInvEntry e = getCompInvEntry(cid, homeIndex);
    if (e != null)
    {
      // The entry was found, so this is the vector the list holds and the removal sticks.
      getAllCompsVect(homeIndex).removeElement(e);
      markHomeDirty(homeIndex);
    }
    return e;
  }

  private void markHomeDirty(int homeIndex)
  {
    // Home 0 is never marked. Only an install inventory tracks changed homes.
    if (homeIndex != 0 && this instanceof OiiiInstallInventory)
    {
      OiiiOracleHomeInfo ohi = ((OiiiInstallInventory) this).getHomeInfo(homeIndex);
      if (ohi != null)
        ohi.setDirty(true);
    }
  }

  /**
   * Returns the first library of vLibs compatible with lid whose required installer version is
   * not later than instVer (any, if instVer is null).
   */
  public static OiiiLibInvEntry getCompatibleLibEntry(Vector vLibs, OiiiLibraryID lid, OiiiVersion instVer)
  {
    int nSize = vLibs != null ? vLibs.size() : 0;
    for (int i = 0; i < nSize; i++)
    {
      OiiiLibInvEntry e = (OiiiLibInvEntry) vLibs.elementAt(i);
      OiiiLibraryID id = e.getLibraryID();
      // A library with no required installer version matches any instVer.
      if (id.isCompatible(lid) && (instVer == null || id.getInstVer() == null || !id.getInstVer().laterThan(instVer)))
        return e;
    }
    return null;
  }

  /** Returns a vector holding the current platform id. */
  public static Vector getCurPlatVect()
  {
    Vector v = new Vector();
    v.addElement(Integer.valueOf(OiixPlatform.getCurrentPlatform()));
    return v;
  }
}
