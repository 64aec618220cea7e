// Stand-in for the checkpoint library: a small working replacement of the members this project calls.
package oracle.sysman.oic.oics;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Creates checkpoints, their properties and the sessions that keep them in XML checkpoint files:
 * CHECKPOINTS holding CHECKPOINT elements (NAME, TYPE, STATE, DESC) holding PROPERTY elements
 * (NAME, TYPE, VALUE).
 */
public class OicsCheckPointFactory
{
  /** The index session of a module at a checkpoint location. */
  public static OicsICheckPointIndexSession getIndexSession(final String sLoc, final String sModule)
  {
    return new OicsICheckPointIndexSession()
    {
      public OicsICheckPointSession initCheckPointSession(String sFileName)
      {
        try
        {
          return new Session(sFileName, sModule);
        }
        catch (Exception e)
        {
          return null;
        }
      }

      public String toString()
      {
        return sModule + "@" + sLoc;
      }
    };
  }

  /** A new checkpoint of the given type, name and description. */
  public static OicsICheckPoint constructCheckPoint(int nType, String sName, String sDesc)
  {
    return new CheckPoint(nType, sName, sDesc);
  }

  /** A new property holding a string. */
  public static OicsICheckPointProperty constructStringProperty(final String sName, final String sValue)
  {
    return new OicsICheckPointProperty()
    {
      public String getName()
      {
        return sName;
      }

      public String getValue()
      {
        return sValue;
      }
    };
  }

  private static String enc(String s)
  {
    return (s == null) ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
  }

  private static class CheckPoint implements OicsICheckPoint
  {
    private int m_nType;
    private String m_sName;
    private String m_sDesc;
    private int m_nState;
    private Vector m_vProps = new Vector();

    CheckPoint(int nType, String sName, String sDesc)
    {
      m_nType = nType;
      m_sName = sName;
      m_sDesc = sDesc;
    }

    public String getName() { return m_sName; }
    public int getCheckPointType() { return m_nType; }
    public String getDescription() { return m_sDesc; }
    public int getCheckPointState() { return m_nState; }
    public void setCheckPointState(int nState) { m_nState = nState; }

    public synchronized void addCheckPointProperty(OicsICheckPointProperty prop)
    {
      OicsICheckPointProperty old = getCheckPointProperty(prop.getName());
      if (old != null)
        m_vProps.setElementAt(prop, m_vProps.indexOf(old));
      else
        m_vProps.addElement(prop);
    }

    public synchronized OicsICheckPointProperty getCheckPointProperty(String sName)
    {
      for (int i = 0; i < m_vProps.size(); i++)
        if (((OicsICheckPointProperty) m_vProps.elementAt(i)).getName().equals(sName))
          return (OicsICheckPointProperty) m_vProps.elementAt(i);
      return null;
    }

    void write(PrintWriter pw)
    {
      pw.println("  <CHECKPOINT NAME=\"" + enc(m_sName) + "\" TYPE=\"" + m_nType + "\" STATE=\"" + m_nState
                 + "\" DESC=\"" + enc(m_sDesc) + "\">");
      for (int i = 0; i < m_vProps.size(); i++)
      {
        OicsICheckPointProperty p = (OicsICheckPointProperty) m_vProps.elementAt(i);
        pw.println("    <PROPERTY NAME=\"" + enc(p.getName()) + "\" TYPE=\"STRING\" VALUE=\"" + enc(p.getValue()) + "\"/>");
      }
      pw.println("  </CHECKPOINT>");
    }
  }

  private static class Session implements OicsICheckPointSession
  {
    private String m_sFile;
    private String m_sModule;
    private Vector m_vCheckPoints = new Vector();
    private boolean m_bClosed;

    Session(String sFile, String sModule) throws Exception
    {
      m_sFile = sFile;
      m_sModule = sModule;
      File f = new File(sFile);
      if (!f.exists())
        return;
      NodeList nl = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(f).getElementsByTagName("CHECKPOINT");
      for (int i = 0; i < nl.getLength(); i++)
      {
        Element el = (Element) nl.item(i);
        CheckPoint cp = new CheckPoint(Integer.parseInt(el.getAttribute("TYPE")), el.getAttribute("NAME"), el.getAttribute("DESC"));
        cp.setCheckPointState(Integer.parseInt(el.getAttribute("STATE")));
        NodeList props = el.getElementsByTagName("PROPERTY");
        for (int j = 0; j < props.getLength(); j++)
        {
          Element p = (Element) props.item(j);
          cp.addCheckPointProperty(constructStringProperty(p.getAttribute("NAME"), p.getAttribute("VALUE")));
        }
        m_vCheckPoints.addElement(cp);
      }
    }

    public synchronized OicsICheckPoint getCheckPoint(String sName)
    {
      for (int i = 0; i < m_vCheckPoints.size(); i++)
        if (((OicsICheckPoint) m_vCheckPoints.elementAt(i)).getName().equals(sName))
          return (OicsICheckPoint) m_vCheckPoints.elementAt(i);
      return null;
    }

    public synchronized void addCheckPoint(OicsICheckPoint cp)
    {
      OicsICheckPoint old = getCheckPoint(cp.getName());
      if (old != null)
        m_vCheckPoints.setElementAt(cp, m_vCheckPoints.indexOf(old));
      else
        m_vCheckPoints.addElement(cp);
    }

    public synchronized void saveCheckPointSession()
    {
      if (m_bClosed)
        return;
      File f = new File(m_sFile);
      if (f.getParentFile() != null)
        f.getParentFile().mkdirs();
      try (PrintWriter pw = new PrintWriter(new OutputStreamWriter(new FileOutputStream(f), "UTF-8")))
      {
        pw.println("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
        pw.println("<CHECKPOINTS MODULE=\"" + enc(m_sModule) + "\">");
        for (int i = 0; i < m_vCheckPoints.size(); i++)
        {
          Object cp = m_vCheckPoints.elementAt(i);
          if (cp instanceof CheckPoint)
            ((CheckPoint) cp).write(pw);
        }
        pw.println("</CHECKPOINTS>");
      }
      catch (IOException e)
      {
        System.err.println("Cannot write the checkpoint file " + m_sFile + ": " + e.getMessage());
      }
    }

    public synchronized void closeCheckPointSession() throws OicsCheckPointException
    {
      if (m_bClosed)
        throw new OicsCheckPointException("The checkpoint session of " + m_sFile + " is already closed");
      m_bClosed = true;
    }
  }
}
