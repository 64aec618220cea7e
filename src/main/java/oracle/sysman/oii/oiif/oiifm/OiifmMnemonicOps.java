/*
 * Each processMnemonic overload finds the marker with findMnemonic and removes it with strip. The
 * label and button overloads also set the mnemonic; the multi-line label only loses the marker.
 */
package oracle.sysman.oii.oiif.oiifm;

import javax.swing.AbstractButton;
import javax.swing.JLabel;

import oracle.bali.ewt.text.MultiLineLabel;

/**
 * Turns the '&amp;' marker of a label or button text into the mnemonic of the next character
 * ("&amp;amp;" stands for a plain '&amp;').
 */
public class OiifmMnemonicOps
{
  /**
   * Doubled markers are skipped in pairs: in "A&&B &Cancel" the marker found is at index 5. A
   * trailing '&' and a null text give -1.
   */
  private static int findMnemonic(String s)
  {
    for (int i = 0; s != null && i < s.length() - 1; i++)
    {
      if (s.charAt(i) == '&')
      {
        if (s.charAt(i + 1) != '&')
          return i;
        i++;
      }
    }
    return -1;
  }

  private static String strip(String s, int nInd)
  {
    return (s.substring(0, nInd) + s.substring(nInd + 1)).replace("&&", "&");
  }

  public static void processMnemonic(JLabel label)
  {
    String s = label.getText();
    int nInd = findMnemonic(s);
    if (nInd < 0)
      return;
    label.setText(strip(s, nInd));
    // "&File" becomes "File" with mnemonic 'F' shown under index 0.
    label.setDisplayedMnemonic(s.charAt(nInd + 1));
    label.setDisplayedMnemonicIndex(nInd);
  }

  public static void processMnemonic(AbstractButton button)
  {
    String s = button.getText();
    int nInd = findMnemonic(s);
    if (nInd < 0)
      return;
    button.setText(strip(s, nInd));
    button.setMnemonic(s.charAt(nInd + 1));
    button.setDisplayedMnemonicIndex(nInd);
  }

  public static void processMnemonic(MultiLineLabel label)
  {
    String s = label.getText();
    int nInd = findMnemonic(s);
    if (nInd >= 0)
      label.setText(strip(s, nInd));
  }
}
