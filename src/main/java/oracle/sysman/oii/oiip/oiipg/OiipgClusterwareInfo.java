package oracle.sysman.oii.oiip.oiipg;

import java.util.Vector;

import oracle.cluster.database.DatabaseFactory;
import oracle.cluster.scan.ScanFactory;
import oracle.sysman.oii.oiic.OiicSystemPropertyOps;
import oracle.sysman.oii.oiii.OiiiCompInstallID;
import oracle.sysman.oii.oiii.OiiiVersion;
import oracle.sysman.oii.oiio.oiiol.OiiolTextLogger;
import oracle.sysman.oii.oiix.OiixFunctionOps;
import oracle.sysman.oii.oiix.OiixOraparam;
import oracle.sysman.oii.oiix.OiixPlatform;
import oracle.sysman.oii.oiix.OiixResourceBundle;

/**
 *  Class to provide information about the clusterware.
 *  
 */
public abstract class OiipgClusterwareInfo
{
    /**
     * Built on the first getClusterwareInfo() call and reused afterwards, but only while it is
     * non-null.
     */
    private static OiipgClusterwareInfo s_oClusterwareInfo;
    
    /**
     *  Determines if the environment is a cluster and creates an
     *  OiipgCRSClusterwareInfo, OiipgVendorClusterwareInfo or null object.
     * 
     */
    private static void createClusterwareInfo()
    {
        String[] clusterwareInfo;
        String clusterwareInfoStr;
        String sCRSLocation;
        OiiiCompInstallID compID;
        boolean bClusterwareInfo = false;
        
        // A CRS location takes precedence; oraparam and the system property are consulted only
        // when it is absent.
        sCRSLocation = OiicSystemPropertyOps.getCRSLocation();
        if (sCRSLocation != null)
        {
            s_oClusterwareInfo = new OiipgCRSClusterwareInfo(sCRSLocation);
            bClusterwareInfo = true;
        } else 
        {            
            // Get the clusterware component name and version from oraparam
            clusterwareInfo = OiixOraparam.getClusterwareInfo ();
            
            // System property oracle.installer.clusterware will contain cluster
            // component name and version separated by comma
            if (clusterwareInfo == null)
            {
                // Read only when oraparam gives nothing. The expected form is "<name>,<version>",
                // which splits into two entries.
                clusterwareInfoStr = 
                    System.getProperty ("oracle.installer.clusterware");
                
                if (clusterwareInfoStr != null)
                {
                    clusterwareInfo = 
                        OiixFunctionOps.explodeString (clusterwareInfoStr, ",");
                }
            }
            if (clusterwareInfo != null)
            {
                bClusterwareInfo = true;
                // With any count other than two the result stays null. Because bClusterwareInfo is
                // already true, the vendor fallback below is skipped as well.
                if (clusterwareInfo.length != 2)
                {
                    OiiolTextLogger.appendText(
                        OiixResourceBundle.getString (
                            "oracle.sysman.oii.oiir.OiirRuntimeRes", 
                            "OIIPG1102"));
                    s_oClusterwareInfo = null;
                }
                else
                {
                    compID = getCompInstallID (clusterwareInfo);
                    s_oClusterwareInfo = 
                        new OiipgCRSClusterwareInfo(compID);                           
                }
            }
        }
        
        // If no clusterware information was found, or CRS is not a cluster
        // while vendor clusterware is used, then use OiipgVendorClusterwareInfo
        // as the clusterware object.
        boolean vendorClusterware = OiixOraparam.isVendorClusterware();
        // The vendor object is used when no clusterware information was found at all, or when CRS
        // reports a non-cluster while oraparam marks vendor clusterware.
        if (!bClusterwareInfo || 
            (s_oClusterwareInfo != null && !s_oClusterwareInfo.isCluster() && vendorClusterware))
        {
            OiiolTextLogger.appendText(
                OiixResourceBundle.getString (
                    "oracle.sysman.oii.oiir.OiirRuntimeRes",
                    "OIIPG1103"));
            s_oClusterwareInfo = new OiipgVendorClusterwareInfo();                           
        }
        
    }
    
    /**
     *  Determines if the environment is a cluster and creates an
     *  OiipgCRSClusterwareInfo, OiipgVendorClusterwareInfo or null object.
     * 
     *  @return The clusterware information object, or null
     * 
     */
    public static OiipgClusterwareInfo getClusterwareInfo()
    {
        // A null result is not cached, so every call with no clusterware repeats the whole
        // detection.
        if (s_oClusterwareInfo == null)
        {
            createClusterwareInfo();
        }

        return s_oClusterwareInfo;        
    }
    /**
     * Builds the component install ID for the CRS component
     * @param clusterwareInfo The CRS name and version in a array
     * @return OiiiCompInstallID The component install ID for the CRS component
     *
     */
    private static OiiiCompInstallID getCompInstallID (String[] clusterwareInfo)
    {
        Vector plats = OiixPlatform.getCurrentPlatformVector();
        // Entry 1 must be the version and entry 0 the name, in the order of the comma-separated
        // property.
        OiiiVersion version = new OiiiVersion (clusterwareInfo[1]);
        return new OiiiCompInstallID (clusterwareInfo[0], version, plats, 
                                        new OiiiVersion ("0.0.0.0.0"),
                                        1, 
                                        1, 
                                        0);
    }
    
    /**
     *  Determines if the code is running on a cluster node.
     *  
     *  @return          true if running on a cluster node, else  false
     */
    public abstract boolean isCluster();
    
    /**
     * Node names of the cluster and name of the local node
     */
    protected String[] m_nodeNames = null;
    protected String m_localNodeName = null;
    
    /**
     *  Gets the absolute path for clusterware home.
     *  
     *  @return          The absolute path for CRS home. 
     */
    protected abstract String getClusterwareLocation ();
    
    /**
     * Get the software version for this node
     *
     * @param   sNodeName - Name of the Node on which the version is required.
     * @return  String - Version of the CRS software installed on input Node
     */
    String getSoftwareVersion(String sNodeName)
    {
        // The default returns null, so callers must handle null for any node.
        return null;
    }

    /**
     * Get the active version of CRS in the cluster
     *
     * @return  String - Active version of CRS in the cluster
     */
    String getActiveVersion()
    {
        // The default returns null, so callers must handle an unknown active version.
        return null;
    }
    
    /**
     *  Gets array of node names for the cluster.
     *  
     *  @return          Array with names of all nodes on cluster
     */
    public String[] getNodeNames ()
    {
        return m_nodeNames;
    }
    
    /**
     *  Gets node name of the local node.
     *  
     *  @return          The name of the local node.
     */
    String getLocalNodeName ()
    {
        return m_localNodeName;
    }
    /**
     * This method is to check whether the vendor cluster ware is present
     * in the system or not.
     * */
    public boolean isVendorClusterwarePresent()
    {
        // Checks a new vendor object each time, independent of the cached clusterware object.
        OiipgVendorClusterwareInfo vcInfo = new OiipgVendorClusterwareInfo();
        return vcInfo.isCluster();
    }
    
    public String[] getVendorClusterwareNodes()
    {
        OiipgVendorClusterwareInfo vcInfo = new OiipgVendorClusterwareInfo();
        String vcNodes[]   = null;
        String vcNodeList[]= null;
        // Returns null when vendor clusterware is not a cluster or reports no nodes; otherwise it
        // returns a copy, so callers cannot change the vendor object's array.
        if( vcInfo.isCluster() ) {
            vcNodes = vcInfo.getNodeNames();

            if( vcNodes != null && vcNodes.length > 0 ) {
                vcNodeList = new String[ vcNodes.length ];
                System.arraycopy(vcNodes, 0, vcNodeList, 0, vcNodes.length);
            }
        }
        return vcNodeList;       
    }    
    
    /**
     *  Gets the private node name corresponding to the given public node name.
     *  
     *  @param nodeName  Public node name  
     *  @return          Associated private node name 
     */
    abstract String getPrivateNodeName(String nodeName);
    
    /**
     *  Gets the virtual host name corresponding to the given public node name.
     *  
     *  @param nodeName  Public node name  
     *  @return          Associated virtual host name
     */
    abstract String getVirtualHostName(String nodeName);

    /**
     * Gets the cluster name.
     * 
     * @return           The name of the cluster.
     */
    public String getClusterName()
    {
        // The default returns null when no cluster name is available.
        return null;
    }

    /**
     * Indicates if Grid Naming Service (GNS) is configured for the cluster.
     * 
     * @return           True if GNS is configured for the cluster, false 
     *                      otherwise.
     */
    public boolean isGNSConfigured()
    {
        // The default reports GNS as not configured.
        return false;
    }

    /**
     * Gets the SCAN name associated with the cluster.
     * 
     * @return           The name SCAN name associated with the cluster.
     */
    public String getScanName()
    {
        try
        {
            // Any failure, including no SCAN being available, is logged and turned into null.
            return ScanFactory.getInstance().getScan().getScanName();
        }
        catch (Exception e)
        {
            OiiolTextLogger.appendException(e);
            return null;
        }
    }

    /**
     * Indicates if the database is dependent on ASM.
     * 
     * @param dbUniqueName  Database to check for ASM dependence.
     * @return              True if home for database is dependent on ASM, 
     *                      false otherwise.
     */
    public boolean isDependentOnASM(String dbUniqueName)
    {
        // The default reports no ASM dependence for any database.
        return false;
    }
    
    /**
     * Indicates if the database is dependent on ASM instance that resides on
     * the node.
     * 
     * @param dbUniqueName  Name of database to check for ASM dependence.
     * @param nodeName      Node that contains the ASM instance that may be 
     *                      dependent on.
     * @return              True if home for database is dependent on ASM 
     *                      instance on nodeName, false otherwise.
     */
    public boolean isDependentOnASM(String dbUniqueName, String nodeName)
    {
        // The default reports no ASM dependence for any database or node.
        return false;
    }
    
    /**
     * Indicates if the database is a clustered database.
     * 
     * @param dbUniqueName  Name of database to check for cluster database.
     * @return              True if database is a cluster database, false 
     *                      otherwise.
     */
    public boolean isClusterDatabase(String dbUniqueName)
    {
        try 
        {
            // Any exception, such as an unknown database name, is logged and returns false, so
            // false does not distinguish a non-cluster database from a failed lookup.
            return DatabaseFactory.getInstance().getDatabase(dbUniqueName).
                                            isClusterDatabase();
        } 
        catch (Exception e) 
        {
            OiiolTextLogger.appendException(e);
            return false;
        }
    }
}
