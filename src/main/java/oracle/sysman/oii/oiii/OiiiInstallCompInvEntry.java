package oracle.sysman.oii.oiii;

import java.util.Date;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 * Entry of an installed component in a home's inventory (comps.xml): besides the component
 * information it records where its inventory data lives, when and by which installer it was
 * installed, the product home, the patch applied to it and the one-offs and mini patch sets
 * applied on top of it.
 */
public class OiiiInstallCompInvEntry extends OiiiCompInvEntry
{
  static final long serialVersionUID = 1L;

  protected String m_sLocationInXMLInventory;
  protected String m_sProdHomeLoc;
  protected Date m_installTime;
  protected OiiiVersion m_minDeinstallVersion;
  protected Vector m_vUpgradeLangs = new Vector();
  /**
   * Components are clonable unless a setter says otherwise.
   */
  protected boolean m_bClonable = true;
  protected OiiiInstallPatchInvEntry m_patchInvEntry;
  protected OiiiCompCloneVars m_compCloneVars;
  /**
   * These three fields are transient and read back as null after deserialization. The getters
   * below recreate the lists on demand.
   */
  protected transient Vector m_vOneoffs;
  protected transient Vector m_vMiniPatchsets;
  protected transient OiiiTargetAreaControl m_areaControl;

  /**
   * @param id the component id
   * @param sName the display name
   * @param sLocation location of the component's inventory data relative to the inventory
   * @param nOHIndex index of the home the component is installed in
   */
  public OiiiInstallCompInvEntry(OiiiCompInstallID id, String sName, String sLocation, int nOHIndex)
  {
    super(id, sName, sLocation);
    m_nOHIndex = nOHIndex;
    // The install time is the moment the entry is created.
    m_installTime = new Date();
  }

  /**
   * Makes the install entry of a staged (or installed) component installed into home nOHIndex in
   * this session; a staged component is recorded with the selected ones of its languages.
   */
  public OiiiInstallCompInvEntry(OiiiCompInvEntry src, String sLocation, int nOHIndex)
  {
    super(src);
    // Marks the entry as created in this session.
    m_bCreatedInThisSession = true;
    m_sLocation = sLocation;
    m_nOHIndex = nOHIndex;
    m_installTime = new Date();
    Vector vSel = src.getSelectedLanguages();
    // Languages are filtered only when the source is not an install entry. The result is the
    // intersection with the selected languages. For example, languages [en, fr, de] with selected
    // [fr, ja] give [fr]. With selected [ja] the intersection is empty, so all three languages are
    // kept rather than recording none.
    if (!(src instanceof OiiiInstallCompInvEntry) && vSel != null && m_vLanguages.size() > 0)
    {
      Vector v = new Vector(m_vLanguages);
      v.retainAll(vSel);
      if (v.size() > 0)
        m_vLanguages = v;
    }
    // Only these install fields are taken from an installed source. This constructor does not copy
    // the patch entry, clone vars, upgrade languages, one-offs or area control.
    if (src instanceof OiiiInstallCompInvEntry)
    {
      OiiiInstallCompInvEntry ie = (OiiiInstallCompInvEntry) src;
      m_bTopLevel = ie.m_bTopLevel;
      m_sLocationInXMLInventory = ie.m_sLocationInXMLInventory;
      m_sProdHomeLoc = ie.m_sProdHomeLoc;
      m_minDeinstallVersion = ie.m_minDeinstallVersion;
      m_bClonable = ie.m_bClonable;
    }
  }

  /** Location of the component's data in the XML inventory, relative to the home inventory. */
  public String getLocationInXMLInventory()
  {
    return m_sLocationInXMLInventory;
  }

  public void setLocationInXMLInventory(String s)
  {
    m_sLocationInXMLInventory = s;
  }

  /** Location of the component's product home. */
  public String getProdHomeLoc()
  {
    return m_sProdHomeLoc;
  }

  public void setProdHomeLoc(String s)
  {
    m_sProdHomeLoc = s;
  }

  public Date getInstallTime()
  {
    return m_installTime;
  }

  public void setInstallTime(Date d)
  {
    m_installTime = d;
  }

  /** Oldest installer version able to deinstall the component. */
  public OiiiVersion getMinDeinstallVersion()
  {
    return m_minDeinstallVersion;
  }

  public void setMinDeinstallVersion(OiiiVersion v)
  {
    m_minDeinstallVersion = v;
  }

  /** Languages added to the component by a language upgrade. */
  public Vector getUpgradeLangs()
  {
    return m_vUpgradeLangs;
  }

  public void setUpgradeLangs(Vector v)
  {
    // Null is stored as an empty vector.
    m_vUpgradeLangs = (v == null) ? new Vector() : v;
  }

  public boolean isClonable()
  {
    return m_bClonable;
  }

  public void setClonable(boolean b)
  {
    m_bClonable = b;
  }

  /** The patch installed on this component, or null. */
  public OiiiInstallPatchInvEntry getPatchInvEntry()
  {
    return m_patchInvEntry;
  }

  public void setPatchInvEntry(OiiiInstallPatchInvEntry e)
  {
    m_patchInvEntry = e;
  }

  public OiiiCompCloneVars getCompCloneVars()
  {
    return m_compCloneVars;
  }

  public void setCompCloneVars(OiiiCompCloneVars v)
  {
    m_compCloneVars = v;
  }

  /** One-offs applied on top of this component. */
  public Vector getOneoffsVect()
  {
    // Created on demand because the field is transient.
    if (m_vOneoffs == null)
      m_vOneoffs = new Vector();
    return m_vOneoffs;
  }

  public void addOneoff(OiiiInstallOneoffInvEntry e)
  {
    // An entry equal to one already present is ignored. The getter runs first, so the vector
    // exists before addElement.
    if (!getOneoffsVect().contains(e))
      m_vOneoffs.addElement(e);
  }

  /** Mini patch sets applied on top of this component. */
  public Vector getMiniPatchsetsList()
  {
    // Created on demand because the field is transient.
    if (m_vMiniPatchsets == null)
      m_vMiniPatchsets = new Vector();
    return m_vMiniPatchsets;
  }

  public void addMiniPatchset(OiiiInstallMiniPatchsetInvEntry e)
  {
    if (!getMiniPatchsetsList().contains(e))
      m_vMiniPatchsets.addElement(e);
  }

  public OiiiTargetAreaControl getAreaControl()
  {
    return m_areaControl;
  }

  /** The area control that reads the component's resources. */
  public void setAreaControl(OiiiTargetAreaControl ac)
  {
    m_areaControl = ac;
  }

  /** The component's translated strings, read through its area control. */
  public ResourceBundle getResourceBundle(Locale locale)
  {
    // Only these two area control kinds supply a bundle. Any other kind, or none, gives null.
    if (m_areaControl instanceof OiiiInstallAreaControl)
      return ((OiiiInstallAreaControl) m_areaControl).getResourceBundle(this);
    if (m_areaControl instanceof OiiiCompositeAreaControl)
      return ((OiiiCompositeAreaControl) m_areaControl).getResourceBundle(this);
    return null;
  }

  public Object clone()
  {
    OiiiInstallCompInvEntry e = (OiiiInstallCompInvEntry) super.clone();
    // The clone gets its own upgrade language list. Its one-off and mini patch set lists are
    // reset, so they are not shared with the original.
    e.m_vUpgradeLangs = new Vector(m_vUpgradeLangs);
    e.m_vOneoffs = null;
    e.m_vMiniPatchsets = null;
    return e;
  }
}
