package oracle.sysman.oii.oiif.oiifw;

import oracle.sysman.oii.oiic.OiicPullSession;
import oracle.sysman.oii.oiic.OiicSessionContext;
import oracle.sysman.oii.oiif.oiifb.OiifbWizChainDlgElem;
import oracle.sysman.oii.oiif.oiifm.OiifmAlert;
import oracle.sysman.oii.oiis.OiisVariableOwner;

/**
 * The last element of a wizard: asks the user to confirm leaving the installer
 * (SHOW_EXIT_CONFIRMATION); answering No goes back into the session.
 */
public class OiifwInstExitWCDE extends OiifbWizChainDlgElem
{
  public OiifwInstExitWCDE(OiisVariableOwner vo)
  {
    super(vo);
    setHelpKey("OiifwInstExitWCDE");
    setTitle("Exit");
    setDisplayControlVariable("SHOW_EXIT_CONFIRMATION");
  }

  public int doOperation(boolean bBack)
  {
    if (bBack)
      return 1;
    // Silent and console sessions, or a hidden confirmation, exit without asking.
    if (OiicPullSession.isSilentMode() || OiifmAlert.isConsoleMode()
        || !OiicSessionContext.isDlgToBeShown("SHOW_EXIT_CONFIRMATION"))
      return 0;
    int nAns = OiifmAlert.displayAlert(getTitle(), "Do you really want to exit?", OiifmAlert.QUESTION,
                                       OiifmAlert.OK | OiifmAlert.NO, OiifmAlert.OK);
    // Any answer other than OK returns 1 and stays in the session.
    return nAns == OiifmAlert.OK ? 0 : 1;
  }
}
