/*
 * Works out which cluster nodes a home install covers and which node is local, and feeds those
 * values to a node-selection wizard page. initialize runs first and sets the home info that
 * isNewHome, isClusterInstall and doOperation rely on. It builds the node list from the inventory
 * record of an existing home, or, for a new home, from CLUSTER_NODES or cluster detection. It then
 * resolves the local node through a chain of fallbacks, decides whether the home is shared,
 * pre-selects nodes and publishes everything as session variables and dialog elements. doOperation
 * later writes REMOTE_NODES, LOCAL_NODE and the home's node data back, and canShowWCDE decides
 * whether the page appears at all.
 */
package oracle.sysman.oii.oiif.oiifw;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.oii.oiic.OiicClusterInstallInfo;
import oracle.sysman.oii.oiic.OiicClusterNode;
import oracle.sysman.oii.oiic.OiicInstallSession;
import oracle.sysman.oii.oiic.OiicPullSession;
import oracle.sysman.oii.oiif.oiifb.OiifbCancelException;
import oracle.sysman.oii.oiif.oiifb.OiifbEndIterateException;
import oracle.sysman.oii.oiif.oiifb.OiifbWizChainDlgElem;
import oracle.sysman.oii.oiii.OiiiCompInstallID;
import oracle.sysman.oii.oiii.OiiiInstallAreaControl;
import oracle.sysman.oii.oiii.OiiiInstallInventory;
import oracle.sysman.oii.oiii.OiiiOracleHomeInfo;
import oracle.sysman.oii.oiii.OiiiVersion;
import oracle.sysman.oii.oiin.OiinNetOps;
import oracle.sysman.oii.oiio.oiiol.OiiolTextLogger;
import oracle.sysman.oii.oiip.oiipg.OiipgCFSDriveCheck;
import oracle.sysman.oii.oiip.oiipg.OiipgDetectCluster;
import oracle.sysman.oii.oiis.OiisAdvisedValue;
import oracle.sysman.oii.oiis.OiisDlgInElem;
import oracle.sysman.oii.oiis.OiisDlgInOutElem;
import oracle.sysman.oii.oiis.OiisVarSettingException;
import oracle.sysman.oii.oiis.OiisVariable;
import oracle.sysman.oii.oiis.OiisVariableOwner;
import oracle.sysman.oii.oiix.OiixFunctionOps;
import oracle.sysman.oii.oiix.OiixPathOps;
import oracle.sysman.oii.oiix.OiixResourceBundle;
import oracle.sysman.oii.oiix.OiixUtilityOps;
import oracle.sysman.oii.oiix.OiixVectorOps;

public class OiifwNodeSelWCDE extends OiifbWizChainDlgElem
{
    private static final boolean s_debug = false;
    private static final int s_debugCategory = 1024;
    /**
     * Wizard index handed back unchanged by getNext; fixed at construction.
     */
    private int m_nextInd;
    /**
     * Full cluster node list resolved in initialize and returned by getAllClusterNodes; it stays
     * null when CLUSTER_NODES is advised without a value.
     */
    private String[] m_nodeList = null;
    /**
     * Owner whose session supplies every session-context variable read or written here.
     */
    OiisVariableOwner m_vo;
    public static final String s_panelClass = "oracle.sysman.oii.oiif.oiifp.OiifpNodeSelPanel";
    /**
     * Inventory record for the ORACLE_HOME path, set at the start of initialize; isNewHome and
     * isClusterInstall dereference it, so initialize must run before them.
     */
    private OiiiOracleHomeInfo m_oHomeInfo = null;
    /**
     * Resolved local node name; it can remain null when every fallback in initialize fails.
     */
    private String m_sLocalNode = null;
    /**
     * Nodes offered as pre-selected and written to REMOTE_NODES; forced to an empty array in
     * local-only mode.
     */
    private String[] m_asSelectedNodes = null;
    /**
     * Nodes whose reported version fails isValidNode; non-null only after the per-node version
     * check in initialize.
     */
    private String[] m_asInvalidNodes = null;
    /**
     * Becomes true only when version display is switched on and at least one node reports a
     * software version.
     */
    private boolean m_bCRSVersionKnown = false;
    /**
     * True when the home's inventory directory sits on a cluster filesystem; this decides node
     * pre-selection for a new home and whether home info keeps a local node.
     */
    private boolean m_bSharedHome = false;


    /**
     * nextInd is the wizard index later returned by getNext.
     */
    public OiifwNodeSelWCDE(OiisVariableOwner vo, int nextInd)
    {
        super(vo);
        m_vo = vo;
        setWizPanelClassName(s_panelClass);
        setHelpKey("OiifwNodeSelWCDE");
        String sTitle = OiixResourceBundle.getString("S_NODE_SELECTION_TITLE");

        setTitle(sTitle);
        m_nextInd = nextInd;

    }

    @Override
    public void initialize() throws OiifbEndIterateException
    {        
        // Both descriptions are loaded up front and passed to the panel as input elements at the
        // end of this method.
        final String sClusterInstallDesc = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_NODE_SEL_DESC");
        final String sStandAloneInstallDesc = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_NON_CLUSTER_DESC");

        m_oHomeInfo = getHomeInfo();
        // Node list recorded for the home; besides seeding an existing home's list, its non-null
        // value lets the home's stored local node be restored below.
        List oNodeList = m_oHomeInfo.getNodeList();

        final OiipgDetectCluster detectCluster = OiipgDetectCluster.getDetectCluster();

        OiicInstallSession oSession = (OiicInstallSession)m_vo.getSession();
        OiisVariable oRemoteNodesVar = oSession.getSessionContext().getVariable("REMOTE_NODES");
        OiisVariable oClusterNodesVar = oSession.getSessionContext().getVariable("CLUSTER_NODES");
        // For an existing home, the recorded list is authoritative and overwrites CLUSTER_NODES; a
        // failed set is only logged and setup continues.
        if (!isNewHome())
        {
            m_nodeList = OiixVectorOps.list2StrArr(oNodeList);
            try {
                oClusterNodesVar.setValue((Object)m_nodeList);
            } catch(OiisVarSettingException e) {        
                OiiolTextLogger.appendException(e);
            } catch(OiifbCancelException e) {        
                OiiolTextLogger.appendException(e);
            }
            OiiolTextLogger.appendText(OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "OIIFW1023", 
                new String[]{OiixFunctionOps.implodeList(m_nodeList, ",")}));
        }
        else
        {
            // With no user to see the page, CLUSTER_NODES is marked advised; for a new home this
            // also makes canShowWCDE return false.
            if (OiicPullSession.isSilentMode())
            {
                 if (!oClusterNodesVar.getAdvice())
                {
                    OiiolTextLogger.appendText(OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "OIIFW1037"));
                    oClusterNodesVar.setAdvice(true);
                }
  
            }
            // An advised value is used as given, even if null; otherwise cluster detection
            // supplies the names, which are logged.
            if (oClusterNodesVar.getAdvice())
            {
                m_nodeList = (String[])oClusterNodesVar.getValue();
            }
            else
            {
                m_nodeList = detectCluster.getNodeNames();
                OiiolTextLogger.appendText(OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "OIIFW1022", 
                    new String[]{OiixFunctionOps.implodeList(m_nodeList, ",")}));
            }  
        }
        // A user-set LOCAL_NODE wins. Otherwise the fallbacks, in order, are the home's stored
        // local node (existing home only), the name reported by the cluster, a host-address match,
        // and the first listed node.
        OiisVariable oLocalNodeVar = oSession.getSessionContext().getVariable("LOCAL_NODE");
        if(oLocalNodeVar.isValueSetByUser())
        {
            m_sLocalNode = (String) oLocalNodeVar.getValue();
            OiiolTextLogger.appendText(OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "OIIFW1020",          		   
                    new String[]{ m_sLocalNode }));
        }
        else
        {
            if (!isNewHome() && oNodeList != null)
            {
                //if it's an existing cluster home, restore the node name 
                m_sLocalNode = m_oHomeInfo.getLocalNode();
            }
            if (m_sLocalNode == null)
            {
                //fall back to the local node name reported by the cluster
                m_sLocalNode = detectCluster.getLocalNodeName();
                if (m_sLocalNode == null)
                {
                    //fall back to matching the host address against the cluster nodes
                    computeLocalNode();
                    if (m_sLocalNode == null)
                    {
                        // m_nodeList can be null, for example when CLUSTER_NODES was advised
                        // without a value.
                        m_sLocalNode = (m_nodeList != null && m_nodeList.length > 0) ? m_nodeList[0] : null;
                        OiiolTextLogger.appendText(OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", 
                                "OIIFW1021",  new String[]{ m_sLocalNode }));
                    }
                }
                else
                {
                    OiiolTextLogger.appendText(OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
                            "OIIFW1024", new String[]{ m_sLocalNode }));
                }
            }
            else 
            {
                OiiolTextLogger.appendText(OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", 
                        "OIIFW1025", new String[]{ m_sLocalNode }));
            }
            //so it gets persisted
            if(m_sLocalNode != null)
            {
                
                try {
                    oLocalNodeVar.setValue(m_sLocalNode);
                } catch(OiifbCancelException e) {
                    OiiolTextLogger.appendException(e);
                } catch(OiisVarSettingException e) {
                    OiiolTextLogger.appendException(e);
                }

            }
        }

        // Exposes the local node to the panel as an in/out element bound to LOCAL_NODE.
        addInOutElem( new OiisDlgInOutElem("LocalNode", "LOCAL_NODE", m_sLocalNode));

        // The shared cluster info receives the full list, but it receives the local node only when
        // one was found.
        OiicClusterInstallInfo clusterInfo = OiicClusterInstallInfo.getClusterInstallInfo();
        clusterInfo.setClusterNodes( m_nodeList );
        if (m_sLocalNode != null)
        {
            clusterInfo.setLocalNode( m_sLocalNode, true );
        }

        // Local-only mode takes the shared flag from the oracle.installer.cfs property. Otherwise
        // the drive check tests whether the inventory path is on a cluster filesystem across the
        // nodes; for example, home /u01/h is checked as /u01/h/inventory in native form.
        final String sOHLocation = m_oHomeInfo.getLocation();
        final String sInvOHLoc = OiixPathOps.getNativeForm(OiixPathOps.concatPath(sOHLocation, "inventory"));
        m_bSharedHome = isLocalOnly() ? isCFS() : OiipgCFSDriveCheck.isDriveOnCFS(m_nodeList, m_sLocalNode, sInvOHLoc);

        // Version display is opt-in through a system property; while it is off, m_bCRSVersionKnown
        // stays false, so ShowCRSSoftwareVersion and the version clause of showStatus are false.
        final boolean bShowCRSVersion = Boolean.getBoolean("oracle.installer.showClusterSoftwareVersion");
        if (!bShowCRSVersion)
        {
            m_bCRSVersionKnown = false;
        }
        
        // A new shared home pre-selects a copy of every node; a non-shared one pre-selects only
        // the local node.
        if (isNewHome())
        {
            if(m_bSharedHome)
            {
                m_asSelectedNodes = new String[m_nodeList.length];
                System.arraycopy(m_nodeList,0,m_asSelectedNodes,0,m_nodeList.length);
            }
            else
            {
                m_asSelectedNodes = new String[]{ m_sLocalNode };
            }
            m_asInvalidNodes = null;
        }
        else
        {
            // For an existing home with rolling upgrade on, a shared home switches the property
            // off, so isRollingUpgradeEnabled, used later here and in canShowWCDE, returns false
            // from then on.
            if( isRollingUpgradeEnabled())
            {
                if(m_bSharedHome)
                {
                    System.setProperty("oracle.installer.enableRollingUpgrade", "false");
                    
                    OiiolTextLogger.appendText(OiixResourceBundle.getString(
                            "oracle.sysman.oii.oiir.OiirRuntimeRes", "OIIFW1027", new String[]{sOHLocation}));
                }
                else
                {
                    OiiolTextLogger.appendText(OiixResourceBundle.getString("OIIFW1026"));
                }
                // Each node's detected version is stored on its cluster node entry and compared
                // with the top-level component's version. Nodes that pass isValidNode are
                // pre-selected and the rest are reported as InvalidNodes.
                if(isClusterInstall() && bShowCRSVersion)
                {
                    OiiiCompInstallID cid = (OiiiCompInstallID) oSession.getSessionContext().getVariable("ToplevelComp").getValue();
                    OiiiVersion oSelectedVersion = cid.getVersion();
                    List oSelectedNodes = new ArrayList();
                    List oInvalidNodes = new ArrayList();
                    for (int i=0; i < m_nodeList.length; i++)
                    {

                        OiicClusterNode oNode = clusterInfo.getClusterNode(m_nodeList[i]);
                        String sVersion = detectCluster.getSoftwareVersion(m_nodeList[i]);
                        
                        oNode.setVersion(sVersion);
                        OiiiVersion oVersion = (sVersion !=null) ? new OiiiVersion(sVersion) : null;                       
                        // OR-assignment keeps the flag true once any node has reported a version.
                        m_bCRSVersionKnown |= (oVersion != null);
                        if (isValidNode(oVersion, oSelectedVersion) )
                    
                        {
                            oSelectedNodes.add(m_nodeList[i]);
                        }
                        else
                        {
                            oInvalidNodes.add(m_nodeList[i]);
                        }

                    }
                    m_asSelectedNodes = OiixVectorOps.list2StrArr(oSelectedNodes);
                    m_asInvalidNodes = OiixVectorOps.list2StrArr(oInvalidNodes);
                }
                else
                {
                    // Without the version check, every node is pre-selected and none is marked
                    // invalid.
                    m_asSelectedNodes = new String[m_nodeList.length];
                    System.arraycopy(m_nodeList,0,m_asSelectedNodes,0,m_nodeList.length);
                    m_asInvalidNodes = null;
                }
            }
            else
            {
                    m_asSelectedNodes = new String[m_nodeList.length];
                    System.arraycopy(m_nodeList,0,m_asSelectedNodes,0,m_nodeList.length);
                    m_asInvalidNodes = null;
                
            }
        }

        boolean bLocalOnly = isLocalOnly();
        if (bLocalOnly)
        {
            //node list would already be set so the sharedHome setting would work. Now set it to empty
            OiiolTextLogger.appendText(OiixResourceBundle.getString("OIIFW1028"));
            m_asSelectedNodes = new String[0];
        }
        try {
            // REMOTE_NODES keeps a user-set value, except in local-only mode, which always forces
            // the empty selection.
            if(!oRemoteNodesVar.isValueSetByUser() || bLocalOnly)
            {
                oRemoteNodesVar.setValue((Object)m_asSelectedNodes);
            }
        } catch(OiifbCancelException e) {
            OiiolTextLogger.appendException(e);
        } catch(OiisVarSettingException e) {
            OiiolTextLogger.appendException(e);
        }
        addInOutElem(new OiisDlgInOutElem( "RemoteNodes", "REMOTE_NODES", (Object) m_asSelectedNodes));
        addInElem(new OiisDlgInElem("ClusterInstallDescription", sClusterInstallDesc));
        addInElem(new OiisDlgInElem("SingleInstanceDescription", sStandAloneInstallDesc));
        addInElem(new OiisDlgInElem("InvalidNodes", m_asInvalidNodes));
        // Remote selection is allowed only outside local-only mode, and then only for a new home
        // or with rolling upgrade enabled.
        addInElem(new OiisDlgInElem("AllowRemoteNodeSelection", 
                OiixUtilityOps.booleanValueOf(!bLocalOnly && (isRollingUpgradeEnabled() || isNewHome()))));
        // Versions are shown only for an existing cluster home where at least one node reported
        // one.
        addInElem(new OiisDlgInElem("ShowCRSSoftwareVersion", 
                OiixUtilityOps.booleanValueOf( m_bCRSVersionKnown && isClusterInstall() && !isNewHome())));
        addInElem(new OiisDlgInElem("NewHome", 
                OiixUtilityOps.booleanValueOf(isNewHome())));

    }

    /**
     * A node with no reported version always passes. In install mode the selected version must be
     * strictly later, so selected 2.0 against node 1.0 passes and equal versions fail. In language
     * add-on mode the node must be equal or later, and in every other mode all nodes pass.
     */
    private boolean isValidNode(OiiiVersion oVersion, OiiiVersion oSelectedVersion)
    {

        if (m_session.isInstallMode())
        {
            return (oVersion == null) || oSelectedVersion.laterThan(oVersion);
        }
        else if (OiicPullSession.isLangAddonMode())
        {
            return (oVersion == null) || ((oVersion.laterThan(oSelectedVersion) || oVersion.equals(oSelectedVersion)));
        }
        else
            return(true);
    }

    /**
     * Boolean.getBoolean is true only when the property equals "true", ignoring case; unset means
     * false.
     */
    private boolean isLocalOnly()
    {
        return Boolean.getBoolean("oracle.installer.local");
    }

    /**
     * Same property rule as isLocalOnly, but for the cluster-filesystem flag.
     */
    private boolean isCFS()
    {
        return Boolean.getBoolean("oracle.installer.cfs");
    }

    public int getNext()
    {
        return m_nextInd;
    }

    /**
     * A superclass result of 1 turns the cluster switch off and empties the cluster list property;
     * any other result writes the node choices back to session variables and home info.
     */
    public int doOperation( boolean bBack) throws OiifbEndIterateException
    {

        final int retval = super.doOperation(bBack);
        if (retval == 1)
        {
            System.setProperty("oracle.installer.clusterswitch", "OFF");
            System.setProperty("oracle.installer.clusterlist", "");
        }
        else
        {
            OiicInstallSession oSession = (OiicInstallSession)m_vo.getSession();
            OiisVariable oRemoteNodes = oSession.getSessionContext().getVariable("REMOTE_NODES");
            OiisVariable oLocalNode = oSession.getSessionContext().getVariable("LOCAL_NODE");            
            OiisVariable oClusterNodes = oSession.getSessionContext().getVariable("CLUSTER_NODES");
            // An empty or missing CLUSTER_NODES leads to advised empty REMOTE_NODES and LOCAL_NODE
            // values, and clears the home's local node and node list.
            String[] asClusterNodes = (String[])oClusterNodes.getValue();
            String[] asRemoteNodes = null;

            if (asClusterNodes == null || asClusterNodes.length <= 0)
            {
                try {
                    oRemoteNodes.setValue(  new OiisAdvisedValue(new String[0]), true);
                    oLocalNode.setValue( new OiisAdvisedValue((Object)""), true);
                    m_oHomeInfo.setLocalNode(null);
                    String[] oNodeList = new String[0];
                    m_oHomeInfo.setNodeList(oNodeList);
                } catch(OiifbCancelException e) {
                    OiiolTextLogger.appendException(e);
                } catch(OiisVarSettingException e) {
                    OiiolTextLogger.appendException(e);
                }

            }
            else
            {
                // A user-set REMOTE_NODES is left alone. Otherwise it becomes the cluster nodes
                // minus the local node, so {n1,n2,n3} with local n1 gives {n2,n3}; local-only mode
                // gives none.
                if (!oRemoteNodes.isValueSetByUser())
                {
                    if (isLocalOnly())
                    {
                        asRemoteNodes = new String[0];
                    }
                    else
                    { asRemoteNodes = OiixFunctionOps.subtractStr(asClusterNodes, m_sLocalNode, false); }
                    try
                    {
                        oRemoteNodes.setValue((Object)asRemoteNodes);
                    } catch(OiifbCancelException e) {
                        OiiolTextLogger.appendException(e);
                    } catch(OiisVarSettingException e) {
                        OiiolTextLogger.appendException(e);
                    }
                }

                // A shared home stores no local node in its home info; a non-shared home stores
                // the resolved local node.
                final boolean bSetLocalNodeInOracleHomeInfo =  m_bSharedHome;
                if (bSetLocalNodeInOracleHomeInfo)
                { m_oHomeInfo.setLocalNode(null); }
                else
                { m_oHomeInfo.setLocalNode(m_sLocalNode); }  
                // Only a new home records the node list; an existing home keeps its inventory
                // list, and LOCAL_NODE is advised here unless the user set it.
                if (isNewHome())
                {

                    m_oHomeInfo.setNodeList( asClusterNodes );
                    if(!oLocalNode.isValueSetByUser())
                    {
                        try {
                            oLocalNode.setValue( new OiisAdvisedValue((Object)m_sLocalNode), true);
                        } catch(OiifbCancelException e) {
                            OiiolTextLogger.appendException(e);
                        } catch(OiisVarSettingException e) {
                            OiiolTextLogger.appendException(e);
                        }
                    }  

                }
            }
        }
        return retval;
    }

    public String[] getAllClusterNodes()
    {
        // Can be null when the node list was never resolved.
        return m_nodeList;
    }


    public boolean showStatus()
    {
        // True when cluster info is unavailable, or for an existing cluster home with at least one
        // known node version.
        final OiicClusterInstallInfo clusterInfo = OiicClusterInstallInfo.getClusterInstallInfo();
        final boolean bShowStatus = !clusterInfo.isAvailable() || (isClusterInstall() && m_bCRSVersionKnown);
        return bShowStatus;
    }

    public boolean isClusterInstall()
    {
        // Means an existing home whose inventory record reports isCRSHome; a home created in this
        // session never counts.
        return !isNewHome() && m_oHomeInfo.isCRSHome();
    }

    private OiiiOracleHomeInfo getHomeInfo()
    {
        // Finds the inventory entry whose location matches the ORACLE_HOME session value.
        OiicInstallSession oSession = (OiicInstallSession)m_vo.getSession();
        final String sHome = (String)oSession.getSessionContext().getVarValue("ORACLE_HOME");
        OiiiInstallAreaControl iac = OiiiInstallAreaControl.getInstallAreaControl();
        OiiiInstallInventory inv = iac.getInstallInventory();
        return inv.getHomeWithLocation(sHome);
    }

    public boolean isNewHome()
    {
        // True when the home's inventory entry was created during this session.
        return (m_oHomeInfo.wasCreatedInThisSession());
    }

    @Override
    protected boolean canShowWCDE()
    {
        // For a new home, the page shows only while CLUSTER_NODES is not advised. For an existing
        // home it shows when SHOW_NODE_SELECTION_PAGE is true, or when rolling upgrade is on and
        // REMOTE_NODES is not advised.
        OiicInstallSession oSession = (OiicInstallSession)m_vo.getSession();
        final Boolean oShowPage = (Boolean) oSession.getSessionContext().getVarValue("SHOW_NODE_SELECTION_PAGE");
        if (isNewHome())
        {
            OiisVariable oClusterNodes = oSession.getSessionContext().getVariable("CLUSTER_NODES");
            return !oClusterNodes.getAdvice();            
        }
        OiisVariable oRemoteNodes = oSession.getSessionContext().getVariable("REMOTE_NODES");
        if((oShowPage || (isRollingUpgradeEnabled() && !oRemoteNodes.getAdvice())))
        {
            return true;
        }
        else
        {
            return false;
        }

    }

    private boolean isRollingUpgradeEnabled()
    {
        // Logs the property's value on every call before returning it.
        OiiolTextLogger.appendText("isRollingUpgradeEnabled():"+ Boolean.getBoolean("oracle.installer.enableRollingUpgrade"));
        return Boolean.getBoolean("oracle.installer.enableRollingUpgrade");
    }

    /**
     * Sets the local node to the cluster node whose address matches this host's address.
     */
    private void computeLocalNode()
    {
        // Reads CLUSTER_NODES rather than m_nodeList; for an existing home, initialize has already
        // copied the recorded list into that variable.
        final OiicInstallSession oSession = (OiicInstallSession)m_vo.getSession();
        final OiisVariable oClusterNodes = oSession.getSessionContext().getVariable("CLUSTER_NODES");
        final String[] asClusterNodes = (String[])oClusterNodes.getValue();
        if (asClusterNodes != null && asClusterNodes.length > 0)
        {
            try
            {
                final String hostIP = OiinNetOps.getNetOps().getHostAddress();
                //the local host IP address is extracted and
                // is matched with available remote cluster node's address. When match is found the
                //corresponding node is considered as local node.
                for (int clusterLength = asClusterNodes.length, m_Length = 0; m_Length < clusterLength; m_Length++)
                {
                    // The first node whose ping result equals the host address, ignoring case,
                    // becomes the local node. Any exception is logged, leaving m_sLocalNode as it
                    // was so the caller falls back to the first listed node.
                    if (hostIP.equalsIgnoreCase(OiinNetOps.getNetOps().ping(asClusterNodes[m_Length])))
                    {
                        m_sLocalNode = asClusterNodes[m_Length];
                        break;
                    }
                }
            } catch (final Exception e)
            {
                OiiolTextLogger.appendException(e);
            }
        }
    }

}
