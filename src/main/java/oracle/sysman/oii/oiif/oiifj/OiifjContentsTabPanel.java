/*
 * Shows the installed inventory as a checkable tree of homes, components, patches, oneoffs and
 * mini patchsets, and carries out removal of the items the user checks. refreshTree clears the
 * tree and calls fillInventoryTree, which must add the home groups before addTLComps and
 * addZombieComps walk them. Those fills also set m_bEnableRemove and m_bEmptyHomeExists, which the
 * Remove button and the empty-homes checkbox then read. A Remove click runs onRemove, which checks
 * the selection, confirms it and calls deinstall. deinstall holds the inventory writer lock while
 * the delete session runs, then refreshes the tree and records the removed components in the list
 * that prepareInvTree creates.
 */
package oracle.sysman.oii.oiif.oiifj;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Properties;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.EmptyBorder;

import oracle.bali.ewt.dTree.DTreeRootItem;
import oracle.bali.ewt.dTree.DTreeSimpleParent;
import oracle.bali.ewt.dTree.DTreeSimpleRoot;
import oracle.bali.ewt.text.MultiLineLabel;
import oracle.bali.ewt.text.WordWrapper;
import oracle.sysman.oii.oiic.OiicAPIInstaller;
import oracle.sysman.oii.oiic.OiicBaseApp;
import oracle.sysman.oii.oiic.OiicDeinstallSession;
import oracle.sysman.oii.oiic.OiicDelSession;
import oracle.sysman.oii.oiic.OiicDestageSession;
import oracle.sysman.oii.oiic.OiicInstallAPISession;
import oracle.sysman.oii.oiic.OiicInstallSession;
import oracle.sysman.oii.oiic.OiicInstaller;
import oracle.sysman.oii.oiic.OiicSessionInterfaceManager;
import oracle.sysman.oii.oiic.OiicSessionPlan;
import oracle.sysman.oii.oiic.OiicSessionWrapper;
import oracle.sysman.oii.oiif.oiifb.OiifbEndIterateException;
import oracle.sysman.oii.oiif.oiifd.OiifdInvInfoPanel;
import oracle.sysman.oii.oiif.oiifm.OiifmAlert;
import oracle.sysman.oii.oiif.oiifm.OiifmCursorUtil;
import oracle.sysman.oii.oiif.oiifm.OiifmInfo;
import oracle.sysman.oii.oiii.OiiiAreaInventory;
import oracle.sysman.oii.oiii.OiiiCompIdOhPair;
import oracle.sysman.oii.oiii.OiiiCompIdVerPair;
import oracle.sysman.oii.oiii.OiiiCompInstallID;
import oracle.sysman.oii.oiii.OiiiCompInvEntry;
import oracle.sysman.oii.oiii.OiiiInstallAreaControl;
import oracle.sysman.oii.oiii.OiiiInstallCompInvEntry;
import oracle.sysman.oii.oiii.OiiiInstallInventory;
import oracle.sysman.oii.oiii.OiiiInstallMiniPatchsetInvEntry;
import oracle.sysman.oii.oiii.OiiiInstallOneoffInvEntry;
import oracle.sysman.oii.oiii.OiiiInstallPatchInvEntry;
import oracle.sysman.oii.oiii.OiiiInstallPatchSetInvEntry;
import oracle.sysman.oii.oiii.OiiiOracleHomeInfo;
import oracle.sysman.oii.oiii.OiiiPatchInstallID;
import oracle.sysman.oii.oiii.OiiiPatchSetInstallID;
import oracle.sysman.oii.oiii.OiiiStageInventory;
import oracle.sysman.oii.oiii.OiiiVersion;
import oracle.sysman.oii.oiio.oiiod.OiiodDepEngineHelper;
import oracle.sysman.oii.oiio.oiiol.OiiolTextLogger;
import oracle.sysman.oii.oiip.oiipg.OiipgOracleHomes;
import oracle.sysman.oii.oiip.oiipg.OiipgPropertyLoader;
import oracle.sysman.oii.oiip.oiipg.OiipgReadRGS;
import oracle.sysman.oii.oiip.oiipg.OiipgRgsEntry;
import oracle.sysman.oii.oiix.OiixInstantiateOps;
import oracle.sysman.oii.oiix.OiixLanguage;
import oracle.sysman.oii.oiix.OiixPathOps;
import oracle.sysman.oii.oiix.OiixResourceBundle;
import oracle.sysman.oii.oiix.OiixVectorOps;

/**
 * The panel is its own ActionListener for all four buttons. The tree, the owning dialog and the
 * deinstall code call back into its public methods, so the selection and removal state lives in
 * this object's fields.
 */
public class OiifjContentsTabPanel extends JPanel
  implements ActionListener
{
  public static final int REMOVE = 0;
  public static final int CANCEL = 1;
  public static final int HELP   = 2;

  // Layout constants
  private static final int WIDTH  = 450;
  /**
   * WIDTH and HEIGHT only feed m_prefSize, which getPreferredSize returns unchanged, so the panel
   * asks for 450 by 420 pixels whatever the tree holds.
   */
  private static final int HEIGHT = 420;
  /**
   * INSETS is used on all four sides of the empty border around m_centerPanel.
   */
  private static final int INSETS = 10;   // Inset on each side
  /**
   * LIST_ITEM_GAP is the horizontal and vertical gap of every BorderLayout here, and the vertical
   * gap of the right-aligned button row.
   */
  private static final int LIST_ITEM_GAP = 5;
  private static final int BUTTON_GAP = 10;

  private static final boolean s_debug = false;
  private static final int s_debugCategory = 32;

  // buttons and panels
  private JButton m_expandAll = null;
  /**
   * The buttons are created in createButtonPanel, which the constructor calls after the tree
   * exists. setRemoveEnabled checks m_remove for null so that it can run before that point.
   */
  private JButton m_collapseAll = null;
  private JButton m_remove = null;
  private JButton m_details = null;
  /**
   * Created in createInventoryPanel. The constructor reads its root item count right after it is
   * created, and refreshTree rebuilds its contents in place rather than replacing it.
   */
  private OiifjInventoryTree m_invTree = null;
  /**
   * Shows the location and description of the selected component. It is set through setInfo, which
   * does nothing once dispose has cleared this field.
   */
  private OiifdInvInfoPanel m_iPanel = null;
  /**
   * Only one of m_invPanel and m_noprodsPanel sits in the centre of m_centerPanel at a time.
   * refreshTree swaps them when the tree's top-level count moves between zero and non-zero.
   */
  private JPanel m_invPanel = null;
  private JPanel m_noprodsPanel = null;
  private JPanel m_centerPanel = null;
  private JScrollPane m_scrollbox = null;

  private int m_buttonPressed = -1;
  /**
   * Fixed in the constructor and cleared by dispose, after which getPreferredSize returns null.
   */
  private Dimension m_prefSize = null;
  /**
   * When true, the instructions use the no-removal prompt and setRemoveEnabled never changes the
   * Remove button, so it stays disabled as created.
   */
  private boolean m_viewOnly = false;

  // Data members.
  private Vector m_vRemoveCompIds = null;
  /**
   * Null when no inventory area control is available. Most tree code casts it to
   * OiiiInstallInventory, but fillInventoryTree only fills homes and components when it is one.
   */
  private OiiiAreaInventory m_inventory = null;
  private OiiiInstallAreaControl invAreaControl = null;
  /**
   * Both removal lists are rebuilt from scratch by each constructCompHomeList call and passed to
   * the confirm dialog. They are not cleared afterwards.
   */
  private Vector m_rmComps = null;
  private ArrayList m_rmHomes = null;
  /**
   * Created lazily by onRemove, and disposed and nulled at the end of each onRemove, so every
   * removal starts with a fresh dialog.
   */
  private OiifjConfirmRemoveDlg confirm = null;
  /**
   * The progress dialog is created lazily by getDelSession or deinstall and kept hidden until
   * doModal. disposeRemoveDlg drops it so that the next use builds a new one.
   */
  private OiifjRemoveDlg m_removeDlg = null;
  /**
   * The owning dialog; its save option is enabled only while the tree has top-level items.
   */
  private OiifjInventoryDialog m_invDlg = null;

  // holds component selected in inventory tree
  private OiiiCompIdOhPair m_currentSelectedComponent = null;
  // indicates whether component is selected or home
  private boolean m_bCurrentCompIsHome = false;

  /**
   * An externally supplied delete session set through setDelSession. When it is null,
   * getDelSession builds a new session on each call instead of storing one.
   */
  private OiicDelSession m_delSession   = null;
  /**
   * In a deinstall session, components already on the session's deinstall list are shown
   * pre-checked and expanded. The confirmation and progress dialogs can also be skipped through
   * the next two flags.
   */
  private boolean m_bDeinstallSession   = false;
  private boolean m_bEnableRemove       = false;
  private boolean m_bEnableDetails      = true;
  private boolean m_bShowConfirmation   = true;
  private boolean m_bShowProgress       = true;
  private Frame m_Frame                 = null;

  /**
   * Column indexes into each two-element row of the details table that onDetails builds.
   */
  private static final int ARRAY_INDEX_FOR_ATTRIBUTE = 0;
  private static final int ARRAY_INDEX_FOR_VALUE     = 1;

  /**
   * The count of fixed rows at the top of the details table: internal name, display name and
   * version, install time, and home name. Language and referencer rows are numbered from this
   * offset.
   */
  private static final int SINGLE_VALUED_ATTRIBUTES_COUNT = 4;

  private static final String EMPTY_STRING = "";
  /**
   * m_bShowEmptyHomes follows the checkbox and suppresses cleanupTree when true.
   * m_bEmptyHomeExists is set by addTLComps when some home has no top-level components, and
   * decides whether the checkbox is enabled.
   */
  private boolean m_bShowEmptyHomes = false;
  private boolean m_bEmptyHomeExists = false;

  // Checkbox for showing empty homes
  private JCheckBox m_cbShowEmptyHomes = null;
  /**
   * True when the overridden installer defaults contain the compsdeinstall property at all,
   * whatever its value. It is passed to allowCompsDeinstall for every home.
   */
  private boolean m_bCanSetOHProp = false;
  // is API session
  private boolean m_bIsAPISession = false;

  /**
   * Filled by customDeinstallCheck for each Remove click. The command has %ORACLE_HOME%
   * substituted and is shown in a warning, and the count is the number of homes in the selection.
   */
  private String m_customDeinstallCommand = null; 
  private boolean m_bCustomDeinstall  = false;
  private int m_customDeinstallHomes = 0;

   public OiifjContentsTabPanel(Frame f,  OiifjInventoryDialog invDlg,
     boolean viewOnly, boolean bDeinstallSession, boolean bShowConfirmation,
     boolean bShowProgress)
  {
    OiicBaseApp installer = null;
    // API mode is on only when the system property equals "true", ignoring case; a missing
    // property defaults to "false". The same flag later decides which session type is checked for
    // homes still being installed.
    m_bIsAPISession = System.getProperty("oracle.installer.ouiApiMode", "false").equalsIgnoreCase("true");
    if (m_bIsAPISession)
        installer = OiicAPIInstaller.getAPIInstallerInstance();  
    else
        installer = OiicInstaller.getOiicInstallerInstance();
    
    // The overridden defaults come from whichever installer instance was chosen above, so API and
    // standard runs can enable compsdeinstall independently.
    Properties dProps = installer.getDefaultsOverriden();
	
	if (dProps != null && dProps.getProperty("oracle.installer.compsdeinstall") != null) {
	  m_bCanSetOHProp = true;
	}
    m_Frame = f;
    m_invDlg = invDlg;

    Font twelveFont = new Font(OiixResourceBundle.getFont(), Font.PLAIN, 12);
    invAreaControl =
     (OiiiInstallAreaControl)OiiiInstallAreaControl.getInventoryAreaControl();
    // The area control is cast to the install kind, and the inventory is taken from it only when
    // the control exists; otherwise m_inventory stays null.
    m_inventory = null != invAreaControl ? invAreaControl.getAreaInventory() : null;
    m_viewOnly = viewOnly;
    setLayout(new BorderLayout());
    m_centerPanel = new JPanel();
    m_centerPanel.setLayout(new BorderLayout(LIST_ITEM_GAP, LIST_ITEM_GAP));
    m_centerPanel.setBorder(new EmptyBorder(INSETS, INSETS, INSETS, INSETS));
    add(m_centerPanel, java.awt.BorderLayout.CENTER);
    String pStr = OiixResourceBundle.getString("S_INST_PRODS_PROMPT");
    MultiLineLabel label1 = new MultiLineLabel(WordWrapper.getTextWrapper(),
                                               pStr);
    // A preferred aspect ratio of zero lets the multi-line label take its shape from the width of
    // the layout.
    label1.setPreferredAspectRatio(0.0f);
    label1.setFont(twelveFont);
    m_centerPanel.add(label1, BorderLayout.NORTH);
    // Both panels are built before either is shown. createInventoryPanel also creates m_invTree,
    // which the next line needs.
    m_invPanel = createInventoryPanel();
    m_noprodsPanel = createNoProdsPanel();
    // Picks the starting centre panel and the save state from whether the tree root already has
    // items. Later changes are handled by refreshTree comparing counts before and after a refill.
    boolean v_bVar = 0<m_invTree.getSimpleRoot().getItemCount();
    if (v_bVar)
    {
      m_centerPanel.add(m_invPanel, BorderLayout.CENTER);
    }
    else
    {
      m_centerPanel.add(m_noprodsPanel, BorderLayout.CENTER);
    }
    m_invDlg.enableSave(v_bVar);

    m_cbShowEmptyHomes = new JCheckBox(OiixResourceBundle.getString("S_SHOW_EMPTY_HOMES"));
    m_cbShowEmptyHomes.addItemListener(
     new ItemListener()
     {
      public void itemStateChanged(ItemEvent e)
      {
        // The checkbox state is stored first so that the refreshTree call, through
        // fillInventoryTree, sees it and skips cleanupTree when the box is checked.
        m_bShowEmptyHomes = (e.getStateChange() == ItemEvent.SELECTED);
        OiifjContentsTabPanel.this.refreshTree();
      }
     }
    );

    JPanel bottomPanel = new JPanel();
    bottomPanel.setLayout(new BorderLayout(LIST_ITEM_GAP,LIST_ITEM_GAP));
    bottomPanel.add(m_cbShowEmptyHomes, BorderLayout.NORTH);
    // The bottom area stacks the empty-homes checkbox, the instruction text and the button row. It
    // is built after m_viewOnly is set, because the instruction text depends on it.
    bottomPanel.add(createUserInstructionsPanel(), BorderLayout.CENTER);
    bottomPanel.add(createButtonPanel(), BorderLayout.SOUTH);

    // add the bottom panel to the center panel
    m_centerPanel.add(bottomPanel, BorderLayout.SOUTH);

    m_prefSize = new Dimension(WIDTH, HEIGHT);

    m_bDeinstallSession = bDeinstallSession;
    m_bShowProgress = bShowProgress;
    m_bShowConfirmation = bShowConfirmation;
    // call set visible - to recompute the bounds..
    if(m_bDeinstallSession)
    {
	// Only a deinstall session touches the frame. It is shown and repainted when the welcome
	// property is "true" (case-insensitive), and hidden otherwise.
	String sWelcome =
	    System.getProperty("oracle.installer.welcome");
	if(sWelcome.equalsIgnoreCase("true"))
	{
	  f.setVisible(true);
	  f.repaint();
	}
	else
	{
	  f.setVisible(false);
	}
    }
    // validate lays out the panels added above before the panel is first shown.
    validate();
  } // end of constructor


  /* Method to set the current selected component
   * @param selectedComponent Currently selected component in the tree
   * @return void
   */
  public void setCurrentSelectedComponent(OiiiCompIdOhPair selectedComponent)
  {
    // Set by the tree's selection handling. onDetails reads it to build the details table, and
    // onRemove compares it with the removed components to decide whether to disable Details.
    m_currentSelectedComponent = selectedComponent;
  }


  /* Method to get the current selected component
   * @return the current selected component in the tree
   */
  public OiiiCompIdOhPair getCurrentSelectedComponent()
  {
    return(m_currentSelectedComponent);
  }


  /* Method to set the current component
   * @param bHomeSelected True if currrently a home is selected else false
   * @return void
   */
  public void setCurrentComponentIsHome(boolean bHomeSelected)
  {
    // When true, onDetails does nothing, because the details table only describes components.
    m_bCurrentCompIsHome = bHomeSelected;
  }


  public void enableDetailsButton(boolean enable)
  {
    // Also switched off by refreshTree when the tree is empty, by onRemove when the selected
    // component was removed, and by onDetails when no component is selected.
    m_details.setEnabled(enable);
  }


  /**
   * The returned panel holds the scrollable tree with the info panel below it. It is kept in
   * m_invPanel so that refreshTree can swap it with the no-products panel.
   */
  private JPanel createInventoryPanel()
  {
    JPanel treePanel = new JPanel();
    treePanel.setLayout(new BorderLayout(LIST_ITEM_GAP, LIST_ITEM_GAP));

    m_invTree = new OiifjInventoryTree();

    m_scrollbox = new JScrollPane(m_invTree,
                                  JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
                                  JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED );
    m_scrollbox.setBackground(Color.white);

    treePanel.add(m_scrollbox, BorderLayout.CENTER);

    // create Panel for basic info
    OiifmInfo info = new OiifmInfo();
    // The info panel starts from an empty OiifmInfo. setCompInfoDisplay later fills its location
    // and description, and deinstall resets it to empty after a removal.
    m_iPanel = new OiifdInvInfoPanel(info);
    treePanel.add(m_iPanel, BorderLayout.SOUTH);
    return treePanel;

  } // end createInventoryPanel()

  /**
   * Shown instead of the tree panel whenever the tree has no top-level items.
   */
  private JPanel createNoProdsPanel()
  {
    JPanel panel = new JPanel();
    panel.setLayout(new BorderLayout());
    panel.setBackground(Color.white);
    String str = OiixResourceBundle.getString("S_NO_INST_PRODS_PROMPT");
    JLabel npLabel = new JLabel(str);
    panel.add(npLabel,BorderLayout.NORTH);
    return panel;
  }

  private JComponent createUserInstructionsPanel()
  {
    // The removal prompt depends on view-only mode; the details hint comes from the runtime
    // resource bundle. Both are joined with a blank line between them.
    String v_sKey = m_viewOnly ? "S_NO_REM_PRODS_PROMPT" : "S_REM_PRODS_PROMPT";
    String removePrompt = OiixResourceBundle.getString(v_sKey);
    String detailsPrompt = OiixResourceBundle.getString(
                    "oracle.sysman.oii.oiir.OiirRuntimeRes",
                    "OIIFD1000"
                    );
    String prompt = removePrompt +"\n\n" +detailsPrompt;

    OiifjConstrainedMLLabel label = new OiifjConstrainedMLLabel(
         WordWrapper.getTextWrapper(), prompt );
    label.setPreferredAspectRatio(0.0f);

    return(label);
  }

  private JPanel createButtonPanel()
  {
    JPanel buttonPanel = new JPanel();
    buttonPanel.setLayout(new FlowLayout(FlowLayout.RIGHT,
                                         0,
                                         LIST_ITEM_GAP));

     // Expand All and Collapse All start enabled. refreshTree disables them, together with
     // Details, when the tree comes out empty.
     m_expandAll = new JButton(OiixResourceBundle.getString("S_EXPAND_ALL"));
     m_expandAll.setEnabled(true);
     m_expandAll.addActionListener(this);
     buttonPanel.add(m_expandAll);

     // add the collapseAll button here
     m_collapseAll = new JButton(OiixResourceBundle.getString("S_COLLAPSE_ALL"));
     m_collapseAll.setEnabled(true);
     m_collapseAll.addActionListener(this);
     buttonPanel.add(m_collapseAll);

     m_details = new JButton(OiixResourceBundle.getString("S_DETAILS_BUTTON"));
     // Details and Remove start disabled. Details is enabled from outside through
     // enableDetailsButton, and Remove through setRemoveEnabled, which ignores view-only mode.
     m_details.setEnabled(false);
     m_details.addActionListener(this);
     buttonPanel.add(m_details);

     m_remove  = new JButton(OiixResourceBundle.getString("S_REMOVE_BUTTON"));
     m_remove.setEnabled(false);
     m_remove.addActionListener(this);
     buttonPanel.add(m_remove);

     return buttonPanel;

   }

  private void fillInventoryTree()
  {
    // Homes and installed components exist only for an install inventory. For any other inventory
    // only add33Comps runs, and it needs the home group added by addHomes, so it adds nothing in
    // that case.
    if (m_inventory instanceof OiiiInstallInventory) {
	  // add composite homes first
      addCompositeHomes();
	  // add normal homes next
      addHomes();

      // addTLComps walks the group and home items that the two calls above created, and
      // addZombieComps must follow it. addZombieComps skips any component already placed anywhere
      // under the home, so the top-level trees have to be in place first.
      addTLComps(m_bDeinstallSession);
      addZombieComps();
    }
    add33Comps();

    // cleanupTree runs only while the empty-homes checkbox is unchecked.
    if (!m_bShowEmptyHomes)
      m_invTree.cleanupTree();
    m_invTree.setInvDlg(this);
    // m_bEnableRemove becomes true during the fill once any component on the deinstall session's
    // list is added pre-checked.
    setRemoveEnabled(m_bEnableRemove);
  } // end of fillInventoryTree()

  // adds Oracle Homes and independent components to tree
  private void addHomes()
  {
    // Group types and labels are paired by array index: type 0 gets the homes label and type 1 the
    // APPL_TOPs label.
    int [] anGroupTypes = {
      0,
      1
    };
    String [] asGroupLabels = {
      OiixResourceBundle.getString("S_ORACLE_HOMES_LABEL"),
      OiixResourceBundle.getString("S_APPLTOPS_LABEL")
    };

    // The independent-products node, group type 2, is appended only when inventory index 0 has
    // components. addTLComps and addZombieComps treat type 2 as index 0 with deinstall always
    // allowed.
    DTreeSimpleRoot root = (DTreeSimpleRoot)m_invTree.getSimpleRoot();

    // Add the root entry for independent products
    if (!m_inventory.getAllCompsVect(0).isEmpty())
    {
      int nGroupType = 2;
      String sLabel =
       OiixResourceBundle.getString("S_INDEP_PRODS_LABEL");
      OiifjTreeItem treeItem = new OiifjTreeItem(sLabel, null,
                                                 new Integer(nGroupType));
      root.addItem(treeItem); // Add as last item
    }

    DTreeSimpleRoot oRootItem = (DTreeSimpleRoot)m_invTree.getSimpleRoot();

    // Each non-empty group is inserted at position 0, so later groups land above earlier ones.
    // With all groups present and composite homes added first, the root ends up as type 1, type 0,
    // composite homes, then independent products.
    for (int i=0; i<anGroupTypes.length; i++)
    {
      Vector OHs = ((OiiiInstallInventory)m_inventory).getHomes(anGroupTypes[i]);

      /* if no oracle home is present of particular type,
       * then nothing should be created and displayed in the UI
       */
      if(!OHs.isEmpty())
      {
	     int nGroupType = anGroupTypes[i];

         // Create a tree item describing the group and add it at the top
         OiifjTreeItem oGroupNode =
          new OiifjTreeItem(asGroupLabels[i], null, new Integer(nGroupType));
         oRootItem.addItem(oGroupNode, 0);
         oGroupNode.setExpanded(true);

         for (int j=0; j<OHs.size(); j++)
         {
            OiiiOracleHomeInfo currOH = (OiiiOracleHomeInfo)OHs.elementAt(j);

            // dont add oracle homes currently being installed to the
            // Inventory dialog
            OiicSessionWrapper sessions = OiicInstaller.getSessionWrapper();
            // Homes whose canonical native path is a key in the current install session's
            // home-location map are skipped, so a home that is still being installed is not
            // listed. API mode looks at the API installer's session instead.
            if (false == m_bIsAPISession &&
           		  sessions.getCurSession() instanceof OiicInstallSession)
            {
           	 OiicInstallSession instSession =
           		 (OiicInstallSession)sessions.getCurSession();

           	 if (instSession.getOhLocName().containsKey(
           		 OiixPathOps.getNativeCanonicalPath(currOH.getLocation())))
	       	   continue;
            }
            else if (m_bIsAPISession && OiicAPIInstaller.getHandleToAPIInstaller().getOUIAPISession()
               instanceof OiicInstallAPISession)
            {
               OiicInstallAPISession instSession =
                    (OiicInstallAPISession)OiicAPIInstaller.getHandleToAPIInstaller().getOUIAPISession();
       
               if (instSession.getOhLocName().containsKey(
                   OiixPathOps.getNativeCanonicalPath(currOH.getLocation())))
                  continue;
            }

            ((OiiiInstallInventory)m_inventory).setOHProperties(currOH);
	        String displayName = currOH.getName();

            if(displayName == null || 0 >= displayName.trim().length())
                 displayName = currOH.getLocation();

	        OiifjCheckTreeItem OHtreeItem = new OiifjCheckTreeItem(displayName,
                                     m_invTree.getStateIcons(), currOH,
				     0);
            OHtreeItem.setCheckListener(m_invTree);
            // Each home is a checkable item whose check events go to m_invTree. It holds the
            // OiiiOracleHomeInfo as its ID, which addTLComps and constructCompHomeList later test
            // for.
            OHtreeItem.setOnState(1);

            //add bullets for vector members
            Vector vNodeList = currOH.getNodeList();
            if(vNodeList != null)
            {
              int nNodeListSize = vNodeList.size();
              if(nNodeListSize != 0)
              {
                String sNodeNameLabel = OiixResourceBundle.getString("S_CLUSTER_NODES");
                OiifjTreeItem oNodeNameItem = new OiifjTreeItem(sNodeNameLabel, null, null);
                OiifjTreeItem oClusterNodetreeItem = null;

                for(int k=0;k<nNodeListSize;k++)
                {
                   oClusterNodetreeItem = new OiifjTreeItem
                   ((String)vNodeList.elementAt(k),null,(String)(vNodeList.elementAt(k)));
                   oNodeNameItem.addItem(oClusterNodetreeItem);
                }
                oNodeNameItem.setExpanded(false);
                OHtreeItem.addItem(oNodeNameItem);
              }
            } // end if vnodelist is not null

		    // display the complete path of the Oracle home as the tooltip
		    OHtreeItem.setToolTipText(currOH.getLocation());

		    /* check whether the current home is a reference home. If so,
		     * add this as node under the tree node corresponding to typename
		     * with which current oracle home is composite referenced. If not
		     * found, just add it normally.
		     */
		    boolean isRefCompositeHome = currOH.isRefCompositeHome();
		    // A home that references a composite home is nested under that composite home's item.
		    // The item is found by the same label rule addCompositeHomes uses, the type name or
		    // else the location. If no such item exists, the home falls through to its own group.
		    if (isRefCompositeHome) {
		  	  String parentCompositeHome = currOH.getRefCompositeHome();
			  OiiiOracleHomeInfo ch =
				((OiiiInstallInventory)m_inventory)
					.getCompositeHomeWithLocation(parentCompositeHome);

			  OiifjTreeItem treeItemForCompositeHome = m_invTree.findRootWithLabel(
								 OiixResourceBundle.getString("S_COMPOSITE_HOMES_LABEL"));
			  String labelName = ch.getCompositeHomeTypeName();
			  if(labelName == null || 0 >= labelName.trim().length())
                 labelName = ch.getLocation();
			  OiifjTreeItem compositeHomeItem = m_invTree.findChildWithLabel(treeItemForCompositeHome, labelName);

			  if (compositeHomeItem != null) {
				compositeHomeItem.addItem(OHtreeItem);
				continue;
			  }
		    }

		    // add to the node for corresponding group
            oGroupNode.addItem(OHtreeItem);

         } // end for
      }  // endif
    } // end for

  } // end of addHomes


  // adds Composite Homes to tree
  private void addCompositeHomes()
  {
    // The only group type is 4, shown under the composite-homes label.
    int [] anGroupTypes = {
      4,
    };
    String [] asGroupLabels = {
      OiixResourceBundle.getString("S_COMPOSITE_HOMES_LABEL")
    };

    DTreeSimpleRoot oRootItem = (DTreeSimpleRoot)m_invTree.getSimpleRoot();

    for (int i=0; i<anGroupTypes.length; i++)
    {
      Vector OHs = ((OiiiInstallInventory)m_inventory).getHomes(anGroupTypes[i]);
	  OiifjTreeItem oGroupNode =
             new OiifjTreeItem(asGroupLabels[i], null, new Integer(anGroupTypes[i]));

	  // no composite homes found to add, just return back
      if(OHs.size() == 0)
	    return;

	  // add the group description tree node, which will contain all composite homes.
      oRootItem.addItem(oGroupNode);
      oGroupNode.setExpanded(true);

      for (int j=0; j<OHs.size(); j++)
      {
        // The same rule as in addHomes skips composite homes whose location belongs to an install
        // in progress.
        OiiiOracleHomeInfo currOH = (OiiiOracleHomeInfo)OHs.elementAt(j);

        // dont add oracle homes currently being installed to the
        // Inventory dialog
        OiicSessionWrapper sessions = OiicInstaller.getSessionWrapper();
        if (false == m_bIsAPISession &&
	         sessions.getCurSession() instanceof OiicInstallSession)
    	{
		    OiicInstallSession instSession =
    		     (OiicInstallSession)sessions.getCurSession();

	        if (instSession.getOhLocName().containsKey(
		      OiixPathOps.getNativeCanonicalPath(currOH.getLocation())))
              continue;
    	 }
         else if (m_bIsAPISession && OiicAPIInstaller.getHandleToAPIInstaller().getOUIAPISession()
		    instanceof OiicInstallAPISession)
    	 {
		    OiicInstallAPISession instSession =
   		          (OiicInstallAPISession)OiicAPIInstaller.getHandleToAPIInstaller().getOUIAPISession();     

	        if (instSession.getOhLocName().containsKey(
		      OiixPathOps.getNativeCanonicalPath(currOH.getLocation())))
              continue;
    	 }

        // Composite homes are labelled by their composite type name, or by location when that is
        // blank. addHomes relies on the same labels to find a home's parent.
        String displayName = currOH.getCompositeHomeTypeName();

        if(displayName == null || 0 >= displayName.trim().length())
               displayName = currOH.getLocation();

        // Every composite home item is created with check state 3. addHomes gives ordinary homes
        // state 0.
        OiifjCheckTreeItem OHtreeItem = new OiifjCheckTreeItem(displayName,
                                   m_invTree.getStateIcons(), currOH,
				               3);
        OHtreeItem.setCheckListener(m_invTree);
        OHtreeItem.setOnState(1);

        //add bullets for node list associated with Oracle Home reflecting Clusterd Nodes
        Vector vNodeList = currOH.getNodeList();
        if(vNodeList != null)
        {
           int nNodeListSize = vNodeList.size();
           if(nNodeListSize != 0)
           {
              String sNodeNameLabel = OiixResourceBundle.getString("S_CLUSTER_NODES");
              OiifjTreeItem oNodeNameItem = new OiifjTreeItem(sNodeNameLabel, null, null);
              OiifjTreeItem oClusterNodetreeItem = null;

              for(int k=0;k<nNodeListSize;k++)
              {
                 oClusterNodetreeItem = new OiifjTreeItem
                 ((String)vNodeList.elementAt(k),null,(String)(vNodeList.elementAt(k)));
                 oNodeNameItem.addItem(oClusterNodetreeItem);
              }
              oNodeNameItem.setExpanded(false);
              OHtreeItem.addItem(oNodeNameItem);
            }
           } // end if vnodelist is not null

      // display the complete path of the Oracle home as the tooltip
      OHtreeItem.setToolTipText(currOH.getLocation());
      oGroupNode.addItem(OHtreeItem);

      } // end for
    } // end for

  } // end of addCompositeHomes


  private void addTLComps(boolean bFull)
  {   m_bEmptyHomeExists = false;
    DTreeSimpleRoot oRootItem = (DTreeSimpleRoot)m_invTree.getSimpleRoot();

    // fillSubTree stops only when the depth count reaches zero. Starting from 2 gives top-level
    // components plus one level of dependencies, for example 2, then 1, then 0. Starting from -1
    // gives -1, -2 and so on, which never hits zero, so the whole dependency tree is added.
    int nIter = bFull ? -1 : 2;

    int nItemCount = oRootItem.getItemCount();
    for(int i=0; i<nItemCount; i++)
    {
        OiifjTreeItem oGroupNode = (OiifjTreeItem)oRootItem.getItem(i);
        // Every root item carries an Integer group ID, because only addHomes and addCompositeHomes
        // add root items.
        int nGroupType = ((Integer)oGroupNode.getID()).intValue();

        OiiiInstallInventory inventory = (OiiiInstallInventory)m_inventory;

        if(nGroupType == 2)
        {
            // The independent-products group takes the top-level components of inventory index 0,
            // followed by the oneoffs and mini patchsets of index 0.
            Vector compIdsVect = m_inventory.getTopLevelComps(0);
            Vector compOhVect =
               OiiiCompIdOhPair.createCompIdOhVector(compIdsVect, 0);

            fillSubTree(oGroupNode, compOhVect, nIter,
              true);  //compsDeinstall always true for INDEP Products

               // add oneoff list for INDEP home group node
              Vector vOneoffs = inventory.getAllOneoffInvEntries(0);
              addOneoffs(vOneoffs, oGroupNode);

               // add oneoff list for minipatchsets under INDEP home group node
              Vector vMiniPatchsets = inventory.getAllMiniPatchsetInvEntries(0);
              addMiniPatchsets(vMiniPatchsets, oGroupNode);
          }
        else
        {
          int nHomeCount = oGroupNode.getItemCount();
          for(int j=0; j<nHomeCount; j++)
          {
              OiifjTreeItem oHomeNode = (OiifjTreeItem)oGroupNode.getItem(j);

              Object oNodeData = oHomeNode.getID();
              // Only home items are processed. Homes with index -1 are skipped and get no
              // component children.
              if(oNodeData instanceof OiiiOracleHomeInfo)
              {
                  int nOhIndex = ((OiiiOracleHomeInfo)oNodeData).getIndex();
                  if(nOhIndex != -1)
                  {
                     Vector compIdsVect = m_inventory.getTopLevelComps(nOhIndex);
                     // A home with no top-level components sets m_bEmptyHomeExists, which later
                     // enables the empty-homes checkbox.
                     if (compIdsVect.isEmpty())
                       m_bEmptyHomeExists=true;
                     Vector compOhVect =
                       OiiiCompIdOhPair.createCompIdOhVector(compIdsVect, nOhIndex);

                     // check to see if allowDeinstall property set
                     // only then do we enable deinstallation, by passing the
                     // information to fillSubtree()
                     fillSubTree(oHomeNode, compOhVect, nIter,
                 inventory.allowCompsDeinstall((OiiiOracleHomeInfo)oNodeData, m_bCanSetOHProp));

                     // add oneoff list
                     addOneoffs((OiiiOracleHomeInfo)oNodeData, oHomeNode);

                     // add miniPatchset list
                     addMiniPatchsets((OiiiOracleHomeInfo)oNodeData, oHomeNode);
                   }
                }
          }  // END for - j
        }
    }   // END for

  }   // END addTLComps()


  private void addZombieComps()
  {
    // Walks the same groups and homes as addTLComps and adds, under each one, the components that
    // OiiodDepEngineHelper.getUnrefComps returns for that home.
    DTreeSimpleRoot oRootItem = (DTreeSimpleRoot)m_invTree.getSimpleRoot();

    int nItemCount = oRootItem.getItemCount();

    OiiiInstallInventory inventory = (OiiiInstallInventory)m_inventory;

    for(int i=0; i<nItemCount; i++)
    {
        OiifjTreeItem oGroupNode = (OiifjTreeItem)oRootItem.getItem(i);
        int nGroupType = ((Integer)oGroupNode.getID()).intValue();

        if(nGroupType == 2)
        {
            // The independent-products group maps to inventory index 0, where component removal is
            // always allowed.
            int nOhIndex = 0;
            addZombieCompsForHome(nOhIndex, oGroupNode, true);
          }
        else
        {
          int nHomeCount = oGroupNode.getItemCount();
          for(int j=0; j<nHomeCount; j++)
          {
              OiifjTreeItem oHomeNode = (OiifjTreeItem)oGroupNode.getItem(j);

              Object oNodeData = oHomeNode.getID();
              if(oNodeData instanceof OiiiOracleHomeInfo)
              {
                  int nOhIndex = ((OiiiOracleHomeInfo)oNodeData).getIndex();
                  if(nOhIndex != -1)
                  {
                      // check to see if allowDeinstall property set
                      // for the home, only then enable deinstall via inventory.
                      addZombieCompsForHome(nOhIndex, oHomeNode,
                     inventory.allowCompsDeinstall((OiiiOracleHomeInfo)oNodeData, m_bCanSetOHProp));
                  }
              }
          }
        }
    }

  }

  private void addZombieCompsForHome(int ohIndex, OiifjTreeItem oParent,
    boolean compsDeinstall)
  {
    // A null result adds nothing.
    Vector compInvEntryVect = OiiodDepEngineHelper.getUnrefComps(m_inventory, ohIndex);

    if (compInvEntryVect != null)
    {
       for (int j = 0; j < compInvEntryVect.size(); j++)
       {
           OiiiCompInvEntry currEntry = (OiiiCompInvEntry)compInvEntryVect.elementAt(j);
           OiiiCompInstallID currCompID = currEntry.getCompInstallID();
           OiiiCompIdOhPair currIdOhPair = new OiiiCompIdOhPair(currCompID, ohIndex);
           boolean bCompSelect = false;

           // In a deinstall session the delete session is cast to OiicDeinstallSession, and a
           // component is pre-selected when it is already on that session's list.
           if(m_bDeinstallSession)
           {
             OiicDeinstallSession ods =
               (OiicDeinstallSession)m_delSession;

             bCompSelect =
               ods.isCompInDeinstallList(currIdOhPair);
           }

           // The search covers the whole subtree under the group or home, including dependency
           // levels, so a component that is already shown anywhere there is not added a second
           // time.
           if(!childExistsRecurse(oParent, currIdOhPair))
           {
               String compLabel = currEntry.getFullDisplayName();

               // The check state is 1 for a pre-selected component and 0 otherwise, when removal
               // is allowed. When it is not allowed, the state is 3 regardless of selection.
               OiifjCheckTreeItem treeItem =
                 new OiifjCheckTreeItem(compLabel,
                 m_invTree.getStateIcons(), currIdOhPair,
                 (compsDeinstall ? (bCompSelect ? 1
                                   : 0)
                  : 3));

               treeItem.setExpanded(bCompSelect);
               treeItem.setOnState(1);
               treeItem.setCheckListener(m_invTree);
               oParent.addItem(treeItem);

               if(bCompSelect)
               {
                   // The check is also applied through the tree, so the tree's own state agrees
                   // with the item, and the Remove button is marked for enabling.
                   m_invTree.setCheckItemState(treeItem,
                     1);
                   treeItem.setExpanded(true);
                   m_bEnableRemove = true;
               }

               setTooltips(currEntry, treeItem);
               addPatch(currEntry, treeItem, ohIndex);

               Vector compIdOhVector =
                 m_inventory.getCurrentEntryDeps(currCompID, ohIndex);

               // Each of these components gets its dependencies to a depth of two, whatever depth
               // addTLComps used.
               fillSubTree(treeItem, compIdOhVector, 2, compsDeinstall);
            }
          }
         }
    }

  // add the 3.3.1 comps
  private void add33Comps()
  {
    Vector homesList = null;
    int    v_iHomeListSize = 0;

    try
    {
       // Any exception while listing homes is swallowed and leaves the count at zero, so the tree
       // is left unchanged.
       homesList = OiipgOracleHomes.getOsdOracleHomeInfo();
       v_iHomeListSize = null != homesList ? homesList.size() : 0;
    }
    catch (Exception e)
    {
      // Suppress the exception
    }

    if( 0 < v_iHomeListSize )
    {
       // These homes are attached only under the type-0 home group. Without that group, nothing is
       // added.
       OiifjTreeItem oOracleHomesNode = getOracleHomesNode();
       if( null == oOracleHomesNode )
          return;

       for( int i=0; i<v_iHomeListSize; i++ )
       {
          OiiiOracleHomeInfo inf = (OiiiOracleHomeInfo)homesList.elementAt(i);

          String dispName = inf.getName();
          // Falls back to the trimmed location when the name is missing or blank. A home already
          // listed under the same label is reused, so its entries are added to the existing item.
          dispName = null != dispName ? dispName.trim() : EMPTY_STRING;

          if( 0 == dispName.length() )
             dispName = inf.getLocation().trim();

          OiifjTreeItem OHtreeItem =
                        m_invTree.findChildWithLabel(oOracleHomesNode, dispName);
          if( OHtreeItem == null )
          {
             OHtreeItem = new OiifjTreeItem(dispName, null, inf);
             OHtreeItem.setToolTipText(inf.getLocation());
             oOracleHomesNode.addItem(OHtreeItem);
          }

          //Enumerate the components of this oracle home
          //and add them to OHTreeItem
          Vector oldComps = null;
          try
          {
             // A failure while reading the RGS table leaves oldComps null, and the home is shown
             // without children.
             OiipgReadRGS rrgs = new OiipgReadRGS();
             rrgs.init(inf.getLocation());
             rrgs.doReadRgs();
             oldComps = rrgs.getRgsTable();
          }
          catch(Exception e)
          {}

          int size = null != oldComps ? oldComps.size() : 0;

          for( int j=0; j<size; j++ )
          {
             OiipgRgsEntry rgsEntry = (OiipgRgsEntry)oldComps.elementAt(j);

			 //to get the label string
             String label = rgsEntry.getInterfaceLabel();
			 // Double quotes become spaces and the ends are trimmed, so an interface label
			 // "Client" with version "2.1", both in quotes, is shown as Client 2.1. A quote in the
			 // middle of the text remains as an inner space.
			 label = label.replace('\"',' ');
             label = label.trim();

			 //to get the version without the quotes
             String ver = rgsEntry.getVersion();
             ver = ver.replace('\"',' ');
             ver = ver.trim();

             label += " " + ver;

			 //creating a treeItem with this comp label
             OiifjTreeItem treeItem = new OiifjTreeItem(label, null, null);
             Font f = new Font(OiixResourceBundle.getFont(), OiixLanguage.getFontStyle(Font.ITALIC), 12);
             treeItem.setFont(f);
             OHtreeItem.addItem(treeItem);
             treeItem.setExpanded(false);
          }

          OHtreeItem.setExpanded(false);
       }

    }
  }

  // traverse thru group nodes in tree looking for oracle home items
  private OiifjTreeItem getOracleHomesNode()
  {
     // Returns the first root item whose Integer group ID is 0, or null when no such group was
     // added.
     OiifjTreeItem oHomesNode = null;

     DTreeSimpleRoot oRootItem = (DTreeSimpleRoot)m_invTree.getSimpleRoot();

     int nItemCount = oRootItem.getItemCount();
     for( int i=0; i<nItemCount; i++ )
     {
        OiifjTreeItem oGroupNode = (OiifjTreeItem)oRootItem.getItem(i);

        int nGroupType = ((Integer)oGroupNode.getID()).intValue();

        if( nGroupType == 0)
        {
           oHomesNode = oGroupNode;
           break;
        }
     }

     return oHomesNode;
  }


  // puts leaf items for the comp-oh pairs given in the vector comps, and recursively sets up children upto depth=iter
  // we keep a look out for existing nodes and directly manipulate their children (instead of adding now ones)
  public void fillSubTree(OiifjTreeItem parent, Vector comps, int nIter, 
    boolean compsDeinstall)
  {
    // A depth count of zero ends the recursion. Negative counts never reach zero, which gives
    // unlimited depth, and each component's dependency list limits the actual depth.
    if(nIter == 0)
        return;

    if(comps != null)
    {
       for(int i=0; i<comps.size(); i++)
       {
          OiiiCompIdOhPair currIdOhPair = (OiiiCompIdOhPair)comps.elementAt(i);

          // Only direct children are searched, by equality of the component/home pair. An existing
          // child is extended through addChildren rather than added again, which lets
          // saveTreeToFile deepen a tree that is already filled.
          OiifjTreeItem childItem = findChild(parent, currIdOhPair);
          if(childItem == null)
          {
             OiiiCompInstallID currComp = currIdOhPair.getCompID();
             int currOHIndex = currIdOhPair.getOHIndex();
             OiiiCompInvEntry entry = m_inventory.getCompInvEntry(currComp, currOHIndex);
             String compLabel = entry.getFullDisplayName();

             // A dependency in the same home as its parent becomes a full item. A dependency in
             // another home becomes a plain item labelled in braces, for example " {name} ", with
             // no check box, no patch children and no further recursion.
             if(sameOH(parent, currOHIndex))
             {
                  // Components of type 4 are shown as plain items with their patches but without a
                  // check box or dependencies.
                  if(currComp.getCompType() != 4)
                  {
                     OiifjCheckTreeItem treeItem=null;
                     boolean bCompSelect = false ;
                     // The check state is 3 when removal is not allowed for the home. In a
                     // deinstall session it is 1, expanded, when the pair is on the session's
                     // list, and 0 otherwise. Outside a deinstall session it is always 0.
                     if(!compsDeinstall)
                     {
                       treeItem = new OiifjCheckTreeItem(compLabel,
                       m_invTree.getStateIcons(), currIdOhPair,
                       3);
                     }
                     else if(m_bDeinstallSession)
                     {
                       OiicDeinstallSession ods =
                         (OiicDeinstallSession)m_delSession;
          
                       bCompSelect =
                         ods.isCompInDeinstallList(currIdOhPair);
                  
                       if(bCompSelect)
                       {
                         treeItem = new OiifjCheckTreeItem(compLabel,
                           m_invTree.getStateIcons(), currIdOhPair,
                           1);

                         treeItem.setExpanded(true);
                         m_bEnableRemove = true;
                       }
                       else
                       {
                         treeItem = new OiifjCheckTreeItem(compLabel,
                           m_invTree.getStateIcons(), currIdOhPair,
                           0);
                            
                         treeItem.setExpanded(false);
                        }

                     }
                     else
                     {
                       treeItem = new OiifjCheckTreeItem(compLabel,
                         m_invTree.getStateIcons(), currIdOhPair,
                         0);
                  
                       treeItem.setExpanded(false);
                     }
                     treeItem.setOnState(1);
                     treeItem.setCheckListener(m_invTree);
                     parent.addItem(treeItem);

                     setTooltips(entry, treeItem);

                     addPatch(entry, treeItem, currOHIndex);

                     Vector compIdOhVector = m_inventory.getCurrentEntryDeps(currComp, currOHIndex);
                      
                     // Dependencies are added before the oneoffs, so oneoff and mini patchset
                     // children come after the dependency children. The cast requires the entry to
                     // be an OiiiInstallCompInvEntry.
                     fillSubTree(treeItem, compIdOhVector, nIter-1, compsDeinstall);
		     addOneoffs((OiiiInstallCompInvEntry)entry, treeItem);
                  }
                  else
                  {
                     OiifjTreeItem treeItem = new OiifjTreeItem(compLabel, null, currIdOhPair);
                     parent.addItem(treeItem);
                     treeItem.setExpanded(false);
                     setTooltips(entry, treeItem);
                     addPatch(entry, treeItem, currOHIndex);
                  }
              }
              else
              {
                 // The braces mark a dependency that belongs to a different home than its parent
                 // item.
                 compLabel = new StringBuffer(" {").append(compLabel).append("} ").toString();

                 OiifjTreeItem treeItem = new OiifjTreeItem(compLabel, null, currIdOhPair);
                 parent.addItem(treeItem);
                 treeItem.setExpanded(false);
                 setTooltips(entry, treeItem);
              }
           }
           else
           {
               // the node already exists, update its children
               addChildren(childItem, nIter-1, compsDeinstall);
           }
        }
     }
  }

  /**
   * Uses m_bCanSetOHProp as the removal flag. The three-argument form replaces that flag with the
   * home's own allowCompsDeinstall result.
   */
  public void addChildren(OiifjTreeItem item, int nIter)
  {

    addChildren( item, nIter, m_bCanSetOHProp );

  }

  public void addChildren(OiifjTreeItem item, int nIter, boolean compsDeinstall)
  {
     // Only checkable items whose ID is a component/home pair are extended; any other item is
     // ignored. The removal flag is recomputed from the item's home using m_bCanSetOHProp.
     if( item instanceof OiifjCheckTreeItem)
     {  OiifjCheckTreeItem treeItem = (OiifjCheckTreeItem)item;
        if(treeItem.getID() instanceof OiiiCompIdOhPair)
        {
            OiiiCompIdOhPair currIdOhPair = (OiiiCompIdOhPair)treeItem.getID();

            OiiiCompInstallID currComp = currIdOhPair.getCompID();
            int currOHIndex = currIdOhPair.getOHIndex();

            Vector compIdOhVector = m_inventory.getCurrentEntryDeps(currComp, currOHIndex);

            // check if allow deinstallation property is set for the home
            OiiiInstallInventory inventory = (OiiiInstallInventory)m_inventory;
            OiiiOracleHomeInfo homeInfo = inventory.getHomeInfo(currOHIndex);
            compsDeinstall = inventory.allowCompsDeinstall(homeInfo, m_bCanSetOHProp);

            fillSubTree(treeItem, compIdOhVector, nIter, compsDeinstall);
       }
     }
  }

  private void addPatch(OiiiCompInvEntry entry, OiifjTreeItem treeItem, int currOHIndex)
  {
    // Patch set entries are tested first. Each patch they list is looked up in the same home, and
    // patches with no inventory entry are skipped.
    if (entry instanceof OiiiInstallPatchSetInvEntry)
    {
      OiiiInstallPatchSetInvEntry ie = (OiiiInstallPatchSetInvEntry)entry;
      Vector vPatchIds = ie.getPatches();
      int nSize = vPatchIds.size();
      for (int i = 0; i < nSize; i++)
      {
        OiiiPatchInstallID pID = (OiiiPatchInstallID)vPatchIds.elementAt(i);
        OiiiCompInvEntry iepe = m_inventory.getCompInvEntry(pID, currOHIndex);

        if (iepe != null)
        {
          // Patches under a patch set get the same brace-wrapped label that fillSubTree uses for
          // items from another home. Their tooltips come from the patch set's own entry.
          String compLabel = new StringBuffer(" {").append(iepe.getFullDisplayName()).append("} ").toString();
          OiiiCompIdOhPair pPair = new OiiiCompIdOhPair(pID, currOHIndex);
          OiifjTreeItem patchItem = new OiifjTreeItem(compLabel, null, pPair);
          treeItem.addItem(patchItem);
          patchItem.setExpanded(false);
          setTooltips(entry, patchItem);
        }
      }
    }
    else if (entry instanceof OiiiInstallCompInvEntry)
    {
      // An ordinary component with a patch entry gets one patch child, labelled with the patch's
      // display name, and that child then gets the patch's oneoffs and mini patchsets.
      OiiiInstallCompInvEntry ie = (OiiiInstallCompInvEntry)entry;
      OiiiInstallPatchInvEntry iepe = ie.getPatchInvEntry();
      if (iepe != null) {
        String compLabel = iepe.getFullDisplayName();
        OiiiCompInstallID pid = iepe.getCompInstallID();
        OiiiCompIdOhPair pPair = new OiiiCompIdOhPair(pid, currOHIndex);
        OiifjTreeItem patchItem = new OiifjTreeItem(compLabel, null, pPair);
        treeItem.addItem(patchItem);
        patchItem.setExpanded(false);
        setTooltips(entry, patchItem);
        // add addon oneoffs for patch
        addOneoffs(iepe, patchItem);
      }
    }
  }

  // compares OH's of Tree item's root with oh index
  private boolean sameOH(OiifjTreeItem treeitem, int OHIndex)
  {
     // Group items carry Integer IDs, which getOHIndex maps to 0. Group nodes and items with a
     // null ID therefore match only inventory index 0, while home and component items match their
     // own index.
     Object id = treeitem.getID();
     if( id != null )
      {
        if(getOHIndex(id) == OHIndex)
          return true;
     }
     else
     {
        if(OHIndex == 0)
	  return true;
     }
     return false;
  }


  // given id, returns root OiifjtreeItem where item should be added
  private OiifjTreeItem getOHRoot(OiiiCompIdOhPair idOhPair)
  {
   // Scans the top-level items for the first one whose ID maps to the given home index. An item
   // with a null ID counts as index 0, and so does any Integer group ID, so index 0 returns the
   // first group.
   int OHIndex = idOhPair.getOHIndex();

   DTreeSimpleRoot root = (DTreeSimpleRoot)m_invTree.getSimpleRoot();

   for( int i=0; i<root.getItemCount(); i++ )
   {
     OiifjTreeItem currRoot = (OiifjTreeItem)root.getItem(i);
     if( currRoot.getID() == null)
     {
        // unknown location- ""
        if( OHIndex == 0 )
          return currRoot;
     }
     else
       if( getOHIndex(currRoot.getID()) == OHIndex )
         return currRoot;
   }
   return null;
  }

  // find child item coresponding to idOhPair under parent
  private OiifjTreeItem findChild(OiifjTreeItem parent,
                                  OiiiCompIdOhPair idOhPair)
  {
    // A null parent yields null. Only immediate children whose IDs are component/home pairs are
    // compared.
    if(parent != null)
    {
      for(int i=0; i < parent.getItemCount(); i++)
      {
        OiifjTreeItem currChild = (OiifjTreeItem)parent.getItem(i);
        Object childObj = currChild.getID();
        if(childObj instanceof OiiiCompIdOhPair)
        {   OiiiCompIdOhPair childIdOhPair = (OiiiCompIdOhPair)childObj;
            if(childIdOhPair.equals(idOhPair))
                return currChild;
        }
      }
    }
    return null;
 }

  // recursive find child that will search down the whole tree
  private boolean childExistsRecurse(OiifjTreeItem parent,
                                     OiiiCompIdOhPair idOhPair)
  {
    // A depth-first search over every descendant, used by addZombieCompsForHome to avoid showing a
    // component twice at any depth.
    if(parent != null)
    {
      for(int i=0; i < parent.getItemCount(); i++)
      {
        OiifjTreeItem currChild = (OiifjTreeItem)parent.getItem(i);
        Object childObj = currChild.getID();

        if(childObj instanceof OiiiCompIdOhPair)
        {   OiiiCompIdOhPair childIdOhPair = (OiiiCompIdOhPair)childObj;
            if(childIdOhPair.equals(idOhPair))
                return true;
        }

        if(childExistsRecurse(currChild, idOhPair))
          return true;

      }
    }
    return false;
 }



  /**
   * Home items give their inventory index and pairs give their home index. Anything else,
   * including null and the Integer IDs of group items, gives 0.
   */
  public int getOHIndex(Object id)
  {
    if( id != null )
    {
      if( id instanceof OiiiOracleHomeInfo)
        return ((OiiiOracleHomeInfo)id).getIndex();
      else if( id instanceof OiiiCompIdOhPair )
        return ((OiiiCompIdOhPair)id).getOHIndex();
    }
    return 0;
  }


  public void refreshTree()
  {
    // The top-level count before the refill is kept so that the panel swap below happens only on a
    // change between empty and non-empty.
    int prev = m_invTree.getSimpleRoot().getItemCount();

    //Prevent flashing.
    m_invTree.setVisible(false);
    // The tree is hidden while it is cleared and refilled, so the partly built tree is never
    // drawn. It is shown again once filling and the panel swap are done.
    m_invTree.removeAll();

    fillInventoryTree();

    int now = m_invTree.getSimpleRoot().getItemCount();
    if(now > 0 && prev == 0)
    {
      m_centerPanel.remove(m_noprodsPanel);
      m_centerPanel.add(m_invPanel, BorderLayout.CENTER);
      m_invDlg.enableSave(true);
    }
    if(now == 0 && prev > 0)
    {
      m_centerPanel.remove(m_invPanel);
      m_centerPanel.add(m_noprodsPanel, BorderLayout.CENTER);
      m_invDlg.enableSave(false);
    }
      // The checkbox is enabled only when the last fill found a home with no top-level components.
      // That flag is set only for an install inventory.
      m_cbShowEmptyHomes.setEnabled(m_bEmptyHomeExists);

    if(now == 0)
    {
	// disable details, expand all and collapse all buttons
	m_details.setEnabled(false); m_expandAll.setEnabled(false);
	m_collapseAll.setEnabled(false);
    }

    //Prevent flashing.
    m_invTree.setVisible(true);
    validate();
  }

  private boolean constructCompHomeList(List rmList)
  {
    // Builds m_rmComps and m_rmHomes from the checked items. It returns false when a clustered
    // home, one with a non-empty node list, would be removed together with any other home, or with
    // components from another home.
    m_rmComps = new Vector(rmList.size());
    m_rmHomes = new ArrayList();

    boolean clusterRmHome = false;
    int clusterRmHomeIndex = -10;
    int index = 0;

    // indices of the homes of the selected components
    ArrayList ohList = new ArrayList();

    Iterator iter = rmList.iterator();
    while (iter.hasNext())
    {
      OiifjTreeItem item = (OiifjTreeItem)iter.next();
      Object oID = item.getID();

      if (oID instanceof OiiiOracleHomeInfo)
      {
        // Once a clustered home is in the list, any further home fails. A clustered home also
        // fails when another home was already collected.
        if (clusterRmHome)
          return false;

        OiiiOracleHomeInfo homeInfo = (OiiiOracleHomeInfo)oID;

        List nodeList = homeInfo.getNodeList();

        if ((nodeList != null) && (nodeList.size() > 0))
        {
          if (m_rmHomes.size() > 0)
            return false;
          clusterRmHome = true;
          clusterRmHomeIndex = homeInfo.getIndex();
        }

        //Collect all the top level comps
        Vector tlComps = m_inventory.getTopLevelComps(homeInfo.getIndex());
        for (int i = 0; i < tlComps.size(); i++)
        {
          OiiiCompInstallID cid = (OiiiCompInstallID)tlComps.elementAt(i);
          if (!(cid instanceof OiiiPatchSetInstallID))
          {
            OiiiCompIdOhPair idOh = new OiiiCompIdOhPair(cid, homeInfo.getIndex());
            if (m_rmComps.indexOf(idOh) == -1)
              m_rmComps.add(idOh);
          }
        }

        //Collect the selected homes
        m_rmHomes.add(homeInfo);

      }
      else
      {
        OiiiCompIdOhPair comp = (OiiiCompIdOhPair)oID;
        index = comp.getOHIndex();

        OiiiInstallInventory inventory = (OiiiInstallInventory) m_inventory;
        OiiiOracleHomeInfo homeInfo = inventory.getHomeInfo(index);

        if (homeInfo != null)
        {
          List nodeList = homeInfo.getNodeList();

          // After a clustered home or a component in a clustered home, every further component
          // must share that home's index. Selecting a component in clustered home 3 after one in
          // plain home 2 fails, because ohList already holds 2.
          if (clusterRmHome)
          {
            if (clusterRmHomeIndex != index)
              return false;
          }
          else if ((nodeList != null) && (nodeList.size() > 0))
          {
            if ((m_rmHomes.size() > 0) || (ohList.size() > 0))
              return false;
            clusterRmHome = true;
            clusterRmHomeIndex = index;
          }

          Integer indexInt = new Integer(index);
          if (!ohList.contains(indexInt))
            ohList.add(indexInt);
        }

        // Components whose home info is null skip the cluster checks but are still added, without
        // duplicates.
        if (!(m_rmComps.contains(oID)))
          m_rmComps.add(oID);
      }
    }

    return true;
  }

  private void onRemove()
  {
    // On an invalid selection a warning is shown and Remove is re-enabled, because actionPerformed
    // disabled it before this call.
    if (!constructCompHomeList(m_invTree.getItemsToRemove()))
    {
      String msg = OiixResourceBundle.getString(
                    "oracle.sysman.oii.oiir.OiirRuntimeRes",
                    "OUI-22005");
      OiifmAlert.displayAlert( OiixResourceBundle.getString( "S_WARNING" ),
                               msg, 30,
                               1, 1,
                               10 );

      m_remove.setEnabled( true );
      return;
    }

    customDeinstallCheck(m_invTree.getItemsToRemove());


    // When any selected home carries the custom-deinstall flag, removal stops here. The warning
    // depends on how many homes are selected in total, not on how many are custom. Two selected
    // homes, one of them custom, give OUI-22026. A single custom home gives OUI-22025 with its
    // command.
    if (m_bCustomDeinstall)
    {
      if ( m_customDeinstallHomes > 1)
      {
           String msg = OiixResourceBundle.getString(
                         "oracle.sysman.oii.oiir.OiirRuntimeRes",
                         "OUI-22026");

           OiifmAlert.displayAlert( OiixResourceBundle.getString( "S_WARNING" ),
                                    msg, 30,
                                    1, 1,
                                    10 );

           m_remove.setEnabled( true );
           return;
      }
      else if ( m_customDeinstallHomes == 1)
      {
           String[] args = {m_customDeinstallCommand};
           String msg = OiixResourceBundle.getString(
                         "oracle.sysman.oii.oiir.OiirRuntimeRes",
                         "OUI-22025",args);

           OiifmAlert.displayAlert( OiixResourceBundle.getString( "S_WARNING" ),
                                    msg, 30,
                                    1, 1,
                                    10 );

           m_remove.setEnabled( true );
           return;
      }
  }

    if (confirm == null)
      confirm = new OiifjConfirmRemoveDlg(m_Frame, m_inventory);
    // The confirm dialog expands the selection into the final lists of components, oneoffs and
    // homes. The patch set script check runs on its component list before the user is asked.
    confirm.initialize(m_rmComps, m_rmHomes);

    if (!canDeinstall(confirm.getCompsToDeinstall())) {
      m_remove.setEnabled( true );
      return;
    }

    // The result stays 0 when a deinstall session has confirmation turned off, so removal goes
    // ahead without asking. Result 1 only re-enables Remove; any other result does neither.
    int result = 0;
    if(!m_bDeinstallSession || m_bShowConfirmation)
      result = confirm.doModal();

    switch (result)
    {
      case 0:
        OiicDeinstallSession delSession = (OiicDeinstallSession)getDelSession();
        //Clear session plan as there can be multiple deinstalls
        OiicSessionPlan sessionPlan = new OiicSessionPlan();
        sessionPlan.clearPlan();
        delSession.setSessionPlan(sessionPlan);
        Vector delComps = confirm.getCompsToDeinstall();
        boolean bCurrSelDein = false;
        try{
            // Only the component ID is compared, not the home index, so the selected component
            // counts as removed if the same ID is removed from any home. Any exception during this
            // check is ignored.
            if(m_currentSelectedComponent != null &&
               m_details.isEnabled()) {
              OiiiCompInstallID selCompId =
                m_currentSelectedComponent.getCompID();
              int numDeinstalls = delComps.size();
              for(int i=0; i < numDeinstalls; i++)
              {
                OiiiCompIdOhPair currIdOhPair =
                  (OiiiCompIdOhPair)delComps.elementAt(i);
                OiiiCompInstallID currComp = currIdOhPair.getCompID();
                if(currComp.equals(selCompId))
                {
                  bCurrSelDein = true;
                  break;
                }
               }
            }
        } catch (Exception e) {}
        Vector delOneoffs = confirm.getOneoffsToDeinstall();
        List  delHomes    = confirm.getHomesToRemove();
        
        try {
          deinstall(delComps, delOneoffs, delHomes, sessionPlan, delSession);
        } catch (OiifbEndIterateException ex) {
          ex.printStackTrace();
        }
        
        // Details is disabled after removal when the component it would describe was among the
        // removed ones.
        if(bCurrSelDein)
		{
			   m_details.setEnabled(false);
        }
        break;

      case 1:
        m_remove.setEnabled( true );
        break;
    }

    // The dialog is disposed and dropped whatever the result, so the next Remove click builds a
    // new one.
    if (confirm != null)
    {
      confirm.dispose();
      confirm = null;
    }

  }

  /**
   * Warn the user if the patch set has a de -install script, prior to deinstalling.
   * @return true to continue de-install
   */
  private boolean canDeinstall(Vector compsToRemove) {
    OiiiCompIdOhPair patchSet = null;
    // Only the first component whose inventory entry has a patch entry is used, and its patch
    // set's pair decides which home's scripts are searched.
    if (compsToRemove != null && compsToRemove.size() > 0) {
      // find the patch set of the first component that has a patch entry
      int numDeinstalls = compsToRemove.size();
      for (int i = 0; i < numDeinstalls; i++) {
        OiiiCompIdOhPair currIdOhPair = (OiiiCompIdOhPair)compsToRemove.elementAt(i);
        OiiiCompInstallID currComp = currIdOhPair.getCompID();
        if (m_inventory instanceof OiiiInstallInventory) {
          OiiiInstallCompInvEntry entry =
              ((OiiiInstallInventory)m_inventory).
                  getInstallCompInvEntry(currComp, currIdOhPair.
                                         getOHIndex());
          if (entry.getPatchInvEntry() != null) {
            patchSet = entry.getPatchInvEntry().getPSetIDOH();
            break;
          }
        }
      }
    }
    if (patchSet == null) {
      return true;
    }

    String scriptNames = null;
    // load patch set properties to look for deinstall script
    try {
      // Reads the scripts location for the patch set's home, and then every .properties file there
      // whose name starts with the patch set component's name.
      String destdir = invAreaControl.getScriptsLoc(patchSet.getOHIndex());
      // Create a File object on the root of the directory containing the data files:
      File d = new File(destdir);
      // If the scripts directory is missing, list returns null and no properties file is read.
      String[] files = d.list();

      // We will use a FilenameFilter to only find certain files:
      FilenameFilter ff = new FilenameFilter() {
        public boolean accept(File fdir, String name) {
          return ( name.endsWith(".properties") );
        }
      };

      // Apply the above cited FilenameFilter to the file/directory:
      files = d.list( ff );

      // cycle through the matching file list and process each one
      for (int i = 0; files != null && i < files.length; i++) {
        String name = files[i];
        if (name.startsWith(patchSet.getCompID().getName())) {
          name = OiixPathOps.concatPath(destdir, name);
          OiiolTextLogger.appendText("loading patchset properties filename: " + name);
          Properties pro = new Properties();
          FileInputStream fs = new FileInputStream(name);
          pro.load(fs );
          // When more than one file matches, each one overwrites scriptNames, so the last file in
          // list order wins. An IOException is logged and the check continues with whatever was
          // read before it.
          scriptNames = pro.getProperty("oracle.installer.deinstall");
          fs.close();
        }
      }
    }
    catch (IOException e) {
      OiiolTextLogger.appendText("unable to load patchset properties file: ");
    }
    // warn the user
    if (null != scriptNames && scriptNames.trim().length() > 0) {

      // A non-blank script value is joined to the patch set home's location and named in a
      // warning. Removal continues only when the alert returns 1.
      String ohPath = invAreaControl.getInstallInventory().
          getHomeLocation(patchSet.getOHIndex());
      scriptNames = OiixPathOps.concatPath(ohPath, scriptNames);
      OiiolTextLogger.appendText("Patchset deinstall script name: "+scriptNames);
      String warning = OiixResourceBundle.getString(
          "S_CONF_REMOVE_WARNING", new Object[] {scriptNames});
            int result = OiifmAlert.displayAlert(
                OiixResourceBundle.getString("S_WARNING"),
                warning
                , 30
                , 3, 1, 10);
        return 1 == result;
    }
    // no script
    return true;
  }

   private void onDetails()
   {
     // Nothing is shown for home items or when no selection was recorded. That case only logs at
     // detailed level and disables Details.
     if( m_currentSelectedComponent != null &&
         !m_bCurrentCompIsHome )
     {
       String [] installedLanguagesArray = null;
       String [] referencerArray         = null;
       String    compOracleHome          = null;
       OiiiInstallInventory installInventory = null;
       OiiiInstallCompInvEntry installCompInvEntry = null;
       Vector installedLanguages = null;
       Vector referencerList     = null;
       // get the current selected component
       OiiiCompInstallID compId = m_currentSelectedComponent.getCompID();
       // get the component internal name
       String componentInternalName = compId.getName();
       // get the parent oracle home index
       int oracleHomeIndex = m_currentSelectedComponent.getOHIndex();

       // get the install inventory and then component version
       if( m_inventory instanceof OiiiInstallInventory )
         installInventory = (OiiiInstallInventory)m_inventory;

       int ohIndex = m_currentSelectedComponent.getOHIndex();
       OiiiOracleHomeInfo oInfo = null;
       oInfo = installInventory.getHomeInfo(ohIndex);

       // check if information for oracle home is null or not found.
       // If not found, set it to NOH if we are looking at NOH components, or
       // S_NOT_AVAIL
       if(null != oInfo)
           compOracleHome = oInfo.getName();
       else if(compId.isNOHComp())
           compOracleHome = OiixResourceBundle.getString("S_LANGADDON_DETAILS_NOH");
       else
           compOracleHome = OiixResourceBundle.getString("S_NOT_AVAIL");

       // get the install comp inventory entry
       installCompInvEntry =
  	 installInventory.getInstallCompInvEntry(compId, oracleHomeIndex);
       String componentExternalNameAndVersion =
  	 installCompInvEntry.getFullDisplayName(true);

       // get the installed languages
       installedLanguages = installCompInvEntry.getLanguages();
       installedLanguagesArray = new String[installedLanguages.size()];
       // convert install language Vector to String[]
       for(int j=0; j < installedLanguagesArray.length; j++)
       {
         Locale installedLocale = (Locale)installedLanguages.elementAt(j);
         installedLanguagesArray[j] = OiixLanguage.getDisplayName(installedLocale);
       }

       Date installDateAndTime = installCompInvEntry.getInstallTime();

       // get the referencers
       referencerList = installCompInvEntry.getReferencers();
       referencerArray = new String[referencerList.size()];
       // convert the components that refer to this Vector to String[] array
       for(int k=0; k < referencerList.size(); k++)
       {
         OiiiCompIdOhPair referencerIdOhPair =
  	   (OiiiCompIdOhPair)referencerList.elementAt(k);
         OiiiCompInstallID referencerCompId =
    	   referencerIdOhPair.getCompID();
         OiiiInstallCompInvEntry referencerInstallCompInvEntry =
  	   installInventory.getInstallCompInvEntry(referencerCompId,
  	                                     referencerIdOhPair.getOHIndex());
         // Referencers are looked up in the home of each referencing pair.
         referencerArray[k] = referencerInstallCompInvEntry.getName();
       }

       // The table has four fixed rows, then one row per installed language, then one per
       // referencer. Two languages A and B and one referencer R give 4 + 2 + 1 = 7 rows.
       int numVals = SINGLE_VALUED_ATTRIBUTES_COUNT +
  	 installedLanguagesArray.length + referencerArray.length;

       String [][] attrValPairs = new String[numVals][2];

       // The first four rows hold the internal name, the display name with version, the install
       // time formatted in full date and time style for the default locale, and the home name.
       attrValPairs[0][ARRAY_INDEX_FOR_ATTRIBUTE] =
  	 OiixResourceBundle.getString(					     
  				    "oracle.sysman.oii.oiir.OiirRuntimeRes",
  				    "OIIFP1003");
       attrValPairs[0][ARRAY_INDEX_FOR_VALUE] =	componentInternalName;

       attrValPairs[1][ARRAY_INDEX_FOR_ATTRIBUTE] =
  	 OiixResourceBundle.getString(
  				    "oracle.sysman.oii.oiir.OiirRuntimeRes",
  				    "OIIFP1004");
       attrValPairs[1][ARRAY_INDEX_FOR_VALUE] = componentExternalNameAndVersion;

       attrValPairs[2][ARRAY_INDEX_FOR_ATTRIBUTE] =
  	 OiixResourceBundle.getString(
  				    "oracle.sysman.oii.oiir.OiirRuntimeRes",
  				    "OIIFP1006");
       // format the installDateAndTime with respect to local
       attrValPairs[2][ARRAY_INDEX_FOR_VALUE] = DateFormat.getDateTimeInstance
                   (DateFormat.FULL, DateFormat.FULL,
                   OiixLanguage.getDefaultLocale()).format(installDateAndTime);

       // add oracle home information as row in the table, following installation "Date"
       attrValPairs[3][ARRAY_INDEX_FOR_ATTRIBUTE] = OiixResourceBundle.getString("S_OH_NAME");
       attrValPairs[3][ARRAY_INDEX_FOR_VALUE]     = compOracleHome;

       int numLangs = installedLanguagesArray.length;
       for(int i=0; i < numLangs; i++)
       {
         // Only the first row of a group carries the attribute label, and later rows have an empty
         // label. Numbering such as "1. A", "2. B" is used only when the group has more than one
         // entry, so a single entry is shown bare.
         if(i == 0)
         {
           attrValPairs[SINGLE_VALUED_ATTRIBUTES_COUNT + i][ARRAY_INDEX_FOR_ATTRIBUTE] =
             OiixResourceBundle.getString(				     
                                          "oracle.sysman.oii.oiir.OiirRuntimeRes",
                                          "OIIFP1005");
           if(numLangs > 1)
             attrValPairs[SINGLE_VALUED_ATTRIBUTES_COUNT + i][ARRAY_INDEX_FOR_VALUE] =
               new StringBuffer().append("1. ").
                             append(installedLanguagesArray[0]).
                             toString();
           else
            attrValPairs[SINGLE_VALUED_ATTRIBUTES_COUNT + i][ARRAY_INDEX_FOR_VALUE] =
               installedLanguagesArray[0];

         }
         else
         {
           attrValPairs[SINGLE_VALUED_ATTRIBUTES_COUNT + i][ARRAY_INDEX_FOR_ATTRIBUTE]
             = EMPTY_STRING;
           attrValPairs[SINGLE_VALUED_ATTRIBUTES_COUNT + i][ARRAY_INDEX_FOR_VALUE] =
             new StringBuffer().append(i+1).
                           append(". ").
                           append(installedLanguagesArray[i]).
                           toString();
         }
       }

       int numRefs = referencerArray.length;
       for(int i=0; i < referencerArray.length; i++)
       {
         if(i == 0)
         {
           attrValPairs[SINGLE_VALUED_ATTRIBUTES_COUNT + numLangs + i][ARRAY_INDEX_FOR_ATTRIBUTE] =
             OiixResourceBundle.getString(				     
                                          "oracle.sysman.oii.oiir.OiirRuntimeRes",
                                          "OIIFP1007");
           if(numRefs > 1)
             attrValPairs[SINGLE_VALUED_ATTRIBUTES_COUNT + numLangs + i][ARRAY_INDEX_FOR_VALUE] =
               new StringBuffer().append("1. ").
                             append(referencerArray[0]).
                             toString();
           else
            attrValPairs[SINGLE_VALUED_ATTRIBUTES_COUNT + numLangs + i][ARRAY_INDEX_FOR_VALUE] =
               referencerArray[0];

         }
         else
         {
           attrValPairs[SINGLE_VALUED_ATTRIBUTES_COUNT + numLangs + i][ARRAY_INDEX_FOR_ATTRIBUTE] =
             EMPTY_STRING;
           attrValPairs[SINGLE_VALUED_ATTRIBUTES_COUNT + numLangs + i][ARRAY_INDEX_FOR_VALUE]
             = new StringBuffer().append(i+1).
                            append(". ").
                            append(referencerArray[i]).
                            toString();
         }
       }

       OiifjDetailsDlg detailsDlg =
       new OiifjDetailsDlg(m_Frame,
  	                   attrValPairs);
       detailsDlg.show();
     }
     else  // current selected component = null case
     {
       if(OiiolTextLogger.getLogLevel() >=  OiiolTextLogger.LOG_DETAILED)
         OiiolTextLogger.appendText("In onDetails() of OiifjContentsTabPanel, " +
                                    "Current Selected Component = null, " +
                                    "returning",
                                    OiiolTextLogger.LOG_DETAILED
                                    );

         // also disable the details button if currentSelectedComponent is null
         m_details.setEnabled(false);
     }

   }

  private void deinstall(Vector delComps, Vector delOneoffs, List delHomes, OiicSessionPlan sessionPlan, OiicDeinstallSession delSession) throws OiifbEndIterateException{
    // silent deinstall
    if(m_bDeinstallSession && !m_bShowProgress && null != m_delSession)
    {
      if (null == m_removeDlg)
      {
        m_removeDlg = new OiifjRemoveDlg( m_Frame );
        m_removeDlg.setVisible(false);
      }

      m_delSession.setRemoveDialog(m_removeDlg);
      ((OiicDeinstallSession)m_delSession).silentDeinstall(delComps, delOneoffs, m_inventory, invAreaControl);
      ((OiicDeinstallSession)m_delSession).clearDeinstallList();
      refreshTree();
      setInfo(new OiifmInfo());
      addToDeinstallList(delComps);

      // "remove" button should be disabled after successful removal of components
      m_remove.setEnabled(false);
      return;
    }

    boolean bLockGrabbed = false;
    boolean bOwnLock = false;

    //OiicSession wrapper created to get the current session
    OiicSessionWrapper sessions;
    // If the current install session already holds the inventory lock, that lock is used.
    // Otherwise the delete session grabs the writer lock, and bOwnLock records that this method
    // must release it.
    if ((sessions = OiicInstaller.getSessionWrapper()).
  		  getCurSession() instanceof OiicInstallSession) {
    	  OiicInstallSession instSession =
  		     (OiicInstallSession)sessions.getCurSession();
    	  if (instSession.isLockGrabbed())
    	    bLockGrabbed = true;
       }

    if (!bLockGrabbed)
    {
      bLockGrabbed = delSession.grabWriterLock(invAreaControl);
      bOwnLock = bLockGrabbed;
      // Failing to get the lock re-enables Remove and returns without changing anything.
      if (!bLockGrabbed)
      {
        m_remove.setEnabled( true );
        return;
      }
    }

    // errors should be displayed here not in the progress dialog
          Vector vErrorComps = new Vector(5, 5);
    StringBuffer errMsg = new StringBuffer("");
    // Preparation problems are reported in an error dialog here, listing the failing components,
    // rather than in the progress dialog. The lock is released only if this method took it.
    if (!delSession.prepareForDeinstall(m_inventory, delComps, delOneoffs, delHomes,
  				  sessionPlan, vErrorComps, errMsg))
    {
      String sMsg = errMsg.toString();
      OiifjDetailsAlert.displayError(
  			     m_Frame,
  			     OiixResourceBundle.getString( "S_ERROR" ), sMsg, vErrorComps);

      // The lock is released here only when this panel grabbed it; an install session's lock
      // stays held.
      if (bOwnLock)
        invAreaControl.releaseWriterLock();

      m_remove.setEnabled( true );
      return;
    }

    if (null == m_removeDlg)
    {
      //removeDlg has not been created yet
      m_removeDlg = new OiifjRemoveDlg( m_Frame );
      m_removeDlg.setVisible(false);
    }

    // progress total is the number of components to deinstall
     m_removeDlg.setTotalBytes(delComps.size());

    OiicSessionInterfaceManager interfaceManager =
      OiicSessionInterfaceManager.getInterfaceManager();
    // The progress listener is installed before startInstall, so the session's progress events
    // reach the dialog. doModal then blocks until the dialog is closed.
    interfaceManager.setProgressListener(m_removeDlg.getProgressActionListener());

    delSession.startInstall();

    m_removeDlg.doModal();

    if( m_bDeinstallSession )
    {
      delSession.clearDeinstallList();
    }
    // After removal the tree is rebuilt, the info panel is emptied and the removed pairs are
    // merged into m_vRemoveCompIds, all before the lock is released.
    refreshTree();
    setInfo(new OiifmInfo());

    addToDeinstallList(delComps);

    // "remove" button should be disabled after successful removal of components
    m_remove.setEnabled(false);

    if (bOwnLock)
      invAreaControl.releaseWriterLock();

  }

  //set show confirmation and show progress bar functions
  public void setShowConfirmation(boolean bShowConfirmation)
  {
    m_bShowConfirmation = bShowConfirmation;
  }

  public void setShowProgress(boolean bShowProgress)
  {
    m_bShowProgress = bShowProgress;
  }
  // process action events
  public void actionPerformed(ActionEvent event)
  {
    Object source = event.getSource();

    if( source == m_remove )
    {
       // While onRemove runs, the cursor is changed and the tree and Remove button are disabled.
       // Remove is re-enabled only by the paths in onRemove and deinstall that stop without
       // removing anything.
       OiifmCursorUtil.setCursor(3, OiifjContentsTabPanel.this);
       m_invTree.setEnabled(false);
       m_remove.setEnabled(false);

       onRemove();

       m_invTree.setEnabled(true);
       OiifmCursorUtil.setCursor(0, OiifjContentsTabPanel.this);
    }
    if( source == m_details )
    {
       onDetails();
    }
    if( source == m_expandAll )
    {
      // Exceptions from expanding or collapsing are logged and printed, so a failure does not
      // escape the event handler.
      try
      {
        expandAll();
      }
      catch ( Exception e )
      {
        OiiolTextLogger.appendText("Exception occurred while expanding tree on inventory dialog.");
        e.printStackTrace();
      }
    }
    if( source == m_collapseAll )
    {
      try
      {
        collapseAll();
      }
      catch ( Exception e )
      {
        OiiolTextLogger.appendText("Exception occurred while collapsing tree on inventory dialog.");
        e.printStackTrace();
      }
    }

    // Focus goes back to the button that fired the event when it can take focus.
    if(source instanceof Component)
    {
      if (((Component)source).isFocusTraversable())
	      ((Component)source).requestFocus();
    }
  }


  public void saveAs(PrintWriter writer) throws IOException
  {
    // The earlier Remove state is restored after writing only if Remove was enabled, so a disabled
    // Remove stays disabled. In view-only mode setRemoveEnabled changes nothing.
    boolean bRemovEnabled = m_remove.isEnabled();
    m_invTree.setEnabled(false);
    setRemoveEnabled(false);

    // An IOException from writing propagates after the tree and Remove were disabled, and the two
    // lines below that would re-enable them are skipped.
    saveTreeToFile(writer);

    if(bRemovEnabled)
      setRemoveEnabled(true);

    m_invTree.setEnabled(true);
  }

  void helpClicked()
  {

  }


/*** Support for saving just the homes to file *******************************/

  private void saveTreeToFile(PrintWriter writer)
    throws IOException
  {
    // including all electives as well
    addTLComps(true);
    // start message for home list
    String S_HOMESELECTOR_HEADING = "HOME SELECTION";

    // getLocalHost can throw UnknownHostException, an IOException subclass, which propagates to
    // the caller. The host address is the single argument formatted into the title string.
    InetAddress netAddress = InetAddress.getLocalHost();
    Object[] args = new Object[1];
    args[0] = netAddress;
    String title = OiixResourceBundle.getString("S_LOG_INV_TITLE");
    title = MessageFormat.format(title, args);

    writer.println(title);
    writer.println("");


    // log host tree contents
    m_invTree.logTree(null, "", 0, writer);

    // For the central inventory location
    String sInvLoc = getCentralInv();
    String sCentInv = "";
    if(sInvLoc != null)
       sCentInv = OiixResourceBundle.getString("S_CENTRAL_INV_LABEL", new String[]{sInvLoc});

    // log separator
    writer.println(getLine());
    // log header
    writer.println(S_HOMESELECTOR_HEADING);
    writer.println(getLine());
    // log central inventory
    writer.println(OiixResourceBundle.getString("S_CENTRAL_INV_LABEL", new String[]{getCentralInv()}));
    // log separator
    writer.println(getLine());

    writer.flush();
  }

/*** support methods for remove dialog ***************************************/

  public void addToDeinstallList(Vector v)
  {
    // m_vRemoveCompIds must have been created by prepareInvTree before deinstall calls this
    // method.
    OiixVectorOps.unionInPlace(m_vRemoveCompIds,v);
  }

  public Vector getDeinstallComps()
  {
    // Returns the field itself, so callers see later merges and share it with this panel.
    return m_vRemoveCompIds;
  }


/*** support methods for inventory sizing ************************************/

  public void prepareInvTree()
  {
    // Starts a new removal list, then rebuilds the tree and marks the centre panel for layout.
    m_vRemoveCompIds = new Vector();

    refreshTree();
    m_centerPanel.invalidate();
  }

  public void disposeRemoveDlg()
  {
    // Drops the progress dialog; getDelSession and deinstall create a new hidden one when needed.
    if(null != m_removeDlg)
    {
      m_removeDlg.dispose();
      m_removeDlg = null;
    }
  }
  public Dimension getPreferredSize()
  {
    return m_prefSize;
  }


  public void setRemoveEnabled(boolean enabled)
  {

    // Does nothing before the button is created or when the panel is view-only.
    if(m_remove != null && !m_viewOnly)
      m_remove.setEnabled(enabled);
  }

  public void setCompInfoDisplay(OiiiCompIdOhPair compInfo)
  {
    OiifmInfo info = new OiifmInfo();
    // Shows empty info unless the inventory is an install inventory and has an entry for the pair.
    // In that case the entry's product home location and description are shown.
    if (compInfo != null && m_inventory instanceof OiiiInstallInventory)
    {
      OiiiInstallInventory i = (OiiiInstallInventory) m_inventory;
      OiiiInstallCompInvEntry entry =
	i.getInstallCompInvEntry(compInfo.getCompID(), compInfo.getOHIndex());

      if (entry != null)
      {
        info.loc = entry.getProdHomeLoc();
        info.desc = entry.getDescription();
      }

    }
    setInfo(info);
  }

  public void setInfo(OiifmInfo info)
  {
    if( m_iPanel != null)
    {
      m_iPanel.setInfo(info);
      m_iPanel.validate();
    }
  }

  public void setTooltips(OiiiCompInvEntry entry, OiifjTreeItem item)
  {
    // A null or empty description falls back to the item's label.
    String description = entry.getDescription();
    if(description == null || 0>=description.length())
       description = item.getLabel();

    item.setToolTipText(description);
  }


  public void dispose()
  {
    // Child components are removed first, then the scroll pane is emptied and the tree disposed.
    // After this, any method that uses the tree or panels cannot be called again.
    removeAll();
    m_iPanel = null;
    m_invPanel = null;
    m_noprodsPanel = null;
    m_centerPanel = null;
    m_scrollbox.removeAll();
    m_scrollbox = null;
    m_invTree.dispose();
    m_invTree = null;

    // deinstall variables
    m_vRemoveCompIds = null;
    m_prefSize = null;
  }


  //sets the delete session to be used when deinstalling components
  public void setDelSession(OiicDelSession delSession)
  {
    m_delSession = delSession;
  }

  public OiicDelSession getDelSession()
  {
    // The hidden progress dialog is always created first, so any returned session can be given a
    // dialog.
    if (null == m_removeDlg)
    {
      //removeDlg has not been created yet
      m_removeDlg = new OiifjRemoveDlg( m_Frame );
      m_removeDlg.setVisible(false);
    }

    // A session supplied through setDelSession is reused and given the current dialog. Otherwise a
    // new session is built on each call, a destage session for a stage inventory and a deinstall
    // session otherwise, and it is not stored.
    if( null != m_delSession )
    {
      m_delSession.setRemoveDialog(m_removeDlg);
      return m_delSession;
    }

    OiicDelSession delSession = null;
    if (m_inventory instanceof OiiiStageInventory)
      delSession = new OiicDestageSession(m_removeDlg);
    else
      delSession = new OiicDeinstallSession(m_removeDlg );

    return delSession;
  }

  /**
   * Add oneoff to component item for display
   */
  private void addOneoffs(OiiiInstallCompInvEntry entry,
                          OiifjTreeItem treeItem) {

    // Oneoffs of a component are added directly under its item, with no grouping node, unlike the
    // home-level lists.
    Vector vOneoffs = entry.getOneoffsVect();
    int iSize = vOneoffs.size();
    for (int i = 0; i < iSize; i++) {
      OiiiInstallOneoffInvEntry ooEntry = (OiiiInstallOneoffInvEntry)
          vOneoffs.elementAt(i);
      OiifjTreeItem oti = new OiifjTreeItem(ooEntry.getDisplayString(), null,
                                            ooEntry.getOneoffIdOhPair());
      treeItem.addItem(oti);
    }

    ///////////////////////////////////////////
    // Now display mini patchsets if any
    ///////////////////////////////////////////
    // look up the miniPatchset vector of current oneoff comp entry
    Vector vMiniPatchsets = (Vector)entry.getMiniPatchsetsList();
    // Each mini patchset label gets the to-version of the base entry whose component name matches
    // this component and whose from-version equals its installed version. For installed version v1
    // and a base entry from v1 to v2, the label becomes the display string, a space and v2; with
    // no match it ends in a bare space.
    iSize = vMiniPatchsets.size();

    for (int i = 0; i < iSize; i++) {
      OiiiInstallMiniPatchsetInvEntry ooEntry = (OiiiInstallMiniPatchsetInvEntry)
          vMiniPatchsets.elementAt(i);
      // loop through the list of base components and get the to-version
      // number of the component corresponding to the current version
      // number of installed comp
      String compName = entry.getCompInstallID().getName();
      entry.getCompInstallID().getVersion();

      String toVersion = "";
      Vector baseComps = (Vector)ooEntry.getBaseComps();
      int compSize = baseComps == null ? 0 : baseComps.size();
      for (int j = 0; j < compSize; j++) {
        OiiiCompIdVerPair cIdVerPair = (OiiiCompIdVerPair)baseComps.elementAt(j);
        OiiiCompInstallID cid = cIdVerPair.getCompIdOhPair().getCompID();
        // check if the component names are equal and the current
        // version is already applied (shows "from version")
        if (cid.getName().equals(compName) &&
            cid.getVersion().equals(cIdVerPair.getFromVersion()))
        {
          // found, so break
          toVersion = cIdVerPair.getToVersion().toString();
          break;
        }
      } // end for compSize

      OiifjTreeItem oti = new OiifjTreeItem(
          ooEntry.getDisplayString() + " " + toVersion,
          null, ooEntry.getMiniPatchsetIdOhPair());
      treeItem.addItem(oti);
    }

  }

  /**
   * Add Oneoffs for the given Oracle Home
   */
  private void addOneoffs(OiiiOracleHomeInfo oInfo,
                          OiifjTreeItem treeItem) {

    // Collects every oneoff recorded for the home and groups them under one labelled node.
    Vector vOneoffs = ( (OiiiInstallInventory) m_inventory).
        getAllOneoffInvEntries(oInfo);

    addOneoffs(vOneoffs, treeItem);
  }

  /**
   * Add list of OiifjTreeItems created from list of Oneoffs to tree
   * for display, under a parent item labelled from the resource bundle.
   */
  private void addOneoffs(Vector vOneoffs, OiifjTreeItem treeItem) {

    // The grouping node is built every time but attached only when there is at least one oneoff,
    // so homes without oneoffs get no empty group.
    OiifjTreeItem oneoffParent = new OiifjTreeItem(OiixResourceBundle.
        getString("S_ONEOFF_LABEL"), null, null);

    int iSize = vOneoffs.size();
    if (iSize > 0) {
      for (int i = 0; i < iSize; i++) {
        OiiiInstallOneoffInvEntry ooEntry = (OiiiInstallOneoffInvEntry)
            vOneoffs.elementAt(i);
        OiifjTreeItem oti = new OiifjTreeItem(ooEntry.getDisplayString(), null,
            ooEntry.getOneoffIdOhPair());
        oneoffParent.addItem(oti);
      }
      treeItem.addItem(oneoffParent);
    }
  }

  /**
   * Add Mini Patchsets for the given Oracle Home
   */
  private void addMiniPatchsets(OiiiOracleHomeInfo oInfo,
                                OiifjTreeItem treeItem) {

    Vector vMiniPatchsets = ( (OiiiInstallInventory) m_inventory).
        getAllMiniPatchsetInvEntries(oInfo);

    addMiniPatchsets(vMiniPatchsets, treeItem);

  }

  /**
   * Add list of OiifjTreeItems created from list of Mini Patchsets to tree
   * for display, under a parent item labelled from the resource bundle.
   */
  private void addMiniPatchsets(Vector vMiniPatchsets, OiifjTreeItem treeItem) {

    OiifjTreeItem MiniPatchsetParent = new OiifjTreeItem(OiixResourceBundle.
        getString("S_MINIPATCHSET_LABEL"), null, null);

    // A null or empty list adds nothing. Each mini patchset item gets one child per base
    // component, labelled with the component's name and to-version, and those children use a
    // component install ID rather than a pair as their ID.
    int iSize = vMiniPatchsets == null?0:vMiniPatchsets.size();
    if (iSize > 0) {
      for (int i = 0; i < iSize; i++) {
        OiiiInstallMiniPatchsetInvEntry ooEntry = (OiiiInstallMiniPatchsetInvEntry)
          vMiniPatchsets.elementAt(i);
        OiifjTreeItem oti = new OiifjTreeItem(ooEntry.getDisplayString(),
                                              null, ooEntry.getMiniPatchsetIdOhPair());

        // get the list of components this mini patchset applies to
        Vector cIdVerPairs = ooEntry.getBaseComps();
        int compSize = cIdVerPairs == null?0:cIdVerPairs.size();
        for (int j = 0; j < compSize; j++) {
          OiiiCompIdVerPair cIdVer = (OiiiCompIdVerPair)cIdVerPairs.elementAt(j);
          OiiiCompInstallID cid = cIdVer.getCompIdOhPair().getCompID();
          OiiiVersion compVer = cIdVer.getToVersion();

          // Look up the Inventory for comp entry to useful comp display name
          OiiiCompInvEntry cIE = m_inventory.getCompInvEntry(cid,
            cIdVer.getCompIdOhPair().getOHIndex());

          OiifjTreeItem otiSub = new OiifjTreeItem(cIE.getName() + " " +
              compVer.toString(), null, cIdVer.getCompIdOhPair().getCompID());

          oti.addItem(otiSub);
        }

        MiniPatchsetParent.addItem(oti);
      }
      treeItem.addItem(MiniPatchsetParent);
    }
  }

  public OiiiInstallInventory getInventory()
  {
   // Null when the panel was built over any inventory other than an install inventory.
   return (m_inventory instanceof OiiiInstallInventory)?(OiiiInstallInventory)m_inventory : null;
  }


  //Expand All Button Action
  private void expandAll()
  {

    // Runs under the AWT tree lock and expands every descendant of each top-level item
    // recursively.
    synchronized( getTreeLock() )
    {
      DTreeRootItem root = m_invTree.getRoot();
      int numChildren = root.getItemCount();
      for( int i=0; i<numChildren; i++ )
      {
        DTreeSimpleParent item = (DTreeSimpleParent)root.getItem(i);
        expandChildren( item );
      }
    }
  }


  private void expandChildren( DTreeSimpleParent item )
  {
    // Every child is cast to DTreeSimpleParent, so expansion goes down to the leaves.
    item.setExpanded(true);

    int numChildren = item.getItemCount();
    if( numChildren > 0 )
    {
      for( int i=0; i<numChildren; i++ )
      {
        DTreeSimpleParent item1 = (DTreeSimpleParent)item.getItem(i);
        expandChildren( item1 );
      }
    }
  }


  private void collapseAll()
  {
    // Only the top-level items are collapsed; the expanded flags of their descendants are left as
    // they were.
    DTreeRootItem root = m_invTree.getRoot();
    int numChildren = root.getItemCount();
    for( int i=0; i<numChildren; i++ )
    {
      DTreeSimpleParent item = (DTreeSimpleParent)root.getItem(i);
      item.setExpanded(false);
    }
  }

  /**
   * Whether any of the home has a custom deinstall flag set to true
   */
  private void customDeinstallCheck(List rmList) {

    // Both results are reset for each call. The count covers every home item in the selection, and
    // the scan stops once a custom home has been seen with more than one home counted.
    m_bCustomDeinstall = false;
    m_customDeinstallHomes = 0;

    Iterator iter = rmList.iterator();
    while (iter.hasNext())
    {
      OiifjTreeItem item = (OiifjTreeItem)iter.next();
      Object oID         = item.getID();

      if (!(oID instanceof OiiiOracleHomeInfo))
        continue;

      OiiiOracleHomeInfo homeInfo = (OiiiOracleHomeInfo)oID;

      if (homeInfo == null)
         continue;

      m_customDeinstallHomes++;

      Properties homeProps = homeInfo.getHomeProperties();


      if (homeProps == null)
        continue;

      // Only homes whose properties set customizedeinstall to "true", ignoring case, count as
      // custom. Their command has %ORACLE_HOME% replaced with the home's location, and the search
      // key is built from the same "%" delimiter that is passed to processString.
      String customDeinstall = homeProps.getProperty("oracle.install.customizedeinstall");
      if (customDeinstall == null || !customDeinstall.equalsIgnoreCase("true"))
        continue;

      m_bCustomDeinstall = true;
      m_customDeinstallCommand = homeProps.getProperty("oracle.install.customdeinstallcommand");

      HashMap oSearchReplaceMap = new HashMap();

      String delimiter = "%";
      String key = new StringBuffer().append(delimiter).append("ORACLE_HOME").append(delimiter).toString();
      String value = homeInfo.getLocation();

      oSearchReplaceMap.put(key,value);

      m_customDeinstallCommand  = OiixInstantiateOps.processString( m_customDeinstallCommand,
                                                          oSearchReplaceMap, delimiter );

      if ( m_customDeinstallHomes > 1)
         return;
    }

  }
  
  /**
   * Returning the file name of the central inventory properties file
   * @return sInvLoc the file name of the central inventory properties file
   */ 
  public String getCentralInv()
  {
     // Returns the location file path from the property loader, or null when loading fails with an
     // IOException.
     String sInvLoc = null;
     try
     {
       OiipgPropertyLoader pl = new OiipgPropertyLoader();
       sInvLoc = pl.getLocationFileLoc();
     }
     catch(IOException e)
     {
      sInvLoc = null;
     }
    return sInvLoc;
  }
  
  /**
   * Returning an 80 character piece of text
   * @return S_LINE the piece of text
   */
  private String getLine() 
  {
    
    // Builds a separator of 80 dashes for the saved inventory file.
    int S_LINE_LENGTH = 80;
    String S_LINE = null;
    if (S_LINE == null) {
      StringBuffer line = new StringBuffer(S_LINE_LENGTH);
      for (int i = 0; i < S_LINE_LENGTH; i++) {
        line.append("-");
      }
      S_LINE = line.toString();
    }
    return S_LINE;
  }

}
