package oracle.sysman.oii.oiis;

/**
 * A dialog value that is also taken back: the dialog's field name, the
 * variable its value is stored into, and the value shown.
 */
public class OiisDlgInOutElem extends OiisDlgInElem
{
    private String m_sVarName;

    public OiisDlgInOutElem(String sName, String sVarName, Object value)
    {
        super(sName, value);
        m_sVarName = sVarName;
    }

    /**
     * Starts with a null value; setValue can supply one later, and the variable name is kept
     * either way.
     */
    public OiisDlgInOutElem(String sName, String sVarName)
    {
        this(sName, sVarName, null);
    }

    /** Returns the name of the variable the dialog's value is stored into. */
    public String getVarName()
    {
        return m_sVarName;
    }
}
