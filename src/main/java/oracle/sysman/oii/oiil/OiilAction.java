package oracle.sysman.oii.oiil;

import java.lang.reflect.InvocationTargetException;
import java.util.Vector;

/**
 * An action of an action library. The inputs are OiilActionInputElements; the
 * action adds to logObjects what its deinstall needs to undo it.
 */
public interface OiilAction
{
    /** Performs the action. */
    void installAction(Vector inputs, Vector logObjects) throws OiilActionException;

    /** Performs the action, saving in backupObjects what a rollback restores. */
    void saveAndInstallAction(Vector inputs, Vector logObjects, Vector backupObjects)
        throws OiilActionException;

    /** Undoes the action, from the inputs and log objects recorded at install. */
    void deinstallAction(Vector inputs, Vector logObjects)
        throws OiilDeinstallException, InterruptedException, InvocationTargetException;

    /** Returns a description of what the action would do with these inputs. */
    String getDescription(Vector inputs);
}
