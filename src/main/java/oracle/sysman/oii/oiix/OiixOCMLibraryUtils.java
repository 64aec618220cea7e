package oracle.sysman.oii.oiix;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.StringTokenizer;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;

/** Widgets and layout helpers of the configuration collector (security updates) dialogs. */
public class OiixOCMLibraryUtils
{
  /** The plain font of the dialogs. */
  public static final Font font_plain = new Font(OiixResourceBundle.getFont(), Font.PLAIN, 12);

  /**
   * This is the width in characters at which getMessage wraps a message.
   */
  private static final int MESSAGE_WIDTH = 60;

  /** Adds a component to a container laid out by gb, with the given grid constraints. */
  public static void addComponent(Component comp, Container cont, GridBagLayout gb, GridBagConstraints gbc,
                                  int nFill, int nAnchor, int nGridX, int nGridY, int nGridWidth,
                                  int nGridHeight, double dWeightX, double dWeightY, Insets insets)
  {
    // Every field of gbc is overwritten, so one constraints object can be reused. setConstraints
    // stores a copy of it.
    gbc.fill = nFill;
    gbc.anchor = nAnchor;
    gbc.gridx = nGridX;
    gbc.gridy = nGridY;
    gbc.gridwidth = nGridWidth;
    gbc.gridheight = nGridHeight;
    gbc.weightx = dWeightX;
    gbc.weighty = dWeightY;
    gbc.insets = insets;
    gb.setConstraints(comp, gbc);
    cont.add(comp);
  }

  /** Makes a button. */
  public static JButton mkButton(String sText)
  {
    JButton b = new JButton(sText);
    b.setFont(font_plain);
    return b;
  }

  /** Makes a check box. */
  public static JCheckBox mkCb(String sText, boolean bSelected)
  {
    JCheckBox cb = new JCheckBox(sText, bSelected);
    cb.setFont(font_plain);
    return cb;
  }

  /** Makes a label for a field. */
  public static JLabel mkLabel(String sText, Component target)
  {
    JLabel lbl = new JLabel(sText);
    lbl.setForeground(Color.black);
    lbl.setFont(font_plain);
    lbl.setLabelFor(target);
    return lbl;
  }

  /** Breaks a message into lines that fit an alert box. */
  public static String getMessage(String sMsg)
  {
    StringBuffer sb = new StringBuffer();
    int nLineLen = 0;
    // Only spaces separate words, so runs of spaces collapse to one space. Newlines stay inside
    // words. A null message throws.
    for (StringTokenizer st = new StringTokenizer(sMsg, " "); st.hasMoreTokens();)
    {
      String sWord = st.nextToken();
      // The break comes before the separating space is counted, so lines stay at 60 characters or
      // fewer. A line of 50 plus a 9-character word stays on one line; a 10-character word moves
      // to the next line. A word longer than the width is never split.
      if (nLineLen > 0 && nLineLen + sWord.length() >= MESSAGE_WIDTH)
      {
        sb.append('\n');
        nLineLen = 0;
      }
      else if (nLineLen > 0)
      {
        sb.append(' ');
        nLineLen++;
      }
      sb.append(sWord);
      int nl = sWord.lastIndexOf('\n');
      // After an embedded newline, only the characters following it count toward the new line.
      nLineLen = (nl >= 0) ? sWord.length() - nl - 1 : nLineLen + sWord.length();
    }
    return sb.toString();
  }

  /** Shows an error box. */
  public static void showErrorMessage(String sTitle, String sMsg)
  {
    // A null parent lets JOptionPane place the dialog on its default frame.
    JOptionPane.showMessageDialog(null, getMessage(sMsg), sTitle, JOptionPane.ERROR_MESSAGE);
  }
}
