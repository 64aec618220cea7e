package oracle.sysman.oii.oiif.oiifw;

import java.io.File;

import oracle.sysman.oii.oiic.OiicPullSession;
import oracle.sysman.oii.oiif.oiifb.OiifbEndIterateException;
import oracle.sysman.oii.oiif.oiifm.OiifmAlert;
import oracle.sysman.oii.oiis.OiisVariable;
import oracle.sysman.oii.oiis.OiisVariableOwner;

/**
 * Checks the values of the source and destination page: the source (FROM_LOCATION) must be a
 * stage's products file, then the home variables are checked as for any home. A failure goes back
 * to the page, or ends a silent session.
 */
public class OiifwValidateShipHomeVarsWCCE extends OiifwValidateOraHomeVarsWCCE
{
  private OiisVariableOwner m_oVarOwner;

  public OiifwValidateShipHomeVarsWCCE(OiisVariableOwner vo, int nextInd)
  {
    super(vo, nextInd);
    m_oVarOwner = vo;
  }

  public int doOperation(boolean isBack) throws OiifbEndIterateException
  {
    if (isBack)
      return 1;
    OiisVariable oFromLoc = m_oVarOwner.getVariable("FROM_LOCATION");
    String sFromLoc = (String)oFromLoc.getValue();
    // The source must be an existing regular file. A directory or a missing path fails.
    if (sFromLoc == null || !new File(sFromLoc).isFile())
    {
      String sMsg = "The source location is not a valid stage: " + sFromLoc;
      if (OiicPullSession.isSilentMode())
        throw new OiifbEndIterateException(sMsg);
      OiifmAlert.displayError(sMsg);
      oFromLoc.setAdvice(false);
      return 1;
    }
    // The home variables are checked only after the source has passed.
    int nRet = super.doOperation(isBack);
    // In silent mode there is no page to return to, so a failed home check ends the session.
    if (nRet == 1 && OiicPullSession.isSilentMode())
      throw new OiifbEndIterateException("The values given for the home are not valid.");
    return nRet;
  }
}
