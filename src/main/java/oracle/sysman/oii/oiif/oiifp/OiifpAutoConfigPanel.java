package oracle.sysman.oii.oiif.oiifp;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import oracle.sysman.oii.oiif.oiifb.OiifbConfigToolInfo;
import oracle.sysman.oii.oiif.oiifm.OiifmGraphicConfigPageHandler;
import oracle.sysman.oii.oiif.oiifw.OiifwAutoConfigWCDE;

/**
 * The configuration tools page: the tools run as soon as the page is shown, their progress fills
 * the table; Retry runs the failed ones again, Stop cancels the running one.
 */
public class OiifpAutoConfigPanel extends OiifpWizPanel implements ActionListener
{
  private OiifpConfigTablePanel m_table = new OiifpConfigTablePanel();
  private OiifmGraphicConfigPageHandler m_handler;

  public OiifpAutoConfigPanel()
  {
    dlgPanel.setLayout(new BorderLayout());
    dlgPanel.add(m_table, BorderLayout.CENTER);
    // Both buttons share this listener. actionPerformed tells them apart by source, and anything
    // other than Retry counts as Stop.
    m_table.m_retry.addActionListener(this);
    m_table.m_stop.addActionListener(this);
  }

  public void createPanelElements()
  {
    OiifwAutoConfigWCDE wcde = (OiifwAutoConfigWCDE)m_wcde;
    // The handler exists only from here on. Before that, addNotify starts nothing and
    // validateInput lets the page be left.
    m_handler = new OiifmGraphicConfigPageHandler(this, wcde, wcde.getPostActionsPhase());
  }

  /**
   * Starts the tools once the page is on the screen.
   */
  public void addNotify()
  {
    super.addNotify();
    // isStarted keeps a second addNotify, such as the page being shown again, from starting the
    // tools twice. The first run passes false; Retry passes true.
    if (m_handler != null && !m_handler.isStarted())
      m_handler.runTools(false);
  }

  public void actionPerformed(ActionEvent e)
  {
    if (e.getSource() == m_table.m_retry)
      m_handler.runTools(true);
    else
      m_handler.stop();
  }

  public OiifpConfigTablePanel getTablePanel()
  {
    return m_table;
  }

  public int getToolCount()
  {
    return m_table.getToolCount();
  }

  public OiifbConfigToolInfo getToolInfo(int nIndex)
  {
    return m_table.getToolInfo(nIndex);
  }

  public void setStatus(String sToolName, String sOraHome, String sTopLevel, String sAggr, String sAction,
                        String sStep, String sMicroStep, int nStatus, String sDetails, String sMsg)
  {
    m_table.setStatus(sToolName, sOraHome, sTopLevel, sAggr, sAction, sStep, sMicroStep, nStatus, sDetails, sMsg);
  }

  public OiifpConfigTablePanel.DetailsTextArea getDetailsArea()
  {
    return m_table.getDetailsArea();
  }

  public void setRunAllowed(boolean bAllowed)
  {
    m_table.setRunAllowed(bAllowed);
  }

  public void setStopAllowed(boolean bAllowed)
  {
    m_table.setStopAllowed(bAllowed);
  }

  /**
   * The page can be left once no tool is running.
   */
  public boolean validateInput()
  {
    return m_handler == null || !m_handler.isRunning();
  }
}
