/*
 * Builds a modal Yes/No dialog that lists what a removal will take away. initialize gathers the
 * selected components together with every component that refers to them, directly or through
 * others, and writes the homes and then the components into a read-only text area. The getters
 * hand those lists to the caller, and doModal blocks until a button hides the dialog.
 */
package oracle.sysman.oii.oiif.oiifj;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import oracle.sysman.oii.oiii.OiiiAreaInventory;
import oracle.sysman.oii.oiii.OiiiCompIdOhPair;
import oracle.sysman.oii.oiii.OiiiCompInvEntry;
import oracle.sysman.oii.oiii.OiiiOracleHomeInfo;

/**
 * Asks the user to confirm the removal of the products selected in the inventory dialog. The
 * products that depend on them are removed with them and are listed too. doModal returns 0 for
 * Yes and 1 for No.
 */
public class OiifjConfirmRemoveDlg extends JDialog implements ActionListener
{
  private OiiiAreaInventory m_inventory;
  private Vector m_vComps = new Vector();
  private Vector m_vOneoffs = new Vector();
  private List m_homes = new ArrayList();
  private JTextArea m_list = new JTextArea(12, 50);
  private JButton m_yes = new JButton("Yes");
  private JButton m_no = new JButton("No");
  /**
   * Starts at No, so a window closed without pressing a button reads as No.
   */
  private int m_nResult = 1;

  public OiifjConfirmRemoveDlg(Frame parent, OiiiAreaInventory inventory)
  {
    super(parent, "Confirmation", true);
    m_inventory = inventory;
    m_list.setEditable(false);
    JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    buttons.add(m_yes);
    buttons.add(m_no);
    m_yes.addActionListener(this);
    m_no.addActionListener(this);
    ((JPanel)getContentPane()).setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
    getContentPane().setLayout(new BorderLayout(10, 10));
    getContentPane().add(new JLabel("Are you sure you want to remove the following products and their dependents?"),
                         BorderLayout.NORTH);
    getContentPane().add(new JScrollPane(m_list), BorderLayout.CENTER);
    getContentPane().add(buttons, BorderLayout.SOUTH);
    pack();
    setLocationRelativeTo(parent);
  }

  /**
   * Takes the products (OiiiCompIdOhPair) and homes (OiiiOracleHomeInfo) selected and adds the
   * products depending on them.
   */
  public void initialize(Vector vComps, ArrayList homes)
  {
    // Each call starts a fresh component list, so components from an earlier initialize are not
    // kept.
    m_vComps = new Vector();
    // The caller's list is held as is, and getHomesToRemove returns that same list; null becomes
    // an empty list.
    m_homes = (homes == null) ? new ArrayList() : homes;
    for (int i = 0; vComps != null && i < vComps.size(); i++)
      addWithReferencers((OiiiCompIdOhPair)vComps.elementAt(i));
    // Homes come first as "name (location)". Each component then follows on its own line, indented
    // by three spaces, using the inventory's full display name or, when the inventory has no
    // entry, the name of the component ID.
    StringBuffer sb = new StringBuffer();
    for (int i = 0; i < m_homes.size(); i++)
      sb.append(((OiiiOracleHomeInfo)m_homes.get(i)).getName()).append(" (")
        .append(((OiiiOracleHomeInfo)m_homes.get(i)).getLocation()).append(")\n");
    for (int i = 0; i < m_vComps.size(); i++)
    {
      OiiiCompIdOhPair p = (OiiiCompIdOhPair)m_vComps.elementAt(i);
      OiiiCompInvEntry e = m_inventory.getCompInvEntry(p.getCompID(), p.getOHIndex());
      sb.append("   ").append(e != null ? e.getFullDisplayName() : p.getCompID().getName()).append('\n');
    }
    m_list.setText(sb.toString());
  }

  /**
   * Adds the pair, then recurses into the referencers of its inventory entry. The contains check,
   * which uses equals, skips pairs already listed, so shared dependents appear once and reference
   * cycles end. Example: if B refers to A and C refers to B, selecting A yields A, B, C in that
   * order.
   */
  private void addWithReferencers(OiiiCompIdOhPair p)
  {
    if (m_vComps.contains(p))
      return;
    m_vComps.addElement(p);
    OiiiCompInvEntry e = m_inventory.getCompInvEntry(p.getCompID(), p.getOHIndex());
    Vector vRefs = (e == null) ? null : e.getReferencers();
    for (int i = 0; vRefs != null && i < vRefs.size(); i++)
      addWithReferencers((OiiiCompIdOhPair)vRefs.elementAt(i));
  }

  public Vector getCompsToDeinstall()
  {
    return m_vComps;
  }

  public Vector getOneoffsToDeinstall()
  {
    return m_vOneoffs;
  }

  public List getHomesToRemove()
  {
    return m_homes;
  }

  public int doModal()
  {
    // Reset before each showing; setVisible blocks on this modal dialog until actionPerformed
    // hides it.
    m_nResult = 1;
    setVisible(true);
    return m_nResult;
  }

  public void actionPerformed(ActionEvent e)
  {
    // Any source other than Yes counts as No.
    m_nResult = (e.getSource() == m_yes) ? 0 : 1;
    setVisible(false);
  }
}
