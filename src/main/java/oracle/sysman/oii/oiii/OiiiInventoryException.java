package oracle.sysman.oii.oiii;

/**
 * Thrown when the inventory cannot be created or used. The code tells why: 1 machine not clean,
 * 2 location not writable, 3 location holds another platform's inventory, 4 bootstrap failure.
 */
public class OiiiInventoryException extends Exception
{
  /**
   * One of the codes 1 to 4 listed above; the constructor does not check the range.
   */
  private int m_nErrorCode;

  /** Creates the exception with a message and an error code. */
  public OiiiInventoryException(String sMsg, int nErrorCode)
  {
    super(sMsg);
    m_nErrorCode = nErrorCode;
  }

  /** Returns the error code. */
  public int getErrorCode()
  {
    return m_nErrorCode;
  }
}
