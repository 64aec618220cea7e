package oracle.sysman.oii.oiii;

/** Entry of a staged patch: a stage entry whose id is an OiiiPatchInstallID. */
public class OiiiStagePatchInvEntry extends OiiiStageCompInvEntry
{
  static final long serialVersionUID = 1L;

  public OiiiStagePatchInvEntry(OiiiPatchInstallID id, String sName, String sLocation)
  {
    super(id, sName, sLocation);
  }

  /** Id of the component the patch applies to. */
  public OiiiCompInstallID getBaseID()
  {
    // The cast holds as long as m_id still holds the OiiiPatchInstallID passed to the constructor.
    return ((OiiiPatchInstallID) m_id).getCompInstallID();
  }
}
