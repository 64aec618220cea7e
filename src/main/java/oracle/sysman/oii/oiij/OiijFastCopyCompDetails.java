package oracle.sysman.oii.oiij;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

/**
 * Fast copy metadata of one top level component and install type (a TOPLEVEL_COMPONENT entry of
 * fastcopy.xml): its per-disk lists, directory list, filemap jar, and the files of the fast copy
 * folder the install needs on this machine.
 */
public class OiijFastCopyCompDetails
{
  /**
   * Keyed by Integer disk number. Disk 0 holds lists whose element had no DISK attribute.
   */
  Hashtable m_htDisks = new Hashtable();
  String m_sDirsList;
  String m_sFileMapJar;
  String m_sDelFilesList;
  Vector m_vFiles = new Vector();
  Vector m_vPermsFiles = new Vector();

  /** The details of disk nDisk, created when first asked for by the reader. */
  OiijFastCopyPhaseDiskDetails disk(int nDisk)
  {
    Integer key = Integer.valueOf(nDisk);
    OiijFastCopyPhaseDiskDetails dd = (OiijFastCopyPhaseDiskDetails)m_htDisks.get(key);
    if (dd == null)
    {
      dd = new OiijFastCopyPhaseDiskDetails();
      m_htDisks.put(key, dd);
    }
    return dd;
  }

  /** Records a file of the fast copy folder to be brought to the scratch path. */
  String addFile(String sFile)
  {
    // Null and duplicate names are ignored, and first-seen order is kept.
    if (sFile != null && !m_vFiles.contains(sFile))
      m_vFiles.addElement(sFile);
    return sFile;
  }

  /** The disk details, or null if this component has no fast copy data on the disk. */
  public OiijFastCopyPhaseDiskDetails getDiskDetails(int nDisk)
  {
    return (OiijFastCopyPhaseDiskDetails)m_htDisks.get(Integer.valueOf(nDisk));
  }

  /** Directory list (one home-relative directory a line), or null. */
  public String getDirsList()
  {
    return m_sDirsList;
  }

  /** List of home-relative files to delete on installs without RAC, or null. */
  public String getDelFilesList()
  {
    return m_sDelFilesList;
  }

  public String getFileMapJar()
  {
    return m_sFileMapJar;
  }

  /** The lists and jars (not permission scripts) of the fast copy folder this install uses. */
  public Iterator iteratorNonSetPermsFiles()
  {
    return m_vFiles.iterator();
  }

  /** The permission scripts of the fast copy folder this install uses. */
  public Iterator iteratorSetPermsFiles()
  {
    return m_vPermsFiles.iterator();
  }
}
