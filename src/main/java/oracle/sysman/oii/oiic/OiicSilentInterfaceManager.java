package oracle.sysman.oii.oiic;

import java.util.Enumeration;
import java.util.Vector;

import oracle.sysman.oii.oiif.oiifb.OiifbConfigToolInfo;
import oracle.sysman.oii.oiio.oiiol.OiiolTextLogger;
import oracle.sysman.oii.oiis.OiisVariable;

/**
 * The interface manager of a silent run: nothing is asked, progress and configuration tool results
 * go to the console and the log.
 */
public class OiicSilentInterfaceManager extends OiicSessionInterfaceManager
{
  private Vector m_vTools = new Vector();

  /**
   * Creates the silent manager and makes it the current one.
   */
  public OiicSilentInterfaceManager()
  {
    super();
  }

  public void initialize()
  {
    super.initialize();
    // Clears the recorded tools so a fresh run starts with an empty list and counts attempts from
    // zero.
    m_vTools.removeAllElements();
  }

  /**
   * Writes every session variable with its value to the log (oracle.installer.showVariables).
   */
  public void logVarDetails()
  {
    // Without a session or a session context nothing is logged.
    OiicSessionContext ctx = (m_session == null) ? null : m_session.getSessionContext();
    if (ctx == null)
    {
      return;
    }
    OiiolTextLogger.appendText("Session variables:");
    Enumeration e = ctx.getAllVariables();
    while (e.hasMoreElements())
    {
      OiisVariable v = (OiisVariable) e.nextElement();
      // Secure variables are masked so their values never reach the log.
      OiiolTextLogger.appendText("  " + v.getName() + " = " + (v.isSecure() ? "******" : v.getValueAsString()));
    }
  }

  /**
   * Records the result of one configuration tool and reports it on the console.
   *
   * @param nStatus 1 running, 3 succeeded, 4 failed, 5 cancelled, 6 skipped
   */
  public void setStatus(String sPlugInID, String sOraHome, String sTopLevel, String sAggr, String sAction,
                        String sStep, String sMicroStep, int nStatus, String sCmdArg)
  {
    OiifbConfigToolInfo info = getToolInfo(sPlugInID, sOraHome, sTopLevel, sAggr, sAction, sStep, sMicroStep);
    // A tool's first status registers it, with the plug-in ID as both names, kind 0 and no plug-in
    // reference.
    if (info == null)
    {
      info = new OiifbConfigToolInfo(sPlugInID, sPlugInID, sOraHome, sTopLevel, sAggr, sAction, sStep,
          sMicroStep, 0, null);
      m_vTools.addElement(info);
    }
    info.setToolStatus(nStatus);
    // Every call counts as an attempt, so a running report followed by a result gives 2.
    info.setAttempts(info.getAttempts() + 1);
    // Codes other than 3, 4 and 5 are reported by number, for example "status 6".
    String sState = (nStatus == 3) ? "succeeded" : (nStatus == 4) ? "failed" : (nStatus == 5) ? "cancelled" : "status " + nStatus;
    OiiolTextLogger.writeToLogAndConsole("Configuration tool " + sPlugInID + " " + sState
        + (sCmdArg == null ? "" : ": " + sCmdArg));
  }

  /**
   * Gives every configuration tool recorded so far the status (6 marks them skipped).
   */
  public void setAllToolStatus(int nStatus)
  {
    // Only tools already reported are changed; tools reported later start with their own status.
    for (int i = 0; i < m_vTools.size(); i++)
    {
      ((OiifbConfigToolInfo) m_vTools.elementAt(i)).setToolStatus(nStatus);
    }
  }

  /**
   * @return the recorded tool with this identity, or null
   */
  public OiifbConfigToolInfo getToolInfo(String sPlugInID, String sOraHome, String sTopLevel, String sAggr,
                                         String sAction, String sStep, String sMicroStep)
  {
    for (int i = 0; i < m_vTools.size(); i++)
    {
      OiifbConfigToolInfo info = (OiifbConfigToolInfo) m_vTools.elementAt(i);
      if (info.matches(sPlugInID, sOraHome, sTopLevel, sAggr, sAction, sStep, sMicroStep))
      {
        return info;
      }
    }
    return null;
  }
}
