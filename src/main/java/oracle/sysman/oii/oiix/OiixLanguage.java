package oracle.sysman.oii.oiix;

import java.awt.Font;
import java.util.Locale;
import java.util.Vector;

/**
 * The languages the installer can install products in. A language is a Locale; the instances
 * returned by getLocaleInstance are shared, so they may be compared by reference. A language is
 * written as its Locale string, such as "en" or "pt_BR".
 */
public class OiixLanguage
{
  /** English, always installed. */
  public static final Locale ENGLISH = Locale.ENGLISH;

  /** The language descriptions are given in when no other is asked for. */
  public static final Locale DEFAULT_LOCALE = ENGLISH;

  /**
   * getLanguages returns this order, English first. getLocaleInstance hands out these objects, so
   * reference comparison only works for them.
   */
  private static final Locale[] s_languages = {
    ENGLISH, new Locale("ar"), new Locale("bn"), new Locale("pt", "BR"), new Locale("bg"),
    new Locale("fr", "CA"), new Locale("ca"), new Locale("hr"), new Locale("cs"), new Locale("da"),
    new Locale("nl"), new Locale("ar", "EG"), new Locale("en", "GB"), new Locale("et"), new Locale("fi"),
    Locale.FRENCH, Locale.GERMAN, new Locale("el"), new Locale("he"), new Locale("hu"), new Locale("is"),
    new Locale("id"), Locale.ITALIAN, Locale.JAPANESE, Locale.KOREAN, new Locale("es"), new Locale("lv"),
    new Locale("lt"), new Locale("ms"), new Locale("es", "MX"), new Locale("no"), new Locale("pl"),
    new Locale("pt"), new Locale("ro"), new Locale("ru"), Locale.SIMPLIFIED_CHINESE, new Locale("sk"),
    new Locale("sl"), new Locale("es", "ES"), new Locale("sv"), new Locale("th"),
    Locale.TRADITIONAL_CHINESE, new Locale("tr"), new Locale("uk"), new Locale("vi") };

  /** Returns the languages the installer supports. */
  public static Locale[] getLanguages()
  {
    // The array is cloned so callers cannot reorder or replace the shared table; the Locale
    // elements are still the shared instances.
    return s_languages.clone();
  }

  /** Returns the shared instance of a supported language, or null if it is not supported. */
  public static Locale getLocaleInstance(Locale locale)
  {
    if (locale == null)
      return null;
    for (int i = 0; i < s_languages.length; i++)
    {
      // Locale.equals compares language, country and variant, so "pt" does not match "pt_BR".
      if (s_languages[i].equals(locale))
        return s_languages[i];
    }
    return null;
  }

  /**
   * Returns the language of the JVM's default locale when the installer supports it (with its
   * country, else without), otherwise English.
   */
  public static Locale getDefaultLocale()
  {
    Locale def = Locale.getDefault();
    Locale l = getLocaleInstance(def);
    // The country is dropped when the full locale is not listed. For example, a default of de_AT
    // is not listed, so "de" is tried and Locale.GERMAN is returned.
    if (l == null)
      l = getLocaleInstance(new Locale(def.getLanguage()));
    return (l == null) ? ENGLISH : l;
  }

  /** Returns the name of a language in the current locale. */
  public static String getDisplayName(Locale locale)
  {
    // The name is in the JVM default locale, not in the language itself.
    return locale.getDisplayName(Locale.getDefault());
  }

  /** Returns the string form of a language. */
  public static String toEncStr(Locale locale)
  {
    return locale.toString();
  }

  /** Returns the language of a string form; the shared instance when supported. */
  public static Locale fromEncStr(String s)
  {
    // The limit of 3 keeps underscores inside the variant, so "a_b_c_d" gives the variant "c_d". A
    // null string throws NullPointerException.
    String[] parts = s.trim().split("_", 3);
    Locale l = (parts.length == 1) ? new Locale(parts[0])
             : (parts.length == 2) ? new Locale(parts[0], parts[1]) : new Locale(parts[0], parts[1], parts[2]);
    Locale inst = getLocaleInstance(l);
    // An unsupported language gives a new Locale, which never compares equal by reference to a
    // table entry.
    return (inst == null) ? l : inst;
  }

  /** Returns a vector of the languages of string forms. */
  public static Vector getLangsVector(String[] langs)
  {
    // A null array gives an empty vector.
    int n = (langs == null) ? 0 : langs.length;
    Vector v = new Vector(n);
    for (int i = 0; i < n; i++)
      v.addElement(fromEncStr(langs[i]));
    return v;
  }

  /** Returns the string forms of a vector of languages. */
  public static String[] getStringArray(Vector vLangs)
  {
    int n = (vLangs == null) ? 0 : vLangs.size();
    String[] s = new String[n];
    // Every element must be a Locale, or a ClassCastException is thrown.
    for (int i = 0; i < n; i++)
      s[i] = toEncStr((Locale) vLangs.elementAt(i));
    return s;
  }

  /**
   * Returns the string forms normalised to the current language codes (old codes such as iw,
   * in and ji become he, id and yi) with repeats removed.
   */
  public static String[] getUpdatedLangs23(String[] langs)
  {
    Vector v = new Vector();
    for (int i = 0; langs != null && i < langs.length; i++)
    {
      // The round trip normalises case, because Locale lower-cases the language and upper-cases
      // the country. For example, " pt_br " becomes "pt_BR".
      String s = toEncStr(fromEncStr(langs[i]));
      // Duplicates are compared after normalisation, and the first occurrence keeps its position.
      if (!v.contains(s))
        v.addElement(s);
    }
    String[] ret = new String[v.size()];
    v.copyInto(ret);
    return ret;
  }

  /** Returns the string forms of a vector of languages joined by ','. */
  public static String vectToStr(Vector vLangs)
  {
    StringBuffer sb = new StringBuffer();
    int n = (vLangs == null) ? 0 : vLangs.size();
    for (int i = 0; i < n; i++)
    {
      if (i > 0)
        sb.append(',');
      Object o = vLangs.elementAt(i);
      // Elements that are not Locales are written as String.valueOf, so null gives "null".
      sb.append((o instanceof Locale) ? toEncStr((Locale) o) : String.valueOf(o));
    }
    return sb.toString();
  }

  /**
   * Returns the font style to use for the current language: bold and italic faces are not
   * used for Chinese, Japanese and Korean, whose glyphs they make hard to read.
   */
  public static int getFontStyle(int nStyle)
  {
    // This checks the JVM default locale, not the language chosen for the install.
    String sLang = Locale.getDefault().getLanguage();
    if (sLang.equals("zh") || sLang.equals("ja") || sLang.equals("ko"))
      return Font.PLAIN;
    return nStyle;
  }
}
