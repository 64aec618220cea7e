/*
 * Checks, on the way forward through the wizard, that every name in CLUSTER_NEW_NODES resolves
 * through the platform's name lookup, and logs the address of each name that does. Names that fail
 * are gathered into one message. In silent mode that message ends the iteration; otherwise it is
 * shown as an error and the step returns 1, the same value the back path returns. getNext returns
 * the index given to the constructor.
 */
package oracle.sysman.oii.oiif.oiifw;

import java.net.InetAddress;
import java.net.UnknownHostException;

import oracle.sysman.oii.oiic.OiicPullSession;
import oracle.sysman.oii.oiif.oiifb.OiifbCondWizOperation;
import oracle.sysman.oii.oiif.oiifb.OiifbEndIterateException;
import oracle.sysman.oii.oiif.oiifm.OiifmAlert;
import oracle.sysman.oii.oiio.oiiol.OiiolTextLogger;
import oracle.sysman.oii.oiis.OiisVariableOwner;

/**
 * Checks that the names of the nodes being added (CLUSTER_NEW_NODES) resolve to addresses; an
 * unknown name goes back to the node page, or ends a silent session.
 */
public class OiifwClusterHostNameCheckWCCE implements OiifbCondWizOperation
{
  private OiisVariableOwner m_vo;
  private int m_nextInd;

  public OiifwClusterHostNameCheckWCCE(OiisVariableOwner vo, int nextInd)
  {
    m_vo = vo;
    m_nextInd = nextInd;
  }

  public void initialize() throws OiifbEndIterateException
  {
  }

  public int doOperation(boolean bBack) throws OiifbEndIterateException
  {
    if (bBack)
      return 1;
    Object oNodes = m_vo.getVariable("CLUSTER_NEW_NODES").getValue();
    // The variable may hold an array or one comma-separated string, and spaces around the commas
    // are dropped, so "a , b" gives {"a","b"}. Any other value, null included, yields no names,
    // and the check passes.
    String[] asNodes = (oNodes instanceof String[]) ? (String[])oNodes
                       : (oNodes instanceof String ? ((String)oNodes).split("\\s*,\\s*") : new String[0]);
    StringBuffer sbBad = new StringBuffer();
    for (int i = 0; i < asNodes.length; i++)
    {
      try
      {
        InetAddress addr = InetAddress.getByName(asNodes[i]);
        OiiolTextLogger.appendText("Node " + asNodes[i] + " resolves to " + addr.getHostAddress());
      }
      catch (UnknownHostException e)
      {
        // The separator goes in only before the second and later names, giving for example "n1,
        // n3".
        sbBad.append(sbBad.length() > 0 ? ", " : "").append(asNodes[i]);
      }
    }
    if (sbBad.length() == 0)
      return 0;
    String sMsg = "The following node names could not be resolved: " + sbBad;
    if (OiicPullSession.isSilentMode())
      throw new OiifbEndIterateException(sMsg);
    OiifmAlert.displayError(sMsg);
    return 1;
  }

  public int getNext()
  {
    return m_nextInd;
  }

  public void dispose()
  {
    m_vo = null;
  }
}
