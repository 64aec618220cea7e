package oracle.sysman.oii.oiif.oiifo;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import oracle.bali.ewt.text.MultiLineLabel;
import oracle.bali.ewt.text.TextWrapper;
import oracle.bali.ewt.text.WordWrapper;
import oracle.bali.ewt.util.WindowUtils;
import oracle.sysman.oii.oiif.oiifj.OiifjAlertHandler;
import oracle.sysman.oii.oiif.oiifm.OiifmMnemonicOps;
import oracle.sysman.oii.oiix.OiixOCMException;
import oracle.sysman.oii.oiix.OiixOCMNetworkException;
import oracle.sysman.oii.oiix.OiixOCMValidation;
import oracle.sysman.oii.oiix.OiixOraparam;
import oracle.sysman.oii.oiix.OiixResourceBundle;

/**
 * This class provides the User Interface to accept the Metalink Login
 * credentials from the User for Installation and Upgrade. This implements
 * Accessibility and Field Validation.
 * 
 */

public class OiifoOCMUI implements OiifoIOCMUI, ActionListener, ItemListener,
		OiifoIOCMAlert, KeyListener, MouseMotionListener {

	/**
	 * Name of the font used through out installer UI
	 */
	private String fontname = OiixResourceBundle.getFont();
	/**
	 * Font used through out installer
	 */
	private Font font = new Font(fontname, Font.PLAIN, 14);
	/**
	 * To Store the status of Proxy Dialog Visibility.
	 */
	private boolean bProxyDialogShown = false;
	/**
	 * To Store the flag to identify whether valid Proxy or Connection is
	 * available
	 */
	private boolean bProxyConnAvbl = false;
	/**
	 * To Store the flag whether Proxy is cancelled by user
	 */
	private boolean cancelProxy = false;
	/**
	 * To Store the flag to identify about the Security Updates Checkbox in UI
	 */
	private JCheckBox cb_useMetalinkPwd = null;
	/**
	 * To Store the status of Connection for Silent Mode
	 */
	private boolean isNoConnection = false;
	/**
	 * To Store the UI object for Email TextField
	 */
	private JTextField tf_email = null;
	/**
	 * To Store the UI object for Password TextField.
	 */
	private JTextField tf_metapwd = null;
	/**
	 * To Store the GridBagLayout for arranging the UI elements
	 */
	private GridBagLayout gridBag;
	/**
	 * To Store the GridBagConstraints for arranging the UI elements
	 */
	private GridBagConstraints gbc;
	/**
	 * To Store the Validation object for OCM Screen
	 */
	private OiixOCMValidation ocmValidation = new OiixOCMValidation();
	/**
	 * To Store the flag which determines whether Email is edited or not
	 */
	private boolean isEmailEdited = false;
	/**
	 * To Store the flag which determines whether a proper button is pressed in
	 * alert message or not
	 */
	private Boolean b_clicked = new Boolean(false);
	/**
	 * To Store the flag which determines whether Yes is selected for Security
	 * Updates in UI
	 */
	private boolean yesSelected = true;
	/**
	 * To Store the flag which determines whether No is selected for Security
	 * Updates in UI
	 */
	private boolean noSelected = false;
	/**
	 * To Store the Email Address on the UI
	 */
	private String sEmail = "";
	/**
	 * To Store the Password on the UI
	 */
	private String sMetaPwd = "";
	/**
	 * To Store the maximum attempts for re-entering password
	 */
	private int nAttempts = 3;
	/**
	 * To Store the Alert handler object
	 */
	private OiifoIOCMAlert alertHandler;
	/**
	 * To Store the Progress Listener object
	 */
	private OiifoIOCMProgressListener listener;
	/**
	 * To Store the JPanel Object representing the UI
	 */
	private JPanel ocmUIPanel;
	/**
	 * To Store the JLabel for the Collectors description
	 */
	private AccessFocusLabel cs_desc;
	/**
	 * To Store the Map which store the Values of UI fields
	 */
	private HashMap ocmVarMap;
	/**
	 * To Store the status whether Mode of operation is UI mode or Silent mode
	 */
	private boolean isUIMode = false;
	/**
	 * To Store the status whether Security updates is declined or not
	 */
	private boolean declineSecurityUpdates = false;
	/**
	 * To Store the OCM Error Title
	 */
	private String sErrorTitle = OiixResourceBundle.getString(
			"oracle.sysman.oii.oiir.OiirRuntimeRes", "S_ERROR");
	/**
	 * To Store the Proxy Handler Object
	 */
	private OiifoIOCMProxy oProxy = null;
	/**
	 * To Store the flag to indicate if Proxy is to be setup from Silent Mode
	 */
	private boolean bSilentMode = false;
	/**
	 * Positions of various elements in the UI
	 */
	private int EMAIL_FIELD = 2;
	/**
	 * These starting values are replaced in createUI, which sets each index to the position at
	 * which the matching component is added to ocmUIPanel. Every lookup through getComponent
	 * depends on them, so any change to the order of the add calls must be matched here and in
	 * createUI.
	 */
	private int PWD_FIELD = 7;
	private int CHECK_FIELD = 6;
	private int PWD_LBL_FIELD;

	private JPanel lblContainer;
	
	
	/**
	 * Default Constructor for Creating the object
	 */
	public OiifoOCMUI() {
	}

	/**
	 * Overloaded Constructor for Creating the object with ValidationHandler
	 * 
	 * @param oOCMValidation
	 *            Handle to the Validation class
	 */
	public OiifoOCMUI(OiixOCMValidation oOCMValidation) {
		this.ocmValidation = oOCMValidation;
	}

	/**
	 * Main function for testing out the interface and sample behaviour.
	 * 
	 * @param args
	 *            an array of command-line arguments
	 */
	public static void main(String[] args) {

		// A fixed Oracle home is set so that the resource and validation classes can run outside
		// an installer.
		System.setProperty("ORACLE_HOME", "/scratch/orabase");
		final OiifoOCMUI oiifoOCMUI = new OiifoOCMUI();

		JFrame testFrame = new JFrame();
		testFrame.setSize(450, 250);
		testFrame.setLayout(new FlowLayout());
		testFrame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		testFrame.add(oiifoOCMUI.getUIComponent());

		JButton btn = new JButton("validate");
		btn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Silent mode is off here, so this runs the UI-mode path, including the dialogs.
				oiifoOCMUI.validateInputs(oiifoOCMUI.getOCMUIVarMap(), false);
				HashMap updatedMap = oiifoOCMUI.getOCMUIVarMap();
				if (!updatedMap.isEmpty()) {
					Iterator itr = updatedMap.keySet().iterator();
					while (itr.hasNext()) {
						String key = (String) itr.next();
						System.out.println("KEY =  " + key + " VALUE = "
								+ updatedMap.get(key));
					}
				}
			}
		});

		testFrame.add(btn);
		testFrame.show();

	}

	/**
	 * Gets the Panel Object which represents the UI
	 */
	public JPanel getUIComponent() {
		// This must run before any getter or setter that reads the widgets, because isUIMode only
		// becomes true here.
		createUI();
		isUIMode = true;
		return ocmUIPanel;
	}

	/**
	 * Function to set username of MetaLink in the UI
	 * 
	 * @param sName
	 *            the string value with MetaLink username
	 */
	public void setMetalinkUsername(String sName) {
		if (isUIMode) {
			((JTextField) ocmUIPanel.getComponent(EMAIL_FIELD)).setText(sName);
		}
	}

	/**
	 * Function to set password of Metalink in the UI
	 * 
	 * @param sPwd
	 *            the string value with MetaLink password
	 */
	public void setMetalinkPassword(String sPwd) {
		if (isUIMode) {
			((JTextField) ocmUIPanel.getComponent(PWD_FIELD)).setText(sPwd);
		}
	}

	/**
	 * Function to get username of MetaLink from the UI
	 * 
	 * @return MetaLink Username in the returns type of String
	 */
	public String getMetalinkUsername() {
		// In UI mode the values always come from the widgets, not from the map. In silent mode
		// they come from the map, and null is returned when the map is missing or empty.
		if (isUIMode) {
			return ((JTextField) ocmUIPanel.getComponent(EMAIL_FIELD))
					.getText();
		} else if (null != ocmVarMap && !ocmVarMap.isEmpty()) {
			return (String) ocmVarMap.get("MYORACLESUPPORT_USERNAME");
		}
		return null;
	}

	/**
	 * Function to get password of MetaLink from the UI
	 * 
	 * @return MetaLink password in the returns type of String
	 */
	public String getMetalinkPassword() {
		if (isUIMode) {
			return ((JTextField) ocmUIPanel.getComponent(PWD_FIELD))
					.getText();
		} else if (null != ocmVarMap && !ocmVarMap.isEmpty()) {
			return (String) ocmVarMap.get("MYORACLESUPPORT_PASSWORD");
		}
		return null;
	}

	/**
	 * Function to get the reference of MetaLink password field in UI
	 * 
	 * @return MetaLink password field in the returntype of JTextField
	 */
	public JTextField getMetalinkPasswordReference() {
		if (isUIMode) {
			return ((JTextField) ocmUIPanel.getComponent(PWD_FIELD));
		}
		return null;
	}

	/**
	 * Function to get the reference of MetaLink username field in UI
	 * 
	 * @return MetaLink username field in the returntype of JTextField
	 */
	public JTextField getMetalinkUsernameReference() {
		if (isUIMode) {
			return ((JTextField) ocmUIPanel.getComponent(EMAIL_FIELD));
		}
		return null;
	}

	/**
	 * Function to set security update via Metalink in UI
	 * 
	 * @param bSecUpdates
	 *            boolean value indicating to update Metalink security update
	 *            via UI
	 */
	public void setSecurityUpdatesViaMetalink(boolean bSecUpdates) {
		if (isUIMode) {
			((JCheckBox) ocmUIPanel.getComponent(CHECK_FIELD))
					.setSelected(bSecUpdates);
		}
	}

	/**
	 * Function to get security update via Metalink in UI
	 * 
	 * @return boolean value indicating whether security updates via metalink is
	 *         selected
	 */
	public boolean isSecurityUpdatesViaMetalink() {
		// A missing SECURITY_UPDATES_VIA_MYORACLESUPPORT key in silent mode is read as false.
		if (isUIMode) {
			return ((JCheckBox) ocmUIPanel.getComponent(CHECK_FIELD))
					.isSelected();
		} else if (null != ocmVarMap && !ocmVarMap.isEmpty()
				&& null != ocmVarMap.get("SECURITY_UPDATES_VIA_MYORACLESUPPORT")) {
			return ((Boolean) ocmVarMap
					.get("SECURITY_UPDATES_VIA_MYORACLESUPPORT"))
					.booleanValue();
		}
		return false;
	}

	/**
	 * Function to get the OCM variable map filled with the current UI values
	 * 
	 * @return the OCM variable map
	 */
	public HashMap getOCMUIVarMap() {
		// Before the map is returned, the current UI or flag values are written into it, so
		// callers always get the latest state.
		copyUIValuesToMap();
		return ocmVarMap;
	}

	/**
	 * Function to Set Value of OCM Map From Calling module
	 * 
	 * @param varMap
	 *            the OCM variable map which needs to be set.
	 */

	public void setOCMUIVarMap(HashMap varMap) {
		this.ocmVarMap = varMap;
		// In silent mode this can update only the decline flag, because the setters change the
		// widgets only in UI mode.
		copyMapValuesToUI(); // copying the values of map to ui
	}

	/**
	 * Function to Validate the Email Address entered in the UI
	 * 
	 * @return boolean value indicating whether email is valid or not
	 */
	private boolean validateEmail() {

		boolean result = false;
		// The decline flag is cleared on every call, so a decline from an earlier run does not
		// carry over. It is set again only by the map or by the alert answer below.
		setDeclineSecurityUpdates(false);

		if (getMetalinkUsername() == null
				|| (getMetalinkUsername() != null && getMetalinkUsername()
						.trim().length() == 0)) {
			String sMsg = OiixResourceBundle
					.getString("S_OCM_EMAIL_NOT_PROVIDED_FOR_SEC_ISSUES")
					+ "\n\n"
					+ OiixResourceBundle
							.getString("S_OCM_SEC_UPDATES_QUESTION");

			// In silent mode the map can already say that updates are declined. In that case the
			// empty email is accepted at once and no prompt is shown.
			if (!isUIMode) {
				if (null != ocmVarMap && !ocmVarMap.isEmpty()) {
					if (null != ocmVarMap.get("DECLINE_SECURITY_UPDATES")) {
						setDeclineSecurityUpdates(((Boolean) ocmVarMap
								.get("DECLINE_SECURITY_UPDATES"))
								.booleanValue());
					}
					if (isDeclineSecurityUpdates()) {
						setSecurityUpdatesViaMetalink(false);
						setMetalinkPassword("");
						setMetalinkUsername("");
						result = true;
						return result;
					}
					// This replaces the message only when a non-empty map is present and updates
					// were not declined.
					sMsg = OiixResourceBundle
							.getString("S_OCM_EMAIL_NOT_SPECIFIED");
				}
			}

			// The answer decides the outcome: only a return of 1 marks updates as declined and
			// lets email validation pass. With this object as the alert handler in silent mode,
			// showAlert returns 2 for these choices, so the method returns false unless
			// DECLINE_SECURITY_UPDATES was already true in the map.
			int selectedButton = getAlertHandler()
					.showAlert(
							OiixResourceBundle
									.getString("S_OCM_EMAIL_NOT_SPECIFIED"),
							sMsg, 50,
							3, 1,
							10);

			// Instructs to decline validation and to close
			if (selectedButton == 1) {
				setDeclineSecurityUpdates(true);
				setSecurityUpdatesViaMetalink(false);
				setMetalinkPassword("");
				result = true;
			}

		} else {
			// Validating email
			try {
				// Calls Validation handler to validate the email address entered
				// by the user
				result = ocmValidation
						.isEmailValid(getMetalinkUsername().trim());
			} catch (OiixOCMException e) {
				// Presenting in UI
				getAlertHandler()
						.showAlert(
								sErrorTitle,
								e.getMessage(),
								50,
								1,
								1,
								20);

			}
		}
		return result;
	}

	/**
	 * Function to Display the Proxy Dialog either in UI mode or Silent Mode
	 */
	private void showProxyDialog() {

		// Set the variable map of Proxy
		oProxy.setProxyVarMap(getOCMUIVarMap());
		oProxy.setAlertHandler(getAlertHandler());
		bProxyDialogShown = true;
		boolean validate = false;

		if (!bSilentMode) {
			oProxy.doModal();
			cancelProxy = oProxy.isProxyCancelled();
		} else {
			// In silent mode no dialog is shown. The proxy's own decline flag decides whether any
			// repeater or proxy validation is attempted.
			isNoConnection = oProxy.declineSecurityUpdatesInProxy();
			noSelected = oProxy.declineSecurityUpdatesInProxy();

			// Silent mode of operation.
			if (!isNoConnection) {
				// Check if we have repeater url
				if (oProxy.getRepeaterURL() != null
						&& oProxy.getRepeaterURL().trim().length() != 0) {
					// With a repeater and a proxy server, validateRepeaterWithProxy is called. With
					// a repeater and no proxy server, validateRepeater is called. With no
					// repeater, the proxy server alone is checked, and failing that the agent-home
					// repeater is used.
					if (oProxy.getProxyServer() != null
							&& oProxy.getProxyServer().trim().length() != 0) {
						validate = oProxy.validateRepeaterWithProxy();
					} else {
						validate = oProxy.validateRepeater();
					}
				} else if (oProxy.getProxyServer() != null
						&& oProxy.getProxyServer().trim().length() != 0) {
					validate = oProxy.validateProxy();
				} else {
					// looking for repeater in the agent home
					Map rptrVarMap = ocmValidation
							.setRepeaterFromAgentHome();

					if (null == rptrVarMap) {
						validate = false;
					} else {
						oProxy.setProxyVarMap((HashMap) rptrVarMap);
						validate = true;
					}
				}
			}
			// After a failed check the repeater and proxy keys are set to null rather than
			// removed. The putAll into ocmVarMap below then overwrites any earlier values with
			// null.
			if (!validate) {
				HashMap proxyMap = new HashMap();
				proxyMap.put("COLLECTOR_SUPPORTHUB_URL", null);
				proxyMap.put("PROXY_HOST", null);
				proxyMap.put("PROXY_PORT", null);
				proxyMap.put("PROXY_USER", null);
				proxyMap.put("PROXY_PWD", null);
				proxyMap.put("DECLINE_SECURITY_UPDATES", new Boolean(oProxy
						.declineSecurityUpdatesInProxy()));
				oProxy.setProxyVarMap((HashMap) proxyMap);
			}
		}

		// Check whether decline security updates in Proxy
		isNoConnection = oProxy.declineSecurityUpdatesInProxy();
		noSelected = oProxy.declineSecurityUpdatesInProxy();

		// Proxy values take precedence over matching keys already in ocmVarMap.
		ocmVarMap.putAll(oProxy.getProxyVarMap());
	}

	/**
	 * Get the method for retrieving the progress listener
	 * 
	 * @return The progressListener which has been set
	 */
	public OiifoIOCMProgressListener getListener() {
		return listener;
	}

	/**
	 * Method for setting UI component with a listener
	 * 
	 * @param listener
	 *            This is a class that enables a component to obtain progress
	 *            events
	 */
	public void setProgressListener(OiifoIOCMProgressListener listener) {
		this.listener = listener;
	}

	/**
	 * Function to validate the internet connection.
	 * 
	 * @return boolean value indicating whether Connection is available or not
	 */
	private boolean validateConnection() {

		// Set flag to know whether dialog shown or not
		this.bProxyDialogShown = false;

		// Check whether Direct connection exists
		boolean directConnection = ocmValidation.isDirectConnectionAvailable();

		// If Direct connection doesn't exist, open Proxy Dialog Window.
		if (!directConnection) {

			// Retrieves Repeater Details from the Agent Home.
			Map rptrVarMap = null;
			// In silent mode the agent-home lookup is skipped here, because showProxyDialog does
			// it itself when no repeater or proxy server is given. In UI mode a repeater found in
			// the agent home is used directly and the proxy dialog is never shown.
			if (bSilentMode
					|| (rptrVarMap = ocmValidation
							.setRepeaterFromAgentHome()) == null) {

				// If associated Proxy Object doesn't exist , create one.
				if (null == oProxy) {
					// The proxy object is created only once and then reused on later validations.
					// In silent mode it has no parent frame.
					if (!bSilentMode)
						oProxy = new OiifoOCMProxy(
								(JFrame) WindowUtils.parentFrame(ocmUIPanel),
								ocmValidation);
					else
						oProxy = new OiifoOCMProxy(null, ocmValidation);
				}

				// Show Proxy Dialog in UI or Silent Mode by invoking showProxyDialog function.
				this.showProxyDialog();
				if (cancelProxy) {
					return false;
				} else if (bSilentMode) {
					// Check whether Proxy Server or repeater address are available or no connection infirmed.
					if (null == oProxy.getProxyServer()
							&& null == oProxy.getRepeaterURL()
							&& !this.isNoConnection) {
						return false;
					}
				}
			} else {
				ocmVarMap.putAll(rptrVarMap);
			}
		}
		return true;
	}

	/**
	 * Function to Reset the Hash Map.
	 */
	private void resetMap() {
		ocmVarMap = new HashMap();
	}

	/**
	 * Function to Validate OCM credentials
	 * 
	 * @param varMap
	 *            Hash Map with OCM UI field variable
	 * @param isSilentMode
	 *            boolean value indicating whether it is silent mode
	 * @return boolean value indicating whether Installation and Upgrade can be
	 *         done
	 */
	public boolean validateInputs(HashMap varMap, boolean isSilentMode) {

		// These flags are fixed by the caller on every validation. isUIMode follows the
		// silent-mode argument, not whether getUIComponent was called.
		this.bSilentMode = isSilentMode;
		this.isUIMode = !isSilentMode;
		this.bProxyDialogShown = false;
	
		// reset and create the Hashmap
		resetMap();

		// copies the passed values into the map
		ocmVarMap.putAll(varMap);

		if (null != oProxy && null != oProxy.getProxyVarMap()
				&& !oProxy.getProxyVarMap().isEmpty()) {
			ocmVarMap.putAll(oProxy.getProxyVarMap());
		}

		// check for response file key
		Object sResponseFile = ocmVarMap.get("COLLECTOR_RESPONSE_FILE");
		// A non-blank response file, or any value at all under COLLECTOR_UPGRADE, skips every
		// other check and reports success.
		if (null != sResponseFile
				&& ((String) sResponseFile).trim().length() > 0) {
			return true;
		}
		
		// check for upgrade
		Object sUpgrade = ocmVarMap.get("COLLECTOR_UPGRADE");
		if (null != sUpgrade) {
			return true;
		}		

		boolean emailValidation = validateEmail();
		if (!emailValidation) // Email is Invalid
		{
			// reset and create the Hashmap as we are validating again. So, we
			// need to clear data carefully
			resetMap();
			// The map is emptied before the decline keys are written, so on this failure path it
			// holds at most those two entries.
			if (isDeclineSecurityUpdates()) {
				ocmVarMap.put("DECLINE_SECURITY_UPDATES", new Boolean(true));
				ocmVarMap.put("COLLECTOR_IGNORE_CONFIGURATION", "true");
			}
			return false;
		}

		// Reset for Silent Mode Decline for Security Updates.
		if (isSilentMode && null != ocmVarMap && !ocmVarMap.isEmpty()
				&& ocmVarMap.containsKey("DECLINE_SECURITY_UPDATES")) {
			setDeclineSecurityUpdates(((Boolean) ocmVarMap
					.get("DECLINE_SECURITY_UPDATES")).booleanValue());
		} else {
			// Map is SetDecline only.
			ocmVarMap.put("DECLINE_SECURITY_UPDATES", new Boolean(
					isDeclineSecurityUpdates()));
		}

		if (isUIMode) {
			copyUIValuesToMap();
		}

		// Check to see if Email Address is provided
		if (getMetalinkUsername() != null
				&& (getMetalinkUsername().trim().length() != 0 || !isDeclineSecurityUpdates())) {

			// This check is done for condition when Provided Email Id is proper
			// and Decline security updates is Set to true
			// Security updates via metalink is true when Metalink password is
			// not null/empty
			// In this Case Security updates via metalink is to be set explicitly
			if (!isSecurityUpdatesViaMetalink()
					&& getMetalinkPassword() != null
					&& getMetalinkPassword().trim().length() > 0) {
				setSecurityUpdatesViaMetalink(true);
				ocmVarMap.put("SECURITY_UPDATES_VIA_MYORACLESUPPORT",
						new Boolean(true));
			}

			// Check to see if "Use Yes" is checked
			if (isSecurityUpdatesViaMetalink()
					&& (getMetalinkPassword() == null || (getMetalinkPassword() != null && getMetalinkPassword()
							.trim().length() == 0))) {
				// Password is Not Entered and Corresponding Error Message is
				// Displayed in UI based on UI or SilentMode
				getAlertHandler()
						.showAlert(
								sErrorTitle,
								OiixResourceBundle
										.getString("S_OCM_PASSWORD_EMPTY_UI"),
								50,
								1,
								1,
								20);
				// This is to indicate the Installation and upgrade can not be
				// done now and needs to be
				// corrected and tried again.
				this.resetMap();
				return false;
			}

			// Check whether any connection attempts are still available
			if (nAttempts > 0 && !bProxyConnAvbl) {
				boolean connValidation = validateConnection(); // Checks for the
																// connection
																// failure or
																// cancellation
				// Based on this value we can proceed for other validation or To
				// Exit the loop
				if (!connValidation) {
					bProxyConnAvbl = false;
					return false;
				}
				bProxyConnAvbl = true;
			}

			// This case will be ignored when Proxy/Repeater needs to Decline
			// Security Updates
			if (null != oProxy && oProxy.declineSecurityUpdatesInProxy()) {
				ocmVarMap
						.put("DECLINE_SECURITY_UPDATES", new Boolean(noSelected));
				return true;
			}

			boolean metaLinkConnection = true;
			// Check to see if "Use Yes" is checked and a connection is available
			if (isSecurityUpdatesViaMetalink()
					&& bProxyConnAvbl) {

				// Set the flags
				yesSelected = true;

				// Getting Password value and also trims for empty characters i.e. blank space
				String pwd = getMetalinkPassword();
				// This condition is true exactly when pwd is non-null and not blank. The inner
				// null test is always false once pwd is known to be non-null.
				if (null != pwd && (null == pwd || pwd.trim().length() != 0)) {
					String errMsg = OiixResourceBundle
							.getString("S_OCM_INVALID_METALINK_CREDENTIALS");
					String metaLinkConnectionMsg = "";
					try {
						metaLinkConnection = ocmValidation
								.testMetaLinkconnection(getMetalinkUsername(),
										getMetalinkPassword());
					} catch (OiixOCMNetworkException e) {
						metaLinkConnectionMsg = e.getMessage();
						metaLinkConnection = true;
						errMsg = OiixResourceBundle
								.getString("S_OCM_SERVER_CONNECTION_FAILED");
						getAlertHandler()
								.showAlert(
										sErrorTitle,
										errMsg,
										50,
										1,
										1,
										20);
						ocmVarMap.put("DECLINE_SECURITY_UPDATES", new Boolean(
								true));
						ocmVarMap.put("MYORACLESUPPORT_USERNAME", "");
						ocmVarMap.put("MYORACLESUPPORT_PASSWORD", "");
						ocmVarMap.put("SECURITY_UPDATES_VIA_MYORACLESUPPORT",
								new Boolean(false));
						this.setDeclineSecurityUpdates(true);
						this.setSecurityUpdatesViaMetalink(false);
						this.setMetalinkPassword("");
						this.setMetalinkUsername("");
						// Document that the installation and upgrade can be
						// progressed.
						return true;
					}

					catch (OiixOCMException e) {
						metaLinkConnectionMsg = e.getMessage();
						metaLinkConnection = false;
					}

					// A message from the validation exception replaces the default
					// invalid-credentials text. In UI mode, the attempt handling below may replace
					// it again.
					if (null != metaLinkConnectionMsg
							&& metaLinkConnectionMsg.trim().length() > 0) {
						errMsg = metaLinkConnectionMsg;
					}

					if (!metaLinkConnection) {
						// Metalink connection failed
						if (!isSilentMode) {
							// in UI mode
							if (nAttempts > 0) {
								// decrement the attempt counter for retry.
								nAttempts--;
								errMsg = OiixResourceBundle
										.getString("S_OCM_INVALID_METALINK_CREDENTIALS")
										+ "\n"
										+ OiixResourceBundle
												.getString(
														"S_OCM_CONNECTION_ATTEMPTS",
														new Object[] { Integer
																.toString(nAttempts) });
							}
							if (nAttempts == 0) {
								errMsg = OiixResourceBundle
										.getString("S_OCM_FAILED_CONNECTION_ATTEMPT");

								yesSelected = false; // set the flag to 'No'
								this.setMetalinkPassword("");
								// Only a map that already holds a password key is changed here.
								// Otherwise the UI password is cleared but the map is left as it
								// is.
								if (null != ocmVarMap
										&& !ocmVarMap.isEmpty()
										&& ocmVarMap
												.containsKey("MYORACLESUPPORT_PASSWORD")) {
									ocmVarMap.put(
											"MYORACLESUPPORT_PASSWORD", "");
									ocmVarMap
											.put("SECURITY_UPDATES_VIA_MYORACLESUPPORT",
													new Boolean(false));
								}
								// Continue without the Metalink password
								metaLinkConnection = true;
							}

							if (nAttempts > 0) {
								// Show Error Message corresponding to MetaLink Failure Connection.
								getAlertHandler()
										.showAlert(
												sErrorTitle,
												errMsg,
												50,
												1,
												1,
												20);
								// Return False to indicate in UI mode that User
								// can re-enter the password.
								return false;
							}
							// Show Error Message corresponding to MetaLink
							// Failure Connection for Security Updates
							// Showing the 2nd level error message
							getAlertHandler()
									.showAlert(
											sErrorTitle,
											errMsg,
											50,
											1,
											1,
											20);
							// Document that the installation and upgrade can be
							// progressed with out any MOS credentials.
							return true;
						} else {
							// in Silent Mode
							getAlertHandler()
									.showAlert(
											sErrorTitle,
											errMsg,
											50,
											1,
											1,
											20);
							// Silent mode has no retry. Any credential failure fails validation.
							return false;
						}
					} // end of if - mlinkconnection false
				} // end of if - pwd not null and not trim space.
				else {
					// Show Error Message Corresponding to Empty Password
					getAlertHandler()
							.showAlert(
									sErrorTitle,
									OiixResourceBundle
											.getString("S_OCM_PASSWORD_EMPTY_UI"),
									50,
									1,
									1,
									20);
					metaLinkConnection = false;
				}
			} else {
				// Either the Checkbox is not checked or no connection is
				// available
				yesSelected = false;
			}
			return (emailValidation) && (metaLinkConnection);
		} // end of if - email provided or security updates not declined.
		return true;
	}

	/**
	 * To reset the number of attempts to MAX
	 */
	public void resetCount() {
		// The counter is reset to 3 only here. validateInputs does not reset it, so failed
		// attempts add up across calls until a caller resets it.
		nAttempts = 3;
	}

	/**
	 * To copy the values from map to UI while displaying
	 */
	private void copyMapValuesToUI() {
		if (null != ocmVarMap && !ocmVarMap.isEmpty()) {
			// sets the values to UI from map
			setMetalinkUsername((String) ocmVarMap.get("MYORACLESUPPORT_USERNAME"));
			setMetalinkPassword((String) ocmVarMap.get("MYORACLESUPPORT_PASSWORD"));
			// The setters below change the UI only when isUIMode is true. Otherwise this copy
			// changes only the decline flag.
			if (null != ocmVarMap.get("SECURITY_UPDATES_VIA_MYORACLESUPPORT")) {
				setSecurityUpdatesViaMetalink(((Boolean) ocmVarMap
						.get("SECURITY_UPDATES_VIA_MYORACLESUPPORT"))
						.booleanValue());
			} else {
				// in case we have just password but SECURITY_UPDATES_VIA_MYORACLESUPPORT flag was not added to map
				if (null != ocmVarMap.get("MYORACLESUPPORT_PASSWORD")) {
					setSecurityUpdatesViaMetalink(true);
				}
			}
			if (null != ocmVarMap.get("DECLINE_SECURITY_UPDATES")) {
				setDeclineSecurityUpdates(((Boolean) ocmVarMap
						.get("DECLINE_SECURITY_UPDATES")).booleanValue());
			}
		}
	}

	/**
	 * To copy the values from UI to map
	 */
	private void copyUIValuesToMap() {
		if (null == ocmVarMap) {
			ocmVarMap = new HashMap();
		}

		// copies the values to map again which can be used in silent mode scripts.
		ocmVarMap.put("MYORACLESUPPORT_USERNAME", getMetalinkUsername());
		ocmVarMap.put("MYORACLESUPPORT_PASSWORD", getMetalinkPassword());
		ocmVarMap.put("SECURITY_UPDATES_VIA_MYORACLESUPPORT", new Boolean(
				isSecurityUpdatesViaMetalink()));
		ocmVarMap.put("DECLINE_SECURITY_UPDATES", new Boolean(
				isDeclineSecurityUpdates()));
		// A decline reported by the proxy overrides the UI's own decline value in the map, but
		// never clears it.
		if (null != oProxy && oProxy.declineSecurityUpdatesInProxy()) {
			ocmVarMap.put("DECLINE_SECURITY_UPDATES", new Boolean(oProxy
					.declineSecurityUpdatesInProxy()));
		}
	}

	/**
	 * Function to create UI Elements
	 */
	private void createUI() {

		// Create UI Elements
		if ( null == ocmUIPanel ) ocmUIPanel  = new JPanel();
		// The panels are reused if they already exist, but the layout and all child components are
		// created again on every call.
		if ( null == lblContainer ) lblContainer = new JPanel();
		ocmUIPanel.removeAll();
		lblContainer.removeAll();
		gridBag = new GridBagLayout();
		gbc = new GridBagConstraints();
		ocmUIPanel.setLayout(gridBag);

		ocmUIPanel.setOpaque(false);

		// Description String
		String sDesc = OiixResourceBundle
				.getString("S_CM_PROVIDE_EMAIL_ADDRESS_WITH_LINK");

		// Label Object for underline the the text
		cs_desc = new AccessFocusLabel("<html>" + sDesc + "</html>");
		cs_desc.setLabelAccessAndFocus(true, "<html>" + sDesc + "</html>",
				sDesc);

		cs_desc.addKeyListener(this);
		cs_desc.addMouseMotionListener(this);
		cs_desc.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent evt) {
				launchBrowser();
			}
		});
		lblContainer.setLayout(new GridLayout(1, 0));
		lblContainer.add(cs_desc);
		cs_desc.addFocusListener(new FocusListener() {

			public void focusGained(FocusEvent e) {
				lblContainer.setBorder(BorderFactory.createLineBorder(UIManager
						.getColor("Button.focus")));
				e.getComponent().repaint();
			}

			public void focusLost(FocusEvent e) {
				lblContainer.setBorder(BorderFactory.createEmptyBorder());
				e.getComponent().repaint();
			}
		});

		OiifmMnemonicOps.processMnemonic(cs_desc);

		// This object becomes its own alert handler only when the UI is built. In silent-only use,
		// a handler has to be set from outside before validation shows an alert.
		setAlertHandler(this);

		// Email Address Label
		String sEmail = OiixResourceBundle.getString("S_OCM_EMAIL_ADDRESS");
		JLabel lbl_email = new JLabel(sEmail);
		OiifmMnemonicOps.processMnemonic(lbl_email);

		// Email Address Textbox
		tf_email = new JTextField();
		lbl_email.setLabelFor(tf_email);
		tf_email.setSize(30, 10);

		// Security Updates Yes
		String sYes = OiixResourceBundle
				.getString("S_OCM_RECEIVE_SECURITY_UPDATES");

		// The checkbox starts ticked, so the password field starts enabled to match it.
		cb_useMetalinkPwd = new JCheckBox(sYes, true);
		cb_useMetalinkPwd.setOpaque(false);
		cb_useMetalinkPwd.setBackground(lbl_email.getBackground());
		cb_useMetalinkPwd.addItemListener(this);

		// Password Label
		String sMetalinkPwd = OiixResourceBundle.getString("S_OCM_PASSWORD");
		JLabel lbl_metapwd = new JLabel(sMetalinkPwd);
		OiifmMnemonicOps.processMnemonic(lbl_metapwd);

		// Password Textbox
		tf_metapwd = new JPasswordField();
		lbl_metapwd.setLabelFor(tf_metapwd);
		tf_metapwd.setEnabled(true);
		tf_metapwd.setSize(50, 10);

		new JLabel("");

		// tip on what email address to give to recieve updates so that user can recieve information about the emailaddress to key in
		String sEmailNote = OiixResourceBundle.getString("S_OCM_EMAIL_TIP");
		TextWrapper twrap = WordWrapper.getTextWrapper();

		// tip on what email address to give to recieve updates so that user can recieve information about the emailaddress to key in
		MultiLineLabel lbl_emailNote = new MultiLineLabel(twrap, sEmailNote);

		font = new Font(fontname, Font.PLAIN, 11);

		OiifmMnemonicOps.processMnemonic(lbl_emailNote);
		// This index is set again after the checkbox is added, so this value never reaches a
		// lookup.
		CHECK_FIELD = 6;
		OiifmMnemonicOps.processMnemonic(cb_useMetalinkPwd);

		// Add components to Panel Layout
		gbc = new GridBagConstraints(0, 0, 0, 1, 0.0, 0.0,
				GridBagConstraints.FIRST_LINE_START, GridBagConstraints.HORIZONTAL,
				new Insets(0, 0, 0, 0), 0, 0);
		gridBag.setConstraints(lblContainer, gbc);
		ocmUIPanel.add(lblContainer);

		gbc = new GridBagConstraints(0, 1, 2, 1, 0.0, 0.0,
				GridBagConstraints.LINE_START, GridBagConstraints.NONE,
				new Insets(10, 15, 0, 0), 0, 0);
		gridBag.setConstraints(lbl_email, gbc);
		ocmUIPanel.add(lbl_email);
		
		gbc = new GridBagConstraints(3, 1, 0, 1, 1.0, 0.0,
		GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
		new Insets(10, 10, 0, 185), 0, 0);
		gridBag.setConstraints(tf_email, gbc);
		ocmUIPanel.add(tf_email);
		// tf_email is the third component added (after lblContainer and lbl_email), so its index
		// is 2.
		EMAIL_FIELD = 2;

		gbc = new GridBagConstraints(3, 2, 0, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
				new Insets(0, 10, 0, 20), 0, 0);
		gridBag.setConstraints(lbl_emailNote, gbc);
		ocmUIPanel.add(lbl_emailNote);

		gbc = new GridBagConstraints(0, 3, 0, 1, 0.0, 0.0,
				GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL,
				new Insets(20, 0, 0, 0), 0, 0);
		gridBag.setConstraints(cb_useMetalinkPwd, gbc);
		ocmUIPanel.add(cb_useMetalinkPwd);

		// Components added so far are lblContainer 0, lbl_email 1, tf_email 2, lbl_emailNote 3 and
		// the checkbox 4.
		CHECK_FIELD = 4;

		gbc = new GridBagConstraints(0, 4, 2, 1, 0.0, 0.0,
				GridBagConstraints.LINE_START, GridBagConstraints.NONE,
				new Insets(10, 15, 0, 0), 0, 0);
		gridBag.setConstraints(lbl_metapwd, gbc);
		ocmUIPanel.add(lbl_metapwd);

		// The password label is added fifth, so its index is 5.
		PWD_LBL_FIELD = 5;

		gbc = new GridBagConstraints(3, 4, 0, 1, 1.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
				new Insets(10, 10, 0, 185), 0, 0);
		gridBag.setConstraints(tf_metapwd, gbc);
		ocmUIPanel.add(tf_metapwd);

		// The password field is added sixth, so its index is 6. The glue added next takes index 7.
		PWD_FIELD = 6;

		Component glue = Box.createGlue();
		// The glue fills the last row and takes all spare space, which keeps the fields pinned to
		// the top-left corner.
		gbc = new GridBagConstraints(0, 5, 0, 0, 1.0, 1.0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(0, 0, 0, 0), 0, 0);
		gridBag.setConstraints(glue, gbc);
		ocmUIPanel.add(glue);
	}

	/**
	 * Event handler function for item state change events
	 * 
	 * @param e
	 *            the ItemEvent object with item change details
	 */
	public void itemStateChanged(ItemEvent e) {

		// The checkbox, password field and password label are looked up by their index in the
		// panel, so this handler relies on createUI having set CHECK_FIELD, PWD_FIELD and
		// PWD_LBL_FIELD to the order in which it added them. Unticking the box disables the
		// password field and its label, and clears any password already typed.
		if (e.getSource() == ((JCheckBox) ocmUIPanel
				.getComponent(CHECK_FIELD))) {

			((JTextField) ocmUIPanel.getComponent(PWD_FIELD))
					.setEnabled(((JCheckBox) ocmUIPanel
							.getComponent(CHECK_FIELD)).isSelected());
			((JLabel) ocmUIPanel.getComponent(PWD_LBL_FIELD))
					.setEnabled(((JCheckBox) ocmUIPanel
							.getComponent(CHECK_FIELD)).isSelected());

			if (!((JCheckBox) ocmUIPanel.getComponent(CHECK_FIELD))
					.isSelected()) {
				setMetalinkPassword("");
			}

			yesSelected = true;

		}

	}

	/**
	 * Event handler function for action events
	 * 
	 * @param event
	 *            the event object with event details
	 */
	public void actionPerformed(ActionEvent event) {

		Object source = event.getSource();
		WindowUtils.parentFrame(ocmUIPanel);

		if (source == tf_email) {
			if (tf_email.getText() != null
					&& tf_email.getText().trim().length() > 0) {
			}
		}
		// Any component that fires an action takes the focus. The email check above has no effect.
		if (source instanceof java.awt.Component) {
			((java.awt.Component) source).requestFocus();
		}

	}

	/**
	 * This method sets a handler whose usage is to notify the message to be
	 * displayed by its implemented showAlert funcation
	 * 
	 * @param aHandler
	 *            the IOCMAlert object with handler for alert messages
	 */
	public void setAlertHandler(OiifoIOCMAlert aHandler) {
		alertHandler = aHandler;
	}

	/**
	 * This method returns the handler, which can be used to show the alert
	 * dialog
	 * 
	 * @return the IOCMAlert object with handler for alert messages
	 */
	public OiifoIOCMAlert getAlertHandler() {
		return alertHandler;
	}

	/**
	 * Function to show Alert Message
	 * 
	 * @param title
	 *            the alert message title
	 * @param message
	 *            the alert message body
	 * @param alertType
	 *            the alert type
	 * @param userChoices
	 *            the type of user choices for the alert
	 * @param defaultChoice
	 *            the default choice for the alert
	 * @param severity
	 *            the severity of the alert message
	 * @return int value with user choices
	 */
	public int showAlert(String title, String message, int alertType,
			int userChoices, int defaultChoice, int severity) {

		if (bSilentMode) {
			System.out.println(message);
			// In silent mode no dialog is shown. The message goes to standard output and a fixed
			// choice is returned: 2 when both bit 1 and bit 2 of userChoices are set, otherwise 1.
			// For example, the email prompt in validateEmail passes 3, so it gets 2 here. The
			// branch that waits for 1 there is then never taken in silent mode.
			if (((userChoices & 2) == 2) && ((userChoices & 1) == 1)) {
				return 2;
			}
			return 1;
		} else {
			int retValue = (new OiifjAlertHandler(WindowUtils.parentFrame(ocmUIPanel),true))
					.displayAlert(title, message, alertType, userChoices, defaultChoice, severity);
			return retValue;
		}
	}

	/**
	 * Function to set decline security updates to true or false
	 * 
	 * @param declineSecurityUpdates
	 *            boolean value indicating whether security updates is declined
	 *            or not
	 */
	public void setDeclineSecurityUpdates(boolean declineSecurityUpdates) {
		this.declineSecurityUpdates = declineSecurityUpdates;
	}

	/**
	 * Function to get whether security updates are declined
	 * 
	 * @return a boolean value indicating whether security updates is declined
	 *         or not
	 */
	public boolean isDeclineSecurityUpdates() {
		return declineSecurityUpdates;
	}

	/**
	 * Function to set reference to Proxy Handler class to the UI Class
	 * 
	 * @param iProxy
	 *            the object with reference to IOCMProxy Interface
	 */
	public void setProxyHandler(OiifoIOCMProxy iProxy) {
		this.oProxy = iProxy;
	}

	/**
	 * Function to Handle the Key Typed Event
	 * 
	 * @param e
	 *            the event for KeyTyped
	 */
	public void keyTyped(KeyEvent e) {
	}

	/**
	 * Function to Handle the Key Pressed Event
	 * 
	 * @param e
	 *            the event for KeyPressed
	 */
	public void keyPressed(KeyEvent e) {
	}

	/**
	 * Function to Handle the Key Released Event
	 * 
	 * @param e
	 *            the event for KeyReleased
	 */
	public void keyReleased(KeyEvent e) {
		// Enter and Alt+V open the policy page from the keyboard, matching the mouse click,
		// because the label is focusable.
		if (e.getKeyCode() == KeyEvent.VK_ENTER // check for enter pressed
				||
				// check for alt+V pressed
				(((e.getModifiers() & KeyEvent.ALT_MASK) != 0) && (e.getKeyCode() == KeyEvent.VK_V))) {
			launchBrowser();
		}

	}

	/**
	 * Function to Handle mouse drag motions
	 * 
	 * @param e
	 *            the event for MouseDragged
	 */
	public void mouseDragged(MouseEvent e) { // ignore
	}

	/**
	 * Function called when mouse is moved over text in label
	 * 
	 * @param e
	 *            the MouseEvent for mouseMoved events
	 */
	public void mouseMoved(MouseEvent e) {
		// getTextRectangle can return null when no text or graphics context is available. This
		// call relies on it returning a rectangle.
		if (getTextRectangle().contains(e.getPoint())) {
			cs_desc.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		} else {
			cs_desc.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		}
	}

	/**
	 * Get the Rectangle of the foreground text of the description label.
	 * 
	 * @return the text rectangle, or null if it cannot be computed
	 **/
	private Rectangle getTextRectangle() {
		String text = OiixResourceBundle.getString("S_OCM_VIEW_DETAILS_TEXT");

		if (text == null) {
			return null;
		}
		Rectangle paintIconR = new Rectangle();
		Rectangle paintTextR = new Rectangle();
		Rectangle paintViewR = new Rectangle();
		Insets paintViewInsets = new Insets(0, 0, 0, 0);

		paintViewInsets = cs_desc.getInsets(paintViewInsets);

		paintViewR.x = paintViewInsets.left;
		paintViewR.y = paintViewInsets.top;
		paintViewR.width = cs_desc.getWidth()
				- (paintViewInsets.left + paintViewInsets.right);
		paintViewR.height = cs_desc.getHeight()
				- (paintViewInsets.top + paintViewInsets.bottom);

		// getGraphics returns null before the label is displayed, so no rectangle can be computed
		// then.
		Graphics g = cs_desc.getGraphics();

		if (g == null) {
			return null;
		}

		// The text rectangle is laid out for the view-details text alone, not for the whole HTML
		// description, so only that area shows the hand cursor.
		SwingUtilities.layoutCompoundLabel(cs_desc, g.getFontMetrics(), text, null, cs_desc.getVerticalAlignment(),
				cs_desc.getHorizontalAlignment(), cs_desc
						.getVerticalTextPosition(), cs_desc
						.getHorizontalTextPosition(), paintViewR, paintIconR,
				paintTextR, cs_desc.getIconTextGap());

		return paintTextR;
	}

	/**
	 * Function to launch the browser with the support policy location
	 */
	private void launchBrowser() {

		try {
			// The location comes from the oraparam profile. The literal is used only when the
			// profile has no value for this key.
			String sFileName = OiixOraparam.getOraparamProfileString("SUPPORT_POLICY_LOCATION", "http://www.vendor.example/support/policies.html");
			OiixOCMValidation ocmValidation = new OiixOCMValidation();
			ocmValidation.openURL(sFileName);

		} catch (Exception ex) {
			getAlertHandler()
					.showAlert(
							OiixResourceBundle.getString("S_OCM_BROWSER_ERROR_TITLE"), // title for
							// alert box
							OiixResourceBundle.getString(
									"S_OCM_POLICY_LAUNCH_ERROR", new Object[] { OiixResourceBundle
											.getString("S_OCM_POLICY_LOCATION") }), // alert message body
							50,
							1,
							1,
							20);
		}
	}

}
