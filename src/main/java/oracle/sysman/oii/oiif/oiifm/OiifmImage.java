package oracle.sysman.oii.oiif.oiifm;

import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.io.File;

import javax.swing.JLabel;

/**
 * Loads images from files.
 */
public class OiifmImage
{
  /**
   * Reads an image file (a bare name is looked for in the installer's instImages folder); null
   * when it does not exist.
   *
   * @param bWait whether to wait until the image is fully loaded
   */
  public static Image getImageFromAbsolutePath(String sPath, boolean bWait)
  {
    // A relative path is resolved under oracle.installer.oui_loc/instImages, so "logo.gif" becomes
    // <oui_loc>/instImages/logo.gif.
    if (sPath != null && !new File(sPath).isAbsolute())
      sPath = new File(new File(System.getProperty("oracle.installer.oui_loc"), "instImages"), sPath).getPath();
    if (sPath == null || !new File(sPath).isFile())
      return null;
    Image img = Toolkit.getDefaultToolkit().createImage(sPath);
    if (bWait)
    {
      // MediaTracker needs a component; a new label serves, since nothing is drawn on it.
      MediaTracker tracker = new MediaTracker(new JLabel());
      tracker.addImage(img, 0);
      try
      {
        tracker.waitForID(0);
      }
      catch (InterruptedException e)
      {
        // The interrupt flag is restored, and the image is returned even if it is not fully
        // loaded.
        Thread.currentThread().interrupt();
      }
    }
    return img;
  }
}
