/*
 * Drives the product selection page. initialize offers the stage's available top-level components
 * and the current selection, and canShowWCDE shows the page only when there are two or more of
 * them. validate commits the choice to the session. When the page is hidden, doOperation still
 * runs validate, so a single-product stage selects that product automatically and a stage with
 * none ends the iteration.
 */
package oracle.sysman.oii.oiif.oiifw;

import java.util.Vector;

import oracle.sysman.oii.oiif.oiifb.OiifbCancelException;
import oracle.sysman.oii.oiif.oiifb.OiifbEndIterateException;
import oracle.sysman.oii.oiif.oiifb.OiifbWizChainDlgElem;
import oracle.sysman.oii.oiif.oiifm.OiifmAlert;
import oracle.sysman.oii.oiii.OiiiCompInstallID;
import oracle.sysman.oii.oiis.OiisDlgInElem;
import oracle.sysman.oii.oiis.OiisDlgInOutElem;
import oracle.sysman.oii.oiis.OiisVarSettingException;
import oracle.sysman.oii.oiis.OiisVariableOwner;

/**
 * The product page: picks the top-level component to install from those the stage offers
 * (ToplevelComp). A stage with one product needs no choice.
 */
public class OiifwTopLevelSelWCDE extends OiifbWizChainDlgElem
{
  private int m_nextInd;

  public OiifwTopLevelSelWCDE(OiisVariableOwner vo, int nextInd)
  {
    super(vo);
    m_nextInd = nextInd;
    setHelpKey("OiifwTopLevelSelWCDE");
    setTitle("Select a Product to Install");
  }

  public void initialize() throws OiifbEndIterateException
  {
    super.initialize();
    m_dlgInElems.removeAllElements();
    m_dlgInOutElems.removeAllElements();
    Vector vAvail = m_session.getAvailTopLevelCompIDs();
    // A null vector yields an empty array, so the choices element always holds an array.
    OiiiCompInstallID[] aIDs = new OiiiCompInstallID[vAvail == null ? 0 : vAvail.size()];
    if (vAvail != null)
      vAvail.copyInto(aIDs);
    addInElem(new OiisDlgInElem("ToplevelCompChoices", aIDs));
    addInOutElem(new OiisDlgInOutElem("ToplevelComp", "ToplevelComp", m_session.getSelTopLevelCompID()));
  }

  protected boolean canShowWCDE()
  {
    Vector vAvail = m_session.getAvailTopLevelCompIDs();
    return vAvail != null && vAvail.size() > 1;
  }

  public int doOperation(boolean bBack) throws OiifbEndIterateException
  {
    int nRet = super.doOperation(bBack);
    // Applies only when the base returned 0 and the page is hidden; validate is then the only
    // selection step, and its failure ends the iteration.
    if (nRet == 0 && !canShowWCDE() && !validate())
      throw new OiifbEndIterateException("No product could be selected from the stage.");
    return nRet;
  }

  public boolean validate()
  {
    OiiiCompInstallID cid = m_session.getSelTopLevelCompID();
    Vector vAvail = m_session.getAvailTopLevelCompIDs();
    // With nothing selected and exactly one candidate, that candidate is used; with two or more
    // candidates and no selection, false is returned.
    if (cid == null && vAvail != null && vAvail.size() == 1)
      cid = (OiiiCompInstallID)vAvail.elementAt(0);
    if (cid == null)
    {
      OiifmAlert.displayError("Select a product to install.");
      return false;
    }
    Vector vSel = new Vector();
    vSel.addElement(cid);
    // The selection is set before setChosenTLComps, so it remains set even when that call fails
    // and false is returned.
    m_session.setSelTopLevelCompID(cid, false);
    try
    {
      m_session.setChosenTLComps(vSel);
    }
    catch (OiisVarSettingException e)
    {
      OiifmAlert.displayError(e.getMessage());
      return false;
    }
    catch (OiifbCancelException e)
    {
      return false;
    }
    return true;
  }

  public int getNext()
  {
    return m_nextInd;
  }
}
