package oracle.sysman.oii.oiic;

import java.util.Vector;

import oracle.sysman.oii.oiii.OiiiCompIdOhPair;
import oracle.sysman.oii.oiii.OiiiInstallCompInvEntry;

/**
 * The plan of an install session: besides the additions, the components the new ones replace
 * are removed from their home.
 */
public class OiicInstallPlan extends OiicSessionPlan
{
  /**
   * Plans the additions, at the planned phase, and the removal of the components they replace.
   *
   * @param vEntries the component entries (OiiiInstallCompInvEntry) to install
   * @param vReplaced the components (OiiiCompIdOhPair) to remove, or null
   */
  public void planInstall(Vector vEntries, Vector vReplaced)
  {
    // A null vector is treated as empty. An element of another type throws ClassCastException and
    // leaves the plan partly filled.
    for (int i = 0; vEntries != null && i < vEntries.size(); i++)
    {
      addAddition((OiiiInstallCompInvEntry) vEntries.elementAt(i), PHASE_PLANNED);
    }
    // Removals are added only after all additions have been planned.
    for (int i = 0; vReplaced != null && i < vReplaced.size(); i++)
    {
      addRemove((OiiiCompIdOhPair) vReplaced.elementAt(i));
    }
  }
}
