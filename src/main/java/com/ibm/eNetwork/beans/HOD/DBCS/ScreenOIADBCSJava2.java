/*
 * Sets the operator-information-area font metrics for DBCS screens. setFont either takes width,
 * height, ascent, descent and leading from the MigrateHODScreen table when the modifyScreen
 * parameter is on, or measures them from the font. It then derives dy and hands the font to the
 * parent.
 */
package com.ibm.eNetwork.beans.HOD.DBCS;

import com.ibm.eNetwork.beans.HOD.ColorRemapModel;
import com.ibm.eNetwork.beans.HOD.Screen;

import java.awt.Font;
import java.awt.FontMetrics;

public class ScreenOIADBCSJava2 extends ScreenOIADBCS {

    public ScreenOIADBCSJava2(Screen screen, String inputInhibitedMessage, String notConnectedMessage) {
        this(screen, inputInhibitedMessage, notConnectedMessage, null);
    }

    public ScreenOIADBCSJava2(Screen screen, String inputInhibitedMessage, String notConnectedMessage, ColorRemapModel colormap) {
        super(screen, inputInhibitedMessage, notConnectedMessage, colormap);
    }

    @Override
    public void setFont(Font font2) {
        resized = true;
        font = font2;
        FontMetrics fm = this.getFontMetrics(font);
        // The table path needs a font size from 0 to 29. Size 12 yields sx 6, sy 12, ascent 10,
        // descent 2 and leading 0, so dy becomes 2.
        if (checkGetModifyHODSctreen()) {
            int orgFontSize = font.getSize();
            int[] temp = MigrateHODScreen.getModifyHODScreenFonts(orgFontSize);

            sx = temp[0];
            sy = temp[1];
            ascent = temp[2];
            descent = temp[3];
            leading = temp[4];

        } else {
            sx = fm.charWidth('W');
            sy = fm.getHeight();
            ascent = fm.getAscent();
            descent = fm.getDescent();
            leading = fm.getLeading();
        }
        dy = descent + leading;
        super.setFont(font);
    }

    @Override
    protected boolean checkGetModifyHODSctreen() {
        return MigrateHODScreen.getModifyHODSctreen();
    }

}
