package oracle.sysman.oii.oiif.oiifo;

import javax.swing.JLabel;

/**
 * A label that can take the keyboard focus, so that screen readers reach it.
 */
public class AccessFocusLabel extends JLabel
{
  public AccessFocusLabel(String sText)
  {
    super(sText);
  }

  /**
   * @param bFocusable whether the label takes the focus
   * @param sName the accessible name
   * @param sDescription the accessible description
   */
  public void setLabelAccessAndFocus(boolean bFocusable, String sName, String sDescription)
  {
    // The accessible name and description are set whatever bFocusable is.
    setFocusable(bFocusable);
    getAccessibleContext().setAccessibleName(sName);
    getAccessibleContext().setAccessibleDescription(sDescription);
  }
}
