package oracle.sysman.oii.oiix;

import java.util.Vector;

/**
 * A class to aid in working with platforms on which installations occur.
 */

public class OiixPlatform
{
    /** Windows NT platform. */
    public static final int WINDOWS_NT = 912;
    
    /** Windows NT platform name common part.*/
    private static final String WINDOWS_NT_COMMON_NAME = "NT_X86";

    /** Windows NT platform directory name.*/
    private static final String WINDOWS_NT_DIRECTORY_NAME = "win32";

    /** Windows NT OS name system property text.*/
    private static final String WINDOWS_NT_OS_NAME = "Windows NT";

    /** Windows NT OS arch system property text.*/
    private static final String WINDOWS_NT_OS_ARCH = "x86";

    /** Windows NT OS version system property text.*/
    private static final String WINDOWS_NT_OS_VER = "4.0";

    /** A generic token for showing windows.*/
    private static final String WINDOWS_GENERIC_OS_NAME = "Windows";

    /** Windows 64-bit  platform.  Windows Itanium */
    public static final int WINDOWS_64 = 208;

    /** Windows 64-bit  platform.  Windows Itanium common name part.*/
    private static final String  WINDOWS_64_COMMON_NAME     = "NT_IA64";

    /** Windows 64-bit  platform.  Windows Itanium directory name.*/
    private static final String  WINDOWS_64_DIRECTORY_NAME  = "win64";  

    /** Windows 64-bit  platform.  Windows Itanium OS name system property text.*/
    private static final String WINDOWS_64_OS_NAME = "Windows 64-bit";

    /** Windows 64-bit  platform.  Windows Itanium OS arch system property text.*/
    private static final String WINDOWS_64_OS_ARCH = "ia64";

    /** Windows 64-bit  platform.  Windows Itanium OS ver system property text.*/
    private static final String WINDOWS_64_OS_VER = "5.1";

    /** Windows 64-bit  platform.  Windows AMD64 */
    public static final int WINDOWS_AMD64 = 233;

    /** Windows 64-bit  platform.  Windows AMD64 common name part.*/
    private static final String  WINDOWS_AMD64_COMMON_NAME     = "NT_AMD64";

    /** Windows 64-bit  platform.  Windows AMD64 directory name.*/
    private static final String  WINDOWS_AMD64_DIRECTORY_NAME  = "win64";  

    /** Windows 64-bit  platform.  Windows AMD64 OS name system property text.*/
    private static final String WINDOWS_AMD64_OS_NAME = "Windows 64-bit";

    /** Windows 64-bit  platform.  Windows AMD64 OS arch system property text.*/
    private static final String WINDOWS_AMD64_OS_ARCH = "amd64";

    /** Windows 64-bit  platform.  Windows AMD64 OS ver system property text.*/
    private static final String WINDOWS_AMD64_OS_VER = "5.2";

    /** Windows 2000  platform OS name system property text */
    private static final String WINDOWS_2000_OS_NAME = "Windows 2000";

    /** Windows 2003  platform OS name system property text */    
    private static final String WINDOWS_2003_OS_NAME = "Windows 2003";
    private static final String WINDOWS_2003_SERVER_OS_NAME = "Windows Server 2003";

    /** Windows XP 64 OS name system property text */
    private static final String WINDOWS_XP_64_OS_NAME = "Windows XP";
    private static final String WINDOWS_XP_64_DATA_MODEL = "64";

    /** Windows Vista platform OS name system property text */    
    private static final String WINDOWS_VISTA_OS_NAME = "Windows Vista";
    
    /** Windows 95 platform */
    public static final int WINDOWS_95 = 615;

    /** Windows 95 platform common name part.*/
    private static final String WINDOWS_95_COMMON_NAME = "W95";
    
    /** Windows 95 platform directory name part.*/
    private static final String WINDOWS_95_DIRECTORY_NAME = "win32";
    
    /** Windows 95 OS name system property text.*/
    private static final String WINDOWS_95_OS_NAME = "Windows 95";
    
    /** Windows 95 OS arch system property text.*/
    private static final String WINDOWS_95_OS_ARCH = "x86";

    /** Windows 95 OS version system property text.*/
    private static final String WINDOWS_95_OS_VER = "4.0";

    /** Windows ME platform OS name system property text */
    private static final String WINDOWS_ME_OS_NAME = "Windows Me";

    /** Windows 98 platform */
    public static final int WINDOWS_98 = 50;

    /** Windows 98 platform common name part.*/
    private static final String WINDOWS_98_COMMON_NAME = "W98";

    /** Windows 98 platform directory name part.*/
    private static final String WINDOWS_98_DIRECTORY_NAME = "win32";
    
    /** Windows 98 OS name system property text.*/
    private static final String WINDOWS_98_OS_NAME = "Windows 98";
    
    /** Windows 98 OS arch system property text.*/
    private static final String WINDOWS_98_OS_ARCH = "x86";

    /** Windows 98 OS version system property text.*/
    private static final String WINDOWS_98_OS_VER = "4.1";
    
    /** Linux platform */
    public static final int LINUX = 46;
    
    /** Linux platform common name part.*/
    private static final String LINUX_COMMON_NAME = "Linux";
    
    /** Linux platform directory name part.*/
    private static final String LINUX_DIRECTORY_NAME = "linux";
    
    /** Linux platform OS name system property text.*/
    private static final String LINUX_OS_NAME = "Linux";
    
    /** Linux OS arch system property text.*/
    private static final String LINUX_OS_ARCH = "x86";
    
    private static final String LINUX_OS_ARCH64 = "amd64";
    
    private static final String LINUX_DIRECTORY_NAME_64 = "linux64";

    
    /** Linux 64-bit platform */
    public static final int LINUX_AMD64 = 226;
    
    /** Linux 64-bit platform common name part.*/
    private static final String LINUX_AMD64_COMMON_NAME = "Linux_AMD64";
    
    /** Linux 64-bit platform directory name part.*/
    private static final String LINUX_AMD64_DIRECTORY_NAME = "linux_x64";
    
    /** Linux 64-bit platform OS name system property text.*/
    private static final String LINUX_AMD64_OS_NAME = "Linux";
    
    /** Linux 64-bit OS arch system property text.*/
    private static final String LINUX_AMD64_OS_ARCH = "amd64";
    
    /** Linux Z/Series platform */
    public static final int LINUX_S390 = 211;    
    
    /** Linux Z/Series platform common name part.*/
    private static final String LINUX_S390_COMMON_NAME = "Linux_S390";
    
    /** Linux Z/Series platform directory name part.*/
    private static final String LINUX_S390_DIRECTORY_NAME = "linuxS390";
    
    /** Linux Z/Series platform OS name system property text.*/
    private static final String LINUX_S390_OS_NAME = "Linux";
    
    /** Linux Z/Series OS arch system property text.*/
    private static final String LINUX_S390_OS_ARCH = "s390";   
    
    /** Linux PowerPC platform */
    public static final int LINUX_PPC = 227;    
    
    /** Linux PowerPC platform common name part.*/
    private static final String LINUX_PPC_COMMON_NAME = "Linux_PPC";
    
    /** Linux PowerPC platform directory name part.*/
    private static final String LINUX_PPC_DIRECTORY_NAME = "linuxppc64";
    
    /** Linux PowerPC platform OS name system property text.*/
    private static final String LINUX_PPC_OS_NAME = "Linux";
    
    /** Linux PowerPC OS arch system property text.*/
    private static final String LINUX_PPC_OS_ARCH = "ppc";      
    private static final String LINUX_PPC_OS_ARCH64 = "ppc64";    
    
    /** Linux LoP platform */
    public static final int LINUX_LOP = 249;    
    
    /** Linux LoP platform common name part.*/
    private static final String LINUX_LOP_COMMON_NAME = "Linux_LOP";
    
    /** Linux LoP platform directory name part.*/
    private static final String LINUX_LOP_DIRECTORY_NAME = "linux_ppc64";
    
    /** Linux LoP platform OS name system property text.*/
    private static final String LINUX_LOP_OS_NAME = "Linux";
    
    /** Linux LoP OS arch system property text.*/
    private static final String LINUX_LOP_OS_ARCH = "ppc64";  
  
    /** HP Itanium platform */
    public static final int HP_IA64 = 197;    
    
    /** HP Itanium platform common name part.*/
    private static final String HP_IA64_COMMON_NAME = "HP_IA64";
    
    /** HP Itanium platform directory name part.*/
    private static final String HP_IA64_DIRECTORY_NAME = "hpia64";
    
    /** HP Itanium platform OS name system property text.*/
    private static final String HP_IA64_OS_NAME = "HP-UX";
    
    /** HP Itanium OS arch system property text.*/
    private static final String HP_IA64_OS_ARCH = "IA64W";
    private static final String HP_IA64_OS_ARCH_OLD = "IA64";
    private static final String HP_IA64_OS_ARCH64 = "IA64N";      

    /** Macintosh platform */
    public static final int MACOSX = 421;     
    
    /** Macintosh platform common name part.*/
    private static final String MAC_COMMON_NAME = "MACOSX";
    
    /** Macintosh platform directory name part.*/
    private static final String MAC_DIRECTORY_NAME = "mac_osx";
    
    /** Macintosh platform OS name system property text.*/
    private static final String MAC_OS_NAME = "Mac OS X";
    
    /** Macintosh OS arch system property text.*/
    private static final String MAC_OS_ARCH = "ppc";
  
    /** Linux IA64 platform */
    public static final int LINUX_IA64 = 110;    
    
    /** Linux IA64 platform common name part.*/
    private static final String LINUX_IA64_COMMON_NAME = "Linux_IA64";
    
    /** Linux IA64 platform directory name part.*/
    private static final String LINUX_IA64_DIRECTORY_NAME = "ia64";
    
    /** Linux IA64 platform OS name system property text.*/
    private static final String LINUX_IA64_OS_NAME = "Linux";
    
    /** Linux IA64 OS arch system property text.*/
    private static final String LINUX_IA64_OS_ARCH = "ia64";       
    
    /** Linux Itanium platform */
    public static final int LINUX_ITANIUM = 214;    
    
    /** Linux Itanium platform common name part.*/
    private static final String LINUX_ITANIUM_COMMON_NAME = "Linux_Itanium";
    
    /** Linux Itanium platform directory name part.*/
    private static final String LINUX_ITANIUM_DIRECTORY_NAME = "linux_ia64";
    
    /** Linux Itanium platform OS name system property text.*/
    private static final String LINUX_ITANIUM_OS_NAME = "Linux";
    
    /** Linux Itanium OS arch system property text.*/
    private static final String LINUX_ITANIUM_OS_ARCH = "ia64";    
  
    /** Solaris platform */
    public static final int SOLARIS = 453;    
    
    /** Solaris platform common name part.*/
    private static final String SOLARIS_COMMON_NAME = "Solaris";
    
    /** Solaris platform directory name part.*/
    private static final String SOLARIS_DIRECTORY_NAME = "solaris";
    
    /** Solaris platform OS name system property text.*/
    private static final String SOLARIS_OS_NAME = "Solaris";
    private static final String SUNOS_OS_NAME = "SunOS";
    
    /** Solaris OS arch system property text.*/
    private static final String SOLARIS_OS_ARCH = "sparc";
    private static final String SOLARIS_OS_ARCH64 = "sparcv9";
    
    /** Solaris SPARC 64 platform */
    public static final int SOLARIS_SPARC64 = 23;    
    
    /** Solaris SPARC64 platform common name part.*/
    private static final String SOLARIS_SPARC64_COMMON_NAME = "Solaris_SPARC64";
    
    /** Solaris SPARC64 platform directory name part.*/
    private static final String SOLARIS_SPARC64_DIRECTORY_NAME = "solaris_sparc64";
    
    /** Solaris SPARC64 platform OS name system property text.*/
    private static final String SOLARIS_SPARC64_OS_NAME = "Solaris";
    private static final String SUNOS_SPARC64_OS_NAME = "SunOS";

    /** Solaris SPARC64 OS arch system property text.*/
    private static final String SOLARIS_SPARC64_OS_ARCH = "sparcv9";
    
    /** DEC Alpha NT platform */
    public static final int DEC_ALPHA_NT = 601;    
    
    /** DEC Alpha NT platform common name part.*/
    private static final String DEC_ALPHA_NT_COMMON_NAME = "NT_Alpha";
    
    /** DEC Alpha NT platform directory name part.*/
    private static final String DEC_ALPHA_NT_DIRECTORY_NAME = "win32_alpha";
    
    /** DEC Alpha NT platform OS name system property text.*/
    private static final String DEC_ALPHA_NT_OS_NAME = "Windows NT";
    
    /** DEC Alpha NT OS arch system property text.*/
    private static final String DEC_ALPHA_NT_OS_ARCH = "Alpha";
    
    /** Intel Solaris platform */
    public static final int SOLARIS_INTEL = 173;    
    
    /** Intel Solaris platform common name part.*/
    private static final String SOLARIS_INTEL_COMMON_NAME = "Intel_Solaris";
    
    /** Intel Solaris platform directory name part.*/
    private static final String SOLARIS_INTEL_DIRECTORY_NAME = "intelsolaris";
    
    /** Intel Solaris platform OS name system property text.*/
    private static final String SOLARIS_INTEL_OS_NAME = "Solaris";
    
    /** Intel Solaris OS arch system property text.*/
    private static final String SOLARIS_INTEL_OS_ARCH = "x86";
    private static final String SOLARIS_INTEL_OS_ARCH64 = "amd64";

    /** Siemens Nixdorf platform */
    public static final int SIEMENS_NIXDORF = 467;    
    
    /** Siemens Nixdorf platform common name part.*/
    private static final String SIEMENS_NIXDORF_COMMON_NAME = "SINIX_Y";
    
    /** Siemens Nixdorf platform directory name part.*/
    private static final String SIEMENS_NIXDORF_DIRECTORY_NAME = "SINIX_Y";
    
    /** Siemens Nixdorf platform OS name system property text.*/
    private static final String SIEMENS_NIXDORF_OS_NAME = "SINIX-Y";
    
    /** Siemens Nixdorf OS arch system property text.*/
    private static final String SIEMENS_NIXDORF_OS_ARCH = "mips";
    
    /** Siemens Pyramid platform */
    public static final int SIEMENS_PYRAMID = 295;    
    
    /** Siemens Pyramid platform common name part.*/
    private static final String SIEMENS_PYRAMID_COMMON_NAME = "ReliantUNIX_M";
    
    /** Siemens Pyramid platform directory name part.*/
    private static final String SIEMENS_PYRAMID_DIRECTORY_NAME = "ReliantUNIX_M";
    
    /** Siemens Pyramid platform OS name system property text.*/
    private static final String SIEMENS_PYRAMID_OS_NAME = "ReliantUNIX-M";
    
    /** Siemens Pyramid OS arch system property text.*/
    private static final String SIEMENS_PYRAMID_OS_ARCH = "mips";
    
    /** Digital Unix platform */
    public static final int DIGITAL_UNIX = 87;    
    
    /** Digital Unix common name part.*/
    private static final String DIGITAL_UNIX_COMMON_NAME = "UNIX_Alpha";
    
    /** Digital Unix directory name part.*/
    private static final String DIGITAL_UNIX_DIRECTORY_NAME = "decunix";
    
    /** Digital Unix OS name system property text.*/
    private static final String DIGITAL_UNIX_OS_NAME = "OSF1";
    
    /** Digital Unix OS arch system property text.*/
    private static final String DIGITAL_UNIX_OS_ARCH = "alpha";  
    
    /** AIX platform */
    public static final int AIX = 610;    
    
    /** AIX common name part.*/
    private static final String AIX_COMMON_NAME = "IBM_AIX";
    
    /** AIX directory name part.*/
    private static final String AIX_DIRECTORY_NAME = "aix";
    
    /** AIX OS name system property text.*/
    private static final String AIX_OS_NAME = "AIX";
    
    /** AIX PPC 64 platform */
    public static final int AIX_PPC64 = 212;    
    
    /** AIX PPC 64 common name part.*/
    private static final String AIX_PPC64_COMMON_NAME = "IBM_AIXPPC64";
    
    /** AIX PPC 64 directory name part.*/
    private static final String AIX_PPC64_DIRECTORY_NAME = "aix_ppc64";
    
    /** AIX PPC 64 OS name system property text.*/
    private static final String AIX_PPC64_OS_NAME = "AIX";

    /** DYNIX/ptx platform */
    public static final int SEQUENT = 198;        
    
    /** DYNIX Ptx common name part.*/
    private static final String SEQUENT_COMMON_NAME = "Dynix"; 
    
    /** DYNIX Ptx directory name part.*/
    private static final String SEQUENT_DIRECTORY_NAME = "sequent";
    
    /** DYNIX Ptx OS name system property text.*/
    private static final String SEQUENT_OS_NAME = "DYNIX/ptx";    
    
    /** DYNIX Ptx OS Arch system property text.*/
    private static final String SEQUENT_OS_ARCH = "x86";    
    
    /** UnixWare platform */
    public static final int UNIXWARE = 918;    
    
    /** UnixWare common name part.*/
    private static final String UNIXWARE_COMMON_NAME = "UnixWare";
    
    /** UnixWare directory name part.*/
    private static final String UNIXWARE_DIRECTORY_NAME = "unixware";

    /** UnixWare OS name system property text.*/
    private static final String UNIXWARE_OS_NAME = "UnixWare";
    
    /** UnixWare OS Arch system property text.*/
    private static final String UNIXWARE_OS_ARCH = "IA32";            
    
    /** DEC Alpha OpenVMS platform */
    public static final int DEC_ALPHA_VMS = 913;            
    
    /** DEC Alpha VMS common name part.*/
    private static final String DEC_ALPHA_VMS_COMMON_NAME = "OpenVMS";
    
    /** DEC Alpha VMS directory name part.*/
    private static final String DEC_ALPHA_VMS_DIRECTORY_NAME = "openVMS";

    /** DEC Alpha VMS OS name system property text.*/    
    private static final String DEC_ALPHA_VMS_OS_NAME = "OpenVMS";
    
    /** DEC Alpha VMS OS arch system property text.*/    
    private static final String DEC_ALPHA_VMS_OS_ARCH = "alpha";            
    
    /** Data General DG/UX platform */
    public static final int DATA_GENERAL = 162;            
    
    /** DG/UX  common name part.*/
    private static final String DATA_GENERAL_COMMON_NAME = "DG_UX";
    
    /** DG/UX  directory name part.*/
    private static final String DATA_GENERAL_DIRECTORY_NAME = "DG_UX";

    /** DG/UX  OS name system property text.*/    
    private static final String DATA_GENERAL_OS_NAME = "DG/UX";
    
    /** DG/UX OS arch system property text.*/    
    private static final String DATA_GENERAL_OS_ARCH = "Pentium";    
    
    /** HP-UX on PA-RISC 2.0 and PA-RISC 2.0W */
    public static final int HP_UX = 2;            
    
    /** HP-UX common name part.*/
    private static final String HP_UX_COMMON_NAME = "HP_UX";
    
    /** HP-UX directory name part.*/
    private static final String HP_UX_DIRECTORY_NAME = "hpunix";

    /** HP-UX OS name system property text.*/    
    private static final String HP_UX_OS_NAME = "HP-UX";
    
    /** HP-UX OS arch system property text.*/    
    private static final String HP_UX_OS_ARCH = "PA_RISC2.0";    
    private static final String HP_UX_OS_ARCH_OLD = "PA_RISC";
    private static final String HP_UX_OS_ARCH_64 = "PA_RISC2.0W";    
          
    /** HP-UX platform for 64 bit PA-RISC */
    public static final int HP_UX64 = 59;            
    
    /** HP-UX64 common name part.*/
    private static final String HP_UX64_COMMON_NAME = "HP_UX64";
    
    /** HP-UX64 directory name part.*/
    private static final String HP_UX64_DIRECTORY_NAME = "hpunix_parisc64";

    /** HP-UX64 OS name system property text.*/    
    private static final String HP_UX64_OS_NAME = "HP-UX";
    
    /** HP-UX64 OS arch system property text.*/    
    private static final String HP_UX64_OS_ARCH = "PA_RISC2.0";    
    
    private static final String HP_UX64_OS_ARCH_OLD = "PA_RISC";
    
    /** OS/390 platform */
    public static final int OS_390 = 30;            
    
    /** z/OS platform, same ID as OS/390 */
    public static final int Z_OS = OS_390;       
    
    /** z/OS common name part.*/
    private static final String Z_OS_COMMON_NAME = "IBM_MVS";
    
    /** z/OS directory name part.*/
    private static final String Z_OS_DIRECTORY_NAME = "IBM_MVS";

    /** z/OS OS name system property text.*/    
    private static final String Z_OS_OS_NAME = "z/OS";
    
    /** z/OS OS arch system property text.*/    
    private static final String Z_OS_OS_ARCH = "390";          
    
    private static final String OS_390_OS_NAME = "OS/390";
    
    /** NetWare 4.11 - desktop platform*/
    public static final int NETWARE_411 = 21;                
    
    /** NetWare 4.11 common name part.*/
    private static final String NETWARE_411_COMMON_NAME = "NetWare_411";
    
    /** NetWare 4.11 directory name part.*/
    private static final String NETWARE_411_DIRECTORY_NAME = "NetWare_411";

    /** NetWare 4.11 OS name system property text.*/    
    private static final String NETWARE_411_OS_NAME = "NetWare 4.11";
    
    /** NetWare 4.11 OS arch system property text.*/    
    private static final String NETWARE_411_OS_ARCH = "x86";           
    
    /** NetWare 5.0 - desktop platform*/
    public static final int NETWARE_500 = 10021;                
    
    /** NetWare 5.0 common name part.*/
    private static final String NETWARE_500_COMMON_NAME = "NetWare_500";
    
    /** NetWare 5.0 directory name part.*/
    private static final String NETWARE_500_DIRECTORY_NAME = "NetWare_500";

    /** NetWare 5.0 OS name system property text.*/    
    private static final String NETWARE_500_OS_NAME = "NetWare 5.00";
    
    /** NetWare 5.0 OS arch system property text.*/    
    private static final String NETWARE_500_OS_ARCH = "x86";           

    /** NEC Unix Super server */
    public static final int NEC_UX_4800 = 111;            
    
    /** NEC UX 4800 common name part.*/
    private static final String NEC_UX_4800_COMMON_NAME = "NEC";
    
    /** NEC UX 4800 directory name part.*/
    private static final String NEC_UX_4800_DIRECTORY_NAME = "nec";

    /** NEC UX 4800 OS name system property text.*/    
    private static final String NEC_UX_4800_OS_NAME = "UX/4800";

    /** Hitachi HI-UX platform. */
    public static final int HITACHI = 90;            
    
    /** Hitachi superserver common name part. */
    private static final String HITACHI_COMMON_NAME = "Hitachi_UX";
    
    /** Hitachi superserver directory name part.*/
    private static final String HITACHI_DIRECTORY_NAME = "Hitachi_UX";

    /** Hitachi superserver OS name system property text.*/    
    private static final String HITACHI_OS_NAME = "HI-UX/WE2";
    
    /** Hitachi superserver OS arch system property text.*/    
    private static final String HITACHI_OS_ARCH = "pa-risc"; 

    /** Silicon Graphics IRIX. */
    public static final int SGI = 168;            
    
    /** SGI common name part. */
    private static final String SGI_COMMON_NAME = "Iris";
    
    /** SGI directory name part.*/
    private static final String SGI_DIRECTORY_NAME = "Iris";

    /** SGI OS name system property text.*/    
    private static final String SGI_OS_NAME = "Irix";
    
    /** SGI OS arch system property text.*/    
    private static final String SGI_OS_ARCH = "mips"; 

    /** NCOS */
    public static final int NCOS = 888;
    
    /** NCOS common name part.*/
    private static final String NCOS_COMMON_NAME = "NCOS";
    
    /** NCOS directory name part.*/
    private static final String NCOS_DIRECTORY_NAME = "NCOS";

    /** NCOS OS name system property text.*/    
    private static final String NCOS_OS_NAME = "NCOS";
    
    /** NCOS OS arch system property text.*/    
    private static final String NCOS_OS_ARCH = "i386";      
    
    /** A value representing unknown platform (missing or unsupported) */
    public static final int UNKNOWN = 0;        
    
    //misc. info aspect of Platform info
    /** unknown wordtype */
    public static final int WORDTYPE_NA = 0;
    
    /** 32 bit wordtype */
    public static final int WORDTYPE_32 = 1;
    
    /** 64 bit wordtype */
    public static final int WORDTYPE_64 = 2;
    
    /** unknown miscinfo */
    public static final int MISCINFO_NA = 0;
    
    /** secure miscinfo */
    public static final int MISCINFO_SECURE = 1;
    
    /** xxx miscinfo */
    public static final int MISCINFO_XXX = 2;
    
    /** 
     * Specific platform related information.  Initialized in the static
     * initializer below.
     */
    private static Vector   m_oSupportedPlatformsInfo   = new Vector(25,5);
            
    private static int[]    m_oSupportedPlatforms       = null;
    private static int      PLATFORM_COUNT              = 0;
                        
    private static String s_forcedPlat 		= null;
    private static String s_forcedPlatID 		= null;
    private static String s_osname 			= null;
    private static String s_osarch 			= null;
    private static String s_osver  			= null;
    private static String s_osdatamodel			= null;
    private static Vector m_currentPlatformVector       = null;                 
    private static Integer m_currentPlatInteger;

    /**
     * Platform group.  Holds the UNIX platforms.
     */
    public static final int UNIX = -1;
    private static final String UNIX_COMMON_NAME = "UNIX";
   

    /**
     * Platform group.  Holds the MS_PLATS group and the NetWare platforms.
     */
    public static final int DESKTOP = -2;
    private static final String DESKTOP_COMMON_NAME = "Desktop";
    
    
    /**
     * Platform group.  contained inside DESKTOP.
     */
    public static final int MS_PLATS = -3;
    private static final String MS_PLATS_COMMON_NAME = "WINDOWS";

    /**
     * Platform group.   The ALL group
     */
    public static final int ALL_PLATFORMS = -10;
    private static final String ALL_PLATFORMS_COMMON_NAME = "ALL";

    
    /**
     * Platform group information.  Initialized in the static
     * initializer below.
     */
    private static Vector   m_oSupportedPlatGroupsInfo;
    
    
    private static int[]    m_oSupportedPlatGroups       = null;
    private static int      PLATGROUP_COUNT              = 0;
                
    /**
     * Top level platform group information (as extracted from above).
     */
    private static int[]    m_oTopLevelPlatGroups   = null;

    /** The platform info for the current platform that you are running on.*/
    private static OiixPlatformInfo s_curPlatformInfo = null;
   
    /**
     * static initializer to initialize the platform info vector.
     */
    static
    {
        OiixPlatformInfo pi;
        OiixPlatformGroupInfo pgi;

        pi = new OiixPlatformInfo(WINDOWS_NT,
                                  WINDOWS_NT_COMMON_NAME,
                                  WINDOWS_NT_DIRECTORY_NAME,
                                  WINDOWS_NT_OS_NAME,
				  WINDOWS_NT_OS_ARCH,
				  WINDOWS_NT_OS_VER,
				  WORDTYPE_NA,
				  MISCINFO_NA);
        m_oSupportedPlatformsInfo.addElement(pi);

        pi = new OiixPlatformInfo(WINDOWS_64,
				  WINDOWS_64_COMMON_NAME,
                                  WINDOWS_64_DIRECTORY_NAME,                                  
                                  WINDOWS_64_OS_NAME,
				  WINDOWS_64_OS_ARCH,
				  WINDOWS_64_OS_VER,
				  WORDTYPE_NA,
				  MISCINFO_NA);        
        m_oSupportedPlatformsInfo.addElement(pi);
        
        pi = new OiixPlatformInfo(WINDOWS_AMD64,
				  WINDOWS_AMD64_COMMON_NAME,
                                  WINDOWS_AMD64_DIRECTORY_NAME,                                  
                                  WINDOWS_AMD64_OS_NAME,
				  WINDOWS_AMD64_OS_ARCH,
				  WINDOWS_AMD64_OS_VER,
				  WORDTYPE_NA,
				  MISCINFO_NA);        
        m_oSupportedPlatformsInfo.addElement(pi);
        
	        
        pi = new OiixPlatformInfo(WINDOWS_95,
                	          WINDOWS_95_COMMON_NAME,
                              WINDOWS_95_DIRECTORY_NAME,
                              WINDOWS_95_OS_NAME,
                              WINDOWS_95_OS_ARCH,
                              WINDOWS_95_OS_VER,
                              WORDTYPE_NA,
                              MISCINFO_NA);
        m_oSupportedPlatformsInfo.addElement(pi);
            
        pi = new OiixPlatformInfo(WINDOWS_98,
                	          WINDOWS_98_COMMON_NAME,
                              WINDOWS_98_DIRECTORY_NAME,
                              WINDOWS_98_OS_NAME,
                              WINDOWS_98_OS_ARCH,
                              WINDOWS_98_OS_VER,
                              WORDTYPE_NA,
                              MISCINFO_NA);
        m_oSupportedPlatformsInfo.addElement(pi);


        // Platforms detected at run time get the live version; "2.x" here is only what table
        // lookups return.
        pi = new OiixPlatformInfo(SOLARIS,
                	                  SOLARIS_COMMON_NAME,
                              SOLARIS_DIRECTORY_NAME,
                              SOLARIS_OS_NAME,
                              SOLARIS_OS_ARCH,
                              "2.x",
                              WORDTYPE_NA,                              
                              MISCINFO_NA);

        m_oSupportedPlatformsInfo.addElement(pi);
        
        pi = new OiixPlatformInfo(SOLARIS_SPARC64,
                	                  SOLARIS_SPARC64_COMMON_NAME,
                              SOLARIS_SPARC64_DIRECTORY_NAME,
                              SOLARIS_SPARC64_OS_NAME,
                              SOLARIS_SPARC64_OS_ARCH,
                              "2.x",
                              WORDTYPE_NA,
                              MISCINFO_NA);
        m_oSupportedPlatformsInfo.addElement(pi);        

        pi = new OiixPlatformInfo(DEC_ALPHA_NT,
                	                  DEC_ALPHA_NT_COMMON_NAME,
                              DEC_ALPHA_NT_DIRECTORY_NAME,
                              DEC_ALPHA_NT_OS_NAME,
                              DEC_ALPHA_NT_OS_ARCH,
                              "4.0",
                              WORDTYPE_NA,
                              MISCINFO_NA);
        m_oSupportedPlatformsInfo.addElement(pi);
        
        pi = new OiixPlatformInfo(SOLARIS_INTEL,
                	                  SOLARIS_INTEL_COMMON_NAME,
                              SOLARIS_INTEL_DIRECTORY_NAME,
                              SOLARIS_INTEL_OS_NAME,
                              SOLARIS_INTEL_OS_ARCH,
                              "2.x",
                              WORDTYPE_NA,
                              MISCINFO_NA);
        m_oSupportedPlatformsInfo.addElement(pi);

        pi = new OiixPlatformInfo(SIEMENS_NIXDORF,
                	                  SIEMENS_NIXDORF_COMMON_NAME,
                              SIEMENS_NIXDORF_DIRECTORY_NAME,
                              SIEMENS_NIXDORF_OS_NAME,
                              SIEMENS_NIXDORF_OS_ARCH,
                              "",
                              WORDTYPE_NA,
                              MISCINFO_NA);
        m_oSupportedPlatformsInfo.addElement(pi);
        
        pi = new OiixPlatformInfo(SIEMENS_PYRAMID,
                  SIEMENS_PYRAMID_COMMON_NAME,
                              SIEMENS_PYRAMID_DIRECTORY_NAME,
                              SIEMENS_PYRAMID_OS_NAME,
                              SIEMENS_PYRAMID_OS_ARCH,
                              "",
                              WORDTYPE_NA,
                              MISCINFO_NA);
        m_oSupportedPlatformsInfo.addElement(pi);

        pi = new OiixPlatformInfo(DIGITAL_UNIX,
                	                  DIGITAL_UNIX_COMMON_NAME,
                              DIGITAL_UNIX_DIRECTORY_NAME,
                              DIGITAL_UNIX_OS_NAME,
                              DIGITAL_UNIX_OS_ARCH,
                              "",
                              WORDTYPE_NA,
                              MISCINFO_NA);
        m_oSupportedPlatformsInfo.addElement(pi);        

        pi = new OiixPlatformInfo(AIX,
                  AIX_COMMON_NAME,
                              AIX_DIRECTORY_NAME,
                              AIX_OS_NAME,
                              "",
                              "",
                              WORDTYPE_NA,
                              MISCINFO_NA);
        m_oSupportedPlatformsInfo.addElement(pi);

        pi = new OiixPlatformInfo(AIX_PPC64,
                  AIX_PPC64_COMMON_NAME,
                              AIX_PPC64_DIRECTORY_NAME,
                              AIX_PPC64_OS_NAME,
                              "",
                              "",
                              WORDTYPE_NA,
                              MISCINFO_NA);
        m_oSupportedPlatformsInfo.addElement(pi);
        
        pi = new OiixPlatformInfo(SEQUENT,
                	                  SEQUENT_COMMON_NAME,
                              SEQUENT_DIRECTORY_NAME,
                              SEQUENT_OS_NAME,
                              SEQUENT_OS_ARCH,
                              "",
                              WORDTYPE_NA,
                              MISCINFO_NA);        	
        m_oSupportedPlatformsInfo.addElement(pi);            	    	
    
        pi = new OiixPlatformInfo(UNIXWARE,
                	                  UNIXWARE_COMMON_NAME,
                              UNIXWARE_DIRECTORY_NAME,
                              UNIXWARE_OS_NAME,
                              UNIXWARE_OS_ARCH,
                              "",
                              WORDTYPE_NA,
                              MISCINFO_NA);        	            
            m_oSupportedPlatformsInfo.addElement(pi);
            
        pi = new OiixPlatformInfo(DEC_ALPHA_VMS,
                	                  DEC_ALPHA_VMS_COMMON_NAME,
                                      DEC_ALPHA_VMS_DIRECTORY_NAME,
                                      DEC_ALPHA_VMS_OS_NAME,
                                      DEC_ALPHA_VMS_OS_ARCH,
                                      "",
                                      WORDTYPE_NA,
                                      MISCINFO_NA);                        
            m_oSupportedPlatformsInfo.addElement(pi);
       
        pi = new OiixPlatformInfo(DATA_GENERAL,
                	                  DATA_GENERAL_COMMON_NAME,
                              DATA_GENERAL_DIRECTORY_NAME,
                              DATA_GENERAL_OS_NAME,
                              DATA_GENERAL_OS_ARCH,
                              "",
                              WORDTYPE_NA,
                              MISCINFO_NA);                                                                                        	                
            m_oSupportedPlatformsInfo.addElement(pi);                        

        // HP_UX records the PA_RISC2.0W arch in its table entry, while detection maps every
        // PA-RISC arch to this ID.
        pi = new OiixPlatformInfo(HP_UX,
                	                      HP_UX_COMMON_NAME,
                                          HP_UX_DIRECTORY_NAME,
                                          HP_UX_OS_NAME,
                                          HP_UX_OS_ARCH_64,
                                          "",
                                          WORDTYPE_NA,
                                          MISCINFO_NA);        
        m_oSupportedPlatformsInfo.addElement(pi);

        pi = new OiixPlatformInfo(HP_UX64,
                	                      HP_UX64_COMMON_NAME,
                                          HP_UX64_DIRECTORY_NAME,
                                          HP_UX64_OS_NAME,
                                          HP_UX64_OS_ARCH,
                                          "",
                                          WORDTYPE_NA,
                                          MISCINFO_NA);                                                        	                        
            m_oSupportedPlatformsInfo.addElement(pi);        
        	
        pi = new OiixPlatformInfo(LINUX,
                	                      LINUX_COMMON_NAME,
                              LINUX_DIRECTORY_NAME,
                              LINUX_OS_NAME,
                              LINUX_OS_ARCH,
                              "",
                              WORDTYPE_NA,
                              MISCINFO_NA);                                                                                                    
            m_oSupportedPlatformsInfo.addElement(pi);        

        pi = new OiixPlatformInfo(LINUX_AMD64,
                	                      LINUX_AMD64_COMMON_NAME,
                              LINUX_AMD64_DIRECTORY_NAME,
                              LINUX_AMD64_OS_NAME,
                              LINUX_AMD64_OS_ARCH,
                              "",
                              WORDTYPE_NA,
                              MISCINFO_NA);                                                                                                    
            m_oSupportedPlatformsInfo.addElement(pi);    
            

        pi = new OiixPlatformInfo(LINUX_S390,
                	                      LINUX_S390_COMMON_NAME,
                              LINUX_S390_DIRECTORY_NAME,
                              LINUX_S390_OS_NAME,
                              LINUX_S390_OS_ARCH,
                              "",
                              WORDTYPE_NA,
                              MISCINFO_NA);                                                                                                    
            m_oSupportedPlatformsInfo.addElement(pi);        
            
        pi = new OiixPlatformInfo(LINUX_PPC,
            	                      LINUX_PPC_COMMON_NAME,
                          LINUX_PPC_DIRECTORY_NAME,
                          LINUX_PPC_OS_NAME,
                          LINUX_PPC_OS_ARCH,
                          "",
                          WORDTYPE_NA,
                          MISCINFO_NA);                                                                                                    
        m_oSupportedPlatformsInfo.addElement(pi);      
        
        pi = new OiixPlatformInfo(LINUX_LOP,
            	                      LINUX_LOP_COMMON_NAME,
                          LINUX_LOP_DIRECTORY_NAME,
                          LINUX_LOP_OS_NAME,
                          LINUX_LOP_OS_ARCH,
                          "",
                          WORDTYPE_NA,
                          MISCINFO_NA);                                                                                                    
        m_oSupportedPlatformsInfo.addElement(pi);      
        
        pi = new OiixPlatformInfo(HP_IA64,
            	                      HP_IA64_COMMON_NAME,
                          HP_IA64_DIRECTORY_NAME,
                          HP_IA64_OS_NAME,
                          HP_IA64_OS_ARCH,
                          "",
                          WORDTYPE_NA,
                          MISCINFO_NA);                                                                                                    
        m_oSupportedPlatformsInfo.addElement(pi);          
        
        pi = new OiixPlatformInfo(MACOSX,
            	                      MAC_COMMON_NAME,
                          MAC_DIRECTORY_NAME,
                          MAC_OS_NAME,
                          MAC_OS_ARCH,
                          "",
                          WORDTYPE_NA,
                          MISCINFO_NA);                                                                                                    
        m_oSupportedPlatformsInfo.addElement(pi);                  
      
        pi = new OiixPlatformInfo(LINUX_IA64,
            	                      LINUX_IA64_COMMON_NAME,
                          LINUX_IA64_DIRECTORY_NAME,
                          LINUX_IA64_OS_NAME,
                          LINUX_IA64_OS_ARCH,
                          "",
                          WORDTYPE_NA,
                          MISCINFO_NA);                                                                                                    
        m_oSupportedPlatformsInfo.addElement(pi);                   
        
        pi = new OiixPlatformInfo(LINUX_ITANIUM,
            	                      LINUX_ITANIUM_COMMON_NAME,
                          LINUX_ITANIUM_DIRECTORY_NAME,
                          LINUX_ITANIUM_OS_NAME,
                          LINUX_ITANIUM_OS_ARCH,
                          "",
                          WORDTYPE_NA,
                          MISCINFO_NA);                                                                                                    
        m_oSupportedPlatformsInfo.addElement(pi);                           
        
        // Z_OS and OS_390 share ID 30, so one table entry serves both names.
        pi = new OiixPlatformInfo(Z_OS,
            	                      Z_OS_COMMON_NAME,
                          Z_OS_DIRECTORY_NAME,
                          Z_OS_OS_NAME,
                          Z_OS_OS_ARCH,
                          "",
                          WORDTYPE_NA,
                          MISCINFO_NA);                                                                                                    
        m_oSupportedPlatformsInfo.addElement(pi);
        
        pi = new OiixPlatformInfo(NETWARE_411,
                	                  NETWARE_411_COMMON_NAME,
                                      NETWARE_411_DIRECTORY_NAME,
                                      NETWARE_411_OS_NAME,
                                      NETWARE_411_OS_ARCH,
                                      "4.11",
                                      WORDTYPE_NA,
                                      MISCINFO_NA);                                                                                                    
            m_oSupportedPlatformsInfo.addElement(pi);
            
        pi = new OiixPlatformInfo(NETWARE_500,
                	                  NETWARE_500_COMMON_NAME,
                                      NETWARE_500_DIRECTORY_NAME,
                                      NETWARE_500_OS_NAME,
                                      NETWARE_500_OS_ARCH,
                                      "5.00",
                                      WORDTYPE_NA,
                                      MISCINFO_NA);                                                                                                    
            m_oSupportedPlatformsInfo.addElement(pi);                                    

        pi = new OiixPlatformInfo(NEC_UX_4800,
                	                  NEC_UX_4800_COMMON_NAME,
                                      NEC_UX_4800_DIRECTORY_NAME,
                                      NEC_UX_4800_OS_NAME,
                                      "",
                                      "",
                                      WORDTYPE_NA,
                                      MISCINFO_NA);                                                                                                    
            m_oSupportedPlatformsInfo.addElement(pi);                                    

        pi = new OiixPlatformInfo(HITACHI,
                	                  HITACHI_COMMON_NAME,
                                      HITACHI_DIRECTORY_NAME,
                                      HITACHI_OS_NAME,
                                      HITACHI_OS_ARCH,
                                      "",
                                      WORDTYPE_NA,
                                      MISCINFO_NA);                                                                                                    
            m_oSupportedPlatformsInfo.addElement(pi);                                    

        pi = new OiixPlatformInfo(SGI,
                	                  SGI_COMMON_NAME,
                                      SGI_DIRECTORY_NAME,
                                      SGI_OS_NAME,
                                      SGI_OS_ARCH,
                                      "",
                                      WORDTYPE_NA,
                                      MISCINFO_NA);                                                                                                    
            m_oSupportedPlatformsInfo.addElement(pi);            

        pi = new OiixPlatformInfo(NCOS,
                                      NCOS_COMMON_NAME,
                                      NCOS_DIRECTORY_NAME,
                                      NCOS_OS_NAME,
                                      NCOS_OS_ARCH,
                                      "",
                                      WORDTYPE_NA,
                                      MISCINFO_NA);                                                                                                    
        m_oSupportedPlatformsInfo.addElement(pi);            

        // The count is taken after all entries are added, so new platforms must be added above
        // this line to appear in the ID array.
        PLATFORM_COUNT = m_oSupportedPlatformsInfo.size();
        
        m_oSupportedPlatforms = new int[PLATFORM_COUNT];
        int i;
        // m_oSupportedPlatforms keeps table order, which is also the order display-name lookups
        // try.
        for(i=0;i<PLATFORM_COUNT;i++)
        {
            pi = (OiixPlatformInfo)m_oSupportedPlatformsInfo.elementAt(i);
            m_oSupportedPlatforms[i] = pi.getPlatID();
        }

        //treat this like a group.
        m_oTopLevelPlatGroups = new int[]
                                      {
                                	  UNIX,
                                	  DESKTOP
                                      };
        

        // Groups are added in lookup order: UNIX, MS_PLATS, DESKTOP, ALL_PLATFORMS;
        // PLATGROUP_COUNT is 4 after this block.
        m_oSupportedPlatGroupsInfo = new Vector(5,5);        	
        //create UNIX group
        pgi = new OiixPlatformGroupInfo(UNIX,
       UNIX_COMMON_NAME);        
        
        pgi.addElement(SOLARIS);
        pgi.addElement(SOLARIS_SPARC64); 
        pgi.addElement(SOLARIS_INTEL);                
        pgi.addElement(SIEMENS_NIXDORF);                
        pgi.addElement(SIEMENS_PYRAMID);                
        pgi.addElement(DIGITAL_UNIX);                
        pgi.addElement(AIX);    
        pgi.addElement(AIX_PPC64);            
        pgi.addElement(SEQUENT);                        
        pgi.addElement(UNIXWARE);                
        pgi.addElement(DATA_GENERAL);                
        pgi.addElement(HP_UX);                
        pgi.addElement(HP_UX64);                
        pgi.addElement(NEC_UX_4800);                
        pgi.addElement(HITACHI);
        pgi.addElement(SGI);
        pgi.addElement(NCOS);
        pgi.addElement(DEC_ALPHA_VMS);                
        pgi.addElement(Z_OS);
        pgi.addElement(LINUX);
        pgi.addElement(LINUX_AMD64);
        pgi.addElement(LINUX_S390);
        pgi.addElement(HP_IA64);
        pgi.addElement(MACOSX);
        pgi.addElement(LINUX_IA64);
        pgi.addElement(LINUX_ITANIUM);
        pgi.addElement(LINUX_PPC);
        pgi.addElement(LINUX_LOP);  
        m_oSupportedPlatGroupsInfo.addElement(pgi);
        
        //create MS_PLATS group
        pgi = new OiixPlatformGroupInfo(MS_PLATS, MS_PLATS_COMMON_NAME);
        pgi.addElement(WINDOWS_NT);
        pgi.addElement(WINDOWS_64);
        pgi.addElement(WINDOWS_AMD64);
        pgi.addElement(WINDOWS_95);
        pgi.addElement(WINDOWS_98);
        pgi.addElement(DEC_ALPHA_NT);
        m_oSupportedPlatGroupsInfo.addElement(pgi);
        
        //create DesKTOP Group
        pgi = new OiixPlatformGroupInfo(DESKTOP, DESKTOP_COMMON_NAME);
        // DESKTOP holds the MS_PLATS group by its negative ID, so Windows platforms are in DESKTOP
        // only by nesting.
        pgi.addElement(MS_PLATS);
        pgi.addElement(NETWARE_411);
        pgi.addElement(NETWARE_500);        
        m_oSupportedPlatGroupsInfo.addElement(pgi);
        
        //create ALL_PLATFORMS Group, contained in GROUP object
        pgi = new OiixPlatformGroupInfo(ALL_PLATFORMS, ALL_PLATFORMS_COMMON_NAME);
        pgi.addElement(UNIX);
        pgi.addElement(DESKTOP);
        // ALL_PLATFORMS nests UNIX and DESKTOP, so it reaches every platform placed in one of
        // those groups.
        m_oSupportedPlatGroupsInfo.addElement(pgi);
         
        
        PLATGROUP_COUNT = m_oSupportedPlatGroupsInfo.size();
        
        m_oSupportedPlatGroups = new int[PLATGROUP_COUNT];
        for(i=0;i<PLATGROUP_COUNT;i++)
        {
            pgi = (OiixPlatformGroupInfo)m_oSupportedPlatGroupsInfo.elementAt(i);
            m_oSupportedPlatGroups[i] = pgi.getGroupID();
        }

        // Initialize current plat information
        s_curPlatformInfo = null;
 
    }

    /**
     * getPlatGroupInfo(int groupID).
     * Get the plat group info by groupID.
     *
     * @param groupID - the ID of the group for which to return the information.
     * @return the platform info.
     */
    static OiixPlatformGroupInfo getPlatGroupInfo(int groupID)
    {
        OiixPlatformGroupInfo retPgi = null;
        
        int i = 0;
        while(i < PLATGROUP_COUNT)
        {
            OiixPlatformGroupInfo pgi = (OiixPlatformGroupInfo)m_oSupportedPlatGroupsInfo.elementAt(i);
            if(pgi.getGroupID() == groupID)
            {
                return pgi;
            }
            i++;
        }
        
        return retPgi;
    }

    /**
     * getPlatGroupInfo(String commonName).
     * Get the plat group info by commonName.
     *
     * @param commonName - the common name of the platform group for 
     *   which to return the information.
     * @return the platform info.
     */
    static OiixPlatformGroupInfo getPlatGroupInfo(String commonName)
    {
        OiixPlatformGroupInfo retPgi = null;
        int i = 0;
        while(i < PLATGROUP_COUNT)
        {
            OiixPlatformGroupInfo pgi = (OiixPlatformGroupInfo)m_oSupportedPlatGroupsInfo.elementAt(i);
            // A null commonName makes equalsIgnoreCase false, so no group matches and null is
            // returned.
            if(pgi.getCommonName().equalsIgnoreCase(commonName))
            {
                return pgi;
            }
            i++;
        }
        
        return retPgi;
    }


    /**
     * getPlatformInfo(int platID).
     * Get the platform info by plat ID.
     *
     * @param platID - the ID of the platform for which to return the information.
     * @return the platform info.
     */
    private static OiixPlatformInfo getPlatformInfo(int platID)
    {
        OiixPlatformInfo retPi = null;
        int nSize = m_oSupportedPlatformsInfo.size();
        for(int i=0;i<nSize;i++)        
        {
            OiixPlatformInfo pi = (OiixPlatformInfo)m_oSupportedPlatformsInfo.elementAt(i);
            if(pi.getPlatID() == platID)
            {
                return pi;
            }
        }
        
	  return retPi;
    }
        
    /**
     * getPlatformInfo(String commonName).
     * Get the platform  by common name.
     *
     * @param commonName - the common name of the platform for 
     * which to return the information.
     * @return the platform info.
     */
    private static OiixPlatformInfo getPlatformInfo(String commonName)
    {
        OiixPlatformInfo retPi = null;
        int nSize = m_oSupportedPlatformsInfo.size();
        for(int i=0;i<nSize;i++)        
        {
            OiixPlatformInfo pi = (OiixPlatformInfo)m_oSupportedPlatformsInfo.elementAt(i);
            // A name may match either the common name or the OS name. Several entries share an OS
            // name (for example "Linux" or "Windows NT"), so the first one in table order wins; a
            // null name never matches.
            if(pi.getCommonName().equalsIgnoreCase(commonName) ||
                pi.getOSName().equalsIgnoreCase(commonName))
            {
                return pi;
            }
        }
        
	  return retPi;
    }
    
    /**
     * getPlatformName(int ID).
     * Get the platform DisplayName by Platform ID.
     *
     * @param ID the platform ID to get the platform name by.
     * @return String the platform name associated with the ID.
     */
    public static String getPlatformName(int ID)
    {
    	  return getPlatformDisplayName(ID);
    }	

    /**
     * getPlatformDisplayName(int ID).
     * Get the platform DisplayName by Platform ID.
     *
     * @param ID the platform ID to get the platform name by.
     * @return String the platform name associated with the ID.
     */
    public static String getPlatformDisplayName(int ID)
    {
    	  try
    	  {
    	      // An unsupported ID throws and is turned into null, as is any failure reading the
    	      // resource bundle.
    	      validatePlatform(ID); // check validity of platform ID; if invalid, throws Exception
    		String s = "S_PLATFORM_"+ String.valueOf(ID);
    	      return OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",s);
    	  }
    	  catch (Exception e)
    	  {
    	      return null;
    	  }
    }	

    /**
     * getPlatformCommonName(int platID)
     *
     * Get the platform name as known by the specific environment you 
     * are working in.
     *
     * @param platID - the ID of the platform for 
     * which to return the information.
     * @return the platform name as known by the specific environment you 
     * are working in.
     */
    public static String getPlatformCommonName(int platID)
    {
        String retName = null;
        OiixPlatformInfo pi = getPlatformInfo(platID);
        
        if(pi != null)
        {
            retName = pi.getCommonName();
        }
        
        return retName;
    }


    /**
     * getPlatformDirectoryName(int platID)
     *
     * Get the specific platform directory name.
     *
     * @param platID - the ID of the platform for 
     * which to return the information.
     * @return the platform directory name.
     */
    public static String getPlatformDirectoryName(int platID)
    {
        String retName = null;
        OiixPlatformInfo pi = getPlatformInfo(platID);
        
        if(pi != null)
        {
            retName = pi.getDirectoryName();
        }
        return retName;
    }


    /**
     * getPlatformOSName(int platID)
     *
     * Get the OSName associated with the platform ID
     *
     * @param platID - the ID of the platform for 
     *                 which to return the information.
     * @return Returns the name that matches the name 
     *         returned by calling System.getProperty("os.name") when
     *         running on a particular platform.
     */
    public static String getPlatformOSName(int platID)
    {
        String retName = null;
        OiixPlatformInfo pi = getPlatformInfo(platID);
        
        if(pi != null)
        {
            retName = pi.getOSName();
        }
        return retName;
    }
    
    /**
     * getPlatformID(String platName)
     *
     * @param sPlatform - platform name.
     * @return the platform ID for a platform name.
     */
    public static int getPlatformID(String sPlatform)
    {
	  return getPlatformIDFromDisplayName(sPlatform);
    }

    /**
     * getPlatformIDFromDisplayName(String dispName)
     *
     * @param dispName the name to get the platform ID by.
     * @return int the platform ID associated with the dispName
     */
    public static int getPlatformIDFromDisplayName(String dispName)
    {
        int retID = 0 ;
        
        for(int i=0; i<PLATFORM_COUNT; i++)
        {
            // Each supported ID is turned into a resource key and its localized display name
            // compared; the first case-insensitive match wins and 0 means no match. A missing
            // resource could make getString fail here.
            String s = "S_PLATFORM_"+ String.valueOf(m_oSupportedPlatforms[i]);
	  String oPlatform = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",s);	
	  if (oPlatform.equalsIgnoreCase(dispName))
	  {
	      return m_oSupportedPlatforms[i];
	  }	   
        }

	  return retID;
    }
    
    /**
     * getPlatformIDFromCommonName(String commonName)
     *
     * when presented with a commonname find the platform ID.
     *
     * @param commonName - name as known by the specific environment you 
     * are working in.
     * @return the platform ID corresponding to a common name.
     */
    public static int getPlatformIDFromCommonName(String commonName)
    {
        int retID = 0 ;
        OiixPlatformInfo retPi = null;
        String s = null;
        // Windows NT, 95, Me and 98 OS names map to their table common names so OS names as well
        // as common names are accepted; Me folds into Windows 95.
        if ( commonName.equalsIgnoreCase("Windows NT") )
	  {
	      s =  WINDOWS_NT_COMMON_NAME; 
	  }
	  else if (commonName.equalsIgnoreCase(WINDOWS_95_OS_NAME) || commonName.equalsIgnoreCase(WINDOWS_ME_OS_NAME))
	  {
	      s =  WINDOWS_95_COMMON_NAME;
	  }
	  else if (commonName.equalsIgnoreCase(WINDOWS_98_OS_NAME))
	  {
	      s =  WINDOWS_98_COMMON_NAME;
	  }
	  else if (commonName.equalsIgnoreCase("Solaris"))
	  {
	      s =  "Solaris";
	  }
	  
	  else
      {
          // Any other input is matched only against common names, not OS names, unlike the private
          // getPlatformInfo(String).
          s = commonName;
      }	  
        int nSize = m_oSupportedPlatformsInfo.size();
        for(int i=0;i<nSize;i++)        
        {
            OiixPlatformInfo pi = (OiixPlatformInfo)m_oSupportedPlatformsInfo.elementAt(i);
            if(pi.getCommonName().equalsIgnoreCase(s))
            {
                retID = pi.getPlatID();
                break;
            }
        }
        
	  return retID;
    }
    
    /**
     * getPlatformIDFromDirectoryName(String directoryName)
     *
     * when presented with a directory name find the corresponding platform ID.
     */
    public static int getPlatformIDFromDirectoryName(String directoryName)
    {
        int retID = 0 ;
        OiixPlatformInfo retPi = null;
        int nSize = m_oSupportedPlatformsInfo.size();
        for(int i=0; i<nSize; i++)        
        {
            OiixPlatformInfo pi = (OiixPlatformInfo)m_oSupportedPlatformsInfo.elementAt(i);
            if(pi.getDirectoryName().equalsIgnoreCase(directoryName))
            {
                retID = pi.getPlatID();
                break;
            }
        }
        
	  return retID;
    }
                
    /**
     *  getPlatGroupCommonName(int groupID) returns a string.
     *
     *
     * get the common name for the platform group based on the group ID.
     * @param groupID.
     * @return - The name of the platform group as known by the specific 
     * environment you are working in.
     */
    public static String getPlatGroupCommonName(int groupID)
    {
        String retName = null;
        OiixPlatformGroupInfo pgi = getPlatGroupInfo(groupID);
        
        if(pgi != null)
        {
            retName = pgi.getCommonName();
        }
        return retName;
    }

    /**
     *  public static int getPlatGroupIDFromCommonName(String commonName)
     *
     * given the common name for a platform group
     * get the platform group ID based on the name the platform.
     * @param commonName - the name as known by the specific environment
     * @return the platform group id.
     */
    public static int getPlatGroupIDFromCommonName(String commonName)
    {
        int retID = 0 ;
        OiixPlatformGroupInfo retPgi = null;
        for(int i=0;i<PLATGROUP_COUNT;i++)        
        {
            OiixPlatformGroupInfo pgi = (OiixPlatformGroupInfo)m_oSupportedPlatGroupsInfo.elementAt(i);
            if(pgi.getCommonName().equalsIgnoreCase(commonName))
            {
                retID = pgi.getGroupID();
                break;
            }
        }
        
	  return retID;
    }
     
    /**
     *  getPlatOrGroupIDFromCommonName(String commonName)
     *
     * given a common name for a platform or platform group,
     * this function will try as a platform name first,
     * if platform name fails, then will try as group Name.
     * @param commonName - the common name of the platform
     * @return the platform integer ID from the commonName.
     */
    public static int getPlatOrGroupIDFromCommonName(String commonName)
    {
        int retID = getPlatformIDFromCommonName(commonName);
        
        // 0 from the platform lookup means not found, since no platform uses ID 0; only then are
        // group names tried.
        if(retID == 0)
        {
            retID = getPlatGroupIDFromCommonName(commonName);
        }
        return retID;
    }

    /**
     *  isPlatInGroup(int groupID, int platID).
     *
     * given a group id and a plat id,  determine if one belongs to the
     * other.  Additional note - this function is smart enough to return
     * platforms that are at all levels,  no matter how deeply nested.
     * @param groupID - the group id to be checked against a platform. 
     * be sure you use a group ID.
     * @param platID - platform id that is being checked against
     * the group.
     * @return true if the platform is in the group,  false otherwise.
     */
    public static boolean isPlatInGroup(int groupID, int platID)
    {
        boolean retVal = false;
        OiixPlatformGroupInfo pgi = getPlatGroupInfo(groupID);
        if(pgi != null)
        {
            retVal = pgi.containsPlat(platID);
        }
        return retVal;
    }
    
    /**
     *  getPlatsInGroup(int groupID).
     *
     * get the platforms directly contained by a group.
     * @param groupID - the group id for which we are getting plats 
     * corresponding to the group.
     * be sure to use an ID that is a group.
     * @return return a vector of platform IDs contained by the group.
     */
    public static Vector getPlatsInGroup(int groupID)
    {
        Vector retVect = new Vector();
        OiixPlatformGroupInfo pgi = getPlatGroupInfo(groupID);
        if(pgi != null)
        {
            retVect = pgi.containedPlats();
        }
        return retVect;
    }


    
    /**
     *  getPlatGroupsInGroup(int groupID).
     *  get the platform groups contained by a group.
     *  @param groupID - the group ID whose contained groups are wanted.
     *  @return return a vector of platform group IDs.
     */
    public static Vector getPlatGroupsInGroup(int groupID)
    {
        Vector retVect = new Vector();
        OiixPlatformGroupInfo pgi = getPlatGroupInfo(groupID);
        if(pgi != null)
        {
            retVect = pgi.containedPlatGroups();
        }
        return retVect;
    }
    
    /**
     *  getAllPlatsInGroup(int groupID).
     *
     * get all platforms contained by a group, including those in nested groups.
     * @param groupID - the group ID whose platforms are wanted.
     * @return return a vector of platform IDs, includes plats within plat gr.
     */
    public static Vector getAllPlatsInGroup(int groupID)
    {
        Vector retVect = new Vector();
        OiixPlatformGroupInfo pgi = getPlatGroupInfo(groupID);
        if(pgi != null)
        {
            retVect = pgi.allContainedPlats();
        }
        return retVect;
    }


    /**
     * getPlatGroupDisplayName(int groupID)
     *
     * Get the platform group display name by identification number.
     * @param groupID the numerical identifier for the platform group.
     * @return String the string name of the platform group.
     */
    public static String getPlatGroupDisplayName(int groupID)
    {
	  // Group IDs are negative; this maps -1..-3 to 1..3. ALL_PLATFORMS (-10) gives 10, above
	  // PLATGROUP_COUNT (4), so it gets null; a positive platform ID gives a negative key that
	  // passes the check.
	  int absGID = groupID*(-1);

	  // The resource keys S_PLATGROUP_n therefore depend on the group constants staying small
	  // consecutive negatives.
	  if ( absGID <= PLATGROUP_COUNT)
	  {
	      String s = "S_PLATGROUP_"+ String.valueOf(absGID);
		return OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",s);
	  }
	  return null;
    }


    /**
     * getPlatGroup(int platId).
     * Get platform group ID from a platform ID 
     *
     * @param platId the platform ID contained by group ID that is returned
     * @return int the groupID that contains platId
     */
    public static int getPlatGroup(int platId)
    {
	  int retId = 0;

	  // UNIX is checked before MS_PLATS and MS_PLATS before DESKTOP, because DESKTOP also contains
	  // MS_PLATS; a Windows platform thus reports MS_PLATS, not DESKTOP. Platforms in no group
	  // give 0.
	  if (isPlatInGroup(UNIX, platId))
	  {
	      retId = UNIX;
	  }
	  else if (isPlatInGroup(MS_PLATS, platId))
	  {
	      retId = MS_PLATS;
	  }
	  else if (isPlatInGroup(DESKTOP, platId))
	  {
	      retId = DESKTOP;
	  }


	  return retId;
    }

    /**
     * validatePlatform(int ){
     * Function to validate whether or not a specific platform ID is valid.
     * @param nID platform ID to be validated
     * @throws OiixEnumException if the ID is not a supported platform
     */
    public static void validatePlatform(int nID)
    throws OiixEnumException
    {

	  for (int j=0; j<m_oSupportedPlatforms.length; j++ )
	  {
	      if (nID == m_oSupportedPlatforms[j])
	      {
	          return;
	      }
	  }

	  // Must not have been a valid platform.  Throw exception
	      throw (new OiixEnumException("S_PLATFORM_RANGE"));
    }
	
    /**
     * getPlatforms(){
     * Function to return a list of platform IDs which are supported by the installer
     * @return final int[] - list of arrays which are supported by the installer.
     */
    public static int[] getPlatforms(){
	// Returns the internal array itself; changes made by a caller alter what validatePlatform
	// accepts.
	return m_oSupportedPlatforms;
    }

    /**
     * getPlatformsAsVect(){
     * Function to return a list of platform IDs which are supported by the installer in the form of a vector of Integers.
     * @return Vector - list of platforms as a vector which are supported by the installer.
     */
    public static Vector getPlatformsAsVect(){
	Vector v = new Vector();
	for(int i=0; i<m_oSupportedPlatforms.length; i++)
	   v.addElement(new Integer(m_oSupportedPlatforms[i]));
	return v;
    }

    /**
     * getPlatGroups(){
     * Function to return a list of platform group IDs.
     * @return final int[] - list of arrays which are supported by the installer.
     */
    public static int[] getPlatGroups(){
	return m_oSupportedPlatGroups;
    }
    
    
    /**
     * getTLPlatGroups(){
     * Function to return a list of Top Level platform group IDs.
     * @return final int[] - list of arrays which are supported by the installer.
     */
    public static int[] getTLPlatGroups(){
        // Returns the internal array; ALL_PLATFORMS is not a top-level group here.
        return m_oTopLevelPlatGroups;
    }
    

    /**
     * getCurrentPlatform(){
     * Determine the platform we're currently running on and return it's ID.
     * Note - we only do this computation once,  for efficiency.
     * This has to be called AFTER config so that we get the unixversion prop.
     */
    public static int getCurrentPlatform()
    {
	  // This has to be called AFTER config so that we get the unixversion
	  // prop.

        if(s_curPlatformInfo == null)
        {
		// Computed lazily and cached; if detection returns null, it is retried on every call since
		// the cache stays null.
		s_curPlatformInfo = computeCurPlatformInfo();	  
        }
		
	int platID = 0;

	if(s_curPlatformInfo != null)
	{
	    platID = s_curPlatformInfo.getPlatID();
	}
	
	return platID;
    }


    /**
     * getCurrentPlatformArch(){
     * Determine the platform ARCH we're currently running on.  Note - we only do this computation 
     * once,  the first time it's requested.  Subsequent requests will fetch out
     * of the member variable.
     *
     * This has to be called AFTER config so that we get the unixversion
     * prop.
     */
    public static String getCurrentPlatformArch()
    {

        if(s_curPlatformInfo == null)
        {
           s_curPlatformInfo = computeCurPlatformInfo();
        }
        
        String platArch = null;

	if(s_curPlatformInfo != null)
	{
	    platArch = s_curPlatformInfo.getOSArch();
	}
	
	return platArch;	
	
    }

    /**
     * getCurrentPlatformVector()
     *
     *
     * get a vector containing just the current platform
     * @return a vector containing just the current platform
     * this method uses lazy initialisation to save on memory/cpu.
     */
    public static Vector getCurrentPlatformVector()
    {
	if(m_currentPlatformVector == null)
	{
	    m_currentPlatformVector = new Vector(1,1);	    
	    // Cached once; if the current platform is still unknown at first call, the vector holds 0
	    // for the rest of the run.
	    m_currentPlatformVector.addElement(new Integer(getCurrentPlatform()));
	}
	
	return m_currentPlatformVector;
	    
    }
    
    
    /**
     * getOptimizedPlatformVector(Vector vPlats)
     *
     *
     * get a reference to an existing vector containing just the current platform if it is present in the vPlats vector
     * @param vPlats - An arbitray vector of platforms to be presented for optimisation (may, or may not contain the current platform). 
     * @return An optimized vector containing just the current platform if it was present in vPlats.
     * otherwise the orignal vPlats instance is returned.  
     */   
    public static Vector getOptimizedPlatformVector(Vector vPlats)
    {
	// if the original vector contained the current platform then return the cached vector just containing the current platform.
	
	int currentPlatId = getCurrentPlatform(); // this method uses lazy initialisation to save on memory/cpu.
	
	Vector v = vPlats;
	// Returns the shared cached vector, so callers must not modify it or every later user sees the
	// change.
	if(vPlats.indexOf(new Integer(currentPlatId)) != -1)
	{
	    v = getCurrentPlatformVector(); // just the current platform id inside...
	}
	
	return v;
	    
    }
    
    
    /**
     * getCurrentPlatformCommonName()
     *
     * get the common name for the platform you are currently 
     * running on.
     * note - in Unix,  there is no single platform level,  but
     * an amalgamation of several different platform levels.
     * However,  determining the specific level we are on is not always possible,
     * and often not needed.  Thus,  we'll put on the label to
     * indicate the least common denominator.
     * 
     * @return string current platform common name.
     */
    public static String getCurrentPlatformCommonName()
    {
	return getCurrentPlatformOSName();
    }


    /**
     * getCurrentPlatformCommonNameEx()
     *
     * @return the common name of the current platform, or null if unknown.
     */
    public static String getCurrentPlatformCommonNameEx()
    {
        if (s_curPlatformInfo == null)
        {
           s_curPlatformInfo = computeCurPlatformInfo();
        }
        
        String platArch = null;

	if(s_curPlatformInfo != null)
	{
	    platArch = s_curPlatformInfo.getCommonName();
	}
	
	return platArch;
    }  


    /**
     * getCurrentPlatformDirectoryName()
     *
     * get the directory name for the platform you are currently 
     * running on.
     * @return string current platform Directory name.
     *
     */
    public static String getCurrentPlatformDirectoryName()
    {

        if(s_curPlatformInfo == null)
        {
           s_curPlatformInfo = computeCurPlatformInfo();
        }
        
        String platDirName = null;

	if(s_curPlatformInfo != null)
	{
	    // The LINUX entry is shared by x86 and amd64, so the 64-bit directory is chosen from the
	    // live arch kept on the cloned info rather than from the table.
	    if( s_curPlatformInfo.getPlatID() == LINUX && 
	       s_curPlatformInfo.getOSArch().equals(LINUX_OS_ARCH64))
	    {
                platDirName = LINUX_DIRECTORY_NAME_64;   
	    }
	    else
	    {
	        platDirName = s_curPlatformInfo.getDirectoryName();
	    }
	}
	
	return platDirName;
    }

    /**
     * getCurrentPlatformOSVer()
     *
     * get the OS version for the platform you are currently 
     * running on.
     * @return string current platform OS version.
     *
     */
    public static String getCurrentPlatformOSVer()
    {

        if(s_curPlatformInfo == null)
        {
           s_curPlatformInfo = computeCurPlatformInfo();
        }
        
        String platOSVer = null;

	if(s_curPlatformInfo != null)
	{
	    platOSVer = s_curPlatformInfo.getOSVer();
	}
	
	return platOSVer;
    }

    /**
     * getCurrentPlatformOSName()
     *
     * get the OS Name for the platform you are currently 
     * running on.  
     * @return string current platform OS name (matches call: System.getProperty("os.name"))
     *
     */
    public static String getCurrentPlatformOSName()
    {

        if(s_curPlatformInfo == null)
        {
           s_curPlatformInfo = computeCurPlatformInfo();
        }
        String platOSName = null;

	if(s_curPlatformInfo != null)
	{
	    platOSName = s_curPlatformInfo.getOSName();
	}
	
	return platOSName;
    }    

    // overrides the values otherwise read from the system properties
    public static void setSysProps(String forcedPlat, String osname, String osarch, String osver)
    {
	// Must be called before the first current-platform query; the result is cached in
	// s_curPlatformInfo and these values are never read again. A null argument lets checkSysProps
	// fall back to the system property.
	s_forcedPlat = forcedPlat;
	s_osname = osname;
	s_osarch = osarch;
	s_osver = osver;
    }

    private static void checkSysProps()
    {
	// Each value is read from system properties only while still null, so values from setSysProps
	// win and a property set later is ignored.
	if(s_forcedPlat == null)
	    s_forcedPlat = System.getProperty("oracle.installer.platform",null);

	if (s_forcedPlatID == null)
	    s_forcedPlatID = System.getProperty("oracle.installer.platformID", null);

	if(s_osname == null)
	    s_osname = System.getProperty("os.name", "");

	if(s_osarch == null)
	    s_osarch = System.getProperty("os.arch", "");

	if(s_osver == null)
	    s_osver = System.getProperty("os.version", "");  

		if(s_osdatamodel == null)
		{
			s_osdatamodel = System.getProperty("sun.arch.data.model", "");
			// Reference comparison with "" works here only because the default literal is the same
			// interned instance; a system property that is empty but not interned would not match.
			if ((s_osdatamodel == "") &&
			   (s_osname.equals(OiixPlatform.WINDOWS_2003_SERVER_OS_NAME)) &&
			   (s_osarch.equals( WINDOWS_64_OS_ARCH )))
			{
				// On Windows Server 2003 with ia64 and no data-model property, the data model is
				// taken as 64 so later logic can treat it as a 64-bit Windows.
				s_osdatamodel = OiixPlatform.WINDOWS_XP_64_DATA_MODEL;
			}
		}
    }
	
      public static void optimize()
      {
        if(s_curPlatformInfo == null)
        {
           s_curPlatformInfo = computeCurPlatformInfo();
        }
	  
        if(s_curPlatformInfo != null)
 	 {
		// Replaces the full table with only the current platform; after this, lookups by any other
		// ID, name or directory return null or 0, and getPlatformInfo by ID or name sees one
		// entry. m_oSupportedPlatforms and PLATFORM_COUNT still list all platforms.
		m_oSupportedPlatformsInfo = new Vector(1);
		m_oSupportedPlatformsInfo.addElement(s_curPlatformInfo);
 	 }	  
      }
    /**
     * computeCurPlatformInfo()
     *
     * perform the actual work of in determining the current platform.
     * @returns the current platform information.
     */    
    private static OiixPlatformInfo computeCurPlatformInfo()
    {
        OiixPlatformInfo retInfo = null;
        
        checkSysProps();
        
        String forcedPlat = s_forcedPlat;
	String osname     = s_osname;
	String osarch     = s_osarch;
	String osver      = s_osver;  
		String osdatamodel = s_osdatamodel;

		// A forced numeric platform ID takes precedence over everything else; a non-numeric value
		// makes new Integer throw NumberFormatException out of detection, and an ID not in the
		// table falls through to name-based detection.
		if((s_forcedPlatID != null) && (!s_forcedPlatID.equals("")))
		{
			// The null check after a constructor is always true; the real failure mode is the
			// exception from parsing.
			Integer forcedPlatID = new Integer(s_forcedPlatID);
			if(forcedPlatID != null)
			{
				retInfo = getPlatformInfo( forcedPlatID.intValue() );
			}
		}

        // if we made it this far and the info has already been filled in,
	// leave early - we don't want code below to overwrite what we did above
	if (retInfo != null) return (retInfo);

        // Forced platform name is matched against both common name and OS name,
        // case-insensitively; a match skips all os.name detection and also keeps the table's arch,
        // version and name instead of the live system values.
        if( (retInfo = getPlatformInfo(forcedPlat)) == null)
        {
        int platID = 0;

        if(osname.equals(WINDOWS_95_OS_NAME) || osname.equals(WINDOWS_ME_OS_NAME))
        {
            platID = WINDOWS_95;            
        }
        else if(osname.equals(WINDOWS_98_OS_NAME))
        {
            platID = WINDOWS_98;            
        }
        else if (osname.equals(WINDOWS_XP_64_OS_NAME))
        {
			// 64-bit data model: Itanium or AMD64
			if ( osdatamodel.equals(WINDOWS_XP_64_DATA_MODEL)     )
			{
				if ( osarch.equals( WINDOWS_64_OS_ARCH )) //  "ia64" 
					platID = WINDOWS_64;
				else if (osarch.equals( WINDOWS_AMD64_OS_ARCH ) ) //  "amd64" 
					platID = WINDOWS_AMD64;        	    	
			}
			else
			{
				if ( osarch.equals( WINDOWS_NT_OS_ARCH ) )
					platID = WINDOWS_NT;        	    	        	
				else
				{
				// any other arch defaults to WINDOWS_64
					platID = WINDOWS_64;        	    	        	
				}
			}
        	    
        }
		  else if((osname.equals(WINDOWS_NT_OS_NAME)) ||
        		(osname.equals(WINDOWS_2000_OS_NAME)) ||
        		(osname.equals(WINDOWS_2003_OS_NAME)) || 
        		(osname.equals(WINDOWS_2003_SERVER_OS_NAME)) ||
                osname.startsWith(WINDOWS_VISTA_OS_NAME) ||
        		(osname.startsWith(WINDOWS_NT_OS_NAME)) || 
        		(osname.startsWith(WINDOWS_GENERIC_OS_NAME)))

        {
         	if ( osarch.equals( WINDOWS_NT_OS_ARCH ) ) //  "x86" 
        	{
            		platID = WINDOWS_NT;
        	}
        	else if ( osarch.equals( DEC_ALPHA_NT_OS_ARCH) ) //  "Alpha" 
        	{
            		platID = DEC_ALPHA_NT;
        	}
        	else if ( osarch.equals( WINDOWS_64_OS_ARCH)) //  "ia64" 
        	{
            		platID = WINDOWS_64;
        	}
        	else if ( osarch.equals( WINDOWS_AMD64_OS_ARCH ) ) //  "amd64" 
        	{
            		platID = WINDOWS_AMD64;        	    	
        	}
        }      

        else if (osname.equals(MAC_OS_NAME) )
        {
            platID = MACOSX;
        }

        else if((osname.equals(SOLARIS_OS_NAME)) || (osname.equals(SUNOS_OS_NAME)) || (osname.equals(SOLARIS_SPARC64_OS_NAME)))
        {
            if(osarch.equals(SOLARIS_OS_ARCH) || osarch.equals(SOLARIS_OS_ARCH64))
            {
                platID = SOLARIS;

            // Only an os.name of exactly "Solaris" triggers version correction; "SunOS" keeps the
            // raw os.version.
            if((osname.equals(SOLARIS_OS_NAME)))
            {
                // map the SunOS version reported by the system to the Solaris version
                osver = getCorrectedVersion(osname);
            }

            }
            else
                if(osarch.equals(SOLARIS_INTEL_OS_ARCH) || osarch.equals(SOLARIS_INTEL_OS_ARCH64))
            	{
                	platID = SOLARIS_INTEL;
            	}
        }
        else if(osname.equals(SIEMENS_NIXDORF_OS_NAME))
        {
            platID = SIEMENS_NIXDORF;
        }        
        else if(osname.equals(SIEMENS_PYRAMID_OS_NAME))
        {
            platID = SIEMENS_PYRAMID;
        }
        else if(osname.equals(DIGITAL_UNIX_OS_NAME))
        {
            platID = DIGITAL_UNIX;
        }
        else if(osname.equals(AIX_OS_NAME))
        {
            platID = AIX;
        }
        else if(osname.equals(SEQUENT_OS_NAME))
        {
            platID = SEQUENT;
        }
        else if(osname.equals(UNIXWARE_OS_NAME))
        {
            platID = UNIXWARE;
        }
        else if(osname.equals(DEC_ALPHA_VMS_OS_NAME))
        {
            platID = DEC_ALPHA_VMS;
        }
        else if(osname.equals(DATA_GENERAL_OS_NAME))
        {
            platID = DATA_GENERAL;
        }
        else if(osname.equals(HP_UX_OS_NAME))
        {
        
            if(osarch.equals(HP_UX_OS_ARCH) || osarch.equals(HP_UX_OS_ARCH_OLD) ||
                osarch.equals(HP_UX_OS_ARCH_64))
            {
                /* every PA-RISC arch maps to HP_UX, never to HP_UX64 */
                platID = HP_UX;
            }
            
            // Checked after the PA-RISC test rather than as else-if; the two arch sets are
            // disjoint, so at most one assigns.
            if(osarch.equals(HP_IA64_OS_ARCH) || osarch.equals(HP_IA64_OS_ARCH64) 
            		|| osarch.equals(HP_IA64_OS_ARCH_OLD))
            {
		platID = HP_IA64;
	    }             
        }
	  else if(osname.equals(Z_OS_OS_NAME) || ( osname.equals(OS_390_OS_NAME)))
        {
		platID = Z_OS;
        }
        else if(osname.equals(NETWARE_411_OS_NAME))
        {
		platID = NETWARE_411;
        }
	  else if(osname.equals(NETWARE_500_OS_NAME))
        {
		platID = NETWARE_500;
        }        
        else if(osname.equals(NEC_UX_4800_OS_NAME))
	{
	    platID = NEC_UX_4800;
	}
	  else if (osname.equals(HITACHI_OS_NAME)) {
	    platID = HITACHI;
	  }
	  else if (osname.equals(SGI_OS_NAME)) {
	    platID = SGI;
	  }
	  else if (osname.equals(NCOS_OS_NAME)) {
	    platID = NCOS;
        }
        else if(osname.equals(LINUX_OS_NAME))
	{
	    // Any arch ending in "86" (i386, i686, x86) counts as 32-bit Linux, as does amd64;
	    // LINUX_AMD64 is never picked here, and only the directory name later varies by arch.
	    if(osarch.equals(LINUX_OS_ARCH) || osarch.endsWith("86") || osarch.equals(LINUX_OS_ARCH64))
	    {
		platID = LINUX;
	    }
	    // Later tests overwrite earlier ones, so order matters if arch sets ever overlap;
	    // startsWith also catches s390x.
	    if(osarch.startsWith(LINUX_S390_OS_ARCH))
	    {
		platID = LINUX_S390;
	    }       
	    if(osarch.equals(LINUX_IA64_OS_ARCH))
	    {
		platID = LINUX_IA64;
	    }             
	    if (osarch.equals(LINUX_PPC_OS_ARCH) || osarch.equals(LINUX_PPC_OS_ARCH64))
	    {
		platID = LINUX_PPC;
	    }
	}
       	// With no matching OS name platID stays 0 (UNKNOWN), no entry has ID 0, so retInfo stays
       	// null and callers report 0 or null.
       	retInfo = getPlatformInfo(platID);

        if(retInfo != null)
        {
            // Clone before overwriting arch, version and name, so the shared static table entry
            // keeps its original values for later lookups.
            retInfo = (OiixPlatformInfo)retInfo.clone();
            
            retInfo.setOSArch(osarch);
            retInfo.setOSVer(osver);
            retInfo.setOSName( osname );  //osname is known to be not null, while determining the ID above
            
        }
            
        }

	  return retInfo;
    }

    // Maps a SunOS version from the unixVersion property to the Solaris
    // version by lowering a major version above 3 by 3.
    private static String getCorrectedVersion(String osname)
    {
	String osver = s_osver;  // initialize 

        if(osname.equals("Solaris"))
        {
            // If the property is unset the result is null, replacing the os.version read earlier.
            osver = System.getProperty("oracle.installer.unixVersion");
            if (osver != null)
            {
          		// Assumes a dot in unixVersion; with none, indexOf is -1 and substring throws
          		// StringIndexOutOfBoundsException, which the NumberFormatException catch does not
          		// handle.
          		int i= osver.indexOf('.');
          		String osMajorVer= osver.substring(0, i);
        		String osMinVer= osver.substring(i); 
            // Correct the major version.
            	int iMajorVersion=0, iCorrectedMajorVersion=0;
            	try
            {
                	iMajorVersion = Integer.valueOf(osMajorVer);
                	// Example: "5.10" splits into "5" and ".10"; 5 > 3 so the major becomes 2 and
                	// the result is "2.10". A major of 3 or less is left unchanged.
                	iCorrectedMajorVersion = (iMajorVersion>3)? (iMajorVersion-3): iMajorVersion;
               		osver = ""+ iCorrectedMajorVersion + osMinVer;
            }
            	catch(NumberFormatException e)
            {
                // On a non-numeric major the raw unixVersion string is returned uncorrected.
                System.err.println("Cannot correct "+ osver);
            }
        }
        }
	  return osver;
    }

       
    /**
     * platInVector(Vector platOrGroupIDs, int platID)
     * 
     * a special-purpose function to handle iteration over a list of
     * vector containee IDs and see if the platID is IN the vector given
     * the platID (either as one in the vector, or one inside a group in the vector.
     * @param platOrGroupIDs - a vector of IDs both of platforms & platform groups.
     * @param platID - platform id which should be checked.
     *
     * @return true if platID is either identical to one of the IDs in the vector,
     * or if it is contained in one of the groups inside the vector.
     */
    public static boolean platInVector(Vector platOrGroupIDs, int platID)
    {
        int numConts = platOrGroupIDs.size();
        for(int i = 0; i < numConts; i++)        
        {
            // Every element must be an Integer; anything else throws ClassCastException.
            int conti = ((Integer)platOrGroupIDs.elementAt(i)).intValue();
            if(conti == platID)
                return true;
            // Only negative IDs are treated as groups; platform IDs are all positive.
            if( conti < 0 )
            {
                OiixPlatformGroupInfo pgi = getPlatGroupInfo(conti);
                // containsPlat is documented above to search nested groups, so a platform inside
                // MS_PLATS is also found through DESKTOP or ALL_PLATFORMS.
                if(pgi != null && pgi.containsPlat(platID))
                {
                    return true;
                }
            }
        }
        return false;
    }
    
    /**
     * platIDsToCommonNameArray(Vector plats)
     *
     * creates array of common-name string out of vector of plat IDs.
     * @param plats - a vector of IDs of platforms you want names for.
     * @return - an array of names of the platforms in the vector.
     */
    public static String[] platIDsToCommonNameArray(Vector plats)
    {
        if(plats == null)
        {
            return null;
        }
        
        // plats is non-null here after the early return, so the count is just its size.
        int numPlats = (plats != null) ? plats.size() : 0;

        String[] sArr = new String[numPlats];
        
        for(int i = 0; i < numPlats; i++)
        {
            int platId = ((Integer)plats.elementAt(i)).intValue();
            // IDs not in the table give null entries in the array.
            sArr[i] = getPlatformCommonName(platId);
        }
        
        return sArr;
    }
    
    /*
     * platCommonNamesToIDVect(String[] commonNames)
     *
     * creates a Vector of platform ID Integer objects out of an Array
     * of strings that represents each ones common names.
     *
     * @param commonNames - the platform common names.
     * @return - a vector of the IDs belonging to each platform with that commonname.
     */
    public static Vector platCommonNamesToIDVect(String[] commonNames)
    {
        if(commonNames == null)
        {
            return null;
        }
        
        int numPlats = (commonNames != null) ? commonNames.length : 0;

        Vector platIds = new Vector();
        
        for(int i = 0; i < numPlats; i++)
        {
            int platId = getPlatformIDFromCommonName(commonNames[i]);
            // Unknown names add 0, so the result always has one entry per input name, same order.
            platIds.addElement(new Integer(platId));
        }
        
        return platIds;
    }
}
