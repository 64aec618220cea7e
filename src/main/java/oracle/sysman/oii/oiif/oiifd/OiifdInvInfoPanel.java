/*
 * Builds a two-row read-only form, with labels in the first column and text fields in the second,
 * and fills it from an OiifmInfo; setInfo can be called again to show another item.
 */
package oracle.sysman.oii.oiif.oiifd;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import oracle.sysman.oii.oiif.oiifm.OiifmInfo;

/**
 * Shows the location and description of the item selected in the inventory dialog.
 */
public class OiifdInvInfoPanel extends JPanel
{
  private JTextField m_loc = new JTextField(40);
  private JTextField m_desc = new JTextField(40);

  public OiifdInvInfoPanel(OiifmInfo info)
  {
    super(new GridBagLayout());
    m_loc.setEditable(false);
    m_desc.setEditable(false);
    // One constraints object is reused, so the insets and west anchor set for the labels carry
    // over to the fields, which add column 1, full weight and horizontal fill to take the spare
    // width.
    GridBagConstraints c = new GridBagConstraints();
    c.insets = new Insets(2, 2, 2, 2);
    c.anchor = GridBagConstraints.WEST;
    c.gridy = 0;
    add(new JLabel("Location:"), c);
    c.gridy = 1;
    add(new JLabel("Description:"), c);
    c.gridx = 1;
    c.weightx = 1;
    c.fill = GridBagConstraints.HORIZONTAL;
    c.gridy = 0;
    add(m_loc, c);
    c.gridy = 1;
    add(m_desc, c);
    setInfo(info);
  }

  public void setInfo(OiifmInfo info)
  {
    // A null info or a null field shows an empty box instead of keeping the previous text.
    m_loc.setText(info == null || info.loc == null ? "" : info.loc);
    m_desc.setText(info == null || info.desc == null ? "" : info.desc);
  }
}
