package oracle.sysman.oii.oiic;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import oracle.sysman.oii.oiii.OiiiCompIdOhPair;
import oracle.sysman.oii.oiii.OiiiCompInstallID;
import oracle.sysman.oii.oiii.OiiiInstallCompInvEntry;
import oracle.sysman.oii.oiio.oiiol.OiiolTextLogger;

/**
 * What a session changes: the component entries to add (each with the phase it has reached: 10
 * planned, 40 copied and linked, 60 recorded in the inventory), the components, one-off patches
 * and homes to remove, the patch sets installed, the components the user selected and, for
 * deinstall, the references and dependencies noted for each removed component.
 */
public class OiicSessionPlan implements Serializable
{
  /** Phase of an addition that is planned. */
  public static final int PHASE_PLANNED = 10;
  /** Phase of an addition whose files are in place. */
  public static final int PHASE_INSTALLED = 40;
  /** Phase of an addition recorded in the inventory. */
  public static final int PHASE_SAVED = 60;
  /**
   * OiicSessionSettingSaveWCCE also names "sessionPlan.ser" literally to delete it, so the two
   * names must change together.
   */
  private static final String PLAN_FILE = "sessionPlan.ser";

  private Vector m_vAdditions = new Vector();
  /**
   * Phases are walked only through m_vAdditions. A phase set for a component with no entry is
   * stored but never listed.
   */
  private Hashtable m_htPhases = new Hashtable();
  private Vector m_vRemoves = new Vector();
  private Vector m_vOneoffRemoves = new Vector();
  private List m_lHomesToRemove = new ArrayList();
  private Vector m_vPatchSets = new Vector();
  private OiiiCompInstallID[] m_selectedComps = null;
  private Vector m_vTopLevel = new Vector();
  private Hashtable m_htRefs = new Hashtable();
  private Hashtable m_htDeps = new Hashtable();

  /**
   * Adds a component entry to install at the given phase; an entry for the same component
   * replaces the earlier one.
   */
  public void addAddition(OiiiInstallCompInvEntry ie, int nPhase)
  {
    OiiiCompInstallID cid = ie.getCompInstallID();
    // At most one entry per component is kept. A replaced entry moves to the end of plan order,
    // and its phase is reset to nPhase.
    for (int i = 0; i < m_vAdditions.size(); i++)
    {
      if (((OiiiInstallCompInvEntry) m_vAdditions.elementAt(i)).getCompInstallID().equals(cid))
      {
        m_vAdditions.removeElementAt(i);
        break;
      }
    }
    m_vAdditions.addElement(ie);
    m_htPhases.put(cid, new Integer(nPhase));
  }

  /** Records the phase an addition has reached. */
  public void setAdditionPhase(OiiiCompInstallID cid, int nPhase)
  {
    // A null id is ignored.
    if (cid != null)
    {
      m_htPhases.put(cid, new Integer(nPhase));
    }
  }

  /** @return the phase the addition has reached, or 0 when it is not in the plan */
  public int getAdditionPhase(OiiiCompInstallID cid)
  {
    Integer n = (cid == null) ? null : (Integer) m_htPhases.get(cid);
    return (n == null) ? 0 : n.intValue();
  }

  /** @return the additions that reached at least the phase, in plan order */
  public Vector getSuccessfulAdditions(int nPhase)
  {
    return getSuccessfulAdditions(nPhase, true);
  }

  /**
   * @param nPhase the lowest phase wanted
   * @param bIncludePatches whether patch entries are included
   * @return the additions that reached at least the phase, in plan order
   */
  public Vector getSuccessfulAdditions(int nPhase, boolean bIncludePatches)
  {
    Vector v = new Vector();
    for (int i = 0; i < m_vAdditions.size(); i++)
    {
      OiiiInstallCompInvEntry ie = (OiiiInstallCompInvEntry) m_vAdditions.elementAt(i);
      // For example, nPhase 40 returns entries at 40 or 60. Entries with component type 2 are left
      // out when bIncludePatches is false.
      if (getAdditionPhase(ie.getCompInstallID()) >= nPhase
          && (bIncludePatches || ie.getCompInstallID().getCompType() != 2))
      {
        v.addElement(ie);
      }
    }
    return v;
  }

  /** @return the additions of an add-node session: every planned addition */
  public Vector getSuccessfulAdditionsForAddNode()
  {
    // PHASE_PLANNED is the lowest named phase, so every addition whose phase was set to 10 or more
    // is returned.
    return getSuccessfulAdditions(PHASE_PLANNED, true);
  }

  /** Adds a component (with its home) to remove. */
  public void addRemove(OiiiCompIdOhPair idOh)
  {
    if (idOh != null && !m_vRemoves.contains(idOh))
    {
      m_vRemoves.addElement(idOh);
    }
  }

  /**
   * @param nCapacity initial size of the returned vector
   * @return the components (OiiiCompIdOhPair) to remove
   */
  public Vector getRemoves(int nCapacity)
  {
    // Math.max keeps the capacity positive, since Vector throws IllegalArgumentException for a
    // negative one. The vector is new, so changing it leaves the plan unchanged.
    Vector v = new Vector(Math.max(nCapacity, 1));
    v.addAll(m_vRemoves);
    return v;
  }

  /** @param v the one-off patches (OiiiCompIdOhPair) to remove */
  public void setOneoffRemoves(Vector v)
  {
    // The vector is kept as given, not copied. Null becomes an empty vector so that isEmpty never
    // meets null.
    m_vOneoffRemoves = (v == null) ? new Vector() : v;
  }

  /** @return the one-off patches to remove */
  public Vector getOneoffRemoves()
  {
    return m_vOneoffRemoves;
  }

  /** @param homes the homes to remove */
  public void setHomesToRemove(List homes)
  {
    m_lHomesToRemove = (homes == null) ? new ArrayList() : homes;
  }

  /** @return the homes to remove */
  public List getHomesToRemove()
  {
    return m_lHomesToRemove;
  }

  /** Adds a patch set entry installed by the session. */
  public void addPatchSet(Object patchSetEntry)
  {
    // Duplicates are detected with equals.
    if (!m_vPatchSets.contains(patchSetEntry))
    {
      m_vPatchSets.addElement(patchSetEntry);
    }
  }

  /** @return the patch set entries installed by the session */
  public Vector getPatchSets()
  {
    return m_vPatchSets;
  }

  /** @param ids the top-level components the user selected */
  public void setSelectedComps(OiiiCompInstallID[] ids)
  {
    m_selectedComps = ids;
  }

  /** @return the top-level components the user selected */
  public OiiiCompInstallID[] getSelectedComps()
  {
    return m_selectedComps;
  }

  /** Marks a component as top level for the session. */
  public void addToTopLevelList(OiiiCompInstallID cid)
  {
    if (cid != null && !m_vTopLevel.contains(cid))
    {
      m_vTopLevel.addElement(cid);
    }
  }

  /** @return true when the component was selected or marked top level */
  public boolean isTopLevelComp(OiiiCompInstallID cid)
  {
    if (m_vTopLevel.contains(cid))
    {
      return true;
    }
    for (int i = 0; m_selectedComps != null && i < m_selectedComps.length; i++)
    {
      if (m_selectedComps[i].equals(cid))
      {
        return true;
      }
    }
    return false;
  }

  /** Notes the components referring to a removed component. */
  public void noteRefs(OiiiCompInstallID cid, Vector vRefs)
  {
    m_htRefs.put(cid, (vRefs == null) ? new Vector() : vRefs);
  }

  /** @return the references noted for the component, or null */
  public Vector getRefs(OiiiCompInstallID cid)
  {
    return (Vector) m_htRefs.get(cid);
  }

  /** Notes the dependees of a removed component. */
  public void noteDeps(OiiiCompInstallID cid, Vector vDeps)
  {
    m_htDeps.put(cid, (vDeps == null) ? new Vector() : vDeps);
  }

  /** @return the dependees noted for the component, or null */
  public Vector getDeps(OiiiCompInstallID cid)
  {
    return (Vector) m_htDeps.get(cid);
  }

  /** @return true when the plan neither adds nor removes anything */
  public boolean isEmpty()
  {
    // Selected and top-level components, references and dependencies do not count.
    return m_vAdditions.isEmpty() && m_vRemoves.isEmpty() && m_vOneoffRemoves.isEmpty()
        && m_lHomesToRemove.isEmpty() && m_vPatchSets.isEmpty();
  }

  /** Empties the plan. */
  public void clearPlan()
  {
    m_vAdditions.removeAllElements();
    m_htPhases.clear();
    m_vRemoves.removeAllElements();
    // New collections are made instead of clearing the old ones. Those may be the caller's own
    // objects given to the setters, and clearing would empty them too.
    m_vOneoffRemoves = new Vector();
    m_lHomesToRemove = new ArrayList();
    m_vPatchSets.removeAllElements();
    m_selectedComps = null;
    m_vTopLevel.removeAllElements();
    m_htRefs.clear();
    m_htDeps.clear();
  }

  /** Releases the plan. */
  public void dispose()
  {
    clearPlan();
  }

  /**
   * Saves the plan in the session's target area, so that a later run can go on with it.
   */
  public void writePlan(OiicPullSession session) throws IOException
  {
    // The whole plan is serialized, so every object held in its collections must be Serializable
    // or writeObject throws NotSerializableException. An existing file is overwritten.
    ObjectOutputStream oos = new ObjectOutputStream(new FileOutputStream(
        session.getTargetAreaControl().genFileSysLoc(PLAN_FILE)));
    try
    {
      oos.writeObject(this);
    }
    finally
    {
      // The stream is closed even when writing fails, which can leave a partly written file
      // behind.
      oos.close();
    }
  }

  /**
   * @return the plan saved by writePlan in the session's target area, or an empty install plan
   *         when there is none that can be read
   */
  public static OiicSessionPlan readPlan(OiicPullSession session)
  {
    try
    {
      File f = new File(session.getTargetAreaControl().genFileSysLoc(PLAN_FILE));
      // A missing file gives an empty plan without any log entry.
      if (f.exists())
      {
        ObjectInputStream ois = new ObjectInputStream(new FileInputStream(f));
        try
        {
          return (OiicSessionPlan) ois.readObject();
        }
        finally
        {
          ois.close();
        }
      }
    }
    catch (Exception e)
    {
      // Every failure is only logged, including a missing target area, an unreadable file or a
      // different class in it. Callers cannot tell a failure from a missing file.
      OiiolTextLogger.appendException(e);
    }
    // The fallback is an empty OiicInstallPlan, even for sessions that are not installs.
    return new OiicInstallPlan();
  }
}
