package oracle.sysman.oii.oiii;

import java.util.ArrayList;
import java.util.List;

/**
 * The clone information of a home (clone.xml): the clone variables of its components
 * (OiiiCompCloneVars), its dependees in other homes (OiiiCompIdOhPair) and the session variables.
 */
public class OiiiCloneInfo
{
  private ArrayList m_compVars;
  private ArrayList m_extDeps;
  private OiiiSessionCloneVars m_sessionVars;

  /**
   * Keeps the given lists without copying; the getters return these same list objects, so changes
   * made through them show here.
   */
  public OiiiCloneInfo(ArrayList compVars, ArrayList extDeps, OiiiSessionCloneVars sessionVars)
  {
    m_compVars = compVars;
    m_extDeps = extDeps;
    m_sessionVars = sessionVars;
  }

  public List getCompVars()
  {
    return m_compVars;
  }

  public List getExtDeps()
  {
    return m_extDeps;
  }

  public OiiiSessionCloneVars getSessionVars()
  {
    return m_sessionVars;
  }
}
