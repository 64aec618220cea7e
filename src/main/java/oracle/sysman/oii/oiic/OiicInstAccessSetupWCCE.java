package oracle.sysman.oii.oiic;

import oracle.sysman.oii.oiif.oiifb.OiifbCondWizOperation;
import oracle.sysman.oii.oiif.oiifb.OiifbEndIterateException;
import oracle.sysman.oii.oiif.oiifm.OiifmAlert;

/**
 * Wizard step of an add-node session: opens the source of the session (the home being extended) and loads the global variables.
 */
public class OiicInstAccessSetupWCCE implements OiifbCondWizOperation
{
  private OiicSessionContext m_ctx;
  private int m_nNext;

  /**
   * @param ctx the session's variables
   * @param nNext index of the step that follows
   */
  public OiicInstAccessSetupWCCE(OiicSessionContext ctx, int nNext)
  {
    m_ctx = ctx;
    m_nNext = nNext;
  }

  public void initialize()
  {
  }

  public int doOperation(boolean bBack) throws OiifbEndIterateException
  {
    // On the way back the step opens nothing and returns 1; only a forward pass sets up access.
    if (bBack)
    {
      return 1;
    }
    try
    {
      setupAccess(m_ctx.getSession());
    }
    catch (Exception e)
    {
      // The error is shown before the iteration ends, so the user sees why the wizard stops.
      OiifmAlert.displayError(e.getMessage());
      throw new OiifbEndIterateException(e);
    }
    return 0;
  }

  /**
   * Opens the source of the session; the install and clone steps open theirs.
   */
  protected void setupAccess(OiicPullSession session) throws Exception
  {
    session.setupAccessObjects();
  }

  public int getNext()
  {
    return m_nNext;
  }

  public void dispose()
  {
    // After dispose, doOperation fails on the null context, so the step must not run again.
    m_ctx = null;
  }
}
