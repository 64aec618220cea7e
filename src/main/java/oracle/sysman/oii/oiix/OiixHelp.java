package oracle.sysman.oii.oiix;

import java.awt.Component;
import java.util.MissingResourceException;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Online help: help texts are looked up by topic in the help sets added, the installer's own
 * (the runtime bundle) and those of components, and shown in a dialog.
 */
public class OiixHelp
{
  private static Vector s_helpSets = new Vector();
  private static boolean s_bInstHelp;

  /** Adds the installer's own help set. */
  public static synchronized void addInstHelp()
  {
    if (!s_bInstHelp)
    {
      // Index 0, so the installer's own texts are searched before any component's.
      s_helpSets.insertElementAt(OiixResourceBundle.S_RUNTIME_BUNDLE, 0);
      s_bInstHelp = true;
    }
  }

  /** Removes the help sets of components. */
  public static synchronized void clearCompHelp()
  {
    // Keeps only the installer's help set at index 0, if it was added.
    s_helpSets.setSize(s_bInstHelp ? 1 : 0);
  }

  /** Shows the help text of a topic in a dialog over the owner. */
  public static void displayInstHelp(String sTopic, Component owner)
  {
    String sText = null;
    for (int i = 0; i < s_helpSets.size() && sText == null; i++)
    {
      try
      {
        sText = OiixResourceBundle.getBundle((String) s_helpSets.elementAt(i)).getString(sTopic);
      }
      catch (MissingResourceException e)
      {
      }
    }
    // With no text in any help set, the topic name itself is shown.
    if (sText == null)
      sText = sTopic;
    JTextArea ta = new JTextArea(sText, 15, 50);
    ta.setLineWrap(true);
    ta.setWrapStyleWord(true);
    ta.setEditable(false);
    JOptionPane.showMessageDialog(owner, new JScrollPane(ta), OiixResourceBundle.getString("S_HELP_BUTTON"),
                                  JOptionPane.INFORMATION_MESSAGE);
  }
}
