package oracle.sysman.oii.oiis;

import java.io.Serializable;
import java.util.Locale;
import java.util.Vector;

/**
 * The language sets of a component, in index order: each set is a Vector of
 * Locales whose files are staged together. Size arrays have one slot per set
 * and a last slot for language independent files.
 */
public class OiisLangIndexMapping implements Serializable
{
    private Vector m_vLangSets;

    public OiisLangIndexMapping(Vector vLangSets)
    {
        // A null list becomes empty, so getLangSets never returns null.
        m_vLangSets = (vLangSets != null) ? vLangSets : new Vector();
    }

    public Vector getLangSets()
    {
        return m_vLangSets;
    }

    /** Whether the set of this index holds one of the languages. */
    public boolean isSetRelevant(int nIdx, Vector vLangs)
    {
        // With no language filter, every set counts as relevant. An empty filter makes none
        // relevant.
        if (vLangs == null)
            return true;
        // nIdx must be below the number of sets, or elementAt throws.
        Vector vSet = (Vector)m_vLangSets.elementAt(nIdx);
        for (int i = 0; i < vLangs.size(); i++)
            if (vSet.contains(vLangs.elementAt(i)))
                return true;
        return false;
    }
}
