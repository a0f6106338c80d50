/*
 * Keeps a session window's geometry and window state in the "Icon" section of a Config, routes
 * window events, and passes runnable requests on to registered listeners. init, either called
 * directly or through the two-argument constructor, must run before the other methods because it
 * creates the listener vector and records the screen size and the hideLU setting. pack restores
 * the saved position, size, maximized state and iconified state, and then sets packed. After that,
 * processComponentEvent writes moves and resizes back to the config and, for a SessionFrame
 * leaving the maximized state, resizes the frame for its scratch pad and screen history. Comm
 * events refresh the title that getTitleString builds.
 */
package com.ibm.eNetwork.HOD;

import com.ibm.eNetwork.HOD.awt.AWTUtil;
import com.ibm.eNetwork.HOD.common.BaseEnvironment;
import com.ibm.eNetwork.HOD.common.Environment;
import com.ibm.eNetwork.HOD.common.HODLocaleInfo;
import com.ibm.eNetwork.HOD.common.HODThread;
import com.ibm.eNetwork.HOD.common.MaximumSessionsException;
import com.ibm.eNetwork.HOD.common.PkgCapability;
import com.ibm.eNetwork.HOD.common.SessionInUseException;
import com.ibm.eNetwork.HOD.common.gui.HFrame;
import com.ibm.eNetwork.HOD.common.gui.HMenuBar;
import com.ibm.eNetwork.HOD.common.gui.HMenuItem;
import com.ibm.eNetwork.HOD.common.gui.HScrollPane;
import com.ibm.eNetwork.HOD.common.gui.HUtilities;
import com.ibm.eNetwork.beans.HOD.SessionInterface;
import com.ibm.eNetwork.beans.HOD.Terminal;
import com.ibm.eNetwork.beans.HOD.event.CommEvent;
import com.ibm.eNetwork.beans.HOD.event.CommListener;

import java.awt.AWTEvent;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.ComponentEvent;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.Locale;
import java.util.Vector;

public abstract class RunnableSession extends HFrame implements
		RunnableInterface, RunnableListener, CommListener, RunFTP
{
  /**
   * Cast to Environment in close and shouldAutoStartHLLBridge, so those paths need an Environment
   * instance, not just a BaseEnvironment.
   */
  public BaseEnvironment env;
  /**
   * Source and sink of the persisted "Icon" properties: frame position and size, isIconified,
   * isMaximized, RequestedID and the autostart keys.
   */
  protected Config config;
  /**
   * Created in init, so it is null on a frame built with the no-argument constructor until init
   * runs; the listener methods below need it.
   */
  private Vector runnableListeners;

  protected HMenuBar menuBar;
  /**
   * Set at the end of dispose, so a second call skips the teardown.
   */
  protected boolean isDisposed;
  /**
   * Becomes true in addNotify; setMenuBar and dispose attach or remove the AWT menu bar only after
   * that.
   */
  private boolean addNotified;
  /**
   * Cached iconified state, kept in step with the isIconified config flag by setIconified, pack
   * and processWindowEvent.
   */
  private boolean iconified;
  /**
   * Cached maximized state, compared with the frame's extended state on each move or resize to
   * detect a change.
   */
  private boolean maximized;
  /**
   * Stays false until pack finishes, so the component events fired while the saved bounds are
   * restored are not written back to the config; access is synchronized on this.
   */
  private boolean packed = false;

  /**
   * Bounds recorded by pack and refreshed in processComponentEvent; WINDOW_ICONIFIED compares it
   * with the config, so it must be set before the first iconify.
   */
  private Rectangle savedBounds;

  /**
   * The scratch-pad flags are read and cleared when the frame leaves the maximized state, to widen
   * or narrow it for the scratch pad.
   */
  private boolean maxWithScratch = false;
  private boolean minWithScratch = false;
  /**
   * The four screen history flags decide how the frame height changes when it leaves the maximized
   * state.
   */
  private boolean screenHistoryMax = false;
  private boolean screenHistoryMin = false;
  private boolean screenHistoryMiniMax = false;
  private boolean screenHistoryMiniMin = false;
  private boolean hideLU = false;
  /**
   * Scratch pad width captured when the frame becomes maximized with a pad open; it is subtracted
   * again on restore.
   */
  private int scratchPadWidth;
  /**
   * Half the terminal screen width, recomputed on each move or resize while not maximized; with a
   * screen width of 800 it is 400.
   */
  private int halfScreenWidth;
  /**
   * When set, window events go to this listener instead of the inherited processing.
   */
  private java.awt.event.WindowListener soloWindowListener;
  /**
   * Read once in init; only the pre-1.4 branch of WINDOW_OPENED uses it.
   */
  private Dimension screenSize;
  private ScreenHistory screenHistory;
  /**
   * Screen history height last seen while not maximized; it is used to shrink or adjust the frame
   * height later.
   */
  private int screenHistoryHeight;

  /**
   * Leaves every field unset; init must be called before the frame is used.
   */
  protected RunnableSession()
  {
  }

  protected RunnableSession(Config config, BaseEnvironment env) throws Exception
  {
    init(config, env);
  }

  /**
   * Registers for comm events only once the peer exists, so title updates start here; dispose
   * removes the registration.
   */
  public void addNotify()
  {
    super.addNotify();
    addNotified = true;
    if (getSessionInterface()!=null)
      getSessionInterface().addCommListener(this);
  }

  public void init(Config config, BaseEnvironment env) throws Exception
  {
    this.config = config;
    this.env = env;

    runnableListeners = new Vector();

    // Enabling these masks makes processWindowEvent and processComponentEvent receive events even
    // when no listener is registered.
    enableEvents(AWTEvent.WINDOW_EVENT_MASK | AWTEvent.COMPONENT_EVENT_MASK);

    // Dimension used to remember what the screen size is.
    screenSize = getToolkit().getScreenSize();

    // Only the value "true", in any case, hides the device name in titles; null or any other value
    // leaves it shown.
    String tempStr = env.getHideLU();
    if (tempStr != null && tempStr.equalsIgnoreCase("true"))
    {
      hideLU = true;
    }
  }

  public void dispose()
  {
    // The comm listener, the event masks and the menu bar are released only on the first call.
    if (!isDisposed)
    {
      if (getSessionInterface()!=null)
        getSessionInterface().removeCommListener(this);
      disableEvents(AWTEvent.WINDOW_EVENT_MASK | AWTEvent.COMPONENT_EVENT_MASK);
      // The menu bar is removed only if it could have been attached, which happens after
      // addNotify.
      if (menuBar != null && addNotified)
      {
        remove(menuBar);
      }
      super.dispose();
    }
    isDisposed = true;
  }

  /**
   * Uses the panel's parent frame and falls back to this frame when that is null or when the
   * lookup throws.
   */
  public HFrame getRunnableFrame()
  {
    HFrame frame = this;
    try
    {
      frame = getRunnablePanel().getParentFrame();
      if (frame == null)
      {
        frame = this;
      }
    }
    catch (Exception e)
    {
      // Just returns this, which was set as default
    }
    return frame;
  }

  private boolean readIconifiedFlag()
  {
    // Boolean.valueOf gives false for null or anything other than "true", so a missing flag reads
    // as not iconified.
    return (Boolean.valueOf(config.getProperty("Icon", "isIconified")))
        .booleanValue();
  }

  private void writeIconifiedFlag(boolean isIconified)
  {
    config.putProperty("Icon", "isIconified", String.valueOf(isIconified));
  }

  /**
   * Tells the frame to iconify or deiconify and stores the new iconification
   * state.
   */
  public void setIconified(boolean value)
  {
    iconified = value;
    setState(value ? ICONIFIED : NORMAL);
  }

  private boolean readMaximizedFlag()
  {
    return (Boolean.valueOf(config.getProperty("Icon", "isMaximized")))
        .booleanValue();
  }

  private void writeMaximizedFlag(boolean isMaximized)
  {
    config.putProperty("Icon", "isMaximized", String.valueOf(isMaximized));
  }

  /**
   * Tells the frame to maximize or restore through its extended state. If the
   * extended state cannot be set, the frame is recorded as not maximized.
   */
  public void setMaximized(boolean value)
  {
    maximized = value;
    try
    {
      // Zero requests the normal extended state. If the call fails, the frame is recorded and
      // persisted as not maximized, so the next pack does not try again.
      int state = value ? MAXIMIZED_FIELD_VALUE : 0;
      SET_EXTENDED_STATE.invoke(this, new Object[]
      { new Integer(state) });
    }
    catch (Throwable t)
    {
      maximized = false;
      writeMaximizedFlag(maximized);
    }
  }

  public void pack()
  {
    // Order matters: geometry is restored first, then maximize, then iconify, and packed is set
    // last so earlier component events are ignored.
    pack(config.getProperty("Icon", "frameXpos"), config.getProperty("Icon",
        "frameYpos"), config.getProperty("Icon", "frameWidth"), config
        .getProperty("Icon", "frameHeight"));
    if (readMaximizedFlag())
      setMaximized(true);
    if (readIconifiedFlag())
    {
      setIconified(true);
      // If the platform left the frame NORMAL, the iconify request did not take effect, so the
      // cached flag and the stored flag are reset to false.
      if (getState() == NORMAL)
      {
        iconified = false;
        writeIconifiedFlag(iconified);
      }
    }

    // Set the packed flag so that the resize code knows when to execute.
    synchronized (this)
    {
      packed = true;
    }
  }

  /**
   * Parse failures are swallowed. A bad width or height leaves the panel's preferred size as it
   * is, and a bad x or y leaves readXY false, so the frame is centered.
   */
  protected void pack(String xStr, String yStr, String widthStr,
      String heightStr)
  {

    // Put width/height from saved properties
    try
    {
      int width = (Integer.valueOf(widthStr)).intValue();
      int height = (Integer.valueOf(heightStr)).intValue();
      // do not bother setting up the preferred size to 0,0
      Dimension temp = new Dimension(width, height);
      // A saved size of 0 by 0 is skipped, so the panel keeps its own preferred size.
      if (!(temp.equals(new Dimension(0, 0))))
      {
        getRunnablePanel().setPreferredSize(new Dimension(width, height));
      }
    }
    catch (Exception e)
    {
    }

    boolean readXY = false;
    // Put x/y from saved properties

    try
    {
      // Only the location counts here; super.pack() below sets the size from the preferred size.
      setBounds((Integer.valueOf(xStr)).intValue(), (Integer.valueOf(yStr))
          .intValue(), 0, 0);
      readXY = true;
    }
    catch (Exception e)
    {
    }

    // The menu bar is detached and the frame packed, then the bar is reattached when capability 58
    // is supported, and the frame is packed again so the size accounts for it.
    if (menuBar != null)
    {
      // Update menu bar before packing
      if (super.getMenuBar() != null)
        super.remove(menuBar);
      super.pack();

      if (PkgCapability.hasSupport(58) == true)
        super.setMenuBar(menuBar);
    }
    super.pack();
    if (readXY == false)
      AWTUtil.center(this);

    Rectangle bounds = getBounds();
    Rectangle newBounds = new Rectangle(bounds);

    // Make sure the middle of the frame is on the screen. If it's not then we
    // move the frame back inside the virtual bounds.
    Rectangle vBounds = HUtilities.getVirtualBounds();
    // Example: with virtual bounds x 0 and width 1920, a frame at x 1800 with width 400 has its
    // midpoint at 2000, which is beyond 1920, so newBounds.x becomes 1920 - 400 = 1520.
    if (bounds.x + bounds.width / 2 > vBounds.getSize().width
        + vBounds.getLocation().x)
      newBounds.x = vBounds.getSize().width + vBounds.getLocation().x
          - bounds.width;
    // The left and top checks use the frame's edge, not its midpoint, so a frame starting left of
    // the virtual origin snaps to the origin.
    if (bounds.x < vBounds.getLocation().x)
      newBounds.x = vBounds.getLocation().x;

    // Also make sure the vertical midpoint of the frame is on the screen.
    if (bounds.y + bounds.height / 2 > vBounds.getSize().height
        + vBounds.getLocation().y)
      newBounds.y = vBounds.getSize().height + vBounds.getLocation().y
          - bounds.height;
    if (bounds.y < vBounds.getLocation().y)
      newBounds.y = vBounds.getLocation().y;

    if (!(newBounds.equals(bounds))) // if it has been moved then set its new
                                     // place
      setBounds(newBounds);

    // Records the adjusted bounds so that WINDOW_ICONIFIED can tell whether the position differs
    // from the stored one.
    savedBounds = newBounds;
  }

  /**
   * Subclasses set these flags; processComponentEvent reads and clears them when the frame leaves
   * the maximized state.
   */
  protected void setMaxWithScratch(boolean Hit)
  {
    maxWithScratch = Hit;
  }

  protected void setMinWithScratch(boolean Hit)
  {
    minWithScratch = Hit;
  }

  protected void setMaxWithScreenHistory(boolean Hit)
  {
    screenHistoryMax = Hit;
  }

  protected boolean getMaxWithScreenHistory()
  {
    return (screenHistoryMax);
  }

  protected void setMinWithScreenHistory(boolean Hit)
  {
    screenHistoryMin = Hit;
  }

  protected boolean getMinWithScreenHistory()
  {
    return (screenHistoryMin);
  }

  protected void setMaxWithScreenHistoryMiniMode(boolean Hit)
  {
    screenHistoryMiniMax = Hit;
  }

  protected boolean getMaxWithScreenHistoryMiniMode()
  {
    return (screenHistoryMiniMax);
  }

  protected void setMinWithScreenHistoryMiniMode(boolean Hit)
  {
    screenHistoryMiniMin = Hit;
  }

  protected boolean getMinWithScreenHistoryMiniMode()
  {
    return (screenHistoryMiniMin);
  }

  public void setMenuBar(HMenuBar menuBar)
  {
    // Before addNotify the bar is only stored; pack attaches it later.
    if (PkgCapability.hasSupport(58) == true)
    {
      if (addNotified)
        super.setMenuBar(menuBar);
    }
    this.menuBar = menuBar;
  }

  public HMenuBar getHMenuBar()
  {
    return menuBar;
  }

  /**
   * The field is cleared even when menus are not supported; a NullPointerException from the
   * inherited remove is ignored.
   */
  public void remove(HMenuBar m)
  {
    menuBar = null;
    // Menus are only handled when the package supports them
    if (PkgCapability.hasSupport(58) == false)
      return;
    try
    {
      super.remove(m);
    }
    catch (NullPointerException npe)
    {
    }
  }

  /**
   * A NullPointerException from the inherited remove is ignored, so removing an item is best
   * effort.
   */
  public void remove(HMenuItem mi)
  {
    // Menus are only handled when the package supports them
    if (PkgCapability.hasSupport(58) == false)
      return;
    try
    {
      super.remove(mi);
    }
    catch (NullPointerException npe)
    {
    }
  }

  /**
   * Interprets the requested ID from the icon config and asks the session
   * manager for the session ID to use. "*" or no value means the first
   * available ID starting at "A".
   */
  protected String getIDToUse() throws MaximumSessionsException,
      SessionInUseException
  {
    String idToUse = config.getProperty("Icon", "RequestedID");
    boolean idFromStar = false;
    // Only the first character is passed on: "B" or "BC" both request 'B', while "*", empty or
    // missing request 'A' and set idFromStar.
    if (idToUse == null || idToUse.length() == 0 || idToUse.equals("*"))
    {
      idToUse = "A";
      idFromStar = true;
    }
    // The HLLAPI decision is computed first and passed along, so the session manager can take it
    // into account when picking the ID.
    boolean shouldIgnoreAutoStartSession = shouldAutoStartHLLBridge();
    return SessionManager.getNextID(this, idToUse.charAt(0), shouldIgnoreAutoStartSession,
        idFromStar);
  }

  /**
   * Determines whether the HLLAPI enabler should be started for this session.
   */
  private boolean shouldAutoStartHLLBridge()
  {
    // Three checks run in order, and the first one that succeeds decides: the autostart applet
    // entry, the startHLLAPIEnabler flag, and then the environment.
    boolean result = false;

    // Do we want to start the HLLBridge? Default is NO.
    String tempStr = config.getProperty("Icon", "autostart");
    String tempStr2 = config.getProperty("Icon", "autostartName");
    // Both comparisons are exact and case sensitive.
    if (tempStr != null && tempStr.equals("applet") && tempStr2 != null
        && tempStr2.equals("com.ibm.eNetwork.hllbridge.HLLAPIEnabler"))
    {
      result = true;
    }

    // startHLLAPIEnabler counts when it is "true" in any case.
    if (result == false && (Boolean.valueOf(config.getProperty("Icon", "startHLLAPIEnabler"))).booleanValue())
    {
      result = true;
    }

    // If we haven't found a reason to start the HLLBridge, check the
    // environment, but only if it's an emulation session.
    if (!result)
    {
      String interfaceName = config.getProperty("Icon", "interface");
      // Only the four emulator icon interfaces listed here consult the environment; other session
      // types stay false.
      if (interfaceName.equals("com.ibm.eNetwork.HOD.icons.Icon3270")
          || interfaceName.equals("com.ibm.eNetwork.HOD.icons.Icon5250")
          || interfaceName.equals("com.ibm.eNetwork.HOD.icons.IconVT")
          || interfaceName.equals("com.ibm.eNetwork.HOD.icons.IconCICS"))
      {
        // The environment is asked by the icon's name property.
        if (((Environment) env).autoStartHLLBridge(config.getProperty("Icon",
            "name")) == true)
        {
          result = true;
        }
      }
    }

    return result;
  }

  public Config getConfig()
  {
    return config;
  }

  /**
   * Returns true if the frame is currently iconified.
   */
  public boolean isIconified()
  {
    return iconified;
  }

  /**
   * This allows us to track whether the window is being iconified or
   * deiconified, rather than having to ask the OS.
   */
  protected void processWindowEvent(WindowEvent e)
  {
    // The iconification state is tracked before the listeners are called.
    switch (e.getID())
    {
    case WindowEvent.WINDOW_ICONIFIED:
      // On iconify the state is persisted. If savedBounds differs from the config, the stored
      // width and height are kept and the location comes from savedBounds; for example,
      // savedBounds (10,10,640,480) with a stored (50,50,800,600) saves (10,10,800,600).
      iconified = true;
      writeIconifiedFlag(iconified);
      // now, save the position before iconifying if it has been changed
      if (!(savedBounds.equals(readSavedBounds())))
      {
        // reset the width & height
        savedBounds.setSize(readSavedBounds().width, readSavedBounds().height);
        saveBounds(savedBounds);
      }
      break;
    case WindowEvent.WINDOW_OPENED:
      if (BaseEnvironment.isUnix() && System.getProperty("java.version").indexOf("1.1.5") >= 0)
      {
        if (HODLocaleInfo.getCurrentLocale().equals(Locale.JAPAN))
        {
          // In the Japanese locale on Unix with JRE 1.1.5, resizing the
          // frame forces the components to be laid out again.
          Rectangle bound = getBounds();
          setSize(bound.width + 1, bound.height); // make it bigger &
                                                  // smaller
          setSize(bound.width - 1, bound.height);
        }
      }
      // On JVMs older than 1.4, a frame as large as the screen is moved to
      // its top left corner.
      if (System.getProperty("java.version").compareTo("1.4") < 0)
      {
        // When the width or height reaches the screen size, that coordinate is set to -4.
        int x = getBounds().x;
        int y = getBounds().y;
        if (getBounds().width >= screenSize.width)
          x = -4;
        if (getBounds().height >= screenSize.height)
          y = -4;
        setLocation(x, y);
      }
      break;
    case WindowEvent.WINDOW_DEICONIFIED:
      // Focus is requested on a separate thread after a 100 ms pause, and the restored state is
      // persisted.
      new HODThread("Focus")
      {
        public void run()
        {
          try
          {
            Thread.sleep(100);
            RunnableSession.this.requestFocus();
          }
          catch (Exception e)
          {
            e.printStackTrace();
          }
        }
      }.start();
      iconified = false;
      writeIconifiedFlag(iconified);
      break;
    }
    // With a solo listener the inherited processing is skipped, and WINDOW_CLOSING does not call
    // close here; the listener receives windowClosing instead.
    if (soloWindowListener != null)
    {
      notifySoloWindowListener(e);
    }
    else
    {
      super.processWindowEvent(e);

      // we override this from HFrame because we close ourselves
      if (e.getID() == WindowEvent.WINDOW_CLOSING)
      {
        // Closing goes through close, which notifies the runnable listeners in reverse order when
        // no solo listener is set.
        close(this);
      }
    }
  }

  /**
   * This method sets the WindowListener for the stand alone window
   */
  public void setSoloWindowListener(WindowListener wl)
  {
    soloWindowListener = wl;
  }

  /**
   * Forwards the window event to the listener of the stand alone window.
   */
  private void notifySoloWindowListener(WindowEvent e)
  {

    // Event IDs not listed here are not forwarded.
    switch (e.getID())
    {
    case WindowEvent.WINDOW_OPENED:
      soloWindowListener.windowOpened(e);
      break;
    case WindowEvent.WINDOW_CLOSING:
      soloWindowListener.windowClosing(e);
      break;
    case WindowEvent.WINDOW_CLOSED:
      soloWindowListener.windowClosed(e);
      break;
    case WindowEvent.WINDOW_ICONIFIED:
      soloWindowListener.windowIconified(e);
      break;
    case WindowEvent.WINDOW_DEICONIFIED:
      soloWindowListener.windowDeiconified(e);
      break;
    case WindowEvent.WINDOW_ACTIVATED:
      soloWindowListener.windowActivated(e);
      break;
    case WindowEvent.WINDOW_DEACTIVATED:
      soloWindowListener.windowDeactivated(e);
      break;
    }
  }

  /**
   * Captures moves and resizes of the session so that the settings can be
   * saved.
   */
  protected void processComponentEvent(ComponentEvent ce)
  {
    // Moves and resizes are ignored while the window is iconified or before
    // it has been packed.
    if (iconified)
      return;
    synchronized (this)
    {
      if (packed == false)
        return;
    }

    // Moves and resizes are handled here and return early, so only other component events reach
    // the inherited processing at the end.
    if ((ce.getID() == ComponentEvent.COMPONENT_RESIZED)
        || (ce.getID() == ComponentEvent.COMPONENT_MOVED))
    {
      setVisible(true);
      boolean isMaximized = false;
      try
      {
        // If GET_EXTENDED_STATE fails, isMaximized stays false and the frame is treated as normal.
        Integer state = (Integer) GET_EXTENDED_STATE.invoke(this, null);
        isMaximized = state.intValue() == MAXIMIZED_FIELD_VALUE;
      }
      catch (Throwable f)
      {
        // The extended state is not available; treat the frame as not
        // maximized.
      }

      // Only react when the maximization state actually differs from the
      // stored one.
      if (isMaximized != maximized)
      {
        maximized = isMaximized;
        writeMaximizedFlag(maximized); // update the current maximization state.

        // Becoming maximized with a scratch pad open sets minWithScratch and records the pad's
        // width for the later restore.
        if (maximized)
        {
          if (this instanceof SessionFrame
              && ((SessionFrame) this).getScratchPad() != null)
          {
            minWithScratch = true;
            scratchPadWidth = ((SessionFrame) this).getScratchPad().getWidth();
          }
        }
        else
        // if state changed to NOT maximized then resize to account for the
        // scratch pad
        {
          // A pad opened while maximized (maxWithScratch only) widens the frame on restore, by the
          // arrow width for a mini pad or by halfScreenWidth otherwise; for example, 900 plus 400
          // gives 1300.
          if (maxWithScratch && !minWithScratch)
          {
            if (this instanceof SessionFrame)
            {
              if (((SessionFrame) this).getScratchPad() != null)
              {
                if (((SessionFrame) this).getScratchPad().isMiniScratch())
                {
                  ((SessionFrame) this).setSize(new Dimension(
                      ((SessionFrame) this).getWidth()
                          + ((SessionFrame) this).getScratchPad()
                              .getarrowWidth(), ((SessionFrame) this)
                          .getHeight()));
                }
                else
                {
                  ((SessionFrame) this).setSize(new Dimension(
                      ((SessionFrame) this).getWidth() + halfScreenWidth,
                      ((SessionFrame) this).getHeight()));
                }
              }
            }
            maxWithScratch = false;
          }
          else if (minWithScratch)
          {
            if (this instanceof SessionFrame)
            {
              if (((SessionFrame) this).getScratchPad() == null)
              {
                ((SessionFrame) this).setSize(new Dimension(
                    ((SessionFrame) this).getWidth() - scratchPadWidth,
                    ((SessionFrame) this).getHeight()));
                minWithScratch = false;
              }
              else
              {
                if (((SessionFrame) this).getScratchPad().isMiniScratch())
                {
                  ((SessionFrame) this).setSize(new Dimension(
                      ((SessionFrame) this).getWidth()
                          - scratchPadWidth
                          + ((SessionFrame) this).getScratchPad()
                              .getarrowWidth(), ((SessionFrame) this)
                          .getHeight()));
                  minWithScratch = false;
                }
                else if (scratchPadWidth == ((SessionFrame) this)
                    .getScratchPad().getarrowWidth()
                    && !((SessionFrame) this).getScratchPad().isMiniScratch())
                {
                  ((SessionFrame) this).setSize(new Dimension(
                      ((SessionFrame) this).getWidth()
                          - scratchPadWidth + halfScreenWidth,
                      ((SessionFrame) this).getHeight()));
                  minWithScratch = false;
                }
              }
            }
          }
        }

        // Screen History stuff
        if (!maximized)
        {
          // The screen history is read again from the panel, which must be a SessionPanel for the
          // cast to succeed.
          if (this instanceof SessionFrame)
            screenHistory = ((SessionPanel) ((SessionFrame) getRunnableFrame())
                .getRunnablePanel()).screenHistory;
          // History opened while maximized: the frame grows by the history height, and the scroll
          // pane is resized to the frame width and a height of 125.
          if (screenHistoryMax && !screenHistoryMin)
          {
            if (this instanceof SessionFrame)
            {
              if (screenHistory != null)
              {
                ((SessionFrame) this).setSize(new Dimension(
                    ((SessionFrame) this).getWidth(),
                    ((SessionFrame) this).getHeight()
                        + screenHistory.getHeight()));

                screenHistoryMax = false;
                HScrollPane hscp = screenHistory.getHSCP();
                if (hscp != null)
                {
                  hscp.setPreferredSize(new Dimension(((SessionFrame) getRunnableFrame())
                      .getWidth(), 125));
                  hscp.revalidate();
                }
              }
            }
          }
          else if (!screenHistoryMax && screenHistoryMin)
          {
            if (this instanceof SessionFrame)
            {
              if (screenHistory == null)
              {
                ((SessionFrame) this).setSize(new Dimension(
                    ((SessionFrame) this).getWidth(), ((SessionFrame) this)
                        .getHeight() - screenHistoryHeight));
                screenHistoryMin = false;
              }
              else if (screenHistory != null)
              {
                screenHistoryMin = false;
                HScrollPane hscp = screenHistory.getHSCP();
                if (hscp != null)
                {
                  hscp.setPreferredSize(new Dimension(((SessionFrame) getRunnableFrame())
                      .getWidth(), 125));
                  hscp.revalidate();
                }
              }
            }
          }
          else if (screenHistoryMax && screenHistoryMin)
          {
            if (this instanceof SessionFrame)
            {
              screenHistoryMin = false;
              if (screenHistory != null && screenHistoryMiniMax
                  && !screenHistoryMiniMin)
              {
                ((SessionFrame) this).setSize(new Dimension((int) (this
                    .getWidth()), (int) (this.getHeight()
                    + screenHistory.getHeight() - screenHistoryHeight)));

                screenHistoryMax = false;
                screenHistoryMiniMax = false;

              }
              else if (screenHistory != null && screenHistoryMiniMin
                  && !screenHistoryMiniMax)
              {
                ((SessionFrame) this).setSize(new Dimension((int) (this
                    .getWidth()), (int) (this.getHeight()
                    + screenHistory.getHeight() - screenHistoryHeight)));
                screenHistoryMax = false;
                screenHistoryMiniMin = false;
              }
              HScrollPane hscp = screenHistory != null ? screenHistory.getHSCP() : null;
              if (hscp != null)
              {
                hscp.setPreferredSize(new Dimension(
                    ((SessionFrame) getRunnableFrame()).getWidth(), 125));
                hscp.revalidate();
              }
            }
          }
        }
        else
        // maximized state
        {
          if (this instanceof SessionFrame)
          {
            screenHistory = ((SessionPanel) ((SessionFrame) getRunnableFrame())
                .getRunnablePanel()).screenHistory;
            // When a history exists at maximize time, screenHistoryMin is set so that restoring
            // takes one of the shrink paths above.
            if (screenHistory != null)
              {
                screenHistoryMin = true;
                HScrollPane hscp = screenHistory.getHSCP();
                if (hscp != null)
                {
                  hscp.setPreferredSize(new Dimension(((SessionFrame) getRunnableFrame())
                      .getWidth(), 125));
                  hscp.revalidate();
                }
              }
          }
        }
      }

      // Recomputed only while not maximized, so it reflects the unmaximized terminal width.
      if (!isMaximized && this instanceof SessionFrame)
      {
        if (((SessionFrame) this).getRunnablePanel() instanceof SessionPanel)
        {
          SessionPanel sp = (SessionPanel) ((SessionFrame) this)
              .getRunnablePanel();

          if (sp.getHostTerminal() instanceof Terminal)
          {
            halfScreenWidth = (((Terminal) sp
                .getHostTerminal()).getScreenWidth()) / 2;
          }
        }
      }

      // While not maximized, remember the current screen history height
      if (!isMaximized && this instanceof SessionFrame)
      {
        screenHistory = ((SessionPanel) ((SessionFrame) getRunnableFrame())
            .getRunnablePanel()).screenHistory;
        if (screenHistory != null)
          screenHistoryHeight = screenHistory.getHeight();
      }

      // Only bother saving the bounds if the window isn't expanded in some way.
      if (!maximized && !iconified)
      {
        // Refreshed from the config, and any field that cannot be parsed falls back to the current
        // bounds.
        savedBounds = readSavedBounds();

        // The saved size excludes an open scratch pad and screen history.
        if (this instanceof SessionFrame)
        {
          boolean hit1 = false;
          boolean hit2 = false;

          // The location comes from the frame and the size from the panel. An open pad and history
          // are subtracted; for example, a 1000 by 700 panel with a 300 pad and a 150 history
          // saves 700 by 550.
          Rectangle tmp = new Rectangle(getBounds().getLocation(),
              getRunnablePanel().getBounds().getSize());

          if (((SessionFrame) this).getScratchPad() != null)
          {
            hit1 = true;
            tmp.width -= ((SessionFrame) this).getScratchPad().getWidth();
          }
          else
            hit1 = false;

          if (((SessionPanel) ((SessionFrame) getRunnableFrame())
              .getRunnablePanel()).screenHistory != null)
          {
            hit2 = true;
            tmp.height -= ((SessionPanel) ((SessionFrame) getRunnableFrame())
                .getRunnablePanel()).screenHistory.getHeight();
          }
          else
            hit2 = false;

          if (!hit1 && !hit2)
            saveBounds(new Rectangle(getBounds().getLocation(),
                getRunnablePanel().getBounds().getSize()));
          else
            saveBounds(tmp);
        }
        else
          saveBounds(new Rectangle(getBounds().getLocation(),
              getRunnablePanel().getBounds().getSize()));

      }
      return;
    } // end of resize event.

    super.processComponentEvent(ce);
  }

  /**
   * Values are written as decimal strings, which pack and readSavedBounds parse back.
   */
  private void saveBounds(Rectangle bounds)
  {
    config.putProperty("Icon", "frameXpos", String.valueOf(bounds.x));
    config.putProperty("Icon", "frameYpos", String.valueOf(bounds.y));
    config.putProperty("Icon", "frameWidth", String.valueOf(bounds.width));
    config.putProperty("Icon", "frameHeight", String.valueOf(bounds.height));
  }

  private Rectangle readSavedBounds()
  {
    // Starts from the current bounds and replaces the fields in order; a parse failure stops
    // there, so with a bad frameWidth, x and y come from the config while width and height stay
    // current.
    Rectangle savedBounds = getBounds();
    try
    {
      savedBounds.x = Integer.valueOf(config.getProperty("Icon", "frameXpos"))
          .intValue();
      savedBounds.y = Integer.valueOf(config.getProperty("Icon", "frameYpos"))
          .intValue();
      savedBounds.width = Integer.valueOf(config.getProperty("Icon",
          "frameWidth")).intValue();
      savedBounds.height = Integer.valueOf(config.getProperty("Icon",
          "frameHeight")).intValue();
    }
    catch (Exception e)
    {
    }
    return savedBounds;
  }

  /**
   * Reports the frame as focus traversable on JVM 1.4 and later.
   */
  public boolean isFocusTraversable()
  {
    // HODJVMProperties reports the major version as 14 for 1.4, so earlier JVMs get false.
    if (HODJVMProperties.getMajorVersion() >= 14)
      return true;
    return false;
  }

  /**
   * These methods lock this frame, while close locks the vector itself when it takes its copy.
   */
  public synchronized void addRunnableListener(RunnableListener listener)
  {
    runnableListeners.addElement(listener);
  }

  public synchronized void removeRunnableListener(RunnableListener listener)
  {
    runnableListeners.removeElement(listener);
  }

  protected String getTitleString()
  {

    // Builds "name - ID", optionally followed by the device name or the workstation ID and the
    // associated device name; it returns "" when there is no session or no ECL session.
    SessionInterface si = getSessionInterface();

    if (si != null && si.getECLSession() != null)
    {
      String statusDevName;
      String sessType;
      String sessName;
      String terminalName;

      statusDevName = si.getECLSession().getAssociatedDeviceName();

      sessType = si.getSessionType();

      // Set sessName with Session Name first, then
      // switch to Host Name if no Session Name exists
      sessName = si.getSessionName();
      // Falls back from the session name to the host actually reached, and then to the configured
      // host.
      if (sessName.trim().equals(""))
        sessName = si.getECLSession().GetHost();   // the host reached (SLP, backup)
      if (sessName.trim().equals(""))
        sessName = si.getHost();                   // none reached

      String sessID = si.getSessionID();

      // If hideLU is true, we MUST not display deviceName.
      terminalName = "";
      if (!hideLU)
      {
        terminalName = si.getDeviceName();
      }

      String workstation = "";

      String title = sessName + " - " + sessID;

      // The device name is added when it is ready and not blank, and either the associated device
      // name is not blank or the type is not "2"; for example, type "2" with "LU01" and "PRT1"
      // gives "Host - A - LU01 - PRT1".
      if (((statusDevName != null && !statusDevName.trim().equalsIgnoreCase("")) || !sessType
          .equals("2"))
          && si.isDeviceNameReady()
          && terminalName != null
          && !terminalName.trim().equals(""))
      {

        // Append the device name, and for type 2 sessions the associated
        // device name as well
        title += " - " + terminalName;
        if (statusDevName != null && sessType.equals("2"))
        {
          title += " - " + statusDevName;

        }

      }
      else
      {
        // Otherwise the workstation ID is tried under the same rule; a NoSuchMethodError leaves
        // the title without it.
        try
        {
          workstation = si.getWorkstationID();

          if (((statusDevName != null && !statusDevName.trim().equals("")) || !sessType
              .equals("2"))
              && si.isWorkstationIDReady()
              && workstation != null
              && !workstation.trim().equals(""))
          {
            title += " - " + workstation;

            if (statusDevName != null && !statusDevName.trim().equals(""))
            {
              title += " - " + statusDevName;
            }
          }
        }
        catch (NoSuchMethodError e)
        {
        }
      }

      return title;
    }

    return "";
  }

  public void CommEvent(CommEvent commEvt)
  {
    // Every comm event refreshes both the window title and the accessible description.
    setTitle(getTitleString());
    super.setAccessDesc(getTitleString()); // update ACCESS description too.
  }

  public synchronized void runTheSame(RunnableInterface requestor)
  {
    // Does nothing unless capability 60 is supported; listeners are called in registration order.
    if (!PkgCapability.hasSupport(60))
      return;
    for (int i = 0; i < runnableListeners.size(); i++)
    {
      ((RunnableListener) runnableListeners.elementAt(i)).runTheSame(requestor);
    }
  }

  public synchronized void jumpToNext(RunnableInterface requestor)
  {
    // Does nothing unless capability 50 is supported.
    if (!PkgCapability.hasSupport(50))
      return;
    for (int i = 0; i < runnableListeners.size(); i++)
    {
      ((RunnableListener) runnableListeners.elementAt(i)).jumpToNext(requestor);
    }
  }

  public void close(RunnableInterface requestor)
  {
    // Proceeds when capability 77 is supported or the environment is a HOD session.
    if (!PkgCapability.hasSupport(77))
    {
      if (!((Environment) env).isHODSession())
      {
        return;
      }
    }

    // If a stand alone window listener is set then hand the close to it,
    // otherwise notify the runnable listeners.
    if (soloWindowListener != null)
    {
      // A synthetic WINDOW_CLOSING event goes to the solo listener.
      notifySoloWindowListener(new WindowEvent(this, WindowEvent.WINDOW_CLOSING));
    }
    else
    {
      Vector temp;
      synchronized (runnableListeners)
      {
        // The copy lets listeners remove themselves during close without shifting the loop
        // indices.
        temp = (Vector) runnableListeners.clone();
      }
      // notify the listeners in reverse order
      for (int i = temp.size() - 1; i >= 0; i--)
        ((RunnableListener) temp.elementAt(i)).close(requestor);
    }
  }

  public synchronized void launchFTP(RunnableInterface requestor)
  {
    // Does nothing unless capability 119 is supported, and only listeners that also implement
    // RunFTP are asked.
    if (!PkgCapability.hasSupport(119))
    {
      return;
    }

    for (int i = 0; i < runnableListeners.size(); i++)
    {
      if (runnableListeners.elementAt(i) instanceof RunFTP)
      {
        ((RunFTP) runnableListeners.elementAt(i)).launchFTP(requestor);
      }
    }
  }

  public void saveLocation()
  {
    // Saves the frame location with the panel size, the same shape processComponentEvent stores,
    // but without subtracting the scratch pad or screen history.
    saveBounds(new Rectangle(getBounds().getLocation(), getRunnablePanel().getBounds().getSize()));
  }

}
