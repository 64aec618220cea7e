package oracle.sysman.oii.oiil;

import java.io.Serializable;
import java.util.Vector;

import oracle.sysman.oii.oiis.OiisVariable;

/**
 * A named argument of an action call. Implicit arguments (session, component
 * installation, progress listener, ...) are passed by the installer itself and
 * are left out of the logs.
 */
public class OiilActionInputElement implements Serializable, Cloneable
{
    private String m_sParamName;
    private Object m_object;
    private boolean m_bImplicit;
    private boolean m_bSecure;

    public OiilActionInputElement(String sParamName)
    {
        this(sParamName, null);
    }

    public OiilActionInputElement(String sParamName, Object object)
    {
        m_sParamName = sParamName;
        m_object = object;
    }

    /** Returns the parameter name. */
    public String getParamName()
    {
        return m_sParamName;
    }

    /** Returns the argument value. */
    public Object getObject()
    {
        return m_object;
    }

    /** Sets the argument value. */
    public void setObject(Object object)
    {
        m_object = object;
    }

    public boolean isImplicit()
    {
        return m_bImplicit;
    }

    public void setImplicit(boolean bImplicit)
    {
        m_bImplicit = bImplicit;
    }

    /** Whether the value must not be written to logs. */
    public boolean isSecure()
    {
        // An OiisVariable marked secure makes the element secure whatever setSecure was given, so
        // setSecure(false) cannot clear it.
        return m_bSecure || (m_object instanceof OiisVariable && ((OiisVariable)m_object).isSecure());
    }

    public void setSecure(boolean bSecure)
    {
        m_bSecure = bSecure;
    }

    /** Returns the value as it is written to the logs. */
    public String getLogValue()
    {
        // An OiisVariable is logged through its own log value, not through toString of the
        // variable.
        Object o = (m_object instanceof OiisVariable) ? ((OiisVariable)m_object).getLogValue() : m_object;
        return (o == null) ? null : o.toString();
    }

    public Object clone()
    {
        try
        {
            // Object.clone copies shallowly, so the clone shares the value object with this
            // element.
            return super.clone();
        }
        catch (CloneNotSupportedException e)
        {
            return new OiilActionInputElement(m_sParamName, m_object);
        }
    }

    /**
     * Sets the named implicit argument in the inputs, replacing an element of the
     * same name or appending a new one.
     *
     * @return the inputs (a new vector if inputs was null)
     */
    public static Vector addImplicitArg(Vector inputs, Object value, String sName)
    {
        if (inputs == null)
            inputs = new Vector();
        for (int i = 0; i < inputs.size(); i++)
        {
            Object o = inputs.elementAt(i);
            // The first element with that name is reused and later duplicates stay as they are.
            // sName must not be null.
            if (o instanceof OiilActionInputElement && sName.equals(((OiilActionInputElement)o).m_sParamName))
            {
                ((OiilActionInputElement)o).m_object = value;
                ((OiilActionInputElement)o).m_bImplicit = true;
                return inputs;
            }
        }
        OiilActionInputElement elem = new OiilActionInputElement(sName, value);
        elem.m_bImplicit = true;
        inputs.addElement(elem);
        return inputs;
    }

    /**
     * Clears the values of the implicit arguments, which are not kept in the action log.
     *
     * @return the inputs
     */
    public static Vector nullImplicitArg(Vector inputs)
    {
        if (inputs != null)
            for (int i = 0; i < inputs.size(); i++)
            {
                Object o = inputs.elementAt(i);
                if (o instanceof OiilActionInputElement && ((OiilActionInputElement)o).m_bImplicit)
                    ((OiilActionInputElement)o).m_object = null;
            }
        return inputs;
    }

    /** Returns the value of the named argument in the inputs, or null. */
    public static Object getNamedParam(Vector inputs, String sName)
    {
        if (inputs != null)
            for (int i = 0; i < inputs.size(); i++)
            {
                Object o = inputs.elementAt(i);
                // The first match wins. A null value and a missing name both return null.
                if (o instanceof OiilActionInputElement && sName.equals(((OiilActionInputElement)o).m_sParamName))
                    return ((OiilActionInputElement)o).m_object;
            }
        return null;
    }
}
