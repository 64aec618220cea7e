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
import java.util.Set;
import java.util.TreeSet;
import java.util.Vector;
import oracle.sysman.oii.oiic.OiicInstallTimeSession;
import oracle.sysman.oii.oiii.OiiiCompInstallID;
import oracle.sysman.oii.oiii.OiiiInventoryEnvUpdater;
import oracle.sysman.oii.oiii.OiiiStageCompInvEntry;
import oracle.sysman.oii.oiii.OiiiStageInventory;
import oracle.sysman.oii.oiio.oiiod.OiiodDepNode;
import oracle.sysman.oii.oiio.oiiod.OiiodIDepEngErrListener;
import oracle.sysman.oii.oiix.OiixFileOps;
import oracle.sysman.oii.oiix.OiixJarModifier;
import oracle.sysman.oii.oiix.OiixJarModifierPool;
import oracle.sysman.oii.oiix.OiixPathOps;
import oracle.sysman.oix.oixs.OixsXMLConstants;

public class OiizStageVerifier
  implements OiicInstallTimeSession, OiiodIDepEngErrListener, OiiiInventoryEnvUpdater
{ 

  /**
   * Executes code paths only needed for debugging.
   * Causes lots of stack traces etc to be printed
   */
  private static boolean s_debug = false; // NOTXSTRINGOK
 
  /**
   * An instance of the OiiiStageInventory class that this class is storing
   * meta data about
   */
  private OiiiStageInventory m_stageInv;
  /**
   * The OUI source directory location used by the OUI session 
   */
  private String             m_sourceRoot;

  /**
   * Writes the per-disc jar, expandable and patch XML lists, the RAC file list and the directory
   * list under fastcopy, then builds the files map. The RAC list uses sTLCompName, while the other
   * names use sShortTLCompName.
   */
  private void createMetaDataForInstallType(
    String sTLCompName, String sInstallType, Vector vCompDepNodes,
    Hashtable oCompDefJars, Hashtable oCompExpDefFiles,
    Hashtable oCompDefFiles, Hashtable oOvlyPatchDefJars,
    Hashtable oOvlyPatchExpDefFiles, String sShortTLCompName) 
    throws IOException
  {
    int iDiscs = m_stageInv.getDiskCount();      

    // Create the referenced jars/exp files list   
    PrintWriter[] oDefJarsListWriters = new PrintWriter[iDiscs];
    PrintWriter[] oExpFilesListWriters = new PrintWriter[iDiscs];
    PrintWriter[] oOvlyPatchDefJarsListWriters = new PrintWriter[iDiscs];
    PrintWriter[] oOvlyPatchExpFilesListWriters = new PrintWriter[iDiscs];

	String sRACFilesList = 
	   OiixPathOps.getNativeForm(  
	     m_sourceRoot + File.separator + "fastcopy" + // NOTXSTRINGOK
		 File.separator + sTLCompName + "_" + sInstallType + "_racfiles.lst"); //NOTXSTRINGOK
	PrintWriter oRACFilesListWriter = 
		new PrintWriter( new FileWriter(sRACFilesList, false) ); 

	// The trailing slash is part of the prefix, so stripping it leaves a path relative to the
	// home, e.g. "%ORACLE_HOME%/bin/x" becomes "bin/x".
	String sOraHomePath = "%ORACLE_HOME%/"; //NOTXSTRINGOK
	int    iOraHomePathLen = sOraHomePath.length();
    // TreeSet keeps the directory list sorted and free of duplicates.
    TreeSet    oDirs        = new TreeSet();
	// Maps each folder to a HashMap from file name to its accumulated owner entries.
	Hashtable  oFilesMap    = new Hashtable(101);


    Enumeration oCompDeps = vCompDepNodes.elements();
    String sCompType = "";
    while (oCompDeps.hasMoreElements()) {
      //----
      // Get the class files list 
      //----

      OiiodDepNode oDepNode = (OiiodDepNode) oCompDeps.nextElement();
      OiiiCompInstallID oCompId = oDepNode.getCompInstallID();
      int iCompType = oCompId.getCompType();
      
      // 1 is a component, 2 is a patch
      if ( iCompType == 1) {
        // Only types 1 and 2 set sCompType. Any other value keeps the type of the previous node,
        // or "" for the first one, while sCompTag below treats every non-1 value as PATCH.
        sCompType = "component"; // NOTXSTRINGOK
      }
      else if ( iCompType == 2) {
        sCompType = "patch"; // NOTXSTRINGOK
      } 

      OiiiStageCompInvEntry oInvEntry = oDepNode.getStageInvEntry();
      int iDiscNum = oInvEntry.getDiskNumber();

      String sCompName = oCompId.getName();
      String sCompVer = oCompId.getVersion().getVerString();

      String sCompTag = "COMP"; //NOTXSTRINGOK

      if (iCompType == 1) {
        sCompTag = "COMP"; // NOTXSTRINGOK
      } else {
        sCompTag = "PATCH"; // NOTXSTRINGOK
     }
      
      // Get the jars list for this comp
      Vector vDefJars = (Vector)  oCompDefJars.get(oCompId);

      if ( vDefJars != null ) {
        // Writers are indexed by disc number minus one, so disc numbers must run from 1 to
        // getDiskCount(); anything outside that range throws ArrayIndexOutOfBoundsException. Each
        // disc's file is created lazily, on the first component for that disc that has jars, so
        // discs with none get no file at all.
        if ( oDefJarsListWriters[iDiscNum-1] == null) {
          String sDefJarsList =
            OiixPathOps.getNativeForm(m_sourceRoot + 
                           File.separator + "fastcopy" +
                           File.separator + sShortTLCompName +  // NOTXSTRINGOK
                           "_" + sInstallType + // NOTXSTRINGOK
                           "_" + iDiscNum + // NOTXSTRINGOK
                           ".xml");  // NOTXSTRINGOK
          // With US-ASCII, any character outside ASCII in component names or paths is written as
          // the encoder's replacement character.
          FileOutputStream fos = 
           new FileOutputStream(sDefJarsList, false);

          OutputStreamWriter osw = 
           new OutputStreamWriter(fos, "US-ASCII"); // NOTXSTRINGOK

          oDefJarsListWriters[iDiscNum-1] = 
            new PrintWriter(osw);

          Object[] oXMLDirArgs = { "US-ASCII", "yes"}; // NOTXSTRINGOK

          String sXMLDir = MessageFormat.format(
                              "<?xml version=\"1.0\" encoding=\"{0}\" standalone=\"{1}\"?>",
                              oXMLDirArgs); //THIS IS NOT NLSED
          
          oDefJarsListWriters[iDiscNum-1].println(sXMLDir);

          // The header takes the current year at generation time.
          Object[] oXMLHdrArgs = { new Integer(Calendar.getInstance().
                                       get(Calendar.YEAR)) };
            
          String sXMLHdr = MessageFormat.format(
                              OixsXMLConstants.HEADER_EX, oXMLHdrArgs); //THIS IS NOT NLSED
            
          oDefJarsListWriters[iDiscNum-1].println(sXMLHdr);
          oDefJarsListWriters[iDiscNum-1].println(""); //NOTXSTRINGOK
          oDefJarsListWriters[iDiscNum-1].println("<FILE_LIST>"); // NOTXSTRINGOK
        }

        Enumeration oJars = vDefJars.elements();
        oDefJarsListWriters[iDiscNum-1].println(" <" + sCompTag + // NOTXSTRINGOK
                                 " NAME=\"" + sCompName + "\"" +  // NOTXSTRINGOK
                                 " VERSION=\"" + sCompVer + "\" >"); // NOTXSTRINGOK

        while ( oJars.hasMoreElements() ) {
          oDefJarsListWriters[iDiscNum-1].println("  <FILE> " + // NOTXSTRINGOK
                                           oJars.nextElement() + 
                                           " </FILE>");// NOTXSTRINGOK
        } // End while 

        oDefJarsListWriters[iDiscNum-1].println(" </" + sCompTag + ">"); // NOTXSTRINGOK
      }

      //----
      // Get expandable files list for this comp
      //----
      Vector vExpDefFiles = (Vector) oCompExpDefFiles.get(oCompId);

      if ( vExpDefFiles != null ) {
        if ( oExpFilesListWriters[iDiscNum-1] == null) {
          String sExpFilesList =
            OiixPathOps.getNativeForm(m_sourceRoot +  
                           File.separator + "fastcopy" + // NOTXSTRINGOK
                           File.separator + sShortTLCompName + // NOTXSTRINGOK
                           "_" + sInstallType + "_exp_" + // NOTXSTRINGOK
                           iDiscNum + ".xml"); // NOTXSTRINGOK
           FileOutputStream fos = new FileOutputStream(sExpFilesList, false);
           OutputStreamWriter osw = new OutputStreamWriter(fos, "US-ASCII"); // NOTXSTRINGOK

          oExpFilesListWriters[iDiscNum-1] = new PrintWriter(osw);

          Object[] oXMLDirArgs = { "US-ASCII", "yes"}; // NOTXSTRINGOK

          String sXMLDir = MessageFormat.format(
                              "<?xml version=\"1.0\" encoding=\"{0}\" standalone=\"{1}\"?>",
                              oXMLDirArgs); //THIS IS NOT NLSED
          
          oExpFilesListWriters[iDiscNum-1].println(sXMLDir);

          Object[] oXMLHdrArgs = { new Integer(Calendar.getInstance().
                                       get(Calendar.YEAR)) };
          
          String sXMLHdr = MessageFormat.format(
                              OixsXMLConstants.HEADER_EX, oXMLHdrArgs); //THIS IS NOT NLSED
          
          oExpFilesListWriters[iDiscNum-1].println(sXMLHdr);
          oExpFilesListWriters[iDiscNum-1].println(""); //NOTXSTRINGOK
          oExpFilesListWriters[iDiscNum-1].println("<FILE_LIST>"); // NOTXSTRINGOK
        }

        oExpFilesListWriters[iDiscNum-1].println(" <"+sCompTag + // NOTXSTRINGOK
                                  " NAME=\"" + sCompName + "\"" + // NOTXSTRINGOK
                                  " VERSION=\"" + sCompVer + "\" >"); // NOTXSTRINGOK

        Enumeration oExpFiles = vExpDefFiles.elements();

        while( oExpFiles.hasMoreElements() ) {
          // Expandable-file vectors hold alternating source and destination strings, so each pass
          // consumes two elements. An odd-length vector makes the second nextElement throw
          // NoSuchElementException, and the writers already opened are left without their closing
          // tag.
          String sSrc = (String)oExpFiles.nextElement();
          String sDest = (String)oExpFiles.nextElement();

          oExpFilesListWriters[iDiscNum-1].println("  <FILE>"); // NOTXSTRINGOK
          oExpFilesListWriters[iDiscNum-1].println("    <SOURCE> " + //NOTXSTRINGOK
                                      sSrc + " </SOURCE>"); //NOTXSTRINGOK
          oExpFilesListWriters[iDiscNum-1].println("    <DEST> " + //NOTXSTRINGOK
                                      sDest + " </DEST>"); //NOTXSTRINGOK
          oExpFilesListWriters[iDiscNum-1].println("  </FILE>"); //NOTXSTRINGOK

        }

        oExpFilesListWriters[iDiscNum-1].println(" </"+ sCompTag + ">"); // NOTXSTRINGOK
       }

      //----
      // Create the def files list for this component
      //----

      Vector vDefFiles = (Vector) oCompDefFiles.get(oCompId);
      if ( vDefFiles != null ) {
        Enumeration oFiles = vDefFiles.elements();

		while ( oFiles.hasMoreElements() ) {
			// Strip off the ORACLE_HOME path
		    String sFile = (String)oFiles.nextElement();
            // The RAC list receives the path before %ORACLE_HOME%/ is stripped, and it gets a line
            // for every def file of every component.
            oRACFilesListWriter.println( sFile ); 
            if ( sFile.startsWith(sOraHomePath) ){
               sFile = sFile.substring(iOraHomePathLen);
			}

			// Split this file into path and filename
			String sFileFolder = null;
			String sFileName = null;
			// The test is greater than 0, not 0 or more, so a path whose only slash is its first
			// character stays in the %ORACLE_HOME% bucket whole. For example, "bin/tool" gives
			// folder "bin" and name "tool", while "README" gives folder "%ORACLE_HOME%".
			int iLastSlashAt = sFile.lastIndexOf('/');
			if ( iLastSlashAt > 0 ) {
			   sFileFolder  = sFile.substring(0, iLastSlashAt);
  			   sFileName    = sFile.substring(iLastSlashAt + 1);

			   // If there's an oracle_home component in the path to
			   // create, add it to the folders list
			   oDirs.add(sFileFolder);  
		    } else {
			   // No additional folder
			   sFileFolder = "%ORACLE_HOME%"; //NOTXSTRINGOK
			   sFileName   = sFile;
			}

            // A trailing slash, as in "lib/", leaves an empty name. The folder is still recorded
            // in oDirs and oFilesMap, but no file entry is made for it, which yields an empty
            // files.map.
            boolean bEmptyFolder = true;
            if ( sFileName != null && sFileName.length() > 0 ) {
                bEmptyFolder = false;
            }

			// Lookup the file folder
			HashMap oFilesMapForDir = 
				(HashMap)oFilesMap.get(sFileFolder);

			if ( oFilesMapForDir == null ) {
                oFilesMapForDir = new HashMap(11);

                if ( !bEmptyFolder ) {
                    // Now create the map entry
                    oFilesMapForDir.put(sFileName, createFileMapEntry(
                                          sFileName, 
                                          sCompType, sCompName, sCompVer));
                }

                oFilesMap.put(sFileFolder,oFilesMapForDir);
			} else {
				String sFileMapEntries = 
					(String)oFilesMapForDir.get(sFileName);

				// A file shipped by more than one component keeps a single line. Later owners are
				// appended without the "name::" prefix, e.g.
				// "a.jar::{"component","x","1.0"},{"patch","y","2.0"},".
				if ( sFileMapEntries != null ) {
					// The file already exists as an entry so we need to 
					// create a new entry and append it to the entries stored
					oFilesMapForDir.put(sFileName, sFileMapEntries + // NOTXSTRINGOK 
                                          createFileMapEntry(
                                          null, sCompType, sCompName, sCompVer));
				} else {
                    if ( !bEmptyFolder ) {
                        oFilesMapForDir.put(sFileName, createFileMapEntry(
                                              sFileName, sCompType, sCompName, sCompVer));
                    }
				}
			}// end if file already in the files map hashtable 
		}// end loop through files
      }//end if there are files associated with the component

      //----
      // Get patch jars list for this comp
      //----
      Vector vPatchDefJars = (Vector) oOvlyPatchDefJars.get(oCompId);

      if ( vPatchDefJars != null ) {
        if ( oOvlyPatchDefJarsListWriters[iDiscNum-1] == null) {
           String sPatchDefJarsList =
             OiixPathOps.getNativeForm(m_sourceRoot + 
                          File.separator + "fastcopy" + // NOTXSTRINGOK
                          File.separator + sShortTLCompName + // NOTXSTRINGOK
                          "_" + sInstallType + "_patches_" + // NOTXSTRINGOK
                          iDiscNum +".xml"); // NOTXSTRINGOK
          
          FileOutputStream fos = new FileOutputStream(sPatchDefJarsList, false);
          OutputStreamWriter osw = new OutputStreamWriter(fos, "US-ASCII");

          oOvlyPatchDefJarsListWriters[iDiscNum-1] = new PrintWriter(osw);

          Object[] oXMLDirArgs = { "US-ASCII", "yes"}; // NOTXSTRINGOK

          String sXMLDir = MessageFormat.format(
                               "<?xml version=\"1.0\" encoding=\"{0}\" standalone=\"{1}\"?>",
                               oXMLDirArgs); //THIS IS NOT NLSED
          
          oOvlyPatchDefJarsListWriters[iDiscNum-1].println(sXMLDir);

          Object[] oXMLHdrArgs = { new Integer(Calendar.getInstance().
                                       get(Calendar.YEAR)) };

          String sXMLHdr = MessageFormat.format(
                               OixsXMLConstants.HEADER_EX, oXMLHdrArgs); //THIS IS NOT NLSED

          oOvlyPatchDefJarsListWriters[iDiscNum-1].println(sXMLHdr);
          oOvlyPatchDefJarsListWriters[iDiscNum-1].println(""); //NOTXSTRINGOK
          oOvlyPatchDefJarsListWriters[iDiscNum-1].println("<FILE_LIST>"); // NOTXSTRINGOK
        }

        oOvlyPatchDefJarsListWriters[iDiscNum-1].println(" <" +  // NOTXSTRINGOK
                                          sCompTag + 
                                          " NAME=\"" + sCompName + "\"" + // NOTXSTRINGOK
                                          " VERSION=\"" + sCompVer + "\" >"); // NOTXSTRINGOK

        Enumeration oPatchJars = vPatchDefJars.elements();

        while (oPatchJars.hasMoreElements()) {
          oOvlyPatchDefJarsListWriters[iDiscNum-1].println("  <FILE> " + // NOTXSTRINGOK
                                oPatchJars.nextElement() +" </FILE>");// NOTXSTRINGOK 
        } 

        oOvlyPatchDefJarsListWriters[iDiscNum-1].println(" </"+ sCompTag + ">"); // NOTXSTRINGOK 
      }

      //----
      // Create expandable patch files list for this component
      //----

      Vector vPatchExpDefFiles = (Vector) oOvlyPatchExpDefFiles.get(oCompId);
      
      if ( vPatchExpDefFiles != null ) {
        if ( oOvlyPatchExpFilesListWriters[iDiscNum-1] == null) {
           String sPatchExpFilesList =
             OiixPathOps.getNativeForm(m_sourceRoot + 
                           File.separator + "fastcopy" + // NOTXSTRINGOK
                           File.separator + sShortTLCompName + // NOTXSTRINGOK
                           "_"+ sInstallType + "_patches_exp_" + // NOTXSTRINGOK
                           iDiscNum + ".xml");  // NOTXSTRINGOK
         FileOutputStream fos = new FileOutputStream(sPatchExpFilesList, false);

         OutputStreamWriter osw = new OutputStreamWriter(fos, "US-ASCII"); // NOTXSTRINGOK

          oOvlyPatchExpFilesListWriters[iDiscNum-1] = 
              new PrintWriter(osw);

          Object[] oXMLDirArgs = { "US-ASCII", "yes"}; // NOTXSTRINGOK

          String sXMLDir = MessageFormat.format(
                               "<?xml version=\"1.0\" encoding=\"{0}\" standalone=\"{1}\"?>",
                               oXMLDirArgs); //THIS IS NOT NLSED

          oOvlyPatchExpFilesListWriters[iDiscNum-1].println(sXMLDir);
          Object[] oXMLHdrArgs = { new Integer(Calendar.getInstance().
                                       get(Calendar.YEAR)) };

          String sXMLHdr = MessageFormat.format(
                               OixsXMLConstants.HEADER_EX, oXMLHdrArgs); //THIS IS NOT NLSED

          oOvlyPatchExpFilesListWriters[iDiscNum-1].println(sXMLHdr);
          oOvlyPatchExpFilesListWriters[iDiscNum-1].println(""); //NOTXSTRINGOK

          oOvlyPatchExpFilesListWriters[iDiscNum-1].println("<FILE_LIST>"); // NOTXSTRINGOK
        }

        oOvlyPatchExpFilesListWriters[iDiscNum-1].println(" <" + sCompTag +  // NOTXSTRINGOK
                                           " NAME=\"" + sCompName + "\"" +  // NOTXSTRINGOK
                                           " VERSION=\"" + sCompVer + "\" >");  // NOTXSTRINGOK

        Enumeration oPatchExpFiles = vPatchExpDefFiles.elements();
        
        while(oPatchExpFiles.hasMoreElements()) {
            // Patch expandable-file vectors use the same alternating source/destination layout as
            // the component ones, so their length must be even.
            String sSrc = (String)oPatchExpFiles.nextElement();
            String sDest = (String)oPatchExpFiles.nextElement();

            oOvlyPatchExpFilesListWriters[iDiscNum-1].println("  <FILE>"); // NOTXSTRINGOK
            oOvlyPatchExpFilesListWriters[iDiscNum-1].println("    <SOURCE> " + // NOTXSTRINGOK
                               sSrc + " </SOURCE>"); // NOTXSTRINGOK
            oOvlyPatchExpFilesListWriters[iDiscNum-1].println("    <DEST> " + // NOTXSTRINGOK
                               sDest + " </DEST>"); // NOTXSTRINGOK
            oOvlyPatchExpFilesListWriters[iDiscNum-1].println("  </FILE>"); // NOTXSTRINGOK
        }

        oOvlyPatchExpFilesListWriters[iDiscNum-1].println(" </"+ // NOTXSTRINGOK
                                          sCompTag + ">"); // NOTXSTRINGOK
	   } // end if patch comps to copy definitions
    } // end loop through comps for finding files lists 

    // The closing FILE_LIST tag is written only here, so every opened writer must reach this loop
    // for its XML to be complete.
    for ( int i=0; i < iDiscs; i++) {

      if ( oExpFilesListWriters[i] != null ) { 
        oExpFilesListWriters[i].println("</FILE_LIST>"); // NOTXSTRINGOK
        oExpFilesListWriters[i].close();
      }

      if ( oDefJarsListWriters[i] != null ) {
        oDefJarsListWriters[i].println("</FILE_LIST>"); // NOTXSTRINGOK
        oDefJarsListWriters[i].close();
      }

      if ( oOvlyPatchExpFilesListWriters[i] != null ) {
        oOvlyPatchExpFilesListWriters[i].println("</FILE_LIST>"); // NOTXSTRINGOK
        oOvlyPatchExpFilesListWriters[i].close();
      }

      if ( oOvlyPatchDefJarsListWriters[i] != null ) {
        oOvlyPatchDefJarsListWriters[i].println("</FILE_LIST>"); // NOTXSTRINGOK
        oOvlyPatchDefJarsListWriters[i].close();
      }
    }

    // This writer is always created, so an install type with no def files still gets an empty RAC
    // list.
    oRACFilesListWriter.close();
    
    // Write out the list of directories
	if ( oDirs.size() > 0 ) {
		String sDirsList = OiixPathOps.getNativeForm(
							   m_sourceRoot + //NOTXSTRINGOK
							   File.separator +
							   "fastcopy" +  //NOTXSTRINGOK
							   File.separator +
							   sShortTLCompName + "_" +
							   sInstallType +
							   "_dirs.lst"); //NOTXSTRINGOK
		PrintWriter oDirsListWriter = 
			 new PrintWriter( new FileWriter(sDirsList, false) );

		Iterator oDirsElements = oDirs.iterator();
		while( oDirsElements.hasNext() ) {
			String sDir = (String)oDirsElements.next();
			oDirsListWriter.println(sDir);
		}
		oDirs.clear();
		oDirsListWriter.close();
	}
	// Runs after all the list writers are closed. The map is cleared afterwards, so it holds
	// nothing once this method returns.
	generatePreProcFilesMap( sShortTLCompName, sInstallType, oFilesMap );
	oFilesMap.clear();
  }

  private String createFileMapEntry(
	String sFileName, String sCompType, String sCompName, String sCompVersion) 
  {
	// Produces name::{"type","name","version"}, with the name part left out when sFileName is
	// null. The trailing comma on every entry lets later entries be concatenated directly onto an
	// existing one.
	StringBuffer sMapEntry = new StringBuffer(); // NOTXSTRINGOK
	if ( sFileName != null ) {
	  sMapEntry.append(sFileName);
	  sMapEntry.append("::"); // NOTXSTRINGOK
    }
    sMapEntry.append("{"); // NOTXSTRINGOK
	sMapEntry.append("\"");
	sMapEntry.append(sCompType);
	sMapEntry.append("\"");
	sMapEntry.append(",");
	sMapEntry.append("\"");
	sMapEntry.append(sCompName);
	sMapEntry.append("\"");
	sMapEntry.append(",");
	sMapEntry.append("\"");
	sMapEntry.append(sCompVersion);
	sMapEntry.append("\"");
	sMapEntry.append("}");
	sMapEntry.append(",");

	return sMapEntry.toString();
  }

  /**
   * Writes one files.map per folder under fastcopy/filemap, packs them into
   * <name>_<type>_filemap.jar, then deletes the filemap folder.
   */
  private void generatePreProcFilesMap(
	String sTLCompName, String sInstallType, Hashtable oFilesMap) 
  {
	try {
	   String sFilesMapBaseDir = 
          OiixPathOps.getNativeForm( m_sourceRoot + File.separator
                                     + "fastcopy"
                                     + File.separator
                                     + "filemap"); // NOTXSTRINGOK
       File oFilesMapBaseDir = new File(sFilesMapBaseDir);
       // The result of mkdir is ignored. If the folder cannot be made, the FileWriter below throws
       // and the error ends up in the catch.
       oFilesMapBaseDir.mkdir();

       Vector vCreatedFilesMaps = new Vector(31);

	   Enumeration oDirsKeys = oFilesMap.keys();
	   while( oDirsKeys.hasMoreElements() ) {
	     String sDir = (String)oDirsKeys.nextElement();
         String sFilesMapDir = null; 
         // Files directly under the home go in filemap/files.map. Other folders get
         // filemap/<dir>/files.map, and the jar entry name is that path relative to filemap.
         if ( "%ORACLE_HOME%".equals(sDir) ) { //NOTXSTRINGOK
	       sFilesMapDir = sFilesMapBaseDir;
           // Add to the list of files that we created
           vCreatedFilesMaps.addElement("files.map"); // NOTXSTRINGOK
         } else {
           // Create this directory as well
           sFilesMapDir = 
             OiixPathOps.getNativeForm(sFilesMapBaseDir
                                       + File.separator + sDir);
           new File(sFilesMapDir).mkdirs();

           // Add to the list of files that we created
           vCreatedFilesMaps.addElement(
              sDir + File.separator + "files.map"); // NOTXSTRINGOK
         }

         // The file is opened in append mode, so content already on disk at this path is kept.
         PrintWriter oFilesMapWriter = new PrintWriter( new FileWriter(
                                       sFilesMapDir
                                       + File.separator + "files.map", true)); // NOTXSTRINGOK

         HashMap oFilesMapFiles = (HashMap)oFilesMap.get(sDir);
         if ( oFilesMapFiles != null ) {
             Set oFilesMapKeys = oFilesMapFiles.keySet();
             Iterator oFilesMapEntries = oFilesMapKeys.iterator();

             while( oFilesMapEntries.hasNext() ) {
                 String sFileName = (String)oFilesMapEntries.next();
                 oFilesMapWriter.println( 
                     (String)oFilesMapFiles.get(sFileName) );
             }
         }
         oFilesMapWriter.close();
       }
       
       //----
       //  Jarit up
       //----
       if ( vCreatedFilesMaps.size() > 0 ) {
         String sFileMapJar = OiixPathOps.getNativeForm(
                                m_sourceRoot 
                                 + File.separator
                                 + "fastcopy"
                                 + File.separator
                                 + sTLCompName
                                 + "_"
                                 + sInstallType
                                 + "_filemap.jar"); // NOTXSTRINGOK
		 File oFileMapJarFile = new File( sFileMapJar );
		 // An existing jar is removed so that it holds only the maps from this call.
		 if ( oFileMapJarFile.exists() ) {
			 oFileMapJarFile.delete();
		 }

         OiixJarModifierPool oJMPool = 
					 OiixJarModifierPool.getJarModifierPool();
		 OiixJarModifier oJarModifier = oJMPool.get(sFileMapJar);
		 oJarModifier.setState(1);
		 // Add each of the files maps
		 Enumeration oCreatedFiles = vCreatedFilesMaps.elements();
		 while( oCreatedFiles.hasMoreElements() ) {
		   // The relative name is used both to locate the file on disk and as the jar entry name.
		   String sFilesMapFile = (String)oCreatedFiles.nextElement();
		   File oFile = new File( OiixPathOps.getNativeForm(
                                  sFilesMapBaseDir
                                  + File.separator
                                  + sFilesMapFile) );
		   oJarModifier.insertEntryFromStream(oFile, sFilesMapFile );
		 }
	     oJarModifier.setState(2);
       }
       // Finally delete the created base folder
       OiixFileOps.recdelete(oFilesMapBaseDir);
    } catch(Exception e) {
	  if ( s_debug ) {
		e.printStackTrace();
      }
	  
      // Notify the callback
      callBack(e);      
    }
  }

  /**
   * Each element of vDepInfo is an Object[] whose first slot holds the dependency node, and the
   * other slots are ignored. A null vDepInfo gives an empty vector.
   */
  private Vector getCompsToInstallDepNodes( Vector vDepInfo ) 
  {
    Vector vCompsToInstallDepNodes = new Vector(10, 10);

	if ( vDepInfo != null ) {
	  Enumeration oDeps = vDepInfo.elements();
      while( oDeps.hasMoreElements() ) {
        Object[] oaDepInfo = (Object[])oDeps.nextElement();

		OiiodDepNode oDepNode = (OiiodDepNode)oaDepInfo[0];
		vCompsToInstallDepNodes.addElement(oDepNode);
	  }
	}

	return vCompsToInstallDepNodes;
  }
}
