/*
 * Page for choosing one or more of the available top-level components into ToplevelComps.
 * initialize offers the session's available component IDs as choices, with the current selection
 * if it is an array. validate gathers the selected IDs, refuses an empty choice, and passes the
 * list to the session. It then makes the first selected component the session's selected top-level
 * component.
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
 * The page that picks one or more of the published top-level components (ToplevelComps).
 */
public class OiifwPubInvCompsSelWCDE extends OiifbWizChainDlgElem
{
  private int m_nextInd;

  public OiifwPubInvCompsSelWCDE(OiisVariableOwner vo, int nextInd)
  {
    super(vo);
    m_nextInd = nextInd;
    setHelpKey("OiifwPubInvCompsSelWCDE");
    setTitle("Select Products to Install");
  }

  public void initialize() throws OiifbEndIterateException
  {
    super.initialize();
    // Both element lists are cleared so repeated initialize calls do not duplicate the choices.
    m_dlgInElems.removeAllElements();
    m_dlgInOutElems.removeAllElements();
    Vector vAvail = m_session.getAvailTopLevelCompIDs();
    // A null list of available components gives an empty array of choices.
    OiiiCompInstallID[] aIDs = new OiiiCompInstallID[vAvail == null ? 0 : vAvail.size()];
    if (vAvail != null)
      vAvail.copyInto(aIDs);
    addInElem(new OiisDlgInElem("ToplevelCompsChoices", aIDs));
    Object oSel = m_varOwner.getVariable("ToplevelComps").getValue();
    // A current value that is not an array starts the page with nothing selected.
    addInOutElem(new OiisDlgInOutElem("ToplevelComps", "ToplevelComps",
                                      oSel instanceof Object[] ? oSel : new OiiiCompInstallID[0]));
  }

  public boolean validate()
  {
    Object oSel = m_varOwner.getVariable("ToplevelComps").getValue();
    Vector vSel = new Vector();
    // Accepts either an array, from which entries that are not component IDs are dropped, or a
    // single ID.
    if (oSel instanceof Object[])
    {
      Object[] aSel = (Object[])oSel;
      for (int i = 0; i < aSel.length; i++)
        if (aSel[i] instanceof OiiiCompInstallID)
          vSel.addElement(aSel[i]);
    }
    else if (oSel instanceof OiiiCompInstallID)
      vSel.addElement(oSel);
    if (vSel.isEmpty())
    {
      OiifmAlert.displayError("Select at least one product to install.");
      return false;
    }
    try
    {
      // If the session refuses the list, the error is shown; a cancel returns false without an
      // alert.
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
    // The first selected entry, in selection order, becomes the selected top-level component.
    m_session.setSelTopLevelCompID((OiiiCompInstallID)vSel.elementAt(0), false);
    return true;
  }

  public int getNext()
  {
    return m_nextInd;
  }
}
