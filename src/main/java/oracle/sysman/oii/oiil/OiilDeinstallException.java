package oracle.sysman.oii.oiil;

/**
 * Thrown by an action when undoing it at deinstall fails.
 */
public class OiilDeinstallException extends OiilActionException
{
    public OiilDeinstallException(String sName, String sString, int nSeverity)
    {
        super(sName, sString, nSeverity);
    }

    public OiilDeinstallException(String sName, String sString)
    {
        // Severity defaults to 0, as in OiilActionException.
        super(sName, sString, 0);
    }
}
