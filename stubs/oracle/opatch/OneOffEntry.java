package oracle.opatch;

/*
 * Stand-in for the patch tool's OneOffEntry: a small working replacement of the members this project
 * calls. A patch is a folder; the checks look at that folder and at the home on this machine.
 */
public class OneOffEntry
{
  private String m_sLocation;

  public OneOffEntry(String sLocation)
  {
    m_sLocation = sLocation;
  }

  public String getRelativePatchLocation()
  {
    return m_sLocation;
  }
}
