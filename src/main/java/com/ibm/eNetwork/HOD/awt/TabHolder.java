/*
 * Strip that holds the tabs. It paints an optional background image and a line with a right-hand
 * corner near its bottom edge. Zero insets place the tabs flush against its edges.
 */
package com.ibm.eNetwork.HOD.awt;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Rectangle;

public class TabHolder extends BorderPanel {

    protected Image backgroundImage;

    public TabHolder() {
	super();
    }

    protected void myPaint(Graphics g) {
	if(backgroundImage != null) {
	    Rectangle r = 
		new Rectangle(0, 0, getSize().width, getSize().height);
	    AWTUtil.drawImage(
		this, backgroundImage, r, 1);
	}
	drawTop(g, 0, getSize().height - 2, getSize().width);
	drawTopRightCorner(g, getSize().width - 3, getSize().height - 2);
    }
    public Insets getInsets() {
	return new Insets(0, 0, 0, 0);
    }
}
