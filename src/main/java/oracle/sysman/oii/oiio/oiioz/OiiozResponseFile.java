package oracle.sysman.oii.oiio.oiioz;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.Vector;

import oracle.sysman.oii.oiii.OiiiCompInstallID;
import oracle.sysman.oii.oiis.OiisAdvisedValue;
import oracle.sysman.oii.oiis.OiisDataTypes;
import oracle.sysman.oii.oiis.OiisInvalidValueException;
import oracle.sysman.oii.oiis.OiisValueValidator;

/**
 * A response file: NAME=value lines, grouped in sections ([General],
 * [SESSION], component sections [comp] or [comp_version]), '#' starting a
 * comment. A name may be prefixed by a component name (and version):
 * comp:VAR or comp:version:VAR. Values are "text", true/false, numbers or
 * string lists {"a","b"}; a placeholder such as <Value Unspecified> gives no
 * value. Also reads single value texts (command line values) the same way.
 */
public class OiiozResponseFile implements OiisValueValidator
{
    /** Sections that hold session level values. */
    private static final String[] s_sessionSections = {"", "General", "SESSION"};

    private String m_sFileName;
    /** Entries in file order: {section, lower-cased name, value text}. */
    private Vector m_vEntries = new Vector();

    /** A reader of value texts only. */
    public OiiozResponseFile()
    {
    }

    /** Reads the response file. */
    public OiiozResponseFile(String sFileName) throws IOException
    {
        m_sFileName = sFileName;
        // FileReader decodes with the platform default charset.
        BufferedReader in = new BufferedReader(new FileReader(sFileName));
        try
        {
            String sSection = "";
            String sLine;
            while ((sLine = in.readLine()) != null)
            {
                // Trimming first lets indented comments and section headers be recognised. A '#'
                // after a value stays part of the value.
                sLine = sLine.trim();
                if (sLine.length() == 0 || sLine.startsWith("#"))
                    continue;
                if (sLine.startsWith("[") && sLine.endsWith("]"))
                {
                    // "[ comp ]" gives section "comp". Case is kept here and ignored when sections
                    // are compared.
                    sSection = sLine.substring(1, sLine.length() - 1).trim();
                    continue;
                }
                int nEq = sLine.indexOf('=');
                // A line without '=', or with nothing before it, is skipped.
                if (nEq <= 0)
                    continue;
                String sVal = sLine.substring(nEq + 1).trim();
                // Placeholders are dropped entirely, so a less specific entry for the same
                // variable can still supply a value.
                if (sVal.startsWith("<") && sVal.endsWith(">"))
                    continue;
                // Only the name is lower-cased; the value keeps its case. Repeated names are all
                // kept, in file order.
                m_vEntries.addElement(new String[] {sSection,
                    sLine.substring(0, nEq).trim().toLowerCase(), sVal});
            }
        }
        finally
        {
            in.close();
        }
    }

    public String getFileName()
    {
        return m_sFileName;
    }

    /** Returns the text given for the name (case ignored) in a session section, or null. */
    public String getSessionValueText(String sName)
    {
        Vector v = new Vector();
        collectValueTexts(sName, null, v);
        // With no component this takes session:NAME first, then NAME from a session section.
        return v.isEmpty() ? null : (String)v.elementAt(0);
    }

    private static boolean isSessionSection(String sSection)
    {
        for (int i = 0; i < s_sessionSections.length; i++)
            if (s_sessionSections[i].equalsIgnoreCase(sSection))
                return true;
        return false;
    }

    /**
     * Adds to vTexts the value texts given for the variable, most specific
     * first: for a component comp:version:VAR, comp:VAR, VAR in the component's
     * section, then plain VAR; for the session session:VAR, then plain VAR.
     */
    void collectValueTexts(String sVarName, OiiiCompInstallID cid, Vector vTexts)
    {
        String sVar = sVarName.toLowerCase();
        String[] asKeys;
        String sCompName = null;
        if (cid == null)
            asKeys = new String[] {"session:" + sVar};
        else
        {
            sCompName = cid.getName().toLowerCase();
            asKeys = new String[] {sCompName + ":" + cid.getVersion() + ":" + sVar, sCompName + ":" + sVar};
        }
        // Precedence follows key order, not file order. All entries matching a key are added, in
        // file order.
        for (int k = 0; k < asKeys.length; k++)
            for (int i = 0; i < m_vEntries.size(); i++)
            {
                String[] e = (String[])m_vEntries.elementAt(i);
                if (e[1].equals(asKeys[k]))
                    vTexts.addElement(e[2]);
            }
        if (sCompName != null)
            for (int i = 0; i < m_vEntries.size(); i++)
            {
                String[] e = (String[])m_vEntries.elementAt(i);
                String sSec = e[0].toLowerCase();
                if (e[1].equals(sVar) && (sSec.equals(sCompName) || sSec.equals(sCompName + "_" + cid.getVersion())))
                    vTexts.addElement(e[2]);
            }
        for (int i = 0; i < m_vEntries.size(); i++)
        {
            String[] e = (String[])m_vEntries.elementAt(i);
            // A plain name in some other component's section never matches.
            if (e[1].equals(sVar) && isSessionSection(e[0]))
                vTexts.addElement(e[2]);
        }
    }

    /**
     * Reads a value text: "text" gives a String, true/false a Boolean, an
     * integer a Number, {"a","b"} a string list; any other text is taken as a
     * String. The value is advised.
     *
     * @throws OiisInvalidValueException on an unterminated quote or list
     */
    public Object validateValue(String sVarName, String sValue, OiiiCompInstallID cid)
        throws OiisInvalidValueException
    {
        // sValue must not be null.
        String s = sValue.trim();
        Object val;
        if (s.startsWith("{"))
        {
            if (!s.endsWith("}"))
                throw new OiisInvalidValueException("Invalid value for variable " + sVarName + ": " + sValue);
            val = OiisDataTypes.getStringListObject(s);
        }
        else if (s.startsWith("\""))
        {
            // The length check rejects a lone '"', which both starts and ends with a quote.
            if (s.length() < 2 || !s.endsWith("\""))
                throw new OiisInvalidValueException("Invalid value for variable " + sVarName + ": " + sValue);
            // Only the outer quotes are removed; nothing inside is unescaped.
            val = s.substring(1, s.length() - 1);
        }
        else if (s.equalsIgnoreCase("true") || s.equalsIgnoreCase("false"))
            val = Boolean.valueOf(s);
        else if (s.matches("-?\\d{1,9}"))
            val = Integer.valueOf(s);
        else
            val = sValue;
        return new OiisAdvisedValue(val, true);
    }
}
