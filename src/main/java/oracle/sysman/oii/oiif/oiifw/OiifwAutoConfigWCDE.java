package oracle.sysman.oii.oiif.oiifw;

import oracle.sysman.oii.oiic.OiicBaseApp;
import oracle.sysman.oii.oiic.OiicInstPostActionsPhase;
import oracle.sysman.oii.oiic.OiicPullSession;
import oracle.sysman.oii.oiic.OiicSessionInterfaceManager;
import oracle.sysman.oii.oiic.OiicSilentInterfaceManager;
import oracle.sysman.oii.oiif.oiifb.OiifbConfigController;
import oracle.sysman.oii.oiif.oiifb.OiifbEndIterateException;
import oracle.sysman.oii.oiif.oiifb.OiifbWizChainDlgElem;

/**
 * The configuration tools step after an install: in the wizard it is the configuration page
 * (OiifpAutoConfigPanel), without one the tools run through the silent interface manager. The
 * outcome is recorded in the session.
 */
public class OiifwAutoConfigWCDE extends OiifbWizChainDlgElem
{
  public static final String s_panelClass = "oracle.sysman.oii.oiif.oiifp.OiifpAutoConfigPanel";

  private OiicPullSession m_pullSession;
  private OiicInstPostActionsPhase m_postActionsPhase;
  private OiifbConfigController m_controller;
  /**
   * The default is TOOLS_SKIPPED, so getResult reports skipped when doOperation returns early
   * without a configuration framework session.
   */
  private int m_nResult = OiifbConfigController.TOOLS_SKIPPED;

  public OiifwAutoConfigWCDE(OiicPullSession session, OiicInstPostActionsPhase postActionsPhase)
  {
    super(session.getSessionContext());
    m_pullSession = session;
    m_postActionsPhase = postActionsPhase;
    setWizPanelClassName(s_panelClass);
    setHelpKey("OiifwAutoConfigWCDE");
    setTitle("Configuration Assistants");
  }

  public OiicPullSession getInstallSession()
  {
    return m_pullSession;
  }

  public OiicInstPostActionsPhase getPostActionsPhase()
  {
    return m_postActionsPhase;
  }

  public void setController(OiifbConfigController controller)
  {
    m_controller = controller;
  }

  public void setResult(int nResult)
  {
    m_nResult = nResult;
  }

  /**
   * @return OiifbConfigController.TOOLS_SUCCEEDED, TOOLS_FAILED or TOOLS_SKIPPED
   */
  public int getResult()
  {
    return m_nResult;
  }

  public int doOperation(boolean bBack) throws OiifbEndIterateException
  {
    // Without a configuration framework session (none is made for a component outside the home)
    // there are no tools to run.
    if (OiicBaseApp.getConfigContext().getCfwSession() == null)
      return bBack ? 1 : 0;
    OiicSessionInterfaceManager im = OiicSessionInterfaceManager.getInterfaceManager();
    int nRet;
    // Silent sessions have no page, so the tools run here. Back returns 1 without running
    // anything.
    if (im instanceof OiicSilentInterfaceManager)
    {
      if (bBack)
        return 1;
      m_controller = new OiifbConfigController();
      m_controller.initialize((OiicSilentInterfaceManager)im, im.isSkipAllConfigTools(), m_postActionsPhase,
                              m_pullSession);
      m_nResult = m_controller.launchConfigToolsForSilent();
      nRet = 0;
    }
    else
      nRet = super.doOperation(bBack);
    // The flags are recorded only when moving forward (0). Each one is the negation of the
    // controller's failure flag.
    if (nRet == 0 && m_controller != null)
    {
      m_pullSession.setSuccessfulRecommendedTools(!m_controller.isRecommendedToolFailed());
      m_pullSession.setSuccessfulOptionalTools(!m_controller.isOptionalToolFailed());
    }
    return nRet;
  }
}
