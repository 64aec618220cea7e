/*
 * Shows a modal dialog with a Close button and a two-column Attribute/Value table built straight
 * from the given rows, each inner array being one row.
 */
package oracle.sysman.oii.oiif.oiifj;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

/**
 * The details of an installed component: a table of attribute and value rows.
 */
public class OiifjDetailsDlg extends JDialog
{
  public OiifjDetailsDlg(Frame parent, String[][] attrValPairs)
  {
    super(parent, "Details", true);
    JTable table = new JTable(attrValPairs, new String[] { "Attribute", "Value" });
    // Disabling the table stops editing and selection, so it only displays.
    table.setEnabled(false);
    JButton close = new JButton("Close");
    close.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        // Hides the dialog, then disposes it to release its native window resources.
        setVisible(false);
        dispose();
      }
    });
    JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    buttons.add(close);
    getContentPane().add(new JScrollPane(table), BorderLayout.CENTER);
    getContentPane().add(buttons, BorderLayout.SOUTH);
    setSize(520, 380);
    setLocationRelativeTo(parent);
  }
}
