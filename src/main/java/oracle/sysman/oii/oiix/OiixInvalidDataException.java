package oracle.sysman.oii.oiix;

/** Thrown when read data is not valid. */
public class OiixInvalidDataException extends Exception
{
  /** Creates the exception with a message. */
  public OiixInvalidDataException(String sMsg)
  {
    super(sMsg);
  }
}
