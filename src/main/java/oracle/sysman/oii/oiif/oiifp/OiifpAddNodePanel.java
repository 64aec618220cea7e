package oracle.sysman.oii.oiif.oiifp;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import oracle.ewt.button.ButtonBar;
import oracle.ewt.dataSource.ArrayOneDDataSource;
import oracle.ewt.dataSource.ArrayTwoDDataSource;
import oracle.ewt.dataSource.TwoDDataSource;
import oracle.ewt.grid.Grid;
import oracle.ewt.grid.GridEditListener;
import oracle.ewt.grid.GridEvent;
import oracle.ewt.grid.GridToolTipClient;
import oracle.ewt.grid.MultipleRowSelection;
import oracle.ewt.grid.NullInputHandler;
import oracle.ewt.grid.SingleRowSelection;
import oracle.ewt.grid.StandardNavigator;
import oracle.ewt.grid.TextFieldInputHandler;
import oracle.ewt.header.Header;
import oracle.ewt.header.NullItemSelection;
import oracle.ewt.lwAWT.LWButton;
import oracle.ewt.lwAWT.LWContainer;
import oracle.ewt.lwAWT.LWLabel;
import oracle.ewt.multiLineLabel.MultiLineLabel;
import oracle.ewt.painter.TextPainter;
import oracle.ewt.table.SpreadTable;
import oracle.ewt.table.TableEditListener;
import oracle.ewt.table.TableEvent;
import oracle.ewt.table.TableScrollBox;
import oracle.ewt.textWrapper.WordWrapper;
import oracle.sysman.oii.oiic.OiicClusterInstallInfo;
import oracle.sysman.oii.oiic.OiicClusterNode;
import oracle.sysman.oii.oiic.OiicPullSession;
import oracle.sysman.oii.oiic.OiicSessionInterfaceManager;
import oracle.sysman.oii.oiif.oiifb.OiifbStackLayout;
import oracle.sysman.oii.oiif.oiifm.OiifmAlert;
import oracle.sysman.oii.oiif.oiifm.OiifmGraphicInterfaceManager;
import oracle.sysman.oii.oiif.oiifm.OiifmICellStateSelector;
import oracle.sysman.oii.oiif.oiifm.OiifmSelNodeGrid;
import oracle.sysman.oii.oiif.oiifm.OiifmSpreadTable;
import oracle.sysman.oii.oiif.oiifw.OiifwAddNodeWCDE;
import oracle.sysman.oii.oiio.oiiol.OiiolTextLogger;
import oracle.sysman.oii.oiip.oiipg.OiipgDetectCluster;
import oracle.sysman.oii.oiis.OiisVariableOwner;
import oracle.sysman.oii.oiix.OiixFunctionOps;
import oracle.sysman.oii.oiix.OiixLanguage;
import oracle.sysman.oii.oiix.OiixResourceBundle;
import oracle.sysman.oii.oiix.OiixUtilityOps;
import oracle.sysman.oii.oiix.OiixVectorOps;

/**
 *
 * This class is used to display and add new nodes to the cluster in an Add Node Session
 *
 *
 */

public class OiifpAddNodePanel
extends OiifpWizPanel
implements ActionListener, GridEditListener, TableEditListener, OiifmICellStateSelector
{

  /**
   * @ignore
   */
  private static final int   INSETS    = 3;

  /**
   * @ignore
   */
  private static int         INIT_NODES  = 8;

  /**
   * @ignore
   */

  private static final boolean s_debug = false;


  /**
   * @ignore
   */
  private static final int s_debugCategory = 256;

  // Nodes of the existing cluster
  /**
   * @ignore
   */
  private String[]          m_nodeList           = null;

  /**
   * @ignore
   */
  private String []         m_asExistingPrivateNodeNames = null;

  /**
   * @ignore
   */
  private String []         m_asExistingVirtualHostNames = null;


  // List of new nodes specified to be added into the cluster in the Wizard UI
  /**
   * @ignore
   */
  private String[]          m_newNodes            = null;

  /**
   * @ignore
   */
  private String []      m_asPrivateNodeNames  = null;

  /**
   * @ignore
   */
  private String []      m_asVirtualHostNames   = null;

  /**
   * @ignore
   */
  private boolean     m_bEnableVirtualHostNames = false;

  private OiicPullSession       m_pullSession;
  private OiisVariableOwner     m_vo;


  private final int                HGAP              = 10;
  private final int                VGAP              = 5;
  /**
   * @ignore
   */
  private final String             S_DEFAULT_VIRTUAL_HOSTNAME_STR = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes" , "OIIFP1012");
  /**
   * @ignore
   */
  private final String             S_DEFAULT_PRIVATE_NODENAME_STR = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes" , "OIIFP1011");
  /**
   * @ignore
   */
  private final String             S_DEFAULT_NODENAME_STR = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes" , "OIFP1013");


  /**
   * @ignore
   */
  public static final int    S_DEFAULT_MAX_WIDTH            = 588; // default is 588 pixels;
  /**
   * @ignore
   */
  public static final int    S_DEFAULT_PRIVATE_NODE_NAME_WIDTH = 123;
  /**
   * @ignore
   */
  public static final int    S_DEFAULT_EXISTING_VIRTUAL_HOST_NAME_WIDTH = 113;
  /**
   * @ignore
   */
  public static final int    S_DEFAULT_NEW_VIRTUAL_HOST_NAME_WIDTH = 113;
  /**
   * @ignore
   */
  public static final int    S_DEFAULT_SCROLLBAR_WIDTH = 15;
  /**
   * @ignore
   */
  public static final int    S_DEFAULT_NODE_STATUS_WIDTH = 200;
  /**
   * @ignore
   */
  public static final int    S_DEFAULT_NODE_SELECTION_WIDTH  = 19;

  /**
   * @ignore
   */
  private int                m_nNewNodesColumnCnt      = 2;
  /**
   * @ignore
   */
  private int                m_nExistingNodesColumnCnt = 2;


  /**
   * @ignore
   */
  private final int          PREF_ROWS                 = 4;


    /**
     * @ignore
     */
    private static final int   S_NOSHOW_COL                 = -1;

    /**
     * @ignore
     */
    private int                m_iExistingNodeNameCol         = S_NOSHOW_COL;
    /**
     * @ignore
     */
    private int                m_iExistingPrivateNodeNameCol  = S_NOSHOW_COL;
    /**
     * @ignore
     */
    private int                m_iExistingVirtualHostNameCol  = S_NOSHOW_COL;
    /**
     * @ignore
     */
    private int                m_iExistingNodeStatusCol       = S_NOSHOW_COL;
    /**
     * @ignore
     */
    private int                m_iNewNodeNameSelectionCol    = S_NOSHOW_COL;
    /**
     * @ignore
     */
    private int                m_iNewNodeNameCol              = S_NOSHOW_COL;
    /**
     * @ignore
     */
    private int                m_iNewPrivateNodeNameCol       = S_NOSHOW_COL;
    /**
     * @ignore
     */
    private int                m_iNewVirtualHostNameCol       = S_NOSHOW_COL;
    /**
     * @ignore
     */
    private int                m_iNewNodeStatusCol            = S_NOSHOW_COL;


    /**
     * @ignore
     */
    private int                m_iExistingNodeNameColWidth        = S_NOSHOW_COL;
    /**
     * @ignore
     */
    private int                m_iExistingPrivateNodeNameColWidth = S_NOSHOW_COL;
    /**
     * @ignore
     */
    private int                m_iExistingVirtualHostNameColWidth = S_NOSHOW_COL;
    /**
     * @ignore
     */
    private int                m_iExistingNodeStatusColWidth      = S_NOSHOW_COL;
    /**
     * @ignore
     */
    private int                m_iNewNodeNameSelectionColWidth   = S_NOSHOW_COL;
    /**
     * @ignore
     */
    private int                m_iNewNodeNameColWidth             = S_NOSHOW_COL;
    /**
     * @ignore
     */
    private int                m_iNewPrivateNodeNameColWidth      = S_NOSHOW_COL;
    /**
     * @ignore
     */
    private int                m_iNewVirtualHostNameColWidth      = S_NOSHOW_COL;
    /**
     * @ignore
     */
    private int                m_iNewNodeStatusColWidth           = S_NOSHOW_COL;


    /**
     * @ignore
     */
    private ArrayTwoDDataSource  m_existingDataSource, m_newDataSource;
    /**
     * @ignore
     */
    private ArrayOneDDataSource  m_existingHeaderSource, m_newHeaderSource;

    /**
     * @ignore
     */
    private LWButton           m_btnDeselectAll, m_btnSelectAll;

    /**
     * @ignore
     */
    MultipleRowSelection rowSelObj;
    /**
     * @ignore
     */
    SpreadTable        m_tblNodeList;

    // Flag to check whether to have Status column and Status will be populated with node checks
    /**
     * @ignore
     */
    private boolean m_bShowStatus   = false;

    // Selected new nodes, keyed by node name
    /**
     * @ignore
     */
    private Map m_oSelectedNodes = new HashMap();


  /**
   * @ignore
   */
  private boolean      m_bCRS   = false;

  /**
   * @ignore
   */
  private boolean      m_bVendorCW   = false;


  /**
   * @ignore
   */
  private SpreadTable m_table = null;

    /**
     * Default constructor for OiifpAddNodePanel
     */
    public OiifpAddNodePanel()
    {
        super(OiixResourceBundle.getString("S_NODE_ADDITION_TITLE"));
    }

    // Column Count Setter functions
    private int setupExistingNodesTableColumns(boolean bShowStatus, boolean bCRSHome)
    {
       // Columns are numbered in display order from 0, and the node name column takes whatever
       // width the other columns leave out of S_DEFAULT_MAX_WIDTH. With CRS and status:
       // 588-123-113-15-200 = 137.
       int nColIdx = 0;
       m_iExistingNodeNameColWidth = S_DEFAULT_MAX_WIDTH;

       m_iExistingNodeNameCol      = nColIdx++;

       if(bCRSHome)
        {
            //Private node name and virtual host name columns are shown only with CRS Home
            m_iExistingPrivateNodeNameCol = nColIdx++;
            m_iExistingPrivateNodeNameColWidth = S_DEFAULT_PRIVATE_NODE_NAME_WIDTH;

            m_iExistingNodeNameColWidth -=m_iExistingPrivateNodeNameColWidth;

            m_iExistingVirtualHostNameCol = nColIdx++;
            m_iExistingVirtualHostNameColWidth = S_DEFAULT_EXISTING_VIRTUAL_HOST_NAME_WIDTH;

            m_iExistingNodeNameColWidth -=m_iExistingVirtualHostNameColWidth;
            m_iExistingNodeNameColWidth -=S_DEFAULT_SCROLLBAR_WIDTH;

            // The virtual host column gets 1 extra pixel beyond its share, and the node name width
            // does not give it up.
            m_iExistingVirtualHostNameColWidth++;

        }
        else
        {
            m_iExistingPrivateNodeNameCol = S_NOSHOW_COL;
            m_iExistingVirtualHostNameCol = S_NOSHOW_COL;
            // Without CRS there is no scrollbar deduction; the name column simply gets 2 pixels
            // more: 590, or 390 with status.
            m_iExistingNodeNameColWidth+=2;
        }

        if (bShowStatus) // aka Error Col
        {
            m_iExistingNodeStatusCol = nColIdx++;
            m_iExistingNodeStatusColWidth = S_DEFAULT_NODE_STATUS_WIDTH;
            m_iExistingNodeNameColWidth -=m_iExistingNodeStatusColWidth;

        }
        else
        {
            //We need to adjust the column widths
            int iAThirdOfStatusWidth = (int) (S_DEFAULT_NODE_STATUS_WIDTH/3.0);

            if (m_iExistingPrivateNodeNameCol != S_NOSHOW_COL)
            {
                m_iExistingPrivateNodeNameColWidth +=iAThirdOfStatusWidth;
                m_iExistingNodeNameColWidth -=iAThirdOfStatusWidth;
            }

            if (m_iExistingVirtualHostNameCol != S_NOSHOW_COL)
            {
                m_iExistingVirtualHostNameColWidth +=iAThirdOfStatusWidth;
                m_iExistingNodeNameColWidth -=iAThirdOfStatusWidth;
            }

            m_iExistingNodeStatusCol = S_NOSHOW_COL;
        }

        // The returned count sizes the data and header sources, so every shown column index must
        // be below it.
        return nColIdx;
    }

    private int setupNewNodesTableColumns(boolean bShowStatus, boolean bCRSHome)
    {

        int nColIdx = 0;
        // Without CRS the table gets a selection checkbox column first and no private or virtual
        // host columns. Widths: selection 19, name 569, or 369 when status is shown.
        m_iNewNodeNameColWidth = S_DEFAULT_MAX_WIDTH;


        if (bCRSHome)
        {
            m_iNewNodeNameCol           = nColIdx++;

            m_iNewPrivateNodeNameCol    = nColIdx++;

            m_iNewPrivateNodeNameColWidth = S_DEFAULT_PRIVATE_NODE_NAME_WIDTH;
            m_iNewNodeNameColWidth-=m_iNewPrivateNodeNameColWidth;

            m_iNewVirtualHostNameCol    = nColIdx++;

            m_iNewVirtualHostNameColWidth = S_DEFAULT_NEW_VIRTUAL_HOST_NAME_WIDTH;
            m_iNewNodeNameColWidth -=m_iNewVirtualHostNameColWidth;
            m_iNewNodeNameColWidth -=S_DEFAULT_SCROLLBAR_WIDTH;


            m_iNewNodeNameSelectionCol    = S_NOSHOW_COL;
            m_iNewVirtualHostNameColWidth++;

        }
        else
        {
            m_iNewNodeNameSelectionCol   = nColIdx++;
            m_iNewNodeNameSelectionColWidth = S_DEFAULT_NODE_SELECTION_WIDTH;

            m_iNewNodeNameColWidth-=m_iNewNodeNameSelectionColWidth;
            m_iNewNodeNameCol               = nColIdx++;

            m_iNewPrivateNodeNameCol    = S_NOSHOW_COL;
            m_iNewVirtualHostNameCol    = S_NOSHOW_COL;
        }


        if (bShowStatus) // aka Error Col
        {
            m_iNewNodeStatusCol = nColIdx++;
            m_iNewNodeStatusColWidth = S_DEFAULT_NODE_STATUS_WIDTH;

            m_iNewNodeNameColWidth -=m_iNewNodeStatusColWidth;
        }
        else
        {
            //We need to adjust the column widths
            int iAThirdOfStatusWidth = (int) (S_DEFAULT_NODE_STATUS_WIDTH/3.0);

            // This mirrors the existing-table rule, so both tables keep matching CRS column widths
            // when status is hidden.
            if (m_iNewPrivateNodeNameCol != S_NOSHOW_COL)
            {
                m_iNewPrivateNodeNameColWidth    +=iAThirdOfStatusWidth;
                m_iNewNodeNameColWidth  -=iAThirdOfStatusWidth;
            }

            if (m_iNewVirtualHostNameCol != S_NOSHOW_COL)
            {
                m_iNewVirtualHostNameColWidth +=iAThirdOfStatusWidth;
                m_iNewNodeNameColWidth -=iAThirdOfStatusWidth;
            }

            m_iNewNodeStatusCol = S_NOSHOW_COL;
        }

        return nColIdx;

    }

     /**
     * This function creates the panel containing the existing and the new cluster node tables
     */
    public void createPanelElements()
    {
        // Check the wcde type and gather the information necessary to create the panel
        // session info, any input parameters etc.

        OiifwAddNodeWCDE         anwcde;

        anwcde = (OiifwAddNodeWCDE) m_wcde;

        m_pullSession = anwcde.getVarOwner().getSession();

        // Setup the existing cluster nodes of the home
        String [] nodeList = anwcde.getClusterNodesForHome();

        // Both node arrays stay null if the session supplies none; the panel builders later read
        // their lengths directly.
        if (nodeList != null)
        {
          m_nodeList = new String[nodeList.length];
          System.arraycopy(nodeList, 0, m_nodeList, 0, nodeList.length) ;
        }

        String [] newNodeList = anwcde.getNewNodes();

        if(newNodeList != null)
        {
          m_newNodes = new String [newNodeList.length] ;
          System.arraycopy(newNodeList, 0, m_newNodes, 0, newNodeList.length) ;
        }

        m_bShowStatus = anwcde.showStatus();
        m_bCRS        = anwcde.isCRSHome();
        m_bVendorCW   = anwcde.isVendorClusterware();


        // Column indices and widths must be set before any data source or header is built, because
        // those size their arrays by the column count and index into them.
        m_nNewNodesColumnCnt = setupNewNodesTableColumns(m_bShowStatus, m_bCRS);
        m_nExistingNodesColumnCnt = setupExistingNodesTableColumns(m_bShowStatus, m_bCRS);

        // Outer layout
        dlgPanel.setLayout (new GridLayout (2, 1, 5, 5));

        GridBagLayout      gridbag        = new GridBagLayout();
        GridBagConstraints c              = new GridBagConstraints();

        c.insets= new Insets(5,5,0,0) ;
        c.fill = GridBagConstraints.BOTH;
        c.gridwidth = GridBagConstraints.REMAINDER;

        // These weights are set and then overwritten before any use; the outer layout is the
        // two-row GridLayout, so gridbag and c do not affect it.
        c.weightx = 0.0;
        c.weighty = 0.2;

        c.weightx = 1.0;
        c.weighty = 1.0;


        LWContainer existingPanel        =  createExistingNodesPanel();
        dlgPanel.add(existingPanel);

        //Create nodes panel
        c.weightx = 1.0;
        c.weighty = 1.0;

        LWContainer nodesPanel = null;

        // Without CRS, new nodes are picked from a fixed list with checkboxes; with CRS they are
        // typed into an editable table.
        if(!m_bCRS)
            nodesPanel       =  createNodeSelectionPanel();
        else
            nodesPanel       =  createNodeEntryPanel();

        dlgPanel.add(nodesPanel);

        // For add node, view only flag has to be enabled
        OiifmGraphicInterfaceManager ogim = (OiifmGraphicInterfaceManager)OiicSessionInterfaceManager.getInterfaceManager();

        // The wizard dialog is set to view-only for every add node session.
        ogim.getWizardDialog().setViewOnly(true);

        validate();

    }


    /**
     * This method checks for duplicate nodes in the input parameter arrays
     *
     * @param saNodes: Array of Node Names to be checked
     * @param saPrivateNodeNames: Array of Private interconnect names to be checked
     * @param saVirtualHostNames: Array of virtual host names to be checked
     *
     * @return a list of String error messages. Empty size() indicates success
     */
    private List performUniquenessChecks (String[] saNodes, String[] saPrivateNodeNames, String[] saVirtualHostNames)
    {
        List oErrors = new ArrayList();

        List                 oasNamesToCheck            = new ArrayList();
        List                 oErroneousNamesLists       = new ArrayList();

        boolean              bErroroneousNameFound  = false;

        // Prepare inputs
        List oErroneousResIDsForDuplicates     = new ArrayList();

        // Only the node names array is checked, but each list carries its own error list and
        // resource ID at the same index, so another array can be added with matching entries.
        oasNamesToCheck.add(saNodes);
        oErroneousNamesLists.add(new ArrayList());
        oErroneousResIDsForDuplicates.add("OIIFP1020");

        int nListCnt = oasNamesToCheck.size();
        Map    oNamesMap = new HashMap();

        // One map is shared by all lists, so a name repeated across different lists also counts as
        // a duplicate.
        for(int i = 0; i < nListCnt; i++)
        {

            String[] asCurrentArray = (String[]) oasNamesToCheck.get(i);
            List oErrorneousList    = (List) oErroneousNamesLists.get(i);

            if (asCurrentArray != null)
            {
                for (int j = 0; j< asCurrentArray.length; j++)
                {

                    // Null and empty entries are skipped, so they are never reported as
                    // duplicates; blank-only names are caught by performBasicNameChecks instead.
                    if (asCurrentArray[j] != null && !asCurrentArray[j].equals(""))
                    {
	                	// "olsnodes" is never reported as a duplicate
	                	if(!asCurrentArray[j].equals("olsnodes") && oNamesMap.containsKey(asCurrentArray[j]))
	                	{
	                        oErrorneousList.add(asCurrentArray[j]);
	                        bErroroneousNameFound = true;
	              }
	            else
	            {
	              oNamesMap.put(asCurrentArray[j], asCurrentArray[j]);
	            }
	          }
                }
            }
        }

        // Now construct the errors (if any)
        if (bErroroneousNameFound)
        {
            // At least one name was bad for at least one list, figure out which one(s)
            for (int i=0; i < oErroneousNamesLists.size(); i++)
            {
                List oErrorList = (List) oErroneousNamesLists.get(i);
                if (!oErrorList.isEmpty())
                {
                    String[] args = new String[] { OiixFunctionOps.implodeList(OiixVectorOps.list2StrArr(oErrorList),",")};
                    oErrors.add(OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",(String)oErroneousResIDsForDuplicates.get(i),args));
                }
            }
        }


        return oErrors;
    }

    /**
     * This function checks that new nodes were specified and, for a CRS home, that none of them is empty
     *
     * @return true or false
     */
    public boolean validateInput() {

        boolean    retVal          = true;

        String []             saNewNodes           = null;
        String [] saPrivInterconnect = null, saVirtualHostNames = null;


            saNewNodes         =  getNewNodes();
            saPrivInterconnect =  getNewPrivateNodeNames() ;
            if(m_bEnableVirtualHostNames)
                saVirtualHostNames = getNewVirtualHostNames();


            // An empty table, or in selection mode no checked node, stops validation with a
            // warning before any name checks run.
            if (saNewNodes == null || saNewNodes.length == 0)
            {
                OiifmAlert.displayAlert(OiixResourceBundle.getString("S_WARNING"),
                       OiixResourceBundle.getString("S_NO_NEW_NODES_SPECIFIED"),
                       50, 1, 1, 20);
                retVal = false;

                return retVal;

            }


            List oErrors = new ArrayList();

            // Name checks apply only to CRS, where names are typed in; in selection mode the names
            // come from the session and cannot be edited.
            if(m_bCRS)
            {
                oErrors.addAll(performNodeNameChecks(saNewNodes));
            }

            if (oErrors.size() > 0)
            {

                // All error messages are joined with the platform line separator into a single
                // alert.
                String[] obj = new String[] {OiixFunctionOps.implodeList(OiixVectorOps.list2StrArr(oErrors), System.getProperty("line.separator"))};

                OiifmAlert.displayAlert(OiixResourceBundle.getString("S_ERROR"),
                           OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "OUI-5001"  ,obj),
                           50, 1, 1, 20);

              retVal= false;
            }

        return retVal;

    }

    /**
     * This function verifies that Node names are not empty
     *
     * @param saNodes: Array of Node Names to be checked
     * @return a list of String error messages. Empty size() indicates success
     */
    private List performNodeNameChecks(String [] saNodes)
    {
        List oErrors = new ArrayList();
        List oErroneousNames = performBasicNameChecks(saNodes);

        // The null test cannot be true, because performBasicNameChecks always returns a list; the
        // message lists the bad names joined by commas, with null entries among them.
        if (oErroneousNames == null || oErroneousNames.size() > 0) {
            String[] args = new String[] {OiixFunctionOps.implodeList(OiixVectorOps.list2StrArr(oErroneousNames), ",")};
            String sErr = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes"  ,"OUI-5002"  ,args);
            oErrors.add(sErr);
        }
        return oErrors;
    }

    /**
     * This function verifies that Private names are not empty
     *
     * @param saPrivNodes: Array of Private Node Names to be checked
     * @return a list of String error messages. Empty size() indicates success
     */
    private List performPrivateNodeNameChecks(String [] saPrivNodes)
    {
        List oErrors = new ArrayList();
        List oErroneousNames = performBasicNameChecks(saPrivNodes);

        if (oErroneousNames == null || oErroneousNames.size() > 0) {
            String[] args = new String[] {OiixFunctionOps.implodeList(OiixVectorOps.list2StrArr(oErroneousNames), ",")};
            String sErr = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes"  ,"OUI-5003"  ,args);
            oErrors.add(sErr);
        }
        return oErrors;
    }

    /**
     * This function verifies that virtualhost names are not empty
     *
     * @param saVirtualHostNames: Array of Virtual host Names to be checked
     * @return a list of String error messages. Empty size() indicates success
     */
    private List performVirtualHostNameChecks(String [] saVirtualHostNames)
    {
        List oErrors = new ArrayList();
        List oErroneousNames = performBasicNameChecks(saVirtualHostNames);

        if (oErroneousNames == null || oErroneousNames.size() > 0) {
            String[] args = new String[] {OiixFunctionOps.implodeList(OiixVectorOps.list2StrArr(oErroneousNames), ",")};
            String sErr = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes"  ,"OUI-5004"  ,args);
            oErrors.add(sErr);
        }
        return oErrors;
    }


    /**
     * This function collects the names that are null or blank
     *
     * @param saNames: Array of Node Names to be checked
     * @return a list of the erroneous names. Empty size() indicates success
     */
    private List performBasicNameChecks(String [] saNames)
    {

                List oErroneousNames = new ArrayList();

                // The array must not be null here; the shown callers pass getNewNodes(), which
                // always returns an array.
                for (int i = 0; i < saNames.length; i++) {

                        if (saNames[i] == null ||
                saNames[i].trim().length() == 0
                        )
            {
                            oErroneousNames.add(saNames[i]);
                        }
                }

        return oErroneousNames;
    }


    /**
     * This functions checks if an element is not present (case-insensitively) in the first entries of a list.
     *
     * @param element is the element that needs to be checked
     * @param index indicates the number of leading list entries to compare against
     * @param strList is the string array for which uniqueness needs to be checked
     *
     * @return true if element is not present in the checked entries else, false is returned.
     *         Also, return false if element or the list is null, or the list is empty
     */
    private boolean isElementUnique(String element, int index, String[] strList)
    {
        boolean retval = false;

        if (element != null &&
        strList!= null &&
            strList.length > 0 &&
            index <= strList.length )
        {

            // Only the first index entries are compared, and index may not exceed the array's
            // length. An index of 0 makes any non-null element unique, as long as the array is
            // non-empty.
            for (int i = 0; i < index; i++ )
            {
                if (element.equalsIgnoreCase(strList[i]))
                    return false;
            }

            retval = true;
        }
        return retval ;
    }

    /**
     * This functions sets the existing cluster nodes shown in the existing nodes table
     *
     * @param asExistingClusterNodes the existing cluster node names
     */
    public void setExistingClusterNodes(String [] asExistingClusterNodes)
    {
        m_nodeList = asExistingClusterNodes;

        //updateDataSource
        updateExistingNodesDataSources(m_iExistingNodeNameCol,asExistingClusterNodes);
    }

  /**
     * This functions sets the array of String containing Existing Private NodeNames
     *
     * @param asExistingPrivateNodeNames the existing private node names
     */
    public void setExistingPrivateNodeNames(String[] asExistingPrivateNodeNames)
    {
        m_asExistingPrivateNodeNames = asExistingPrivateNodeNames;

        //updateDataSource
        updateExistingNodesDataSources(m_iExistingPrivateNodeNameCol,asExistingPrivateNodeNames);
    }

  /**
     * This functions sets the array of String containing Existing VirtualHostNames
     *
     * @param asExistingVirtualHostNames the existing virtual host names
     */
    public void setExistingVirtualHostNames(String[] asExistingVirtualHostNames)
    {
        m_asExistingVirtualHostNames = asExistingVirtualHostNames;

        //updateDataSource
        updateExistingNodesDataSources(m_iExistingVirtualHostNameCol,asExistingVirtualHostNames);
    }

    /**
     * This functions fills a column of the new nodes table and refreshes it
     *
     * @param iCol is the column index
     * @param asData are the values for the column
     */
    private void updateNewNodesDataSources(int iCol, String[] asData)
    {
        // A hidden column index (S_NOSHOW_COL) or null data only triggers the refresh at the end;
        // no cells change.
        if (iCol != S_NOSHOW_COL && asData !=null)
        {
            int iRowCount = m_newDataSource.getRowCount();
            // Rows are added only for CRS. In selection mode the table keeps its size and extra
            // values would be written past the last row.
            if(asData.length > iRowCount && m_bCRS)
            {
              m_newDataSource.addRows(iRowCount, asData.length - iRowCount);
            }

            // Replacing the node names resets all selections: the map is cleared and every current
            // row is unchecked before the new names are written as selected.
            if (m_iNewNodeNameCol == iCol)
            {
              m_oSelectedNodes.clear();

          // Update our map with selected nodes

              if(m_iNewNodeNameSelectionCol != S_NOSHOW_COL)
              {
                // iRowCount was read before any rows were added, so rows added above are not reset
                // here. Without CRS no rows are added, so all rows are covered.
                for (int i = 0; i < iRowCount; i++)
                {
              m_newDataSource.setData(m_iNewNodeNameSelectionCol, i, OiixUtilityOps.booleanValueOf(false));

                }
              }
            }
            for (int i=0; i< asData.length; i++)
            {
              m_newDataSource.setData(iCol, i, asData[i]);
          // Update Selected nodes - we need to fill up the new nodes that comes in
              if (m_iNewNodeNameCol == iCol && m_iNewNodeNameSelectionCol != S_NOSHOW_COL)
              {
                m_newDataSource.setData(m_iNewNodeNameSelectionCol, i, OiixUtilityOps.booleanValueOf(true));
                m_oSelectedNodes.put(asData[i], asData[i]);
              }
            }
        }

        // Refresh the Table
        m_tblNodeList.setDataSources(m_newDataSource, m_newHeaderSource , null);

    }


    /**
     * This functions fills a column of the existing nodes table and refreshes it
     *
     * @param iCol is the column index
     * @param asData are the values for the column
     */
    private void updateExistingNodesDataSources(int iCol, String[] asData)
    {
        if (iCol != S_NOSHOW_COL && asData !=null)
        {
            int iRowCount = m_existingDataSource.getRowCount();
            // The existing nodes table grows to fit the longest column supplied but never shrinks,
            // so rows beyond a shorter array keep their earlier values.
            if(asData.length > iRowCount)
            {
                m_existingDataSource.addRows(iRowCount, asData.length - iRowCount);
            }

            for (int i=0; i< asData.length; i++)
            {
                m_existingDataSource.setData(iCol, i, asData[i]);
            }
        }

        // Refresh the Table
        m_table.setDataSources(m_existingDataSource, m_existingHeaderSource , null);
    }

    /**
     * This function does nothing.
     *
     * @param nodes is  the string array containing local added nodes
     */
    public void setClusterNodes(String [] nodes)
    {
    }


    public void setEnableVirtualHostNameEntry(Boolean oEnableVirtualHostNameEntry)
    {
        // A null argument throws here; the virtual host column's input handler is then swapped to
        // match.
        m_bEnableVirtualHostNames = oEnableVirtualHostNameEntry.booleanValue();

        //Refresh the default handler for Virtual Hostname column

        ( (m_tblNodeList)).getGrid().setColumnCellInputHandler(m_iNewVirtualHostNameCol,
                                 m_bEnableVirtualHostNames?TextFieldInputHandler.getCellInputHandler():
                                     NullInputHandler.getCellInputHandler());

        {
            // Only row 0 gets the virtual host default when entry is enabled; other rows get it
            // when they are next edited.
            setDefaultsForNodeEntry(0);
        }
    }

    /**
     * This function does nothing.
     *
     * @param asNewNodes is  the string array containing remote added node
     */
    public void setRemoteNodes(String [] asNewNodes)
    {
    }

  /**
   * This functions sets the new nodes shown in the new nodes table
   *
   * @param asNewNodes is  the string array containing the new nodes
   */
  public void setNewNodes(String [] asNewNodes)
  {
      updateNewNodesDataSources(m_iNewNodeNameCol, asNewNodes);
      updateSelectionBtns();
  }


    /**
  * This functions sets the array of String containing PrivateNodeNames
  *
  * @param asNewPrivateNodeNames is  the string array containing PrivateNodeNames
  */
    public void setNewPrivateNodeNames(String [] asNewPrivateNodeNames)
    {
        m_asPrivateNodeNames = asNewPrivateNodeNames;
        updateNewNodesDataSources(m_iNewPrivateNodeNameCol, asNewPrivateNodeNames);
    }


  /**
   * This functions sets the array of String containing VirtualNodeNames
   *
   * @param asNewVirtualNodeNames is  the string array containing VirtualNodeNames
   */
  public void setNewVirtualHostNames(String [] asNewVirtualNodeNames)
  {
    m_asVirtualHostNames = asNewVirtualNodeNames;
    updateNewNodesDataSources(m_iNewVirtualHostNameCol, asNewVirtualNodeNames);
  }


  /**
     * This functions returns array of String containing new cluster nodes
     *
     * @return nodes is the list of Strings containing new cluster nodes or an empty List
     */
    public String[] getNewNodes()
    {
         return getNewNodesImpl();
    }

    /**
     * This functions returns array of String containing remote added nodes, the same as getNewNodes()
     *
     * @return nodes is the list of Strings containing new cluster nodes or an empty List
     */
    public String[] getRemoteNodes()
    {

         return getNewNodesImpl();
    }

    /**
     * This functions returns array of String containing the new nodes
     *
     * @return nodes is the list of Strings containing new cluster nodes or an empty List
     */
    private String[] getNewNodesImpl()
    {
         List indices = new ArrayList();

         // Without CRS the new nodes table has exactly m_newNodes.length rows (see
         // createNodeSelectionDataSources), so the loop runs on that array's length; a row counts
         // as selected only when its selection cell prints as "true", ignoring case.
         if(!m_bCRS)
         {
              // Showing the  selected nodes
          for (int i = 0; i < m_newNodes.length; i++) {
            if (m_newDataSource.getData(m_iNewNodeNameSelectionCol, i) != null
                          && m_newDataSource.getData(m_iNewNodeNameSelectionCol, i).toString().equalsIgnoreCase("true")) {
              indices.add(m_newDataSource.getData(m_iNewNodeNameCol, i));
            }
          }
         }
         else
         {
          // With CRS the table is free-form, so rows are read back from the grid and blank or
          // default-only rows are skipped by getStringDataFromColumn.
          indices = getStringDataFromColumn(m_tblNodeList, m_newDataSource, m_iNewNodeNameCol);

        }
        return OiixVectorOps.list2StrArr(indices);
    }


  /**
     * This functions returns array of String containing Virtual Names added by user for new hosts
     *
     * @return List containing virtual node names added by user
     */
    public String[] getNewVirtualHostNames()
    {
            List indices = new ArrayList(1);
    if(m_bCRS && m_bEnableVirtualHostNames)
    {
      indices = getStringDataFromColumn(m_tblNodeList, m_newDataSource, m_iNewVirtualHostNameCol);
    }
    return OiixVectorOps.list2StrArr(indices);
    }


  /**
     * This functions returns array of String containing Host or Private Names added by user for new hosts
     *
     * @return List containing Array of private names or empty array
     */

    public String[] getNewPrivateNodeNames()
    {
            List indices = new ArrayList(1);

    if(m_bCRS)
    {
      indices = getStringDataFromColumn(m_tblNodeList, m_newDataSource, m_iNewPrivateNodeNameCol);
    }
    return OiixVectorOps.list2StrArr(indices);
    }


  /*********************************/
  /* Helper Functions              */
  /*********************************/

  private List getStringDataFromColumn(SpreadTable oTable, TwoDDataSource oDataSource, int iCol)
  {
        List oData = new ArrayList();

    if (iCol != S_NOSHOW_COL)
    {
                // The row count comes from the table's grid, not the data source; the two are
                // expected to stay in step.
                for (int i = 0; i < oTable.getGrid().getRowCount(); i++)
          {

          String dataStr = (String) oDataSource.getData(iCol, i);

          if (!isRowEmpty(oDataSource ,i))
          {
            // Kept values are trimmed, and a null cell in a kept row becomes "", so callers get
            // one entry per non-empty row with no nulls.
            dataStr = (dataStr == null) ? "" : dataStr.trim();
            oData.add(dataStr);
          }
        }
    }

        return oData;
  }

  /**
   * This function returns a boolean indicating whether the passed data source has all name cells empty or
   * holding their default text for a particular row
   *
   * @param oDataSource is the data source of the table
   * @param row indicates  the zero bases row whose cells need to be checked for empty values
   *
   */
  private boolean isRowEmpty(TwoDDataSource oDataSource, int row)
  {
        boolean bEmptyRow = true;
        // A row index beyond the data source counts as empty, so callers never read past the last
        // row.
        if (oDataSource != null && oDataSource.getRowCount() > row)
        {
          // These columns are always the new node table's columns, even when the data source
          // passed in belongs to another table.
          int[] aiColsToCheck = new int[] {m_iNewNodeNameCol, m_iNewPrivateNodeNameCol, m_iNewVirtualHostNameCol};
          String[] asColsDefaults = new String[] {S_DEFAULT_NODENAME_STR, S_DEFAULT_PRIVATE_NODENAME_STR,  S_DEFAULT_VIRTUAL_HOSTNAME_STR};

          for (int i = 0; i < aiColsToCheck.length && bEmptyRow; i++)
          {
            if (aiColsToCheck[i] != S_NOSHOW_COL)
            {
                String  dataStr = (String) oDataSource.getData(aiColsToCheck[i], row);
                // A cell counts as empty when it is null, blank, or exactly its column's default
                // text. The row is non-empty as soon as one shown name column holds real text, and
                // the loop stops there.
                bEmptyRow = ((dataStr == null || dataStr.trim().length() == 0) || (dataStr.trim().length() > 0 && dataStr.equals(asColsDefaults[i])))?true:false;
            }
          }
        }
        return bEmptyRow;
    }



    /**
     * This function is used to create the panel showing the existing cluster nodes.
     *
     * @return LWContainer which has nodes panel
     */
    private LWContainer createExistingNodesPanel() {

        LWContainer panel = null;

        // Create ClusterNodes Panel
        createExistingDataSources();

        // m_table must exist before setExistingClusterNodes or the other existing-node setters
        // run, because they refresh it unconditionally.
        m_table = new SpreadTable(m_existingDataSource, m_existingHeaderSource , null);

  int[] aiExistingNodesTableCols = new int[]
                              {m_iExistingNodeNameCol , m_iExistingPrivateNodeNameCol, m_iExistingVirtualHostNameCol, m_iExistingNodeStatusCol};
  int[] aiExistingNodesTableColWidths = new int[]
                                        {m_iExistingNodeNameColWidth, m_iExistingPrivateNodeNameColWidth, m_iExistingVirtualHostNameColWidth, m_iExistingNodeStatusColWidth};

  setupTableColumnWidths(m_table, aiExistingNodesTableCols, aiExistingNodesTableColWidths);

        panel = createNodePanel(OiixResourceBundle.getString("S_EXISTING_NODES"),
                                OiixResourceBundle.getString("S_EXISTING_NODES_DESC"),
                                m_table,
                                       false);

        return panel;

    }


  /**
   * Sets the widths of the shown columns of a table.
   *
   * @param oTable the table
   * @param aiCols the column indices, S_NOSHOW_COL for hidden columns
   * @param aiColWidths the widths for the respective columns
   */
  private void setupTableColumnWidths(SpreadTable oTable, int[] aiCols, int[] aiColWidths)
  {
    if (oTable != null)
    {
      int iMaxColCount = oTable.getGrid().getColumnCount();
      for (int i = 0; i < aiCols.length; i++)
      {
        // Hidden columns and indices beyond the grid's column count are skipped, so the index and
        // width arrays can list every possible column.
        if(aiCols[i] != S_NOSHOW_COL && aiCols[i] < iMaxColCount)
        {
          OiiolTextLogger.appendText("Setting col:" + aiCols[i] + ":" + aiColWidths[i]);

          oTable.setColumnWidth(aiCols[i], aiColWidths[i]);

          OiiolTextLogger.appendText("Set col:" + aiCols[i] + ":" + oTable.getColumnWidth(aiCols[i]));
        }
      }
    }
  }

    /**
     * This function is used to create the panel for entering the new cluster nodes.
     *
     * @return LWContainer which has nodes panel
     */
    private LWContainer createNodeEntryPanel() {

        LWContainer panel = null;

        // Create ClusterNodes Panel
        createNodeEntryDataSources();

        m_tblNodeList = new SpreadTable(m_newDataSource, m_newHeaderSource , null);

        // Setup the table columns with ColIdx and ColWidth

        int[] aiNewNodeCols       = new int[] {m_iNewNodeNameCol, m_iNewPrivateNodeNameCol, m_iNewVirtualHostNameCol, m_iNewNodeStatusCol};
        int[] aiNewNodeColWidths = new int[] {m_iNewNodeNameColWidth , m_iNewPrivateNodeNameColWidth ,  m_iNewVirtualHostNameColWidth,  m_iNewNodeStatusColWidth};

        setupTableColumnWidths(m_tblNodeList, aiNewNodeCols ,aiNewNodeColWidths);

    // Row 0 gets default hints right away, so the first row shows placeholder text before any
    // edit.
    setDefaultsForNodeEntry(0);

        panel = createNodePanel(OiixResourceBundle.getString("S_SPECIFY_NEW_NODES"),
                                OiixResourceBundle.getString("S_ENTER_NODES_DESC"),
                                m_tblNodeList,
                                true) ;

        return panel;

    }


    /**
     * This function is used to create a node panel with a header, a description and the given table in a grid bag layout.
     *
     * @return LWContainer which has nodes panel
     */
    private LWContainer createNodePanel(String sHdrLbl, String sDescLbl, SpreadTable oTable, boolean bEnabled)
    {
        LWContainer panel = new LWContainer();

    String prompt       = sHdrLbl;

    LWLabel lblEnterNodesHeader = new LWLabel(prompt);
        Font    boldFont            = new Font(OiixResourceBundle.getFont(), OiixLanguage.getFontStyle(Font.BOLD), 14);

        GridBagLayout      gridbag        = new GridBagLayout();

        GridBagConstraints c              = new GridBagConstraints();

        c.insets= new Insets(0,0,0,0);
        c.fill = GridBagConstraints.BOTH;
        c.gridwidth = GridBagConstraints.REMAINDER;

        c.weightx = 1.0;
        c.weighty = 1.0;

        lblEnterNodesHeader.setFont(boldFont);

        panel.setLayout(gridbag);

        gridbag.setConstraints(lblEnterNodesHeader, c);

        panel.add(lblEnterNodesHeader);

        prompt       = sDescLbl;
        MultiLineLabel lblEnterNodes = new MultiLineLabel(WordWrapper.getTextWrapper(),prompt);
        Font    smallfont    = new Font(OiixResourceBundle.getFont(), OiixLanguage.getFontStyle(Font.PLAIN), 12);

        c.weightx = 1.0;
        c.weighty = 1.0;

        lblEnterNodes.setFont(smallfont);
        lblEnterNodes.setPreferredAspectRatio( 0.0f );
        gridbag.setConstraints(lblEnterNodes, c);

        panel.add(lblEnterNodes);

        Grid grid = oTable.getGrid();

        // Only the CRS entry table is editable: it gets tab navigation, text input on the name
        // columns, and the edit listener that adds rows and fills in derived names.
        if (bEnabled) // For CRS home this should have edit property
        {
            grid.setGridKeyNavigator(StandardNavigator.getTabKeyNavigator());
            grid.setDefaultPainter(new TextPainter());

            oTable.addEditListener(this);

            grid.requestFocus(0 ,0, new ComponentEvent(grid, ComponentEvent.COMPONENT_SHOWN));

            grid.setColumnCellInputHandler(m_iNewNodeNameCol, TextFieldInputHandler.getCellInputHandler());
            grid.setColumnCellInputHandler(m_iNewPrivateNodeNameCol, TextFieldInputHandler.getCellInputHandler());

            // The virtual host column is read-only until setEnableVirtualHostNameEntry turns text
            // input on.
            grid.setColumnCellInputHandler(m_iNewVirtualHostNameCol, m_bEnableVirtualHostNames?TextFieldInputHandler.getCellInputHandler():
                                                                                                        NullInputHandler.getCellInputHandler());
            SingleRowSelection rowSelObj = new SingleRowSelection();

            rowSelObj.setParent(grid);
            rowSelObj.setCellSelected(0,0, true);
        }

        // The status painter is keyed by the status column index of the table being built, since
        // the two tables may place their status columns at different indices.
        int iStatusCol = (oTable == m_table) ? m_iExistingNodeStatusCol : m_iNewNodeStatusCol;
        if (iStatusCol != S_NOSHOW_COL) {
        grid.setColumnPainter(iStatusCol, new OiifpNodeStatusPainter());
        }


        grid.setEnabled(bEnabled);
        grid.setVerticalSeparatorsVisible(true);
        grid.setHorizontalSeparatorsVisible(true);
        grid.setPreferredRowsOnScreen(PREF_ROWS);

        grid.setToolTipValue(GridToolTipClient.getToolTipClient());

        TableScrollBox tableScroll = new TableScrollBox(oTable, 0, 0);

    // Setup header for the grid

    Header header = oTable.getColumnHeader();
        header.setHeaderSelection(NullItemSelection.getHeaderSelection());
    header.setCanResizeItems(true);

    c.weightx = 1.0;
        c.weighty = 1.0;

        gridbag.setConstraints(tableScroll, c);

        panel.add(tableScroll);
        return panel;

    }


    /**
     * This function is used to create the Cluster Node Selection with Border Layout
     *
     * @return LWContainer which is a BorderLayout with table
     */
    private LWContainer createNodeSelectionPanel() {

        LWContainer panel = new LWContainer(new BorderLayout());
        Font boldFont = new Font(OiixResourceBundle.getFont(), Font.BOLD, 14);
        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();
        c.insets= new Insets(0,0,0,0);
        c.fill = GridBagConstraints.BOTH;
        c.gridwidth = GridBagConstraints.REMAINDER;

        c.weightx = 0.0;
        c.weighty = 0.5;

        // Create Top pane
        String prompt = OiixResourceBundle.getString("S_SPECIFY_NEW_NODES");
        MultiLineLabel lblNewNodeTableTitle = new MultiLineLabel(WordWrapper.getTextWrapper(),prompt);
        lblNewNodeTableTitle.setFont(boldFont);
        lblNewNodeTableTitle.setPreferredAspectRatio( 0.0f );
        gridbag.setConstraints(lblNewNodeTableTitle, c);
        panel.add(lblNewNodeTableTitle, BorderLayout.NORTH);

        // Create Center Pane - with Description
        prompt = OiixResourceBundle.getString("S_NEW_NODES_DESC");

        Font smallfont = new Font(OiixResourceBundle.getFont(), Font.PLAIN, 12);
        MultiLineLabel lblNewNodeTable = new MultiLineLabel(WordWrapper.getTextWrapper(),prompt);
        lblNewNodeTable.setFont(smallfont);
        lblNewNodeTable.setPreferredAspectRatio( 0.0f );

        c.weightx = 1.0;
        c.weighty = 0.3;
        gridbag.setConstraints(lblNewNodeTable, c);
        panel.add(lblNewNodeTable, BorderLayout.CENTER);

        // Setup table columns
        createNodeSelectionDataSources();

        // The selection grid is cast to OiifmSelNodeGrid in actionPerformed, which relies on this
        // factory creating that grid type.
        m_tblNodeList = OiifmSpreadTable.createSpreadTable(m_newDataSource, m_newHeaderSource , null , 2);


        Grid grid = m_tblNodeList.getGrid();
        grid.addEditListener(this);

        TableScrollBox tableScroll = new TableScrollBox(m_tblNodeList, 0, 0);

        Header header = m_tblNodeList.getColumnHeader();
        header.setHeaderSelection(NullItemSelection.getHeaderSelection());
        header.setCanResizeItems(false);


    int[] aiNewNodeCols = new int[] {m_iNewNodeNameSelectionCol , m_iNewNodeNameCol ,  m_iNewNodeStatusCol};
    int [] aiNewNodeColWidths = new int[] { m_iNewNodeNameSelectionColWidth,  m_iNewNodeNameColWidth,  m_iNewNodeStatusColWidth};

    setupTableColumnWidths(m_tblNodeList, aiNewNodeCols, aiNewNodeColWidths);

        //Add Buttons to the top right of the table

        m_btnSelectAll      = new LWButton(OiixResourceBundle.getString("S_SELECT_ALL"));
        m_btnSelectAll.setRightmost(true);
        m_btnSelectAll.setLeftmost(true);

        m_btnSelectAll.addActionListener(this);

        m_btnDeselectAll  = new LWButton(OiixResourceBundle.getString("S_DESELECT_ALL"));

        m_btnDeselectAll.setLeftmost(true);
        m_btnDeselectAll.setRightmost(true);

        m_btnDeselectAll.addActionListener(this);

        ButtonBar  bBar        = new ButtonBar();

        bBar.add(m_btnSelectAll);
        bBar.add(m_btnDeselectAll);

        LWContainer tmpPanel   = new LWContainer(new OiifbStackLayout(1));

        tmpPanel.add("Top Left Wide Tall", tableScroll);
        tmpPanel.add("Top Right", bBar);

        c.insets= new Insets(0,0,0,0);

        c.weightx = 1.0;
        c.weighty = 1.0;

        gridbag.setConstraints(tmpPanel, c);
        panel.add(tmpPanel, BorderLayout.SOUTH);

        // The BorderLayout constraints used by add above no longer apply once the layout is
        // replaced by the gridbag, so the three parts are placed by the gridbag constraints set on
        // each.
        panel.setLayout(gridbag);

        updateSelectionBtns() ;

        return panel;

    }


    /**
   * This function will create the ArrayOneDDataSource and existingHeader Source that is to be presented in Existing Node Table
     *
     */
    private void createExistingNodeHeader()
    {
      // Header labels are placed at each shown column's index; the array length must equal the
      // data source's column count.
      String[] headerItems = new String[m_nExistingNodesColumnCnt];

      if (m_iExistingNodeNameCol != S_NOSHOW_COL)
      {
        headerItems[m_iExistingNodeNameCol] = OiixResourceBundle.getString("S_EXISTING_NODE_NAMES");
      }

      if(m_iExistingPrivateNodeNameCol != S_NOSHOW_COL)
      {
        headerItems[m_iExistingPrivateNodeNameCol] = OiixResourceBundle.getString("S_PRIV_INTERCONNECT_NAMES");
      }
      if (m_iExistingVirtualHostNameCol != S_NOSHOW_COL)
      {
         headerItems[m_iExistingVirtualHostNameCol]= OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes"  ,"OIIFP1013");
      }
      if (m_iExistingNodeStatusCol != S_NOSHOW_COL)
      {
         headerItems[m_iExistingNodeStatusCol]= OiixResourceBundle.getString("S_STATUS");
      }

      m_existingHeaderSource = new ArrayOneDDataSource(headerItems);

    }

    /**
     * This function creates the ArrayTwoDDataSource for the Existing Node Table that is to be presented
     *
     */
    private void createExistingDataSources(){

        createExistingNodeHeader();

        // We use a 2D array to feed the data

        m_existingDataSource = new ArrayTwoDDataSource(m_nExistingNodesColumnCnt,
                                            m_nodeList.length);

        OiicClusterInstallInfo clusterInfo     = OiicClusterInstallInfo.getClusterInstallInfo();


        for (int i=0; i< m_nodeList.length; i++)
        {

            // Set the value of nodeName based on index
            m_existingDataSource.setData(m_iExistingNodeNameCol, i, m_nodeList[i]);

             if (m_bShowStatus)
         {
                 m_existingDataSource.setData(m_iExistingNodeStatusCol, i, getNodeStatus(m_nodeList[i]));
             }
        }
    }

    /**
     * This function creates the ArrayTwoDDataSource for the New Node Names Table
     *
     *
     */
    private void createNodeEntryDataSources()
    {
        createNewNodeHeader();

        m_newDataSource = new ArrayTwoDDataSource(m_nNewNodesColumnCnt,
                                         INIT_NODES);

        OiicClusterInstallInfo clusterInfo = OiicClusterInstallInfo.getClusterInstallInfo();
        Vector   clusterNodes	  = clusterInfo.getClusterNodes();

        // Fills the table with the configured cluster nodes that are not existing nodes,
        // or with the new nodes for vendor clusterware

        OiipgDetectCluster oDetectCluster = OiipgDetectCluster.getDetectCluster();

        // When cluster configuration is known it takes precedence; the vendor clusterware branch
        // only runs when getClusterNodes() returns null.
        if (clusterNodes != null)
        {
            int j =0;

            for (int i = 0; i < clusterNodes.size(); i++)
            {
                // The data source starts with INIT_NODES rows, and j counts only rows actually
                // filled, so a row is appended just before the first write past the end.
                // INIT_NODES is static, so this growth carries over to every later panel of this
                // class in the same JVM.
                if (j == INIT_NODES)
                {
                    m_newDataSource.addRows(INIT_NODES, 1);
                    INIT_NODES++;
                }

                OiicClusterNode cNode = (OiicClusterNode) clusterNodes.elementAt(i);

                if (null != cNode)
                {
                    String  sNodeName   = cNode.getName();

                    // Only configured cluster nodes that are not already existing nodes of the
                    // home are offered; the check ignores case and covers all of m_nodeList.
                    if (isElementUnique(sNodeName , m_nodeList.length, m_nodeList))
                    {
                        m_newDataSource.setData(m_iNewNodeNameCol, j, sNodeName);
                        if (m_iNewPrivateNodeNameCol != S_NOSHOW_COL)
                        {
                            String sPrivNodeName = oDetectCluster.getPrivateNodeName(sNodeName);

                            // A missing detected private name falls back to the same resource text
                            // as S_DEFAULT_PRIVATE_NODENAME_STR, so isRowEmpty and cellEdited
                            // treat it as still unset.
                            if (sPrivNodeName == null)
                                sPrivNodeName = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes" , "OIIFP1011");
                            m_newDataSource.setData(m_iNewPrivateNodeNameCol, j, sPrivNodeName);
                        }
                        if (m_iNewVirtualHostNameCol != S_NOSHOW_COL)
                        {
                            String sVirtualHostName = oDetectCluster.getVirtualHostName(sNodeName);

                            // Likewise the virtual host fallback matches
                            // S_DEFAULT_VIRTUAL_HOSTNAME_STR, so the cell stays eligible for the
                            // "-vip" autofill.
                            if (sVirtualHostName == null)
                                sVirtualHostName = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes" , "OIIFP1012");

                            m_newDataSource.setData(m_iNewVirtualHostNameCol, j, sVirtualHostName);
                        }
                        String sAvailable = OiixResourceBundle.getString("S_NODE_AVAILABLE");

                        if (m_bShowStatus)
                        {

                            m_newDataSource.setData(m_iNewNodeStatusCol, j, getNodeStatus(sNodeName));
                        }

                        j++;
                    }
                }
            } //close of for
        }
        else if (m_bVendorCW)
        {
            //m_newNodes are the list of selected nodes to be added

            for (int i = 0; i < m_newNodes.length; i++)
            {
                // Here i is both the source index and the target row, so a row is appended once i
                // reaches the current row count. For example, with 10 new nodes and INIT_NODES at
                // 8, rows 8 and 9 are appended one at a time.
                if (i == INIT_NODES)
                {
                    m_newDataSource.addRows(INIT_NODES, 1);
                    INIT_NODES++;
                }
                m_newDataSource.setData(m_iNewNodeNameCol, i, m_newNodes[i]);
                if (m_iNewPrivateNodeNameCol != S_NOSHOW_COL)
                {
                    String sPrivNodeName = oDetectCluster.getPrivateNodeName(m_newNodes[i]);

                    if (sPrivNodeName == null)
                        sPrivNodeName = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes" , "OIIFP1011");
                    m_newDataSource.setData(m_iNewPrivateNodeNameCol, i, sPrivNodeName);
                }
                if (m_iNewVirtualHostNameCol != S_NOSHOW_COL)
                {
                    String sVirtualHostName = oDetectCluster.getVirtualHostName(m_newNodes[i]);

                    if (sVirtualHostName == null)
                        sVirtualHostName = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes" , "OIIFP1012");

                    m_newDataSource.setData(m_iNewVirtualHostNameCol, i, sVirtualHostName);
                }

            }
        }

    }

    /**
      * This function will create the ArrayOneDDataSource header Source that is to be presented in New Node
      * Table
      */
    private void createNewNodeHeader(){

        String[] headerItems = new String[m_nNewNodesColumnCnt];


        if (m_iNewNodeNameSelectionCol != S_NOSHOW_COL)
          headerItems[m_iNewNodeNameSelectionCol] = null;

        if (m_iNewNodeNameCol !=S_NOSHOW_COL)
          headerItems[m_iNewNodeNameCol] = OiixResourceBundle.getString("S_PUBLIC_NAMES");

        if (m_iNewPrivateNodeNameCol !=S_NOSHOW_COL)
          headerItems[m_iNewPrivateNodeNameCol] = OiixResourceBundle.getString("S_PRIV_INTERCONNECT_NAMES");

        if (m_iNewVirtualHostNameCol !=S_NOSHOW_COL)
          headerItems[m_iNewVirtualHostNameCol]  = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes"  , "OIIFP1013");

        if (m_iNewNodeStatusCol != S_NOSHOW_COL)
            headerItems[m_iNewNodeStatusCol] = OiixResourceBundle.getString("S_STATUS") ;


         m_newHeaderSource = new ArrayOneDDataSource(headerItems);
    }


      /**
       * This function creates the ArrayTwoDDataSource for the New Node Query
       *
       */

      private void createNodeSelectionDataSources()
      {

          createNewNodeHeader();

          // Without CRS the row count is fixed at m_newNodes.length, which must therefore be
          // non-null.
          m_newDataSource = new ArrayTwoDDataSource(m_nNewNodesColumnCnt,
                                         m_newNodes.length);

          OiicClusterInstallInfo clusterInfo = OiicClusterInstallInfo.getClusterInstallInfo();

          for (int i=0; i< m_newNodes.length; i++)
        {

            // Set the value of nodeName based on index

          m_newDataSource.setData(m_iNewNodeNameCol, i, m_newNodes[i]);

          String availStatusStr = OiixResourceBundle.getString("S_NODE_AVAILABLE");

          // Lookup OiicClusterInstallInfo for this node

          OiicClusterNode cNode = clusterInfo.getClusterNode(m_newNodes[i]);

          // A node starts out checked only if cluster install info knows it under the same name,
          // ignoring case; others start with a null selection cell.
          if (null != cNode && cNode.getName().equalsIgnoreCase(m_newNodes[i]))
          {

                  m_newDataSource.setData(m_iNewNodeNameSelectionCol, i, OiixUtilityOps.booleanValueOf(true));
                  m_oSelectedNodes.put(m_newNodes[i], m_newNodes[i]);

                if (m_bShowStatus)
                {
                  List availStatus = cNode.getAvailabilityErrorList();

                  if (null != availStatus && 0 < availStatus.size())
                  {
                    String[] availStatusArr = OiixVectorOps.list2StrArr(availStatus);

                    availStatusStr = OiixFunctionOps.implodeList(availStatusArr, ",");

                    m_newDataSource.setData(m_iNewNodeStatusCol, i, availStatusStr);
                  }
                }


            } // Check for unique node status
          } // Populate each row with node names, status and flag for selection or not
      }

      private String getNodeStatus(String sNode)
      {
          OiicClusterInstallInfo clusterInfo     = OiicClusterInstallInfo.getClusterInstallInfo();

          OiicClusterNode oNode = clusterInfo.getClusterNode(sNode);
          String availStatusStr  = "";

          if(oNode != null)
          {
              List availStatus = oNode.getAvailabilityErrorList();

              // availStatusStr is always empty at this point, so no separator is ever added.
              if (availStatusStr.length() >0 )
                  availStatusStr += ", ";

              // Errors, when present, are shown in place of the plain availability status; an
              // unknown node gives "".
              if (null != availStatus && 0 < availStatus.size())
              {
                  String[] availStatusArr = OiixVectorOps.list2StrArr(availStatus);
                  availStatusStr += OiixFunctionOps.implodeList(availStatusArr, ",");
              }
              else
              {
                  availStatusStr += oNode.getAvailabilityStatusStr();
              }
          }

          return availStatusStr;
      }

  private void updateSelectionBtns()
  {
      // Select All is enabled while some nodes are unselected, and Deselect All while any is
      // selected. The buttons exist only on the selection panel, so with CRS both checks skip.
      if (m_btnSelectAll != null)
      m_btnSelectAll.setEnabled(m_newNodes.length > m_oSelectedNodes.size());
      if (m_btnDeselectAll != null)
      m_btnDeselectAll.setEnabled(m_oSelectedNodes.size() > 0);
  }

  /**
   * Only cells that are still null get a default; existing values, including ones the user
   * entered, are left as they are.
   */
  private void setDefaultsForNodeEntry(int row)
  {
    if(m_iNewNodeNameCol != S_NOSHOW_COL)
    {
      if (m_newDataSource.getData(m_iNewNodeNameCol, row)  == null)
        m_newDataSource.setData(m_iNewNodeNameCol, row, S_DEFAULT_NODENAME_STR);
    }

    if(m_iNewPrivateNodeNameCol != S_NOSHOW_COL)
    {
      if (m_newDataSource.getData(m_iNewPrivateNodeNameCol, row)  == null)
        m_newDataSource.setData(m_iNewPrivateNodeNameCol, row, S_DEFAULT_PRIVATE_NODENAME_STR);
    }

    if(m_iNewVirtualHostNameCol != S_NOSHOW_COL)
    {
      // The virtual host default is placed only when virtual host entry is enabled; otherwise that
      // column stays null and is read-only.
      if (m_newDataSource.getData(m_iNewVirtualHostNameCol, row) == null && m_bEnableVirtualHostNames)
        m_newDataSource.setData(m_iNewVirtualHostNameCol, row, S_DEFAULT_VIRTUAL_HOSTNAME_STR);
      }

  }

  /**
   * Determine the events of node entry edit table
   *
   * @param e is a TableEvent
   */
  public void cellEditing(TableEvent e)
  {
      int row_count = m_tblNodeList.getGrid().getRowCount();

      int row = e.getRow();
      // Default texts are put into the row's still-null cells when editing starts, so unfilled
      // rows show a hint rather than a blank.
      setDefaultsForNodeEntry(row);
  }

  public void cellEdited(TableEvent e)
  {
    int row_count = m_tblNodeList.getGrid().getRowCount();

    //Add more row to the table as needed
    int row = e.getRow();
    int column = e.getColumn();
    String sData = null;

    // Typing a public node name fills the private and virtual host cells only while they are unset
    // or still show their default, so values the user entered are never overwritten. For example,
    // "node3" gives "node3-priv" and, if virtual host names are enabled, "node3-vip".
    if ( column == m_iNewNodeNameCol)
    {
      // If private name is not set
      sData = (String) m_newDataSource.getData(m_iNewPrivateNodeNameCol, row);
      if (sData == null || sData.equals(S_DEFAULT_PRIVATE_NODENAME_STR))
      {
        String sNodeName = (String)m_newDataSource.getData(m_iNewNodeNameCol , row);
        // This assumes the edited name cell is non-null once an edit completes; a null here would
        // throw.
        if (sNodeName.trim().length()>0 && !sNodeName.equals(S_DEFAULT_NODENAME_STR))
          {
          sData = sNodeName.concat("-priv");
          m_newDataSource.setData(m_iNewPrivateNodeNameCol, row, sData);
          }
      }

      // Verify if  Virtual host values are enabled then if a value is entered for Node Name
      sData = (String) m_newDataSource.getData(m_iNewVirtualHostNameCol , row);

      if (m_bEnableVirtualHostNames && (sData == null || sData.equals(S_DEFAULT_VIRTUAL_HOSTNAME_STR)))
      {
        String sNodeName = (String)m_newDataSource.getData(m_iNewNodeNameCol , row);

        if (sNodeName.trim().length() > 0 && !sNodeName.equals(S_DEFAULT_NODENAME_STR))
        {
           sData =  sNodeName.concat("-vip");
          m_newDataSource.setData(m_iNewVirtualHostNameCol , row, sData);
        }
        }
    }
    // Editing the last row appends one empty row, so there is always a free row for the next
    // entry. INIT_NODES is incremented as well, which affects the row counts of later panels.
    if (row == row_count-1)
    {
      m_newDataSource.addRows(row_count, 1);
      INIT_NODES++;
    }
  }


    /**
     * Determine the events of node table
     *
     * @param e is a GridEvent in our adddNodePanel
     */
    public void cellEditing(GridEvent e)
    {

    }

    public void cellEdited(GridEvent e)
    {
        // Keep the map of selected nodes in sync with the selection column

        Grid grid = m_tblNodeList.getGrid();
        if (m_iNewNodeNameSelectionCol != S_NOSHOW_COL)
        {
        // The selection column is read at the grid's focus row, which is taken to be the row just
        // toggled; the node name for the map comes from m_newNodes at the same index, matching how
        // the rows were filled.
        int row = grid.getFocusCell().row;
        // The cell is cast to Boolean without a null check, which relies on every selectable row
        // having had its flag set to a Boolean.
        boolean bSelected = ((Boolean) m_newDataSource.getData(m_iNewNodeNameSelectionCol, row )).booleanValue();
        if (bSelected)
        {
            m_oSelectedNodes.put(m_newNodes[row] ,m_newNodes[row]);
        }
            else
            {
            m_oSelectedNodes.remove(m_newNodes[row]);
            }
        updateSelectionBtns();
    }
    }

    /* OiifmICellStateSelector Implementation */

  public boolean isCellEnabled(int col, int row)
  {
    return true;
  }

  public boolean isErrorCell(int col, int row)
  {
    boolean retVal  = false;

    // Either table's status column is reported as an error cell; when both are hidden, index -1
    // never matches a real column.
    if ((col == m_iNewNodeStatusCol) ||
        (col == m_iExistingNodeStatusCol)

      )
        {
          retVal  = true;
    }
    return retVal;
  }

    /**
    * This function selects or deselects all new nodes when the respective button is pressed.
    *
    * @param      event the action event of the button.
    */
    public void actionPerformed (ActionEvent event) {
        Object source = event.getSource();
    int rowCount = m_newDataSource.getRowCount();

    // Setup the behind the scenes selected values for clicking the buttons
    OiifmSelNodeGrid grid = (OiifmSelNodeGrid)m_tblNodeList.getGrid();

    String v_strNodeName = null;

    // Select all and deselect all touch every row and keep m_oSelectedNodes in step with the
    // selection cells, so updateSelectionBtns sees the new count.
    for (int i= 0; i<rowCount; i++)
        {
            v_strNodeName = (String)m_newDataSource.getData(m_iNewNodeNameCol, i);

      if (source == m_btnSelectAll)
        {
        m_newDataSource.setData(m_iNewNodeNameSelectionCol, i, OiixUtilityOps.booleanValueOf(true));
        m_oSelectedNodes.put(v_strNodeName ,v_strNodeName);
        }
            else if (source == m_btnDeselectAll)
            {
        m_newDataSource.setData(m_iNewNodeNameSelectionCol, i, OiixUtilityOps.booleanValueOf(false));
        m_oSelectedNodes.remove(v_strNodeName);

      }
        }

    updateSelectionBtns();
    }



}
