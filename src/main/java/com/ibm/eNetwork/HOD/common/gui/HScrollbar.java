/*
 * JScrollBar whose constructors pass straight through to Swing, with added setters for the
 * accessible name and description.
 */
package com.ibm.eNetwork.HOD.common.gui;

import javax.swing.JScrollBar;

public class HScrollbar extends JScrollBar {
	
	public HScrollbar() {
		super();
	}
	public HScrollbar(int orient) {
		super(orient);
	}
	/**
	 * Arguments go to JScrollBar in the same order; thumbWidth is the visible extent.
	 */
	public HScrollbar(int orient, int value, int thumbWidth, int min, int max) {
		super(orient, value, thumbWidth, min, max);
	}
	
	public void setAccessName(String aName) {
		super.getAccessibleContext().setAccessibleName(aName);
	}
	
	public void setAccessDesc(String aDesc) {
		super.getAccessibleContext().setAccessibleDescription(aDesc);
	}
	
}
