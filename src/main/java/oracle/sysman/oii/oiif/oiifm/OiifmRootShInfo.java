/*
 * Holds a root script's location, its node list and an optional custom message. The context
 * constructors read these from session or global context variables before delegating to the
 * two-argument constructor. isEqualLocation lets callers treat two entries naming the same file as
 * one script.
 */
package oracle.sysman.oii.oiif.oiifm;

import java.io.File;

import oracle.sysman.oii.oiic.OiicGlobalContext;
import oracle.sysman.oii.oiic.OiicSessionContext;

/**
 * A root script of this or an earlier session of a chain: its location (ROOTSH_LOCATION), the
 * nodes (the local node then REMOTE_NODES) and the session's custom message
 * (SHOW_CUSTOM_ROOTSH_MESSAGE).
 */
public class OiifmRootShInfo implements OiifmIRootShInfo
{
  private String m_sLocation;
  private String[] m_asNodes;
  private String m_sCustomMessage;

  public OiifmRootShInfo(String sLocation, String[] asNodes)
  {
    m_sLocation = sLocation;
    m_asNodes = asNodes;
  }

  public OiifmRootShInfo(OiicSessionContext ctx)
  {
    this((String)ctx.getVarValue("ROOTSH_LOCATION"),
         nodes(ctx.getVarValue("LOCAL_NODE"), ctx.getVarValue("REMOTE_NODES")));
    // Only the context constructors set the custom message; the two-argument constructor leaves it
    // null.
    m_sCustomMessage = (String)ctx.getVarValue("SHOW_CUSTOM_ROOTSH_MESSAGE");
  }

  public OiifmRootShInfo(OiicGlobalContext ctx, String sKey)
  {
    this(ctx.getVariableValue(sKey, "ROOTSH_LOCATION"),
         nodes(ctx.getVariableValue(sKey, "LOCAL_NODE"), ctx.getVariableValue(sKey, "REMOTE_NODES")));
    m_sCustomMessage = ctx.getVariableValue(sKey, "SHOW_CUSTOM_ROOTSH_MESSAGE");
  }

  /**
   * Without a non-empty REMOTE_NODES array the list is null even if a local node is set; with
   * local "n1" and remote {"n2","n3"} the result is {"n1","n2","n3"}.
   */
  private static String[] nodes(Object oLocal, Object oRemote)
  {
    if (!(oRemote instanceof String[]) || ((String[])oRemote).length == 0)
      return null;
    String[] asRemote = (String[])oRemote;
    if (!(oLocal instanceof String) || ((String)oLocal).length() == 0)
      return asRemote;
    String[] asNodes = new String[asRemote.length + 1];
    asNodes[0] = (String)oLocal;
    System.arraycopy(asRemote, 0, asNodes, 1, asRemote.length);
    return asNodes;
  }

  public String getRootShLocation()
  {
    return m_sLocation;
  }

  public String[] getNodeList()
  {
    return m_asNodes;
  }

  public String getCustomRootShMessage()
  {
    return m_sCustomMessage;
  }

  /**
   * True when both name the same script file.
   */
  public boolean isEqualLocation(OiifmRootShInfo other)
  {
    // A null location on either side counts as different, even when both are null.
    if (other == null || m_sLocation == null || other.m_sLocation == null)
      return false;
    // Relative paths are resolved against the current directory before comparing; ".." segments
    // and links are not resolved.
    return new File(m_sLocation).getAbsoluteFile().equals(new File(other.m_sLocation).getAbsoluteFile());
  }
}
