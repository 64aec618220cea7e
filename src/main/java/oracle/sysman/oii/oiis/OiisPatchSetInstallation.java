package oracle.sysman.oii.oiis;

import oracle.sysman.oii.oiii.OiiiStageCompInvEntry;

/**
 * A staged patch set being installed: a component installation that also
 * gives the patches it contains.
 */
public class OiisPatchSetInstallation extends OiisCompInstallation
{
    public OiisPatchSetInstallation(OiiiStageCompInvEntry scie, String sJarLoc)
    {
        super(scie, sJarLoc);
    }

    /** Returns the patches of the patch set, or null. */
    public OiisPatchSetContents getContents()
    {
        // Read from the staged inventory entry on each call rather than kept here.
        return getStageCompInvEntry().getPatchSetContents();
    }
}
