/*
 * Builds an AWT container bean that pairs a Session sub bean, which holds the host connection,
 * with a Screen sub bean, which displays the host data and takes keyboard and mouse input, and
 * exposes nearly every property of both by forwarding. init() creates both from one shared
 * Properties object and links them, so keys flow from screen to session and OIA, presentation
 * space, GUI and property-change events flow from session to screen. Every connection start passes
 * through canStartCommunication, which may first issue an SSL client certificate through
 * reflectively loaded classes. A successful start registers the terminal with ActiveSessionManager
 * under the ECL host id, and stopCommunication and dispose remove that entry. An optional
 * ScratchPad sits on the east edge of the layout and is sized from the screen's pixel dimensions.
 */
package com.ibm.eNetwork.beans.HOD;

import com.ibm.eNetwork.ECL.ActiveSessionManager;
import com.ibm.eNetwork.ECL.ECLErr;
import com.ibm.eNetwork.ECL.ECLPSUpdate;
import com.ibm.eNetwork.ECL.ECLScreenDesc;
import com.ibm.eNetwork.ECL.ECLSession;
import com.ibm.eNetwork.HOD.Config;
import com.ibm.eNetwork.HOD.HODSSLCESourceIntf;
import com.ibm.eNetwork.HOD.HODSSLCommEventIntf;
import com.ibm.eNetwork.HOD.ScratchPad;
import com.ibm.eNetwork.HOD.SessionFrame;
import com.ibm.eNetwork.HOD.common.Environment;
import com.ibm.eNetwork.beans.HOD.event.BlinkRemapEvent;
import com.ibm.eNetwork.beans.HOD.event.BlinkRemapListener;
import com.ibm.eNetwork.beans.HOD.event.ColorRemapEvent;
import com.ibm.eNetwork.beans.HOD.event.ColorRemapListener;
import com.ibm.eNetwork.beans.HOD.event.CommListener;
import com.ibm.eNetwork.beans.HOD.event.GUIEvent;
import com.ibm.eNetwork.beans.HOD.event.GUIListener;
import com.ibm.eNetwork.beans.HOD.event.OIAEvent;
import com.ibm.eNetwork.beans.HOD.event.OIAListener;
import com.ibm.eNetwork.beans.HOD.event.PSListener;
import com.ibm.eNetwork.beans.HOD.event.ScreenListener;
import com.ibm.eNetwork.beans.HOD.event.ScreenMotionListener;
import com.ibm.eNetwork.beans.HOD.event.ScreenMouseListener;
import com.ibm.eNetwork.beans.HOD.event.SendKeyEvent;
import com.ibm.eNetwork.beans.HOD.event.SendKeyListener;
import com.ibm.eNetwork.beans.HOD.event.TransportEvent;
import com.ibm.eNetwork.beans.HOD.event.TransportListener;
import com.ibm.eNetwork.beans.HOD.trace.TraceListener;
import com.ibm.eNetwork.security.intf.HODSSLIntf;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.beans.PropertyChangeListener;
import java.beans.PropertyVetoException;
import java.beans.VetoableChangeListener;
import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

/**
 ** The Terminal Bean is a Host On-Demand Bean.  It affords the application
 ** developer the ability to connect to and interact with a host session.
 ** Most of the work is delegated to its Session and Screen sub beans.
 **
 ** @see	HostTerminal
 **
 */
public class Terminal extends HostTerminal implements ColorRemapListener, BlinkRemapListener {
	static final long serialVersionUID = -8143314501259338836L;
	/**
	 * Owns the host link and most connection, SSL, VT, BiDi and copy/paste properties; most
	 * getters and setters below only forward here. Assigned once in init(), and most methods
	 * dereference it without a null check.
	 */
	private Session  session;
	/**
	 * Owns drawing, fonts, clipboard, printing and input; it is the Center child of the
	 * BorderLayout and the component that really receives focus, keys and mouse events. Assigned
	 * once in init().
	 */
	private Screen screen;
	/**
	 * Non-null only when init() found an SSH-protected session and the SSH support class could be
	 * created; it is registered as a CommListener on session, and dispose drops the reference.
	 */
	private CommListener sshSupport;

	private Vector colorRemapListeners = new Vector();
	/**
	 * Returned by getTraceName so trace output can name this bean.
	 */
	private static final String TRACE_NAME = "Terminal";

	/**
	 * Key map data supplied through setDefaultKeyMapData; sendKeys calls it to load or unload the
	 * APL keyboard, so it must be set before the APL toggle key is used.
	 */
	public com.ibm.eNetwork.beans.HOD.keyremap.Data data = null;
	/**
	 * The pad currently on the east edge, or null when none is shown; showScratchPad decides
	 * between creating and removing from this null check alone.
	 */
	ScratchPad scratchPad;

	/**
	 * Cached SSL implementation, loaded by name in getHODSSLIntf; it stays null while the class
	 * cannot be loaded, and canStartCommunication then treats the certificate as needing a prompt.
	 */
	private HODSSLIntf hodSSLIntf = null;

	/**
	 ** Constructs a Terminal bean with default properties.
	 **/
	public Terminal() {
		// screen is assigned only in init(), so init() must already have run when this line
		// executes; the bean-specific setup is then left to the screen.
		screen.initAsBean();
	}

	/**
	 ** Constructs a Terminal bean from the given properties and starts
	 ** communication if auto connect is enabled.
	 **
	 ** @param props	Properties object containing the desired startup
	 **			attributes of this bean
	 */
	public Terminal(Properties props) throws PropertyVetoException {

		// The superclass takes the startup properties; session must exist once it returns, because
		// isAutoConnect on the next line reads from session.
		super(props);
		// Auto connect uses the ordinary startCommunication path, so the certificate gate and the
		// ActiveSessionManager registration apply exactly as for a manual start.
		if (isAutoConnect()) {
			startCommunication();
		}
	}

	/**
	 ** Creates and wires the session and screen sub beans.
	 */
	protected void init() {

		// Enabling focus events makes processFocusEvent receive FOCUS_GAINED even when no
		// FocusListener is attached to the terminal itself, which is how focus gets passed on to
		// the screen.
		enableEvents(AWTEvent.FOCUS_EVENT_MASK);

		// Session and screen are built from the same properties object, so both start from one
		// consistent set of settings; the screen is built second, after the session it will listen
		// to.
		session = new Session(this, properties);
		screen = new Screen(this, properties);
		// The screen is registered for the session's property-change events, so any change event
		// the session fires reaches the display without the terminal relaying it.
		session.addPropertyChangeListener(screen);
		// Keystrokes flow screen to session: the screen raises SendKeyEvents and the session, as
		// their listener, receives them; dispose removes this link.
		screen.addSendKeyListener(session);
		// Host-side updates flow the other way: OIA, presentation space and GUI events raised by
		// the session are delivered to the screen. dispose removes these three links.
		session.addOIAListener(screen);
		session.addPSListener(screen);
		session.addGUIListener(screen);

		// Must come after session creation because it reads the session type and security
		// protocol; since it runs only here, SSH support is decided once for the lifetime of the
		// terminal.
		chkAndAddSSHSupport();

		// Zero-gap BorderLayout: the screen fills the center and a scratch pad, when shown, takes
		// the east edge, so layout width is split between the two.
		setLayout(new BorderLayout(0, 0));
		add("Center", screen);

	}

	//----------------------------------------------------------------//
	//----------------- HostTerminal Methods -------------------------//
	//----------------------------------------------------------------//

	/**
	 *	Shows the scratchpad if it is not shown, otherwise removes it.
	 *
	 */

	public ScratchPad showScratchPad(SessionFrame hframe, boolean IsViewport , boolean xLayout) {
		// Works as a toggle: with no pad showing it builds one, adds it and returns it; with a pad
		// showing it calls removeScratchPad and returns null, so a null result means the pad is
		// now hidden. IsViewport chooses between widening the frame (false) and giving the pad a
		// preferred width inside the unchanged frame (true); xLayout chooses the narrow arrow-only
		// form of the pad.
		ScratchPad spad;
		if (scratchPad == null) {

			// The new pad is half the screen text's pixel width; an 800-pixel screen gives a
			// 400-pixel pad.
			int newPadwdith = getScreenWidth() / 2;
			spad = new ScratchPad(hframe, newPadwdith, xLayout);
			scratchPad = spad;
			// Frame and preferred-size adjustments are made only when a frame is supplied.
			if (hframe != null) {
				// Outside a viewport the frame grows by the width the pad needs so the terminal
				// screen keeps its own width; removeScratchPad later shrinks the frame by the
				// pad's current width.
				if (!IsViewport) {
					if (xLayout) {
						// In xLayout the pad is only as wide as its arrow; the zero preferred
						// height is harmless because BorderLayout stretches an East child to the
						// container height.
						scratchPad.setPreferredSize(new Dimension(scratchPad.getarrowWidth(), 0));
						hframe.setSize(new Dimension(hframe.getWidth() + scratchPad.getarrowWidth(), hframe.getHeight()));
					} else {
						// The frame grows by the full pad width computed above, for example 400
						// pixels for an 800-pixel screen.
						hframe.setSize(new Dimension(hframe.getWidth() + newPadwdith, hframe.getHeight()));
					}
				} else {
					// Inside a viewport the frame keeps its size; the pad gets a preferred width
					// instead, the arrow width in xLayout or a fixed 280 pixels otherwise.
					if (xLayout)
						scratchPad.setPreferredSize(new Dimension(scratchPad.getarrowWidth(), 0));
					else
						scratchPad.setPreferredSize(new Dimension(280, 0));
				}
			}

			// In 3D mode the screen is taller than its text plus OIA; the leftover height is split
			// into equal top and bottom insets so the pad lines up with the text area.
			if (screen.is3D()) {
				// Example: screen 600 pixels high, text 500 and OIA 40 give diff 60 and insets of
				// 30 above and below; an odd diff loses one pixel to integer division.
				int diff = screen.getHeight() - (getScreenHeight() + (screen.getScreenOIA()).getHeight());
				int insets = diff / 2;
				scratchPad.setInsets(insets, 0, insets, 0);
			}
			// East slot of the BorderLayout created in init().
			add("East", scratchPad);
			// In a viewport the frame size did not change, so the terminal itself is revalidated
			// to make room for the pad before the frame is validated.
			if (IsViewport) // validate viewport
			{
				Terminal.this.validate();
			}
			if (hframe != null)
				hframe.validate();
			return scratchPad;
		} else
			removeScratchPad(hframe, IsViewport );
		return null;
	}

	/**
	 * Remove the scratchpad
	 */

	public void removeScratchPad(SessionFrame hframe, boolean IsViewport ) {
		// Undoes showScratchPad and requires a pad to be showing, since scratchPad is used without
		// a null check. Outside a viewport the frame shrinks by the pad's laid-out width from
		// getWidth, not the width it was created with, so a pad resized by setScratchPosition is
		// subtracted at its current size; e.g. a 400-pixel pad on a 1200-pixel frame leaves 800.
		if (!IsViewport )
			hframe.setSize(new Dimension(hframe.getWidth() - scratchPad.getWidth(), hframe.getHeight()));

		// The pad leaves the layout before it is disposed, so the container never lays out a
		// disposed child.
		remove(scratchPad);
		scratchPad.dispose();
		// Clearing the field is what makes the next showScratchPad call create a new pad rather
		// than remove one.
		scratchPad = null;
		// Same validation split as showScratchPad: the terminal is revalidated only in a viewport,
		// the frame always.
		if (IsViewport ) // validate viewport
		{
			Terminal.this.validate();
		}
		hframe.validate();
	}

	/**
	 * Set the scratchpad position
	 */
	public void setScratchPosition(SessionFrame hframe) {
		// Re-lays out an existing pad after the screen changes size and requires scratchPad to be
		// non-null. A full-size pad gets a new preferred width of half the current screen width
		// and is removed and re-added so BorderLayout applies it; a mini pad keeps its width.
		if (!scratchPad.isMiniScratch()) { //not the mini
			scratchPad.setPreferredSize(new Dimension(getScreenWidth() / 2, 0));
			remove(scratchPad);
			add("East", scratchPad);
			hframe.validate();
		}

		// Recomputes the 3D insets the same way as showScratchPad, so a pad survives screen
		// resizes with its top and bottom still aligned to the text.
		if (screen.is3D()) {
			int diff = screen.getHeight() - (getScreenHeight() + (screen.getScreenOIA()).getHeight());
			// With a fixed font size and a vertical scroll height present, the visible height is
			// taken from the scroll heights rather than the text height; e.g. screen 600, vertical
			// 420, horizontal 20 and OIA 40 give diff 120 and insets of 60.
			if (screen.isFixedFontSize() && getVScrollHeight() != 0)
				diff = screen.getHeight() - (getVScrollHeight() + getHScrollHeight() + (screen.getScreenOIA()).getHeight());
			int insets = diff / 2;
			scratchPad.setInsets(insets, 0, insets, 0);
		}
		// Removing and re-adding after the insets change makes the container lay the pad out again
		// before the frame is validated.
		remove(scratchPad);
		add("East", scratchPad);
		hframe.validate();
	}

	/**
	 * Set the scratchpad
	 */
	public void setScratchPad(ScratchPad sp) {
		// Only the reference is replaced; nothing is added to or removed from the layout, so the
		// caller places the pad. Later show, remove and position calls act on this instance.
		scratchPad = sp;
	}

	/**
	 ** Get vertical scroll height
	 **
	 ** @return Vertical scroll height
	 */
	public int getVScrollHeight() {
		// Assumes the screen's layout manager is a ScreenLayout; any other layout on the screen
		// makes this cast throw ClassCastException. setScratchPosition uses it to detect a visible
		// vertical scroll area.
		return ((ScreenLayout) screen.getLayout()).getVScrollHeight();
	}

	/**
	 ** Get horizontal scroll height
	 **
	 ** @return Horizontal scroll height
	 */
	public int getHScrollHeight() {
		// Same cast as getVScrollHeight; setScratchPosition adds this height to the vertical one
		// when computing 3D insets.
		return ((ScreenLayout) screen.getLayout()).getHScrollHeight();
	}

	/**
	 ** Switch to Hidden Field Display mode when true.
	 ** Switch to Input Field Display mode when false.
	 **
	 ** @param newValue		boolean
	 */
	public void setHiddenFieldDisplay(boolean newValue) throws PropertyVetoException {
		// Hidden field display is a screen property; setHiddenFieldDisplayMode and
		// isHiddenFieldDisplayed below reach the same screen state, so either pair may be used.
		screen.setHiddenFieldDisplay(newValue);
	}
	/**
	 ** Returns isHiddenFieldDisplay.
	 **
	 ** @return	Returns isHiddenFieldDisplay.
	 ** @see	hiddenFieldDisplay
	 */
	public boolean isHiddenFieldDisplay() {
		return screen.isHiddenFieldDisplay();
	}

	/**
	 ** Switch to Hidden Field Display mode when true.
	 ** Switch to Input Field Display mode when false.
	 **
	 ** @param newValue		boolean
	 */
	public void setHiddenFieldDisplayMode(boolean newValue) throws PropertyVetoException {
		// Same screen setter as setHiddenFieldDisplay; the two names change one value.
		screen.setHiddenFieldDisplay(newValue);
	}
	/**
	 ** Returns isHiddenFieldDisplay.
	 **
	 ** @return	Returns isHiddenFieldDisplay.
	 ** @see	hiddenFieldDisplay
	 */
	public boolean isHiddenFieldDisplayed() {
		// Same screen getter as isHiddenFieldDisplay.
		return screen.isHiddenFieldDisplay();
	}

	/**
	 * Get blinkRemapModel.
	 *
	 * @return blinkRemapModel
	 */
	public BlinkRemapModel getBlinkRemapModel() {
		// The model is held by the screen, which also receives the remapBlink events this terminal
		// forwards.
		return screen.getBlinkRemapModel();
	}

	/**
	 ** Initialize default properties.
	 ** We override the initDefaults method defined in HostTerminal so we can provide our own defaults.
	 **
	 ** @return  Properties object containing default values
	 */
	protected Properties initDefaults() {
		// Supplies the same defaults that the static defaults() exposes, so an instance and a tool
		// reading the static values see one set.
		return defaults();
	}

	public static Properties defaults() {
		// Static so defaults can be read without constructing a bean; the values come from
		// HODDefaults.
		return HODDefaults.getTerminalDefaults();
	}

	/**
	 ** Frees the resources associated with this bean.
	 */
	public void dispose() {
		// Tears down in the reverse direction of init(): the send-key, OIA, PS and GUI links
		// between screen and session are removed first so no event crosses between sub beans while
		// they are being disposed.
		screen.removeSendKeyListener(session);
		session.removeOIAListener(screen);
		session.removePSListener(screen);
		session.removeGUIListener(screen);
		// Unregisters from ActiveSessionManager while the ECL session is still reachable, that is
		// before session.dispose below; the null check skips this when no ECL session exists.
		if (getECLSession() != null) {
			ActiveSessionManager.removeActiveTerminal(getECLSession().GetHostid());
		}
		// Screen first, then session, then the superclass last, so the sub beans are released
		// before the container's own cleanup runs.
		screen.dispose();
		session.dispose();
		// Drops the SSH support reference created by chkAndAddSSHSupport.
		sshSupport = null;
		super.dispose();
	}

	/**
	 * Adds the listener to the session and the screen.
	 */
	//_beanevents_group_ addVetoableChangeListener()
	public void addVetoableChangeListener(VetoableChangeListener vcl) {
		// One listener is registered on both sub beans, so it sees vetoable changes from either; a
		// veto it raises in session or screen surfaces as the PropertyVetoException of the
		// matching Terminal setter.
		session.addVetoableChangeListener(vcl);
		screen.addVetoableChangeListener(vcl);
	}
	/**
	 * Removes the listener from the session and the screen.
	 */
	//_beanevents_group_ removeVetoableChangeListener()
	public void removeVetoableChangeListener(VetoableChangeListener vcl) {
		// Mirrors the add on both sub beans; removing from only one would leave the listener
		// receiving the other's changes.
		session.removeVetoableChangeListener(vcl);
		screen.removeVetoableChangeListener(vcl);
	}

	/**
	 * Adds the listener to the session and the screen.
	 */
	//_beanevents_group_ addPropertyChangeListener()
	public void addPropertyChangeListener(PropertyChangeListener pcl) {
		// The Terminal's own setters only forward, so every property change a listener sees comes
		// from session or screen; registering on both covers every property exposed here.
		session.addPropertyChangeListener(pcl);
		screen.addPropertyChangeListener(pcl);
	}
	/**
	 * Removes the listener from the session and the screen.
	 */
	//_beanevents_group_ removePropertyChangeListener()
	public void removePropertyChangeListener(PropertyChangeListener pcl) {
		// Mirrors addPropertyChangeListener on both sub beans.
		session.removePropertyChangeListener(pcl);
		screen.removePropertyChangeListener(pcl);
	}

	//----------------- Event Methods --------------------------------//

	/**
	 ** Adds the specified comm event listener to receive comm events from this session.
	 **
	 ** @param l	The CommListener.
	 */
	//_beanevents_group_ addCommListener()
	public void addCommListener(CommListener l) {
		// Comm, OIA, PS, GUI and transport listeners all attach to session, the source of host
		// events; the screen already receives OIA, PS and GUI events through the links made in
		// init().
		session.addCommListener(l);
	}
	/**
	 ** Adds the specified OIA state listener to receive OIA state (status/value) from this session.
	 **
	 ** @param l	The OIAListener.
	 */
	//_beanevents_group_ addOIAListener()
	public void addOIAListener(OIAListener l) {
		session.addOIAListener(l);
	}
	/**
	 ** Adds the specified PS change listener to receive PS change notification from this session.
	 **
	 ** @param l	The PSListener.
	 */
	//_beanevents_group_ addPSListener()
	public void addPSListener(PSListener l) {
		session.addPSListener(l);
	}
	/**
	 ** Adds the specified GUI event listener to receive GUI event id from this session.
	 **
	 ** @param l	The GUIListener.
	 */
	//_beanevents_group_ addGUIListener()
	public void addGUIListener(GUIListener l) {
		session.addGUIListener(l);
	}

	/**
	 ** Add the specified trace listener to receive trace events from
	 ** this session.
	 **
	 ** @param l	The TraceListener.
	 */
	//_beanevents_group_ addTraceListener()
	public void addTraceListener(TraceListener l) {
		// Trace listeners go to the superclass and to both sub beans so trace output from every
		// layer reaches the same listener.
		super.addTraceListener(l);
		// The null checks let this run while session or screen has not yet been created; in that
		// case only the superclass holds the listener.
		if (session != null)
			session.addTraceListener(l);
		if (screen != null)
			screen.addTraceListener(l);
	}

	/**
	 ** Remove the specified trace listener.
	 **
	 ** @param l	The TraceListener.
	 */
	//_beanevents_group_ removeTraceListener()
	public void removeTraceListener(TraceListener l) {
		super.removeTraceListener(l);
		// Unlike addTraceListener there are no null checks, so both sub beans must exist.
		session.removeTraceListener(l);
		screen.removeTraceListener(l);
	}

	/**
	 ** Add the specified transport listener to receive transport state events from this session.
	 **
	 ** @param l	The TransportListener.
	 */
	//_beanevents_group_ addTransportListener()
	public void addTransportListener(TransportListener l) {
		// Transport state is raised by session, which owns the connection.
		session.addTransportListener(l);
	}

	/**
	 ** Passes the OIA event on to the screen.
	 **
	 ** @param evt	The OIAEvent.
	 */
	public void OIAEvent(OIAEvent evt) {
		// Lets the terminal itself serve as an OIA listener by handing each event straight to the
		// screen.
		screen.OIAEvent(evt);
	}

	/**
	 ** Removes the specified comm event listener so that it no longer
	 ** receives comm events from this session.
	 **
	 ** @param l	The CommListener.
	 ** @see	CommListener
	 */
	public void removeCommListener(CommListener l) {
		// Removal targets session because addCommListener registered there.
		session.removeCommListener(l);
	}

	/**
	 ** Removes the specified OIA state listener.
	 **
	 ** @param l	The OIAListener.
	 ** @see	OIAListener
	 */
	public void removeOIAListener(OIAListener l) {
		session.removeOIAListener(l);
	}
	/**
	 ** Removes the specified PS change listener.
	 **
	 ** @param l	The PSListener.
	 ** @see	PSListener
	 */
	public void removePSListener(PSListener l) {
		session.removePSListener(l);
	}
	/**
	 ** Removes the specified GUI event listener.
	 **
	 ** @param l	The GUIListener.
	 ** @see	GUIListener
	 */
	public void removeGUIListener(GUIListener l) {
		session.removeGUIListener(l);
	}

	//----------------- Other Methods --------------------------------//
	/**
	 ** Start communication with the host using the settings specified
	 ** in this session.
	 **
	 ** @exception java.lang.InterruptedException
	 ** @exception ECLErr
	 ** @see #startCommunication()
	 */

	public void startCommunicationWithBlocking(long timeoutInSec) throws ECLErr, InterruptedException {
		// When canStartCommunication refuses, because the certificate handler answered false, this
		// returns quietly without starting or registering.
		if (canStartCommunication()) {
			// Blocks in session for up to timeoutInSec; an ECLErr or InterruptedException
			// propagates out and skips the registration on the next line.
			session.startCommunicationWithBlocking(timeoutInSec);
			// Registration is keyed by the ECL host id and happens only after a start that did not
			// throw; stopCommunication and dispose remove the entry.
			ActiveSessionManager.addActiveTerminal(getECLSession().GetHostid(), this);
		}
	}

	/**
	 ** Start communication with the host using the settings specified
	 ** in this session.
	 **
	 ** @exception java.lang.InterruptedException
	 ** @exception ECLErr
	 ** @see #startCommunication()
	 */

	public void startCommunicationWithBlocking(long timeoutInSec, String[] args) throws ECLErr, InterruptedException {
		// Same gate, blocking start and registration as the timeout-only form, with args passed
		// through to session.
		if (canStartCommunication()) {
			session.startCommunicationWithBlocking(timeoutInSec, args);
			ActiveSessionManager.addActiveTerminal(getECLSession().GetHostid(), this);
		}
	}

	/**
	 * Variant that passes an ECLScreenDesc to the session's blocking start; gating and
	 * registration match the other forms.
	 */
	public void startCommunicationWithBlocking(long timeoutInSec, ECLScreenDesc desc) throws ECLErr, InterruptedException {
		if (canStartCommunication()) {
			session.startCommunicationWithBlocking(timeoutInSec, desc);
			ActiveSessionManager.addActiveTerminal(getECLSession().GetHostid(), this);
		}
	}

	/**
	 * Decides whether a connection may start and may issue an SSL client certificate first. It
	 * returns true unless all of these hold: no certificate prompt has happened yet, SSL is on, a
	 * client certificate is provided, prompt-before-connect is on, JSSE is off, the prompt policy
	 * and certificate source call for issuance, and the loaded issuance handler then answers
	 * false. Any failure to load or run the handler also yields true.
	 */
	private boolean canStartCommunication() {
		int action;

		boolean isSSLCertificateProvided = isSSLCertificateProvided();
		boolean isSSLCertificatePrompted = isSSLCertificatePrompted();
		boolean isSSLCertificatePromptBeforeConnect = isSSLCertificatePromptBeforeConnect();
		boolean isUseJSSE = isUseJSSE();
		boolean isSSLSessionIssuance = false;
		boolean isBoth = false;
		boolean isPrompt = false;
		boolean isLUASuccess = false;
		boolean isDMRS = false;
		boolean isCVTS = false;
		boolean isEnablePC = false;

		// Pre-connect issuance is only considered on the non-JSSE SSL path with a provided
		// certificate and prompt-before-connect set; with JSSE on, for example, this is false and
		// the method returns true without prompting.
		boolean isCheckEnableNC = isSSL() && isSSLCertificateProvided && isSSLCertificatePromptBeforeConnect && !isUseJSSE;

		boolean canStartComm = true;

		// Once a certificate has been prompted for, no further pre-connect issuance is attempted
		// for this session.
		if (!isSSLCertificatePrompted) {
			if (isCheckEnableNC) {
				// Prompt policy and certificate source are compared exactly against fixed strings;
				// a value matching none of them leaves isSSLSessionIssuance false and the
				// connection goes ahead.
				boolean isSessionPromptEachConnect =
					getSSLCertificatePromptHowOften().equals("SESSION_SSL_CERTIFICATE_PROMPT_EACH_CONNECT");
				boolean isSessionPromptFirst =
					getSSLCertificatePromptHowOften().equals("SESSION_SSL_CERTIFICATE_PROMPT_FIRST_CONNECT");
				boolean isSessionPromptOnlyOnce =
					getSSLCertificatePromptHowOften().equals("SESSION_SSL_CERTIFICATE_PROMPT_ONLY_ONCE");
				boolean isSessionCertInURL =
					getSSLCertificateSource().equals("SESSION_SSL_CERTIFICATE_IN_URL");
				boolean isSessionCertInCSP =
					getSSLCertificateSource().equals("SESSION_SSL_CERTIFICATE_IN_CSP");

				// The each-connect policy always issues, whatever the source or any cached data.
				if (isSessionPromptEachConnect)
					isSSLSessionIssuance = true;
				else if (isSessionPromptFirst) {
					// First-connect with a URL source: a missing or empty URL forces issuance;
					// otherwise issuance happens only when the SSL implementation reports no
					// cached password for that URL.
					if (isSessionCertInURL) {
						String url = getSSLCertificateURL();
						if (url == null || url.equals("")) { //not enough for issuance, must prompt
							isSSLSessionIssuance = true;
						} else { //check if sufficient data in cache for issuance
							// getHODSSLIntf loads and caches the implementation in hodSSLIntf,
							// which is why the next line can use the field directly; if the class
							// cannot be loaded, issuance is forced.
							if (getHODSSLIntf() != null) { //this class exists, call method
								isSSLSessionIssuance = !hodSSLIntf.isPasswordCached(url); //prompt only if nothing is cached
							} else {
								//HODSSLIntf is not available, must prompt
								isSSLSessionIssuance = true;
							}
						}

					} else if (isSessionCertInCSP) {
						// First-connect with a CSP source: issue unless this session name was
						// already prompted, again forcing issuance when the SSL implementation is
						// unavailable.
						if (getHODSSLIntf() != null) { //this class exists, call method
							isSSLSessionIssuance = !hodSSLIntf.isSessionPrompted(getSessionName()); //prompt only if this session was not prompted yet
						} else {
							//HODSSLIntf is not available, must prompt
							isSSLSessionIssuance = true;
						}
					}
				} else if (isSessionPromptOnlyOnce) {

					// Only-once with a URL source skips issuance only with a URL plus either a
					// password or a hash; e.g. URL set, password empty, hash set gives no
					// issuance, while URL set with both empty issues.
					if (isSessionCertInURL) {
						String url = getSSLCertificateURL();
						String pwd = getSSLCertificatePassword();
						String hash = getSSLCertificateHash();
						if (url == null || url.equals("")) { //not enough for issuance, must prompt
							isSSLSessionIssuance = true;
						} else if ((pwd == null || pwd.equals("")) && (hash == null || hash.equals(""))) {
							isSSLSessionIssuance = true; //not enough for issuance, no pwd AND no hash, must prompt
						} //else we have URL and (password or hash), should be enough for issuance, don't prompt

					} else if (isSessionCertInCSP) {
						// Only-once with a CSP source needs just a stored hash to skip issuance.
						String hash = getSSLCertificateHash();

						if (hash == null || hash.equals("")) {
							//no hash, must prompt
							isSSLSessionIssuance = true;
						} //else a hash is present, don't prompt
					}
				}

			}
		}

		// Issuance runs through two classes loaded by name, so this path works only where they are
		// present and otherwise falls into the catch below.
		if (isSSLSessionIssuance) {

			try {
				// The event source wraps this terminal so the handler can read the certificate
				// settings through it.
				HODSSLCESourceIntf eventSource =
					(HODSSLCESourceIntf) Class.forName("com.ibm.eNetwork.HOD.ssl.HODSSLCESourceImplTerminal").newInstance();
				//set ourselves as the source
				eventSource.setSource(this);
				// The handler's answer becomes the result: false stops startCommunication and its
				// blocking variants from connecting and registering. It receives a newly created
				// Environment and null for its other two arguments.
				HODSSLCommEventIntf commProcessor =
					(HODSSLCommEventIntf) Class.forName("com.ibm.eNetwork.HOD.ssl.HODSSLCommEventImpl").newInstance();
				//issue the session certificate
				canStartComm = commProcessor.handleCommEventOK(null, Environment.createEnvironment(), null, eventSource);
			} catch (Exception e) {
				//issuance support is not available, allow the connection
				canStartComm = true;
			}
		}

		// Trace: prompt not yet done, SSL on, certificate provided, prompt before connect, JSSE
		// off, only-once policy, URL source with a URL but no password or hash, so issuance is
		// chosen and the handler's answer is returned here.
		return canStartComm;

	}

	/**
	 ** Start communication with the host using the settings specified
	 ** in this session.
	 **
	 ** @see #setHost(String)
	 ** @see #setPort(int)
	 */
	public void startCommunication() {
		// Non-blocking start behind the same certificate gate; the terminal is registered as soon
		// as session.startCommunication returns.
		if (canStartCommunication()) {
			session.startCommunication();
			ActiveSessionManager.addActiveTerminal(getECLSession().GetHostid(), this);
		}
	}

	/**
	 ** Stop communication with the host.
	 ** @see #startCommunication()
	 */
	public void stopCommunication() {
		session.stopCommunication();
		// Requires an ECL session: the host id is read from it without the null check that dispose
		// uses.
		ActiveSessionManager.removeActiveTerminal(getECLSession().GetHostid());
	}

	/**
	 ** Switch the host data display to graphics mode when true.
	 **
	 ** @param newValue		boolean
	 */
	public void setHostGraphics(boolean newValue) throws PropertyVetoException {
		// From here on most host, connection and data-stream properties live only in session;
		// Terminal keeps no copy, so getters report session's current value and setters pass
		// session's veto exceptions through unchanged.
		session.setHostGraphics(newValue);
	}
	/**
	 ** Returns isHostGraphics.
	 **
	 ** @return	Returns isHostGraphics.
	 ** @see	hostGraphics
	 */
	public boolean isHostGraphics() {
		return session.isHostGraphics();
	}

	/**
	 ** Change the graphics cell size to graphicsCellSize.
	 **
	 ** @param newValue		graphicsCellSize
	 */
	public void setGraphicsCellSize(String newValue) throws PropertyVetoException {
		// The cell size is stored as a string in session and interpreted there.
		session.setGraphicsCellSize(newValue);
	}
	/**
	 ** Returns graphicsCellSize.
	 **
	 ** @return	Returns graphicsCellSize.
	 ** @see	graphicsCellSize
	 */
	public String getGraphicsCellSize() {
		return session.getGraphicsCellSize();
	}

	/**
	 ** Enable ENPTUI support when true.
	 **
	 ** @param newValue		boolean
	 */
	public void setENPTUI(boolean newValue) throws PropertyVetoException {
		// ENPTUI is a session setting like the graphics options above.
		session.setENPTUI(newValue);
	}
	/**
	 ** Returns isENPTUI.
	 **
	 ** @return	Returns isENPTUI.
	 ** @see	ENPTUI
	 */
	public boolean isENPTUI() {
		return session.isENPTUI();
	}

	/**
	 ** Enable the unicode data stream when true.
	 **
	 ** @param newValue		boolean
	 */
	public void setUnicodeDataStreamEnabled(boolean newValue) throws PropertyVetoException {
		// Unicode data stream is a session setting; the screen-side DBCS handling is set
		// separately by setUseDBCSInUnicodeField.
		session.setUnicodeDataStreamEnabled(newValue);
	}
	/**
	 ** Returns isUnicodeDataStreamEnabled.
	 **
	 ** @return	Returns isUnicodeDataStreamEnabled.
	 ** @see	unicodeDataStreamEnable
	 */
	public boolean isUnicodeDataStreamEnabled() {
		return session.isUnicodeDataStreamEnabled();
	}

	/**
	 ** Returns isAutoConnect.
	 **
	 ** @return	Returns isAutoConnect.
	 ** @see	autoConnect
	 */
	public boolean isAutoConnect() {
		// Also read by the Properties constructor to decide whether to connect immediately after
		// construction.
		return session.isAutoConnect();
	}

	/**
	 ** Enable automatic connection when true.
	 **
	 ** @param newValue		boolean
	 */
	public void setAutoConnect(boolean newValue) throws PropertyVetoException {
		// In this class auto connect is checked only in the Properties constructor, so changing it
		// on a built instance does not start a connection.
		session.setAutoConnect(newValue);
	}

	/**
	 ** Returns isAutoReconnect.
	 **
	 ** @return	Returns isAutoReconnect.
	 ** @see	autoReconnect
	 */
	public boolean isAutoReconnect() {
		return session.isAutoReconnect();
	}

	/**
	 ** Enable automatic reconnection when true.
	 **
	 ** @param newValue		boolean
	 */
	public void setAutoReconnect(boolean newValue) throws PropertyVetoException {
		// Reconnection behaviour is handled by session; the terminal does not re-register with
		// ActiveSessionManager itself.
		session.setAutoReconnect(newValue);
	}
	/**
	 ** Returns isKeepAlive.
	 **
	 ** @return	Returns isKeepAlive.
	 ** @see	keepAlive
	 */
	public boolean isKeepAlive() {
		return session.isKeepAlive();
	}

	/**
	 ** Enable keep alive when true.
	 ** @param newValue	boolean
	 */
	public void setKeepAlive(boolean newValue) throws PropertyVetoException {
		// Keep alive is a session-only connection setting.
		session.setKeepAlive(newValue);
	}

	/**
	 ** Returns the CICS gateway code page.
	 **
	 ** @return		CICS gateway code page
	 */
	public String getCICSGWCodePage() {
		return session.getCICSGWCodePage();
	}
	/**
	 ** Sets the CICS gateway code page.
	 **
	 ** @param newValue		Code Page value
	 */
	public void setCICSGWCodePage(String newValue) throws PropertyVetoException {
		// CICS gateway properties are stored and validated by session.
		session.setCICSGWCodePage(newValue);
	}
	/**
	 ** Returns an Enumeration of all valid CICS gateway code page values.
	 **
	 ** @return	Returns an Enumeration of all valid CICS gateway code page values.
	 ** @see	#listCodePages()
	 */
	public static Enumeration listCICSGWCodePages() {
		// Static, so the gateway code page list is available without a bean instance and does not
		// depend on the session type.
		return Session.listCICSGWCodePages();
	}

	/**
	 ** Returns getCICSServerName.
	 **
	 ** @return	Returns getCICSServerName.
	 ** @see	getCICSServerName
	 */
	public String getCICSServerName() {
		return session.getCICSServerName();
	}
	/**
	 ** Sets CICSServerName.
	 **
	 ** @param newValue		getCICSServerName
	 ** @see	setCICSServerName
	 */
	public void setCICSServerName(String newValue) throws PropertyVetoException {
		session.setCICSServerName(newValue);
	}

	/**
	 ** Get the host code page.
	 **
	 ** @return	codePage
	 */
	public String getCodePage() {
		return session.getCodePage();
	}
	/**
	 ** Set the host code page on the session and the screen.
	 **
	 ** @param newValue		Code Page value
	 */
	public void setCodePage(String newValue) throws PropertyVetoException {
		// Set on session first and screen second; if session vetoes, the exception leaves the
		// screen unchanged, keeping the two sub beans in step.
		session.setCodePage(newValue);
		screen.setCodePage(newValue);
	}
	/**
	 ** Returns an Enumeration of all valid code page values for the session type.
	 **
	 ** @return	Returns an Enumeration of all valid code page values for the session type.
	 ** @see	#listCodePages(String)
	 */
	public Enumeration listCodePages() {
		// Lists code pages for the session type current at call time, so the result changes after
		// setSessionType.
		return session.listCodePages(session.getSessionType());
	}
	/**
	 ** Returns an Enumeration of all valid code page values for the session type.
	 **
	 ** @param type	Contains a session type to request a list of valid code pages.
	 **
	 ** @return	Returns an Enumeration of all valid code page values for the session type.
	 */
	public static Enumeration listCodePages(String type) {
		// Static form for a session type chosen by the caller rather than taken from an instance.
		return Session.listCodePages(type);
	}

	/**
	 ** Returns isCommStarted.
	 **
	 ** @return	Returns isCommStarted.
	 ** @see	commStarted
	 */
	public boolean isCommStarted() {
		// Reports session's state; a start refused by canStartCommunication leaves it unchanged.
		return session.isCommStarted();
	}
	/**
	 ** Returns isDeviceNameReady.
	 **
	 ** @return	Returns isDeviceNameReady.
	 ** @see	deviceNameReady
	 */
	public boolean isDeviceNameReady() {
		return session.isDeviceNameReady();
	}
	/**
	 ** Returns isWorkstationIDReady.
	 **
	 ** @return	Returns isWorkstationIDReady.
	 ** @see	workstationIDReady
	 */
	public boolean isWorkstationIDReady() {
		return session.isWorkstationIDReady();
	}

	/**
	 ** Returns the host assigned device name for the bean.
	 **
	 ** @return		String
	 */
	public String getDeviceName() {
		// Device name is assigned during connection and read from session.
		return session.getDeviceName();
	}

	/**
	 ** Returns the current communication status of the bean.
	 **
	 ** @return		int		Communication status value
	 */
	public int getCommStatus() {
		// Comm status can only be read here; setCommStatus below discards any value.
		return session.getCommStatus();
	}
	/**
	 ** The communication status cannot be set; this method does nothing.
	 **
	 ** @param newValue	int
	 */
	public void setCommStatus(int newValue) {
	}

	/**
	 ** Returns the host.
	 **
	 ** @return		String.
	 */
	public String getHost() {
		// Primary host; the backup hosts, ports and LU names below are separate session
		// properties.
		return session.getHost();

	}
	/**
	 * Host changes pass through session, where vetoable change listeners added through this
	 * terminal can reject them.
	 */
	public void setHost(String newValue) throws PropertyVetoException {
		session.setHost(newValue);
	}

	/**
	 ** Returns the port.
	 **
	 ** @return		int
	 */
	public int getPort() {
		return session.getPort();
	}
	/**
	 ** Set the port to newValue.
	 **
	 ** @param newValue		Port number
	 */
	public void setPort(int newValue) throws PropertyVetoException {
		// Primary port; backup ports are set independently below.
		session.setPort(newValue);
	}

	/**
	 ** Returns the first backup host.
	 **
	 ** @return		String
	 */
	public String getHostBackup1() {
		return session.getHostBackup1();
	}
	/**
	 ** Set the first backup host.
	 **
	 ** @param newValue		First backup host.
	 */
	public void setHostBackup1(String newValue) throws PropertyVetoException {
		// First backup host, stored in session alongside its own port and LU name.
		session.setHostBackup1(newValue);
	}

	/**
	 ** Returns the second backup host.
	 **
	 ** @return		String
	 */
	public String getHostBackup2() {
		return session.getHostBackup2();
	}
	/**
	 ** Set the second backup host.
	 **
	 ** @param newValue		Second backup host.
	 */
	public void setHostBackup2(String newValue) throws PropertyVetoException {
		// Second backup host, stored in session alongside its own port and LU name.
		session.setHostBackup2(newValue);
	}

	/**
	 ** Returns the first backup port.
	 **
	 ** @return		Host Backup1 port
	 */
	public int getPortBackup1() {
		return session.getPortBackup1();
	}
	/**
	 ** Set the backup host1 port to newValue.
	 **
	 ** @param newValue		Port number
	 */
	public void setPortBackup1(int newValue) throws PropertyVetoException {
		session.setPortBackup1(newValue);
	}

	/**
	 ** Returns the second backup port.
	 **
	 ** @return		Host backup2 port.
	 */
	//_property_ Host Connection
	public int getPortBackup2() {
		return session.getPortBackup2();
	}
	/**
	 ** Set the backup host2 port to newValue.
	 **
	 ** @param newValue		Port number
	 */
	public void setPortBackup2(int newValue) throws PropertyVetoException {
		session.setPortBackup2(newValue);
	}

	/**
	 ** Returns the backup host1 LUName.
	 **
	 ** @return		String
	 */
	public String getLUNameBackup1() {
		return session.getLUNameBackup1();
	}
	/**
	 ** Set the first backup host LU to newValue.
	 **
	 ** @param newValue		First backup host LU.
	 */
	public void setLUNameBackup1(String newValue) throws PropertyVetoException {
		session.setLUNameBackup1(newValue);
	}

	/**
	 ** Returns the backup host2 LUName.
	 **
	 ** @return		String
	 */
	public String getLUNameBackup2() {
		return session.getLUNameBackup2();
	}
	/**
	 ** Set the second backup host LU to newValue.
	 **
	 ** @param newValue		Second backup host LU.
	 */
	public void setLUNameBackup2(String newValue) throws PropertyVetoException {
		session.setLUNameBackup2(newValue);
	}

	/**
	 ** Sets timout in seconds.
	 **
	 ** @param newValue	Timeout in seconds.
	 */
	public void setTimeout(int newValue) throws PropertyVetoException {
		// Timeout and connection timeout are distinct session properties; isLastHostWithoutTimeout
		// decides whether the last host is exempt from them.
		session.setTimeout(newValue);
	}
	/**
	 ** Returns timeout in seconds.
	 **
	 ** @return		int
	 */
	public int getTimeout() {
		return session.getTimeout();
	}

	/**
	 ** Sets connection timout in seconds.
	 **
	 ** @param newValue	Timeout in seconds.
	 */
	public void setConnectionTimeout(int newValue) throws PropertyVetoException {
		// Separate from setTimeout above; both go to session unchanged.
		session.setConnectionTimeout(newValue);
	}
	/**
	 ** Returns timeout in seconds.
	 **
	 ** @return		int
	 */
	public int getConnectionTimeout() {
		return session.getConnectionTimeout();
	}

	/**
	 ** Returns isLastHostWithoutTimeout.
	 **
	 ** @return	Returns isLastHostWithoutTimeout.
	 ** @see	lastHostWithoutTimeout
	 */
	public boolean isLastHostWithoutTimeout() {
		return session.isLastHostWithoutTimeout();
	}

	/**
	 ** Sets the last host without a timeout while the other hosts are timed.
	 ** If true, the last host will not timeout.  If false, all hosts will use timeout.
	 **
	 ** @param newValue	boolean
	 */
	public void setLastHostWithoutTimeout(boolean newValue) throws PropertyVetoException {
		session.setLastHostWithoutTimeout(newValue);
	}

	/**
	 ** Returns isTimeoutNoDataInitialization
	 **
	 ** @return	Returns isTimeoutNoDataInitialization
	 */
	public boolean isTimeoutNoDataInitialization() {
		// Read from session like the other timeout settings.
		return session.isTimeoutNoDataInitialization();
	}

	/**
	 ** Sets the usage of no data during initialization with timeout.
	 **
	 ** @param newValue	boolean
	 */
	public void setTimeoutNoDataInitialization(boolean newValue) throws PropertyVetoException {
		session.setTimeoutNoDataInitialization(newValue);
	}

	/**
	 ** Returns proxyType.
	 **
	 ** @return	Returns proxyType.
	 ** @see	proxyType
	 */
	public String getProxyType() {
		return session.getProxyType();
	}
	/**
	 ** Sets proxyType.
	 **
	 ** @param newValue		proxyType
	 */
	public void setProxyType(String newValue) throws PropertyVetoException {
		// Proxy type, server, port, user and authentication method below form one group stored in
		// session.
		session.setProxyType(newValue);
	}

	/**
	 ** Returns proxyServerName.
	 **
	 ** @return	Returns proxyServerName.
	 ** @see	proxyServerName
	 */
	public String getProxyServerName() {
		return session.getProxyServerName();
	}
	/**
	 ** Sets proxyServerName.
	 **
	 ** @param newValue		proxyServerName
	 */
	public void setProxyServerName(String newValue) throws PropertyVetoException {
		session.setProxyServerName(newValue);
	}

	/**
	 ** Returns proxyServerPort.
	 **
	 ** @return	Returns proxyServerPort.
	 ** @see	proxyServerPort
	 */
	public int getProxyServerPort() {
		return session.getProxyServerPort();
	}
	/**
	 ** Sets proxyServerPort.
	 **
	 ** @param newValue		proxyServerPort
	 */
	public void setProxyServerPort(int newValue) throws PropertyVetoException {
		session.setProxyServerPort(newValue);
	}

	/**
	 ** Returns proxyUserID.
	 **
	 ** @return	Returns proxyUserID.
	 ** @see	proxyUserID
	 */
	public String getProxyUserID() {
		return session.getProxyUserID();
	}
	/**
	 ** Sets proxyUserID.
	 **
	 ** @param newValue		proxyUserID
	 */
	public void setProxyUserID(String newValue) throws PropertyVetoException {
		session.setProxyUserID(newValue);
	}

	/**
	 ** Returns proxyUserPassword.
	 **
	 ** @return	Returns proxyUserPassword.
	 ** @see	proxyUserPassword
	 */
	public String getProxyUserPassword() {
		return session.getProxyUserPassword();
	}
	/**
	 ** Sets proxyUserPassword.
	 **
	 ** @param newValue		proxyUserPassword
	 */
	public void setProxyUserPassword(String newValue) throws PropertyVetoException {
		// The password is handed to session as given; Terminal keeps no copy.
		session.setProxyUserPassword(newValue);
	}
	/**
	 ** Returns socksV4UserID.
	 **
	 ** @return	Returns socksV4UserID.
	 ** @see	socksV4UserID
	 */
	public String getSocksV4UserID() {
		return session.getSocksV4UserID();
	}
	/**
	 ** Sets SocksV4UserID.
	 **
	 ** @param newValue		SocksV4UserID
	 */
	public void setSocksV4UserID(String newValue) throws PropertyVetoException {
		session.setSocksV4UserID(newValue);
	}

	/**
	 ** Returns proxyAuthenticationMethod.
	 **
	 ** @return	Returns proxyAuthenticationMethod.
	 ** @see	proxyAuthenticationMethod
	 */
	public String getProxyAuthenMethod() {
		return session.getProxyAuthenMethod();
	}
	/**
	 ** Sets proxyAuthenticationMethod.
	 **
	 ** @param newValue		proxyAuthenticationMethod
	 */
	public void setProxyAuthenMethod(String newValue) throws PropertyVetoException {
		session.setProxyAuthenMethod(newValue);
	}

	/**
	 *
	 * This method tells applications if they should perform certain Enhance TN
	 * tasks such as a SYSREQ break.
	 *
	 * @return TRUE if the current active terminal is a Enhanced TN Terminal.
	 *
	 *
	 */

	public boolean isTNEnhanced() {
		// Reflects the current connection held by session.
		return session.isTNEnhanced();
	}

	/**
	 *
	 * This method tells applications if a server string is that of an
	 * enhanced TN server.
	 *
	 * @return TRUE if the server string is that of an enhanced TN server.
	 *
	 *
	 */

	public boolean isEnhancedTNServer(String  value) {
		// Tests a server string supplied by the caller rather than the current connection, unlike
		// isTNEnhanced above.
		return session.isEnhancedTNServer(value);
	}
	/**
	 ** Returns true if PS events are notified only on OIA unlock.
	 */

	public boolean isNotifyPSEventsOnOIAUnlockOnly() {
		return session.isNotifyPSEventsOnOIAUnlockOnly();

	}

	/**
	 ** Sets it so notifications occur only on unlock.
	 ** @return FALSE if the action was vetoed.
	 */

	public boolean setNotifyPSEventsOnOIAUnlockOnly(boolean  value) {
		// Reports a veto as a false return instead of throwing PropertyVetoException, unlike the
		// other setters here.
		return session.setNotifyPSEventsOnOIAUnlockOnly(value);

	}

	/**
	 ** Sets TNEnhanced.
	 **
	 ** @param newValue		True or False
	 */
	public void setTNEnhanced(boolean newValue) throws PropertyVetoException {
		session.setTNEnhanced(newValue);
	}

	/**
	 ** Returns LUName.
	 **
	 ** @return	Returns LUName.
	 ** @see	LUName
	 */
	public String getLUName() {
		return session.getLUName();
	}

	/**
	 ** Sets the LU name.
	 **
	 ** @param newValue		LU name value
	 ** @exception PropertyVetoException	Thrown if this value is not accepted.
	 */
	public void setLUName(String newValue) throws PropertyVetoException {
		// LU name for the primary host; the backup LU names are the separate properties above.
		session.setLUName(newValue);
	}

	/**
	 ** Returns workstationID.
	 **
	 ** @return	Returns workstationID.
	 ** @see	workstationID
	 */
	public String getWorkstationID() {
		return session.getWorkstationID();
	}

	/**
	 ** Sets the workstation ID.
	 **
	 ** @param newValue		Workstation ID value
	 ** @exception PropertyVetoException	Thrown if this value is not accepted.
	 */
	public void setWorkstationID(String newValue) throws PropertyVetoException {
		session.setWorkstationID(newValue);
	}

	/**
	 ** Returns getSessionName.
	 **
	 ** @return	Returns getSessionName.
	 ** @see	sessionName
	 */
	public String getSessionName() {
		// Session name is also the key canStartCommunication hands to the SSL implementation to
		// ask whether this session was already prompted.
		return session.getSessionName();
	}
	/**
	 ** Sets SessionName.
	 **
	 ** @param newValue		sessionName
	 */
	public void setSessionName(String newValue) throws PropertyVetoException {
		session.setSessionName(newValue);
	}

	/**
	 ** Returns SessionID.
	 **
	 ** @return	Returns SessionID.
	 ** @see	getSessionID
	 */
	public String getSessionID() {
		return session.getSessionID();
	}
	/**
	 ** Sets SessionID.
	 **
	 ** @param newValue		sessionID
	 */
	public void setSessionID(String newValue) throws PropertyVetoException {
		// Session ID is stored in session; setCorrelator below also writes it into the screen.
		session.setSessionID(newValue);
	}

	/**
	 ** Returns the current session screen size.
	 **
	 ** @return	Returns ScreenSize.
	 ** @see	getScreenSize
	 */
	public String getScreenSize() {
		return session.getScreenSize();
	}
	/**
	 ** Change the screen size to newValue.
	 **
	 ** @param newValue	screenSize value
	 ** @exception PropertyVetoException	Thrown if this value is not accepted.
	 */
	public void setScreenSize(String newValue) throws PropertyVetoException {
		// Screen size is a session property; the screen, registered in init() as a property-change
		// listener on session, receives any change event session fires.
		session.setScreenSize(newValue);
	}
	/**
	 ** Returns an Enumeration of all valid screen sizes.  The listing is based on the current session type when the list
	 ** is requested.
	 **
	 ** @return	Returns an Enumeration of all valid screen sizes.
	 ** @see	#listScreenSizes(String)
	 */
	public Enumeration listScreenSizes() {
		// Lists screen sizes for the session type current at call time.
		return session.listScreenSizes(session.getSessionType());
	}
	/**
	 ** Returns an Enumeration of all valid screen sizes for the session type.
	 **
	 ** @param type	Contains a session type to request a list of valid screen sizes.
	 **
	 ** @return	Returns an Enumeration of all valid screen sizes for the session type.
	 */
	public static Enumeration listScreenSizes(String type) {
		// Static form for a caller-chosen session type.
		return Session.listScreenSizes(type);
	}

	/**
	 ** Returns the current session type.
	 **
	 ** @return	Returns sessionType.
	 ** @see  getSessionType
	 */
	public String getSessionType() {
		return session.getSessionType();
	}
	/**
	 ** Change the session type to newValue.
	 **
	 ** @param newValue	Session type value.
	 ** @exception PropertyVetoException	Thrown if this value is not accepted.
	 */
	public void setSessionType(String newValue) throws PropertyVetoException {
		// The session type is read in init() to decide on SSH support and by sendKeys for the APL
		// toggle; setting it later does not add or remove SSH support.
		session.setSessionType(newValue);
	}

	/**
	 ** Returns true for SSL enabled, false for SSL disabled.
	 **
	 ** @return	Returns isSSL.
	 ** @see	getSecurity
	 */
	public boolean isSSL() {
		// isSSL is one of the conditions canStartCommunication checks before any certificate
		// issuance.
		return session.isSSL();
	}
	/**
	 ** Enable SSL when true.
	 **
	 ** @param newValue		boolean
	 */
	public void setSSL(boolean newValue) throws PropertyVetoException {
		// Turning SSL off disables pre-connect certificate issuance in canStartCommunication.
		session.setSSL(newValue);
	}

	/**
	 ** Sets property to true to indicate HOD should use JSSE.
	 **
	 ** @param newValue	Usage of JSSE if true.
	 */
	public void setUseJSSE(boolean newValue) throws PropertyVetoException {
		session.setUseJSSE(newValue);
	}

	/**
	 ** Returns true if HOD is to use JSSE.
	 **
	 ** @return	Returns useJSSE.
	 ** @see	isUseJSSE
	 */
	public boolean isUseJSSE() {
		// With JSSE on, canStartCommunication never issues a certificate before connecting.
		return session.isUseJSSE();
	}

	/**
	 ** Sets the JSSE truststore.
	 **
	 ** @param newValue	TrustStore Path
	 */
	public void setJSSETrustStore(String newValue) throws PropertyVetoException {
		// JSSE trust store path, type and password below are stored in session.
		session.setJSSETrustStore(newValue);
	}

	/**
	 ** Get the truststore.
	 **
	 ** @return	Returns JSSETrustStore.
	 ** @see	getJSSETrustStore
	 */
	public String getJSSETrustStore() {
		return session.getJSSETrustStore();
	}

	/**
	 ** Sets the JSSE truststore type.
	 **
	 ** @param newValue	TrustStore Type
	 */
	public void setJSSETrustStoreType(String newValue) throws PropertyVetoException {
		session.setJSSETrustStoreType(newValue);
	}

	/**
	 ** Get the truststore type.
	 **
	 ** @return	Returns JSSETrustStoreType.
	 */
	public String getJSSETrustStoreType() {
		return session.getJSSETrustStoreType();
	}

	/**
	 ** Sets property to the truststore password.
	 **
	 ** @param newValue	TrustStore Password
	 */
	public void setJSSETrustStorePassword(String newValue) throws PropertyVetoException {
		session.setJSSETrustStorePassword(newValue);
	}

	/**
	 ** Get the truststore password.
	 **
	 ** @return	Returns JSSETrustStorePassword.
	 */
	public String getJSSETrustStorePassword() {
		return session.getJSSETrustStorePassword();
	}

	/**
	 ** Get the security protocol the client bean are using.
	 **
	 ** @return	Returns SecurityProtocol.
	 */
	public String getSecurityProtocol() {
		return session.getSecurityProtocol();
	}

	/**
	 ** Set the security protocol property, for example SESSION_PROTOCOL_SSH.
	 **
	 ** @param newValue	Security protocol to use.
	 */
	public void setSecurityProtocol(String newValue) throws PropertyVetoException {
		// SSH support is chosen in init() from this value and the session type, so a later change
		// does not attach or detach it.
		session.setSecurityProtocol(newValue);
	}

	/**
	 * Set the TLS protocol version the session is allowed to use.
	 *
	 * @param value      The TLS protocol version value.
	 *
	 * @exception        PropertyVetoException  Thrown if changes are not allowed.
	 */
	public void setTLSProtocolVersion(String value) throws PropertyVetoException {
		// The TLS version is passed to session as a string and validated there.
		session.setTLSProtocolVersion(value);
	}

	/**
	 * Get the TLS protocol version the session is allowed to use.
	 *
	 * @return String
	 */
	public String getTLSProtocolVersion()
	{
		return session.getTLSProtocolVersion();
	}

	/**
	 ** Returns property indicating whether HOD will ignore well known CA list when true
	 ** and will use the supplied trust store.
	 **
	 ** @return	Returns true or false.
	 ** @see	isIgnoreWellKnownTrustedCAs
	 */
	public boolean isIgnoreWellKnownTrustedCAs() {
		return session.isIgnoreWellKnownTrustedCAs();
	}

	/**
	 ** Sets property indicating whether HOD will ignore well known CA list when true.
	 **
	 ** @param newValue	boolean
	 */
	public void setIgnoreWellKnownTrustedCAs(boolean newValue) throws PropertyVetoException {
		session.setIgnoreWellKnownTrustedCAs(newValue);
	}

	/**
	 ** Returns property indicating whether HOD will negotiate SSL telnet when true
	 **
	 ** @return	Returns true or false.
	 ** @see	isSSLTelnetNegotiated
	 */
	public boolean isSSLTelnetNegotiated() {
		return session.isSSLTelnetNegotiated();
	}

	/**
	 ** Sets property indicating whether HOD will negotiate SSL telnet property when true.
	 **
	 ** @param newValue	boolean
	 */
	public void setSSLTelnetNegotiated(boolean newValue) throws PropertyVetoException {
		// SSL telnet negotiation, server authentication and browser keyring options below are
		// session-only.
		session.setSSLTelnetNegotiated(newValue);
	}

	/**
	 ** Returns property indicating whether HOD will authenticate the server when true
	 **
	 ** @return	Returns true or false.
	 ** @see	isSSLServerAuthentication
	 */
	public boolean isSSLServerAuthentication() {
		return session.isSSLServerAuthentication();
	}

	/**
	 ** Sets property indicating whether HOD will authenticate the server property when true.
	 **
	 ** @param newValue	boolean
	 */
	public void setSSLServerAuthentication(boolean newValue) throws PropertyVetoException {
		session.setSSLServerAuthentication(newValue);
	}

	/**
	 ** Returns property indicating whether HOD will initialize with the browser key rings if needed when true
	 **
	 ** @return	Returns true or false.
	 ** @see	isSSLBrowserKeyringAdded
	 */
	public boolean isSSLBrowserKeyringAdded() {
		return session.isSSLBrowserKeyringAdded();
	}

	/**
	 ** Sets property indicating whether HOD will initialize with the browser key rings property when true.
	 **
	 ** @param newValue	boolean
	 */
	public void setSSLBrowserKeyringAdded(boolean newValue) throws PropertyVetoException {
		session.setSSLBrowserKeyringAdded(newValue);
	}

	/**
	 ** Returns property indicating whether HOD will use a client certificate if provided when true
	 **
	 ** @return	Returns true or false.
	 ** @see	isSSLCertificateProvided
	 */
	public boolean isSSLCertificateProvided() {
		// Provided, source, URL, password, hash, prompt frequency, prompt-before-connect and
		// prompted are all inputs to canStartCommunication.
		return session.isSSLCertificateProvided();
	}

	/**
	 ** Sets property indicating whether HOD will use a client certificate if provided when true.
	 **
	 ** @param newValue	boolean
	 */
	public void setSSLCertificateProvided(boolean newValue) throws PropertyVetoException {
		// Turning this off disables pre-connect issuance regardless of the other certificate
		// settings.
		session.setSSLCertificateProvided(newValue);
	}
	/**
	 ** Gets property indicating source of certificate provided (CERTIFICATE_IN_URL,
	 CERTIFICATE_IN_CSP, etc.)
	 **
	 ** @return	sslCertificateSource
	 */
	public String getSSLCertificateSource() {
		// canStartCommunication compares this with the URL and CSP source constants; any other
		// source never triggers pre-connect issuance.
		return session.getSSLCertificateSource();
	}

	/**
	 ** Sets property indicating the source of HOD's client certificate.
	 **
	 ** @param newValue	certificate source
	 */
	public void setSSLCertificateSource(String newValue) throws PropertyVetoException {
		session.setSSLCertificateSource(newValue);
	}

	/**
	 ** Returns the URL where HOD will get the client certificate.
	 **
	 ** @return	Returns sslCertificateURL.
	 ** @see	getSSLCertificateURL
	 */
	public String getSSLCertificateURL() {
		return session.getSSLCertificateURL();
	}
	/**
	 * With a URL source, an empty URL forces issuance under the first-connect and only-once
	 * policies.
	 */
	public void setSSLCertificateURL(String newValue) throws PropertyVetoException {
		session.setSSLCertificateURL(newValue);
	}

	/**
	 ** Sets the password used to access the client certificate file.
	 **
	 ** @param newValue	ssl certificate password
	 */
	public void setSSLCertificatePassword(String newValue) throws PropertyVetoException {
		session.setSSLCertificatePassword(newValue);
	}

	/**
	 ** Returns the Password that HOD will use to access the client certificate.
	 **
	 ** @return	Returns sslCertificatePassword.
	 */
	public String getSSLCertificatePassword() {
		// Consulted only for only-once with a URL source, where a password or a hash lets the
		// connection skip issuance.
		return session.getSSLCertificatePassword();
	}
	/**
	 ** Gets the cert name to retrieve from Custom Connection Package.
	 **
	 ** @return	sslCertificateName
	 */
	public String getSSLCertificateName() {
		// The certificate name is not read by canStartCommunication.
		return session.getSSLCertificateName();
	}

	/**
	 ** Sets the cert name to use when retrieving from Custom Connection Package.
	 **
	 ** @param newValue	cert name
	 */
	public void setSSLCertificateName(String newValue) throws PropertyVetoException {
		session.setSSLCertificateName(newValue);
	}
	/**
	 * Returns how often the client certificate is prompted for.
	 */
	public String getSSLCertificatePromptHowOften() {
		// Compared exactly with the each-connect, first-connect and only-once constants in
		// canStartCommunication.
		return session.getSSLCertificatePromptHowOften();
	}

	/**
	 * Any value other than those three constants disables pre-connect issuance.
	 */
	public void setSSLCertificatePromptHowOften(String newValue) throws PropertyVetoException {
		session.setSSLCertificatePromptHowOften(newValue);
	}

	/**
	 * Returns whether the client certificate is prompted for before connecting.
	 */
	public boolean isSSLCertificatePromptBeforeConnect() {
		// Required to be true for any pre-connect issuance.
		return session.isSSLCertificatePromptBeforeConnect();
	}

	/**
	 * Changes take effect on the next start, since canStartCommunication reads the value on each
	 * call.
	 */
	public void setSSLCertificatePromptBeforeConnect(boolean newValue) throws PropertyVetoException {
		session.setSSLCertificatePromptBeforeConnect(newValue);
	}

	/**
	 * Returns the SSL certificate hash value.
	 * @return the hash value
	 */
	public String getSSLCertificateHash() {
		// A non-empty hash lets only-once connections skip issuance for both URL and CSP sources.
		return session.getSSLCertificateHash();
	}

	public void setSSLCertificateHash(String hashValue) throws PropertyVetoException {
		session.setSSLCertificateHash(hashValue);
	}

	/**
	 * Returns whether the client certificate has been prompted for.
	 */
	public boolean isSSLCertificatePrompted() {
		// When true, canStartCommunication skips all pre-connect issuance.
		return session.isSSLCertificatePrompted();
	}

	/**
	 * Clearing this lets the next start consider issuance again.
	 */
	public void setSSLCertificatePrompted(boolean newValue) throws PropertyVetoException {
		session.setSSLCertificatePrompted(newValue);
	}

	/**
	 * Returns whether the client certificate is remembered.
	 */
	public boolean isSSLCertificateRemembered() {
		// Not consulted by canStartCommunication; stored in session only.
		return session.isSSLCertificateRemembered();
	}

	public void setSSLCertificateRemembered(boolean newValue) throws PropertyVetoException {
		session.setSSLCertificateRemembered(newValue);
	}

	/**
	 ** Returns isVTAutowrap.
	 **
	 ** @return	Returns isVTAutowrap.
	 ** @see	getVTAutoWrap
	 */
	public boolean isVTAutowrap() {
		// VT options from here through the answerback message are forwarded to session only; none
		// is mirrored on the screen by this class.
		return session.isVTAutowrap();
	}
	/**
	 ** Enable VT Autowrap when true.
	 **
	 ** @param newValue		boolean
	 */
	public void setVTAutowrap(boolean newValue) throws PropertyVetoException {
		session.setVTAutowrap(newValue);
	}

	/**
	 ** Returns isVTReverseScreen.
	 **
	 ** @return	Returns isVTReverseScreen.
	 ** @see	getVTReverseScreen
	 */
	public boolean isVTReverseScreen() {
		return session.isVTReverseScreen();
	}
	/**
	 ** Enable VT Reverse Screen when true.
	 **
	 ** @param newValue		boolean
	 */
	public void setVTReverseScreen(boolean newValue) throws PropertyVetoException {
		session.setVTReverseScreen(newValue);
	}

	/**
	 ** Returns isVTBackspace.
	 **
	 ** @return	Returns isVTBackspace.
	 ** @see	getVTBackspace
	 */
	public boolean isVTBackspace() {
		return session.isVTBackspace();
	}
	/**
	 ** Sets the VT Backspace setting.
	 **
	 ** @param newValue		boolean
	 */
	public void setVTBackspace(boolean newValue) throws PropertyVetoException {
		session.setVTBackspace(newValue);
	}

	/**
	 ** Returns isVTCursor.
	 **
	 ** @return	Returns isVTCursor.
	 ** @see	getVTCursor
	 */
	public boolean isVTCursor() {
		return session.isVTCursor();
	}
	/**
	 ** Enable VT Cursor appl mode when true.
	 **
	 ** @param newValue		boolean
	 */
	public void setVTCursor(boolean newValue) throws PropertyVetoException {
		session.setVTCursor(newValue);
	}

	/**
	 ** Returns isVTKeypad.
	 **
	 ** @return	Returns isVTKeypad.
	 ** @see	getVTKeypad
	 */
	public boolean isVTKeypad() {
		return session.isVTKeypad();
	}
	/**
	 ** Enable VT Keypad appl mode when true.
	 **
	 ** @param newValue		boolean
	 */
	public void setVTKeypad(boolean newValue) throws PropertyVetoException {
		session.setVTKeypad(newValue);
	}
	/**
	 ** Returns isVTLocalEcho.
	 **
	 ** @return	Returns isVTLocalEcho.
	 ** @see	getVTLocalEcho
	 */
	public boolean isVTLocalEcho() {
		return session.isVTLocalEcho();
	}
	/**
	 ** Enable VT Local Echo when true.
	 **
	 ** @param newValue		boolean
	 */
	public void setVTLocalEcho(boolean newValue) throws PropertyVetoException {
		session.setVTLocalEcho(newValue);
	}

	/**
	 ** Returns isNVTLocalEcho.
	 **
	 ** @return	Returns isNVTLocalEcho.
	 ** @see	getNVTLocalEcho
	 */
	public boolean isNVTLocalEcho() {
		return session.isNVTLocalEcho();
	}
	/**
	 ** Enable NVT Local Echo when true.
	 **
	 ** @param newValue		boolean
	 */
	public void setNVTLocalEcho(boolean newValue) throws PropertyVetoException {
		session.setNVTLocalEcho(newValue);
	}

	/**
	 ** Returns isNegotiateCResolution.
	 **
	 ** @return	Returns isNegotiateCResolution
	 ** @see	getNegotiateCResolution
	 */
	public boolean isNegotiateCResolution() {
		return session.isNegotiateCResolution();
	}

	/**
	 ** Enable negotiate C resolution when true.
	 **
	 ** @param newValue		boolean
	 */
	public void setNegotiateCResolution(boolean newValue) throws PropertyVetoException {
		session.setNegotiateCResolution(newValue);
	}

	/**
	 ** Returns isautoSkip.
	 **
	 ** @return	Returns isautoSkip
	 ** @see	getAutoSkip
	 */
	public boolean isautoSkip() {
		// The lowercase a in isautoSkip and setautoSkip is part of the public method names and is
		// kept as is.
		return session.isautoSkip();
	}

	/**
	 ** Enable Auto Skip when true.
	 **
	 ** @param newValue		boolean
	 */
	public void setautoSkip(boolean newValue) throws PropertyVetoException {
		session.setautoSkip(newValue);
	}

	/**
	 ** Sets whether the cursor is moved via command.
	 **
	 ** @param newValue	boolean
	 */
	public void setMoveCursorViaCmd(boolean newValue) throws PropertyVetoException {
		// Cursor-move-by-command is a session setting, separate from the screen's cursor
		// visibility below.
		session.setMoveCursorViaCmd(newValue);
	}

	/**
	 ** Returns isMoveCursorViaCmd.
	 **
	 ** @return	Returns isMoveCursorViaCmd.
	 ** @see	getMoveCursorViaCmd
	 */
	public boolean isMoveCursorViaCmd() {
		return session.isMoveCursorViaCmd();
	}

	/**
	 ** Returns isFourColorOverride.
	 **
	 ** @return	Returns isFourColorOverride.
	 ** @see	getFourColorOverride
	 */
	public boolean isFourColorOverride() {
		return session.isFourColorOverride();
	}
	/**
	 ** Enable four color override toggle when true.
	 **
	 ** @param newValue		boolean
	 */
	public void setFourColorOverride(boolean newValue) throws PropertyVetoException {
		// Four-color override is a session property even though it affects colours.
		session.setFourColorOverride(newValue);
	}

	/**
	 ** Returns isBIND7FArchitectureViolation.
	 **
	 ** @return	Returns isBIND7FArchitectureViolation.
	 ** @see	getBIND7FArchitectureViolation
	 */
	public boolean isBIND7FArchitectureViolation() {
		return session.isBIND7FArchitectureViolation();
	}

	/**
	 ** Enable Architecture Violation for Bind 7F when true.
	 **
	 ** @param newValue		boolean
	 */
	public void setBIND7FArchitectureViolation(boolean newValue) throws PropertyVetoException {
		session.setBIND7FArchitectureViolation(newValue);
	}

	/**
	 ** Returns isNewLine.
	 **
	 ** @return	Returns isNewLine.
	 ** @see	getVTNewLine
	 */
	public boolean isVTNewLine() {
		return session.isVTNewLine();
	}
	/**
	 ** Enable VT New Line when true.
	 **
	 ** @param newValue		boolean
	 */
	public void setVTNewLine(boolean newValue) throws PropertyVetoException {
		session.setVTNewLine(newValue);
	}

	/**
	 ** Returns the VT answerback message.
	 **
	 ** @return	Returns the VT answerback message.
	 */
	public String getVTAnswerBackMsg() {
		// The answerback message is held by session and sent by it.
		return session.getVTAnswerBackMsg();
	}
	/**
	 ** Sets the VT answerback message.
	 **
	 ** @param newValue	VT answerback message.
	 */
	public void setVTAnswerBackMsg(String newValue) throws PropertyVetoException {
		session.setVTAnswerBackMsg(newValue);
	}

	/**
	 ** Returns the cursor movement state.
	 **
	 ** @return	Returns the cursor movement state.
	 */
	public boolean getCursorMovementState() {
		return session.getCursorMovementState();
	}
	/**
	 * Cursor movement state is stored in session.
	 */
	public void setCursorMovementState(boolean newValue) throws PropertyVetoException {
		session.setCursorMovementState(newValue);
	}
	/**
	 ** Returns vtTerminalType.
	 **
	 ** @return	Returns vtTerminalType.
	 ** @see	getVTTerminalType
	 */
	public String getVTTerminalType() {
		return session.getVTTerminalType();
	}
	/**
	 ** Change the VT terminal type to value.
	 **
	 ** @param newValue		VT terminal type.
	 */
	public void setVTTerminalType(String newValue) throws PropertyVetoException {
		// The VT terminal type must be one listed by listVTTerminalTypes.
		session.setVTTerminalType(newValue);
	}

	/**
	 ** Returns altScreenRowSize for VT sessions.
	 **
	 ** @return	Returns altScreenRowSize for VT sessions.
	 ** @see	getAltScreenRowSize
	 */
	public int getAltScreenRowSize() {
		// Row and column sizes are read separately from session, though they are set together as
		// one string through setAltScreenSize.
		return session.getAltScreenRowSize();
	}

	/**
	 ** Returns altScreenColSize.
	 **
	 ** @return	Returns altScreenColSize.
	 ** @see	getAltScreenColSize
	 */
	public int getAltScreenColSize() {
		return session.getAltScreenColSize();
	}

	/**
	 ** Change the VT session alternate screen size to value.
	 **
	 ** @param newValue		VT screen size.
	 */
	public void setAltScreenSize(String newValue) throws PropertyVetoException {
		session.setAltScreenSize(newValue);
	}

	/**
	 ** Returns an Enumeration of allowed VT Terminal types.
	 **
	 ** @return	Returns an Enumeration of allowed VT Terminal types.
	 ** @see	#listVTTerminalTypes
	 */
	public static Enumeration listVTTerminalTypes() {
		// Static list of VT terminal types, independent of any instance.
		return Session.listVTTerminalTypes();
	}

	/**
	 ** Returns vtID.
	 **
	 ** @return	Returns vtID.
	 ** @see	getVTID
	 */
	public String getVTID() {
		return session.getVTID();
	}
	/**
	 ** Change the VT ID to value.
	 **
	 ** @param newValue		terminal ID.
	 */
	public void setVTID(String newValue) throws PropertyVetoException {
		session.setVTID(newValue);
	}
	/**
	 ** Returns an Enumeration of allowed vtIDs.
	 **
	 ** @return	Returns an Enumeration of allowed vtIDs.
	 ** @see	#listVTIDs
	 */
	public Enumeration listVTIDs() {
		// Instance method, unlike the static terminal type list, because it asks this session.
		return session.listVTIDs();
	}

	/**
	 ** Returns isPrintDestination.
	 **
	 ** @return	Returns isPrintDestination.
	 ** @see	getPrintDestination
	 */
	public boolean isPrintDestination() {
		return session.isPrintDestination();
	}

	/**
	 ** Sets the print destination.
	 **
	 ** @param newValue		boolean
	 */
	public void setPrintDestination(boolean newValue) throws PropertyVetoException {
		// Print destination, separate files, file name and printer name below are session printing
		// options, separate from screen printing further down.
		session.setPrintDestination(newValue);
	}

	/**
	 ** Returns isSeparateFiles.
	 **
	 ** @return	Returns isSeparateFiles.
	 ** @see	getSeparateFiles
	 */
	public boolean isSeparateFiles() {
		return session.isSeparateFiles();
	}

	/**
	 ** Enable saving separate print files when true.
	 **
	 ** @param newValue		boolean
	 */
	public void setSeparateFiles(boolean newValue) throws PropertyVetoException {
		session.setSeparateFiles(newValue);
	}

	/**
	 ** Returns a String containing the print filename.
	 **
	 ** @return	Returns a String containing the print filename.
	 ** @see	getPrintFilename
	 */
	public String getPrintFileName() {
		return session.getPrintFileName();
	}

	/**
	 ** Specify the filename to use when storing print files.
	 **
	 ** @param newValue		filename
	 */
	public void setPrintFileName(String newValue) throws PropertyVetoException {
		session.setPrintFileName(newValue);
	}

	/**
	 ** Returns a String containing the printer name.
	 **
	 ** @return	Returns a String containing the printer name.
	 ** @see	getPrinterName
	 */
	public String getPrinterName() {
		return session.getPrinterName();
	}

	/**
	 ** Specify the printer name.
	 **
	 ** @param newValue		printer name
	 */
	public void setPrinterName(String newValue) throws PropertyVetoException {
		session.setPrinterName(newValue);
	}

	/**
	 ** Returns isHistory.
	 **
	 ** @return	Returns isHistory.
	 ** @see	getHistory
	 */
	public boolean isHistory() {
		return session.isHistory();
	}

	/**
	 ** Enable saving session history when true.
	 **
	 ** @param newValue		boolean
	 */
	public void setHistory(boolean newValue) throws PropertyVetoException {
		// History properties are session-only; the pass methods below push runtime logging state.
		session.setHistory(newValue);
	}

	/**
	 ** Returns the current size of the stored data history.
	 **
	 ** @return	Returns the current size of the stored data history.
	 ** @see	getHistorySize
	 */
	public String getHistorySize() {
		return session.getHistorySize();
	}

	/**
	 ** Specify the size for the stored data history.
	 **
	 ** @param newValue		History size.
	 */
	public void setHistorySize(String newValue) throws PropertyVetoException {
		session.setHistorySize(newValue);
	}

	/**
	 ** Returns a list of the valid stored data history sizes.
	 **
	 ** @return	Returns a list of the valid stored data history sizes.
	 ** @see	listHistorySizes
	 */
	public Enumeration listHistorySizes() {
		// History sizes are listed for the current session type.
		return session.listHistorySizes(session.getSessionType());
	}

	/**
	 ** Passes whether history logging is active.
	 **
	 ** @param newValue		Is history logging active
	 */
	public void passHistoryLoggingActive(boolean newValue) {
		// The pass methods push runtime state into session without veto checks, so they throw no
		// PropertyVetoException.
		session.passHistoryLoggingActive(newValue);
	}

	/**
	 ** Passes the history overwrite state.
	 **
	 ** @param newValue		History overwrite state
	 */
	public void passHistoryOverwriteState(boolean newValue) {
		session.passHistoryOverwriteState(newValue);
	}

	/**
	 ** Passes the name of the file used for the active log
	 **
	 ** @param newValue		Name of activelog file
	 */
	public void passHistoryLogFilename(String newValue) {
		session.passHistoryLogFilename(newValue);
	}

	/**
	 ** Sets numeralShape.
	 **
	 ** @param newValue	numeralShape
	 */
	public void setNumeralShape(String newValue) throws PropertyVetoException {
		// Numeral shape, text type and orientation below are session BiDi properties; their static
		// list methods do not need an instance.
		session.setNumeralShape(newValue);
	}

	/**
	 ** Returns numeralShape.
	 **
	 ** @return	Returns numeralShape.
	 ** @see	getNumeralShape
	 */
	public String getNumeralShape() {
		return session.getNumeralShape();
	}

	/**
	 ** Sets numericFieldLock.
	 **
	 ** @param newValue	boolean
	 */
	public void setNumericFieldLock(boolean newValue) throws PropertyVetoException {
		session.setNumericFieldLock(newValue);
	}

	/**
	 ** Returns isNumericFieldLock.
	 **
	 ** @return	Returns isNumericFieldLock.
	 ** @see	getNumericFieldLock
	 */
	public boolean isNumericFieldLock() {
		return session.isNumericFieldLock();
	}

	/**
	 ** Sets insertOffOnAIDKEY.
	 **
	 ** @param newValue	boolean
	 */
	public void setInsertOffOnAIDKEY(boolean newValue) throws PropertyVetoException {
		session.setInsertOffOnAIDKEY(newValue);
	}

	/**
	 ** Returns isInsertOffOnAIDKEY.
	 **
	 ** @return	Returns isInsertOffOnAIDKEY.
	 ** @see	getInsertOffOnAIDKEY
	 */
	public boolean isInsertOffOnAIDKEY() {
		return session.isInsertOffOnAIDKEY();
	}

	/**
	 ** Sets APLKeyboard.
	 **
	 ** @param newValue	boolean
	 */
	public void setAPLKeyboard(boolean newValue) throws PropertyVetoException {
		// APL keyboard state is also switched by sendKeys when the APL toggle key arrives.
		session.setAPLKeyboard(newValue);
	}

	/**
	 ** Returns isAPLKeyboard.
	 **
	 ** @return	Returns isAPLKeyboard.
	 ** @see	getAPLKeyboard
	 */
	public boolean isAPLKeyboard() {
		return session.isAPLKeyboard();
	}

	/**
	 ** Returns an Enumeration containing the valid numeral shapes.
	 **
	 ** @return	Returns an Enumeration containing the valid numeral shapes.
	 ** @see	listNumeralShapes
	 */
	public static Enumeration listNumeralShapes() {
		// Static list; valid values do not depend on the session type.
		return Session.listNumeralShapes();
	}

	/**
	 ** Sets textType.
	 **
	 ** @param newValue	textType
	 */
	public void setTextType(String newValue) throws PropertyVetoException {
		session.setTextType(newValue);
	}

	/**
	 ** Returns textType.
	 **
	 ** @return	Returns textType.
	 ** @see	getTextType
	 */
	public String getTextType() {
		return session.getTextType();
	}

	/**
	 ** Sets allocateSpaceForLamAlef.
	 **
	 ** @param newValue	allocateSpaceForLamAlef
	 */
	public void setAllocateSpaceForLamAlef(String newValue) throws PropertyVetoException {
		session.setAllocateSpaceForLamAlef(newValue);
	}

	/**
	 ** Returns allocateSpaceForLamAlef.
	 **
	 ** @return	Returns allocateSpaceForLamAlef.
	 ** @see	getAllocateSpaceForLamAlef
	 */
	public String getAllocateSpaceForLamAlef() {
		return session.getAllocateSpaceForLamAlef();
	}

	/**
	 ** Sets RTLUnicodeOverride.
	 **
	 ** @param newValue	RTLUnicodeOverride
	 */
	public void setRTLUnicodeOverride(String newValue) throws PropertyVetoException {
		session.setRTLUnicodeOverride(newValue);
	}

	/**
	 ** Returns RTLUnicodeOverride.
	 **
	 ** @return	Returns RTLUnicodeOverride.
	 ** @see	getRTLUnicodeOverride
	 */
	public String getRTLUnicodeOverride() {
		return session.getRTLUnicodeOverride();
	}

	/**
	 ** Returns an Enumeration containing the valid text types.
	 **
	 ** @return	Returns an Enumeration containing the valid text types.
	 ** @see	listTextTypes
	 */
	public static Enumeration listTextTypes() {
		return Session.listTextTypes();
	}

	/**
	 ** Sets textOrientation.
	 **
	 ** @param newValue	textOrientation
	 */
	public void setTextOrientation(String newValue) throws PropertyVetoException {
		session.setTextOrientation(newValue);
	}

	/**
	 ** Returns textOrientation.
	 **
	 ** @return	Returns textOrientation.
	 ** @see	getTextOrientation
	 */
	public String getTextOrientation() {
		return session.getTextOrientation();
	}

	/**
	 ** Returns an Enumeration containing the valid text orientations.
	 **
	 ** @return	Returns an Enumeration containing the valid text orientations.
	 ** @see	listTextOrientations
	 */
	public static Enumeration listTextOrientations() {
		return Session.listTextOrientations();
	}

	/**
	 ** Sets the Round Trip value.
	 **
	 ** @param newValue	roundTrip
	 */
	public void setRoundTrip(String newValue) throws PropertyVetoException {
		// Round trip is a session string property like the other BiDi options.
		session.setRoundTrip(newValue);
	}

	/**
	 ** Returns the Round Trip value.
	 **
	 ** @return	Returns roundTrip.
	 ** @see	getRoundTrip
	 */
	public String getRoundTrip() {
		return session.getRoundTrip();
	}

	/**
	 ** Returns an Enumeration containing the valid round trip modes.
	 **
	 ** @return	Returns an Enumeration containing the valid round trip modes.
	 ** @see	listRoundTripModes
	 */
	public static Enumeration listRoundTripModes() {
		return Session.listRoundTripModes();
	}

	/**
	 ** Specify the VTPDT name.
	 **
	 ** @param newValue The VTPDT name.
	 */
	public void setVTPDTName(String newValue) throws PropertyVetoException {
		// VTPDT name and print-convert switch below are VT print settings in session.
		session.setVTPDTName(newValue);
	}

	/**
	 ** Returns the VTPDT name.
	 **
	 ** @return The VTPDT name.
	 */
	public String getVTPDTName() {
		return session.getVTPDTName();
	}

	/**
	 ** Sets the VTPrintConvert switch.
	 **
	 ** @param newValue The VTPrintConvert switch.
	 */
	public void setVTPrintConvert(boolean newValue) throws PropertyVetoException {
		session.setVTPrintConvert(newValue);
	}

	/**
	 ** Returns the VTPrintConvert switch.
	 **
	 ** @return The VTPrintConvert switch.
	 */
	public boolean isVTPrintConvert() {
		return session.isVTPrintConvert();
	}

	/**
	 ** Specify the BiDi mode of the session.
	 **
	 ** @param newValue	BiDi mode value
	 */
	public void setBIDIMode(String newValue) throws PropertyVetoException {
		// BiDi mode and its display strings below are stored in session only.
		session.setBIDIMode(newValue);
	}
	/**
	 ** Returns the BiDi mode of the session.
	 **
	 ** @return BiDi mode
	 */
	public String getBIDIMode() {
		return session.getBIDIMode();
	}

	/**
	 ** Specify the text type display string.
	 **
	 ** @param newValue	Text type display string
	 */
	public void setTextTypeDisp(String newValue) throws PropertyVetoException {
		session.setTextTypeDisp(newValue);
	}
	/**
	 ** Returns the text type display string.
	 **
	 ** @return text type display string
	 */
	public String getTextTypeDisp() {
		return session.getTextTypeDisp();
	}

	/**
	 ** Specify the cursor direction string.
	 **
	 ** @param newValue	Cursor direction string
	 */
	public void setCursorDirection(String newValue) throws PropertyVetoException {
		session.setCursorDirection(newValue);
	}
	/**
	 ** Returns the cursor direction string.
	 **
	 ** @return cursor direction string
	 */
	public String getCursorDirection() {
		return session.getCursorDirection();
	}

	/**
	 ** Specify the numeral shape display string.
	 **
	 ** @param newValue	Numeral shape display string
	 */
	public void setNumeralShapeDisp(String newValue) throws PropertyVetoException {
		session.setNumeralShapeDisp(newValue);
	}
	/**
	 ** Returns the numeral shape display string.
	 **
	 ** @return numeral shape string
	 */
	public String getNumeralShapeDisp() {
		return session.getNumeralShapeDisp();
	}

	/**
	 ** Specify the smart ordering string.
	 **
	 ** @param newValue	Smart ordering string
	 */
	public void setSmartOrdering(String newValue) throws PropertyVetoException {
		session.setSmartOrdering(newValue);
	}
	/**
	 ** Returns the smart ordering string.
	 **
	 ** @return smart ordering string
	 */
	public String getSmartOrdering() {
		return session.getSmartOrdering();
	}

	/**
	 ** Specify the show text attributes bit.
	 **
	 ** @param newValue	show text attributes enabled bit
	 */
	public void setShowTextAttributesEnabled(boolean newValue) throws PropertyVetoException {
		session.setShowTextAttributesEnabled(newValue);
	}
	/**
	 ** Returns the bit indicating whether to show text attributes.
	 **
	 ** @return show text attributes enabled bit value
	 */
	public boolean isShowTextAttributesEnabled() {
		return session.isShowTextAttributesEnabled();
	}

	/**
	 * Returns an Enumeration containing the valid text types display options.
	 *
	 * @return Returns an Enumeration containing the valid text types display options.
	 *
	 * @see listTextTypesDisp
	 */

	public static Enumeration listTextTypesDisp() {
		// Static lists for the display-string options above.
		return Session.listTextTypesDisp();
	}

	/**
	 * Returns an Enumeration containing the valid cursor direction options.
	 *
	 * @return Returns an Enumeration containing the valid cursor direction options.
	 *
	 * @see listCursorDirections
	 */

	public static Enumeration listCursorDirections() {
		return Session.listCursorDirections();
	}

	/**
	 * Returns an Enumeration containing the valid BIDI modes.
	 *
	 * @return Returns an Enumeration containing the valid BIDI modes.
	 *
	 * @see listBIDIModes
	 */

	public static Enumeration listBIDIModes() {
		return Session.listBIDIModes();
	}

	/**
	 * Returns an Enumeration containing the valid numeral shapes.
	 *
	 * @return Returns an Enumeration containing the valid numeral shapes.
	 *
	 * @see listNumeralShapesDisp
	 */

	public static Enumeration listNumeralShapesDisp() {
		return Session.listNumeralShapesDisp();
	}

	/**
	 * Returns an Enumeration containing the valid Thai Display Modes.
	 *
	 * @return Returns an Enumeration containing the valid Thai Display Modes.
	 */

	public static Enumeration listThaiDisplayModes() {
		return Session.listThaiDisplayModes();
	}

	/**
	 * Sets the Thai Display Mode for the session.
	 *
	 * @param newValue - Thai Display Mode
	 */
	public void setThaiDisplayMode(int newValue) throws PropertyVetoException {
		// Thai display mode is an int property, unlike the string-valued BiDi options.
		session.setThaiDisplayMode(newValue);

	}

	/**
	 * Returns the Thai Display Mode used by the session.
	 * @return The Thai display Mode
	 */
	public int getThaiDisplayMode() {
		return session.getThaiDisplayMode();
	}

	/**
	 * Determine if SLP is being used to provide a host name.
	 *
	 * @return if SLP is enabled.
	 */

	public boolean isSLPEnabled() {
		// SLP discovery settings from here to the wait time are session-only.
		return session.isSLPEnabled();
	}

	/**
	 * Enable or disable the use of SLP to get a host name.
	 *
	 * @param newValue If the session should attempt to use SLP to discover devices.
	 */

	public void setSLPEnabled(boolean newValue) throws PropertyVetoException {
		session.setSLPEnabled(newValue);
	}

	/**
	 * Sets the AS400 name used by SLP.
	 *
	 * @param newValue Sets the AS400 name for SLP
	 */

	public void setSLPAS400Name(String newValue) throws PropertyVetoException {
		session.setSLPAS400Name(newValue);
	}

	/**
	 * Returns the AS400 name used by SLP.
	 *
	 * @return The AS400 name for SLP
	 */

	public String getSLPAS400Name() {
		return session.getSLPAS400Name();
	}

	/**
	 * Sets the SLP scope name.
	 *
	 * @param newValue The SLP scope name to be used
	 */

	public void setSLPScope(String newValue) throws PropertyVetoException {
		session.setSLPScope(newValue);
	}

	/**
	 * Returns the SLP scope name to be used.
	 *
	 * @return SLP scope name value
	 */

	public String getSLPScope() {
		return session.getSLPScope();
	}

	/**
	 * Returns if only a this scope search should be done in SLP.
	 *
	 * @return if only a this scope search should be done
	 */

	public boolean isSLPThisScopeOnly() {
		return session.isSLPThisScopeOnly();
	}

	/**
	 * Allow only a single scope search for SLP, versus, searching other
	 * scopes as well.
	 * @param newValue use this scope only
	 */

	public void setSLPThisScopeOnly(boolean newValue) throws PropertyVetoException {
		session.setSLPThisScopeOnly(newValue);
	}

	/**
	 * Returns the maximum wait time for SLP.
	 *
	 * @return SLP max wait time
	 */

	public int getSLPMaxWaitTime() {
		return session.getSLPMaxWaitTime();
	}

	/**
	 * Sets the maximum wait time for SLP
	 *
	 * @param newValue The maximum wait time for SLP
	 */

	public void setSLPMaxWaitTime(int newValue) throws PropertyVetoException {
		// The maximum wait time is stored in session as given.
		session.setSLPMaxWaitTime(newValue);
	}

	/**
	 * Enable word wrapping in input field for pasting.
	 *
	 * @param newValue True if Paste wrap in Field is selected by user else false
	 *
	 */
	public void setPasteFieldWrap(boolean newValue) throws PropertyVetoException {
		// Paste options from here through tab spaces are session properties that the screen's
		// paste operations depend on.
		session.setPasteFieldWrap(newValue);
	}
	/**
	 * Returns PasteFieldWrap.
	 *
	 * @return True if Paste wrap in Field is selected by user else false
	 *
	 * @see setPasteFieldWrap
	 */
	public boolean isPasteFieldWrap() {
		return session.isPasteFieldWrap();
	}

	/**
	 * Enable line wrapping for pasting.
	 *
	 * @param newValue True if Paste wrap at host data lines is selected by user else false
	 *
	 */
	public void setPasteLineWrap(boolean newValue) throws PropertyVetoException {
		session.setPasteLineWrap(newValue);
	}
	/**
	 * Returns PasteLineWrap.
	 *
	 * @return True if Paste wrap at host data lines is selected by user else false
	 *
	 * @see setPasteLineWrap
	 */
	public boolean isPasteLineWrap() {
		return session.isPasteLineWrap();
	}

	/**
	 * Enable word break for pasting.
	 *
	 * @param newValue True if Paste break word is selected by user else false
	 *
	 */
	public void setPasteWordBreak(boolean newValue) throws PropertyVetoException {
		session.setPasteWordBreak(newValue);
	}
	/**
	 * Returns ispasteWordBreak.
	 *
	 * @return True if Paste break word is selected by user else false.
	 *
	 * @see setPasteWordBreak
	 */
	public boolean isPasteWordBreak() {
		return session.isPasteWordBreak();
	}

	/**
	 * Enable Paste to trimmed area.
	 *
	 * @param newValue True if Paste data to trimmed area is selected by user else false
	 *
	 */
	public void setPasteToTrimmedArea(boolean newValue) throws PropertyVetoException {
		session.setPasteToTrimmedArea(newValue);
	}
	/**
	 * Returns ispasteToTrimmedArea.
	 *
	 * @return True if Paste to trimmed area is selected by user else false.
	 *
	 * @see setPasteToTrimmedArea
	 */
	public boolean isPasteToTrimmedArea() {
		return session.isPasteToTrimmedArea();
	}

	/**
	 * Enable Paste stop at protected line.
	 *
	 * @param newValue True if Paste stop at protected line is selected by user else false
	 *
	 */
	public void setPasteStopAtProtectedLine(boolean newValue) throws PropertyVetoException {
		session.setPasteStopAtProtectedLine(newValue);
	}
	/**
	 * Returns PasteStopAtProtectedLine.
	 *
	 * @return True if Paste stop at protected line is selected by user else false
	 *
	 * @see setPasteStopAtProtectedLine
	 */
	public boolean isPasteStopAtProtectedLine() {
		return session.isPasteStopAtProtectedLine();
	}

	/**
	 * To set Paste Tab Option on a field.
	 *
	 * @param  value Field Paste Option
	 */
	public void setPasteTabOptions(String value) throws PropertyVetoException {
		// Tab option values must come from listPasteTabOptions.
		session.setPasteTabOptions(value);
	}

	/**
	 * To get Paste Tab Option on a field.
	 *
	 * @return Returns Paste Tab Option on a field
	 */
	public String getPasteTabOptions() {
		return session.getPasteTabOptions();
	}

	/**
	 * To get All valid Paste Tab Options on a field.
	 *
	 * @return Enumeration of Field Paste Options.
	 */
	public static Enumeration listPasteTabOptions() {
		// Static list of paste tab options.
		return Session.listPasteTabOptions();
	}

	/**
	 * To set Paste tab columns on an input field.
	 *
	 * @param value Paste tab columns
	 */
	public void setPasteTabColumns(int value) throws PropertyVetoException {
		session.setPasteTabColumns(value);
	}

	/**
	 * To get Paste tab columns on an input field.
	 *
	 * @return Paste tab columns
	 */
	public int getPasteTabColumns() {
		return session.getPasteTabColumns();
	}

	/**
	 * To set Paste Tab Spaces on an input field.
	 *
	 * @param value Paste tab spaces
	 */
	public void setPasteTabSpaces(int value) throws PropertyVetoException {
		session.setPasteTabSpaces(value);
	}

	/**
	 * To get Paste Tab Spaces on an input field.
	 *
	 * @return Paste tab spaces
	 */
	public int getPasteTabSpaces() {
		return session.getPasteTabSpaces();

	}

	/**
     *  Enable Copy If Trimmed Area.
     *
     *  @param newValue True if Copy if Trimmed Area is selected by user else false
     *
     **/
	public void setCopyOnlyIfTrimmed(boolean newValue) throws PropertyVetoException {
		// Copy options from here through trim-spaces are session properties used by the screen's
		// copy operations.
		session.setCopyOnlyIfTrimmed(newValue);
    }

	/**
	 *	Returns isCopyOnlyIfTrimmed.
	 *
	 *   @return True if Copy if Trimmed Area is selected by user else false
	 *
	 *  @see setCopyOnlyIfTrimmed(boolean)
	 **/
	public boolean isCopyOnlyIfTrimmed() {
		return session.isCopyOnlyIfTrimmed();
    }

	/**
	 *  Enable Copy SOSI As Spaces.
	 *
	 *  @param newValue True if Copy SOSI as Spaces is selected by user else false
	 *
	 **/
	public void setCopySOSIAsSpace(boolean newValue) throws PropertyVetoException {
		session.setCopySOSIAsSpace(newValue);
	}

	/**
	 *	Returns isCopySOSIAsSpace.
	 *
	 *   @return True if Copy SOSI As Spaces is selected by user else false
	 *
	 *  @see setCopySOSIAsSpace(boolean)
	 **/
	public boolean isCopySOSIAsSpace() {
		return session.isCopySOSIAsSpace();
	}

	/**
	 *  Enable copying with the alternate sign location.
	 *
	 *  @param newValue True if copy alternate sign location is selected by user else false
	 *
	 **/
	public void setCopyAltSignLocation(boolean newValue) throws PropertyVetoException {
		session.setCopyAltSignLocation(newValue);
	}

	/**
	 *	Returns isCopyAltSignLocation.
	 *
	 *   @return True if copy alternate sign location is selected by user else false
	 *
	 *  @see setCopyAltSignLocation(boolean)
	 **/
	public boolean isCopyAltSignLocation() {
		return session.isCopyAltSignLocation();
	}

	/**
	 *  Trim Rectangle Sizing Handles.
	 *
	 *  @param newValue True if Trim Rectangle Sizing Handles is selected by user else false
	 *
	 **/
	public void setTrimRectSizingHandles(boolean newValue) throws PropertyVetoException {
		// Trim rectangle options are stored in session though the rectangle itself is drawn by the
		// screen.
		session.setTrimRectSizingHandles(newValue);
	}

	/**
	 *	Returns isTrimRectSizingHandles.
	 *
	 *   @return True if Trim Rectangle Sizing Handles is selected by user else false
	 *
	 *  @see setTrimRectSizingHandles(boolean)
	 **/
	public boolean isTrimRectSizingHandles() {
        return session.isTrimRectSizingHandles();
	}

	/**
	 *  Control if the Trim Rectangle is removed after an edit operation
	 *
	 *  @param newValue True if Trim Rectangle remains drawn after any cut, paste or copy operation.
	 *
	 **/
	public void setTrimRectRemainAfterEdit(boolean newValue) throws PropertyVetoException {
		session.setTrimRectRemainAfterEdit(newValue);
	}

	/**
	 *	Returns isTrimRectRemainAfterEdit.
	 *
	 *   @return True if Trim Rectangle remains drawn after any cut, paste or copy operation.
	 *
	 *  @see setTrimRectRemainAfterEdit(boolean)
	 **/
	public boolean isTrimRectRemainAfterEdit() {
		return session.isTrimRectRemainAfterEdit();
	}

	/**
	 * 	Enable Document model for entry assist.
	 *
	 * 	@param newValue True if Document model for entry assist is enabled else false
	 *
	 */
	public void setEntryAssist_DOCmode(boolean newValue) throws PropertyVetoException {
		// Entry assist settings from here through word wrap are forwarded to session.
		session.setEntryAssist_DOCmode(newValue);
	}
	/**
	 * 	Returns EntryAssist_DOCmode.
	 *
	 * 	@return True if Document model for entry assist is enabled else false
	 *
	 * 	@see setEntryAssist_DOCmode
	 */
	public boolean isEntryAssist_DOCmode() {
		return session.isEntryAssist_DOCmode();
	}

	/**
	 * 	Set entry assist start column.
	 *
	 * 	@param newValue Entry assist start column
	 *
	 */
	public void setEntryAssist_startCol(int newValue) throws PropertyVetoException {
		session.setEntryAssist_startCol(newValue);
	}
	/**
	 * 	Returns Entry Assist Start Col.
	 *
	 * 	@return Entry assist start column
	 *
	 * 	@see setEntryAssist_startCol
	 */
	public int getEntryAssist_startCol() {
		return session.getEntryAssist_startCol();
	}

	/**
	 * 	Set entry assist end column.
	 *
	 * 	@param newValue Entry assist end column
	 *
	 */
	public void setEntryAssist_endCol(int newValue) throws PropertyVetoException {
		session.setEntryAssist_endCol(newValue);
	}
	/**
	 * 	Returns Entry Assist End Col.
	 *
	 * 	@return Entry assist end column
	 *
	 */
	public int getEntryAssist_endCol() {
		return session.getEntryAssist_endCol();
	}

	/**
	 * 	Enable the entry assist bell.
	 *
	 * 	@param newValue True if entry assist should beep else false
	 *
	 */
	public void setEntryAssist_bell(boolean newValue) throws PropertyVetoException {
		session.setEntryAssist_bell(newValue);
	}
	/**
	 * 	Returns EntryAssist_bell.
	 *
	 * 	@return True if entry assist should beep else false
	 *
	 * 	@see setEntryAssist_bell
	 */
	public boolean isEntryAssist_bell() {
		return session.isEntryAssist_bell();
	}

	/**
	 * 	Set the entry assist bell column.
	 *
	 * 	@param newValue Entry assist bell column
	 *
	 */
	public void setEntryAssist_bellCol(int newValue) throws PropertyVetoException {
		session.setEntryAssist_bellCol(newValue);
	}

	/**
	 * 	Returns Entry Assist Bell Col.
	 *
	 * 	@return Entry assist bell column
	 *
	 * 	@see setEntryAssist_bellCol
	 */
	public int getEntryAssist_bellCol() {
		return session.getEntryAssist_bellCol();
	}

	/**
	 * 	Set tabstop.
	 *
	 * 	@param newValue Tabstop value under entry assist
	 *
	 */
	public void setEntryAssist_tabstop(int newValue) throws PropertyVetoException {
		session.setEntryAssist_tabstop(newValue);
	}

	/**
	 * 	Returns Tabstop.
	 *
	 * 	@return Tabstop value under entry assist
	 *
	 * 	@see setEntryAssist_tabstop
	 */
	public int getEntryAssist_tabstop() {
		return session.getEntryAssist_tabstop();
	}

	/**
	 * 	Set tabstops.
	 *
	 * 	@param newValue Tabstops string under entry assist
	 *
	 */
	public void setEntryAssist_tabstops(String newValue) throws PropertyVetoException {
		// Tab stops as a string, separate from the single tab stop value above.
		session.setEntryAssist_tabstops(newValue);
	}

	/**
	 * 	Returns Tabstops.
	 *
	 * 	@return Tabstops string under entry assist
	 *
	 * 	@see setEntryAssist_tabstops
	 */
	public String getEntryAssist_tabstops() {
		return session.getEntryAssist_tabstops();
	}

	/**
	 * 	Enable word wrap of <i>entry assist </i> data.
	 *
	 * 	@param newValue True if automatic word wrap is enabled else false.
	 *
	 */
	public void setEntryAssist_DOCwordWrap(boolean newValue) throws PropertyVetoException {
		session.setEntryAssist_DOCwordWrap(newValue);
	}
	/**
	 * 	Returns Wordwrap property for Entry Assist.
	 *
	 * 	@return True if automatic word wrap is enabled else false.
	 *
	 * 	@see setEntryAssist_DOCwordWrap
	 */
	public boolean isEntryAssist_DOCwordWrap() {
		return session.isEntryAssist_DOCwordWrap();
	}

	/**
	 * 	Enable copying fields as a table.
	 *
	 * 	@param newValue true if copy fields as table options is on else false.
	 *
	 */
	public void setCopyFieldsAsTable(boolean newValue) throws PropertyVetoException {
		// Copy-as-table options are read when copyToClipboardAsTable runs on the screen.
		session.setCopyFieldsAsTable(newValue);
	}
	/**
	 * 	Returns isCopyFieldsAsTable property.
	 *
	 * 	@return true if copy fields as table options is on else false.
	 *
	 * 	@see setCopyFieldsAsTable
	 */
	public boolean isCopyFieldsAsTable() {
		return session.isCopyFieldsAsTable();
	}

	/**
	 * 	Enable Protected Fields in copy as table.
	 *
	 * 	@param newValue true if Protected Fields Copy option in enabled else false.
	 *
	 */
	public void setCopyProtectedField(boolean newValue) throws PropertyVetoException {
		session.setCopyProtectedField(newValue);
	}
	/**
	 * 	Returns isCopyProtectedField property.
	 *
	 * 	@return true if Protected Fields Copy is enabled else false.
	 *
	 * 	@see setCopyProtectedField
	 */
	public boolean isCopyProtectedField() {
		return session.isCopyProtectedField();
	}

	/**
	 * 	Enable Unprotected Fields in copy as table.
	 *
	 * 	@param newValue true if Unprotected Field Copy option in enabled else false.
	 *
	 */
	public void setCopyUnprotectedField(boolean newValue) throws PropertyVetoException {
		session.setCopyUnprotectedField(newValue);
	}
	/**
	 * 	Returns isCopyUnprotectedField property.
	 *
	 * 	@return true if Unprotected Field Copy option is enabled else false
	 *
	 * 	@see setCopyUnprotectedField
	 */
	public boolean isCopyUnprotectedField() {
		return session.isCopyUnprotectedField();
	}

	/**
	 * 	Trim spaces in fields when copying.
	 *
	 * 	@param newValue true if trim spaces in copy option is enabled else false.
	 *
	 */
	public void setTrimSpacesInFields(boolean newValue) throws PropertyVetoException {
		session.setTrimSpacesInFields(newValue);
	}
	/**
	 * 	Returns isTrimSpacesInFields property.
	 *
	 * 	@return true if trim spaces in copy option is enabled else false.
	 *
	 * 	@see setTrimSpacesInFields
	 */
	public boolean isTrimSpacesInFields() {
		return session.isTrimSpacesInFields();
	}
	/**
	 * The string-based form takes no action; the 3D background is set as a Color through
	 * set3DBackgroundColor, which reaches the screen.
	 */
	public void setBackground3DColour(String value) {

	}
	/**
	 * Always returns the same constant string; the screen's colour is read through
	 * get3DBackgroundColor.
	 */
	public String getBackground3DColour() {
		return "";
	}

	public void set3DBackgroundColor(Color color)
	{
		// The colour goes to the screen; the terminal keeps no copy.
		screen.setBackground3DColour(color);
	}

	public Color get3DBackgroundColor()
	{
		return screen.getBackground3DColour();
	}

	/**
	 * Set 3270 input area indication; an empty value is ignored.
	 *
	 * @param newValue 3270 input area indication value (in string format)
	 * @exception PropertyVetoException  Thrown if changes are not allowed.
	 */
	public void set3270InputAreaIndication(String newValue) throws PropertyVetoException {
		// An empty string is skipped so the screen keeps its current indication; any other value
		// goes to the screen, which may veto it.
		if (!newValue.equals(""))
			screen.set3270InputAreaIndication(newValue);
	}

	/**
	 * Get the current 3270 input area indication
	 *
	 * @return String
	 */
	public String get3270InputAreaIndication() {
		return screen.get3270InputAreaIndication();
	}

	/**
	 * Set the raster font.
	 *
	 * @param newValue Raster font value.
	 * @exception PropertyVetoException  Thrown if changes are not allowed.
	 */
	public void setRasterFont(String newValue) throws PropertyVetoException {
		// Display properties from here on belong to the screen: fonts, 3D, OIA, cursor, mouse and
		// URL hot spots.
		screen.setRasterFont(newValue);
	}

	/**
	 ** Sets the name for the Terminal Font.
	 ** @param newValue Name of font
	 ** @see Font
	 **/
	public void setFontName(String newValue) throws PropertyVetoException {
		screen.setFontName(newValue);
	}

	/**
	 ** Returns fontName.
	 ** @return	Returns the current initial fontname.
	 ** @see    fontName
	 **/
	public String getFontName() {
		return screen.getFontName();
	}

	/**
	 ** Returns an Enumeration of all valid font names.
	 ** @return	Returns an Enumeration of all valid font names.
	 **/
	public static Enumeration listFontNames(String sessionType) {
		// Static, so font names for a session type can be listed without a bean.
		return Screen.listFontNames(sessionType);
	}

	/**
	 ** Sets the size of the font to size.
	 ** @param newValue	Size of font.
	 ** @see Font
	 **/
	public void setFontSize(int newValue) throws PropertyVetoException {
		screen.setFontSize(newValue);
	}
	/**
	 ** Returns the current font size for the terminal.
	 ** @return	Returns the current font size for the terminal.
	 **/
	public int getFontSize() {
		return screen.getFontSize();
	}

	/**
	 ** Sets the style for the Terminal Font.
	 ** @param newValue Style of font.
	 ** @see Font
	 **/
	public void setFontStyle(int newValue) throws PropertyVetoException {
		screen.setFontStyle(newValue);
	}
	/**
	 ** Returns the current font style for the terminal.
	 ** @return	Returns the current font style for the terminal.
	 ** @see	#listFontStyles()
	 **/
	public int getFontStyle() {
		return screen.getFontStyle();
	}
	/**
	 ** Returns an Enumeration of all valid font styles.
	 ** @return	Returns an Enumeration of all valid font styles.
	 **/
	public static Enumeration listFontStyles() {
		return Screen.listFontStyles();
	}
	static Properties fontStyleMap() {
		// Package-private map of font style values, taken from Screen.
		return Screen.fontStyleMap();
	}

	/**
	 ** Switch to bounded font size mode when true.
	 **
	 ** @param newValue		boolean
	 */
	public void setFontSizeBounded(boolean newValue) throws PropertyVetoException {
		// Bounded font size and auto font size below are both screen settings.
		screen.setFontSizeBounded(newValue);
	}
	/**
	 ** Returns isFontSizeBounded
	 **
	 ** @return	Returns isFontSizeBounded
	 */
	public boolean isFontSizeBounded() {
		return screen.isFontSizeBounded();
	}

	/**
	 ** Allows the application to set the property for 3D v/s. 2D terminal
	 **
	 ** @param newValue	boolean
	 */
	public void set3D(boolean newValue) throws PropertyVetoException {
		// Scratch pad insets are computed only in showScratchPad and setScratchPosition, so a pad
		// already shown keeps its insets until one of those runs.
		screen.set3D(newValue);
	}
	/**
	 ** Returns is3D
	 **
	 ** @return	Returns is3D
	 */
	public boolean is3D() {
		return screen.is3D();
	}

	/**
	 ** Allows the application to set the property for Accessibility Enabled v/s. Disabled terminal
	 **
	 ** @param newValue	boolean
	 */
	public void setAccessibilityEnabled(boolean newValue) throws PropertyVetoException {
		screen.setAccessibilityEnabled(newValue);
	}
	/**
	 ** Returns isAccessibilityEnabled
	 **
	 ** @return	Returns isAccessibilityEnabled
	 */
	public boolean isAccessibilityEnabled() {
		return screen.isAccessibilityEnabled();
	}

	/**
	 ** Allows the application to set the property for Print selection only
	 **
	 ** @param newValue	boolean
	 */
	public void setMarkedAreaPrintingEnabled(boolean newValue) throws PropertyVetoException {
		screen.setMarkedAreaPrintingEnabled(newValue);
	}
	/**
	 ** Returns isMarkedAreaPrintingEnabled
	 **
	 ** @return	isMarkedAreaPrintingEnabled
	 */
	public boolean isMarkedAreaPrintingEnabled() {
		return screen.isMarkedAreaPrintingEnabled();
	}

	/**
	 ** Allows the application to treat Unicode field content as DBCS
	 **
	 ** @param newValue	boolean
	 */
	public void setUseDBCSInUnicodeField(boolean newValue) throws PropertyVetoException {
		// Set on both sub beans, screen first; a veto from screen stops before session is changed,
		// and the getter below reads the screen copy only.
		screen.setUseDBCSInUnicodeField(newValue);
		session.setUseDBCSInUnicodeField(newValue);
	}
	/**
	 ** Returns isUseDBCSInUnicodeField
	 **
	 ** @return	isUseDBCSInUnicodeField
	 */
	public boolean isUseDBCSInUnicodeField() {
		return screen.isUseDBCSInUnicodeField();
	}

	/**
	 ** Allows the application to set the property of the OIA or not
	 **
	 ** @param newValue	boolean
	 */
	public void setOIAVisible(boolean newValue) throws PropertyVetoException {
		// OIA visibility is a screen property; the OIA height also feeds the scratch pad inset
		// calculation.
		screen.setOIAVisible(newValue);
	}
	/**
	 ** Returns isOIAVisible
	 **
	 ** @return	isOIAVisible
	 */
	public boolean isOIAVisible() {
		return screen.isOIAVisible();
	}

	/**
	 ** Sets DBCSInputVisible
	 **
	 ** @param newValue	boolean
	 */
	public void setDBCSInputVisible(boolean newValue) throws PropertyVetoException {
		screen.setDBCSInputVisible(newValue);
	}
	/**
	 ** Returns isDBCSInputVisible
	 **
	 ** @return	isDBCSInputVisible
	 */
	public boolean isDBCSInputVisible() {
		return screen.isDBCSInputVisible();
	}

	/**
	 ** Sets autoFontSize
	 **
	 ** @param newValue Turns the auto font size on/off
	 */
	public void setAutoFontSize(boolean newValue) throws PropertyVetoException {
		// Auto font size, auto pack and centering below are screen layout settings.
		screen.setAutoFontSize(newValue);
	}

	/**
	 ** Returns isAutoFontSize
	 **
	 ** @return	isAutoFontSize
	 */
	public boolean isAutoFontSize() {
		return screen.isAutoFontSize();
	}

	/**
	 ** Sets autoPack
	 **
	 ** @param newValue Turns the auto pack bit on or off
	 */
	public void setAutoPack(boolean newValue) throws PropertyVetoException {
		screen.setAutoPack(newValue);
	}

	/**
	 ** Returns autoPack
	 **
	 ** @return	autoPack
	 */
	public boolean isAutoPack() {
		return screen.isAutoPack();
	}

	/**
	 ** Sets centered
	 **
	 ** @param newValue Turns centering on or off
	 */
	public void setCentered(boolean newValue) throws PropertyVetoException {
		screen.setCentered(newValue);
	}

	/**
	 ** Returns isCentered
	 **
	 ** @return	isCentered
	 */
	public boolean isCentered() {
		return screen.isCentered();
	}

	/**
	 ** Sets rule
	 **
	 ** @param newValue Turns on/off the rule
	 */
	public void setRule(boolean newValue) throws PropertyVetoException {
		screen.setRule(newValue);
	}

	/**
	 ** Returns isRule
	 **
	 ** @return	isRule
	 */
	public boolean isRule() {
		return screen.isRule();
	}

	/**
	 ** Sets mouseEnabled
	 **
	 ** @param newValue Turns on/off the mouse
	 */
	public void setMouseEnabled(boolean newValue) throws PropertyVetoException {
		// Mouse enabling is a screen setting, separate from the mouse wheel settings further down.
		screen.setMouseEnabled(newValue);
	}

	/**
	 ** Returns isMouseEnabled
	 **
	 ** @return	isMouseEnabled
	 */
	public boolean isMouseEnabled() {
		return screen.isMouseEnabled();
	}

	/**
	 ** Sets cursorVisible
	 **
	 ** @param newValue Turns on/off the cursor
	 */
	public void setCursorVisible(boolean newValue) throws PropertyVetoException {
		// Uses the screen's two-argument setter with a fixed second argument of true.
		screen.setCursorVisible(newValue, true);
	}

	/**
	 ** Returns isCursorVisible
	 **
	 ** @return	isCursorVisible
	 */
	public boolean isCursorVisible() {
		return screen.isCursorVisible();
	}

	/**
	 ** Sets blockCursor
	 **
	 ** @param newValue Turns on/off the block cursor
	 */
	public void setBlockCursor(boolean newValue) throws PropertyVetoException {
		screen.setBlockCursor(newValue);
	}

	/**
	 ** Returns isBlockCursor
	 **
	 ** @return	isBlockCursor
	 */
	public boolean isBlockCursor() {
		return screen.isBlockCursor();
	}

	/**
	 ** Sets lightPenMode
	 **
	 ** @param newValue Turns on/off the lightpen mode
	 */
	public void setLightPenMode(boolean newValue) throws PropertyVetoException {
		// Light pen mode is held by the screen.
		screen.setLightPenMode(newValue);
	}

	/**
	 ** Returns isLightPenMode
	 **
	 ** @return	isLightPenMode
	 ** @see	getLightPenMode
	 */
	public boolean isLightPenMode() {
		return screen.isLightPenMode();
	}

	/**
	 ** Sets ShowURLsMode.
	 **
	 ** @param newValue	ShowURLsMode
	 */
	public void setShowURLsMode(String newValue) throws PropertyVetoException {
		// URL and function-key hot-spot display options below are screen properties stored as
		// strings.
		screen.setShowURLsMode(newValue);
	}

	/**
	 ** Returns ShowURLsMode.
	 **
	 ** @return String
	 ** @see	getShowURLsMode
	 */
	public String getShowURLsMode() {
		return screen.getShowURLsMode();
	}

	/**
	 ** Sets ShowPFnn.
	 **
	 ** @param newValue	ShowPFnn
	 */
	public void setShowPFnn(String newValue) throws PropertyVetoException {
		screen.setShowPFnn(newValue);
	}

	/**
	 ** Returns ShowPFnn.
	 **
	 ** @return String
	 ** @see	getShowPFnn
	 */
	public String getShowPFnn() {
		return screen.getShowPFnn();
	}

	/**
	 ** Sets ShowFPnn.
	 **
	 ** @param newValue	ShowFPnn
	 */
	public void setShowFPnn(String newValue) throws PropertyVetoException {
		screen.setShowFPnn(newValue);
	}
	/**
	 ** Returns ShowFPnn.
	 **
	 ** @return String
	 ** @see	getShowFPnn
	 */
	public String getShowFPnn() {
		return screen.getShowFPnn();
	}

	/**
	 ** Sets Shownn.
	 **
	 ** @param newValue	Shownn
	 */
	public void setShownn(String newValue) throws PropertyVetoException {
		screen.setShownn(newValue);
	}
	/**
	 ** Returns Shownn.
	 **
	 ** @return String
	 ** @see	getShownn
	 */
	public String getShownn() {
		return screen.getShownn();
	}

	/**
	 ** Sets ShowFnn.
	 **
	 ** @param newValue	ShowFnn
	 */
	public void setShowFnn(String newValue) throws PropertyVetoException {
		screen.setShowFnn(newValue);
	}
	/**
	 ** Returns ShowFnn.
	 **
	 ** @return String
	 ** @see	getShowFnn
	 */
	public String getShowFnn() {
		return screen.getShowFnn();
	}

	/**
	 ** Sets ShowMacro.
	 **
	 ** @param newValue	ShowMacro
	 */
	public void setShowMacro(String newValue) throws PropertyVetoException {
		screen.setShowMacro(newValue);
	}
	/**
	 ** Returns ShowMacro.
	 **
	 ** @return String
	 ** @see	getShowMacro
	 */
	public String getShowMacro() {
		return screen.getShowMacro();
	}

	/**
	 ** Sets HideUnprotectedURLsMode.
	 **
	 ** @param newValue	boolean
	 */
	public void setHideUnprotectedURLsMode(boolean newValue) throws PropertyVetoException {
		screen.setHideUnprotectedURLsMode(newValue);
	}
	/**
	 ** Returns getHideUnprotectedURLsMode.
	 **
	 ** @return boolean
	 ** @see	getHideUnprotectedURLsMode
	 */
	public boolean getHideUnprotectedURLsMode() {
		return screen.getHideUnprotectedURLsMode();
	}

	/**
	 ** Sets EnterString
	 **
	 ** @param newValue	boolean
	 */
	public void setEnterString(boolean newValue) throws PropertyVetoException {
		// Enter string and enter-at-cursor below are screen settings with get-style boolean
		// getters.
		screen.setEnterString(newValue);
	}
	/**
	 ** Returns getEnterString.
	 **
	 ** @return boolean
	 ** @see	getEnterString
	 */
	public boolean getEnterString() {
		return screen.getEnterString();
	}

	/**
	 ** Sets EnterAtCursor
	 **
	 ** @param newValue	boolean
	 */
	public void setEnterAtCursor(boolean newValue) throws PropertyVetoException {
		screen.setEnterAtCursor(newValue);
	}
	/**
	 ** Returns getEnterAtCursor.
	 **
	 ** @return boolean
	 ** @see	getEnterAtCursor
	 */
	public boolean getEnterAtCursor() {
		return screen.getEnterAtCursor();
	}

	/**
	 ** Returns isSSOEnabled.
	 **
	 ** @return	Returns isSSOEnabled.
	 */
	public boolean isSSOEnabled() {
		// SSO settings, user credentials and SSH key settings below are session properties.
		return session.isSSOEnabled();
	}

	/**
	 ** Set SSO enabled
	 **
	 ** @param newValue Turns on/off SSO
	 */
	public void setSSOEnabled(boolean newValue) throws PropertyVetoException {
		session.setSSOEnabled(newValue);
	}

	/**
	 ** Get SSO Identity Type
	 **
	 ** @return	Returns SSO user identity type
	 */
	public String getSSOUserIdentityType() {
		return session.getSSOUserIdentityType();
	}

	/**
	 ** Sets the SSO user identity type
	 **
	 ** @param newValue Identity type
	 */
	public void setSSOUserIdentityType(String newValue) throws PropertyVetoException {
		session.setSSOUserIdentityType(newValue);
	}

	/**
	 ** Returns SSO Type.
	 **
	 ** @return	Returns SSO Type.
	 */
	public String getSSOType() {
		return session.getSSOType();
	}

	/**
	 ** Set SSO type
	 **
	 ** @param newValue SSO Type
	 */
	public void setSSOType(String newValue) throws PropertyVetoException {
		session.setSSOType(newValue);
	}

	/**
	 ** Returns SSO CM Server.
	 **
	 ** @return	Returns SSO CMServer URL.
	 */
	public String getSSOCMServer() {
		return session.getSSOCMServer();
	}

	/**
	 ** Sets SSO CM Server.
	 **
	 ** @param newValue SSO CMServer URL.
	 */
	public void setSSOCMServer(String newValue) throws PropertyVetoException {
		session.setSSOCMServer(newValue);
	}

	/**
	 ** Set the user ID
	 **
	 ** @param newValue The User ID
	 */
	public void setUserID(String newValue) throws PropertyVetoException {
		session.setUserID(newValue);
	}
	/**
	 ** Get the User ID
	 **
	 ** @return	Returns the User ID property.
	 */
	public String getUserID() {
		return session.getUserID();
	}

	/**
	 ** Set the user password
	 **
	 ** @param newValue The User password
	 */
	public void setUserPassword(String newValue) throws PropertyVetoException {
		// The password is handed to session as given; Terminal keeps no copy.
		session.setUserPassword(newValue);
	}
	/**
	 ** Get the User password
	 **
	 ** @return	Returns the User password property.
	 */
	public String getUserPassword() {
		return session.getUserPassword();
	}

	/**
	 ** Enable SSH public key authentication
	 **
	 ** @param newValue boolean
	 */
	public void setUseSSHPublicKeyAuthentication(boolean newValue) throws PropertyVetoException {
		session.setUseSSHPublicKeyAuthentication(newValue);
	}
	/**
	 ** Returns whether SSH public key authentication is used
	 **
	 ** @return	isUseSSHPublicKeyAuthentication
	 */
	public boolean isUseSSHPublicKeyAuthentication() {
		return session.isUseSSHPublicKeyAuthentication();
	}

	/**
	 ** Set the keystore file path
	 **
	 ** @param newValue The keystore file path
	 */
	public void setKeyStoreFilePath(String newValue) throws PropertyVetoException {
		session.setKeyStoreFilePath(newValue);
	}
	/**
	 ** Get the keystore file path
	 **
	 ** @return	Returns the keystore file path property.
	 */
	public String getKeyStoreFilePath() {
		return session.getKeyStoreFilePath();
	}

	/**
	 ** Set the Key Store Password
	 **
	 ** @param newValue The key store password
	 */
	public void setKeyStorePassword(String newValue) throws PropertyVetoException {
		session.setKeyStorePassword(newValue);
	}
	/**
	 ** Get the key store password
	 **
	 ** @return	Returns the key store password property.
	 */
	public String getKeyStorePassword() {
		return session.getKeyStorePassword();
	}

	/**
	 ** Set the SSH public key alias
	 **
	 ** @param newValue The SSH public key alias
	 */
	public void setSSHPublicKeyAlias(String newValue) throws PropertyVetoException {
		// SSH public key alias and its password are stored in session.
		session.setSSHPublicKeyAlias(newValue);
	}
	/**
	 ** Get the SSH public key alias
	 **
	 ** @return	Returns the SSH public key alias property.
	 */
	public String getSSHPublicKeyAlias() {
		return session.getSSHPublicKeyAlias();
	}

	/**
	 ** Set the SSH public key alias password
	 **
	 ** @param newValue The SSH public key alias password
	 */
	public void setSSHPublicKeyAliasPassword(String newValue) throws PropertyVetoException {
		session.setSSHPublicKeyAliasPassword(newValue);
	}
	/**
	 ** Get the SSH public key alias password
	 **
	 ** @return	Returns the SSH public key alias password property.
	 */
	public String getSSHPublicKeyAliasPassword() {
		return session.getSSHPublicKeyAliasPassword();
	}

	/**
	 ** Set the passed user ID
	 **
	 ** @param newValue User ID
	 */
	public void passUserID(String newValue) {
		// Pass methods give session runtime credentials without vetoable checks; they throw no
		// PropertyVetoException.
		session.passUserID(newValue);
	}

	/**
	 ** Set the passed user password
	 **
	 ** @param newValue Password
	 */
	public void passUserPassword(String newValue) {
		session.passUserPassword(newValue);
	}

	/**
	 ** Set the passed user keystore password
	 **
	 ** @param newValue User KeyStore password
	 */
	public void passKeyStorePassword(String newValue) {
		session.passKeyStorePassword(newValue);
	}

	/**
	 ** Set the passed SSH public key alias password
	 **
	 ** @param newValue SSH public key alias password
	 */
	public void passSSHPublicKeyAliasPassword(String newValue) {
		session.passSSHPublicKeyAliasPassword(newValue);
	}

	//----------------- Event Methods --------------------------------//
	/* handle GUIEvents */
	public void GUIEvent(GUIEvent evt) {
		// Lets the terminal serve as a GUI listener by passing each event to the screen.
		screen.GUIEvent(evt);
	}

	//---------- Screen Printing ----------------------------------------//
	/**
	 ** This method is the default way to print the screen from an applet.
	 **/
	public void printScreen() {
		// Printing from here on is handled by the screen.
		screen.printScreen();
	}

	/**
	 ** This method is the ECLPS Update way to print the screen from an applet.
	 **/
	public void printScreen(ECLPSUpdate m_ps) {
		// Prints from the given ECLPSUpdate rather than the current display.
		screen.printScreen(m_ps);
	}

	/**
	 ** Prints the specified screen collection.
	 **
	 ** @param collection      The vector containing the collection data to be printed.
	 ** @param properties      Print properties.
	 */
	public void printScreenCollection(Vector collection, Object properties) {
		// The collection and properties are passed to the screen unchanged.
		screen.printScreenCollection(collection, properties);
	}

	/**
	 ** Prints the specified screen collection.
	 **
	 ** @param screenCollection      The vector containing the collection data to be printed.
	 */
	public void printScreenCollection(Vector screenCollection) {
		screen.printScreenCollection(screenCollection);
	}

	/**
	 ** Marks whether this printing happens on exit.
	 */
	public void setThisPrintingIsOnExit(boolean flag) {
		// Flag is stored on the screen and affects printing it performs.
		screen.setThisPrintingIsOnExit(flag);
	}

	/**
	 ** Show the Page Setup dialog and set the page format.
	 **
	 ** @param pageData  This contains the page init info.
	 */
	public void printScreenSetupPage(Config pageData) {
		screen.printScreenSetupPage(pageData);
	}

	/**
	 ** Show the print options dialog and set the options.
	 **
	 ** @param pageData  This contains the dialog data.
	 ** @param env  Contains the HOD environment.
	 */
	public void printScreenSetupOptions(Config pageData, Environment env) {
		// Passes this terminal to the screen along with the dialog data and environment.
		screen.printScreenSetupOptions(pageData, env, this);
	}

	/**
	 *     Get the header text.
	 *
	 *     @return header text
	 */
	public String getHeaderText() {
		return screen.getHeaderText();
	}

	/**
	 *     Set the header text.
	 *
	 *	@param newValue		String header
	 *  @exception PropertyVetoException 
	 */
	public void setHeaderText(String newValue) throws PropertyVetoException {
		// Header and footer text and position below are screen print settings.
		screen.setHeaderText(newValue);
	}

	/**
	 *     Get the footer text.
	 *
	 *     @return footer text
	 */
	public String getFooterText() {
		return screen.getFooterText();
	}

	/**
	 *     Set the footer text.
	 *
	 *	@param newValue		String footer
	 *  @exception PropertyVetoException 
	 */
	public void setFooterText(String newValue) throws PropertyVetoException {
		screen.setFooterText(newValue);
	}

	/**
	 *     Get the header position.
	 *
	 *     @return header position
	 */
	public String getHeaderPlace() {
		return screen.getHeaderPlace();
	}

	/**
	 *     Set the header position.
	 *
	 *	@param newValue		header position
	 *  @exception PropertyVetoException 
	 */
	public void setHeaderPlace(String newValue) throws PropertyVetoException {
		screen.setHeaderPlace(newValue);
	}

	/**
	 *     Get the footer position.
	 *
	 *     @return footer position
	 */
	public String getFooterPlace() {
		return screen.getFooterPlace();
	}

	/**
	 *     Set the footer position.
	 *
	 *	@param newValue		footer position
	 *  @exception PropertyVetoException 
	 */
	public void setFooterPlace(String newValue) throws PropertyVetoException {
		screen.setFooterPlace(newValue);
	}

	/**
	 *     Get the skipPrintDialog property value.
	 *
	 *     @return skipPrintDialog if set to true do not show the dialog, else use the dialog
	 */
	public boolean isSkipPrintDialog() {
		return screen.isSkipPrintDialog();
	}

	/**
	 *     Set the value of the skipPrintDialog property.
	 *
	 *	@param newValue		skipPrintDialog
	 *  @exception PropertyVetoException 
	 */
	public void setSkipPrintDialog(boolean newValue) throws PropertyVetoException {
		// When true the screen prints without showing its dialog.
		screen.setSkipPrintDialog(newValue);
	}

	/**
	 *     Set the pageFormat.
	 *
	 *     @param properties a PageFormat object.
	 */
	public void setPageFormat(Object properties) {
		// Accepts Object and hands it to the screen unchanged.
		screen.setPageFormat(properties);
	}

	/**
	 *     Set the printerJob.
	 *
	 *     @param properties a PrinterJob object.
	 */
	public void setPrinterJob(Object properties) {
		// Accepts Object and hands it to the screen unchanged.
		screen.setPrinterJob(properties);
	}

	/**
	 * Set the property to print the screen in color
	 *
	 * @param newValue	boolean
	 * @exception	PropertyVetoException
	 */
	public void setPrintScreenInColor(boolean newValue) throws PropertyVetoException {
		// Colour printing options below are screen settings.
		screen.setPrintScreenInColor(newValue);
	}

	/**
	 * Returns isPrintScreenInColor
	 *
	 * @return	boolean
	 */
	public boolean isPrintScreenInColor() {
		return screen.isPrintScreenInColor();
	}

	/**
	 * Set the property to control the background color of the printed screen
	 *
	 * @param newValue	background color option
	 * @exception	PropertyVetoException
	 */
	public void setPrintScreenBackgroundColorOption(String newValue) throws PropertyVetoException {
		screen.setPrintScreenBackgroundColorOption(newValue);
	}

	/**
	 * Returns getPrintScreenBackgroundColorOption
	 *
	 * @return	String
	 */
	public String getPrintScreenBackgroundColorOption() {
		return screen.getPrintScreenBackgroundColorOption();
	}

	/**
	 ** Returns the current terminal font object.  If the screen is not initialized, the results are returned as null.
	 **
	 ** @return		Terminal Font
	 */
	public Font getFont() {
		// Null-safe so the font can be asked for before init() has created the screen; null is
		// returned then.
		if (screen == null)
			return null;
		return screen.getFont();
	}

	public RasterFont getRasterFont() {
		// Unlike getFont, there is no null check, so the screen must exist.
		return screen.getRasterFont();
	}
	/**
	 ** Sets the font for the terminal.  A null font or an uninitialized screen
	 ** leaves the font unchanged.
	 **
	 ** @param newFont	The new font.
	 */
	public void setFont(Font newFont) {
		// Both checks must pass; a null font or missing screen leaves the font as is, and only the
		// screen's font is changed, never the terminal container's own.
		if (screen != null) {
			if (newFont != null)
				screen.setFont(newFont);
		}
	}

	/**
	 ** Get the row and column for a pixel location.
	 */
	public Point getRowCol(int x, int y) {
		// Converts a pixel position to a row and column using the screen's cell geometry.
		return screen.getRowCol(x, y);
	}

	/**
	 ** Get the number of columns of the screen.
	 ** @return	Columns of screen canvas
	 */
	public int getColumns() {
		// Columns and rows are counted by the screen.
		return screen.getColumns();
	}

	/**
	 ** Get the number of rows of the screen.
	 ** @return	Rows  of screen canvas
	 */
	public int getRows() {
		return screen.getRows();
	}

	/**
	 ** Sets the system clipboard setting.
	 **
	 ** @param clipBoardSetting		System clipboard value.
	 ** @return		True if successfully set.
	 */
	boolean setSystemClipboard(String clipBoardSetting) {
		// Package-private; the screen reports whether the setting was accepted.
		return screen.setSystemClipboard(clipBoardSetting);
	}

	/**
	 ** Selects all.
	 **
	 */
	public void selectAll() {
		// Selection, box and mark operations below act on the screen's selection.
		screen.selectAll();
	}

	/**
	 ** Get information about the current select rectangle.
	 ** @param selectedRectangle	Selection flag.
	 ** @return	The select rectangle as an insets object.
	 */
	public Insets getSelected(boolean selectedRectangle) {
		// The selection bounds come back packed into an Insets object; the flag is passed through.
		return screen.getSelected(selectedRectangle);
	}

	/**
	 ** Instructs the terminal to draw a box around the current
	 ** selection.
	 ** @param	whichOne		Which box to draw.
	 */
	public void drawBox(int whichOne) {
		screen.drawBox(whichOne);
	}

	/**
	 ** Instructs the terminal to move the box around the current select
	 ** rectangle.
	 ** @param		whichOne 	Which box to move.
	 */
	public void moveBox(int whichOne) {
		screen.moveBox(whichOne);
	}

	/**
	 ** Unmark the select rectangle.
	 */
	public void unMark() {
		screen.unMark();
	}

	/**
	 ** Copy the current selection to the clipboard.
	 */
	public void copyToClipboard() {
		// Clipboard operations below are performed by the screen.
		screen.copyToClipboard();
	}

	/**
	 ** Copy the current selection to the clipboard.
     **
     **	@param fromCursor	true or false, copy should start from cursor position or top left
	 */
	public void copyToClipboard(boolean fromCursor) {
		screen.copyToClipboard(fromCursor);
	}

	/**
	 * Copy data as a table to the clipboard.
	 */
	public void copyToClipboardAsTable() {
		screen.copyToClipboardAsTable();
	}

	/**
	 * Copy data as a table to the clipboard.
	 *
	 * Called when user selects Copy Fields as Table from  the actions menu.
	 */
	public void copyToClipboardAsTable(boolean calledByCopyFieldsMenuItem) {
		// The flag is set only for this one copy and reset to false afterward, so later table
		// copies do not see it.
		screen.setCalledByCopyFieldsMenuItem(calledByCopyFieldsMenuItem);
		screen.copyToClipboardAsTable();
		screen.setCalledByCopyFieldsMenuItem(false);
	}

	/**
	 ** Cut the current selection to the clipboard.
	 */
	public void cutToClipboard() {
		screen.cutToClipboard();
	}
	/**
	 **   	     Clear trim rectangle
	 */
	public void clearTrimRect() {
		// Clears the screen's trim rectangle.
		screen.clearTrimRect();
	}

	/**
	 ** Paste the current clipboard data to the terminal.
	 */
	public void pasteFromClipboard() {
		// Paste behaviour follows the session paste options set above.
		screen.pasteFromClipboard();
	}

	/*
	 * Get data from the clipboard.
	 */
	public void pasteFromClipboard(boolean pasteAsTable) {
		screen.pasteFromClipboard(pasteAsTable);
	}

	/*
	 * Get data from the clipboard paste preview.
	 *
	 * Called when user selects paste preview
	 */
	public void pasteFromClipboard(boolean pasteAsTable, boolean pastePreview) {
		screen.pasteFromClipboard(pasteAsTable, pastePreview);
	}

	/**
	 ** Determine if there is more data to paste for edit menu enablement
	 **
	 ** @return 	True if more data to paste.
	 */
	public boolean isMorePasteDataAvailable() {
		// The screen decides whether paste data is left over.
		return screen.isMorePasteDataAvailable();
	}

	//----------------- Event Methods  -------------------------------//

	/**
	 ** Sends the keys contained in the SendKeyEvent to the screen.  The APL keyboard
	 ** toggle key switches the APL keyboard on or off first.
	 **
	 ** @param evt          contains the keystrings to send to the host terminal.
	 **/
	public void sendKeys(SendKeyEvent evt) {
		// Checks for the APL keyboard toggle before forwarding; the toggle key itself is still
		// forwarded to the screen afterward like any other key event.
		try {
			// The toggle is handled only inside the HOD environment, for session type "1", when
			// the key string is "[aplkbd]" and the hashed key event equals "C119".
			if (Environment.isHOD()) {
				if ((session.getSessionType()).equalsIgnoreCase("1")
					&& (evt.getKeys()).equalsIgnoreCase("[aplkbd]")) {
					String hashedKey = com.ibm.eNetwork.beans.HOD.keyremap.Data.hashKey(evt.getKeyEvent());
					if (hashedKey.equalsIgnoreCase("C119")) {
						// No toggle without an ECL session.
						if (session.eclSession != null) {
							// Turning off always proceeds; turning on happens only if the key map
							// data reports that its code page supports APL, otherwise the press
							// changes nothing.
							if (isAPLKeyboard()) {
								// The property is changed before the key map is reloaded, so a
								// veto from setAPLKeyboard skips the reload.
								setAPLKeyboard(false);
								data.enableAndLoadAPL(false);
							} else {
								if (data.IsthisCPsupportsAPL()) {
									setAPLKeyboard(true);
									data.enableAndLoadAPL(true);
								}
							}
						}
					}
				}
			}
		} catch (Exception e) {
			// Any failure, including a veto or missing key map data, is printed and swallowed so
			// the key still reaches the screen below.
			e.printStackTrace();
		}

		// Every event reaches the screen, toggle or not.
		screen.sendKeys(evt);
	}

	/* ColorRemapListener */
	public void remapColor(ColorRemapEvent evt) {
		// Terminal implements ColorRemapListener so it can be registered directly; the screen does
		// the remapping.
		screen.remapColor(evt);
	}

	/* BlinkRemapListener */
	public void remapBlink(BlinkRemapEvent evt) {
		// Terminal implements BlinkRemapListener so it can be registered directly; the screen does
		// the remapping.
		screen.remapBlink(evt);
	}

	/**
	 ** Adds the specified Send key listener to receive Send key events from this terminal.
	 **
	 ** @param l	The SendKeyListener.
	 **/
	public synchronized void addSendKeyListener(SendKeyListener l) {
		// Send key listeners attach to the screen, where SendKeyEvents are raised; session is
		// registered the same way in init().
		screen.addSendKeyListener(l);
	}

	/**
	 ** Removes the specified Send Key listener so that it no longer
	 ** receives Send Key events generated by this terminal.
	 **
	 ** @param l	Send Key Listener object.
	 **/
	public synchronized void removeSendKeyListener(SendKeyListener l) {
		screen.removeSendKeyListener(l);
	}
	/**
	* Adds the specified Screen listener to the Screen.
	*
	* @param l	Screen Listener.
	*/
	//_beanevents_group_ addScreenListener()
	public synchronized void addScreenListener(ScreenListener l) {

		// Screen, screen-mouse and screen-motion listeners below attach to the screen.
		screen.addScreenListener(l);
	}
	/**
	 * Removes the specified Screen listener from the Screen.
	 *
	 * @param l	Screen Listener.
	 */
	public synchronized void removeScreenListener(ScreenListener l) {
		screen.removeScreenListener(l);
	}

	/**
	 * Adds the specified ScreenMouse listener to receive ScreenMouse events from the Screen.
	 *
	 * @param l	The ScreenMouseListener.
	 */
	//_beanevents_group_ addScreenMouseListener()
	public synchronized void addScreenMouseListener(ScreenMouseListener l) {

		screen.addScreenMouseListener(l);
	}

	/**
	 * Removes the specified ScreenMouse listener from the Screen.
	 *
	 * @param l	Screen Mouse Listener.
	 **/
	public synchronized void removeScreenMouseListener(ScreenMouseListener l) {
		screen.removeScreenMouseListener(l);
	}
	/**
	* Adds the specified ScreenMotion listener to receive ScreenMotion events from the Screen.
	*
	* @param l	The ScreenMotionListener.
	*/
	//_beanevents_group_ addScreenMotionListener()
	public synchronized void addScreenMotionListener(ScreenMotionListener l) {
		screen.addScreenMotionListener(l);
	}

	/**
	 * Removes the specified Screen Motion listener from the Screen.
	 *
	 * @param l	Screen Motion Listener.
	 **/
	public synchronized void removeScreenMotionListener(ScreenMotionListener l) {
		screen.removeScreenMotionListener(l);
	}

	/**
	 * Add a mouse event listener to the Screen.
	 *
	 * @param l	The MouseListener.
	 */
	//_beanevents_group_ addMouseListener()
	public void addMouseListener(MouseListener l) {
		// Mouse listeners go on the screen, not the terminal container, because the screen fills
		// the center and receives the mouse events.
		screen.addMouseListener(l);
	}

	/**
	 * Remove a mouse button listener.
	 *
	 * @param l	The MouseListener.
	 */
	//_beanevents_group_ removeMouseListener()
	public void removeMouseListener(MouseListener l) {
		screen.removeMouseListener(l);
	}

	/**
	 * Add a mouse motion listener to the Screen.
	 *
	 * @param l	The MouseMotionListener.
	 */
	//_beanevents_group_ addMouseMotionListener()
	public void addMouseMotionListener(MouseMotionListener l) {
		// Same reasoning as addMouseListener.
		screen.addMouseMotionListener(l);
	}

	/**
	 * Remove a mouse motion listener.
	 *
	 * @param l	The MouseMotionListener.
	 */
	//_beanevents_group_ removeMouseMotionListener()
	public void removeMouseMotionListener(MouseMotionListener l) {
		screen.removeMouseMotionListener(l);
	}
	/**
	 * Adds the specified KeyListener to receive the KeyEvents from the Screen.
	 *
	 * @param l	The KeyListener.
	 */
	//_beanevents_group_ addKeyListener()
	public synchronized void addKeyListener(KeyListener l) {
		// Key listeners go to the screen because focus is redirected there.
		screen.addKeyListener(l);
	}
	/**
	 * Removes the specified KeyListener so that it no longer receives the KeyEvents from the Screen.
	 *
	 * @param l	The Key Listener.
	 */

	public synchronized void removeKeyListener(KeyListener l) {
		screen.removeKeyListener(l);
	}

	/**
	 ** Adds the specified Focus change listener for focus changes.
	 **
	 ** @param	l	The FocusListener.
	 */
	//_beanevents_end_ addFocusListener()
	public synchronized void addFocusListener(FocusListener l) {
		// The null check lets this run before the screen exists, in which case the listener is not
		// registered anywhere.
		if (screen != null)
			screen.addFocusListener(l);

	}

	/**
	 ** Removes the specified Focus change listener.
	 **
	 ** @param	l	The FocusListener.
	 */
	//_beanevents_group_ removeFocusListener()
	public synchronized void removeFocusListener(FocusListener l) {
		// No null check on removal, so the screen must exist.
		screen.removeFocusListener(l);
	}

	/**
	 * Passes the key event on to the screen.
	 */
	public void processKeyEvent(KeyEvent evt) {
		// Public, so callers can feed a key event straight into the screen's key handling.
		screen.processKeyEvent(evt);
	}

	public void requestFocus() {
		// Focus requests on the terminal are redirected to the screen, which owns the cursor and
		// key handling.
		screen.requestFocus();
	}

	protected void processFocusEvent(FocusEvent evt) {

		// Only FOCUS_GAINED is acted on; the superclass handler is not called, so focus events are
		// not dispatched from the terminal itself, which is why addFocusListener registers on the
		// screen.
		if (evt.getID() == FocusEvent.FOCUS_GAINED) {
			requestFocus(); //set to screen
		}

	}

	/**
	 ** Returns the trace name.
	 **	@return	Returns the trace name.      String
	 */
	public String getTraceName() {
		// Constant name for trace output.
		return TRACE_NAME;
	}


	/**
	 * Passes the session ID to the screen and the session.
	 *
	 */
	private void setCorrelator(String sesCorr_Id) {
		// Writes the same sessionID property into screen and then session; a veto from screen
		// skips the session update, and the veto is swallowed.
		try {
			screen.setProperty("sessionID",sesCorr_Id);
			session.setProperty("sessionID", sesCorr_Id);
	 	}
	 	catch (PropertyVetoException pv) {}
		}

	/**
	 * Accepts and discards the level.
	 */
	public void setTraceLevel(int value) throws PropertyVetoException {}

	public void transportHandler(TransportEvent evt) {
		// Transport events are handled by session, which owns the connection.
		session.transportHandler(evt);
	}
	public ECLSession getECLSession() {
		// The host id used for ActiveSessionManager registration is read from this ECL session.
		return session.getECLSession();
	}

	public Session getSession() {
		// Returns the live sub bean; changes made through it bypass the pairing done here, such as
		// setCodePage also updating the screen.
		return session;
	}

	public void setIMEAutoStart(boolean IMEAutoStart) throws PropertyVetoException {
		// IME auto start is a screen setting.
		screen.setIMEAutoStart(IMEAutoStart);
	}
	public boolean isIMEAutoStart() {
		return screen.isIMEAutoStart();
	}

	/**
	 ** Sets the LUM port.
	 **
	 ** @param newValue		int.
	 */
	public void setLUMPort(int newValue) throws PropertyVetoException {
		// LUM port, service manager host, licensing and server below are session properties.
		session.setLUMPort(newValue);
	}
	/**
	 ** Returns the LUM port.
	 **
	 ** @return		int.
	 */
	public int getLUMPort() {
		return session.getLUMPort();
	}

	public void setServiceMgrHost(String newValue) throws PropertyVetoException {
		session.setServiceMgrHost(newValue);
	}
	public String getServiceMgrHost() {
		return session.getServiceMgrHost();
	}

	public void setLUMLicensing(String newValue) throws PropertyVetoException {
		session.setLUMLicensing(newValue);
	}

	/**
	 **
	 ** @return	String
	 */
	public String getLUMLicensing() {
		return session.getLUMLicensing();
	}

	/**
	 **
	 ** @param newValue	String
	 */
	public void setLUMServer(String newValue) throws PropertyVetoException {
		session.setLUMServer(newValue);
	}
	/**
	 **
	 ** @return	String
	 */
	public String getLUMServer() {
		return session.getLUMServer();
	}

	/**
	 ** Allow the application to set the property for Symmetric Swap hot-key enabled
	 ** @param newValue	boolean
	 */
	public void setSymmetricSwapEnabled(boolean newValue) throws PropertyVetoException {
		// Symmetric and numeric swap hot keys are session settings.
		session.setSymmetricSwapEnabled(newValue);
	}
	/**
	 ** Returns Symmetric Swap enabled property
	 ** @return	isSymmetricSwapEnabled
	 ** @see	getSymmetricSwap
	 */
	public boolean isSymmetricSwapEnabled() {
		return session.isSymmetricSwapEnabled();
	}

	/**
	 ** Allow the application to set the property for Numeric Swap hot-key enabled
	 ** @param newValue	boolean
	 */
	public void setNumericSwapEnabled(boolean newValue) throws PropertyVetoException {
		session.setNumericSwapEnabled(newValue);
	}
	/**
	 ** Returns Numeric Swap enabled property
	 ** @return	isNumericSwapEnabled
	 ** @see	getNumericSwapEnabled
	 */
	public boolean isNumericSwapEnabled() {
		return session.isNumericSwapEnabled();
	}

	/**
	 * Enables the mouse wheel
	 * @param newValue true or false
	 */
	public void setMouseWheelEnabled(boolean newValue) throws PropertyVetoException {
		// Mouse wheel enabling and its up and down actions are screen settings.
		screen.setMouseWheelEnabled(newValue);
	}

	/**
	 * Returns if the mouse wheel is enabled.
	 */
	public boolean isMouseWheelEnabled() {
		return screen.isMouseWheelEnabled();
	}

	/**
	 * Sets mouse wheel up action.
	 * @param newValue The mouse wheel action up.
	 */
	public void setMouseWheelUp(String newValue) throws PropertyVetoException {
		screen.setMouseWheelUp(newValue);
	}

	/**
	 * Returns mouse wheel up action
	 * @return The mouse wheel action up.
	 */
	public String getMouseWheelUp() {
		return screen.getMouseWheelUp();
	}

	/**
	 * Sets mouse wheel down action.
	 * @param newValue The mouse wheel action down.
	 */
	public void setMouseWheelDown(String newValue) throws PropertyVetoException {
		screen.setMouseWheelDown(newValue);
	}

	/**
	 * Returns mouse wheel down action
	 * @return The mouse wheel action down.
	 */
	public String getMouseWheelDown() {
		return screen.getMouseWheelDown();
	}

	private HODSSLIntf getHODSSLIntf() {
		// Loads the SSL implementation by name on first use and caches it; a failed load leaves
		// the field null, so each later call tries the load again.
		if (hodSSLIntf == null) {
			try {
				hodSSLIntf = (HODSSLIntf) Class.forName("com.ibm.eNetwork.security.ssl.HODSSLImpl").newInstance();
			}
			//Class.forName may throw ClassNotFoundException
			catch (Exception e) {
				//NOOP
			}
		}
		return hodSSLIntf;
	}
	public void setUserDefinedCursor(Cursor newCursor) {
		// Sets the AWT cursor on the screen and tells the screen text to use it;
		// resetUserDefinedCursor undoes both.
		screen.setCursor(newCursor);
		screen.getScreenText().useUserDefinedCursor(true);
	}

	public void resetUserDefinedCursor() {
		// Restores the default pointer and hands cursor choice back to the screen text.
		screen.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		screen.getScreenText().useUserDefinedCursor(false);
	}
	public Image getScreenImage() {
		// The image is taken from the screen text.
		return screen.getScreenText().getScreenImage();
	}

	public void updateOffscreenImage(ECLPSUpdate m_ps, Graphics g, boolean w) {
		// Draws an ECLPSUpdate into the given Graphics through the screen text; the boolean flags
		// are passed through unchanged.
		screen.getScreenText().updateOffScreen(m_ps, g, w);
	}

	public void updateOffscreenImage(ECLPSUpdate m_ps, Graphics g, boolean w, boolean x) {
		// Four-argument form of the same drawing call, with both flags passed through.
		screen.getScreenText().updateOffScreen(m_ps, g, w, x);
	}

	public int getScreenWidth() {
		// Pixel width of the text area; the scratch pad is sized at half of it.
		return screen.getScreenText().getScreenWidth();
	}

	public int getScreenHeight() {
		// Pixel height of the text area, used with the OIA height for 3D scratch pad insets.
		return screen.getScreenText().getScreenHeight();
	}
	/**
	 * Allow the application to set the property to print collection data automatically on exit
	 * @param newValue	boolean
	 */
	public void setPrintCollectionOnExit(boolean newValue) throws PropertyVetoException {
		// Print-on-exit is a screen setting; setThisPrintingIsOnExit above marks a particular
		// print.
		screen.setPrintCollectionOnExit(newValue);
	}
	/**
	 * Returns Print on exit property
	 * @return	isPrintCollectionOnExit
	 * @see	getPrintCollectionOnExit
	 */
	public boolean isPrintCollectionOnExit() {
		return screen.isPrintCollectionOnExit();
	}
	/**
	 ** Set the DefaultKeyMapData used by key Remap API
	 **
	 ** @param value DefaultKeyMapData
	 */
	public void setDefaultKeyMapData(com.ibm.eNetwork.beans.HOD.keyremap.Data value) {
		// Stored for the APL toggle in sendKeys; not passed to screen or session here.
		this.data = value;
	}
	/**
	 ** Returns the SSL P12 file path
	 **
	 ** @return	Returns the SSL P12 file path.
	 */
	public String getSSLP12FilePath() {
		// SSL P12 path and password are stored in session.
		return session.getSSLP12FilePath();
	}
	/**
	 ** Sets the SSL P12 file path
	 **
	 ** @param value	P12 file path
	 */
	public void setSSLP12FilePath(String value) throws PropertyVetoException {
		session.setSSLP12FilePath(value);
	}
	/**
	 ** Returns the SSL P12 password
	 **
	 ** @return	Returns the SSL P12 password.
	 */
	public String getSSLP12Password() {
		return session.getSSLP12Password();
	}
	/**
	 ** Sets the SSL P12 password
	 **
	 ** @param value	P12 password
	 */
	public void setSSLP12Password(String value) throws PropertyVetoException {
		session.setSSLP12Password(value);
	}
	/**
	 * Disable the input to the screen
	 *
	 */
	void blockTerminalInput() {
		// Package-private pair that blocks and restores screen input; each call forwards to the
		// screen.
		screen.blockTerminalInput();
	}
	/**
	 * Re-Enable input to the screen
	 */
	void unblockTerminalInput() {
		screen.unblockTerminalInput();
	}

	/**
	 * Check if we are SSH protected session, if so, add a SSHSupport instance
	 * for this session.
	 */
	private void chkAndAddSSHSupport() {
		// SSH support applies only when the session type is "3" and the security protocol is
		// SESSION_PROTOCOL_SSH; both are read once, from init().
		if ("3".equals(session.getSessionType())) {
			String secProtocol = session.getSecurityProtocol();
			if ("SESSION_PROTOCOL_SSH".equals(secProtocol)) {
				// The class is looked up by name with a (Terminal, Session) constructor, so it is
				// created reflectively and receives this terminal and its session.
				Class[] cArr = { com.ibm.eNetwork.beans.HOD.Terminal.class, Session.class };
				sshSupport =
					(CommListener) BeanUtil.createInstance(
						"com.ibm.eNetwork.beans.HOD.ssh.SSHSupport",
						new Object[] { this, session },
						cArr);

				// A null result leaves sshSupport unset and nothing registered; otherwise it
				// listens for comm events on session.
				if (sshSupport != null) {
					//setup sshSupport
					session.addCommListener(sshSupport);
				}
			}
		}
	}
	/**
	 *
	 * @param newValue Proxy SSL support
	 */
	public void setProxySSL(boolean newValue) throws PropertyVetoException {
		// Proxy SSL settings mirror the host SSL ones but are not read by canStartCommunication,
		// which checks only the host certificate properties.
		session.setProxySSL(newValue);
	}
	/**
	 *
	 * @return isProxySSL
	 */
	public boolean isProxySSL() {
		return session.isProxySSL();
	}

	/**
	 *
	 * @param newValue Proxy SSL server authentication
	 */
	public void setProxySSLServerAuthentication(boolean newValue) throws PropertyVetoException {
		session.setProxySSLServerAuthentication(newValue);
	}
	/**
	 *
	 * @return isProxySSLServerAuthentication
	 */
	public boolean isProxySSLServerAuthentication() {
		return session.isProxySSLServerAuthentication();
	}

	/**
	 *
	 * @param newValue Is keyring added
	 */
	public void setProxySSLBrowserKeyringAdded(boolean newValue) throws PropertyVetoException {
		session.setProxySSLBrowserKeyringAdded(newValue);
	}
	/**
	 *
	 * @return isProxySSLBrowserKeyringAdded
	 */
	public boolean isProxySSLBrowserKeyringAdded() {
		return session.isProxySSLBrowserKeyringAdded();
	}

	/**
	 *
	 * @param newValue Is proxy client certificate provided
	 */
	public void setProxySSLCertificateProvided(boolean newValue) throws PropertyVetoException {
		session.setProxySSLCertificateProvided(newValue);
	}
	/**
	 *
	 * @return isProxySSLCertificateProvided
	 */
	public boolean isProxySSLCertificateProvided() {
		return session.isProxySSLCertificateProvided();
	}

	/**
	 *
	 * @param newValue Proxy client certificate source
	 */
	public void setProxySSLCertificateSource(String newValue) throws PropertyVetoException {
		// Proxy certificate source, URL, password and name are stored in session.
		session.setProxySSLCertificateSource(newValue);
	}
	/**
	 *
	 * @return String
	 */
	public String getProxySSLCertificateSource() {
		return session.getProxySSLCertificateSource();
	}

	/**
	 *
	 * @param newValue Proxy client certificate URL
	 */
	public void setProxySSLCertificateURL(String newValue) throws PropertyVetoException {
		session.setProxySSLCertificateURL(newValue);
	}
	/**
	 *
	 * @return String
	 */
	public String getProxySSLCertificateURL() {
		return session.getProxySSLCertificateURL();
	}

	/**
	 *
	 * @param newValue Proxy client certificate password
	 */
	public void setProxySSLCertificatePassword(String newValue) throws PropertyVetoException {
		session.setProxySSLCertificatePassword(newValue);
	}
	/**
	 *
	 * @return String
	 */
	public String getProxySSLCertificatePassword() {
		return session.getProxySSLCertificatePassword();
	}

	/**
	 *
	 * @param newValue Proxy client certificate name
	 */
	public void setProxySSLCertificateName(String newValue) throws PropertyVetoException {
		session.setProxySSLCertificateName(newValue);
	}
	/**
	 *
	 * @return String
	 */
	public String getProxySSLCertificateName() {
		return session.getProxySSLCertificateName();
	}

	/**
	 *
	 * @param newValue Proxy client certificate prompting frequency
	 */
	public void setProxySSLCertificatePromptHowOften(String newValue) throws PropertyVetoException {
		// Proxy prompt frequency is stored in session but is not part of the pre-connect gate in
		// this class.
		session.setProxySSLCertificatePromptHowOften(newValue);
	}
	/**
	 *
	 * @return String
	 */
	public String getProxySSLCertificatePromptHowOften() {
		return session.getProxySSLCertificatePromptHowOften();
	}

	/**
	 *
	 * @param newValue Is proxy client certificate prompted before connect
	 */
	public void setProxySSLCertificatePromptBeforeConnect(boolean newValue) throws PropertyVetoException {
		session.setProxySSLCertificatePromptBeforeConnect(newValue);
	}
	/**
	 *
	 * @return isProxySSLCertificatePromptBeforeConnect
	 */
	public boolean isProxySSLCertificatePromptBeforeConnect() {
		return session.isProxySSLCertificatePromptBeforeConnect();
	}

	/**
	 *
	 * @param newValue Proxy client certificate hash
	 */
	public void setProxySSLCertificateHash(String newValue) throws PropertyVetoException {
		session.setProxySSLCertificateHash(newValue);
	}
	/**
	 *
	 * @return String
	 */
	public String getProxySSLCertificateHash() {
		return session.getProxySSLCertificateHash();
	}

	/**
	 *
	 * @param newValue Is Proxy client certificate prompted
	 */
	public void setProxySSLCertificatePrompted(boolean newValue) throws PropertyVetoException {
		session.setProxySSLCertificatePrompted(newValue);
	}
	/**
	 *
	 * @return isProxySSLCertificatePrompted
	 */
	public boolean isProxySSLCertificatePrompted() {
		return session.isProxySSLCertificatePrompted();
	}

	/**
	 *
	 * @param newValue Is Proxy client certificate remembered
	 */
	public void setProxySSLCertificateRemembered(boolean newValue) throws PropertyVetoException {
		session.setProxySSLCertificateRemembered(newValue);
	}
	/**
	 *
	 * @return isProxySSLCertificateRemembered
	 */
	public boolean isProxySSLCertificateRemembered() {
		return session.isProxySSLCertificateRemembered();
	}

	/**
	 *
	 * @param newValue Proxy Crypto Module
	 */
	public void setProxySSLCRYPTOMODULE(String newValue) throws PropertyVetoException {
		// Proxy crypto module, label and password are stored in session.
		session.setProxySSLCRYPTOMODULE(newValue);
	}
	/**
	 *
	 * @return String
	 */
	public String getProxySSLCRYPTOMODULE() {
		return session.getProxySSLCRYPTOMODULE();
	}

	/**
	 *
	 * @param newValue Proxy Crypto label
	 */
	public void setProxySSLCRYPTOLABEL(String newValue) throws PropertyVetoException {
		session.setProxySSLCRYPTOLABEL(newValue);
	}
	/**
	 *
	 * @return String
	 */
	public String getProxySSLCRYPTOLABEL() {
		return session.getProxySSLCRYPTOLABEL();
	}

	/**
	 *
	 * @param newValue Proxy Crypto password
	 */
	public void setProxySSLCRYPTOPWD(String newValue) throws PropertyVetoException {
		session.setProxySSLCRYPTOPWD(newValue);
	}
	/**
	 *
	 * @return String
	 */
	public String getProxySSLCRYPTOPWD() {
		return session.getProxySSLCRYPTOPWD();
	}

	public void setProxyIgnoreWellKnownTrustedCAs(boolean newValue) throws PropertyVetoException {
		// Proxy trust settings below are stored in session.
		session.setProxyIgnoreWellKnownTrustedCAs(newValue);
	}
	public boolean isProxyIgnoreWellKnownTrustedCAs() {
		return session.isProxyIgnoreWellKnownTrustedCAs();
	}

	public void setProxyPromptFirstCertificate(boolean newValue) throws PropertyVetoException {
		session.setProxyPromptFirstCertificate(newValue);
	}
	public boolean isProxyPromptFirstCertificate() {
		return session.isProxyPromptFirstCertificate();
	}

	public void setProxySSLP12FilePath(String newValue) throws PropertyVetoException {
		// Proxy P12 path and password are stored in session.
		session.setProxySSLP12FilePath(newValue);
	}
	public String getProxySSLP12FilePath() {
		return session.getProxySSLP12FilePath();
	}
	public void setProxySSLP12Password(String newValue) throws PropertyVetoException {
		session.setProxySSLP12Password(newValue);
	}
	public String getProxySSLP12Password() {
		return session.getProxySSLP12Password();
	}

	public void setProxyUseJSSE(boolean newValue) throws PropertyVetoException {
		// Proxy JSSE options are stored in session, separately from the host JSSE options above.
		session.setProxyUseJSSE(newValue);
	}
	public boolean isProxyUseJSSE() {
		return session.isProxyUseJSSE();
	}
	public void setProxyJSSETrustStore(String newValue) throws PropertyVetoException {
		session.setProxyJSSETrustStore(newValue);
	}
	public String getProxyJSSETrustStore() {
		return session.getProxyJSSETrustStore();
	}
	public void setProxyJSSETrustStoreType(String newValue) throws PropertyVetoException {
		session.setProxyJSSETrustStoreType(newValue);
	}
	public String getProxyJSSETrustStoreType() {
		return session.getProxyJSSETrustStoreType();
	}
	public void setProxyJSSETrustStorePassword(String newValue) throws PropertyVetoException {
		session.setProxyJSSETrustStorePassword(newValue);
	}
	public String getProxyJSSETrustStorePassword() {
		return session.getProxyJSSETrustStorePassword();
	}
	public void setSSLtoSyncMode(boolean newValue) throws PropertyVetoException {
		// The setter and getter names differ, and each goes straight to its own session method.
		session.setSSLtoSyncMode(newValue);
	}
	public boolean isSSLSyncMode() {
		return session.isSSLSyncMode();
	}
	/**
	 * This method provides access to the screen object
	 *
	 * @return The screen object associated with the terminal object
	 */
	public Screen getScreen()
	{
		// Direct access to the screen sub bean for callers needing screen features not forwarded
		// here; changes made through it bypass the pairing this class does.
		return screen;
	}

	/**
	 *set RecoUseOIASnapshot
	 */
	public void setScreenRecoUseOIASnapshot(boolean newValue) throws PropertyVetoException {
		// The setter and getter names differ, and each goes straight to its own session method.
		session.setScreenRecoUseOIASnapshot(newValue);
	}
	/**
	 * Returns useOIASnapShotForScreenReco.
	 */
	public boolean isUseOIASnapShotForScreenReco() {
		return session.isUseOIASnapShotForScreenReco();
	}
	/**
	 * Sets auto rev on rtl property.
	 */
	public void setAutoRevOnRTL(boolean newValue) throws PropertyVetoException {
		// Auto reverse on RTL is a session BiDi setting.
		session.setAutoRevOnRTL(newValue);
	}
	/**
	 * Returns isAutoRevOnRTL property.
	 */
	public boolean isAutoRevOnRTL() {
		return session.isAutoRevOnRTL();
	}
}
