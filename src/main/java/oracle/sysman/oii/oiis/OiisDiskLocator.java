package oracle.sysman.oii.oiis;

import java.io.File;
import java.io.IOException;

import oracle.sysman.oii.oiic.OiicAPISessionInterfaceManager;
import oracle.sysman.oii.oiic.OiicSessionContext;
import oracle.sysman.oii.oiic.OiicSessionInterfaceManager;
import oracle.sysman.oii.oiif.oiifm.OiifmDiskChangeHandler;
import oracle.sysman.oii.oiii.OiiiCdLabel;
import oracle.sysman.oii.oiii.OiiiDiskNotFoundException;
import oracle.sysman.oii.oiix.OiixPathOps;

/**
 * Finds the stage directory of a disk of a multi-disk stage. The disks are
 * sibling directories Disk1..DiskN, each with its stage directory holding a
 * disk.label; a disk may also be put in place of the current one, or, in an
 * API session, where the caller's disk change handler says.
 */
public class OiisDiskLocator
{
    private OiicSessionContext m_ctx;

    public OiisDiskLocator(OiicSessionContext ctx)
    {
        m_ctx = ctx;
    }

    private static boolean isDisk(String sDir, String sLabel, int nDisk)
    {
        if (!new File(OiixPathOps.getNativeForm(OiixPathOps.concatPath(sDir, OiiiCdLabel.LABEL_FILE))).exists())
            return false;
        try
        {
            OiiiCdLabel l = new OiiiCdLabel();
            l.readLabelFile(sDir);
            // A disk matches on its number. The label is compared only when one is asked for, and
            // an unreadable label counts as no match.
            return l.getNumber() == nDisk && (sLabel == null || sLabel.equals(l.getLabel()));
        }
        catch (IOException e)
        {
            return false;
        }
    }

    /**
     * Returns the stage directory of disk nDisk with the label, looked for as
     * sRoot itself and as ../../DiskN/(stage directory name) from sRoot (the
     * current disk's stage directory), else where the disk change handler of an
     * API session answers.
     *
     * @throws OiiiDiskNotFoundException if the disk is not there
     */
    public String getDiskLocation(String sRoot, String sLabel, int nDisk) throws IOException
    {
        // With no root given, the parent of FROM_LOCATION stands in for the current stage
        // directory. With no context or no such variable, sRoot stays null.
        if (sRoot == null && m_ctx != null && m_ctx.getVarValue("FROM_LOCATION") != null)
            sRoot = OiixPathOps.getParentDir(OiixPathOps.getStandardForm((String)m_ctx.getVarValue("FROM_LOCATION")));
        sRoot = OiixPathOps.getStandardForm(sRoot);
        if (isDisk(sRoot, sLabel, nDisk))
            return sRoot;
        String sStageDir = OiixPathOps.getFileName(sRoot);
        String sDisks = OiixPathOps.getParentDir(OiixPathOps.getParentDir(sRoot));
        // For sRoot /cd/Disk1/stage and nDisk 2, this gives /cd/Disk2/stage.
        String sLoc = OiixPathOps.concatPath(OiixPathOps.concatPath(sDisks, "Disk" + nDisk), sStageDir);
        if (isDisk(sLoc, sLabel, nDisk))
            return sLoc;
        OiicSessionInterfaceManager im = OiicSessionInterfaceManager.getInterfaceManager();
        // Only an API session can supply a handler; in any other session the search ends after the
        // sibling try.
        OiifmDiskChangeHandler h = (im instanceof OiicAPISessionInterfaceManager) ? ((OiicAPISessionInterfaceManager)im).getDiskChangeHandler() : null;
        String sNew = (h != null) ? h.getNewDiskLocation(sRoot, sLabel, nDisk) : null;
        // The handler's answer is checked like the other places, so a wrong location still ends in
        // the exception.
        if (sNew != null && isDisk(OiixPathOps.getStandardForm(sNew), sLabel, nDisk))
            return OiixPathOps.getStandardForm(sNew);
        // The message names the sibling location tried, not the handler's answer.
        throw new OiiiDiskNotFoundException("Disk " + nDisk + (sLabel != null ? " (" + sLabel + ")" : "")
            + " not found at " + sLoc);
    }
}
