package oracle.sysman.oii.oiis;

/**
 * The PROD_HOME variable of a component: the home it installs into, which
 * the user may or may not change.
 */
public class OiisProdHomeVar extends OiisVariable
{
    public static final String NAME = "PROD_HOME";
    /**
     * Editable unless setEditable(false) is called. The type is fixed to string at construction.
     */
    protected boolean m_bEditable = true;

    public OiisProdHomeVar(OiisVariableOwner vo)
    {
        super(vo, NAME);
        setType(STRING_TYPE_ID);
    }

    public boolean isEditable()
    {
        return m_bEditable;
    }

    public void setEditable(boolean bEditable)
    {
        m_bEditable = bEditable;
    }
}
