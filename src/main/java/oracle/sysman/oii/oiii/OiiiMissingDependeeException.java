package oracle.sysman.oii.oiii;

/** Thrown when a component in the inventory depends on a component that is not installed. */
public class OiiiMissingDependeeException extends Exception
{
  private OiiiInstallCompInvEntry m_invEntry;
  private OiiiCompIdOhPair m_depIdOh;

  /** Creates the exception for the entry and its missing dependee. */
  public OiiiMissingDependeeException(OiiiInstallCompInvEntry invEntry, OiiiCompIdOhPair depIdOh)
  {
    super("The dependee " + depIdOh.getCompID() + " (home index " + depIdOh.getOHIndex()
          + ") of " + invEntry.getFullDisplayName() + " is not in the inventory");
    m_invEntry = invEntry;
    m_depIdOh = depIdOh;
  }

  /** Returns the entry whose dependee is missing. */
  public OiiiInstallCompInvEntry getInvEntry()
  {
    return m_invEntry;
  }

  /** Returns the missing dependee. */
  public OiiiCompIdOhPair getDependee()
  {
    return m_depIdOh;
  }
}
