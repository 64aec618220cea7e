package oracle.sysman.oii.oiic;

/**
 * Holds the exit code the installer process ends with: 0 for success, 1 for a session that ended
 * with warnings, 3 or -1 for failures.
 */
public class OiicExitCode
{
  /**
   * Process-wide. It starts at 0, so a run that never sets it exits with success.
   */
  private static int s_nExitCode = 0;

  /**
   * @return the exit code recorded so far
   */
  public static int getExitCode()
  {
    return s_nExitCode;
  }

  /**
   * Records the exit code; a later call replaces an earlier one.
   */
  public static void setExitCode(int nCode)
  {
    // The last call wins, even when it replaces a failure code with 0.
    s_nExitCode = nCode;
  }

  /**
   * Records success (0).
   */
  public static void setExitCodeToSuccess()
  {
    s_nExitCode = 0;
  }
}
