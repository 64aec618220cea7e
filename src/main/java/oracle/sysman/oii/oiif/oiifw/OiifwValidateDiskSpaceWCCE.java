/*
 * Checks before installation that each volume reported by the dependency engine has room for its
 * required plus temporary space, and logs each volume's figures. Shortfalls are gathered into one
 * message. A silent session ends with that message; otherwise it is shown and 1 is returned. Going
 * back returns 1 at once. The system property oracle.installer.skipDiskSpaceCheck set to true
 * skips the check and returns 0.
 */
package oracle.sysman.oii.oiif.oiifw;

import java.util.List;

import oracle.sysman.oii.oiic.OiicPullSession;
import oracle.sysman.oii.oiif.oiifb.OiifbEndIterateException;
import oracle.sysman.oii.oiif.oiifb.OiifbWizOperation;
import oracle.sysman.oii.oiif.oiifm.OiifmAlert;
import oracle.sysman.oii.oiio.oiiod.OiiodVolumeInfo;
import oracle.sysman.oii.oiio.oiiol.OiiolTextLogger;
import oracle.sysman.oii.oiip.oiipg.OiipgFileSystem;
import oracle.sysman.oii.oiis.OiisVariableOwner;
import oracle.sysman.oii.oiix.OiixPathOps;

/**
 * Checks, before anything is installed, that every volume the installation writes to has the
 * space the dependency engine computed for it. A shortfall goes back to the summary, or ends a
 * silent session.
 */
public class OiifwValidateDiskSpaceWCCE implements OiifbWizOperation
{
  private OiisVariableOwner m_vo;

  public OiifwValidateDiskSpaceWCCE(OiisVariableOwner vo)
  {
    m_vo = vo;
  }

  public void initialize() throws OiifbEndIterateException
  {
  }

  public int doOperation(boolean bBack) throws OiifbEndIterateException
  {
    if (bBack || Boolean.getBoolean("oracle.installer.skipDiskSpaceCheck"))
      return bBack ? 1 : 0;
    OiicPullSession session = m_vo.getSession();
    List vVolumes = session.getDepEngine().getRequiredSpace(true);
    OiipgFileSystem fs = new OiipgFileSystem();
    StringBuffer sbErr = new StringBuffer();
    for (int i = 0; vVolumes != null && i < vVolumes.size(); i++)
    {
      OiiodVolumeInfo vol = (OiiodVolumeInfo)vVolumes.get(i);
      long lRequired = vol.getRequiredSpace() + vol.getTempSpace();
      long lFree = fs.getVolumeFreeSpace(vol.getVolumeName());
      OiiolTextLogger.appendText("Volume " + vol.getVolumeName() + ": required " + lRequired
                                 + " bytes, available " + lFree + " bytes");
      // A negative free-space figure is not counted as a shortfall. For example, 500 MB required
      // against 300 MB free adds a line asking for 200 MB more.
      if (lFree >= 0 && lFree < lRequired)
        sbErr.append("Volume " + vol.getVolumeName() + " needs "
                     + OiixPathOps.getDiskSpaceString(lRequired - lFree, 2) + " more.\n");
    }
    // An empty buffer means no volume fell short, which includes a null or empty volume list.
    if (sbErr.length() == 0)
      return 0;
    String sMsg = "There is not enough disk space for the installation.\n" + sbErr;
    if (OiicPullSession.isSilentMode())
      throw new OiifbEndIterateException(sMsg);
    OiifmAlert.displayError(sMsg);
    return 1;
  }

  public void dispose()
  {
    m_vo = null;
  }
}
