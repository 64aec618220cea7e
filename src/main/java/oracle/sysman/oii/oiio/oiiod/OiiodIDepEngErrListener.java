package oracle.sysman.oii.oiio.oiiod;

import java.util.Vector;

/**
 * Receives the errors and warnings of the dependency engine.
 */
public interface OiiodIDepEngErrListener
{
  /**
   * Unlike a warning, an error gives the listener no say in whether to go on.
   */
  public void processError(String sMsg, Vector vDetails);

  /**
   * Returns -1 to stop, anything else to go on.
   */
  public int processWarning(String sMsg, Vector vDetails);
}
