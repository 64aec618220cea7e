package oracle.sysman.oii.oiic;

import oracle.sysman.oii.oiif.oiifj.OiifjRemoveDlg;

/**
 * Removes components from the Installed Products dialog outside a deinstall session (for
 * example while an install is running): the plan filled by the dialog is run by an actions phase,
 * but the session is not one of the installer's deinstall runs.
 */
public class OiicDestageSession extends OiicDelSession
{
  /**
   * @param removeDlg the dialog showing the progress
   */
  public OiicDestageSession(OiifjRemoveDlg removeDlg)
  {
    super(removeDlg);
    // OiicDelSession leaves the context null, so this session makes its own from the base app.
    m_sessionContext = new OiicSessionContext(OiicBaseApp.getBaseApp());
  }

  /**
   * Removes components, but does not count as a deinstall run.
   */
  public boolean isDeinstallMode()
  {
    return false;
  }
}
