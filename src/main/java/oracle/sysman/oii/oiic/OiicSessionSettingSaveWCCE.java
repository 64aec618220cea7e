package oracle.sysman.oii.oiic;

import java.io.File;

import oracle.sysman.oii.oiif.oiifb.OiifbEndIterateException;
import oracle.sysman.oii.oiif.oiifb.OiifbWizOperation;
import oracle.sysman.oii.oiio.oiiol.OiiolTextLogger;

/**
 * Wizard step after the interview: saves the session variables and the plan in the inventory's
 * area (sessionContext.ser, sessionPlan.ser) so the actions phase can pick them up, and in record
 * mode (-record -destinationFile f) writes the answers given into a response file.
 */
public class OiicSessionSettingSaveWCCE implements OiifbWizOperation
{
  private OiicSessionContext m_ctx;

  /** @param ctx the session's variables */
  public OiicSessionSettingSaveWCCE(OiicSessionContext ctx)
  {
    m_ctx = ctx;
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
    OiicPullSession session = m_ctx.getSession();
    // These names must match the files written by writeContext and OiicSessionPlan's PLAN_FILE.
    String[] asFiles = {"sessionContext.ser", "sessionPlan.ser"};
    try
    {
      // If either write fails, both files are deleted and the step still moves on with 0; the
      // failure is only logged.
      m_ctx.writeContext();
      session.getSessionPlan().writePlan(session);
    }
    catch (Exception e)
    {
      // A half-written file would be read back as the saved session, so none is kept.
      OiiolTextLogger.appendText("Session settings not saved: " + e);
      for (int i = 0; i < asFiles.length; i++)
      {
        new File(session.getTargetAreaControl().genFileSysLoc(asFiles[i])).delete();
      }
    }
    // Recording happens whether or not the save succeeded, and only for install sessions.
    if (Boolean.getBoolean("oracle.installer.record") && session instanceof OiicInstallSession)
    {
      ((OiicInstallSession) session).record();
      OiiolTextLogger.writeToLogAndConsole("Response file recorded: " + OiicPullSession.getRecordModeFileName());
    }
    return 0;
  }

  public void dispose()
  {
    m_ctx = null;
  }
}
