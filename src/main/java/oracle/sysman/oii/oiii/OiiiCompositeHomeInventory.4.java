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

// Inventory made of several Oracle homes: attaching, renaming, moving, detaching and removing homes,
// loading components and libraries of a home, and access to the clone variables of a home.
public class OiiiCompositeHomeInventory extends OiiiInstallInventory
      implements Serializable, OiivVerIndMergeCapable
{
//   ------------------------------------------------------------
//   -                        INSTANCE DATA                     -
//   ------------------------------------------------------------
private Vector m_oracleHomes = new Vector();
/**
 * Homes detached by detachHome; they are no longer in m_oracleHomes.
 */
private Vector m_removedHomes = new Vector();
/**
 * Platform fixed when the inventory is built and used for every component and library read.
 * checkSOHInstalls asks for the current platform itself.
 */
private int m_nPlatform = OiixPlatform.getCurrentPlatform();

// ------------------->> Public methods start here <<------------------
// ----------------------------------------------------------------------------
//   Log the inventory info to OiiolTextLogger
// ----------------------------------------------------------------------------
;
public void
logInvToLogFile()
{
String displayName = "";


StringBuffer tmpBuff = new StringBuffer();
String logStr = "";

   // Prefix put in front of every logged line.
   logStr = OiiolTextLogger.getLogLevelStr(OiiolTextLogger.LOG_BASIC);  
   tmpBuff.append(OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_TL_CUR_INV")); 
   
   
   // Index 0 holds the components listed as independent products, ahead of the homes.
   Vector indProds = getAllCompsVect( 0 );
   int iSize = (indProds != null) ? indProds.size() : 0;

   if ( iSize > 0 )
   {
      tmpBuff.append(logStr+OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_TL_IND_PRODS"));  
      for ( int j = 0; j < iSize; j++ )
      {
         OiiiCompInvEntry currComp = (OiiiCompInvEntry)indProds.elementAt(j);
         tmpBuff.append(logStr+"\t\t"+currComp.getFullDisplayName());
      }
   }
   
   
   Vector OHs = getHomes();
   int iSize1 = (OHs != null) ? OHs.size() : 0;

   for ( int i = 0; i < iSize1; i++ )
   {
      OiiiOracleHomeInfo currOH = (OiiiOracleHomeInfo)OHs.elementAt(i);

      displayName = currOH.getName();
      // A home with a blank name is logged by its location.
      if ( (displayName == null) || ( displayName.trim().length() == 0 ) )
      {
         displayName = currOH.getLocation();
      }
      tmpBuff.append(logStr+"\t"+OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_TL_OHOME") + displayName);

      

      // Components of a home are listed only if the home changed.
      if (!currOH.isDirty())
      {              
         tmpBuff.append(logStr+"\t\t"+OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_TL_OH_NOT_CHANGED"));
      }
      else
      {
         
         int ohIndex = currOH.getIndex();
         Vector comps = getAllCompsVect( ohIndex );
         int iSize2 = (comps != null) ? comps.size() : 0;

         for ( int j = 0; j < iSize2; j++ )
         {
            OiiiCompInvEntry currComp = (OiiiCompInvEntry)comps.elementAt(j);
            tmpBuff.append(logStr + "\t\t" + currComp.getFullDisplayName());
         }

         try
         {
            Vector vOneoffs = this.getAllOneoffInvEntries(ohIndex);
            if( vOneoffs != null && vOneoffs.size() > 0)
            {
               for( int k = 0; k < vOneoffs.size(); k++ )
               {
                  OiiiInstallOneoffInvEntry oOneoff = (OiiiInstallOneoffInvEntry) vOneoffs.elementAt(k); 
                  tmpBuff.append(logStr + "\t\t" + oOneoff.getDisplayString());
                     
               }
            }   
         }catch(Exception oe){}

      } // else currOH.isDirty()
   } // for for OH's

   tmpBuff.append(OiiolTextLogger.NEW_LINE);
   OiiolTextLogger.appendText(new String(tmpBuff), OiiolTextLogger.LOG_BASIC);  

} // logInvToLogFile()


// --------------------------------------------------------------------------------
//attachHome()
// -------------------------------------------------------------------------------
/**
 * This method allows attaching a new home to the Inventory.
 *
 * @param sName       Name of the new home.
 * @param sLoc        Location of the new home.
 * @param iType       Type of the new home.
 * @param depIdxs     List of referenced homes' indices.
 */
public void
attachHome(String sName, String sLoc, int iType, int[]depIdxs)
throws OiiiMissingDependeeException, IOException
{
	// Attaches without a node list and as a home not installed in CRS.
	attachHome(sName, sLoc, iType, depIdxs, null, false); 
}
public void
attachHome(String sName, String sLoc, int iType, int[]depIdxs,
           String sNodeList[], boolean bInstalledInCRS)
throws OiiiMissingDependeeException, IOException
{
   OiiiOracleHomeInfo newOH = null;
   try
   {
      newOH = attachHomeEx(sName, sLoc, iType, depIdxs);
      // An empty node list leaves the home's node list unset. The CRS flag below is always set.
      if ((sNodeList != null) && (sNodeList.length > 0))
      {
         newOH.setNodeList(sNodeList);
      }
      newOH.setCRSHome(bInstalledInCRS);
   }
   catch(OiiiMultipleSOHException  e)
   {
   	// The error is only logged here
   	OiiolTextLogger.appendException(e);
   }
} 



/**
 * This method allows attaching a new home to the Inventory.
 *
 * @param sName       Name of the new home.
 * @param sLoc        Location of the new home.
 * @param iType       Type of the new home.
 * @param depIdxs     List of referenced homes' indices.
 *
 */
public OiiiOracleHomeInfo
attachHomeEx(String sName, String sLoc, int iType, int[]depIdxs)
throws OiiiMissingDependeeException, IOException,OiiiMultipleSOHException
{
   String sTmp;

   // Validate home name
   if ( OiiiInventoryHelper.isValidHomeName(sName) == false )
   {
      sTmp =  OiixResourceBundle.getString( "oracle.sysman.oii.oiir.OiirRuntimeRes",
                                         "S_ERR_BAD_HOME_NAME" );
      String sHomeType = OiiiOracleHomeInfo.getHomeTypeString( 0 );
      sTmp = MessageFormat.format( sTmp, sHomeType ); 
      throw new IOException( sTmp );
   }

   // Update home list and target OiiiInvHomeInfo's index
   OiiiOracleHomeInfo newOHInfo = addHome( sName, sLoc, iType );
   newOHInfo.setDirty(true);
   int iNewIdx = newOHInfo.getIndex();
   // Drops any component list held for the new index before it is read for dependency processing.
   disposeCompsList(iNewIdx);

   Vector vComps = getAllCompsVect( iNewIdx );
   int iSize = (vComps != null) ? vComps.size() : 0;

   // Convert depIdx to fullDepIdxs by adding iNewIdx first
   int[] fullDepIdxs = new int[ depIdxs.length + 1 ];
   // The new home goes first, so a dependee is looked up in the new home before the listed homes.
   // For example, iNewIdx 7 and depIdxs {3,5} give fullDepIdxs {7,3,5}. depIdxs must not be null.
   fullDepIdxs[0] = iNewIdx;
   System.arraycopy( depIdxs, 0, fullDepIdxs, 1, depIdxs.length );
   
   try
   {
      // Update dependencies
      for ( int i = 0; i < iSize; i++ )
      {
         OiiiInstallCompInvEntry invEntry = (OiiiInstallCompInvEntry)vComps.elementAt(i);
         updateCompDependencies( invEntry, iNewIdx, fullDepIdxs );
      }

   }catch(OiiiMissingDependeeException e)
   {
      //Something went wrong, remove the OH and its comps from the list
      removeHome(iNewIdx);
      for ( int i = 0; i < depIdxs.length; i++ )
      {
         disposeCompsList( depIdxs[i] );
      }
      disposeCompsList( 0 );

      sTmp = OiixResourceBundle.getString( "oracle.sysman.oii.oiir.OiirRuntimeRes","S_ORACLE_HOME_NOT_ATTACHED_DEPENDENCY_MISSING_ERROR" );
	  sTmp = MessageFormat.format(sTmp, sName); 
	  OiiolTextLogger.appendErrorText(sTmp);
	  
      throw e;
   }

   // Dependencies are resolved at this point, check for single oracle home components
   try{
   		// Runs only after every dependee is resolved. A conflict rolls the home back the same way
   		// a missing dependee does.
   		checkSOHInstalls(newOHInfo);
   }catch(OiiiMultipleSOHException e )
   {
   	//Something went wrong, remove the OH and its comps from the list
      removeHome(iNewIdx);
      for ( int i = 0; i < depIdxs.length; i++ )
      {
         disposeCompsList( depIdxs[i] );
      }
      disposeCompsList( 0 );
      throw e;
   }

   return newOHInfo;
} 

public boolean isUpgradeOHScenario(String homeLoc)
{
   boolean bReinstall = false;
   // A reinstall session, set by the system property, counts as an upgrade for every location,
   // known or not.
   bReinstall = Boolean.getBoolean("oracle.installer.reinstallsession");
   if (bReinstall)
      return true;
   OiiiOracleHomeInfo ohi = getHomeWithLocation(homeLoc);
   if (ohi != null)
   {
      // An existing home counts as an upgrade only if it was not created in this session. An
      // unknown location is never an upgrade.
      if (ohi.wasCreatedInThisSession() == true)
         return false;
      else
      	 return true;
   }
   else
   	 return false;	
}

  // Fails if a top level component of home type 1 of the new home is already installed in another home
  private void 
  checkSOHInstalls(OiiiOracleHomeInfo newOHInfo)
  throws OiiiMultipleSOHException
  {
  	if(newOHInfo == null)
  		return;
  	int iNewIdx  = newOHInfo.getIndex();
  	int iPlat = OiixPlatform.getCurrentPlatform();
	List oTLComps = getTopLevelComps(iNewIdx, iPlat );
	if(oTLComps == null)
		return;
	int nSize = (oTLComps != null) ? oTLComps.size() : 0;
	for ( int i = 0; i < nSize; i++ )
	{
		OiiiCompInstallID id = (OiiiCompInstallID) oTLComps.get(i);
		OiiiCompInvEntry cie = getCompInvEntry( id, iNewIdx );
		// Only top level components of home type 1 are checked; others may be installed in several
		// homes.
		if(id.getHomeType() == 1)
  	    {
  	    	//find the compid/ohindex pair 
   			OiiiCompIdOhPair oOhId = getCompatCompInvEntryInAnyHome(id, iPlat);
   			if(oOhId != null)
   			{
   				int nOhIndex = oOhId.getOHIndex();
   				// A match in the new home itself or at index 0 is not a conflict. Only another
   				// Oracle home holding the component fails the attach.
   				if( (nOhIndex != iNewIdx) &&
   					(nOhIndex != 0) )
   				{
			 		Object[] obj={cie.getFullDisplayName(),getHomeLocation(nOhIndex)};
	  				String sError = OiixResourceBundle.getString( "oracle.sysman.oii.oiir.OiirRuntimeRes", "OUI-27005", obj);
		  			OiiolTextLogger.appendErrorText( sError );	   			
   					OiiolTextLogger.writeMessageToConsole(sError);
	   				throw new OiiiMultipleSOHException("OUI-27005",sError);
   				} 	
   			}  	    	
  	    }	
	}
  }
private void
updateCompDependencies( OiiiInstallCompInvEntry invEntry,
                        int iNewIdx,int[]fullDepIdxs )
throws OiiiMissingDependeeException
{
   OiiiCompInstallID cid = invEntry.getCompInstallID();

   // Process my dependees and add myself as referencer
   Vector vDependees = invEntry.getDependees();
   int iSize = (vDependees != null) ? vDependees.size() : 0;
   for ( int i = 0; i < iSize; i++ )
   {
      OiiiCompIdOhPair depIdOh = (OiiiCompIdOhPair)vDependees.elementAt(i);
      OiiiCompInstallID depcid = depIdOh.getCompID();

      OiiiInstallCompInvEntry depInvEntry = null;
      // The first home in fullDepIdxs holding a compatible entry wins, and the break below stops
      // the search there. Later homes are never tried once one matches.
      for ( int j = 0; j < fullDepIdxs.length; j++ ) // Eliminate duplication 
      {                                             // by checking from first
         depInvEntry = (OiiiInstallCompInvEntry)    // element to the last.
                              getCompatCompEntry( depcid, fullDepIdxs[j] );
         if ( depInvEntry == null )
         {
            continue;    // check next dependencies
         }

         // Add me as referencer
         OiiiCompIdOhPair refIdOh = 
                              new OiiiCompIdOhPair( cid, iNewIdx );
         refIdOh.setDepType ( depIdOh.getDepType() );
         refIdOh.setDepGroup( depIdOh.getDepGroup() );
         depInvEntry.addReferencer( refIdOh );

         // Fix dependee's home index
         if ( depcid.isNOHComp() )
         {
            // Components outside any Oracle home always point at index 0, whichever home they were
            // found in.
            depIdOh.setOHIndex( 0 );
         }
         else
         {
            depIdOh.setOHIndex( fullDepIdxs[j] );
            
            // if we are changing the ohi of the dependee, set dirty
            OiiiOracleHomeInfo homeInfo = this.getHomeInfo(fullDepIdxs[j]);
            homeInfo.setDirty(true);
         }
         break;
      }

      // If no home in fullDepIdxs holds a compatible entry, depInvEntry is still null after the
      // loop. That fails the whole attach.
      if ( depInvEntry == null )
      {
         throw new OiiiMissingDependeeException( invEntry, depIdOh );
      }

   } // end for ( processing dependees )


   // Process my referencers
   Vector vReferencers = invEntry.getReferencers();
   int iSize1 = (vReferencers != null) ? vReferencers.size() : 0;

   if ( iSize1 <= 0 )
      return;

   // The old referencer list is read from vReferencers while entries are appended to the new one.
   // Only referencers that exist in the new home survive, each with its index set to iNewIdx; the
   // rest are dropped.
   Vector vNewReferencers = new Vector(iSize1);
   invEntry.setReferencers( vNewReferencers );

   for ( int i = 0; i < iSize1; i++ )
   {
      OiiiCompIdOhPair refIdOh = (OiiiCompIdOhPair)vReferencers.elementAt(i);
      OiiiCompInstallID refcid = refIdOh.getCompID();

      OiiiInstallCompInvEntry refInvEntry = (OiiiInstallCompInvEntry)
                                                getCompInvEntry( refcid, iNewIdx );

      if ( refInvEntry != null )
      {
         refIdOh.setOHIndex( iNewIdx );
         invEntry.addReferencer( refIdOh );
      }
      
   } // end for ( for each referencer of this component )

} // End of updateCompDependencies( OiiiInstallComp...)

// ---------------------------------------------------------------------------------------
//   Rename Home
// ---------------------------------------------------------------------------------------
/**
 * This method allows renaming the oracle home described by <code>homeInfo</code> to the
 * name described by <code>sNewName</code> 
 *
 * @param homeInfo    OiiiOracleHomeInfo instance describing the home to be renamed.
 * @param sNewName    String describing the new name for the home.
 * 
 * @exception OiiiInventoryUpdateException If error occurs during processing home data.
 */
;
public void
renameHome( OiiiOracleHomeInfo homeInfo, String sNewName )
throws OiiiInventoryUpdateException
{
   
   String sMsg;
   
   // Validate home name.
   if ( OiiiInventoryHelper.isValidHomeName(sNewName) == false )
   {
      sMsg =  OiixResourceBundle.getString( "oracle.sysman.oii.oiir.OiirRuntimeRes",
                                         "S_ERR_BAD_HOME_NAME" );
      String sHomeType = OiiiOracleHomeInfo.getHomeTypeString( homeInfo.getHomeType() );
      sMsg = MessageFormat.format( sMsg, sHomeType );
      throw new OiiiInventoryUpdateException( sMsg );
   }

   // Look for home with the same name
   OiiiOracleHomeInfo sameNameHome = getHomeWithName( sNewName, getAllHomes() );
   if( sameNameHome != null )
   {
      // A live home with this name blocks the rename, and so does homeInfo itself already carrying
      // the name. A removed home only loses its name.
      if ( sameNameHome.isRemoved() == false )
      {
         Object[] args = new Object[] 
                          {
                             OiiiOracleHomeInfo.getHomeTypeString( 0 ),
                             sNewName,
                             OiiiOracleHomeInfo.getHomeTypeString(sameNameHome.getHomeType())
                          };

         throw new OiiiInventoryUpdateException( OiixResourceBundle.getString(
                                                            "oracle.sysman.oii.oiir.OiirRuntimeRes", "S_CONFLICTING_HOME_NAME_EXISTS", args ) );
      }
      
      // Change name of the home that is currently registered as removed.
      String sNewRemovedName = generateRemovedHomeName( sNewName );
      // The removed home is renamed first so that sNewName is free when homeInfo takes it.
      sameNameHome.renameTo( sNewRemovedName ); 
   }
   
   // Finally rename the original home.
   homeInfo.renameTo( sNewName );
}


// ---------------------------------------------------------------------------------------
//   Move Home
// ---------------------------------------------------------------------------------------
/**
 * This method allows relocating the oracle home described by <code>homeInfo</code> to the
 * location described by <code>sNewLocation</code> 
 *
 * @param homeInfo       OiiiOracleHomeInfo instance describing the home to be relocated.
 * @param sNewLocation   String describing the new destination for the home.
 * 
 * @exception OiiiInventoryUpdateException If error occurs during processing home data.
 */
;
public void
moveHome( OiiiOracleHomeInfo homeInfo, String sNewLocation )
throws OiiiInventoryUpdateException
{
   // Look for home that has the same destination.
   OiiiOracleHomeInfo sameLocHome = getHomeWithLocation( sNewLocation, getAllHomes() );
   // Any home at this location blocks the move, removed or not, including homeInfo itself. Only
   // the message differs.
   if( sameLocHome != null )
   {
      String sMsg = null;
      String sSourceHomeType = OiiiOracleHomeInfo.getHomeTypeString( homeInfo.getHomeType() );
      String sDestHomeType = OiiiOracleHomeInfo.getHomeTypeString( sameLocHome.getHomeType() );
      
      String[] sArgs = new String[] { sSourceHomeType, sNewLocation, sDestHomeType };
      if ( sameLocHome.isRemoved() )
      {
         sMsg = OiixResourceBundle.getString( "oracle.sysman.oii.oiir.OiirRuntimeRes", "S_CONFLICTING_REMOVED_HOME_EXISTS", sArgs);
      }
      else
      {
         sMsg = OiixResourceBundle.getString( "oracle.sysman.oii.oiir.OiirRuntimeRes", "S_CONFLICTING_HOME_EXISTS", sArgs);
      }
      
      throw new OiiiInventoryUpdateException( sMsg );
   }
   
   homeInfo.moveTo( sNewLocation );
}

// ---------------------------------------------------------------------------------------
//   removeHome
// ---------------------------------------------------------------------------------------
/**
 * Removes the home described by <code>homeInfo</code> from the inventory.
 *
 * @param homeInfo       OiiiOracleHomeInfo instance describing the home to be removed.
 * @return <code>true</code> if the home was detached.
 * 
 * @exception OiiiInventoryUpdateException If the home still contains components.
 */
public boolean
removeHome(OiiiOracleHomeInfo homeInfo) 
throws OiiiInventoryUpdateException
{
	return removeHomeForce(homeInfo,false); 
} 

/**
 * Removes the home described by <code>homeInfo</code> from the inventory.
 *
 * @param homeInfo       OiiiOracleHomeInfo instance describing the home to be removed.
 * @param force          removes the home even though it still contains components; its
 *                       component list is then emptied.
 * @return <code>true</code> if the home was detached.
 * @exception OiiiInventoryUpdateException If the home still contains components and
 *                       <code>force</code> is not set.
 */
public boolean
removeHomeForce(OiiiOracleHomeInfo homeInfo, boolean force) 
throws OiiiInventoryUpdateException
{
   boolean bRet = false;

   // Check if there's no component belongs to this home.
   if (!force)
   {
      Vector vComps = getAllCompsVect( homeInfo.getIndex() );
      // Without force, a home that still has components is left untouched.
      if ( vComps.size() > 0 )
      {
         String sMsg = OiixResourceBundle.getString( "oracle.sysman.oii.oiir.OiirRuntimeRes",
                                                  "S_ERR_HOME_NOT_EMPTY" );
         throw new OiiiInventoryUpdateException( sMsg );
      }
   }
   
   OiiolTextLogger.appendText("Detaching the home");
   // A failed detach is only logged. The home is still flagged as removed in this session below,
   // and the method returns false.
   try
   {
 	  bRet = detachHome(homeInfo);   
   }
   catch(IOException e)
   {
   	  OiiolTextLogger.appendText("Detach Home failed.Either home does not exist or has references");
   }
   
   homeInfo.setRemovedInThisSession(true); 
   
   if ( force )
   {
   	  OiiolTextLogger.appendText("Removed the home by force, so setting the Comps vector to empty "
   	  			+", to ensure that the inventory is updated with correct information");
   	  // With force, the component list is emptied and the home marked dirty, so the written
   	  // inventory shows no components for it.
   	  setAllCompsVect( homeInfo.getIndex(), new Vector() ); 
   	  homeInfo.setDirty(true);  
   	  
   }
   return bRet;   
}


public boolean
detachHome(OiiiOracleHomeInfo homeInfo) 
			throws IOException
{
 int idx = OiixVectorOps.vectIndexOf(m_oracleHomes, homeInfo);   
 if(idx != -1)
 {
 	OiiiOracleHomeInfo ohi = (OiiiOracleHomeInfo) m_oracleHomes.elementAt(idx);
 	// A home that other homes still reference cannot be detached.
 	if ((ohi.getRefHomeList() == null) || (ohi.getRefHomeList().size() == 0))
 	{

	    Vector depHomes = new Vector(ohi.getDepHomeList()); // create a shallow copy to avoid ConcurrentModification exception
	    if( depHomes!= null)
	    {
	    	for (int i = 0; i < depHomes.size(); i++)
	    	{
	    		String depHomeLoc = (String) depHomes.elementAt(i);
	    		OiiiOracleHomeInfo depHome = getHomeWithLocation(depHomeLoc);
	    		// Each dependee loses its back reference to this home, keeping both homes' lists
	    		// in step.
	    		ohi.removeDepHome(depHomeLoc);
	    		int idxDep = OiixVectorOps.vectIndexOf(m_oracleHomes, depHome);
	    		depHome=(OiiiOracleHomeInfo)m_oracleHomes.elementAt(idxDep);
	    		depHome.removeRefHome(ohi.getLocation());
	    		m_oracleHomes.setElementAt(depHome, idxDep);
	    	
	    	}
	   	    	
	    }
 	 

 		// The detached home moves from m_oracleHomes to m_removedHomes, so removed homes remain
 		// available under their old data.
 		m_oracleHomes.removeElementAt(idx);
 		m_removedHomes.addElement(ohi);   

	   	// Update dirty flag & timestamp
		ohi.setRemoved(true);
	    ohi.updateDirtyFlags( 1024L );
	   	unsetOptionalOhProps( ohi );
 	 
 	}
 	else // can not detach/deinstall
 	{
 		
 		throw new IOException("This home "+ homeInfo.getLocation()+" cannot be detached or deinstalled as it contains references to other homes");
 	}
 }
 
 // false only when homeInfo is not in the home list; the references case throws instead.
 return (idx != -1 ? true : false);
}

public boolean
updateHomeDeps(String refHome, String depHome)
{
 OiiiOracleHomeInfo ohiRef = getHomeWithLocation(refHome);
 OiiiOracleHomeInfo ohiDep = getHomeWithLocation(depHome);
 int idxRef = OiixVectorOps.vectIndexOf(m_oracleHomes, ohiRef);
 int idxDep = OiixVectorOps.vectIndexOf(m_oracleHomes, ohiDep);
 // Both locations must be in the home list. Otherwise nothing changes and false is returned.
 if(idxRef != -1 && idxDep != -1)
 {
 	ohiRef = (OiiiOracleHomeInfo) m_oracleHomes.elementAt(idxRef);
 	ohiDep = (OiiiOracleHomeInfo) m_oracleHomes.elementAt(idxDep);
 	// The link is recorded on both sides, dependee in the referencing home and referencer in the
 	// dependee, and both homes are marked dirty.
 	ohiRef.addDepHome(ohiDep.getLocation());
 	ohiDep.addRefHome(ohiRef.getLocation());
 	ohiRef.updateDirtyFlags( 8192L );
 	ohiDep.updateDirtyFlags( 8192L );
 	m_oracleHomes.setElementAt(ohiRef, idxRef);
 	m_oracleHomes.setElementAt(ohiDep, idxDep);

 }
 
 return (idxRef != -1 && idxDep != -1 ) ;
}

//------------------------------------------------------
// Media related utils
//------------------------------------------------------

public Vector
loadHomesFromStream( InputStream is, OiiiInstallInventoryStreamReader reader )
throws IOException
{
   // Replaces the whole home list. m_removedHomes is left as it was.
   m_oracleHomes = reader.readHomes( is );
   return m_oracleHomes;
}

public Vector
loadCompsFromStream( int homeIndex, InputStream is, OiiiInstallInventoryStreamReader reader )
throws IOException
{
   // Index 0 holds components outside any Oracle home. It has no home entry to check and is read
   // with home type 2.
   int homeType = 2;

   if ( homeIndex != 0 )
   {
      OiiiOracleHomeInfo homeInfo = getHomeInfo( homeIndex );
      if ( homeInfo == null )
      {
         String sMsg = OiixResourceBundle.getString( "oracle.sysman.oii.oiir.OiirRuntimeRes",
                                                  "S_HOME_INDEX_NOT_FOUND",
                                                  new Object[]{ new Integer(homeIndex)} );
         throw new OiiiInstallInventoryReadException( sMsg );
      }
      homeType = homeInfo.getHomeType();
   }

   OiiiInvHomeInfo oihi = reader.readComps( is, homeIndex, homeType, m_nPlatform );
   Vector vComps = oihi.getCompsVect();
   // The home info is stored before references are set up for that index.
   setInvHomeInfo( homeIndex, oihi );
   setupRefsForVect( homeIndex );

   int size = (vComps != null) ? vComps.size() : 0;
   for ( int i = 0; i < size; i++ )
   {
      OiiiInstallCompInvEntry ice = (OiiiInstallCompInvEntry)vComps.elementAt(i);
      // Every entry read is tied to the home it was loaded for.
      ice.setOHIndex( homeIndex );
   }

   correctOneoffInventoryEntries( oihi );
   return getAllCompsVect( homeIndex );
}

public OiiiLibrariesInfo
loadLibsFromStream( int homeIndex, InputStream is, OiiiInstallInventoryStreamReader reader )
throws IOException
{
   // Index 0 needs no home entry; any other index must belong to a known home.
   if ( homeIndex != 0 )
   {
      OiiiOracleHomeInfo homeInfo = getHomeInfo( homeIndex );
      if ( homeInfo == null )
      {
         String sMsg = OiixResourceBundle.getString( "oracle.sysman.oii.oiir.OiirRuntimeRes",
                                                  "S_HOME_INDEX_NOT_FOUND",
                                                  new Object[]{ new Integer(homeIndex)} );
         throw new OiiiInstallInventoryReadException( sMsg );
      }
   }

   OiiiLibrariesInfo libsInfo = reader.readLibs( is, homeIndex, m_nPlatform );
   setAllCompsLibsInfo( homeIndex, libsInfo );
   return libsInfo;
}

public OiiiCompCloneVars getCompCloneVars(OiiiCompInstallID cid, int homeIndex)
{
   List allCloneVars = getCompCloneVars(homeIndex);
   OiiiCompCloneVars compCloneVars = null;
   Iterator iter = allCloneVars.iterator();
   while (iter.hasNext())
   {
      OiiiCompCloneVars currentCloneVars = (OiiiCompCloneVars)iter.next();
      // Clone variables are matched against the component id through equals. null is returned when
      // none matches.
      if (currentCloneVars.equals(cid))
      {
         compCloneVars = currentCloneVars;
         break;
      }
   }
   return compCloneVars;
}

public OiiiCompCloneVars addCompCloneVars(OiiiCompInstallID cid, int homeIndex)
{
   List cloneVars = getCompCloneVars(homeIndex);
   OiiiCompCloneVars compCloneVars = new OiiiCompCloneVars(cid);
   // When the list refuses the new entry, the existing entry for cid is returned instead.
   if (!cloneVars.add(compCloneVars))
      compCloneVars = getCompCloneVars(cid, homeIndex);
   return compCloneVars;
}

public boolean removeCompCloneVars(OiiiCompInstallID cid, int homeIndex)
{
   List allCloneVars = getCompCloneVars(homeIndex);
   boolean bRemoved = false;
   Iterator iter = allCloneVars.iterator();
   while (iter.hasNext())
   {
      OiiiCompCloneVars currentCloneVars = (OiiiCompCloneVars)iter.next();
      // Only the first matching entry is removed.
      if (currentCloneVars.equals(cid))
      {
         iter.remove();
         bRemoved = true;
         break;
      }
   }
   return bRemoved;
}
public List getCloneVars(String sHomeLoc) 
throws OiiiNoSuchHomeException
{
   OiiiOracleHomeInfo homeInfo = getHomeWithLocation(sHomeLoc);
   // An unknown location throws rather than returning an empty list.
   if (homeInfo == null)
   {
      String sMsg = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
                                                 "S_HOME_LOC_NOT_FOUND",
                                                 new Object[] { sHomeLoc });
      throw new OiiiNoSuchHomeException(sMsg);
   }
   return getCompCloneVars(homeInfo.getIndex());   
}
    private List getCompCloneVars(int homeIndex)
    {
    	OiiiCloneInfo cloneInfo = getCloneInfo(homeIndex);
       // null when the home has no clone info.
       return (cloneInfo != null ? cloneInfo.getCompVars() : null);
    }

}
