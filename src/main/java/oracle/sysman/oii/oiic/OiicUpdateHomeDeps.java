/*
 * Records dependency relations between installed homes in the inventory. The entries come from the
 * HOME_DEPENDENCY_LIST session variable, and each entry names two home locations joined by ":" or
 * "::". performValidations rejects a list that is missing, empty or wrongly formed. doOperation
 * splits each entry with getHomes, marks both homes, links the first home to the second and saves
 * the inventory once. The result is reported through OiicExitCode, and main works through one
 * lazily created instance.
 */
package oracle.sysman.oii.oiic;

import java.io.IOException;
import java.util.Properties;

import oracle.sysman.oii.oiif.oiifb.OiifbCancelException;
import oracle.sysman.oii.oiii.OiiiInstallAreaControl;
import oracle.sysman.oii.oiii.OiiiInstallInventory;
import oracle.sysman.oii.oiii.OiiiMissingDependeeException;
import oracle.sysman.oii.oiii.OiiiMultipleSOHException;
import oracle.sysman.oii.oiii.OiiiOracleHomeInfo;
import oracle.sysman.oii.oiio.oiiol.OiiolTextLogger;
import oracle.sysman.oii.oiip.oiipg.OiipgClusterException;
import oracle.sysman.oii.oiis.OiisVarSettingException;
import oracle.sysman.oii.oiix.OiixPlatform;
import oracle.sysman.oii.oiix.OiixResourceBundle;

public class OiicUpdateHomeDeps extends OiicBaseInventoryApp
{
   /**
    * The first getOiicUpdateHomeDepsInstance call creates this instance, and later calls return
    * the same one.
    */
   private static OiicUpdateHomeDeps s_OiicUpdateHomeDeps = null;
   private static final String appName = "oui";
   private String [] m_hDeps = null;
   
   /**
    * super() runs first and only then are the two flags written into the JVM-wide properties, so
    * the flags are not set while the base constructor runs.
    */
   private OiicUpdateHomeDeps() {

      super(appName);
      Properties props = System.getProperties();
      
      props.put(OiicSystemPropertyConstants.UPDATE_HOME_DEPS, "true");
      props.put(OiicSystemPropertyConstants.SILENT, "true");
   }
   
   private OiicUpdateHomeDeps(String app) {

      super(app);
      Properties props = System.getProperties();
      
      props.put(OiicSystemPropertyConstants.UPDATE_HOME_DEPS, "true");
      props.put(OiicSystemPropertyConstants.SILENT, "true");
   }   
   
   public static OiicUpdateHomeDeps getOiicUpdateHomeDepsInstance()
   {
      if (s_OiicUpdateHomeDeps == null)
        s_OiicUpdateHomeDeps = new OiicUpdateHomeDeps();
      return s_OiicUpdateHomeDeps;
   }

   /**
    * oContext and bSharedHome are ignored here; the only change is to the home's dirty flags.
    */
   protected void updateOHProperties(OiiiOracleHomeInfo homeInfo, OiicSessionContext oContext, boolean bSharedHome)
      throws OiisVarSettingException, OiifbCancelException, OiipgClusterException
   {        
       // Mark the home's dependency information as dirty in the inventory.
        homeInfo.updateDirtyFlags(8192L);
   }
    
   protected String getLogPrefix()
   {
      return "UpdateHomeDeps";
   }

   public void doOperation(OiiiInstallAreaControl iac, OiicSessionContext oContext) throws 
      OiiiMultipleSOHException, OiiiMissingDependeeException, IOException, Exception, 
      OiifbCancelException, OiisVarSettingException, OiipgClusterException
   {
      boolean allSuccess = true;
      OiiiInstallInventory instinv = iac.getInstallInventory();
      m_hDeps = (String [])oContext.getVarValue("HOME_DEPENDENCY_LIST");
      // A null list is treated as empty: no entry is processed, but the inventory is still saved
      // and the exit code is set to 0.
      int iSize = ((m_hDeps != null) ?(m_hDeps.length):0);      
      
      try{
            for (int i=0; i<iSize; i++) {
                String [] homes = getHomes(m_hDeps[i]);
                for(int j=0; j<homes.length; j++){
                    OiiiOracleHomeInfo homeInfo = instinv.getHomeWithLocation(homes[j]);          
                    if (homeInfo == null) {
                       OiiolTextLogger.writeMessageToConsole("Home with location " + homes[j] + " is not found");
                       OiicExitCode.setExitCode(-1);
                       // This leaves at the first unknown location with exit code -1 and before
                       // the save, so links made earlier in this call are not saved here.
                       return;
                    }
                    boolean bSharedHome = isSharedHome(homeInfo.getLocation(), m_sLocalNode);
                    updateOHProperties(homeInfo, oContext, bSharedHome);
                }
                // This assumes getHomes returned exactly two parts, which performValidations
                // checks. For "A:B", A is passed first and B second.
                boolean isUpdated = instinv.updateHomeDeps(homes[0],homes[1]);
                if (isUpdated == false) {
                   OiiolTextLogger.writeMessageToConsole("A dependency relation could not be established between " + homes[0] + " and " + homes[1]);
                   OiicExitCode.setExitCode(-1);
                   // A failed link marks the run as failed, but the loop goes on with the
                   // remaining entries.
                   allSuccess = false;
               }
            }               
            iac.saveInstallInventory(null);    
            if (allSuccess) 
               OiicExitCode.setExitCode(0);            
      } catch(IOException ex){
         // An I/O failure, including one from saving the inventory, is logged and then rethrown to
         // the caller.
         String msg = ex.getMessage();
         OiiolTextLogger.appendText(msg);
         throw ex;
      }         
   }   
   
    public void performValidations(OiicSessionContext oContext) throws OiisVarSettingException {
        String [] hDepsList = (String [])oContext.getVarValue("HOME_DEPENDENCY_LIST");
        if(hDepsList == null){
            OiiolTextLogger.writeMessageToConsole("HOME_DEPENDENCY_LIST variable is missing");
            OiicExitCode.setExitCode(-1);
            // A null list ends the JVM right here, while an empty list throws an exception
            // instead.
            System.exit(OiicExitCode.getExitCode());
        }    
        
        if(hDepsList.length == 0) {
           // throw an exception with a meaningful message 
            String sMsg = null;
            String [] args = {"HOME_DEPENDENCY_LIST"};
            sMsg = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "OIIC-22014", args);
            OiiolTextLogger.writeToLogAndConsole(sMsg);
            throw new OiisVarSettingException(null, null, sMsg);
         }
        
        if(hDepsList != null){
            for(int i = 0; i < hDepsList.length; i++){
                // "A:B" gives two parts. "A:" gives one part, because split drops trailing empty
                // strings, and "A:B:C" gives three; both of these are rejected.
                String [] homes = getHomes(hDepsList[i]);
                if(homes == null || homes.length != 2){
                    OiiolTextLogger.writeMessageToConsole("HOME_DEPENDENCY_LIST variable is of incorrect format."
                                                        + "Please specify a dependee relation separated by a \":\"");
                    OiicExitCode.setExitCode(-1);
                    System.exit(OiicExitCode.getExitCode());
                }
            }        
            
        }
    }

    private static String[] getHomes(String depRelation)
    {
        String[] homes;
        // If "::" appears anywhere, it becomes the only separator, so "C:\a::D:\b" splits cleanly
        // into two paths.
        if(depRelation.contains("::")) {
            homes = depRelation.split("\\::");
        }
        else {
            homes = depRelation.split("\\:");
        }

        // On Windows, drive letters ("C:") split a pair into four parts; rejoin them.
        if(homes != null && homes.length==4) {
            boolean isWin = -3 == OiixPlatform.getPlatGroup(OiixPlatform.getCurrentPlatform());

            // For "C:\a:D:\b", splitting on ":" gives "C", "\a", "D", "\b", which are rejoined as
            // "C:\a" and "D:\b". Any other four-part result is returned unchanged.
            if(isWin && homes[0].trim().length()==1 && homes[2].trim().length()==1) {
                String[] tmp = new String[2];
                tmp[0] = homes[0] + ":" + homes[1];
                tmp[1] = homes[2] + ":" + homes[3];
                homes = tmp;
            }
        }

        return homes;
    }

    public static void main(String[] args)
   {
      // The trace message is built and logged only when the log level reaches LOG_TRACE. After
      // that, the inherited main_helper takes over with args.
      if (OiiolTextLogger.getLogLevel() >= OiiolTextLogger.LOG_TRACE) {
         String msg = "Entering OiicUpdateHomeDeps.main()";

         OiiolTextLogger.appendText(msg, OiiolTextLogger.LOG_TRACE);
      }

      OiicUpdateHomeDeps oUpdateHomeDeps = OiicUpdateHomeDeps.getOiicUpdateHomeDepsInstance();

      oUpdateHomeDeps.main_helper(args);
   }
}
