package oracle.sysman.oii.oiii;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.util.jar.JarFile;
import java.util.zip.ZipEntry;

import oracle.sysman.oii.oiix.OiixPathOps;

/**
 * Loads a stage inventory from a file: products.xml (XML), or a serialized inventory, plain or
 * as the first entry of a jar (products.jar, stgInv.jar).
 */
public class OiiiStageInvLoader
{
  private String m_sFile;
  private InputStream m_in;
  private JarFile m_jar;

  public OiiiStageInvLoader(String sFile)
  {
    // Kept in standard form for the suffix checks and the parent directory; the native form is
    // made only to open the file.
    m_sFile = OiixPathOps.getStandardForm(sFile);
  }

  /** Reads the inventory; the entries get the file's directory as stage root. */
  public OiiiStageInventory getStageInventory() throws IOException, ClassNotFoundException
  {
    OiiiStageInventory inv;
    // The suffix check ignores case; any suffix other than .xml or .jar is read as a serialized
    // inventory.
    if (m_sFile.toLowerCase().endsWith(".xml"))
      inv = OiiiStageInventory.readXML(m_sFile);
    else
    {
      String sNative = OiixPathOps.getNativeForm(m_sFile);
      if (m_sFile.toLowerCase().endsWith(".jar"))
      {
        m_jar = new JarFile(sNative);
        // Only the first jar entry is read. Each entries() call returns a new enumeration, so both
        // calls start at that entry.
        ZipEntry ze = m_jar.entries().hasMoreElements() ? m_jar.entries().nextElement() : null;
        if (ze == null)
          throw new IOException("Empty stage inventory jar " + m_sFile);
        // The stream and jar stay open in the fields until disposeLoader is called.
        m_in = m_jar.getInputStream(ze);
      }
      else
        m_in = new FileInputStream(sNative);
      inv = (OiiiStageInventory) new ObjectInputStream(new BufferedInputStream(m_in)).readObject();
      // The stage root is transient, so a deserialized inventory has none until it is set here.
      inv.setStageRoot(OiixPathOps.getParentDir(m_sFile));
    }
    return inv;
  }

  /** Closes the files opened by the loader. */
  public void disposeLoader()
  {
    try
    {
      if (m_in != null)
        m_in.close();
      if (m_jar != null)
        m_jar.close();
    }
    catch (IOException e)
    {
    }
    m_in = null;
    m_jar = null;
  }
}
