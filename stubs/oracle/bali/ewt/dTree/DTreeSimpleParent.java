// Stand-in for the UI toolkit's data tree: a small working replacement of the members this project calls,
// built on Swing tree nodes.
package oracle.bali.ewt.dTree;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

/**
 * A tree item that can hold child items and be expanded. Its label is the string of its user
 * object.
 */
public class DTreeSimpleParent extends DefaultMutableTreeNode
{
  private boolean m_bExpanded;

  public DTreeSimpleParent()
  {
  }

  public DTreeSimpleParent(Object oUserObject)
  {
    super(oUserObject);
  }

  public int getItemCount()
  {
    return getChildCount();
  }

  public Object getItem(int nIndex)
  {
    return getChildAt(nIndex);
  }

  /** Adds a child item at the end. */
  public void addItem(DefaultMutableTreeNode item)
  {
    add(item);
  }

  /** Adds a child item at the given index. */
  public void addItem(DefaultMutableTreeNode item, int nIndex)
  {
    insert(item, nIndex);
  }

  public boolean isExpanded()
  {
    return m_bExpanded;
  }

  /** Expands or collapses the item, in the tree showing it if there is one. */
  public void setExpanded(boolean bExpanded)
  {
    m_bExpanded = bExpanded;
    TreeNode root = getRoot();
    JTree tree = (root instanceof DTreeSimpleRoot) ? ((DTreeSimpleRoot) root).getTree() : null;
    if (tree != null)
    {
      TreePath path = new TreePath(getPath());
      if (bExpanded)
        tree.expandPath(path);
      else
        tree.collapsePath(path);
    }
  }
}
