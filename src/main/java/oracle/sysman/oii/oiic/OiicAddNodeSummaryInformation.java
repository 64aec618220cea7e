package oracle.sysman.oii.oiic;

import java.io.File;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import oracle.sysman.oii.oiii.OiiiInstallAreaControl;
import oracle.sysman.oii.oiii.OiiiInstallCompInvEntry;
import oracle.sysman.oii.oiii.OiiiInstallInventory;
import oracle.sysman.oii.oiii.OiiiOracleHomeInfo;
import oracle.sysman.oii.oiio.oiiol.OiiolTextLogger;
import oracle.sysman.oii.oiip.oiipg.OiipgCFSDriveCheck;
import oracle.sysman.oii.oiip.oiipg.OiipgClusterOps;
import oracle.sysman.oii.oiip.oiipg.OiipgFileSystem;
import oracle.sysman.oii.oiip.oiipg.OiipgRemoteOpsException;
import oracle.sysman.oii.oiis.OiisVariable;
import oracle.sysman.oii.oiix.OiixPathOps;

/**
 *    Container object which stores information about the interview.
 *    This information is displayed in the summary page.
 */
public class OiicAddNodeSummaryInformation extends OiicSummaryInformation
{
   /**
    * Filled in by initializeAddNodeSession. Every value stays at its default unless the session is
    * an OiicAddNodeSession in add-node mode.
    */
   private OiicInstallTimeSession m_instTimeSession = null;
   private OiicSessionPlan        m_sessionPlan = null;
   private OiicSessionContext     oContext = null;       // used to get session variables.
   private String                 m_sSourceHomeValue = null; // Source Home Location
   private String[]               m_slClusterNewNodes = null; // cluster new nodes
   private String[]               m_slClusterNodeNames = null;// cluster node names.
   private ArrayList              m_lInstalledComponents = new ArrayList();
   private boolean                m_bCRSHome = false;
   /**
    * Running total for getDiskSpaceOccupied. It is never reset, so each call adds to the bytes
    * counted by earlier calls.
    */
   private long                   m_lTotalBytes = 0;
   private HashMap                m_mVolumesLocal = new HashMap();  // stores the Local Volume details
   private HashMap                m_mVolumesRemote = new HashMap(); // stores the remote volume information
   /**
    * Stays null, not empty, when every new node has enough space or no check ran.
    */
   private String[]               m_slVolumesRemoteSpaceInvalid = null; // stores remote volume with insufficient space

   /**
    * Creates such a new installation summary (container) object. Calculates the new installation summary information, for the supplied
    * installation/assistant/product selections (session data).
    *
    * @param  oSession                 Current installation/assistant/product session.
    */
   public OiicAddNodeSummaryInformation(OiicInstallTimeSession oSession)
   {
        super(oSession);
        this.initializeAddNodeSession(oSession);
   }

   /**
    * Indicates whether the summary page should show the cluster space details.
    *
    * @return  boolean                "False", always.
    */
    public boolean displayClusterSpace()
    {
       return false;
    }


    /**
     *  Checks whether the given volume is on a cluster file system.
     *
     */
   public boolean isVolumeOnCFS( String volumeName )
   {
       OiipgCFSDriveCheck cfsDriveCheck = OiipgCFSDriveCheck.getCFSDriveChecker();
       boolean bCFS = cfsDriveCheck.isDriveOnCFS( volumeName );
       return bCFS;
   }

   /**
    * Obtains the list of components that will be downgraded or reverted to the previous
    * version in the current session.
    *
    * @return  List                   Always null for the add node session.
    *
    */
   public List getComponentsForDowngrade()
   {
      return null;
   }


   /**
    * Obtains the list of components that will be installed or copied to the current session.
    *
    * @return  List                   Always null for the add node session.
    *
    */
   public List getComponentsForInstall()
   {
      return null;
   }


   /**
    * Obtains the list of components that will be installed again in the system.
    *
    * @return  List                   Always null for the add node session.
    *
    */
   public List getComponentsForReinstall()
   {
      return null;
   }


   /**
    * Obtains the list of components that will be upgraded or executed for new releases to the current
    * version in the current session.
    *
    * @return  List                   Always null for the add node session.
    *
    */
   public List getComponentsForUpgrade()
   {
      return null;
   }


   /**
    * Obtains a list of all the remote node names in the configuration.
    *
    * @return  String[]               Always null for the add node session.
    *
    */
   public String[] getRemoteNodeNames()
   {
      return null;
   }


   /**
    * Obtains the drive information for the local area of execution for the current operation.
    *
    * @return  Map                    Map from the source home to its free and required disk space.
    *
    */
   public Map getVolumeDetailsLocal()
   {
      return m_mVolumesLocal;
   }


   /**
    * Obtains the drive information for all the remote nodes in the current operation.
    *
    * @return  Map                    Map from each new node to its free and required disk space.
    *
    */
   public Map getVolumeDetailsRemote()
   {
      return m_mVolumesRemote;
   }


   /**
    * Obtains the drive information for the given remote node.
    *
    * @param   sRemoteNodes          Indicates the remote node for which the disk details are needed.
    *
    * @return  Map                    Always null for the add node session.
    *
    */
   public Map getVolumeDetailsRemote(String sRemoteNodes)
   {
      return null;
   }

   /**
    * Obtains the drive information for the remote node specified.
    *
    * @param   sRemoteNodeName       Name of the remote node for which disk information is to be obtained.
    * @return  String []              Array with the free disk space available and the disk space required
    * on the given remote node, or null if unknown.
    *
    */
   public String[] getRemoteVolumeDetails(String sRemoteNodeName)
   {
      String[] volDetails = null;
      if ( null != sRemoteNodeName )
         volDetails = (String[])m_mVolumesRemote.get(sRemoteNodeName);

      return volDetails;
   }


   /**
    * Checks in the installation drive information (for the volumes selected) that all the volumes are using shared disks or not.
    *
    * @return  boolean                "False", always.
    *
    */
   public boolean allVolsShared()
   {
      return false;
   }


   /**
    * Obtains the names of all the Cluster Nodes.
    *
    * @return  String []              List of all the nodes present in the cluster.
    *
    */
   public String[] getClusterNodeNames()
   {
      return m_slClusterNodeNames;
   }

   /**
    * Obtains the names of all the new cluster nodes.
    *
    * @return  String []              List of all the nodes being added to the cluster.
    *
    */
   public String[] getNewClusterNodes()
   {
      return m_slClusterNewNodes;
   }


   /**
    * Obtains the names of all the Cluster Nodes which have insufficient space to perform the current operation. This function returns
    * null if no such node was found.
    *
    * @return  String []              List of nodes that have insufficient space for the current operation.
    *
    */
   public String[] getClusterNodeNamesWithInsufficientSpace()
   {
      return m_slVolumesRemoteSpaceInvalid;
   }

    /**
     * get Installed components
     *
     * @return List Components installed on the home.
     */
    public List getInstalledComponents()
    {
        return m_lInstalledComponents;
    } // getInstalledComponents

    /**
     * get Source home location
     *
     * @return String Source home location
     */
    public String getSourceHomeLocation()
    {
        return m_sSourceHomeValue;
    } // getSourceHomeLocation

   /**
    * Obtains a boolean value to determine whether the source home is a CRS home.
    *
    * @return  boolean                "True", if the source home is a CRS home. "False", otherwise.
    *
    */
   public boolean isCRSHome()
   {
      return m_bCRSHome;
   }

   private void initializeAddNodeSession(OiicInstallTimeSession instTimeSession)
   {
      m_instTimeSession = instTimeSession;
      m_sessionPlan = m_instTimeSession.getSessionPlan();
      oContext = m_instTimeSession.getSessionContext();

      if (m_instTimeSession instanceof OiicAddNodeSession &&
          m_instTimeSession.isAddNodeMode())
      {
         // Component and space details are computed only when ORACLE_HOME resolved to a value.
         // Otherwise the lists and maps stay empty.
         computeGlobalInfo();
         if (null != m_sSourceHomeValue)
         {
           computeComponentsInfo();
           computeSpaceInfo();
         }
      }
   }

  private void computeGlobalInfo()
  {
    OiisVariable oSource = oContext.getVariable("ORACLE_HOME");
    if (null != oSource)
      m_sSourceHomeValue = (String)oSource.getValue();

    OiisVariable oNewNodes = oContext.getVariable("CLUSTER_NEW_NODES");
    if (null != oNewNodes)
      m_slClusterNewNodes = (String[])oNewNodes.getValue();

    OiisVariable oClusterNodes = oContext.getVariable("CLUSTER_NODES");
    if (null != oClusterNodes)
      m_slClusterNodeNames = (String[])oClusterNodes.getValue();

    // Find out if the source home is a CRS home.
    if (null != m_sSourceHomeValue)
    {
        // Assumes the session is also an OiicPullSession; the instanceof test in the caller
        // guarantees this.
        OiiiOracleHomeInfo oInfo = ((OiicPullSession)m_instTimeSession).getInstallAreaControl()
           .getInstallInventory().getHomeWithLocation(m_sSourceHomeValue);
        if (oInfo != null && oInfo.isCRSHome())
           m_bCRSHome = true;
    }
  }

  /**
   * Records the local home's size with an empty free-space field. Remote nodes are checked only
   * when the home's volume is not on a cluster file system, because a shared volume needs no copy.
   */
  private void computeSpaceInfo()
  {
     boolean bCFS = false;

     new File(m_sSourceHomeValue);
     OiipgFileSystem fSystem = new OiipgFileSystem();
     String sVolume = fSystem.getVolumeName(m_sSourceHomeValue);

     long reqSpace = getDiskSpaceOccupied(m_sSourceHomeValue);
     String sReqSpace = OiixPathOps.getDiskSpaceString(reqSpace, 1);

     String localVolInfo[] = new String[2];
     localVolInfo[0] = ""; // no free space information
     localVolInfo[1] = sReqSpace;

     // Store the Home source information even though it is not a CFS
     m_mVolumesLocal.put(m_sSourceHomeValue,
                         localVolInfo);

     // If CLUSTER_NEW_NODES was unset this is null, and no remote node is checked.
     String[] nodeMsgArr = getNewClusterNodes();
     bCFS = this.isVolumeOnCFS(sVolume);
     if ( !bCFS && null != nodeMsgArr )
     {
        long lAvailSpaceCluster = 0;
        String sAvailSpaceCluster = null;
        Vector vVolsWithInsufficientSpace = new Vector();
        // get disk space
        for ( int i = 0; i < nodeMsgArr.length; i ++ )
        {
           try
           {
              // The node value is multiplied by 1000 to compare it with the byte count. For
              // example, 5000 becomes 5,000,000.
              lAvailSpaceCluster = OiipgClusterOps.getFreeSpaceOnNode(nodeMsgArr[i], sVolume);
              lAvailSpaceCluster = lAvailSpaceCluster * 1000L;
          }
          catch (OiipgRemoteOpsException ce)
          {
             lAvailSpaceCluster = 0;
             OiiolTextLogger.appendException(ce);
          }

          sAvailSpaceCluster = OiixPathOps.getDiskSpaceString(lAvailSpaceCluster, 1);
          String[] clusterobj = new String[2];
          clusterobj[0] = sAvailSpaceCluster;
          clusterobj[1] = sReqSpace;
          m_mVolumesRemote.put(nodeMsgArr[i], clusterobj);

          if ( reqSpace > lAvailSpaceCluster )
             vVolsWithInsufficientSpace.addElement(nodeMsgArr[i]);
       }
       if ( vVolsWithInsufficientSpace.size() > 0 )
       {
          m_slVolumesRemoteSpaceInvalid = (String[])vVolsWithInsufficientSpace.toArray(new String[vVolsWithInsufficientSpace.size()]);
       }
    }
  }

  private void computeComponentsInfo()
  {
    OiiiInstallAreaControl oAreaControl = OiiiInstallAreaControl.getInstallAreaControl();
    OiiiInstallInventory oInventory = oAreaControl.getInstallInventory();
    int homeIndex = 0;
    if (oInventory != null)
    {
      // get the source home index
      OiiiOracleHomeInfo oInfo = oInventory.getHomeWithLocation (m_sSourceHomeValue);
      if (null != oInfo)
      {
        homeIndex = oInfo.getIndex();
        Enumeration enumComps = oInventory.getAllComps (homeIndex);
        while (enumComps.hasMoreElements())
        {
          OiiiInstallCompInvEntry icie = (OiiiInstallCompInvEntry)enumComps.nextElement();
          m_lInstalledComponents.add( icie );
        }
      }
    }
  }

  /**
   * Sums file lengths under path recursively into m_lTotalBytes. Recursive calls discard their
   * return value and rely on that shared field. An unreadable directory adds nothing.
   */
  private long getDiskSpaceOccupied(String path)
  {
     File fPath = new File(path);
     if (fPath.isDirectory ())
     {
        String [] dirContents = fPath.list ();

        if (dirContents != null)
        {
           for (int i = 0; i < dirContents.length; i++)
           {
              dirContents[i] = path + File.separatorChar + dirContents[i];
              File content = new File(dirContents[i]);
              if (content.isDirectory()){
                 getDiskSpaceOccupied(dirContents[i]);
              }
              else {
                 m_lTotalBytes += content.length();
              }
           }
        }
     }
     return m_lTotalBytes;
  }
}
