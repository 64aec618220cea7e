/*
 * Holds the patches a staged patch set contains, keeping the list non-null so callers can iterate
 * it directly.
 */
package oracle.sysman.oii.oiis;

import java.io.Serializable;
import java.util.Vector;

/**
 * The patches (OiiiPatchInstallIDs) a staged patch set contains.
 */
public class OiisPatchSetContents implements Serializable
{
    private Vector m_vPatches;

    public OiisPatchSetContents(Vector vPatches)
    {
        // A null argument becomes an empty Vector, and a non-null one is kept as is.
        m_vPatches = (vPatches != null) ? vPatches : new Vector();
    }

    public Vector getContainedPatches()
    {
        return m_vPatches;
    }
}
