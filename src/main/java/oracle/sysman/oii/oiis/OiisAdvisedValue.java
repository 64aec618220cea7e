package oracle.sysman.oii.oiis;

import java.io.Serializable;

/**
 * A value with its advice: an advised value is used as the variable's value,
 * an unadvised one only as the default shown to the user.
 */
public class OiisAdvisedValue implements Serializable
{
    private Object m_value;
    private boolean m_bAdvice;

    public OiisAdvisedValue(Object value, boolean bAdvice)
    {
        m_value = value;
        m_bAdvice = bAdvice;
    }

    /** An advised value. */
    public OiisAdvisedValue(Object value)
    {
        this(value, true);
    }

    public Object getValue()
    {
        return m_value;
    }

    public boolean getAdvice()
    {
        return m_bAdvice;
    }

    public String toString()
    {
        // Gives, for example, "value:abc:advice:false"; a null value prints as "null".
        return "value:" + m_value + ":advice:" + m_bAdvice;
    }
}
