/*
 * Wraps a shared ClusterWindows instance so installer code can work on a list of cluster nodes. It
 * can edit the Windows registry, manage services, reboot nodes, register OCX controls, update the
 * environment and set permissions. Each operation writes a trace line when the logger is at
 * LOG_DETAILED or above, then forwards to the matching ClusterWindows call. The reg* methods only
 * log a failure at LOG_BASIC and return; the registry* and remaining methods pass the
 * ClusterException to OiipgClusterOps, which raises an OiipgRemoteOpsException or
 * OiipgRemoteFileOperationException from a resource key and message arguments. The static field
 * cmd is created at class load and replaced by the multi-node service methods, so all methods
 * share whichever instance was last assigned.
 */
package oracle.sysman.oii.oiip.osd.win32;

import oracle.ops.mgmt.cluster.ClusterException;
import oracle.ops.mgmt.cluster.ClusterWindows;
import oracle.ops.mgmt.cluster.RemoteFileOperationException;
import oracle.sysman.oii.oiio.oiiol.OiiolTextLogger;
import oracle.sysman.oii.oiip.oiipg.OiipgClusterOps;
import oracle.sysman.oii.oiip.oiipg.OiipgRemoteFileOperationException;
import oracle.sysman.oii.oiip.oiipg.OiipgRemoteOpsException;
import oracle.sysman.oii.oiix.OiixFunctionOps;
import oracle.sysman.oii.oiix.OiixResourceBundle;

/**
 * This class provides calls to make remote cmds using Oracle Clusterware
 * It uses the clusterware apis for accomplishig the same.
 */

public class OiipwClusterWindowsOps
{

	/**
	 * Used by every method. It is set by the static initializer and reassigned by
	 * startServiceOnNodes, stopServiceOnNodes, deleteServiceOnNodes and createServiceOnNodes. It
	 * stays null if the first construction fails, and a method that calls it before one of those
	 * reassignments then gets a NullPointerException, which its ClusterException handler does not
	 * catch.
	 */
	static ClusterWindows cmd = null;
	/**
	 * A single backslash placed between dkey and dsubkey to form the full key path for value
	 * operations; the key operations pass the two parts to ClusterWindows separately instead.
	 */
	static String s_separator = "\\";
    
    // static init
    static
    {
    	try 
        {
        	// Built once when the class loads so the methods can use it directly, apart from the
        	// four multi-node service methods, which build their own.
        	cmd = new ClusterWindows();
		}
        catch (ClusterException ce) 
        {
        	// On failure the class still loads; the error text goes to the log under the OUI-35018
        	// entry of the runtime resource bundle instead of being thrown.
        	cmd = null;
            String args[] = { ce.getMessage() };
			OiiolTextLogger.appendText(OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "OUI-35018", args));	
		}
    }

	/**
	 * Calls the same createRegKeyOnNodes as regCreateKey, differing only in its trace text and the
	 * OUI-35019 message key. Failures are logged at LOG_BASIC and swallowed, so the caller gets no
	 * exception; registryCopyKey is the throwing counterpart.
	 */
	public static void regCopyKey(
		String dkey,
		String dsubkey,
		String[] nodeList) {
		try {
            // The level test skips joining the node list and building the trace string when
            // detailed logging is off; the one-argument appendText is used here, while the
            // registry* methods pass LOG_DETAILED explicitly.
            if (OiiolTextLogger.getLogLevel() >= OiiolTextLogger.LOG_DETAILED)
                OiiolTextLogger.appendText("***Copy reg. key on nodes:" + dkey + ":" + dsubkey + ": " + OiixFunctionOps.implodeList(nodeList, ","));		
			cmd.createRegKeyOnNodes(dkey,dsubkey,nodeList);
		} catch (ClusterException e) {
            // The node list is joined with commas, so nodes {a, b} appear as a,b; the four
            // arguments fill the placeholders of OUI-35019 in this order.
            String sNodeList = OiixFunctionOps.implodeList(nodeList, ",");	
            Object obj[] = {dkey,dsubkey,sNodeList,e.getMessage()} ;			
			OiiolTextLogger.appendText(OiixResourceBundle.getString("OUI-35019", obj), OiiolTextLogger.LOG_BASIC);
		}
	}
	
	/**
	 * Logging-only variant. On failure it also prints the stack trace to standard error before
	 * writing the OUI-35020 message, then returns normally.
	 */
	public static void regCreateKey(
		String dkey,
		String dsubkey,
		String[] nodeList) {
		try {
            if (OiiolTextLogger.getLogLevel() >= OiiolTextLogger.LOG_DETAILED) {
                OiiolTextLogger.appendText(
                    "***Create reg. key on nodes:"
                        + dkey
                        + ":"
                        + dsubkey
                        + ": "
                        + OiixFunctionOps.implodeList(nodeList, ","));
            }		
			cmd.createRegKeyOnNodes(dkey,dsubkey,nodeList);
		} catch (ClusterException e) {
            e.printStackTrace();
            String sNodeList = OiixFunctionOps.implodeList(nodeList, ",");
            Object obj[] = {dkey,dsubkey,sNodeList,e.getMessage()} ;
			OiiolTextLogger.appendText(OiixResourceBundle.getString("OUI-35020", obj), OiiolTextLogger.LOG_BASIC);
		}
	}
	
	/**
	 * Passes dkey, dsubkey and the node list to deleteRegKeyOnNodes; a ClusterException is
	 * reported with OUI-35021 at LOG_BASIC and not rethrown.
	 */
	public static void regDeleteKey(
		String dkey,
		String dsubkey,
		String[] nodeList) {
		try {
            if (OiiolTextLogger.getLogLevel() >= OiiolTextLogger.LOG_DETAILED)
                OiiolTextLogger.appendText("***Delete reg. key on nodes:" + dkey + ":" + dsubkey + ": " + OiixFunctionOps.implodeList(nodeList, ","));		
			cmd.deleteRegKeyOnNodes(dkey,dsubkey,nodeList);
		} catch (ClusterException e) {
            String sNodeList = OiixFunctionOps.implodeList(nodeList, ",");	
            Object obj[] = {dkey,dsubkey,sNodeList,e.getMessage()} ;			
			OiiolTextLogger.appendText(OiixResourceBundle.getString("OUI-35021", obj), OiiolTextLogger.LOG_BASIC);
		}
	}
	
	/**
	 * String-data overload that writes the named value under the joined key dkey\dsubkey. For dkey
	 * SOFTWARE\X and dsubkey HOME0 the key becomes SOFTWARE\X\HOME0. Failures are logged under
	 * OUI-35022 and not rethrown.
	 */
	public static void regSetValue(
		String dkey,
		String dsubkey,
		String value,
		String data,
		String[] nodeList) {
		// concat needs non-null dkey and dsubkey; a null here throws NullPointerException before
		// the try block, so it leaves the method instead of being logged.
		String key = dkey.concat(s_separator);
		key = key.concat(dsubkey);
		try {
            if (OiiolTextLogger.getLogLevel() >= OiiolTextLogger.LOG_DETAILED)
                OiiolTextLogger.appendText("***Create string reg. value on nodes:" + dkey + ":" + dsubkey + ": " + data + ":" + OiixFunctionOps.implodeList(nodeList, ","));		
			cmd.setRegValueOnNodes(key,value,data,nodeList);
		} catch (ClusterException e) {
            String sNodeList = OiixFunctionOps.implodeList(nodeList, ",");	
            // The joined key, not the separate parts, goes into the message so the log shows the
            // exact path that was attempted.
            Object obj[] = {key,value,data,sNodeList,e.getMessage()} ;			
			OiiolTextLogger.appendText(OiixResourceBundle.getString("OUI-35022", obj), OiiolTextLogger.LOG_BASIC);
		}
	}
	
	/**
	 * Integer-data overload with the same flow as the string version; the Integer is passed as is
	 * and turned into text with toString only for the failure message.
	 */
	public static void regSetValue(
		String dkey,
		String dsubkey,
		String value,
		Integer data,
		String[] nodeList) {
		String key = dkey.concat(s_separator);
		key = key.concat(dsubkey);
		
		try {
            if (OiiolTextLogger.getLogLevel() >= OiiolTextLogger.LOG_DETAILED)
                OiiolTextLogger.appendText("***Create integer reg. value on nodes:" + dkey + ":" + dsubkey + ": " + data + ":" + OiixFunctionOps.implodeList(nodeList, ","));	
			cmd.setRegValueOnNodes(key,value,data,nodeList);
		} catch (ClusterException e) {
            String sNodeList = OiixFunctionOps.implodeList(nodeList, ",");	
            String sData = data.toString();			
            Object obj[] = {key,value,sData,sNodeList,e.getMessage()} ;			
			OiiolTextLogger.appendText(OiixResourceBundle.getString("OUI-35022", obj), OiiolTextLogger.LOG_BASIC);
		}
	}
	
	/**
	 * String-array overload. The trace line joins the data entries with commas, so {"a","b"} logs
	 * as a,b, and the whole array is then passed to setRegValueOnNodes in one call.
	 */
	public static void regSetValue(
		String dkey,
		String dsubkey,
		String value,
		String[] data,
		String[] nodeList) {
		String key = dkey.concat(s_separator);
		key = key.concat(dsubkey);
		try {
            if (OiiolTextLogger.getLogLevel() >= OiiolTextLogger.LOG_DETAILED)
                OiiolTextLogger.appendText("***Create stringlist reg. value on nodes:" + dkey + ":" + dsubkey + ": " + OiixFunctionOps.implodeList(data, ",")+ ":" + OiixFunctionOps.implodeList(nodeList, ","));	
			cmd.setRegValueOnNodes(key,value,data,nodeList);
		} catch (ClusterException e) {	
            String sNodeList = OiixFunctionOps.implodeList(nodeList, ",");				
            Object obj[] = {key,value,data,sNodeList,e.getMessage()} ;			
			OiiolTextLogger.appendText(OiixResourceBundle.getString("OUI-35022", obj), OiiolTextLogger.LOG_BASIC);
		}
	}
	
	/**
	 * Removes the named value from the joined key dkey\dsubkey and leaves the key itself in place;
	 * regDeleteKey removes keys. Failures are logged under OUI-35023.
	 */
	public static void regDeleteValue(
		String dkey,
		String dsubkey,
		String value,
		String[] nodeList) {
		String key = dkey.concat(s_separator);
		key = key.concat(dsubkey);
		try {
            if (OiiolTextLogger.getLogLevel() >= OiiolTextLogger.LOG_DETAILED)
                OiiolTextLogger.appendText("***Delete reg. value on nodes:" + dkey + ":" + dsubkey + ":" + OiixFunctionOps.implodeList(nodeList, ","));	
			cmd.deleteRegValueOnNodes(key,value,nodeList);				
		} catch (ClusterException e) {
            String sNodeList = OiixFunctionOps.implodeList(nodeList, ",");	
            Object obj[] = {key,value,sNodeList,e.getMessage()} ;			
			OiiolTextLogger.appendText(OiixResourceBundle.getString("OUI-35023", obj), OiiolTextLogger.LOG_BASIC);
		}
	}
    
    /**
     * Throwing counterpart of regCopyKey. It calls createRegKeyOnNodes, and on a ClusterException
     * OiipgClusterOps builds an OiipgRemoteOpsException from OUI-35019, the argument array and the
     * caught exception.
     */
    public static void registryCopyKey(
        String dkey,
        String dsubkey,
        String[] nodeList) throws OiipgRemoteOpsException {
        try {
            if (OiiolTextLogger.getLogLevel() >= OiiolTextLogger.LOG_DETAILED)
                OiiolTextLogger.appendText(
                    "***Copy reg. key on nodes:"
                        + dkey
                        + ":"
                        + dsubkey
                        + ": "
                        + OiixFunctionOps.implodeList(nodeList, ","),
                    OiiolTextLogger.LOG_DETAILED);
            cmd.createRegKeyOnNodes(dkey, dsubkey, nodeList);
        } catch (ClusterException e) {
            String sNodeList = OiixFunctionOps.implodeList(nodeList, ",");
            Object obj[] = { dkey, dsubkey, sNodeList, e.getMessage() };
            OiipgClusterOps.throwRemoteOpsException("OUI-35019", obj, e);
        }
    }
    
    /**
     * Throwing variant of regCreateKey. Unlike that method it prints no stack trace and leaves
     * reporting to whoever catches the OiipgRemoteOpsException.
     */
    public static void registryCreateKey(
        String dkey,
        String dsubkey,
        String[] nodeList) throws OiipgRemoteOpsException {
        try {
            if (OiiolTextLogger.getLogLevel() >= OiiolTextLogger.LOG_DETAILED) {
                OiiolTextLogger.appendText(
                    "***Create reg. key on nodes:"
                        + dkey
                        + ":"
                        + dsubkey
                        + ": "
                        + OiixFunctionOps.implodeList(nodeList, ","),
                    OiiolTextLogger.LOG_DETAILED);
            }		
			cmd.createRegKeyOnNodes(dkey,dsubkey,nodeList);
        } catch (ClusterException e) {
            String sNodeList = OiixFunctionOps.implodeList(nodeList, ",");
            Object obj[] = { dkey, dsubkey, sNodeList, e.getMessage()};
            OiipgClusterOps.throwRemoteOpsException("OUI-35020", obj, e);
        }
    }
    
    /**
     * Throwing variant of regDeleteKey, reporting failure under OUI-35021.
     */
    public static void registryDeleteKey(
        String dkey,
        String dsubkey,
        String[] nodeList) throws OiipgRemoteOpsException {
        try {
            if (OiiolTextLogger.getLogLevel() >= OiiolTextLogger.LOG_DETAILED)
                OiiolTextLogger.appendText(
                    "***Delete reg. key on nodes:"
                        + dkey
                        + ":"
                        + dsubkey
                        + ": "
                        + OiixFunctionOps.implodeList(nodeList, ","),
                    OiiolTextLogger.LOG_DETAILED);
            cmd.deleteRegKeyOnNodes(dkey, dsubkey, nodeList);
        } catch (ClusterException e) {
            String sNodeList = OiixFunctionOps.implodeList(nodeList, ",");
            Object obj[] = { dkey, dsubkey, sNodeList, e.getMessage()};
            OiipgClusterOps.throwRemoteOpsException("OUI-35021", obj, e);
        }
    }

    /**
     * Takes one full key path instead of a key and subkey and hands it to
     * deleteRegRecursiveOnNodes. The failure message reuses OUI-35021 with three arguments: key,
     * joined node list and cause text.
     */
    public static void registryDeleteKeyRecursivelyOnNodes(
        String dkey,
        String[] nodeList) throws OiipgRemoteOpsException {
        try {
            if (OiiolTextLogger.getLogLevel() >= OiiolTextLogger.LOG_DETAILED)
                OiiolTextLogger.appendText(
                    "***Delete reg. key on nodes:"
                        + dkey
                        + ": "
                        + OiixFunctionOps.implodeList(nodeList, ","),
                    OiiolTextLogger.LOG_DETAILED);
            cmd.deleteRegRecursiveOnNodes(dkey, nodeList);
        } catch (ClusterException e) {
            String sNodeList = OiixFunctionOps.implodeList(nodeList, ",");
            Object obj[] = { dkey, sNodeList, e.getMessage()};
            OiipgClusterOps.throwRemoteOpsException("OUI-35021", obj, e);
        }
    }
    
    /**
     * Returns the result of regKeyExistsOnNodes directly; ClusterWindows decides how the per-node
     * answers combine into one boolean.
     */
    public static boolean registryKeyExistsOnNodes(
        String dkey,
        String[] nodeList) throws OiipgRemoteOpsException {
        try {
            if (OiiolTextLogger.getLogLevel() >= OiiolTextLogger.LOG_DETAILED)
                OiiolTextLogger.appendText(
                    "***Checkk reg. key existence on nodes:"
                        + dkey
                        + ": "
                        + OiixFunctionOps.implodeList(nodeList, ","),
                    OiiolTextLogger.LOG_DETAILED);
            return cmd.regKeyExistsOnNodes(dkey, nodeList);
        } catch (ClusterException e) {
            String sNodeList = OiixFunctionOps.implodeList(nodeList, ",");
            Object obj[] = { dkey, sNodeList, e.getMessage()};
            OiipgClusterOps.throwRemoteOpsException("OUI-35079", obj, e);
        }
        // Reached only when throwRemoteOpsException returns instead of throwing; in that case a
        // failed check reads the same as an absent key.
        return false;
    }
	
	/**
	 * Sets expand to false and delegates to the six-argument overload.
	 */
	public static void registrySetValue(
		String dkey,
		String dsubkey,
		String value,
		String data,
		String[] nodeList) throws OiipgRemoteOpsException {
        registrySetValue(dkey, dsubkey, value, data, false, nodeList);
    }
    
    /**
     * The expand flag goes unchanged to setRegValueOnNodes. Neither the trace line nor the
     * OUI-35022 arguments include it, so two calls that differ only in expand log the same text.
     */
    public static void registrySetValue(
        String dkey,
        String dsubkey,
        String value,
        String data,
        boolean expand,
        String[] nodeList) throws OiipgRemoteOpsException {
            // The key is joined before the try block so the catch can report the full path.
            String key = dkey.concat(s_separator);
            key = key.concat(dsubkey);
            try {
                if (OiiolTextLogger.getLogLevel() >= OiiolTextLogger.LOG_DETAILED)
                    OiiolTextLogger.appendText(
                        "***Create string reg. value on nodes:"
                            + dkey
                            + ":"
                            + dsubkey
                            + ": "
                            + data
                            + ":"
                            + OiixFunctionOps.implodeList(nodeList, ","),
                        OiiolTextLogger.LOG_DETAILED);		
                cmd.setRegValueOnNodes(key,value,data,expand,nodeList);
        } catch (ClusterException e) {
            String sNodeList = OiixFunctionOps.implodeList(nodeList, ",");	
            Object obj[] = {key,value,data,sNodeList,e.getMessage()} ;			
            OiipgClusterOps.throwRemoteOpsException("OUI-35022", obj, e);
                                          }
    }

	/**
	 * Throwing integer overload. main uses the non-throwing regSetValue for its integer write, so
	 * it does not run this path.
	 */
	public static void registrySetValue(
		String dkey,
		String dsubkey,
		String value,
		Integer data,
		String[] nodeList) throws OiipgRemoteOpsException {
		String key = dkey.concat(s_separator);
		key = key.concat(dsubkey);
		try {
            if (OiiolTextLogger.getLogLevel() >= OiiolTextLogger.LOG_DETAILED)
                OiiolTextLogger.appendText(
                    "***Create integer reg. value on nodes:"
                        + dkey
                        + ":"
                        + dsubkey
                        + ": "
                        + data
                        + ":"
                        + OiixFunctionOps.implodeList(nodeList, ","),
                    OiiolTextLogger.LOG_DETAILED);	
			cmd.setRegValueOnNodes(key,value,data,nodeList);
        } catch (ClusterException e) {
            String sNodeList = OiixFunctionOps.implodeList(nodeList, ",");	
            String sData = data.toString();			
            Object obj[] = {key,value,sData,sNodeList,e.getMessage()} ;			
            OiipgClusterOps.throwRemoteOpsException("OUI-35022", obj, e);
		}
	}
	
	/**
	 * Throwing string-array overload; the data array itself, not a joined string, is placed in the
	 * message arguments.
	 */
	public static void registrySetValue(
		String dkey,
		String dsubkey,
		String value,
		String[] data,
		String[] nodeList) throws OiipgRemoteOpsException {
		String key = dkey.concat(s_separator);
		key = key.concat(dsubkey);
		try {
            if (OiiolTextLogger.getLogLevel() >= OiiolTextLogger.LOG_DETAILED)
                OiiolTextLogger.appendText(
                    "***Create stringlist reg. value on nodes:"
                        + dkey
                        + ":"
                        + dsubkey
                        + ": "
                        + OiixFunctionOps.implodeList(data, ",")
                        + ":"
                        + OiixFunctionOps.implodeList(nodeList, ","),
                    OiiolTextLogger.LOG_DETAILED);	
			cmd.setRegValueOnNodes(key,value,data,nodeList);
		} catch (ClusterException e) {	
            String sNodeList = OiixFunctionOps.implodeList(nodeList, ",");				
            Object obj[] = {key,value,data,sNodeList,e.getMessage()} ;			
            OiipgClusterOps.throwRemoteOpsException("OUI-35022", obj, e);
		}
	}
    
    /**
     * Throwing variant of regDeleteValue, reporting failure under OUI-35023 with the joined key.
     */
    public static void registryDeleteValue(
        String dkey,
        String dsubkey,
        String value,
        String[] nodeList) throws OiipgRemoteOpsException {
        String key = dkey.concat(s_separator);
        key = key.concat(dsubkey);
        try {
            if (OiiolTextLogger.getLogLevel() >= OiiolTextLogger.LOG_DETAILED)
                OiiolTextLogger.appendText(
                    "***Delete reg. value on nodes:"
                        + dkey
                        + ":"
                        + dsubkey
                        + ":"
                        + OiixFunctionOps.implodeList(nodeList, ","),
                    OiiolTextLogger.LOG_DETAILED);	
            cmd.deleteRegValueOnNodes(key,value,nodeList);				
        } catch (ClusterException e) {
            String sNodeList = OiixFunctionOps.implodeList(nodeList, ",");	
            Object obj[] = {key,value,sNodeList,e.getMessage()} ;			
            OiipgClusterOps.throwRemoteOpsException("OUI-35023", obj, e);
        }
    }
    
    /**
     * Reads from a single node, not a node list, and returns the subkey names that
     * ClusterWindows.getRegSubKey reports. The trailing null is reached only if
     * throwRemoteOpsException returns without throwing, so callers should allow for null.
     */
    public static String[] getRegSubKey(String dkey, String node) throws OiipgRemoteOpsException
    {
        try
        {
            if (OiiolTextLogger.getLogLevel() >= OiiolTextLogger.LOG_DETAILED)
                OiiolTextLogger.appendText("***getRegSubKey:" + dkey + ":" + node, OiiolTextLogger.LOG_DETAILED);
            return cmd.getRegSubKey(dkey, node);                
        }
        catch(ClusterException ce)
        {
            Object[] obj = {dkey, node, ce.getMessage()};
            OiipgClusterOps.throwRemoteOpsException("OUI-35902", obj, ce);
        }
        return null;
    }
    
    /**
     * Reads the string value named value under key on one node. key is used as given with no
     * subkey joining, so callers pass the full path. OUI-35071 is shared with the integer and
     * string-array readers.
     */
    public static String getRegStringDataOnNode(String key, String value, String nodeName)
        throws OiipgRemoteOpsException
    {
        try
        {
            if (OiiolTextLogger.getLogLevel() >= OiiolTextLogger.LOG_DETAILED)
                OiiolTextLogger.appendText("***Get reg. String data on node:" + key + ":" + nodeName, OiiolTextLogger.LOG_DETAILED);
            return cmd.getRegStringDataOnNode(key, value, nodeName);
        }
        catch(ClusterException ce)
        {
            Object[] obj = {key, value, nodeName, ce.getMessage()};
            OiipgClusterOps.throwRemoteOpsException("OUI-35071", obj, ce);
        }
        
        return null;
    }
    
    /**
     * Integer reader with the same key, value and node contract as getRegStringDataOnNode,
     * including the null fallback after the error handler.
     */
    public static Integer getRegIntegerDataOnNode(String key, String value, String nodeName)
        throws OiipgRemoteOpsException
    {
        try
        {
            if (OiiolTextLogger.getLogLevel() >= OiiolTextLogger.LOG_DETAILED)
                OiiolTextLogger.appendText("***Get reg. Integer data on node:" + key + ":" + nodeName, OiiolTextLogger.LOG_DETAILED);
            return cmd.getRegIntegerDataOnNode(key, value, nodeName);
        }
        catch(ClusterException ce)
        {
            Object[] obj = {key, value, nodeName, ce.getMessage()};
            OiipgClusterOps.throwRemoteOpsException("OUI-35071", obj, ce);
        }
        
        return null;
    }
    
    /**
     * String-array reader with the same contract and the same OUI-35071 failure message as the
     * other two readers.
     */
    public static String[] getRegStringArrayDataOnNode(String key, String value, String nodeName)
        throws OiipgRemoteOpsException
    {
        try
        {
            if (OiiolTextLogger.getLogLevel() >= OiiolTextLogger.LOG_DETAILED)
                OiiolTextLogger.appendText("***Get reg. string array data on node:" + key + ":" + nodeName, OiiolTextLogger.LOG_DETAILED);
            return cmd.getRegStringArrayDataOnNode(key, value, nodeName);
        }
        catch(ClusterException ce)
        {
            Object[] obj = {key, value, nodeName, ce.getMessage()};
            OiipgClusterOps.throwRemoteOpsException("OUI-35071", obj, ce);
        }
        
        return null;
    }

    /**
     * The single-node service methods use the shared cmd as it stands and return the boolean from
     * ClusterWindows. The false after the catch applies only if the error helper returns without
     * throwing.
     */
    public static boolean deleteServiceOnNode(
        String serviceName,
        String nodeName)
        throws OiipgRemoteOpsException {
        try
        {
            if (OiiolTextLogger.getLogLevel() >= OiiolTextLogger.LOG_DETAILED)
                    OiiolTextLogger.appendText("***delete service on node:" + serviceName + ": " + nodeName, OiiolTextLogger.LOG_DETAILED);
            return cmd.deleteServiceOnNode(serviceName, nodeName);
        }
        catch(ClusterException ce)
        {
            Object[] obj = {serviceName, nodeName, ce.getMessage()};
            OiipgClusterOps.throwRemoteOpsException("OUI-35075", obj, ce);
        }
        return false;
    }
    
    /**
     * Stops the named service on one node; failures map to OUI-35074, the same key as
     * stopServiceOnNodes.
     */
    public static boolean stopServiceOnNode(
        String serviceName,
        String nodeName) 
        throws OiipgRemoteOpsException {
        try
        {
            if (OiiolTextLogger.getLogLevel() >= OiiolTextLogger.LOG_DETAILED)
                    OiiolTextLogger.appendText("***stop service on node:" + serviceName + ": " + nodeName, OiiolTextLogger.LOG_DETAILED);
            return cmd.stopServiceOnNode(serviceName, nodeName);
        }
        catch(ClusterException ce)
        {
            Object[] obj = {serviceName, nodeName, ce.getMessage()};
            OiipgClusterOps.throwRemoteOpsException("OUI-35074", obj, ce);
        }
        return false;
    }

    /**
     * Starts the named service on one node; failures map to OUI-35073, the same key as
     * startServiceOnNodes.
     */
    public static boolean startServiceOnNode(
        String serviceName,
        String nodeName) throws OiipgRemoteOpsException {
        try
        {
            if (OiiolTextLogger.getLogLevel() >= OiiolTextLogger.LOG_DETAILED)
                    OiiolTextLogger.appendText("***start service on node:" + serviceName + ": " + nodeName, OiiolTextLogger.LOG_DETAILED);
            return cmd.startServiceOnNode(serviceName, nodeName);
        }
        catch(ClusterException ce)
        {
                Object[] obj = {serviceName, nodeName, ce.getMessage()};
                OiipgClusterOps.throwRemoteOpsException("OUI-35073", obj, ce);
        }
        return false;
    }
	
	/**
	 * Multi-node start. Unlike the single-node methods, it builds a new ClusterWindows before
	 * making the call.
	 */
	public static boolean startServiceOnNodes(
		String serviceName,
        String[] nodeNames) throws OiipgRemoteOpsException {
		try
        {
            if (OiiolTextLogger.getLogLevel() >= OiiolTextLogger.LOG_DETAILED)
                    OiiolTextLogger.appendText("***start service on nodes:" + serviceName + ": " + OiixFunctionOps.implodeList(nodeNames, ","), OiiolTextLogger.LOG_DETAILED);
            // The new instance replaces the shared field, so every later call in this class uses
            // it. If the constructor throws ClusterException, no assignment happens, the field
            // keeps its old value, and the failure is reported under OUI-35073.
            cmd = new ClusterWindows();
			return cmd.startServiceOnNodes(serviceName, nodeNames);
		}
		catch(ClusterException ce)
		{
            String sNodeList = OiixFunctionOps.implodeList(nodeNames, ",");
            Object obj[] = { serviceName, sNodeList, ce.getMessage() };
            OiipgClusterOps.throwRemoteOpsException("OUI-35073", obj, ce);
		}
		return false;
	}
	
	public static boolean stopServiceOnNodes(
		String serviceName,
        String[] nodeNames) throws OiipgRemoteOpsException {
		try
        {
            if (OiiolTextLogger.getLogLevel() >= OiiolTextLogger.LOG_DETAILED)
                    OiiolTextLogger.appendText("***stop service on nodes:" + serviceName + ": " + OiixFunctionOps.implodeList(nodeNames, ","),
                    		OiiolTextLogger.LOG_DETAILED);
            // Replaces the shared instance the same way as startServiceOnNodes, then stops the
            // service on the listed nodes.
            cmd = new ClusterWindows();
			return cmd.stopServiceOnNodes(serviceName, nodeNames);
		}
		catch(ClusterException ce)
		{
        	String sNodeList = OiixFunctionOps.implodeList(nodeNames, ",");	
        	Object obj[] = {serviceName, sNodeList, ce.getMessage()} ;			
			OiipgClusterOps.throwRemoteOpsException("OUI-35074", obj, ce);
		}
		return false;
	}

	public static boolean deleteServiceOnNodes(
		String serviceName,
        String[] nodeNames) throws OiipgRemoteOpsException {
		try
        {
            if (OiiolTextLogger.getLogLevel() >= OiiolTextLogger.LOG_DETAILED)
                    OiiolTextLogger.appendText("***delete service on nodes:" + serviceName + ": " + OiixFunctionOps.implodeList(nodeNames, ","),
                    		OiiolTextLogger.LOG_DETAILED);
            // Replaces the shared instance again, then deletes the service on the listed nodes;
            // failures use OUI-35075.
            cmd = new ClusterWindows();
			return cmd.deleteServiceOnNodes(serviceName, nodeNames);
		}
		catch(ClusterException ce)
		{
        	String sNodeList = OiixFunctionOps.implodeList(nodeNames, ",");	
        	Object obj[] = {serviceName, sNodeList, ce.getMessage()} ;			
			OiipgClusterOps.throwRemoteOpsException("OUI-35075", obj, ce);
		}
		return false;
	}
	
	/**
	 * The parameter order differs from the ClusterWindows call: binaryPath comes first here but
	 * second in createServiceOnNodes, so callers must follow this method's order. serviceType is
	 * passed through unchanged, and ClusterWindows defines its values.
	 */
	public static boolean createServiceOnNodes(
		String binaryPath,
		String serviceName,
		int serviceType,
		String nodeNames[]) throws OiipgRemoteOpsException {
		try
        {
            if (OiiolTextLogger.getLogLevel() >= OiiolTextLogger.LOG_DETAILED)
                    OiiolTextLogger.appendText("***create service on nodes:" + serviceName + ": " + OiixFunctionOps.implodeList(nodeNames, ","),
                    		OiiolTextLogger.LOG_DETAILED);
            cmd = new ClusterWindows();
			return cmd.createServiceOnNodes(serviceName, binaryPath, serviceType, nodeNames);
		}
		catch(ClusterException ce)
		{
        	String sNodeList = OiixFunctionOps.implodeList(nodeNames, ",");	
        	Object obj[] = {binaryPath, serviceName, sNodeList, ce.getMessage()} ;			
			OiipgClusterOps.throwRemoteOpsException("OUI-35072", obj, ce);
		}
		return false;
	}
	
	/**
	 * Single-node create. It uses the shared instance without rebuilding it and reorders
	 * binaryPath and serviceName for ClusterWindows, as the multi-node version does.
	 */
	public static boolean createServiceOnNode(
		String binaryPath,
		String serviceName,
		int serviceType,
		String nodeName)
		throws OiipgRemoteOpsException {
		try
        {
            if (OiiolTextLogger.getLogLevel() >= OiiolTextLogger.LOG_DETAILED)
                    OiiolTextLogger.appendText("***screate service on node:" + serviceName + ": " + nodeName, OiiolTextLogger.LOG_DETAILED);
			return cmd.createServiceOnNode(serviceName, binaryPath, serviceType, nodeName);
		}
		catch(ClusterException ce)
		{
            Object[] obj = {binaryPath, serviceName, nodeName, ce.getMessage()};
            OiipgClusterOps.throwRemoteOpsException("OUI-35072", obj, ce);
		}
		return false;
	}
    
    
    /**
     * Passes the node array and srcLoc to ClusterWindows.rebootNode. It maps two failure kinds
     * differently. A RemoteFileOperationException becomes an OiipgRemoteFileOperationException
     * that also carries the node array. Any other ClusterException becomes an
     * OiipgRemoteOpsException. Both use OUI-35076.
     */
    public static void rebootNode(
        String[] nodeNames,
        String srcLoc)
        throws OiipgRemoteFileOperationException, OiipgRemoteOpsException {
            
		// Joined before the try so the trace line and both handlers share one string.
		String nodeNamesStr = OiixFunctionOps.implodeList(nodeNames, ",");
		try
		{
            if (OiiolTextLogger.getLogLevel() >= OiiolTextLogger.LOG_DETAILED)
                    OiiolTextLogger.appendText("***reboot remote nodes:" + nodeNamesStr, OiiolTextLogger.LOG_DETAILED);
			cmd.rebootNode(nodeNames, srcLoc);
		}
		catch(RemoteFileOperationException rfoe)
		{
            String[] args = {nodeNamesStr, rfoe.getMessage()};
            OiipgClusterOps.throwOiipgRemoteFileOperationException("OUI-35076", args, rfoe, nodeNames, null);
		}
		catch(ClusterException ce)
		{
        	String[] args = {nodeNamesStr, ce.getMessage()};
			OiipgClusterOps.throwRemoteOpsException("OUI-35076", args, ce);
		}
	}

 	/**
 	 * Registers ocxName on the listed nodes, passing wDir, bFlag and srcLoc straight to
 	 * ClusterWindows.registerOCX, which defines what bFlag does. Failures use the same two-way
 	 * mapping as rebootNode, under OUI-35077, with node list, OCX name and directory as arguments.
 	 */
 	public static void registerOCX(
 		String[] nodeNames,
 		String ocxName,
 		String wDir,
 		boolean bFlag,
 		String srcLoc) throws OiipgRemoteFileOperationException, OiipgRemoteOpsException {
            
        String nodeNamesStr = OiixFunctionOps.implodeList(nodeNames, ",");
        try
        {
            if (OiiolTextLogger.getLogLevel() >= OiiolTextLogger.LOG_DETAILED)
                    OiiolTextLogger.appendText("***registering ocx on remote nodes:" + ocxName + ": " + wDir + ": " + nodeNamesStr, 
                    		OiiolTextLogger.LOG_DETAILED);
		    cmd.registerOCX(nodeNames, ocxName, wDir, bFlag, srcLoc);
        }
        catch(RemoteFileOperationException rfoe)
        {
            String[] args = {nodeNamesStr, ocxName, wDir, rfoe.getMessage()};
            OiipgClusterOps.throwOiipgRemoteFileOperationException("OUI-35077", args, rfoe, nodeNames, null);
        }
        catch(ClusterException ce)
        {
            String[] args = {nodeNamesStr, ocxName, wDir, ce.getMessage()};
            OiipgClusterOps.throwRemoteOpsException("OUI-35077", args, ce);
        }
 	}
    
    /**
     * Passes the node array and srcLoc to ClusterWindows.updateEnv and maps failures to OUI-35078
     * with the same two-way split as rebootNode.
     */
    public static void updateEnv(String[] nodeNames, String srcLoc)  
    			throws OiipgRemoteFileOperationException, OiipgRemoteOpsException {
            
        String nodeNamesStr = OiixFunctionOps.implodeList(nodeNames, ",");
        try
        {
            if (OiiolTextLogger.getLogLevel() >= OiiolTextLogger.LOG_DETAILED)
                    OiiolTextLogger.appendText("***updating env on remote nodes:" + nodeNamesStr, OiiolTextLogger.LOG_DETAILED);
            cmd.updateEnv(nodeNames, srcLoc);
        }
        catch(RemoteFileOperationException rfoe)
        {
            String[] args = {nodeNamesStr, rfoe.getMessage()};
            OiipgClusterOps.throwOiipgRemoteFileOperationException("OUI-35078", args, rfoe, nodeNames, null);
        }
        catch(ClusterException ce)
        {
            String[] args = {nodeNamesStr, ce.getMessage()};
            OiipgClusterOps.throwRemoteOpsException("OUI-35078", args, ce);
        }
    }
    
    /**
     * Sets permissions for path on the listed nodes. isAdmin is forwarded as is and appears in
     * messages as the text true or false through String.valueOf. Both failure kinds use OUI-25036.
     */
    public static void setPermissions(
        String[] nodeNames,
        String path,
        boolean isAdmin)
        throws OiipgRemoteFileOperationException, OiipgRemoteOpsException
        {
        String nodeNamesStr = OiixFunctionOps.implodeList(nodeNames, ",");
        try
        {
            if (OiiolTextLogger.getLogLevel() >= OiiolTextLogger.LOG_DETAILED)
                    OiiolTextLogger.appendText("***setting Permissions on remote nodes:" + nodeNamesStr + ": " + path + ": " + isAdmin,
                    		OiiolTextLogger.LOG_DETAILED);
            cmd.setPermissions(nodeNames, path, isAdmin);
        }
        catch(RemoteFileOperationException rfoe)
        {
            String[] args = {nodeNamesStr, path, String.valueOf(isAdmin), rfoe.getMessage()};
            OiipgClusterOps.throwOiipgRemoteFileOperationException("OUI-25036", args, rfoe, nodeNames, null);
        }
        catch(ClusterException ce)
        {
            String[] args = {nodeNamesStr, path, String.valueOf(isAdmin), ce.getMessage()};
            OiipgClusterOps.throwRemoteOpsException("OUI-25036", args, ce);
        }
    }
    
     /**
      * Asks ClusterWindows whether the named service is running on one node. false is also
      * returned if the OUI-35087 error helper returns without throwing, so false alone does not
      * tell that case apart from a stopped service.
      */
     public static boolean checkServiceRunningOnNode(
        String serviceName,
        String nodeName)
        throws OiipgRemoteOpsException {
        try
        {
            if (OiiolTextLogger.getLogLevel() >= OiiolTextLogger.LOG_DETAILED)
                    OiiolTextLogger.appendText("***check service running on node:" + serviceName + ": " + nodeName, OiiolTextLogger.LOG_DETAILED);
            return cmd.checkServiceRunningOnNode(serviceName, nodeName);
        }
        catch(ClusterException ce)
        {
            Object[] obj = {serviceName, nodeName, ce.getMessage()};
            OiipgClusterOps.throwRemoteOpsException("OUI-35087", obj, ce);
        }
        return false;
    }
 
    /**
     * Manual driver that runs a sequence of registry calls against two fixed node names. It
     * creates RACTEST under dkey, then writes an integer, a string-array and a string value under
     * ALL_HOMES. Only OiipgRemoteOpsException is caught, and it is written to the log.
     */
    static public void main(String args[]){
        String nodeNames[] = new String[] {"netf1" , "netf2"};

        Integer intTest = Integer.valueOf("100");
        String[] testStrArr = new String[] {"node1" , "node2"}; 
        String testStr = "node1" ;
        // This dkey ends in a backslash, and the value methods append s_separator again, so the
        // joined key for ALL_HOMES has two backslashes before the subkey name.
        String dkey = "HKEY_LOCAL_MACHINE\\SOFTWARE\\ORACLE\\";
        String value1 = "TEST1";
        String value2 = "TEST2";
        String value3 = "TEST3";
        String newkey = "RACTEST";
        String dsubkey = "ALL_HOMES";
        
        
        try {
        
        // The key created here is RACTEST, while the values below go under ALL_HOMES, so this call
        // does not create the key they are written to.
        registryCreateKey(dkey,newkey,nodeNames);
   	    
        // Non-throwing variant: a failure here is only logged, so the println below runs either
        // way.
        regSetValue(dkey,dsubkey,value1,intTest,nodeNames);
        System.out.println("Set integer");

        registrySetValue(dkey,dsubkey,value2,testStrArr,nodeNames);
        System.out.println("Set str array");


        registrySetValue(dkey,dsubkey,value3,testStr,nodeNames);

        System.out.println("Set str");
        
        } catch (OiipgRemoteOpsException e)
        {
            OiiolTextLogger.appendException(e);
        } 
    }
}
