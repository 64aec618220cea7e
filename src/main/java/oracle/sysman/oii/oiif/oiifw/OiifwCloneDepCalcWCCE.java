/*
 * Selects every available top-level component of the session and makes the first one current. It
 * then runs the dependency engine against the stage inventory and a new empty install inventory,
 * and stores the space needed per volume in the session. Any IO, dependency, variable-setting or
 * cancel failure ends the wizard, wrapped in an OiifbEndIterateException.
 */
package oracle.sysman.oii.oiif.oiifw;

import java.io.IOException;
import java.util.Vector;

import oracle.sysman.oii.oiic.OiicPullSession;
import oracle.sysman.oii.oiif.oiifb.OiifbCancelException;
import oracle.sysman.oii.oiif.oiifb.OiifbCondWizOperation;
import oracle.sysman.oii.oiif.oiifb.OiifbEndIterateException;
import oracle.sysman.oii.oiii.OiiiCompInstallID;
import oracle.sysman.oii.oiii.OiiiInstallInventory;
import oracle.sysman.oii.oiio.oiiod.OiiodDepEngine;
import oracle.sysman.oii.oiio.oiiod.OiiodDepException;
import oracle.sysman.oii.oiis.OiisVarSettingException;
import oracle.sysman.oii.oiis.OiisVariableOwner;
import oracle.sysman.oii.oiix.OiixPlatform;

/**
 * For clone and add-node sessions, whose source is the home's own inventory: selects every
 * top-level component of that source, lets the dependency engine work out the components to
 * install (all of the home's, which its attach already lists, so against an empty inventory) and
 * records the space each volume needs.
 */
public class OiifwCloneDepCalcWCCE implements OiifbCondWizOperation
{
  private OiisVariableOwner m_vo;
  private int m_nextInd;

  public OiifwCloneDepCalcWCCE(OiisVariableOwner vo, int nextInd)
  {
    m_vo = vo;
    m_nextInd = nextInd;
  }

  public void initialize() throws OiifbEndIterateException
  {
  }

  public int doOperation(boolean bBack) throws OiifbEndIterateException
  {
    // Going back returns 1 and leaves the session's selections as they were.
    if (bBack)
      return 1;
    OiicPullSession session = m_vo.getSession();
    try
    {
      // The top-level list is built only when the session has none yet.
      if (session.getAvailTopLevelCompIDs() == null || session.getAvailTopLevelCompIDs().isEmpty())
        session.setupTopLevelList(false);
      // A new Vector copy, so the chosen list is separate from the available list.
      Vector vTL = new Vector(session.getAvailTopLevelCompIDs());
      session.setChosenTLComps(vTL);
      if (!vTL.isEmpty())
        session.setSelTopLevelCompID((OiiiCompInstallID)vTL.elementAt(0), true);
      OiiodDepEngine depEngine = session.getDepEngine();
      // An empty install inventory means nothing counts as already installed, so every required
      // component is calculated for installation.
      depEngine.setInventories(session.getSourceAccess().getStageInventory(), new OiiiInstallInventory());
      depEngine.setCurrentPlatform(OiixPlatform.getCurrentPlatform());
      depEngine.setCurrentTLIDs((OiiiCompInstallID[])vTL.toArray(new OiiiCompInstallID[vTL.size()]));
      // Inventories, platform and top-level IDs are all set before the component array is built
      // and the install set is computed.
      depEngine.buildCompArray();
      depEngine.depModeApply(false);
      depEngine.calcCompsToInstall();
      // The engine's space list is copied into a new Vector for the session.
      session.setVolumeInfo(new Vector(depEngine.getRequiredSpace(true)));
    }
    catch (IOException e)
    {
      throw new OiifbEndIterateException(e);
    }
    catch (OiiodDepException e)
    {
      throw new OiifbEndIterateException(e);
    }
    catch (OiisVarSettingException e)
    {
      throw new OiifbEndIterateException(e);
    }
    catch (OiifbCancelException e)
    {
      throw new OiifbEndIterateException(e);
    }
    return 0;
  }

  public int getNext()
  {
    return m_nextInd;
  }

  public void dispose()
  {
    // Only the variable owner is released; the next index stays.
    m_vo = null;
  }
}
