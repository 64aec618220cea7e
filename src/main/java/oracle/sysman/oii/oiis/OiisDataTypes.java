package oracle.sysman.oii.oiis;

import java.util.Vector;

/**
 * The data types of variables (String, Number, Boolean, StringList) and the
 * conversions between values and their text form.
 */
public class OiisDataTypes
{
    /** A data type: its id, name and the class of its values. */
    public static class OiisDataType
    {
        private int m_nID;
        private String m_sName;
        private Class m_typeClass;

        OiisDataType(int nID, String sName, Class typeClass)
        {
            m_nID = nID;
            m_sName = sName;
            m_typeClass = typeClass;
        }

        public int getID()
        {
            return m_nID;
        }

        public String getName()
        {
            return m_sName;
        }

        public Class getTypeClass()
        {
            return m_typeClass;
        }
    }

    /**
     * Ids 1 to 4 are looked up by findTypeWithID; Number values are Integers, so text outside the
     * int range does not convert.
     */
    public static final OiisDataType STRING = new OiisDataType(1, "String", String.class);
    public static final OiisDataType NUMBER = new OiisDataType(2, "Number", Integer.class);
    public static final OiisDataType BOOL = new OiisDataType(3, "Boolean", Boolean.class);
    public static final OiisDataType STRINGLIST = new OiisDataType(4, "StringList", String[].class);
    private static final OiisDataType[] s_types = {STRING, NUMBER, BOOL, STRINGLIST};

    /** Returns the type with this id, or null. */
    public static OiisDataType findTypeWithID(int nID)
    {
        for (int i = 0; i < s_types.length; i++)
            if (s_types[i].m_nID == nID)
                return s_types[i];
        return null;
    }

    /** Returns the type with this name (case ignored; BOOL stands for Boolean), or null. */
    public static OiisDataType findTypeWithName(String sName)
    {
        for (int i = 0; i < s_types.length; i++)
            if (s_types[i].m_sName.equalsIgnoreCase(sName))
                return s_types[i];
        // Names are matched before the BOOL alias, so "Boolean" and "bool" both give BOOL.
        return "BOOL".equalsIgnoreCase(sName) ? BOOL : null;
    }

    /**
     * Whether val can be the value of a variable of type nType: a value of the
     * type's class, or a text that converts to it. An unset type accepts any value.
     */
    public static boolean checkObjectType(int nType, Object val)
    {
        OiisDataType t = findTypeWithID(nType);
        // An unknown type id or a null value always passes.
        if (t == null || val == null || t.m_typeClass.isInstance(val))
            return true;
        // Text passes only if it converts: "12" passes for Number, "1.5" does not; any text
        // converts for String and StringList.
        return (val instanceof String) && getValueObject((String)val, t.m_sName) != null;
    }

    /**
     * Returns the text form of a value: strings as they are, numbers and
     * booleans as their text, string lists as {"a","b"}.
     */
    public static String getStringValue(Object val, String sTypeName)
    {
        if (val == null)
            return null;
        // The form follows the value's class; the list a, b gives {"a","b"}.
        if (val instanceof String[])
        {
            String[] as = (String[])val;
            StringBuffer sb = new StringBuffer("{");
            for (int i = 0; i < as.length; i++)
                sb.append(i > 0 ? "," : "").append('"').append(as[i]).append('"');
            return sb.append('}').toString();
        }
        return val.toString();
    }

    /**
     * Converts a text to a value of the named type; null if it is not a valid
     * number or boolean.
     */
    public static Object getValueObject(String sVal, String sTypeName)
    {
        OiisDataType t = findTypeWithName(sTypeName);
        // For Number, Boolean and StringList sVal must not be null, as it is trimmed.
        if (t == NUMBER)
        {
            try
            {
                return Integer.valueOf(sVal.trim());
            }
            catch (NumberFormatException e)
            {
                return null;
            }
        }
        if (t == BOOL)
        {
            String s = sVal.trim();
            // Only true or false, case ignored; other text such as yes gives null, not false.
            if (s.equalsIgnoreCase("true") || s.equalsIgnoreCase("false"))
                return Boolean.valueOf(s);
            return null;
        }
        if (t == STRINGLIST)
            return getStringListObject(sVal);
        // An unknown type name returns the text unchanged, as for String.
        return sVal;
    }

    /**
     * Reads a string list written as {"a","b"} (braces and quotes optional,
     * a quoted item may hold commas).
     */
    public static String[] getStringListObject(String sVal)
    {
        String s = sVal.trim();
        // Braces are removed only when both are present.
        if (s.startsWith("{") && s.endsWith("}"))
            s = s.substring(1, s.length() - 1).trim();
        Vector v = new Vector();
        // Empty text or {} gives an empty array, not one empty item.
        if (s.length() == 0)
            return new String[0];
        StringBuffer cur = new StringBuffer();
        boolean bQuoted = false;
        for (int i = 0; i < s.length(); i++)
        {
            char c = s.charAt(i);
            // Quotes only switch the quoted state and are dropped, so {"a,b", c} gives the items
            // a,b and c.
            if (c == '"')
                bQuoted = !bQuoted;
            else if (c == ',' && !bQuoted)
            {
                v.addElement(cur.toString().trim());
                cur.setLength(0);
            }
            else
                cur.append(c);
        }
        // The last item is always added, so a trailing comma gives a final empty item, as in "a,"
        // giving a and "".
        v.addElement(cur.toString().trim());
        String[] as = new String[v.size()];
        v.copyInto(as);
        return as;
    }
}
