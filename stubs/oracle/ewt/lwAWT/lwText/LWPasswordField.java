// Stand-in for the UI toolkit's lightweight password field: a small working replacement of the members this
// project calls.
package oracle.ewt.lwAWT.lwText;

/**
 * A text field showing its characters as asterisks.
 */
public class LWPasswordField extends LWTextField
{
  public LWPasswordField()
  {
    setEchoChar('*');
    putClientProperty("JPasswordField.cutCopyAllowed", null);
  }
}
