/*
 * Packs an AWT Color into an int with red in the low byte, green next and blue above it, unpacks
 * each channel again, and asks native code whether a screen reader is running.
 */
package com.ibm.eNetwork.beans.HOD.accessibility;

import java.awt.Color;

/**
 * Utility class for SBC Accessibility for MSAA
 *
 */
public class MSAAUtil
{

	public MSAAUtil()
	{
	}

	/**
	 * Alpha is dropped; for example red 0x12, green 0x34, blue 0x56 packs to 0x563412.
	 */
	public static int win32RGB (Color c)
	{
		int win32Value = 0;

		win32Value |= (c.getRed());
		win32Value |= (c.getGreen() << 8);
		win32Value |= (c.getBlue() <<16);

		return win32Value;
	}

	static native boolean isScreenReaderRunning();

	public static int win32GetR(int winrgb)
	{
		return (winrgb & 0xFF);
	}

	public static int win32GetG(int winrgb)
	{
		return (winrgb & 0xFF00) >> 8;
	}

	public static int win32GetB(int winrgb)
	{
		// Masking before shifting keeps the result in 0 to 255.
		return (winrgb & 0xFF0000) >> 16;
	}


}
