package oracle.sysman.oii.oiic;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import oracle.sysman.oii.oiis.OiisLWVariableOwner;
import oracle.sysman.oii.oiis.OiisVariable;

/**
 * A light-weight session context: the table of session variables keyed by name (looked up without
 * regard to case), and the
 * environment variables set during the session (written to the home's environment properties file
 * at configuration time). OiicSessionContext adds the session behaviour on top of it.
 */
public class OiicLWSessionContext implements OiisLWVariableOwner
{
  /**
   * Session variables keyed by their name.
   */
  protected Hashtable m_varTable;
  /**
   * A LinkedHashMap lists names in the order they were first set. Setting a name again keeps its
   * place, but removing it and adding it back moves it to the end.
   */
  private Map m_envVars = new LinkedHashMap();

  /**
   * Creates a context with an empty variable table.
   */
  public OiicLWSessionContext()
  {
    m_varTable = new Hashtable();
  }

  /**
   * Creates a context backed by the given variable table (not copied).
   */
  public OiicLWSessionContext(Hashtable varTable)
  {
    // The table is shared with the caller, so a change made through either one shows in both. Null
    // gives a new empty table.
    m_varTable = (varTable == null) ? new Hashtable() : varTable;
  }

  /**
   * Adds a variable, replacing one whose name differs only in case.
   */
  public void addVariable(OiisVariable oVar)
  {
    if (oVar != null && oVar.getName() != null)
    {
      // Removing first drops any entry stored under a name that differs only in case. This keeps
      // one variable per name, ignoring case.
      removeVariable(oVar.getName());
      m_varTable.put(oVar.getName(), oVar);
    }
  }

  /**
   * Removes the variable with the given name.
   */
  public OiisVariable removeVariable(String sName)
  {
    OiisVariable oVar = getVariable(sName);
    if (oVar != null)
    {
      // The entry is removed under its stored name, which may differ in case from sName.
      m_varTable.remove(oVar.getName());
    }
    return oVar;
  }

  /**
   * @return the variable with the given name, or null when the context has none
   */
  public OiisVariable getVariable(String sName)
  {
    if (sName == null)
    {
      return null;
    }
    // An exact-case lookup comes first. The scan over every entry runs only when that misses, and
    // it stops at the first entry that matches ignoring case.
    OiisVariable oVar = (OiisVariable) m_varTable.get(sName);
    for (Enumeration e = m_varTable.elements(); oVar == null && e.hasMoreElements();)
    {
      OiisVariable v = (OiisVariable) e.nextElement();
      if (v.getName().equalsIgnoreCase(sName))
      {
        oVar = v;
      }
    }
    return oVar;
  }

  /**
   * @return the value of the named variable, or null when it is unknown or has no value
   */
  public Object getVarValue(String sName)
  {
    OiisVariable oVar = getVariable(sName);
    return (oVar == null) ? null : oVar.getValue();
  }

  /**
   * @return an enumeration over all variables
   */
  public Enumeration getAllVariables()
  {
    return m_varTable.elements();
  }

  /**
   * @return the number of variables
   */
  public int getVariablesCount()
  {
    return m_varTable.size();
  }

  /**
   * @return the live variable table (a Hashtable keyed by name)
   */
  public Map getVariablesMap()
  {
    // Entries put straight into this table skip addVariable's case check.
    return m_varTable;
  }

  /**
   * Records an environment variable to be set for the installed home; a null value removes it.
   */
  public void setEnvironmentVariable(String sName, String sValue)
  {
    if (sValue == null)
    {
      m_envVars.remove(sName);
    }
    else
    {
      m_envVars.put(sName, sValue);
    }
  }

  /**
   * @return the value recorded for the environment variable, or null
   */
  public Object getEnvironmentVariableValue(String sName)
  {
    return m_envVars.get(sName);
  }

  /**
   * @return the names of the recorded environment variables
   */
  public Iterator getEnvVarMapKeys()
  {
    return m_envVars.keySet().iterator();
  }

  /**
   * @return true when no environment variable is recorded
   */
  public boolean isEnvironmentVariableSetEmpty()
  {
    return m_envVars.isEmpty();
  }

  /**
   * @return the recorded environment variables by name, or null when there are none
   */
  public Map getEnvironmentVariablesSet()
  {
    // Callers get null rather than an empty map, so they must test for null.
    return m_envVars.isEmpty() ? null : m_envVars;
  }
}
