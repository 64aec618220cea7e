package oracle.sysman.oii.oiis;

import java.io.Serializable;

/**
 * A relink command: the make file (its directory and name), the target,
 * the action type, and the arguments as written (with %VARIABLE%
 * references) and as resolved for the home.
 */
public class OiisRelinkInfo implements Serializable
{
    private String m_sMakePath;
    private String m_sMakeFileName;
    private String m_sTarget;
    private String m_sActionType;
    private String[] m_asParamArgs;
    private String[] m_asArgs;

    public OiisRelinkInfo(String sMakePath, String sMakeFileName, String sTarget, String sActionType,
        String[] asParamArgs, String[] asArgs)
    {
        m_sMakePath = sMakePath;
        m_sMakeFileName = sMakeFileName;
        m_sTarget = sTarget;
        m_sActionType = sActionType;
        // Both arrays are stored as given, not copied.
        m_asParamArgs = asParamArgs;
        m_asArgs = asArgs;
    }

    public String getMakePath()
    {
        return m_sMakePath;
    }

    public String getMakeFileName()
    {
        return m_sMakeFileName;
    }

    public String getTarget()
    {
        return m_sTarget;
    }

    public String getActionType()
    {
        return m_sActionType;
    }

    /** Returns the arguments as written, or null. */
    public String[] getParamArguments()
    {
        return m_asParamArgs;
    }

    /** Returns the arguments resolved for the home. */
    public String[] getArguments()
    {
        return m_asArgs;
    }

    public boolean equals(Object o)
    {
        // Equal when make path, file name and target match; null equals null here. Action type and
        // arguments are ignored, so relinks that differ only in arguments count as one.
        return (o instanceof OiisRelinkInfo) && String.valueOf(m_sMakePath).equals(String.valueOf(((OiisRelinkInfo)o).m_sMakePath))
            && String.valueOf(m_sMakeFileName).equals(String.valueOf(((OiisRelinkInfo)o).m_sMakeFileName))
            && String.valueOf(m_sTarget).equals(String.valueOf(((OiisRelinkInfo)o).m_sTarget));
    }

    public int hashCode()
    {
        // Uses only the file name and target, a subset of the fields equals compares, so equal
        // objects always hash alike.
        return String.valueOf(m_sMakeFileName).hashCode() * 31 + String.valueOf(m_sTarget).hashCode();
    }
}
