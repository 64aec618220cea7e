package oracle.sysman.oii.oiis;

/**
 * A file (or directory) of a file group: its path in the group's archive, its
 * destination and size.
 */
public class OiisFileEntry extends OiisPathEntry
{
    private String m_sSource;
    private long m_lSize;
    private boolean m_bDirectory;

    public OiisFileEntry(String sSource, String sDestination, long lSize, boolean bDirectory)
    {
        // The destination is kept by the path entry base class. The source is the entry's path
        // inside the group archive.
        super(sDestination);
        m_sSource = sSource;
        m_lSize = lSize;
        m_bDirectory = bDirectory;
    }

    public String getSource()
    {
        return m_sSource;
    }

    public long getSize()
    {
        return m_lSize;
    }

    public boolean isDirectoryEntry()
    {
        return m_bDirectory;
    }
}
