/*
 * Provides the default-locale text that describes a set of script functions, their arguments and
 * some predefined variables, as a standard Java ListResourceBundle keyed by string. The only data
 * is the static contents table; getContents hands that table to ListResourceBundle, which resolves
 * lookups such as getString by key. Most function entries come in groups: a key equal to the
 * function's own identifier, a FNS_..._DESC description, and then FNS_..._ARGn_NAME and
 * FNS_..._ARGn_DESC pairs for each argument. No state is kept beyond the table, and no call order
 * is needed before a lookup.
 */
package oracle.sysman.oii.oiid;

import java.util.ListResourceBundle;

/**
 * Because the class extends ListResourceBundle, callers normally reach it through
 * ResourceBundle.getBundle with this class's fully qualified name. If a locale-specific bundle
 * with the same base name and a language suffix is present, it is searched first for each key and
 * this class is the fallback. A key that neither bundle holds makes getString throw
 * MissingResourceException instead of returning null. Each value here is a String, so getString
 * works for any key, while getStringArray would fail with a ClassCastException.
 */
public class OiidDeftimeRes extends ListResourceBundle
{
	/**
	 * ListResourceBundle calls this to build its key-to-value lookup, reading element 0 of each
	 * row as the key and element 1 as the value. Each row must therefore have exactly two
	 * elements, a String key and a non-null value. For example, the row {"FNS_SIZE_DESC", "Returns
	 * the number of elements in a list."} makes getString("FNS_SIZE_DESC") return that sentence.
	 */
	public Object[][] getContents()
	{
		// Returns the shared static array itself rather than a copy. Because static final fixes
		// only the reference, a caller that writes into a row would change the data this class
		// hands out from then on.
		return contents;
	}

	/**
	 * Rows are grouped by topic: category labels first (Lists, Strings, Path, Log, Alert,
	 * Session), then the list, string, path, log, alert and session functions, then descriptions
	 * of predefined variables such as ORACLE_HOME_DESC, then further FNS_..._DESC rows that have
	 * no matching identifier row. Callers must use the literal keys, since some do not follow the
	 * function name mechanically. For example, addDependeeHome's description is under
	 * FNS_ADDDEPENDEEHOMES_DESC, but its argument uses FNS_ADDDEPENDEEHOME_ARG1_NAME. Values that
	 * contain \n escapes hold real line breaks once compiled.
	 */
	static final Object[][] contents =
	{

		{"FNS_Lists", "Lists"},
		{"FNS_Strings","Strings"},
		{"FNS_Path", "Path"},
		{"FNS_Log","Log"},
		{"FNS_Alert", "Alert"},
		{"FNS_Session", "Session"},
		{"newList",     "newList"},
		{"FNS_NEWLIST_DESC",   "Creates an empty list"},

		{"elementAt",     "elementAt"},
		{"FNS_ELEMAT_DESC",   "Returns a string at a particular position in the list (or \"\" if the position is not within the list)."},
		{"FNS_ELEMAT_ARG1_NAME",     "List"},
		{"FNS_ELEMAT_ARG1_DESC",   "The list of strings."},
		{"FNS_ELEMAT_ARG2_NAME",     "Position"},
		{"FNS_ELEMAT_ARG2_DESC",   "The position in the list the string is to be returned from (positions range from 0 to length-1)."},
		

		{"insertElementAt",     "insertElementAt"},
		{"FNS_INSERTELEM_DESC",   "Inserts a string into the list."},
		{"FNS_INSERTELEM_ARG1_NAME",     "List"},
		{"FNS_INSERTELEM_ARG1_DESC",   "The list of strings."},
		{"FNS_INSERTELEM_ARG2_NAME",     "String"},
		{"FNS_INSERTELEM_ARG2_DESC",   "The string to be inserted into the list."},
		{"FNS_INSERTELEM_ARG3_NAME",     "Position"},
		{"FNS_INSERTELEM_ARG3_DESC",   "The position at which the string is to be inserted (positions range from 0 to length-1)."},
		

		{"isEmpty",     "isEmpty"},
		{"FNS_ISEMPTY_DESC",   "Checks if a list is empty."},
		{"FNS_ISEMPTY_ARG1_NAME",     "List"},
		{"FNS_ISEMPTY_ARG1_DESC",   "The list of strings being checked."},
		

		{"removeElement",     "removeElement"},
		{"FNS_REMELEM_DESC",   "Removes a particular string from a list."},
		{"FNS_REMELEM_ARG1_NAME",     "List"},
		{"FNS_REMELEM_ARG1_DESC",   "The list of strings."},
		{"FNS_REMELEM_ARG2_NAME",     "String"},
		{"FNS_REMELEM_ARG2_DESC",   "The string to be removed from the list."},
		

		{"removeElementAt",     "removeElementAt"},
		{"FNS_REMELEMAT_DESC",   "Removes the string at a particular position from a list."},
		{"FNS_REMELEMAT_ARG1_NAME",     "List"},
		{"FNS_REMELEMAT_ARG1_DESC",   "The list of strings."},
		{"FNS_REMELEMAT_ARG2_NAME",     "Position"},
		{"FNS_REMELEMAT_ARG2_DESC",   "The position within the list, from which the string is to be removed (positions range from 0 to length-1)."},

		{"size",     "size"},
		{"FNS_SIZE_DESC",   "Returns the number of elements in a list."},
		{"FNS_SIZE_ARG1_NAME",     "List"},
		{"FNS_SIZE_ARG1_DESC",   "The list of strings."},
		

		{"contains",     "contains"},
		{"FNS_CONTAINS_DESC",   "Checks whether a particular string exists in the specified list."},
		{"FNS_CONTAINS_ARG1_NAME",     "List"},
		{"FNS_CONTAINS_ARG1_DESC",   "The list of strings."},
		{"FNS_CONTAINS_ARG2_NAME",     "String"},
		{"FNS_CONTAINS_ARG2_DESC",   "The string whose existence is to be checked for."},
		

		{"nextPosOfElement",     "nextPosOfElement"},
		{"FNS_NEXTPOS_DESC",   "Returns the next position of a particular element in a list (or -1 if not found)."},
		{"FNS_NEXTPOS_ARG1_NAME",     "List"},
		{"FNS_NEXTPOS_ARG1_DESC",   "The list of strings."},
		{"FNS_NEXTPOS_ARG2_NAME",     "String"},
		{"FNS_NEXTPOS_ARG2_DESC",   "The string whose position is to be determined."},
		{"FNS_NEXTPOS_ARG3_NAME",     "Starting position"},
		{"FNS_NEXTPOS_ARG3_DESC",   "The starting position for the search (positions range from 0 to length-1)."},
		

		{"prevPosOfElement",     "prevPosOfElement"},
		{"FNS_PREVPOS_DESC",   "Returns the previous position of a particular element in a list searching backward from the given position (or -1 if not found)."},
		{"FNS_PREVPOS_ARG1_NAME",     "List"},
		{"FNS_PREVPOS_ARG1_DESC",   "The list of strings."},
		{"FNS_PREVPOS_ARG2_NAME",     "String"},
		{"FNS_PREVPOS_ARG2_DESC",   "The string whose position is to be determined."},
		{"FNS_PREVPOS_ARG3_NAME",     "Reverse starting position"},
		{"FNS_PREVPOS_ARG3_DESC",   "The position to starting counting down from (positions range from 0 to length-1)."},
		

		{"clone",     "clone"},
		{"FNS_CLONE_DESC",   "Returns a copy of the list."},
		{"FNS_CLONE_ARG1_NAME",     "List"},
		{"FNS_CLONE_ARG1_DESC",   "The list."},
		

		{"intersect",     "intersect"},
		{"FNS_INTERSECT_DESC",   "Returns the elements that are present in both lists."},
		{"FNS_INTERSECT_ARG1_NAME",     "List 1"},
		{"FNS_INTERSECT_ARG1_DESC",   "The first list."},
		{"FNS_INTERSECT_ARG2_NAME",     "List 2"},
		{"FNS_INTERSECT_ARG2_DESC",   "The second list."},
		

		{"reverse",     "reverse"},
		{"FNS_REVERSE_DESC",   "Returns a list with the order of the elements reversed."},
		{"FNS_REVERSE_ARG1_NAME",     "List"},
		{"FNS_REVERSE_ARG1_DESC",   "The list of strings to be reversed."},
		

		{"sort",     "sort"},
		{"FNS_SORT_DESC",   "Returns a list with the elements sorted in order."},
		{"FNS_SORT_ARG1_NAME",     "List"},
		{"FNS_SORT_ARG1_DESC",   "The list of strings to be sorted."},
		

		{"subtract",     "subtract"},
		{"FNS_SUBTRACT_DESC",   "Returns the elements that are present in list 1 but not in list 2."},
		{"FNS_SUBTRACT_ARG1_NAME",     "List 1"},
		{"FNS_SUBTRACT_ARG1_DESC",   "The list from which subtraction occurs."},
		{"FNS_SUBTRACT_ARG2_NAME",     "List 2"},
		{"FNS_SUBTRACT_ARG2_DESC",   "The list of strings to remove from the first list."},
		

		{"union",     "union"},
		{"FNS_UNION_DESC",   "Returns a list containing the elements that are present either in list 1 or in list 2."},
		{"FNS_UNION_ARG1_NAME",     "List 1"},
		{"FNS_UNION_ARG1_DESC",   "The first list of strings."},
		{"FNS_UNION_ARG2_NAME",     "List 2"},
		{"FNS_UNION_ARG2_DESC",   "The second list (elements from this list are added on to the first)."},
		

		{"implodeList",     "implodeList"},
		{"FNS_IMPLODE_DESC",   "Returns a string containing the elements that are present in list. Each element is separated by the specified delimiter."},
		{"FNS_IMPLODE_ARG1_NAME",     "List"},
		{"FNS_IMPLODE_ARG1_DESC",   "The list of strings."},
		{"FNS_IMPLODE_ARG2_NAME",     "Delimiter "},
		{"FNS_IMPLODE_ARG2_DESC",   "The string that needs to be added at the end of each element in the list."},
		

		{"strLength",     "strLength"},
		{"FNS_STRLEN_DESC",   "Returns the length of the string."},
		{"FNS_STRLEN_ARG1_NAME",     "String"},
		{"FNS_STRLEN_ARG1_DESC",   "The string whose length is to be determined."},
		

		{"numToString",     "numToString"},
		{"FNS_NUMTOSTRING_DESC",   "Returns the string representation of the given number."},
		{"FNS_NUMTOSTRING_ARG1_NAME",     "Number"},
		{"FNS_NUMTOSTRING_ARG1_DESC",   "The number to be converted to a string."},
		

		{"boolToString",     "boolToString"},
		{"FNS_BOOLTOSTRING_DESC",   "Returns the string representation of this boolean value."},
		{"FNS_BOOLTOSTRING_ARG1_NAME",     "Boolean"},
		{"FNS_BOOLTOSTRING_ARG1_DESC",   "The boolean value to be converted to a string."},
		

		{"parseInt",     "parseInt"},
		{"FNS_PARSEINT_DESC",   "Returns the integer parsed out of the string."},
		{"FNS_PARSEINT_ARG1_NAME",     "String"},
		{"FNS_PARSEINT_ARG1_DESC",   "The string to parse the integer out of."},
		

		{"parseBool",     "parseBool"},
		{"FNS_PARSEBOOL_DESC",   "Returns the boolean parsed out of the string."},
		{"FNS_PARSEBOOL_ARG1_NAME",     "String"},
		{"FNS_PARSEBOOL_ARG1_DESC",   "The string to parse the boolean out of."},
		

		{"startsWith",     "startsWith"},
		{"FNS_STARTSWITH_DESC",   "Returns true if String 1 starts with String 2."},
		{"FNS_STARTSWITH_ARG1_NAME",     "String 1"},
		{"FNS_STARTSWITH_ARG1_DESC",   "The first string."},
		{"FNS_STARTSWITH_ARG2_NAME",     "String 2"},
		{"FNS_STARTSWITH_ARG2_DESC",   "The first string is checked to see if it starts with this string."},
		

		{"endsWith",     "endsWith"},
		{"FNS_ENDSWITH_DESC",   "Returns true if String 1 ends with String 2."},
		{"FNS_ENDSWITH_ARG1_NAME",     "String 1"},
		{"FNS_ENDSWITH_ARG1_DESC",   "The first string."},
		{"FNS_ENDSWITH_ARG2_NAME",     "String 2"},
		{"FNS_ENDSWITH_ARG2_DESC",   "The first string is checked to see if it ends with this string."},
		

		{"strContains",     "strContains"},
		{"FNS_STRCONTAINS_DESC",   "Returns true if String 1 contains String 2."},
		{"FNS_STRCONTAINS_ARG1_NAME",     "String 1"},
		{"FNS_STRCONTAINS_ARG1_DESC",   "The containing string."},
		{"FNS_STRCONTAINS_ARG2_NAME",     "String 2"},
		{"FNS_STRCONTAINS_ARG2_DESC",   "The contained string."},
		

		{"strIndexOf",     "strIndexOf"},
		{"FNS_STRINDEXOF_DESC",   "Returns the starting position of the first occurrence of String 2 in String 1. If String 2 is not present returns -1."},
		{"FNS_STRINDEXOF_ARG1_NAME",     "String 1"},
		{"FNS_STRINDEXOF_ARG1_DESC",   "The containing string."},
		{"FNS_STRINDEXOF_ARG2_NAME",     "String 2"},
		{"FNS_STRINDEXOF_ARG2_DESC",   "The contained string."},
		

		{"strLastIndexOf",     "strLastIndexOf"},
		{"FNS_STRLASTINDEXOF_DESC",   "Returns the starting position of the last occurrence of String 2 in String 1. If String 2 is not present returns -1.."},
		{"FNS_STRLASTINDEXOF_ARG1_NAME",     "String 1"},
		{"FNS_STRLASTINDEXOF_ARG1_DESC",   "The containing string."},
		{"FNS_STRLASTINDEXOF_ARG2_NAME",     "String 2"},
		{"FNS_STRLASTINDEXOF_ARG2_DESC",   "The contained string."},
		

		{"strEquals",     "strEquals"},
		{"FNS_STREQUALS_DESC",   "Returns true if String 1 is the same as String 2."},
		{"FNS_STREQUALS_ARG1_NAME",     "String 1"},
		{"FNS_STREQUALS_ARG1_DESC",   "The first string."},
		{"FNS_STREQUALS_ARG2_NAME",     "String 2"},
		{"FNS_STREQUALS_ARG2_DESC",   "The second string."},
		

		{"strEqualsIgnoreCase",     "strEqualsIgnoreCase"},
		{"FNS_STREQUALSNC_DESC",   "Returns true if String 1 is the same as String 2 using a case insensitive compare."},
		{"FNS_STREQUALSNC_ARG1_NAME",     "String 1"},
		{"FNS_STREQUALSNC_ARG1_DESC",   "The first string."},
		{"FNS_STREQUALSNC_ARG2_NAME",     "String 2"},
		{"FNS_STREQUALSNC_ARG2_DESC",   "The second string."},
		

		{"toLowerCase",     "toLowerCase"},
		{"FNS_TOLOWERCASE_DESC",   "Returns the lower case version of the string passed in."},
		{"FNS_TOLOWERCASE_ARG1_NAME",     "String"},
		{"FNS_TOLOWERCASE_ARG1_DESC",   "The string to be converted into lower case."},
		

		{"toUpperCase",     "toUpperCase"},
		{"FNS_TOUPPERCASE_DESC",   "Returns the upper case version of the string passed in."},
		{"FNS_TOUPPERCASE_ARG1_NAME",     "String"},
		{"FNS_TOUPPERCASE_ARG1_DESC",   "The string to be converted into upper case."},
		

		{"strCompare",     "strCompare"},
		{"FNS_STRCOMPARE_DESC",   "Returns the value 0 if the argument string is equal to this string; a value less than 0 if this string is lexicographically less than the string argument; and a value greater than 0 if this string is lexicographically greater than the string argument."},
		{"FNS_STRCOMPARE_ARG1_NAME",     "String 1"},
		{"FNS_STRCOMPARE_ARG1_DESC",   "The first string."},
		{"FNS_STRCOMPARE_ARG2_NAME",     "String 2"},
		{"FNS_STRCOMPARE_ARG2_DESC",   "The second string."},
		
		{"longCompare",     "longCompare"},
		{"FNS_LONGCOMPARE_DESC",   "Returns the value 0 if the long value of String 1 is equal to this String 2; -1 if the long value of String < the long value of String 2; +1 if the long value of String < the long value of String 2; -2 if any of the arguments encounter NumberFormatException."},
		{"FNS_LONGCOMPARE_ARG1_NAME",     "String 1"},
		{"FNS_LONGCOMPARE_ARG1_DESC",   "The first long number represented as string."},
		{"FNS_LONGCOMPARE_ARG2_NAME",     "String 2"},
		{"FNS_LONGCOMPARE_ARG2_DESC",   "The second long number represented as string."},
		

		{"charAt",     "charAt"},
		{"FNS_CHARAT_DESC",   "Returns the character at a given position in the string."},
		{"FNS_CHARAT_ARG1_NAME",     "String"},
		{"FNS_CHARAT_ARG1_DESC",   "The string."},
		{"FNS_CHARAT_ARG2_NAME",     "Position"},
		{"FNS_CHARAT_ARG2_DESC",   "The position of the character (positions range from 0 to length-1)."},
		

		{"substring",     "substring"},
		{"FNS_SUBSTR_DESC",   "Returns the substring of the string within the given positions."},
		{"FNS_SUBSTR_ARG1_NAME",     "String"},
		{"FNS_SUBSTR_ARG1_DESC",   "The string."},
		{"FNS_SUBSTR_ARG2_NAME",     "Start position"},
		{"FNS_SUBSTR_ARG2_DESC",   "The starting position of the substring (positions range from 0 to length-1)."},
		{"FNS_SUBSTR_ARG3_NAME",     "End position"},
		{"FNS_SUBSTR_ARG3_DESC",   "The end position - not included in the substring (positions range from 0 to length-1)."},
		

		{"trim",     "trim"},
		{"FNS_TRIM_DESC",   "Returns the string with whitespace at the ends removed."},
		{"FNS_TRIM_ARG1_NAME",     "String"},
		{"FNS_TRIM_ARG1_DESC",   "The string."},
		

		{"replaceStr",     "replaceStr"},
		{"FNS_REPLACESTR_DESC",   "Returns string 1 with all occurrences of string 2 replaced with string 3."},
		{"FNS_REPLACESTR_ARG1_NAME",     "String 1"},
		{"FNS_REPLACESTR_ARG1_DESC",   "The string."},
		{"FNS_REPLACESTR_ARG2_NAME",     "String 2"},
		{"FNS_REPLACESTR_ARG2_DESC",   "The string to replace."},
		{"FNS_REPLACESTR_ARG3_NAME",     "String 3"},
		{"FNS_REPLACESTR_ARG3_DESC",   "The replacement string."},
		

		{"msgFormat",     "msgFormat"},
		{"FNS_MSGFORMAT_DESC",   "Returns the \"pattern\" string with placeholders replaced by values from the \"arguments\" array."},
		{"FNS_MSGFORMAT_ARG1_NAME",     "Pattern"},
		{"FNS_MSGFORMAT_ARG1_DESC",   "The pattern string can contain placeholders like \"{0}\", \"{1}\" etc."},
		{"FNS_MSGFORMAT_ARG2_NAME",     "Arguments"},
		{"FNS_MSGFORMAT_ARG2_DESC",   "The array of strings containing values to be used in place of the placeholders in the pattern string."},
		

		{"pathify",     "pathify"},
		{"FNS_PATHIFY_DESC",   "Returns the string with '/' and '\\' replaced by the platform-specific file separator ."},
		{"FNS_PATHIFY_ARG1_NAME",     "Path"},
		{"FNS_PATHIFY_ARG1_DESC",   "Path which needs to be replaced with correct file separator."},

		{"concatPath",     "concatPath"},
		{"FNS_CONCATPATH_DESC",   "Appends the path in 'relPath' to 'path'."},
		{"FNS_CONCATPATH_ARG1_NAME",     "Path"},
		{"FNS_CONCATPATH_ARG1_DESC", "Parent directory."},
		{"FNS_CONCATPATH_ARG2_NAME", "RelPath"},
		{"FNS_CONCATPATH_ARG2_DESC", "Relative path to be appended to the parent directory.."},

		{"validatePath", "validatePath"},
		{"FNS_VALIDATEPATH_DESC", "Returns true if the path is a valid path in the current platform."},
		{"FNS_VALIDATEPATH_ARG1_NAME", "Path"},
		{"FNS_VALIDATEPATH_ARG1_DESC", "Path which needs to be checked."},

		{"writablePath", "writablePath"},
		{"FNS_WRITABLEPATH_DESC", "Returns true if the path is a valid path in the current platform and is writable."},
		{"FNS_WRITABLEPATH_ARG1_NAME", "Path"},
		{"FNS_WRITABLEPATH_ARG1_DESC", "Path which needs to be checked."},

		{"explodeString", "explodeString"},
		{"FNS_EXPLODESTR_DESC", "Returns a string list with the tokens. The delimiter will be removed from the resulting token."},
		{"FNS_EXPLODESTR_ARG1_NAME", "String"},
		{"FNS_EXPLODESTR_ARG1_DESC", "The strings that has to be made to list of tokens."},
		{"FNS_EXPLODESTR_ARG2_NAME", "Delimiter "},
		{"FNS_EXPLODESTR_ARG2_DESC", "The string that determines the end of a token."},

		{"addToLog", "addToLog"},
		{"FNS_ADDTOLOG_DESC", "Logs the string into intallActions<timestamp>.log of the current session. \nReturns the string that is logged."},
		{"FNS_ADDTOLOG_ARG1_NAME", "String"},
		{"FNS_ADDTOLOG_ARG1_DESC", "The string to be logged."},

		{"addToConfigLog", "addToConfigLog"},
		{"FNS_ADDTOCONFIGLOG_DESC", "Logs the string into configtools<timestamp>.log and intallActions<timestamp>.log of the current session. \nReturns the string that is logged."},
		{"FNS_ADDTOCONFIGLOG_ARG1_NAME", "String"},
		{"FNS_ADDTOCONFIGLOG_ARG1_DESC", "The string to be logged."},

		{"addToLogWithLogLevel", "addToLogWithLogLevel"},
		{"FNS_ADDTOLOG_LOGLEVEL_DESC", "Logs the string into intallActions<timestamp>.log of the current session. \nReturns the string that is logged."},
		{"FNS_ADDTOLOG_LOGLEVEL_ARG1_NAME", "String"},
		{"FNS_ADDTOLOG_LOGLEVEL_ARG1_DESC","The string to be logged."},
		{"FNS_ADDTOLOG_LOGLEVEL_ARG2_NAME",     "LogLevel"},
		{"FNS_ADDTOLOG_LOGLEVEL_ARG2_DESC",   "The string will be logged when the log level set during install is higher than or equal to LogLevel."},
		
		
		{"setProgressMessage", "setProgressMessage"},
		{"FNS_SETPROGRESSMESSAGE_DESC", "Sets the progress status message in the UI progress panels. Returns the string that is set."},
		{"FNS_SETPROGRESSMESSAGE_ARG1_NAME", "String"},
		{"FNS_SETPROGRESSMESSAGE_ARG1_DESC", "The message to be set in the progress status."},

		{"showWarning",     "showWarning"},
		{"FNS_SHOWWARNING_DESC",   "Shows a warning message, returns true if user chooses IGNORE, recalculates on RETRY."},
		{"FNS_SHOWWARNING_ARG1_NAME",     "String"},
		{"FNS_SHOWWARNING_ARG1_DESC",   "The message to be displayed."},
		{"FNS_SHOWWARNING_ARG2_NAME",     "Boolean"},
		{"FNS_SHOWWARNING_ARG2_DESC",   "true if a retry button is to be added to alert. This option is valid for variable validation and PRE_REQUISITE variable calculation, if used elsewhere it is always set to false while staging."},
		

		{"nlsGetSystemLanguage",     "nlsGetSystemLanguage"},
		{"FNS_NLSGETSYSTEMLANGUAGE_DESC",   "Returns the language code for the current system locale. This will be a lowercase ISO 639 code. The list of language codes is available at: \n http://www.ics.uci.edu/pub/ietf/http/related/iso639.txt"},
		

		{"nlsGetSystemCountry",     "nlsGetSystemCountry"},
		{"FNS_NLSGETSYSTEMCOUNTRY_DESC",   "Returns the country code for the current systen locale. This will either be the empty string or an uppercase ISO 3166 2-letter code. The list of country codes is available at: \n http://www.chemie.fu-berlin.de/diverse/doc/ISO_3166.html"},
		
		{"nlsGetSystemVariant",     "nlsGetSystemVariant"},
		{"FNS_NLSGETSYSTEMVARIANT_DESC",   "Returns the variant of the current system locale or empty string if there are no variant."},
		

		{"isCloneMode",     "isCloneMode"},
		{"FNS_ISCLONEMODE_DESC",   "Returns true if OUI is running in clone mode, i.e., running a cloning (home fix-up) session.  Returns false otherwise."},
		

		{"isInstallMode",     "isInstallMode"},
		{"FNS_ISINSTALLMODE_DESC",   "Returns true if OUI is running in installation/deinstalltion mode, i.e., running an install or deinstall session.  Returns false otherwise."},
		

		{"getFromLocation", "getFromLocation"},
		{"FNS_GETFROMLOCATION_DESC", "Returns a string which is the location of installation media."},
		{"getSystemProperty",     "getSystemProperty"},
		{"FNS_GETSYSTEMPROPERTY_DESC",   "Returns the value of the system property."},
		{"FNS_GETSYSTEMPROPERTY_ARG1_NAME",     "String"},
		{"FNS_GETSYSTEMPROPERTY_ARG1_DESC",   "The property name."},
		{"FNS_GETSYSTEMPROPERTY_ARG2_NAME",     "String"},
		{"FNS_GETSYSTEMPROPERTY_ARG2_DESC",   "The default value, which is returned if the property doesn't exist."},
		
		{"setSystemProperty",     "setSystemProperty"},
		{"FNS_SETSYSTEMPROPERTY_DESC",   "Sets the system property for the install session."},
		{"FNS_SETSYSTEMPROPERTY_ARG1_NAME",     "String"},
		{"FNS_SETSYSTEMPROPERTY_ARG1_DESC",   "The property name."},
		{"FNS_SETSYSTEMPROPERTY_ARG2_NAME",     "String"},
		{"FNS_SETSYSTEMPROPERTY_ARG2_DESC",   "The property value."},
		
		{"getOracleHomePropertyAruId",     "getOracleHomePropertyAruId"},
		{"FNS_GETORACLEHOMEPROPERTYARUID_DESC",   "Returns the value of the Oracle Home property ARUID."},

		{"getOracleHomePropertyAruIdDescription",     "getOracleHomePropertyAruIdDescription"},
		{"FNS_GETORACLEHOMEPROPERTYARUIDDESCRIPTION_DESC",   "Returns the value of the Oracle Home property ARUID_DESCRIPTION."},

		{"getOracleHomePropertyGUID",     "getOracleHomePropertyGUID"},
		{"FNS_GETORACLEHOMEPROPERTYGUID_DESC",   "Returns the value of the Oracle Home property GUID."},

		{"getOracleHomePropertyIsCRSHome",     "getOracleHomePropertyIsCRSHome"},
		{"FNS_GETORACLEHOMEPROPERTYISCRSHOME_DESC",   "Returns the value of the Oracle Home property 'CRS'."},

		{"getOracleHomePropertyClusterNodes",     "getOracleHomePropertyClusterNodes"},
		{"FNS_GETORACLEHOMEPROPERTYCLUSTERNODES_DESC", "Returns the value of the Oracle Home property CLUSTER_NODES."},

		{"getOracleHomePropertyLocalNode",     "getOracleHomePropertyLocalNode"},
		{"FNS_GETORACLEHOMEPROPERTYLOCALNODE_DESC", "Returns the value of the Oracle Home property LOCAL_NODE."},

		{"getAdditionalOracleHomeProperty",     "getAdditionalOracleHomeProperty"},
		{"FNS_GETADDITIONALORACLEHOMEPROPERTY_DESC",   "Returns the value of the additional Oracle Home property."},
		{"FNS_GETADDITIONALORACLEHOMEPROPERTY_ARG1_NAME",     "String"},
		{"FNS_GETADDITIONALORACLEHOMEPROPERTY_ARG1_DESC",   "The property name."},
		
		{"setAdditionalOracleHomeProperty",     "setAdditionalOracleHomeProperty"},
		{"FNS_SETADDITIONALORACLEHOMEPROPERTY_DESC",   "Sets the additional Oracle Home property for the install session."},
		{"FNS_SETADDITIONALORACLEHOMEPROPERTY_ARG1_NAME",     "String"},
		{"FNS_SETADDITIONALORACLEHOMEPROPERTY_ARG1_DESC",   "The property name."},
		{"FNS_SETADDITIONALORACLEHOMEPROPERTY_ARG2_NAME",     "String"},
		{"FNS_SETADDITIONALORACLEHOMEPROPERTY_ARG2_DESC",   "The property value."}, 

		{"getDependeeHomes", 	"getDependeeHomes"},
		{"FNS_GETDEPENDEEHOME_DESC",	"Gets the list of dependee homes for the current home,returns null if none is found"},

		{"addDependeeHome",	"addDependeeHome"},
		{"FNS_ADDDEPENDEEHOMES_DESC",	"adds the dependee home for the current home"}, 
		{"FNS_ADDDEPENDEEHOME_ARG1_NAME",     "String"},
		{"FNS_ADDDEPENDEEHOME_ARG1_DESC",   "The dependee home location."},

		{"getShipHomePropertyAruId",     "getShipHomePropertyAruId"},
		{"FNS_GETSHIPHOMEPROPERTYARUID_DESC",   "Returns the value of the Shiphome property ARUID."},

		{"getShipHomePropertyAruIdDescription",     "getShipHomePropertyAruIdDescription"},
		{"FNS_GETSHIPHOMEPROPERTYARUDESCRIPTION_DESC",   "Returns the value of the Shiphome property ARUID DESCRIPTION."},
		

		{"getAdditionalShipHomeProperty",     "getAdditionalShipHomeProperty"},
		{"FNS_GETADDITIONALSHIPHOMEPROPERTY_DESC",   "Returns the value of the additional Shiphome property."},
		{"FNS_GETADDITIONALSHIPHOMEPROPERTY_ARG1_NAME",     "String"},
		{"FNS_GETADDITIONALSHIPHOMEPROPERTY_ARG1_DESC",   "The property name."},
		
		{"setChainInstallProgress",     "setChainInstallProgress"},
		{"FNS_SETCHAININSTALLPROGRESS_DESC",   "Sets if the progress dialog should be shown between successive install sessions. Also sets the title and the text to be shown."},
		{"FNS_SETCHAININSTALLPROGRESS_ARG1_NAME",     "Boolean"},
		{"FNS_SETCHAININSTALLPROGRESS_ARG1_DESC",   "Show progress dialog"},
		{"FNS_SETCHAININSTALLPROGRESS_ARG2_NAME",     "String"},
		{"FNS_SETCHAININSTALLPROGRESS_ARG2_DESC",   "Dialog title."},
		{"FNS_SETCHAININSTALLPROGRESS_ARG3_NAME",     "String"},
		{"FNS_SETCHAININSTALLPROGRESS_ARG3_DESC",   "Text shown above the progress bar."},
	{"setCustomRootShMessage",     "setCustomRootShMessage"},
	      {"FNS_SET_CUSTOM_ROOTSH_MESSAGE_DESC",   "Sets the custom message for the consolidated rootsh dialog. If the install developer add different message for different components, then the consolidated message will appear on the dialog."},
	      {"FNS_SHOW_CUSTOM_ROOTSH_MESSAGE_NAME",     "String"},
	      {"FNS_SSHOW_CUSTOM_ROOTSH_MESSAGE_DESC",   "The message that need to be set on the dialog."},
	      
	      {"INVENTORY_LOCATION_DESC", "This variable represents the central inventory location."},
	      {"APPLTOP_DESC", "This variable represents the Appltop location in the target machine."},
	      {"APPLTOP_NAME_DESC", "This variable represents the Appltop name in the target machine. "},
	      {"ORACLE_HOME_DESC", "This variable represents the Oracle home location in the target machine."},
	      {"ORACLE_HOME_NAME_DESC", "This variable represents the Oracle home location in the target machine."},
	      {"ORACLE_HOME_KEY_DESC", "This variable represents the oracle home key. This can be used only in Windows Platforms."},
	      {"ORACLE_HOME_FOLDER_DESC", "This variable represents the folder name. This can be used only in Windows Platforms."},
	      {"ORACLE_HOME_SERVICE_DESC", "This variable represents the service name. This can be used only in Windows Platforms."},
	      {"PROD_HOME_DESC", "This variable represents the product location in the target machine. By specifying a calculation for this variable the install developer can control the default location that is shown in Oracle Universal Installer. For Oracle home components the location should fall under the Oracle home location. Otherwise the installer will default the product location to ORACLE_HOME/<Component_internalname>. You can also specify a validation method for this variable, which will be executed to validate the value of the product location that is entered by the user during install run time. Note that for a oracle home component the user will not be allowed to change the product location during install time."},
	      {"PRE_REQUISTIE_DESC", "Pre-Requsite variable is used to determine if there is a conducive environment for this component to be installed in the target machine. You can specify a calculation method for this variable to determine if the product could be installed in the target machine. It is a boolean variable."},
	    {"CLUSTER_NODES_DESC", "This variable represents the cluster node names selected by the user for installation."},
	      
	      
	      {"FNS_ABS_DESC", "Returns the absolute value of the arguement"},
	      {"FNS_ABS_DESC_ARG1_DESC", "The number to which absolute value is needed"},

	      {"FNS_MOD_DESC", "Returns the Reminder value"},
	      {"FNS_MOD_DESC_ARG1_DESC", "Enter the Dividend"},
	      {"FNS_MOD_DESC_ARG2_DESC", "Enter the Divisor"},
	      
	      {"FNS_EXISTSFILE_DESC", "Checks whether the given file exists"},
	      {"FNS_EXISTSFILE_ARG1_DESC", "The filename which needs to be checked"},
	      
	      {"FNS_ISDIRECTORY_DESC", "Checks whether the given path is a directory"},
	      {"FNS_ISDIRECTORY_ARG1_DESC", "The path which needs to be checked"},
	      
	      {"FNS_GETSTANDARDFORM_DESC", "Get the Standard form of the given path, \nreplacing native path seperators with '/'s"},
	      {"FNS_GETSTANDARDFORM_ARG1_DESC", "The path string which has to be converted"},
	      
	      {"FNS_GETFILELIST_DESC", "Get the list of files in the given directory"},
	      {"FNS_GETFILELIST_ARG1_DESC", "The directory path to search"},
	      
	      {"FNS_IS_PLATFORM_WINDOWS_DESC", "Returns true if the current platform is Windows"},
	      
	      {"FNS_IS_PLATFORM_UNIX_DESC", "Returns true if the current platform is Unix"},
	      
	      {"FNS_IS_PLATFORM_LINUX_DESC", "Returns true if the current platform is Linux"},
	      
	      {"FNS_SHOWALERT_DESC", "Shows an alert message and returns the user input \n returns 1 for yes/ok button press, 2 for no/cancel, \n3 for cancel when no.of.buttons is 3"},
	      {"FNS_SHOWALERT_ARG1_DESC", "The title of the alert dialog"},
	      {"FNS_SHOWALERT_ARG2_DESC", "The message to be displayed"},
	      {"FNS_SHOWALERT_ARG3_DESC", "Icontype(1..3) -  1: caution, 2: note, 3: stop default: caution"},
	      {"FNS_SHOWALERT_ARG4_DESC", "Whether the alert is of error type(not a warning)"},
	      {"FNS_SHOWALERT_ARG5_DESC", "No.of.buttons(1..3): 1: ok, 21: ok,cancel, 22: yes,no 3: yes,no,cancel default: ok"},
	      {"FNS_SHOWALERT_ARG6_DESC", "Default button(1..3), default: 1(ok/yes)"},
	      
	      {"FNS_GET_PLATFORM_DIRECTORY_NAME_DESC", "Returns directory name for the current platform"},
	      {"FNS_GET_JRE_MEMORY_OPTIONS_DESC", "Returns the value of JRE_MEMORY_OPTIONS set in shiphome's  oraparam.ini"}

	};
}
