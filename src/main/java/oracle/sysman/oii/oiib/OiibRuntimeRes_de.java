/*
 * Supplies German text for an installer's runtime and prerequisite-check messages through the
 * standard Java resource bundle mechanism. A caller asks ResourceBundle for a key and gets back
 * the matching German string from one static key/value table. The class holds no logic beyond
 * handing that table to ListResourceBundle, which does the lookups. Many values are printf-style
 * templates, so the caller must also pass arguments that match each template's placeholders.
 */
package oracle.sysman.oii.oiib;

import java.util.ListResourceBundle;

/**
 * The _de suffix on the class name is how ResourceBundle.getBundle picks this class for a German
 * locale under the base name oracle.sysman.oii.oiib.OiibRuntimeRes. If a bundle for that base name
 * is also on the classpath, it becomes this bundle's parent, so a key missing here is looked up
 * there next. Renaming the class or moving its package breaks that matching, and lookups then fall
 * through to another locale.
 */
public class OiibRuntimeRes_de extends ListResourceBundle {
  /**
   * ListResourceBundle calls this method the first time a key is looked up and copies the pairs
   * into its own map. The method returns the shared static array itself rather than a copy, so any
   * change made to that array before that first lookup would show up in the bundle. Every inner
   * array must be a two-element {String key, value} pair with no null in either slot, or
   * ListResourceBundle fails while loading. If a key appears twice, the later entry replaces the
   * earlier one.
   */
  protected Object[][] getContents() {
    return contents;
  }

  static final Object[][] contents = {
  /*                            NOT TRANSLATABLE                                                        */
  {"S_OUI",                         "Oracle Universal Installer"},
  /*                            RUNTIME ERRORS                                                          */
      {"S_EROPRGKY",
       "Registrierungsschlüssel %s kann nicht geöffnet werden\n"},
      {"S_ERGTRGVL",
       "Registrierungswert kann nicht abgerufen werden %s\\%s\n"},
      {"S_ERR_REG_ACCESS", "Fehler beim Zugriff auf Systemregistrierung. M" +
                           "öglicherweise haben Sie keine ausreichenden Be" +
                           "rechtigungen zur Änderung der Registrierung. Di" +
                           "e Installation kann nicht fortgesetzt werden."},
      {"S_ERPERROT",
       "\nDer Benutzer ist root. Oracle Universal Installer kann bei" +
       " einem Root-Benutzer nicht mit der Installation fortfahren.\n"},
      {"S_ERPERDSP",
       "\nDISPLAY nicht festgelegt. Legen Sie DISPLAY " +
       "fest, und wiederholen Sie den Versuch.\n"},
      {"S_ERPERDSP_1",
       "Je nach Unix Shell können Sie einen der folgenden Befehle als Beispiel für das " +
       "Festlegen der DISPLAY-Umgebungsvariablen verwenden:\n"},
      {"S_ERPERDSP_2",
       "- Bei csh:  \t\t\t%% setenv DISPLAY 192.168.1.128:0.0\n"},
      {"S_ERPERDSP_3",
       "- Bei sh, ksh und bash: \t$ DISPLAY=192.168.1.128:0.0; export DISPLAY\n"},
      {"S_ERPERDSP_4",
       "Verwenden Sie den folgenden Befehl, um festzustellen, welcher Shell verwendet wird:\n"},
      {"S_ERPERDSP_5",
       "\techo $SHELL\\n"},
      {"S_ERPERDSP_6",
       "Verwenden Sie den folgenden Befehl, um die aktuelle Einstellung der DISPLAY-Umgebungsvariablen anzuzeigen:\n"},
      {"S_ERPERDSP_7",
       "\techo $DISPLAY\\n"},
      {"S_ERPERDSP_8",
       "- Stellen Sie sicher, dass Clientbenutzer berechtigt sind, sich bei dem X Server anzumelden.\n"},
      {"S_ERPERDSP_9",
       "Damit Clientbenutzer auf den X Server zugreifen können, öffnen Sie xterm, dtterm oder xconsole " +
       "als der Benutzer, der die Session gestartet hat und geben folgenden Befehl ein:\n"},
      {"S_ERPERDSP_10",
       "%% xhost +\n"},
      {"S_ERPERDSP_11",
       "Um zu testen, ob die DISPLAY-Umgebungsvariable richtig festgelegt wurde, führen " +
       "Sie ein X11-basiertes Programm aus, das mit dem Betriebssystem geliefert wird, " +
       "wie z.B. 'xclock':\n"},
      {"S_ERPERDSP_12",
       "\t%% <vollständiger Pfad zu xclock.. siehe unten>\n"},
      {"S_ERPERDSP_13",
       "Wenn \"xclock\" nicht erfolgreich ausgeführt werden konnte, wenden Sie sich an den PC-X " +
       "Server-Hersteller bzw. an den Hersteller Ihres Betriebssystems.\n"},
      {"S_ERPERDSPXCLOCKLOC",
       "Typischer Pfad für xclock: %s\n"},
      {"S_ERRINVPRM",
       "Sie haben keine ausreichenden Berechtigungen zum Zugriff auf den Bestand '%s'. " +
       "Die Installation kann nicht fortgesetzt werden. Die primäre Gruppe des Installationsbenutzers " +
       "muss unbedingt identisch mit der Bestandseigentümergruppe sein. Stellen Sie sicher, dass der " +
       "Installationsbenutzer Teil der Bestandseigentümergruppe ist, und starten Sie das " +
       "Installationsprogramm neu."},
      {"S_ERRINVPATH",
       "Ungültiger Eintrag '%s' für '%s' in Datei '%s'." +
       "Geben Sie den absoluten Dateipfad für den Speicherort des zentralen Bestandsverzeichnisses ein.\n"},
      {"S_ERRINVCHARINPATH",
       "Ungültige Zeichen in Pfad '%s' für '%s' in Datei '%s' gefunden. Geben Sie den korrekten " +
       "Pfad für den Speicherort des zentralen Bestandsverzeichnisses ein."},
      {"S_JVMLOADMSG",
       "Java Virtual Machine wird aus %s initialisiert. Bitte warten...\n"},
      {"S_STARTINSTALLERMSG",
       "Oracle %s wird gestartet...\n"},
      {"S_BOOTSTRAPMSG"          ,
       "Vorbereitung für das Starten von Oracle Universal Installer aus"},
      {"S_BOOTSTRAPONLYMSG"      , "Bootstrap wird vorbereitet"},
      {"S_WAITMSG"               , "Bitte haben Sie einen Moment Geduld..."},
      {"S_INSTALLER_APP_NAME",         "Universal Installer"},
      {"S_PREREQCHECKER_APP_NAME",         "Prerequisite Checker"},
      {"S_ERGOSLST",          "Fehler in %s: %d \n"},
      {"S_ERVRVLBN",        "%s = %s\n"},
      {"S_ERJRENFD",
       "Java RunTime Environment wurde in %s nicht gefunden. Deshalb kann Oracle Universal " +
       "Installer nicht ausgeführt werden.\n" +
       "Besuchen Sie http://www.javasoft.com, installieren Sie JRE-Version %s oder höher, " +
       "und wiederholen Sie den Versuch.\n"},
      {"S_ERPERDIR",
       "\nFehler beim Schreiben in Verzeichnis %s. Bei Oracle Universal " +
       "Installer benötigen Sie die Berechtigung zur Installation in diesem Bereich. " +
       "Die Installation kann nicht fortgesetzt werden. Stellen Sie sicher, dass TEMP auf " +
       "ein nicht schreibgeschütztes Verzeichnis festgelegt ist.\n"},
      {"S_ERBOOTSTRAP",
       "\nFehler beim Schreiben in Verzeichnis %s. Stellen Sie sicher, dass dieses Verzeichnis nicht schreibgeschützt ist " +
       "und dass in dem Verzeichnis eine Plattenkapazität von mindestens %d MB vorhanden ist. Die Installation kann nicht fortgesetzt werden.\n"},
      {"S_UNZIP_FAILED",
       "\nUngültiger Quellpfad '%s' für Unzip angegeben. Der Unzip-Befehl war nicht erfolgreich. " +
       "Prüfen Sie oraparam.ini, und geben Sie einen gültigen Quellpfad an.\n"},
      {"S_ERBOOTSTRAP_RANGE",
       "\nFehler bei der Angabe von Bootstrap-Größe in oraparam.ini. Stellen Sie sicher, dass " +
       "der festgelegte Wert positiv und nicht größer als %d MB ist.\n"},
      {"S_ERORAPARAMNFD",
       "\nDie Datei oraparam.ini fehlt. Deshalb kann Oracle Universal Installer nicht ausgeführt " +
       "werden. Stellen Sie sicher, dass eine gültige Datei oraparam.ini im Installationsverzeichnis vorhanden ist."},
      {"S_ERORAPARAMNFD_LOC",
       "Die Datei oraparam.ini konnte in %s nicht gefunden werden\n"},
      {"S_ERRORUNIXCDMOUNT",
       "Fehler: OUI kann nicht gestartet werden, weil das aktuelle Arbeitsverzeichnis auf dem CD-ROM " +
       "Mount Point festgelegt ist. Wenn Sie OUI aus diesem Verzeichnis starten, ist ein Unmounten der " +
       "CD später während der Installation schwierig. Wechseln Sie das Arbeitsverzeichnis, und starten " +
       "Sie OUI neu. Sie können das Arbeitsverzeichnis ändern, indem Sie 'cd' (z.B. cd /home) eingeben und " +
       "dann den Befehl 'runInstaller' ausführen, wobei der vollständige Pfad angegeben werden muss (z.B. /mnt/cdrom/runInstaller)."},
      {"S_ERRORINVOKINGFROMCD",
       "Fehler: Oracle Universal Installer kann nicht mit dem Argument %s von der CD aufgerufen werden. " +
       "Rufen Sie Oracle Universal Installer aus einem installierten Speicherort auf, um diesen Vorgang auszuführen."},
      {"S_ERR_PREREQ_CONFIG_LOC",
       "Fehler: Sie müssen den Parameter PREREQ_CONFIG_LOCATION in oraparam.ini oder auf der Befehlszeile angeben, " +
       "bevor Oracle Prerequisite Checker fortfahren kann."},
      {"S_ERR_INVALID_PREREQ_CONFIG_LOC",
       "Der folgende Parameter PREREQ_CONFIG_LOCATION ist nicht vorhanden:%s. Sie müssen den Parameter PREREQ_CONFIG_LOCATION in oraparam.ini oder auf der " +
       "Befehlszeile angeben, bevor Oracle Prerequisite Checker fortfahren kann."},
     /*                            Messages seen on cmd line during the prerequisite checks                   */
      {"S_CHECKING_REQ_PREREQ",         "\nInstaller-Anforderungen werden geprüft...\n"},
      {"S_CHECKING_FOR_OS_VERSION",    "\nBetriebssystemversion wird geprüft: erforderliche Version "},
      {"S_CHECKING_FOR_PATCHES",        "\nBetriebssystem-Patches werden geprüft: "},
      {"S_CHECK_FOR_PATCH_FAILED",     "\n    >>> Patch %s fehlt"},
      {"S_HIGHER_PATCH_FOUND",   "\n    >>> höhere Version von Patch %s gefunden, d.h. Patch %s"},
      {"S_CHECKING_FOR_PATCH",  "\nPrüfung auf Patch "},
      {"S_FOUND_PATCH",        "; gefunden "},
      {"S_NOT_FOUND_PATCH",    "; nicht gefunden      "},
      {"S_OBSOLETED_PATCH",    "; %s gefunden, veraltet "},
      {"S_CHECKING_FOR_PACKAGES",       "\nBetriebssystem-Packages werden geprüft: "},
      {"S_CHECK_FOR_PACKAGE_FAILED",   "\n    >>> Package %s fehlt"},
      {"S_CHECKING_FOR_PROCESSOR",      "\nPROCESSOR wird geprüft: erforderliche Version "},
      {"S_CHECKING_FOR_SWAP",           "\nSwap-Speicher wird geprüft: muss größer sein als %s MB"},
      {"S_FAIL_CHECKING_FOR_SWAP",
       "\nSwap-Bereich wird geprüft: %d MB verfügbar, %s MB erforderlich."},
      {"S_CHECK_FOR_CPU",               "\nPrüfen, ob CPU-Geschwindigkeit über %s MHz liegt"},
      {"S_CHECK_FOR_DISP_COL",          "\nMonitor wird geprüft: muss so konfiguriert sein, dass mindestens %s Farben angezeigt werden (j/n) [n] "},
      {"S_CHECKING_FOR_KERNEL_VERSION",  "\nPrüfung auf Kernel-Version %s "},
      {"S_CHECKING_FOR_GLIBC_VERSION",  "\nPrüfung auf glibc-Version %s "},
      {"S_CHECKING_FOR_BUNDLE",            "\nPrüfung auf Bundles:"},
      {"S_CHECK_FOR_BUNDLE_FAILED",      "\n    >>> Bundle %s Version %s fehlt"},
      {"S_CHECKING_FOR_TEMP_SPACE",      "\nTemporärer Speicherplatz wird geprüft: muss größer sein als %s MB"},
      {"S_FAIL_CHECKING_FOR_TEMP_SPACE", "\nTemporärer Speicherplatz wird geprüft: %d MB verfügbar, %s MB erforderlich."},
      {"S_ACTUAL_TEMP_SPACE",         ".   Tatsächlich %d MB"},
      {"S_CHECK_FOR_FILESET_FAILED",   "\n    >>> Fileset %s fehlt"},
      {"S_CHECKING_FOR_FILESET",       "\nPrüfung auf Filesets: "},
      {"S_CHECKING_FOR_SERVICE_PACK",  "\nPrüfung auf SERVICE_PACK: erforderliche Version "},
      {"S_CHECKING_FOR_DISP_COL",       "\nMonitor wird geprüft: muss so konfiguriert sein, dass mindestens %s Farben angezeigt werden"},
      {"S_CHECKING_FOR_CPU",            "\nPrüfung, ob CPU-Geschwindigkeit über %s MHz liegt"},
      {"S_REQUIRED_PRE_REQ",            "erforderlich"},
      {"S_OPTIONAL_PRE_REQ",            "optional"},
      {"S_FAILED_PRE_REQ_1",            "\n\nEinige Prüfungen auf Anforderungen waren nicht erfolgreich. Sie müssen folgende"},
      {"S_FAILED_PRE_REQ_2",            " Anforderungen erfüllen, bevor \n\nmit der Installation fortgefahren wird,"},
      {"S_FAILED_PRE_REQ_3",            "dann "},
      {"S_FAILED_PRE_REQ_4",            "werden sie erneut geprüft.\n\n"},
      {"S_FAILED_PATCHES_1",            "\n\nEin oder mehrere Betriebssystem-Patches fehlen oder weisen nicht die erforderliche Ebene auf.\n"
                                      + "Weitere Einzelheiten finden Sie in \"%s\".\n"},
      {"S_FAILED_PATCHES_2",            "Wenn Sie vom Hersteller genehmigte Patches installiert haben, die neuer sind als die fehlenden\n"
                                      + "Patches, können Sie mit den Installationen fortfahren. Sonst finden Sie im \n"
                                      + "Installation Guide weitere Einzelheiten und die Pfade für das Herunterladen.\n"},
      {"S_FAILED_PATCHES_SOLARIS",      "\n\nTipp: Sie können das J2SE Solaris Recommended Patch Cluster einspielen, um die Voraussetzungen \n"
                                      + "für die Patches zu erfüllen. Patches, die Bestandteil des J2SE Solaris Recommended \n"
                                      + "Patch Clusters sind, aber nicht in dem Log aufgeführt werden, sind jedoch für diese Installation \n"
                                      + "nicht erforderlich.\n"},
      {"S_FAILED_OPTIONAL",             "\n\nEinige optionale Voraussetzungsprüfungen waren nicht erfolgreich (siehe oben). "},
      {"S_CONTINUE",                    "Fortfahren? (j/n) [n] "},
      {"S_CONTINUE_YES",                "\nVom Benutzer gewählt: Ja\n"},
      {"S_CONTINUE_NO",                 "\nVom Benutzer gewählt: Nein\n"},
      {"S_PRE_REQ_RETRY_REQ",           "\n\nInstaller-Anforderungen werden erneut geprüft...\n"},
      {"S_PRE_REQREQ_PASSED",           "\n\nAlle Installer-Anforderungen erfüllt.\n"},
      {"S_EXIT_CONTINUE",               "\nDrücken Sie die Eingabetaste, um das Programm zu beenden..."},
      {"S_SFAILED",                     "    Nicht erfolgreich <<<<"},
      {"S_SPASSED",                     "    Erfolgreich"},
      {"S_SPASSED_ON_NEWLINE",          "\n                                      Erfolgreich\n"},
      {"S_SFAILED_ON_NEWLINE",          "\n                                      Nicht erfolgreich <<<<\n"},
      {"S_ACTUAL",                      ".    Tatsächlich %s"},
      {"S_ACTUAL_CPU",                  ".   Tatsächlich %d MHz"},
      {"S_ACTUAL_SWAP",                 ".   Tatsächlich %d MB"},
      {"S_CERTIFIED_VERSION",           "Zertifizierte Versionen"},
      {"S_IGNORE_REQ_SYS_PREREQ",           "\n\n>>> Nicht erfüllte obligatorische Voraussetzungen werden ignoriert. Fortfahren...\n"},
      {"S_IGNORE_PATCH_SYS_PREREQ",           "\n\n>>> Nicht erfüllte PATCH-Voraussetzungen werden ignoriert. Fortfahren...\n"},
      {"S_IGNORE_OPT_SYS_PREREQ",           "\n\n>>> Nicht erfüllte optionale Voraussetzungen werden ignoriert. Fortfahren...\n"},
      {"S_NO_PREQ_RUN",                 "\nKeine Voraussetzungsprüfungen in oraparam.ini gefunden. Keine Prüfungen der Systemvoraussetzungen werden ausgeführt."},
      {"S_EXEC_FAILURE",        "\n    >>> %s konnte nicht ausgeführt werden"},
      {"S_AUTO_CHECK_FOR_DISPLAY_FAILED",        "\n    >>> Automatische Prüfung auf Bildschirmfarben konnte mit dem Befehl %s nicht ausgeführt werden. Prüfen Sie, " +
       "ob die Variable DISPLAY festgelegt ist."},
      {"S_AUTO_CHECK_FOR_CPU_FAILED",    "\n    >>> Automatische Prüfung auf CPU konnte mit Befehl %s nicht ausgeführt werden"},
      {"S_PROCESSOR_OPS_AT",    "Prozessor arbeitet mit"},
      {"S_NOT_FOUND",    ": nicht gefunden"},
      {"S_CANNOT_EXECUTE", "kann nicht ausgeführt werden"},
      {"S_SWAP_EXEC_FAILURE",    "\n  Execute-Berechtigung auf %s abgelehnt. Prüfungen auf Swap-Bereich können nicht ausgeführt werden"},
      {"S_EXIT_MSG",                  "\nOracle Universal Installer wird beendet. Das Log für diese Session ist in %s enthalten\n"},
      {"S_PATCH_NOT_FOUND",             "Keine Daten vorhanden für"},
      {"S_INVALID_FILESET_FORMAT",      "\n\t>>> Ungültiges Format für Fileset %s angegeben \n"},
      {"S_TOTAL_SWAP_MESSAGE",           "Gesamter zugewiesener Swap-Speicher"},
      {"S_SWLIST_SOFTWARE_MSG",          "Software"},
      {"S_INVALID_BUNDLE_FORMAT",       "\n\t>>> Ungültiges Format für Bundle %s angegeben \n"},
      {"S_LNXMHZ_MSG",                    "cpu MHz"},
      {"S_LINUX_NO_PATCH_CHECK",        "Keine Patch-Prüfungen bei Linux erforderlich\n"},
      {"S_CORRUPTED_ORAPARAM_FILE", "Datei oraparam.ini scheint beschädigt. Oracle Universal Installer wird beendet.\n"},
      {"S_LNX_KERNEL_FAILURE_MSG", "\nDie erforderliche Linux Kernel-Version ist %s oder höher. " +
                      "Die aktuelle Version von Linux Kernel in dem System ist %s. Diese Version wird von Oracle Corporation nicht unterstützt. "},
      {"S_CHECKING_FOR_PERL_VERSION",  "\nPerl-Version wird geprüft: muss %s sein \n"},
      {"S_CHECKING_FOR_GMAKE_VERSION",  "\nGmake-Version wird geprüft: muss %s sein \n"},
     /*                 Messages seen on cmd line during the Perl and Gmake checks               */
      {"S_PERL_NOT_FOUND_MSG", "Perl im Pfad nicht gefunden\n"},
      {"S_PERL_WRONG_VERSION_MSG", "Perl hat die falsche Version. Eine der Versionen %s muss verwendet werden \n"},
      {"S_PERL_RIGHT_VERSION_MSG", "Perl hat Version %s \n"},
      {"S_GMAKE_NOT_FOUND_MSG", "Gmake im Pfad nicht gefunden\n"},
      {"S_GMAKE_WRONG_VERSION_MSG", "Gmake hat die falsche Version. Eine der Versionen %s muss verwendet werden \n"},
      {"S_GMAKE_RIGHT_VERSION_MSG", "Gmake hat Version %s \n"},
      {"S_REGISTRY_KEY_TOO_LARGE", "\nRegistrierungsschlüssel ist zu groß.\n"},
      {"S_FAILED_TO_OPEN_REGISTRY", "\nRegistrierungsschlüssel konnte nicht geöffnet werden\n"},
      {"S_INVALID_SWAP_SPACE_REQ", "\nUngültige Anforderung für Swap-Bereich: %s MB"},
      {"S_INVALID_TEMP_SPACE_REQ", "\nUngültige Anforderung für temporären Bereich: %s MB"},
      {"S_INVALID_INVPTRLOC_ARG",   "\nUngültiges Befehlszeilenargument \"%s\". Die richtige Verwendung ist \"-invPtrLoc <vollständiger Pfad von oraInst.loc>\"\n"},
      {"S_ERPERM_1",                "FEHLER(1): Berechtigungseinstellung von \"%s\" nicht erfolgreich.\n"},
      {"S_ERPERM_2",                "FEHLER(2): Berechtigungseinstellung von \"%s\" nicht erfolgreich.\n"},
      {"S_ERFILE_MISSING",          "FEHLER(3): Datei \"%s\" fehlt möglicherweise.\n"},
      {"S_ERJRE_MISSING",           "FEHLER: JRE fehlt in Scratch-Pfad"},
      {"S_EROPEN",                  "\nFEHLER: %s kann nicht geöffnet werden\n"},
      {"S_ERFINDFILE",              "FEHLER Keine Datei gefunden\n"},
      {"S_INVALID_JDK_HOME", "\r\nUngültiges JDK übergeben. Prüfen Sie das JDK-Verzeichnis (Beispiel: /home/jdk), <Verzeichnis>/bin/java muss vorhanden sein.\r\n"},
      {"S_INVALID_JRE_HOME", "\r\nUngültige JRE übergeben. Prüfen Sie das JRE-Verzeichnis (Beispiel: /home/jre), <Verzeichnis>/bin/java muss vorhanden sein.\r\n"},
      {"S_ERRORRET",                "Fehler zurückgegeben: %s:"},
      {"S_ERROR64RET",              "Error64 zurückgegeben: %s:"},
      {"S_HIGHER_THAN",             "Höher als %s"},
      {"S_ERMALLOC",                "Speicherzuordnung von %d Byte nicht möglich. " +
                                    "System hat zu wenig Speicher. Oracle Universal Installer wird beendet\n"},
      {"S_ERREGTOOLARGE",           "Registrierungsschlüssel zu groß\n"},
      {"S_ERREGKEY",                "Registrierungsschlüssel konnte nicht geöffnet werden\n"},
      {"S_ERJAVA_HOME_ENV_1",           "Umgebungsvariable JAVA_HOME kann nicht gefunden werden.\n"},
      {"S_ERJAVA_HOME_ENV_2",           "Diese Variable muss festgelegt werden, bevor das Installationsprogramm aufgerufen wird.\n"},
      {"S_TOTAL_ARGS",              "Gesamte Argumente: %d\n"},
      {"S_CMDLINE_ARG_ELTS",        "Elemente von Befehlszeilenargument-Array ...\n"},
      {"S_ERUSR_PARAMFILE_NOT_FOUND",   "WARNUNG: Vom Benutzer angegebene paramFile: %s nicht gefunden\n"},
      {"S_DEF_PARAMFILE",           "Standardmäßige paramFile wird verwendet: %s\n\n"},
      {"S_USING_PARAMFILE",         "ParamFile wird verwendet: %s\n\n"},
      {"S_LDLIBPATH_VAR",           "\nUmgebungsvariable LD_LIBRARY_PATH:"},
      {"S_ERFAILED_ASSIGN_BYTES",   "%d Byte konnten nicht zugewiesen werden\n"},
      {"S_ERRNO_IS",                "ERRNO ist %d\n"},
      {"S_ERVMOUNT_INFO",           "Vmount-Info kann nicht abgerufen werden.\n"},
      {"S_ERONE_INV_ENTRY",         "Ein ungültiger Eintrag\n"},
      {"S_ENTER_ENTER",             "\n\nDrücken Sie die Eingabetaste, um das Programm zu beenden "},
      {"S_ERABS_PATH",              "Absoluter Pfad für %s kann nicht abgerufen werden\n"},
      {"S_FORK_RET",                "\nUntergeordneter Jre-Prozess wird erzeugt: der Rückgabewert ist: %d\n"},
      {"S_EXECVP_ARGS",             "\nExecvp des untergeordneten Jre-Prozesses: cmdline ist %s und argv ist \n"},
      {"S_EXECVP_RET",              "\nExecvp des untergeordneten Jre-Prozesses: Rückgabewert ist: %d\n"},
      {"S_SPECIFY_JRE_LOCATION",    "Geben Sie den JRE/JDK-Speicherort an (z.B. /home/jre ), <location>/bin/java muss vorhanden sein:"},
      {"S_SPECIFY_JRE_ONLY_LOCATION",    "Geben Sie das JRE-Verzeichnis an (Beispiel: /home/jre), <Verzeichnis>/bin/java muss vorhanden sein:"},
      {"S_SPECIFY_JDK_ONLY_LOCATION",    "Geben Sie das JDK-Verzeichnis an (Beispiel: /home/jre), <Verzeichnis>/bin/java muss vorhanden sein:"},
      {"S_ERROR_JRE_LOCATION",      "Der eingegebene Speicherort verfügt nicht über gültige JRE/JDK ( <location>/bin/java )."},
      {"S_SPECIFY_JRE_LOCATION_WIN",
                                    "Geben Sie den JRE/JDK-Speicherort an ( z.B. c:\\jre ), <location>\\bin\\java.exe muss vorhanden sein:"},
      {"S_ERROR_JRE_LOCATION_WIN",  "Der eingegebene Speicherort verfügt nicht über gültige JRE/JDK ( <location>\\bin\\java.exe )."},
      {"S_SPECIFY_VALID_JRE_LOCATION",
                                    "Geben Sie ein gültiges JRE-/JDK-Verzeichnis an:"},
      {"S_SPECIFY_VALID_JRE_ONLY_LOCATION",
                                    "Geben Sie einen gültigen JRE-Speicherort an:"},
      {"S_SPECIFY_VALID_JDK_ONLY_LOCATION",
                                    "Geben Sie ein gültiges JDK-Verzeichnis an:"},
      {"S_JRELOC_ERROR_NOCONSOLE_WIN",   "JRE-Speicherort ist ungültig oder nicht angegeben. Geben Sie einen gültigen JRE-Speicherort an."},
      {"S_NUMBER_OF_FILES_BOOTSTRAPPED", "\n\nDie Anzahl von Bootstrap-Dateien für %s beträgt %d."},
      {"S_UNZIP_COMMANDLINE",      "\nDie Befehlszeile für unzip:\n"},
      {"S_UMASK_NOT_AVAILABLE",    "\nIn oraparam.ini ist kein umask verfügbar. Standardwert '007' wird verwendet.\n"},
      {"S_UMASK_VALID",            "\nUmask-Wert '%s' aus oraparam.ini wird verwendet\n"},
      {"S_UMASK_INVALID",          "\nUmask-Wert '%s' aus oraparam.ini ist ungültig. Standardwert '007' wird verwendet.\n"}
  };
}
