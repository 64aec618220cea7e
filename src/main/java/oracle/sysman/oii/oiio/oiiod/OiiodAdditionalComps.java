/*
 * Turns raw component entries into one object per entry, holding the name, version and flag parsed
 * from it. The instance built from the entries array only does the parsing; the instances it
 * returns carry the parsed fields and later receive the resolved component ID and dependency node
 * through the setters.
 */
package oracle.sysman.oii.oiio.oiiod;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import oracle.sysman.oii.oiii.OiiiCompInstallID;

/**
 * A component to install in addition to the chosen ones, given as
 * <code>name[:version[:flag]]</code> (flags ALWAYS, the default, CONDITIONAL and
 * ALWAYS_IF_NEW_OR_VERSION_GTE), with the ID and node it resolves to.
 */
public class OiiodAdditionalComps
{
  private String[] m_asEntries;
  private String m_sName;
  private String m_sVersion;
  private String m_sFlag;
  private OiiiCompInstallID m_cid = null;
  private OiiodDepNode m_depNode = null;

  public OiiodAdditionalComps(String[] asEntries)
  {
    m_asEntries = asEntries;
  }

  private OiiodAdditionalComps(String sName, String sVersion, String sFlag)
  {
    m_sName = sName;
    m_sVersion = sVersion;
    m_sFlag = sFlag;
  }

  /**
   * Parses the entries into one object each.
   */
  public List parseCompsTable()
  {
    List ret = new ArrayList();
    for (int i = 0; i < m_asEntries.length; i++)
    {
      // Delimiters are returned as tokens, so an empty field still advances the index:
      // "comp::CONDITIONAL" yields name "comp", version "" and flag "CONDITIONAL".
      StringTokenizer st = new StringTokenizer(m_asEntries[i].trim(), ":", true);
      // Defaults: an empty version, and the ALWAYS flag when the entry has no third field.
      String[] fields = {"", "", "ALWAYS"};
      int nField = 0;
      // After a third colon the index reaches 3 and any remaining text is dropped.
      while (st.hasMoreTokens() && nField < 3)
      {
        String sTok = st.nextToken();
        if (sTok.equals(":"))
          nField++;
        else
          fields[nField] = sTok.trim();
      }
      // A blank entry, or one starting with a colon, has no name and is skipped.
      if (fields[0].length() > 0)
        ret.add(new OiiodAdditionalComps(fields[0], fields[1], fields[2]));
    }
    return ret;
  }

  public String getInternalName()
  {
    return m_sName;
  }

  public String getVersion()
  {
    return m_sVersion;
  }

  public String getFlag()
  {
    return m_sFlag;
  }

  public OiiiCompInstallID getCID()
  {
    return m_cid;
  }

  public void setCID(OiiiCompInstallID cid)
  {
    m_cid = cid;
  }

  public OiiodDepNode getDepNode()
  {
    return m_depNode;
  }

  public void setDepNode(OiiodDepNode oNode)
  {
    m_depNode = oNode;
  }
}
