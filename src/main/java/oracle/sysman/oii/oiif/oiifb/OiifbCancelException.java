package oracle.sysman.oii.oiif.oiifb;

/**
 * Thrown when the user cancels an operation; tells whether the whole session is to be cancelled
 * or only the current step.
 */
public class OiifbCancelException extends Exception
{
  /**
   * Defaults to cancelling the whole session. Only the two-argument constructor can limit the
   * cancel to the current step.
   */
  private boolean m_bCancelSession = true;

  public OiifbCancelException()
  {
    super();
  }

  public OiifbCancelException(String sMsg)
  {
    super(sMsg);
  }

  public OiifbCancelException(String sMsg, boolean bCancelSession)
  {
    super(sMsg);
    m_bCancelSession = bCancelSession;
  }

  /**
   * Returns true when the whole session is cancelled.
   */
  public boolean isCancelSession()
  {
    return m_bCancelSession;
  }
}
