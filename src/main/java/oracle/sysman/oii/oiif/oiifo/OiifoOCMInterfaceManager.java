/*
 * Holds one lazily created, shared manager that builds a UI object and a proxy around a single
 * shared validation object, attaches an alert handler, and passes the installer's variable maps,
 * listeners and validation requests to them. The silent flag is static and overwritten by every
 * getInstance call. The constructor's wiring uses the flag as it stood at first creation, while
 * later methods read its current value. In silent mode no UI component is fetched, the proxy gets
 * no parent frame and alerts go to the log and console. In GUI mode the proxy gets the frame that
 * holds the UI component. dispose clears the shared instance so that the next getInstance builds a
 * new one.
 */
package oracle.sysman.oii.oiif.oiifo;

import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JFrame;

import oracle.bali.ewt.util.WindowUtils;
import oracle.sysman.oii.oiio.oiiol.OiiolTextLogger;
import oracle.sysman.oii.oiix.OiixOCMValidation;
import oracle.sysman.oii.oiix.OiixResourceBundle;

/**
 * Interface Manager for the OCM panel
 *
 *
 */
public class OiifoOCMInterfaceManager
{
    /**
     * Null until the first getInstance call, and null again after dispose.
     */
    private static OiifoOCMInterfaceManager ocmIntfMgr;
    private OiifoIOCMUI ocmUI;
    private OiifoIOCMAlert ocmAlert;
    private OiifoIOCMProxy ocmProxy;
    private OiifoIOCMProgressListener ocmProgress;
    private static boolean isSilentMode = false;
    private Component uiComp;
    /**
     * The UI and the proxy are both given this one object.
     */
    private OiixOCMValidation ocmValidation = new OiixOCMValidation(); // OCM Validation related objects

    private OiifoOCMInterfaceManager()
    {
        // Default handler that logs the message and always answers 1, whatever the choices
        // offered.
        ocmAlert = new OiifoIOCMAlert()
        {
            public int showAlert(String title, String message, int
                                 alertType, int userChoices, int defaultChoice, int severity)
            {
                OiiolTextLogger.writeToLogAndConsole(message);
                System.out.println(message); // to print to console
                return 1;
            }
        };
        // Always true for a new instance, because ocmUI has no initializer.
        if (null == ocmUI)
        {
            ocmUI = new OiifoOCMUI(ocmValidation);
            if (!isSilentMode)
            {
                uiComp = ocmUI.getUIComponent();
            }
            if (isSilentMode)
            {
                ocmProxy = new OiifoOCMProxy(null, ocmValidation);
            }
            else
            {
                ocmProxy = new OiifoOCMProxy(WindowUtils.parentFrame(uiComp),ocmValidation);
            }
            if (! isSilentMode)
            {
                // The proxy is attached to the UI only when the UI component already sits in a
                // frame.
                if (null != WindowUtils.parentFrame(uiComp))
                {
                    ocmUI.setProxyHandler(ocmProxy);
                }
            }
            if (isSilentMode)
            {
                // In GUI mode no alert handler is attached here; callers supply one through
                // setAlertHandler.
                ocmUI.setAlertHandler(ocmAlert);
            }
        }
    }

    /**
     * Rebuilds the proxy for the current mode and attaches it to the UI.
     */
    private void setProxy()
    {
        if (! isSilentMode)
        {
          ocmProxy = new OiifoOCMProxy(WindowUtils.parentFrame(ocmUI.getUIComponent()),ocmValidation);
        }
        else
        {
          ocmProxy = new OiifoOCMProxy(null,ocmValidation);
        }
        ocmUI.setProxyHandler(ocmProxy);
    }
    
    /**
     * Clears the shared static instance as well as every field, so later calls on this object that
     * use ocmUI or ocmProxy throw NullPointerException.
     */
    public void dispose()
    {
      
        this.ocmIntfMgr = null;
        this.ocmProxy = null;
        this.ocmUI = null;
        this.ocmAlert = null;
        this.ocmValidation = null;
        this.uiComp = null;
        this.ocmProgress = null;
    }
    
    /**
     * synchronized so that concurrent first calls create only one instance; the flag is updated
     * even when the instance already exists.
     */
    public static synchronized OiifoOCMInterfaceManager getInstance(boolean bSilent)
    {
        isSilentMode = bSilent;
        if (null == ocmIntfMgr)
        {
            ocmIntfMgr = new OiifoOCMInterfaceManager();
        }
        return ocmIntfMgr;
    }

    public OiifoIOCMUI getOCMUIInstance()
    {
        return this.ocmUI;
    }
    
    /**
     * An instance created in silent mode has no component yet, so this fetches it on the first
     * call made with the flag off.
     */
    public Component getOCMUI()
    {
        if (isSilentMode)
        {
            return null;
        }
        //--
        // just defensive. if somewhere getOCMUI is accidentally being invoked in silent mode we will not show it
        //--
        if (uiComp == null)
        {
            uiComp = ocmUI.getUIComponent();
        }
        return uiComp;
    }

    /**
     * Also passed to whichever of the UI and proxy exist.
     */
    public void setAlertHandler(OiifoIOCMAlert oAlert)
    {
        this.ocmAlert = oAlert;
        if (null != ocmUI)
        {
            ocmUI.setAlertHandler(oAlert);
        }
        if (null != ocmProxy)
        {
            ocmProxy.setAlertHandler(oAlert);
        }
    }

    public void setVariableMap(HashMap oVarMap)
    {
        ocmUI.setOCMUIVarMap(oVarMap);
    }

    public HashMap getVariableMap()
    {
        return ocmUI.getOCMUIVarMap();
    }

    /**
     * A new list of the fixed variable names is built on each call.
     */
    public List getVariablesList()
    {
        ArrayList al = new ArrayList();
        al.add("MYORACLESUPPORT_USERNAME");
        al.add("MYORACLESUPPORT_PASSWORD");
        al.add("PROXY_HOST");
        al.add("PROXY_PORT");
        al.add("PROXY_USER");
        al.add("PROXY_PWD");
        al.add("DECLINE_SECURITY_UPDATES");
        al.add("COLLECTOR_RESPONSE_FILE");
        al.add("COLLECTOR_SUPPORTHUB_URL");
        al.add("SECURITY_UPDATES_VIA_MYORACLESUPPORT");
        return al;
    }

    public void resetCount()
    {
        if (null != ocmUI && !isSilentMode)
        {
            ocmUI.resetCount();
        }
    }

    public String getTitle()
    {
        return OiixResourceBundle.getString("S_OCM_PAGE_TITLE");
    }

    /**
     * The silent flag passed here is its value from the latest getInstance call.
     */
    public boolean validate(HashMap varMap)
    {
        boolean result = ocmUI.validateInputs(varMap, isSilentMode);
        return result;
    }

    /**
     * Needs both the UI and the proxy, so it fails after dispose.
     */
    public void setProgressListener(OiifoIOCMProgressListener oListener)
    {
        this.ocmProgress = oListener;
        ocmUI.setProgressListener(oListener);
        ocmProxy.setProgressListener(oListener);
    }
    
    /**
     * Runs a silent validation first. The later getInstance(false) returns the same instance and
     * only clears the flag, so the UI component is fetched then and shown in a test frame with a
     * Validate button.
     */
    public static void main(String[] args)
    {
        OiifoOCMInterfaceManager ocmIntfMgr = OiifoOCMInterfaceManager.getInstance(true);
        System.out.println("USE CASE 1 : proper input values");
        HashMap varMap = new HashMap();
        varMap.put("MYORACLESUPPORT_USERNAME", "");
        varMap.put("DECLINE_SECURITY_UPDATES", new Boolean("true"));
        ocmIntfMgr.setVariableMap(varMap);
        ocmIntfMgr.setAlertHandler(new OiifoIOCMAlert()
        {
            public int showAlert(String title, String message, int
                                 alertType, int userChoices, int defaultChoice, int severity)
            {
                System.out.println(" *** " + message);
                return 1;
            }
        }
        );
        boolean isValid = ocmIntfMgr.validate(varMap);
        System.out.println("VALID ? " + isValid);
        System.out.println(ocmIntfMgr.getVariableMap());
        OiifoOCMInterfaceManager ocmIntfMgr1 = OiifoOCMInterfaceManager.getInstance(false);
        JFrame f = new JFrame("Test");
        f.setLayout(new FlowLayout());
        f.setSize(800, 400);
        f.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        f.add(ocmIntfMgr1.getOCMUI());
        JButton btn = new JButton("Validate");
        System.out.println(ocmIntfMgr1.getVariableMap());

        f.setLayout(new FlowLayout());
        f.setSize(800, 400);
        f.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        f.add(ocmIntfMgr1.getOCMUI());
        btn = new JButton("Validate");
        System.out.println(ocmIntfMgr1.getVariableMap());

        // Each click prints the map, validates it and prints it again when it is not empty.
        btn.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                System.out.println(ocmIntfMgr1.getVariableMap());
                boolean bRet = ocmIntfMgr1.validate(ocmIntfMgr1.getVariableMap());
                System.out.println("VALID ?? " + bRet);
                HashMap updatedMap = ocmIntfMgr1.getVariableMap();
                if (!updatedMap.isEmpty())
                {
                    System.out.println(ocmIntfMgr1.getVariableMap());
                }
            }
        }
        );
        f.add(btn);
        f.show();
    }

}
