/*
 * Reads clone.xml by building a tree of element handlers: the root handles CLONE_INFO, and each
 * child handler is registered under its parent's tag. startDocument sets up empty lists, the
 * onStart callbacks fill them while the document is read, and getCloneInfo wraps them afterwards.
 * Variables of a component attach to whichever COMP or PATCH started most recently.
 */
package oracle.sysman.oii.oiii;

import java.util.ArrayList;
import java.util.Vector;

import oracle.sysman.oix.oixs.OixsDefaultHandler;
import oracle.sysman.oix.oixs.OixsElementHandler;

import org.xml.sax.AttributeList;
import org.xml.sax.SAXException;

/**
 * Reads clone.xml: CLONE_INFO with SESSION_VARS_INFO (VAR), COMP_VAR_INFO (COMP or PATCH, each
 * with VAR) and EXT_DEP_INFO (DEP with NAME, VER, HOME_IDX).
 */
class OiiiCloneXMLHandler extends OixsDefaultHandler
{
  private ArrayList m_compVars;
  private ArrayList m_extDeps;
  private OiiiSessionCloneVars m_sessionVars;
  /**
   * Holds the COMP or PATCH element now being read, so that the VAR elements nested inside it are
   * added to that component.
   */
  private OiiiCompCloneVars m_curComp;

  public OiiiCloneXMLHandler() throws SAXException
  {
  }

  /**
   * Each parse begins with empty lists, so a handler that is reused does not carry over entries
   * from an earlier document.
   */
  public void startDocument() throws SAXException
  {
    m_compVars = new ArrayList();
    m_extDeps = new ArrayList();
    m_sessionVars = new OiiiSessionCloneVars();
  }

  public OiiiCloneInfo getCloneInfo()
  {
    // Hands over the handler's own lists rather than copies, so this is called once parsing has
    // ended.
    return new OiiiCloneInfo(m_compVars, m_extDeps, m_sessionVars);
  }

  protected OixsElementHandler createElementHandlers()
  {
    OixsElementHandler info = new OixsElementHandler(OiiiConstants.CLONE_INFO);
    OixsElementHandler session = new OixsElementHandler(OiiiConstants.CLONE_SESSION_VARS_INFO);
    OixsElementHandler comps = new OixsElementHandler(OiiiConstants.CLONE_COMP_VAR_INFO);
    OixsElementHandler deps = new OixsElementHandler(OiiiConstants.CLONE_EXT_DEP_INFO);
    OixsElementHandler comp = new OixsElementHandler(OiiiConstants.CLONE_COMP)
    {
      public void onStart(String sName, AttributeList atts)
      {
        OiiiVersion ver = new OiiiVersion(atts.getValue(OiiiConstants.CLONE_COMP_VER));
        OiiiCompInstallID cid = new OiiiCompInstallID(atts.getValue(OiiiConstants.CLONE_COMP_NAME), ver, new Vector());
        String sBase = atts.getValue(OiiiConstants.CLONE_PATCH_BASE_VER);
        // A PATCH with BASE_VER becomes a patch id whose base is the same name at the base
        // version. A COMP, or a PATCH without BASE_VER, stays a plain component id.
        if (sName.equals(OiiiConstants.CLONE_PATCH) && sBase != null)
          cid = new OiiiPatchInstallID(new OiiiCompInstallID(cid.getName(), new OiiiVersion(sBase), new Vector()), ver, new Vector(), false);
        m_curComp = new OiiiCompCloneVars(cid);
        m_compVars.add(m_curComp);
      }
    };
    OixsElementHandler sessionVar = new OixsElementHandler(OiiiConstants.CLONE_VAR)
    {
      public void onStart(String sName, AttributeList atts)
      {
        m_sessionVars.addVariable(OiiiSessionCloneVars.readVar(atts));
      }
    };
    // This handler and the one above take the same VAR tag; the parent each is registered under
    // decides whether a variable belongs to the session or to the current component.
    OixsElementHandler compVar = new OixsElementHandler(OiiiConstants.CLONE_VAR)
    {
      public void onStart(String sName, AttributeList atts)
      {
        m_curComp.addVariable(OiiiSessionCloneVars.readVar(atts));
      }
    };
    OixsElementHandler dep = new OixsElementHandler(OiiiConstants.CLONE_DEP)
    {
      public void onStart(String sName, AttributeList atts)
      {
        OiiiCompInstallID cid = new OiiiCompInstallID(atts.getValue(OiiiConstants.CLONE_COMP_NAME),
                                                      new OiiiVersion(atts.getValue(OiiiConstants.CLONE_COMP_VER)), new Vector());
        // A missing or non-numeric HOME_IDX makes parseInt throw NumberFormatException.
        m_extDeps.add(new OiiiCompIdOhPair(cid, Integer.parseInt(atts.getValue(OiiiConstants.CLONE_HOME_IDX))));
      }
    };
    info.addChildHandler(OiiiConstants.CLONE_SESSION_VARS_INFO, session);
    info.addChildHandler(OiiiConstants.CLONE_COMP_VAR_INFO, comps);
    info.addChildHandler(OiiiConstants.CLONE_EXT_DEP_INFO, deps);
    session.addChildHandler(OiiiConstants.CLONE_VAR, sessionVar);
    comps.addChildHandler(OiiiConstants.CLONE_COMP, comp);
    // PATCH shares the COMP handler, which tells the two apart by the element name it receives.
    comps.addChildHandler(OiiiConstants.CLONE_PATCH, comp);
    comp.addChildHandler(OiiiConstants.CLONE_VAR, compVar);
    deps.addChildHandler(OiiiConstants.CLONE_DEP, dep);
    return info;
  }
}
