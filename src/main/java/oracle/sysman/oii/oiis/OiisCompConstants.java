package oracle.sysman.oii.oiis;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.ResourceBundle;

import oracle.sysman.oii.oiix.OiixPlatform;

/**
 * The named constants of a component.
 */
public class OiisCompConstants implements Serializable
{
    private Hashtable m_htConsts = new Hashtable();

    public void addConstant(OiisGenericConstant c)
    {
        // A later constant of the same name replaces the earlier one; names are matched
        // case-sensitively here.
        m_htConsts.put(c.getName(), c);
    }

    /** Returns the named constant, or null. */
    public OiisGenericConstant getConstant(String sName)
    {
        return (sName == null) ? null : (OiisGenericConstant)m_htConsts.get(sName);
    }

    public Enumeration getConstants()
    {
        return m_htConsts.elements();
    }

    /** Returns name=value of every constant, in the current language. */
    public Properties getConstantsAsProperties()
    {
        return getConstantsAsProperties(null);
    }

    /** Returns name=value of every constant, translated with the bundle when given. */
    public Properties getConstantsAsProperties(ResourceBundle rb)
    {
        Properties p = new Properties();
        // The order follows the Hashtable, not the order in which constants were added.
        for (Enumeration e = m_htConsts.elements(); e.hasMoreElements();)
        {
            OiisGenericConstant c = (OiisGenericConstant)e.nextElement();
            // Platform-specific constants take the current platform's value and ignore the bundle;
            // others are translated only when a bundle is given.
            Object v = (c instanceof OiisPlatformSpecificConstant)
                ? ((OiisPlatformSpecificConstant)c).getValue(OiixPlatform.getCurrentPlatform())
                : ((rb != null) ? c.getValue(rb) : c.getValue());
            // Constants without a value are left out, since Properties cannot hold a null.
            if (v != null)
                p.put(c.getName(), v.toString());
        }
        return p;
    }
}
