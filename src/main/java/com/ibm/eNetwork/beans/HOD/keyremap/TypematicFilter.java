package com.ibm.eNetwork.beans.HOD.keyremap;

import java.awt.event.KeyEvent;

public class TypematicFilter extends KeyFilter
{
        private KeyEvent pendingEvent; //pending pressed event that may not be typematic
	private KeyEvent pendingTyped; //pending typed event that follows pending pressed event
        private Data keyData;

	public TypematicFilter(Data data)
	{
		keyData = data;
	}

	private boolean isNonTypematic(KeyEvent e)
	{
		if (keyData == null)
			return false;

		String key = Data.hashKey(e);

		try
		{
			if (key != null)
			{
				int code = Data.getKeyCode(key);

				return keyData.isNonTypematicKey(String.valueOf(code));
			}
		}
		catch (Exception ex) {}

		// Fall back to the event's own key code
		return keyData.isNonTypematicKey(String.valueOf(e.getKeyCode()));
	}

	public void keyPressed(KeyEvent e)
	{
		pendingEvent = e;
		pendingTyped = null;

		if (!isNonTypematic(e))
		{
			pendingEvent = null;
			fireKeyEvent(e);
		}
	}

	public void keyTyped(KeyEvent e)
	{
		pendingTyped = e;

		if (pendingEvent != null)
		{
                        //If key is modifier, we do not care about the pending keys as they will not fire
                        if ((pendingEvent.getKeyCode() == KeyEvent.VK_SHIFT) ||
                          (pendingEvent.getKeyCode() == KeyEvent.VK_CONTROL) ||
                          (pendingEvent.getKeyCode() == KeyEvent.VK_SHIFT+0x01000000) ||
                          (pendingEvent.getKeyCode() == KeyEvent.VK_CONTROL+0x01000000))
                        {
                                pendingTyped = null;
                                fireKeyEvent(e);
                        }
		}
                else
                {
                  pendingTyped = null;
                  fireKeyEvent(e);
                }
	}

	public void keyReleased(KeyEvent e)
	{
		// For a non-typematic key, fire the held pressed and typed events together
		// with the release once the matching key is released

		if (isNonTypematic(e) && pendingEvent != null)
		{
			if (pendingEvent.getKeyCode() == e.getKeyCode())
			{
				fireKeyEvent(pendingEvent);
				if (pendingTyped != null)
					fireKeyEvent(pendingTyped);
				fireKeyEvent(e);
			}
		}
		else
                {
                        if (!isNonTypematic(e))
                          fireKeyEvent(e);
                }
	}
}
