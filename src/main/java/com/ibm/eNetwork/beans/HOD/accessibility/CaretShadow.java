/*
 * Mirrors the terminal caret to native code through triggerCaretUpdate. setCaret stores the six
 * caret values and makes the native call only when at least one of them differs from the stored
 * ones. Left and top are moved to screen coordinates by adding the component's on-screen location;
 * x, y, right and bottom are passed as given.
 */
package com.ibm.eNetwork.beans.HOD.accessibility;

import com.ibm.eNetwork.beans.HOD.ScreenText;

import java.awt.Point;

public class CaretShadow
{
    ScreenText sessionPS;
    int funnelHashCode;

    int caretX,caretY,caretLeft,caretTop,caretRight,caretBottom;

    public native void triggerCaretUpdate(int fhc,int x,int y,int caretLeft, int caretTop, int caretRight, int caretBottom);

    public CaretShadow(ScreenText s,int fhc)
    {
        sessionPS = s;
        funnelHashCode = fhc;
    }


    public void setCaret(int cX,int cY,int cLeft,int cTop, int cRight, int cBottom)
    {
        // Skipping unchanged values avoids a native call on every cursor refresh.
        if ((caretX != cX) || (caretY != cY) || (caretLeft != cLeft) || (caretTop != cTop) || 
	    (caretRight != cRight) || (caretBottom != cBottom))
        {
            Point location = sessionPS.getLocationOnScreen();

            caretX = cX;
            caretY = cY;

            caretLeft = cLeft;
            caretRight = cRight;
	    caretTop = cTop;
	    caretBottom = cBottom;

            triggerCaretUpdate(funnelHashCode,caretX,caretY,location.x + caretLeft,location.y + caretTop, 
				caretRight,caretBottom);
        }
    }
}
