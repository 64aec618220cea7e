// Stand-in for the UI toolkit's number field: a small working replacement of the members this
// project calls.
package oracle.bali.ewt.text;

import javax.swing.JTextField;
import javax.swing.text.AbstractDocument;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;

/**
 * A text field that takes only a whole number (with a leading minus sign when signed).
 */
public class NumberTextField extends JTextField
{
  private boolean m_bSigned = true;

  public NumberTextField()
  {
    ((AbstractDocument) getDocument()).setDocumentFilter(new DocumentFilter()
    {
      public void insertString(FilterBypass fb, int nOff, String s, AttributeSet a) throws BadLocationException
      {
        replace(fb, nOff, 0, s, a);
      }

      public void replace(FilterBypass fb, int nOff, int nLen, String s, AttributeSet a) throws BadLocationException
      {
        String sDoc = fb.getDocument().getText(0, fb.getDocument().getLength());
        String sNew = sDoc.substring(0, nOff) + (s == null ? "" : s) + sDoc.substring(nOff + nLen);
        if (sNew.matches(m_bSigned ? "-?[0-9]*" : "[0-9]*"))
          fb.replace(nOff, nLen, s, a);
      }
    });
  }

  /** Whether a minus sign is allowed. */
  public void setSigned(boolean bSigned)
  {
    m_bSigned = bSigned;
  }
}
