package oracle.sysman.oii.oiii;

/**
 * Entry of an installed patch: an install entry whose id is an OiiiPatchInstallID, linked to the
 * entry of the base component it patches and to the patch set that brought it.
 */
public class OiiiInstallPatchInvEntry extends OiiiInstallCompInvEntry
{
  static final long serialVersionUID = 1L;
  /**
   * The base entry link is transient and lost on serialization, so it must be set again. The patch
   * set pair is serialized.
   */
  private transient OiiiInstallCompInvEntry m_baseInvEntry;
  private OiiiCompIdOhPair m_psetIdOh;

  public OiiiInstallPatchInvEntry(OiiiPatchInstallID id, String sName, String sLocation, int nOHIndex)
  {
    super(id, sName, sLocation, nOHIndex);
  }

  public OiiiInstallPatchInvEntry(OiiiCompInvEntry src, String sLocation, int nOHIndex)
  {
    super(src, sLocation, nOHIndex);
  }

  /** Id of the patched base component. */
  public OiiiCompInstallID getBaseID()
  {
    // The id must be an OiiiPatchInstallID, or this cast throws ClassCastException.
    return ((OiiiPatchInstallID) m_id).getCompInstallID();
  }

  public OiiiInstallCompInvEntry getBaseInvEntry()
  {
    return m_baseInvEntry;
  }

  public void setBaseInvEntry(OiiiInstallCompInvEntry e)
  {
    m_baseInvEntry = e;
  }

  /** Id and home of the patch set holding this patch, or null. */
  public OiiiCompIdOhPair getPSetIDOH()
  {
    return m_psetIdOh;
  }

  public void setPSetIDOH(OiiiPatchSetInstallID psid, int nOHIndex)
  {
    // A null patch set clears the link. The home index is then ignored.
    m_psetIdOh = (psid == null) ? null : new OiiiCompIdOhPair(psid, nOHIndex);
  }
}
