package oracle.sysman.oii.oiic;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Properties;

import javax.xml.parsers.DocumentBuilderFactory;

import oracle.sysman.oii.oiio.oiiol.OiiolTextLogger;
import oracle.sysman.oii.oiis.OiisDataTypes;
import oracle.sysman.oii.oiis.OiisVariable;
import oracle.sysman.oii.oiis.OiisVariableOwner;
import oracle.sysman.oii.oiix.OiixException;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Global variables: variables shared by all top-level components of a stage. The stage declares
 * them in globalvariables/variable.properties, one per line as NAME=TYPE or NAME=TYPE@DEFAULT
 * (TYPE: String, Number, Boolean, StringList). Their values are kept per home in
 * inventory/globalvariables/&lt;component&gt;/globalvariables.xml, and an API caller may give values
 * in the file named by oracle.installer.globalvarxml; both use the GLOBALVARS/VAR format written
 * by writeGlobalVarsToXML.
 */
public class OiicGlobalVarsReader
{
  /**
   * Separates the type from the default value in a declaration.
   */
  private static final String SEP = "@";
  private Properties m_props = new Properties();

  /**
   * Reads the declarations.
   *
   * @param sVarPropsLoc the stage's variable.properties
   * @throws OiixException when the file exists but cannot be read, or when it is missing and no
   *         oracle.installer.globalvarxml file is given either
   */
  public OiicGlobalVarsReader(String sVarPropsLoc) throws OiixException
  {
    File f = new File(sVarPropsLoc);
    // Missing declarations are accepted only when an oracle.installer.globalvarxml file is given.
    // The declared list is then empty, and every variable comes from that file.
    if (!f.exists())
    {
      String sXml = System.getProperty("oracle.installer.globalvarxml");
      if (sXml == null || sXml.trim().length() == 0)
      {
        throw new OiixException("Global variable declarations not found: " + sVarPropsLoc);
      }
      return;
    }
    try
    {
      InputStream is = new FileInputStream(f);
      try
      {
        m_props.load(is);
      }
      finally
      {
        // Closed even when loading fails.
        is.close();
      }
    }
    catch (IOException e)
    {
      throw new OiixException("Cannot read the global variable declarations " + sVarPropsLoc + ": " + e.getMessage(), e);
    }
  }

  /**
   * @return the declared global variables owned by the context, with the values of the
   *         oracle.installer.globalvarxml file applied
   */
  public List getGlobalVariables(OiicSessionContext ctx)
  {
    // Declared defaults come first, and values from the file replace them.
    List vars = createDeclared(ctx, false);
    String sXml = System.getProperty("oracle.installer.globalvarxml");
    if (sXml != null && sXml.trim().length() > 0)
    {
      List given = readVarValuesFromInventory(sXml.trim(), ctx);
      for (int i = 0; i < given.size(); i++)
      {
        OiisVariable g = (OiisVariable) given.get(i);
        // Names are matched ignoring case.
        OiisVariable d = find(vars, g.getName());
        if (d == null)
        {
          // A variable the stage does not declare is added as read from the file.
          vars.add(g);
        }
        else if (g.getValue() != null)
        {
          // A file entry without a value keeps the declared default.
          d.setValueWithoutValidation(g.getValue());
        }
      }
    }
    return vars;
  }

  /**
   * @return the declared global variables, marked for response-file generation
   */
  public List getGlobalVariablesRSP(OiisVariableOwner owner)
  {
    return createDeclared(owner, true);
  }

  private List createDeclared(OiisVariableOwner owner, boolean bRsp)
  {
    List vars = new LinkedList();
    Enumeration names = m_props.propertyNames();
    while (names.hasMoreElements())
    {
      // Only the first "@" splits the entry, and the default is not trimmed. Example:
      // "A=String@x@y" gives type String and default "x@y". "B=Number" gives no default.
      String sName = ((String) names.nextElement()).trim();
      String sDef = m_props.getProperty(sName).trim();
      int idx = sDef.indexOf(SEP);
      String sType = (idx < 0) ? sDef : sDef.substring(0, idx).trim();
      String sValue = (idx < 0) ? null : sDef.substring(idx + 1);
      vars.add(createVar(owner, sName, sType, sValue, false, bRsp));
    }
    return vars;
  }

  private static OiisVariable createVar(OiisVariableOwner owner, String sName, String sType, String sValue,
                                        boolean bAdvice, boolean bRsp)
  {
    // An unknown type name falls back to String.
    OiisDataTypes.OiisDataType type = OiisDataTypes.findTypeWithName(sType);
    if (type == null)
    {
      type = OiisDataTypes.STRING;
    }
    OiisVariable v = new OiisVariable(owner, sName);
    v.setType(type.getID());
    v.setGlobal(true);
    v.setExported(true);
    // The advice flag is set only when there is a value.
    if (sValue != null)
    {
      v.setValueWithoutValidation(OiisDataTypes.getValueObject(sValue, type.getName()));
      v.setAdvice(bAdvice);
    }
    if (bRsp)
    {
      v.setGenerateRSP(true);
    }
    return v;
  }

  private static OiisVariable find(List vars, String sName)
  {
    for (int i = 0; i < vars.size(); i++)
    {
      OiisVariable v = (OiisVariable) vars.get(i);
      if (v.getName().equalsIgnoreCase(sName))
      {
        return v;
      }
    }
    return null;
  }

  /**
   * Reads global variables with their values from a file written by writeGlobalVarsToXML.
   *
   * @return the variables owned by the context; empty when the file is missing or unreadable
   */
  public static List readVarValuesFromInventory(String sPath, OiicSessionContext ctx)
  {
    List vars = new LinkedList();
    File f = new File(sPath);
    // A missing file gives an empty list with nothing logged.
    if (!f.exists())
    {
      return vars;
    }
    try
    {
      // On a parse error the variables read so far are still returned.
      NodeList nodes = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(f).getElementsByTagName("VAR");
      for (int i = 0; i < nodes.getLength(); i++)
      {
        Element e = (Element) nodes.item(i);
        String sType = e.getAttribute("TYPE");
        OiisDataTypes.OiisDataType type = OiisDataTypes.findTypeWithName(sType);
        // An unknown TYPE becomes String. An absent VALUE means no value, while VALUE="" gives an
        // empty one. Only ADVISE="T" counts, and SECURE is not read back.
        vars.add(createVar(ctx, e.getAttribute("NAME"), (type == null) ? "String" : type.getName(),
            e.hasAttribute("VALUE") ? e.getAttribute("VALUE") : null, "T".equals(e.getAttribute("ADVISE")), false));
      }
    }
    catch (Exception ex)
    {
      OiiolTextLogger.appendText("Cannot read global variables from " + sPath + ": " + ex.getMessage());
    }
    return vars;
  }

  /**
   * Writes the global variables (OiisVariable) as a GLOBALVARS document; values of secure
   * variables are left out.
   */
  public static void writeGlobalVarsToXML(PrintWriter pw, Iterator vars)
  {
    pw.println("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
    pw.println("<GLOBALVARS>");
    while (vars.hasNext())
    {
      OiisVariable v = (OiisVariable) vars.next();
      OiisDataTypes.OiisDataType type = OiisDataTypes.findTypeWithID(v.getType());
      String sType = (type == null) ? "String" : type.getName();
      StringBuffer sb = new StringBuffer("  <VAR NAME=\"").append(escape(v.getName())).append("\" TYPE=\"")
          .append(sType).append("\"");
      // Secure variables and null values are written without VALUE, so reading the file back gives
      // them no value.
      if (!v.isSecure() && v.getValue() != null)
      {
        sb.append(" VALUE=\"").append(escape(OiisDataTypes.getStringValue(v.getValue(), sType))).append("\"");
      }
      sb.append(" ADVISE=\"").append(v.getAdvice() ? "T" : "F").append("\" SECURE=\"")
          .append(v.isSecure() ? "T" : "F").append("\"/>");
      pw.println(sb.toString());
    }
    pw.println("</GLOBALVARS>");
    pw.flush();
  }

  private static String escape(String s)
  {
    if (s == null)
    {
      // A null name is written as NAME="".
      return "";
    }
    // "&" goes first so the entities added by later replacements are not escaped again. Example:
    // a<"b" becomes a&lt;&quot;b&quot;.
    return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
  }
}
