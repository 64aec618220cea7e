/*
 * Records one configuration tool's identity, which the constructor fixes, and its mutable run
 * state: a status and an attempt count. The silent interface manager keeps a list of these, finds
 * one with matches when a status event arrives, and updates its status and attempts. The plugin
 * reference is what the configuration framework uses to run the tool.
 */
package oracle.sysman.oii.oiif.oiifb;

import java.util.Objects;

import oracle.sysman.emCfg.common.IMicroStepStateReference;

/**
 * One configuration tool as listed on the configuration page: where it comes from (home,
 * top-level component, aggregate, action, step, micro step), its kind (0 recommended,
 * 1 optional), its status and the configuration framework reference used to run it.
 */
public class OiifbConfigToolInfo
{
  private String m_sToolName;
  private String m_sExternalName;
  private String m_sOraHome;
  private String m_sTopLevelCompName;
  private String m_sAggrName;
  private String m_sActionID;
  private String m_sStepIndex;
  private String m_sMicroStepIndex;
  /**
   * Not interpreted here; kept for the caller.
   */
  private int m_nToolType;
  /**
   * Both start at zero, because the constructor does not set them; only the setters change them.
   */
  private int m_nToolStatus;
  private int m_nAttempts;
  /**
   * May be null: the silent manager creates its entries with a null reference.
   */
  private IMicroStepStateReference m_pluginRef;

  /**
   * The silent manager passes the same ID as both tool name and external name, with type 0.
   */
  public OiifbConfigToolInfo(String sToolName, String sExternalName, String sOraHome,
                             String sTopLevelCompName, String sAggrName, String sActionID,
                             String sStepIndex, String sMicroStepIndex, int nToolType,
                             IMicroStepStateReference pluginRef)
  {
    m_sToolName = sToolName;
    m_sExternalName = sExternalName;
    m_sOraHome = sOraHome;
    m_sTopLevelCompName = sTopLevelCompName;
    m_sAggrName = sAggrName;
    m_sActionID = sActionID;
    m_sStepIndex = sStepIndex;
    m_sMicroStepIndex = sMicroStepIndex;
    m_nToolType = nToolType;
    m_pluginRef = pluginRef;
  }

  /**
   * True when the tool is the one the event names.
   */
  public boolean matches(String sToolName, String sOraHome, String sTopLevelCompName,
                         String sAggrName, String sActionID, String sStepIndex,
                         String sMicroStepIndex)
  {
    // Objects.equals makes two nulls count as equal, so an event that leaves a field null matches
    // a record that also holds null there.
    return Objects.equals(m_sToolName, sToolName) && Objects.equals(m_sOraHome, sOraHome)
           && Objects.equals(m_sAggrName, sAggrName) && Objects.equals(m_sActionID, sActionID)
           && Objects.equals(m_sStepIndex, sStepIndex) && Objects.equals(m_sMicroStepIndex, sMicroStepIndex);
  }

  public String getToolName()
  {
    return m_sToolName;
  }

  public String getExternalName()
  {
    return m_sExternalName;
  }

  public String getOraHome()
  {
    return m_sOraHome;
  }

  public String getTopLevelCompName()
  {
    return m_sTopLevelCompName;
  }

  public String getAggrName()
  {
    return m_sAggrName;
  }

  public String getActionID()
  {
    return m_sActionID;
  }

  public String getStepIndex()
  {
    return m_sStepIndex;
  }

  public String getMicroStepIndex()
  {
    return m_sMicroStepIndex;
  }

  public int getToolType()
  {
    return m_nToolType;
  }

  public int getToolStatus()
  {
    return m_nToolStatus;
  }

  /**
   * The value is stored without checks. Its meaning depends on the caller's codes: the silent
   * manager treats 3 as succeeded and 4 as failed.
   */
  public void setToolStatus(int nStatus)
  {
    m_nToolStatus = nStatus;
  }

  public int getAttempts()
  {
    return m_nAttempts;
  }

  /**
   * The caller does the counting, for example by passing getAttempts() + 1 on each status event.
   */
  public void setAttempts(int nAttempts)
  {
    m_nAttempts = nAttempts;
  }

  public IMicroStepStateReference getPluginReference()
  {
    return m_pluginRef;
  }
}
