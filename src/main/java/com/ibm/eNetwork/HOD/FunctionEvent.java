package com.ibm.eNetwork.HOD;

import java.util.EventObject;

/**
 * A command of the session window: the HODTheme id to run, how it was given (menu, toolbar or
 * from inside the program) and, for a check item, its new state.
 */
public class FunctionEvent extends EventObject
{
    /** Chosen from the menu bar (or a pop-up menu, key remap or pop-up keypad). */
    public static final int MENU_ACTION = 1;
    /** Pressed on the toolbar; the state of a sticky button is not carried. */
    public static final int BUTTON_ACTION = 2;
    /** Sent by the program itself, for example when a setting changed elsewhere. */
    public static final int INTERNAL = 3;

    private int type;
    private int themeID;
    private boolean checkState;

    public FunctionEvent(Object source, int type, String command, int themeID, boolean checkState)
    {
        super(source);
        this.type = type;
        this.themeID = themeID;
        this.checkState = checkState;
    }

    public int getType()
    {
        return type;
    }

    public int getThemeID()
    {
        return themeID;
    }

    /** The state of the check item that was chosen ("isCheckboxOn"). */
    public boolean getCheckState()
    {
        return checkState;
    }

}
