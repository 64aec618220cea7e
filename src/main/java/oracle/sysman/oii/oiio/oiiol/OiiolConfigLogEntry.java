package oracle.sysman.oii.oiio.oiiol;

import java.io.Serializable;

/**
 * A configuration tool recorded for a component, with the command lines that run it at deinstall
 * in silent and in interactive mode.
 */
public class OiiolConfigLogEntry implements Serializable
{
  /**
   * config.log holds these serialized; changing this or the fields can leave existing logs
   * unreadable.
   */
  static final long serialVersionUID = 1L;

  private String m_sName;
  private String m_sSilentCL;
  private String m_sInteractiveCL;

  /**
   * Nothing here checks the values; they are stored as given.
   */
  public OiiolConfigLogEntry(String sName, String sSilentCL, String sInteractiveCL)
  {
    m_sName = sName;
    m_sSilentCL = sSilentCL;
    m_sInteractiveCL = sInteractiveCL;
  }

  public String getName()
  {
    return m_sName;
  }

  public String getSilentCL()
  {
    return m_sSilentCL;
  }

  public String getInteractiveCL()
  {
    return m_sInteractiveCL;
  }
}
