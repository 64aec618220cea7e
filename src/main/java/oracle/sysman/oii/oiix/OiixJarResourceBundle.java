package oracle.sysman.oii.oiix;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * A resource bundle as used for the descriptions of variables and components, possibly loaded
 * from a component jar. A key that is missing gives the key itself.
 */
public class OiixJarResourceBundle
{
  private ResourceBundle m_rb;

  /** Wraps the given bundle. */
  public OiixJarResourceBundle(ResourceBundle rb)
  {
    m_rb = rb;
  }

  /** Returns the string of a key, or the key itself when the bundle lacks it. */
  public String getString(String sKey)
  {
    try
    {
      // A null bundle is treated like one that lacks every key, so callers always get a string
      // back.
      return (m_rb == null) ? sKey : m_rb.getString(sKey);
    }
    catch (MissingResourceException e)
    {
      return sKey;
    }
  }

  /**
   * Loads the language bundle sBundleName for a locale through the given loader (the
   * installer's own loader when null). When that bundle cannot be found, sDefBundleName is
   * loaded instead.
   */
  public static ResourceBundle extractLanguageBundle(ClassLoader loader, String sBundleName, Locale locale,
                                                     String sDefBundleName)
  {
    // A null loader falls back to the loader of this class, so bundles packed with the installer
    // are found.
    ClassLoader cl = (loader == null) ? OiixJarResourceBundle.class.getClassLoader() : loader;
    try
    {
      return ResourceBundle.getBundle(sBundleName, locale, cl);
    }
    catch (RuntimeException e)
    {
      // With no default name the original failure goes to the caller; a failing default load also
      // propagates.
      if (sDefBundleName == null)
        throw e;
      return ResourceBundle.getBundle(sDefBundleName, locale, cl);
    }
  }
}
