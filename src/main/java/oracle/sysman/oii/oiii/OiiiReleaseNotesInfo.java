package oracle.sysman.oii.oiii;

import java.util.Vector;

/** The release notes (readme files) offered at the end of an install: display names and locations. */
public class OiiiReleaseNotesInfo
{
  private Vector m_vNames = new Vector();
  private Vector m_vLocations = new Vector();

  /** Adds a readme with its display name and file location. */
  public void addReadme(String sName, String sLocation)
  {
    m_vNames.addElement(sName);
    m_vLocations.addElement(sLocation);
  }

  public Vector getReadmeNames()
  {
    return m_vNames;
  }

  public Vector getReadmeLocations()
  {
    return m_vLocations;
  }
}
