// Stand-in for the UI toolkit's lightweight button: a small working replacement of the members this project calls.
package oracle.ewt.lwAWT;

import oracle.ewt.button.PushButton;

/**
 * A lightweight push button.
 */
public class LWButton extends PushButton
{
  public LWButton(String sLabel)
  {
    super(sLabel);
  }
}
