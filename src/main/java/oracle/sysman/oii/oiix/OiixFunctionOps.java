package oracle.sysman.oii.oiix;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Vector;

import oracle.sysman.oii.oiic.OiicAPIInstaller;
import oracle.sysman.oii.oiic.OiicInstaller;
import oracle.sysman.oii.oiic.OiicPullSession;
import oracle.sysman.oii.oiic.OiicSessionInterfaceManager;
import oracle.sysman.oii.oiif.oiifb.OiifbCancelException;
import oracle.sysman.oii.oiif.oiifb.OiifbIRetry;
import oracle.sysman.oii.oiif.oiifm.OiifmAlert;
import oracle.sysman.oii.oiii.OiiiInstallInventory;
import oracle.sysman.oii.oiii.OiiiOracleHomeInfo;
import oracle.sysman.oii.oiii.OiiiShipHomeInfo;
import oracle.sysman.oii.oiio.oiiol.OiiolTextLogger;
import oracle.sysman.oii.oiip.oiipg.OiipgFileSystem;

/**
 *  OiixFunctionOps is a collection of static helper functions for lists,
 *  strings, paths, logging, dialogs and session information.
 */
public class OiixFunctionOps
{
   // --------------------------------------------------
   // Vectors
   // --------------------------------------------------

  /**
   *  newList - Creates a new empty list
   *  @return  an empty list
   */
   public static String[] newList()
   {
      String[] sa = new String[0];
      return sa;
   }

   /**
    * ElementAt - It returns an element at the given position.
    * position runs from 0 to size of the list.
    * If position is out of bound, it returns blank string
    * @param String[] a
    * @param Integer pos
    * @return String
    */
   public static String elementAt(String[] sa, Integer pos)
   {
      int ipos = pos.intValue();
      // Out-of-range positions give "" rather than throwing. A null array or null pos still
      // throws.
      if (ipos >= 0 && ipos < sa.length)
         return sa[ipos];
      else
        return "";
   }

   /**
    * InsertElementAt - It inserts the given element at the given position.
    * If the position is out of bound, it adds the element at the end
    * If a list is empty and user tries to 'insert' it at 0 position, it becomes
    * the first element in the list
    * @param String[] a
    * @param String elements
    * @param Integer pos
    * @return String[]
    */
   public static String[] insertElementAt(String[] sa, String elem,  Integer pos)
   {
      Vector vl = sarr2vect(sa);
      int ipos = pos.intValue();
      // The position must be strictly less than the current length to insert. Any other value,
      // including pos == length or a negative pos, appends instead.
      if (ipos >= 0 && ipos < sa.length)
         vl.insertElementAt(elem, ipos);
      else
         vl.addElement(elem);

      return vect2sarr(vl);
   }

   /**
    * isEmpty - Returns true if list is empty
    * @param String[] a
    * @return Boolean
    */
   public static Boolean isEmpty(String[] a)
   {
      return new Boolean(a.length == 0);
   }

    /**
     * removeElement - it removes a given element from the list.
     * @param String[] a
     * @param String elem
     * @return String[]
     */
    public static String[] removeElement(String[] sa, String elem)
    {
       Vector vl = sarr2vect(sa);
       vl.removeElement(elem);
       return vect2sarr(vl);
    }

    /**
     * removeElementAt - It removes an element at the given position
     * It returns the original list, if the position is out of bound.
     * @param String[] a
     * @param Integer   pos
     * @return String[]
     */
    public static String[] removeElementAt(String[] sa, Integer pos)
    {
       Vector vl = sarr2vect(sa);
       int ipos = pos.intValue();
       // An out-of-range position leaves the content unchanged, but a new array is still returned.
       if (ipos >= 0 && ipos < sa.length)
         vl.removeElementAt(ipos);

       return vect2sarr(vl);
    }

    /**
     * size - It return the size of the list
     * @param String[] a
     * @return Integer
     */
    public static Integer size(String[] sa)
    {
        return  new Integer(sa.length);
    }

   // --------------------------------------------------
   // Vectors and Search operations
   // --------------------------------------------------

    /**
     * Contains - returns true if given element exists in the list
     * @param String[] a
     * @param String   elem
     * @return Boolean
     */
    public static Boolean contains(String[] sa, String elem)
    {
       Vector vl1 = sarr2vect(sa);
       return new Boolean(vl1.contains(elem));
    }

   /**
    * NextPosOfElement - It returns the next possible position of the occurance of
    * the element. If not found, it returns -1.
    * It returns -1 if the start pos is out of bound.
    * @param String[] a
    * @param String elem
    * @param Integer startPos
    * @return Integer
    */
    public static Integer nextPosOfElement(String[] sa, String elem, Integer startPos)
    {
       Vector vl1 = sarr2vect(sa);
       int ipos = startPos.intValue();

       // The start position must be inside the array. indexOf then searches forward from it and
       // gives -1 when there is no match.
       if (ipos >= 0 && ipos < sa.length)
           return new Integer (vl1.indexOf(elem, ipos));
       else
           return new Integer(-1);
    }

   /**
    * PrevPosOfElement - It returns the previous possible position of the
    * given element. It return -1 if not found.
    * It returns -1 if the end pos is out of bound.
    * @param String[] a
    * @param String   elem
    * @param Integer   endPos
    * @return  Integer
    */
       public static Integer prevPosOfElement(String[] sa, String elem, Integer endPos)
       {
          Vector vl1 = sarr2vect(sa);
          int ipos = endPos.intValue();

          // lastIndexOf searches backward from endPos inclusive.
          if (ipos >= 0 && ipos < sa.length)
              return new Integer (vl1.lastIndexOf(elem, ipos));
          else
              return new Integer(-1);
  }

  /**
   * Clone - It returns a copy of the source vector
   * @param String[] a1
   * @return String[]
   */
   public static String[] clone(String[] sa1)
   {
     Vector vl1 = sarr2vect(sa1);
     // No separate copy is made here; the independence of the result comes from vect2sarr building
     // a new array.
     Vector retv = vl1;
     return vect2sarr(retv);
   }

   /**
    * subset - check is set1(arg1) is the subset of set2(arg2)
    * @param String[] a1
    * @param String[] a2
    * @return boolean
    */
   public static boolean subset(String[] sa1, String[] sa2)
   {
     Vector vl1, vl2 = null;

     // An empty or null first set is a subset of anything, including a null second set. A
     // non-empty first set is never a subset of an empty or null one.
     if (sa1 == null || sa1.length <= 0)
        return true;
     else if (sa2 == null || sa2.length <= 0)
        return false;

     vl1 = sarr2vect(sa1);
     vl2 = sarr2vect(sa2);
     return OiixVectorOps.vectorSubset(vl1,vl2);
   }

  /**
   * intersect - Returns the intersection of the two lists.
   * @param String[] a1
   * @param String[] a2
   * @return String[]
   */
   public static String[] intersect(String[] sa1, String[] sa2)
   {
     Vector vl1 = sarr2vect(sa1);
     Vector vl2 = sarr2vect(sa2);
     Vector retv = OiixVectorOps.intersect(vl1, vl2);
     return vect2sarr(retv);
   }


  /**
   * reverse - Reverses the list elements in the vector
   * @param String[] a1
   * @return String[]
   */
   public static String[] reverse(String[] sa1)
   {
     Vector vl1 = sarr2vect(sa1);
     Vector retv = OiixVectorOps.reverse(vl1);
     return vect2sarr(retv);
   }

  /**
   * sort- Sorts the list elements using string comparator
   * @param String[]
   * @return String[]
   */
   public static String[] sort(String[] sa1)
   {
      Vector vl1 = sarr2vect(sa1);
      Vector retv = OiixVectorOps.sort(vl1);
      return vect2sarr(retv);
   }

  /**
   * subtract - removes the subset set2(arg2) elements from the main set1(arg1)
   * @param String[] a1
   * @param String[] a2
   * @return String[]
   */
   public static String[] subtract(String[] sa1, String[] sa2)
   {
     Vector vl1, vl2, retv = null;

     vl1 = sarr2vect(sa1);
     vl2 = sarr2vect(sa2);
     retv = OiixVectorOps.subtract(vl1, vl2);
     return vect2sarr(retv);
   }

  /*
   * subtractStr - removes element from the main set (case sensitive)
   * @param common_list a1
   * @param String a2
   * @return common_list
  */
  public static String[] subtractStr(String[] sa1Arr, String sa2)
  {
    return subtractStr(sa1Arr,sa2,true);
  }

  /* subtractStr with a choice of case sensitive or case insensitive matching */
  public static String[] subtractStr(String[] sa1Arr, String sa2, boolean isCaseSensitive)
  {
   String[] sa2Arr;

   // A null element returns the input array itself, not a copy. A null or empty input array gives
   // null, not an empty array.
   if (sa2 == null)
      return sa1Arr;
   else if (sa1Arr == null || sa1Arr.length == 0)
      return null;

   sa2Arr = new String[1];
   sa2Arr[0] = sa2;
   // The case-sensitive path goes through the set subtraction helper; the other path removes every
   // case-insensitive match while keeping the order.
   if(isCaseSensitive ) {
     return subtract(sa1Arr, sa2Arr);
   } else {
     return removeElementIgnoringCase(sa1Arr, sa2);
   }
  }

  /*
   * unionStr - union set with one element (not duplicates)
   * @param common_list a1
   * @param String a2
   * @return common_list
  */
  public static String[] unionStr(String sa1, String[] sa2Arr)
  {
    String[] sa1Arr;

    // A null element returns the second array itself. With an empty second array, the result is
    // the single element.
    if (sa1 == null)
      return sa2Arr;
    else if (sa2Arr == null || sa2Arr.length == 0)
    {
      sa1Arr = new String[1];
      sa1Arr[0] = sa1;
      return sa1Arr;
    }

    //  pack the single string into a set
    sa1Arr = new String[1];
    sa1Arr[0] = sa1;
    return union(sa1Arr, sa2Arr);
  }

  /**
   * Union of two sets
   * @param String[] a1
   * @param String[] a2
   * @return String[] vector
   */
   public static String[] union(String[] sa1, String[] sa2)
   {
     Vector vl1, vl2, retv = null;

     vl1 = sarr2vect(sa1);
     vl2 = sarr2vect(sa2);
     retv = OiixVectorOps.union(vl1,vl2);
     return vect2sarr(retv);
   }

    /**
     * Implodes the list with a given delemiter and returns the string.
     *
     * param String list
     * param String delemeter
     * return String vector
     */
    public static String implodeList(String sarr[], String sDele)
    {
        int numElems;
        StringBuffer sOneString;

        // A null list gives null, and an empty list gives "". Null elements contribute nothing,
        // but their delimiter is still written, so {"a", null, "b"} with "," gives "a,,b".
        String v_sRetVal = null != sarr ? "" : null;

        if (    sarr != null
            &&  (numElems = sarr.length) > 0) {

            sOneString = new StringBuffer();

            if (null == sDele)
                sDele = "";

            // A delimiter follows every element except the last one, which is appended after the
            // loop.
            for (int i = 0; i < numElems-1; i++) {

                if (null != sarr[i])
                    sOneString.append(sarr[i]);

                sOneString.append(sDele);
            }

            if (null != sarr[numElems-1])
                sOneString.append(sarr[numElems-1]);

            v_sRetVal = sOneString.toString();
        }

        return  v_sRetVal;
    }

    /**
     * Explodes the string with given delimeter and returns the String list of
     * Vector.
     *
     * param String str
     * param String sDele
     * return String vector
     */
    public static String[] explodeString(String str, String sDele)
    {
        int index, v_iDelimLen;
        String v_sDelim, v_str, sOne;


        // A null or empty delimiter falls back to a single space, so indexOf never searches for
        // "".
        v_sDelim = ((sDele != null) && !sDele.equals(""))?sDele:" ";
        v_iDelimLen = v_sDelim.length();

        Vector v = new Vector();

        v_str = (null != str) ? str : "";

           // Each piece is trimmed, so "a, b" split on "," gives {"a", "b"}. A trailing delimiter
           // adds no empty last element, but an inner empty field is kept: "a,,b" gives {"a", "",
           // "b"}.
           while (0 < v_str.length()) {

            index = v_str.indexOf(v_sDelim, 0);

            sOne = (-1 == index) ? v_str : v_str.substring(0, index);
            sOne = sOne.trim();
            v.addElement(sOne);

            // The loop ends when no delimiter remains, after the final piece is added.
            v_str = (-1 == index) ? "" :
                                v_str.substring((index + v_iDelimLen));
        }

        return vect2sarr(v);
    }

   /**
    * Stringify Array - private function to convert   an array into vector
    * parm String[]
    * return vector
    */
    private static Vector sarr2vect(String[] sarr)
    {
       Vector vect = new Vector();
       // A null array throws here. Null elements are carried over as they are.
       int numElems = sarr.length;

       for (int i = 0; i < numElems; i++)
         vect.addElement(sarr[i]);

       return vect;
    }

   /**
    * Stringify array - private function that converts vector into array
    * parm vector
    * return String[]
    */
    private static String[] vect2sarr(Vector vect)
    {
       String[] sarr;
       int numElems = vect.size();
       sarr = new String[numElems];

       // Every element must be a String, or the cast throws ClassCastException.
       for (int i = 0; i < numElems; i++)
         sarr[i] = (String)vect.elementAt(i);

       return sarr;
    }


              // --------------------------------------------------
   // Strings
   // --------------------------------------------------

    /** Split a String into a String array at the given delimiter
     *
     *  @param String str
     *  @return String[] sa
     **/
    public static String[] splitString(String str, String sDele)
    {
        // The input is trimmed before splitting, and a null or blank string gives an empty array.
        if (    (null == str)
            ||  ((str = str.trim()).length() == 0))
            return new String[0];

        String v_sDelim;

        v_sDelim = ((null != sDele) && !sDele.equals("")) ? sDele : " ";

        // String.split treats the delimiter as a regular expression, so "." or "|" split
        // differently from explodeString. Trailing empty strings are dropped by split.
        return str.split(v_sDelim);

    }


    /**
     *  return length of the string
     *  @param String a
     *  @return int
     */
    public static Integer strLength(String a) { return new Integer(a.length()); }

   /**
    * Integer to string conversion method
    * @param Integer num
    * @return String
    */
    public static String numToString(Integer num) { return String.valueOf(num); }


   /**
    * Returns the string for a given boolean
    */
    public static String boolToString(Boolean bval) { return String.valueOf(bval.booleanValue()); }

    /**
     * converts string to int value. If it cannot, returns 0
     * @param String a
     * @return int
     */
   public static Integer parseInt(String a)
   {
       int anum = 0;
       try {
         // Surrounding whitespace is ignored. Any unparsable text, including "", prints a stack
         // trace and gives 0, so a real 0 cannot be told apart from a failure. A null input throws
         // NullPointerException, which is not caught here.
         anum = Integer.parseInt(a.trim());
       } catch (NumberFormatException nfe) {
         nfe.printStackTrace();
         System.err.println("Returning 0 instead");
         anum = 0;
       }
       return new Integer(anum);
   }

    /**
     *  converts String to a boolean and returns a boolean
     *  @param String a
     *  @return Boolean
     */
   public static Boolean parseBool(String a)
   {
      return Boolean.valueOf(a);
   }


    /**
     * startsWith- it returns true if a starts with b
     * @param String a
     * @param String b
     * @return Boolean
     */
    public static Boolean startsWith(String a, String b)
    {
        return new Boolean(a.startsWith(b));
    }

    /**
     *  endsWith- it returns true if a ends with b
     *  @param String a
     *  @param String b
     *  @return Boolean
     */
    public static Boolean endsWith(String a, String b)
    {
        return new Boolean(a.endsWith(b));
    }

    /**
     *  strContains- Checks whether string contains a given substring
     *  @param String a
     *  @param String b
     *  @return Boolean
     */
    public static Boolean strContains(String a, String b)
    {
        return new Boolean (a.indexOf (b) != -1);
    }

   /**
    *  strEquals- Checks whether string is equals to a given string
    *  @param a
    *  @param b
    *  @return Boolean
    */
    public static Boolean strEquals(String a, String b)
    {
        return new Boolean(a.equals(b));
    }

   /*
    * strEqualsIgnoreCase - @param String a
    *                       @param String b
    *                       @return Boolean
    */
    public static Boolean strEqualsIgnoreCase(String a, String b)
    {
        return new Boolean(a.equalsIgnoreCase(b));
    }

   /*
    *  toLowerCase
    *  @param String a
    *  @return String
    */
    public static String toLowerCase(String a)
    {
       return a.toLowerCase();
    }

   /*
    *  toUpperCase
    *  @param String a
    *  @return String
    */
    public static String toUpperCase(String a)
    {
       return a.toUpperCase();
    }


   /**
    * Compares two strings lexicographically and returns a negative value, zero
    * or a positive value depending on less than, equal to or greater than respectively.
    * @param String a
    * @param Str b
    * @return Integer
    */
    public static Integer strCompare(String a, String b)
    {
        return new Integer(a.compareTo(b));
    }

   /**
    *  charAt: It returns a one character string item in the given string.
    *  @param String a
    *  @param Integer pos
    *  @return String
    */
    public static String charAt(String a, Integer pos)
    {
        // The index is clamped into the string, so -5 gives the first character and 99 gives the
        // last. An empty string still throws, because the clamped index becomes -1.
        int nIndex = pos.intValue();
        if (nIndex < 0) nIndex = 0;
        if (nIndex >= a.length())
          nIndex = a.length() - 1;
        return (new StringBuffer().append("").append(a.charAt(nIndex)).toString());
    }

   /**
    * Gives the partial string from given start and end position.
    * An out of range start position is treated as 0, an end position beyond
    * the string length is treated as the length, and an end position before
    * the start gives a blank string.
    * @param String a
    * @param Integer startPos
    * @param Integer endPos
    * @return String
    */
    public static String substring(String a, Integer startPos, Integer endPos)
    {
       int startIndex = startPos.intValue();
       // A start at or past the length resets to 0 rather than yielding "". For example, "abc"
       // with (5, 2) gives "ab".
       if (startIndex < 0 || startIndex >= a.length()) startIndex = 0;
       int endIndex = endPos.intValue();
       if (endIndex > a.length()) endIndex = a.length();
       // A negative end, or an end before the start, collapses to an empty result instead of
       // throwing.
       if (endIndex < 0 || endIndex < startIndex)
           endIndex = startIndex;

       return a.substring(startIndex, endIndex);
    }

   /**
    * trim- removing white spaces on the left and right of the string
    * @param String sa
    * @return String
    */
    public static String trim(String a) { return a.trim(); }

    /**
     * strIndexOf - Gives an index in a given string of the substring if
     * it is contained
     * @param String a
     * @param String b
     * @return Integer
     */
    public static Integer strIndexOf(String a, String b)
    {
        return new Integer(a.indexOf(b));
    }

    /**
     * strLastIndexOf - Gives an index in a given string of the last substring if
     * it is contained
     * @param String a
     * @param String b
     * @return Integer
     */
    public static Integer strLastIndexOf(String a, String b)
    {
        return new Integer(a.lastIndexOf(b));
    }

    /**
     * replace Str - Replaces every occurence of origS with newS in given string str
     * @param String a
     * @param String b
     * @return String
     */
    public static String replaceStr(String str, String origS, String newS)
    {
        int     lastPos, curPos, origStrLen;

        StringBuffer  retBuf = new StringBuffer();

        // Matches do not overlap: the scan resumes after each replaced match. For example,
        // replacing "aa" in "aaa" with "b" gives "ba".
        lastPos = str.indexOf(origS);
        curPos  = 0;

        origStrLen = origS.length();

        while(lastPos != -1) {
            // The text between the previous match end and this match is copied unchanged.
            retBuf.append(str.substring(curPos, lastPos));
            retBuf.append(newS);
            curPos = lastPos + origStrLen;
            lastPos = str.indexOf(origS, curPos);
        }

        // The tail after the last match, or the whole string when there was no match, is appended.
        retBuf.append(str.substring(curPos));

        return retBuf.toString();
    }

    /**
     * msgForm - MessageFormat
     * @param String a
     * @return String
     */
    public static String msgFormat(String pattern, String[] arguments)
    {
        String sMsg = null;
        try {
            // If the pattern is malformed, the raw pattern is returned unformatted instead of
            // throwing.
            sMsg = MessageFormat.format(pattern, arguments);
        }
        catch(Exception e)
        {
            sMsg = pattern;
        }

        return sMsg;
    }

    /**
     * pathify - converts a given string to "path" form
     * It unescapes the string first, and then converts
     * all slashes to the native separator
     * @param String a
     * @return String
     */
    public static String pathify(String path)
    {
        String retBuf = OiixPathOps.unEscape(path);
        // Backslashes are first mapped to '/', so both separator styles end up as
        // File.separatorChar.
        retBuf = retBuf.replace('\\', '/');
        retBuf = retBuf.replace('/', File.separatorChar);
        return retBuf;
    }

    /**
     *  concatPath - To concatanate a path to base path
     *  @param String path
     *  @param String relPath
     *  @return string concatenated path
     */
    public static String concatPath(String path, String relPath)
    {
        // canonicalize path
        String stdPath = OiixPathOps.getStandardForm(path);
        // Concat a path to base path
        String concPath = OiixPathOps.concatPath(stdPath,relPath);
        // return native full path
        return OiixPathOps.getNativeForm(concPath);
    }

    /**
     * Validates the path
     * @param String path
     *
     */
    public static Boolean validatePath(String path)
    {
       try {
            // Any exception from validation, of any type, counts as an invalid path.
            OiipgFileSystem.validatePath(path);
        }
        catch (Exception e) {
                return new Boolean(false);
        }
        return new Boolean(true);

    }

    public static Boolean writablePath(String path)
    {
       try {
            // Any exception from the check counts as not writable.
            OiipgFileSystem.checkWritablePath(path);
        }
        catch (Exception e) {
                return new Boolean(false);
        }
        return new Boolean(true);

    }

    /**
     * existsFile: Checks whether a  file or directory exists
     * @param String str
     * @return Boolean
     */
    public static Boolean existsFile(String fileName)
    {
        if (null == fileName)
            return Boolean.FALSE;

        File file = new File(fileName);

        return new Boolean(file.exists());
    }

    /**
     * isDirectory- checks whether a given path is a directory
     * @param String str
     * @return Boolean
     */
    public static Boolean isDirectory(String fileName)
    {
        if (null == fileName)
            return Boolean.FALSE;

        File file = new File(fileName);

        if (file.exists() && file.isDirectory())
            return Boolean.TRUE;
        else
            return Boolean.FALSE;
    }

    /**
     * getStandardForm - returns the full and canonical path for a given path
     * @param String str
     * @return String
     */
    public static String getStandardForm(String filePath)
    {
        if (null == filePath)
            return "";
        else
            return OiixPathOps.getStandardCanonicalPath(filePath);
    }


    /**
     * getFileList- Gets the list of files inside a dir
     * @param String str
     * @return Array of file names in string form
     */
    public static String[] getFileList(String dirPath)
    {
        String [] sa;

        if (null == dirPath)
            return new String[0];

        File file = new File(dirPath);
        if (!file.isDirectory())
            return new String[0];

        // copy the directory listing into a new array
        int len = file.list().length;

        sa = new String[len];
        System.arraycopy(file.list(), 0, sa, 0, len);

        return sa;
    }

   // --------------------------------------------------
   // Display and few other user interface functions
   // --------------------------------------------------

    /**
     * Writes the message to the log file
     * @param String message
     * @return String
     */
    public static String addToLog(String str)
    {
        OiiolTextLogger.appendText( str);
        return str;
    }

    /**
     * Writes the message to the config log file, as well as to the regular log file
     * @param String message
     * @return String
     */
    public static String addToConfigLog(String str)
    {
        OiiolTextLogger.writeToConfigLog(str);
        OiiolTextLogger.appendText( str);
        return str;
    }

    /**
     * Writes the message to the log file
     * @param String message
     * @param LogLevel
     * @return String
     */
    public static String addToLogWithLogLevel(String str,  Integer logLevel)
    {
        OiiolTextLogger.appendText(str, logLevel.intValue());
        return str;
    }

    /**
     *  Sets the text for the Progress Meter
    */
    public static String setProgressMessage(String sMessage)
    {
        //Get a handle to the Progress Listener
        OiixProgressListener prgListener =
                OiicSessionInterfaceManager.getInterfaceManager().getProgressListener();

        if (prgListener != null)
            prgListener.setStatus(sMessage);
        return sMessage;
    }

    /*
     * showWarning - should only be directly called by the java code.
     * Display Warning message to the user.  User can Retry or Continue
     * @param String sMessage
     * @param Boolean bRetry
     * @return Boolean
     */
    static public Boolean showWarning(String sMessage, Boolean bRetry) throws
                                            OiifbCancelException,
                                            OiixRetryException
    {
        int     flags = 0;

        OiiolTextLogger.appendText(sMessage);

        // offer the retry and abort options
        if (bRetry)
            flags = 6;

        OiifbIRetry actionDlg =
            OiicSessionInterfaceManager.getInterfaceManager().
                        getRetryHandler(OiixResourceBundle.getString("S_WARNING"),
                        sMessage, flags, 1, false);

        int retVal = actionDlg.doModal();

        //if option from Dialog Box is "Retry" raise the Retry Exception
        if( retVal == 2 )
            throw new OiixRetryException();

        return Boolean.TRUE;
    }

    /*
     * showWarning - should only be directly called by the java code.
     * Display Warning message to the user.  User can continue
     * @param String message
     * @return Boolean
     */
    static public Boolean showWarning(String sMessage)
    {
        int     flags = 0;

        OiiolTextLogger.appendText(sMessage);
        OiifbIRetry actionDlg =
            OiicSessionInterfaceManager.getInterfaceManager().
                        getRetryHandler(OiixResourceBundle.getString("S_WARNING"),
                        sMessage, flags, 1, false);

        actionDlg.doModal();
        return Boolean.TRUE;
    }

    /*
     * Shows user an alert dialog
     *  @param Title of the dialog
     *  @param Message to be displayed
     *  @param int iconType ( Information/Question/Alert)
     *  @param isError ( Error / Warning severity)
     *  @param nButtons ( # of Buttons , OK/Yes/No/Cancel)
     *  @param defaultButton( OK/Yes/No/Cancel is default)
     *  @return int Integer Value Primary Choice =1 , Secondary Choice=2 ,Tertiary
     *               Value = 3, Dialog Closed = -1
     */
    public static Integer showAlert(String title, String msg,
                                    Integer iconType, Boolean isError,
                                    Integer nButtons, Integer defaultButton)
    {
        int alertType = 30;
        int userChoice = 0;
        int defaultChoice = 1;

        if ( title == null || msg == null )
            return new Integer(-1);

        // An iconType outside 1..3 keeps the default alert type 30, which is the same as 1.
        switch ( iconType.intValue() )
        {
            case 1:
                alertType = 30;
                break;
            case 2:
                alertType = 40;
                break;
            case 3:
                alertType = 50;
                break;
        }
        int severity;
        if( isError)
            severity = 20;
        else
            severity = 10;

        // choice bits: 1 = primary, 2 = secondary, 4 = tertiary
        switch( nButtons.intValue() )
        {
            case 1 :  //CHOICE 1 alone
                userChoice |= 1;
                break;

            case 3 :  //CHOICE1, CHOICE2 and CHOICE3
                userChoice |= 7;
                break;

            case 21:  //CHOICE1 , CHOICE3 - Yes/No
                userChoice |= 5;
                break;

            case 22:  //CHOICE1 and CHOICE2 - OKCancel
                userChoice |= 3;
                break;

            default:
                userChoice |= 1;
                break ;
        }

        switch ( defaultButton.intValue() )
        {
            case 1:
                defaultChoice = 1;
                break;

            // The default value 4 names the tertiary choice bit, so for Yes/No (5 = bits 1 and 4)
            // the second button is the tertiary one.
            case 2 :
                // Meaningful only if choice 2 or choice 3 is present
                if ( nButtons.intValue() == 21 ) // Yes/No
                    defaultChoice = 4;
                if ( nButtons.intValue() == 3  || nButtons.intValue() == 22  )
                    defaultChoice = 2;
                break;

            case 3:
                // Meaningful only if choice 3 exists
                if ( nButtons.intValue() == 3 )
                    defaultChoice = 4;
                break;
        }

        int choice = OiifmAlert.displayAlert(title,msg,alertType,
                                    userChoice, defaultChoice,severity);

        switch(choice)
        {
            case 1: // When there is Only button , user is not offered choice
                return new Integer(1);
            case 2:
                return new Integer(2);
            // A result of 4 maps to 3 only when three buttons were shown. For Yes/No it maps to 2,
            // so callers always see 1 or 2 for two-button dialogs.
            case 4:
                // User has choice 2 And choice 3
                if( nButtons.intValue() == 3 )
                    return new Integer(3);
                else // with two buttons the tertiary choice counts as the second
                    return new Integer(2);
            default:
                return new Integer(-1);
        }
    }

    /**
     * Gives the two letter language ID as defined in ISO-639
     * @return String
     */
    public static String nlsGetSystemLanguage()
    {
        /* return language of locale ( Example "en_US" returns "en") */
        return ( OiicInstaller.getSystemLocale().getLanguage() );
    }

    /**
     * Gives the two letter country ID as defined in ISO-3166
     * @return String
     */
    public static String nlsGetSystemCountry()
    {
        /* return territory of locale ( Example "en_US" returns "US") */
        return ( OiicInstaller.getSystemLocale().getCountry() );
    }

    /**
     * Gives the variant information, if need be; like Unicode or EBCDIC
     * @return String
     */
    public static String nlsGetSystemVariant()
    {
        /* return variant of locale ( Examples "EBCDIC") */
        return ( OiicInstaller.getSystemLocale().getVariant() );
    }

    /**
     * Returns true if the mode of the this session is 'clone'.
     **/
    public static Boolean isCloneMode()
    {  // Checking the system property to determine whether installer is in API mode or not.
        // In API mode, the session type comes only from a system property (default "none"), so
        // none of the mode checks is true unless that property is set.
        if(System.getProperty("oracle.installer.ouiApiMode","false").equalsIgnoreCase("true"))
            return ((System.getProperty("oracle.installer.sessionType","none").equalsIgnoreCase("Clone")) ? Boolean.TRUE : Boolean.FALSE );
        else
            return (OiicInstaller.getSessionWrapper().getCurSession().isCloneMode()) ? Boolean.TRUE : Boolean.FALSE;
    }

    /**
     * Returns true if the mode of the this session is 'addnode'.
     **/
    public static Boolean isAddNodeMode()
    {   // Checking the system property to determine whether installer is in API mode or not.
        if(System.getProperty("oracle.installer.ouiApiMode","false").equalsIgnoreCase("true"))
            return ((System.getProperty("oracle.installer.sessionType","none").equalsIgnoreCase("AddNode")) ? Boolean.TRUE : Boolean.FALSE );
        else
            return (OiicInstaller.getSessionWrapper().getCurSession().isAddNodeMode()) ? Boolean.TRUE : Boolean.FALSE;
    }

    /**
     * Returns true if the mode of the this session is 'install'.
     **/
    public static Boolean isInstallMode()
    {   // Checking the system property to determine whether installer is in API mode or not.
        if(System.getProperty("oracle.installer.ouiApiMode","false").equalsIgnoreCase("true"))
            return ((System.getProperty("oracle.installer.sessionType","none").equalsIgnoreCase("Install")) ? Boolean.TRUE : Boolean.FALSE );
        else
            return (OiicInstaller.getSessionWrapper().getCurSession().isInstallMode()) ? Boolean.TRUE : Boolean.FALSE;
    }

    /**
     * Returns the location from where OUI was invoked.
     **/
    public static String getFromLocation()
    { // Checking the system property to determine whether installer is in API mode or not.
      if (System.getProperty("oracle.installer.ouiApiMode","false").equalsIgnoreCase("true"))
      {
            return OiicAPIInstaller.getAPIInstallerInstance().getOUIAPISession().getFromLocation() ;
      }
      else
      {
          return OiicInstaller.getSessionWrapper().getCurSession().getFromLocation();
      }

    }

   /**
      * Get certain system property
      */
     public static String getSystemProperty(String propName, String defValue)
     {
      // A null property name throws here, before the try. An empty name is caught below and gives
      // "" instead of the default.
      propName = propName.trim();
      String propValue = "";
      try {
                 propValue = System.getProperty( propName, defValue);
     }
      catch (IllegalArgumentException e) {
                    // handle empty property name
      }
      return propValue;
     }

          /**
            * Set certain system property
      */
     public static String setSystemProperty(String propName, String propValue)
     {
        propName = propName.trim();
            try
          {
                    // A null value throws NullPointerException, which escapes because only
                    // IllegalArgumentException is caught.
                    propValue = propValue.trim();
             System.setProperty(propName, propValue);

             if(OiiolTextLogger.getLogLevel() >= OiiolTextLogger.LOG_GENERAL)
                 OiiolTextLogger.appendText("Set "+propName+" to "+propValue);
          }
         catch (IllegalArgumentException e)
         {
                  // handle empty property name
           propValue = "";
         }
            return propValue;
     }

     /**
     * This function accepts two string arguments, converts that string to Long then
     * compares whether one string is greater than or equal to other strings.
     * @param String s1
     * @param String s2
     * @return Integer
     */

    public static Integer longCompare(String s1, String s2)
    {
        boolean bException = false;
        long l1 = 0;
        long l2 = 0;
        int EQUALS = 0;
        int LESSER = -1;
        int GREATER = 1;
        int EXCEPTION = -2;

        //Null or empty arguments cannot be compared
        if(s1==null || s1.length()==0 || s2==null || s2.length()==0) {
            return new Integer(EXCEPTION);
        }

        //Removing leading and trailing whitespaces
        s1 = s1.trim();
        s2 = s2.trim();

        try {
            // Any value outside the long range, or any non-numeric text, gives -2. That means -2
            // cannot be told apart from a comparison result.
            l1 = Long.parseLong(s1);
            l2 = Long.parseLong(s2);
        } catch (NumberFormatException nfe) {
            bException = true;
        }
        if(bException == true) {
            return new Integer(EXCEPTION);
        } else {
            if(l1==l2) {
              return new Integer(EQUALS);
            } else {
              if(l1>l2) {
                 return new Integer(GREATER);
              } else {
                 return new Integer(LESSER);
              }
            }
        }
    }

    /**
     * This functions set the chain install related information .
     * @param Boolean bShow
     * @param sTitle
     * @param sText
     * @return
     */
    public static String setChainInstallProgress(Boolean bShow,String sTitle , String sText)
    {   // Checking the system property to determine whether installer is in API mode or not.
      if (System.getProperty("oracle.installer.ouiApiMode","false").equalsIgnoreCase("true"))
      {

            ((OiicPullSession)OiicAPIInstaller.getAPIInstallerInstance().getOUIAPISession()).
                                                   setChainInstallProgress(bShow,sTitle,sText);
      }
      else
      {
           OiicInstaller.getSessionWrapper().getCurSession().setChainInstallProgress(bShow,
                                                             sTitle,sText);

      }
    return "";
    }

   /**
     * This function sets a custom root.sh message for the session.
     * @param String sMessage
     * @return String
     */
        public static String setCustomRootShMessage(String sMessage)
        {     // Checking the system property to determine whether installer is in API mode or not.
          if (System.getProperty("oracle.installer.ouiApiMode","false").equalsIgnoreCase("true"))
          {
            ((OiicPullSession)OiicAPIInstaller.getAPIInstallerInstance().getOUIAPISession()).
                                                            setCustomRootShMessage(sMessage);
          }
          else
          {
           OiicInstaller.getSessionWrapper().getCurSession().setCustomRootShMessage(sMessage);
          }

        return "";
    }

    // ----------------------------------------------------------------------------------
    // Utility Functions
    // ----------------------------------------------------------------------------------

   /*
    * Absolute value function.
    * @param Integer nNumber
    * @return Integer
    */
    public static Integer abs(Integer nNumber)
    {
        // Integer.MIN_VALUE stays negative under Math.abs.
        return new Integer(Math.abs(nNumber.intValue()));
    }

   /**
    * Get modulus.
    * @param Integer nDividend
    * @param Integer nDivisor
    * @return Integer
    */
    public static Integer mod(Integer nDividend, Integer nDivisor)
    {
        // This uses Java remainder semantics: the sign follows the dividend, so -7 mod 3 gives -1.
        // A zero divisor throws ArithmeticException.
        return new Integer(nDividend.intValue() % nDivisor.intValue());
    }

   // Platform specific functions

    /**
     *  Check if the local platform is Windows
     */
    public static Boolean isPlatformWindows()
    {
        // Get the current platformm
        int platID = OiixPlatform.getCurrentPlatform();

        // Get the base platform based on the given platform ID
        int platGrp = OiixPlatform.getPlatGroup(platID);

        // -3 is the Windows platform group
        if( -3 == platGrp )
            return Boolean.TRUE;
        else
            return Boolean.FALSE;
    }


    /**
     *  Check if the local platform is Unix
     */
   public static Boolean isPlatformUnix()
    {
        // Get the current platformm
        int platID = OiixPlatform.getCurrentPlatform();

        // Get the base platform based on the given platform ID
        int platGrp = OiixPlatform.getPlatGroup(platID);

        // -1 is the Unix platform group
        if( -1 == platGrp )
            return Boolean.TRUE;
        else
            return Boolean.FALSE;
    }

    /**
     *  isPlatformLinux -- Check if the local platform is Unix--Linux
     */
   public static Boolean isPlatformLinux()
    {
        // Get the current platformm
        int platID = OiixPlatform.getCurrentPlatform();

        // Get the base platform based on the given platform ID
        int platGrp = OiixPlatform.getPlatGroup(platID);

       // Unix group and one of the Linux platform ids
       if( -1 == platGrp &&
            ((46 == platID)     ||
            (211 == platID)||
            (110 == platID)))
            return Boolean.TRUE;
        else
            return Boolean.FALSE;
    }

    /**
     *  Get the Current Platform Directory name
     *  @return platform directory name, (empty string, if there is none)
     */
    public static String getPlatformDirectoryName()
    {
        // Get the platform directory name
       String platDir =  OiixPlatform.getCurrentPlatformDirectoryName();
       if( null != platDir )
            return platDir;
       else
            return "";
    }
    
    /**
     * Looks up the ORACLE_HOME session variable in the inventory. Any failure, including a missing
     * session, gives null.
     */
    private static OiiiOracleHomeInfo getOracleHomeInfoObject() {
	    String oracleHome = null;
	    OiiiOracleHomeInfo oHome = null;
			
        try {
        	if (System.getProperty("oracle.installer.ouiApiMode","false").equalsIgnoreCase("true")) {		
        	   oracleHome = (String)((OiicPullSession) OiicAPIInstaller.getAPIInstallerInstance().getOUIAPISession()).getSessionVarValue("ORACLE_HOME");
        	}
        	else {
                oracleHome = (String)OiicInstaller.getSessionWrapper().getCurSession().getSessionVarValue("ORACLE_HOME");
        	}
        	// This checks the API mode again, and it must pick the same session as the lookup
        	// above.
        	if (System.getProperty("oracle.installer.ouiApiMode","false").equalsIgnoreCase("true"))   
    		{
        		oHome = ((OiicPullSession) OiicAPIInstaller.getAPIInstallerInstance().getOUIAPISession()).getInstallInventory().getHomeWithLocation(oracleHome);
    		}
    		else{
    			oHome = OiicInstaller.getSessionWrapper().getCurSession().getInstallInventory().getHomeWithLocation(oracleHome);
        	}
            
          } catch (Exception e) {
          }
        return (oHome);
    }

    /**
     * No exception is caught here, so callers must handle a missing session.
     */
    private static OiiiInstallInventory getInstallInventory() {
    	OiiiInstallInventory instInv = null;
    	
    	if (System.getProperty("oracle.installer.ouiApiMode","false").equalsIgnoreCase("true")) {		
    		instInv = ((OiicPullSession) OiicAPIInstaller.getAPIInstallerInstance().getOUIAPISession()).getInstallInventory();
    	}
    	else {
    		instInv = OiicInstaller.getSessionWrapper().getCurSession().getInstallInventory();
    	}
    	
    	return instInv;
    }
    
	/**
	 * This method returns the value of the property identified by propertyName.
	 * 
	 * @param propertyName the identifier of the property to be queried.
	 * @return the value of the property or null if
	 *         a. the property does not exist or
	 *         b. we failed to get the Oracle home info object
	 */
	public static String getAdditionalOracleHomeProperty(String propertyName) {
	    try {
	     	
		    OiiiOracleHomeInfo oHome = getOracleHomeInfoObject();
		    
	        if (oHome == null || propertyName == null) {
	        	return null;
	        }

		    String propertyValue = oHome.getAdditionalOracleHomeProperty(propertyName);
		    
		    return propertyValue; // will return null if the property does not exist.
		    
		} catch (Exception e) {
		}
		
		return null;
    }
	
	/**
	 * This method returns the ARU id property of the Oracle Home
	 * @return the property value or null if
	 *         a. the property does not exist or
	 *         b. we failed to get the Oracle home info object
	 */
	public static Integer getOracleHomePropertyAruId() {
	    try {
	     	
		    OiiiOracleHomeInfo oHome = getOracleHomeInfoObject();
		    
	        if (oHome == null ) {
	        	return null;
	        }

	        Integer propertyValue = new Integer(oHome.getARUID());
		    
		    return propertyValue; 
		    
		} catch (Exception e) {
		}
		
		return null;
    }
    
   	/**
	 * This method returns the ARU id description property of the Oracle Home
	 * @return the property value or null if
	 *         a. the property does not exist or
	 *         b. we failed to get the Oracle home info object
	 */
	public static String getOracleHomePropertyAruIdDescription() {
	    try {
	     	
		    OiiiOracleHomeInfo oHome = getOracleHomeInfoObject();
		    
	        if (oHome == null ) {
	        	return null;
	        }

	        String propertyValue = oHome.getARUIDDescription();
		    
		    return propertyValue; 
		    
		} catch (Exception e) {
		}
		
		return null;
    }
   	/**
	 * This method returns the GUID property of the Oracle Home
	 * @return the property value or null if
	 *         a. the property does not exist or
	 *         b. we failed to get the Oracle home info object
	 */
	public static String getOracleHomePropertyGUID() {
	    try {
	     	
		    OiiiOracleHomeInfo oHome = getOracleHomeInfoObject();
		    
	        if (oHome == null ) {
	        	return null;
	        }

	        String propertyValue = oHome.getGUID();
		    
		    return propertyValue; 
		    
		} catch (Exception e) {
		}
		
		return null;
    }
 	/**
	 * This method returns the IsCRsHome property of the Oracle Home
	 * @return the property value or null if
	 *         a. the property does not exist or
	 *         b. we failed to get the Oracle home info object
	 */
	public static Boolean getOracleHomePropertyIsCRSHome() {
	    try {
	     	
		    OiiiOracleHomeInfo oHome = getOracleHomeInfoObject();
		    
	        if (oHome == null ) {
	        	return null;
	        }

	        Boolean propertyValue = new Boolean(oHome.isCRSHome());
		    
		    return propertyValue; 
		    
		} catch (Exception e) {
		}
		
		return null;
    }
 	/**
	 * This method returns the Node List property of the Oracle Home
	 * @return the property value or null if
	 *         a. the property does not exist or
	 *         b. we failed to get the Oracle home info object
	 */
	public static String[] getOracleHomePropertyClusterNodes() {
	    try {
	     	
		    OiiiOracleHomeInfo oHome = getOracleHomeInfoObject();
		    
	        if (oHome == null ) {
	        	return null;
	        }

	        Vector propertyValue = oHome.getNodeList();
		    
		    return vect2sarr(propertyValue); 
		    
		} catch (Exception e) {
		}
		
		return null;
    }
	 	/**
	 * This method returns the LocalNode property of the Oracle Home
	 * @return the property value or null if
	 *         a. the property does not exist or
	 *         b. we failed to get the Oracle home info object
	 */
	public static String getOracleHomePropertyLocalNode() {
	    try {
	     	
		    OiiiOracleHomeInfo oHome = getOracleHomeInfoObject();
		    
	        if (oHome == null ) {
	        	return null;
	        }

	        String propertyValue = oHome.getLocalNode();
		    
		    return propertyValue; 
		    
		} catch (Exception e) {
		}
		
		return null;
    }


	 /**
	  * Any failure propagates to the caller; each public ship home getter catches it and returns
	  * null.
	  */
	 private static OiiiShipHomeInfo getOiiiShipHomeInfoObject() {
		    OiiiShipHomeInfo shHome = null;			
	     	if (System.getProperty("oracle.installer.ouiApiMode","false").equalsIgnoreCase("true")) {		
	     	  shHome= ((OiicPullSession) OiicAPIInstaller.getAPIInstallerInstance().getOUIAPISession()).getSourceAccess().getStageInventory().getSHPropObj();
	     	}
	     	else {
	     	   shHome= OiicInstaller.getSessionWrapper().getCurSession().getSourceAccess().getStageInventory().getSHPropObj();
	    	}
	        return (shHome);
	    }
	 
	    /**
		 * This method returns the value of the property identified by propertyName.
		 * @param propertyName the identifier of the property to be queried.
		 * @return the value of the property or null if
		 *         a. the property does not exist or
		 *         b. we failed to get the Ship home info object
		 */
		public static String getAdditionalShipHomeProperty(String propertyName) {
		    try {
		     	
			    OiiiShipHomeInfo shHome = getOiiiShipHomeInfoObject();
			    
		        if (shHome == null || propertyName == null) {
		        	return null;
		        }

			    String propertyValue = shHome.getAdditionalOracleHomeProperty(propertyName);
			    
			    return propertyValue; // will return null if the property does not exist.
			    
			} catch (Exception e) {
			}
			
			return null;
	    }
	
		/**
		 * This method returns the ARU id property of the Ship Home
		 * @return the property value or null if
		 *         a. the property does not exist or
		 *         b. we failed to get the Ship home info object
		 */
		public static Integer getShipHomePropertyAruId() {
		    try {
		     	
			    OiiiShipHomeInfo shHome = getOiiiShipHomeInfoObject();
			    
		        if (shHome == null ) {
		        	return null;
		        }

		        Integer propertyValue = new Integer(shHome.getARUID());
			    
			    return propertyValue; 
			    
			} catch (Exception e) {
			}
			
			return null;
	    }
	    
	   	/**
		 * This method returns the ARU id description property of the Ship Home
		 * @return the property value or null if
		 *         a. the property does not exist or
		 *         b. we failed to get the Ship home info object
		 */
		public static String getShipHomePropertyAruIdDescription() {
		    try {
		     	
			    OiiiShipHomeInfo shHome = getOiiiShipHomeInfoObject();
			    
		        if (shHome == null ) {
		        	return null;
		        }

		        String propertyValue = shHome.getARUIDDescription();
			    
			    return propertyValue; 
			    
			}  catch (Exception e) {
			}
			
			return null;
	    }


    /**
     * This method sets the property value of the Oracle home in the inventory.
     * @param propertyName the name of the property to set.
     * @param propertyValue the value of the property to set.
     */
    public static void setAdditionalOracleHomeProperty(String propertyName, String propertyValue) {
        try {
            OiiiOracleHomeInfo oHome = getOracleHomeInfoObject();

            // Null names or values are ignored, and so are failures; nothing reports them.
            if (oHome != null && propertyName != null && propertyValue != null) {
                oHome.setAdditionalOracleHomeProperty(propertyName, propertyValue);
            }
        } catch (Exception e) {
        }
    }

    /**
     * This method records the given home as a dependee of the current Oracle home
     * in the inventory.
     * @param homeLoc the location of the dependee home.
     */
    
    public static void addDependeeHome(String homeLoc) {
        try {
            OiiiOracleHomeInfo oHome = getOracleHomeInfoObject();

            // getInstallInventory may throw, but the surrounding catch turns that into a silent
            // no-op.
            if (oHome != null && homeLoc != null) {
            	OiiiInstallInventory instInv;
            	instInv = getInstallInventory();
            	instInv.updateHomeDeps(oHome.getLocation(), homeLoc);
            }
        } catch (Exception e) {
        }
    }
    	   
  	/**
        * This method is used to parse the Cluster Configuration file.
        * It returns the contents in an array list.
        *
        * @Param String sCCFile
        * @Param int nColumns
        */

          public static ArrayList parseClusterConfFile(String sCCFile, int nColumns) throws FileNotFoundException,
                                                                                              IOException {
                   File fCCFile = new File(sCCFile);
                   // This stream is opened here and never closed by either overload; a missing
                   // file raises FileNotFoundException before any parsing.
                   FileInputStream  fInStream = new FileInputStream(fCCFile);

                   return parseClusterConfFile(fInStream, nColumns);

          }

    /**
     * This method returns the Dependee Home Lists information of the Oracle Home
     * @return the property value or null if
     *         a. the property does not exist or
     *         b. we failed to get the Oracle home info object
     */
      public static String[] getDependeeHomes() {
        	try {

      	    OiiiOracleHomeInfo oHome = getOracleHomeInfoObject();

      	        if (oHome == null ) {
      	        	return null;
      	        }

      	        // The list is copied, so later changes do not touch the home's own dependency
      	        // list.
      	        Vector depHomeList = new Vector(oHome.getDepHomeList()); 
      	        
      	return OiixVectorOps.vect2StrArr(depHomeList);

      		} catch (Exception e) {
      		}

      		return null;  		
          }	
    
          public static ArrayList parseClusterConfFile(InputStream iCCFStream, int nColumns) throws IOException {

               BufferedReader bufReaderObj;

               String curLine = null;
               String[] tempString = null;

               ArrayList nodeRows = new ArrayList();
               ArrayList nodeInfoCCF = new ArrayList();

               // Reads with the platform default charset. Each non-comment, non-blank line is
               // trimmed and split on runs of whitespace, and it is kept only when it has exactly
               // nColumns fields. A lone "-" field becomes a single space. For example, with
               // nColumns 3 the line "node1  node1-vip  -" gives {"node1", "node1-vip", " "},
               // while a 2-field line is skipped silently. The stream is not closed here.
               bufReaderObj = new BufferedReader(new InputStreamReader(iCCFStream));

               int indexCounter = 0;
               while((curLine = bufReaderObj.readLine()) != null) {
                    curLine = curLine.trim();
                    OiiolTextLogger.appendText(curLine, OiiolTextLogger.LOG_TRACE);
                    // skip comments and blank lines; rows with a wrong column count are ignored
                    if( !curLine.startsWith("#") && curLine.length() != 0){
                          // The line was already trimmed, so the split yields no leading empty
                          // field.
                          tempString = curLine.split("\\s+");
                          if(tempString.length != nColumns) {
                                // Clearing here leaves the buffer empty before the next row; rows
                                // never share fields.
                                nodeInfoCCF.clear();
                                continue;
                          }

                          for(int i=0; i<nColumns; i++) {
                               if(tempString[i].equals("-")) tempString[i] = " ";
                               nodeInfoCCF.add(tempString[i]);
                          }
                          // A fresh array is made per row, so clearing the buffer afterwards does
                          // not alter stored rows.
                          nodeRows.add( (String[]) nodeInfoCCF.toArray(new String[nodeInfoCCF.size()]));
                          nodeInfoCCF.clear();

                    }
               }//while
               return nodeRows;

    }

    /** 
     * Removes element from a string array disregarding the cases
     * @param input String Array.
     * @param element String.     
     * @return String Array
     */

    
    private static String[ ] removeElementIgnoringCase ( String input[], String element )
      {
        List result = new LinkedList ();
        
        for ( int i=0; i < input.length; i++ )
        {
          String item = input [i];
          // A null element throws. Null items in the input are kept, because
          // equalsIgnoreCase(null) is false.
          if ( ! element.equalsIgnoreCase ( item )  )
            result.add ( item );
        }
      
      return (String[])result.toArray ( new String [ 0 ] );
    }

     /**
       * This function returns the java options for memory allocations
       * @return JRE Memory Options
       */ 
      public static String getJreMemoryOptions()
      {
        String name = "JRE_MEMORY_OPTIONS";
        // The embedded quotes are part of the default value, so callers receive the quoted string.
        String sDefValue = "\" -mx150m\"";
        
        String jreMemoryOptions = OiixOraparam.getOraparamProfileString(name , sDefValue);
        // A null profile value also falls back to the quoted default.
        if(null != jreMemoryOptions) {
           return jreMemoryOptions;
        }
        else
        {
            return sDefValue;
        }
          
      } 
}
