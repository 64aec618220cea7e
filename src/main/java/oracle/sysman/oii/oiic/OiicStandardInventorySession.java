package oracle.sysman.oii.oiic;

import java.io.IOException;

import oracle.sysman.oii.oiii.OiiiInstallAreaControl;
import oracle.sysman.oii.oiii.OiiiInventoryDoesNotExistException;
import oracle.sysman.oii.oiio.oiiol.OiiolTextLogger;
import oracle.sysman.oii.oiit.OiitTargetLockNotAvailableException;

/**
 * Opens the central inventory for an application that works on it outside an install session
 * (attach/detach home, node list updates, cleanup, add-ons): loads the inventory named by the
 * pointer file or by oracle.installer.inventory_location and, for read-write access, takes the
 * inventory's writer lock until the session ends.
 */
public class OiicStandardInventorySession
{
  private String m_sLogPrefix;
  private String m_sVersion;
  private boolean m_bLockGrabbed = false;

  /**
   * @param sLogPrefix name of the application, used in the log
   * @param sVersion version of the installer the application belongs to
   */
  public OiicStandardInventorySession(String sLogPrefix, String sVersion)
  {
    m_sLogPrefix = sLogPrefix;
    m_sVersion = sVersion;
  }

  /**
   * Loads the inventory.
   *
   * @param nAccessLevel OiiiInstallAreaControl.ACCESSLEVEL_READ (0), ACCESSLEVEL_READWRITE (1,
   *        which also takes the writer lock) or ACCESSLEVEL_READ_LOCKLESS (2)
   */
  public void initSession(int nAccessLevel)
      throws IOException, OiiiInventoryDoesNotExistException, OiitTargetLockNotAvailableException
  {
    OiiolTextLogger.appendText(m_sLogPrefix + ": opening the inventory (installer version " + m_sVersion
        + ", access level " + nAccessLevel + ")", OiiolTextLogger.LOG_BASIC);
    OiiiInstallAreaControl.initAreaControl(nAccessLevel);
    OiiiInstallAreaControl iac = OiiiInstallAreaControl.getInstallAreaControl();
    if (iac != null && nAccessLevel == OiiiInstallAreaControl.ACCESSLEVEL_READWRITE && !m_bLockGrabbed)
    {
      iac.grabWriterLock(false);
      m_bLockGrabbed = true;
    }
  }

  /**
   * @return the loaded inventory, or null before initSession
   */
  public OiiiInstallAreaControl getInstallAreaControl()
  {
    return OiiiInstallAreaControl.getInstallAreaControl();
  }

  /**
   * Releases the inventory lock taken by initSession.
   */
  public void endSession()
  {
    OiiiInstallAreaControl iac = OiiiInstallAreaControl.getInstallAreaControl();
    if (m_bLockGrabbed && iac != null)
    {
      iac.releaseWriterLock();
    }
    m_bLockGrabbed = false;
    OiiolTextLogger.appendText(m_sLogPrefix + ": inventory session ended", OiiolTextLogger.LOG_BASIC);
  }
}
