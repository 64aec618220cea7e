package oracle.sysman.oii.oiif.oiifj;

import javax.swing.Icon;

/**
 * An inventory tree item with a check box. States: 0 unchecked, 1 checked, 3 not checkable;
 * the "on" state is the one that selects the item for removal.
 */
public class OiifjCheckTreeItem extends OiifjTreeItem
{
  public static final int UNCHECKED = 0;
  public static final int CHECKED = 1;
  /**
   * getIcon indexes the icon array by state, so the array needs at least four entries for DISABLED
   * to have an icon.
   */
  public static final int DISABLED = 3;

  private Icon[] m_stateIcons;
  private int m_nState;
  /**
   * CHECKED selects the item unless setOnState names another state.
   */
  private int m_nOnState = CHECKED;
  private OiifjInventoryTree m_listener;

  public OiifjCheckTreeItem(String sLabel, Icon[] stateIcons, Object id, int nState)
  {
    // No fixed icon is passed to the parent; getIcon supplies one by state.
    super(sLabel, null, id);
    m_stateIcons = stateIcons;
    m_nState = nState;
  }

  public int getState()
  {
    return m_nState;
  }

  public void setState(int nState)
  {
    m_nState = nState;
  }

  public void setOnState(int nState)
  {
    m_nOnState = nState;
  }

  public boolean isOn()
  {
    return m_nState == m_nOnState;
  }

  public boolean isCheckable()
  {
    return m_nState != DISABLED;
  }

  public Icon getIcon()
  {
    // A null array, or a state past its end, gives no icon.
    return (m_stateIcons != null && m_nState < m_stateIcons.length) ? m_stateIcons[m_nState] : null;
  }

  /**
   * The tree told when the user changes the check state.
   */
  public void setCheckListener(OiifjInventoryTree listener)
  {
    m_listener = listener;
  }
}
