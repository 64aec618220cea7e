// Stand-in for the UI toolkit's spread table: a small working replacement of the members this
// project calls: a grid with its column header and an optional row header.
package oracle.bali.ewt.table;

import java.awt.BorderLayout;

import javax.swing.JList;
import javax.swing.JPanel;

import oracle.bali.ewt.grid.Grid;
import oracle.bali.ewt.model.ArrayOneDModel;
import oracle.bali.ewt.model.TwoDModel;

/**
 * A table: a grid of the data, its column header above, and row labels at the left.
 */
public class SpreadTable extends JPanel
{
  private Grid m_grid;
  private ArrayOneDModel m_rowHeader;
  private JList m_rowList;

  public SpreadTable(TwoDModel data, ArrayOneDModel colHeader, ArrayOneDModel rowHeader)
  {
    super(new BorderLayout());
    init(createGrid(data, colHeader), rowHeader);
  }

  /** A table showing the given grid. */
  public SpreadTable(Grid grid, ArrayOneDModel rowHeader)
  {
    super(new BorderLayout());
    init(grid, rowHeader);
  }

  private void init(Grid grid, ArrayOneDModel rowHeader)
  {
    m_grid = grid;
    m_rowHeader = rowHeader;
    add(grid.getTableHeader(), BorderLayout.NORTH);
    add(grid, BorderLayout.CENTER);
    setRowHeaderVisible(rowHeader != null);
  }

  /** Creates the grid of a new table. */
  protected Grid createGrid(TwoDModel data, ArrayOneDModel colHeader)
  {
    return new Grid(data, colHeader);
  }

  public Grid getGrid()
  {
    return m_grid;
  }

  /** Shows new data, column labels and row labels. */
  public void setDataSources(TwoDModel data, ArrayOneDModel colHeader, ArrayOneDModel rowHeader)
  {
    m_grid.setData(data, colHeader);
    m_rowHeader = rowHeader;
    setRowHeaderVisible(m_rowList != null && rowHeader != null);
  }

  public void setRowHeaderVisible(boolean bVisible)
  {
    if (m_rowList != null)
      remove(m_rowList);
    m_rowList = null;
    if (bVisible && m_rowHeader != null)
    {
      Object[] items = new Object[m_rowHeader.getItemCount()];
      for (int i = 0; i < items.length; i++)
        items[i] = m_rowHeader.getData(i);
      m_rowList = new JList(items);
      m_rowList.setFixedCellHeight(m_grid.getRowHeight());
      m_rowList.setEnabled(false);
      add(m_rowList, BorderLayout.WEST);
    }
    revalidate();
  }

  public void setColumnWidth(int nCol, int nWidth)
  {
    m_grid.getColumnModel().getColumn(nCol).setPreferredWidth(nWidth);
    m_grid.getColumnModel().getColumn(nCol).setWidth(nWidth);
  }

  public int getColumnWidth(int nCol)
  {
    return m_grid.getColumnModel().getColumn(nCol).getWidth();
  }
}
