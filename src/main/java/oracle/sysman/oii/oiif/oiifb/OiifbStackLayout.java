/*
 * Places the container's visible components in one row, reading each one's constraint words to
 * decide its side, width, height and vertical position. Components are measured at preferred size.
 * The only exception is Wide ones, which share the width that fixed components and gaps leave
 * over. Nothing is cached, so invalidateLayout has nothing to clear.
 */
package oracle.sysman.oii.oiif.oiifb;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager2;
import java.util.Hashtable;

/**
 * Lays components side by side. Each is added with words saying where it goes: Left (from the
 * left edge, the default) or Right (from the right edge); Top, Bottom or (neither) centred
 * vertically; Wide takes the width left over, Tall the full height.
 */
public class OiifbStackLayout implements LayoutManager2
{
  private int m_nGap;
  private Hashtable m_constraints = new Hashtable();

  public OiifbStackLayout(int nGap)
  {
    m_nGap = nGap;
  }

  public void addLayoutComponent(String sName, Component comp)
  {
    // A null constraint is stored as an empty string, so the component gets the defaults: placed
    // from the left at its preferred width and centred vertically.
    m_constraints.put(comp, sName == null ? "" : sName);
  }

  public void addLayoutComponent(Component comp, Object constraints)
  {
    addLayoutComponent(constraints == null ? null : constraints.toString(), comp);
  }

  public void removeLayoutComponent(Component comp)
  {
    m_constraints.remove(comp);
  }

  private boolean has(Component comp, String sWord)
  {
    String s = (String)m_constraints.get(comp);
    // The string and the word are padded with spaces, so only whole, case-sensitive words match:
    // "Wide" does not match "Wider".
    return s != null && (" " + s + " ").indexOf(" " + sWord + " ") >= 0;
  }

  /**
   * Constraint words are ignored here. Width is the sum of the visible widths plus one gap between
   * each pair, and height is the tallest one. The max keeps an empty container at zero rather than
   * minus one gap.
   */
  private Dimension layoutSize(Container parent, boolean bPreferred)
  {
    Insets in = parent.getInsets();
    int nW = 0, nH = 0, nCount = 0;
    for (int i = 0; i < parent.getComponentCount(); i++)
    {
      Component c = parent.getComponent(i);
      if (!c.isVisible())
        continue;
      Dimension d = bPreferred ? c.getPreferredSize() : c.getMinimumSize();
      nW += d.width;
      nH = Math.max(nH, d.height);
      nCount++;
    }
    nW += Math.max(0, nCount - 1) * m_nGap;
    return new Dimension(nW + in.left + in.right, nH + in.top + in.bottom);
  }

  public Dimension preferredLayoutSize(Container parent)
  {
    return layoutSize(parent, true);
  }

  public Dimension minimumLayoutSize(Container parent)
  {
    return layoutSize(parent, false);
  }

  public Dimension maximumLayoutSize(Container parent)
  {
    return new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE);
  }

  public void layoutContainer(Container parent)
  {
    Insets in = parent.getInsets();
    int nTop = in.top, nHeight = parent.getHeight() - in.top - in.bottom;
    int nLeft = in.left, nRight = parent.getWidth() - in.right;
    // Example: width 300, no insets, gap 5; A is 50 wide, B is Wide, C is Right and 40 wide. Then
    // nFixed = 55 + 5 + 45 - 5 = 100 and B gets 200. A goes at 0, B at 55, and C at 260.
    int nFixed = 0, nWide = 0;
    for (int i = 0; i < parent.getComponentCount(); i++)
    {
      Component c = parent.getComponent(i);
      if (!c.isVisible())
        continue;
      if (has(c, "Wide"))
        nWide++;
      else
        nFixed += c.getPreferredSize().width;
      nFixed += m_nGap;
    }
    // A gap was added after every component, so one is taken back to leave only the gaps between
    // them.
    nFixed -= m_nGap;
    // The leftover width is divided evenly using integer division and never goes below zero.
    int nWideW = nWide == 0 ? 0 : Math.max(0, (nRight - nLeft - nFixed) / nWide);
    for (int i = 0; i < parent.getComponentCount(); i++)
    {
      Component c = parent.getComponent(i);
      if (!c.isVisible())
        continue;
      Dimension d = c.getPreferredSize();
      int nW = has(c, "Wide") ? nWideW : d.width;
      // A component is never taller than the space inside the insets. Tall stretches it to that
      // full height.
      int nH = has(c, "Tall") ? nHeight : Math.min(d.height, nHeight);
      int nY = has(c, "Tall") || has(c, "Top") ? nTop
               : has(c, "Bottom") ? nTop + nHeight - nH : nTop + (nHeight - nH) / 2;
      // Right components fill inward from the right edge in container order, so the first one
      // added sits rightmost.
      if (has(c, "Right"))
      {
        nRight -= nW;
        c.setBounds(nRight, nY, nW, nH);
        nRight -= m_nGap;
      }
      else
      {
        c.setBounds(nLeft, nY, nW, nH);
        nLeft += nW + m_nGap;
      }
    }
  }

  public float getLayoutAlignmentX(Container target)
  {
    return 0.5f;
  }

  public float getLayoutAlignmentY(Container target)
  {
    return 0.5f;
  }

  public void invalidateLayout(Container target)
  {
  }
}
