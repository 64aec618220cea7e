package oracle.sysman.oii.oiii;

import java.io.Serializable;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.sysman.oii.oiis.OiisCompProperties;
import oracle.sysman.oii.oiis.OiisDepInfo;
import oracle.sysman.oii.oiis.OiisDeps;
import oracle.sysman.oii.oiis.OiisFileSizeInfo;
import oracle.sysman.oii.oiis.OiisPatchDeps;

/**
 * Inventory entry of a component, common to the stage and the install inventories: its id,
 * display name and description, languages, location, dependencies (rules, dependees and
 * referencers) and the component information read from its definition.
 */
public class OiiiCompInvEntry implements Serializable, Cloneable
{
  static final long serialVersionUID = 1L;

  protected OiiiCompInstallID m_id;
  protected String m_sName;
  protected String m_sDescription;
  protected String m_sDescResourceId;
  protected String m_sLocation;
  protected String m_sJarName;
  protected int m_nOHIndex;
  protected boolean m_bTopLevel;
  protected boolean m_bNoPreReq;
  protected Vector m_vLanguages = new Vector();
  protected Vector m_vSelectedLangs;
  protected Vector m_vDependees = new Vector();
  protected Vector m_vReferencers = new Vector();
  protected OiiiVersion m_installerVersion;
  protected OiisDeps m_deps;
  protected OiisDepInfo m_depInfo;
  protected OiisPatchDeps m_patchDeps;
  protected OiisCompProperties m_compProperties;
  protected OiisFileSizeInfo m_fileSizeInfo;
  /**
   * Transient, so it is false after deserialization; entries read back count as not made in this
   * session.
   */
  protected transient boolean m_bCreatedInThisSession;

  /**
   * @param id the component id
   * @param sName the display name
   * @param sLocation the location of the component's files relative to its area
   */
  public OiiiCompInvEntry(OiiiCompInstallID id, String sName, String sLocation)
  {
    m_id = id;
    m_sName = sName;
    m_sLocation = sLocation;
  }

  /** Copies the component information of another entry (stage or install), not its top level flag. */
  public OiiiCompInvEntry(OiiiCompInvEntry src)
  {
    // The id is shared with src, not cloned.
    this(src.m_id, src.m_sName, src.m_sLocation);
    m_sDescription = src.m_sDescription;
    m_sDescResourceId = src.m_sDescResourceId;
    m_sJarName = src.m_sJarName;
    m_bNoPreReq = src.m_bNoPreReq;
    // Only the languages get a new vector. Selected languages, dependencies, properties and size
    // info are shared with src. Dependees, referencers, home index and the top level flag start
    // empty, zero or false.
    m_vLanguages = new Vector(src.m_vLanguages);
    m_vSelectedLangs = src.m_vSelectedLangs;
    m_installerVersion = src.m_installerVersion;
    m_deps = src.m_deps;
    m_depInfo = src.m_depInfo;
    m_patchDeps = src.m_patchDeps;
    m_compProperties = src.m_compProperties;
    m_fileSizeInfo = src.m_fileSizeInfo;
  }

  public OiiiCompInstallID getCompInstallID()
  {
    return m_id;
  }

  public void setCompInstallID(OiiiCompInstallID id)
  {
    m_id = id;
  }

  public OiiiVersion getVersion()
  {
    return m_id.getVersion();
  }

  public Vector getPlatforms()
  {
    return m_id.getPlatforms();
  }

  /** The display name of the component. */
  public String getName()
  {
    // Falls back to the id's name when no display name is set.
    return (m_sName != null) ? m_sName : m_id.getName();
  }

  public void setName(String sName)
  {
    m_sName = sName;
  }

  public String getDisplayName()
  {
    return getName();
  }

  /** Display name followed by the version. */
  public String getFullDisplayName()
  {
    return getFullDisplayName(true);
  }

  /** Display name, followed by the version when bWithVersion is set. */
  public String getFullDisplayName(boolean bWithVersion)
  {
    return bWithVersion ? getName() + " " + getVersion() : getName();
  }

  public String getDescription()
  {
    return m_sDescription;
  }

  /** The description in the given locale, taken from the entry's resource bundle when it has one. */
  public String getDescription(Locale locale)
  {
    // Falls back to the plain description when there is no bundle, no resource id, or the key
    // cannot be read.
    return resString(getResourceBundle(locale), m_sDescResourceId, m_sDescription);
  }

  public void setDescription(String s)
  {
    m_sDescription = s;
  }

  public String getDescResourceId()
  {
    return m_sDescResourceId;
  }

  public void setDescResourceId(String s)
  {
    m_sDescResourceId = s;
  }

  /** The resource bundle of the component's translated strings in the default locale, or null. */
  public ResourceBundle getResourceBundle()
  {
    return getResourceBundle(Locale.getDefault());
  }

  /** The resource bundle of the component's translated strings in the locale, or null. */
  public ResourceBundle getResourceBundle(Locale locale)
  {
    // This class has no bundle, so getDescription(Locale) returns the plain description unless a
    // subclass overrides this.
    return null;
  }

  static String resString(ResourceBundle rb, String sKey, String sDefault)
  {
    if (rb != null && sKey != null)
    {
      try
      {
        // A missing key (MissingResourceException) or a non-string value (ClassCastException) are
        // both runtime exceptions and fall through to the default.
        return rb.getString(sKey);
      }
      catch (RuntimeException e)
      {
      }
    }
    return sDefault;
  }

  public String getLocation()
  {
    return m_sLocation;
  }

  public void setLocation(String s)
  {
    m_sLocation = s;
  }

  public String getJarName()
  {
    return m_sJarName;
  }

  public void setJarName(String s)
  {
    m_sJarName = s;
  }

  public int getOHIndex()
  {
    return m_nOHIndex;
  }

  public void setOHIndex(int n)
  {
    m_nOHIndex = n;
  }

  public boolean isTopLevel()
  {
    return m_bTopLevel;
  }

  public void setTopLevel(boolean b)
  {
    m_bTopLevel = b;
  }

  /** True if prerequisite checks are not run for this component. */
  public boolean isNoPreReq()
  {
    return m_bNoPreReq;
  }

  public void setNoPreReq(boolean b)
  {
    m_bNoPreReq = b;
  }

  /** Languages the component is available (staged) or installed in. */
  public Vector getLanguages()
  {
    return m_vLanguages;
  }

  public void setLanguages(Vector v)
  {
    // Null becomes an empty vector, so getLanguages never returns null. Selected languages, by
    // contrast, may be null.
    m_vLanguages = (v == null) ? new Vector() : v;
  }

  public Vector getSelectedLanguages()
  {
    return m_vSelectedLangs;
  }

  public void setSelectedLanguages(Vector v)
  {
    m_vSelectedLangs = v;
  }

  /** Version of the installer that made (staged or installed) the component. */
  public OiiiVersion getInstallerVersion()
  {
    return m_installerVersion;
  }

  public void setInstallerVersion(OiiiVersion v)
  {
    m_installerVersion = v;
  }

  /** The dependencies set, else those of the dependency info. */
  public OiisDeps getDeps()
  {
    // Dependencies set explicitly take precedence. Otherwise they come from the dependency info,
    // and the result is null when neither is set.
    return (m_deps == null && getDepInfo() != null) ? getDepInfo().getDeps() : m_deps;
  }

  public void setDeps(OiisDeps deps)
  {
    m_deps = deps;
  }

  public OiisDepInfo getDepInfo()
  {
    return m_depInfo;
  }

  public void setDepInfo(OiisDepInfo depInfo)
  {
    m_depInfo = depInfo;
  }

  public OiisPatchDeps getPatchDeps()
  {
    return m_patchDeps;
  }

  public void setPatchDeps(OiisPatchDeps patchDeps)
  {
    m_patchDeps = patchDeps;
  }

  public OiisCompProperties getCompProperties()
  {
    return m_compProperties;
  }

  public void setCompProperties(OiisCompProperties props)
  {
    m_compProperties = props;
  }

  /** Sizes of the component's files per platform, install type and language. */
  public OiisFileSizeInfo getFileSizeInfoEx()
  {
    return m_fileSizeInfo;
  }

  public void setFileSizeInfoEx(OiisFileSizeInfo info)
  {
    m_fileSizeInfo = info;
  }

  /** Components this one depends on (OiiiCompIdOhPair). */
  public Vector getDependees()
  {
    return m_vDependees;
  }

  public void setDependees(Vector v)
  {
    // Null becomes an empty vector, so the add, remove and get methods below never meet a null
    // list.
    m_vDependees = (v == null) ? new Vector() : v;
  }

  public void addDependee(OiiiCompIdOhPair p)
  {
    // Duplicates are judged by id and home index only. A second pair with another dependency type
    // is not added, and the stored pair keeps its type.
    if (!m_vDependees.contains(p))
      m_vDependees.addElement(p);
  }

  public void removeDependee(OiiiCompIdOhPair p)
  {
    // Removes the first pair equal by id and home index, whatever its dependency type.
    m_vDependees.removeElement(p);
  }

  /** The stored dependee equal to p (with its dependency type and group), or null. */
  public OiiiCompIdOhPair getDependee(OiiiCompIdOhPair p)
  {
    // Returns the stored pair rather than p, so the caller gets the recorded dependency type and
    // group.
    int i = m_vDependees.indexOf(p);
    return (i < 0) ? null : (OiiiCompIdOhPair) m_vDependees.elementAt(i);
  }

  /** Components that depend on this one (OiiiCompIdOhPair). */
  public Vector getReferencers()
  {
    return m_vReferencers;
  }

  public void setReferencers(Vector v)
  {
    // Null becomes an empty vector, as with dependees.
    m_vReferencers = (v == null) ? new Vector() : v;
  }

  public void addReferencer(OiiiCompIdOhPair p)
  {
    // Same duplicate rule as addDependee: id and home index only.
    if (!m_vReferencers.contains(p))
      m_vReferencers.addElement(p);
  }

  public void removeReferencer(OiiiCompIdOhPair p)
  {
    m_vReferencers.removeElement(p);
  }

  /** The stored referencer equal to p, or null. */
  public OiiiCompIdOhPair getReferencer(OiiiCompIdOhPair p)
  {
    int i = m_vReferencers.indexOf(p);
    return (i < 0) ? null : (OiiiCompIdOhPair) m_vReferencers.elementAt(i);
  }

  /** True for an entry made in this session, false for one read from a file. */
  public boolean wasCreatedInThisSession()
  {
    return m_bCreatedInThisSession;
  }

  public void setCreatedInThisSession(boolean b)
  {
    m_bCreatedInThisSession = b;
  }

  public Object clone()
  {
    try
    {
      OiiiCompInvEntry e = (OiiiCompInvEntry) super.clone();
      // The three lists get new vectors, so adding to or removing from the clone's lists leaves
      // the original alone. The id, the dependency objects and the pairs inside the lists stay
      // shared.
      e.m_vLanguages = new Vector(m_vLanguages);
      e.m_vDependees = new Vector(m_vDependees);
      e.m_vReferencers = new Vector(m_vReferencers);
      return e;
    }
    catch (CloneNotSupportedException e)
    {
      // Not reached, because this class implements Cloneable.
      return null;
    }
  }

  public String toString()
  {
    return getFullDisplayName();
  }
}
