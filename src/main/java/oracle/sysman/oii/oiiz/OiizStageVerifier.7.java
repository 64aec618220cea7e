package oracle.sysman.oii.oiiz;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Locale;
import java.util.Properties;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import oracle.sysman.oii.oiic.OiicInstVersion;
import oracle.sysman.oii.oiic.OiicInstallTimeSession;
import oracle.sysman.oii.oiif.oiifb.OiifbCancelException;
import oracle.sysman.oii.oiii.OiiiCompInstallID;
import oracle.sysman.oii.oiii.OiiiInstallInventory;
import oracle.sysman.oii.oiii.OiiiInventoryEnvUpdater;
import oracle.sysman.oii.oiii.OiiiSourceAccess;
import oracle.sysman.oii.oiii.OiiiStageCompInvEntry;
import oracle.sysman.oii.oiii.OiiiStageInventory;
import oracle.sysman.oii.oiii.OiiiVersion;
import oracle.sysman.oii.oiio.oiiod.OiiodDepEngine;
import oracle.sysman.oii.oiio.oiiod.OiiodDepException;
import oracle.sysman.oii.oiio.oiiod.OiiodIDepEngErrListener;
import oracle.sysman.oii.oiip.oiipg.OiipgFileSystem;
import oracle.sysman.oii.oiip.oiipg.OiipgPathException;
import oracle.sysman.oii.oiis.OiisCompContext;
import oracle.sysman.oii.oiis.OiisCompInstallation;
import oracle.sysman.oii.oiis.OiisCompJarInfo;
import oracle.sysman.oii.oiis.OiisCompProperties;
import oracle.sysman.oii.oiis.OiisDepInfo;
import oracle.sysman.oii.oiis.OiisFileSizeInfo;
import oracle.sysman.oii.oiis.OiisLangIndexMapping;
import oracle.sysman.oii.oiis.OiisMakeDeps;
import oracle.sysman.oii.oiis.OiisMakeDepsReader;
import oracle.sysman.oii.oiis.OiisRelinkInfo;
import oracle.sysman.oii.oiis.OiisSize;
import oracle.sysman.oii.oiit.OiitTargetLockNotAvailableException;
import oracle.sysman.oii.oiix.OiixPathOps;
import oracle.sysman.oii.oiix.OiixProgressListener;
import oracle.sysman.oix.oixs.OixsXMLOps;
import oracle.sysman.oix.oixw.OixwXmlWriterOps;

/**
 * Verifies staged components.
 * 
 * @interface OiicInstallTimeSession - install time session callbacks
 * 
 * @interface OiiodIDepEngErrListener - interface for notifications coming from dependency engine
 */

public class OiizStageVerifier implements OiicInstallTimeSession,
										OiiodIDepEngErrListener,  OiiiInventoryEnvUpdater
										{

	
	private OiiiStageInventory 	m_stageInv;
	
	private String m_sInvLoc;
	private String m_sourceRoot;
	
	/** cumulative collection of composite IEs */
	private Hashtable		 	m_IEsToComps;	
		
	/** progress listener */
	
	private OiixProgressListener m_progListener;
	
	private OiiiSourceAccess m_oiSourceAccess;	
			
	/** specifies whether there was an error during processing */						
	private boolean				m_bError = false;
	
	//cache of inter-component language index maps, keyed by component entry
	
	private Hashtable m_oCompLangIdxMap;
	
	/**
	 * Size properties per top level component, version and dependency mode
	 */
	
	private HashMap m_TLDepModeSizes;

	/**
	 * Size properties per component, keyed by top level component name and version
	 */
	
	private HashMap m_CompsSizes;
	
	/**
	 * This function writes size of a component based on the platform.
	 * It does not write the size  unless the it is calculating for this platform
	 * for the first time. 
	 * @param nPlat
	 * @param topId
	 * @param compName
	 * @param lSizes
	 */
	private void calculatePerComponentSizes(
		int nPlat,
		OiiiCompInstallID topId,
		String compName,
		long []lSizes) {
		
		String fileKey = topId.getName()+"."+
			topId.getVersion().getVerString();		

		Properties p = (Properties)m_CompsSizes.get(fileKey);
		String compKey = compName+"_"+nPlat;
		
		if (p ==null) {
			
			p = new Properties();
		}
		else {
			if (p.containsKey(compKey)) {
				return ;
			}
		}
		long size = 0;
		
		for(int i=0;i<lSizes.length;i++) {
			size += lSizes[i];
		}
		
		p.setProperty(compKey,size+"");
		m_CompsSizes.put(fileKey,p);
	}
	
	/**
	 * Writes the size of the component based on platform for a given 
	 * dependency mode
	 * @param invEntry
	 * @param nPlat
	 * @param sModeId
	 */
	private void setSizeProperties(
		OiiiStageCompInvEntry invEntry,
		Integer nPlat,
		String sModeId) {
		
		String key = invEntry.getCompInstallID().getName();
		
		key = key + invEntry.getCompInstallID().getVersion().getVerString();
		
		
		if (null!=sModeId) {
			key = key + sModeId;
		}
		
		Properties p = (Properties)m_TLDepModeSizes.get(key);		
		
		if (p == null)
		{			
			
			p = new Properties();
		}
		
		OiisSize sz = invEntry.getSizeInfo();
		sz.setLangIndexMapping(invEntry.getLangIndexMapping());
		
		p.setProperty("ALL_LANGUAGES_"+nPlat,
			sz.getSize(nPlat,sModeId).toString());
		
		Vector v = new Vector(1,1);		
				
		v.add(Locale.ENGLISH);
		p.setProperty("ENGLISH_"+nPlat,sz.getSize(nPlat,sModeId,v).toString());
		m_TLDepModeSizes.put(key, p);		
	}
	
	
	
	
	
	/**
	 * Adds up the staged file sizes of every component in v for the one platform nPlat and stores
	 * the total on invEntry under sModeId. A component with no file size info counts as 0, so the
	 * total can be lower than the real install size.
	 */
	private void calculateRequiredSpace2x(OiiiStageCompInvEntry invEntry ,Vector v,Integer nPlat,
			
			String sModeId) {
			int nSize = v.size();
			long totalSize = 0;
		for(int i=0;i<nSize;i++)	
		{
			OiiiCompInstallID id 	= (OiiiCompInstallID)v.elementAt(i);
			OiiiStageCompInvEntry oEntry =(OiiiStageCompInvEntry) 
						 m_stageInv.getCompatCompEntry(id,0,nPlat.intValue());
			
				long nFileSize = 0;

				OiisFileSizeInfo oSize = oEntry.getFileSizeInfoEx();
				
				
				if (oSize !=null)
				{	
					OiisCompInstallation oCompInstall = createCompInstall(oEntry);
					oCompInstall.setFileSizeInfo(oSize);
					if (oCompInstall != null)
					{
						OiisCompContext oContext = oCompInstall.loadCompContext();
						oSize.setCompContext(oContext);							
					}	
					Vector plat = new Vector();
					plat.addElement(nPlat);
					nFileSize = oSize.getSizeEx(null,plat);
				}

				totalSize = totalSize + nFileSize;

		} // end for
		
	String sMsg = OiizResourceBundle.getString("S_SIZE_UPDATE");
	String s[] = {totalSize+""};
	sMsg =  MessageFormat.format(sMsg,s);
	callBack(sMsg);
		
		invEntry.setSize(nPlat,sModeId,new Long(totalSize));			
	
		
	}
	
				 
				

	/**
	 * This method returns back a cached instance of OiizInterCompLangIdxMap if it exists
	 * or creates a new instance of OiizInterCompLangIdxMap if one does not exist
	 * 
	 * @param e1 - ActionComp
	 * @param e2 - MappingComp ( ActionComp OR AggComp)
	 * @return OiizInterCompLangIdxMap
	 */
	
	private OiizInterCompLangIdxMap getInterCompLangIdxMap(OiiiStageCompInvEntry e1,
			OiiiStageCompInvEntry e2){
		
		if(m_oCompLangIdxMap == null)
			m_oCompLangIdxMap = new Hashtable();
		// The cache holds only one map per e1. Asking for the same e1 with a different e2 replaces
		// the cached map instead of keeping both.
		if(m_oCompLangIdxMap.containsKey(e1)){
			OiizInterCompLangIdxMap iclim = (OiizInterCompLangIdxMap)m_oCompLangIdxMap.get(e1);
			// This compares by identity, so an equal but different entry object for e2 still
			// causes the map to be rebuilt.
			if (iclim.getMappingComponent() == e2){
				return iclim;
			}
			else{
				m_oCompLangIdxMap.remove(e1);
			}
						
		}
		OiizInterCompLangIdxMap iclim = new OiizInterCompLangIdxMap(e1,e2);
		m_oCompLangIdxMap.put(e1,iclim);
		return (OiizInterCompLangIdxMap)m_oCompLangIdxMap.get(e1);
	}
	
	private long[] computeMappedSizesForRollup(long[] alSizes, 
			OiizInterCompLangIdxMap oLangIdxMap){
		
		OiisLangIndexMapping  lim = oLangIdxMap.getTargetLangIndexMapping();
		Vector vLangSets = lim.getLangSets();
		int nLangSets = vLangSets.size();
		// The result has one slot per target language set plus a final slot for native sizes. For
		// example, with alSizes {10,20,5}, two target sets and a mapping 0->1, 1->0, the result is
		// {20,10,5}.
		long [] alMappedSizes = new long[nLangSets + 1];
		for(int i =0;i<nLangSets;i++)
			alMappedSizes[i] = 0;
		alMappedSizes[nLangSets] = 0;
		
		/* the last array position stores native sizes. */
		for(int i = 0; i< alSizes.length-1; i++){
			int nTargetPos = 
				oLangIdxMap.getLangSetIdxMap(i);
			// The value is assigned, not added. If two source sets map to the same target index,
			// the later one wins.
			alMappedSizes[nTargetPos] = alSizes[i];
		}
		
		// An empty input leaves every slot at 0.
		if(alSizes.length > 0)
			alMappedSizes[nLangSets] = alSizes[alSizes.length - 1];
		
		return alMappedSizes;
	}

	
	
	/**
	 * Writes template make dependency files for the staged top level components.
	 * 
	 * @param stageLocation - a file system path of a Stage Location
	 * @param callback - ...
	 * @return int - returns 1 if generation failed or an error was reported,
	 * otherwise 0.
	 * 
	 * @exception IOException - if the verifier cannot be created
	 */
	public static int makeTemplateStage(String stageLocation,OiizCallback callback)
		throws IOException
	{	
		OiizStageVerifier verifier = null;
		// Returns 1 if makeTemplateStage throws or an error was recorded, otherwise 0. dispose
		// runs on both paths.
		stageLocation = getProdJarLocation(stageLocation);

		verifier = new OiizStageVerifier(stageLocation);
		verifier.setCallBack(callback);

		// now generate the make dependency file!
		try {
			verifier.makeTemplateStage();
		}
		catch (Exception e) {
			System.err.println("Error " + e.getMessage());
			verifier.dispose();
			return 1;
		}


		verifier.dispose();

		if (verifier.isError())
			return 1;
		else
			return 0;
	}
	
	
	/**
	 * -creates make-deps template file
	 * -uses make-dep engine to generate it
	 */
	public void makeTemplateStage()
	{
		// Without a stage inventory nothing is written and no error is recorded.
		if (null==m_stageInv)
			return;
		
		String sLocMakeTemplate = m_sourceRoot + File.separatorChar+"ReferenceMakeOrder";
		File oParent = new File(sLocMakeTemplate);
		
		try {
			OiipgFileSystem.checkWritablePath(sLocMakeTemplate);
			OiipgFileSystem.mkdirs(oParent);
			
		}
		catch(OiipgPathException ie){
			callBack(ie);
			return;
		}
		// The source access is created only once. If it cannot be opened, the failure is reported
		// and processing still goes on.
		if(m_oiSourceAccess == null){
			String sInvLoc  = OiixPathOps.getStandardForm(m_sInvLoc);
			String tempLoc = System.getProperty("oracle.installer.scratchPath");
			try{
				m_oiSourceAccess = new OiiiSourceAccess(sInvLoc, tempLoc, true,
										m_progListener,false,false);		
	
			}
			catch(OiitTargetLockNotAvailableException elock){
				callBack(elock);
			}
			catch(IOException io){
				callBack(io);
			}	
		}
		
		checkStageValidity();
		
		// Make templates are only generated when no error has been recorded for the stage.
		if (!m_bError )
		{
		
			Enumeration vAllComps = m_stageInv.getAllComps(0);
					
			OiizResourceBundle.getString("S_ERROR");
		
			OiiiVersion oInstVer = OiicInstVersion.getCompatibleInstallerVersion();
			String sInstVer = oInstVer.getVerString();
			
			while (vAllComps.hasMoreElements())
			{
				OiiiStageCompInvEntry invTopEntry = (OiiiStageCompInvEntry)vAllComps.nextElement();
				
				if (invTopEntry.isTopLevel())
				{	
						
										
					OiiiCompInstallID idTop = invTopEntry.getCompInstallID();
					

					/* 
					 * Verifying components starting from post x should be skipped.
					 * Continuing with make dependencies verification
					 * for these releases may result in conflicts
					 */
					
					if (invTopEntry.isStageVersionPostX(sInstVer))
					{
						 OiiiVersion oVersion = invTopEntry.getStageVersion();
						 
						 // If the component has no stage version, the message uses the lowest of
						 // its installer versions instead.
						 if (null==oVersion)
						 {
							OiiiVersion[] aoVersions = invTopEntry.getInstVersionsArray();
							oVersion = getMinVersion(aoVersions);						 	 
						 }
						String s[] =  {idTop.getName(),idTop.getVersion().toString(),
										oVersion.toString()};
						String sMsg =  OiizResourceBundle.getString("S_SKIPPING_HIGHER_INST_VER_COMP",s);
						
						processWarning(sMsg,null);						
						continue;
						
					}
									
					 
					callBack(OiizResourceBundle.getString("S_PROCESSING_DEPENDENCIES"));
					// A fresh engine is built for each top level component, always for platform 0
					// and with only that component as the top level ID.
					OiiodDepEngine depEngine = new OiiodDepEngine(this,true);
					
					// set error listener...
					depEngine.setErrListener(this);
					
					depEngine.setInventories(m_stageInv, new OiiiInstallInventory());
					depEngine.setCurrentPlatform(0);
					//disabling run time pre requisites
					depEngine.setExecutePreReq(false);
					
					OiiiCompInstallID ids[] = {idTop};
					depEngine.setCurrentTLIDs(ids);
					
					
					String modeID;
					
					try
					{
	     				
	     				depEngine.buildCompArray();
	     				modeID = "Custom";
					}
				catch(OiiodDepException exp)
				{
					processError(exp.getMessage(),null);	
					// This return ends the whole run, so the remaining top level components are
					// not processed.
					return; 
				}
					
					
					// Initialize current dependency mode
		         		
		         		
					try 
					{
													
						
						// The mode is applied once so the top level dependency info exists, then
						// applied again after the mode name is set so the array reflects it.
						depEngine.depModeApply(false);
						
						
						OiisDepInfo tlDInfo = getDepInfo(invTopEntry);						
						
						if(tlDInfo != null)
						{
							tlDInfo.setDepModeName(modeID);							
						}						

						//then regenerate the array						
						depEngine.depModeApply(false);
						
										
			
						// ...and perform checks
						Vector vError = new Vector();
						depEngine.checkTreeCorrectness(vError);
						
						if (vError.size() > 0)
						{
							// do an early return out of here
							processError(vError.toString(),null);												
							// A tree error also ends the whole run, not just this component.
							return;
						}
					
						// get participating comps vector from dependency engine
						Vector vDepInfo = depEngine.getParticipatingCompsWithDependees();
						
						Vector vCompsToInstall = null;
						
						boolean bGenerateForPatchset = false;
						
						// component type 4 is a patchset
						if (idTop.getCompType() == 4)
						{
							// For a patchset, the patches it contains are used instead of the
							// dependency closure.
							vCompsToInstall = getContainedPatches(idTop);
							bGenerateForPatchset = true;
						}
						else
						{
							vCompsToInstall = getCompsToInstall(vDepInfo);
							bGenerateForPatchset = false;
						}
						
						Vector vPlats = new Vector(0);
						
					 	int nCompsToInstall = vCompsToInstall.size();
														
						OiiiStageCompInvEntry invEntry;
						OiiiCompInstallID id;
						
						ArrayList vArray = new  ArrayList(); 
						HashMap targetMap = new HashMap();
						ArrayList vOldComps = new ArrayList();
						
						for (int k = 0; k < nCompsToInstall; k++)
						{
							invEntry = (OiiiStageCompInvEntry)m_stageInv.getCompInvEntry((OiiiCompInstallID)vCompsToInstall.elementAt(k), 0, vPlats);

							id = invEntry.getCompInstallID();

							// Patchset entries themselves produce no make targets.
							if(id.getCompType()==4) {
								continue;
							}
							
							
							OiisCompProperties oCompProps = invEntry.getCompProperties();
								
								// Components staged before 10.2 are not read for make
								// dependencies. They are only listed as comments in the template.
								if(invEntry.isStageVersionPreX("10.2")){
									vOldComps.add(id);
								}
								else {
									
									OiisCompJarInfo oCompJarInfo = oCompProps.getCompJarInfo();
									
									String[] makedeps = oCompJarInfo.getActionPhaseClasses();
									
									
									String sInstallJarName = OiixPathOps.getNativeForm(m_sourceRoot + File.separator +
											invEntry.getJarName());
									
									ZipFile oInstallJar = new ZipFile(sInstallJarName);
									
									if(makedeps!= null){
										
										
										for(int j=0;j<makedeps.length;j++) {
								    		
								    		String makedep  = makedeps[j];
								    		
								    		String makeFileName = OiixPathOps.getStandardForm(makedep);
								            makeFileName = OiixPathOps.getFileName(makedep);
								            
								            // Only action phase classes whose file name starts
								            // with "makedeps" are treated as make dependency
								            // files.
								            if(makeFileName.startsWith("makedeps")) {
							                    			                    
							                    ZipEntry oEntry = oInstallJar.getEntry(makedep);
							                    
							                    String scratch = System.getProperty("SCRATCH_PATH_LOCATION");
							                     
							                    try {
									   		         BufferedReader omakeReader = new BufferedReader(new InputStreamReader(oInstallJar.getInputStream(oEntry)));
									   		         // Every makedeps entry is copied to the same scratch
									   		         // file, so each copy replaces the previous one.
									   		         File newFile = new File(scratch + File.separatorChar +
									   		         		"MakeDeps.xml");
									   		         if(newFile.exists()){
									   		         	newFile.delete();
									   		         	newFile.createNewFile();
									   		         }
									   		         
									   		         FileWriter fw = new FileWriter(newFile);
									   		         
									   		         PrintWriter pw = new PrintWriter(fw);
									   		         			   						   		
									   		         String sLine ;
									   		         // Lines are trimmed, and copying stops at the
									   		         // closing MAKE_LIST tag, so anything after the root
									   		         // element is dropped.
									   		         while((sLine = omakeReader.readLine())!= null){
									   		         	sLine = sLine.trim();
									   		         	pw.println(sLine);
									   		         	if(sLine.startsWith("</ohmd:MAKE_LIST")){
									   		         		break;
									   		         	}
									   		         }
									   		         
									   		         pw.close();
									   		         fw.close();
									   		         omakeReader.close();
									   		         
													OiisMakeDepsReader mdr =  new OiisMakeDepsReader(scratch + File.separatorChar +
											   		         		"MakeDeps.xml","",true);
													
													mdr.loadFromFile();
													
							                    }
							                    catch(Exception expAny){
							                    	callBack(new StringBuffer("Eror in loading ").append(oEntry.getName()).toString());
							                    	// On a load failure, this entry is skipped and
							                    	// processing moves on to the next makedeps entry of
							                    	// the same component.
							                    	continue;
							                    }

							                    // The loaded commands are read through a static
							                    // table. That table must be cleared after each file,
							                    // or the next file would pick up these targets
							                    // again.
							                    ArrayList ret = OiisMakeDeps.getTable();
							                    Iterator it = ret.iterator();
							                    
							                    while(it.hasNext()){
							                    	OiisMakeDeps md = (OiisMakeDeps)it.next();
							                    	OiisRelinkInfo ri = md.getRelinkInfo();
							                    	
							                    	ArrayList stored = null;
							                    	OiisRelinkInfo riI = null;
							                    	boolean found = false;
							                    	Iterator iter = targetMap.keySet().iterator();
							                    	// Entries are grouped by the pair of make file name
							                    	// and target. The first relink info seen for a pair
							                    	// stays the key, so its path, action type and
							                    	// arguments are what get written.
							                    	while(iter.hasNext()){							                    		
							                    		riI = (OiisRelinkInfo)iter.next();
							                    		if(riI.getMakeFileName().
							                    				equals(ri.getMakeFileName())){
							                    			if(riI.getTarget().equals(ri.getTarget())){
							                    				stored = (ArrayList)targetMap.get(riI);
							                    				found = true;
								                    			break;
							                    			}							                    			
							                    		}
							                    	}
							                    	
							                    	if(!found){
							                    		riI = ri;
							                    	}
							                    	
							                    	if(stored == null)
							                    			stored  = new ArrayList();
							                    	
							                    	// The same component can be added more than once if
							                    	// a pair repeats across its makedeps files.
							                    	stored.add(oCompProps.getCompInstallID());
							                    	targetMap.put(riI,stored);
							                    }		                    
							                    
							                    OiisMakeDeps.clearCommandTable();	 
								            }							    		
							    	  }
								}
									   oInstallJar.close();
								
							}	
						}
						// The template is written even when targetMap and vOldComps are empty. It
						// then holds only the empty MAKE_LIST.
						writeTemplateMakeDeps(sLocMakeTemplate,idTop,targetMap,vOldComps);
					}
					catch(OiiodDepException exp)
					{	
						exp.printStackTrace();
						// A dependency error is only passed to the callback when this top level
						// entry is in m_IEsToComps. Otherwise it is just printed, and the loop
						// continues with the next component.
						if (m_IEsToComps.containsKey(invTopEntry))
							{
							callBack(exp);
							}
						
					}
					catch(OiifbCancelException exp)
					{
						exp.printStackTrace();
						callBack(exp);
					
					}
					catch(Exception exp)
					{
						exp.printStackTrace();
						callBack(exp);
						
					}
					
			}
				
				//end if for top level 
				else {
					continue;
				}
			} //end main while
		}
		else {
			callBack(OiizResourceBundle.getString("S_ERRORS_IN_STAGE_SKIP_MAKE_TEMPLATE"));
			return;
		}
	}
	
	private void writeTemplateMakeDeps(String Location,OiiiCompInstallID id,
			HashMap targetMap,ArrayList vOldComps){
		
		FileWriter fWriter = null;
		PrintWriter pWriter = null;
		
		try {
			// The file is named after the top level component and replaces any earlier template of
			// that name in Location.
			fWriter = new FileWriter(Location +
					File.separatorChar +id.getName() + "_" + "MakeDeps.xml");
			pWriter = new PrintWriter(fWriter);
			// The order is fixed: XML directive, then standard header, then the MAKE_LIST root
			// element.
			pWriter.println(OixsXMLOps.createXMLDirective(true)); // 1   XML header
			pWriter.println(OixsXMLOps.getStandardHeader()); // 2  standard header	
			
			// 3. start making XML file
			pWriter.println("<ohmd:MAKE_LIST xmlns:ohmd=\"make_desc.xsd\" " +
					"xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" " +
					"xsi:schemaLocation=\"make_desc.xsd make_desc.xsd\">");
			
			StringBuffer sMakedeps = new StringBuffer();
			Iterator iter = targetMap.keySet().iterator();
			while(iter.hasNext()){
				
				OiisRelinkInfo ri = (OiisRelinkInfo)iter.next();
				
				ArrayList comps = (ArrayList)targetMap.get(ri);
				
				sMakedeps.append("\n<ohmd:MAKE");				
				
				String makePath = ri.getMakePath();
				if(makePath != null && !makePath.equals("")){
					sMakedeps.append(" MAKEPATH=" + "\"" +
							OixwXmlWriterOps.encodeSplChars(makePath)+ "\"");
				}
				
				String fileName = ri.getMakeFileName();
				
				if(fileName != null && !fileName.equals("")){
					// The closing ">" of the MAKE start tag is only written together with the
					// FILENAME attribute.
					sMakedeps.append(" FILENAME=" + "\"" +
							OixwXmlWriterOps.encodeSplChars(fileName)+ "\">");
				}
				
				sMakedeps.append("\n<ohmd:TARGET TARGETNAME=\"" + 
						ri.getTarget() + "\" ");
				
				String actionType = ri.getActionType();
				
				if(actionType != null && actionType.length() > 0){
					sMakedeps.append("ACTIONTYPE=\"" + 
							OixwXmlWriterOps.encodeSplChars(actionType)+ "\" ");
				}	
				
				sMakedeps.append(">");
				
				// Parameter arguments take precedence. Plain arguments are used only when there
				// are none.
				String args[] = ri.getParamArguments();
								
				if(args == null)
					args =  ri.getArguments();
					
				if(args!= null){
					
					// INPUT_LIST is written only when there is at least one argument.
					if(args.length > 0)
					 sMakedeps.append("\n<ohmd:INPUT_LIST>");
					
					for(int i=0;i<args.length;i++){						
						String expStr = args[i];
						
						sMakedeps.append("\n<ohmd:INPUT VAL=\"" + 
						OixwXmlWriterOps.encodeSplChars(expStr) +"\"" + "/>");
										
					}
					if(args.length > 0)
					 sMakedeps.append("\n</ohmd:INPUT_LIST>");					
				}				
				sMakedeps.append("\n<ohmd:COMP_LIST>");				
				Iterator ite = comps.iterator();				
				
				while(ite.hasNext()){
					OiiiCompInstallID compId = (OiiiCompInstallID)ite.next();
					
					sMakedeps.append("\n<");
					
					// component type 2 is a patch
					if(compId.getCompType() == 2){
						sMakedeps.append("ohmd:PATCH");
						
					}
					else {
						sMakedeps.append("ohmd:COMP");
					}
					sMakedeps.append(" NAME=\"" + compId.getName() + "\" "+
							"VERSION=\"" +compId.getVersion().getVerString()+ "\"" + "/>");
				}				
				sMakedeps.append("\n</ohmd:COMP_LIST>");				
				sMakedeps.append("\n</ohmd:TARGET>");
				sMakedeps.append("\n</ohmd:MAKE>");
			}
			pWriter.println(sMakedeps.toString());
			
			// Older components are written as XML comments after all MAKE elements and before the
			// root element is closed.
			for(int g = 0 ; g< vOldComps.size();g++){
				
				OiiiCompInstallID compId = (OiiiCompInstallID)vOldComps.get(g);				
				pWriter.println(new StringBuffer("\n<!-- Pre 11.1 " +
						"component, please add targets, COMP = " +
						compId.getName() + " VERSION = " + 
						compId.getVersion().getVerString() + " -->").toString());
			}
			pWriter.println("</ohmd:MAKE_LIST>");
			
		}
		catch(IOException io){
			
 		}
		finally {
			try {
				// The PrintWriter is closed first so its buffered output reaches the FileWriter
				// before that is closed.
				if( pWriter != null)
					pWriter.close();
				
				if(fWriter != null)
					fWriter.close();
				
			}
			catch(Exception e){
				callBack(new StringBuffer("Error in closing ").append(Location).toString());
			}
		}
		
		
	}

}
