package oracle.sysman.oii.oiic;

import java.io.IOException;

import oracle.sysman.oii.oiif.oiifb.OiifbCancelException;
import oracle.sysman.oii.oiif.oiifm.OiifmMainFrame;
import oracle.sysman.oii.oiif.oiifw.OiifwWizDialog;
import oracle.sysman.oii.oiii.OiiiCompInstallID;
import oracle.sysman.oii.oiii.OiiiLibraryID;
import oracle.sysman.oii.oiii.OiiiPatchSetInstallID;
import oracle.sysman.oii.oiis.OiisActionLibLoader;
import oracle.sysman.oii.oiis.OiisCompInstallation;
import oracle.sysman.oii.oiis.OiisPatchSetInstallation;

/**
 * What the components, actions and the dependency engine need from the session that runs them:
 * an install, deinstall, clone or add-node session, or the stage verifier.
 */
public interface OiicInstallTimeSession
{
  /** @return the plan of component additions and removals */
  OiicSessionPlan getSessionPlan();

  /** @param sessionPlan the new plan */
  void setSessionPlan(OiicSessionPlan sessionPlan);

  /** @return the session variables */
  OiicSessionContext getSessionContext();

  /** @return true while a failed installation is being rolled back */
  boolean inRollbackMode();

  /** @return the action library loader of the library for the home */
  OiisActionLibLoader getActionLibLoader(OiiiLibraryID lid, int homeIndex) throws IOException, OiifbCancelException;

  /** @return the name of the installed component in the home */
  String getInstCompName(OiiiCompInstallID cid, int ohIndex);

  /** @return the name of the staged component */
  String getStgCompName(OiiiCompInstallID cid);

  /** @return the display name of the staged component */
  String getStgCompDisplayName(OiiiCompInstallID cid);

  /** @return the wizard dialog, or null without a GUI */
  OiifwWizDialog getWizardDialog();

  /** @return the main frame, or null without a GUI */
  OiifmMainFrame getMainFrame();

  /** @return the index of the home being worked on */
  int getOHIndex();

  /** @return the index of the APPL_TOP being worked on */
  int getAppltopIndex();

  /** @return true in install mode */
  boolean isInstallMode();

  /** @return true in deinstall mode */
  boolean isDeinstallMode();

  /** @return true in clone mode */
  boolean isCloneMode();

  /** @return true in add-node mode */
  boolean isAddNodeMode();

  /** @return the installation object of the component */
  OiisCompInstallation getCompInstall(OiiiCompInstallID cid);

  /** @return the installation object of the patch set */
  OiisPatchSetInstallation getPSetInstall(OiiiPatchSetInstallID psid);
}
