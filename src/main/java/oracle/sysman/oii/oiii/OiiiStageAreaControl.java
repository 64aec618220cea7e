package oracle.sysman.oii.oiii;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.util.jar.JarOutputStream;
import java.util.zip.ZipEntry;

import oracle.sysman.oii.oiif.oiifb.OiifbCancelException;
import oracle.sysman.oii.oiit.OiitTargetLockNotAvailableException;
import oracle.sysman.oii.oiix.OiixJarModifyException;
import oracle.sysman.oii.oiix.OiixPathOps;
import oracle.sysman.oii.oiix.OiixProgressListener;

/**
 * Control of a stage being read or changed (stage verifier, tools): the stage directory as area
 * root, the stage inventory read from its products.xml (or serialized inventory), held under the
 * stage's writer lock, and written back by updateInventory.
 */
public class OiiiStageAreaControl extends OiiiTargetAreaControl
{
  private String m_sInvFile;
  private OiixProgressListener m_listener;

  /**
   * Opens the stage whose inventory file (or stage directory) is sInvLoc and reads its inventory.
   * The writer lock is taken when the stage is writable.
   */
  public OiiiStageAreaControl(String sInvLoc, OiixProgressListener listener) throws IOException, OiitTargetLockNotAvailableException
  {
    // The stage directory is the area root, so locks and lock files live under it.
    super(stageDir(sInvLoc));
    m_sInvFile = invFile(sInvLoc);
    m_listener = listener;
    try
    {
      // An IOException while locking is ignored, so a read-only stage opens without a lock; other
      // exceptions from locking pass out.
      grabWriterLock(false);
    }
    catch (IOException e)
    {
      // a read-only stage (CD) is used without a lock
    }
    OiiiStageInvLoader loader = new OiiiStageInvLoader(m_sInvFile);
    try
    {
      OiiiStageInventory inv = loader.getStageInventory();
      // The inventory is linked to this control before it becomes the area inventory.
      inv.setAreaControl(this);
      setAreaInventory(inv);
    }
    catch (ClassNotFoundException e)
    {
      throw new IOException("Cannot read stage inventory " + m_sInvFile + ": " + e.getMessage(), e);
    }
    finally
    {
      // Disposed whether or not reading succeeded.
      loader.disposeLoader();
    }
  }

  static String invFile(String sInvLoc)
  {
    String s = OiixPathOps.getStandardForm(sInvLoc);
    String sLower = s.toLowerCase();
    // A name ending in .xml or .jar, or any existing file, is the inventory itself; anything else,
    // even a missing path, is a directory holding products.xml.
    return (sLower.endsWith(".xml") || sLower.endsWith(".jar") || new File(OiixPathOps.getNativeForm(s)).isFile()) ? s
        : OiixPathOps.concatPath(s, "products.xml");
  }

  /** The folder of the stage's inventory file; for a home's comps.xml, the home's inventory folder. */
  static String stageDir(String sInvLoc)
  {
    String sDir = OiixPathOps.getParentDir(invFile(sInvLoc));
    // For home/inventory/ContentsXML/comps.xml the result is home/inventory rather than its
    // ContentsXML folder.
    return invFile(sInvLoc).endsWith("ContentsXML/comps.xml") ? OiixPathOps.getParentDir(sDir) : sDir;
  }

  /** Location of the stage's inventory file. */
  public String getInventoryFile()
  {
    return m_sInvFile;
  }

  public OiiiStageInventory getStageInventory()
  {
    return (OiiiStageInventory) getAreaInventory();
  }

  /** Writes the stage inventory back to the stage's inventory file. */
  public void updateInventory() throws IOException, OiifbCancelException, OiixJarModifyException
  {
    OiiiStageInventory inv = getStageInventory();
    if (m_listener != null)
      m_listener.setStatus(m_sInvFile);
    // A .xml name is written as XML, a .jar name as a jar whose single entry stageInv.ser holds
    // the serialized inventory, any other name as a bare serialized inventory.
    if (m_sInvFile.toLowerCase().endsWith(".xml"))
    {
      inv.writeXML(m_sInvFile);
      return;
    }
    // Opening the stream empties the existing file before anything is written.
    OutputStream out = new FileOutputStream(OiixPathOps.getNativeForm(m_sInvFile));
    try
    {
      if (m_sInvFile.toLowerCase().endsWith(".jar"))
      {
        JarOutputStream jar = new JarOutputStream(out);
        jar.putNextEntry(new ZipEntry("stageInv.ser"));
        out = jar;
      }
      ObjectOutputStream oos = new ObjectOutputStream(out);
      oos.writeObject(inv);
      oos.flush();
      // The entry is closed before the stream, which then finishes the jar on close.
      if (out instanceof JarOutputStream)
        ((JarOutputStream) out).closeEntry();
    }
    finally
    {
      // When wrapped, out is the jar stream, so closing it also closes the file.
      out.close();
    }
  }

  /**
   * Location (relative to the stage directory, ending with '/') where a library of the given
   * type (OiiiLibType) is kept in the stage.
   */
  public String genLibLocation(OiiiLibraryID lid, int nType) throws IOException
  {
    // Checked first because the type indexes LIBS_LOC.
    if (!OiiiLibType.validType(nType))
      throw new IOException("Unknown library type: " + nType);
    return LIBS_LOC[nType] + "/" + lid.getName() + "/" + lid.getVersion() + "/";
  }

  /**
   * Directory, inside a component's install definition jar, of the component's definition
   * files: its name with dots as directory separators, then "v" and its version with dots as
   * underscores (oracle.server 10.2.0.1.0 gives oracle/server/v10_2_0_1_0).
   */
  public static String genPackageNameDir(OiiiCompInstallID cid)
  {
    return cid.getName().replace('.', '/') + "/v" + cid.getVersion().getVerString().replace('.', '_');
  }

  /** Releases the writer lock and removes the lock files it leaves in the stage. */
  public synchronized void releaseWriterLock()
  {
    // The lock is released before its files are removed; the locks folder is deleted only once it
    // is empty.
    super.releaseWriterLock();
    File locks = new File(OiixPathOps.getNativeForm(genFileSysLoc("locks")));
    new File(locks, "writer.lock").delete();
    locks.delete();
  }

  /** Releases the stage inventory. */
  public void dispose()
  {
    // Only the inventory is dropped; the writer lock stays held until releaseWriterLock.
    setAreaInventory(null);
  }
}
