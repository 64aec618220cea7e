package oracle.sysman.oii.oiis;

import java.io.Serializable;

/**
 * An entry of a file group: where it goes (a path with %VARIABLE%
 * references, usually under %ORACLE_HOME%).
 */
public class OiisPathEntry implements Serializable
{
    private String m_sDestination;

    public OiisPathEntry(String sDestination)
    {
        // Kept unresolved. Its %VARIABLE% references are not expanded here.
        m_sDestination = sDestination;
    }

    public String getDestination()
    {
        return m_sDestination;
    }
}
