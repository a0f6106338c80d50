/*
 * A mouse event on a screen bean, told to ScreenMouseListener and ScreenMotionListener handlers.
 * The kind is 1 for a mouse event and 2 for a motion event; the component is 3 for the screen
 * text, 4 for the OIA and 5 for the screen itself. The position is the AWT event's, in pixels of
 * the component that received it; row and column are the 1-based screen text cell under it
 * (0 when the event did not come from a screen).
 */
package com.ibm.eNetwork.beans.HOD.event;

import com.ibm.eNetwork.ECL.ECLPS;
import com.ibm.eNetwork.beans.HOD.Screen;

import java.awt.Component;
import java.awt.Point;
import java.awt.event.MouseEvent;
import javax.swing.SwingUtilities;

public class ScreenMouseEvent extends HODEvent
{
    protected int component;
    protected MouseEvent mouseEvent;

    public ScreenMouseEvent(Object source, ECLPS ps, int kind, int component, MouseEvent mouseEvent)
    {
        super(source);
        this.component = component;
        this.mouseEvent = mouseEvent;
    }

    public MouseEvent getMouseEvent()
    {
        return mouseEvent;
    }

    public int getComponent()
    {
        return component;
    }

    public int getX()
    {
        return mouseEvent.getX();
    }

    public int getY()
    {
        return mouseEvent.getY();
    }

    public int getClickCount()
    {
        return mouseEvent.getClickCount();
    }

    public int getRow()
    {
        return getCell().y;
    }

    public int getCol()
    {
        return getCell().x;
    }

    // the cell as Screen.getRowCol gives it: x is the column, y the row
    private Point getCell()
    {
        Component c = mouseEvent.getComponent();
        Screen screen = null;
        if (c instanceof Screen)
            screen = (Screen) c;
        else if (c != null && c.getParent() instanceof Screen)
            screen = (Screen) c.getParent();
        if (screen == null || screen.getScreenText() == null)
            return new Point(0, 0);
        Point p = SwingUtilities.convertPoint(c, getX(), getY(), screen.getScreenText());
        return screen.getRowCol(p.x, p.y);
    }
}
