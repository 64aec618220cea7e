package oracle.sysman.oii.oiip.oiipg;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Iterator;
import java.util.LinkedHashSet;

import oracle.sysman.oii.oiii.OiiiInstallAreaControl;
import oracle.sysman.oii.oiio.oiiol.OiiolTextLogger;
import oracle.sysman.oii.oiix.OiixFileOps;
import oracle.sysman.oii.oiix.OiixPathOps;

/**
 * Records the files and directories an install or deinstall creates or removes locally, so that
 * the same changes can be made on the other cluster nodes. The records are written as list files
 * (one path a line) in the scratch directory: copy, mkdir, rm, rmdir and exclude lists.
 */
public class OiipgClusterLogger
{
  private static OiipgClusterLogger s_logger = null;
  /**
   * Recorded paths are static and shared. Insertion order keeps the first-recorded order and drops
   * duplicates. Exclusions belong to the instance.
   */
  private static LinkedHashSet s_copy = new LinkedHashSet();
  private static LinkedHashSet s_dirs = new LinkedHashSet();
  private static LinkedHashSet s_rm = new LinkedHashSet();
  private static LinkedHashSet s_rmdir = new LinkedHashSet();
  private LinkedHashSet m_exclude = new LinkedHashSet();
  private String m_sDir;

  private OiipgClusterLogger()
  {
    // List files go in the scratch path when set, otherwise the system temp directory.
    m_sDir = System.getProperty("oracle.installer.scratchPath", System.getProperty("java.io.tmpdir"));
  }

  /** @return the logger of this session */
  public static synchronized OiipgClusterLogger getClusterLogger()
  {
    if (s_logger == null)
      s_logger = new OiipgClusterLogger();
    return s_logger;
  }

  public static synchronized void logCopyFile(String sFile)
  {
    s_copy.add(sFile);
  }

  public static synchronized void logDirCommands(String sDir)
  {
    s_dirs.add(sDir);
  }

  public static synchronized void logRmfileCommands(String sFile)
  {
    s_rm.add(sFile);
  }

  public static synchronized void logRmdirCommands(String sDir)
  {
    s_rmdir.add(sDir);
  }

  public String getCopyListFile()
  {
    return OiixPathOps.concatPath(m_sDir, "copyList.txt");
  }

  public String getDirListFile()
  {
    return OiixPathOps.concatPath(m_sDir, "mkdirList.txt");
  }

  public String getRemoveListFile()
  {
    return OiixPathOps.concatPath(m_sDir, "rmList.txt");
  }

  public String getRmdirListFile()
  {
    return OiixPathOps.concatPath(m_sDir, "rmdirList.txt");
  }

  public String getExcludeListFile()
  {
    return OiixPathOps.concatPath(m_sDir, "excludeList.txt");
  }

  /** Forgets what was recorded and empties the list files. */
  public synchronized void resetListFiles()
  {
    // Clearing and then writing empty sets truncates each list file, so entries from an earlier
    // run do not remain.
    s_copy.clear();
    s_dirs.clear();
    s_rm.clear();
    s_rmdir.clear();
    m_exclude.clear();
    String[] asFiles = { getCopyListFile(), getDirListFile(), getRemoveListFile(), getRmdirListFile(), getExcludeListFile() };
    for (int i = 0; i < asFiles.length; i++)
      write(asFiles[i], new LinkedHashSet());
  }

  /** Adds the paths listed in the file (absolute, or relative to the home) to the exclude list. */
  public void updateExcludeListFromFile(String sFile) throws IOException
  {
    try (BufferedReader in = new BufferedReader(new FileReader(sFile)))
    {
      String s;
      while ((s = in.readLine()) != null)
        if (s.trim().length() > 0 && !s.trim().startsWith("#"))
          m_exclude.add(s.trim());
    }
  }

  /** Excludes the home's own inventory, which the nodes get separately. */
  public void updateExcludeListFileForHomeInv(String sHome)
  {
    m_exclude.add(OiixPathOps.concatPath(sHome, "inventory"));
  }

  /** Excludes the configuration tools' logs of this node. */
  public void updateExcludeListFileForConfig(String sHome)
  {
    m_exclude.add(OiixPathOps.concatPath(sHome, "cfgtoollogs"));
  }

  /** Writes the recorded paths, less the excluded ones, to the list files. */
  public synchronized void updateListFiles(String sHome)
  {
    LinkedHashSet exclude = new LinkedHashSet();
    for (Iterator it = m_exclude.iterator(); it.hasNext();)
    {
      String s = (String) it.next();
      // Relative exclusions are resolved against the home passed here, so one exclude file can
      // serve any home.
      exclude.add(new File(s).isAbsolute() ? s : OiixPathOps.concatPath(sHome, s));
    }
    write(getExcludeListFile(), exclude);
    write(getCopyListFile(), filter(s_copy, exclude));
    write(getDirListFile(), filter(s_dirs, exclude));
    write(getRemoveListFile(), filter(s_rm, exclude));
    write(getRmdirListFile(), filter(s_rmdir, exclude));
  }

  /** Copies the list files into the central inventory's logs directory. */
  public void copyFilesToCentralInv()
  {
    OiiiInstallAreaControl iac = OiiiInstallAreaControl.getInstallAreaControl();
    // Without an install area nothing is copied.
    if (iac == null)
      return;
    File fLogs = new File(OiixPathOps.concatPath(iac.getAreaRoot(), "logs"));
    fLogs.mkdirs();
    String[] asFiles = { getCopyListFile(), getDirListFile(), getRemoveListFile(), getRmdirListFile(), getExcludeListFile() };
    for (int i = 0; i < asFiles.length; i++)
    {
      try
      {
        // A missing list file is skipped. A failed copy is logged and the others are still copied.
        if (new File(asFiles[i]).exists())
          OiixFileOps.copyFile(asFiles[i], new File(fLogs, new File(asFiles[i]).getName()).getPath(), true);
      }
      catch (Exception e)
      {
        OiiolTextLogger.appendException(e);
      }
    }
  }

  private static LinkedHashSet filter(LinkedHashSet paths, LinkedHashSet exclude)
  {
    LinkedHashSet result = new LinkedHashSet();
    for (Iterator it = paths.iterator(); it.hasNext();)
    {
      String sPath = (String) it.next();
      boolean bExcluded = false;
      for (Iterator ex = exclude.iterator(); ex.hasNext() && !bExcluded;)
      {
        String sEx = (String) ex.next();
        // Matching stops at a separator: excluding /h/inventory drops /h/inventory and
        // /h/inventory/x but keeps /h/inventory2.
        bExcluded = sPath.equals(sEx) || sPath.startsWith(sEx + File.separator);
      }
      if (!bExcluded)
        result.add(sPath);
    }
    return result;
  }

  private static void write(String sFile, LinkedHashSet paths)
  {
    new File(sFile).getParentFile().mkdirs();
    try (PrintWriter out = new PrintWriter(new FileWriter(sFile)))
    {
      for (Iterator it = paths.iterator(); it.hasNext();)
        out.println(it.next());
    }
    catch (IOException e)
    {
      // A file that cannot be opened is logged, and no count is reported for it.
      OiiolTextLogger.appendException(e);
      return;
    }
    OiiolTextLogger.appendText("Wrote " + paths.size() + " entries to " + sFile, OiiolTextLogger.LOG_DETAILED);
  }
}
