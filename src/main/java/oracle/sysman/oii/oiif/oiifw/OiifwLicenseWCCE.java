/*
 * Licence step, run on the way forward. When oraparam names an existing licence file in
 * LICENSE_LOCATION, the step passes only if ACCEPT_LICENSE_AGREEMENT holds Boolean.TRUE or the
 * user answers OK to an alert showing the licence text. Anything else ends the session with a
 * user-end exception. getNext returns the index given to the constructor.
 */
package oracle.sysman.oii.oiif.oiifw;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import oracle.sysman.oii.oiic.OiicPullSession;
import oracle.sysman.oii.oiif.oiifb.OiifbCondWizOperation;
import oracle.sysman.oii.oiif.oiifb.OiifbEndIterateException;
import oracle.sysman.oii.oiif.oiifb.OiifbUIManager;
import oracle.sysman.oii.oiif.oiifb.OiifbUserEndException;
import oracle.sysman.oii.oiif.oiifm.OiifmAlert;
import oracle.sysman.oii.oiis.OiisVariable;
import oracle.sysman.oii.oiix.OiixOraparam;

/**
 * The licence agreement step. When oraparam names a licence file (LICENSE_LOCATION), the user has
 * to accept it: in the wizard by answering the licence text, in silent mode through
 * ACCEPT_LICENSE_AGREEMENT=true. Declining ends the session.
 */
public class OiifwLicenseWCCE implements OiifbCondWizOperation
{
  private int m_nextInd;

  public OiifwLicenseWCCE(int nextInd)
  {
    m_nextInd = nextInd;
  }

  public void initialize() throws OiifbEndIterateException
  {
  }

  public int doOperation(boolean bBack) throws OiifbEndIterateException
  {
    if (bBack)
      return 1;
    String sLicense = OiixOraparam.getOraparamProfileString("LICENSE_LOCATION", null);
    // No setting, or a path that is not a regular file, means there is no licence to accept.
    if (sLicense == null || !new File(sLicense).isFile())
      return 0;
    OiicPullSession session = OiifbUIManager.getSession();
    OiisVariable oAccept = (session == null) ? null
        : session.getSessionContext().getVariable("ACCEPT_LICENSE_AGREEMENT");
    // Only a Boolean TRUE value accepts here; a string "true" does not match.
    if (oAccept != null && Boolean.TRUE.equals(oAccept.getValue()))
      return 0;
    boolean bAccepted = false;
    // In console mode no alert is shown, so bAccepted stays false and the session ends unless the
    // variable accepted.
    if (!OiifmAlert.isConsoleMode())
    {
      String sText;
      try
      {
        // The file is read whole with the platform's default charset.
        sText = new String(Files.readAllBytes(new File(sLicense).toPath()));
      }
      catch (IOException e)
      {
        throw new OiifbEndIterateException(e);
      }
      // NO is the default button.
      bAccepted = OiifmAlert.displayAlert("License Agreement", sText + "\n\nDo you accept the license agreement?",
                                          OiifmAlert.QUESTION, OiifmAlert.OK | OiifmAlert.NO,
                                          OiifmAlert.NO, 20) == OiifmAlert.OK;
    }
    if (!bAccepted)
      throw new OiifbEndIterateException(new OiifbUserEndException("The license agreement was not accepted."));
    return 0;
  }

  public int getNext()
  {
    return m_nextInd;
  }

  public void dispose()
  {
  }
}
