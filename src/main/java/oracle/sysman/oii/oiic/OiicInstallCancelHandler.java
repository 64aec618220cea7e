package oracle.sysman.oii.oiic;

/**
 * Asks what to do when an operation fails during installation. The answer is a button code:
 * 1 stop the whole installation, 2 stop only the current step, 4 continue, 8 exit.
 */
public interface OiicInstallCancelHandler
{
  /** @return the chosen button code */
  int doCancelOperation();

  /**
   * @param bAllowExit whether exiting the installer is offered
   * @return the chosen button code
   */
  int doCancelOperation(boolean bAllowExit);
}
