package oracle.sysman.oii.oiis;

/**
 * The PRE_REQUISITE variable of a component: a Boolean whose false value
 * means the component's prerequisite check failed. The class generated for a
 * component extends it and gives its value as the calculated value.
 */
public class OiisPreRequisiteVar extends OiisVariable
{
    public static final String NAME = "PRE_REQUISITE";
    /**
     * Stays 1 until setFailure is called. The message stays null until then.
     */
    protected int m_nFailureID = 1;
    protected String m_sFailureMessage;

    public OiisPreRequisiteVar(OiisVariableOwner vo)
    {
        super(vo, NAME);
        // The type is fixed to Boolean here, before any value is given.
        setType(BOOL_TYPE_ID);
    }

    /** Returns the id reported when the check fails. */
    public int getFailureID()
    {
        return m_nFailureID;
    }

    /** Returns the message of a failed check, or null. */
    public String getFailureMessage()
    {
        return m_sFailureMessage;
    }

    public void setFailure(int nID, String sMessage)
    {
        // The id and the message are replaced together, and a null message is kept as null.
        m_nFailureID = nID;
        m_sFailureMessage = sMessage;
    }
}
