package oracle.opatch.opatchprereq;

/*
 * Stand-in for the patch tool's PrereqResult: a small working replacement of the members this project
 * calls. A patch is a folder; the checks look at that folder and at the home on this machine.
 */
public class PrereqResult
{
  public enum ExecuteStatus { PASSED, FAILED }

  private ExecuteStatus m_result;

  PrereqResult(boolean bPassed)
  {
    m_result = bPassed ? ExecuteStatus.PASSED : ExecuteStatus.FAILED;
  }

  public ExecuteStatus getResult()
  {
    return m_result;
  }
}
