package oracle.sysman.oii.oiic;

/**
 * Wizard step of a clone session: opens the home being cloned as the source of the session (its home stage) and prepares its top-level components.
 */
public class OiicInstOHSetupWCCE extends OiicInstAccessSetupWCCE
{
  /**
   * @param ctx the session's variables
   * @param nNext index of the step that follows
   */
  public OiicInstOHSetupWCCE(OiicSessionContext ctx, int nNext)
  {
    super(ctx, nNext);
  }

  protected void setupAccess(OiicPullSession session) throws Exception
  {
    // Only the home is opened; unlike OiicInstSHSetupWCCE, no stage is opened first.
    session.setupOHAccessObjects();
  }
}
