package oracle.sysman.oii.oiis;

import java.io.Serializable;
import java.util.Vector;

import oracle.sysman.oii.oiii.OiiiCompInstallID;

/**
 * The staged properties of a component: its jar's contents, its config
 * tools, the libraries it needs (by library type: 0 action, 1 query,
 * 2 dialog) and whether it has a prerequisite and a product home variable.
 */
public class OiisCompProperties implements Serializable
{
    private OiiiCompInstallID m_cid;
    private OiisCompJarInfo m_jarInfo;
    private Vector m_vConfigTools = new Vector();
    private Vector m_vToolsToSuppress = new Vector();
    /**
     * One vector per library type, indexed 0 action, 1 query, 2 dialog; any other index throws
     * ArrayIndexOutOfBoundsException.
     */
    private Vector[] m_avLibDeps = {new Vector(), new Vector(), new Vector()};
    /**
     * Both start true, meaning no prerequisite or product home variable until set to false.
     */
    private boolean m_bNoPreReq = true;
    private boolean m_bNoProdHome = true;

    public OiisCompProperties(OiiiCompInstallID cid, OiisCompJarInfo jarInfo)
    {
        m_cid = cid;
        // A null jar info becomes an empty one, so getCompJarInfo never returns null.
        m_jarInfo = (jarInfo != null) ? jarInfo : new OiisCompJarInfo();
    }

    public OiiiCompInstallID getCompInstallID()
    {
        return m_cid;
    }

    public OiisCompJarInfo getCompJarInfo()
    {
        return m_jarInfo;
    }

    /** Returns the OiisConfigToolDetails of the component's config tools. */
    public Vector getConfigToolDetails()
    {
        // The live vector is returned; changes to it change these properties.
        return m_vConfigTools;
    }

    public void addConfigToolDetails(OiisConfigToolDetails details)
    {
        m_vConfigTools.addElement(details);
    }

    public int getConfigToolCount()
    {
        return m_vConfigTools.size();
    }

    /** Returns the config tools of other components this one suppresses. */
    public Vector getConfigToolsToSuppress()
    {
        return m_vToolsToSuppress;
    }

    public void addConfigToolToSuppress(Object toolID)
    {
        m_vToolsToSuppress.addElement(toolID);
    }

    /** Returns the OiiiLibraryIDs of the given library type the component needs. */
    public Vector getLibraryDeps(int nLibType)
    {
        return m_avLibDeps[nLibType];
    }

    public void addLibraryDep(int nLibType, Object lid)
    {
        m_avLibDeps[nLibType].addElement(lid);
    }

    public boolean isNoPreReqAvailable()
    {
        return m_bNoPreReq;
    }

    public void setNoPreReqAvailable(boolean b)
    {
        m_bNoPreReq = b;
    }

    public boolean isNoProdHomeAvailable()
    {
        return m_bNoProdHome;
    }

    public void setNoProdHomeAvailable(boolean b)
    {
        m_bNoProdHome = b;
    }
}
