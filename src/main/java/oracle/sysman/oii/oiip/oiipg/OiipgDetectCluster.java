package oracle.sysman.oii.oiip.oiipg;

import java.util.Vector;

import oracle.sysman.oii.oiix.OiixVectorOps;

/**
 * 
 * The class <b>OiipgDetectCluster</b> does cluster check
 *  by using the clusterware information.
 * This class contains method to find cluster and get node names in the cluster. This class is singleton.
 */

public class OiipgDetectCluster
{
    /**
     * Filled on the first getNodeNames call that finds clusterware info and kept afterwards, so
     * later calls return the same array even if the cluster changes.
     */
    private String[] m_nodeNames = null;
    private String   m_localNodeName = null;
    private boolean  m_bAlreadyChecked = false;
    private boolean  m_bCluster = false;
    private OiipgClusterwareInfo m_clusterwareInfo =null;
    /**
     * Created lazily without synchronization, so two threads calling getDetectCluster at the same
     * time could each build an instance.
     */
    private static  OiipgDetectCluster s_detectCluster = null;

    /**
     * * The constructor of this class
     **/
    private OiipgDetectCluster()
    {
      // May be null. isClusterImpl and getNodeNames check for that, but most other methods here
      // call it directly.
      m_clusterwareInfo = OiipgClusterwareInfo.getClusterwareInfo();
    }

    /**
     * The static method of the class returns an OiipgDetectCluster instance.
     * @return an instance of the OiipgDetectCluster.
     **/
    public static OiipgDetectCluster getDetectCluster()
    {
      if(s_detectCluster == null)
      {
        s_detectCluster = new OiipgDetectCluster();
      }

      return s_detectCluster;
    }

    /**
     * The method returns true if this is cluster.
     * @return true if this is cluster installation, otherwise, it returns false.
     **/
    public boolean isCluster()
    {
      return( isClusterImpl() );
    }

    /**
     * The implementation method to check Cluster.
     * @return true if this is cluster installation, otherwise, it returns false.
     **/
    private boolean isClusterImpl()
    {
      // With no clusterware info the flag stays false and unchecked, so every call reports "not a
      // cluster".
      if(m_clusterwareInfo != null)
      {
        // Query the clusterware only if we haven't already
        // determined it.
        if ( ! m_bAlreadyChecked )
        {
          // Queried once per instance; the result is cached even if it is false.
          m_bCluster = m_clusterwareInfo.isCluster();
          m_bAlreadyChecked = true;
        }
      }
      return m_bCluster;
    }

    /**
     * This method is used to tell if cluster mode is enabled.
     * @return indicates whether any cluster mode is enabled or not enabled.
     */
    public boolean isClusterMode()
    {
      boolean bCluster = false;
      // Both conditions are needed: the clusterEnabled property must be true, and then either the
      // formCluster property or a detected cluster.
      if (isClusterEnabled())
      {
        //an srvm form-cluster operation counts as cluster mode as well
        if(Boolean.getBoolean("oracle.srvm.formCluster") || isCluster())
        {
          bCluster = true;
        }
      }

      return bCluster;
    }

    /**
     * This method is used to tell if cluster mode is enabled.
     * @return indicates whether cluster mode is enabled or not enabled.
     */
    public static boolean isClusterEnabled()
    {
      // Boolean.getBoolean is true only when the system property equals "true", ignoring case. An
      // unset property gives false.
      return Boolean.getBoolean("oracle.installer.clusterEnabled");
    }

    /**
     * Sets the cluster-enabled property and the local-install property to its opposite.
     * @param flag
     */
    public static void setClusterEnabled(boolean flag)
    {
      // The two properties are always written as opposites, so enabling cluster mode also turns
      // off local install, and the reverse.
      System.setProperty("oracle.installer.clusterEnabled",String.valueOf(flag));
      System.setProperty("oracle.installer.local",String.valueOf(!flag));
    } 

    /**
     * Cluster check.
     * @return always true.
     */
    public static boolean checkCluster()
    {
      return true;
    }

    /**
    * Get the cluster software version of the given node.
    * @param sNodeName
    * @return String Returns cluster software version
    */
    public String getSoftwareVersion(String sNodeName)
    {
      // Throws NullPointerException when no clusterware info was found. The same holds for the
      // other methods that call m_clusterwareInfo directly.
      return m_clusterwareInfo.getSoftwareVersion(sNodeName);

    }
    
    public String getActiveVersion()
    {
    	return m_clusterwareInfo.getActiveVersion();
    }

    /**
    * Get all the node names in the cluster.
    *
    * If the current node is the first in the cluster list, it remains as is.
    * If it is not, then the positions of the current node and the
    * node in the first position of the cluster list are interchanged.
    *
    * @return String[] Returns all nodes in the cluster.
    **/
    public String[] getNodeNames()
    {
      // Only the first successful call builds the list. A later setLocalNodeName does not reorder
      // an already cached list.
      if(m_clusterwareInfo != null && m_nodeNames == null)
      {
        String [] nodeNames = m_clusterwareInfo.getNodeNames();
        // This overwrites any name set earlier through setLocalNodeName.
        m_localNodeName = m_clusterwareInfo.getLocalNodeName();
        if ( nodeNames != null &&
        	 nodeNames.length > 0 )
        {
          if ( m_localNodeName != null )
          {
            for(int i=0; i<nodeNames.length; i++)
            {
              // Is current node entry the one that we currently
              // running on?
              if (m_localNodeName.equalsIgnoreCase(nodeNames[i]))
              {
                // Do we need to swap the first position cluster
                // node entry with this one?
                if (i!=0)
                {
                  // Yes, swap
                  String temp = nodeNames[0];
                  nodeNames[0]= m_localNodeName;
                  nodeNames[i] = temp;
                }
                break;
              }
            }
          }
        }
        // A null or empty result is cached too, but since m_nodeNames stays null, the query
        // repeats on the next call.
        m_nodeNames = nodeNames;
      }
      return m_nodeNames;
    }

    /**
     * Set local node name
     * @param localNode
     */
    public void setLocalNodeName(String localNode)
    {
      m_localNodeName = localNode;
    }

    /**
     * Get local node name
     * @return local node name
     */
    public String getLocalNodeName()
    {
      // Only fetched from clusterware when it was never set or fetched. A value from
      // setLocalNodeName takes priority.
      if(m_localNodeName == null && m_clusterwareInfo != null)
      {
        m_localNodeName = m_clusterwareInfo.getLocalNodeName();
      }
      return m_localNodeName;
    }

    /**
    * Get the cached node names in the cluster
    * except the first (current) node.
    * @return String[] Returns all nodes except current node in the cluster.
    **/
    public String[] getRemoteNodes()
    {
      int j=0;
      String[] remoteNodes = null;
      // Get all remote nodes.
      if ( m_nodeNames != null &&
           m_nodeNames.length > 1 )
      {
        remoteNodes = new String[ m_nodeNames.length-1 ];
        // Copies entries 1..n-1 and assumes the local node is at index 0, which getNodeNames
        // arranges. Example: {a, b, c} gives {b, c}.
        for(int i=0; i<m_nodeNames.length-1; i++)
        {
          remoteNodes[i] = m_nodeNames[i+1];
        }
      }
      return remoteNodes;
    }

    /**
     * Get the remote nodes from the given cluster list.
     *
     * If this is not a cluster, the first entry of the list is dropped.
     * Otherwise every entry except the local node is returned.
     *
     * @return Vector     remoteNodes
     **/
    public java.util.Vector getRemoteNodes(String[] clusterList)
    {
      Vector vRemoteNodes = new Vector();
      // Get all remote nodes.
      if ( clusterList != null &&
           clusterList.length > 0 )
      {
        int j=0;
        // Outside a cluster, the first entry is assumed to be the local node and is dropped
        // without any name check.
        if(!isCluster())/* Case 1*/
        {
          // Current running node is taken to be first in the list, so remove it.
          String[] remoteNodes = new String[ clusterList.length-1 ];
          System.arraycopy(clusterList, 1, remoteNodes, 0, (clusterList.length-1));          
          vRemoteNodes = OiixVectorOps.strArr2Vect(remoteNodes);                
        }

        else /* Case 2*/
        {
        	m_localNodeName = this.getLocalNodeName();

          // If no local name can be found, an empty Vector is returned, not the whole list.
          if ( m_localNodeName != null )
          {
            // Preserve the order of the given list.
            for(int i=0; i<clusterList.length; i++)
            {
              // Comparison ignores case, and every match is removed, including duplicates. A null
              // entry in the list would throw here.
              if ( ! clusterList[i].equalsIgnoreCase(m_localNodeName) )
              {
                vRemoteNodes.addElement( clusterList[i] );
              }
            }
          }
        }
      }
      return vRemoteNodes;
    }

    /**
    *  Reorder the given clusterList by placing local node name as first node
    *  @param clusterList Old cluster list
    *  @return reordered cluster list
    */
   public String[] orderNodes(String[] clusterList)
    {
      Vector vOrderedList = orderNodes(OiixVectorOps.strArr2Vect(clusterList));
      return(OiixVectorOps.vect2StrArr(vOrderedList));
    }


   /**
    *  Reorder the given clusterList by placing local node name as first node
    *  @param clusterList Old cluster list
    *  @return reordered cluster list
    */
   public Vector orderNodes(Vector clusterList)
   {
    // The lookup happens even when the list is empty, and it caches the local name on this
    // instance.
    m_localNodeName = this.getLocalNodeName();

     // With a null or empty list, or no local name, the input is returned unchanged.
     if ( clusterList != null &&
    	  clusterList.size() > 0 && 
          m_localNodeName != null )
     {
       int clusterListSize=clusterList.size();
       String[] clusterStrArr = new String[clusterListSize];
       clusterStrArr=OiixVectorOps.vect2StrArr(clusterList);       
         // Only the first matching entry is moved to slot 0. If the local node is absent, the
         // original Vector object is returned. Otherwise a new Vector is built, and even at index
         // 0 the entry is rewritten with the local spelling.
         for(int i=0; i<clusterListSize; i++)
         {
           // Is current node entry the one that we currently
           // running on?
           if (m_localNodeName.equalsIgnoreCase(clusterStrArr[i]))
           {
             //Shuffle the list
             String temp = clusterStrArr[0];
             clusterStrArr[0]= m_localNodeName;
             clusterStrArr[i] = temp;
             clusterList = OiixVectorOps.strArr2Vect(clusterStrArr);
             break;
           }
         }
     }
     return clusterList;
   }

    public String getVirtualHostName(String sNodename)
    {
      return m_clusterwareInfo.getVirtualHostName(sNodename);
    }
    
    public String getPrivateNodeName(String sNodename)
    {
      return m_clusterwareInfo.getPrivateNodeName(sNodename);
    }
 
    /**
     * Get the cluster name from the clusterware information.
     * @return String
     */
    public String getClusterName()
    {
      return m_clusterwareInfo.getClusterName();
    }

    /**
     * if clusterware installed with GNS configured.
     * @return TRUE if GNS configured cluster else FALSE
     */
    public boolean isGNSConfiguredCluster()
    {
      return m_clusterwareInfo.isGNSConfigured();
    }
    
    /**
     * TB cluster check.
     * @return always FALSE
     */
    public boolean isTBCluster()
    {
      return false;
      }
    
    public boolean isDependentOnASM(String dbUniqueName){
    	return m_clusterwareInfo.isDependentOnASM(dbUniqueName);
    }
    
    public boolean isDependentOnASM(String dbUniqueName, String nodeName){
    	return m_clusterwareInfo.isDependentOnASM(dbUniqueName,nodeName);
    }
    
     /**
     * Get the SCAN name.
     * @return SCAN name of the cluster.
     */
    public String getScanName(){
    	return m_clusterwareInfo.getScanName();
    }
        
}
