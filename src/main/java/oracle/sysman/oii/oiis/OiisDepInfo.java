package oracle.sysman.oii.oiis;

import java.io.Serializable;
import java.util.Vector;

/**
 * The dependencies of a component with the install type currently chosen.
 */
public class OiisDepInfo implements Serializable
{
    private OiisDeps m_deps;
    private String m_sDepModeName;

    public OiisDepInfo(OiisDeps deps, String sDepModeName)
    {
        m_deps = deps;
        m_sDepModeName = sDepModeName;
    }

    public OiisDeps getDeps()
    {
        return m_deps;
    }

    /** Chooses the install type by internal name. */
    public void setDepModeName(String sName)
    {
        // The name is not checked here; an unknown one makes getDepMode() fall back to the first
        // install type.
        m_sDepModeName = sName;
    }

    /** Returns the install type of this internal name (case ignored), or null. */
    public OiisDepMode getDepMode(String sName)
    {
        // With no deps, no install type is found.
        Vector v = (m_deps == null) ? null : m_deps.getDepModes();
        for (int i = 0; v != null && i < v.size(); i++)
            if (((OiisDepMode)v.elementAt(i)).getInternalName().equalsIgnoreCase(sName))
                return (OiisDepMode)v.elementAt(i);
        return null;
    }

    /** Returns the chosen install type, else the first one, or null. */
    public OiisDepMode getDepMode()
    {
        OiisDepMode m = (m_sDepModeName == null) ? null : getDepMode(m_sDepModeName);
        // An unset or unknown name falls back to the first install type, the default.
        if (m == null && m_deps != null && !m_deps.getDepModes().isEmpty())
            m = (OiisDepMode)m_deps.getDepModes().elementAt(0);
        return m;
    }
}
