package oracle.sysman.oii.oiix;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.jar.JarOutputStream;

/**
 * Adds or replaces entries of a jar file. State OPEN starts a new version of the jar, entries
 * are then inserted, and state CLOSED writes it, keeping the old entries that were not replaced.
 */
public class OiixJarModifier
{
  /** The jar is open for inserting entries. */
  private static final int OPEN_STATE = 1;
  /** Ends the modification and writes the jar. */
  private static final int COMMIT_STATE = 2;

  private String m_sJarFile;
  private File m_fTemp;
  private JarOutputStream m_out;
  private HashSet m_names;

  OiixJarModifier(String sJarFile)
  {
    m_sJarFile = sJarFile;
  }

  /**
   * Opens (OPEN_STATE) or writes and closes (COMMIT_STATE) the jar.
   * @throws OiixJarModifyException if the jar cannot be written
   */
  public synchronized void setState(int nState) throws OiixJarModifyException
  {
    try
    {
      // Opening an open jar, or committing one that is not open, does nothing; other state values
      // are ignored.
      if (nState == OPEN_STATE && m_out == null)
      {
        File fJar = new File(m_sJarFile);
        if (fJar.getParentFile() != null)
          fJar.getParentFile().mkdirs();
        // Entries go to a temporary file beside the jar; the jar itself is untouched until commit.
        m_fTemp = new File(m_sJarFile + ".tmp");
        m_out = new JarOutputStream(new FileOutputStream(m_fTemp));
        m_names = new HashSet();
      }
      else if (nState == COMMIT_STATE && m_out != null)
      {
        File fJar = new File(m_sJarFile);
        if (fJar.exists())
        {
          ZipFile zf = new ZipFile(fJar);
          try
          {
            for (Enumeration e = zf.entries(); e.hasMoreElements();)
            {
              ZipEntry ze = (ZipEntry) e.nextElement();
              // Old entries are copied after the new ones, skipping names already written, so
              // inserted entries replace them.
              if (!m_names.contains(ze.getName()))
                putEntry(ze.getName(), zf.getInputStream(ze));
            }
          }
          finally
          {
            zf.close();
          }
          // Deleted before the rename, since renameTo may fail when the target exists; if the
          // rename fails, the temporary file remains.
          fJar.delete();
        }
        m_out.close();
        m_out = null;
        if (!m_fTemp.renameTo(fJar))
          throw new IOException("Cannot rename " + m_fTemp + " to " + fJar);
      }
    }
    catch (IOException e)
    {
      throw new OiixJarModifyException(e.getMessage(), e);
    }
  }

  private void putEntry(String sName, InputStream in) throws IOException
  {
    try
    {
      m_out.putNextEntry(new ZipEntry(sName));
      in.transferTo(m_out);
      m_out.closeEntry();
      // Names are recorded so the commit skips old entries of the same name; inserting one name
      // twice fails with a ZipException.
      m_names.add(sName);
    }
    finally
    {
      in.close();
    }
  }

  /**
   * Inserts a file as an entry of the given name, replacing an entry of that name.
   * @throws OiixJarModifyException if the jar is not open or the file cannot be read
   */
  public synchronized void insertEntryFromStream(File file, String sEntryName) throws OiixJarModifyException
  {
    if (m_out == null)
      throw new OiixJarModifyException("Jar not open for modification: " + m_sJarFile);
    try
    {
      // Zip entry names use '/', so "lib\a.txt" on Windows becomes "lib/a.txt".
      putEntry(sEntryName.replace(File.separatorChar, '/'), new FileInputStream(file));
    }
    catch (IOException e)
    {
      throw new OiixJarModifyException(e.getMessage(), e);
    }
  }
}
