/*
 * Collects an email address and an optional support-site password for security-update
 * registration, and checks that the network path to the support service works. The constructor
 * builds the form through getNewCSIPanel, which restores earlier entries from static fields
 * through initWithDefValues. Listener methods keep the password field in step with the checkbox
 * and handle the side buttons and the policy link. On navigation, validateInput copies the inputs
 * into statics, checks the email, writes session variables through setVarValues, may open the
 * proxy dialog through validateConnection, and tests the credentials against a counter of
 * remaining attempts. The statics live as long as the class, so values survive when the panel is
 * rebuilt.
 */
package oracle.sysman.oii.oiif.oiifp;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.util.Map;
import java.util.Properties;

import javax.swing.JLabel;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

import oracle.ewt.button.PushButton;
import oracle.ewt.lwAWT.LWCheckbox;
import oracle.ewt.lwAWT.LWCheckboxGroup;
import oracle.ewt.lwAWT.LWContainer;
import oracle.ewt.lwAWT.LWLabel;
import oracle.ewt.lwAWT.lwText.LWPasswordField;
import oracle.ewt.lwAWT.lwText.LWTextField;
import oracle.ewt.multiLineLabel.MultiLineLabel;
import oracle.ewt.textWrapper.TextWrapper;
import oracle.ewt.textWrapper.WordWrapper;
import oracle.ewt.util.WindowUtils;
import oracle.sysman.oii.oiic.OiicInstallSession;
import oracle.sysman.oii.oiic.OiicPullSession;
import oracle.sysman.oii.oiic.OiicSessionInterfaceManager;
import oracle.sysman.oii.oiif.oiifb.OiifbCancelException;
import oracle.sysman.oii.oiif.oiifj.OiifjAlertHandler;
import oracle.sysman.oii.oiif.oiifm.OiifmAlert;
import oracle.sysman.oii.oiif.oiifm.OiifmCursorUtil;
import oracle.sysman.oii.oiif.oiifm.OiifmGraphicInterfaceManager;
import oracle.sysman.oii.oiif.oiifo.OiifoOCMProxy;
import oracle.sysman.oii.oiif.oiifw.OiifwWizDialog;
import oracle.sysman.oii.oiio.oiiol.OiiolTextLogger;
import oracle.sysman.oii.oiis.OiisVarSettingException;
import oracle.sysman.oii.oiis.OiisVariable;
import oracle.sysman.oii.oiix.OiixOCMException;
import oracle.sysman.oii.oiix.OiixOCMLibraryUtils;
import oracle.sysman.oii.oiix.OiixOCMNetworkException;
import oracle.sysman.oii.oiix.OiixOCMValidation;
import oracle.sysman.oii.oiix.OiixOraparam;
import oracle.sysman.oii.oiix.OiixResourceBundle;

/**
 * Wizard panel that is its own listener for button actions, checkbox item changes, hyperlink
 * activation and email-field keystrokes, so every event handler below runs on the same instance
 * and its fields.
 */
public class OiifpOCMInfoPanel extends OiifpWizPanel
implements ActionListener,ItemListener, HyperlinkListener
{
   // class static constants
   private static final boolean s_debug = false;
   private static final int s_debugCategory = 256;

   /**
    * Bottom inset in pixels below each stacked side button in createOptionsPanel.
    */
   private static final int BUTTON_VGAP = 10;

   /**
    * Instance font; getNewCSIPanel later replaces it with an 11-point version for the email tip,
    * while the constructor uses its own local 14-point font instead.
    */
   private String fontname = OiixResourceBundle.getFont();
   private Font font = new Font(fontname, Font.PLAIN, 14 );

   /**
    * Set in createOptionsPanel from the install session and passed to the wizard dialog when the
    * accessibility button is pressed; that button exists only when this path is non-null.
    */
   private String m_sAccessFile = null;

   /**
    * Cleared at the start of validateConnection and set just before the proxy dialog is shown
    * modally.
    */
   private boolean bProxyDialogShown = false;
   private String sLicenseName = "";
   /**
    * Once validateConnection succeeds this becomes true, and later validateInput calls skip the
    * connection check; it is reset to false only when that check fails.
    */
   private boolean bProxyConnAvbl = false;
   private static final String DEFAULT_TITLE = "";
   /**
    * Checkbox whose state enables or disables the password field and decides whether credentials
    * are tested in validateInput.
    */
   private LWCheckbox cb_yes			= null;
   /**
    * Static copy of the proxy dialog's "decline security updates" choice, written in
    * showProxyDialog.
    */
   private static boolean isNoConnection = false;
   
   /**
    * Declared here but not assigned in this class.
    */
   private LWCheckboxGroup cbg_Modes	= null;

   /**
    * Email field; its text is what the username accessor returns and what validateEmail checks.
    */
   private LWTextField  tf_email        = null;
   /**
    * Password field, created as an LWPasswordField; it is enabled only while the checkbox is
    * selected.
    */
   private LWTextField  tf_metapwd      = null;
   
   /**
    * Layout and constraints shared between getNewCSIPanel and OiixOCMLibraryUtils.addComponent;
    * gbc is reassigned several times while the form is built.
    */
   private GridBagLayout gridBag =new GridBagLayout();
   private GridBagConstraints   gbc  =new GridBagConstraints();
   /**
    * Created here but not read or written elsewhere in this class.
    */
   private Properties proxyProperties = new Properties();

   /**
    * Single helper used for the email check, the direct-connection probe, the repeater lookup, the
    * credential test and opening the policy page; it is also handed to the proxy dialog.
    */
   private OiixOCMValidation ocmValidation = new OiixOCMValidation ();


   /**
    * Set by keyTyped on the first keystroke in the email field.
    */
   private boolean isEmailEdited = false;
   
   /**
    * Flag exposed only through setb_noConnClicked and getb_noConnClicked.
    */
   private Boolean b_clicked = new Boolean(false);

   // Radio buttons, check box etc related values
   private static boolean yesSelected = true;
   /**
    * yesSelected mirrors the checkbox and noSelected means the user declined security updates.
    * Both are static, so they carry over to a rebuilt panel. noSelected is written by
    * validateEmail, showProxyDialog and setDeclineUpdates, and initWithDefValues clears it after
    * using it.
    */
   private static boolean noSelected = false;
   
   // Proxy related values
   private boolean cancelProxy = false;

   /**
    * sEmail and sMetaPwd are snapshots taken in validateInput; initWithDefValues writes them back
    * into the fields when the panel is built again.
    */
   private static String sEmail 	= "";  
   private static String sMetaPwd	= "";
   /**
    * Proxy settings shared with the proxy dialog. Their setters ignore null, so a null coming back
    * from the dialog keeps the previous value.
    */
   private static String sProxyServer	= "";
   private static String sProxyPort	= "";
   private static String sProxyUser	= "";
   private static String sProxyPwd	= "";
   /**
    * Repeater URL found by ocmValidation or entered in the proxy dialog; an empty string means
    * none, and showProxyDialog then leaves the repeater options unset.
    */
   private static String sRepeaterUrl	= "";
   private boolean noProxyConnection = false;
   
   /**
    * Repeater options passed into the proxy dialog when a repeater URL is known, and read back
    * from it after the dialog closes.
    */
   private static boolean bRepeaterUsed = false;
   private static boolean bRepeaterUsedWithProxy = false;
   /**
    * Remaining credential attempts. Each failed test in validateInput lowers it: 3 becomes 2, and
    * the user is told two remain. After the third failure it reaches 0; the user is then allowed
    * to continue without the password, and the connection check is skipped from then on.
    */
   private int  nAttempts = 3;


   //---------------------------------------------------------------------------
   // Constructor
   //---------------------------------------------------------------------------
   public OiifpOCMInfoPanel()
   {
      // The constructor lays out dlgPanel with BorderLayout and places the form built by
      // getNewCSIPanel at its north edge.
      dlgPanel.setLayout( new BorderLayout() );

      // Establish a font
      String fontname = OiixResourceBundle.getFont();
      Font font = new Font(fontname, Font.PLAIN, 14);

      // construct bottom panel (only necessary for displaying graphic installer shortcuts)
      LWContainer optionsPanel = new LWContainer(new BorderLayout());
            // createOptionsPanel assigns the inherited m_accessButton, m_deinstallButton and
            // m_aboutButton fields that actionPerformed compares event sources against.
            optionsPanel.add(createOptionsPanel(), BorderLayout.EAST);

      // Main body
      TextWrapper twrap = WordWrapper.getTextWrapper();

      LWContainer welcomeTextPanel = new LWContainer();
                  welcomeTextPanel.setLayout( new BorderLayout() );

      // The body text is the language add-on message in add-on mode and the installer description
      // otherwise; in both cases a blank line and the navigation prompt follow.
      String str = null;

      // set up body text
      if (OiicPullSession.isLangAddonMode())
         str = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "OIIFP1002") + "\n\n" +
               OiixResourceBundle.getString("S_NAVIGATION_PROMPT");
      else
         str = OiixResourceBundle.getString("S_INSTALLER_DESC") + "\n\n" +
               OiixResourceBundle.getString("S_NAVIGATION_PROMPT");

      MultiLineLabel bodyLabel1 = new MultiLineLabel(twrap, str);
                     bodyLabel1.setFont(font);
                     bodyLabel1.setPreferredAspectRatio(0.0f);

      // getNewCSIPanel creates tf_email, tf_metapwd and cb_yes and restores saved values, so it
      // has to run before anything reads those fields.
      dlgPanel.add (getNewCSIPanel(), BorderLayout.NORTH);

      // Validating and laying out once at construction sizes the components before the wizard
      // first shows the panel.
      this.validate();
      this.doLayout();
   }

	public void setb_noConnClicked(Boolean b_clickedParam)
	{
		b_clicked = b_clickedParam;
	}

	public Boolean getb_noConnClicked()
	{
		return b_clicked;
	}


   /**
    * Builds the form on a grid bag. Row 0 holds the description link; row 2 the email label, field
    * and a filler; row 3 the email tip; row 5 the checkbox; row 6 the password label, field and a
    * filler. Rows 4, 7 and 8 hold empty spacer labels. It finishes by enabling navigation and
    * restoring saved values.
    */
   private LWContainer getNewCSIPanel()
   {
	   
	   	// Add a place holder property to make CSI panel visible
	   	System.setProperty("oracle.installer.showOCM", "true");
	   
      //--------------------------------
      // Make a small panel
      //--------------------------------

      LWContainer mainPanel = new LWContainer(gridBag);
      // Here sEmail is a local label string that hides the static sEmail holding the user's
      // address.
      mainPanel.setLayout(gridBag);

      //--------------------------------
      // Sub Component1
      //--------------------------------
      // Table headers
      String sDesc = OiixResourceBundle.getString("S_CM_PROVIDE_EMAIL_ADDRESS_WITH_LINK_OUI");
	  JHyperlinkLabel cs_desc = new JHyperlinkLabel(sDesc);

      String sEmail = OiixResourceBundle.getString("S_OCM_EMAIL_ADDRESS");
      LWLabel lbl_email = new LWLabel(sEmail);
      tf_email = new LWTextField();
      lbl_email.setLabelFor(tf_email);
      tf_email.setSize(30,10);
      // Routes keystrokes in the email field to keyTyped and keyPressed on this panel.
      tf_email.addKeyListener(this);
      
      String sYes = OiixResourceBundle.getString("S_OCM_RECEIVE_SECURITY_UPDATES");
      // The checkbox starts as the inverse of yesSelected. initWithDefValues, called at the end of
      // getNewCSIPanel, then sets it to match yesSelected.
      cb_yes    = new LWCheckbox(sYes, !yesSelected);
                  cb_yes.addItemListener(this);

      String sMetalinkPwd = OiixResourceBundle.getString("S_OCM_PASSWORD");
      LWLabel lbl_metapwd = new LWLabel(sMetalinkPwd);
      tf_metapwd = new LWPasswordField();
      lbl_metapwd.setLabelFor(tf_metapwd);
      // Kept disabled until the checkbox is selected; itemStateChanged and initWithDefValues
      // toggle it.
      tf_metapwd.setEnabled(false);   
      tf_metapwd.setSize(50,10);

      // Add Table description

      OiixOCMLibraryUtils.addComponent(cs_desc, mainPanel, gridBag, gbc,  GridBagConstraints.HORIZONTAL,
            GridBagConstraints.EAST,0,0,
                                 0,1,1.0,1.00,new Insets(0, 10, 5, 5));
      // A fresh constraints object for each hand-placed component stops settings such as ipadx or
      // insets from one component leaking into the next.
      gbc =new GridBagConstraints();

      gbc.gridx = 1;
      gbc.gridy = 2;
      gbc.gridwidth = 2;
      gbc.gridheight = 1;
      gbc.fill = -1;
      gbc.anchor = GridBagConstraints.EAST;
      // The 120-pixel left inset moves the email label in so it lines up under the description
      // text.
      gbc.insets =new Insets(0, 120,0,0);
      gridBag.setConstraints(lbl_email, gbc);
      mainPanel.add(lbl_email);

      gbc =new GridBagConstraints();

      gbc.gridx = 4;
      gbc.gridy = 2;
      gbc.gridwidth = 6;
      gbc.gridheight = 1;
      // ipadx widens the text field by 80 pixels beyond its minimum width, since the field is not
      // stretched to fill its cell.
      gbc.ipadx = 80;
      gbc.fill = -1;
      gbc.anchor = GridBagConstraints.EAST;
      gbc.insets =new Insets(0, 10,0,0);
      gridBag.setConstraints(tf_email, gbc);
      mainPanel.add(tf_email);

      gbc =new GridBagConstraints();

      gbc.gridx = 10;
      gbc.gridy = 2;
      gbc.gridwidth = 4;
      gbc.gridheight = 1;
      gbc.fill = GridBagConstraints.NONE;
      gbc.anchor = GridBagConstraints.EAST;

      // An empty label in columns 10 to 13 takes up the space to the right of the email field so
      // the field keeps its place.
      JLabel lbl = new JLabel("");
      gridBag.setConstraints(lbl, gbc);
      mainPanel.add(lbl);

      // Additional Note
      String sEmailNote = OiixResourceBundle.getString("S_OCM_EMAIL_TIP");
      LWLabel lbl_emailNote = new LWLabel(sEmailNote);
      
      // Overwrites the instance font with an 11-point face so the tip reads smaller than the
      // 14-point body text.
      font = new Font(fontname, Font.PLAIN, 11);
      lbl_emailNote.setFont( font );

      OiixOCMLibraryUtils.addComponent(lbl_emailNote, mainPanel, gridBag, gbc,  GridBagConstraints.HORIZONTAL,
            GridBagConstraints.EAST,0,3,
                                 0,1,1.0,1.00,new Insets(0, 173, 0, 0));
      OiixOCMLibraryUtils.addComponent(new JLabel(""), mainPanel, gridBag, gbc,  GridBagConstraints.HORIZONTAL,
            GridBagConstraints.EAST,0,4,
                                 0,1,1.0,1.00,new Insets(0, 10, 5, 5));

           // Add Create Met Connection checkbox
      
      OiixOCMLibraryUtils.addComponent(cb_yes, mainPanel, gridBag,  gbc, 
												GridBagConstraints.HORIZONTAL,
                                                GridBagConstraints.EAST,
                                                0,5,
                                                0,1,
                                                1.0,1.0,
                                                new Insets(0, 10, 5, 5));

      gbc =new GridBagConstraints();
      gbc.gridx = 1;
      gbc.gridy = 6;
      gbc.gridwidth = 2;
      gbc.gridheight = 1;
      gbc.fill = -1;
      gbc.anchor = GridBagConstraints.EAST;
      // The 40-pixel inset for the password label is smaller than the email label's 120, matching
      // the checkbox row above it.
      gbc.insets =new Insets(0, 40,0,0);
      gridBag.setConstraints(lbl_metapwd, gbc);
      mainPanel.add(lbl_metapwd);

      gbc =new GridBagConstraints();

      gbc.gridx = 4;
      gbc.gridy = 6;
      gbc.gridwidth = 6;
      gbc.gridheight = 1;
      gbc.ipadx = 80;
      gbc.fill = -1;
      gbc.anchor = GridBagConstraints.EAST;
      gbc.insets =new Insets(0, 15,0,0);
      gridBag.setConstraints(tf_metapwd, gbc);
      mainPanel.add(tf_metapwd);

      gbc =new GridBagConstraints();

      gbc.gridx = 10;
      gbc.gridy = 6;
      gbc.gridwidth = 4;
      gbc.gridheight = 1;
      gbc.fill = GridBagConstraints.NONE;
      gbc.anchor = GridBagConstraints.EAST;

      lbl = new JLabel("");
      gridBag.setConstraints(lbl, gbc);
      mainPanel.add(lbl);
           OiixOCMLibraryUtils.addComponent(new JLabel(""), mainPanel, gridBag, gbc,
                 GridBagConstraints.HORIZONTAL, GridBagConstraints.EAST,0 , 7, 0, 1, 1.0,
                 1.0, new Insets(0, 10, 5, 5));

           OiixOCMLibraryUtils.addComponent(new JLabel(""), mainPanel, gridBag, gbc,
                 GridBagConstraints.HORIZONTAL, GridBagConstraints.EAST,0 , 8, 0, 1, 1.0,
                 1.0, new Insets(0, 10, 5, 5));
            
      // Enables navigation before initWithDefValues, which calls restoreButtonState again with its
      // own computed value.
      restoreButtonState(true);
      
      // Setting Default Values
      initWithDefValues();
      return mainPanel;
   }

   
   /**
    * Builds a column of full-width buttons: the accessibility button when the session gives an
    * access file, then De-Install and About. De-Install takes 0.9 of the extra height and sits at
    * the bottom of its cell, About takes 0.1 and sits at the top of its cell, so the two end up
    * together below the free space.
    */
   private LWContainer createOptionsPanel()
   {
      String str = null;
      LWContainer bPanel = new LWContainer();

      // initialize grid bag layout manager
      GridBagLayout gridbag = new GridBagLayout();
      GridBagConstraints c = new GridBagConstraints();
      c.insets.bottom = BUTTON_VGAP;
      c.weightx = 1.0;
      c.fill = GridBagConstraints.HORIZONTAL;
      c.gridwidth = GridBagConstraints.REMAINDER;

      // set the layout
      bPanel.setLayout(gridbag);

      // get access file if there is one.
      if (OiicSessionInterfaceManager.getInterfaceManager().getSession() instanceof OiicInstallSession)
      {
         OiicInstallSession oInstSession = (OiicInstallSession)OiicSessionInterfaceManager.getInterfaceManager().getSession();
         if (oInstSession != null)
         {
            m_sAccessFile = oInstSession.getAccessFullPath();
            if (m_sAccessFile != null)
            {
               str = OiixResourceBundle.getString("S_ACCESSIBILITY");
               m_accessButton = new PushButton(str);
               m_accessButton.setEnabled(true);
               m_accessButton.setFocusable(true);
               m_accessButton.setLeftmost(true);
               m_accessButton.setRightmost(true);
               c.weighty = 0.9;
               c.anchor = GridBagConstraints.CENTER;
               gridbag.setConstraints(m_accessButton, c);

               m_accessButton.addActionListener(this);
               bPanel.add(m_accessButton);
            }
         }
      }

      // Create the "De-Install" button
      str = OiixResourceBundle.getString("S_DEINSTALL_BUTTON");
      m_deinstallButton = new PushButton(str);
      m_deinstallButton.setEnabled(true);
      m_deinstallButton.setFocusable(true);
      m_deinstallButton.setLeftmost(true);
      m_deinstallButton.setRightmost(true);
      c.weighty = 0.9;
      c.anchor = GridBagConstraints.SOUTHWEST;
      gridbag.setConstraints(m_deinstallButton, c);

      // register the button as an action listener
      m_deinstallButton.addActionListener(this);
      bPanel.add(m_deinstallButton);

      // create  the "About" button
      str = OiixResourceBundle.getString("S_ABOUT_BUTTON");
      m_aboutButton = new PushButton(str);
      m_aboutButton.setEnabled(true);
      m_aboutButton.setFocusable(true);
      m_aboutButton.setLeftmost(true);
      m_aboutButton.setRightmost(true);
      c.weighty = 0.1;
      c.anchor = GridBagConstraints.NORTHWEST;
      gridbag.setConstraints(m_aboutButton, c);
      m_aboutButton.addActionListener(this);
      bPanel.add(m_aboutButton  );
      return bPanel;
   }


   /**
    * Runs the wizard dialog action that matches the pressed button, showing a wait cursor
    * meanwhile; if there is no wizard dialog the button actions are skipped, but the cursor is
    * still restored and focus still returns to the source.
    */
   public void actionPerformed(ActionEvent event)
   {
      Object source = event.getSource();
      WindowUtils.parentFrame(this);
      OiifwWizDialog d = getWizDialog();
      OiifmCursorUtil.setCursor( waitCursor, this );

      if (null != d)
      {
         if (source == m_aboutButton)
         {
            // create about dialog
            d.onAbout(false);
         }
         else if (source == m_deinstallButton)
         {
            // handle deinstall
            d.onView();
         }
         else if (source == m_accessButton)
         {
              // handle accessibility
              d.onAccess(m_sAccessFile);
         }
      }

      // An action from the email field with non-empty text re-enables navigation.
      if( source == tf_email )
      {
         // Enable navigation once an email address is entered
         String email = tf_email.getText();
         if (email !=null && (tf_email.getTextLength() >0))
        		restoreButtonState (true);
      }
      OiifmCursorUtil.setCursor( defCursor, this );
      // set the focus to the control that got the event
      if( source instanceof Component ) {
         ((Component)source).requestFocus();
      }
   }

   /**
    * Enables the password field when the checkbox is selected and clears it when deselected.
    * yesSelected is set to true whatever the new state is, which is why initWithDefValues saves
    * and restores it around setState.
    */
   public void itemStateChanged(ItemEvent e)
   {
       // Enable the password field when the checkbox is selected
       if( e.getSource() == cb_yes ) {
           tf_metapwd.setEnabled( cb_yes.getState() );
           if(!cb_yes.getState()) {
               // do not show the existing password when the checkbox is cleared
               tf_metapwd.setText("");
           }

           yesSelected = true;
       } 
       
       // Publishes the checkbox state as the string "true" or "false" in a system property.
       System.setProperty("oracle.installer.ocm.selected", Boolean.toString(cb_yes.getState()));
   }

   /**
    * Method to Show Warning Message
    * @param sTitle, sMsg
    * @return
    */
    private int showWarningMessage( String sTitle, String sMsg,int choices,int defaultChoice,int selectedButton)
    {
         OiicSessionInterfaceManager m_osim = OiicSessionInterfaceManager.getInterfaceManager();
         OiicInstallSession instSession = (OiicInstallSession)m_osim.getSession();
            int nResult = new OiifjAlertHandler(instSession.getMainFrame()).displayAlert(sTitle, sMsg, OiifmAlert.WARNING, choices,defaultChoice, selectedButton);
      return nResult;
    }

   /**
    * Method to Show Error Message
    * @param sTitle, sMsg
    * @return
    */
    private int showErrorMessage( String sTitle, String sMsg)
    {
         OiicSessionInterfaceManager m_osim = OiicSessionInterfaceManager.getInterfaceManager();
         OiicInstallSession instSession = (OiicInstallSession)m_osim.getSession();
        int nResult = new OiifjAlertHandler(instSession.getMainFrame()).displayAlert(sTitle, sMsg, OiifmAlert.SEVERE, OiifmAlert.OK, OiifmAlert.OK, 1);
        return nResult;
    }

   /**
    * Display error messages
    *
    ** @param message
    */
   private void showErrorMessage(String message)
   {
        showErrorMessage(OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_ERROR"), message);      
   }

   /**
    * Display warning messages
    *
    ** @param message
    */
   private void showWarningMessage(String message)
   {          
         OiicSessionInterfaceManager m_osim = OiicSessionInterfaceManager.getInterfaceManager();
         OiicInstallSession instSession = (OiicInstallSession)m_osim.getSession();
         new OiifjAlertHandler(instSession.getMainFrame()).displayAlert(OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_WARNING"), message, 30, 1,
                                                                            1, 1);                  
   }

   /**
    * Returns true for a non-blank email that ocmValidation accepts. Returns false if the address
    * is rejected; a validation exception shows an error and also gives false. For a blank field it
    * asks whether to continue without updates: choosing button 1 sets noSelected and the decline
    * flag and returns true, and any other choice returns false.
    */
   private boolean validateEmail()
   {     
      boolean result = false;
      // Clears any earlier decline so a retyped email is judged afresh.
      noSelected = false;
      setDeclineUpdates(new Boolean(false));

      if(tf_email.getText() != null && tf_email.getText().trim().length() != 0) {
          try {
              result = ocmValidation.isEmailValid (tf_email.getText());               

          } catch(OiixOCMException e) {              
              showErrorMessage(e.getMessage());
          }
      } else {
         int selectedButton = showWarningMessage(OiixResourceBundle.getString("S_OCM_EMAIL_NOT_SPECIFIED"),
        		                                 OiixResourceBundle.getString("S_OCM_EMAIL_NOT_PROVIDED_FOR_SEC_ISSUES") + "\n\n" + OiixResourceBundle.getString("S_OCM_SEC_UPDATES_QUESTION"),
              3, 2, 2);

         // the user chose to continue without an email address
         if( selectedButton == 1 ) {
            noSelected = true;
            setDeclineUpdates(new Boolean(true));
            result = true;
         }
      }
      return result;
   }

   /**
    * Returns true when a direct connection works, when a repeater configuration is found, or when
    * the proxy dialog closes without being cancelled; false comes only from a cancelled proxy
    * dialog.
    */
   private boolean validateConnection()
   {     
      bProxyDialogShown = false;
     	boolean directConnection =  ocmValidation.isDirectConnectionAvailable(); 
     	
     	if ( ! directConnection )
      {
     		Map rptrVarMap = ocmValidation.setRepeaterFromAgentHome();
      
     		// A non-null map means repeater settings were found; the URL, host and port are copied
     		// only when present, and the proxy dialog is not shown.
     		if (rptrVarMap != null)
      	{
     			// this will set the values
      			if (null != rptrVarMap.get("COLLECTOR_SUPPORTHUB_URL"))
      				setRepeaterURL((String) rptrVarMap.get("COLLECTOR_SUPPORTHUB_URL"));
      			
               if (null != rptrVarMap.get("PROXY_HOST"))
				        setProxyServer ((String) rptrVarMap.get("PROXY_HOST"));
 
               if (null != rptrVarMap.get("PROXY_PORT"))
				        setProxyPort ((String)rptrVarMap.get("PROXY_PORT"));
			}

         else  // repeater attempt failed, so attempt proxy
			{
      			showProxyDialog();

      			if (cancelProxy)
      			{
      				// user has cancelled the proxy dialog
					return false;
				}
         }
      }
     	return true;
   }

   /**
    * Seeds the modal proxy dialog with the current static values, shows it, then copies its
    * server, port, credentials, repeater URL and options, and the cancel and decline choices back
    * into this panel's fields.
    */
   private void showProxyDialog()
   {
      OiifmCursorUtil.setCursor(waitCursor, this);
      OiicSessionInterfaceManager m_osim = OiicSessionInterfaceManager.getInterfaceManager();
      OiicInstallSession instSession = (OiicInstallSession)m_osim.getSession();
      LWContainer holderpanel = null;
      if ((OiicSessionInterfaceManager.getInterfaceManager()) instanceof OiifmGraphicInterfaceManager
       	   && null != ((OiifmGraphicInterfaceManager) OiicSessionInterfaceManager.getInterfaceManager()).getWizardDialog())
      {
      	holderpanel = ((OiifmGraphicInterfaceManager) OiicSessionInterfaceManager.getInterfaceManager()).getWizardDialog().getWizardPanel();
      }
      OiifoOCMProxy pnl = new OiifoOCMProxy(instSession.getMainFrame(), ocmValidation);
         
     	pnl.setRepeaterURL(getRepeaterURL());	 // may be an empty or null string
      if (getRepeaterURL() != null && getRepeaterURL().length() != 0)
      {
      	pnl.setRepeaterOption(bRepeaterUsed);
      	
      	pnl.setRepeaterProxyOption(bRepeaterUsedWithProxy);
      }
      pnl.setProxyServer(getProxyServer());
      pnl.setProxyPort(getProxyPort());
      pnl.setProxyUsername(getProxyUsername());
      pnl.setProxyPassword(getProxyPassword());
 
      bProxyDialogShown = true;
      // doModal blocks until the dialog closes, so the reads below see the user's final input.
      pnl.doModal();
      OiifmCursorUtil.setCursor(defCursor, this);

      // Store proxy dialog data
      setProxyServer(pnl.getProxyServer());
      // The dialog's port is turned into text with String.valueOf before it is stored, so the
      // stored port is a string.
      setProxyPort(String.valueOf(pnl.getProxyPort()));
      setProxyUsername(pnl.getProxyUsername());
      setProxyPassword(pnl.getProxyPassword());
     	setRepeaterURL(pnl.getRepeaterURL());      
     	cancelProxy = pnl.isProxyCancelled();
      isNoConnection = pnl.declineSecurityUpdatesInProxy(); //no conn selected
      // A decline in the proxy dialog feeds noSelected, which makes validateInput record the
      // decline and skip the credential test.
      noSelected = pnl.declineSecurityUpdatesInProxy();
      bRepeaterUsed = pnl.getRepeaterOption();
      bRepeaterUsedWithProxy = pnl.getRepeaterProxyOption();	
   }
   /** KeyListener method
    *
    ** @param e
    */
   public void keyTyped(KeyEvent e)
   {
       Object source = e.getSource();
       if( source == tf_email ) {
           isEmailEdited = true;
       } 
   }

   /** KeyListener method
    *
    ** @param e
    */
   public void keyPressed(KeyEvent e)
   {
       Object source = e.getSource();
       if( source == tf_email ) {
           if (isEmailEdited && tf_email.getText() !=null && (tf_email.getTextLength() >0))        		
        	   ;        		
       } 
   }


   /**
    * Looks up the named session variable through the wizard's variable owner and sets it. An
    * unknown name is skipped without notice, and rejected or cancelled settings are only logged,
    * so callers carry on either way.
    */
   private void setVarValues(String sVarname, Object value)
   {
         OiisVariable v = m_wcde.getVarOwner().getVariable(sVarname);
         
         if (null != v)
         {
            try
            {
               v.setValue(value);
            }
            catch (OiisVarSettingException e)
            {
               OiiolTextLogger.appendText(e.getMessage());
            }
            catch (OiifbCancelException e)
            {
               OiiolTextLogger.appendText(e.getMessage());
            }
        }
   }
   
   /**
    * Runs when the user leaves the panel. It returns false to keep the user on the panel after an
    * invalid email, an empty or blank password with the checkbox selected, a cancelled proxy
    * dialog, or a failed credential test while attempts remain. Otherwise it writes the decline
    * and collector session variables and returns true.
    */
   public boolean validateInput()
   {     
      //	get the values from the email and metalink password box
      sEmail 	   = getMyOracleSupportUsername() ; // email
      sMetaPwd	   = getMyOracleSupportPassword() ;
      sProxyServer = getProxyServer() ;
      sProxyPort 	= getProxyPort() ;
      yesSelected = cb_yes.getState();
      
      // Validate the email address entered
      boolean emailValidation = validateEmail();

      if( !emailValidation ) {
          restoreButtonState (true);
          return false;
      }

      // The decline choice is written as a Boolean here; later paths overwrite it once more is
      // known.
      setVarValues("DECLINE_SECURITY_UPDATES", new Boolean (noSelected));

      // A blank email with updates declined needs no connection or credential checks, so the
      // password is wiped, the checkbox cleared and the panel accepted.
      if ((null == sEmail || (null != sEmail && sEmail.trim().length()==0)) && noSelected) {
         // email is empty and updates are declined, so skip the remaining validations
         setVarValues("COLLECTOR_IGNORE_CONFIGURATION", new Boolean (noSelected));
         setVarValues("SECURITY_UPDATES_VIA_METALINK", new Boolean (false));

         tf_metapwd.setText("");
         
         cb_yes.setState(false);   
                 
         setEnableMyOracleSupportPassword(new Boolean (false)); 
         
         tf_metapwd.setEnabled(false);    

         return true;
      }

      setVarValues("COLLECTOR_IGNORE_CONFIGURATION", new Boolean (false));

      // If is checked and password is empty - validation fails
      if( cb_yes.getState() && (tf_metapwd.getText() == null || (tf_metapwd.getText() != null && tf_metapwd.getTextLength() == 0)) ) {         
         showErrorMessage(OiixResourceBundle.getString("S_OCM_PASSWORD_EMPTY_UI"));
         restoreButtonState (true);
         return false;
      }

      // validate the proxy connection only if they have not attempted to connect > 3 times
      // of if a conn is already available
      if (nAttempts > 0 && !bProxyConnAvbl)
      {
         boolean connValidation = validateConnection();
         
         if( !connValidation ) {
             bProxyConnAvbl = false;
             restoreButtonState(true);
             return false;
         }
         else
             bProxyConnAvbl = true;
      }
      
    
      // if after validating the proxy the decline updates was selected, skip
      // the metalink username and pwd
      if (noSelected)
      {
      	setVarValues("DECLINE_SECURITY_UPDATES", Boolean.toString(noSelected));
      	
      	return true;
      }


      // Validate the MetaLink connection
      boolean metaLinkConnection = true;

      // Credentials are tested only when the checkbox is selected and a connection has been
      // confirmed.
      if( cb_yes.getState() && bProxyConnAvbl) {
         yesSelected = true;

         // check for metalink connection
         String pwd = tf_metapwd.getText();
         // This test reduces to a non-null password that is not just whitespace.
         if( null != pwd && (null == pwd || pwd.trim().length() != 0) )
         {
            String errMsg = OiixResourceBundle.getString("S_OCM_INVALID_METALINK_CREDENTIALS");
            
            String metaLinkConnectionMsg = "" ;
            
            try 
            {               
               metaLinkConnection = ocmValidation.testMetaLinkconnection(tf_email.getText(),tf_metapwd.getText());

            } catch(OiixOCMNetworkException e) {
               metaLinkConnectionMsg = e.getMessage();
               metaLinkConnection = true;
               errMsg = OiixResourceBundle.getString("S_OCM_SERVER_CONNECTION_FAILED");                    
               
              setMyOracleSupportPassword("");
              setVarValues("METALINK_PASSWORD","");
              setVarValues("SECURITY_UPDATES_VIA_METALINK",new Boolean(false));
              setVarValues("SECURITY_UPDATES_VIA_MYORACLESUPPORT",new Boolean(false));
              setVarValues("METALINK_PASSWORD","");
              setVarValues("MYORACLESUPPORT_PASSWORD","");
              setVarValues("COLLECTOR_IGNORE_CONFIGURATION", new Boolean ("true"));
              
              setEnableMyOracleSupportPassword(new Boolean (false)); 
              tf_metapwd.setText("");
              cb_yes.setState(false);             
              setVarValues("DECLINE_SECURITY_UPDATES", new Boolean(true));
              tf_email.setText("");
              setVarValues("MYORACLESUPPORT_USERNAME", "");
              setVarValues("METALINK_USERNAME", "");
              setMyOracleSupportUsername("");
              showWarningMessage(errMsg);   
              restoreButtonState (true);
              return true;
               
            } catch(OiixOCMException e) {
               
                metaLinkConnectionMsg = e.getMessage();
               
                metaLinkConnection = false;
            }
            

            if( null != metaLinkConnectionMsg && metaLinkConnectionMsg.trim().length() > 0 )
            {
               errMsg = metaLinkConnectionMsg;
            }               
            
            // If were not successful with metalink verification
            if( !metaLinkConnection ) {
               if (nAttempts > 0)
               {
                  nAttempts--;
                  errMsg = OiixResourceBundle.getString("S_OCM_INVALID_METALINK_CREDENTIALS") + "\n" + OiixResourceBundle.getString("S_OCM_CONNECTION_ATTEMPTS", new Object[]{ Integer.toString(nAttempts) });
               }
               if (nAttempts == 0)
               {
                  errMsg = OiixResourceBundle.getString("S_OCM_FAILED_CONNECTION_ATTEMPT");

                  // failed metalink attempt, so default back to no selection
                  yesSelected = false;
                  setMyOracleSupportPassword("") ;
                  setVarValues("METALINK_PASSWORD","");
                  // set return value to true, so that the user can attempt to
                  // continue
                  metaLinkConnection = true;
               }                  
               if( nAttempts > 0) {
                  showErrorMessage(errMsg);
                  restoreButtonState(true);
                  return false;
               }                     
               else
                  showWarningMessage(errMsg);
               restoreButtonState(true);
               return true;                  
            }
         } else {
            showErrorMessage(OiixResourceBundle.getString("S_OCM_PASSWORD_EMPTY_UI"));
            restoreButtonState(true);
            metaLinkConnection = false;
         }
      } else {
         yesSelected = false;
      }      

      return emailValidation && metaLinkConnection;
   }

   //------------------------------------------------------------------------------------
   // Set Previous Entered Values
   //------------------------------------------------------------------------------------
   public void initWithDefValues()
   {  
	   boolean nextButtonEnabled = false;
      
	   // The checkbox follows yesSelected on entry, and the password field is enabled to match.
	   // The checkbox's item event sets yesSelected to true, so its value is kept across it.
	   boolean bYes = yesSelected;
	   cb_yes.setState(bYes);
	   yesSelected = bYes;
        
      tf_metapwd.setEnabled(yesSelected);
      
      // Make the email/password input editable when their input has not been valid
      if( noSelected ) {         
         tf_email.setEnabled(true);         
         cb_yes.setEnabled(true);    
         nextButtonEnabled = false;
         noSelected = false;        
      } else {
         tf_email.setText(sEmail);
         
         // Setting Values
         if(yesSelected) {
            cb_yes.setState(yesSelected);
            cb_yes.requestFocus();
            tf_metapwd.setText(sMetaPwd);        
            nextButtonEnabled = true;
         }
         
         if(tf_email.getText() != null && tf_email.getTextLength() >0)
        	 nextButtonEnabled = true;       	 
         else 
            nextButtonEnabled = false;
      }

//    Restore the button state
      restoreButtonState (nextButtonEnabled);
   }

   // -------------------------------------------------------------------------------
   //  Restore button state..
   // -------------------------------------------------------------------------------
   private void restoreButtonState (boolean bNextButtonState)
   {     
   	    if ((OiicSessionInterfaceManager.getInterfaceManager()) instanceof OiifmGraphicInterfaceManager)
         {
           	if (null != ((OiifmGraphicInterfaceManager) OiicSessionInterfaceManager.getInterfaceManager()).getWizardDialog())
           	{
     	        ((OiifmGraphicInterfaceManager) OiicSessionInterfaceManager.getInterfaceManager()).getWizardDialog().setEnabledButton
     	             (4, true);
            
            ((OiifmGraphicInterfaceManager) OiicSessionInterfaceManager.getInterfaceManager()).getWizardDialog().setNavButtonState
				             (4, true);
            ((OiifmGraphicInterfaceManager) OiicSessionInterfaceManager.getInterfaceManager()).getWizardDialog().setEnabledButton
				             (16, false);
	     	    ((OiifmGraphicInterfaceManager) OiicSessionInterfaceManager.getInterfaceManager()).getWizardDialog().setEnabledButton
				             (2, true);
	          ((OiifmGraphicInterfaceManager) OiicSessionInterfaceManager.getInterfaceManager()).getWizardDialog().setEnabledButton
				             (0, true);
	          ((OiifmGraphicInterfaceManager) OiicSessionInterfaceManager.getInterfaceManager()).getWizardDialog().setEnabledButton
				             (8, true);
	          ((OiifmGraphicInterfaceManager) OiicSessionInterfaceManager.getInterfaceManager()).getWizardDialog().setEnabledButton
				             (1, true);
           	}
      } 
   }

   //------------------------------------------------------------------------------------
   // MUTATOR AND ACCESSOR
   //------------------------------------------------------------------------------------
   public String getMyOracleSupportUsername ()
   {
      return tf_email.getText();
   }

   public String getMyOracleSupportPassword()
   {  
         return tf_metapwd.getText();
      
   }

   public String getProxyUsername()
   {
      return sProxyUser;
   }

   public String getProxyPassword()
   {
      return sProxyPwd;
   }

   public String getProxyServer()
   {      
      return sProxyServer;
   }

   public String getProxyPort()
   {      
      return sProxyPort;
   }

   /**
    * Wraps the static decline flag in a new Boolean.
    */
   public Boolean getDeclineUpdates()
   {
      return new Boolean (noSelected);
   }

   /**
    * Set the username shown in the email field
    * @param sUserName
    */
   public void setMyOracleSupportUsername(String sUserName)
   {
      tf_email.setText(sUserName);
   }

   /**
    * Set the password and restore the checkbox state
    * @param sPassword
    */
   public void setMyOracleSupportPassword(String sPassword)
   {
      tf_metapwd.setText(sPassword);
      cb_yes.setState(yesSelected);
   }

   /**
    * Null is ignored so an unset value from the proxy dialog keeps the previous username; the
    * other proxy setters below follow the same rule.
    */
   public void setProxyUsername(String sPUser)
   {
       if( sPUser != null ) {
           sProxyUser = sPUser;
       }
   }

   public void setProxyPassword(String sPPwd)
   {
       if( sPPwd != null ) {
           sProxyPwd = sPPwd;
       }
   }

   public void setProxyServer(String sPServer)
   {
       if( sPServer != null ) {
           sProxyServer = sPServer;
       }
   }

   public void setProxyPort(String sPPort)
   {
       if( sPPort != null ) {
           sProxyPort = sPPort;
       }
   }

   /**
    * Set whether security updates are declined
    * @param sUseProxy
    */
   public void setDeclineUpdates(Boolean sUseProxy)
   {      
           noSelected = sUseProxy;      
   }

   /**
    * To enable password
    * @param enablePassword
    */
   public void setEnableMyOracleSupportPassword(Boolean enablePassword)
   {   
         yesSelected = enablePassword; 
   }   


   /**
    * Return Password Boolean value
    * @return
    */
   public Boolean getEnableMyOracleSupportPassword()
   { 
      
         return new Boolean(yesSelected);
      
   }

   public String getRepeaterURL()
   {
   	return sRepeaterUrl;
   }

   /**
    * Logs and stores a non-null URL; an empty string is stored too, which showProxyDialog treats
    * as no repeater.
    */
   public void setRepeaterURL(String repeaterUrl)
   {
   	if( (null != repeaterUrl))
   	{
   		OiiolTextLogger.appendText("setting repeater url to: " + repeaterUrl);
   		sRepeaterUrl = repeaterUrl;
   	}
   }
   //-----------------------------------------------------------------------
   // launch OCM policy when user clicks on the hypertext  
   //-----------------------------------------------------------------------
   public void hyperlinkUpdate(HyperlinkEvent e) {
		if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
		    // the following line opens a browser and launches the 
			// ocm policy page.
	        
	        OiifmCursorUtil.setCursor( waitCursor, this );
	        try {
	           String sFileName = OiixOraparam.getOraparamProfileString("SUPPORT_POLICY_LOCATION",
	                                 "http://www.oracle.com/support/policies.html");                    
               ocmValidation.openURL(sFileName);
            } catch (Exception ex) {
                
               // See if any unexpected error occurs, show error dialog
               showErrorMessage( OiixResourceBundle.getString("S_OCM_BROWSER_ERROR_TITLE"),
                                 OiixResourceBundle.getString("S_OCM_POLICY_LAUNCH_ERROR", new Object[]{OiixResourceBundle.getString("S_OCM_POLICY_LOCATION")}) );
               
            } 
	        
	        OiifmCursorUtil.setCursor( defCursor, this );
	   }
	   
	}
}
