package oracle.sysman.oii.oiic;

import oracle.sysman.oii.oiif.oiifb.OiifbCondWizOperation;
import oracle.sysman.oii.oiif.oiifb.OiifbEndIterateException;
import oracle.sysman.oii.oiif.oiifm.OiifmAlert;

/**
 * Wizard step after the stage location (FROM_LOCATION) and the home are validated: opens the stage, loads its inventory and the global variables, and prepares the list of top-level components; then records the home in the inventory (the session's home index).
 */
public class OiicInstSHSetupWCCE implements OiifbCondWizOperation
{
  private OiicSessionContext m_ctx;
  private int m_nNext;

  /**
   * @param ctx the session's variables
   * @param nNext index of the step that follows
   */
  public OiicInstSHSetupWCCE(OiicSessionContext ctx, int nNext)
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
      m_ctx.getSession().setupSHAccessObjects();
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
