package oracle.sysman.oii.oiii;

import java.util.Hashtable;

/**
 * Shares component id objects: ids read from stage and inventory files are looked up here so
 * that equal ids become one object. Cleared at the start of a session.
 */
public class OiiiCompIDPool
{
  private static OiiiCompIDPool s_instance;
  private Hashtable m_pool = new Hashtable();

  public static synchronized OiiiCompIDPool getInstance()
  {
    if (s_instance == null)
      s_instance = new OiiiCompIDPool();
    return s_instance;
  }

  /** Returns the pooled id equal to id, adding id when there is none. */
  public synchronized OiiiCompInstallID getPooledID(OiiiCompInstallID id)
  {
    // The table finds keys by id equality (name, version, platforms) only. These extra checks make
    // sure the pooled object also agrees in class, type, home type and replace version.
    OiiiCompInstallID p = (OiiiCompInstallID) m_pool.get(id);
    if (p != null && p.getClass() == id.getClass() && p.getCompType() == id.getCompType()
        && p.getHomeType() == id.getHomeType() && p.getReplaceVersion().equals(id.getReplaceVersion()))
      return p;
    // When an equal id differs in those fields, the new id replaces it as the pooled value, so
    // later lookups get the newer object.
    m_pool.put(id, id);
    return id;
  }

  public synchronized void clearPool()
  {
    m_pool.clear();
  }
}
