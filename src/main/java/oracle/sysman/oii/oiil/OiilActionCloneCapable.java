package oracle.sysman.oii.oiil;

import java.util.Vector;

/**
 * An action that also runs when a home is cloned.
 */
public interface OiilActionCloneCapable extends OiilAction
{
    /** Performs the action for a cloned home. */
    void cloneAction(Vector inputs, Vector logObjects) throws OiilActionException;
}
