/*
 * Defines the text keys that installer settings use when they are stored as JVM system properties,
 * so that code that reads a setting and code that writes it spell the key the same way. Each field
 * is a compile-time String constant, so its text is copied into each class that uses it when that
 * class is compiled; a changed value reaches a class only after that class is recompiled.
 * OiicUpdateHomeDeps, for example, puts "true" under UPDATE_HOME_DEPS and SILENT in
 * System.getProperties(). Keys are matched exactly, including case, so look them up through these
 * constants and not with retyped strings.
 */
package oracle.sysman.oii.oiic;

/**
 * Interface fields are implicitly public, static and final, so the modifiers on each line change
 * nothing, and this interface declares no methods. Most keys begin with "oracle.installer."; the
 * ones that don't are noted where they appear.
 */
public abstract interface OiicSystemPropertyConstants
{
   public static final String ADD_LANGS = "oracle.installer.addLangs";
   public static final String ADD_NODE = "oracle.installer.addNode";
   public static final String APPLTOP = "oracle.installer.APPLTOP";
   public static final String APPLTOP_NAME = "oracle.installer.APPLTOP_NAME";
   public static final String ATTACH_HOME = "oracle.installer.attachHome";
   public static final String ATTACH_SUITE = "oracle.installer.attachSuite";
   public static final String INSTALL_ADDON = "oracle.installer.installaddons";
   public static final String ADDON_LOC = "oracle.installer.addonLoc";
   public static final String REMOVE_HOME = "oracle.installer.removeHome";
   public static final String UPDATE_NODE_LIST = "oracle.installer.updateNodeList";
   /**
    * The OiicUpdateHomeDeps constructors set this key to the string "true", together with SILENT,
    * whenever they create that tool's instance.
    */
   public static final String UPDATE_HOME_DEPS = "oracle.installer.updateHomeDeps";
   public static final String BOOTSTRAP = "oracle.installer.bootstrap";
   public static final String CLEAN_UP_ON_EXIT = "oracle.installer.cleanUpOnExit";
   public static final String CLONE = "oracle.installer.clone";
   public static final String CLUSTER_ENABLED = "oracle.installer.clusterEnabled";
   /**
    * The key text is all lowercase ("clusterlist"), unlike "clusterEnabled" above. Because
    * property keys are compared exactly, a lookup that uses any other case finds nothing.
    */
   public static final String CLUSTER_LIST = "oracle.installer.clusterlist";
   public static final String CLUSTER_SWITCH = "oracle.installer.clusterSwitch";
   public static final String COMPATIBILITY = "oracle.installer.compatibility";
   public static final String CONFIG = "oracle.installer.config";
   public static final String CONSOLE = "oracle.installer.console";
   public static final String COPY = "oracle.installer.copy";
   public static final String COPY_THREADS = "oracle.installer.copythreads";
   public static final String CRS_LOCATION = "oracle.installer.crsLocation";
   public static final String DEBUG = "oracle.installer.debug";
   public static final String DEFAULT_HOME_NAME = "oracle.installer.defaultHomeName";
   public static final String DEINSTALL = "oracle.installer.deinstall";
   public static final String DESTINATION_FILE = "oracle.installer.destinationFile";
   public static final String DYNAMIC_LOAD_PREREQ_RETRY = "oracle.installer.dynamicLoadOnPrereqRetry";
   public static final String ENTRY_POINT = "oracle.installer.entryPoint";
   public static final String EXEC_LOC = "oracle.installer.exec_location";
   public static final String EXIT_CONFIG_LOC = "oracle.installer.exit_config_loc";
   public static final String EXIT_ON_PREREQ_FAILURE = "oracle.installer.exitOnPrereqFailure";
   public static final String EXIT_ON_VAR_VALIDATION_FAILURE = "oracle.installer.exitOnVarValidationFailure";
   public static final String FORCE = "oracle.installer.force";
   public static final String ALL_DEP_HOMES = "oracle.installer.allDepHomes";
   public static final String DEP_HOMES_ONLY = "oracle.installer.depHomesOnly";
   public static final String INSTALL_DIR_LOC = "oracle.installer.installDirLoc";
   /**
    * INVENTORY_LOCATION ("inventory_location") and INVPTRLOC ("invPtrLoc") are separate keys, so a
    * value set under one is not seen through the other.
    */
   public static final String INVENTORY_LOCATION = "oracle.installer.inventory_location";
   public static final String FORCE_CLONE = "oracle.installer.forceClone";
   /**
    * This key sits under "oracle.srvm." and not under the installer prefix, so a scan for
    * "oracle.installer." properties skips it.
    */
   public static final String FORM_CLUSTER = "oracle.srvm.formCluster";
   public static final String HELP = "oracle.installer.help";
   /**
    * The key text is "ignorePatchConflicts". Anyone who sets this property by hand, for example as
    * a -D option, must use that exact spelling.
    */
   public static final String IGNORE_PATH_CONFLICTS = "oracle.installer.ignorePatchConflicts";
   public static final String INSTALL_PROPS = "oracle.installer.installprops";
   public static final String INSTALL_ADDCOMPS = "oracle.installer.installAdditionalComponents";
   /**
    * The key ends in "logFilePath" and does not follow the constant's name, so search for that
    * text when tracing where this property is read or written.
    */
   public static final String INVOKING_NODE_FILE_PATH = "oracle.installer.logFilePath";
   public static final String INVOKING_NODE_NAME = "oracle.installer.invokingNodeName";
   public static final String INVPTRLOC = "oracle.installer.invPtrLoc";
   public static final String JRE_LOC = "oracle.installer.jre_loc";
   /**
    * LIB_LOC ("lib_loc") and LIBRARY_LOC ("library_loc") are two distinct keys, and setting one
    * leaves the other unset.
    */
   public static final String LIB_LOC = "oracle.installer.lib_loc";
   public static final String LIBRARY_LOC = "oracle.installer.library_loc";
   public static final String LOCAL = "oracle.installer.local";
   public static final String REMOTE_INVOCATION = "oracle.installer.remoteInvocation";
   public static final String LOG_LEVEL = "oracle.installer.logLevel";
   public static final String LOG_LOC = "oracle.installer.log_loc";
   public static final String MONITOR_FILE = "oracle.installer.monitorFile";
   public static final String NATIVE_LIB_DIR = "oracle.installer.NatLibDir";
   public static final String NLS_ENABLED = "oracle.installer.nlsEnabled";
   public static final String NO_LINK = "oracle.installer.noLink";
   public static final String ONE_CLICK = "oracle.installer.oneclick";
   public static final String ORACLE_HOME = "oracle.installer.ORACLE_HOME";
   public static final String ORACLE_HOME_NAME = "oracle.installer.ORACLE_HOME_NAME";
   public static final String OUI_LOC = "oracle.installer.oui_loc";
   public static final String PAUSE_BW_DEINSTALL_PHASES = "oracle.installer.pauseBetweenDeinstallPhases";
   public static final String PARAM_FILE = "oracle.installer.paramFile";
   public static final String PLATFORM = "oracle.installer.platform";
   public static final String PUT_TIMESTAMP = "oracle.installer.putTimestamp";
   /**
    * PREREQ_CONFIG_LOC and PREREQ_CONFIG_LOCATION hold the same key text, so both constants name
    * one property: a value set through either one is read through the other. If the text of only
    * one of them were edited, the two would name different properties.
    */
   public static final String PREREQ_CONFIG_LOC = "oracle.installer.prereqConfigLoc";
   public static final String PREREQ_ENTRY_PT = "oracle.installer.prereqEntryPoint";
   public static final String PREREQ_LOG_LOC = "oracle.installer.prereqLogLoc";
   public static final String PREREQ_CONFIG_LOCATION = "oracle.installer.prereqConfigLoc";
   public static final String PRINT_DISK_USAGE = "oracle.installer.printdiskusage";
   public static final String PRINT_MEMORY = "oracle.installer.printmemory";
   public static final String PRINT_TIME = "oracle.installer.printtime";
   public static final String PRINT_TIME_VERBOSE = "oracle.installer.printtimeverbose";
   /**
    * Host and port are separate keys. System property values are strings, so code that reads the
    * port has to parse it into a number.
    */
   public static final String PROXY_HOST = "oracle.installer.proxyHost";
   public static final String PROXY_PORT = "oracle.installer.proxyPort";
   public static final String RECORD = "oracle.installer.record";
   public static final String REMOTE_ACTIONS = "oracle.installer.remoteActions";
   public static final String REMOVE_ALL_ONE_OFFS = "oracle.installer.removeAllOneoffs";
   public static final String REPEAT = "oracle.installer.repeat";
   public static final String RESPONSE_FILE = "oracle.installer.responseFile";
   public static final String PATCHSETBUGLIST_FILE = "oracle.installer.patchsetBugListFile";
   public static final String VERIFY_BUGLIST = "oracle.installer.verifybuglist";
   public static final String SCRATCH_PATH = "oracle.installer.scratchPath";
   public static final String SESSION_TYPE = "oracle.installer.sessionType";
   public static final String SHIPHOME_PROPERTIES_FILE = "oracle.installer.shprops";
   public static final String SHIPHOME_SUMMARY_FILE = "oracle.installer.shsummary";
   public static final String SHOW_LOAD_PROGRESS = "oracle.installer.showLoadProgress";
   public static final String SHOW_VARIABLES = "oracle.installer.showVariables";
   public static final String SILENT = "oracle.installer.silent";
   public static final String SOURCE_LOC  = "oracle.installer.sourceLoc";
   public static final String SOURCE_TYPE = "oracle.installer.sourceType";
   public static final String SPLASH = "oracle.installer.splash";
   public static final String SPLASH_IMAGE = "oracle.installer.splashimage";
   public static final String STACK_TRACE_LINES = "oracle.installer.stackTraceLines";
   public static final String STARTUP_LOC = "oracle.installer.startup_location";
   public static final String SUMMARY_EXPAND_NODES = "oracle.installer.summary_expand_nodes";
   public static final String SUPPRESSED_SOURCE = "oracle.installer.suppressedSource";
   /**
    * TIMESTAMP ("timestamp") and PUT_TIMESTAMP ("putTimestamp") are separate keys and do not share
    * a value.
    */
   public static final String TIMESTAMP = "oracle.installer.timestamp";
   public static final String UNIX_VERSION = "oracle.installer.unixVersion";
   public static final String WAIT = "oracle.installer.wait";
   public static final String WELCOME = "oracle.installer.welcome";
   /**
    * These three timeout keys share the "oracle.installer.timeout." prefix and differ only in
    * their last segment.
    */
   public static final String S_PUBLIC_NODE_TIMEOUT = "oracle.installer.timeout.publicnode";
   public static final String S_PRIVATE_NODE_TIMEOUT = "oracle.installer.timeout.privatenode";
   public static final String S_VIRTUAL_HOSTNAME_TIMEOUT = "oracle.installer.timeout.virtualhostname";
   /**
    * This is not an installer key. "line.separator" is the standard JVM property that the runtime
    * fills with the platform's line break, for example "\n" on Unix-like systems and "\r\n" on
    * Windows.
    */
   public static final String S_LINE_SEPARATOR = "line.separator";
   public static final String CLUSTERWARE = "oracle.installer.clusterware";
   public static final String S_ENABLE_ROLLING_UPGRADE = "oracle.installer.enableRollingUpgrade";
   public static final String S_SHOW_CLUSTER_SOFTWARE_VERSION = "oracle.installer.showClusterSoftwareVersion";
   public static final String S_SHOW_NODE_SEL_PAGE_FOR_SINGLE_INSTANCE = "oracle.installer.alwaysShowNodeSelPageOnClusterSystems";
   public static final String S_ENABLE_CLUSTER_SUPPORT = "oracle.installer.enableClusterSupport";
   /**
    * COMPS_DEINSTALL, DEINSTALL and FORCE_DEINSTALL are three distinct keys, so setting one does
    * not set the others.
    */
   public static final String COMPS_DEINSTALL = "oracle.installer.compsdeinstall";
   public static final String REMOVE_ALL_FILES = "oracle.installer.removeallfiles";
   public static final String S_ENABLE_VIRTUAL_HOSTNAME_ENTRY = "oracle.installer.enableVirtualHostNameEntry";
   /**
    * The five root add-node keys all share the "oracle.installer.rootaddnode." prefix and differ
    * only in their last segment.
    */
   public static final String S_ADDNODE_INSTANTIATE_SCRIPT_SRC = "oracle.installer.rootaddnode.source";
   public static final String S_ADDNODE_INSTANTIATE_SCRIPT_DESTN = "oracle.installer.rootaddnode.destn";
   public static final String S_ADDNODE_INSTANTIATE_SCRIPT_VARS = "oracle.installer.rootaddnode.vars";
   public static final String S_ADDNODE_INSTANTIATE_SCRIPT_VALUE_VARS = "oracle.installer.rootaddnode.value_vars";
   public static final String S_ADDNODE_INSTANTIATE_SCRIPT_DELIMITER = "oracle.installer.rootaddnode.delimiter";
   /**
    * Add-node and install each have their own exclude-list key, told apart by the "addnode." and
    * "install." segments.
    */
   public static final String S_ADDNODE_EXCLUDE_FILE_LIST_FILE = "oracle.installer.addnode.excludeFileListFile";
   public static final String S_INSTALL_EXCLUDE_FILE_LIST_FILE = "oracle.installer.install.excludeFileListFile";
   public static final String S_CFS_HOME = "oracle.installer.cfs";
   public static final String WARNING_ON_REMOVE_FILES = "oracle.installer.warningonremovefiles";
   public static final String GLOBALCONTEXT_XML = "oracle.installer.globalcontextxml";
   /**
    * The two progress keys share "oracle.installer.progress.", and the two remote copy-estimate
    * keys below share "oracle.installer.remote.".
    */
   public static final String MINIMUM_PROGRESS_SLEEP_INTERVAL = "oracle.installer.progress.minSleepIntervalMillis";
   public static final String PROGRESS_COMPUTOR_CLASS = "oracle.installer.progress.progressComputorClass";
   public static final String ESTIMATED_REMOTE_FILE_COPY_TIME_IN_MILLIS = "oracle.installer.remote.fileCopyTimeEstimate";
   public static final String ESTIMATED_REMOTE_FILE_COPY_TIME_NODE_FACTOR = "oracle.installer.remote.fileCopyTimeEstimateNodeFactor";
   /**
    * These three show keys share the "oracle.installer.install." prefix with
    * S_INSTALL_EXCLUDE_FILE_LIST_FILE above.
    */
   public static final String INSTALL_SHOWPRODUCTNAME = "oracle.installer.install.showproductname"; 
   public static final String INSTALL_SHOWPRODUCTVERSION = "oracle.installer.install.showproductversion";
   public static final String INSTALL_SHOWINSTALLEDPRODUCTS = "oracle.installer.install.showinstalledproducts";
   public static final String OH_ADMIN_ACL = "oracle.installer.oh_admin_acl"; 
   public static final String HOME_PERMISSION_CHECK = "oracle.installer.homepermissioncheck";
   public static final String SILENT_VARIABLE_VALIDATION = "oracle.installer.silentVariableValidation";
   public static final String NO_GUI = "oracle.installer.noGUI";
   public static final String RAC_FILES_LOC = "oracle.installer.racFilesLoc";
   public static final String ROOTSH_BACKUP = "oracle.installer.rootshbackup";
   public static final String ROOTSH_CUMULATIVE = "oracle.installer.rootshcumulative";
   public static final String NUM_NODES_TO_DISPLAY = "oracle.installer.numNodesToDisplayOnAlert";
   public static final String ORACLE_HOME_NO_ADMIN_PERMISSIONS = "oracle.installer.oracleHomeNoAdminPermissions";
   public static final String DETACH_ONLY = "oracle.installer.detachOnly";
   public static final String BACKGROUND = "oracle.installer.background";
   public static final String APPEND_CONFIGTOOL_COMMANDS = "oracle.installer.appendConfigCommands";
   public static final String FIXUP_ENABLE = "oracle.installer.fixUpEnable";
   public static final String LOG_CONFIG_TOOL_ARGS = "oracle.installer.logConfigArgs";
   /**
    * The OUI_API_* constants do not share a key prefix. OUI_API_NO_COPY is
    * "oracle.installer.noCopy" and OUI_API_NO_SETUP is "oracle.installer.noSetup", so search for
    * these properties by their key text, not by the constant-name prefix.
    */
   public static final String OUI_API_EXEC = "oracle.installer.ouiApiMode";
   public static final String OUI_API_SAVE_GLOBAL_CONTEXT = "oracle.installer.ouiApiSaveGlobalContext";
   public static final String OUI_API_IS_CHAIN_INSTALL = "oracle.installer.ouiApiChainInstall";
   public static final String OUI_API_NO_COPY = "oracle.installer.noCopy";
   public static final String OUI_API_NO_SETUP = "oracle.installer.noSetup";
   /**
    * This key pairs with POST_COPY_SCRIPT_SUPPRESS ("suppressPostCopyScript") further down,
    * although that constant's name puts its words in a different order.
    */
   public static final String OUI_SUPPRESS_PRECOPY_SCRIPT = "oracle.installer.suppressPreCopyScript";
   public static final String OUI_GLOBALVAR_XML = "oracle.installer.globalvarxml";
   public static final String OUI_SAVE_INVENTORY_OUTSIDE_INSTALL = "oracle.installer.saveInventoryOutsideInstall";
   public static final String MAKEFLAGS = "oracle.installer.makeflags";
   public static final String FASTCOPY = "oracle.installer.fastcopy";
   public static final String BACKUP_INVENTORY = "oracle.installer.backupInventory";
   public static final String SUPPORT_BINARY_INVENTORY = "oracle.installer.supportBinaryInventory";
   public static final String DELETION_FILE = "oracle.installer.deletionFileList";
   public static final String EXECUTE_REMOTE_PREREQS = "oracle.installer.executeRemotePrereqs";
   public static final String CONTINUE_ON_ALL_CHECKS_PASS = "oracle.installer.continueOnAllChecksPass";
   public static final String MANDATORY_SETUP = "oracle.installer.mandatorySetup";
   public static final String OUI_API_ADDNODE_AUTO_VIP = "oracle.installer.autoConfigureVIP";
   /**
    * The make-failure exit key and the key for handling that exit are independent; each is set and
    * read on its own.
    */
   public static final String EXIT_ON_REGISTER_FOR_MAKE_FAILURE = "oracle.installer.exitOnMakeFailure";
   public static final String HANDLE_EXIT_ON_REGISTER_FOR_MAKE_FAILURE = "oracle.installer.handleExitForRegisterForMake";
   public static final String ACCEPT_UNTRUSTED_CERTIFICATES = "oracle.installer.acceptUntrustedCertificates";
   public static final String REINSTALL_SESSION = "oracle.installer.reinstallsession";
   public static final String RELOAD_CONFIG_SECURE_VARS = "oracle.installer.reloadConfigSecureVars";
   public static final String FONT = "oracle.installer.font";
   /**
    * These are three separate keys: "LibExtns", "LibPerms" and "explicitLibPerms". Two of them
    * start with a capital "Lib", and that case must be kept exactly.
    */
   public static final String EXPLICIT_LIB_EXTNS = "oracle.installer.LibExtns";
   public static final String EXPLICIT_LIB_PERMS = "oracle.installer.LibPerms";
   public static final String EXPLICIT_LIB_PERMS_FLAG = "oracle.installer.explicitLibPerms";
   public static final String ADDL_UTIL_CONTINUE_ONERR = "oracle.installer.additionaltool_continue_onerror";
   public static final String USE_EXISTING_INVENTORY = "oracle.installer.useExistingInventory";
   public static final String INSTALL_UPDATES = "oracle.installer.installUpdates";
   public static final String INSTALL_UPDATES_LOCATION = "oracle.installer.downloadLocation";
   /**
    * Retry count and retry interval are independent keys, and each holds a string that must be
    * parsed before it is used as a number.
    */
   public static final String HTTP_RETRY_COUNT = "oracle.installer.httpRetryCount";
   public static final String HTTP_RETRY_INTERVAL = "oracle.installer.httpRetryInterval";
   public static final String CREATE_LINK_BACKUP = "oracle.installer.createLinkBackup";
   /**
    * Both encoding keys share the "oracle.installer.instantiate." prefix.
    */
   public static final String INSTANTIATE_ENCODING = "oracle.installer.instantiate.defaultEncoding";
   public static final String INSTANTIATE_USE_ENCODING = "oracle.installer.instantiate.useEncoding";
   public static final String UPDATE_INSTALL_TIME = "oracle.installer.updateInstallTime";
   public static final String ORACLE_HOME_PLUGIN  = "oracle.installer.processOracleHomePlugin";
   public static final String IGNORE_SHARED_INVENTORY = "oracle.installer.ignoreSharedInventory";
   public static final String IGNORE_DISK_LABEL = "oracle.installer.ignoreDiskLabel";
   public static final String CUSTOM_INVENTORY = "oracle.installer.custom_inventory";
   public static final String INCLUDE_COLLECTOR_FOR_COMPONENTS = "oracle.installer.includeCollectorForComps";
   /**
    * This key lives under "oracle.sysman." and not under the installer prefix.
    */
   public static final String CCR_PREERQ_VALUE = "oracle.sysman.ccrinstall";
   public static final String BROWSERS_LIST_SUPPORTED = "oracle.installer.supportedBrowsers";
   public static final String OCM_DISABLE_SHARED_HOME_CHECK = "oracle.installer.disableSharedHomeCheckForOCM";
   public static final String OCM_DISABLE_REPEATER_CONFIG = "oracle.installer.disableOCMConfigurationWithRepeater";
   /**
    * These two keys use "oracle.install." without the trailing "er", so a match on
    * "oracle.installer." misses them. FORCE_DEINSTALL below does use the installer prefix.
    */
   public static final String CUSTOM_DEINSTALL_COMMAND = "oracle.install.customdeinstallcommand";
   public static final String CUSTOM_DEINSTALL = "oracle.install.customizedeinstall";
   public static final String FORCE_DEINSTALL = "oracle.installer.forceDeinstall";
   /**
    * The three msvcredist keys share the "msvcredist_" stem and use underscores, unlike the
    * camel-case keys around them.
    */
   public static final String MSVCREDIST_LOC = "oracle.installer.msvcredist_loc";
   public static final String MSVCREDIST_FLAGS = "oracle.installer.msvcredist_flags";
   public static final String MSVCREDIST_INSTALL = "oracle.installer.msvcredist_install";
   public static final String POST_COPY_SCRIPT_SUPPRESS = "oracle.installer.suppressPostCopyScript";
   public static final String SILENT_LOGS = "oracle.installer.silentLogs";
   public static final String IGNORE_LOG_MSG = "oracle.installer.ignoreLogMsg";
   public static final String PLUGIN_HOME = "oracle.installer.plugin";
   public static final String BIG_CLUSTER = "oracle.installer.bigCluster";
   public static final String DO_NOT_UPDATE_NODE_LIST = "oracle.installer.doNotUpdateNodeList";
   public static final String IGNORE_EXIT_CODE = "oracle.installer.ignoreExitCode";
}
