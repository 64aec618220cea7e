package oracle.sysman.oii.oiii;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.Serializable;
import java.util.Vector;

import oracle.sysman.oii.oiix.OiixLanguage;
import oracle.sysman.oix.oixs.OixsXMLizable;
import oracle.xml.parser.v2.XMLElement;

/**
 * Inventory entry of a one-off patch: its id, the bugs it fixes, the files it patches, the
 * components it applies to, its languages and unique id (which with the id form its primary
 * key), and the one-offs it supersedes or is superseded by.
 */
public class OiiiOneoffInvEntry implements Serializable, OixsXMLizable
{
  static final long serialVersionUID = 1L;

  protected OiiiOneoffInstallID m_id;
  protected Vector m_vBugs;
  protected Vector m_vFilesToPatch;
  protected boolean m_bRollback;
  protected int m_nHomeIndex;
  protected String m_sXmlInvLoc;
  protected String m_sDescription;
  /**
   * These four vectors start non-null, and their setters turn null into an empty vector, so they
   * are never null.
   */
  protected Vector m_vLangs = new Vector();
  protected String m_sUniqID;
  protected Vector m_vBaseComps = new Vector();
  protected Vector m_vInvFiles = new Vector();
  protected OiiiVersion m_installerVersion;
  /**
   * The two superseding lists stay null until they are set.
   */
  protected Vector m_vSuperseded;
  protected Vector m_vSupersededBy;

  /**
   * @param sID patch id
   * @param vBugs bug numbers (String) fixed
   * @param vFilesToPatch files patched
   * @param bRollback whether the patch can be rolled back
   * @param nHomeIndex index of the home it is applied to
   * @param sXmlInvLoc location of its data in the XML inventory
   */
  public OiiiOneoffInvEntry(String sID, Vector vBugs, Vector vFilesToPatch, boolean bRollback, int nHomeIndex,
                            String sXmlInvLoc)
  {
    m_id = new OiiiOneoffInstallID(sID);
    // Null bug and file lists become empty, so the bug checks below never see null.
    m_vBugs = (vBugs == null) ? new Vector() : vBugs;
    m_vFilesToPatch = (vFilesToPatch == null) ? new Vector() : vFilesToPatch;
    m_bRollback = bRollback;
    m_nHomeIndex = nHomeIndex;
    m_sXmlInvLoc = sXmlInvLoc;
  }

  public OiiiOneoffInstallID getID()
  {
    return m_id;
  }

  public Vector getBugs()
  {
    return m_vBugs;
  }

  public void setBugList(Vector v)
  {
    m_vBugs = (v == null) ? new Vector() : v;
  }

  public Vector getFilesToPatch()
  {
    return m_vFilesToPatch;
  }

  public boolean isRollback()
  {
    return m_bRollback;
  }

  public int getHomeIndex()
  {
    return m_nHomeIndex;
  }

  public String getXmlInventoryLocation()
  {
    return m_sXmlInvLoc;
  }

  public void setXmlInventoryLocation(String s)
  {
    m_sXmlInvLoc = s;
  }

  public String getDescription()
  {
    return m_sDescription;
  }

  public void setDescription(String s)
  {
    m_sDescription = s;
  }

  public Vector getLangs()
  {
    return m_vLangs;
  }

  public void setLangs(Vector v)
  {
    m_vLangs = (v == null) ? new Vector() : v;
  }

  public String getUniqID()
  {
    return m_sUniqID;
  }

  public void setUniqID(String s)
  {
    m_sUniqID = s;
  }

  /** Components the patch applies to. */
  public Vector getBaseComps()
  {
    return m_vBaseComps;
  }

  public void setBaseComps(Vector v)
  {
    m_vBaseComps = (v == null) ? new Vector() : v;
  }

  /** Files (OiiiOneoffFile) recorded for the patch in the inventory. */
  public Vector getInvFilesList()
  {
    return m_vInvFiles;
  }

  public void setInvFilesList(Vector v)
  {
    m_vInvFiles = (v == null) ? new Vector() : v;
  }

  public OiiiVersion getInstallerVersion()
  {
    return m_installerVersion;
  }

  public void setInstallerVersion(OiiiVersion v)
  {
    m_installerVersion = v;
  }

  /** Entries this patch supersedes, or null. */
  public Vector getSupersededOneOffsList()
  {
    return m_vSuperseded;
  }

  public void setSupersededOneOffsList(Vector v)
  {
    m_vSuperseded = v;
  }

  /** Entries superseding this patch, or null. */
  public Vector getSupersededByOneOffsList()
  {
    return m_vSupersededBy;
  }

  public void setSupersededByOneOffsList(Vector v)
  {
    m_vSupersededBy = v;
  }

  /** True if the patch fixes any bug of vBugFixes. */
  public boolean anyBugsPatched(Vector vBugFixes)
  {
    for (int i = 0; vBugFixes != null && i < vBugFixes.size(); i++)
    {
      // Bugs compare by equals, so the Integer 123 does not match the String "123".
      if (m_vBugs.contains(vBugFixes.elementAt(i)))
        return true;
    }
    return false;
  }

  /** True if the patch fixes every bug of vBugFixes. */
  public boolean isBugsSuperset(Vector vBugFixes)
  {
    // A null vBugFixes counts as covered, and so does an empty one.
    return vBugFixes == null || m_vBugs.containsAll(vBugFixes);
  }

  /** True if vBugFixes shares bugs with this patch without covering all of its bugs. */
  public boolean bugsHaveConflicts(Vector vBugFixes)
  {
    // vBugFixes is non-null whenever containsAll runs, because anyBugsPatched returns false for
    // null. If this patch fixes {1,2}, then {1} conflicts, while {1,2,3} and {3} do not.
    return anyBugsPatched(vBugFixes) && !vBugFixes.containsAll(m_vBugs);
  }

  /** True if the patch applies to the component of that name (and version, if given). */
  public boolean isComponentPatched(String sName, String sVersion)
  {
    for (int i = 0; i < m_vBaseComps.size(); i++)
    {
      Object o = m_vBaseComps.elementAt(i);
      // Base components hold either OiiiCompIdVerPair or OiiiCompIdOhPair; any other type throws
      // ClassCastException.
      OiiiCompInstallID cid = (o instanceof OiiiCompIdVerPair) ? ((OiiiCompIdVerPair) o).getCompIdOhPair().getCompID()
          : ((OiiiCompIdOhPair) o).getCompID();
      // Versions compare as OiiiVersion values, not as strings. A null sVersion matches any
      // version.
      if (cid.getName().equals(sName) && (sVersion == null || cid.getVersion().equals(new OiiiVersion(sVersion))))
        return true;
    }
    return false;
  }

  /** True if e has the same id, languages and unique id. */
  public boolean primaryKeyMatches(OiiiOneoffInvEntry e)
  {
    // Languages compare by the string OiixLanguage.vectToStr makes of them. Null unique ids match
    // each other.
    return e != null && m_id.equals(e.getID())
        && OiixLanguage.vectToStr(m_vLangs).equals(OiixLanguage.vectToStr(e.getLangs()))
        && String.valueOf(m_sUniqID).equals(String.valueOf(e.getUniqID()));
  }

  /** Text shown for the patch: its id, with its description when it has one. */
  public String getDisplayString()
  {
    // An empty description counts as none. For example, id "12345" with the description "fix"
    // gives "12345 : fix".
    return (m_sDescription == null || m_sDescription.length() == 0) ? m_id.getID() : m_id.getID() + " : " + m_sDescription;
  }

  public OiiiOneoffIdOhPair getOneoffIdOhPair()
  {
    return new OiiiOneoffIdOhPair(m_id, m_nHomeIndex, true);
  }

  /**
   * Writes the ONEOFF element (PATCHSET_UPDATE for a mini patch set) with its id, languages,
   * superseding ids, description, bugs, recorded files and base components.
   */
  public void writeXML(PrintWriter out) throws IOException
  {
    // One writer serves both kinds: the subclass only changes the element and list tag names.
    boolean bMini = this instanceof OiiiMiniPatchsetInvEntry;
    XMLElement el = new XMLElement(bMini ? OiiiConstants.MINIPATCHSET : OiiiConstants.ONEOFF);
    el.setAttribute(OiiiConstants.ONEOFF_ID, m_id.getID());
    if (m_sUniqID != null)
      el.setAttribute(OiiiConstants.UNIQ_ID, m_sUniqID);
    el.setAttribute(OiiiConstants.ROLLBACK, m_bRollback ? OiiiConstants.TRUE : OiiiConstants.FALSE);
    // The languages attribute is always written, even for an empty list.
    el.setAttribute(OiiiConstants.LANGUAGES, OiixLanguage.vectToStr(m_vLangs));
    if (m_sXmlInvLoc != null)
      el.setAttribute(OiiiConstants.XMLLOC, m_sXmlInvLoc);
    if (m_installerVersion != null)
      el.setAttribute(OiiiConstants.INSTALLER_VERSION, m_installerVersion.toString());
    // The superseding ids are written comma-separated, such as "111,222". The entries must be
    // OiiiOneoffInvEntry.
    if (m_vSupersededBy != null && m_vSupersededBy.size() > 0)
    {
      StringBuffer sb = new StringBuffer();
      for (int i = 0; i < m_vSupersededBy.size(); i++)
        sb.append(i > 0 ? "," : "").append(((OiiiOneoffInvEntry) m_vSupersededBy.elementAt(i)).getID().getID());
      el.setAttribute(OiiiConstants.SUPERSEDED_BY, sb.toString());
    }
    // Only a null description is left out; an empty one is still written.
    if (m_sDescription != null)
      addChild(el, OiiiConstants.DESCRIPTION).addText(m_sDescription);
    // The bug, file and component lists are always written, even when they are empty.
    XMLElement list = addChild(el, OiiiConstants.BUG_LIST);
    for (int i = 0; i < m_vBugs.size(); i++)
      addChild(list, OiiiConstants.BUG).addText(String.valueOf(m_vBugs.elementAt(i)));
    list = addChild(el, OiiiConstants.FILE_LIST);
    for (int i = 0; i < m_vInvFiles.size(); i++)
    {
      OiiiOneoffFile f = (OiiiOneoffFile) m_vInvFiles.elementAt(i);
      XMLElement fe = addChild(list, OiiiConstants.FILE);
      fe.setAttribute(OiiiConstants.PARENT_PATH, f.getParentPath());
      // Only members of composite files get a child path.
      if (f.getChildFile() != null)
        fe.setAttribute(OiiiConstants.CHILD_PATH, f.getChildFile());
    }
    list = addChild(el, bMini ? OiiiConstants.REFERENCERCOMP_LIST : OiiiConstants.REFERENCER_LIST);
    for (int i = 0; i < m_vBaseComps.size(); i++)
    {
      Object o = m_vBaseComps.elementAt(i);
      OiiiCompIdOhPair p = (o instanceof OiiiCompIdVerPair) ? ((OiiiCompIdVerPair) o).getCompIdOhPair() : (OiiiCompIdOhPair) o;
      XMLElement re = addChild(list, bMini ? OiiiConstants.REFERENCERCOMP : OiiiConstants.REFERENCER);
      re.setAttribute(OiiiConstants.NAME, p.getCompID().getName());
      // A version pair writes its from and to versions. A plain pair writes its version as
      // TO_VERSION for a mini patch set and as VERSION for a one-off.
      if (o instanceof OiiiCompIdVerPair)
      {
        OiiiCompIdVerPair vp = (OiiiCompIdVerPair) o;
        if (vp.getFromVersion() != null)
          re.setAttribute(OiiiConstants.FROM_VERSION, vp.getFromVersion().toString());
        if (vp.getToVersion() != null)
          re.setAttribute(OiiiConstants.TO_VERSION, vp.getToVersion().toString());
      }
      else if (p.getCompID().getVersion() != null)
        re.setAttribute(bMini ? OiiiConstants.TO_VERSION : OiiiConstants.VERSION, p.getCompID().getVersion().toString());
      re.setAttribute(OiiiConstants.HOME_INDEX, String.valueOf(p.getOHIndex()));
    }
    // The element is built in memory first, so nothing reaches out if a step above throws.
    el.print(out);
  }

  private static XMLElement addChild(XMLElement parent, String sTag)
  {
    // appendChild returns the appended node, so the cast gives back the new child.
    return (XMLElement) parent.appendChild(new XMLElement(sTag));
  }

  public String toString()
  {
    return m_id.getID();
  }
}
