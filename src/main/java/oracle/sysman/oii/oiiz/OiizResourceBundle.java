/*
 * Holds the message texts of the stage tools as key and text pairs in a static array, copies them
 * into a hash table on the first lookup, and returns a text by key. The one-argument getString
 * does the lookup and the table building. The two-argument form runs that text through
 * MessageFormat to fill its numbered placeholders. Both forms share the one lazily built table.
 * Because the one-argument form is synchronized on the class, the table is filled once even when
 * the first lookups come from several threads at the same time.
 */
package oracle.sysman.oii.oiiz;

import java.text.MessageFormat;
import java.util.Hashtable;

/**
 * The messages of the stage tools and of the response files they write, looked up by key and
 * formatted with their arguments.
 */
public class OiizResourceBundle
{
  /**
   * Each row is {key, text}, and the key is what callers pass to getString. A text with {0}, {1}
   * and so on is a MessageFormat pattern, filled by the two-argument getString in the order of the
   * argument array. In a text formatted with arguments, a single quote starts a quoted section, so
   * a literal quote there has to be written as two. If a key appeared in two rows, the later row
   * would win, since the table's put replaces the earlier value.
   */
  private static final Object[][] s_contents =
  {
    {"S_VERIFYING_EXISTING_DISKS", "Verifying the existing disks of the stage..."},
    {"S_MISSING_DISK_FIRST", "{0}"},
    {"S_MISSING_DISK_NEXT", "{0}, {1}"},
    {"S_MISSING_DISK_ERROR", "The stage is missing the following disks: {0}"},
    {"S_FIRST_CD_SIZE_SMALL_ERROR", "The first disk is too small. It must hold at least {0} MB."},
    {"S_CD_SIZE_SMALL_ERROR", "The disk size is too small for {0}, which needs {1} bytes on one disk."},
    {"S_ERROR_CREATEDIR", "Could not create the directory {0}."},
    {"S_ERROR_MOVEDIR", "Could not move {0} to {1}."},
    {"S_ERROR_MOVEFILE", "Could not move the file {0} to {1}."},
    {"S_MOVE_PROG_MSG1", "Moving {0} from disk {1} to disk {2}..."},
    {"S_MOVE_PROG_MSG2", "Moving the stage at {0} to {1}..."},
    {"S_COMMENT_CHAR", "#"},
    {"S_LOADING_STAGE_INVENTORY", "Loading the stage inventory..."},
    {"S_ERROR", "Error: "},
    {"S_WARNING", "Warning: "},
    {"S_LOG_ALERT_ERROR", "Error: "},
    {"S_PROCESSING_DEPENDENCIES", "Processing dependencies..."},
    {"S_RESPONSE_FILE_PROGRESS", "Writing the response file of {0} for the install type {1}..."},
    {"S_SIZE_PROGRESS", "Computing the sizes of {0} on {1} for the install type {2}..."},
    {"S_SIZE_PROGRESS_INSTALLTYPE_NONE", "Computing the sizes of {0} on {1}..."},
    {"S_SKIPPING_HIGHER_INST_VER_COMP", "Skipping {0} {1}: it needs installer version {2} or later."},
    {"S_INVALID_STG_VERSION", "The stage was made by a version of the stage tools that is not supported."},
    {"S_MISSING_SHPROPERTIES_XML", "The stage at {0} has no shiphome properties file."},
    {"S_MISSING_BUGLIST_XML", "The bug list file {0} is missing in {1}."},
    {"S_MISSING_OUICONFIGVARIABLES_XML", "The stage at {0} has no installer configuration variables file."},
    {"S_ERRORS_IN_STAGE_SKIP_UPDATE_SIZE", "The stage has errors: the sizes are not updated."},
    {"S_DEFAULT_OPTION_FASTCOPY", "{0} is for more than one platform: no fast copy information is made for it."},
    {"S_GATHERING_FASTCOPY_INFORMATION", "Gathering the fast copy information..."},
    {"S_NO_FASTCOPY_MULTI_PLATFORM_COMPONENT", "A top level component is for more than one platform: fast copy is not possible."},
    {"S_DELETE_FASTCOPY_INFORMATION", "Deleting the fast copy information of the stage..."},
    {"TLCOMPNAME_INSTALLTYPE_TOO_LONG", "The name of {0} with the install type {1} is too long: a shorter name is used."},
    {"TLNAME_IT_SHORTNAME_TOO_BIG", "The shorter name of {0} with the install type {1} is still too long."},
    {"S_CREATE_FASTCOPY_METADATA", "Making the fast copy information of {0} on {1} for the install type {2}..."},
    {"S_CREATE_FASTCOPY_PATCHSET_METADATA", "Making the fast copy information of the patch set {0}..."},
    {"S_FILE_NOT_FOUND", "The file {0} was not found."},
    {"S_CHECKING_INSTALL_DEFN_FILES", "Checking the install definition files of {0}..."},
    {"S_TOP_LEVEL_COMPS_ABSENT", "The stage has no top level components."},
    {"S_UNUSED_COMPS_LIST", "{0} components of the stage are not used by any top level component:"},
    {"S_UNUSED_COMPONENT_LIST", "One component of the stage is not used by any top level component:"},
    {"S_UNUSED_SWD_COMPS_MARK", " *"},
    {"S_UNUSED_SWD_COMP", "The component marked * is an installer component."},
    {"S_UNUSED_SWD_COMPS", "The components marked * are installer components."},
    {"S_ERRORS_IN_STAGE_SKIP_REPORT_SUPERFLUOUS_COMPS", "The stage has errors: unused components are not reported."},
    {"S_REMOVE_SUPERFLUOUS_ACTION_LIBS", "Removing unused action libraries..."},
    {"S_REMOVE_SUPERFLUOUS_QUERY_LIBS", "Removing unused query libraries..."},
    {"S_REMOVE_SUPERFLUOUS_DIALOG_LIBS", "Removing unused dialog libraries..."},
    {"S_INVREAD_ERROR", "The stage inventory could not be read."},
    {"S_REQUIRE_HIGHER_INST_VER", "{0} {1} needs installer version {2} or later."},
    {"S_CANNOT_ACCESS_COMPINS", "The install definition of {0} {1} cannot be read."},
    {"S_CANNOT_ACCESS_INSTALL_DEFN", "The install definition of {0} {1} cannot be found."},
    {"S_NULL_COMPID_PASSED", "No component was given."},
    {"S_UPDATE_SIZE_NO_PLAT_INFO", "There is no size information for the platform {0}."},
    {"S_SIZE_UPDATE", "Total size: {0} bytes."},
    {"S_ERRORS_IN_STAGE_SKIP_MAKE_TEMPLATE", "The stage has errors: no response file templates are made."},
    {"S_RSP_VERSTR", "RESPONSEFILE_VERSION"},
    {"S_RSP_VERSION_2.2.1", "2.2.1.0.0"},
    {"S_RSP_PROG_MSG1", "Writing the session variables..."},
    {"S_RSP_PROG_MSG2", "Writing the variables of {0}..."},
    {"S_RSP_SUCCESS", "{0} response file templates were written to {1}."},
    {"S_RSP_DEF_VAL1", "Value computed at install time"},
    {"S_RSP_DEF_VAL2", "Value unspecified"},
    {"S_RSP_PARAM_STR", "Parameter: "},
    {"S_RSP_TYPE_STR", "Type: "},
    {"S_RSP_DESC_STR", "Description: "},
    {"S_RSP_COMP_NAME_STR", "Component: {0}"},
    {"S_STAGE_LOCATION_EMPTY", "No stage location was given."},
    {"S_STAGE_LOCATION_ERROR", "The stage location must be an existing products file."},
    {"S_CD_LABEL_EMPTY", "The disk label is empty."},
    {"S_CD_SIZE_ZERO", "The disk size is zero."},
    {"S_CD_SIZE_NEGATIVE", "The disk size is negative."},
    {"S_CD_RESERVE_SIZE_NEGATIVE", "The reserved size on the first disk is negative."},
    {"S_FIRST_CD_SIZE", "The disk size must be larger than the space reserved on the first disk."},
    {"S_LOADING_COMPS_LIST", "Loading the list of components..."},
    {"S_CD_REQUIRES_HIGHER_INSTALLER_VER", "The stage needs installer version {0} or later."},
    {"S_CALCULATING_SPACE_REQUIREMENTS", "Calculating the space requirements..."},
    {"S_REARRANGING_COMPS", "Arranging the components on the disks..."},
    {"S_ERROR_MOVING_COMPS", "Could not move the components of {0} to {1}."},
    {"S_UPDATING_INV", "Updating the stage inventory..."},
    {"S_WRITING_DISK_LABEL", "Writing the disk label in {0}..."},
    {"S_CD_REARRANGE_COMPLETE", "The stage is arranged on the disks."},
    {"S_ERRORS_IN_STAGE_SKIP_CREATE_MULTIDISK_STAGE", "The stage has errors: it is not arranged on disks."},
    {"S_RSP_HEADING1", "####################################################################"},
    {"S_RSP_HEADING_COPYRIGHT", "## Copyright(c) {0}. All rights reserved.                         ##"},
    {"S_RSP_HEADING3", "##                                                                ##"},
    {"S_RSP_HEADING4", "## Specify values for the variables listed below to customize     ##"},
    {"S_RSP_HEADING5", "## your installation.                                             ##"},
    {"S_RSP_HEADING6", "##                                                                ##"},
    {"S_RSP_HEADING7", "## Each variable is associated with a comment. The comment        ##"},
    {"S_RSP_HEADING8", "## identifies the variable type.                                  ##"},
    {"S_RSP_HEADING9", "##                                                                ##"},
    {"S_RSP_HEADING10", "## Please specify the values in the following format:             ##"},
    {"S_RSP_HEADING11", "##                                                                ##"},
    {"S_RSP_HEADING12", "##         Type         Example                                   ##"},
    {"S_RSP_HEADING13", "##         String       \"Sample Value\"                            ##"},
    {"S_RSP_HEADING14", "##         Boolean      True or False                             ##"},
    {"S_RSP_HEADING15", "##         Number       1000                                      ##"},
    {"S_RSP_HEADING16", "##         StringList   {\"String value 1\",\"String Value 2\"}       ##"},
    {"S_RSP_HEADING17", "##                                                                ##"},
    {"S_RSP_HEADING18", "## The values that are given as <Value Required> need to be       ##"},
    {"S_RSP_HEADING19", "## specified for a silent installation to be successful.          ##"},
    {"S_RSP_HEADING20", "##                                                                ##"},
    {"S_RSP_HEADING21", "## This response file is generated by the installer's stage       ##"},
    {"S_RSP_HEADING22", "## tools and by the record mode of the installer.                 ##"},
    {"S_RSP_HEADING23", "##                                                                ##"},
    {"S_RSP_HEADING24", "####################################################################"},
  };

  /**
   * Stays null until the first getString call, which fills it from s_contents. After that it is
   * only read.
   */
  private static Hashtable s_table = null;

  /**
   * Returns the message of the key, or the key itself when there is none.
   */
  public static synchronized String getString(String sKey)
  {
    // The check and the fill run under the class lock taken by the synchronized method. A second
    // thread therefore waits and then finds the table built, instead of building its own copy.
    if (s_table == null)
    {
      s_table = new Hashtable();
      // Copies every row, key to text. Hashtable.put throws NullPointerException on a null key or
      // value, so no row may hold null in either place.
      for (int i = 0; i < s_contents.length; i++)
        s_table.put(s_contents[i][0], s_contents[i][1]);
    }
    // Hashtable.get throws NullPointerException for a null key, so callers must pass a real key. A
    // key that is not in the table gives null here, and the next line handles that case.
    String sMsg = (String) s_table.get(sKey);
    // An unknown key comes back as its own text, so getString("S_NO_SUCH_KEY") returns
    // "S_NO_SUCH_KEY". Callers thus always get a printable string and never null.
    return (sMsg == null) ? sKey : sMsg;
  }

  /**
   * Returns the message of the key with its arguments put in.
   */
  public static String getString(String sKey, Object[] args)
  {
    // Looks up the pattern first and then fills it. For example, S_ERROR_MOVEFILE with {"a.jar",
    // "/stage/Disk2"} gives "Could not move the file a.jar to /stage/Disk2." Number arguments are
    // formatted in the default locale's style, so S_SIZE_UPDATE with the Long 1048576 gives "Total
    // size: 1,048,576 bytes." in an English locale. For an unknown key the key itself becomes the
    // pattern, so the arguments only show up if the key happens to contain placeholders.
    return MessageFormat.format(getString(sKey), args);
  }
}
