/*
 * A tab component: a bordered panel that wraps a TabText label and draws a tab outline around it.
 * The owning container sets the selection and the position flags (first, last, left, right), and
 * each setter repaints. myPaint picks the selected or unselected outline from those flags.
 * setSelected notifies action listeners with the command "true" or "false". Presses on the label
 * are re-sent from the tab itself, and focus changes are passed on to the label.
 */
package com.ibm.eNetwork.HOD.awt;

import com.ibm.eNetwork.HOD.common.gui.HSystemColor;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Vector;

public class Tab extends BorderPanel 
   implements FocusListener, MouseListener {

    /**
     * Command strings for the events setSelected fires, so listeners can compare
     * getActionCommand() against them.
     */
    public static final String SELECTED = String.valueOf(true);
    public static final String UN_SELECTED = String.valueOf(false);
    private TabText tabText;
    private boolean selected;
    private boolean right;
    private boolean left;
    private boolean first;
    private boolean last;
    /**
     * Listeners are notified newest first, because fireActionEvent walks this vector backwards.
     */
    private Vector actionListeners = new Vector();
    private Color background;
    protected Image backgroundImage;

    public Tab(String txt) {
	super(4);
	addFocusListener(this);

	tabText = new TabText(txt);
	tabText.setBackground(HSystemColor.control);

	tabText.addMouseListener(this);
        setLayout(new BorderLayout(0, 0));
        add("Center", tabText);
    }

    public void addActionListener(ActionListener l) {
	actionListeners.addElement(l);
    }
    public void removeActionListener(ActionListener l) {
	actionListeners.removeElement(l);
    }
    private void fireActionEvent(ActionEvent event) {
	for(int i = actionListeners.size() - 1 ; i > -1  ; i--)
	    ((ActionListener)actionListeners.elementAt(i))
		.actionPerformed(event);
    }

    /**
     * Only the selected tab accepts keyboard focus, so focus traversal skips the other tabs.
     */
    public boolean isFocusTraversable() {
	if(selected)
            return true;

	return false;
    }

    public String getText() {
	return tabText.getText();
    }

    /**
     * Fires an event even when the state does not change, so listeners also hear repeated
     * selections.
     */
    public void setSelected(boolean sel) {
	selected = sel;
	tabText.setSelected(sel);
	fireActionEvent(new ActionEvent(
                this, ActionEvent.ACTION_PERFORMED, String.valueOf(sel)));
	repaint();
    }

    public void setFirst(boolean f) {
	first = f;
	repaint();
    }

    public void setLast(boolean l) {
	last = l;
	repaint();
    }

    public void setRight(boolean r) {
	right = r;
	repaint();
    }

    public void setLeft(boolean lef) {
	left = lef;
	repaint();
    }

    /**
     * Draws a 3x3 pixel corner with color[0..2]. The three outer pixels, (x,y), (x+1,y) and
     * (x,y+1), are filled with the panel background only when there is no background image, so an
     * image shows through the rounded corner.
     */
    private void drawTopLeftCurve(Graphics g, int x, int y) {
	if(backgroundImage == null) {
	    g.setColor(background);
	    g.fillRect(x    , y, 1, 1);
	    g.fillRect(x + 1, y, 1, 1);
	}
	g.setColor(color[0]);
	g.fillRect(x + 2, y, 1, 1);
	if(backgroundImage == null) {
	    g.setColor(background);
	    g.fillRect(x, y + 1, 1, 1);
	}
	g.setColor(color[0]);
	g.fillRect(x + 1, y + 1, 1, 1);
	g.setColor(color[1]);
	g.fillRect(x + 2, y + 1, 1, 1);
	g.setColor(color[0]);
	g.fillRect(x    , y + 2, 1, 1);
	g.setColor(color[1]);
	g.fillRect(x + 1, y + 2, 1, 1);
	g.setColor(color[2]);
	g.fillRect(x + 2, y + 2, 1, 1);
    }

    /**
     * Mirror of drawTopLeftCurve for the right side. It uses color[3] and color[4] on the right
     * column and leaves (x+1,y), (x+2,y) and (x+2,y+1) to the background.
     */
    private void drawTopRightCurve(Graphics g, int x, int y) {
	g.setColor(color[0]);
	g.fillRect(x    , y, 1, 1);
	if(backgroundImage == null) {
	    g.setColor(background);
	    g.fillRect(x + 1, y, 1, 1);
	    g.fillRect(x + 2, y, 1, 1);
	}
	g.setColor(color[1]);
	g.fillRect(x    , y + 1, 1, 1);
	g.setColor(color[4]);
	g.fillRect(x + 1, y + 1, 1, 1);
	if(backgroundImage == null) {
	    g.setColor(background);
	    g.fillRect(x + 2, y + 1, 1, 1);
	}
	g.setColor(color[2]);
	g.fillRect(x    , y + 2, 1, 1);
	g.setColor(color[3]);
	g.fillRect(x + 1, y + 2, 1, 1);
	g.setColor(color[4]);
	g.fillRect(x + 2, y + 2, 1, 1);
    }

    private void drawLeftEdge(Graphics g, int x, int y, int w, int h) {
	drawLeft(g, w - 2, 3, h);
	drawTopLeftCurve(g, w - 2, 0);
	g.setColor(color[2]);
	g.fillRect(w - 1, h, 1, 1);
	g.fillRect(w - 2, h, 1, 1);
    }

    private void drawRightEdge(Graphics g, int x, int y, int w, int h) {
	drawRight(g, 3, 2, h);
	drawTopRightCurve(g, 0, 0);
	g.setColor(color[2]);
	g.fillRect(1, h, 1, 1);
	g.fillRect(2, h, 1, 1);
    }

    /**
     * The top edge is shortened by 3 pixels on each side that gets a curve. For example, with
     * first set it starts at x+3, right after the 3-pixel corner.
     */
    private void drawSelectedFrame(Graphics g, int x, int y, int w, int h) {

	drawTop(g, (first ? x + 3 : x), y, (last ? w - 3 : w));

	if(first) {
	    drawLeft(g, x, y + 3, h);
	    drawTopLeftCurve(g, x, y);
	}

	if(last) {
	    drawRight(g, y + 3, w, h);
	    drawTopRightCurve(g, w - 2, y);

	    g.setColor(color[2]);
	    g.fillRect(w    , h, 1, 1);
	    g.fillRect(w - 1, h, 1, 1);
	}
    }

    /**
     * The outline is pulled in by 2 pixels on the outer side of the first and last tab. The
     * unselected tab is painted with y=2, so it sits lower than the selected tab.
     */
    private void drawUnselectedFrame(Graphics g, int x, int y, int w, int h) {

	if(first) {x += 2;}
	if(last) {w -= 2;}

	drawTop(g, x + 3, y, w - 3);
	drawRight(g, y + 3, w, h);
	drawLeft(g, x, y + 3, h);
	drawTopLeftCurve(g, x, y);
	drawTopRightCurve(g, w - 2, y);
	// Line along row h-1 across the tab's whole width, w+3 pixels starting at x=0, drawn after the
	// outline.
	drawTop(g, 0, h - 1, w + 3);

	if(left) {
	    drawLeftEdge(g, x, y, w, h);
	}
	if(right) {
	    drawRightEdge(g, x, y, w, h);
	}
	if(first)
	    drawTopLeftCorner(g, 0, h - 1);
    }

    protected void myPaint(Graphics g) {

	background = getBackground();

	if(backgroundImage != null) {
	    g.drawImage(backgroundImage, 0, 0, this);
	}

	// w and h are the last pixel indices, one less than the size. For a 50x20 tab, w=49 and h=19,
	// and a selected first tab is filled at (3,3) with size 47x17.
	int h = getSize().height - 1;
	int w = getSize().width - 1;

	if(selected) {
	    g.setColor(HSystemColor.control);
	    if(first)
		g.fillRect(3, 3, w - 2, h - 2);
	    else if(last) 
		g.fillRect(0, 0, w - 2, h + 1);
	    else
		g.fillRect(0, 0, w + 1, h + 1);
	    drawSelectedFrame(g, 0, 0, w, h);
	}
	else
	    drawUnselectedFrame(g, 0, 2, w, h);
    }

    public Insets getInsets() {
	// First and last tabs get 5 pixels instead of 3 on their outer side: the 2-pixel shift from
	// drawUnselectedFrame plus the usual 3.
	int left = 3;
	int right = 3;
	if(first)
	    left = 5;
	if(last)
	    right = 5;
	return new Insets(5, left, 2, right);
    }

    public void focusGained(FocusEvent event) {
	tabText.focusGained(event);
    }

    public void focusLost(FocusEvent event) {
	tabText.focusLost(event);
    }

    public void mouseClicked(MouseEvent event) {
    }

    /**
     * Re-dispatches the press from the tab, with the coordinates moved from label space into tab
     * space, so mouse listeners on the tab see presses on the label. A press at (10,4) on a label
     * at (3,5) arrives as (13,9).
     */
    public void mousePressed(MouseEvent event) {

	dispatchEvent(
	    new MouseEvent(this, event.getID(), event.getWhen(),
		event.getModifiers(), 
		event.getX() + tabText.getLocation().x,
		event.getY() + tabText.getLocation().y,
		event.getClickCount(), 
		event.isPopupTrigger()));
    }

    public void mouseReleased(MouseEvent event) {
    }

    public void mouseEntered(MouseEvent event) {
    }

    public void mouseExited(MouseEvent event) {
    }
}
