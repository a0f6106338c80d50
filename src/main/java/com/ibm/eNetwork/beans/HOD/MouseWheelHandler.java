package com.ibm.eNetwork.beans.HOD;

import com.ibm.eNetwork.HOD.HODJVMProperties;
import com.ibm.eNetwork.HOD.common.gui.HInvocationHandler;
import com.ibm.eNetwork.HOD.common.gui.HProxy;
import com.ibm.eNetwork.beans.HOD.event.SendKeyEvent;
import com.ibm.eNetwork.beans.HOD.event.SendKeyListener;

import java.awt.Component;
import java.awt.event.KeyEvent;
import java.lang.reflect.Method;
import java.util.Vector;

/**
 * The MouseWheelHandler is used to add support to the Screen bean for
 * the MouseWheelListener interface introdued in Java 1.4.
 */
public class MouseWheelHandler
implements HInvocationHandler {

  //////////////////////////////////////////////////////////////////////////////
  // Constants
  //////////////////////////////////////////////////////////////////////////////

  private static final String MOUSE_WHEEL_LISTENER_CLASS    = "java.awt.event.MouseWheelListener";
  private static final String MOUSE_WHEEL_EVENT_CLASS       = "java.awt.event.MouseWheelEvent";
  private static final String ADD_MOUSE_WHEEL_LISTENER_METHOD = "addMouseWheelListener";
  private static final String REMOVE_MOUSE_WHEEL_LISTENER_METHOD = "removeMouseWheelListener";
  private static final String GET_WHEEL_ROTATION_METHOD     = "getWheelRotation";

  // this key event is substituted when a SendKeyEvent is fired
  private static final KeyEvent LAST_KEY_EVENT = null;

  //////////////////////////////////////////////////////////////////////////////
  // Class variables
  //////////////////////////////////////////////////////////////////////////////

  /* MouseWheelListener class */
  private static Class mouseWheelListenerClass = null;

  /* Component.addMouseWheelListener(MouseWheelListener) method */
  private static Method addMouseWheelListenerMethod = null;

  /* Component.removeMouseWheelListener(MouseWheelListener) method */
  private static Method removeMouseWheelListenerMethod = null;

  /* MouseWheelEvent class */
  private static Class mouseWheelEventClass = null;

  /* MouseWheelEvent.getWheelRotation() method */
  private static Method getWheelRotationMethod = null;

  //////////////////////////////////////////////////////////////////////////////
  // Class Initialization
  //////////////////////////////////////////////////////////////////////////////

  /* evaluate these values once per class load */
  static {

    if ( HODJVMProperties.getMajorVersion() >= 14) {
      try {
        mouseWheelListenerClass      = Class.forName(MOUSE_WHEEL_LISTENER_CLASS);
        addMouseWheelListenerMethod  = Component.class.getMethod(ADD_MOUSE_WHEEL_LISTENER_METHOD,
                                                                 new Class[] { mouseWheelListenerClass });
        removeMouseWheelListenerMethod = Component.class.getMethod(REMOVE_MOUSE_WHEEL_LISTENER_METHOD,
                                                                   new Class[] { mouseWheelListenerClass });
        mouseWheelEventClass         = Class.forName(MOUSE_WHEEL_EVENT_CLASS);
        getWheelRotationMethod       = mouseWheelEventClass.getMethod(GET_WHEEL_ROTATION_METHOD,
                                                                      null);
      } catch (Exception ex) {
        ex.printStackTrace();
      }
    }
  }

  //////////////////////////////////////////////////////////////////////////////
  // Members
  //////////////////////////////////////////////////////////////////////////////

  /* a reference to the containing screen */
  private Screen screen;

  /* a reference to the component generating events for the screen */
  private ScreenText screenText;

  /* list of SendKeyListeners */
  private Vector sendKeyListeners;

  /* implement the MouseWheelListener interface by using a proxy;
     that way there are no compilation errors for Java 1.x where x < 4 */
  private Object mouseWheelListenerProxy;

  private String mouseWheelUp;
  private String mouseWheelDown;

  //////////////////////////////////////////////////////////////////////////////
  // Constructors
  //////////////////////////////////////////////////////////////////////////////

  public MouseWheelHandler(Screen screen) {
    this.screen = screen;
    this.sendKeyListeners = new Vector();
    addMouseWheelSupport();
  }

  public void dispose() {
    removeMouseWheelSupport();
  }

  //////////////////////////////////////////////////////////////////////////////
  // MouseWheel support
  //////////////////////////////////////////////////////////////////////////////

  private void addMouseWheelSupport() {
    if ( HODJVMProperties.getMajorVersion() >= 14) {
      try {

        // need to add the mouse wheel listener to the component performing
        // the screen refresh
        this.screenText = screen.getScreenText();

        mouseWheelListenerProxy = HProxy.newProxyInstance( this.screenText.getClass().getClassLoader(),
                                                           new Class[] { mouseWheelListenerClass },
                                                           this );

         addMouseWheelListenerMethod.invoke(this.screenText,
                                           new Object[] { mouseWheelListenerProxy });

      } catch (Exception ex) {
        ex.printStackTrace();
      }
    }
  }

  private void removeMouseWheelSupport() {
    if ( HODJVMProperties.getMajorVersion() >= 14) {
      try {

        ScreenText st = screen.getScreenText();

        removeMouseWheelListenerMethod.invoke(st,
                                              new Object[] { mouseWheelListenerProxy });

      } catch (Exception ex) {
        ex.printStackTrace();
      }
    }
  }

  //////////////////////////////////////////////////////////////////////////////
  // Implementation of the HInvocationHandler interface
  //////////////////////////////////////////////////////////////////////////////

  public Object invoke(Object proxy, Method method, Object[] args)
  throws Throwable {

    // is mouse wheel support enabled?
    if (screen.isMouseEnabled() && screen.isMouseWheelEnabled()) {
      if ( (args != null) && (args.length > 0) ) {

        Object arg0 = args[0];
        if (mouseWheelEventClass.isInstance(arg0)) {

          Object rotation = getWheelRotationMethod.invoke(arg0, null);
          if (rotation instanceof Integer) {

            // forward up or down
            fireSendKeyEvent( ((Integer)rotation).intValue() < 0 ? mouseWheelUp : mouseWheelDown );
          }
        }
      }
    }

    // nothing to return
    return null;
  }

  //////////////////////////////////////////////////////////////////////////////
  // Send key handling
  //////////////////////////////////////////////////////////////////////////////

  public void addSendKeyListener(SendKeyListener listener) {
    this.sendKeyListeners.addElement(listener);
  }

  public void removeSendKeyListener(SendKeyListener listener) {
    this.sendKeyListeners.removeElement(listener);
  }

  private void fireSendKeyEvent(String keys) {

    SendKeyEvent event = new SendKeyEvent(screen, keys, LAST_KEY_EVENT);
    SendKeyListener listener;

    Vector list;

    // get a copy of the array listeners because a misbehaving listener
    // could call add/removeSendKeyListener() from its sendKey() method,
    // thereby disrupting any construct we use to walk through the list
    synchronized(sendKeyListeners) {
      list = (Vector)sendKeyListeners.clone();
    }

    for (int i=0; i < list.size(); i++) {
      listener = (SendKeyListener)list.elementAt(i);
      listener.sendKeys(event);
    }
  }

  public void setMouseWheelDown(String s) {
    mouseWheelDown = s;
  }

  public void setMouseWheelUp(String s) {
    mouseWheelUp = s;
  }

}
