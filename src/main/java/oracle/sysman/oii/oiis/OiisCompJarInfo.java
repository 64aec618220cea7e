package oracle.sysman.oii.oiis;

import java.io.Serializable;

/**
 * What a component's jar holds: the names of its generated classes (context,
 * prerequisite and product home variables, resources), its action phase
 * files, the serialized file map and the fast-copy log.
 */
public class OiisCompJarInfo implements Serializable
{
    private String m_sContextClass;
    private String m_sPreReqClass;
    private String m_sProdHomeClass;
    private String m_sResourceBundleClass;
    private String m_sResourcesClass;
    private String[] m_asActionPhaseClasses;
    private String m_sFileMapEntry;
    private String m_sFastCopyLogXML;
    /** The context class once loaded; dropped before an install reloads the jar. */
    private transient Class m_contextClass;

    /**
     * Leaves every entry null; the loader then uses the plain context, the default FileMap.ser
     * entry and no fast-copy log.
     */
    public OiisCompJarInfo()
    {
    }

    public OiisCompJarInfo(String sContextClass, String sPreReqClass, String sProdHomeClass,
        String sResourceBundleClass, String sResourcesClass, String[] asActionPhaseClasses,
        String sFileMapEntry, String sFastCopyLogXML)
    {
        m_sContextClass = sContextClass;
        m_sPreReqClass = sPreReqClass;
        m_sProdHomeClass = sProdHomeClass;
        m_sResourceBundleClass = sResourceBundleClass;
        m_sResourcesClass = sResourcesClass;
        // The array is kept as given, not copied, so later changes by the caller show here.
        m_asActionPhaseClasses = asActionPhaseClasses;
        m_sFileMapEntry = sFileMapEntry;
        m_sFastCopyLogXML = sFastCopyLogXML;
    }

    public String getContextClass()
    {
        return m_sContextClass;
    }

    public String getPreReqClass()
    {
        return m_sPreReqClass;
    }

    public String getProdHomeClass()
    {
        return m_sProdHomeClass;
    }

    public String getResourceBundleClass()
    {
        return m_sResourceBundleClass;
    }

    public String getResourcesClass()
    {
        return m_sResourcesClass;
    }

    /** Returns the jar entries of the action phases (including makedeps files). */
    public String[] getActionPhaseClasses()
    {
        return m_asActionPhaseClasses;
    }

    /** Returns the jar entry of the serialized OiisFileMap. */
    public String getFileMapEntry()
    {
        return m_sFileMapEntry;
    }

    /** Returns the jar entry of the fast-copy log, or null. */
    public String getFastCopyLogXML()
    {
        return m_sFastCopyLogXML;
    }

    /**
     * OiisCompJarLoader caches the loaded context class here so a reload makes a new instance
     * without loading the class again; being transient, it is null after deserialization.
     */
    Class getLoadedContextClass()
    {
        return m_contextClass;
    }

    void setLoadedContextClass(Class c)
    {
        m_contextClass = c;
    }

    /** Drops what was loaded from the jar, so an install loads it afresh. */
    public void disposeForInstall()
    {
        m_contextClass = null;
    }
}
