/*
 * Builds the text of the pre-install summary page from session variables and the dependency
 * engine, writes it to the log and shows it as the page's element. getSummaryText lists the source
 * and the home, then the selected languages when that variable holds a String array. Only when the
 * session has a dependency engine does it add the space required per volume and the components to
 * install.
 */
package oracle.sysman.oii.oiif.oiifw;

import java.util.List;
import java.util.Vector;

import oracle.sysman.oii.oiif.oiifb.OiifbEndIterateException;
import oracle.sysman.oii.oiif.oiifb.OiifbWizChainDlgElem;
import oracle.sysman.oii.oiii.OiiiCompInstallID;
import oracle.sysman.oii.oiio.oiiod.OiiodDepEngine;
import oracle.sysman.oii.oiio.oiiod.OiiodVolumeInfo;
import oracle.sysman.oii.oiio.oiiol.OiiolTextLogger;
import oracle.sysman.oii.oiis.OiisDlgInElem;
import oracle.sysman.oii.oiis.OiisVariableOwner;
import oracle.sysman.oii.oiix.OiixPathOps;

/**
 * The summary page shown before the installation starts (SHOW_SUMMARY_PAGE): source, home,
 * languages, space needed per volume and the components to be installed. The text is also
 * written to the log.
 */
public class OiifwSummaryWCDE extends OiifbWizChainDlgElem
{
  public OiifwSummaryWCDE(OiisVariableOwner vo)
  {
    super(vo);
    setHelpKey("OiifwSummaryWCDE");
    setTitle("Summary");
    setDisplayControlVariable("SHOW_SUMMARY_PAGE");
  }

  public void initialize() throws OiifbEndIterateException
  {
    super.initialize();
    // Cleared so that rebuilding the page replaces the previous summary rather than adding a
    // second one.
    m_dlgInElems.removeAllElements();
    String sSummary = getSummaryText();
    OiiolTextLogger.appendText(sSummary);
    addInElem(new OiisDlgInElem("Summary", sSummary));
  }

  /**
   * The summary as text.
   */
  public String getSummaryText()
  {
    StringBuffer sb = new StringBuffer("Global Settings\n");
    sb.append("   Source: ").append(getValue("FROM_LOCATION")).append('\n');
    sb.append("   Home: ").append(getValue("ORACLE_HOME"))
      .append(" (").append(getValue("ORACLE_HOME_NAME")).append(")\n");
    Object oLangs = m_varOwner.getVariable("SELECTED_LANGUAGES").getValue();
    // Any other value, including null, leaves out the languages section entirely.
    if (oLangs instanceof String[])
      sb.append("Product Languages\n   ").append(String.join(", ", (String[])oLangs)).append('\n');
    OiiodDepEngine depEngine = m_session.getDepEngine();
    if (depEngine != null)
    {
      List vVolumes = depEngine.getRequiredSpace(false);
      sb.append("Space Requirements\n");
      // A null list still prints the Space Requirements heading, with no volumes under it.
      for (int i = 0; vVolumes != null && i < vVolumes.size(); i++)
      {
        OiiodVolumeInfo vol = (OiiodVolumeInfo)vVolumes.get(i);
        sb.append("   ").append(vol.getVolumeName()).append(" Required ")
          .append(OiixPathOps.getDiskSpaceString(vol.getRequiredSpace(), 2)).append('\n');
      }
      Vector vComps = depEngine.getCompsToInstall();
      // A null vector is counted as zero, giving the line "New Installations (0 products)".
      sb.append("New Installations (").append(vComps == null ? 0 : vComps.size()).append(" products)\n");
      for (int i = 0; vComps != null && i < vComps.size(); i++)
      {
        OiiiCompInstallID cid = (OiiiCompInstallID)vComps.elementAt(i);
        String sName = m_session.getStgCompDisplayName(cid);
        // Falls back to name and version, such as "db 10.1", when the session has no display name
        // for the component.
        sb.append("   ").append(sName != null ? sName : cid.getName() + " " + cid.getVersion()).append('\n');
      }
    }
    return sb.toString();
  }

  private Object getValue(String sVar)
  {
    return m_varOwner.getVariable(sVar).getValue();
  }
}
