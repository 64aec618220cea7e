package oracle.sysman.oii.oiis;

import java.io.IOException;

import oracle.sysman.oii.oiil.OiilAction;

/**
 * Loads the actions (OiilAction classes) of an action library.
 */
public class OiisActionLibLoader extends OiisLibraryLoader
{
    public OiisActionLibLoader(String sJarLoc) throws IOException
    {
        super(sJarLoc);
    }

    public boolean isActionAvailable(String sActionName, int nPlat)
    {
        return isAvailable(sActionName, nPlat);
    }

    /** Creates the named action for the platform. */
    public OiilAction getAction(String sActionName, int nPlat)
        throws IOException, ClassNotFoundException, InstantiationException, IllegalAccessException
    {
        // Each call creates a new instance through the no-argument constructor; a class that is
        // not an OiilAction fails with a ClassCastException.
        return (OiilAction)loadEntryClass(sActionName, nPlat).newInstance();
    }
}
