/*
 * Collects the connection settings for the OCM step: a direct proxy, a support hub (repeater) URL
 * that may be reached through a proxy, or a choice to decline security updates. The constructor
 * fixes the mode. With a parent frame, createUI builds a modal dialog whose two CardLayout cards
 * are switched by radio buttons, and the getters read whichever card the selected option owns.
 * With no frame, every getter reads mProxyVarMap instead. On Continue or Cancel, actionPerformed
 * first copies the fields into the map; onContinue then tests the decline, proxy,
 * repeater-with-proxy and repeater cases in that order and hides the dialog once the matching
 * validation passes. Failures are reported through the alert handler, which defaults to this
 * object's own showAlert.
 */
package oracle.sysman.oii.oiif.oiifo;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.HashMap;
import java.util.Iterator;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

import oracle.bali.ewt.text.MultiLineLabel;
import oracle.bali.ewt.text.NumberTextField;
import oracle.bali.ewt.text.WordWrapper;
import oracle.bali.ewt.util.WindowUtils;
import oracle.sysman.oii.oiif.oiifm.OiifmMnemonicOps;
import oracle.sysman.oii.oiio.oiiol.OiiolTextLogger;
import oracle.sysman.oii.oiix.OiixHelp;
import oracle.sysman.oii.oiix.OiixOCMException;
import oracle.sysman.oii.oiix.OiixOCMLibraryUtils;
import oracle.sysman.oii.oiix.OiixOCMValidation;
import oracle.sysman.oii.oiix.OiixResourceBundle;

/**
 * The object listens to itself for the buttons, the window, the radio and checkbox items and the
 * help label, and it is also its own default alert handler. Each instance owns one dialog and one
 * variable map.
 */
public class OiifoOCMProxy implements OiifoIOCMProxy, ActionListener,
    WindowListener, ItemListener, MouseListener,
    KeyListener, OiifoIOCMAlert {
  /**
   * Built only when a parent frame is given and null in silent mode, so every method that touches
   * Swing fields assumes a frame was passed.
   */
  private JDialog proxyDialog;
  /**
   * Stays true unless the constructor receives a non-null frame. It decides whether the getters
   * read mProxyVarMap or the Swing fields.
   */
  private boolean                   bSilentMode    = true;
  private Frame               fParentFrame     = null;
  /**
   * Keys in use are PROXY_HOST, PROXY_PORT, PROXY_USER and PROXY_PWD as strings,
   * DECLINE_SECURITY_UPDATES as a Boolean, and COLLECTOR_SUPPORTHUB_URL. onCancel replaces this
   * map with a new empty one.
   */
  private HashMap mProxyVarMap = null; // all the variable information is stored in here
  /**
   * Fixed 500x200 size returned by the three size getters; it stays null until createUI runs.
   */
  private Dimension             m_prefSize;
  // A WINDOW LAYOUT MANAGER AND THE CONSTRAINTS DESCRIBING HOW COMPONENTS ARE ADDED
  private GridBagLayout         gridBag;
  /**
   * createProxyPanel and getDeclinePanel each reassign gridBag and gbc, so these fields hold
   * whichever instances the last builder created.
   */
  private GridBagConstraints    gbc;
  // FIELDS THAT ARE NEEDED TO SUPPORT LAYING OUT ANY COMPONENT
  private String                fontname   = OiixResourceBundle.getFont();
  // FIELDS THAT SUPPORT THE LABELS ON THE PANEL:
  private MultiLineLabel        cs_proxyDescription;
  /**
   * Fields whose names end in Rptr sit on the repeater card and hold the proxy used to reach the
   * support hub. They start disabled and become editable only when checkRepeaterProxy is ticked.
   */
  private JTextField        s_proxyServerRptr;
  private JLabel      proxyServerLbl;
  private NumberTextField s_proxyPortRptr;
  private JLabel    proxyPortLbl;
  private JTextField  s_proxyUserRptr;
  private JLabel  proxyUserLbl;
  private JPasswordField    s_proxyPasswordRptr;
  private JLabel  proxyPswdLbl;
  /**
   * Assigned twice, first in createRepeaterProxyPanel and then in getDeclinePanel. The later box
   * is the one placed in the dialog and the one that itemStateChanged and
   * declineSecurityUpdatesInProxy read.
   */
  private JCheckBox             cb_no = null;
  private JButton             cancelButton;
  private JButton           continueButton;
  /**
   * Fields on the direct-proxy card; the getters read them while proxyOption is selected.
   */
  private JTextField s_proxyServer;
  private NumberTextField s_proxyPort;
  private JTextField s_proxyUser;
  private JPasswordField    s_proxyPassword;
  private JLabel  proxyServerLbl1;
  private JLabel  proxyUserLbl1;
  private JLabel proxyPortLbl1;
  private JLabel proxyPswdLbl1;
  private JLabel repeaterURLLbl;
  private JPanel repeaterPanel;
  private JPanel proxyPanel;
  private JTextField s_RepeaterURL;
  private ButtonGroup bg;
  private JRadioButton repeaterOption;
  private JRadioButton          proxyOption;
  private JLabel repeaterHelp;
  /**
   * CardLayout host whose two cards are keyed by PROXY_ACTION_COMMAND and REPEATER_ACTION_COMMAND.
   */
  JPanel titlePanel;
  /**
   * These static labels are read from the resource bundle once, when the class is initialized.
   */
  private static String sTxtRepeaterThroughProxy  = OiixResourceBundle.
      getString("S_OCM_SUPPORT_HUB_THRU_PROXY");
  private static String sTxtRepeaterDirect        = OiixResourceBundle.
      getString("S_OCM_SUPPORT_HUB_DIRECT");
  private JCheckBox checkRepeaterProxy;
  /**
   * Each string serves both as a radio button's action command and as a card name, so
   * itemStateChanged can show a card straight from getActionCommand.
   */
  private static String PROXY_ACTION_COMMAND      = "PROXY";
  private static String REPEATER_ACTION_COMMAND   = "REPEATER";
  private OiixOCMValidation ocmValidation = new OiixOCMValidation();
  /**
   * createUI sets this to the object itself; in silent mode it stays null until setAlertHandler is
   * called. Every validate method calls through it when a check fails.
   */
  private OiifoIOCMAlert alertHandler = null;
  /**
   * Cleared at the start of each button action and set only by the Cancel button. Closing the
   * window or pressing escape leaves it false.
   */
  private boolean bCancel = false;

  /**
   * Stored by setProgressListener and returned by getListener.
   */
  private OiifoIOCMProgressListener listener = null;

  /**
   * Constructor for the OiifoOCMProxy object
   *
   * @param parentFrame  The parent frame for the OI installer
   */
  public OiifoOCMProxy(Frame parentFrame) {
    // Delegates with a fresh validator; a null frame selects silent mode.
    this(parentFrame, new OiixOCMValidation());
  }

  /**
   * A non-null frame builds the dialog and every component. With null, no Swing objects exist, so
   * only the map-backed getters and the validators can be used.
   */
  public OiifoOCMProxy(Frame parentFrame,OiixOCMValidation
                       oOCMValidation) {
    if (null != parentFrame) {
      bSilentMode = false;
      // CREATING PROXY DIALOG
      proxyDialog = new JDialog(parentFrame,
                                OiixResourceBundle.getString("S_OCM_PROXY_TITLE"), true);
      // createUI runs before ocmValidation is assigned below, so the repeater availability check
      // in getConnectionPanel uses the validator from the field initializer, not oOCMValidation.
      createUI();
    }
    fParentFrame = parentFrame;
    ocmValidation = oOCMValidation;
  }

  /**
   * Returns the proxy dialog
   *
   * @return    The uIComponent value
   */
  public JDialog getUIComponent() {
    // Returns null in silent mode.
    return proxyDialog;
  }

  /**
   * Returns the map which has 6 parameters of the proxy information. </br> The
   * 6 parameters are PROXY_HOST, PROXY_PORT, PROXY_USER, PROXY_PWD,
   * DECLINE_SECURITY_UPDATES, COLLECTOR_SUPPORTHUB_URL
   *
   * @return    The proxyVarMap value
   */
  public HashMap getProxyVarMap() {
    // Returns the field itself. After Cancel it is an empty map, and before any setProxyVarMap
    // call or button action it may be null.
    return mProxyVarMap;
  }

  /**
   * In silent mode returns PROXY_USER from the map, or null when the key is absent or the map is
   * null or empty. In the dialog it reads the proxy card's field while proxyOption is selected and
   * the repeater card's field otherwise.
   */
  public String getProxyUsername() {
    if (bSilentMode) {
      if (null != mProxyVarMap && !mProxyVarMap.isEmpty() && null !=
          mProxyVarMap.get("PROXY_USER")) {
        return (String) mProxyVarMap.get("PROXY_USER");
      }
      else {
        return null;
      }
    }
    else {
      if (isProxyUsed()) {
        return s_proxyUser.getText();
      }
      return s_proxyUserRptr.getText();
    }
  }

  /**
   * Writes to the card that isProxyUsed selects, so which field receives the value depends on the
   * radio button at the time of the call.
   */
  public void setProxyUsername(String sUserName) {
    if (isProxyUsed()) {
      s_proxyUser.setText(sUserName);
    }
    else {
      s_proxyUserRptr.setText(sUserName);
    }
  }

  /**
   * Chooses the card the same way as setProxyUsername.
   */
  public void setProxyPassword(String sPwd) {
    if (isProxyUsed()) {
      s_proxyPassword.setText(sPwd);
    }
    else {
      s_proxyPasswordRptr.setText(sPwd);
    }
  }

  /**
   * Same pattern as getProxyUsername, keyed by PROXY_PWD; JPasswordField.getText hands the
   * password back as a String.
   */
  public String getProxyPassword() {
    if (bSilentMode) {
      if (null != mProxyVarMap && !mProxyVarMap.isEmpty() && null !=
          mProxyVarMap.get("PROXY_PWD")) {
        return (String) mProxyVarMap.get("PROXY_PWD");
      }
      else {
        return null;
      }
    }
    else {
      if (isProxyUsed()) {
        return s_proxyPassword.getText();
      }
      return s_proxyPasswordRptr.getText();
    }
  }

  /**
   * The target field is chosen by isProxyUsed, as in setProxyUsername.
   */
  public void setProxyServer(String sServer) {
    if (isProxyUsed()) {
      s_proxyServer.setText(sServer);
    }
    else {
      s_proxyServerRptr.setText(sServer);
    }
  }

  /**
   * One URL field serves both repeater variants, with or without a proxy.
   */
  public void setRepeaterURL(String sRepeater) {
    s_RepeaterURL.setText(sRepeater);
  }

  /**
   * Has no effect when the repeater radio was disabled because no repeater is available. Selecting
   * the radio deselects proxyOption through the button group and fires itemStateChanged, which
   * switches cards.
   */
  public void setRepeaterOption(boolean bSelect) {
    if (repeaterOption.isEnabled()) {
      repeaterOption.setSelected(bSelect);
    }
  }

  /**
   * The guard checks the repeater radio's enabled state, not the checkbox's own, so the call still
   * applies while cb_no has disabled the checkbox.
   */
  public void setRepeaterProxyOption(boolean bSelect) {
    if (repeaterOption.isEnabled()) {
      checkRepeaterProxy.setSelected(bSelect);
    }
  }

  /**
   * Dialog mode only; reads the radio button directly.
   */
  public boolean getRepeaterOption() {
    return repeaterOption.isSelected();
  }

  public boolean getRepeaterProxyOption() {
    return checkRepeaterProxy.isSelected();
  }

  /**
   * Same pattern as getProxyUsername, keyed by PROXY_HOST.
   */
  public String getProxyServer() {
    if (bSilentMode) {
      if (null != mProxyVarMap && !mProxyVarMap.isEmpty() && null !=
          mProxyVarMap.get("PROXY_HOST")) {
        return (String) mProxyVarMap.get("PROXY_HOST");
      }
      else {
        return null;
      }
    }
    else {
      if (isProxyUsed()) {
        return s_proxyServer.getText();
      }
      return s_proxyServerRptr.getText();
    }
  }

  /**
   * Silent mode reads COLLECTOR_SUPPORTHUB_URL. The dialog returns the single URL field whichever
   * option is selected.
   */
  public String getRepeaterURL() {
    if (bSilentMode) {
      if (null != mProxyVarMap && !mProxyVarMap.isEmpty() && null !=
          mProxyVarMap.get("COLLECTOR_SUPPORTHUB_URL")) {
        return (String) mProxyVarMap.get("COLLECTOR_SUPPORTHUB_URL");
      }
      else {
        return null;
      }
    }
    else {
      return s_RepeaterURL.getText();
    }
  }

  /**
   * Converts and delegates; for example, 8080 becomes "8080".
   */
  public void setProxyPort(int iPort) {
    setProxyPort(Integer.toString(iPort));
  }

  /**
   * The target field is chosen by isProxyUsed; the port fields on both cards are NumberTextFields
   * set unsigned.
   */
  public void setProxyPort(String port) {
    if (isProxyUsed()) {
      s_proxyPort.setText(port);
    }
    else {
      s_proxyPortRptr.setText(port);
    }
  }

  /**
   * Returns -1 when the value is missing or blank, in both modes. Silent mode trims before
   * parsing, so " 3128 " yields 3128. Text that is not numeric makes Integer.parseInt throw
   * NumberFormatException.
   */
  public int getProxyPort() {
    if (bSilentMode) {
      if (null != mProxyVarMap && !mProxyVarMap.isEmpty() && null !=
          mProxyVarMap.get("PROXY_PORT")) {
        String proxyPort = (String) mProxyVarMap.get("PROXY_PORT");
        if (null != proxyPort && (null == proxyPort || proxyPort.trim().length() > 0)) {
          return Integer.parseInt(proxyPort.trim());
        }
        return -1;
      }
      else {
        return -1;
      }
    }
    else {
      if (isProxyUsed()) {
        if (s_proxyPort.getText().trim().length() == 0) {
          return -1;
        }
        return Integer.parseInt(s_proxyPort.getText());

      }
      if (s_proxyPortRptr.getText().trim().length() == 0) {
        return -1;
      }
      return Integer.parseInt(s_proxyPortRptr.getText());
    }
  }

  /**
   * Returns whether he wants to decline from the security updates
   *
   * @return    whether he wants to decline from the security updates
   */
  public boolean declineSecurityUpdatesInProxy() {
    // Silent mode unboxes the Boolean stored under DECLINE_SECURITY_UPDATES and defaults to false
    // when the key is absent; the dialog reads the checkbox.
    if (bSilentMode) {
      if (null != mProxyVarMap && !mProxyVarMap.isEmpty() && null !=
          mProxyVarMap.get("DECLINE_SECURITY_UPDATES")) {
        return (Boolean) mProxyVarMap.get("DECLINE_SECURITY_UPDATES");
      }
      else {
        return false;
      }
    }
    else {
      return cb_no.isSelected();
    }
  }

  /**
   * Sets the DECLINE_SECURITY_UPDATES value
   *
   * @param  bDecline  whether the security updates are declined
   */
  public void setDeclineSecurityUpdatesInProxy(boolean bDecline) {
    // When the box was not already in that state, the change fires itemStateChanged, which blanks
    // every text field on both cards.
    cb_no.setSelected(bDecline);
  }

  /**
   * Sets the proxyVarMap attribute of the OiifoOCMProxy object
   *
   * @param  varMap  The new proxyVarMap value
   */
  public void setProxyVarMap(HashMap varMap) {
    // Keeps the caller's map object itself. In dialog mode its entries are pushed into the fields
    // at once, so a map set before doModal pre-fills the dialog.
    mProxyVarMap = varMap;
    if (!bSilentMode) {
      // COPY THE DATA FROM MAP TO UI
      copyDataFromMapToUI();
    }
  }

  /**
   * EVENT CALLBACKS
   */
  public void onCancel() {
    // Swaps in a new empty map rather than clearing the old one, so getProxyVarMap reports nothing
    // after a cancel.
    mProxyVarMap = new HashMap();
    resetValues();
    proxyDialog.setVisible(false);
  }

  /**
   * The first matching case wins. Decline skips all validation, the proxy case is tested before
   * repeater-with-proxy, and validateRepeater runs only for a repeater without a proxy. A failed
   * validation leaves the modal dialog open after its alert.
   */
  public void onContinue() {
    if (declineSecurityUpdatesInProxy()) {
      proxyDialog.setVisible(false);
    }
    else if (isProxyUsed()) {
      if (validateProxy()) {
        proxyDialog.setVisible(false);
        // Clears the URL field after a successful direct-proxy check. actionPerformed filled the
        // map before this call, so the map still holds the URL as it was.
        setRepeaterURL("");
      }
    }
    else if (isRepeaterUsedWithProxy()) {
      if (validateRepeaterWithProxy()) {
        proxyDialog.setVisible(false);
      }
    }

    else if (isRepeaterUsed()) {
      if (validateRepeater()) {
        proxyDialog.setVisible(false);
      }
    }
    else {
      // Reached only when no connection option matches; the dialog simply stays up.
      proxyDialog.setVisible(true);
    }
  }

  /**
   * COPIES THE DATA FROM THE MAP TO THE UI
   */
  private void copyDataFromMapToUI() {
    // A null or empty map copies nothing, and the fields keep their current contents.
    if (null == mProxyVarMap || mProxyVarMap.isEmpty()) {
      return;
    }
    // Only a non-blank URL selects the repeater radio button, and only when the repeater is
    // available; this also deselects proxyOption through the button group. The proxy setters below
    // branch on isProxyUsed, so after that they write into the repeater-side fields.
    if (mProxyVarMap.containsKey("COLLECTOR_SUPPORTHUB_URL")) {
      String mapRepeaterURL = (String) mProxyVarMap.get("COLLECTOR_SUPPORTHUB_URL");
      setRepeaterURL(mapRepeaterURL);
      if (repeaterOption.isEnabled() && null != mapRepeaterURL &&
          mapRepeaterURL.trim().length() > 0) {
        repeaterOption.setSelected(true);
        // SHOW THAT CARD
        showCard(REPEATER_ACTION_COMMAND);
      }
    }
    if (mProxyVarMap.containsKey("PROXY_HOST")) {
      setProxyServer( (String) mProxyVarMap.get("PROXY_HOST"));
    }
    if (mProxyVarMap.containsKey("PROXY_PORT")) {
      // A present but blank or null port falls back to 80. A non-numeric port throws
      // NumberFormatException from parseInt.
      String proxyPortStr = (String) mProxyVarMap.get("PROXY_PORT");
      if (proxyPortStr != null && proxyPortStr.trim().length() > 0) {
        setProxyPort(Integer.parseInt( (String) mProxyVarMap.get("PROXY_PORT")));
      }
      else {
        setProxyPort(80);
      }
    }
    if (mProxyVarMap.containsKey("PROXY_USER")) {
      setProxyUsername( (String) mProxyVarMap.get("PROXY_USER"));

    }
    if (mProxyVarMap.containsKey("PROXY_PWD")) {
      setProxyPassword( (String) mProxyVarMap.get("PROXY_PWD"));

    }
    // Applied last on purpose in effect. If this ticks cb_no, itemStateChanged blanks every field
    // just filled, so a map with DECLINE_SECURITY_UPDATES true leaves the text fields empty.
    if (mProxyVarMap.containsKey("DECLINE_SECURITY_UPDATES")) {
      setDeclineSecurityUpdatesInProxy( (Boolean) mProxyVarMap.get(
          "DECLINE_SECURITY_UPDATES"));

    }

  }

  /**
   * The card names match the action-command constants used when the cards were added.
   */
  private void showCard(String actionCommand) {
    ( (CardLayout) titlePanel.getLayout()).show(titlePanel, actionCommand);
  }

  /**
   * COPIES THE DATA FROM THE UI TO THE MAP
   */
  private void copyDataFromUIToMap() {
    // Creates a map only if none exists. An existing map, including one the caller handed in, is
    // overwritten in place.
    if (null == mProxyVarMap) {
      mProxyVarMap = new HashMap();
    }
    // Now copy the values to the Map
    mProxyVarMap.put("PROXY_HOST", getProxyServer());
    // A blank port field is stored as "-1", because getProxyPort returns -1 for it.
    mProxyVarMap.put("PROXY_PORT", Integer.toString(getProxyPort()));
    mProxyVarMap.put("PROXY_USER", getProxyUsername());
    mProxyVarMap.put("PROXY_PWD", getProxyPassword());
    // Stored as a Boolean to match the cast in declineSecurityUpdatesInProxy.
    mProxyVarMap.put("DECLINE_SECURITY_UPDATES",
                     new Boolean(declineSecurityUpdatesInProxy()));
    // All six keys are written on every call. In the dialog, the host, port, user and password
    // come from whichever card is selected.
    mProxyVarMap.put("COLLECTOR_SUPPORTHUB_URL", getRepeaterURL());
  }

  /**
   * Creates all components first, then assembles the dialog: the connection radios at the top, the
   * card panel with the decline box in the middle, and the buttons at the bottom. Every field and
   * label must exist before createProxyPanel and createRepeaterProxyPanel run, because they lay
   * the fields out and set fonts on the labels.
   */
  private void createUI() {
    gridBag = new GridBagLayout();
    gbc = new GridBagConstraints();
      cs_proxyDescription = mkMllLabel(OiixResourceBundle.getString(
          "S_OCM_PROXY_DESC"));
      s_proxyServerRptr = new JTextField();

      // Labels made by mkLabel are linked to their fields with setLabelFor and get mnemonic
      // processing.
      proxyServerLbl = mkLabel(OiixResourceBundle.getString(
          "S_OCM_PROXY_SERVER"),
                               s_proxyServerRptr);

      s_proxyPortRptr = new NumberTextField();
      proxyPortLbl = mkLabel(OiixResourceBundle.getString(
          "S_OCM_PROXY_PORT"),
                             s_proxyPortRptr);

      s_proxyUserRptr = new JTextField();
      proxyUserLbl = mkLabel(OiixResourceBundle.getString(
          "S_OCM_PROXY_USER"),
                             s_proxyUserRptr);
      s_proxyPasswordRptr = new JPasswordField();
      proxyPswdLbl = mkLabel(OiixResourceBundle.getString(
          "S_OCM_PROXY_PWD"),
                             s_proxyPasswordRptr);
      cancelButton = OiixOCMLibraryUtils.mkButton(OiixResourceBundle.getString(
          "S_CANCEL_BUTTON"));
      continueButton = OiixOCMLibraryUtils.mkButton(OiixResourceBundle.
      getString(
          "S_CONTINUE_BUTTON"));

      s_proxyServer = new JTextField();
      s_proxyPort = new NumberTextField();
      s_proxyUser = new JTextField();
      s_proxyPassword = new JPasswordField();
      // The proxy card's labels come from the library helper instead of the local mkLabel.
      proxyServerLbl1 = OiixOCMLibraryUtils.mkLabel(OiixResourceBundle.
          getString(
          "S_OCM_PROXY_SERVER"), s_proxyServer);
      proxyUserLbl1 = OiixOCMLibraryUtils.mkLabel(OiixResourceBundle.getString(
          "S_OCM_PROXY_USER"),
                                                  s_proxyUser);
      proxyPortLbl1 = OiixOCMLibraryUtils.mkLabel(OiixResourceBundle.getString(
          "S_OCM_PROXY_PORT"), s_proxyPort);
      proxyPswdLbl1 = OiixOCMLibraryUtils.mkLabel(OiixResourceBundle.getString(
          "S_OCM_PROXY_PWD"), s_proxyPassword);
    repeaterURLLbl = new JLabel(OiixResourceBundle.getString(
        "S_OCM_SUPPORT_HUB_TITLE"));
    repeaterPanel = new JPanel();
    proxyPanel = new JPanel();
    s_RepeaterURL = new JTextField();
    bg = new ButtonGroup();
    repeaterOption = new JRadioButton(OiixResourceBundle.getString(
        "S_OCM_SUPPORT_HUB_DESC"), false);
    proxyOption = new JRadioButton(OiixResourceBundle.getString(
        "S_OCM_PROXY_OPTION_TITLE"), true);
    repeaterHelp = new JLabel(OiixResourceBundle.getString(
        "S_OCM_SUPPORT_HUB_HELP"));
    titlePanel = new JPanel(new CardLayout());
    checkRepeaterProxy = new JCheckBox(sTxtRepeaterThroughProxy);
    // Order matters: createProxyPanel replaces gridBag and gbc, and createRepeaterProxyPanel then
    // lays out its panel with those same instances.
    proxyPanel = createProxyPanel();
    repeaterPanel = createRepeaterProxyPanel();

    proxyDialog.setLayout(new BorderLayout());
    // These dimensions are only reported by the size getters; the dialog's real size comes from
    // pack below.
    m_prefSize = new Dimension(500, 200);
    JPanel centerPanel = new JPanel();
    centerPanel.setLayout(new BorderLayout());
    proxyDialog.add(centerPanel, "Center");

    JPanel southPanel = new JPanel();
    southPanel.setLayout(new BorderLayout());
    JPanel buttonPanel = new JPanel();
    // With rows fixed at 1, GridLayout ignores the column count. The five children therefore form
    // five equal columns, and the two buttons take the rightmost two.
    buttonPanel.setLayout(new GridLayout(1, 4, 10, 1));

    JPanel dummySpace = new JPanel();
    buttonPanel.add(dummySpace);
    buttonPanel.add(new JLabel(""));
    buttonPanel.add(new JLabel(""));
    buttonPanel.add(cancelButton);
    buttonPanel.add(continueButton);

    /**
     * Hook the listeners for each of the buttons
     */
    continueButton.addActionListener(this);
    // Both buttons go to actionPerformed, which tells them apart by event source.
    cancelButton.addActionListener(this);
    southPanel.add(buttonPanel, BorderLayout.SOUTH);
    // getConnectionPanel also selects proxyOption and disables the repeater radio when no repeater
    // is available.
    centerPanel.add(getConnectionPanel(), BorderLayout.NORTH);
      // This is the CardLayout container that showCard and itemStateChanged switch. It replaces
      // the instance created earlier in this method.
      titlePanel = new JPanel(new CardLayout());
      titlePanel.add(repeaterPanel, REPEATER_ACTION_COMMAND);
      titlePanel.add(proxyPanel, PROXY_ACTION_COMMAND);
      JPanel tmp1 = new JPanel(new BorderLayout());
      tmp1.add(titlePanel, BorderLayout.CENTER);
      // getDeclinePanel creates the cb_no that is actually shown and read.
      tmp1.add(getDeclinePanel(), BorderLayout.SOUTH);
      centerPanel.add(tmp1, BorderLayout.CENTER);
      centerPanel.add(southPanel, BorderLayout.SOUTH);

      // Starts on the proxy card to match the default radio selection.
      showCard(PROXY_ACTION_COMMAND);

      // Keeps the password field's background matching the plain text field.
      s_proxyPasswordRptr.setBackground(s_proxyServerRptr.getBackground());

      // Closing from the title bar fires windowClosing, which cancels before the dialog is
      // disposed.
      proxyDialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
      proxyDialog.addWindowListener(this);
    // Default alert handler; setAlertHandler can replace it, as main does with a console version.
    setAlertHandler(this);

    /**
     * PACK
     */
    proxyDialog.setResizable(false);
    proxyDialog.setVisible(false);
    // pack sizes the dialog from its components' preferred sizes; resizing was turned off above.
    proxyDialog.pack();
    proxyDialog.validate();
  } // CREATE USER INTERFACE ENDS

  /**
   * Returns the fixed size from createUI, or null in silent mode.
   */
  public Dimension getPreferredSize() {
    return m_prefSize;
  }

  public Dimension getMaximumSize() {
    return m_prefSize;
  }

  public Dimension getMinimumSize() {
    return m_prefSize;
  }

  /**
   * Adds both radios to the shared ButtonGroup and registers the item and mouse listeners. Each
   * call adds them again, so createUI calls it once.
   */
  public JPanel getConnectionPanel() {
    JPanel connectionMethodPanel = new JPanel();
    connectionMethodPanel.setLayout(new FlowLayout(FlowLayout.LEFT, 5, 5));
    connectionMethodPanel.add(new JLabel(OiixResourceBundle.getString(
        "S_OCM_CONNECTION_METHOD")));
    proxyOption.setActionCommand(PROXY_ACTION_COMMAND);
    repeaterOption.setActionCommand(REPEATER_ACTION_COMMAND);
    bg.add(proxyOption);
    bg.add(repeaterOption);
    proxyOption.setSelected(true);
    // A disabled repeater radio also makes setRepeaterOption, setRepeaterProxyOption, the
    // map-driven repeater selection and the help click do nothing.
    if (!ocmValidation.isRepeaterAvailable()) {
      repeaterOption.setEnabled(false);
    }
    repeaterOption.addItemListener(this);
    proxyOption.addItemListener(this);
    // Clicks on the help label are handled in mouseClicked.
    repeaterHelp.addMouseListener(this);

    connectionMethodPanel.add(proxyOption);
    connectionMethodPanel.add(repeaterOption);
    connectionMethodPanel.add(repeaterHelp);
    return connectionMethodPanel;
  }

  /**
   * CREATE A PANEL TO HOLD OUR COMPONENTS
   *
   * @return    A panel holding our components
   */
  private JPanel createRepeaterProxyPanel()
  {
    JPanel frameAround = new JPanel(gridBag);
    Font font = new Font(fontname, Font.PLAIN, 11);
    proxyServerLbl.setFont(font);
    proxyPortLbl.setFont(font);
    cs_proxyDescription.setFont(font);
    repeaterURLLbl.setFont(font);
    checkRepeaterProxy.setFont(font);
    // Toggling this checkbox enables or disables the four Rptr fields through itemStateChanged.
    checkRepeaterProxy.addItemListener(this);

    // ***************** CREATE THE LABELS *************
    // Position in the left-hand insets column
    OiixOCMLibraryUtils.addComponent(repeaterURLLbl, frameAround, gridBag,
                                     gbc, 2,
                                     13, 1, 0, 1,
                                     1, 1., 1., new Insets(0, 50, 5, 5));
    OiixOCMLibraryUtils.addComponent(s_RepeaterURL, frameAround, gridBag,
                                     gbc, 2,
                                     13, 1, 0, 1,
                                     1, 2., 1., new Insets(0, 160, 5, 100));

    OiixOCMLibraryUtils.addComponent(checkRepeaterProxy, frameAround, gridBag,
                                   gbc, 2,
                                   13, 1, 1, -1, 1, 1., 1.,
                                   new Insets(0, 45, 5, 5));

    OiixOCMLibraryUtils.addComponent(proxyServerLbl, frameAround, gridBag,
                                     gbc, 2,
                                     13, 1, 2, 1, 1, 1., 1.,
                                     new Insets(0, 90, 5, 5));

    // **************** CREATE THE SERVER FIELD *******************
    // Position in the right-hand insets column
    OiixOCMLibraryUtils.addComponent(s_proxyServerRptr, frameAround,
                                     gridBag, gbc, 2,
                                     13, 1, 2, 1, 1, 2., 1.,
                                     new Insets(0, 185, 5, 100));


    OiixOCMLibraryUtils.addComponent(proxyPortLbl, frameAround, gridBag,
                                     gbc, 2,
                                     13, 1, 3, 1, 1, 1., 1.,
                                     new Insets(0, 90, 5, 5));
    s_proxyPortRptr.setSigned(false);
    OiixOCMLibraryUtils.addComponent(s_proxyPortRptr, frameAround, gridBag,
                                     gbc, 2,
                                     13, 1, 3, 1, 1, 2., 1.,
                                     new Insets(0, 185, 5, 100));

    OiixOCMLibraryUtils.addComponent(proxyUserLbl, frameAround, gridBag,
                                     gbc, 2,
                                     13, 1, 4, 1, 1, 1., 1.,
                                     new Insets(0, 90, 5, 5));
    OiixOCMLibraryUtils.addComponent(s_proxyUserRptr, frameAround, gridBag,
                                     gbc, 2,
                                     13, 1, 4, 1, 1, 2., 1.,
                                     new Insets(0, 185, 5, 100));

    OiixOCMLibraryUtils.addComponent(proxyPswdLbl, frameAround, gridBag,
                                     gbc, 2,
                                     13, 1, 5, 1, 1, 1., 1.,
                                     new Insets(0, 90, 5, 5));
    OiixOCMLibraryUtils.addComponent(s_proxyPasswordRptr, frameAround, gridBag,
                                     gbc, 2,
                                     13, 1, 5, 1, 1, 2., 1.,
                                     new Insets(0, 185, 5, 100));

    // Explicitly unticked so the four Rptr fields below start disabled.
    checkRepeaterProxy.setSelected(false);
    s_proxyPasswordRptr.setEnabled(checkRepeaterProxy.isSelected());
    s_proxyPortRptr.setEnabled(checkRepeaterProxy.isSelected());
    s_proxyServerRptr.setEnabled(checkRepeaterProxy.isSelected());
    s_proxyUserRptr.setEnabled(checkRepeaterProxy.isSelected());


    // CREATE THE COMPONENTS
    String sNo = OiixResourceBundle.getString(
        "S_OCM_DECLINE_SECURITY_UPDATES");
    // getDeclinePanel later replaces this cb_no in createUI.
    cb_no = OiixOCMLibraryUtils.mkCb(sNo, false);
    cb_no.addItemListener(this);
    return frameAround;

  }
  private JPanel createProxyPanel()
  {
    // Fresh layout objects for the proxy card. They remain in the fields afterwards, and the
    // repeater card is laid out with them.
    gridBag = new GridBagLayout();
    gbc = new GridBagConstraints();
    JPanel frameAroundProxy = new JPanel(gridBag);
    Font font = new Font(fontname, Font.PLAIN, 11);
    proxyServerLbl.setFont(font);
    proxyPortLbl.setFont(font);
    cs_proxyDescription.setFont(font);
    // ***************** CREATE THE LABELS AND FIELDS FOR THE PROXY**************
    // Position in the left-hand insets column
    OiixOCMLibraryUtils.addComponent(proxyServerLbl1, frameAroundProxy, gridBag,
                                     gbc, 2,
                                     13, 1, 2, 1, 1, 1., 0.,
                                     new Insets(10, 50, 5, 0));

    // Position in the right-hand insets column
    OiixOCMLibraryUtils.addComponent(s_proxyServer, frameAroundProxy,
                                     gridBag, gbc, 2,
                                     13, 1, 2, 1, 1, 2., 0.,
                                     new Insets(10, 160, 5, 125));
    // Position in the left-hand insets column
    OiixOCMLibraryUtils.addComponent(proxyPortLbl1, frameAroundProxy, gridBag,
                                     gbc, 2,
                                     13, 1, 3, 1, 1, 1., 0.,
                                     new Insets(0, 50, 5, 0));
    // Position in the right-hand insets column
    s_proxyPort.setBackground(s_proxyServer.getBackground());
    // The port fields are unsigned on both cards.
    s_proxyPort.setSigned(false);
    OiixOCMLibraryUtils.addComponent(s_proxyPort, frameAroundProxy,
                                     gridBag, gbc, 2,
                                     13, 1, 3, 1, 1, 2., 0.,
                                     new Insets(0, 160, 5, 125));
    // Position in the left-hand insets column
    OiixOCMLibraryUtils.addComponent(proxyUserLbl1, frameAroundProxy, gridBag,
                                     gbc, 2,
                                     13, 1, 4, 1, 1, 1., 0.,
                                     new Insets(0, 50, 5, 0));
    // Position in the right-hand insets column
    OiixOCMLibraryUtils.addComponent(s_proxyUser, frameAroundProxy,
                                     gridBag, gbc, 2,
                                     13, 1, 4, 1, 1, 2., 0.,
                                     new Insets(0, 160, 5, 125));
    // Position in the left-hand insets column
    OiixOCMLibraryUtils.addComponent(proxyPswdLbl1, frameAroundProxy, gridBag,
                                     gbc, 2,
                                     13, 1, 5, 1, 1, 1., 0.,
                                     new Insets(0, 50, 5, 0));
    // Position in the right-hand insets column
    OiixOCMLibraryUtils.addComponent(s_proxyPassword, frameAroundProxy,
                                     gridBag, gbc, 2,
                                     13, 1, 5, 1, 1, 2., 0.,
                                     new Insets(0, 160, 5, 125));
    OiixOCMLibraryUtils.addComponent(new JLabel(""), frameAroundProxy,
                                     gridBag, gbc, 2,
                                     13, 1, 6, 0, 1, 1.,
                                     1., new Insets(0, 10, 5, 5));
    return frameAroundProxy;
  } // CREATE PROXY PANEL ENDS

  private JPanel getDeclinePanel() {
    // Replaces gridBag and gbc again, after both cards are built.
    gridBag = new GridBagLayout();
    gbc = new GridBagConstraints();
    JPanel frameAroundProxy = new JPanel(gridBag);
    String sNo = OiixResourceBundle.getString(
        "S_OCM_DECLINE_SECURITY_UPDATES");
    cb_no = OiixOCMLibraryUtils.mkCb(sNo, false);
    // Registering here means that ticking the box clears and disables the fields on both cards.
    cb_no.addItemListener(this);
    OiixOCMLibraryUtils.addComponent(cb_no, frameAroundProxy, gridBag,
                                     gbc, 2,
                                     13, 1, 1, 0, 1, 1., 1.,
                                     new Insets(0, 10, 5, 5));
    return frameAroundProxy;
  }

  /**
   * Does nothing
   */
  public void dispose()
  {
  }

  /**
   * EVENT CALLBACK
   *
   * @param  e  the action event
   */
  public void actionPerformed(ActionEvent e)
  {
    // Reset first, so only a click on Cancel leaves the flag true.
    bCancel = false;
    Object source = e.getSource();
        // The snapshot is taken before validation for either button. The map therefore reflects
        // the fields even when validation fails and the dialog stays open.
        copyDataFromUIToMap();
        if (source == continueButton) {
          onContinue();
        }
        else if (source == cancelButton) {
          bCancel = true;
          onCancel();
        }

  } // ACTION PERFORMED ENDS

  /**
   * Resets the value of different text fields
   */
  private void resetValues()
  {
    // Clears the text of all nine fields on both cards; radios and checkboxes keep their state.
    s_proxyServerRptr.setText("");
    s_proxyPortRptr.setText("");
    s_proxyPasswordRptr.setText("");
    s_proxyUserRptr.setText("");
    s_proxyServer.setText("");
    s_proxyPort.setText("");
    s_proxyPassword.setText("");
    s_proxyUser.setText("");
    s_RepeaterURL.setText("");
  }

  /** DOES THIS USE THE PROXY?
   * @return  the proxy boolean
   */
  public boolean isProxyUsed()
  {
    // In the dialog, the proxy radio alone decides.
    if (!bSilentMode) {
      return proxyOption.isSelected();
    }
    // Silent mode infers the mode from the data: a blank or missing URL plus a non-blank host
    // means a direct proxy. For example, URL "" with host "proxy1" gives true, while any non-blank
    // URL gives false.
    String repeaterURL = getRepeaterURL();
    if ( (null == repeaterURL ||
          (null != repeaterURL && repeaterURL.trim().length() == 0)) &&
        null != getProxyServer() && getProxyServer().trim().length() > 0) {
      return true;
    }
    return false;
  }

  /** DOES THIS USE THE REPEATER WITH PROXY?
   * @return  the repeater boolean
   */
  public boolean isRepeaterUsedWithProxy()
  {
    // In silent mode both the URL and the host must be non-blank. In the dialog only the checkbox
    // is read, so onContinue depends on testing isProxyUsed first.
    if (bSilentMode) {
      if (isRepeaterUsed() && null != getProxyServer() &&
          getProxyServer().trim().length() > 0) {
        return true;
      }
      return false;
    }
    return checkRepeaterProxy.isSelected();
  }

  public boolean isRepeaterUsed()
  {
    // In the dialog the repeater radio decides.
    if (!bSilentMode) {
      return repeaterOption.isSelected();
    }
    String repeaterURL = getRepeaterURL();
    // In silent mode this returns true only for a URL that is present and not blank.
    if ( (null != repeaterURL && repeaterURL.trim().length() > 0)) {
      return true;
    }
    return false;
  }

  /**
   * Tests the connection to the repeater URL; returns false and shows an alert
   * if the URL is empty or the connection test fails
   *
   * @return    The validRepeaterUrl value
   */
  public boolean validateRepeater()
  {
    // The true or false from testRepeaterConnection is returned as is. Only an exception or a
    // blank URL logs a warning and raises an alert.
    String sRepeaterURL = getRepeaterURL();
    if (null != sRepeaterURL && sRepeaterURL.trim().length() != 0) {
      try {
        return ocmValidation.testRepeaterConnection(sRepeaterURL);
      }
      catch (OiixOCMException oe) {
        OiiolTextLogger.appendText(oe.getMessage(), OiiolTextLogger.LOG_WARNING);
        getAlertHandler().showAlert(sErrorConnection, oe.getMessage(),
                                    50,
                                    1,
                                    1,
                                    20);

        return false;
      }
    }
    else {
      OiiolTextLogger.appendText(sInvalidRepeaterUrl, OiiolTextLogger.LOG_WARNING);
      getAlertHandler().showAlert(sErrorConnection, sInvalidRepeaterUrl,
                                  50,
                                  1,
                                  1,
                                  20);
      return false;
    }
  }

  public boolean validateRepeaterWithProxy() {
    // Registers the URL with the validator instead of testing the connection, then returns the
    // result of validateProxy. An exception from setRepeater stops before the proxy is tried.
    String sRepeaterURL = getRepeaterURL();
    if (null != sRepeaterURL && sRepeaterURL.trim().length() != 0) {
      try {
        ocmValidation.setRepeater(sRepeaterURL);
      }
      catch (OiixOCMException oe) {
        OiiolTextLogger.appendText(oe.getMessage(), OiiolTextLogger.LOG_WARNING);
        getAlertHandler().showAlert(sErrorConnection, oe.getMessage(),
                                    50,
                                    1,
                                    1,
                                    20);

        return false;
      }
      return validateProxy();
    }
    else {
      OiiolTextLogger.appendText(sInvalidRepeaterUrl, OiiolTextLogger.LOG_WARNING);
      getAlertHandler().showAlert(sErrorConnection, sInvalidRepeaterUrl,
                                  50,
                                  1,
                                  1,
                                  20);
      return false;
    }
  }

  public boolean validateProxy()
  {
    // Gate: the host must be non-empty and the port must not be -1. Anything else falls through to
    // the empty-proxy alert at the end; for example, host "proxy1" with a blank port field reads
    // as -1 and gets that alert.
    if (getProxyServer().length() != 0 && getProxyPort() != -1) {
      if (getProxyPort() == -1) {
        setProxyPort(80);
      }
      if ( (getProxyServer().length() == 0) &&
          (getProxyPort() == -1 ||
           getProxyUsername().length() > 0 ||
           getProxyPassword().length() > 0)) {
        getAlertHandler().showAlert(sErrorConnection,
                                    OiixOCMLibraryUtils.getMessage(
            sEmptyProxy), 50,
                                    1,
                                    1, 20);
        return false;
      }
      else if ( (getProxyServer().length() == 0) &&
               (getProxyPort() == -1 ||
                getProxyUsername().length() > 0 ||
                getProxyPassword().length() > 0)) {
        getAlertHandler().showAlert(sErrorConnection,
                                    OiixOCMLibraryUtils.getMessage(
            sEmptyProxy), 50,
                                    1,
                                    1, 20);
        return false;

      }
      else if ( ( (null != getProxyUsername()) &&
                 getProxyUsername().trim().length() > 0) &&
               (null == getProxyPassword() ||
                (null != getProxyPassword() &&
                 getProxyPassword().trim().length() <= 0))) {
         // A user name without a non-blank password is rejected here, before any network test.
         getAlertHandler().showAlert(sErrorConnection, OiixOCMLibraryUtils.
                                     getMessage(
                                         sEmptyProxyPwd),
                                     50,
                                     1,
                                     1,
                                     20);
         return false;
      }
      else {
        boolean status = false;
        try {
          // Logs host:port, for example "proxy1:3128", before the test.
          OiiolTextLogger.appendText( (new StringBuffer().append(
              "Testing the proxy connection with ").append(getProxyServer()).
                                       append(":").append(getProxyPort())).
                                     toString());

          // The boolean from the test becomes the result. A false result shows no alert from this
          // method.
          status = ocmValidation.testInstallProxyConnection(getProxyServer(),new
              Integer(getProxyPort()),getProxyUsername(),getProxyPassword());
          if (status) {
            return true;
          }
          else {
            return false;
          }
        }
        catch (OiixOCMException oe) {
          // OiixOCMException and any other exception both lead to the same generic
          // connection-error alert and a false result.
          getAlertHandler().showAlert(sErrorConnection,
                                      OiixResourceBundle.getString(
              "S_OCM_PROXY_CONNECTION_ERROR"),
                                      50,
                                      1,
                                      1,
                                      20);
          return false;
        }
        catch (Exception oe) {
          getAlertHandler().showAlert(sErrorConnection,
                                      OiixResourceBundle.getString(
              "S_OCM_PROXY_CONNECTION_ERROR"),
                                      50,
                                      1,
                                      1,
                                      20);
          return false;
        }
      }
    }
    getAlertHandler().showAlert(sErrorConnection,
                                OiixOCMLibraryUtils.getMessage(
        sEmptyProxy), 50,
                                1,
                                1, 20);
    return false;

  }

  /**
   * Centers and shows the proxy dialog
   */
  public int doModal()
  {
    // Centers the dialog on the stored parent frame.
    WindowUtils.centerWindow(proxyDialog, fParentFrame);
    Toolkit.getDefaultToolkit().beep();
    // The dialog is modal, so this call blocks until onContinue, onCancel, escape or closing hides
    // it. The focus request runs only after that, and the method returns 0 every time.
    proxyDialog.setVisible(true);
    s_proxyServerRptr.requestFocus();
    return 0;
  }

  /**
   * EVENT CALLBACKS FOR THE WINDOW LISTENERS
   *
   * @param  e  the window event
   */
  public void windowActivated(WindowEvent e)
  {
  }

  public void windowClosed(WindowEvent e)
  {
  }

  public void windowClosing(WindowEvent e)
  {
    // Treated as Cancel for the map and the fields, but bCancel stays false because only the
    // Cancel button sets it.
    onCancel();
    resetValues();
    proxyDialog.setVisible(false);

  }

  public void windowDeactivated(WindowEvent e)
  {
  }

  public void windowDeiconified(WindowEvent e)
  {
  }

  public void windowIconified(WindowEvent e)
  {
  }

  public void windowOpened(WindowEvent e)
  {
  }

  public void keyPressed(KeyEvent event)
  {
  } // KEY PRESSED ENDS

  /**
   * CALLBACK FOR KEYBOARD EVENTS
   */
  public void keyReleased(KeyEvent event)
  {
    // Escape clears the fields and hides the dialog. Unlike onCancel, it leaves mProxyVarMap as it
    // was.
    switch (event.getKeyCode()) {
      case KeyEvent.VK_ESCAPE: {
        resetValues();
        event.consume();
        proxyDialog.setVisible(false);
        break;
      }
      default: {
        break;
      }
    }
  } // KEY RELEASED ENDS

  public void keyTyped(KeyEvent event)
  {
  } // KEY TYPE ENDS

  public void mouseClicked(MouseEvent e)
  {
    // Help is shown only while the repeater radio is enabled, and addInstHelp is called before
    // each display.
    if (e.getSource() == repeaterHelp) {
      if (repeaterOption.isEnabled()) {
        OiixHelp.addInstHelp();
        OiixHelp.displayInstHelp("OiifoOCMProxySupportHub",proxyDialog);
      }
    }
  } // MOUSE CLICKED ENDS
  public void mousePressed(MouseEvent e)
  {
  } // MOUSE PRESSED ENDS

  public void mouseReleased(MouseEvent e)
  {
  } // MOUSE RELEASED ENDS

  public void mouseEntered(MouseEvent e)
  {
  } // MOUSE ENTERED ENDS

  public void mouseExited(MouseEvent e)
  {
  } // MOUSE EXITED ENDS

  /**
   * Builds a word-wrapping multi-line label in black with the library's plain font.
   */
  private MultiLineLabel mkMllLabel(String text)
  {
    MultiLineLabel mllb = new MultiLineLabel(WordWrapper.getTextWrapper(), text);
    mllb.setPreferredAspectRatio(0.0F);
    mllb.setForeground(Color.black);
    mllb.setFont(OiixOCMLibraryUtils.font_plain);
    return mllb;
  }

  /**
   * Links the label to target for accessibility and mnemonics; a null target skips setLabelFor.
   */
  private JLabel mkLabel(String text, Component target)
  {
    JLabel lbl = new JLabel(text);
    lbl.setForeground(Color.black);
    lbl.setFont(OiixOCMLibraryUtils.font_plain);
    if (target != null) {
      lbl.setLabelFor(target);
    }
    lbl.setText(text);
    OiifmMnemonicOps.processMnemonic(lbl);
    return lbl;
  }

  public void itemStateChanged(ItemEvent e) {
    // Runs on both tick and untick of cb_no and wipes every text field each time, so toggling the
    // box back discards anything typed.
    if (e.getSource() == cb_no) {
      resetValues();
      // Ticking disables both cards' fields, makes the password and port fields read-only, and
      // disables the through-proxy checkbox. Unticking re-enables the Rptr fields whatever state
      // that checkbox is in.
      s_proxyServerRptr.setEnabled( !cb_no.isSelected());
      s_proxyPortRptr.setEnabled( !cb_no.isSelected());
      s_proxyPasswordRptr.setEnabled( !cb_no.isSelected());
      s_proxyUserRptr.setEnabled( !cb_no.isSelected());
      s_proxyPasswordRptr.setEditable( !cb_no.isSelected());
      s_proxyPortRptr.setEditable( !cb_no.isSelected());
      // The background is copied from the server field so the number and password fields keep a
      // matching color when their state changes.
      s_proxyPortRptr.setBackground(s_proxyServerRptr.getBackground());
      s_proxyPasswordRptr.setBackground(s_proxyServerRptr.getBackground());
      s_proxyServer.setEnabled( !cb_no.isSelected());
      s_proxyPort.setEnabled( !cb_no.isSelected());
      s_proxyPassword.setEnabled( !cb_no.isSelected());
      s_proxyUser.setEnabled( !cb_no.isSelected());
      s_proxyPassword.setEditable( !cb_no.isSelected());
      s_proxyPort.setEditable( !cb_no.isSelected());
      s_proxyPort.setBackground(s_proxyServer.getBackground());
      s_proxyPassword.setBackground(s_proxyServer.getBackground());
      checkRepeaterProxy.setEnabled( !cb_no.isSelected());

    }
    // The checkbox alone gates the Rptr fields; their text is kept while they are disabled.
    if (e.getSource() == checkRepeaterProxy) {
      s_proxyPasswordRptr.setEnabled(checkRepeaterProxy.isSelected());
      s_proxyPortRptr.setEnabled(checkRepeaterProxy.isSelected());
      s_proxyServerRptr.setEnabled(checkRepeaterProxy.isSelected());
      s_proxyUserRptr.setEnabled(checkRepeaterProxy.isSelected());
      s_proxyPasswordRptr.setBackground(s_proxyServerRptr.getBackground());
    }
    // Only the selection event switches cards; the other radio's deselect event matches neither
    // branch.
    if (e.getSource() == repeaterOption && (repeaterOption.isSelected())) {
      ( (CardLayout) titlePanel.getLayout()).show(titlePanel,
                                                  repeaterOption.
                                                  getActionCommand());
    }
    else if (e.getSource() == proxyOption && proxyOption.isSelected()) {
      ( (CardLayout) titlePanel.getLayout()).show(titlePanel,
                                                  proxyOption.getActionCommand());

    }
  }
  /**
   * Demo harness. A map with host and port pre-fills the proxy card, and an alert handler that
   * prints to the console replaces the dialog alert. After the modal dialog closes, every value in
   * the resulting map is printed.
   */
  public static void main(String[] args) {
    JFrame parent = new JFrame();
    parent.setSize(400, 400);
    parent.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
    OiifoOCMProxy pnl = new OiifoOCMProxy(parent);
    HashMap varMap = new HashMap();
    varMap.put("PROXY_HOST","gateway.example");
    varMap.put("PROXY_PORT","80");
    varMap.put("PROXY_USER","");
    varMap.put("PROXY_PWD","");
    pnl.setProxyVarMap(varMap);
    pnl.setAlertHandler(new OiifoIOCMAlert() {
      public int showAlert(String title,
                           String message,
                           int alertType,
                           int userChoices,
                           int defaultChoice,
                           int severity) {
        System.out.println(message);
        return 1;
      }
    });
    pnl.doModal();
    HashMap updatedMap = pnl.getProxyVarMap();
    // After Cancel or a window close the map is empty and nothing is printed.
    if (!updatedMap.isEmpty()) {
      Iterator itr = updatedMap.keySet().iterator();
      while (itr.hasNext()) {
        System.out.println(updatedMap.get(itr.next()));
      }
    }
    parent.dispose();

  }
  /**
   * Every validator calls through this handler; main shows a console replacement.
   */
  public void setAlertHandler(OiifoIOCMAlert alertHandler) {
    this.alertHandler = alertHandler;
  }

  public OiifoIOCMAlert getAlertHandler() {
    return alertHandler;
  }

  /**
   * Default handler: ignores the type, choices and severity, shows the title and message as an
   * error, and returns 0.
   */
  public int showAlert(String title,
                       String message,
                       int alertType,
                       int userChoices,
                       int defaultChoice,
                       int severity) {
    OiixOCMLibraryUtils.showErrorMessage(title, message);
    return 0;
  }

  /**
   * True only when the last button pressed was Cancel.
   */
  public boolean isProxyCancelled() {
    return bCancel;
  }

  private OiifoIOCMProgressListener getListener() {
    return listener;
  }

public void setProgressListener(OiifoIOCMProgressListener oListener) {
    listener = oListener;
}
  /**
   * These alert messages are static, so they are loaded from the resource bundle when the class
   * initializes, before any instance method can read them.
   */
  private static String sEmptyProxy  = OiixResourceBundle.getString(
      "S_OCM_PROXY_EMPTY");
  private static String sErrorConnection = OiixResourceBundle.getString(
    "S_OCM_PROXY_CONNECTIVITY_ERROR_TITLE");
  private static String sEmptyProxyPwd  = OiixResourceBundle.getString(
      "S_OCM_PROXY_PASSWORD_EMPTY");
  private static String sInvalidRepeaterUrl = OiixResourceBundle.getString(
    "S_OCM_SUPPORT_HUB_INVALID_URL");
  private static String sErrorConnectionRepeater = OiixResourceBundle.getString(
    "S_OCM_SUPPORT_HUB_CONNECTION_ERROR");
}
