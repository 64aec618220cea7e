package oracle.sysman.oii.oiif.oiifj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import java.awt.Window;

import javax.swing.JTable;

import oracle.sysman.oii.OiiSwing;

import org.junit.Test;

/**
 * The root scripts dialog, started through its own main: it lists the script and its nodes, and
 * OK closes it.
 */
public class OiifjRootShDlgIT
{
  @Test
  public void dialogListsTheScriptsAndNodes() throws Exception
  {
    // main does not return until OK closes the dialog, so it gets a thread of its own.
    Thread t = new Thread(() -> OiifjRootShDlg.main(new String[0]));
    t.start();
    Window dlg = OiiSwing.waitForWindow(w -> w instanceof OiifjRootShDlg, 60);
    assertNotNull(dlg);
    JTable table = (JTable)OiiSwing.find(dlg, c -> c instanceof JTable);
    assertEquals(3, table.getColumnCount());
    // These are the sample script and nodes that main shows.
    assertEquals("script loc", table.getValueAt(0, 1));
    assertEquals("node1,node2", table.getValueAt(0, 2));
    OiiSwing.click(dlg, "OK");
    // The wait is at most 30 s, and then isShowing is checked.
    t.join(30000);
    assertFalse(dlg.isShowing());
  }
}
