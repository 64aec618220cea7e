package oracle.sysman.oii.oiix;

/** Thrown when an INI file cannot be parsed. */
public class OiixIniParsingException extends Exception
{
  /** Creates the exception with a message. */
  public OiixIniParsingException(String sMsg)
  {
    // From readFile the message is file:line: followed by the text of the bad line.
    super(sMsg);
  }
}
