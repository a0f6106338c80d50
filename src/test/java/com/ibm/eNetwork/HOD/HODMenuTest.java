/*
 * Builds HODMenu from a fresh 3270 theme and checks it against the theme's item list, the
 * FunctionEvents it sends, and its check and enable state. items() flattens a menu bar or pop-up
 * into a table from action command, read as a theme id, to its item. The other tests, and
 * HODStartTest.item, use that table to reach an item by its id. PkgCapability's supported flags
 * are static, so the test that switches a function off puts its flag back in finally.
 */
package com.ibm.eNetwork.HOD;

import static org.junit.jupiter.api.Assertions.*;

import com.ibm.eNetwork.HOD.common.Environment;
import com.ibm.eNetwork.HOD.common.HODFunctionTable;
import com.ibm.eNetwork.HOD.common.PkgCapability;
import com.ibm.eNetwork.beans.HOD.HODTheme;
import com.ibm.eNetwork.beans.HOD.ThemeItem;

import java.awt.Component;
import java.awt.Container;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.Vector;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JMenuItem;

import org.junit.jupiter.api.Test;

/**
 * The menu bar of a session window as HODMenu builds it from the theme of a 3270 session.
 */
class HODMenuTest {

  Environment env = Environment.createEnvironment();
  /**
   * The listener added in menu() appends every FunctionEvent the menu sends here.
   */
  Vector events = new Vector();

  HODTheme theme() {
    return HODTheme.createInstance(env, "1", "037", "false", "false");
  }

  HODMenu menu(HODTheme theme) {
    HODMenu menu = new HODMenu(theme, "1", env);
    menu.addFunctionListener(new FunctionListener() {
      public void HODFunction(FunctionEvent evt) { events.addElement(evt); }
    });
    return menu;
  }

  /** theme id (the item's action command) to its items, over every menu and submenu of the menu bar or pop-up */
  static Hashtable items(Container bar) {
    Hashtable found = new Hashtable();
    Vector todo = new Vector(Arrays.asList(bar.getComponents()));
    while (!todo.isEmpty()) {
      Component c = (Component) todo.remove(0);
      if (c instanceof JMenu)
        todo.addAll(Arrays.asList(((JMenu) c).getMenuComponents()));
      else if (c instanceof JMenuItem)
        found.put(Short.valueOf(((JMenuItem) c).getActionCommand()), c);
    }
    return found;
  }

  @Test
  void the3270MenuBarHoldsTheItemsTheThemeLists() {
    HODTheme theme = theme();
    HODMenu bar = menu(theme);
    Hashtable found = items(bar);

    ThemeItem[] list = theme.getMenubar();
    int menus = 0, checked = 0;
    for (int i = 0; i < list.length; i++) {
      ThemeItem item = list[i];
      // Null and dead entries get no item, and a root at level 0 counts as one menu of the bar.
      // Only normal and sticky entries are checked against the items.
      if (item == null || item.type == HODTheme.TTYPE_DEAD)
        continue;
      if (item.type == HODTheme.TTYPE_ROOT && item.level == 0)
        menus++;
      if (item.type != HODTheme.TTYPE_NORMAL && item.type != HODTheme.TTYPE_STICKY)
        continue;
      Object mi = found.get(Short.valueOf(item.id));
      assertNotNull(mi, "no menu item for theme id " + item.id);
      // A sticky entry must become a check-box item and a normal entry a plain item, and no item's
      // text may still contain '&'.
      assertEquals(item.type == HODTheme.TTYPE_STICKY, mi instanceof JCheckBoxMenuItem, "id " + item.id);
      assertEquals(-1, ((JMenuItem) mi).getText().indexOf('&'), ((JMenuItem) mi).getText());
      checked++;
    }
    assertEquals(6, menus); // File, Edit, View, Communication, Actions, Help
    assertEquals(menus, bar.getMenuCount());
    // More than 50 checked entries shows the bar was built from the theme's full list, not just a
    // few entries.
    assertTrue(checked > 50, "items checked: " + checked);
    // trace and the other problem determination items are always dead in the theme
    assertNull(found.get(Short.valueOf(HODTheme.TID_TRACE)));
  }

  @Test
  void aFunctionSwitchedOffGetsNoItem() throws Exception {
    assertNotNull(items(menu(theme())).get(Short.valueOf(HODTheme.TID_SHOW_URLS)));
    // disableFnc is expected to mark the theme entry dead, so a theme made after the call gives no
    // item for that id.
    PkgCapability.disableFnc("SHOWURLS");
    try {
      HODTheme theme = theme();
      assertEquals(HODTheme.TTYPE_DEAD, theme.getThemeItem(HODTheme.TID_SHOW_URLS).type);
      assertNull(items(menu(theme)).get(Short.valueOf(HODTheme.TID_SHOW_URLS)));
    } finally {
      // PkgCapability has no way back on but HACL's: set the function's flag again
      java.lang.reflect.Field f = PkgCapability.class.getDeclaredField("supported");
      f.setAccessible(true);
      ((boolean[]) f.get(null))[HODFunctionTable.stringToID("SHOWURLS")] = true;
    }
  }

  @Test
  void choosingItemsFiresTheirIdsAndCheckItemsFollowTheirState() {
    HODMenu bar = menu(theme());
    Hashtable found = items(bar);

    ((JMenuItem) found.get(Short.valueOf(HODTheme.TID_CONNECT))).doClick();
    FunctionEvent evt = (FunctionEvent) events.lastElement();
    assertEquals(FunctionEvent.MENU_ACTION, evt.getType());
    assertEquals(HODTheme.TID_CONNECT, evt.getThemeID());
    assertSame(bar, evt.getSource());

    JMenuItem text = (JMenuItem) found.get(Short.valueOf(HODTheme.TID_SHOW_TBTEXT));
    text.doClick();
    evt = (FunctionEvent) events.lastElement();
    assertEquals(HODTheme.TID_SHOW_TBTEXT, evt.getThemeID());
    assertTrue(evt.getCheckState());
    assertTrue(bar.getCheckState(HODTheme.TID_SHOW_TBTEXT));
    // Each click turns the check item over, and its event carries the new state.
    text.doClick();
    assertFalse(((FunctionEvent) events.lastElement()).getCheckState());
    assertFalse(bar.getCheckState(HODTheme.TID_SHOW_TBTEXT));

    // set from outside, the items and the pop-up copy of the menus follow
    JMenuItem popupText = (JMenuItem) items(bar.createPopupMenuBar()).get(Short.valueOf(HODTheme.TID_SHOW_TBTEXT));
    bar.checkMenuItem(HODTheme.TID_SHOW_TBTEXT, true);
    assertTrue(text.isSelected());
    assertTrue(popupText.isSelected());

    short[] group = { HODTheme.TID_MACRO_PLAY, HODTheme.TID_MACRO_RECORD };
    // The ids in group act as one choice: checking RECORD unchecks PLAY.
    bar.checkMultipleMenuItems(group, HODTheme.TID_MACRO_PLAY, true);
    bar.checkMultipleMenuItems(group, HODTheme.TID_MACRO_RECORD, true);
    assertFalse(bar.getCheckState(HODTheme.TID_MACRO_PLAY));
    assertTrue(bar.getCheckState(HODTheme.TID_MACRO_RECORD));

    JMenuItem disconnect = (JMenuItem) found.get(Short.valueOf(HODTheme.TID_DISCONNECT));
    assertTrue(bar.getEnableState(HODTheme.TID_DISCONNECT));
    // When enableMenuItem is given a text, it also renames the item, here to "Offline".
    bar.enableMenuItem(HODTheme.TID_DISCONNECT, false, "Offline");
    assertFalse(disconnect.isEnabled());
    assertFalse(bar.getEnableState(HODTheme.TID_DISCONNECT));
    assertEquals("Offline", disconnect.getText());
  }

  @Test
  void thePopUpGivesItsMenusAsItems() {
    HODMenu bar = menu(theme());
    // The pop-up's first entry is expected to be a submenu with the same text as the bar's first
    // menu.
    JMenuItem first = bar.createPopupMenuBar().getItem(0);
    assertTrue(first instanceof JMenu);
    assertEquals(bar.getMenu(0).getText(), first.getText());
  }

  @Test
  void aDeadSubmenuDropsItsLiveEntriesToo() {
    HODTheme theme = theme();
    // problem determination is a dead submenu of Actions; make its trace entry live
    assertEquals(HODTheme.TTYPE_DEAD, theme.getThemeItem(HODTheme.TID_PD_ROOT).type);
    // The trace entry is made live, yet it still gets no item, because its dead root drops every
    // entry under it.
    theme.getThemeItem(HODTheme.TID_TRACE).type = HODTheme.TTYPE_NORMAL;
    assertNull(items(menu(theme)).get(Short.valueOf(HODTheme.TID_TRACE)));
  }
}
