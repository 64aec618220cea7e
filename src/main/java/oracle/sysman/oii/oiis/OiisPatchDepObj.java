package oracle.sysman.oii.oiis;

import java.io.Serializable;

import oracle.sysman.oii.oiii.OiiiCompInstallID;

/**
 * A dependency of a patch: the component it depends on, and whether that
 * component's version is upgraded by the patch.
 */
public class OiisPatchDepObj implements Serializable
{
    private OiiiCompInstallID m_curDepId;
    private boolean m_bVerUpgraded;

    /**
     * The dependee id may later be replaced through setCurDepId. The upgrade flag is fixed here.
     */
    public OiisPatchDepObj(OiiiCompInstallID curDepId, boolean bVerUpgraded)
    {
        m_curDepId = curDepId;
        m_bVerUpgraded = bVerUpgraded;
    }

    public OiiiCompInstallID getCurDepId()
    {
        // Returns the current dependee, which setCurDepId may have replaced.
        return m_curDepId;
    }

    /** Sets the dependee, once resolved to the staged component. */
    public void setCurDepId(OiiiCompInstallID id)
    {
        m_curDepId = id;
    }

    public boolean isVerUpgraded()
    {
        return m_bVerUpgraded;
    }
}
