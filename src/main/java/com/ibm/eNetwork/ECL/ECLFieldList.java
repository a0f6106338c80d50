package com.ibm.eNetwork.ECL;

import com.ibm.eNetwork.ECL.trace.ECLLogInterface;
import com.ibm.eNetwork.HOD.common.CodePage;

import java.util.Vector;

/**
 * The ECLFieldList class provides objects that are necessary
 * to navigate through the different fields within either a 3270
 * or a 5250 screen.
 * <p>
 * The ECLFieldList object is a list of the objects associated
 * with each field. For each field, the list contains an ECLField
 * object and each ECLField object holds information that is
 * relevant to a particular field.
 * <p>
 * Use the GetFirstField() or GetFirstField(int type) method to get
 * the first field of the field list. Use the GetNextField() or
 * GetNextField(type) method to get the next field. The ECLField
 * object returned by the GetNextField() method is the next field
 * after the previous field. The next methods return an ECLField
 * object found as you traverse the list looking for fields. This
 * allows a field that does not meet the proper criteria to be skipped.
 * When a field meeting the criteria is found, the next methods return
 * the ECLField object for that field.
 * <p>
 * When the end of the ECLFieldList object is reached, the next
 * methods return a null ECLField object.
 * <p>
 *
 */
public class ECLFieldList extends Vector implements ECLConstants
{
  final static String copyright =
  "Licensed Materials - Property of Example\n" +
  "5648-D70\n" +
  "(C)Copyright Example Corp. 1996, 2004.  All Rights Reserved\n" +
  "US Government Users Restricted Rights - Use, duplication\n" +
  "or disclosure restricted by GSA ADP Schedule Contract with\n" +
  "Example Corp.\n\n";

  private int     Columns;
  private int     Rows;
  private int     Size;
  private int     connType;
  private int     vectorIndex;
  private ECLSession session;
  private ECLPS      ps;

  private CodePage aCodePage;
  private boolean  DBCSsession=false;
  private int      fieldFilter = 0;
  /**
   * Enables/Disables the full unicode DS support for non-DBCS session.
   */
  private boolean bFullUnicodeDSEnabled = false;


  protected char[]   TextPlane = null;
  protected char[]   RawTextPlane = null;
  protected char[]   ColorPlane = null;
  protected char[]   FieldPlane = null;
  protected char[]   ExfieldPlane = null;
  protected char[]   DBCSPlane = null;
  protected char[]   GridPlane = null;

  protected String       className = this.getClass().getName();

  /** A static variable indicating if trace is on/off. */
  protected static boolean trace = false;
  /** The ECLLogInterface object for RAS output. */
  protected ECLLogInterface logRASObj = null;
  /** A static variable holding the trace level. */
  private static int traceLevel = 0;

  /**
   * Constructor for the ECLFieldList object.
   * @param refreshFlags the type of information that needs to be present
   * for each ECLField object.
   * @param _session the ECLSession object from which the information is derived.
   * @param filter when zero, fields of length zero are also kept in the list.
   */
  protected ECLFieldList (int refreshFlags, ECLSession _session,
                          int filter)
                          throws ECLErr
  {
        super (3 * _session.GetPS ().GetRows (), 10);
        session = _session;
        ps = session.GetPS ();
        aCodePage = session.getCodePage ();
        DBCSsession = aCodePage.IsDBCSsession ();
        connType = session.GetConnType ();
        Size = 0;
        fieldFilter = filter;
        bFullUnicodeDSEnabled = aCodePage.getFullUnicodeDSEnabled();
        Refresh (refreshFlags);
  }

  private void initSize (int selector)
  {
        int oldSize = Size;
        synchronized (ps)
        {
           Columns = ps.GetCols ();
           Rows = ps.GetRows ();
           Size = ps.GetSize ();
        }
        if (Size > oldSize)
        {
           TextPlane = new char[Size+1];
           FieldPlane = new char[Size+1];
           if ((selector & 0x0002) == 0x0002)
           {
               ColorPlane = new char[Size];
           }
           if ((selector & 0x0020) == 0x0020)
           {
               ExfieldPlane = new char[Size];
           }
           if ((selector & 0x0100) == 0x0100)
           {
               RawTextPlane = new char[Size];
           }
           if (DBCSsession || bFullUnicodeDSEnabled)
           {
               DBCSPlane = new char[Size];
               GridPlane = new char[Size];
           }
        }
  }

  private void init_RAS (ECLSession session)
  {
  }


  /** Refresh The internal representation of ECLPS object's field list
   *  will be updated using the current information of the host screen
   *  that is contained in the associated ECLPS object.
   */
   public void Refresh () throws ECLErr
   {
      Refresh (0x0001);
   }

   /** refresh  The internal representation of ECLPS object's field list.
    *  will be updated using the current information of the host screen
    *  that is contained in the associated ECLPS object
    */
   public void refresh ()
   {
      try{Refresh (0x013F);}
      catch (ECLErr et) {}
   }

  /** Refresh is a method used to initialized the field list. It traverses
   * the char plane and font planes to find fields and generates the related
   * ECLField objects.
   * @param refreshFlag bit mask selecting the planes gathered besides the
   * text and field planes: <P>
   * 0x0002 -- attribute plane. <BR>
   * 0x0020 -- extended field plane. <BR>
   * 0x0100 -- host plane. <P>
   * @throws an ECLErr exception if the refreshFlag parameter
   * is zero or greater than 0x013F.
   */

  public void Refresh(int refreshFlag) throws ECLErr
  {
     int i = 0, j = 0, k = 0;
     char out;

     if (refreshFlag ==0 || refreshFlag > 0x013F)
        throw new ECLErr (className+":0",
                          "ECL0010",
                          "1",
                          String.valueOf (refreshFlag));

     super.removeAllElements ();
     synchronized (ps)
     {
        copyPlanes (refreshFlag);
        // Determine the number of time the fields appear on the screen
        // so that we can dynamically size the vector
        while (k < Size)
                if (FieldPlane [++k] != 0) ++i;

        // If no field attribute at pos 1 add a dummy attribute at pos 0,
        // taken from the last field attribute on the screen
        if (FieldPlane[1] == 0)
        {
                out = 0;
                k = Size;
                while (k> 0 && (out = FieldPlane[k]) == 0 ) --k;
                if (out == 0) out = '\u00c0';
                FieldPlane[0] = out;
                i+=1;             // put place holder for field attr
                j = 0;
        }
        else j = 1;

        // Prepare the internal vector property of 'this' (superclass)
        // for expected number of fields
        ensureCapacity (i);

        // 'j' has  the initial value '0' if a dummy attr was added
        // 'k' has the position of the next field attribute after 'j'
        while (j <= Size)
        {
                if (FieldPlane [j] == 0) {++j; continue;}
                k = j+1;
                while (k <= Size && FieldPlane[k] == 0) ++k;

                // Create a ECLField obj for this field and put it in the vector
                ECLField fld = new ECLField (ps, TextPlane, RawTextPlane, ColorPlane, ExfieldPlane, DBCSPlane, GridPlane);
                fld.SesType = connType;
                fld.setFieldAttribute (FieldPlane [j]);
                if ( k != j+1)
                {
                        fld.StartPos = j+1;
                        fld.EndPos = k-1;
                        fld.FieldLen = fld.EndPos - fld.StartPos + 1;
                }
                else
                {
                   fld.StartPos = j;
                   fld.EndPos = j;
                   fld.FieldLen = 0;
                }
                fld.StartRow = ps.ConvertPosToRow (fld.StartPos);
                fld.StartCol = ps.ConvertPosToCol (fld.StartPos);
                fld.EndRow = ps.ConvertPosToRow (fld.EndPos);
                fld.EndCol = ps.ConvertPosToCol (fld.EndPos);
                if ( fld.FieldLen !=0 || fieldFilter == 0) super.addElement (fld);
                j = k;
        }
     } /* End of Synchronized block */
  }

  /**
   * GetFieldCount is a public method is used to obtain the total number of
   * fields in the ECLFieldList.
   * @return the total number of fields in this ECLFieldList object.
   */
  public int GetFieldCount()
  {
  	return elementCount;
  }

  /** GetFirstField is a public method which returns an ECLField object to the
   * first field which has the attributes specified in the 'filter' parameter
   * @param filter a bit mask that contains the filter values from FLD_MOD to FLD_NO_PROT.
   * @return null if no field is found else return an ECLField.
   */
  public ECLField GetFirstField(int filter)
  {
     return locateField(filter, null);
  }

  /** GetFirstField The GetFirstField function obtains the field, in the field list,
   * with the lowest value of the starting position.
   * @return An ECLField object of the first field in the list.
   */
  public ECLField GetFirstField()
  {
    return GetFirstField(0);
  }

  /** GetNextField Each field of the field list is queried and
   *  if it has the same attribute values that are bit-matched with the
   *  specified filter, then an ECLField object is constructed
   *  for the position of the field and returned
   * @param startLoc the loction to start from
   * @param filter a bit mask that contains the filter values from FLD_MOD to FLD_NO_PROT.
   * @return An ECLField object
   */
  public ECLField GetNextField (ECLField startLoc, int filter)
  {
     return locateField (filter, startLoc);
  }

  /** GetNextField returns the field following startLoc in the field list.
   * @param startLoc the loction to start from
   * @return An ECLField object
   */

  public ECLField GetNextField (ECLField startLoc)
  {
    return GetNextField(startLoc, 0);
  }

 /**
  * FindField is the first of 3 public methods which return an ECLField object
  * based on the specified search criteria.
  * @param locator index to find the field at
  * @return An ECLField object
  * @exception An ECLErr exception is thrown if the index is not
  * within the range of the screen.
  */
  public ECLField FindField (int locator) throws ECLErr
  {
     ECLField fld = null;
     if (locator < 1 || locator > ps.GetSize ())
       throw new ECLErr (className+":1",
                         "ECL0010",
                         "1",
                         String.valueOf (locator));
     return getField (locator);
  }

 /** FindField is the first of 3 public methods which return an ECLField object
  * based on the specified search criteria.
  * @param row is the row index where the field is to start.
  * @param col is the column index where the field is to start.
  * @return An ECLField object.
  */
  public ECLField FindField (int row, int col) throws ECLErr {
     return FindField (ps.ConvertRowColToPos (row, col));
  }

/**
 * FindField is the second of 3 public methods which return an ECLField object
 * based on the specified search criteria.
 * @param srchstr is the string to find.
 * @param direction determines if you search forward or backward in the field list.
 * @return An ECLField object.
 */

  public ECLField FindField (String srchstr, int direction) throws ECLErr
  {
     ECLField fld;
     if (direction == 1)
        fld =  FindField (srchstr, 1, direction);
     else
        fld =  FindField (srchstr, ps.GetSize (), direction);
     return fld;
  }

  /**
   * FindField is the second of 3 public methods which return an ECLField object
   * based on the specified search criteria.
   * @param srchstr the string to find.
   * @param startingPos where you should start searching for the string. See the FindText method
   * of the ECLPS object for examples.
   * @param direction determines if you search forward or backward in the field list.
   * @return An ECLField object.
   */
  public ECLField FindField (String srchstr, int startingPos, int direction) throws ECLErr
  {
    int tpi;
    ECLField fld = null;

    if (( tpi = ps.searchPlane (TextPlane, srchstr, startingPos, direction, 0, false )) != 0)
       fld = FindField (tpi);
    return fld;
  }

  /**
   * FindField is the third of 3 public methods which return an ECLField object
   * based on the specified search criteria.
   * @param srchstr is the string to find.
   * @param startRow is the row index where you should start looking for the string.
   * @param startCol is the column index where you should start looking for the string.
   * @param direction determines if you search forward or backward in the field list.
   * @return An ECLField object.
   */
  public ECLField FindField (String srchstr, int startRow, int startCol, int direction) throws ECLErr
  {
     return FindField (srchstr, ps.ConvertRowColToPos (startRow,startCol), direction);
  }

  /** getField is a protected method to find the field associated with pos.
   * @param pos contains a position on the screen.
   * @return ECLField object is returned that is associated with pos. If pos is beyond the loaded
   * and filtered list, then the last filled of the filtered list is returned.
   */
  protected ECLField getField (int pos)
  {
    ECLField fld = null;
    if (isEmpty () || pos > ps.GetSize ()) return fld;

    int counter = 0;
    while (counter < elementCount)
    {
      fld = (ECLField) super.elementAt (counter);
      if (pos < fld.getStartFieldPos ())
      {
        fld = (ECLField) super.elementAt ((counter - 1 + elementCount)
                                                      % elementCount);
        break;
      }
      counter ++;
    }
    return fld;
  }

  public static void setTraceLevel (Integer level)
  {
  }

  public static Integer getTraceLevel ()
  {
     return new Integer (traceLevel);
  }

  private void copyPlanes (int selector) throws ECLErr
  {
           if (Size != ps.GetSize ()) initSize (selector);
           if ((selector & 0x0002) == 0x0002) // ColorPlane
           {
              if (ColorPlane == null) ColorPlane = new char[Size];
              ps.GetScreen (ColorPlane, Size, 1, Size, 0x0002);
           }
           if ((selector & 0x0020) == 0x0020) // ExfieldPlane
           {
              if (ExfieldPlane == null) ExfieldPlane = new char[Size];
              ps.GetScreen (ExfieldPlane, Size, 1, Size, 0x0020);
           }
           if ((selector & 0x0100) == 0x0100) // RawTextPlane
           {
              if (RawTextPlane == null) RawTextPlane = new char[Size];
              ps.GetScreen (RawTextPlane, Size, 1, Size, 0x0100);
           }
           ps.GetScreen (TextPlane, Size+1, 1, Size, 0x0001);
           char[] tb = new char[Size];
           ps.GetScreen (tb, Size, 1, Size, 0x0010);
           System.arraycopy (tb,0,FieldPlane, 1, Size);
           FieldPlane [0] = 0;
           if (DBCSsession || bFullUnicodeDSEnabled)
           {
             ps.GetScreen(DBCSPlane, Size, 1, Size, 0x0004);
             if (DBCSsession)
            	 ps.GetScreen(GridPlane, Size, 1, Size, 0x0008);
           }
  }

  private ECLField locateField (int filter, ECLField startLoc)
  {
     ECLField aField = null, result = null;
     boolean done = false;
     int loc = 0;

     if ( startLoc != null)
     {
        loc = indexOf (startLoc);
        if (loc == -1 || loc + 1 >= elementCount) return result;
        ++loc ;
     }
     while (!done)
     {
        try{aField = (ECLField) elementAt (loc);
            if (matchAttributes (aField, filter)) {done = true; result = aField;}
            else if (loc + 1 < elementCount) ++loc;
            else done = true;
         }
         catch (Exception sioobe)
         {
            done = true;
         }
     }
     return result;
  }

  private boolean matchAttributes (ECLField fld, int flag)
  {
    if ( flag == 0) return true;

    boolean retval = true;

    if (((flag & 0x0001) == 0x0001))
       retval = retval & fld.IsModified ();
    else if ((flag & 0x0100) == 0x0100)
       retval = retval & !fld.IsModified ();
    if (((flag & 0x0002) == 0x0002))
       retval = retval & !fld.IsNumeric ();
    else if ((flag & 0x0200) == 0x0200)
       retval = retval & fld.IsNumeric ();
    if (((flag & 0x0010) == 0x0010))
       retval = retval & fld.IsHighIntensity ();
    else if ((flag & 0x1000) == 0x1000)
       retval = retval & !fld.IsHighIntensity ();
    if (((flag & 0x0020) == 0x0020))
       retval = retval & fld.IsProtected ();
    else if ((flag & 0x2000) == 0x2000)
       retval = retval & !fld.IsProtected ();
    if (((flag & 0x0040) == 0x0040))
       retval = retval & fld.IsDisplay ();
    else if ((flag & 0x4000) == 0x4000)
       retval = retval & !fld.IsDisplay ();
    if (((flag & 0x0080) == 0x0080))
       retval = retval & fld.IsPenDetectable ();
    else if ((flag & 0x8000) == 0x8000)
       retval = retval & !fld.IsPenDetectable ();

    return retval;
  }

}
