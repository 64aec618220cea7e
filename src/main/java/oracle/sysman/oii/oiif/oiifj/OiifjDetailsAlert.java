package oracle.sysman.oii.oiif.oiifj;

import java.awt.Frame;
import java.util.Vector;

import oracle.sysman.oii.oiif.oiifm.OiifmAlert;

/**
 * An error alert followed by the items it concerns, one a line.
 */
public class OiifjDetailsAlert
{
  public static void displayError(Frame parent, String sTitle, String sMsg, Vector vDetails)
  {
    // A null message is shown as empty text.
    StringBuffer sb = new StringBuffer(sMsg == null ? "" : sMsg);
    // Each detail goes on its own line, indented three spaces; a null vector adds nothing.
    for (int i = 0; vDetails != null && i < vDetails.size(); i++)
      sb.append("\n   ").append(vDetails.elementAt(i));
    OiifmAlert.displayAlert(parent, sTitle, sb.toString(), OiifmAlert.ERROR, OiifmAlert.OK, OiifmAlert.OK);
  }
}
