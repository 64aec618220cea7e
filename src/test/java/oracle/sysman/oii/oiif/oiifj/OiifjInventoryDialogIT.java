/*
 * Installs one home with OiiStage, then runs Driver through OiiMain with -deinstall and no list,
 * which opens OiifjInventoryDialog. Driver's helper thread works the dialog while
 * OiicInstaller.main runs on the main thread. Driver prints the tree between TREE: and END markers
 * and saves the listing. The test reads these from OiiMain's captured output and the saved file.
 * After the checked component and its child are removed, the second printed tree is empty, and the
 * component's first file and its comps.xml entry are gone.
 */
package oracle.sysman.oii.oiif.oiifj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;

import oracle.sysman.oii.OiiMain;
import oracle.sysman.oii.OiiRunner;
import oracle.sysman.oii.OiiStage;
import oracle.sysman.oii.OiiSwing;
import oracle.sysman.oii.oiic.OiicInstaller;
import oracle.sysman.oii.oiix.OiixResourceBundle;

import org.junit.Test;

/**
 * The Installed Products dialog, opened by a deinstall run without a list (runInstaller
 * -deinstall): it shows the homes and their components, saves its listing and removes the checked
 * components. The dialog is worked by Driver in the installer's own JVM.
 */
public class OiifjInventoryDialogIT
{
  @Test
  public void dialogListsSavesAndRemoves() throws Exception
  {
    OiiRunner r = new OiiRunner();
    File home = OiiStage.installHome(r, "OraHome1");
    File saved = new File(r.m_dir, "listing.txt");
    assertEquals(0, OiiMain.run(new String[0], Driver.class.getName(), saved.getPath(), "-deinstall",
                                "-invPtrLoc", r.m_ptrFile.getPath()));
    // In the first tree dump the home is indented three spaces and its component six.
    assertTrue(OiiMain.s_sOutput, OiiMain.s_sOutput.contains("\n   OraHome1\n      Test Product"));
    String sSaved = new String(Files.readAllBytes(saved.toPath()));
    assertTrue(sSaved, sSaved.contains("      Test Product") && sSaved.contains(r.m_invDir.getPath()));
    // After removal nothing is printed between the markers.
    assertTrue(OiiMain.s_sOutput, OiiMain.s_sOutput.contains("TREE:\nEND"));
    // Removal deletes the first file OiiStage staged for the component from the home.
    assertFalse(new File(home, OiiStage.FILES[0][0]).exists());
    String sComps = new String(Files.readAllBytes(new File(home, "inventory/ContentsXML/comps.xml").toPath()));
    assertFalse(sComps, sComps.contains(OiiStage.COMP));
  }

  /**
   * Runs the installer with the arguments after the first; meanwhile prints the tree, saves the
   * listing to the first argument, removes the first home's first component and its dependee and
   * closes.
   */
  public static class Driver
  {
    /**
     * The driving thread starts before OiicInstaller.main, which gets args without the first. The
     * thread is a daemon, so it does not keep the JVM alive. Any failure in it exits with code 3,
     * so the run's result is not 0.
     */
    public static void main(String[] args) throws Exception
    {
      Thread t = new Thread(() ->
      {
        try
        {
          Window dlg = OiiSwing.waitForWindow(w -> w instanceof OiifjInventoryDialog, 120);
          OiifjInventoryTree tree = (OiifjInventoryTree)waitFor(dlg, OiifjInventoryTree.class);
          printTree(tree);
          OiiSwing.click(dlg, "Save As...");
          Window w = OiiSwing.waitForWindow(x -> OiiSwing.find(x, c -> c instanceof JFileChooser) != null, 30);
          JFileChooser fc = (JFileChooser)OiiSwing.find(w, c -> c instanceof JFileChooser);
          File f = new File(args[0]);
          // The chooser is filled and approved on the event thread; the save is confirmed by
          // polling for the file and its HOME SELECTION text.
          SwingUtilities.invokeLater(() -> { fc.setSelectedFile(f); fc.approveSelection(); });
          waitUntil(() -> f.exists() && new String(Files.readAllBytes(f.toPath())).contains("HOME SELECTION"));
          SwingUtilities.invokeAndWait(() ->
          {
            // Under the root's first item, the first child is the first home and its first child
            // the component. The component and its own first child are checked, on the event
            // thread through invokeAndWait.
            OiifjTreeItem home = (OiifjTreeItem)((OiifjTreeItem)tree.getSimpleRoot().getItem(0)).getItem(0);
            OiifjTreeItem comp = (OiifjTreeItem)home.getItem(0);
            tree.setCheckItemState((OiifjCheckTreeItem)comp, OiifjCheckTreeItem.CHECKED);
            tree.setCheckItemState((OiifjCheckTreeItem)comp.getItem(0), OiifjCheckTreeItem.CHECKED);
          });
          OiiSwing.click(dlg, OiixResourceBundle.getString("S_REMOVE_BUTTON"));
          // Remove asks for confirmation in OiifjConfirmRemoveDlg, answered with Yes.
          OiiSwing.click(OiiSwing.waitForWindow(x -> x instanceof OiifjConfirmRemoveDlg, 30), "Yes");
          // The tree root has no items left once removal has finished.
          waitUntil(() -> tree.getSimpleRoot().getItemCount() == 0);
          printTree(tree);
          OiiSwing.click(dlg, "Close");
        }
        catch (Throwable e)
        {
          e.printStackTrace();
          System.exit(3);
        }
      });
      t.setDaemon(true);
      t.start();
      String[] inst = new String[args.length - 1];
      System.arraycopy(args, 1, inst, 0, inst.length);
      OiicInstaller.main(inst);
    }

    /**
     * Polls until a showing component of class k is found inside w and returns it; the one-element
     * array carries the result out of the lambda.
     */
    private static Object waitFor(Window w, Class k) throws Exception
    {
      Object[] found = new Object[1];
      waitUntil(() -> (found[0] = OiiSwing.find(w, c -> k.isInstance(c) && c.isShowing())) != null);
      return found[0];
    }

    /**
     * Calls test every 100 ms and throws AssertionError when the check with i at 600 still fails:
     * 601 checks and 600 sleeps, about 60 s.
     */
    private static void waitUntil(Callable<Boolean> test) throws Exception
    {
      for (int i = 0; !test.call(); i++, Thread.sleep(100))
        if (i == 600)
          throw new AssertionError("timed out");
    }

    private static void printTree(OiifjInventoryTree tree) throws Exception
    {
      StringWriter sw = new StringWriter();
      // The tree is logged on the event thread into a string, then printed between the markers the
      // test matches.
      SwingUtilities.invokeAndWait(() -> tree.logTree(null, "", 0, new PrintWriter(sw, true)));
      System.out.println("TREE:\n" + sw + "END");
    }
  }
}
