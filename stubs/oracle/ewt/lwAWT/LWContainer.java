// Stand-in for the UI toolkit's lightweight container: a small working replacement of the members this project
// calls, built on a Swing panel.
package oracle.ewt.lwAWT;

import java.awt.FlowLayout;
import java.awt.LayoutManager;

import javax.swing.JPanel;

/**
 * A lightweight container laid out by a layout manager.
 */
public class LWContainer extends JPanel
{
  public LWContainer()
  {
    this(new FlowLayout());
  }

  public LWContainer(LayoutManager layout)
  {
    super(layout);
  }
}
