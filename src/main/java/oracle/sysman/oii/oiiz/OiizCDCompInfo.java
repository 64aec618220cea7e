package oracle.sysman.oii.oiiz;

import oracle.sysman.oii.oiii.OiiiStageCompInvEntry;

/**
 * A component that the disk layout moves, with the disk it was on before.
 */
public class OiizCDCompInfo
{
  private OiiiStageCompInvEntry m_invEntry;
  private int m_nOldDisk;

  public OiizCDCompInfo(OiiiStageCompInvEntry oEntry, int nOldDisk, int nDiskCount, long lFileSize)
  {
    // The entry is kept as given, so later changes to it show through getInvEntry.
    m_invEntry = oEntry;
    m_nOldDisk = nOldDisk;
  }

  public OiiiStageCompInvEntry getInvEntry()
  {
    return m_invEntry;
  }

  public int getOldDiskNumber()
  {
    return m_nOldDisk;
  }
}
