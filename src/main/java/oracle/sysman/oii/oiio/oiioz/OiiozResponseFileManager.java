package oracle.sysman.oii.oiio.oiioz;

import java.io.IOException;
import java.util.Vector;

import oracle.sysman.oii.oiii.OiiiCompInstallID;
import oracle.sysman.oii.oiio.oiiol.OiiolTextLogger;
import oracle.sysman.oii.oiis.OiisAdvisedValue;
import oracle.sysman.oii.oiis.OiisInvalidValueException;

/**
 * The response files of a session, in the order they were added; looks up
 * variable values in them.
 */
public class OiiozResponseFileManager
{
    private Vector m_vFiles = new Vector();
    /** Values still to be returned for the last lookup. */
    private Vector m_vPending = new Vector();
    private String m_sPendingVar;

    public OiiozResponseFileManager()
    {
    }

    /** Reads a response file and adds it to those searched. */
    public void addResponseFile(String sFileName) throws IOException
    {
        m_vFiles.addElement(new OiiozResponseFile(sFileName));
    }

    /** Whether a response file is of version 2.2.1 (RESPONSEFILE_VERSION=2.2.1.x). */
    public boolean isVersion221()
    {
        for (int i = 0; i < m_vFiles.size(); i++)
        {
            String s = ((OiiozResponseFile)m_vFiles.elementAt(i)).getSessionValueText("RESPONSEFILE_VERSION");
            if (s != null && s.replace("\"", "").trim().startsWith("2.2.1"))
                return true;
        }
        return false;
    }

    /**
     * Returns a value given for the variable (of the component cid, or of the
     * session when cid is null). With bFirst the lookup starts over and the
     * most specific value is returned; otherwise the next value of the same
     * lookup, so a caller can go on when a value is rejected. Null when there
     * is none (left).
     */
    public synchronized OiisAdvisedValue getValue(String sVarName, OiiiCompInstallID cid, boolean bFirst)
    {
        // Only the name is compared. With bFirst false and the same name, the earlier list
        // continues whatever cid is passed.
        if (bFirst || !sVarName.equals(m_sPendingVar))
        {
            m_sPendingVar = sVarName;
            m_vPending = new Vector();
            // Files are searched in the order added. Every value from an earlier file comes before
            // any value from a later one, however specific.
            for (int i = 0; i < m_vFiles.size(); i++)
                ((OiiozResponseFile)m_vFiles.elementAt(i)).collectValueTexts(sVarName, cid, m_vPending);
        }
        while (!m_vPending.isEmpty())
        {
            // Each text is removed as it is tried, so none is returned twice in one lookup.
            String sText = (String)m_vPending.remove(0);
            try
            {
                // With no files the pending list is empty, so element 0 is only read when a file
                // exists.
                return (OiisAdvisedValue)((OiiozResponseFile)m_vFiles.elementAt(0)).validateValue(sVarName, sText, cid);
            }
            catch (OiisInvalidValueException e)
            {
                // An invalid text is logged and the next candidate tried.
                OiiolTextLogger.appendText(e.getMessage());
            }
        }
        return null;
    }
}
