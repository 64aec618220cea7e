package oracle.sysman.oii.oiiz;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.text.MessageFormat;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.TreeSet;
import java.util.Vector;
import oracle.sysman.oii.oiic.OiicInstallTimeSession;
import oracle.sysman.oii.oiif.oiifb.OiifbCancelException;
import oracle.sysman.oii.oiii.OiiiCompInstallID;
import oracle.sysman.oii.oiii.OiiiInventoryEnvUpdater;
import oracle.sysman.oii.oiii.OiiiLibInvEntry;
import oracle.sysman.oii.oiii.OiiiLibraryID;
import oracle.sysman.oii.oiii.OiiiStageAreaControl;
import oracle.sysman.oii.oiii.OiiiStageCompInvEntry;
import oracle.sysman.oii.oiii.OiiiStageInventory;
import oracle.sysman.oii.oiii.OiiiVersion;
import oracle.sysman.oii.oiio.oiiod.OiiodIDepEngErrListener;
import oracle.sysman.oii.oiix.OiixFileOps;
import oracle.sysman.oii.oiix.OiixPathOps;
import oracle.sysman.oii.oiix.OiixVectorOps;
import oracle.sysman.oix.oixs.OixsXMLConstants;

/**
 * Manages a staging area's components and libraries: deletes entries, copies libraries in, and
 * writes fastcopy metadata lists for patchsets. Delete and copy report status through the callback
 * rather than by throwing.
 */
public class OiizStageVerifier implements
OiicInstallTimeSession,
OiiodIDepEngErrListener,
OiiiInventoryEnvUpdater
{
  private OiiiStageInventory m_stageInv;
  private String m_sourceRoot;
  private OiiiStageAreaControl m_oiStageControl;

  private static boolean m_bCheckSHPropXML = true;
  private static boolean m_bCheckBugListXML = true;

  /** This method deletes components from the staging area, the comps to delete
  are passed in the form of OiiiCompInstallIDs in the Vector
  @param the list of comp IDs to delete
  @param the callback instace to send messages to*/
  public void deleteComponents(Vector vCompIDs, OiizCallback callbak)
  {
    // Set first so the early-return messages also reach this caller's callback.
    setCallBack(callbak);
    if ((vCompIDs == null) || (vCompIDs.size() == 0))
    {
      callBack("No Components to delete");
      return; 
    }
    if (m_stageInv == null)
    {
      callBack("Staging area is invalid");
      return;
    }
    Vector vInvComps = getAllComps();
    int invSize = vInvComps.size();
    if (invSize == 0)
    {
      callBack("No components in the staging area.");
      return; // nothing to delete
    }
    
    int iSize = vCompIDs.size();
    for (int i=0; i<iSize; i++)
    {
      OiiiCompInstallID oID = (OiiiCompInstallID)vCompIDs.elementAt(i);

      // Re-read on each pass because a match for an earlier id removed an element from vInvComps.
      invSize = vInvComps.size();
      boolean bDelete = false;
      for (int k=0; k<invSize; k++)
      {
        OiiiStageCompInvEntry oEntry = (OiiiStageCompInvEntry)vInvComps.elementAt(k);
        OiiiCompInstallID oInvCompID = oEntry.getCompInstallID();

        // Important !
        // If the platform of the id is length 0 then match w/ no platform
        if ((oID.equalsNoPlat(oInvCompID, 0)) && ((oID.getPlatforms()).size() == 0) && ((oInvCompID.getPlatforms()).size() == 0))
        {
         // Reached only when both ids carry no platform and match ignoring it; a merged entry
         // stops here unless it is of component type 1.
         if (oEntry.isMerged())
         {
            // merged components of type 1 may still be deleted
            if (oInvCompID.getCompType() != 1)
            {
              callBack("Unable to delete Component : " + oID + ", Component is merged in stage." );
              break;
            }
          }

          // if this comp is a merged comp then reset the merged flag of the entry it was merged with
          OiiiVersion pVer = oEntry.getMergedVersion();
          if (pVer != null)
          {
            // The partner entry is looked up with this id's name and platforms but the merged
            // version; clearing its merged flag lets it be deleted on its own later.
            OiiiCompInstallID pID = new OiiiCompInstallID(oID.getName(), pVer, oID.getPlatforms());
            OiiiStageCompInvEntry pEntry = getStageInv().getStageCompInvEntry(pID);
            if (pEntry != null) pEntry.setMerged(false);
          }
          callBack("Deleted Component :"+ oID);
          // Removing at k is fine only because the loop breaks right after, so the shifted indexes
          // are never visited.
          vInvComps.removeElementAt(k);
          bDelete = true;
          break;
        }
        
        // Name and version match; the platform lists then only need to share one element.
        if (oID.equalsWithPlatInt(oInvCompID)) 
        {
          // We have match w/ reagrds to name and version, we also
          // need to check the platform
          Vector stagePlats = oEntry.getPlatforms();
          Vector idPlats = oID.getPlatforms();

          // Now compare, if we have match .. we have delete
          // Check if we can delete, if the component is a merged
          // entry we cannot delete
      
          if (OiixVectorOps.checkIntersection(stagePlats, idPlats))
          {
            if (oEntry.isMerged())
            {
              // merged components of type 1 may still be deleted
              if (oInvCompID.getCompType() != 1)
              {
                callBack("Unable to delete Component : " + oID + ", Component is merged in stage." );
                break;
              }
            }
            // if this comp is a merged comp then reset the merged flag of the entry it was merged with
            OiiiVersion pVer = oEntry.getMergedVersion();
            // we have a merged version, now get the stagecompentry for that,
            // Again, may be this will also be a merged  id, but we will not go there
            // anymore
            if (pVer != null)
            {
                // create an id w/ that platform
	      OiiiCompInstallID pID = new OiiiCompInstallID(oID.getName(), pVer, oID.getPlatforms());
              OiiiStageCompInvEntry pEntry = getStageInv().getStageCompInvEntry(pID);
              // if found, then set the flag equal to false
              if (pEntry != null) pEntry.setMerged(false);
          }

            callBack("Deleted Component :"+ oID);
            vInvComps.removeElementAt(k);
            bDelete = true;
            break;
          }
        }
      }
      // An id that matched nothing is reported and the loop goes on with the next id.
      if (!bDelete) 
        callBack("Unable to delete Component : " + oID + ", Component is not in stage.");
    }
    // The inventory is written once after all ids, even when nothing was deleted.
    updateStageInventory(true);
    callBack("Delete Operation over.");
  }

  /** This method copies the library at the given location to where the 
  library should be in the staging area.
  @param String.        the file to copy
  @param OiiiLibraryID. the lib id
  @param int the library type */
  public void copyLibrary(String sSourceLibLoc, OiiiLibraryID oiLid, int iLibType)
  {
    String sDestLoc = null;
    String sStgCannonPath = null;
    String sStgCannonDir =  null;
    //Construct the target location and get the file name from the source library
    //location and append to the former to get the absolute target library file name
    String sTargetLibLoc = null;
    try
    {
      sTargetLibLoc = m_oiStageControl.genLibLocation(oiLid,iLibType);
    }
    catch (IOException e)
    {
      callBack(e.getMessage());
    }
    if(!(sTargetLibLoc.endsWith("/")))
    {
      // Guarantees one '/' between the generated location and the file name.
      sTargetLibLoc += "/";
    }
    // Backslashes become '/' so getName splits Windows-style paths on any platform, e.g.
    // "C:\lib\a.jar" gives "a.jar".
    sSourceLibLoc = sSourceLibLoc.replace('\\', '/');
    File oFile = new File(sSourceLibLoc);
    String sFileName = oFile.getName();
    sTargetLibLoc += sFileName;
    //construct the cannonical location of the stage area library directory,
    //falling back to the target location if the getCanonicalPath throws exception
    try
    {
      sStgCannonPath = new File(this.getLocation()).getCanonicalPath();
    }
    catch (IOException e)
    {
      // On failure the directory is taken from the target location instead.
      sStgCannonPath = sTargetLibLoc;
    }
    //just to ensure that if there are '\\' encountered in the target path
    //obtained from cannonical location, those are replaced with forward slash
    sStgCannonPath = sStgCannonPath.replace('\\','/');
    //Get the cannonical directory path of the stage area library directory
    sStgCannonDir = sStgCannonPath.substring(0,sStgCannonPath.lastIndexOf('/') + 1);
    //Produce the absolute target for the staging area library location
    sDestLoc = sStgCannonDir + sTargetLibLoc.replace('\\','/');
    //copy the library from the source location to the staging area library directory
    try
    {
      //Copy the source library to the staging area, this simultaneously creates
      //the directory structure in the stage area, if they do not exist
      OiixFileOps.copyFile(sSourceLibLoc,sDestLoc,true,true,true,"0644",null,null);
      // The inventory records the relative target location, not sDestLoc, and only after the copy
      // succeeded.
      OiiiLibInvEntry oLie = new OiiiLibInvEntry(oiLid,sTargetLibLoc);
      m_stageInv.addLibInvEntry(oLie,iLibType);
    }
    catch (IOException ioException)
    {
      // Copy failures go to the callback and are not rethrown; the inventory is left unchanged.
      callBack("IOException occured while copying "+ sSourceLibLoc + " to " + sDestLoc);
    }
    catch (OiifbCancelException cancelException)
    {
      callBack("OiifbCancelException occured while copying "+ sSourceLibLoc + " to " + sDestLoc);
    }
  }


  /** gets rid of fastcopy meta data from the stage area ..
  @param the stagingAreaLocation
  */
  public static void removeFastCopyMetaData(String sStageLocation)
  {
    // Both the "fastcopy" folder and "fastcopy.xml" live under <stage>/Disk1/stage; whichever is
    // missing is skipped.
    String sFastCopyBaseDir = OiixPathOps.getNativeForm
                             (OiixPathOps.concatPath(sStageLocation, 
                                OiixPathOps.getStandardForm( "Disk1" + File.separator + "stage" )));

    File oFastCopyFolder = new File(sFastCopyBaseDir + File.separator +"fastcopy");
    if (oFastCopyFolder.exists()) 
    {
      OiixFileOps.recdelete(oFastCopyFolder);
    }
    File oFastCopyFile = new File(sFastCopyBaseDir + File.separator + "fastcopy.xml");
    if (oFastCopyFile.exists())
      oFastCopyFile.delete();
   }
  
  /**
   * Static, so the setting applies to every instance; both flags start true.
   */
  public static void setSHPropXMLCheck (boolean bCheckSHPropXML)
  {
    m_bCheckSHPropXML = bCheckSHPropXML;
  }

  public static void setBugListXMLCheck (boolean bCheckBugListXML)
  {
    m_bCheckBugListXML = bCheckBugListXML;
  }


  /**
   * Writes the fastcopy lists for a patchset under <sourceRoot>/fastcopy: a RAC files list,
   * per-disk definition-jar and expansion-file XML lists, a sorted dirs list, then the
   * preprocessed files map. Existing files are overwritten.
   */
  private void createMetaDataForPatchset(String sTLCompName, String sInstallType, Vector vCompDepNodes,
					 Hashtable oCompDefFiles,
					 Hashtable oOvlyPatchDefJars,
					 Hashtable oOvlyPatchExpDefFiles,
					 String sShortTLCompName
					 ) throws IOException
  {
    // Disk numbers are 1-based and index these arrays as iDiscNum-1, so each stage entry's disk
    // number must lie in 1..getDiskCount() or the array access throws.
    int iDiscs = m_stageInv.getDiskCount();

    PrintWriter [] oOvlyPatchDefJarsListWriters  = new PrintWriter[iDiscs];
    PrintWriter [] oOvlyPatchExpFilesListWriters = new PrintWriter[iDiscs];

    String sRACFilesList = OiixPathOps.getNativeForm
                           (m_sourceRoot +
                            File.separator +
                            "fastcopy" +
                            File.separator +
                            sTLCompName + "_racfiles.lst");
    

    PrintWriter oRACFilesListWriter = new PrintWriter(new FileWriter(sRACFilesList,false));
    
    String sOraHomePath = "%ORACLE_HOME%/";
    int iOraHomePathLen = sOraHomePath.length();
    
 
    TreeSet oDirs = new TreeSet();
    Hashtable oFilesMap =  new Hashtable(101);
   
             
    String sCompName;
    String sCompVer;
    String sCompTag;
    int    iDiscNum;
    String sCompType;
        
    OiiiCompInstallID oCompId;

    for (Enumeration oCompDeps = vCompDepNodes.elements(); oCompDeps.hasMoreElements(); )
    {
      oCompId = (OiiiCompInstallID)oCompDeps.nextElement();
      // The return value is not used.
      oCompId.getCompType();

      Vector oMatchingEntry = m_stageInv.getCompInvEntries(oCompId);
      if (oMatchingEntry.size() == 0)
      {
        // not matched this should not happen though
        System.out.println("No stage Enry for :" + oCompId.toString());
        continue;
      }

      // Only the first matching entry's disk number decides which per-disk list gets this
      // component.
      OiiiStageCompInvEntry oInvEntry = (OiiiStageCompInvEntry)oMatchingEntry.elementAt(0);
      iDiscNum = oInvEntry.getDiskNumber();
      // Every component here is written as a patch, with the PATCH tag.
      sCompType = "patch";

      sCompName = oCompId.getName();
      sCompVer  = oCompId.getVersion().getVerString();
      sCompTag  = "PATCH";
          
      Vector vDefFiles = (Vector)oCompDefFiles.get(oCompId);
      if (vDefFiles != null)
      {
        for (Enumeration oFiles = vDefFiles.elements(); oFiles.hasMoreElements();)
        {
          // record the file in the RAC files list
          String sFile = (String)oFiles.nextElement();

          // Every definition file goes to the RAC list as given, before the home prefix is
          // stripped.
          oRACFilesListWriter.println(sFile);
          if (sFile.startsWith(sOraHomePath))
          {
            // Strips the 14-character "%ORACLE_HOME%/" prefix, e.g. "%ORACLE_HOME%/bin/x" becomes
            // "bin/x", giving folder "bin" and file "x".
            sFile = sFile.substring(iOraHomePathLen, sFile.length());          
          }
          String sFileFolder = null;
          String sFileName   = null;
          int iLastSlashAt = sFile.lastIndexOf('/');
          // Only a slash past index 0 splits the path; a name with no slash, or whose only slash
          // is at index 0, stays whole under the "%ORACLE_HOME%" folder and adds nothing to oDirs.
          // A trailing slash, as in "bin/", gives an empty file name, so only the folder is
          // recorded.
          if (iLastSlashAt > 0)
          {          
            sFileFolder = sFile.substring(0,iLastSlashAt);
            sFileName   = sFile.substring(iLastSlashAt+1);
            oDirs.add(sFileFolder);
          }
          else
          {
            sFileFolder = "%ORACLE_HOME%";
            sFileName   = sFile;      
          }

          // an empty file name means the entry is only a folder
          boolean bEmptyFolder = true;
          if ((sFileName != null) && (sFileName.length()>0)) bEmptyFolder = false;

          HashMap oFilesMapForDir = (HashMap)oFilesMap.get(sFileFolder);
          if (oFilesMapForDir == null)
          {
            oFilesMapForDir = new HashMap(11);
            if (!bEmptyFolder) oFilesMapForDir.put(sFileName, createFileMapEntry(sFileName,sCompType, sCompName, sCompVer));
            oFilesMap.put(sFileFolder, oFilesMapForDir);
          }
          else
          {
            String sFileMapEntries = (String)oFilesMapForDir.get(sFileName);
            if (sFileMapEntries != null)
            {
              // File already mapped, append this component's entry.
              oFilesMapForDir.put(sFileName, sFileMapEntries + createFileMapEntry(null,sCompType, sCompName, sCompVer));
            }
            else 
            {
              if (!bEmptyFolder) oFilesMapForDir.put(sFileName, createFileMapEntry(sFileName,sCompType, sCompName, sCompVer));
            }
         }
        }
      }      
      Vector vPatchDefJars = (Vector)oOvlyPatchDefJars.get(oCompId);
      if (vPatchDefJars != null)
      {
        // Writers open lazily, so a disk gets a list file, with its XML declaration and header,
        // only when one of its components has entries; an existing file is overwritten.
        if (oOvlyPatchDefJarsListWriters[iDiscNum-1] == null)
        {          
          // have a writer for each disk
          String sPatchDefJarsList = OiixPathOps.getNativeForm
                                      (m_sourceRoot + File.separator +"fastcopy" +
                                       File.separator + sShortTLCompName + "_" + iDiscNum 
                                       + ".xml");
          
          FileOutputStream fos = new FileOutputStream(sPatchDefJarsList,false);
          // Writer and declaration both use US-ASCII; characters outside it are written as '?'.
          OutputStreamWriter osw = new OutputStreamWriter(fos,"US-ASCII");

          oOvlyPatchDefJarsListWriters[iDiscNum-1] = new PrintWriter(osw);
          
          Object [] oXMLDirArgs = {"US-ASCII", "yes"};
          String sXMLDir = MessageFormat.format("<?xml version=\"1.0\" encoding=\"{0}\" standalone=\"{1}\"?>", oXMLDirArgs);
          oOvlyPatchDefJarsListWriters[iDiscNum-1].println(sXMLDir);

          // The header is formatted with the current year.
          Object [] oXMLHdrArgs = {new Integer(Calendar.getInstance().get(Calendar.YEAR))};
          String sXMLHdr = MessageFormat.format(OixsXMLConstants.HEADER_EX, oXMLHdrArgs);
          oOvlyPatchDefJarsListWriters[iDiscNum-1].println(sXMLHdr);
          oOvlyPatchDefJarsListWriters[iDiscNum-1].println("");
          oOvlyPatchDefJarsListWriters[iDiscNum-1].println("<FILE_LIST>");
        }
        
        oOvlyPatchDefJarsListWriters[iDiscNum-1].println(" <" + sCompTag + " NAME=\"" + sCompName + "\" VERSION=\"" + sCompVer + "\" >");

        for (Enumeration oPatchJars = vPatchDefJars.elements(); oPatchJars.hasMoreElements();)
        {
          oOvlyPatchDefJarsListWriters[iDiscNum-1].println("  <FILE> " + oPatchJars.nextElement() + " </FILE>");
        }

        oOvlyPatchDefJarsListWriters[iDiscNum-1].println(" </" + sCompTag + ">");
      }
      
      Vector vPatchExpDefFiles = (Vector)oOvlyPatchExpDefFiles.get(oCompId);
      if (vPatchExpDefFiles != null)
      {
        if (oOvlyPatchExpFilesListWriters[iDiscNum-1] == null)
        {
          // have a writer for each disk
          String sPatchExpFilesList = OiixPathOps.getNativeForm
                                      (m_sourceRoot + File.separator +"fastcopy" +
                                       File.separator + sShortTLCompName + "_exp_" + iDiscNum + 
                                       ".xml");
                                      
          FileOutputStream fos = new FileOutputStream(sPatchExpFilesList,false);
          OutputStreamWriter osw = new OutputStreamWriter(fos,"US-ASCII");

          oOvlyPatchExpFilesListWriters[iDiscNum-1] = new PrintWriter(osw);
          
          Object [] oXMLDirArgs = {"US-ASCII", "yes"};
          String sXMLDir = MessageFormat.format("<?xml version=\"1.0\" encoding=\"{0}\" standalone=\"{1}\"?>", oXMLDirArgs);
          oOvlyPatchExpFilesListWriters[iDiscNum-1].println(sXMLDir);

          Object [] oXMLHdrArgs = {new Integer(Calendar.getInstance().get(Calendar.YEAR))};
          String sXMLHdr = MessageFormat.format(OixsXMLConstants.HEADER_EX, oXMLHdrArgs);
          oOvlyPatchExpFilesListWriters[iDiscNum-1].println(sXMLHdr);
          oOvlyPatchExpFilesListWriters[iDiscNum-1].println("");
          oOvlyPatchExpFilesListWriters[iDiscNum-1].println("<FILE_LIST>");
        }
        
        oOvlyPatchExpFilesListWriters[iDiscNum-1].println(" <" + sCompTag + " NAME=\"" + sCompName + "\" VERSION=\"" + sCompVer + "\" >");

        // entries come in source/destination pairs
        for (Enumeration oPatchExpFiles = vPatchExpDefFiles.elements(); oPatchExpFiles.hasMoreElements();)
        {
          String sSrc = (String)oPatchExpFiles.nextElement();
          String sDest = (String)oPatchExpFiles.nextElement();

          oOvlyPatchExpFilesListWriters[iDiscNum-1].println("  <FILE>");
          oOvlyPatchExpFilesListWriters[iDiscNum-1].println("    <SOURCE> " + sSrc + " </SOURCE>");
          oOvlyPatchExpFilesListWriters[iDiscNum-1].println("    <DEST> " + sDest + " </DEST>");          
          oOvlyPatchExpFilesListWriters[iDiscNum-1].println("  </FILE>");
        }

        oOvlyPatchExpFilesListWriters[iDiscNum-1].println(" </" + sCompTag + ">");
      }
    }


    // The closing FILE_LIST tag is written only for lists that were opened, just before each is
    // closed.
    for (int i=0;i<iDiscs;i++)
    {
      if (oOvlyPatchExpFilesListWriters[i] != null)
      {
        oOvlyPatchExpFilesListWriters[i].println("</FILE_LIST>");   
        oOvlyPatchExpFilesListWriters[i].close();
      }
      if (oOvlyPatchDefJarsListWriters[i] != null)
      {
        oOvlyPatchDefJarsListWriters[i].println("</FILE_LIST>");   
        oOvlyPatchDefJarsListWriters[i].close();
      }
    }

    oRACFilesListWriter.close();
    
    // The dirs file is written only when some entry had a folder; the TreeSet makes its lines
    // sorted and unique.
    if (oDirs.size() > 0)
    {
      // create the dirs file
      String sDirsList = OiixPathOps.getNativeForm
                           (m_sourceRoot + 
                            File.separator +
                            "fastcopy" +
                            File.separator +
                            sShortTLCompName + "_dirs.lst");

      PrintWriter oDirsListWriter = new PrintWriter(new FileWriter(sDirsList,false) );
      for (Iterator oDirsElements = oDirs.iterator(); oDirsElements.hasNext();)
      {
        String sDir = (String)oDirsElements.next();
        oDirsListWriter.println(sDir);
      }

      oDirs.clear();
      oDirsListWriter.close();
    }

    generatePreProcFilesMap(sShortTLCompName, sInstallType, oFilesMap);

    oFilesMap.clear();
  }

  /**
   * True only for strings longer than 45 characters; null gives false.
   */
  private boolean checkLength(String data)
  {
    boolean bLargeFileName = false;
    if ((data != null) && (data.length() > 45)) 
      bLargeFileName = true;
  
    return bLargeFileName;
  }

  /**
   * Cuts each dot-separated token to its first three characters, e.g. "oracle.server.db" becomes
   * "ora.ser.db"; a name without dots is cut to three characters. Empty tokens between consecutive
   * dots are dropped.
   */
  private String getShorterInternalName(String sIntName)
  {
    String sShortName = "";
    StringTokenizer tokenizer = new StringTokenizer(sIntName, ".");
    if (tokenizer.countTokens() == 1)
    {
      if (sIntName.length() >= 3)
      {
         sShortName = sIntName.substring(0,3);
      }
      else
      {
         sShortName = sIntName;
      }
    }
    else
    {
      while (tokenizer.hasMoreTokens())
      {
        String token = tokenizer.nextToken();
        if (token.length() >= 3)
        {
          sShortName += token.substring(0,3);
        }
        else
        {
          sShortName += token;
        }
        sShortName += ".";
      }
      if (sShortName != null)
        sShortName = sShortName.substring(0, sShortName.length()-1);
    }
    return sShortName;
  }

    public static void main(String [] args) throws Exception
    {
      // With no arguments, prints usage and exits with status 0.
      if (args.length == 0)
      {
        System.out.println("Usage : OiizStageVerifier stagingAreaLocation [-print, -depGraph] ");
        System.exit(0);
      }

      Vector plat = new Vector();
      plat.addElement(new Integer(912));
      
      OiiiCompInstallID oID = new OiiiCompInstallID("noh", new OiiiVersion("1"), plat);
      
      Vector vIDs = new Vector();
      vIDs.addElement(oID);
      
      System.exit(0);
    }
}
