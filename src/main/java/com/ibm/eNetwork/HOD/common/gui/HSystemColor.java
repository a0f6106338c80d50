/*
 * Holds a shared, replaceable set of named colors that other code reads from public static fields.
 * The static initializer fills them from AWT SystemColor, and retrieveColorsFromUIDefaults can
 * later overwrite every field from a look-and-feel defaults table; calling
 * retrieveColorsFromSystemColors again switches back. Both loaders are synchronized on the class,
 * but the fields are public and not final, so readers see whichever load ran last.
 */
package com.ibm.eNetwork.HOD.common.gui;

import java.awt.Color;
import java.awt.SystemColor;

import javax.swing.UIDefaults;

public class HSystemColor {
	
	/**
	 * The field names match both the SystemColor constants and the UIDefaults keys read below, one
	 * to one.
	 */
	public static Color desktop,
	activeCaption,
	activeCaptionText,
	activeCaptionBorder,
	inactiveCaption,
	inactiveCaptionText,
	inactiveCaptionBorder,
	window,
	windowBorder,
	windowText,
	menu,
	menuText,
	text,
	textText,
	textHighlight,
	textHighlightText,
	textInactiveText,
	control,
	controlText,
	controlHighlight,
	controlLtHighlight,
	controlShadow,
	controlDkShadow,
	scrollbar,
	info,
	infoText;
	
	static {
		// Running the loader here means the fields hold non-null SystemColor values before any
		// caller reads them.
		retrieveColorsFromSystemColors();
	}
	
	public static synchronized void retrieveColorsFromSystemColors() {
		desktop = SystemColor.desktop;
		activeCaption = SystemColor.activeCaption;
		activeCaptionText = SystemColor.activeCaptionText;
		activeCaptionBorder = SystemColor.activeCaptionBorder;
		inactiveCaption = SystemColor.inactiveCaption;
		inactiveCaptionText = SystemColor.inactiveCaptionText;
		inactiveCaptionBorder = SystemColor.inactiveCaptionBorder;
		window = SystemColor.window;
		windowBorder = SystemColor.windowBorder;
		windowText = SystemColor.windowText;
		menu = SystemColor.menu;
		menuText = SystemColor.menuText;
		text = SystemColor.text;
		textText = SystemColor.textText;
		textHighlight = SystemColor.textHighlight;
		textHighlightText = SystemColor.textHighlightText;
		textInactiveText = SystemColor.textInactiveText;
		control = SystemColor.control;
		controlText = SystemColor.controlText;
		controlHighlight = SystemColor.controlHighlight;
		controlLtHighlight = SystemColor.controlLtHighlight;
		controlShadow = SystemColor.controlShadow;
		controlDkShadow = SystemColor.controlDkShadow;
		scrollbar = SystemColor.scrollbar;
		info = SystemColor.info;
		infoText = SystemColor.infoText;
	}
	
	public static synchronized void retrieveColorsFromUIDefaults(Object obj) {
		// The argument must be a UIDefaults or the cast throws; getColor returns null for a
		// missing key or a non-Color value, so such fields become null rather than keeping their
		// previous color.
		UIDefaults defaults = (UIDefaults)obj;
		desktop = defaults.getColor("desktop");
		activeCaption = defaults.getColor("activeCaption");
		activeCaptionText = defaults.getColor("activeCaptionText");
		activeCaptionBorder = defaults.getColor("activeCaptionBorder");
		inactiveCaption = defaults.getColor("inactiveCaption");
		inactiveCaptionText = defaults.getColor("inactiveCaptionText");
		inactiveCaptionBorder = defaults.getColor("inactiveCaptionBorder");
		window = defaults.getColor("window");
		windowBorder = defaults.getColor("windowBorder");
		windowText = defaults.getColor("windowText");
		menu = defaults.getColor("menu");
		menuText = defaults.getColor("menuText");
		text = defaults.getColor("text");
		textText = defaults.getColor("textText");
		textHighlight = defaults.getColor("textHighlight");
		textHighlightText = defaults.getColor("textHighlightText");
		textInactiveText = defaults.getColor("textInactiveText");
		control = defaults.getColor("control");
		controlText = defaults.getColor("controlText");
		controlHighlight = defaults.getColor("controlHighlight");
		controlLtHighlight = defaults.getColor("controlLtHighlight");
		controlShadow = defaults.getColor("controlShadow");
		controlDkShadow = defaults.getColor("controlDkShadow");
		scrollbar = defaults.getColor("scrollbar");
		info = defaults.getColor("info");
		infoText = defaults.getColor("infoText");
	}
}
