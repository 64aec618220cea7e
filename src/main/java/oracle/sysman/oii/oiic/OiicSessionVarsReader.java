/*
 * Reads installer variable declarations from an XML document, where VAR elements are grouped under
 * section tags such as INSTALLSESSIONVARS, TOPLEVELSESSIONVARS and COMPONENTVARS, and turns each
 * one into either a live variable object or a variable definition. Two constructors load the named
 * resource from OraInstaller.jar under the installer location, parse it into a DOM and keep its
 * root element. The third constructor takes a root element directly. Every read then searches that
 * root by section tag. Type names and integer type codes are converted in both directions by the
 * type helpers, and boolean attributes use the "T"/"F" convention.
 */
package oracle.sysman.oii.oiic;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.text.MessageFormat;
import java.util.Hashtable;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.xml.parsers.ParserConfigurationException;

import oracle.sysman.oii.oiid.OiidVariableDef;
import oracle.sysman.oii.oiis.OiisAdvisedValue;
import oracle.sysman.oii.oiis.OiisDataTypes;
import oracle.sysman.oii.oiis.OiisVariable;
import oracle.sysman.oii.oiis.OiisVariableOwner;
import oracle.sysman.oii.oiix.OiixException;
import oracle.sysman.oii.oiix.OiixJarClassLoader;
import oracle.sysman.oii.oiix.OiixJarResourceBundle;
import oracle.sysman.oii.oiix.OiixPathOps;
import oracle.sysman.oii.oiix.OiixResourceBundle;
import oracle.sysman.oix.oixd.OixdDOMReader;
import oracle.xml.parser.v2.XMLElement;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class OiicSessionVarsReader implements OiicSessionContextConstants{

	private Document                 m_oSessionVarsDoc;   // The session vars XML document
	private OiisVariableOwner       m_oSessionContext = null;
	/**
	 * Root element that every section search starts from; all three constructors set it, so it is
	 * never left unset after construction succeeds.
	 */
	private XMLElement               m_oVarListNode = null;
	/**
	 * Appended to "/jlib/" under the installer location by getSessionVarsJarLoc to find the jar
	 * that holds the session-variable XML.
	 */
	private static String            XML_JAR_FILE_NAME = "OraInstaller.jar";
	
	private static final String FIELD_SEPARATOR = "@";
	/**
	 * Attribute values are compared to this ignoring case, so "t" and "T" are true, while "F",
	 * "yes" or a missing attribute are all false.
	 */
	private static final String TRUE_VAL = "T";
	private static final String FALSE_VAL = "F";
	public static final String STRING_TYPE_NAME = 
			OiisDataTypes.STRING.getName().toUpperCase(Locale.ENGLISH); 
	public static final String BOOL_TYPE_NAME = 
			OiisDataTypes.BOOL.getName().toUpperCase(Locale.ENGLISH).substring(0,4); 
	public static final String NUMBER_TYPE_NAME = 
			OiisDataTypes.NUMBER.getName().toUpperCase(Locale.ENGLISH); 
	public static final String STRINGLIST_TYPE_NAME = 
			OiisDataTypes.STRINGLIST.getName().toUpperCase(Locale.ENGLISH); 	
	/**
	 * TYPE text that maps to code -1, the one code getTypeValue gives for a type it treats as
	 * unknown.
	 */
	public static final String UNDEFINED_TYPE = "-1"; 
	
	

	/**
	* Constructor
	*/
	public  OiicSessionVarsReader(String pathToContextFile) throws OiixException  {
 
		// Create a DOM parser here.
		
		try {
			// The context path is resolved as a resource inside the installer jar, not as a file
			// on disk.
			String sJarLoc = getSessionVarsJarLoc();
			OiixJarClassLoader oSessionVarJarLoader = OiixJarClassLoader.createLoader(sJarLoc);
			InputStream oInputStream =
				oSessionVarJarLoader.getLocalResourceAsStream(pathToContextFile);
			oSessionVarJarLoader.closeJarFile();
			// Any parse or read failure is wrapped in an OiixException whose text is the OUI-25000
			// message formatted with the cause's message, and the cause is kept.
			m_oSessionVarsDoc = OixdDOMReader.getDocument(oInputStream);
			// The cast requires the parser to produce Oracle's XMLElement for the document root.
			m_oVarListNode = (XMLElement) m_oSessionVarsDoc.getDocumentElement();			
	   }catch ( SAXException se ){
			String[] msgArgs = { se.getMessage() };
			String sContextInitError = formatErrorMessage(
					"OUI-25000", msgArgs);
			throw new OiixException(sContextInitError,se);
	   }
	   catch( IOException ioe ) {
			String[] msgArgs = { ioe.getMessage() };
			String sContextInitError = formatErrorMessage(
					"OUI-25000", msgArgs);				
		   throw new OiixException(sContextInitError,ioe);
	   }
	   catch( ParserConfigurationException pe ) {
			String[] msgArgs = { pe.getMessage() };
			String sContextInitError = formatErrorMessage(
					"OUI-25000", msgArgs);					
		   throw new OiixException(sContextInitError,pe);
	   }
	}
   
   /**
	* Constructor
	*/
   public  OiicSessionVarsReader( OiisVariableOwner sessionContext, String pathToContextFile ) 
   throws OiixException  {
	   // Create a DOM parser here.
	   
	   	try {
		    String sJarLoc = getSessionVarsJarLoc();
		    OiixJarClassLoader oSessionVarJarLoader = OiixJarClassLoader.createLoader(sJarLoc);
		    InputStream oInputStream =
			    oSessionVarJarLoader.getLocalResourceAsStream(pathToContextFile);
		    oSessionVarJarLoader.closeJarFile();		    
		    m_oSessionVarsDoc = OixdDOMReader.getDocument(oInputStream);
		    // Only this constructor records the owner; the read methods still take the owner they
		    // use as a parameter.
		    m_oSessionContext = sessionContext;  
		    m_oVarListNode = (XMLElement) m_oSessionVarsDoc.getDocumentElement();
		    
	   }catch ( SAXException se ){
		   String[] msgArgs = { se.getMessage() };
		   String sContextInitError = formatErrorMessage(
		                                                 "OUI-25000", msgArgs);
      		throw new OiixException(sContextInitError,se);
	   }
	   catch( IOException ioe ) {
		   String[] msgArgs = { ioe.getMessage() };
		   String sContextInitError = formatErrorMessage(
		                                                 "OUI-25000", msgArgs);				
		   throw new OiixException(sContextInitError,ioe);
	   }
	   catch( ParserConfigurationException pe ) {
		   String[] msgArgs = { pe.getMessage() };
		   String sContextInitError = formatErrorMessage(
		                                                 "OUI-25000", msgArgs);					
		   throw new OiixException(sContextInitError,pe);
	   }
   }


   /**
    * No jar lookup or parsing here: later searches only cover the descendants of the element
    * passed in.
    */
   public OiicSessionVarsReader( XMLElement oVarRoot ){
	   m_oVarListNode=oVarRoot;
   }

   
	/**
	* get the install session variables
	*/
   protected List getInstallSessionVariables(OiisVariableOwner sessionContext, boolean ifResponseVar) {
	   // A null map means variables whose TYPE is the undefined marker are not collected anywhere.
	   return readSessionVariablesFromXML(sessionContext, "INSTALLSESSIONVARS", ifResponseVar,null);
   }
   
   /**
	* get the install session variables
	*/
   protected List getInstallSessionVariables(OiisVariableOwner sessionContext, boolean ifResponseVar, Map varsOfUnknownType) {
	   return readSessionVariablesFromXML(sessionContext, "INSTALLSESSIONVARS", ifResponseVar,varsOfUnknownType);
   }
	
   /**
	* get the toplevel session variables
	*/
   protected List getTopLevelSessionVariables(OiisVariableOwner sessionContext, boolean ifResponseVar) {
	   return readSessionVariablesFromXML(sessionContext, "TOPLEVELSESSIONVARS", ifResponseVar,null);
   }
   
  /**
	* get the toplevel session variables
	*/
   protected List getTopLevelSessionVariables(OiisVariableOwner sessionContext, boolean ifResponseVar, Map varsOfUnknownType) {
	   return readSessionVariablesFromXML(sessionContext, "TOPLEVELSESSIONVARS", ifResponseVar,varsOfUnknownType);
   }
   
   /**
	* get the componentlevel session variables
	*/
   public
   List getComponentVariables(OiisVariableOwner sessionContext, boolean ifResponseVar) {
	   return readSessionVariablesFromXML(sessionContext, "COMPONENTVARS", ifResponseVar,null);
   }
   
   /**
	* get the componentlevel session variables
	*/
   public
   List getComponentVariables(OiisVariableOwner sessionContext, boolean ifResponseVar,Map varsOfUnknownType) {
	   return readSessionVariablesFromXML(sessionContext, "COMPONENTVARS", ifResponseVar,varsOfUnknownType);
   }
  

	/**
	* get all the session variables.
	*/
   protected List getAllSessionVariables(OiisVariableOwner sessionContext, boolean ifResponseVar) {
	   //The null value below means no map is given to collect variables of unknown type
	   return getAllSessionVariables(sessionContext,ifResponseVar,null );
   }
	
	/**
	* get all the session variables.
	*/
   protected List getAllSessionVariables(OiisVariableOwner sessionContext, boolean ifResponseVar,Map varsOfUnknownType) {
	   // Sections are read in install, top-level, component order, and the later lists are
	   // appended to the first, so the result keeps that order with document order inside each
	   // section.
	   List     tempList = readSessionVariablesFromXML(sessionContext, 
			   "INSTALLSESSIONVARS", 
			   ifResponseVar,varsOfUnknownType);
	   List     tempList1 = readSessionVariablesFromXML(sessionContext, 
			   "TOPLEVELSESSIONVARS", 
			   ifResponseVar,varsOfUnknownType);
	   tempList.addAll(tempList1);
	   tempList1 = readSessionVariablesFromXML(sessionContext, 
			   "COMPONENTVARS", 
			   ifResponseVar,varsOfUnknownType);
	   tempList.addAll(tempList1);
	   return tempList;
   }

      
       public Hashtable getSessionVars(){
           // Passing false makes an undefined TYPE fall back to string and keeps SHOW_IN_OSP as
           // written in the XML.
           Hashtable table =getVarsFromXML("INSTALLSESSIONVARS", false);
           return table;

       }  	
	protected Hashtable getVarsFromXML(String tagName, boolean bGlobalVar)	{
		Hashtable hashtable                = new Hashtable();
		// getElementsByTagName matches section elements at any depth below the root, in document
		// order.
		NodeList oVarNodes                 = m_oVarListNode.getElementsByTagName(tagName);
		int      nSize                     = oVarNodes.getLength();
		Element  oVarNode                  = null;
		Element  oVarNode1                 = null;

		for (int i = 0; i < nSize; i++){
			oVarNode= (Element) oVarNodes.item(i);
			NodeList oVarNodeParent = 
							oVarNode.getElementsByTagName("VAR");
			int nSizeVar = oVarNodeParent.getLength();
			for (int j = 0; j < nSizeVar; j++){
				oVarNode1= (Element)oVarNodeParent.item(j);
				if (oVarNode1 != null)			{
					String  sVarName            = oVarNode1.getAttribute("NAME");
					String  sVarType            = oVarNode1.getAttribute("TYPE");
					String  sVarValue           = oVarNode1.getAttribute("VALUE");
					boolean bVarAdvise          = 
							      getBooleanValue(oVarNode1.getAttribute("ADVISE"));
					String  sVarDescID          = oVarNode1.getAttribute("DESC_ID");
					String  sVarClass       =  oVarNode1.getAttribute("CLASS");
					if (sVarClass.equals(""))
						sVarClass = "oracle.sysman.oii.oiis.OiisVariable";
					String sVarExtendsFrom  = oVarNode1.getAttribute("EXTENDS_FROM");
					boolean bVarPublish     = 
							      getBooleanValue(oVarNode1.getAttribute("PUBLISH"));
					boolean bVarAllowAssignment     = 
							      getBooleanValue(oVarNode1.getAttribute("ALLOW_ASSIGNMENT"));
					boolean bVarComputeAtClone = 
							      getBooleanValue(oVarNode1.getAttribute("COMPUTE_AT_CLONE"));
					boolean bVarGenerate    = 
							      getBooleanValue(oVarNode1.getAttribute("GENERATE"));
					boolean bVarValRequired = 
							      getBooleanValue(oVarNode1.getAttribute("VAL_REQD"));
					boolean bVarCalculationReqd = 
							      getBooleanValue(oVarNode1.getAttribute("CALC_REQD"));
					boolean  bVarHandleErrors = 
									getBooleanValue(oVarNode1.getAttribute("HANDLE_ERRORS"));
					boolean bShowInOsp =
									getBooleanValue(oVarNode1.getAttribute("SHOW_IN_OSP"));		      
					boolean bSecure =
									getBooleanValue(oVarNode1.getAttribute("SECURE"));		
					int nType;
					nType=0;
					// 1 = string, 2 = number, 3 = bool, 4 = string list
					switch (getTypeValue(sVarType)){
					case 1:
						nType=1;
						break;
					case 2:
						nType=2;
						break;
					case 3:
						nType=3;
						break;
					case 4:
						nType=4;
						break;
					default:
						
					}
					// Worked case: TYPE="-1" gives nType 0; for a non-global read it becomes 1
					// (string), while a global read keeps 0.
					if(!bGlobalVar && (0==nType)){
						nType=1;
					}
					// Global variables are always marked for display, whatever their SHOW_IN_OSP
					// attribute says.
					if(bGlobalVar){
						bShowInOsp =  true;
					}
					// Allow-assignment and the global flag are passed negated to the definition.
					OiidVariableDef def=new OiidVariableDef(sVarName,nType,
													bShowInOsp,bVarValRequired,
													bVarCalculationReqd,
													sVarExtendsFrom,sVarDescID,
													bVarHandleErrors,
													!bVarAllowAssignment,!bGlobalVar,bSecure);
					
					// A later VAR with the same NAME replaces the earlier definition in the table.
					hashtable.put(sVarName,def);
				}
			}
		}
		return hashtable;
	}
	
	private String formatErrorMessage(
			String                          resourceId,
			String                          args[] ) {
	   return OiixResourceBundle.getString(
						     "oracle.sysman.oii.oiir.OiirRuntimeRes",
						     resourceId,
						     args                  );
	}

	private boolean getBooleanValue(String s) {
		boolean bRet=false;
		if ((s != null) && (s.equalsIgnoreCase(TRUE_VAL)))
			 bRet=true;
		return bRet;
	}
	
	
	// Maps a type name to its code: 1 = string, 2 = number, 3 = bool, 4 = string list, -1 = undefined
	private int getTypeValue(String s) {
		// Starts at 1, so any unrecognised type name, including an empty TYPE attribute, is
		// treated as a string; the comparisons are case-sensitive.
		int type=1;
		
		if (s.compareTo(STRING_TYPE_NAME) == 0)		{
			type = 1;
		}
		else if (s.compareTo(BOOL_TYPE_NAME) == 0)		{
			  type = 3;
		}
		else if(s.compareTo(NUMBER_TYPE_NAME) == 0){
			type = 2;
		}
		else if(s.compareTo(STRINGLIST_TYPE_NAME) == 0){
			 type = 4;
		}
		else if (s.compareTo(UNDEFINED_TYPE) == 0)	{
			type = -1;
		}
		return type;
	}

	protected List readSessionVariablesFromXML(OiisVariableOwner sessionContext, 
			String             tagName,
			boolean            ifResponseVar,Map varsOfUnknownType)	{
		List     tempList                  = new LinkedList();
		NodeList oVarNodes                 = m_oVarListNode.getElementsByTagName(tagName);
		int      nSize                     = oVarNodes.getLength();
		Element  oVarNode                  = null;
		Element  oVarNode1                 = null;
		// Default bundle for descriptions; if a DESC_ID carries a bundle suffix, the replacement
		// bundle stays in effect for later VARs in the same call that have no suffix.
		OiixJarResourceBundle  jrb         =   new OiixJarResourceBundle(OiixResourceBundle.getBundle());
		for (int i = 0; i < nSize; i++){
			oVarNode           = (Element) oVarNodes.item(i);
			NodeList oVarNodeParent =
							oVarNode.getElementsByTagName("VAR");
			int nSizeVar = oVarNodeParent.getLength();
			for (int j = 0; j < nSizeVar; j++){
				oVarNode1          = (Element)oVarNodeParent.item(j);
				if (oVarNode1 != null)			{
					String  sVarName            = oVarNode1.getAttribute("NAME");
					String  sVarType            = oVarNode1.getAttribute("TYPE");
					String  sVarValue           = oVarNode1.getAttribute("VALUE");
					// Distinguishes VALUE="" from a missing VALUE; the difference only matters for
					// string variables read from a GLOBALVARS section.
					boolean  bIsValSpecified    = oVarNode1.hasAttribute("VALUE");
					boolean bVarAdvise          = 
						getBooleanValue(oVarNode1.getAttribute("ADVISE"));
					String  sVarDescID          = oVarNode1.getAttribute("DESC_ID");
					String  sVarClass       =  oVarNode1.getAttribute("CLASS");
					if (sVarClass.equals(""))
						sVarClass = "oracle.sysman.oii.oiis.OiisVariable";
					String sVarExtendsFrom  = oVarNode1.getAttribute("EXTENDS_FROM");
					boolean bVarPublish     = 
						getBooleanValue(oVarNode1.getAttribute("PUBLISH"));
					boolean bVarAllowAssignment     = 
						getBooleanValue(oVarNode1.getAttribute("ALLOW_ASSIGNMENT"));
					boolean bVarComputeAtClone = 
						getBooleanValue(oVarNode1.getAttribute("COMPUTE_AT_CLONE"));
					boolean bVarGenerate    = 
						getBooleanValue(oVarNode1.getAttribute("GENERATE"));
					boolean bVarValueRequired = 
						getBooleanValue(oVarNode1.getAttribute("VAL_REQD"));
					boolean bVarCalculationReqd = 
						getBooleanValue(oVarNode1.getAttribute("CALC_REQD"));
					boolean  bVarHandleErrors = 
						getBooleanValue(oVarNode1.getAttribute("HANDLE_ERRORS"));
					boolean bShowInOsp =
									getBooleanValue(oVarNode1.getAttribute("SHOW_IN_OSP"));		        
					boolean bSecure =
									getBooleanValue(oVarNode1.getAttribute("SECURE"));		     
					OiisVariable oVar = null; 
					Class oVarOwnerClass = null;
					try{
						oVarOwnerClass = Class.forName("oracle.sysman.oii.oiis.OiisVariableOwner");
					} catch(ClassNotFoundException e){
						e.printStackTrace();						
					}
					Object[] oConstrArgs = {sessionContext,sVarName};
					// The class named by CLASS, which defaults to OiisVariable, needs a public
					// constructor taking (OiisVariableOwner, String) and must be an OiisVariable,
					// because of the cast below.
					Class[] oConstrArgTypes = {oVarOwnerClass,sVarName.getClass()};					
					Constructor oConstr = null;					
					// Lookup and instantiation failures are only printed here and not rethrown, so
					// the steps below run with whatever constructor and instance were obtained.
					try{						
						Class oClass =Class.forName(sVarClass);
						oConstr = oClass.getConstructor(oConstrArgTypes);
					} catch(NoSuchMethodException e){
						e.printStackTrace();
					} catch(ClassNotFoundException e){
						e.printStackTrace();						
					}
					try {
						oVar = (OiisVariable) oConstr.newInstance(oConstrArgs);
					} catch (InstantiationException e) {
						e.printStackTrace();						
					} catch (InvocationTargetException e) {
						e.printStackTrace();						
					} catch (IllegalAccessException e) {
						e.printStackTrace();						
					}
					int loc = sVarDescID.indexOf(FIELD_SEPARATOR);
					if(loc!=-1){
						String sBundleName =
								sVarDescID.substring(loc + 1, sVarDescID.length());
						sVarDescID = sVarDescID.substring(0, loc);               
						jrb = new OiixJarResourceBundle(OiixResourceBundle.getBundle(sBundleName));
					}
					oVar.setDescriptionID(sVarDescID);
					oVar.setComputeAtClone(bVarComputeAtClone);
					// Numbers are parsed with new Integer, so VALUE="42" stores 42, while a
					// non-numeric value throws NumberFormatException out of this method; an empty
					// value leaves the variable unset.
					if (getTypeValue(sVarType) == 2 )   {
						if(sVarValue != null && sVarValue.length() > 0) {
							Integer iValue = new Integer(sVarValue);
							oVar.setValueWithoutValidation(iValue);
						}
					}  else if (getTypeValue(sVarType) == 3 ){
						if(sVarValue != null && sVarValue.length() > 0) {
						     // Uses the same "T" rule as the flags: VALUE="t" stores true, and
						     // "true" stores false.
						     Boolean bValue = new Boolean(getBooleanValue(sVarValue));
							 oVar.setValueWithoutValidation(bValue);
						}
					}  else if (getTypeValue(sVarType) == 1 ){
						if(sVarValue != null && sVarValue.length() > 0) {
							oVar.setValueWithoutValidation(sVarValue);
						} else if(bIsValSpecified && tagName.equalsIgnoreCase("GLOBALVARS")){
							//If it is a global variable, and the value which has come is null,
							//don't throw out the value - this is because for compound object, the global var value is set as null.
							oVar.setValueWithoutValidation("");
						}
					} else if(getTypeValue(sVarType) == 4){
						// String lists are set for any present value, even an empty one, using the
						// OiisDataTypes string-list decoding.
						if(sVarValue != null){
							String[] sStringList = OiisDataTypes.getStringListObject(sVarValue);
							oVar.setValueWithoutValidation(sStringList);		
						} 
					} else if(varsOfUnknownType !=null){
						varsOfUnknownType.put(sVarName, sVarValue);
					}				
					oVar.setAdvice(bVarAdvise);
					// The numeric code is stored as computed, including -1 for the undefined
					// marker.
					oVar.setType(getTypeValue(sVarType));
					if (sVarExtendsFrom.length() > 0)
						oVar.setExtendsFrom( sVarExtendsFrom);
					oVar.setAllowAssignment(bVarAllowAssignment);
					oVar.setHandleErrors(bVarHandleErrors);
					oVar.setPublish(bVarPublish);
					oVar.setValueReqd(bVarValueRequired);
					oVar.setShowInOSP(bShowInOsp);
					oVar.setSecure(bSecure);
					oVar.setCalcMethodPresent(bVarCalculationReqd);
					boolean bSuppress = getBooleanValue(oVarNode1.getAttribute("SUPPRESS_ON_SILENT"));
					oVar.setSuppressedOnSilent(bSuppress);					
					// For response-file output, RESP_VAR becomes a non-forced initial advised
					// value, and the value list text is the S_EXAMPLE_FORMAT pattern filled with
					// the name as argument 0 and VAR_DEF as argument 1.
					if(ifResponseVar) {
						oVar.setGenerateRSP(bVarGenerate);
						String  sVarDefn            = oVarNode1.getAttribute("VAR_DEF");
						oVar.setExported(true);
						//default valued of the var
						String  sVarRespValue =             oVarNode1.getAttribute("RESP_VAR");
						if(!sVarRespValue.equals("")){
							oVar.setInitialValue( new OiisAdvisedValue(sVarRespValue,false));
						}
						String[] objs = new String[2];
						String sDesc = null;
						sDesc = OiixResourceBundle.getString ("S_EXAMPLE_FORMAT");
						objs[0] = sVarName;
						objs[1] = sVarDefn;
						sDesc = MessageFormat.format(sDesc, objs);
						oVar.setAllValueList(sDesc);                         
					}
					oVar.setResourceBundle(jrb);
					//get the translated description here.
					String description = jrb.getString(oVar.getDescriptionID());
					if(description!=null && description.trim().length()>0){
						oVar.setDescription(description);
					}else{
						oVar.setDescription(oVar.getDescriptionID());
					}
					if (oVar != null)		{
						tempList.add(oVar);
					}
				}
			}
		}
		return tempList;
	}

	/**
	 * Reverse of getTypeValue: 3 gives BOOL_TYPE_NAME and -1 gives "-1", while any code outside 1
	 * to 4 and -1, such as 0, gives the string type name.
	 */
	public static String getTypeStringValue(int type)	{
		String typeString=STRING_TYPE_NAME;
		if(type==1){
			typeString =OiisDataTypes.STRING.getName().toUpperCase();
		}else if(type==3){
			 typeString =BOOL_TYPE_NAME;
		}else if(type==2){
		    typeString =NUMBER_TYPE_NAME;
		}else if(type==4){
		    typeString =STRINGLIST_TYPE_NAME;
		}else if(type==-1){
		    typeString =UNDEFINED_TYPE;
		}
		return typeString;
	}

	
	/**
	 * Produces the "T"/"F" form that getBooleanValue reads back, so true round-trips as true.
	 */
	public static String setBooleanValue(boolean flag){
		String boolVal =FALSE_VAL;
		if(flag){
		  boolVal =TRUE_VAL;
		}
		return boolVal;
	}
	
	protected String getSessionVarsJarLoc(){
		// The oracle.installer.oui_loc property must be set, because it is trimmed before use; the
		// result is that location plus /jlib/OraInstaller.jar in native path form.
		String sSessionVarsJarLoc = System.getProperty("oracle.installer.oui_loc");
		sSessionVarsJarLoc =
			OiixPathOps.concatPath(sSessionVarsJarLoc.trim(), "/jlib/" + XML_JAR_FILE_NAME);				
		sSessionVarsJarLoc = OiixPathOps.getNativeForm(sSessionVarsJarLoc);
		return sSessionVarsJarLoc;
	}

}
