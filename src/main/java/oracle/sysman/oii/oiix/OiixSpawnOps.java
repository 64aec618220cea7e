package oracle.sysman.oii.oiix;

/** Runs a command and waits for it. */
public class OiixSpawnOps
{
  /**
   * Runs a command line in the installer's working directory and waits for it.
   * @throws OiixSpawnException if it cannot be run or exits with a code other than 0
   */
  public static void spawn(String sCmd) throws OiixSpawnException
  {
    int nExit = new OiixSpawner().execute(sCmd);
    // Any exit code other than 0, including a negative one, is a failure. The message names the
    // command and the code.
    if (nExit != 0)
      throw new OiixSpawnException(sCmd + " exited with code " + nExit);
  }
}
