/*
 * Serializable stage location whose equality and hash follow the location string, with a null
 * location counting as "null", so the saved source list can drop duplicate stages.
 */
package oracle.sysman.oii.oiig;

import java.io.Serializable;

/**
 * A stage area the session installed from.
 */
public class OiigStgAreaInfo implements Serializable
{
  private String m_sLocation;

  public OiigStgAreaInfo(String sLocation)
  {
    m_sLocation = sLocation;
  }

  public boolean equals(Object o)
  {
    return (o instanceof OiigStgAreaInfo) && String.valueOf(m_sLocation).equals(((OiigStgAreaInfo) o).m_sLocation);
  }

  public int hashCode()
  {
    return String.valueOf(m_sLocation).hashCode();
  }
}
