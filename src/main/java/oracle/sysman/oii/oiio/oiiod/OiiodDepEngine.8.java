package oracle.sysman.oii.oiio.oiiod;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;
import oracle.sysman.oii.oiic.OiicInstallSession;
import oracle.sysman.oii.oiic.OiicInstallTimeSession;
import oracle.sysman.oii.oiic.OiicSessionContext;
import oracle.sysman.oii.oiii.OiiiCompInstallID;
import oracle.sysman.oii.oiii.OiiiInstallCompInvEntry;
import oracle.sysman.oii.oiii.OiiiInstallInventory;
import oracle.sysman.oii.oiii.OiiiStageCompInvEntry;
import oracle.sysman.oii.oiii.OiiiStageInventory;
import oracle.sysman.oii.oiio.oiiof.OiiofFileLoaderFactory;
import oracle.sysman.oii.oiio.oiiol.OiiolTextLogger;
import oracle.sysman.oii.oiip.oiipg.OiipgCFSDriveCheck;
import oracle.sysman.oii.oiip.oiipg.OiipgDetectCluster;
import oracle.sysman.oii.oiip.oiipg.OiipgFileSystem;
import oracle.sysman.oii.oiis.OiisCompContext;
import oracle.sysman.oii.oiis.OiisCompInstallation;
import oracle.sysman.oii.oiis.OiisFileSizeInfo;
import oracle.sysman.oii.oiis.OiisVariable;
import oracle.sysman.oii.oiix.OiixLanguage;
import oracle.sysman.oii.oiix.OiixOraparam;
import oracle.sysman.oii.oiix.OiixPlatform;
import oracle.sysman.oii.oiix.OiixVectorOps;

/**
 * Interface to the Dependency Engine.
 */
public class OiiodDepEngine
{
  protected OiicInstallTimeSession m_instTimeSession;
  private OiicInstallSession m_instSession;
  protected Vector/*<OiiiCompInstallID>*/ m_deinstallCompIds;
  private OiiiInstallInventory m_installInv;
  protected OiiiStageInventory m_stageInv;
  /**
   * Read once when the class loads and shared by all instances.
   */
  private static int m_nCurPlatform = OiixPlatform.getCurrentPlatform();
  /**
   * -1 means no computation has run yet.
   */
  private long m_totalReqBytes = -1L;
  private List/*<OiiodVolumeInfo>*/ m_oVolumeSpaceInfo;
  /**
   * Computes the required space for all components to install and their
   * libraries, less the space freed by the components being deinstalled.
   * @return List A list of <code>OiiodVolumeInfo</code> objects
   */

  private List computeRequiredSpace()
  {

    // Each call starts from zero and replaces the volume list, so results never carry over from an
    // earlier call.
    m_totalReqBytes = 0;

    Vector/*<String>*/ vPlat = OiixPlatform.getCurrentPlatformVector();
    OiicSessionContext oSessContext = m_instSession.getSessionContext();
    OiisVariable oLangs = oSessContext.getVariable("SELECTED_LANGUAGES");
    String[] strLangsList = (String[]) (String[]) oLangs.getValue();
    Vector/*<String>*/ sLangs = OiixLanguage.getLangsVector(strLangsList);

    Vector/*<OiiiCompInstallID>*/ v = getCompsToInstall();

    m_oVolumeSpaceInfo = new ArrayList();

    OiipgFileSystem system = new OiipgFileSystem();
    String sOracleHome = (String) oSessContext.getVariable("ORACLE_HOME")
                               .getValue();
    String sOracleHomeDrive = system.getVolumeName(sOracleHome);

    String sInvLocation = (String) oSessContext.getVariable("INVENTORY_LOCATION")
                                .getValue();
    String sCentralInvDrive = system.getVolumeName(sInvLocation);

    String sAppltopLocation = null;
    String sAppltopDrive = null;
    long lLargestFileGroupJar = 0;

    long lLibSizes = m_instSession.getLibsSpaceRequired();
    final boolean bNetworkMode = OiiofFileLoaderFactory.isNetworkSource("");
    if (OiixOraparam.isApplTopStage()) {
      sAppltopLocation = (String) oSessContext.getVariable("APPLTOP").getValue();
      sAppltopDrive = system.getVolumeName(sAppltopLocation);
    }
    String sTempDir = OiipgFileSystem.getTempLoc();
    String sTempVol = system.getVolumeName(sTempDir);
    boolean bLog = OiiolTextLogger.getLogLevel() >= OiiolTextLogger.LOG_DETAILED;
    if (bLog) {
      OiiolTextLogger.appendText("ComputeDiskInfo Temp Dir :" + sTempDir);
      OiiolTextLogger.appendText("ComputeDiskInfo Temp Vol :" + sTempVol);
    }

    int nSize = v.size();
    long lLibSpaceNOH = 0;
    long lLibSpaceOH = 0;
    long lLibSpaceAppltop = 0;
    for (int i = 0; i < nSize; ++i) {
      OiiiCompInstallID id = (OiiiCompInstallID) v.elementAt(i);
      OiiodDepNode oNode = null;
      // Only types 1 and 2 resolve a node; any other type is skipped.
      if (id.getCompType() == 1) {
        oNode = getDepNode(id);
      } else if (id.getCompType() == 2) {
        oNode = getDepPatchNode(id);
      }
      if (oNode == null)
        continue;
      OiiiStageCompInvEntry oEntry = oNode.getStageInvEntry();
      if (oEntry == null) {
        continue;
      }
      // Library space is charged at most once per kind, not per component. Home and non-home kinds
      // exclude each other, while the appltop charge can apply alongside either.
      if (id.isNOHComp()) {
        if (lLibSpaceNOH == 0) {
          lLibSpaceNOH = lLibSizes;
        }
      } else if (id.isOracleHomeComp()) {
        if (lLibSpaceOH == 0) {
          lLibSpaceOH = lLibSizes;
        }
      }

      if (id.isAppltopComponent()) {
        if (lLibSpaceAppltop == 0) {
          lLibSpaceAppltop = lLibSizes;
        }
      }

      if (bLog) {
        OiiolTextLogger.appendText("ComputeDiskInfo Computing for :" + id);
      }
      long nFileSize = 0;
      OiisFileSizeInfo oSize = oEntry.getFileSizeInfoEx();
      // Components without extended size info add to the total only and reach no volume entry, so
      // their bytes never appear in the per-volume figures.
      if (oSize == null) {
        OiisCompInstallation oInstall = m_instSession.getCompInstall(id);
        if (oInstall != null) {
          nFileSize = oInstall.getSize(sLangs);
          m_totalReqBytes += nFileSize;

          if (bLog) {
            OiiolTextLogger.appendText("ComputeDiskInfo FILESIZES for Comp #" +
              id.getName() + "#" + "Size" + "#" +
              Long.toString(nFileSize));
          }
        }
        // No per-destination size info for this component
        continue;
      }
      // Keys come only from the required-size table. A destination found only in the temp or
      // non-install table is never visited.
      Hashtable htSizes = oSize.getSizesTable(sLangs, vPlat, oSessContext, 1);
      Enumeration e = htSizes.keys();
      Hashtable htTempSizes = oSize.getSizesTable(sLangs, vPlat, oSessContext, 2);
      Hashtable htNonInstallSizes = oSize.getSizesTable(sLangs, vPlat,
          oSessContext, 4);

      while (e.hasMoreElements()) {
        String sKey = (String) e.nextElement();
        long lRequiredSize = 0;
        long lTempSize = 0;
        long lNonInstallSize = 0;
        Long lSize = null;
        lSize = (Long) htSizes.get(sKey);
        if (lSize != null) {
          lRequiredSize = lSize.longValue();
        }
        lSize = (Long) htTempSizes.get(sKey);
        if (lSize != null) {
          lTempSize = lSize.longValue();
        }

        lSize = (Long) htNonInstallSizes.get(sKey);
        if (lSize != null) {
          lNonInstallSize = lSize.longValue();
        }

        String sVol = system.getVolumeName(sKey);

        // An empty key is left out of the volume list, but its sizes are still added to the total
        // below.
        if ((sKey == null) || (sKey.length() == 0)) {
          OiiolTextLogger.appendText("ComputeDiskInfo Key is NULL, discarding");
        } else {
          updateVolumeSizes(sKey, sVol, m_oVolumeSpaceInfo, lRequiredSize,
              lTempSize, lNonInstallSize);
        }

        // The total counts required and non-install bytes but never temp bytes.
        m_totalReqBytes += lRequiredSize;
        m_totalReqBytes += lNonInstallSize;

        if (bLog) {
          OiiolTextLogger.appendText("ComputeDiskInfo VolumeName for key:" +
            sKey + " :" + sVol);
          OiiolTextLogger.appendText("ComputeDiskInfo SIZE/VOL #" + sVol + "#" +
            "Comp " + id.getName() + "#" + "RequiredSize " +
            "#" + Long.toString(lRequiredSize) + "#" + "NonInstallSize" +
            "#" + Long.toString(lNonInstallSize));
        }
      }
      long lLargestFGJarTemp = oSize.getLargestFileGroupJar(m_nCurPlatform);
      // The largest jar is tracked only for a network source; otherwise it stays 0 and the temp
      // need is libraries alone.
      if (bNetworkMode && lLargestFileGroupJar < lLargestFGJarTemp) {
        lLargestFileGroupJar = lLargestFGJarTemp;
      }

    }
    // Temp need is the largest file group jar plus half the library size; for example a 40 MB jar
    // and 30 MB of libraries put 55 MB on the temp volume. The temp volume gets an entry even when
    // both terms are 0.
    long lTempTotal = lLargestFileGroupJar + (lLibSizes / 2);
    m_instSession.setLargestFileGroupJarSize(lLargestFileGroupJar);
    updateVolumeSizes(sTempDir, sTempVol, m_oVolumeSpaceInfo, 0, lTempTotal, 0);

    if (lLibSpaceNOH != 0) {
      updateVolumeSizes(sInvLocation, sCentralInvDrive, m_oVolumeSpaceInfo,
          lLibSpaceNOH, 0, 0);
    }

    if (lLibSpaceOH != 0) {
      updateVolumeSizes(sOracleHome, sOracleHomeDrive, m_oVolumeSpaceInfo,
          lLibSpaceOH, 0, 0);

      if (bLog) {
        OiiolTextLogger.appendText("ComputeDiskInfo AddingLibSize #" +
          lLibSpaceOH);
      }
    }

    if (lLibSpaceAppltop != 0) {
      if (sAppltopDrive != null) {
        updateVolumeSizes(sAppltopLocation, sAppltopDrive, m_oVolumeSpaceInfo,
            lLibSpaceAppltop, 0, 0);
      } else {
        // If the appltop drive is unknown, appltop library space is reported on stderr and not
        // counted on any volume.
        System.err.println("Appltop install without setting appltop home");
      }
    }

    // Freed space is matched by volume name and only reduces required space. Temp and post-install
    // space stay unchanged, and volumes that are only in the freed table are ignored.
    Hashtable htVolumesToCorrect = getSpaceFreedUpByDeinstall(sLangs, vPlat);

    int nTotalVolumes = m_oVolumeSpaceInfo.size();
    for (int i = 0; i < nTotalVolumes; ++i) {
      OiiodVolumeInfo oVolInfo = (OiiodVolumeInfo) m_oVolumeSpaceInfo.get(i);
      String sVol = oVolInfo.getVolumeName();
      Long olSizeCorrection = (Long) htVolumesToCorrect.get(sVol);
      if (olSizeCorrection != null) {
        long lOriginalSize = oVolInfo.getRequiredSpace();
        long lCorrectedSize = lOriginalSize - olSizeCorrection.longValue();
        // Clamped so freeing more than is needed gives 0, not a negative figure; for example 100
        // required and 150 freed gives 0.
        if (lCorrectedSize < 0) {
          lCorrectedSize = 0;
        }
        oVolInfo.setRequiredSpace(lCorrectedSize);
      }
    }

    return m_oVolumeSpaceInfo;
  } // computeRequiredSpace

  /**
   * Returns the list of volumes with their required space for a language
   * add-on install, computing it on the first call.
   *
   * @param vCompsToInstall list of <code>OiiiInstallCompInvEntry</code>
   * items needing to be installed
   * @return List
   */
  public List getLangAddonRequiredSpace(Vector vCompsToInstall)
  {
    // The list is built once and cached. Later calls return it even for a different
    // vCompsToInstall, and a list already built by computeRequiredSpace is returned as is.
    if (m_oVolumeSpaceInfo == null) {
      computeLangAddonRequiredSpace(vCompsToInstall);
    }
    return m_oVolumeSpaceInfo;
  } // getLangAddonRequiredSpace

  /**
    * <p>Populates and returns a list of volumes with their required space
    * for the components and languages requested by a language add-on
    * install operation.
    * </p>
    *<p>
    * It does not take into account the disk space liberated
    * by components that are being deinstalled in the current session.
    *</p>
    * @param vCompsToInstall <code>Vector</code> of
    * <code>OiiiInstallCompInvEntry</code> items to install
    * @return List
    */
  private List computeLangAddonRequiredSpace(Vector vCompsToInstall)
  {

    m_totalReqBytes = 0;

    Vector/*<String>*/ vPlat = OiixPlatform.getCurrentPlatformVector();
    // The cast throws ClassCastException if the time session is not an OiicInstallSession.
    if (m_instSession == null) {
      m_instSession = (OiicInstallSession) m_instTimeSession;
    }
    OiicSessionContext oSessContext = m_instSession.getSessionContext();
    Vector sLangs = null;

    OiisVariable oLangs = oSessContext.getVariable("SELECTED_LANGUAGES");
    String[] strLangsList = (String[]) (String[]) oLangs.getValue();
    sLangs = OiixLanguage.getLangsVector(strLangsList);

    OiisVariable oNodes = oSessContext.getVariable("CLUSTER_NODES");
    String[] asNodes = (String[]) (String[]) oNodes.getValue();
    String sLocalNode = null;
    if ((asNodes != null) && (asNodes.length > 1)) {

      OiipgDetectCluster dg = OiipgDetectCluster.getDetectCluster();
      sLocalNode = dg.getLocalNodeName();

    }

    m_oVolumeSpaceInfo = new ArrayList();

    OiipgFileSystem system = new OiipgFileSystem();
    String sOracleHome = (String) oSessContext.getVariable("ORACLE_HOME")
                               .getValue();
    String sOracleHomeDrive = system.getVolumeName(sOracleHome);

    String sInvLocation = (String) oSessContext.getVariable("INVENTORY_LOCATION")
                                .getValue();
    String sCentralInvDrive = system.getVolumeName(sInvLocation);

    String sAppltopDrive = null;
    long lLargestFileGroupJar = 0;
    final long lLibSizes = m_instSession.getLibsSpaceRequired();
    final boolean bNetworkMode = OiiofFileLoaderFactory.isNetworkSource("");
    if (OiixOraparam.isApplTopStage()) {
      String sAppltopLocation = (String) oSessContext.getVariable("APPLTOP")
                                   .getValue();
      sAppltopDrive = system.getVolumeName(sAppltopLocation);
    }
    String sTempDir = OiipgFileSystem.getTempLoc();
    String sTempVol = system.getVolumeName(sTempDir);
    final int nSize = vCompsToInstall.size();
    long lLibSpaceNOH = 0;
    long lLibSpaceOH = 0;
    long lLibSpaceAppltop = 0;
    for (int i = 0; i < nSize; ++i) {
      OiiiInstallCompInvEntry oInsEntry =
          (OiiiInstallCompInvEntry) vCompsToInstall.elementAt(i);
      OiiiCompInstallID id = oInsEntry.getCompInstallID();
      final OiiiStageCompInvEntry oEntry =
          (OiiiStageCompInvEntry) m_stageInv.getCompInvEntry(id);
      if (oEntry == null) {
        continue;
      }
      // Setting the appropriate library size flags for computing
      if (id.isNOHComp()) {
        if (lLibSpaceNOH == 0) {
          lLibSpaceNOH = lLibSizes;
        }
      } else if (id.isOracleHomeComp()) {
        if (lLibSpaceOH == 0) {
          lLibSpaceOH = lLibSizes;
        }
      }

      if (id.isAppltopComponent()) {
        if (lLibSpaceAppltop == 0) {
          lLibSpaceAppltop = lLibSizes;
        }
      }

      long nFileSize = 0;
      OiisFileSizeInfo oSize = oEntry.getFileSizeInfoEx();
      if (oSize == null) {
        OiisCompInstallation oInstall = m_instSession.getCompInstall(id);
        if (oInstall != null) {
          nFileSize = oInstall.getSize(sLangs);
          m_totalReqBytes += nFileSize;
        }
        // No per-destination size info for this component
        continue;
      }

      // Size tables keyed by destination
      Hashtable htSizes = null;
      Hashtable htTempSizes = null;
      Hashtable htNonInstallSizes = null;

      // Sizes for the languages being installed and upgraded
      Vector uLangs = oInsEntry.getUpgradeLangs();
      Vector iLangs = oInsEntry.getLanguages();

      // Sizes use the entry's own install and upgrade languages; SELECTED_LANGUAGES is used only
      // for the fallback size above.
      htSizes = oSize.getSizesTable(iLangs, uLangs, vPlat, oSessContext, 1);
      htTempSizes = oSize.getSizesTable(iLangs, uLangs, vPlat, oSessContext, 2);
      htNonInstallSizes = oSize.getSizesTable(iLangs, uLangs, vPlat,
          oSessContext, 4);

      if (OiiolTextLogger.getLogLevel() >= OiiolTextLogger.LOG_DETAILED) {
        OiiolTextLogger.appendText(
          "In getLangAddonRequiredSpace() of OiiodDepEngine:\n" +
          "For component " + oInsEntry.getFullDisplayName() + " : " +
          "\nhtSizes = " + htSizes + "\n" + "htTempSizes =" + htTempSizes +
          "\n" + " htNonInstallSizes =" + htNonInstallSizes,
          OiiolTextLogger.LOG_DETAILED);
      }

      Enumeration e = htSizes.keys();
      while (e.hasMoreElements()) {

        String sKey = (String) e.nextElement();
        long lRequiredSize = 0;
        long lTempSize = 0;
        long lNonInstallSize = 0;
        Long lSize = null;
        lSize = (Long) htSizes.get(sKey);
        if (lSize != null) {
          lRequiredSize = lSize.longValue();
        }
        lSize = (Long) htTempSizes.get(sKey);
        if (lSize != null) {
          lTempSize = lSize.longValue();
        }
        lSize = (Long) htNonInstallSizes.get(sKey);
        if (lSize != null) {
          lNonInstallSize = lSize.longValue();
        }
        String sVol = system.getVolumeName(sKey);

        updateVolumeSizes(sKey, sVol, m_oVolumeSpaceInfo, lRequiredSize,
            lTempSize, lNonInstallSize);
        m_totalReqBytes += lRequiredSize;
        m_totalReqBytes += lNonInstallSize;
      }

      long lLargestFGJarTemp = oSize.getLargestFileGroupJar(m_nCurPlatform);
      if (bNetworkMode && lLargestFileGroupJar < lLargestFGJarTemp) {
        lLargestFileGroupJar = lLargestFGJarTemp;
      }

    }

    final long lTempTotal = lLargestFileGroupJar + (lLibSizes / 2);
    m_instSession.setLargestFileGroupJarSize(lLargestFileGroupJar);
    updateVolumeSizes(sTempDir, sTempVol, m_oVolumeSpaceInfo, 0, lTempTotal,
        0);

    return m_oVolumeSpaceInfo;
  } // computeLangAddonRequiredSpace

  /**
   * Adds the given space requirements to the entry for a volume, creating
   * the entry if it is not in the list yet.
   * @param sPath - Destination directory, used for the cluster file system check
   * @param sDrive - Volume of the destination
   * @param oVolumeInfo - List of <code>OiiodVolumeInfo</code> objects
   * @param lValue - Required space
   * @param lTempValue - Temporary space
   * @param lNIValue - Post install space
   */
  private void updateVolumeSizes(String sPath, String sDrive, List oVolumeInfo,
      long lValue, long lTempValue, long lNIValue)
  {
    // A probe carrying only the volume name, used to find an existing entry.
    OiiodVolumeInfo vi = new OiiodVolumeInfo(sDrive);
    final int nIndex = OiixVectorOps.vectIndexOf(oVolumeInfo, vi);
    OiiodVolumeInfo oVolInfo = null;
    boolean bCFS = false;
    // The cluster file system check runs only when a volume is first added, using that caller's
    // path; later paths on the same volume reuse the flag. IGNORECLUSTER set to true, in any case,
    // leaves the flag false.
    if (nIndex == -1) {
      final String val = OiixOraparam.getOraparamProfileString("IGNORECLUSTER",
          "false");
      if (!val.equalsIgnoreCase("true")) {
        final OiipgCFSDriveCheck cfsDriveCheck = OiipgCFSDriveCheck.getCFSDriveChecker();
        bCFS = cfsDriveCheck.isDriveOnCFS(sPath);
      }
      oVolInfo = new OiiodVolumeInfo(sDrive, bCFS);
      oVolumeInfo.add(oVolInfo);
    } else {
      oVolInfo = (OiiodVolumeInfo) oVolumeInfo.get(nIndex);
    }
    oVolInfo.addRequiredSpace(lValue);
    oVolInfo.addTempSpace(lTempValue);
    oVolInfo.addPostInstallSpace(lNIValue);

  } // updateVolumeSizes

  /**
   * Sums, per volume, the destination sizes of the components being deinstalled. Components
   * missing from the inventory, lacking size info, or whose context cannot be built are skipped;
   * an empty deinstall list gives an empty table.
   */
  private Hashtable getSpaceFreedUpByDeinstall(Vector/*<String>*/ vLangs,
      Vector/*<String>*/ vPlats)
  {
    Hashtable/*<String,Long>*/
    htDestinationSizes = new Hashtable();
    OiiiInstallCompInvEntry oInstCompInvEntry = null;
    OiipgFileSystem system = new OiipgFileSystem();
    int iCompsInDeinstall = m_deinstallCompIds.size();
    for (int i = 0; i < iCompsInDeinstall; i++) {
      boolean bFound = false;
      oInstCompInvEntry = null;
      OiiiCompInstallID oId = (OiiiCompInstallID) m_deinstallCompIds.elementAt(i);
      // The same home index locates the inventory entry and builds its context.
      int ohIndex = m_instSession.getHomeIndex(oId);
      oInstCompInvEntry = m_installInv.getInstallCompInvEntry(oId, ohIndex);
      if (oInstCompInvEntry != null) {
        OiisFileSizeInfo oSize = oInstCompInvEntry.getFileSizeInfoEx();
        if (oSize != null) {
          OiisCompContext oCompContext = null;
          try {
            oCompContext = OiisCompContext.createContextFromInstallInv(oInstCompInvEntry,
                ohIndex);
          } catch (Exception ex) {
          }
          if (oCompContext != null) {
            // The context must be set before the table is read so destinations resolve for this
            // component and home.
            oSize.setCompContext(oCompContext);
            Hashtable htDestinationSizesTemp = oSize.getDestinationSizesTable(vLangs,
                vPlats);
            Enumeration e = htDestinationSizesTemp.keys();
            while (e.hasMoreElements()) {
              String sDest = (String) e.nextElement();
              String sDestVolume = system.getVolumeName(sDest);
              long lVolSize = ((Long) (htDestinationSizesTemp.get(sDest))).longValue();
              // Built only to take the volume name, so several directories on one volume add up
              // under one key.
              OiiodVolumeInfo oVolInfo = new OiiodVolumeInfo(sDestVolume);
              OiisFileSizeInfo.updateSizesTable(oVolInfo.getVolumeName(), lVolSize,
                  htDestinationSizes);
            } // For each destination directories
          } // oCompContext != null
        } // oSize != null
      } // oInstCompInvEntry != null
    } // For each vector of deinstalled comps
    return htDestinationSizes;
  }

  /**
   * Returns -1 before either compute method runs. The value excludes temp space and library space.
   */
  public long getTotalRequiredSpace()
  {
    return m_totalReqBytes;
  }
}
