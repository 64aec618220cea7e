package oracle.sysman.oii.oiil;

/**
 * Handler that asks the user, offering retry and/or continue, with its own message.
 */
public class OiilExceptionDlg extends OiilExceptionHandler
{
    private boolean m_bRetry;
    private boolean m_bContinue;
    private String m_sErrMsg;

    /**
     * The two flags are independent: retry, continue, both or neither may be offered.
     */
    public OiilExceptionDlg(String sHandlerIntlName, boolean bRetry, boolean bContinue, String sErrMsg)
    {
        super(sHandlerIntlName);
        m_bRetry = bRetry;
        m_bContinue = bContinue;
        m_sErrMsg = sErrMsg;
    }

    /** Whether retry is offered. */
    public boolean getRetry()
    {
        return m_bRetry;
    }

    /** Whether continue (ignore) is offered. */
    public boolean getContinue()
    {
        return m_bContinue;
    }

    /** Returns the message shown instead of the action's own one. */
    public String getErrMsg()
    {
        return m_sErrMsg;
    }
}
