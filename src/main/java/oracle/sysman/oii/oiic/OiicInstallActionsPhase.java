package oracle.sysman.oii.oiic;

/**
 * The phase the actions of a session are in, as component scripts see it. The value is the
 * phase bit of OiifwActionsPhaseWCDE: 0 removal, 1 copy, 2 link, 4 after link, 8 setup, 16
 * language add-on.
 */
public class OiicInstallActionsPhase
{
  private int m_nPhase;

  /** @param nPhase the phase bit */
  public OiicInstallActionsPhase(int nPhase)
  {
    m_nPhase = nPhase;
  }

  /** @return the phase bit */
  public int getPhase()
  {
    return m_nPhase;
  }

  /** @return true while components are removed */
  public boolean isDeinstallPhase()
  {
    // Zero is the removal phase, so a phase left at 0 reads as deinstall.
    return m_nPhase == 0;
  }

  /** @return true while files are copied */
  public boolean isCopyPhase()
  {
    return m_nPhase == 1;
  }

  /** @return true while binaries are linked */
  public boolean isLinkPhase()
  {
    // Both 2 (link) and 4 (after link) count as linking.
    return m_nPhase == 2 || m_nPhase == 4;
  }

  /** @return true while the setup actions run */
  public boolean isSetupPhase()
  {
    // 16 (language add-on) answers false to every check here; only getPhase tells it apart.
    return m_nPhase == 8;
  }
}
