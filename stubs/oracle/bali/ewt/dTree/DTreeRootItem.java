// Stand-in for the UI toolkit's data tree: a small working replacement of the members this project calls,
// built on Swing tree nodes.
package oracle.bali.ewt.dTree;

/**
 * The invisible root of a tree, whose children are the top-level items.
 */
public interface DTreeRootItem
{
  /** The number of child items. */
  int getItemCount();

  /** The child item at the given index. */
  Object getItem(int nIndex);
}
