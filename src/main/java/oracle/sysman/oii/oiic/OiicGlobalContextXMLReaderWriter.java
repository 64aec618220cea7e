package oracle.sysman.oii.oiic;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.util.Hashtable;
import java.util.Iterator;

import javax.xml.parsers.DocumentBuilderFactory;

import oracle.sysman.oii.oiio.oiiol.OiiolTextLogger;
import oracle.sysman.oii.oiis.OiisDataTypes;
import oracle.sysman.oii.oiis.OiisLWVariableOwner;
import oracle.sysman.oii.oiis.OiisVariable;
import oracle.sysman.oii.oiix.OiixPathOps;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Keeps the global context in &lt;first home&gt;/inventory/globalcontext.xml:
 * GLOBALCONTEXT/SESSION(KEY)/VAR(NAME, TYPE, VALUE). Secure values are not written.
 */
public class OiicGlobalContextXMLReaderWriter extends OiicGlobalContextReaderWriter
{
  /** Name of the file in the home's inventory directory. */
  public static final String FILE_NAME = "globalcontext.xml";

  public void readGlobalContextFile(OiicGlobalContext context, String sPath)
  {
    File f = new File(sPath);
    if (f.isDirectory())
    {
      f = new File(OiixPathOps.concatPath(OiixPathOps.concatPath(sPath, "inventory"), FILE_NAME));
    }
    if (!f.exists())
    {
      OiiolTextLogger.appendText("Global context file " + f.getPath() + " does not exist");
      return;
    }
    try
    {
      NodeList sessions = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(f).getElementsByTagName("SESSION");
      for (int i = 0; i < sessions.getLength(); i++)
      {
        Element s = (Element) sessions.item(i);
        OiicLWSessionContext ctx = new OiicLWSessionContext(new Hashtable());
        NodeList vars = s.getElementsByTagName("VAR");
        for (int j = 0; j < vars.getLength(); j++)
        {
          Element e = (Element) vars.item(j);
          OiisDataTypes.OiisDataType type = OiisDataTypes.findTypeWithName(e.getAttribute("TYPE"));
          if (type == null)
          {
            type = OiisDataTypes.STRING;
          }
          OiisVariable v = new OiisVariable(null, e.getAttribute("NAME"));
          v.setType(type.getID());
          if (e.hasAttribute("VALUE"))
          {
            v.setValueWithoutValidation(OiisDataTypes.getValueObject(e.getAttribute("VALUE"), type.getName()));
          }
          ctx.addVariable(v);
        }
        context.addLWVariableOwner(s.getAttribute("KEY"), ctx);
      }
    }
    catch (Exception e)
    {
      OiiolTextLogger.appendText("Cannot read the global context file " + f.getPath() + ": " + e.getMessage());
    }
  }

  public void writeGlobalContextFile(OiicGlobalContext context, String sOHLoc)
  {
    if (sOHLoc == null)
    {
      return;
    }
    File f = new File(OiixPathOps.concatPath(OiixPathOps.concatPath(sOHLoc, "inventory"), FILE_NAME));
    try
    {
      f.getParentFile().mkdirs();
      PrintWriter pw = new PrintWriter(new FileWriter(f));
      pw.println("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
      pw.println("<GLOBALCONTEXT>");
      for (Iterator keys = context.getKeys(); keys.hasNext();)
      {
        String sKey = (String) keys.next();
        pw.println("  <SESSION KEY=\"" + esc(sKey) + "\">");
        OiisLWVariableOwner owner = context.getLWVariableOwner(sKey);
        if (owner instanceof OiicLWSessionContext)
        {
          for (Iterator it = ((OiicLWSessionContext) owner).getVariablesMap().values().iterator(); it.hasNext();)
          {
            OiisVariable v = (OiisVariable) it.next();
            OiisDataTypes.OiisDataType type = OiisDataTypes.findTypeWithID(v.getType());
            String sType = (type == null) ? "String" : type.getName();
            String sVal = (v.isSecure() || v.getValue() == null) ? ""
                : " VALUE=\"" + esc(OiisDataTypes.getStringValue(v.getValue(), sType)) + "\"";
            pw.println("    <VAR NAME=\"" + esc(v.getName()) + "\" TYPE=\"" + sType + "\"" + sVal + "/>");
          }
        }
        pw.println("  </SESSION>");
      }
      pw.println("</GLOBALCONTEXT>");
      pw.close();
    }
    catch (Exception e)
    {
      OiiolTextLogger.appendText("Cannot write the global context file " + f.getPath() + ": " + e.getMessage());
    }
  }

  private static String esc(String s)
  {
    return (s == null) ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
  }
}
