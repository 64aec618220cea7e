package oracle.sysman.oii.oiip.oiipg;

/** Thrown when a path fails validation; the level tells why. */
public class OiipgPathException extends Exception
{
  public static final int EMPTY_PATH = 1;
  public static final int INVALID_PATH = 2;
  public static final int PERM_PATH = 3;

  /**
   * One of EMPTY_PATH, INVALID_PATH or PERM_PATH; the constructor does not check it.
   */
  private int m_nLevel;

  public OiipgPathException(String sMsg, int nLevel)
  {
    super(sMsg);
    m_nLevel = nLevel;
  }

  /** @return EMPTY_PATH, INVALID_PATH or PERM_PATH */
  public int getLevel()
  {
    return m_nLevel;
  }
}
