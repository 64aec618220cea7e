package oracle.sysman.oii.oiic;

/**
 * One command-line option of an application, as listed in its <app>_app option bundle. The type
 * says how it is written and what it sets: 0 string option ("-name value"), 1 boolean flag
 * ("-name" sets true), 2 negated flag ("-noname" sets false), 3 cluster-software boolean flag,
 * 4 cluster-software string option.
 */
public class OiicCmdLineProperty
{
  private String m_sName;
  private int m_nType;
  private boolean m_bPublished = true;
  private String m_sPrefix = "";
  private String m_sHelpId;

  /**
   * @param sName the option name as it appears in the bundle
   * @param nType the option type (0 to 4)
   */
  public OiicCmdLineProperty(String sName, int nType)
  {
    m_sName = sName;
    m_nType = nType;
  }

  /** @return the option name, which is also the last part of the system property it sets */
  public String getName()
  {
    return m_sName;
  }

  /** @return the name as written on the command line (without the dash); negated flags get "no" */
  public String getNameFromType()
  {
    // Example: a type 2 option named "x" is written "-nox" and sets false.
    return (m_nType == 2) ? "no" + m_sName : m_sName;
  }

  /** @return the option type */
  public int getType()
  {
    return m_nType;
  }

  /** @return true for the flag types 1, 2 and 3 */
  public boolean isBooleanType()
  {
    // Type 4 is a string option, not a flag. Types outside 0 to 4 count neither as flags nor as
    // taking a value.
    return m_nType == 1 || m_nType == 2 || m_nType == 3;
  }

  /** @return how many following arguments the option takes: 1 for string options, else 0 */
  public int getNumValuesExpected()
  {
    // Type 2 and type 3 flags take no value, just like type 1.
    return (m_nType == 0 || m_nType == 4) ? 1 : 0;
  }

  /** @return whether the option is listed in the help text */
  public boolean isPublished()
  {
    return m_bPublished;
  }

  /** @param bPublished whether the option is listed in the help text */
  public void setPublished(boolean bPublished)
  {
    m_bPublished = bPublished;
  }

  /** @return the prefix of the system property the option sets */
  public String getSysPropertyPrefix()
  {
    return m_sPrefix;
  }

  /** @param sPrefix the prefix of the system property the option sets */
  public void setSysPropertyPrefix(String sPrefix)
  {
    // Null is stored as "", so getSysPropertyPrefix never returns null.
    m_sPrefix = (sPrefix == null) ? "" : sPrefix;
  }

  /** @return the fully qualified message id of the help text, or null */
  public String getHelpId()
  {
    return m_sHelpId;
  }

  /** @param sHelpId the fully qualified message id of the help text */
  public void setHelpId(String sHelpId)
  {
    m_sHelpId = sHelpId;
  }
}
