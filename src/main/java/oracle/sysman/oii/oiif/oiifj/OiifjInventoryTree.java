/*
 * Shows the inventory as a JTree over a DTreeSimpleRoot model, drawing check items as check boxes.
 * A click on the box area toggles an item and tells the contents panel, set by setInvDlg, whether
 * anything is checked. Selection and expansion events also go to that panel, which supplies
 * details and adds children on demand. getItemsToRemove, cleanupTree and logTree walk the same
 * item hierarchy recursively.
 */
package oracle.sysman.oii.oiif.oiifj;

import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Icon;
import javax.swing.JCheckBox;
import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.event.TreeWillExpandListener;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

import oracle.bali.ewt.dTree.DTreeRootItem;
import oracle.bali.ewt.dTree.DTreeSimpleParent;
import oracle.bali.ewt.dTree.DTreeSimpleRoot;
import oracle.sysman.oii.oiif.oiifm.OiifmInfo;
import oracle.sysman.oii.oiii.OiiiCompIdOhPair;
import oracle.sysman.oii.oiii.OiiiOracleHomeInfo;

/**
 * The tree of the inventory dialog: homes, their components and dependencies. Clicking a check
 * box selects a home or component for removal; selecting an item shows its details in the
 * contents panel; expanding an item fills in its dependencies.
 */
public class OiifjInventoryTree extends JTree
{
  /**
   * The root of the tree model; every top-level item is its child, and it is kept hidden.
   */
  private DTreeSimpleRoot m_root = new DTreeSimpleRoot();
  private OiifjContentsTabPanel m_panel;
  private Icon[] m_stateIcons;

  public OiifjInventoryTree()
  {
    setModel(new DefaultTreeModel(m_root));
    m_root.setTree(this);
    setRootVisible(false);
    setShowsRootHandles(true);
    // Setting any tool tip text registers the tree with the ToolTipManager, so
    // getToolTipText(MouseEvent) is asked for each item.
    setToolTipText("");
    // One check box paints every check item; each call sets its label, state and enabled flag
    // before returning it.
    final JCheckBox box = new JCheckBox();
    box.setOpaque(false);
    setCellRenderer(new DefaultTreeCellRenderer()
    {
      public Component getTreeCellRendererComponent(JTree tree, Object value, boolean bSel, boolean bExp,
                                                    boolean bLeaf, int nRow, boolean bFocus)
      {
        if (value instanceof OiifjCheckTreeItem)
        {
          OiifjCheckTreeItem item = (OiifjCheckTreeItem)value;
          box.setText(item.getLabel());
          box.setSelected(item.isOn());
          // A check item is drawn disabled when it cannot be checked or when the whole tree is
          // disabled.
          box.setEnabled(item.isCheckable() && tree.isEnabled());
          box.setForeground(bSel ? getTextSelectionColor() : getTextNonSelectionColor());
          return box;
        }
        Component c = super.getTreeCellRendererComponent(tree, value, bSel, bExp, bLeaf, nRow, bFocus);
        if (value instanceof OiifjTreeItem && ((OiifjTreeItem)value).getFont() != null)
          c.setFont(((OiifjTreeItem)value).getFont());
        return c;
      }
    });
    addMouseListener(new MouseAdapter()
    {
      public void mouseClicked(MouseEvent e)
      {
        TreePath path = getPathForLocation(e.getX(), e.getY());
        if (path == null || !isEnabled() || !(path.getLastPathComponent() instanceof OiifjCheckTreeItem))
          return;
        OiifjCheckTreeItem item = (OiifjCheckTreeItem)path.getLastPathComponent();
        Icon box = getStateIcons()[0];
        // Only a click within the box area toggles: from the item's left edge up to the icon width
        // (16 when there is no icon) plus 4 pixels. Example: with bounds at x 40 and a 13-pixel
        // icon, clicks left of 57 toggle; clicks on the label only select.
        if (item.isCheckable() && e.getX() < getPathBounds(path).x + (box == null ? 16 : box.getIconWidth()) + 4)
          setCheckItemState(item, item.isOn() ? OiifjCheckTreeItem.UNCHECKED : OiifjCheckTreeItem.CHECKED);
      }
    });
    addTreeSelectionListener(new TreeSelectionListener()
    {
      public void valueChanged(TreeSelectionEvent e)
      {
        onSelect(e.getPath() == null ? null : e.getPath().getLastPathComponent());
      }
    });
    addTreeWillExpandListener(new TreeWillExpandListener()
    {
      public void treeWillExpand(TreeExpansionEvent e)
      {
        Object o = e.getPath().getLastPathComponent();
        if (m_panel != null && o instanceof OiifjTreeItem)
        {
          int nBefore = ((OiifjTreeItem)o).getItemCount();
          // Children are added lazily just before expansion; the model hears of a structure change
          // only when the child count actually changed.
          m_panel.addChildren((OiifjTreeItem)o, 2);
          if (((OiifjTreeItem)o).getItemCount() != nBefore)
            ((DefaultTreeModel)getModel()).nodeStructureChanged((OiifjTreeItem)o);
        }
      }

      public void treeWillCollapse(TreeExpansionEvent e)
      {
      }
    });
  }

  public DTreeSimpleRoot getSimpleRoot()
  {
    return m_root;
  }

  public DTreeRootItem getRoot()
  {
    return m_root;
  }

  /**
   * The contents panel told about selections and check changes.
   */
  public void setInvDlg(OiifjContentsTabPanel panel)
  {
    m_panel = panel;
    ((DefaultTreeModel)getModel()).reload();
    // The reload just above collapses the view, so this loop re-expands the items flagged as
    // expanded. getRowCount is read on each pass, so rows revealed by an expansion are visited
    // too.
    for (int i = 0; i < getRowCount(); i++)
    {
      Object o = getPathForRow(i).getLastPathComponent();
      if (o instanceof DTreeSimpleParent && ((DTreeSimpleParent)o).isExpanded())
        expandRow(i);
    }
  }

  /**
   * Icons of the check states (unchecked, checked, -, not checkable).
   */
  public Icon[] getStateIcons()
  {
    // Built once on first use, with all four states sharing the look and feel's check box icon;
    // callers index it by state.
    if (m_stateIcons == null)
    {
      Icon icon = UIManager.getIcon("CheckBox.icon");
      m_stateIcons = new Icon[] { icon, icon, icon, icon };
    }
    return m_stateIcons;
  }

  public void setCheckItemState(OiifjCheckTreeItem item, int nState)
  {
    // After the node repaints, the Remove button is enabled only while at least one item in the
    // whole tree is on.
    item.setState(nState);
    ((DefaultTreeModel)getModel()).nodeChanged(item);
    if (m_panel != null)
      m_panel.setRemoveEnabled(!getItemsToRemove().isEmpty());
  }

  private void onSelect(Object o)
  {
    if (m_panel == null)
      return;
    Object id = (o instanceof OiifjTreeItem) ? ((OiifjTreeItem)o).getID() : null;
    // A component pair gets its details and enables the Details button; a home shows its location
    // and name; anything else, including a cleared selection, shows blank info.
    if (id instanceof OiiiCompIdOhPair)
    {
      m_panel.setCurrentSelectedComponent((OiiiCompIdOhPair)id);
      m_panel.setCurrentComponentIsHome(false);
      m_panel.enableDetailsButton(true);
      m_panel.setCompInfoDisplay((OiiiCompIdOhPair)id);
    }
    else
    {
      m_panel.setCurrentSelectedComponent(null);
      m_panel.setCurrentComponentIsHome(id instanceof OiiiOracleHomeInfo);
      m_panel.enableDetailsButton(false);
      OiifmInfo info = new OiifmInfo();
      if (id instanceof OiiiOracleHomeInfo)
      {
        info.loc = ((OiiiOracleHomeInfo)id).getLocation();
        info.desc = ((OiiiOracleHomeInfo)id).getName();
      }
      m_panel.setInfo(info);
    }
  }

  public String getToolTipText(MouseEvent e)
  {
    TreePath path = getPathForLocation(e.getX(), e.getY());
    Object o = (path == null) ? null : path.getLastPathComponent();
    return (o instanceof OiifjTreeItem) ? ((OiifjTreeItem)o).getToolTipText() : null;
  }

  /**
   * The items checked for removal, in tree order.
   */
  public List getItemsToRemove()
  {
    List l = new ArrayList();
    collectChecked(m_root, l);
    return l;
  }

  /**
   * Depth-first with each parent before its children, so the results follow tree order; every
   * child is cast to DTreeSimpleParent.
   */
  private void collectChecked(DTreeSimpleParent parent, List l)
  {
    for (int i = 0; i < parent.getItemCount(); i++)
    {
      DTreeSimpleParent item = (DTreeSimpleParent)parent.getItem(i);
      if (item instanceof OiifjCheckTreeItem && ((OiifjCheckTreeItem)item).isOn())
        l.add(item);
      collectChecked(item, l);
    }
  }

  public OiifjTreeItem findRootWithLabel(String sLabel)
  {
    return findChildWithLabel(m_root, sLabel);
  }

  /**
   * Checks direct children only and returns the first label match; a null parent or no match gives
   * null.
   */
  public OiifjTreeItem findChildWithLabel(DTreeSimpleParent parent, String sLabel)
  {
    for (int i = 0; parent != null && i < parent.getItemCount(); i++)
    {
      Object o = parent.getItem(i);
      if (o instanceof OiifjTreeItem && ((OiifjTreeItem)o).getLabel().equals(sLabel))
        return (OiifjTreeItem)o;
    }
    return null;
  }

  /**
   * Removes the homes without components, then the groups left empty.
   */
  public void cleanupTree()
  {
    // Both loops run backwards, so removing an index never shifts an item not yet visited. A group
    // with no home left is removed, including one that was already empty.
    for (int i = m_root.getItemCount() - 1; i >= 0; i--)
    {
      OiifjTreeItem group = (OiifjTreeItem)m_root.getItem(i);
      for (int j = group.getItemCount() - 1; j >= 0; j--)
      {
        OiifjTreeItem home = (OiifjTreeItem)group.getItem(j);
        // A home stays if hasComponent finds a component anywhere below it.
        if (home.getID() instanceof OiiiOracleHomeInfo && !hasComponent(home))
          group.remove(j);
      }
      if (group.getItemCount() == 0)
        m_root.remove(i);
    }
  }

  private static boolean hasComponent(DTreeSimpleParent item)
  {
    for (int i = 0; i < item.getItemCount(); i++)
    {
      Object o = item.getItem(i);
      if ((o instanceof OiifjTreeItem && ((OiifjTreeItem)o).getID() instanceof OiiiCompIdOhPair)
          || hasComponent((DTreeSimpleParent)o))
        return true;
    }
    return false;
  }

  /**
   * Writes the labels of the items under parent (the root when null), indented by level.
   */
  public void logTree(DTreeSimpleParent parent, String sIndent, int nLevel, PrintWriter writer)
  {
    if (parent == null)
      parent = m_root;
    for (int i = 0; i < parent.getItemCount(); i++)
    {
      OiifjTreeItem item = (OiifjTreeItem)parent.getItem(i);
      StringBuffer sb = new StringBuffer(sIndent);
      // Each level adds three spaces after sIndent; level 2 with an empty indent prints six spaces
      // before the label.
      for (int j = 0; j < nLevel; j++)
        sb.append("   ");
      writer.println(sb.append(item.getLabel()).toString());
      logTree(item, sIndent, nLevel + 1, writer);
    }
  }

  /**
   * Removes every item.
   */
  public void removeAll()
  {
    // Clears the root's children, and the reload lets the view drop the removed rows.
    m_root.removeAllChildren();
    ((DefaultTreeModel)getModel()).reload();
  }

  public void dispose()
  {
    removeAll();
    // With no panel, later selection and check events no longer reach it.
    m_panel = null;
  }
}
