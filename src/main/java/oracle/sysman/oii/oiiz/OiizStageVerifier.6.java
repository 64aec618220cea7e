package oracle.sysman.oii.oiiz;
import java.io.File;
import java.io.IOException;
import java.io.OptionalDataException;
import java.io.StreamCorruptedException;
import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import oracle.sysman.oii.oiic.OiicInstVersion;
import oracle.sysman.oii.oiic.OiicInstallTimeSession;
import oracle.sysman.oii.oiic.OiicInstaller;
import oracle.sysman.oii.oiif.oiifb.OiifbCancelException;
import oracle.sysman.oii.oiii.OiiiCompInstallID;
import oracle.sysman.oii.oiii.OiiiCompInvEntry;
import oracle.sysman.oii.oiii.OiiiInventoryEnvUpdater;
import oracle.sysman.oii.oiii.OiiiLibInvEntry;
import oracle.sysman.oii.oiii.OiiiLibraryID;
import oracle.sysman.oii.oiii.OiiiPatchSetInstallID;
import oracle.sysman.oii.oiii.OiiiSourceAccess;
import oracle.sysman.oii.oiii.OiiiStageAreaControl;
import oracle.sysman.oii.oiii.OiiiStageCompInvEntry;
import oracle.sysman.oii.oiii.OiiiStageInventory;
import oracle.sysman.oii.oiii.OiiiVersion;
import oracle.sysman.oii.oiio.oiiod.OiiodIDepEngErrListener;
import oracle.sysman.oii.oiis.OiisCompContext;
import oracle.sysman.oii.oiis.OiisCompInstallation;
import oracle.sysman.oii.oiis.OiisCompProperties;
import oracle.sysman.oii.oiis.OiisFileSizeInfo;
import oracle.sysman.oii.oiis.OiisPatchSetContents;
import oracle.sysman.oii.oiis.OiisPatchSetInstallation;
import oracle.sysman.oii.oiis.OiisStagedCompHelper;
import oracle.sysman.oii.oiit.OiitTargetLockNotAvailableException;
import oracle.sysman.oii.oiix.OiixJarModifyException;
import oracle.sysman.oii.oiix.OiixPathOps;
import oracle.sysman.oii.oiix.OiixPlatform;
import oracle.sysman.oii.oiix.OiixProgressListener;

/**
* The main class that has the ways for verifying the staged inventory
*/

public class OiizStageVerifier implements 
        OiicInstallTimeSession,
        OiiodIDepEngErrListener,
        OiiiInventoryEnvUpdater
{
        
    private  int m_iOperationsPerformed = -1;               //! Operations performed on the inventory for reporting
        
    private boolean m_bStageModified = false;               //! to mark if the stage has been modified
                                                            // by any verification action
    private boolean m_bDisposed = false;
    /**
     * This is static, so the setting is shared by all instances; it controls stack trace printing.
     */
    private static boolean s_debug = false;                 //! sets the debug mode on
    private OiiiStageInventory m_stageInv;                  //! Stage inventory object that will be used to 
                                                            // access the components
    private String m_sourceRoot;                           //! The source root of staging area
    private String m_sStageLoc;                            // Location of the staging area

    /**
     * Hashtable rejects null keys and values, so only successfully built installations are stored.
     */
    private Hashtable m_IEsToComps;                        //! Maps OiiiStageCompInvEntry objects to OiisCompInstallation objects
    private Hashtable m_IDsToPSets;                        //! Maps OiiiPatchsetInstallID objects to OiisPatchSetInstallation objects

    private OiixProgressListener m_progListener;           //! Progress callback object

    private OiiiStageAreaControl m_oiStageControl;          //! To control inventory access
    private OiiiSourceAccess m_oiSourceAccess;              //! Abstracts source access

    /**
     * While this is set, checkForSuperfluousEntries skips its report.
     */
    private boolean m_bError = false;                      //! To mark if a critical error has occurred


    /**
     * Returns the components whose minimum installer version is not later
     * than the compatible installer version
     */

    private Vector getKnownComps(Vector vComps)
    {
         // This stays null for a null input, which the caller treats as nothing to report.
         Vector vKnownComps = null;
        if (null != vComps)
        {
            int nSize = vComps.size();
            vKnownComps = new Vector(nSize);
            for (int i = 0; i < nSize; i++)
            {
                OiiiStageCompInvEntry scie = (OiiiStageCompInvEntry )vComps.elementAt(i);

                OiiiVersion aoVersions[] = scie.getInstVersionsArray();
                OiiiVersion oInstVer =               
                    OiicInstVersion.getCompatibleInstallerVersion();
                if (null != aoVersions)
                {
                    // A component is kept only when its lowest required installer version is not
                    // later than the compatible installer version.
                    OiiiVersion oVersion = getMinVersion(aoVersions);  
                    if (!oVersion.laterThan(oInstVer))
                    {
                        vKnownComps.addElement(scie);
                    }
                }
                else
                {
                    // A component that lists no installer versions is always kept.
                    vKnownComps.addElement(scie);
                }
            }
        }  
        return vKnownComps;
    }

     

    /**
    * Check if the fie exists. If the file does not exist, a File Not Found
    * message is reported
    * @parameter sFile. The full path of the file to check
    */
    
    private void fileExists(String sFile)
    {	
		// The path is converted to native form first, and a missing file is reported through
		// processError, not thrown.
		File f = new File(OiixPathOps.getNativeForm(sFile));
	
		if (! f.exists())
		{
	    	Object args[] = {f.getAbsolutePath()};
	       	processError(OiizResourceBundle.getString("S_FILE_NOT_FOUND", args), null);
		}
    }

    /**
     * Checks if the stage is valid with respect to the installation definition files. This is true
     * if the necessary installation definition files exist in the stage: compIns.jar and CompRes.jar
     * for stages older than 2.0, the installation definition jar otherwise
     */

    private void checkInstallDefnFileExistence(OiiiStageCompInvEntry scie)
    {
        String sName = scie.getName();
        // The install ID name is used when the entry has no display name.
        sName = sName == null ? scie.getCompInstallID().getName() : sName;
        Object args[] = {sName};
        callBack(OiizResourceBundle.getString("S_CHECKING_INSTALL_DEFN_FILES", args));
        // stages from 2.0 onwards have a separate install defn jar
        if (scie.isStageVersionPreX("2.0"))
        {
            // Pre-2.0 paths are relative to the component location, which is itself relative to
            // the stage location.
            String compInsPath= OiixPathOps.concatPath(scie.getLocation(),
                                             "compIns.jar"); 
            compInsPath = OiixPathOps.concatPath(m_sStageLoc, compInsPath);
            fileExists(compInsPath);

            String compResPath=OiixPathOps.concatPath(scie.getLocation(), 
                                              "resources/CompRes.jar");
            compResPath = OiixPathOps.concatPath(m_sStageLoc, compResPath);

            fileExists(compResPath);
        }
        else
        {
            String sJarName = scie.getJarName();
            // From 2.0 on, the jar lives under the install definition location inside the stage.
            String sJarPath = OiixPathOps.concatPath(m_sStageLoc, scie.getInstallDefnLoc());
            sJarPath = OiixPathOps.concatPath(sJarPath, sJarName);
            fileExists(sJarPath);                    
        }


    }
    /**
     * Placeholder for checking the file groups; currently performs no checks
     */
    private void checkFileGroupValidity(OiiiStageCompInvEntry scie)   
    {
    }

    /**
     * Checks the stage validity
     */

     private void checkStageValidity()
     {
         if ((m_iOperationsPerformed & ~0x10) != -1)
         {
             Vector vComps = m_stageInv.getAllCompsVect(0);
             int nSize = vComps.size();
             for (int i = 0; i < nSize; i++)
             {
                 OiiiStageCompInvEntry scie = 
                     (OiiiStageCompInvEntry )vComps.elementAt(i); 

                 checkInstallDefnFileExistence(scie);
                 checkFileGroupValidity(scie);
             }
             m_iOperationsPerformed &= ~0x10;
         }
         

     }

     /**
     *
     * Public method to verify the contents of stage: checks the stage
     * validity and reports superfluous entries
     */

    public void verifyStage()
    {
        checkStageValidity();
        checkForSuperfluousEntries();
    }

    /** 
    * Checks and notifies the user for any superfluous entries in the inventory. A superfluous entry is
    * one that is not required by the others in the inventory.
    */

   private void checkForSuperfluousEntries()
   {

        if ((m_iOperationsPerformed & ~0x20) != -1)
        {
        
            // After a critical error the superfluous report is skipped, and a message says so
            // instead.
            if (!m_bError)
            {
                Vector vUnusedComps = getSuperfluousComps();
                // check for known comps under installer version
                vUnusedComps = getKnownComps(vUnusedComps);
    
                if (null != vUnusedComps)
                {
                    int nUnusedComps = vUnusedComps.size();
                    if (nUnusedComps > 0)
                    {
                        // Missing top-level components only add a warning, and the unused list is
                        // still reported.
                        Vector vTopComps = getTopLevelComps();
                        if ((null == vTopComps) || (vTopComps.size() == 0))
                        {
                            String sMsg = OiizResourceBundle.getString("S_TOP_LEVEL_COMPS_ABSENT");
                            processWarning(sMsg, null);
                        }
                        String sMsg = null;
                        // Singular and plural use different messages, and the plural one formats
                        // in the count, e.g. "3".
                        if (nUnusedComps > 1)
                        {
                            String asElems[] = new String[1];
                            asElems[0] = String.valueOf(nUnusedComps);
                            sMsg = MessageFormat.format(OiizResourceBundle.getString("S_UNUSED_COMPS_LIST"), asElems);                        
                            asElems = null;
                        }                        
                        else
                        {
                            sMsg = OiizResourceBundle.getString("S_UNUSED_COMPONENT_LIST");
                        }
                        processWarning(sMsg, null);
                        
                        int nSWDComps = 0;
                        String sMarkSWDComps = OiizResourceBundle.getString("S_UNUSED_SWD_COMPS_MARK");
                        for (int i =0; i < nUnusedComps; i++)
                        {
                            OiiiStageCompInvEntry invEntry = (OiiiStageCompInvEntry )vUnusedComps.elementAt(i);

                            OiiiCompInstallID oCID = invEntry.getCompInstallID();
                            String sName=oCID.getName(); 
                            // SWD components are marked and counted separately
                            if (sName.equals("oracle.swd.jre") || sName.equals("oracle.swd.oui"))
                            {
                                callBack(invEntry.getFullDisplayName(false)+sMarkSWDComps);
                                nSWDComps++;
                            }
                            else
                            {
                                callBack(invEntry.getFullDisplayName(false));
                            }             
                        }
                        // One summary line follows the list, singular for one SWD component and
                        // plural for more; none is printed for zero.
                        if (nSWDComps ==1)
                        {
                            callBack(OiizResourceBundle.getString("S_UNUSED_SWD_COMP"));
                        }
                        else if (nSWDComps >1)
                        {
                            callBack(OiizResourceBundle.getString("S_UNUSED_SWD_COMPS"));
                        }
                    }
                }

            } 
            else
            {
                callBack(OiizResourceBundle.getString("S_ERRORS_IN_STAGE_SKIP_REPORT_SUPERFLUOUS_COMPS"));
            }
            m_iOperationsPerformed &= ~0x20;
        }
    }
                             
    /** 
     *
     * Private method to load/read a stage to memory from an unzipped root
     * @parameter invLoc is the directory that has the inventory (including any other
     *  subdirectories if any). E.g., inventory_8_1_x
     * @exception IOException is the stage inventory cannot be loaded for some reason 
     *
     */
    private void loadComponentsToRead(String invLoc) throws IOException
    {
        IOException exp = null;
        String sInvLocation = invLoc;
        Vector vInventories = new Vector(2, 2);
        String sMsg = OiizResourceBundle.getString("S_ERROR");
    
        

         // The two specific catches below must stay ahead of the generic IOException catch,
         // because both are IOException subclasses and Java rejects a catch already covered by an
         // earlier, broader one.
         try
        {   
            sInvLocation = OiixPathOps.getStandardForm(invLoc);
            // The scratch path system property gives the temporary location handed to the source
            // access.
            String tempLoc = System.getProperty("oracle.installer.scratchPath");
            m_oiSourceAccess = new OiiiSourceAccess(sInvLocation, 
                                                    tempLoc,
                                                    m_progListener, true);
            m_stageInv = m_oiSourceAccess.getStageInventory();

        }
        catch(StreamCorruptedException e)
        {
            callBack(e);
            // The exception is wrapped into a plain IOException that carries only the message, so
            // callers need a single catch.
            exp = new IOException(e.getMessage());
                                                                                                
            if (s_debug)
            {
                e.printStackTrace();
            }
        }
                                                                                                                             
        catch (OptionalDataException e)
        {
            callBack(e);
            exp = new IOException(e.getMessage());	
            if (s_debug)
            {
                e.printStackTrace();
            }
        }
                                                                                                                             
        catch (java.io.IOException e)
        {
	          callBack(e);
              // A plain IOException is rethrown as is, keeping its type and stack trace.
              exp = e;
              if (s_debug)
              {
                  e.printStackTrace();
              } 
        }

        catch (OiitTargetLockNotAvailableException e)
        {
         
            callBack(e);
            exp = new IOException(e.getMessage());	
            if (s_debug)
            {
                e.printStackTrace();
            }
        }
        // This is reported even when an exception was caught above, so the read error is raised
        // before the exception is rethrown.
        if (null == m_stageInv)  
        {
            sMsg = OiizResourceBundle.getString("S_INVREAD_ERROR"); 
             processError(sMsg, null);
        }
        if (null != exp)
        {
            throw (exp);
        }
            
    }
    /** 
     *
     * Private method to load a stage to memory through the stage area control
     * @parameter invLoc is the directory that has the inventory (including any other
     *  subdirectories if any). E.g., inventory_8_1_x
     * @exception IOException is the stage inventory cannot be loaded for some reason 
     *
     */
    private void loadComponents(String invLoc) throws IOException
    {
        IOException exp = null;
        String sInvLocation = invLoc;
        Vector vInventories = new Vector(2, 2);
        String sMsg;
        

         try
        {   
            m_oiStageControl = new OiiiStageAreaControl(invLoc, m_progListener);
            m_stageInv = m_oiStageControl.getStageInventory();
            if (null == m_stageInv)  
            {
                sMsg = OiizResourceBundle.getString("S_INVREAD_ERROR"); 
                processError(sMsg, null);
                // This returns without an exception, so a missing inventory is reported only
                // through processError.
                return;
            }

        }
        catch(StreamCorruptedException e)
        {
            callBack(e);
            exp = new IOException(e.getMessage());
                                                                                                
            if (s_debug)
            {
                e.printStackTrace();
            }
        }
                                                                                                                             
        catch (OptionalDataException e)
        {
            callBack(e);
            exp = new IOException(e.getMessage());
            if (s_debug)
            {
                e.printStackTrace();
            }
        }
                                                                                                                             
        catch (java.io.IOException e)
        {
	  callBack(e);
          // Unlike loadComponentsToRead, a plain IOException is rewrapped here too, so only its
          // message reaches the caller.
          exp = new IOException(e.getMessage());
          if (s_debug)
          {
              e.printStackTrace();
          }
        }

        catch (OiitTargetLockNotAvailableException e)
        {
         
            callBack(e);
            exp = new IOException(e.getMessage());	
            if (s_debug)
            {
                e.printStackTrace();
            }
        }
        if (null != exp)
        {
            throw (exp);
        }
    }  

    // search for maximum of the versions
    private OiiiVersion getMaxVersion(OiiiVersion aoVersions[])
    {
        OiiiVersion oVersion = null;
        if (null != aoVersions)
        {
            for (int i =0; i < aoVersions.length; i++)
            {
                // The first slot is taken even if it is null, but a null never replaces a value
                // once one is set, so the result is the latest non-null version, or null for a
                // null, empty or all-null array.
                if (oVersion == null ||
                    (null != aoVersions[i] &&
                        aoVersions[i].laterThan(oVersion)))
                {
                    oVersion = aoVersions[i];
                }
            }
        }
        return oVersion;


    }
    // search for minimum of versions
    private OiiiVersion getMinVersion(OiiiVersion aoVersions[])
    {
        OiiiVersion oVersion = null;
        if (null != aoVersions)
        {
            for (int i =0; i < aoVersions.length; i++)
            {
                // Ties keep the earlier element, and a null or empty array gives null.
                if (oVersion == null ||
                        oVersion.laterThan(aoVersions[i]))
                {
                    oVersion = aoVersions[i];
                }
            }
        }
        return oVersion;

    }
 
    /** method to create the OiisCompInstallation objects
     *
     */

    private OiisCompInstallation createCompInstall(OiiiStageCompInvEntry scie)
    {
        OiisCompInstallation ci=null;
        // Only successful builds are cached, so a failed entry is rebuilt, and its error reported
        // again, on every call.
        if (!m_IEsToComps.containsKey(scie))
        {
            try
            {
                // When no source access object exists, the plain source root path is used to build
                // the installation.
                if (null == m_oiSourceAccess)
                {
                    ci=OiisStagedCompHelper.createCompInstall(scie, 
                                                          m_sourceRoot, null);
                }
                else
                {
                    ci=OiisStagedCompHelper.createCompInstall(scie, 
                                                          m_oiSourceAccess, null);
                }
                                                          
                if (ci != null)
                {
                    m_IEsToComps.put(scie, ci);
                }
            }
            catch (Exception exp)
            {
                System.err.println(exp.getMessage());
                if (s_debug)
                {
                    exp.printStackTrace();
                }
                ci = null; 
            }
        }        
        else
        {
            ci = (OiisCompInstallation )m_IEsToComps.get(scie);
        }

        if (ci == null)
        {
            String sMsg =  "";
            OiiiCompInstallID cid = scie.getCompInstallID();
            OiiiVersion aoVersions[] = scie.getInstVersionsArray();
                      
            OiiiVersion oVersion = getMinVersion(aoVersions);
            // The message names the most specific cause: a component needing a newer installer
            // first, then the pre-2.0 compIns layout, then the install definition jar.
            if (oVersion.laterThan(OiicInstaller.getInstallerVersion()))
            {
                String sArgs[] = {cid.getName(), 
                                  cid.getVersion().toString(), 
                                  oVersion.toString()};
                sMsg = OiizResourceBundle.getString("S_REQUIRE_HIGHER_INST_VER", sArgs);        
            }
            else if (scie.isStageVersionPreX("2.0"))
            {
                String sArgs[] = {cid.getName(), 
                                  cid.getVersion().toString()};
                sMsg = OiizResourceBundle.getString("S_CANNOT_ACCESS_COMPINS", sArgs);
            }
            else
            {
                String sArgs[] = {cid.getName(), 
                                  cid.getVersion().toString()}; 
                sMsg = MessageFormat.format(OiizResourceBundle.getString("S_CANNOT_ACCESS_INSTALL_DEFN"), sArgs);
            }  
            processError(sMsg, null);
        }        

        return ci;
    }
           
    public OiisCompInstallation getCompInstall(OiiiCompInstallID cid)
    {
        OiisCompInstallation ci = null;
        String sName = null;
        String sVersion = null;

        // get the matching component from stage

        OiiiStageCompInvEntry scie = 
                m_stageInv.getStageCompInvEntry(cid, new Vector());
        ci = createCompInstall(scie);
        // The null-ID message is reported in addition to any error already reported by
        // createCompInstall.
        if (ci == null && cid == null)
        {
            String sMsg =  OiizResourceBundle.getString("S_NULL_COMPID_PASSED");
            processError(sMsg, null);
        }        

        return ci;
    }

    /**
     * Synchronized so the cache check and the insert happen as one step; Hashtable alone would not
     * stop two threads from both building the same patch set.
     */
    public synchronized OiisPatchSetInstallation getPSetInstall(OiiiPatchSetInstallID psid)
    {
        OiisPatchSetInstallation psi = null;

        // get the matching patchset from stage
        // return the corresponding patchset install

        if (!m_IDsToPSets.containsKey(psid))
        {
            // An ID with no stage entry is not cached, so it is looked up and reported again on
            // each call.
            OiiiStageCompInvEntry scie = m_stageInv.getStageCompInvEntry(psid);
            if (scie != null)
            {
                try
                {
                    if (null== m_oiSourceAccess)
                    {
                        psi = OiisStagedCompHelper.createPatchSetInstall(scie,
                                                                         m_sourceRoot);
                    }
                    else
                    {
                        psi = OiisStagedCompHelper.createPatchSetInstall(scie,
                                                                         m_oiSourceAccess);
                    }
                    m_IDsToPSets.put(psid, psi);
                }
                catch (Exception exp)
                {
                    System.err.println(exp.getMessage());
                    if (s_debug)
                    {
                        exp.printStackTrace();
                    }
                    psi = null;
                }
            }
        }
        else
        {
            psi = (OiisPatchSetInstallation )m_IDsToPSets.get(psid);
        }

        if (psi == null)
        {
            String sMsg;
            if (null != psid)
            {
                String sArgs[] = {psid.getName(), 
                                  psid.getVersion().toString()};
                sMsg = MessageFormat.format(OiizResourceBundle.getString("S_CANNOT_ACCESS_COMPINS"), sArgs);
            }
            else
            {
                sMsg = OiizResourceBundle.getString("S_NULL_COMPID_PASSED");
            }
            processError(sMsg, null);
        }

        return psi;
    }
    private synchronized OiisPatchSetContents getPSetContents(OiiiPatchSetInstallID psid)
    {
        // Only patch sets already built and cached by getPSetInstall are looked at; an uncached ID
        // returns null here instead of being loaded.
        if (m_IDsToPSets.containsKey(psid))
        {
            OiiiStageCompInvEntry scie = 
                    m_stageInv.getStageCompInvEntry(psid);
            if (null == scie)
            {
                return null;
            }
            OiisPatchSetInstallation oPSetInstall = null;
            if (scie.getPatchSetContents() != null)
            {
                // Calling the synchronized getPSetInstall while holding this monitor is fine
                // because Java monitors are reentrant.
                oPSetInstall = getPSetInstall(psid);
                if (null != oPSetInstall)
                {
                    return oPSetInstall.getContents();
                }
            }
        }
        // all other cases
        return null;
    }

    public OiiiStageInventory getStageInv()
    {
        return m_stageInv;
    }

    public void updateStageInventory()
    {
        updateStageInventory(false);
    }

    public void updateStageInventory(boolean bMarkDirty)
    {
        // The flag is overwritten, not accumulated, so a later call with false clears a true left
        // by an earlier call.
        m_bStageModified = bMarkDirty;
        try
        {
            if (null == m_stageInv)
            {
                System.err.println("Stage inv. is null");
                return;

            }           
            // This writes through the stage area control set by loadComponents.
            m_oiStageControl.updateInventory();
            if (m_bStageModified)
            {
                // mark the components as no longer ordered
                m_stageInv.setCompsOrdered(false);
                // Delete FastCopyMetaData files, since they will be invalidated
                // by the modification
                // of the stage by method call removeFastCopyMetaData
                File oStageDir = new File(m_sourceRoot);
                // The metadata is removed under the grandparent of the source root, so a source
                // root of /a/b/stage passes /a.
                removeFastCopyMetaData(oStageDir.getParentFile().getParent());
            }
        }
        catch (OiifbCancelException e)
        {
            // Failures are printed and not rethrown, so callers are not told the update failed.
            e.printStackTrace();
        }
        catch (java.io.IOException e)
        {
	        e.printStackTrace();
        }
        catch (OiixJarModifyException e)
        {
            debug("Exception while staging component");
            debug(e.getMessage());
        }
        
    }

    /**
     * Clears the resources acquired in this session and disposes the
     * stage control and source access objects
     */
    public void dispose()
    {
        // this may be called multiple times: dispose only once
        if (!m_bDisposed)
        {
            if (null != m_oiStageControl)
            {
                // The inventory directory is cleaned up and the writer lock released before the
                // stage control is disposed.
                m_oiStageControl.cleanUpInvDir();
                m_oiStageControl.releaseWriterLock();
                m_oiStageControl.dispose();
            }
            if (null != m_oiSourceAccess)
            {
                m_oiSourceAccess.dispose();
            }

          
            m_bStageModified = false;
            m_bDisposed = true;
        }
    }

    /**
     * Method to read the library Infos for a given type from the stage
     * and report the ones that found not be used or superfluous
     */
    
    private Enumeration getSuperfluousLibs(int iLibType)
    {
        // The set starts with every library of the type and drops those any component uses; the
        // entries themselves are the keys, so matching relies on OiiiLibInvEntry equality.
        Hashtable oSuperfluousLibs = new Hashtable();

        Vector vLibs = m_stageInv.getAllLibsVect(iLibType); 
        int nLibs = vLibs.size();
        OiiiLibraryID lid;
        OiiiLibInvEntry lie;
        Vector vAllComps = m_stageInv.getAllCompsVect(0); 
        int nComps = vAllComps.size();
        
        //add all to superfluous libs: remove those used by any component inventory
        for (int i = 0; i < nLibs; i++)
        {
            OiiiLibInvEntry libEnv = (OiiiLibInvEntry)vLibs.elementAt(i);
            oSuperfluousLibs.put(libEnv, libEnv);
        }

        for (int i = 0; i < nComps; i++)
        {
            OiiiCompInvEntry oCompInvEntry = (OiiiCompInvEntry)vAllComps.elementAt(i);
            OiiiCompInstallID oCID = oCompInvEntry.getCompInstallID();
            // Components of type 4 are not checked for library dependencies.
            if (oCID.getCompType() != 4)
            {
                // should have the stagecompinventory overloading it for this to work
                OiisCompProperties ocp = getCompProperties((OiiiStageCompInvEntry)oCompInvEntry);
                // If the properties fail to load, that component's libraries are not dropped and
                // stay in the result as superfluous.
                if (null != ocp)
                {
                    vLibs = ocp.getLibraryDeps(iLibType);
    
                    if (null != vLibs)
                    {
                        nLibs = vLibs.size();
                        for (int j = 0; j < nLibs; j++)
                        {
                            lid = (OiiiLibraryID)vLibs.elementAt(j);
                            // Each dependency is resolved to the compatible entry for its
                            // installer version, and that entry, not the exact ID, is what counts
                            // as used.
                            lie = m_stageInv.getCompatLibEntry(lid, iLibType, lid.getInstVer());

                            if (null != lie)
                            {
                                if (oSuperfluousLibs.containsKey(lie))
                                {
                                    oSuperfluousLibs.remove(lie);
                                }
                            }
                            else
                            {
                                System.err.println("Library entry not found for "+lid);
                            }
                        }
                    }
                }
                else
                {
                    System.err.println("Error: could not load the component properties");
                }
            }
        }
        // Keys and values are the same entries, so the values serve as the list.
        return oSuperfluousLibs.elements();
    }

    /**Utility method for removing superfluous libraries: for the given type
     * for all
     * possible types of libraries
     */

    private int removeLibraries(Enumeration oLibs, int iLibType)
    {
        // Every enumerated entry counts as removed, and a null enumeration gives 0.
        int nLibsRemoved = 0;
        if (null != oLibs)
        {
            OiiiLibraryID lid;            
            while(oLibs.hasMoreElements())
            {
                OiiiLibInvEntry libEnv=(OiiiLibInvEntry)oLibs.nextElement();
                lid = libEnv.getLibraryID();
                m_stageInv.removeLibInvEntry(lid, iLibType);
                nLibsRemoved++;
            }

        }
        return nLibsRemoved;
    }
    /**
     * Method to remove superfluous entries
     */

    private int removeSuperfluousLibs()
    {
        // action, query and dialog library types
        int iLibTypes[] = 
        {0, 1, 2};

        // This array is kept parallel to iLibTypes, so index i of each array must describe the
        // same library type.
        String sLibTypeMsg[] = 
        {
            "S_REMOVE_SUPERFLUOUS_ACTION_LIBS", 
            "S_REMOVE_SUPERFLUOUS_QUERY_LIBS",
            "S_REMOVE_SUPERFLUOUS_DIALOG_LIBS"
        };

        Enumeration oLibs;
        int nLibsRemoved = 0;
        for (int i =0; i < iLibTypes.length; i++)
        {
            callBack(OiizResourceBundle.getString(sLibTypeMsg[i]));
            oLibs = getSuperfluousLibs(iLibTypes[i]);
            // Each type is computed and removed before the next type is scanned.
            nLibsRemoved += removeLibraries(oLibs, iLibTypes[i]);
        }
        return nLibsRemoved;
    }

    /** method that will call calculate asuitable method according to
     *  the version of the stage detected
     *  @parameter1: invEntry = the component entry
     *  @parameter2: The child components v
     *  @parameter3: For this platform
     *  @parameter4: mode id 
     */
    private void calculateRequiredSpace(OiiiStageCompInvEntry invEntry, Vector v, Integer nPlat, String sModeId)
    {
                // Stages older than 2.2.0.3.0 use the older calculation, and both paths end with
                // setSizeProperties.
                if ( invEntry.isStageVersionPreX("2.2.0.3.0") )
                {
                    calculateRequiredSpace2x(invEntry, v, nPlat, sModeId);
                }
                else
                {
		        int nSize = v.size();
        	    for ( int i = 0 ; i < nSize ; i++ ) 
                {
       			        OiiiCompInstallID id	= (OiiiCompInstallID)v.elementAt(i);
					    OiiiStageCompInvEntry oEntry = 
       				(OiiiStageCompInvEntry )m_stageInv.getCompatCompEntry(id, 
						0, nPlat.intValue());

        			    long nFileSize = 0;
                        // A child with no extended size info adds nothing to the parent's totals.
                        OiisFileSizeInfo oSize = oEntry.getFileSizeInfoEx();
                        if (oSize != null)
                        {
                            OiisCompInstallation oCompInstall = createCompInstall(oEntry);
                            if (null != oCompInstall)
                            {
                                // The size info needs the component context, which gives the
                                // shiphome location, before sizes are computed.
                                oCompInstall.setFileSizeInfo(oSize);

                                // the component context gives the
                                // shiphome location
                                
                                OiisCompContext oContext=oCompInstall.loadCompContext();
                                oSize.setCompContext(oContext);
                            }
                            // The language index map lines up the child's size columns with the
                            // parent's and is applied before updateSize.
                            OiizInterCompLangIdxMap oLangIdxMap = 
                                        getInterCompLangIdxMap(oEntry, 
                                                               invEntry);
                            
                            oSize.computeFileSizesForRollup();
                           	long[] lSizes;
                        	lSizes = oSize.getSizesForRollup(nPlat);
                            if (null != lSizes && lSizes.length > 0)
                            {
                                //map to parent comps index
                                lSizes = computeMappedSizesForRollup(lSizes,
                                                                     oLangIdxMap);
                                
                                invEntry.updateSize(nPlat, sModeId, lSizes);
                            }                       
					        else
					        {
						        // Missing sizes for this platform are reported as a progress
						        // message, not as an error.
						        String sPlatname = 
                                    OiixPlatform.getPlatformName(nPlat);
						        String sMsg = OiizResourceBundle.getString("S_UPDATE_SIZE_NO_PLAT_INFO");
						        String s[] = {sPlatname};
						        sMsg = MessageFormat.format(sMsg, s);
							    callBack(sMsg);
					        }
        			                        
                            long lsz = oSize.getLargestFileGroupJar(nPlat);
                            calculatePerComponentSizes(nPlat, 
                                                       invEntry.getCompInstallID(),
                                                       id.getName(),
                                                       lSizes);
                            invEntry.updateLargestJarSize(nPlat, sModeId, lsz);
                        }
                    }
                }
                    setSizeProperties(invEntry, nPlat, sModeId);
                
        }

}
