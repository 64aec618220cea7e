package oracle.sysman.oii.oiif.oiifo;

import java.util.HashMap;

import javax.swing.JPanel;

/**
 * The configuration collector page: its component, its values (by variable name) and their
 * validation.
 */
public interface OiifoIOCMUI
{
  public JPanel getUIComponent();

  public HashMap getOCMUIVarMap();

  public void setOCMUIVarMap(HashMap varMap);

  /**
   * The values to check come in varMap rather than from the component, together with bSilentMode.
   */
  public boolean validateInputs(HashMap varMap, boolean bSilentMode);

  public void resetCount();

  public void setAlertHandler(OiifoIOCMAlert alertHandler);

  public void setProxyHandler(OiifoIOCMProxy proxy);

  public void setProgressListener(OiifoIOCMProgressListener listener);
}
