/*
 * Holds the exact strings used as XML element and attribute names, attribute value codes, property
 * keys, directory names and file names, plus a date pattern, a charset name, the platform line
 * separator and one boolean switch. Each member is public static final, and the private
 * constructor means no instance exists. LINE_SEPARATOR is the only value not fixed in the source:
 * it is read from a system property when the class initializes. Every String set from a literal is
 * a compile-time constant that javac copies into each class using it, so a changed value takes
 * effect only in classes recompiled against it.
 */
package oracle.sysman.oii.oiii;

/**
 * This class defines the constants for strings, #defines, etc. used by
 * and in classes common to oiii and ouii
 */
public class OiiiConstants
{
   // the following static final constants are to be used for tags and attribute string names
   public final static String PRODUCT_LIST              = "PRD_LIST";
   /**
    * Tag values are compared as exact, case-sensitive text against files already on disk, so
    * changing a value such as "TL_LIST" stops older files from matching, even after recompiling.
    */
   public final static String TOP_LEVEL_LIST            = "TL_LIST";
   public final static String COMPONENT_LIST            = "COMP_LIST";
   public final static String COMPONENT                 = "COMP";
   /**
    * CLONE_PATCH further down holds the same "PATCH", so the two fields name one tag.
    */
   public final static String PATCH                     = "PATCH";
   public final static String PATCHSET                  = "PATCHSET";
   /**
    * "NAME" is also the value of DEP_GROUP_NAME, HOME_NAME, SUITE_NAME, NODE_NAME,
    * CLONE_COMP_NAME, CLONE_VAR_NAME, FILEGROUP_NAME, REL_CMP, DOC_CMP, ACC_NAME and
    * WINACTIONS_COMP_NAME. Editing one of these fields changes only that field, so code that
    * expects them to agree would then read different attributes.
    */
   public final static String NAME                      = "NAME";
   /**
    * "VER" is shared with CLONE_COMP_VER. REP_VER, MIN_INST_VER, ACT_INST_VER and DEINST_VER are
    * separate attribute names, not variants that a prefix search on "VER" would find.
    */
   public final static String VERSION                   = "VER";
   public final static String REPLACE_VERSION           = "REP_VER";
   public final static String MIN_INSTALLER_VERSION     = "MIN_INST_VER";
   /**
    * The value is "ACT_INST_VER", while the INST_VER field holds "INST_VER", so the two fields
    * read different attributes.
    */
   public final static String INSTALLER_VERSION         = "ACT_INST_VER";
   public final static String MIN_DEINSTALL_VERSION     = "DEINST_VER";
   public final static String INSTALL_TIME              = "INSTALL_TIME";
   public final static String LOCATION_IN_INVENTORY     = "INV_LOC";
   /**
    * XMLLOC holds the same "XML_INV_LOC", so the two fields are interchangeable by value.
    */
   public final static String LOCATION_IN_XML_INVENTORY = "XML_INV_LOC";
   public final static String INSTALL_LOCATION          = "INST_LOC";
   /**
    * "LANGS" differs from LANG ("LANG") and CLONE_VAR_DESC_LANG ("LANG"), so a reader looking for
    * LANGUAGES does not pick up per-entry LANG attributes.
    */
   public final static String LANGUAGES                 = "LANGS";
   public final static String SOH                       = "SOH";
   public final static String CLONABLE                  = "CLONABLE";
   public final static String NOH                       = "NOH";
   public final static String SIZE                      = "SIZE";
   public final static String BUILD_NUMBER              = "BUILD_NUMBER";
   /**
    * The four release level values that follow are mixed-case words rather than upper-case codes.
    * Under String.equals, "beta" does not match RELEASE_LEVEL_BETA, which is "Beta".
    */
   public final static String RELEASE_LEVEL             = "RELEASE";
   public final static String RELEASE_LEVEL_ALPHA       = "Alpha";
   public final static String RELEASE_LEVEL_BETA        = "Beta";
   public final static String RELEASE_LEVEL_DEVELOPMENT = "Development";
   public final static String RELEASE_LEVEL_PRODUCTION  = "Production";
   /**
    * EXT_NAME in the installable-object section holds the same "EXT_NAME".
    */
   public final static String EXTERNAL_NAME             = "EXT_NAME";
   public final static String DESCRIPTION               = "DESC";
   public final static String DESCRIPTIONID             = "DESCID";
   public final static String FILESIZE_LIST             = "FILESIZEINFO";
   public final static String DESTINATION               = "DEST";
   public final static String VOLUME                    = "VOLUME";
   public final static String SPACE_REQ                 = "SPACE_REQ";
   /**
    * Several value pairs repeat across sections: DEPENDEE_LIST and DEP_LIST are both "DEP_LIST",
    * DEP_GROUP_LIST and DEP_GRP_LIST are both "DEP_GRP_LIST", and DEPENDEE, DEP and CLONE_DEP are
    * all "DEP".
    */
   public final static String DEPENDEE_LIST             = "DEP_LIST";
   public final static String DEP_GROUP_LIST            = "DEP_GRP_LIST";
   public final static String DEPENDEE                  = "DEP";
   public final static String DEP_GROUP                 = "DEP_GRP";
   /**
    * A group's own name uses "NAME", while a reference to a group uses "DEP_GRP_NAME", so the
    * declaring element and the referring element are read through different attributes.
    */
   public final static String DEP_GROUP_NAME            = "NAME";
   public final static String DEP_GROUP_NAME_REF        = "DEP_GRP_NAME";
   /**
    * The dependency type codes are single upper-case letters. "O" is also the first home type code
    * below, so a letter means something only once it is known which element's TYPE attribute it
    * came from.
    */
   public final static String DEP_TYPE                  = "TYPE";
   public final static String DEP_TYPE_REQUIRED         = "R";
   public final static String DEP_TYPE_OPTIONAL         = "O";
   public final static String DEP_TYPE_ONE_OR_MORE      = "M";
   public final static String DEP_TYPE_EXACTLY_ONE      = "X";
   /**
    * CLONE_HOME_IDX holds the same "HOME_IDX". INDEX further down is the shorter "IDX", which is a
    * different attribute.
    */
   public final static String HOME_INDEX                = "HOME_IDX";
   public final static String REFERENCER_LIST           = "REF_LIST";
   public final static String REFERENCER                = "REF";
   public final static String PATCH_REF                 = "PATCH_REF";
   public final static String BASE_VERSION              = "BASE_VER";
   /**
    * The value is "PS_PATCH", but the field named PS_PATCH in the installable-object section holds
    * "PS_PAT", so the two are not the same tag despite the names.
    */
   public final static String PATCHSET_PATCH            = "PS_PATCH";
   public final static String INVENTORY                 = "INVENTORY";
   public final static String VERSION_INFO              = "VERSION_INFO";
   public final static String SAVED_WITH                = "SAVED_WITH";
   public final static String MINIMUM_VER               = "MINIMUM_VER";
   public final static String HOME_LIST                 = "HOME_LIST";
   public final static String COMPOSITEHOME_LIST        = "COMPOSITEHOME_LIST";
   public final static String HOME                      = "HOME";
   public final static String COMPOSITEHOME             = "COMPOSITEHOME";
   /**
    * HOME_LOCATION is "LOC", the same as LOCATION, REL_LOC, DOC_LOC and ACC_LOC. HOME_TYPE is
    * "TYPE", the same as TYPE and several other *_TYPE fields.
    */
   public final static String HOME_NAME                 = "NAME";
   public final static String HOME_LOCATION             = "LOC";
   public final static String HOME_TYPE                 = "TYPE";
   public final static String MERGED                    = "MERGED";
   public final static String MERGED_VERSION            = "VER_MER";
   /**
    * The home type codes are the single letters O, A and V, compared as exact one-character
    * strings.
    */
   public final static String HOME_TYPE_ORACLE          = "O";
   public final static String HOME_TYPE_APPLTOP         = "A";
   public final static String HOME_TYPE_VIRTUAL         = "V";
   public final static String REMOVED                   = "REMOVED";
   public final static String INDEX                     = "IDX";
   public final static String LIBRARY_LIST              = "LIB_LIST";
   public final static String QUERY_LIST                = "QUERY_LIST";
   public final static String ACTION_LIST               = "ACTION_LIST";
   public final static String DIALOG_LIST               = "DIALOG_LIST";
   public final static String LIBRARY                   = "LIB";
   public final static String ACTION                    = "ACTION";
   public final static String INPUT_LIST                = "INPUT_LIST";
   public final static String INPUT                     = "INPUT";
   public final static String LOG_OBJECT_LIST           = "LOG_OBJ_LIST";
   public final static String LOG_OBJECTS_VECTOR        = "LOG_OBJECTS_VECTOR";
   public final static String LOG_OBJECT                = "LOG_OBJ";
   /**
    * ARG_TYPE and ARG_VALUE repeat "TYPE" and "VAL", as do VAR_TYPE with VALUE and CLONE_VAR_TYPE
    * with CLONE_VAR_VAL.
    */
   public final static String ARG_TYPE                  = "TYPE";
   public final static String ARG_VALUE                 = "VAL";
   public final static String RAW_DATA                  = "RAW_DATA";
   public final static String RAW                       = "RAW";
   /**
    * CLONE_VAR_SECURE holds the same "SECURE".
    */
   public final static String SECURE                    = "SECURE";
   public final static String DEINSTALL                 = "DEINSTALL";
   public final static String INSTALL                   = "INSTALL";
   public final static String CLONE                     = "CLONE";
   public final static String RECOMMENDED               = "RECOMMENDED";
   public final static String LAUNCH_ON_EXIT            = "LAUNCH_ON_EXIT";
   public final static String COMP_CONTEXT              = "COMP_CONTEXT";
   public final static String VARIABLES_LIST            = "VAR_LIST";
   public final static String VARIABLE                  = "VAR";
   public final static String ADVICE                    = "ADV";
   public final static String VAR_TYPE                  = "TYPE";
   public final static String VALUE                     = "VAL";
   public final static String DESC_RESOURCE_ID          = "DESC_RES_ID";
   public final static String CONSTANTS_LIST            = "CONST_LIST";
   public final static String CONSTANT                  = "CONST";
   public final static String TRANSLATABLE              = "TRANS";
   public final static String PLATFORM_SPECIFIC         = "PLAT_SP";
   public final static String CONFIG_LIST               = "CONFIG_LIST";
   public final static String CONFIG_TOOL               = "CT";
   public final static String SUPPORT_SILENT            = "SUPPORT_SILENT";
   public final static String INTERACTIVE               = "INTERACTIVE";
   public final static String SILENT                    = "SILENT";
   public final static String COMMAND_LINE              = "CMD";
   /**
    * The value comes from a method call, so it is not a compile-time constant. It is read once
    * when the class initializes and is not copied into other classes. It follows the running JVM,
    * "\r\n" on Windows and "\n" on typical Unix systems, not the system that later reads the
    * written text.
    */
   public final static String LINE_SEPARATOR            = System.getProperty("line.separator");
   /**
    * Booleans are stored as "T" and "F" rather than "true" and "false". Boolean.parseBoolean("T")
    * returns false, so stored flags must be tested with equals against TRUE.
    */
   public final static String TRUE                      = "T";
   public final static String FALSE                     = "F";
   public final static String ONEOFF_LIST               = "ONEOFF_LIST";
   public final static String ONEOFF                    = "ONEOFF";
   /**
    * "BUG_LIST" is not the same text as BUGLIST further down, which is the lower-case "buglist".
    */
   public final static String BUG_LIST                  = "BUG_LIST";
   public final static String PREREQID_LIST             = "PREREQID_LIST";
   /**
    * MINIPATCHSET_ID holds the same "REF_ID", so a REF_ID attribute is read through either field.
    */
   public final static String ONEOFF_ID                 = "REF_ID";
   public final static String UNIQ_ID                   = "UNIQ_ID";
   /**
    * The values say PATCHSET_UPDATE while the field names say MINIPATCHSET. Searching files for
    * the field name will not find these tags.
    */
   public final static String MINIPATCHSET_LIST         = "PATCHSET_UPDATE_LIST";
   public final static String MINIPATCHSET              = "PATCHSET_UPDATE";
   public final static String REFERENCERCOMP_LIST       = "REFCOMP_LIST";
   public final static String REFERENCERCOMP            = "REFCOMP";
   public final static String FROM_VERSION              ="FROM_VER";
   public final static String TO_VERSION                ="TO_VER";
   public final static String OPT_REQ                   ="OPT_REQ";
   public final static String MINIPATCHSET_ID           ="REF_ID";
   public final static String BUG                       ="BUG";
   public final static String PREREQID                  ="PREREQID";
   public final static String ROLLBACK                  = "ROLLBACK";
   public final static String XMLLOC                    = "XML_INV_LOC";

   /**
    * This is a java.text.SimpleDateFormat pattern: yyyy is a four-digit year, MMM a short month
    * name, dd the day, HH a 0–23 hour, and zzz a short time-zone name. Month and zone names depend
    * on the formatter's Locale, so text written under one Locale can fail to parse under another.
    */
   public final static String DATE_FORMAT               = "yyyy.MMM.dd HH:mm:ss zzz";

   /**
    * "FILE" is also the value of ENTRY_FILE and ACC_FILE.
    */
   public final static String FILE_LIST = "FILE_LIST";
   public final static String FILE      = "FILE";


   /**
    * SUPERSEDES and SUPERSEDED_BY are a pair of distinct attribute names, as are PARENT_PATH and
    * CHILD_PATH.
    */
   public final static String SUPERSEDES     = "SUPERSEDES";
   public final static String SUPERSEDED_BY  = "SUPERSEDED_BY";
   public final static String PARENT_PATH    = "PARENT_PATH";
   public final static String CHILD_PATH     = "CHILD_PATH";

   //for cluster logic:
   public final static String NODE       = "NODE";
   /**
    * SUITE_NAME below reuses "NAME", so it matches the same attribute as NAME and HOME_NAME.
    */
   public final static String NODE_LIST  = "NODE_LIST";
   public final static String SUITE_LIST = "SUITE_LIST";
   public final static String SUITE      = "SUITE";
   public final static String SUITE_NAME = "NAME";

   // using in inventory.xml for cluster logic
   public final static String LOCAL_NODE  = "LOCAL_NODE";
   /**
    * NODE_NAME is again "NAME", so it is told apart from other names only by its enclosing
    * element.
    */
   public final static String CLUSTER_INFO= "CLUSTER_INFO";
   public final static String NODE_NAME   = "NAME";
   public final static String CRS          = "CRS";


   // ---------------Clone related---------------------------
   public final static String CLONE_COMP_VAR_INFO     = "COMP_VAR_INFO";
   /**
    * Each clone constant here repeats the value of a general tag: COMP, NAME, VER, PATCH,
    * BASE_VER, VAR, TYPE, VAL, SECURE, DESC, LANG, DEP and HOME_IDX. Clone data and inventory data
    * therefore cannot be told apart by tag name alone.
    */
   public final static String CLONE_INFO              = "CLONE_INFO";
   public final static String CLONE_COMP              = "COMP";
   public final static String CLONE_COMP_NAME         = "NAME";
   public final static String CLONE_COMP_VER          = "VER";
   public final static String CLONE_PATCH             = "PATCH";
   public final static String CLONE_PATCH_BASE_VER    = "BASE_VER";
   public final static String CLONE_VAR               = "VAR";
   public final static String CLONE_VAR_NAME          = "NAME";
   public final static String CLONE_VAR_TYPE          = "TYPE";
   public final static String CLONE_VAR_VAL           = "VAL";
   public final static String CLONE_VAR_SECURE        = "SECURE";
   /**
    * These are values of the clone variable TYPE attribute, written in mixed case. "string" would
    * not match CLONE_VAR_TYPE_STRING.
    */
   public final static String CLONE_VAR_TYPE_STRING   = "String";
   public final static String CLONE_VAR_TYPE_STRINGLIST  = "StringList";
   public final static String CLONE_VAR_TYPE_BOOLEAN  = "Boolean";
   public final static String CLONE_VAR_DESC          = "DESC";
   public final static String CLONE_VAR_DESC_LANG     = "LANG";
   public final static String CLONE_EXT_DEP_INFO      = "EXT_DEP_INFO";
   public final static String CLONE_DEP              = "DEP";
   public final static String CLONE_HOME_IDX          = "HOME_IDX";
   public final static String CLONE_SESSION_VARS_INFO  = "SESSION_VARS_INFO";
   /**
    * CLONE_USER_INPUT and VARIABLE_INPUT_TYPE both hold "USER_INPUT".
    */
   public final static String CLONE_COMPUTE_AT_CLONE  = "COMPUTE_AT_CLONE";
   public final static String CLONE_USER_INPUT  = "USER_INPUT";
   /**
    * The value equals CLONABLE ("CLONABLE") despite the different field name.
    */
   public final static String CLONE_VARIABLE=        "CLONABLE";


   // the following static final constants are to be used for tags found in installableObj.xml ONLY
   public final static String PLAT                = "PLAT";
   /**
    * README holds "README", but the plural READMES holds "REL_NOTES", which is a different word,
    * not a plural form.
    */
   public final static String README              = "README";
   public final static String READMES             = "REL_NOTES";
   public final static String NAME_ID             = "NAME_ID";
   public final static String DESC_ID             = "DESC_ID";
   public final static String EXT_NAME            = "EXT_NAME";
   public final static String INT_NAME            = "INT_NAME";
   public final static String STAGE_INFO          = "STG_INFO";
   /**
    * OSP_VER_USED and OSP_VER hold the same "OSP_VER".
    */
   public final static String OSP_VER_USED        = "OSP_VER";
   public final static String INST_VER            = "INST_VER";
   public final static String LOCATION            = "LOC";
   public final static String LOCATIONS_INFO      = "LOC_INFO";
   public final static String JAR_CONTENTS_LOC    = "JAR_LOC";
   public final static String FILEGROUP_LOC       = "FGRP_LOC";
   public final static String DISK_NO             = "DSK_NO";
   public final static String COMP_JAR_INFO       = "CMP_JAR_INFO";
   public final static String INFO                = "INFO";
   public final static String BOOK                = "BOOK";
   public final static String DEFINED             = "DEF";

   public final static String PRE_REQ             = "PRE_REQ";
   public final static String PROD_HOME           = "PROD_HOME";
   /**
    * These repeat the values of DEP_GROUP_LIST, DEP_GROUP, DEPENDEE_LIST and DEPENDEE above.
    */
   public final static String DEP_GRP_LIST        = "DEP_GRP_LIST";
   public final static String DEP_GRP             = "DEP_GRP";
   public final static String DEP_LIST            = "DEP_LIST";
   public final static String DEP                 = "DEP";
   public final static String INSTALL_TYPE_LIST   = "INST_TYPE_LIST";
   public final static String INSTALL_TYPE        = "INST_TYPE";
   public final static String DEP_GRP_PROPS       = "DEP_GRP_PRPS";
   public final static String RULE                = "RULE";
   public final static String OPEN                = "OPEN";
   public final static String ASK                 = "ASK";
   public final static String DEP_GRP_COMP        = "DEP_GRP_CMP";
   public final static String SELECTED            = "SEL";
   public final static String PLAT_INDEX_MAP      = "PLAT_IDX_MAP";
   public final static String LIST                = "LIST";
   public final static String PLATSET             = "PLATSET";
   public final static String BITSET_VALUE        = "BITSET";
   public final static String LANG_INDEX_MAP      = "LANG_IDX_MAP";
   public final static String LANG                = "LANG";
   public final static String LANGSET             = "LANGSET";
   public final static String DEST_INDEX_MAP      = "DST_IDX_MAP";
   /**
    * DEST is "DST", the same as DEST_OFFSET, while DESTINATION above is "DEST", so DEST and
    * DESTINATION do not name one tag.
    */
   public final static String DEST                = "DST";
   public final static String SIZES               = "SIZES";
   public final static String SINGLE_SIZE         = "SZ";
   public final static String LARGEST_JAR         = "LRG_JAR";
   public final static String STG_FILESIZEINFO    = "STG_FSI";
   public final static String DEST_LANG_PLAT_MAP  = "DST_LNG_PLT_MAP";
   // <OFFSET> element tags
   public final static String ID                  = "ID";
   /**
    * DEST_OFFSET, TEMP_OFFSET and NONINSTALL_OFFSET are the names used inside an OFFSETS element.
    * DEST_OFFSET shares "DST" with DEST.
    */
   public final static String OFFSETS             = "OFFSETS";
   public final static String DEST_OFFSET         = "DST";
   public final static String TYPE                = "TYPE";
   public final static String OFFSET              = "OFFSET";
   public final static String TEMP_OFFSET         = "TMP";
   public final static String NONINSTALL_OFFSET   = "NONINST";
   /**
    * This value ends in "LST", not "LIST", and PATCH_DEP_LIST below uses "PAT_", not "PATCH_".
    * Each must be used exactly as written.
    */
   public final static String LIB_DEP_LIST        = "LIB_DEP_LST";
   public final static String LIB_DEP             = "LIB_DEP";
   public final static String DEP_MAP             = "DEP_MAP";
   public final static String PATCH_DEP_LIST      = "PAT_DEP_LIST";
   public final static String PATCH_DEP           = "PAT_DEP";
   public final static String PS_PATCH            = "PS_PAT";
   public final static String DEP_ID              = "DEP_ID";
   public final static String UPGRADED_DEP_ID     = "UPGRD_DEP_ID";

   /**
    * BASE_PLATS is plural, while BASE_PLAT further down is singular; they are two separate names.
    */
   public final static String BASE_PLATS          = "BASE_PLATS";
   public final static String ALL_PLATS           = "ALL_PLATS";

   public final static String COMP_NAME           = "CMP_NAME";


   public final static String SUPPRESS_README     = "SUP_README";
   public final static String SUPPRESS_CONFIG     = "SUP_CT";

    /**
     * OSP_VER_USED holds the same value, so either field reads this attribute.
     */
    public final static String OSP_VER = "OSP_VER";

   // tag that stores the XML format version no.
    public final static String XML_FORMAT_VERSION = "XML_FORMAT_VER";

    public final static String JAR_NAME = "JAR_NAME";
    public final static String BASE_PLAT = "BASE_PLAT";
    public final static String STAGE_TIME = "STG_TIME";
    /**
     * LARGEST ("LRG"), LARGEST_JAR ("LRG_JAR") and LARGEST_JAR_SIZE ("LRG_JAR_SZ") are three
     * separate names.
     */
    public final static String LARGEST_JAR_SIZE = "LRG_JAR_SZ";

    // Version of the inventory XML.
    public final static String XML_VER = "XML_VER";
    /**
     * INV_41 holds the same "4.1". Versions are held as text, so comparing them as strings is not
     * numeric: "4.10" compareTo "4.9" is negative because '1' sorts before '9'.
     */
    public final static String XML_INV_VER = "4.1";
    public final static String STAGED_PLAT = "STG_PLAT";
    public final static String SIZE_PER_LANG = "LANG_SZ";
    /**
     * The value is "NO", not "NUMBER".
     */
    public final static String NUMBER = "NO";

    public final static String DISPLAY_TOOL = "DSP_TL";

    public final static String INSTALL_DEFN_LOC = "INST_DFN_LOC";
    public final static String JAR_SIZE = "JAR_SZ";
    public final static String LARGEST = "LRG";

    public final static String CLASS_NAME = "CLS_NAME";
    public final static String DEFAULT_SIZE = "DEF_SZ";

    // Extension for XML files in the inventory dir
      public final static String XML_EXTN = ".xml";

    /**
     * DEFAULTIFY is an attribute name, and DEFAULTIFY_ENABLED is the value "ENABLED" compared
     * against it.
     */
    public final static String ORDERED = "ORDERED";
    public final static String DEFAULTIFY = "DEFAULTIFY";
     public final static String DEFAULTIFY_ENABLED = "ENABLED";

    // list of home dirs and their encodings
    public final static String ORACLEHOME_INFO = "ORACLEHOME_INFO";
    public final static String COMPOSITEHOME_INFO = "COMPOSITEHOME_INFO";

    // ARU platform info
    public final static String ARU_PLATFORM_INFO = "ARU_PLATFORM_INFO";

    // combined GUID for component/platform
    public final static String ARU_ID = "ARU_ID";
    /**
     * GUIDTextNode holds mixed-case text, unlike the upper-case tag values around it.
     */
    public final static String ARU_ID_DESCRIPTION = "ARU_ID_DESCRIPTION";
    public final static String GUID = "GUID";
    public final static String GUIDTextNode = "GUIDTextNode";

    //for WinDesktopActions
    public final static String WINACTIONS = "DESKTOP_ACTIONS";
    /**
     * The Windows action tags are mixed case ("Component", "Action"), and XML names are
     * case-sensitive, so "COMPONENT" would not match. WINACTIONS_COMP_VER is "VERSION", not "VER".
     */
    public final static String WINACTIONS_COMPONENT = "Component";
    public final static String WINACTIONS_ACTION = "Action";
    public final static String WINACTIONS_ACTION_TYPE = "ActionType";
    public final static String WINACTIONS_CONDITION = "Condition";
    public final static String WINACTIONS_COMP_NAME = "NAME";
    public final static String WINACTIONS_COMP_VER = "VERSION";
    public final static String WINACTIONS_COMP_PLATS = "PLATFORMS";

    //for Registry Actions
    public final static String REGISTRY = "Registry";
    //for Shortcut Actions
    public final static String SHORTCUT = "Shortcut";
    //for Service Actions
    public final static String SERVICE = "Service";

    //for Registry set attributes
    public final static String REGISTRY_ROOT="Root";
    /**
     * REGISTRY_TYPE and SERVICE_TYPE both hold "Type", and REGISTRY_NAME's "Name" differs in case
     * from the "NAME" used elsewhere.
     */
    public final static String REGISTRY_KEY="Key";
    public final static String REGISTRY_NAME="Name";
    public final static String REGISTRY_TYPE="Type";
    public final static String REGISTRY_VALUE="Value";
    public final static String REGISTRY_UPDATE_TYPE="UpdateType";

    //for Shortcut set attributes
    public final static String SHORTCUT_FOLDER="FolderName";
    /**
     * SHORTCUT_EXENAME and SERVICE_EXENAME share "ExeName". SHORTCUT_PARAMS ("Parameters") and
     * SHORTCUT_PARAMETERS_LIST ("ParametersList") are distinct.
     */
    public final static String SHORTCUT_ITEM="ItemName";
    public final static String SHORTCUT_PARAMS="Parameters";
    public final static String SHORTCUT_EXENAME="ExeName";
    public final static String SHORTCUT_WORKDIR="WorkingDirectory";
    public final static String SHORTCUT_ICON="Icon";
    public final static String SHORTCUT_ICON_INDEX="IconIndex";
    public final static String SHORTCUT_ICON_SRC = "IconSrc";
    public final static String SHORTCUT_RUN_TYPE="RunType";
    public final static String SHORTCUT_PARAMETERS_LIST="ParametersList";
    public final static String SHORTCUT_DESKTOP_ITEM="DesktopItem";
    public final static String SHORTCUT_STARTUP_ITEM="StartupItem";

    //for Service set attributes
    public final static String SERVICE_EXENAME="ExeName";
    public final static String SERVICE_NAME="ServiceName";
    public final static String SERVICE_DISPLAYNAME="DisplayName";
    public final static String SERVICE_TYPE="Type";
    public final static String SERVICE_ACCESS="Access";
    public final static String SERVICE_STARTTYPE="StartType";
    public final static String SERVICE_ERRCTRL="ErrorControl";
    public final static String SERVICE_DEPENDENCY_NAMES="DependencyNames";
    public final static String SERVICE_ACCNAME="AccountName";
    public final static String SERVICE_PASSWD="Password";


    //preCopyScript
    public final static String PRECOPYSCRIPTNAME_INSTALL = "preCopyScript.install.loc";
    /**
     * These are dotted property keys, not XML tags. The pre-copy and post-copy sets share the same
     * four suffixes (loc, runAsRoot, instantiate, shellPath) and differ only in the first segment.
     */
    public final static String RUNSCRIPTASROOT_INSTALL = "preCopyScript.install.runAsRoot";
    public final static String INSTANTIATE_SCRIPT_INSTALL = "preCopyScript.install.instantiate"; //marks the instantiation of the script provided
    public final static String PRECOPYSCRIPT_INSTALL_SHPATH = "preCopyScript.install.shellPath";

    //postCopyScript
    public final static String POSTCOPYSCRIPTNAME_INSTALL = "postCopyScript.install.loc";
    /**
     * The field names are not formed the same way as in the pre-copy set, but the values follow
     * the same dotted scheme under "postCopyScript.install".
     */
    public final static String RUNPOSTCOPYSCRIPTASROOT_INSTALL = "postCopyScript.install.runAsRoot";
    public final static String INSTANTIATE_POSTCOPYSCRIPT_INSTALL = "postCopyScript.install.instantiate";//marks the instantiation of the script provided
    public final static String POSTCOPYSCRIPT_INSTALL_SHPATH = "postCopyScript.install.shellPath";

    public final static String AGGREGATE_NAME = "AGGREGATE_NAME";

    /**
     * The *_KEY values are bare words with no extension, whereas S_FILEMAP_XML_FILE already ends
     * in ".xml". Appending XML_EXTN to it would give "filemap.xml.xml".
     */
    public final static String S_COMPS_XML_FILE_NAME_KEY = "CompsXML";  // Installable Object Definition dir name
    public final static String S_REL_NOTES_XML_FILE_NAME_KEY = "ReleaseNotesXML";  // Release Notes Xml File name
    public final static String S_LIB_XML_FILE_NAME_KEY = "LibsXML";  // Libraries Xml File name
    public final static String S_CONFIG_XML_FILE_NAME_KEY = "configXML";  // configs Xml File name
    public final static String S_FILEMAP_XML_FILE = "filemap.xml";  // filemap Xml File name
    public final static String S_OH_PROPERTIES_XML_FILE_NAME_KEY = "OHPropsXML";  // Oracle Home Properties Xml File name
    public final static String S_SH_PROPERTIES_XML_FILE_NAME_KEY = "SHPropsXML";  // Shiphome Properties Xml File name
    public final static String S_CONFIG_OUI_VAR_XML_FILE_NAME_KEY = "OUIConfigVarXML";  // OUI config variables Xml File name

    /**
     * XML_INV_VER holds the same "4.1".
     */
    public final static String INV_41 = "4.1";
    public final static String ENTRIES = "ENTRIES";
    /**
     * ENTRY_FILE repeats "FILE", and ENTRY_SIZE repeats "SIZE" from SIZE above.
     */
    public final static String ENTRY_FILE = "FILE";
    public final static String SOURCE = "SOURCE";
    public final static String TARGET_VOLUME = "TARGET_VOLUME";
    public final static String EMPTY_DIR = "EMPTY_DIR";
    public final static String ENTRY_SIZE = "SIZE";
    public final static String PLAT_BITSET_POS="PLAT_BITSET_POS";
    public final static String LANG_BITSET_POS="LANG_BITSET_POS";
    public final static String PERMISSION="PERMISSION";
    public final static String FILEMAP="FILEMAP";
    /**
     * FILEMAP_TYPE and FILEGROUP_TYPE are both "TYPE", so only the enclosing element tells them
     * apart.
     */
    public final static String FILEMAP_TYPE="TYPE";
    public final static String FILEGROUP_TYPE="TYPE";
    public final static String FILEGROUP = "FILEGROUP";
    public final static String FILEGROUP_NAME ="NAME";
    public final static String ARCHIVE = "ARCHIVE";
    public final static String ENTRY_FILE_NAME = "ENTRY_FILE_NAME";
    public final static String NEW_STYLE_GROUP = "NEW_STYLE_GROUP";
    public final static String FILEGROUP_PLATSET = "FILEGROUP_PLATSET";
    public final static String FILEGROUP_LANGSET = "FILEGROUP_LANGSET";

    public final static String VARIABLE_INPUT_TYPE = "USER_INPUT";

    /**
     * As a compile-time constant boolean, this is copied into each class that tests it, and javac
     * may drop code guarded by a constant-false condition. Flipping it takes effect only in
     * classes recompiled against it.
     */
    public final static boolean USE_CF = true; // Should we use the component framework?

    // the following are constants used for the ReleaseNotes.Xml

    public final static String DOCINFO              ="DOC_INFO";
    /**
     * The REL_* and DOC_* sets share values, including "TOPLEVEL_COMP", "NAME", "LOC",
     * "INSTALL_TYPE", "ID" and "DEFAULT". They differ only in REL_FILENAME and DOC_FOLDER.
     */
    public final static String RELEASENOTES         ="RELEASENOTES";
    public final static String REL_TL               ="TOPLEVEL_COMP";
    public final static String REL_CMP              ="NAME";
    public final static String REL_LOC              ="LOC";
    public final static String REL_INST_TYP         ="INSTALL_TYPE";
    public final static String REL_ID               ="ID";
    public final static String REL_FILENAME         ="FILENAME";
    public final static String REL_DEFAULT          ="DEFAULT";

    // the following are constants used for document entries

    public final static String DOC                 ="DOC";
    /**
     * DOC_FOLDER ("FOLDERNAME") is the one name in this set with no counterpart among the REL_*
     * fields.
     */
    public final static String DOC_TL              ="TOPLEVEL_COMP";
    public final static String DOC_CMP             ="NAME";
    public final static String DOC_LOC             ="LOC";
    public final static String DOC_INST_TYP        ="INSTALL_TYPE";
    public final static String DOC_ID              ="ID";
    public final static String DOC_FOLDER          ="FOLDERNAME";
    public final static String DOC_DEFAULT         ="DEFAULT";

    // the following are constants used for the Access.Xml

    public final static String ACCESS              ="ACCESS";
    /**
     * ACC_FILE, ACC_NAME and ACC_LOC repeat "FILE", "NAME" and "LOC" from the general tags.
     */
    public final static String ACC_FILE            ="FILE";
    public final static String ACC_NAME            ="NAME";
    public final static String ACC_LOC             ="LOC";


    // the following are constants for BUGLIST

    public final static String BUGLIST = "buglist";

    //TOPLEVEL USERACTION FILE NAME KEY
    public final static String S_TL_UA_KEY = "TLUserAction";
    /**
     * S_UA_PROPS is a full file name with its extension, while S_TL_UA_KEY, S_UA_MAKE_ENTRY and
     * S_UA_MAKE_ACTIONS are bare keys.
     */
    public final static String S_UA_PROPS = "useractions.properties";
    public final static String S_UA_MAKE_ENTRY = "MakeEntryXML";
    public final static String S_UA_MAKE_ACTIONS = "MakeActionsXML";
    public final static String USERACTIONS = "UserActions";

    /* tags for FeatureSet (.xml) */
    public final static String IGNORECLUSTER = "IGNORECLUSTER";
    public final static String PROPERTY_LIST = "PROPERTY_LIST";
    public final static String PROPERTY = "PROPERTY";

    /*Composite Home Component Names */
    public final static String COMPOSITE_HOME = "COMPOSITE_HOME";
    public final static String DEPENDEE_HOME ="DEPENDEE_HOME";
    /**
     * These two values differ only in the suffix "var" versus "envVar", so both full keys must be
     * used exactly.
     */
    public final static String ORACLE_BASE_VAR="oracle.installer.ORACLE_BASEvar";
    public final static String ORACLE_BASE_ENV_VAR="oracle.installer.ORACLE_BASEenvVar";
    public final static String USE_ORACLE_BASE ="oracle.installer.useORACLE_BASE";


    /* New install location on shiphome for latest updates */
    public final static String LATEST_UPDATES = "LatestUpdates";
    /**
     * The directory names are mixed case, so on a case-sensitive file system "oneoffs" does not
     * match ONEOFF_LOCATION.
     */
    public final static String ONEOFF_LOCATION = "OneOffs";
    public final static String CPU_LOCATION = "CPUs";
    public final static String UPDATES_LOCATION = "Shiphome";     // where updates are installed

    // environment Variable for Umask
    public final static String UMASK = "UMASK";

    /**
     * "8859_1" is a Java charset alias for ISO-8859-1, a single-byte encoding that maps each byte
     * to exactly one char. Decoding with it never fails, but multi-byte text decodes into several
     * wrong characters.
     */
    public static final String INSTANTIATE_DEFAULT_ENCODING = "8859_1";

    //  dependent hierarchical tab
    public final static String EXTERNAL_DEPENDEE = "EXTERNAL_DEPENDEE";

    // externalized dependencies
    public final static String DEPENDENT_HOME = "DEPENDENT_HOME";


    /**
     * DEPHOMELIST/DEPHOME and REFHOMELIST/REFHOME are paired list and entry tags. PLUGIN_HOME
     * holds "PLUGIN", not "PLUGIN_HOME".
     */
    public final static String DEPHOMELIST = "DEPHOMELIST";
    public final static String DEPHOME = "DEPHOME";
    public final static String REFHOMELIST = "REFHOMELIST";
    public final static String REFHOME = "REFHOME";
    public final static String PLUGIN_HOME = "PLUGIN";

    //msvc redist installation variables
    public final static String MSVCREDIST_INSTALL = "MSVCREDIST_INSTALL";
    /**
     * MSVCREDIST_INSTALL, MSVCREDIST_FLAGS and MSVCREDIST_LOC are used as plain names, and their
     * values match their field names exactly.
     */
    public final static String MSVCREDIST_FLAGS = "MSVCREDIST_FLAGS";
    public final static String MSVCREDIST_LOC ="MSVCREDIST_LOC";

    /**
     * External binary attribute
     */
    public final static String EXT_BIN = "EXT_BIN";

    /**
     * As with most fields here, the value equals the field name, unlike the abbreviated
     * installable-object tags above.
     */
    public final static String STARTUP_LOCATION = "STARTUP_LOCATION";

    // private constructor disables instantiating this class
    private OiiiConstants()
    {

    }

}
