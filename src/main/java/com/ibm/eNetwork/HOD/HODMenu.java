package com.ibm.eNetwork.HOD;

import com.ibm.eNetwork.HOD.common.Environment;
import com.ibm.eNetwork.HOD.common.gui.HCheckboxMenuItem;
import com.ibm.eNetwork.HOD.common.gui.HMenu;
import com.ibm.eNetwork.HOD.common.gui.HMenuBar;
import com.ibm.eNetwork.HOD.common.gui.HMenuItem;
import com.ibm.eNetwork.HOD.common.gui.HPopupMenu;
import com.ibm.eNetwork.beans.HOD.HODTheme;
import com.ibm.eNetwork.beans.HOD.ThemeItem;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;
import java.util.Vector;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JSeparator;

/**
 * The menu bar of a session window, built from HODTheme.getMenubar(). A root item opens a menu
 * (level 0) or a submenu, and each later item goes into the deepest menu still open above its
 * level (an item closes the submenus at its level or deeper). A spacer is a separator, a sticky
 * item is a check item, and a dead item (its function is switched off) gives no entry: a dead
 * root drops its whole submenu. Choosing an entry fires a MENU_ACTION
 * FunctionEvent with the item's theme id and, for a check item, its new state.
 *
 * Check and enable states are kept per theme id, so an id that appears more than once (and the
 * copies in the pop-up menu) stay alike.
 */
public class HODMenu extends HMenuBar implements FunctionSource, ActionListener
{
    private HODTheme theme;
    private Vector functionListeners = new Vector(1);
    /** theme id (Short) to the Vector of its menu items */
    private Hashtable itemsById = new Hashtable();
    /** menu item to its theme id (Short) */
    private Hashtable idsByItem = new Hashtable();
    private Hashtable checkStates = new Hashtable();
    private Hashtable enableStates = new Hashtable();
    private Hashtable labels = new Hashtable();
    private HPopupMenu popupMenu;
    private static final Object DROPPED = new Object();

    public HODMenu(HODTheme theme, String sessionType, Environment env)
    {
        super();
        this.theme = theme;
        Vector menus = buildMenus();
        for (int i = 0; i < menus.size(); i++) {
            add((JMenu) menus.elementAt(i));
        }
    }

    /**
     * Builds the same menus again as submenus of a pop-up menu, for an embedded session that
     * shows no menu bar. The pop-up's entries fire the same events and follow the same states.
     */
    public HPopupMenu createPopupMenuBar()
    {
        if (popupMenu == null) {
            HPopupMenu popup = new HPopupMenu();
            Vector menus = buildMenus();
            for (int i = 0; i < menus.size(); i++) {
                popup.add((JMenu) menus.elementAt(i));
            }
            popupMenu = popup;
        }
        return popupMenu;
    }

    private Vector buildMenus()
    {
        Vector menus = new Vector();
        ThemeItem[] list = theme.getMenubar();
        // the menu open at each level; DROPPED marks a dead root, whose entries are dropped
        Object[] open = new Object[8];

        for (int i = 0; i < list.length; i++) {
            ThemeItem item = list[i];
            if (item == null || item.level < 0 || item.level >= open.length) {
                continue;
            }
            int level = item.level;
            // an item closes every submenu at its own level or deeper
            for (int j = level; j < open.length; j++) {
                open[j] = null;
            }
            // it goes into the deepest menu still open above it
            Object parent = null;
            for (int j = level - 1; j >= 0 && parent == null; j--) {
                parent = open[j];
            }
            if (item.type == HODTheme.TTYPE_DEAD || parent == DROPPED) {
                open[level] = DROPPED;
                continue;
            }
            if (level > 0 && parent == null) {
                continue;
            }

            switch (item.type) {
                case HODTheme.TTYPE_ROOT:
                    HMenu menu;
                    if (item.mnemonic > 0 && item.label.indexOf('&') == -1) {
                        menu = new HMenu(item.label, item.mnemonic);
                    } else {
                        menu = new HMenu(item.label);
                    }
                    if (item.help != null) {
                        menu.setAccessDesc(item.help);
                    }
                    if (parent == null) {
                        menus.addElement(menu);
                    } else {
                        ((JMenu) parent).add(menu);
                    }
                    open[level] = menu;
                    break;
                case HODTheme.TTYPE_SPACER:
                    if (parent != null) {
                        ((JMenu) parent).addSeparator();
                    }
                    break;
                case HODTheme.TTYPE_STICKY:
                case HODTheme.TTYPE_NORMAL:
                    if (parent != null) {
                        ((JMenu) parent).add(createItem(item));
                    }
                    break;
                default:
                    break;
            }
        }

        for (int i = menus.size() - 1; i >= 0; i--) {
            if (!tidy((JMenu) menus.elementAt(i))) {
                menus.removeElementAt(i);
            }
        }
        return menus;
    }

    private JMenuItem createItem(ThemeItem item)
    {
        JMenuItem mi;
        Short key = new Short(item.id);
        if (item.type == HODTheme.TTYPE_STICKY) {
            HCheckboxMenuItem check;
            if (item.mnemonic > 0) {
                check = new HCheckboxMenuItem(item.label, item.mnemonic);
            } else {
                check = new HCheckboxMenuItem(item.label);
            }
            check.setState(getCheckState(item.id));
            if (item.help != null) {
                check.setAccessDesc(item.help);
            }
            mi = check;
        } else {
            HMenuItem normal;
            if (item.mnemonic > 0) {
                normal = new HMenuItem(item.label, item.mnemonic);
            } else {
                normal = new HMenuItem(item.label);
            }
            if (item.accelerator > 0) {
                normal.setShortcut(item.accelerator);
            }
            if (item.help != null) {
                normal.setAccessDesc(item.help);
            }
            mi = normal;
        }
        mi.setActionCommand(String.valueOf(item.id));
        mi.setEnabled(getEnableState(item.id));
        if (labels.get(key) != null) {
            mi.setText((String) labels.get(key));
        }
        mi.addActionListener(this);

        Vector v = (Vector) itemsById.get(key);
        if (v == null) {
            v = new Vector(1);
            itemsById.put(key, v);
        }
        v.addElement(mi);
        idsByItem.put(mi, key);
        return mi;
    }

    /**
     * Drops empty submenus and the separators that would open or close a menu or follow
     * another one; returns false when nothing is left in the menu.
     */
    private boolean tidy(JMenu menu)
    {
        boolean afterSeparator = true;
        int i = 0;
        while (i < menu.getMenuComponentCount()) {
            Component c = menu.getMenuComponent(i);
            if (c instanceof JMenu && !tidy((JMenu) c)) {
                menu.remove(i);
                continue;
            }
            boolean separator = (c instanceof JSeparator);
            if (separator && afterSeparator) {
                menu.remove(i);
                continue;
            }
            afterSeparator = separator;
            i++;
        }
        int n = menu.getMenuComponentCount();
        if (n > 0 && menu.getMenuComponent(n - 1) instanceof JSeparator) {
            menu.remove(n - 1);
        }
        return menu.getMenuComponentCount() > 0;
    }

    public void actionPerformed(ActionEvent e)
    {
        Short key = (Short) idsByItem.get(e.getSource());
        if (key == null) {
            return;
        }
        boolean state = false;
        if (e.getSource() instanceof HCheckboxMenuItem) {
            state = ((HCheckboxMenuItem) e.getSource()).isSelected();
            checkMenuItem(key.shortValue(), state);
        }
        fireFunctionEvent(new FunctionEvent(this, FunctionEvent.MENU_ACTION,
                                            e.getActionCommand(), key.shortValue(), state));
    }

    public synchronized void addFunctionListener(FunctionListener listener)
    {
        functionListeners.addElement(listener);
    }

    public synchronized void removeFunctionListener(FunctionListener listener)
    {
        functionListeners.removeElement(listener);
    }

    private void fireFunctionEvent(FunctionEvent evt)
    {
        Vector temp;
        synchronized (this) {
            temp = (Vector) functionListeners.clone();
        }
        for (int i = temp.size() - 1; i >= 0; i--) {
            ((FunctionListener) temp.elementAt(i)).HODFunction(evt);
        }
    }

    /** Sets the state of the check items of this id. */
    public void checkMenuItem(short itemID, boolean check)
    {
        Short key = new Short(itemID);
        checkStates.put(key, Boolean.valueOf(check));
        Vector v = (Vector) itemsById.get(key);
        if (v != null) {
            for (int i = 0; i < v.size(); i++) {
                if (v.elementAt(i) instanceof HCheckboxMenuItem) {
                    ((HCheckboxMenuItem) v.elementAt(i)).setState(check);
                }
            }
        }
    }

    /**
     * Sets itemID, one of a group of check items that exclude each other (such as visual and
     * logical text), to check; when it is checked, the others of commandID are unchecked.
     */
    public void checkMultipleMenuItems(short[] commandID, short itemID, boolean check)
    {
        for (int i = 0; i < commandID.length; i++) {
            if (commandID[i] == itemID) {
                checkMenuItem(itemID, check);
            } else if (check) {
                checkMenuItem(commandID[i], false);
            }
        }
    }

    /** Enables or disables the entries of this id and, unless newLabel is null, relabels them. */
    public void enableMenuItem(short itemID, boolean enable, String newLabel)
    {
        Short key = new Short(itemID);
        enableStates.put(key, Boolean.valueOf(enable));
        if (newLabel != null) {
            labels.put(key, newLabel);
        }
        Vector v = (Vector) itemsById.get(key);
        if (v != null) {
            for (int i = 0; i < v.size(); i++) {
                JMenuItem mi = (JMenuItem) v.elementAt(i);
                mi.setEnabled(enable);
                if (newLabel != null) {
                    mi.setText(newLabel);
                }
            }
        }
    }

    public boolean getCheckState(short itemID)
    {
        Boolean b = (Boolean) checkStates.get(new Short(itemID));
        return b != null && b.booleanValue();
    }

    /**
     * The state last set for this id; before any, true for an item of the theme that is not
     * dead.
     */
    public boolean getEnableState(short itemID)
    {
        Boolean b = (Boolean) enableStates.get(new Short(itemID));
        if (b != null) {
            return b.booleanValue();
        }
        ThemeItem item = theme.getThemeItem(itemID);
        return item != null && item.type != HODTheme.TTYPE_DEAD;
    }
}
