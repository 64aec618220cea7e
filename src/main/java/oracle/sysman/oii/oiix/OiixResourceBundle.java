package oracle.sysman.oii.oiix;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Looks up the installer's messages. Strings are taken from a resource bundle named by its
 * class name; the runtime message bundle is the default. A string asked for with arguments is
 * formatted with MessageFormat.
 */
public class OiixResourceBundle
{
  /** The installer's runtime message bundle. */
  public static final String S_RUNTIME_BUNDLE = "oracle.sysman.oii.oiir.OiirRuntimeRes";

  /** Returns the runtime message bundle for the current locale. */
  public static ResourceBundle getBundle()
  {
    return getBundle(S_RUNTIME_BUNDLE);
  }

  /** Returns the named bundle for the current locale. */
  public static ResourceBundle getBundle(String sBundleName)
  {
    // Bundles load through this class's loader, so they must be on its class path.
    return ResourceBundle.getBundle(sBundleName, Locale.getDefault(), OiixResourceBundle.class.getClassLoader());
  }

  /** Returns the string of a key of the runtime bundle; the key itself if it is missing. */
  public static String getString(String sKey)
  {
    return getString(S_RUNTIME_BUNDLE, sKey);
  }

  /** Returns the string of a key of the runtime bundle formatted with the arguments. */
  public static String getString(String sKey, Object[] args)
  {
    return getString(S_RUNTIME_BUNDLE, sKey, args);
  }

  /** Returns the string of a key of the named bundle; the key itself if it is missing. */
  public static String getString(String sBundleName, String sKey)
  {
    try
    {
      // A missing bundle and a missing key both throw MissingResourceException, so either one
      // gives back the key.
      return getBundle(sBundleName).getString(sKey);
    }
    catch (MissingResourceException e)
    {
      return sKey;
    }
  }

  /** Returns the string of a key of the named bundle formatted with the arguments. */
  public static String getString(String sBundleName, String sKey, Object[] args)
  {
    String sMsg = getString(sBundleName, sKey);
    // Only with args is the text run through MessageFormat, so such a message must double any
    // single quote. With null args the text comes back raw.
    return (args == null) ? sMsg : MessageFormat.format(sMsg, args);
  }

  /** Returns the English string of a key of the named bundle, whatever the current locale. */
  public static String getEnglishString(String sBundleName, String sKey)
  {
    try
    {
      // The no-fallback control stops a missing English bundle from falling back to the default
      // locale's bundle. The base bundle is used instead.
      return ResourceBundle.getBundle(sBundleName, Locale.ENGLISH, OiixResourceBundle.class.getClassLoader(),
          ResourceBundle.Control.getNoFallbackControl(ResourceBundle.Control.FORMAT_DEFAULT)).getString(sKey);
    }
    catch (MissingResourceException e)
    {
      return sKey;
    }
  }

  /**
   * Returns the string of a fully qualified ID: the bundle class name and the key joined by
   * the last '.', such as oracle.sysman.oii.oiir.OiirRuntimeRes.S_HELP_SILENT. An ID without
   * a '.' is a key of the runtime bundle.
   */
  public static String getStringFromFullyQualifiedID(String sID)
  {
    // The last '.' splits bundle from key: "a.b.Res.S_X" gives bundle "a.b.Res" and key "S_X". So
    // a key given this way never holds a '.'.
    int nIdx = sID.lastIndexOf('.');
    if (nIdx < 0)
      return getString(sID);
    return getString(sID.substring(0, nIdx), sID.substring(nIdx + 1));
  }

  /** Returns the name of the font the installer's windows use, one that shows every locale. */
  public static String getFont()
  {
    // "Dialog" is a Java logical font, which the runtime maps to installed fonts.
    return "Dialog";
  }
}
