package oracle.sysman.oii.oiij;

import java.io.IOException;
import java.util.Iterator;
import java.util.Vector;

/**
 * An expanded files list of the fast copy data (&lt;TL&gt;_&lt;type&gt;_exp_&lt;disk&gt;.xml): for each
 * component and patch, the files of its unarchived groups, source in the stage and destination
 * in the home.
 */
public class OiijFastCopyExpandedFiles
{
  private Vector m_vComps = new Vector();
  private Vector m_vPatches = new Vector();

  public OiijFastCopyExpandedFiles(String sLoc) throws IOException
  {
    // The list is read at construction, so a missing or malformed file fails here.
    OiijFastCopyCompInfo.readList(sLoc, m_vComps, m_vPatches, true);
  }

  /** The component entries (OiijFastCopyCompInfo). */
  public Iterator compIterator()
  {
    return m_vComps.iterator();
  }

  /** The patch entries (OiijFastCopyCompInfo). */
  public Iterator patchIterator()
  {
    return m_vPatches.iterator();
  }
}
