package oracle.sysman.oii.oiic;

import oracle.sysman.oii.oiif.oiifb.OiifbCondWizOperation;

/**
 * Wizard step choosing how components are picked: from the published inventory of a publisher
 * session, otherwise from the top-level components of the stage.
 */
public class OiicPickSelMethodWCCE implements OiifbCondWizOperation
{
  private OiicPullSession m_session;
  private int m_nStageInd;
  private int m_nPubInvInd;

  /**
   * @param session the install session
   * @param nStageInd index of the stage component selection step
   * @param nPubInvInd index of the published inventory selection step
   */
  public OiicPickSelMethodWCCE(OiicPullSession session, int nStageInd, int nPubInvInd)
  {
    m_session = session;
    m_nStageInd = nStageInd;
    m_nPubInvInd = nPubInvInd;
  }

  public void initialize()
  {
  }

  public int doOperation(boolean bBack)
  {
    // The step does no work of its own; it answers 1 going back and 0 going forward.
    return bBack ? 1 : 0;
  }

  public int getNext()
  {
    // The publisher check is made each time the next step is asked for, so it follows the
    // session's state at that moment.
    return m_session.isPublisherSession() ? m_nPubInvInd : m_nStageInd;
  }

  public void dispose()
  {
  }
}
