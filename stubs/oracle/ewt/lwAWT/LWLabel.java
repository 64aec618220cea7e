// Stand-in for the UI toolkit's lightweight label: a small working replacement of the members this project calls.
package oracle.ewt.lwAWT;

import javax.swing.JLabel;

/**
 * A lightweight label.
 */
public class LWLabel extends JLabel
{
  public LWLabel(String sText)
  {
    super(sText);
  }
}
