package oracle.sysman.oii.oiix;

/** Thrown when a value is outside the range of an enumeration; the message is a resource ID. */
public class OiixEnumException extends Exception
{
  /** Creates the exception with the message of the given resource ID. */
  public OiixEnumException(String sResID)
  {
    // The message is the looked-up text, not the resource ID itself.
    super(OiixResourceBundle.getString(sResID));
  }
}
