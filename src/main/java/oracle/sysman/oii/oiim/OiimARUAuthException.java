/*
 * Carries the cause of a failed ARU request as an integer code alongside the usual exception
 * message; the code is set after construction through setErrorCode.
 */
package oracle.sysman.oii.oiim;

public class OiimARUAuthException extends Exception
{
    /**
     * Error codes this exception can report; getErrorCode returns whichever one was last stored.
     */
    public static final int ACCESS_DENIED                   = 0;
    public static final int INVALID_URL                     = 1;
    public static final int NO_PROXY_SET                    = 2;
    public static final int UNKNOWN_HOST                    = 3;
    public static final int MALFORMED_URL                   = 4;
    public static final int DWNLD_PATCH_ERR                 = 5;
    public static final int NOT_ABLE_TO_CONNECT_TO_MOS      = 6;
    public static final int CONNECTION_REFUSED              = 7;
    public static final int URL_NOT_FOUND                   = 8;
    public static final int REQUEST_TIMEOUT                 = 9;
    public static final int SERVER_ERROR                    = 11;
    public static final int BAD_GATEWAY                     = 12;
    public static final int PROTOCOL_NOT_SUPPORTED          = 13;
    public static final int UNKNOWN_ERROR                   = 14;
    /**
     * Neither constructor sets the code, so an exception whose setErrorCode is never called
     * reports ACCESS_DENIED (0).
     */
    private int errorCode = ACCESS_DENIED;

    public OiimARUAuthException()
    {
        super();
    }

    public OiimARUAuthException(String text)
    {
        super(text);
    }

    public void setErrorCode(int errorCode)
    {
        // Any int is stored as given, with no check against the constants above.
        this.errorCode = errorCode;
    }

    public int getErrorCode()
    {
        return errorCode;
    }
}
