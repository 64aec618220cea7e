package oracle.sysman.oii.oiii;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import oracle.sysman.oii.oiis.OiisDataTypes;
import oracle.sysman.oii.oiis.OiisVariable;
import oracle.sysman.oix.oixs.OixsXMLizable;
import oracle.xml.parser.v2.XMLElement;

/**
 * The session variables recorded for cloning a home (SESSION_VARS_INFO of clone.xml), kept in
 * the order they were added; a variable added again replaces the one of the same name.
 */
public class OiiiSessionCloneVars implements Serializable, OixsXMLizable
{
  private ArrayList m_vars = new ArrayList();

  /** Adds a variable, replacing one of the same name. */
  public void addVariable(OiisVariable var)
  {
    // A null variable is ignored.
    if (var == null)
      return;
    for (int i = 0; i < m_vars.size(); i++)
    {
      // Names match ignoring case, so FOO replaces an earlier foo and keeps its position.
      if (((OiisVariable) m_vars.get(i)).getName().equalsIgnoreCase(var.getName()))
      {
        m_vars.set(i, var);
        return;
      }
    }
    m_vars.add(var);
  }

  /** Returns the value of the named variable, or null. */
  public Object getVariableValue(String sName)
  {
    for (int i = 0; i < m_vars.size(); i++)
    {
      OiisVariable v = (OiisVariable) m_vars.get(i);
      // A variable whose value is null gives the same result as a missing variable.
      if (v.getName().equalsIgnoreCase(sName))
        return v.getValue();
    }
    return null;
  }

  public boolean isEmpty()
  {
    return m_vars.isEmpty();
  }

  public Iterator iterator()
  {
    return m_vars.iterator();
  }

  public List getSessionCloneVars()
  {
    // The backing list itself is returned; adding through it skips the replace-by-name rule.
    return m_vars;
  }

  /** Writes the SESSION_VARS_INFO element. */
  public void writeXML(PrintWriter out) throws IOException
  {
    XMLElement el = new XMLElement(OiiiConstants.CLONE_SESSION_VARS_INFO);
    appendVars(el, m_vars);
    el.print(out);
  }

  /** Appends a VAR element (NAME, TYPE, VAL, SECURE, COMPUTE_AT_CLONE, USER_INPUT) for each variable. */
  static void appendVars(XMLElement parent, List vars)
  {
    for (int i = 0; i < vars.size(); i++)
    {
      OiisVariable v = (OiisVariable) vars.get(i);
      String sType = OiisVariable.getTypeString(v.getType());
      XMLElement el = new XMLElement(OiiiConstants.CLONE_VAR);
      el.setAttribute(OiiiConstants.CLONE_VAR_NAME, v.getName());
      el.setAttribute(OiiiConstants.CLONE_VAR_TYPE, sType);
      // A secure value is never written; the element keeps only its name, type and SECURE.
      if (v.getValue() != null && !v.isSecure())
        el.setAttribute(OiiiConstants.CLONE_VAR_VAL, OiisDataTypes.getStringValue(v.getValue(), sType));
      el.setAttribute(OiiiConstants.CLONE_VAR_SECURE, v.isSecure() ? OiiiConstants.TRUE : OiiiConstants.FALSE);
      // COMPUTE_AT_CLONE and USER_INPUT are written only when true; readVar reads a missing
      // attribute as false.
      if (v.isComputeAtClone())
        el.setAttribute(OiiiConstants.CLONE_COMPUTE_AT_CLONE, OiiiConstants.TRUE);
      if (v.getUserInputFromCloneXML())
        el.setAttribute(OiiiConstants.CLONE_USER_INPUT, OiiiConstants.TRUE);
      parent.appendChild(el);
    }
  }

  /** Makes the variable of a VAR element of clone.xml. */
  static OiisVariable readVar(org.xml.sax.AttributeList atts)
  {
    OiisVariable v = new OiisVariable(null, atts.getValue(OiiiConstants.CLONE_VAR_NAME));
    String sType = atts.getValue(OiiiConstants.CLONE_VAR_TYPE);
    // A VAR without TYPE is read as a string.
    if (sType == null)
      sType = OiiiConstants.CLONE_VAR_TYPE_STRING;
    v.setType(OiisDataTypes.findTypeWithName(sType).getID());
    String sVal = atts.getValue(OiiiConstants.CLONE_VAR_VAL);
    // A missing VAL, as written for secure variables, leaves the value unset.
    if (sVal != null)
      v.setValueWithoutValidation(OiisDataTypes.getValueObject(sVal, sType));
    v.setValueTypeAsCloneXML();
    // Only the exact TRUE constant counts; any other text reads as false.
    v.setSecure(OiiiConstants.TRUE.equals(atts.getValue(OiiiConstants.CLONE_VAR_SECURE)));
    v.setComputeAtClone(OiiiConstants.TRUE.equals(atts.getValue(OiiiConstants.CLONE_COMPUTE_AT_CLONE)));
    v.setUserInputFromCloneXML(OiiiConstants.TRUE.equals(atts.getValue(OiiiConstants.CLONE_USER_INPUT)));
    return v;
  }
}
