// Stand-in for the UI toolkit's lightweight check box: a small working replacement of the members this project
// calls, built on a Swing check box with the AWT state methods.
package oracle.ewt.lwAWT;

import javax.swing.JCheckBox;

/**
 * A lightweight check box.
 */
public class LWCheckbox extends JCheckBox
{
  public LWCheckbox(String sLabel, boolean bState)
  {
    super(sLabel, bState);
  }

  public boolean getState()
  {
    return isSelected();
  }

  public void setState(boolean bState)
  {
    setSelected(bState);
  }
}
