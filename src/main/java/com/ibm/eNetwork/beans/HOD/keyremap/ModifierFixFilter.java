/*
 * Normalises key events before later filters see them. Pressing or releasing Shift, Ctrl, Alt or
 * Meta sets or clears that key's own modifier bit, and on Windows a fixed set of OEM key codes is
 * replaced by the matching VK_ codes; the adjusted event then goes to processKeyEvent. The static
 * helpers change the event in place and return that same object. The package-private Ex methods
 * keep two flags, so fixKeyTypedEx can report once that Alt was released after an arrow-key press;
 * they are meant to be called in press, release, typed order.
 */
package com.ibm.eNetwork.beans.HOD.keyremap;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.io.File;

public class ModifierFixFilter extends KeyFilter
{
	/**
	 * Set by an Alt release; cleared by any other release, by every press and by fixKeyTypedEx.
	 */
	boolean isAfterAltRelease = false;
	/**
	 * Set by an arrow-key press, kept through an Alt press, cleared by any other press.
	 */
	boolean isAfterCursor = false;

	/**
	 * Sets the modifier bit of a pressed modifier key and, on Windows,
	 * maps native OEM key codes to Java virtual key codes.
	 * @param e the key event
	 * @return the same, adjusted key event
	 */
	public static KeyEvent fixKeyPressed(KeyEvent e)
	{
		// Example: a Shift press arriving with modifiers 0 leaves with SHIFT_MASK set; other keys
		// keep their modifiers.
		switch (e.getKeyCode())
		{
		case KeyEvent.VK_SHIFT : // Shift
			e.setModifiers(e.getModifiers() | InputEvent.SHIFT_MASK);
			break;
		case KeyEvent.VK_CONTROL : // Control
			e.setModifiers(e.getModifiers() | InputEvent.CTRL_MASK);
			break;
		case KeyEvent.VK_ALT : // Alt
			e.setModifiers(e.getModifiers() | InputEvent.ALT_MASK);
			break;
		case KeyEvent.VK_META : // Meta
			e.setModifiers(e.getModifiers() | InputEvent.META_MASK);
			break;
		}

		boolean override = false;

		// Windows is recognised by a backslash file separator on any system except OS/2, and this
		// is checked again for every event.
		if (File.separatorChar == '\\' && System.getProperty("os.name").compareTo("OS/2") != 0)
		{
			// Windows: native OEM key codes need mapping
			override = true;
		}

		if (override)
		{
			// Codes not listed pass through unchanged.
			switch (e.getKeyCode())
			{
			case 0xBA : // ';' SEMICOLON
				e.setKeyCode(KeyEvent.VK_SEMICOLON);
				break;

			case 0xBB : // '=' EQUALS
				e.setKeyCode(KeyEvent.VK_EQUALS);
				break;

			case 0xBC : // ',' COMMA
				e.setKeyCode(KeyEvent.VK_COMMA);
				break;

			case 0xBD : // '-' MINUS/DASH
				e.setKeyCode(KeyEvent.VK_MINUS);
				break;

			case 0xBE : // '.' PERIOD
				e.setKeyCode(KeyEvent.VK_PERIOD);
				break;

			case 0xBF : // '/' SLASH
				e.setKeyCode(KeyEvent.VK_SLASH);
				break;

			case 0xDB : // '[' OPEN BRACKET
				e.setKeyCode(KeyEvent.VK_OPEN_BRACKET);
				break;

			case 0xDC : // '\' BACK SLASH
				e.setKeyCode(KeyEvent.VK_BACK_SLASH);
				break;

			case 0xDD : // ']' CLOSE BRACKET
				e.setKeyCode(KeyEvent.VK_CLOSE_BRACKET);
				break;

			}
		}
		return e;
	}

	/**
	 * Clears the modifier bit of a released modifier key and, on Windows,
	 * maps native OEM key codes to Java virtual key codes.
	 * @param e the key event
	 * @return the same, adjusted key event
	 */
	public static KeyEvent fixKeyReleased(KeyEvent e)
	{
		// Example: releasing Ctrl with CTRL_MASK and SHIFT_MASK set leaves only SHIFT_MASK.
		switch (e.getKeyCode())
		{
		case KeyEvent.VK_SHIFT : // Shift
			e.setModifiers(e.getModifiers() & ~InputEvent.SHIFT_MASK);
			break;
		case KeyEvent.VK_CONTROL : // Control
			e.setModifiers(e.getModifiers() & ~InputEvent.CTRL_MASK);
			break;
		case KeyEvent.VK_ALT : // Alt
			e.setModifiers(e.getModifiers() & ~InputEvent.ALT_MASK);
			break;
		case KeyEvent.VK_META : // Meta
			e.setModifiers(e.getModifiers() & ~InputEvent.META_MASK);
			break;
		}

		boolean override = false;
		if (File.separatorChar == '\\' && System.getProperty("os.name").compareTo("OS/2") != 0 )
		{
			// Windows: native OEM key codes need mapping
			override = true;
		}

		if (override)
		{
			switch (e.getKeyCode())
			{
			case 0xBA : // ';' SEMICOLON
				e.setKeyCode(KeyEvent.VK_SEMICOLON);
				break;

			case 0xBB : // '=' EQUALS
				e.setKeyCode(KeyEvent.VK_EQUALS);
				break;

			case 0xBC : // ',' COMMA
				e.setKeyCode(KeyEvent.VK_COMMA);
				break;

			case 0xBD : // '-' MINUS/DASH
				e.setKeyCode(KeyEvent.VK_MINUS);
				break;

			case 0xBE : // '.' PERIOD
				e.setKeyCode(KeyEvent.VK_PERIOD);
				break;

			case 0xBF : // '/' SLASH
				e.setKeyCode(KeyEvent.VK_SLASH);
				break;

			case 0xDB : // '[' OPEN BRACKET
				e.setKeyCode(KeyEvent.VK_OPEN_BRACKET);
				break;

			case 0xDC : // '\' BACK SLASH
				e.setKeyCode(KeyEvent.VK_BACK_SLASH);
				break;

			case 0xDD : // ']' CLOSE BRACKET
				e.setKeyCode(KeyEvent.VK_CLOSE_BRACKET);
				break;

			}
		}
		return e;
	}

	void fixKeyPressedEx(KeyEvent e)
	{
		isAfterAltRelease = false;
		int keyCode = e.getKeyCode();

		if (keyCode == KeyEvent.VK_UP || keyCode == KeyEvent.VK_LEFT || keyCode == KeyEvent.VK_RIGHT || keyCode == KeyEvent.VK_DOWN)
		{				
			isAfterCursor = true;
		}
		else if (keyCode == KeyEvent.VK_ALT)
		{	
			// Alt leaves the cursor flag unchanged
		}
		else
		{
			isAfterCursor = false;
		}
	}

	void fixKeyReleasedEx(KeyEvent e)
	{
		if (e.getKeyCode() == KeyEvent.VK_ALT)
		{
			isAfterAltRelease = true;
		}
 		else
 		{
 			isAfterAltRelease = false;
 		}
	}

	boolean fixKeyTypedEx(KeyEvent e)
	{
		// Example: pressing Left sets isAfterCursor, pressing Alt keeps it, and releasing Alt sets
		// isAfterAltRelease, so the next typed event returns true; any typed event clears
		// isAfterAltRelease.
		if (isAfterAltRelease == true && isAfterCursor == true)
		{
			isAfterAltRelease = false;	//	reset flag
			return true;
		}
		isAfterAltRelease = false;
		return false;
	}

	/**
	 * Invoked when a key has been pressed.
	 */
	public void keyPressed(KeyEvent e)
	{
		// used to replace KeyEvent if needed
		KeyEvent ke = fixKeyPressed(e);
		// keyTyped is not overridden here, so typed events get no adjustment from this filter.
		processKeyEvent(ke);
	}

	/**
	 * Invoked when a key has been released.
	 */
	public void keyReleased(KeyEvent e)
	{
		// used to replace KeyEvent if needed
		KeyEvent ke = fixKeyReleased(e);
		processKeyEvent(ke);
	}
}
