package oracle.sysman.oii.oiis;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import oracle.sysman.oii.oiic.OiicSessionContext;
import oracle.sysman.oii.oiii.OiiiSourceAccess;
import oracle.sysman.oii.oiii.OiiiStageCompInvEntry;
import oracle.sysman.oii.oiix.OiixPathOps;

/**
 * Creates the installations of staged components: a component's jar is its
 * jar name under its install definition location in the stage (under the
 * stage root when it has none).
 */
public class OiisStagedCompHelper
{
    private static String getJarLoc(OiiiStageCompInvEntry scie, String sSourceRoot) throws IOException
    {
        // Fails before any path is built, naming the component.
        if (scie.getJarName() == null)
            throw new IOException("No jar for " + scie.getCompInstallID());
        return OiixPathOps.concatPath(OiixPathOps.concatPath(sSourceRoot, scie.getInstallDefnLoc()), scie.getJarName());
    }

    /**
     * Returns the jar's location: a copy under its install definition location and jar name in the installer's scratch path (from
     * where the inventory saves it with the home), or a temporary file downloaded from an http stage.
     */
    private static String getJarLoc(OiiiStageCompInvEntry scie, OiiiSourceAccess sa) throws IOException
    {
        String sLoc = getJarLoc(scie, sa.getSourceRoot());
        String sScratch = System.getProperty("oracle.installer.scratchPath");
        File f;
        // A scratch path takes precedence even for a local stage; a local stage without one uses
        // the jar in place.
        if (sScratch != null)
            f = new File(OiixPathOps.concatPath(sScratch, scie.getInstallDefnLoc()), scie.getJarName());
        else if (!sa.isHttpStage())
            return sLoc;
        else
        {
            // An http stage without a scratch path gets a temporary copy, deleted when the JVM
            // exits.
            f = File.createTempFile("comp", ".jar");
            f.deleteOnExit();
        }
        // Needed for the scratch path, whose install definition directory may not exist yet.
        f.getParentFile().mkdirs();
        // For an http stage the location is a URL, otherwise a file path.
        InputStream in = sa.isHttpStage() ? new URL(sLoc).openStream() : new java.io.FileInputStream(sLoc);
        try
        {
            // REPLACE_EXISTING is needed because createTempFile has already created the file and a
            // scratch copy may be there from before.
            Files.copy(in, f.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        finally
        {
            // Closed even when the copy fails; the target may then hold a partial jar.
            in.close();
        }
        return f.getPath();
    }

    public static OiisCompInstallation createCompInstall(OiiiStageCompInvEntry scie, String sSourceRoot,
        OiicSessionContext ctx) throws IOException
    {
        OiisCompInstallation ci = new OiisCompInstallation(scie, getJarLoc(scie, sSourceRoot));
        // Without a context no session is set on the installation.
        if (ctx != null)
            ci.setSession(ctx.getSession());
        return ci;
    }

    public static OiisCompInstallation createCompInstall(OiiiStageCompInvEntry scie, OiiiSourceAccess sa,
        OiicSessionContext ctx) throws IOException
    {
        OiisCompInstallation ci = new OiisCompInstallation(scie, getJarLoc(scie, sa));
        if (ctx != null)
            ci.setSession(ctx.getSession());
        return ci;
    }

    public static OiisCompInstallation createCompInstall(OiiiStageCompInvEntry scie, OiiiSourceAccess sa)
        throws IOException
    {
        return createCompInstall(scie, sa, null);
    }

    public static OiisPatchSetInstallation createPatchSetInstall(OiiiStageCompInvEntry scie, String sSourceRoot)
        throws IOException
    {
        return new OiisPatchSetInstallation(scie, getJarLoc(scie, sSourceRoot));
    }

    public static OiisPatchSetInstallation createPatchSetInstall(OiiiStageCompInvEntry scie, OiiiSourceAccess sa)
        throws IOException
    {
        return new OiisPatchSetInstallation(scie, getJarLoc(scie, sa));
    }
}
