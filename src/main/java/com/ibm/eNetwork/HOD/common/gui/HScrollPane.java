package com.ibm.eNetwork.HOD.common.gui;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;

import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;

public class HScrollPane extends JScrollPane implements AdjustmentListener {
	
	public static int SCROLLBARS_ALWAYS = 1;
	public static int SCROLLBARS_AS_NEEDED = 0;
	public static int SCROLLBARS_NEVER = 2;
	private boolean needsPlatformCheck = true;
	private boolean repaintOnAdjust = false;
	
	public HScrollPane() {
		super();
		getVerticalScrollBar().addAdjustmentListener(this);
		getHorizontalScrollBar().addAdjustmentListener(this);
	}
	
	public HScrollPane(int policy) {
		super();
		if (policy == SCROLLBARS_ALWAYS) {
			super.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
			super.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
		} else if (policy == SCROLLBARS_AS_NEEDED) {
			super.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
			super.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		} else if (policy == SCROLLBARS_NEVER) {
			super.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
			super.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		}
		getVerticalScrollBar().addAdjustmentListener(this);
		getHorizontalScrollBar().addAdjustmentListener(this);
	}
	
	public HScrollPane(Component comp) {
		super(comp);
		getVerticalScrollBar().addAdjustmentListener(this);
		getHorizontalScrollBar().addAdjustmentListener(this);
	}
	
	public HScrollPane(Component comp, int policy) {
		super(comp);
		if (policy == SCROLLBARS_ALWAYS) {
			super.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
			super.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
		} else if (policy == SCROLLBARS_AS_NEEDED) {
			super.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
			super.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		} else if (policy == SCROLLBARS_NEVER) {
			super.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
			super.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		}
		getVerticalScrollBar().addAdjustmentListener(this);
		getHorizontalScrollBar().addAdjustmentListener(this);
	}
	
	
	public Component add(Component comp) {
		setViewportView(comp);
		return comp;
	}
	
	public void remove(Component comp) {
		setViewportView(null);
	}
	
	// Returns the size of the viewport.
	public Dimension getViewportSize() {
		return super.getViewport().getSize();
	}
	
	public int getHScrollbarHeight() {
		return super.getHorizontalScrollBar().getSize().height;
	}
	public int getVScrollbarWidth() {
		return super.getVerticalScrollBar().getSize().width;
	}
	
	
	public java.awt.Point getScrollPosition() {
		return getViewport().getViewPosition();
	}
	
	public void setScrollPosition(int x, int y){
		getViewport().setViewPosition(new java.awt.Point(x,y));
	}
	
	public void setAccessDesc(String aDesc){
		super.getAccessibleContext().setAccessibleDescription(aDesc);
	}
	
	/**
	 * adjustmentValueChanged
	 * <p>
	 * This method gets called when the scroll bar value is changed.  On Java 1.4
	 * under Mac OS the window is re-painted whenever the scroll bar changes value.
	 * 
	 * @param  		 e  The adjustment event passed by the Java VM.
	 */
	public void adjustmentValueChanged(AdjustmentEvent e) {
		if (checkRepaintOnAdjust())
			this.repaint();
	}
	
	/**
	 * checkRepaintOnAdjust
	 * <p>
	 * Check to see if we need to repaint the window when the scroll bar changes.
	 * 
	 * @return      boolean    True if we need to repaint the window on a scroll bar change.
	 */
	private boolean checkRepaintOnAdjust() {
		if (needsPlatformCheck) {
			// Only Java 1.4 on Mac OS needs the repaint; the result is computed once.
			boolean isMacOSX = System.getProperty("os.name").startsWith("Mac OS");
			boolean isJava14 = System.getProperty("java.version").startsWith("1.4");
			repaintOnAdjust = (isMacOSX && isJava14);
			needsPlatformCheck = false;
			return repaintOnAdjust;
		}
		else {
			return repaintOnAdjust;
		}
		
	}
}
