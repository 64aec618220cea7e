package oracle.sysman.oii.oiio.oiiod;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.Vector;
import oracle.sysman.oii.oiic.OiicInstallSession;
import oracle.sysman.oii.oiic.OiicInstallTimeSession;
import oracle.sysman.oii.oiic.OiicPullSession;
import oracle.sysman.oii.oiii.OiiiCompInstallID;
import oracle.sysman.oii.oiii.OiiiCompInvEntry;
import oracle.sysman.oii.oiii.OiiiInstallCompInvEntry;
import oracle.sysman.oii.oiii.OiiiInstallInventory;
import oracle.sysman.oii.oiii.OiiiInstallPatchInvEntry;
import oracle.sysman.oii.oiii.OiiiPatchInstallID;
import oracle.sysman.oii.oiii.OiiiPatchSetInstallID;
import oracle.sysman.oii.oiii.OiiiStageCompInvEntry;
import oracle.sysman.oii.oiii.OiiiStageInventory;
import oracle.sysman.oii.oiii.OiiiStagePatchInvEntry;
import oracle.sysman.oii.oiii.OiiiVersion;
import oracle.sysman.oii.oiio.oiiol.OiiolTextLogger;
import oracle.sysman.oii.oiis.OiisAdvisedValue;
import oracle.sysman.oii.oiis.OiisCompInstallation;
import oracle.sysman.oii.oiis.OiisDepRule;
import oracle.sysman.oii.oiis.OiisDeps;
import oracle.sysman.oii.oiix.OiixOraparam;
import oracle.sysman.oii.oiix.OiixPlatform;
import oracle.sysman.oii.oiix.OiixProgressListener;
import oracle.sysman.oii.oiix.OiixResourceBundle;
import oracle.sysman.oii.oiix.OiixVectorOps;
import java.text.MessageFormat;
import oracle.sysman.oii.oiis.OiisPatchDepObj;
import oracle.sysman.oii.oiis.OiisPatchDeps;
import oracle.sysman.oii.oiis.OiisPatchSetContents;
import oracle.sysman.oii.oiis.OiisPatchSetInstallation;
import java.util.HashMap;
import oracle.sysman.oii.oiic.OiicSessionContext;
import oracle.sysman.oii.oiif.oiifb.OiifbCancelException;
import oracle.sysman.oii.oiis.OiisDepInfo;
import oracle.sysman.oii.oiis.OiisDepMode;
import oracle.sysman.oii.oiis.OiisDepRuleProperty;
import oracle.sysman.oii.oiix.OiixDebug;
import oracle.sysman.oii.oiis.OiisDepRuleComp;
import oracle.sysman.oii.oiis.OiisVariable;
import oracle.sysman.oii.oiii.OiiiCompIdOhPair;
import oracle.sysman.oii.oiii.OiiiInstallMiniPatchsetInvEntry;
import oracle.sysman.oii.oiii.OiiiInstallOneoffInvEntry;
import oracle.sysman.oii.oiii.OiiiOneoffIdOhPair;
import oracle.sysman.oii.oiii.OiiiCompIdVerPair;
import oracle.sysman.oii.oiip.oiipg.OiipgFileSystem;
import oracle.sysman.oii.oiis.OiisCompContext;
import oracle.sysman.oii.oiis.OiisPreRequisiteVar;
import oracle.sysman.oii.oiis.OiisProdHomeVar;
import oracle.sysman.oii.oiix.OiixLanguage;
import oracle.sysman.oii.oiio.oiiof.OiiofFileLoaderFactory;
import oracle.sysman.oii.oiip.oiipg.OiipgCFSDriveCheck;
import oracle.sysman.oii.oiip.oiipg.OiipgDetectCluster;
import oracle.sysman.oii.oiis.OiisFileSizeInfo;
import oracle.sysman.oii.oiic.OiicBaseApp;

public class OiiodDepEngine
{

  // ---------------------------------------------------------------------------
  // Defines
  // ---------------------------------------------------------------------------

  private static final boolean s_debug = false;

  static private final int s_debugCategory = 33570816;

  // Maps component ids to their replace range groups.
  protected Hashtable                  m_compTable                  = null;

  /* Hashtable to store the already processed dependencies and the parent
   * component Id
   */

  private Hashtable                    m_depsTable                  = null;

  protected Vector                     m_replaceRangeComps          = null;

  protected OiicInstallTimeSession     m_instTimeSession            = null;

  private OiicInstallSession           m_instSession                = null;

  // The following two are needed for installs since they cannot be determined
  // by looking into the inventory.  These should be set before hand.
  protected Vector                     m_installCompIds             = null;

  protected Vector                     m_deinstallCompIds           = null;

  protected Vector                     m_deinstallOneoffIdOhs       = null; // Vector of oneoff
                                                                            // patches to be removed
                                                                            // from OHs

  // store the conflict one-offs
  protected Map                        m_oConflictingOneOffIdMap    = null;
 
  private boolean                      m_bRemoveAllOneOffs          = false;

  protected Vector                     m_alreadyInstalledIds        = null;

  private Vector                       m_topLevelSelectors          = null;

  /**
   * Stays at -1 until init() sets it to 0.
   */
  private int                          m_nCompsProcessed            = -1;

  private OiixProgressListener         m_progListener               = null;

  private OiiiInstallInventory         m_installInv                 = null;

  protected OiiiStageInventory         m_stageInv                   = null;

  private Vector                       m_compNodes                  = null;

  // Vector of all the patches that we are installing
  private Vector                       m_patchNodes                 = null;

  private Vector                       m_patchSetNodes              = null;

  // This one contains the Ids of the patches so that we can take care
  // of IDAG patches.
  private Vector                       m_selPatchIds                = null;

  // Final component Ids that are selected for installation
  private Vector                       m_selCompsVect               = null;

  // Vector of one-off patches
  private Vector                       m_oneoffNodes                = null;

  private ArrayList                    addComps                     = new ArrayList();

  // top level selected component ids
  protected OiiiCompInstallID[]        m_tlSelCompIDs               = null;

  private static int                   medHashSize                  = 100;

  static final private int             S_ONE_OFF_STATUS_NO_REMOVE   = 0;

  static final private int             S_ONE_OFF_STATUS_REMOVE      = 1;

  static final private int             S_ONE_OFF_STATUS_CONFLICT    = 3;

  private boolean                      m_bMoreQs                    = false;

  private boolean                      m_bExecutePreReq             = true;

  /**
   * This field is static, so setCurrentPlatform changes the platform for every engine instance.
   */
  private static int                   m_nCurPlatform               = 
    OiixPlatform.getCurrentPlatform();

  private long                         m_totalReqBytes              = -1L;

  private java.util.List               m_oVolumeSpaceInfo           = null;

  private static OiiodIDepEngErrListener s_oErrListener        =
    null;

  private boolean                      m_bResponseFileUsed;

  private boolean                      m_bIgnoreBuild               =
                                                                        false;

  private boolean                      m_bReadOnly                  =
                                                                        false;

  private Vector                       m_vReadOnlySelectedCompNodes =
                                                                        null;

  public boolean                       m_bAutoOUI                   =
                                                                        false;

  private boolean                      m_bVersionEqual              =
                                                                        false;

  public final static String           S_OUI_NAME                   =
                                                                        "oracle.swd.oui";

  public final static int              OUI_INDEX                    = 0;

  public static final String           S_OUI_CORE_NAME              =
                                                                        "oracle.swd.oui.core";

  public static final String           S_OUI_CORE_MIN_NAME          =
                                                                        "oracle.swd.oui.core.min";

  public static final int              OUI_CORE_INDEX               = 2;

  public static final int              OUI_CORE_MIN_INDEX           = 3;

  public static final String           S_OUI_OPATCH_NAME            =
                                                                        "oracle.swd.opatch";

  public static final int              OUI_OPATCH_INDEX             = 1;

  /**
   * The order must match OUI_INDEX, OUI_OPATCH_INDEX, OUI_CORE_INDEX and OUI_CORE_MIN_INDEX.
   */
  public static final String[]         OUICOMPS                     =
                                                                        {
                                                                        S_OUI_NAME,
                                                                        S_OUI_OPATCH_NAME,
                                                                        S_OUI_CORE_NAME,
                                                                        S_OUI_CORE_MIN_NAME };

  /**
   * Equals the length of OUICOMPS.
   */
  public static final int              S_OUI_COMPS_COUNT            = 4;

  private OiiiCompInstallID      m_autopatchCID;

  public static final String           S_JRE_NAME                   = "oracle.swd.jre";

  public static final String           S_ADDITIONAL_COMPONENTS      = 
    "ADDITIONAL_COMPONENTS";

  private int                          addComps_size                = 0;

  // java related components
  public static final String           S_JDK_NAME                   =
                                                                        "oracle.jdk";

  public static final String           JDK_JRE_NAME                 =
                                                                        "oracle.jre";

  public static final String           S_JDK_J2EE_CORE_NAME         =
                                                                        "oracle.java.j2ee.core";

  public static final String           S_JROCKIT_NAME               =
                                                                        "oracle.jrockit";

  private ArrayList                    m_aOneOrMoreDepNodesToProcess;

  private OiiodTimer                   depModeTimer                 = null;

  private OiiodTimer                   applySelectionTimer          = null;

  // ###################################################################

  // Main engine constructors.

  // ###################################################################

  public OiiodDepEngine(OiicInstallSession instSession)
  {
    this(instSession, false);
    m_instSession = instSession;
  }

  /**
   * Constructor for the install dependency engine. It takes the session object as an argument and
   * initializes the data objects.
   * 
   * @param instSession -
   *          instance of the InstallSession object.
   * @see #init()
   */

  public OiiodDepEngine(OiicInstallTimeSession instSession)
  {

    this(instSession, false);

  }

  /**
   * Private method that does the initialization of objects for the constructors.
   */
  private void init()
  {

    m_compTable = new Hashtable();

    m_compNodes = new Vector(5, 10);

    m_replaceRangeComps = new Vector(5, 5);

    m_patchNodes = new Vector(5, 5);

    m_patchSetNodes = new Vector(3, 2);

    m_nCompsProcessed = 0;

    addComps.clear();
    addComps_size = 0;

  }

  /**
   * Constructor for the configure dependency engine. It takes the session object as an argument.
   * Initialization of the data objects is done by calling the private init method.
   * 
   * @param instSession -
   *          instance of the InstallSession object.
   * @param bReadOnly -
   *          if true, selected component nodes are kept in a separate vector.
   * @see #init()
   */
  public OiiodDepEngine(OiicInstallTimeSession instSession, boolean bReadOnly)
  {

    // Must run before the session is stored, so the collections exist even if nothing else is set.
    init();

    m_instTimeSession = instSession;

    m_installInv = null;

    // use this bypass only when OIINoVerCheckAllowed is set to true in oraparam.ini
    m_bIgnoreBuild = OiixOraparam.canIgnoreBuildNumber();

    m_bReadOnly = bReadOnly;

    if (m_bReadOnly)
    {

      // Only created in read-only mode; otherwise it stays null.
      m_vReadOnlySelectedCompNodes = new Vector(5, 5);

    }

  }

  // ###################################################################
  // Main methods to build the array of components.
  // ###################################################################

  /**
   * Releases the references held by the engine.
   */
  public void dispose()
  {

    m_installInv = null;

    m_compTable = null;

    m_selCompsVect = null;

    m_deinstallCompIds = null;

    m_stageInv = null;

    m_compNodes = null;

    m_tlSelCompIDs = null;

    m_patchNodes = null;

    m_patchSetNodes = null;

    m_deinstallOneoffIdOhs = null;

    m_oConflictingOneOffIdMap = null;

  }// dispose

  /**
   * Resets the values of the installed and staged inventories.
   */
  public void setInventories(OiiiStageInventory oStage,
      OiiiInstallInventory oInstall)
  {

    // For install sessions, buildCompArray replaces the install inventory with the one from the
    // session.
    m_stageInv = oStage;

    m_installInv = oInstall;

  }// setInventories

  /**
   * Sets the platform to the specified value.
   */
  public void setCurrentPlatform(int plat)
  {

    // Affects all engines, since the field is static.
    m_nCurPlatform = plat;

  }

  /**
   * Sets the top level selected component ids.
   */
  public void setCurrentTLIDs(OiiiCompInstallID[] ids)
  {

    m_tlSelCompIDs = ids;

  }

  public void setExecutePreReq(boolean bExecute)
  {

    m_bExecutePreReq = bExecute;

  }

  /**
   * Gets the replace range component vector.
   */
  public Vector getReplaceRangeComps()
  {

    return m_replaceRangeComps;

  }// getReplaceRangeComps

  /**
   * Gets the dependency nodes vector.
   */
  public Vector getDepNodes()
  {

    return m_compNodes;
  }// getDepNodes

  /**
   * Sets the dependency nodes vectors.
   */
  public void setDepNodes(Vector depNodes)
  {

    m_compNodes = depNodes;

  }// setDepNodes

  /**
   * Returns the current top level selected components in the engine.
   */
  public OiiiCompInstallID[] getCurrentTLIDs()
  {

    return m_tlSelCompIDs;

  }

  /**
   * Returns true if the component is one of the top level selected components.
   */
  public boolean isTopLevelSelComp(OiiiCompInstallID cid)
  {

    // A null array of top-level ids gives false.
    boolean retVal = false;

    int numTLComps = 0;

    if (m_tlSelCompIDs != null)
    {

      numTLComps = m_tlSelCompIDs.length;

    }

    for (int i = 0; i < numTLComps; i++)
    {

      if (cid.equals(m_tlSelCompIDs[i]))
      {

        retVal = true;

        break;

      }

    }

    return retVal;

  }// isTopLevelSelComp

  /**
   * Returns the indexes into newCompList of components that are also in oldCompList but whose dep
   * mode differs (case-insensitive) or is null. Only the first match is compared. Components not
   * found in the old list are never reported. Example: old {A,B} with modes {"typical","custom"}
   * and new {B} with {"CUSTOM"} gives an empty result; with {"min"} it gives [0]. Each mode array
   * must be at least as long as its component array.
   */
  public static Vector getChangedDepModes(OiiiCompInstallID[] oldCompList,
      String[] oldDepModeList, OiiiCompInstallID[] newCompList,
      String[] newDepModeList)
  {

    Vector retVect = new Vector();

    int numChkComps = newCompList.length;

    for (int i = 0; i < numChkComps; i++)
    {

      int numOldComps = oldCompList.length;

      for (int j = 0; j < numOldComps; j++)
      {

        if (newCompList[i] != null
            && newCompList[i].equals(oldCompList[j]))
        {

          if (newDepModeList[i] == null
              || !newDepModeList[i].equalsIgnoreCase(oldDepModeList[j]))
          {

            retVect.addElement(new Integer(i));

          }

          break;
        }

      }// for J numOldComps

    }// for I numChkComps

    return retVect;

  }// getChangedDepModes

  /**
   * Builds the component graph. For each top level component it adds the component itself, the
   * additional components and, if requested, the OUI component to the graph. Afterwards the nodes
   * are sorted and, if a top level component of type 1 was selected, the available patches in the
   * stage are looked up.
   */

  public boolean buildCompArray() throws OiiodDepException
  {
    String [] ac = null;
    /*
     * For install sessions, wait until the install inventory is loaded and take it from there.
     */
    if (m_instTimeSession instanceof OiicInstallSession)
    {

      // Blocks until the install area is available. The fallback lookups in buildCompArray read
      // m_installInv.
      while (m_instSession.getInstallAreaControl() == null)
      {

          m_instSession.waitOnLoadInv();

      }
      
      m_installInv = m_instSession.getInstallAreaControl().getInstallInventory();

    }

    // Loop through the top level components and call the overloaded
    // buildCompArray for each item.

    int nTlComps = m_tlSelCompIDs.length;

    // indicates that we need to check for available patches later on.
    boolean bLookForAvailPatches = false;

    bLookForAvailPatches = false;

    // Clears the table, the node vectors and the processed count, so every build starts from an
    // empty graph. This must run before the loop, because the loop fills these structures.
    init();
    /*
     * The additional components come from the "oracle.installer.installAdditionalComponents"
     * property (comma separated) or, if it is not set, from the ADDITIONAL_COMPONENTS entry
     * of oraparam.
     */
    for (int i = 0; i < nTlComps; i++)
    {

      OiiiCompInstallID cid = m_tlSelCompIDs[i];

      int nFirstNewAddComp = addComps.size();

      // The property is read again for each top-level component. If set, it replaces the oraparam
      // list entirely.
      String addComp = System.getProperty("oracle.installer.installAdditionalComponents",
    		  null);
      if (addComp != null){
    	  // Empty tokens are dropped and spaces are kept. For example, "a,,b" gives {"a","b"}, and
    	  // an empty property gives a zero-length array rather than null.
    	  StringTokenizer st = new StringTokenizer(addComp, ",");
    	  int tokens = st.countTokens();
    	  ac = new String[tokens];
    	  for(int k=0;k<tokens;k++){
    		  ac[k] = st.nextToken();
    	  }
      }else{
    	  ac = oracle.sysman.oii.oiix.OiixOraparam.getOraparamProfileStringList(
    			  "ORACLE",
    			  S_ADDITIONAL_COMPONENTS, null);
      }
      if (ac != null)
      {
    	OiiodAdditionalComps obj = new OiiodAdditionalComps(ac);
    	List ret = obj.parseCompsTable();
    	// A null parse result is treated as an empty list.
    	int retSize = ret == null ? 0 : ret.size();
    	for(int k = 0; k < retSize; k++){
    		obj = (OiiodAdditionalComps) ret.get(k);
    		if(buildAdditionalComponents(cid, obj) && !isAddCompListed(obj)){
    			this.addComps.add(obj);
    		}
    	}
      }
      // components of type 1 need a later lookup of the available patches in stage
      if (cid.getCompType() == 1)
      {

        bLookForAvailPatches = true;

      }

      // patch sets: read the one-off removal setting and check for OUI auto install
      else if (cid.getCompType() == 4)
      {

        // initial value
        m_bRemoveAllOneOffs = System.getProperty("oracle.installer.removeAllOneoffs",
                "false").equalsIgnoreCase("true");

        // reset the auto OUI state
        this.m_autopatchCID = null;
        this.m_bAutoOUI = false;

        // Any value other than NEVER, compared case-insensitively, lets OUI components be
        // considered. getAutoOUIInstall must not return null.
        if(!OiixOraparam.getAutoOUIInstall().equalsIgnoreCase("NEVER"))
        {
            this.buildOUIComponents(cid);
        }

      }

      if (oracle.sysman.oii.oiio.oiiol.OiiolTextLogger.getLogLevel() >= OiiolTextLogger.LOG_DETAILED)
      {
        oracle.sysman.oii.oiio.oiiol.OiiolTextLogger
          .appendText("m_bRemoveAllOneOffs is set to:"
            + m_bRemoveAllOneOffs,
            oracle.sysman.oii.oiio.oiiol.OiiolTextLogger.getLogLevel());
      }

      // A top-level component already pulled in as a dependency of an earlier one is not built
      // again.
      OiiodDepNode newDepNode = getDepNode(cid);

      if (newDepNode == null)
      {

        buildCompArray(cid, null, cid.getCompType(), true);

      }
      // addComps is cleared by init(). Only the entries added for this top-level component are
      // built on this pass.
      addComps_size = addComps.size();
      // Each additional component has its own try. One that cannot be resolved or built is
      // dropped from the list without any message, and the rest are still processed.
      for(int j=nFirstNewAddComp; j<addComps_size; j++){
      try{
    	  OiiodAdditionalComps oac = (OiiodAdditionalComps) addComps.get(j);
    		  String cIName = oac.getInternalName();
        	  String ver = oac.getVersion();
        	  OiiiCompInstallID aci = null;  
        	  // With no version given, the first staged entry of type 1 is taken. If none has type
        	  // 1, the last entry is kept. If none is staged, aci stays null and the call below
        	  // throws into the catch.
        	  if(ver == null || ver.length()<=0){
        		  Vector cIEs = m_stageInv.getCompInvEntries(cIName, 0);
        		  for(int t=0;t<cIEs.size();t++){
        			  aci = ((OiiiCompInvEntry)cIEs.elementAt(t)).getCompInstallID();
        			  if(aci.getCompType()==1){
        				  break;
        			  }
        		  }
        	  }else{
        		  // With a version given, only the first staged entry of that exact version is
        		  // used. An empty result throws into the catch.
        		  aci = ((OiiiCompInvEntry)(m_stageInv.getCompInvEntries(cIName, new OiiiVersion(ver), 0)).elementAt(0)).getCompInstallID();
        	  }
        	  if(aci != null){
        		  oac.setCID(aci);
        	  }else{
        		  OiiolTextLogger.appendText("No Additional Component found for" + oac.getInternalName());
        	  }
			  OiiolTextLogger.appendText("Building Comp Array For"+aci);
              buildCompArray(aci, null, aci.getCompType(), true);
      }
      catch(Exception E){
        addComps.remove(j--);
        addComps_size--;
      }
      }
      // The first staged entry named S_OUI_NAME is added to the graph and remembered as
      // m_autopatchCID.
      if(this.m_bAutoOUI){
    	  Vector v = m_stageInv.getCompInvEntries(S_OUI_NAME, 0);
    	  OiiiCompInstallID oui = ((OiiiCompInvEntry) v.elementAt(0)).getCompInstallID();
    	  this.m_autopatchCID = oui;
    	  OiiolTextLogger.appendText("Building Comp Array For"+oui);
    	  buildCompArray(oui, null, oui.getCompType(), true);
      }
    	// addC is true when at least one additional component has been recorded so far.
    	if(m_instTimeSession instanceof OiicPullSession){
    		((OiicPullSession) m_instTimeSession).setAutoOUI(m_bAutoOUI);
    		boolean addC = this.addComps_size>0?true:false;
    		((OiicPullSession) m_instTimeSession).setAdditionalComps(addC);
    	}
    }

    // Sort the collected component nodes.

    sortCompNodes();

    // The stage patch lookup runs once, after sorting, however many type 1 components were
    // selected.
    if (bLookForAvailPatches)
    {

      getAvailablePatchesInStage();

    }

    return true;

  }

  private boolean isAddCompListed(OiiodAdditionalComps obj)
  {
    for (int k = 0; k < addComps.size(); k++)
    {
      OiiodAdditionalComps oListed = (OiiodAdditionalComps) addComps.get(k);
      if (String.valueOf(oListed.getInternalName()).equals(String.valueOf(obj.getInternalName()))
          && String.valueOf(oListed.getVersion()).equals(String.valueOf(obj.getVersion())))
        return true;
    }
    return false;
  }

  public ArrayList getaddComps(){
	return addComps;  
  }

  /**
   * Builds the component array.
   */
  public void buildCompArray(OiiiCompInstallID comp,
      OiiodDepRuleNode oParentRule, int nExpectedType)
    throws OiiodDepException
  {

    buildCompArray(comp, oParentRule, nExpectedType, true);

  }

  /**
   * Creates the dependency node for a component in the engine component graph. The component is
   * looked up in the stage inventory (as a compatible entry if bCompatible is set, as an exact
   * entry otherwise) and must have the expected type. If it is not staged, it is looked up in the
   * installed inventory (also as an NOH component and, for appltop stages, in the appltop home)
   * and a node for the installed entry is created. Staged entries are created as component, patch
   * or patch set nodes depending on their type.
   */
  public void buildCompArray(OiiiCompInstallID comp,
      OiiodDepRuleNode oParentRule, int nExpectedType, boolean bCompatible)
    throws OiiodDepException
  {

    int ohIndex = m_instTimeSession.getOHIndex();
    int appltopIndex = m_instTimeSession.getAppltopIndex();

    // If this is an appltop component, take appltop index
    if (comp.isAppltopComponent())
    {

      // Appltop components are searched in the appltop home instead of the Oracle home.
      ohIndex = appltopIndex;

    }

    OiiiStageCompInvEntry oEntry = null;

    if (bCompatible)
    {

      oEntry = (OiiiStageCompInvEntry) m_stageInv.getCompatCompEntry(
        comp, 0, m_nCurPlatform, m_bIgnoreBuild);
    }// if bCompatible
    else
    {

      oEntry = m_stageInv.getStageCompInvEntry(comp);
    }// else !bCompatible

    // double check whether the passed in type and actual type matches
    if (oEntry != null
      && nExpectedType != oEntry.getCompInstallID().getCompType())
    {

      oEntry = null;
    }

    OiiodDepNode newDepNode = null;

    // If the component is neither staged nor installed, nothing is created and no exception is
    // thrown.
    if (oEntry == null)
    {
        
      // Need to search in the installed inventory for the component.

      OiiiInstallCompInvEntry ie = (OiiiInstallCompInvEntry) m_installInv
        .getCompatCompEntry(comp, ohIndex, m_nCurPlatform, m_bIgnoreBuild);

      // Could be an NOH_COMPONENT
      if (ie == null && comp.isNOHComp())
      {
          

        // The id is rebuilt by type so the installed lookup can be retried with it.
        OiiiCompInstallID checkID = null;

        // creates a patch Install Id or a Patch set install Id
        // if neither applies, create a component Id
        if (comp.getCompType() == 2)
        {

          checkID = new OiiiPatchInstallID(comp, comp.getVersion(),
            comp.getPlatforms(), false);

        }

        else if (comp.getCompType() == 4)
        {

          checkID = new OiiiPatchSetInstallID(comp.getName(),
            comp.getVersion(), false);

        }

        else
        {

          checkID = new OiiiCompInstallID(comp.getName(), comp
            .getVersion(), comp.getPlatforms(), comp
            .getReplaceVersion(), comp.getCompType(),
            2, comp.getReleaseLevel(),
            false);
        }

        ie = (OiiiInstallCompInvEntry) m_installInv.getCompatCompEntry(
          checkID, ohIndex, m_nCurPlatform, m_bIgnoreBuild);

        // For Non-OH-comp patches need to search in APPLTOP inventory if they are not
        // found in the regular inventory.
        if (ie == null && OiixOraparam.isApplTopStage())
        {

          // Second retry, this time in the appltop home.
          checkID.setHomeType(3);

          ie = (OiiiInstallCompInvEntry) m_installInv.getCompatCompEntry(
            checkID, appltopIndex, m_nCurPlatform, m_bIgnoreBuild);
        }

      }// if ie is null and is a NOH Component

      if (ie != null)
      {

        if (ie instanceof OiiiInstallPatchInvEntry)
        {

          newDepNode = createNotInStagePatch((OiiiInstallPatchInvEntry) ie);

          // Any exception from addSelector is ignored, and the patch node keeps whatever selectors
          // it already had.
          try
          {

            newDepNode.addSelector(oParentRule);

          }// try

          catch (Exception e)
          {
          }// catch

        }// if ie instanceof patch

        else
        {

          newDepNode = createNotInStageComp(ie);

          // Add it to the rule list in the parent object's rule
          // and then add the rule to this object.

          if (oParentRule != null)
          {

            oParentRule.addDepNode(newDepNode);

            newDepNode.addParentRule(oParentRule);

          }// if rule is not null
        }// else not instanceof patch

      }// if found in installed inv

    }// if entry is null
    else
    {
        
      // The progress listener can be null, add the bytes only if it is set.
      if (m_progListener != null)
      {

        // One unit of progress is added per staged component, which matches m_nCompsProcessed.
        m_progListener.addBytes(1);
      }

      // Update the progress object.
      m_nCompsProcessed++;

      // If this detected a use compatible comp, change comp from
      // the rule to new comp for addition to the table.
      comp = oEntry.getCompInstallID();

      // Based on the component type, call the necessary create method.
      switch (comp.getCompType())
      {
        // Types other than 1, 2 and 4 create no node.
        case 1:

          newDepNode = createComp(oEntry, oParentRule);
          break;

        case 2:

          newDepNode = createPatch((OiiiStagePatchInvEntry) oEntry,
            oParentRule);

          break;

        case 4:

          newDepNode = createPatchSet(oEntry, oParentRule);
          break;

      }// switch comp type

    }// else oEntry is not null.

  }

  /**
   * Method called when the component node does not exist in the list for complete dependency
   * calculation. It creates the necessary entry and loops through all the dependencies.
   */
  public OiiodDepNode createComp(OiiiStageCompInvEntry oEntry,
      OiiodDepRuleNode oParentRule) throws OiiodDepException
  {
    // set when the current dependency is an external one
    boolean bExtDep = false;
    // Get the comp installation object.
    OiiiCompInstallID comp = oEntry.getCompInstallID();

    // The node is registered in m_compTable and m_compNodes before its dependencies are followed.
    // A dependency cycle back to this component then finds it at the vectIndexOf check below and
    // only links to it, instead of recursing without end.
    OiiodDepNode newDepNode = new OiiodDepNode(oEntry);

    OiiodReplaceRangeComps oRepComp = addToReplaceRangeComp(newDepNode);

    m_compTable.put(comp, oRepComp);

    m_compNodes.addElement(newDepNode);

    // A downgrade node is attached to its parent rule in one direction only: the parent rule gets
    // the node, but the node gets no parent rule. Its own dependencies are never expanded.
    if (newDepNode.isDownGrade() && oParentRule != null)
    {

      oParentRule.addDepNode(newDepNode);

      return newDepNode;

    }

    OiisDeps deps = null;

    // If the dependency information is null look it up
    if (oEntry.getDepInfo() == null)
    {

      // Look up component installable.
      OiisCompInstallation oCompInstall = 
        m_instTimeSession.getCompInstall(comp);

      // A staged component without an installable definition stops the whole build.
      if (oCompInstall == null)
      {

        Object[] args =
          { oEntry.getFullDisplayName() };

        throw (new OiiodDepException(0, 
          OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
          "S_NO_INSTALL_DEFN_CREATED",
          args)));

      }// if com install is null

      deps = oCompInstall.getDepInfo().getDeps();

      oEntry.setDeps(deps);

    }// if entry's depinfo is null
    else
    {

      deps = oEntry.getDepInfo().getDeps();

    }// depinfo is not null

    // Loop through each dependency rule and create a rule object and add it.
    Vector depRules = deps.getDepRules();

    int nDepRuleSize = depRules.size();

    for (int i = 0; i < nDepRuleSize; i++)
    {

      OiisDepRule depRule = (OiisDepRule) depRules.elementAt(i);

      OiiodDepRuleNode oRuleNode = new OiiodDepRuleNode(newDepNode, depRule);

      Vector depComps = depRule.getDepCompIds();

      // Loop through the component dependencies .
      Enumeration compsEn = depComps.elements();

      while (compsEn.hasMoreElements())
      {

        OiiiCompInstallID depComp = (OiiiCompInstallID) compsEn
          .nextElement();
        bExtDep = false;
        // Replace the dependency id by the compatible staged component id.
        OiiiCompInvEntry oDepEntry = 
          m_stageInv.getCompatCompEntry(depComp,
            0, m_nCurPlatform);
        if (oDepEntry != null)
        {
          String sDepHomeLoc = depComp.getDepHome();
          OiiiCompInstallID newdepComp = oDepEntry.getCompInstallID();
          if(depComp.isExtDep()){
            depComp = newdepComp;
            depComp.setExtDep(true);
            depComp.setDepHome(sDepHomeLoc);
            bExtDep = true;
          }else{
            depComp = oDepEntry.getCompInstallID();
            bExtDep = false;
          }
                                    
        }
        // Check for the platform of the depComp
        // If the platform is valid proceed, else move on to the next
        // dependent component. External dependencies are skipped too.
        if ( m_nCurPlatform != 0
          && OiixVectorOps.vectIndexOf(depComp.getPlatforms(), 
          new Integer(m_nCurPlatform)) == -1 || bExtDep)
        {

          continue;

        }
        // An already built node is only cross-linked with this rule. It is never rebuilt, so each
        // component id appears once in m_compNodes.
        int nIndex = OiixVectorOps.vectIndexOf(m_compNodes, depComp);

        if (nIndex == -1)
        {
                buildCompArray(depComp, oRuleNode, depComp.getCompType(),
            true);

        }// if nIndex is -1
        else
        {

          OiiodDepNode oNode = (OiiodDepNode) m_compNodes
            .elementAt(nIndex);

          oRuleNode.addDepNode(oNode);

          oNode.addParentRule(oRuleNode);

        }// else nIndex is not -1

      }// while compsEn has more elements

      // Now got the node or created a new one.

      newDepNode.addRule(oRuleNode);

    }// For depRule

    // Top-level calls pass a null rule, so their nodes have no parent rule.
    if (oParentRule != null)
    {

      oParentRule.addDepNode(newDepNode);

      newDepNode.addParentRule(oParentRule);

    }

    return newDepNode;

  }
	/**
	 * Returns the existing node for the patch, or builds one under a compatible base component.
	 * Returns null, with a warning, when no base node can be found or built.
	 */
	private OiiodDepPatchNode createPatch(OiiiStagePatchInvEntry oEntry, OiiodDepRuleNode oParentRule)
		throws OiiodDepException
	{
		//look up an existing node for the patch
		OiiiPatchInstallID oPatchID = (OiiiPatchInstallID)oEntry.getCompInstallID();
		OiiodDepPatchNode oPatchNode = getDepPatchNode(oPatchID,m_bIgnoreBuild);
		OiiodDepNode oBaseNode = null;
		OiiiCompInstallID oCompatBaseID = oPatchID.getCompInstallID();
		if(oPatchNode == null)
		{
			OiiiCompInstallID oBaseCompID = oPatchID.getCompInstallID();
			oBaseNode = getDepCompatReplaceNode(oBaseCompID,oPatchID.getVersion());
			if(oBaseNode == null)
			{
				//first check to see if the base is in the install
				int ohIndex = m_instTimeSession.getOHIndex();
				OiiiInstallCompInvEntry ie = (OiiiInstallCompInvEntry) 
                         m_installInv.getCompatCompEntry(oBaseCompID, ohIndex, m_nCurPlatform,m_bIgnoreBuild);
				if(ie != null)
				{
					// The base is replaced only when the patch version is later than the found
					// entry; otherwise the patch's own base id is kept.
					if(oPatchID.getVersion().laterThan(ie.getCompInstallID().getVersion()))
						oCompatBaseID = ie.getCompInstallID();
				}
				else
				{
					// Not in install inventory, so look for a compatible version in stage
					OiiiCompInvEntry sie = m_stageInv.getCompatCompEntry(oBaseCompID, 
						0, m_nCurPlatform, m_bIgnoreBuild);
					if(sie != null)
					{
						if(oPatchID.getVersion().laterThan(sie.getCompInstallID().getVersion()))
							oCompatBaseID = sie.getCompInstallID();
					}
				}
				//build the OiiodCompArray for the base version of the component
				buildCompArray(oCompatBaseID, oParentRule, 1,false);
				oBaseNode = getDepNode(oCompatBaseID,true);
				//modify the targetCompId of this patch
                oPatchID.setBaseVersion(oCompatBaseID.getVersion());
                oPatchID.setCompVersion(oCompatBaseID.getVersion());
			}
			// Also reached right after the block above. The id is re-read from the node that was
			// found, so the patch is tied to that exact base.
			if(oBaseNode != null)
			{
				//modify the targetCompId of this patch
                oCompatBaseID = oBaseNode.getCompInstallID();
                oPatchID.setBaseVersion(oCompatBaseID.getVersion());
                oPatchID.setCompVersion(oCompatBaseID.getVersion());
				//create a new patch node and add it to the patch array of the base component
				OiiodPatchesNode oPatchesNode = oBaseNode.getPatchesNode();
				// create a new depnode for this patch
				oPatchNode = new OiiodDepPatchNode(oEntry,oPatchesNode);
				//look up the installed entry of the base component
				OiiiInstallCompInvEntry ie = (OiiiInstallCompInvEntry)
					m_installInv.getCompatCompEntry(oCompatBaseID, m_instTimeSession.getOHIndex(), m_nCurPlatform, true);
				oPatchNode.setInstalledVersion(ie);
				oPatchesNode.addPatchNode(oPatchNode);// add patch to this comps PatchesNode vector
				m_patchNodes.addElement(oPatchNode);
				//Patch node may have dependency on other nodes in inventory.
				OiisPatchDeps oDeps = oEntry.getPatchDeps();
				Vector vDeps = oDeps.getDepObjs();
				int nSize = vDeps.size();
				for (int i=0; i<nSize; i++)
				{
					OiisPatchDepObj oPatchObj = (OiisPatchDepObj) vDeps.elementAt(i);
					// Only dependencies marked as version-upgraded are linked.
					if(oPatchObj.isVerUpgraded())
					{
						OiiiCompInstallID depId = oPatchObj.getCurDepId();
						OiiiStageCompInvEntry oDepEntry =
					    	(OiiiStageCompInvEntry) m_stageInv.getCompatCompEntry(depId, 0,  m_nCurPlatform, true);
						OiiodDepPatchNode oDepPatch = null;
						// Not staged: fall back to an installed patch entry and wrap it in a
						// not-in-stage node.
						if(oDepEntry == null)
						{
							OiiiInstallPatchInvEntry depIE =  (OiiiInstallPatchInvEntry)
					    	m_installInv.getCompatCompEntry(depId, m_instTimeSession.getOHIndex(), m_nCurPlatform, true);
							if (depIE != null)
								oDepPatch = createNotInStagePatch(depIE);
						}
						else
						{
							depId = oDepEntry.getCompInstallID();
							try { oPatchObj.setCurDepId(depId); } catch(Exception e){}
                            //Ensure that the patch has a patch based dependency
                            //if not, give error.
                            if(depId.getCompType() == 2)
                    		    oDepPatch = createPatch((OiiiStagePatchInvEntry)oDepEntry, null);
                            else
                            {
                                String sMsg = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", 
                                	        "S_PATCH_TO_COMP_DEP");
                                Object objs[] = { oEntry.getFullDisplayName(), oDepEntry.getFullDisplayName() };
                                sMsg = MessageFormat.format(sMsg,objs);
                                // A -1 from processError aborts. Any other result goes on without
                                // a dependee link.
                                if(processError(sMsg) == -1)
                                    throw new OiiodDepException(0,sMsg);                               
                            }
						}
						if(oDepPatch != null)
						{
							oPatchNode.addDependee(oDepPatch);
							oDepPatch.addSelector(oPatchNode);
						}
					}
				}
			}
			else
			{
				String sMsg= OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", 
					"S_DEP_PATCH_NOT_ADDED1");
				Object obj[] = { oEntry.getFullDisplayName() }; 
				sMsg = MessageFormat.format(sMsg,obj);
				processWarning(sMsg);  // continue on, but make log entry
			}
		}
		if(oPatchNode != null)
		{
			//Link the base node of the patch with the parent rule, and make the
			//rule a selector of the patch node.
			oBaseNode = oPatchNode.getParentNode(); // get base node of patch
			// Patches created from the stage scan or as dependees have no rule, so no rule linking
			// is done for them.
			if(oParentRule != null)// the patch could be at rule node level
			{
				oBaseNode.addParentRule(oParentRule);
				oParentRule.addDepNode(oBaseNode);
				oPatchNode.addSelector(oParentRule);
			}
		}
		return oPatchNode;
	}
	/**
	 * The patch set node is registered in the comp table and the patch set list before its
	 * contents are read. So it is returned, and stays registered, even with no install info or no
	 * contents.
	 */
	public OiiodDepNode createPatchSet(OiiiStageCompInvEntry oEntry, OiiodDepRuleNode oParentRule)
		throws OiiodDepException
	{
		OiiiPatchSetInstallID oPatchSetID = (OiiiPatchSetInstallID)oEntry.getCompInstallID();
		OiisPatchSetInstallation oPSetInstall = m_instTimeSession.getPSetInstall(oPatchSetID);
		OiiodPatchSetNode newDepNode = new OiiodPatchSetNode(oEntry);
		OiiiCompInstallID comp= oEntry.getCompInstallID();  // save comp for table
		OiiodReplaceRangeComps oRepComp = addToReplaceRangeComp(newDepNode);
		m_compTable.put(comp, oRepComp);
		m_patchSetNodes.addElement(newDepNode);
		if (oPSetInstall != null)
		{
			OiisPatchSetContents oPSetContents = oPSetInstall.getContents();
			if(oPSetContents == null)
			{
				return newDepNode;
			}
			Vector vPatches = oPSetContents.getContainedPatches();
			int nSize = vPatches.size();
			for (int i=0; i<nSize; i++)
			{
				OiiiPatchInstallID pID = (OiiiPatchInstallID)(vPatches.elementAt(i));
				// get the patch node
				buildCompArray(pID, oParentRule, pID.getCompType(), false);  //incompatible
				OiiodDepPatchNode oPatchNode = getDepPatchNode(pID,m_bIgnoreBuild);
				if(oPatchNode != null)
				{
					newDepNode.addPatchNode(oPatchNode);
					oPatchNode.addSelector(newDepNode);
				}
				else
				{
					String sMsg= OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", 
						"S_DEPPATCH_NOT_FOUND_IN_PSET");
					Object obj[] = { (pID.getName()+" "+pID.getVersion()),
							 		oEntry.getFullDisplayName()}; 
					sMsg = MessageFormat.format(sMsg,obj);
					// Missing contained patches only warn above basic log level and never abort.
					if(OiiolTextLogger.getLogLevel() > OiiolTextLogger.LOG_BASIC)
						processWarning(sMsg);  // continue on, but make log entry
					OiiiStageCompInvEntry oPatchEntry =
						m_stageInv.getStageCompInvEntry(pID, true);
					// A staged entry that is not type 2 counts as not found.
					if ((oPatchEntry != null) &&
						(oPatchEntry.getCompInstallID().getCompType() != 2))
						oPatchEntry = null;
					if (oPatchEntry == null)
					{
						sMsg= OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", 
							"S_DEPPATCH_NOT_FOUND_IN_PSET_1");
						if(OiiolTextLogger.getLogLevel() > OiiolTextLogger.LOG_BASIC)
							processWarning(sMsg);  // continue on, but make log entry
					}
				}
			}
		}
		return newDepNode;
	}
	/**
	 * Node for an installed component with no stage entry. It is marked not in stage and added to
	 * both the comp list and the comp table.
	 */
	private OiiodDepNode createNotInStageComp(OiiiInstallCompInvEntry ie)
	{
		OiiodDepNode newDepNode = null;
		OiiiCompInstallID comp= ie.getCompInstallID();  // save comp for table
		newDepNode = new OiiodDepNode(ie);
		newDepNode.setInstalledVersion(ie);
		newDepNode.setNotInStage(true);
		m_compNodes.addElement(newDepNode);
		OiiodReplaceRangeComps oRepComp = addToReplaceRangeComp(newDepNode);
		m_compTable.put(comp, oRepComp);
		return newDepNode;
	}
	/**
	 * Patch counterpart: added only to m_patchNodes, not to the comp table, and created with no
	 * patches node.
	 */
	private OiiodDepPatchNode createNotInStagePatch(OiiiInstallCompInvEntry ie)
	{
		OiiodDepPatchNode newDepNode = new OiiodDepPatchNode(ie,null);
		newDepNode.setInstalledVersion(ie);
		newDepNode.setNotInStage(true);
		newDepNode.setCompStatus(5);
		m_patchNodes.addElement(newDepNode);
		return newDepNode;
	}
	/**
	 * Creates nodes only for staged patches whose base already has a compatible node, always with
	 * no parent rule.
	 */
	public void getAvailablePatchesInStage()
			throws OiiodDepException
	{
		//Get all the patches in the stage.
		Vector vAllPatches = m_stageInv.getAllPatches(m_nCurPlatform);
		int nSize = vAllPatches.size();
		for (int i=0; i<nSize; i++)
		{
			OiiiStagePatchInvEntry oEntry = (OiiiStagePatchInvEntry)(vAllPatches.elementAt(i));
			//create a patch node for each of the patch
			OiiiPatchInstallID oPatchID = (OiiiPatchInstallID)oEntry.getCompInstallID();
			// Get the comp ID for this patch
			OiiiCompInstallID oCompID = oPatchID.getCompInstallID();
			OiiodDepNode oNode = getDepCompatReplaceNode(oCompID,oPatchID.getVersion());
			if (oNode != null)
			{
				createPatch(oEntry,null);
			}
		}
	}
	/**
	 * With fewer than two nodes there is nothing to order. An install session with an ordered
	 * stage inventory takes the stage order; otherwise the full recursive dependee sets are built
	 * first and then sorted.
	 */
	public void sortCompNodes()
			throws OiiodDepException
	{
		int nSize = m_compNodes.size();
		if (nSize < 2) return;  // no sort needed
        if(m_instTimeSession instanceof OiicInstallSession && m_stageInv.getCompsOrdered())
        {
        		matchStageInvOrder();
        }
        else
        {
        		// do the expensive dependee searching and vector compare
			m_depsTable = new Hashtable(nSize);
			for(int i=0; i<nSize; i++)
			{
				//m_depsTable will get full list of recursive deps for each node.
				OiiodDepNode oNode = (OiiodDepNode) m_compNodes.elementAt(i);
				getAllRecursiveDependeeNodes(oNode, m_depsTable);
			}
			// now that above loop finished completely, sort the nodes,
			// failing on a circular dependency
			m_compNodes = sortCompNodes(m_depsTable);
        }
	}
    /**
     * Cheaper ordering that follows the stage inventory. Nodes not in stage are emitted as they
     * are met, matched nodes are nulled in the copy so they are not added twice, and stage entries
     * with no node are skipped.
     */
    private void matchStageInvOrder()
	{
		Vector vOrderedCompNodes = new Vector(m_compNodes.size());
		Vector vCompNodes = (Vector) m_compNodes.clone();
        Vector vInvEntries = m_stageInv.getAllCompsVect(0);
        // reorder the nodes to follow the order of the stage inventory
        int stgIdx=0;
        int depIdx=0;
        while(depIdx<vCompNodes.size() && stgIdx<vInvEntries.size())
        {
            // skip CompNodes elements that are already taken
            OiiodDepNode depNode = (OiiodDepNode) vCompNodes.elementAt(depIdx);
            if(depNode == null)
            {
                ++depIdx;
                continue;
            }
            if(depNode.isNotInStage())
            {
                vOrderedCompNodes.addElement(depNode); // add not in stage elements first
                vCompNodes.setElementAt(null, depIdx);
                ++depIdx;
                continue;
            }
            OiiiCompInstallID cid = ((OiiodDepNode) vCompNodes.elementAt(depIdx)).getCompInstallID();
            OiiiStageCompInvEntry invEntry = (OiiiStageCompInvEntry) vInvEntries.elementAt(stgIdx);
            if( cid.equals(invEntry.getCompInstallID(), m_bIgnoreBuild))
            {
                vOrderedCompNodes.addElement(depNode);
                vCompNodes.setElementAt(null, depIdx);
                ++stgIdx;
                ++depIdx;
                continue;
            }
            // find the corresponding stage comp in the CompNodes vector
            OiiiCompInstallID stageCompID = invEntry.getCompInstallID();
            // Searches only from the current cursor onward, since earlier positions are already
            // consumed or null.
            int idx = OiixVectorOps.vectIndexOf(vCompNodes, stageCompID, depIdx);
            if(idx != -1)
            {
                OiiodDepNode stageDepNode = (OiiodDepNode) vCompNodes.elementAt(idx);
                vOrderedCompNodes.addElement(stageDepNode);
                // don't add it again in the loop
                vCompNodes.setElementAt(null, idx);
            }
            ++stgIdx;
        }
        // copy over any elements not yet added
        if(vOrderedCompNodes.size() < vCompNodes.size())
        {
            for( int j=0; j< vCompNodes.size(); ++j)
            {
                OiiodDepNode depNode = ((OiiodDepNode) vCompNodes.elementAt(j));
                if(depNode != null)
                    vOrderedCompNodes.addElement(vCompNodes.elementAt(j));
            }
        }
        m_compNodes = vOrderedCompNodes;
        return;
	}
	/**
	 * Pairwise swap sort: for each pair i<j, if the node at j depends on a node compatible with
	 * the one at i, the two swap, so a dependent ends up ahead of what it depends on. If each
	 * depends on the other, exception code 2 is thrown.
	 */
	private Vector sortCompNodes(Hashtable depsVals)
		throws OiiodDepException
	{
		int vectSize = m_compNodes.size(); // initial size of vector
		Vector retLst = (Vector)m_compNodes.clone();
		for(int i = 0; i < vectSize-1; ++i)
		{ 
			for(int j = (i+1); j < vectSize; ++j)
			{
				OiiodDepNode aNode = (OiiodDepNode)retLst.elementAt(i);
				OiiodDepNode bNode = (OiiodDepNode)retLst.elementAt(j);
				// Every node in m_compNodes got an entry in the loop before this call, so deps is
				// not null here.
				Vector deps = (Vector)depsVals.get(bNode);
				if( isCompatibleNodeInList(deps, aNode) )
				{ 
					// bNode depends on aNode, swap them
					retLst.setElementAt(bNode, i);
					retLst.setElementAt(aNode, j);
					deps = (Vector)depsVals.get(aNode);
					if( isCompatibleNodeInList(deps, bNode) )
					{
						// circular dependency
					    String sErr = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", 
						    "S_CIRCULAR_DEP");
					    Object[] sArr = { aNode.toString() };
					    throw new OiiodDepException(2,
						    MessageFormat.format(sErr, sArr));
					}
				}
			}
		}
        // put the OUI and JDK/JRE components at end of installation list
        Vector vNodes = new Vector(retLst.size());
        Vector vJDK = new Vector();
        Vector vJRE = new Vector();
        Vector vJrockit = new Vector();        	
        // One slot per installer name, in fixed output order; a later node with the same name
        // takes over the slot.
        OiiodDepNode[] oOUICompNodes = new OiiodDepNode[4];
        for(int i=0; i< retLst.size(); ++i)
        {
            OiiodDepNode depNode = (OiiodDepNode) retLst.elementAt(i);
            OiiiCompInstallID cid = depNode.getCompInstallID();
            if ( cid.getName().toLowerCase().equals("oracle.swd.oui") )
                oOUICompNodes[0] = depNode;
            else if( cid.getName().toLowerCase().equals("oracle.swd.opatch") )
                oOUICompNodes[1] = depNode;
            else if( cid.getName().toLowerCase().equals("oracle.swd.oui.core") )
                oOUICompNodes[2] = depNode;
            else if( cid.getName().toLowerCase().equals("oracle.swd.oui.core.min") )
                oOUICompNodes[3] = depNode;
            else if( cid.getName().toLowerCase().equals("oracle.swd.jre") )
                vJRE.add(depNode);
            else if( cid.getName().toLowerCase().equals("oracle.jrockit") )
                vJrockit.add(depNode);
        	else
        	{
        		String compname = cid.getName().toLowerCase();
        		//For JAVA, we need to install in sequence if they exist in the list: 1. JDK, 2. JRE, 3. J2EE core 
                if("oracle.jdk".equals(compname)) {
                	vJDK.insertElementAt(depNode, 0);
                }
                else if("oracle.jre".equals(compname)) {
               		// oracle.jre goes right after a queued JDK, or first when the group is empty.
               		// With the order jdk, jre, j2ee the group becomes [jdk], [jdk, jre], then
               		// [jdk, jre, j2ee].
               		vJDK.insertElementAt(depNode, Math.min(1, vJDK.size()));
                }    
                else if( "oracle.java.j2ee.core".equals(compname) ) //J2EE core
                	vJDK.addElement(depNode);
 	        	else
	                vNodes.addElement(depNode);
            }
        }
        for(int i=0; i<oOUICompNodes.length;++i)
            if(oOUICompNodes[i] != null)
        	    vNodes.addElement(oOUICompNodes[i]);
        if( vJRE.size()  > 0 ) vNodes.addAll(vJRE);
        if( vJrockit.size()  > 0 ) vNodes.addAll(vJrockit);        
        for(int i=0; i< vJDK.size(); ++i)
        {
        	vNodes.addElement( vJDK.elementAt(i) );
        }
        retLst = vNodes;	
        return retLst; // sorted Vector of all currentlyTargettedDepNodes
	}
	// put all the recursive dependees together under one vector 
	// for a sort of these dependencies later
	private Vector getAllRecursiveDependeeNodes(OiiodDepNode oNode, 
									   Hashtable depsTable)
	{
		// find vector of dependees for oNode in depsTable
		Vector recDepsHere = (Vector)depsTable.get(oNode);
		// if not in table then need to go see if dependees have deps
		if (recDepsHere == null)
		{
			recDepsHere = new Vector();
		    depsTable.put(oNode,recDepsHere);
			Vector depsHere = oNode.getCurrentDeps();
			int numDeps = depsHere.size();
			for(int i=0; i<numDeps; ++i)
			{
	    		OiiodDepNode depNode = (OiiodDepNode) depsHere.elementAt(i);
				// A dependee already collected is skipped, so its subtree is not merged twice.
				if (!recDepsHere.contains(depNode))
					recDepsHere.addElement(depNode);
				else
					continue;  // dep also exists somewhere else, no need to go deeper
				Vector depRecDeps = (Vector) depsTable.get(depNode);
				if (depRecDeps == null)
					depRecDeps = getAllRecursiveDependeeNodes(depNode, depsTable);
				OiixVectorOps.unionInPlace(recDepsHere, depRecDeps);
			}
		} // otherwise don't do any work 
		return recDepsHere;
	}
	/**
	 * Matches on compatibility in either direction, not on identity.
	 */
	private boolean isCompatibleNodeInList(Vector vList, OiiodDepNode oSearchNode)
	{
		boolean bFound = false;
		int nSize = vList.size();
		for(int i=0;i<nSize;++i)
		{
			OiiodDepNode oNode = (OiiodDepNode)vList.elementAt(i);
			// Search the node lists of dependees for oNode's compatability match
			OiiiCompInstallID oSearchID = oSearchNode.getCompInstallID();
			OiiiCompInstallID oNodeID = oNode.getCompInstallID();
			if( oNodeID.isCompatible(oSearchID) || oSearchID.isCompatible(oNodeID) )
			{
				bFound = true;
				break;
			}
		}
		return bFound;
	}
    /**
     * Each component's patches come right before the component.
     */
    public Vector getOrderedComps()
    {
        Vector vCompIds = new Vector();
        Vector v = getDepNodes();
        int nSize = v.size();
        for(int i=0; i<nSize; ++i)
        {
            OiiodDepNode oNode = (OiiodDepNode) v.elementAt(i);
            OiiodPatchesNode oPatches = oNode.getPatchesNode();
            Vector vChildren = oPatches.getAllPatches();
            int nChild = vChildren.size();
            for(int j=0; j<nChild; ++j)
            {
                OiiodDepNode oPatch = (OiiodDepNode) vChildren.elementAt(j);
                vCompIds.addElement(oPatch.getCompInstallID());
            }
            vCompIds.addElement(oNode.getCompInstallID()); // add the comp id
        }
        // patch sets go first
        nSize = m_patchSetNodes.size();
        for(int i=0; i<nSize; ++i)
        {
            OiiodDepNode oNode = (OiiodDepNode) m_patchSetNodes.elementAt(i);
            // Each patch set is inserted at index 0, so patch sets lead in reverse list order:
            // sets [A, B] give [B, A, ...].
            vCompIds.insertElementAt(oNode.getCompInstallID(), 0);
        }
        return vCompIds;
    }

	/**
	 * Linear search over component nodes only. Patch and patch set nodes are held in other lists.
	 * Returns the first match.
	 */
	public OiiodDepNode getDepNode(OiiiCompInstallID id, boolean bIgnoreBuild)
	{
		OiiodDepNode oDepNode = null;
		int iCompNodes = m_compNodes.size();
		for (int i = 0; i < iCompNodes; i++)
		{
			oDepNode = (OiiodDepNode)m_compNodes.elementAt(i);
			if (oDepNode.equals(id,bIgnoreBuild))
				return oDepNode;
		}
		return null;
	}

  /**
   * Returns the first component node whose installed ID equals id. If the installed ID does not
   * match, the node's stage ID is tried. Installed entries are preferred within each node, and
   * null means no node matched.
   */
  public OiiodDepNode getDepCompatNode (OiiiCompInstallID id)
  {
    OiiodDepNode oDepNode = null;
    OiiiCompInstallID oid;
    int iCompNodes = m_compNodes.size();
    for (int i = 0; i < iCompNodes; i++)
    {
      oDepNode = (OiiodDepNode) m_compNodes.elementAt(i);
      oid = null;
      OiiiCompInstallID oIDInstall = null;
      OiiiStageCompInvEntry osEntry = oDepNode.getStageInvEntry();
      OiiiInstallCompInvEntry oiEntry =
        oDepNode.getInstallInvEntry();
      if (oiEntry != null)
      {
        oid = oiEntry.getCompInstallID();
      }
      if (oid != null && oid.equals(id))
      {
        return oDepNode;
      }
      else
      {
        if (osEntry != null)
        {
          oid = osEntry.getCompInstallID();
        }
        if (oid != null && oid.equals(id))
        {
          return oDepNode;
        }
      }
    }
    return null;
  }

  //Finds a node compatible with the given id whose version is older than ver.

  private OiiodDepNode getDepCompatReplaceNode (OiiiCompInstallID id, OiiiVersion ver)
  {
    OiiodDepNode oDepNode = null;
    OiiiCompInstallID oid;
    int iCompNodes = m_compNodes.size();
    for (int i = 0; i < iCompNodes; i++)
    {
      oDepNode = (OiiodDepNode) m_compNodes.elementAt(i);
      oid = null;
      OiiiCompInstallID oIDInstall = null;
      OiiiStageCompInvEntry osEntry = oDepNode.getStageInvEntry();
      OiiiInstallCompInvEntry oiEntry =
        oDepNode.getInstallInvEntry();
      if (oiEntry != null)
      {
        oid = oiEntry.getCompInstallID();
      }
      // The candidate must be compatible with id and strictly older than ver. ver must not be
      // null.
      if (oid != null && oid.isCompatible(id) && ver.laterThan(oid.getVersion()))
      {
        return oDepNode;
      }
      else
      {
        if (osEntry != null)
        {
          oid = osEntry.getCompInstallID();
        }
        if (oid != null && oid.isCompatible(id) && ver.laterThan(oid.getVersion()))
        {
          return oDepNode;
        }
      }
    }
    return null;
  }

  //Retrieves a DepNode corresponding to a given inv. or stage name.
  public OiiodDepNode getDepNode (OiiiCompInstallID id)
  {
    return getDepNode(id, true);
  }

  public OiiodDepPatchNode getDepPatchNode (OiiiCompInstallID id)
  {
    return getDepPatchNode(id, true);
  }

  //Retrieves a DepNode corresponding to a given inv. or stage name.
  public OiiodDepPatchNode getDepPatchNode (OiiiCompInstallID id, boolean bIgnoreBuild)
  {
    OiiodDepPatchNode oDepNode = null;
    int iCompNodes = m_patchNodes.size();
    for (int i = 0; i < iCompNodes; i++)
    {
      oDepNode = (OiiodDepPatchNode) m_patchNodes.elementAt(i);
      // The one-argument lookups pass true, so the build part of the ID is ignored by default.
      if (oDepNode.equals(id, bIgnoreBuild))
         return oDepNode;
    }
    return null;
  }

  public OiiodPatchSetNode getPatchSetNode (OiiiCompInstallID id)
  {
    return getPatchSetNode(id, true);
  }


  public OiiodPatchSetNode getPatchSetNode (OiiiCompInstallID id, boolean bIgnoreBuild)
  {
    OiiodPatchSetNode oDepNode = null;
    int iCompNodes = m_patchSetNodes.size();
    for (int i = 0; i < iCompNodes; i++)
    {
      oDepNode = (OiiodPatchSetNode) m_patchSetNodes.elementAt(i);
      if (oDepNode.equals(id, bIgnoreBuild))
         return oDepNode;
    }
    return null;
  }

  //This method will cleanup everything done during a depModeApply.
  //Will be called prior to depModeApply so that all of the previous
  //erstwhile selections return to their defaults.

  public void undoAllDepModeApply ()
  {
    OiiodDepNode depNode;
    int nSize = m_compNodes.size();
    for (int i = 0; i < nSize; i++)
    {
      depNode = (OiiodDepNode) m_compNodes.elementAt(i);
      //Skip components which are not in the stage.
      if (!depNode.isNotInStage())
      {
        depNode.resetAll();
      }
    }
    //All components selected due to depModeApply creates these vectors again.
    m_installCompIds = new Vector();
    m_deinstallCompIds = new Vector();
    m_deinstallOneoffIdOhs = new Vector();
    m_oConflictingOneOffIdMap = new HashMap();
  }

  /**
   * Allow a re-testing of the preRequisite Condition
   */

  public void resetAllPreReqFlag()
  {
    // This needs m_instSession to be set. depModeApply calls it only in that case.
    Vector vComps = m_instSession.getCompInstallVector();
    int nSize = vComps.size();

    for (int i = 0; i < nSize; i++)
    {
      OiisCompInstallation ci = (OiisCompInstallation) vComps.elementAt(i);
      ci.setComputePreReq(true);
    }
  }

  /**
   * For all selected components, apply the install type of the component.
   * @param bConfirm
   * @throws OiiodDepException
   * @throws OiifbCancelException
   */

  public void depModeApply (boolean bConfirm) throws OiiodDepException, OiifbCancelException
  {
    long lTime = 0;
    if (OiixDebug.PRINT_TIME)
    {
      lTime = System.currentTimeMillis();
    }
    // The response-file flag is refreshed only when a session context exists. Otherwise it keeps
    // its previous value.
    if (m_instTimeSession.getSessionContext() != null)
    {
      OiicSessionContext context = m_instTimeSession.getSessionContext();
      m_bResponseFileUsed = OiicSessionContext.isResponseFileUsed();
    }

    //Enable progress bar again for this task.
    m_progListener = null;
    // Nodes with one-or-more dependencies are collected afresh for this run.
    m_aOneOrMoreDepNodesToProcess = new ArrayList();
    int nComps;
    if (m_instSession != null)
    {
      OiixProgressListener progListener;
      // The progress total is six units per staged component, so 10 staged components give 60.
      // Each of the two passes over m_compNodes below adds one unit per node.
      nComps = m_stageInv.getAllCompsVect(0).size();
      progListener = m_instSession.getProgressListener();
      if (progListener != null)
      {
        progListener.setTotalBytes(nComps * 6);
        String sMsg = OiixResourceBundle.getString(
                        "oracle.sysman.oii.oiir.OiirRuntimeRes", "S_DEP_PROG_MSG");
        progListener.setStatus(sMsg);
        progListener.setTitle(sMsg);

        progListener.addBytes(m_nCompsProcessed);
        m_progListener = progListener;
      }
    }
    if (OiixDebug.PRINT_TIME)
    {
      OiixDebug.printTimeMsg("OiiodDepEngine, Build Comp Tree ", System.currentTimeMillis() - lTime);
    }

    if (m_progListener != null)
    {
      String sMsg = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
                                                 "S_DEP_IT_PROG_MSG");
      m_progListener.setStatus(sMsg);
    }

    //Before proceeding with this depModeApply, try to reset
    //everything that was done in earlier runs.
    undoAllDepModeApply();

    //Set overall flag for whole session to compute the pre-req result
    if (m_instSession != null)
    {
      resetAllPreReqFlag();
    }

    //Lookup the components in the stage for further processing.
    int numTLComps = m_tlSelCompIDs.length;
    OiiodDepNode[] depNodes = new OiiodDepNode[numTLComps];

    OiiodDepNode depNodesAutoPatch = null;
    OiiodDepNode depNodesAutoPatch_ac = null;
    OiisCompInstallation autoCompInstall = null;
    OiisCompInstallation autoCompInstall_ac = null;
    OiisDepInfo autoDepInfo = null;
    OiisDepInfo autoDepInfo_ac = null;
    OiiodTopLevelSelector autopatchTopSelector = null;
    OiiodTopLevelSelector autopatchTopSelector_ac = null;



    for (int i = 0; i < numTLComps; i++)
    {
      OiiiCompInstallID cid = m_tlSelCompIDs[i];
      depNodes[i] = getDepNode(cid);

      // Type 4 IDs are looked up among patchset nodes and type 2 IDs among patch nodes. Those
      // nodes get no install type here. Any other type must have an installation in the session,
      // or an OiiodDepException is thrown.
      if (cid.getCompType() == 4)
      {
        depNodes[i] = getPatchSetNode(cid);
      }
      else if (cid.getCompType() == 2)
      {
        depNodes[i] = getDepPatchNode(cid);
      }
      else
      {

        //Lookup the installation for the given component and
        // set the temporary install type.
        OiisCompInstallation oCompInstall =
                      m_instTimeSession.getCompInstall(depNodes[i].getCompInstallID());
        // Every plain top-level component must already have an installation definition in the
        // session.
        if (oCompInstall == null)
        {
          Object[] args =
          {
            depNodes[i].getDisplayName()
          };
          throw new OiiodDepException(0,
                                      OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
                                        "S_NO_INSTALL_DEFN_CREATED",
                                        args));
        }
        OiisDepInfo depInfo = oCompInstall.getDepInfo();
        depNodes[i].setInstallType(depInfo.getDepMode());

      }
    }

    //Get the depNode corresponding to the Additional components.
    for (int i = 0; i < addComps_size; i++)
    {
      OiiodAdditionalComps obj = (OiiodAdditionalComps) addComps.get(i);
      OiiiCompInstallID CID = obj.getCID();
      depNodesAutoPatch_ac = getDepNode(CID);
      obj.setDepNode(depNodesAutoPatch_ac);

      if (depNodesAutoPatch_ac != null)
      {
        autoCompInstall_ac =
          m_instTimeSession.getCompInstall(depNodesAutoPatch_ac.getCompInstallID());
      }
      if (autoCompInstall_ac == null)
      {
        Object[] args =
        {
          depNodesAutoPatch_ac.getDisplayName()
        };
        throw new OiiodDepException(0,
                                    OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
                                      "S_NO_INSTALL_DEFN_CREATED",
                                      args));
      }
      autoDepInfo_ac = autoCompInstall_ac.getDepInfo();
      // Without dep info, the node keeps its current install type.
      if (autoDepInfo_ac != null)
      {
        depNodesAutoPatch_ac.setInstallType(autoDepInfo_ac.getDepMode());
      }
    }

    //Get the depNode corresponding to the autopatch component if m_bAutoOUI is set to true
    if (m_bAutoOUI)
    {
      // The autopatch component follows the same rule as top-level components: its installation
      // must exist or the apply fails.
      depNodesAutoPatch = getDepNode(m_autopatchCID);
      if (depNodesAutoPatch != null)
      {
        autoCompInstall =
          m_instTimeSession.getCompInstall(depNodesAutoPatch.getCompInstallID());
      }
      if (autoCompInstall == null)
      {
        Object[] args =
        {
          depNodesAutoPatch.getDisplayName()
        };
        throw new OiiodDepException(0,
                                    OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
                                                                 "S_NO_INSTALL_DEFN_CREATED",
                                                                 args));
      }
      autoDepInfo = autoCompInstall.getDepInfo();
      if (autoDepInfo != null)
      {
        depNodesAutoPatch.setInstallType(autoDepInfo.getDepMode());
      }
    }

    //For each node in the nodes vector (all components in stage), apply
    //the rules of its install type.
    depModeTimer = new OiiodTimer();

    int nSize = m_compNodes.size();
    if (OiixDebug.PRINT_TIME)
    {
      lTime = System.currentTimeMillis();
    }
    OiiodAdditionalComps obj;
    OiiodDepNode oNode;
    //Iterate over additional components and set selected flag
    for (int i = 0; i < addComps_size; i++)
    {
      obj = (OiiodAdditionalComps) addComps.get(i);
      oNode = obj.getDepNode();
      oNode.setSelectedAtDepModeApply(true);
    }

    // Every component node passes through the install-type rules, one progress unit each.
    for (int i = 0; i < nSize; i++)
    {
      oNode = (OiiodDepNode) m_compNodes.elementAt(i);
      if (m_progListener != null)
      {
        m_progListener.addBytes(1);
      }
      depModeApply(oNode);
    }

    // We will process only after we have applied above set.
    processOneOrMoreDeps();

    if (OiixDebug.PRINT_TIME)
    {
      OiixDebug.printTimeMsg("DepEngine DepModeApply ", System.currentTimeMillis() - lTime);
    }

    m_bMoreQs = false;
    applySelectionTimer = new OiiodTimer();
    for (int i = 0; i < numTLComps; i++)
    {

      // Prerequisites are checked only for top-level IDs that are not type 4 or type 2. A result
      // of 1 throws unless the session context ignores prerequisite checks, in which case the
      // failure is only logged.
      if (m_tlSelCompIDs[i].getCompType() != 4 &&
          m_tlSelCompIDs[i].getCompType() != 2)
      {
        OiisCompInstallation oCompInstall =
          m_instTimeSession.getCompInstall(m_tlSelCompIDs[i]);
        int nPreReq = checkPreReq(oCompInstall);
        switch (nPreReq)
        {
          case 1: //PREREQ not satisfied

            String sMsg = getPreReqErrorMessage(m_tlSelCompIDs[i]);

            if (m_instTimeSession.getSessionContext().ignorePreReqCheck())
            {
              logText(OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
                                                   "S_IGNORE_PREREQ_FAIL"));
            }
            else
            {
              // The listener is dropped before throwing, just as it is on normal exit, so a later
              // call starts without a stale listener.
              m_progListener = null;
              throw new OiiodDepException(0, sMsg);
            }
        }

      }

    }

    if (m_progListener != null)
    {
      String sMsg = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
                                                   "S_PREREQ_PROG_MSG");
      m_progListener.setStatus(sMsg);
    }
    // Both vectors are rebuilt on every call, so repeated applies never accumulate selectors from
    // earlier runs.
    this.m_selCompsVect = new Vector();
    this.m_topLevelSelectors = new Vector();
    if (m_instTimeSession instanceof OiicInstallSession)
    {
      OiicInstallSession oSession = (OiicInstallSession) m_instTimeSession;
      oSession.resetInstalledTLComps();
    }
    for (int i = 0; i < numTLComps; i++)
    {

      OiiodDepNode parent = depNodes[i];
      // Each top-level node gets a selector with no parent, seeded with the node's own rules.
      OiiodTopLevelSelector oTopSelector = new OiiodTopLevelSelector(parent, null);
      parent.addSelector(oTopSelector);
      // Downgraded nodes are given status 5 and all other top-level nodes status 0.
      if (isDowngrade(parent))
      {
        parent.setCompStatus(5);
      }
      else
      {
        parent.setCompStatus(0);
      }
      m_selCompsVect.addElement(parent);
      this.m_topLevelSelectors.addElement(oTopSelector);
      Vector depRules = parent.getRules();
      oTopSelector.setRuleNodes(depRules);
    }
    //creating top level selector for additional components and adding them to component vector

    for (int i = 0; i < addComps_size; i++)
    {
      obj = (OiiodAdditionalComps) addComps.get(i);
      depNodesAutoPatch_ac = obj.getDepNode();
      autopatchTopSelector_ac = new OiiodTopLevelSelector(depNodesAutoPatch_ac, null);
      if (autopatchTopSelector_ac != null && depNodesAutoPatch_ac != null)
      {
        OiisCompInstallation oCompInstall = m_instTimeSession.getCompInstall(obj.
          getCID());
        int nPreReq = checkPreReq(oCompInstall);
        // A result of 1 throws, or is only logged when prerequisite checks are ignored. Results 1
        // (when ignored), 2 and 3 leave the component out of the top-level selection. Only other
        // results attach a selector and add it to m_selCompsVect.
        switch (nPreReq)
        {
          case 1: //PREREQ not satisfied

            String sMsg = getPreReqErrorMessage(obj.getCID());
            if (m_instTimeSession.getSessionContext().ignorePreReqCheck())
            {
              logText(OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
                                                   "S_IGNORE_PREREQ_FAIL"));
            }
            else
            {
              m_progListener=null;
              throw new OiiodDepException(0,sMsg);
            }
          break;
          case 2:
          case 3:

          break;
          default:
            depNodesAutoPatch_ac.addSelector(autopatchTopSelector_ac);
            depNodesAutoPatch_ac.setCompStatus(0);
            m_selCompsVect.addElement(depNodesAutoPatch_ac);
            this.m_topLevelSelectors.addElement(autopatchTopSelector_ac);
            Vector autodepRules = depNodesAutoPatch_ac.getRules();
            autopatchTopSelector_ac.setRuleNodes(autodepRules);

        }
      }
    }

    //create top level selector if m_bAutoOUI is set to true and add to component vector
    if (m_bAutoOUI)
    {
      // The autopatch selector is attached only when the autopatch node was found.
      autopatchTopSelector = new OiiodTopLevelSelector(depNodesAutoPatch, null);
      if (autopatchTopSelector != null && depNodesAutoPatch != null)
      {
        depNodesAutoPatch.addSelector(autopatchTopSelector);
        depNodesAutoPatch.setCompStatus(0);
        m_selCompsVect.addElement(depNodesAutoPatch);
        this.m_topLevelSelectors.addElement(autopatchTopSelector);

        //Get rules from autopatch component.
        Vector autodepRules = depNodesAutoPatch.getRules();
        autopatchTopSelector.setRuleNodes(autodepRules);
      }
    }
    if (OiixDebug.PRINT_TIME)
    {
      lTime = System.currentTimeMillis();
    }
    // Selections are applied only after every top-level selector, including those for additional
    // and autopatch components, has been attached.
    for (int i = 0; i < nSize; i++)
    {
      oNode = (OiiodDepNode) m_compNodes.elementAt(i);
      if (m_progListener != null)
      {
        m_progListener.addBytes(1);
      }
      applySelection(oNode);
    }
    if (OiixDebug.PRINT_TIME)
    {
      OiixDebug.printTimeMsg("DepEngine ApplySelection ", System.currentTimeMillis() - lTime);
    }
    // In silent mode the listener is never told that progress is done.
    if (m_progListener != null && OiicInstallSession.isSilentMode() == false)
    {
      m_progListener.onDoneProgress();
    }
    m_progListener = null;
  } //End of depModeApply()

  /**
   * Apply the dependency mode (install type) to the given
   * component (node). Equivalent to multiple set selection
   * operations, one for each entry in the component's
   * dependency mode.
   * @param depNode The component to be depMode applied.
   * @throws OiiodDepException
   */

  public void depModeApply (OiiodDepNode depNode) throws OiiodDepException
  {
    // Downgrades and nodes outside the stage keep their state and are never given install-type
    // selections.
    if (depNode.isDownGrade() || depNode.isNotInStage())
      return;
    
    OiisDepMode oDepMode = depNode.getInstallType();
    // Skip components without a dependency mode
    if(oDepMode == null)
      return ; 
    OiiiStageCompInvEntry oNodeEntry = depNode.getStageInvEntry();
    OiisDepMode depMode = oDepMode;
    //Set the temporarily selected dep. mode name in the
    //component inventory.
    Vector v = oNodeEntry.getDeps();

    // The chosen dep mode name is recorded in the stage entry before its rules select any
    // components.
    oNodeEntry.setDepModeName(depMode.getInternalName());
    {
      depModeTimer.start();
    }

    String[] args = new String[2];
    args[0] = oNodeEntry.getFullDisplayName();
    args[1] = depMode.getName();
    String sLogMsg = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
                                                    "S_LOG_COMP_INSTALL_TYPE");
    sLogMsg = MessageFormat.format(sLogMsg, (Object[])args);
      logText(sLogMsg);

    depModeTimer.stop();
    Vector depRuleProps = oDepMode.getDepRuleProps();
    Enumeration depPropEn = depRuleProps.elements();
    OiisDepRuleProperty depRuleProp = null;
    // Each rule property of the install type selects its own component list against this node.
    while (depPropEn.hasMoreElements())
    {
      depRuleProp = (OiisDepRuleProperty) depPropEn.nextElement();
      Vector depRuleComps = depRuleProp.getDepRuleComps();
      selectCompsFromRule(depRuleComps, depNode, oNodeEntry, depRuleProp);
    }

    return;
  }

    /**
     * Resolves each rule component to a dependency node, first through the stage inventory and
     * then through the install inventory, and reports components that cannot be found. Type-1
     * rules are not judged here; their findings are queued in m_aOneOrMoreDepNodesToProcess.
     * Throws when the user chooses to quit on an error (processError returns -1).
     */
    private void selectCompsFromRule(Vector depRuleComps,
                                     OiiodDepNode depNode,
                                     OiiiStageCompInvEntry oNodeEntry,
                                     OiisDepRuleProperty depRuleProp) throws OiiodDepException
    {
        // These stay null unless the rule is type 1, and they are only touched inside type-1
        // branches.
        Vector notInInvSelectedOneOrMoreComps = null;
        Vector inInvSelectedOneOrMoreComps = null;
        Vector inInvNonSelectedOneOrMoreComps = null;
        Vector selectedOneOrMoreCompsMsgs = null;
        Vector nonSelectedOneOrMoreCompMsgs = null;

        OiisDeps deps = oNodeEntry.getDeps();
        OiisDepRule propRule = deps.getDepRule(depRuleProp.getRuleName());

        // Rule type 1: one-or-more rule
        if (propRule.getType() == 1)
        {
            notInInvSelectedOneOrMoreComps = new Vector();
            inInvSelectedOneOrMoreComps = new Vector();
            inInvNonSelectedOneOrMoreComps = new Vector();
            selectedOneOrMoreCompsMsgs = new Vector();
            nonSelectedOneOrMoreCompMsgs = new Vector();
        }

        Enumeration depCompEn = depRuleComps.elements();
        while (depCompEn.hasMoreElements())
        { // For each component to be resolved
            OiisDepRuleComp depRuleComp = (OiisDepRuleComp)depCompEn.nextElement();
            OiiiCompInstallID dependee = depRuleComp.getComp();

            // If dependee is from a platform different than that in use for this
            // install, skip.
            if (canSkipDependeeBasedOnPlats(dependee, null)){
                continue;
            }

            OiiiCompInvEntry oDepEntry = m_stageInv.getCompatCompEntry(dependee,
                                                                       0,
                                                                       m_nCurPlatform);

            if (oDepEntry == null)
            {
                // Look up a stage entry even for an out-of-stage component.
                oDepEntry = m_stageInv.getCompatCompEntry(dependee,
                                                          0,
                                                          m_nCurPlatform, true, true);
            }

            if (oDepEntry != null)
            {
                // Set installID to the top in versioning chain.
                dependee = oDepEntry.getCompInstallID();

                // Additionally, if it is a dependency on a patch metadata component
                // set installID to the top of version chain of the parent.
                if (dependee.getCompType() == 2)
                {
                    OiiiPatchInstallID pid = (OiiiPatchInstallID)dependee;
                    dependee = pid.getCompInstallID(); // Convert to parent IID
                    oDepEntry = m_stageInv.getCompatCompEntry(dependee,
                                                              0,
                                                              m_nCurPlatform);
                }

                // In read-only mode the local dependee still follows the version chain; only the
                // rule component keeps its old ID.
                if (m_bReadOnly == false)
                {
                    // Point this rule component to the updated dependee
                    depRuleComp.setComp(dependee);
                }
            }

            // Not found in stage: check the install inventory.
            if (oDepEntry == null)
            {
                int nOhIndex = m_instTimeSession.getOHIndex();
                // An install session can route each dependee to its own home, and other sessions
                // use the current Oracle home index.
                if (m_instTimeSession instanceof OiicInstallSession)
                {
                    nOhIndex = ((OiicInstallSession)m_instTimeSession).getHomeIndex(dependee);
                }
                oDepEntry = m_installInv.getCompatCompEntry(dependee, nOhIndex,
                                                            m_nCurPlatform);

                // Update dependee if its entry is available now
                if (oDepEntry != null)
                {
                    dependee = oDepEntry.getCompInstallID();
                    if (m_bReadOnly == false)
                    {
                        depRuleComp.setComp(dependee);
                    }
                }
            }

            OiiodDepNode deeNode = getDepNode(dependee);

            // Ignore missing components in rule if component is not applicable on this platform
            if (deeNode == null)
            {
                // This time the depending node's entry is passed, so under platform 0 a dependee
                // whose platforms do not intersect the node's is skipped. Without the entry, only
                // the specific-platform test applies.
                if (canSkipDependeeBasedOnPlats(dependee, oNodeEntry)){ continue; }

                String sMsg = null;
                String[] objs = {
                    depNode.toString(),
                    dependee.getName() + " " + dependee.getVersion()
                };
                sMsg = MessageFormat.format(OiixResourceBundle.getString
                                                ("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_DEP_NOT_FOUND"),
                                            objs);

                // Don't block for an optional rule (type 0) or a one-or-more rule (type 1).
                if (propRule.getType() != 0)
                {
                    if (propRule.getType() == 1)
                    {
                        if (depRuleComp.getSelected() == true)
                        {
                            notInInvSelectedOneOrMoreComps.addElement(depRuleComp);
                            sMsg = MessageFormat.format(OiixResourceBundle.getString
                                                            ("oracle.sysman.oii.oiir.OiirRuntimeRes",
                                                             "S_DEP_SELECTED_ONE_OR_MORE_NOT_FOUND"),
                                                        objs);
                            selectedOneOrMoreCompsMsgs.addElement(sMsg);
                        }
                        else
                        {
                            sMsg = MessageFormat.format(OiixResourceBundle.getString
                                                            ("oracle.sysman.oii.oiir.OiirRuntimeRes",
                                                             "S_DEP_NONSELECTED_ONE_OR_MORE_NOT_FOUND"),
                                                        objs);
                            nonSelectedOneOrMoreCompMsgs.addElement(sMsg);
                        }
                    }
                    else
                    {
                        if (depRuleProp.shouldAsk() == true || depRuleComp.getSelected() == true)
                        {
                            if (processError(sMsg) == -1)
                            {
                                throw (new OiiodDepException(0, sMsg));
                            } // end if (user decides to quit)
                        } // end if (comp is forced or available for selection)
                        else
                        {
                            processWarning(sMsg);
                        }
                    } // end if (one-or-more)
                }
                else
                {
                    processWarning(sMsg);
                }

                continue;
            } // end if (deeNode == null)

            // Set install type if comp is in stage and is asked to the user or selected by default
            if (deeNode.isNotInStage() == false &&
                (depRuleProp.shouldAsk() == true || depRuleComp.getSelected() == true))
            {
                if (depRuleComp.getSelected() == true)
                {
                    deeNode.setSelectedAtDepModeApply(true);
                }
                OiiiStageCompInvEntry oDepInvEntry = deeNode.getStageInvEntry();
                OiisDepInfo dInfo = oDepInvEntry.getDepInfo();
                OiisDepMode deeDepMode = dInfo.getDepMode(depRuleComp.getDepModeName());
                if (deeDepMode == null)
                {
                    deeDepMode = dInfo.getDepMode("Custom");
                }
                deeNode.setInstallType(deeDepMode);
            } // end if (depRuleProp.shouldAsk() || depRuleComp.getSelected())

            // Every component that reached a node lands in exactly one of these two vectors,
            // according to its default selection.
            if (propRule.getType() == 1)
            {
                if (depRuleComp.getSelected() == true)
                {
                    inInvSelectedOneOrMoreComps.addElement(depRuleComp);
                }
                else
                {
                    inInvNonSelectedOneOrMoreComps.addElement(depRuleComp);
                }
            }
        } // end for each rule component

        // The record is queued even when every vector is empty.
        if (propRule.getType() == 1)
        {
            addToUnProcessedOneOrMoreDepNodeInfo(depNode, notInInvSelectedOneOrMoreComps,
                                                 inInvSelectedOneOrMoreComps, inInvNonSelectedOneOrMoreComps,
                                                 selectedOneOrMoreCompsMsgs, nonSelectedOneOrMoreCompMsgs);
        }
    }

    private void addToUnProcessedOneOrMoreDepNodeInfo(OiiodDepNode oNode,
                                                      Vector notInInvSelectedOneOrMoreComps,
                                                      Vector inInvSelectedOneOrMoreComps,
                                                      Vector inInvNonSelectedOneOrMoreComps,
                                                      Vector selectedOneOrMoreCompsMsgs,
                                                      Vector nonSelectedOneOrMoreCompMsgs)
    {
        OiiodOneorMoreDepNodeInfo oInfo = new OiiodOneorMoreDepNodeInfo(oNode,
                                                                        notInInvSelectedOneOrMoreComps,
                                                                        inInvSelectedOneOrMoreComps,
                                                                        inInvNonSelectedOneOrMoreComps,
                                                                        selectedOneOrMoreCompsMsgs,
                                                                        nonSelectedOneOrMoreCompMsgs);
        m_aOneOrMoreDepNodesToProcess.add(oInfo);
    }

    /**
     * Records run in insertion order. The list is not cleared here, so a second call processes the
     * same records again.
     */
    private void processOneOrMoreDeps() throws OiiodDepException
    {
        int iSize = m_aOneOrMoreDepNodesToProcess.size();
        if (iSize > 0)
        {
            for (int i = 0;i < iSize;i++)
            {
                OiiodOneorMoreDepNodeInfo oInfo = (OiiodOneorMoreDepNodeInfo)m_aOneOrMoreDepNodesToProcess.get(i);
                processOneOrMoreDeps(oInfo);
            }
        }
    }

    private void processOneOrMoreDeps(OiiodOneorMoreDepNodeInfo oInfo) throws OiiodDepException
    {
        Vector notInInvSelectedOneOrMoreComps = oInfo._notInInvSelectedOneOrMoreComps;
        Vector inInvSelectedOneOrMoreComps = oInfo._inInvSelectedOneOrMoreComps;
        Vector inInvNonSelectedOneOrMoreComps = oInfo._inInvNonSelectedOneOrMoreComps;
        Vector selectedOneOrMoreCompsMsgs = oInfo._selectedOneOrMoreCompsMsgs;
        Vector nonSelectedOneOrMoreCompMsgs = oInfo._nonSelectedOneOrMoreCompMsgs;
        int nSelectedNotInInv = notInInvSelectedOneOrMoreComps.size();
        int nSelectedInInv = inInvSelectedOneOrMoreComps.size();
        int nNonSelected = inInvNonSelectedOneOrMoreComps.size();
        String sWarning = OiixResourceBundle.getString
            ("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_DEP_SELECTED_ONE_OR_MORE_NOT_FOUND_WARNING");
        String sError = OiixResourceBundle.getString
            ("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_DEP_SELECTED_ONE_OR_MORE_NOT_FOUND_ERROR");
        // One selected component found is enough to satisfy a one-or-more rule, so missing
        // components here only produce warnings. Only in this branch do selected-but-missing
        // messages carry the sWarning suffix.
        if (nSelectedInInv > 0)
        {
            for (int j = 0;j < selectedOneOrMoreCompsMsgs.size();j++)
            {
                String sMsg = (String)selectedOneOrMoreCompsMsgs.elementAt(j);
                processWarning(sMsg + sWarning);
            }
            for (int k = 0;k < nonSelectedOneOrMoreCompMsgs.size();k++)
            {
                String sMsg = (String)nonSelectedOneOrMoreCompMsgs.elementAt(k);
                processWarning(sMsg);
            }
        }
        else if (nSelectedNotInInv > 0 && nNonSelected == 0)
        {
            for (int j = 0;j < selectedOneOrMoreCompsMsgs.size();j++)
            {
                String sMsg = (String)selectedOneOrMoreCompsMsgs.elementAt(j) + sError;
                if (processError(sMsg) == -1)
                {
                    throw (new OiiodDepException(0, sMsg));
                }
            }
        }
        else if (nNonSelected > 0)
        {
            boolean bChecked = false;
            int nCheckedIndex = -1;
            for (int l = 0;l < nNonSelected;l++)
            {
                OiisDepRuleComp oDepRuleComp = (OiisDepRuleComp)inInvNonSelectedOneOrMoreComps.elementAt(l);
                OiiodDepNode oDepNode = getDepNode(oDepRuleComp.getComp());
                // getSelected() is read again here rather than taken from the collection step, so
                // a selection made after the component was queued counts as checked.
                if (oDepRuleComp.getSelected() == true ||
                    (oDepNode != null &&
                     (oDepNode.isSelected() == true || oDepNode.isSelectedAtDepModeApply() == true)))
                {
                    bChecked = true;
                    nCheckedIndex = l;
                    break;
                }
            }
            if (bChecked == false)
            {
                OiisDepRuleComp oDepRuleComp = (OiisDepRuleComp)inInvNonSelectedOneOrMoreComps.elementAt(0);
                // In read-only mode the rule component is left untouched. The chosen node is
                // recorded in m_vReadOnlySelectedCompNodes instead, so that vector must be
                // non-null whenever m_bReadOnly is true.
                if (m_bReadOnly == false)
                {
                    oDepRuleComp.setSelected(true);
                }
                else
                {
                    OiiodDepNode odn = getDepNode(oDepRuleComp.getComp());
                    if (odn != null)
                    {
                        m_vReadOnlySelectedCompNodes.addElement(odn);
                    }
                    else
                    {
                        String sMsg = OiixResourceBundle.getString
                            ("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_NULL_DEPNODE");
                        String args[] = {oDepRuleComp.getComp().getName()};
                        sMsg = MessageFormat.format(sMsg, args);
                        processWarning(sMsg);
                    }
                }
            }
            for (int j = 0;j < selectedOneOrMoreCompsMsgs.size();j++)
            {
                String sMsg = (String)selectedOneOrMoreCompsMsgs.elementAt(j);
                processWarning(sMsg);
            }
            for (int k = 0;k < nonSelectedOneOrMoreCompMsgs.size();k++)
            {
                // nCheckedIndex is -1 when no found component was already checked, and then every
                // message is shown.
                if (k != nCheckedIndex)
                {
                    String sMsg = (String)nonSelectedOneOrMoreCompMsgs.elementAt(k);
                    processWarning(sMsg);
                }
            }
        }
    }

    /**
     * Platform 0 means all platforms. When oNodeEntry is null, only the first test can return
     * true.
     */
    private boolean canSkipDependeeBasedOnPlats(OiiiCompInstallID dependee,
                                                OiiiStageCompInvEntry oNodeEntry)
    {
        // If current platform is a specific platform (not 0) and dependee is NOT in it, skip
        if (m_nCurPlatform != 0 && !OiixPlatform.platInVector(dependee.getPlatforms(),
                                                              m_nCurPlatform))
        {
            return true;
        }

        // If current platform is 'all platforms' (0) and dependee's platforms
        // do not intersect with oNode's platforms, skip
        if (oNodeEntry != null && m_nCurPlatform == 0 &&
            !OiixVectorOps.checkIntersection(dependee.getPlatforms(), oNodeEntry.getPlatforms()))
        {
            return true;
        }

        return false;
    }

    /**
     * Sets the node's installed patch version from the install inventory, using the appltop index
     * for appltop components. It then builds one OiiodRuleSelector per rule component that is
     * asked or selected by default. It throws on a missing install definition or a failed
     * prerequisite check unless prerequisite failures are ignored.
     */
    public void applySelection(OiiodDepNode oNode)
            throws OiiodDepException, OiifbCancelException
    {
        OiiodPatchesNode oPatchesNode = oNode.getPatchesNode();
        OiiiCompInstallID compId = oNode.getCompInstallID();
        int nHomeIndex = m_instTimeSession.getOHIndex();
        if (compId.isAppltopComponent()) {
            nHomeIndex = m_instTimeSession.
                    getAppltopIndex();
        }
        OiiiInstallCompInvEntry oInstEntry = m_installInv.getInstallCompInvEntry(
                compId, nHomeIndex);
        if (oInstEntry != null) {
            OiiiInstallPatchInvEntry oPatchInvEntry = oInstEntry.
                    getPatchInvEntry();
            oPatchesNode.setInstalledVersion(oPatchInvEntry);
        }
        // Patch versions and levels are set even for a node with no install type, because this
        // runs before the early return.
        this.setupPatchLevels(oPatchesNode);

        OiisDepMode depMode = oNode.getInstallType();
        if (depMode == null) { // If install type == null, stop processing
            return;
        }

        int i;
        Vector depRules = oNode.getRules();
        int nRules = depRules.size();

        // For each dependency rule of this node
        for (i = 0; i < nRules; i++)
        {
            OiiodDepRuleNode oRule = (OiiodDepRuleNode) depRules.elementAt(i);
            OiisDepRuleProperty depRuleProp = oNode.getDepRuleProperty(oRule.getInternalName());

            oRule.setExpandedByDefault(depRuleProp.isOpen());

            boolean bShouldAsk = depRuleProp.shouldAsk();
            oRule.setToBeAsked(bShouldAsk);

            // Rule type 3: required rule
            boolean bRequired = (oRule.getRuleType() == 3);

            Vector vComps = depRuleProp.getDepRuleComps();
            int nCompsSize = vComps.size();
            for (int j = 0; j < nCompsSize; j++) {
                OiisDepRuleComp depRuleComp = (OiisDepRuleComp) vComps.elementAt(j);
                OiiiCompInstallID dependee = depRuleComp.getComp();

                // If current platform is a specific platform and dependee is not in it, skip
                if (m_nCurPlatform != 0 &&
                    !OiixPlatform.platInVector(dependee.getPlatforms(), m_nCurPlatform))
                    continue;

                OiiodDepNode compDepNode = getDepNode(dependee);

                boolean bDefaultSelection = depRuleComp.getSelected();

                if (bShouldAsk || bDefaultSelection) {

                    // Lookup falls back to the install ID of the compatible stage entry (home
                    // index 0). With no stage entry, the component is skipped silently. If an
                    // entry exists but still has no node, a stack trace is printed and the
                    // component is skipped, with no exception.
                    if (compDepNode == null) {
                        // Retry with the compatible stage entry's install ID.
                        OiiiCompInvEntry cie = m_stageInv.getCompatCompEntry(dependee,
                                               0,
                                               m_nCurPlatform);
                        if (cie == null) {
                            continue;
                        }
                        dependee = cie.getCompInstallID();
                        compDepNode = getDepNode(dependee);

                        if (compDepNode == null) {
                            System.err.println("This is actually erroneous. Should not occur");
                            new Throwable().printStackTrace();
                            continue;
                        }
                    } // end if(compDepNode == null)

                    OiiodRuleSelector oRuleSel = new OiiodRuleSelector(compDepNode, oRule);
                    oRuleSel.setDefaultSelection(bDefaultSelection);
                    oRuleSel.setAskUser(bShouldAsk);

                    // Run the prereq check for components present in stage.
                    boolean bPreReq = true;
                    if (compDepNode.isNotInStage() == false) {
                        OiiiStageCompInvEntry oEntry = compDepNode.getStageInvEntry();
                        if (oEntry.isNoPreReq() == false) {
                            int nPreReq    = 2;
                            OiisCompInstallation oCompInstall = m_instTimeSession.getCompInstall(
                                    dependee);
                            if (oCompInstall == null) {
                                String sMsg = "";
                                Object[] args = new Object[1];
                                args[0] = oEntry.getFullDisplayName();
                                sMsg = OiixResourceBundle.getString(
                                        "oracle.sysman.oii.oiir.OiirRuntimeRes", "S_NO_INSTALL_DEFN_CREATED", args);
                                throw new OiiodDepException(0, sMsg);
                            } else {
                                nPreReq =
                                        checkPreReq(oCompInstall);
                            }

                            switch (nPreReq) {
                                case 1: {
                                    String sMsg = getPreReqErrorMessage(dependee);

                                    // When the session ignores prerequisite checks, the failure is
                                    // only logged and the selector is still built with bPreReq
                                    // true.
                                    if (m_instTimeSession.getSessionContext().
                                        ignorePreReqCheck() == true) {
                                        logText(OiixResourceBundle.getString(
                                                "oracle.sysman.oii.oiir.OiirRuntimeRes",
                                                "S_IGNORE_PREREQ_FAIL"));
                                    } else {
                                        // The progress listener is dropped before this exception
                                        // leaves the method.
                                        m_progListener = null;
                                        throw new OiiodDepException(0,
                                                                    sMsg);
                                    }
                                    break;
                                }

                                // Result 2 splits by rule type. For a non-required rule, bPreReq
                                // becomes false, so the selector is still built but the default
                                // path can never select it, while the response-file path below
                                // ignores bPreReq. For a required rule (type 3), the component
                                // gets no selector at all. The break inside the if leaves the
                                // switch, and continue moves to the next rule component.
                                case 2:
                                    if (oRule.getRuleType() != 3) {
                                        bPreReq = false;
                                        break;
                                    }
                                    continue; // Inner loop

                                case 3:
                                    continue; // Inner loop

                                default:
                                    break;
                            } // end switch(prereq type)
                        } // end if(prereq step needed)
                    } // end if(isNotInStage == false)

                    boolean bSelected      = false;
                    // Optional rule (type 0) on a dependee of home type 1
                    if (oRule.getRuleType() == 0 &&
                        dependee.getHomeType() == 1) {
                        // If all parent rules of this node are optional and the
                        // component is already present in the inventory, skip it.

                        Vector vRules =
                                compDepNode.getParentRules();
                        boolean bAllOptional = true;

                        int nDepRules    = vRules.size();
                        for (int k = 0; k < nDepRules; k++) {
                            OiiodDepRuleNode oRuleNode =
                                    (OiiodDepRuleNode) vRules.elementAt(k);
                            if (oRuleNode.getRuleType() !=
                                0) {
                                bAllOptional =
                                        false;
                                break;
                            } // end if(ruleType != optional)
                        } // end for(nDepRules)

                        if (bAllOptional == true) {
                            Vector v       = new Vector(1, 1);
                            if (checkSOHCompPresentInInv(dependee, v) ==
                                true) {
                                String sWarn =
                                        (String) v.
                                        elementAt(0);
                                processWarning(sWarn);
                                continue;
                            }
                        } // end if(bAllOptional == true)
                    } // end if(optional rule)

                    boolean bSpecifiedInCmdLine = OiisVariable.
                        isSpecifiedInCmdLine(
                            "DEPENDENCY_LIST", oNode.getCompInstallID());

                    // This method only ever turns the flag on, so once one node is named in
                    // DEPENDENCY_LIST, later components and rules also read their selection from
                    // the response file.
                    if (bSpecifiedInCmdLine == true) {
                        m_bResponseFileUsed = true;
                    }

                    int nStatus = compDepNode.getCompStatus();

                    // For a non-required rule asked to the user, take the
                    // selection from the response file.
                    if (oRule.getRuleType() != 3 &&
                        bShouldAsk == true &&
                        m_bResponseFileUsed) {
                        boolean bNewFormat = true;
                        if (bNewFormat == false) {
                            bNewFormat =
                                    m_instTimeSession.getSessionContext().
                                    getResponseFileManager().isVersion221();
                        }

                        bSelected =
                                isSelectedInResponse(dependee,
                                                     oNode.getCompInstallID(),
                                                     bNewFormat);

                        if (nStatus == 5 &&
                            bSelected == true) {
                            compDepNode.setCompStatus(0);
                        }
                        oRuleSel.setSelected(bSelected);

                    } else {

                        bSelected      = depRuleComp.getSelected();
                        boolean isSelectedResponse = false;

                        if (m_bResponseFileUsed) {
                            isSelectedResponse =
                                    isSelectedInResponse(dependee,
                                                         oNode.getCompInstallID(),
                                                         true);
                        }
                        // Here the response file only decides whether the selection is set, and
                        // the value set is always the default selection combined with bPreReq.
                        // When the response does not select a status-5 node, setSelected is not
                        // called, and the selector keeps its initial state.
                        if (isSelectedResponse == true) {
                            if (nStatus == 5 &&
                                bSelected == true) {
                                compDepNode.setCompStatus(0);
                            }

                            oRuleSel.setSelected(bSelected && bPreReq);
                        } else if (nStatus != 5) {
                            oRuleSel.setSelected(bSelected && bPreReq);
                        }

                    } // end if(non-required rule asked via response file)

                    // The selector is registered on both the dependee node and the rule, and it
                    // receives the dependee's own rules.
                    compDepNode.addSelector(oRuleSel);
                    oRule.addRuleSelector(oRuleSel);
                    oRuleSel.setRuleNodes(compDepNode.getRules());
                } // end if(bShouldAsk||bDefaultSelection)
            } // end for each rule component

            // One-or-more rule: make sure at least one selection exists
            if (oRule.getRuleType() == 1) {
                try {
                    oRule.getCurrentSelections();
                } catch (OiiodDepCountException ie) {
                    Vector v       = oRule.getChildren(); // Get selectors associated with this rule
                    if (v.size() > 0) {
                        OiiodRuleSelector oRuleSel =
                                (OiiodRuleSelector) v.elementAt(0);
                        oRuleSel.getCompNode().select();
                    }
                }
            }

            if (oRule.isVisible() && oRule.getVisibleChildren().size() > 0) {
                m_bMoreQs = true;
            }
        } // end for each DepRule
    }

    // Gets the top level selector list
    public Vector getTopLevelSelectors()
    {
        return m_topLevelSelectors;
    }

    public Vector getVisibleTopLevelSelectors()
    {
        Vector v = new Vector();

        int nSize = m_topLevelSelectors.size();

        for (int i = 0; i < nSize; i++)
        {
            OiiodTopLevelSelector oSel =
                (OiiodTopLevelSelector) m_topLevelSelectors.elementAt(i);

            // Selectors with no visible children are left out. m_topLevelSelectors must be set
            // before any of these selector methods are called.
            if (oSel.getVisibleChildren().size() > 0)
            {
                v.addElement(oSel);
            }
        }

        return v;
    }

    public Vector getTreeToShow()
    {
        return m_topLevelSelectors;
    }

    //checks whether a component is a oui related component or not
    public boolean isOUIComp(OiiiCompInstallID cid)
    {

        String compName = cid.getName();

        // Names are matched case-insensitively against four fixed internal names.
        if (compName.equalsIgnoreCase("oracle.swd.oui")
            || compName.equalsIgnoreCase("oracle.swd.oui.core")
            || compName.equalsIgnoreCase("oracle.swd.oui.core.min")
            || compName.equalsIgnoreCase("oracle.swd.opatch"))
        {
            return true;
        }
        else
            return false;
    }

  public boolean isAdditionalCompForReinstall(OiiiCompInstallID cid)
  {
     String compName = cid.getName(); // get component name from Id

     // this method returns true if a selected component is to be re-installed if it is already installed
     // this case applies to any component listed in the additionalComps list
     // with the flag ALWAYS_IF_NEW_OR_VERSION_GTE

     ArrayList listOfAddComps = getaddComps();
     // A null list from getaddComps counts as empty, so the result is false.
     int size = (listOfAddComps != null) ? listOfAddComps.size() : 0;
     for (int k = 0; k < size; k++)
     {
        OiiodAdditionalComps ad = (OiiodAdditionalComps)listOfAddComps.get(k);
        // The name match ignores case, but the flag must match exactly.
        if (compName.equalsIgnoreCase(ad.getInternalName())
          && ad.getFlag().equals("ALWAYS_IF_NEW_OR_VERSION_GTE"))
        return true;
     }

     return false;
  }

    public boolean isPatchSetReinstall()
    {
        Vector patchSetNodes = new Vector();

        boolean bPatchReinstall = false;

        int nSize = m_topLevelSelectors.size();

        for (int i = 0; i < nSize; i++)
        {
            OiiodTopLevelSelector oSel =
                (OiiodTopLevelSelector) m_topLevelSelectors.elementAt(i);

            OiiodDepNode oNode = oSel.getCompNode();

            // Statuses 5 and 2 are the ones treated here as reinstall, while isPatchSetUpgrade
            // checks 0 and 1. Only the first matching selector matters.
            if ((oNode instanceof OiiodPatchSetNode)
                && ((oNode.getCompStatus() == 5)
                    || (oNode.getCompStatus() == 2)))
            {
                bPatchReinstall = true;

                break;
            }
        }

        return bPatchReinstall;
    }

    /**
     * Returns whether any of the top level selectors holds a patchset node.
     *
     * @return true if a top level selector holds a patchset node, false otherwise.
     *
     */
    public boolean isPatchSetInstall()
    {
        for (int i = 0; i < m_topLevelSelectors.size(); i++)
        {
            OiiodTopLevelSelector oSel =
                (OiiodTopLevelSelector) m_topLevelSelectors.elementAt(i);

            OiiodDepNode oNode = oSel.getCompNode();

            if (oNode instanceof OiiodPatchSetNode)
            {
                return true;
            }
        }

        return false;
    }

    public boolean isPatchSetUpgrade()
    {
        Vector patchSetNodes = new Vector();

        boolean bPatchUpgrade = false;

        int nSize = m_topLevelSelectors.size();

        for (int i = 0; i < nSize; i++)
        {
            OiiodTopLevelSelector oSel =
                (OiiodTopLevelSelector) m_topLevelSelectors.elementAt(i);

            OiiodDepNode oNode = oSel.getCompNode();

            // Statuses 0 and 1 are the ones this check accepts.
            if ((oNode instanceof OiiodPatchSetNode)
                &&  ((oNode.getCompStatus() == 0)
                    || (oNode.getCompStatus() == 1)))
            {
                bPatchUpgrade = true;

                break;
            }
        }

        return bPatchUpgrade;
    }


    /**
     * Once set, m_bMoreQs stays true. The patchset reinstall check is run again on each call.
     */
    public boolean moreQuestions()
    {
        // regardless what happens,
        // we should always show question in terms of
        // patchset reinstall

        if (isPatchSetReinstall())
        {
            m_bMoreQs = true;
        }

        return m_bMoreQs;
    }

    public String getInstallDisplayString(OiiiCompInstallID cid)
    {

        String displayString = null;

        OiiiCompInvEntry instEntry = null;

        // Returns null when there is no inventory or when no compatible entry exists for this home
        // and platform.
        int ohIndex = m_instSession.getHomeIndex(cid);

        if (m_installInv != null)
        {
            instEntry =
                m_installInv.getCompatCompEntry(cid, ohIndex, m_nCurPlatform);
        }

        if (instEntry != null)
        {
            displayString = instEntry.getFullDisplayName();
        }

        return displayString;
    }

    public void checkTreeCorrectness(Vector vError)
    {
    }

    public Vector calcCompsToInstall() throws OiiodDepException
    {

        // The lists are replaced on every call, so results from a previous calculation never carry
        // over. m_deinstallOneoffIdOhs is replaced inside calcInstDeinstComps.
        m_installCompIds = new Vector();

        m_deinstallCompIds = new Vector();

        m_alreadyInstalledIds = new Vector();

        m_selPatchIds = new Vector();

        calcInstDeinstComps();

        return m_installCompIds;
    }

    public Vector getCompsToInstall()
    {
        return m_installCompIds;
    }

    public Vector getCompsToDeinstall()
    {
        return m_deinstallCompIds;
    }

    public Vector getOneoffsToDeinstall()
    {

        Vector vRetVect = new Vector();

        // extract a vector of just oneoff ids
        int iSize = m_deinstallOneoffIdOhs.size();

        for (int i = 0; i < iSize; i++)
        {
            OiiiOneoffIdOhPair oPair =
                (OiiiOneoffIdOhPair)m_deinstallOneoffIdOhs.get(i);

            // Pairs are split by isOneoff, and getMiniPatchsetsToDeinstall takes the rest. Both
            // need calcCompsToInstall to have run first.
            if (oPair.isOneoff())
            {
                vRetVect.add(oPair.getOneoffID());
            }

        }

        return vRetVect;

    }

    public Vector getMiniPatchsetsToDeinstall()
    {

        Vector vRetVect = new Vector();

        // extract a vector of just mini patchset ids
        int iSize = m_deinstallOneoffIdOhs.size();

        for (int i = 0; i < iSize; i++)
        {
            OiiiOneoffIdOhPair oPair =
                (OiiiOneoffIdOhPair)m_deinstallOneoffIdOhs.get(i);

            if (!oPair.isOneoff())
            {
                vRetVect.add(oPair.getOneoffID());
            }
        }

        return vRetVect;
    }

    public Vector getOneoffIdOhsToDeinstall()
    {
        return m_deinstallOneoffIdOhs;
    }

    public Map getConflictingOneoffs()
    {
        return m_oConflictingOneOffIdMap;
    }

    // this returns all components that are to be removed,
    // paired with the appltop or oracle home index they belong to
    public Vector getCompsToRemove()
    {

        Vector vRuleType = new Vector();

        Vector vCompType = new Vector();

        Vector vAppltopComps = new Vector();

        Vector vOhComps = new Vector();

        for (int i = 0; i < m_deinstallCompIds.size(); i++)
        {
            // divide deinstall comps by type
            OiiiCompInstallID cid =
                (OiiiCompInstallID) m_deinstallCompIds.elementAt(i);

            if (cid.isAppltopComponent())
            {

                vAppltopComps.addElement(cid);
            }
            else
            {

                vOhComps.addElement(cid);
            }

            // The type vectors get one entry per deinstall component and are shared by both calls
            // below. Every entry is the same (4 and 3), so no entry depends on which sub-list a
            // component went to.
            vCompType.addElement(new Integer(4));

            vRuleType.addElement(new Integer(3));
        }

        // Appltop components are paired with the appltop index and the rest with the oracle home
        // index. The two are merged and then ordered by home index.
        Vector appltopCompIdOhPairs =
            OiiiCompIdOhPair.createCompIdOhVector(vAppltopComps,
                vRuleType, vCompType, ((OiicPullSession) m_instTimeSession).getAppltopIndex());

        Vector deinstallCompIdOhPairs =
            OiiiCompIdOhPair.createCompIdOhVector(vOhComps, vRuleType,
                vCompType, ((OiicPullSession) m_instTimeSession).getOHIndex());

        // merge both appltop components vector with the oh components vector
        OiixVectorOps.unionInPlace(deinstallCompIdOhPairs, appltopCompIdOhPairs);

        // call sort method : needs to sort by oracle home index
        return OiiodDepEngineHelper.sortCompOhsList(m_installInv,
            deinstallCompIdOhPairs);

    }

    // this returns a new vector of elements of type OiiiCompIdOhPair
    // built from the components to install along with their
    // oracle home index and install status
    public Vector getCompsToInstallAsOhVector()
    {
        int nSize = m_installCompIds.size();

        Vector vRuleType = new Vector();

        Vector vCompType = new Vector();

        for (int i = 0; i < nSize; i++)
        {
            OiiiCompInstallID cid =
                (OiiiCompInstallID) m_installCompIds.elementAt(i);

            vRuleType.addElement(new Integer(3));

            int nStatus;
            // Patch ids take their status from their patches node, and other ids take it from
            // their dependency node. Both lookups are dereferenced, so each id in m_installCompIds
            // must resolve to a node.
            if (cid instanceof OiiiPatchInstallID)
            {
                OiiodDepPatchNode oPatch = getDepPatchNode(cid);
                nStatus = oPatch.getPatchesNode().getInstallStatus();
            }
            else
            {
                OiiodDepNode oDepNode = getDepNode(cid);
                nStatus = oDepNode.getCompStatus();
            }

            vCompType.addElement(new Integer(nStatus));

        }

        // get the oracle home index

        int ohIndex = m_instSession.getOHIndex();

        // create a Vector of compIdohs using the Vector<m_installCompIds>
        Vector installCompIdOhPair =
             OiiiCompIdOhPair.createCompIdOhVector(m_installCompIds,vRuleType,vCompType,ohIndex);

        return installCompIdOhPair;
    }

    public Vector getAlreadyIntalledCompsAsOhVector()
    {
        int nSize = m_alreadyInstalledIds.size();

        Vector vRuleType = new Vector();

        Vector vCompType = new Vector();

        for (int i = 0; i < nSize; i++)
        {
            OiiiCompInstallID cid =
                (OiiiCompInstallID)m_alreadyInstalledIds.elementAt(i);

            vRuleType.addElement(new Integer(3));

            // Every already installed component is paired with status 5.
            vCompType.addElement(new Integer(5));
        }

        // get the oracle home index
        int ohIndex = m_instSession.getOHIndex();

        Vector installCompIdOhPair =
            OiiiCompIdOhPair.createCompIdOhVector(m_alreadyInstalledIds,
                vRuleType, vCompType, ohIndex);

        return installCompIdOhPair;
    }

    public Vector getSelectedPatches()
    {
        return m_selPatchIds;
    }

    public Vector getSelectedPatchSetsAsOhVector()
    {
        Vector vPatchSets = new Vector();

        int nSize = m_patchSetNodes.size();

        Vector vRuleType = new Vector();

        Vector vCompType = new Vector();

        for (int i = 0; i < nSize; i++)
        {

            OiiodPatchSetNode oPatchSet =
                (OiiodPatchSetNode) m_patchSetNodes.elementAt(i);

            vPatchSets.addElement(oPatchSet.getCompInstallID());

            vRuleType.addElement(new Integer(3));

            // Each patchset is paired with its current component status rather than a fixed value.
            vCompType.addElement(new Integer(oPatchSet.getCompStatus()));

        }

        // get the oracle home index

        int ohIndex = m_instSession.getOHIndex();

        // create a Vector of compIdohs using the selected patchset ids
        Vector installCompIdOhPair =
            OiiiCompIdOhPair.createCompIdOhVector(vPatchSets, vRuleType,
                vCompType, ohIndex);

        return installCompIdOhPair;
    }

    public Vector getSelectedPatchSets()
    {
        Vector vPatchSets = new Vector();

        int nSize = m_patchSetNodes.size();

        for (int i = 0; i < nSize; i++)
        {
            OiiodPatchSetNode oPatchSet =
                (OiiodPatchSetNode) m_patchSetNodes.elementAt(i);

            vPatchSets.addElement(oPatchSet.getCompInstallID());
        }

        return vPatchSets;

    }

    protected void calcInstDeinstComps() throws OiiodDepException
    {

        // Now walk through the m_replaceRangeComps structure and figure out what needs to be installed
        // and deinstalled.
        // If two components occur in different selector trees and are
        // the only member of the replace range then the component with the higher
        // location of the top level selector will be preferred.
        // This logic is done by keeping a hashtable that gives the top level selector position
        // for all the component nodes.
        OiiodDepNode iterNode;

        OiiiCompInstallID selID;

        OiiiInstallCompInvEntry invEntry;

        // Code to identify the position of the component in the flow according
        // to the top level selector position
        int nSize = m_compNodes.size();

        // The table is sized to the node count, but never below one.
        int nHashSize = (nSize > 0) ? nSize : 1;

        Hashtable indexTable = new Hashtable(nHashSize);

        for (int i = 0; i < nSize; i++)
        {
            // Maps each component node to its position in m_compNodes. For example, nodes [A, B,
            // C] give A->0, B->1, C->2.
            indexTable.put(m_compNodes.elementAt(i), new Integer(i));
        }

        // Now sort m_replaceRangeComps by the top level selector positions as
        //  in the indexTable
        nSize = m_replaceRangeComps.size();

        // Exchange sort of the replace ranges into ascending top level selector position, so the
        // selector nearest the top is processed first. Only the first node of each range decides
        // its position, so every range must hold at least one node. A node missing from indexTable
        // counts as -1 and moves ahead of all indexed ones.
        for (int i = 0; i < nSize - 1; i++)
        {
            for (int j = i + 1; j < nSize; j++)
            {
                // Both elements are read again on every inner pass because a swap below replaces
                // what sits at index i.
                OiiodReplaceRangeComps oRepComp1 =
                    (OiiodReplaceRangeComps) m_replaceRangeComps.elementAt(i);

                OiiodReplaceRangeComps oRepComp2 =
                    (OiiodReplaceRangeComps) m_replaceRangeComps.elementAt(j);

                // get one node from the RepRangeComps object
                // compare their indices
                // swap if latter less than the former index
                Vector vComps1 = oRepComp1.getAllComps();

                Vector vComps2 = oRepComp2.getAllComps();

                OiiodDepNode oNode1 = (OiiodDepNode)vComps1.elementAt(0);

                OiiodDepNode oNode2 = (OiiodDepNode)vComps2.elementAt(0);

                Integer oIndex = (Integer)indexTable.get(oNode1);

                int nIndex1 = -1;

                if (oIndex != null)
                {
                    nIndex1 = oIndex.intValue();
                }

                oIndex = (Integer)indexTable.get(oNode2);

                int nIndex2 = -1;

                if (oIndex != null)
                {
                    nIndex2 = oIndex.intValue();
                }

                if (nIndex2 < nIndex1)
                {
                    m_replaceRangeComps.setElementAt(oRepComp2, i);

                    m_replaceRangeComps.setElementAt(oRepComp1, j);
                }
            }
        }

        for (int i = 0; i < nSize; i++)
        {
            // Get the ReplaceRangeComps Object
            OiiodReplaceRangeComps oRangComp =
                (OiiodReplaceRangeComps) m_replaceRangeComps.elementAt(i);

            // Get the component selected for installing, this will be the the
            // component in the flow closest from the top
            iterNode = oRangComp.getSelectedNode();

            // Add the component to the appropriate list
            if (iterNode != null)
            {

                // The installer version check runs before this component's status is read or
                // changed.
                checkInstallerVersion(iterNode);

                selID = iterNode.getCompInstallID();

                // skip components of type 4
                if (!(selID.getCompType() == 4))
                {
                    // the internal components of OUI get an extra check
                    // and are installed again when the version is equal
                    if (isOUIComp(selID) && m_bVersionEqual)
                    {
                       iterNode.setCompStatus(0);
                    }

                   if (isAdditionalCompForReinstall(selID) )
                    {
                       iterNode.setCompStatus(0);
                    }

                    // Patches are gathered before the switch, so a selected patch id lands in
                    // m_installCompIds ahead of its own component's id.
                    gatherSelectedPatch(iterNode);

                    switch (iterNode.getCompStatus())
                    {
                        case 0 :
                            m_installCompIds.addElement(selID);

                            break;

                        // Status 1 also queues the range's whole replace list for deinstall.
                        // Status 2 queues only the installed entry.
                        case 1 :
                            m_installCompIds.addElement(selID);

                            invEntry = iterNode.getInstallInvEntry();

                            m_deinstallCompIds.addElement(
                                invEntry.getCompInstallID());

                            // add the whole replace list
                            addToDeinstallVect(oRangComp.getReplaceComps(),
                                m_deinstallCompIds);

                            break;

                        case 2 :
                            m_installCompIds.addElement(selID);

                            invEntry = iterNode.getInstallInvEntry();

                            m_deinstallCompIds.addElement(
                                invEntry.getCompInstallID());
                            break;

                        case 3 :
                            invEntry = iterNode.getInstallInvEntry();

                            m_alreadyInstalledIds.addElement(
                                invEntry.getCompInstallID());
                            break;

                        case 5 :
                            invEntry = iterNode.getInstallInvEntry();

                            m_alreadyInstalledIds.addElement(
                                invEntry.getCompInstallID());
                            break;

                        default :
                            break;
                    }
                }
            }
        } // end loop over all replace range components.

        // Now calculate the list of components to de install using the list of open nodes.
        calcDeinstComps(m_deinstallCompIds);

        // In this branch the conflict map is not reset, so getConflictingOneoffs returns whatever
        // it held before, which is null on a fresh engine.
        if (m_bRemoveAllOneOffs)
        {
            if (OiiolTextLogger.getLogLevel() >= OiiolTextLogger.LOG_DETAILED)
            {
                OiiolTextLogger.appendText("m_bRemoveAllOneOffs is set to:"
                        + m_bRemoveAllOneOffs,
                    OiiolTextLogger.getLogLevel());

                OiiolTextLogger.appendText(
                    "Creating a complete list of oneoffs to deinstall");
            }
            // this is our flag for removing all oneoffs,
            // create m_deinstallOneoffIdOhs
            // of all oneoffs that exist so that we can remove all oneoffs

            m_deinstallOneoffIdOhs = getAllOneOffsToDeinstall();
        }
        else
        {
            // Now calculate the list of oneoffs to deinstall using the list of open nodes.

            m_deinstallOneoffIdOhs = new Vector();

            m_oConflictingOneOffIdMap = new HashMap();

            calcDeinstOneOffs(m_deinstallOneoffIdOhs,
                m_oConflictingOneOffIdMap);
        }
    }

    // Gather the patches to install & de install
    private void gatherSelectedPatch(OiiodDepNode oNode)
        throws OiiodDepException
    {
        // Check the patch node if any whose version is selected
        OiiodPatchesNode oPatchesNode = oNode.getPatchesNode();

        OiiiVersion oVersion = null;

        // A patch level is looked up when the patches node is selected, or when its status is 5
        // even if it is not selected.
        if (oPatchesNode.isSelected()
            || oPatchesNode.getInstallStatus() == 5)
        {
            oVersion = oPatchesNode.getSelectedPatchLevel();
        }

        if (oVersion != null)
        {
            OiiodDepPatchNode oPatch = oPatchesNode.getPatchNode(oVersion);

            checkInstallerVersion(oPatch);

            OiiiCompInstallID selID = oPatch.getCompInstallID();

            OiiiInstallCompInvEntry invEntry;

            switch (oPatchesNode.getInstallStatus())
            {
                case 0 :
                    m_installCompIds.addElement(selID);

                    m_selPatchIds.addElement(selID);

                    break;

                case 1 :
                    m_installCompIds.addElement(selID);

                    invEntry = oPatchesNode.getInstallInvEntry();

                    m_deinstallCompIds.addElement(invEntry.getCompInstallID());

                    m_selPatchIds.addElement(selID);

                    break;

                // Here the selected patch id itself, not the inventory entry's id, goes to both
                // the install and deinstall lists.
                case 2 :
                    m_installCompIds.addElement(selID);

                    m_deinstallCompIds.addElement(selID);

                    m_selPatchIds.addElement(selID);

                    break;

                // Status 3 records the installed entry's id, while status 5 records the selected
                // patch id.
                case 3 :
                    invEntry = oPatchesNode.getInstallInvEntry();

                    m_alreadyInstalledIds.addElement(invEntry.getCompInstallID());

                    logAlreadyInstalledPatchMsg(oPatch,
                        oPatchesNode.getInstallInvEntry());

                    break;

                case 5 :
                    m_alreadyInstalledIds.addElement(selID);

                    logAlreadyInstalledPatchMsg(oPatch,
                        oPatchesNode.getInstallInvEntry());
                    break;

                default :
                    break;
            }
        }

    }

    // log the already installed patch message
    private void logAlreadyInstalledPatchMsg(OiiodDepPatchNode oNode,
        OiiiInstallCompInvEntry oEntry)
    {
        String sMsg = OiixResourceBundle.getString(
                "oracle.sysman.oii.oiir.OiirRuntimeRes",
            "S_DEP_PATCH_NOT_ADDED2");

        // Placeholder {0} takes the patch node text and {1} takes the installed entry's display
        // name.
        String[] objs = { oNode.toString(), oEntry.getFullDisplayName() };

        sMsg = MessageFormat.format(sMsg, objs);

        processWarning(sMsg);
    }

    // Retrieve the list of oneoff and mini-patchsets installed in this oracle home
    private Vector getAllOneOffsToDeinstall()
    {
        // Returns null only when the inventory gives neither list. One-offs are always placed
        // before mini patchsets.
        int nOHIdx = m_instTimeSession.getOHIndex();

        List oOneOffs = m_installInv.getAllOneoffInvEntries(nOHIdx);

        List oMiniPatchsets = m_installInv.getAllMiniPatchsetInvEntries(nOHIdx);

        Vector oDeinstallOneOffIdOhs = null;

        if (oOneOffs != null)
        {
            int nCnt = oOneOffs.size();

            oDeinstallOneOffIdOhs = new Vector();

            for (int i = 0; i < nCnt; i++)
            {
                OiiiInstallOneoffInvEntry ooEntry =
                    (OiiiInstallOneoffInvEntry)oOneOffs.get(i);

                oDeinstallOneOffIdOhs.add(ooEntry.getOneoffIdOhPair());
            }
        }

        if (oMiniPatchsets != null)
        {
            int nCnt = oMiniPatchsets.size();

            if (oDeinstallOneOffIdOhs == null)
            {
                oDeinstallOneOffIdOhs = new Vector();
            }

            for (int i = 0; i < nCnt; i++)
            {
                OiiiInstallMiniPatchsetInvEntry ooEntry =
                    (OiiiInstallMiniPatchsetInvEntry)oMiniPatchsets.get(i);

                oDeinstallOneOffIdOhs.add(ooEntry.getMiniPatchsetIdOhPair());
            }
        }

        return oDeinstallOneOffIdOhs;
    }

	/**
	 * Appends results to the caller's list and map without clearing them. Mini patchsets go into
	 * the same list and map as one-offs, and they are only examined when the one-off list for this
	 * home is non-null.
	 */
	private void calcDeinstOneOffs(final List oDeinstOneOffs,
	        final Map oConflictingOneOffs)
	{
		final int nOHIdx = m_instTimeSession.getOHIndex();
		final List oOneOffs = m_installInv.getAllOneoffInvEntries(nOHIdx);
		final List oMiniPatchsets = m_installInv
		        .getAllMiniPatchsetInvEntries(nOHIdx);
		final List oDeinstallOneOffIdOhs = null;
		if (oOneOffs != null)
		{
			// Both maps are built once per call so that each base component lookup below is a
			// lookup by name rather than a scan of the whole list.
			final List oCompsToInstall = getCompsToInstall();
			final List oCompsToDeinstall = getCompsToDeinstall();
			final Map oCompsToInstallMap = getCompsMap(oCompsToInstall);
			final Map oCompsToDeinstallMap = getCompsMap(oCompsToDeinstall);
			int nCnt = oOneOffs.size();
			for (int i = 0; i < nCnt; i++)
			{
				final OiiiInstallOneoffInvEntry ooEntry = (OiiiInstallOneoffInvEntry) oOneOffs
				        .get(i);
				shouldRemoveOneOff(ooEntry, oCompsToInstallMap,
				        oCompsToDeinstallMap, oDeinstOneOffs,
				        oConflictingOneOffs);
			}
			nCnt = (oMiniPatchsets != null) ? oMiniPatchsets.size() : 0;
			for (int i = 0; i < nCnt; i++)
			{
				final OiiiInstallMiniPatchsetInvEntry ooEntry = (OiiiInstallMiniPatchsetInvEntry) oMiniPatchsets
				        .get(i);
				shouldRemoveMiniPatchset(ooEntry, oCompsToInstallMap,
				        oCompsToDeinstallMap, oDeinstOneOffs,
				        oConflictingOneOffs);
			}
		}
	}

	/**
	 * Groups ids by name, keeping duplicates in list order; a null list gives an empty map.
	 * Example: [A 1.0, A 2.0, B 1.0] gives {A: [A 1.0, A 2.0], B: [B 1.0]}.
	 */
	private Map getCompsMap(final List oCompsList)
	{
		final Map oCompsMap = new HashMap();
		if (oCompsList != null)
		{
			final int nComps = oCompsList.size();
			for (int i = 0; i < nComps; i++)
			{
				final OiiiCompInstallID cid = (OiiiCompInstallID) oCompsList
				        .get(i);
				// Components with the same name share one list
				List oCidList = (List) oCompsMap.get(cid.getName());
				if (oCidList == null)
				{
					oCidList = new ArrayList(2);
					oCompsMap.put(cid.getName(), oCidList);
				}
				oCidList.add(cid);
			}
		}
		return oCompsMap;
	}

	// @return 0, 1 or 3.
	private int shouldRemoveOneOff(final OiiiInstallOneoffInvEntry ooEntry,
	        final Map oCompsToInstallMap, final Map oCompsToDeinstallMap,
	        final List oDeinstOneOffs, final Map oConflictingOneOffs)
	{
		OiiolTextLogger
		        .appendText("Checking if one off:" + ooEntry.getID()
		                + " should be removed or not.");
		int iOneOffStatus = 0;
		final List oConflictingComps = new ArrayList();
		final List oBaseComps = ooEntry.getBaseComps();
		boolean bCompUpgraded = false;
		int nCompsUpgraded = 0;
		boolean bCompDeinstalled = false;
		int nCompsDeinstalled = 0;
		int nRogueComps = 0;
		// A null base list gives 0 here, so 0 == 0 at the rogue check below and a one-off with no
		// base components is always removed.
		final int nBaseComps = (oBaseComps == null) ? 0 : oBaseComps.size();
		// Iterate through all the base components of the one-off patch.
		for (int i = 0; i < nBaseComps; i++)
		{
			// Only the flags are reset for each base component. The counters carry across
			// components, and the loop guards let each component add at most one to each counter.
			bCompUpgraded = false;
			bCompDeinstalled = false;
			final OiiiCompIdOhPair oPair = (OiiiCompIdOhPair) oBaseComps
			        .get(i);
			final OiiiCompInstallID oID = oPair.getCompID();
			final String sCompName = oID.getName();
			List oCompsInstalled = (List) oCompsToInstallMap.get(sCompName);
			if (oCompsInstalled != null)
			{
				// Check if the base component of the one-off patch is included
				// in a
				// list of upgraded components.
				for (int j = 0; (! bCompUpgraded) && (j < oCompsInstalled
				        .size()); j++)
				{
					final OiiiCompInstallID cid = (OiiiCompInstallID) oCompsInstalled
					        .get(j);
					if (cid.canReplace(oID, OiixPlatform.getCurrentPlatform()))
					{
						bCompUpgraded = true;
						nCompsUpgraded++;
					}
				}
			}
			else
			{
				// Check if the base component of the one-off patch exists in
				// the inventory.
				if (m_installInv.getInstalledInvEntry(sCompName,
				        oID.getVersion(), oID.getVersion(), true,
				        m_instTimeSession.getOHIndex()) == null)
				{
					nRogueComps++;
				}
			}
			if (! bCompUpgraded)
			{
				// Check if the base component of the one-off patch is getting
				// deinstalled.
				final List oCompsDeinstalled = (List) oCompsToDeinstallMap
				        .get(sCompName);
				if (oCompsDeinstalled != null)
				{
					for (int j = 0; (! bCompDeinstalled)
					        && (j < oCompsDeinstalled.size()); j++)
					{
						final OiiiCompInstallID cid = (OiiiCompInstallID) oCompsDeinstalled
						        .get(j);
						if (cid.equals(oID, m_bIgnoreBuild))
						{
							bCompDeinstalled = true;
							nCompsDeinstalled++;
						}
					}
				}
			}
			if (! bCompUpgraded && ! bCompDeinstalled)
			{
				// This is a conflicting component.
				oConflictingComps.add(oID);
				OiiolTextLogger
				        .appendText(oID + ": this is a conflicting component");
			}
		}
		final int nConflictingComps = oConflictingComps.size();
		// This test comes first, so it wins over conflicts. Example: two base components, neither
		// installed nor being installed, give rogue 2 == 2 and the one-off is removed even though
		// both were also listed as conflicting.
		if (nRogueComps == nBaseComps)
		{
			OiiolTextLogger
			        .appendText("None of the base components of the one off patch exist. The one off should be removed.");
			iOneOffStatus = 1;
			oDeinstOneOffs.add(ooEntry.getOneoffIdOhPair());
		}
		else
		{
			// Nothing touching this one-off changes, so it stays and is not recorded anywhere.
			if ((nCompsUpgraded == 0) && (nCompsDeinstalled == 0))
			{
				OiiolTextLogger
				        .appendText("None of the base components of the one off patch are getting deinstalled / upgraded. The one off will not be removed.");
				iOneOffStatus = 0;
			}
			else
			{
				if (nConflictingComps == 0)
				{
					OiiolTextLogger
					        .appendText("All comps of the one off are getting deinstalled / upgraded. The one off will be removed.");
					iOneOffStatus = 1;
					oDeinstOneOffs.add(ooEntry.getOneoffIdOhPair());
				}
				else
				{
					OiiolTextLogger
					        .appendText("Atleast one comps of the one off is getting deinstalled / upgraded and there is atleast one conflict. The one off will be marked as a conflict.");
					iOneOffStatus = 3;
					oConflictingOneOffs.put(ooEntry.getOneoffIdOhPair(),
					        oConflictingComps);
				}
			}
		}
		return iOneOffStatus;
	}

	// @return 0, 1 or 3.
	private int shouldRemoveMiniPatchset(
	        final OiiiInstallMiniPatchsetInvEntry ooEntry,
	        final Map oCompsToInstallMap, final Map oCompsToDeinstallMap,
	        final List oDeinstMiniPatchsets, final Map oConflictingMiniPatchsets)
	{
		OiiolTextLogger.appendText("Checking if mini patchset:"
		        + ooEntry.getID() + " should be removed or not.");
		int iMiniPatchsetStatus = 0;
		final List oConflictingComps = new ArrayList();
		final List oBaseComps = ooEntry.getBaseComps();
		boolean bCompUpgraded = false;
		int nCompsUpgraded = 0;
		boolean bCompDeinstalled = false;
		int nCompsDeinstalled = 0;
		int nRogueComps = 0;
		final int nBaseComps = (oBaseComps == null) ? 0 : oBaseComps.size();
		// Iterate through all the base components of the mini patchset
		// patch.
		for (int i = 0; i < nBaseComps; i++)
		{
			bCompUpgraded = false;
			bCompDeinstalled = false;
			final OiiiCompIdVerPair oCIdVerPair = (OiiiCompIdVerPair) oBaseComps
			        .get(i);
			final OiiiCompIdOhPair oPair = oCIdVerPair.getCompIdOhPair();
			final OiiiCompInstallID oID = oPair.getCompID();
			final String sCompName = oID.getName();
			List oCompsInstalled = (List) oCompsToInstallMap.get(sCompName);
			if (oCompsInstalled != null)
			{
				// Check if the base component of the mini patchset patch
				// is included in a
				// list of upgraded components.
				for (int j = 0; (! bCompUpgraded) && (j < oCompsInstalled
				        .size()); j++)
				{
					final OiiiCompInstallID cid = (OiiiCompInstallID) oCompsInstalled
					        .get(j);
					if (cid.canReplace(oID, OiixPlatform.getCurrentPlatform()))
					{
						bCompUpgraded = true;
						nCompsUpgraded++;
					}
				}
			}
			else
			{
				// Check if the base component of the mini patchset patch
				// exists in
				// the inventory.
				if (m_installInv.getInstalledInvEntry(sCompName,
				        oID.getVersion(), oID.getVersion(), true,
				        m_instTimeSession.getOHIndex()) == null)
				{
					nRogueComps++;
				}
			}
			if (! bCompUpgraded)
			{
				// Check if the base component of the mini patchset patch
				// is getting
				// deinstalled.
				final List oCompsDeinstalled = (List) oCompsToDeinstallMap
				        .get(sCompName);
				if (oCompsDeinstalled != null)
				{
					for (int j = 0; (! bCompDeinstalled)
					        && (j < oCompsDeinstalled.size()); j++)
					{
						final OiiiCompInstallID cid = (OiiiCompInstallID) oCompsDeinstalled
						        .get(j);
						if (cid.equals(oID, m_bIgnoreBuild))
						{
							bCompDeinstalled = true;
							nCompsDeinstalled++;
						}
					}
				}
			}
			if (! bCompUpgraded && ! bCompDeinstalled)
			{
				// This is a conflicting component.
				oConflictingComps.add(oID);
				OiiolTextLogger
				        .appendText(oID + ": this is a conflicting component");
			}
		}
		final int nConflictingComps = oConflictingComps.size();
		if (nRogueComps == nBaseComps)
		{
			OiiolTextLogger
			        .appendText("None of the base components of the mini patchset patch exist. The mini patchset should be removed.");
			iMiniPatchsetStatus = 1;
			oDeinstMiniPatchsets.add(ooEntry.getMiniPatchsetIdOhPair());
		}
		else
		{
			if ((nCompsUpgraded == 0) && (nCompsDeinstalled == 0))
			{
				OiiolTextLogger
				        .appendText("None of the base components of the mini patchset patch are getting deinstalled / upgraded. The mini patchset will not be removed.");
				iMiniPatchsetStatus = 0;
			}
			else
			{
				if (nConflictingComps == 0)
				{
					OiiolTextLogger
					        .appendText("All comps of the mini patchset are getting deinstalled / upgraded. The mini patchset will be removed.");
					iMiniPatchsetStatus = 1;
					oDeinstMiniPatchsets
					        .add(ooEntry.getMiniPatchsetIdOhPair());
				}
				else
				{
					OiiolTextLogger
					        .appendText("Atleast one comps of the mini patchset is getting deinstalled / upgraded and there is atleast one conflict. The one off will be marked as a conflict.");
					iMiniPatchsetStatus = 3;
					oConflictingMiniPatchsets.put(
					        ooEntry.getMiniPatchsetIdOhPair(),
					        oConflictingComps);
				}
			}
		}
		return iMiniPatchsetStatus;
	}

	/**
	 * A patch id (type 2) resolves through its base component's patches node. Any other id takes
	 * the selected node of its replace range in m_compTable. Ids with no selected node are left
	 * out, and oComps must not be null.
	 */
	private List getSelectedComps(final List oComps)
	{
		final List oSelectedComps = new ArrayList();
		final int nCompSize = oComps.size();
		for (int j = 0; j < nCompSize; j++)
		{
			final OiiiCompIdOhPair oPair = (OiiiCompIdOhPair) oComps.get(j);
			final OiiiCompInstallID oID = oPair.getCompID();
			OiiiCompInstallID oCompatBaseID = oID;
			OiiodDepNode oSelNode = null;
			if (oID.getCompType() == 2)
			{
				oCompatBaseID = ((OiiiPatchInstallID) oID).getCompInstallID();
				final OiiodDepNode oBaseNode = getDepNode(oCompatBaseID);
				final OiiodPatchesNode oPatchesNode = oBaseNode
				        .getPatchesNode();
				oSelNode = getDepPatchNode(((oPatchesNode.getCompInstallID())));
			}
			else
			{
				final OiiodReplaceRangeComps oRepComp = (OiiodReplaceRangeComps) m_compTable
				        .get(oCompatBaseID);
				oSelNode = oRepComp.getSelectedNode();
			} // end of if id is patch
			if (oSelNode != null)
			{
				oSelectedComps.add(oSelNode);
			} // end of check to see if null
		} // end of Vector loop
		return oSelectedComps;
	}

	/**
	 * Grows deinstallIds in place. Ids appended during the loop are visited too, so dependees of
	 * dependees are reached. Every add is guarded by an indexOf check, so each id appears once and
	 * the loop ends.
	 */
	private void calcDeinstComps(final Vector deinstallIds)
	{
		// The size is re-read on each pass on purpose, so that appended ids are processed.
		for (int i = 0; i < deinstallIds.size(); i++)
		{
			final OiiiCompInstallID deinstallId = (OiiiCompInstallID) deinstallIds
			        .elementAt(i);
			// If component is a patch, skip it
			if (deinstallId.getCompType() == 2)
			{
				continue;
			}
			int nOhIndex = m_instTimeSession.getOHIndex();
			// Appltop components are looked up under the appltop home index rather than the Oracle
			// home index.
			if (deinstallId.isAppltopComponent())
			{
				nOhIndex = m_instTimeSession.getAppltopIndex();
			}
			// Get the Inv entry of the component
			final OiiiInstallCompInvEntry oEntry = (OiiiInstallCompInvEntry) m_installInv
			        .getCompInvEntry(deinstallId, nOhIndex);
			/*
			 * Check if this component has a patch on it. If yes, add it to the
			 * list of comps to deinstall.
			 */
			final OiiiInstallCompInvEntry oPatchEntry = oEntry
			        .getPatchInvEntry();
			if ((oPatchEntry != null)
			        && (deinstallIds.indexOf(oPatchEntry.getCompInstallID()) == -1))
			{
				deinstallIds.addElement(oPatchEntry.getCompInstallID());
			}
			/*
			 * Check if there are other entries with same name are there. This
			 * check will be used to get the patch comp entries from the inv.
			 */
			final Vector compInvEntries = m_installInv.getCompInvEntries(
			        deinstallId.getName(), nOhIndex);
			if (compInvEntries != null)
			{
				/*
				 * For each inv. entry found, add it if it is a patch older than
				 * the component and not yet in the deinstall list.
				 */
				for (int idx = 0; idx < compInvEntries.size(); idx++)
				{
					final OiiiCompInvEntry cie = (OiiiCompInvEntry) compInvEntries
					        .elementAt(idx);
					final OiiiCompInstallID cid = cie.getCompInstallID();
					// Only patches whose version is older than the component being removed are
					// added.
					if (deinstallId.getVersion().laterThan(cid.getVersion())
					        && (cid.getCompType() == 2)
					        && (deinstallIds.indexOf(cid) == -1))
					{
						deinstallIds.addElement(cid);
					}
				}
			}
			// Now check dependees
			final Vector vDeps = oEntry.getDependees();
			if (vDeps != null)
			{
				int nDeps = vDeps.size();
				for (int j = 0; j < nDeps; j++)
				{
					OiiiCompIdOhPair ohPair = (OiiiCompIdOhPair) vDeps
					        .elementAt(j);
					OiiiCompInstallID oDependee = ohPair.getCompID();
					int nDepOhIndex = m_instTimeSession.getOHIndex();
					if (oDependee.isAppltopComponent())
					{
						nDepOhIndex = m_instTimeSession.getAppltopIndex();
					}
					if (deinstallIds.indexOf(oDependee) != -1)
					{
						// Already in the deinstall list
						continue;
					}
					OiiodDepNode oDepNode = getDepNode(oDependee);
					OiiiInstallCompInvEntry oDepEntry = (OiiiInstallCompInvEntry) m_installInv
					        .getCompInvEntry(oDependee, nDepOhIndex);
					// Dependees that have a node in the graph are left alone here, and so are
					// dependees with no inventory entry.
					if ((oDepNode != null) || (oDepEntry == null))
					{
						// Dependee node exists or dependee has no entry in Inv
						continue;
					}
					// Dependee is already installed
					oDependee = oDepEntry.getCompInstallID();
					int idx = OiixVectorOps.vectIndexOf(
					        m_alreadyInstalledIds, oDependee);
					if (idx != -1)
					{
						continue;
					}
					boolean bValidRef = false;
					final Vector vRefs = oDepEntry.getReferencers();
					int nRefs = vRefs.size();
					// Dependee has other referencers
					if (nRefs > 1)
					{
						// Check if referencers are valid's
						// i.e. there should be atleast one referencer
						// which is not in the deinstall list's.
						for (int k = 0; k < nRefs; k++)
						{
							OiiiCompIdOhPair ohRefPair = (OiiiCompIdOhPair) vRefs
							        .elementAt(k);
							OiiiCompInstallID oRef = ohRefPair.getCompID();
							if (deinstallIds.indexOf(oRef) == -1)
							{
								bValidRef = true;
								break;
							} // end of referencer position check
						} // end of referencer loop
					} // end of referencer valid check
					else
					{
						// Check if to-be-installed comps have a newer version
						// of
						// the dependees
						int nInstallSize = m_installCompIds.size();
						for (int m = 0; m < nInstallSize; m++)
						{
							OiiiCompInstallID installId = (OiiiCompInstallID) m_installCompIds
							        .get(m);
							if (installId.canReplace(deinstallId, m_nCurPlatform))
							{
								// Any failure while reading the new component's dependees is
								// ignored and leaves bValidRef false, so the dependee is
								// deinstalled.
								try
								{
									OiiodDepNode oRefNode = getDepNode(installId);
									Vector vNewDeps = oRefNode
									        .getStageInvEntry().getDeps()
									        .getAllDependees();
									for (int n = 0; n < vNewDeps.size(); n++)
									{
										OiiiCompInstallID newDepId = (OiiiCompInstallID) vNewDeps
										        .get(n);
										if (oDependee.canReplace(newDepId,
										        m_nCurPlatform))
										{
											bValidRef = true;
											break;
										}
									} // end of dependees for it loop
								}
								catch (Throwable th)
								{
									// Ignore
								} // end of exception check
								if (bValidRef)
								{
									break;
								}
								
							} // end of replace check
						} // end of compids to be installed loop
					} // end of newer version check
					if ( ! bValidRef)
					{
						deinstallIds.addElement(oDependee);
					} // endof deinstall add check
				} // end of vdeps loop
			} // end of dependee check
		} // end of deinstallIds loop
	}

	/**
	 * Adds each entry's id and then its patch id, skipping ids already present, so existing order
	 * is kept and nothing is duplicated.
	 */
	private void addToDeinstallVect(final Vector vInvEntries,
	        final Vector deinstallIds)
	{
		int nSize = vInvEntries.size();
		for (int i = 0; i < nSize; i++)
		{
			OiiiInstallCompInvEntry oEntry = (OiiiInstallCompInvEntry) vInvEntries
			        .elementAt(i);
			if (deinstallIds.indexOf(oEntry.getCompInstallID()) == -1)
			{
				deinstallIds.addElement(oEntry.getCompInstallID());
			}
			OiiiInstallCompInvEntry oPatchEntry = oEntry.getPatchInvEntry();
			if ((oPatchEntry != null)
			        && (deinstallIds.indexOf(oPatchEntry.getCompInstallID()) == -1))
			{
				deinstallIds.addElement(oPatchEntry.getCompInstallID());
			}
			
		}
	}

	/**
	 * Method to get list of dependees.
	 * 
	 * @param oCompId
	 *            Install id
	 * @param ohIndex
	 *            Oracle home index
	 * @return Vector
	 */
	public Vector getDependeeInfo(final OiiiCompInstallID oCompId,
	        final int ohIndex)
	{
		final Vector vDependees = new Vector();
		if ((oCompId instanceof OiiiPatchInstallID)
		        || (oCompId instanceof OiiiPatchSetInstallID))
		{
			return vDependees;
		}
		final OiiodDepNode oNode = getDepNode(oCompId);
		final Vector vRules = oNode.getRules();
		int nSize = vRules.size();
		for (int i = 0; i < nSize; i++)
		{
			OiiodDepRuleNode oPropNode = (OiiodDepRuleNode) vRules
			        .elementAt(i);
			Vector vComps = oPropNode.getDepNodes();
			int nCompSize = vComps.size();
			for (int j = 0; j < nCompSize; j++)
			{
				OiiodDepNode oCompNode = (OiiodDepNode) vComps.elementAt(j);
				OiiodReplaceRangeComps oRepComp = (OiiodReplaceRangeComps) m_compTable
				        .get(oCompNode.getCompInstallID());
				OiiodDepNode oSelNode = oRepComp.getSelectedNode();
				if (oSelNode == null)
				{
					continue;
				}
				OiiiCompInstallID depId = oSelNode.getCompInstallID();
				// Downgraded nodes and nodes with install status 5 report the inventory id and the
				// inventory's own home index, and their install type is set to 5.
				if ((oSelNode.isDownGrade())
				        || (oSelNode.getInstallStatus() == 5))
				{
					OiiiInstallCompInvEntry invEntry = oSelNode
					        .getInstallInvEntry();
					depId = invEntry.getCompInstallID();
					int depHomeIndex = invEntry.getOHIndex();
					if (vDependees.indexOf(depId) == -1)
					{
						OiiiCompIdOhPair oCompIDPair = new OiiiCompIdOhPair(
						        depId, (depId.isNOHComp()) ? 0 : depHomeIndex);
						oCompIDPair.setDepType(oPropNode.getRuleType());
						oCompIDPair.setCompInstallType(5);
						oCompIDPair.setDepGroup(oPropNode.getInternalName());
						vDependees.addElement(oCompIDPair);
					} // end of is null check
					continue;
				}
				if (vDependees.indexOf(depId) == -1)
				{
					// Other dependees take their home index from the session and their install
					// type from the rule's node status.
					int depHomeIndex = m_instSession.getHomeIndex(depId);
					OiiiCompIdOhPair oCompIDPair = new OiiiCompIdOhPair(depId,
					        (depId.isNOHComp()) ? 0 : depHomeIndex);
					oCompIDPair.setDepType(oPropNode.getRuleType());
					oCompIDPair.setCompInstallType(oCompNode
					        .getCompStatus());
					oCompIDPair.setDepGroup(oPropNode.getInternalName());
					vDependees.addElement(oCompIDPair);
				} // end of is null check(1st)
			} // end of install id loop
		} // end of rule vector iteration
		return vDependees;
	}

  /**
   * Returns the IDs of the patches in the given patch set whose selected level equals their own
   * version. An unknown patch set gives an empty vector.
   */
  public Vector getContainedPatches( OiiiPatchSetInstallID id )
  {
    Vector v = new Vector() ;

    int nIndex = OiixVectorOps.vectIndexOf( m_patchSetNodes, id );
    if( nIndex != -1 )
    {
      // Get the patch set node
      OiiodPatchSetNode oPSetNode = (OiiodPatchSetNode)m_patchSetNodes.elementAt( nIndex ) ;

      // Get all the patch nodes
      Vector vPatches = oPSetNode.getPatches();

      int nSize = vPatches.size();
      for( int i=0; i < nSize; ++i )
      {
        // Get the patch node
        OiiodDepPatchNode oPatch = (OiiodDepPatchNode)vPatches.elementAt( i );

        // See if this node has been selected
        OiiodPatchesNode oPatchesNode = oPatch.getPatchesNode();

        OiiiVersion oVersion = null ;
        if( oPatchesNode != null )
          oVersion = oPatchesNode.getSelectedPatchLevel() ;

        // Patch selected is the same as node patch, then add to patch set
        if( oVersion != null && oVersion.equals( oPatch.getVersion() ) )
        {
          OiiiCompInstallID selID = oPatch.getCompInstallID() ;
          // oPatchesNode cannot be null here, because oVersion is set only from it. Statuses other
          // than 0, 1, 2 and 5 leave the patch out of the result.
          switch( oPatchesNode.getInstallStatus() )
          {
            // Patch to be installed
            case 0 :
            case 1 :
            case 2 :
              v.addElement( selID );
              break ;

            // Patch to be reinstalled
            case 5 :
              v.addElement( selID );
              break ;
          }
        }
      }
    }

    return v ;
  }

  /**
   * @OIIDoc
   *
   * This is a covenience method to get a list of components that need to be installed and are editable.
   *
   */
  public Vector getEditableCompsToInstall( )
  {
    Vector edComps = new Vector() ;
    Vector comps = this.getCompsToInstall() ;

    int numElems = comps.size() ;
    for( int i=0; i < numElems; ++i )
    {
      OiiiCompInstallID cid = (OiiiCompInstallID)comps.elementAt(i) ;

      // We are only interested in NOH components since these are in the home that we are
      // installing into. Components of type 2 are skipped.
      if( cid.isNOHComp() && cid.getCompType() != 2 )
      {
        // Is this home editable ?
        OiisCompInstallation compInstall = m_instSession.getCompInstall( cid );
        // Components with no installation in the session are skipped.
        if( compInstall != null )
          {
            OiisProdHomeVar oVar = compInstall.getProdHome() ;
            if( oVar.isEditable() == true ) edComps.addElement( cid );
          }
      }
    }

    return edComps ;
  }

  /**
   * @OIIDoc
   *
   * This implemented as a pull model.
   * Creates the context, and then runs Any PreReq Checks on it.
   *
   * @param oCompInstall         - The element for which the context needs to be created.
   *
   * @return     The result of the PreReq Checks. If the check passes, 0 is returned.
   *               Otherwise corresponding failure message id is returned.
   */
  public int checkPreReq( OiisCompInstallation oCompInstall ) throws OiifbCancelException
  {
  	// start tracking selection process
  	if( null == applySelectionTimer ) 	applySelectionTimer = new OiiodTimer();
  	// The timer is created on first use and restarted on every call.
  	applySelectionTimer.start();

    int nResult = 0 ;
    // When prerequisites are turned off, this always returns 0.
    if( m_bExecutePreReq == true )
    {
      OiisCompContext oContext = oCompInstall.getContext( true );

      OiisPreRequisiteVar pVar = (OiisPreRequisiteVar)oContext.getVariable( "PRE_REQUISITE" );
      if( pVar != null )
      {
        // An unset value counts as a pass. Only an explicit false fails the check.
        Boolean bVal = (Boolean)pVar.getValue();
        if( bVal != null )
        {
          boolean bReq = bVal.booleanValue();
          if (!bReq)
          {
            OiiiCompInstallID compId = oCompInstall.getCompInstallID();

            String sMsg = OiixResourceBundle.getString( "oracle.sysman.oii.oiir.OiirRuntimeRes", "S_FAIL_PREREQ");
            // The component's display name is filled in only for a pull session. Otherwise the
            // resource string is used unformatted.
            if( m_instTimeSession instanceof OiicPullSession )
            {
              String[] msgArr = new String[] { ((OiicPullSession)m_instTimeSession).getStgCompDisplayName(compId) } ;
              sMsg = MessageFormat.format( sMsg, msgArr );
            }

            processWarning( sMsg );
            // The caller tells failures apart by this ID. A zero result means the check passed or
            // was skipped.
            nResult = pVar.getFailureID ();
          }
        }
      }
    }

	applySelectionTimer.stop();
    return nResult;
  }

  /**
   * @OIIDoc
   *
   * Get the overall error message for prerequiiste failure. Called when pre-requisite checks fail and
   * it is not taken care of by the installer. This method will try and get the message from the prerequisite
   * variable. If that is unavailable then the default message from the resource bundle is returned.
   *
   * @param compId        - Id of the element whose prereq check failed.
   *
   */
  public String getPreReqErrorMessage( OiiiCompInstallID compId )
  {
    // Get the installation for the ID
    OiisCompInstallation oCompInstall = m_instTimeSession.getCompInstall( compId ) ;

    OiisPreRequisiteVar pVar = oCompInstall.getPreRequisite();

      // The default message is built up front. It is returned whenever the variable has no value
      // or an empty failure message.
      String sMsg = OiixResourceBundle.getString( "oracle.sysman.oii.oiir.OiirRuntimeRes", "S_INVALID_PREREQ");
      if( m_instTimeSession instanceof OiicPullSession )
      {
        String[] msgArr = new String[] { ((OiicPullSession)m_instTimeSession).getStgCompDisplayName(compId) } ;
        sMsg = MessageFormat.format( sMsg, msgArr );
      }

    if( pVar != null )
    {
      Boolean bVal = (Boolean)pVar.getValue();
      if( bVal != null )
      {
        String sMsg1 = pVar.getFailureMessage();
        // The variable's own message is preferred only when the value is set and the message is
        // non-empty.
        if( sMsg1 != null && sMsg1.length() != 0 )
          return sMsg1;
      }
    }
    else
    {
      // No prerequisite variable, use the default message
      return sMsg;
    }

    // Could not get from the variable
    return sMsg;
  }

  /**
   * @OIIDoc
   *
   * Gets the product home of the given installation.
   *
   * @param oContext         - An installation with the product home variable set.
   *
   * @return     The value of the product home variable.
   */
  protected String getProdHome( OiisCompInstallation oContext )
  {
    OiisVariable pVar = oContext.getProdHome();

    String sVal = (String)pVar.getValue();
    return sVal ;
  }

    /**
     * @OIIDoc
     *
     * Checks the installation inventory to see if the child element exists in the list
     * of the parents depdencies. This method looks at the contained oh index when checking.
     * If the dependant element is NOH component then the OH contained index is assumed to be 0.
     *
     * @param childId   - Id of the component which has to be searched for.
     * @param parentID  - Id of the parent component.
     * @param ohIndex   - The contained oh index
     *
     * @return - Returns true if the element if found, false otherwise.
     *
     */
    protected boolean isPresentInInv( OiiiCompInstallID childId, OiiiCompInstallID parentID, int ohIndex )
    {
      if( m_installInv != null )
      {
        OiiiCompInvEntry parentEntry = m_installInv.getCompatCompEntry( parentID, ohIndex, m_nCurPlatform );
        if( parentEntry != null )
        {
          Vector vDeps = parentEntry.getDependees();

          // An NOH child is always looked up under index 0, whatever the parent's index. For
          // example, a parent at index 3 is checked for the pair (childId, 0).
          int childOhIndex = ohIndex;
          if (childId.isNOHComp())
              childOhIndex = 0;

          OiiiCompIdOhPair childOh = new OiiiCompIdOhPair( childId, childOhIndex );
          // indexOf matches through the pair's equals, so both the ID and the index must agree.
          if (vDeps.indexOf( childOh ) != -1)
              return true;
        }
      }

      return false;
    }

   /**
    * Gets the dependency list from the variable, or from the command line
    * if the variable has no value.
    */
   public String[] getDepsFromVar(OiiiCompInstallID id)
   {
       String[] depsList = null;

       // See if the component was ever selected in the response file
       OiisVariable oVar = new OiisVariable(m_instSession.getSessionContext(),
               "DEPENDENCY_LIST");

       // Any exception while reading the variable is swallowed. depsList then keeps whatever it
       // held, possibly null.
       try
       {
           oVar.setVariable(id);
           // Response file variable
           depsList = (String[])oVar.getValue();

           // The command line is consulted only when the response file gives no value.
           if (null==depsList)
               // Command line variable
               if (OiisVariable.isSpecifiedInCmdLine("DEPENDENCY_LIST",
                           id))
               {
                   OiisAdvisedValue oCmdValue = OiisVariable.getValueFromCommandLine(id,
                           "DEPENDENCY_LIST");
                   if (null != oCmdValue)
                       depsList = (String[])oCmdValue.getValue();
               }
       }
       catch(Exception e){}
       OiiolTextLogger.appendText("The Dependency List from the variable / from the command line specified is : " + depsList);

       return depsList;
   }

  /**
   * @OIIDoc
   *
   * Checks if the element has been selected explicitly in the response file.
   *
   * @param childId    - Id of the component which has to be searched for.
   * @param parentID   - Id of the parent component.
   * @param bNewFormat - Whether the entries are of the form name:version
   *
   * @return - Returns true if the element if found, false otherwise.
   *
   */
  protected boolean isSelectedInResponse( OiiiCompInstallID childId, OiiiCompInstallID parentID, boolean bNewFormat )
  {
    // Check if we have a valid session
    if( m_instSession == null )
      return false;

    String[] depComps = this.getDepsFromVar(parentID);
    if (depComps != null)
    {
      // The old format needs a non-empty, even-length list of name and version pairs, such as
      // {"a","1.0","b","2.0"}. An odd length or an empty list matches nothing. The new format
      // takes every entry on its own.
      if (   bNewFormat ||
            (!bNewFormat && depComps.length != 0
            && depComps.length % 2 == 0 ) )
      {
        // This one array is reused for every entry. Both slots are reassigned on each pass, so
        // nothing carries over from the previous entry.
        String comps[] = new String[2];
        int step = (bNewFormat ? 1 : 2);
        for( int i = 0; i < depComps.length; i+=step)
          {
              if (bNewFormat)
              {
                  // In case of new format depComps[i] is of
                  // the format <compname>:<compversion>.
                  String strDepList = depComps[i];

                  // Only the first colon splits the entry, so "a:1:2" gives name "a" and version
                  // "1:2". Quotes are stripped only when the entry has a colon and starts and ends
                  // with a quote, so "\"a:1.0\"" gives name "a" and version "1.0".
                  if (depComps[i].indexOf(":") != -1)
                  {
                      // The string may be enclosed in quotes. We need to skip
                      // them and then do the parsing.
                      if (depComps[i].startsWith("\"") && depComps[i].endsWith("\""))
                          strDepList = strDepList.substring(strDepList.indexOf("\"") + 1 ,
                          strDepList.lastIndexOf("\""));

                      // compname
                      comps[0] = strDepList.substring( 0, strDepList.indexOf(":") );

                      // compversion
                      comps[1] = strDepList.substring( strDepList.indexOf(":") + 1, strDepList.length() );
                  }
                  else
                  {
                      comps[0] = depComps[i];
                      comps[1] = null;      // Replaced by the child's version below
                  }
              }
              else
              {
                  comps[0] = depComps[i];
                  comps[1] = depComps[i+1];
              }

              // Sometimes the component version would have been invalidated
              if (comps[1] == null || !OiiiVersion.validate(comps[1]))
              {
                  comps[1] = childId.getVersion().toString();
              }
              OiiiCompInstallID id = m_instSession.getCompIDValue( comps );
              // The component may not be a part of the session.
              // just ignore that.
              if( id != null && id.equalsWithPlatInt( childId ) )
                  return true;
          }
        }
       }

    return false;
  }

  // Set up the selected patch level and selection of the patches node
  private void setupPatchLevels( OiiodPatchesNode oPatchesNode )
  throws OiiodDepException
  {
    if( oPatchesNode.hasPatches() )
    {
      // Get the list of Patches and the highest version is at the top
      Vector oPatchNodes = oPatchesNode.getAllPatches() ;
      // Only the first, highest-version patch is checked and used as the selected level. Lower
      // versions in the list are ignored here.
      OiiodDepPatchNode oPatch = (OiiodDepPatchNode)oPatchNodes.elementAt(0) ;

      OiiiStagePatchInvEntry oEntry = (OiiiStagePatchInvEntry)oPatch.getStageInvEntry() ;
      if( oEntry != null )
      {
        // Check to make sure that the appropriate dependent patch is available
        OiisPatchDeps oDeps = oEntry.getPatchDeps() ;
        Vector vDeps = oDeps.getDepObjs() ;

        int nSize = vDeps.size() ;
        for( int i=0; i < nSize; ++i )
        {
          // Get the dependds element
          OiisPatchDepObj oPatchObj = (OiisPatchDepObj)vDeps.elementAt( i ) ;

          // Check to see if version has been upgraded
          if( oPatchObj.isVerUpgraded() )
          {
            // Get the updated selector
            OiiiCompInstallID dependee = oPatchObj.getCurDepId() ;

            // See if there is a patch entry for the dependee
            int nIndex = OiixVectorOps.vectIndexOf( m_patchNodes, dependee ) ;
            if( nIndex == -1 )
            {
              String sMsg = OiixResourceBundle.getString( "oracle.sysman.oii.oiir.OiirRuntimeRes", "S_DEPPATCH_NOT_FOUND" );
              String[] objs = { oEntry.getFullDisplayName(),
                                dependee.getName() + " " + dependee.getVersion() } ;
              sMsg = MessageFormat.format( sMsg, objs );

              // A missing dependee patch stops the selection only when processError returns -1.
              // Otherwise the scan goes on and the highest patch is still selected.
              if( processError ( sMsg ) == -1 )
                throw new OiiodDepException ( 0, sMsg );
            }
          }
        }
      }

      // Set the selected patch level
      oPatchesNode.setSelectedPatchLevel( oPatch.getVersion() ) ;

      // Figure out the the status from it had earlier
      oPatchesNode.calcInitStatus() ;

      // Now adjust the entry
      OiiiVersion oInstVer = oPatchesNode.getInstalledVersion() ;
      if (oInstVer != null)
      {
        OiiodDepNode oNode = oPatchesNode.getParentNode() ;

        // Check whether the parent component is among the selected components
        if( OiixVectorOps.vectIndexOf( m_selCompsVect, oNode.getCompInstallID() ) != -1 )
        {
          // Change the install status 5 to comp status 2
          if( oPatchesNode.getInstallStatus() == 5 )
            oPatchesNode.setCompStatus( 2 ) ;

          // Add the selector as well
          int nIndex = OiixVectorOps.vectIndexOf( m_topLevelSelectors,
                                            oNode.getCompInstallID() );
          // This relies on every selected component having an entry in m_topLevelSelectors. An
          // index of -1 would make elementAt throw.
          OiiodISelector oSel = (OiiodISelector)m_topLevelSelectors.elementAt( nIndex ) ;
          oPatch.addSelector( oSel ) ;
        }
        // Check to see what version was installed
        else
        {
          OiiiVersion selectedPatchLevel = oPatchesNode.getSelectedPatchLevel();
          // When the patch level is newer than the installed version, the patch is selected for
          // substitution. When it is equal, it is selected unless this is a patch set reinstall
          // not listed in the response file. When it is older, it is deselected. All comparisons
          // honour m_bIgnoreBuild.
          if( selectedPatchLevel.laterThan( oInstVer ,m_bIgnoreBuild ) )
          {
            // Set the patch as being selected, so we get to substitute
            oPatchesNode.setSelected( true ) ;
          }
          else if(selectedPatchLevel.equals( oInstVer,m_bIgnoreBuild ) )
          {
            // Set selected to true unless this is a patch set reinstall
            // and the patch was not selected in the response file.
            boolean isUpgrade = !this.isPatchSetReinstall();
            boolean bSelect = false;

            // Check to see if the component was explicitly selected in the response file
            String[] list = this.getDepsFromVar(null);
            if( null != list )
              bSelect = this.isSelectedInResponse( oPatchesNode.getCompInstallID(),
                                                 null,
                                                 true);

            // Deselecting happens only for a reinstall that the response file does not name.
            if (!isUpgrade && !bSelect)
              oPatchesNode.setSelected( false ) ;
            else
            {
              oPatchesNode.setSelected( true );
            }
          }
          else
            oPatchesNode.setSelected( false );

          // Store the initial version present
          oPatchesNode.setMinimumPatchLevel( oInstVer );
        }
      }
      else
      {
        // If the parent component is installed, select this patch
        OiiodDepNode oNode = oPatchesNode.getParentNode() ;
        OiiiVersion installedVersion = oNode.getInstalledVersion();
        // The parent is installed but this patch is not. The patch is selected, except during a
        // patch set install with a dependency list, where only the patches listed in that list are
        // selected.
        if (installedVersion != null)
        {
          // Check to see if the component was explicitly selected in the response file
          String[] list = this.getDepsFromVar(null);
          if( null !=  list && this.isPatchSetInstall())
          {
            if( this.isSelectedInResponse( oPatchesNode.getCompInstallID(), null, true ) )
              oPatchesNode.setSelected( true );
            else
              oPatchesNode.setSelected( false );
          }
          else
            oPatchesNode.setSelected( true ) ;
        }
      }
    }
  }

  /**
   * @OIIDoc
   *
   * Computes the space required by the given installation.
   *
   * @param compInstall   - The installation whose size is needed.
   *
   * @return     Two vectors: the volumes and the sizes required on them.
   */
  public Vector[] getRequiredSpace(OiisCompInstallation compInstall)
  {
    OiicSessionContext oContext = this.m_instSession.getSessionContext();
    OiisVariable oLangs = oContext.getVariable( "SELECTED_LANGUAGES" ) ;
    String[] strArrLang = (String[])oLangs.getValue() ;

    Vector sLangs = OiixLanguage.getLangsVector( strArrLang );

    Vector sizeV  = new Vector();
    Vector volV   = new Vector();
    OiipgFileSystem system = new OiipgFileSystem();
    String sOracleHome     = (String)oContext.getVariable("ORACLE_HOME").getValue();

    String sOracleHomeDrive = system.getVolumeName(sOracleHome);

    if (compInstall != null)
    {
      // The size covers only the languages selected in the session.
      Long   size      = new Long(compInstall.getSize(sLangs));
      sizeV.addElement(size);

      OiiiCompInstallID id = compInstall.getCompInstallID();
      String   phome   = null;
      String   vol     = "";
      // Oracle home components always count against the ORACLE_HOME volume. Others use their
      // product home's volume, falling back to ORACLE_HOME's volume when it is null or empty.
      if (!id.isOracleHomeComp())
      {
        phome = this.getProdHome( compInstall );
      }
      if (phome == null || phome.length() == 0)
      {
                    // Default to same as ORACLE_HOME
          vol = sOracleHomeDrive;
      }
      else
        vol = system.getVolumeName(phome);

      volV.addElement(vol);
    }
    // The two vectors are index-aligned: volume i needs size i. Both are empty when compInstall is
    // null.
    Vector[] retValue = { volV, sizeV };
    return retValue;
  }

  /**
   * Call this to indicate that the volume space information calculated is no longer
   * valid.
   *
   * @see getRequiredSpace( boolean bCalculate )
   */
  public void invalidateVolumeInfo( )
  {
    // The next call to getRequiredSpace(false) will then recompute or reset the list.
    m_oVolumeSpaceInfo = null;
  }

  /**
   * This method is used to compute the space required for the selection.
   * This information will be available in a way such that an application can
   * check make use of it to determine if the user can proceed with the selection or not.
   *
   * @param bCalculate - Whether to recalculate the information even if it is present.
   */
  public List getRequiredSpace( boolean bCalculate )
  {
      // If one is not set or the caller wants us to calculate
      if( m_oVolumeSpaceInfo == null || bCalculate )
      {
          // And if we have a session
          if( m_instSession != null )
              computeRequiredSpace();
          else
              m_oVolumeSpaceInfo = new ArrayList();
      }

      return m_oVolumeSpaceInfo;
  }
  /**
   * Computes the required space for all components to install and their
   * libraries, less the space freed by the components being deinstalled.
   * @return List A list of <code>OiiodVolumeInfo</code> objects
   */

  private List computeRequiredSpace()
  {

    // Each call starts from zero and replaces the volume list, so results never carry over from an
    // earlier call.
    m_totalReqBytes = 0;

    Vector/*<String>*/ vPlat = OiixPlatform.getCurrentPlatformVector();
    OiicSessionContext oSessContext = m_instSession.getSessionContext();
    OiisVariable oLangs = oSessContext.getVariable("SELECTED_LANGUAGES");
    String[] strLangsList = (String[]) oLangs.getValue();
    Vector/*<String>*/ sLangs = OiixLanguage.getLangsVector(strLangsList);

    Vector/*<OiiiCompInstallID>*/ v = getCompsToInstall();

    m_oVolumeSpaceInfo = new ArrayList();

    OiipgFileSystem system = new OiipgFileSystem();
    String sOracleHome = (String) oSessContext.getVariable("ORACLE_HOME")
                               .getValue();
    String sOracleHomeDrive = system.getVolumeName(sOracleHome);

    String sInvLocation = (String) oSessContext.getVariable("INVENTORY_LOCATION")
                                .getValue();
    String sCentralInvDrive = system.getVolumeName(sInvLocation);

    String sAppltopLocation = null;
    String sAppltopDrive = null;
    long lLargestFileGroupJar = 0;

    long lLibSizes = m_instSession.getLibsSpaceRequired();
    final boolean bNetworkMode = OiiofFileLoaderFactory.isNetworkSource("");
    if (OiixOraparam.isApplTopStage()) {
      sAppltopLocation = (String) oSessContext.getVariable("APPLTOP").getValue();
      sAppltopDrive = system.getVolumeName(sAppltopLocation);
    }
    String sTempDir = OiipgFileSystem.getTempLoc();
    String sTempVol = system.getVolumeName(sTempDir);
    boolean bLog = OiiolTextLogger.getLogLevel() >= OiiolTextLogger.LOG_DETAILED;
    if (bLog) {
      OiiolTextLogger.appendText("ComputeDiskInfo Temp Dir :" + sTempDir);
      OiiolTextLogger.appendText("ComputeDiskInfo Temp Vol :" + sTempVol);
    }

    int nSize = v.size();
    long lLibSpaceNOH = 0;
    long lLibSpaceOH = 0;
    long lLibSpaceAppltop = 0;
    for (int i = 0; i < nSize; ++i) {
      OiiiCompInstallID id = (OiiiCompInstallID) v.elementAt(i);
      OiiodDepNode oNode = null;
      // Only types 1 and 2 resolve a node; any other type is skipped.
      if (id.getCompType() == 1) {
        oNode = getDepNode(id);
      } else if (id.getCompType() == 2) {
        oNode = getDepPatchNode(id);
      }
      if (oNode == null)
        continue;
      OiiiStageCompInvEntry oEntry = oNode.getStageInvEntry();
      if (oEntry == null) {
        continue;
      }
      // Library space is charged at most once per kind, not per component. Home and non-home kinds
      // exclude each other, while the appltop charge can apply alongside either.
      if (id.isNOHComp()) {
        if (lLibSpaceNOH == 0) {
          lLibSpaceNOH = lLibSizes;
        }
      } else if (id.isOracleHomeComp()) {
        if (lLibSpaceOH == 0) {
          lLibSpaceOH = lLibSizes;
        }
      }

      if (id.isAppltopComponent()) {
        if (lLibSpaceAppltop == 0) {
          lLibSpaceAppltop = lLibSizes;
        }
      }

      if (bLog) {
        OiiolTextLogger.appendText("ComputeDiskInfo Computing for :" + id);
      }
      long nFileSize = 0;
      OiisFileSizeInfo oSize = oEntry.getFileSizeInfoEx();
      // Components without extended size info add to the total only and reach no volume entry, so
      // their bytes never appear in the per-volume figures.
      if (oSize == null) {
        OiisCompInstallation oInstall = m_instSession.getCompInstall(id);
        if (oInstall != null) {
          nFileSize = oInstall.getSize(sLangs);
          m_totalReqBytes += nFileSize;

          if (bLog) {
            OiiolTextLogger.appendText("ComputeDiskInfo FILESIZES for Comp #" +
              id.getName() + "#" + "Size" + "#" +
              Long.toString(nFileSize));
          }
        }
        // No per-destination size info for this component
        continue;
      }
      // Keys come only from the required-size table. A destination found only in the temp or
      // non-install table is never visited.
      Hashtable htSizes = oSize.getSizesTable(sLangs, vPlat, oSessContext, 1);
      Enumeration e = htSizes.keys();
      Hashtable htTempSizes = oSize.getSizesTable(sLangs, vPlat, oSessContext, 2);
      Hashtable htNonInstallSizes = oSize.getSizesTable(sLangs, vPlat,
          oSessContext, 4);

      while (e.hasMoreElements()) {
        String sKey = (String) e.nextElement();
        long lRequiredSize = 0;
        long lTempSize = 0;
        long lNonInstallSize = 0;
        Long lSize = null;
        lSize = (Long) htSizes.get(sKey);
        if (lSize != null) {
          lRequiredSize = lSize.longValue();
        }
        lSize = (Long) htTempSizes.get(sKey);
        if (lSize != null) {
          lTempSize = lSize.longValue();
        }

        lSize = (Long) htNonInstallSizes.get(sKey);
        if (lSize != null) {
          lNonInstallSize = lSize.longValue();
        }

        String sVol = system.getVolumeName(sKey);

        // An empty key is left out of the volume list, but its sizes are still added to the total
        // below.
        if ((sKey == null) || (sKey.length() == 0)) {
          OiiolTextLogger.appendText("ComputeDiskInfo Key is NULL, discarding");
        } else {
          updateVolumeSizes(sKey, sVol, m_oVolumeSpaceInfo, lRequiredSize,
              lTempSize, lNonInstallSize);
        }

        // The total counts required and non-install bytes but never temp bytes.
        m_totalReqBytes += lRequiredSize;
        m_totalReqBytes += lNonInstallSize;

        if (bLog) {
          OiiolTextLogger.appendText("ComputeDiskInfo VolumeName for key:" +
            sKey + " :" + sVol);
          OiiolTextLogger.appendText("ComputeDiskInfo SIZE/VOL #" + sVol + "#" +
            "Comp " + id.getName() + "#" + "RequiredSize " +
            "#" + Long.toString(lRequiredSize) + "#" + "NonInstallSize" +
            "#" + Long.toString(lNonInstallSize));
        }
      }
      long lLargestFGJarTemp = oSize.getLargestFileGroupJar(m_nCurPlatform);
      // The largest jar is tracked only for a network source; otherwise it stays 0 and the temp
      // need is libraries alone.
      if (bNetworkMode && lLargestFileGroupJar < lLargestFGJarTemp) {
        lLargestFileGroupJar = lLargestFGJarTemp;
      }

    }
    // Temp need is the largest file group jar plus half the library size; for example a 40 MB jar
    // and 30 MB of libraries put 55 MB on the temp volume. The temp volume gets an entry even when
    // both terms are 0.
    long lTempTotal = lLargestFileGroupJar + (lLibSizes / 2);
    m_instSession.setLargestFileGroupJarSize(lLargestFileGroupJar);
    updateVolumeSizes(sTempDir, sTempVol, m_oVolumeSpaceInfo, 0, lTempTotal, 0);

    if (lLibSpaceNOH != 0) {
      updateVolumeSizes(sInvLocation, sCentralInvDrive, m_oVolumeSpaceInfo,
          lLibSpaceNOH, 0, 0);
    }

    if (lLibSpaceOH != 0) {
      updateVolumeSizes(sOracleHome, sOracleHomeDrive, m_oVolumeSpaceInfo,
          lLibSpaceOH, 0, 0);

      if (bLog) {
        OiiolTextLogger.appendText("ComputeDiskInfo AddingLibSize #" +
          lLibSpaceOH);
      }
    }

    if (lLibSpaceAppltop != 0) {
      if (sAppltopDrive != null) {
        updateVolumeSizes(sAppltopLocation, sAppltopDrive, m_oVolumeSpaceInfo,
            lLibSpaceAppltop, 0, 0);
      } else {
        // If the appltop drive is unknown, appltop library space is reported on stderr and not
        // counted on any volume.
        System.err.println("Appltop install without setting appltop home");
      }
    }

    // Freed space is matched by volume name and only reduces required space. Temp and post-install
    // space stay unchanged, and volumes that are only in the freed table are ignored.
    Hashtable htVolumesToCorrect = getSpaceFreedUpByDeinstall(sLangs, vPlat);

    int nTotalVolumes = m_oVolumeSpaceInfo.size();
    for (int i = 0; i < nTotalVolumes; ++i) {
      OiiodVolumeInfo oVolInfo = (OiiodVolumeInfo) m_oVolumeSpaceInfo.get(i);
      String sVol = oVolInfo.getVolumeName();
      Long olSizeCorrection = (Long) htVolumesToCorrect.get(sVol);
      if (olSizeCorrection != null) {
        long lOriginalSize = oVolInfo.getRequiredSpace();
        long lCorrectedSize = lOriginalSize - olSizeCorrection.longValue();
        // Clamped so freeing more than is needed gives 0, not a negative figure; for example 100
        // required and 150 freed gives 0.
        if (lCorrectedSize < 0) {
          lCorrectedSize = 0;
        }
        oVolInfo.setRequiredSpace(lCorrectedSize);
      }
    }

    return m_oVolumeSpaceInfo;
  } // computeRequiredSpace

  /**
   * Returns the list of volumes with their required space for a language
   * add-on install, computing it on the first call.
   *
   * @param vCompsToInstall list of <code>OiiiInstallCompInvEntry</code>
   * items needing to be installed
   * @return List
   */
  public List getLangAddonRequiredSpace(Vector vCompsToInstall)
  {
    // The list is built once and cached. Later calls return it even for a different
    // vCompsToInstall, and a list already built by computeRequiredSpace is returned as is.
    if (m_oVolumeSpaceInfo == null) {
      computeLangAddonRequiredSpace(vCompsToInstall);
    }
    return m_oVolumeSpaceInfo;
  } // getLangAddonRequiredSpace

  /**
    * <p>Populates and returns a list of volumes with their required space
    * for the components and languages requested by a language add-on
    * install operation.
    * </p>
    *<p>
    * It does not take into account the disk space liberated
    * by components that are being deinstalled in the current session.
    *</p>
    * @param vCompsToInstall <code>Vector</code> of
    * <code>OiiiInstallCompInvEntry</code> items to install
    * @return List
    */
  private List computeLangAddonRequiredSpace(Vector vCompsToInstall)
  {

    m_totalReqBytes = 0;

    Vector/*<String>*/ vPlat = OiixPlatform.getCurrentPlatformVector();
    // The cast throws ClassCastException if the time session is not an OiicInstallSession.
    if (m_instSession == null) {
      m_instSession = (OiicInstallSession) m_instTimeSession;
    }
    OiicSessionContext oSessContext = m_instSession.getSessionContext();
    Vector sLangs = null;

    OiisVariable oLangs = oSessContext.getVariable("SELECTED_LANGUAGES");
    String[] strLangsList = (String[]) oLangs.getValue();
    sLangs = OiixLanguage.getLangsVector(strLangsList);

    OiisVariable oNodes = oSessContext.getVariable("CLUSTER_NODES");
    String[] asNodes = (String[]) oNodes.getValue();
    String sLocalNode = null;
    if ((asNodes != null) && (asNodes.length > 1)) {

      OiipgDetectCluster dg = OiipgDetectCluster.getDetectCluster();
      sLocalNode = dg.getLocalNodeName();

    }

    m_oVolumeSpaceInfo = new ArrayList();

    OiipgFileSystem system = new OiipgFileSystem();
    String sOracleHome = (String) oSessContext.getVariable("ORACLE_HOME")
                               .getValue();
    String sOracleHomeDrive = system.getVolumeName(sOracleHome);

    String sInvLocation = (String) oSessContext.getVariable("INVENTORY_LOCATION")
                                .getValue();
    String sCentralInvDrive = system.getVolumeName(sInvLocation);

    String sAppltopDrive = null;
    long lLargestFileGroupJar = 0;
    final long lLibSizes = m_instSession.getLibsSpaceRequired();
    final boolean bNetworkMode = OiiofFileLoaderFactory.isNetworkSource("");
    if (OiixOraparam.isApplTopStage()) {
      String sAppltopLocation = (String) oSessContext.getVariable("APPLTOP")
                                   .getValue();
      sAppltopDrive = system.getVolumeName(sAppltopLocation);
    }
    String sTempDir = OiipgFileSystem.getTempLoc();
    String sTempVol = system.getVolumeName(sTempDir);
    final int nSize = vCompsToInstall.size();
    long lLibSpaceNOH = 0;
    long lLibSpaceOH = 0;
    long lLibSpaceAppltop = 0;
    for (int i = 0; i < nSize; ++i) {
      OiiiInstallCompInvEntry oInsEntry =
          (OiiiInstallCompInvEntry) vCompsToInstall.elementAt(i);
      OiiiCompInstallID id = oInsEntry.getCompInstallID();
      final OiiiStageCompInvEntry oEntry =
          (OiiiStageCompInvEntry) m_stageInv.getCompInvEntry(id);
      if (oEntry == null) {
        continue;
      }
      // Setting the appropriate library size flags for computing
      if (id.isNOHComp()) {
        if (lLibSpaceNOH == 0) {
          lLibSpaceNOH = lLibSizes;
        }
      } else if (id.isOracleHomeComp()) {
        if (lLibSpaceOH == 0) {
          lLibSpaceOH = lLibSizes;
        }
      }

      if (id.isAppltopComponent()) {
        if (lLibSpaceAppltop == 0) {
          lLibSpaceAppltop = lLibSizes;
        }
      }

      long nFileSize = 0;
      OiisFileSizeInfo oSize = oEntry.getFileSizeInfoEx();
      if (oSize == null) {
        OiisCompInstallation oInstall = m_instSession.getCompInstall(id);
        if (oInstall != null) {
          nFileSize = oInstall.getSize(sLangs);
          m_totalReqBytes += nFileSize;
        }
        // No per-destination size info for this component
        continue;
      }

      // Size tables keyed by destination
      Hashtable htSizes = null;
      Hashtable htTempSizes = null;
      Hashtable htNonInstallSizes = null;

      // Sizes for the languages being installed and upgraded
      Vector uLangs = oInsEntry.getUpgradeLangs();
      Vector iLangs = oInsEntry.getLanguages();

      // Sizes use the entry's own install and upgrade languages; SELECTED_LANGUAGES is used only
      // for the fallback size above.
      htSizes = oSize.getSizesTable(iLangs, uLangs, vPlat, oSessContext, 1);
      htTempSizes = oSize.getSizesTable(iLangs, uLangs, vPlat, oSessContext, 2);
      htNonInstallSizes = oSize.getSizesTable(iLangs, uLangs, vPlat,
          oSessContext, 4);

      if (OiiolTextLogger.getLogLevel() >= OiiolTextLogger.LOG_DETAILED) {
        OiiolTextLogger.appendText(
          "In getLangAddonRequiredSpace() of OiiodDepEngine:\n" +
          "For component " + oInsEntry.getFullDisplayName() + " : " +
          "\nhtSizes = " + htSizes + "\n" + "htTempSizes =" + htTempSizes +
          "\n" + " htNonInstallSizes =" + htNonInstallSizes,
          OiiolTextLogger.LOG_DETAILED);
      }

      Enumeration e = htSizes.keys();
      while (e.hasMoreElements()) {

        String sKey = (String) e.nextElement();
        long lRequiredSize = 0;
        long lTempSize = 0;
        long lNonInstallSize = 0;
        Long lSize = null;
        lSize = (Long) htSizes.get(sKey);
        if (lSize != null) {
          lRequiredSize = lSize.longValue();
        }
        lSize = (Long) htTempSizes.get(sKey);
        if (lSize != null) {
          lTempSize = lSize.longValue();
        }
        lSize = (Long) htNonInstallSizes.get(sKey);
        if (lSize != null) {
          lNonInstallSize = lSize.longValue();
        }
        String sVol = system.getVolumeName(sKey);

        updateVolumeSizes(sKey, sVol, m_oVolumeSpaceInfo, lRequiredSize,
            lTempSize, lNonInstallSize);
        m_totalReqBytes += lRequiredSize;
        m_totalReqBytes += lNonInstallSize;
      }

      long lLargestFGJarTemp = oSize.getLargestFileGroupJar(m_nCurPlatform);
      if (bNetworkMode && lLargestFileGroupJar < lLargestFGJarTemp) {
        lLargestFileGroupJar = lLargestFGJarTemp;
      }

    }

    final long lTempTotal = lLargestFileGroupJar + (lLibSizes / 2);
    m_instSession.setLargestFileGroupJarSize(lLargestFileGroupJar);
    updateVolumeSizes(sTempDir, sTempVol, m_oVolumeSpaceInfo, 0, lTempTotal,
        0);

    return m_oVolumeSpaceInfo;
  } // computeLangAddonRequiredSpace

  /**
   * Adds the given space requirements to the entry for a volume, creating
   * the entry if it is not in the list yet.
   * @param sPath - Destination directory, used for the cluster file system check
   * @param sDrive - Volume of the destination
   * @param oVolumeInfo - List of <code>OiiodVolumeInfo</code> objects
   * @param lValue - Required space
   * @param lTempValue - Temporary space
   * @param lNIValue - Post install space
   */
  private void updateVolumeSizes(String sPath, String sDrive, List oVolumeInfo,
      long lValue, long lTempValue, long lNIValue)
  {
    // A probe carrying only the volume name, used to find an existing entry.
    OiiodVolumeInfo vi = new OiiodVolumeInfo(sDrive);
    final int nIndex = OiixVectorOps.vectIndexOf(oVolumeInfo, vi);
    OiiodVolumeInfo oVolInfo = null;
    boolean bCFS = false;
    // The cluster file system check runs only when a volume is first added, using that caller's
    // path; later paths on the same volume reuse the flag. IGNORECLUSTER set to true, in any case,
    // leaves the flag false.
    if (nIndex == -1) {
      final String val = OiixOraparam.getOraparamProfileString("IGNORECLUSTER",
          "false");
      if (!val.equalsIgnoreCase("true")) {
        final OiipgCFSDriveCheck cfsDriveCheck = OiipgCFSDriveCheck.getCFSDriveChecker();
        bCFS = cfsDriveCheck.isDriveOnCFS(sPath);
      }
      oVolInfo = new OiiodVolumeInfo(sDrive, bCFS);
      oVolumeInfo.add(oVolInfo);
    } else {
      oVolInfo = (OiiodVolumeInfo) oVolumeInfo.get(nIndex);
    }
    oVolInfo.addRequiredSpace(lValue);
    oVolInfo.addTempSpace(lTempValue);
    oVolInfo.addPostInstallSpace(lNIValue);

  } // updateVolumeSizes

  /**
   * Sums, per volume, the destination sizes of the components being deinstalled. Components
   * missing from the inventory, lacking size info, or whose context cannot be built are skipped;
   * an empty deinstall list gives an empty table.
   */
  private Hashtable getSpaceFreedUpByDeinstall(Vector/*<String>*/ vLangs,
      Vector/*<String>*/ vPlats)
  {
    Hashtable/*<String,Long>*/
    htDestinationSizes = new Hashtable();
    OiiiInstallCompInvEntry oInstCompInvEntry = null;
    OiipgFileSystem system = new OiipgFileSystem();
    int iCompsInDeinstall = m_deinstallCompIds.size();
    for (int i = 0; i < iCompsInDeinstall; i++) {
      boolean bFound = false;
      oInstCompInvEntry = null;
      OiiiCompInstallID oId = (OiiiCompInstallID) m_deinstallCompIds.elementAt(i);
      // The same home index locates the inventory entry and builds its context.
      int ohIndex = m_instSession.getHomeIndex(oId);
      oInstCompInvEntry = m_installInv.getInstallCompInvEntry(oId, ohIndex);
      if (oInstCompInvEntry != null) {
        OiisFileSizeInfo oSize = oInstCompInvEntry.getFileSizeInfoEx();
        if (oSize != null) {
          OiisCompContext oCompContext = null;
          try {
            oCompContext = OiisCompContext.createContextFromInstallInv(oInstCompInvEntry,
                ohIndex);
          } catch (Exception ex) {
          }
          if (oCompContext != null) {
            // The context must be set before the table is read so destinations resolve for this
            // component and home.
            oSize.setCompContext(oCompContext);
            Hashtable htDestinationSizesTemp = oSize.getDestinationSizesTable(vLangs,
                vPlats);
            Enumeration e = htDestinationSizesTemp.keys();
            while (e.hasMoreElements()) {
              String sDest = (String) e.nextElement();
              String sDestVolume = system.getVolumeName(sDest);
              long lVolSize = ((Long) (htDestinationSizesTemp.get(sDest))).longValue();
              // Built only to take the volume name, so several directories on one volume add up
              // under one key.
              OiiodVolumeInfo oVolInfo = new OiiodVolumeInfo(sDestVolume);
              OiisFileSizeInfo.updateSizesTable(oVolInfo.getVolumeName(), lVolSize,
                  htDestinationSizes);
            } // For each destination directories
          } // oCompContext != null
        } // oSize != null
      } // oInstCompInvEntry != null
    } // For each vector of deinstalled comps
    return htDestinationSizes;
  }

  /**
   * Returns -1 before either compute method runs. The value excludes temp space and library space.
   */
  public long getTotalRequiredSpace()
  {
    return m_totalReqBytes;
  }
   // m_bVersionEqual defined for version equal check of oui comp

   /**
    * PRIVATE FUNCTION.
    * Checks if component entry of given compinstallid is not present in 
    * backward-compatible manner in any of the installed home other than 
    * the home which we are installing. If it present, then whether it is 
    * top level or not, appropriate message should be displayed.
    * Throws exception if it is top level.
    * Add error message in supplied vector if component is not a top-level component.
    * @param id OiiiCompInstallID instance.
    * @param vError Vector of errors.
    * @return boolean True if comp is present in different home.
    * @throws OiiodDepException for top-level components.
    */
   private boolean checkSOHCompPresentInInv(OiiiCompInstallID id, Vector vError)
      throws OiiodDepException {
      // When prerequisites are disabled the check is skipped and the component is reported as not
      // present elsewhere.
      boolean bPresent = false;
      if(!m_bExecutePreReq) {
         return bPresent;
      }
      boolean bThrowSOHException = false;
      // Only home type 1 is checked. Every other id returns false without looking at the
      // inventory.
      if(id.getHomeType() == 1) {
         String sError = null;
         OiiiCompIdOhPair oOhId = m_installInv.getCompatCompInvEntryInAnyHome(id, m_nCurPlatform);
         if(oOhId != null) {
            int nOhIndex = oOhId.getOHIndex();
            int iCurrIdx = m_instSession.getOHIndex();
            // A match in the home being installed, or in home index 0, is not a conflict. Only
            // another home counts.
            if((nOhIndex != iCurrIdx) && (nOhIndex != 0)) {
               OiiiCompInvEntry cie = m_installInv.getCompatCompEntry(oOhId.getCompID(), nOhIndex);
               List oArgs = new ArrayList();
               if(cie.isTopLevel()) {
                  sError = "OIIO1000";
                  bThrowSOHException = true;
               }
               else {
                  sError = "S_DEP_SINGLE_HOME";
               }
               /* Get the component name */
               String sName = m_instSession.getInstCompName(oOhId.getCompID(), nOhIndex);
               if(sName != null) {
                  oArgs.add(sName);
               }
               else {
                  oArgs.add(oOhId.getCompID().toString());
               }
               if(id.isOracleHomeComp()) {
                  String sOHLocation = m_installInv.getHomeLocation(nOhIndex);
                  if(sOHLocation != null) {
                     oArgs.add(sOHLocation);
                  }
                  else {
                     oArgs.add(OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
                        "S_UNKNOWN"));
                  }
               }
               if(bThrowSOHException) {
                  String sCurrOHLocation = m_installInv.getHomeLocation(iCurrIdx);
                  // Inserting at index 1 makes the top-level message arguments [name, current
                  // home, found home], for example ["db", "/u01/cur", "/u01/old"]. The
                  // non-top-level message keeps [name, found home], and the found home is present
                  // only for Oracle home components, so the two resource strings expect different
                  // placeholder orders.
                  oArgs.add(1, sCurrOHLocation);
               }
               String[] obj = OiixVectorOps.list2StrArr(oArgs);
               sError = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
                  sError, obj);
               if(bThrowSOHException) {
                  // A top-level conflict throws at once, so the caller's loop stops and any
                  // messages already collected for lower-level components are dropped.
                  throw new OiiodDepException(0, sError);
               }
               else {
                  // Each distinct message is kept once, even if several selected ids resolve to
                  // the same installed component.
                  if(vError.indexOf(sError) == -1) {
                     vError.add(sError);
                  }
               }
               bPresent = true;
            }
         }
      }
      return bPresent;
   } //checkSOHCompPresentInInv
   
   /**
    * Validate the selected components when MOH session is being used
    * If any component is already present in another home, we should
    * not allow selecting it.
    */
   public void validateForMOH() throws OiiodDepException {
      // Each id is checked against other homes. Only the top-level conflicts thrown inside the
      // loop abort it.
      Vector v = getCompsToInstall();
      Vector vError = new Vector();
      // loop through all selected components and check
      for(int i = 0; i < v.size(); i++) {
         OiiiCompInstallID id = (OiiiCompInstallID)v.elementAt(i);
         checkSOHCompPresentInInv(id, vError);
      } 
      // All non-top-level conflicts are joined into one exception. Vector.toString renders them as
      // a single bracketed, comma-separated list.
      if(vError.size() > 0) {
         String[] msgArr = {vError.toString()};
         String sError = MessageFormat.format(OiixResourceBundle.getString(
            "oracle.sysman.oii.oiir.OiirRuntimeRes", "S_INSTALL_CONTINUE_ERROR"), msgArr);
         sError += (" " + OiixResourceBundle.getString(
            "oracle.sysman.oii.oiir.OiirRuntimeRes", "S_DEP_SINGLE_HOME_DIAGNOSTIC"));
         throw new OiiodDepException(0, sError);
      } 
   } // validateForMOH
   
   /**
    * Set the caller-provided error listener if any.
    */
   public void setErrListener( OiiodIDepEngErrListener l )
   {
      // The listener is static, so setting it on one engine changes error routing and logText for
      // every engine.
      s_oErrListener = l;
   }

   public OiiodIDepEngErrListener getListener() {
      return s_oErrListener;
   }

   public int processError( String sMsg )
   {
      if ( s_oErrListener != null )
      {
         s_oErrListener.processError( sMsg, null );
         // 0 means the listener took the message. -1 means there is no listener and nothing was
         // logged, unlike processWarning.
         return 0;
      }
      else
         return -1;
   }

   /**
    * Passes the warning to the error listener, or logs it when there is none.
    */
   public int processWarning( String sMsg )
   {
      // The listener's own return value is passed back. Without a listener the warning is logged
      // at level 1 and -1 is returned.
      if ( s_oErrListener != null )
         return s_oErrListener.processWarning( sMsg, null );
      else
         OiiolTextLogger.appendText( sMsg, OiiolTextLogger.LOG_GENERAL );
      return -1;
   }

   /**
    * Logs the text when no error listener is set.
    */
   public static void logText( String text )
   {
      // When a listener is set, text is not logged at all.
      if ( s_oErrListener == null )
         OiiolTextLogger.appendText( text );
   }

   /*
    * Check whether this component's installer version is compatible with the
    * current installer.
    * The version check is performed only for components that are to be
    * installed and not on those
    * that exist in inventory.
    * 
    * @param oNode Dependency node to be checked.
    */
   private void checkInstallerVersion( OiiodDepNode oNode )
      throws OiiodDepException
   {
      // Nodes without a stage entry, such as those already in the inventory, skip the version
      // check.
      OiiiStageCompInvEntry oEntry = oNode.getStageInvEntry();
      /*
       * Get the installer version. If it is > curr installer version, throw
       * exception.
      */
      if ( oEntry != null )
      {
         OiiiVersion oInstVer = OiicBaseApp.getInstallerVersion();
         OiiiVersion oVersion = oEntry.getInstallerVersion ( m_nCurPlatform,
               oInstVer );
         // laterThan is strict, so a component built for the same installer version passes.
         if ( oVersion.laterThan ( oInstVer ) )
         {
            String sErr = OiixResourceBundle.getString ( "oracle.sysman.oii.oiir.OiirRuntimeRes",
                  "S_INSTVER_ERR" );
            Object sArr[] = new String[1];
            sArr[0] = oVersion.toString();
            throw new OiiodDepException ( 0, 
                  MessageFormat.format ( sErr, sArr ) );
         }
      }
   }

   /**
    * Initialize our list of top level components.
    */
   private void initTopLevelCompsList()
   {
      // Check if the session is a install session.
      if ( m_instTimeSession instanceof OiicInstallSession )
      {
         // We know it is install so just type cast it to install session.
         m_instSession = (OiicInstallSession) m_instTimeSession;
         // Get the top level components for this session. These are the ones that the user sees on the
         // selection page.
         m_tlSelCompIDs = m_instSession.getSelTopLevelCompIDs();
         // These fields are set only for an install session. For any other session they keep their
         // earlier values, possibly null.
         m_stageInv = m_instSession.getSourceAccess().getStageInventory();
      }
   }

   /**
    * PRIVATE FUNCTION.
    * Adds the supplied dependency node to the replace range component it is
    * part of, creating the range if none exists yet.
    * @param oNode OiiodDepNode instance.
    * @return OiiodReplaceRangeComps instance representing the replacement range.
    */
   private OiiodReplaceRangeComps addToReplaceRangeComp(OiiodDepNode oNode) {
      OiiiCompInstallID id = oNode.getCompInstallID();
      
      OiiodReplaceRangeComps oRepComp = null;
      
      // check if this comp can be the base for any range
      int nSize = m_replaceRangeComps.size();
      for(int i = 0; i < nSize; i++) {
         OiiodReplaceRangeComps oReplaceRange = (OiiodReplaceRangeComps)m_replaceRangeComps.elementAt(i);
         // The first existing range that contains this id wins, so a node is never added to two
         // ranges.
         if(oReplaceRange.isCompInRange(id)) {
            oRepComp = oReplaceRange;
            break;
         }
      }
      
      if(oRepComp == null) {
         OiiiInstallCompInvEntry ie = null;
         int ohIndex = m_instTimeSession.getOHIndex();
         if(id.isAppltopComponent()) {
            // Appltop components are looked up in the appltop home instead of the Oracle home.
            ohIndex = m_instTimeSession.getAppltopIndex();
         }
         ie = (OiiiInstallCompInvEntry) m_installInv.getCompatCompEntry ( id,
               ohIndex, m_nCurPlatform );
         Vector v = null;
         if ( ie == null ) {
            /*
             * We now have to search for the first compatible node in the
             * replaces list.
             */
            v = m_installInv.getReplaceCompEntries ( id, ohIndex,
                  m_nCurPlatform );
            /* if no replacements found ... */
            if ( ( v.size() == 0 ) && ( id.isNOHComp() ) ) {
               /* .. try for non-oracle home components using backward compatibility scheme */
               OiiiCompInstallID checkID = new OiiiCompInstallID(
                     (String)id.getName(),
                     id.getVersion(), id.getPlatforms(), id.getReplaceVersion(),
                     id.getCompType(), 2, id.getReleaseLevel(),
                     false );
               v = m_installInv.getReplaceCompEntries ( checkID, ohIndex, 
                  m_nCurPlatform );
            }
            /* .. object reference is fetched */
            if ( v.size() > 0 )
            {
               // The first replacement entry found becomes the base of the new range. If there is
               // none, the range is created with a null base.
               ie = (OiiiInstallCompInvEntry) v.elementAt ( 0 );
            }
         }
         /*
          * Create a new replacement range for this component.
          */
         oRepComp = new OiiodReplaceRangeComps (ie);
         // The replace list is null here when a directly compatible entry was found, and it may be
         // empty when nothing matched.
         oRepComp.setReplaceComps (v);
         m_replaceRangeComps.addElement(oRepComp);
      }
      oRepComp.addDepNode(oNode); 
      return oRepComp;
   }

   /**
    * Starts the dep build process.
    * @throws OiiodDepException 
    */
   public void depBuild() throws OiiodDepException
   {
      // This runs first so the install session, selected top-level ids and stage inventory are set
      // before the build.
      initTopLevelCompsList();
      // build the component dependencies
      buildCompArray();
   }
   
   /*
    * Does nothing.
    */
   public void waitForPreLoadProdHomeComps()
   {
   }

   /**
    * Does nothing.
    */
   public void waitForPreLoadComps()
   {
   }

   /**
    * Returns a vector of composite objects that represent each participating
    * component with its selected visible dependees.
    * 
    * @return Vector : Array of Object[]'s. Each Object[] will have two
    *         elements: 1) The dependency node
    *         2) The selected visible dependees of that node.
    */
   public Vector getParticipatingCompsWithDependees()
   {
      // Starts with room for 5 entries and grows by 5 (5, 10, 15...). The result lists component
      // nodes first, then patches, then read-only nodes.
      Vector vParticipationInfo = new Vector ( 5, 5 );
      Object[] aoCompInfo = null;
      OiiodDepNode oDepNode = null;

      // composite components
      if ( m_compNodes != null )
      {
         int nCompNodes = m_compNodes.size();
         for ( int i = 0; i < nCompNodes; i++ )
         {
            oDepNode = (OiiodDepNode) m_compNodes.elementAt ( i );

            // only consider participating nodes
            if ( oDepNode.canParticipate() )
            {
               aoCompInfo = new Object[2];
               aoCompInfo[0] = oDepNode;
               aoCompInfo[1] = oDepNode.getSelectedVisibleDependees();

               vParticipationInfo.addElement ( aoCompInfo );
            }
         }
      }

      // patch components
      if ( m_patchNodes != null )
      {
         int nPatchNodes = m_patchNodes.size();
         for ( int j = 0; j < nPatchNodes; j ++ )
         {
            oDepNode = (OiiodDepNode) m_patchNodes.elementAt ( j );

            if ( oDepNode.canParticipate() )
            {
               aoCompInfo = new Object[2];
               aoCompInfo[0] = oDepNode;
               aoCompInfo[1] = oDepNode.getSelectedVisibleDependees();

               vParticipationInfo.addElement ( aoCompInfo );
            }
         }
      }
      /*
       * Read only comps are always added together with their dependees.
       */
      if ( m_bReadOnly )
      {
         // Read-only nodes are added without the canParticipate filter. When m_bReadOnly is set,
         // m_vReadOnlySelectedCompNodes must be non-null.
         int nReadOnly = m_vReadOnlySelectedCompNodes.size();
         for(int k =0 ; k < nReadOnly ; k++) {
            oDepNode = ( OiiodDepNode )m_vReadOnlySelectedCompNodes.elementAt(k);
            aoCompInfo = new Object[2];
            aoCompInfo[0] = oDepNode;
            aoCompInfo[1] = oDepNode.getSelectedVisibleDependees();
            vParticipationInfo.addElement(aoCompInfo);
         }
      }
      return vParticipationInfo;
   }
   

   /**
    * Returns true if the specified OiiiCompInstallID has been marked for
    * deinstall.
    * 
    * @param cid the OiiiCompInstallID
    * @return true if the install ID has been marked for deinstall.
    */
   public boolean isReinstall ( OiiiCompInstallID cid )
   {
      int nCnt = m_deinstallCompIds.size();

      for ( int i = 0; i < nCnt; i++ )
      {
         OiiiCompInstallID id = (OiiiCompInstallID) m_deinstallCompIds
               .elementAt ( i );
         // check if build number has to be ignored during comparison
         if ( id.equals ( cid, m_bIgnoreBuild ) )
            return true;
      }

      return false;
   }

   /**
    * Return if this component is an upgrade.
    * @param cid
    *           Component id
    * @return TRUE/FALSE depending upon whether this is an upgrade op or not.
    */
   public boolean isUpgrade ( OiiiCompInstallID cid )
   {
      // Get the index of the component to be updates. -1 if it is not
      // present in the inventory.
      int iIndex = 0;
   
      // Get a match on the component even if patchset is different.
      for ( int i = 0; i < m_deinstallCompIds.size(); i ++ )
      {
         iIndex = OiixVectorOps.vectIndexOf ( m_deinstallCompIds,
            cid.getName(), i );
   
         // If no entry with this name is found, the answer is false at once.
         if ( iIndex == -1 )
            return false;
   
         // It is an upgrade only when the installed id is compatible and its version differs,
         // honoring m_bIgnoreBuild.
         if ( cid.isCompatible (
            (OiiiCompInstallID) m_deinstallCompIds.elementAt ( iIndex ),
            m_bIgnoreBuild ) )
         {
            OiiiCompInstallID installedCompID =
               (OiiiCompInstallID) m_deinstallCompIds.elementAt ( iIndex );
            if ( !cid.getVersion().equals ( 
               installedCompID.getVersion(), m_bIgnoreBuild ) )
               return true;
         }
      }
   
      // If we get here this is new version of software.
      return false;
   }
   
   /**
    * Decides whether an additional component is to be installed, comparing
    * its staged version with its installed version and its flag.
    * 
    * @param cid OiiiCompInstallID
    * @param obj OiiodAdditionalComps
    * @return boolean
    *         true if the staged version is later than the installed one,
    *         if both are equal and the flag is ALWAYS_IF_NEW_OR_VERSION_GTE,
    *         or if it is not installed and the flag allows a new install.
    */
   public boolean buildAdditionalComponents ( OiiiCompInstallID cid,
      OiiodAdditionalComps obj )
   {
      OiiiVersion verInstInv = null;
      OiiiVersion verStageInv = null;
      OiiiCompInstallID stageCid = null;
      OiiiCompInstallID installCid = null;
      String cName = obj.getInternalName();
      if( ( cid.getCompType() == 4 ) ||
         ( cid.getCompType() == 1 ) ) {
         Vector ohCompInvEntries = m_installInv.getCompInvEntries(
            cName, m_instTimeSession.getOHIndex());
         // Only the first inventory entry with this name in the current home is compared. The
         // stage lookup below uses index 0.
         if( ohCompInvEntries.size() > 0 )
            installCid = ( (OiiiInstallCompInvEntry)ohCompInvEntries.elementAt ( 0 ) )
               .getCompInstallID();
         if( installCid != null )
            verInstInv = installCid.getVersion();
         
         Vector varCompInvEntries = m_stageInv.getCompInvEntries(cName,
            0);
         if( varCompInvEntries.size() > 0 )
            stageCid = ( (OiiiStageCompInvEntry)varCompInvEntries.elementAt ( 0 ) )
               .getCompInstallID();
         // If the component is not staged, the staged version stays null and the method returns
         // false whatever the flag says.
         if( stageCid != null )
            verStageInv = stageCid.getVersion();
         else
         {
            // If additional component is not found during DepTree build, then log that
            OiisVariable oFromLoc = m_instSession.getSessionContext().getVariable ("FROM_LOCATION");
            String sFromLoc = ( oFromLoc != null ) ? ( (String)oFromLoc.getValue() ) : null;
            OiiolTextLogger.appendText("   " + "Additional Component" + obj.getDepNode() + 
               "not present in stage" + sFromLoc);
         }
         
         if( cid.getCompType() == 1 )
         {
            // An installed version later than the staged one matches no branch and yields false.
            if( ( verStageInv != null ) && ( verInstInv != null ) &&
               ( verStageInv.laterThan(verInstInv) ) )
            {
               return true;
            }
            else if( ( verStageInv != null ) && ( verInstInv != null ) &&
               ( verStageInv.equals(verInstInv) ) )
            {
               // Equal versions reinstall only under ALWAYS_IF_NEW_OR_VERSION_GTE. Flags are
               // compared ignoring case.
               if( obj.getFlag().equalsIgnoreCase("ALWAYS_IF_NEW_OR_VERSION_GTE") )
                  return true;
            }
            else if( ( verStageInv != null ) && ( verInstInv == null ) &&
               ( obj.getFlag().equalsIgnoreCase("ALWAYS") ||
                  obj.getFlag().equalsIgnoreCase("ALWAYS_IF_NEW_OR_VERSION_GTE") ) )
            {
               return true;
            }
         }
         if( cid.getCompType() == 4 )
         {
            if( ( verStageInv != null ) && ( verInstInv != null ) &&
               ( verStageInv.laterThan(verInstInv) ) )
            {
               return true;
            }
            else if( ( verStageInv != null ) && ( verInstInv != null ) &&
               ( verStageInv.equals(verInstInv) ) )
            {
               if( obj.getFlag().equalsIgnoreCase("ALWAYS_IF_NEW_OR_VERSION_GTE") )
                  return true;
            }
            else if( ( verStageInv != null ) && ( verInstInv == null ) &&
               ( obj.getFlag().equalsIgnoreCase("ALWAYS") ||
                  obj.getFlag().equalsIgnoreCase("CONDITIONAL") ||
                  obj.getFlag().equalsIgnoreCase("ALWAYS_IF_NEW_OR_VERSION_GTE") ) )
            {
               return true;
            }
         }
      }
      return false;
   }
   
   /**
    * Build OUI Component if it's needed.
    * 
    * @param cid OiiiCompInstallID 
    */
   public void buildOUIComponents ( OiiiCompInstallID cid )
   {
      OiiiVersion verInstInv = null;
      OiiiVersion verStageInv = null;
      OiiiCompInstallID stageCid = null;
      OiiiCompInstallID installCid = null;
      String cName = "oracle.swd.oui";
      // Only a type 4 caller triggers the OUI check. The method only ever sets m_bAutoOUI to true
      // and never clears it.
      if( cid.getCompType() == 4 )
      {
         Vector ohCompInvEntries = m_installInv.getCompInvEntries(
            cName, m_instTimeSession.getOHIndex());
         if( ohCompInvEntries.size() > 0 )
            installCid = ( (OiiiInstallCompInvEntry)ohCompInvEntries.elementAt ( 0 ) )
               .getCompInstallID();
         if( installCid != null )
            verInstInv = installCid.getVersion();
        
         Vector varCompInvEntries = m_stageInv.getCompInvEntries(cName,
            0);
         if( varCompInvEntries.size() > 0 )
            stageCid = ( (OiiiStageCompInvEntry)varCompInvEntries.elementAt ( 0 ) )
               .getCompInstallID();
         // A staged OUI entry counts only if it has component type 1. Otherwise the staged version
         // stays null and none of the branches below set the flag.
         if( (stageCid != null) && (stageCid.getCompType() == 1) )
            verStageInv = stageCid.getVersion();
        
         // OUI Component Upgradation should be done if the staged version of OUI is
         // greater than the version of OUI in Installed Inventory
         if ( ( verStageInv != null ) && ( verInstInv != null ) &&
            ( verStageInv.laterThan(verInstInv) ) )
         {
            m_bAutoOUI = true;
         }
         else if( ( verStageInv != null ) && ( verInstInv != null ) &&
            ( verStageInv.equals(verInstInv) ) )
         {
            if( OiixOraparam.getAutoOUIInstall().equalsIgnoreCase("ALWAYS_IF_NEW_OR_VERSION_GTE") ) 
            {
               m_bAutoOUI = true;
               m_bVersionEqual = true;
            }
         }
         else if( ( verStageInv != null ) && ( verInstInv == null ) &&
            ( OiixOraparam.getAutoOUIInstall().equalsIgnoreCase("ALWAYS") ||
               OiixOraparam.getAutoOUIInstall().equalsIgnoreCase("ALWAYS_IF_NEW_OR_VERSION_GTE") ) )
         {
               m_bAutoOUI = true;
         }
      }
   }
   
   /**
    * Returns true if this is a downgrade.
    * @param oNode Dependency node of the component
    * @return TRUE/FALSE depending upon the downgrade or not.
    */
   private boolean isDowngrade ( OiiodDepNode oNode )
   {
      boolean nRet   = false;
      OiiiCompInstallID id = oNode.getCompInstallID();
      // Check if the session is install or not. Return if it is not.
      if ( !( m_instTimeSession instanceof OiicInstallSession ) )
         return false;
      // If it is not a product, return FALSE.
      if ( id.getCompType() != 1 )
         return false;
      // First check in the destination home to see if this component already exists.
      // Search for this component in the install inventory.
      // Cast install inventory to install session.
      OiicInstallSession oSession = (OiicInstallSession) m_instTimeSession;
      OiiiInstallInventory installInv = oSession.getInstallAreaControl().getInstallInventory();
      // Check whether the build number can be ignored.
      boolean bIgnoreBuildNumber = OiixOraparam.canIgnoreBuildNumber();
      // The existence check may ignore build numbers, depending on oraparam. The component must
      // exist in its home before any downgrade is considered.
      OiiiCompInvEntry ie = installInv.getCompatCompEntry ( id, oSession.getHomeIndex(id), 
         OiixPlatform.getCurrentPlatform(), bIgnoreBuildNumber );
      if ( ie == null )
         return false;
 
      // Now that we know that this component already exists, check for downgrade.
      // Do not ignore build numbers for this check.
      if ( !nRet )
      {
         ie = installInv.getCompatCompEntry ( id, oSession.getHomeIndex(id), 
            OiixPlatform.getCurrentPlatform() );
         if ( ie != null )
         {
            // It counts as a downgrade only when the exact-build entry carries a patch entry. In
            // that case the node's install entry is also recorded in the session as an installed
            // top-level component, a side effect callers rely on.
            OiiiInstallPatchInvEntry ipie = ( (OiiiInstallCompInvEntry) ie )
               .getPatchInvEntry();
            if ( ipie != null )
            {
               nRet = true;
               oSession.addInstalledTLComp ( oNode.getInstallInvEntry ( ) );
            }
         }
      }
      return nRet;
   
   }

   /**
    * @return Returns the vector of dependency nodes of patches.
    */
   public Vector getDepPatchNodes()
   {
      return m_patchNodes;
   }// createComp
}
