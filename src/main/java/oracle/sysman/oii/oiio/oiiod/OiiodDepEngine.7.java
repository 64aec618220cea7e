package oracle.sysman.oii.oiio.oiiod;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;
import oracle.sysman.oii.oiic.OiicInstallSession;
import oracle.sysman.oii.oiic.OiicInstallTimeSession;
import oracle.sysman.oii.oiic.OiicPullSession;
import oracle.sysman.oii.oiic.OiicSessionContext;
import oracle.sysman.oii.oiif.oiifb.OiifbCancelException;
import oracle.sysman.oii.oiii.OiiiCompIdOhPair;
import oracle.sysman.oii.oiii.OiiiCompInstallID;
import oracle.sysman.oii.oiii.OiiiCompInvEntry;
import oracle.sysman.oii.oiii.OiiiInstallInventory;
import oracle.sysman.oii.oiii.OiiiPatchSetInstallID;
import oracle.sysman.oii.oiii.OiiiStagePatchInvEntry;
import oracle.sysman.oii.oiii.OiiiVersion;
import oracle.sysman.oii.oiio.oiiol.OiiolTextLogger;
import oracle.sysman.oii.oiip.oiipg.OiipgFileSystem;
import oracle.sysman.oii.oiis.OiisCompContext;
import oracle.sysman.oii.oiis.OiisCompInstallation;
import oracle.sysman.oii.oiis.OiisPatchDepObj;
import oracle.sysman.oii.oiis.OiisPatchDeps;
import oracle.sysman.oii.oiis.OiisPreRequisiteVar;
import oracle.sysman.oii.oiis.OiisProdHomeVar;
import oracle.sysman.oii.oiis.OiisVariable;
import oracle.sysman.oii.oiix.OiixLanguage;
import oracle.sysman.oii.oiix.OiixPlatform;
import oracle.sysman.oii.oiix.OiixResourceBundle;
import oracle.sysman.oii.oiix.OiixVectorOps;

public class OiiodDepEngine
{

  protected   OiicInstallTimeSession        m_instTimeSession      = null; // The Pull Engine
  private     OiicInstallSession            m_instSession          = null; // The session context for the Action
  private     Vector                        m_topLevelSelectors    = null; // List of all top level selectors

  /**
   * When null, isPresentInInv always returns false.
   */
  private     OiiiInstallInventory          m_installInv           = null; // The Install inv of the current home !

  private     Vector                        m_patchNodes           = null; // All the patch nodes

  private     Vector                        m_patchSetNodes        = null; // All the patch set nodes

  private     Vector                        m_selCompsVect         = null; // The list of selected components

  /**
   * When false, checkPreReq returns 0 without reading the prerequisite variable.
   */
  private     boolean                       m_bExecutePreReq       = true; // Execute the PreReqs ?

  // The current platform int value
  private static int                          m_nCurPlatform         = OiixPlatform.getCurrentPlatform();

  // Hold volume and space information
  private List                                m_oVolumeSpaceInfo     = null;

  /**
   * Passed to every version comparison in setupPatchLevels. When true, build differences are
   * ignored.
   */
  private     boolean                       m_bIgnoreBuild         = false;

  private OiiodTimer                        applySelectionTimer;

  /**
   * Returns the IDs of the patches in the given patch set whose selected level equals their own
   * version. An unknown patch set gives an empty vector.
   */
  public Vector getContainedPatches( OiiiPatchSetInstallID id )
  {
    Vector v = new Vector() ;

    int nIndex = OiixVectorOps.vectIndexOf( m_patchSetNodes, id );
    if( nIndex != -1 )
    {
      // Get the patch set node
      OiiodPatchSetNode oPSetNode = (OiiodPatchSetNode)m_patchSetNodes.elementAt( nIndex ) ;

      // Get all the patch nodes
      Vector vPatches = oPSetNode.getPatches();

      int nSize = vPatches.size();
      for( int i=0; i < nSize; ++i )
      {
        // Get the patch node
        OiiodDepPatchNode oPatch = (OiiodDepPatchNode)vPatches.elementAt( i );

        // See if this node has been selected
        OiiodPatchesNode oPatchesNode = oPatch.getPatchesNode();

        OiiiVersion oVersion = null ;
        if( oPatchesNode != null )
          oVersion = oPatchesNode.getSelectedPatchLevel() ;

        // Patch selected is the same as node patch, then add to patch set
        if( oVersion != null && oVersion.equals( oPatch.getVersion() ) )
        {
          OiiiCompInstallID selID = oPatch.getCompInstallID() ;
          // oPatchesNode cannot be null here, because oVersion is set only from it. Statuses other
          // than 0, 1, 2 and 5 leave the patch out of the result.
          switch( oPatchesNode.getInstallStatus() )
          {
            // Patch to be installed
            case 0 :
            case 1 :
            case 2 :
              v.addElement( selID );
              break ;

            // Patch to be reinstalled
            case 5 :
              v.addElement( selID );
              break ;
          }
        }
      }
    }

    return v ;
  }

  /**
   * @OIIDoc
   *
   * This is a covenience method to get a list of components that need to be installed and are editable.
   *
   */
  public Vector getEditableCompsToInstall( )
  {
    Vector edComps = new Vector() ;
    Vector comps = this.getCompsToInstall() ;

    int numElems = comps.size() ;
    for( int i=0; i < numElems; ++i )
    {
      OiiiCompInstallID cid = (OiiiCompInstallID)comps.elementAt(i) ;

      // We are only interested in NOH components since these are in the home that we are
      // installing into. Components of type 2 are skipped.
      if( cid.isNOHComp() && cid.getCompType() != 2 )
      {
        // Is this home editable ?
        OiisCompInstallation compInstall = m_instSession.getCompInstall( cid );
        // Components with no installation in the session are skipped.
        if( compInstall != null )
          {
            OiisProdHomeVar oVar = compInstall.getProdHome() ;
            if( oVar.isEditable() == true ) edComps.addElement( cid );
          }
      }
    }

    return edComps ;
  }

  /**
   * @OIIDoc
   *
   * This implemented as a pull model.
   * Creates the context, and then runs Any PreReq Checks on it.
   *
   * @param oCompInstall         - The element for which the context needs to be created.
   *
   * @return     The result of the PreReq Checks. If the check passes, 0 is returned.
   *               Otherwise corresponding failure message id is returned.
   */
  public int checkPreReq( OiisCompInstallation oCompInstall ) throws OiifbCancelException
  {
  	// start tracking selection process
  	if( null == applySelectionTimer ) 	applySelectionTimer = new OiiodTimer();
  	// The timer is created on first use and restarted on every call.
  	applySelectionTimer.start();

    int nResult = 0 ;
    // When prerequisites are turned off, this always returns 0.
    if( m_bExecutePreReq == true )
    {
      OiisCompContext oContext = oCompInstall.getContext( true );

      OiisPreRequisiteVar pVar = (OiisPreRequisiteVar)oContext.getVariable( "PRE_REQUISITE" );
      if( pVar != null )
      {
        // An unset value counts as a pass. Only an explicit false fails the check.
        Boolean bVal = (Boolean)pVar.getValue();
        if( bVal != null )
        {
          boolean bReq = bVal.booleanValue();
          if (!bReq)
          {
            OiiiCompInstallID compId = oCompInstall.getCompInstallID();

            String sMsg = OiixResourceBundle.getString( "oracle.sysman.oii.oiir.OiirRuntimeRes", "S_FAIL_PREREQ");
            // The component's display name is filled in only for a pull session. Otherwise the
            // resource string is used unformatted.
            if( m_instTimeSession instanceof OiicPullSession )
            {
              String[] msgArr = new String[] { ((OiicPullSession)m_instTimeSession).getStgCompDisplayName(compId) } ;
              sMsg = MessageFormat.format( sMsg, msgArr );
            }

            processWarning( sMsg );
            // The caller tells failures apart by this ID. A zero result means the check passed or
            // was skipped.
            nResult = pVar.getFailureID ();
          }
        }
      }
    }

	applySelectionTimer.stop();
    return nResult;
  }

  /**
   * @OIIDoc
   *
   * Get the overall error message for prerequiiste failure. Called when pre-requisite checks fail and
   * it is not taken care of by the installer. This method will try and get the message from the prerequisite
   * variable. If that is unavailable then the default message from the resource bundle is returned.
   *
   * @param compId        - Id of the element whose prereq check failed.
   *
   */
  public String getPreReqErrorMessage( OiiiCompInstallID compId )
  {
    // Get the installation for the ID
    OiisCompInstallation oCompInstall = m_instTimeSession.getCompInstall( compId ) ;

    OiisPreRequisiteVar pVar = oCompInstall.getPreRequisite();

      // The default message is built up front. It is returned whenever the variable has no value
      // or an empty failure message.
      String sMsg = OiixResourceBundle.getString( "oracle.sysman.oii.oiir.OiirRuntimeRes", "S_INVALID_PREREQ");
      if( m_instTimeSession instanceof OiicPullSession )
      {
        String[] msgArr = new String[] { ((OiicPullSession)m_instTimeSession).getStgCompDisplayName(compId) } ;
        sMsg = MessageFormat.format( sMsg, msgArr );
      }

    if( pVar != null )
    {
      Boolean bVal = (Boolean)pVar.getValue();
      if( bVal != null )
      {
        String sMsg1 = pVar.getFailureMessage();
        // The variable's own message is preferred only when the value is set and the message is
        // non-empty.
        if( sMsg1 != null && sMsg1.length() != 0 )
          return sMsg1;
      }
    }
    else
    {
      // No prerequisite variable, use the default message
      return sMsg;
    }

    // Could not get from the variable
    return sMsg;
  }

  /**
   * @OIIDoc
   *
   * Gets the product home of the given installation.
   *
   * @param oContext         - An installation with the product home variable set.
   *
   * @return     The value of the product home variable.
   */
  protected String getProdHome( OiisCompInstallation oContext )
  {
    OiisVariable pVar = oContext.getProdHome();

    String sVal = (String)pVar.getValue();
    return sVal ;
  }

    /**
     * @OIIDoc
     *
     * Checks the installation inventory to see if the child element exists in the list
     * of the parents depdencies. This method looks at the contained oh index when checking.
     * If the dependant element is NOH component then the OH contained index is assumed to be 0.
     *
     * @param childId   - Id of the component which has to be searched for.
     * @param parentID  - Id of the parent component.
     * @param ohIndex   - The contained oh index
     *
     * @return - Returns true if the element if found, false otherwise.
     *
     */
    protected boolean isPresentInInv( OiiiCompInstallID childId, OiiiCompInstallID parentID, int ohIndex )
    {
      if( m_installInv != null )
      {
        OiiiCompInvEntry parentEntry = m_installInv.getCompatCompEntry( parentID, ohIndex, m_nCurPlatform );
        if( parentEntry != null )
        {
          Vector vDeps = parentEntry.getDependees();

          // An NOH child is always looked up under index 0, whatever the parent's index. For
          // example, a parent at index 3 is checked for the pair (childId, 0).
          int childOhIndex = ohIndex;
          if (childId.isNOHComp())
              childOhIndex = 0;

          OiiiCompIdOhPair childOh = new OiiiCompIdOhPair( childId, childOhIndex );
          // indexOf matches through the pair's equals, so both the ID and the index must agree.
          if (vDeps.indexOf( childOh ) != -1)
              return true;
        }
      }

      return false;
    }

   /**
    * Gets the dependency list from the variable, or from the command line
    * if the variable has no value.
    */
   public String[] getDepsFromVar(OiiiCompInstallID id)
   {
       String[] depsList = null;

       // See if the component was ever selected in the response file
       OiisVariable oVar = new OiisVariable(m_instSession.getSessionContext(),
               "DEPENDENCY_LIST");

       // Any exception while reading the variable is swallowed. depsList then keeps whatever it
       // held, possibly null.
       try
       {
           oVar.setVariable(id);
           // Response file variable
           depsList = (String[])oVar.getValue();

           // The command line is consulted only when the response file gives no value.
           if (null==depsList)
               // Command line variable
               if (OiisVariable.isSpecifiedInCmdLine("DEPENDENCY_LIST",
                           id))
               {
                   OiisVariable.getValueFromCommandLine(id,
                           "DEPENDENCY_LIST");
                   if (null != oVar.getValue())
                       depsList = (String[])oVar.getValue();
               }
       }
       catch(Exception e){}
       OiiolTextLogger.appendText("The Dependency List from the variable / from the command line specified is : " + depsList);

       return depsList;
   }

  /**
   * @OIIDoc
   *
   * Checks if the element has been selected explicitly in the response file.
   *
   * @param childId    - Id of the component which has to be searched for.
   * @param parentID   - Id of the parent component.
   * @param bNewFormat - Whether the entries are of the form name:version
   *
   * @return - Returns true if the element if found, false otherwise.
   *
   */
  protected boolean isSelectedInResponse( OiiiCompInstallID childId, OiiiCompInstallID parentID, boolean bNewFormat )
  {
    // Check if we have a valid session
    if( m_instSession == null )
      return false;

    String[] depComps = this.getDepsFromVar(parentID);
    if (depComps != null)
    {
      // The old format needs a non-empty, even-length list of name and version pairs, such as
      // {"a","1.0","b","2.0"}. An odd length or an empty list matches nothing. The new format
      // takes every entry on its own.
      if (   bNewFormat ||
            (!bNewFormat && depComps.length != 0
            && depComps.length % 2 == 0 ) )
      {
        // This one array is reused for every entry. Both slots are reassigned on each pass, so
        // nothing carries over from the previous entry.
        String comps[] = new String[2];
        int step = (bNewFormat ? 1 : 2);
        for( int i = 0; i < depComps.length; i+=step)
          {
              if (bNewFormat)
              {
                  // In case of new format depComps[i] is of
                  // the format <compname>:<compversion>.
                  String strDepList = depComps[i];

                  // Only the first colon splits the entry, so "a:1:2" gives name "a" and version
                  // "1:2". Quotes are stripped only when the entry has a colon and starts and ends
                  // with a quote, so "\"a:1.0\"" gives name "a" and version "1.0".
                  if (depComps[i].indexOf(":") != -1)
                  {
                      // The string may be enclosed in quotes. We need to skip
                      // them and then do the parsing.
                      if (depComps[i].startsWith("\"") && depComps[i].endsWith("\""))
                          strDepList = strDepList.substring(strDepList.indexOf("\"") + 1 ,
                          strDepList.lastIndexOf("\""));

                      // compname
                      comps[0] = strDepList.substring( 0, strDepList.indexOf(":") );

                      // compversion
                      comps[1] = strDepList.substring( strDepList.indexOf(":") + 1, strDepList.length() );
                  }
                  else
                  {
                      comps[0] = depComps[i];
                      comps[1] = null;      // Replaced by the child's version below
                  }
              }
              else
              {
                  comps[0] = depComps[i];
                  comps[1] = depComps[i+1];
              }

              // Sometimes the component version would have been invalidated
              if (comps[1] == null || !OiiiVersion.validate(comps[1]))
              {
                  comps[1] = childId.getVersion().toString();
              }
              OiiiCompInstallID id = m_instSession.getCompIDValue( comps );
              // The component may not be a part of the session.
              // just ignore that.
              if( id != null && id.equalsWithPlatInt( childId ) )
                  return true;
          }
        }
       }

    return false;
  }

  // Set up the selected patch level and selection of the patches node
  private void setupPatchLevels( OiiodPatchesNode oPatchesNode )
  throws OiiodDepException
  {
    if( oPatchesNode.hasPatches() )
    {
      // Get the list of Patches and the highest version is at the top
      Vector oPatchNodes = oPatchesNode.getAllPatches() ;
      // Only the first, highest-version patch is checked and used as the selected level. Lower
      // versions in the list are ignored here.
      OiiodDepPatchNode oPatch = (OiiodDepPatchNode)oPatchNodes.elementAt(0) ;

      OiiiStagePatchInvEntry oEntry = (OiiiStagePatchInvEntry)oPatch.getStageInvEntry() ;
      if( oEntry != null )
      {
        // Check to make sure that the appropriate dependent patch is available
        OiisPatchDeps oDeps = oEntry.getPatchDeps() ;
        Vector vDeps = oDeps.getDepObjs() ;

        int nSize = vDeps.size() ;
        for( int i=0; i < nSize; ++i )
        {
          // Get the dependds element
          OiisPatchDepObj oPatchObj = (OiisPatchDepObj)vDeps.elementAt( i ) ;

          // Check to see if version has been upgraded
          if( oPatchObj.isVerUpgraded() )
          {
            // Get the updated selector
            OiiiCompInstallID dependee = oPatchObj.getCurDepId() ;

            // See if there is a patch entry for the dependee
            int nIndex = OiixVectorOps.vectIndexOf( m_patchNodes, dependee ) ;
            if( nIndex == -1 )
            {
              String sMsg = OiixResourceBundle.getString( "oracle.sysman.oii.oiir.OiirRuntimeRes", "S_DEPPATCH_NOT_FOUND" );
              String[] objs = { oEntry.getFullDisplayName(),
                                dependee.getName() + " " + dependee.getVersion() } ;
              sMsg = MessageFormat.format( sMsg, objs );

              // A missing dependee patch stops the selection only when processError returns -1.
              // Otherwise the scan goes on and the highest patch is still selected.
              if( processError ( sMsg ) == -1 )
                throw new OiiodDepException ( 0, sMsg );
            }
          }
        }
      }

      // Set the selected patch level
      oPatchesNode.setSelectedPatchLevel( oPatch.getVersion() ) ;

      // Figure out the the status from it had earlier
      oPatchesNode.calcInitStatus() ;

      // Now adjust the entry
      OiiiVersion oInstVer = oPatchesNode.getInstalledVersion() ;
      if (oInstVer != null)
      {
        OiiodDepNode oNode = oPatchesNode.getParentNode() ;

        // Check whether the parent component is among the selected components
        if( OiixVectorOps.vectIndexOf( m_selCompsVect, oNode.getCompInstallID() ) != -1 )
        {
          // Change the install status 5 to comp status 2
          if( oPatchesNode.getInstallStatus() == 5 )
            oPatchesNode.setCompStatus( 2 ) ;

          // Add the selector as well
          int nIndex = OiixVectorOps.vectIndexOf( m_topLevelSelectors,
                                            oNode.getCompInstallID() );
          // This relies on every selected component having an entry in m_topLevelSelectors. An
          // index of -1 would make elementAt throw.
          OiiodISelector oSel = (OiiodISelector)m_topLevelSelectors.elementAt( nIndex ) ;
          oPatch.addSelector( oSel ) ;
        }
        // Check to see what version was installed
        else
        {
          OiiiVersion selectedPatchLevel = oPatchesNode.getSelectedPatchLevel();
          // When the patch level is newer than the installed version, the patch is selected for
          // substitution. When it is equal, it is selected unless this is a patch set reinstall
          // not listed in the response file. When it is older, it is deselected. All comparisons
          // honour m_bIgnoreBuild.
          if( selectedPatchLevel.laterThan( oInstVer ,m_bIgnoreBuild ) )
          {
            // Set the patch as being selected, so we get to substitute
            oPatchesNode.setSelected( true ) ;
          }
          else if(selectedPatchLevel.equals( oInstVer,m_bIgnoreBuild ) )
          {
            // Set selected to true unless this is a patch set reinstall
            // and the patch was not selected in the response file.
            boolean isUpgrade = !this.isPatchSetReinstall();
            boolean bSelect = false;

            // Check to see if the component was explicitly selected in the response file
            String[] list = this.getDepsFromVar(null);
            if( null != list )
              bSelect = this.isSelectedInResponse( oPatchesNode.getCompInstallID(),
                                                 null,
                                                 true);

            // Deselecting happens only for a reinstall that the response file does not name.
            if (!isUpgrade && !bSelect)
              oPatchesNode.setSelected( false ) ;
            else
            {
              oPatchesNode.setSelected( true );
            }
          }
          else
            oPatchesNode.setSelected( false );

          // Store the initial version present
          oPatchesNode.setMinimumPatchLevel( oInstVer );
        }
      }
      else
      {
        // If the parent component is installed, select this patch
        OiiodDepNode oNode = oPatchesNode.getParentNode() ;
        OiiiVersion installedVersion = oNode.getInstalledVersion();
        // The parent is installed but this patch is not. The patch is selected, except during a
        // patch set install with a dependency list, where only the patches listed in that list are
        // selected.
        if (installedVersion != null)
        {
          // Check to see if the component was explicitly selected in the response file
          String[] list = this.getDepsFromVar(null);
          if( null !=  list && this.isPatchSetInstall())
          {
            if( this.isSelectedInResponse( oPatchesNode.getCompInstallID(), null, true ) )
              oPatchesNode.setSelected( true );
            else
              oPatchesNode.setSelected( false );
          }
          else
            oPatchesNode.setSelected( true ) ;
        }
      }
    }
  }

  /**
   * @OIIDoc
   *
   * Computes the space required by the given installation.
   *
   * @param compInstall   - The installation whose size is needed.
   *
   * @return     Two vectors: the volumes and the sizes required on them.
   */
  public Vector[] getRequiredSpace(OiisCompInstallation compInstall)
  {
    OiicSessionContext oContext = this.m_instSession.getSessionContext();
    OiisVariable oLangs = oContext.getVariable( "SELECTED_LANGUAGES" ) ;
    String[] strArrLang = (String[])oLangs.getValue() ;

    Vector sLangs = OiixLanguage.getLangsVector( strArrLang );

    Vector sizeV  = new Vector();
    Vector volV   = new Vector();
    OiipgFileSystem system = new OiipgFileSystem();
    String sOracleHome     = (String)oContext.getVariable("ORACLE_HOME").getValue();

    String sOracleHomeDrive = system.getVolumeName(sOracleHome);

    if (compInstall != null)
    {
      // The size covers only the languages selected in the session.
      Long   size      = new Long(compInstall.getSize(sLangs));
      sizeV.addElement(size);

      OiiiCompInstallID id = compInstall.getCompInstallID();
      String   phome   = null;
      String   vol     = "";
      // Oracle home components always count against the ORACLE_HOME volume. Others use their
      // product home's volume, falling back to ORACLE_HOME's volume when it is null or empty.
      if (!id.isOracleHomeComp())
      {
        phome = this.getProdHome( compInstall );
      }
      if (phome == null || phome.length() == 0)
      {
                    // Default to same as ORACLE_HOME
          vol = sOracleHomeDrive;
      }
      else
        vol = system.getVolumeName(phome);

      volV.addElement(vol);
    }
    // The two vectors are index-aligned: volume i needs size i. Both are empty when compInstall is
    // null.
    Vector[] retValue = { volV, sizeV };
    return retValue;
  }

  /**
   * Call this to indicate that the volume space information calculated is no longer
   * valid.
   *
   * @see getRequiredSpace( boolean bCalculate )
   */
  public void invalidateVolumeInfo( )
  {
    // The next call to getRequiredSpace(false) will then recompute or reset the list.
    m_oVolumeSpaceInfo = null;
  }

  /**
   * This method is used to compute the space required for the selection.
   * This information will be available in a way such that an application can
   * check make use of it to determine if the user can proceed with the selection or not.
   *
   * @param bCalculate - Whether to recalculate the information even if it is present.
   */
  public List getRequiredSpace( boolean bCalculate )
  {
      // If one is not set or the caller wants us to calculate
      if( m_oVolumeSpaceInfo == null || bCalculate )
      {
          // And if we have a session
          if( m_instSession != null )
              computeRequiredSpace();
          else
              m_oVolumeSpaceInfo = new ArrayList();
      }

      return m_oVolumeSpaceInfo;
  }
}
