/*
 * Builds a modal dialog with a single Contents tab and Save As and Close buttons. The contents
 * panel is created with the view-only flag and fills its tree before packing. Close tears down the
 * panel's remove dialog and then this dialog, and Save As writes the panel's listing to a chosen
 * file.
 */
package oracle.sysman.oii.oiif.oiifj;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import oracle.sysman.oii.oiif.oiifm.OiifmAlert;

/**
 * The Installed Products dialog: the contents of the inventory (OiifjContentsTabPanel), from
 * which products can be removed unless the dialog is view-only, and Save As to write the
 * listing to a file.
 */
public class OiifjInventoryDialog extends JDialog implements ActionListener
{
  private OiifjContentsTabPanel m_contents;
  private JButton m_save = new JButton("Save As...");
  private JButton m_close = new JButton("Close");

  public OiifjInventoryDialog(Frame parent, boolean bViewOnly)
  {
    super(parent, "Inventory", true);
    m_contents = new OiifjContentsTabPanel(parent, this, bViewOnly, false, true, true);
    JTabbedPane tabs = new JTabbedPane();
    tabs.addTab("Contents", m_contents);
    JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    buttons.add(m_save);
    buttons.add(m_close);
    m_save.addActionListener(this);
    m_close.addActionListener(this);
    getContentPane().add(tabs, BorderLayout.CENTER);
    getContentPane().add(buttons, BorderLayout.SOUTH);
    // Filled before pack, so the dialog is sized to the loaded tree.
    m_contents.prepareInvTree();
    pack();
    setLocationRelativeTo(parent);
  }

  public void enableSave(boolean bEnable)
  {
    m_save.setEnabled(bEnable);
  }

  public void doModal()
  {
    setVisible(true);
  }

  public void actionPerformed(ActionEvent e)
  {
    if (e.getSource() == m_close)
    {
      setVisible(false);
      // The panel's remove dialog is disposed before this dialog itself.
      m_contents.disposeRemoveDlg();
      dispose();
      return;
    }
    // Only the two buttons are registered, so any other event reaching this point comes from Save
    // As.
    JFileChooser chooser = new JFileChooser();
    if (chooser.showSaveDialog(this) != JFileChooser.APPROVE_OPTION)
      return;
    // try-with-resources closes the file. PrintWriter does not throw on write errors, so only a
    // failure to open the file reaches the alert.
    try (PrintWriter writer = new PrintWriter(new FileWriter(chooser.getSelectedFile())))
    {
      m_contents.saveAs(writer);
    }
    catch (IOException ex)
    {
      OiifmAlert.displayError(ex.getMessage());
    }
  }
}
