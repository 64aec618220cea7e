package oracle.sysman.oii.oiis;

/**
 * Thrown when the components of a stage cannot be loaded.
 */
public class OiisCompLoadingException extends Exception
{
    /**
     * Carries only a message, with no cause.
     */
    public OiisCompLoadingException(String sMsg)
    {
        super(sMsg);
    }
}
