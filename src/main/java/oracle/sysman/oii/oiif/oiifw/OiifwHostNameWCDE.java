/*
 * Wizard page for the host name in ORACLE_HOSTNAME. initialize fills the page's one field with the
 * variable's value or, when that is blank, with the local host's canonical name, falling back to
 * "localhost" if the lookup fails. The page is skipped when the user set the variable. After a
 * forward move the base class handles, validate writes the chosen name into both ORACLE_HOSTNAME
 * and OUI_HOSTNAME. A failed write ends the iteration instead of keeping the page open.
 */
package oracle.sysman.oii.oiif.oiifw;

import java.net.InetAddress;
import java.net.UnknownHostException;

import oracle.sysman.oii.oiif.oiifb.OiifbCancelException;
import oracle.sysman.oii.oiif.oiifb.OiifbEndIterateException;
import oracle.sysman.oii.oiif.oiifb.OiifbWizChainDlgElem;
import oracle.sysman.oii.oiif.oiifm.OiifmAlert;
import oracle.sysman.oii.oiis.OiisDlgInOutElem;
import oracle.sysman.oii.oiis.OiisVarSettingException;
import oracle.sysman.oii.oiis.OiisVariable;
import oracle.sysman.oii.oiis.OiisVariableOwner;

/**
 * The host name of a cloned home (ORACLE_HOSTNAME, also kept in OUI_HOSTNAME); this machine's
 * name unless one was given. The page is shown only when none was given on the command line or
 * in the response file.
 */
public class OiifwHostNameWCDE extends OiifbWizChainDlgElem
{
  private int m_nextInd;

  public OiifwHostNameWCDE(OiisVariableOwner vo, int nextInd)
  {
    super(vo);
    m_nextInd = nextInd;
    setHelpKey("OiifwHostNameWCDE");
    setTitle("Specify Host Name");
  }

  public void initialize() throws OiifbEndIterateException
  {
    super.initialize();
    // Cleared first so that a second initialize does not add a second host-name field.
    m_dlgInOutElems.removeAllElements();
    OiisVariable oHost = m_varOwner.getVariable("ORACLE_HOSTNAME");
    Object oValue = oHost.getValue();
    if (oValue == null || oValue.toString().trim().length() == 0)
    {
      try
      {
        oValue = InetAddress.getLocalHost().getCanonicalHostName();
      }
      catch (UnknownHostException e)
      {
        oValue = "localhost";
      }
    }
    addInOutElem(new OiisDlgInOutElem("HostName", "ORACLE_HOSTNAME", oValue));
  }

  protected boolean canShowWCDE()
  {
    return !m_varOwner.getVariable("ORACLE_HOSTNAME").isValueSetByUser();
  }

  public int doOperation(boolean bBack) throws OiifbEndIterateException
  {
    int nRet = super.doOperation(bBack);
    // Only a forward result of 0 is validated; a rejected name throws rather than returning to the
    // page.
    if (nRet == 0 && !validate())
      throw new OiifbEndIterateException("The host name is not valid.");
    return nRet;
  }

  public boolean validate()
  {
    Object oValue = m_varOwner.getVariable("ORACLE_HOSTNAME").getValue();
    // A non-blank variable wins, trimmed. Otherwise the value of the first in-out element is used,
    // which initialize made the host-name field.
    String sHost = (oValue == null || oValue.toString().trim().length() == 0)
                   ? (String)((OiisDlgInOutElem)m_dlgInOutElems.elementAt(0)).getValue()
                   : oValue.toString().trim();
    try
    {
      // Both variables get the same name. If the first write fails, the second is not attempted. A
      // cancel returns false without showing an alert.
      m_varOwner.getVariable("ORACLE_HOSTNAME").setValue(sHost);
      m_varOwner.getVariable("OUI_HOSTNAME").setValue(sHost);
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
