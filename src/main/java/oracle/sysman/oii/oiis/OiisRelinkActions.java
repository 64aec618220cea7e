/*
 * Runs make-based relinks for every Oracle home that has entries in the OiisMakeDeps tables,
 * reporting progress through an optional callback and writing all output to the text log.
 * doReLinkGroupByOH walks the home indexes and finds each home's location in the install
 * inventory. It then runs each distinct relink entry of that home once, through relink. Relink
 * builds a make command line, replaces %ORACLE_HOME% with the home path, and runs it as a child
 * process with ORACLE_HOME set. Failures are only logged, so later relinks still run.
 */
package oracle.sysman.oii.oiis;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Vector;

import oracle.sysman.oii.oiic.OiicInstallTimeSession;
import oracle.sysman.oii.oiif.oiifb.OiifbCancelException;
import oracle.sysman.oii.oiif.oiifr.OiifrProgressActionListener;
import oracle.sysman.oii.oiii.OiiiInstallAreaControl;
import oracle.sysman.oii.oiio.oiiol.OiiolTextLogger;

/**
 * Runs the relink commands kept per home in the OiisMakeDeps tables: for each
 * home, each make target once, as make -f makefile target args in the make
 * file's directory, with ORACLE_HOME set to the home.
 */
public class OiisRelinkActions
{
    /**
     * Class-wide session, separate from the per-instance m_session that init sets.
     */
    private static OiicInstallTimeSession s_session;

    private OiicInstallTimeSession m_session;
    private OiifrProgressActionListener m_callback;

    /** Sets the session relinks are run for (null when done). */
    public static void setInstTimeSession(OiicInstallTimeSession session)
    {
        s_session = session;
    }

    public static OiicInstallTimeSession getInstTimeSession()
    {
        return s_session;
    }

    /** Forgets the relink commands of all homes. */
    public static void removeAll()
    {
        // Clears both the per-home tables and the command table kept by OiisMakeDeps.
        OiisMakeDeps.removeAllFromHash();
        OiisMakeDeps.clearCommandTable();
    }

    public void init(OiicInstallTimeSession session)
    {
        m_session = session;
    }

    public void setCallBack(OiifrProgressActionListener callback)
    {
        m_callback = callback;
    }

    /** Runs the relinks of every home, home by home. */
    public void doReLinkGroupByOH() throws OiifbCancelException
    {
        OiiiInstallAreaControl iac = OiiiInstallAreaControl.getInstallAreaControl();
        Vector vHomes = OiisMakeDeps.getHomeIndexes();
        for (int h = 0; h < vHomes.size(); h++)
        {
            Integer nIdx = (Integer)vHomes.elementAt(h);
            String sHome = iac.getInstallInventory().getHomeLocation(nIdx.intValue());
            ArrayList table = OiisMakeDeps.retrieveFromHash(nIdx);
            // A home with no known location, no table, or no directory on disk is skipped without
            // error.
            if (sHome == null || table == null || !new File(sHome).isDirectory())
                continue;
            // Duplicates are tracked per home. OiisRelinkInfo equality compares make path, make
            // file name and target, not arguments, so a repeated target runs once in each home.
            HashSet done = new HashSet();
            for (int i = 0; i < table.size(); i++)
            {
                OiisRelinkInfo ri = ((OiisMakeDeps)table.get(i)).getRelinkInfo();
                // HashSet.add returns false for an entry already seen, which skips the repeat.
                if (done.add(ri))
                    relink(ri, sHome);
            }
        }
    }

    private void relink(OiisRelinkInfo ri, String sHome)
    {
        String sDir = ri.getMakePath();
        // A null or empty make path means make runs in the home directory itself.
        if (sDir == null || sDir.length() == 0)
            sDir = sHome;
        // For example, make path %ORACLE_HOME%/rdbms/lib with home /u01/oh gives
        // /u01/oh/rdbms/lib.
        sDir = OiisIdentifierOps.replaceAll(sDir, "%ORACLE_HOME%", sHome);
        Vector vCmd = new Vector();
        vCmd.addElement("make");
        // With no file name, no -f is passed, so make looks for its default makefile in the
        // directory.
        if (ri.getMakeFileName() != null)
        {
            vCmd.addElement("-f");
            vCmd.addElement(ri.getMakeFileName());
        }
        vCmd.addElement(ri.getTarget());
        // Resolved arguments are preferred. The as-written ones are used only when no resolved set
        // exists, and they still get %ORACLE_HOME% replaced.
        String[] asArgs = (ri.getArguments() != null) ? ri.getArguments() : ri.getParamArguments();
        for (int i = 0; asArgs != null && i < asArgs.length; i++)
            vCmd.addElement(OiisIdentifierOps.replaceAll(asArgs[i], "%ORACLE_HOME%", sHome));
        // Vector.toString gives a bracketed, comma-separated form used only in log text, e.g.
        // [make, -f, x.mk, install].
        String sCmd = vCmd.toString();
        if (m_callback != null)
            m_callback.setStatus("Relinking: " + ri.getTarget());
        OiiolTextLogger.appendText("Running relink " + sCmd + " in " + sDir);
        try
        {
            ProcessBuilder pb = new ProcessBuilder(vCmd);
            pb.directory(new File(sDir));
            // Merging stderr into stdout lets one reader drain all the output, so the child cannot
            // stall on a full error pipe.
            pb.redirectErrorStream(true);
            pb.environment().put("ORACLE_HOME", sHome);
            Process p = pb.start();
            BufferedReader in = new BufferedReader(new InputStreamReader(p.getInputStream()));
            String s;
            while ((s = in.readLine()) != null)
                OiiolTextLogger.appendText(s);
            in.close();
            // Waits only after the output reaches end of stream, and a nonzero exit code is only
            // logged.
            int rc = p.waitFor();
            if (rc != 0)
                OiiolTextLogger.appendText("Relink " + sCmd + " failed with exit code " + rc);
        }
        catch (Exception e)
        {
            // Any exception, including a failure to start make, is logged and swallowed so the
            // remaining relinks still run.
            OiiolTextLogger.appendText("Relink " + sCmd + " failed: " + e.getMessage());
        }
    }
}
