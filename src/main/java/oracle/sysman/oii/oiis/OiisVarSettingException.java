package oracle.sysman.oii.oiis;

/**
 * Thrown when a variable cannot be set to a value.
 */
public class OiisVarSettingException extends Exception
{
    /**
     * Transient, so after serialization the owner and variable are null, which is why the getters
     * may return null.
     */
    private transient OiisVariableOwner m_owner;
    private transient OiisVariable m_var;

    public OiisVarSettingException(OiisVariableOwner owner, OiisVariable var, String sMsg)
    {
        super(sMsg);
        m_owner = owner;
        m_var = var;
    }

    /** Returns the owner of the variable, or null. */
    public OiisVariableOwner getOwner()
    {
        return m_owner;
    }

    /** Returns the variable, or null. */
    public OiisVariable getVariable()
    {
        return m_var;
    }
}
