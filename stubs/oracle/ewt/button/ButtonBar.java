// Stand-in for the UI toolkit's button bar: a small working replacement of the members this project calls.
package oracle.ewt.button;

import java.awt.FlowLayout;

import javax.swing.JPanel;

/**
 * A row of buttons, aligned to the right.
 */
public class ButtonBar extends JPanel
{
  public ButtonBar()
  {
    super(new FlowLayout(FlowLayout.RIGHT));
  }
}
