package oracle.sysman.oii.oiii;

import java.util.Vector;

/** Entry of an installed patch set: an install entry holding the ids of its patches. */
public class OiiiInstallPatchSetInvEntry extends OiiiInstallCompInvEntry
{
  static final long serialVersionUID = 1L;
  private Vector m_vPatches = new Vector();

  public OiiiInstallPatchSetInvEntry(OiiiPatchSetInstallID id, String sName, String sLocation, int nOHIndex)
  {
    super(id, sName, sLocation, nOHIndex);
  }

  public OiiiInstallPatchSetInvEntry(OiiiCompInvEntry src, String sLocation, int nOHIndex)
  {
    super(src, sLocation, nOHIndex);
  }

  /** Ids (OiiiPatchInstallID) of the patches of the set. */
  public Vector getPatches()
  {
    return m_vPatches;
  }

  public void setPatches(Vector v)
  {
    // Null is stored as an empty vector.
    m_vPatches = (v == null) ? new Vector() : v;
  }

  public void removePatch(OiiiPatchInstallID id)
  {
    // Removes only the first equal id. An id that is absent is ignored.
    m_vPatches.removeElement(id);
  }

  public Object clone()
  {
    OiiiInstallPatchSetInvEntry e = (OiiiInstallPatchSetInvEntry) super.clone();
    // The clone gets its own patch list, so removals from it leave the original intact.
    e.m_vPatches = new Vector(m_vPatches);
    return e;
  }
}
