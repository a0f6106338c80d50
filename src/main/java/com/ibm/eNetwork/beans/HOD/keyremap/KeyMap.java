/*
 * Turns key presses into either rewritten key events or named action events. When data.isAPL is
 * set, a press found in data.aplCharSet has its key character replaced by the table entry and is
 * passed on with fireKeyEvent; Japanese and German or Austrian layouts get extra rewrites, and
 * German or Austrian keys missing from the table are rewritten by their character. Every other
 * press is looked up with data.getMapping: a hit becomes an ActionEvent for the registered action
 * listeners, and a miss is passed on unchanged.
 */
package com.ibm.eNetwork.beans.HOD.keyremap;

import java.awt.AWTEventMulticaster;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import com.ibm.eNetwork.ECL.ECLSession;
import com.ibm.eNetwork.beans.HOD.Terminal;

public class KeyMap extends KeyFilter
{

	/**
	 * Supplies the APL table, the locale flags and the key-to-action mappings read on every key
	 * event.
	 */
	private Data data;
	/**
	 * Used as the source of every ActionEvent this filter fires.
	 */
	private Object source;
	private ActionListener actionListener;

        /**
	 * Constructs key remapper
	 * @param d Configuration data
	 * @param source Source of events
	 */
	public KeyMap(Data d, Object source)
	{
		this.data = d;
		this.source = source;
	}

	/**
	 * Whether a national layer is on in the session of the terminal that holds c; the language
	 * filters then turn the Latin keys into that layer's letters.
	 */
	protected static boolean isNLSLayer(Component c)
	{
		while (c != null && !(c instanceof Terminal))
			c = c.getParent();
		ECLSession s = c == null ? null : ((Terminal) c).getECLSession();
		return s != null && s.GetPS().isNLSLayer();
	}

	/**
	 * Passes on a typed key of a language filter: while a national layer is on, a key of latin
	 * becomes the character at its place in national.
	 */
	protected void fireNationalKey(KeyEvent e, String latin, String national)
	{
		int i = latin.indexOf(e.getKeyChar());
		if (i >= 0 && isNLSLayer(e.getComponent()))
			e.setKeyChar(national.charAt(i));
		fireKeyEvent(e);
	}

	public void keyPressed(KeyEvent e)
	{
		if (data.isAPL)
		{
			// A null result means the key has no APL character, so it falls to the locale branch
			// below or to the normal mapping.
			String s = (String) data.aplCharSet.get(Data.hashKey(e));
			if (s != null)
			{
				// On a Japanese layout the backslash key typing '_' always takes this fixed
				// character instead of the table entry.
				if (data.isJapan && e.getKeyCode() == KeyEvent.VK_BACK_SLASH && e.getKeyChar() == '_')
				{
					s = "\u2378";
				}

				if ((e.getComponent().getInputContext().getLocale().getDisplayCountry().equals("Germany")) && (e.getComponent().getInputContext().getLocale().getDisplayLanguage().equals("German"))
						|| (e.getComponent().getInputContext().getLocale().getDisplayCountry().equals("Deutschland")) && (e.getComponent().getInputContext().getLocale().getDisplayLanguage().equals("Deutsch")))
				{
					// Because && binds tighter than ||, any event whose key character is '_'
					// enters this branch, whatever its key code or isGermanyAustria.
					if (data.isGermanyAustria && e.getKeyCode() == KeyEvent.VK_MINUS && e.getKeyChar() == '-' || e.getKeyChar() == '_')
					{
						e.consume();
						// Modifiers are compared with ==, so only a single modifier counts;
						// Alt+Shift, for example, falls through to the plain "/" case.
						if (e.getModifiers() == KeyEvent.ALT_MASK)
							s = "\u233f";
						else if (e.getModifiers() == KeyEvent.SHIFT_MASK)
							s = '\uF889' + "";
						else if (e.getModifiers() == KeyEvent.CTRL_MASK)
							s = null;
						else
							s = "/";
					}
					// The event is consumed either way; without Shift alone the table entry is
					// kept.
					if (data.isGermanyAustria && e.getKeyCode() == KeyEvent.VK_Y && e.getKeyChar() == 'Y')
					{
						e.consume();
						if (e.getModifiers() == KeyEvent.SHIFT_MASK)
							s = "\u2282";
					}
					if (data.isGermanyAustria && e.getKeyCode() == KeyEvent.VK_Z && e.getKeyChar() == 'Z')
					{
						e.consume();
						if (e.getModifiers() == KeyEvent.SHIFT_MASK)
							s = '\uF88B' + "";
					}
				}
				// A null mapping, or the literal text "null", drops the key and nothing is
				// forwarded; otherwise only the first character of the string is used.
				if (s == null || s.equalsIgnoreCase("null"))
					return;
				e.setKeyChar(s.charAt(0));
				fireKeyEvent(e);
				return;
			}
			else if (s == null && data.isGermanyAustria && e.getKeyCode() == KeyEvent.VK_UNDEFINED)
			{
				// Consumed up front, so a character matching none of the branches leaves s null
				// and the key is dropped at the check below.
				e.consume();
				if (e.getKeyChar() == 'ß' || e.getKeyChar() == '?')
				{
					if (e.getModifiers() == KeyEvent.ALT_MASK)
						s = '\uF88E' + "";
					else if (e.getModifiers() == KeyEvent.SHIFT_MASK)
						s = "-";
					else if (e.getModifiers() == KeyEvent.CTRL_MASK)
						s = null;
					else
						s = "+";
					e.setKeyCode(219);
				}
				else if (e.getKeyChar() == 'ü' || e.getKeyChar() == 'Ü')
				{
					if (e.getModifiers() == KeyEvent.ALT_MASK)
						s = "\u235e";
					else if (e.getModifiers() == KeyEvent.SHIFT_MASK)
						s = '\uF88C' + "";
					else if (e.getModifiers() == KeyEvent.CTRL_MASK)
						s = null;
					else
						s = '\uF88D' + "";
					e.setKeyCode(186);
				}
				else if (e.getKeyChar() == 'ö' || e.getKeyChar() == 'Ö')
				{
					if (e.getModifiers() == KeyEvent.ALT_MASK)
						s = "\u234e";
					else if (e.getModifiers() == KeyEvent.SHIFT_MASK)
						s = "(";
					else if (e.getModifiers() == KeyEvent.CTRL_MASK)
						s = null;
					else
						s = "[";
					e.setKeyCode(KeyEvent.VK_BACK_QUOTE);
				}
				else if (e.getKeyChar() == 'ä' || e.getKeyChar() == 'Ä')
				{
					// This branch has no Ctrl case, so Ctrl with ä or Ä yields "]".
					if (e.getModifiers() == KeyEvent.ALT_MASK)
						s = "\u2355";
					else if (e.getModifiers() == KeyEvent.SHIFT_MASK)
						s = ")";
					else
						s = "]";
					e.setKeyCode(KeyEvent.VK_QUOTE);
				}
				if (s == null || s.equalsIgnoreCase("null"))
					return;
				e.setKeyChar(s.charAt(0));
				fireKeyEvent(e);
				return;
			}
		}
		// Ctrl+F11 is dropped on a type 1 session with an APL code page outside the listed
		// locales while the ExtendedAPL applet is running
		if (data.IsthisCPsupportsAPL() && !data.isDBCS && !data.isFrance && !data.isBelgiumOld
				&& !data.isGermanyAustria && !data.isDenmarkNorway && !data.isFinlandSweeden
				&& !data.isItaly && !data.isSpanishOrLatinA && !data.isUKEnglish && e.getComponent() instanceof com.ibm.eNetwork.beans.HOD.Terminal
				&& ((com.ibm.eNetwork.beans.HOD.Terminal) e.getComponent()).getSessionType().equalsIgnoreCase("1"))
		{
			if (e.getKeyCode() == Integer.parseInt("122") && e.getModifiers() == KeyEvent.CTRL_MASK && ((com.ibm.eNetwork.beans.HOD.Terminal) e.getComponent()).getParent() instanceof com.ibm.eNetwork.HOD.SessionPanel
					&& ((com.ibm.eNetwork.HOD.SessionPanel) ((com.ibm.eNetwork.beans.HOD.Terminal) e.getComponent()).getParent()).getAppletManager().getRunningCIApplet() != null
					&& ((com.ibm.eNetwork.HOD.SessionPanel) ((com.ibm.eNetwork.beans.HOD.Terminal) e.getComponent()).getParent()).getAppletManager().getRunningCIApplet().toString().equals("com.ibm.eNetwork.HOD.applet.ExtendedAPL"))
			{
				return;
			}
		}
		// Normal path, also taken by APL keys that have no table entry outside the German or
		// Austrian case.
		String s = data.getMapping(data.hashKey(e));
		if (s != null)
			fireActionEvent(s);
		else
			fireKeyEvent(e);
		return;
	}

	public void keyReleased(KeyEvent e)
	{
		// Only an unmodified PrintScreen release fires an action, with its mapping, which may be
		// null; when PrintScreen is mapped, the press also fires the same command.
		String s = data.getMapping(data.hashKey(e));
		if (e.getKeyCode() == KeyEvent.VK_PRINTSCREEN && e.getModifiers() == 0)
			fireActionEvent(s);
		else
			fireKeyEvent(e);
		return;
	}

	/**
	 * Fires a native action event to any registered listener
	 * @param actionCommand Specifies action name
	 */
	public void fireActionEvent(String actionCommand)
	{
		if (actionListener != null)
			actionListener.actionPerformed(new ActionEvent(source, ActionEvent.ACTION_PERFORMED, actionCommand));
	}

	/**
	 * Registers the specified listener
	 * @param l The action listener to be registered
	 * @see ActionEvent
	*/
	public void addActionListener(ActionListener l)
	{
		// Each listener added here receives every action this filter fires.
		actionListener = AWTEventMulticaster.add(actionListener, l);
	}
	
	/**
	 * Removes the specified action listener so that it no longer
	 * receives action events from this instance
	 * @param l The action listener to be unregistered
	 * @see ActionEvent
	*/
	public void removeActionListener(ActionListener l)
	{
		actionListener = AWTEventMulticaster.remove(actionListener, l);
	}

	public Data getData()
	{
		return data;
	}

}
