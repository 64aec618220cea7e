package oracle.sysman.oii.oiix;

import java.util.Vector;

/**
 * A platform group of OiixPlatform: the IDs it holds directly, platforms (positive IDs) and
 * nested groups (negative IDs).
 */
public class OiixPlatformGroupInfo
{
  private int m_nGroupID;
  private String m_sCommonName;
  /**
   * Members are kept in the order added, and repeats are allowed.
   */
  private Vector m_vMembers = new Vector();

  /** Creates an empty group. */
  public OiixPlatformGroupInfo(int nGroupID, String sCommonName)
  {
    m_nGroupID = nGroupID;
    m_sCommonName = sCommonName;
  }

  /** The group ID (negative). */
  public int getGroupID()
  {
    return m_nGroupID;
  }

  /** The common name of the group. */
  public String getCommonName()
  {
    return m_sCommonName;
  }

  /** Adds a platform ID or a group ID to the group. */
  public void addElement(int nID)
  {
    m_vMembers.addElement(Integer.valueOf(nID));
  }

  /** Returns the platform IDs held directly. */
  public Vector containedPlats()
  {
    return members(true);
  }

  /** Returns the group IDs held directly. */
  public Vector containedPlatGroups()
  {
    return members(false);
  }

  private Vector members(boolean bPlats)
  {
    Vector v = new Vector();
    for (int i = 0; i < m_vMembers.size(); i++)
    {
      Integer id = (Integer) m_vMembers.elementAt(i);
      // The sign splits members into platforms and groups; 0 counts as a platform.
      if ((id.intValue() >= 0) == bPlats)
        v.addElement(id);
    }
    return v;
  }

  /** Returns the platform IDs of the group and of all groups nested in it. */
  public Vector allContainedPlats()
  {
    Vector v = containedPlats();
    Vector vGroups = containedPlatGroups();
    for (int i = 0; i < vGroups.size(); i++)
    {
      // Nested groups are found through OiixPlatform. IDs it does not know are skipped.
      OiixPlatformGroupInfo pgi = OiixPlatform.getPlatGroupInfo(((Integer) vGroups.elementAt(i)).intValue());
      // A group listing itself is skipped.
      if (pgi != null && pgi != this)
      {
        Vector vSub = pgi.allContainedPlats();
        for (int j = 0; j < vSub.size(); j++)
        {
          // Platforms reached through several groups appear once, with the group's own platforms
          // first.
          if (!v.contains(vSub.elementAt(j)))
            v.addElement(vSub.elementAt(j));
        }
      }
    }
    return v;
  }

  /** Tells whether a platform is in the group or in a group nested in it. */
  public boolean containsPlat(int nPlatID)
  {
    // The whole nesting is walked again on every call.
    return allContainedPlats().contains(Integer.valueOf(nPlatID));
  }
}
