package oracle.sysman.oii.oiis;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;
import java.util.Vector;

/**
 * A make dependency: a relink command and the components (OiiiCompInstallIDs)
 * that need it. The readers of make dependency files add to a shared command
 * table, which is kept per home for the relinks run at deinstall.
 */
public class OiisMakeDeps
{
    /**
     * One table is shared by all readers. clearCommandTable replaces it rather than emptying it,
     * so a table already stored for a home keeps its contents.
     */
    private static ArrayList s_table = new ArrayList();
    private static Hashtable s_htByHome = new Hashtable();

    private OiisRelinkInfo m_relinkInfo;
    private Vector m_vComps;

    public OiisMakeDeps(OiisRelinkInfo ri, Vector vComps)
    {
        m_relinkInfo = ri;
        m_vComps = (vComps != null) ? vComps : new Vector();
    }

    public OiisRelinkInfo getRelinkInfo()
    {
        return m_relinkInfo;
    }

    public Vector getComps()
    {
        return m_vComps;
    }

    /** Adds to the command table. */
    public static synchronized void addToTable(OiisMakeDeps md)
    {
        s_table.add(md);
    }

    /** Returns the command table. */
    public static synchronized ArrayList getTable()
    {
        // Returns the live list, so callers that change it do so outside this class's lock.
        return s_table;
    }

    public static synchronized void setTable(ArrayList table)
    {
        s_table = table;
    }

    /** Reverses the order of the command table. */
    public static synchronized void reverseTable()
    {
        Collections.reverse(s_table);
    }

    /** Starts a new, empty command table. */
    public static synchronized void clearCommandTable()
    {
        s_table = new ArrayList();
    }

    /** Keeps the command table as that of the home. */
    public static synchronized void storeInHash(int nHomeIdx)
    {
        // Stores the current list itself, not a copy. Entries added before the next
        // clearCommandTable also appear in this home's table, and a second store for the same home
        // replaces the first.
        s_htByHome.put(new Integer(nHomeIdx), s_table);
    }

    /** Returns the command table kept for the home, or null. */
    public static synchronized ArrayList retrieveFromHash(Integer nHomeIdx)
    {
        // The key is an Integer, matched by value.
        return (ArrayList)s_htByHome.get(nHomeIdx);
    }

    /** Returns the indexes (Integer) of the homes with a kept table. */
    public static synchronized Vector getHomeIndexes()
    {
        return new Vector(s_htByHome.keySet());
    }

    /** Forgets the tables of all homes. */
    public static synchronized void removeAllFromHash()
    {
        s_htByHome.clear();
    }
}
