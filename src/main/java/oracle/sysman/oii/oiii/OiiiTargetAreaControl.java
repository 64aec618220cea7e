package oracle.sysman.oii.oiii;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileLock;
import java.nio.channels.OverlappingFileLockException;
import java.util.Enumeration;
import java.util.Hashtable;

import oracle.sysman.oii.oiit.OiitTargetLockNotAvailableException;
import oracle.sysman.oii.oiix.OiixPathOps;

/**
 * Base of the controls of an install area (the central inventory, a composite home's
 * inventory): the area root and the locations under it, the area's inventory, and the reader
 * and writer locks kept as file locks in the area's "locks" directory. Also the layout of a
 * stage: Disk1/stage/products.xml, with the data files of a component on disk n under
 * DiskN/stage/&lt;component location&gt;/DataFiles.
 */
public class OiiiTargetAreaControl
{
  /** Library directories of a stage, by library type (actions, queries, dialogs). */
  public static final String[] LIBS_LOC = { "Actions", "Queries", "Dialogs" };

  private static final String LOCKS = "locks";
  private static final String READER_LOCK = "reader.lock";
  private static final String WRITER_LOCK = "writer.lock";

  private String m_sAreaRoot;
  private OiiiAreaInventory m_areaInventory;

  private int m_nReaders;
  private int m_nWriters;

  /* Lock files held by this process: path to {RandomAccessFile, FileLock, Integer count}. */
  private static Hashtable s_held = new Hashtable();

  /** Creates the control of the area rooted at sAreaRoot. */
  public OiiiTargetAreaControl(String sAreaRoot) throws IOException
  {
    m_sAreaRoot = OiixPathOps.getStandardForm(sAreaRoot);
  }

  public String getAreaRoot()
  {
    return m_sAreaRoot;
  }

  public OiiiAreaInventory getAreaInventory()
  {
    return m_areaInventory;
  }

  public void setAreaInventory(OiiiAreaInventory inv)
  {
    m_areaInventory = inv;
  }

  /** Returns the location of a path relative to the area root. */
  public String genFileSysLoc(String sRelLoc)
  {
    return OiixPathOps.concatPath(m_sAreaRoot, sRelLoc);
  }

  /** Returns the location of a library given relative to the area root. */
  public String genLibLoc(String sRelLoc)
  {
    return genFileSysLoc(sRelLoc);
  }

  /** Returns the location of a log or component directory given relative to the area root. */
  public String genLogLoc(String sRelLoc)
  {
    return genFileSysLoc(sRelLoc);
  }

  /**
   * Takes the lock file sName for this process (shared or exclusive), or counts one more holder
   * when the process has it already. Returns false when another process holds it.
   */
  private boolean lock(String sName, boolean bShared, boolean bWait) throws IOException
  {
    File dir = new File(OiixPathOps.getNativeForm(genFileSysLoc(LOCKS)));
    String sKey = new File(dir, sName).getCanonicalPath();
    synchronized (s_held)
    {
      // Already held by this process: only the count grows. The mode of the first taker stays,
      // since reader and writer locks use separate files.
      Object[] held = (Object[]) s_held.get(sKey);
      if (held != null)
      {
        held[2] = Integer.valueOf(((Integer) held[2]).intValue() + 1);
        return true;
      }
      // The locks directory is created on first use. Failure to open the file in a read-only area
      // surfaces as IOException.
      dir.mkdirs();
      RandomAccessFile f = new RandomAccessFile(sKey, "rw");
      FileLock lock;
      try
      {
        // The range 0 to Long.MAX_VALUE covers the whole file whatever its size. tryLock returns
        // null when another process holds a conflicting lock.
        lock = bWait ? f.getChannel().lock(0L, Long.MAX_VALUE, bShared) : f.getChannel().tryLock(0L, Long.MAX_VALUE, bShared);
      }
      catch (OverlappingFileLockException e)
      {
        // A lock held through another channel in this JVM counts as not available, the same as a
        // lock held by another process.
        lock = null;
      }
      if (lock == null)
      {
        // The file is closed on failure so no descriptor stays open without a lock.
        f.close();
        return false;
      }
      s_held.put(sKey, new Object[] { f, lock, Integer.valueOf(1) });
      return true;
    }
  }

  private void unlock(String sName)
  {
    try
    {
      String sKey = new File(OiixPathOps.getNativeForm(genFileSysLoc(LOCKS)), sName).getCanonicalPath();
      synchronized (s_held)
      {
        Object[] held = (Object[]) s_held.get(sKey);
        // A name this process does not hold is ignored.
        if (held == null)
          return;
        int nCount = ((Integer) held[2]).intValue() - 1;
        held[2] = Integer.valueOf(nCount);
        // Only the last holder releases the OS lock and closes the file.
        if (nCount == 0)
        {
          s_held.remove(sKey);
          ((FileLock) held[1]).release();
          ((RandomAccessFile) held[0]).close();
        }
      }
    }
    catch (IOException e)
    {
    }
  }

  /**
   * Takes the shared reader lock of the area. A read-only area where the lock file cannot be
   * made is read without a lock.
   */
  public synchronized void grabReaderLock() throws IOException, OiitTargetLockNotAvailableException
  {
    boolean bLocked;
    try
    {
      bLocked = lock(READER_LOCK, true, false);
    }
    catch (IOException e)
    {
      // Nothing is counted here, so the matching releaseReaderLock does not touch the shared count
      // in s_held.
      return;
    }
    if (!bLocked)
      throw new OiitTargetLockNotAvailableException("The reader lock of " + m_sAreaRoot + " is held by another session");
    m_nReaders++;
  }

  /** Releases the reader lock taken by grabReaderLock. */
  public synchronized void releaseReaderLock()
  {
    // The per-instance count keeps extra releases on this control from dropping a share another
    // control still holds.
    if (m_nReaders > 0)
    {
      m_nReaders--;
      unlock(READER_LOCK);
    }
  }

  /** Takes the exclusive writer lock of the area, waiting for it if bWait is set. */
  public synchronized void grabWriterLock(boolean bWait) throws IOException, OiitTargetLockNotAvailableException
  {
    if (!lock(WRITER_LOCK, false, bWait))
      throw new OiitTargetLockNotAvailableException("The writer lock of " + m_sAreaRoot + " is held by another session");
    m_nWriters++;
  }

  /** Releases the writer lock taken by grabWriterLock. */
  public synchronized void releaseWriterLock()
  {
    if (m_nWriters > 0)
    {
      m_nWriters--;
      unlock(WRITER_LOCK);
    }
  }

  /**
   * Removes the empty directories left under the area root (the locks and logs directories
   * stay). With bRemoveArea, an area that holds no inventory (no ContentsXML) is removed
   * altogether.
   */
  public void cleanUpInvDir(boolean bRemoveArea)
  {
    File root = new File(OiixPathOps.getNativeForm(m_sAreaRoot));
    // The area is deleted only while this control holds no lock, because deleting it also removes
    // the locks directory under its lock files.
    if (bRemoveArea && !new File(root, OiiiInstallAreaControl.XML_CONTENTS_DIR).exists()
        && m_nReaders == 0 && m_nWriters == 0)
    {
      deleteTree(root);
      return;
    }
    File[] children = root.listFiles();
    for (int i = 0; children != null && i < children.length; i++)
    {
      // The locks and logs directories are never pruned, even when empty.
      if (children[i].isDirectory() && !children[i].getName().equals(LOCKS) && !children[i].getName().equals("logs"))
        removeEmptyDirs(children[i]);
    }
  }

  /** Same as cleanUpInvDir(false). */
  public void cleanUpInvDir()
  {
    cleanUpInvDir(false);
  }

  /**
   * Post-order: a directory is deleted only after all its subdirectories went. Returns true only
   * if dir itself was deleted, so one file anywhere below keeps every ancestor.
   */
  private static boolean removeEmptyDirs(File dir)
  {
    File[] children = dir.listFiles();
    boolean bEmpty = true;
    for (int i = 0; children != null && i < children.length; i++)
    {
      if (!children[i].isDirectory() || !removeEmptyDirs(children[i]))
        bEmpty = false;
    }
    return bEmpty && dir.delete();
  }

  /**
   * listFiles returns null for a plain file, which ends the recursion. Failed deletes are ignored.
   */
  private static void deleteTree(File f)
  {
    File[] children = f.listFiles();
    for (int i = 0; children != null && i < children.length; i++)
      deleteTree(children[i]);
    f.delete();
  }

  /** Returns the stage directory of a disk root: "&lt;dir&gt;/stage/". */
  public static String genStageLocation(String sDiskRoot)
  {
    return OiixPathOps.directorify(OiixPathOps.concatPath(OiixPathOps.getStandardForm(sDiskRoot), "stage"));
  }

  /**
   * Returns where the data files of a component lie, relative to the stage directory of disk 1:
   * "&lt;comp location&gt;/DataFiles/" on disk 1, "../../DiskN/stage/&lt;comp location&gt;/DataFiles/"
   * on disk N.
   */
  public static String genDataFilesLocation(String sCompLoc, int nDisk)
  {
    String sLoc = OiixPathOps.directorify(OiixPathOps.concatPath(OiixPathOps.getStandardForm(sCompLoc), "DataFiles"));
    // The path is relative to Disk1/stage/, so "../../" climbs to the directory holding the disks.
    // Example: "comp/1.0" on disk 3 gives "../../Disk3/stage/comp/1.0/DataFiles/". nDisk 1 or less
    // gives the disk 1 form.
    return nDisk > 1 ? "../../Disk" + nDisk + "/stage/" + sLoc : sLoc;
  }

  /** Returns the stage directory of disk n for a stage whose disk 1 stage directory is given. */
  public static String getDefaultDiskLocation(String sStageLoc, int nDisk)
  {
    // Two levels up from the disk 1 stage directory is the stage root that holds Disk1, Disk2 and
    // the rest.
    String sRoot = OiixPathOps.getParentDir(OiixPathOps.getParentDir(OiixPathOps.getStandardForm(sStageLoc)));
    return OiixPathOps.concatPath(OiixPathOps.concatPath(sRoot, "Disk" + nDisk), "stage");
  }

  /** Returns the number of disks of a stage: the highest disk number of its components (at least 1). */
  public static int getTotalDisks(OiiiStageInventory inv)
  {
    int nMax = 1;
    Enumeration en = inv.getAllComps(0);
    while (en.hasMoreElements())
    {
      Object o = en.nextElement();
      // Entries that are not stage component entries do not count toward the disk total.
      if (o instanceof OiiiStageCompInvEntry)
        nMax = Math.max(nMax, ((OiiiStageCompInvEntry) o).getDiskNumber());
    }
    return nMax;
  }
}
