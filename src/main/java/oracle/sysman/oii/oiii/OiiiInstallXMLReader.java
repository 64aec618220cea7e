/*
 * Parses an area's XML inventory files into inventory entry objects. Each file-based method finds
 * its file through the area control, opens it when it exists, passes the stream to the
 * stream-based method of the same name and closes it afterwards. inventory.xml goes through a SAX
 * handler, and the unknown elements it collects are stored back on the area's inventory.
 * comps.xml, libs.xml and configtools.xml are parsed into a DOM and walked with the small static
 * helpers. Entries and libraries are kept only when their ids are for the inventory's platform,
 * and readConfigTools attaches properties to entries that are already in the inventory.
 */
package oracle.sysman.oii.oiii;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilderFactory;

import oracle.sysman.oii.oiis.OiisCompProperties;
import oracle.sysman.oii.oiis.OiisConfigToolDetails;
import oracle.sysman.oii.oiix.OiixLanguage;
import oracle.sysman.oii.oiix.OiixPathOps;
import oracle.sysman.oix.oixs.OixsXMLOps;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;
import org.xml.sax.Parser;
import org.xml.sax.SAXException;

/**
 * Reads the XML inventory: ContentsXML/inventory.xml (through OiiiInventoryXMLHandler), and the
 * comps.xml, libs.xml and configtools.xml of a home in the layout OiiiInstallXMLWriter writes.
 * A file that does not exist reads as empty.
 */
public class OiiiInstallXMLReader extends OiiiInstallInventoryReader implements OiiiInstallInventoryStreamReader
{
  /**
   * Names this reader uses in addition to those in OiiiConstants: the platform list, the id's home
   * type, the jar name and a library's installer version.
   */
  static final String PLATFORMS = "PLAT";
  static final String ID_HOME_TYPE = "H_TYPE";
  static final String JAR = "JAR";
  static final String INST_VER = "INST_VER";
  /**
   * The index of each tag is the library type passed to addLibInvEntry, so reordering this array
   * changes which vector a library ends up in.
   */
  static final String[] LIB_LISTS = { OiiiConstants.ACTION_LIST, OiiiConstants.QUERY_LIST, OiiiConstants.DIALOG_LIST };

  /**
   * The one shared instance holds m_lastHandler, so state carries over from one readHomes call to
   * the next.
   */
  private static OiiiInstallXMLReader s_reader = new OiiiInstallXMLReader();

  /**
   * Kept after the parse so that readHomes(ac) can fetch the unknown inventory and home list
   * elements once the stream has been read.
   */
  private OiiiInventoryXMLHandler m_lastHandler;

  /** Returns the XML reader. */
  public static OiiiInstallInventoryReader getReader()
  {
    return s_reader;
  }

  /** Returns the XML reader, typed as such. */
  public static OiiiInstallXMLReader getInstallXMLReader()
  {
    return s_reader;
  }

  /**
   * Returns null instead of throwing when the file is absent, and each caller turns that into an
   * empty result; the location is converted to native path form first.
   */
  private static InputStream open(String sLoc) throws IOException
  {
    File f = new File(OiixPathOps.getNativeForm(sLoc));
    return f.exists() ? new BufferedInputStream(new FileInputStream(f)) : null;
  }

  /** Reads the homes of the area's inventory.xml, keeping its unknown elements on the inventory. */
  public Vector readHomes(OiiiTargetAreaControl ac) throws IOException
  {
    InputStream is = open(inventoryFileLoc(ac));
    // With no inventory.xml the home list is empty and the inventory's unknown elements are left
    // as they were.
    if (is == null)
      return new Vector();
    try
    {
      Vector vHomes = readHomes(is);
      // The unknown elements are stored only when the area control has an inventory object.
      OiiiInstallInventory inv = inventory(ac);
      if (inv != null)
      {
        inv.setXMLInvUnknownElement(m_lastHandler.getUnknownInventoryElement());
        inv.setXMLHLUnknownElement(m_lastHandler.getUnknownHomeListElement());
      }
      return vHomes;
    }
    finally
    {
      // Runs whether parsing succeeds or throws, so the file handle is always released.
      is.close();
    }
  }

  /** Reads the homes (OiiiOracleHomeInfo) of an inventory.xml stream. */
  public synchronized Vector readHomes(InputStream is) throws IOException
  {
    try
    {
      // A new handler for each parse keeps earlier homes out of this result; the method is
      // synchronized because every caller of the single instance shares m_lastHandler.
      Parser parser = OixsXMLOps.createSAXParser();
      m_lastHandler = new OiiiInventoryXMLHandler();
      parser.setDocumentHandler(m_lastHandler);
      parser.parse(new InputSource(is));
      return m_lastHandler.getHomes();
    }
    catch (SAXException e)
    {
      // Wrapping the SAX error means callers receive an IOException subtype that still carries the
      // cause.
      throw new OiiiInstallInventoryReadException(e, e.getMessage());
    }
  }

  private static int homeType(OiiiTargetAreaControl ac, int homeIndex)
  {
    // Home 0, and any home the inventory does not know, gets type 2; other homes take their type
    // from their OiiiOracleHomeInfo.
    OiiiOracleHomeInfo ohi = homeIndex == 0 ? null : inventory(ac).getHomeInfo(homeIndex);
    return ohi != null ? ohi.getHomeType() : 2;
  }

  /** Reads the entries of the home's comps.xml. */
  public OiiiInvHomeInfo readComps(OiiiTargetAreaControl ac, int homeIndex) throws IOException
  {
    InputStream is = open(compsFileLoc(ac, homeIndex));
    if (is == null)
      return new OiiiInvHomeInfo(homeIndex, new Vector());
    try
    {
      // inventory(ac) must return an inventory here, because getPlatform, and homeType for any
      // home other than 0, both call into it.
      return readComps(is, homeIndex, homeType(ac, homeIndex), inventory(ac).getPlatform());
    }
    finally
    {
      is.close();
    }
  }

  static Element parse(InputStream is) throws IOException
  {
    // Builds a DOM without comment nodes and returns the root element; SAX errors become
    // OiiiInstallInventoryReadException and parser configuration errors become a plain IOException
    // carrying the cause.
    try
    {
      DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
      f.setIgnoringComments(true);
      return f.newDocumentBuilder().parse(is).getDocumentElement();
    }
    catch (SAXException e)
    {
      throw new OiiiInstallInventoryReadException(e, e.getMessage());
    }
    catch (javax.xml.parsers.ParserConfigurationException e)
    {
      throw new IOException(e.getMessage(), e);
    }
  }

  /** The child elements of an element. */
  static Vector children(Element el)
  {
    Vector v = new Vector();
    for (Node n = el.getFirstChild(); n != null; n = n.getNextSibling())
    {
      // Only element nodes are kept, in document order, so callers can cast each item to Element;
      // text and whitespace nodes are skipped.
      if (n.getNodeType() == Node.ELEMENT_NODE)
        v.addElement(n);
    }
    return v;
  }

  static Element child(Element el, String sTag)
  {
    // Returns the first direct child element with the tag, or null; deeper descendants are not
    // searched.
    Vector v = children(el);
    for (int i = 0; i < v.size(); i++)
    {
      if (((Element) v.elementAt(i)).getTagName().equals(sTag))
        return (Element) v.elementAt(i);
    }
    return null;
  }

  static String attr(Element el, String sName)
  {
    // hasAttribute is checked first so that a missing attribute gives null rather than
    // getAttribute's default value.
    return el.hasAttribute(sName) ? el.getAttribute(sName) : null;
  }

  static OiiiVersion ver(Element el, String sName)
  {
    String s = attr(el, sName);
    // A missing attribute gives null instead of a version.
    return s != null ? new OiiiVersion(s) : null;
  }

  static int intAttr(Element el, String sName, int nDef)
  {
    // parseInt throws NumberFormatException for a missing (null) or non-numeric value, and both
    // cases fall back to nDef; for example HOME_IDX="3" gives 3 and a missing HOME_IDX gives nDef.
    try
    {
      return Integer.parseInt(attr(el, sName));
    }
    catch (NumberFormatException e)
    {
      return nDef;
    }
  }

  /** Release level names by level; other levels are written as numbers. */
  static final String[] RELEASE_LEVELS = { OiiiConstants.RELEASE_LEVEL_PRODUCTION, OiiiConstants.RELEASE_LEVEL_BETA,
                                           OiiiConstants.RELEASE_LEVEL_ALPHA, OiiiConstants.RELEASE_LEVEL_DEVELOPMENT };

  private static int releaseLevel(Element el)
  {
    // A name is matched case-insensitively and its index in RELEASE_LEVELS is returned, so the
    // name at index 1 gives 1; anything else is parsed as a number, so "5" gives 5 and a missing
    // value gives 0.
    String s = attr(el, OiiiConstants.RELEASE_LEVEL);
    for (int i = 0; s != null && i < RELEASE_LEVELS.length; i++)
    {
      if (RELEASE_LEVELS[i].equalsIgnoreCase(s))
        return i;
    }
    return intAttr(el, OiiiConstants.RELEASE_LEVEL, 0);
  }

  static Vector strList(String s)
  {
    Vector v = new Vector();
    // Splits on commas and trims each token; StringTokenizer drops empty tokens between adjacent
    // commas, and a null string gives an empty vector.
    StringTokenizer st = new StringTokenizer(s != null ? s : "", ",");
    while (st.hasMoreTokens())
      v.addElement(st.nextToken().trim());
    return v;
  }

  static Vector platList(Element el)
  {
    // A missing PLAT attribute gives an empty list; every token must be an integer, or
    // Integer.valueOf throws NumberFormatException.
    Vector vStr = strList(attr(el, PLATFORMS));
    Vector v = new Vector();
    for (int i = 0; i < vStr.size(); i++)
      v.addElement(Integer.valueOf((String) vStr.elementAt(i)));
    return v;
  }

  /** A copy of the element as XMLElement, keeping only its attributes and child elements. */
  static XMLElement keep(Element el)
  {
    // Text directly under el is dropped, while each child element is deep-cloned with all its
    // content, so the copy is detached from the parsed document.
    XMLElement x = new XMLElement(el.getTagName());
    for (int i = 0; i < el.getAttributes().getLength(); i++)
      x.setAttribute(el.getAttributes().item(i).getNodeName(), el.getAttributes().item(i).getNodeValue());
    Vector v = children(el);
    for (int i = 0; i < v.size(); i++)
      x.appendChild(XMLNode.wrap(((Node) v.elementAt(i)).cloneNode(true)));
    return x;
  }

  /** Reads the COMP, PATCH and PATCHSET entries of a comps.xml stream; other sections are kept as unknown elements. */
  public OiiiInvHomeInfo readComps(InputStream is, int homeIndex, int homeType, int nPlatform) throws IOException
  {
    Element root = parse(is);
    Vector vComps = new Vector();
    // Maps the tag of each kept section to its element; if a tag appears twice, only the last
    // section is kept.
    Hashtable hTags = new Hashtable();
    // Keys of the form name/version; for example, a TOP_LEVEL_LIST child with NAME x and VERSION
    // 1.0 adds "x/1.0".
    Vector vTopLevel = new Vector();
    Vector vOneoffs = new Vector();
    Vector vMiniPatchsets = new Vector();
    Vector vSections = children(root);
    // Sections are dispatched by tag: the top level list only collects keys, the component list
    // produces entries, one-off and mini patch set lists are parsed into their vectors and their
    // leftover children are kept, and any other section is kept whole.
    for (int i = 0; i < vSections.size(); i++)
    {
      Element sec = (Element) vSections.elementAt(i);
      String sTag = sec.getTagName();
      if (sTag.equals(OiiiConstants.TOP_LEVEL_LIST))
      {
        Vector v = children(sec);
        for (int j = 0; j < v.size(); j++)
        {
          Element e = (Element) v.elementAt(j);
          vTopLevel.addElement(attr(e, OiiiConstants.NAME) + "/" + attr(e, OiiiConstants.VERSION));
        }
      }
      else if (sTag.equals(OiiiConstants.COMPONENT_LIST))
      {
        Vector v = children(sec);
        for (int j = 0; j < v.size(); j++)
        {
          OiiiInstallCompInvEntry ie = readEntry((Element) v.elementAt(j), homeIndex);
          // readEntry gives null for non-entry elements, and entries whose id is not for nPlatform
          // are dropped.
          if (ie != null && ie.getCompInstallID().forPlatform(nPlatform))
            vComps.addElement(ie);
        }
      }
      else if (sTag.equals(OiiiConstants.ONEOFF_LIST) || sTag.equals(OiiiConstants.MINIPATCHSET_LIST))
        hTags.put(sTag, readPatches(sec, homeIndex, sTag.equals(OiiiConstants.ONEOFF_LIST) ? vOneoffs : vMiniPatchsets));
      else
        hTags.put(sTag, keep(sec));
    }
    // Marking happens after every section has been read, so the top level list may come before or
    // after the component list; a match depends on the version's string form equalling the VERSION
    // attribute text.
    for (int i = 0; i < vComps.size(); i++)
    {
      OiiiInstallCompInvEntry ie = (OiiiInstallCompInvEntry) vComps.elementAt(i);
      OiiiCompInstallID id = ie.getCompInstallID();
      if (vTopLevel.contains(id.getName() + "/" + id.getVersion()))
        ie.setTopLevel(true);
    }
    OiiiInvHomeInfo oihi = new OiiiInvHomeInfo(homeIndex, vComps);
    // One-offs and mini patch sets are put on the home info only; this method does not attach them
    // to component entries.
    oihi.getOneoffsVect().addAll(vOneoffs);
    oihi.getMiniPatchsetsVect().addAll(vMiniPatchsets);
    oihi.setUnknownElementsTable(hTags);
    return oihi;
  }

  /**
   * Reads the ONEOFF (or PATCHSET_UPDATE) entries of a list into vEntries and returns the list
   * element holding the other children. An entry element has REF_ID, UNIQ_ID, ROLLBACK, LANGS,
   * XML_INV_LOC, ACT_INST_VER and SUPERSEDED_BY (ids) attributes, and DESC, BUG_LIST (BUG text),
   * FILE_LIST (FILE with PARENT_PATH and CHILD_PATH) and REF_LIST (REF with NAME, VER, HOME_IDX)
   * or, for a mini patchset, REFCOMP_LIST (REFCOMP with NAME, FROM_VER, TO_VER, HOME_IDX).
   */
  private static XMLElement readPatches(Element list, int homeIndex, Vector vEntries)
  {
    // Collects the list children that are not parsed as entries, so other content of the list is
    // kept.
    XMLElement kept = new XMLElement(list.getTagName());
    boolean bMini = list.getTagName().equals(OiiiConstants.MINIPATCHSET_LIST);
    Hashtable htSupersededBy = new Hashtable();
    Vector v = children(list);
    for (int i = 0; i < v.size(); i++)
    {
      Element el = (Element) v.elementAt(i);
      String sID = attr(el, OiiiConstants.ONEOFF_ID);
      // A child with no id attribute, or with a tag other than the entry tag of this kind of list,
      // is kept rather than parsed.
      if (sID == null || !el.getTagName().equals(bMini ? OiiiConstants.MINIPATCHSET : OiiiConstants.ONEOFF))
      {
        kept.appendChild(XMLNode.wrap(el.cloneNode(true)));
        continue;
      }
      Vector vBugs = new Vector();
      Element bugs = child(el, OiiiConstants.BUG_LIST);
      Vector vBugEls = bugs != null ? children(bugs) : new Vector();
      for (int j = 0; j < vBugEls.size(); j++)
        vBugs.addElement(((Element) vBugEls.elementAt(j)).getTextContent().trim());
      // Rollback is true unless the attribute equals FALSE, so a missing ROLLBACK counts as true.
      boolean bRollback = !OiiiConstants.FALSE.equals(attr(el, OiiiConstants.ROLLBACK));
      String sLoc = attr(el, OiiiConstants.XMLLOC);
      // Both kinds of entry are handled as one-off entries from here on; the files-to-patch vector
      // starts empty and is set from FILE_LIST below.
      OiiiOneoffInvEntry e = bMini ? (OiiiOneoffInvEntry) new OiiiInstallMiniPatchsetInvEntry(sID, vBugs, new Vector(), bRollback, homeIndex, sLoc)
                                   : new OiiiInstallOneoffInvEntry(sID, vBugs, new Vector(), bRollback, homeIndex, sLoc);
      e.setUniqID(attr(el, OiiiConstants.UNIQ_ID));
      e.setLangs(strList(attr(el, OiiiConstants.LANGUAGES)));
      e.setInstallerVersion(ver(el, OiiiConstants.INSTALLER_VERSION));
      e.setDescription(text(el, OiiiConstants.DESCRIPTION));
      Vector vFiles = new Vector();
      Element files = child(el, OiiiConstants.FILE_LIST);
      Vector vFileEls = files != null ? children(files) : new Vector();
      for (int j = 0; j < vFileEls.size(); j++)
      {
        Element f = (Element) vFileEls.elementAt(j);
        vFiles.addElement(new OiiiOneoffFile(attr(f, OiiiConstants.PARENT_PATH), attr(f, OiiiConstants.CHILD_PATH)));
      }
      e.setInvFilesList(vFiles);
      Vector vBase = new Vector();
      // Referenced components come from REF_LIST for one-offs and from REFCOMP_LIST for mini patch
      // sets; a mini patch set reference uses TO_VER as the id's version.
      Element refs = child(el, bMini ? OiiiConstants.REFERENCERCOMP_LIST : OiiiConstants.REFERENCER_LIST);
      Vector vRefEls = refs != null ? children(refs) : new Vector();
      for (int j = 0; j < vRefEls.size(); j++)
      {
        Element r = (Element) vRefEls.elementAt(j);
        OiiiVersion ver = ver(r, bMini ? OiiiConstants.TO_VERSION : OiiiConstants.VERSION);
        // HOME_IDX defaults to the home being read, and the referenced id has no platforms.
        OiiiCompIdOhPair p = new OiiiCompIdOhPair(new OiiiCompInstallID(attr(r, OiiiConstants.NAME), ver, new Vector()),
                                                  intAttr(r, OiiiConstants.HOME_INDEX, homeIndex));
        // Mini patch sets store the pair with its from and to versions; one-offs store the bare
        // pair.
        vBase.addElement(bMini ? (Object) new OiiiCompIdVerPair(p, ver(r, OiiiConstants.FROM_VERSION), ver) : p);
      }
      e.setBaseComps(vBase);
      // Superseding ids are resolved only after every entry exists, because an entry may name one
      // that appears later in the list.
      htSupersededBy.put(e, strList(attr(el, OiiiConstants.SUPERSEDED_BY)));
      vEntries.addElement(e);
    }
    // Links run both ways: when entry A lists B's id in SUPERSEDED_BY, B is added to A's
    // superseded-by list and A to B's superseded list; an id that names no entry in vEntries is
    // ignored.
    for (int i = 0; i < vEntries.size(); i++)
    {
      OiiiOneoffInvEntry e = (OiiiOneoffInvEntry) vEntries.elementAt(i);
      Vector vIDs = (Vector) htSupersededBy.get(e);
      for (int j = 0; j < vEntries.size(); j++)
      {
        OiiiOneoffInvEntry by = (OiiiOneoffInvEntry) vEntries.elementAt(j);
        if (!vIDs.contains(by.getID().getID()))
          continue;
        if (e.getSupersededByOneOffsList() == null)
          e.setSupersededByOneOffsList(new Vector());
        e.getSupersededByOneOffsList().addElement(by);
        if (by.getSupersededOneOffsList() == null)
          by.setSupersededOneOffsList(new Vector());
        by.getSupersededOneOffsList().addElement(e);
      }
    }
    return kept;
  }

  /**
   * The tag decides the kind of id: PATCH and PATCHSET_PATCH give a patch id built on a base
   * component id, PATCHSET gives a patch set id, and any other tag gives a component id with its
   * replace version.
   */
  private static OiiiCompInstallID readID(Element el)
  {
    String sTag = el.getTagName();
    String sName = attr(el, OiiiConstants.NAME);
    OiiiVersion v = ver(el, OiiiConstants.VERSION);
    Vector vPlats = platList(el);
    if (sTag.equals(OiiiConstants.PATCH) || sTag.equals(OiiiConstants.PATCHSET_PATCH))
    {
      // The base id takes its version from BASE_VERSION and its home type from H_TYPE, which
      // defaults to 1 when missing or not numeric, while the patch id itself takes the element's
      // VERSION.
      OiiiCompInstallID base = new OiiiCompInstallID(sName, ver(el, OiiiConstants.BASE_VERSION), vPlats, null, 1,
                                                     intAttr(el, ID_HOME_TYPE, 1), releaseLevel(el), false);
      return new OiiiPatchInstallID(base, v, vPlats, false);
    }
    if (sTag.equals(OiiiConstants.PATCHSET))
      return new OiiiPatchSetInstallID(sName, v, vPlats, false);
    return new OiiiCompInstallID(sName, v, vPlats, ver(el, OiiiConstants.REPLACE_VERSION), 1,
                                 intAttr(el, ID_HOME_TYPE, 1), releaseLevel(el), false);
  }

  private static Vector readPairs(Element list)
  {
    // A null list gives an empty vector; a missing HOME_IDX or DEP_TYPE becomes 0, and the
    // referenced id has no platforms.
    Vector v = new Vector();
    if (list == null)
      return v;
    Vector vEls = children(list);
    for (int i = 0; i < vEls.size(); i++)
    {
      Element e = (Element) vEls.elementAt(i);
      OiiiCompIdOhPair p = new OiiiCompIdOhPair(new OiiiCompInstallID(attr(e, OiiiConstants.NAME), ver(e, OiiiConstants.VERSION), new Vector()),
                                                intAttr(e, OiiiConstants.HOME_INDEX, 0));
      p.setDepType(intAttr(e, OiiiConstants.DEP_TYPE, 0));
      p.setDepGroup(attr(e, OiiiConstants.DEP_GROUP_NAME_REF));
      v.addElement(p);
    }
    return v;
  }

  private static String text(Element el, String sTag)
  {
    // Full, untrimmed text content of the first child with the tag, or null when there is no such
    // child.
    Element c = child(el, sTag);
    return c != null ? c.getTextContent() : null;
  }

  /** Builds the install entry of a COMP, PATCH or PATCHSET element (null for other elements). */
  static OiiiInstallCompInvEntry readEntry(Element el, int homeIndex)
  {
    String sTag = el.getTagName();
    if (!sTag.equals(OiiiConstants.COMPONENT) && !sTag.equals(OiiiConstants.PATCH) && !sTag.equals(OiiiConstants.PATCHSET))
      return null;
    // The id's type decides the entry class: patch ids give patch entries, and patch set ids give
    // patch set entries holding the ids read from their PATCHSET_PATCH children.
    OiiiCompInstallID id = readID(el);
    String sName = text(el, OiiiConstants.EXTERNAL_NAME);
    String sLoc = attr(el, OiiiConstants.LOCATION_IN_INVENTORY);
    OiiiInstallCompInvEntry ie;
    if (id instanceof OiiiPatchInstallID)
      ie = new OiiiInstallPatchInvEntry((OiiiPatchInstallID) id, sName, sLoc, homeIndex);
    else if (id instanceof OiiiPatchSetInstallID)
    {
      OiiiInstallPatchSetInvEntry pse = new OiiiInstallPatchSetInvEntry((OiiiPatchSetInstallID) id, sName, sLoc, homeIndex);
      Vector vPatches = new Vector();
      Vector v = children(el);
      for (int i = 0; i < v.size(); i++)
      {
        Element e = (Element) v.elementAt(i);
        if (e.getTagName().equals(OiiiConstants.PATCHSET_PATCH))
          vPatches.addElement(readID(e));
      }
      pse.setPatches(vPatches);
      ie = pse;
    }
    else
      ie = new OiiiInstallCompInvEntry(id, sName, sLoc, homeIndex);
    ie.setDescription(text(el, OiiiConstants.DESCRIPTION));
    ie.setDescResourceId(attr(el, OiiiConstants.DESCRIPTIONID));
    ie.setLocationInXMLInventory(attr(el, OiiiConstants.LOCATION_IN_XML_INVENTORY));
    ie.setProdHomeLoc(attr(el, OiiiConstants.INSTALL_LOCATION));
    ie.setJarName(attr(el, JAR));
    // LANGS is a comma list, converted into language objects by OiixLanguage.
    ie.setLanguages(OiixLanguage.getLangsVector((String[]) strList(attr(el, OiiiConstants.LANGUAGES)).toArray(new String[0])));
    ie.setInstallerVersion(ver(el, OiiiConstants.INSTALLER_VERSION));
    ie.setMinDeinstallVersion(ver(el, OiiiConstants.MIN_DEINSTALL_VERSION));
    // Clonable unless CLONABLE equals FALSE, so a missing attribute means clonable.
    ie.setClonable(!OiiiConstants.FALSE.equals(attr(el, OiiiConstants.CLONABLE)));
    String sTime = attr(el, OiiiConstants.INSTALL_TIME);
    if (sTime != null)
    {
      try
      {
        // Parsed with the US locale so the result does not depend on the default locale; a missing
        // or unparsable time keeps the creation time the constructor set.
        ie.setInstallTime(new SimpleDateFormat(OiiiConstants.DATE_FORMAT, java.util.Locale.US).parse(sTime));
      }
      catch (java.text.ParseException e)
      {
      }
    }
    // Dependees and referencers are read from their own list elements, and a missing list gives an
    // empty vector.
    ie.setDependees(readPairs(child(el, OiiiConstants.DEPENDEE_LIST)));
    ie.setReferencers(readPairs(child(el, OiiiConstants.REFERENCER_LIST)));
    return ie;
  }

  /** Reads the libraries of the home's libs.xml. */
  public Vector[] readLibs(OiiiTargetAreaControl ac, int homeIndex) throws IOException
  {
    InputStream is = open(libsFileLoc(ac, homeIndex));
    // A missing libs.xml gives the arrays of an empty OiiiLibrariesInfo.
    if (is == null)
      return new OiiiLibrariesInfo().getLibsArray();
    try
    {
      // The platform filter requires inventory(ac) to return an inventory.
      return readLibs(is, homeIndex, inventory(ac).getPlatform()).getLibsArray();
    }
    finally
    {
      is.close();
    }
  }

  /** Reads the ACTION_LIST, QUERY_LIST and DIALOG_LIST libraries of a libs.xml stream. */
  public OiiiLibrariesInfo readLibs(InputStream is, int homeIndex, int nPlatform) throws IOException
  {
    Element root = parse(is);
    OiiiLibrariesInfo libs = new OiiiLibrariesInfo();
    for (int t = 0; t < LIB_LISTS.length; t++)
    {
      // A list missing from the file adds nothing for its type, and libraries not for nPlatform
      // are skipped.
      Element list = child(root, LIB_LISTS[t]);
      Vector v = list != null ? children(list) : new Vector();
      for (int i = 0; i < v.size(); i++)
      {
        Element e = (Element) v.elementAt(i);
        OiiiLibraryID lid = new OiiiLibraryID(attr(e, OiiiConstants.NAME), ver(e, OiiiConstants.VERSION), platList(e), ver(e, INST_VER));
        if (lid.forPlatform(nPlatform))
          libs.addLibInvEntry(new OiiiLibInvEntry(lid, attr(e, OiiiConstants.LOCATION_IN_INVENTORY)), t);
      }
    }
    return libs;
  }

  /**
   * Reads the configuration tools list (configtools.xml) of a home of the caller's area: each
   * listed component of the home gets its properties with its configuration tools. Returns the
   * ids of the components listed there, in order. Empty when the file does not exist.
   */
  public Vector readConfigTools(int homeIndex) throws IOException
  {
    Vector vIDs = new Vector();
    // The area is found by skipping reader and writer stack frames, so a call from the composite
    // home classes reads their area's file.
    OiiiTargetAreaControl ac = areaOfCaller();
    InputStream is = open(configToolsFileLoc(ac, homeIndex));
    if (is == null)
      return vIDs;
    try
    {
      Vector v = children(parse(is));
      for (int i = 0; i < v.size(); i++)
      {
        // Every listed id is returned, even when this home's inventory has no entry for it; such
        // ids get no properties.
        OiiiCompInstallID id = readID((Element) v.elementAt(i));
        vIDs.addElement(id);
        OiiiCompInvEntry ie = inventory(ac).getCompInvEntry(id, homeIndex);
        if (ie == null)
          continue;
        // A new properties object is built from the file and set on the entry; each tool's id is
        // tied to the component, and only its display name is filled in.
        OiisCompProperties props = new OiisCompProperties(id, null);
        Vector vTools = children((Element) v.elementAt(i));
        for (int j = 0; j < vTools.size(); j++)
        {
          Element ct = (Element) vTools.elementAt(j);
          OiisConfigToolDetails d = new OiisConfigToolDetails(new OiiiConfigToolID(attr(ct, OiiiConstants.NAME), id),
                                                              null, null, null, null, null);
          d.setDisplayName(attr(ct, OiiiConstants.DISPLAY_TOOL));
          props.addConfigToolDetails(d);
        }
        ie.setCompProperties(props);
      }
    }
    finally
    {
      is.close();
    }
    return vIDs;
  }
}
