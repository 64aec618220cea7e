// Stand-in for the UI toolkit's one-dimensional data model: a small working replacement of the members this
// project calls.
package oracle.bali.ewt.model;

/**
 * A list of items kept in an array, such as the labels of a table header.
 */
public class ArrayOneDModel
{
  private Object[] m_items;

  public ArrayOneDModel(int nCount)
  {
    m_items = new Object[nCount];
  }

  public ArrayOneDModel(Object[] items)
  {
    m_items = items;
  }

  public int getItemCount()
  {
    return m_items.length;
  }

  public Object getData(int nIndex)
  {
    return m_items[nIndex];
  }

  public void setData(int nIndex, Object oData)
  {
    m_items[nIndex] = oData;
  }
}
