package oracle.sysman.oii.oiic;

import java.util.Vector;

/**
 * The restart a session asks for: the message shown to the user and the commands that are to run
 * after the restart, with the component that asked for each.
 */
public class OiicInstallReboot
{
  private String m_sMessage;
  /**
   * These three vectors are parallel: index i of each describes the same command.
   */
  private Vector m_vCommands = new Vector();
  private Vector m_vComps = new Vector();
  private Vector m_vLaunch = new Vector();
  private OiicPullSession m_session = null;

  /**
   * @param sMessage the message to show
   * @param sCommandLine the first command to run after the restart
   * @param sCompName the component asking for it
   * @param nLaunch how the command is launched
   */
  public OiicInstallReboot(String sMessage, String sCommandLine, String sCompName, int nLaunch)
  {
    m_sMessage = sMessage;
    addRebootInformation(sCommandLine, sCompName, nLaunch);
  }

  /** Adds a command to run after the restart. */
  public void addRebootInformation(String sCommandLine, String sCompName, int nLaunch)
  {
    // A null or empty command adds nothing, so the constructor may leave all three lists empty
    // while the message is still kept.
    if (sCommandLine != null && sCommandLine.length() > 0)
    {
      m_vCommands.addElement(sCommandLine);
      m_vComps.addElement(sCompName);
      // Boxed because a Vector holds only objects.
      m_vLaunch.addElement(new Integer(nLaunch));
    }
  }

  /** @param session the session that asked for the restart */
  public void setInstallSession(OiicPullSession session)
  {
    m_session = session;
  }

  /** @return the session that asked for the restart */
  public OiicPullSession getInstallSession()
  {
    return m_session;
  }

  /** @return the message to show */
  public String getMessage()
  {
    return m_sMessage;
  }

  /** @return the commands to run after the restart */
  public Vector getCommandLines()
  {
    // The live vector is returned, so a caller's changes alter this object.
    return m_vCommands;
  }

  /** @return the components, one per command */
  public Vector getCompNames()
  {
    return m_vComps;
  }
}
