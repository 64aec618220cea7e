package oracle.sysman.oii.oiii;

import java.util.Hashtable;

/** Shares library id objects read from stage and inventory files; cleared per session. */
public class OiiiLibraryIDPool
{
  private static OiiiLibraryIDPool s_instance;
  private Hashtable m_pool = new Hashtable();

  public static synchronized OiiiLibraryIDPool getInstance()
  {
    if (s_instance == null)
      s_instance = new OiiiLibraryIDPool();
    return s_instance;
  }

  /** Returns the pooled id equal to id, adding id when there is none. */
  public synchronized OiiiLibraryID getPooledID(OiiiLibraryID id)
  {
    OiiiLibraryID p = (OiiiLibraryID) m_pool.get(id);
    // An equal id with a different installer version replaces the pooled object. Two null
    // installer versions count as matching.
    if (p != null && String.valueOf(p.getInstVer()).equals(String.valueOf(id.getInstVer())))
      return p;
    // The last id put wins, so the pool holds at most one object per equal id.
    m_pool.put(id, id);
    return id;
  }

  public synchronized void clearPool()
  {
    m_pool.clear();
  }
}
