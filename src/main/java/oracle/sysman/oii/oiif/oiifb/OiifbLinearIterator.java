package oracle.sysman.oii.oiif.oiifb;

import java.util.Vector;

/**
 * Runs a chain of wizard operations in order. An element returning 1 moves back to the element
 * before it (unless going back is switched off); moving back past the first element ends the
 * iteration with 1, running past the last one ends it with 0.
 */
public class OiifbLinearIterator
{
  protected Vector m_vElems;
  /**
   * Holds the indices of elements completed going forward. Going back pops the last one and
   * re-enters that element.
   */
  protected Vector m_vHistory = new Vector();
  protected boolean m_bNoBack;

  /**
   * @param bNoBack true if the chain cannot be walked backwards
   */
  public OiifbLinearIterator(boolean bNoBack)
  {
    this(new Vector(), bNoBack);
  }

  protected OiifbLinearIterator(Vector vElems, boolean bNoBack)
  {
    m_vElems = (vElems == null) ? new Vector() : vElems;
    m_bNoBack = bNoBack;
  }

  public void addElement(OiifbWizOperation op)
  {
    m_vElems.addElement(op);
  }

  /**
   * Index of the element after the one at nInd.
   */
  protected int getNextIndex(OiifbWizOperation op, int nInd)
  {
    return nInd + 1;
  }

  /**
   * Walks the chain: forward from the start, or, when bBack, back into the last element reached.
   *
   * @return 1 if the walk went back past the first element, else 0
   */
  public int iterate(boolean bBack) throws OiifbEndIterateException
  {
    int nInd;
    // With going back switched off, a back request starts forward from the first element.
    boolean bDirBack = bBack && !m_bNoBack;
    if (bDirBack)
    {
      // If nothing has been walked yet, going back passes the first element at once.
      if (m_vHistory.isEmpty())
        return 1;
      nInd = popHistory();
    }
    else
    {
      m_vHistory.removeAllElements();
      nInd = 0;
    }
    while (nInd >= 0 && nInd < m_vElems.size())
    {
      OiifbWizOperation op = (OiifbWizOperation)m_vElems.elementAt(nInd);
      if (op == null)
      {
        // Null (cleared) elements are skipped and never enter the history, so going back skips
        // them too.
        nInd++;
        continue;
      }
      // initialize runs only on forward entry; an element re-entered backwards keeps its state.
      if (!bDirBack)
        op.initialize();
      int nRet = op.doOperation(bDirBack);
      // With going back switched off, a return of 1 is treated like any other and the walk goes
      // forward.
      if (nRet == 1 && !m_bNoBack)
      {
        if (m_vHistory.isEmpty())
          return 1;
        nInd = popHistory();
        bDirBack = true;
        continue;
      }
      // Suppose elements 0 and 1 ran and the history is [0, 1]. If element 2 then returns 1, index
      // 1 is popped and element 1 runs again with bBack true.
      m_vHistory.addElement(Integer.valueOf(nInd));
      nInd = getNextIndex(op, nInd);
      bDirBack = false;
    }
    return 0;
  }

  private int popHistory()
  {
    Integer n = (Integer)m_vHistory.lastElement();
    m_vHistory.removeElementAt(m_vHistory.size() - 1);
    return n.intValue();
  }

  /**
   * Disposes the element at index nInd (if the chain has one); it is not run again.
   */
  public void clearIterElements(int nInd)
  {
    if (nInd >= 0 && nInd < m_vElems.size() && m_vElems.elementAt(nInd) != null)
    {
      ((OiifbWizOperation)m_vElems.elementAt(nInd)).dispose();
      m_vElems.setElementAt(null, nInd);
    }
    // With the history cleared, the next back request returns 1 at once.
    m_vHistory.removeAllElements();
  }

  /**
   * Disposes every element.
   */
  public void dispose()
  {
    for (int i = 0; i < m_vElems.size(); i++)
    {
      OiifbWizOperation op = (OiifbWizOperation)m_vElems.elementAt(i);
      if (op != null)
        op.dispose();
    }
    m_vElems.removeAllElements();
    m_vHistory.removeAllElements();
  }
}
