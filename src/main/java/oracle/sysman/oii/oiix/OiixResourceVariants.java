package oracle.sysman.oii.oiix;

import java.util.Enumeration;
import java.util.Locale;
import java.util.Vector;

/** Suffixes of localized resource files for the current locale, most specific first. */
public class OiixResourceVariants
{
  /** Returns "_lang_COUNTRY_variant", "_lang_COUNTRY", "_lang" (those that apply) and "". */
  public static Enumeration genResourceVariants()
  {
    // The locale is read on each call. For en_US this gives "_en_US", "_en", "". A variant is
    // added only with a country, and an empty language gives only "".
    Locale l = Locale.getDefault();
    Vector v = new Vector();
    String sLang = l.getLanguage();
    String sCountry = l.getCountry();
    if (sLang.length() > 0)
    {
      if (sCountry.length() > 0)
      {
        if (l.getVariant().length() > 0)
          v.addElement("_" + sLang + "_" + sCountry + "_" + l.getVariant());
        v.addElement("_" + sLang + "_" + sCountry);
      }
      v.addElement("_" + sLang);
    }
    v.addElement("");
    return v.elements();
  }
}
