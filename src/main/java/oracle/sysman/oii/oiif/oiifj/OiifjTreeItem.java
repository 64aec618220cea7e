package oracle.sysman.oii.oiif.oiifj;

import java.awt.Font;

import javax.swing.Icon;

import oracle.bali.ewt.dTree.DTreeSimpleParent;

/**
 * An item of the inventory tree: a label with an optional icon, a tooltip and the object it
 * stands for (a home, a component pair, a group number, a node name).
 */
public class OiifjTreeItem extends DTreeSimpleParent
{
  /**
   * The label is passed to the parent and also kept here for getLabel.
   */
  private String m_sLabel;
  private Icon m_icon;
  private Object m_id;
  private String m_sToolTip;
  private Font m_font;

  public OiifjTreeItem(String sLabel, Icon icon, Object id)
  {
    super(sLabel);
    m_sLabel = sLabel;
    m_icon = icon;
    m_id = id;
  }

  public String getLabel()
  {
    return m_sLabel;
  }

  public Icon getIcon()
  {
    return m_icon;
  }

  public Object getID()
  {
    return m_id;
  }

  /**
   * The tooltip and the font are only stored here, and both stay null until they are set.
   */
  public void setToolTipText(String sText)
  {
    m_sToolTip = sText;
  }

  public void setFont(Font font)
  {
    m_font = font;
  }

  public Font getFont()
  {
    return m_font;
  }

  public String getToolTipText()
  {
    return m_sToolTip;
  }
}
