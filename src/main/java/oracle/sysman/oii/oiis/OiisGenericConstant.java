package oracle.sysman.oii.oiis;

import java.io.Serializable;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * A named constant of a component. A translatable constant's value is looked
 * up in the component's resource bundle by its resource id.
 */
public class OiisGenericConstant implements Serializable
{
    private String m_sName;
    private Object m_value;
    private String m_sResourceID;
    /**
     * The bundle is transient, so after deserialization getValue() gives the English value until
     * setResourceBundle is called again.
     */
    private transient ResourceBundle m_rb;

    public OiisGenericConstant(String sName, Object value, String sResourceID)
    {
        m_sName = sName;
        m_value = value;
        m_sResourceID = sResourceID;
    }

    /** Returns the name of the constant a description resource id is kept under. */
    public static String formDefaultName(String sResourceID)
    {
        // For resource id "X1" this is "S_X1".
        return "S_" + sResourceID;
    }

    public String getName()
    {
        return m_sName;
    }

    public boolean isTranslatable()
    {
        return m_sResourceID != null;
    }

    public String getResourceID()
    {
        return m_sResourceID;
    }

    /** Sets the bundle translatable values are read from. */
    public void setResourceBundle(ResourceBundle rb)
    {
        m_rb = rb;
    }

    /** Returns the value translated with the bundle, or the English value. */
    public Object getValue(ResourceBundle rb)
    {
        if (rb != null && m_sResourceID != null)
        {
            try
            {
                return rb.getObject(m_sResourceID);
            }
            catch (MissingResourceException e)
            {
            }
        }
        return m_value;
    }

    /** Returns the value in the current language. */
    public Object getValue()
    {
        return getValue(m_rb);
    }

    /** Returns the English value. */
    public Object getEnglishValue()
    {
        return m_value;
    }
}
