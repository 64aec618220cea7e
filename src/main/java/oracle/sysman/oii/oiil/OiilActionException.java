package oracle.sysman.oii.oiil;

/**
 * Thrown by an action when it fails. Carries the exception's internal name,
 * which is matched against the exception handlers of the action call, its
 * message and its severity (-1 for an uncaught runtime failure).
 */
public class OiilActionException extends Exception
{
    private String m_sName;
    private String m_sString;
    private int m_nSeverity;

    public OiilActionException(String sName, String sString, int nSeverity)
    {
        // The message is also the Throwable message, so getMessage and getExceptionString return
        // the same text.
        super(sString);
        m_sName = sName;
        m_sString = sString;
        m_nSeverity = nSeverity;
    }

    public OiilActionException(String sName, String sString)
    {
        // Severity defaults to 0.
        this(sName, sString, 0);
    }

    /** Returns the internal name of the exception. */
    public String getExceptionName()
    {
        return m_sName;
    }

    /** Returns the message of the exception. */
    public String getExceptionString()
    {
        return m_sString;
    }

    /** Returns the severity of the exception. */
    public int getExceptionSeverity()
    {
        return m_nSeverity;
    }
}
