// Stand-in for the UI toolkit's multi-line label: a small working replacement of the members this
// project calls, built on a read-only, wrapping Swing text area.
package oracle.bali.ewt.text;

import java.awt.Dimension;

import javax.swing.JTextArea;
import javax.swing.UIManager;

/**
 * A label whose text is wrapped over as many lines as the width given to it needs.
 */
public class MultiLineLabel extends JTextArea
{
  private static final int DEFAULT_WIDTH = 400;
  private float m_fAspectRatio;

  public MultiLineLabel(TextWrapper wrapper, String sText)
  {
    super(sText);
    setLineWrap(true);
    setWrapStyleWord(wrapper == null || wrapper.isWordWrap());
    setEditable(false);
    setFocusable(false);
    setOpaque(false);
    setBorder(null);
    setFont(UIManager.getFont("Label.font"));
    setForeground(UIManager.getColor("Label.foreground"));
  }

  /**
   * The width to height ratio wanted when no width is imposed; 0 wraps to the width the layout
   * gives.
   */
  public void setPreferredAspectRatio(float fRatio)
  {
    m_fAspectRatio = fRatio;
    revalidate();
  }

  public Dimension getPreferredSize()
  {
    if (isPreferredSizeSet())
      return super.getPreferredSize();
    int nWidth = getWidth();
    if (nWidth <= 0)
    {
      int nLen = getFontMetrics(getFont()).stringWidth(getText());
      nWidth = (m_fAspectRatio > 0)
        ? (int) Math.sqrt(nLen * getFontMetrics(getFont()).getHeight() * m_fAspectRatio)
        : DEFAULT_WIDTH;
      nWidth = Math.max(1, Math.min(nLen + 2, nWidth));
      setSize(nWidth, Short.MAX_VALUE);
    }
    Dimension d = super.getPreferredSize();
    return new Dimension(nWidth, d.height);
  }
}
