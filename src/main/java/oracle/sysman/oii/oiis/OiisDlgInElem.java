package oracle.sysman.oii.oiis;

/**
 * A value given to a dialog (wizard page) under a name.
 */
public class OiisDlgInElem
{
    private String m_sName;
    private Object m_value;

    public OiisDlgInElem(String sName, Object value)
    {
        m_sName = sName;
        m_value = value;
    }

    public String getName()
    {
        return m_sName;
    }

    public Object getValue()
    {
        return m_value;
    }

    /**
     * The value can be replaced after construction; the name is fixed.
     */
    public void setValue(Object value)
    {
        m_value = value;
    }
}
