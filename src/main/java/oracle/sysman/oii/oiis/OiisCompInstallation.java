package oracle.sysman.oii.oiis;

import java.io.IOException;
import java.util.Locale;
import java.util.Vector;

import oracle.sysman.oii.oiic.OiicPullSession;
import oracle.sysman.oii.oiif.oiifb.OiifbCancelException;
import oracle.sysman.oii.oiii.OiiiCompInstallID;
import oracle.sysman.oii.oiii.OiiiStageCompInvEntry;
import oracle.sysman.oii.oiio.oiiol.OiiolTextLogger;
import oracle.sysman.oii.oiix.OiixLanguage;
import oracle.sysman.oii.oiix.OiixPlatform;

/**
 * A staged component being installed: its stage entry, its jar and what is
 * loaded from it (context, file map), and its languages and sizes.
 * Equal to another installation, or to an OiiiCompInstallID, of the same id.
 */
public class OiisCompInstallation
{
    private OiiiStageCompInvEntry m_scie;
    private OiisCompJarLoader m_jarLoader;
    private OiicPullSession m_session;
    private OiisCompContext m_context;
    private boolean m_bContextInitialized;
    private boolean m_bComputePreReq;
    private OiisFileMap m_fileMap;
    private OiisFileSizeInfo m_sizeInfo;
    private OiisCompProperties m_props;
    private OiisDepInfo m_depInfo;
    private int m_nDiskNumber = 1;

    public OiisCompInstallation(OiiiStageCompInvEntry scie, String sJarLoc)
    {
        m_scie = scie;
        m_jarLoader = new OiisCompJarLoader(this, sJarLoc);
        // The stage entry's disk number replaces the default of 1.
        m_nDiskNumber = scie.getDiskNumber();
    }

    public OiiiCompInstallID getCompInstallID()
    {
        return m_scie.getCompInstallID();
    }

    public OiiiStageCompInvEntry getStageCompInvEntry()
    {
        return m_scie;
    }

    public void setStageCompInvEntry(OiiiStageCompInvEntry scie)
    {
        m_scie = scie;
    }

    public void setSession(OiicPullSession session)
    {
        m_session = session;
    }

    public OiicPullSession getSession()
    {
        return m_session;
    }

    public void setDiskNumber(int n)
    {
        m_nDiskNumber = n;
    }

    public int getDiskNumber()
    {
        return m_nDiskNumber;
    }

    /** Returns the staged properties of the component. */
    public synchronized OiisCompProperties getProperties()
    {
        // Loaded once: stage inventory, then the jar, then an empty set for the id, so this never
        // returns null.
        if (m_props == null)
        {
            m_props = m_scie.getCompProperties();
            if (m_props == null)
                m_props = (OiisCompProperties)loadFromJar(OiisCompJarLoader.PROPERTIES_ENTRY);
            if (m_props == null)
                m_props = new OiisCompProperties(getCompInstallID(), null);
        }
        return m_props;
    }

    public OiisCompJarInfo getCompJarInfo()
    {
        return getProperties().getCompJarInfo();
    }

    public OiisCompJarLoader getCompJarLoader()
    {
        return m_jarLoader;
    }

    /**
     * Read errors are logged and give null, so callers fall back.
     */
    private Object loadFromJar(String sEntry)
    {
        try
        {
            return m_jarLoader.loadSerialized(sEntry);
        }
        catch (IOException e)
        {
            OiiolTextLogger.appendText("Cannot read " + sEntry + " of " + getCompInstallID() + ": " + e.getMessage());
            return null;
        }
    }

    /**
     * Returns the dependencies of the component: those of the stage inventory,
     * else those of its jar, else none.
     */
    public synchronized OiisDepInfo getDepInfo()
    {
        // Cached like the properties; the empty fallback is kept for the life of this object.
        if (m_depInfo == null)
        {
            m_depInfo = m_scie.getDepInfo();
            if (m_depInfo == null)
                m_depInfo = (OiisDepInfo)loadFromJar(OiisCompJarLoader.DEP_INFO_ENTRY);
            if (m_depInfo == null)
                m_depInfo = new OiisDepInfo(new OiisDeps(null, null), null);
        }
        return m_depInfo;
    }

    boolean hasContext()
    {
        return m_context != null;
    }

    /** Sets the context loaded for this component. */
    public void setContext(OiisCompContext ctx)
    {
        // A new context has to be initialized again.
        m_context = ctx;
        m_bContextInitialized = false;
        ctx.setCompInstallation(this);
        // Constants already on the context, or created by getCompConstants, are kept; the jar's
        // are loaded only otherwise.
        if (!ctx.hasCompConstants())
        {
            OiisCompConstants consts = (OiisCompConstants)loadFromJar(OiisCompJarLoader.CONSTANTS_ENTRY);
            if (consts != null)
                ctx.setCompConstants(consts);
        }
        // Without a session here the context finds one later through getSession.
        if (m_session != null)
        {
            ctx.setSession(m_session);
            ctx.setParContext(m_session.getSessionContext());
        }
    }

    /**
     * Loads the component's context and its prerequisite and product home
     * variables from the jar, without setting the variables.
     *
     * @return the context, or null if it cannot be loaded
     */
    public synchronized OiisCompContext loadCompContext()
    {
        // A failed load is not remembered, so the next call tries again; the returned value is
        // m_context, not anything the loader returns.
        if (m_context == null)
        {
            try
            {
                OiisCompProperties props = getProperties();
                m_jarLoader.loadCompContext(false, props);
                if (!props.isNoPreReqAvailable())
                    m_jarLoader.loadPreRequisite(props.getCompJarInfo());
                if (!props.isNoProdHomeAvailable())
                    m_jarLoader.loadProdHome(props.getCompJarInfo());
            }
            catch (Exception e)
            {
                OiiolTextLogger.appendText("Error loading the context of " + getCompInstallID() + ": " + e);
                return null;
            }
        }
        return m_context;
    }

    /** Returns the component's context, loading it if needed. */
    public OiisCompContext getContext()
    {
        return loadCompContext();
    }

    /**
     * Returns the component's context; with bInit its variables are set first
     * if not yet (and its PRE_REQUISITE once computing it is asked for).
     */
    public OiisCompContext getContext(boolean bInit) throws OiifbCancelException
    {
        OiisCompContext ctx = loadCompContext();
        if (!bInit || ctx == null)
            return ctx;
        try
        {
            // Variables are set once; later calls only compute PRE_REQUISITE, when asked for and
            // still unset.
            if (!m_bContextInitialized)
                initContext();
            OiisPreRequisiteVar preReq = getPreRequisite();
            if (m_bComputePreReq && preReq != null && !preReq.isValueSet())
                preReq.setVariable(getCompInstallID());
        }
        catch (OiifbCancelException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            OiiolTextLogger.appendText(e.getMessage());
            // initContext wraps a cancel in an IOException; it is unwrapped here so the cancel
            // still reaches the caller. Other failures are logged and the context is returned as
            // it is.
            if (e.getCause() instanceof OiifbCancelException)
                throw (OiifbCancelException)e.getCause();
        }
        return ctx;
    }

    /** Whether initContext computes the PRE_REQUISITE variable. */
    public void setComputePreReq(boolean b)
    {
        m_bComputePreReq = b;
    }

    /**
     * Sets the variables of the component's context from the command line,
     * response files, the session, their calculations and initial values.
     */
    public synchronized void initContext() throws IOException
    {
        OiisCompContext ctx = loadCompContext();
        if (ctx == null)
            throw new IOException("Cannot load the context of " + getCompInstallID());
        try
        {
            ctx.setVariables(m_bComputePreReq);
            m_bContextInitialized = true;
        }
        catch (OiisVarSettingException e)
        {
            // Marked initialized even after a failure, so the variables are not set a second time;
            // the failure is only logged.
            m_bContextInitialized = true;
            OiiolTextLogger.appendText(e.getMessage());
        }
        catch (OiifbCancelException e)
        {
            // Wrapped to fit the IOException signature; getContext(boolean) unwraps it.
            throw new IOException(e.getMessage(), e);
        }
    }

    public OiisPreRequisiteVar getPreRequisite()
    {
        OiisCompContext ctx = getContext();
        return (ctx == null) ? null : (OiisPreRequisiteVar)ctx.getVariable(OiisPreRequisiteVar.NAME);
    }

    public OiisProdHomeVar getProdHome()
    {
        OiisCompContext ctx = getContext();
        return (ctx == null) ? null : (OiisProdHomeVar)ctx.getVariable(OiisProdHomeVar.NAME);
    }

    /** Returns the text with the %VARIABLE% references replaced by the context's values. */
    public String instantiate(String sText)
    {
        return OiisIdentifierOps.instantiateString(sText, getContext());
    }

    /** Returns the component's file map, loaded from its jar. */
    public synchronized OiisFileMap getFileMap()
    {
        if (m_fileMap == null)
        {
            try
            {
                m_fileMap = m_jarLoader.loadFileMap(getCompJarInfo());
            }
            catch (IOException e)
            {
                OiiolTextLogger.appendText(e.getMessage());
                // A failed load is not cached: an empty map is returned and the next call tries
                // again.
                return new OiisFileMap();
            }
        }
        return m_fileMap;
    }

    /**
     * Returns the languages (Locales) to install the component in: the
     * selected languages it supports, English always among them when it has it.
     */
    public Vector getLanguages()
    {
        // A null selection means all of the component's languages. English is kept even when not
        // selected: English, German and French with French selected give English and French.
        Vector vComp = m_scie.getLanguages();
        Vector vSel = m_scie.getSelectedLanguages();
        Vector v = new Vector();
        if (vComp == null)
            return v;
        for (int i = 0; i < vComp.size(); i++)
        {
            Locale l = (Locale)vComp.elementAt(i);
            if (vSel == null || vSel.contains(l) || l.equals(OiixLanguage.ENGLISH))
                v.addElement(l);
        }
        return v;
    }

    public void setFileSizeInfo(OiisFileSizeInfo info)
    {
        m_sizeInfo = info;
    }

    /** Returns the bytes the component takes in these languages on this platform. */
    public long getSize(Vector vLangs)
    {
        // Sizes set through setFileSizeInfo take precedence over the stage entry's; none at all
        // gives 0.
        OiisFileSizeInfo info = (m_sizeInfo != null) ? m_sizeInfo : m_scie.getFileSizeInfoEx();
        if (info == null)
            return 0;
        Vector vPlat = new Vector();
        vPlat.addElement(new Integer(OiixPlatform.getCurrentPlatform()));
        return info.getSizeEx(vLangs, vPlat);
    }

    /** Drops what was loaded for the component and forgets its jar. */
    public void dispose()
    {
        // Properties, dependencies and sizes stay cached; only the context and file map are loaded
        // again later.
        m_context = null;
        m_fileMap = null;
        m_jarLoader.dispose();
    }

    public boolean equals(Object o)
    {
        // Equality with an OiiiCompInstallID holds in this direction only; the id's own equals
        // decides the other.
        if (o instanceof OiisCompInstallation)
            return getCompInstallID().equals(((OiisCompInstallation)o).getCompInstallID());
        return (o instanceof OiiiCompInstallID) && getCompInstallID().equals(o);
    }

    public int hashCode()
    {
        // Goes by the id, like equals.
        return getCompInstallID().hashCode();
    }

    public String toString()
    {
        return String.valueOf(getCompInstallID());
    }
}
