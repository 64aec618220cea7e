package oracle.sysman.oii.oiii;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.Vector;

import oracle.sysman.oii.oiio.oiiol.OiiolTextLogger;
import oracle.sysman.oii.oiip.oiipg.OiipgFileSystem;
import oracle.sysman.oii.oiiv.OiivVerIndCapable;
import oracle.sysman.oii.oiiv.OiivVerIndMergeCapable;
import oracle.sysman.oii.oiiv.OiivVerIndObjectRep;
import oracle.sysman.oii.oiix.OiixEnvironmentOps;
import oracle.sysman.oii.oiix.OiixFunctionOps;
import oracle.sysman.oii.oiix.OiixOraparam;
import oracle.sysman.oii.oiix.OiixPathOps;
import oracle.sysman.oii.oiix.OiixPlatform;
import oracle.sysman.oii.oiix.OiixResourceBundle;
import oracle.sysman.oii.oiix.OiixVectorOps;
import oracle.sysman.oix.oixs.OixsXMLizable;
import oracle.xml.parser.v2.XMLElement;

/**
  Class that holds the information on an Oracle Home or AppsTier Home.
  This class is the internal representation for such a home.
 */

public class OiiiOracleHomeInfo implements Serializable, OiivVerIndCapable,
                                           OiivVerIndMergeCapable, OixsXMLizable {
    static final long serialVersionUID = 5067806409634959619L;

    private static final String s_defName        = "";
    private static Vector /*String*/ s_clusterList = new Vector();

    // Variables for the Local node
    private String m_sLocalNode = null;
    private boolean m_bCRSHome = false;

    private static final boolean s_debug         = false;
    private static final int s_debugCategory     = 4096;

    private String m_location;  // location of the home
    private String m_sOldLocation = null;  // Previous location of this home if the home is moved. 
    private int m_index;
    private Vector /*String*/ m_nodeList = null; // attribute { nodelist } in the inventory
    private Vector /*String*/ m_nodeListBigCluster = null; // node list in big cluster format
    private Vector /*String*/ m_suiteList = null;
    private int    m_iHomeType  = 0;   // See the section declaring constants next
    
    // Variables for storing Dependent and reference homes
    private Vector /*String*/ m_DepList = null;   // list of dependent homes
    private Vector /*String*/ m_RefList = null;   // list of reference homes
   
    // Variables for referred CompositeHome location
    private String m_RefCompositeHome = null;   // location of the referring Composite Home
    
    // Section for complete inventory details
    private OiiiHomeInvDetails m_invDetails;

    // Session state, not serialized.
    private transient boolean m_bRemoved; // attribute {removed}  in the inventory
    private transient boolean m_bRenamed; // whether this home has been renamed in this session
    private transient boolean m_bMoved;   // whether this home has been moved in this session
    private transient boolean m_bRemovedInThisSession; // has this home been removed in this session
    
    // Constants for types of ohs.
    public static final int S_ORACLE_HOME  = 0;
    public static final int S_APPLTOP      = 1;
    public static final int S_VIRTUAL_HOME = 2;
    public static final int S_ORCA_HOME    = 3;
    public static final int S_COMPOSITE_HOME  = 4;

    /**
       By default, the name for the home is empty.
     */
    private String m_name = s_defName;       // attribute { name } in the inventory

    // This stores the type for a Composite Home (like iAS,SOA etc).
    // It is only used for instances of Composite Home.
    private String m_CompositeHomeTypeName = ""; //attribute { type } for compositehome in the inventory

    // This stores the location of the CompositeHomeProperties XML file in the 
    // inventory directory of the Composite Home.
    // It is only used for instances of Composite Home.
    private String m_CHPropsXML = null;

    private String m_sOldName = null; // previous name of this home

    private static int runCount = 1;

    // This is true if this home has been saved to the inventory before.
    private transient boolean m_storedInInv = false;

    private transient boolean m_bDirty = false;

    private transient boolean m_bDummyHome = false;
    
    private transient boolean m_bDuplicateHomeName = false;

    // Element this home was read from; reused when writing the inventory.
    private transient XMLElement m_unknownXMLElement;

    // Variables for handling ARUID and ARUID description

    private int    m_iARUID = 0;
    private String m_sARUIDDescription = "";
    private String m_sGUID = "";
    private boolean m_bGUIDValueResetRequired = false;
    private boolean m_bSaveSHPropXML = false;
    private Properties additionalProperties = null;
    //additionalCompositeHomeProperties Properties for Composite Home
    private Properties additionalCompositeHomeProperties = null;

    private transient Properties m_HomeProperties = null; 

	private long m_lDirtyFlags = 0; 

    // Dirty flags: bits of m_lDirtyFlags telling which attributes changed.
    public static final long CLEAN = 0;
    private boolean m_PluginHome = false; //To state whether it is a pluginHome
    
    public static final long LOCATION_MODIFIED = 1;
    
    public static final long NAME_MODIFIED = 2;

    public static final long TYPE_MODIFIED = 4;

    public static final long INDEX_MODIFIED = 8;

    public static final long LOCALNODE_MODIFIED = 16;

    public static final long NODELIST_MODIFIED = 32;

    public static final long ARUID_MODIFIED = 64;

    public static final long ARU_DESC_MODIFIED = 128;

    public static final long GUID_MODIFIED = 256;

    public static final long CRS_STATUS_MODIFIED = 512;

    public static final long REMOVED_STATUS_MODIFIED = 1024;

    public static final long ADDED_TO_CENTRAL_INV = 2048;

    // Specific attribute to be stored on additonal OracleHome properties for 
    // HOME_PROPERTIES XML file. Only used for OUI API to update dirty flag
    public static final long ADDITIONAL_ORACLEHOME_PROPERTIES_FLAG = 4096;

    //Dependency and Reference
    public static final long ADDED_DEP_REF = 8192;

    // Specific attribute to be stored on additonal CompositeHome properties for 
    // HOME_PROPERTIES XML file. Only used for OUI API to update dirty flag
    public static final long ADDITIONAL_COMPOSITEHOME_PROPERTIES_FLAG = 16384;

    public static final long SUITELIST_MODIFIED = 32768;
    
    /**
       CENTRAL_INVENTORY_DIRTY_MASK
       Dirty flags that require the central inventory to be saved.
     */
    public static final long CENTRAL_INVENTORY_DIRTY_MASK = LOCATION_MODIFIED | NAME_MODIFIED |
        INDEX_MODIFIED | NODELIST_MODIFIED | CRS_STATUS_MODIFIED | REMOVED_STATUS_MODIFIED |
        ADDED_TO_CENTRAL_INV | ADDED_DEP_REF | SUITELIST_MODIFIED;
    
    /**
        HOME_PROPERTIES_DIRTY_MASK
        Dirty flags that require the installer home property store to be saved.
    **/
    public static final long HOME_PROPERTIES_DIRTY_MASK = LOCALNODE_MODIFIED | NODELIST_MODIFIED |
        ARUID_MODIFIED | ARU_DESC_MODIFIED | GUID_MODIFIED | CRS_STATUS_MODIFIED |
        ADDITIONAL_ORACLEHOME_PROPERTIES_FLAG | ADDITIONAL_COMPOSITEHOME_PROPERTIES_FLAG;

    public OiiiOracleHomeInfo(int index, String location, int iType){
        this(index, location, s_defName, iType, false);
    }

    //overload for empty nodelist
    public OiiiOracleHomeInfo(int index, String location, int iType, boolean clearNodes){
         this(index, location, s_defName, iType, clearNodes);
    }

   //overload for cleaning nodelist
    public OiiiOracleHomeInfo(int index, String location, String name,
                              int iType, boolean clearNodes){
		m_index    = index;
		m_location = location;
        m_name = name;

        m_bGUIDValueResetRequired = false;
        //Set dirty for location, name, index, node list and dependencies
        m_lDirtyFlags=0;
        // A new home is marked dirty for every attribute the central inventory needs, so its first
        // save writes it fully.
        m_lDirtyFlags |= LOCATION_MODIFIED;
        m_lDirtyFlags |= NAME_MODIFIED;
        m_lDirtyFlags |= INDEX_MODIFIED;
        m_lDirtyFlags |= NODELIST_MODIFIED;
        m_lDirtyFlags |= ADDED_DEP_REF;

        // The static default cluster list is copied rather than shared. Later changes to the
        // defaults through setDefaultNodeList do not affect existing homes.
        if (clearNodes)
            m_nodeList = new Vector(0); /*create a empty vector */
        else {
            m_nodeList = new Vector(s_clusterList.size());
            m_nodeList.addAll(s_clusterList);}

	    m_suiteList = new Vector(); //create an empty vector 
        m_DepList = new Vector(); //create an empty vector 
        m_RefList = new Vector(); //create an empty vector 

        // This rejects unknown types. It runs before the composite name is copied, so an invalid
        // type leaves no composite type name set.
        setHomeType(iType);
        
        // For composite homes the given name also serves as the composite type, which is written
        // as the TYPE attribute.
        if(iType==OiiiOracleHomeInfo.S_COMPOSITE_HOME){
          this.setCompositeHomeTypeName(name);
        }
           
    }
    
	public OiiiOracleHomeInfo(int index, String location, String name,
                              int iType){
                              
          this(index,location,name,iType,false);
          
    }
    
    public void setHomeType(int iType)
    {
      if ( (iType != OiiiOracleHomeInfo.S_ORACLE_HOME) &&
           (iType != OiiiOracleHomeInfo.S_VIRTUAL_HOME) &&
           (iType != OiiiOracleHomeInfo.S_APPLTOP) &&
           (iType != OiiiOracleHomeInfo.S_ORCA_HOME) &&
           (iType != OiiiOracleHomeInfo.S_COMPOSITE_HOME))
         throw new IllegalArgumentException("Unknown Home type: "+iType);
           
      if ( iType != m_iHomeType )
      {
        m_lDirtyFlags |= TYPE_MODIFIED;
      }

      m_iHomeType= iType;
    }
    
    /**
       Constructor for creating from a VerIndObjectRep.
     */
    public OiiiOracleHomeInfo(OiivVerIndObjectRep viObj){
        // A home built from the stored representation counts as already saved.
        // wasCreatedInThisSession then returns false, and all dirty flags are cleared at the end.
        m_storedInInv = true;
        m_location = (String)viObj.getObjectForName("location");
        m_index    = ((Integer)viObj.getObjectForName("index")).intValue();
        m_name = (String)viObj.getObjectForName("name");
        Integer iHomeType    = (Integer)viObj.getObjectForName("type");
        // Old records may lack a type. Index 0 is then taken as the virtual home, the same rule
        // mergeVerIndRep applies.
        if ( iHomeType != null )
          m_iHomeType =iHomeType.intValue();
        else {
        	// without a stored type, index 0 is taken as the virtual home
        	if ( m_index == 0 ) 
        		m_iHomeType = OiiiOracleHomeInfo.S_VIRTUAL_HOME;
        	else
        		m_iHomeType = OiiiOracleHomeInfo.S_ORACLE_HOME;
        }
         m_sLocalNode = (String) viObj.getObjectForName("localnode");
        Vector /*Generic*/ verIndNodes = (Vector)viObj.getObjectForName("nodelist");
        if (verIndNodes != null){
            // The node list is only replaced when present. Otherwise m_nodeList starts out empty.
            m_nodeList = OiivVerIndObjectRep.getVerDepFormOfVect(verIndNodes);}
        else
            m_nodeList = new Vector(); //create an empty vector 
        m_suiteList = new Vector(); //create an empty vector 
        m_DepList = new Vector(); //create an empty vector 
        m_RefList = new Vector(); //create an empty vector 
        Boolean bCRS = (Boolean)viObj.getObjectForName("CRSHome");
		if (bCRS != null && bCRS.equals(Boolean.TRUE)){
			m_bCRSHome = true;
        }
        Boolean  bRemoved = (Boolean)viObj.getObjectForName("removed");
        if (bRemoved != null && bRemoved.equals(Boolean.TRUE)){
			m_bRemoved = true;
        } 
        
        m_lDirtyFlags = OiiiOracleHomeInfo.CLEAN;
    }


    /**
       Returns a VerIndObjectRep of this object.
    */
    public OiivVerIndObjectRep getVerIndRep(){
        OiivVerIndObjectRep retRep = new OiivVerIndObjectRep();
        retRep.setClassName(getClass().getName());
        retRep.addNVPair("location", m_location);
        retRep.addNVPair("index", new Integer(m_index));
        retRep.addNVPair("name", m_name);
        // store m_iHomeType
        retRep.addNVPair("type", new Integer(m_iHomeType));

        // Optional attributes are omitted when empty or false, and the constructor from the
        // representation treats a missing value as the default.
        if (m_nodeList != null && !m_nodeList.isEmpty()){
            retRep.addNVPair("nodelist", m_nodeList);
        }
        if(m_sLocalNode != null){
            retRep.addNVPair("localnode", m_sLocalNode);
        }
        if(m_bCRSHome){
            retRep.addNVPair("CRSHome", Boolean.TRUE);
        }
        if (m_bRemoved){
            retRep.addNVPair("removed", Boolean.TRUE);
        }
        return retRep;
    }


    public OiivVerIndObjectRep mergeVerIndRep(OiivVerIndObjectRep vIndObj){
        // This modifies and returns the passed object itself rather than a copy.
        OiivVerIndObjectRep retRep = vIndObj;
		String location = (String)vIndObj.getObjectForName("location");
        retRep.setNVPair("location", location);                                          
		Integer index = (Integer)vIndObj.getObjectForName("index");
        retRep.setNVPair("index", index);
        
        Integer type = (Integer)vIndObj.getObjectForName("type");
        if ( type == null )
        {
        	// without a stored type, index 0 is taken as the virtual home
        	if ( index != null && index.intValue() == 0 )
            type = new Integer(OiiiOracleHomeInfo.S_VIRTUAL_HOME);
        else 
            type = new Integer(OiiiOracleHomeInfo.S_ORACLE_HOME);
        }
        
        retRep.setNVPair("type",type);

        // An empty local name keeps the stored name, and a null name leaves the "name" pair as it
        // was.
        if ( m_name != null ) {
            if(m_name.length() == 0 ) {
                String name = (String)vIndObj.getObjectForName("name");
                retRep.setNVPair("name", name);
            } else {
                retRep.setNVPair("name", m_name);
            }
        }
                              
        // nodelist and localnode are always overwritten, even with null. CRSHome and removed are
        // only ever set to TRUE and never cleared here.
        retRep.setNVPair("nodelist", m_nodeList);
        retRep.setNVPair("localnode", m_sLocalNode);
        
        if (m_bCRSHome){
        	retRep.setNVPair("CRSHome", Boolean.TRUE);
        }
        if (m_bRemoved){
            retRep.setNVPair("removed", Boolean.TRUE);
        }
        return retRep;
    }

    /**
     * Indicates whether this home was created in this session.
     *
     * @return If home was created in this session - this means that it was *not*
     * stored in inventory.
     */
    public boolean wasCreatedInThisSession() {
        return (!m_storedInInv);
    }

    /**
     * Marks this home as a dummy home.
     */
    public void setDummyHome(boolean bDummy) {
       m_bDummyHome = bDummy;
    }

    public boolean isDummyHome() {
        return m_bDummyHome;
    }

    /*
     * This method indicates whether the Home is a CompositeHome or not.
     * Returns true if it is a CompositeHome.
     */
    public boolean isCompositeHome(){
        if(this.m_iHomeType == S_COMPOSITE_HOME)
            return true;
        else
            return false;
    }
    
    /**
     * This boolean is separate from m_lDirtyFlags. isDirty() reads only this one, while
     * isDirty(long) reads the bit flags.
     */
    public void setDirty(boolean bDirty) {
        m_bDirty = bDirty;
    }

    /**
        Returns a bitmap of the reasons for the object to be dirty.
    */
    long getDirtyFlags() {
        return m_lDirtyFlags;
    }

	/**
	  Sets dirty flags to given value.
	*/
    public void setDirtyFlags(long lDirty) {
        m_lDirtyFlags = lDirty;
    }

    /**
       This method indicates if any of the dirty flags relevant to 
       the central inventory store have been set.
    */
    boolean isHomeInCIDirty() {
        return isDirty(CENTRAL_INVENTORY_DIRTY_MASK);
    }
    
    // Indicates if any of the dirty flags relevant to the home properties have been set.
	boolean isHomeInvDirty() {
        return isDirty(HOME_PROPERTIES_DIRTY_MASK);
    }

    // Clear all the flags related to Installer Home Inventory
    // after we save the Home info into home inventory file XML
    // for this home.
    public void clearHomeInvDirtyFlags() {
        // Only the home-properties bits are cleared. Bits that are only in the central mask, such
        // as LOCATION_MODIFIED, stay set until setDirtyFlags is called.
        m_lDirtyFlags &= ~(HOME_PROPERTIES_DIRTY_MASK);
    }
    
    /**
        This method indicates if any of the dirty flags corresponding to the flag
        mask specified have been set.
    */
    public boolean isDirty(long lMask) {
        return (m_lDirtyFlags & lMask)!= 0;
    }
    
    /**
       This method helps set specific dirty flag bits.
    */
    public void updateDirtyFlags(long lDirty) {
        m_lDirtyFlags |= lDirty;
    }

    /**
        Method to get a string corresponding to a bitmap of all the reasons that 
        an object is dirty.
    */
    String getDirtyFlagsStr() {
        List oFlags = new ArrayList();
        
        // A value of zero gives "clean" and not an empty string.
        if ( m_lDirtyFlags == OiiiOracleHomeInfo.CLEAN ) return "clean";
        
        // constants
        long[] alFlags = {LOCATION_MODIFIED,NAME_MODIFIED,TYPE_MODIFIED,INDEX_MODIFIED,
			LOCALNODE_MODIFIED,NODELIST_MODIFIED,ARUID_MODIFIED, 
			ARU_DESC_MODIFIED, GUID_MODIFIED,CRS_STATUS_MODIFIED, REMOVED_STATUS_MODIFIED,
			ADDED_TO_CENTRAL_INV, ADDITIONAL_ORACLEHOME_PROPERTIES_FLAG, SUITELIST_MODIFIED};
		// strings
		String[] asFlagNames = new String[]{"location","name","type","index",
				"localnode","nodelist","aruID","aruDesc","guid","crs",
				"removed","addedToCI","additionalOHProps","suitelist"};
		
        // Example: with flags 1|32, the result is "location|nodelist".
        for (int i=0; i<alFlags.length; i++) {
            if ((m_lDirtyFlags & alFlags[i]) != OiiiOracleHomeInfo.CLEAN)
                oFlags.add(asFlagNames[i]);
        }
        
        String[] asFlags = OiixVectorOps.list2StrArr(oFlags);
        
        return OiixFunctionOps.implodeList(asFlags,"|");
    }
    
    /** 
        Returns the dirty state set through setDirty().
    */            
    public boolean isDirty() {
        return m_bDirty;
    }
    
    void setInvDetails (OiiiHomeInvDetails invDetails) {
      m_invDetails = invDetails;            
    }
    
    OiiiHomeInvDetails getInvDetails() {
      return m_invDetails;            
    }
    
    /**
       Method to compare a value for a key with the associated one in this
       object.
     */
    public boolean compareKeyValue(String key, Object value){
        if(key.equals("location")){
            return m_location.equals(value);
        }
        else if(key.equals("index")){
            return(((Integer)value).intValue() == m_index);
        }
        else if(key.equals("type")){
             return(((Integer)value).intValue() == m_iHomeType);
        }
        else if(key.equals("name")){
             return (m_name == null ? value == null : m_name.equals(value));
        }
        else if(key.equals("nodelist")){
            return (m_nodeList == null? value == null : m_nodeList.equals(value));
        }
        else
            return false;
    }

	/**
       Set the name for the home.
     */
    public void setName(String sName){
        // Passing null clears the name. When the current name is already null, the flag is set
        // even if the new name is also null.
        if(m_name == null || !m_name.equals(sName)) {
            m_lDirtyFlags |= OiiiOracleHomeInfo.NAME_MODIFIED;
        }
        this.m_name = sName;
        // Any rename clears the duplicate marker. The caller must set it again if the new name
        // also collides.
        this.setDuplicateHomeName(false);
    }

    /**
       Return the name for the home.
       @return the name for the home is being returned here 
     */
    public String getName(){
        return m_name;
    }

    public String getCompositeHomeTypeName(){
        return m_CompositeHomeTypeName;
    }

    public void setCompositeHomeTypeName(String sCompHomeTypeName){
        m_CompositeHomeTypeName = sCompHomeTypeName;
    }

    public boolean isDuplicateHomeName() {
        return m_bDuplicateHomeName;
    }

    public void setDuplicateHomeName(boolean bDuplicate) {
        m_bDuplicateHomeName = bDuplicate;
    }

    
    /** 
        Method to return a unique name. If the name is not a duplicate,
        it returns the simple name. Otherwise, it appends "_fixme_" and
        the location with separators replaced by '_'.
    */
    public String getUniqueName()
    {
      String sUniqueName = "";
      // Example: name "db" at "C:\app\x y" gives "db_fixme_C__app_x_y".
      if ( this.isDuplicateHomeName())
      {
         // Replace drive, path separators and blanks in the location
         String sLoc = getLocation();
         char[] acCharsToReplace = {':','/','\\',' '};
         char   cReplaceWith     =  '_';
         for ( int i=0; i<acCharsToReplace.length; i++ )
         {
            sLoc = sLoc.replace(acCharsToReplace[i],cReplaceWith);
         }
         sUniqueName = getName() + "_fixme_" + sLoc;
      }
      else
      {
         sUniqueName = getName();
      }
      return sUniqueName;
    }
    
    public String getLocalNode() {
        return m_sLocalNode;
    }

    public void setLocalNode(String sLocalNode){

        // The flag is set only when the node value actually changes, null versus non-null
        // included.
        if((m_sLocalNode == null && !(sLocalNode == null)) ||
           (!(m_sLocalNode == null) && sLocalNode == null) ||
           (!(m_sLocalNode == null) && !(sLocalNode == null) && !m_sLocalNode.equals(sLocalNode))) {
            m_lDirtyFlags |= OiiiOracleHomeInfo.LOCALNODE_MODIFIED;
        }

        m_sLocalNode = sLocalNode;
    }

    /**
       Return the node-list for the home.
     */
    public Vector /*String*/ getNodeList(){
        // When the system property oracle.installer.bigCluster is "true" (case-insensitive), the
        // big-cluster list is returned. It is null until setNodeListBigCluster has been called.
        if (System.getProperty("oracle.installer.bigCluster", "false").equalsIgnoreCase("true")) {
            return m_nodeListBigCluster;
        } else {
            return m_nodeList;
        }
    }

    /**
       Set the node-list for  the home
     */
    public void setNodeList(String[] nodeList){
        // When oracle.installer.doNotUpdateNodeList is true, this call changes nothing, not even
        // the dirty flag.
        if (!Boolean.getBoolean("oracle.installer.doNotUpdateNodeList")) {
            this.m_nodeList = OiixVectorOps.strArr2Vect(nodeList);
            this.m_lDirtyFlags |=OiiiOracleHomeInfo.NODELIST_MODIFIED;
        }
    }

    /**
     * Return the node-list in big cluster format for the home.
     */
    public Vector /*String*/ getNodeListBigCluster() {
        return m_nodeListBigCluster;
    }

    /**
     * Set the node-list in big cluster format for the home
     */
    public void setNodeListBigCluster(String[] nodeListBigCluster) {
        this.m_nodeListBigCluster = OiixVectorOps.strArr2Vect(nodeListBigCluster);
        // setNodeList also honours doNotUpdateNodeList. The flag is set again here so that
        // NODELIST_MODIFIED is raised even when the plain list was left unchanged.
        this.setNodeList(nodeListBigCluster);
        this.m_lDirtyFlags |= OiiiOracleHomeInfo.NODELIST_MODIFIED;
    }

    /**
     * Return the list of Dependent Homes for the home
     */
     
    public List getDepHomeList() {
        return m_DepList;
    }
    
    /**
     * Set the list of Dependent Homes for the home
     */
    public void setDepHomeList(String[] depList){ 
        this.m_DepList =OiixVectorOps.strArr2Vect(depList);
        this.m_lDirtyFlags |= ADDED_DEP_REF;
    }
    
     /**
     * Return the list of Reference Homes for the home.
     */
    public Vector  /*String*/ getRefHomeList() { 
        return m_RefList;
    }
    
    /**
     * Set the list of Reference Home for the home
     */
    public void setRefHomeList(String[] RefList){ 
        this.m_RefList =OiixVectorOps.strArr2Vect(RefList);
        this.m_lDirtyFlags |= ADDED_DEP_REF;
    }
    
    
    /**
      Set the Default Node List
    */
    public static void setDefaultNodeList(String[] nodeList) {

       // The defaults are replaced in place, so only homes constructed afterwards see the new
       // list.
       s_clusterList.removeAllElements();

       for (int i = 0; i < nodeList.length; i++)
          s_clusterList.addElement(nodeList[i]);
    }
    
    /**
       Add an additional node to the home.
     */
    public void addNode(String nodeName){
	    // Duplicates are ignored, and nothing is marked dirty unless an element is added. The same
	    // holds for addDepHome, addRefHome and addSuite.
	    int idx = OiixVectorOps.vectIndexOf(m_nodeList, nodeName); 
        if ( idx == -1) {
            m_nodeList.addElement(nodeName);
            m_lDirtyFlags |= OiiiOracleHomeInfo.NODELIST_MODIFIED;
        }
    }
    
    /**
     * Add list of OH's on which current home is dependent
     */
     public void addDepHome(String homeLoc){        
       int idx = OiixVectorOps.vectIndexOf(m_DepList,homeLoc);
       if ( idx == -1 ) {
          m_DepList.addElement(homeLoc);
	  m_lDirtyFlags |= ADDED_DEP_REF;
       }
    }
    
    /**
    * Add list of OH's referring to current home
    */
    public void addRefHome(String homeLoc){        
        int idx = OiixVectorOps.vectIndexOf(m_RefList,homeLoc);
        if ( idx == -1 ) {
           m_RefList.addElement(homeLoc);
           m_lDirtyFlags |= ADDED_DEP_REF;
        }
    }
    
    /**
    * Set the location of the Composite Home referring to current home
    */
    public void addRefCompositeHome(String homeLoc){        
         m_RefCompositeHome = homeLoc;
    }
    
    /**
    * Return the location of the Composite Home referring
    * current home
    */
    public String getRefCompositeHome() { 
        return m_RefCompositeHome;
    }

    /**
     * Returns true if current home is being referred by Composite Home
     */
    public boolean isRefCompositeHome() { 
        if (m_RefCompositeHome != null) {
                    return true;
                }
                return false;
    }
    
    public void removeDepHome(String homeLoc) { 
        int idx = OiixVectorOps.vectIndexOf(m_DepList,homeLoc);
        if ( idx != -1 ) {
           m_DepList.removeElementAt(idx);
           m_lDirtyFlags |= ADDED_DEP_REF;
        }
    }
    
    public void removeRefHome(String homeLoc){
        int idx = OiixVectorOps.vectIndexOf(m_RefList,homeLoc);
        if ( idx != -1 ) {
           m_RefList.removeElementAt(idx);
           m_lDirtyFlags |= ADDED_DEP_REF;
       }
    }
    
    /**
       Return the location of the home.

       @return the path to the home is returned here.
     */
    public String getLocation(){
        return m_location;
    }


    /**
       Set the location of the home
    */
    void setLocation(String sLocation){  
        if ( m_location == null || !m_location.equals(sLocation) ) {
           m_lDirtyFlags |= OiiiOracleHomeInfo.LOCATION_MODIFIED;
        } 
        m_location = sLocation;
    }

    /**
       Return the index of the home.
     */
    public int getIndex(){
        return m_index;
    }

    public void setIndex(int index){
        m_index = index;
    }

    /**
       Return the type of the home.
     */
    public int getHomeType(){
        return m_iHomeType;
    }

    /**
       Return the appropriate resource string for home type.
     */
    public static String getHomeTypeString(int iType)
    {
      String sHomeTypeString = "";

      switch ( iType )
      {
        case OiiiOracleHomeInfo.S_ORACLE_HOME:
          sHomeTypeString = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_ORACLE_HOME");
          break;

        case OiiiOracleHomeInfo.S_APPLTOP:
          sHomeTypeString = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_APPLTOP");
          break;

        case OiiiOracleHomeInfo.S_VIRTUAL_HOME:
          sHomeTypeString = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_VIRTUAL_HOME");
          break;

        case OiiiOracleHomeInfo.S_ORCA_HOME:
          sHomeTypeString = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_ORCA_HOME");
          break;
     
        case OiiiOracleHomeInfo.S_COMPOSITE_HOME:
          sHomeTypeString = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_COMPOSITE_HOME");
          break;

        default:
          break;
      }
      return sHomeTypeString;
    }


    public static int getOHIndex(Vector ohs, String location)
    {
        int    numOHs   = ohs.size();
        int    retIndex = -1;

        for (int i = 0; i < numOHs; i++)
        {
            OiiiOracleHomeInfo ohi = (OiiiOracleHomeInfo) ohs.elementAt(i);
            OiipgFileSystem fs = new OiipgFileSystem();
            // This compares locations through the file-system helper rather than String.equals. It
            // returns the home's stored index, not its position in the vector; -1 when no home
            // matches.
            if (fs.areLocsSame(location,ohi.getLocation()) == true )
            {
                retIndex = ohi.getIndex();
                break;
            }
        }

        return retIndex;
    }

/**
 * This method is similar to getOHIndex and is overloaded to return
 * the index of the compositeHome in the CompositeHomes Vector
 *
 * @param ohs the Vector containing all the CompositeHomes.
 * @param location the location of the Composite Home whose index is being returned.
 * @return the int CompositeHome Vector index of the Composite Home at the given
 * absolute location.
 *
 * @see #getOHIndex(Vector,String)
 */
    public static int getCompOHIndex(Vector ohs, String location)
    {
        int    numOHs   = ohs.size();
        int    retIndex = -1;

        for (int i = 0; i < numOHs; i++)
        {
            OiiiOracleHomeInfo ohi = (OiiiOracleHomeInfo) ohs.elementAt(i);
            OiipgFileSystem fs = new OiipgFileSystem();
            if (fs.areLocsSame(location,ohi.getLocation()) == true )
            {
                // Unlike getOHIndex, this returns the position in the vector.
                retIndex = i;
                break;
            }
        }

        return retIndex;
    }

    //get the default base location
    public static String getDefBaseLocation()
    {
        int curPlatId = OiixPlatform.getCurrentPlatform();
        int curPlatGroup = OiixPlatform.getPlatGroup(curPlatId);

        switch (curPlatGroup)
        {
          // Group -1 checks /u01 to /u09 in order and uses the first one that exists, followed by
          // app/<user name>. If none exists, the file-system default is used.
          case -1 :   // use the first existing /u0N directory
          {
              for (int i = 1; i <= 9; i++)
              {
               String path = "/u0" + i;
               if (new File(path).exists())
               {
                   return path + File.separator
                         + "app" + File.separator + OiixEnvironmentOps.ssgetUidNameux();
               }
              }
              break;
          }
        }
        OiipgFileSystem fs = new OiipgFileSystem();
        return fs.getDefBaseLocation();
    }

    //get the default oracle home location
    public static String getDefHomeLocation(int nHomeType)
    {
        String location   = null;

        // Types other than S_ORACLE_HOME and S_APPLTOP pass null to the file-system helper.
        switch ( nHomeType )
        {
           case OiiiOracleHomeInfo.S_ORACLE_HOME:
                              location = OiixOraparam.getOraparamProfileString("DEFAULT_HOME_LOCATION",
                                                                                null);
                              if (location == null || location.trim().length() == 0)
                              location = "/OraHome";
                              break;

           case OiiiOracleHomeInfo.S_APPLTOP:
                              location = OiixOraparam.getOraparamProfileString("DEFAULT_APPLTOP_LOCATION",
                                                                                null);
                              if (location == null || location.trim().length() == 0)
                              location = "/Appltop";
                              break;
        }

        OiipgFileSystem fs = new OiipgFileSystem();
        return fs.getDefHomeLocation(location);
    }


    /**
*      Gets the default home Name for the given home type.
*    */
    public static String getDefHomeName(OiiiInstallInventory inv,int nHomeType)
    {
       return getDefHomeName(inv, nHomeType, null);
    }

     public static String getDefHomeName(OiiiInstallInventory inv,int nHomeType,String defName)
    {
       String name  = null;
       String defaultName = null;

       if ( defName != null && defName.length() > 0)
       {
         defaultName = defName;
       }
       else
       {
         defaultName = "OraHome";
       }

       switch ( nHomeType )
       {
          case OiiiOracleHomeInfo.S_ORACLE_HOME:
                               name = OiixOraparam.getOraparamProfileString("DEFAULT_HOME_NAME",
                                                                            defaultName);
                               // An empty oraparam value falls back to the default name. Types
                               // other than the two handled ones return null.
                               if (name.length() == 0)
                               {
                                  name = defaultName;
                               }
                               break;

          case OiiiOracleHomeInfo.S_APPLTOP:
                                   name = "ApplTop";
                               break;
       }
       return name;
    }
    
	public void setCRSHome(boolean  bCRS){
		if (m_bCRSHome != bCRS){
			m_lDirtyFlags |= OiiiOracleHomeInfo.CRS_STATUS_MODIFIED;
		}
		m_bCRSHome = bCRS;
		return;
	}

	public boolean isCRSHome(){
		return m_bCRSHome;
	}

    /**
      Return the environment variable name for home type.
      */
    public static String getHomeEnvVar(int nHomeType)
    {
      // Any type other than S_APPLTOP, including unknown values, yields "ORACLE_HOME".
      String sEnvVar = "ORACLE_HOME";

      switch ( nHomeType )
      {
        case OiiiOracleHomeInfo.S_ORACLE_HOME:
          sEnvVar = "ORACLE_HOME";
          break;

        case OiiiOracleHomeInfo.S_APPLTOP:
          // There is no break here, so control falls into default, which only breaks. The result
          // is still "APPLTOP".
          sEnvVar = "APPLTOP";

        default:
          break;
      }
      return sEnvVar;
    }


    /**
     * This method returns the base env variable.
     * This is usually ORACLE_BASE.
     *
     */
    public static String getBaseEnvVar()
    {
      String sEnvVar = System.getProperty("oracle.installer.ORACLE_BASEenvVar",
          "ORACLE_BASE");
      return sEnvVar;
    }


    public boolean equals(String location){
        // Throws NullPointerException if this home has no location.
        return (m_location.equals(location));
    }

    /**
       This api indicates whether this object was read from inventory or not.
     */
    public void setStoredInInv(boolean flag) 
    {
       m_storedInInv = flag;
    }


    /**
       Compares the index of this home with the given index.
     */
    public boolean equals(Integer ohIndex) {
        return (ohIndex.intValue() == m_index);
    }
    
    /**
       Override equals method of java.lang.Object. Useful when this object is
       put in a collection
     */
    public boolean equals(Object obj){
        if ( obj != null ) {
            // A String is matched against the location and an Integer against the index. hashCode
            // is not overridden, so hash-based collections still use identity.
            if (obj instanceof String)
                return equals((String)obj);
            else
            if(obj instanceof Integer)
                return equals((Integer) obj);
            else
                return super.equals(obj);}
        else
            return false;
    }


    /**
     * Returns the XML element for this home.
     **/
    public XMLElement toXML()
    {
      boolean isCompositeHome = this.isCompositeHome();
      return buildDOMTree(isCompositeHome);
    }


    public void writeXML(PrintWriter out) throws IOException
    {
      boolean isCompositeHome = this.isCompositeHome();
      XMLElement element =  buildDOMTree(isCompositeHome);
      element.print(out);
    }

    /**This method constructs the DOM (Document Object Model) tree that corresponds
     * to the Home in the inventory.*/
    private XMLElement buildDOMTree(boolean isCompositeHome)
    {
      XMLElement homeElement = null;
      if ( !isCompositeHome )
      {
              // Reuse the element this home was read from, if any
              homeElement = getUnknownXMLElement();
              // The element this home was read from is deep-cloned rather than changed in place.
              // Appending NODE_LIST and the other lists to the stored element would add them again
              // on every write.
              if (homeElement == null)
                  homeElement = new XMLElement("HOME"); //XML file tag name
              else
                  // Clone it so that repeated writes don't append the child lists again.
                  homeElement = (XMLElement) homeElement.cloneNode(true);

              //set attributes, which possibly have got updated
              homeElement.setAttribute("NAME", m_name); //XML file attribute name
              homeElement.setAttribute("LOC", m_location); //XML file attribute name
              // Only S_APPLTOP and S_VIRTUAL_HOME have their own letters. S_ORACLE_HOME and
              // S_ORCA_HOME are both written as "O".
              String sType = "O";
              if ( this.m_iHomeType == S_APPLTOP )
                sType = "A";
              else
              if ( m_iHomeType == S_VIRTUAL_HOME )
                sType =  "V";
              homeElement.setAttribute("TYPE", sType);
              homeElement.setAttribute("IDX", ""+m_index);//XML file attribute index
              //if crs then set it to true
              if(m_bCRSHome){
                    homeElement.setAttribute("CRS", String.valueOf(this.m_bCRSHome));
              }
              
              // Lists that are empty or null produce no child element, so a reader sees an absent
              // list and an empty one the same way.
              if  ( m_nodeList != null && !m_nodeList.isEmpty())
              {
                // create the NODELIST
                XMLElement elemNodeList = new XMLElement("NODE_LIST");
                homeElement.appendChild(elemNodeList);
  
                for ( int i=0; i<m_nodeList.size(); ++i )
                {
                  XMLElement elemNode = new XMLElement("NODE");
                  elemNode.setAttribute("NAME", (String) m_nodeList.elementAt(i));
                  elemNodeList.appendChild(elemNode);
                }
              }
              // To write Dep Home List
              if  ( m_DepList != null && !m_DepList.isEmpty())
              {
                // create the DepHomesList
                XMLElement elemDepList = new XMLElement("DEPHOMELIST");
                homeElement.appendChild(elemDepList);
  
                for ( int i=0; i<m_DepList.size(); ++i )
                {
                  XMLElement depHome = new XMLElement("DEPHOME");
                  depHome.setAttribute("LOC", (String) m_DepList.elementAt(i));
                  elemDepList.appendChild(depHome);
                }
              }
              
              // To write Ref Home List
              if  ( m_RefList != null && !m_RefList.isEmpty())
              {
                // create the RefHomesList
                XMLElement elemRefList = new XMLElement("REFHOMELIST");
                homeElement.appendChild(elemRefList);
  
                for ( int i=0; i<m_RefList.size(); ++i )
                {
                  XMLElement RefHome = new XMLElement("REFHOME");
                  RefHome.setAttribute("LOC", (String) m_RefList.elementAt(i));
                  elemRefList.appendChild(RefHome);
                }
              }
              
              if  ( m_suiteList != null && !m_suiteList.isEmpty())
              {
                // create the suitelist
                XMLElement elemSuiteList = new XMLElement("SUITE_LIST");
                homeElement.appendChild(elemSuiteList);
  
                for ( int i=0; i<m_suiteList.size(); ++i )
                {
                  XMLElement elemSuite = new XMLElement("SUITE");
                  elemSuite.setAttribute("NAME", (String) m_suiteList.elementAt(i));
                  elemSuiteList.appendChild(elemSuite);
                }
              }
              
              if (m_bRemoved)
              {
                  homeElement.setAttribute("REMOVED", "T");
              }
              if (this.isPluginHome()){
              	homeElement.setAttribute("PLUGIN", "T");
              }
      }
      else
      {
        // Reuse the element this home was read from, if any
        homeElement = getUnknownXMLElement();
        // Composite homes write only TYPE, LOC, the node list, REMOVED and PLUGIN. Name, index,
        // CRS, dependent, reference and suite lists are not written for them.
        if (homeElement == null)
            homeElement = new XMLElement("COMPOSITEHOME"); //CompositeHome XML file element
        else
            // Clone it so that repeated writes don't append the child lists again.
            homeElement = (XMLElement) homeElement.cloneNode(true);

        //set attributes, which possibly have got updated
        homeElement.setAttribute("TYPE", this.m_CompositeHomeTypeName); //XML file attribute
        homeElement.setAttribute("LOC", m_location); //XML file attribute name
        if  ( m_nodeList != null && !m_nodeList.isEmpty())
        {
          // create the NODELIST
          XMLElement elemNodeList = new XMLElement("NODE_LIST");
          homeElement.appendChild(elemNodeList);

          for ( int i=0; i<m_nodeList.size(); ++i )
          {
            XMLElement elemNode = new XMLElement("NODE");
            elemNode.setAttribute("NAME", (String) m_nodeList.elementAt(i));
            elemNodeList.appendChild(elemNode);
          }
        }
        if (m_bRemoved)
        {
            homeElement.setAttribute("REMOVED", "T");
        }
        if (this.isPluginHome()){
            homeElement.setAttribute("PLUGIN", "T");
        }
      }
      return homeElement;
    }

    /**
     * Sets the element that this object created from.
     * Will be used later for writing out the inventory.
     */
    void setUnknownXMLElement(XMLElement element)
    {
      m_unknownXMLElement =  element;
    }

    XMLElement getUnknownXMLElement()
    {
      return m_unknownXMLElement;
    }

    /**
     * Rename this home.
     */
    void renameTo(String sNewName)
    {
       // A rename and a move cannot both happen in one session. The inventory must be saved, which
       // clears these flags through setRenamed/setMoved, before the other operation is allowed.
       if (this.m_bMoved)
         throw new IllegalStateException("This home has already been moved in this session. The inventory must be saved before renaming it.");
       this.m_sOldName =   this.m_name; // remember the previous name
       this.m_name = sNewName;
       m_bRenamed = true;
       m_lDirtyFlags |= OiiiOracleHomeInfo.NAME_MODIFIED;
    }

    /**
     * Is this home renamed (in this session)?
     */
    public boolean isRenamed()
    {
        return m_bRenamed;
    }

    /**
     * Sets the renamed state; clearing it forgets the previous name.
     */
    void setRenamed(boolean bRenamed)
    {
        // Clearing the renamed state also drops the remembered old name, so getOldName returns
        // null afterwards.
        if (!bRenamed)
        m_sOldName = null;
        m_bRenamed = bRenamed;
    }
    
    /**
     * Move this home.
     */
    void moveTo(String sNewLocation)
    {
       // This is the mirror rule of renameTo: a move is refused after a rename in the same
       // session.
       if (m_bRenamed)
         throw new IllegalStateException("This home has already been renamed in this session. The inventory must be saved before moving it.");
      m_sOldLocation =   this.m_location; // remember the previous location
      m_location =   sNewLocation;
      m_bMoved = true;
      m_lDirtyFlags |= OiiiOracleHomeInfo.LOCATION_MODIFIED;
    }

    /**
     * Is this home moved (in this session)?
     */
    public boolean isMoved()
    {
        return m_bMoved;
    }

    /**
     * Sets the moved state; clearing it forgets the previous location.
     */
    void setMoved(boolean bMoved)
    {
        // Clearing the moved state also drops the remembered old location.
        if (!bMoved)
        m_sOldLocation = null;
        m_bMoved = bMoved;
    }
    
    /**
     * Returns the previous location if the home was moved.
     */

    String getOldLocation()
    {
        return m_sOldLocation;
    }

    /**
     * Returns the previous name if the home was renamed.
     */
    String getOldName()
    {
        return m_sOldName;
    }
    
    /**
     * Marks this home as removed from the inventory.
     */
    void setRemoved(boolean bRemoved)
    {
        m_bRemoved = bRemoved;
    }

    /**
     * Is this home removed from inventory
     */
    public boolean isRemoved() {
        return m_bRemoved;
    }
    

    /**
       Set the fact that this has been added to the central
       inventory in this session.
     */
    void setAddedThisSession(boolean bAddedInThisSession) {
       // Passing false never clears the flag, which is only cleared through setDirtyFlags.
       if ( bAddedInThisSession) {
           m_lDirtyFlags |= OiiiOracleHomeInfo.ADDED_TO_CENTRAL_INV;
       }
    }
    
    /**
     * Set the fact that this has been removed-from-central-inventory in this session.
     */
    void setRemovedInThisSession(boolean bRemovedInThisSession) {
        m_bRemovedInThisSession = bRemovedInThisSession;
        m_lDirtyFlags |= OiiiOracleHomeInfo.REMOVED_STATUS_MODIFIED;
    }

    boolean isRemovedInThisSession() {
        // The session removal mark counts only while the home is still flagged as removed.
        if (!isRemoved()) {
            return false;
        }
        else {
          return m_bRemovedInThisSession;
        }
    }


    private void debug(String s)
    {
        System.out.println("OiiiOracleHomeInfo: " + s);
    }
    
    /**
     * Method used to return ARU id of the home.
     */
     
    public int getARUID(){
        return this.m_iARUID;
    }

    public void setARUID(int iARUID){
        
        if ( this.m_iARUID != iARUID ){
            this.m_lDirtyFlags |= OiiiOracleHomeInfo.ARUID_MODIFIED;
        }
        this.m_iARUID = iARUID;
    }

    public String getARUIDDescription(){
        return this.m_sARUIDDescription;
    }

    public void setARUIDDescription(String sARUIDDescription){
        
        
        // Unlike setARUID, passing null with a null current value still sets the flag.
        if ( this.m_sARUIDDescription == null || !this.m_sARUIDDescription.equals(sARUIDDescription) ){
            this.m_lDirtyFlags |= OiiiOracleHomeInfo.ARU_DESC_MODIFIED;
        }
        
        this.m_sARUIDDescription = sARUIDDescription;
    }
    
    public void setSaveSHPropXML(boolean bSaveSHPropXML){
    	this.m_bSaveSHPropXML = bSaveSHPropXML;
    }

    public boolean getSaveSHPropXML(){
    	return m_bSaveSHPropXML;
    }

    public String toString(){
    	StringBuffer sb = new StringBuffer("");
        
        sb.append("Location:"); sb.append(this.m_location);  sb.append(":");
        sb.append("Name:");     sb.append(this.m_name);      sb.append(":");
        sb.append("Index:");    sb.append(this.m_index);     sb.append(":");
        sb.append("Is CRS:");   sb.append(this.m_bCRSHome);  sb.append(":");
        sb.append("ARUID:");    sb.append(this.m_iARUID);    sb.append(":");
        sb.append("ARUID Desc:");      sb.append(this.m_sARUIDDescription); sb.append(":");
        sb.append("Local node:");      sb.append(this.m_sLocalNode); sb.append(":");
        sb.append("Nodes:");    sb.append(this.m_nodeList);sb.append(":");
        sb.append("isRemoved:");sb.append(this.isRemoved());sb.append("isCompositeHome");sb.append(isCompositeHome()); 
        
        return sb.toString();
    }

    public Properties getHomeProperties() {
        return m_HomeProperties;
    }

    public void setHomeProperties( Properties props) {
        this.m_HomeProperties = props;
    }

    /**
     * The JVM system property gives the default. A value in the home properties overrides it, and
     * any value other than "true" counts as false.
     */
    public boolean getBoolPropertyValue(String propName) {
        boolean propValue =  Boolean.getBoolean(propName);
        if (this.m_HomeProperties != null) {
            String val = this.m_HomeProperties.getProperty(propName);
            if (val != null) {
                if (val.equalsIgnoreCase("true")) {
                    propValue = true;
                } else {
                    propValue = false;
                }
            }
        }
        return propValue;
    }
    
    /*
    *To Set the plugin home
    */
    public void setPluginHome(boolean isPluginHome){
    	m_PluginHome = isPluginHome;
    }
    
    /*
    *To check the plugin home. If its a pluginHome then value will be true
    */
    public boolean isPluginHome(){
    	return m_PluginHome;
    }

    /**
     * Implementation to calculate the value of guid for the ORACLE_HOME and 
     * ID for the ORACLE_HOME_PLUGIN
     * Returns value of the guid and id as String
     */
    public static String calculateGUIDValue(String ip,String OHPath,String nodeName) {
        // The GUID is two hashes joined by a dot: time plus node name, then IP plus canonical home
        // path. A negative hash is written as its absolute value, with "#" after it in the first
        // part and before it in the second. For example, hashes 123 and -45 give "123.#45".
        String sTime = String.valueOf(System.currentTimeMillis());
        // Null inputs become a single space so that concat never sees null. Two calls with null
        // inputs in the same millisecond give equal values.
        String sIP = " ";
        String ohCanonPath = " ";
        String sLocalNode = " ";
        // If the ip is null use single space String
        if (ip == null) {
            if (OiiolTextLogger.getLogLevel() >= OiiolTextLogger.LOG_DETAILED) {
                OiiolTextLogger.appendText("OiiiOracleHomeInfo :Found IP as null while calculating GUID," +
                                        "taking IP as single space string for calculations",
                                        OiiolTextLogger.LOG_DETAILED);
            }
            sIP = " ";
        } else {
            sIP = ip;
        }
        // If the Oracle Home path is null use single space String 
        if (OHPath == null) {
            if (OiiolTextLogger.getLogLevel() >= OiiolTextLogger.LOG_DETAILED) {
                OiiolTextLogger.appendText("OiiiOracleHomeInfo :Found Oracle home location as null while calculating GUID," +
                                        " taking OHCanonicalPath as single space string for calculations",
                                        OiiolTextLogger.LOG_DETAILED);
            }
            ohCanonPath = " ";
        } else {
        //Get the canonical path
            try { 
                // If canonicalisation throws, ohCanonPath stays a single space and the home path
                // takes no part in the hash.
                ohCanonPath = new File(OHPath).getCanonicalPath(); 
            } catch (IOException e) {  }
        }
        //Use space string instead of null
        sLocalNode = (nodeName == null ? " " : nodeName);
        if (OiiolTextLogger.getLogLevel() >= OiiolTextLogger.LOG_DETAILED) {
            OiiolTextLogger.appendText("GUID Parameter Values : "+ sTime + sIP + ohCanonPath + sLocalNode, 
                                    OiiolTextLogger.LOG_DETAILED);
        }
        // Preparing the parameter for hashcode
        String param1 = sTime.concat(sLocalNode);
        String param2 = sIP.concat(ohCanonPath);
        // Calculating hashcodes
        int hash1 = param1.hashCode();
        // Math.abs returns Integer.MIN_VALUE unchanged when given it, so that hash counts as
        // non-negative here and gets no "#" mark.
        int absHash1 = java.lang.Math.abs(hash1);
        int hash2 = param2.hashCode();
        int absHash2 = java.lang.Math.abs(hash2);
        // Use "#" next to the hashcode value if it is negative
        String pad1 = (absHash1 == hash1 ? "" : "#");
        String part1 = String.valueOf(absHash1).concat(pad1);
        String pad2 = (absHash2 == hash2 ? "" : "#");
        String part2 = pad2.concat(String.valueOf(absHash2));
        // .(Dot) added as a separator between both the hashcodes
	return part1.concat(".").concat(part2);
    }
    
    
    public void setGUID(String sGUID){
        // A null current GUID always sets the flag, even when the new value is also null.
        if (this.m_sGUID == null || !this.m_sGUID.equals(sGUID)) {
            this.m_lDirtyFlags |= GUID_MODIFIED;
        }
        
        this.m_sGUID= sGUID;
    }
    
    public String getGUID(){
        return this.m_sGUID;
    }

    public void setGUIDValueResetRequired(boolean bGUIDValueResetRequired){
        this.m_bGUIDValueResetRequired = bGUIDValueResetRequired;
    }
    
    public boolean isGUIDValueResetRequired(){
        return this.m_bGUIDValueResetRequired;
    }
    
    public Properties getAdditionalOracleHomeProperties() {
        return additionalProperties;
    }

    public String getAdditionalOracleHomeProperty(String name) {
        if (additionalProperties != null) 
            return additionalProperties.getProperty(name);
        return null;
    }

    public void setAdditionalOracleHomeProperty(String name,String value) {
         // Null names or values are ignored silently, so a property can never be removed through
         // this method.
         if (name == null || value == null)
             return;

        if (additionalProperties == null)
            additionalProperties = new Properties();

        additionalProperties.setProperty(name, value);
        m_lDirtyFlags |= OiiiOracleHomeInfo.ADDITIONAL_ORACLEHOME_PROPERTIES_FLAG;
    }
    
    public Properties getAdditionalCompositeHomeProperties() {
        return additionalCompositeHomeProperties;
    }

    public String getAdditionalCompositeHomeProperty(String name) {
        if (additionalCompositeHomeProperties != null) {
            return additionalCompositeHomeProperties.getProperty(name);
        }
        return null;
    }

    public void setAdditionalCompositeHomeProperty(String name, String value) {
        if (name == null || value == null) return;

        if (additionalCompositeHomeProperties == null)
                additionalCompositeHomeProperties = new Properties();

        additionalCompositeHomeProperties.setProperty(name, value);
        m_lDirtyFlags |= OiiiOracleHomeInfo.ADDITIONAL_COMPOSITEHOME_PROPERTIES_FLAG;
    }

    public String getCHPropsXML() {
        // If no path has been set, it is computed once from the current location and cached. A
        // later move does not refresh it.
        if (m_CHPropsXML == null) {
            String inventoryLoc = OiixPathOps.concatPath(this.getLocation(),"inventory");
            String ContentsXMLDir = OiixPathOps.concatPath(inventoryLoc, "ContentsXML");
            m_CHPropsXML = OiixPathOps.concatPath(ContentsXMLDir,"compositehomeproperties.xml");
        }

        return m_CHPropsXML;
    }

    public void setCHPropsXML(String propsXML){
        m_CHPropsXML = propsXML;
    }

    /**
     * Return the suite-list for the home.
     */
    public Vector/*String */ getSuiteList(){
        
            return m_suiteList; 
        
    }

    /**
     * Set the suite-list for  the home
     */
    public void setSuiteList(String[] suiteList) {
        m_suiteList = OiixVectorOps.strArr2Vect(suiteList);
        m_lDirtyFlags |=OiiiOracleHomeInfo.SUITELIST_MODIFIED;
    }

    /**
     * Add an additional suite to the home if doesn't already exist.
     */
    public void addSuite(String suite) {
        int idx = OiixVectorOps.vectIndexOf(m_suiteList, suite);
        if (idx == -1) {
            m_suiteList.addElement(suite);
            m_lDirtyFlags |= OiiiOracleHomeInfo.SUITELIST_MODIFIED;
        }
    }

    /**
     * Remove a suite from the home if it exists.
     */
    public void removeSuite(String suite) {
        int idx = OiixVectorOps.vectIndexOf(m_suiteList, suite);
        // removeElement removes the first equal element, which matches vectIndexOf only if both
        // use equals.
        if (idx > -1) {
            m_suiteList.removeElement(suite);
            m_lDirtyFlags |= OiiiOracleHomeInfo.SUITELIST_MODIFIED;
        }
    }
}
