/*
 * Holds the dependency list of a staged patch, keeping it non-null so callers can iterate without
 * checking.
 */
package oracle.sysman.oii.oiis;

import java.io.Serializable;
import java.util.Vector;

/**
 * The dependencies (OiisPatchDepObjs) of a staged patch.
 */
public class OiisPatchDeps implements Serializable
{
    private Vector m_vDepObjs;

    public OiisPatchDeps(Vector vDepObjs)
    {
        // A null argument becomes an empty Vector, and a non-null one is kept as is.
        m_vDepObjs = (vDepObjs != null) ? vDepObjs : new Vector();
    }

    public Vector getDepObjs()
    {
        return m_vDepObjs;
    }
}
