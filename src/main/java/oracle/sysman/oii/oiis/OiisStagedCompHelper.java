package oracle.sysman.oii.oiis;

import java.io.IOException;

import oracle.sysman.oii.oiic.OiicSessionContext;
import oracle.sysman.oii.oiii.OiiiSourceAccess;
import oracle.sysman.oii.oiii.OiiiStageCompInvEntry;
import oracle.sysman.oii.oiix.OiixPathOps;

/**
 * Creates the installations of staged components: a component's jar is its
 * jar name under the stage's source root.
 */
public class OiisStagedCompHelper
{
    private static String getJarLoc(OiiiStageCompInvEntry scie, String sSourceRoot) throws IOException
    {
        if (scie.getJarName() == null)
            throw new IOException("No jar for " + scie.getCompInstallID());
        return OiixPathOps.concatPath(sSourceRoot, scie.getJarName());
    }

    public static OiisCompInstallation createCompInstall(OiiiStageCompInvEntry scie, String sSourceRoot,
        OiicSessionContext ctx) throws IOException
    {
        OiisCompInstallation ci = new OiisCompInstallation(scie, getJarLoc(scie, sSourceRoot));
        if (ctx != null)
            ci.setSession(ctx.getSession());
        return ci;
    }

    public static OiisCompInstallation createCompInstall(OiiiStageCompInvEntry scie, OiiiSourceAccess sa,
        OiicSessionContext ctx) throws IOException
    {
        return createCompInstall(scie, sa.getSourceRoot(), ctx);
    }

    public static OiisCompInstallation createCompInstall(OiiiStageCompInvEntry scie, OiiiSourceAccess sa)
        throws IOException
    {
        return createCompInstall(scie, sa.getSourceRoot(), null);
    }

    public static OiisPatchSetInstallation createPatchSetInstall(OiiiStageCompInvEntry scie, String sSourceRoot)
        throws IOException
    {
        return new OiisPatchSetInstallation(scie, getJarLoc(scie, sSourceRoot));
    }

    public static OiisPatchSetInstallation createPatchSetInstall(OiiiStageCompInvEntry scie, OiiiSourceAccess sa)
        throws IOException
    {
        return createPatchSetInstall(scie, sa.getSourceRoot());
    }
}
