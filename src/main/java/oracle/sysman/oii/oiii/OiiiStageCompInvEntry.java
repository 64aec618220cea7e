package oracle.sysman.oii.oiii;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import oracle.sysman.oii.oiis.OiisCompJarLoader;
import oracle.sysman.oii.oiis.OiisCompProperties;
import oracle.sysman.oii.oiis.OiisDepInfo;
import oracle.sysman.oii.oiis.OiisFileSizeInfo;
import oracle.sysman.oii.oiis.OiisLangIndexMapping;
import oracle.sysman.oii.oiis.OiisPatchSetContents;
import oracle.sysman.oii.oiis.OiisSize;
import oracle.sysman.oii.oiix.OiixPathOps;

/**
 * Entry of a staged component (stage/products.xml): where its definition and data files are in
 * the stage, on which disk, which installer versions it was staged for, its sizes per platform
 * and install type, and how its files are archived.
 */
public class OiiiStageCompInvEntry extends OiiiCompInvEntry
{
  static final long serialVersionUID = 1L;

  private String m_sInstallDefnLoc;
  /**
   * Disk 1 unless set.
   */
  private int m_nDiskNumber = 1;
  private OiiiVersion m_stageVersion;
  private OiiiVersion[] m_aInstVersions;
  private boolean m_bMerged;
  private OiiiVersion m_mergedVersion;
  /**
   * True unless set.
   */
  private boolean m_bDefaultify = true;
  private String m_sDepModeName;
  private OiisSize m_size;
  private OiisLangIndexMapping m_langIndexMapping;
  private OiisPatchSetContents m_psetContents;
  private OiiiStageArchiveInfo m_archiveInfo;
  /**
   * Transient, so a deserialized entry has no stage root until setStageRoot, and reads from its
   * jar give null until then.
   */
  private transient String m_sStageRoot;

  /**
   * @param id the component id
   * @param sName the display name
   * @param sLocation location of the component in the stage, relative to the stage directory
   */
  public OiiiStageCompInvEntry(OiiiCompInstallID id, String sName, String sLocation)
  {
    super(id, sName, sLocation);
  }

  /** Directory of the stage (the one holding products.xml) this entry was read from. */
  public String getStageRoot()
  {
    return m_sStageRoot;
  }

  public void setStageRoot(String s)
  {
    m_sStageRoot = s;
  }

  /** The component's properties: those set, else (read once) those of its jar in the stage. */
  public OiisCompProperties getCompProperties()
  {
    // A null result is not kept, so the jar is read again on later calls.
    if (m_compProperties == null)
      m_compProperties = (OiisCompProperties) loadFromJar(OiisCompJarLoader.PROPERTIES_ENTRY);
    return m_compProperties;
  }

  /** The component's dependency info: that set, else (read once) that of its jar in the stage. */
  public OiisDepInfo getDepInfo()
  {
    if (m_depInfo == null)
      m_depInfo = (OiisDepInfo) loadFromJar(OiisCompJarLoader.DEP_INFO_ENTRY);
    return m_depInfo;
  }

  /** @return the object serialized under the entry of the component's jar in the stage, or null */
  private Object loadFromJar(String sEntry)
  {
    // Without a stage root or a jar name the result is null rather than an error.
    if (m_sStageRoot == null || getJarName() == null)
      return null;
    try
    {
      return jarLoader().loadSerialized(sEntry);
    }
    catch (IOException e)
    {
      // Read errors count as absent data.
      return null;
    }
  }

  private OiisCompJarLoader jarLoader()
  {
    // The jar path is stage root, then install definition location, then jar name; each call makes
    // a new loader.
    return new OiisCompJarLoader(null, OiixPathOps.concatPath(OiixPathOps.concatPath(m_sStageRoot, getInstallDefnLoc()), getJarName()));
  }

  /**
   * The sizes of the component's files: those set, else (worked out once) those of the file
   * entries of the groups in its jar's file map, with the sizes of the groups' archives.
   */
  public OiisFileSizeInfo getFileSizeInfoEx()
  {
    // Needs the stage root and the component's properties; otherwise null is returned and nothing
    // is kept.
    if (m_fileSizeInfo == null && m_sStageRoot != null && getCompProperties() != null)
    {
      try
      {
        // Archive sizes are looked up under this entry's group files location, which depends on
        // its disk.
        m_fileSizeInfo = new OiisFileSizeInfo(jarLoader().loadFileMap(getCompProperties().getCompJarInfo()),
            getCompInstallID().getPlatforms(), OiixPathOps.concatPath(m_sStageRoot, getGroupFilesLoc()));
      }
      catch (IOException e)
      {
      }
    }
    // After a failed read the sizes stay unset, so a later call tries again.
    return m_fileSizeInfo;
  }

  /** Directory of the install definition jar, relative to the stage directory ("" for the stage directory itself). */
  public String getInstallDefnLoc()
  {
    return (m_sInstallDefnLoc != null) ? m_sInstallDefnLoc : "";
  }

  public void setInstallDefnLoc(String s)
  {
    m_sInstallDefnLoc = s;
  }

  /** Directory of the component's file group jars, relative to the stage (ends with a separator). */
  public String getGroupFilesLoc()
  {
    // A trailing '/' is added when missing, so file names can be appended directly.
    String s = OiiiTargetAreaControl.genDataFilesLocation(m_sLocation, m_nDiskNumber);
    return s.endsWith("/") ? s : s + "/";
  }

  public int getDiskNumber()
  {
    return m_nDiskNumber;
  }

  public void setDiskNumber(int n)
  {
    m_nDiskNumber = n;
  }

  /** Version of the installer that staged the component, or null. */
  public OiiiVersion getStageVersion()
  {
    return m_stageVersion;
  }

  public void setStageVersion(OiiiVersion v)
  {
    m_stageVersion = v;
  }

  /** Installer versions the component was staged for, or null. */
  public OiiiVersion[] getInstVersionsArray()
  {
    return m_aInstVersions;
  }

  public void setInstVersionsArray(OiiiVersion[] a)
  {
    m_aInstVersions = a;
  }

  private OiiiVersion effectiveStageVersion()
  {
    // A recorded stage version wins; otherwise the earliest staged installer version stands in, so
    // {10.2, 11.1} gives 10.2.
    if (m_stageVersion != null || m_aInstVersions == null)
      return m_stageVersion;
    OiiiVersion min = null;
    for (int i = 0; i < m_aInstVersions.length; i++)
    {
      if (min == null || m_aInstVersions[i].earlierThan(min))
        min = m_aInstVersions[i];
    }
    return min;
  }

  /** True if the component was staged by an installer later than sVersion. */
  public boolean isStageVersionPostX(String sVersion)
  {
    OiiiVersion v = effectiveStageVersion();
    // With no known version this and isStageVersionPreX both give false, as they do for an equal
    // version.
    return v != null && v.laterThan(new OiiiVersion(sVersion));
  }

  /** True if the component was staged by an installer earlier than sVersion. */
  public boolean isStageVersionPreX(String sVersion)
  {
    OiiiVersion v = effectiveStageVersion();
    return v != null && v.earlierThan(new OiiiVersion(sVersion));
  }

  /**
   * The installer version the component needs: the latest of its staged installer versions that
   * running can handle, else the earliest one; without staged versions, the recorded installer
   * version (or running itself).
   */
  public OiiiVersion getInstallerVersion(int nPlatform, OiiiVersion running)
  {
    if (m_aInstVersions == null || m_aInstVersions.length == 0)
      return (m_installerVersion != null) ? m_installerVersion : running;
    OiiiVersion best = null;
    OiiiVersion min = null;
    for (int i = 0; i < m_aInstVersions.length; i++)
    {
      OiiiVersion v = m_aInstVersions[i];
      if (min == null || v.earlierThan(min))
        min = v;
      // A version equal to running counts as handled: staged {10.1, 10.2, 11.1} with running 10.2
      // gives 10.2, with running 9.2 the earliest, 10.1.
      if (!v.laterThan(running) && (best == null || v.laterThan(best)))
        best = v;
    }
    return (best != null) ? best : min;
  }

  public boolean isMerged()
  {
    return m_bMerged;
  }

  public void setMerged(boolean b)
  {
    m_bMerged = b;
  }

  /** Version of the component this one was merged over. */
  public OiiiVersion getMergedVersion()
  {
    return m_mergedVersion;
  }

  public void setMergedVersion(OiiiVersion v)
  {
    m_mergedVersion = v;
  }

  /** True if the component's files can be laid down by the default (fast) copy. */
  public boolean canDefaultify()
  {
    return m_bDefaultify;
  }

  public void setDefaultify(boolean b)
  {
    m_bDefaultify = b;
  }

  /** Install type (dependency mode) chosen for the component in this session. */
  public String getDepModeName()
  {
    return m_sDepModeName;
  }

  public void setDepModeName(String s)
  {
    m_sDepModeName = s;
  }

  public OiisSize getSizeInfo()
  {
    // Created on first use, so callers always get a size object.
    if (m_size == null)
      m_size = new OiisSize();
    return m_size;
  }

  public void setSizeInfo(OiisSize size)
  {
    m_size = size;
  }

  /** Clears the sizes recorded for the component. */
  public void resetSize()
  {
    // Leaves an empty size object, not null.
    m_size = new OiisSize();
  }

  /** Adds per-language sizes of a dependent component to the sizes of a platform and install type. */
  public void updateSize(Integer nPlat, String sModeId, long[] lSizes)
  {
    getSizeInfo().updateSize(nPlat, sModeId, lSizes);
  }

  /** Keeps the larger of the recorded and the given largest jar size. */
  public void updateLargestJarSize(Integer nPlat, String sModeId, long lSize)
  {
    getSizeInfo().updateLargestJarSize(nPlat, sModeId, lSize);
  }

  public void setSize(Integer nPlat, String sModeId, Long lSize)
  {
    getSizeInfo().setSize(nPlat, sModeId, lSize);
  }

  /** The component's language sets: those set, else those of its file sizes. */
  public OiisLangIndexMapping getLangIndexMapping()
  {
    // Taken from the file sizes only when not set; a null from them is not kept.
    if (m_langIndexMapping == null && getFileSizeInfoEx() != null)
      m_langIndexMapping = getFileSizeInfoEx().getLangIndexMapping();
    return m_langIndexMapping;
  }

  public void setLangIndexMapping(OiisLangIndexMapping m)
  {
    m_langIndexMapping = m;
  }

  /** Contents of a staged patch set, or null. */
  public OiisPatchSetContents getPatchSetContents()
  {
    return m_psetContents;
  }

  public void setPatchSetContents(OiisPatchSetContents c)
  {
    m_psetContents = c;
  }

  public OiiiStageArchiveInfo getStageArchiveInfo()
  {
    return m_archiveInfo;
  }

  public void setStageArchiveInfo(OiiiStageArchiveInfo info)
  {
    m_archiveInfo = info;
  }

  /**
   * The component's translated strings: the CompRes resources under its location in the stage
   * (loose properties or resources/CompRes.jar), or null when there are none.
   */
  public ResourceBundle getResourceBundle(Locale locale)
  {
    if (m_sStageRoot == null || m_sLocation == null)
      return null;
    // Resources sit at stage root, then the component's location, then "resources".
    String sRes = OiixPathOps.concatPath(OiixPathOps.concatPath(m_sStageRoot, m_sLocation), "resources");
    try
    {
      URL[] urls = { new File(sRes).toURI().toURL(), new File(sRes, "CompRes.jar").toURI().toURL() };
      // With a null parent loader, CompRes is searched only in that folder and its CompRes.jar,
      // not on the application class path.
      return ResourceBundle.getBundle("CompRes", locale, new URLClassLoader(urls, null));
    }
    catch (MissingResourceException | java.net.MalformedURLException e)
    {
      // A missing bundle gives null rather than an exception.
      return null;
    }
  }
}
