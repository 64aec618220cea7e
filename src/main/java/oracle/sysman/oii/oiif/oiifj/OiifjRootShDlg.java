/*
 * Builds a modal dialog that shows a table of OiifmRootShInfo entries, one row per entry, with a
 * third node-list column only in cluster mode. Each of the two full constructors runs the same
 * steps in order: decide cluster mode, set the shared column count to 2 or 3, and fill a grid from
 * the list. It then sizes columns from the longest location and node-list strings, and stacks
 * prompt, table, instruction text and buttons in a BorderLayout. HEIGHT grows for each extra block
 * of text before it becomes the preferred size that pack uses. The wizard-element constructor
 * takes cluster mode and extra height from the session and sends OK and Help through that element.
 * doModal blocks until OK, Escape or closing the window hides the dialog.
 */
package oracle.sysman.oii.oiif.oiifj;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;

import oracle.bali.ewt.grid.Grid;
import oracle.bali.ewt.grid.GridDataToolTipManager;
import oracle.bali.ewt.grid.NullInputHandler;
import oracle.bali.ewt.grid.TextFieldInputHandler;
import oracle.bali.ewt.model.ArrayOneDModel;
import oracle.bali.ewt.table.SpreadTable;
import oracle.bali.ewt.text.MultiLineLabel;
import oracle.bali.ewt.text.WordWrapper;
import oracle.ewt.util.WindowUtils;
import oracle.sysman.oii.oiic.OiicPullSession;
import oracle.sysman.oii.oiic.OiicSessionContext;
import oracle.sysman.oii.oiif.oiifm.OiifmMnemonicOps;
import oracle.sysman.oii.oiif.oiifm.OiifmRootShInfo;
import oracle.sysman.oii.oiif.oiifw.OiifwRootShWCDE;
import oracle.sysman.oii.oiix.OiixFunctionOps;
import oracle.sysman.oii.oiix.OiixHelp;
import oracle.sysman.oii.oiix.OiixResourceBundle;

public class OiifjRootShDlg extends JDialog
    implements ActionListener, WindowListener, KeyListener
{
    /**
     * Value doDodal always returns; no other result code is defined.
     */
    public final static int OK = 0;
    private JButton m_ok;
    private JButton m_help;
    private JLabel m_oLabel;
    /**
     * Preferred size reported to pack(); captured only after every HEIGHT adjustment, so it
     * already includes the room for custom messages.
     */
    private Dimension m_prefSize;
    /**
     * Total pixel budget that the column widths are fitted into, and the preferred dialog width.
     */
    private static final int WIDTH = 550;
    /**
     * Used for the content pane's vertical gap, the panel gaps and every empty border.
     */
    private static final int INSETS = 10;
    private static final int LIST_ITEM_GAP = 10;
    private static final int BUTTON_BUTTON_GAP = 25;

    /**
     * Null when the two-argument or boolean constructor is used; actionPerformed checks it before
     * delegating OK and Help.
     */
    private OiifwRootShWCDE m_wizElem;
    private SpreadTable m_oDisplayTable;

    /**
     * Headers are picked by column index, so when only two columns are shown the third header is
     * never used.
     */
    public final static String COLUM_HEADER_STRINGS[] = { 
        OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", 
                                     "S_ROOTSH_DLG_COL1"),
        OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", 
                                     "S_ROOTSH_DLG_COL2"),
        OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", 
                                     "S_ROOTSH_DLG_COL3")
    };
    /**
     * Static, so it is shared by every instance; each constructor overwrites it with 2 or 3 before
     * sizing the data source and header model.
     */
    private static int TOTAL_NUMBER_OF_COLUMNS = 3;

    /**
     * Fixed pixel width of column 0 in both layouts.
     */
    private static int COL_0_WIDTH = 55;
    /**
     * Pixels reserved for the node-list column before column 1 may claim the rest of WIDTH.
     */
    private static int COL_2_MINWIDTH = 85;
    /**
     * Prefixed to each custom message so every message starts on its own line in the bottom label.
     */
    private static String s_lineSeparator = 
        System.getProperty("line.separator");
    /**
     * Per-instance base height in pixels; the constructors add 7 for cluster mode, 20 for each
     * wizard condition and 30 per custom message.
     */
    private int HEIGHT = 388;

    private JScrollPane m_scrollbox;

    /**
     * Delegates with cluster mode off, so the three-argument constructor decides cluster mode from
     * the entries' node lists alone.
     */
    public OiifjRootShDlg(Frame parent, List rootInfoList)
    {
        // Pass it to the function below for reuse.
        this(parent, rootInfoList, false);
    }


    /**
     * Used without a wizard element: m_wizElem stays null, so OK only hides the dialog and Help
     * falls back to a fixed topic. rootInfoList must hold at least one entry, because the width
     * pass reads element 0 directly.
     */
    public OiifjRootShDlg(Frame parent, List rootInfoList, 
                          boolean isClusterMode)
    {
        // The final true makes the dialog modal, which is what lets doModal block in
        // setVisible(true).
        super(parent, OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", 
                                                   "S_ROOTSH"), true);
        m_wizElem = null;
        setVisible(false);
        int numRows = rootInfoList.size();
        // A copy of the argument that the loop below can switch on; an explicit true skips the
        // scan.
        boolean isCluster = isClusterMode;
        if (!isCluster)
        {
            // Cluster mode is turned on by the first entry with a non-null, non-empty node list;
            // the break skips the remaining entries.
            for (int i = 0; i < numRows; ++i)
            {
                OiifmRootShInfo oRsI = 
                                (OiifmRootShInfo)rootInfoList.get(i);
                if ((null != oRsI.getNodeList()) && 
                    (oRsI.getNodeList().length > 0))
                {
                    isCluster =  true;
                    break;
                }
            }
        }
        // If required, remove CLUSTER column
        if (!isCluster)
        {
            // Dropping to two columns also drops the third header and leaves column 2 without a
            // width.
            TOTAL_NUMBER_OF_COLUMNS = 2;                
        }
        else
        {
            TOTAL_NUMBER_OF_COLUMNS = 3;
        }
        OiifjRootShTwoDDataSource gridDataSource = new
        OiifjRootShTwoDDataSource(TOTAL_NUMBER_OF_COLUMNS, numRows);

        ArrayOneDModel colHeader = 
        new ArrayOneDModel(TOTAL_NUMBER_OF_COLUMNS);
        ArrayOneDModel rowHeader = 
        new ArrayOneDModel(numRows);

        // Row labels are 1-based ("1", "2", ...) but the row header is hidden just after the table
        // is built.
        for (int i = 0; i < numRows; i++)
        {
            rowHeader.setData(i, new Integer(i+1).toString());
        }

        for (int i = 0; i < TOTAL_NUMBER_OF_COLUMNS; i++)
        {
            colHeader.setData(i, COLUM_HEADER_STRINGS[i]);
        }

        for (int i = 0; i < numRows; i++)
        {
            OiifmRootShInfo oRsI = 
            (OiifmRootShInfo)rootInfoList.get(i);
            // Each entry is registered once per row, then the same object is handed to every cell
            // of that row; which field a column shows is left to the data source.
            gridDataSource.addToDataSource(oRsI);
            int j;
            // Fill the data into the grid
            // Allows user to use default layout of grid
            for (j = 0; j < TOTAL_NUMBER_OF_COLUMNS; j++)
            {
                gridDataSource.setData(j, i, oRsI);
            }
        }

        m_oDisplayTable = new SpreadTable(
                                          gridDataSource, 
                                          colHeader, 
                                          rowHeader);



        // Rows are identified by their content, not by the numbering filled above.
        m_oDisplayTable.setRowHeaderVisible(false);
        Grid grid = m_oDisplayTable.getGrid();
        // Tooltips let a cell whose text is wider than its column still be read in full.
        grid.setToolTipManager(new GridDataToolTipManager());


        for ( int i = 0; i < gridDataSource.getColumnCount(); i++)
        {
            // Only column 1 gets a text-field handler, and its field is made read-only so the text
            // can be focused and selected but not edited; every other column ignores input.
            if ( i == 1 )
            {
                TextFieldInputHandler oHandler = 
                TextFieldInputHandler.createTextFieldInputHandler();
                JTextField oTextField = oHandler.getJTextField();
                oTextField.setEditable(false);
                grid.setColumnCellInputHandler(i, oHandler);
            }
            else
            {
                grid.setColumnCellInputHandler(i, NullInputHandler.getCellInputHandler());
            }
        }

        // Lets Tab and Shift-Tab move focus out of the grid instead of being consumed as cell
        // navigation.
        grid.setFocusTraversalKeysEnabled(true);

        // Calculate the column width based on total char length
        // Get the first item for comparison
        OiifmRootShInfo oRI = 
        (OiifmRootShInfo) rootInfoList.get(0);
        // Seeds the maxima from entry 0 so the loop below can start at index 1.
        int maxAttrWidth = oRI.getRootShLocation().length();
        String[] sNodeList1 = oRI.getNodeList();
        // Default of 10 characters (70 px after scaling) when entry 0 has no nodes, so the node
        // column never starts from zero.
        int maxValWidth = 10;
        if ((sNodeList1!=null) && (sNodeList1.length>0))
            maxValWidth = 
                           OiixFunctionOps.implodeList(sNodeList1, ",").length();

        // Takes the character length of the longest location, and of the longest comma-joined node
        // list among entries that have one.
        for (int i = 1; i < numRows; i++)
        {
            oRI = (OiifmRootShInfo) rootInfoList.get(i);
            String sRootLoc = oRI.getRootShLocation();
            if (sRootLoc.length() > maxAttrWidth)
            {
                maxAttrWidth = sRootLoc.length();
            }
            sNodeList1= oRI.getNodeList();
            if ((sNodeList1!=null) && (sNodeList1.length>0))
            {
                String sClusterNodes = 
                    OiixFunctionOps.implodeList(oRI.getNodeList(), ",");
                if (sClusterNodes.length() > maxValWidth)
                {
                    maxValWidth = sClusterNodes.length();
                }
            }
        }
        // Multiply the average char width as lengths are in chars.
        maxAttrWidth = maxAttrWidth*7;
        // Both maxima are scaled at 7 px per character; for example, a 40-character location
        // becomes 280 px.
        maxValWidth = maxValWidth*7;

        // Fixed width for the first column
        m_oDisplayTable.setColumnWidth(0, COL_0_WIDTH);

        // Worked case: remainder is 550-55-85 = 410, so a 280 px location keeps 280. The node
        // column then gets 550-280-55 = 215, or more if its own need is larger. An 11-character
        // list "node1,node2" (77 px) still gets 215.
        if (isCluster)
        {
            // Cluster list is present
            // Stretch the middle column out to whatever remains

            // Provide atleast the minimum space for the Cluster column
            // Then set middle column width
            int remainder = WIDTH - COL_0_WIDTH - COL_2_MINWIDTH;
            // Column 1 is capped at what is left after column 0 and the node column's minimum;
            // longer text scrolls or shows in a tooltip.
            maxAttrWidth  = 
                (remainder < maxAttrWidth)?remainder:maxAttrWidth;                
            m_oDisplayTable.setColumnWidth(1, maxAttrWidth);

            // Add the remaining columns to the last column
            remainder = WIDTH - maxAttrWidth - COL_0_WIDTH;

            // The node column takes the larger of the leftover width and its own text width, so
            // the two columns fill at least WIDTH.
            maxValWidth = 
                (remainder > maxValWidth)?remainder:maxValWidth;
            m_oDisplayTable.setColumnWidth(2, maxValWidth);

            // Seven more pixels of height in cluster mode.
            HEIGHT += 7;
        }
        else
        {
            // Add the remaining columns to the last column
            int remainder = WIDTH - COL_0_WIDTH;
            // Without a node column, column 1 takes at least the remaining 495 px; a 40-character
            // location (280 px) still gets 495. An 80-character one (560 px) keeps 560, and the
            // scroll pane then shows a horizontal bar.
            maxAttrWidth  = 
                (remainder > maxAttrWidth)?remainder:maxAttrWidth;                
            m_oDisplayTable.setColumnWidth(1, maxAttrWidth);
        }

        getContentPane().setLayout(new BorderLayout(0, INSETS));
        // This constructor sizes the content pane; the wizard constructor sizes the dialog itself.
        // pack() below resizes from getPreferredSize in both cases.
        getContentPane().setSize(WIDTH, HEIGHT); 
        setResizable(true);
        
        JPanel promptPanel = new JPanel();
        promptPanel.setLayout(new BorderLayout(INSETS, INSETS));
        promptPanel.setBorder(new EmptyBorder(INSETS, INSETS, INSETS, INSETS));
        getContentPane().add(promptPanel, BorderLayout.NORTH);

        // Setup the prompt
        String prompt = "";
        
        
        
        // Set here but read nowhere else in this constructor; only the wizard constructor uses the
        // flag, to add height.
        boolean bIsInvSetupNeeded = false;
        
        bIsInvSetupNeeded = true;

        // The top prompt has a cluster wording and a single-node wording.
        if (isCluster)
        {
            prompt = 
                OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", 
                                             "S_ROOTSH_DLG_CLUSTER_MSG1");

        }
        else
        {
            prompt = 
                OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", 
                                             "S_ROOTSH_DLG_MSG1");
        }

        MultiLineLabel promptLabel = 
            new MultiLineLabel(WordWrapper.getTextWrapper(), 
                               prompt);

        // Aspect ratio 0 lets the wrapped label take its shape from the panel width rather than a
        // fixed ratio.
        promptLabel.setPreferredAspectRatio(0.0f);
        
        
        
    promptLabel.setFont(new Font(OiixResourceBundle.getFont(), Font.PLAIN, 12));
        
        promptPanel.add(promptLabel, BorderLayout.CENTER);

        JPanel centerPanel = new JPanel();
        centerPanel.setLayout(new BorderLayout(INSETS, INSETS));
        centerPanel.setBorder(
            new EmptyBorder(INSETS, INSETS, INSETS, INSETS));
        getContentPane().add(centerPanel, BorderLayout.CENTER);
        
        
        // Caption placed directly above the table; the mnemonic on it is processed near the end of
        // the constructor.
        m_oLabel = 
            new JLabel(
                OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", 
                                             "S_ROOTSH_DLG_MSG2"));
    m_oLabel.setFont(new Font(OiixResourceBundle.getFont(), Font.PLAIN, 12));
        
        centerPanel.add(m_oLabel, BorderLayout.NORTH);
        // add the table
        m_scrollbox = 
            new JScrollPane(m_oDisplayTable, 
                            JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
                            JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);

        centerPanel.add(m_scrollbox, BorderLayout.CENTER);


        // Binding the caption to the grid makes its mnemonic move focus into the grid.
        m_oLabel.setLabelFor(m_oDisplayTable.getGrid());

        // Bottom text is built from resource lines joined by four spaces; the word wrapper decides
        // where lines break.
        String text = new StringBuffer().
            append(OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", 
                                                "S_ROOTSH_DLG_BOT_LINE1")).
            append("    ").
            append(OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", 
                                                "S_ROOTSH_DLG_BOT_LINE2")).
            append("    ").
            append(OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", 
                                                "S_ROOTSH_DLG_BOT_LINE3")).
            toString();
        if (isCluster)
        {
            text = new StringBuffer().
                append(text).
                append("    ").
                append(OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", 
                                                    "S_ROOTSH_DLG_CLUSTER_BOT_LINE4")).
                toString();
        }
        else
        {
            text = new StringBuffer().
                append(text).
                append("    ").
                append(OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
                                                    "S_ROOTSH_DLG_BOT_LINE4")).
                toString();
        }

        text = new StringBuffer().
            append(text).
            append("    ").
            append(OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
                                                "S_ROOTSH_DLG_BOT_LINE5")).
            toString();
        prompt = "";
        for (int i = 0; i < numRows; i++)
        {
            OiifmRootShInfo oRsI = 
                            (OiifmRootShInfo)rootInfoList.get(i);
            String sMsg = oRsI.getCustomRootShMessage();
            // Null and empty messages are skipped, so they add neither text nor height.
            if ((null != sMsg ) && (sMsg.length() > 0))
            {
                prompt = 
                    new StringBuffer().
                    append(prompt).
                    append(s_lineSeparator).
                    append(sMsg).
                    toString();
                // Each custom message adds 30 px; with two messages in cluster mode the height
                // becomes 388+7+60 = 455.
                HEIGHT += 30;
            }
        }

        text = new StringBuffer().append(text).append(prompt).toString();
        MultiLineLabel customPromptLabel = 
            new MultiLineLabel(WordWrapper.getTextWrapper(), 
                               text);
        
        customPromptLabel.setPreferredAspectRatio(0.0f);
        customPromptLabel.setFont(new Font(OiixResourceBundle.getFont(), Font.PLAIN, 12));
        
        centerPanel.add(customPromptLabel, BorderLayout.SOUTH);

        JPanel buttonPanel = new JPanel();
        // With the row count fixed at 1, GridLayout ignores the 2 and makes one column per
        // component. The four components below give four equal cells: Help, two spacers, OK.
        buttonPanel.setLayout(
            new GridLayout(1, 2, 20, 20));
        getContentPane().add(buttonPanel, BorderLayout.SOUTH);
        m_ok = 
            new JButton(
                OiixResourceBundle.getString("S_OK_BUTTON"));
        m_ok.setName(
                OiixResourceBundle.getString("S_OK_BUTTON"));
        // Called before the dialog is shown; doModal asks for focus again once the dialog is about
        // to be visible.
        m_ok.requestFocus();
        m_ok.addActionListener(this);
        m_help = 
            new JButton(
                OiixResourceBundle.getString("S_HELP_BUTTON"));
        m_help.setName(
                OiixResourceBundle.getString("S_HELP_BUTTON"));
        m_help.addActionListener(this);
        buttonPanel.add(m_help);
        buttonPanel.add(new JPanel());
        buttonPanel.add(new JPanel());
        buttonPanel.add(m_ok);
        buttonPanel.setBorder(
            new EmptyBorder(INSETS, INSETS, INSETS, INSETS));

        // Center the dialog
        WindowUtils.centerWindow(this, WindowUtils.parentFrame(this));
        setBackground(new Color(204, 204, 204)); 
        // Taken after all HEIGHT increments, so it is the size getPreferredSize reports to pack().
        m_prefSize = new Dimension(WIDTH, HEIGHT);

        // --- MNEMONICS SETUP
        OiifmMnemonicOps.processMnemonic(m_help);
        OiifmMnemonicOps.processMnemonic(m_oLabel);
        // --- END OF MNEMONICS SETUP
        
        addWindowListener(this);
        // Listens for Enter and Escape on the dialog itself (see keyReleased).
        addKeyListener(this);
        // pack() calls getPreferredSize, which returns m_prefSize, so the dialog becomes WIDTH x
        // HEIGHT before the final resize.
        pack();
        validate();
        // 2 pixel fudge factor
        getContentPane().setSize(WIDTH+2, HEIGHT+2);
    }
    
    /**
     * wizElem must be non-null: it is read at once for its session, and it later drives logging,
     * OK validation and the help topic. rootInfoList must hold at least one entry.
     */
    public OiifjRootShDlg(Frame parent, 
                          List rootInfoList, 
                          OiifwRootShWCDE wizElem)
    {
        super(parent, OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", 
                                                   "S_ROOTSH"), true);
        m_wizElem = wizElem;
        setVisible(false);
        int numRows = rootInfoList.size();

        OiicPullSession oSession = m_wizElem.getSession();
        // Unlike the other constructor, cluster mode comes from the session or the wizard element,
        // not from the entries' node lists. A cluster layout can therefore show entries with no
        // nodes, and a non-cluster layout can hide nodes that exist.
        boolean isCluster = oSession.isClusterMode() || 
                            m_wizElem.isClusterOperation();
        // If required, remove CLUSTER column
        if (!isCluster)
        {
            TOTAL_NUMBER_OF_COLUMNS = 2;                
        }
        else
        {
            TOTAL_NUMBER_OF_COLUMNS = 3;
        }
        OiifjRootShTwoDDataSource gridDataSource = new
        OiifjRootShTwoDDataSource(TOTAL_NUMBER_OF_COLUMNS, numRows);

        ArrayOneDModel colHeader = 
        new ArrayOneDModel(TOTAL_NUMBER_OF_COLUMNS);
        ArrayOneDModel rowHeader = 
        new ArrayOneDModel(numRows);

        for (int i = 0; i < numRows; i++)
        {
            rowHeader.setData(i, new Integer(i+1).toString());
        }

        for (int i = 0; i < TOTAL_NUMBER_OF_COLUMNS; i++)
        {
            colHeader.setData(i, COLUM_HEADER_STRINGS[i]);
        }

        for (int i = 0; i < numRows; i++)
        {
            OiifmRootShInfo oRsI = 
            (OiifmRootShInfo)rootInfoList.get(i);
            gridDataSource.addToDataSource(oRsI);
            int j;
            // Fill the data into the grid
            // Allows user to use default layout of grid
            for (j = 0; j < TOTAL_NUMBER_OF_COLUMNS; j++)
            {
                gridDataSource.setData(j, i, oRsI);
            }
        }

        m_oDisplayTable = new SpreadTable(
                                          gridDataSource, 
                                          colHeader, 
                                          rowHeader);
        m_oDisplayTable.setRowHeaderVisible(false);
        Grid grid = m_oDisplayTable.getGrid();

        grid.setToolTipManager(new GridDataToolTipManager());


        for ( int i = 0; i < gridDataSource.getColumnCount(); i++)
        {
            if ( i == 1 )
            {
                TextFieldInputHandler oHandler = 
                TextFieldInputHandler.createTextFieldInputHandler();
                JTextField oTextField = oHandler.getJTextField();
                oTextField.setEditable(false);
                grid.setColumnCellInputHandler(i, oHandler);
            }
            else
            {
                grid.setColumnCellInputHandler(i, NullInputHandler.getCellInputHandler());
            }
        }

        grid.setFocusTraversalKeysEnabled(true);
        // Calculate the column width based on total char length
        // Get the first item for comparison
        OiifmRootShInfo oRI = 
        (OiifmRootShInfo) rootInfoList.get(0);
        // Same width pass as the non-wizard constructor: start from entry 0, then keep the longest
        // location and the longest joined node list.
        int maxAttrWidth = oRI.getRootShLocation().length();
        String[] sNodeList1 = oRI.getNodeList();
        int maxValWidth = 10;
        if ((sNodeList1!=null) && (sNodeList1.length>0))
        maxValWidth = OiixFunctionOps.implodeList(sNodeList1, ",").length();

        for (int i = 1; i < numRows; i++)
        {
            oRI = (OiifmRootShInfo) rootInfoList.get(i);
            String sRootLoc = oRI.getRootShLocation();
            if (sRootLoc.length() > maxAttrWidth)
            {
                maxAttrWidth = sRootLoc.length();
            }
            sNodeList1= oRI.getNodeList();
            if ((sNodeList1!=null) && (sNodeList1.length>0))
            {
                String sClusterNodes = OiixFunctionOps.implodeList(oRI.getNodeList(), ",");
                if (sClusterNodes.length() > maxValWidth)
                {
                    maxValWidth = sClusterNodes.length();
                }
            }
        }
        // Multiply the average char width as lengths are in chars.
        maxAttrWidth = maxAttrWidth*7;
        maxValWidth = maxValWidth*7;

        // Fixed width for the first column
        m_oDisplayTable.setColumnWidth(0, COL_0_WIDTH);

        // Same budgeting as the other constructor: 410 px cap for column 1 in cluster mode, at
        // least 495 px otherwise, 7 px per character.
        if (isCluster)
        {
            // Cluster list is present
            // Stretch the middle column out to whatever remains

            // Provide atleast the minimum space for the Cluster column
            // Then set middle column width
            int remainder = WIDTH - COL_0_WIDTH - COL_2_MINWIDTH;
            maxAttrWidth  = 
                (remainder < maxAttrWidth)?remainder:maxAttrWidth;                
            m_oDisplayTable.setColumnWidth(1, maxAttrWidth);

            // Add the remaining columns to the last column
            remainder = WIDTH - maxAttrWidth - COL_0_WIDTH;

            maxValWidth = 
                (remainder > maxValWidth)?remainder:maxValWidth;
            m_oDisplayTable.setColumnWidth(2, maxValWidth);

            HEIGHT += 7;
        }
        else
        {

            // Add the remaining columns to the last column
            int remainder = WIDTH - COL_0_WIDTH;
            maxAttrWidth  = 
                (remainder > maxAttrWidth)?remainder:maxAttrWidth;                
            m_oDisplayTable.setColumnWidth(1, maxAttrWidth);
        }

        getContentPane().setLayout(new BorderLayout(0, INSETS));
        // Sets the dialog's own size here, where the other constructor sizes the content pane.
        setSize(WIDTH, HEIGHT);
        setResizable(true);
        
        JPanel promptPanel = new JPanel();
        promptPanel.setLayout(new BorderLayout(INSETS, INSETS));
        promptPanel.setBorder(new EmptyBorder(INSETS, INSETS, INSETS, INSETS));
        getContentPane().add(promptPanel, BorderLayout.NORTH);

        // Setup the prompt
        String prompt = "";
        
        
        boolean bIsInvSetupNeeded = false;
        OiicSessionContext oContext = oSession.getSessionContext();
        String[] sNodesForInvSetup = null;

        // The context value is cast to String[]; a value of another type would throw
        // ClassCastException here.
        sNodesForInvSetup = (String[])oContext.getVarValue("REMOTE_CLEAN_MACHINES");

        // Inventory setup counts as needed when the session reports it, or when the context lists
        // at least one machine.
        if (oSession.isInstRootSHNeeded() ||
            (sNodesForInvSetup!=null && sNodesForInvSetup.length>0))
            bIsInvSetupNeeded = true;

        // Both wizard conditions add 20 px each, so a cluster add-node run that also needs
        // inventory setup starts at 388+20+20, and later gains 7 more for cluster mode.
        if (oSession.isAddNodeMode() && m_wizElem.isExecuteAddNodeRootSh())
        {
            HEIGHT += 20;
        }

        // The flag only affects height in this constructor; no prompt text depends on it.
        if (m_wizElem.isExecuteRootSh() && bIsInvSetupNeeded)
        {
            HEIGHT += 20;
        }

        if (isCluster)
        {
            prompt = 
                OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", 
                                             "S_ROOTSH_DLG_CLUSTER_MSG1");

        }
        else
        {
            prompt = 
                OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", 
                                             "S_ROOTSH_DLG_MSG1");
        }

        MultiLineLabel promptLabel = 
            new MultiLineLabel(WordWrapper.getTextWrapper(), 
                               prompt);

        promptLabel.setPreferredAspectRatio(0.0f);
        
        
        
    promptLabel.setFont(new Font(OiixResourceBundle.getFont(), Font.PLAIN, 12));
        
        promptPanel.add(promptLabel, BorderLayout.CENTER);
        

        JPanel centerPanel = new JPanel();
        centerPanel.setLayout(new BorderLayout(INSETS, INSETS));
        centerPanel.setBorder(
            new EmptyBorder(INSETS, INSETS, INSETS, INSETS));
        getContentPane().add(centerPanel, BorderLayout.CENTER);

        
        
        m_oLabel = 
            new JLabel(
                OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", 
                                             "S_ROOTSH_DLG_MSG2"));
    m_oLabel.setFont(new Font(OiixResourceBundle.getFont(), Font.PLAIN, 12));
        
        centerPanel.add(m_oLabel, BorderLayout.NORTH);
        // add the table
        m_scrollbox = 
            new JScrollPane(m_oDisplayTable, 
                            JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
                            JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);

        centerPanel.add(m_scrollbox, BorderLayout.CENTER);


        // As in the other constructor, the caption's mnemonic focuses the grid.
        m_oLabel.setLabelFor(m_oDisplayTable.getGrid());

        String text = new StringBuffer().
            append(OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", 
                                                "S_ROOTSH_DLG_BOT_LINE1")).
            append("    ").
            append(OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", 
                                                "S_ROOTSH_DLG_BOT_LINE2")).
            append("    ").
            append(OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", 
                                                "S_ROOTSH_DLG_BOT_LINE3")).
            toString();
        if (isCluster)
        {
            text = new StringBuffer().
                append(text).
                append("    ").
                append(OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", 
                                                    "S_ROOTSH_DLG_CLUSTER_BOT_LINE4")).
                toString();
        }
        else
        {
            text = new StringBuffer().
                append(text).
                append("    ").
                append(OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", 
                                                    "S_ROOTSH_DLG_BOT_LINE4")).
                toString();
        }

        text = new StringBuffer().
            append(text).
            append("    ").
            append(OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", 
                                                "S_ROOTSH_DLG_BOT_LINE5")).
            toString();
        prompt = "";
        // Custom messages are collected the same way, each adding 30 px and starting on a new
        // line.
        for (int i = 0; i < numRows; i++)
        {
            OiifmRootShInfo oRsI = 
                            (OiifmRootShInfo)rootInfoList.get(i);
            String sMsg = oRsI.getCustomRootShMessage();
            if ((null != sMsg ) && (sMsg.length() > 0))
            {
                prompt = 
                    new StringBuffer().
                    append(prompt).
                    append(s_lineSeparator).
                    append(sMsg).
                    toString();
                HEIGHT += 30;
            }
        }

        text = new StringBuffer().append(text).append(prompt).toString();
        MultiLineLabel customPromptLabel = 
            new MultiLineLabel(WordWrapper.getTextWrapper(), 
                               text);
        
        customPromptLabel.setPreferredAspectRatio(0.0f);
        customPromptLabel.setFont(new Font(OiixResourceBundle.getFont(), Font.PLAIN, 12));
        
        centerPanel.add(customPromptLabel, BorderLayout.SOUTH);

        JPanel buttonPanel = new JPanel();
        buttonPanel.setLayout(
            new GridLayout(1, 2, 20, 20));
        getContentPane().add(buttonPanel, BorderLayout.SOUTH);
        // Buttons get no component names here, unlike in the non-wizard constructor.
        m_ok = 
            new JButton(
                OiixResourceBundle.getString("S_OK_BUTTON"));
        m_ok.requestFocus();
        m_ok.addActionListener(this);
        m_help = 
            new JButton(
                OiixResourceBundle.getString("S_HELP_BUTTON"));
        m_help.addActionListener(this);
        buttonPanel.add(m_help);
        buttonPanel.add(new JPanel());
        buttonPanel.add(new JPanel());
        buttonPanel.add(m_ok);
        buttonPanel.setBorder(
            new EmptyBorder(INSETS, INSETS, INSETS, INSETS));
        // Passes the full entry list to the wizard element before the dialog is laid out and
        // shown.
        m_wizElem.logMessages(rootInfoList, false);
        WindowUtils.centerWindow(this, WindowUtils.parentFrame(this));
        setBackground(new Color(204, 204, 204)); 
        // Preferred size is taken after the wizard and custom-message height increments.
        m_prefSize = new Dimension(WIDTH, HEIGHT);
        // --- MNEMONICS SETUP
        OiifmMnemonicOps.processMnemonic(m_help);
        OiifmMnemonicOps.processMnemonic(m_oLabel);
        // --- END OF MNEMONICS SETUP
        addWindowListener(this);
        addKeyListener(this);
        pack();
        validate();
        // 2 pixel fudge factor
        setSize(WIDTH+2, HEIGHT+2);
    }

    /**
     * OK asks the wizard element, when present, to validate inventory-pointer generation, then
     * hides the dialog and so ends doModal. Help opens the wizard's help key, or the fixed
     * bootstrap topic after registering install help when there is no wizard.
     */
    public void actionPerformed(ActionEvent event)
    {
        Object source = event.getSource();

        if (source == m_ok)
        {
            // Without a wizard element, OK only hides the dialog.
            if (null != m_wizElem)
                m_wizElem.validateInvPtrGeneration();
            setVisible(false);
        }
        else if (source == m_help)
        {
            if (null != m_wizElem)
            {
                OiixHelp.displayInstHelp(m_wizElem.getHelpKey(), this);
            }
            else

            {
                OiixHelp.addInstHelp();
                OiixHelp.displayInstHelp("OiipgBootstrapUnixRootDlg", this);
            }
        }
    }

    /**
     * Demo entry point: one entry with two nodes and cluster mode forced on, shown on a
     * placeholder frame.
     */
    public static void main(String[] s)
    {
        JFrame f = new JFrame("Dummy Frame");
        f.setSize(500, 500);
        List l = new ArrayList();
        l.add(new OiifmRootShInfo("script loc", new String[] {"node1","node2"}));
        OiifjRootShDlg inv = new OiifjRootShDlg(f, l, true);
        inv.show();
    }

    /**
     * The dialog is modal, so setVisible(true) blocks until OK, Enter on OK, Escape or closing the
     * window hides it; the return value is OK in every case.
     */
    public int doModal()
    {
        m_ok.requestFocus();
        // Beeps before showing to draw attention to the dialog.
        java.awt.Toolkit.getDefaultToolkit().beep();
        setVisible(true);
        return OiifjRootShDlg.OK;
    }

    /**
     * Returns the size fixed in the constructor, so pack() and layout ignore the children's own
     * preferred sizes.
     */
    public Dimension getPreferredSize() {
        return m_prefSize;
    }

    /**
     * Empty override: dispose here releases nothing, so closing the window only hides the dialog.
     */
    public void dispose() { }

    public void keyPressed(KeyEvent event) { }

    /**
     * Acts on key release, not key press. Enter hides the dialog only when the event comes from
     * the OK button, while Escape hides it from any source; both consume the event.
     */
    public void keyReleased(KeyEvent event)
    {
        switch (event.getKeyCode())
        {
        case KeyEvent.VK_ENTER:
            if (event.getSource() == m_ok)
            {
                event.consume();
                setVisible(false);
            }
            break;

	  case KeyEvent.VK_ESCAPE:
            event.consume();
            setVisible(false);
            break;

            // not interested in NO-OP
        default: break;
        }
    }

    public void keyTyped(KeyEvent event) { }

    // ------------- Methods from WindowListener --------------
    public void windowClosed(WindowEvent e) { }

    /**
     * Hides the dialog, which releases a blocked doModal; the following dispose call is the empty
     * override above.
     */
    public void windowClosing(WindowEvent e) { setVisible(false);dispose(); }
    public void windowDeactivated(WindowEvent e) { }
    public void windowActivated(WindowEvent e) { }
    public void windowDeiconified(WindowEvent e) { }
    public void windowIconified(WindowEvent e) { }
    public void windowOpened(WindowEvent e) { }
    // ------------ End of Methods from WindowListener -------------
}
