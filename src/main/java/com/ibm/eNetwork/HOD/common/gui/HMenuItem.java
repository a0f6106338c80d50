package com.ibm.eNetwork.HOD.common.gui;

import com.ibm.eNetwork.HOD.common.Environment;

import java.awt.MenuShortcut;
import java.awt.Toolkit;
import java.awt.event.InputEvent;

import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

/**
 * This class extends {@link javax.swing.JMenuItem JMenuItem}.
 * <p/>
 * If an accessible description is desired, call the class method
 * {@link #setAccessDesc(String) setAccessDesc()} with the desired String.
 * <p/>
 * For any event processing, added listeners should be used.
 */
public class HMenuItem extends JMenuItem {
    /**
     * Constructor
     */
    public HMenuItem() {
        super();
    }

    /**
     * Constructor
     *
     * @param str String to display in the MenuItem.
     */
    public HMenuItem(String str) {
        super(str);
    }

    /**
     * Constructor
     *
     * @param str String to display in the MenuItem.
     * @param mnemonic char representation of the mnemonic for this item
     */
    public HMenuItem(String str, int mnemonic) {
        super(str);
        if (!Environment.isMac())
            super.setMnemonic(mnemonic);
    }

    /**
     * Constructor
     *
     * @param str String to display in the MenuItem.
     * @param menuShortcut MenuShortcut instance whose key is used as the accelerator
     */
    public HMenuItem(String str, MenuShortcut menuShortcut) {
        super(str);
        super.setAccelerator(KeyStroke.getKeyStroke(menuShortcut.getKey(),
                Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()
                        | (menuShortcut.usesShiftModifier() ? InputEvent.SHIFT_MASK : 0)));
    }

    /**
     * set a menu item's accelerator value int the form of the corresponding VK code
     */
    public void setShortcut(int key) {
        super.setAccelerator(KeyStroke.getKeyStroke(key, 0));
    }

    /**
     * Sets the accessible description to be used for assistive technologies
     */
    public void setAccessDesc(String isDesc) {
        super.getAccessibleContext().setAccessibleDescription(isDesc);
    }
}
