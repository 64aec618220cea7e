package oracle.sysman.oii.oiip.oiipg;

import java.util.Vector;

import oracle.ops.mgmt.cluster.ClusterInfo;
import oracle.ops.mgmt.cluster.ClusterInfoException;
import oracle.ops.mgmt.cluster.Version;
import oracle.sysman.oii.oiii.OiiiCompInstallID;
import oracle.sysman.oii.oiii.OiiiInstallAreaControl;
import oracle.sysman.oii.oiii.OiiiInstallCompInvEntry;
import oracle.sysman.oii.oiii.OiiiInstallInventory;
import oracle.sysman.oii.oiii.OiiiOracleHomeInfo;
import oracle.sysman.oii.oiio.oiiol.OiiolTextLogger;
import oracle.sysman.oii.oiix.OiixDebug;
import oracle.sysman.oii.oiix.OiixFunctionOps;
import oracle.sysman.oii.oiix.OiixResourceBundle;
import oracle.sysman.oii.oiix.OiixUtilityOps;

/**
 * This implements clusterwareInfo for Oracle's own Clusterware i.e. CRS.
 */

public class OiipgCRSClusterwareInfo extends OiipgClusterwareInfo
{
  private String m_CRSLocation = null;
  private OiiiCompInstallID m_compID = null;

  /**
   * Caches the isClusterImpl result, so detection and its logging run once per instance.
   */
  private Boolean m_obCluster = null;

  OiipgCRSClusterwareInfo(OiiiCompInstallID compID)
  {
    m_compID = compID;
  }

  OiipgCRSClusterwareInfo(String sCRSLocation)
  {
    m_CRSLocation = sCRSLocation;
  }

  /**
   * Determines if the CRS is on a cluster or not. A non-cluster is a box where the Oracle Clusterware
   * (CRS) has been installed locally but no cluster setup was ever done.
   * @return boolean indicating true if it is a cluster false otherwise
   */
  public boolean isCluster()
  {
    if (m_obCluster == null)
    {
      m_obCluster = OiixUtilityOps.booleanValueOf(isClusterImpl());
    }

    return m_obCluster.booleanValue();
  }

  /**
   * Also fills m_nodeNames and m_localNodeName; returns true only when a CRS home is found and
   * both lookups succeed.
   */
  protected boolean isClusterImpl()
  {
    // When constructed with a location, that location is kept and the inventory is not consulted.
    m_CRSLocation = getClusterwareLocation();
    boolean bClusterDetect = false;
    try
    {
      // A failed local-only check is logged and treated as not a cluster.
      bClusterDetect = !ClusterInfo.isLocalOnly(new Version());
      OiiolTextLogger.appendText(OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
                                      "OIIPG1110",
                                      new String[]{String.valueOf(bClusterDetect)}));
    }
    catch (ClusterInfoException oCie)
    {
      OiiolTextLogger.appendText(OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
                                                         "OUI-25035", new String[] { oCie.getMessage() }));
    }

    // Both branches return false and differ only in the logged message; with a null location,
    // m_compID must be non-null for the message arguments.
    if (m_CRSLocation == null)
    {
      if (!bClusterDetect)
      {
        OiiolTextLogger.appendText(OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
                                              "OIIPG1100",
                                              new String[]{m_compID.getName(), m_compID.getVersion().toString()}));
        return false;
      }
      else
      {
        OiiolTextLogger.appendText(OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
                                             "OIIPG1111",
                                             new String[]{m_compID.getName(), m_compID.getVersion().toString()}));
        return false;
      }

    }

    if (m_compID != null)
    {
      OiiolTextLogger.appendText(OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
                                             "OIIPG1101",
                                             new String[]{m_compID.getName(), m_compID.getVersion().toString(), m_CRSLocation}));
    }
    else
    {
      OiiolTextLogger.appendText(OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
                                             "OIIPG1109",
                                             new String[]{m_CRSLocation}));
    }

    try
    {
      // A failure reading either the node names or the local node name makes the whole check fail,
      // even if the node list was already stored.
      ClusterInfo cInfo = new ClusterInfo(m_CRSLocation);
      long lStart = 0;
      long lEnd = 0;
      if (OiixDebug.PRINT_TIME)
      {
        lStart = java.lang.System.currentTimeMillis();
      }
      m_nodeNames = cInfo.getNodeNames();
      OiiolTextLogger.appendText("List of nodes returned by the clusterware:" + OiixFunctionOps.implodeList(m_nodeNames, ","), OiiolTextLogger.LOG_DETAILED);
      if (OiixDebug.PRINT_TIME)
      {
        lEnd = System.currentTimeMillis();
        OiixDebug.printTimeMsg("Time to get node list from ClusterInfo", (lEnd - lStart), lEnd);
      }
      if (OiixDebug.PRINT_TIME)
      {
        lStart = System.currentTimeMillis();
      }

      m_localNodeName = cInfo.getLocalNodeName();
      OiiolTextLogger.appendText("Local node returned by the clusterware:" + m_localNodeName, OiiolTextLogger.LOG_DETAILED);

      if (OiixDebug.PRINT_TIME)
      {
        lEnd = System.currentTimeMillis();
        OiixDebug.printTimeMsg("Time to get local node name from ClusterInfo", (lEnd - lStart), lEnd);
      }

    }
    catch (ClusterInfoException e)
    {
      OiiolTextLogger.appendText(OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
                                              "OIIPG1105"));
      return false;
    }
    OiiolTextLogger.appendText(OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
                                             "OIIPG1106"));
    return true;
  }


  /**
   * Returns the first CRS home in inventory order holding a component compatible with m_compID, or
   * null when there is no inventory or no match.
   */
  private String computeCRSLocation()
  {
    OiiiInstallAreaControl iac = OiiiInstallAreaControl.getInstallAreaControl();
    OiiiInstallInventory inv = null;
    if (iac != null)
      inv = iac.getInstallInventory();

    if (inv != null)
    {
      Vector oracleHomes = inv.getHomes();
      int numHomes = oracleHomes.size();
      for (int i = 0; i < numHomes; i++)
      {
        OiiiOracleHomeInfo oHome = (OiiiOracleHomeInfo) oracleHomes.elementAt(i);

        // if this is a CRS home
        if (oHome.isCRSHome())
        {
          int homeIndex = oHome.getIndex();
          OiiiInstallCompInvEntry compEntry = ((OiiiInstallCompInvEntry)inv.
                                                   getCompatCompEntry(m_compID, homeIndex));
          if (compEntry != null)
          {
            return oHome.getLocation();
          }
        }
      }
    }
    return null;
  }

  /**
   * This routine gets the active crs version
   * @return - active version string
   */

  String getActiveVersion()
  {
    // Uses m_CRSLocation as it stands; it is not resolved here, so it may be null if
    // getClusterwareLocation has not run.
    String sVersion = null;
    try
    {
      ClusterInfo cInfo = new ClusterInfo(m_CRSLocation);
      sVersion = cInfo.getCRSActiveVersionString();
    }
    catch (ClusterInfoException e)
    {
      OiiolTextLogger.appendException(e);
    }

    return sVersion;
  }

  /**
   * This routine gets the CRS software version
   * @param sNodeName - Node name for which to retrieve version string
   * @return - software version of the nodeName, or null if no nodeName is specified
   */
  String getSoftwareVersion(String sNodeName)
  {
    String sVersion = null;
    // A null node name skips the lookup and returns null, as does a lookup failure.
    if (sNodeName != null)
    {
      try
      {
        ClusterInfo cInfo = new ClusterInfo(m_CRSLocation);
        sVersion = cInfo.getCRSSoftwareVersionString(sNodeName);
      }
      catch (ClusterInfoException e)
      {
        OiiolTextLogger.appendException(e);
      }
    }

    return sVersion;
  }

  /**
   * Returns the virtual host name for a given node name
   * @param sNodeName the nodename for which the virtual name is requested
   * @return virtual hostname associated with the node
   */
  protected String getVirtualHostName(String sNodeName)
  {
    String sVirtualHostName = null;
    if (sNodeName != null)
    {
      try
      {
        ClusterInfo cInfo = new ClusterInfo(m_CRSLocation);
        sVirtualHostName = cInfo.getNodeVIP(sNodeName);
      }
      catch (ClusterInfoException e)
      {
        OiiolTextLogger.appendException(e);
      }
    }

    return sVirtualHostName;
  }

  /**
   * Returns the private node name for a given node name
   * @param sNodeName the nodename for which the private name is requested
   * @return private node name associated with the node
   */
  protected String getPrivateNodeName(String sNodeName)
  {
    String sPrivateNodeName = null;
    if (sNodeName != null)
    {
      try
      {
        ClusterInfo cInfo = new ClusterInfo(m_CRSLocation);
        // get the private node name from Oracle CRS
        sPrivateNodeName = cInfo.getOraclePrivateName(sNodeName);

        // if the Vendor Clusterware is also present
        if (sPrivateNodeName == null && isVendorClusterwarePresent())
        {
          // lookup for the Vendor private name
          sPrivateNodeName =  ClusterInfo.getPrivateNodeName(sNodeName);
        }
      }
      catch (ClusterInfoException e)
      {
        OiiolTextLogger.appendException(e);
      }
    }

    return sPrivateNodeName;
  }

  /**
   * Returns the clusterware location
   * @return String, Oracle Clusterware Home location
   */
  protected String getClusterwareLocation()
  {
    // Resolved once; a null result is not cached, so the inventory is searched again on each call
    // until a home is found.
    if (m_CRSLocation == null)
    {
      long lStart = 0;
      long lEnd = 0;
      if (OiixDebug.PRINT_TIME)
      {
        lStart = java.lang.System.currentTimeMillis();
      }
      m_CRSLocation = computeCRSLocation();
      if (OiixDebug.PRINT_TIME)
      {
        lEnd = java.lang.System.currentTimeMillis();
        OiixDebug.printTimeMsg("Time to compute CRS location", (lEnd - lStart), lEnd);
      }
    }

    return m_CRSLocation;
  }

  /**
   * This routine returns the cluster name associated with the CRS Setup.
   * The corresponding ClusterwareInfo must be created with the crsLocation
   */
  public String getClusterName()
  {
    try
    {
      oracle.cluster.deployment.ClusterwareInfo cwInfo = new oracle.cluster.deployment.ClusterwareInfo();
      // Returns null on failure; the failure is logged, not thrown.
      return cwInfo.getClusterName(m_CRSLocation);
    }
    catch(oracle.cluster.install.InstallException e)
    {
      OiiolTextLogger.appendException(e);
    }

    return null;
  }

  /**
   * This routine checks if the database having the given unique name is dependent on ASM or not.
   * The corresponding ClusterwareInfo must be created with the crsLocation
   */
  public boolean isDependentOnASM(String dbUniqueName)
  {
    try
    {
      oracle.cluster.deployment.ClusterwareInfo cwInfo = new oracle.cluster.deployment.ClusterwareInfo();
      // Returns false on failure, so a lookup error looks the same as "not dependent".
      return cwInfo.isDependentOnASM(m_CRSLocation, dbUniqueName);
    }
    catch(oracle.cluster.install.InstallException e)
    {
      OiiolTextLogger.appendException(e);
    }

    return false;
  }


  /**
   * This routine checks if the database having the given unique name is dependent on ASM or not on the given node.
   * The corresponding ClusterwareInfo must be created with the crsLocation
   * @param dbUniqueName Unique Name of the database to be checked.
   * @param nodeName Name of the node on which the dependency is to be checked.
   * @return True/False indicating the result of the dependency check
   */
  public boolean isDependentOnASM(String dbUniqueName, String nodeName)
  {
    try
    {
      oracle.cluster.deployment.ClusterwareInfo cwInfo = new oracle.cluster.deployment.ClusterwareInfo();
      // Same as the other overload, but the node name is passed before the database name, matching
      // the argument order of the called method.
      return cwInfo.isDependentOnASM(m_CRSLocation, nodeName, dbUniqueName);
    }
    catch(oracle.cluster.install.InstallException e)
    {
      OiiolTextLogger.appendException(e);
    }

    return false;
  }

}
