package oracle.sysman.oii.oiic;

import java.util.Vector;

import oracle.sysman.oii.oiif.oiifb.OiifbEndIterateException;
import oracle.sysman.oii.oiii.OiiiCompInstallID;

/**
 * An API session that adds languages to the components of an installed home
 * (oracle.installer.addLangs): it runs as an install session whose stage provides the language
 * files of the home's top-level components.
 */
public class OiicLangAddonSession extends OiicInstallAPISession
{
  /**
   * @param installer the API installer running the session
   * @param bSilent whether the session asks nothing of the user
   */
  public OiicLangAddonSession(OiicAPIInstaller installer, boolean bSilent) throws OiifbEndIterateException
  {
    super(installer, bSilent);
  }

  /**
   * @return the top-level components (OiiiCompInstallID) whose languages are added: those
   *         selected, or else the top-level components of the home
   */
  public Vector getTopLevelComponentsUpgraded()
  {
    Vector v = new Vector();
    // With no plan or no selection, the home's top-level components are used. An empty selected
    // array still counts as a selection and gives an empty vector.
    OiiiCompInstallID[] sel = (getSessionPlan() == null) ? null : getSessionPlan().getSelectedComps();
    if (sel != null)
    {
      for (int i = 0; i < sel.length; i++)
      {
        v.addElement(sel[i]);
      }
    }
    else if (getInstallInventory() != null)
    {
      // With no install inventory the vector stays empty.
      v.addAll(getInstallInventory().getTopLevelComps(getOHIndex()));
    }
    return v;
  }

  /**
   * Records the language add-on answers (session variables and selected languages).
   */
  public void record()
  {
    getResponseFile().generate(this);
  }
}
