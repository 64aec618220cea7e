package oracle.sysman.oii.oiio.oiiod;

/**
 * Something that can select a dependency node: a top-level selector, a rule selector, the rule
 * node or patch set node that holds the node. A node is selected when any of its selectors is.
 */
public interface OiiodISelector
{
  /**
   * Returns whether this selector currently selects its node.
   */
  public boolean isSelected();
}
