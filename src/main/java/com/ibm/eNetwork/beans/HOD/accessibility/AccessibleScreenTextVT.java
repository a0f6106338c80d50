/*
 * Exposes a VT terminal screen through the Java Accessibility API as one block of text. Each cell
 * has a zero-based row-major index, (row-1)*numberOfColumns+col-1, and private helpers convert
 * among indexes, 1-based row/column pairs and pixel positions using cell sizes sx and sy. The
 * inner context reports fixed name, role, locale and states and returns the outer object as its
 * AccessibleText. Repaints and cursor moves fire text and caret property changes through that
 * context so assistive tools can follow the screen.
 */
package com.ibm.eNetwork.beans.HOD.accessibility;

import com.ibm.eNetwork.beans.HOD.BlinkRemapModel;
import com.ibm.eNetwork.beans.HOD.ColorRemapModel;
import com.ibm.eNetwork.beans.HOD.Screen;
import com.ibm.eNetwork.beans.HOD.ScreenTextVT;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Locale;

import javax.accessibility.Accessible;
import javax.accessibility.AccessibleContext;
import javax.accessibility.AccessibleRole;
import javax.accessibility.AccessibleState;
import javax.accessibility.AccessibleStateSet;
import javax.accessibility.AccessibleText;
import javax.swing.text.AttributeSet;
import javax.swing.text.SimpleAttributeSet;

public class AccessibleScreenTextVT
extends  ScreenTextVT
implements Accessible, AccessibleText
{
    private ASTC adsc = new ASTC();
    private SimpleAttributeSet sas = new SimpleAttributeSet();

    public AccessibleScreenTextVT(Screen s, Component c) {
        super(s, c);
    }

    public AccessibleScreenTextVT(Screen s, Component c,
                                  ColorRemapModel crm,BlinkRemapModel brm)
    {
        super(s, c, crm, brm);
    }

    public AccessibleScreenTextVT(Screen s, Component c, int numberOfCols, int numberOfRows)
    {
        super(s, c, numberOfCols, numberOfRows);
    }

    public String getAfterIndex(int part, int index)
    {
        /** Not implemented */
        return(null);
    }

    public String getBeforeIndex(int part, int index)
    {
        /** Not implemented */
        return(null);
    }

    /**
     * CHARACTER reads one cell from the presentation space into a two-slot buffer and returns its
     * first character; a failing read or an unhandled part returns null.
     */
    public String getAtIndex(int part, int index)
    {
        String retVal = null;
        switch (part)
        {
            case AccessibleText.CHARACTER:
                int length = 1;
                try {
                    char[] chars = new char[length + 1];
                    ps
                        .GetString(chars,
                                     length + 1,
                                     indexToRow(index),
                                     indexToColumn(index),
                                     1);
                    retVal = new String(chars,0,length);
                }
                catch (Exception e) {}
                break;
            case AccessibleText.WORD:
                retVal = new String("word");
                break;
            case AccessibleText.SENTENCE:
                retVal = new String("sentence");
                break;
            default:
                break;
        }

        return(retVal);
    }

    /**
     * With 80 columns, cursor row 2 column 5 gives index 84.
     */
    public int getCaretPosition()
    {
        return(
               ((cursorRow-1)*numberOfColumns) + cursorCol - 1);
    }

    public int getCharCount()
    {
        return(numberOfColumns * numberOfRows);
    }

    /**
     * Indexes outside 0 to getCharCount()-1 give null; e.g. index 85 with 80 columns, sx 8 and sy
     * 16 maps to row 2 column 6, a rectangle at (40,16).
     */
    public Rectangle getCharacterBounds(int index)
    {
        if ((index < 0) || (index >= getCharCount()))
            return(null);
        else
            return(
                   new Rectangle(   columnToX(indexToColumn(index)),
                                    rowToY(indexToRow(index)),
                                    sx,
                                    sy));
    }

    /**
     * Both converters clamp to the grid, so any point maps to an edge cell rather than -1.
     */
    public int getIndexAtPoint(Point p)
    {
        int index = -1;

        int col = xToColumn(p.x);
        if (col != -1)
        {
            int row = yToRow(p.y);
            if (row != -1)
                index = rowColumnToIndex(row,col);
        }

        return(index);
    }

    /**
     * The selection is reported as the whole cursor row; column numberOfColumns+1 is the first
     * index of the next row, so row 2 of 80 columns ends at 160 and starts at 80.
     */
    public int getSelectionEnd()
    {
        int index = -1;
        index = rowColumnToIndex(cursorRow,numberOfColumns+1);
        if (index < 0)
            index = 0;
        return(index);
    }

    public int getSelectionStart()
    {
        int index = -1;
        index = rowColumnToIndex(cursorRow,1);
        if (index < 0)
            index = 0;
        return(index);
    }

    public String getSelectedText()
    {
        /** Not implemented */
        return(null);
    }

    /**
     * Every index shares the same empty attribute set.
     */
    public AttributeSet getCharacterAttribute(int index)
    {
        return((AttributeSet)sas);
    }

    public AccessibleContext getAccessibleContext()
    {
        return ((AccessibleContext)adsc);
    }

    /**
     * Distinct old and new values make the property change fire on each call.
     */
    protected void notifyTextChange()
    {
        adsc.firePropertyChange(AccessibleContext.ACCESSIBLE_TEXT_PROPERTY,
            new Boolean(false),
            new Boolean(true));
    }

    protected void notifyCaretMove(int oldRow,int oldCol,int newRow,int newCol)
    {
        int nci = rowColumnToIndex(newRow,newCol);
        int oci = rowColumnToIndex(oldRow,oldCol);
        adsc.firePropertyChange(AccessibleContext.ACCESSIBLE_CARET_PROPERTY,
            new Integer(oci),new Integer(nci));
    }

    /**
     * Listeners hear of a text change after each update pass.
     */
    public void update(Graphics g)
    {
        super.update(g);
        notifyTextChange();
    }

    /**
     * The old cursor position is captured before the superclass moves it so the caret event
     * carries both indexes.
     */
    protected void setCursor(int row, int col)
    {
        /** Update our external cursor */
        int oldRow = this.cursorRow;
        int oldCol = this.cursorCol;
        super.setCursor(row,col);
        notifyCaretMove(oldRow,oldCol,this.cursorRow,this.cursorCol);
    }

    // Convert sx,sy,numberOf{Cols,Rows} co-ords to equivalents
    // We are naive in that our hotspot is the upper left corner
    // of the N+1 row/col and not the middle of N+1
    private int rowToY(int row)
    {
        int y = -1;
        y = ((row-1)*sy);
        return(y);
    }

    private int columnToX(int col)
    {
        int x = -1;
        x = ((col-1)*sx);
        return(x);
    }

    private int indexToRow(int index)
    {
        int row = -1;
        row = ((index/numberOfColumns) + 1);
        return(row);
    }

    private int indexToColumn(int index)
    {
        int col = -1;
        col = ((index%numberOfColumns) + 1);
        return(col);
    }

    /**
     * y below 1 gives row 1 and y past the last row gives the last row; otherwise e.g. sy 16 and y
     * 40 give row 3.
     */
    private int yToRow(int y)
    {
        int row = -1;

        if (y < 1)
            row = 1;
        else
            if (y >= (sy*numberOfRows))
                row = numberOfRows;
            else
                row = (y/sy) + 1;
        return(row);
    }

    /**
     * Clamps like yToRow, using sx and numberOfColumns.
     */
    private int xToColumn(int x)
    {
        int col = -1;

        if (x < 1)
            col = 1;
        else
            if (x >= (sx*numberOfColumns))
                col = numberOfColumns;
            else
                col = (x/sx) + 1;
        return(col);
    }

    private int rowColumnToIndex(int row, int col)
    {
        int index = -1;
        index = (((row-1)*numberOfColumns) + col-1);
        return(index);
    }

    /**
     * States are added once in the constructor, and the same set is returned on every request.
     */
    class ASTC extends AccessibleContext
    {
        private AccessibleStateSet stateSet = new AccessibleStateSet();

        public ASTC()
        {
            stateSet.add(AccessibleState.EDITABLE);
            stateSet.add(AccessibleState.ENABLED);
            stateSet.add(AccessibleState.FOCUSABLE);
            stateSet.add(AccessibleState.RESIZABLE);
            stateSet.add(AccessibleState.VISIBLE);
        }

        public String getAccessibleName()
        {
            return(new String("AccessibleScreenTextVT"));
        }

        public String getAccessibleDescription()
        {
            return(new String("IBM Host On-Demand "));
        }

        public Accessible getAccessibleChild(int i)
        {
            return(null);
        }

        public int getAccessibleChildrenCount()
        {
            return(0);
        }

        public int getAccessibleIndexInParent()
        {
            return(0);
        }

        public AccessibleStateSet getAccessibleStateSet()
        {
            return(stateSet);
        }

        public Locale getLocale()
        {
            return(Locale.US);
        }

        public AccessibleRole getAccessibleRole()
        {
            return(AccessibleRole.TEXT);
        }

        public AccessibleText getAccessibleText()
        {
            return((AccessibleText)AccessibleScreenTextVT.this);
        }
    }
}
