package oracle.sysman.oii.oiis;

import java.io.Serializable;
import java.util.Vector;

/**
 * How an install type uses one dependency rule: its components
 * (OiisDepRuleComps), whether the user is asked, and whether the rule is
 * shown expanded.
 */
public class OiisDepRuleProperty implements Serializable
{
    /**
     * Linked to its OiisDepRule by name, not by reference.
     */
    private String m_sRuleName;
    private Vector m_vDepRuleComps;
    private boolean m_bAsk;
    private boolean m_bOpen;

    public OiisDepRuleProperty(String sRuleName, Vector vDepRuleComps, boolean bAsk, boolean bOpen)
    {
        m_sRuleName = sRuleName;
        // Null becomes an empty list, so getDepRuleComps never returns null.
        m_vDepRuleComps = (vDepRuleComps != null) ? vDepRuleComps : new Vector();
        m_bAsk = bAsk;
        m_bOpen = bOpen;
    }

    public String getRuleName()
    {
        return m_sRuleName;
    }

    public Vector getDepRuleComps()
    {
        return m_vDepRuleComps;
    }

    public boolean shouldAsk()
    {
        return m_bAsk;
    }

    public boolean isOpen()
    {
        return m_bOpen;
    }
}
