package oracle.sysman.oii.oiic;

import java.util.HashMap;

/**
 * What an API caller wants one session to use: the home location and name, the global
 * variable XML file and the values of session and component variables by name.
 */
public class OiicAPISessionDetails
{
  private String m_sOHLoc;
  private String m_sOHName;
  private String m_sGlobalVarLoc;
  private HashMap m_hVariables;

  /**
   * @param sOHLoc the home location, or null
   * @param sOHName the home name, or null
   * @param sGlobalVarLoc the global variable XML file, or null
   * @param hVariables variable values by name (String or Object values), or null
   */
  public OiicAPISessionDetails(String sOHLoc, String sOHName, String sGlobalVarLoc, HashMap hVariables)
  {
    m_sOHLoc = sOHLoc;
    m_sOHName = sOHName;
    m_sGlobalVarLoc = sGlobalVarLoc;
    // A null map becomes an empty one, so setVariable and toString never meet null. A map the
    // caller passes in is kept as it is, so setVariable writes into the caller's own map.
    m_hVariables = (hVariables == null) ? new HashMap() : hVariables;
  }

  /** @return the home location */
  public String getOHLoc()
  {
    return m_sOHLoc;
  }

  /** @return the home name */
  public String getOHName()
  {
    return m_sOHName;
  }

  /** @return the global variable XML file */
  public String getGlobalVarLoc()
  {
    return m_sGlobalVarLoc;
  }

  /** @return the variable values by name */
  public HashMap getVariableMap()
  {
    return m_hVariables;
  }

  /** Sets the value of a variable. */
  public void setVariable(String sName, Object value)
  {
    m_hVariables.put(sName, value);
  }

  public String toString()
  {
    // Only the variable names are printed, not their values.
    return "ORACLE_HOME=" + m_sOHLoc + " ORACLE_HOME_NAME=" + m_sOHName + " globalvarxml=" + m_sGlobalVarLoc
        + " variables=" + m_hVariables.keySet();
  }
}
