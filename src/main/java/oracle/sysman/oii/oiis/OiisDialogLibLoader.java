package oracle.sysman.oii.oiis;

import java.io.IOException;

/**
 * Loads the dialogs of a dialog library.
 */
public class OiisDialogLibLoader extends OiisLibraryLoader
{
    public OiisDialogLibLoader(String sJarLoc) throws IOException
    {
        super(sJarLoc);
    }

    /** Returns the class of the named dialog for the platform. */
    public Class getDialogClass(String sDialogName, int nPlat) throws IOException, ClassNotFoundException
    {
        // The dialog name is passed to the library loader as the entry name, together with the
        // platform.
        return loadEntryClass(sDialogName, nPlat);
    }
}
