package com.ibm.eNetwork.beans.HOD.accessibility;

import com.ibm.eNetwork.beans.HOD.ScreenOIA;

import java.awt.Color;
import java.awt.Point;
import java.awt.Rectangle;

/**
 * This Class Extract OIA information from the OIA
 *
 */
public class OIAShadow
{

	char[] oiaString;
	int[] oiafgColor;
	int[] oiabgColor;
	Rectangle oiaWinPosition;
	ScreenOIA sessionOIA;
	Point oiaPos;

	//Session Identifier Passed to the JNI
	int funnelHashCode;

	OIAShadow(ScreenOIA sessionOIA, int funnelHashCode){

		//Init the size automatically
	    this.oiaString = new char[81];
		this.oiafgColor = new int[80];
		this.oiabgColor = new int[80];
		this.sessionOIA = sessionOIA;
		this.funnelHashCode = funnelHashCode;
	}

	//We're only dealing with changes to the OIA.
	public void doUpdate(int startIndex, int endIndex, Color fgColor, Color bgColor, java.lang.String text){

		//Loop from the startIndex to the endIndex and get the fgColor
		for (int index = startIndex; index <= endIndex; index++){

			//Get the char
			char oiaChar = text.charAt(index - startIndex);
			if (oiaChar == ' '){
				oiafgColor[index] = MSAAUtil.win32RGB(bgColor);
			}
			else{
				oiafgColor[index] = MSAAUtil.win32RGB(fgColor);
			}
			oiabgColor[index] = MSAAUtil.win32RGB(bgColor);
			oiaString[index] = oiaChar;
		}

		//Do a window position check
		Point oiaTopRight;
		if (sessionOIA.isShowing()){

			//Get the top left Position of the OIA text panel
			oiaTopRight = sessionOIA.getLocationOnScreen();
		} else { //Return the last known position.
			oiaTopRight = oiaPos;
		}
		if (oiaTopRight == null) {
			return;
		}

		//If the position value doesnt match then set into the offset
		if (oiaPos != oiaTopRight) {
			oiaPos = oiaTopRight;
		}
		Rectangle oiaBounds = new Rectangle();
		oiaBounds.setBounds(oiaTopRight.x, oiaTopRight.y, oiaTopRight.x + sessionOIA.getWidth(), oiaTopRight.y + sessionOIA.getHeight());

		//Now do a full outright update since its fairly light weight anyway
		triggerOIAUpdate(funnelHashCode, oiaString, oiafgColor, oiabgColor, oiaTopRight.x, oiaTopRight.y, oiaTopRight.x + sessionOIA.getWidth(), oiaTopRight.y + sessionOIA.getHeight());
	}

	public void updateWindowPosition()
	{

		//Get the current location of the OIA
		Point oiaTopRight;
		if (sessionOIA.isShowing()){

			//Get the top left Position of the OIA text panel
			oiaTopRight = sessionOIA.getLocationOnScreen();

			//Reset the offset point
			oiaPos = oiaTopRight;

		} else { //Return the last known position.
			oiaTopRight = oiaPos;
		}
		if (oiaTopRight == null) {
			return;
		}

		//Update the OIA window position
		updateWindowPosition(funnelHashCode, oiaTopRight.x, oiaTopRight.y, oiaTopRight.x + sessionOIA.getWidth(), oiaTopRight.y + sessionOIA.getHeight());
	}

	public native void triggerOIAUpdate(int Session, char[] text, int[] fgColor, int[] bgColor, int x1, int y1, int x2, int y2);

	public native void updateWindowPosition(int Session, int x1, int y1, int x2, int y2);

}
