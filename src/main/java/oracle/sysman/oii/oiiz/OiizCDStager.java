package oracle.sysman.oii.oiiz;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import oracle.sysman.oii.oiii.OiiiCompInstallID;
import oracle.sysman.oii.oiii.OiiiInstallInventory;
import oracle.sysman.oii.oiii.OiiiLibInvEntry;
import oracle.sysman.oii.oiii.OiiiStageCompInvEntry;
import oracle.sysman.oii.oiii.OiiiStageInventory;
import oracle.sysman.oii.oiii.OiiiTargetAreaControl;
import oracle.sysman.oii.oiio.oiiod.OiiodDepEngine;
import oracle.sysman.oii.oiio.oiiod.OiiodDepException;
import oracle.sysman.oii.oiio.oiiod.OiiodDepNode;
import oracle.sysman.oii.oiix.OiixFileOps;
import oracle.sysman.oii.oiix.OiixPathOps;
import oracle.sysman.oii.oiix.OiixVectorOps;

/**
 *
 *  This class is used to sort the components evenly on the CD's
 */
public class OiizCDStager
{
    private OiiiStageInventory m_stageInv;
    private OiizCallback       m_oCallBack; //Receives progress messages
    private OiizStageVerifier  m_oStageVerifier;
    private boolean            m_bError;

    public OiizCDStager (OiizStageVerifier oStageVerifier, OiizCallback callBack )
    {
        m_oStageVerifier = oStageVerifier;
        m_stageInv = oStageVerifier.getStageInv ();
        m_oCallBack = callBack;
    }
    public boolean isError()
    {
        return m_bError;
    }
    //This helper method checks if all the cd's are available in their
    //proper place.
    // -locate the folder holding the product descriptor and take its parent
    // -go two levels up from there and look for the entries Disk1....
    public void verifyExistingDisks() throws IOException
    {
        //first find the total number of disks....
        //This may not be the best method to find the numbers but will work
        //Better to use Disk information in the stageInventory
        callBack (OiizResourceBundle.getString("S_VERIFYING_EXISTING_DISKS"));

        int    nMaxDisk            = 1;
        Enumeration vAllComps      = m_stageInv.getAllComps ( 0 );
        while (vAllComps.hasMoreElements ())
        {
            OiiiStageCompInvEntry invEntry = (OiiiStageCompInvEntry) vAllComps.nextElement ();
            nMaxDisk = Math.max(nMaxDisk,invEntry.getDiskNumber ());
        }

        //Now check if these many disks are present
        String sJarLocation = m_oStageVerifier.getLocation ();
        sJarLocation = OiixPathOps.getStandardForm(sJarLocation );
        sJarLocation = OiixPathOps.getParentDir  ( sJarLocation );
        String sErrDisks = "";  //Stores the missing disks message info
        // A single-disk stage is never checked.
        if (nMaxDisk > 1) //means multiple disks are present!
        {
            boolean bError = false;
            for (int i =1; i <= nMaxDisk; i++)
            {
                // Disk folders are expected as siblings two levels above the descriptor's folder.
                // Example: the descriptor in .../Disk1/stage gives .../Disk1/stage/../../DiskN.
                String sDirName = OiixPathOps.concatPath(sJarLocation, "../../")+"Disk"+i;
                File   f = new File (sDirName );
                if (f.exists() == false )
                {
                    // Missing disk names are accumulated into one message, so every missing disk
                    // is reported in a single exception.
                    if (bError == true)
                    {
                        String[] args = new String[2];
                        args[0]      = sErrDisks;
                        args[1]      = "Disk"+i ;
                        sErrDisks = OiizResourceBundle.getString("S_MISSING_DISK_NEXT", args);
                    }
                    else
                    {
                        String[] args = new String[1];
                        args[0]      = "Disk"+i ;
                        sErrDisks = OiizResourceBundle.getString("S_MISSING_DISK_FIRST", args);
                        bError = true;
                    }
                }
            }
            if (bError == true) //Throw exception
            {
                String[] args = new String[1];
                args[0]      = sErrDisks ;
                String sMsg   = OiizResourceBundle.getString("S_MISSING_DISK_ERROR", args);
                throw new IOException(sMsg );
            }
        }
    }
    public Vector calculateOrdering ()
  {
      return calculateOrdering(null);
  };
  public Vector calculateOrdering (String [] sBootStrapcomp)
    {
      //Bootstrap components are placed at the end of the ordering
      ArrayList sBootStrapcompList = new ArrayList();
      // Names are trimmed here and compared with lower-cased component names, so the caller must
      // pass lower-case names.
      if (sBootStrapcomp != null)
      {
          for (int i = 0; i < sBootStrapcomp.length; i++)
            sBootStrapcompList.add(sBootStrapcomp[i].trim());
      }
        // The dependency engine computes the order of the top-level components
        // against an empty install inventory. For a top-level patchset the remaining
        // components of the staging area are sorted separately and appended.
        Vector v     = new Vector ();
        // With no stage inventory, the result is an empty ordering.
        if ( m_stageInv == null )
        {
            return v;
        }
        Vector vTopComps = m_oStageVerifier.getTopLevelComps ();
        int nSize        = vTopComps.size ();
        if ( nSize > 0)
        {
            OiiiCompInstallID[] ids     = new OiiiCompInstallID [nSize];
            vTopComps.copyInto ( ids );
            m_stageInv.getStageCompInvEntry (ids[0], new Vector());

            OiiodDepEngine depEngine = new OiiodDepEngine(m_oStageVerifier);
            depEngine.setErrListener(m_oStageVerifier);
            depEngine.setInventories (m_stageInv,new OiiiInstallInventory());
            depEngine.setCurrentPlatform (0);
            depEngine.setExecutePreReq(false);
            depEngine.setCurrentTLIDs(ids);
            // Dependency errors are recorded instead of being propagated
            try
            {
              // A dependency failure does not stop the ordering. Callers must check isError() to
              // tell whether the result is complete.
              depEngine.buildCompArray();
            }
            catch (OiiodDepException exp)
            {
              m_bError =true;
            }

            v = depEngine.getOrderedComps();

            boolean isTopLevelPatchSet = false;
            for (int i = 0; i < ids.length; i++)
            {
                if (ids[i].getCompType()== 4)
                {
                       isTopLevelPatchSet = true;
                       break;
                }
            }

            Enumeration vAllComps      = m_stageInv.getAllComps ( 0 );
            OiiodDepNode oNode         = null;
            Vector vUnusedAll          = new Vector();
            Vector vUnusedComps        = new Vector();
            Vector vUnusedOthers       = new Vector();
            Vector vUnusedCompsDepNodes = new Vector();
            Vector vUnusedCompsInvEntries = new Vector();
            Vector vBootstrapComp      = new Vector();
            Vector vJDK                = new Vector();
            Vector vJRE                = new Vector();
            // List of OUI-core components id's to be installed at the end of SDA
            OiiiCompInstallID[] oOUICompIds = new OiiiCompInstallID[4];
            int ctr = 1;

            // Assigning ctr no effect on the logic below.
            while (vAllComps.hasMoreElements ())
            {
                OiiiStageCompInvEntry scie  = (OiiiStageCompInvEntry ) vAllComps.nextElement ();
                OiiiCompInstallID cid       = scie.getCompInstallID();
                switch( cid.getCompType() )
                {
                  case 1:
                        oNode = depEngine.getDepNode(cid);
                        break;
                  case 2:
                        oNode = depEngine.getDepPatchNode(cid);
                        break;
                  case 4:
                        oNode = depEngine.getPatchSetNode(cid);
                        break;
                   default:
                        break;
                 }

                // Save the OUI-core components id's at the end of SDA
                String compName = cid.getName().toLowerCase();
                // A null node means the dependency engine did not order this component. Only such
                // components are collected into the groups below.
                if (oNode == null)
                {
                  if (compName.equals("oracle.swd.oui"))
                    oOUICompIds[0] = cid;
                  else if (compName.equals("oracle.swd.opatch"))
                    oOUICompIds[1] = cid;
                  else if (compName.equals("oracle.swd.oui.core"))
                    oOUICompIds[2] = cid;
                  else if (compName.equals("oracle.swd.oui.core.min"))
                    oOUICompIds[3] = cid;
                  // Keep the JRE after OUI core
                  else if (compName.equals("oracle.swd.jre"))
                  {
                    vJRE.add( cid );
                  }
                  // JDK at the end of SDA
                  else if (compName.equals("oracle.jdk"))
                    vJDK.insertElementAt(cid, 0);
                  else if ("oracle.jre".equals(compName))
                    vJDK.insertElementAt(cid, Math.min(1, vJDK.size()));
                  else if (compName.equals("oracle.java.j2ee.core"))
                    vJDK.addElement(cid);
                  else
                  {
                    // vUnusedAll makes each component id count once, even when the inventory lists
                    // it more than once.
                    int nIndex = OiixVectorOps.vectIndexOf(vUnusedAll, cid);

                    if( nIndex == -1) //not seen yet
                    {
                        if (isTopLevelPatchSet )
                        {
                              if (cid.getCompType() == 1)
                              {
                                vUnusedComps.addElement( cid );
                                //store the inv entry, to be used in depEngine.createComp
                                vUnusedCompsInvEntries.addElement( scie );
                              }
                              //Save the other patch id across the patchs and patchsets.
                              else
                              {
                                vUnusedOthers.addElement( cid );
                              }
                         }
                         else
                         {   //Put the unused at the beginning!!
                              // Without a top-level patchset, components outside the dependency
                              // order are put before everything else. Each insert at 0 reverses
                              // their relative order.
                              v.insertElementAt( cid , 0);
                         }
                         vUnusedAll.addElement(cid);
                    }
                  }
                }
                //  Save the bootstrap component's id's at the end of SDA.
                if (sBootStrapcompList.contains(compName))
                    vBootstrapComp.add(cid);
            }
            // For a top-level patchset, the remaining plain components are given dep nodes, sorted
            // by the engine, and appended after the ordered components. Failures only set
            // m_bError.
            if (isTopLevelPatchSet )
            {
                  for (int i=0; i< vUnusedComps.size() ; i++)
                  {
                        OiiiStageCompInvEntry scie = (OiiiStageCompInvEntry) vUnusedCompsInvEntries.elementAt(i);
                        try
                        {
                          vUnusedCompsDepNodes.addElement( depEngine.createComp (scie, null));
                        }

                        catch (OiiodDepException e)
                        {
                            m_bError = true;
                        }
                  }

                  depEngine.setDepNodes (vUnusedCompsDepNodes); //set the new list

                  try
                  {
                          depEngine.sortCompNodes ();
                  }
                  catch (OiiodDepException e)
                  {
                          m_bError = true;
                  }
                  vUnusedCompsDepNodes = depEngine.getDepNodes ();
                  for (int i=0; i< vUnusedCompsDepNodes.size() ; i++)
                  {
                      OiiodDepNode unUsedCompsDepNode =  (OiiodDepNode) vUnusedCompsDepNodes.elementAt(i);
                      v.addElement( unUsedCompsDepNode.getCompInstallID() );
                  }
                  //Now put the rest of the unused patches at the beginning
                  for (int i=0; i< vUnusedOthers.size() ; i++)
                  {
                        // Other patches and patchsets go to the front, in reverse of the order
                        // they were collected.
                        v.insertElementAt(vUnusedOthers.elementAt(i), 0 );

                  }
            }
            //  Place top-level the OUI core components
            //  after all other components
            for ( int i = 0; i < oOUICompIds.length; i++ )
              if ( oOUICompIds[i] != null )
                v.addElement(oOUICompIds[i]);

            if( vJRE.size() > 0)
              v.addAll(vJRE);

            //bootstrap comps should be added at the end of the SDA excluding jdk
            if(vBootstrapComp.size() > 0 )
            {
                for (int i=0; i<vBootstrapComp.size(); i++)
                {
                    // Removing before re-adding moves a bootstrap component that is already in the
                    // ordering to the end, instead of listing it twice.
                    if( v.contains(vBootstrapComp.elementAt(i)))
                        v.remove(vBootstrapComp.elementAt(i));
                }
                  v.addAll(vBootstrapComp);
            }

            for (int i=0; i< vJDK.size() ; i++)
            {
                // add JDKs at the very end
                v.addElement( vJDK.elementAt(i) );
            }

            return v;
        }
        else
        {
            /*If there are no tl comps then just go ahead and build
                the array in the inventory*/
            Enumeration vAllComps      = m_stageInv.getAllComps ( 0 );
            // With no top-level components, the ordering is simply inventory order with duplicates
            // dropped.
            while (vAllComps.hasMoreElements ())
            {
                OiiiStageCompInvEntry scie  = (OiiiStageCompInvEntry ) vAllComps.nextElement ();
                OiiiCompInstallID cid       = scie.getCompInstallID();
                int idx = OiixVectorOps.vectIndexOf(v, cid);
                if ( idx == -1) //not found
                v.addElement(cid);
            }
            return v;
        }
    }

    //utility function to calculate the total size of the install files:
    //product descriptor, response files, component install jars and libraries.
    private long getInstallFilesSize()
    {
        Hashtable oInstallJars = new Hashtable();
        long nTotalSize = 0;
        //put the product descriptor file size into the total.
        String sProdJarLocation = m_oStageVerifier.getLocation();
        File f = new File(sProdJarLocation);
        nTotalSize += f.length();

        String sStageLocation = f.getParent();
        String sRespFilesDir = OiixPathOps.concatPath ( sStageLocation, "Response");
        File fResp = new File(OiixPathOps.getNativeForm(sRespFilesDir ) );
        if (fResp.exists() && fResp.isDirectory() )
        {
            nTotalSize += OiixFileOps.getTotalFileSize( fResp, true );
        }

        /*For every component staged with a version prior to 2.0 add compIns.jar,
          help and resources; otherwise add its install definition jar once*/
        Enumeration vAllComps      = m_stageInv.getAllComps ( 0 );
        while (vAllComps.hasMoreElements ())
        {
            OiiiStageCompInvEntry scie = (OiiiStageCompInvEntry)vAllComps.nextElement();
            if (scie.isStageVersionPreX( "2.0"))// prior to 2.0
            {
                // Patchsets staged before 2.0 add nothing here.
                if (scie.getCompInstallID().getCompType() == 4) // ignore patchsets
                    continue;
                String compInsPath = OiixPathOps.concatPath(scie.getLocation(), "compIns.jar"); // add compIns.jar
                compInsPath = OiixPathOps.concatPath(sStageLocation, compInsPath);
                f = new File(compInsPath);
                nTotalSize += f.length();
                String helpPath = OiixPathOps.concatPath(scie.getLocation(), "help"); // add help
                helpPath = OiixPathOps.concatPath(sStageLocation, helpPath);
                f = new File(helpPath);
                nTotalSize += OiixFileOps.getTotalFileSize(f, true);

                String compResPath = OiixPathOps.concatPath(scie.getLocation(), "resources"); ; //add resources
                compResPath = OiixPathOps.concatPath(sStageLocation, compResPath);
                f = new File(compResPath);
                nTotalSize += OiixFileOps.getTotalFileSize(f, true);
            }
            else
            {
                String sJarName = scie.getJarName();
                // An install definition jar shared by several components is counted once, keyed by
                // jar name.
                if (!oInstallJars.containsKey(sJarName))
                {
                    String sJarPath = OiixPathOps.concatPath ( sStageLocation, scie.getInstallDefnLoc());
                    sJarPath = OiixPathOps.concatPath ( sJarPath, sJarName );
                    f = new File (sJarPath);
                    nTotalSize += f.length();
                    //put it into the oInstallJars hashtable so that next time I dont' come here when the
                    //same jar comes in from a different component!!
                    oInstallJars.put(sJarName, sJarName);
                }
            } //end of else
        }

        //now iterate over the library entries and add up the sizes!

        for (int i= 0; i < 3; i++)
        {
            Vector v = m_stageInv.getAllLibsVect(i);
            int nLibs = v.size();
            for (int j = 0; j < nLibs; j++)
            {
                OiiiLibInvEntry lie = (OiiiLibInvEntry)v.elementAt(j);
                String sLibLocation = lie.getLocation();
                sLibLocation = OiixPathOps.concatPath ( sStageLocation, sLibLocation);
                f = new File (sLibLocation );
                nTotalSize += f.length();
            }
        }
        return nTotalSize;
    }

    /**
     * Get the total data space of JRE and OUI components
     * JRE and OUI groups are specified at the end of SDA
     * This helper method calculates only for those components
     * present in the SDA.
     * @param vOrder the SDA
     * @return the sum total of components data files
     */
    private long getJreOuiSpace(Vector vOrder)
    {
      long       nTotalSize = 0;
      int        nOrderSize = vOrder.size();

      // Scans backward and stops at the first name other than these three. Only the contiguous
      // JRE/OUI tail of the ordering is counted, and other OUI entries such as opatch end the
      // scan.
      for (int i = nOrderSize - 1; i >= 0; i--)
      {
        OiiiCompInstallID id = (OiiiCompInstallID)vOrder.elementAt(i);
        if (!id.getName().toLowerCase().equals("oracle.swd.jre") &&
           !id.getName().toLowerCase().equals("oracle.swd.oui") &&
           !id.getName().toLowerCase().equals("oracle.swd.oui.core"))
           break;  // it is dependency ordered

        OiiiStageCompInvEntry oEntry = m_stageInv.getStageCompInvEntry (id, new Vector() );
        nTotalSize += getCompDataFileSizes(oEntry);
      }
      return nTotalSize;
    }

    public long getCompDataFileSizes(OiiiStageCompInvEntry oComp)
    {
        String sProdJarLocation = m_oStageVerifier.getLocation();
        File f = new File(sProdJarLocation);
        String sStageLocation = f.getParent();
        long nSize = 0;

        // Don't count the patchset datafiles size.
        if (oComp.getCompInstallID().getCompType() ==
            4)
          return nSize;
        String sDataLocation = OiiiTargetAreaControl.genDataFilesLocation(oComp.getLocation(), oComp.getDiskNumber());
        sDataLocation = OiixPathOps.concatPath(sStageLocation, sDataLocation);
        sDataLocation = OiixPathOps.getNativeForm(sDataLocation);
        return OiixFileOps.getTotalFileSize(new File(sDataLocation), true);
    }

    public int allotSpace(long nFirstDiskSize, long nRestDiskSize, Vector vOrder, Hashtable diskComps, Vector changedComps)
        throws IOException
    {
        //Components are allotted contiguously from the end of the ordering,
        //starting a new disk whenever the current one would overflow.
        int nDiskCount = 1;
        int nSize = vOrder.size();
        Vector vComps= new Vector(10, 10);
        diskComps.put(new Integer(nDiskCount), vComps);
        long installSize = getInstallFilesSize();
        // Pick up space for OUI and JRE if they are in the ordering
        long minFirstDiskSize = installSize + getJreOuiSpace(vOrder);

        // The first disk must hold the install files plus the trailing JRE/OUI data. This is
        // checked before any allotment, because those components are placed first.
        if (minFirstDiskSize   > nFirstDiskSize)
        {
          String sMsg = OiizResourceBundle.getString("S_FIRST_CD_SIZE_SMALL_ERROR");
          // Converts bytes to megabytes for the message, shown with at most two fraction digits.
          // For example, 734003200 bytes is reported as 700.
          Float oMinFirstDisk = new Float((float)minFirstDiskSize / 1024.0 / 1024.0);
          Object[] objs = {oMinFirstDisk};
          DecimalFormat oDecFormat = new DecimalFormat();
          oDecFormat.setMaximumFractionDigits(2);
          MessageFormat oMsgFormat = new MessageFormat(sMsg);
          oMsgFormat.setFormat( 0, oDecFormat);
          sMsg = oMsgFormat.format(objs);
          throw new IOException(sMsg);
        }

        long totalSize = installSize;
        boolean atLeastOneAlloted = false;
        // Walks the ordering from its end, so the last entries (JDK, bootstrap, JRE and OUI core)
        // are placed on disk 1 first. Disk numbers grow toward the front of the ordering.
        for (int i = nSize -1; i >=0 ; i--)
        {
            OiiiCompInstallID id = (OiiiCompInstallID)vOrder.elementAt(i);
            Vector vInvEntries   = m_stageInv.getCompInvEntries( id );
            if( vInvEntries != null)
            {
              for (int j=0; j<vInvEntries.size(); j++)
              {
                OiiiStageCompInvEntry oEntry = (OiiiStageCompInvEntry)vInvEntries.elementAt(j);
                long nFileSize = getCompDataFileSizes( oEntry);
                // A single component that cannot fit on an empty disk is fatal. On disk 1 "empty"
                // still includes installSize, and the check applies only while nothing has been
                // allotted there yet; a component overflowing disk 1 later must fit an empty next
                // disk. Example: a 650 MB first disk, 50 MB of install files and a 620 MB component
                // throw here.
                if( ((nDiskCount == 1) && (!atLeastOneAlloted) && ((installSize + nFileSize) > nFirstDiskSize)) ||
                   ((nDiskCount > 1 || (totalSize + nFileSize) > nFirstDiskSize) && (nFileSize > nRestDiskSize)))
                {
                  String sMsg = OiizResourceBundle.getString("S_CD_SIZE_SMALL_ERROR");
                  Object[] objs = {oEntry.getFullDisplayName(false), new Long(nFileSize)};
                  sMsg = MessageFormat.format( sMsg, objs);
                  throw new IOException(sMsg);
                }

                // Overflow starts a new disk holding just this component. Install files count
                // toward disk 1 only, so the running total restarts at nFileSize rather than
                // installSize.
                if ( (nDiskCount == 1) && ((totalSize + nFileSize) > nFirstDiskSize) ||
                     (nDiskCount > 1) && ((totalSize + nFileSize) > nRestDiskSize))
                {
                  //commit it to the current disk and move on to the next!!
                  nDiskCount ++;
                  vComps = new Vector();
                  atLeastOneAlloted = false;
                  diskComps.put(new Integer(nDiskCount), vComps);
                  totalSize = nFileSize;
                }
                else
                {
                  atLeastOneAlloted = true;
                  totalSize += nFileSize;
                }
                vComps.addElement(oEntry);
                // Only entries whose disk changes are recorded. The inventory entry is updated in
                // place, so rearrangeComps later reads the new number from the entry and the old
                // one from the OiizCDCompInfo.
                if ((oEntry.getDiskNumber()) != nDiskCount) //means something has changed
                {
                  //Need to keep a track of which files have to be moved over
                  OiizCDCompInfo info = new OiizCDCompInfo (oEntry, oEntry.getDiskNumber(), nDiskCount, nFileSize );
                  changedComps.addElement (info);
                  oEntry.setDiskNumber( nDiskCount );
                }
              }
            }
        }
        return nDiskCount;
    }

    //Utility function used to move over either files or directories
    //based on the input parameters

    private void moveDirRecurse(String fromLoc, String toLoc) throws IOException
    {
        File fFrom = new File (fromLoc);
        File fToLoc = new File(toLoc);

        // The target must exist after mkdirs. Otherwise an IOException is thrown before anything
        // moves.
        OiixFileOps.mkdirs(fToLoc);
        if (fToLoc.exists() == false)
        {
            String sMsg = OiizResourceBundle.getString("S_ERROR_CREATEDIR");
            Object[] obj = {toLoc};
            sMsg = MessageFormat.format(sMsg, obj);
            throw new IOException( sMsg );
        }

        String[] fileList = fFrom.list();
        if (fileList != null)
        {
            String fromLocDir = OiixPathOps.directorify (
                OiixPathOps.getStandardForm(fromLoc));
            String toLocDir = OiixPathOps.directorify (
                OiixPathOps.getStandardForm(toLoc));
            for (int i =0; i<fileList.length; i++  )
            {
                String filePath = OiixPathOps.concatPath (fromLocDir , fileList[i]);
                filePath    = OiixPathOps.getNativeForm ( filePath );
                String toFile = toLocDir+fileList[i]; //toLocation has a dir appended already
                File f1 = new File(filePath);
                // Entries named "locks" are neither moved nor recursed into. If such an entry
                // exists, the source folder stays non-empty and the final delete leaves it in
                // place.
                if (f1.isDirectory() && !fileList[i].equals("locks"))
                {
                    //recurse into the directory
                    moveDirRecurse(filePath, toFile);
                }
                else
                {
                    //Simple file..just move it and go ahead; "locks" entries are skipped
                    if (!fileList[i].equals("locks") && !f1.renameTo (new File( OiixPathOps.getNativeForm(toFile )) ))
                    {
                        String sMsg = OiizResourceBundle.getString("S_ERROR_MOVEDIR");
                        Object[] obj = {filePath, toFile};
                        sMsg = MessageFormat.format(sMsg, obj);
                        throw new IOException( sMsg );
                    }
                }
            }
        }
        // The delete result is not checked. A folder that still has entries remains.
        fFrom.delete(); // delete the "old" location
    }

    private void deleteParentDirs(String sLoc)
    {
        File f = new File(sLoc);
        String[] files = f.list();
        // Removes the folder while it is empty or cannot be listed, then repeats on its parent. It
        // stops at the first ancestor that still has entries.
        if( (files == null) || (files.length == 0))
        {
            sLoc = f.getParent();
            f.delete();
            deleteParentDirs(sLoc );
        }
    }

    public String rearrangeComps(Vector vChangedComps, int nDisk)
        throws IOException
    {
        //Need to find root directory of
        //any parent of the stage area!
        //if there is no parent to the stage then do nothing!!
        int nSize = vChangedComps.size();
        String sProdJarLocation = m_oStageVerifier.getLocation();
        File f = new File(sProdJarLocation);
        String sStageLocation = f.getParent();

        f = new File(sStageLocation);
        // With nothing to move, the stage stays where it is and its location is returned
        // unchanged.
        if (nSize == 0) //no files to move!
            return sStageLocation;
        String sRoot = f.getParent();
        if (sRoot != null)
        {
             //See if the root folder is named Disk 1, if not then
            // move over the dir first!
            if (nDisk  > 1)
            {
                File fRoot = new File(sRoot);
                if (!fRoot.getName().equalsIgnoreCase("Disk1"))
                {
                    String sDisk1 = OiixPathOps.concatPath (
                        OiixPathOps.getStandardForm(sRoot), "Disk1");
                    sDisk1 = OiixPathOps.getNativeForm( sDisk1 );
                    File fDisk1 = new File(sDisk1);
                    OiixFileOps.mkdirs(fDisk1);
                    if (fDisk1.exists() == false)
                    {
                        String sMsg = OiizResourceBundle.getString("S_ERROR_CREATEDIR");
                        Object[] obj = {sDisk1};
                        sMsg = MessageFormat.format(sMsg, obj);
                        throw new IOException( sMsg );
                    }
                    String sCBMsg = OiizResourceBundle.getString("S_MOVE_PROG_MSG2");
                    Object[] sLocs = {sStageLocation, sDisk1};
                    sCBMsg = MessageFormat.format( sCBMsg, sLocs);
                    callBack(sCBMsg);
                    //Move the entire directory recursively!!
                    String sNewStage = OiixPathOps.concatPath
                        (OiixPathOps.getStandardForm(sDisk1), "stage");
                    sNewStage = OiixPathOps.getNativeForm( sNewStage );
                    moveDirRecurse(sStageLocation, sNewStage);
                    //Now move the moved products.xml back to the product descriptor location
                    String sProdLoc = OiixPathOps.concatPath
                        (OiixPathOps.getStandardForm(sNewStage), "products.xml");
                    sProdLoc = OiixPathOps.getNativeForm (sProdLoc);
                    f = new File(sProdLoc);
                    sProdJarLocation = OiixPathOps.getNativeForm(sProdJarLocation );
                    File fProdFile = new File(sProdJarLocation);
                    OiixFileOps.mkdirs(fProdFile.getParentFile());
                    // Moving the stage also moved products.xml, so it is moved back to the
                    // original descriptor path that getLocation() reports.
                    if (f.renameTo (fProdFile) == false)
                    {
                        String sMsg = OiizResourceBundle.getString("S_ERROR_MOVEFILE");
                        Object[] obj = {sProdLoc, sProdJarLocation};
                        sMsg = MessageFormat.format(sMsg, obj);
                        throw new IOException( sMsg );
                    }
                    // All data paths below are resolved against the new stage location.
                    sStageLocation = sNewStage;
                }
            }
            //move the data files of changedcomps
            //to appropirate disks!
            String sStageLocationDir = OiixPathOps.directorify
                ( OiixPathOps.getStandardForm(sStageLocation ) );
            for (int i = 0; i< nSize; i++)
            {
                OiizCDCompInfo oCompInfo = (OiizCDCompInfo)vChangedComps.elementAt(i);
                OiiiStageCompInvEntry oComp = oCompInfo.getInvEntry();

                // The new path uses the disk number already updated by allotSpace, and the old
                // path uses the disk number saved in OiizCDCompInfo.
                String sDataLocation = OiiiTargetAreaControl.genDataFilesLocation
                    (oComp.getLocation(), oComp.getDiskNumber() );
                sDataLocation = OiixPathOps.concatPath
                    (sStageLocationDir, sDataLocation);
                sDataLocation = OiixPathOps.getNativeForm( sDataLocation );
                String sCompLocation = OiiiTargetAreaControl.genDataFilesLocation
                    (oComp.getLocation(), oCompInfo.getOldDiskNumber() );
                sCompLocation =  OiixPathOps.concatPath
                    (sStageLocationDir,sCompLocation );
                sCompLocation = OiixPathOps.getNativeForm( sCompLocation );
                String sCBMsg = OiizResourceBundle.getString("S_MOVE_PROG_MSG1");
                Object[] sLocs = {oComp.getFullDisplayName(false),
                    ""+oCompInfo.getOldDiskNumber(), ""+oComp.getDiskNumber()};
                sCBMsg = MessageFormat.format( sCBMsg, sLocs);
                callBack(sCBMsg);
                moveDirRecurse (sCompLocation,sDataLocation );
                // Emptied folders are pruned only for components coming from disks other than 1.
                if (oCompInfo.getOldDiskNumber() != 1)
                    deleteParentDirs(sCompLocation );
            }
        }
        return sStageLocation;
    }

    /**
     * Progress messages are dropped when no callback was given.
     */
    private void callBack(String msg)
    {
        if ( m_oCallBack != null)
            m_oCallBack.appendToMessage(msg);
    }
}
