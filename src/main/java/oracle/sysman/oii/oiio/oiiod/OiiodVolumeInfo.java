package oracle.sysman.oii.oiio.oiiod;

/**
 * The space an install needs on one volume: in place, temporarily and after install. Two infos
 * are equal when they are for the same volume.
 */
public class OiiodVolumeInfo
{
  private String m_sVolume;
  private boolean m_bCFS = false;
  private long m_lRequired = 0;
  private long m_lTemp = 0;
  private long m_lPostInstall = 0;

  public OiiodVolumeInfo(String sVolume)
  {
    m_sVolume = sVolume;
  }

  public OiiodVolumeInfo(String sVolume, boolean bCFS)
  {
    m_sVolume = sVolume;
    m_bCFS = bCFS;
  }

  public String getVolumeName()
  {
    return m_sVolume;
  }

  /**
   * Returns whether the volume is on a cluster file system.
   */
  public boolean isCFS()
  {
    return m_bCFS;
  }

  public long getRequiredSpace()
  {
    return m_lRequired;
  }

  /**
   * Replaces the total outright; the add methods accumulate onto it.
   */
  public void setRequiredSpace(long lSpace)
  {
    m_lRequired = lSpace;
  }

  public void addRequiredSpace(long lSpace)
  {
    m_lRequired += lSpace;
  }

  public long getTempSpace()
  {
    return m_lTemp;
  }

  public void addTempSpace(long lSpace)
  {
    m_lTemp += lSpace;
  }

  public long getPostInstallSpace()
  {
    return m_lPostInstall;
  }

  public void addPostInstallSpace(long lSpace)
  {
    m_lPostInstall += lSpace;
  }

  public boolean equals(Object o)
  {
    // Only the volume name counts; the CFS flag and the space totals are ignored, so infos with
    // different totals for one volume are equal.
    return (o instanceof OiiodVolumeInfo) && m_sVolume.equals(((OiiodVolumeInfo) o).m_sVolume);
  }

  public int hashCode()
  {
    return m_sVolume.hashCode();
  }
}
