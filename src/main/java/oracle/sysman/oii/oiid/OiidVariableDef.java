/*
 * Holds the attributes of one session variable definition; the constructor sets them all once and
 * the getters only read them, since the class has no setters.
 */
package oracle.sysman.oii.oiid;

/**
 * The definition of a session variable as read from the session variables XML.
 */
public class OiidVariableDef
{
    private String m_sName;
    private int m_nType;
    private boolean m_bShowInOSP;
    private boolean m_bValueReqd;
    private boolean m_bCalcReqd;
    private String m_sExtendsFrom;
    private String m_sDescID;
    private boolean m_bHandleErrors;
    private boolean m_bReadOnly;
    private boolean m_bInstanceVar;
    private boolean m_bSecure;

    /**
     * Eleven values are taken by position, in the same order as the fields, and most are booleans,
     * so swapping two arguments still compiles; callers must keep this order.
     */
    public OiidVariableDef(String sName, int nType, boolean bShowInOSP, boolean bValueReqd,
        boolean bCalcReqd, String sExtendsFrom, String sDescID, boolean bHandleErrors,
        boolean bReadOnly, boolean bInstanceVar, boolean bSecure)
    {
        m_sName = sName;
        m_nType = nType;
        m_bShowInOSP = bShowInOSP;
        m_bValueReqd = bValueReqd;
        m_bCalcReqd = bCalcReqd;
        m_sExtendsFrom = sExtendsFrom;
        m_sDescID = sDescID;
        m_bHandleErrors = bHandleErrors;
        m_bReadOnly = bReadOnly;
        m_bInstanceVar = bInstanceVar;
        m_bSecure = bSecure;
    }

    public String getName()
    {
        return m_sName;
    }

    public int getType()
    {
        return m_nType;
    }

    public boolean isShowInOSP()
    {
        return m_bShowInOSP;
    }

    public boolean isValueReqd()
    {
        return m_bValueReqd;
    }

    /**
     * Returns the value passed as bCalcReqd.
     */
    public boolean isCalculationReqd()
    {
        return m_bCalcReqd;
    }

    public String getExtendsFrom()
    {
        return m_sExtendsFrom;
    }

    public String getDescriptionID()
    {
        return m_sDescID;
    }

    public boolean isHandleErrors()
    {
        return m_bHandleErrors;
    }

    /** Whether the variable may not be assigned. */
    public boolean isReadOnly()
    {
        return m_bReadOnly;
    }

    /** Whether the variable is not a global variable. */
    public boolean isInstanceVar()
    {
        return m_bInstanceVar;
    }

    /**
     * A secure variable's value is shown as asterisks, not its text, when the silent manager logs
     * the session variables.
     */
    public boolean isSecure()
    {
        return m_bSecure;
    }
}
