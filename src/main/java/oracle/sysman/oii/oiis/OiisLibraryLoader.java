/*
 * Wraps one library jar. The constructor reads library.properties from it once, closes the jar and
 * builds the library id, so later calls consult only the loaded Properties. loadEntryClass checks
 * an entry with isAvailable, then lazily creates one class loader for the jar and loads the mapped
 * class. unload drops that loader so the next load makes a new one. Both loader methods are
 * synchronized on the instance.
 */
package oracle.sysman.oii.oiis;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;
import java.util.Vector;
import java.util.jar.JarFile;
import java.util.zip.ZipEntry;

import oracle.sysman.oii.oiii.OiiiLibraryID;
import oracle.sysman.oii.oiii.OiiiVersion;
import oracle.sysman.oii.oiix.OiixFunctionOps;
import oracle.sysman.oii.oiix.OiixJarClassLoader;
import oracle.sysman.oii.oiix.OiixPlatform;

/**
 * Loads a library jar (actions, queries or dialogs). The jar's
 * library.properties names the library (LibraryName, LibraryVersion,
 * Platforms) and maps each entry name to its class, with an optional
 * name.platforms list of the platform ids (or groups) it runs on.
 */
public class OiisLibraryLoader
{
    public static final String LIBRARY_PROPERTIES = "library.properties";

    private String m_sJarLoc;
    private Properties m_props = new Properties();
    private OiiiLibraryID m_lid;
    private ClassLoader m_loader;

    public OiisLibraryLoader(String sJarLoc) throws IOException
    {
        m_sJarLoc = sJarLoc;
        // The jar is open only while the properties are read; the finally block closes it on
        // success or failure.
        JarFile jar = new JarFile(sJarLoc);
        try
        {
            ZipEntry e = jar.getEntry(LIBRARY_PROPERTIES);
            if (e == null)
                throw new IOException(LIBRARY_PROPERTIES + " not found in " + sJarLoc);
            InputStream in = jar.getInputStream(e);
            m_props.load(in);
            in.close();
        }
        finally
        {
            jar.close();
        }
        // LibraryVersion defaults to 1.0 when absent; LibraryName has no default, so the id may
        // get a null name.
        OiiiVersion ver = new OiiiVersion(m_props.getProperty("LibraryVersion", "1.0"));
        m_lid = new OiiiLibraryID(m_props.getProperty("LibraryName"), ver,
            getPlatforms(m_props.getProperty("Platforms")), ver);
    }

    private static Vector getPlatforms(String sList)
    {
        Vector v = new Vector();
        if (sList != null)
        {
            // Pieces are trimmed before parsing, and a non-numeric piece throws
            // NumberFormatException; a null list gives an empty Vector.
            String[] as = OiixFunctionOps.explodeString(sList, ",");
            for (int i = 0; i < as.length; i++)
                v.addElement(Integer.valueOf(as[i].trim()));
        }
        return v;
    }

    public OiiiLibraryID getLibraryID()
    {
        return m_lid;
    }

    public String getJarLoc()
    {
        return m_sJarLoc;
    }

    /** Whether the library has the named entry for the platform. */
    protected boolean isAvailable(String sName, int nPlat)
    {
        if (m_props.getProperty(sName) == null)
            return false;
        Vector vPlats = getPlatforms(m_props.getProperty(sName + ".platforms"));
        // An entry without a name.platforms key runs on every platform.
        if (vPlats.isEmpty())
            return true;
        for (int i = 0; i < vPlats.size(); i++)
        {
            int p = ((Integer)vPlats.elementAt(i)).intValue();
            // Negative values are platform groups, checked with isPlatInGroup; non-negative ones
            // must equal nPlat exactly.
            if (p == nPlat || (p < 0 && OiixPlatform.isPlatInGroup(p, nPlat)))
                return true;
        }
        return false;
    }

    /** Loads the class of the named entry from the library jar. */
    protected synchronized Class loadEntryClass(String sName, int nPlat) throws IOException, ClassNotFoundException
    {
        if (!isAvailable(sName, nPlat))
            throw new IOException(sName + " is not available in " + m_sJarLoc);
        if (m_loader == null)
        {
            try
            {
                m_loader = OiixJarClassLoader.createLoader(m_sJarLoc);
            }
            catch (Exception e)
            {
                throw new IOException(e.getMessage());
            }
        }
        // The mapped class name is trimmed, and passing true initializes the class, running its
        // static initializers on load.
        return Class.forName(m_props.getProperty(sName).trim(), true, m_loader);
    }

    /** Forgets the library's classes. */
    public synchronized void unload()
    {
        // forgetLoader runs only if a loader was made; clearing the field makes the next
        // loadEntryClass build a fresh one.
        if (m_loader != null)
            OiixJarClassLoader.forgetLoader(m_sJarLoc);
        m_loader = null;
    }
}
