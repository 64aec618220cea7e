package oracle.sysman.oii.oiif.oiifb;

/**
 * A wizard chain element that chooses the index of the element that follows it
 * (a negative index means the next one in order).
 */
public interface OiifbCondWizOperation extends OiifbWizOperation
{
  /**
   * Asked after the element has run forward. A negative value means the next element in order.
   */
  public int getNext();

  /**
   * The element's name, for logs.
   */
  public default String getName()
  {
    return getClass().getName();
  }
}
