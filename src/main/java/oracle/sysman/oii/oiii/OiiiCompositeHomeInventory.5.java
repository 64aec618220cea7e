package oracle.sysman.oii.oiii;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import java.util.Vector;
import oracle.sysman.oii.oiio.oiiol.OiiolTextLogger;
import oracle.sysman.oii.oiiv.OiivVerIndMergeCapable;
import oracle.sysman.oii.oiix.OiixPathOps;
import oracle.sysman.oii.oiix.OiixResourceBundle;
import oracle.sysman.oix.oixs.OixsXMLOps;
import oracle.xml.parser.v2.XMLElement;
import org.xml.sax.InputSource;
import org.xml.sax.Parser;
import org.xml.sax.SAXException;

/**
 * Inventory view over two vectors: ordinary homes and composite homes. Per-home clone info and
 * inventory details are loaded on first use and cached in the home records.
 */
public class OiiiCompositeHomeInventory extends OiiiInstallInventory
    implements Serializable, OiivVerIndMergeCapable
{
    private Vector m_oracleHomes = new Vector();

    private Vector m_compositeOracleHomes = new Vector();

    /**
     * Transient, so after deserialization both unknown-element fields are null until set again.
     */
    private transient XMLElement m_xmlInvUnknownElement;

    private transient XMLElement m_xmlHLUnknownElement;

    private OiiiSessionCloneVars getSessionCloneVars(int homeIndex)
    {
        // The clone info may be missing if it could not be loaded
        OiiiCloneInfo cloneInfo = getCloneInfo(homeIndex);
        return (cloneInfo != null) ? cloneInfo.getSessionVars() : null;
    }
    
    public OiiiCloneInfo getCloneInfo(String sHomeLoc) throws OiiiNoSuchHomeException
    {
        // Only homes in m_oracleHomes are found here, not composite homes.
        OiiiOracleHomeInfo homeInfo = getHomeWithLocation(sHomeLoc);
        if (homeInfo == null)
        {
            String sMsg = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_HOME_LOC_NOT_FOUND", new Object[] { sHomeLoc });
            throw new OiiiNoSuchHomeException(sMsg);
        }
        return getCloneInfo(homeInfo.getIndex());
    }
    
    public OiiiCloneInfo getCloneInfo(int homeIndex)
    {
        OiiiInvHomeInfo invHomeInfo = getCompOHListInfo(homeIndex);
        OiiiCloneInfo cloneInfo = invHomeInfo.getCloneInfo();

        if (cloneInfo == null) //If it is null then load the details from the clone file
        {
            try
            {
                loadCloneVars(homeIndex);
                cloneInfo = invHomeInfo.getCloneInfo(); // Reset local cloneInfo variable (should not be null now!)
            }
            catch (OiiiInstallInventoryReadException e)
            {
                // A failed load is only logged. Null is returned and nothing is cached, so the
                // next call tries the file again.
                String sMsg = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_LOG_ERR_LOAD_CLONE_INFO",
                                                           new Object[] { getHomeLocation(homeIndex) });
                OiiolTextLogger.appendText(sMsg);
            }
        }

        return cloneInfo;
    }

    private void loadCloneVars(int homeIndex) throws OiiiInstallInventoryReadException
    {
        OiiiCompositeAreaControl iac = getInstallAreaControl();
        String sCloneFileLoc = iac.getCloneFileLoc(homeIndex);
        OiiiCloneInfo cloneInfo = loadCloneInfo(sCloneFileLoc);
        OiiiInvHomeInfo invHomeInfo = getCompOHListInfo(homeIndex);
        invHomeInfo.setCloneInfo(cloneInfo);
    }

    private OiiiCloneInfo loadCloneInfo(String sCloneFileLoc) throws OiiiInstallInventoryReadException
    {
        OiiiCloneInfo cloneInfo = null;

        // Opening a Stream that is handed to the SAX parser
        FileInputStream fis = null;
        InputStreamReader isr = null;
        BufferedReader br = null;
    	OiiiSessionCloneVars oSessionCloneVars = null;

        try
        {
            // The path is converted to native form and read as UTF-8 before it reaches the SAX
            // parser.
            fis = new FileInputStream(OiixPathOps.getNativeForm(sCloneFileLoc));
            isr = new InputStreamReader(fis, "UTF-8");
            br = new BufferedReader(isr);
            // Creating a parser using OixsXMLOps
            Parser parser = OixsXMLOps.createSAXParser();
            // Setting up a callback handler
            OiiiCloneXMLHandler handler = new OiiiCloneXMLHandler();
            parser.setDocumentHandler(handler);
            // Parsing an XML Document file.
            parser.parse(new InputSource(br));

            cloneInfo = handler.getCloneInfo();
        }
        catch (SAXException se)
        {
            se.printStackTrace();

            // Wrapping the exception into an inventory read exception
            throw new OiiiInstallInventoryReadException(se, se.getMessage());
        }
        catch (FileNotFoundException fe) // No clone file: use empty clone info
        {
            ArrayList comps = new ArrayList();
            ArrayList oneoffs = new ArrayList();

            cloneInfo = new OiiiCloneInfo(comps, oneoffs, new OiiiSessionCloneVars());
        }
        catch (IOException ie)
        {
            ie.printStackTrace();

            // Wrapping the exception into an inventory read exception
            throw new OiiiInstallInventoryReadException(ie, ie.getMessage());
        }
        finally
        {
            try
            {
                // All three closes share one try, so an IOException from an earlier close skips
                // the later ones and is discarded.
                if (br != null)
                {
                    br.close();
                }

                if (isr != null)
                {
                    isr.close();
                }

                if (fis != null)
                {
                    fis.close();
                }
            }
            catch (IOException iex)
            { /* do nothing - just that we cannot close the read stream */
            }
        }

        return cloneInfo;
    }

    /**
     * Collect all component dependencies 
     * that are external to the specified home.
     * 
     * @param homeIndex
     */
    List getExternalDependees(int homeIndex) 
    {
        Enumeration enumComps = getAllComps(homeIndex);
        ArrayList alExtDeps = new ArrayList();
        
        while (enumComps.hasMoreElements()) 
        {
            OiiiInstallCompInvEntry invEntry = (OiiiInstallCompInvEntry) enumComps.nextElement();
            Vector vDeps = invEntry.getDependees();
            
            // Components with a null or empty dependee vector add nothing.
            if (vDeps != null && !vDeps.isEmpty()) 
            {
                Enumeration enumDeps = vDeps.elements();

                while (enumDeps.hasMoreElements()) 
                {
                    OiiiCompIdOhPair depIdOh = (OiiiCompIdOhPair) enumDeps.nextElement();
                    int depOhIdx = depIdOh.getOHIndex();
                    
                    // Only the home index decides whether a dependee is external. Several
                    // components can depend on the same pair, and the list then holds it more than
                    // once.
                    if (depOhIdx != homeIndex) 
                    {
                        alExtDeps.add(depIdOh);
                    }
                }
            }
        }

        return alExtDeps;
    }

    public boolean isPreCloneNeeded(String sHomeLoc) throws OiiiNoSuchHomeException, OiiiInstallInventoryReadException
    {
        File fHomeLoc = new File(sHomeLoc);
        
        if (fHomeLoc.exists() && fHomeLoc.isDirectory())
        {
            boolean bPreCloneNeeded = false;
            // The clone file is found from the location string and read fresh each time, bypassing
            // the per-index cache used by getCloneInfo. The home only has to exist on disk here,
            // not be registered in the inventory.
            String sCloneFileLoc = getInstallAreaControl().getCloneFileLoc(sHomeLoc);
            OiiiCloneInfo cloneInfo = loadCloneInfo(sCloneFileLoc);
            List extDeps = cloneInfo.getExtDeps();
            Iterator iter = extDeps.iterator();
            
            while (iter.hasNext())
            {
               OiiiCompIdOhPair depIdOh = (OiiiCompIdOhPair)iter.next();
               // Each dependee is looked up in home index 0 only. The OH index stored in the pair
               // is not used here.
               OiiiInstallCompInvEntry invEntry = getInstallCompInvEntry(depIdOh.getCompID(), 0);
               
               // One dependee that cannot be resolved is enough, so the loop stops at the first
               // one.
               if (invEntry == null)
               {
                  // cannot find an external dependee in home index 0, so PreClone is required
                  bPreCloneNeeded = true;
                  break;
               }
            }
            
            return bPreCloneNeeded;
        }
        else
        {
            String sMsg = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_HOME_LOC_NOT_FOUND", new Object[] { sHomeLoc });
            throw new OiiiNoSuchHomeException(sMsg);            
        }
    }

    public long getTotalHomeSize(String sHomeLoc) throws OiiiNoSuchHomeException, OiiiInstallInventoryReadException
    {
        OiiiOracleHomeInfo homeInfo = getHomeWithLocation(sHomeLoc);
        File fHomeLoc = new File(sHomeLoc);
        
        // The home must be a directory on disk and also registered in m_oracleHomes. Failing
        // either check gives the same "not found" exception.
        if (fHomeLoc.exists() && fHomeLoc.isDirectory() && homeInfo != null)
        {
            long lSize = 0;
        	Enumeration enumComps = getAllComps(homeInfo.getIndex());

            while (enumComps.hasMoreElements())
            {
	            OiiiInstallCompInvEntry invEntry = (OiiiInstallCompInvEntry)enumComps.nextElement();
    	        lSize += invEntry.getFileSizeInfoEx().getSizeEx();
        	}
        	
	        return lSize;
        }
        else
        {
            String sMsg = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_HOME_LOC_NOT_FOUND", new Object[] { sHomeLoc });
            throw new OiiiNoSuchHomeException(sMsg);            
        }
    }

    public long getSizeOfComponentsInHome(String sHomeLoc) throws OiiiNoSuchHomeException, OiiiInstallInventoryReadException
    {
        OiiiOracleHomeInfo homeInfo = getHomeWithLocation(sHomeLoc);
        File fHomeLoc = new File(sHomeLoc);
        
        // Same precondition as getTotalHomeSize: an existing directory and a registered home.
        if (fHomeLoc.exists() && fHomeLoc.isDirectory() && homeInfo != null)
        {
            long lSize = 0;
        	Enumeration enumComps = getAllComps(homeInfo.getIndex());

            while (enumComps.hasMoreElements())
            {
	            OiiiInstallCompInvEntry invEntry = (OiiiInstallCompInvEntry)enumComps.nextElement();
                // only entries of component type 1 are counted
                if (invEntry.getCompInstallID().getCompType() == 1) 
                {
                    lSize += invEntry.getFileSizeInfoEx().getSizeEx();
                }
        	}

            return lSize;
        }
        else
        {
            String sMsg = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_HOME_LOC_NOT_FOUND", new Object[] { sHomeLoc });
            throw new OiiiNoSuchHomeException(sMsg);            
        }
    }

    public void disposeCompsList(int homeIndex)
    {
        setAllCompsVect(homeIndex, null);
    }

    private void disposeLibsInfo(int homeIndex)
    {
    }

    public OiiiOracleHomeInfo getHomeWithLocation(String sHomeLoc)
    {
        return getHomeWithLocation(sHomeLoc, m_oracleHomes);
    }

    public OiiiOracleHomeInfo getHomeWithLocation(String sHomeLoc, int iHomeType)
    {
        Vector vHomes = getHomes(iHomeType);
        return getHomeWithLocation(sHomeLoc, vHomes);
    }

    private OiiiOracleHomeInfo getHomeWithLocation(String sHomeLoc, Vector vHomes)
    {
        OiiiOracleHomeInfo homeInfo = null;
        int homeIndex = OiiiOracleHomeInfo.getOHIndex(vHomes, sHomeLoc);

        if (homeIndex != -1)
        {
            // Unlike the composite lookup, this index is passed to getHomeInfo and not used as a
            // position in the vector.
            homeInfo = getHomeInfo(homeIndex, vHomes);
        }

        return homeInfo;
    }

    public OiiiOracleHomeInfo getCompositeHomeWithLocation(String sCompositeHomeLoc)
    {
        return getCompositeHomeWithLocation(sCompositeHomeLoc, m_compositeOracleHomes);
    }

    private OiiiOracleHomeInfo getCompositeHomeWithLocation(String sHomeLoc, Vector vHomes)
    {
        OiiiOracleHomeInfo homeInfo = null;
        int homeIndex = OiiiOracleHomeInfo.getCompOHIndex(vHomes, sHomeLoc);
        // The index refers directly to a position in the given vector:
        if (homeIndex != -1)
        {
            homeInfo = (OiiiOracleHomeInfo)vHomes.elementAt(homeIndex);
        }

        return homeInfo;
    }

    public OiiiOracleHomeInfo getHomeWithName(String sHomeName)
    {
        return getHomeWithName(sHomeName, m_oracleHomes);
    }
    
    private OiiiOracleHomeInfo getHomeWithName(String sHomeName, Vector vHomes)
    {
    	OiiiOracleHomeInfo homeInfo = null;
    	// A null vector or a null name gives null. The match ignores case and the first match
    	// wins.
    	int iSize = (vHomes != null ) ? vHomes.size(): 0;
    	for (int i = 0; i < iSize; i++)
        {
            OiiiOracleHomeInfo ohi = (OiiiOracleHomeInfo) vHomes.elementAt(i);
            if (sHomeName != null && sHomeName.equalsIgnoreCase(ohi.getName()))
            {
                homeInfo = ohi;
                break;
            }
        }

        return homeInfo;
    }
    
    public OiiiOracleHomeInfo getCompositeHomeWithTypeName(String sHomeTypeName)
    {
        return getCompositeHomeWithTypeName(sHomeTypeName, m_compositeOracleHomes);
    }
    
    private OiiiOracleHomeInfo getCompositeHomeWithTypeName(String sHomeTypeName, Vector vHomes)
    {
    	OiiiOracleHomeInfo homeInfo = null;
    	// Same rules as getHomeWithName, applied to the composite home type name.
    	int iSize = (vHomes != null ) ? vHomes.size(): 0;
    	for (int i = 0; i < iSize; i++)
        {
            OiiiOracleHomeInfo ohi = (OiiiOracleHomeInfo) vHomes.elementAt(i);
            if (sHomeTypeName != null && 
            		sHomeTypeName.equalsIgnoreCase(ohi.getCompositeHomeTypeName()))
            {
                homeInfo = ohi;
                break;
            }
        }

        return homeInfo;
    }

    OiiiHomeInvDetails getInvDetails(int homeIndex)
    {
        // Index 0 always gets the shared default, with no file read and nothing cached.
        if (homeIndex == 0)
            return OiiiHomeInvDetails.getDefault();

        OiiiOracleHomeInfo homeInfo = getHomeInfo(homeIndex,
                this.getAllOUIHomes());
        OiiiHomeInvDetails invDetails = homeInfo.getInvDetails();
        if (invDetails == null)
        {
            try
            {
                OiiiCompositeAreaControl iac = getInstallAreaControl();
                String sFileLoc = iac.getInvDetailsFileLoc(homeIndex);
                // Unlike the clone file path, this location is opened as returned, without
                // conversion to native form.
                InputStream is = new FileInputStream(sFileLoc);
                Properties props = new Properties();

                try
                {
                    // The inner finally closes the stream even when load throws; the outer catches
                    // then turn that failure into empty details.
                    props.load(is);
                }
                finally
                {
                    is.close();
                }
                invDetails = new OiiiHomeInvDetails(props);
            }
            catch (FileNotFoundException e) // Cannot get inventory details
            {
                invDetails = new OiiiHomeInvDetails();
            }
            catch (IOException e)
            {
                e.printStackTrace();
                invDetails = new OiiiHomeInvDetails();
            }

            homeInfo.setInvDetails(invDetails);
        }

        // returns a reference to the details cached in the home info
        return invDetails;
    }

    void setXMLHLUnknownElement(XMLElement xmlHLUnknownElement)
    {
        m_xmlHLUnknownElement = xmlHLUnknownElement;
    }

    void setXMLInvUnknownElement(XMLElement xmlInvUnknownElement)
    {
        m_xmlInvUnknownElement = xmlInvUnknownElement;
    }

    XMLElement getXMLInvUnknownElement()
    {
        return m_xmlInvUnknownElement;
    }

    XMLElement getXMLHLUnknownElement()
    {
        return m_xmlHLUnknownElement;
    }

    private OiiiCompositeAreaControl getInstallAreaControl()
    {
        // The cast assumes the area control is always an OiiiCompositeAreaControl; any other type
        // throws ClassCastException.
        return (OiiiCompositeAreaControl)getAreaControl();
    }

    /**
     * Creates a miniPatchsetInvEntry - but does not add it. This allows client code to 
     * modify the attributes as required before adding the patchset (if appropriate).
     *
     * @param id               Patchset ID
     * @param bugFixes         Vector of ID's of the bugs fixed
     * @param bRollback        is the mini patchset a rollback
     * @param homeName         name of the home (Will be resolved to an index)
     * @throws OiiiOneoffException
     * @return the created mini patchset
     */
    public OiiiInstallMiniPatchsetInvEntry createMiniPatchsetInvEntry(String id, Vector bugFixes, boolean bRollback, String homeName)
            throws OiiiOneoffException
    {
        int homeIndex = getOneoffHomeIndex(homeName);
        Vector filesToPatch = new Vector();

        return createMiniPatchsetInvEntry(id, bugFixes, filesToPatch, bRollback, homeIndex);
    }

    public OiiiInstallMiniPatchsetInvEntry createMiniPatchsetInvEntry(String id, Vector bugFixes, boolean bRollback, int homeIndex)
            throws OiiiOneoffException
    {
        return createMiniPatchsetInvEntry(id, bugFixes, new Vector(), bRollback, homeIndex);
    }

    /**
     * Creates a one off inventory entry - but does not add it. This allows client code
     * to modify the attributes as required before adding the one-off (if appropriate).
     *
     * @param id               Patch ID
     * @param bugFixes         Vector of ID's of the bugs fixed
     * @param bRollback        is the oneoff a rollback
     * @param homeName         name of the home where the oneoff is to be placed (resolved into an index in this call)
     * @throws OiiiOneoffException
     * @return the created OiiiInstallOneoffInvEntry
     */
    public OiiiInstallOneoffInvEntry createOneoffInvEntry(String id, Vector bugFixes, boolean bRollback, String homeName)
            throws OiiiOneoffException
    {
        int homeIndex = getOneoffHomeIndex(homeName);
        Vector filesToPatch = new Vector();

        return createOneoffInvEntry(id, bugFixes, filesToPatch, bRollback, homeIndex);
    }

    public OiiiInstallOneoffInvEntry createOneoffInvEntry(String id, Vector bugFixes, boolean bRollback, int homeIndex)
            throws OiiiOneoffException
    {
        return createOneoffInvEntry(id, bugFixes, new Vector(), bRollback, homeIndex);
    }

    /**
     * Creates a one off inventory entry - but does not add it. This allows client code
     * to modify the attributes as required before adding the one-off (if appropriate).
     *
     * @param id               Patch ID
     * @param bugFixes         Vector of ID's of the bugs fixed
     * @param filesToPatch     Vector of the files to patch
     * @param bRollback        is the oneoff a rollback
     * @param homeName         name of the home where the oneoff is to be placed (resolved into an index in this call)
     * @throws OiiiOneoffException
     * @return the created OiiiInstallOneoffInvEntry
     */
    public OiiiInstallOneoffInvEntry createOneoffInvEntry(String id, Vector bugFixes, Vector filesToPatch, boolean bRollback, String homeName)
            throws OiiiOneoffException
    {
        int homeIndex = getOneoffHomeIndex(homeName);

        return createOneoffInvEntry(id, bugFixes, filesToPatch, bRollback, homeIndex);
    }

    public OiiiInstallOneoffInvEntry createOneoffInvEntry(String id, Vector bugFixes, Vector filesToPatch, boolean bRollback, int homeIndex)
            throws OiiiOneoffException
    {
        OiiiInstallOneoffInvEntry retEntry = null;

        // Duplicates are checked only within the target home, so the same ID may exist in other
        // homes. The entry is only built here; the caller must add it.
        retEntry = getOneoffInvEntry(id, homeIndex);
        if (retEntry != null)
        {
            // Index 0 has no home name to look up, so the message uses a fixed label for it.
            String homeName = (homeIndex == 0) ? "Independent Products" : getHomeInfo(homeIndex).getName();
            Object[] args = new Object[] { id, homeName };
            throw new OiiiOneoffException("S_ONEOFF_DUPLICATE_ENTRY_IN_HOME", args);
        }

        retEntry = new OiiiInstallOneoffInvEntry(id,
                                                 bugFixes,       /* bug fixes           */
                                                 filesToPatch,   /* files to patch      */
                                                 bRollback,      /* rollback patch?     */
                                                 homeIndex,      /* ohindex             */
                                                 "");

        return retEntry;
    }

    /**
    * Add the created one-off entity into the inventory
    * @oneoffInvEntry the oneoff Entity to be added
    * @homeName       the name of the home to which the one-off should be added
    * @throws OiiiOneoffException
    */
    public void addOneoffInvEntry(OiiiInstallOneoffInvEntry oneoffInvEntry, String homeName) throws OiiiOneoffException
    {
        int homeIndex = getOneoffHomeIndex(homeName);

        addOneoffInvEntry(oneoffInvEntry, homeIndex);
    }

    /**
    * Add the created one-off entity into the inventory
    * @oneoffInvEntry  the oneoff entity to be added
    * @homeIndex       the index of the home to which the one-off should be added
    * @throws OiiiOneoffException
    */
    public void addOneoffInvEntry(OiiiInstallOneoffInvEntry oneoffInvEntry, int homeIndex) throws OiiiOneoffException
    {
        OiiiInvHomeInfo oihi = getCompOHListInfo(homeIndex);
        String id = oneoffInvEntry.getID().getID();
        String homeName = null;

        if (homeIndex == 0)
        {
            homeName = "Independent Products";
        }
        else
        {
            OiiiOracleHomeInfo oInfo = getHomeInfo(homeIndex);
            homeName = oInfo.getName();
        }

        // The duplicate check runs again at add time because an entry can be created and added in
        // separate calls.
        OiiiInstallOneoffInvEntry oEntry = getOneoffInvEntry(id, homeIndex);

        if (oEntry != null)
        {
            Object[] args = new Object[] { id, homeName };
            throw new OiiiOneoffException("S_ONEOFF_DUPLICATE_ENTRY_IN_HOME", args);
        }

        Vector vOneoffs = oihi.getOneoffsVect();

        vOneoffs.addElement(oneoffInvEntry);

        // Index 0 is never passed to getHomeInfo in this class, so only real homes are marked
        // dirty after a change.
        if (homeIndex != 0)
        {
            OiiiOracleHomeInfo oohi = getHomeInfo(homeIndex);

            oohi.setDirty(true);
        }

    }

    public OiiiInstallMiniPatchsetInvEntry createMiniPatchsetInvEntry(String id, Vector bugFixes, Vector filesToPatch, boolean bRollback, String homeName)
            throws OiiiOneoffException
    {
        int homeIndex = getOneoffHomeIndex(homeName);
        return createMiniPatchsetInvEntry(id, bugFixes, filesToPatch, bRollback, homeIndex);
    }

    public OiiiInstallMiniPatchsetInvEntry createMiniPatchsetInvEntry(String id, Vector bugFixes, Vector filesToPatch, boolean bRollback, int homeIndex)
            throws OiiiOneoffException
    {
        OiiiInstallMiniPatchsetInvEntry retEntry = null;

        // Same rules as createOneoffInvEntry: duplicates are checked in the target home only, and
        // the entry is built but not added.
        retEntry = getMiniPatchsetInvEntry(id, homeIndex);
        if (retEntry != null) {
            String homeName = (homeIndex == 0) ? "Independent Products" : getHomeInfo(homeIndex).getName();
            Object[] args = new Object[] { id, homeName };
            throw new OiiiOneoffException("S_MINIPATCHSET_DUPLICATE_ENTRY_IN_HOME", args);
        }

        retEntry = new OiiiInstallMiniPatchsetInvEntry(id, bugFixes, filesToPatch, bRollback, homeIndex, "");

        return retEntry;
    }

    public OiiiInstallMiniPatchsetInvEntry addMiniPatchsetInvEntry(OiiiMiniPatchsetInvEntry MiniPatchsetInvEntry, String homeName) throws OiiiOneoffException {
        int homeIndex = getOneoffHomeIndex(homeName);
        return addMiniPatchsetInvEntry(MiniPatchsetInvEntry, homeIndex);
    }
    
    public OiiiInstallMiniPatchsetInvEntry addMiniPatchsetInvEntry(OiiiMiniPatchsetInvEntry MiniPatchsetInvEntry, int homeIndex) throws OiiiOneoffException {
    	
        OiiiInvHomeInfo oihi = getCompOHListInfo(homeIndex);
        String id = MiniPatchsetInvEntry.getID().getID();
        String homeName = null;

        if (homeIndex == 0)
        {
            homeName = "Independent Products";
        }
        else
        {
            OiiiOracleHomeInfo oInfo = getHomeInfo(homeIndex);
            homeName = oInfo.getName();
        }

        // Checked again at add time for the same reason as with one-offs.
        OiiiInstallMiniPatchsetInvEntry oEntry = getMiniPatchsetInvEntry(id, homeIndex);

        if (oEntry != null)
        {
            Object[] args = new Object[] { id, homeName };
            throw new OiiiOneoffException("S_MINIPATCHSET_DUPLICATE_ENTRY_IN_HOME", args);
        }
        
        // check if in the same home, there exists component with 
        // higher version
        Vector compsVect = oihi.getCompsVect();
        
        // When the home's component vector is null, no version check is done and the entry is
        // still added.
        if (compsVect != null) 
        {
        	// A null base-component list counts as empty, so no version check is made.
        	int kSize = (MiniPatchsetInvEntry.getBaseComps() != null) ? MiniPatchsetInvEntry.getBaseComps().size() : 0;

            for (int k=0; k<kSize; k++) 
            {
                OiiiCompIdVerPair cIdVerPair = (OiiiCompIdVerPair)MiniPatchsetInvEntry.getBaseComps().elementAt(k);
                String baseCompName = cIdVerPair.getCompIdOhPair().getCompID().getName();
                OiiiVersion baseCompVersion = cIdVerPair.getFromVersion();

                for (int i=0; i<compsVect.size(); i++) 
                {
                    OiiiInstallCompInvEntry icie = (OiiiInstallCompInvEntry)compsVect.get(i);
                    OiiiCompInstallID cid = icie.getCompInstallID(); 
            		OiiiVersion compVer = cid.getVersion(); 
                    String compName = cid.getName();
                    
                    // A component with the same name blocks the add only when its version is later
                    // than the base component's from-version, so an equal version passes. The name
                    // match is case-sensitive.
                    if (baseCompName.equals(compName) && 
                        compVer.laterThan(baseCompVersion))
                    {
                        Object[] args = new Object[] { id, compName, compVer, homeName };
                        throw new OiiiOneoffException("S_MINIPATCHSET_HIGHER_VERSION_BASE_COMP_EXIST", args);                        		
                    }
                }
            }       	
        }

        Vector vMiniPatchsets = oihi.getMiniPatchsetsVect();

        vMiniPatchsets.addElement(MiniPatchsetInvEntry);

        // As with one-offs, only homes other than index 0 are marked dirty.
        if (homeIndex != 0)
        {
            OiiiOracleHomeInfo oohi = getHomeInfo(homeIndex);

            oohi.setDirty(true);
        }

        return oEntry;
    
    }

}
