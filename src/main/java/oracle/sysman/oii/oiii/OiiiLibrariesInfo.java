package oracle.sysman.oii.oiii;

import java.io.Serializable;
import java.util.Vector;

/** The libraries of a home, one vector of OiiiLibInvEntry per library type (actions, queries, dialogs). */
public class OiiiLibrariesInfo implements Serializable
{
  /**
   * The index is the library type (OiiiLibType). There are always three vectors and none is null.
   */
  private Vector[] m_libs = new Vector[] { new Vector(), new Vector(), new Vector() };

  public OiiiLibrariesInfo()
  {
  }

  /** Creates the info from one vector per library type; missing vectors are taken as empty. */
  public OiiiLibrariesInfo(Vector[] libs)
  {
    // Vectors past the third are ignored, and null vectors keep the empty default.
    for (int i = 0; libs != null && i < libs.length && i < m_libs.length; i++)
    {
      if (libs[i] != null)
        m_libs[i] = libs[i];
    }
  }

  /** Returns the vectors of all library types. */
  public Vector[] getLibsArray()
  {
    return m_libs;
  }

  public Vector getLibrariesOfType(int nType)
  {
    // A type outside 0..2 throws ArrayIndexOutOfBoundsException, because validType is not called
    // here.
    return m_libs[nType];
  }

  /** Adds a library of the given type, replacing the entry with the same library id. */
  public void addLibInvEntry(OiiiLibInvEntry entry, int nType)
  {
    // Removing the entry with the same id first keeps at most one entry per id and type. The new
    // entry goes to the end of the vector.
    OiiiLibInvEntry old = getLibInvEntry(entry.getLibraryID(), nType);
    if (old != null)
      m_libs[nType].removeElement(old);
    m_libs[nType].addElement(entry);
  }

  /** Returns the library of the type with exactly this id, or null. */
  public OiiiLibInvEntry getLibInvEntry(OiiiLibraryID lid, int nType)
  {
    Vector v = m_libs[nType];
    for (int i = 0; i < v.size(); i++)
    {
      OiiiLibInvEntry e = (OiiiLibInvEntry) v.elementAt(i);
      if (e.getLibraryID().equals(lid))
        return e;
    }
    return null;
  }

  /** Returns a library of the type compatible with lid that the installer version instVer can use. */
  public OiiiLibInvEntry getCompatLibInvEntry(OiiiLibraryID lid, int nType, OiiiVersion instVer)
  {
    return OiiiAreaInventory.getCompatibleLibEntry(m_libs[nType], lid, instVer);
  }
}
