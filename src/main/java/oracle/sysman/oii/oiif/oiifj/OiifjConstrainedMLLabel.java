package oracle.sysman.oii.oiif.oiifj;

import java.awt.Dimension;

import oracle.bali.ewt.text.MultiLineLabel;
import oracle.bali.ewt.text.TextWrapper;

/**
 * A multi-line label that wraps to the width of its container instead of widening it.
 */
public class OiifjConstrainedMLLabel extends MultiLineLabel
{
  public OiifjConstrainedMLLabel(TextWrapper wrapper, String sText)
  {
    super(wrapper, sText);
  }

  public Dimension getPreferredSize()
  {
    if (getParent() != null && getParent().getWidth() > 0)
    {
      // The usable width is the parent's width less its side insets: a 400 wide parent with insets
      // of 5 and 5 gives 390.
      int nWidth = getParent().getWidth() - getParent().getInsets().left - getParent().getInsets().right;
      // The width is set before super is asked for its height, so the height follows the wrapped
      // width.
      setSize(nWidth, Short.MAX_VALUE);
      return new Dimension(nWidth, super.getPreferredSize().height);
    }
    // Before the parent is laid out, the label keeps its natural size.
    return super.getPreferredSize();
  }
}
