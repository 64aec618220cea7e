package oracle.sysman.oii.oiif.oiifb;

import java.util.Vector;

/**
 * A wizard chain whose elements pick the index of the element that follows them
 * (OiifbCondWizOperation.getNext); other elements go on to the next one in order.
 */
public class OiifbCondIterator extends OiifbLinearIterator
{
  public OiifbCondIterator(Vector vElems)
  {
    this(vElems, false);
  }

  /**
   * @param bNoBack true if the chain cannot be walked backwards
   */
  public OiifbCondIterator(Vector vElems, boolean bNoBack)
  {
    super(vElems, bNoBack);
  }

  protected int getNextIndex(OiifbWizOperation op, int nInd)
  {
    if (op instanceof OiifbCondWizOperation)
    {
      int nNext = ((OiifbCondWizOperation)op).getNext();
      // A negative value falls back to the next element. An index past the end ends the walk with
      // 0, and the element's own index runs it again.
      if (nNext >= 0)
        return nNext;
    }
    return nInd + 1;
  }
}
