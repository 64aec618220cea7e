package oracle.sysman.oii.oiif.oiifb;

/**
 * Ends the iteration of a wizard chain; carries the message and, when there is one, the exception
 * that caused the end.
 */
public class OiifbEndIterateException extends Exception
{
  /**
   * Null when one of the first two constructors was used.
   */
  private Exception m_exception;

  public OiifbEndIterateException()
  {
    super();
  }

  public OiifbEndIterateException(String sMsg)
  {
    super(sMsg);
  }

  /**
   * Wraps the exception that ends the iteration; its message becomes this one's.
   */
  public OiifbEndIterateException(Exception e)
  {
    // A null exception gives a null message and no cause. Otherwise the cause is kept, so its
    // stack trace shows with this one.
    super(e == null ? null : e.getMessage(), e);
    m_exception = e;
  }

  /**
   * Returns the exception that ended the iteration, or null.
   */
  public Exception getException()
  {
    return m_exception;
  }
}
