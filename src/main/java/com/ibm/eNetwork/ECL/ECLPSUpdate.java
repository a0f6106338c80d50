package com.ibm.eNetwork.ECL;

import com.ibm.eNetwork.HOD.common.PkgCapability;

/**

<p>The <b>ECLPSUpdate</b> class holds a copy of specified portions
of the host presentation space data.
One object of <b>ECLPSUpdate</b> can store multiple session planes,
selected by a bit mask.
Methods for obtaining data from the object are provided.
The data can be obtained for:
<ul>
<li>Text
<li>Host
<li>Color
<li>Color attributes
<li>Field
<li>Extended field
<li>DBCS
<li>Grid
</ul>
The covered area is given by the <b>GetStart</b> and <b>GetEnd</b>
methods.
<p>
This class implements the ECLConstants interface.

@see         ECLPS
@see         ECLPSListener
@see         ECLConstants
@see         com.ibm.eNetwork.ECL.event.ECLPSUpdateListener
**/

public class ECLPSUpdate implements ECLConstants {

	private boolean debug=false;
	protected char TextUpdate[]=null;
	protected char HostUpdate[]=null;
	protected char ColorUpdate[]=null;
	protected char ColorAttributesUpdate[]=null;
	protected char FieldUpdate[]=null;
	protected char ExfieldUpdate[]=null;
	protected char DBCSUpdate[]=null;
	protected char GridUpdate[]=null;
	protected int ThaiUpdate[]=null;
	protected int HindiUpdate[]=null;
	// position info
	protected int begin;	// beginning offset to extract
	protected int end;		// ending offset to extract
	protected int Length;
  	protected int cursorRow;
  	protected int cursorColumn;
  	protected int cursorLinear;
  	protected int sessiontype;
  	protected int screenRows; //physical screen 
	protected int screenCols; //physical screen 

	protected ECLPSUpdate( short Mask, boolean sendScr, ECLPS ps ) { this(Mask, sendScr, ps, false); }
	protected ECLPSUpdate( short Mask, boolean sendScr, ECLPS ps, boolean show ) {
		init(Mask, sendScr, ps, true, show);
	}
	
	/***
	* Constructs an update object with the beginning and end positions
	* of the text to be extracted from the presentation space specified
	* in the ECLPS parameter.  The update object contains copies of the
	* planes selected by the Mask parameter.
	*
	* @param start Offset to the start of the text portion to be extracted.
	* @param end Offset to the end of the text to be extracted.
	* @param Mask Integer with each bit position selecting a plane to copy:
	* <br>&nbsp;<br><t>
	* TEXT (x1)
	* <br>&nbsp;<br><t>
	* COLOR (x2)
	* <br>&nbsp;<br><t>
	* DBCS (x4)
	* <br>&nbsp;<br><t>
	* GRID (x8)
	* <br>&nbsp;<br><t>
	* FIELD (x10)
	* <br>&nbsp;<br><t>
	* EXTENDED_ATTR (x20)
	* <br>&nbsp;<br><t>
	* HOST (x80)
	* <br>&nbsp;<br><t>
	* COLOR_ATTRIBUTES (x200)
	* @param ps Parameter that indicates which session to use for the update data.
	*
	* @see ECLConstants
	* @see ECLPS
	**/

	protected ECLPSUpdate( int start, int end, short Mask, ECLPS ps ) { this(start, end, Mask, ps, false); }
	protected ECLPSUpdate( int start, int end, short Mask, ECLPS ps, boolean show ) {
		begin = start - 1;
		this.end = end - 1;
		if (ps.getHistoryViewPos() < 0)
			init(Mask, true, ps, false, show);
		else
			init(Mask, false, ps, false, show);
	}

	protected ECLPSUpdate( short Mask, ECLPS ps ) { this(Mask, ps, false); }
	protected ECLPSUpdate( short Mask, ECLPS ps, boolean show ) {
		// check if in history view flow.
		if (ps.getHistoryViewPos() < 0)
			init(Mask, true, ps, false, show);
		else
			init(Mask, false, ps, false, show);
	}

	protected void init( short Mask, boolean sendScr, ECLPS ps, boolean update) { init(Mask, sendScr, ps, update, false); }
	/***
	* Fills the update object from the presentation space.
	* @param Mask         same as the constructor
	* @param sendScr      true to cover the whole presentation space
	* @param ps           same as the constructor
	* @param clearUpdate  true if the Update Plane should be cleared of updates
	* @param show         true if the blanks and null field should not be considered equal
	**/


	protected void init( short Mask, boolean sendScr, ECLPS ps, boolean clearUpdate, boolean show)
	{
    int j = 0;
		char[] TextPlane = ps.TextPlane;
		char[] HostPlane = ps.HostPlane;
		char[] CharAttrHostPlane = ps.CharAttrHostPlane;
		char[] ColorPlane = ps.ColorPlane;
		char[] ColorAttributesPlane = ps.ColorAttributesPlane;
		char[] FieldPlane = ps.FieldPlane;
		char[] ExfieldPlane = ps.ExfieldPlane;
		char[] DBCSPlane = ps.DBCSPlane;
		char[] GridPlane = ps.GridPlane;
		char[] UpdatePlane = ps.UpdatePlane;
	  cursorRow = ps.GetCursorRow();
  	cursorColumn = ps.GetCursorCol();
  	cursorLinear = ps.GetCursorPos();
  	sessiontype = ps.getSessionType();
  	screenRows = ps.Rows;
	screenCols = ps.Columns;
	// set up history plane pointers, in case we're in a hist. view
	char[] HistoryTextPlane = ps.historyTextPlane;
	char[] HistoryHostPlane = ps.historyHostPlane;
	char[] HistoryCharAttrHostPlane = ps.historyCharAttrHostPlane;
	char[] HistoryColorPlane = ps.historyColorPlane;
	char[] HistoryColorAttributesPlane = ps.historyColorAttributesPlane;
	char[] HistoryFieldPlane = ps.historyFieldPlane;
	char[] HistoryExfieldPlane = ps.historyExfieldPlane;
	char[] HistoryDBCSPlane = ps.historyDBCSPlane;
	char[] HistoryGridPlane = ps.historyGridPlane;
	char[] HistoryUpdatePlane = ps.historyUpdatePlane;

		
		if (sendScr == true)	{
			begin = 0;
			end = ps.GetSize() - 1;
		}
		
		boolean inHistView = false;
		if (ps.isHistoryEnabled() && (ps.getHistoryViewPos() < 0))
			inHistView = true;

		Length = end - begin + 1;
		
		if (Length > 0)	{
			// TEXT
			if ((Mask & 0x1) == 0x1)				{ TextUpdate = new char[Length];
					if (inHistView)	copyHistoryPlane(ps, TextUpdate, TextPlane, HistoryTextPlane); 
					else System.arraycopy(TextPlane, begin, TextUpdate, 0, Length); }
			// HOST
			if ((Mask & 0x80) == 0x80)				{ HostUpdate = new char[Length];
					if (inHistView)	copyHistoryPlane(ps, HostUpdate, HostPlane, HistoryHostPlane); 
					else System.arraycopy(HostPlane, begin, HostUpdate, 0, Length); }
			// COLOR
			if ((Mask & 0x2) == 0x2)			{ ColorUpdate = new char[Length]; 
					if (inHistView)	copyHistoryPlane(ps, ColorUpdate, ColorPlane, HistoryColorPlane); 
					else System.arraycopy(ColorPlane, begin, ColorUpdate, 0, Length); }
			// COLOR_ATTRIBUTES
			if ((Mask & 0x200) == 0x200)			{ ColorAttributesUpdate = new char[Length]; 
					if (inHistView)	copyHistoryPlane(ps, ColorAttributesUpdate, ColorAttributesPlane, HistoryColorAttributesPlane); 
					else System.arraycopy(ColorAttributesPlane, begin, ColorAttributesUpdate, 0, Length); }
			// FIELD
			if ((Mask & 0x10) == 0x10)			{ FieldUpdate = new char[Length];
					if (inHistView)	copyHistoryPlane(ps, FieldUpdate, FieldPlane, HistoryFieldPlane); 
					else System.arraycopy(FieldPlane, begin, FieldUpdate, 0, Length); }
			// EXTENDED_ATTR
			if ((Mask & 0x20) == 0x20) 	{ ExfieldUpdate =  new char[Length];
					if (inHistView)	copyHistoryPlane(ps, ExfieldUpdate, ExfieldPlane, HistoryExfieldPlane); 
					else System.arraycopy(ExfieldPlane, begin, ExfieldUpdate, 0, Length); }
			// DBCS
			if ((Mask & 0x4) == 0x4)
				if (DBCSPlane != null) 			{ DBCSUpdate = new char[Length]; 
						if (inHistView)	copyHistoryPlane(ps, DBCSUpdate, DBCSPlane, HistoryDBCSPlane); 
						else System.arraycopy(DBCSPlane, begin, DBCSUpdate, 0, Length); }
			// GRID
			if ((Mask & 0x8) == 0x8)	
				if (GridPlane != null) 			{ GridUpdate = new char[Length]; 
						if (inHistView)	copyHistoryPlane(ps, GridUpdate, GridPlane, HistoryGridPlane); 
						else if (begin + Length > GridPlane.length)	{
								System.arraycopy(GridPlane, begin, GridUpdate, 0, Math.max(0, GridPlane.length - begin));
							}  
						else System.arraycopy(GridPlane, begin, GridUpdate, 0, Length); } 

			int ii = 0;	
			for (int i = begin; i <= end; i++) 	{
				// Null or non-displayable positions are shown as a blank
				// (or an empty DBCS character in DBCS areas)
						if (sessiontype != 3)
			{
							if (TextUpdate != null
							  && (!show || getCharFromPlane(ps, TextPlane, HistoryTextPlane, i, inHistView) == 0 ) && 
							 	((getCharFromPlane(ps, TextPlane, HistoryTextPlane, i, inHistView) == 0) ||
							 	((getCharFromPlane(ps, ExfieldPlane, HistoryExfieldPlane, i, inHistView) & 8) == 0))) {
								  	TextUpdate[ii] = ' ';
								
								// If this is a DBCS, always set to an empty DBCS character, NOT
								// a blank.
								if (DBCSUpdate != null)
									if ((getCharFromPlane(ps, DBCSPlane, HistoryDBCSPlane, i, inHistView) & 0x80) == 0x80)  
										TextUpdate[ii] = (char) 0x3000;
							}
							} else {
								// VT sessions: the show flag is not considered
								if (TextUpdate != null
								&& ((getCharFromPlane(ps, TextPlane, HistoryTextPlane, i, inHistView)== 0)
									|| ((getCharFromPlane(ps, ExfieldPlane, HistoryExfieldPlane, i, inHistView) & 8) == 0))) {
										TextUpdate[ii] = ' ';
								
								// If this is a DBCS, always set to an empty DBCS character, NOT
								// a blank.
								if (DBCSUpdate != null)
									if ((getCharFromPlane(ps, DBCSPlane, HistoryDBCSPlane, i, inHistView) & 0x80) == 0x80)  
										TextUpdate[ii] = (char) 0x3000;
								}
							}
						// If a field attribute is set in the position, clear the color
						// and mask the extended attributes
						if (getCharFromPlane(ps, FieldPlane, HistoryFieldPlane, i, inHistView) != 0) {
							if (ColorUpdate != null)
								ColorUpdate[ii] = (char) 0;
							if (ExfieldUpdate != null)
								ExfieldUpdate[ii] = (char) (ExfieldUpdate[ii] & 0x001f);
						}

						if (PkgCapability.hasSupport( 18 ))
                        // Do xlate for showpc special chars
						if (TextUpdate != null && (getCharFromPlane(ps, ExfieldPlane, HistoryExfieldPlane, i, inHistView) & 0x7) == 0x1) {
								switch( sessiontype )
										{
									case 1:
											case 4:
											if ( ((getCharFromPlane(ps, HostPlane, HistoryHostPlane, i, inHistView) >= 0x6A) & 
												  (getCharFromPlane(ps, HostPlane, HistoryHostPlane, i, inHistView) <= 0x6F)) |
												 ((getCharFromPlane(ps, HostPlane, HistoryHostPlane, i, inHistView) >= 0x79) & 
												  (getCharFromPlane(ps, HostPlane, HistoryHostPlane, i, inHistView) <= 0x7F)) |
												  getCharFromPlane(ps, HostPlane, HistoryHostPlane, i, inHistView) == 0x86 )
												TextUpdate[ii] = ' ';
											else
												TextUpdate[ii] = (char) getCharFromPlane(ps, HostPlane, HistoryHostPlane, i, inHistView); 
											break;
									case 2:
											TextUpdate[ii] = (char) (getCharFromPlane(ps, HostPlane, HistoryHostPlane, i, inHistView) >> 8); 
											break;
										default:	// other session types are left unchanged
											break;
									}
								
							}


						ii++;		
					}
			
			if (clearUpdate)
				for (int i = begin; i <= end; i++) UpdatePlane[i] = (char) (UpdatePlane[i] & 0xfffe);
		}
	}

	/**
		* Access the object to return the text update value.
		*
		* @return The character array of the text data for the characters
		* specified by the beginning and ending position settings.
		*
		* @see ECLPSUpdate
	 **/
	public char[] GetText() { return TextUpdate;}

	/**
	* Access the object to return the host code page plane of the
	* presentation space.
	*
	* @return the character array with the host plane characters
	*
	* @see #GetText
	**/
	public char[] GetHost() { return HostUpdate;}
	
	/**
		* Access the object to return the number of screen columns of the
		* presentation space.
		*
		* @return the number of screen columns
	  *
	 **/

      public int getScreenCols() { return screenCols;}

	/**
		* Access the object and return the number of screen rows of the
		* presentation space.
		*
		* @return the number of screen rows
	  *
	 **/
	public int getScreenRows() { return screenRows;}

	/***
	* Access the object to return the color plane of the update area.
	*
	* @return the character array with the color of the text characters
	* from the update area.
	*
	* @see ECLPSUpdate
	**/

	public char[] GetColor() { return ColorUpdate;}
	/***
	* Access the object to return the color attribute plane of the
	* update area.
	*
	* @return the character array with the color attributes
	*
	* @see ECLPSUpdate
	**/

	public char[] GetColorAttributes() { return ColorAttributesUpdate;}

	/***
	* Access the object to return the field plane of the update area.
	*
	* @return field character array with the field attribute values
	* from the update area.
	*
	* @see ECLPSUpdate
	**/

	public char[] GetField() { return FieldUpdate;}

	/***
	* Access the object to return the extended field plane of the
	* update area.
	*
	* @return extended field character array with the extended field
	* attributes from the update area.
	*
	* @see ECLPSUpdate
	**/

	public char[] GetExfield() { return ExfieldUpdate; }

	/***
	* Accesses the object to return the double-byte character set
	* (DBCS) plane of the update area.
	*
	* @return DBCS character array with DBCS character attributes.
	*
	* @see ECLPSUpdate
	**/

	public char[] GetDBCS() { return DBCSUpdate; }

	/***
	* Accesses the object to return the grid plane of the
	* update area.
	*
	* @return the character array with the grid values.
	**/


	public char[] GetGrid() { return GridUpdate;}

	public int GetLength() { return Length; }

	/**
	* Access the object to return the starting position of the
	* update area in the host presentation space.
	* @return  the starting position
	* @see ECLPSUpdate
	**/

	public int GetStart() { return begin + 1; }

	/***
	* Access the object to return the ending position of the
	* update area in the host presentation space.
	*
	* @return the ending position
	*
	* @see ECLPSUpdate
	**/

	public int GetEnd() { return end + 1; }

	/**
		* Access the object to return the cursor row.
		*
		* @return the cursor row
		**/

	public int GetCursorRow() { return cursorRow; }

	/**
	* Access the object to return the cursor column.
	*
	* @return the cursor column
	**/

	public int GetCursorCol() { return cursorColumn; }


	/**
	 * Returns the Thai update data.
	 * @return An array with the Thai update data
	 **/
	public int[] getThai()
	{
		return ThaiUpdate; 
	}

	/**
	* Returns the Hindi update data.
	*
	* @return An array with the Hindi update data
	**/
	public int[] getHindi()
	{
		return HindiUpdate;
	}

	public int getUpdatedLength() { return Length; }

	// util. function: rows scrolled into history come from the history plane,
	// the remainder from the start of the current plane
	protected void copyHistoryPlane(ECLPS ps, char [] UpdatePlane, char [] Plane, char [] historyPlane)	{
					int viewPos = ps.getHistoryViewPos() * -1;
					int numCols = ps.getColumns();
					int relRowStart = (begin / numCols) + 1;
					int rSer = viewPos - (relRowStart - 1);	
					int pos = begin;
					int ofs = 0;	
					int numChars = Length;
					if (rSer > 0) {
						for (int i = 0; i < rSer; i++)	{
							int begin2 = ps.getHistoryPosFromLogicalPos(pos); 	
							int rowChars = numCols - (pos - numCols * (pos / numCols));
							// adjust if we've hit the end of the area
							if (rowChars > numChars) rowChars = numChars;
					
							System.arraycopy(historyPlane, begin2, UpdatePlane, ofs, rowChars);
							pos += rowChars;
							ofs += rowChars;
							numChars -= rowChars;
						}
					}
					if (numChars > 0) System.arraycopy(Plane, 0, UpdatePlane, ofs, numChars);
} 

	protected char getCharFromPlane(ECLPS ps, char[] Plane, char [] historyPlane, int pos, boolean inHistView) {
		char c;
		int actualPos, ofs = 0;	
		if (inHistView) {
			actualPos = ps.getHistoryPosFromLogicalPos(pos);
			if (actualPos >= 0) c = historyPlane[actualPos];
			else c = Plane[(actualPos+1)*-1];
		}
		else c = Plane[pos];
		return c;
	}


}
