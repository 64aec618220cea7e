package oracle.sysman.oii.oiil;

import java.io.Serializable;

/**
 * Base of the handlers a component script attaches to an action or query call:
 * a handler applies to the exception whose internal name it carries.
 */
public abstract class OiilExceptionHandler implements Serializable
{
    /**
     * Matched against OiilActionException.getExceptionName. There is no setter, so subclasses must
     * pass the name to the constructor.
     */
    private String m_sHandlerIntlName;

    protected OiilExceptionHandler(String sHandlerIntlName)
    {
        m_sHandlerIntlName = sHandlerIntlName;
    }

    /** Returns the internal name of the exception this handler handles. */
    public String getHandlerIntlName()
    {
        return m_sHandlerIntlName;
    }
}
