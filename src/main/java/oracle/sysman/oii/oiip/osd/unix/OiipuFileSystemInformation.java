/*
 * Builds and caches a table of mounted volumes with the total and free space of each.
 * getFileSystemInfo builds the table from getInfo on first use and returns the same table until
 * clearDiskInfo drops it. A rebuild measures space again but takes volume names from the list
 * OiipuUnixOps keeps after its first query.
 */
package oracle.sysman.oii.oiip.osd.unix;

import java.util.Vector;

import oracle.sysman.oii.oiip.oiipg.OiipgFileSystem;

/**
 * This Class is used for extracting the information regarding the file system.
 * it gets the volume list and the total and free space of each volume.
 *
 */

public class OiipuFileSystemInformation
{
   private static final boolean debug =false;
   private static final int debugCategory = 262144;

   static Vector m_vTable=new Vector();
   static OiipuFileSysTable m_infoTable = null;

   public static void clearDiskInfo()
   {
     m_infoTable = null;
   }

   public static OiipuFileSysTable getFileSystemInfo()
   {
     if(m_infoTable == null)
     {
       getInfo();
       m_infoTable  = new OiipuFileSysTable(m_vTable);
       // The collected rows are handed to the table and this staging vector is released; getInfo
       // creates a fresh one on the next rebuild.
       m_vTable = null;
     }
     return m_infoTable;
   }

   private static void getInfo()
   {
     m_vTable = new Vector();
     // If the native volume query throws, the exception is dropped and this empty array yields a
     // table with no rows.
     String[] volList = new String[0];
     try
     {
       volList = OiipuUnixOps.ssGetVolList();
     }
     catch(Exception e)
     {
     }
     for(int i=0; i<volList.length; i++)
     {
     	// Each row holds three elements in fixed order: the volume name, its total space and its
     	// free space, both as Long.
     	Vector tabEntry = new Vector(3);
     	OiipgFileSystem fileSys = new OiipgFileSystem();
     	tabEntry.addElement(new String(volList[i]));
     	tabEntry.addElement(new Long(fileSys.getVolumeTotalSpace(volList[i])));
     	tabEntry.addElement(new Long(fileSys.getVolumeFreeSpace(volList[i])));
      	m_vTable.addElement(tabEntry);
      }
    }
 
   public static void main(String[] args)
   {
     new OiipuFileSystemInformation();
     OiipuFileSysTable info = getFileSystemInfo() ;

     Vector list = info.getListOfFileSystems();
     for(int i=0;i<list.size();i++)
     {
       System.out.println("****FILE SYSTEM IS : " + (String)list.elementAt(i));
       System.out.println("FILE SYSTEM TOTAL SPACE IS : "+info.getTotalSpace((String)list.elementAt(i)) );
       System.out.println("FILE SYSTEM Free SPACE IS : "+info.getFreeSpace((String)list.elementAt(i)) );

     }
   }
}
