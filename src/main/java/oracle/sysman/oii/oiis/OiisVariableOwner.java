package oracle.sysman.oii.oiis;

import oracle.sysman.oii.oiic.OiicPullSession;
import oracle.sysman.oii.oiio.oiioz.OiiozResponseFileManager;

/**
 * The context variables belong to (the session context or a component's
 * context): gives the session, the constants and the response files their
 * values are looked up in.
 */
public interface OiisVariableOwner extends OiisLWVariableOwner
{
    /** Returns the value of the named variable, or null. */
    Object getVarValue(String sName);

    /** Returns the session this owner belongs to. */
    OiicPullSession getSession();

    /** Returns the constants of this owner. */
    OiisCompConstants getCompConstants();

    /** Returns the manager of the response files values are read from, or null. */
    OiiozResponseFileManager getResponseFileManager();
}
