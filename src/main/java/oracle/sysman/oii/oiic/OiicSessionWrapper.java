package oracle.sysman.oii.oiic;

/**
 * Holds the session the installer is currently running, so that other parts (the inventory
 * dialog, function calls from component scripts) can reach it.
 */
public class OiicSessionWrapper
{
  private OiicPullSession m_curSession = null;

  /** @return the running session, or null */
  public OiicPullSession getCurSession()
  {
    // Null until a session is set and again after setCurSession(null), so callers must check for
    // null.
    return m_curSession;
  }

  /** @param session the session now running, or null when none is */
  public void setCurSession(OiicPullSession session)
  {
    m_curSession = session;
  }
}
