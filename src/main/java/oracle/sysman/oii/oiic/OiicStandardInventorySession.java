package oracle.sysman.oii.oiic;

import java.io.IOException;

import oracle.sysman.oii.oiii.OiiiInstallAreaControl;
import oracle.sysman.oii.oiii.OiiiInventoryDoesNotExistException;
import oracle.sysman.oii.oiio.oiiol.OiiolTextLogger;
import oracle.sysman.oii.oiit.OiitTargetLockNotAvailableException;

/**
 * Opens the central inventory for an application that works on it outside an install session
 * (attach/detach home, node list updates, cleanup, add-ons): loads the inventory named by
 * INVENTORY_LOCATION on the command line, oracle.installer.inventory_location or the pointer file
 * and, for read-write access, takes the
 * inventory's writer lock until the session ends. The application's log is opened in the
 * inventory's logs folder, named by the log prefix.
 */
public class OiicStandardInventorySession
{
  private String m_sLogPrefix;
  private String m_sVersion;
  /**
   * Set only once the writer lock is taken. It keeps a repeated initSession from taking the lock
   * twice and tells endSession whether to release it.
   */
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
    // An inventory named on the command line (INVENTORY_LOCATION=...) wins over the pointer file.
    OiicBaseApp app = (OiicBaseInventoryApp.getOiicBaseInventoryApp() != null)
        ? OiicBaseInventoryApp.getOiicBaseInventoryApp() : OiicBaseApp.getBaseApp();
    // With no app or no INVENTORY_LOCATION entry, the properties or the pointer file decide.
    String sInvLoc = (app == null) ? null : app.getFromCommandLineTable("INVENTORY_LOCATION");
    if (sInvLoc != null && sInvLoc.trim().length() > 0)
    {
      // A property that is already set, for example with -D, wins over the command line value. The
      // value is trimmed first.
      if (System.getProperty("oracle.installer.inventory_location") == null)
      {
        System.setProperty("oracle.installer.inventory_location", sInvLoc.trim());
      }
      if (System.getProperty("oracle.installer.custom_inventory") == null)
      {
        System.setProperty("oracle.installer.custom_inventory", sInvLoc.trim());
      }
    }
    // The properties are set before this call so that loading the inventory sees them.
    OiiiInstallAreaControl.initAreaControl(nAccessLevel);
    OiiiInstallAreaControl iac = OiiiInstallAreaControl.getInstallAreaControl();
    if (iac != null)
    {
      // The log moves into the inventory's logs folder only when an inventory was loaded.
      OiiolTextLogger.setLogLoc(iac.genFileSysLoc("logs"), m_sLogPrefix);
    }
    // Only read-write access takes the lock. Read and lockless access never do.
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
    // Cleared even when no inventory is loaded, so a later initSession can take the lock again.
    m_bLockGrabbed = false;
    OiiolTextLogger.appendText(m_sLogPrefix + ": inventory session ended", OiiolTextLogger.LOG_BASIC);
  }
}
