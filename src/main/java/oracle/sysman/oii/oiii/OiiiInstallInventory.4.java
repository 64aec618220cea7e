package oracle.sysman.oii.oiii;
import java.io.IOException;
import java.io.Serializable;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.Vector;
import oracle.sysman.oii.oiio.oiiol.OiiolTextLogger;
import oracle.sysman.oii.oiiv.OiivVerIndMergeCapable;
import oracle.sysman.oii.oiix.OiixException;
import oracle.sysman.oii.oiix.OiixLanguage;
import oracle.sysman.oii.oiix.OiixPathOps;
import oracle.sysman.oii.oiix.OiixPlatform;
import oracle.sysman.oii.oiix.OiixResourceBundle;
import oracle.sysman.oii.oiix.OiixVectorOps;

/**
 * Keeps the active, removed, ORCA and composite home lists of an inventory, and assigns home
 * indices to new homes.
 */
public class OiiiInstallInventory extends OiiiAreaInventory
                       implements Serializable, OiivVerIndMergeCapable
{
   // true home(OUI used and auto added home(ORCA)) information
   private Vector m_oracleHomes = new Vector();
   private Vector m_compositeOracleHomes = new Vector();

   // true removed home(OUI used) information
   private Vector m_removedHomes = new Vector();
   private Vector m_removedCompositeOracleHomes = new Vector();

   // Oracle home(ORCA) information
   private Vector m_vORCAHomes = new Vector();

   // Platform where the inventory file(s) belong to
   private int m_nPlatform = OiixPlatform.getCurrentPlatform();

   // index of the highest home
   private transient int m_nHighestHomeIndex;

   /**
    * Guards the one-time CRS lookup cache in getCRSHomeInfo.
    */
   private boolean        m_bCRSHomeInfoChecked = false;
   private OiiiOracleHomeInfo m_CRSHomeInfo = null;

   public OiiiOracleHomeInfo addHome(String sName, String sLoc, int homeType, String sCompositeHomeId, String sCompositeHomeType) throws IOException
   {
      // Add to m_oracleHomes vector only if the home is not already there.

      // Force mode is off by default, if a system property with name oracle.installer.force
      // is specified at runtime, then force mode is switched on. In this mode, if conflicting
      // home is added, then the appropriate resolution is returned.

      boolean force = Boolean.getBoolean("oracle.installer.force");
      OiiiOracleHomeInfo newHome;
      // Look for a home, not marked as removed, with the same location
      Vector vAllHomes = getAllHomes();
      // Location is checked before name, so a call that clashes on both reports the location
      // conflict.
      OiiiOracleHomeInfo sameLocHome = getHomeWithLocation(sLoc, vAllHomes);
      if ( sameLocHome != null && !sameLocHome.isRemoved() )
      {
         // In force mode the live home at this location is returned untouched. Its name, type and
         // composite references are not updated, and it is not re-added to any list.
         if ( force )
            return sameLocHome;
         else
         {
            int iHomeType = sameLocHome.getHomeType();
            String[] sArgs = {OiiiOracleHomeInfo.getHomeTypeString(homeType),
                            sLoc, OiiiOracleHomeInfo.getHomeTypeString(iHomeType)};
            String sMsg = OiixResourceBundle.getString(
                  "oracle.sysman.oii.oiir.OiirRuntimeRes",
                  "S_CONFLICTING_HOME_EXISTS", sArgs);
                  OiiolTextLogger.appendErrorText(sMsg);
                  OiiolTextLogger.writeMessageToConsole( sMsg);
            throw new IOException(sMsg);
         }
      }

      // Look for the same name
      OiiiOracleHomeInfo sameNameHome = getHomeWithName(sName, vAllHomes);
      if ( sameNameHome != null && !sameNameHome.isRemoved() )
      {
         if ( force )
         {
            // In force mode the clashing name is swapped for a default one. sameNameHome is
            // cleared so that only a location match can be reused below.
            sName = getDefaultHomeName(sName);
            sameNameHome = null;
            OiiolTextLogger.writeMessageToConsole(
            new StringBuffer().append("Given oracle home Name already exists, ").append("using default name: ").append(sName).toString());
         }
         else
         {
            int iHomeType = sameNameHome.getHomeType();
            String[] sArgs = {OiiiOracleHomeInfo.getHomeTypeString(0),
                              sName, OiiiOracleHomeInfo.getHomeTypeString(iHomeType)};
            String sMsg = OiixResourceBundle.getString(
                      "oracle.sysman.oii.oiir.OiirRuntimeRes",
                      "S_CONFLICTING_HOME_NAME_EXISTS", sArgs);
            OiiolTextLogger.appendErrorText(sMsg);
            OiiolTextLogger.writeMessageToConsole( sMsg);
            throw new IOException(sMsg);
            }
      }

      // Make sure that if both name and location exist then they represent the same entry in the
      // inventory
      if ( ( sameNameHome != null && sameLocHome != null )
           && !sameNameHome.isRemoved()
           && !sameLocHome.isRemoved()
           && sameNameHome != sameLocHome )
      {
         Object[] args = {sName, sLoc};
         String sMsg = OiixResourceBundle.getString(
               "oracle.sysman.oii.oiir.OiirRuntimeRes",
               "S_CONFLICTING_HOMES");
         sMsg = MessageFormat.format(sMsg, args);
         OiiolTextLogger.appendErrorText( sMsg);
         OiiolTextLogger.writeMessageToConsole( sMsg);
         throw new IOException(sMsg);
      }

      // Reuse prefers the location match over the name match. Any home reaching this point is
      // either null or marked removed, because a live match has already thrown or, in force mode,
      // been returned or cleared.
      newHome = ( sameLocHome != null )? sameLocHome : sameNameHome;

      if ( newHome != null )
      {
         // We got something to reuse
         newHome.setName(sName);
         newHome.setLocation(sLoc);
         newHome.setHomeType(homeType);
         // A revived removed home is flagged as not stored in the inventory before its removed
         // flag is cleared.
         if(newHome.isRemoved())
         {
            newHome.setStoredInInv(false);
         }
         newHome.setRemoved(false);
         m_removedHomes.removeElement(newHome);

         if(OiiolTextLogger.getLogLevel() >= OiiolTextLogger.LOG_TRACE)
         {
           OiiolTextLogger.appendText(new StringBuffer().append( "Reusing an already existing home : OiiiOracleHomeInfo:").append( newHome.toString()).toString());
         }
         if(sCompositeHomeId!=null)
         {
             newHome.addRefCompositeHome(sCompositeHomeId);
         }

      }
      else
      {
         // Didn't find one, we need a new home
         ++m_nHighestHomeIndex;
         newHome = new OiiiOracleHomeInfo(m_nHighestHomeIndex, sLoc, sName, homeType);
         if(sCompositeHomeId!=null)
         {
             newHome.addRefCompositeHome(sCompositeHomeId);
         }
         if(OiiolTextLogger.getLogLevel() >= OiiolTextLogger.LOG_TRACE)
         {
           OiiolTextLogger.appendText(new StringBuffer().append( "Create a new OiiiOracleHomeInfo object:").append( newHome.toString()).toString());
         }
      }

      // let's read the properties from properties file.

      updateOracleHomesProperties(newHome);
      if(OiiolTextLogger.getLogLevel() >= OiiolTextLogger.LOG_TRACE)
      {
        OiiolTextLogger.appendText(new StringBuffer().append("Updated  OiiiOracleHomeInfo from oraclehomeproperties.xml:").append( newHome.toString()).toString());
      }
      // A revived home was taken out of m_removedHomes above, so this moves it from the removed
      // list back to the active list rather than duplicating it.
      m_oracleHomes.addElement(newHome);

      newHome.updateDirtyFlags(2048L);
      // The composite type string becomes the composite home's name and the composite id its
      // location, following addCompositeHome's parameter order.
      if(sCompositeHomeId != null)
      {
          addCompositeHome(sCompositeHomeType, sCompositeHomeId);
      }

      return newHome;
   }

   public OiiiOracleHomeInfo addCompositeHome(String sName, String sLoc) throws IOException
   {
      // composite home type
      int homeType=4;
      OiiiOracleHomeInfo newHome;
      // Look for a home with the same location
      Vector vAllHomes = getAllHomes();
      OiiiOracleHomeInfo sameLocHome = getCompositeHomeWithLocation(sLoc, vAllHomes);
      newHome = ( sameLocHome != null )? sameLocHome : null;
      if ( newHome != null )
      {
         // We got something to reuse
         newHome.setName(sName);
         newHome.setLocation(sLoc);
         newHome.setCompositeHomeTypeName(sName);
         newHome.setHomeType(homeType);
         if(newHome.isRemoved())
         {
            newHome.setStoredInInv(false);
         }
         newHome.setRemoved(false);
         // Reviving a composite home takes it out of the removed composite list; the active list
         // is updated further down.
         m_removedCompositeOracleHomes.removeElement(newHome);

         if(OiiolTextLogger.getLogLevel() >= OiiolTextLogger.LOG_TRACE)
         {
           OiiolTextLogger.appendText(new StringBuffer().append( "Reusing an already existing home : OiiiOracleHomeInfo:").append( newHome.toString()).toString());
         }

      }
      else
      {
         // Didn't find one, we need a new composite home
         newHome = new OiiiOracleHomeInfo(-1,sLoc, sName, homeType);
         if(OiiolTextLogger.getLogLevel() >= OiiolTextLogger.LOG_TRACE)
         {
           OiiolTextLogger.appendText(new StringBuffer().append( "Create a new OiiiOracleHomeInfo object:").append( newHome.toString()).toString());
         }
      }

      updateCompositeHomeProperties(newHome);
      // The composite home's own inventory area is its location plus "inventory". The new area
      // control is added to the shared list on every call, reused or not.
      OiiiCompositeAreaControl.initAreaControl( OiixPathOps.concatPath(
              newHome.getLocation(), "inventory"));
      OiiiCompositeAreaControl cac = OiiiCompositeAreaControl.getInstallAreaControl();
      OiiiInstallAreaControl iac  = getInstallAreaControl();

      OiiiInstallAreaControl.CompAreaControlList.add(cac);
      if(OiiolTextLogger.getLogLevel() >= OiiolTextLogger.LOG_TRACE)
      {
        OiiolTextLogger.appendText(new StringBuffer().append("Updated  OiiiOracleHomeInfo from oraclehomeproperties.xml:").append( newHome.toString()).toString());
      }
      // A reused composite home may already be in the list, so it is added only once.
      if ( m_compositeOracleHomes.indexOf(newHome) == -1 )
      {
         m_compositeOracleHomes.addElement(newHome);
      }
      iac.loadCompositeHomeInventory(sLoc);
      newHome.updateDirtyFlags(2048L);
      newHome.setDirty(true);
      newHome.updateDirtyFlags(16384L);

      return newHome;
   }

   /**
    * Only the first home with this index is removed. Its component list and library info are
    * disposed even when no home matched. The return value tells whether a home was found.
    */
   private boolean removeHome(int homeIndex)
   {
      // Remove this home from the list of homes
      boolean bRemoved = false;
      OiiiOracleHomeInfo homeInfo;
      int iSize = (m_oracleHomes != null) ? m_oracleHomes.size() : 0;
      for (int i = 0; i < iSize; i++)
      {
         homeInfo = (OiiiOracleHomeInfo)m_oracleHomes.elementAt(i);
         if ( homeInfo.getIndex() == homeIndex )
         {
            m_oracleHomes.removeElementAt(i);
            bRemoved = true;
            break;
         }
      }

      // Remove the home's components' list and library info
      disposeCompsList(homeIndex);
      disposeLibsInfo(homeIndex);
      return bRemoved;
   }

   public Vector getOracleHomes()
   {
      return getHomes();
   }

   public Vector getHomes()
   {
      return m_oracleHomes;
   }

   /**
    * Homes referencing a composite home are left out. Only those with no composite reference are
    * treated as central inventory homes.
    */
   public Vector getHomesInCentralInventory()
   {
      Vector oracleHomesInCI = new Vector();
      int iSize = (m_oracleHomes != null) ? m_oracleHomes.size() : 0;
      for (int i = 0; i < iSize; i++)
      {
        OiiiOracleHomeInfo homeInfo = (OiiiOracleHomeInfo)m_oracleHomes.elementAt(i);
        if(homeInfo.getRefCompositeHome() == null)
        {
            oracleHomesInCI.add(m_oracleHomes.elementAt(i));
        }
      }
      return oracleHomesInCI;
   }

   /**
    * Both active and removed composite homes are returned, in that order, as one new vector.
    */
   public Vector getCompositeHomes()
   {
      Vector vAllCompositeHomes = OiixVectorOps.concat(m_compositeOracleHomes,
                                                       m_removedCompositeOracleHomes);
      return vAllCompositeHomes;
   }

   // gets only the CRS Home.
   public OiiiOracleHomeInfo getCRSHomeInfo()
   {

       // The CRS lookup runs once and is then cached. Homes added or removed afterwards are not
       // seen by later calls. If no home is a CRS home, null is cached.
       if (!m_bCRSHomeInfoChecked)
       {
         int iSize = (m_oracleHomes != null) ? m_oracleHomes.size() : 0;

         for (int i = 0; i < iSize; i++)
         {
            m_CRSHomeInfo = (OiiiOracleHomeInfo)m_oracleHomes.get(i);
            if ( m_CRSHomeInfo.isCRSHome() )
              break;

            // Each non-CRS candidate is cleared, so a loop that finds nothing leaves null.
            m_CRSHomeInfo = null;
         }
          m_bCRSHomeInfoChecked = true;
       }
      return m_CRSHomeInfo;
   }

   Vector getRemovedHomes()
   {
      return m_removedHomes;
   }

   Vector getRemovedCompositeOracleHomes()
   {
      return m_removedCompositeOracleHomes;
   }

   // This method returns the Combined list of Homes registered with OUI
   // Which includes OUI homes (m_oracleHomes) and Removed homes (m_removedHomes)
   Vector getAllOUIHomes()
   {
      Vector vAllOUIHomes = OiixVectorOps.concat(m_oracleHomes, m_removedHomes);
      return vAllOUIHomes;
   }

   /**
    * The search order is active OUI homes, removed OUI homes, ORCA homes, then composite homes,
    * including removed ones. addHome's conflict checks run over all of them.
    */
   Vector getAllHomes()
   {
      Vector vAllHomes =  OiixVectorOps.concat(getAllOUIHomes(), m_vORCAHomes);
      vAllHomes = OiixVectorOps.concat(vAllHomes,getCompositeHomes());
      return vAllHomes;
   }


   /**
    * Type 4 draws from the composite list and every other type from the active home list. Within
    * that list, only homes whose type equals iType are kept. The list is first copied into an
    * array.
    */
   public Vector getHomes(int iType)
   {
      // Get the vector to copy from (type 4 is a composite home)
      // Allocate a new vector and an array for intermediate storage
      int nHomeCnt = (iType == 4) ? m_compositeOracleHomes.size(): m_oracleHomes.size();
      Vector vHomes = new Vector(nHomeCnt);
      Object[] aoHomes = new Object[nHomeCnt];
      if(iType == 4)
      {
          m_compositeOracleHomes.copyInto(aoHomes);
      }
      else
      {
          m_oracleHomes.copyInto(aoHomes);
      }


      for ( int i = 0; i < nHomeCnt; i++ )
      {
          OiiiOracleHomeInfo oHomeInfo = (OiiiOracleHomeInfo)aoHomes[i];
          if ( oHomeInfo.getHomeType() == iType)
          {
              vHomes.addElement(oHomeInfo);
          }
       }
       return vHomes;
   }

   /**
    * The given vector becomes the live list itself. Later changes through either reference affect
    * the other.
    */
   void setHomes(Vector homes)
   {
      m_oracleHomes = homes;
   }


   public void setLanguagesForComponents(Vector componentInventoryEntries, Vector langs,int ohIndex ) throws OiixException
   {

        Locale[] supportedLanguages =  OiixLanguage.getLanguages();
        int componentInventoryEntriesSize =  componentInventoryEntries == null ? 0:componentInventoryEntries.size();

        Vector supportedLangs = OiixVectorOps.arrayToVect(supportedLanguages);


        int langSize = langs == null ? 0 : langs.size();
        // Every requested language is validated before any entry is touched, so an unsupported
        // language leaves all entries unchanged.
        for(int i=0;i < langSize;i++)
        {
            Locale lang = (Locale)langs.elementAt(i);
            if (supportedLangs.indexOf(lang) == -1)
            {
            throw new OiixException(
                            new StringBuffer().append(
                               "Language is not supported").append(lang).toString());
            }
        }

        Vector compsInfo = getCompOHListElement(ohIndex);

        for(int i=0;i < componentInventoryEntriesSize;i++)
        {
            OiiiInstallCompInvEntry cie =  (OiiiInstallCompInvEntry)componentInventoryEntries.elementAt(i);
            Vector langsPresent = cie.getLanguages();
            Vector newLanguageSet = OiixVectorOps.union( langsPresent,langs);

             // Set language to the cie
             cie.setLanguages(newLanguageSet);

             int nIndex = compsInfo.indexOf(cie);
             // Replace old registered component by new one.
             if ( nIndex != -1 )
             {
                  // indexOf matches by equals, so this puts this instance in place of an equal one
                  // already registered for the home.
                  compsInfo.setElementAt(cie, nIndex);
             }
       }

       // let's set the Oracle Home to dirty. We need to write this. only the main inventory for now.
       if ( ohIndex != 0)
       {
            OiiiOracleHomeInfo oohi = getHomeInfo(ohIndex);
            oohi.setDirty(true);
       }

   }



    public void removeLanguagesForComponents(Vector componentInventoryEntries, Vector langs,int ohIndex ) throws OiixException
   {

        Locale[] supportedLanguages =  OiixLanguage.getLanguages();
        int componentInventoryEntriesSize =  componentInventoryEntries == null ? 0:componentInventoryEntries.size();

        OiixVectorOps.arrayToVect(supportedLanguages);


        Vector compsInfo = getCompOHListElement(ohIndex);

        for(int i=0;i < componentInventoryEntriesSize;i++)
        {
            // Validation happens per entry inside the loop. An entry lacking one of the languages
            // throws after earlier entries have already lost them.
            boolean isLangRemovedSubset;
            OiiiInstallCompInvEntry cie =  (OiiiInstallCompInvEntry)componentInventoryEntries.elementAt(i);
            Vector langsPresent = cie.getLanguages();
            isLangRemovedSubset = OiixVectorOps.vectorSubset(langs, langsPresent);
            if(isLangRemovedSubset == false)
            {
                 Vector languagesNotPresent = OiixVectorOps.subtract(langs,langsPresent);
                 throw new OiixException(
                               new StringBuffer().append(
                               "Language is not supported").append( OiixLanguage.vectToStr( languagesNotPresent ) ).toString());
            }

            Vector newLanguageSet = OiixVectorOps.subtract( langsPresent,langs);

             // Set language to the cie
             cie.setLanguages(newLanguageSet);

             int nIndex = compsInfo.indexOf(cie);
             // Replace old registered component by new one.
             if ( nIndex != -1 )
             {
                  compsInfo.setElementAt(cie, nIndex);
             }
       }

       // let's set the Oracle Home to dirty. We need to write this. only the main inventory for now.
       if ( ohIndex != 0)
       {
            OiiiOracleHomeInfo oohi = getHomeInfo(ohIndex);
            oohi.setDirty(true);
       }

   }



   void setCompositeHomes(Vector homes)
   {
       m_compositeOracleHomes=homes;
   }

   public String getOracleHomeLocation(int nOhIndex)
   {
      return getHomeLocation(nOhIndex);
   }

   /**
    * Active homes are searched before removed ones. Null means the index is in neither list.
    */
   public String getHomeLocation(int nOhIndex)
   {
      // Make up an integer to search for
      Integer oHomeIndex = new Integer(nOhIndex);
      int nIndex = OiixVectorOps.vectIndexOf(m_oracleHomes, oHomeIndex);
      if ( nIndex != -1 )
      {
         OiiiOracleHomeInfo ohinfo = (OiiiOracleHomeInfo)m_oracleHomes.elementAt(nIndex);
         return ohinfo.getLocation();
      }
      else
      {
         nIndex = OiixVectorOps.vectIndexOf(m_removedHomes, oHomeIndex);
         if ( nIndex != -1)
         {
            OiiiOracleHomeInfo ohinfo = (OiiiOracleHomeInfo)m_removedHomes.elementAt(nIndex);
            return ohinfo.getLocation();
         }
      }
      return null;
   }

   public OiiiOracleHomeInfo getHomeInfo(int homeIndex)
   {
        return getHomeInfo(homeIndex,m_oracleHomes);
   }

   public boolean IsHomePresent(int homeIndex, Vector vHomes)
   {
      OiiiOracleHomeInfo homeInfo = null;
      int iSize= (vHomes != null) ? vHomes.size() : 0;
      for (int i = 0; i < iSize; i++)
      {
         homeInfo = (OiiiOracleHomeInfo)vHomes.elementAt(i);
         if ( homeInfo.getIndex() == homeIndex)
            return true;
      }
      return false;
   }

   /**
    * If no element has the index, the last element examined is returned, not null. Null comes back
    * only for a null or empty vector. IsHomePresent gives a yes or no answer instead.
    */
   public OiiiOracleHomeInfo getHomeInfo(int homeIndex,Vector vHomes)
   {
      // returns the OracleHomeInfo in the vector vHomes

      OiiiOracleHomeInfo homeInfo = null;

      int iSize= (vHomes != null) ? vHomes.size() : 0;
      for (int i = 0; i < iSize; i++)
      {
         homeInfo = (OiiiOracleHomeInfo)vHomes.elementAt(i);

         if ( homeInfo.getIndex() == homeIndex)
         {
            break;
         }
      }
      return homeInfo;
   }

   public OiiiInstallCompInvEntry getInstallCompInvEntry(OiiiCompInstallID cid, int ohIndex)
   {
       return (OiiiInstallCompInvEntry)getCompInvEntry(cid, ohIndex);
   }

   /**
    * Home index 0 is used when no home is given.
    */
   public OiiiInstallCompInvEntry getInstallCompInvEntry(OiiiCompInstallID cid)
   {
      return getInstallCompInvEntry(cid,0);
   }

   /**
    * The deinstalled component's home is always marked dirty when it is in the active list. For
    * components that are not Oracle home components, the homes of their referencers and dependees
    * are marked dirty too. The deinstalled home itself is skipped, since it was handled first.
    */
   public void setModifiedHomesDirty(OiiiInstallCompInvEntry icie, int deinstOhIndex)
   {
      // Set the Oracle Home in question dirty
      OiiiCompInstallID deinstallID = icie.getCompInstallID();

      int nCompHomeIndex = OiixVectorOps.vectIndexOf(m_oracleHomes, new Integer(deinstOhIndex));
      OiiiOracleHomeInfo ohi;
      if ( nCompHomeIndex != -1 )
      {
         ohi = (OiiiOracleHomeInfo)m_oracleHomes.elementAt(nCompHomeIndex);
         ohi.setDirty(true);
      }

      if( !deinstallID.isOracleHomeComp())
      {
            Vector referencers = icie.getReferencers();
            Vector dependees = icie.getDependees();

            Vector vDirtyComps[] =
            {
               referencers,dependees
            };
            for (int j = 0; j < 2; j++ )
            {
              int iSize = (vDirtyComps[j] != null) ? vDirtyComps[j].size() : 0;
              for ( int  i = 0; i < iSize; i++ )
              {
                 OiiiCompIdOhPair refIdOh = (OiiiCompIdOhPair)vDirtyComps[j].elementAt(i);
                 int ohIndex = refIdOh.getOHIndex();
                 if(ohIndex!= deinstOhIndex)
                 {
                    // Set corresponding OH to dirty
                     int idx = OiixVectorOps.vectIndexOf(m_oracleHomes, new Integer(ohIndex));
                     if ( idx != -1 )
                     {
                        ohi = (OiiiOracleHomeInfo)m_oracleHomes.elementAt(idx);
                        ohi.setDirty(true);
                     }
                 }
            }
         }
       }  //of if(CompID is not oraclehome type)
   }

   public void initPartialLoad(int nOhSize)
   {
      Vector compOHsList = getCompOHsList();
      // The list is rebuilt with nOhSize + 1 null slots, one per home index from 0 to nOhSize. For
      // example, 3 homes gives 4 slots.
      compOHsList.removeAllElements();
      // get the partial entry
      compOHsList.setSize(nOhSize + 1);
   }

   public int getPlatform()
   {
      return m_nPlatform;
   }

   public void reload()
   {
       // The area control is fetched before dispose(), and the reader for the home list is then
       // obtained from it.
       OiiiInstallAreaControl iac = getInstallAreaControl();
       dispose();
       OiiiInstallInventoryReader reader = iac.getReaderForOracleHomes();
       try {
           // On a read failure the home list becomes empty rather than keeping its old contents,
           // and the failure is logged.
           m_oracleHomes = reader.readHomes();
       }catch(IOException e) {
           m_oracleHomes = new Vector();
           e.printStackTrace();
           OiiolTextLogger.appendText( OiixResourceBundle.getString(
                                   "oracle.sysman.oii.oiir.OiirRuntimeRes",
                                   "S_LOG_INV_READ_HOMELIST_ERROR"));
       }
   }

 /**
  * This would display the current content of the inventory into the log file
  *     1. Indep products in the complete inventory
  *     2. Oracle Homes : Name (or Location)
  *     3. components and one-offs in each changed Home
  */

  public void logInvToLogFile()
  {
    StringBuffer tmpBuff = new StringBuffer();
    String logStr = OiiolTextLogger.getLogLevelStr( OiiolTextLogger.LOG_BASIC );
    tmpBuff.append( OiixResourceBundle.getString(
                                   "oracle.sysman.oii.oiir.OiirRuntimeRes",
                                   "S_TL_CUR_INV") );

    // Print the indep products first
    Vector indProds = getAllCompsVect(0);
    int iSize =  (indProds != null) ? indProds.size(): 0;
    if( iSize > 0 )
    {
       tmpBuff.append( new StringBuffer().append(logStr).append( OiixResourceBundle.getString(
                                   "oracle.sysman.oii.oiir.OiirRuntimeRes",
                                   "S_TL_IND_PRODS")).toString());
       for( int j = 0; j < iSize; j++)
       {
          OiiiCompInvEntry currComp = (OiiiCompInvEntry)indProds.elementAt( j );
          tmpBuff.append( new StringBuffer().append( logStr ).append("\t\t").append( currComp.getFullDisplayName()).toString());
       }
    }
    // Now print the Homes and the corresponding comps
    Vector OHs = getHomes();
    int iSize1 = (OHs != null) ? OHs.size(): 0;
    for( int i = 0; i < iSize1; i++)
    {
       OiiiOracleHomeInfo currOH = (OiiiOracleHomeInfo) OHs.elementAt( i );
       String displayName = currOH.getName();
       // A blank or null home name falls back to the location in the log.
       if ( displayName == null || displayName.trim().length() == 0 )
       {
          displayName = currOH.getLocation();
       }
       tmpBuff.append( new StringBuffer().append( logStr ).append("\t").append(  OiixResourceBundle.getString(
                                   "oracle.sysman.oii.oiir.OiirRuntimeRes",
                                   "S_TL_OHOME")).append(displayName).toString());
      // See if cur OH is dirty
      if( !currOH.isDirty() )
      {
         tmpBuff.append( new StringBuffer().append( logStr ).append("\t\t").append(OiixResourceBundle.getString(
                                   "oracle.sysman.oii.oiir.OiirRuntimeRes",
                                   "S_TL_OH_NOT_CHANGED")).toString() );
      }
      else
      {
         int ohIndex = currOH.getIndex();
         Vector comps = getAllCompsVect( ohIndex );
         int iSize2 = (comps != null) ? comps.size(): 0;
         for( int j = 0; j < iSize2; j++)
         {
            OiiiCompInvEntry currComp = (OiiiCompInvEntry)comps.elementAt( j );
            tmpBuff.append( new StringBuffer().append( logStr ).append("\t\t").append(currComp.getFullDisplayName()).toString());
         }
         try
         {
             Vector vOneoffs = getAllOneoffInvEntries( ohIndex );
             if( vOneoffs != null && vOneoffs.size() > 0 )
             {
                for(int k=0; k < vOneoffs.size(); k++ )
                {
                   OiiiInstallOneoffInvEntry oOneoff = (OiiiInstallOneoffInvEntry) vOneoffs.elementAt( k );
                   tmpBuff.append(new StringBuffer().append( logStr ).append("\t\t").append( oOneoff.getDisplayString()).toString());
                }
             }
         }
         catch( Exception oe )
         {

         }
      }
    } // End of printing Homes

    tmpBuff.append( OiiolTextLogger.NEW_LINE );
    // The whole listing goes out as one entry at the basic log level.
    OiiolTextLogger.appendText( new String( tmpBuff ) , OiiolTextLogger.LOG_BASIC);
  }

  /**
     * Attach an Oracle Home entry, with no node list and not as a CRS home.
     *
     * @param sName Oracle Home Name
     * @param sLoc Oracle Home Location
     * @param homeType Oracle Home Type
     *
     * @param depIndices Indices of Oracle Homes which are the dependees of the Oracle Home
     * being asked to be attached to.
     */
  public void attachHome(String sName, String sLoc, int homeType, int[] depIndices) throws OiiiMissingDependeeException, IOException
    {
        // Delegates with no node list and the CRS flag off.
        attachHome(sName, sLoc,  homeType, depIndices, null, false);
    }
}
