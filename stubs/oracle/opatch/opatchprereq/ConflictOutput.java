package oracle.opatch.opatchprereq;

/*
 * Stand-in for the patch tool's ConflictOutput: a small working replacement of the members this project
 * calls. A patch is a folder; the checks look at that folder and at the home on this machine.
 */
import oracle.opatch.OneOffEntry;

public class ConflictOutput
{
  private OneOffEntry[] m_canGoNow;

  ConflictOutput(OneOffEntry[] canGoNow)
  {
    m_canGoNow = canGoNow;
  }

  public OneOffEntry[] getListOfPatchesThatCanGoNow()
  {
    return m_canGoNow;
  }
}
