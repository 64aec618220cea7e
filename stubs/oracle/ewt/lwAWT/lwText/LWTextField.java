// Stand-in for the UI toolkit's lightweight text field: a small working replacement of the members this project
// calls. Built on the Swing password field with no echo character, so that the password field
// below can hide its text.
package oracle.ewt.lwAWT.lwText;

import javax.swing.JPasswordField;

/**
 * A lightweight one-line text field.
 */
public class LWTextField extends JPasswordField
{
  public LWTextField()
  {
    setEchoChar((char) 0);
    putClientProperty("JPasswordField.cutCopyAllowed", Boolean.TRUE);
  }

  public String getText()
  {
    return new String(getPassword());
  }

  /** The number of characters in the field. */
  public int getTextLength()
  {
    return getDocument().getLength();
  }
}
