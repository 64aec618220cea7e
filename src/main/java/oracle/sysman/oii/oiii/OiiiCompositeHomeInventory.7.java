package oracle.sysman.oii.oiii;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import java.util.Vector;
import oracle.sysman.oii.oiio.oiiol.OiiolTextLogger;
import oracle.sysman.oii.oiis.OiisVariable;
import oracle.sysman.oii.oiiv.OiivVerIndMergeCapable;
import oracle.sysman.oii.oiix.OiixFileOps;
import oracle.sysman.oii.oiix.OiixOraparam;
import oracle.sysman.oii.oiix.OiixPathOps;
import oracle.sysman.oii.oiix.OiixPlatform;
import oracle.sysman.oii.oiix.OiixSpawner;
import oracle.sysman.oii.oiix.OiixUtilityOps;
import oracle.sysman.oii.oiix.OiixVectorOps;
import oracle.sysman.oix.oixs.OixsXMLOps;
import oracle.sysman.oix.oixs.OixsXMLizable;
import oracle.xml.parser.v2.XMLElement;

/**
 * Serializable. The session clone variables are transient and are rebuilt per session through
 * getCurSessionCloneVars.
 */
public class OiiiCompositeHomeInventory extends OiiiInstallInventory implements Serializable, OiivVerIndMergeCapable
{
    /** Name of the directory where external.jar files are saved to */
    private static String EXT = "ext";
    // session specific information relevant for cloning environment
    private transient OiiiSessionCloneVars m_oCurSessionCloneVars;
    /**
     * Recursively gives owner and group read/write and removes all access for others; -f keeps
     * chmod quiet about files it cannot change.
     */
    private static String s_execCmd = "chmod -R -f ug+rw,o-rwx ";
    private static String s_execCmdHPUX = "chmod -R ug+rw,o-rwx ";

    /**
     * Generates a removed home name for a home that was removed from the inventory
     * and cannot be named with its original name.
     * @param sCurName String - Name of the home.
     * @return String representing the name of the removed home.
     */
    private String generateRemovedHomeName( String sCurName )
    {
        // Candidates are REMOVED_<name>_<n> for n = 0, 1, 2, …, checked against this snapshot of
        // the homes. Example: for "db", "REMOVED_db_0" is taken only if no home has that name,
        // else "REMOVED_db_1" is tried.
        Vector vOUIHomes = getAllOUIHomes();
        //tack on REMOVED_
        String sRemovedName =  new StringBuffer( "REMOVED_" ).append( sCurName ).toString();
        boolean bFound = false;
        int runningCount = 0;
        while( !bFound )
        {
            String sRunningCount = new StringBuffer( "_" ).append( runningCount ).toString();
            int nRunningCountLen = sRunningCount.length();
            String sName = sRemovedName;
            //make sure name has enough space for running count
            if( sName.length() + nRunningCountLen > 128 )
            {
                //now truncate from the right
                sName = sName.substring( 0, ( 128 - nRunningCountLen ) );
            }
            sName = new StringBuffer( sName ).append( sRunningCount ).toString();
            if( getHomeWithName( sName, vOUIHomes ) == null )
            {
                sRemovedName = sName;
                bFound = true;
            }
            else
            {
                runningCount++;
            }
        }
        return sRemovedName;
    }

    /**
     * Check if a home is clonable.
     *
     * @param sHomeLoc Location of the home.
     * @return true if the home is clonable, else false.
     */
    public boolean checkHomeClonable( String sHomeLoc )
    {
        // Precondition: sHomeLoc must match a home in the inventory, because the lookup result is
        // used without a null test.
        OiiiOracleHomeInfo homeInfo = getHomeWithLocation( sHomeLoc );
        OiiiInvHomeInfo invHomeInfo = getCompOHListInfo( homeInfo.getIndex() );
        return invHomeInfo.checkHomeClonable();
    }

    /**
     * Saves the cloning infomation of in specified home
     * to disk in xml format.
     * @param homeIndex Index of the home.
     * @throws IOException IOException
     */
    private void saveCloneInfo( int homeIndex ) throws IOException
    {
        // Saved session variables are merged only in clone mode. Boolean.getBoolean is true only
        // when the system property equals "true", ignoring case. Both updates must run before
        // writeCloneInfo, which serializes their results.
        boolean isClone = Boolean.getBoolean( "oracle.installer.clone" );
        if( isClone )
        {
            updateSessionCloneVars( homeIndex );
        }
        updateCloneVars( homeIndex );
        writeCloneInfo( homeIndex );
    }

    /**
     * Updates the session specific cloning information
     * of the home <code>homeIndex</code>
     *
     * @param homeIndex Index of the home.
     */
    private void updateSessionCloneVars( int homeIndex )
    {
        OiiiCloneInfo cloneInfo = getCloneInfo( homeIndex );
        Iterator iterVars;
        iterVars = cloneInfo.getSessionVars().getSessionCloneVars().iterator();
        int i = 0;
        boolean bFoundInCurrentVars;
        OiisVariable oVar, oCurrVar;
        Iterator currVars;
        //add the saved session clone vars whose names (compared case-insensitively)
        //are not yet among the current session clone vars
        while( iterVars.hasNext() )
        {
            oVar = (OiisVariable)iterVars.next();
            bFoundInCurrentVars = false;
            // Precondition: m_oCurSessionCloneVars must be non-null. It is transient and reset to
            // null, so getCurSessionCloneVars must have been called first.
            currVars = m_oCurSessionCloneVars.iterator();
            while( currVars.hasNext() )
            {
                oCurrVar = (OiisVariable)currVars.next();
                if( oCurrVar != null && oVar != null && oCurrVar.getName().equalsIgnoreCase( oVar.getName() ) )
                {
                    bFoundInCurrentVars = true;
                    break;
                }
            }
            // Current session values take priority. A saved variable is added only when no current
            // one has the same name, ignoring case.
            if( !bFoundInCurrentVars )
            {
                m_oCurSessionCloneVars.addVariable( oVar );
            }
        }
    }

    /**
     * Updates the component specific cloning information
     * of the components of the home <code>homeIndex</code>
     *
     * @param   homeIndex Index of the home.
     */
    private void updateCloneVars( int homeIndex )
    {
        List cloneVars = getCompCloneVars( homeIndex );
        Iterator iterComps = getAllCompsVect( homeIndex ).iterator();
        OiiiInstallCompInvEntry invEntry;
        OiiiCompCloneVars compCloneVars;

        while( iterComps.hasNext() )
        {
            invEntry = (OiiiInstallCompInvEntry)iterComps.next();
            compCloneVars = invEntry.getCompCloneVars();

            if( compCloneVars != null )
            {
                //replace any equal entry with the component's current clone vars
                cloneVars.remove( compCloneVars );
                cloneVars.add( compCloneVars );
            }
        }
    }

    /**
     * Writes the cloning informatiomn of <code> homeIndex </code>
     * to disk in xml format.
     *
     * @param homeIndex Index of the home.
     * @throws IOException IOException
     */
    private void writeCloneInfo( int homeIndex ) throws IOException
    {
        OiiiCompositeAreaControl iac = getInstallAreaControl();
        String sCloneFileLoc = iac.getCloneFileLoc( homeIndex );

        // create directories if necessary
        OiixFileOps.createDirForDest( OiixPathOps.getNativeForm( OiixPathOps.getParentDir( sCloneFileLoc ) ) );

        FileOutputStream fos = null;
        OutputStreamWriter osw = null;
        BufferedWriter bw = null;
        PrintWriter pw = null;
        try
        {
            //comp clone vars,write xml to disk
            fos = new FileOutputStream( sCloneFileLoc );
            // UTF-8 is stated explicitly so the file does not depend on the platform default
            // encoding.
            osw = new OutputStreamWriter( fos, "UTF-8" );
            bw = new BufferedWriter( osw );
            pw = new PrintWriter( bw );
            pw.println( OixsXMLOps.createXMLDirective( true ) );
            pw.println( OixsXMLOps.getStandardHeader() );
            XMLElement elemCloneInfo = new XMLElement( "CLONE_INFO" );
            pw.println( OixsXMLOps.getStartTag( elemCloneInfo ) );
            //write out vars to disk
            List cloneVars = getCompCloneVars( homeIndex );
            // Element order is fixed: SESSION_VARS_INFO, COMP_VAR_INFO, EXT_DEP_INFO inside
            // CLONE_INFO. An empty SESSION_VARS_INFO is still written when there are no session
            // variables.
            if( m_oCurSessionCloneVars != null && !m_oCurSessionCloneVars.isEmpty() )
            {
                OixsXMLizable xmlizable = m_oCurSessionCloneVars;
                xmlizable.writeXML( pw );
            }
            else
            {
                XMLElement elemSessionVarInfo = new XMLElement( "SESSION_VARS_INFO" );
                elemSessionVarInfo.print( pw );
            }

            XMLElement elemCompVarInfo = new XMLElement( "COMP_VAR_INFO" );
            pw.println( OixsXMLOps.getStartTag( elemCompVarInfo ) );
            Iterator iter = cloneVars.iterator();
            while( iter.hasNext() )
            {
                OixsXMLizable xmlizable = (OixsXMLizable)iter.next();
                xmlizable.writeXML( pw );
            }
            pw.println( OixsXMLOps.getEndTag( elemCompVarInfo ) );
            //dump external deps here
            XMLElement elemExtDepInfo = new XMLElement( "EXT_DEP_INFO" );
            List alExtDeps = getExternalDependees( homeIndex );
            Iterator iter1 = alExtDeps.iterator();
            OiiiCompIdOhPair depIdOh;
            XMLElement elemDep;
            while( iter1.hasNext() )
            {
                depIdOh = (OiiiCompIdOhPair)iter1.next();
                elemDep = new XMLElement( "DEP" );
                elemDep.setAttribute( "NAME", depIdOh.getCompID().getName() );
                elemDep.setAttribute( "VER", depIdOh.getCompID().getVersion().getVerString() );
                // The home index is written as a decimal string.
                elemDep.setAttribute( "HOME_IDX", ( new Integer( depIdOh.getOHIndex() ) ).toString() );
                elemExtDepInfo.appendChild( elemDep );
            }
            elemExtDepInfo.print( pw );
            pw.println( OixsXMLOps.getEndTag( elemCloneInfo ) );
        }
        finally
        {
            //now close all those streams
            if( pw != null )
            {
                // Closing pw closes the whole chain. The later closes hit already closed JDK
                // streams, where close has no effect. PrintWriter does not throw on write errors,
                // so only opening and closing raise IOException here.
                pw.close();
            }
            if( bw != null )
            {
                bw.close();
            }
            if( osw != null )
            {
                osw.close();
            }
            if( fos != null )
            {
                fos.close();
            }
        }
    }

    /**
     * Method to get current session specific cloning information
     * @return Current session specific cloning information.
     */
    public OiiiSessionCloneVars getCurSessionCloneVars()
    {
        // Created lazily because the field is transient and is null after deserialization or a
        // reset.
        if( m_oCurSessionCloneVars == null )
        {
            m_oCurSessionCloneVars = new OiiiSessionCloneVars();
        }
        return m_oCurSessionCloneVars;
    }

    /**
     * Method to reset current session specific cloning information
     */
    public void resetCurSessionCloneVars()
    {
        // The next getCurSessionCloneVars call starts an empty set, and writeCloneInfo then writes
        // an empty SESSION_VARS_INFO.
        m_oCurSessionCloneVars = null;
    }

    /**
     * Saves the configuration information to be used during the post-install stage.
     * @param homeIndex Index of the home.
     * @throws IOException IOException
     */
    private void saveConfigInfo( int homeIndex ) throws IOException
    {
        OiiiCompositeAreaControl iac = getInstallAreaControl();
        String sFileLoc = iac.getXMLConfigFileLoc( homeIndex );

        OiiiConfigXMLWriter writer = OiiiConfigXMLWriter.getWriter();
        writer.writeXML( getAllCompsVect( homeIndex ), sFileLoc );
    }

    //  Returns the full host name from the clone information of the home
    public String getFullHostName( int nHomeIndex )
    {
        // Returns null when the home has no session clone variables. The stored value must be a
        // String.
        OiiiSessionCloneVars sessionCloneVars = getSessionCloneVars( nHomeIndex );
        if( sessionCloneVars == null )
        {
            return null;
        }
        String sHostName = (String)sessionCloneVars.getVariableValue( "ORACLE_HOSTNAME" );
        return sHostName;
    }

    private boolean doNodeListsMatch( Vector vNodes, String[] nodeList )
    {
        boolean bMatch = false;
        int iNodesVSize = 0;
        iNodesVSize = ( vNodes != null ) ? vNodes.size() : 0;

        // A null vNodes counts as empty, and an empty list on either side gives false. The size
        // test rejects early when nodeList has more entries than vNodes. nodeList must be
        // non-null.
        if( ( iNodesVSize > 0 && nodeList.length > 0 ) && ( iNodesVSize >= nodeList.length ) )
        {
            Vector vNodeList = OiixVectorOps.strArr2Vect( nodeList );
            bMatch = OiixVectorOps.vectorSubset( vNodeList, vNodes );
        }
        return bMatch;
    }

    /**
     * Dumps a serialized inventory file. Transient fields such as the session clone variables are
     * null in the dump. Any exception is printed and the method returns normally.
     */
    public static void main( String args[] )
    {
        try
        {
            if( args.length != 1 )
            {
                System.err.println( "Usage : OiiiCompositeHomeInventory <inv file>" );
            }
            else
            {
                String fileLoc = args[0];
                FileInputStream fis = new FileInputStream( fileLoc );
                ObjectInputStream ois = new ObjectInputStream( fis );
                OiiiCompositeHomeInventory instInv = (OiiiCompositeHomeInventory)ois.readObject();
                System.out.println( instInv.toString() );
                ois.close();
                fis.close();
            }
        }
        catch( Exception e )
        {
            System.err.println( "Exception " + e + " occurred" );
            e.printStackTrace();
        }
    }

    /**
     * Save all the external jar files belongs to a particular composite home.
     *
     * @param homeIndex Index of the home.
     */
    public void saveExtFiles( int homeIndex )
    {
        // Does nothing unless an ext path is set and <scratchPath>/ext exists.
        if( OiixOraparam.ifExtPathSet() )
        {
            // ext directory under the scratch path
            String sJarTempLoc = System.getProperty( "oracle.installer.scratchPath" );
            sJarTempLoc = OiixPathOps.concatPath( sJarTempLoc, EXT );
            sJarTempLoc = OiixPathOps.getNativeForm( sJarTempLoc );
            OiiiCompositeAreaControl iac = getInstallAreaControl();
            File jarDir = new File( sJarTempLoc );
            if( jarDir.exists() )
            {
                String sJarHomeLoc = OiixPathOps.concatPath( iac.getScriptsLoc( homeIndex ), EXT );
                //  Lookup the ext dir and fetch the child directories
                File extDir = new File( sJarTempLoc );
                File childDir[] = extDir.listFiles();
                File childDirFiles[];

                for( int i = 0; i < childDir.length; i++ )
                {
                    //Copy each child directory that has any files
                    //into the home's ext directory.
                    childDirFiles = childDir[i].listFiles();
                    // listFiles returns null for plain files, so only non-empty subdirectories of
                    // ext are copied into the home's ext directory.
                    if( childDir[i].exists() && childDirFiles != null && childDirFiles.length > 0 )
                    {
                        try
                        {
                            OiixFileOps.createDirForDest( childDir[i].getAbsolutePath() );
                            OiixFileOps.copyDir( new File( childDir[i].getAbsolutePath() ),
                                                 new File( OiixPathOps.concatPath( sJarHomeLoc, childDir[i].getName() ) ) );
                        }
                        catch( IOException ioe )
                        {
                            // A failed copy is printed and the loop continues with the next
                            // directory.
                            ioe.printStackTrace();
                        }
                    }
                }
            }
        }
    }

    //  Method to set the oracle home properties from the files
    //  residing in the home directory
    public void setOHProperties( OiiiOracleHomeInfo homeInfo )
    {
        int nOhIndex = homeInfo.getIndex();
        Properties homeProperties = new Properties();
        String dir = ( (OiiiCompositeAreaControl)getAreaControl() ).getScriptsLoc( nOhIndex );
        String filename;

        if( dir != null )
        {
            Vector files = OiixFileOps.searchFiles( dir, ".properties" );
            int nPropFiles = files.size();

            Vector compIdsVect = getTopLevelComps( nOhIndex );
            int nTLComps = compIdsVect.size();

            filename = null;

            for( int k = 0; k < nPropFiles; k++ )
            {
                filename = (String)files.elementAt( k );

                for( int l = 0; l < nTLComps; l++ )
                {
                    OiiiCompInstallID ci = (OiiiCompInstallID)compIdsVect.elementAt( l );
                    String sTLName = ci.getName();

                    // A file is taken when its name starts with a top-level component name. After
                    // a match, filename holds the full native path, so the remaining component
                    // names are tested against that path rather than the bare file name.
                    if( filename.indexOf( sTLName ) == 0 )
                    {
                        filename = OiixPathOps.concatPath( OiixPathOps.getStandardForm( dir ), filename );
                        filename = OiixPathOps.getNativeForm( filename );

                        Properties tmpProps = new Properties();

                        try
                        {
                            FileInputStream fs = new FileInputStream( filename );
                            tmpProps.load( fs );
                            fs.close();
                        }
                        catch( IOException error )
                        {
                            OiiolTextLogger.appendText( error.toString(),
                                                        OiiolTextLogger.LOG_DETAILED );
                        }

                        Enumeration propNames = tmpProps.propertyNames();

                        while( propNames.hasMoreElements() )
                        {
                            String propName = (String)propNames.nextElement();
                            // Keys from later files overwrite the same keys from earlier files. If
                            // load fails partway, the keys read before the failure are still
                            // merged.
                            homeProperties.put( propName, tmpProps.get( propName ) );
                        }
                    }
                }
            }
            // This replaces the home's properties outright, with an empty set when no file
            // matches. A null scripts location leaves them unchanged.
            homeInfo.setHomeProperties( homeProperties );
        }
    }

    //  Returns whether the components of the specified Oracle Home
    //  Can be individually deinstalled based on the setting in the
    //  home properties and the jvm system property.
    //  (in that order of priority)
    public boolean allowCompsDeinstall( OiiiOracleHomeInfo homeInfo, boolean bCanSetOHProp )
    {
        // The system property gives the default. When bCanSetOHProp is set and the home property
        // exists, the home property decides: any value other than "true", ignoring case, forces
        // false. Example: system property true and home value "yes" gives false.
        boolean compsDeinstall = Boolean.getBoolean( "oracle.installer.compsdeinstall" );

        //  If bCanSetOHProp is true, check and retrieve oracle home properties
        if( bCanSetOHProp )
        {
            Properties homeProps = homeInfo.getHomeProperties();

            if( homeProps != null )
            {
                String val = homeProps.getProperty( "oracle.installer.compsdeinstall" );

                if( val != null )
                {
                    if( val.equalsIgnoreCase( "true" ) )
                    {
                        compsDeinstall = true;
                    }
                    else
                    {
                        compsDeinstall = false;
                    }
                }
            }
        }
        return compsDeinstall;
    }

    /**
     * Returns pair of comp install ID and home index. Checks components/RTPs that can be replaced with the given
     * components.
     *
     * @param cid The compatible component.
     * @return Comp install ID and home index pair.
    */
    public OiiiCompIdOhPair getCompatCompInvEntryInAnyHome( OiiiCompInstallID cid, int nPlatform )
    {
        Vector vCompOHsList = getCompOHsList();
        int nSize = vCompOHsList.size();

        OiiiCompIdOhPair oOhId = null;

        // Homes are scanned in index order and the first home with a match wins. Within a home,
        // replaceable entries are checked before compatible ones. Slots without a location are
        // skipped, and null is returned when nothing matches.
        for( int ohIndex = 0; ohIndex < nSize; ohIndex++ )
        {
            String sLocation = getHomeLocation( ohIndex );

            if( sLocation == null )
            {
                continue;
            }

            Vector vComps = getReplaceCompEntries( cid, ohIndex, nPlatform );

            if( vComps.size() > 0 )
            {
                OiiiCompInvEntry inv = (OiiiCompInvEntry)vComps.elementAt( 0 );
                oOhId = new OiiiCompIdOhPair( inv.getCompInstallID(), ohIndex );

                return oOhId;
            }


            vComps = getCompatCompEntries2( cid, ohIndex );

            if( vComps.size() > 0 )
            {
                OiiiCompInvEntry inv = (OiiiCompInvEntry)vComps.elementAt( 0 );
                oOhId = new OiiiCompIdOhPair( inv.getCompInstallID(), ohIndex );
                return oOhId;
            }
        }

        return oOhId;
    }

    /**
     * Method to retrieves any OUI installed comp entries inside the home whose
     * version is between the given version numbers and return the entry with
     * the latest version number.
     *
     * @param name The name of the component.
     * @param startVer The start range version of the component.
     * @param endVer the end range version of the component.
     * @param bCompatible Whether the version should be checked with
     *                    <code>OiiiCompentry</code> version or <code>OiiiCompentry's</code> replacement version
     *                     <code>true</code> check against compatibility version.
     *                     <code>false</code> check against current version.
     * @param idx The index of the home.
     * @return OiiiCompInvEntry object representing the latest matching installed comp entry
    */
    public OiiiCompInvEntry getInstalledInvEntry( String name, OiiiVersion startVer, OiiiVersion endVer, boolean bCompatible, int idx )
    {
        OiiiCompInvEntry oCompInvEntry = null;
        OiiiVersion oVersion = null;

        // -1 means no home, which gives null.
        if( idx != -1 )
        {
            List compEntries = getCompInvEntries( name, idx );

            if( compEntries.size() > 0 )
            {
                int nSize = compEntries.size();
                int nComps = 0;

                for( int i = 0; i < nSize; i++ )
                {
                    OiiiCompInvEntry cie = (OiiiCompInvEntry)compEntries.get( i );
                    OiiiCompInstallID id = cie.getCompInstallID();
                    //have separate check here to ensure only OUI installed components are detected here.
                    if( id.getCompType() != 1 && id.getCompType() != 2 )
                    {
                        continue;
                    }

                    OiiiVersion cieVersion = cie.getVersion();
                    OiiiVersion cieReplVer = cie.getCompInstallID().getReplaceVersion();

                    // Null bounds are open. startVer is an inclusive lower bound on the entry's
                    // version. endVer is an inclusive upper bound on the replace version when
                    // bCompatible is set, and on the version otherwise. Among matches the latest
                    // version wins, and on a tie the later entry replaces the earlier. Example:
                    // start 1.0, end 2.0, bCompatible false, versions 1.5, 2.1, 1.8 gives 1.8.
                    if(
                        ( startVer == null ||
                          ( ( cieVersion.equals( startVer ) || cieVersion.laterThan( startVer ) ) ) )
                        &&
                        ( endVer == null ||
                          ( bCompatible &&
                            ( ( endVer.equals( cieReplVer ) || endVer.laterThan( cieReplVer ) ) ) ) ||
                          ( !bCompatible &&
                            ( ( endVer.equals( cieVersion ) || endVer.laterThan( cieVersion ) ) ) ) )
                        &&
                        ( oCompInvEntry == null ||
                          ( ( cieVersion.equals( oCompInvEntry.getVersion() ) ||
                              cieVersion.laterThan( oCompInvEntry.getVersion() ) ) ) )
                    )
                    {
                        oCompInvEntry = cie;
                    }
                }
            }
        }

        return oCompInvEntry;
    }

    /**
     * Method to retrieves any OUI installed comp entries inside the home whose
     * version is between the given version numbers and return the entry with
     * the latest version number.
     *
     * @param name The name of the component.
     * @param startVer The start range version of the component.
     * @param endVer the end range version of the component.
     * @param bCompatible Whether the version should be checked with
     *                    <code>OiiiCompentry</code> version or <code>OiiiCompentry's</code> replacement version
     *                     <code>true</code> check against compatibility version.
     *                     <code>false</code> check against current version.
     * @param sOhLoc  The location of the home in which the component exists currently.
     * @return OiiiCompInvEntry object representing the latest matching installed comp entry,
     *         or null if no home has the given location
    */
    public OiiiCompInvEntry getInstalledInvEntry( String name,
                                                  OiiiVersion startVer,
                                                  OiiiVersion endVer,
                                                  boolean bCompatible,
                                                  String sOhLoc )
    {
        OiiiOracleHomeInfo ohi = getHomeWithLocation( sOhLoc );

        // Returns null when no home has the given location.
        return( ohi == null ) ? null : getInstalledInvEntry( name, startVer, endVer, bCompatible, ohi.getIndex() );
    }

    private void backupCentralInventory()
    {
        // Backs up the ContentsXML directory of the central inventory.
        try
        {
            // inventory location
            OiiiCompositeAreaControl iac = OiiiCompositeAreaControl.getInstallAreaControl();
            String sInventoryFileLoc = iac.getInventoryFileLoc();
            // ContentsXML is the directory holding the inventory file. The backup goes to
            // <inventory dir>/backup/<session timestamp>/ContentsXML, so repeated calls in one
            // session target the same directory.
            String sContentsXMLDir = OiixPathOps.getNativeForm( OiixPathOps.getParentDir( sInventoryFileLoc ) );
            File source = new File( sContentsXMLDir );

            // backup location
            String sInventoryDir = OiixPathOps.getNativeForm( OiixPathOps.getParentDir( sContentsXMLDir ) );
            String backupDir = OiixPathOps.getNativeForm( OiixPathOps.concatPath( sInventoryDir, "backup" ) );
            String backupTimestampDir = OiixPathOps.getNativeForm( OiixPathOps.concatPath( backupDir, OiixUtilityOps.getSessionTimeStamp() ) );
            String backupTimestampContentsXMLDir = OiixPathOps.getNativeForm( OiixPathOps.concatPath( backupTimestampDir, "ContentsXML" ) );
            File destination = new File( backupTimestampContentsXMLDir );

            if( source.exists() )
            {
                OiiolTextLogger.appendText( "Saving a backup of central inventory.", OiiolTextLogger.LOG_BASIC );
                OiixFileOps.copyDir( source, destination );

                // set permissions on "oraInventory/backup" directory.
                if( OiixPlatform.isPlatInGroup( -1, OiixPlatform.getCurrentPlatform() ) )
                {
                    // s_execCmd is static, so once it is switched to the variant without -f it
                    // stays that way for every later backup in this JVM, including backups of
                    // other homes.
                    if( ( OiixPlatform.getCurrentPlatform() == 197 )
                        || ( OiixPlatform.getCurrentPlatform() == 2 ) )
                    {
                        // use the command without the "-f" flag on these platforms.
                        s_execCmd = s_execCmdHPUX;
                    }

                    // command that sets the permissions on the oraInventory/backup directory.
                    String execCmd = new StringBuffer( s_execCmd ).append( backupDir ).toString();

                    File invFile = new File( backupDir );
                    if( invFile.exists() )
                    {
                        try
                        {
                            OiixSpawner oSpawn = new OiixSpawner();
                            // Failures of the permission command are logged only at trace level
                            // and do not stop the backup.
                            oSpawn.beginExecute( execCmd );
                        }
                        catch( Exception e )
                        {
                            if( OiiolTextLogger.getLogLevel() >= OiiolTextLogger.LOG_TRACE )
                            {
                                OiiolTextLogger.appendText( e.getMessage() );
                            }
                        }
                    }
                }
            }
        }
        catch( Exception e )
        {
            // Any failure is logged here, so callers never see an exception from the backup.
            OiiolTextLogger.appendText( new StringBuffer( "Error while taking backup of central inventory: " ).append( e.getMessage() ).toString() );
        }
    }

    //  Backup the necessary home inventory
    private void backupHomeInventory( OiiiOracleHomeInfo ohInfo )
    {
        try
        {
            // Backs up ContentsXML, Scripts, Clone and invDetails.properties of the home inventory.
            OiiolTextLogger.appendText( new StringBuffer( "Saving a backup of inventory for home:" ).append( ohInfo.getLocation() ).toString(),
                                        OiiolTextLogger.LOG_BASIC );

            // ContentsXML
            OiiiCompositeAreaControl iac = OiiiCompositeAreaControl.getInstallAreaControl();
            // Layout: <home inventory>/backup/<session timestamp>/ holding ContentsXML, Scripts,
            // Clone and invDetails.properties. Each part is copied only if its source exists.
            String ohInvContentsXMLDir = iac.getContentsDir( ohInfo.getIndex() );
            File source = new File( ohInvContentsXMLDir );
            String ohInvLoc = iac.getInventoryLocForHome( ohInfo.getIndex() );
            String backupDir = OiixPathOps.getNativeForm( OiixPathOps.concatPath( ohInvLoc, "backup" ) );
            String backupTimestampDir = OiixPathOps.getNativeForm( OiixPathOps.concatPath( backupDir, OiixUtilityOps.getSessionTimeStamp() ) );
            String backupTimestampContentsXMLDir = OiixPathOps.getNativeForm( OiixPathOps.concatPath( backupTimestampDir, "ContentsXML" ) );
            File destination = new File( backupTimestampContentsXMLDir );

            if( source.exists() )
            {
                OiixFileOps.copyDir( source, destination );

                // set permissions on the backup directory.
                if( OiixPlatform.isPlatInGroup( -1, OiixPlatform.getCurrentPlatform() ) )
                {
                    // Same reassignment as in backupCentralInventory; it changes the shared static
                    // for all later calls.
                    if( ( OiixPlatform.getCurrentPlatform() == 197 )
                        || ( OiixPlatform.getCurrentPlatform() == 2 ) )
                    {
                        // use the command without the "-f" flag on these platforms.
                        s_execCmd = s_execCmdHPUX;
                    }

                    // command that sets the permissions on the backup directory.
                    String execCmd = new StringBuffer( s_execCmd ).append( backupDir ).toString();

                    File invFile = new File( backupDir );
                    if( invFile.exists() )
                    {
                        try
                        {
                            OiixSpawner oSpawn = new OiixSpawner();
                            oSpawn.beginExecute( execCmd );
                        }
                        catch( Exception e )
                        {
                            if( OiiolTextLogger.getLogLevel() >= OiiolTextLogger.LOG_TRACE )
                            {
                                OiiolTextLogger.appendText( e.getMessage() );
                            }
                        }
                    }
                }
            }

            // Scripts
            String scriptsLoc = OiixPathOps.getNativeForm( OiixPathOps.concatPath( ohInvLoc, "Scripts" ) );
            // All parts share one try, so an exception in one copy skips the parts after it.
            source = new File( scriptsLoc );
            String backupTimestampScriptsDir = OiixPathOps.getNativeForm( OiixPathOps.concatPath( backupTimestampDir, "Scripts" ) );
            destination = new File( backupTimestampScriptsDir );

            if( source.exists() )
            {
                OiixFileOps.copyDir( source, destination );
            }

            // Clone
            String cloneLoc = OiixPathOps.getNativeForm( OiixPathOps.concatPath( ohInvLoc, "Clone" ) );
            source = new File( cloneLoc );
            String backupTimestampCloneDir = OiixPathOps.getNativeForm( OiixPathOps.concatPath( backupTimestampDir, "Clone" ) );
            destination = new File( backupTimestampCloneDir );

            if( source.exists() )
            {
                OiixFileOps.copyDir( source, destination );
            }

            String invDetailsLoc = OiixPathOps.getNativeForm( OiixPathOps.concatPath( ohInvLoc, "invDetails.properties" ) );
            String backupTimestampinvDetailsLoc = OiixPathOps.getNativeForm( OiixPathOps.concatPath( backupTimestampDir, "invDetails.properties" ) );

            if( ( new File( invDetailsLoc ) ).exists() )
            {
                OiixFileOps.copyFile( invDetailsLoc, backupTimestampinvDetailsLoc, true );
            }
        }
        catch( Exception e )
        {
            OiiolTextLogger.appendText( new StringBuffer( "Error while taking backup of home inventory: " ).append( ohInfo.getLocation() ).append( ": " ).
                                        append( e.getMessage() ).toString(  ) );
        }
    }
}
