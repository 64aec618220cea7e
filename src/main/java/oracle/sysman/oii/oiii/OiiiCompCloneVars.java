package oracle.sysman.oii.oiii;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.Serializable;
import java.util.ArrayList;

import oracle.sysman.oii.oiis.OiisVariable;
import oracle.sysman.oix.oixs.OixsXMLizable;
import oracle.xml.parser.v2.XMLElement;

/**
 * The clone variables of one component (a COMP or PATCH element of COMP_VAR_INFO in clone.xml).
 * It equals another one for the same component, and the component's id itself.
 */
public class OiiiCompCloneVars implements Serializable, OixsXMLizable
{
  private OiiiCompInstallID m_cid;
  private ArrayList m_vars = new ArrayList();

  public OiiiCompCloneVars(OiiiCompInstallID cid)
  {
    m_cid = cid;
  }

  public void addVariable(OiisVariable var)
  {
    // Null variables are dropped.
    if (var != null)
      m_vars.add(var);
  }

  /**
   * A bare OiiiCompInstallID equal to this component's id also counts as equal, so a list of these
   * can be searched by id. Id equality ignores platforms when either side lists none.
   */
  public boolean equals(Object o)
  {
    if (o instanceof OiiiCompCloneVars)
      o = ((OiiiCompCloneVars) o).m_cid;
    return m_cid.equals(o);
  }

  public int hashCode()
  {
    // Same hash as the id, as equals requires.
    return m_cid.hashCode();
  }

  /** Writes the COMP (or PATCH, with BASE_VER) element with its variables. */
  public void writeXML(PrintWriter out) throws IOException
  {
    // A patch id is written as PATCH with BASE_VER, which the clone.xml handler reads back as a
    // patch id.
    boolean bPatch = m_cid instanceof OiiiPatchInstallID;
    XMLElement el = new XMLElement(bPatch ? OiiiConstants.CLONE_PATCH : OiiiConstants.CLONE_COMP);
    el.setAttribute(OiiiConstants.CLONE_COMP_NAME, m_cid.getName());
    el.setAttribute(OiiiConstants.CLONE_COMP_VER, m_cid.getVersion().toString());
    if (bPatch)
      el.setAttribute(OiiiConstants.CLONE_PATCH_BASE_VER, ((OiiiPatchInstallID) m_cid).getBaseVersion().toString());
    OiiiSessionCloneVars.appendVars(el, m_vars);
    el.print(out);
  }
}
