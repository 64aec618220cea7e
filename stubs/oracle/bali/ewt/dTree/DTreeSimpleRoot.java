// Stand-in for the UI toolkit's data tree: a small working replacement of the members this project calls,
// built on Swing tree nodes.
package oracle.bali.ewt.dTree;

import javax.swing.JTree;

/**
 * The root of a tree of DTreeSimpleParent items; the JTree showing it (see setTree) follows the
 * expansion of the items.
 */
public class DTreeSimpleRoot extends DTreeSimpleParent implements DTreeRootItem
{
  private JTree m_tree;

  public DTreeSimpleRoot()
  {
    setExpanded(true);
  }

  /** The tree that shows this root, or null. */
  public JTree getTree()
  {
    return m_tree;
  }

  public void setTree(JTree tree)
  {
    m_tree = tree;
  }
}
