package oracle.sysman.oii.oiis;

import java.io.Serializable;

import oracle.sysman.oii.oiii.OiiiCompInstallID;

/**
 * A file instantiated by a component at install: the template it came from
 * and the file written (paths may hold %VARIABLE% references).
 */
public class OiisInstantiateInfo implements Serializable
{
    /**
     * The component whose install wrote the file.
     */
    private OiiiCompInstallID m_cid;
    private String m_sSource;
    private String m_sDest;

    /**
     * All three values are stored as given; none is checked, and the %VARIABLE% references in the
     * paths are not expanded here.
     */
    public OiisInstantiateInfo(OiiiCompInstallID cid, String sSource, String sDest)
    {
        m_cid = cid;
        m_sSource = sSource;
        m_sDest = sDest;
    }

    public OiiiCompInstallID getCompInstallId()
    {
        return m_cid;
    }

    public String getSourceFile()
    {
        return m_sSource;
    }

    public String getDestinationFile()
    {
        return m_sDest;
    }
}
