package oracle.sysman.oii.oiii;

import java.util.Vector;

import oracle.sysman.oii.oiio.oiiol.OiiolTextLogger;
import oracle.sysman.oix.oixs.OixsElementHandler;
import oracle.sysman.oix.oixs.OixsTextElementHandler;

import org.xml.sax.AttributeList;
import org.xml.sax.SAXException;

/**
 * Handler for parsing remote inventory.xml files,
 * the format of these files is different from the one on local inventory.xml files.
 */

class OiiiRemoteInventoryXMLHandler extends OiiiInventoryXMLHandler
{
    /**
     * Vector will hold a list of all oracle homes which are attached to this inventory location
     */
    private Vector m_oHomes = new Vector();

    /* Handler for the minimum version element */
    private OixsTextElementHandler m_handlerMinOUIVersion;

    /*  Handler for the Inventory block */
    private OixsElementHandler m_handlerInventory;

    /*  Handler for the Homelist block */
    private OixsElementHandler m_handlerHomeList;

    /*  Handler for the version info block */
    private OixsElementHandler m_handlerVersionInfo;

    /*  Handler for the Home */
    private OixsElementHandler m_handlerHome;

    /*  Handler for the Nodelist */
    private OixsElementHandler m_handlerNodeList;

    /*  Handler for the Node */
    private OixsElementHandler m_handlerNode;


    /**
     * Constructor
     */
    public OiiiRemoteInventoryXMLHandler() throws SAXException
    {

    }


    /**
     * Return the minimum version of OUI imposed by the Inventory
     */
    public OiiiVersion getMinOUIVersion()
    {
        // If no MINIMUM_VER element was read, getText may have nothing to give, and this handler
        // field is null until createElementHandlers has run.
        OiiiVersion version = new OiiiVersion(m_handlerMinOUIVersion.getText());
        return version;
    }


    /**
     * Return true if one or more homes are attached
     */
    public boolean isAttached()
    {
        // Homes marked REMOVED are never added, so an inventory that lists only removed homes
        // reports itself as not attached.
        return m_oHomes.size() > 0;
    }


    /**
     * Return the list of homes attached to this location
     */
    public Vector getAllHomes()
    {
        // Returns the live vector that the parser fills, not a copy.
        return m_oHomes;
    }


    /**
     * Initialize the element handlers
     */
    protected OixsElementHandler createElementHandlers()
    {
        // Create the element handlers
        m_handlerInventory = new OixsElementHandler("INVENTORY");
        m_handlerHomeList = new OixsElementHandler("HOME_LIST");
        OixsElementHandler handlerVersionInfo = new OixsElementHandler("VERSION_INFO");
        m_handlerMinOUIVersion = new OixsTextElementHandler("MINIMUM_VER");
        // The home handler has to exist before the node handler, because the node handler reads
        // the current home from it.
        m_handlerHome = new OiiiClusterHomeElementHandler("HOME");
        m_handlerNodeList = new OixsElementHandler("NODE_LIST");
        // The home handler passed here must be an OiiiClusterHomeElementHandler; the node
        // constructor casts it and would throw otherwise.
        m_handlerNode = new OiiiNodeElementHandler("NODE", m_handlerHome);


        // Setup the tree structure
        m_handlerInventory.addChildHandler("VERSION_INFO", handlerVersionInfo);
        // The tree is INVENTORY, which holds VERSION_INFO/MINIMUM_VER and
        // HOME_LIST/HOME/NODE_LIST/NODE. Elements outside these paths get no handler from this
        // tree.
        handlerVersionInfo.addChildHandler("MINIMUM_VER", m_handlerMinOUIVersion);
        m_handlerInventory.addChildHandler("HOME_LIST", m_handlerHomeList);
        m_handlerHomeList.addChildHandler("HOME", m_handlerHome);
        m_handlerHome.addChildHandler("NODE_LIST", m_handlerNodeList);
        m_handlerNodeList.addChildHandler("NODE", m_handlerNode);

        // Return the root
        return m_handlerInventory;
    }



    /**
     * Implement handler for the Home blocks
     */
    private class OiiiClusterHomeElementHandler extends OixsElementHandler
    {
        // The information is stored in this structure
        OiiiRemoteHome m_remoteHomeInfo;


        /**
         * Create the handler for the homes info elements
         */
        public OiiiClusterHomeElementHandler(String name)
        {
            super(name);
        }

        /**
         * Called when home element is started
         */
        public void onStart(String name, AttributeList atts)
        {
            String sHomeLoc = atts.getValue("LOC");
            String sHomeName = atts.getValue("NAME");
            String sCRSHome = atts.getValue("CRS");

            // A fresh home object is made for every HOME start, so the NODE elements that follow
            // attach to the most recent HOME.
            m_remoteHomeInfo = new OiiiRemoteHome(sHomeLoc);
            m_remoteHomeInfo.setName(sHomeName);

            // CRS is set only when the attribute is present; "true" in any case means true and any
            // other value means false.
            if (sCRSHome != null)
            {
                if (sCRSHome.equalsIgnoreCase("true"))
                {
                    m_remoteHomeInfo.setCRSHome(true);
                }
                else
                {
                    m_remoteHomeInfo.setCRSHome(false);
                }
            }

            // handle inventories with a PLUGIN attribute in the home entry
            String sPluginHome = atts.getValue("PLUGIN");
            // PLUGIN counts only when it is "T" in any case; other values leave the plugin flag
            // unchanged.
            if ((sPluginHome != null) && (sPluginHome.equalsIgnoreCase("T")))
                m_remoteHomeInfo.setPluginHome(true);

            if (OiiolTextLogger.getLogLevel() >= OiiolTextLogger.LOG_TRACE)
                OiiolTextLogger.appendText("OiiiRemoteInventoryXMLHandler::onStart Location of oracle home is " + sHomeLoc, OiiolTextLogger.LOG_TRACE);

            // Skip homes marked as removed
            String sRemoved = atts.getValue("REMOVED");
            // A removed home is still kept as the current home, so its NODE children are added to
            // an object that is never listed.
            if (sRemoved != null && sRemoved.equalsIgnoreCase("T"))
            {
                return;
            }

            // Reached only for homes that are not removed; the home is listed before its nodes are
            // parsed, and the nodes are added to the same object afterwards.
            m_oHomes.addElement(m_remoteHomeInfo);

        } //end onStart

        /**
         * Return the current home structure
         */
        public OiiiRemoteHome getCurrentHome()
        {
            return m_remoteHomeInfo;
        }

    }


    /**
     * Implement handler for the Node blocks
     */
    private class OiiiNodeElementHandler extends OixsElementHandler
    {
        // The handler of the home this node belongs to
        OiiiClusterHomeElementHandler m_homeElementHandler;


        /**
         * Create the handler for the node elements
         */
        public OiiiNodeElementHandler(String name, OixsElementHandler homeElementHandler)
        {
            super(name);
            m_homeElementHandler = (OiiiClusterHomeElementHandler)homeElementHandler;
        }

        /**
         * Called when node element is started
         */
        public void onStart(String name, AttributeList atts)
        {
            String clusterNode = atts.getValue("NAME");
            OiiiRemoteHome curHome = m_homeElementHandler.getCurrentHome();
            // Assumes NODE sits inside a HOME; a NODE before any HOME would find no current home.
            curHome.addNode(clusterNode);
        } //end onStart
    } //end OiiiNodeElementHandler

}
