package oracle.sysman.oii.oiio.oiiod;

/**
 * Thrown when a one-or-more rule has no selection.
 */
public class OiiodDepCountException extends Exception
{
  /**
   * The message is the rule's internal name.
   */
  public OiiodDepCountException(String sRule)
  {
    super(sRule);
  }
}
