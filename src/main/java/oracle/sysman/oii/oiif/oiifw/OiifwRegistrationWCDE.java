/*
 * Registration page that asks for REGISTRATION_KEYWORD. The field is added once, in the
 * constructor, with the variable's value at that time. The page shows only when the variable
 * exists and oraparam REGISTRATION_REQUIRED is "true" in any case; it defaults to "false".
 * validate refuses a blank keyword and passes the trimmed one to the static setRegistrationKey.
 */
package oracle.sysman.oii.oiif.oiifw;

import oracle.sysman.oii.oiic.OiicPullSession;
import oracle.sysman.oii.oiif.oiifb.OiifbWizChainDlgElem;
import oracle.sysman.oii.oiif.oiifm.OiifmAlert;
import oracle.sysman.oii.oiis.OiisDlgInOutElem;
import oracle.sysman.oii.oiis.OiisVariable;
import oracle.sysman.oii.oiis.OiisVariableOwner;
import oracle.sysman.oii.oiix.OiixOraparam;

/**
 * The registration page: asks for the registration keyword (REGISTRATION_KEYWORD) when the stage
 * requires one (oraparam REGISTRATION_REQUIRED=true) and keeps it as the session's key.
 */
public class OiifwRegistrationWCDE extends OiifbWizChainDlgElem
{
  private int m_nextInd;

  public OiifwRegistrationWCDE(OiisVariableOwner vo, int nextInd)
  {
    super(vo);
    m_nextInd = nextInd;
    setHelpKey("OiifwRegistrationWCDE");
    setTitle("Registration");
    // A missing variable gives the field a null value here; canShowWCDE then keeps the page
    // hidden.
    OiisVariable oKey = vo.getVariable("REGISTRATION_KEYWORD");
    addInOutElem(new OiisDlgInOutElem("RegistrationKeyword", "REGISTRATION_KEYWORD",
                                      oKey == null ? null : oKey.getValue()));
  }

  protected boolean canShowWCDE()
  {
    return m_varOwner.getVariable("REGISTRATION_KEYWORD") != null
           && "true".equalsIgnoreCase(OiixOraparam.getOraparamProfileString("REGISTRATION_REQUIRED", "false"));
  }

  public boolean validate()
  {
    Object oKey = m_varOwner.getVariable("REGISTRATION_KEYWORD").getValue();
    if (oKey == null || oKey.toString().trim().length() == 0)
    {
      OiifmAlert.displayError("A registration keyword is required.");
      return false;
    }
    // Stored session-wide through a static call, trimmed, e.g. " abc " becomes "abc".
    OiicPullSession.setRegistrationKey(oKey.toString().trim());
    return true;
  }

  public int getNext()
  {
    return m_nextInd;
  }
}
