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
import oracle.sysman.oii.oiip.oiipg.OiipgFileSystem;
import oracle.sysman.oii.oiiv.OiivVerIndMergeCapable;
import oracle.sysman.oii.oiix.OiixPathOps;
import oracle.sysman.oii.oiix.OiixResourceBundle;
import oracle.sysman.oix.oixs.OixsXMLOps;
import oracle.xml.parser.v2.XMLElement;
import org.xml.sax.InputSource;
import org.xml.sax.Parser;
import org.xml.sax.SAXException;

/**
 * Install-area inventory holding the plain and composite home lists, plus per-home clone, size and
 * one-off data.
 */
public class OiiiInstallInventory extends OiiiAreaInventory 
                            implements Serializable, OiivVerIndMergeCapable
{
    // Related to OracleHomes
    private Vector              m_oracleHomes = new Vector();
    private Vector              m_compositeOracleHomes = new Vector();

    /**
     * Transient: these elements are not serialized and are null after an inventory is
     * deserialized.
     */
    private transient XMLElement      m_xmlInvUnknownElement, m_xmlHLUnknownElement;
    
      
    // Related to Clone
    /* ***************************************************************************
     * The method to get cloning information for a home
     * @param sHomeLoc: The base path of the oraclehome.
     * @return OiiiCloneInfo: Will be null incase of exception.
     *************************************************************************** */
    public OiiiCloneInfo getCloneInfo(String sHomeLoc) throws OiiiNoSuchHomeException
    {
        OiiiOracleHomeInfo hi = getHomeWithLocation(sHomeLoc);
        if (hi == null)
        {
               // Get the messages from the resource bundle
            String sMsg = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_HOME_LOC_NOT_FOUND", new Object[]{sHomeLoc});
            throw new OiiiNoSuchHomeException(sMsg);
        }
            
        return getCloneInfo(hi.getIndex());
    }


    /* ***************************************************************************
     * The method to get cloning information for a home
     * @param iHomeIndex: the index of the home into the inventory oracleHome
     * vector if the inventory
     * @return OiiiCloneInfo: Will be null incase of exception.
     *************************************************************************** */
    public OiiiCloneInfo getCloneInfo(int iHomeIndex)
    {
        // Clone info is loaded lazily and cached on the home's OiiiInvHomeInfo. A failed load
        // caches nothing, so every later call retries the read and returns null again until it
        // succeeds.
        OiiiInvHomeInfo ihi = getCompOHListInfo(iHomeIndex);
        OiiiCloneInfo ci = ihi.getCloneInfo();
        
            // Let us load the cloning information. If we do not
            // have it 
        if (ci == null)
        {
            try
            {
                // loadCloneVars stores its result on the home info rather than returning it, so
                // the value is read back from ihi.
                loadCloneVars(iHomeIndex);
                ci = ihi.getCloneInfo();
            }
            catch (OiiiInstallInventoryReadException iiiire)
            {
                String sMsg = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
                                                           "S_LOG_ERR_LOAD_CLONE_INFO", 
                                                           new Object[]{getHomeLocation(iHomeIndex)});
                
                // Read failures are logged, not rethrown; callers of this overload must handle a
                // null result.
                OiiolTextLogger.appendText(sMsg);
            }
        }
        
        return ci;
    }
    
    
    
    /* ***************************************************************************
     * This method reads the clone properties to load into memory. The actual
     * loading of the cloning information into memory is done after parsing
     * the input stream.
     *************************************************************************** */
    private void loadCloneVars(int iHomeIndex) throws OiiiInstallInventoryReadException
    {
            // Get the file name for the clone file. 
        OiiiInstallAreaControl iiac = getInstallAreaControl();
        String sCloneFileLoc = iiac.getCloneFileLoc(iHomeIndex);
        OiiiCloneInfo ci = loadCloneInfo(sCloneFileLoc);
        OiiiInvHomeInfo ihi = getCompOHListInfo(iHomeIndex);
        ihi.setCloneInfo(ci);
    }
    
    
    
    /* ***************************************************************************
     * This method loads up the clone information from the supplied file location.
     * If the file does not exist, empty clone information is returned.
     *************************************************************************** */
    private OiiiCloneInfo loadCloneInfo(String p_sCloneFileLoc) throws OiiiInstallInventoryReadException
    {
        OiiiCloneInfo cInfo = null;
        FileInputStream fis = null;
        InputStreamReader isr = null;
        BufferedReader br = null;
        OiiiSessionCloneVars oSessionCloneVars = null;

        try
        {
            fis = new FileInputStream(OiixPathOps.getNativeForm(p_sCloneFileLoc));
                
            // Clone files are always decoded as UTF-8, whatever the platform default charset is.
            isr = new InputStreamReader(fis, "UTF-8");
            br = new BufferedReader(isr);
            Parser parser = OixsXMLOps.createSAXParser();
            
            OiiiCloneXMLHandler handler = new OiiiCloneXMLHandler(); 
            parser.setDocumentHandler(handler);
            parser.parse(new InputSource(br));
            cInfo = handler.getCloneInfo();
        }
        catch (SAXException se)
        {
            se.printStackTrace();
            throw new OiiiInstallInventoryReadException(se, se.getMessage());
        }
        catch (FileNotFoundException fe)
        {
            // FileNotFoundException is an IOException, so this catch has to stay ahead of the
            // IOException one. A missing clone file is not an error: the caller gets clone info
            // with empty component and dependency lists, and isPreCloneNeeded then answers false.
            cInfo = new OiiiCloneInfo(new ArrayList(), // clonedComponents
                                      new ArrayList(), // externalDependencies,
                                      new OiiiSessionCloneVars());
        }
        catch (IOException ie)
        {
            ie.printStackTrace();
            throw new OiiiInstallInventoryReadException(ie, ie.getMessage());
        }
        finally
        {
            // Streams are closed in reverse order of opening. Closing the BufferedReader already
            // closes the wrapped reader and stream, so the later closes are harmless. Close errors
            // are dropped so they cannot replace the returned value or the exception already in
            // flight.
            try
            {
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
            catch (IOException ie)
            {
                // ignore exception silently. The resources need to be 
                    // closed and hence we do a close here.
            }
        }
        
        return cInfo;
    }

    
   /* ***************************************************************************
    * This method enumerates the list of all the components installed on a home and
    * lists the components, if any, which have a dependency on components which have
    * been installed on a different home
    *************************************************************************** */
    List getExternalDependees(int iHomeIndex)
    {
            // Enumerate over all the components that are installed on a home
        Enumeration enumComps = getAllComps(iHomeIndex);
            // List of external dependees
        ArrayList alExtDeps = new ArrayList();
        // Each pair whose home index differs from iHomeIndex is added once per occurrence, so
        // repeated dependees are not merged. Components with a null or empty dependee list add
        // nothing.
        while (enumComps.hasMoreElements())
        {
            OiiiInstallCompInvEntry iice= (OiiiInstallCompInvEntry) enumComps.nextElement();
                // Get a list of all the components that are dependees
                // for this component
            Vector vDeps = iice.getDependees();
                // If there are any dependees present
            if (vDeps != null && vDeps.isEmpty() == false)
            {
                Enumeration enumDeps = vDeps.elements();
                while (enumDeps.hasMoreElements())
                {
                    OiiiCompIdOhPair compIdOh = (OiiiCompIdOhPair) enumDeps.nextElement();
                    int iDepOhIndx = compIdOh.getOHIndex();
                        // if one of the home index is a different home
                    if (iDepOhIndx != iHomeIndex)
                    {
                            // Then make the following a external dependee and
                            // list the same.
                        alExtDeps.add(compIdOh);
                    }
                }
            }
        }
        
        return alExtDeps;
    }
    
    /**
     * Only checks that the path is an existing directory; the home does not have to be registered
     * in this inventory. The clone file is then read through loadCloneInfo, so a missing file
     * gives no dependees and the result false.
     */
    public boolean isPreCloneNeeded(String sSourceHome )
                            throws OiiiNoSuchHomeException,
                            OiiiInstallInventoryReadException
    {
            // Check for the existence of the home location
        File homeLoc = new File(sSourceHome);
        if (homeLoc.exists() == false || homeLoc.isDirectory() == false)
        {
                // We have an invalid home location. And hence we throw
            String sMsg = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
                                                       "S_HOME_LOC_NOT_FOUND",
                                                       new Object []{sSourceHome});
            throw new OiiiNoSuchHomeException(sMsg);
        }

            // Check the external dependees recorded in the clone file of
            // the home against the inventory.
        boolean bPreCloneNeeded = false;
        OiiiInstallAreaControl iiac = getInstallAreaControl();
        // Here the clone file is located by home path, whereas loadCloneVars locates it by home
        // index.
        String sCloneFileLoc = iiac.getCloneFileLoc(sSourceHome);
        OiiiCloneInfo cInfo = loadCloneInfo(sCloneFileLoc);
        List sExtDeps = cInfo.getExtDeps();
        Iterator iter = sExtDeps.iterator();
        while (iter.hasNext())
        {
            OiiiCompIdOhPair compIdOh = (OiiiCompIdOhPair)iter.next();
            // Each external dependee is looked up by component id, with 0 as the second argument,
            // not with the home index stored in the pair. The first one not found makes the answer
            // true, and the loop stops there.
            OiiiInstallCompInvEntry invEntry = getInstallCompInvEntry(compIdOh.getCompID(), 
                                                                      0);
                // If one of the external dependees is not present in the
                // inventory, we need to do a precloning. So we simply break
                // off from the loop
            if (invEntry == null)
            {
                bPreCloneNeeded = true;
                break;
            }
        }
        
        return bPreCloneNeeded;
    }
    
   /* *********************************************************************
    * to get the total size of the home location passed in as the parameter
    * @param  sHomeLoc the location of the home whose size we are seeking
    * @return total size of the home if the valid location was passed in
    * @throws exception if the home location does not exist
    ********************************************************************** */
    public long getTotalHomeSize(String sHomeLoc ) throws OiiiNoSuchHomeException,
                                                          OiiiInstallInventoryReadException
    {
            // Check for the existense of the home.. The home should be present
        OiiiOracleHomeInfo homeInfo = getHomeWithLocation(sHomeLoc);
            // Check for the existence of the home location
        File homeLoc = new File(sHomeLoc);
        // The directory must exist on disk and the home must be registered in m_oracleHomes;
        // failing either gives the same exception.
        if (homeLoc.exists() == false || homeLoc.isDirectory() == false ||
            homeInfo == null)
        {
                // We have an invalid home location. And hence we throw
            String sMsg = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
                                                       "S_HOME_LOC_NOT_FOUND",
                                                       new Object []{sHomeLoc});
            throw new OiiiNoSuchHomeException(sMsg);
        }

            // Navigate through the entire installed components list and
            // add up the size of each component.
        long lHomeSize = 0;
        Enumeration enumComps = getAllComps(homeInfo.getIndex());
        while (enumComps.hasMoreElements())
        {
            OiiiInstallCompInvEntry invEntry = (OiiiInstallCompInvEntry)enumComps.nextElement();
            // Sums every component's size into a long; a home with no components gives 0.
            lHomeSize += invEntry.getFileSizeInfoEx().getSizeEx();
        }
        
        return lHomeSize;
    }
    
   /* *********************************************************************
    * to get the aggregate size of all the components of type 1 in the home
    * location passed in as the parameter
    * @param  sHomeLoc the location of the home
    * @return size of those components in the home if the valid 
    * location was passed in
    * @throws exception if the home location does not exist
    ********************************************************************** */
    public long getSizeOfComponentsInHome(String sHomeLoc ) throws OiiiNoSuchHomeException,
                                                          OiiiInstallInventoryReadException
    {
            // Check for the existense of the home.. The home should be present
        OiiiOracleHomeInfo homeInfo = getHomeWithLocation(sHomeLoc);
            // Check for the existence of the home location
        File homeLoc = new File(sHomeLoc);
        if (homeLoc.exists() == false || homeLoc.isDirectory() == false ||
            homeInfo == null)
        {
                // We have an invalid home location. And hence we throw
            String sMsg = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
                                                       "S_HOME_LOC_NOT_FOUND",
                                                       new Object []{sHomeLoc});
            throw new OiiiNoSuchHomeException(sMsg);
        }

            // Navigate through the entire installed components list and
            // add up the size of each component of type 1.
        long lCompsSize = 0;
        Enumeration enumComps = getAllComps(homeInfo.getIndex());
        while (enumComps.hasMoreElements())
        {
            OiiiInstallCompInvEntry invEntry = (OiiiInstallCompInvEntry)enumComps.nextElement();
            int iCompType = invEntry.getCompInstallID().getCompType();
            // Only components whose install id reports type 1 add to the total; all others are
            // skipped.
            if (iCompType == 1)
            {
                lCompsSize += invEntry.getFileSizeInfoEx().getSizeEx();
            }
        }
        
        return lCompsSize;
    }

        // Related to freeing up memory
    /* ***************************************************************************
     * Dispose of the component list that has been loaded for the home passed in.
     * The method simply frees up memory by setting the component vector to NULL.
     *************************************************************************** */
    public void disposeCompsList(int iHomeIndex)
    {
        // Only this home's component vector is dropped; the rest of its inventory data stays.
        setAllCompsVect(iHomeIndex, null);
    }

    private void disposeLibsInfo(int iHomeIndex)
    {
    
    }

    // Related to HomeList 
    public OiiiOracleHomeInfo getHomeWithLocation(String sHomeLoc)
    {
        // Searches plain homes only; composite homes are looked up through
        // getCompositeHomeWithLocation.
        return getHomeWithLocation(sHomeLoc, m_oracleHomes);
    }

    /**
     * getHomeWithLocation()  
     * @param sHomeLoc location of the Home
     * @param iHomeType type of Home (Oracle Home or  private home etc)
     * @return OracleHomeInfo object with this location and home type, or null
     */    
    public OiiiOracleHomeInfo getHomeWithLocation(String sHomeLoc, int iHomeType)
    {
        Vector vHomes = getHomes(iHomeType);
        return getHomeWithLocation(sHomeLoc, vHomes);
    }

    private OiiiOracleHomeInfo getHomeWithLocation(String sHomeLoc, Vector vHomes)
    {
        OiiiOracleHomeInfo retHome = null;
        // getOHIndex returns -1 when no home in vHomes has this location, and that becomes a null
        // result.
        int iOHIndex = OiiiOracleHomeInfo.getOHIndex(vHomes, 
                                                     sHomeLoc);
        if (iOHIndex != -1)
        {
            retHome = getHomeInfo(iOHIndex, vHomes);
        }
        
        return retHome;
    }    

    public OiiiOracleHomeInfo getCompositeHomeWithLocation(String sCompositeHomeLoc)
    {
        return getCompositeHomeWithLocation(sCompositeHomeLoc, m_compositeOracleHomes);
    }

    private OiiiOracleHomeInfo getCompositeHomeWithLocation(String sHomeLoc, Vector vHomes)
    {
        OiiiOracleHomeInfo retHome = null;
        int iOHIndex = OiiiOracleHomeInfo.getCompOHIndex(vHomes, sHomeLoc);

        if (iOHIndex != -1)
        {
            // Composite homes are taken straight from the vector by position, not through
            // getHomeInfo as plain homes are.
            retHome = (OiiiOracleHomeInfo)vHomes.elementAt(iOHIndex);
        }
        
        return retHome;
    }


    public OiiiCompositeAreaControl getCompositeAreaControl(String sCompHomeLoc)
    {
        // Returns null when no install area control exists. Otherwise each composite area's root
        // is mapped to its parent directory and compared with the given path by the file system's
        // path rules; the first match is returned, and null if none matches.
        OiiiInstallAreaControl iac = OiiiInstallAreaControl.getInstallAreaControl();
        if(iac==null)
                return null;

        ArrayList compAreaControl = OiiiInstallAreaControl.getCompAreaControlList();
        for(int idx=0;idx<compAreaControl.size();idx++)
        {
            OiiiCompositeAreaControl cac = (OiiiCompositeAreaControl)compAreaControl.get(idx);
            String compHomeLoc = OiixPathOps.getParentDir(cac.getAreaRoot());
            if(OiipgFileSystem.equalPathStrs(compHomeLoc, sCompHomeLoc))
                return cac;
        }
        return null;
    }

    public List getHomesInCompositeHome(String sCompHomeLoc)
    {
        // Null means no composite area matches the location; otherwise the homes come from that
        // composite area's own inventory, not from this one.
        OiiiCompositeAreaControl cac = getCompositeAreaControl(sCompHomeLoc);
        if( cac == null)
            return null;

        OiiiCompositeHomeInventory cinv = cac.getInstallInventory();
        return cinv.getHomes();
    }

    public String getDefaultHomeName(String sHomeName)
    {
            // Let us use the basic logic of for default homename getting the
            // oracle_home increment it and check if we get a non colliding 
            // value.
        String name = OiiiOracleHomeInfo.getDefHomeName(this, 0, sHomeName);
        // A numeric suffix starting at 1 is always appended, even when the base name alone is
        // unused. The check is case-insensitive and covers m_oracleHomes only. For example, if the
        // base is "OraHome" and "OraHome1" and "orahome2" exist, the result is "OraHome3".
        int idx = 1;
        boolean bNameExists = true;
        while (bNameExists == true)
        {
            String sName = name + idx;
            bNameExists = (getHomeWithName(sName) != null);
            if (bNameExists == true)
            {
                idx++;
            }
        }
        
        return (name + idx);
    }
    
    public OiiiOracleHomeInfo getHomeWithName(String sHomeName)
    {
        return getHomeWithName(sHomeName, m_oracleHomes);
    }

    private OiiiOracleHomeInfo getHomeWithName(String sHomeName, Vector vHomes)
    {
        OiiiOracleHomeInfo retHome = null;
        int iSize = (vHomes != null?vHomes.size():0);
        for (int i = 0; i < iSize; ++i)
        {
            OiiiOracleHomeInfo ohi = (OiiiOracleHomeInfo)vHomes.elementAt(i);
            // A null name never matches. Names compare case-insensitively, and the first match in
            // vector order wins.
            if (sHomeName != null &&
                sHomeName.equalsIgnoreCase(ohi.getName()) == true)
            {
                retHome = ohi;
                break;
            }
        }

        return retHome;
    }

    public OiiiOracleHomeInfo getCompositeHomeWithTypeName(String sHomeTypeName)
    {
        return getCompositeHomeWithTypeName(sHomeTypeName, m_compositeOracleHomes);
    }

    private OiiiOracleHomeInfo getCompositeHomeWithTypeName(String sHomeTypeName, Vector vHomes)
    {
        OiiiOracleHomeInfo retHome = null;
        int iSize = (vHomes != null?vHomes.size():0);
        for (int i = 0; i < iSize; ++i)
        {
            OiiiOracleHomeInfo ohi = (OiiiOracleHomeInfo)vHomes.elementAt(i);
            // Same rules as the name lookup: a null type name never matches, comparison ignores
            // case, and the first match wins.
            if (sHomeTypeName != null &&
                sHomeTypeName.equalsIgnoreCase(ohi.getCompositeHomeTypeName() )== true)
            {
                retHome = ohi;
                break;
            }
        }

        return retHome;
    }


    OiiiHomeInvDetails getInvDetails(int iHomeIndex)
    {
        // Index 0 always gets the default details. It never reads a file and never caches anything
        // on a home.
        if(iHomeIndex == 0)
            return OiiiHomeInvDetails.getDefault();

            // Get the Home info for which we need the invDetails
        OiiiOracleHomeInfo homeInfo = getHomeInfo(iHomeIndex, getAllOUIHomes());
        OiiiHomeInvDetails homeInvDtls = homeInfo.getInvDetails();
        // Details are read once and cached on the home info. A missing file and any other
        // IOException both cache empty details, so a failed read is never retried for that home.
        if (homeInvDtls == null)
        {
            try
            {
                OiiiInstallAreaControl increl = getInstallAreaControl();
                String sInvDtlsFileLoc = increl.getInvDetailsFileLoc(iHomeIndex);
                InputStream is = new FileInputStream(sInvDtlsFileLoc);
                Properties loadedProps = new Properties();
                try
                {
                    // Properties.load on an InputStream decodes ISO-8859-1. The inner finally
                    // closes the stream even when load throws.
                    loadedProps.load(is);
                }
                finally
                {
                    is.close();
                }
                homeInvDtls = new OiiiHomeInvDetails(loadedProps);
            }
            catch (FileNotFoundException fnfe)
            {
                homeInvDtls = new OiiiHomeInvDetails();
            }
            catch (IOException ioe)
            {
                ioe.printStackTrace();
                homeInvDtls = new OiiiHomeInvDetails();
            }
            homeInfo.setInvDetails(homeInvDtls);
        }
        
        return homeInvDtls;
    }

    void setXMLHLUnknownElement(XMLElement xmle)
    {
        m_xmlHLUnknownElement = xmle;
    }

    void setXMLInvUnknownElement(XMLElement xmle)
    {
        m_xmlInvUnknownElement = xmle;
    }
    
    XMLElement getXMLInvUnknownElement()
    {
        return m_xmlInvUnknownElement;
    }
    
    XMLElement getXMLHLUnknownElement()
    {
        return m_xmlHLUnknownElement;
    }
    
    private OiiiInstallAreaControl getInstallAreaControl()
    {
        // Assumes the area control of this inventory is always an OiiiInstallAreaControl; any
        // other type fails the cast.
        return ((OiiiInstallAreaControl)getAreaControl());
    }
    
    // ONEOFF Stuffs
    
    /**
     * To create a mini patch set.
     * @param id : The id of the patch
     * @param bugFixes : List of bug fixes
     * @param bRollback : Whether to be rolled back or not
     * @param homeName : Home name string
     * @return mini patchset Inv entry
     */
    public OiiiInstallMiniPatchsetInvEntry createMiniPatchsetInvEntry(String id, Vector bugFixes, 
            boolean bRollback, String homeName) throws OiiiOneoffException
    {
       // Overloads without a file list pass a fresh empty Vector. Home names are turned into
       // indexes by getOneoffHomeIndex before delegating.
       int homeIndex = getOneoffHomeIndex(homeName);
       Vector filesToPatch = new Vector();
       return (createMiniPatchsetInvEntry(id,  bugFixes, filesToPatch,  bRollback, homeIndex));
    }
    
    public OiiiInstallMiniPatchsetInvEntry createMiniPatchsetInvEntry(String id, Vector bugFixes, 
                              boolean bRollback, int homeIndex) throws OiiiOneoffException
    {
       return (createMiniPatchsetInvEntry(id,  bugFixes, new Vector(),  bRollback, homeIndex));
    }
    
    public OiiiInstallOneoffInvEntry createOneoffInvEntry (String id, Vector bugFixes, 
            boolean bRollback, String homeName) throws OiiiOneoffException
    {
       int homeIndex = getOneoffHomeIndex(homeName);
       Vector filesToPatch = new Vector();
       return (createOneoffInvEntry(id,  bugFixes, filesToPatch,  bRollback, homeIndex));
    }
    
    public OiiiInstallOneoffInvEntry createOneoffInvEntry (String id, Vector bugFixes, 
            boolean bRollback, int homeIndex) throws OiiiOneoffException
    {
       return (createOneoffInvEntry(id,  bugFixes, new Vector(),  bRollback, homeIndex));
    }
    
    public OiiiInstallOneoffInvEntry createOneoffInvEntry (String id, Vector bugFixes, 
            Vector filesToPatch, boolean bRollback, String homeName ) throws OiiiOneoffException
    {
       int homeIndex = getOneoffHomeIndex(homeName);
       return (createOneoffInvEntry(id,  bugFixes, filesToPatch,  bRollback, homeIndex));
    }
    
    public OiiiInstallOneoffInvEntry createOneoffInvEntry (String id, Vector bugFixes, 
            Vector filesToPatch, boolean bRollback, int homeIndex ) throws OiiiOneoffException
    {
       // Defaults to an empty language list and, one overload further, a null unique id.
       return createOneoffInvEntry(id,  bugFixes, filesToPatch,  bRollback, new Vector(), homeIndex);
    }
    
    public OiiiInstallOneoffInvEntry createOneoffInvEntry (String id, Vector bugFixes, 
            Vector filesToPatch, boolean bRollback, Vector langs, int homeIndex ) throws OiiiOneoffException
    {
       return createOneoffInvEntry(id,  bugFixes, filesToPatch,  bRollback, langs, null, homeIndex);
    }

    /**
     * To create a one-off
     * @param id : The id of the patch
     * @param bugFixes : List of bug fixes
     * @param filesToPatch : List of files to patch
     * @param bRollback : Whether to be rolled back or not
     * @param langs : List of languages
     * @param uniqID : The unique id
     * @param homeIndex : Home Index
     * @return OiiiInstallOneoffInvEntry
     */
    public OiiiInstallOneoffInvEntry createOneoffInvEntry (String id, Vector bugFixes, 
            Vector filesToPatch, boolean bRollback, Vector langs, String uniqID, int homeIndex ) throws OiiiOneoffException
    {
       OiiiInstallOneoffInvEntry retEntry = null;

       // the same one-off must not already be in the home
       retEntry = getOneoffInvEntry(id, langs, uniqID, homeIndex);
       if (retEntry != null)
       {
          // Index 0 has no home info, so the message names it "Independent Products".
          String homeName = ((homeIndex == 0) ? "Independent Products" : getHomeInfo(homeIndex).getName());
          Object[] args = { id, homeName };
          throw new OiiiOneoffException("S_ONEOFF_DUPLICATE_ENTRY_IN_HOME", args);
       }

       // The entry is built with an empty string as its last argument; languages and unique id are
       // set afterwards.
       retEntry = new OiiiInstallOneoffInvEntry(id, bugFixes, filesToPatch, bRollback, homeIndex, "");

       retEntry.setLangs(langs);
       retEntry.setUniqID(uniqID);
       return retEntry;
    }

    /**
     * To add the one-off into the inventory.
     * @param oneoffInvEntry The oneoff object
     * @param homeName The home name of the home where this patch needs to be applied
     */
    public void addOneoffInvEntry(OiiiInstallOneoffInvEntry oneoffInvEntry, String homeName)throws OiiiOneoffException
    {
       int homeIndex = getOneoffHomeIndex(homeName);
       addOneoffInvEntry(oneoffInvEntry,homeIndex);
    }
    
    /**
     * To add the one-off into the inventory.
     * @param oneoffInvEntry The oneoff object
     * @param homeIndex index of the home where this one-off is applicable.
     */
    public void addOneoffInvEntry(OiiiInstallOneoffInvEntry oneoffInvEntry, int homeIndex)throws OiiiOneoffException
    {
       
       // Order matters here: duplicate check, then the entry is appended, then superseded patches
       // are marked. If a superseded patch is not found, the exception is thrown after the new
       // entry is already in the home's one-off list, and it stays there.
       OiiiInvHomeInfo oihi = getCompOHListInfo(homeIndex);
       
       String id = oneoffInvEntry.getID().getID();
       Vector langs = oneoffInvEntry.getLangs();
       String uniqID = oneoffInvEntry.getUniqID();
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
       
       OiiiInstallOneoffInvEntry oEntry = getOneoffInvEntry(id, langs, uniqID, homeIndex);
       if (oEntry != null) 
       {
     	  Object[] args = { id, homeName };
    	  throw new OiiiOneoffException("S_ONEOFF_DUPLICATE_ENTRY_IN_HOME", args);
       }
       
       Vector vOneoffs = oihi.getOneoffsVect();
       vOneoffs.addElement(oneoffInvEntry);
       
       // If the current patch supersedes any other patches
       // need to mark those as superseded-by this patch.
       Vector vSupersedeList = oneoffInvEntry.getSupersededOneOffsList();
       // A null or empty superseded list skips the marking step entirely.
       if (vSupersedeList != null && vSupersedeList.size()>0)
       {
           for (int i=0; i<vSupersedeList.size();i++)
           {
              OiiiInstallOneoffInvEntry ssOneOff = (OiiiInstallOneoffInvEntry) vSupersedeList.elementAt(i);
              
              String ssid = ssOneOff.getID().toString();
              Vector sslangs = ssOneOff.getLangs();
              String ssuniqid = ssOneOff.getUniqID();
              OiiiInstallOneoffInvEntry ssEntry = getOneoffInvEntry(ssid,sslangs,ssuniqid,homeIndex);
              if (null == ssEntry)
              { 
                   Object[] args = { ssid, id };
                   throw new OiiiOneoffException("S_ONEOFF_SUPERESEDED_PATCH_NOT_IN_INVENTORY", args);
              }
              
              // create the superseded-by list if there is none yet
              if (null == ssEntry.getSupersededByOneOffsList())
              {
                ssEntry.setSupersededByOneOffsList(new Vector());
                ssEntry.getSupersededByOneOffsList().add(oneoffInvEntry);
              } 
              else 
              {
                // make sure this patch is not present already in the superseded by list
                OiiiInstallOneoffInvEntry ie = isOneOffInvEntryPresent(ssEntry.getSupersededByOneOffsList(),oneoffInvEntry);
                if ( ie == null)
                   ssEntry.getSupersededByOneOffsList().add(oneoffInvEntry);
              }
                 
           }
       }
       
       // Only a real home is marked dirty; index 0 has no OiiiOracleHomeInfo to mark.
       if (homeIndex != 0)
       {
    	  OiiiOracleHomeInfo oohi = getHomeInfo(homeIndex);
    	  oohi.setDirty(true);
       }
    }

    /**
     * To create a mini patchset
     * @param id : The id of the patch
     * @param bugFixes : List of bug fixes
     * @param filesToPatch : List of files to patch
     * @param bRollback : Whether to be rolled back or not
     * @param homeName : Home name string
     * @return Mini Patch Set Inv entry
     */
    public OiiiInstallMiniPatchsetInvEntry createMiniPatchsetInvEntry(String id, Vector bugFixes,
            Vector filesToPatch, boolean bRollback, String homeName) throws OiiiOneoffException{
       int homeIndex = getOneoffHomeIndex(homeName);
       return createMiniPatchsetInvEntry(id, bugFixes, filesToPatch, bRollback, homeIndex);
    }
    
    /**
     * To create a mini patchset
     * @param id : The id of the patch
     * @param bugFixes : List of bug fixes
     * @param filesToPatch : List of files to patch
     * @param bRollback : Whether to be rolled back or not
     * @param homeIndex : Home Index
     * @return OiiiInstallMiniPatchsetInvEntry
     */
    public OiiiInstallMiniPatchsetInvEntry createMiniPatchsetInvEntry(String id, Vector bugFixes, 
                                                Vector filesToPatch, boolean bRollback, int homeIndex)
                                                throws OiiiOneoffException
    {
       return createMiniPatchsetInvEntry(id, bugFixes, filesToPatch, bRollback, new Vector(), homeIndex);
    }
    
    /**
     * To create a mini patchset
     * @param id : The id of the patch
     * @param bugFixes : List of bug fixes
     * @param filesToPatch : List of files to patch
     * @param bRollback : Whether to be rolled back or not
     * @param langs : List of languages
     * @param homeIndex : Home Index
     * @return OiiiInstallMiniPatchsetInvEntry
     */
    public OiiiInstallMiniPatchsetInvEntry createMiniPatchsetInvEntry(String id, Vector bugFixes, 
            Vector filesToPatch, boolean bRollback, Vector langs, int homeIndex)
            throws OiiiOneoffException
    {
        // The unique id is always null on this path.
        return createMiniPatchsetInvEntry(id, bugFixes, filesToPatch, bRollback, langs, null, homeIndex);
    }
  
}
