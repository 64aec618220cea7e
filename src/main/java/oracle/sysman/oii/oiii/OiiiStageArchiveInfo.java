package oracle.sysman.oii.oiii;

import java.io.Serializable;
import java.util.Vector;

/** Records for which platforms a component's file groups were staged as archives. */
public class OiiiStageArchiveInfo implements Serializable
{
  static final long serialVersionUID = 1L;
  private Vector m_vArchivedPlats;

  /** @param vArchivedPlats platform ids (Integer) whose file groups are archived */
  public OiiiStageArchiveInfo(Vector vArchivedPlats)
  {
    // Null means no platform is archived.
    m_vArchivedPlats = (vArchivedPlats == null) ? new Vector() : vArchivedPlats;
  }

  public Vector getArchivedPlats()
  {
    return m_vArchivedPlats;
  }

  public boolean isArchiveForPlat(int nPlat)
  {
    // The ids must be stored as Integer, since contains compares by equals with an Integer.
    return m_vArchivedPlats.contains(Integer.valueOf(nPlat));
  }
}
