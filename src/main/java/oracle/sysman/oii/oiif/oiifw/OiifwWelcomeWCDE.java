/*
 * Welcome page of the wizard, shown under control of SHOW_WELCOME_PAGE. Its text is built once in
 * the constructor from two resource strings separated by a blank line. getNext returns the index
 * fixed at construction.
 */
package oracle.sysman.oii.oiif.oiifw;

import oracle.sysman.oii.oiif.oiifb.OiifbWizChainDlgElem;
import oracle.sysman.oii.oiis.OiisDlgInElem;
import oracle.sysman.oii.oiis.OiisVariableOwner;
import oracle.sysman.oii.oiix.OiixResourceBundle;

/**
 * The welcome page of the install and add-node wizards (SHOW_WELCOME_PAGE).
 */
public class OiifwWelcomeWCDE extends OiifbWizChainDlgElem
{
  private int m_nextInd;

  public OiifwWelcomeWCDE(OiisVariableOwner vo, int nextInd)
  {
    super(vo);
    m_nextInd = nextInd;
    setHelpKey("OiifwWelcomeWCDE");
    setTitle("Welcome");
    setDisplayControlVariable("SHOW_WELCOME_PAGE");
    addInElem(new OiisDlgInElem("WelcomeText", OiixResourceBundle.getString("S_INSTALLER_DESC")
                                + "\n\n" + OiixResourceBundle.getString("S_NAVIGATION_PROMPT")));
  }

  public int getNext()
  {
    return m_nextInd;
  }
}
