package oracle.sysman.oii.oiis;

import java.io.Serializable;
import java.util.Vector;

/**
 * A dependency rule of a component: a named group of the components
 * (OiiiCompInstallIDs) it depends on, of a type (0 optional, 1 one or more,
 * 3 required).
 */
public class OiisDepRule implements Serializable
{
    private String m_sName;
    private int m_nType;
    private String m_sDescription;
    private Vector m_vDepCompIds;

    public OiisDepRule(String sName, int nType, String sDescription, Vector vDepCompIds)
    {
        m_sName = sName;
        m_nType = nType;
        m_sDescription = sDescription;
        // Null becomes an empty list, so getDepCompIds never returns null.
        m_vDepCompIds = (vDepCompIds != null) ? vDepCompIds : new Vector();
    }

    public String getName()
    {
        return m_sName;
    }

    public int getType()
    {
        return m_nType;
    }

    public String getDescription()
    {
        return m_sDescription;
    }

    /**
     * Returns the live list; changes to it change the rule.
     */
    public Vector getDepCompIds()
    {
        return m_vDepCompIds;
    }
}
