package oracle.sysman.oii.oiic;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.oii.oiis.OiisLWVariableOwner;
import oracle.sysman.oii.oiis.OiisVariable;

/**
 * The sessions done so far in a chain of installs within one process: for each, keyed by
 * "&lt;home name&gt;:&lt;top-level component&gt;" in the order they were done, a copy of its session
 * variables. Also holds the values of secure component variables by component, for the
 * configuration tools.
 */
public class OiicGlobalContext
{
  private static OiicGlobalContext s_context = null;
  /**
   * Insertion order gives the session order. Putting an existing key again replaces the value but
   * keeps its first position.
   */
  private LinkedHashMap m_owners = new LinkedHashMap();
  private Hashtable m_secureVars = new Hashtable();

  private OiicGlobalContext()
  {
  }

  /** @return the single instance, created on first use */
  public static OiicGlobalContext getGlobalContext()
  {
    if (s_context == null)
    {
      s_context = new OiicGlobalContext();
    }
    return s_context;
  }

  /**
   * Records a finished session: a copy of the context's variables under
   * "&lt;home name&gt;:&lt;component&gt;".
   */
  public void addLWVariableOwner(String sOHName, String sCompName, OiicSessionContext ctx)
  {
    // The map is copied, so variables added to the session later are not seen. The values
    // themselves are not copied.
    addLWVariableOwner(sOHName + ":" + sCompName, new OiicLWSessionContext(new Hashtable(ctx.getVariablesMap())));
  }

  /** Records the variables of a session under the key (a later one replaces an earlier one). */
  public void addLWVariableOwner(String sKey, OiisLWVariableOwner owner)
  {
    m_owners.put(sKey, owner);
  }

  /** @return the variables recorded under the key, or null */
  public OiisLWVariableOwner getLWVariableOwner(String sKey)
  {
    return (OiisLWVariableOwner) m_owners.get(sKey);
  }

  /** @return the key of the n-th recorded session, or null when there are fewer */
  public String getKey(int n)
  {
    // The key list is copied on each call.
    List keys = new ArrayList(m_owners.keySet());
    // A negative n, or one past the last session, gives null.
    return (n >= 0 && n < keys.size()) ? (String) keys.get(n) : null;
  }

  /** @return the keys in the order the sessions were recorded */
  public Iterator getKeys()
  {
    return new ArrayList(m_owners.keySet()).iterator();
  }

  /** @return the value of the variable in the recorded session, or null */
  public Object getVarValue(String sKey, String sVarName)
  {
    OiisLWVariableOwner owner = getLWVariableOwner(sKey);
    OiisVariable v = (owner == null) ? null : owner.getVariable(sVarName);
    return (v == null) ? null : v.getValue();
  }

  /** @return the value of the variable in the recorded session as text, or null */
  public String getVariableValue(String sKey, String sVarName)
  {
    OiisLWVariableOwner owner = getLWVariableOwner(sKey);
    OiisVariable v = (owner == null) ? null : owner.getVariable(sVarName);
    // A variable without a value gives null rather than a string.
    return (v == null || v.getValue() == null) ? null : v.getValueAsString();
  }

  /** Keeps the value of a secure variable of the component. */
  public void addParameterValueToGlobalSecureVarMap(String sCompName, OiisVariable v)
  {
    // Hashtable takes no null key, so a null component name throws NullPointerException.
    Map m = (Map) m_secureVars.get(sCompName);
    if (m == null)
    {
      m = new Hashtable();
      m_secureVars.put(sCompName, m);
    }
    // A null value is not stored and leaves an earlier value in place. The component's map is
    // still created.
    if (v.getValue() != null)
    {
      m.put(v.getName(), v.getValue());
    }
  }

  /** Forgets everything recorded. */
  public void clear()
  {
    m_owners.clear();
    m_secureVars.clear();
  }
}
