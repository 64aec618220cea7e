package oracle.sysman.oii.oiii;

import java.io.Serializable;
import java.util.Hashtable;
import java.util.Vector;

/**
 * What the inventory holds in memory for one home index: the component entries, the one-offs and
 * mini patchsets among them, the libraries, the clone information, the home's stage inventory
 * and the XML elements read from comps.xml and libs.xml that this version does not know.
 */
public class OiiiInvHomeInfo implements Serializable
{
  private int m_nHomeIndex;
  private Vector m_vComps;
  private Vector m_vOneoffs = new Vector();
  private Vector m_vMiniPatchsets = new Vector();
  private OiiiLibrariesInfo m_libsInfo;
  /**
   * These four fields are transient, so they come back null after deserialization and callers must
   * allow for null.
   */
  private transient OiiiCloneInfo m_cloneInfo;
  private transient OiiiStageInventory m_homeStageInv;
  private transient Hashtable m_unknownElements;
  private transient Hashtable m_unknownLibElements;

  /** Creates the info of a home with the given component entries. */
  public OiiiInvHomeInfo(int nHomeIndex, Vector vComps)
  {
    m_nHomeIndex = nHomeIndex;
    m_vComps = vComps;
  }

  public int getHomeIndex()
  {
    return m_nHomeIndex;
  }

  public Vector getCompsVect()
  {
    return m_vComps;
  }

  public void setCompsVect(Vector vComps)
  {
    m_vComps = vComps;
  }

  public Vector getOneoffsVect()
  {
    return m_vOneoffs;
  }

  public Vector getMiniPatchsetsVect()
  {
    return m_vMiniPatchsets;
  }

  public OiiiLibrariesInfo getLibsInfo()
  {
    return m_libsInfo;
  }

  public void setLibsInfo(OiiiLibrariesInfo libsInfo)
  {
    m_libsInfo = libsInfo;
  }

  public OiiiCloneInfo getCloneInfo()
  {
    return m_cloneInfo;
  }

  public void setCloneInfo(OiiiCloneInfo cloneInfo)
  {
    m_cloneInfo = cloneInfo;
  }

  public OiiiStageInventory getHomeStageInventory()
  {
    return m_homeStageInv;
  }

  public void setHomeStageInventory(OiiiStageInventory stageInv)
  {
    m_homeStageInv = stageInv;
  }

  public Hashtable getUnknownElementsTable()
  {
    return m_unknownElements;
  }

  public void setUnknownElementsTable(Hashtable tags)
  {
    m_unknownElements = tags;
  }

  public Hashtable getUnknownLibElementsTable()
  {
    return m_unknownLibElements;
  }

  public void setUnknownLibElementsTable(Hashtable tags)
  {
    m_unknownLibElements = tags;
  }

  /** A home can be cloned when every component installed in it is clonable. */
  public boolean checkHomeClonable()
  {
    // A null component vector counts as no components, so such a home is clonable.
    int nSize = m_vComps != null ? m_vComps.size() : 0;
    for (int i = 0; i < nSize; i++)
    {
      Object o = m_vComps.elementAt(i);
      // Entries that are not OiiiInstallCompInvEntry are skipped and never block cloning.
      if (o instanceof OiiiInstallCompInvEntry && !((OiiiInstallCompInvEntry) o).isClonable())
        return false;
    }
    return true;
  }
}
