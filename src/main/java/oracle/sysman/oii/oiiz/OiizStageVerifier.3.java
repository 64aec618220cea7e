package oracle.sysman.oii.oiiz;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import oracle.sysman.oii.oiic.OiicInstallTimeSession;
import oracle.sysman.oii.oiii.OiiiCompInstallID;
import oracle.sysman.oii.oiii.OiiiInventoryEnvUpdater;
import oracle.sysman.oii.oiii.OiiiStageCompInvEntry;
import oracle.sysman.oii.oiio.oiiod.OiiodIDepEngErrListener;
import oracle.sysman.oii.oiis.OiisCompJarInfo;
import oracle.sysman.oii.oiis.OiisCompProperties;
import oracle.sysman.oii.oiix.OiixPathOps;

public class OiizStageVerifier implements OiicInstallTimeSession, OiiodIDepEngErrListener, OiiiInventoryEnvUpdater
{
  private static boolean s_debug = false;

  private   String          m_sourceRoot;

  private void readCompDefFilesInfo(OiiiStageCompInvEntry invEntry, Hashtable oCompDefFiles,
                                    Hashtable oCompExpDefFiles, Hashtable oCompDefJars,
                                    PrintWriter oSetPermsScriptWriters[], Hashtable oOvlyPatchDefJars,
                                    Hashtable oOvlyPatchExpDefFiles, HashSet oAllCompsSet,
                                    Hashtable oAllPatchsetsInfo)
  {
    // Disk numbers start at 1 and the script array is indexed from 0, so the array needs at least
    // as many slots as the highest disk number.
    int iScrIdx = invEntry.getDiskNumber() - 1;
    String sInstallJarName = OiixPathOps.getNativeForm(m_sourceRoot + File.separator + invEntry.getJarName());
    try
    {
      OiisCompProperties oCompProps = invEntry.getCompProperties();
      OiisCompJarInfo oCompJarInfo = oCompProps.getCompJarInfo();
      String sEntryName = oCompJarInfo.getFastCopyLogXML();
      // Components without a fast-copy log contribute nothing, and the install jar is never opened
      // for them.
      if (sEntryName == null)
      {
        return;
      }

      if (!invEntry.canDefaultify())
      {
        // Nothing to collect unless the entry can be defaultified.
        return;
      }

      ZipFile oInstallJar = new ZipFile(sInstallJarName);
      ZipEntry oEntry = oInstallJar.getEntry(sEntryName);
      if (oEntry != null)
      {
        // oCompDefFiles is a Hashtable.
        // Key --> Component ID
        // Value --> Vector of File names that the component requires.

        // File paths as logged, starting with %ORACLE_HOME%.
        Vector vCompFiles = new Vector(20);
        // Pairs of expanded source path and path relative to ORACLE_HOME.
        Vector vCompExpFiles = null;
        Vector vPatchExpFiles = null;
        // Complete path to the Definitional jars within the install jar.
        Vector vCompJars = null;
        Vector vPatchJars = null;
        OiiiCompInstallID oCompId = invEntry.getCompInstallID();
        // A top-level patch counts as an overlay patch, and so does a patch listed under any
        // patchset below. Overlay patches fill the patch tables instead of the component tables.
        boolean bOverlayPatch = isOverlayPatch(oCompId, oAllCompsSet);

        // If this is not a top level patch, check if it is a patchInPS.
        if (!bOverlayPatch)
        {
          // Patch in PS?
          for (Enumeration it = oAllPatchsetsInfo.keys(); it.hasMoreElements();)
          {
            OiiiCompInstallID oTempPatchsetID = (OiiiCompInstallID)it.nextElement();
            Vector oAllPatches = (Vector)oAllPatchsetsInfo.get(oTempPatchsetID);
            if (oAllPatches.contains(oCompId))
            {
              // This patch is part of a patchset.
              bOverlayPatch = true;
              break;
            }
          }
        }

        BufferedReader oLogReader = new BufferedReader(new InputStreamReader(oInstallJar.getInputStream(oEntry)));
        String sLine = null;
        // File groups can have default permissions. All the files inside this group get them.
        String sCurrPerms = null;
        boolean bCurrGroupArchived = false;
        // Buffer for the chmod command line
        final int iCmdLnLen = 255*256; // Initial capacity of the chmod command line
        StringBuffer sChmodCmdLine = new StringBuffer(iCmdLnLen);
        int iNumChmodArgs = 0;
        String sLastSeenPerms = null;
        String sUnArchivedLocation = null;
        while ((sLine = oLogReader.readLine()) != null)
        {
          sLine = sLine.trim();
          // Each FILE or FILEGROUP element must sit on one line. Other lines are ignored.
          if (sLine.startsWith("<FILE STAGE_LOCATION=\""))
          {
            int iStgLocStart = sLine.indexOf("\"");
            int iStgLocEnd = sLine.indexOf("\"", iStgLocStart+1);
            String sStageLoc = sLine.substring(iStgLocStart+1, iStgLocEnd);

            // <FILE STAGE_LOCATION="Response/_uninst.jar" PERMS="775">%ORACLE_HOME%/Response/_uninst.jar</FILE>
            int iPermsStart = iStgLocEnd;
            // The group's default permissions are saved here because a file's own PERMS attribute
            // replaces them only for that file. They are restored once that file has been added to
            // a chmod line.
            String sFileGrpPerms = sCurrPerms;
            // Any quote after STAGE_LOCATION can only open PERMS. Without it indexOf returns -1
            // and the group default stays.
            iPermsStart = sLine.indexOf('\"', iPermsStart+1);
            if (iPermsStart > 0)
            {
              int iPermsEnd = sLine.indexOf('\"', iPermsStart+1);
              sCurrPerms = sLine.substring(iPermsStart+1, iPermsEnd);
            }

            // Path should be relative to ORACLE_HOME
            int iFileStart = sLine.indexOf('>');
            int iFileEnd = sLine.indexOf('<', iFileStart);
            String sFile = sLine.substring(iFileStart+1, iFileEnd).trim();
            // This drops "%ORACLE_HOME%" and the separator after it. For example,
            // "%ORACLE_HOME%/Response/_uninst.jar" becomes "Response/_uninst.jar".
            String sRelFile = sFile.substring("%ORACLE_HOME%".length() + 1);
            vCompFiles.addElement(sFile);
            // If the jar is already archived then the files under this group are not expanded.
            if (!bCurrGroupArchived)
            {
              if (bOverlayPatch)
              {
                if (vPatchExpFiles == null)
                {
                  vPatchExpFiles = new Vector(20);
                }
              }
              else
              {
                if (vCompExpFiles == null)
                {
                  vCompExpFiles = new Vector(20);
                }
              }

              String sTmpPath1 = OiixPathOps.concatPath(invEntry.getGroupFilesLoc(), "Expanded");
              String sTmpPath2 = OiixPathOps.concatPath(sUnArchivedLocation, sStageLoc);
              // The source is <group files loc>/Expanded/<unarchived location>/<stage location>.
              String sSrcFile = OiixPathOps.concatPath(sTmpPath1, sTmpPath2);
              if (bOverlayPatch)
              {
                vPatchExpFiles.addElement(sSrcFile);
                // Entries are added in pairs, source path then ORACLE_HOME-relative path, so
                // readers must step by two.
                vPatchExpFiles.addElement(sRelFile);
              }
              else
              {
                vCompExpFiles.addElement(sSrcFile);
                vCompExpFiles.addElement(sRelFile);
              }
            }

            if (sCurrPerms != null)
            {
              if (oSetPermsScriptWriters[iScrIdx] == null)
              {
                // Create the script for this disk the first time it is needed.
                oSetPermsScriptWriters[iScrIdx] = createSetPermsScript(iScrIdx+1);
              }
              // sLastSeenPerms is kept across file groups, so consecutive files with equal
              // permissions share one chmod line even when the group changes.
              if (sCurrPerms.equals(sLastSeenPerms))
              {
                // Flush out the previous chmod command
                if (iNumChmodArgs == 255)
                {
                  oSetPermsScriptWriters[iScrIdx].print(sChmodCmdLine.toString() + "\n");
                  // Reset the command line to start with chmod <perms>
                  sChmodCmdLine.setLength(0);
                  sChmodCmdLine.append("chmod " + sCurrPerms);
                  iNumChmodArgs = 0;
                }
              }
              else
              {
                // Flush out the previous chmod command
                if (sChmodCmdLine.length() > 0)
                {
                  oSetPermsScriptWriters[iScrIdx].print(sChmodCmdLine.toString() + "\n");
                }
                // Reset the command line to start with chmod <perms>
                sChmodCmdLine.setLength(0);
                sChmodCmdLine.append("chmod " + sCurrPerms);
                sLastSeenPerms = sCurrPerms;
                iNumChmodArgs = 0;
              }
              sChmodCmdLine.append(" " + sRelFile);
              sCurrPerms = sFileGrpPerms;
              iNumChmodArgs++;
            }
          }
          else if (sLine.startsWith("<FILEGROUP NAME=\""))
          {
            // sample
            //<FILEGROUP NAME="orar1100_gff" ARCHIVED="true" PERMS="755">
            // sample - without perms
            //<FILEGROUP NAME="orar1100_gff" ARCHIVED="true">
            int iNameStart = sLine.indexOf('"');
            int iNameEnd = sLine.indexOf('"', iNameStart+1);
            String sFileGroup = sLine.substring(iNameStart+1, iNameEnd);
            // ARCHIVED must be the second attribute. Only "true", in any case, counts as archived.
            int iArchStart = sLine.indexOf('\"', iNameEnd+1);
            int iArchEnd = sLine.indexOf('\"', iArchStart+1);
            String sArchived = sLine.substring(iArchStart+1, iArchEnd);
            bCurrGroupArchived = Boolean.valueOf(sArchived).booleanValue();
            if (bCurrGroupArchived)
            {
              if (bOverlayPatch)
              {
                if (vPatchJars == null)
                {
                  vPatchJars = new Vector(5);
                }
              }
              else
              {
                if (vCompJars == null)
                {
                  vCompJars = new Vector(5);
                }
              }
              // No separator is inserted here, so the group files location must already end with
              // one.
              String sDefJar = invEntry.getGroupFilesLoc() + sFileGroup + ".jar";
              if (bOverlayPatch)
              {
                vPatchJars.addElement(sDefJar);
              }
              else
              {
                vCompJars.addElement(sDefJar);
              }
            }
            else
            {
              // We try to get the UNARCHIVED_LOCATION.
              int iLocStart = sLine.indexOf('"', iArchEnd+1);
              if (iLocStart > 0)
              {
                int iLocEnd = sLine.indexOf('"', iLocStart+1);
                sUnArchivedLocation = sLine.substring(iLocStart+1, iLocEnd);
                iArchEnd = iLocEnd;
              }
            }

            // Default permissions of the file group, if any.
            int iPermsStart = iArchEnd;
            iPermsStart = sLine.indexOf('\"', iPermsStart+1);
            if (iPermsStart > 0)
            {
              int iPermsEnd = sLine.indexOf('\"', iPermsStart+1);
              sCurrPerms = sLine.substring(iPermsStart+1, iPermsEnd);
            }
            else
            {
              sCurrPerms = null;
            }
          }
        }
        // Flush out the last chmod command
        if (sChmodCmdLine.length() > 0)
        {
          oSetPermsScriptWriters[iScrIdx].print(sChmodCmdLine.toString() + "\n");
          sChmodCmdLine.setLength(0);
          iNumChmodArgs = 0;
        }

        // Store the information in the hashtable.
        oLogReader.close();
        // Only overlay patches fill the patch vectors, and only other components fill the
        // component vectors. Each component therefore lands in one table set.
        if (bOverlayPatch && vPatchJars != null)
        {
          oOvlyPatchDefJars.put(oCompId, vPatchJars);
        }
        else if (vCompJars != null)
        {
          oCompDefJars.put(oCompId, vCompJars);
        }
        if (bOverlayPatch && vPatchExpFiles != null)
        {
          oOvlyPatchExpDefFiles.put(oCompId, vPatchExpFiles);
        }
        else if (vCompExpFiles != null)
        {
          oCompExpDefFiles.put(oCompId, vCompExpFiles);
        }
        // Every component with a log entry gets an entry here, even if the log listed no files.
        oCompDefFiles.put(oCompId, vCompFiles);
      } // end if oEntry != null

      oInstallJar.close();
    }
    catch(IOException ioe)
    {
      if (s_debug)
      {
        ioe.printStackTrace();
      }
      // I/O errors are passed to callBack rather than thrown, so the caller continues with other
      // components.
      callBack(ioe);
    }
  }

  /**
   * A top-level patch has component type 2 and its lower-cased name in oAllCompsSet, so the set
   * must hold lower-case names.
   */
  private boolean isOverlayPatch(OiiiCompInstallID oPatchId, HashSet oAllCompsSet)
  {
    boolean bRetVal = false;
    // Is the key a Patch? Is it a top level patch?
    if (oPatchId != null && (oPatchId.getCompType() == 2) &&
        oAllCompsSet.contains(oPatchId.getName().toLowerCase()))
    {
      bRetVal = true;
    }

    return bRetVal;
  }

}
