/*
 * Restarts the installer as a new process, optionally from a downloaded installer update and with
 * an OPatch update copied into the scratch area. restartOUI scans the current arguments. It turns
 * the scratch path, startup location and timestamp into restart options and passes through the
 * arguments that follow the timestamp. It then picks the executable either from a "Disk1"
 * directory found under the downloaded shiphome or from the current installer location. For an
 * installer update it merges three keys from the update's oraparam.ini into a copy of the param
 * file, and stores response and stage paths in static fields that the two getters read while the
 * command is built. The command is joined with "#", split, quoted on Windows and started with
 * Runtime.exec, and two gobbler threads echo its output while the call waits for it to exit.
 */
package oracle.sysman.oii.oiim;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import oracle.sysman.oii.oiif.oiifb.OiifbCancelException;
import oracle.sysman.oii.oiii.OiiiApplyUpdates;
import oracle.sysman.oii.oiio.oiiol.OiiolTextLogger;
import oracle.sysman.oii.oiix.OiixFileOps;
import oracle.sysman.oii.oiix.OiixIniFile;
import oracle.sysman.oii.oiix.OiixIniPair;
import oracle.sysman.oii.oiix.OiixIniParsingException;
import oracle.sysman.oii.oiix.OiixPathOps;
import oracle.sysman.oii.oiix.OiixPlatform;

public class OiimUpdatesRestart
{
  /**
   * File name of the merged param-file copy written into the scratch path when an installer update
   * is launched.
   */
  private static final String   temp_INI = "temp.ini";
  /**
   * Read once at class load; Boolean.getBoolean is true only when the property's value is "true",
   * ignoring case.
   */
  private static boolean    debug = Boolean.getBoolean("oracle.installer.debug");   
  private static final String ouiexec_unix = "runInstaller";
  private static final String ouiexec_windows = "setup";
  private static final String unzip = "unzip";
  /**
   * Static and so shared by all instances; restartOUI sets it only when it locates a downloaded
   * installer update.
   */
  private static String   m_ResponseDir = "";
  private static final String RESPONSE = "Response";    
  private static final String PRODUCTS_XML = "products.xml";
  /**
   * Set together with m_ResponseDir, to the products.xml inside the located update's stage
   * directory.
   */
  private static String   m_FromLocation = "";
  private static final String COMPLETE = "oracle.swd.Complete.rsp";
  private static final String STAGE = "stage";
  private static final String OPATCH_DIR = "OPatch";
  private boolean m_ouiUpdate = false;
  
  public final static String RESTART = "-restart";
  public final static String OUIFROMLOCATION = "-ouifromLocation";
  public final static String OUIRESPONSEFILE = "-ouiResponseFile";
  /**
   * The trailing space stays on its own element after the split and is removed by the trim applied
   * before exec.
   */
  public final static String OPATCHUPDATE = "-oPatchUpdate ";
  

  
  /**
   * Meaningful only after restartOUI has handled an installer update; the result is the response
   * directory followed by the complete-response file name.
   */
  public static String getOUIResponseFileLocation()
  {
      return m_ResponseDir + File.separator + COMPLETE;
  }
  
  public static String getOUIStageLocation()
  {
        return m_FromLocation;
  }
  
  /**
   * Copies the value of section/name from inNew into inOld, replacing an existing value or adding
   * a new pair. When inNew lacks the key, valNew is null and that null is what gets set or added.
   * A parsing exception leaves inOld unchanged for that key and is logged only in debug mode.
   */
  private void checkAndAddToINI(OiixIniFile inOld, OiixIniFile inNew, String section, String name)
  {
      String valOld = null;
      String valNew = null;
        
      OiixIniPair ipOld = inOld.getPair(section, name);
      if (ipOld != null) {
         valOld = ipOld.getValue();
      }
        
     OiixIniPair ipNew = inNew.getPair(section, name);
      if (ipNew != null) {
         valNew = ipNew.getValue();
      }
    
      try {
         if (valOld != null) {
            ipOld.setValue(valNew);
          }
          else {
            inOld.addPair(section, name, valNew);
         }
      }
      catch (OiixIniParsingException e) {
         if (debug) {
            OiiolTextLogger.appendException(e);
          }
      }
  } /* End of checkAndAddtoINI */   
     
  //the caller has to check for null to decide whether find failed or not
  public static String getFileListing(File aStartingDir) throws FileNotFoundException
  {
      // listFiles returns null when the path is not a directory or cannot be read, so such a start
      // yields null rather than an exception.
      File[] filesAndDirs = aStartingDir.listFiles();
      if (filesAndDirs == null)
         return null;
      List filesDirs = Arrays.asList(filesAndDirs);
      Iterator filesIter = filesDirs.iterator();
      File file = null;
      while ( filesIter.hasNext() ) {
         file = (File)filesIter.next();
         if ( file.isDirectory() )  {
            String name = file.getName().trim();
            if (name.equalsIgnoreCase("Disk1"))
               return file.getAbsolutePath();
            // Depth-first search: a subdirectory is descended into before its later siblings are
            // examined. Which match wins therefore depends on listing order. A deeper hit is
            // accepted only if its path ends in exactly "Disk1", whereas a direct child is matched
            // ignoring case.
            String result = getFileListing(file);
            if (result != null && result.endsWith(File.separator+"Disk1"))
                return result;
         }
      }
      return null;
  }
  
  /**
   * Searches for the installer disk under the update for the given bug number, for example id 1234
   * gives "<latest Shiphome updates>/1234". Returns that Disk1 path, or null when none is found.
   */
  public String findOUIDiskInStage(String destDir, int id)
  {
      String s = null;
      String ouiBugID = Integer.toString(id); 
      String UPDATES_LOCATION = "Shiphome";
      String loc = OiiiApplyUpdates.getLatestUpdatesLoc(destDir, UPDATES_LOCATION);
      loc += File.separator+ouiBugID;
      File dir = new File(loc);
      try {
        s = OiimUpdatesRestart.getFileListing(dir);
      }catch (FileNotFoundException e ){
         return null;
      }
      return s;
  }
  
  public boolean isOUIUpdate()
  {
      return m_ouiUpdate;
  }
  
  /**
   * Copies OPatch from the installer scratch path into ohome/OPatch; any failure is logged and
   * reported as false.
   */
  public static boolean updateOPatch(String ohome)
  {
      String scratchPath = System.getProperty("oracle.installer.scratchPath");
      try
      {         
         String src = OiixPathOps.concatPath(scratchPath, OPATCH_DIR);  
         String dest = OiixPathOps.concatPath(ohome, OPATCH_DIR);
         OiixFileOps.copyDir(new File(src), new File(dest));
         return true;
      }
      catch(IOException e)
      {
         OiiolTextLogger.appendException(e);
         return false;
      }
      catch(Exception e)
      {
         OiiolTextLogger.appendException(e);
         return false;
      }

  } 
  
  /**
   * Starts from an empty JVM-argument list; restartOUI may still add the extjre property to it.
   */
  public boolean restartOUI(String args[], String downloadLoc, String paramFile, int ouiBugID, int OPatchBugID)
  {
    return restartOUI(args, downloadLoc, paramFile, ouiBugID, OPatchBugID, new ArrayList());
  }

/**
 * Common function for launching latest installer. This copies the OPatch directory into
 * the scratch path, if required, and adjusts the argument lists if necessary,
 * then launches the installer.
 * 
 * @param args - the list of command line arguments passed to the runtime installer
 * @param downloadLoc - location where the latest updates have been downloaded
 *                      Depending on ouiBugID, this is shiphome area or the applied update area
 * @param ouiBugID - bug number of the OUI download, -1 if not available
 * @param OPatchBugID - bug number of OPatch, if included, -1 if not available  
 * 
 */  
  public boolean restartOUI(String args[], String downloadLoc, String paramFile, 
  				int ouiBugID, int OPatchBugID, ArrayList VMArgs)
  {
      // Every piece is joined with this delimiter and split apart just before exec, so a value
      // that itself contains "#" becomes several arguments.
      String DELIM = "#";
      // The "-r" names are the forms under which current settings are handed to the restarted
      // installer.
      String scratchPath = "-rscratchPath";
      String timestamp = "-rtimestamp";
      String startupLoc = "-rstartupLoc";
      String pf = "-paramFile";
      String jreLoc = "-jreLoc";
      String cmdRestart = "";
      String cmdAppend = "";
      String startUpVal = "";
      String scratchPathVal = "";
      String installerVal = "";
      String commandLine = "";
      String JVMARGSCONSTANT = "-J";
      String jvmArgs = " ";
      boolean bTimeStampFound = false;
      boolean bParamFileFound = false;
      boolean bExtJreLocFound = false;
      boolean bIsWindows = false ;
      // Added to the JVM arguments only when the current arguments carried no -jreLoc.
      String extJreProp = "-Doracle.installer.extjre=false";
      String startUpProp = "-Doracle.installer.startup_location=";

      // -3 is the Windows platform group
      if (OiixPlatform.getPlatGroup(OiixPlatform.getCurrentPlatform()) == -3)
	{
	   // Windows changes how the executable is invoked and how arguments are quoted further down.
	   bIsWindows = true;
	}
      // Options that take a value advance i to consume it. For example,
      // {"-scratchPath","/s","-timestamp","T","-paramFile","p.ini","-silent"} gives cmdRestart
      // "#-rscratchPath#/s#-rtimestamp#T", paramFile "p.ini" and cmdAppend "#-silent".
      // Unrecognised arguments before -timestamp are dropped.
      for (int i=0; i<args.length; i++)
      {
         if (args[i].startsWith("-scratchPath"))
         {
            i++;
            scratchPathVal = args[i];
            cmdRestart = cmdRestart + DELIM + scratchPath + DELIM + scratchPathVal;
            
         }
         else if (args[i].startsWith(startUpProp)) {
            // Keeps everything after the first "=", so a value containing "=" survives intact.
            startUpVal = args[i].substring(args[i].indexOf("=")+1);
            cmdRestart = cmdRestart + DELIM + startupLoc + DELIM + startUpVal;
         }
         else if(args[i].startsWith("-timestamp"))
         {
            cmdRestart = cmdRestart + DELIM + timestamp + DELIM;
            i++;
            cmdRestart= cmdRestart + args[i];
            bTimeStampFound = true;
         }
         else if (args[i].startsWith("-jreLoc")) 
         {
            // The old -jreLoc and its value are dropped; a fresh -jreLoc from the jre_loc property
            // is appended later.
            bExtJreLocFound = true;
            i++;
         }
         else if (bTimeStampFound)
         {
            // A -paramFile given after the timestamp overrides the paramFile parameter, matched
            // ignoring case.
            if (args[i].equalsIgnoreCase(pf)) 
            {
               i++;
               paramFile = args[i];
            }
            else 
	           cmdAppend = cmdAppend + DELIM + args[i];
         }
      }

      //If we need to copy OPatch, do it here
      if (OPatchBugID != -1) {
         // Copies <latest Shiphome location>/<OPatchBugID>/OPatch into <scratchPath>/OPatch. A
         // copy failure is only logged, and the -oPatchUpdate flag is still prepended to the
         // passed-through arguments.
         File dest = new File(OiixPathOps.concatPath(scratchPathVal,OPATCH_DIR));
         String UPDATES_LOCATION = "Shiphome";
         String oPatchDownloadLoc = OiiiApplyUpdates.getLatestUpdatesLoc(downloadLoc, UPDATES_LOCATION);
         oPatchDownloadLoc = OiixPathOps.concatPath(oPatchDownloadLoc + File.separator + OPatchBugID,OPATCH_DIR);
         File src = new File(oPatchDownloadLoc);
         try {
            OiixFileOps.copyDir(src, dest);
         } catch (java.io.IOException e) {
            OiiolTextLogger.appendText("OPatch update failed to initialize");
         }

         //pass an additional argument telling the restarted installer that an OPatch update is being applied
         cmdAppend = OPATCHUPDATE + DELIM + cmdAppend;
      }

      // With no startup-location argument, the value comes from the installer's system property
      // instead.
      if (startUpVal.equalsIgnoreCase("")) {
         startUpVal = System.getProperty("oracle.installer.startup_location");
         cmdRestart = cmdRestart + DELIM + startupLoc + DELIM + startUpVal;            
      }
      String ouiexec = null;
      
      //if an OUI update was downloaded, invoke the installer from there after overriding location and timestamp and paramFile 
      if (ouiBugID != -1)
      {
            //find OUI disk
            String res = findOUIDiskInStage(downloadLoc, ouiBugID);
            // Fails before anything is launched when the downloaded stage has no Disk1.
            if (res == null) {
               OiiolTextLogger.appendText("OUI cd not found in downloaded stage");
               return false;
            }
         // From here downloadLoc is the update's install directory, which holds oraparam.ini and
         // the executables.
         downloadLoc = OiixPathOps.concatPath(res, "install");
         // These fields feed getOUIResponseFileLocation and getOUIStageLocation when the command
         // line is built below.
         m_ResponseDir = OiixPathOps.concatPath(res, STAGE + File.separator +RESPONSE);
         m_FromLocation = OiixPathOps.concatPath(res, STAGE + File.separator + PRODUCTS_XML);
         // The merge is done on a copy in the scratch path, so the caller's param file itself is
         // not rewritten.
         String tempINI = OiixPathOps.concatPath(scratchPathVal, temp_INI);
         try {
            OiixIniFile inNew = new OiixIniFile(OiixPathOps.concatPath(downloadLoc, "oraparam.ini"), true);
            inNew.readFile();
            OiixFileOps.copyFile(paramFile, tempINI, true);
            OiixIniFile inOld = new OiixIniFile(tempINI, true);
            inOld.readFile();
            // JRE location, installer version and bootstrap components are taken from the update's
            // oraparam.ini; writeFile then saves the merged copy.
            checkAndAddToINI(inOld, inNew, "ORACLE", "JRE_LOCATION");
            checkAndAddToINI(inOld, inNew, "ORACLE", "OUI_VERSION");
            checkAndAddToINI(inOld, inNew, "ORACLE", "BOOTSTRAP_COMPS");
            inOld.writeFile();
         }
         catch (java.io.IOException e) {
            if (debug) {
               OiiolTextLogger.appendException(e);
            }
            // Any read, copy, parse or cancel failure aborts the restart with false, and it is
            // logged only in debug mode.
            return false;
         }
         catch (OiifbCancelException e) {
            if (debug) {
               OiiolTextLogger.appendException(e);
            }
            return false;
         }
         catch (OiixIniParsingException e) {
            if (debug) {
               OiiolTextLogger.appendException(e);
            }
            return false;
         }
         catch (Exception e) {
            if (debug) {
               OiiolTextLogger.appendException(e);
            }
            return false;
         }
         // In the update case the merged copy is the param file and is placed after the
         // passed-through arguments.
         cmdAppend = DELIM + cmdAppend +DELIM + pf + DELIM + tempINI;
         cmdAppend = cmdAppend + DELIM + jreLoc + DELIM + System.getProperty("oracle.installer.jre_loc");
         if (bIsWindows)
         {
            // On Windows the batch file is run through "cmd /c", which the quoting step below
            // relies on.
            ouiexec = "cmd" + DELIM + "/c" + DELIM + downloadLoc + File.separator + ouiexec_windows;
         } else {
            ouiexec = downloadLoc + File.separator + ouiexec_unix ;
            String unzipexec = downloadLoc + File.separator + unzip;
            try {
               // Makes runInstaller and unzip in the downloaded install directory executable; a
               // failure is logged and the launch still proceeds.
               OiixFileOps.setPermissions(ouiexec,"0755");   
               OiixFileOps.setPermissions(unzipexec,"0755");
            }
            catch (java.io.IOException e) {  
                OiiolTextLogger.appendException(e);
            }
        } /* End of else not is Windows */
      } /* End of if it is OUI */
      else
      {
         // Falls back to the startup location when the installerLocation property is not set.
         installerVal = System.getProperty("oracle.installer.installerLocation", startUpVal);
         if (bIsWindows)
         {
            ouiexec = "cmd"+ DELIM + "/c" + DELIM + installerVal + File.separator + ouiexec_windows;
         } else {
            ouiexec = installerVal + File.separator + ouiexec_unix ;
         }
         // Here the param file is placed before the passed-through arguments, unlike the update
         // case.
         cmdAppend = DELIM + pf + DELIM + paramFile + DELIM + cmdAppend ;
         
         cmdAppend = cmdAppend + DELIM + jreLoc + DELIM + System.getProperty("oracle.installer.jre_loc");
      }
      
      if (!bExtJreLocFound)
      {
          VMArgs.add(extJreProp);
      }
      
      // On Windows one "-J" precedes the whole list, and elsewhere each entry gets its own. For
      // example, {"-Da=1","-Db=2"} gives " -J-Da=1#-Db=2#" on Windows and " -J-Da=1#-J-Db=2#"
      // elsewhere.
      int VMArgsLength =  VMArgs.size();
      if  (VMArgsLength > 0)
      {
          if (bIsWindows)
             jvmArgs = jvmArgs + JVMARGSCONSTANT;   
        
         for( int i = 0; i < VMArgsLength; i++)
         {	   
         if (bIsWindows)
            {
               jvmArgs = jvmArgs + VMArgs.get(i) + DELIM ;
            }
            else
            {
               jvmArgs = jvmArgs + JVMARGSCONSTANT + VMArgs.get(i) + DELIM ;         	       
            }   
         }
      }
      
      // The update case also passes the stage products.xml and the response-file path read from
      // the static fields.
      if (ouiBugID == -1)
         commandLine =  ouiexec + DELIM + cmdRestart + DELIM + RESTART + DELIM + 
                   cmdAppend + DELIM + jvmArgs;
      else 
         commandLine =  ouiexec + DELIM + cmdRestart + DELIM + RESTART + DELIM + 
                                              OUIFROMLOCATION + DELIM + getOUIStageLocation() +
                                              DELIM + OUIRESPONSEFILE + DELIM + getOUIResponseFileLocation() + 
                      DELIM + cmdAppend + DELIM + jvmArgs;
      
      // split drops only trailing empty strings, so the "#" that ends jvmArgs adds no element,
      // while doubled delimiters inside still yield empty elements.
      String[] cmdArgs = commandLine.split(DELIM);

      // Only the logged copy uses spaces; the real arguments stay separate.
      String cmdLineForDebug = commandLine.replaceAll(DELIM," ");
      if (debug) {
         System.out.println(cmdLineForDebug);
      }
      OiiolTextLogger.appendText("RESTART:command line " + cmdLineForDebug);


      //Code to insert quotes around each attribute in Windows Platform
      if(bIsWindows)
      {
          // Elements containing a space are wrapped in quotes, but scanning stops at the first
          // element starting with -J, so JVM arguments stay unquoted.
          for (int i = 0;i<cmdArgs.length;i++)
          {
            cmdArgs[i] = cmdArgs[i].trim();
            
          //If the jvm arguments are starting, leave them alone
            if (cmdArgs[i].startsWith(JVMARGSCONSTANT))
                break;
          
            if (cmdArgs[i].indexOf(" ") != -1)
            cmdArgs[i] = "\"" + cmdArgs[i] + "\"";
          }
      }

      if (bIsWindows) {
         for (int i = 0; i<cmdArgs.length; i++)
         {
           // The quote added after "/c", together with the one added to the final element,
           // brackets the rest of the command in a single pair of quotes for cmd.
           if (cmdArgs[i].indexOf("/c") != -1)
         {
           cmdArgs[i] = cmdArgs[i] + "\"";
           break;
           }
         }

         // Offset 1 selects the last element.
         int quoteArgument = 1;
         if (cmdArgs[cmdArgs.length-quoteArgument] != null)
         {
            cmdArgs[cmdArgs.length-quoteArgument] = cmdArgs[cmdArgs.length-quoteArgument] + "\"";
         }
      }

      Runtime runtime = Runtime.getRuntime(); 
      try {
      	 if (debug)
      	 {
            System.out.println("Command Line Arguments Passed Are");
            OiiolTextLogger.appendText("Command Line Arguments Passed Are");
         }
      	 for (int i =0; i < cmdArgs.length;i++)
      	 {
      	    if (cmdArgs[i] != null)
               cmdArgs[i] = cmdArgs[i].trim(); //Ensure that there are no trailing and leading blanks in the arguments
            if (debug)
      	       {
               System.out.println(cmdArgs[i]);
               OiiolTextLogger.appendText("cmdArgs["+ i +"]"+ cmdArgs[i]);
            }
      	 }

      	 // A null environment makes the child inherit this process's environment.
      	 Process process = runtime.exec(cmdArgs, null); 

      	 // any error message?

      	 StreamGobbler errorGobbler = new
      	 StreamGobbler(process.getErrorStream());           

      	 // any output?
      	 StreamGobbler outputGobbler = new
      	 StreamGobbler(process.getInputStream());
      	    // kick them off
      	    errorGobbler.start();
      	    // Both output streams are drained on their own threads so the child cannot stall on a
      	    // full pipe while waitFor blocks.
      	    outputGobbler.start();

      	    // wait for the installer to finish
      	    process.waitFor();
      	    // True means only that the installer was started and has exited; its exit code is not
      	    // checked.
      	    return true;
      } catch (IOException e) {
         e.printStackTrace(System.out);
         if (debug) {
               OiiolTextLogger.appendException(e);
         }
         // Failure to start the process, or interruption while waiting, yields false; the trace
         // always goes to standard output.
         return false;
      }
      catch (InterruptedException e) {
         e.printStackTrace(System.out);
         if (debug) {
               OiiolTextLogger.appendException(e);
         }
         return false;

      }

   }
   
   
   /**
    * Inner thread that copies a stream line by line to standard output until end of stream, using
    * the platform default charset.
    */
   private class StreamGobbler extends Thread
  {
     InputStream is;

     StreamGobbler(InputStream is)
     {
        this.is = is;
     }
     
     public void run()
     {
        try
        {
           InputStreamReader isr = new InputStreamReader(is);
           BufferedReader br = new BufferedReader(isr);
           String line=null;
           // A read error ends the copy silently, which also ends the thread.
           while ( (line = br.readLine()) != null)
              System.out.println(line);    
           } catch (IOException ioe)
             {
          
        }
     }
  } 
}
