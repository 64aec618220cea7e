/*
 * Supplies the English text of the installer's runtime messages as a ListResourceBundle, so a
 * caller asks for a message by its S_ key and gets back a string. The whole table lives in one
 * static array, which getContents hands to the ListResourceBundle base class. The base class turns
 * it into its key lookup the first time a key is requested, and no other state is kept. Many
 * values are printf-style templates whose %s, %d and %% slots the caller fills in afterwards. Some
 * values are fragments or numbered lines that only read as full text when printed one after
 * another.
 */
package oracle.sysman.oii.oiib;

import java.util.ListResourceBundle;

/**
 *  Resource class for runtime messages
 */

public class OiibRuntimeRes extends ListResourceBundle
{
	/**
	 * ResourceBundle.getBundle creates the bundle by reflection through a public no-argument
	 * constructor, so this one must stay public and parameterless. The body sets nothing because
	 * all the data comes from the static table.
	 */
	public OiibRuntimeRes() {
	};

	/**
	 * ListResourceBundle calls this when it builds its key lookup, which happens once per bundle
	 * instance rather than on every getString call. The result must be an array of two-element
	 * rows, each a String key followed by its value, since that is the shape the base class reads.
	 */
	protected Object[][] getContents() {

		// The shared static array is returned itself rather than a copy, so every instance reads
		// the same rows. An element changed after an instance has built its lookup is not seen by
		// that instance.
		return(contents);
	}

	/**
	 * Each row is {key, text}, and the key is what callers pass to getString, so after a rename
	 * any lookup by the old key fails with MissingResourceException. A value's placeholders must
	 * keep their count, order and kind because the arguments fill them by position: %s takes text,
	 * %d an integer, and %% prints one percent sign. For example, S_FAIL_CHECKING_FOR_SWAP with
	 * 512 and "1024" yields "Checking swap space: 512 MB available, 1024 MB required." after its
	 * leading newline. Leading and trailing spaces and newlines, as in S_SPASSED_ON_NEWLINE, are
	 * part of the printed layout.
	 */
	static final Object[][] contents = {
	{"S_OUI","Oracle Universal Installer"},

	{"S_EROPRGKY","Unable to Open Registry Key %s\n"},

	{"S_ERGTRGVL","Unable to Get Registry Value %s\\%s\n"},

	{"S_ERR_REG_ACCESS","Error in accessing system registry. You may not have enough permissions to modify registry. Installation cannot continue."},

	{"S_ERPERROT","\nThe user is root. Oracle Universal Installer cannot continue installation if the user is root.\n"},

	{"S_ERPERDSP", "\nDISPLAY not set. Please set the DISPLAY and try again.\n"},

	{"S_ERPERDSP_1", "Depending on the Unix Shell, you can use one of the following commands as examples to set the DISPLAY environment variable:\n"},

	{"S_ERPERDSP_2","- For csh:  \t\t\t%% setenv DISPLAY 192.168.1.128:0.0\n"},

	{"S_ERPERDSP_3","- For sh, ksh and bash: \t$ DISPLAY=192.168.1.128:0.0; export DISPLAY\n"},

	{"S_ERPERDSP_4","Use the following command to see what shell is being used:\n"},

	{"S_ERPERDSP_5","\techo $SHELL\n"},

	{"S_ERPERDSP_6","Use the following command to view the current DISPLAY environment variable setting:\n"},

	{"S_ERPERDSP_7","\techo $DISPLAY\n"},

	{"S_ERPERDSP_8","- Make sure that client users are authorized to connect to the X Server.\n"},

	{"S_ERPERDSP_9","To enable client users to access the X Server, open an xterm, dtterm or xconsole as the user that started the session and type the following command:\n"},

	{"S_ERPERDSP_10","%% xhost +\n"},

	{"S_ERPERDSP_11","To test that the DISPLAY environment variable is set correctly, run a X11 based program that comes with the native operating system such as 'xclock':\n"},

	{"S_ERPERDSP_12","\t%% <full path to xclock.. see below>\n"},

	{"S_ERPERDSP_13","If you are not able to run xclock successfully, please refer to your PC-X Server or OS vendor for further assistance.\n"},

	{"S_ERPERDSPXCLOCKLOC","Typical path for xclock: %s\n"},

	{"S_ERRINVPRM","You do not have sufficient permissions to access the inventory '%s'. Installation cannot continue. It is required that the primary group of the install user is same as the inventory owner group. Make sure that the install user is part of the inventory owner group and restart the installer."},

	{"S_ERRINVPATH","Invalid entry '%s' for '%s' in file '%s'.Please enter absolute file path for central inventory location.\n"},

	{"S_ERRINVCHARINPATH","Invalid characters found in path '%s' for '%s' in file '%s'.Please enter correct path for central inventory location."},

	{"S_JVMLOADMSG","Initializing Java Virtual Machine from %s. Please wait...\n"},

	{"S_STARTINSTALLERMSG","Starting Oracle %s...\n"},

	{"S_BOOTSTRAPMSG","Preparing to launch Oracle Universal Installer from"},

	{"S_BOOTSTRAPONLYMSG","Preparing to Bootstrap"},

	{"S_WAITMSG","Please wait ..."},
	
	{"S_INSTALLER_APP_NAME", "Universal Installer"},

	{"S_PREREQCHECKER_APP_NAME", "Prerequisite Checker"},

	{"S_ERGOSLST","Error in %s: %d \n"},
	
	{"S_ERVRVLBN", "%s = %s\n" },    /* "%s" - variable name ; "%s" - value */

	{"S_ERJRENFD", "The Java RunTime Environment was not found at %s. Hence, the Oracle Universal Installer cannot be run.\nPlease visit http://www.javasoft.com and install JRE version %s or higher and try again.\n"},

	{"S_ERPERDIR", "\nError in writing to directory %s. Oracle Universal Installer needs you to have permission in this area to install. Installation cannot continue. Please make sure TEMP is set to a valid writable directory.\n"},

	{"S_ERBOOTSTRAP", "\nError in writing to directory %s. Please ensure that this directory is writable and has atleast %d MB of disk space. Installation cannot continue.\n"},

	{"S_UNZIP_FAILED", "\nInvalid source path '%s' specified for unzip. Unzip command failed. Please check oraparam.ini and specify a valid source path.\n"},

	{"S_ERBOOTSTRAP_RANGE", "\nError in specifying bootstrap size in oraparam.ini. Please ensure that the value set is positive and not more than %d MB.\n"},

	{"S_ERORAPARAMNFD", "\nThe file oraparam.ini is missing, hence the Oracle Universal Installer cannot be run. Please ensure a valid oraparam.ini file is present in the install directory."},

	{"S_ERORAPARAMNFD_LOC", "The file oraparam.ini could not be found at %s\n"},

	{"S_ERRORUNIXCDMOUNT", "Error: OUI cannot be launched because the current working directory is set on the CD-ROM mount point. Launching OUI from this directory will make it difficult to unmount the disk later in the installation. Please change the working directory and relaunch OUI.You can change the working directory by typing 'cd' (e.g. cd /home) and then execute the 'runInstaller' command by typing its full path (e.g. /mnt/cdrom/runInstaller)"},

	{"S_ERRORINVOKINGFROMCD", "Error: The Oracle Universal Installer cannot be invoked with the argument %s from the CD. Please invoke the Oracle Universal Installer from an installed location to perform this operation."},
	
	{"S_ERR_PREREQ_CONFIG_LOC", "Error: You must specify the PREREQ_CONFIG_LOCATION parameter in oraparam.ini or at the command line before Oracle Prerequisite Checker can proceed."},
	
	{"S_ERR_INVALID_PREREQ_CONFIG_LOC", "The following PREREQ_CONFIG_LOCATION does not exist:%s. You must specify the PREREQ_CONFIG_LOCATION parameter in oraparam.ini or at the command line before Oracle Prerequisite Checker can proceed."},
	
	{"S_CHECKING_REQ_PREREQ", "\nChecking installer requirements...\n"},
	
	{"S_CHECKING_FOR_OS_VERSION", "\nChecking operating system version: must be "},
	
	{"S_CHECKING_FOR_PATCHES", "\nChecking operating system patches: "},
	
	{"S_CHECK_FOR_PATCH_FAILED", "\n    >>> patch %s is missing"},
	
	{"S_HIGHER_PATCH_FOUND", "\n    >>> found higher version of patch %s i.e. patch %s"},
    
	{"S_CHECKING_FOR_PATCH", "\nChecking for patch "},

	{"S_FOUND_PATCH", "; found "},                    

	{"S_NOT_FOUND_PATCH", "; not found      "},                   

	{"S_OBSOLETED_PATCH", "; found %s obsoleted "},
	
	{"S_CHECKING_FOR_PACKAGES", "\nChecking operating system packages: "},
	
	{"S_CHECK_FOR_PACKAGE_FAILED", "\n    >>> Package %s is missing"},
	
	{"S_CHECKING_FOR_PROCESSOR", "\nChecking PROCESSOR: must be "},
	
	{"S_CHECKING_FOR_SWAP", "\nChecking swap space: must be greater than %s MB"},
	
	{"S_FAIL_CHECKING_FOR_SWAP", "\nChecking swap space: %d MB available, %s MB required."},
	
	{"S_CHECK_FOR_CPU", "\nCheck if CPU speed is above %s MHz"},
	
	{"S_CHECK_FOR_DISP_COL", "\nChecking monitor: must be configured to display at least %s colors (y/n) [n] "},
	
	{"S_CHECKING_FOR_KERNEL_VERSION", "\nChecking for Kernel version %s "},
	
	{"S_CHECKING_FOR_GLIBC_VERSION", "\nChecking for glibc version %s "},
	
	{"S_CHECKING_FOR_BUNDLE", "\nChecking for bundles : "},
	
	{"S_CHECK_FOR_BUNDLE_FAILED", "\n    >>> bundle %s version %s is missing"},
	
	{"S_CHECKING_FOR_TEMP_SPACE", "\nChecking Temp space: must be greater than %s MB"},

	{"S_FAIL_CHECKING_FOR_TEMP_SPACE", "\nChecking temp space: %d MB available, %s MB required."},

	{"S_ACTUAL_TEMP_SPACE", ".   Actual %d MB"},
	
	{"S_CHECK_FOR_FILESET_FAILED", "\n    >>> fileset %s is missing"},
	
	{"S_CHECKING_FOR_FILESET", "\nChecking for filesets : "},
	
	{"S_CHECKING_FOR_SERVICE_PACK", "\nChecking for SERVICE_PACK: must be "},
	
	{"S_CHECKING_FOR_DISP_COL", "\nChecking monitor: must be configured to display at least %s colors"},
	
	{"S_CHECKING_FOR_CPU", "\nChecking if CPU speed is above %s MHz"},
	
	{"S_REQUIRED_PRE_REQ", "required"},
	
	{"S_OPTIONAL_PRE_REQ", "optional"},
	
	{"S_FAILED_PRE_REQ_1", "\n\nSome requirement checks failed. You must fulfill these"},

	{"S_FAILED_PRE_REQ_2", " requirements before\n\ncontinuing with the installation,"},

	{"S_FAILED_PRE_REQ_3", "at which "},

	{"S_FAILED_PRE_REQ_4", "time they will be rechecked.\n\n"},
	
	{"S_FAILED_PATCHES_1", "\n\nOne or more operating system patches are missing or not at the required level.\nYou may refer to '%s' for details.\n"},
	
	{"S_FAILED_PATCHES_2", "If you have installed vendor-approved patches that obsoleted the missing \npatches, you can continue with the installations. If not, refer to the \nInstallation Guide for further details and download locations.\n"},
	
	{"S_FAILED_PATCHES_SOLARIS", "\n\nTip: You can apply the J2SE Solaris Recommended Patch Cluster to satisfy the \npatch pre-requisites. Patches that are part of the J2SE Solaris Recommended \nPatch Cluster but not listed in the log are however, not required for this \ninstallation.\n"},
	
	{"S_FAILED_OPTIONAL", "\n\nSome optional pre-requisite checks have failed (see above). "},
	
	{"S_CONTINUE", "Continue? (y/n) [n] "},
	
	{"S_CONTINUE_YES", "\nUser Selected: Yes\n"},
	
	{"S_CONTINUE_NO", "\nUser Selected: No\n"},
	
	{"S_PRE_REQ_RETRY_REQ", "\n\nRechecking installer requirements....\n"},
	
	{"S_PRE_REQREQ_PASSED", "\n\nAll installer requirements met.\n"},
	
	{"S_EXIT_CONTINUE", "\nPlease press Enter to exit..."},

	{"S_SFAILED", "    Failed <<<<"},
	
	{"S_SPASSED", "    Passed"},

	{"S_SPASSED_ON_NEWLINE", "\n                                      Passed\n"},

	{"S_SFAILED_ON_NEWLINE", "\n                                      Failed <<<<\n"},
	
	{"S_ACTUAL", ".    Actual %s"},
	
	{"S_ACTUAL_CPU", ".   Actual %d MHz"},
	
	{"S_ACTUAL_SWAP", ".   Actual %d MB"},

        {"S_CERTIFIED_VERSION", "Certified Versions"},
	
	{"S_IGNORE_REQ_SYS_PREREQ", "\n\n>>> Ignoring required pre-requisite failures. Continuing...\n"},

	{"S_IGNORE_PATCH_SYS_PREREQ", "\n\n>>> Ignoring PATCH pre-requisite failures. Continuing...\n"},

	{"S_IGNORE_OPT_SYS_PREREQ", "\n\n>>> Ignoring optional pre-requisite failures. Continuing...\n"},

	{"S_NO_PREQ_RUN", "\nNo pre-requisite checks found in oraparam.ini, no system pre-requisite checks will be executed."},
	
	{"S_EXEC_FAILURE", "\n    >>> Could not execute %s"},
	
	{"S_AUTO_CHECK_FOR_DISPLAY_FAILED", "\n    >>> Could not execute auto check for display colors using command %s. Check if the DISPLAY variable is set."},
	
	{"S_AUTO_CHECK_FOR_CPU_FAILED", "\n    >>> Could not execute auto check for CPU using command %s"},

	{"S_PROCESSOR_OPS_AT", "processor operates at"},
	
	{"S_NOT_FOUND", ": not found"},
	
	{"S_CANNOT_EXECUTE", "cannot execute"},

	{"S_SWAP_EXEC_FAILURE", "\n  Execute permission denied on %s. Cant perform swap space checks"},
	
	{"S_EXIT_MSG", "\nExiting Oracle Universal Installer, log for this session can be found at %s\n"},

	{"S_PATCH_NOT_FOUND", "There was no data for"},                   
	
	{"S_INVALID_FILESET_FORMAT", "\n\t>>> Invalid format specified for fileset %s \n"},

	{"S_TOTAL_SWAP_MESSAGE", "Total swap allocation"},

	{"S_SWLIST_SOFTWARE_MSG", "Software"},

	{"S_INVALID_BUNDLE_FORMAT", "\n\t>>> Invalid format specified for bundle %s \n"},

	{"S_LNXMHZ_MSG", "cpu MHz"},
	
	{"S_LINUX_NO_PATCH_CHECK", "No patch checks necessary for Linux\n"},

	{"S_CORRUPTED_ORAPARAM_FILE", "oraparam.ini file seems to be corrupt. Exiting Oracle Universal Installer.\n"},

	{"S_LNX_KERNEL_FAILURE_MSG", "\nThe Linux Kernel requirement is %s or higher. The current version of Linux Kernel on the system is %s. This version is not supported by Oracle Corporation. "},

	{"S_CHECKING_FOR_PERL_VERSION", "\nChecking the version of Perl: must be %s \n"},

	{"S_CHECKING_FOR_GMAKE_VERSION", "\nChecking the version of Gmake: must be %s \n"},

	{"S_PERL_NOT_FOUND_MSG", "Perl is not found in the path\n" },

	{"S_PERL_WRONG_VERSION_MSG", "Perl is the wrong version. It must be one of %s \n" },
	
	{"S_PERL_RIGHT_VERSION_MSG", "Perl is version %s \n" },

	{"S_GMAKE_NOT_FOUND_MSG", "Gmake is not found in the path\n" },

	{"S_GMAKE_WRONG_VERSION_MSG", "Gmake is the wrong version. It must be one of %s \n" },
	
	{"S_GMAKE_RIGHT_VERSION_MSG", "Gmake is version %s \n" },
	
        {"S_REGISTRY_KEY_TOO_LARGE", "\nRegistry key is too large.\n" },

        {"S_FAILED_TO_OPEN_REGISTRY", "\nFailed to open Registry key\n" },
	
	{"S_INVALID_SWAP_SPACE_REQ", "\nInvalid swap space requirement : %s MB"},
	
	{"S_INVALID_TEMP_SPACE_REQ", "\nInvalid temp space requirement : %s MB"},
	
	{"S_INVALID_INVPTRLOC_ARG", "\nInvalid command line argument '%s'.The correct usage is '-invPtrLoc <full path of oraInst.loc>'\n"},

	{"S_ERPERM_1", "ERROR(1): Permission setting of '%s' failed.\n"},

	{"S_ERPERM_2", "ERROR(2): Permission setting of '%s' failed.\n"},

	{"S_ERFILE_MISSING", "ERROR(3): File '%s' may be missing.\n"},

	{"S_ERJRE_MISSING", "ERROR: JRE missing in scratch path"},

	{"S_EROPEN", "\nERROR: Unable to open %s\n"},

	{"S_ERFINDFILE", "ERROR Cant find any file\n"},

	{"S_INVALID_JDK_HOME", "\nInvalid JDK passed. Please specify JDK location ( Ex. /home/jdk ), <location>/bin/java should exist.\n"},

	{"S_INVALID_JRE_HOME", "\nInvalid JRE passed. Please specify JRE location ( Ex. /home/jre ), <location>/bin/java should exist.\n"},

	{"S_ERRORRET", "Error returned:%s:"},
	
	{"S_ERROR64RET", "Error64 returned:%s:"},

	{"S_HIGHER_THAN", "Higher than %s"},

	{"S_ERMALLOC", "Cannot malloc %d bytes, system out of memory. Exiting Oracle Universal Installer\n"},
	   
	{"S_ERREGTOOLARGE", "Registry Key too large\n" },

	{"S_ERREGKEY", "Failed to open Registry key\n" },

	{"S_ERJAVA_HOME_ENV_1", "Cannot find JAVA_HOME environment variable.\n" },
	{"S_ERJAVA_HOME_ENV_2", "This variable must be set before invoking the installer.\n" },

	{"S_TOTAL_ARGS", "Total args: %d\n" },

	{"S_CMDLINE_ARG_ELTS", "Command line argument array elements ...\n" },

	{"S_ERUSR_PARAMFILE_NOT_FOUND", "WARNING: User specified paramFile: %s not found\n" },

	{"S_DEF_PARAMFILE", "Using default paramFile: %s\n\n" },

	{"S_USING_PARAMFILE", "Using paramFile: %s\n\n" },

	{"S_LDLIBPATH_VAR", "\nLD_LIBRARY_PATH environment variable :" },

	{"S_ERFAILED_ASSIGN_BYTES", "Failed to assign %d bytes\n" },

	{"S_ERRNO_IS", "ERRNO is %d\n" },

	{"S_ERVMOUNT_INFO", "Cannot get vmount info.\n" },

	{"S_ERONE_INV_ENTRY", "One invalid entry\n" },

	{"S_ENTER_ENTER", "\n\nEnter Enter to quit " },

	{"S_ERABS_PATH", "Unable to get absolute path for %s\n"},

	{"S_FORK_RET", "\nForking the child jre process : the return value is : %d\n" },

	{"S_EXECVP_ARGS", "\nExecvp of the child jre : the cmdline is %s, and the argv is \n" },

	{"S_EXECVP_RET", "\nExecvp of the child jre : the return value is : %d\n" },

	{"S_SPECIFY_JRE_LOCATION", "Please specify JRE/JDK location ( Ex. /home/jre ), <location>/bin/java should exist :" },

	{"S_SPECIFY_JRE_ONLY_LOCATION", "Please specify JRE location ( Ex. /home/jre ), <location>/bin/java should exist :" },

	{"S_SPECIFY_JDK_ONLY_LOCATION", "Please specify JDK location ( Ex. /home/jdk ), <location>/bin/java should exist :" },

	{"S_ERROR_JRE_LOCATION", "The location entered doesnt have a valid JRE/JDK ( <location>/bin/java )." },

	{"S_SPECIFY_JRE_LOCATION_WIN", "Please specify JRE/JDK location ( Ex. c:\\jre ), <location>\\bin\\java.exe should exist :" },

	{"S_ERROR_JRE_LOCATION_WIN", "The location entered doesnt have a valid JRE/JDK ( <location>\\bin\\java.exe )." },

	{"S_SPECIFY_VALID_JRE_LOCATION", "Please specify a valid JRE/JDK location :" },

	{"S_SPECIFY_VALID_JRE_ONLY_LOCATION", "Please specify a valid JRE location :" },

	{"S_SPECIFY_VALID_JDK_ONLY_LOCATION", "Please specify a valid JDK location :" },

	{"S_JRELOC_ERROR_NOCONSOLE_WIN", "JRE Location is either invalid or not specified. Please specify Valid JRE location" },

	{"S_NUMBER_OF_FILES_BOOTSTRAPPED", "\n\nThe number of files bootstrapped for the %s is %d." },
    
	{"S_UNZIP_COMMANDLINE", "\nThe commandline for unzip:\n" },

	{"S_UMASK_NOT_AVAILABLE", "\nNo umask is available from oraparam.ini. Using the default value '007'.\n" },

	{"S_UMASK_VALID", "\nUsing the umask value '%s' available from oraparam.ini\n" },

	{"S_UMASK_INVALID", "\numask value '%s' available from oraparam.ini is invalid. Using the default value '007'.\n" }

    };
 
}
