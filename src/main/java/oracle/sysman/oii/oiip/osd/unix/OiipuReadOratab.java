package oracle.sysman.oii.oiip.osd.unix;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Vector;

import oracle.sysman.oii.oiix.OiixPlatform;

/**
 * <b>OiipuReadOratab</b> class reads the oratab file to get all oracle home entries
 * on the system it is running on. The location of the oratab file is platform dependent:
 * either /etc/oratab or /var/opt/oracle/oratab.
 */

public class OiipuReadOratab
{
   public static String m_sOraTabLocation;
   private static final boolean debug=false;
   private static final int debugCategory = 262144;

   static
   {
     m_sOraTabLocation = initOratabLoc();
   }

   private static String initOratabLoc()
   {
     // Only the platform codes listed here get /etc/oratab. Every other code, including the ones
     // named explicitly, gets /var/opt/oracle/oratab.
     String loc = "";
     switch(OiixPlatform.getCurrentPlatform())
     {
       case 2:
       case 87:
       case 197:
       case 211:
       case 601:
       case 610:
       case 913:
         loc = "/etc/oratab";
         break;
       case 46:
         loc = "/etc/oratab";
         break;
       case 173:
       case 421:
       case 453:
         loc = "/var/opt/oracle/oratab";
         break;
       default :
         // Default for all other platforms.
         loc = "/var/opt/oracle/oratab";
         break;
      }

     return loc;
   }

   public static String getOratabLocation()
   {
     return(m_sOraTabLocation);
   }


   /**
    * Get all distinct Oracle homes listed in the oratab file.
    * @return Vector
    */
   public Vector getAllOracleHomes()
                        throws FileNotFoundException, IOException
   {
     // The stream is closed only after a normal read. If readNextLine throws, it is left open.
     FileInputStream fis = new FileInputStream(m_sOraTabLocation);
     BufferedInputStream bis = new BufferedInputStream(fis, 1024);
     String oratabLine = null;
     String tmpVal = null;
     String val = null;
     boolean add = true;
     Vector homeValues = new Vector();
     for(;;)
     {
       oratabLine = readNextLine(bis);
       if(oratabLine == null)
          break;
       tmpVal = parseOraTabLine(oratabLine);
       if (tmpVal == null)
         continue;
       tmpVal = tmpVal.trim();
       // Avoid duplicate vector values.
       add = true;
       // The duplicate check is exact and case-sensitive, so homes that differ only in case or a
       // trailing slash are both kept. The order of first appearance is preserved.
       for(int i = 0; i < homeValues.size(); i++)
       {
         val = (String) homeValues.elementAt(i);
         if (val.equals(tmpVal))
         {
           add = false;
           break;
         }
       }
       if (add)
       {
         // Not a duplicate, add it.
         homeValues.addElement(tmpVal);
       }
     }
     bis.close();
     for (int i=0 ; i<homeValues.size(); i++)
     {
     }
     return homeValues;
   }

  /**
   * Parse an Oracle home location from oratab file entry.
   * @param tabLine
   * @return String
   */
  String parseOraTabLine(String tabLine)
  {
    String retVal = null;
    int firstColon = 0;
    int lastColon = 0;
    // Example: "orcl:/u01/app/db:N" gives "/u01/app/db". "orcl:/u01/db" with no second colon gives
    // "/u01/db". Blank lines, comment lines and lines without a colon give null.
    tabLine = tabLine.trim();
    if(tabLine.length() < 1)
      return null;
    if(tabLine.startsWith("#"))
      return null;
    firstColon = tabLine.indexOf(':');
    if(firstColon == -1)
      return null;
    if(tabLine.length() < (firstColon + 1))
      return null;
    lastColon = tabLine.indexOf(":", (firstColon + 1));
    if(lastColon == -1)
      lastColon = tabLine.length();
    retVal = tabLine.substring(firstColon + 1, lastColon);
    return retVal;
  }

  /**
   * read the next line from the input stream
   * @param bis
   * @return String
   */
  String readNextLine(BufferedInputStream bis)
                        throws IOException
  {
    int ich = 0;
    char ch = ' ';
    boolean bLineEnd = false;
    StringBuffer oratabBuf = new StringBuffer();

    while(!(bLineEnd))
    {
      // Bytes are cast directly to char, so non-ASCII paths are not decoded. The end-of-line
      // character is replaced by a space, which trim later removes.
      ich = bis.read();
      ch = (char)ich;
      if(ich == -1)
        break;
      // Check for EOL (\n or \r)
      if(ch == '\n' || ch == '\r')
      {
        // Break out of loop
        bLineEnd = true;
        // Append a blank in place of the EOL
        oratabBuf.append(' ');
      }
      else
        oratabBuf.append(ch);
    }
    // A blank line still returns " ", so only end of file with nothing read returns null. Example:
    // "\r\n" yields two one-space lines.
    if(oratabBuf.length() == 0 )
      return null;
    return oratabBuf.toString();
  }

  public static void main(String[] args)
  {
     try
     {
       OiipuReadOratab rrgs = new OiipuReadOratab();
       Vector homes = rrgs.getAllOracleHomes();
       System.out.println("Homes FOUND HOME: " +  homes.size());
     }
     catch(Exception e)
     {
       e.printStackTrace();
     }
  }
}
