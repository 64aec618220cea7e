package oracle.sysman.oii.oiif.oiifb;

import oracle.sysman.oii.oiic.OiicPullSession;
import oracle.sysman.oii.oiic.OiicSessionInterfaceManager;

/**
 * Gives code outside the wizard the running session and the retry prompts of its interface.
 */
public class OiifbUIManager
{
  /**
   * One session for the whole process: setSession replaces it, and getSession returns null until
   * it is first set.
   */
  private static OiicPullSession s_session;

  public static void setSession(OiicPullSession session)
  {
    s_session = session;
  }

  public static OiicPullSession getSession()
  {
    return s_session;
  }

  /**
   * A Retry/Stop prompt with the message; doModal returns OiifbIRetry.RETRY to try again.
   */
  public static OiifbIRetry getRetryInterface(String sMsg)
  {
    // The buttons are chosen by OR-ing the OiifbIRetry codes into one mask.
    return OiicSessionInterfaceManager.getInterfaceManager().getRetryHandler(sMsg,
        OiifbIRetry.RETRY | OiifbIRetry.STOP, 0);
  }
}
