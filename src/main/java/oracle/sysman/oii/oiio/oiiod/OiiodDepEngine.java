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
import oracle.sysman.oii.oiis.OiisCompInstallation;
import oracle.sysman.oii.oiis.OiisDepRule;
import oracle.sysman.oii.oiis.OiisDeps;
import oracle.sysman.oii.oiix.OiixOraparam;
import oracle.sysman.oii.oiix.OiixPlatform;
import oracle.sysman.oii.oiix.OiixProgressListener;
import oracle.sysman.oii.oiix.OiixResourceBundle;
import oracle.sysman.oii.oiix.OiixVectorOps;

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
    		if(buildAdditionalComponents(cid, obj)){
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
      // addComps is never cleared, not even by init(). The count includes entries added for
      // earlier top-level components and earlier builds, and all of them are built again on each
      // pass.
      addComps_size = addComps.size();
      // A single try covers the whole loop. The first exception ends processing of all remaining
      // additional components without any message.
      try{
      for(int j=0; j<addComps_size; j++){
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
      }
      catch(Exception E){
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

  }// createComp
}
