package oracle.sysman.emCfg.types;

/*
 * Stand-in for the configuration framework's ActionType: a small working replacement of the members
 * this project calls. Aggregates are read from their XML files and their tools are run as
 * commands on this machine.
 */
public class ActionType
{
  public static final ActionType PURGING_DRASTIC = new ActionType("purging:drastic");
  private String m_sName;

  private ActionType(String sName)
  {
    m_sName = sName;
  }

  /**
   * Returns the type of the given name, as an action's types attribute names it.
   */
  public static ActionType getType(String sName)
  {
    return sName.equals(PURGING_DRASTIC.m_sName) ? PURGING_DRASTIC : new ActionType(sName);
  }

  public boolean equals(Object o)
  {
    return (o instanceof ActionType) && m_sName.equals(((ActionType) o).m_sName);
  }

  public int hashCode()
  {
    return m_sName.hashCode();
  }

  public String toString()
  {
    return m_sName;
  }
}
