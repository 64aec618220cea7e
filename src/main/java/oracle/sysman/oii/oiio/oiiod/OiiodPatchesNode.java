package oracle.sysman.oii.oiio.oiiod;

import java.util.Vector;

import oracle.sysman.oii.oiii.OiiiCompInstallID;
import oracle.sysman.oii.oiii.OiiiInstallPatchInvEntry;
import oracle.sysman.oii.oiii.OiiiVersion;

/**
 * The patches of one component: the staged patch nodes, highest version first, the patch level
 * chosen, the level installed and the resulting status (0 install, 1 upgrade, 5 installed).
 */
public class OiiodPatchesNode
{
  private OiiodDepNode m_parentNode;
  private Vector m_vPatches = new Vector();
  private OiiiVersion m_selectedLevel = null;
  private OiiiVersion m_minimumLevel = null;
  private OiiiInstallPatchInvEntry m_installEntry = null;
  private int m_nInstallStatus = 0;
  private int m_nCompStatus = 0;
  private boolean m_bSelected = false;

  public OiiodPatchesNode(OiiodDepNode oParent)
  {
    m_parentNode = oParent;
  }

  public OiiodDepNode getParentNode()
  {
    return m_parentNode;
  }

  /**
   * Adds a patch, keeping the list ordered from the highest version down.
   */
  public void addPatchNode(OiiodDepPatchNode oPatch)
  {
    // Stops at the first patch older than the new one, so a patch equal to one already listed goes
    // after it: adding 2 to 3,2,1 gives 3,2,2,1.
    int i = 0;
    while (i < m_vPatches.size()
           && !oPatch.getVersion().laterThan(((OiiodDepPatchNode) m_vPatches.elementAt(i)).getVersion()))
      i++;
    m_vPatches.insertElementAt(oPatch, i);
  }

  public Vector getAllPatches()
  {
    return m_vPatches;
  }

  public boolean hasPatches()
  {
    return m_vPatches.size() > 0;
  }

  public OiiodDepPatchNode getPatchNode(OiiiVersion oVersion)
  {
    for (int i = 0; i < m_vPatches.size(); i++)
    {
      OiiodDepPatchNode oPatch = (OiiodDepPatchNode) m_vPatches.elementAt(i);
      // Returns the first match, so among equal versions the one added first wins.
      if (oPatch.getVersion().equals(oVersion))
        return oPatch;
    }
    return null;
  }

  /**
   * The ID of the patch at the selected level, else of the highest patch.
   */
  public OiiiCompInstallID getCompInstallID()
  {
    OiiodDepPatchNode oPatch = getPatchNode(m_selectedLevel);
    // With no patch at the selected level this falls back to element 0, the highest version; an
    // empty list gives null.
    if (oPatch == null && hasPatches())
      oPatch = (OiiodDepPatchNode) m_vPatches.elementAt(0);
    return (oPatch == null) ? null : oPatch.getCompInstallID();
  }

  public OiiiVersion getSelectedPatchLevel()
  {
    return m_selectedLevel;
  }

  public void setSelectedPatchLevel(OiiiVersion oVersion)
  {
    m_selectedLevel = oVersion;
  }

  public void setMinimumPatchLevel(OiiiVersion oVersion)
  {
    m_minimumLevel = oVersion;
  }

  public OiiiInstallPatchInvEntry getInstallInvEntry()
  {
    return m_installEntry;
  }

  public void setInstalledVersion(OiiiInstallPatchInvEntry oEntry)
  {
    m_installEntry = oEntry;
  }

  public OiiiVersion getInstalledVersion()
  {
    return (m_installEntry == null) ? null : m_installEntry.getCompInstallID().getVersion();
  }

  /**
   * Works out the status from the installed level against the selected one.
   */
  public void calcInitStatus()
  {
    OiiiVersion oInst = getInstalledVersion();
    // No installed entry gives 0; a selected level later than the installed one gives 1; an equal
    // or older selection, or none, gives 5.
    if (oInst == null)
      m_nInstallStatus = 0;
    else if (m_selectedLevel != null && m_selectedLevel.laterThan(oInst))
      m_nInstallStatus = 1;
    else
      m_nInstallStatus = 5;
    // The comp status starts from the install status; setCompStatus later changes only the comp
    // status.
    m_nCompStatus = m_nInstallStatus;
  }

  public int getInstallStatus()
  {
    return m_nInstallStatus;
  }

  public int getCompStatus()
  {
    return m_nCompStatus;
  }

  public void setCompStatus(int nStatus)
  {
    m_nCompStatus = nStatus;
  }

  public boolean isSelected()
  {
    return m_bSelected;
  }

  public void setSelected(boolean bSelected)
  {
    m_bSelected = bSelected;
  }
}
