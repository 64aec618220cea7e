package oracle.opatch;

/*
 * Stand-in for the patch tool's PatchObject: a small working replacement of the members this project
 * calls. A patch is a folder; the checks look at that folder and at the home on this machine.
 */
import java.io.File;

public class PatchObject
{
  private File m_location;

  /**
   * Reads the patch in the given folder, which must be readable.
   */
  public PatchObject(String sLocation) throws IllegalAccessException
  {
    m_location = new File(sLocation);
    if (!m_location.isDirectory() || !m_location.canRead())
      throw new IllegalAccessException("Cannot read the patch at " + sLocation);
  }

}
