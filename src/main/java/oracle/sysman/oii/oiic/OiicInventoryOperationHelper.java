package oracle.sysman.oii.oiic;

import java.util.Vector;

import oracle.ops.util.FatalException;
import oracle.sysman.oii.oiii.OiiiInstallAreaControl;
import oracle.sysman.oii.oiii.OiiiOracleHomeInfo;
import oracle.sysman.oii.oiio.oiiol.OiiolTextLogger;

/**
 * Helper class that allows the inventory operations
 * - attachHome, detachHome
 */
public class OiicInventoryOperationHelper {


    /**
     * Names are matched exactly and also form the "-attachHome " or "-detachHome " argument.
     */
    private static final String Attach_Home = "attachHome"; //$NON-NLS-1$
    private static final String Detach_Home ="detachHome"; //$NON-NLS-1$
    
    
    /************************************************************************* 
     * Calls the attachHome Operation of OIC with the given parameters. 
     * Parameters should as follows: e.g. ORACLE_HOME=value ORACLE_HOME_NAME=value...
     * 
     * @param oracleHome - Sets the Oracle Home value
     * @param oracleHomeName - Sets the Oracle Home Name
     * @param  params - Any additional parameters as OIC expects it e.g. COMPOSITE_HOME,
     *    VERBOSE etc. Can be null value as well
     * @throws FatalException
     *
     *************************************************************************/
    public static void attachHome(String oracleHome, String oracleHomeName, 
                                    String[] params) throws FatalException
    {    
        OiiolTextLogger.appendText("Attach Home" +  oracleHome);
        doOperation(Attach_Home, oracleHome, oracleHomeName, params);
    }
    
    /**************************************************************************
     * Calls the detachHome Operation of OIC with the given parameters. 
     * Parameters should as follows: e.g. ORACLE_HOME=value ORACLE_HOME_NAME=value...
     * 
     * @param oracleHome - Sets the Oracle Home value
     * @param oracleHomeName - Sets the Oracle Home Name
     * @param  params - Any additional parameters as OIC expects it e.g. COMPOSITE_HOME,
     *    VERBOSE etc. Can be null value as well
     * @throws FatalException
     *
     **************************************************************************/
                                         
    public static void detachHome(String oracleHome, String oracleHomeName, String[] params) throws FatalException
    {
        OiiolTextLogger.appendText("Detach Home" + oracleHome);
        doOperation(Detach_Home, oracleHome, oracleHomeName, params);
    }

    /**
     * Runs the given inventory operation; a missing home name is replaced
     * by the inventory's default home name.
     *
     * @param op
     * @param oracleHome
     * @param oracleHomeName
     * @param params
     * @throws FatalException 
     */
    private static void doOperation(String op, String oracleHome, 
                                    String oracleHomeName, String[] params) 
                                    throws FatalException {

        
        // Null or whitespace-only homes are rejected before any inventory access.
        if(isEmpty(oracleHome))
            throw new FatalException("oracleHome is required"); //$NON-NLS-1$

        // A blank name becomes the inventory's default home name; the area control is initialized
        // first if needed. Any failure becomes a FatalException carrying only the message.
        if(isEmpty(oracleHomeName))
        {
            try {
                if(OiiiInstallAreaControl.getInstallAreaControl() == null)
                    OiiiInstallAreaControl.initAreaControl(1);
                
                oracleHomeName = OiiiOracleHomeInfo.getDefHomeName(
                        OiiiInstallAreaControl.getInstallAreaControl().getInstallInventory(), 
                            0);
            } catch (Exception e) {
                throw new FatalException(e.getMessage());
            }
        }   
        
        // Get the app object for the operation
        OiicBaseInventoryApp obj = null;
        
        // Any other operation name is rejected before system properties change.
        if(Attach_Home.equals(op))
            obj = OiicAttachHome.getOiicAttachHomeInstance();

        else if (Detach_Home.equals(op))
            obj = OiicDetachHome.getOiicDetachHomeInstance();
        else
            throw new FatalException("Operation not supported"); //$NON-NLS-1$
        
        // Set JVM-wide before the call and not reset afterwards.
        System.setProperty("oracle.installer.ouiApiMode", "true"); //$NON-NLS-1$ //$NON-NLS-2$
        
        String[] args = getInputs(op, oracleHome, oracleHomeName, params);

        // Call the selected operation
        obj.main_helper(args);
    }

    /**
     * Builds the command line arguments for the operation
     * 
     * @param op
     * @param oracleHome
     * @param oracleHomeName 
     * @param params - is an array of values containing various entries.
     * @return the command line arguments
     */
    private static String[] getInputs(String op, String oracleHome, 
                        String oracleHomeName, String[] params) {

      
            Vector cmdArgs =new Vector();
            
        // For example attach of /h named n gives "-attachHome ", "ORACLE_HOME=/h",
        // "ORACLE_HOME_NAME=n", then the extra params in order with null or blank entries dropped.
        cmdArgs.add(new String("-" + op + " ")); //$NON-NLS-1$
            cmdArgs.add(new String("ORACLE_HOME=" + oracleHome)); //$NON-NLS-1$
            cmdArgs.add(new String("ORACLE_HOME_NAME=" + oracleHomeName)); //$NON-NLS-1$
            
            if(params != null)
            {
                for(int i=0;i< params.length;i++)
                {
                    if(!isEmpty(params[i]))
                        cmdArgs.add(params[i]);
                }
            }
                    
            
        OiiolTextLogger.appendText("Command used for " + op + " is  " + cmdArgs); //$NON-NLS-1$
        
        String[] retVal = (String[])cmdArgs.toArray( new String[ cmdArgs.size() ] );
        
        return retVal;
    }

    /**
     * Whitespace-only strings count as empty.
     */
    private static boolean isEmpty(String str){
        return (str == null || str.trim().length() < 1);
    }
    
}
