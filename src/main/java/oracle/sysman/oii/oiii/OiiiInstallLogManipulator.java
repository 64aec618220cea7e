package oracle.sysman.oii.oiii;

import java.io.File;
import java.util.Vector;

import oracle.sysman.oii.oiio.oiiol.OiiolXMLInstallLog;
import oracle.sysman.oii.oiix.OiixPathOps;

/**
 * Finds the install logs of an installed component by install phase: installIP1Log.xml (phase 1,
 * or the older installlog.xml), installLinkLog.xml (2), installIP2Log.xml (8) and the language
 * add-on logs installLangAddonLog_&lt;n&gt;.xml (16, latest first).
 */
public class OiiiInstallLogManipulator
{
  private OiiiInstallCompInvEntry m_entry;
  private OiiiCompIdOhPair m_idOh;
  private boolean m_bLangAddonOnly;

  /** With bLangAddonOnly, only the language add-on logs are given, whatever the phase. */
  public OiiiInstallLogManipulator(OiiiInstallCompInvEntry entry, OiiiCompIdOhPair idOh, boolean bLangAddonOnly)
  {
    m_entry = entry;
    m_idOh = idOh;
    m_bLangAddonOnly = bLangAddonOnly;
  }

  private static boolean exists(String sLoc)
  {
    return sLoc != null && new File(OiixPathOps.getNativeForm(sLoc)).isFile();
  }

  /** Returns the logs (OiiolXMLInstallLog) of the phase, or null when the component has none. */
  public Vector getInstallLogManipulator(int nPhase)
  {
    // This is always the central install area control, whatever the entry's area.
    OiiiInstallAreaControl iac = OiiiInstallAreaControl.getInstallAreaControl();
    int nHome = m_idOh.getOHIndex();
    String sCompLoc = m_entry.getLocationInXMLInventory();
    // Without an inventory location, no log can be located.
    if (sCompLoc == null)
      return null;
    Vector v = new Vector();
    if (m_bLangAddonOnly || nPhase == 16)
    {
      String[] asLogs = iac.getLangAddonXMLLogLocationsForDeinstall(nHome, sCompLoc);
      // The locations are walked from the last to the first, so the latest comes first. A null
      // array gives no logs.
      for (int i = asLogs != null ? asLogs.length - 1 : -1; i >= 0; i--)
        v.addElement(new OiiolXMLInstallLog(asLogs[i]));
    }
    else if (nPhase == 1 || nPhase == 2 || nPhase == 8)
    {
      String sLog = iac.getXMLLogLoc(nHome, sCompLoc, nPhase);
      // Phase 1 falls back to the older log location when the phase log is missing.
      if (!exists(sLog) && nPhase == 1)
        sLog = iac.getXMLLogLoc(nHome, sCompLoc);
      if (exists(sLog))
        v.addElement(new OiiolXMLInstallLog(sLog));
    }
    // An empty result gives null rather than an empty vector. This includes any phase other than
    // 1, 2, 8 or 16.
    return v.size() > 0 ? v : null;
  }
}
