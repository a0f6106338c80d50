package com.ibm.eNetwork.beans.HOD.accessibility;

import com.ibm.eNetwork.beans.HOD.ScreenText;

import java.awt.Color;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;

/**
 *  * This Class Extract PS information from the PS and keeps the data for pickup.
 *
 */
public class PSShadow {

	int[] FgColor;
	int[] BgColor;
	char[] ScreenText;
	byte[] attributeInfo;
	Rectangle WinPosition;
	int screenRows;
	int screenCols;
	int configuredScreenRows;
	int configuredScreenCols;

	//PS Info
	ScreenText sessionPS;
	int screenSize;
	int maxScreenSize;

	//FontSizes
	int fontpointSize;

	//Used to check font style changes
	int fontStyle;

	//Font Name
	String fontName;

	//Data Extraction
	int updateStart;
	int updateLength;

	//Set to true when the PS changed, reset in beginUpdate.
	boolean psChanged = false;

	boolean charSizeChanged = false;

	//Window Position
	java.awt.Point screenPSPos = new Point();

	Object updateLock;

	//Session Identifier Passed to the JNI
	int funnelHashCode;

	public static final byte DOT			=	0x01;
	public static final byte UNDERLINE		=	0x02;
	public static final byte CLEARBYTE		=	0x00;



	public PSShadow() {
	}

	public void init(int screenRows, int screenCols, ScreenText sessionPS, int funnelHashCode)
	{

		this.configuredScreenRows = screenRows;
		this.configuredScreenCols = screenCols;

		//Copy over the presentation space information for easy reference
		this.screenRows = screenRows;
		this.screenCols = screenCols;
		this.maxScreenSize = screenRows * screenCols;
		this.screenSize = maxScreenSize;

		//Store the S/SBC Arrays
		ScreenText = new char[screenSize];
		this.FgColor = new int[screenSize];
		this.BgColor = new int[screenSize];
		this.attributeInfo = new byte[screenSize];

		//Set the presentation space object
		this.sessionPS = sessionPS;

		//Set the session ID
		this.funnelHashCode = funnelHashCode;
	}

	public void release() {
		ScreenText = null;
		FgColor = null;
		BgColor = null;
	}


	public void beginUpdate(int updateStart, int updateLength, int updTime)
	{
		//Reset the isPSChanged flag
		psChanged = false;

		//Reset the update start and length
		this.updateStart = 0;
		this.updateLength = 0;

	}

	public void updatePSSessionSize(int newRows, int newCols)
	{

		this.screenRows = newRows;
		this.screenCols = newCols;
	}



	public void doUpdate(char[] ps,
						 int startPos,
						 int length,
						 Color fgColor,
						 Color bgColor,
						 int valueoffset)
	{

		//Convert the Colors used into win32 RGB
		int win32FgColorRGB = MSAAUtil.win32RGB(fgColor);
		int win32BgColorRGB = MSAAUtil.win32RGB(bgColor);

		updateStart = valueoffset;
		updateLength += length;

		int index = startPos;
		//Check to see if there's something different at this offset
		while (index < startPos + length)
		{
			if (ScreenText[index] != ps[index - valueoffset] || FgColor[index] != win32FgColorRGB || BgColor [index] != win32BgColorRGB)
			{
				ScreenText [index] = ps[index - valueoffset];
				FgColor[index] = win32FgColorRGB;
				BgColor[index] = win32BgColorRGB;

				//Mark the PS as changed
				psChanged = true;
			}
			index++;
		}
	}

	public void clearAttribute(int pos)
	{

		attributeInfo[pos] = CLEARBYTE;
	}

	public void doAttributeUpdate(int pos, byte attribute, Color color)
	{

		int win32FgColorRGB = MSAAUtil.win32RGB(color);
		attributeInfo[pos] |= attribute;
		FgColor[pos] = win32FgColorRGB;
	}

	public void endUpdate()
	{

		//Trigger the PS update only if the PS changed.
		if ((psChanged)){

			//Do a window position check
			Point psTopRight;

			if (sessionPS.isShowing()){

				//Get the top left Position of the PS
				psTopRight = sessionPS.getLocationOnScreen();
			} else { //Return the last known position.
				psTopRight = screenPSPos;
			}

			//If the position value doesnt match then set into the offset
			if (screenPSPos != psTopRight) {
				java.awt.Rectangle psBounds = new java.awt.Rectangle();
				screenPSPos = psTopRight;
				psBounds.setBounds(screenPSPos.x, screenPSPos.y, screenPSPos.x + (sessionPS.getWidth()), screenPSPos.y+ (sessionPS.getHeight()));
			}

			//Pass the PS buffers to the native layer.
			triggerPSUpdate(funnelHashCode,
							ScreenText,
							updateStart,
							updateLength,
							FgColor,
							BgColor,
							attributeInfo,
							psTopRight.x,
							psTopRight.y,
							(psTopRight.x + (sessionPS.getWidth())),
							(psTopRight.y + (sessionPS.getHeight())));
		}
	}

	public native void triggerPSUpdate(int Session,
									   char[] text,
									   int start, int length,
									   int[] rgbFg,
									   int[] rgbBG,
									   byte[] attributes,
									   int x1,
									   int y1,
									   int x2,
									   int y2);

	public void updateWindowPosition()
	{
		//Get the current location of the PS
		Point psTopRight;
		if (sessionPS.isShowing())
		{

			//Get the top left Position of the PS
			psTopRight = sessionPS.getLocationOnScreen();

			//Reset the offset point
			screenPSPos = psTopRight;

		} else {
			//Return the last known position
			psTopRight = screenPSPos;
		}

		//Update the PS window position
		updateWindowPosition(funnelHashCode,
							 psTopRight.x,
							 psTopRight.y,
							 psTopRight.x + (sessionPS.getWidth()),
							 psTopRight.y + (sessionPS.getHeight()));
	}

	public void updateFontInformation(java.lang.String fontName,
									  int fontStyle,
									  int fontPointSize,
									  int sizeCharX,
									  int sizeCharY,
									  int ascent,
									  int descent,
									  int leading){

		triggerFontStateUpdate(funnelHashCode,
							   fontName,
							   fontStyle,
							   fontPointSize,
							   sizeCharX,
							   sizeCharY,
							   ascent,
							   descent,
							   leading);
	}


	//mark the dragbox
	public void markDragBox(java.awt.Rectangle clipArea, java.awt.Insets selInsets){

		//Get the top left corner of this session's PS and append
		//it to the rect coordinates
		Point psTopRight;
		psTopRight = sessionPS.getLocationOnScreen();
		clipArea.x += psTopRight.x;
		clipArea.y += psTopRight.y;
		clipArea.width += psTopRight.x;
		clipArea.height += psTopRight.y;

		triggerDragBoxMarkUpdate(funnelHashCode,
								clipArea.x,
								clipArea.y,
								clipArea.width,
								clipArea.height,
								selInsets.left,
								selInsets.top,
								selInsets.right,
								selInsets.bottom);
	}

	//Unmark DragBox
	public void unmarkDragBox(){

		triggerDragBoxMarkUpdate(funnelHashCode, -1, -1, -1, -1, -1, -1, -1, -1);
	}

	public native void triggerFontStateUpdate(int Session,
											  java.lang.String fontName,
											  int fontStyle,
											  int fontPointSize,
											  int sizeCharX,
											  int sizeCharY,
											  int ascent,
											  int descent,
											  int leading);

	public native void updateWindowPosition(int Session, int x1, int y1, int x2, int y2);

	public native void triggerDragBoxMarkUpdate(int Session,
												int x1,
												int y1,
												int x2,
												int y2,
												int selInsetLeft,
												int selInsetTop,
												int selInsetRight,
												int selInsetBottom);
}
