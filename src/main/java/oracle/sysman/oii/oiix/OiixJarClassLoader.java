package oracle.sysman.oii.oiix;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Hashtable;

/**
 * Class loader of one jar (a component or library jar of a stage). Loaders are kept by jar
 * location, so each jar is loaded once until it is forgotten.
 */
public class OiixJarClassLoader extends URLClassLoader
{
  /**
   * Keyed by the path string as given, so two spellings of one jar get two loaders.
   */
  private static Hashtable s_loaders = new Hashtable();

  private String m_sJarLoc;

  private OiixJarClassLoader(String sJarLoc) throws IOException
  {
    // The parent is this class's loader, so classes it can load are taken from there before the
    // jar.
    super(new URL[] { new File(sJarLoc).toURI().toURL() }, OiixJarClassLoader.class.getClassLoader());
    m_sJarLoc = sJarLoc;
  }

  /**
   * Returns the loader of a jar, made on first use.
   * @throws IOException if the jar does not exist
   */
  public static synchronized OiixJarClassLoader createLoader(String sJarLoc) throws IOException
  {
    OiixJarClassLoader loader = (OiixJarClassLoader) s_loaders.get(sJarLoc);
    if (loader == null)
    {
      if (!new File(sJarLoc).isFile())
        throw new IOException(OiixResourceBundle.getString("S_SOURCE_DOESNT_EXIST", new Object[] { sJarLoc }));
      loader = new OiixJarClassLoader(sJarLoc);
      s_loaders.put(sJarLoc, loader);
    }
    return loader;
  }

  /** Forgets and closes the loader of a jar. */
  public static synchronized void forgetLoader(String sJarLoc)
  {
    OiixJarClassLoader loader = (OiixJarClassLoader) s_loaders.get(sJarLoc);
    if (loader != null)
      loader.closeJarFile();
  }

  /** Forgets all loaders. */
  public static synchronized void clearLoaderList()
  {
    s_loaders = new Hashtable();
  }

  /**
   * Closes the jar file and forgets this loader; streams got from getLocalResourceAsStream
   * stay readable.
   */
  public void closeJarFile()
  {
    synchronized (OiixJarClassLoader.class)
    {
      // Removed only if still mapped to this loader, so a newer loader for the same jar stays.
      if (s_loaders.get(m_sJarLoc) == this)
        s_loaders.remove(m_sJarLoc);
    }
    try
    {
      close();
    }
    catch (IOException e)
    {
    }
  }

  /** Returns a copy in memory of an entry of this jar only, or null if it has none of that name. */
  public InputStream getLocalResourceAsStream(String sName) throws IOException
  {
    // findResource looks in this jar only, not the parents; jar entry names have no leading '/'.
    URL url = findResource(sName.startsWith("/") ? sName.substring(1) : sName);
    if (url == null)
      return null;
    java.net.URLConnection conn = url.openConnection();
    // Without caches the connection's jar file is not shared, so it is closed along with the
    // stream.
    conn.setUseCaches(false);
    InputStream in = conn.getInputStream();
    try
    {
      // Copied to memory so the stream stays readable after the jar is closed.
      return new ByteArrayInputStream(in.readAllBytes());
    }
    finally
    {
      in.close();
    }
  }

  /**
   * Writes an entry of the jar to a file, making its directories.
   * @param bOverwrite whether an existing file is replaced; if not, it is kept
   * @throws IOException if the entry is missing or cannot be written
   */
  public void extractFile(String sEntry, String sDest, boolean bOverwrite) throws IOException
  {
    File fDest = new File(sDest);
    // An existing file is kept without opening the jar.
    if (fDest.exists() && !bOverwrite)
      return;
    InputStream in = getLocalResourceAsStream(sEntry);
    if (in == null)
      throw new IOException(OiixResourceBundle.getString("S_SOURCE_DOESNT_EXIST", new Object[] { m_sJarLoc + "!" + sEntry }));
    if (fDest.getAbsoluteFile().getParentFile() != null)
      fDest.getAbsoluteFile().getParentFile().mkdirs();
    OutputStream out = new FileOutputStream(fDest);
    try
    {
      in.transferTo(out);
    }
    finally
    {
      out.close();
    }
  }
}
