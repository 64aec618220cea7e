package oracle.sysman.oii.oiic;

import java.util.ArrayList;
import java.util.List;

/**
 * A node of the cluster an install runs on: its name, whether it is the local node, the version
 * of the software found on it and the results of the availability checks.
 */
public class OiicClusterNode implements OiicIClusterNode
{
  private String m_sName;
  private boolean m_bLocal = false;
  private String m_sVersion = null;
  private List m_lErrors = new ArrayList();

  /** @param sName the node name */
  public OiicClusterNode(String sName)
  {
    m_sName = sName;
  }

  public String getName()
  {
    return m_sName;
  }

  /** @return whether this is the node the installer runs on */
  public boolean isLocal()
  {
    return m_bLocal;
  }

  /** @param bLocal whether this is the node the installer runs on */
  public void setLocal(boolean bLocal)
  {
    m_bLocal = bLocal;
  }

  /** @return the version of the software found on the node, or null */
  public String getVersion()
  {
    return m_sVersion;
  }

  /** @param sVersion the version of the software found on the node */
  public void setVersion(String sVersion)
  {
    m_sVersion = sVersion;
  }

  public boolean isAvailable()
  {
    // Availability means only that no error is recorded. resetAvailability makes the node
    // available again.
    return m_lErrors.isEmpty();
  }

  public List getAvailabilityErrorList()
  {
    // This is the live list, so adding to it or clearing it changes isAvailable.
    return m_lErrors;
  }

  /** Records a failed check on the node. */
  public void addAvailabilityError(String sError)
  {
    m_lErrors.add(sError);
  }

  /** Forgets the results of the earlier checks. */
  public void resetAvailability()
  {
    m_lErrors.clear();
  }

  /** @return the failed checks as one text, one per line, or "" when the node is available */
  public String getAvailabilityStatusStr()
  {
    StringBuffer sb = new StringBuffer();
    for (int i = 0; i < m_lErrors.size(); i++)
    {
      // Every error is followed by the line separator, including the last one. For example, errors
      // "a" and "b" on a "\n" platform give "a\nb\n".
      sb.append(m_lErrors.get(i)).append(System.getProperty("line.separator"));
    }
    return sb.toString();
  }
}
