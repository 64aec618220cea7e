package oracle.sysman.oii.oiii;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileLock;
import java.nio.channels.OverlappingFileLockException;
import java.util.Enumeration;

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

  private RandomAccessFile m_readerFile;
  private FileLock m_readerLock;
  private int m_nReaders;
  private RandomAccessFile m_writerFile;
  private FileLock m_writerLock;
  private int m_nWriters;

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

  private RandomAccessFile openLockFile(String sName) throws IOException
  {
    File dir = new File(OiixPathOps.getNativeForm(genFileSysLoc(LOCKS)));
    dir.mkdirs();
    return new RandomAccessFile(new File(dir, sName), "rw");
  }

  /**
   * Takes the shared reader lock of the area. A read-only area where the lock file cannot be
   * made is read without a lock.
   */
  public synchronized void grabReaderLock() throws IOException, OiitTargetLockNotAvailableException
  {
    if (m_nReaders++ > 0)
      return;
    try
    {
      m_readerFile = openLockFile(READER_LOCK);
    }
    catch (IOException e)
    {
      return;
    }
    try
    {
      m_readerLock = m_readerFile.getChannel().tryLock(0L, Long.MAX_VALUE, true);
    }
    catch (OverlappingFileLockException e)
    {
      m_readerLock = null;
    }
    if (m_readerLock == null)
    {
      m_nReaders = 0;
      m_readerFile.close();
      m_readerFile = null;
      throw new OiitTargetLockNotAvailableException("The reader lock of " + m_sAreaRoot + " is held by another session");
    }
  }

  public synchronized void releaseReaderLock()
  {
    if (m_nReaders == 0 || --m_nReaders > 0)
      return;
    closeLock(m_readerLock, m_readerFile);
    m_readerLock = null;
    m_readerFile = null;
  }

  /** Takes the exclusive writer lock of the area, waiting for it if bWait is set. */
  public synchronized void grabWriterLock(boolean bWait) throws IOException, OiitTargetLockNotAvailableException
  {
    if (m_nWriters > 0)
    {
      m_nWriters++;
      return;
    }
    m_writerFile = openLockFile(WRITER_LOCK);
    try
    {
      m_writerLock = bWait ? m_writerFile.getChannel().lock() : m_writerFile.getChannel().tryLock();
    }
    catch (OverlappingFileLockException e)
    {
      m_writerLock = null;
    }
    if (m_writerLock == null)
    {
      m_writerFile.close();
      m_writerFile = null;
      throw new OiitTargetLockNotAvailableException("The writer lock of " + m_sAreaRoot + " is held by another session");
    }
    m_nWriters = 1;
  }

  public synchronized void releaseWriterLock()
  {
    if (m_nWriters == 0 || --m_nWriters > 0)
      return;
    closeLock(m_writerLock, m_writerFile);
    m_writerLock = null;
    m_writerFile = null;
  }

  private static void closeLock(FileLock lock, RandomAccessFile f)
  {
    try
    {
      if (lock != null)
        lock.release();
      if (f != null)
        f.close();
    }
    catch (IOException e)
    {
    }
  }

  /**
   * Removes the empty directories left under the area root. With bRemoveArea, an area that holds
   * no inventory (no ContentsXML) is removed altogether.
   */
  public void cleanUpInvDir(boolean bRemoveArea)
  {
    File root = new File(OiixPathOps.getNativeForm(m_sAreaRoot));
    if (bRemoveArea && !new File(root, OiiiInstallAreaControl.XML_CONTENTS_DIR).exists()
        && m_nReaders == 0 && m_nWriters == 0)
    {
      deleteTree(root);
      return;
    }
    File[] children = root.listFiles();
    for (int i = 0; children != null && i < children.length; i++)
    {
      if (children[i].isDirectory() && !children[i].getName().equals(LOCKS))
        removeEmptyDirs(children[i]);
    }
  }

  /** Same as cleanUpInvDir(false). */
  public void cleanUpInvDir()
  {
    cleanUpInvDir(false);
  }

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
    return nDisk > 1 ? "../../Disk" + nDisk + "/stage/" + sLoc : sLoc;
  }

  /** Returns the stage directory of disk n for a stage whose disk 1 stage directory is given. */
  public static String getDefaultDiskLocation(String sStageLoc, int nDisk)
  {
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
      if (o instanceof OiiiStageCompInvEntry)
        nMax = Math.max(nMax, ((OiiiStageCompInvEntry) o).getDiskNumber());
    }
    return nMax;
  }
}
