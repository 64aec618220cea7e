package oracle.sysman.oii.oiii;

import java.util.Hashtable;
import java.util.Vector;

import oracle.sysman.oii.oiix.OiixVectorOps;
import oracle.sysman.oix.oixs.OixsDefaultHandler;
import oracle.sysman.oix.oixs.OixsElementHandler;
import oracle.sysman.oix.oixs.OixsTextElementHandler;
import oracle.sysman.oix.oixs.OixsXMLOps;
import oracle.xml.parser.v2.XMLElement;

import org.xml.sax.AttributeList;
import org.xml.sax.SAXException;

/**
  Handler object for parsing and extracting information from inventory XML files.
  The inventory XML has the metadata describing the state of ONE Oracle Inventory!!

  This is Oracle XMLParser V2 specific handler.
 */
class OiiiInventoryXMLHandler extends OixsDefaultHandler
{
  // Member variables
  // ----------------
  // Home information collected (Stored in Vector of type OiiiOracleHomeInfo objects)
  private Vector m_homes;
  /**
   * Keyed by lower-cased home name and holding the first home seen with that name; it is recreated
   * for each document.
   */
  private Hashtable m_oHomeNames; //OiiiOracleHomeInfo objects

  // Text element handlers
  private OixsTextElementHandler
    m_handlerMinOUIVersion              // "MINIMUM_VER"

  // Element handlers
  ;private OixsElementHandler
    m_handlerInventory                  // "INVENTORY"
    ,m_handlerHomeList                  // "HOME_LIST"
    ,m_handlerCompositeHomeList         // "COMPOSITEHOME_LIST"
    ,m_handlerVersionInfo               // "VERSION_INFO"
    ,m_handlerHome                      // "HOME"
    ,m_handlerCompositeHome             // "COMPOSITEHOME"
    ,m_handlerNodeList                  // "NODE_LIST"
    ,m_handlerSuiteList                 // "SUITE_LIST"
    ,m_handlerNode                      // "NODE"
    ,m_handlerSuite                     // "SUITE"
    ,m_handlerDepHomeList               // "DEPHOMELIST"
    ,m_handlerDepHome                   // "DEPHOME"
    ,m_handlerRefHomeList               // "REFHOMELIST"
    ,m_handlerRefHome                   // "REFHOME"
  ;

  // Constructors
  // ------------
  /**
    Constructs the handler object.
   */
  public OiiiInventoryXMLHandler()
    throws SAXException
  {
    // member vars
    // implicitly initialized
  }

  // API
  // ---
  public Vector getHomes()
  {
    // Stays null until startDocument runs, and each new document replaces the list.
    return m_homes;
  }

  public OiiiVersion getMinOUIVersion()
  {
    // This is valid only after createElementHandlers has run; the version is built from whatever
    // text MINIMUM_VER held, even when that element was absent.
    OiiiVersion ver = new OiiiVersion( m_handlerMinOUIVersion.getText() );
    return ver;
  }

  // SAX Callback overrides
  // ----------------------
  /**
    Callback. Document start event. Self reset.
   */
  public void startDocument()
    throws SAXException
  {
    // Vector of ORACLE_HOMEs
    m_homes = new Vector();

	// Hashtable to tackle duplicate home names.
	m_oHomeNames = new Hashtable();
  }

  // Handler Implementation
  // ----------------------
  /**
    Creates a list of logical handler objects.
   */
  protected OixsElementHandler createElementHandlers()
  {
    // Step 1: Create element handlers

    // Element handlers
    m_handlerInventory = new OixsElementHandler( "INVENTORY" );
    // Each nested element is reached only through the chain of parent handlers linked in Step 2,
    // so a tag placed at a level not listed there never reaches its handler.
    m_handlerHomeList = new OixsElementHandler( "HOME_LIST" );
	m_handlerCompositeHomeList = new OixsElementHandler("COMPOSITEHOME_LIST");
    OixsElementHandler handlerVersionInfo = new OixsElementHandler( "VERSION_INFO" );

    // Text element handlers
    m_handlerMinOUIVersion = new OixsTextElementHandler( "MINIMUM_VER" );

    // Home handler
    m_handlerHome = new OiiiHomeElementHandler( "HOME" );
	// The node, suite, dependent-home and reference-home handlers below are given the HOME handler
	// so they can add to the home being parsed. They are attached only under HOME, so composite
	// homes never receive nodes, suites or home references.
	m_handlerCompositeHome = new OiiiCompositeHomeElementHandler("COMPOSITEHOME");
	
	// Node list handler
	m_handlerNodeList = new OixsElementHandler( "NODE_LIST" );

	// Node handler
	m_handlerNode = new OiiiNodeElementHandler( "NODE", m_handlerHome );

	// Suite List handler
	m_handlerSuiteList = new OixsElementHandler( "SUITE_LIST" );

	// Suite handler
	m_handlerSuite = new OiiiSuiteElementHandler( "SUITE", m_handlerHome );

	//Dependent HOMELIST
	m_handlerDepHomeList = new OixsElementHandler("DEPHOMELIST");

	//Dependent Home Loc
	m_handlerDepHome = new OiiiDepElementHandler("DEPHOME", m_handlerHome );

	//Referencing HOMELIST
	m_handlerRefHomeList = new OixsElementHandler("REFHOMELIST");

	//Referencing Home Loc
	m_handlerRefHome = new OiiiRefElementHandler("REFHOME", m_handlerHome );

    // Step 2: Build hierarchy
    m_handlerInventory.addChildHandler( "VERSION_INFO", handlerVersionInfo );
    // MINIMUM_VER is captured only when nested in VERSION_INFO directly under INVENTORY.
    handlerVersionInfo.addChildHandler( "MINIMUM_VER", m_handlerMinOUIVersion );
    m_handlerInventory.addChildHandler( "HOME_LIST", m_handlerHomeList );
    m_handlerHomeList.addChildHandler( "HOME", m_handlerHome );
	m_handlerInventory.addChildHandler("COMPOSITEHOME_LIST", m_handlerCompositeHomeList);
	m_handlerCompositeHomeList.addChildHandler("COMPOSITEHOME", m_handlerCompositeHome);
	m_handlerHome.addChildHandler( "NODE_LIST", m_handlerNodeList);
	m_handlerHome.addChildHandler( "SUITE_LIST", m_handlerSuiteList);
	m_handlerHome.addChildHandler("DEPHOMELIST", m_handlerDepHomeList);
	m_handlerHome.addChildHandler("REFHOMELIST", m_handlerRefHomeList);
    m_handlerNodeList.addChildHandler( "NODE", m_handlerNode );
	m_handlerSuiteList.addChildHandler( "SUITE", m_handlerSuite);
	m_handlerDepHomeList.addChildHandler("DEPHOME", m_handlerDepHome);
	m_handlerRefHomeList.addChildHandler("REFHOME", m_handlerRefHome);
	// The INVENTORY handler is the root of the tree; the unknown-XML accessors read from it and
	// from the HOME_LIST handler after parsing.
	return m_handlerInventory;
  }


  // XML Element access override
  // ---------------------------

  /**
    Internal access method. Returns the unknown XML collected under the INVENTORY element.

    @return	An XMLElement object containing collected XML tag, or null if empty
   */
  XMLElement getUnknownInventoryElement()
  {
    // An empty collected element is reported as null so callers need only a null check.
    XMLElement el = m_handlerInventory.getUnknownXMLElement();
    if( !OixsXMLOps.isEmpty(el) )
      return el;
    else
      return null;
  }

  /**
    Internal access method. Returns the unknown XML collected under the HOME_LIST element.

    @return	An XMLElement object containing collected XML tag, or null if empty
   */
  XMLElement getUnknownHomeListElement()
  {
    // Same rule as for INVENTORY: empty unknown content is returned as null.
    XMLElement el = m_handlerHomeList.getUnknownXMLElement();
    if( !OixsXMLOps.isEmpty(el) )
      return el;
    else
      return null;
  }

  /**
    HOME element handler. Manages the collection for every ORACLE_HOME (e.g. HOME attributes
    NAME, LOC, TYPE, IDX, REMOVED n PLUGIN) and for the NODE_LIST/SUITE_LIST elements nested
    in the specified home instance.
   */
  private class OiiiHomeElementHandler extends OixsElementHandler
  {
    // Members
    // -------
    OiiiOracleHomeInfo m_curHomeInfo;


    // Constructors
    // ------------
    public OiiiHomeElementHandler( String name )
    {
      // base class
      super( name );
    }

    // Methods
    // -------
    /**
      Parses and stores data collected in "HOME" every occurrence.
     */
    public void onStart( String name, AttributeList atts )
    {
      // Get home name, type, location, index from attributes
      String sHomeName = atts.getValue( "NAME" );
      String sHomeLoc = atts.getValue( "LOC" );
      String sHomeType = atts.getValue( "TYPE" );
      int nHomeType = 0;
      String sCRSHome = atts.getValue( "CRS" );
      // TYPE is read without a null check, so a HOME element lacking TYPE throws here; "A" maps to
      // 1, "V" to 2, and any other value leaves the type at 0.
      if( sHomeType.equals("A") ) nHomeType = 1;
      else if( sHomeType.equals("V") ) nHomeType = 2;
      String sHomeIndex = atts.getValue( "IDX" );
      int nHomeIndex = -1;
      try
      {
        // A missing or non-numeric IDX is only printed, not rethrown, so the home is built with
        // index -1 and parsing goes on.
        nHomeIndex = Integer.parseInt( sHomeIndex );
      }
      catch( NumberFormatException e )
      {
        e.printStackTrace();
      }

      // Construct home info obj
      boolean clearNodes = true;
      // NAME is lower-cased below without a null check, so every HOME element must carry a NAME
      // attribute.
      m_curHomeInfo = new OiiiOracleHomeInfo( nHomeIndex, sHomeLoc, nHomeType, clearNodes );
      m_curHomeInfo.setName( sHomeName );

      // maintain an array list in big cluster
      if(System.getProperty("oracle.installer.bigCluster","false").equalsIgnoreCase("true"))
      {
     	 // This runs only when the system property oracle.installer.bigCluster is "true", ignoring
     	 // case; the node list is converted in place on a freshly built home info object.
     	 m_curHomeInfo.setNodeListBigCluster(OiixVectorOps.vect2StrArr(m_curHomeInfo.getNodeListBigCluster()));
      }

      // When the CRS attribute is absent the CRS flag is left as the constructor set it; any value
      // other than "true", ignoring case, sets it to false.
      if( sCRSHome != null ){
          if (sCRSHome.equalsIgnoreCase("true"))
        	  m_curHomeInfo.setCRSHome(true);
          else
        	  m_curHomeInfo.setCRSHome(false);
      }

      // Adding homeInfo obj to the ht for computing duplicate homes.
      String sHomeNameLowerCase = sHomeName.toLowerCase();
      // Names are compared in lower case, so "OraDb" and "oradb" clash; only the first home with a
      // name goes into the table, and each later one is flagged as a duplicate but still added to
      // the home list.
      if(m_oHomeNames.containsKey(sHomeNameLowerCase))
      {
    	  m_curHomeInfo.setDuplicateHomeName(true);
      }
      else
      {
          m_oHomeNames.put(sHomeNameLowerCase,m_curHomeInfo);
      }

      // Check if we have REMOVED flag
      String sRemoved = atts.getValue( "REMOVED" );
      // Only "T", ignoring case, marks the home removed; an absent or other value leaves the
      // default.
      if( sRemoved != null && sRemoved.equalsIgnoreCase( "T" ) )
        m_curHomeInfo.setRemoved( true );

      String sPluginHome = atts.getValue( "PLUGIN" );
      if( sPluginHome != null && sPluginHome.equalsIgnoreCase( "T" ) )
    	  m_curHomeInfo.setPluginHome( true );

      // Add the currently parsed home to global Vector
      m_homes.addElement( m_curHomeInfo );

      // Mark that it is stored in inventory
      m_curHomeInfo.setStoredInInv( true );

      XMLElement el = new XMLElement( "HOME" );
    }

    /**
      Handle end of HOME XML tag.
     */
    public void onEnd(String name)
    {
      // Save XML element collected for later access
      if( m_curHomeInfo != null )
      {
        // Unknown child XML gathered inside this HOME is attached to the home only when it is
        // non-empty.
        XMLElement el = this.getUnknownXMLElement();
        if( !OixsXMLOps.isEmpty(el) )
          m_curHomeInfo.setUnknownXMLElement( el );
      }

    }

    /**
     Accessor method for current pointer.
     @return	Pointer to OiiiOracleHomeInfo object
    */
    public OiiiOracleHomeInfo getCurrentHome()
    {
      return m_curHomeInfo;
    }

  } // End of OiiiHomeElementHandler

  
  /**
   * COMPOSITEHOME element handler. Manages the collection for every composite oracle home information
   * (e.g. attributes LOC, TYPE, REMOVED).
  */

  private class OiiiCompositeHomeElementHandler extends OixsElementHandler
  {
    // Members
    OiiiOracleHomeInfo m_curHomeInfo;

    /*Constructors*/

    public OiiiCompositeHomeElementHandler(String name)
    {
      super(name);
    }

    public void onStart(String name, AttributeList atts)
    {
      String sHomeLoc = atts.getValue("LOC");
	  String sHomeTypeName = atts.getValue("TYPE");
	  int nHomeType = 4;
	  // Composite homes always get index -1 and type 4, and the TYPE attribute serves both as the
	  // home name and as the composite type name. They are not entered in the duplicate-name
	  // table.
	  m_curHomeInfo = new OiiiOracleHomeInfo(-1 , sHomeLoc, nHomeType);
	  m_curHomeInfo.setName(sHomeTypeName);
	  m_curHomeInfo.setCompositeHomeTypeName(sHomeTypeName);
      String sRemoved = atts.getValue("REMOVED");
	  if(sRemoved != null && sRemoved.equalsIgnoreCase("T"))
	    m_curHomeInfo.setRemoved( true );
      // Composite homes go into the same list as ordinary homes, in document order.
      m_homes.addElement(m_curHomeInfo);
      m_curHomeInfo.setStoredInInv(true);
      XMLElement el = new XMLElement("COMPOSITEHOME");
    }

    public void onEnd(String name)
    {
      if( m_curHomeInfo != null )
      {
        XMLElement el = this.getUnknownXMLElement();
        if( !OixsXMLOps.isEmpty(el) )
          m_curHomeInfo.setUnknownXMLElement( el );
      }
    }

    public OiiiOracleHomeInfo getCurrentHome()
    {
      return m_curHomeInfo;
    }
  }

  /**
   * NODE element handler. Manages the collection for every node information.
   * (e.g. NODE attribute NAME ) and for all the available NODE elements within the
   * specified home instance
  */

   private class OiiiNodeElementHandler extends OixsElementHandler
   {
       // Members
       // ----------------
       OiiiHomeElementHandler m_homeElementHandler;

       public OiiiNodeElementHandler(String name, OixsElementHandler homeElementHandler)
       {
           super(name);
           // The cast requires the handler passed in to be the OiiiHomeElementHandler; any other
           // handler type throws ClassCastException at construction.
           m_homeElementHandler = (OiiiHomeElementHandler) homeElementHandler;
       }

       public void onStart( String name, AttributeList atts )
       {
           // Get node name from attributes
           String clusterNode = atts.getValue( "NAME" );
           // This relies on HOME_LIST, HOME and NODE_LIST being nested as built in
           // createElementHandlers, so the home handler's current home is the enclosing HOME; it
           // is null if no HOME has started yet.
           OiiiOracleHomeInfo curHome = m_homeElementHandler.getCurrentHome();
           curHome.addNode(clusterNode);
       }
   }
   
   /**
   * This handler takes dependent home information (DEPHOME LOC) for the current home.
   **/
  private class OiiiDepElementHandler extends OixsElementHandler
  {
     // Members
     OiiiHomeElementHandler m_homeElementHandler;

     //Constructors
     public OiiiDepElementHandler(String name, OixsElementHandler homeElementHandler)
     {
       super(name);
       m_homeElementHandler = ((OiiiHomeElementHandler)homeElementHandler);
     }

     public void onStart(String name, AttributeList atts)
     {
       String homeLoc = atts.getValue("LOC");
       OiiiOracleHomeInfo curHome = m_homeElementHandler.getCurrentHome();
       curHome.addDepHome(homeLoc);
     }
  }
  
  /**
   * This handler takes referencing home information (REFHOME LOC) for the current home.
  */
  private class OiiiRefElementHandler extends OixsElementHandler
  {
     // Members
     OiiiHomeElementHandler m_homeElementHandler;

     //Constructors
     public OiiiRefElementHandler(String name, OixsElementHandler homeElementHandler)
     {
       super(name);
       m_homeElementHandler = ((OiiiHomeElementHandler)homeElementHandler);
     }

     public void onStart(String name, AttributeList atts)
     {
       String homeLoc = atts.getValue("LOC");
       OiiiOracleHomeInfo curHome = m_homeElementHandler.getCurrentHome();
       curHome.addRefHome(homeLoc);
     }
  }

 /**
  * SUITE element handler. Manages the collection for every suite information.
  * (e.g. SUITE attribute NAME ) and for all the available SUITE elements within the
  * specified home instance.
  */

  private class OiiiSuiteElementHandler extends OixsElementHandler
  {
      // Members
      // ----------------
      OiiiHomeElementHandler m_homeElementHandler;

      public OiiiSuiteElementHandler(String name, OixsElementHandler homeElementHandler)
      {
          super(name);
          m_homeElementHandler = (OiiiHomeElementHandler) homeElementHandler;
      }

      public void onStart( String name, AttributeList atts )
      {
          // Get suite name from attributes
          String suite = atts.getValue( "NAME" );
          OiiiOracleHomeInfo curHome = m_homeElementHandler.getCurrentHome();
          curHome.addSuite(suite);
      }
  }
}//End of OiiiInventoryXMLHandler class
