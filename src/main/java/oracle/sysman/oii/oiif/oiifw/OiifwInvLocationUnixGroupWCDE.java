/*
 * Wizard page for a machine's first inventory, holding the inventory directory in
 * INVENTORY_LOCATION and, where the platform asks for one, the owning group in UNIX_GROUP_NAME.
 * initialize builds the fields, and validate checks the directory, then the group, before handing
 * the group to the platform. getNext returns the index given to the constructor.
 */
package oracle.sysman.oii.oiif.oiifw;

import java.io.File;

import oracle.sysman.oii.oiif.oiifb.OiifbEndIterateException;
import oracle.sysman.oii.oiif.oiifb.OiifbWizChainDlgElem;
import oracle.sysman.oii.oiif.oiifm.OiifmAlert;
import oracle.sysman.oii.oiii.OiiiInventoryException;
import oracle.sysman.oii.oiip.oiipg.OiipgBootstrap;
import oracle.sysman.oii.oiis.OiisDlgInOutElem;
import oracle.sysman.oii.oiis.OiisVariable;
import oracle.sysman.oii.oiis.OiisVariableOwner;

/**
 * The inventory location page of a first install on a machine: the inventory directory
 * (INVENTORY_LOCATION) and the operating system group that owns it (UNIX_GROUP_NAME).
 */
public class OiifwInvLocationUnixGroupWCDE extends OiifbWizChainDlgElem
{
  private int m_nextInd;

  public OiifwInvLocationUnixGroupWCDE(OiisVariableOwner vo, int nextInd)
  {
    super(vo);
    m_nextInd = nextInd;
    setHelpKey("OiifwInvLocationUnixGroupWCDE");
    setTitle("Specify Inventory directory and credentials");
  }

  public void initialize() throws OiifbEndIterateException
  {
    super.initialize();
    // Cleared first so repeated initialize calls do not duplicate the fields.
    m_dlgInOutElems.removeAllElements();
    OiipgBootstrap bootstrap = new OiipgBootstrap();
    Object oInvLoc = m_varOwner.getVariable("INVENTORY_LOCATION").getValue();
    // Only null or an empty string counts as unset; a value of spaces is kept.
    if (oInvLoc == null || oInvLoc.toString().length() == 0)
    {
      String sBase = bootstrap.getDefaultBaseIfExist();
      // Defaults to "oraInventory" under the default base if one exists, otherwise under the
      // user's home directory.
      oInvLoc = new File(sBase != null ? sBase : System.getProperty("user.home"), "oraInventory").getPath();
    }
    addInOutElem(new OiisDlgInOutElem("InventoryLocation", "INVENTORY_LOCATION", oInvLoc));
    // The group field exists only when the platform needs a group, and defaults to the current
    // user's group.
    if (bootstrap.isUnixGroupNeeded())
    {
      Object oGroup = m_varOwner.getVariable("UNIX_GROUP_NAME").getValue();
      addInOutElem(new OiisDlgInOutElem("UnixGroupName", "UNIX_GROUP_NAME",
                                        oGroup != null ? oGroup : bootstrap.getCurrentUserGroupName()));
    }
  }

  public boolean validate()
  {
    String sInvLoc = (String)m_varOwner.getVariable("INVENTORY_LOCATION").getValue();
    try
    {
      // The directory is checked first; if it is rejected, the group is not looked at.
      new OiipgBootstrap().validateInvLocForSetup(sInvLoc);
    }
    catch (OiiiInventoryException e)
    {
      OiifmAlert.displayError(e.getMessage());
      return false;
    }
    OiisVariable oGroup = m_varOwner.getVariable("UNIX_GROUP_NAME");
    if (new OiipgBootstrap().isUnixGroupNeeded())
    {
      String sGroup = (String)oGroup.getValue();
      // A blank group is refused. Otherwise the trimmed group is passed to the static
      // setUnixGroup, so it applies beyond this page.
      if (sGroup == null || sGroup.trim().length() == 0)
      {
        OiifmAlert.displayError("Specify the operating system group name.");
        return false;
      }
      OiipgBootstrap.setUnixGroup(sGroup.trim());
    }
    return true;
  }

  public int getNext()
  {
    return m_nextInd;
  }
}
