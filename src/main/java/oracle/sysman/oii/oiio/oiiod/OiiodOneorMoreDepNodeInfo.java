package oracle.sysman.oii.oiio.oiiod;

import java.util.Vector;

/**
 * What the dependency mode apply found for the components of one one-or-more rule, judged once
 * every node has been applied.
 */
public class OiiodOneorMoreDepNodeInfo
{
  /**
   * The vectors are stored as passed, so whoever holds them sees later changes.
   */
  public OiiodDepNode _node;
  public Vector _notInInvSelectedOneOrMoreComps;
  public Vector _inInvSelectedOneOrMoreComps;
  public Vector _inInvNonSelectedOneOrMoreComps;
  public Vector _selectedOneOrMoreCompsMsgs;
  public Vector _nonSelectedOneOrMoreCompMsgs;

  public OiiodOneorMoreDepNodeInfo(OiiodDepNode oNode, Vector notInInvSelected,
                                   Vector inInvSelected, Vector inInvNonSelected,
                                   Vector selectedMsgs, Vector nonSelectedMsgs)
  {
    _node = oNode;
    _notInInvSelectedOneOrMoreComps = notInInvSelected;
    _inInvSelectedOneOrMoreComps = inInvSelected;
    _inInvNonSelectedOneOrMoreComps = inInvNonSelected;
    _selectedOneOrMoreCompsMsgs = selectedMsgs;
    _nonSelectedOneOrMoreCompMsgs = nonSelectedMsgs;
  }
}
