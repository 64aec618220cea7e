// Stand-in for the UI toolkit's data sources: a small working replacement of the members this project calls.
package oracle.ewt.dataSource;

import oracle.bali.ewt.model.ArrayOneDModel;

/**
 * A list of items kept in an array, such as the labels of a table header.
 */
public class ArrayOneDDataSource extends ArrayOneDModel
{
  public ArrayOneDDataSource(Object[] items)
  {
    super(items);
  }
}
