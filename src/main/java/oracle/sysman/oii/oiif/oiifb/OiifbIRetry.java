package oracle.sysman.oii.oiif.oiifb;

/**
 * A retry prompt. doModal returns the chosen button: 2 retry, 4 ignore, 16 stop the session,
 * 32 cancel the step.
 */
public interface OiifbIRetry
{
  /**
   * Each choice is a distinct power of two.
   */
  public static final int RETRY = 2;
  public static final int IGNORE = 4;
  public static final int STOP = 16;
  public static final int CANCEL = 32;

  public int doModal();

  public void setEnableCancel(boolean bEnable);
}
