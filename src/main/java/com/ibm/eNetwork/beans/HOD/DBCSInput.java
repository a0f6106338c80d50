/*
 * Holds composed double-byte text in a small text field and passes it to a Screen one character at
 * a time when Enter is pressed. The field listens to its own keys and to the Screen's focus:
 * setFocus raises a flag, so the next focus gain on the Screen sends focus back here once.
 * Function keys and, while the field is empty, cursor keys are forwarded to the Screen.
 */
package com.ibm.eNetwork.beans.HOD;

import com.ibm.eNetwork.HOD.common.gui.HTextField;

import java.awt.Font;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

class DBCSInput extends HTextField implements KeyListener, FocusListener
{
    private boolean bKorea = false;
    private String dbtxt1;
    private String dbtxt2;
    private int txtlen1;
    private int txtlen2;
    private int pointSize = 12;
    private Screen screen;
    private boolean bDBCSInputOn;

    public DBCSInput(Screen screen)
    {
	super("", 80);
	this.screen = screen;
	setFont(new Font("Dialog", Font.PLAIN, pointSize));
	// Starts at zero size; setSize(int) later gives it a width and a font-based height.
	setSize(0,0);
	addKeyListener(this);
	screen.addFocusListener(this);
    }

    public void setSize(int width)
    {
	int newPointSize = 0;
	// The point size follows the raster font height when one is set, else the Screen font size;
	// the font is rebuilt only when that number changes.
	if(screen.getRasterFont() == null) newPointSize = screen.getFont().getSize();
	else newPointSize = screen.getRasterFont().getHeight();
	if(newPointSize != pointSize)
	{
	    pointSize = newPointSize;
	    setFont(new Font("Dialog", Font.PLAIN, pointSize));
	}
	setSize(width, getPreferredSize().height);
    }

    public void setFocus()
    {
	requestFocus();
	bDBCSInputOn = true;
    }

    public void keyPressed(KeyEvent event)
    {
	if(event.getKeyChar()=='\n')
	{
	    String newins1 = getText();
	    int newins1len = newins1.length();
	    if(newins1len!=0)
	    {
		if(bKorea)
		{
		    if (newins1len < txtlen2)
		    {
			newins1 = dbtxt2;
			newins1len = txtlen2;
		    }
		}
		KeyEvent keyEvent;
		// Each character becomes its own KEY_TYPED event with no key code, so "ab" reaches the
		// Screen as 'a' then 'b', and the field is then cleared.
		for (int i = 0; i < newins1len; i++)
		{
		    keyEvent = new KeyEvent(screen, KeyEvent.KEY_TYPED,
			0L, 0, KeyEvent.VK_UNDEFINED, newins1.charAt(i));
		    screen.processKeyEvent(keyEvent);
		}
		setText("");
	    }
	    else
	    {
		// With nothing typed, the Enter event itself goes to the Screen.
		screen.processKeyEvent(event);
	    }
	}
	else switch (event.getKeyCode())
	{
	    case KeyEvent.VK_TAB:
	    case KeyEvent.VK_PAUSE:
	    case KeyEvent.VK_CAPS_LOCK:
	    case KeyEvent.VK_NUM_LOCK:
	    case KeyEvent.VK_SCROLL_LOCK:
	    case KeyEvent.VK_ESCAPE:
	    case KeyEvent.VK_PAGE_UP:
	    case KeyEvent.VK_PAGE_DOWN:
	    case KeyEvent.VK_INSERT:
	    case KeyEvent.VK_F1:
	    case KeyEvent.VK_F2:
	    case KeyEvent.VK_F3:
	    case KeyEvent.VK_F4:
	    case KeyEvent.VK_F5:
	    case KeyEvent.VK_F6:
	    case KeyEvent.VK_F7:
	    case KeyEvent.VK_F8:
	    case KeyEvent.VK_F9:
	    case KeyEvent.VK_F10:
	    case KeyEvent.VK_F11:
	    case KeyEvent.VK_F12:
	    {
		screen.processKeyEvent(event);
	    }
	    break;

	    // These keys edit the field while it holds text and go to the Screen only when it is
	    // empty.
	    case KeyEvent.VK_LEFT:
	    case KeyEvent.VK_RIGHT:
	    case KeyEvent.VK_UP:
	    case KeyEvent.VK_DOWN:
	    case KeyEvent.VK_HOME:
	    case KeyEvent.VK_END:
	    case KeyEvent.VK_BACK_SPACE:
	    case KeyEvent.VK_DELETE:
	    {
		if(getText().length()==0) screen.processKeyEvent(event);
	    }
	    break;
	}
    }

    public void keyTyped(KeyEvent event) { }

    public void keyReleased(KeyEvent event)
    {
	if(bKorea)
	{
	    dbtxt2 = getText();
	    txtlen2 =  dbtxt2.length();
	}
    }

    public void focusGained(FocusEvent event)
    {
	// Ignores focus events from other sources, and clearing the flag means focus is pulled back
	// only once per setFocus call.
	if(event.getSource() == screen && bDBCSInputOn)
	{
	    requestFocus();
	    bDBCSInputOn = false;
	}
    }

    public void focusLost(FocusEvent event){}
}
