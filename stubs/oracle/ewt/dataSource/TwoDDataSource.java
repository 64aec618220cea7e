// Stand-in for the UI toolkit's data sources: a small working replacement of the members this project calls.
package oracle.ewt.dataSource;

import oracle.bali.ewt.model.TwoDModel;

/**
 * Cells of data addressed by column and row.
 */
public interface TwoDDataSource extends TwoDModel
{
}
