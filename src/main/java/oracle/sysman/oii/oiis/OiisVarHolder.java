/*
 * Holds one component variable as written to a recorded response file: its component, data type,
 * description, possible values, platforms and child variables. The constructor fills every field
 * except the value, which setVarValue supplies later.
 */
package oracle.sysman.oii.oiis;

import java.util.Enumeration;
import java.util.Vector;

/**
 * A variable of a component as listed in a recorded response file: its
 * component, type, description, possible values, child variables and value.
 */
public class OiisVarHolder
{
    private String m_sCompName;
    private String m_sCompVersion;
    private String m_sDataType;
    private String m_sDescription;
    private String m_sAllValues;
    private Vector m_vPlatforms;
    private Vector m_vChildVarElems = new Vector();
    private int m_nCompType;
    private String m_sVarName;
    private String m_sVarValue;

    public OiisVarHolder(String sCompName, String sCompVersion, String sDataType, String sDescription,
        String sAllValues, Vector vPlatforms, Enumeration childVarElems, int nCompType, String sVarName)
    {
        m_sCompName = sCompName;
        m_sCompVersion = sCompVersion;
        m_sDataType = sDataType;
        m_sDescription = sDescription;
        m_sAllValues = sAllValues;
        m_vPlatforms = vPlatforms;
        // Child elements are copied out at construction because an Enumeration can be walked only
        // once. A null enumeration leaves the list empty.
        while (childVarElems != null && childVarElems.hasMoreElements())
            m_vChildVarElems.addElement(childVarElems.nextElement());
        m_nCompType = nCompType;
        m_sVarName = sVarName;
    }

    public String getComponentInternalName()
    {
        return m_sCompName;
    }

    public String getComponentVersion()
    {
        return m_sCompVersion;
    }

    public int getComponentType()
    {
        return m_nCompType;
    }

    public Vector getPlatforms()
    {
        return m_vPlatforms;
    }

    public Enumeration getChildVarElems()
    {
        // Each call returns a fresh enumeration over the copied list, so callers can walk the
        // children repeatedly.
        return m_vChildVarElems.elements();
    }

    public String getVariableDataType()
    {
        return m_sDataType;
    }

    public String getVariableDescription()
    {
        return m_sDescription;
    }

    public String getVarAllValue()
    {
        return m_sAllValues;
    }

    /** Returns the variable's name. */
    public String getVarString()
    {
        return m_sVarName;
    }

    public String getVarValue()
    {
        // Null until setVarValue is called, since the constructor does not set it.
        return m_sVarValue;
    }

    public void setVarValue(String sValue)
    {
        m_sVarValue = sValue;
    }
}
