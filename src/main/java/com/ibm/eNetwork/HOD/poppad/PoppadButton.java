/*
 * One button of a pop-up keypad: its text and what a press does. KEYS sends the action to the
 * terminal as keys (host functions such as "[pf1]" or "[enter]" and text, mixed as the terminal's
 * sendKeys takes them), MACRO plays the macro the action names, FUNCTION runs the window command
 * whose theme id (HODTheme.TID_*) the action holds.
 */
package com.ibm.eNetwork.HOD.poppad;

public class PoppadButton
{
    public static final int KEYS = 0;
    public static final int MACRO = 1;
    public static final int FUNCTION = 2;

    /** The names of the types in the settings, by type. */
    static final String[] TYPE_NAMES = { "keys", "macro", "function" };

    public String label;
    public int type;
    public String action;

    public PoppadButton(String label, int type, String action)
    {
        this.label = label;
        this.type = type;
        this.action = action;
    }

    /**
     * @return the type named in the settings; KEYS for a name that is none of them
     */
    static int typeOf(String name)
    {
        for (int i = 0; i < TYPE_NAMES.length; i++) {
            if (TYPE_NAMES[i].equals(name)) {
                return i;
            }
        }
        return KEYS;
    }

    public PoppadButton copy()
    {
        return new PoppadButton(label, type, action);
    }
}
