package oracle.sysman.oii.oiis;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.OutputStream;
import java.lang.reflect.Constructor;
import java.util.jar.JarFile;
import java.util.zip.ZipEntry;

import oracle.sysman.oii.oiix.OiixJarClassLoader;

/**
 * Loads what a component's jar holds: its generated context class, its
 * prerequisite and product home variables, its config tools, its fast-copy
 * log, and its serialized properties, dependencies, file map and constants
 * (when the stage inventory does not give them).
 */
public class OiisCompJarLoader
{
    /** Default jar entries of the serialized properties, dependencies, file map and constants. */
    public static final String PROPERTIES_ENTRY = "CompProperties.ser";
    public static final String DEP_INFO_ENTRY = "DepInfo.ser";
    public static final String FILE_MAP_ENTRY = "FileMap.ser";
    public static final String CONSTANTS_ENTRY = "CompConstants.ser";

    private OiisCompInstallation m_ci;
    private String m_sJarLoc;
    private ClassLoader m_loader;

    public OiisCompJarLoader(OiisCompInstallation ci, String sJarLoc)
    {
        m_ci = ci;
        m_sJarLoc = sJarLoc;
    }

    /** Returns the location of the component's jar. */
    public String getJarLoc()
    {
        return m_sJarLoc;
    }

    /** Returns the class loader of the component's jar. */
    public synchronized ClassLoader getClassLoader() throws IOException
    {
        // Created on first use and kept until dispose; synchronized so concurrent callers share
        // one loader.
        if (m_loader == null)
        {
            try
            {
                m_loader = OiixJarClassLoader.createLoader(m_sJarLoc);
            }
            catch (Exception e)
            {
                // Any failure to create the loader reaches callers as an IOException carrying only
                // its message.
                throw new IOException(e.getMessage());
            }
        }
        return m_loader;
    }

    private Class loadClass(String sClass) throws ClassNotFoundException
    {
        try
        {
            // Passing true initializes the class, so its static initializers run here.
            return Class.forName(sClass, true, getClassLoader());
        }
        catch (IOException e)
        {
            // A loader failure is reported as the class not being found, with the class name in
            // the message.
            throw new ClassNotFoundException(sClass + ": " + e.getMessage());
        }
    }

    private Object newVarInstance(String sClass, OiisCompContext ctx)
        throws ClassNotFoundException, InstantiationException, IllegalAccessException
    {
        try
        {
            // Generated variable classes need a public constructor taking an OiisVariableOwner;
            // the context is passed as that owner.
            Constructor c = loadClass(sClass).getConstructor(new Class[] {OiisVariableOwner.class});
            return c.newInstance(new Object[] {ctx});
        }
        catch (NoSuchMethodException e)
        {
            throw new InstantiationException(sClass + ": " + e.getMessage());
        }
        catch (java.lang.reflect.InvocationTargetException e)
        {
            // The exception thrown by the constructor itself goes into the message.
            throw new InstantiationException(sClass + ": " + e.getTargetException());
        }
    }

    /**
     * Creates the component's context from its generated class (the plain
     * context when the jar names none) and gives it to the installation. An
     * already loaded context is kept unless bReload.
     */
    public OiisCompContext loadCompContext(boolean bReload, OiisCompProperties props)
        throws ClassNotFoundException, InstantiationException, IllegalAccessException
    {
        // Without bReload an existing context is returned and props is not read.
        if (!bReload && m_ci.hasContext())
            return m_ci.getContext();
        OiisCompJarInfo info = props.getCompJarInfo();
        OiisCompContext ctx;
        String sClass = info.getContextClass();
        if (sClass == null)
            ctx = new OiisCompContext();
        else
        {
            // The class is cached on the jar info, so a reload makes a new instance of the same
            // class until disposeForInstall clears it.
            Class c = info.getLoadedContextClass();
            if (c == null)
            {
                c = loadClass(sClass);
                info.setLoadedContextClass(c);
            }
            // The generated context class needs a public no-argument constructor.
            ctx = (OiisCompContext)c.newInstance();
        }
        m_ci.setContext(ctx);
        return ctx;
    }

    /** Adds the component's PRE_REQUISITE variable, of its generated class, to its context. */
    public OiisPreRequisiteVar loadPreRequisite(OiisCompJarInfo info)
        throws ClassNotFoundException, InstantiationException, IllegalAccessException
    {
        OiisCompContext ctx = m_ci.getContext();
        // An existing PRE_REQUISITE of this type is returned as is, so calling again adds no
        // second variable.
        if (ctx.getVariable(OiisPreRequisiteVar.NAME) instanceof OiisPreRequisiteVar)
            return (OiisPreRequisiteVar)ctx.getVariable(OiisPreRequisiteVar.NAME);
        String sClass = info.getPreReqClass();
        // When the jar names no class, the plain variable is used.
        OiisPreRequisiteVar v = (sClass == null) ? new OiisPreRequisiteVar(ctx)
            : (OiisPreRequisiteVar)newVarInstance(sClass, ctx);
        ctx.addROVariable(v);
        return v;
    }

    /** Adds the component's PROD_HOME variable, of its generated class, to its context. */
    public OiisProdHomeVar loadProdHome(OiisCompJarInfo info)
        throws ClassNotFoundException, InstantiationException, IllegalAccessException
    {
        OiisCompContext ctx = m_ci.getContext();
        // Same as for PRE_REQUISITE: an existing PROD_HOME is reused, not added twice.
        if (ctx.getVariable(OiisProdHomeVar.NAME) instanceof OiisProdHomeVar)
            return (OiisProdHomeVar)ctx.getVariable(OiisProdHomeVar.NAME);
        String sClass = info.getProdHomeClass();
        OiisProdHomeVar v = (sClass == null) ? new OiisProdHomeVar(ctx)
            : (OiisProdHomeVar)newVarInstance(sClass, ctx);
        ctx.addROVariable(v);
        return v;
    }

    /** Creates a config tool of the component from its class. */
    public OiisPostInstallTool loadConfigTool(String sClass)
        throws ClassNotFoundException, InstantiationException, IllegalAccessException
    {
        return (OiisPostInstallTool)loadClass(sClass).newInstance();
    }

    /** Returns the object serialized in the jar entry, or null if the jar has no such entry. */
    public Object loadSerialized(String sEntry) throws IOException
    {
        // The jar is opened for each call and closed in finally, apart from the class loader.
        JarFile jar = new JarFile(m_sJarLoc);
        try
        {
            ZipEntry e = jar.getEntry(sEntry);
            if (e == null)
                return null;
            ObjectInputStream ois = new ObjectInputStream(jar.getInputStream(e));
            try
            {
                return ois.readObject();
            }
            catch (ClassNotFoundException cnfe)
            {
                // A class missing during deserialization is reported as an IOException.
                throw new IOException(cnfe.getMessage());
            }
            finally
            {
                ois.close();
            }
        }
        finally
        {
            jar.close();
        }
    }

    /** Returns the component's file map, read from its jar (an empty map if it has none). */
    public OiisFileMap loadFileMap(OiisCompJarInfo info) throws IOException
    {
        // A null entry name falls back to the default FileMap.ser.
        OiisFileMap map = (OiisFileMap)loadSerialized((info.getFileMapEntry() != null) ? info.getFileMapEntry()
            : FILE_MAP_ENTRY);
        // A jar without the entry gives an empty map rather than null.
        return (map != null) ? map : new OiisFileMap();
    }

    /** Extracts the component's fast-copy log from its jar to sDest. */
    public void fetchFastCopyLog(OiisCompJarInfo info, String sDest)
    {
        String sEntry = info.getFastCopyLogXML();
        // No log named, or none in the jar: nothing is written and no error is raised.
        if (sEntry == null)
            return;
        try
        {
            JarFile jar = new JarFile(m_sJarLoc);
            try
            {
                ZipEntry e = jar.getEntry(sEntry);
                if (e == null)
                    return;
                File f = new File(sDest);
                // Creates missing parent directories; a bare file name has no parent and is
                // written relative to the working directory.
                if (f.getParentFile() != null)
                    f.getParentFile().mkdirs();
                InputStream in = jar.getInputStream(e);
                OutputStream out = new FileOutputStream(f);
                byte[] buf = new byte[8192];
                int n;
                // Copies in 8192-byte blocks until read reports the end of the stream.
                while ((n = in.read(buf)) > 0)
                    out.write(buf, 0, n);
                out.close();
                in.close();
            }
            finally
            {
                jar.close();
            }
        }
        catch (IOException ioe)
        {
            // Errors are logged, not thrown, so a failed copy does not stop the caller.
            oracle.sysman.oii.oiio.oiiol.OiiolTextLogger.appendText(ioe.getMessage());
        }
    }

    /** Forgets the jar's class loader. */
    public void dispose()
    {
        // Drops both the loader registered for this jar and the cached one, so getClassLoader
        // creates a new loader next time.
        OiixJarClassLoader.forgetLoader(m_sJarLoc);
        m_loader = null;
    }
}
