package oracle.sysman.oii.oiis;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * The file groups and language file groups of a component, by name.
 */
public class OiisFileMap implements Serializable
{
    private Hashtable m_htGroups = new Hashtable();
    private Hashtable m_htLangGroups = new Hashtable();

    public void addFileGroup(OiisFileGroup fg)
    {
        // Names are keys, so a group with an existing name replaces the earlier one.
        m_htGroups.put(fg.getName(), fg);
    }

    public void addLangFileGroup(OiisLangFileGroup lfg)
    {
        m_htLangGroups.put(lfg.getName(), lfg);
    }

    /** Returns the named group, or null. */
    public OiisFileGroup getFileGroup(String sName)
    {
        // Hashtable rejects null keys, hence the null check.
        return (sName == null) ? null : (OiisFileGroup)m_htGroups.get(sName);
    }

    /** Returns the named language group, or null. */
    public OiisLangFileGroup getLangFileGroup(String sName)
    {
        return (sName == null) ? null : (OiisLangFileGroup)m_htLangGroups.get(sName);
    }

    public Enumeration getFileGroupNames()
    {
        // Hashtable key order is unspecified.
        return m_htGroups.keys();
    }
}
