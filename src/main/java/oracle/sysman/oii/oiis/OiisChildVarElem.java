package oracle.sysman.oii.oiis;

import java.io.Serializable;

import oracle.sysman.oii.oiii.OiiiCompInstallID;

/**
 * A variable of another component that takes its value from a parent
 * variable: the component and the child variable's name.
 */
public class OiisChildVarElem implements Serializable
{
    private OiiiCompInstallID m_cid;
    private String m_sChildVarName;

    /**
     * Both are kept as given, unchecked; together they name the child variable within that
     * component's context.
     */
    public OiisChildVarElem(OiiiCompInstallID cid, String sChildVarName)
    {
        m_cid = cid;
        m_sChildVarName = sChildVarName;
    }

    public OiiiCompInstallID getCompInstallID()
    {
        return m_cid;
    }

    public String getChildVarName()
    {
        return m_sChildVarName;
    }
}
