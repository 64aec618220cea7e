package oracle.sysman.emCfg.types;

/*
 * Stand-in for the configuration framework's MicroStepStatus: a small working replacement of the members
 * this project calls. Aggregates are read from their XML files and their tools are run as
 * commands on this machine.
 */
public class MicroStepStatus
{
  public static final MicroStepStatus NOT_PERFORMED = new MicroStepStatus("NOT_PERFORMED");
  public static final MicroStepStatus PERFORMED_SUCCESS = new MicroStepStatus("PERFORMED_SUCCESS");
  public static final MicroStepStatus PERFORMED_FAILED = new MicroStepStatus("PERFORMED_FAILED");
  public static final MicroStepStatus WAS_ABORTED = new MicroStepStatus("WAS_ABORTED");
  public static final MicroStepStatus FAILED_NOTREQUIRED = new MicroStepStatus("FAILED_NOTREQUIRED");
  private String m_sName;

  private MicroStepStatus(String sName)
  {
    m_sName = sName;
  }

  public String toString()
  {
    return m_sName;
  }
}
