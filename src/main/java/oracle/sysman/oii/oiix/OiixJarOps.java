/*
 * Both extract methods open the jar as a ZipFile, closed in a finally block, and hand each chosen
 * entry to copyEntry, which makes the parent directories and streams the bytes into the target
 * file. extractFile drops the entry's path and writes it under its file name. extractJar keeps the
 * paths, checks each one lands inside the destination, and turns any IOException into
 * OiicInstallAddOnException.
 */
package oracle.sysman.oii.oiix;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import oracle.sysman.oii.oiic.OiicInstallAddOnException;

/** Extracting jar files. */
public class OiixJarOps
{
  private static void copyEntry(ZipFile zf, ZipEntry ze, File fDest) throws IOException
  {
    // Parent directories are made first so FileOutputStream can open a path whose folders do not
    // exist yet.
    if (fDest.getParentFile() != null)
      fDest.getParentFile().mkdirs();
    InputStream in = zf.getInputStream(ze);
    OutputStream out = new FileOutputStream(fDest);
    try
    {
      in.transferTo(out);
    }
    finally
    {
      out.close();
      in.close();
    }
  }

  /** Writes one entry of a jar into a directory, under the entry's file name. */
  public static void extractFile(String sEntry, String sJar, String sDestDir) throws IOException
  {
    ZipFile zf = new ZipFile(sJar);
    try
    {
      ZipEntry ze = zf.getEntry(sEntry);
      if (ze == null)
        throw new IOException(OiixResourceBundle.getString("S_SOURCE_DOESNT_EXIST", new Object[] { sJar + "!" + sEntry }));
      copyEntry(zf, ze, new File(sDestDir, OiixPathOps.getFileName(sEntry)));
    }
    finally
    {
      zf.close();
    }
  }

  /**
   * Extracts a whole jar into a directory, keeping the entries' paths.
   * @throws OiicInstallAddOnException if the jar cannot be read or a file written
   */
  public static void extractJar(String sJar, String sDestDir) throws OiicInstallAddOnException
  {
    try
    {
      ZipFile zf = new ZipFile(sJar);
      try
      {
        // Canonical paths resolve ".." and links, so an entry "../x" under root /d resolves to /x,
        // fails the check below and stops extraction with an exception.
        String sRoot = new File(sDestDir).getCanonicalPath();
        for (Enumeration e = zf.entries(); e.hasMoreElements();)
        {
          ZipEntry ze = (ZipEntry) e.nextElement();
          File f = new File(sDestDir, ze.getName());
          String sPath = f.getCanonicalPath();
          // Adding the separator keeps a sibling such as /dd from passing as inside root /d.
          if (!sPath.equals(sRoot) && !sPath.startsWith(sRoot + File.separator))
            throw new IOException("Entry lies outside the destination directory: " + ze.getName());
          if (ze.isDirectory())
            f.mkdirs();
          else
            copyEntry(zf, ze, f);
        }
      }
      finally
      {
        zf.close();
      }
    }
    catch (IOException e)
    {
      // Only the message is carried over; the IOException itself is not attached as a cause.
      throw new OiicInstallAddOnException(e.getMessage());
    }
  }
}
