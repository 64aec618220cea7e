/*
 * Builds a fixed-size frame that shows its title as a large centred banner on a coloured
 * background.
 */
package oracle.sysman.oii.oiif.oiifm;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

import oracle.sysman.oii.oiix.OiixResourceBundle;

/**
 * The installer's main window, behind the wizard and the owner of its dialogs.
 */
public class OiifmMainFrame extends JFrame
{
  public OiifmMainFrame(String sTitle)
  {
    super(sTitle);
    JLabel banner = new JLabel(sTitle, SwingConstants.CENTER);
    banner.setFont(new Font(OiixResourceBundle.getFont(), Font.BOLD, 28));
    banner.setForeground(Color.white);
    getContentPane().setBackground(new Color(0, 51, 102));
    getContentPane().add(banner, BorderLayout.CENTER);
    // Clicking the window's close box leaves the frame open.
    setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
    setSize(900, 650);
    // A null reference component centres the frame on the screen.
    setLocationRelativeTo(null);
  }
}
