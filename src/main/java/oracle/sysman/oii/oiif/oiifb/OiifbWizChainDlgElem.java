package oracle.sysman.oii.oiif.oiifb;

import java.util.Vector;

import oracle.sysman.oii.oiic.OiicPullSession;
import oracle.sysman.oii.oiic.OiicSessionContext;
import oracle.sysman.oii.oiic.OiicSessionInterfaceManager;
import oracle.sysman.oii.oiif.oiifm.OiifmGraphicInterfaceManager;
import oracle.sysman.oii.oiis.OiisDlgInElem;
import oracle.sysman.oii.oiis.OiisDlgInOutElem;
import oracle.sysman.oii.oiis.OiisVariableOwner;

/**
 * A wizard page in a wizard chain. It names the panel class that shows it and the values handed
 * to the panel (in elements) and taken back into variables (in/out elements); the session's
 * interface manager shows the page (or applies the values in silent mode).
 */
public class OiifbWizChainDlgElem implements OiifbCondWizOperation
{
  protected OiisVariableOwner m_varOwner;
  protected OiicPullSession m_session;
  protected Vector m_dlgInElems = new Vector();
  protected Vector m_dlgInOutElems = new Vector();
  private String m_sWizPanelClassName;
  private String m_sHelpKey;
  private String m_sTitle;
  private String m_sDisplayControlVar;
  /**
   * Stays -1 until setWizardPageID is called.
   */
  private int m_nWizardPageID = -1;

  public OiifbWizChainDlgElem(OiisVariableOwner vo)
  {
    m_varOwner = vo;
    // A null owner leaves the session null; initialize takes it from the owner later.
    m_session = (vo == null) ? null : vo.getSession();
  }

  public OiisVariableOwner getVarOwner()
  {
    return m_varOwner;
  }

  public OiicPullSession getSession()
  {
    return m_session;
  }

  public void setWizPanelClassName(String sName)
  {
    m_sWizPanelClassName = sName;
  }

  public String getWizPanelClassName()
  {
    return m_sWizPanelClassName;
  }

  public void setHelpKey(String sKey)
  {
    m_sHelpKey = sKey;
  }

  public String getHelpKey()
  {
    return m_sHelpKey;
  }

  public void setTitle(String sTitle)
  {
    m_sTitle = sTitle;
  }

  public String getTitle()
  {
    return m_sTitle;
  }

  /**
   * The name shown for the page (its title by default).
   */
  public String getDisplayName()
  {
    return m_sTitle;
  }

  public void setWizardPageID(int nID)
  {
    m_nWizardPageID = nID;
  }

  /**
   * Names the boolean session variable (SHOW_..._PAGE) that decides whether the page is shown.
   */
  public void setDisplayControlVariable(String sVarName)
  {
    m_sDisplayControlVar = sVarName;
  }

  public void addInElem(OiisDlgInElem elem)
  {
    m_dlgInElems.addElement(elem);
  }

  public void addInOutElem(OiisDlgInOutElem elem)
  {
    m_dlgInOutElems.addElement(elem);
  }

  public Vector getInElems()
  {
    // This is the element's own vector, not a copy, so dispose empties what callers hold.
    return m_dlgInElems;
  }

  public Vector getInOutElems()
  {
    return m_dlgInOutElems;
  }

  /**
   * Whether the page is to be shown; by default its display control variable decides.
   */
  protected boolean canShowWCDE()
  {
    // With no control variable set, the page is always shown.
    return m_sDisplayControlVar == null || OiicSessionContext.isDlgToBeShown(m_sDisplayControlVar);
  }

  public void initialize() throws OiifbEndIterateException
  {
    // The session is replaced only when the owner has one now; otherwise the earlier one is kept.
    if (m_varOwner != null && m_varOwner.getSession() != null)
      m_session = m_varOwner.getSession();
  }

  /**
   * Shows the page in the wizard of the graphic interface; without one (silent or API runs) the
   * values the variables already hold are checked by validate, and a failure ends the session.
   * A page that is not to be shown is passed over in the direction of travel.
   *
   * @return 1 to go back, 0 to go forward
   */
  public int doOperation(boolean bBack) throws OiifbEndIterateException
  {
    OiicSessionInterfaceManager im = OiicSessionInterfaceManager.getInterfaceManager();
    boolean bShow = canShowWCDE();
    // Only the graphic interface shows the page, and its result gives the direction.
    if (bShow && im instanceof OiifmGraphicInterfaceManager)
      return ((OiifmGraphicInterfaceManager)im).doWizardPage(this, bBack);
    // Without a shown page, going back passes over it without validating.
    if (bBack)
      return 1;
    try
    {
      // A page that is not to be shown is not validated. A failed check ends the session.
      if (bShow && !validate())
        throw new OiifbEndIterateException("The values given for \"" + getDisplayName() + "\" are not valid.");
    }
    catch (OiifbCancelException e)
    {
      // A cancel raised during validation also ends the session, carried as the cause.
      throw new OiifbEndIterateException(e);
    }
    return 0;
  }

  /**
   * Checks the values taken from the page before the wizard moves on.
   */
  public boolean validate() throws OiifbCancelException, OiifbEndIterateException
  {
    return true;
  }

  public boolean onBack()
  {
    return true;
  }

  public boolean onNext()
  {
    return true;
  }

  public void onView(Vector vCompsList)
  {
  }

  public void onExit()
  {
  }

  public void onExitConfirm()
  {
  }

  public void onExitCancel()
  {
  }

  public int getNext()
  {
    return -1;
  }

  public void dispose()
  {
    // Empties the same vectors that getInElems and getInOutElems hand out.
    m_dlgInElems.removeAllElements();
    m_dlgInOutElems.removeAllElements();
  }
}
