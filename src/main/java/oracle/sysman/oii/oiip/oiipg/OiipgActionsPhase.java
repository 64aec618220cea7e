package oracle.sysman.oii.oiip.oiipg;

import oracle.sysman.oii.oiic.OiicPullSession;
import oracle.sysman.oii.oiif.oiifb.OiifbWizOperation;
import oracle.sysman.oii.oiif.oiifw.OiifwRootShWCDE;
import oracle.sysman.oii.oiix.OiixPlatform;

/**
 * Platform part of a session's actions phase: on Unix, the privileged (root) operations that
 * follow it, i.e. the root scripts step.
 */
public class OiipgActionsPhase
{
  private OiicPullSession m_session;
  private OiifbWizOperation m_privOps = null;

  public OiipgActionsPhase(OiicPullSession session)
  {
    m_session = session;
  }

  /** Prepares the phase for the session's target home: the privileged step is built anew. */
  public void initialize()
  {
    // The next getPrivelegedOps call builds a fresh step.
    m_privOps = null;
  }

  /** @return the step running the root scripts (Unix), or null where there is none */
  public OiifbWizOperation getPrivelegedOps()
  {
    // The step is built once and reused. Without a session, or on another platform group, this
    // keeps returning null.
    if (m_privOps == null && m_session != null
        && OiixPlatform.getPlatGroup(OiixPlatform.getCurrentPlatform()) == -1)
      m_privOps = new OiifwRootShWCDE(null, m_session, OiifwRootShWCDE.ROOTSH_IND);
    return m_privOps;
  }

  public void dispose()
  {
    m_privOps = null;
    // After dispose, getPrivelegedOps returns null.
    m_session = null;
  }
}
