/*
 * Collects an installer session's logging behind static methods: the main actions log, optional
 * memory, disk-usage and time debug logs, a config-tool log, a silent-install error log and the
 * config-tool command files. All state lives in static fields. setLogLoc stores the directory and
 * name, then rebuilds the main log through clearLog and initializeTextLog; the config log and the
 * error log are created lazily on their first write. Messages that arrive before a logger exists,
 * or while disk space is short, are held in backup vectors and replayed when the matching log is
 * initialized. Log files carry the session timestamp, and copyLogs later copies a session's files
 * by finding that timestamp in their names.
 */
package oracle.sysman.oii.oiio.oiiol;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Vector;
import java.util.logging.Formatter;
import java.util.logging.Handler;
import java.util.logging.Level;

import oracle.sysman.oii.oiic.OiicInstVersion;
import oracle.sysman.oii.oiil.OiilNativeException;
import oracle.sysman.oii.oiip.oiipg.OiipgEnvironment;
import oracle.sysman.oii.oiip.oiipg.OiipgFileSystem;
import oracle.sysman.oii.oiip.osd.unix.OiipuUnixOps;
import oracle.sysman.oii.oiix.OiixCFOps;
import oracle.sysman.oii.oiix.OiixDebug;
import oracle.sysman.oii.oiix.OiixFileOps;
import oracle.sysman.oii.oiix.OiixFunctionOps;
import oracle.sysman.oii.oiix.OiixPathOps;
import oracle.sysman.oii.oiix.OiixPlatform;
import oracle.sysman.oii.oiix.OiixResourceBundle;
import oracle.sysman.oii.oiix.OiixUtilityOps;

public class OiiolTextLogger {
    /**
     * Directory of the main log. While it is null, every file-name getter built on it returns null
     * and clearLog does nothing.
     */
    private static String                                     m_logLoc                    = null;

    /**
     * Set by setConfigLogLoc to the home directory plus "cfgtoollogs"; the config log and the
     * command file names are built under it.
     */
    private static String                                     m_configLogLoc              = null;

    /**
     * Actual file name reported by the error log's handler, filled in on the first appendErrorText
     * call and returned by getSilentInstallLogLoc.
     */
    private static String                                     m_sSilentLogLoc             = null;

    /**
     * Full native path of the error log, set by setSilentInstallErrLog or computed lazily by
     * getErrorLogFileName from the scratch path.
     */
    private static String                                     m_logErrFile;

    private static String                                     m_errLogLoc;

    /**
     * False until appendErrorText has built the error logger. setSilentInstallErrLog resets it, so
     * the next error write deletes and recreates the file.
     */
    private static boolean                                    m_logErrorStart             = false;

    /**
     * Created by the first successful appendErrorText call; clearLog and closeLog only reset it
     * and never recreate it.
     */
    private static OiiolLogger                                m_errLogger                 = null;

    /**
     * Built by initializeInstallActionLog or replaced through setTextLogger. While it is null,
     * main-log messages are buffered in m_backUp.
     */
    private static OiiolLogger                                m_logger                    = null;

    /**
     * Prefix of the scratch directory name; the session timestamp is appended to it when locating
     * the scratch copy of the main log.
     */
    private static String                                     sTmpDir                     = "OraInstall";

    /** The logger for writing into the configToolLogs file */
    private static OiiolLogger                                m_configLogger              = null;

    /** The outputstream for writing into the configToolLogs file */
    private static OutputStream                               m_configFOS                 = null;

    /**
     * Debug streams are opened only when the matching OiixDebug flag is set, and clearLog and
     * closeLog close them and set them to null.
     */
    private static PrintWriter                                m_memlogStream              = null;

    private static PrintWriter                                m_dulogStream               = null;

    private static PrintWriter                                m_timelogStream             = null;

    private static boolean                                    m_bValidate                 = false;

    /**
     * Messages held for the main log while no logger exists or disk space is short;
     * initializeInstallActionLog replays them and then sets this back to null.
     */
    private static Vector                                     m_backUp                    = null;

    /** Back up the config log messages until the config logger is initialized */
    private static Vector                                     m_configBackUp              = null;

    private static int                                        LOG_FILE_SIZE               = 2 * 1024;

    /**
     * Names of the environment variables whose values are written near the top of every newly
     * initialized main log.
     */
    private static String[]                                   m_envVars                   = {"ORACLE_HOME", "PATH", "CLASSPATH"};

    public static final String                                S_INSTALLACTIONS            = "installActions";

    public static final String                                S_LOG_EXTN                  = ".log";

    /**
     * Base name of the main log. The session timestamp and m_sLogExtension are appended to it,
     * e.g. "installActions" + T + ".log", and getBackUpLogFileName uses it to recognize a log
     * name.
     */
    private static String                                     m_sLogName                  = S_INSTALLACTIONS;

    private static String                                     m_sMemLogName               = "memory";

    private static String                                     m_sDiskUsageLogName         = "diskusage";

    private static String                                     m_sTimeLogName              = "time";

    private static String                                     m_sLogExtension             = S_LOG_EXTN;

    private static String                                     m_cLogExtension             = S_LOG_EXTN;

    private static String                                     m_sSilentErrLogName         = "silentInstall";

    private static String                                     m_sSilentErrLogExtension    = S_LOG_EXTN;

    /** This is set to true by default */
    private static boolean                                    m_bEnabled                  = true;

    /** This is set to true by default */
    private static boolean                                    m_bConfigEnabled            = true;

    private static String                                     m_cLogName                  = "configtools";

    public static String                                      s_sConfigToolCommands       = "configToolAllCommands";

    public static String                                      s_sConfigToolFailedCommand  = "configToolFailedCommands";

    /**
     * Sentinel level: appendText skips range clamping and the "OUI-" check for it, and
     * convertIntToStr maps it to an empty string.
     */
    public static int                                         LOG_WITHOUT_LEVEL           = Integer.MAX_VALUE;

    /** Log Level SEVERE */
    public static int                                         LOG_SEVERE                  = -3;


    /** Log Level WARNING */
    public static int                                         LOG_WARNING                 = -2;


    /** Log Level CONFIG* */
    public static int                                         LOG_CONFIG                  = -1;

    /** Log Level INFO */
    public static int                                         LOG_BASIC                   = 0;

    /**
     * Levels above LOG_BASIC run from 1 to 3. appendText demotes any value outside -3..3 to 0, and
     * isLogLevelTrace tests for exactly 3.
     */
    public static int                                         LOG_GENERAL                 = 1;

    public static int                                         LOG_DETAILED                = 2;

    public static int                                         LOG_TRACE                   = 3;

    /** Constants for Logging */
    public static String                                      STR_LOG_SEVERE              = "SEVERE";

    public static String                                      STR_LOG_WARNING             = "WARNING";

    public static String                                      STR_LOG_CONFIG              = "CONFIG";

    public static String                                      STR_LOG_BASIC               = "INFO";

    public static String                                      STR_LOG_GENERAL             = "FINE";

    public static String                                      STR_LOG_DETAILED            = "FINER";

    public static String                                      STR_LOG_TRACE               = "FINEST";

    public static String                                      NEW_LINE                    = System.getProperty("line.separator");

    public static final String                                S_LINE                      = "-----------------------------------------------------------------------------";

    /**
     * Message-ID prefix: appendText logs any message starting with it at LOG_BASIC, even when a
     * level above LOG_BASIC was asked for.
     */
    private static final String                               S_OUI_MSG_TAG               = "OUI-";

    private static final String                               S_LOG_INFO_TAG              = "S_LOG_INFO";

    /**
     * Set once in the static initializer from OiiolLogger.getLogLevel; nothing in this class
     * changes it afterwards.
     */
    private static int                                        m_nLogLevel;

    private static String                                     m_sLogLevel;

    /**
     * Filled by registerCopyLogInfo and walked by copyLogs(); null until the first registration.
     */
    private static List                                       m_lCopyLogInfoObjs;

    /**
     * Level and formatter that the five-argument setLogLoc passes to the main log's handler; both
     * are null when the shorter overloads are used.
     */
    private static Level                                      m_oLevel                    = null;

    private static Formatter                                  m_oFormatter                = null;

    public static final String                                s_logLocRelToOH             = "cfgtoollogs/oui/";

    public static final String                                s_invLogLoc                 = "logs/";

    /**
     * Creates the list on first use and appends without checking for duplicates, so registering
     * the same object twice copies its logs twice.
     */
    public static void registerCopyLogInfo(OiiolCopyLogInfo copyInfo) {
        if (m_lCopyLogInfoObjs == null) {
            m_lCopyLogInfoObjs = new ArrayList();
        }
        m_lCopyLogInfoObjs.add(copyInfo);
    }

    static {
        // Runs at class load, so the level reflects OiiolLogger at that moment; e.g. 2 gives
        // "FINER", while 0 or an unlisted value gives "INFO".
        m_nLogLevel = OiiolLogger.getLogLevel();
        m_sLogLevel = convertIntToStr(m_nLogLevel);
    }

    /**
     * Wraps the IOException-throwing overload for callers that can't handle it, using the default
     * "installActions" name and ".log" extension.
     */
    public synchronized static void setLogLoc(String logDir) {
        try {
            setLogLoc(logDir, S_INSTALLACTIONS);
        } catch (IOException e) {
            // If initialization failed before any logger was created, the directory is cleared so
            // later file-name getters return null instead of pointing at a log that was never set
            // up.
            if (m_logger == null)
                m_logLoc = null;
            e.printStackTrace();
        }
    }

    public synchronized static void setLogLoc(String logDir, String logName)
            throws IOException {
        setLogLoc(logDir, logName, S_LOG_EXTN);
    }

    public synchronized static String getLogDir() {
        return m_logLoc;
    }

    public synchronized static void setLogLoc(String logDir, String logName,
            String extension) throws IOException {
        setLogLoc(logDir, logName, extension, null, null);
    }

    /**
     * Replaces every main-log setting and forces logging on. clearLog then closes the open logs
     * and builds new ones at the new place; a null logDir leaves clearLog with nothing to do.
     */
    public synchronized static void setLogLoc(String logDir, String logName,
            String extension, Level level, Formatter formatter)
            throws IOException {

        m_logLoc = logDir;
        m_sLogName = logName;
        m_sLogExtension = extension;
        m_oLevel = level;
        m_oFormatter = formatter;

        // Forced on because clearLog returns early while disabled and would otherwise skip
        // reinitialization.
        m_bEnabled = true;

        clearLog();
    }

    public synchronized static void setConfigLogLoc(String oraHome)
            throws IOException {

        // A null or empty home is ignored and any previous config location is kept.
        if ((oraHome == null) || (oraHome.length() == 0)) {
            return;
        }

        m_configLogLoc = oraHome + File.separator + "cfgtoollogs";
        // Closes the current config logger and stream, if config logging is enabled, once the
        // location has changed.
        clearConfigLog();
    }

    public synchronized static void setSilentInstallErrLog(String loc) {
        String silentLogName = "silentInstall";
        setSilentInstallErrLog(loc, silentLogName);
    }

    public synchronized static void setSilentInstallErrLog(String loc,
            String logName) {
        // Makes the name unique per session, e.g. "silentInstall" becomes "silentInstall" + T,
        // giving the file "silentInstall" + T + ".log".
        String stLogName = logName + OiixUtilityOps.getSessionTimeStamp();
        setSilentInstallErrLog(loc, stLogName, ".log");
    }

    public synchronized static void setSilentInstallErrLog(String logDir,
            String logName, String extension) {
        m_sSilentErrLogName = logName;
        m_sSilentErrLogExtension = extension;
        logDir = OiixPathOps.getStandardForm(logDir);
        m_errLogLoc = logDir;
        m_logErrFile = OiixPathOps.concatPath(logDir, logName + extension);
        m_logErrFile = OiixPathOps.getNativeForm(m_logErrFile);
        // Cleared so the next appendErrorText builds a fresh error logger at this path.
        m_logErrorStart = false;
    }

    /**
     * Switches the main log and the config log together; setConfigLogEnabled changes only the
     * config log. While disabled, messages are dropped, not buffered.
     */
    public synchronized static void setEnabled(boolean bEnabled) {
        m_bEnabled = bEnabled;

        // Set the config log enabled.
        setConfigLogEnabled(bEnabled);
    }

    public synchronized static boolean isEnabled() {
        return m_bEnabled;
    }

    public static void setConfigLogEnabled(boolean cEnabled) {
        m_bConfigEnabled = cEnabled;
    }

    public static boolean isConfigLogEnabled() {
        return m_bConfigEnabled;
    }

    public static OiiolLogger getTextLogger() {
        return m_logger;
    }

    /**
     * Replaces the logger that appendText and appendRawText write to; passing null makes later
     * messages collect in m_backUp.
     */
    public static void setTextLogger(OiiolLogger logger) {
        m_logger = logger;
    }

    public static OiiolLogger getConfigLogWriter() {
        return m_configLogger;
    }

    /**
     * Get the configLog OutputStream
     * 
     * @return OutputStream configLog OutputStream
     */
    public static OutputStream getConfigLogStream() {
        // Set by initializeConfigLog or reopened in append mode after a disk-space recovery; null
        // before the first config write and after a successful closeConfigLog.
        return m_configFOS;
    }

    public static String getLogLevelStr(int logLevel) {
        // Builds a line prefix: a line separator followed by one '#' per level and a space. For
        // example, 3 gives separator + "### ", and zero or a negative level gives only the
        // separator.
        String levelStr = NEW_LINE;

        for (int i = 0; i < logLevel; i++) {
            levelStr += "#";
        }

        if (logLevel > 0) {
            levelStr += " ";
        }

        return levelStr;
    }

    public static StringBuffer StringArrayToStringBuf(String[] val) {
        // Joins the array with commas through OiixFunctionOps.implodeList.
        StringBuffer sl = new StringBuffer(OiixFunctionOps.implodeList(val, ","));
        return sl;
    }

    /**
     * Derives a file name under m_logLoc for the log at curFile: it uses the file's first
     * non-blank line when that line looks like a log name, and otherwise builds one from the
     * file's last-modified time. Returns null when curFile or m_logLoc is null or when reading
     * fails.
     */
    public static String getBackUpLogFileName(String curFile) {
        String str = "";

        if (curFile != null) {
            try {
                FileInputStream is = new FileInputStream(curFile);
                BufferedReader f = new BufferedReader(new InputStreamReader(is));

                // Skips blank lines, so str ends as the first non-blank line, or null at end of
                // file.
                do {
                    str = f.readLine();
                } while (str != null && str.trim().equals(""));

                f.close();

                if (str == null) {
                    str = "";
                }

                // A first line that doesn't begin with the base name and end with the extension
                // (an empty file included) is replaced by base name + formatted modification date
                // + extension, with the date pattern taken from the resource bundle.
                if (!str.startsWith(m_sLogName) || !str.endsWith(m_sLogExtension)) {
                    File l = new File(curFile);
                    Date d = new Date(l.lastModified());
                    SimpleDateFormat s = new SimpleDateFormat(
                            OiixResourceBundle.getString("S_DATE_FORMAT")); // $NON-NLS-1$

                    str = m_sLogName + s.format(d) + m_sLogExtension;
                }

                // Checked only after reading, so the file is opened and read even when no
                // directory is set.
                if (m_logLoc == null) {
                    return null;
                }

                str = OiixPathOps.getNativeForm(m_logLoc + File.separatorChar + str.trim());

                return str;
            } catch (IOException f) {
                f.printStackTrace();

                return null;
            }
        }

        return null;
    }

    public static String getLogFileName(String sLogName, String sTimeStamp,
            String sLogExtension) {
        String s = null;

        // Returns null until a log directory is set.
        if (m_logLoc != null) {
            s = OiixPathOps.getNativeForm(m_logLoc + File.separatorChar + sLogName + sTimeStamp + sLogExtension);
            s.replace("\"" + File.separatorChar + File.separatorChar + "\"",
                    "\"" + File.separatorChar + "\"");
        }

        return s;
    }

    /**
     * Renames this session's main log in logLoc by swapping the base name and keeping the
     * timestamp and extension, e.g. "installActions" + T + ".log" becomes rename + T + ".log".
     * Does nothing if the source file is absent.
     */
    public static void renameInstallActionsLog(String logLoc, String rename) {
        String src = OiixPathOps.getNativeForm(logLoc + File.separatorChar
                + m_sLogName + OiixUtilityOps.getSessionTimeStamp()
                + m_sLogExtension);
        if (new File(src).exists()) {
            String des = OiixPathOps.getNativeForm(logLoc + File.separatorChar
                    + rename + OiixUtilityOps.getSessionTimeStamp()
                    + m_sLogExtension);
            new File(src).renameTo(new File(des));
        }
    }

    /**
     * Name of this session's main log, or null if no directory is set.
     */
    public static String getCurLogFileName() {
        return getLogFileName(m_sLogName, OiixUtilityOps.getSessionTimeStamp(),
                m_sLogExtension);
    }

    /**
     * Get config tool logfile name
     * 
     * @return String Name of config tool logfile name
     */
    private static String getCurConfigLogFileName() {
        String s = null;
        // Null until setConfigLogLoc has run; initializeConfigLog needs a non-null name from here.
        if (m_configLogLoc != null) {
            s = OiixPathOps.getNativeForm(m_configLogLoc + File.separatorChar
                    + m_cLogName + OiixUtilityOps.getSessionTimeStamp() + m_cLogExtension);
        }

        return s;
    }

    /**
     * Get filename for Config tool commands in file
     * 
     * @return String Name of filename for configtool commands in file
     */
    public static String getConfigToolCommandsFileName() {
        String s = null;

        // Unlike the log names, this name carries no timestamp, so every session writes the same
        // file under the config location.
        if (m_configLogLoc != null) {
            s = OiixPathOps.concatPath(m_configLogLoc, s_sConfigToolCommands);
            s = OiixPathOps.getNativeForm(s);
        }

        return s;
    }

    /**
     * Get filename for failed Config tool commands in file
     * 
     * @return String Name of filename for failed configtool commands in file
     */
    public static String getFailedConfigToolCommandsFileName() {
        String s = null;

        if (m_configLogLoc != null) {
            s = OiixPathOps.concatPath(m_configLogLoc, s_sConfigToolFailedCommand);
            s = OiixPathOps.getNativeForm(s);
        }

        return s;
    }

    /**
     * Debug log names follow the main log's pattern with their own base name, e.g. "memory" + T +
     * the main extension; they are null while no directory is set.
     */
    public static String getMemoryLogFileName() {
        String s = null;

        if (m_logLoc != null) {
            s = OiixPathOps.getNativeForm(m_logLoc + File.separatorChar + m_sMemLogName + OiixUtilityOps.getSessionTimeStamp() + m_sLogExtension);
        }

        return s;
    }

    public static String getDiskUsageLogFileName() {
        String s = null;

        if (m_logLoc != null) {
            s = OiixPathOps.getNativeForm(m_logLoc + File.separatorChar + m_sDiskUsageLogName + OiixUtilityOps.getSessionTimeStamp() + m_sLogExtension);
        }

        return s;
    }

    public static String getTimeLogFileName() {
        String s = null;

        if (m_logLoc != null) {
            s = OiixPathOps.getNativeForm(m_logLoc + File.separatorChar + m_sTimeLogName + OiixUtilityOps.getSessionTimeStamp() + m_sLogExtension);
        }

        return s;
    }

    public static String getErrorLogFileName() {
        // Computed once and cached; setSilentInstallErrLog replaces the cached value.
        if (m_logErrFile == null) {
            String sPath = System.getProperty("oracle.installer.scratchPath");
            // Strip the last path component of the scratch path
            sPath = OiixPathOps.getStandardForm(sPath);
            // For example, a scratch path "/tmp/a/b" gives the directory "/tmp/a", which is also
            // stored in m_errLogLoc for appendErrorText, and with the default name the file
            // "/tmp/a/silentInstall.log".
            sPath = OiixPathOps.getParentDir(sPath);
            m_errLogLoc = OiixPathOps.getNativeForm(sPath);
            sPath = OiixPathOps.concatPath(sPath, m_sSilentErrLogName + m_sSilentErrLogExtension);
            sPath = OiixPathOps.getNativeForm(sPath);
            m_logErrFile = sPath;
        }
        return m_logErrFile;
    }

    /**
     * Closes every main-session log and builds them again at the current location. It is a no-op
     * while disabled or before a directory is set, and the error logger is only reset here, not
     * recreated.
     */
    public static void clearLog() throws IOException {
        if (!m_bEnabled) {
            return;
        }

        if (m_logLoc != null) {
            if (m_logger != null) {
                m_logger.resetLogger();
            }

            if (m_memlogStream != null) {
                m_memlogStream.close();
                m_memlogStream = null;
            }

            if (m_dulogStream != null) {
                m_dulogStream.close();
                m_dulogStream = null;
            }

            if (m_timelogStream != null) {
                m_timelogStream.close();
                m_timelogStream = null;
            }

            if (m_errLogger != null) {
                m_errLogger.resetLogger();
            }

            initializeTextLog();
        }
    }

    public static void clearConfigLog() throws IOException {
        if (!m_bConfigEnabled) {
            return;
        }

        if (m_configLogLoc != null) {
            closeConfigLog();
        }
    }

    /**
     * Unlike clearLog, ignores the enabled flag, also closes the config log and opens nothing new
     * afterwards.
     */
    public static void closeLog() {
        if (m_logger != null) {
            m_logger.resetLogger();
        }

        if (m_memlogStream != null) {
            m_memlogStream.close();
            m_memlogStream = null;
        }

        if (m_dulogStream != null) {
            m_dulogStream.close();
            m_dulogStream = null;
        }

        if (m_timelogStream != null) {
            m_timelogStream.close();
            m_timelogStream = null;
        }

        if (m_errLogger != null) {
            m_errLogger.resetLogger();
        }

        closeConfigLog();
    }

    /**
     * Close Config Log File and release its resources
     */

    public static void closeConfigLog() {
        // Resets the config logger but leaves the field set, so writeToConfigLog does not run
        // initializeConfigLog again on its next write.
        if (m_configLogger != null) {
            m_configLogger.resetLogger();
        }
        if (m_configFOS != null) {
            try {
                m_configFOS.close();
                m_configFOS = null;
            } catch (IOException ioe) {

            }
        }
    }

    private static synchronized void initializeTextLog() throws IOException {
        // The main log is always set up first; each debug log is set up only when its OiixDebug
        // flag is on.
        initializeInstallActionLog();

        if (OiixDebug.PRINT_MEMORY) {
            initializeMemoryLog();
        }

        if (OiixDebug.PRINT_DISKUSAGE) {
            initializeDiskUsageLog();
        }

        if (OiixDebug.PRINT_TIME) {
            initializeTimeLog();
        }
    }

    private static synchronized void initializeMemoryLog() throws IOException {
        String curLogFileName = getMemoryLogFileName();

        File f = new File(curLogFileName);
        File par = new File(f.getParent());
        OiixFileOps.mkdirs(par);

        // Opened without append, so an existing memory log of the same name is truncated. The
        // PrintWriter flushes on each println.
        FileWriter fw = new FileWriter(curLogFileName);
        m_memlogStream = new PrintWriter(fw, true);

        OiixDebug.setMemoryLogFile(m_memlogStream);
        OiixDebug.printMemoryHdr();
    }

    private static synchronized void initializeDiskUsageLog() throws IOException {
        String curLogFileName = getDiskUsageLogFileName();

        File f = new File(curLogFileName);
        File par = new File(f.getParent());
        OiixFileOps.mkdirs(par);
        FileWriter fw = new FileWriter(curLogFileName);
        m_dulogStream = new PrintWriter(fw, true);

        OiixDebug.setDiskUsageLogFile(m_dulogStream);
        OiixDebug.initDiskUsageDebug();
    }

    private static synchronized void initializeTimeLog() throws IOException {
        String curLogFileName = getTimeLogFileName();

        File f = new File(curLogFileName);
        File par = new File(f.getParent());
        OiixFileOps.mkdirs(par);

        // Opened in append mode, unlike the memory and disk-usage logs, so a repeated
        // initialization in the same session keeps earlier time entries.
        FileWriter fw = new FileWriter(curLogFileName, true);
        m_timelogStream = new PrintWriter(fw, true);

        OiixDebug.setTimeLogFile(m_timelogStream);
        OiixDebug.printTimeHdr();
    }

    private static synchronized void initializeInstallActionLog()
            throws IOException {
        String curLogFileName = getCurLogFileName();

        File f = new File(curLogFileName);
        File par = new File(f.getParent());
        OiixFileOps.mkdirs(par);
        // On platform group -1 the log file is set to owner read/write and group read (0640) and
        // its directory to 0770; failures are only printed.
        if (OiixPlatform.getPlatGroup(OiixPlatform.getCurrentPlatform()) == -1) {
            try {
                OiipuUnixOps.changePermission(curLogFileName, 0640);
                OiipuUnixOps.changePermission(f.getParent(), 0770);
            } catch (OiilNativeException natEx) {
                natEx.printStackTrace();
            }
        }

        // If no logger or no handler can be obtained, the method returns early and keeps m_backUp
        // for a later attempt.
        m_logger = OiiolLogger.getOiiolLogger("OUI", null);

        if (m_logger == null) {
            return;
        }

        // Reset before pointing at the new file so that handlers from an earlier location are
        // dropped.
        m_logger.resetLogger();

        Handler handler = m_logger.setLogLocationWithTimestamp(m_logLoc,
                m_sLogName, m_sLogExtension, m_oLevel, m_oFormatter);

        if (handler == null) {
            return;
        }

        // Same permission change as above, now applied after the handler has been attached to the
        // file.
        if (OiixPlatform.getPlatGroup(OiixPlatform.getCurrentPlatform()) == -1) {
            try {
                OiipuUnixOps.changePermission(curLogFileName, 0640);
                OiipuUnixOps.changePermission(f.getParent(), 0770);
            } catch (OiilNativeException natEx) {
                natEx.printStackTrace();
            }
        }

        /* Assuming the scratch log file will always be created */
        String sPath = System.getProperty("oracle.installer.scratchPath");
        // Copies the scratch log into the main log. With timestamp T and scratch path /s/x it
        // reads /s/OraInstallT/ followed by the base name + T + extension, logging each line at
        // INFO.
        if (sPath != null) {
            // Strip the last path component of the scratch path
            sPath = OiixPathOps.getStandardForm(sPath);
            sPath = OiixPathOps.getParentDir(sPath);
            sPath = OiixPathOps.concatPath(sPath, sTmpDir +
                    OiixUtilityOps.getSessionTimeStamp());
            sPath = OiixPathOps.concatPath(sPath, m_sLogName + OiixUtilityOps.getSessionTimeStamp() +
                    m_sLogExtension);

            sPath = OiixPathOps.getNativeForm(sPath);

            File ff = new File(sPath);

            // If getCurLogFileName() & sPath is same then the
            // user supplied the same logfile name as the one OUI generates
            // This would cause the logfile to be appended again and again
            // with the lines being duplicated.
            // Unfortunately, the user should know what he is doing.
            boolean bContinueCopy = true;
            if (null != sPath && null != getCurLogFileName()
                    && OiipgFileSystem.equalPathStrs(sPath, getCurLogFileName())) {
                bContinueCopy = false;
            }

            if (ff.exists() && bContinueCopy) {
                FileInputStream is = new FileInputStream(sPath);
                BufferedReader fScratch = new BufferedReader(new InputStreamReader(
                        is));
                String s;
                // readLine strips line endings, so each scratch line becomes a separate INFO
                // record.
                while ((s = fScratch.readLine()) != null) {
                    m_logger.log(Level.INFO, s);
                }
                fScratch.close();
            }
        }

        // Header: a resource label, then each variable on a tab-indented line with its value, then
        // the "user.name" property.
        m_logger.log(Level.INFO, OiixResourceBundle.getString("S_LOG_ENV_VARS") +
                NEW_LINE);

        // write environment variables ORACLE_HOME, PATH, CLASSPATH
        for (int i = 0; i < m_envVars.length; i++) {
            m_logger.log(Level.INFO, "\t" + m_envVars[i] + " = " +
                    OiipgEnvironment.getEnv(m_envVars[i]) + NEW_LINE);
        }
        m_logger.log(Level.INFO, OiixResourceBundle.getString("S_LOG_USER_NAME") + System.getProperty(
                "user.name") +
                NEW_LINE);

        // Replays messages that were buffered before the logger existed, in arrival order. The
        // buffer is then dropped so they are written only once.
        if (m_backUp != null) {
            int nSize = m_backUp.size();

            for (int i = 0; i < nSize; i++) {
                String sMessage = (String) m_backUp.elementAt(i);

                m_logger.log(Level.INFO, sMessage + NEW_LINE);
            }
        }

        m_logger.flushHandlers();

        m_backUp = null;
    }

    /**
     * Opens the config log file through m_configFOS, truncating it, and builds the "OUI-CONFIG"
     * logger at the same location and base name, then replays m_configBackUp. Reached from
     * writeToConfigLog only while no config logger exists.
     */
    private static synchronized void initializeConfigLog() throws IOException {

        String curLogFileName = getCurConfigLogFileName();

        File f = new File(curLogFileName);
        File par = new File(f.getParent());
        OiixFileOps.mkdirs(par);
        m_configFOS = new FileOutputStream(curLogFileName);

        m_configLogger = OiiolLogger.getOiiolLogger(
                "OUI-CONFIG", null);
        if (m_configLogger == null) {
            return;
        }

        m_configLogger.resetLogger();

        Handler handler = m_configLogger.setLogLocationWithTimestamp(
                m_configLogLoc, m_cLogName, m_cLogExtension);

        if (handler == null) {
            return;
        }

        if (m_configBackUp != null) {
            int nSize = m_configBackUp.size();

            for (int i = 0; i < nSize; i++) {
                String sMessage = (String) m_configBackUp.elementAt(i);

                m_configLogger.log(Level.INFO, sMessage + NEW_LINE);

            }
        }

        m_configLogger.flushHandlers();

        m_configBackUp = null;
    }

    public static void appendText(String message) {
        appendText(message, LOG_BASIC);
    }

    /**
     * Util routine to construct message from ID and an array of object parameteres
     */

    private static String constructMessageFromIdArgs(String sMessageID, Object[] args) {
        String sMsg = null;
        if (args != null) {
            sMsg = OiixResourceBundle.getString(sMessageID, args);
        } else {
            sMsg = OiixResourceBundle.getString(sMessageID);
        }
        return sMsg;
    }

    // Required to support NLS message lookup in MesageHandlerRegistry
    public static void appendText(String sMessageID, Object[] args) {
        String sMsg = constructMessageFromIdArgs(sMessageID, args);
        appendText(sMsg, LOG_BASIC);
    }

    /**
     * Normalizes the level before writing. For example, 9 becomes 0; 2 with a message "OUI-1234
     * ..." becomes 0; -2 stays as it is; LOG_WITHOUT_LEVEL passes through unchanged.
     */
    public static void appendText(String message, int logLevel) {
        // This is to support writing comments to log through arbitrary log
        // levels
        // while ensuring those comments not be tagged with "OUI" prefix when
        // caller wants to write to the log file with no level.
        // If log level is LOG_WITHOUT_LEVEL , writes without "OUI" prefix and
        // dateTime stamp, else writes according
        // to actual loglevel set.
        if (logLevel != LOG_WITHOUT_LEVEL) {
            if (logLevel < -3 || logLevel > 3) {
                logLevel = 0;
            }
            // The condition (logLevel > LOG_BASIC) must be defined accurately
            // to force messages to LOG_BASIC level messages
            // if you dont want to tag with "OUI" & datetimestamp.
            if (logLevel > 0 && message != null) {
                if (message.startsWith(S_OUI_MSG_TAG)) {
                    logLevel = 0;
                }
            }
        }
        // Goes to the main logger under the main enabled flag; if that logger is null, the message
        // is buffered in m_backUp.
        appendTextImpl(m_logger, message, logLevel, false, m_bEnabled, false);
    }

    /**
     * appends text to the log file without out any formatting (date, time, tag etc)
     * will be done. this api can be called as the first log message for easy
     * readability of the installactions log file, can call with message like:
     * "\n\n **** USERINTERACTION started ****\n\n"
     * 
     * @param sText
     *        text for the line to be written
     */
    public static void appendRawText(String sText) {
        // Passes bRaw true, so appendTextImpl logs at Level.INFO without converting the level.
        appendTextImpl(m_logger, sText, LOG_BASIC, true, m_bEnabled, false);
    }

    /**
     * Writes to the configtool log file
     */
    public static void writeToConfigLog(String sText) {
        // Creates the config log on the first write. If that fails, a SEVERE entry goes to the
        // main log and the message is still passed on, landing in m_configBackUp when no config
        // logger exists.
        if (m_configLogger == null) {
            try {
                initializeConfigLog();
            } catch (IOException e) {

                appendText(OiixResourceBundle.getString("S_CONFIG_LOG_INIT_ERROR", new Object[]{m_configLogLoc}), LOG_SEVERE); // $NON-NLS-1$
                e.printStackTrace();
            }
        }
        appendTextImpl(m_configLogger, sText, LOG_CONFIG, false, m_bConfigEnabled, true);
    }

    /**
     * Write to the config tool commands file.
     */
    public static void writeToConfigToolCommandsFile(String sText) throws IOException {

        // Replaces the whole commands file with sText, since FileOutputStream is opened without
        // append, and sets its mode to 0754 on success.
        boolean bErrorOccured = false;

        // Needs setConfigLogLoc to have run; otherwise this name is null.
        String sConfigCommandFileName = getConfigToolCommandsFileName();

        File configToolCmds = new File(sConfigCommandFileName);
        File parent = new File(configToolCmds.getParent());
        OiixFileOps.mkdirs(parent);

        PrintWriter writer = null;
        try {

            writer = new PrintWriter(new FileOutputStream(configToolCmds));

            writer.println(sText);
            writer.flush();

        } catch (IOException e) {
            e.printStackTrace();
            bErrorOccured = true;
        }

        // bErrorOccured is tested first, so writer, which stays null when opening the file failed,
        // is never touched; checkError also catches write errors that PrintWriter does not throw.
        if (!bErrorOccured && !writer.checkError()) {
            writer.close();
            // Make the file -rwxr-xr-- by default. The responsibility is on the user to
            // change the permission of
            // this file if needed.
            OiipgFileSystem.changePermission(sConfigCommandFileName, 0754);
        } else {
            // The thrown message names both the commands file and the main log file.
            Object[] args = {sConfigCommandFileName, getCurLogFileName()};
            String sExceptionString = OiixResourceBundle.getString("S_ERR_WRITE_SKIPPED_TOOLS_FILE", args); // $NON-NLS-1$
            throw new IOException(sExceptionString);
        }
    }

    /**
     * Maps the numeric levels -3..3 to SEVERE..FINEST and the sentinel to an empty string; 0 and
     * every unlisted value fall to "INFO".
     */
    private static String convertIntToStr(int level) {

        String logLevel = null;
        switch (level) {
            case -3:
                logLevel = STR_LOG_SEVERE;
                break;
            case -2:
                logLevel = STR_LOG_WARNING;
                break;
            case -1:
                logLevel = STR_LOG_CONFIG;
                break;
            case 1:
                logLevel = STR_LOG_GENERAL;
                break;
            case 2:
                logLevel = STR_LOG_DETAILED;
                break;
            case 3:
                logLevel = STR_LOG_TRACE;
                break;
            case Integer.MAX_VALUE:
                logLevel = "";
                break;

            default:
                logLevel = STR_LOG_BASIC;
                break;
        }

        return logLevel;
    }

    /**
     * Shared write path. It drops the message when isEnabled is false, buffers it when there is no
     * logger or disk space is short, and otherwise logs it and checks for a write error.
     * isConfigLog chooses which backup vector to use and which logger to rebuild.
     */
    private static void appendTextImpl(OiiolLogger logger, String message,
            int logLevel, boolean bRaw, boolean isEnabled, boolean isConfigLog) {
        if (!isEnabled) {
            return;
        }

        if (logger == null || !logger.isDiskSpaceSufficient()) {
            // if Logger is null or if there is not enough space to write to the
            // log file
            if (isConfigLog) {
                // It is Config log
                if (m_configBackUp == null) {
                    m_configBackUp = new Vector();
                }
                m_configBackUp.addElement(message);
            } else {
                // It is installActions log
                if (m_backUp == null) {
                    m_backUp = new Vector();
                }
                m_backUp.addElement(message);
            }
        } else {
            // Proceed for writing
            boolean bLogged = false;

            // Loops until a write finishes without error; the only other exits are the returns
            // below.
            while (!bLogged) {
                if (!bRaw) {
                    Level level = OiiolLogger.convertIntToLevel(logLevel);

                    logger.log(level, message);
                } else {
                    logger.log(Level.INFO, message);
                }

                if (logger.checkError()) // Check for error while appending
                // Check if there is enough space on disk
                {
                    // A write error with enough free space is treated as unrecoverable: the logger
                    // is reset and the message is neither retried nor buffered. With too little
                    // space, the logger is rebuilt and the loop tries again.
                    if (logger.isDiskSpaceSufficient()) {
                        logger.resetLogger();
                        return;
                    } else {
                        // java doc for logger mentions that if the logger is
                        // already closed,
                        // reset() does not have any effect.
                        logger.resetLogger();

                        // Initialize the log file again
                        if (isConfigLog) {
                            try {
                                // Reopens the config file in append mode so existing entries
                                // survive; a missing file is ignored.
                                m_configFOS = new FileOutputStream(
                                        getCurConfigLogFileName(), true);
                            } catch (FileNotFoundException err) {

                            }
                            m_configLogger = OiiolLogger.getOiiolLogger(
                                    "OUI-CONFIG", null);

                            if (m_configLogger == null) {
                                return;
                            }

                            Handler handler = m_configLogger.setLogLocationWithTimestamp(
                                    m_configLogLoc, m_cLogName, m_cLogExtension);

                            if (handler == null) {

                                return;

                            }
                        } else
                        {
                            // Reinitialize the logger the same way
                            // initializeInstallActionLog() does, using the
                            // session timestamp in the log file name.
                            m_logger = OiiolLogger.getOiiolLogger(
                                    "OUI", null);

                            if (m_logger == null) {
                                return;
                            }

                            // Passes no level or formatter, unlike the path through setLogLoc and
                            // initializeInstallActionLog.
                            Handler handler = m_logger.setLogLocationWithTimestamp(
                                    m_logLoc, m_sLogName, m_sLogExtension);

                            if (handler == null) {

                                return;

                            }
                        }
                    }
                } else {
                    bLogged = true;
                }
            }
        }
    }

    /**
     * Renders the full stack trace into a string and logs it at LOG_SEVERE; nothing is written
     * while the main log is disabled.
     */
    public static void appendException(Exception e) {
        if (!m_bEnabled) {
            return;
        }

        String message = null;
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            PrintWriter p = new PrintWriter(bos);

            e.printStackTrace(p);
            p.flush();
            message = bos.toString();

            p.close();
            bos.close();

        } catch (IOException ioe) {
            ioe.printStackTrace();
        }

        appendText(message, LOG_SEVERE);
    }

    public static void addSeparatorToLogFile() {
        if (!m_bEnabled) {
            return;
        }

        // Writes a line break and a row of asterisks at LOG_BASIC.
        appendText(NEW_LINE + "******************************************",
                0);
    }

    public static void appendErrorText(String message) {
        // Defaults: the message is also copied to the main log, with no level.
        appendErrorText(message, true, LOG_WITHOUT_LEVEL);
    }

    public static void appendErrorText(String message,
            boolean writeToInstallActions) {
        appendErrorText(message, writeToInstallActions, LOG_WITHOUT_LEVEL);
    }

    public static void appendErrorText(String message, int loglevel) {
        appendErrorText(message, true, loglevel);
    }

    /**
     * Writes to the silent-install error log and creates it on the first call. Later calls also go
     * to the main log when writeToInstallActions is true, but the first call writes only to the
     * error log.
     */
    public static void appendErrorText(String message,
            boolean writeToInstallActions, int loglevel) {
        if (!m_bEnabled) {
            return;
        }

        if (message == null) {
            return;
        }

        Level level = OiiolLogger.convertIntToLevel(loglevel);

        {

            if (!m_logErrorStart) {
                m_logErrFile = getErrorLogFileName();

                File ff = new File(m_logErrFile);
                File par = new File(ff.getParent());
                // Creates the parent directory and removes any earlier file at this path, so the
                // log starts empty.
                OiixFileOps.mkdirs(par);

                // delete the old log file
                ff.delete();

                m_errLogger = OiiolLogger.getOiiolLogger(
                        "OUI-SILENT", null);

                // If no logger or handler can be made, returns without setting m_logErrorStart, so
                // the next call tries again.
                if (m_errLogger == null) {
                    return;
                }

                m_errLogger.resetLogger();

                // Uses setLogLocation without a timestamp; any timestamp comes from the name set
                // through setSilentInstallErrLog.
                Handler handler = m_errLogger.setLogLocation(m_errLogLoc,
                        m_sSilentErrLogName, m_sSilentErrLogExtension);

                if (handler == null) {
                    return;
                }

                // set the silent log location
                OiiolFileHandler ofh = (OiiolFileHandler) handler;
                // The handler is cast to OiiolFileHandler to read the real file name, which
                // getSilentInstallLogLoc then returns.
                m_sSilentLogLoc = ofh.getLogFileName();

                if (OiixPlatform.getPlatGroup(OiixPlatform.getCurrentPlatform()) == -1) {
                    try {
                        OiipuUnixOps.changePermission(m_logErrFile, 0640);
                        File f = new File(m_logErrFile);
                        OiipuUnixOps.changePermission(f.getParent(), 0770);
                    } catch (OiilNativeException natEx) {
                        natEx.printStackTrace();
                    }
                }

                // The first record is the log's own file name, followed by the message.
                m_errLogger.log(level, m_sSilentErrLogName + m_sSilentErrLogExtension);

                m_errLogger.log(level, message);

                m_logErrorStart = true;
            } else {
                m_errLogger.log(level, message);

                if (writeToInstallActions) {
                    appendText(message, loglevel);
                }
            }
        }
    }

    /*
     * methods to support the OiiolLogger
     */
    public static void writeMessageToStdErr(String sMessage) {
        System.err.println(sMessage);
    }

    public static void writeMessageToConsole(String sMessage) {
        System.out.println(sMessage);
    }

    // Required to support NLS message lookup in MesageHandlerRegistry
    public static void writeMessageToConsole(String sMessageID, Object[] args) {
        // Formats the message from its resource ID, with args when they are given.
        String sMsg = constructMessageFromIdArgs(sMessageID, args);
        System.out.println(sMsg);
    }

    // Required to support NLS message lookup in MesageHandlerRegistry
    public static void writeToLogAndConsole(String sMessageID, Object[] args) {
        String sMsg = constructMessageFromIdArgs(sMessageID, args);
        writeToLogAndConsole(sMsg);
    }

    /*
     * Static entry point into OiiolTextLogger to print to the console and to the log
     */
    public static void writeToLogAndConsole(String sText) {
        // Logs first, then prints to standard output.
        appendText(sText);
        writeMessageToConsole(sText);
    }

    /**
     * Without a main logger, the text is buffered with a date-time prefix, and
     * initializeInstallActionLog later writes it at INFO.
     */
    public static void writeLogWithTimeAndTrace(String sText, String sLogLevel) {
        if (m_logger != null) {
            Level logLevel = OiiolLogger.getLogLevel(sLogLevel);
            m_logger.writeLogWithTimestamp(logLevel, sText, null);
        } else {
            if (m_backUp == null) {
                m_backUp = new Vector();
            }
            m_backUp.addElement(getCurrentFormattedDateTime() + " : " + sText);
        }
    }

    public static int getLogLevel() {
        return m_nLogLevel;
    }

    public static String getLogLevelString() {
        return m_sLogLevel;
    }

    /**
     * True only for exactly LOG_TRACE.
     */
    public static boolean isLogLevelTrace() {
        return m_nLogLevel == LOG_TRACE;
    }

    public static String getCurrentFormattedDateTime() {
        // Short date and long time style in the default locale; a new formatter is made on each
        // call.
        Date dateNow = new Date();
        DateFormat df = DateFormat.getDateTimeInstance(DateFormat.SHORT,
                DateFormat.LONG);
        return df.format(dateNow);
    }

    public static String getSilentInstallLogLoc() {
        return m_sSilentLogLoc;
    }

    /**
     * Writes plug-in commands into the home's cfgtoollogs directory: the failed-commands file when
     * bFailed is true, the all-commands file otherwise. bOverwrite replaces the file after backing
     * it up; otherwise the text is appended.
     */
    public static void writePlugInCommands(String oraHomeLoc,
            String plugInCommands, boolean bFailed, boolean bOverwrite)
            throws IOException {
        String allToolcommandLog = null;
        if (bFailed == true) {
            allToolcommandLog = OiixPathOps.getStandardForm(oraHomeLoc)
                    + "/" + "cfgtoollogs"
                    + "/" + s_sConfigToolFailedCommand;
        } else {
            allToolcommandLog = OiixPathOps.getStandardForm(oraHomeLoc)
                    + "/" + "cfgtoollogs"
                    + "/" + s_sConfigToolCommands;
        }
        boolean bErrorOccured = false;
        String sConfigCommandFileName = OiixPathOps.getNativeForm(allToolcommandLog);

        File configToolCmds = new File(sConfigCommandFileName);

        File parent = new File(configToolCmds.getParent());
        OiixFileOps.mkdirs(parent);

        // Creates the file if it is missing and notes that in the main log.
        if (!configToolCmds.exists()) {
            configToolCmds.createNewFile();
            appendText("Created a new file "
                    + configToolCmds.getAbsolutePath());
        }

        OiixFileOps.createFileWithPermissions(configToolCmds.getAbsolutePath(),
                OiixCFOps.S_PERMS_FOR_CFW_DIR);

        String[] sArgs = {OiicInstVersion.getCopyrightCurrentYear()};
        String sCommentForCopyRight = "# ";
        boolean bAddCopyRight = false;
        if (OiixPlatform.isPlatInGroup(-3,
                OiixPlatform.getCurrentPlatform())) {
            sCommentForCopyRight = "rem ";
        }

        String copyRightHeader = sCommentForCopyRight
                + OiixResourceBundle.getString("S_COPYRIGHT", sArgs) + "\n";

        // When overwriting, the old file is first copied to its name + ".bak" and the header is
        // written fresh. When appending to an existing file no header is added, so it does not
        // repeat in mid-file.
        if (bOverwrite == true && null != configToolCmds
                && configToolCmds.exists()) {
            appendText("Since the option is to overwrite the existing "
                    + sConfigCommandFileName + " file, backing it up");

            String sBackupFilename = OiixFileOps.backUpFile(
                    sConfigCommandFileName, sConfigCommandFileName + ".bak");

            appendText("The backed up file name is " + sBackupFilename);

            bAddCopyRight = true;
        }

        if (null != configToolCmds && configToolCmds.exists() == false) {
            bAddCopyRight = true;
        }

        BufferedWriter writer = null;

        OiixFileOps.createFileWithPermissions(configToolCmds.getAbsolutePath(),
                "700");

        try {

            // FileWriter's append flag is the inverse of bOverwrite.
            writer = new BufferedWriter(new FileWriter(configToolCmds,
                    (bOverwrite == false)));

            if (bAddCopyRight == true) {

                writer.write(copyRightHeader);
            }

            writer.write(plugInCommands);
            writer.flush();
        } catch (IOException e) {

            bErrorOccured = true;
        }

        // writer is closed only after a successful write; on failure an IOException naming the
        // commands file and the main log is thrown instead.
        if (bErrorOccured == true) {
            Object[] args = {sConfigCommandFileName, getCurLogFileName()};
            String sExceptionString = OiixResourceBundle.getString("S_ERR_WRITE_SKIPPED_TOOLS_FILE", args); // $NON-NLS-1$
            throw new IOException(sExceptionString);
        }

        writer.close();
    }

    public static void copyLogs() {
        // For each registered OiiolCopyLogInfo, copies its session files from source + "logs/" to
        // dest + "cfgtoollogs/oui/", using that entry's timestamp and node name. Entries whose
        // destination home does not exist are skipped.
        if (m_lCopyLogInfoObjs != null) {
            int size = m_lCopyLogInfoObjs.size();

            for (int i = 0; i < size; i++) {
                OiiolCopyLogInfo copyInfo = (OiiolCopyLogInfo) m_lCopyLogInfoObjs.get(i);

                String source = copyInfo.getSourceLoc();
                String dest = copyInfo.getDestLoc();
                String timestamp = copyInfo.getTimestamp();
                String nodename = copyInfo.getNodename();
                String sSourceDir = OiixPathOps.concatPath(OiixPathOps.getStandardForm(source), s_invLogLoc);
                String sDestDir = OiixPathOps.concatPath(OiixPathOps.getStandardForm(dest), s_logLocRelToOH);
                File f = new File(OiixPathOps.getNativeForm(dest));
                if (f.exists()) {
                    copyLogs(sSourceDir, sDestDir, timestamp, nodename);
                }
            }
        }
    }

    public static void copyLogs(String sourceDir, String destinationDir) {
        // Uses the current session timestamp and no node suffix.
        String timestamp = OiixUtilityOps.getSessionTimeStamp();
        copyLogs(sourceDir, destinationDir, timestamp, null);
    }

    private static void copyLogs(String sourceDir, String destinationDir,
            String sTimestamp, String nodename) {

        try {
            // Creates the destination directory if needed and copies every file whose name
            // contains sTimestamp. A given node name is appended as a suffix, e.g.
            // "installActionsT.log" with node "n1" becomes "installActionsT.log.n1".
            String destDir = null;
            if (sourceDir != null && destinationDir != null) {
                sourceDir = OiixPathOps.getStandardForm(sourceDir);
                destinationDir = OiixPathOps.getStandardForm(destinationDir);
                File f = new File(OiixPathOps.getNativeForm(destinationDir));
                if (!f.exists()) {
                    OiixFileOps.mkdirs(f);
                }

                // If the destination could not be created or is not a directory, destDir stays
                // null and nothing is copied.
                if (f.exists() && f.isDirectory()) {

                    destDir = destinationDir;
                }
            }

            if (destDir != null) {
                File fSrcLoc = new File(OiixPathOps.getNativeForm(sourceDir));
                String[] listofFiles = fSrcLoc.list();
                // A missing or unreadable source directory yields a null list, which is treated as
                // zero files.
                int nCount = listofFiles == null ? 0 : listofFiles.length;
                String node = nodename == null ? "" : "." + nodename;
                for (int i = 0; i < nCount; i++) {
                    // copy only the files of the given session
                    if (listofFiles[i].indexOf(sTimestamp) != -1) {
                        String source = OiixPathOps.getNativeForm(OiixPathOps.concatPath(sourceDir, listofFiles[i]));
                        String dest = OiixPathOps.getNativeForm(
                                OiixPathOps.concatPath(destDir, listofFiles[i] + node));
                        // Progress is printed to standard output only at trace level.
                        if (getLogLevel() >= LOG_TRACE) {
                            System.out.println("copying " + source + " to " + dest);
                        }
                        OiixFileOps.copyFile(source, dest, true);
                    }
                }
            }
        } catch (Exception err) {
            // Any exception ends the whole copy and skips the remaining files; it is reported only
            // at trace level.
            if (getLogLevel() >= LOG_TRACE) {
                System.out.println("Error in copying the logs from " + sourceDir
                        + " to " + destinationDir);
            }
        }

    }
}
