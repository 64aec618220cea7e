/*
 * Writes installer response files in a key=value text form, where each setting sits under a
 * commented block that gives its name, type, description and example. The two generate overloads
 * first run doRecModeStartupChecks, which fixes the destination name and directory. They then move
 * any existing file to a .bak copy and stream a heading, a version line and the session variables
 * through a PrintWriter. For a full install, each component's exported variables are also
 * collected into m_hHashTable, keyed by lower-cased name, and written by generateRSPVariables.
 * Finally the file is copied to the default record location. The write path instead builds an
 * in-memory INI model through getResponseFileObject and updateSection, and records a next-session
 * file name; the record-mode file name itself is held in static state on OiicPullSession.
 */
package oracle.sysman.oii.oiio.oiioz;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.Vector;

import oracle.sysman.oii.oiic.OiicInstallSession;
import oracle.sysman.oii.oiic.OiicLangAddonSession;
import oracle.sysman.oii.oiic.OiicPullSession;
import oracle.sysman.oii.oiic.OiicSessionContext;
import oracle.sysman.oii.oiif.oiifb.OiifbCancelException;
import oracle.sysman.oii.oiii.OiiiCompInstallID;
import oracle.sysman.oii.oiii.OiiiSourceAccess;
import oracle.sysman.oii.oiii.OiiiStageCompInvEntry;
import oracle.sysman.oii.oiii.OiiiStageInventory;
import oracle.sysman.oii.oiio.oiiod.OiiodDepNode;
import oracle.sysman.oii.oiio.oiiol.OiiolTextLogger;
import oracle.sysman.oii.oiip.oiipg.OiipgFileSystem;
import oracle.sysman.oii.oiip.oiipg.OiipgPathException;
import oracle.sysman.oii.oiis.OiisAdvisedValue;
import oracle.sysman.oii.oiis.OiisChildVarElem;
import oracle.sysman.oii.oiis.OiisCompContext;
import oracle.sysman.oii.oiis.OiisCompInstallation;
import oracle.sysman.oii.oiis.OiisCompJarLoader;
import oracle.sysman.oii.oiis.OiisCompProperties;
import oracle.sysman.oii.oiis.OiisConfigToolDetails;
import oracle.sysman.oii.oiis.OiisDepMode;
import oracle.sysman.oii.oiis.OiisPostInstallTool;
import oracle.sysman.oii.oiis.OiisVarHolder;
import oracle.sysman.oii.oiis.OiisVariable;
import oracle.sysman.oii.oiix.OiixFileOps;
import oracle.sysman.oii.oiix.OiixFunctionOps;
import oracle.sysman.oii.oiix.OiixIniComment;
import oracle.sysman.oii.oiix.OiixIniFile;
import oracle.sysman.oii.oiix.OiixIniPair;
import oracle.sysman.oii.oiix.OiixIniParsingException;
import oracle.sysman.oii.oiix.OiixIniRawText;
import oracle.sysman.oii.oiix.OiixIniSection;
import oracle.sysman.oii.oiix.OiixJarResourceBundle;
import oracle.sysman.oii.oiix.OiixLanguage;
import oracle.sysman.oii.oiix.OiixPathOps;
import oracle.sysman.oii.oiix.OiixResourceBundle;
import oracle.sysman.oii.oiix.OiixVectorOps;
import oracle.sysman.oii.oiiz.OiizResourceBundle;

public class  OiiozResponseFileWriter {
	
	  /**
	   * Counter for chained response files; getNextResponseFileName pre-increments it, so the
	   * first suffix it produces is 2.
	   */
	  private int m_nResponseFiles    = 1;
	  /**
	   * Created only by getResponseFileObject; getValue and setValue dereference it without a
	   * check, so they depend on that having run first.
	   */
	  private OiixIniFile m_IniFile;
	  /**
	   * Prefix for every header line and, through updateNewLine, for each continuation line of a
	   * multi-line description.
	   */
	  private static String sCommentChar = OiixResourceBundle.getString( "S_COMMENT_CHAR" );
	  /**
	   * Platform line separator, used when a description is split into comment lines and as the
	   * blank-line text after each INI pair.
	   */
	  private static String sNewLine = System.getProperty( "line.separator" ); 
	  /**
	   * Only write() reads this flag, to decide whether a failed write also prints its stack
	   * trace.
	   */
	  private static boolean s_debug = false;
	  private boolean m_bError = false;
	  private String s_configResponseVarName = "s_responseFileName"; 
	  /**
	   * Printed with the comment prefix above and below every variable header block.
	   */
	  public static final String S_RSP_SEPARATOR_LINE = "-------------------------------------------------------------------------------"; 
	  /**
	   * Joins a variable name to its value on an output line, as in NAME="value".
	   */
	  public static final String S_EQUAL="=";
	  /**
	   * Joins component name, version and variable name in qualified keys, for example
	   * compA:1.0:NAME=value.
	   */
	  public static final String SEPARATOR=":";
        public static final int AVGVARS=10;
	/**
	 * Appended to an existing response file path to name its backup, so a.rsp is moved to
	 * a.rsp.bak.
	 */
	private static String m_sRspBakExt      = ".bak";
        /**
         * Maps a lower-cased variable name to a Vector of OiisVarHolder, one entry per
         * addToVarTable call. addToVarTable fills it, resolveVarAssoc prunes it, and
         * generateRSPVariables and the config-tool loop in generate read it.
         */
        private Hashtable m_hHashTable;
        
        /**
         * Set from the session by doRecModeStartupChecks(OiicPullSession); it is the fallback
         * destination when the requested directory fails and the target of copyRspToDefaultFile.
         */
        private String sDefaultRecordFileName = null;
        
	/**
	 * Initial capacity of 150 buckets; the table grows as more variable names are added.
	 */
	public OiiozResponseFileWriter() 
	{
                m_hHashTable = new Hashtable( 150 );
	}
	/**
	 * The name is stored statically on OiicPullSession, so it is shared with every other reader of
	 * that static rather than held per writer.
	 */
	public void setRecordModeFileName(String sFile){
		OiicPullSession.setRecordModeFileName(sFile);
	}
	/**
	 * returns the File name for the response File
	 * 
	 * @return the name of the response file
	 */
         public  String getRecordModeFileName ()
	  { 
		  return OiicPullSession.getRecordModeFileName();}

	/**
	 * adds variable name, variable object to hashtable,
	 * this hashtable can be used at the end for responsefiles.
	 * 
	 * @param oVar -Variable object 
	 */ 
        public void addToVarTable( OiisVariable oVar,OiiiCompInstallID oCompID, boolean bFlag )
	{
                // Snapshot of the component identity and the variable's type, description,
                // all-values list, child associations and name; the value is filled in below.
                OiisVarHolder oVarHolder = new OiisVarHolder(oCompID.getName(),
				oCompID.getVersion().getVerString(),
				OiisVariable.getTypeString( oVar.getType() ),
				oVar.getDescription(),oVar.getAllValueList(),oCompID.getPlatforms(),oVar.getChildVarElems(),oCompID.getCompType(),oVar.getName());

                Vector v = null;     
                // Lower-casing lets the same variable from different components share one entry;
                // generateRSPVariables looks names up in the same lower-cased form.
                String varKey = oVar.getName().toLowerCase();          
                String sValue = null;
		// With bFlag false the initial advised value is used, or a placeholder chosen by whether a
		// calculation method exists. With bFlag true the current value is used, except that a null
		// or secure value becomes the S_RSP_DEF_VAL1 placeholder, so a secure value is not
		// written.
		if ( !bFlag )
		{ 
                        // The cast below assumes that an advised value holds a String.
                        OiisAdvisedValue oVal = oVar.getInitialValue();
			if ( oVal == null )
			{ 
				if ( oVar.isCalcMethodPresent() )
					sValue = OiizResourceBundle.getString( "S_RSP_DEF_VAL1" );
				else
					sValue = OiizResourceBundle.getString( "S_RSP_DEF_VAL2" );
			}
			else
				sValue = (String)oVal.getValue();
		}
		else
		{  
			Object oVarValue = oVar.getValue();
			if ( ( oVarValue == null ) || ( oVar.isSecure() ) )
				{ sValue = OiixResourceBundle.getString( "S_RSP_DEF_VAL1" );}
			else
				{
				 // Formats the value by its type code; see getStringValue for the exact forms.
				 sValue = getStringValue( oVar );
				}

		}
               oVarHolder.setVarValue(sValue);
                // A second call for the same name appends another holder, even for the same
                // component; the put afterwards is needed only when a new Vector was created.
                v = (Vector) m_hHashTable.get(varKey);
                if(v != null){               
                   v=(Vector)m_hHashTable.get(varKey);
                   v.addElement(oVarHolder);
                }
                else
                 {
                    v= new Vector();
                    v.addElement(oVarHolder);
                 }
                 m_hHashTable.put(varKey,v);
	 } 
        /**
         * For each holder's child-variable associations, drops from the child variable's list
         * every holder whose component name, version string and platform list match the child's
         * component ID, printing an info line per drop. Only Vector elements are removed, never
         * table keys, so the key enumeration stays valid; a list can end up empty, and nothing is
         * then written for that name.
         */
        public void resolveVarAssoc(){
          Enumeration oKeys = m_hHashTable.keys();
          while(oKeys.hasMoreElements()){
             String strVarName = (String)oKeys.nextElement();  
             Vector v=(Vector)m_hHashTable.get(strVarName);
             for(int i=0;i<v.size();i++){
                 OiisVarHolder oHold = (OiisVarHolder)v.elementAt(i);
                 // Child associations come from the variable's own definition, copied into the
                 // holder by addToVarTable.
                 Enumeration enumChild = oHold.getChildVarElems();
                 while(enumChild.hasMoreElements()){
                    OiisChildVarElem oChildVar = (OiisChildVarElem)enumChild.nextElement();
                    // Lower-cased to match the key form used by addToVarTable.
                    String strChildName = oChildVar.getChildVarName().toLowerCase();
                    Vector vChild = (Vector)m_hHashTable.get(strChildName);
                    // The associated child variable was never exported, so there is nothing to
                    // prune.
                    if(vChild == null){ continue;}
                       int iCount=0;
                       for(int j=0;j<vChild.size();j++){
                         OiisVarHolder oHolder = (OiisVarHolder)vChild.elementAt(j);
                         OiiiCompInstallID oChildID = oChildVar.getCompInstallID();
                         Vector vVectPlats = oChildID.getPlatforms();
                         // Vector.equals compares the platform lists element by element and in
                         // order, so the same platforms in a different order do not match.
                         if(oChildID.getName().equals(oHolder.getComponentInternalName()) && 
                                oChildID.getVersion().toString().equals(oHolder.getComponentVersion())
                                  && vVectPlats.equals(oHolder.getPlatforms())){
                           // j is stepped back after the removal, since each removeElementAt
                           // shifts later elements left by one.
                           vChild.removeElementAt(j--);
                           String sArgs[] = {strChildName,oHold.getComponentInternalName(),
                                                                   oHold.getComponentVersion()};
                           String strMsg = OiixResourceBundle.getString("S_INFO_VAR_ASSOC",sArgs);
                           System.out.println(strMsg);
                           iCount++;
                       }
                    } 
                 }
              } 
           }
	}
        /**
         * Writes one header block and one value line per holder, in the order names first appear
         * in vVarnames, then closes out. A name with a single holder is written unqualified. With
         * several holders, a holder shares a component with another holder and is written as
         * comp:version:NAME; otherwise it is written as comp:NAME.
         */
        public void generateRSPVariables(PrintWriter out,Vector vVarnames){
             // Pruning must happen before the sizes below are read, because the qualification
             // choice depends on how many holders remain.
             resolveVarAssoc();
             String[] arrSession = OiicSessionContext.getSessionVariablesArray();            
             int vectSize=vVarnames.size();
            for(int i=0;i<vectSize;i++){
                 // vVarnames holds lower-cased names, the same form as the table keys.
                 String strVarName = vVarnames.elementAt(i).toString();
                 String strVarGen = null;
                 Vector v = (Vector)m_hHashTable.get(strVarName);
                 int vSize = 0 ;
                 if(v!=null){
                  vSize = v.size();
                 }
                 // A name missing from the table, or emptied by resolveVarAssoc, has size 0; it
                 // falls into the loop below, which then runs zero times and writes nothing.
                 if(vSize == 1){
                   OiisVarHolder oVarValue =(OiisVarHolder)v.elementAt(0); 
                   oVarValue.getComponentInternalName();
                   // The holder's stored name replaces the lower-cased key, so output keeps the
                   // name as given to addToVarTable.
                   strVarName = oVarValue.getVarString();
		              writeVariableBlock( out, strVarName, oVarValue );
		   for(int iSize=0; iSize<arrSession.length;iSize++)
                   {
		    	String sName = arrSession[iSize].toLowerCase();
		    	if(sName.equals(strVarGen))
                   {
		    		strVarGen = oVarValue.getComponentInternalName()+SEPARATOR+strVarName+S_EQUAL+oVarValue.getVarValue();
		        break;
		       }
                   } 
                   // Single holder: written unqualified, for example INSTALL_TYPE="Custom".
                   strVarGen = strVarName+S_EQUAL+oVarValue.getVarValue();
                   out.println(strVarGen);
                 }
                else{
                 // Example: X exported by compA 1.0 and compB gives compA:X=... and compB:X=...; X
                 // from compA 1.0 and compA 2.0 gives compA:1.0:X=... and compA:2.0:X=....
                 for(int k=0; k<vSize;k++ )
                 {
                  boolean bFlag = false;
                  OiisVarHolder oVarValue =(OiisVarHolder)v.elementAt(k);
                  // Compares this holder against every other holder of the same name, looking for
                  // the same component internal name.
                  for(int j=0;j<vSize;j++)
                  {
		   	if(k==j)
		   		continue;	
		   	if((oVarValue.getComponentInternalName()).equals(((OiisVarHolder)v.elementAt(j)).getComponentInternalName()))
		   	{
		   		strVarName = oVarValue.getVarString();
		   		strVarGen = oVarValue.getComponentInternalName()+SEPARATOR+oVarValue.getComponentVersion()+SEPARATOR+strVarName;
		   		bFlag = true;
		   		break;
		   	}
		
		    }
		   strVarName = oVarValue.getVarString();
		   // No other holder shares this component, so the key carries the component name only.
		   if(!bFlag){
		     	strVarGen = oVarValue.getComponentInternalName()+SEPARATOR+strVarName+S_EQUAL+oVarValue.getVarValue();
		        	}
		   else{
		       		strVarGen = strVarGen+S_EQUAL+oVarValue.getVarValue();
		   	 }
		   	
                    // Each holder gets its own header block, which names its component, before its
                    // value line.
                    writeVariableBlock( out, strVarName, oVarValue );
                    out.println(strVarGen);
                  } 
                }         
             }
            // Closing out also closes the FileOutputStream under it, so callers must not print to
            // out after this.
            out.flush();
            out.close();
	}
        
        /**
         * Asks the session for its default record file and logs it, and adopts it as the
         * destination when no -destinationFile was given. Any exception here is only logged, and
         * the directory checks in the no-argument overload still decide the result.
         */
        private boolean doRecModeStartupChecks(OiicPullSession oSession)
	{
        	
        	String sRecFilename = getRecordModeFileName();
        	try {
        		sDefaultRecordFileName = oSession.getDefaultRecordRespFile();
        		OiiolTextLogger.appendText("The default response file generated with recorded values is "+sDefaultRecordFileName);
        		//-destinationFile option was not provided.  
        		
        		if(null == sRecFilename){
        			OiiolTextLogger.appendText("-destinationFile option was not provided. Saving the default response file as "+sDefaultRecordFileName);
        			setRecordModeFileName(sDefaultRecordFileName);
        		}
        		
			} catch (Exception e) {
			       OiiolTextLogger.appendException(e);			}
        	
        	
        	// Must come after sDefaultRecordFileName is set, because that overload falls back to
        	// it on a path failure.
        	return doRecModeStartupChecks();
        }
    /**
     * The main method that is called to generate the response file
     * based on exported variables.
     * 
     * @param instSession the install session
     */
    public void generate( OiicInstallSession instSession ){
    	// Order matters: the startup checks may change the destination name, so the file name is
    	// read only after they succeed, and a false result ends the method before anything is
    	// written.
    	String sRespLocation="";
    	
    	//Before generating check for if the record mode is true,
    	//First we have to generate the default response in the default location and copy the recorded values
    	//to the destinationFile provided 
    	if(!doRecModeStartupChecks(instSession))
        	return;
        // The selected top-level component is the one that receives the language and install-type
        // variables below.
        OiiiCompInstallID oCompID = instSession.getSelTopLevelCompID();
	    Vector vCompsToInstall = instSession.getCompInstallVector();          
            sRespLocation =  getRecordModeFileName();
            File f = new File( sRespLocation );
        // An existing file is renamed to the .bak name and any older backup is deleted first, so
        // at most one backup is kept per destination.
        if( f.exists() == true )
        {	    
            logMessage( OiixResourceBundle.getString( "S_RSP_FILE_EXISTS",
                    new String [] { sRespLocation } ) );
			String strBakLoc = sRespLocation + m_sRspBakExt;
			File fBak        = new File( strBakLoc );
	
			if ( fBak.exists() == true )
			    fBak.delete();
		File foriginal = new File( sRespLocation );
	            foriginal.renameTo( fBak );	    
	    }
	FileOutputStream fStream                   = null;
	PrintWriter out = null;
	try
	{
		  // FileOutputStream creates or truncates the file; if it cannot be opened, the message is
		  // logged and nothing is written.
		  fStream = new FileOutputStream( f );
		  out = new PrintWriter( fStream );
        }
	catch( IOException ioe )
	{
		logMessage(ioe.getMessage());
		return;
        }
        OiicSessionContext session = instSession.getSessionContext() ;
        boolean bCustomInstallType = false;
        // Only when the top-level component's type code is not 4 is its dependency node's install
        // type read; any failure leaves bCustomInstallType false.
        if(oCompID.getCompType() != 4){
           try
           {
              OiisDepMode oMode =  instSession.getDepEngine().getDepNode(oCompID).getInstallType();  
              String sInstType = oMode.getInternalName();
              // Case-insensitive, so "custom" also counts; only a custom install type lets the
              // dependee list below be written.
              if(sInstType.equalsIgnoreCase("Custom"))
              {  
                  bCustomInstallType=true;
              }
           }
           catch(Exception e){

           }  
        }
		// Fixed prologue: 24 heading lines, two blank lines, then the response file version line.
		setHeader( out );
		out.println();
		out.println();
		out.println(OiizResourceBundle.getString("S_RSP_VERSTR") + S_EQUAL + OiizResourceBundle.getString("S_RSP_VERSION_2.2.1"));
        try
	    {
		    // Session and global variables are printed straight away, ahead of the component
		    // variables, which are buffered in m_hHashTable until generateRSPVariables.
		    generateSessionVariables( instSession, out );	      
		    generateGlobalVariables( instSession, out );
			int nCompsToInstall = vCompsToInstall.size();
			Vector arrWriteTo = new Vector(0);
			String[] depList = new String[nCompsToInstall - 1];
			int ndeps = 0;
                        // Collects lower-cased names in order of first sight; every add below is
                        // guarded by contains, so each name appears once and fixes the output
                        // order.
                        Vector vVarnames= new Vector(); 
		    for ( int i = 0; i < nCompsToInstall; i++ )
		    {
			OiisCompInstallation oCompInstall = (OiisCompInstallation)vCompsToInstall.elementAt( i );

			OiiiCompInstallID id = oCompInstall.getCompInstallID();
                        // Components with type code 4 contribute no variables.
                        if (id.getCompType() != 4)
                        {
		        OiiodDepNode oDepNode = instSession.getDepEngine().getDepNode( id);
		        if ( oCompInstall != null )
			    {
			   
			        OiisCompContext oContext = oCompInstall.getContext();
				
			        // Only for the selected top-level component: three synthetic variables are
			        // added and attributed to it, namely the selected languages, the component
			        // languages and INSTALL_TYPE.
			        if ( id.equals( oCompID ) )
				    {
                                        OiisVariable oVar          = session.getVariable( OiixResourceBundle.getString( "S_SEL_LANG_VAR_NAME" ) );                                  
                                        // The session's selected-language variable is expected to
                                        // hold a String array.
                                        String strLangsList[] =(String[])oVar.getValue();
			            	// Each language becomes its Locale.toString form, for example a French
			            	// locale gives fr.
			            	Vector value = OiixLanguage.getLangsVector( strLangsList );
                                        String langs[]=new String[value.size()];
                                        int valSize=value.size();
                                        for(int k=0;k<valSize;k++){
                                         Locale locale=(Locale)value.elementAt(k);                              
                                         langs[k]=locale.toString(); 
                                        }   
 				        // Type 4 is written by getStringValue as a quoted list, for example
 				        // {"en","fr"}.
 				        OiisVariable tempVar = new OiisVariable(oContext, new String(oVar.getName()));
					tempVar.setType(4);
					tempVar.setValue(langs);
					tempVar.setDescription(OiixResourceBundle.getString("S_COMPONENT_LANGUAGES_DESC"));
                                        addToVarTable( tempVar,oCompID, true );
                                       
                                        if(!vVarnames.contains(tempVar.getName().toLowerCase())){
                                          vVarnames.add(tempVar.getName().toLowerCase());
                                        }     
					tempVar = null;
					
					// Get supported langs from inventory and list them in the COMP_LANG variable description
					OiicPullSession pSession =  session.getSession();
					OiiiSourceAccess srcAccess = pSession.getSourceAccess(); 
					OiiiStageInventory osi = srcAccess.getStageInventory();
					OiiiStageCompInvEntry stageCompInvEntry = osi.getStageCompInvEntry(oCompID);
					
		 				Vector supportedLangs = stageCompInvEntry.getLanguages();
		 				int suppSize = supportedLangs.size();
		 				String[] compLangs = new String [suppSize];
		 				// Builds the description text, for example {"en","fr"} for two locales or
		 				// {} for none.
		 				String langList = "{";
		 				for (int k = 0; k < suppSize; k++)
		 				{
		 				  Locale locale = (Locale)supportedLangs.elementAt (k);
		 				  compLangs[k] = locale.toString ();
		 				  langList += "\"" + compLangs[k] + "\"";
		 				  if (k != (suppSize - 1))
		 				  {
			 					langList += ",";
			 				}
						}
						langList += "}";

					tempVar = new OiisVariable(oContext, new String(OiixResourceBundle.getString("S_COMP_LANG_VAR_NAME")));
			       		tempVar.setType(4);
					// The value is the selected languages again, while only the description lists
					// what the component supports.
					tempVar.setValue(langs);
					String langDesc = OiixResourceBundle.getString("S_SUPPORTED_LANGUAGES_DESC");
					String [] langArgs = new String[1];
					langArgs[0] = langList;
					langDesc = MessageFormat.format(langDesc, langArgs);

					tempVar.setDescription(langDesc);
		       			addToVarTable( tempVar,oCompID,true );
                                        if(!vVarnames.contains(tempVar.getName().toLowerCase())){
                                          vVarnames.add(tempVar.getName().toLowerCase());
                                        } 
                                        oVar = session.getVariable( "DEP_MODE" );
					String nMode = (String)oVar.getValue();	
					OiisDepMode oMode = oDepNode.getInstallType();	
					// Type 1 is written as a quoted string, so the install type's display name
					// appears in quotes.
					tempVar = new OiisVariable(oContext, "INSTALL_TYPE");
					tempVar.setType(1);
					tempVar.setValue(oMode.getName());
					tempVar.setDescription(OiixResourceBundle.getString("S_INSTALL_TYPE_DESC"));
					addToVarTable( tempVar,oCompID,true);
                                        if(!vVarnames.contains(tempVar.getName().toLowerCase())){
                                          vVarnames.add(tempVar.getName().toLowerCase());
                                        } 
				     }
                                     
				     // The read-only variables get three different treatments: the dependee list
				     // variable, the optional config tools variable, and every other exported
				     // variable.
				     Enumeration enumVars = oContext.getROVariables();
	                 while ( enumVars.hasMoreElements() )
		             {
                        OiisVariable oVar = (OiisVariable)enumVars.nextElement();
						
					
		    	    
			    	    // Matched against the English resource string, so the comparison does not
			    	    // depend on the display locale.
			    	    if ( oVar.getName().equals( OiixResourceBundle.getEnglishString( "oracle.sysman.oii.oiir.OiirRuntimeRes", "S_DEP_LIST" )) )
			    	       {
							// The dependee list is written only for a custom install on a
							// component with a dependency node.
							if ( oDepNode != null && (bCustomInstallType == true) )
							{								
			    	        	Vector deps = oDepNode.getSelectedVisibleDependees();
			    	        	// With no visible dependees, continue moves to the next variable
			    	        	// and nothing is added for this one.
			    	        	if( deps.size() == 0 )
			    	        		continue;
			    	        	ArrayList alDeps = new ArrayList( deps.size() );
								for ( int index = 0; index < deps.size(); index++ )
				    	            {
				    	                OiiodDepNode dep = (OiiodDepNode) deps.elementAt( index );

                                                   if (dep.isSelected() )
                                                   {                                                                                                    
				    	                   // Each selected dependee is listed as name:version, for
				    	                   // example compB:1.0.
				    	                   alDeps.add( dep.getCompInstallID().getName() + ":" + dep.getCompInstallID().getVersion().getVerString() );
                                                   }
				    	           }
			    	        		
			    	        	// Unselected dependees are skipped, so the list can be shorter
			    	        	// than deps.
			    	        	String[] saDeps = OiixVectorOps.list2StrArr( alDeps );
			    	        	oVar.setType(4);  
			    	        	oVar.setValue( saDeps );
			    	        	oVar.setDescription(OiixResourceBundle.getString("S_DEPENDEES_VARNAME_DESC"));
			    	        	addToVarTable( oVar,id,true );  
                                                if(!vVarnames.contains(oVar.getName().toLowerCase())){
                                                  vVarnames.add(oVar.getName().toLowerCase());
                                                } 
							}
                                      }					 						
			    	        else if ( oVar.getName().equals( OiixResourceBundle.getString("S_OPTIONAL_CONFIG_TOOLS_VAR_NAME") ) )
			    	        {
									oVar.setType(1);
									// With type 1 this value is quoted on output, giving NAME="{}"
									// as an empty placeholder.
									oVar.setValue("{}");
									String sDesc = getOptionalConfigToolVariablePreText( oVar, oCompInstall );
									// A null description means the component has no optional
									// config tools, and the variable is not written.
									if(sDesc == null)
										continue;
									oVar.setDescription(sDesc);
								    addToVarTable( oVar,id,true);
                                                                if(!vVarnames.contains(oVar.getName().toLowerCase())){
                                                                  vVarnames.add(oVar.getName().toLowerCase());
                                                                } 
			    	        }
			    	        else 
			    	        {
			    	            // Any other read-only variable is written only when marked
			    	            // exported.
			    	            if ( oVar.getExported() == true )
							{
		    	                   addToVarTable( oVar,id, true );
                                                   if(!vVarnames.contains(oVar.getName().toLowerCase())){
                                                     vVarnames.add(oVar.getName().toLowerCase());
                                                    } 
							}
			    	        }
		                 }	
		    	     // A second pass over all variables picks up those flagged both for response
		    	     // generation and export.
		    	     enumVars = oContext.getAllVariables();
          		     while ( enumVars.hasMoreElements() )
		              {   OiisVariable oVar =(OiisVariable)enumVars.nextElement();
                              if ( (oVar.getGenerateRSP() == true) && (oVar.getExported() == true))
                                 {
                                      addToVarTable( oVar,id, true );
                                      if(!vVarnames.contains(oVar.getName().toLowerCase())){
                                         vVarnames.add(oVar.getName().toLowerCase());
                                      } 
                                 }

			   }			       
                          // Builds two parallel Vectors from the component's config tools: the
                          // variable name s_<tool>_responseFileName, and the path <record
                          // dir>/<tool>.rsp at the same index.
                          OiisCompProperties props = oCompInstall.getProperties();
			  Vector configTools = props.getConfigToolDetails(); 
			  Vector configToolVarNames = new Vector(configTools.size());
				  Vector configToolRSPNames = new Vector(configTools.size());
			  int configSize = configTools.size();
			  for(int k=0; k<configSize; k++){
                                OiisConfigToolDetails details = (OiisConfigToolDetails)configTools.elementAt(k);
                             String sToolName = details.getConfigToolID().getInternalName();
                             configToolVarNames.add("s_"+sToolName+"_responseFileName");
			 	       // Example: tool toolA with a record directory of /tmp/rsp gives
			 	       // /tmp/rsp/toolA.rsp.
			 	       String sCfgRspFile = OiicPullSession.getRecordModeResponseFileLocation() +  "/" + sToolName + ".rsp";
			 		   configToolRSPNames.add(sCfgRspFile);
                  }
			  // This must run after addToVarTable has stored this component's holders, because it
			  // overwrites their values in place.
			  enumVars = oContext.getAllVariables();
			  while ( enumVars.hasMoreElements() )
			  {
				  int index;
				  OiisVariable oVar = (OiisVariable)enumVars.nextElement();
				  // indexOf matches the exact name case, while the table lookup below uses the
				  // lower-cased key.
				  if( (oVar.getExported() == true) && ((index=configToolVarNames.indexOf(oVar.getName())) != -1))
				  {
					  Vector vVect = (Vector)m_hHashTable.get(oVar.getName().toLowerCase());
					  if(vVect != null)
					  {
						     int iSize = vVect.size();
						     for(int k=0; k<iSize; k++)
						     {   
									OiisVarHolder oHold = (OiisVarHolder)vVect.elementAt(k);
								  oHold.getComponentInternalName();
								  // Holders are picked by version string only, so a holder from
								  // another component with the same version is also updated.
								  if(oHold.getComponentVersion().equals(id.getVersion().toString()))
								  {
									  // The path is stored raw, without the quotes getStringValue
									  // adds to type 1 values.
									  oHold.setVarValue(configToolRSPNames.elementAt(index).toString());
								 }
						    }
					  }
				  }
			  } 

		       }        
		 		 		
	       }
           
           
		 }
               
                // Writes all buffered component variables and closes out.
                generateRSPVariables(out,vVarnames);
		out.close();
		// Closing again after generateRSPVariables has no further effect, because both close calls
		// are idempotent.
		fStream.close(); 
    
                //Right before the response file generation ends, copy the values to DefaultRecordFileName
		copyRspToDefaultFile();
        }
        catch( IOException ioe )
        {
        	
        }
	catch( Exception e )
	{
		// An unexpected failure prints its trace and returns; an IOException above is swallowed,
		// and copyRspToDefaultFile does not run in either case.
		e.printStackTrace();
                return;
        }
        finally{ 
        	// The finally block flushes and closes again; this has no effect once
        	// generateRSPVariables has closed the writer.
        	out.flush();
		out.close();
        }
    }
    
	/**
	 * Copies the finished file to the default record location, only when a destination is set and
	 * differs from the default name, compared without case; copy failures and cancellations are
	 * only logged.
	 */
	private void copyRspToDefaultFile() {

		//Right before the response file generation ends, copy the values to DefaultRecordFileName

		if (null != getRecordModeFileName() && ( getRecordModeFileName().compareToIgnoreCase( sDefaultRecordFileName ) != 0 )) {
			
			try {
				OiiolTextLogger.appendText(
						"Copying " + getRecordModeFileName() + " to " + sDefaultRecordFileName,
						OiiolTextLogger.LOG_DETAILED);

				// Copies from the destination file to sDefaultRecordFileName through
				// OiixFileOps.copyFile, passing a fixed set of option flags.
				OiixFileOps.copyFile(getRecordModeFileName(), sDefaultRecordFileName, false, true, true, false, null, null,
						null, null, true);
			} catch (IOException e) {
				OiiolTextLogger.appendException(e);
			} catch (OiifbCancelException e) {
				OiiolTextLogger.appendException(e);
			}

		}

	}
    /**
     * Checks that the record directory is writable and creates it. On failure it switches the
     * destination to sDefaultRecordFileName, logs a warning and retries with that name's
     * directory; a second failure returns false, which makes the generate overloads stop before
     * writing.
     */
    private boolean doRecModeStartupChecks()
	{


 	  // The original name is kept for the begin message and for the warning after a fallback.
 	  String sRecordModeFileName=getRecordModeFileName();
	  logMessage( OiixResourceBundle.getString( "S_RECORD_MODE_BEGIN",
        new String [] {sRecordModeFileName} ) );
        String sRespLocation = "";
	  String sDir="";
        sRespLocation = getRecordModeFileName();
        // The directory comes from OiicPullSession, not from this class's fields, and is read
        // again after the name changes.
        sDir = OiicPullSession.getRecordModeResponseFileLocation();


        File oParent = new File( sDir );

        try
            {
                
                // checkWritablePath runs before mkdirs, so a path that is not writable fails
                // before any directory is created.
                OiipgFileSystem.checkWritablePath( sDir );
                OiipgFileSystem.mkdirs( oParent );

            }
        catch( OiipgPathException ie )
            {
                logMessage( ie.getMessage() );
		      
		   OiiolTextLogger.appendText(ie.getMessage());
			// Requires sDefaultRecordFileName to have been set by the session overload beforehand.
			setRecordModeFileName(sDefaultRecordFileName);
			sRespLocation = getRecordModeFileName();
       		   sDir=OiicPullSession.getRecordModeResponseFileLocation();       
                oParent = new File( sDir );

                try
			{
                                OiiolTextLogger.appendText(OiixResourceBundle.getString("S_ERR_RESP_FILE_CREATION",new String []{ sRecordModeFileName }),OiiolTextLogger.LOG_WARNING);
                                OiipgFileSystem.checkWritablePath( sDir );
				OiipgFileSystem.mkdirs(oParent);
			}
		catch(OiipgPathException ie1)
			{
                                OiiolTextLogger.appendText( ie.getMessage() );
				// Both the requested and the default location failed.
				return false;
			}		
                
            }
       
        return true;
	}
    /**
     * Language add-on variant: after the same startup checks and backup, it writes the heading,
     * version line, session variables and one selected-languages block, with no per-component
     * table.
     */
    public void generate( OiicLangAddonSession instSession )
    {
	//Before generating check for if the record mode is true,
    	//First we have to generate the default response in the default location and copy the recorded values
    	//to the destinationFile provided 
    	if(!doRecModeStartupChecks(instSession))
        	return;
        
        // Read after the startup checks, which may have switched the name to the default.
        String sRespLocation =  getRecordModeFileName();
        File f = new File( sRespLocation );
        // Same backup rule as the install overload: one .bak file, with any older one deleted
        // first.
        if( f.exists() == true )
        {
            logMessage( OiixResourceBundle.getString( "S_RSP_FILE_EXISTS",
                    new String [] { sRespLocation } ) );
			String strBakLoc = sRespLocation + m_sRspBakExt;
			File fBak        = new File( strBakLoc );
	
			if ( fBak.exists() == true )
			    fBak.delete();
		File foriginal = new File( sRespLocation );
	            foriginal.renameTo( fBak );	    
	    }
	FileOutputStream fStream                   = null;
	PrintWriter out = null;
	try
	{
		  fStream = new FileOutputStream( f );	
		out = new PrintWriter( fStream );
        }
	catch( IOException ioe )
	{
		logMessage(ioe.getMessage());
		return;
        }
        // The session context is the scope for the synthetic language variable built below.
        OiicSessionContext session = instSession.getSessionContext() ;
        
		setHeader( out );
		out.println();
		out.println();

		out.println(OiizResourceBundle.getString("S_RSP_VERSTR") + S_EQUAL + OiizResourceBundle.getString("S_RSP_VERSION_2.2.1"));
        
        try
	    {
		    // The OiicLangAddonSession is passed to generateSessionVariables, whose parameter is
		    // OiicInstallSession.
		    generateSessionVariables( instSession, out );	    	
		    //Now generate selected langs variable block
		OiisVariable oVar          = session.getVariable( OiixResourceBundle.getString( "S_SEL_LANG_VAR_NAME" ) );
	    

		// Same String-array expectation and Locale.toString conversion as in the install overload.
		String strLangsList[] =(String[])oVar.getValue();
                Vector value = OiixLanguage.getLangsVector( strLangsList );
                String[] langs=new String[value.size()];
                int valSize=value.size();
                for(int k=0;k<valSize;k++){
                 Locale locale=(Locale)value.elementAt(k);					   
                  langs[k]=locale.toString();
                }
		OiisVariable tempVar = new OiisVariable(session, new String(oVar.getName()));
				tempVar.setType(4);
				tempVar.setValue(langs);
				tempVar.setDescription(OiixResourceBundle.getString("S_COMPONENT_LANGUAGES_DESC"));
		// bFlag true prints the current value, for example {"en","fr"}.
		writeVariableBlock( out, tempVar, true );
		// The stream is closed before copyRspToDefaultFile so the copy reads the complete file.
		out.close();
		fStream.close(); 
		//Right before the response file generation ends, copy the values to DefaultRecordFileName
		copyRspToDefaultFile();
        }
        catch( IOException ioe )
        {
        }
	catch( Exception e )
	{
		e.printStackTrace();
        return;
        }
        finally
        {
        	out.flush();
		out.close();
	}
    }

    /**
     * Appends NEXT_SESSION_RESPONSE to the session section of the INI model and writes the file.
     * Each call also advances the shared record-mode name to a new next file through
     * getNextResponseFileName.
     */
    public void write()
    {        
        try
        {                 
            // m_IniFile is set only by getResponseFileObject, which a first call runs.
            if ( m_IniFile == null && getResponseFileObject() == null )
                return;
            // The session section is looked up by its localized resource name;
            // getResponseFileObject adds only the header and the General section.
            OiixIniSection oSection = m_IniFile.getSection( OiixResourceBundle.getString( "S_RSP_SESSION" ) );
            // The new name is computed before the file is written, and the record-mode name
            // already points at it.
            updateSection( oSection, "NEXT_SESSION_RESPONSE", getNextResponseFileName(), OiixResourceBundle.getString( "S_NEXT_SESSION_RSP_DESC" ) );
            
            // The INI model is written out; an IOException here is reported through processError
            // and logged.
            m_IniFile.writeFile();
        	
        	logMessage(OiixResourceBundle.getString( "S_RECORD_MODE_END" ));
        }
        catch( IOException e )
        {        	
			// Some IOExceptions carry no message, so a generic resource text is used in that case.
			String sMsg = e.getMessage();

			if ( sMsg == null )
				sMsg = OiixResourceBundle.getString( "S_RSP_GEN_ERROR" );
			processError( sMsg, null );
			if ( s_debug == true )
				e.printStackTrace();
		    return;
        }
        catch(Exception e){
            e.printStackTrace();                  
        }
        
    }

    /**
     * Derives the next file name by inserting the counter before the extension. For example,
     * /tmp/a.rsp with count 2 gives /tmp/a2.rsp; a name with no slash, or no dot after the last
     * slash, simply has the count appended, as in resp becoming resp2.
     */
    String getNextResponseFileName() 
    {
    	String curRSP = getRecordModeFileName();
    	// Pre-increment, so the first value returned is 2.
    	int count = ++m_nResponseFiles;
    	String sNextFileLocation = getRecordModeFileName()+count;
    	int nDir;
    	// The slash is searched in the standard form, so backslash-separated paths also split at
    	// their last directory.
    	if (( (nDir=OiixPathOps.getStandardForm(curRSP).lastIndexOf("/")) != -1))
    	{
    		// fileName keeps the leading slash, so a dot in a directory name is not found by the
    		// search below.
    		String fileName  = curRSP.substring(nDir);
    		int nFileName;
    		if ((nFileName=fileName.lastIndexOf(".")) != -1)
    		{
    			sNextFileLocation = curRSP.substring(0,nDir) + fileName.substring(0, nFileName) + count + fileName.substring(nFileName);
    		}
    	}
    	// Stores the new name in the shared OiicPullSession state; later record-mode writes go to
    	// it.
    	setRecordModeFileName(sNextFileLocation);
    	
    	logMessage(OiixResourceBundle.getString( "S_RECORD_MODE_NEXT_SESSION_FILE",
                new String [] { sNextFileLocation } ));
    	return sNextFileLocation;
    }
    

    /**
     * Walks the session variable names in OiicSessionContext order. TOPLEVEL_COMPONENT and
     * DEINSTALL_LIST are built fresh with the top-level name and version. Listed variables get an
     * example line through S_EXAMPLE_FORMAT and are written. A fixed set of names is excluded, and
     * any other name is skipped. APPLTOP and APPLTOP_NAME are held back and written after the
     * loop, only for the home type code 3.
     */
    private void generateSessionVariables( OiicInstallSession instSession,
	   PrintWriter out )
	    throws IOException
    {
    OiiiCompInstallID oCompID         = instSession.getSelTopLevelCompID();

	OiicSessionContext oSessCon = instSession.getSessionContext();
	
	oSessCon.getAllVariables();

    String [] saTopLevelComp = null;
    // The session variable names come from OiicSessionContext, and each is looked up through the
    // session below.
    String[] arrSession = OiicSessionContext.getSessionVariablesArray();
    int size = arrSession.length;
    OiisVariable oVarApplTop = null;
    OiisVariable oVarApplTopName = null;
    String objs[]= new String[2];
    String sVarName = null;
    String sInitialValue = null;
    String sDefVal = "";

	    // Two-element {name, version} array used both as a list value and as MessageFormat
	    // arguments.
	    saTopLevelComp = new String[2];
	    saTopLevelComp[0] = oCompID.getName();
	    saTopLevelComp[1] = oCompID.getVersion().toString();
	    for ( int i = 0; i < size; i++ )
	    {
	    	OiisVariable oVar = instSession.getSessionVariable( arrSession[i] );
	    	sVarName = oVar.getName();
	    	// Only remembered here; these two are written after the loop.
	    	if ( sVarName.equals( "APPLTOP" ) )
	    	{    	  
	    		oVarApplTop = oVar;
	    	}
	    	else if ( sVarName.equals( "APPLTOP_NAME" ) )
	    	{
	    		oVarApplTopName = oVar;
	    	}
	    	else if ( sVarName.equals( "TOPLEVEL_COMPONENT" ) )
	    	{
                 OiisVariable oTLVar = new OiisVariable( instSession.getSessionContext(), "TOPLEVEL_COMPONENT" );
                 
                 try
                  {  
                   oTLVar.setType(4);
                   // Setup errors are swallowed by the empty catch below, and the block is still
                   // written with whatever was set.
                   oTLVar.setValue(new OiisAdvisedValue(saTopLevelComp,false));
                   oTLVar.setResourceBundle(new OiixJarResourceBundle(OiixResourceBundle.getBundle()));
                   oTLVar.setDescription(oVar.getDescription());
                  }
                  catch(Exception e){}
                  String sDesc =  OiixResourceBundle.getString( "S_EXAMPLE_FORMAT");
                  // The English resource pattern, so the sample value is not localized; {0} and
                  // {1} take the name and version.
                  sInitialValue = OiixResourceBundle.getEnglishString( "oracle.sysman.oii.oiir.OiirRuntimeRes", "S_TOPLEVEL_COMP_FORMAT" );
                  sInitialValue =  MessageFormat.format( sInitialValue, saTopLevelComp );
                  objs[0]=sVarName;
                  objs[1]=sInitialValue;
                  // The example line is built from the variable name and the sample value, and
                  // becomes the all-values line of the header.
                  sDesc =  MessageFormat.format( sDesc, objs );
                  oTLVar.setAllValueList(sDesc);
                  writeVariableBlock( out, oTLVar, true );
	    	}
		else if ( sVarName.equals( "DEINSTALL_LIST" ) )
 		{
                 // The same top-level name and version are used as the example for DEINSTALL_LIST.
                 sInitialValue =  OiixResourceBundle.getEnglishString( "oracle.sysman.oii.oiir.OiirRuntimeRes", "S_TOPLEVEL_COMP_FORMAT" );
                 sInitialValue =  MessageFormat.format( sInitialValue, saTopLevelComp );
		   OiisVariable oDLVar = new OiisVariable( instSession.getSessionContext(), "DEINSTALL_LIST" );
		   if(saTopLevelComp!=null){
                   	try
                   	{  
                   		oDLVar.setType(4);
                   		oDLVar.setValue(new OiisAdvisedValue(saTopLevelComp,false));
                   		oDLVar.setResourceBundle(new OiixJarResourceBundle(OiixResourceBundle.getBundle()));
                   		oDLVar.setDescription(oVar.getDescription());
                   	}
                   catch(Exception e){}
		   }
		   String sDesc =  OiixResourceBundle.getString( "S_EXAMPLE_FORMAT");
		   objs[0]=sVarName;
		   objs[1]=sInitialValue;
		   sDesc =  MessageFormat.format( sDesc, objs );
		   oDLVar.setAllValueList(sDesc);
		   writeVariableBlock( out, oDLVar, true );
 		}
		    else
			{
		    	// These names are never written to the response file.
		    	if (!(sVarName.equals( "ANONYMOUS_LOGIN" )) && !(sVarName.equals( "PASSWORD" ))
						&& !(sVarName.equals( "LOGIN_CATEGORY" )) && !(sVarName.equals( "LOGIN_NAME" ))
						&& !(sVarName.equals( "REGISTRATION_KEYWORD" ))
						&& !(sVarName.equals("STAGE_TO_LOCATION"))
						&& !(sVarName.equals("SELECTED_PLATFORMS")))
		    	{
		        // Each branch below sets an example line built from a fixed sample value and
		        // prints the variable's current value.
		        if(sVarName.equals("UNIX_GROUP_NAME"))
		        {
		        	String sDesc =  OiixResourceBundle.getString( "S_EXAMPLE_FORMAT");
					sDefVal ="\"" + "install"  + "\""; 
		        	objs[0]=sVarName;
			        objs[1]=sDefVal;
					sDesc =  MessageFormat.format( sDesc, objs );
					oVar.setAllValueList(sDesc);
					writeVariableBlock( out, oVar, true );
		        }
				else if ((sVarName.equals("REMOTE_NODES")) && Boolean.getBoolean("oracle.installer.enableRollingUpgrade"))
                 	{
                     String sDesc =  OiixResourceBundle.getString( "S_EXAMPLE_FORMAT");

                     sDefVal="{\"node1\",\"node2\"}";

                     objs[0]=sVarName;
                     objs[1]=sDefVal;
                     sDesc =  MessageFormat.format( sDesc, objs );
                     oVar.setAllValueList(sDesc);

                     writeVariableBlock( out, oVar, true );

                 }
                 else if ((sVarName.equals("CLUSTER_NODES")) && !Boolean.getBoolean("oracle.srvm.formCluster") )
                 {
                     // CLUSTER_NODES is written only when the cluster-forming property is not
                     // true.
                     String sDesc =  OiixResourceBundle.getString( "S_EXAMPLE_FORMAT");
                     sDefVal="{\"node1\",\"node2\"}";

                     objs[0]=sVarName;
                     objs[1]=sDefVal;
                     sDesc =  MessageFormat.format( sDesc, objs );
                     oVar.setAllValueList(sDesc);
                     writeVariableBlock( out, oVar, true );
                 }


		        else if(sVarName.equals("FROM_LOCATION"))
		        {
		        	String sDesc =  OiixResourceBundle.getString( "S_EXAMPLE_FORMAT");
			        // Uses File.separator, so the sample reads ../stage/products.xml on a platform
			        // that uses forward slashes.
			        sDefVal ="\"" + ".."+File.separator+"stage"+File.separator+"products.xml"  + "\"";
		        	objs[0]=sVarName;
			        objs[1]=sDefVal;
					sDesc =  MessageFormat.format( sDesc, objs );
					oVar.setAllValueList(sDesc);
					writeVariableBlock( out, oVar, true );
		        }
		        else if (sVarName.equals("FROM_LOCATION_CD_LABEL"))
		        {
		        	String sDesc =  OiixResourceBundle.getString( "S_EXAMPLE_FORMAT");
			        sDefVal ="\"" + "CD Label" + "\"";
			        objs[0]=sVarName;
			        objs[1]=sDefVal;
					sDesc =  MessageFormat.format( sDesc, objs );
					oVar.setAllValueList(sDesc);
					writeVariableBlock( out, oVar, true );
		        }
		        else if (sVarName.equals("NEXT_SESSION_RESPONSE"))
		        {
		        	String sDesc =  OiixResourceBundle.getString( "S_EXAMPLE_FORMAT");
			        sDefVal ="\"" + "nextinstall.rsp" + "\"";
			        objs[0]=sVarName;
			        objs[1]=sDefVal;
					sDesc =  MessageFormat.format( sDesc, objs );
					oVar.setAllValueList(sDesc);
					writeVariableBlock( out, oVar, true );
		        }
		        else if (sVarName.equals("ORACLE_BASE"))
		        {
		        	String sDesc =  OiixResourceBundle.getString( "S_EXAMPLE_FORMAT");
			        sDefVal ="\"" + "C:\\app" + "\"";
			        objs[0]=sVarName;
			        objs[1]=sDefVal;
					sDesc =  MessageFormat.format( sDesc, objs );
					oVar.setAllValueList(sDesc);
					writeVariableBlock( out, oVar, true );
		        }
		        //generate metalink info.
		        else if (sVarName.equals("METALINK_USERNAME")||sVarName.equals("METALINK_PASSWORD")
		        				||sVarName.equals("METALINK_LOCATION"))
		        {
		        	// Unlike its neighbours, this branch builds no example line, so the header
		        	// shows the variable's existing all-values list, if it has one.
		        	OiixResourceBundle.getString( "S_EXAMPLE_FORMAT");
			        sDefVal ="" ;
			        objs[0]=sVarName;
			        objs[1]=sDefVal;
					writeVariableBlock( out, oVar, true );
		        }
		        //PROXY_HOST
		        else if (sVarName.equals("PROXY_HOST"))
		        {
		        	String sDesc =  OiixResourceBundle.getString( "S_EXAMPLE_FORMAT");
			        sDefVal ="" ;
			        objs[0]=sVarName;
			        objs[1]=sDefVal;
					sDesc =  MessageFormat.format( sDesc, objs );
					oVar.setAllValueList(sDesc);
					writeVariableBlock( out, oVar, true );
		        }
		        //PROXY_PORT
		        else if (sVarName.equals("PROXY_PORT"))
		        {
		        	String sDesc =  OiixResourceBundle.getString( "S_EXAMPLE_FORMAT");
			        sDefVal ="" ;
			        objs[0]=sVarName;
			        objs[1]=sDefVal;
					sDesc =  MessageFormat.format( sDesc, objs );
					oVar.setAllValueList(sDesc);
					writeVariableBlock( out, oVar, true );
		        }
		        //PROXY_REALM
		        else if (sVarName.equals("PROXY_REALM"))
		        {
		        	String sDesc =  OiixResourceBundle.getString( "S_EXAMPLE_FORMAT");
			        sDefVal ="" ;
			        objs[0]=sVarName;
			        objs[1]=sDefVal;
					sDesc =  MessageFormat.format( sDesc, objs );
					oVar.setAllValueList(sDesc);
					writeVariableBlock( out, oVar, true );
		        }
		        // PROXY_USER
		        else if (sVarName.equals("PROXY_USER"))
		        {
		        	String sDesc =  OiixResourceBundle.getString( "S_EXAMPLE_FORMAT");
			        sDefVal ="" ;
			        objs[0]=sVarName;
			        objs[1]=sDefVal;
					sDesc =  MessageFormat.format( sDesc, objs );
					oVar.setAllValueList(sDesc);
					writeVariableBlock( out, oVar, true );
		        }
		        // PROXY_PWD
		        else if (sVarName.equals("PROXY_PWD"))
		        {
		        	String sDesc =  OiixResourceBundle.getString( "S_EXAMPLE_FORMAT");
			        sDefVal ="" ;
			        objs[0]=sVarName;
			        objs[1]=sDefVal;
					sDesc =  MessageFormat.format( sDesc, objs );
					oVar.setAllValueList(sDesc);
					writeVariableBlock( out, oVar, true );
		        }
		        //DONT_PROXY_FOR
		        else if (sVarName.equals("DONT_PROXY_FOR"))
		        {
		        	String sDesc =  OiixResourceBundle.getString( "S_EXAMPLE_FORMAT");
			        sDefVal ="" ;
			        objs[0]=sVarName;
			        objs[1]=sDefVal;
					sDesc =  MessageFormat.format( sDesc, objs );
					oVar.setAllValueList(sDesc);
					writeVariableBlock( out, oVar, true );
		        }
		        else if (sVarName.equals("ORACLE_HOME"))
		        {
		        	
		        	String sDesc =  OiixResourceBundle.getString( "S_EXAMPLE_FORMAT");
			        sDefVal ="\"" + "C:\\OHOME1"  + "\"";
		        	objs[0]=sVarName;
			        objs[1]=sDefVal;
					sDesc =  MessageFormat.format( sDesc, objs );
					oVar.setAllValueList(sDesc);
					writeVariableBlock( out, oVar, true );
		        }
	            else if (sVarName.equals("ORACLE_HOME_NAME"))
		        {
	            	String sDesc =  OiixResourceBundle.getString( "S_EXAMPLE_FORMAT");
			        sDefVal ="\"" + "OHOME1" + "\"";
		        	objs[0]=sVarName;
			        objs[1]=sDefVal;
					sDesc =  MessageFormat.format( sDesc, objs );
					oVar.setAllValueList(sDesc);
					writeVariableBlock( out, oVar, true );
		        }
        else if (sVarName.equals("SHOW_SPLASH_SCREEN")||sVarName.equals("SHOW_SUMMARY_PAGE")
        				||sVarName.equals("SHOW_INSTALL_PROGRESS_PAGE")||sVarName.equals("SHOW_REQUIRED_CONFIG_TOOL_PAGE")
        				||sVarName.equals("SHOW_CONFIG_TOOL_PAGE")||sVarName.equals("SHOW_RELEASE_NOTES")
        				||sVarName.equals("SHOW_ROOTSH_CONFIRMATION")||sVarName.equals("SHOW_END_SESSION_PAGE")
        				||sVarName.equals("SHOW_EXIT_CONFIRMATION")||sVarName.equals("NEXT_SESSION")
        				||sVarName.equals("NEXT_SESSION_ON_FAIL")||sVarName.equals("SHOW_DEINSTALL_CONFIRMATION")
        				||sVarName.equals("SHOW_DEINSTALL_PROGRESS")||sVarName.equals("ACCEPT_LICENSE_AGREEMENT"))
        {
        	// Example default true for these display and flow switches.
        	String sDesc =  OiixResourceBundle.getString( "S_EXAMPLE_FORMAT");
	        sDefVal ="true";	        
	        objs[0]=sVarName;
	        objs[1]=sDefVal;
			sDesc =  MessageFormat.format( sDesc, objs );
			oVar.setAllValueList(sDesc);
			writeVariableBlock( out, oVar, true );
        }
        else if (sVarName.equals("SHOW_WELCOME_PAGE")||sVarName.equals("SHOW_COMPONENT_LOCATIONS_PAGE")
        				||sVarName.equals("SHOW_CUSTOM_TREE_PAGE"))
        {
        	// Example default false for these page switches.
        	String sDesc =  OiixResourceBundle.getString( "S_EXAMPLE_FORMAT");
	        sDefVal ="false";	        
	        objs[0]=sVarName;
	        objs[1]=sDefVal;
			sDesc =  MessageFormat.format( sDesc, objs );
			oVar.setAllValueList(sDesc);
			writeVariableBlock( out, oVar, true );
        }
		    	}
		}
        }
	// The deferred APPLTOP variables are handled only for home type code 3.
	if ( oCompID.getOracleHomeType() == 3 )
			{
				if ( oVarApplTop != null )
				{
					String sDesc =  OiixResourceBundle.getString( "S_EXAMPLE_FORMAT");
					sDefVal ="\"" + "C:\\APPLTOP1"  + "\"";
					objs[0]=sVarName;
					objs[1]=sDefVal;
					sDesc =  MessageFormat.format( sDesc, objs );
					oVarApplTop.setAllValueList(sDesc);
					writeVariableBlock( out, oVarApplTop, true );
				}
				if ( oVarApplTopName != null )
				{
					String sDesc =  OiixResourceBundle.getString( "S_EXAMPLE_FORMAT");
					sDefVal ="\"" + "APPLTOP1"  + "\"";
					objs[0]=sVarName;
					objs[1]=sDefVal;
					sDesc =  MessageFormat.format( sDesc, objs );
					oVarApplTopName.setAllValueList(sDesc);
			       }
				writeVariableBlock( out, oVarApplTopName, true ); 
			}			
    }

    /**
     * Writes each global variable of the session context with its current value; a null or empty
     * list writes nothing.
     */
    private void generateGlobalVariables( OiicInstallSession instSession,
	   PrintWriter out )
	    throws IOException
    {
	List vars = instSession.getSessionContext().getGlobalVariables();
	if ( ( vars == null ) || ( vars.size() == 0 ) )
	    return;
	// Order follows the list returned by getGlobalVariables.
	for ( int i = 0; i < vars.size(); i++ )
	{
	    OiisVariable oVar = (OiisVariable)vars.get( i );
	    writeVariableBlock( out, oVar, true );
	}
    }

    /**
     * INI counterpart of writeVariableBlock. It builds comment lines for name, type, optional
     * description and optional all-values list, then adds or updates the pair through
     * updateSection, using the same placeholder for null or secure values.
     */
    private void generateVariableBlock( OiixIniSection oSection, OiisVariable oVar )
	    throws IOException
    {
	Vector vComments;
	String[] asComments;
	int nType;
	String sVarName = oVar.getName();
	nType = oVar.getType();

	Object oVarValue = oVar.getValue();
	String sValue;

	if ( ( oVarValue == null ) || ( oVar.isSecure() ) )
	    sValue = OiixResourceBundle.getString( "S_RSP_DEF_VAL1" );
	else
	    sValue  = getStringValue( oVar );

	vComments = new Vector( 4 );
	int i = 0;
	
	// Labels here come from OiixResourceBundle, while the stream writers take theirs from
	// OiizResourceBundle.
	vComments.addElement( sCommentChar + OiixResourceBundle.getString( "S_RSP_PARAM_STR" ) + sVarName );
	vComments.addElement( sCommentChar + OiixResourceBundle.getString( "S_RSP_TYPE_STR" ) + OiisVariable.getTypeString( nType ) );
	String sVarDesc = oVar.getDescription();
	sVarDesc = oVar.getDescription();
	sVarDesc = updateNewLine( sVarDesc ); 

	if ( sVarDesc != null )
	{
	    vComments.addElement( sCommentChar + OiixResourceBundle.getString( "S_RSP_DESC_STR" ) + sVarDesc );
	}

	// Added verbatim, without the comment prefix.
	String sAllValues = oVar.getAllValueList();

		if ( sAllValues != null )
		{
		    vComments.addElement( sAllValues );
		}

	int nComments = vComments.size();
	asComments    = new String[nComments];
	vComments.copyInto( asComments );
	// An existing pair keeps its old comments and only has its value replaced.
	updateSection( oSection, sVarName, sValue, asComments );
    }

    /**
     * Prepares the target directory, deletes any existing file at the destination without making a
     * backup, then creates the INI model and gives it the heading comment and the General section.
     */
    private OiixIniFile getResponseFileObject()
    {
		String sRespLocation =  getRecordModeFileName();
		String sDir = OiicPullSession.getRecordModeResponseFileLocation();
		File oParent = new File( sDir );
		
			try
			{
				// A path that is not writable is logged and yields null, which makes write()
				// return early.
				OiipgFileSystem.checkWritablePath( sDir );
				OiipgFileSystem.mkdirs(oParent);
			}
		catch(OiipgPathException ie)
			{
				logMessage(ie.getMessage());
				return null;
			}
			
        // Unlike the generate overloads, the old file is deleted here rather than renamed to .bak.
        File f = new File( sRespLocation );
	if( f.exists() == true )
	{
            logMessage( OiixResourceBundle.getString( "S_RSP_FILE_EXISTS",
                    new String [] { sRespLocation } ) );
	    f.delete();
	}

	// The INI model is bound to the current record-mode name.
	m_IniFile = new OiixIniFile( sRespLocation, true );
	// The header must be added before the General section so that it is the file's first item.
	setHeader();
	setGeneralSection();

	return m_IniFile;
    }

    /**
     * Returns the header lines in order: separator, parameter name, type, optional description,
     * optional all-values list, and separator. With neither optional part it returns 4 lines.
     */
    private static String[] getVariableHeader( OiisVariable oVar )
    {
	Vector vVect = new Vector();

	vVect.add( sCommentChar + S_RSP_SEPARATOR_LINE );

	String line = OiizResourceBundle.getString( "S_RSP_PARAM_STR" ) + oVar.getName();
	vVect.add( sCommentChar + line );

	line = OiizResourceBundle.getString( "S_RSP_TYPE_STR" ) + OiisVariable.getTypeString( oVar.getType() );
	vVect.add( sCommentChar + line );

	// The description is read once to test for null, then its newlines get the comment prefix.
	line = oVar.getDescription();

	if ( line != null )
	{
	    line = updateNewLine( oVar.getDescription() );
	    line = sCommentChar + OiizResourceBundle.getString( "S_RSP_DESC_STR" ) + line;
	    vVect.add( line );
	}

	// The all-values text is added verbatim; the callers that set it build it from
	// S_EXAMPLE_FORMAT.
	if ( oVar.getAllValueList() != null )
	{
	    vVect.add( oVar.getAllValueList() );
	}

	vVect.add( sCommentChar + S_RSP_SEPARATOR_LINE );

	String[] strArray = new String [vVect.size()];

	for ( int i = 0; i < vVect.size(); i++ )
	    strArray[i] = vVect.elementAt( i ).toString();

	return strArray;
    }
    
    /**
     * Prints a holder's header block, including a line naming its component, but not its value;
     * generateRSPVariables prints the value line right after this.
     */
    public void writeVariableBlock( PrintWriter oPrntWrite, 
	    String strVarName, OiisVarHolder oVar )
    {
		String line = null;	
		oPrntWrite.println();
		oPrntWrite.println( sCommentChar + S_RSP_SEPARATOR_LINE );
		// strVarName is passed in separately, so callers choose the name shown in the header.
		oPrntWrite.println( sCommentChar + OiizResourceBundle.getString( "S_RSP_PARAM_STR" ) + strVarName );
		oPrntWrite.println( sCommentChar + OiizResourceBundle.getString( "S_RSP_TYPE_STR" ) + oVar.getVariableDataType() ); 
		if ( oVar.getVariableDescription() != null )
		{
	    	line = oVar.getVariableDescription();
			line = updateNewLine( line );
			line = sCommentChar + OiizResourceBundle.getString( "S_RSP_DESC_STR" ) + line;
			oPrntWrite.println(line);
		}
		
		if ( oVar.getVarAllValue() != null )
		{
	    	line = oVar.getVarAllValue(); 
	    	oPrntWrite.println(line);
		}
        // The component line lets readers tell apart entries for the same variable from different
        // components.
        String sArgs[]={oVar.getComponentInternalName()};
        String sString = OiizResourceBundle.getString("S_RSP_COMP_NAME_STR",sArgs);
        oPrntWrite.println(sCommentChar+sString);
		oPrntWrite.println( sCommentChar + S_RSP_SEPARATOR_LINE );
        oPrntWrite.println();
    }


    /**
     * Writes the value as an active line; the four-argument form can write it commented out.
     */
    public void writeVariableBlock( PrintWriter out, OiisVariable oVar,
	    boolean bFlag )
    {
	writeVariableBlock( out, oVar, bFlag, false );
    }

    /**
     * Prints the header block, then NAME=value. bFlag chooses between the initial value and the
     * current value, as in addToVarTable. bComment prefixes the value line with the comment char.
     */
    public void writeVariableBlock( PrintWriter out, OiisVariable oVar,
	    boolean bFlag, boolean bComment )
    {
	// A blank line is printed first, so consecutive blocks are separated.
	String strHeader[] = getVariableHeader( oVar );
	out.println();

	for ( int i = 0; i < strHeader.length; i++ )
	{
	    out.println( strHeader[i] );
	}

	String sValue = null;

	// With bFlag false, the value is the initial advised value, or a placeholder chosen by whether
	// a calculation method exists.
	if ( !bFlag )
	{ 	
	    OiisAdvisedValue oVal = oVar.getInitialValue();
	    
	    if ( oVal == null )
	    {
		if ( oVar.isCalcMethodPresent() )
		    sValue = OiizResourceBundle.getString( "S_RSP_DEF_VAL1" );
		else
		    sValue = OiizResourceBundle.getString( "S_RSP_DEF_VAL2" );
	    }
	    else
		sValue = (String)oVal.getValue();
	}
	else
	{  
		
	    Object oVarValue = oVar.getValue();

		
	    // A null or secure current value is replaced by the S_RSP_DEF_VAL1 placeholder.
	    if ( ( oVarValue == null ) || ( oVar.isSecure() ) )
		sValue = OiixResourceBundle.getString( "S_RSP_DEF_VAL1" ); 		
	    else
	    {
		sValue = getStringValue( oVar );
			
	    }
	}

	// With bComment true the whole assignment is written as a comment line.
	if ( bComment )
		out.println( sCommentChar + oVar.getName() + S_EQUAL + sValue );
	else
	    out.println( oVar.getName() + S_EQUAL + sValue );
    }

    /**
     * Wraps a single description in a one-element array; a null description adds no comment.
     */
    private void updateSection( OiixIniSection oSection, String sName,
	    String sValue, String sDesc )
    {
		String[] asComments = null;
	
			if ( sDesc != null )
			{
				asComments    = new String [1];
				asComments[0] = sDesc;
		 	}
		
	updateSection( oSection, sName, sValue, asComments );
    }

    /**
     * Adds a new pair, preceded by one multi-line comment built from asComments and followed by a
     * blank raw line. An existing pair has only its value replaced, and only when sValue is
     * non-null; its comments stay as they were.
     */
    public void updateSection( OiixIniSection oSection, String sName,
	    String sValue, String[] asComments )
    {
	String sHdr;
	OiixIniPair oPair     = oSection.getPair( sName );
	OiixIniComment oComment;
	if ( oPair == null )
	{
	    // An empty comment array, as passed by setGeneralSection, adds no comment item.
	    if ( ( asComments != null ) && ( asComments.length > 0 ) )
	    {  
		int i  = 0;
		sHdr         = asComments[i];
		oComment        = new OiixIniComment( sHdr );
		// The first entry starts the comment, and the rest are added as further lines of the same
		// comment.
		if ( asComments.length > 1 )
		{
		    for ( i = 1; i < asComments.length; i++ ) 
		    {
			oComment.addLine( asComments[i] );
		    }
		}
		oSection.addItem( oComment );
	    }
	    try
	    {
		oPair = new OiixIniPair( sName, sValue );
		oSection.addItem( oPair );
			
		// A blank raw line after each pair separates the entries in the written file.
		oSection.addItem( new OiixIniRawText( sNewLine ) );
	    }
	    catch ( OiixIniParsingException e )
	    {
		// A parsing failure is printed, and the pair and its blank line are not added.
		e.printStackTrace();
	    }
	}
	else
	{
	    oPair.getValue();

	    // A null value leaves the existing value unchanged.
	    if ( sValue != null )
		oPair.setValue( sValue );
	}
    }

    /**
     * Adds the General section with a single version pair and no comment.
     */
    private void setGeneralSection()
    {
	String sSection = OiixResourceBundle.getString( "S_RSP_GENERAL" );
	OiixIniSection oSection = m_IniFile.addSection( sSection );
	// An empty array, so updateSection adds no comment above the version pair.
	String[] asComments = new String[0];
	updateSection( oSection, OiixResourceBundle.getString( "S_RSP_VERSTR" ),
		OiixResourceBundle.getString( "S_RSP_VERSION" ),
		asComments );
    }

    public void setHeader(PrintWriter out )
    {
	for ( int i    = 1; i < 25; i++ )
	{
		if(2 == i){
			
	    Object[] oHdrArgs = new Object[1];
		// The year is read from the default Calendar when the file is generated.
		int nYear = Calendar.getInstance().get( Calendar.YEAR );
		String sCopyRightInfo  = OiizResourceBundle.getString( "S_RSP_HEADING_COPYRIGHT" );
	    oHdrArgs[0]   = Integer.toString( nYear );
	    String sCopyRightHdr = MessageFormat.format(sCopyRightInfo, oHdrArgs);
	    out.println(sCopyRightHdr);
		}
		else{
			out.println( OiizResourceBundle.getString( "S_RSP_HEADING" + i ) );
		}
	}
    }
    
    private void setHeader()
    {
	OiixIniComment oComment = null;
		String sHdr = "";
	for ( int i    = 1; i < 25; i++ )
	{
			// The first iteration creates the comment, and later ones append to it, so the loop
			// must start at 1.
			if( 1 == i )
			{
				sHdr = OiixResourceBundle.getString( "S_RSP_HEADING" + i ) ;
				oComment = new OiixIniComment( sHdr );
			}
			else
			{
				oComment.addLine( OiixResourceBundle.getString( "S_RSP_HEADING" + i ) );
 		}
	}
	// Added to the file itself, ahead of any section added later.
	m_IniFile.addItem( oComment );
    }


    /**
     * Same conversion for text split on bare "\n".
     */
    static String updateNewLine( String sStr )
    {
	return updateNewLine( sStr, "\n" );
    }

    /**
     * Turns a multi-line description into comment lines by pairing each sReplacee with the
     * platform line separator and the comment char; a null input returns null.
     */
    static String updateNewLine( String sStr, String sReplacee )
    {
	if ( sStr == null )
	    return null;
	String sVar      = "";
	// Each new line of the description starts with the comment prefix.
	String sReplacer = sNewLine + sCommentChar;

	// The two replaceStr passes swap the same two arguments, converting between a bare sReplacee
	// and the separator plus comment char.
	sVar             = OiixFunctionOps.replaceStr( sStr, sReplacer, sReplacee );
	sVar             = OiixFunctionOps.replaceStr( sVar, sReplacee, sReplacer );

	// When the input ended with sReplacee and the result ends with the separator plus comment
	// char, only the final character is removed.
	if ( sStr.endsWith( sReplacee ) && sVar.endsWith( sReplacer ) )
	    sVar = sVar.substring( 0, sVar.length() - 1 );
	return sVar;
    }
    
    /**
     * Marks the writer as failed and logs the message after the S_ERROR prefix.
     */
    public void processError( String errmsg, Vector oDetails )
    {
		m_bError = true;
	    String sMsg = OiixResourceBundle.getString("S_ERROR"); 
		logMessage(sMsg+errmsg);
		
		// A null message also prints the caller's stack trace to standard error.
		if(errmsg == null)
	        (new Throwable()).printStackTrace(System.err);
    }
    
    private void logMessage(String msg)
    {
    	// In silent mode messages go through appendErrorText; otherwise they go through
    	// appendText.
    	if(OiicPullSession.isSilentMode()) 
        	OiiolTextLogger.appendErrorText(msg);
        else 
            OiiolTextLogger.appendText(msg);
    }
    
    /**
     * Reads a value from the INI model, returning null when the pair is missing; m_IniFile must
     * already exist.
     */
    public String getValue( String sSectionName, String lhs ) 
    {
	OiixIniSection oSection = m_IniFile.getSection( sSectionName );
	OiixIniPair oPair       = oSection.getPair( lhs );

	if ( oPair != null )
	    return oPair.getValue();
	return null;
    }

    /**
     * Only updates an existing pair; a missing pair is left missing, with no error.
     */
    public void setValue( String sSectionName, String lhs, String rhs ) 
    {
	OiixIniSection oSection = m_IniFile.getSection( sSectionName );
	OiixIniPair oPair       = oSection.getPair( lhs );

	if ( oPair != null )
	    oPair.setValue( rhs );
    }
    
    /**
     * Formats a value by type code. Type 1 gives "abc" in quotes, 2 an integer such as 8080, 3
     * true or false, and 4 a list such as {"a","b"} or {} when empty. Any other code gives an
     * empty string, as does a null variable or a null value.
     */
    public static String getStringValue( OiisVariable oVar )
    {
	if ( ( oVar == null ) || ( oVar.getValue() == null ) )
	    return "";

	String sValue    = null;
	Object oVarValue = oVar.getValue();
	// Each case casts to the type its code implies, so a value that does not match its code throws
	// ClassCastException.
	switch ( oVar.getType() )
	{
	    case 1:
		sValue = new StringBuffer( "\"" ).append( (String)oVarValue ).append( "\"" ).toString();

		break;

	    case 2:
		sValue = ((Integer)oVarValue).toString();
		break;

	    case 3:
		sValue = ((Boolean)oVarValue).toString();
		break;

	    case 4:
		{
		  String[] strList = (String[])oVarValue;

		  StringBuffer sbuf = new StringBuffer( "{" );

		  int len = strList.length;

		  // Quotes are added around each item without escaping, and items are joined by commas
		  // with no spaces.
		  if ( len > 0 )
		      {
				
			sbuf.append( "\"" );
			sbuf.append( strList[0] );
			sbuf.append( "\"" );

			for ( int i = 1; i < len; i++ )
			{
			    sbuf.append( "," );
			    sbuf.append( "\"" );
			    sbuf.append( strList[i] );
			    sbuf.append( "\"" );
			}
		    }

		  sbuf.append( "}" );
		  sValue = sbuf.toString();
		  break;
		}
	    default:
		sValue = "";
	}
	return sValue;
    }
    /**
     * Builds the description for the optional config tools variable. It loads each tool that has a
     * class name and lists the tools that are not required, one line each. It then adds choice
     * text in front and an example value at the end. It returns null when the component has no
     * tools, or no optional tool could be loaded.
     */
    private String getOptionalConfigToolVariablePreText( OiisVariable oVar,OiisCompInstallation ci)
	{
		new OiixJarResourceBundle(OiixResourceBundle.getBundle());
		String sNewLine = System.getProperty("line.separator");
                OiisCompProperties compProps = ci.getProperties();
                Vector vTools = compProps.getConfigToolDetails();
		int nTools = vTools.size();
                OiisCompContext oContext = ci.getContext();

		// The description starts with the localized heading and grows by one line per optional
		// tool.
		String sConfigsList = OiixResourceBundle.getString( "S_OPTCONFIGTOOLS_VARNAME_DESC" );

		if( nTools > 0 )
		{
                    String sSampleValue = "";

                    int nOptionalConfigTools=0;
                    for ( int i = 0; i < nTools; i++ )
                    {
                        OiisConfigToolDetails cd = (OiisConfigToolDetails)vTools.elementAt( i );
                        
                        OiisCompJarLoader cjl = ci.getCompJarLoader();
                        
                        OiisPostInstallTool pTool=null;
                        
                        try
                        {
                            String toolClassName = cd.getToolClassName();
                            // A tool with no class name is not loaded and is left out of the list.
                            if(toolClassName!=null && toolClassName.length()>0)
                            {
                                OiiolTextLogger.appendText("************************ "+toolClassName);
                                // Load failures of the three caught kinds are printed, pTool stays
                                // null, and the tool is skipped.
                                pTool = cjl.loadConfigTool( toolClassName );
                                pTool.initToolProperties();
                            }
                            
                            
                        }
                        catch ( ClassNotFoundException e )
                        {
                            e.printStackTrace();
                        }
                        catch ( InstantiationException e )
                        {
                            e.printStackTrace();
                        }
                        catch ( IllegalAccessException e )
                        {
                            e.printStackTrace();
                        }
                        
                        // Only a loaded tool is checked; it gets the component context before
                        // isRequired is called.
                        if(pTool!=null)
                        {
                            pTool.setCompContext(oContext);

                            if(pTool.isRequired())
                            {
                            // required tools are not listed
                            }
                        else
                        {
                            // Only tools that are not required are counted, and only a positive
                            // count produces a description.
                            nOptionalConfigTools++;

                            // Each line shows the tool's internal name, a space and its external
                            // name.
                            String s = OiixResourceBundle.getString("S_ALL_VALUE_COMPS_FROMAT" );

                            Object[] objs = new Object[3];
                            objs[0] = cd.getConfigToolID().getInternalName();
                            objs[1] = " ";
                            objs[2] = cd.getExternalName();

                            s = MessageFormat.format(s, objs);
                            sConfigsList = sConfigsList +  sNewLine + s;

                            // Only the first optional tool supplies the sample value, using the
                            // English list pattern.
                            if( sSampleValue.equals("") )
                            {
                                sSampleValue = OiixResourceBundle.getEnglishString( "oracle.sysman.oii.oiir.OiirRuntimeRes", "S_STRLIST_FROMAT" );
                                Object[] objects = new Object[1];
                                objects[0] = cd.getConfigToolID().getInternalName();
                                sSampleValue = MessageFormat.format(sSampleValue, objects );
                            }
                        }
                    }
                }

		// The example line is appended after the list of tools.
		if( nOptionalConfigTools > 0 )
		{
			String sDesc =  OiixResourceBundle.getString( "S_EXAMPLE_FORMAT");
	        Object[] objs = new Object[2];
	        objs[0] = oVar.getName();
	        objs[1] = sSampleValue;
			sDesc = MessageFormat.format(sDesc, objs);

			sConfigsList = sConfigsList +  sNewLine + sDesc;
			// create the list of choices which would be valid for the above comment.
			// add these in the beginning of the optional config tools description variable
			String sChoices = OiixResourceBundle.getString("S_CHOICES1_FORMAT") + sNewLine;
			 // The choice text built here goes in front of the tool list.
			 sChoices = sChoices + OiixResourceBundle.getString("S_CHOICES3_FORMAT");

			 sConfigsList = sChoices + sConfigsList;
			 return sConfigsList;
		}
		else
			return null;

	}
	else
			return null;
	}
}
