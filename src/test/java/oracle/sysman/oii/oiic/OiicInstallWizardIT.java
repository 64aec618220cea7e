package oracle.sysman.oii.oiic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.text.JTextComponent;

import oracle.sysman.oii.OiiMain;
import oracle.sysman.oii.OiiRunner;
import oracle.sysman.oii.OiiStage;
import oracle.sysman.oii.OiiSwing;
import oracle.sysman.oii.oiif.oiifw.OiifwWizDialog;

import org.junit.Test;

/**
 * The install wizard (no -silent) from a stage: Welcome, File Locations, Back to Welcome, on to
 * the Summary, Install, the end page and exit. The installer's start (OiicInstaller.main) runs in
 * a JVM of its own whose main (below) works the wizard's buttons.
 */
public class OiicInstallWizardIT
{
  @Test
  public void wizardInstallsTheStage() throws Exception
  {
    OiiRunner r = new OiiRunner();
    File products = OiiStage.makeStage(new File(r.m_dir, "stg"));
    File home = new File(r.m_dir, "OraHome1");
    int nRc = OiiMain.run(new String[0], OiicInstallWizardIT.class.getName(), "-invPtrLoc", r.m_ptrFile.getPath(),
                          "FROM_LOCATION=" + products.getPath(), "ORACLE_HOME=" + home.getPath(),
                          "ORACLE_HOME_NAME=OraHome1");
    String sOut = OiiMain.s_sOutput;
    // The page order proves Back returned to Welcome and Next went on again to the Summary.
    assertTrue(sOut, sOut.contains("PAGE Welcome\nPAGE Specify File Locations\nPAGE Welcome\n"
                                   + "PAGE Specify File Locations\nPAGE Summary\n"));
    assertTrue(sOut, sOut.contains("PAGE End of Installation\n"));
    assertEquals(sOut, 0, nRc);
    assertEquals(OiiStage.FILES[0][1], new String(Files.readAllBytes(new File(home, OiiStage.FILES[0][0]).toPath())));
    assertTrue(r.inventoryXml().matches("(?s).*<HOME [^>]*LOC=\"" + home.getPath() + "\"[^>]*NAME=\"OraHome1\".*"));
  }

  /**
   * Runs the installer with the arguments and answers its pages: Next, Back, Next, Next, Install,
   * then Next until the end page, and Yes to exit. Prints each page title as "PAGE title".
   */
  public static void main(String[] args) throws Exception
  {
    // The installer runs on a thread of its own so this one can drive the wizard.
    new Thread(() -> OiicInstaller.main(args)).start();
    // Clicked in order on pages 0 to 4; every later page gets Next.
    String[] asButtons = { "Next", "Back", "Next", "Next", "Install" };
    String sLast = null;
    for (int i = 0; ; i++)
    {
      String sTitle = nextPage(sLast);
      System.out.println("PAGE " + sTitle);
      sLast = sTitle;
      // The end page also gets its click before the loop stops; the Yes dialog that follows is
      // answered below.
      OiiSwing.click(wizard(), i < asButtons.length ? asButtons[i] : "Next");
      if (sTitle.startsWith("End of "))
        break;
    }
    Window w = OiiSwing.waitForWindow(x -> OiiSwing.find(x, c -> isButton(c, "Yes")) != null, 60);
    OiiSwing.click(w, "Yes");
    // If the JVM is still alive two minutes after Yes, it exits 99 with STUCK; the test expects 0,
    // which only an exit by the installer gives.
    Thread.sleep(120000);
    System.out.println("STUCK after the exit");
    System.exit(99);
  }

  private static boolean isButton(Component c, String sText)
  {
    return c instanceof AbstractButton && c.isShowing() && c.isEnabled() && sText.equals(((AbstractButton)c).getText());
  }

  private static OiifwWizDialog wizard() throws Exception
  {
    return (OiifwWizDialog)OiiSwing.waitForWindow(w -> w instanceof OiifwWizDialog, 60);
  }

  /**
   * Waits for a wizard page other than sLast with Next or Install enabled; returns its title.
   */
  private static String nextPage(String sLast) throws Exception
  {
    // Polls every 200 ms for up to 120 s.
    for (long end = System.currentTimeMillis() + 120000; System.currentTimeMillis() < end; Thread.sleep(200))
    {
      OiifwWizDialog dlg = wizard();
      if (dlg == null)
        continue;
      // The page title is the first component of the content pane.
      String sTitle = ((JLabel)dlg.getContentPane().getComponent(0)).getText();
      // A page counts as new only when its title differs from the last, Next or Install is
      // enabled, and no other dialog is found over it.
      if (!sTitle.equals(sLast) && OiiSwing.find(dlg, c -> isButton(c, "Next") || isButton(c, "Install")) != null
          && OiiSwing.waitForWindow(w -> w != dlg && w instanceof JDialog, 0) == null)
        return sTitle;
    }
    // On timeout, prints every shown text and label to show where the wizard stopped, then exits
    // 98.
    for (Window w : Window.getWindows())
      if (w.isShowing())
        OiiSwing.find(w, c -> { if (c instanceof JTextComponent || c instanceof JLabel) System.out.println(
            "SHOWN " + (c instanceof JLabel ? ((JLabel)c).getText() : ((JTextComponent)c).getText())); return false; });
    System.out.println("STUCK after " + sLast);
    System.exit(98);
    return null;
  }
}
