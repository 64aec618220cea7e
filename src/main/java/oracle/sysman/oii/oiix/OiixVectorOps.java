/*
 * Static helpers that treat Vectors, Lists and arrays as loose sets and sequences: subset and
 * equality tests, index searches, intersection, union, subtraction, reversal, a small sort,
 * conversions between vectors and arrays, and string splitting and joining. No state is shared,
 * and the methods never depend on being called in any order. Several overloads cast a Vector to
 * List and forward to the List version, so the List versions hold the logic. Set-style operations
 * compare with equals through contains, so element order and repeat counts are ignored unless a
 * method notes otherwise.
 */
package oracle.sysman.oii.oiix;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.Vector;

public
class OiixVectorOps
{
  /**
   * Mutual subset means same distinct members, so [a, a, b] equals [b, a]; two nulls are equal.
   */
  public static boolean vectorsEqual(Vector vect1, Vector vect2)
  {
    return vectorSubset(vect1, vect2) && vectorSubset(vect2, vect1);
  }

  public static boolean arraysEqual(Object array1, Object array2)
  {
    // Primitive arrays are boxed by arrayToVect, so int[] {1, 2} and Integer[] {2, 1} compare
    // equal.
    Vector vect1 = OiixVectorOps.arrayToVect(array1);
    Vector vect2 = OiixVectorOps.arrayToVect(array2);
    return vectorSubset(vect1, vect2) && vectorSubset(vect2, vect1);
  }

  public static boolean vectorSubset(List vect1, List vect2)
  {
    boolean isSubset = true;
    // Both null counts as a subset, exactly one null does not, and an empty vect1 is a subset of
    // any non-null vect2.
    if (vect1 != null && vect2 != null)
    {
      for(Iterator v1els = vect1.iterator(); v1els.hasNext();)
      {
        if (!vect2.contains(v1els.next()))
        {
          isSubset = false;
          break;
        }
      }
    }
    else if (vect1 != null || vect2 != null)
      isSubset = false;
    return isSubset;
  }

  public static boolean vectorSubset(Vector vect1, Vector vect2)
  {
    return vectorSubset((List) vect1, (List) vect2);
  }

  public static int vectIndexOf(List vect, Object obj)
  {
    return  vectIndexOf(vect, obj, 0);
  }

  public static int vectIndexOf(Vector vect, Object obj)
  {
    return  vectIndexOf((List)vect, obj, 0);
  }  

  public static int vectIndexOf(Vector vect, Object obj, int initPos)
  {
    return vectIndexOf((List)vect, obj, initPos);
  }

  /**
   * Null elements are skipped before equals, so searching for null always yields -1; the scan
   * starts at initPos and returns the first match at or after it.
   */
  public static int vectIndexOf(List vect, Object obj, int initPos)
  {
    int pos = -1;

    int vectSiz = vect.size();
    for (int i = initPos; i < vectSiz; i++)
    {
      Object elem = vect.get(i);
      if (elem != null && elem.equals(obj))
      {
        pos = i;
        break;
      }
    }
    return pos;
  }

  public static int vectIndexOf(Vector vect, Object obj, int initPos, OiixEqualityComparator comparator)
  {
    int vectSize = vect.size();
    // With a comparator, obj is passed first and the element second; without one, the element's
    // own equals decides.
    if (comparator != null)
    {
      for(int i = initPos; i < vectSize; i++)
      {
        if (comparator.equals(obj, vect.elementAt(i)))
          return i;
      }
    }
    else
    {
      for(int i = initPos; i < vectSize; i++)
        if (vect.elementAt(i).equals(obj))
          return i;
    }
    return -1;
  }


  /**
   * Stops at the first element of l1 that l2 contains, so the cost depends on how early a shared
   * element appears.
   */
  public static boolean checkIntersection(Vector l1, Vector l2)
  {
    boolean retVal = false;
    Vector intVect = new Vector();
    int l1siz = l1.size();
    for (int i = 0; i < l1siz; i++)
    {
      Object obj = l1.elementAt(i);
      if (l2.contains(obj))
      {
        retVal = true;
		break;
      }
    }

    return retVal;
  }


  /**
   * Result keeps l1's order and duplicates: [a, a, b] with [a] gives [a, a].
   */
  public static Vector intersect(Vector l1, Vector l2)
  {
    Vector intVect = new Vector();
    int l1siz = l1.size();
    for (int i = 0; i < l1siz; i++)
    {
      Object obj = l1.elementAt(i);
      if (l2.contains(obj))
        intVect.addElement(obj);
    }

    return intVect;
  }

  public static Vector reverse(Vector l1)
  {
    Vector revVect = new Vector();
    int l1siz = l1.size();
    for (int i = (l1siz-1); i >= 0; i--)
    {
      Object obj = l1.elementAt(i);
      revVect.addElement(obj);
    }

    return revVect;
  }

  private final static int SORT_STRING_TYPE = 1;
  private final static int SORT_INTEGER_TYPE = 2;

  /**
   * The first element picks the comparison, so every element must be of that same type; any other
   * first type returns l1 itself, not a copy.
   */
  public static Vector sort(Vector l1)
  {
    int sortType = SORT_STRING_TYPE;

    Object firstEl = l1.firstElement();
    if (firstEl instanceof String)
      sortType = SORT_STRING_TYPE;
    else if (firstEl instanceof Integer)
      sortType = SORT_INTEGER_TYPE;
    else
      return l1;

    // Sorting works on a shallow clone, leaving the caller's vector unchanged.
    Vector retLst = (Vector) l1.clone();
    int vectSize = retLst.size();

    // Exchange sort: position i is swapped with each later smaller value, so after pass i it holds
    // the minimum of the rest; [3, 1, 2] becomes [1, 3, 2], then [1, 2, 3].
    for (int i = 0; i < (vectSize-1); i++)
    {
      for (int j = i+1; j < vectSize; j++)
      { // compare
        Object earlEl = retLst.elementAt(i);
        Object laterEl = retLst.elementAt(j);
        boolean largerThan = false;
        switch (sortType)
        {
        case SORT_STRING_TYPE:
          largerThan = stringGreaterThan(earlEl, laterEl);
		  break;
         case SORT_INTEGER_TYPE:
          largerThan = intGreaterThan(earlEl, laterEl);
		  break;
        default:
          break;
        }
        if (largerThan)
        { // reverse the order
          retLst.setElementAt(laterEl, i);
          retLst.setElementAt(earlEl, j);
        }
      }
    }

    return retLst;
  }

  private static boolean stringGreaterThan(Object s1, Object s2)
  {
    return ((String) s1).compareTo((String) s2) > 0;
  }

  private static boolean intGreaterThan(Object i1, Object i2)
  {
    return ((Integer) i1).intValue() > ((Integer) i2).intValue();
  }

  /**
   * A null l1 gives null; removeElement drops only the first equal element per entry in l2, so [a,
   * a, b] minus [a] is [a, b].
   */
  public static Vector subtract(Vector l1, Vector l2)
  {
    Vector subVect = null;
    if(l1 != null)
    {
      subVect = (Vector) l1.clone();
      int l2siz = l2.size();
      for (int i = 0; i < l2siz; i++)
      {
        subVect.removeElement(l2.elementAt(i));
      }
    }
    return subVect;
  }

  /**
   * Same first-occurrence removal as subtract, but applied to l1 itself; nothing happens if either
   * argument is null.
   */
  public static void subtractInPlace(Vector l1, Vector l2)
  {
    if(l1 != null && l2 != null)
    {
      int l2siz = l2.size();
      for (int i = 0; i < l2siz; i++)
      {
        l1.removeElement(l2.elementAt(i));
      }
    }
  }

  public static Vector union(Vector l1, Vector l2)
  {
    // l1's duplicates stay, while each l2 element is added only if not yet present: [a, a] with
    // [b, b, a] gives [a, a, b].
    Vector uniVect = l1 != null ? (Vector) l1.clone() : new Vector();
    if(l2 != null)
    {
      int l2siz = l2.size();
      for (int i = 0; i < l2siz; i++)
      {
        Object obj = l2.elementAt(i);
        if (!uniVect.contains(obj))
          uniVect.addElement(obj);
      }
    }
    return uniVect;
  }

  public static void unionInPlace(Vector l1, Vector l2)
  {unionInPlace((List) l1, (List) l2);}

  /**
   * Mutates l1 with the same rules as union; a null on either side leaves l1 untouched.
   */
  public static void unionInPlace(List l1, List l2)
  {
    if(l1 != null && l2 != null)
    {
      int l2siz = l2.size();
      for (int i = 0; i < l2siz; i++)
      {
        Object obj = l2.get(i);
        if (!l1.contains(obj))
          l1.add(obj);
      }
    }
  }

  public static Vector concat(Vector v1, Vector v2)
  {
      // Unlike union, every element of both vectors is kept, v1's first.
      Vector vRet = new Vector(v1.size() + v2.size());
      vRet.addAll(v1);
      vRet.addAll(v2);
      return vRet;
  }

  public static Vector intArr2Vect(int[] intarr)
  {
    // A null array is treated as empty, giving an empty vector.
    int arrLen = intarr != null ? intarr.length : 0; 
    Vector retVect = new Vector(arrLen);
    for (int i = 0; i < arrLen; i++)
    {
      retVect.addElement(new Integer(intarr[i]));
    }
    return retVect;
  }

  public static int[] vect2IntArr(Vector vect)
  {
    int vectsiz = vect != null ? vect.size() : 0; 
    int[] retIntArr = new int[vectsiz];
    for (int i = 0; i < vectsiz; i++)
    {
      // Each element must be an Integer for the cast and unboxing to succeed.
      retIntArr[i] = ((Integer) vect.elementAt(i)).intValue();
    }
    return retIntArr;
  }

  public static Vector strArr2Vect(String[] strarr)
  {
    int arrLen = strarr != null ? strarr.length : 0; 
    Vector retVect = new Vector(arrLen);
    for (int i = 0; i < arrLen; i++)
    {
      retVect.addElement(strarr[i]);
    }
    return retVect;
  }

  public static String[] list2StrArr(List oList)
  {
    int nListSize = oList != null ? oList.size() : 0;
    String retStrArr[] = new String[nListSize];
    for(int i = 0; i < nListSize; i++)
    {
      // Each element must be a String; a null list yields a zero-length array.
      retStrArr[i] = (String)oList.get(i);
    }

    return retStrArr;
  }

  public static String[] vect2StrArr(Vector vect)
  {
    return list2StrArr(vect);
  }
  
  public static Vector strArr2LangVect(String[] strarr)
  {
    int arrLen = strarr != null ? strarr.length : 0; 
    Vector retVect = new Vector(arrLen);
    for (int i = 0; i < arrLen; i++)
    {
      // Order is kept; each entry is turned into a Locale by OiixLanguage.fromEncStr.
      Locale lang = OiixLanguage.fromEncStr(strarr[i]);
      retVect.addElement(lang);
    }
    return retVect;
  }

  public static String[] langVect2StrArr(Vector vect)
  {
    int vectsiz = vect != null ? vect.size() : 0; 
    String retStrArr[] = new String[vectsiz];
    for (int i = 0; i < vectsiz; i++)
    {
      // Each element must be a Locale, converted back to text by OiixLanguage.toEncStr.
      retStrArr[i] = OiixLanguage.toEncStr((Locale) vect.elementAt(i));
    }
    return retStrArr;
  }

  public static Vector arrayToVect(Object arrayObj)
  {
    if (arrayObj == null)
      return new Vector();
    else
    {
      // Any array type is accepted, including primitive ones, since Array.get boxes each element.
      boolean isArr = arrayObj.getClass().isArray();
      if (!isArr)
        throw new IllegalArgumentException("Not an array object : " + arrayObj.getClass());
      int arrLength = Array.getLength(arrayObj);
      Vector retVect = new Vector(arrLength);
      for(int i = 0; i < arrLength; i++)
      {
        retVect.addElement(Array.get(arrayObj, i));
      }
      return retVect;
    }
  }

  public
  static String[] parseStringArrFromString(String str, String delims)
  {
    // first parse into elements
    Vector els = new Vector();
    // delims is a set of single characters, and empty tokens are skipped: "a,,b" with "," gives
    // [a, b].
    StringTokenizer stok = new StringTokenizer(str, delims);
    while (stok.hasMoreTokens())
      els.addElement(stok.nextToken());

    String[] retArr = new String[els.size()];
    els.copyInto(retArr);
    return retArr;
  }

  public
  static String composeStringArrayIntoString(String[] strs, String delim)
  {
    StringBuffer sbuf = new StringBuffer();
    int numEls = strs != null ? strs.length : 0;
    // Delimiters go only between elements: [a, b, c] with "," gives "a,b,c", and null or empty
    // input gives "".
    for (int i = 0; i < (numEls-1); i++)
    {
      sbuf.append(strs[i]).append(delim);
    }
    if (numEls > 0)
      sbuf.append(strs[numEls-1]);

    return sbuf.toString();
  }

  public
  static String objToString(Object obj)
  {
    // Arrays and Vectors print recursively as "[ e1 e2 ]", so int[] {1, 2} gives "[ 1 2 ]" and an
    // empty one "[ ]".
    if (obj == null)
      return String.valueOf(obj);
    else
    {
      boolean isArr = obj.getClass().isArray();
      String retStr;
      if (isArr)
      {
        StringBuffer objStr = new StringBuffer();
        objStr.append("[ ");
        int arrLength = Array.getLength(obj);
        for(int i = 0; i < arrLength; i++)
        {
          objStr.append(objToString(Array.get(obj, i)));
          objStr.append(" ");
        }
        objStr.append("]");
        retStr = objStr.toString();
      }
      else if (obj instanceof Vector)
      {
        StringBuffer objStr = new StringBuffer();
        objStr.append("[ ");
        int vectLength = ((Vector)obj).size();
        for(int i = 0; i < vectLength; i++)
        {
          objStr.append(objToString(((Vector)obj).elementAt(i)));
          objStr.append(" ");
        }
        objStr.append("]");
        retStr = objStr.toString();
      }
      else
        retStr = obj.toString();
      return retStr;
    }
  }

/**
 * Returns sting array of union of two string arrays.
 *
 * It's possible that the input arrays has null values or equal values. In such a case
 * equal values are ignored and null values are considered as 0 length arrays.
 */
  public static String[] getUnionOfStringLists (String[] saList1, String[] saList2)
  {
    // process list1
    int nList1 = 0, nList2 = 0;
    if(saList1 != null){nList1 = saList1.length;}
    if(saList2 != null){nList2 = saList2.length;}

    ArrayList aUnion = new ArrayList(nList1 + nList2);

    // List1 is copied without checks, so duplicates within it survive; only list2 entries are
    // filtered.
    for(int i = 0; i < nList1; i++)
  	    aUnion.add(saList1[i]);

    // process list2
    for(int j = 0; j < nList2; j++)
    {
  	    if(!aUnion.contains(saList2[j]))
  		    aUnion.add(saList2[j]);
    }

    // create return array
    String[] sRetList = new String[aUnion.size()];
    for(int k = 0; k < aUnion.size(); k++)
    {
      sRetList[k] = (String)aUnion.get(k);
    }

    return sRetList;
  }

  /**
  //   subset check has option for ignoring case
  **/

  public static boolean vectorSubset(List vect1, List vect2, boolean isCaseSensitive)
  {
    // The case-sensitive path reuses the equals-based check; otherwise elements are compared by
    // their toString text.
    if ( isCaseSensitive )
      return vectorSubset(vect1,vect2);
    
    boolean isSubset = true;
    if (vect1 != null && vect2 != null)
    {
      for(Iterator v1els = vect1.iterator(); v1els.hasNext();)
      {
        String element = v1els.next().toString();
        // This flag stays true while no match has been seen; a case-insensitive match sets it
        // false, and a true value after the scan marks vect1 as not a subset.
        boolean found = true;
        for(int i=0;i<vect2.size();i++)
        {
            if(vect2.get(i).toString().equalsIgnoreCase(element))
            {
                found = false;
                break;
            }
        }
        if (found)
        {
          isSubset = false;
          break;
        }
      }
    }
    else if (vect1 != null || vect2 != null)
      isSubset = false;
    return isSubset;    
  }
  
}
