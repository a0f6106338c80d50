/*
 * A frame that listens to presentation-space events and to its own AWT controls. Action and item
 * events are rewrapped as old-style java.awt.Event objects and routed to handleEvent and action.
 * Screen refreshes are passed to HUtilities.invoke as PSDebugUpdate tasks that call back into
 * _refreshScreen. Closing the window disposes the frame.
 */
package com.ibm.eNetwork.ECL;

import com.ibm.eNetwork.ECL.event.ECLPSEvent;
import com.ibm.eNetwork.ECL.event.ECLPSListener;
import com.ibm.eNetwork.HOD.common.gui.HButton;
import com.ibm.eNetwork.HOD.common.gui.HCheckboxGroup;
import com.ibm.eNetwork.HOD.common.gui.HFrame;
import com.ibm.eNetwork.HOD.common.gui.HLabel;
import com.ibm.eNetwork.HOD.common.gui.HPanel;
import com.ibm.eNetwork.HOD.common.gui.HRadioButton;
import com.ibm.eNetwork.HOD.common.gui.HTextArea;
import com.ibm.eNetwork.HOD.common.gui.HUtilities;

import java.awt.AWTEvent;
import java.awt.Event;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

public class PSDebug extends HFrame implements ECLPSListener,
		ActionListener, ItemListener {
	static final String copyright = "Licensed Materials - Property of Sample Vendor\n"
			+ "5648-D70\n"
			+ "(C)Copyright Sample Vendor 1996, 2002. All Rights Reserved\n"
			+ "US Government Users Restricted Rights - Use, duplication\n"
			+ "or disclosure restricted by GSA ADP Schedule Contract with\n"
			+ "Sample Vendor.\n\n";

	/**
	 * Ten distinct mode ids, 1 through 10.
	 */
	public final static int TEXT = 1;
	public final static int COLOR = 2;
	public final static int FIELD = 3;
	public final static int XFIELD = 4;
	public final static int DBCS = 5;
	public final static int GRID = 6;
	public final static int UPDATE = 7;
	public final static int HEX = 8;
	public final static int NLS = 9;
	public final static int HOST = 10;

	// options
	private boolean wrapLog = true;
	private boolean logFull = false;
	private boolean initialized = false;
	private boolean done = false;
	private static int maxSize = 25000;
	private static int trimValue = 2500;

	// variables
	private int txtlen;
	/**
	 * Copied into each queued refresh request.
	 */
	private int index;
	private int columns;
	private int rows;
	private int size;
	private char screen[];
	private int copied = 0;
	private ECLSession session;
	private ECLPS ps;
	private ECLFieldList fieldList;

	// components
	private HPanel butnPanel, selPanel, topPanel, controlPanel, midPanel;

	private HRadioButton text, hex, nls, color, field, xfield, dbcs, grid, update, host;

	private HRadioButton logkeep, logwrap;

	private HCheckboxGroup planeControl, logControl;

	private HLabel cbText;

	private HTextArea msgArea;

	private HButton exit, refresh, clear;

	public PSDebug(ECLSession session, int numInstances) {
		super();
	}

	/**
	 * Implementation of ActionListener interface.
	 */
	public void actionPerformed(ActionEvent e) {
		// Wraps the listener-style event as an ACTION_EVENT with no argument, so button clicks
		// take the old event path.
		handleEvent(new Event(e.getSource(), Event.ACTION_EVENT, null));
	}

	/**
	 * Implementation of ItemListener interface.
	 */
	public void itemStateChanged(ItemEvent e) {
		// Only selections are forwarded; deselecting an option produces no action call.
		if (e.getStateChange() == ItemEvent.SELECTED)
			action(new Event(e.getSource(), Event.LIST_SELECT, null), null);
	}

	/**
	 * Processes events on this instance.
	 */
	public void processEvent(AWTEvent evt) {
		// Event.WINDOW_DESTROY shares its id with WindowEvent.WINDOW_CLOSING, so a close request
		// disposes the frame. Every other event is neither handled nor passed to the superclass
		// here.
		if (evt.getID() == Event.WINDOW_DESTROY)
			dispose();
	}

	public void showWindow() {
	}

	void resize() {
	}

	public boolean action(Event evt, Object arg) {
		// Returning true tells the old AWT event model the event was handled, so it does not
		// propagate to the parent container.
		return true;
	}

	public boolean handleEvent(Event e) {
		// Returning true marks every event as handled under the old AWT event model.
		return true;
	}

	public void PSNotifyEvent(ECLPSEvent e) {
	}

	public void PSNotifyStop(ECLPS ses, int reason) {
	}

	/**
	 * Indicates whether or not this PSDebug instance is currently disposed.
	 */
	boolean isDead() {
		return done;
	}

	public void PSNotifyError(ECLPS ses, ECLErr e) {
	}

	/**
	 * Queues a refresh of the given region to run on the AWT thread.
	 */
	void refreshScreen(int startPos, int endPos) {
		// add request to AWT thread
		HUtilities.invoke(new PSDebugUpdate(startPos, endPos, index));
	}

	/**
	 * Synchronized on the frame, so queued refreshes run one at a time.
	 */
	synchronized void _refreshScreen(int startPos, int endPos, int index) {
	}

	public void println(String str) {
	}

	/**
	 * Special inner classes for accessing PSDebug on the AWT thread.
	 */
	class PSDebugUpdate implements Runnable {
		/**
		 * Values captured when the refresh is queued, so later changes to the frame's index do not
		 * alter a pending update.
		 */
		int begin, end, index;

		PSDebugUpdate(int begin, int end, int index) {
			this.begin = begin;
			this.end = end;
			this.index = index;
		}

		/**
		 * Runs on whatever thread HUtilities.invoke uses and calls back into the enclosing frame.
		 */
		public void run() {
			_refreshScreen(begin, end, index);
		}
	}

}
