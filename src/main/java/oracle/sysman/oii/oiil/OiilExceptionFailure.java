package oracle.sysman.oii.oiil;

/**
 * Handler that treats the exception as a failure: the user can only stop.
 */
public class OiilExceptionFailure extends OiilExceptionHandler
{
    private String m_sFailMsg;

    /**
     * Unlike the dialog handler, this one carries no retry or continue choice.
     */
    public OiilExceptionFailure(String sHandlerIntlName, String sFailMsg)
    {
        super(sHandlerIntlName);
        m_sFailMsg = sFailMsg;
    }

    /** Returns the message shown instead of the action's own one. */
    public String getFailMsg()
    {
        return m_sFailMsg;
    }
}
