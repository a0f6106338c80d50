package com.ibm.eNetwork.HOD.common.gui;

import com.ibm.eNetwork.HOD.common.Environment;

import javax.swing.JMenu;

/**
 * This class extends {@link javax.swing.JMenu JMenu}.
 * <p>
 * Several new method:
 * <ul>
 * <li>{@link #getMnemonic()}
 * <li>{@link #setAccessDesc(String)}
 * </ul>
 * <p>
 * To get the mnemonic, always use {@link #getMnemonic()}.
 *
 */
public class HMenu extends JMenu {

	private int mnemonic;

	/**
	 * Constructor
	 */
	public HMenu() {
	}

	/**
	 * Constructor
	 * @param menuName	label for the menu
	 */
	public HMenu(String menuName) {
		this(menuName, false);
	}

	/**
	 * Constructor
	 * @param menuName	label for the menu
	 * @param tearoff	true allows the menu to have a tear off button;
	 * 					false is the default.
	 */
	public HMenu(String menuName, boolean tearoff) {
		super("", tearoff);		// menuName may contain characters we need to strip out before setting it
		int position = menuName.indexOf('&');
		mnemonic = 0;
		if (position != -1 && position != menuName.length() - 1) {
			// Set the mnemonic for this menu item
			if (!Environment.isMac())
				super.setMnemonic(menuName.charAt(position + 1));
			mnemonic = Character.toUpperCase(menuName.charAt(position + 1));

			// strip out the '&' character
			String str = "";
			if (position > 0) {
				str = menuName.substring(0, position);
			}
			menuName = str.concat(menuName.substring(position + 1));
		}
		super.setText(menuName);
	}

	/**
	 * Constructor
	 * @param menuName	label for the menu
	 * @param mnemonic	char representation of the mnemonic for this menu
	 */
	public HMenu(String menuName, int mnemonic) {
		super(menuName);
		if (!Environment.isMac()) {
			this.mnemonic = mnemonic;
			super.setMnemonic(mnemonic);
		}
	}

	/**
	 * Return the character representation of the mnemonic.
	 * <p>
	 * Always use this method to get the mnemonic.
	 */
	public int getMnemonic() {
		return mnemonic;
	}

	/**
	 * Sets the accessible description to be used for assistive technologies
	 */
	public void setAccessDesc(String isDesc) {
		super.getAccessibleContext().setAccessibleDescription(isDesc);
	}
}
