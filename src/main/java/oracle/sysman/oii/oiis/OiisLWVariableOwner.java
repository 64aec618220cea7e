package oracle.sysman.oii.oiis;

/**
 * A light-weight owner of variables: gives its variables by name.
 */
public interface OiisLWVariableOwner
{
    /** Returns the variable of this name, or null. */
    OiisVariable getVariable(String sName);
}
