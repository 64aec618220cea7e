/*
 * Shows a read-only, word-wrapped text of the end-session element's result message, followed by
 * the readme names, one per indented line.
 */
package oracle.sysman.oii.oiif.oiifp;

import java.awt.BorderLayout;

import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import oracle.sysman.oii.oiif.oiifw.OiifwInstEndSessionWCDE;

/**
 * The end page of an installation: the result of the session and the release notes to read.
 */
public class OiifpWizEndPanel extends OiifpWizPanel
{
  public void createPanelElements()
  {
    OiifwInstEndSessionWCDE wcde = (OiifwInstEndSessionWCDE)m_wcde;
    // String.valueOf turns a null message into the text "null" instead of failing.
    StringBuffer sb = new StringBuffer(String.valueOf(wcde.getSessionResultMessage()));
    String[] asReadmes = wcde.getReadmeNames();
    for (int i = 0; asReadmes != null && i < asReadmes.length; i++)
      sb.append(i == 0 ? "\n\nRelease notes:\n" : "\n").append("   ").append(asReadmes[i]);
    JTextArea area = new JTextArea(sb.toString());
    area.setEditable(false);
    area.setLineWrap(true);
    area.setWrapStyleWord(true);
    dlgPanel.setLayout(new BorderLayout());
    dlgPanel.add(new JScrollPane(area), BorderLayout.CENTER);
  }
}
