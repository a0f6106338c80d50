/*
 * One thing a macro does on a host screen: send keys (in the send-keys form of ECLPS.SendKeys,
 * "[enter]" and the like) or put the cursor at a row and column (from 1), as a mouse click did
 * while it was recorded.
 */
package com.ibm.eNetwork.HOD.macro;

public class MacroAction
{
    public static final int INPUT = 1;
    public static final int SET_CURSOR = 2;

    private int type;
    private String keys;
    private int row;
    private int col;

    public MacroAction(String keys)
    {
        this.type = INPUT;
        this.keys = keys;
    }

    public MacroAction(int row, int col)
    {
        this.type = SET_CURSOR;
        this.row = row;
        this.col = col;
    }

    public int getType()
    {
        return type;
    }

    public String getKeys()
    {
        return keys;
    }

    void addKeys(String more)
    {
        keys = keys + more;
    }

    public int getRow()
    {
        return row;
    }

    public int getCol()
    {
        return col;
    }
}
