package oracle.sysman.oii.oiic;

import java.io.File;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import oracle.sysman.oii.oiii.OiiiCompInvEntry;
import oracle.sysman.oii.oiii.OiiiInstallCompInvEntry;
import oracle.sysman.oii.oiii.OiiiInstallInventory;
import oracle.sysman.oii.oiii.OiiiOracleHomeInfo;
import oracle.sysman.oii.oiip.oiipg.OiipgCFSDriveCheck;

/**
 * The summary of a prepared session for API callers (what the summary page shows): the
 * components it installs, reinstalls, upgrades or downgrades in the home, the space needed on the
 * home's volume, the cluster nodes and the home itself.
 */
public class OiicSummaryInformation
{
  private OiicInstallTimeSession m_session;
  private List m_lInstall = new ArrayList();
  private List m_lReinstall = new ArrayList();
  private List m_lUpgrade = new ArrayList();
  private List m_lDowngrade = new ArrayList();

  /**
   * Sorts the planned additions against the components already in the home.
   */
  public OiicSummaryInformation(OiicInstallTimeSession session)
  {
    m_session = session;
    OiiiInstallInventory inv = getInventory();
    // Without an inventory (a session that is not an OiicPullSession), every planned addition
    // counts as a new install.
    Vector vAdds = session.getSessionPlan().getSuccessfulAdditions(OiicSessionPlan.PHASE_PLANNED);
    for (int i = 0; i < vAdds.size(); i++)
    {
      OiiiInstallCompInvEntry ie = (OiiiInstallCompInvEntry) vAdds.elementAt(i);
      Vector vOld = (inv == null) ? null : inv.getCompInvEntries(ie.getCompInstallID().getName(), session.getOHIndex());
      // No entry for the component in this home means a new install.
      if (vOld == null || vOld.isEmpty())
      {
        m_lInstall.add(ie);
        continue;
      }
      // Only the first entry found in the home is compared.
      OiiiCompInvEntry old = (OiiiCompInvEntry) vOld.elementAt(0);
      // The same version is a reinstall, a later one an upgrade, and anything else a downgrade.
      if (ie.getCompInstallID().getVersion().equals(old.getCompInstallID().getVersion()))
      {
        m_lReinstall.add(ie);
      }
      else if (ie.getCompInstallID().getVersion().laterThan(old.getCompInstallID().getVersion()))
      {
        m_lUpgrade.add(ie);
      }
      else
      {
        m_lDowngrade.add(ie);
      }
    }
  }

  private OiiiInstallInventory getInventory()
  {
    // Only a pull session carries an inventory. For other sessions the installed list is empty and
    // isCRSHome is false.
    return (m_session instanceof OiicPullSession) ? ((OiicPullSession) m_session).getInstallInventory() : null;
  }

  private Object getVar(String sName)
  {
    // Null when the session has no context or the variable has no value.
    return (m_session.getSessionContext() == null) ? null : m_session.getSessionContext().getVarValue(sName);
  }

  /** @return the components installed new into the home */
  public List getComponentsForInstall()
  {
    // These lists are the ones held here, so changes made by a caller show in later calls.
    return m_lInstall;
  }

  /** @return the components installed again at the same version */
  public List getComponentsForReinstall()
  {
    return m_lReinstall;
  }

  /** @return the components replacing an older version */
  public List getComponentsForUpgrade()
  {
    return m_lUpgrade;
  }

  /** @return the components replacing a newer version */
  public List getComponentsForDowngrade()
  {
    return m_lDowngrade;
  }

  /** @return the components already in the home */
  public List getInstalledComponents()
  {
    List l = new ArrayList();
    OiiiInstallInventory inv = getInventory();
    if (inv != null)
    {
      for (Enumeration e = inv.getAllComps(m_session.getOHIndex()); e.hasMoreElements();)
      {
        l.add(e.nextElement());
      }
    }
    return l;
  }

  /** @return true on a cluster install, where the space of the other nodes matters too */
  public boolean displayClusterSpace()
  {
    String[] nodes = getClusterNodeNames();
    // A null or empty CLUSTER_NODES means this is not a cluster install.
    return nodes != null && nodes.length > 0;
  }

  /** @return true when the volume is on a cluster file system */
  public boolean isVolumeOnCFS(String sVolume)
  {
    return OiipgCFSDriveCheck.getCFSDriveChecker().isDriveOnCFS(sVolume);
  }

  /** @return true when the home is on a cluster file system, shared by all nodes */
  public boolean allVolsShared()
  {
    String sHome = (String) getVar("ORACLE_HOME");
    // False outside a cluster even when the home is on a cluster file system.
    return displayClusterSpace() && sHome != null && isVolumeOnCFS(sHome);
  }

  /**
   * @return the home's location mapped to {bytes needed, bytes available}
   */
  public Map getVolumeDetailsLocal()
  {
    Map m = new HashMap();
    String sHome = (String) getVar("ORACLE_HOME");
    if (sHome != null && m_session instanceof OiicPullSession)
    {
      File f = new File(sHome);
      // The home may not exist yet, so the free space is read from its nearest existing ancestor.
      // If /u01/app/home is absent and /u01 exists, /u01 is used. With no existing ancestor, 0 is
      // reported.
      while (f != null && !f.exists())
      {
        f = f.getParentFile();
      }
      long lNeeded = ((OiicPullSession) m_session).getDepEngine().getTotalRequiredSpace();
      // Both values are decimal strings, the bytes needed first.
      m.put(sHome, new String[] {String.valueOf(lNeeded), String.valueOf(f == null ? 0 : f.getUsableSpace())});
    }
    return m;
  }

  /** @return the space details of the remote nodes by node; none are gathered for an install */
  public Map getVolumeDetailsRemote()
  {
    return new HashMap();
  }

  /** @return the space details of the given remote nodes; none are gathered for an install */
  public Map getVolumeDetailsRemote(String sRemoteNodes)
  {
    return new HashMap();
  }

  /** @return the space details of the remote node, or null */
  public String[] getRemoteVolumeDetails(String sNode)
  {
    // Always null, because the remote map is empty.
    return (String[]) getVolumeDetailsRemote().get(sNode);
  }

  /** @return the cluster nodes (CLUSTER_NODES) */
  public String[] getClusterNodeNames()
  {
    // The variable must hold a String[]; any other type makes the cast throw ClassCastException.
    return (String[]) getVar("CLUSTER_NODES");
  }

  /** @return the cluster nodes other than the local one (REMOTE_NODES) */
  public String[] getRemoteNodeNames()
  {
    return (String[]) getVar("REMOTE_NODES");
  }

  /** @return the nodes being added (CLUSTER_NEW_NODES) */
  public String[] getNewClusterNodes()
  {
    return (String[]) getVar("CLUSTER_NEW_NODES");
  }

  /** @return the cluster nodes without enough space; none are known for an install */
  public String[] getClusterNodeNamesWithInsufficientSpace()
  {
    return new String[0];
  }

  /** @return the stage the session installs from (FROM_LOCATION) */
  public String getSourceHomeLocation()
  {
    Object o = getVar("FROM_LOCATION");
    return (o == null) ? null : o.toString();
  }

  /** @return true when the home is a clusterware home */
  public boolean isCRSHome()
  {
    OiiiInstallInventory inv = getInventory();
    String sHome = (String) getVar("ORACLE_HOME");
    // Looked up by the exact ORACLE_HOME string.
    OiiiOracleHomeInfo info = (inv == null || sHome == null) ? null : inv.getHomeWithLocation(sHome);
    return info != null && info.isCRSHome();
  }
}
