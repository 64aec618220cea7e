/*
 * Every public overload funnels into one private method that takes an optional parent window, a
 * separate log text, a width and a log flag. That method first writes the alert to the install
 * log. A registered API alert handler then answers it if there is one; otherwise silent or
 * headless runs print it to the console, and only the remaining case builds a modal JOptionPane
 * dialog. The dialog's buttons come from the OK, NO and CANCEL bits, and the chosen button is
 * turned back into one of those codes, so callers compare the result against the constants they
 * passed in.
 */
package oracle.sysman.oii.oiif.oiifm;

import java.awt.Component;
import java.awt.GraphicsEnvironment;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import oracle.sysman.oii.oiic.OiicAPISessionInterfaceManager;
import oracle.sysman.oii.oiic.OiicPullSession;
import oracle.sysman.oii.oiic.OiicSessionInterfaceManager;
import oracle.sysman.oii.oiio.oiiol.OiiolTextLogger;
import oracle.sysman.oii.oiix.OiixResourceBundle;

/**
 * Alerts shown to the user: a modal dialog, or console text in silent or headless runs.
 * Alert types: 10 information, 20 and 50 error, 30 warning, 40 question. Buttons are a bit set:
 * 1 OK (Yes when 2 is also given), 2 No, 4 Cancel; the button chosen (or, without a screen, the
 * default one) is returned.
 */
public class OiifmAlert
{
  public static final int INFORMATION = 10;
  public static final int ERROR = 20;
  public static final int WARNING = 30;
  public static final int QUESTION = 40;
  public static final int SEVERE = 50;

  /**
   * The button codes are distinct bits so they can be OR-ed: OK|NO|CANCEL = 7 shows Yes, No and
   * Cancel, while OK|NO = 3 shows Yes and No.
   */
  public static final int OK = 1;
  public static final int NO = 2;
  public static final int CANCEL = 4;

  public static int displayAlert(String sTitle, String sMsg, int nType, int nButtons, int nDefault)
  {
    return displayAlert(sTitle, sMsg, null, nType, nButtons, nDefault, 0, true);
  }

  public static int displayAlert(String sTitle, String sMsg, int nType, int nButtons, int nDefault,
                                 int nWidth)
  {
    return displayAlert(sTitle, sMsg, null, nType, nButtons, nDefault, nWidth, true);
  }

  /**
   * @param bLog whether the message also goes to the install log
   */
  public static int displayAlert(String sTitle, String sMsg, int nType, int nButtons, int nDefault,
                                 int nWidth, boolean bLog)
  {
    return displayAlert(sTitle, sMsg, null, nType, nButtons, nDefault, nWidth, bLog);
  }

  /**
   * @param sLogMsg text written to the log instead of the message shown (null: the message)
   */
  public static int displayAlert(String sTitle, String sMsg, String sLogMsg, int nType, int nButtons,
                                 int nDefault, int nWidth)
  {
    return displayAlert(sTitle, sMsg, sLogMsg, nType, nButtons, nDefault, nWidth, true);
  }

  private static int displayAlert(String sTitle, String sMsg, String sLogMsg, int nType,
                                  int nButtons, int nDefault, int nWidth, boolean bLog)
  {
    return displayAlert(null, sTitle, sMsg, sLogMsg, nType, nButtons, nDefault, nWidth, bLog);
  }

  /**
   * An alert over the given window.
   */
  public static int displayAlert(Component parent, String sTitle, String sMsg, int nType,
                                 int nButtons, int nDefault)
  {
    return displayAlert(parent, sTitle, sMsg, null, nType, nButtons, nDefault, 0, true);
  }

  private static int displayAlert(Component parent, String sTitle, String sMsg, String sLogMsg,
                                  int nType, int nButtons, int nDefault, int nWidth, boolean bLog)
  {
    // Logging comes before any display path is chosen, so the log records the alert even when a
    // handler or the console answers it.
    if (bLog)
      OiiolTextLogger.appendText(formatAlertMessageForLog(nType, sLogMsg != null ? sLogMsg : sMsg));
    OiicSessionInterfaceManager im = OiicSessionInterfaceManager.getInterfaceManager();
    // An API handler receives the shown message rather than sLogMsg, and gets neither the parent
    // window nor the width.
    if (im instanceof OiicAPISessionInterfaceManager
        && ((OiicAPISessionInterfaceManager)im).getAlertHandler() != null)
      return ((OiicAPISessionInterfaceManager)im).getAlertHandler().displayAlert(sTitle, sMsg, nType,
                                                                                  nButtons, nDefault);
    if (isConsoleMode())
    {
      OiiolTextLogger.writeMessageToConsole(formatAlertMessageForLog(nType, sMsg));
      // Without a dialog the default is returned as given, even when it is not one of the offered
      // buttons.
      return nDefault;
    }
    Vector vLabels = new Vector();
    Vector vCodes = new Vector();
    if ((nButtons & OK) != 0)
      addButton(vLabels, vCodes, (nButtons & NO) != 0 ? "Yes" : "OK", OK);
    if ((nButtons & NO) != 0)
      addButton(vLabels, vCodes, "No", NO);
    if ((nButtons & CANCEL) != 0)
      addButton(vLabels, vCodes, "Cancel", CANCEL);
    // When nButtons has none of the three bits set, a single OK button is added so the dialog
    // always offers a choice.
    if (vLabels.isEmpty())
      addButton(vLabels, vCodes, "OK", OK);
    Object[] aLabels = vLabels.toArray();
    // For buttons 3 and default 2 the codes are [1, 2] and the index is 1; a default that is not
    // offered gives -1, which is raised to 0, the first button.
    int nDefInd = Math.max(0, vCodes.indexOf(Integer.valueOf(nDefault)));
    JTextArea area = new JTextArea(sMsg == null ? "" : sMsg);
    area.setEditable(false);
    area.setLineWrap(true);
    area.setWrapStyleWord(true);
    area.setOpaque(false);
    // Width 0 gives 40 columns; width 15 gives 60.
    area.setColumns(Math.max(40, nWidth * 4));
    Object oMsg = area;
    // A text of more than 20 lines is limited to 20 visible rows inside a scroll pane, so the
    // dialog does not grow with the text.
    if (area.getLineCount() > 20)
    {
      area.setRows(20);
      oMsg = new JScrollPane(area);
    }
    int nChoice = JOptionPane.showOptionDialog(parent, oMsg, sTitle, JOptionPane.DEFAULT_OPTION,
                                               getMessageType(nType), null, aLabels,
                                               aLabels[nDefInd]);
    // A negative choice means the dialog was closed without pressing a button; the answer is then
    // Cancel if offered, else No if offered, else the default.
    if (nChoice < 0)
      return (nButtons & CANCEL) != 0 ? CANCEL : ((nButtons & NO) != 0 ? NO : nDefault);
    return ((Integer)vCodes.elementAt(nChoice)).intValue();
  }

  private static void addButton(Vector vLabels, Vector vCodes, String sLabel, int nCode)
  {
    vLabels.addElement(sLabel);
    vCodes.addElement(Integer.valueOf(nCode));
  }

  private static int getMessageType(int nType)
  {
    // SEVERE, ERROR and any unknown type all get the error icon.
    switch (nType)
    {
      case INFORMATION:
        return JOptionPane.INFORMATION_MESSAGE;
      case WARNING:
        return JOptionPane.WARNING_MESSAGE;
      case QUESTION:
        return JOptionPane.QUESTION_MESSAGE;
      default:
        return JOptionPane.ERROR_MESSAGE;
    }
  }

  /**
   * True when alerts go to the console: silent or API mode, or no screen.
   */
  public static boolean isConsoleMode()
  {
    // Each system property counts only when it is set to true, and any one of the four conditions
    // is enough.
    return OiicPullSession.isSilentMode() || Boolean.getBoolean("oracle.installer.silent")
           || Boolean.getBoolean("oracle.installer.ouiApiMode") || GraphicsEnvironment.isHeadless();
  }

  public static void displayError(String sMsg)
  {
    displayError(sMsg, OiixResourceBundle.getString("S_ERROR"), null);
  }

  public static void displayError(String sMsg, String sTitle)
  {
    displayError(sMsg, sTitle, null);
  }

  /**
   * Shows an error with an OK button; sID (e.g. OUI-25026) is put before the message.
   */
  public static void displayError(String sMsg, String sTitle, String sID)
  {
    String sText = (sID == null) ? sMsg : sID + ": " + sMsg;
    // Errors always carry one OK button that is also the default, use the 40-column minimum width
    // and are logged.
    displayAlert(sTitle, sText, null, ERROR, OK, OK, 0, true);
  }

  /**
   * The alert text as written to a log or the console, led by its type.
   */
  public static String formatAlertMessageForLog(int nType, String sMsg)
  {
    String sType;
    // Type 30 with "disk full" yields "WARNING: disk full"; SEVERE and unknown types are written
    // as ERROR.
    switch (nType)
    {
      case INFORMATION:
        sType = "INFO";
        break;
      case WARNING:
        sType = "WARNING";
        break;
      case QUESTION:
        sType = "QUESTION";
        break;
      default:
        sType = "ERROR";
    }
    return sType + ": " + sMsg;
  }
}
