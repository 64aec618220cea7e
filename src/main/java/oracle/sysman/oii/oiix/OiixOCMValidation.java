/*
 * Checks network reachability and collector settings for an installer: direct, proxy and repeater
 * connection tests, repository credential checks, staged and installed component lookups, upgrade
 * detection, and opening a browser on each platform. Every connection method configures and tests
 * one static NetworkConfiguration held in oNetworkConfig, so all instances share it and whatever a
 * call sets stays there for later calls. The endpoint from the latest successful test is kept per
 * instance in oEndPoint and read back through getConnection. Repeater discovery walks the
 * inventory for agent homes, gets their repeater endpoints, and tests each one until one connects.
 * The remaining helpers read the inventory, environment, system properties or the Windows registry
 * and return plain values.
 */
package oracle.sysman.oii.oiix;

import HTTPClient.ParseException;
import HTTPClient.URI;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.net.UnknownHostException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.SSLPeerUnverifiedException;

import oracle.ops.mgmt.cluster.Cluster;
import oracle.sysman.ccr.collector.install.ConfigResponse;
import oracle.sysman.ccr.collector.install.ConnectionException;
import oracle.sysman.ccr.collector.install.InvalidValueException;
import oracle.sysman.ccr.collector.install.NetworkConfiguration;
import oracle.sysman.ccr.collector.install.ProxyInfo;
import oracle.sysman.ccr.collector.install.RepeaterEndPoint;
import oracle.sysman.ccr.netmgr.EndPoint;
import oracle.sysman.ccr.netmgr.HTTPServerException;
import oracle.sysman.ccr.netmgr.NetworkException;
import oracle.sysman.ccr.netmgr.OCMEndPoint;
import oracle.sysman.oii.oiic.OiicStandardInventorySession;
import oracle.sysman.oii.oiii.OiiiCompInstallID;
import oracle.sysman.oii.oiii.OiiiInstallAreaControl;
import oracle.sysman.oii.oiii.OiiiInstallInventory;
import oracle.sysman.oii.oiii.OiiiOracleHomeInfo;
import oracle.sysman.oii.oiii.OiiiStageAreaControl;
import oracle.sysman.oii.oiii.OiiiStageCompInvEntry;
import oracle.sysman.oii.oiii.OiiiStageInventory;
import oracle.sysman.oii.oiio.oiiol.OiiolTextLogger;
import oracle.sysman.oii.oiip.osd.win32.OiipwWin32NativeCalls;
import oracle.sysman.oii.oiit.OiitTargetLockNotAvailableException;

public class OiixOCMValidation
{

    /**
     * Marker for "no proxy port"; testInstallProxyConnection skips setting the port and takes the
     * no-proxy path when it sees this value.
     */
    public static final int INVALID_PORT = -1;
    /**
     * Path relative to a home, joined with the platform separator, so on Unix it is ccr/bin/emCCR;
     * isOCMAvailableForUpgrade adds ".bat" on Windows.
     */
    public static final String NON_SHARED_OCM_FILE_FOR_UPGRADE = "ccr"
                                                                 + File.separator
                                                                 + "bin"
                                                                 + File.separator
                                                                 + "emCCR";
    /**
     * Relative path checked under the ORACLE_CONFIG_HOME location by isOCMAvailableForUpgrade, for
     * example ccr/config/default/uplinkreg.bin on Unix.
     */
    public static final String SHARED_OCM_SINGLE_HOST_MULTI_INST = "ccr"
                                                                   + File.separator
                                                                   + "config"
                                                                   + File.separator
                                                                   + "default"
                                                                   + File.separator
                                                                   + "uplinkreg.bin";
    /**
     * Relative directory path made the same way, ccr/hosts on Unix.
     */
    public static final String SHARED_OCM_SINGLE_INST_MULTI_HOST = "ccr"
                                                                   + File.separator
                                                                   + "hosts";
    /**
     * Name of the environment variable read by isOCMAvailableForUpgrade; when it names an existing
     * location, the home argument is not looked at.
     */
    public static final String ORACLE_CONFIG_HOME_ENV_VAR = "ORACLE_CONFIG_HOME";

    /**
     * Registry hive and key names used to find the default and installed browser executables.
     */
    private static String BROWSER_REGKEY_ROOT = "HKEY_CLASSES_ROOT";
    private static String BROWSER_REGKEY_LOCAL_MACHINE = "HKEY_LOCAL_MACHINE";
    private static String BROWSER_REGKEY_HTML = ".html";
    private static String BROWSER_REGKEY_COMMAND = "shell\\open\\command";

    /**
     * Static, so every instance reads and changes the same configuration; each method that needs
     * it creates it lazily when it is null.
     */
    private static NetworkConfiguration oNetworkConfig = null;
    /**
     * Endpoint from the last successful test, or from the configuration's current connection when
     * getConnection refreshes it; null until one of them succeeds.
     */
    private EndPoint oEndPoint = null;

    static {
        // Runs once when the class loads, so ConfigResponse is initialised before any method here
        // builds a NetworkConfiguration.
        ConfigResponse.init(); 
    }

    /**
     * Checks whether a direct connection is available.
     */
    public boolean isDirectConnectionAvailable()
    {
        // Boolean.getBoolean is true only when the system property holds "true" (any case); then
        // no network test is made at all.
        if (Boolean.getBoolean("oracle.installer.ocm.noDirectConnection")) {
            OiiolTextLogger.writeToLogAndConsole("noDirectConnection property is set, so not checking for direct connection");
            return false;
        }
        boolean result = false;
        // Dropping the shared configuration forces testInstallProxyConnection to build a new one,
        // so repeater or proxy settings left by earlier calls do not affect this direct test.
        oNetworkConfig = null;

        try {
            // Port INVALID_PORT sends the test down the no-proxy branch; any OiixOCMException is
            // swallowed, so a failed or erroring test both give false.
            if (testInstallProxyConnection("", INVALID_PORT, "", ""))
                result = true;
        }
        catch (OiixOCMException oe) {
        } // do nothing

        return result;

    }

    /**
     * Tests Connectivity against a repeater without specifying a proxy.
     * 
     * @param sRepeaterURL
     * @return boolean
     * @throws OiixOCMException
     */
    public boolean testRepeaterConnection(String sRepeaterURL)
            throws OiixOCMException
    {
        debug("Testing Repeater Connection");
        boolean retVal = false;

        // Reuses the shared configuration if present, so proxy values set by earlier calls stay in
        // effect alongside the new repeater URI.
        if (null == oNetworkConfig) {
            oNetworkConfig = new NetworkConfiguration();
        }

        try {
            // A malformed URL fails here with ParseException before any connection is tried.
            oNetworkConfig.setRepeaterURI(new URI(sRepeaterURL));
            retVal = testInstallProxyConnection("", INVALID_PORT, "", "");
            // The no-proxy branch returns false only when testConnection yields a null endpoint;
            // turning that into an exception means this method returns only true or throws.
            if (!retVal)
                throw new OiixOCMException("Testing Repeater Connection Failed");
        }
        catch (InvalidValueException e) {
            throw new OiixOCMException(e.getMessage());
        }
        catch (ParseException e) {
            throw new OiixOCMException(e.getMessage());
        }
        catch (Throwable e) {
            // Also catches the exception thrown just above, rewrapping it with the same message,
            // so callers always see an OiixOCMException.
            throw new OiixOCMException(e.getMessage());
        }
        return retVal;
    }

    /**
     * Tests Connectivity against a repeater with a proxy.
     * 
     * @param sRepeaterURL
     * @param proxyHost
     * @param proxyPort
     * @param proxyUser
     * @param proxyPwd
     * @return
     * @throws OiixOCMException
     */
    public boolean testRepeaterConnectionWithProxy(String sRepeaterURL,
                                                   String proxyHost,
                                                   int proxyPort,
                                                   String proxyUser,
                                                   String proxyPwd)
            throws OiixOCMException
    {
        debug("Testing Repeater Connection with Proxy");
        boolean retVal = false;

        if (null == oNetworkConfig) {
            oNetworkConfig = new NetworkConfiguration();
        }

        try {
            oNetworkConfig.setRepeaterURI(new URI(sRepeaterURL));
            retVal = testInstallProxyConnection(proxyHost,
                                                proxyPort,
                                                proxyUser,
                                                proxyPwd);
        }
        catch (InvalidValueException e) {
            throw new OiixOCMException(e.getMessage());
        }
        catch (ParseException e) {
            throw new OiixOCMException(e.getMessage());
        }
        catch (Throwable e) {
            throw new OiixOCMException(e.getMessage());
        }
        return retVal;
    }

    /**
     * Sets the repeater URI on the shared configuration without testing it; later connection tests
     * then use it. Parse and value errors are rethrown as OiixOCMException carrying the original
     * message.
     */
    public void setRepeater(String sRepeaterURI) throws OiixOCMException
    {
        if (null == oNetworkConfig) {
            oNetworkConfig = new NetworkConfiguration();
        }

        try {
            oNetworkConfig.setRepeaterURI(new URI(sRepeaterURI));
        }
        catch (InvalidValueException e) {
            throw new OiixOCMException(e.getMessage());
        }
        catch (ParseException e) {
            throw new OiixOCMException(e.getMessage());
        }
        catch (Throwable e) {
            throw new OiixOCMException(e.getMessage());
        }
    }

    /**
     * This method is intended to check for the support of repeaterURL
     * 
     * @return
     */
    public boolean isRepeaterAvailable()
    {
        // With this system property set to "true", repeater support is reported as absent even
        // when the library has it.
        if (Boolean.getBoolean("oracle.installer.disableOCMConfigurationWithRepeater")) {
            return false;
        }

        try {
            // Probes the collector library by reflection: true only if NetworkConfiguration has a
            // public setRepeaterURI(HTTPClient.URI) method, false if the method or either class is
            // missing.
            Class oclass = Class.forName("oracle.sysman.ccr.collector.install.NetworkConfiguration");
            Class oParams[] = { Class.forName("HTTPClient.URI") };
            oclass.getMethod("setRepeaterURI", oParams);
        }
        catch (NoSuchMethodException e) {
            return false;
        }
        catch (ClassNotFoundException e) {
            e.printStackTrace();
            return false;
        }

        return true;
    }

    /**
     * Tests the OCM connection, using the given proxy information if set.
     * 
     * @throws OiixOCMException
     */
    public boolean testInstallProxyConnection(String proxyHostname,
                                              int proxyPort,
                                              String proxyUsername,
                                              String proxyPassword)
            throws OiixOCMException
    {
        debug("Testing OCM Connection.");

        // Shared configuration is created here only if no earlier call created it; callers that
        // set a repeater first rely on that instance being reused.
        if (null == oNetworkConfig) {
            oNetworkConfig = new NetworkConfiguration();

        }

        // Only null skips this step; an empty string, as passed by the direct and repeater tests,
        // is still handed to setProxyHost.
        if (proxyHostname != null) {
            try {
                debug("Proxy host is not null so setting proxy host.");
                oNetworkConfig.setProxyHost(proxyHostname);
            }
            catch (UnknownHostException e) {
                debug(e.getMessage());
                throw new OiixOCMException(e.getMessage());
            }
        }

        /*
         * set the proxy port on the network configuration
         */
        if (proxyPort != INVALID_PORT) {
            // Sets the port only for a real value; with INVALID_PORT the configuration keeps
            // whatever port it already had.
            try {
                debug("Proxy port is not null so setting proxy port.");
                oNetworkConfig.setProxyPort(proxyPort);
            }
            catch (InvalidValueException e) {
                debug(e.getMessage());
                throw new OiixOCMException(e.getMessage());
            }
        }

        /*
         * If Proxy user name and Proxy password exist, set them as the proxy
         * credentials on the network configuration.
         */
        if ((proxyUsername != null) && (proxyPassword != null)) {
            // Credentials are set only when both are non-null; the password is turned into bytes
            // with the platform default charset.
            debug("Setting the Proxy credentials");
            oNetworkConfig.setProxyCreds(proxyUsername,
                                         proxyPassword.getBytes());
        }

        /*
         * Calls the testProxyConnection method in Network Configuration only
         * if Proxy Host and Proxy port specified. Otherwise call the
         * testConnection method.
         */
        if ((proxyHostname != null) && (proxyPort != INVALID_PORT)) {
            // Proxy test runs only when a host is given and the port is not INVALID_PORT; for
            // example ("", -1, "", "") sets the host to "" and empty credentials, then falls to
            // the direct branch below.
            try {
                debug("Testing the connection using proxy information");
                // On the proxy branch a null endpoint is also turned into an exception, so this
                // branch returns true or throws.
                oEndPoint = oNetworkConfig.testProxyConnection();
                if (oEndPoint != null) {
                    debug("Testing the connection using proxy information successful");
                    return true;
                }
                else {
                    // Connection failed throwing OiixOCMException
                    throw new OiixOCMException("Unable to connect to the given proxy server and port ");
                }
            }
            catch (ConnectionException e) {
                debug(e.getMessage());
                throw new OiixOCMException(e.getMessage());
            }
            catch (Exception e) {
                debug(e.getMessage());
                throw new OiixOCMException(e.getMessage());
            }
        }
        else // Test Connection without proxy information
        {
            debug("Testing the connection without proxy information");
            try {
                // Each checked failure (SSL peer, unknown host, I/O, any other) is rethrown as
                // OiixOCMException with the original message.
                oEndPoint = oNetworkConfig.testConnection();
                if (oEndPoint != null) {
                    // Return as Success
                    debug("Test connection is successful ..");
                    return true;
                }
            }
            catch (SSLPeerUnverifiedException e) {
                throw new OiixOCMException(e.getMessage());
            }
            catch (UnknownHostException e) {
                throw new OiixOCMException(e.getMessage());
            }
            catch (IOException e) {
                throw new OiixOCMException(e.getMessage());
            }
            catch (Exception e) {
                throw new OiixOCMException(e.getMessage());
            }
            catch (Throwable e) {
                throw new OiixOCMException(e.getMessage());
            }
            // Reached only when testConnection returns a null endpoint without throwing.
            return false;
        }
    }

    /**
     * @return the oEndPoint
     */
    public EndPoint getConnection()
    {
        // Refreshes the cached endpoint from the shared configuration when one exists; otherwise
        // returns the last endpoint stored by a test, which may be null.
        if (this.getNetWorkConfigObject() != null) {
            oEndPoint = this.getNetWorkConfigObject().getConnection();
        }
        return oEndPoint;
    }

    /**
     * @return the oNetworkConfig
     */
    public NetworkConfiguration getNetWorkConfigObject()
    {
        return oNetworkConfig;
    }

    public void debug(String msg)
    {
        // Writes messages only when the oracle.installer.debug system property equals "true"
        // ignoring case; otherwise debug output is dropped.
        if (("TRUE").equalsIgnoreCase(System.getProperty("oracle.installer.debug"))) {
            OiixFunctionOps.addToLog(msg);
        }
    }

    /**
     * This method returns true if the given string is a valid email address,
     * including addresses with multiple subdomains.
     * 
     * @param email
     * @return
     * @throws OiixOCMException
     */
    public boolean isEmailValid(String email) throws OiixOCMException
    {
        String errEmptyEmail = OiixResourceBundle.getString("S_OCM_METALINK_USERNAME_EMPTY");
        String errInvalidEmail = OiixResourceBundle.getString("S_OCM_INVALID_EMAIL_FORMAT");
        boolean matchFound = true;
        email = email.trim();
        if (email == null || email.trim().length() == 0) {
            throw new OiixOCMException(errEmptyEmail);
        }
        else {
            // Set the email pattern string
            Pattern p1 = Pattern.compile(
                    "^[A-Za-z0-9._%+\\-]+@[A-Za-z0-9.\\-]+\\.[A-Za-z]{2,4}$");

            // Match the given string with the pattern
            Matcher m = p1.matcher(email);

            // check whether match is found
            matchFound = m.matches();
            if (!matchFound) {
                throw new OiixOCMException(errInvalidEmail);
            }
                
        }
        // Failures throw, so this is always true when it is reached.
        return matchFound;
    }

    public boolean testMetaLinkconnection(String metalinkUser,
                                          String metaLinkPassword)
            throws OiixOCMNetworkException, OiixOCMException
    {

        String cipher = null;
        String errmsg = "";

        debug("The value of metalinkUser " + metalinkUser);

        // Test the metalink connectivity
        if (metalinkUser.trim().length() != 0
            && metaLinkPassword.trim().length() != 0) {
            // Credentials are tested only when both user and password are non-blank after
            // trimming; otherwise the method returns false without touching the network.
            try {
                if (null == oNetworkConfig) {
                    oNetworkConfig = new NetworkConfiguration();
                }

                // Get either existing connection or new connection
                if (null == this.getConnection()) {
                    // Makes a direct connection only when neither the configuration nor an earlier
                    // test supplies an endpoint.
                    oEndPoint = oNetworkConfig.testConnection();
                }
                debug("Calling authenticateMetalinkUser to validate the Metalink credentials");
                if (this.getConnection() != null) {
                    // getConnection is called again because it may now return the endpoint just
                    // stored; if it is still null, cipher stays null and the failure branch below
                    // runs.
                    final OCMEndPoint ocmendPoint = new OCMEndPoint(this.getConnection());
                    cipher = ocmendPoint.authenticateUser(metalinkUser,
                                                          metaLinkPassword.getBytes());
                }
            }
            catch (HTTPServerException hse) {
                debug(hse.getMessage());
                errmsg = hse.getMessage();
                // HTTP server errors become OiixOCMNetworkException so callers can tell them from
                // other failures, which all become OiixOCMException.
                throw new OiixOCMNetworkException(errmsg);
            }
            catch (NetworkException ne) {
                debug(ne.getMessage());
                errmsg = ne.getMessage();
                throw new OiixOCMException(errmsg);
            }
            catch (Exception e) {
                debug(e.getMessage());
                errmsg = e.getMessage();
                throw new OiixOCMException(errmsg);
            }
            catch (Throwable e) {
                debug(e.getMessage());
                errmsg = e.getMessage();
                throw new OiixOCMException(errmsg);
            }
            // A non-null value from authenticateUser counts as accepted credentials.
            if (cipher != null) {
                debug("Test Metalink successful");
                return true;
            }
            else {
                debug("Test Metalink unsuccessful");
                // Reached without an exception only when no endpoint was found or authentication
                // returned null, so errmsg is still empty here.
                throw new OiixOCMException(errmsg);
            }
        }
        // Blank user or password gives false rather than an exception.
        return false;
    }

    public boolean isCompAvailableInStage(String sStageLoc, String sCompName)
    {
        // initially assume that there is no component
        boolean bResult = false;

        OiiiStageAreaControl oiStageControl = null;
        try {
            // Opening the stage area may fail on I/O or a held lock; the error is only logged, and
            // the null control leaves the result false.
            oiStageControl = new OiiiStageAreaControl(sStageLoc, null);
        }
        catch (IOException e) {
            OiiolTextLogger.appendText(e.getMessage());
        }
        catch (OiitTargetLockNotAvailableException e) {
            OiiolTextLogger.appendText(e.getMessage());
        }

        // Each lookup step that yields null ends the search with false.
        if (null != oiStageControl) {
            OiiiStageInventory stageInv = oiStageControl.getStageInventory();
            if (null != stageInv) {
                // Lists staged components for the current platform and compares each install ID
                // name with the requested one ignoring case; the first match ends the loop with
                // true.
                Enumeration stagedComps = stageInv.getAllComps(0,
                                                               OiixPlatform.getCurrentPlatform());
                if (null != stagedComps) {
                    OiiiStageCompInvEntry scie_forStagedComps = null;
                    int j = 0;
                    while (stagedComps.hasMoreElements()) {
                        scie_forStagedComps = (OiiiStageCompInvEntry) stagedComps.nextElement();
                        if ((null != scie_forStagedComps)
                            && (scie_forStagedComps.getCompInstallID().getName().equalsIgnoreCase(sCompName))) {
                            // setting result as true and coming out of loop
                            bResult = true;
                            break;
                        }
                        j++;

                    } // end of while

                } // end of if stagedComps

            } // end of stageInv null check

        } // end of main null check

        // False when the stage cannot be opened, has no inventory or components, or no name
        // matches.
        return bResult;
    }

    /**
     *  This method checks if OUI is going to install a new copy of collectors for the 
     *  oracle home specified
     * 
     * @param oracleHome
     * 
     * @param tobeIncludedList
     *            - a string of the components providata,emagent,tgshome and so
     *            on that are with OUI but in active
     * 
     * @return boolean true if collector top level component is about to get
     *         installed, false otherwise
     */
    public boolean isCollectorScheduledForOH(final String oracleHome,
                                             final String[] tobeIncludedList)
    {
        // initially assume that the collector topLevelComp will be installed
        boolean bResult = true;

        // don't proceed with further processing if any of the below mentioned
        // objects are null
        if (null == oracleHome || null == tobeIncludedList) {
            // Missing inputs are treated as "collector will be installed".
            return bResult;
        }

        // Names in this vector are matched with Vector.contains, so the comparison is exact and
        // case-sensitive.
        Vector includeCompsVector = OiixVectorOps.strArr2Vect(tobeIncludedList);

        OiiiInstallAreaControl iac = OiiiInstallAreaControl.getInstallAreaControl();
        OiiiInstallInventory instInv = iac.getInstallInventory();
        // Index 0 is used when the home is not found in the inventory, so the top-level components
        // of home index 0 are checked instead.
        int OHIndex = 0;
        if (null != oracleHome) {
            if (instInv.getHomeWithLocation(oracleHome) != null) {
                OHIndex = instInv.getHomeWithLocation(oracleHome).getIndex();
            }
        }

        // If the home has no top-level components the loop never runs and the result stays true.
        Vector vTopLevelCompsIDs = instInv.getTopLevelComps(OHIndex);
        for (int i = 0, size = (vTopLevelCompsIDs != null) ? vTopLevelCompsIDs.size()
                : 0; i < size; i++) {
            // Once there is at least one component the result becomes false until a match is
            // found.
            if (size > 0) {
                bResult = false;
            }
            final OiiiCompInstallID id1 = ((OiiiCompInstallID) vTopLevelCompsIDs.elementAt(i));

            // True as soon as any top-level component name is in the list; for top-level [A, B]
            // and list {B}, i=0 gives false and i=1 gives true and stops.
            if (includeCompsVector.contains(id1.getName())) {
                bResult = true;
                break;
            }
            else {
                bResult = false;
            }
        }
        // Example: top-level [A, B] with list {C} gives false after both are checked.
        return bResult;
    }

    /**
     * Checks whether collectors are available for upgrade.
     * 
     * If the ORACLE_CONFIG_HOME env variable points to an existing location,
     * SHARED_OCM_SINGLE_HOST_MULTI_INST is checked under it; otherwise
     * NON_SHARED_OCM_FILE_FOR_UPGRADE is checked under the given home.
     * 
     * @param sOH
     * @return
     */
    public boolean isOCMAvailableForUpgrade(String sOH)
    {
        boolean bResult = false;

        // check if the env var is set
        String sEnv = OiixEnvironmentOps.getEnv(ORACLE_CONFIG_HOME_ENV_VAR);
        OiiolTextLogger.appendText("The ORACLE_CONFIG_HOME env var is set to "
                                   + sEnv);
        if (null != sEnv && sEnv.trim().length() > 0
            && OiixFunctionOps.existsFile(sEnv)) {
            // When the variable names an existing location only this file is checked; if it is
            // missing the result is false and the home argument is ignored.
            String sFile2Check = sEnv + File.separator
                                 + SHARED_OCM_SINGLE_HOST_MULTI_INST;
            if (null != sFile2Check
                && OiixFunctionOps.existsFile(sFile2Check)) {
                OiiolTextLogger.appendText("The file " + sFile2Check
                                           + " is present, so upgrade is set to true");
                bResult = true;
            }
        }
        else {
            if (null != sOH) {
                String sFile2Check = sOH + File.separator
                                     + NON_SHARED_OCM_FILE_FOR_UPGRADE;
                // Windows homes carry the script with a .bat suffix, so on Windows the file
                // checked is ccr\bin\emCCR.bat.
                if (isWindowsPlatform()) {
                    sFile2Check = sFile2Check + ".bat";
                }
                if (null != sFile2Check
                    && OiixFunctionOps.existsFile(sFile2Check)) {
                    OiiolTextLogger.appendText("Since the file " + sFile2Check
                                               + " is present, upgrade is true");
                    bResult = true;
                }
            }
        }
        // True only when the chosen file exists; a null home with no usable variable gives false.
        return bResult;
    }

    /**
     * This will return all repeater endpoints from all the agent homes in
     * the inventory
     * 
     * @return
     */
    public RepeaterEndPoint[] getRepeaterEndPointsFromAgentHome()
    {
        // Stays null when no install area control or inventory is available.
        RepeaterEndPoint[] endPoints = null;

        OiiiInstallAreaControl iac = OiiiInstallAreaControl.getInstallAreaControl();
        if (null == iac) {
            return endPoints;
        }
        OiiiInstallInventory instInv = iac.getInstallInventory();

        // find the agent home in the instInv
        if (null == instInv) {
            return endPoints;
        }
        // An agent home is any home whose inventory has at least one entry for the component
        // "oracle.sysman.top.agent".
        Vector vInstalledHomes = instInv.getHomes();
        // get agent home from all the entries in the inventory
        Vector vAgentHomes = new Vector();
        for (int i = 0; i < vInstalledHomes.size(); i++) {
            OiiiOracleHomeInfo homeInfo = (OiiiOracleHomeInfo) vInstalledHomes.elementAt(i);
            String homeLoc = homeInfo.getLocation();
            int homeIndex = homeInfo.getIndex();

            // check if this OH contains agent
            Vector vInvEntries = instInv.getCompInvEntries("oracle.sysman.top.agent",
                                                           homeIndex);
            // Homes without such entries are left out; when none qualify, an empty array of
            // locations is passed on.
            if (vInvEntries != null && vInvEntries.size() != 0) {
                if (OiiolTextLogger.isLogLevelTrace()) {
                    OiiolTextLogger.writeToLogAndConsole("[OiixOCMValidation.getRepeaterEndPointsFromAgentHome] agent home discovered:"
                                                         + homeLoc);
                }
                vAgentHomes.add(homeLoc);
            }
        }

        // extract the repeater end points from the agent homes
        if (null == oNetworkConfig) {
            oNetworkConfig = new NetworkConfiguration();
        }
        OiiolTextLogger.appendText("[OiixOCMValidation.getRepeaterEndPointsFromAgentHome] passing the agentHomes to getRepeaterEndPoints",
                                   OiiolTextLogger.LOG_TRACE);
        // The agent home locations are passed as a string array to the static
        // getRepeaterEndPoints, which supplies the result.
        endPoints = NetworkConfiguration.getRepeaterEndPoints(OiixVectorOps.vect2StrArr(vAgentHomes));
        return endPoints;
    }

    /**
     * Tests one endpoint and, on success, fills varMap with COLLECTOR_SUPPORTHUB_URL, plus
     * PROXY_HOST and PROXY_PORT when the endpoint has proxy info. Every failure, including an
     * unparsable port string or a connection error, gives false with varMap unchanged. The
     * repeater URI and proxy values are left on the shared configuration either way.
     */
    private boolean getRepeaterInfoFromEndPoint(RepeaterEndPoint endPoint,
                                                Map varMap)
    {
        try {
            String sRepeaterURL = endPoint.getConnectionURL().toString();
            ProxyInfo proxyInfo = endPoint.getProxyInfo();

            if (OiiolTextLogger.isLogLevelTrace()) {
                OiiolTextLogger.writeToLogAndConsole("[OiixOCMValidation.getRepeaterInfoFromEndPoint] testing repeater URL:"
                                                     + sRepeaterURL);
            }

            if (null != proxyInfo) {
                String sProxyHost = proxyInfo.getProxyHost();
                String sProxyPort = proxyInfo.getProxyPort();

                // Proxy port arrives as a string and is parsed here; null credentials skip the
                // credential step in testInstallProxyConnection.
                if (this.testRepeaterConnectionWithProxy(sRepeaterURL,
                                                         sProxyHost,
                                                         new Integer(sProxyPort).intValue(),
                                                         null,
                                                         null)) {
                    if (OiiolTextLogger.isLogLevelTrace()) {
                        OiiolTextLogger.writeToLogAndConsole("[OiixOCMValidation.getRepeaterInfoFromEndPoint] setting repeaterURL and proxy from agent home");
                    }
                    varMap.put("COLLECTOR_SUPPORTHUB_URL", sRepeaterURL);
                    varMap.put("PROXY_HOST", sProxyHost);
                    varMap.put("PROXY_PORT", sProxyPort);
                    return true; // "Success with RepeaterURL and proxy pick from agenthome";
                }
                else {
                    return false;
                }
            }
            else {
                if (this.testRepeaterConnection(sRepeaterURL)) {
                    if (OiiolTextLogger.isLogLevelTrace()) {
                        OiiolTextLogger.writeToLogAndConsole("[OiixOCMValidation.getRepeaterInfoFromEndPoint] setting repeaterURL from agent home");
                    }
                    varMap.put("COLLECTOR_SUPPORTHUB_URL", sRepeaterURL);
                    return true; // "Success with RepeaterURL";
                }
                else {
                    return false;
                }
            }
        }
        catch (OiixOCMException tce) {
            OiiolTextLogger.appendText(tce.getMessage(),
                                       OiiolTextLogger.LOG_TRACE);
            return false;
        }
        catch (Exception e) {
            // Covers runtime errors such as a non-numeric proxy port or a null connection URL,
            // which are printed and reported as failure.
            e.printStackTrace();
            return false;
        }
    }

    /**
     * This will take the repeater end points of all agent homes, iterate over
     * them and return the repeater (and proxy) variables of the first one that
     * can be connected to, or null if none can
     * 
     * @return
     */
    public Map setRepeaterFromAgentHome()
    {

        // Null endpoints mean no inventory was available; the map is then null, as it is when no
        // endpoint connects.
        RepeaterEndPoint[] endPoints = getRepeaterEndPointsFromAgentHome();

        if (null == endPoints) {
            return null;
        }

        if (OiiolTextLogger.isLogLevelTrace()) {
            OiiolTextLogger.writeToLogAndConsole("[OiixOCMValidation.setRepeaterFromAgentHome] Number of RepeaterEndPoints="
                                                 + endPoints.length);
        }

        boolean success = false;
        // One map is shared across attempts; failed attempts never write to it, so the returned
        // map holds only the values of the endpoint that connected.
        HashMap varsMap = new HashMap();
        for (int i = 0; i < endPoints.length; i++) {
            // check repeater is accessible
            success = getRepeaterInfoFromEndPoint(endPoints[i], varsMap);
            if (success) {
                return varsMap;
            }

        }

        // Also reached for an empty endpoint array.
        return null;
    }

    /**
     * This method will return the substring before the first occurrence of the dot (.) 
     * @return hostNameSansDomain
     */    
    public String getHostNameSansDomain(String hostNameWithDomain)
    {
        String hostNameSansDomain = null;
        // Cuts at the first dot, so "a.b.c" gives "a"; a name without a dot, or null, is returned
        // unchanged.
        if(hostNameWithDomain != null && (hostNameWithDomain.indexOf(".") != -1)){
          hostNameSansDomain = hostNameWithDomain.substring(0, hostNameWithDomain.indexOf("."));
        }
        else { 
          hostNameSansDomain = hostNameWithDomain;
        }
          return hostNameSansDomain;
    }


    /**
     * Launches the default browser command with the link as its only argument; a null command
     * skips the launch, while an empty one is still passed to OiixSpawner.
     */
    public void showBrowserLinkForWindows(String sLink) throws Exception
    {
        String m_browser = "";
        m_browser = getWin32BrowserCommand();
        if (null != m_browser) {
            OiixSpawner oSpawner = new OiixSpawner();
            String[] args = { sLink };
            oSpawner.beginExecute(m_browser, args, null);
        }
    }

    /**
     * This method is called to get the default Browser value from the Registry
     * 
     * @return String
     */
    public String getWin32BrowserCommand() throws Exception
    {
        // Reads the default value of the .html key under HKEY_CLASSES_ROOT, then the default value
        // of "<that value>\shell\open\command"; an empty value at either step gives "".
        String sHtmlKey = OiipwWin32NativeCalls.RegGetValue(BROWSER_REGKEY_ROOT,
                                                            BROWSER_REGKEY_HTML,
                                                            "");
        if (sHtmlKey.equals(""))
            return "";
        String sCommandKeyName = sHtmlKey + "\\" + BROWSER_REGKEY_COMMAND;
        String sCommand = OiipwWin32NativeCalls.RegGetValue(BROWSER_REGKEY_ROOT,
                                                            sCommandKeyName,
                                                            "");
        if (sCommand.equals(""))
            return sCommand;

        // strip params
        int index = sCommand.indexOf("\"%1\"");
        // Drops the quoted %1 placeholder and everything after it, so "\"C:\\b\\b.exe\" \"%1\""
        // becomes "\"C:\\b\\b.exe\" ", still quoted; openURL removes the quotes.
        if (index != -1)
            sCommand = sCommand.substring(0, index);
        return sCommand;

    }

    /**
     * Checks whether the current platform is Windows based
     * 
     * @return
     */
    public boolean isWindowsPlatform()
    {

        // platform ids that denote Windows platforms
        int curPlat = OiixPlatform.getCurrentPlatform();
        // True only when the current platform id is one of these five fixed ids.
        boolean bRet = ((curPlat == 615)
                        || (curPlat == 50)
                        || (curPlat == 912)
                        || (curPlat == 208) || (curPlat == 233));
        return bRet;
    }

    /**
     * This method looks up the executable of the given browser under the
     * App Paths registry key
     * 
     * @param browserName
     * @return
     * @throws Exception
     */
    private String checkIfBrowserPresentForWindows(String browserName)
            throws Exception
    {
        // Missing App Paths key throws, which in openURL ends the browser search with that
        // exception.
        boolean regKeyExists = OiipwWin32NativeCalls.RegKeyExists(BROWSER_REGKEY_LOCAL_MACHINE,
                                                                   "SOFTWARE\\Microsoft\\Windows\\CurrentVersion\\App Paths");
        if (!regKeyExists) {
            throw new Exception("No key");
        }
        String sCommand = "";

        // Subkey names are compared with "<browserName>.exe" ignoring case; the first match's
        // default value is the command.
        String[] exes = OiipwWin32NativeCalls.RegGetAllSubkeys(BROWSER_REGKEY_LOCAL_MACHINE,
                                                               "SOFTWARE\\Microsoft\\Windows\\CurrentVersion\\App Paths");
        if (null != exes && exes.length > 0) {
            for (int k = 0; k < exes.length; k++) {
                if (exes[k].equalsIgnoreCase(browserName + ".exe")) {
                    sCommand = OiipwWin32NativeCalls.RegGetValue(BROWSER_REGKEY_LOCAL_MACHINE,
                                                                 "SOFTWARE\\Microsoft\\Windows\\CurrentVersion\\App Paths\\"
                                                                         + exes[k],
                                                                 "");
                    break;
                }
            }
        }
        // No matching subkey leaves "" and the quoted %1 placeholder is cut as in
        // getWin32BrowserCommand.
        if (sCommand.equals(""))
            return sCommand;

        // strip params
        int index = sCommand.indexOf("\"%1\"");
        if (index != -1)
            sCommand = sCommand.substring(0, index);
        return sCommand;
    }

    /**
     * @param oh
     * @return
     */
    public OiiiOracleHomeInfo getOracleHomeInfoForOH(String oh)
    {

        // Opens a separate inventory session to look up the home; any error is printed and gives
        // null, and the session is closed in every case.
        OiicStandardInventorySession oSession = new OiicStandardInventorySession("1",
                                                                                 "1");
        OiiiOracleHomeInfo oHomeInfo = null;
        try {
            // Points the installer location at <oh>/oui/ only if no location is set yet, so an
            // existing setting wins.
            if (System.getProperty("oracle.installer.oui_loc", null) == null) {
                System.setProperty("oracle.installer.oui_loc", oh
                                                               + File.separator
                                                               + "oui"
                                                               + File.separator);
            }
            oSession.initSession(0);
            OiiiInstallInventory inv = oSession.getInstallAreaControl().getInstallInventory();
            oHomeInfo = inv.getHomeWithLocation(oh);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        finally {
            oSession.endSession();
        }
        return oHomeInfo;
    }

    /**
     * @param oH
     * @return
     */
    public boolean isHomeShared(String oH)
    {
        boolean retVal = false;
        OiiiOracleHomeInfo oHInfo = null;
        // A home counts as shared only if the inventory knows it, it lists more than one node, and
        // the cluster check confirms it; every other case gives false.
        oHInfo = getOracleHomeInfoForOH(oH);
        if (null != oHInfo) {
            final Vector nodeList = oHInfo.getNodeList();
            if (null != nodeList && nodeList.size() > 1) {
                try {
                    // Overwrites both system properties for the whole JVM before the cluster
                    // check, and they stay changed after the method returns.
                    System.setProperty("oracle.installer.oui_loc",
                                       oH + File.separator + "oui"
                                               + File.separator);
                    System.setProperty("oracle.installer.invPtrLoc", oH
                                                                     + File.separator
                                                                     + "oraInst.loc");

                    String sNativeVolName = OiixPathOps.getNativeForm(oH);
                    final String[] nodeListStrArray = (String[]) nodeList.toArray(new String[nodeList.size()]);
                    // Asks the cluster library with the home in native path form and the
                    // inventory's node names.
                    retVal = Cluster.isSharedPath(sNativeVolName, nodeListStrArray);
                    System.out.println("Is " + sNativeVolName + " shared ? "
                                       + retVal);
                }
                catch (Exception e) {
                    // Any failure during the cluster check is printed to standard output and
                    // leaves the result false.
                    e.printStackTrace(System.out);
                }
            }
        }
        return retVal;
    }

    /**
     *  To open the default browser on any OS
     * @param url
     * @throws Exception
     */
    public void openURL(String url) throws Exception
    {
        // Chooses the launch method by platform: a reflective call on Mac OS, registry lookups on
        // Windows, and a search with "which" elsewhere; failing to find a browser throws.
        String osName = System.getProperty("os.name");

        // FileManager is loaded by reflection, so the class needs it only at run time on Mac OS.
        if (osName.startsWith("Mac OS")) {
            Class fileMgr = Class.forName("com.apple.eio.FileManager");
            Method openURL = fileMgr.getDeclaredMethod("openURL",
                                                       new Class[] { String.class });
            openURL.invoke(null, new Object[] { url });
        }
        else {
            if (isWindowsPlatform()) {
                String sDefBrowser = getWin32BrowserCommand();
                if (null != sDefBrowser) {
                    // Removes surrounding quotes from the registry command, so "\"C:\\b\\b.exe\" "
                    // becomes C:\b\b.exe; without a closing quote the value is kept as it is.
                    if (sDefBrowser.startsWith("\"")) {
                        int indexQuote = sDefBrowser.indexOf("\"", 1);
                        if (indexQuote != -1) {
                            sDefBrowser = sDefBrowser.substring(1, indexQuote);
                        }
                    }
                    File fBrowser = new File(sDefBrowser);
                    // The default browser is used only when the path is an existing regular file;
                    // otherwise the search falls back to the candidate names.
                    if (fBrowser.isFile() && fBrowser.exists()) {
                        Runtime.getRuntime()
                               .exec(new String[] { sDefBrowser, url });
                        return;
                    }
                }

                // Check for IE, Firefox, Opera, Netscape for Windows
                String[] browsers = new String[] { "iexplore", "firefox",
                        "opera", "netscape" };
                // A comma-separated system property replaces the built-in candidate names on both
                // Windows and Unix.
                String browserList = System.getProperty("oracle.installer.supportedBrowsers",
                                                        null);
                if (null != browserList) {
                    browsers = OiixFunctionOps.explodeString(browserList, ",");
                }

                String browser = null;

                // Each pass looks up the name under App Paths; a non-blank command for an existing
                // file stops the loop, any other result resets browser to null so the next name is
                // tried.
                for (int count = 0; count < browsers.length && browser == null; count++) {
                    String sCmd = this.checkIfBrowserPresentForWindows(browsers[count]);
                    browser = sCmd;

                    if (browser != null && ((browser.trim().length() > 0))) {
                        if (new File(browser).exists()) {
                            break;
                        }
                    }
                    browser = null;
                }
                // After the loop browser is either null or a non-blank path that existed when it
                // was checked; existence is tested again just before launching.
                if ((browser != null)
                    && !((browser == null) || (browser.trim().length() == 0))) {
                    if (new File(browser).exists()) {
                        Runtime.getRuntime().exec(new String[] { browser, url });
                        return;
                    }
                    throw new Exception("browser not found");
                }
                else {
                    throw new Exception("Could not find web browser");
                }

            }
            else { // UNIX
                // Check for Netscape, Firefox and other Browers on Unix
                String[] browsers = new String[] { "firefox", "opera",
                        "konqueror", "epiphany", "mozilla", "netscape" };
                String browserList = System.getProperty("oracle.installer.supportedBrowsers",
                                                        null);
                if (null != browserList) {
                    browsers = OiixFunctionOps.explodeString(browserList, ",");
                }
                String browser = null;
                // Takes the first name for which "which" exits with 0, waiting for each check
                // before trying the next name.
                for (int count = 0; count < browsers.length && browser == null; count++)
                    if (Runtime.getRuntime()
                               .exec(new String[] { "which", browsers[count] })
                               .waitFor() == 0)
                        browser = browsers[count];
                // The browser is started by name, leaving the search path to resolve it, with the
                // URL as its only argument.
                if (browser == null)
                    throw new Exception("Could not find web browser");
                else
                    Runtime.getRuntime().exec(new String[] { browser, url });
            }
        }
    }

}
