package oracle.sysman.oii.oiii;

import java.util.Vector;

/** The release notes (readme files) offered at the end of an install, by display name. */
public class OiiiReleaseNotesInfo
{
  private Vector m_vNames = new Vector();

  public Vector getReadmeNames()
  {
    // The list itself is returned, so changes to it change this object.
    return m_vNames;
  }
}
