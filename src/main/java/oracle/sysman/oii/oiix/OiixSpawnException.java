package oracle.sysman.oii.oiix;

/** Thrown when a command cannot be spawned or fails. */
public class OiixSpawnException extends Exception
{
  /** Creates the exception with a message. */
  public OiixSpawnException(String sMsg)
  {
    // Carries only text; no cause exception is kept.
    super(sMsg);
  }
}
