package oracle.sysman.oii.oiic;

/**
 * Wizard step after the stage location (FROM_LOCATION) and the home are validated: opens the stage, loads its inventory and the global variables, and prepares the list of top-level components; then records the home in the inventory (the session's home index).
 */
public class OiicInstSHSetupWCCE extends OiicInstAccessSetupWCCE
{
  /**
   * @param ctx the session's variables
   * @param nNext index of the step that follows
   */
  public OiicInstSHSetupWCCE(OiicSessionContext ctx, int nNext)
  {
    super(ctx, nNext);
  }

  protected void setupAccess(OiicPullSession session) throws Exception
  {
    // The stage is opened before the home; the home step is the one the clone session runs on its
    // own.
    session.setupSHAccessObjects();
    session.setupOHAccessObjects();
  }
}
