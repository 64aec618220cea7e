package oracle.sysman.oii.oiis;

import java.io.Serializable;
import java.util.Vector;

import oracle.sysman.oii.oiii.OiiiConfigToolID;
import oracle.sysman.oii.oiix.OiixPlatform;

/**
 * A config tool of a component as staged: its id, names, the class of its
 * OiisPostInstallTool, the aggregate it belongs to and its platforms.
 */
public class OiisConfigToolDetails implements Serializable
{
    private OiiiConfigToolID m_id;
    private String m_sDisplayName;
    private String m_sExternalName;
    private String m_sExternalNameID;
    private String m_sAggregateName;
    private String m_sToolClassName;
    private Vector m_vPlats;
    /**
     * Transient: the tool instance is not serialized and is null after reading back until set
     * again.
     */
    private transient OiisPostInstallTool m_tool;

    public OiisConfigToolDetails(OiiiConfigToolID id, String sExternalName, String sExternalNameID,
        String sAggregateName, String sToolClassName, Vector vPlats)
    {
        m_id = id;
        m_sExternalName = sExternalName;
        m_sExternalNameID = sExternalNameID;
        m_sAggregateName = sAggregateName;
        m_sToolClassName = sToolClassName;
        // Null platforms become an empty list, which means all platforms.
        m_vPlats = (vPlats != null) ? vPlats : new Vector();
    }

    public OiiiConfigToolID getConfigToolID()
    {
        return m_id;
    }

    /** Returns the name shown, the external name until one is set. */
    public String getDisplayName()
    {
        return (m_sDisplayName != null) ? m_sDisplayName : m_sExternalName;
    }

    public void setDisplayName(String s)
    {
        m_sDisplayName = s;
    }

    public String getExternalName()
    {
        return m_sExternalName;
    }

    /** Returns the resource id of the external name. */
    public String getExternalNameID()
    {
        return m_sExternalNameID;
    }

    public String getAggregateName()
    {
        return m_sAggregateName;
    }

    public String getToolClassName()
    {
        return m_sToolClassName;
    }

    public OiisPostInstallTool getPostInstallTool()
    {
        return m_tool;
    }

    public void setPostInstallTool(OiisPostInstallTool tool)
    {
        m_tool = tool;
    }

    /** Whether the tool runs on the platform (all platforms when it names none). */
    public boolean isCurrentPlatSupported(int nPlat)
    {
        if (m_vPlats.isEmpty())
            return true;
        for (int i = 0; i < m_vPlats.size(); i++)
        {
            // Each element must be an Integer, or a ClassCastException is thrown.
            int p = ((Integer)m_vPlats.elementAt(i)).intValue();
            // A negative entry is checked as a group with OiixPlatform.isPlatInGroup; other
            // entries must equal nPlat.
            if (p == nPlat || (p < 0 && OiixPlatform.isPlatInGroup(p, nPlat)))
                return true;
        }
        return false;
    }
}
