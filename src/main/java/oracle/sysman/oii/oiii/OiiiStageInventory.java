/*
 * Reads, looks up and writes the inventory of a stage. readXML parses products.xml, or a home's
 * comps.xml that homeToStage first rewrites in its DOM into the products.xml form, and turns each
 * element into an OiiiStageCompInvEntry or a library entry. The components live in the list of
 * home index 0 and the libraries in that home's libraries info. The lookups walk that list in
 * order and take the first match. writeXML writes the same attributes that readComp reads, so an
 * inventory written and read again keeps its fields. setStageRoot passes the stage directory on to
 * every stage entry, which needs it to open its jar and resources in the stage.
 */
package oracle.sysman.oii.oiii;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import oracle.sysman.oii.oiix.OiixLanguage;
import oracle.sysman.oii.oiix.OiixPathOps;
import oracle.sysman.oii.oiix.OiixPlatform;

/**
 * The inventory of a stage: the staged components (home index 0) and libraries, as listed in
 * the stage's products.xml. The file has a PRD_LIST root holding a COMP_LIST of COMP, PATCH and
 * PATCHSET elements and a LIB_LIST of LIB elements; ids, locations and stage information are
 * attributes (see writeXML).
 */
public class OiiiStageInventory extends OiiiAreaInventory
{
  static final long serialVersionUID = 1L;

  /** Optional properties file of a stage naming its special files (SHPropsXML, OUIConfigVarXML). */
  public static final String INV_DETAILS_FILE = "invDetails.properties";
  /**
   * Attribute names used only here: writeComp writes them, readComp reads them, and homeToStage
   * sets TL and HOME_TYPE when it converts a home's comps.xml.
   */
  private static final String TOP_LEVEL = "TL";
  private static final String HOME_TYPE = "HOME_TYPE";
  private static final String ARCHIVED_PLATS = "ARCH_PLATS";
  private static final String NO_PREREQ = "NO_PREREQ";

  /**
   * Read from the ORDERED attribute of the root element and written back there by writeXML.
   */
  private boolean m_bCompsOrdered;
  /**
   * Transient, so a deserialized inventory has null here until setStageRoot is called;
   * OiiiStageInvLoader calls it with the directory of the inventory file.
   */
  private transient String m_sStageRoot;
  /**
   * Transient and only set through setSHPropObj; nothing in this file reads it from the stage.
   */
  private transient OiiiShipHomeInfo m_shipHomeInfo;

  /** Creates an empty stage inventory. */
  public OiiiStageInventory()
  {
    // Home index 0 gets an empty component list and libraries info, so the lookups below have a
    // list to walk on a new inventory.
    setAllCompsVect(0, new Vector());
    setAllCompsLibsInfo(0, new OiiiLibrariesInfo());
  }

  /** Directory of the stage (holding products.xml), or null if not read from a stage. */
  public String getStageRoot()
  {
    return m_sStageRoot;
  }

  /**
   * Entries that are not OiiiStageCompInvEntry are skipped. A stage entry without a root cannot
   * load properties, sizes or resources from the stage and returns null for them.
   */
  public void setStageRoot(String sRoot)
  {
    m_sStageRoot = sRoot;
    Vector v = getAllCompsVect(0);
    for (int i = 0; i < v.size(); i++)
    {
      if (v.elementAt(i) instanceof OiiiStageCompInvEntry)
        ((OiiiStageCompInvEntry) v.elementAt(i)).setStageRoot(sRoot);
    }
  }

  public boolean getCompsOrdered()
  {
    return m_bCompsOrdered;
  }

  /** Records whether the component list is in install order. */
  public void setCompsOrdered(boolean b)
  {
    m_bCompsOrdered = b;
  }

  /**
   * Platforms are not compared here; bIgnoreBuild is passed to the version comparison, and names
   * must be equal exactly.
   */
  private static boolean nameAndVersion(OiiiCompInstallID a, OiiiCompInstallID b, boolean bIgnoreBuild)
  {
    return a.getName().equals(b.getName()) && a.getVersion().equals(b.getVersion(), bIgnoreBuild);
  }

  /**
   * The staged entry for cid: the one with an equal id, else one with the same name and version
   * staged for a platform of cid.
   */
  public OiiiStageCompInvEntry getStageCompInvEntry(OiiiCompInstallID cid)
  {
    // An entry with an equal id in home 0 wins. Only when there is none are name, version and
    // platforms compared, the build part included.
    OiiiCompInvEntry e = getCompInvEntry(cid, 0);
    if (e == null)
      e = getStageCompInvEntry(cid, cid.getPlatforms());
    return (OiiiStageCompInvEntry) e;
  }

  /** The staged entry with the name and version of cid staged for one of vPlats (any, if empty). */
  public OiiiStageCompInvEntry getStageCompInvEntry(OiiiCompInstallID cid, Vector vPlats)
  {
    Vector v = getAllCompsVect(0);
    for (int i = 0; i < v.size(); i++)
    {
      OiiiStageCompInvEntry e = (OiiiStageCompInvEntry) v.elementAt(i);
      OiiiCompInstallID id = e.getCompInstallID();
      // The first entry in list order that matches is returned, so for duplicates the earlier one
      // wins.
      if (nameAndVersion(id, cid, false) && platsMatch(id, vPlats))
        return e;
    }
    return null;
  }

  private static boolean platsMatch(OiiiCompInstallID id, Vector vPlats)
  {
    // No platforms asked for, or an entry staged for no platform, matches anything; otherwise one
    // platform accepted by forPlatform is enough.
    if (vPlats == null || vPlats.size() == 0 || id.getPlatforms().size() == 0)
      return true;
    for (int i = 0; i < vPlats.size(); i++)
    {
      if (id.forPlatform(((Integer) vPlats.elementAt(i)).intValue()))
        return true;
    }
    return false;
  }

  /** The staged entry of a patch, the build part of versions skipped if bIgnoreBuild. */
  public OiiiStageCompInvEntry getStageCompInvEntry(OiiiPatchInstallID pid, boolean bIgnoreBuild)
  {
    Vector v = getAllCompsVect(0);
    for (int i = 0; i < v.size(); i++)
    {
      OiiiStageCompInvEntry e = (OiiiStageCompInvEntry) v.elementAt(i);
      OiiiCompInstallID id = e.getCompInstallID();
      // The component type must also be equal, so a plain component with the patch's name and
      // version is never returned.
      if (id.getCompType() == pid.getCompType() && nameAndVersion(id, pid, bIgnoreBuild) && platsMatch(id, pid.getPlatforms()))
        return e;
    }
    return null;
  }

  /** Same as getStageCompInvEntry(cid). */
  public OiiiCompInvEntry getCompInvEntry(OiiiCompInstallID cid)
  {
    return getStageCompInvEntry(cid);
  }

  /** Same as getStageCompInvEntry(cid, vPlats); the stage has only home index 0. */
  public OiiiCompInvEntry getCompInvEntry(OiiiCompInstallID cid, int homeIndex, Vector vPlats)
  {
    return getStageCompInvEntry(cid, vPlats);
  }

  /**
   * Like getCompatCompEntry(cid, homeIndex, nPlatform, bIgnoreBuild); with bAnyPlatform an entry
   * staged for another platform is also taken when none is staged for nPlatform.
   */
  public OiiiCompInvEntry getCompatCompEntry(OiiiCompInstallID cid, int homeIndex, int nPlatform, boolean bIgnoreBuild,
                                             boolean bAnyPlatform)
  {
    // The fallback walks the list of homeIndex and takes the first entry whose id isCompatible
    // with cid, whatever its platform.
    OiiiCompInvEntry e = getCompatCompEntry(cid, homeIndex, nPlatform, bIgnoreBuild);
    if (e != null || !bAnyPlatform)
      return e;
    Vector v = getAllCompsVect(homeIndex);
    for (int i = 0; i < v.size(); i++)
    {
      OiiiCompInvEntry c = (OiiiCompInvEntry) v.elementAt(i);
      if (c.getCompInstallID().isCompatible(cid, bIgnoreBuild))
        return c;
    }
    return null;
  }

  /** The staged patches (type 2) for a platform. */
  public Vector getAllPatches(int nPlatform)
  {
    // Only the components staged for nPlatform are looked at; type 2 is the type writeComp writes
    // as a PATCH element.
    Vector vAll = getAllCompsVect(0, nPlatform);
    Vector v = new Vector();
    for (int i = 0; i < vAll.size(); i++)
    {
      OiiiCompInvEntry e = (OiiiCompInvEntry) vAll.elementAt(i);
      if (e.getCompInstallID().getCompType() == 2)
        v.addElement(e);
    }
    return v;
  }

  /** Number of disks the stage spans. */
  public int getDiskCount()
  {
    return OiiiTargetAreaControl.getTotalDisks(this);
  }

  /**
   * Creates the libraries info of home 0 when it is missing, so the library methods below never
   * work on null.
   */
  private OiiiLibrariesInfo libs()
  {
    OiiiInvHomeInfo oihi = getCompOHListInfo(0);
    if (oihi.getLibsInfo() == null)
      setAllCompsLibsInfo(0, new OiiiLibrariesInfo());
    return oihi.getLibsInfo();
  }

  /** The staged libraries of a type (OiiiLibType). */
  public Vector getAllLibsVect(int nType)
  {
    return libs().getLibrariesOfType(nType);
  }

  public void addLibInvEntry(OiiiLibInvEntry e, int nType)
  {
    libs().addLibInvEntry(e, nType);
  }

  /** Removes the library with this id from the libraries of the type. */
  public void removeLibInvEntry(OiiiLibraryID lid, int nType)
  {
    // The entry found is removed by identity from the type's list; nothing happens when no such
    // library is staged.
    OiiiLibInvEntry e = libs().getLibInvEntry(lid, nType);
    if (e != null)
      getAllLibsVect(nType).removeElement(e);
  }

  /** A staged library compatible with lid usable by installer version instVer, or null. */
  public OiiiLibInvEntry getCompatLibEntry(OiiiLibraryID lid, int nType, OiiiVersion instVer)
  {
    return getCompatibleLibEntry(getAllLibsVect(nType), lid, instVer);
  }

  /** Drops the components not staged for the current platform, to save memory. */
  public void optimize()
  {
    // The list of home 0 is replaced by the platform's list. Lookups for other platforms find
    // nothing afterwards, and a later writeXML writes only these components.
    Vector v = getAllCompsVect(0, OiixPlatform.getCurrentPlatform());
    setAllCompsVect(0, v);
  }

  /** Location of the stage's shiphome properties file, or null when the stage root is unknown. */
  public String getSHPropLoc()
  {
    // invDetails.properties is read on each call, and its SHPropsXML entry names the file,
    // shiphomeproperties.xml when the entry or the file is missing.
    if (m_sStageRoot == null)
      return null;
    String sName = readInvDetailsProps(m_sStageRoot).getProperty("SHPropsXML", "shiphomeproperties.xml");
    return OiixPathOps.concatPath(m_sStageRoot, sName);
  }

  public OiiiShipHomeInfo getSHPropObj()
  {
    return m_shipHomeInfo;
  }

  public void setSHPropObj(OiiiShipHomeInfo info)
  {
    m_shipHomeInfo = info;
  }

  /**
   * Reads the stage's invDetails.properties, which names its special files; empty properties
   * when the stage has none.
   */
  public static Properties readInvDetailsProps(String sStageRoot)
  {
    // A stage root in native or standard form is accepted, since it is put in standard form before
    // the file name is added.
    Properties p = new Properties();
    File f = new File(OiixPathOps.getNativeForm(OiixPathOps.concatPath(OiixPathOps.getStandardForm(sStageRoot), INV_DETAILS_FILE)));
    if (f.isFile())
    {
      try
      {
        InputStream in = new FileInputStream(f);
        try
        {
          // A read error is swallowed, keeping whatever entries were loaded before it.
          p.load(in);
        }
        finally
        {
          in.close();
        }
      }
      catch (IOException e)
      {
      }
    }
    return p;
  }

  /* ---------------- products.xml ---------------- */

  private static String attr(Element e, String sName)
  {
    // Absent attributes give null rather than the DOM's empty string, which the callers use to
    // tell an optional attribute from one that is set.
    return e.hasAttribute(sName) ? e.getAttribute(sName) : null;
  }

  private static Vector plats(String s)
  {
    Vector v = new Vector();
    // "46, 226" gives [46, 226]; null gives an empty vector. A token that is not a number throws
    // NumberFormatException, which readXML does not wrap.
    for (StringTokenizer st = new StringTokenizer(s == null ? "" : s, ","); st.hasMoreTokens();)
      v.addElement(Integer.valueOf(st.nextToken().trim()));
    return v;
  }

  private static Vector strings(String s)
  {
    Vector v = new Vector();
    // Tokens are trimmed; StringTokenizer drops empty tokens, so "a,,b" gives [a, b].
    for (StringTokenizer st = new StringTokenizer(s == null ? "" : s, ","); st.hasMoreTokens();)
      v.addElement(st.nextToken().trim());
    return v;
  }

  private static String join(Vector v)
  {
    // The inverse of plats and strings: each element's toString, joined by commas. Null or empty
    // gives "", so set still writes the attribute.
    StringBuffer sb = new StringBuffer();
    for (int i = 0; v != null && i < v.size(); i++)
      sb.append(i > 0 ? "," : "").append(v.elementAt(i));
    return sb.toString();
  }

  private static OiiiVersion ver(String s)
  {
    return (s == null) ? null : new OiiiVersion(s);
  }

  private static int releaseLevel(String s)
  {
    // A missing level is 0. A name is matched without case to its place in the list, so "Beta"
    // gives 1; anything else, such as the "3" that writeComp writes, is parsed as a number.
    if (s == null)
      return 0;
    String[] names = { OiiiConstants.RELEASE_LEVEL_PRODUCTION, OiiiConstants.RELEASE_LEVEL_BETA,
        OiiiConstants.RELEASE_LEVEL_ALPHA, OiiiConstants.RELEASE_LEVEL_DEVELOPMENT };
    for (int i = 0; i < names.length; i++)
    {
      if (names[i].equalsIgnoreCase(s))
        return i;
    }
    return Integer.parseInt(s);
  }

  /**
   * Reads the products.xml at sFile; the entries get the file's directory as their stage root.
   * Ids are shared through the id pools.
   */
  public static OiiiStageInventory readXML(String sFile) throws IOException
  {
    Document doc;
    try
    {
      doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File(OiixPathOps.getNativeForm(sFile)));
    }
    catch (IOException e)
    {
      // An IOException is passed on unchanged; only parser and configuration errors are wrapped.
      throw e;
    }
    catch (Exception e)
    {
      throw new IOException("Cannot read stage inventory " + sFile + ": " + e.getMessage(), e);
    }
    OiiiStageInventory inv = new OiiiStageInventory();
    Element root = doc.getDocumentElement();
    // Runs before the lists are read, so a converted home file, including the LIB_LIST it appends,
    // is read like a products.xml. A file without a TL_LIST is left as it is.
    homeToStage(root, sFile);
    inv.m_bCompsOrdered = OiiiConstants.TRUE.equals(attr(root, OiiiConstants.ORDERED));
    Vector vComps = new Vector();
    NodeList nl = root.getChildNodes();
    // Each element child of the root is a list whose tag decides how its items are read; lists
    // with other tags are skipped.
    for (int i = 0; i < nl.getLength(); i++)
    {
      if (!(nl.item(i) instanceof Element))
        continue;
      Element list = (Element) nl.item(i);
      NodeList items = list.getChildNodes();
      for (int j = 0; j < items.getLength(); j++)
      {
        if (!(items.item(j) instanceof Element))
          continue;
        Element e = (Element) items.item(j);
        if (list.getTagName().equals(OiiiConstants.COMPONENT_LIST))
          vComps.addElement(readComp(e));
        else if (list.getTagName().equals(OiiiConstants.LIBRARY_LIST))
        {
          // The library's TYPE attribute is needed, since parsing a missing one throws
          // NumberFormatException.
          OiiiLibraryID lid = OiiiLibraryIDPool.getInstance().getPooledID(new OiiiLibraryID(attr(e, OiiiConstants.NAME),
              ver(attr(e, OiiiConstants.VERSION)), plats(attr(e, OiiiConstants.PLAT)), ver(attr(e, OiiiConstants.INST_VER))));
          inv.addLibInvEntry(new OiiiLibInvEntry(lid, attr(e, OiiiConstants.LOCATION_IN_INVENTORY)),
              Integer.parseInt(attr(e, OiiiConstants.TYPE)));
        }
      }
    }
    // Replaces the empty list the constructor set with the components in file order.
    inv.setAllCompsVect(0, vComps);
    // stageDir gives the file's folder, and for a ContentsXML/comps.xml the folder above it.
    inv.setStageRoot(OiiiStageAreaControl.stageDir(sFile));
    return inv;
  }

  /**
   * Puts a home's comps.xml (a TL_LIST and a COMP_LIST; the libraries in libs.xml beside it) into
   * the stage form. The saved stage of a home has its component jars in Scripts and its libraries
   * under the home's inventory folder, the stage root (see OiiiStageAreaControl.stageDir).
   */
  private static void homeToStage(Element root, String sFile) throws IOException
  {
    // Top-level components are keyed "name:version", so oracle.server 10.2.0.1.0 gives
    // "oracle.server:10.2.0.1.0".
    Vector vTL = new Vector();
    Vector vLists = OiiiInstallXMLReader.children(root);
    for (int i = 0; i < vLists.size(); i++)
    {
      Element list = (Element) vLists.elementAt(i);
      if (list.getTagName().equals(OiiiConstants.TOP_LEVEL_LIST))
        for (Object o : OiiiInstallXMLReader.children(list))
          vTL.addElement(((Element) o).getAttribute(OiiiConstants.NAME) + ":" + ((Element) o).getAttribute(OiiiConstants.VERSION));
    }
    if (vTL.isEmpty())
      return;
    for (int i = 0; i < vLists.size(); i++)
    {
      Element list = (Element) vLists.elementAt(i);
      if (!list.getTagName().equals(OiiiConstants.COMPONENT_LIST))
        continue;
      for (Object o : OiiiInstallXMLReader.children(list))
      {
        Element e = (Element) o;
        // A component whose key is in the TL_LIST gets TL="true", which readComp turns into
        // setTopLevel(true).
        if (vTL.contains(e.getAttribute(OiiiConstants.NAME) + ":" + e.getAttribute(OiiiConstants.VERSION)))
          e.setAttribute(TOP_LEVEL, OiiiConstants.TRUE);
        // readComp reads only attributes, so EXT_NAME and DESCRIPTION child elements are copied
        // into attributes of the same name.
        for (Object c : OiiiInstallXMLReader.children(e))
          if (((Element) c).getTagName().equals(OiiiConstants.EXT_NAME) || ((Element) c).getTagName().equals(OiiiConstants.DESCRIPTION))
            e.setAttribute(((Element) c).getTagName(), ((Element) c).getTextContent());
        // Every component's definition jar is looked for in the Scripts folder under the stage
        // root.
        e.setAttribute(OiiiConstants.INSTALL_DEFN_LOC, OiiiCompositeAreaControl.SCRIPTS_DIR);
        // The home file's jar and home type attributes are copied under the names readComp reads.
        if (e.hasAttribute(OiiiInstallXMLReader.JAR))
          e.setAttribute(OiiiConstants.JAR_NAME, e.getAttribute(OiiiInstallXMLReader.JAR));
        if (e.hasAttribute(OiiiInstallXMLReader.ID_HOME_TYPE))
          e.setAttribute(HOME_TYPE, e.getAttribute(OiiiInstallXMLReader.ID_HOME_TYPE));
      }
    }
    // A home without libs.xml beside its comps.xml gets no LIB_LIST and so no libraries.
    File libs = new File(new File(OiixPathOps.getNativeForm(sFile)).getParentFile(), "libs.xml");
    if (!libs.exists())
      return;
    try
    {
      Element libRoot = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(libs).getDocumentElement();
      // The list is appended to the root, where readXML's later walk over the root's children
      // reads it.
      Element stageLibs = root.getOwnerDocument().createElement(OiiiConstants.LIBRARY_LIST);
      root.appendChild(stageLibs);
      for (Object list : OiiiInstallXMLReader.children(libRoot))
      {
        // The library type is the position of the list's tag in LIB_LISTS, and it is written into
        // each library's TYPE attribute.
        int nType = java.util.Arrays.asList(OiiiInstallXMLReader.LIB_LISTS).indexOf(((Element) list).getTagName());
        for (Object lib : OiiiInstallXMLReader.children((Element) list))
        {
          // Nodes of libs.xml belong to another document, so they are imported deeply before they
          // are appended.
          Element e = (Element) root.getOwnerDocument().importNode((Element) lib, true);
          e.setAttribute(OiiiConstants.TYPE, Integer.toString(nType));
          stageLibs.appendChild(e);
        }
      }
    }
    catch (Exception e)
    {
      // Parse failures of libs.xml surface as an IOException naming that file.
      throw new IOException("Cannot read " + libs + ": " + e.getMessage(), e);
    }
  }

  private static OiiiStageCompInvEntry readComp(Element e)
  {
    String sTag = e.getTagName();
    String sName = attr(e, OiiiConstants.NAME);
    OiiiVersion version = ver(attr(e, OiiiConstants.VERSION));
    Vector vPlats = plats(attr(e, OiiiConstants.PLAT));
    String sHomeType = attr(e, HOME_TYPE);
    // A component without HOME_TYPE gets home type 2.
    int nHomeType = (sHomeType == null) ? 2 : Integer.parseInt(sHomeType);
    int nRelease = releaseLevel(attr(e, OiiiConstants.RELEASE_LEVEL));
    String sExtName = attr(e, OiiiConstants.EXT_NAME);
    String sLoc = attr(e, OiiiConstants.LOCATION_IN_INVENTORY);
    OiiiStageCompInvEntry entry;
    // A patch id wraps a base component id built from BASE_VERSION, while the patch id itself
    // carries VERSION.
    if (sTag.equals(OiiiConstants.PATCH))
    {
      OiiiCompInstallID base = new OiiiCompInstallID(sName, ver(attr(e, OiiiConstants.BASE_VERSION)), vPlats,
          ver(attr(e, OiiiConstants.BASE_VERSION)), 1, nHomeType, nRelease, false);
      OiiiPatchInstallID pid = new OiiiPatchInstallID(base, version, vPlats, true);
      // The pooled id is cast back to a patch id for OiiiStagePatchInvEntry.
      entry = new OiiiStagePatchInvEntry((OiiiPatchInstallID) OiiiCompIDPool.getInstance().getPooledID(pid), sExtName, sLoc);
    }
    else
    {
      OiiiCompInstallID id;
      // PATCHSET elements get a patch set id; every other tag is read as a plain component, with
      // REPLACE_VERSION as its replace version.
      if (sTag.equals(OiiiConstants.PATCHSET))
        id = new OiiiPatchSetInstallID(sName, version, vPlats, true);
      else
        id = new OiiiCompInstallID(sName, version, vPlats, ver(attr(e, OiiiConstants.REPLACE_VERSION)), 1, nHomeType,
            nRelease, true);
      entry = new OiiiStageCompInvEntry(OiiiCompIDPool.getInstance().getPooledID(id), sExtName, sLoc);
    }
    // Only the literal TRUE value sets this flag, and the same holds for MERGED and NO_PREREQ
    // below.
    entry.setTopLevel(OiiiConstants.TRUE.equals(attr(e, TOP_LEVEL)));
    entry.setDescription(attr(e, OiiiConstants.DESCRIPTION));
    entry.setDescResourceId(attr(e, OiiiConstants.DESCRIPTIONID));
    entry.setLanguages(OiixLanguage.getLangsVector((String[]) strings(attr(e, OiiiConstants.LANGUAGES)).toArray(new String[0])));
    entry.setInstallDefnLoc(attr(e, OiiiConstants.INSTALL_DEFN_LOC));
    entry.setJarName(attr(e, OiiiConstants.JAR_NAME));
    // Without DISK_NO the entry keeps its default disk 1.
    if (attr(e, OiiiConstants.DISK_NO) != null)
      entry.setDiskNumber(Integer.parseInt(attr(e, OiiiConstants.DISK_NO)));
    entry.setInstallerVersion(ver(attr(e, OiiiConstants.INSTALLER_VERSION)));
    entry.setStageVersion(ver(attr(e, OiiiConstants.OSP_VER)));
    // Without INST_VER the array stays null, and getInstallerVersion then falls back to the
    // recorded installer version.
    if (attr(e, OiiiConstants.INST_VER) != null)
    {
      Vector v = strings(attr(e, OiiiConstants.INST_VER));
      OiiiVersion[] a = new OiiiVersion[v.size()];
      for (int i = 0; i < a.length; i++)
        a[i] = new OiiiVersion((String) v.elementAt(i));
      entry.setInstVersionsArray(a);
    }
    entry.setMerged(OiiiConstants.TRUE.equals(attr(e, OiiiConstants.MERGED)));
    entry.setMergedVersion(ver(attr(e, OiiiConstants.MERGED_VERSION)));
    // Unlike the other flags, defaultify is on unless the attribute is literally FALSE, matching
    // writeComp, which writes it only when it is off.
    entry.setDefaultify(!OiiiConstants.FALSE.equals(attr(e, OiiiConstants.DEFAULTIFY)));
    entry.setNoPreReq(OiiiConstants.TRUE.equals(attr(e, NO_PREREQ)));
    // Archive info is set only when ARCH_PLATS is present, so the entry's archive info stays null
    // otherwise.
    if (attr(e, ARCHIVED_PLATS) != null)
      entry.setStageArchiveInfo(new OiiiStageArchiveInfo(plats(attr(e, ARCHIVED_PLATS))));
    return entry;
  }

  private static void set(Element e, String sName, Object value)
  {
    // Null values are left out, so a field that is null when written comes back as null from attr
    // when read.
    if (value != null)
      e.setAttribute(sName, value.toString());
  }

  /** Writes this inventory as a products.xml file at sFile. */
  public void writeXML(String sFile) throws IOException
  {
    try
    {
      Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
      Element root = doc.createElement(OiiiConstants.PRODUCT_LIST);
      // The root records whether the component list is in install order, read back into
      // m_bCompsOrdered by readXML.
      root.setAttribute(OiiiConstants.XML_FORMAT_VERSION, "1.0");
      root.setAttribute(OiiiConstants.ORDERED, m_bCompsOrdered ? OiiiConstants.TRUE : OiiiConstants.FALSE);
      doc.appendChild(root);
      Element comps = doc.createElement(OiiiConstants.COMPONENT_LIST);
      root.appendChild(comps);
      Vector v = getAllCompsVect(0);
      for (int i = 0; i < v.size(); i++)
        comps.appendChild(writeComp(doc, (OiiiCompInvEntry) v.elementAt(i)));
      Element libList = doc.createElement(OiiiConstants.LIBRARY_LIST);
      root.appendChild(libList);
      // Library types are written from ACTION to DIALOG in turn, each element's TYPE recording its
      // type for readXML.
      for (int t = OiiiLibType.ACTION; t <= OiiiLibType.DIALOG; t++)
      {
        Vector vLibs = getAllLibsVect(t);
        for (int i = 0; vLibs != null && i < vLibs.size(); i++)
        {
          OiiiLibInvEntry le = (OiiiLibInvEntry) vLibs.elementAt(i);
          OiiiLibraryID lid = le.getLibraryID();
          Element e = doc.createElement(OiiiConstants.LIBRARY);
          set(e, OiiiConstants.TYPE, Integer.toString(t));
          set(e, OiiiConstants.NAME, lid.getName());
          set(e, OiiiConstants.VERSION, lid.getVersion());
          set(e, OiiiConstants.PLAT, join(lid.getPlatforms()));
          set(e, OiiiConstants.INST_VER, lid.getInstVer());
          set(e, OiiiConstants.LOCATION_IN_INVENTORY, le.getLocation());
          libList.appendChild(e);
        }
      }
      File f = new File(OiixPathOps.getNativeForm(sFile));
      // Missing parent folders are created so a new stage location can be written.
      if (f.getParentFile() != null)
        f.getParentFile().mkdirs();
      Transformer tr = TransformerFactory.newInstance().newTransformer();
      tr.setOutputProperty(OutputKeys.INDENT, "yes");
      tr.transform(new DOMSource(doc), new StreamResult(f));
    }
    catch (Exception e)
    {
      // An IOException is passed on unchanged; parser and transformer errors are wrapped with the
      // file name.
      throw (e instanceof IOException) ? (IOException) e : new IOException("Cannot write stage inventory " + sFile + ": " + e.getMessage(), e);
    }
  }

  private static Element writeComp(Document doc, OiiiCompInvEntry ce)
  {
    OiiiCompInstallID id = ce.getCompInstallID();
    // Type 2 is written as PATCH and type 4 as PATCHSET, the tags readComp maps back to a patch id
    // and a patch set id; all other types become plain components.
    String sTag = (id.getCompType() == 2) ? OiiiConstants.PATCH : (id.getCompType() == 4) ? OiiiConstants.PATCHSET : OiiiConstants.COMPONENT;
    Element e = doc.createElement(sTag);
    set(e, OiiiConstants.NAME, id.getName());
    set(e, OiiiConstants.VERSION, id.getVersion());
    // A patch stores its base component's version as BASE_VERSION, which readComp uses to rebuild
    // the base id.
    if (id instanceof OiiiPatchInstallID)
      set(e, OiiiConstants.BASE_VERSION, ((OiiiPatchInstallID) id).getCompInstallID().getVersion());
    else
      set(e, OiiiConstants.REPLACE_VERSION, id.getReplaceVersion());
    set(e, OiiiConstants.PLAT, join(id.getPlatforms()));
    set(e, HOME_TYPE, Integer.toString(id.getHomeType()));
    set(e, OiiiConstants.RELEASE_LEVEL, Integer.toString(id.getReleaseLevel()));
    // TL and NO_PREREQ are written only when set, since readComp treats a missing attribute as
    // false.
    if (ce.isTopLevel())
      set(e, TOP_LEVEL, OiiiConstants.TRUE);
    set(e, OiiiConstants.EXT_NAME, ce.m_sName);
    set(e, OiiiConstants.DESCRIPTION, ce.getDescription());
    set(e, OiiiConstants.DESCRIPTIONID, ce.getDescResourceId());
    set(e, OiiiConstants.LANGUAGES, join(ce.getLanguages()));
    set(e, OiiiConstants.LOCATION_IN_INVENTORY, ce.getLocation());
    set(e, OiiiConstants.JAR_NAME, ce.getJarName());
    set(e, OiiiConstants.INSTALLER_VERSION, ce.getInstallerVersion());
    if (ce.isNoPreReq())
      set(e, NO_PREREQ, OiiiConstants.TRUE);
    // Stage-only fields are written only for stage entries, and DISK_NO is always written for
    // them.
    if (ce instanceof OiiiStageCompInvEntry)
    {
      OiiiStageCompInvEntry se = (OiiiStageCompInvEntry) ce;
      set(e, OiiiConstants.INSTALL_DEFN_LOC, se.getInstallDefnLoc());
      set(e, OiiiConstants.DISK_NO, Integer.toString(se.getDiskNumber()));
      set(e, OiiiConstants.OSP_VER, se.getStageVersion());
      OiiiVersion[] a = se.getInstVersionsArray();
      if (a != null)
      {
        Vector v = new Vector();
        for (int i = 0; i < a.length; i++)
          v.addElement(a[i]);
        set(e, OiiiConstants.INST_VER, join(v));
      }
      if (se.isMerged())
        set(e, OiiiConstants.MERGED, OiiiConstants.TRUE);
      set(e, OiiiConstants.MERGED_VERSION, se.getMergedVersion());
      // DEFAULTIFY is written only when it is off, since readComp treats a missing attribute as
      // on.
      if (!se.canDefaultify())
        set(e, OiiiConstants.DEFAULTIFY, OiiiConstants.FALSE);
      if (se.getStageArchiveInfo() != null)
        set(e, ARCHIVED_PLATS, join(se.getStageArchiveInfo().getArchivedPlats()));
    }
    return e;
  }
}
