package oracle.sysman.oii.oiic;

import oracle.sysman.oii.oiif.oiifb.OiifbCondWizOperation;
import oracle.sysman.oii.oiif.oiifb.OiifbEndIterateException;
import oracle.sysman.oii.oiif.oiifm.OiifmAlert;

/**
 * Wizard step of a clone session: opens the home being cloned as the source of the session (its home stage) and prepares its top-level components.
 */
public class OiicInstOHSetupWCCE implements OiifbCondWizOperation
{
  private OiicSessionContext m_ctx;
  private int m_nNext;

  /**
   * @param ctx the session's variables
   * @param nNext index of the step that follows
   */
  public OiicInstOHSetupWCCE(OiicSessionContext ctx, int nNext)
  {
    m_ctx = ctx;
    m_nNext = nNext;
  }

  public void initialize()
  {
  }

  public int doOperation(boolean bBack) throws OiifbEndIterateException
  {
    if (bBack)
    {
      return 1;
    }
    try
    {
      m_ctx.getSession().setupOHAccessObjects();
    }
    catch (Exception e)
    {
      OiifmAlert.displayError(e.getMessage());
      throw new OiifbEndIterateException(e);
    }
    return 0;
  }

  public int getNext()
  {
    return m_nNext;
  }

  public void dispose()
  {
    m_ctx = null;
  }
}
