package oracle.sysman.oii.oiij;

/**
 * Names shared by the fast copy classes: the log a component's default files are recorded in, and
 * the files and tags of the fast copy metadata a stage carries.
 */
public interface OiijFastCopyConstants
{
  /** Log of the files fast copy laid down for a component, kept with it in the inventory. */
  public static final String FASTCOPY_LOG_NAME = "fastCopyLog.xml";
  /** Jar in the fast copy folder holding the RAC file lists of the top level components. */
  public static final String RACFILES_JAR      = "racfiles.jar";
  public static final String RACFILES_SUFFIX   = "_racfiles.lst";
  public static final String ORACLE_HOME_TOKEN = "%ORACLE_HOME%";
}
