package oracle.sysman.oii.oiic;

import java.util.Properties;

import oracle.sysman.oii.oiii.OiiiInstallAreaControl;
import oracle.sysman.oii.oiii.OiiiInstallInventory;
import oracle.sysman.oii.oiii.OiiiOracleHomeInfo;
import oracle.sysman.oii.oiio.oiiol.OiiolTextLogger;
import oracle.sysman.oii.oiip.oiipg.OiipgClusterRunCmd;
import oracle.sysman.oii.oiix.OiixException;
import oracle.sysman.oii.oiix.OiixResourceBundle;

/**
 * Detaches a home from the central inventory: the home is marked removed in inventory.xml
 * (its files stay) and, on a cluster, the same detach is run on the other nodes of the home.
 * Runs in local and remote mode, like OiicAttachHome.
 */
public class OiicDetachHome extends OiicBaseInventoryApp
{
  /**
   * Created on the first call, without locking.
   */
  private static OiicDetachHome s_oiicDetachHome = null;
  private static final String appName = "oui";

  /**
   * Sets the JVM-wide detach and silent properties, so the inventory is looked up as for a detach.
   */
  private OiicDetachHome()
  {
    super(appName);
    // These properties are JVM-wide and stay set for the rest of the process.
    Properties props = System.getProperties();
    props.put("oracle.installer.detachHome", "true");
    props.put(OiicSystemPropertyConstants.REMOVE_HOME, "true");
    props.put(OiicSystemPropertyConstants.SILENT, "true");
  }

  /**
   * @return the single instance
   */
  public static OiicDetachHome getOiicDetachHomeInstance()
  {
    if (s_oiicDetachHome == null)
    {
      s_oiicDetachHome = new OiicDetachHome();
    }
    return s_oiicDetachHome;
  }

  protected String getLogPrefix()
  {
    return "DetachHome";
  }

  /**
   * Detaches the home named by ORACLE_HOME, saves the inventory and runs the detach on the remote
   * nodes of the home.
   */
  public void doOperation(OiiiInstallAreaControl iac, OiicSessionContext oContext) throws Exception
  {
    OiiiOracleHomeInfo homeInfo = getOracleHomeInfo(iac, oContext);
    String invLoc = (String) oContext.getVarValue("INVENTORY_LOCATION");
    String[] clusterNodes = setClusterNodes(homeInfo, oContext);
    // The local node name is needed before the shared-home check below.
    m_sLocalNode = oContext.setLocalNodeName(homeInfo);
    boolean bSharedHome = isSharedHome(homeInfo.getLocation(), m_sLocalNode);
    m_saRemoteNodes = oContext.setRemoteNodeList();

    OiiiInstallInventory instinv = iac.getInstallInventory();
    // When the detach fails, the inventory is not saved and no remote node is run.
    if (!instinv.detachHome(homeInfo))
    {
      throw new OiixException(OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "OUI-25016",
          new String[] {m_sOracleHome}));
    }
    // Saved before the remote runs, so the local detach stands even if a remote node fails.
    iac.saveInstallInventory(null);
    OiiolTextLogger.appendText("DetachHome: " + m_sOracleHome + " detached from the inventory at " + invLoc);

    // A shared home is one inventory entry per node as well, so the other nodes detach it too.
    if (m_saRemoteNodes != null && m_saRemoteNodes.length > 0 && !Boolean.getBoolean("oracle.installer.local"))
    {
      String sCustomInvPtrLoc = getCustomUnixInvPtrLoc();
      // A custom inventory pointer is copied to the nodes only when it is not blank.
      if (sCustomInvPtrLoc != null && sCustomInvPtrLoc.trim().length() > 0)
      {
        setupRemoteInvPtrLoc(clusterNodes, sCustomInvPtrLoc);
      }
      clsCmdDetachHome(m_saRemoteNodes, m_sOracleHome, m_sOracleHomeName, m_sLocalNode, invLoc,
          sCustomInvPtrLoc, bSharedHome);
    }
  }

  /**
   * Runs "-detachHome" for the home on the given nodes; each node detaches only its own entry.
   */
  public void clsCmdDetachHome(String[] nodesToRunOn, String oracleHome, String oracleHomeName,
                               String currentNodeName, String invLoc, String invPtrLoc, boolean bSharedHome)
  {
    m_clsRunCmd = new OiipgClusterRunCmd(nodesToRunOn);
    // Example: home /h1 named H gives "-detachHome -noClusterEnabled ORACLE_HOME=/h1
    // ORACLE_HOME_NAME=H".
    String cmd = "-detachHome -noClusterEnabled ORACLE_HOME=" + oracleHome;
    // A null home name is left out of the command.
    if (oracleHomeName != null)
    {
      cmd = cmd + " ORACLE_HOME_NAME=" + oracleHomeName;
    }
    runRemoteInvOpCmd(cmd, nodesToRunOn, oracleHome, oracleHomeName, currentNodeName, invLoc, invPtrLoc, bSharedHome);
  }

  /**
   * The main entry of the detach-home application.
   */
  public static void main(String args[])
  {
    getOiicDetachHomeInstance().main_helper(args);
  }
}
