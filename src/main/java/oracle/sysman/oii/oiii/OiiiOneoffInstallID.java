package oracle.sysman.oii.oiii;

import java.io.Serializable;

/** Identifies a one-off patch or mini patch set by its patch id string. */
public class OiiiOneoffInstallID implements Serializable
{
  static final long serialVersionUID = 1L;
  private String m_sID;

  public OiiiOneoffInstallID(String sID)
  {
    m_sID = sID;
  }

  public String getID()
  {
    return m_sID;
  }

  public boolean equals(Object o)
  {
    // Ids compare through String.valueOf, so two null ids are equal and a null id equals the id
    // "null".
    return (o instanceof OiiiOneoffInstallID) && String.valueOf(m_sID).equals(String.valueOf(((OiiiOneoffInstallID) o).m_sID));
  }

  public int hashCode()
  {
    return String.valueOf(m_sID).hashCode();
  }

  public String toString()
  {
    return m_sID;
  }
}
