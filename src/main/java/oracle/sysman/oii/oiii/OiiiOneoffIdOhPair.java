package oracle.sysman.oii.oiii;

import java.io.Serializable;

/** A one-off (or mini patch set) id with the index of its home. */
public class OiiiOneoffIdOhPair implements Serializable
{
  static final long serialVersionUID = 1L;
  private OiiiOneoffInstallID m_id;
  private int m_nHomeIndex;
  private boolean m_bOneoff;

  /** @param bOneoff true for a one-off, false for a mini patch set */
  public OiiiOneoffIdOhPair(OiiiOneoffInstallID id, int nHomeIndex, boolean bOneoff)
  {
    m_id = id;
    m_nHomeIndex = nHomeIndex;
    m_bOneoff = bOneoff;
  }

  public OiiiOneoffInstallID getOneoffID()
  {
    return m_id;
  }

  public int getHomeIndex()
  {
    return m_nHomeIndex;
  }

  public boolean isOneoff()
  {
    return m_bOneoff;
  }

  public boolean equals(Object o)
  {
    if (!(o instanceof OiiiOneoffIdOhPair))
      return false;
    OiiiOneoffIdOhPair p = (OiiiOneoffIdOhPair) o;
    // A one-off and a mini patch set with the same id and home are different pairs.
    return m_nHomeIndex == p.m_nHomeIndex && m_bOneoff == p.m_bOneoff && m_id.equals(p.m_id);
  }

  public int hashCode()
  {
    // The kind flag is left out of the hash, which is still consistent with equals. For example,
    // an id hash of 5 and home 2 give 157.
    return m_id.hashCode() * 31 + m_nHomeIndex;
  }

  public String toString()
  {
    // The kind is not shown, so a one-off and a mini patch set print alike.
    return m_id + " [" + m_nHomeIndex + "]";
  }
}
