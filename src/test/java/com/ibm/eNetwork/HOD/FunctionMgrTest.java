package com.ibm.eNetwork.HOD;

import static org.junit.jupiter.api.Assertions.*;

import com.ibm.eNetwork.HOD.awt.ImageButton;
import com.ibm.eNetwork.HOD.common.Environment;
import com.ibm.eNetwork.beans.HOD.HODTheme;

import java.awt.Component;
import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.net.InetAddress;
import java.util.Vector;
import java.util.concurrent.Callable;
import javax.swing.JMenu;
import javax.swing.JMenuItem;

import hoststandin.StandInHost;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/**
 * Runs under a display (xvfb-run): the commands of a 3270 session window reach FunctionMgr from
 * its menu bar, its toolbar and the key remap, and FunctionMgr carries them out.
 */
class FunctionMgrTest {

  Environment env = Environment.createEnvironment();
  SessionFrame window;
  SessionPanel panel;
  HODMenu menu;
  StandInHost host;
  final Vector jumps = new Vector();

  @AfterEach
  void tearDown() throws Exception {
    if (window != null)
      window.dispose();
    if (host != null)
      host.stop();
  }

  void open(int port) throws Exception {
    Config config = new Config();
    config.putProperty("Icon", "interface", "com.ibm.eNetwork.HOD.icons.Icon3270");
    config.putProperty("Icon", "name", "functions");
    config.putProperty("Terminal", "host", InetAddress.getLoopbackAddress().getHostAddress());
    config.putProperty("Terminal", "port", String.valueOf(port));
    config.putProperty("Terminal", "sessionType", "1");
    window = new Icon(config, env).open();
    window.addRunnableListener(new RunnableListener() {
      public void runTheSame(RunnableInterface r) { }
      public void jumpToNext(RunnableInterface r) { jumps.addElement(r); }
      public void close(RunnableInterface r) { }
    });
    panel = (SessionPanel) window.getRunnablePanel();
    menu = (HODMenu) window.getHMenuBar();
  }

  JMenuItem item(short id) {
    Vector todo = new Vector();
    for (int i = 0; i < menu.getMenuCount(); i++)
      todo.addElement(menu.getMenu(i));
    while (!todo.isEmpty()) {
      JMenu m = (JMenu) todo.remove(0);
      for (int i = 0; i < m.getMenuComponentCount(); i++) {
        Component c = m.getMenuComponent(i);
        if (c instanceof JMenu)
          todo.addElement(c);
        else if (c instanceof JMenuItem && String.valueOf(id).equals(((JMenuItem) c).getActionCommand()))
          return (JMenuItem) c;
      }
    }
    throw new AssertionError("no menu item " + id);
  }

  static void onEDT(Runnable r) throws Exception {
    EventQueue.invokeAndWait(r);
  }

  static void waitFor(String what, Callable<Boolean> test) throws Exception {
    for (int i = 0; i < 100; i++) {
      if (test.call().booleanValue())
        return;
      Thread.sleep(100);
    }
    fail("waited in vain for " + what);
  }

  @Test
  void menuAndToolbarReachFunctionMgrAndTheHandlersRun() throws Exception {
    open(23);
    final ButtonBarMgr bar = panel.getButtonBarMgr();
    assertFalse(bar.isTextShowing());

    // View > toolbar text: the check item runs the handler and keeps its state
    onEDT(new Runnable() { public void run() { item(HODTheme.TID_SHOW_TBTEXT).doClick(); } });
    assertTrue(bar.isTextShowing());
    assertTrue(menu.getCheckState(HODTheme.TID_SHOW_TBTEXT));
    assertEquals("true", window.getConfig().getProperty("Icon", "buttonTextVisible"));

    // pressing the jump button of the toolbar
    final ImageButton jump = (ImageButton) bar.getButtonBar().getComponentArrayById(HODTheme.TID_JUMP_TO_NEXT)[0];
    assertTrue(jump.isEnabled());
    onEDT(new Runnable() {
      public void run() {
        jump.dispatchEvent(new MouseEvent(jump, MouseEvent.MOUSE_PRESSED, 0, 0, 2, 2, 1, false, MouseEvent.BUTTON1));
        jump.dispatchEvent(new MouseEvent(jump, MouseEvent.MOUSE_RELEASED, 0, 0, 2, 2, 1, false, MouseEvent.BUTTON1));
      }
    });
    assertEquals(1, jumps.size());
    assertSame(window, jumps.elementAt(0));

    // a toolbar press of a sticky item turns its state over, and the menu follows
    onEDT(new Runnable() {
      public void run() {
        bar.actionPerformed(new ActionEvent(bar.getButtonBar(), ActionEvent.ACTION_PERFORMED, "", HODTheme.TID_SHOW_TBTEXT));
      }
    });
    assertFalse(bar.isTextShowing());
    assertFalse(item(HODTheme.TID_SHOW_TBTEXT).isSelected());
  }

  @Test
  void aKeyRemapMenuFunctionRunsItsItem() throws Exception {
    open(23);
    KeyPanel keys = (KeyPanel) panel.getKeyRemap();
    assertEquals("menu", keys.getCategory("MENU_JUMP"));
    assertEquals("menu", keys.getCategory("MENU_PRINT_SCREEN"));

    panel.getFunctionMgr().actionPerformed(new ActionEvent(keys, ActionEvent.ACTION_PERFORMED, "MENU_JUMP"));
    assertEquals(1, jumps.size());
  }

  @Test
  void connectDisconnectAndHostCommandsFollowTheConnection() throws Exception {
    host = new StandInHost("3270", null);
    open(host.start(0));
    assertTrue(menu.getEnableState(HODTheme.TID_CONNECT));
    assertFalse(menu.getEnableState(HODTheme.TID_DISCONNECT));
    assertFalse(menu.getEnableState(HODTheme.TID_COPY));

    onEDT(new Runnable() { public void run() { item(HODTheme.TID_CONNECT).doClick(); } });
    waitFor("connected", new Callable<Boolean>() {
      public Boolean call() {
        return !menu.getEnableState(HODTheme.TID_CONNECT) && menu.getEnableState(HODTheme.TID_DISCONNECT)
               && menu.getEnableState(HODTheme.TID_COPY);
      }
    });

    onEDT(new Runnable() { public void run() { item(HODTheme.TID_DISCONNECT).doClick(); } });
    waitFor("disconnected", new Callable<Boolean>() {
      public Boolean call() {
        return menu.getEnableState(HODTheme.TID_CONNECT) && !menu.getEnableState(HODTheme.TID_DISCONNECT)
               && !menu.getEnableState(HODTheme.TID_COPY);
      }
    });
  }
}
