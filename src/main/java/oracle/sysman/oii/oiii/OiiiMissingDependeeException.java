package oracle.sysman.oii.oiii;

/** Thrown when a component in the inventory depends on a component that is not installed. */
public class OiiiMissingDependeeException extends Exception
{
  /** Creates the exception for the entry and its missing dependee. */
  public OiiiMissingDependeeException(OiiiInstallCompInvEntry invEntry, OiiiCompIdOhPair depIdOh)
  {
    // The message is built here, so invEntry and depIdOh must not be null.
    super("The dependee " + depIdOh.getCompID() + " (home index " + depIdOh.getOHIndex()
          + ") of " + invEntry.getFullDisplayName() + " is not in the inventory");
  }
}
