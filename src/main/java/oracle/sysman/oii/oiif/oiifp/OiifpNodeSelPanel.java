/*
 * Builds the node selection page from the wizard element's full node list, the local node, the
 * preselected remote nodes and the unusable nodes, and reports the checked remote nodes back. The
 * setters are read once by createPanelElements to fill the check column and pick the starting
 * radio button, so they must be called before it. After that, each radio click refreshes the table
 * so isCellEditable is asked again. getRemoteNodes reads the checks only while the cluster button
 * is selected.
 */
package oracle.sysman.oii.oiif.oiifp;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import oracle.sysman.oii.oiif.oiifw.OiifwNodeSelWCDE;

/**
 * The node selection page: a cluster installation on the nodes checked in the table (the local
 * node always included, unusable nodes not selectable), or a local installation only.
 */
public class OiifpNodeSelPanel extends OiifpWizPanel implements ActionListener
{
  private JRadioButton m_cluster = new JRadioButton();
  private JRadioButton m_local = new JRadioButton();
  private DefaultTableModel m_model;
  private String m_sLocalNode;
  private String[] m_asRemoteNodes = new String[0];
  /**
   * Nodes the user can never check, and which are not preselected even when handed in as remote
   * nodes; matched by exact name.
   */
  private List m_invalid = new Vector();
  private boolean m_bAllowRemote = true;

  public OiifpNodeSelPanel()
  {
    ButtonGroup group = new ButtonGroup();
    group.add(m_cluster);
    group.add(m_local);
    m_cluster.addActionListener(this);
    m_local.addActionListener(this);
  }

  public void setLocalNode(String sNode)
  {
    m_sLocalNode = sNode;
  }

  public String getLocalNode()
  {
    return m_sLocalNode;
  }

  public void setRemoteNodes(String[] asNodes)
  {
    // A null array means no preselected remote nodes, so createPanelElements can wrap it in a list
    // without a check.
    m_asRemoteNodes = (asNodes == null) ? new String[0] : asNodes;
  }

  /**
   * The nodes checked, other than the local one; none for a local installation.
   */
  public String[] getRemoteNodes()
  {
    Vector v = new Vector();
    // The cluster test sits in the loop condition, so in local mode the loop runs zero times and
    // an empty array comes back even if rows are still checked.
    for (int i = 0; m_cluster.isSelected() && i < m_model.getRowCount(); i++)
    {
      String sNode = (String)m_model.getValueAt(i, 1);
      // The local node's row is checked but left out, since only remote names are returned.
      if (Boolean.TRUE.equals(m_model.getValueAt(i, 0)) && !sNode.equals(m_sLocalNode))
        v.addElement(sNode);
    }
    return (String[])v.toArray(new String[v.size()]);
  }

  public void setClusterInstallDescription(String s)
  {
    m_cluster.setText("<html>" + s + "</html>");
  }

  public void setSingleInstanceDescription(String s)
  {
    m_local.setText("<html>" + s + "</html>");
  }

  public void setInvalidNodes(String[] asNodes)
  {
    m_invalid = (asNodes == null) ? new Vector() : Arrays.asList(asNodes);
  }

  public void setAllowRemoteNodeSelection(Boolean b)
  {
    // Null counts as allowed, matching the field's default of true.
    m_bAllowRemote = (b == null) || b.booleanValue();
  }

  public void setShowCRSSoftwareVersion(Boolean b)
  {
  }

  public void setNewHome(Boolean b)
  {
  }

  public void createPanelElements()
  {
    String[] asAll = ((OiifwNodeSelWCDE)m_wcde).getAllClusterNodes();
    m_model = new DefaultTableModel(new Object[] { "", "Node Name" }, 0)
    {
      public Class getColumnClass(int c)
      {
        return c == 0 ? Boolean.class : String.class;
      }

      public boolean isCellEditable(int r, int c)
      {
        String sNode = (String)getValueAt(r, 1);
        // Only column 0 is editable, and only in cluster mode with remote selection allowed; the
        // local node and invalid nodes stay fixed, so an invalid node handed in as remote shows
        // unchecked and cannot be checked.
        return c == 0 && m_bAllowRemote && m_cluster.isSelected() && !sNode.equals(m_sLocalNode)
               && !m_invalid.contains(sNode);
      }
    };
    List remote = Arrays.asList(m_asRemoteNodes);
    for (int i = 0; asAll != null && i < asAll.length; i++)
      m_model.addRow(new Object[] { Boolean.valueOf(asAll[i].equals(m_sLocalNode) || (remote.contains(asAll[i]) && !m_invalid.contains(asAll[i]))), asAll[i] });
    // Cluster mode is chosen when any remote node was handed in or remote selection is allowed;
    // with no remote nodes and selection disallowed, the page opens in local mode.
    m_cluster.setSelected(m_asRemoteNodes.length > 0 || m_bAllowRemote);
    m_local.setSelected(!m_cluster.isSelected());
    JPanel options = new JPanel(new GridLayout(2, 1));
    options.add(m_cluster);
    options.add(m_local);
    dlgPanel.setLayout(new BorderLayout(5, 5));
    dlgPanel.add(options, BorderLayout.NORTH);
    dlgPanel.add(new JScrollPane(new JTable(m_model)), BorderLayout.CENTER);
  }

  public void actionPerformed(ActionEvent e)
  {
    // Either radio button changes which cells are editable, so the whole table is redrawn.
    m_model.fireTableDataChanged();
  }
}
