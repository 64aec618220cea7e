package oracle.sysman.oii.oiis;

/**
 * Thrown when a value text cannot be read as a variable value.
 */
public class OiisInvalidValueException extends Exception
{
    /**
     * Only the message is kept; no cause is chained.
     */
    public OiisInvalidValueException(String sMsg)
    {
        super(sMsg);
    }
}
