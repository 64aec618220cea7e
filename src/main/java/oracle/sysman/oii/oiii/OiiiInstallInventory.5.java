package oracle.sysman.oii.oiii;

import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.text.MessageFormat;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;
import oracle.sysman.oii.oiio.oiiol.OiiolTextLogger;
import oracle.sysman.oii.oiiv.OiivVerIndMergeCapable;
import oracle.sysman.oii.oiix.OiixPlatform;
import oracle.sysman.oii.oiix.OiixResourceBundle;
import oracle.sysman.oii.oiix.OiixVectorOps;

public class  OiiiInstallInventory extends  OiiiAreaInventory
  implements OiivVerIndMergeCapable, Serializable {

  //
  // Data members to hold various inventory data
  //
  private Vector m_oracleHomes = new Vector();
  private Vector m_compositeOracleHomes = new Vector();
  private Vector m_removedHomes = new Vector();
  private Vector m_removedCompositeOracleHomes = new Vector();
  /**
   * The current platform is fixed at construction and passed to every stream read.
   */
  private int m_nPlatform = OiixPlatform.getCurrentPlatform();

  //
  // Inventory updaters are allowed set multiple properties
  // in the oracle home information in the inventory.  The
  // following mutator methods provide a way for updaters to
  // modify the oracle home properties.
  //

  public void attachHome (String sName, String sLoc,
                          int homeType, int depIdxs[],
                          String[] nodeList,boolean mbCRS)
    throws OiiiMissingDependeeException, IOException
  {
    OiiiOracleHomeInfo homeInfo = null;
    try {
	     // No composite home is passed, so the home is attached on its own.
	     homeInfo=attachHomeEx (sName, sLoc, homeType, depIdxs,null,null);
     // if nodeList is present then a clustered home
     if (nodeList != null && nodeList.length>0) {
        homeInfo.setNodeList (nodeList);
    }
    homeInfo.setCRSHome(mbCRS);
	} catch(OiiiMultipleSOHException e) {
		OiiolTextLogger.appendException(e);
	}

  }

  public OiiiOracleHomeInfo attachHomeEx (String sName, String sLoc,
                          int homeType, int depIdxs[])
    throws OiiiMissingDependeeException, IOException, OiiiMultipleSOHException
  {
  	return attachHomeEx (sName, sLoc, homeType, depIdxs, null, null);
  }

  public OiiiOracleHomeInfo attachHomeEx (String sName, String sLoc,
                          int homeType, int depIdxs[], String compositeHome, String compositeHomeType)
    throws OiiiMissingDependeeException, IOException, OiiiMultipleSOHException
  {
    OiiiOracleHomeInfo homeInfo = null;
    //
    // Home name is now required for Homes
    //
    if (!OiiiInventoryHelper.isValidHomeName (sName)) {
      String sMsg = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
                                "S_ERR_BAD_HOME_NAME");
      // Whatever homeType is passed, the error names home type 0.
      String sHomeType = OiiiOracleHomeInfo.getHomeTypeString (0);
      sMsg = MessageFormat.format (sMsg, new Object[] {(Object) sHomeType});
      throw new IOException (sMsg);
    }
    homeInfo = addHome (sName, sLoc, homeType, compositeHome,compositeHomeType);
    homeInfo.setDirty (true);
    int homeIndex = homeInfo.getIndex();
    //
    // Whenever a new oracle home is registered, the components
    // list in the home is invalidated.
    //
    disposeCompsList (homeIndex);

    //
    // Now attach the components of this home
    //
    Vector vComps = getAllCompsVect (homeIndex);
    int iSize = (vComps != null ? vComps.size() : 0);
    // depIdxs must not be null; an empty array still searches the new home itself.
    int fullDepIdxs[] = new int[depIdxs.length + 1];

    //
    // Ensure that home will be found first than any of the
    // dependency homes.
    //
    fullDepIdxs[0] = homeIndex;
    System.arraycopy (depIdxs, 0, fullDepIdxs, 1, depIdxs.length);
    try {
      //
      // Next load all the components dependencies
      //
      for (int i = 0; i < iSize; i++) {
        OiiiInstallCompInvEntry invEntry =
          (OiiiInstallCompInvEntry) vComps.elementAt (i);
        updateCompDependencies (invEntry, homeIndex, fullDepIdxs);
      }
    }
    catch (OiiiMissingDependeeException e) {
      //
      // Oops.. Cancel everything we did to the inventory
      // so far..
      //
      removeHome (homeIndex);

      //
      // Next rein in all the dependency homes to make sure
      // the removal of dependcy association doesn't stay alive
      // in the in-memory inventory.
      //
      for (int i = 0; i < depIdxs.length; i++) {
        disposeCompsList (depIdxs[i]);
      }

      //
      // Since we dited the association list for the existing
      // home, make sure the association data in it is still
      // valid (by collecting it again)
      //
      disposeCompsList (0);

      String sMsg =
        OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
                                     "S_ORACLE_HOME_NOT_ATTACHED_DEPENDENCY_MISSING_ERROR");
      sMsg = MessageFormat.format (sMsg, new Object[]{(Object) sName});
      OiiolTextLogger.appendErrorText (sMsg);
      throw e;
    } //~ end of catch()

    try {
      // This runs only after all dependencies resolved. A conflict rolls back the same way as a
      // missing dependee, but logs nothing here; checkSOHInstalls logs its own error.
      checkSOHInstalls (homeInfo);
    } catch (OiiiMultipleSOHException e) {
      //
      // Oops.. Cancel everything we did to the inventory
      // so far..
      //
      removeHome (homeIndex);

      //
      // Next rein in all the dependency homes to make sure
      // the removal of dependcy association doesn't stay alive
      // in the in-memory inventory.
      //
      for (int i = 0; i < depIdxs.length; i++) {
        disposeCompsList (depIdxs[i]);
      }

      //
      // Since we dited the association list for the existing
      // home, make sure the association data in it is still
      // valid (by collecting it again)
      //
      disposeCompsList (0);

      throw e;
    } //~ end of catch()

    return homeInfo;
  }


    public OiiiOracleHomeInfo attachCompositeHomeEx (String sType, String sLoc)
      throws OiiiMissingDependeeException, IOException, OiiiMultipleSOHException
    {
      // Composite homes always use home type 4. A null type is allowed; only a non-null type is
      // validated.
      int homeType = 4;
      OiiiOracleHomeInfo homeInfo = null;
      //
      // Home type must be a valid name when given
      //
      if (sType!= null && !OiiiInventoryHelper.isValidHomeName (sType)) {
        String sMsg = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
                                  "S_ERR_BAD_HOME_TYPE");
        String sHomeType = OiiiOracleHomeInfo.getHomeTypeString (4);
        sMsg = MessageFormat.format (sMsg, new Object[] {(Object) sHomeType});
        throw new IOException (sMsg);
      }
      homeInfo = addCompositeHome (sType, sLoc);
      homeInfo.setDirty (true);
      return homeInfo;
    }

    // check whether this is a reinstall session or an already existing home
    public boolean isUpgradeOHScenario(String homeLoc)
    {
        boolean bReinstall=false;
        // A reinstall session given by this system property always counts as an upgrade, whatever
        // the location.
        bReinstall=Boolean.getBoolean("oracle.installer.reinstallsession");
        if( bReinstall)
            return true;
    // get the ohinfo object for the homeloc passed
    OiiiOracleHomeInfo ohi=getHomeWithLocation(homeLoc);
        // Otherwise, only an existing home not created in this session counts. An unknown location
        // gives false.
        if( ohi!=null)
        {
            // check if it is new session or not
            if(ohi.wasCreatedInThisSession())
           return false;
            else
           return true;
        }
    return false;
    }

  /**
   * For each top-level component of home type 1 in this home, a compatible entry in any other real
   * home is a conflict. Matches in this home or in index 0 are allowed. The first conflict throws
   * OUI-27005 after writing it to the log and console.
   */
  private void checkSOHInstalls(OiiiOracleHomeInfo homeInfo)
          throws OiiiMultipleSOHException {
    // Nothing to validate without a home
    if(homeInfo==null) {
      return;
    }

    int homeIndex = homeInfo.getIndex();
    int types = OiixPlatform.getCurrentPlatform();
    List oTLComps = getTopLevelComps(homeIndex, types);
    // A home with no top-level component list has nothing to check.
    if(oTLComps==null) {
      return;
    }
    int nSize = (oTLComps!=null?oTLComps.size():0);
    for (int i=0; i < nSize; i++) {
      OiiiCompInstallID id = (OiiiCompInstallID) oTLComps.get(i);

      OiiiCompInvEntry cie = getCompInvEntry(id, homeIndex);
      if(id.getHomeType()==1) {
        OiiiCompIdOhPair oOhId = getCompatCompInvEntryInAnyHome(id, types);
        if(oOhId!=null) {
          int nOhIndex = oOhId.getOHIndex();
          if((nOhIndex!=homeIndex)&&(nOhIndex!=0)) {
            Object[] obj = {cie.getFullDisplayName(),
                                 getHomeLocation(nOhIndex)};
            String sError = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "OUI-27005", obj);
            OiiolTextLogger.appendErrorText(sError);
            OiiolTextLogger.writeMessageToConsole(sError);
            throw new OiiiMultipleSOHException("OUI-27005", sError);
          }
        }
      }
    }
  }

  private void updateCompDependencies (OiiiInstallCompInvEntry invEntry,
                                       int homeIndex,
                                       int depIdxs[])
    throws OiiiMissingDependeeException
  {
    OiiiCompInstallID cid = invEntry.getCompInstallID();

    //
    // Components this component depends on
    //
    Vector vDependees = invEntry.getDependees();
    int iSize = (vDependees != null ? vDependees.size() : 0);
    //
    // Traverse the depend-ons list.  For each of them
    // load the the corresponding component from this
    // home or any of the dep-homes.
    //
    // For each missing component, throw an OiiiMissingDependeeException
    //
    for (int i = 0; i < iSize; i++) {
      OiiiCompIdOhPair depIdOh = (OiiiCompIdOhPair) vDependees.elementAt (i);
      OiiiCompInstallID depcid = depIdOh.getCompID();
      OiiiInstallCompInvEntry depInvEntry = null;
      //
      // We have a list of hinted dependency homes
      // for this search.
      //
      for (int j = 0; j < depIdxs.length; j++) {
        depInvEntry =
          (OiiiInstallCompInvEntry) getCompatCompEntry (depcid, depIdxs[j]);
        if (depInvEntry != null) {
          //
          // Record a new references for the depid/depohindex
          // held by the referencer
          //
          OiiiCompIdOhPair refIdOh = new OiiiCompIdOhPair (cid, homeIndex);
          refIdOh.setDepType(depIdOh.getDepType());
          refIdOh.setDepGroup(depIdOh.getDepGroup());
          depInvEntry.addReferencer (refIdOh);
          //
          // Update the dependency to point to the real home containing
          // the dependee.
          //
          if (depcid.isNOHComp()) {
            depIdOh.setOHIndex (0);
          }
          else {
            depIdOh.setOHIndex (depIdxs[j]);
            OiiiOracleHomeInfo homeInfo = getHomeInfo (depIdxs[j]);
            //
            // Since we may be modifying thhis home information as well,
            // we will mark this home for update at the time of commit.
            //
            homeInfo.setDirty (true);
          }
          break;
        }
      }
      // This is reached with null only when none of the hinted homes had a match. A single missing
      // dependee aborts the whole attach.
      if (depInvEntry == null) {
        //
        // We were unable to load the dependee component on
        // whom we depend
        //
        throw new OiiiMissingDependeeException (invEntry, depIdOh);
      }
    }
    //
    // All dependencies loaded.  In addition, load all
    // the referencers
    //
    Vector vReferencers = invEntry.getReferencers();
    int iSize1 = (vReferencers != null ? vReferencers.size() : 0);
    // With no referencers, the entry's existing list is left as it is.
    if (iSize1 <= 0)
      return;
    //
    // Update the old referencers list with new id values
    // and homeIndex references
    //
    Vector vNewReferencers = new Vector (iSize1);
    // The new, empty list is installed before the loop, so addReferencer fills it while the loop
    // reads the old one. Referencers whose component is not in this home are dropped, and the kept
    // ones are re-pointed at homeIndex.
    invEntry.setReferencers (vNewReferencers);
    for (int i = 0; i < iSize1; i++) {
      OiiiCompIdOhPair refIdOh =
        (OiiiCompIdOhPair) vReferencers.elementAt (i);
      OiiiCompInstallID refcid = refIdOh.getCompID();
      //
      // Since new home is already registered with the in-memory
      // inventory we will search for any matching component in this
      // home only.
      //
      OiiiInstallCompInvEntry refInvEntry =
        (OiiiInstallCompInvEntry) getCompInvEntry (refcid,
                    homeIndex);
      if (refInvEntry != null) {
        refIdOh.setOHIndex (homeIndex);
        invEntry.addReferencer (refIdOh);
      }
    }
  }

  /**
   * Rename a Home
   */
  public void renameHome (OiiiOracleHomeInfo homeInfo, String sNewName)
    throws OiiiInventoryUpdateException
  {
    //
    // Home name is now required in oraInventory
    //
    if (!OiiiInventoryHelper.isValidHomeName (sNewName)) {
      String sMsg = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
                                "S_ERR_BAD_HOME_NAME");
      String sHomeType = OiiiOracleHomeInfo.getHomeTypeString (
                                              homeInfo.getHomeType());

      sMsg = MessageFormat.format (sMsg, new Object[] {(Object) sHomeType});
      throw new OiiiInventoryUpdateException (sMsg);
    }

    // Ensure that only one home has the given name.
    // In the scenario :
    // old_home1(A) ,old_home2(B) ,new_home(C)
    // -------------
    // initial state : A , B , C
    // Rename to B :   A , temp(B) , C
    // Rename to A :   temp(B) , A , C
    // Move to B   :   temp(B)(removed) , B , C

    OiiiOracleHomeInfo sameNameHome =
      getHomeWithName (sNewName, (Vector)getAllHomes());
    // A live home that already has the name blocks the rename. A removed home that has it is moved
    // to a generated name, which frees the name, as in the scenario above.
    if (sameNameHome != null) {
      if (!sameNameHome.isRemoved()) {
        Object[] args = {OiiiOracleHomeInfo.getHomeTypeString (0),
                         sNewName,
                         OiiiOracleHomeInfo.getHomeTypeString(
                                            sameNameHome.getHomeType())};
        throw new OiiiInventoryUpdateException (
          OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
                                       "S_CONFLICTING_HOME_NAME_EXISTS",
                                       args));
      }
      else {
        String sNewRemovedName = generateRemovedHomeName(sNewName);
        sameNameHome.renameTo (sNewRemovedName);
      }
    }

    homeInfo.renameTo(sNewName);
  }

  /**
   * The Oracle Home locations are considered
   * to be unique for their entries in the
   * inventory.  The following moveHome method
   * changes the location of a registered home.
   */
  public void moveHome (OiiiOracleHomeInfo homeInfo, String sNewLocation)
    throws OiiiInventoryUpdateException
  {
    OiiiOracleHomeInfo sameLocHome =
      getHomeWithLocation (sNewLocation, getAllHomes());
    // Any home already at the new location blocks the move, even a removed one; only the message
    // differs.
    if (sameLocHome != null) {
      String[] args = new String[3];
      String sMsg = null;
      String sSourceHomeType = OiiiOracleHomeInfo.getHomeTypeString (
                                                    homeInfo.getHomeType());
      String sDestHomeType =
        OiiiOracleHomeInfo.getHomeTypeString (sameLocHome.getHomeType());

    
      args[0]   = sSourceHomeType;
      args[1]   = sNewLocation;
      args[2]   = sDestHomeType;

      if (sameLocHome.isRemoved()) {
        sMsg = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
                                            "S_CONFLICTING_REMOVED_HOME_EXISTS",
                                            args);
      } else {
        sMsg = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
                                            "S_CONFLICTING_HOME_EXISTS",
                                            args);

      }

      throw new OiiiInventoryUpdateException (sMsg);
    }

    homeInfo.moveTo(sNewLocation);

  }

  /**
   * Remove a Home
   */
  public boolean removeHome (OiiiOracleHomeInfo homeInfo)
    throws OiiiInventoryUpdateException
  {
    return removeHomeForce(homeInfo,false);
  }

  /** 
   * Removes from Inventory
   * @param  homeInfo       home to be removed
   * @param  force          remove the home even if it still has components
   * @return true if the home was detached
   */
  public boolean removeHomeForce (OiiiOracleHomeInfo homeInfo, boolean force)
                                        throws OiiiInventoryUpdateException
  {
    boolean bRet  = false;
    if (!force) {
    // Without force, any component in the home blocks removal. getAllCompsVect must return a
    // non-null vector here.
    Vector vComps   = (Vector)getAllCompsVect(homeInfo.getIndex());
    if (vComps.size() > 0) {
      String sMsg = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
                                                 "S_ERR_HOME_NOT_EMPTY");
      throw new OiiiInventoryUpdateException (sMsg);
    }
    }
    OiiolTextLogger.appendText("Detaching the home");
    try{
    // A failed detach is only logged and leaves bRet false. The home is still flagged as removed
    // in this session below.
    bRet = detachHome(homeInfo);
    }catch(IOException e){
    OiiolTextLogger.appendText("Detach Home failed.Either home does not exist or has references");
    }
    homeInfo.setRemovedInThisSession(true);
    // if force is set, empty the comps vector of the home and
    // set the homeInfo to dirty, to make sure
    // that the home is written to the inventory
    if(force){
    OiiolTextLogger.appendText("Removed the home by force, so setting the Comps vector to empty , to ensure that the inventory is updated with correct information");
    // With force, the home's component list is emptied and marked dirty, so the written inventory
    // does not keep the stale components.
    setAllCompsVect(homeInfo.getIndex(), new Vector());
    homeInfo.setDirty(true);
    }
    return bRet;
  }

  public boolean detachHome(OiiiOracleHomeInfo homeInfo)throws IOException{

  // Only a home found in m_oracleHomes is detached; otherwise nothing changes and false is
  // returned.
  int idx = OiixVectorOps.vectIndexOf (m_oracleHomes, homeInfo);
  if (idx != -1){
    OiiiOracleHomeInfo ohi = (OiiiOracleHomeInfo) m_oracleHomes.elementAt (idx);
    //removing the home references
    boolean allDepHomes = Boolean.getBoolean ("oracle.installer.allDepHomes");
    // With oracle.installer.allDepHomes set, reference links are cut. Without it, a home that
    // other homes reference cannot be detached. Dependency links are always cut.
    if(allDepHomes){
        removeRefHomes(ohi);
    }else{
        if((ohi.getRefHomeList() != null) && (ohi.getRefHomeList().size() != 0)){
            throw new IOException("This home "+homeInfo.getLocation()+" cannot be detached or deinstalled as it contains references to other homes");
        }
    }
    removeDepHomes(ohi);
    m_oracleHomes.removeElementAt (idx);
    String refCompositeHome = ohi.getRefCompositeHome();
    // if composite home attribute is present for the home then remove 
    // the parents composites home entry as well.
    if(refCompositeHome != null){
       Vector homesInCompHome = (Vector) getHomesInCompositeHome(refCompositeHome);
       int noOfHomes = (homesInCompHome != null ? homesInCompHome.size():0);
       // A count of 1 is taken to mean this was the last home in the composite home, so the
       // composite entry is detached too.
       if(noOfHomes==1){
       // then it is last oraclehome , hence we can remove the compositehome entry
       OiiiOracleHomeInfo compHomeInfo =   getCompositeHomeWithLocation(refCompositeHome);
       detachCompositeHome(compHomeInfo);   
       }
    }
    m_removedHomes.addElement (ohi);
    ohi.setRemoved (true);

    //
    // Mark this home as to be removed.
    //
    ohi.updateDirtyFlags (1024L);
    //
    // Make sure that the optional properties
    // of the home are removed
    //
    unsetOptionalOhProps (ohi);
  }
  return idx != -1;
  }

  private void removeRefHomes(OiiiOracleHomeInfo ohi){

    // The list is copied because removeRefHome below shrinks ohi's own list during the loop.
    Vector refHomes = new Vector(ohi.getRefHomeList());
    if(refHomes!=null){
      for (int i=0;i<refHomes.size();i++){
          String refHomeLoc = (String)refHomes.elementAt(i);
          OiiiOracleHomeInfo refHome = getHomeWithLocation(refHomeLoc);
          ohi.removeRefHome(refHomeLoc);
          int idxDep = OiixVectorOps.vectIndexOf (m_oracleHomes, refHome);
          refHome = (OiiiOracleHomeInfo) m_oracleHomes.elementAt (idxDep);
          // The link is two-way: each referencing home also drops ohi from its dependency list.
          refHome.removeDepHome(ohi.getLocation());
          m_oracleHomes.setElementAt (refHome, idxDep);
      }
    }
  }

  private void removeDepHomes(OiiiOracleHomeInfo ohi){

    // This is copied for the same reason, since removeDepHome shrinks the list being walked.
    Vector depHomes = new Vector(ohi.getDepHomeList());
    if(depHomes!=null){
      for (int i=0;i<depHomes.size();i++){
          String depHomeLoc = (String)depHomes.elementAt(i);
          OiiiOracleHomeInfo depHome = getHomeWithLocation(depHomeLoc);
          ohi.removeDepHome(depHomeLoc);
          int idxDep = OiixVectorOps.vectIndexOf (m_oracleHomes, depHome);
          depHome = (OiiiOracleHomeInfo) m_oracleHomes.elementAt (idxDep);
          // Each dependency home drops ohi from its reference list, keeping both sides consistent.
          depHome.removeRefHome(ohi.getLocation());
          m_oracleHomes.setElementAt (depHome, idxDep);
      }
    }
  }

  public boolean detachCompositeHome(OiiiOracleHomeInfo homeInfo)throws IOException{

  int idx = OiixVectorOps.vectIndexOf (m_compositeOracleHomes, homeInfo);
  if (idx != -1){
    OiiiOracleHomeInfo ohi = (OiiiOracleHomeInfo) m_compositeOracleHomes.elementAt (idx);
    m_compositeOracleHomes.removeElementAt (idx);

    m_removedCompositeOracleHomes.addElement (ohi);
    ohi.setRemoved (true);

    //
    // Mark this home as to be removed.
    //
    ohi.updateDirtyFlags (1024L);
    //
    // Make sure that the optional properties
    // of the home are removed
    //
    unsetOptionalOhProps (ohi);
  }
  return idx != -1;
  }

  

  /**
   * Mark RefHome/DepHome attributes.
   * 
   */
  public boolean updateHomeDeps(String refHome, String depHome){
    //
    // First get the home reference
    //

    OiiiOracleHomeInfo ohiRef = getHomeWithLocation(refHome);
    OiiiOracleHomeInfo ohiDep = getHomeWithLocation(depHome);

    int idxRef = OiixVectorOps.vectIndexOf (m_oracleHomes, ohiRef);
    int idxDep = OiixVectorOps.vectIndexOf (m_oracleHomes, ohiDep);
    // Both locations must belong to registered homes; otherwise nothing changes and false is
    // returned.
    if((idxRef != -1) && (idxDep != -1)){
    // For setting the deplist and reference list set the ohi object contains proper cntent
        ohiRef =(OiiiOracleHomeInfo) m_oracleHomes.elementAt(idxRef);
        ohiDep =(OiiiOracleHomeInfo) m_oracleHomes.elementAt(idxDep);
    // add deplist and reference list
    ohiRef.addDepHome(ohiDep.getLocation());
    ohiDep.addRefHome(ohiRef.getLocation());
    // update the dirty flags
               ohiRef.updateDirtyFlags(8192L);
               ohiDep.updateDirtyFlags(8192L);
    // set the vector contents
    m_oracleHomes.setElementAt (ohiRef, idxRef);
    m_oracleHomes.setElementAt (ohiDep, idxDep);

   }
   return (idxRef != -1) && (idxDep != -1);
  }

  /**
   * Loads the homes of the inventory from the input stream
   */
  public Vector loadHomesFromStream (InputStream is,
                                     OiiiInstallInventoryStreamReader reader)
        throws IOException
  {
    // This replaces the whole in-memory home list with what the stream holds.
    m_oracleHomes = reader.readHomes(is);
    return m_oracleHomes;
  }

  public Vector loadCompsFromStream (int homeIndex, InputStream is,
                                     OiiiInstallInventoryStreamReader reader)
    throws IOException
  {
    //
    // Homeindex 0 corresponds to no-home-components.
    //
    int homeType = 2;
    if (homeIndex != 0) {
      OiiiOracleHomeInfo homeInfo = getHomeInfo (homeIndex);
      if (homeInfo == null) {
        String sMsg =
          OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
                                       "S_HOME_INDEX_NOT_FOUND",
                                       new Object[] {new Integer (homeIndex)});
        throw new OiiiInstallInventoryReadException (sMsg);
      }
      homeType = homeInfo.getHomeType();
    }

    //
    // Read in all the components (both oraHome and NOH)
    // belonging to the home. Use the reader object to do the
    // services of actually reading the stream..
    //
    OiiiInvHomeInfo oihi = reader.readComps(is, homeIndex, homeType,m_nPlatform);
    Vector vComps = oihi.getCompsVect();
    setInvHomeInfo (homeIndex, oihi);
    // Set up the references of the components in this home
    setupRefsForVect(homeIndex);

    int size = (vComps != null ? vComps.size() : 0);
    for (int i = 0; i < size; i++) {
      OiiiInstallCompInvEntry ice =
        (OiiiInstallCompInvEntry) vComps.elementAt (i);
      //
      // Set the home index of each component to the index
      // of the home it was read for.
      //
      ice.setOHIndex (homeIndex);
    } //~ end of for()
    correctOneoffInventoryEntries(oihi);

    return getAllCompsVect(homeIndex);
  }

  public OiiiLibrariesInfo loadLibsFromStream (int homeIndex, InputStream is,
                                     OiiiInstallInventoryStreamReader reader)
    throws IOException
  {
    //
    // Homeindex 0 corresponds to no-home-components.
    //
    if (homeIndex != 0) {
      OiiiOracleHomeInfo homeInfo = getHomeInfo (homeIndex);
      if (homeInfo == null) {
        String sMsg =
          OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
                                       "S_HOME_INDEX_NOT_FOUND",
                                       new Object[] {new Integer (homeIndex)});
        throw new OiiiInstallInventoryReadException (sMsg);
      }
    }

    //
    // Read in all the libraries belonging to the home.
    // Use the reader object to do the services of actually
    // reading the stream..
    //
    OiiiLibrariesInfo libsInfo = reader.readLibs(is,homeIndex,m_nPlatform);

    //add the libsInfo to the components of the home
    setAllCompsLibsInfo(homeIndex,libsInfo);

    return libsInfo;
  }

  /**
   * Get the compCloneVars object for the specified comp.
   * @param cid - the component InstallID.
   * @param homeIndex - the home in the invetntory in which the comp is found.
   * @return A reference to compCloneVars object
   */
  public OiiiCompCloneVars getCompCloneVars(OiiiCompInstallID cid,
                                            int homeIndex) {
    List allCloneVars = getCompCloneVars(homeIndex);
    OiiiCompCloneVars compCloneVars = null;
    // This needs clone info for the home, since getCompCloneVars(int) returns null when there is
    // none. It gives null when no entry equals cid.
    Iterator iter = allCloneVars.iterator();
    while (iter.hasNext()) {
      OiiiCompCloneVars currentCloneVars = (OiiiCompCloneVars) iter.next();
      if (currentCloneVars.equals(cid)) {
        compCloneVars = currentCloneVars;
        break;
      }
    }
    return compCloneVars;
  }

  /**
   * Add a CompCloneVars entry to an existing homeInfo object.
   * @param cid the component's install ID.
   * @param homeIndex the index of the home in the inventory.
   * @return a reference to the new CompCloneVars object
   */
  public OiiiCompCloneVars addCompCloneVars(OiiiCompInstallID cid, int homeIndex) {
    List cloneVars = getCompCloneVars(homeIndex);
    OiiiCompCloneVars compCloneVars = new OiiiCompCloneVars(cid);
    //If entry was successfully added, return the object created
    if(cloneVars.add(compCloneVars) == false) {
    //Otherwise get a reference to the object existing in the array
      compCloneVars = getCompCloneVars(cid, homeIndex);
    }
    return compCloneVars;
  }

  /**
   * Remove a CompCloneVars entry from an existing homeInfo object.
   * @param cid the component's install ID.
   * @param homeIndex the index of the home in the inventory.
   * @return true if the object was found and removed , else false
   */
  public boolean removeCompCloneVars(OiiiCompInstallID cid, int homeIndex) {
    List allCloneVars = getCompCloneVars(homeIndex);
    boolean bRemoved = false;
    // Find and remove the specified compcloneVar object form the current arraylist
    Iterator iter = allCloneVars.iterator();
    while (iter.hasNext()) {
      OiiiCompCloneVars currentCloneVars = (OiiiCompCloneVars) iter.next();
      if (currentCloneVars.equals(cid)) {
        // Removal goes through the iterator, and only the first entry equal to cid is removed.
        iter.remove();
        bRemoved = true;
        break;
      }
    }
    return bRemoved;
  }

  /**
   * @param sHomeLoc the location of the home in the inventory.
   * @return List the CompCloneVars objects from the specified home.
   */
  public List getCloneVars(String sHomeLoc)
    throws OiiiNoSuchHomeException {
    OiiiOracleHomeInfo homeInfo = getHomeWithLocation(sHomeLoc);
    if(homeInfo == null) {
      String sMsg =
        OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
                                     "S_HOME_LOC_NOT_FOUND",
                                     new Object[] {sHomeLoc});
      // An unknown location is reported by exception rather than by returning null.
      throw new OiiiNoSuchHomeException(sMsg);
    }
    return getCompCloneVars(homeInfo.getIndex());
  }

  /**
   * @param homeIndex the index of the home in the inventory.
   * @return List the CompCloneVars objects from the specified home.
   */
  private List getCompCloneVars(int homeIndex) {
    OiiiCloneInfo cloneInfo = getCloneInfo(homeIndex);
    return cloneInfo != null ? cloneInfo.getCompVars() : null;
  }

  /**
   * @param homeIndex the index of the home in the inventory.
   * @return the object containing the session clone variables for the specified home
   */
  private OiiiSessionCloneVars getSessionCloneVars(int homeIndex) {
    OiiiCloneInfo cloneInfo = getCloneInfo(homeIndex);
    return (cloneInfo != null ? cloneInfo.getSessionVars() : null);
  }

}
