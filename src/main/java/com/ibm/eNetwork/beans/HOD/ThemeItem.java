/*
 * One entry of a HODTheme: a menu command, toolbar button, submenu root or spacer. The fields are
 * public and mutable; HODTheme marks an entry dead by setting its type after building it.
 */
package com.ibm.eNetwork.beans.HOD;

public class ThemeItem
{
    /** Theme id (HODTheme.TID_*); spacers use 9999 or 115. */
    public short id;
    /** HODTheme.TTYPE_*: normal, sticky (check item), spacer, root (submenu), dead or component. */
    public short type;
    /** Menu depth: 0 is a menu of the menu bar, 1 an entry of it, 2 an entry of a submenu. */
    public short level;
    /** Menu and button text. */
    public String label;
    /** Help text, shown as tool tip and accessible description. */
    public String help;
    /** Image file name of the toolbar button. */
    public String imageName;
    /** Longer text of the item, or null. */
    public String labelLong;
    /** Name of the key remap function that runs the item ("MENU_..."), or null. */
    public String shortcutKey;
    /** Mnemonic character of the menu item as an int; 0 or -1 for none. */
    public int mnemonic;
    /** Key code of the menu accelerator; -1 for none. */
    public int accelerator;

    public ThemeItem(short id, short type, short level, String label, String help,
                     String imageName, String labelLong, String shortcutKey)
    {
        this(id, type, level, label, help, imageName, labelLong, shortcutKey, -1, -1);
    }

    public ThemeItem(short id, short type, short level, String label, String help,
                     String imageName, String labelLong, String shortcutKey,
                     int mnemonic, int accelerator)
    {
        this.id = id;
        this.type = type;
        this.level = level;
        this.label = label;
        this.help = help;
        this.imageName = imageName;
        this.labelLong = labelLong;
        this.shortcutKey = shortcutKey;
        this.mnemonic = mnemonic;
        this.accelerator = accelerator;
    }
}
