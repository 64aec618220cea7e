package oracle.sysman.oii.oiii;

import java.io.File;
import java.util.Hashtable;

import oracle.sysman.oii.oiix.OiixPathOps;

/**
 * The file map of a home: an entry for each file loaded, keyed by its full standard path (paths
 * not starting from the root are taken relative to the home).
 */
public class OiiiFileMap
{
  private String m_sHomePath;
  private Hashtable m_files = new Hashtable();

  public OiiiFileMap(String sHomePath)
  {
    // The home path is kept in standard form so that keys built from it match the keys used by
    // lookups.
    m_sHomePath = OiixPathOps.getStandardForm(sHomePath);
  }

  private String key(String sPath)
  {
    // A relative path such as "bin/a" is keyed under the home path. An absolute path is used as it
    // is.
    sPath = OiixPathOps.getStandardForm(sPath);
    return OiiiFileMapEntry.pathStartsFromRoot(sPath) ? sPath : OiixPathOps.concatPath(m_sHomePath, sPath);
  }

  /** The entry of a file, or null if it is not loaded. */
  public OiiiFileMapFileEntry getFileEntry(String sPath)
  {
    return (OiiiFileMapFileEntry) m_files.get(key(sPath));
  }

  private OiiiFileMapFileEntry addFile(String sPath)
  {
    OiiiFileMapFileEntry e = getFileEntry(sPath);
    // An existing entry is kept, so loading a file again keeps its members and owners.
    if (e == null)
    {
      e = new OiiiFileMapFileEntry(key(sPath), null);
      m_files.put(key(sPath), e);
    }
    return e;
  }

  /** Loads an entry for each file of the directory (or for the path itself if it is a file). */
  public void loadFileMapDir(String sDirPath)
  {
    File f = new File(OiixPathOps.getNativeForm(key(sDirPath)));
    // listFiles gives null when the path is not a readable directory. A plain file then gets its
    // own entry, and anything else is ignored.
    File[] files = f.listFiles();
    if (files == null)
    {
      if (f.isFile())
        addFile(sDirPath);
      return;
    }
    for (int i = 0; i < files.length; i++)
    {
      // Only direct files are added. Subdirectories are not descended into.
      if (files[i].isFile())
        addFile(OiixPathOps.getStandardForm(files[i].getPath()));
    }
  }

  /** Loads the entry of a composite file and of its member sChildFile. */
  public void loadFileMapDir(String sPath, String sChildFile)
  {
    // The archive's entry is created if needed. The member is keyed by sChildFile exactly as
    // given.
    addFile(sPath).addFileEntry(sChildFile);
  }
}
