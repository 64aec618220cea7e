package oracle.sysman.oii.oiil;

/**
 * Thrown by the native (JNI) operations when the underlying system call fails.
 */
public class OiilNativeException extends Exception
{
    public OiilNativeException()
    {
        // With this constructor, getMessage returns null.
        super();
    }

    public OiilNativeException(String sMsg)
    {
        super(sMsg);
    }
}
