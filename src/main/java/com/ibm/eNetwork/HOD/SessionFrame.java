/*
 * Hosts a SessionPanel in a top-level frame outside an applet. init builds the panel, installs a
 * HODMenu unless the environment disables the menu bar, optionally adds a watermark, and enables
 * key and focus events. processFocusEvent redirects focus that reaches the frame to the host
 * terminal, the status bar or the first toolbar button. The scratch pad is state shared by
 * showScratchPad, setScratchPadText, processComponentEvent and dispose. It is either embedded in
 * the panel or floats beside the frame, and its visibility is written to the config under Icon so
 * a reconnect can restore it.
 */
package com.ibm.eNetwork.HOD;

import com.ibm.eNetwork.HOD.awt.ImageButton;
import com.ibm.eNetwork.HOD.awt.statusbar.StatusBarItem;
import com.ibm.eNetwork.HOD.common.BaseEnvironment;
import com.ibm.eNetwork.HOD.common.Environment;
import com.ibm.eNetwork.beans.HOD.HostTerminal;
import com.ibm.eNetwork.beans.HOD.SessionInterface;
import com.ibm.eNetwork.beans.HOD.Terminal;
import com.ibm.eNetwork.beans.HOD.event.ScreenEvent;
import com.ibm.eNetwork.beans.HOD.event.ScreenListener;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ComponentEvent;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.lang.reflect.Method;

/**
 * The SessionFrame class is the top-level class for SessionPanel
 * for general Frames that reside outside of an Applet.
 *
 */

@SuppressWarnings("serial")
public class SessionFrame extends RunnableSession2 implements ScreenListener {

   /**
    * Created in init and used without a null check by most methods below, so those methods must
    * not run before init.
    */
   private SessionPanel sessionPanel;
   private Icon        icon;
   /**
    * Null while no scratch pad is shown; showScratchPad switches it between null and a live pad.
    */
   private ScratchPad  scratchPad;


   /**
    * Created only when Icon/Embedded is not true, the code is not running in WCT and
    * Terminal/Watermark is "true"; otherwise it stays null.
    */
   HWatermark watermark;


   /**
    * SessionFrame default constructor
    */

   public SessionFrame() {}

   /**
    * Passes the config and environment straight to the superclass and builds nothing itself.
    */
   public SessionFrame(Config b_cfg, Environment environment) throws Exception
   {
      super(b_cfg, environment);
   }

   /**
    * Initializes the frame.
    */
   public void init(Config config, BaseEnvironment environment) throws Exception {
      // The superclass setup runs first, and the ID from getIDToUse is then stored under
      // Terminal/sessionID before the SessionPanel is constructed.
      super.init(config, environment);

      config.putProperty("Terminal", "sessionID", getIDToUse());
      sessionPanel = new SessionPanel(this);
      this.add(BorderLayout.CENTER, sessionPanel);
      ((Terminal) sessionPanel.getHostTerminal()).addScreenListener(this);

      HODMenu theMenu = null;
      // A failure while building the menu is only printed, which leaves theMenu null.
      try {
         theMenu = new HODMenu(sessionPanel.getHODTheme(),
            sessionPanel.getHostTerminal().getSessionType(),
            (Environment)environment);
      }
      catch (Exception e) {
         System.out.println("Exception Occurred!");
         e.printStackTrace();
      }

      boolean disableMenuBar = false;
      // The menu bar is suppressed only when the environment reports "true" in any letter case; a
      // null environment or a null value keeps the menu bar.
      if ((environment != null) && (environment.getDisableHODMenuBar() != null) &&
      	   (environment.getDisableHODMenuBar().equalsIgnoreCase("true")))
      	   		disableMenuBar = true;

      if (!disableMenuBar)
        this.setMenuBar(theMenu);

      // A missing Icon/Embedded value counts as "false", so the watermark then depends only on WCT
      // and the Terminal/Watermark setting.
      String drawIcon = config.getProperty("Icon", "Embedded");
		if (drawIcon == null)
			drawIcon = "false";
      if (!Boolean.valueOf(drawIcon).booleanValue() && !Environment.inWCT() &&
          (config.getProperty("Terminal", "Watermark", "")).equalsIgnoreCase("true")) {
		  watermark = new HWatermark(this, environment, sessionPanel, disableMenuBar, config);
	  }

	  // For volatile embedded sessions, the environment decides whether the menu is attached to
	  // the panel or offered as a popup.
	  if (Boolean.valueOf(config.getProperty("Volatile", "Embedded")).booleanValue()) {
		   if ((environment.isAssociateEmbeddedMenuBar()) == true)
		   	sessionPanel.addMenuBar();
		   else
			theMenu.createPopupMenuBar();
	   }

	   // These masks make AWT call processKeyEvent and processFocusEvent below; dispose later
	   // turns key events off again.
	   enableEvents(AWTEvent.KEY_EVENT_MASK);
	   enableEvents(AWTEvent.FOCUS_EVENT_MASK);
	}

   /**
    * Forwards to the installed HODMenu and does nothing when getHMenuBar returns null.
    */
   protected void checkMenuItem(short itemID, boolean check) {
      if(getHMenuBar() != null) ((HODMenu)getHMenuBar()).checkMenuItem(itemID, check);
   }

   /**
   Utility method to facilitate checking certain items in multiple menubars that
   map to the same "isCheckboxOn" value". (like "Connect" and "Disconnect" menu items)
   The array of command ID's passed in "commandID" represents a list of menu items on each
   menubar. The parameter itemID specifies the ID of the menu item to check. (can be any item in "commandID")
  */
   public void checkMultipleMenus(short[] commandID, short itemID, boolean check) {
   if(getHMenuBar() != null) ((HODMenu)getHMenuBar()).checkMultipleMenuItems(commandID, itemID, check);
   }

   /**
    * The label is handed to HODMenu unchanged along with the enable flag.
    */
   protected void enableMenuItem(short itemID, boolean enable, String newLabel) {
      if(getHMenuBar() != null)  ((HODMenu)getHMenuBar()).enableMenuItem(itemID, enable, newLabel);
   }

	/** 
     * Get session interface of this frame.
     *
     * @return SessionInterface of this frame.
     */
    public SessionInterface getSessionInterface()
    {
      // Exposes the panel's HostTerminal as this frame's session interface, so it requires init to
      // have run.
      return sessionPanel.getHostTerminal();
    }
          
   /**
    * Returns the content pane for this session.
    */
   public RunnablePanel getRunnablePanel() {
	return ((RunnablePanel)sessionPanel);
   }

   /**
    * Set the icon in this Sesssion Frame -- ie. create an icon on the desktop
    */
   public void setIcon(Icon icon) {
      this.icon = icon;
   }

   public Icon getIcon() {
      return icon;
   }

   	/**
   	 * On JVMs with a major version below 14, focus goes directly to the terminal; newer JVMs take
   	 * the normal request, and processFocusEvent then routes it.
   	 */
   	public void requestFocus() {
	if (HODJVMProperties.getMajorVersion() < 14) {
		if ( sessionPanel.getHostTerminal() != null)
               sessionPanel.getHostTerminal().requestFocus();
	}
	else
		super.requestFocus();
	}

	/**
	 * Only FOCUS_GAINED is redirected. On JVMs 14 and later the component that lost focus decides
	 * the target: from the first toolbar button focus goes to the status bar, from any other
	 * button to the terminal, from a status bar item to the first button, and otherwise to the
	 * terminal.
	 */
	protected void processFocusEvent(FocusEvent focusEvent) {
		if (focusEvent.getID() == FocusEvent.FOCUS_GAINED) {
			// Set the focus to the terminal
			final  HostTerminal hostTerminal = sessionPanel.getHostTerminal();

			if (HODJVMProperties.getMajorVersion() >= 14) {
			   try {
					Class[] paramClasses = {};
					Method methodObj = null;
					// getOppositeComponent is found by reflection, so the frame calls no
					// FocusEvent method that older JVMs lack; any failure is printed and focus
					// stays where it landed.
					methodObj = focusEvent.getClass().getMethod("getOppositeComponent", paramClasses);

					Component oppositeComponent;
					if (methodObj != null) {
						oppositeComponent = (Component) methodObj.invoke(focusEvent);

						if (oppositeComponent instanceof ImageButton) {
							// Transfering focus from a ImageButton
							if (sessionPanel.getButtonBar() != null)  {
							   if (oppositeComponent.equals(sessionPanel.getButtonBar().getFirstImageButton())) {
								  // Transfering focus from the first ImageButton
								  // Transfer focus to Status Bar on SF
								  if (sessionPanel.getHODStatusBar() != null)
									 sessionPanel.getHODStatusBar().requestFocus();
							   } else
								  // Transfer focus to HostTerminal from other ImageButtons
								  if (hostTerminal != null)
									  hostTerminal.requestFocus();
							}
						} else if ((Object) oppositeComponent instanceof StatusBarItem) {
							// Transfer focus to the First ImageButton
							if (sessionPanel.getButtonBar() != null)
								sessionPanel.getButtonBar().getFirstImageButton().requestFocus();
						} else {
							// Transfer focus to HostTerminal
							if (hostTerminal != null)
								hostTerminal.requestFocus();
						}
					}
				   }
			   catch(Exception e)  {
				   e.printStackTrace();
			   }
			} else {
			   // Transfer focus to HostTerminal
			   if (hostTerminal != null)
				   hostTerminal.requestFocus();
		    }
		} else {
			// Focus-lost events get the default handling.
			super.processFocusEvent(focusEvent);
		}
		}

   /*
    * Closing the frame should exit the main frame.
    */
   public void dispose() {
   	  // The body runs only while isDisposed is false. An IllegalStateException part way through is
   	  // printed only if the terminal still exists, and the watermark is released afterwards in
   	  // either case.
   	  try {
 	    if (!isDisposed) {

          // Disable events and remove all components from frame
          // - setVisible added to prevent AWT from dispatching any more events
          //   after disableEvents is called
          setVisible(false);
          disableEvents(AWTEvent.KEY_EVENT_MASK);

        // "IE".equals tolerates a null setting, so removeAll runs in every case except when the
        // value is exactly "IE".
        if(!("IE".equals(Environment.getUseSecurityManager())))
        {
         removeAll();
        }     

         // The scratch pad is released before the panel, and the field is cleared so later calls
         // see no pad.
         if (scratchPad!=null) {
            scratchPad.dispose();
            scratchPad = null;
         }
         // Detaches this frame from the terminal's communication events before the panel cleans up
         // its resources.
         sessionPanel.getHostTerminal().removeCommListener(this);

         // Cleanup all session panel resources
         sessionPanel.dispose();

         super.dispose();
 	    }

   	  } catch(IllegalStateException ise) {
   	    if (sessionPanel.getHostTerminal() != null) {
   	  	  System.out.println("IllegalStateException:"+ise);
   	    } // endif
   	  } // endtry

   	  // HWatermark cleanup
	  if (watermark != null) {
		// Runs outside the try so the watermark is released even after an IllegalStateException;
		// clearing the field makes a repeated dispose skip it.
		watermark.dispose();
		watermark = null;
	  }
   }

   /*
    * Key events are ignored by this frame.
    */
   protected void processKeyEvent(KeyEvent keyEvent) {
   }

   /**
    * Only resize events while a scratch pad is shown move the pad. Maximization is read by
    * reflection through GET_EXTENDED_STATE and stays false if that call fails.
    */
   protected void processComponentEvent(ComponentEvent e) {
      if (e.getID()== e.COMPONENT_RESIZED && scratchPad!=null) {
         boolean bMaximized = false;
         try {
            bMaximized = ((Integer)GET_EXTENDED_STATE.invoke(this,null)).intValue() == MAXIMIZED_FIELD_VALUE;
         } catch (Throwable nsm) {}  // nsm
         ((Terminal)sessionPanel.getHostTerminal()).setScratchPosition(this);

         if(!bMaximized)
            ((Terminal)sessionPanel.getHostTerminal()).setScratchPosition(this);

         if(this.getState() == this.NORMAL)
            ((Terminal)sessionPanel.getHostTerminal()).setScratchPosition(this);

         if(this.getState() != this.ICONIFIED)
            ((Terminal)sessionPanel.getHostTerminal()).setScratchPosition(this);

         if(bMaximized == true)
            ((Terminal)sessionPanel.getHostTerminal()).setScratchPosition(this);
      }

      // The event is always passed on so ordinary component listeners still run.
      super.processComponentEvent(e);
   }



   /**
    * Toggles the scratch pad and returns the current pad, or null after a removal. The first call
    * shows a pad; the next removes it only if throwWarning returns true.
    */
   public ScratchPad showScratchPad() {
      if (sessionPanel.isEmbedded()) {
         if (scratchPad==null) {
            // An embedded pad lives inside the panel, and saving is disabled unless
            // Icon/scratchSave is "true".
            scratchPad = sessionPanel.showScratchPad();
            // Set flag in properties for reconnects
            config.putProperty("Icon", "scratchPadVisible", "true");
            if (!Boolean.valueOf(config.getProperty("Icon", "scratchSave")).booleanValue())
               scratchPad.disableSave();
         } else {
            // If throwWarning returns false, the removal is cancelled and the pad stays open.
            if (throwWarning()) {
               sessionPanel.removeScratchPad();
               scratchPad = null;
               // Set flag in properties for reconnects
               config.putProperty("Icon", "scratchPadVisible", "false");
            }
         }

      } else {                // If floating scratchpad

         // A floating pad is placed relative to the frame. Whether the frame is maximized chooses
         // the terminal's show or remove variant and which of the max and min flags are set.
         boolean isMaximized = false;
         try  {
            isMaximized = ((Integer)GET_EXTENDED_STATE.invoke(this,null)).intValue() == MAXIMIZED_FIELD_VALUE;
         } catch (Throwable nsm)  {} // nsm

         if (scratchPad==null) {
            if (!isMaximized) {
               // Icon/scratchPadMini becomes the third argument to the terminal's showScratchPad.
               if (Boolean.valueOf(config.getProperty("Icon", "scratchPadMini")).booleanValue())
                  scratchPad = ((Terminal)sessionPanel.getHostTerminal()).showScratchPad(this,false,true);
               else
                  scratchPad = ((Terminal)sessionPanel.getHostTerminal()).showScratchPad(this,false,false);
               setMaxWithScratch(false);
               setMinWithScratch(true);
            } else  {
               if (Boolean.valueOf(config.getProperty("Icon", "scratchPadMini")).booleanValue())
                  scratchPad = sessionPanel.getHostTerminal().showScratchPad(this, true, true);
               else
                  scratchPad = sessionPanel.getHostTerminal().showScratchPad(this, true, false);
               setMaxWithScratch(true);
            }
            // Set flag in properties for reconnects
            config.putProperty("Icon", "scratchPadVisible", "true");
            if (!Boolean.valueOf(config.getProperty("Icon", "scratchSave")).booleanValue())
               scratchPad.disableSave();
         } else {
            if (throwWarning()) {
               if (!isMaximized)  {
                  sessionPanel.getHostTerminal().removeScratchPad(this,false);
                  setMinWithScratch(false);
               } else {
                  sessionPanel.getHostTerminal().removeScratchPad(this,true);
               } // endif
               // Removal resets both scratchPadVisible and scratchPadMini, so a reconnect starts
               // without a pad.
               setMaxWithScratch(false);
               scratchPad.dispose();
               scratchPad = null;
               // Reset flags in properties for reconnects
               config.putProperty("Icon", "scratchPadVisible", "false");
               config.putProperty("Icon", "scratchPadMini", "false");
            } // endif
         } // endif
      } // endif
      return scratchPad;
   } // showScratchPad


   /**
    * Makes sure a pad exists, then appends text, and in the embedded case brings the scratch tab
    * forward. The embedded path creates the pad through the panel without writing the
    * scratchPadVisible flag.
    */
   public void setScratchPadText()  {
   	if ( scratchPad == null )  {
         if ( sessionPanel.isEmbedded() )
            scratchPad = sessionPanel.showScratchPad();
         else
            showScratchPad();
   	}

      scratchPad.appendText();

      if (sessionPanel.isEmbedded())
         sessionPanel.selectScratchTab();
	}

   public ScratchPad getScratchPad()  {
   	return scratchPad;
   }

   /**
    * Shows a warning about losing contents (or not saving contents) when
    * the scratchpad is removed.
    */
   public boolean throwWarning(){
      // Requires a pad to exist; a true result lets the caller go on and remove it.
      return scratchPad.fileSaveWarning();
   }


   public void boxSelected(ScreenEvent event) {
   }

   public void boxUnSelected(ScreenEvent event) {
   }

   /**
    * A URL clicked on the screen opens in the browser.
    */
   public void URLSelected(ScreenEvent event) {
      env.showDocument(event.getURL());
   }
}
