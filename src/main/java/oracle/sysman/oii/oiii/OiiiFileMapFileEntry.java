package oracle.sysman.oii.oiii;

import java.util.Hashtable;
import java.util.Vector;

/**
 * A file of a home's file map with the components (OiiiCompInstallID) and one-offs
 * (OiiiOneoffInstallID) that own it. A composite file (an archive) holds entries for its member
 * files, whose owner file is the archive.
 */
public class OiiiFileMapFileEntry extends OiiiFileMapEntry
{
  private String m_sOwnerFileName;
  private Hashtable m_children = new Hashtable();
  private Vector m_vComps = new Vector();
  private Vector m_vOneoffs = new Vector();

  /**
   * sOwnerFileName is null for a top-level file and holds the archive's name for a member.
   */
  public OiiiFileMapFileEntry(String sFileName, String sOwnerFileName)
  {
    super(sFileName);
    m_sOwnerFileName = sOwnerFileName;
  }

  /** The composite file this file is a member of, or null. */
  public String getOwnerFileName()
  {
    return m_sOwnerFileName;
  }

  /** The member entry with the given name, or null. */
  public OiiiFileMapFileEntry getFileEntry(String sChild)
  {
    // Members are keyed by the exact name passed to addFileEntry.
    return (OiiiFileMapFileEntry) m_children.get(sChild);
  }

  /** Returns the member entry with the given name, adding it if needed. */
  public OiiiFileMapFileEntry addFileEntry(String sChild)
  {
    OiiiFileMapFileEntry e = getFileEntry(sChild);
    if (e == null)
    {
      // A new member's owner is this entry's own file name.
      e = new OiiiFileMapFileEntry(sChild, m_sFileName);
      m_children.put(sChild, e);
    }
    return e;
  }

  /**
   * The live vectors are returned, so changing them changes this entry.
   */
  public Vector getReferencerComponents()
  {
    return m_vComps;
  }

  public Vector getReferencerOneoffs()
  {
    return m_vOneoffs;
  }
}
