package oracle.sysman.oii.oiiz;
import java.io.File;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;
import oracle.sysman.oii.oiic.OiicInstallTimeSession;
import oracle.sysman.oii.oiic.OiicInstaller;
import oracle.sysman.oii.oiif.oiifb.OiifbCancelException;
import oracle.sysman.oii.oiii.OiiiCdLabel;
import oracle.sysman.oii.oiii.OiiiCompInstallID;
import oracle.sysman.oii.oiii.OiiiInstallInventory;
import oracle.sysman.oii.oiii.OiiiInventoryEnvUpdater;
import oracle.sysman.oii.oiii.OiiiSourceAccess;
import oracle.sysman.oii.oiii.OiiiStageCompInvEntry;
import oracle.sysman.oii.oiii.OiiiStageInventory;
import oracle.sysman.oii.oiii.OiiiTargetAreaControl;
import oracle.sysman.oii.oiii.OiiiVersion;
import oracle.sysman.oii.oiio.oiiod.OiiodDepEngine;
import oracle.sysman.oii.oiio.oiiod.OiiodDepException;
import oracle.sysman.oii.oiio.oiiod.OiiodDepNode;
import oracle.sysman.oii.oiio.oiiod.OiiodDepRuleNode;
import oracle.sysman.oii.oiio.oiiod.OiiodIDepEngErrListener;
import oracle.sysman.oii.oiip.oiipg.OiipgFileSystem;
import oracle.sysman.oii.oiis.OiisCompInstallation;
import oracle.sysman.oii.oiis.OiisFileGroup;
import oracle.sysman.oii.oiis.OiisFileMap;
import oracle.sysman.oii.oiis.OiisStagedCompHelper;
import oracle.sysman.oii.oiix.OiixPathOps;
import oracle.sysman.oii.oiix.OiixPlatform;
import oracle.sysman.oii.oiix.OiixProgressListener;

public class OiizStageVerifier implements
        OiicInstallTimeSession, OiiodIDepEngErrListener, OiiiInventoryEnvUpdater {

    static private boolean s_debug = false;

    private OiiiStageInventory m_stageInv;

    private OiizCallback m_callBack;

    private OiiiSourceAccess m_oiSourceAccess;

    private boolean m_bWarning;

    private boolean m_bError = false;

    /**
     * Creates a CD staging area from a stage, reordering the components and spreading them over disks.
     *
     * @param stageLocation
     *            Location of the staging area or of its products file
     * @param sLabel
     *            CD label of the disk
     * @param nDiskSize
     *            Size of the disk
     * @param nReservedDiskSize
     *            Reserved size of the disk
     * @param sBootStrapcomp
     *            Bootstrap components which need to stay on the first disk.
     * @param iGenFastCopyMetaData
     *            0 = deletes existing fast copy metadata files, 1 = generates default fast copy metadata files for
     *            all comps staged in this area, any other value retains the existing fast copy metadata files
     * @param callback
     *            OiizCallback object used to send messages of the progress or error or warning.
     * @return 0 on success, 1 on failure.
     */
    public static int createCDStagingArea(String stageLocation, String sLabel, float nDiskSize,
            float nReservedDiskSize, String[] sBootStrapcomp, int iGenFastCopyMetaData,
            OiizCallback callback) {

        Hashtable oTable = new Hashtable(10);

        int nDisk = 0;

        try {
            stageLocation = getProdJarLocation(stageLocation);
            validateProdJarLocation(stageLocation);

            // Any IOException, including the one rethrown by the overload, yields 1. On success
            // the disk count is not passed back.
            nDisk = createCDStagingArea(stageLocation, sLabel, nDiskSize, nReservedDiskSize, sBootStrapcomp, oTable,
                    null, callback, iGenFastCopyMetaData);
            return 0;
        } catch (IOException ie) {
            System.err.println("Error " + ie.getMessage());
        }
        return 1;
    }

    OiiiVersion getMinInstVersion() {
        Vector v = m_stageInv.getAllCompsVect(0);
        int nSize = v.size();
        OiiiVersion[] aoScieVersions;
        OiiiVersion[] aoVersions = new OiiiVersion[nSize];
        for (int i = 0; i < nSize; i++) {
            OiiiStageCompInvEntry ie = (OiiiStageCompInvEntry) v.elementAt(i);
            aoScieVersions = ie.getInstVersionsArray();
            aoVersions[i] = getMaxVersion(aoScieVersions);
        }

        // Each component contributes its highest listed installer version, and the highest of
        // those is returned. That is the lowest installer version that satisfies every component.
        return getMaxVersion(aoVersions);

    }

    public static int createCDStagingArea(String stageLocation, String sLabel, float nDiskSize,
            float nReservedDiskSize, String[] sBootStrapcomp, Hashtable oTable, OiixProgressListener l,
            OiizCallback callBack, int iGenFastCopyMetaData) throws IOException {

        OiizStageVerifier verifier = null;

        int nDisk = 0;

        try {
            if (l != null) {
                l.setStatus(OiizResourceBundle.getString("S_LOADING_COMPS_LIST"));
                l.setTotalBytes(5);
            }
            verifier = new OiizStageVerifier(stageLocation, true, callBack, l);
            if (verifier.isError()) {
                throw new IOException(OiizResourceBundle.getString("S_STAGE_LOCATION_ERROR"));
            }

            OiiiVersion oVersion = verifier.getMinInstVersion();
            // A stage whose components need a later installer than the running one is rejected
            // before anything is moved.
            if (oVersion != null && oVersion.laterThan(OiicInstaller.getInstallerVersion())) {
                Object[] args = { oVersion.getVerString() };
                throw (new IOException(OiizResourceBundle.getString("S_CD_REQUIRES_HIGHER_INSTALLER_VER", args)));
            }
            verifier.checkStageValidity();
            // Errors raised while loading or checking the stage leave nothing rearranged, and 0
            // disks are returned.
            if (!verifier.isError()) {

                OiizCDStager oCDStager = new OiizCDStager(verifier, callBack);
                oCDStager.verifyExistingDisks();

                verifier.callBack(OiizResourceBundle.getString("S_PROCESSING_DEPENDENCIES"));
                if (l != null) {
                    Vector v = verifier.getStageInv().getAllCompsVect(0);
                    int nSize = v.size();
                    // totalcomps + calculate ordering + disk space calculation
                    // +
                    // rearrange computation + moveFiles + Inventory Creation +
                    // Label file creation + done
                    l.setTotalBytes(nSize + 5);
                    l.setStatus(OiizResourceBundle.getString("S_PROCESSING_DEPENDENCIES"));
                    l.addBytes(1);

                }

                Vector vOrder = oCDStager.calculateOrdering(sBootStrapcomp);

                // The inventory must take the new order before updateStageInventory writes it.
                // allotSpace itself works from vOrder directly.
                verifier.updateStageInvOrder(vOrder);

                // Vector of OiiiStageCompInvEntry
                Vector vChangeComps = new Vector();

                // Disk sizes are given in megabytes
                long nRestSize = (long) (nDiskSize * 1024.0 * 1024.0);
                long nStartSize = nRestSize - (long) (nReservedDiskSize * 1024.0 * 1024.0);

                verifier.callBack(OiizResourceBundle.getString("S_CALCULATING_SPACE_REQUIREMENTS"));
                if (l != null) {
                    l.setStatus(OiizResourceBundle.getString("S_CALCULATING_SPACE_REQUIREMENTS"));
                    l.addBytes(1);
                }
                nDisk = oCDStager.allotSpace(nStartSize, nRestSize, vOrder, oTable, vChangeComps);

                verifier.callBack(OiizResourceBundle.getString("S_REARRANGING_COMPS"));
                if (l != null) {
                    l.setStatus(OiizResourceBundle.getString("S_REARRANGING_COMPS"));
                    l.addBytes(1);
                }
                // Get the parent directory of the stage location
                File f = new File(stageLocation);
                // This is the directory holding the products file. File.getParent returns null if
                // the path has no parent part.
                String sRoot = f.getParent();

                // This is the location to which the comps are being moved;
                // if nothing is being moved, the same location is used
                String sNewLoc = sRoot;
                if (vChangeComps.size() > 0) {
                    sNewLoc = oCDStager.rearrangeComps(vChangeComps, nDisk);

                    String sNewJarLoc = sNewLoc + "/" + "products.xml";
                    sNewJarLoc = OiixPathOps.getNativeForm(sNewJarLoc);

                    // The inventory is written and the verifier disposed before the products file
                    // is renamed, so the rename carries the reordered inventory to the new
                    // location.
                    verifier.updateStageInventory();
                    verifier.dispose();

                    // renameTo reports failure only through its return value, so it is turned into
                    // an IOException naming both paths.
                    if (!f.renameTo(new File(sNewJarLoc))) {
                        String sMsg;
                        String[] args = { stageLocation, sNewJarLoc };
                        sMsg = OiizResourceBundle.getString("S_ERROR_MOVING_COMPS");
                        sMsg = MessageFormat.format(sMsg, args);
                        args = null;
                        throw (new IOException(sMsg));

                    }

                    // The stage moved: delete the locks file of the old location
                    OiipgFileSystem fs = new OiipgFileSystem();
                    // Only when the stage really moved are the old locks file and directory
                    // removed. Otherwise this would delete the locks of the stage just written.
                    // Both delete results are ignored, and File.delete removes the directory only
                    // if it is already empty.
                    if (!fs.areLocsSame(sNewJarLoc, stageLocation)) {
                        verifier.callBack(OiizResourceBundle.getString("S_UPDATING_INV"));
                        if (l != null) {
                            l.setStatus(OiizResourceBundle.getString("S_UPDATING_INV"));
                            l.addBytes(1);
                        }
                        String sLocks = sRoot + "/" + "locks";
                        sLocks = OiixPathOps.getNativeForm(sLocks);
                        f = new File(sLocks);
                        f.delete();

                        // remove the old stage directory
                        f = new File(sRoot);
                        f.delete();
                    }
                } else {
                    // still update the stage inventory in the same location,
                    // just to have the order in the inventory
                    verifier.updateStageInventory();
                    verifier.dispose();
                }

                // Generate the fastcopymetadata for this stage
                if (iGenFastCopyMetaData == 1) {
                    verifier.generateDefaultFilesMetaData();
                } else if (iGenFastCopyMetaData == 0) {
                    // Delete the files matching fastcopymetadata
                    verifier.deleteFastCopyInformation();
                }

                // Write out the label
                for (int j = 1; j <= nDisk; j++) {
                    OiiiCdLabel label = new OiiiCdLabel();
                    label.setLabel(sLabel);
                    label.setDiskNumber(j);
                    label.setSize(nDiskSize);
                    label.setReservedSize(nReservedDiskSize);
                    String sDiskLoc = OiiiTargetAreaControl.getDefaultDiskLocation(sNewLoc, j);
                    // Without a progress listener, the per-disk label message also does not reach
                    // the callback.
                    if (l != null) {
                        String sMsg;
                        String[] args = { sDiskLoc };
                        sMsg = OiizResourceBundle.getString("S_WRITING_DISK_LABEL");
                        sMsg = MessageFormat.format(sMsg, args);
                        args = null;

                        l.setStatus(sMsg);
                        verifier.callBack(sMsg);
                    }
                    label.writeLabelFile(sDiskLoc);
                }

                verifier.callBack(OiizResourceBundle.getString("S_CD_REARRANGE_COMPLETE"));
                if (l != null) {
                    l.setStatus(OiizResourceBundle.getString("S_CD_REARRANGE_COMPLETE"));
                    l.addBytes(1);
                    l.onDoneProgress();
                }

            } else {
                verifier.callBack(OiizResourceBundle.getString("S_ERRORS_IN_STAGE_SKIP_CREATE_MULTIDISK_STAGE"));
            }
            return nDisk;
        } catch (Exception ie) {
            if (l != null) {
                l.onDoneProgress();
            }
            if (verifier != null) {
                verifier.dispose();
            }

            if (s_debug) {
                ie.printStackTrace();
            }
            String sMsg = OiizResourceBundle.getString("S_ERROR") + ie.getMessage();
            System.err.println(sMsg);
            throw (new IOException(sMsg));
        }
    }// createCDStagingArea

    /**
     * Entries are collected in the order of the given IDs, several per ID in their stored order.
     * IDs without entries are skipped, and entries whose ID is not in the list drop out of the
     * inventory's list.
     */
    private void updateStageInvOrder(Vector vCompIDs) {
        OiiiStageCompInvEntry invEntry;
        OiiiCompInstallID cid;
        Vector vInvEntries;
        Vector vOrderedComps = new Vector(vCompIDs.size());
        for (int i = 0; i < vCompIDs.size(); i++) {
            cid = (OiiiCompInstallID) vCompIDs.elementAt(i);
            vInvEntries = m_stageInv.getCompInvEntries(cid);
            if (vInvEntries != null) {
                for (int j = 0; j < vInvEntries.size(); j++) {
                    invEntry = (OiiiStageCompInvEntry) vInvEntries.elementAt(j);
                    vOrderedComps.addElement(invEntry);
                }
            }
        }
        m_stageInv.setAllCompsVect(0, vOrderedComps);
        m_stageInv.setCompsOrdered(true);
    }

    /**
     * This api prints the contents of the stage inventory at the given location. The stageLocation can be the
     * products.jar file or the directory holding it.
     *
     * @param stageLocation
     * @throws IOException
     */
    public static void printInvContents(String stageLocation) throws IOException {
        OiizStageVerifier verifier = null;

        stageLocation = getProdJarLocation(stageLocation);

        verifier = new OiizStageVerifier(stageLocation, false);

        // Failures while printing are swallowed after the header. Failures in the constructor
        // still propagate.
        try {

            OiiiStageInventory stageInv = verifier.getStageInv();
            if (stageInv == null) {
                System.out.println("Could not read Stage Inventory at " + stageLocation);
                return;
            }
            System.out.println("Components List : ");
            Enumeration vAllComps;
            vAllComps = stageInv.getAllComps(0);
            while (vAllComps.hasMoreElements()) {
                OiiiStageCompInvEntry invEntry = (OiiiStageCompInvEntry) vAllComps.nextElement();
                System.out.println("\t Name : " + invEntry.getFullDisplayName(false));
                System.out.println("\t Internal Name : " + invEntry.getCompInstallID().getName());
                System.out.print("\t Platforms staged for : ");
                Vector vPlatforms = invEntry.getPlatforms();
                int nSize = vPlatforms.size();
                Integer plat;
                for (int i = 0; i < nSize; i++) {
                    plat = (Integer) vPlatforms.elementAt(i);
                    // Every platform name is followed by a comma, including the last.
                    System.out.print(OiixPlatform.getPlatformName(plat.intValue()) + ",");
                }
                System.out.println("");
            }
        } catch (Exception ie) {
        }

    }

    private Vector getSuperfluousComps() {
        Vector vUnusedComps = new Vector(5, 5);
        OiiiStageCompInvEntry invEntry;
        if (m_stageInv == null) {
            System.out.println("Could not read Stage Inventory.");
            return vUnusedComps;
        }

        // With no top-level components, every staged component counts as superfluous.
        Vector vTopComps = getTopLevelComps();

        int nSize = vTopComps.size();
        if (nSize > 0) {
            OiiiCompInstallID[] ids = new OiiiCompInstallID[nSize];
            vTopComps.copyInto(ids);

            // The graph is built against an empty install inventory with prerequisites off, so
            // only staged dependencies decide which nodes exist.
            OiiodDepEngine depEngine = new OiiodDepEngine(this, true);
            depEngine.setErrListener(this);
            depEngine.setInventories(m_stageInv, new OiiiInstallInventory());
            depEngine.setCurrentPlatform(0);
            depEngine.setExecutePreReq(false);
            depEngine.setCurrentTLIDs(ids);
            try {
                depEngine.buildCompArray();
            } catch (OiiodDepException exp) {
                // errors are already reported through processError/processWarning
            }

            Enumeration vAllComps;
            vAllComps = m_stageInv.getAllComps(0);

            OiiodDepNode oNode = null;

            // a comp that has no node in the dependency graph is not needed
            while (vAllComps.hasMoreElements()) {

                invEntry = (OiiiStageCompInvEntry) vAllComps.nextElement();
                // Each component type is looked up with its own engine method. A component without
                // a node in the graph is reported as unused.
                switch (invEntry.getCompInstallID().getCompType()) {
                case 1:
                    oNode = depEngine.getDepNode(invEntry.getCompInstallID());
                    break;
                case 2:
                    oNode = depEngine.getDepPatchNode(invEntry.getCompInstallID());
                    break;
                case 4:
                    oNode = depEngine.getPatchSetNode(invEntry.getCompInstallID());
                    break;
                default:
                    break;
                }
                if (oNode == null) {
                    vUnusedComps.addElement(invEntry);
                }
            }
        } else {
            Enumeration vAllComps;
            vAllComps = m_stageInv.getAllComps(0);

            while (vAllComps.hasMoreElements()) {
                vUnusedComps.addElement(vAllComps.nextElement());
            }
        }
        return vUnusedComps;

    }

    public static void printDepGraph(String stageLocation) throws IOException {
        OiizStageVerifier verifier = null;

        stageLocation = getProdJarLocation(stageLocation);

        verifier = new OiizStageVerifier(stageLocation, false);

        OiiiStageInventory stageInv = verifier.getStageInv();
        if (stageInv == null) {
            System.out.println("Could not read Stage Inventory at " + stageLocation);
            return;
        }

        Vector vTopComps = verifier.getTopLevelComps();

        int nSize = vTopComps.size();

        if (nSize > 0) {
            OiiiCompInstallID[] ids = new OiiiCompInstallID[nSize];
            vTopComps.copyInto(ids);

            OiiodDepEngine depEngine = new OiiodDepEngine(verifier, true);
            depEngine.setErrListener(verifier);
            depEngine.setInventories(stageInv, new OiiiInstallInventory());
            depEngine.setCurrentPlatform(0);
            depEngine.setExecutePreReq(false);
            depEngine.setCurrentTLIDs(ids);
            try {
                depEngine.buildCompArray();
            } catch (OiiodDepException exp) {
                // errors are already reported through processError/processWarning
            }

            OiiodDepNode oNode;
            for (int i = 0; i < nSize; i++) {
                oNode = depEngine.getDepNode(ids[i]);
                System.out.println("Dependency Graph for " + oNode);
                printDepGraph("", oNode);
            }

            Enumeration vAllComps;
            vAllComps = stageInv.getAllComps(0);

            OiiiStageCompInvEntry invEntry;

            System.out.println("The following comps are not referred by any components ");
            while (vAllComps.hasMoreElements()) {
                invEntry = (OiiiStageCompInvEntry) vAllComps.nextElement();
                oNode = depEngine.getDepNode(invEntry.getCompInstallID());
                if (oNode == null) {
                    System.out.println(invEntry.getFullDisplayName(false));
                }

            }
        }
    }

    private static void printDepGraph(String sTab, OiiodDepNode oNode) {
        // Rule lines are indented two spaces beyond the caller's prefix, and child nodes two more.
        // For example, at the top, rules get 2 spaces, children 4, and the children's rules 6.
        sTab += "  ";

        Vector vNodes = oNode.getRules();
        int nNodes = vNodes.size();
        for (int i = 0; i < nNodes; i++) {
            OiiodDepRuleNode oRule = (OiiodDepRuleNode) vNodes.elementAt(i);
            System.out.println(sTab + oRule.toString());
            Vector vComps = oRule.getDepNodes();
            int nComps = vComps.size();
            for (int j = 0; j < nComps; j++) {
                OiiodDepNode oChildNode = (OiiodDepNode) vComps.elementAt(j);
                System.out.println(sTab + "  " + oChildNode.toString());
                printDepGraph(sTab + "  ", oChildNode);
            }
        }

    }

    public static void printPlatformListInFileGroups(String stageLocation) throws OiifbCancelException, IOException {
        OiizStageVerifier verifier = null;

        stageLocation = getProdJarLocation(stageLocation);

        verifier = new OiizStageVerifier(stageLocation, false);

        OiiiStageInventory stageInv = verifier.getStageInv();
        if (stageInv == null) {
            System.out.println("Could not read Stage Inventory at " + stageLocation);
            return;
        }

        Enumeration vAllComps;
        vAllComps = stageInv.getAllComps(0);

        OiiiStageCompInvEntry invEntry;
        while (vAllComps.hasMoreElements()) {
            invEntry = (OiiiStageCompInvEntry) vAllComps.nextElement();
            System.out.println("Component Languages : \n" + invEntry.getLanguages());
            System.out.println("Component Platforms : \n" + invEntry.getPlatforms());
            System.out.println("File map Entries for " + invEntry.getFullDisplayName(false));

            OiisCompInstallation oComp = OiisStagedCompHelper.createCompInstall(invEntry, verifier.getSourceAccess());
            OiisFileMap oFileMap = oComp.getFileMap();

            Enumeration e = oFileMap.getFileGroupNames();
            while (e.hasMoreElements()) {
                String sGroupName = (String) e.nextElement();
                OiisFileGroup fg = oFileMap.getFileGroup(sGroupName);
                System.out.println("Group Name : " + sGroupName);

                System.out.println("Platform list : \n" + fg.getPlatforms());
                System.out.println("Languages list : \n" + fg.getLanguages());

            }

        }
    }// printPlatformListInFileGroups

    private OiiiSourceAccess getSourceAccess() {
        return m_oiSourceAccess;

    }

    /**
     * Error listener of the dependency engine.
     */
    public void processError(String errmsg,
            Vector oDetails) {
        // This flag is set for any error the dependency engine reports, so a failed build leaves
        // the verifier in the error state.
        m_bError = true;

        String sMsg = OiizResourceBundle.getString("S_LOG_ALERT_ERROR");
        callBack(sMsg + errmsg);

        // A null message is still appended as text, and a stack trace is printed to show where it
        // came from.
        if (errmsg == null) {
            new Throwable().printStackTrace(System.err);
        }

    }

    /*
     * Warning listener of the dependency engine.
     */

    public int processWarning(String errmsg, Vector oDetails) {
        m_bWarning = true;
        String sMsg = OiizResourceBundle.getString("S_WARNING");
        callBack(sMsg + errmsg);
        return 0;
    }

    private void callBack(Exception exp) {

        String sError = OiizResourceBundle.getString("S_ERROR");
        m_bError = true;

        // The error flag is set even when there is no message. In that case only the stack trace
        // is printed and the callback gets nothing.
        if (exp.getMessage() != null) {
            callBack(sError + exp.getMessage());
        } else {
            exp.printStackTrace();
        }

    }

    private void callBack(String msg) {
        // Messages are dropped silently when no callback was supplied.
        if (m_callBack != null) {
            m_callBack.appendToMessage(msg);
        }
    }

    private static void debug(String msg) {
        if (s_debug) {
            System.err.println("OiizStageVerifier::" + msg);
        }
    }

}
