package oracle.sysman.oii.oiis;

import java.io.Serializable;
import java.util.Hashtable;
import java.util.Vector;

/**
 * The sizes of a staged top level component per platform and install type:
 * either per language set (with a last slot for language independent
 * files) as rolled up from its components, or a plain total.
 */
public class OiisSize implements Serializable
{
    private Hashtable m_htSizes = new Hashtable();
    private Hashtable m_htTotals = new Hashtable();
    private Hashtable m_htLargestJar = new Hashtable();
    /**
     * Transient, so a deserialized size has no mapping and getSize counts every language set until
     * setLangIndexMapping is called again.
     */
    private transient OiisLangIndexMapping m_langIdxMap;

    private static String key(Integer nPlat, String sModeId)
    {
        return nPlat + ":" + sModeId;
    }

    public void setLangIndexMapping(OiisLangIndexMapping m)
    {
        m_langIdxMap = m;
    }

    /** Adds per-language-set sizes to those of the platform and install type. */
    public void updateSize(Integer nPlat, String sModeId, long[] alSizes)
    {
        String k = key(nPlat, sModeId);
        long[] cur = (long[])m_htSizes.get(k);
        // Growing keeps the language independent total in the last slot: cur [5,7,9] grown to four
        // slots becomes [5,7,0,9] before the new sizes are added.
        if (cur == null || cur.length < alSizes.length)
        {
            long[] n = new long[alSizes.length];
            if (cur != null)
            {
                // Copies all but the last slot; the last one is moved to the new last slot below.
                System.arraycopy(cur, 0, n, 0, cur.length - 1);
                n[n.length - 1] = cur[cur.length - 1];
            }
            cur = n;
        }
        // When alSizes is shorter than cur, its sets add to the first slots and its last entry
        // still adds to the last slot.
        for (int i = 0; i < alSizes.length - 1; i++)
            cur[i] += alSizes[i];
        // An empty alSizes adds nothing.
        if (alSizes.length > 0)
            cur[cur.length - 1] += alSizes[alSizes.length - 1];
        m_htSizes.put(k, cur);
    }

    /** Keeps the larger of the recorded and the given largest jar size. */
    public void updateLargestJarSize(Integer nPlat, String sModeId, long lSize)
    {
        Long l = (Long)m_htLargestJar.get(key(nPlat, sModeId));
        if (l == null || l.longValue() < lSize)
            m_htLargestJar.put(key(nPlat, sModeId), new Long(lSize));
    }

    /** Sets the total size of the platform and install type. */
    public void setSize(Integer nPlat, String sModeId, Long lSize)
    {
        m_htTotals.put(key(nPlat, sModeId), lSize);
    }

    /** Returns the size in all languages. */
    public Long getSize(Integer nPlat, String sModeId)
    {
        return getSize(nPlat, sModeId, null);
    }

    /** Returns the size in the given languages (all when null). */
    public Long getSize(Integer nPlat, String sModeId, Vector vLangs)
    {
        // Per-language sizes win over a total given by setSize; with neither the size is 0.
        long[] al = (long[])m_htSizes.get(key(nPlat, sModeId));
        if (al == null)
        {
            Long l = (Long)m_htTotals.get(key(nPlat, sModeId));
            return (l == null) ? new Long(0) : l;
        }
        long lTotal = al[al.length - 1];
        // Sets past the mapping's language sets, or with no mapping or languages, are always
        // counted.
        for (int i = 0; i < al.length - 1; i++)
            if (vLangs == null || m_langIdxMap == null || i >= m_langIdxMap.getLangSets().size()
                || m_langIdxMap.isSetRelevant(i, vLangs))
                lTotal += al[i];
        return new Long(lTotal);
    }
}
