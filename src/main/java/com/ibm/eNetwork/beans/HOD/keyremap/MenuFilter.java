/*
 * Consumes typed characters entered with Alt held, marks ScreenKeyEvent instances with
 * modifierKeyConsumed, and always passes the event on.
 */
package com.ibm.eNetwork.beans.HOD.keyremap;

import com.ibm.eNetwork.beans.HOD.event.ScreenKeyEvent;

import java.awt.event.KeyEvent;

public class MenuFilter extends KeyFilter
{

	private Data data;
	
	/**
	 * Constructs menu filter
	 * @param data Associated configuration data
	 */
	public MenuFilter(Data data)
	{
		this.data = data;
	}
	
	/**
	 * Invoked when a key has been typed.
	 * This event occurs when a key press is followed by a key release.
	 */
	public void keyTyped(KeyEvent e)
	{
		// Events already consumed are forwarded as they are; the flag is set only when this filter
		// does the consuming.
		if (!e.isConsumed() && 
			(e.getModifiers() & KeyEvent.ALT_MASK) == KeyEvent.ALT_MASK)
		{
			// For Hindi, Alt combinations that also hold Ctrl are not consumed
			if(data.isHindi)
			{
				if( (e.getModifiers() & KeyEvent.CTRL_MASK) != KeyEvent.CTRL_MASK )
					{
						e.consume();
			
						if (e instanceof ScreenKeyEvent)
							((ScreenKeyEvent) e).modifierKeyConsumed = true;
					}
			}
			else
			{
				e.consume();
			
				if (e instanceof ScreenKeyEvent)
					((ScreenKeyEvent) e).modifierKeyConsumed = true;
			}
		}
		fireKeyEvent(e);
	}
}
