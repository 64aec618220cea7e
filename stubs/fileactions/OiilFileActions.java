// Stand-in for the file actions library (library "fileActions") that stages carry under
// Actions/fileActions: a small working replacement of the actions this project calls
// (copyGroupFromJar, copyExpandedGroup), named in the stage library jar's library.properties.
package fileactions;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Enumeration;
import java.util.Vector;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import oracle.sysman.oii.oiic.OiicPullSession;
import oracle.sysman.oii.oiil.OiilAction;
import oracle.sysman.oii.oiil.OiilActionException;
import oracle.sysman.oii.oiil.OiilActionInputElement;
import oracle.sysman.oii.oiil.OiilDeinstallException;
import oracle.sysman.oii.oiis.OiisCompContext;
import oracle.sysman.oii.oiis.OiisCompInstallation;
import oracle.sysman.oii.oiis.OiisFileEntry;
import oracle.sysman.oii.oiis.OiisIdentifierOps;

/**
 * Copies the entries of a file group into their destinations: from the group's jar (input JarLoc)
 * or, for an expanded group, from its folder DataFiles/Expanded/&lt;groupRelLoc&gt; in the stage. Each file
 * written is logged (a path) so that deinstall removes it again.
 */
public class OiilFileActions implements OiilAction
{
    public void installAction(Vector inputs, Vector logObjects) throws OiilActionException
    {
        OiisCompInstallation ci = (OiisCompInstallation)OiilActionInputElement.getNamedParam(inputs, "compInstallation");
        OiisCompContext ctx = ci.getContext();
        Vector vEntries = (Vector)OiilActionInputElement.getNamedParam(inputs, "gpEntries");
        String sJar = (String)OiilActionInputElement.getNamedParam(inputs, "JarLoc");
        try (JarFile jar = (sJar != null) ? new JarFile(sJar) : null)
        {
            File dir = null;
            if (jar == null)
            {
                OiicPullSession session = (OiicPullSession)OiilActionInputElement.getNamedParam(inputs, "installSession");
                dir = new File(new File(session.getSourceAccess().getSourceRoot(), ci.getStageCompInvEntry().getGroupFilesLoc()),
                               "Expanded/" + OiilActionInputElement.getNamedParam(inputs, "groupRelLoc"));
            }
            else if (vEntries == null)
            {
                vEntries = new Vector();
                for (Enumeration e = jar.entries(); e.hasMoreElements(); )
                {
                    JarEntry je = (JarEntry)e.nextElement();
                    if (!je.getName().startsWith("META-INF/"))
                        vEntries.addElement(new OiisFileEntry(je.getName(), "%ORACLE_HOME%/" + je.getName(),
                                                              je.getSize(), je.isDirectory()));
                }
            }
            for (int i = 0; i < vEntries.size(); i++)
            {
                OiisFileEntry fe = (OiisFileEntry)vEntries.elementAt(i);
                File dest = new File(OiisIdentifierOps.instantiateString(fe.getDestination(), ctx));
                if (fe.isDirectoryEntry())
                    dest.mkdirs();
                else if (jar == null)
                {
                    dest.getParentFile().mkdirs();
                    File src = new File(dir, fe.getSource());
                    Files.copy(src.toPath(), dest.toPath(), StandardCopyOption.REPLACE_EXISTING);
                    dest.setExecutable(src.canExecute());
                }
                else
                {
                    JarEntry je = jar.getJarEntry(fe.getSource());
                    if (je == null)
                        throw new OiilActionException("FileNotFoundException", fe.getSource() + " is not in " + sJar);
                    dest.getParentFile().mkdirs();
                    try (InputStream in = jar.getInputStream(je); OutputStream out = new FileOutputStream(dest))
                    {
                        in.transferTo(out);
                    }
                }
                logObjects.addElement(dest.getPath());
            }
        }
        catch (java.io.IOException e)
        {
            throw new OiilActionException(e.getClass().getName(), e.getMessage());
        }
    }

    public void saveAndInstallAction(Vector inputs, Vector logObjects, Vector backupObjects) throws OiilActionException
    {
        installAction(inputs, logObjects);
    }

    /** Removes the logged files, last first, and the folders under the home they leave empty. */
    public void deinstallAction(Vector inputs, Vector logObjects) throws OiilDeinstallException
    {
        OiisCompContext ctx = (OiisCompContext)OiilActionInputElement.getNamedParam(inputs, "compContext");
        File home = new File(OiisIdentifierOps.instantiateString("%ORACLE_HOME%", ctx));
        for (int i = logObjects.size() - 1; i >= 0; i--)
        {
            File f = new File(String.valueOf(logObjects.elementAt(i)));
            if (f.isFile() || (f.isDirectory() && f.list().length == 0))
                f.delete();
            for (File d = f.getParentFile(); d != null && !d.equals(home) && d.isDirectory() && d.list().length == 0;
                 d = d.getParentFile())
                d.delete();
        }
    }

    public String getDescription(Vector inputs)
    {
        Vector v = (Vector)OiilActionInputElement.getNamedParam(inputs, "gpEntries");
        return "copy " + ((v == null) ? "all" : String.valueOf(v.size())) + " file(s) of group "
            + OiilActionInputElement.getNamedParam(inputs, "copyGroup");
    }
}
