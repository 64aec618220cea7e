package oracle.sysman.oii.oiil;

/**
 * Handler that ignores the exception and continues.
 */
public class OiilExceptionContinue extends OiilExceptionHandler
{
    public OiilExceptionContinue(String sHandlerIntlName)
    {
        // Adds nothing to the base class. Its type alone marks the continue choice.
        super(sHandlerIntlName);
    }
}
