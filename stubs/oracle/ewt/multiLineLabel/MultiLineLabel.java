// Stand-in for the UI toolkit's multi-line label: a small working replacement of the members this project calls,
// the same as in the newer toolkit package.
package oracle.ewt.multiLineLabel;

import oracle.ewt.textWrapper.TextWrapper;

/**
 * A label whose text is wrapped over as many lines as the width given to it needs.
 */
public class MultiLineLabel extends oracle.bali.ewt.text.MultiLineLabel
{
  public MultiLineLabel(TextWrapper wrapper, String sText)
  {
    super(wrapper, sText);
  }
}
