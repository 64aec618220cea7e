/*
 * Saves the session's installation inventory as one wizard step and reports it as the
 * save-inventory progress phase. The constructor stores the variable owner and actions phase, and
 * initialize does all the work in order: it backs up comps.xml when asked, saves the inventory,
 * keeps the new comps.xml as comps.new.xml and restores the backup, restricts inventory
 * permissions, and finishes the session bookkeeping. The state that runs through these steps is
 * the session, its ORACLE_HOME and the shared install area control. When there is no session,
 * initialize only cleans up the inventory directory.
 */
package oracle.sysman.oii.oiic;

import java.io.File;
import java.io.IOException;

import oracle.sysman.oii.oiif.oiifb.OiifbCancelException;
import oracle.sysman.oii.oiif.oiifb.OiifbEndIterateException;
import oracle.sysman.oii.oiif.oiifb.OiifbProgressControl;
import oracle.sysman.oii.oiif.oiifb.OiifbWizOperation;
import oracle.sysman.oii.oiif.oiifm.OiifmAlert;
import oracle.sysman.oii.oiif.oiifr.OiifrProgressActionListener;
import oracle.sysman.oii.oiif.oiifr.OiifrProgressPhases;
import oracle.sysman.oii.oiif.oiifw.OiifwActionsPhaseWCDE;
import oracle.sysman.oii.oiii.OiiiInstallAreaControl;
import oracle.sysman.oii.oiii.OiiiInstallInventory;
import oracle.sysman.oii.oiii.OiiiOracleHomeInfo;
import oracle.sysman.oii.oiio.oiiol.OiiolTextLogger;
import oracle.sysman.oii.oiis.OiisVariableOwner;
import oracle.sysman.oii.oiix.OiixFileOps;
import oracle.sysman.oii.oiix.OiixPathOps;
import oracle.sysman.oii.oiix.OiixPlatform;
import oracle.sysman.oii.oiix.OiixResourceBundle;
import oracle.sysman.oii.oiix.OiixSpawner;

public class OiicInstSaveInvWCCE implements OiifbWizOperation
{

    private static final boolean s_debug = false;
    private static final int s_debugCategory = 4;

    /**
     * Source of the pull session that initialize reads; nothing else in this class touches it.
     */
    private OiisVariableOwner m_vo;
    private OiicSessionPlan m_sessionPlan;
    /**
     * Recursive chmod prefix: user and group gain read-write, others lose all access. The trailing
     * space lets the inventory path be appended directly.
     */
    private static String s_execCmd = "chmod -R ug+rw,o-rwx ";

    /**
     * Supplies the progress control used by checkInstallInterruption, so it must not be null when
     * initialize reaches that check.
     */
    private OiifwActionsPhaseWCDE m_actionsPhaseWCDE;

    /**
     * This is to keep track of interface manager instance.
     */
    private OiicSessionInterfaceManager m_interfaceManager;
    

    /**
     * Only stores the two collaborators; the interface manager is fetched later, in initialize.
     */
    public OiicInstSaveInvWCCE(OiisVariableOwner vo, OiifwActionsPhaseWCDE actionsPhaseWCDE)
    {
        m_vo = vo;
        m_actionsPhaseWCDE = actionsPhaseWCDE;
    }

    /**
     * Runs the whole save step in a fixed order, and later steps depend on earlier ones. The
     * comps.xml backup must exist before the save so it can be rolled back afterward, and the
     * reader lock is released only after the inventory is written. IOException and cancellation
     * are turned into OiifbEndIterateException to stop the wizard.
     */
    public void initialize() throws OiifbEndIterateException
    {

        // A null session sends control to the else branch, which skips saving and only cleans the
        // inventory directory.
        final OiicPullSession oSession = m_vo.getSession();

            if (oSession != null){
        try
        {

            String progMessage = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_PHASE_INPROGRESS_SAVE_INVENTORY");
            m_interfaceManager =  OiicSessionInterfaceManager.getInterfaceManager();
            // The listener can be null, so every progress call below is guarded. The status
            // message is fetched first but only shown if a listener exists.
            OiifrProgressActionListener progressListener = (OiifrProgressActionListener)m_interfaceManager.getProgressListener();

            if(progressListener != null)
            {
                progressListener.onStartPhase(OiifrProgressPhases.SAVE_INVENTORY);
                progressListener.setStatus(progMessage);
            }

                String sOracleHomeLoc;
                OiicSessionContext ctx = oSession.getSessionContext();
                // The home location feeds every later step: the three comps paths under
                // inventory/ContentsXML, the home lookup for chmod and, in API mode, the
                // comps-list disposal.
                sOracleHomeLoc = (String)ctx.getVariable("ORACLE_HOME").getValue();
                String invDir = OiixPathOps.concatPath(sOracleHomeLoc, "inventory");
                String sCompsXML = OiixPathOps.concatPath(invDir, "ContentsXML");
                sCompsXML = OiixPathOps.concatPath(sCompsXML, "comps.xml");
                // Three sibling paths in the same ContentsXML directory: the live comps.xml, the
                // backup comps.xml.bak and the newly saved comps.new.xml.
                String sBakCompsXML = OiixPathOps.concatPath(invDir, "ContentsXML");
                sBakCompsXML = OiixPathOps.concatPath(sBakCompsXML, "comps.xml.bak");
                String sNewCompsXML = OiixPathOps.concatPath(invDir, "ContentsXML");
                sNewCompsXML = OiixPathOps.concatPath(sNewCompsXML, "comps.new.xml");
            // The backup and rollback run only when this names a root.sh file that exists on disk.
            String rootShLoc = (String)ctx.getVarValue("ROOTSH_LOCATION");
                // Failures in the backup step are logged and swallowed, so the inventory save
                // still runs.
                try
                {
                    if (oSession instanceof OiicInstallSession)
                    {
                    OiiolTextLogger.appendText("OiicSaveInvWCCE:Before saving the inventory. This is a install session.");
                         // Uses the platform-group check that the log messages call unix. The same
                         // check guards the rollback and the chmod below.
                         if (OiixPlatform.isPlatInGroup(-1, OiixPlatform.getCurrentPlatform()))
                         {
                        OiiolTextLogger.appendText("OiicSaveInvWCCE:Before saving the inventory. The platform is unix.");
                             if (rootShLoc != null && rootShLoc != "")
                            {
                          OiiolTextLogger.appendText("OiicSaveInvWCCE:Before saving the inventory. The root.sh location is "
                      + rootShLoc);
                                 File rootShFile = new File(rootShLoc);
                                 if (rootShFile.exists())
                                 {
                              OiiolTextLogger.appendText("OiicSaveInvWCCE:Before saving the inventory. The root.sh location exists.");
                                     // Boolean.getBoolean reads a system property and is true only
                                     // when its value is "true", ignoring case. Any other value,
                                     // or no property, skips the backup.
                                     if (Boolean.getBoolean("oracle.installer.saveInventoryOutsideInstall"))
                                     {
                                  OiiolTextLogger.appendText("OiicSaveInvWCCE:Before saving the inventory. The System property 'oracle.installer.saveInventoryOutsideInstall' is set.");
                                         // if comps.xml exists back it up (i.e copy to comps.xml.bak)
                                         if (sCompsXML != null && sCompsXML != "")
                                         {
                                             File fCompsXML = new File(sCompsXML);

                                             if (fCompsXML.exists())
                                             {
                                     OiiolTextLogger.appendText("OiicSaveInvWCCE:Before saving the inventory. Copying file '"
                                                + sCompsXML + "' to '" + sBakCompsXML + "'.");
                                                 // Keeps the pre-save contents of comps.xml in
                                                 // comps.xml.bak so the rollback after the save can
                                                 // put them back.
                                                 OiixFileOps.copyFile(sCompsXML, sBakCompsXML, true);
                                             }

                                         }

                                     }

                                 }
                             }
                         }
                    }
                }
                catch(Exception e)
                {
                    OiiolTextLogger.appendException(e);
                }

                // Saves the inventory with the updated list of components
            OiiiInstallAreaControl iac = OiiiInstallAreaControl.getInstallAreaControl();
            // Clone XML info is switched on only around this one save call, and turned off again
            // right after it returns.
            iac.setSaveCloneXMLInfo(true);
                // An IOException here skips every step below and ends in the IOException handler
                // at the bottom of initialize.
                oSession.saveInventoryWithUpdate();
            iac.setSaveCloneXMLInfo(false);

                try
                {
                    // These conditions repeat those of the backup step, so the rollback runs in
                    // the same cases the backup did.
                    if (oSession instanceof OiicInstallSession)
                    {
                     OiiolTextLogger.appendText("OiicSaveInvWCCE:After saving the inventory. This is an Install session.");
                         if (OiixPlatform.isPlatInGroup(-1, OiixPlatform.getCurrentPlatform()))
                         {
                      OiiolTextLogger.appendText("OiicSaveInvWCCE:After saving the inventory. The platform is unix.");
                             if (rootShLoc != null && rootShLoc != "")
                            {
                          OiiolTextLogger.appendText("OiicSaveInvWCCE:After saving the inventory. The location of root.sh is "
                      + rootShLoc);
                                 File rootShFile = new File(rootShLoc);
                                 if (rootShFile.exists())
                                 {
                              OiiolTextLogger.appendText("OiicSaveInvWCCE:After saving the inventory. The root.sh location exists");
                                     // If the system property 'oracle.installer.saveInventoryOutsideInstall'
                                     // is set then save the file $ORACLE_HOME/inventory/ContentsXML/comps.xml
                                     // to comps.new.xml and roll back the backed up inventory file
                                     // to comps.xml.
                                     if (Boolean.getBoolean("oracle.installer.saveInventoryOutsideInstall"))
                                     {
                                  OiiolTextLogger.appendText("OiicSaveInvWCCE:After saving the inventory. The system property 'oracle.installer.saveInventoryOutsideInstall' is set.");
                                         File fCompsXML;
                                         // if the saved comps.xml exists copy it to the comps.new.xml
                                         if (sCompsXML != null && sCompsXML != "")
                                         {
                                             fCompsXML = new File(sCompsXML);
                                             if (fCompsXML.exists() && sNewCompsXML != null && sNewCompsXML != "")
                                             {
                                     OiiolTextLogger.appendText("OiicSaveInvWCCE:After saving the inventory. Copying the saved "
                                                + sCompsXML + " to " + sNewCompsXML);
                                                 // Preserves what the save just wrote as
                                                 // comps.new.xml before comps.xml is overwritten by
                                                 // the backup.
                                                 OiixFileOps.copyFile(sCompsXML, sNewCompsXML, true);
                                             }
                                         }

                                         // if comps.xml.bak exists rename to
                                         // comps.xml to complete rollback of comps.xml.
                                         if (sBakCompsXML != null && sBakCompsXML != "")
                                         {
                                             fCompsXML = new File(sBakCompsXML);
                                             if (fCompsXML.exists() && sCompsXML != null && sCompsXML != "")
                                             {
                                     OiiolTextLogger.appendText("OiicSaveInvWCCE:After saving the inventory. Copying the backed up "
                                                + sBakCompsXML + " to " + sCompsXML);
                                                 // Renaming the backup over comps.xml leaves
                                                 // comps.xml with its pre-save contents and removes
                                                 // comps.xml.bak. The new inventory survives only as
                                                 // comps.new.xml.
                                                 OiixFileOps.rename(sBakCompsXML, sCompsXML);
                                             }
                                         }
                                     }

                                 }
                             }
                         }
                    }
                }
                catch(Exception e)
                {
                    OiiolTextLogger.appendException(e);
                }

                // Restrict the permissions of the home's inventory directory
                if (OiixPlatform.isPlatInGroup(-1,
                                               OiixPlatform.getCurrentPlatform() ) )
                {
                        // chmod runs only when the home is registered in the install inventory and
                        // its inventory directory exists.
                        OiiiInstallInventory instInv = iac.getInstallInventory();
                        OiiiOracleHomeInfo oInfo = instInv.getHomeWithLocation(sOracleHomeLoc);
                        if(oInfo != null )
                        {
                            String sLoc =
                                OiixPathOps.concatPath(sOracleHomeLoc, "inventory");
                            // For a home at /h this builds "chmod -R ug+rw,o-rwx " followed by the
                            // /h inventory path. Any exception from spawning it is ignored.
                            String execCmd = s_execCmd + sLoc;
                            File invFile = new File(sLoc);
                            if( invFile.exists() )
                            {
                                try
                                {
                                    OiixSpawner oSpawn = new OiixSpawner();
                                    oSpawn.beginExecute(execCmd);
                                }
                                catch( Exception e )
                                {
                                }
                            }
                        }
                }

            // We will release reader lock only if there is no next session.
            String sNextRspFile = (String)ctx.getVariable("NEXT_SESSION_RESPONSE").getValue();

            // A following session counts only when NEXT_SESSION is true and NEXT_SESSION_RESPONSE
            // is a non-empty string. For example, NEXT_SESSION true with an empty response gives
            // bIsNextSession false, so the lock is released.
            Boolean nextSessionVarValue = (Boolean)ctx.getVariable("NEXT_SESSION").getValue();
            boolean bNextRspFilePresent = ((sNextRspFile != null)?sNextRspFile.length()>0:false);
            boolean bNextSessionFlag = (nextSessionVarValue == null ? false : nextSessionVarValue.booleanValue());
            boolean bIsNextSession = (bNextSessionFlag && bNextRspFilePresent);

            //check if it is API mode
            boolean isAPIMode = (System.getProperty("oracle.installer.ouiApiMode","false").equalsIgnoreCase("true") == true);
            if (isAPIMode == true)
            {
                OiiiInstallInventory instInv = iac.getInstallInventory();
                // The home's index selects which copy of the comps list the install inventory
                // drops.
                OiiiOracleHomeInfo oInfo = instInv.getHomeWithLocation(sOracleHomeLoc);

                // disposes the copy of comps list of this home.
                iac.getInstallInventory().disposeCompsList(oInfo.getIndex());
            }


            // Only install sessions hold the reader lock. It stays held when another session will
            // follow, so that session can keep using it.
            if((oSession instanceof OiicInstallSession) && (bIsNextSession==false))
            {
                 ((OiicInstallSession) oSession).releaseReaderLock();

            }

            // A defaulted success flag is turned into a recorded successful installation before
            // the phase ends.
            if (oSession.isSuccessDefaulted())
            {
                // if defaulted set the successfull install to true.
                oSession.setSuccessfullInstallation(true);
            }

            // Checks if the installation is "interruptible".
            checkInstallInterruption();

            if(progressListener != null)
            {
                // Adds one percent to overall progress and then closes the save-inventory phase.
                progressListener.addPercentage(1);
                progressListener.onDonePhase(OiifrProgressPhases.SAVE_INVENTORY);
            }
        }
        catch (java.io.IOException ie)
        {
            // Builds the alert from the S_INVENTORY_ERROR resource, appending the exception
            // message when there is one. It then shows the alert and ends the wizard iteration
            // with the same text.
            ie.printStackTrace();
            String sMsg = OiixResourceBundle.getString("S_INVENTORY_ERROR");
            if (ie.getMessage() != null)
            {
                sMsg = sMsg + ie.getMessage();
            }
            OiifmAlert.displayError(sMsg);
            throw new OiifbEndIterateException(sMsg);
        }
        catch (OiifbCancelException ie)
        {
            // Cancellation also ends the iteration, passing the cancel message along.
            throw new OiifbEndIterateException(ie.getMessage());
        }
                             // display the total jre files in scratch after capturing the inventory
                             // and saving it.
                         OiiolTextLogger.appendText("SaveInvWCCE JRE files in Scratch :" +
                                  OiixFileOps.countFiles(System.getProperties().getProperty("oracle.installer.scratchPath")+"/jre"));
                     
     } else { // no session: clean up the inventory directory
           // No session: the inventory directory is cleaned up and nothing is saved.
           OiiiInstallAreaControl iac = OiiiInstallAreaControl.getInstallAreaControl();
               iac.cleanUpInvDir(false);
     }
    }

    /*
    ** This method checks if the installation has been interrupted or not. It internally
    ** calls `canContinue` method of `OiifbProgressControl'.
    */
    private void checkInstallInterruption()
    {
        // The progress control comes from the actions phase given to the constructor.
        OiifbProgressControl progressControl = m_actionsPhaseWCDE.getProgressControl();

        progressControl.canContinue();

    }

    /**
     * Returns 1 when moving back and 0 otherwise; it does no work of its own.
     */
    public int doOperation(boolean isBack){
      return (isBack) ? 1 : 
                        0;
    }

/**
 * Holds no resources to release; the interface manager reference is left as is.
 */
public void dispose(){
  //nothing to do
}
}
