package oracle.sysman.oii.oiis;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import oracle.sysman.oii.oiix.OiixPlatform;

/**
 * A file group of a component. A new style group partitions its entries by
 * language set and platform set (the archive of a partition is
 * jarName.ls.ps.jar) and has default entries for all of them (jarName.jar);
 * an old style group has one list of entries. A group not archived is staged
 * expanded under its group location.
 */
public class OiisFileGroup implements Serializable
{
    private String m_sName;
    private String m_sJarName;
    private String m_sGroupLocation;
    private boolean m_bNewStyle;
    private boolean m_bArchived = true;
    /** Vectors of Locales, by language set index. */
    private Vector m_vLangSets = new Vector();
    /** Vectors of platform ids (Integer), by platform set index. */
    private Vector m_vPlatSets = new Vector();
    /**
     * Null until setDefaultEntries is called.
     */
    private Vector m_vDefEntries;
    private Vector m_vEntries = new Vector();
    /**
     * New style entries are keyed "langSet.platSet", e.g. "2.0" for language set 2 and platform
     * set 0.
     */
    private Hashtable m_htEntries = new Hashtable();

    public OiisFileGroup(String sName, String sJarName, String sGroupLocation, boolean bNewStyle, boolean bArchived)
    {
        m_sName = sName;
        m_sJarName = sJarName;
        m_sGroupLocation = sGroupLocation;
        m_bNewStyle = bNewStyle;
        m_bArchived = bArchived;
    }

    public String getName()
    {
        return m_sName;
    }

    public String getJarName()
    {
        return m_sJarName;
    }

    public String getGroupLocation()
    {
        return m_sGroupLocation;
    }

    public boolean isNewStyleGroup()
    {
        return m_bNewStyle;
    }

    public boolean isGroupArchived()
    {
        return m_bArchived;
    }

    /** Adds a language set (Vector of Locales); returns its index. */
    public int addLangSet(Vector vLocales)
    {
        m_vLangSets.addElement(vLocales);
        // Indexes follow the order of addition, and addEntry and the lookups take these same
        // indexes.
        return m_vLangSets.size() - 1;
    }

    /** Returns the language sets, by index. */
    public Vector getLangSets()
    {
        // The live vector is returned, so changes made through it change the group.
        return m_vLangSets;
    }

    /** Returns the platform sets, by index. */
    public Vector getPlatSets()
    {
        // The live vector is returned. No other method adds platform sets, so they are added
        // through it.
        return m_vPlatSets;
    }

    public void setDefaultEntries(Vector v)
    {
        m_vDefEntries = v;
    }

    /** Adds an entry of an old style group. */
    public void addEntry(OiisPathEntry e)
    {
        m_vEntries.addElement(e);
    }

    /** Adds an entry of a language and platform set of a new style group. */
    public void addEntry(int nLangSet, int nPlatSet, OiisPathEntry e)
    {
        String k = nLangSet + "." + nPlatSet;
        Vector v = (Vector)m_htEntries.get(k);
        if (v == null)
            m_htEntries.put(k, v = new Vector());
        v.addElement(e);
    }

    /** Returns the entries of an old style group. */
    public Vector getEntries()
    {
        return m_vEntries;
    }

    /** Returns the entries common to all languages and platforms, or null. */
    public Vector getDefaultEntries()
    {
        return m_vDefEntries;
    }

    public boolean containsFileEntriesForLangPlat(int nLangSet, int nPlatSet)
    {
        Vector v = (Vector)m_htEntries.get(nLangSet + "." + nPlatSet);
        // An empty list counts as no entries.
        return v != null && !v.isEmpty();
    }

    /** Returns the entries of a language and platform set, or null. */
    public Vector getEntriesForLangPlatSet(int nLangSet, int nPlatSet)
    {
        return (Vector)m_htEntries.get(nLangSet + "." + nPlatSet);
    }

    /**
     * Entries are part of the group as staged and stay with it; there is
     * nothing held apart from them to release.
     */
    public void unloadFileEntries(int nLangSet, int nPlatSet)
    {
    }

    /** See unloadFileEntries(int, int). */
    public void unloadFileEntries()
    {
    }

    /** Returns the indexes (Integer) of the language sets holding one of the languages. */
    public Vector getRelevantLangSetList(Vector vLangs)
    {
        return getRelevantLangSetList(vLangs, false);
    }

    /**
     * Returns the indexes (Integer) of the language sets holding one of the
     * languages, or with bAll only of those all of whose languages are given.
     */
    public Vector getRelevantLangSetList(Vector vLangs, boolean bAll)
    {
        Vector v = new Vector();
        for (int i = 0; i < m_vLangSets.size(); i++)
        {
            Vector vSet = (Vector)m_vLangSets.elementAt(i);
            int nIn = 0;
            for (int j = 0; j < vSet.size(); j++)
                if (vLangs != null && vLangs.contains(vSet.elementAt(j)))
                    nIn++;
            if (bAll ? (nIn == vSet.size()) : (nIn > 0))
                v.addElement(new Integer(i));
        }
        return v;
    }

    /** Returns the indexes (Integer) of the platform sets for the current platform. */
    public Vector getRelevantPlatSetList()
    {
        int nCur = OiixPlatform.getCurrentPlatform();
        Vector v = new Vector();
        for (int i = 0; i < m_vPlatSets.size(); i++)
        {
            Vector vSet = (Vector)m_vPlatSets.elementAt(i);
            for (int j = 0; j < vSet.size(); j++)
            {
                int p = ((Integer)vSet.elementAt(j)).intValue();
                // A negative id is checked as a group that may hold the current platform. The
                // first match lists the set once and stops.
                if (p == nCur || (p < 0 && OiixPlatform.isPlatInGroup(p, nCur)))
                {
                    v.addElement(new Integer(i));
                    break;
                }
            }
        }
        return v;
    }

    private static Vector union(Vector vSets)
    {
        Vector v = new Vector();
        for (Enumeration e = vSets.elements(); e.hasMoreElements();)
        {
            Vector vSet = (Vector)e.nextElement();
            for (int j = 0; j < vSet.size(); j++)
                if (!v.contains(vSet.elementAt(j)))
                    v.addElement(vSet.elementAt(j));
        }
        return v;
    }

    /** Returns all the languages of the group. */
    public Vector getLanguages()
    {
        return union(m_vLangSets);
    }

    /** Returns all the platforms of the group. */
    public Vector getPlatforms()
    {
        return union(m_vPlatSets);
    }
}
