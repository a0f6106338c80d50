/*
 * Scrollbar whose range covers the history rows plus the current page, so the presentation space
 * sits at value nHistoryRows and earlier values show history. updateSize recalculates range and
 * value as history grows, and getPosition and setPSViewable measure and restore that offset.
 */
package com.ibm.eNetwork.beans.HOD;

import com.ibm.eNetwork.HOD.common.gui.HScrollbar;

/**
 * Scroll bar that tracks the history rows above the presentation space.
 */
public class HODScrollBar extends HScrollbar {
	private int nHistoryRows = 0;
	private int nMax = 0;
	private int nVisible = 0;
	public static final int DEFAULT_WIDTH = 15;

	/** Creates new HODScrollBar */
	public HODScrollBar(int orientation, int i, int j, int i1, int k) {
		super(orientation, i, j, i1, k);
	}

	/**
	 * Falls back to 15 pixels before layout has given the bar a size.
	 */
	public int getWidth() {
		int nWidth = this.getSize().width;
		if (nWidth <= 0)
			nWidth = DEFAULT_WIDTH;
		return nWidth;
	}

	public void updateSize(int newHistoryRows, int currentPageRows, int rows) {
		int oldVal = getValue();
		int newVal = 0;
		int visible = 0;
		// The rows terms cancel, so the maximum is history plus page rows; 100 history rows and 24
		// page rows give 124.
		int newMax = newHistoryRows + (currentPageRows - rows) + rows;
		int min = 0;
		int unitIncrement = 0;

		// Calculate scrollbar data;
		if (newMax > 0)
			visible = rows;
		else
			visible = 0;

		if (nHistoryRows != newHistoryRows) {
			if (nHistoryRows < newHistoryRows) {
				int newLines = newHistoryRows - nHistoryRows;
				// Advances the value by the number of added rows, so the same lines stay in view;
				// 90 to 100 rows moves value 90 to 100.
				newVal = oldVal + newLines;
			} else {
				int delLines = nHistoryRows - newHistoryRows;
				newVal = oldVal - delLines;
			}
		} else
			newVal = oldVal;

		// When the value passes the maximum it is reset to the history row count.
		if (newVal > newMax) {
			newVal = newHistoryRows; // bottom of screen
		}

		nHistoryRows = newHistoryRows;
		nMax = newMax;
		setValues(newVal, visible, min, nMax);
	}
	public int getPosition() {
		// Zero when the presentation space is at the top of the view; value 95 with 100 history
		// rows gives -5.
		return getValue() - nHistoryRows;
	}

	public void setPSViewable() {
		setValue(nHistoryRows);
	}
}
