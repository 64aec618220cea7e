package oracle.sysman.oii.oiij;

import java.io.IOException;
import java.util.Iterator;
import java.util.Vector;

/**
 * Reads a default jars list of the fast copy data (&lt;TL&gt;_&lt;type&gt;_&lt;disk&gt;.xml): for
 * each component and patch, the jars of its archived file groups.
 */
public class OiijDefaultJarListReader
{
  private String m_sLoc;
  private Vector m_vComps = new Vector();
  private Vector m_vPatches = new Vector();

  public OiijDefaultJarListReader(String sLoc)
  {
    m_sLoc = sLoc;
  }

  public void readList() throws IOException
  {
    // Clearing first keeps repeated reads from duplicating entries. A failed parse leaves both
    // lists empty, because parsing finishes before any entry is added.
    m_vComps.clear();
    m_vPatches.clear();
    OiijFastCopyCompInfo.readList(m_sLoc, m_vComps, m_vPatches, false);
  }

  /** Number of jars listed, for components and patches together. */
  public int getListSize()
  {
    // Counts default jars only, and is 0 before readList.
    int nSize = 0;
    for (Iterator it = m_vComps.iterator(); it.hasNext();)
      nSize += ((OiijFastCopyCompInfo)it.next()).getFileCount();
    for (Iterator it = m_vPatches.iterator(); it.hasNext();)
      nSize += ((OiijFastCopyCompInfo)it.next()).getFileCount();
    return nSize;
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
