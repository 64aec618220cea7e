/*
 * Builds a node-addition summary from OiicAddNodeSummaryInformation during initialize, logs it,
 * and hands it to the page as its only Summary input value. After the page step, a disk-space
 * check runs, but only when the page is not shown. If any new node lacks space, the check shows an
 * alert and the wizard ends with an exception.
 */
package oracle.sysman.oii.oiif.oiifw;

import java.util.List;

import oracle.sysman.oii.oiic.OiicAddNodeSummaryInformation;
import oracle.sysman.oii.oiif.oiifb.OiifbEndIterateException;
import oracle.sysman.oii.oiif.oiifb.OiifbWizChainDlgElem;
import oracle.sysman.oii.oiif.oiifm.OiifmAlert;
import oracle.sysman.oii.oiii.OiiiCompInvEntry;
import oracle.sysman.oii.oiio.oiiol.OiiolTextLogger;
import oracle.sysman.oii.oiis.OiisDlgInElem;
import oracle.sysman.oii.oiis.OiisVariableOwner;
import oracle.sysman.oii.oiix.OiixFunctionOps;

/**
 * The summary of a node addition (SHOW_SUMMARY_PAGE): source home, existing and new nodes, space
 * on the new nodes and the components to be copied. New nodes without enough space stop it.
 */
public class OiifwAddNodeSummaryWCDE extends OiifbWizChainDlgElem
{
  private int m_nextInd;
  private OiicAddNodeSummaryInformation m_info;

  public OiifwAddNodeSummaryWCDE(OiisVariableOwner vo, int nextInd)
  {
    super(vo);
    m_nextInd = nextInd;
    setHelpKey("OiifwAddNodeSummaryWCDE");
    setTitle("Cluster Node Addition Summary");
    setDisplayControlVariable("SHOW_SUMMARY_PAGE");
  }

  public void initialize() throws OiifbEndIterateException
  {
    super.initialize();
    m_info = new OiicAddNodeSummaryInformation(m_session);
    // For example, the text reads "Source: /h", "Existing Nodes: n1", "New Nodes: n2", an indented
    // volume line per new node, "Components (2)" and one indented name per component.
    StringBuffer sb = new StringBuffer("Source: ").append(m_info.getSourceHomeLocation()).append('\n');
    String[] asNew = m_info.getNewClusterNodes();
    // Existing nodes are all cluster nodes minus the new ones.
    append(sb, "Existing Nodes", OiixFunctionOps.subtract(m_info.getClusterNodeNames(), asNew));
    append(sb, "New Nodes", asNew);
    for (int i = 0; asNew != null && i < asNew.length; i++)
    {
      String[] asVol = m_info.getRemoteVolumeDetails(asNew[i]);
      // New nodes without volume details get no line.
      if (asVol != null)
        sb.append("   ").append(asNew[i]).append(": ").append(String.join(", ", asVol)).append('\n');
    }
    List lComps = m_info.getInstalledComponents();
    sb.append("Components (").append(lComps.size()).append(")\n");
    for (int i = 0; i < lComps.size(); i++)
      sb.append("   ").append(((OiiiCompInvEntry)lComps.get(i)).getFullDisplayName()).append('\n');
    OiiolTextLogger.appendText(sb.toString());
    // Cleared first, so initializing again replaces the Summary input instead of adding a second
    // one.
    m_dlgInElems.removeAllElements();
    addInElem(new OiisDlgInElem("Summary", sb.toString()));
  }

  private static void append(StringBuffer sb, String sLabel, String[] asNodes)
  {
    // A null array prints the label with nothing after it.
    sb.append(sLabel).append(": ").append(asNodes == null ? "" : String.join(", ", asNodes)).append('\n');
  }

  public int doOperation(boolean bBack) throws OiifbEndIterateException
  {
    int nRet = super.doOperation(bBack);
    // The check runs only on a forward result of 0 while the page is hidden.
    if (nRet == 0 && !canShowWCDE() && !validate())
      throw new OiifbEndIterateException("Not enough disk space on the new nodes.");
    return nRet;
  }

  public boolean validate()
  {
    String[] asShort = m_info.getClusterNodeNamesWithInsufficientSpace();
    // A null or empty list means every new node has room.
    if (asShort == null || asShort.length == 0)
      return true;
    OiifmAlert.displayError("There is not enough disk space on: " + String.join(", ", asShort));
    return false;
  }

  public int getNext()
  {
    return m_nextInd;
  }
}
