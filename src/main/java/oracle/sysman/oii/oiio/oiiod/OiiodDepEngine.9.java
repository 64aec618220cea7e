package oracle.sysman.oii.oiio.oiiod;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import oracle.sysman.oii.oiic.OiicBaseApp;
import oracle.sysman.oii.oiic.OiicInstallSession;
import oracle.sysman.oii.oiic.OiicInstallTimeSession;
import oracle.sysman.oii.oiii.OiiiCompIdOhPair;
import oracle.sysman.oii.oiii.OiiiCompInstallID;
import oracle.sysman.oii.oiii.OiiiCompInvEntry;
import oracle.sysman.oii.oiii.OiiiInstallCompInvEntry;
import oracle.sysman.oii.oiii.OiiiInstallInventory;
import oracle.sysman.oii.oiii.OiiiInstallPatchInvEntry;
import oracle.sysman.oii.oiii.OiiiStageCompInvEntry;
import oracle.sysman.oii.oiii.OiiiStageInventory;
import oracle.sysman.oii.oiii.OiiiVersion;
import oracle.sysman.oii.oiio.oiiol.OiiolTextLogger;
import oracle.sysman.oii.oiis.OiisVariable;
import oracle.sysman.oii.oiix.OiixOraparam;
import oracle.sysman.oii.oiix.OiixPlatform;
import oracle.sysman.oii.oiix.OiixResourceBundle;
import oracle.sysman.oii.oiix.OiixVectorOps;

/**
 * This is the dependency engine for an install session. It checks selected components against the
 * install and stage inventories, groups them into replace ranges, and decides reinstall, upgrade,
 * downgrade and automatic OUI installs.
 */
public class OiiodDepEngine
{

   /**
    * Holds OiiodReplaceRangeComps entries. It must be non-null before addToReplaceRangeComp runs.
    */
   protected Vector        m_replaceRangeComps      = null;

   // The session
   protected OiicInstallTimeSession m_instTimeSession        = null;

   /**
    * This is the same object as m_instTimeSession, cast. It is set only when that session is an
    * install session.
    */
   private OiicInstallSession m_instSession         = null;

   /**
    * A collection of OiiiCompInstallID entries of components that are to be
    * deinstalled as part of the install.
    */
   protected Vector        m_deinstallCompIds       = null;

   /**
    * The install inventory from which to obtain component information.
    */
   private OiiiInstallInventory m_installInv             = null;

   /**
    * The stage inventory from which to obtain component information.
    */
   protected OiiiStageInventory m_stageInv               = null;

   /**
    * Vector of dependency nodes.
    */
   private Vector          m_compNodes              = null;

   /**
    * This stays null until patch nodes are built, so getDepPatchNodes can return null.
    */
   private Vector          m_patchNodes             = null;

   /**
    * The OiiiCompInstallID entries of the top level components selected
    * in the install session.
    */
   protected OiiiCompInstallID[] m_tlSelCompIDs           = null;

   /*
    * Flag to indicate whether or not to execute prerequistes.
    */
   private boolean m_bExecutePreReq = true;
   /**
    * The current platform of the install platform.
    */
   private static int m_nCurPlatform = OiixPlatform.getCurrentPlatform();

   /*
    * The caller-provided error listener. When it is null, messages go to
    * the text logger.
   */
   private static OiiodIDepEngErrListener s_oErrListener = null;
   
   // do not check for build number of installed components
   private boolean  m_bIgnoreBuild           = false;
   
   // Flag indicating that this dep tree will be read-only
   private boolean m_bReadOnly = false;
   
   // Vector of all the selected components/patches (with their nested children) that are installed in read only homes.
   private Vector m_vReadOnlySelectedCompNodes = null;
   /*
    * Flag to indicate whether oui comp needs to be installed
   */
   public boolean m_bAutoOUI = false;
   
   /**
    * Set true only when the staged and installed OUI versions are equal and the auto-install
    * setting is ALWAYS_IF_NEW_OR_VERSION_GTE.
    */
   private boolean m_bVersionEqual = false;
   // m_bVersionEqual defined for version equal check of oui comp

   /**
    * PRIVATE FUNCTION.
    * Checks if component entry of given compinstallid is not present in 
    * backward-compatible manner in any of the installed home other than 
    * the home which we are installing. If it present, then whether it is 
    * top level or not, appropriate message should be displayed.
    * Throws exception if it is top level.
    * Add error message in supplied vector if component is not a top-level component.
    * @param id OiiiCompInstallID instance.
    * @param vError Vector of errors.
    * @return boolean True if comp is present in different home.
    * @throws OiiodDepException for top-level components.
    */
   private boolean checkSOHCompPresentInInv(OiiiCompInstallID id, Vector vError)
      throws OiiodDepException {
      // When prerequisites are disabled the check is skipped and the component is reported as not
      // present elsewhere.
      boolean bPresent = false;
      if(!m_bExecutePreReq) {
         return bPresent;
      }
      boolean bThrowSOHException = false;
      // Only home type 1 is checked. Every other id returns false without looking at the
      // inventory.
      if(id.getHomeType() == 1) {
         String sError = null;
         OiiiCompIdOhPair oOhId = m_installInv.getCompatCompInvEntryInAnyHome(id, m_nCurPlatform);
         if(oOhId != null) {
            int nOhIndex = oOhId.getOHIndex();
            int iCurrIdx = m_instSession.getOHIndex();
            // A match in the home being installed, or in home index 0, is not a conflict. Only
            // another home counts.
            if((nOhIndex != iCurrIdx) && (nOhIndex != 0)) {
               OiiiCompInvEntry cie = m_installInv.getCompatCompEntry(oOhId.getCompID(), nOhIndex);
               List oArgs = new ArrayList();
               if(cie.isTopLevel()) {
                  sError = "OIIO1000";
                  bThrowSOHException = true;
               }
               else {
                  sError = "S_DEP_SINGLE_HOME";
               }
               /* Get the component name */
               String sName = m_instSession.getInstCompName(oOhId.getCompID(), nOhIndex);
               if(sName != null) {
                  oArgs.add(sName);
               }
               else {
                  oArgs.add(oOhId.getCompID().toString());
               }
               if(id.isOracleHomeComp()) {
                  String sOHLocation = m_installInv.getHomeLocation(nOhIndex);
                  if(sOHLocation != null) {
                     oArgs.add(sOHLocation);
                  }
                  else {
                     oArgs.add(OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
                        "S_UNKNOWN"));
                  }
               }
               if(bThrowSOHException) {
                  String sCurrOHLocation = m_installInv.getHomeLocation(iCurrIdx);
                  // Inserting at index 1 makes the top-level message arguments [name, current
                  // home, found home], for example ["db", "/u01/cur", "/u01/old"]. The
                  // non-top-level message keeps [name, found home], and the found home is present
                  // only for Oracle home components, so the two resource strings expect different
                  // placeholder orders.
                  oArgs.add(1, sCurrOHLocation);
               }
               String[] obj = OiixVectorOps.list2StrArr(oArgs);
               sError = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
                  sError, obj);
               if(bThrowSOHException) {
                  // A top-level conflict throws at once, so the caller's loop stops and any
                  // messages already collected for lower-level components are dropped.
                  throw new OiiodDepException(0, sError);
               }
               else {
                  // Each distinct message is kept once, even if several selected ids resolve to
                  // the same installed component.
                  if(vError.indexOf(sError) == -1) {
                     vError.add(sError);
                  }
               }
               bPresent = true;
            }
         }
      }
      return bPresent;
   } //checkSOHCompPresentInInv
   
   /**
    * Validate the selected components when MOH session is being used
    * If any component is already present in another home, we should
    * not allow selecting it.
    */
   public void validateForMOH() throws OiiodDepException {
      // Each id is checked against other homes. Only the top-level conflicts thrown inside the
      // loop abort it.
      Vector v = getCompsToInstall();
      Vector vError = new Vector();
      // loop through all selected components and check
      for(int i = 0; i < v.size(); i++) {
         OiiiCompInstallID id = (OiiiCompInstallID)v.elementAt(i);
         checkSOHCompPresentInInv(id, vError);
      } 
      // All non-top-level conflicts are joined into one exception. Vector.toString renders them as
      // a single bracketed, comma-separated list.
      if(vError.size() > 0) {
         String[] msgArr = {vError.toString()};
         String sError = MessageFormat.format(OiixResourceBundle.getString(
            "oracle.sysman.oii.oiir.OiirRuntimeRes", "S_INSTALL_CONTINUE_ERROR"), msgArr);
         sError += (" " + OiixResourceBundle.getString(
            "oracle.sysman.oii.oiir.OiirRuntimeRes", "S_DEP_SINGLE_HOME_DIAGNOSTIC"));
         throw new OiiodDepException(0, sError);
      } 
   } // validateForMOH
   
   /**
    * Set the caller-provided error listener if any.
    */
   public void setErrListener( OiiodIDepEngErrListener l )
   {
      // The listener is static, so setting it on one engine changes error routing and logText for
      // every engine.
      s_oErrListener = l;
   }

   public OiiodIDepEngErrListener getListener() {
      return s_oErrListener;
   }

   public int processError( String sMsg )
   {
      if ( s_oErrListener != null )
      {
         s_oErrListener.processError( sMsg, null );
         // 0 means the listener took the message. -1 means there is no listener and nothing was
         // logged, unlike processWarning.
         return 0;
      }
      else
         return -1;
   }

   /**
    * Passes the warning to the error listener, or logs it when there is none.
    */
   public int processWarning( String sMsg )
   {
      // The listener's own return value is passed back. Without a listener the warning is logged
      // at level 1 and -1 is returned.
      if ( s_oErrListener != null )
         return s_oErrListener.processWarning( sMsg, null );
      else
         OiiolTextLogger.appendText( sMsg, 1 );
      return -1;
   }

   /**
    * Logs the text when no error listener is set.
    */
   public static void logText( String text )
   {
      // When a listener is set, text is not logged at all.
      if ( s_oErrListener == null )
         OiiolTextLogger.appendText( text );
   }

   /*
    * Check whether this component's installer version is compatible with the
    * current installer.
    * The version check is performed only for components that are to be
    * installed and not on those
    * that exist in inventory.
    * 
    * @param oNode Dependency node to be checked.
    */
   private void checkInstallerVersion( OiiodDepNode oNode )
      throws OiiodDepException
   {
      // Nodes without a stage entry, such as those already in the inventory, skip the version
      // check.
      OiiiStageCompInvEntry oEntry = oNode.getStageInvEntry();
      /*
       * Get the installer version. If it is > curr installer version, throw
       * exception.
      */
      if ( oEntry != null )
      {
         OiiiVersion oInstVer = OiicBaseApp.getInstallerVersion();
         OiiiVersion oVersion = oEntry.getInstallerVersion ( m_nCurPlatform,
               oInstVer );
         // laterThan is strict, so a component built for the same installer version passes.
         if ( oVersion.laterThan ( oInstVer ) )
         {
            String sErr = OiixResourceBundle.getString ( "oracle.sysman.oii.oiir.OiirRuntimeRes",
                  "S_INSTVER_ERR" );
            Object sArr[] = new String[1];
            sArr[0] = oVersion.toString();
            throw new OiiodDepException ( 0, 
                  MessageFormat.format ( sErr, sArr ) );
         }
      }
   }

   /**
    * Initialize our list of top level components.
    */
   private void initTopLevelCompsList()
   {
      // Check if the session is a install session.
      if ( m_instTimeSession instanceof OiicInstallSession )
      {
         // We know it is install so just type cast it to install session.
         m_instSession = (OiicInstallSession) m_instTimeSession;
         // Get the top level components for this session. These are the ones that the user sees on the
         // selection page.
         m_tlSelCompIDs = m_instSession.getSelTopLevelCompIDs();
         // These fields are set only for an install session. For any other session they keep their
         // earlier values, possibly null.
         m_stageInv = m_instSession.getSourceAccess().getStageInventory();
      }
   }

   /**
    * PRIVATE FUNCTION.
    * Adds the supplied dependency node to the replace range component it is
    * part of, creating the range if none exists yet.
    * @param oNode OiiodDepNode instance.
    * @return OiiodReplaceRangeComps instance representing the replacement range.
    */
   private OiiodReplaceRangeComps addToReplaceRangeComp(OiiodDepNode oNode) {
      OiiiCompInstallID id = oNode.getCompInstallID();
      
      OiiodReplaceRangeComps oRepComp = null;
      
      // check if this comp can be the base for any range
      int nSize = m_replaceRangeComps.size();
      for(int i = 0; i < nSize; i++) {
         OiiodReplaceRangeComps oReplaceRange = (OiiodReplaceRangeComps)m_replaceRangeComps.elementAt(i);
         // The first existing range that contains this id wins, so a node is never added to two
         // ranges.
         if(oReplaceRange.isCompInRange(id)) {
            oRepComp = oReplaceRange;
            break;
         }
      }
      
      if(oRepComp == null) {
         OiiiInstallCompInvEntry ie = null;
         int ohIndex = m_instTimeSession.getOHIndex();
         if(id.isAppltopComponent()) {
            // Appltop components are looked up in the appltop home instead of the Oracle home.
            ohIndex = m_instTimeSession.getAppltopIndex();
         }
         ie = (OiiiInstallCompInvEntry) m_installInv.getCompatCompEntry ( id,
               ohIndex, m_nCurPlatform );
         Vector v = null;
         if ( ie == null ) {
            /*
             * We now have to search for the first compatible node in the
             * replaces list.
             */
            v = m_installInv.getReplaceCompEntries ( id, ohIndex,
                  m_nCurPlatform );
            /* if no replacements found ... */
            if ( ( v.size() == 0 ) && ( id.isNOHComp() ) ) {
               /* .. try for non-oracle home components using backward compatibility scheme */
               OiiiCompInstallID checkID = new OiiiCompInstallID(
                     (String)id.getName(),
                     id.getVersion(), id.getPlatforms(), id.getReplaceVersion(),
                     id.getCompType(), 2, id.getReleaseLevel(),
                     false );
               v = m_installInv.getReplaceCompEntries ( checkID, ohIndex, 
                  m_nCurPlatform );
            }
            /* .. object reference is fetched */
            if ( v.size() > 0 )
            {
               // The first replacement entry found becomes the base of the new range. If there is
               // none, the range is created with a null base.
               ie = (OiiiInstallCompInvEntry) v.elementAt ( 0 );
            }
         }
         /*
          * Create a new replacement range for this component.
          */
         oRepComp = new OiiodReplaceRangeComps (ie);
         // The replace list is null here when a directly compatible entry was found, and it may be
         // empty when nothing matched.
         oRepComp.setReplaceComps (v);
         m_replaceRangeComps.addElement(oRepComp);
      }
      oRepComp.addDepNode(oNode); 
      return oRepComp;
   }

   /**
    * Starts the dep build process.
    * @throws OiiodDepException 
    */
   public void depBuild() throws OiiodDepException
   {
      // This runs first so the install session, selected top-level ids and stage inventory are set
      // before the build.
      initTopLevelCompsList();
      // build the component dependencies
      buildCompArray();
   }
   
   /*
    * Does nothing.
    */
   public void waitForPreLoadProdHomeComps()
   {
   }

   /**
    * Does nothing.
    */
   public void waitForPreLoadComps()
   {
   }

   /**
    * Returns a vector of composite objects that represent each participating
    * component with its selected visible dependees.
    * 
    * @return Vector : Array of Object[]'s. Each Object[] will have two
    *         elements: 1) The dependency node
    *         2) The selected visible dependees of that node.
    */
   public Vector getParticipatingCompsWithDependees()
   {
      // Starts with room for 5 entries and grows by 5 (5, 10, 15...). The result lists component
      // nodes first, then patches, then read-only nodes.
      Vector vParticipationInfo = new Vector ( 5, 5 );
      Object[] aoCompInfo = null;
      OiiodDepNode oDepNode = null;

      // composite components
      if ( m_compNodes != null )
      {
         int nCompNodes = m_compNodes.size();
         for ( int i = 0; i < nCompNodes; i++ )
         {
            oDepNode = (OiiodDepNode) m_compNodes.elementAt ( i );

            // only consider participating nodes
            if ( oDepNode.canParticipate() )
            {
               aoCompInfo = new Object[2];
               aoCompInfo[0] = oDepNode;
               aoCompInfo[1] = oDepNode.getSelectedVisibleDependees();

               vParticipationInfo.addElement ( aoCompInfo );
            }
         }
      }

      // patch components
      if ( m_patchNodes != null )
      {
         int nPatchNodes = m_patchNodes.size();
         for ( int j = 0; j < nPatchNodes; j ++ )
         {
            oDepNode = (OiiodDepNode) m_patchNodes.elementAt ( j );

            if ( oDepNode.canParticipate() )
            {
               aoCompInfo = new Object[2];
               aoCompInfo[0] = oDepNode;
               aoCompInfo[1] = oDepNode.getSelectedVisibleDependees();

               vParticipationInfo.addElement ( aoCompInfo );
            }
         }
      }
      /*
       * Read only comps are always added together with their dependees.
       */
      if ( m_bReadOnly )
      {
         // Read-only nodes are added without the canParticipate filter. When m_bReadOnly is set,
         // m_vReadOnlySelectedCompNodes must be non-null.
         int nReadOnly = m_vReadOnlySelectedCompNodes.size();
         for(int k =0 ; k < nReadOnly ; k++) {
            oDepNode = ( OiiodDepNode )m_vReadOnlySelectedCompNodes.elementAt(k);
            aoCompInfo = new Object[2];
            aoCompInfo[0] = oDepNode;
            aoCompInfo[1] = oDepNode.getSelectedVisibleDependees();
            vParticipationInfo.addElement(aoCompInfo);
         }
      }
      return vParticipationInfo;
   }
   

   /**
    * Returns true if the specified OiiiCompInstallID has been marked for
    * deinstall.
    * 
    * @param cid the OiiiCompInstallID
    * @return true if the install ID has been marked for deinstall.
    */
   public boolean isReinstall ( OiiiCompInstallID cid )
   {
      int nCnt = m_deinstallCompIds.size();

      for ( int i = 0; i < nCnt; i++ )
      {
         OiiiCompInstallID id = (OiiiCompInstallID) m_deinstallCompIds
               .elementAt ( i );
         // check if build number has to be ignored during comparison
         if ( id.equals ( cid, m_bIgnoreBuild ) )
            return true;
      }

      return false;
   }

   /**
    * Return if this component is an upgrade.
    * @param cid
    *           Component id
    * @return TRUE/FALSE depending upon whether this is an upgrade op or not.
    */
   public boolean isUpgrade ( OiiiCompInstallID cid )
   {
      // Get the index of the component to be updates. -1 if it is not
      // present in the inventory.
      int iIndex = 0;
   
      // Get a match on the component even if patchset is different.
      for ( int i = 0; i < m_deinstallCompIds.size(); i ++ )
      {
         iIndex = OiixVectorOps.vectIndexOf ( m_deinstallCompIds,
            cid.getName(), i );
   
         // If no entry with this name is found, the answer is false at once.
         if ( iIndex == -1 )
            return false;
   
         // It is an upgrade only when the installed id is compatible and its version differs,
         // honoring m_bIgnoreBuild.
         if ( cid.isCompatible (
            (OiiiCompInstallID) m_deinstallCompIds.elementAt ( iIndex ),
            m_bIgnoreBuild ) )
         {
            OiiiCompInstallID installedCompID =
               (OiiiCompInstallID) m_deinstallCompIds.elementAt ( iIndex );
            if ( !cid.getVersion().equals ( 
               installedCompID.getVersion(), m_bIgnoreBuild ) )
               return true;
         }
      }
   
      // If we get here this is new version of software.
      return false;
   }
   
   /**
    * Decides whether an additional component is to be installed, comparing
    * its staged version with its installed version and its flag.
    * 
    * @param cid OiiiCompInstallID
    * @param obj OiiodAdditionalComps
    * @return boolean
    *         true if the staged version is later than the installed one,
    *         if both are equal and the flag is ALWAYS_IF_NEW_OR_VERSION_GTE,
    *         or if it is not installed and the flag allows a new install.
    */
   public boolean buildAdditionalComponents ( OiiiCompInstallID cid,
      OiiodAdditionalComps obj )
   {
      OiiiVersion verInstInv = null;
      OiiiVersion verStageInv = null;
      OiiiCompInstallID stageCid = null;
      OiiiCompInstallID installCid = null;
      String cName = obj.getInternalName();
      if( ( cid.getCompType() == 4 ) ||
         ( cid.getCompType() == 1 ) ) {
         Vector ohCompInvEntries = m_installInv.getCompInvEntries(
            cName, m_instTimeSession.getOHIndex());
         // Only the first inventory entry with this name in the current home is compared. The
         // stage lookup below uses index 0.
         if( ohCompInvEntries.size() > 0 )
            installCid = ( (OiiiInstallCompInvEntry)ohCompInvEntries.elementAt ( 0 ) )
               .getCompInstallID();
         if( installCid != null )
            verInstInv = installCid.getVersion();
         
         Vector varCompInvEntries = m_stageInv.getCompInvEntries(cName,
            0);
         if( varCompInvEntries.size() > 0 )
            stageCid = ( (OiiiStageCompInvEntry)varCompInvEntries.elementAt ( 0 ) )
               .getCompInstallID();
         // If the component is not staged, the staged version stays null and the method returns
         // false whatever the flag says.
         if( stageCid != null )
            verStageInv = stageCid.getVersion();
         else
         {
            // If additional component is not found during DepTree build, then log that
            OiisVariable oFromLoc = m_instSession.getSessionContext().getVariable ("FROM_LOCATION");
            String sFromLoc = ( oFromLoc != null ) ? ( (String)oFromLoc.getValue() ) : null;
            OiiolTextLogger.appendText("   " + "Additional Component" + obj.getDepNode() + 
               "not present in stage" + sFromLoc);
         }
         
         if( cid.getCompType() == 1 )
         {
            // An installed version later than the staged one matches no branch and yields false.
            if( ( verStageInv != null ) && ( verInstInv != null ) &&
               ( verStageInv.laterThan(verInstInv) ) )
            {
               return true;
            }
            else if( ( verStageInv != null ) && ( verInstInv != null ) &&
               ( verStageInv.equals(verInstInv) ) )
            {
               // Equal versions reinstall only under ALWAYS_IF_NEW_OR_VERSION_GTE. Flags are
               // compared ignoring case.
               if( obj.getFlag().equalsIgnoreCase("ALWAYS_IF_NEW_OR_VERSION_GTE") )
                  return true;
            }
            else if( ( verStageInv != null ) && ( verInstInv == null ) &&
               ( obj.getFlag().equalsIgnoreCase("ALWAYS") ||
                  obj.getFlag().equalsIgnoreCase("ALWAYS_IF_NEW_OR_VERSION_GTE") ) )
            {
               return true;
            }
         }
         if( cid.getCompType() == 4 )
         {
            if( ( verStageInv != null ) && ( verInstInv != null ) &&
               ( verStageInv.laterThan(verInstInv) ) )
            {
               return true;
            }
            else if( ( verStageInv != null ) && ( verInstInv != null ) &&
               ( verStageInv.equals(verInstInv) ) )
            {
               if( obj.getFlag().equalsIgnoreCase("ALWAYS_IF_NEW_OR_VERSION_GTE") )
                  return true;
            }
            else if( ( verStageInv != null ) && ( verInstInv == null ) &&
               ( obj.getFlag().equalsIgnoreCase("ALWAYS") ||
                  obj.getFlag().equalsIgnoreCase("CONDITIONAL") ||
                  obj.getFlag().equalsIgnoreCase("ALWAYS_IF_NEW_OR_VERSION_GTE") ) )
            {
               return true;
            }
         }
      }
      return false;
   }
   
   /**
    * Build OUI Component if it's needed.
    * 
    * @param cid OiiiCompInstallID 
    */
   public void buildOUIComponents ( OiiiCompInstallID cid )
   {
      OiiiVersion verInstInv = null;
      OiiiVersion verStageInv = null;
      OiiiCompInstallID stageCid = null;
      OiiiCompInstallID installCid = null;
      String cName = "oracle.swd.oui";
      // Only a type 4 caller triggers the OUI check. The method only ever sets m_bAutoOUI to true
      // and never clears it.
      if( cid.getCompType() == 4 )
      {
         Vector ohCompInvEntries = m_installInv.getCompInvEntries(
            cName, m_instTimeSession.getOHIndex());
         if( ohCompInvEntries.size() > 0 )
            installCid = ( (OiiiInstallCompInvEntry)ohCompInvEntries.elementAt ( 0 ) )
               .getCompInstallID();
         if( installCid != null )
            verInstInv = installCid.getVersion();
        
         Vector varCompInvEntries = m_stageInv.getCompInvEntries(cName,
            0);
         if( varCompInvEntries.size() > 0 )
            stageCid = ( (OiiiStageCompInvEntry)varCompInvEntries.elementAt ( 0 ) )
               .getCompInstallID();
         // A staged OUI entry counts only if it has component type 1. Otherwise the staged version
         // stays null and none of the branches below set the flag.
         if( (stageCid != null) && (stageCid.getCompType() == 1) )
            verStageInv = stageCid.getVersion();
        
         // OUI Component Upgradation should be done if the staged version of OUI is
         // greater than the version of OUI in Installed Inventory
         if ( ( verStageInv != null ) && ( verInstInv != null ) &&
            ( verStageInv.laterThan(verInstInv) ) )
         {
            m_bAutoOUI = true;
         }
         else if( ( verStageInv != null ) && ( verInstInv != null ) &&
            ( verStageInv.equals(verInstInv) ) )
         {
            if( OiixOraparam.getAutoOUIInstall().equalsIgnoreCase("ALWAYS_IF_NEW_OR_VERSION_GTE") ) 
            {
               m_bAutoOUI = true;
               m_bVersionEqual = true;
            }
         }
         else if( ( verStageInv != null ) && ( verInstInv == null ) &&
            ( OiixOraparam.getAutoOUIInstall().equalsIgnoreCase("ALWAYS") ||
               OiixOraparam.getAutoOUIInstall().equalsIgnoreCase("ALWAYS_IF_NEW_OR_VERSION_GTE") ) )
         {
               m_bAutoOUI = true;
         }
      }
   }
   
   /**
    * Returns true if this is a downgrade.
    * @param oNode Dependency node of the component
    * @return TRUE/FALSE depending upon the downgrade or not.
    */
   private boolean isDowngrade ( OiiodDepNode oNode )
   {
      boolean nRet   = false;
      OiiiCompInstallID id = oNode.getCompInstallID();
      // Check if the session is install or not. Return if it is not.
      if ( !( m_instTimeSession instanceof OiicInstallSession ) )
         return false;
      // If it is not a product, return FALSE.
      if ( id.getCompType() != 1 )
         return false;
      // First check in the destination home to see if this component already exists.
      // Search for this component in the install inventory.
      // Cast install inventory to install session.
      OiicInstallSession oSession = (OiicInstallSession) m_instTimeSession;
      OiiiInstallInventory installInv = oSession.getInstallAreaControl().getInstallInventory();
      // Check whether the build number can be ignored.
      boolean bIgnoreBuildNumber = OiixOraparam.canIgnoreBuildNumber();
      // The existence check may ignore build numbers, depending on oraparam. The component must
      // exist in its home before any downgrade is considered.
      OiiiCompInvEntry ie = installInv.getCompatCompEntry ( id, oSession.getHomeIndex(id), 
         OiixPlatform.getCurrentPlatform(), bIgnoreBuildNumber );
      if ( ie == null )
         return false;
 
      // Now that we know that this component already exists, check for downgrade.
      // Do not ignore build numbers for this check.
      if ( !nRet )
      {
         ie = installInv.getCompatCompEntry ( id, oSession.getHomeIndex(id), 
            OiixPlatform.getCurrentPlatform() );
         if ( ie != null )
         {
            // It counts as a downgrade only when the exact-build entry carries a patch entry. In
            // that case the node's install entry is also recorded in the session as an installed
            // top-level component, a side effect callers rely on.
            OiiiInstallPatchInvEntry ipie = ( (OiiiInstallCompInvEntry) ie )
               .getPatchInvEntry();
            if ( ipie != null )
            {
               nRet = true;
               oSession.addInstalledTLComp ( oNode.getInstallInvEntry ( ) );
            }
         }
      }
      return nRet;
   
   }

   /**
    * @return Returns the vector of dependency nodes of patches.
    */
   public Vector getDepPatchNodes()
   {
      return m_patchNodes;
   }

}
