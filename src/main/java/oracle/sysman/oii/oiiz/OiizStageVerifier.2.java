package oracle.sysman.oii.oiiz;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Properties;
import java.util.Vector;

import oracle.sysman.oii.oiic.OiicInstVersion;
import oracle.sysman.oii.oiic.OiicInstallTimeSession;
import oracle.sysman.oii.oiii.OiiiCompInstallID;
import oracle.sysman.oii.oiii.OiiiInventoryEnvUpdater;
import oracle.sysman.oii.oiii.OiiiStageCompInvEntry;
import oracle.sysman.oii.oiii.OiiiStageInventory;
import oracle.sysman.oii.oiii.OiiiVersion;
import oracle.sysman.oii.oiim.OiimCompInfo;
import oracle.sysman.oii.oiio.oiiod.OiiodIDepEngErrListener;
import oracle.sysman.oii.oiix.OiixFileOps;
import oracle.sysman.oii.oiix.OiixFunctionOps;
import oracle.sysman.oii.oiix.OiixPathOps;
import oracle.sysman.oii.oiix.OiixVectorOps;
import oracle.sysman.oix.oixs.OixsXMLOps;

public class OiizStageVerifier implements OiicInstallTimeSession, OiiodIDepEngErrListener, OiiiInventoryEnvUpdater
{
  /**
   * -1 has every bit set.
   */
  private int m_iOperationsPerformed = -1;

  private static boolean s_debug = false;

  private OiiiStageInventory m_stageInv;

  private String m_sourceRoot;

  private boolean m_bError = false;

  private static boolean m_bCheckSHPropXML = true;

  private static boolean m_bCheckBugListXML = true;

  private HashMap m_TLDepModeSizes;

  private HashMap m_CompsSizes;

  private String S_TOPLEVEL_SIZES_FOLDER = "sizes";

  private HashMap m_TLInstallType;

  /**
   * Computes the sizes and install type component lists of the top level components, updates the
   * stage inventory and, depending on iGenFastCopyMetaData, generates or deletes the fast copy meta data.
   */
  public void updateSizes(int iGenFastCopyMetaData)
  {
	
	  // Without a stage inventory this returns at once, reporting nothing and writing nothing.
	  if(m_stageInv == null){
		  
		  return;  // no stage inventory to work on
	  }
	
	  
    if ((m_iOperationsPerformed & ~1) != -1)
    {

      verifyStage();
      if (m_bError == false)
      {
        Enumeration vAllComps = m_stageInv.getAllComps(0);
        OiizResourceBundle.getString("S_ERROR");
        File oSizesFolder;
        OiiiVersion oInstVer = OiicInstVersion.getCompatibleInstallerVersion();
        String sInstVer = oInstVer.getVerString();
        String sDir = m_sourceRoot + File.separator + S_TOPLEVEL_SIZES_FOLDER;

        oSizesFolder = new File(OiixPathOps.getNativeForm(sDir));

        if (oSizesFolder.exists() == false)
        {
          oSizesFolder.delete();
        }

        boolean bHaveTopLevelComponents;
        bHaveTopLevelComponents = false;
        while (vAllComps.hasMoreElements()) 
        {
          OiiiStageCompInvEntry invEntry = (OiiiStageCompInvEntry)vAllComps.nextElement();

          if (invEntry.isTopLevel())
          {

            bHaveTopLevelComponents = true;

            // Components staged for a later installer version than the compatible one are skipped
            // with a warning and get no sizes or install type files.
            if (invEntry.isStageVersionPostX(sInstVer))
            {
              
              OiiiVersion oVersion = invEntry.getStageVersion();
              // The stage version may be null. The lowest install version then stands in, and it
              // is used only in the warning text.
              if (oVersion == null)
              {
                OiiiVersion [] aoVersions = invEntry.getInstVersionsArray();
                oVersion = getMinVersion(aoVersions);
              }
              OiiiCompInstallID cid = invEntry.getCompInstallID();
              String sArgs[] = { cid.getName(), cid.getVersion().toString(),
                                 oVersion.toString()};
              String sMsg = OiizResourceBundle.getString("S_SKIPPING_HIGHER_INST_VER_COMP", sArgs);
              processWarning(sMsg, null);
              continue;
            }

            Vector vPlat = invEntry.getPlatforms();

            // The size is reset before the per-platform graph walk, once per top level component.
            invEntry.resetSize();

            int nSize = vPlat.size();

            // These are fresh maps for each top level component, so one component's data is never
            // written again under the next one.
            m_TLDepModeSizes = new HashMap();
            m_TLInstallType = new HashMap();
            m_CompsSizes = new HashMap();
            for (int i = 0; i < nSize; i++) 
            {
              Integer nPlat = (Integer)vPlat.elementAt(i);
              processDepGraph(1, invEntry, nPlat.intValue());
            }
            // Write the sizes info for top level component
            writeTLSizes(m_TLDepModeSizes);
            // Both maps write into the same sizes folder as "<key>.sizes.properties", so a key
            // present in both maps keeps only the second map's values.
            writeTLSizes(m_CompsSizes);

            writeTLInstallType(m_TLInstallType);
          }
        }

        // The first enumeration is used up, so a new one is taken. This pass checks every
        // component, not only top level ones. Each early stage version is reported as an error,
        // but processing goes on.
        vAllComps = m_stageInv.getAllComps(0);

        OiicInstVersion.getCompatibleInstallerVersion();
        String sInstVersion = oInstVer.getVerString();

        while (vAllComps.hasMoreElements()) 
        {
          OiiiStageCompInvEntry invEntry = (OiiiStageCompInvEntry)vAllComps.nextElement();

          if (invEntry.isStageVersionPreX(sInstVersion))
          {
            String sMsg = OiizResourceBundle.getString("S_INVALID_STG_VERSION");
            processError(sMsg, null);
          }
        }


        // The inventory is updated before fast copy data is generated or deleted, and before the
        // file checks that follow.
        updateStageInventory(true);
        // 1 generates fast copy data only when a top level component exists, and 0 deletes it. Any
        // other value, or 1 with no top level components, leaves existing fast copy files as they
        // are.
        if (iGenFastCopyMetaData == 1 && bHaveTopLevelComponents ) 
        {
          generateDefaultFilesMetaData();
        }
        // Delete the fastcopy directory if one exists
        else if (iGenFastCopyMetaData == 0)
        {
          deleteFastCopyInformation();
        }


        if (m_bCheckSHPropXML == true)
        {
          Properties invDetails = OiiiStageInventory.readInvDetailsProps(m_sourceRoot);

          String sSHPropLoc = getFileName(m_sourceRoot, invDetails, "SHPropsXML", "shiphomeproperties.xml");
          File oSHPropFile = new File(sSHPropLoc);
          if (oSHPropFile.exists() == false)
          {
              Object [] oArgs = {m_sourceRoot} ;
              String sMsg = OiizResourceBundle.getString("S_MISSING_SHPROPERTIES_XML", oArgs);
              processError(sMsg, null);

          }
        }

        if (m_bCheckBugListXML == true)
        {
          // buglist files of patch components are expected under the buglist directory
          String parDir = OiixPathOps.concatPath(m_sourceRoot, "buglist");

          Vector id = getTopLevelComps();
          for (int i = 0; i < id.size(); i++) 
          {

            OiiiCompInstallID cid = (OiiiCompInstallID)id.elementAt(i);
            if (cid.getCompType() == 4)
            {
              // For a component named "x" with version "1.0", this expects
              // buglist/x_1.0_buglist.xml.
              String fileName = cid.getName() + "_" + cid.getVersion().getVerString() + "_" + "buglist.xml";
              String loc = OiixPathOps.concatPath(parDir, fileName);
              if (new File(loc).exists() == false)
              {
                Object [] oArgs = { fileName, parDir } ;
                String sMsg = OiizResourceBundle.getString("S_MISSING_BUGLIST_XML", oArgs);
                processError(sMsg, null);
              }
            }

          }

        }

        generateProductLanguages();

        Properties invDetails = OiiiStageInventory.readInvDetailsProps(m_sourceRoot);

        String sOUIXMLLoc = getFileName(m_sourceRoot, invDetails, "OUIConfigVarXML", "OuiConfigVariables.xml");
        File oOUIXMLFile = new File(sOUIXMLLoc);
        // Unlike a missing shiphomeproperties.xml, a missing OuiConfigVariables.xml is only a
        // warning.
        if (oOUIXMLFile.exists() == false)
        {
            Object [] oArgs = { m_sourceRoot } ;
            String sMsg = OiizResourceBundle.getString("S_MISSING_OUICONFIGVARIABLES_XML", oArgs);
            processWarning(sMsg, null);

        }
      }
      else
      {
        callBack(OiizResourceBundle.getString("S_ERRORS_IN_STAGE_SKIP_UPDATE_SIZE"));
      }

      // This clears bit 0 of the operations mask. From the initial -1 it leaves -2.
      m_iOperationsPerformed &= ~1;
    }

  }

  private void writeTLSizes(HashMap sizes)
  {
    

    String sDir = m_sourceRoot + File.separator + S_TOPLEVEL_SIZES_FOLDER;

    File oSizesFolder = new File(OiixPathOps.getNativeForm(sDir));

    if (oSizesFolder.exists() == false)
    {
      // If a plain file has taken the folder's path, it is deleted and replaced by a directory.
      oSizesFolder.mkdir();
    }
    else if (oSizesFolder.isDirectory() == false)
    {
      oSizesFolder.delete();
      oSizesFolder.mkdir();
    }
    Iterator iter = sizes.keySet().iterator();
    while (iter.hasNext())
    {
      String key = (String)iter.next();
      Properties p = (Properties)sizes.get(key);
      try
      {
        // For key "foo", this writes sizes/foo.sizes.properties. An IOException is ignored, and
        // the remaining keys are still written.
        FileOutputStream fp = new FileOutputStream(sDir + File.separator + key + ".sizes.properties");
        if (null != fp)
        {
          // Properties.store writes a date comment line even when the comment is empty.
          p.store(fp,"");
          fp.close();
        }
      }
      catch (IOException e)
      {
        
      }
    }
  }

  private void writeTLInstallType(HashMap installTypes)
  {
    String sDir = m_sourceRoot + File.separator + "ComponentList";

    File oCompsFolder = new File(OiixPathOps.getNativeForm(sDir));

    if (oCompsFolder.exists() == false)
    {
      oCompsFolder.mkdir();
    }
    else if (oCompsFolder.isDirectory() == false)
    {
      oCompsFolder.delete();
      oCompsFolder.mkdir();
    }
    Iterator iter = installTypes.keySet().iterator();
    while (iter.hasNext())
    {
      String key = (String)iter.next();
      Vector ids = (Vector)installTypes.get(key);
      BufferedWriter out = null;
      PrintWriter pw = null;
      try
      {
        // The key is used as the file name with no extension. FileWriter uses the platform default
        // encoding.
        out = new BufferedWriter(new FileWriter(sDir + File.separator + key));
        pw = new PrintWriter(out);
        pw.println(OixsXMLOps.createXMLDirective(true));
        pw.println(OixsXMLOps.getStandardHeader());
        pw.println("<COMPS_LIST>");
        for (int i = 0; i < ids.size(); i++)
        {
          OiiiCompInstallID cid = (OiiiCompInstallID)ids.get(i);
          OiimCompInfo ci = new OiimCompInfo(cid.getName(), cid.getVersion().getVerString());
          ci.writeXML(pw);
        }
        pw.println("</COMPS_LIST>");
        out.close();
        pw.close();
      }
      catch (IOException e)
      {
        e.printStackTrace(System.out);
      }
      // This is printed even when writing the file failed.
      System.out.println("Generated file " + sDir + File.separator + key);
    }
  }

  private void generateDefaultFilesMetaData()
  {
    try{



      if( m_stageInv!= null){

        Hashtable oCompDefFiles = new Hashtable(101);  // several top level comps are likely to
        // exclude files from the same default files

        Hashtable oCompExpDefFiles = new Hashtable(101);  // name Vectors of component excluded default files

        Hashtable oCompDefJars = new Hashtable(101); // values will be vectors of exploded jars

        Hashtable oOvlyPatchDefJars = new Hashtable(51);

        Hashtable oOvlyPatchExpDefFiles = new Hashtable(51);

        Hashtable oTLComps = new Hashtable(5); // top level components and their platform

        ensureFastCopyDirCreated();

        boolean bGenerateFastcopy = false;

        // Slots start as null, and only the non-null writers are closed after the metadata is
        // written.
        int iDiscs = m_stageInv.getDiskCount();

        PrintWriter oSetPermsScriptWriters[] = new PrintWriter[iDiscs];

        Vector vAllComps = m_stageInv.getAllCompsVect(0);

        /**
         * HashSet of component names converted to lower case, for case insensitive lookups.
         */
        HashSet oAllCompsSet = new HashSet((vAllComps.size() * 4) / 3);

        Hashtable oAllPatchsetsInfo = new Hashtable();

        Enumeration oAllCompsEnum = vAllComps.elements();

        while( oAllCompsEnum.hasMoreElements() )
        {
          OiiiStageCompInvEntry oInvEntry = (OiiiStageCompInvEntry)oAllCompsEnum.nextElement();

          OiiiCompInstallID oInstallID = oInvEntry.getCompInstallID();

          // Only components of type 1 go into the lookup set.
          if( oInstallID.getCompType() == 1 )
          {
            oAllCompsSet.add(oInstallID.getName().toLowerCase());
          }

          // for a patchset, remember the patches it contains
          if( oInstallID.getCompType() == 4)
          {

            Vector oPatches = getContainedPatches(oInstallID);
            oAllPatchsetsInfo.put(oInstallID, oPatches);
          }


        }





        oAllCompsEnum = vAllComps.elements();
        while (oAllCompsEnum.hasMoreElements()) 
        {
          OiiiStageCompInvEntry invEntry = (OiiiStageCompInvEntry)oAllCompsEnum.nextElement();
          int iCompType = invEntry.getCompInstallID().getCompType();
          // Default files are not read for type 4 components, the patchsets.
          if((iCompType == 4 ) == false )
          {
            // default files information is not read for patchsets
            readCompDefFilesInfo( invEntry, oCompDefFiles, oCompExpDefFiles, oCompDefJars,
                                  oSetPermsScriptWriters, oOvlyPatchDefJars, oOvlyPatchExpDefFiles, oAllCompsSet, oAllPatchsetsInfo);

          }

          if ( invEntry.isTopLevel() ) 
          {
            Vector vPlats = invEntry.getPlatforms();
            // A top level component with several platforms is left out of oTLComps and only
            // reported. With no platforms it is recorded under platform 0.
            if (vPlats.size() > 1) 
            {
              OiiiCompInstallID oCompID = invEntry.getCompInstallID();
              Object[] objs = { oCompID.getName() };
              callBack(OiizResourceBundle.getString("S_DEFAULT_OPTION_FASTCOPY", objs));
            }
            else if (vPlats.size() == 1) 
            {
              oTLComps.put(invEntry, vPlats.elementAt(0));
              bGenerateFastcopy = true;
            }
            else if (vPlats.size() == 0) 
            {
              oTLComps.put(invEntry, new Integer(0));
              bGenerateFastcopy = true;
            }
          }

        }

        // Metadata is written only if at least one top level component has one platform or none.
        if (bGenerateFastcopy == true) 
        {
          callBack(OiizResourceBundle.getString("S_GATHERING_FASTCOPY_INFORMATION"));
          writeOutMetaDataForDefaultFiles(oTLComps, oCompDefJars, oCompExpDefFiles, oCompDefFiles, oOvlyPatchDefJars, oOvlyPatchExpDefFiles);
        }



        oTLComps.clear();
        oCompDefJars.clear();
        oCompExpDefFiles.clear();
        oCompDefFiles.clear();
        oOvlyPatchDefJars.clear();
        oOvlyPatchExpDefFiles.clear();
        for (int i=0; i < oSetPermsScriptWriters.length; i++)
        {
          if (oSetPermsScriptWriters[i] != null)
          {
            oSetPermsScriptWriters[i].close();
          }
        }
      }
    }catch(Exception e){

      if(s_debug)
      {
        e.printStackTrace();
      }

      // Any failure is reported through callBack and not rethrown, so updateSizes goes on with the
      // later checks.
      callBack(e);

    }
  }

  private void deleteFastCopyInformation()
  {
    // Delete the fastcopy directory if one exists
    callBack(OiizResourceBundle.getString("S_NO_FASTCOPY_MULTI_PLATFORM_COMPONENT"));
    callBack(OiizResourceBundle.getString("S_DELETE_FASTCOPY_INFORMATION"));

    // delete fastcopy folder (only if it exists)
    File oFastCopyFolder = new File(OiixPathOps.getNativeForm(m_sourceRoot + File.separator + "fastcopy"));
    if (oFastCopyFolder.exists() == true)
    {
      // A plain file in place of the folder is deleted, and a directory is deleted recursively.
      if(oFastCopyFolder.isDirectory() == false)
      {
        oFastCopyFolder.delete();
      }
      else
      {
        OiixFileOps.recdelete(oFastCopyFolder);
      }
    }

    // delete fastcopy.xml (only if it exists)
    File oFastCopyFile = new File(OiixPathOps.getNativeForm(m_sourceRoot + File.separator + "fastcopy.xml"));
    if (oFastCopyFile.exists() == true)
    {
      oFastCopyFile.delete();
    }
  }

  /**
   * Deletes the fastcopy folder if it exists and recreates it empty.
   */
  private void ensureFastCopyDirCreated()
  {
    // delete fastcopy folder (only if it exists)
    File oFastCopyFolder = new File(OiixPathOps.getNativeForm(m_sourceRoot + File.separator + "fastcopy"));
    if (oFastCopyFolder.exists() == true)
    {
      if(oFastCopyFolder.isDirectory() == false)
      {
        oFastCopyFolder.delete();
        oFastCopyFolder.mkdir(); // recreate
      }
      else
      {
        OiixFileOps.recdelete(oFastCopyFolder);
      }
    }

    // re-create it
    oFastCopyFolder.mkdir();
  }

  /** 
   * Generate the list of product languages supported for each top level component
   * into productlanguages.properties.
   */
  private void generateProductLanguages()
  {
    Vector vTopComps = getTopLevelComps();
    int nSize = vTopComps.size();
    
    // With no top level components, nothing is written and an existing productlanguages.properties
    // is left in place.
    if (nSize == 0)
      return;
    try
    {
      File oFile = new File(OiixPathOps.concatPath(m_sourceRoot,"productlanguages.properties"));
    
      PrintWriter pWriter = new PrintWriter(new FileOutputStream(oFile));
      
      for (int i = 0; i < nSize; i++)
      {
        OiiiCompInstallID cid = (OiiiCompInstallID)vTopComps.elementAt(i);
        Vector vLangs = m_stageInv.getStageCompInvEntry(cid).getLanguages();
        String[] saLangs = OiixVectorOps.langVect2StrArr (vLangs);
        String sLangs = OiixFunctionOps.implodeList( saLangs," ");
        // The order matters: "::" is removed first, then ": " becomes a space, then any remaining
        // ":" becomes "_". Replacing ":" first would stop the other two from ever matching. For
        // example, "en: fr:CA" becomes "en fr_CA".
        sLangs = sLangs.replaceAll("::","");
        sLangs = sLangs.replaceAll(": "," ");
        sLangs = sLangs.replaceAll(":","_");
        // Each line has the form "<name>_languages=<space separated list>".
        pWriter.println(cid.getName() + "_languages=" + sLangs);
      }
      pWriter.close();
    }
    catch(Exception e)
    {
      // Failures here are reported only as warnings.
      processWarning(e.getMessage(),null);
    }
  } 

  /**
   * This will create and set up a PrintWriter for the specified disk we are creating the setperms script for.
   * @param iDiscNum the disk number
   * @return the PrintWriter, or null if the file could not be created
   */
  private PrintWriter createSetPermsScript(int iDiscNum)
  {
    PrintWriter oRetWriter = null;
    try
    {
      File oSetPermsFile = new File(OiixPathOps.getNativeForm(m_sourceRoot + File.separator
          + "fastcopy" + File.separator + "setperms"+ iDiscNum +".sh"));

      // An existing script for this disc is overwritten.
      oRetWriter = new PrintWriter (new FileOutputStream (oSetPermsFile));

      // Lines end in an explicit "\n" rather than println so the shell script gets Unix line
      // endings on every platform.
      oRetWriter.print("#!/bin/sh\n");

      oRetWriter.print("\n");

    }
    catch (IOException ioe)
    {
      if(s_debug)
      {
        ioe.printStackTrace();
      }
      callBack(ioe);
    }
    // Returns null after reporting through callBack if the file could not be created.
    return oRetWriter;
  }

}
