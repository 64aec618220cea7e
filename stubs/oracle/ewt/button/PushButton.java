// Stand-in for the UI toolkit's push button: a small working replacement of the members this project calls, built
// on a Swing button.
package oracle.ewt.button;

import javax.swing.JButton;

/**
 * A push button; leftmost and rightmost tell whether it ends a row of buttons on either side.
 */
public class PushButton extends JButton
{
  private boolean m_bLeftmost = true;
  private boolean m_bRightmost = true;

  public PushButton(String sLabel)
  {
    super(sLabel);
  }

  public void setLeftmost(boolean b)
  {
    m_bLeftmost = b;
  }

  public void setRightmost(boolean b)
  {
    m_bRightmost = b;
  }
}
