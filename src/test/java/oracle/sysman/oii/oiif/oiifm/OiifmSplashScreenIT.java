/*
 * Shows OiifmSplashScreen over a bare Frame, with oracle.installer.oui_loc pointing at the
 * runner's OUI_DIR. It checks the window's size and paints it into an image to sample one pixel.
 * Both windows are disposed and the property is restored or cleared, so later tests in the same
 * JVM see the old setting.
 */
package oracle.sysman.oii.oiif.oiifm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.image.BufferedImage;

import oracle.sysman.oii.OiiRunner;

import org.junit.Test;

/**
 * The splash screen the installer shows at its start: a window sized by the program's
 * instImages/images.properties, showing the splash image of that folder.
 */
public class OiifmSplashScreenIT
{
  @Test
  public void splashShowsTheImage() throws Exception
  {
    // setProperty returns the previous value, or null if there was none, which the finally block
    // uses to restore it.
    String sOld = System.setProperty("oracle.installer.oui_loc", OiiRunner.OUI_DIR.getAbsolutePath());
    Frame parent = new Frame();
    OiifmSplashScreen splash = new OiifmSplashScreen(parent);
    splash.setVisible(true);
    try
    {
      assertTrue(splash.isShowing());
      assertEquals(new Dimension(382, 251), splash.getSize());
      // The image has the expected window size; the pixel at (5,5) is masked with 0xFFFFFF to drop
      // the alpha byte before comparing.
      BufferedImage img = new BufferedImage(382, 251, BufferedImage.TYPE_INT_RGB);
      splash.paint(img.getGraphics());
      assertEquals(0xCC0000, img.getRGB(5, 5) & 0xFFFFFF);
    }
    finally
    {
      splash.dispose();
      parent.dispose();
      if (sOld == null)
        System.clearProperty("oracle.installer.oui_loc");
      else
        System.setProperty("oracle.installer.oui_loc", sOld);
    }
  }
}
