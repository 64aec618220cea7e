package oracle.sysman.oii.oiif.oiifp;

import java.awt.Container;

import javax.swing.JEditorPane;
import javax.swing.UIManager;
import javax.swing.event.HyperlinkListener;

/**
 * A label whose text (HTML) may hold links. Activating a link is reported to the nearest
 * enclosing component that is a HyperlinkListener.
 */
public class JHyperlinkLabel extends JEditorPane
{
  private HyperlinkListener m_listener;

  public JHyperlinkLabel(String sText)
  {
    // Wraps the text in <html> unless it already starts with that exact, case-sensitive tag. sText
    // must not be null.
    super("text/html", sText.startsWith("<html>") ? sText : "<html>" + sText + "</html>");
    setEditable(false);
    setOpaque(false);
    setBorder(null);
    // Makes the HTML view use the label font set below instead of its own default.
    putClientProperty(JEditorPane.HONOR_DISPLAY_PROPERTIES, Boolean.TRUE);
    setFont(UIManager.getFont("Label.font"));
  }

  public void addNotify()
  {
    super.addNotify();
    // The listener is looked up once. Later re-parenting keeps the first one found.
    if (m_listener != null)
      return;
    for (Container p = getParent(); p != null; p = p.getParent())
    {
      if (p instanceof HyperlinkListener)
      {
        m_listener = (HyperlinkListener)p;
        addHyperlinkListener(m_listener);
        break;
      }
    }
  }
}
