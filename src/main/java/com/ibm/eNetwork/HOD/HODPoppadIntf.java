/*
 * What a session panel needs from the pop-up keypad (com.ibm.eNetwork.HOD.poppad.HODPoppad).
 * The pad fires FunctionEvents to its FunctionListeners. show takes the pad number and the
 * screen position (-1 for the defaults) and the session title.
 */
package com.ibm.eNetwork.HOD;

public interface HODPoppadIntf extends FunctionSource
{
    public void show(int pad, int x, int y, String title);

    public void customize(String title);

    public void load();

    public void saveAs();

    public void setSticky(boolean sticky);

    public void setFocusBackToTerminal(boolean focusBackToTerminal);

    public void setScrollBar(boolean scrollBar);

    public void setKeyRemap(KeyPanel keyRemap);

    public void dispose();
}
