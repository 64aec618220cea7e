package oracle.sysman.oii.oiis;

import java.io.File;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import oracle.sysman.oii.oiic.OiicSessionContext;
import oracle.sysman.oii.oiix.OiixPlatform;

/**
 * The staged sizes of a component's files: bytes per destination directory
 * (a path with %VARIABLE% references), kind (1 installed, 2 temporary,
 * 4 written outside the install), language set (-1 for language independent
 * files) and platform; and the size of its file group archives.
 */
public class OiisFileSizeInfo implements Serializable
{
    public static final int SIZE_REQUIRED = 1;
    public static final int SIZE_TEMP = 2;
    public static final int SIZE_NON_INSTALL = 4;

    /** Records {destination, Integer kind, Integer language set, Integer platform, Long size}. */
    private Vector m_vSizes = new Vector();
    /** Group archive sizes: Integer platform -> Vector of Long. */
    private Hashtable m_htJarSizes = new Hashtable();
    private OiisLangIndexMapping m_langIdxMap;
    private transient OiisCompContext m_ctx;
    private transient Hashtable m_htRollup;

    public OiisFileSizeInfo(OiisLangIndexMapping langIdxMap)
    {
        m_langIdxMap = (langIdxMap != null) ? langIdxMap : new OiisLangIndexMapping(null);
    }

    /**
     * The sizes of the file entries of a file map's groups, per destination directory, on the
     * platforms of their platform set (vPlats, the component's, for entries common to all); the
     * language sets are those of the groups. sDataDir holds the groups' archives (name.jar).
     */
    public OiisFileSizeInfo(OiisFileMap map, Vector vPlats, String sDataDir)
    {
        this(null);
        Vector vSets = m_langIdxMap.getLangSets();
        for (Enumeration e = map.getFileGroupNames(); e.hasMoreElements();)
        {
            OiisFileGroup g = map.getFileGroup((String)e.nextElement());
            addSizes(g.getEntries(), -1, vPlats);
            addSizes(g.getDefaultEntries(), -1, vPlats);
            for (int l = 0; l < g.getLangSets().size(); l++)
            {
                Object set = g.getLangSets().elementAt(l);
                if (!vSets.contains(set))
                    vSets.addElement(set);
                for (int p = 0; p < g.getPlatSets().size(); p++)
                    addSizes(g.getEntriesForLangPlatSet(l, p), vSets.indexOf(set), (Vector)g.getPlatSets().elementAt(p));
            }
            for (int i = 0; g.isGroupArchived() && i < vPlats.size(); i++)
                addJarSize(((Integer)vPlats.elementAt(i)).intValue(), new File(sDataDir, g.getJarName() + ".jar").length());
        }
    }

    private void addSizes(Vector vEntries, int nLangSet, Vector vPlats)
    {
        for (int i = 0; vEntries != null && i < vEntries.size(); i++)
        {
            if (!(vEntries.elementAt(i) instanceof OiisFileEntry))
                continue;
            OiisFileEntry fe = (OiisFileEntry)vEntries.elementAt(i);
            String sDest = fe.getDestination();
            for (int p = 0; p < vPlats.size(); p++)
                addSize(sDest.substring(0, Math.max(sDest.lastIndexOf('/'), 0)), SIZE_REQUIRED, nLangSet,
                    ((Integer)vPlats.elementAt(p)).intValue(), fe.getSize());
        }
    }

    public OiisLangIndexMapping getLangIndexMapping()
    {
        return m_langIdxMap;
    }

    public void addSize(String sDest, int nKind, int nLangSet, int nPlat, long lSize)
    {
        m_vSizes.addElement(new Object[] {sDest, new Integer(nKind), new Integer(nLangSet), new Integer(nPlat),
            new Long(lSize)});
    }

    public void addJarSize(int nPlat, long lSize)
    {
        Vector v = (Vector)m_htJarSizes.get(new Integer(nPlat));
        if (v == null)
            m_htJarSizes.put(new Integer(nPlat), v = new Vector());
        v.addElement(new Long(lSize));
    }

    /** Sets the context destinations are resolved with. */
    public void setCompContext(OiisCompContext ctx)
    {
        m_ctx = ctx;
    }

    private boolean isLangSetIn(int nSet, Vector vLangs)
    {
        return nSet < 0 || vLangs == null || nSet >= m_langIdxMap.getLangSets().size()
            || m_langIdxMap.isSetRelevant(nSet, vLangs);
    }

    /** Whether the platform (or platform group) of a record is, or holds, one of vPlats. */
    private static boolean isPlatIn(Integer nPlat, Vector vPlats)
    {
        if (vPlats == null)
            return true;
        for (int i = 0; i < vPlats.size(); i++)
            if (nPlat.equals(vPlats.elementAt(i)) || nPlat.toString().equals(String.valueOf(vPlats.elementAt(i)))
                || (vPlats.elementAt(i) instanceof Integer && OiixPlatform.isPlatInGroup(nPlat.intValue(), ((Integer)vPlats.elementAt(i)).intValue())))
                return true;
        return false;
    }

    private String resolve(String sDest, OiicSessionContext sessCtx)
    {
        String s = (m_ctx != null) ? OiisIdentifierOps.instantiateString(sDest, m_ctx) : sDest;
        if (sessCtx != null && s.indexOf('%') >= 0)
            s = OiisIdentifierOps.instantiateString(s, sessCtx);
        return s;
    }

    /** Adds lSize to the size kept under sKey in the table. */
    public static void updateSizesTable(String sKey, long lSize, Hashtable ht)
    {
        Long l = (Long)ht.get(sKey);
        ht.put(sKey, new Long(lSize + ((l == null) ? 0 : l.longValue())));
    }

    private Hashtable sizes(Vector vLangs, Vector vExclLangs, boolean bNative, Vector vPlats,
        OiicSessionContext sessCtx, int nKinds)
    {
        Hashtable ht = new Hashtable();
        for (int i = 0; i < m_vSizes.size(); i++)
        {
            Object[] r = (Object[])m_vSizes.elementAt(i);
            int nSet = ((Integer)r[2]).intValue();
            if ((((Integer)r[1]).intValue() & nKinds) == 0 || !isPlatIn((Integer)r[3], vPlats)
                || (nSet < 0 ? !bNative : (!isLangSetIn(nSet, vLangs)
                    || (vExclLangs != null && m_langIdxMap.isSetRelevant(nSet, vExclLangs)))))
                continue;
            updateSizesTable(resolve((String)r[0], sessCtx), ((Long)r[4]).longValue(), ht);
        }
        return ht;
    }

    /** Returns destination -> bytes of the given kind, in the languages, on the platforms. */
    public Hashtable getSizesTable(Vector vLangs, Vector vPlats, OiicSessionContext sessCtx, int nKind)
    {
        return sizes(vLangs, null, true, vPlats, sessCtx, nKind);
    }

    /**
     * Returns destination -> bytes of the given kind of the language files to
     * add: those of the languages in vUpgradeLangs not already installed
     * (vInstalledLangs).
     */
    public Hashtable getSizesTable(Vector vInstalledLangs, Vector vUpgradeLangs, Vector vPlats,
        OiicSessionContext sessCtx, int nKind)
    {
        return sizes(vUpgradeLangs, vInstalledLangs, false, vPlats, sessCtx, nKind);
    }

    /** Returns destination -> installed bytes (which a deinstall frees). */
    public Hashtable getDestinationSizesTable(Vector vLangs, Vector vPlats)
    {
        return sizes(vLangs, null, true, vPlats, null, SIZE_REQUIRED | SIZE_NON_INSTALL);
    }

    /** Returns the bytes installed in the languages (all when null) on the platforms. */
    public long getSizeEx(Vector vLangs, Vector vPlats)
    {
        long l = 0;
        for (Enumeration e = sizes(vLangs, null, true, vPlats, null, SIZE_REQUIRED | SIZE_NON_INSTALL).elements();
            e.hasMoreElements();)
            l += ((Long)e.nextElement()).longValue();
        return l;
    }

    /** Returns the bytes installed in all languages on all platforms staged. */
    public long getSizeEx()
    {
        return getSizeEx(null, null);
    }

    /**
     * Computes, per platform, the installed bytes per language set with a last
     * slot for language independent files, as rolled up into a top level
     * component.
     */
    public void computeFileSizesForRollup()
    {
        int n = m_langIdxMap.getLangSets().size();
        m_htRollup = new Hashtable();
        for (int i = 0; i < m_vSizes.size(); i++)
        {
            Object[] r = (Object[])m_vSizes.elementAt(i);
            if ((((Integer)r[1]).intValue() & (SIZE_REQUIRED | SIZE_NON_INSTALL)) == 0)
                continue;
            long[] al = (long[])m_htRollup.get(r[3]);
            if (al == null)
                m_htRollup.put(r[3], al = new long[n + 1]);
            int nSet = ((Integer)r[2]).intValue();
            al[(nSet < 0 || nSet >= n) ? n : nSet] += ((Long)r[4]).longValue();
        }
    }

    /**
     * Returns the sizes computed by computeFileSizesForRollup for the platform, with those of the
     * platform groups holding it, or null.
     */
    public long[] getSizesForRollup(Integer nPlat)
    {
        if (m_htRollup == null)
            computeFileSizesForRollup();
        Vector vPlat = new Vector();
        vPlat.addElement(nPlat);
        long[] al = null;
        for (Enumeration e = m_htRollup.keys(); e.hasMoreElements();)
        {
            Integer nKey = (Integer)e.nextElement();
            if (!isPlatIn(nKey, vPlat))
                continue;
            long[] alKey = (long[])m_htRollup.get(nKey);
            if (al == null)
                al = new long[alKey.length];
            for (int i = 0; i < al.length; i++)
                al[i] += alKey[i];
        }
        return al;
    }

    /** Returns the size of the largest file group archive of the platform. */
    public long getLargestFileGroupJar(int nPlat)
    {
        Vector v = (Vector)m_htJarSizes.get(new Integer(nPlat));
        long l = 0;
        for (int i = 0; v != null && i < v.size(); i++)
            l = Math.max(l, ((Long)v.elementAt(i)).longValue());
        return l;
    }

    public long getLargestFileGroupJar(Integer nPlat)
    {
        return getLargestFileGroupJar(nPlat.intValue());
    }
}
