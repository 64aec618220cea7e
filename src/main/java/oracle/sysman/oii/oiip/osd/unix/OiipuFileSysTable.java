package oracle.sysman.oii.oiip.osd.unix;

import java.util.Vector;

/** Table of the mounted file systems with their total and free space in bytes. */
public class OiipuFileSysTable
{
  private Vector m_vTable;

  /** @param vTable entries of [volume name, Long total space, Long free space] */
  public OiipuFileSysTable(Vector vTable)
  {
    m_vTable = vTable;
  }

  /** @return the volume names */
  public Vector getListOfFileSystems()
  {
    // The names keep the order of the table's entries.
    Vector vNames = new Vector(m_vTable.size());
    for (int i = 0; i < m_vTable.size(); i++)
      vNames.addElement(((Vector) m_vTable.elementAt(i)).elementAt(0));
    return vNames;
  }

  /** @return total bytes of the volume, -1 when it is not in the table */
  public long getTotalSpace(String sVolume)
  {
    return getValue(sVolume, 1);
  }

  /** @return free bytes of the volume, -1 when it is not in the table */
  public long getFreeSpace(String sVolume)
  {
    return getValue(sVolume, 2);
  }

  /**
   * Returns the value of the first entry whose name equals sVolume; nCol 1 is total and 2 is free
   * space. Stored names must not be null, as equals is called on them.
   */
  private long getValue(String sVolume, int nCol)
  {
    for (int i = 0; i < m_vTable.size(); i++)
    {
      Vector vEntry = (Vector) m_vTable.elementAt(i);
      if (vEntry.elementAt(0).equals(sVolume))
        return ((Long) vEntry.elementAt(nCol)).longValue();
    }
    return -1;
  }
}
