package oracle.sysman.oii.oiic;

import oracle.sysman.oii.oiif.oiifb.OiifbCondWizOperation;
import oracle.sysman.oii.oiif.oiifb.OiifbEndIterateException;
import oracle.sysman.oii.oiif.oiifm.OiifmAlert;

/**
 * Wizard step after the inventory location is known: loads the central inventory at
 * INVENTORY_LOCATION into the session (which starts the session log in the inventory's logs
 * directory) and takes the inventory locks.
 */
public class OiicInvSetupWCCE implements OiifbCondWizOperation
{
  private OiicSessionContext m_ctx;
  private int m_nNext;

  /**
   * @param ctx the session's variables
   * @param nNext index of the step that follows
   */
  public OiicInvSetupWCCE(OiicSessionContext ctx, int nNext)
  {
    m_ctx = ctx;
    m_nNext = nNext;
  }

  public void initialize()
  {
  }

  public int doOperation(boolean bBack) throws OiifbEndIterateException
  {
    // Going back reloads and locks nothing; the step only answers 1.
    if (bBack)
    {
      return 1;
    }
    OiicPullSession session = m_ctx.getSession();
    String sInvLoc = (String) m_ctx.getVarValue("INVENTORY_LOCATION");
    try
    {
      // The inventory is reloaded only when none is loaded or INVENTORY_LOCATION names a different
      // root. A null location keeps the one already loaded.
      if (session.getTargetAreaControl() == null
          || (sInvLoc != null && !sInvLoc.equals(session.getTargetAreaControl().getAreaRoot())))
      {
        session.setAreaControls(sInvLoc);
      }
      // setAreaControls can leave no inventory loaded, so this check stops grabLocks from running
      // against none.
      if (session.getTargetAreaControl() == null)
      {
        throw new OiifbEndIterateException("The central inventory at " + sInvLoc + " cannot be loaded.");
      }
      session.grabLocks();
      session.registerCopyLogInfo();
    }
    catch (OiifbEndIterateException e)
    {
      // The message is shown, and the same exception is passed on to end the iteration.
      OiifmAlert.displayError(e.getMessage());
      throw e;
    }
    catch (Exception e)
    {
      // Any other failure is shown and then wrapped, so callers only ever see
      // OiifbEndIterateException.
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
