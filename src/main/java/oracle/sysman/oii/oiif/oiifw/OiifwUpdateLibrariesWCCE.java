package oracle.sysman.oii.oiif.oiifw;

import oracle.sysman.oii.oiic.OiicInstallTimeSession;
import oracle.sysman.oii.oiic.OiicPullSession;
import oracle.sysman.oii.oiif.oiifb.OiifbEndIterateException;
import oracle.sysman.oii.oiif.oiifb.OiifbWizOperation;
import oracle.sysman.oii.oiio.oiiol.OiiolTextLogger;

/**
 * First step of an install's actions phase: the action, query and dialog libraries fetched into
 * the inventory during the session now belong to the homes being installed, so they are kept
 * (not deleted at the end of the session), and the loaders opened on them before the state
 * change are dropped so that the install opens them afresh.
 */
public class OiifwUpdateLibrariesWCCE implements OiifbWizOperation
{
  private OiicInstallTimeSession m_session;

  public OiifwUpdateLibrariesWCCE(OiifwActionsPhaseWCDE actionsPhase)
  {
    m_session = actionsPhase.getInstallSession();
  }

  public void initialize() throws OiifbEndIterateException
  {
  }

  public int doOperation(boolean bBack) throws OiifbEndIterateException
  {
    if (bBack)
      return 1;
    // Only a pull session is changed. Any other session, or null, passes through untouched.
    if (m_session instanceof OiicPullSession)
    {
      OiicPullSession session = (OiicPullSession)m_session;
      // Deletion at session end is turned off first. The loaders are then dropped so the install
      // reopens them.
      session.setDeleteLibsCopied(false);
      session.clearAllLibLoaders();
      OiiolTextLogger.appendText("Libraries copied to the inventory are kept for the installed homes.",
                                 OiiolTextLogger.LOG_DETAILED);
    }
    return 0;
  }

  public void dispose()
  {
    m_session = null;
  }
}
