package oracle.sysman.oii.oiis;

import java.io.Serializable;

import oracle.sysman.oii.oiii.OiiiCompInstallID;

/**
 * A component of a rule as an install type uses it: whether it is selected,
 * and the install type (dependency mode) it is installed with.
 */
public class OiisDepRuleComp implements Serializable
{
    private OiiiCompInstallID m_comp;
    private boolean m_bSelected;
    /**
     * The install type of this component is kept by name and not checked against its modes here.
     */
    private String m_sDepModeName;

    public OiisDepRuleComp(OiiiCompInstallID comp, boolean bSelected, String sDepModeName)
    {
        m_comp = comp;
        m_bSelected = bSelected;
        m_sDepModeName = sDepModeName;
    }

    public OiiiCompInstallID getComp()
    {
        return m_comp;
    }

    public void setComp(OiiiCompInstallID comp)
    {
        m_comp = comp;
    }

    public boolean getSelected()
    {
        return m_bSelected;
    }

    public void setSelected(boolean b)
    {
        m_bSelected = b;
    }

    public String getDepModeName()
    {
        return m_sDepModeName;
    }
}
