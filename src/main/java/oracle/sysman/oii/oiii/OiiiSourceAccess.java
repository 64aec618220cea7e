package oracle.sysman.oii.oiii;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Hashtable;
import java.util.Vector;

import oracle.sysman.oii.oiit.OiitTargetLockNotAvailableException;
import oracle.sysman.oii.oiix.OiixPathOps;
import oracle.sysman.oii.oiix.OiixProgressListener;

/**
 * Access to the files of the stage a session installs from: its inventory (products.xml), the
 * file group jars of its components, its libraries and its other files. The stage is a local
 * directory or an http(s) URL; files of a remote stage are downloaded into the temporary
 * location first. Disks other than disk 1 can be given their own location (createFileLoader).
 */
public class OiiiSourceAccess implements OiiiSourceStageProvider
{
  private String m_sInvFile;
  private String m_sSourceRoot;
  private String m_sTempLoc;
  private boolean m_bHttp;
  private boolean m_bCacheFiles;
  private OiixProgressListener m_listener;
  private OiiiStageInventory m_stageInv;
  private String m_sLocalInvFile;
  private boolean m_bHomeStageMode;
  private Hashtable m_diskRoots = new Hashtable();
  private Vector m_vDownloaded = new Vector();
  private OiiiTargetAreaControl m_lockControl;

  /** Opens the stage whose inventory is sInvLoc and reads the inventory. */
  public OiiiSourceAccess(String sInvLoc, String sTempLoc) throws IOException, OiitTargetLockNotAvailableException
  {
    this(sInvLoc, sTempLoc, true, null, true, false, false);
  }

  public OiiiSourceAccess(String sInvLoc, String sTempLoc, OiixProgressListener listener, boolean bLoadNow)
      throws IOException, OiitTargetLockNotAvailableException
  {
    this(sInvLoc, sTempLoc, true, listener, bLoadNow, false, false);
  }

  public OiiiSourceAccess(String sInvLoc, String sTempLoc, boolean bCacheFiles, OiixProgressListener listener,
                          boolean bLoadNow, boolean bLockStage) throws IOException, OiitTargetLockNotAvailableException
  {
    this(sInvLoc, sTempLoc, bCacheFiles, listener, bLoadNow, bLockStage, false);
  }

  /**
   * @param sInvLoc the stage's inventory file, or the stage directory (local path or URL)
   * @param sTempLoc where files of a remote stage are downloaded (a new temporary directory if null)
   * @param bCacheFiles keep downloaded files for reuse instead of fetching them each time
   * @param listener receives the status of downloads, may be null
   * @param bLoadNow read the stage inventory now
   * @param bLockStage hold the reader lock of a local stage while it is accessed
   * @param bCheckStage fail at once when the stage's inventory file is missing
   */
  public OiiiSourceAccess(String sInvLoc, String sTempLoc, boolean bCacheFiles, OiixProgressListener listener,
                          boolean bLoadNow, boolean bLockStage, boolean bCheckStage)
      throws IOException, OiitTargetLockNotAvailableException
  {
    // Trimmed first, so leading blanks do not hide an http or https prefix.
    String s = OiixPathOps.getStandardForm(sInvLoc.trim());
    m_bHttp = isURL(s);
    if (m_bHttp)
    {
      String sLower = s.toLowerCase();
      // A URL ending in .xml or .jar is the inventory file itself; any other URL is the stage
      // directory, so base/stage gives base/stage/products.xml.
      m_sInvFile = (sLower.endsWith(".xml") || sLower.endsWith(".jar")) ? s : OiixPathOps.concatPath(s, "products.xml");
      // The root is everything before the last '/', and stage files are fetched relative to it.
      m_sSourceRoot = m_sInvFile.substring(0, m_sInvFile.lastIndexOf('/'));
    }
    else
    {
      m_sInvFile = OiiiStageAreaControl.invFile(getAbsoluteForm(s));
      m_sSourceRoot = OiiiStageAreaControl.stageDir(m_sInvFile);
      // A local inventory is read in place; for an http stage this stays null until the inventory
      // is downloaded.
      m_sLocalInvFile = m_sInvFile;
      // Without bCheckStage a missing inventory fails only when it is first read.
      if (bCheckStage && !new File(OiixPathOps.getNativeForm(m_sInvFile)).isFile())
        throw new FileNotFoundException(m_sInvFile);
      if (bLockStage)
      {
        // Only local stages are locked; the lock is held until dispose.
        m_lockControl = new OiiiTargetAreaControl(m_sSourceRoot);
        m_lockControl.grabReaderLock();
      }
    }
    m_sTempLoc = sTempLoc;
    m_bCacheFiles = bCacheFiles;
    m_listener = listener;
    // Runs last, because a download needs the temp location, cache flag and listener set above.
    if (bLoadNow)
      getStageInventory(true);
  }

  private static boolean isURL(String s)
  {
    String sLower = s.toLowerCase();
    return sLower.startsWith("http://") || sLower.startsWith("https://");
  }

  /** A URL unchanged, a path in absolute standard form. */
  public static String getAbsoluteForm(String sLoc)
  {
    // Null is returned unchanged.
    if (sLoc == null || isURL(sLoc))
      return sLoc;
    return OiixPathOps.getStandardForm(new File(OiixPathOps.getNativeForm(sLoc)).getAbsolutePath());
  }

  public boolean isHttpStage()
  {
    return m_bHttp;
  }

  /** The stage directory (or its URL). */
  public String getSourceRoot()
  {
    return m_sSourceRoot;
  }

  public String getAbsoluteSourceRoot()
  {
    return getAbsoluteForm(m_sSourceRoot);
  }

  /** Local location of the stage's inventory file (its downloaded copy for a remote stage). */
  public String getLocalStgInvLoc()
  {
    return m_sLocalInvFile;
  }

  /** Set when the source is the saved stage of a home (clone, add node) rather than a shiphome. */
  public void setHomeStageMode(boolean b)
  {
    m_bHomeStageMode = b;
  }

  public boolean isHomeStageMode()
  {
    return m_bHomeStageMode;
  }

  /** The stage inventory, read on first use; null when it cannot be read. */
  public OiiiStageInventory getStageInventory()
  {
    try
    {
      return getStageInventory(true);
    }
    catch (IOException e)
    {
      // Any read failure gives null; getStageInventory(true) throws the cause instead.
      return null;
    }
  }

  /** The stage inventory, read now if bLoad is set and it is not read yet. */
  public OiiiStageInventory getStageInventory(boolean bLoad) throws IOException
  {
    // After a failed read m_stageInv stays null, so the next call tries again.
    if (m_stageInv == null && bLoad)
    {
      if (m_bHttp)
        m_sLocalInvFile = download(m_sInvFile, tempFile(OiixPathOps.getFileName(m_sInvFile)));
      OiiiStageInvLoader loader = new OiiiStageInvLoader(m_sLocalInvFile);
      try
      {
        m_stageInv = loader.getStageInventory();
      }
      catch (ClassNotFoundException e)
      {
        throw new IOException("Cannot read stage inventory " + m_sInvFile + ": " + e.getMessage(), e);
      }
      finally
      {
        // The loader is disposed whether or not reading succeeded.
        loader.disposeLoader();
      }
      // Only a local inventory gets the stage root.
      if (!m_bHttp)
        m_stageInv.setStageRoot(m_sSourceRoot);
    }
    return m_stageInv;
  }

  private String tempRoot() throws IOException
  {
    // A temporary directory is made only when first needed and reused afterwards.
    if (m_sTempLoc == null)
      m_sTempLoc = OiixPathOps.getStandardForm(Files.createTempDirectory("stage").toString());
    return m_sTempLoc;
  }

  /** Where a stage file is downloaded: under the temporary location, ".." parts kept inside it. */
  private String tempFile(String sRel) throws IOException
  {
    // Files land under temp/stage; each "../" becomes "up/", so "a/../b.jar" is stored as
    // temp/stage/a/up/b.jar.
    return OiixPathOps.concatPath(OiixPathOps.concatPath(tempRoot(), "stage"), sRel.replace("../", "up/"));
  }

  private String download(String sURL, String sDest) throws IOException
  {
    File dest = new File(OiixPathOps.getNativeForm(sDest));
    // With caching an existing file is reused as is, without fetching it again.
    if (m_bCacheFiles && dest.isFile())
      return sDest;
    dest.getParentFile().mkdirs();
    if (m_listener != null)
      m_listener.setStatus(sURL);
    InputStream in = new URL(sURL).openStream();
    try
    {
      Files.copy(in, dest.toPath(), StandardCopyOption.REPLACE_EXISTING);
    }
    finally
    {
      in.close();
    }
    // Recorded so releaseCompFilesJar and dispose can delete it when files are not kept; cached
    // reuses return earlier and are not recorded.
    m_vDownloaded.addElement(sDest);
    return sDest;
  }

  /**
   * Makes a stage file available locally. sRoot is the stage (or disk) root and sRel the path
   * under it; with sDest the file is copied there, otherwise the local file (the file itself, or
   * its download in the temporary location) is returned.
   */
  private String fetch(String sRoot, String sRel, String sDest) throws IOException
  {
    String sSrc = OiixPathOps.concatPath(sRoot, sRel);
    // The joined path decides, so a disk root given as a URL is downloaded even when the main
    // stage is local.
    if (isURL(sSrc))
      return download(sSrc, (sDest != null) ? sDest : tempFile(sRel));
    File src = new File(OiixPathOps.getNativeForm(sSrc));
    if (!src.isFile())
      throw new FileNotFoundException(src.getPath());
    // A local file is used in place, without a copy.
    if (sDest == null)
      return sSrc;
    File dest = new File(OiixPathOps.getNativeForm(sDest));
    // A bare file name has no parent, so no directory is made.
    if (dest.getParentFile() != null)
      dest.getParentFile().mkdirs();
    Files.copy(src.toPath(), dest.toPath(), StandardCopyOption.REPLACE_EXISTING);
    return sDest;
  }

  /** Uses sLoc as the stage directory of disk nDisk from now on. */
  public void createFileLoader(String sLoc, int nDisk) throws IOException
  {
    String s = OiixPathOps.getStandardForm(sLoc);
    // A URL is accepted without checking; only a local path must be an existing directory.
    if (!isURL(s) && !new File(OiixPathOps.getNativeForm(s)).isDirectory())
      throw new OiiiDiskNotFoundException("Disk " + nDisk + " not found at " + sLoc);
    // Replaces any root set earlier for the same disk.
    m_diskRoots.put(Integer.valueOf(nDisk), s);
  }

  /**
   * Makes a file group jar of a component available locally and returns its location (sDest if
   * given, else the stage file or its download).
   */
  public String fetchCompFilesJar(OiiiCompInstallID cid, String sJarName, String sDest) throws IOException
  {
    OiiiStageCompInvEntry e = getStageInventory(true).getStageCompInvEntry(cid);
    if (e == null)
      throw new FileNotFoundException(sJarName + " (" + cid + " is not in the stage)");
    int nDisk = e.getDiskNumber();
    String sDiskRoot = (String) m_diskRoots.get(Integer.valueOf(nDisk));
    String sRel;
    // A disk with its own root is laid out as disk 1 would be; otherwise its data lies under the
    // main stage by its disk number.
    if (sDiskRoot != null)
      sRel = OiiiTargetAreaControl.genDataFilesLocation(e.getLocation(), 1);
    else
    {
      sDiskRoot = m_sSourceRoot;
      sRel = OiiiTargetAreaControl.genDataFilesLocation(e.getLocation(), nDisk);
    }
    return fetch(sDiskRoot, OiixPathOps.concatPath(sRel, sJarName), sDest);
  }

  /** Drops the downloaded copy of a file group jar when downloads are not kept. */
  public void releaseCompFilesJar(OiiiCompInstallID cid, String sJarFile)
  {
    // Only files this object downloaded are deleted; local stage files and kept downloads stay.
    if (sJarFile != null && !m_bCacheFiles && m_vDownloaded.removeElement(sJarFile))
      new File(OiixPathOps.getNativeForm(sJarFile)).delete();
  }

  /** Copies the staged jar of the library lid (of type nType) to sDest. */
  public void fetchLibJar(OiiiLibraryID lid, String sDest, int nType) throws IOException
  {
    Vector v = getStageInventory(true).getAllLibsVect(nType);
    // A type with no libraries (null vector) ends in FileNotFoundException.
    for (int i = 0; v != null && i < v.size(); i++)
    {
      OiiiLibInvEntry e = (OiiiLibInvEntry) v.elementAt(i);
      if (e.getLibraryID().equals(lid))
      {
        // Libraries are always fetched from the main stage root, never from a disk root.
        fetch(m_sSourceRoot, e.getLocation(), sDest);
        return;
      }
    }
    throw new FileNotFoundException("Library " + lid + " is not in the stage");
  }

  /** Local location of the stage's fast copy data (fastcopy.xml), or null if it has none. */
  public String fetchFastCopyXML()
  {
    try
    {
      return fetch(m_sSourceRoot, "fastcopy.xml", null);
    }
    catch (IOException e)
    {
      // A missing fastcopy.xml and a failed download both give null.
      return null;
    }
  }

  /**
   * Copies the stage's shiphome properties file into the temporary location and names the copy
   * in the system property oracle.installer.shprops, from where it is saved with the home.
   */
  public void fetchSHInfoProps() throws IOException
  {
    // SHPropsXML in the stage's inventory details can name another file.
    String sName = OiiiStageInventory.readInvDetailsProps(m_sSourceRoot).getProperty("SHPropsXML", "shiphomeproperties.xml");
    try
    {
      // Without a temp location no copy is made: the stage's own file, or for a remote stage its
      // download, is named.
      String sCopy = fetch(m_sSourceRoot, sName, (m_sTempLoc != null) ? OiixPathOps.concatPath(m_sTempLoc, sName) : null);
      // Set only when the file exists; otherwise any earlier value of the property stays.
      System.setProperty("oracle.installer.shprops", sCopy);
    }
    catch (FileNotFoundException e)
    {
      // a stage without shiphome properties
    }
  }

  /** Releases the stage: its lock, the inventory and the downloaded files not kept. */
  public void dispose()
  {
    if (m_lockControl != null)
    {
      // Cleared after release, so a second dispose does not release the lock again.
      m_lockControl.releaseReaderLock();
      m_lockControl = null;
    }
    m_stageInv = null;
    // When files are kept, downloads stay on disk for reuse.
    if (!m_bCacheFiles)
    {
      for (int i = 0; i < m_vDownloaded.size(); i++)
        new File(OiixPathOps.getNativeForm((String) m_vDownloaded.elementAt(i))).delete();
      m_vDownloaded.removeAllElements();
    }
  }
}
