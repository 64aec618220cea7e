package oracle.sysman.oii.oiis;

import java.util.Hashtable;

/**
 * A constant with a value per platform; the generic value serves the
 * platforms without their own.
 */
public class OiisPlatformSpecificConstant extends OiisGenericConstant
{
    private Hashtable m_htValues = new Hashtable();

    public OiisPlatformSpecificConstant(String sName, Object value, String sResourceID)
    {
        super(sName, value, sResourceID);
    }

    public void setValue(int nPlat, Object value)
    {
        // Setting a platform again replaces its value. A null value throws, because Hashtable
        // takes no nulls.
        m_htValues.put(new Integer(nPlat), value);
    }

    /** Returns the value for the platform. */
    public Object getValue(int nPlat)
    {
        Object o = m_htValues.get(new Integer(nPlat));
        // A platform with no value of its own gets the generic value.
        return (o != null) ? o : getValue();
    }
}
