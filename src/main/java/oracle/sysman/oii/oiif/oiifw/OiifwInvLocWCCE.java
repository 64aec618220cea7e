package oracle.sysman.oii.oiif.oiifw;

import oracle.sysman.oii.oiif.oiifb.OiifbCondWizOperation;
import oracle.sysman.oii.oiif.oiifb.OiifbEndIterateException;
import oracle.sysman.oii.oiip.oiipg.OiipgBootstrap;
import oracle.sysman.oii.oiis.OiisVariableOwner;

/**
 * Chooses the way on from the inventory location: to the inventory location page when this
 * machine has no central inventory yet and the page may be shown, otherwise straight to the
 * inventory setup.
 */
public class OiifwInvLocWCCE implements OiifbCondWizOperation
{
  private OiisVariableOwner m_vo;
  private int m_nInvLocInd;
  private int m_nInvSetupInd;
  private int m_nNext;

  public OiifwInvLocWCCE(OiisVariableOwner vo, int nInvLocInd, int nInvSetupInd)
  {
    m_vo = vo;
    m_nInvLocInd = nInvLocInd;
    m_nInvSetupInd = nInvSetupInd;
    // Until doOperation runs forward, the way on defaults to the inventory setup.
    m_nNext = nInvSetupInd;
  }

  public void initialize() throws OiifbEndIterateException
  {
  }

  public int doOperation(boolean bBack) throws OiifbEndIterateException
  {
    // Going back returns 1 and keeps whatever way on was chosen last.
    if (bBack)
      return 1;
    OiipgBootstrap bootstrap = new OiipgBootstrap();
    // Because of the &&, the dialog check runs only on a clean machine.
    m_nNext = (bootstrap.isCleanMachine() && bootstrap.showInventoryLocationDialog(m_vo.getSession()))
              ? m_nInvLocInd : m_nInvSetupInd;
    return 0;
  }

  public int getNext()
  {
    return m_nNext;
  }

  public void dispose()
  {
    m_vo = null;
  }
}
