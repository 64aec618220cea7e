package oracle.sysman.oii.oiic;

import java.util.Vector;

/**
 * The cluster nodes of the running session and the results of their availability checks.
 */
public class OiicClusterInstallInfo
{
  private static OiicClusterInstallInfo s_info = null;
  private Vector m_vNodes = new Vector();

  private OiicClusterInstallInfo()
  {
  }

  /** @return the single instance, created on first use */
  public static OiicClusterInstallInfo getClusterInstallInfo()
  {
    if (s_info == null)
    {
      s_info = new OiicClusterInstallInfo();
    }
    return s_info;
  }

  /** Drops the instance with all node information. */
  public static void dispose()
  {
    // The next getClusterInstallInfo builds a new, empty instance. Anyone still holding the old
    // instance keeps its nodes.
    s_info = null;
  }

  /**
   * Sets the node list; nodes already known keep their check results.
   */
  public void setClusterNodes(String[] asNodes)
  {
    // A fresh vector is built, so known nodes that are missing from the new list are dropped.
    // Nodes that are kept stay the same object, with their errors, local flag and version. A null
    // array leaves no nodes.
    Vector v = new Vector();
    for (int i = 0; asNodes != null && i < asNodes.length; i++)
    {
      // The lookup runs against the old list. A name given twice that was not known before
      // therefore yields two separate nodes.
      OiicClusterNode node = getClusterNode(asNodes[i]);
      v.addElement(node != null ? node : new OiicClusterNode(asNodes[i]));
    }
    m_vNodes = v;
  }

  /** Adds the nodes that are not known yet. */
  public void addClusterNodes(String[] asNodes)
  {
    for (int i = 0; asNodes != null && i < asNodes.length; i++)
    {
      // Names match without regard to case, so "NodeA" and "nodea" count as one node. A name
      // repeated in the array is added only once, because the first copy is found by the later
      // one.
      if (getClusterNode(asNodes[i]) == null)
      {
        m_vNodes.addElement(new OiicClusterNode(asNodes[i]));
      }
    }
  }

  /** @return the nodes (OiicClusterNode) */
  public Vector getClusterNodes()
  {
    return m_vNodes;
  }

  /** @return the node with the name (compared without regard to case), or null */
  public OiicClusterNode getClusterNode(String sName)
  {
    // A null name finds nothing.
    for (int i = 0; sName != null && i < m_vNodes.size(); i++)
    {
      OiicClusterNode node = (OiicClusterNode) m_vNodes.elementAt(i);
      if (node.getName().equalsIgnoreCase(sName))
      {
        return node;
      }
    }
    return null;
  }

  /** @return the node with the name, or null */
  public OiicIClusterNode getNode(String sName)
  {
    return getClusterNode(sName);
  }

  /**
   * Marks the node as the local one (adding it when unknown); the others stop being local.
   */
  public void setLocalNode(String sName, boolean bAdd)
  {
    // An unknown name with bAdd false, or a null name, leaves every node non-local.
    if (getClusterNode(sName) == null && bAdd && sName != null)
    {
      m_vNodes.addElement(new OiicClusterNode(sName));
    }
    for (int i = 0; i < m_vNodes.size(); i++)
    {
      OiicClusterNode node = (OiicClusterNode) m_vNodes.elementAt(i);
      node.setLocal(node.getName().equalsIgnoreCase(sName));
    }
  }

  /** @return the local node, or null */
  public OiicClusterNode getLocalNode()
  {
    // The first node flagged local is returned.
    for (int i = 0; i < m_vNodes.size(); i++)
    {
      OiicClusterNode node = (OiicClusterNode) m_vNodes.elementAt(i);
      if (node.isLocal())
      {
        return node;
      }
    }
    return null;
  }

  /** Records a failed check on the node (adding it when unknown). */
  public void addNodeError(String sName, String sError)
  {
    OiicClusterNode node = getClusterNode(sName);
    if (node == null)
    {
      node = new OiicClusterNode(sName);
      m_vNodes.addElement(node);
    }
    node.addAvailabilityError(sError);
  }

  /** Forgets the results of the earlier checks on every node. */
  public void resetAvailability()
  {
    for (int i = 0; i < m_vNodes.size(); i++)
    {
      ((OiicClusterNode) m_vNodes.elementAt(i)).resetAvailability();
    }
  }

  /** @return true when no check failed on any node */
  public boolean isAvailable()
  {
    for (int i = 0; i < m_vNodes.size(); i++)
    {
      if (!((OiicClusterNode) m_vNodes.elementAt(i)).isAvailable())
      {
        return false;
      }
    }
    return true;
  }

  /** @return those of the given nodes on which a check failed */
  public String[] getNodesWithErrors(String[] asNodes)
  {
    Vector v = new Vector();
    for (int i = 0; asNodes != null && i < asNodes.length; i++)
    {
      OiicClusterNode node = getClusterNode(asNodes[i]);
      if (node != null && !node.isAvailable())
      {
        v.addElement(asNodes[i]);
      }
    }
    // The result keeps the caller's spelling and order. Unknown names are left out, and a null
    // array gives an empty one.
    return (String[]) v.toArray(new String[v.size()]);
  }
}
