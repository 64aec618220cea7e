package oracle.sysman.oii.oiiz;

/**
 * Receives the progress, warning and error messages of the stage tools; handed in by their
 * caller.
 */
public interface OiizCallback
{
  /**
   * Called once per message. OiizConfigMasterGenerator drops its messages when no callback is
   * given.
   */
  public void appendToMessage(String sMsg);
}
