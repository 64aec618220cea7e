/*
 * Writes the in-memory inventory of one area back to its XML files. writeHomes, writeComps and
 * writeLibs each open a file with openFile, print elements into it and end with close. idElement,
 * entryElement and pairList build the DOM elements for component, patch and library ids and
 * entries. set and addText drop absent values, so a missing field becomes a missing attribute or
 * child rather than an empty one. Kept elements are printed after the known ones, skipping any tag
 * the method has already written itself, so that no list appears twice.
 */
package oracle.sysman.oii.oiii;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import oracle.sysman.oii.oiic.OiicInstVersion;
import oracle.sysman.oii.oiix.OiixPathOps;
import oracle.sysman.oix.oixs.OixsXMLOps;
import oracle.xml.parser.v2.XMLElement;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Writes the XML inventory of an install area: ContentsXML/inventory.xml (INVENTORY,
 * VERSION_INFO, HOME_LIST, COMPOSITEHOME_LIST) and the comps.xml (PRD_LIST with TL_LIST,
 * COMP_LIST, ONEOFF_LIST, PATCHSET_UPDATE_LIST) and libs.xml (LIB_LIST) of a home, in the form
 * OiiiInstallXMLReader reads. Elements read earlier that this version does not know are written
 * back.
 */
public class OiiiInstallXMLWriter extends OiiiInstallInventoryWriter
{
  /**
   * Written as MINIMUM_VER inside VERSION_INFO of every inventory.xml this class writes.
   */
  private static final String MINIMUM_VERSION = "2.1.0.6.0";

  /**
   * The area whose inventory and file locations every write method uses; it is fixed when the
   * writer is made.
   */
  private OiiiTargetAreaControl m_areaControl;

  private OiiiInstallXMLWriter(OiiiTargetAreaControl ac)
  {
    m_areaControl = ac;
  }

  /**
   * Returns the writer of the central inventory, or of the composite home inventory when called
   * from the composite home classes.
   */
  public static OiiiInstallInventoryWriter getWriter()
  {
    return new OiiiInstallXMLWriter(OiiiInstallInventoryReader.areaOfCaller());
  }

  static PrintWriter openFile(String sLoc) throws IOException
  {
    File f = new File(OiixPathOps.getNativeForm(sLoc));
    // getParentFile is null for a bare file name. If the directories cannot be made, the
    // FileOutputStream below throws IOException.
    if (f.getParentFile() != null)
      f.getParentFile().mkdirs();
    // FileOutputStream truncates an existing file. The explicit UTF-8 keeps the bytes independent
    // of the platform's default charset.
    PrintWriter pw = new PrintWriter(new OutputStreamWriter(new FileOutputStream(f), "UTF-8"));
    pw.println(OixsXMLOps.createXMLDirective(true));
    pw.println(OixsXMLOps.getStandardHeader());
    return pw;
  }

  static void close(PrintWriter pw) throws IOException
  {
    // PrintWriter swallows IOExceptions. checkError after close reports any earlier write or final
    // flush failure, so callers get an IOException instead of a silently cut-off file.
    pw.close();
    if (pw.checkError())
      throw new IOException("Error writing the inventory");
  }

  /**
   * Prints only the element children of el, dropping text, whitespace and comment nodes. A null el
   * prints nothing.
   */
  private static void printKept(XMLElement el, PrintWriter pw) throws IOException
  {
    NodeList nl = el != null ? el.getChildNodes() : null;
    for (int i = 0; nl != null && i < nl.getLength(); i++)
    {
      if (nl.item(i).getNodeType() == Node.ELEMENT_NODE)
        ((XMLElement) nl.item(i)).print(pw);
    }
  }

  /** Writes inventory.xml: the area's homes and composite homes. */
  public void writeHomes() throws IOException
  {
    OiiiInstallInventory inv = OiiiInstallInventoryReader.inventory(m_areaControl);
    PrintWriter pw = openFile(OiiiInstallInventoryReader.inventoryFileLoc(m_areaControl));
    pw.println("<INVENTORY>");
    pw.println("<VERSION_INFO>");
    pw.println("   <SAVED_WITH>" + OiicInstVersion.getInstallerVersion() + "</SAVED_WITH>");
    pw.println("   <MINIMUM_VER>" + MINIMUM_VERSION + "</MINIMUM_VER>");
    pw.println("</VERSION_INFO>");
    pw.println("<HOME_LIST>");
    Vector vHomes = inv.getAllOUIHomes();
    for (int i = 0; i < vHomes.size(); i++)
    {
      OiiiOracleHomeInfo ohi = (OiiiOracleHomeInfo) vHomes.elementAt(i);
      // Homes that refer to a composite home are left out of HOME_LIST, so only stand-alone homes
      // are listed there.
      if (ohi.getRefCompositeHome() == null)
        ohi.writeXML(pw);
    }
    printKept(inv.getXMLHLUnknownElement(), pw);
    pw.println("</HOME_LIST>");
    pw.println("<COMPOSITEHOME_LIST>");
    Vector vComposite = inv.getCompositeHomes();
    for (int i = 0; i < vComposite.size(); i++)
      ((OiiiOracleHomeInfo) vComposite.elementAt(i)).writeXML(pw);
    pw.println("</COMPOSITEHOME_LIST>");
    XMLElement unknown = inv.getXMLInvUnknownElement();
    // Kept children of INVENTORY are reprinted except HOME_LIST, VERSION_INFO and
    // COMPOSITEHOME_LIST, which this method has just written.
    NodeList nl = unknown != null ? unknown.getChildNodes() : null;
    for (int i = 0; nl != null && i < nl.getLength(); i++)
    {
      String sTag = nl.item(i).getNodeName();
      if (nl.item(i).getNodeType() == Node.ELEMENT_NODE && !sTag.equals("HOME_LIST") && !sTag.equals("VERSION_INFO")
          && !sTag.equals("COMPOSITEHOME_LIST"))
        ((XMLElement) nl.item(i)).print(pw);
    }
    pw.println("</INVENTORY>");
    close(pw);
  }

  /**
   * Joins the toString of each element with commas, for example a, b gives "a,b". A null or empty
   * vector gives "", which set then omits.
   */
  private static String join(Vector v)
  {
    StringBuffer sb = new StringBuffer();
    for (int i = 0; v != null && i < v.size(); i++)
      sb.append(i > 0 ? "," : "").append(v.elementAt(i));
    return sb.toString();
  }

  private static void set(XMLElement el, String sName, Object value)
  {
    // Null values and values whose string is empty leave the attribute off entirely.
    if (value != null && value.toString().length() > 0)
      el.setAttribute(sName, value.toString());
  }

  private static void addText(XMLElement el, String sTag, String sText)
  {
    // Only null text skips the child; an empty string still produces an empty element.
    if (sText != null)
    {
      XMLElement c = new XMLElement(sTag);
      c.addText(sText);
      el.appendChild(c);
    }
  }

  /** The element of a component id (COMP, PATCH, PATCHSET or PS_PATCH) with its id attributes. */
  static XMLElement idElement(String sTag, OiiiCompInstallID id)
  {
    XMLElement el = new XMLElement(sTag);
    el.setAttribute(OiiiConstants.NAME, id.getName());
    el.setAttribute(OiiiConstants.VERSION, id.getVersion().toString());
    // A patch id writes BASE_VERSION. Other ids write REPLACE_VERSION only when it differs from
    // VERSION.
    if (id instanceof OiiiPatchInstallID)
      set(el, OiiiConstants.BASE_VERSION, ((OiiiPatchInstallID) id).getBaseVersion());
    else if (!id.getReplaceVersion().equals(id.getVersion()))
      set(el, OiiiConstants.REPLACE_VERSION, id.getReplaceVersion());
    // A level inside the reader's RELEASE_LEVELS table is written as that table's name. Any other
    // value, such as -1 or one past the table's end, is written as its number.
    int nLevel = id.getReleaseLevel();
    set(el, OiiiConstants.RELEASE_LEVEL, nLevel >= 0 && nLevel < OiiiInstallXMLReader.RELEASE_LEVELS.length
                                         ? OiiiInstallXMLReader.RELEASE_LEVELS[nLevel] : String.valueOf(nLevel));
    set(el, OiiiInstallXMLReader.ID_HOME_TYPE, String.valueOf(id.getHomeType()));
    set(el, OiiiInstallXMLReader.PLATFORMS, join(id.getPlatforms()));
    return el;
  }

  private static XMLElement pairList(String sListTag, String sTag, Vector vPairs)
  {
    XMLElement list = new XMLElement(sListTag);
    for (int i = 0; vPairs != null && i < vPairs.size(); i++)
    {
      OiiiCompIdOhPair p = (OiiiCompIdOhPair) vPairs.elementAt(i);
      XMLElement el = new XMLElement(sTag);
      el.setAttribute(OiiiConstants.NAME, p.getCompID().getName());
      el.setAttribute(OiiiConstants.VERSION, p.getCompID().getVersion().toString());
      el.setAttribute(OiiiConstants.HOME_INDEX, String.valueOf(p.getOHIndex()));
      // A dependency type of 0 is not written.
      if (p.getDepType() != 0)
        el.setAttribute(OiiiConstants.DEP_TYPE, String.valueOf(p.getDepType()));
      set(el, OiiiConstants.DEP_GROUP_NAME_REF, p.getDepGroup());
      list.appendChild(el);
    }
    return list;
  }

  /** The element of an install entry, as OiiiInstallXMLReader.readEntry reads it. */
  static XMLElement entryElement(OiiiInstallCompInvEntry ie)
  {
    OiiiCompInstallID id = ie.getCompInstallID();
    // PATCH is checked first, then PATCHSET; anything else is written as COMPONENT.
    String sTag = (ie instanceof OiiiInstallPatchInvEntry) ? OiiiConstants.PATCH
                  : (ie instanceof OiiiInstallPatchSetInvEntry) ? OiiiConstants.PATCHSET : OiiiConstants.COMPONENT;
    XMLElement el = idElement(sTag, id);
    set(el, OiiiConstants.LOCATION_IN_INVENTORY, ie.getLocation());
    set(el, OiiiConstants.LOCATION_IN_XML_INVENTORY, ie.getLocationInXMLInventory());
    set(el, OiiiConstants.INSTALL_LOCATION, ie.getProdHomeLoc());
    set(el, OiiiInstallXMLReader.JAR, ie.getJarName());
    set(el, OiiiConstants.LANGUAGES, join(ie.getLanguages()));
    set(el, OiiiConstants.INSTALLER_VERSION, ie.getInstallerVersion());
    set(el, OiiiConstants.MIN_DEINSTALL_VERSION, ie.getMinDeinstallVersion());
    // Locale.US keeps any month or day names independent of the default locale.
    if (ie.getInstallTime() != null)
      el.setAttribute(OiiiConstants.INSTALL_TIME, new SimpleDateFormat(OiiiConstants.DATE_FORMAT, java.util.Locale.US).format(ie.getInstallTime()));
    set(el, OiiiConstants.DESCRIPTIONID, ie.getDescResourceId());
    // CLONABLE is always written, unlike the optional attributes above.
    el.setAttribute(OiiiConstants.CLONABLE, ie.isClonable() ? OiiiConstants.TRUE : OiiiConstants.FALSE);
    addText(el, OiiiConstants.EXTERNAL_NAME, ie.getName());
    addText(el, OiiiConstants.DESCRIPTION, ie.getDescription());
    if (ie instanceof OiiiInstallPatchSetInvEntry)
    {
      Vector vPatches = ((OiiiInstallPatchSetInvEntry) ie).getPatches();
      for (int i = 0; vPatches != null && i < vPatches.size(); i++)
        el.appendChild(idElement(OiiiConstants.PATCHSET_PATCH, (OiiiCompInstallID) vPatches.elementAt(i)));
    }
    // Both lists are always appended, empty when the entry has no dependees or referencers.
    el.appendChild(pairList(OiiiConstants.DEPENDEE_LIST, OiiiConstants.DEPENDEE, ie.getDependees()));
    el.appendChild(pairList(OiiiConstants.REFERENCER_LIST, OiiiConstants.REFERENCER, ie.getReferencers()));
    return el;
  }

  /** Writes the home's comps.xml; nothing when its entries were never loaded. */
  public void writeComps(int homeIndex) throws IOException
  {
    OiiiInstallInventory inv = OiiiInstallInventoryReader.inventory(m_areaControl);
    OiiiInvHomeInfo oihi = inv.getCompOHListInfo(homeIndex);
    // With no info for this home index, no file is opened or changed.
    if (oihi == null)
      return;
    Vector vComps = inv.getAllCompsVect(homeIndex);
    // Gives the home info an empty table when it has none, so the loop over kept elements below
    // always has a table to read.
    if (oihi.getUnknownElementsTable() == null)
      oihi.setUnknownElementsTable(new Hashtable());
    PrintWriter pw = openFile(OiiiInstallInventoryReader.compsFileLoc(m_areaControl, homeIndex));
    pw.println("<" + OiiiConstants.PRODUCT_LIST + ">");
    XMLElement tl = new XMLElement(OiiiConstants.TOP_LEVEL_LIST);
    XMLElement cl = new XMLElement(OiiiConstants.COMPONENT_LIST);
    // Every entry is written in full to COMP_LIST. Top-level entries also get a name/version
    // reference in TL_LIST.
    for (int i = 0; i < vComps.size(); i++)
    {
      OiiiInstallCompInvEntry ie = (OiiiInstallCompInvEntry) vComps.elementAt(i);
      if (ie.isTopLevel())
      {
        XMLElement t = new XMLElement(OiiiConstants.COMPONENT);
        t.setAttribute(OiiiConstants.NAME, ie.getCompInstallID().getName());
        t.setAttribute(OiiiConstants.VERSION, ie.getCompInstallID().getVersion().toString());
        tl.appendChild(t);
      }
      cl.appendChild(entryElement(ie));
    }
    tl.print(pw);
    cl.print(pw);
    // The inventory prints the one-off and mini patchset lists itself, directly into this writer.
    inv.writeOneoffs(homeIndex, pw, false);
    inv.writeMiniPatchsets(homeIndex, pw, false);
    // Hashtable key order is unspecified, so kept elements may come out in a different order from
    // one save to the next.
    Enumeration en = oihi.getUnknownElementsTable().keys();
    while (en.hasMoreElements())
    {
      String sTag = (String) en.nextElement();
      // These two lists were written by the calls above and would otherwise appear twice.
      if (!sTag.equals(OiiiConstants.ONEOFF_LIST) && !sTag.equals(OiiiConstants.MINIPATCHSET_LIST))
        ((XMLElement) oihi.getUnknownElementsTable().get(sTag)).print(pw);
    }
    pw.println("</" + OiiiConstants.PRODUCT_LIST + ">");
    close(pw);
  }

  /** Writes the home's libs.xml; nothing when its libraries were never loaded. */
  public void writeLibs(int homeIndex) throws IOException
  {
    OiiiInstallInventory inv = OiiiInstallInventoryReader.inventory(m_areaControl);
    OiiiInvHomeInfo oihi = inv.getCompOHListInfo(homeIndex);
    // When the home's libraries were never loaded there is no libs info, and the existing libs.xml
    // stays as it is.
    if (oihi == null || oihi.getLibsInfo() == null)
      return;
    XMLElement root = new XMLElement(OiiiConstants.LIBRARY_LIST);
    // The index t serves both as the position in LIB_LISTS and as the library type, so that
    // table's order must match the type numbers. Each type's list is written even when it is
    // empty.
    for (int t = 0; t < OiiiInstallXMLReader.LIB_LISTS.length; t++)
    {
      XMLElement list = new XMLElement(OiiiInstallXMLReader.LIB_LISTS[t]);
      Vector v = oihi.getLibsInfo().getLibrariesOfType(t);
      for (int i = 0; i < v.size(); i++)
      {
        OiiiLibInvEntry e = (OiiiLibInvEntry) v.elementAt(i);
        XMLElement el = idElement(OiiiConstants.LIBRARY, e.getLibraryID());
        set(el, OiiiInstallXMLReader.INST_VER, e.getLibraryID().getInstVer());
        set(el, OiiiConstants.LOCATION_IN_INVENTORY, e.getLocation());
        list.appendChild(el);
      }
      root.appendChild(list);
    }
    // Unlike writeComps, the file is opened only after the whole tree is built, so an exception
    // while building leaves the old libs.xml untouched.
    PrintWriter pw = openFile(OiiiInstallInventoryReader.libsFileLoc(m_areaControl, homeIndex));
    root.print(pw);
    close(pw);
  }
}
