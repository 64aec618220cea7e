package oracle.sysman.oii.oiis;

/**
 * The ROOTSH_STATUS session variable: 0 when no root script is to be run,
 * 1 when one is, 2 when it has to be run before the config tools.
 */
public class OiisRootShVar extends OiisVariable
{
    public static final int ROOTSH_BEFORE_CONFIG = 2;

    public OiisRootShVar(OiisVariableOwner vo, String sName)
    {
        super(vo, sName);
        setType(NUMBER_TYPE_ID);
    }

    /** Whether the root script has to be run before the config tools. */
    public boolean isRootShBeforeConfig()
    {
        // A value that is not a Number, such as null before the variable is set, counts as not
        // before config.
        Object o = getValue();
        return (o instanceof Number) && ((Number)o).intValue() == ROOTSH_BEFORE_CONFIG;
    }
}
