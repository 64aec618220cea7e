package oracle.sysman.oii.oiis;

import java.io.Serializable;
import java.util.Hashtable;
import java.util.Locale;

/**
 * A group of language files: one file group per language.
 */
public class OiisLangFileGroup implements Serializable
{
    private String m_sName;
    /**
     * Keyed by Locale. Adding a second group for a Locale replaces the first, and a null locale or
     * group throws NullPointerException because Hashtable takes no nulls.
     */
    private Hashtable m_htGroups = new Hashtable();

    public OiisLangFileGroup(String sName)
    {
        m_sName = sName;
    }

    public String getName()
    {
        return m_sName;
    }

    public void addFileGroup(Locale l, OiisFileGroup fg)
    {
        m_htGroups.put(l, fg);
    }

    /** Returns the group of the language, or null. */
    public OiisFileGroup getFileGroup(Locale l)
    {
        return (OiisFileGroup)m_htGroups.get(l);
    }
}
