package oracle.sysman.oii.oiis;

import java.io.Serializable;
import java.util.Vector;

/**
 * An install type (dependency mode) of a top level component: its internal
 * and display names and how it uses each rule (OiisDepRuleProperties).
 */
public class OiisDepMode implements Serializable
{
    public static final String CUSTOM = "Custom";

    private String m_sInternalName;
    private String m_sName;
    private Vector m_vDepRuleProps;

    public OiisDepMode(String sInternalName, String sName, Vector vDepRuleProps)
    {
        m_sInternalName = sInternalName;
        m_sName = sName;
        m_vDepRuleProps = (vDepRuleProps != null) ? vDepRuleProps : new Vector();
    }

    public String getInternalName()
    {
        return m_sInternalName;
    }

    /** Returns the display name. */
    public String getName()
    {
        // Falls back to the internal name when no display name was given.
        return (m_sName != null) ? m_sName : m_sInternalName;
    }

    public Vector getDepRuleProps()
    {
        return m_vDepRuleProps;
    }

    /** Whether this is the Custom install type, where the user picks the components. */
    public boolean isCustomMode()
    {
        // Matched on the internal name with case ignored, so "custom" also counts.
        return CUSTOM.equalsIgnoreCase(m_sInternalName);
    }

    public String toString()
    {
        // Gives the display name, for lists that show the object itself.
        return getName();
    }
}
