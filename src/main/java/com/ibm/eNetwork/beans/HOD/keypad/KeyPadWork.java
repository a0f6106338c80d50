/*
 * Builds the KeyPad bean's key buttons from a static table picked by session type and pad, leaves
 * out any label or mnemonic named in the removed list, and lays them out in a grid for the current
 * shape. Every setter and every property change rebuilds the buttons from the shared sessionType,
 * shape, pad and removed fields. A key button sends its mnemonic as a SendKeyEvent to a snapshot
 * of the listeners. A radio button asks the KeyPad to change its pad, so a veto can restore the
 * pad in force. The font is shrunk point by point until the widest label fits a column.
 */
package com.ibm.eNetwork.beans.HOD.keypad;

import com.ibm.eNetwork.HOD.common.gui.HButton;
import com.ibm.eNetwork.HOD.common.gui.HCheckboxGroup;
import com.ibm.eNetwork.HOD.common.gui.HPanel;
import com.ibm.eNetwork.HOD.common.gui.HRadioButton;
import com.ibm.eNetwork.beans.HOD.KeyPad;
import com.ibm.eNetwork.beans.HOD.KeyPadWorkIntf;
import com.ibm.eNetwork.beans.HOD.event.SendKeyEvent;
import com.ibm.eNetwork.beans.HOD.event.SendKeyListener;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyVetoException;
import java.util.Vector;

/**
 * The work of the KeyPad bean: the buttons of the host keys for the session type, in two pads
 * of up to 22 keys laid out 2x11 or 11x2, and the radio buttons that switch pads. A button sends
 * its key's send-keys mnemonic to the send key listeners, as a key of the keyboard would.
 */
public class KeyPadWork implements KeyPadWorkIntf, ActionListener, ItemListener
{
    // Each key is { label, mnemonic }
    static final String[][] PAD_3270_1 = {
	{ "PF1", "[pf1]" }, { "PF2", "[pf2]" }, { "PF3", "[pf3]" }, { "PF4", "[pf4]" },
	{ "PF5", "[pf5]" }, { "PF6", "[pf6]" }, { "PF7", "[pf7]" }, { "PF8", "[pf8]" },
	{ "PF9", "[pf9]" }, { "PF10", "[pf10]" }, { "PF11", "[pf11]" }, { "PF12", "[pf12]" },
	{ "PA1", "[pa1]" }, { "PA2", "[pa2]" }, { "PA3", "[pa3]" }, { "Clear", "[clear]" },
	{ "Reset", "[reset]" }, { "Attn", "[attn]" }, { "SysReq", "[sysreq]" },
	{ "ErEOF", "[eraseeof]" }, { "ErInp", "[erinp]" }, { "Enter", "[enter]" } };
    /**
     * The 3270 tables both end with Enter, so Enter stays reachable whichever of the two pads is
     * shown.
     */
    static final String[][] PAD_3270_2 = {
	{ "PF13", "[pf13]" }, { "PF14", "[pf14]" }, { "PF15", "[pf15]" }, { "PF16", "[pf16]" },
	{ "PF17", "[pf17]" }, { "PF18", "[pf18]" }, { "PF19", "[pf19]" }, { "PF20", "[pf20]" },
	{ "PF21", "[pf21]" }, { "PF22", "[pf22]" }, { "PF23", "[pf23]" }, { "PF24", "[pf24]" },
	{ "Home", "[home]" }, { "BackTab", "[backtab]" }, { "NewLine", "[newline]" },
	{ "Dup", "[dup]" }, { "FldMark", "[fieldmark]" }, { "Insert", "[insert]" },
	{ "Delete", "[delete]" }, { "ErFld", "[erasefld]" }, { "CurSel", "[cursel]" },
	{ "Enter", "[enter]" } };
    static final String[][] PAD_5250_1 = {
	{ "F1", "[pf1]" }, { "F2", "[pf2]" }, { "F3", "[pf3]" }, { "F4", "[pf4]" },
	{ "F5", "[pf5]" }, { "F6", "[pf6]" }, { "F7", "[pf7]" }, { "F8", "[pf8]" },
	{ "F9", "[pf9]" }, { "F10", "[pf10]" }, { "F11", "[pf11]" }, { "F12", "[pf12]" },
	{ "RollUp", "[pagedn]" }, { "RollDn", "[pageup]" }, { "Clear", "[clear]" },
	{ "Reset", "[reset]" }, { "Attn", "[attn]" }, { "SysReq", "[sysreq]" },
	{ "Help", "[help]" }, { "Print", "[printhost]" }, { "FldExit", "[fldext]" },
	{ "Enter", "[enter]" } };
    static final String[][] PAD_5250_2 = {
	{ "F13", "[pf13]" }, { "F14", "[pf14]" }, { "F15", "[pf15]" }, { "F16", "[pf16]" },
	{ "F17", "[pf17]" }, { "F18", "[pf18]" }, { "F19", "[pf19]" }, { "F20", "[pf20]" },
	{ "F21", "[pf21]" }, { "F22", "[pf22]" }, { "F23", "[pf23]" }, { "F24", "[pf24]" },
	{ "Field+", "[field+]" }, { "Field-", "[field-]" }, { "Dup", "[dup]" },
	{ "FldMark", "[fieldmark]" }, { "Insert", "[insert]" }, { "Delete", "[delete]" },
	{ "Home", "[home]" }, { "Test", "[test]" }, { "ErInp", "[erinp]" },
	{ "Enter", "[enter]" } };
    /**
     * This pad has 20 keys, so the 2x11 shape gives it (20 + 1) / 2 = 10 columns rather than 11.
     */
    static final String[][] PAD_VT_1 = {
	{ "PF1", "[vt-pf1]" }, { "PF2", "[vt-pf2]" }, { "PF3", "[vt-pf3]" }, { "PF4", "[vt-pf4]" },
	{ "F6", "[pf6]" }, { "F7", "[pf7]" }, { "F8", "[pf8]" }, { "F9", "[pf9]" },
	{ "F10", "[pf10]" }, { "F11", "[pf11]" }, { "F12", "[pf12]" }, { "F13", "[pf13]" },
	{ "F14", "[pf14]" }, { "F15", "[pf15]" }, { "F16", "[pf16]" }, { "F17", "[pf17]" },
	{ "F18", "[pf18]" }, { "F19", "[pf19]" }, { "F20", "[pf20]" }, { "Break", "[telnetbreak]" } };
    static final String[][] PAD_VT_2 = {
	{ "0", "[keypad0]" }, { "1", "[keypad1]" }, { "2", "[keypad2]" }, { "3", "[keypad3]" },
	{ "4", "[keypad4]" }, { "5", "[keypad5]" }, { "6", "[keypad6]" }, { "7", "[keypad7]" },
	{ "8", "[keypad8]" }, { "9", "[keypad9]" }, { ".", "[keypad.]" }, { ",", "[keypad,]" },
	{ "-", "[keypad-]" }, { "Enter", "[keypadenter]" }, { "Up", "[up]" }, { "Down", "[down]" },
	{ "Left", "[left]" }, { "Right", "[right]" }, { "PrevScr", "[pageup]" },
	{ "NextScr", "[pagedn]" }, { "Insert", "[insert]" }, { "Remove", "[delete]" } };

    private static final Font LARGE_FONT = new Font("Dialog", Font.PLAIN, 12);
    private static final Font MEDIUM_FONT = new Font("Dialog", Font.PLAIN, 10);
    /**
     * Floor for the shrinking in setFont(int, int); labels that do not fit even at this size keep
     * it.
     */
    private static final int SMALLEST_SIZE = 7;
    // room around a label inside its button
    private static final int BUTTON_PAD_X = 8;
    private static final int BUTTON_PAD_Y = 8;

    private KeyPad keyPad;
    private Vector sendKeyListeners = new Vector();
    /**
     * Labels or mnemonics to leave out. Entries are only added, never removed, so they hold across
     * every rebuild.
     */
    private Vector removed = new Vector();
    private String sessionType;
    private String shape;
    private String pad;
    /**
     * font is the font the keypad was given; buttonFont is the font the buttons now show, which
     * setFont(int, int) may have made smaller.
     */
    private Font font = MEDIUM_FONT;
    private Font buttonFont = MEDIUM_FONT;

    HPanel buttonPanel;
    Vector buttons = new Vector();
    HPanel radioPanel;
    HRadioButton pad1Button;
    HRadioButton pad2Button;

    public KeyPadWork(KeyPad keyPad)
    {
	this.keyPad = keyPad;
	// The initial properties are read from the bean before buildButtons at the end of the
	// constructor uses them.
	sessionType = keyPad.getSessionType();
	shape = keyPad.getShape();
	pad = keyPad.getPad();

	buttonPanel = new HPanel();
	keyPad.add(buttonPanel, BorderLayout.CENTER);

	radioPanel = new HPanel(new FlowLayout(FlowLayout.LEFT, 5, 0));
	HCheckboxGroup group = new HCheckboxGroup();
	pad1Button = new HRadioButton("Pad 1", group, true);
	pad2Button = new HRadioButton("Pad 2", group, false);
	// The listeners are in place before buildButtons sets the selection. itemStateChanged returns
	// early when the pad does not change, so the rebuild does not loop.
	pad1Button.addItemListener(this);
	pad2Button.addItemListener(this);
	radioPanel.add(pad1Button);
	radioPanel.add(pad2Button);
	keyPad.add(radioPanel, BorderLayout.SOUTH);
	radioPanel.setVisible(keyPad.isRadioButtonsVisible());

	buildButtons();
    }

    /** The keys of a pad for a session type: 3270 for 1, 4 (CICS) and 5, 5250 for 2 and 6, VT for 3. */
    static String[][] keys(String sessionType, String pad)
    {
	boolean second = KeyPad.PAD_2.equals(pad);
	if ("2".equals(sessionType) || "6".equals(sessionType))
	    return second ? PAD_5250_2 : PAD_5250_1;
	if ("3".equals(sessionType))
	    return second ? PAD_VT_2 : PAD_VT_1;
	return second ? PAD_3270_2 : PAD_3270_1;
    }

    // Puts the buttons of the current pad in the grid of the current shape
    private void buildButtons()
    {
	buttonPanel.removeAll();
	buttons.removeAllElements();
	String[][] keys = keys(sessionType, pad);
	for (int i = 0; i < keys.length; i++)
	{
	    // A key is dropped when either its label or its mnemonic matches. For example, removing
	    // "[enter]" drops Enter.
	    if (removed.contains(keys[i][0]) || removed.contains(keys[i][1]))
		continue;
	    HButton b = new HButton(keys[i][0]);
	    b.setActionCommand(keys[i][1]);
	    b.setMargin(new Insets(1, 1, 1, 1));
	    b.setFocusable(false);     // the screen keeps the focus
	    b.setFont(buttonFont);
	    b.addActionListener(this);
	    buttons.addElement(b);
	    buttonPanel.add(b);
	}
	// GridLayout(0, 2) adds rows as needed in two columns; GridLayout(2, 0) adds columns as needed
	// in two rows. So 22 keys give 11x2 or 2x11.
	buttonPanel.setLayout(KeyPad.S11X2.equals(shape) ? new GridLayout(0, 2) : new GridLayout(2, 0));
	// Any pad value other than PAD_2, null included, shows pad 1, the same rule that keys() uses.
	pad1Button.setSelected(!KeyPad.PAD_2.equals(pad));
	pad2Button.setSelected(KeyPad.PAD_2.equals(pad));
	sizeToFont();
    }

    private int rows()
    {
	// The floor of 1 keeps columns() from reaching zero when every key is removed, so setFont(int,
	// int) never divides by zero. The halving rounds up, e.g. 21 buttons give 11 rows.
	int n = Math.max(buttons.size(), 1);
	return KeyPad.S11X2.equals(shape) ? (n + 1) / 2 : 2;
    }

    private int columns()
    {
	int n = Math.max(buttons.size(), 1);
	return KeyPad.S11X2.equals(shape) ? 2 : (n + 1) / 2;
    }

    public void setSessionType(String type)
    {
	sessionType = type;
	buildButtons();
    }

    /** The keys are the same for every code page. */
    public void setCodePage(String type)
    {
    }

    public void setShape(String s)
    {
	shape = s;
	buildButtons();
    }

    public void setPad(String s)
    {
	pad = s;
	buildButtons();
    }

    public void setRadioButtonsVisible(boolean value)
    {
	radioPanel.setVisible(value);
	sizeToFont();
    }

    public void propertyChange(PropertyChangeEvent event)
    {
	String name = event.getPropertyName();
	Object value = event.getNewValue();
	// A null new value is ignored, so a property cannot be cleared through an event.
	if (value == null)
	    return;
	if (name.equals(KeyPad.SESSION_TYPE))
	    setSessionType(value.toString());
	else if (name.equals(KeyPad.SHAPE))
	    setShape(value.toString());
	else if (name.equals(KeyPad.PAD))
	    setPad(value.toString());
	else if (name.equals(KeyPad.RADIO_BUTTONS_VISIBLE))
	    setRadioButtonsVisible(Boolean.valueOf(value.toString()).booleanValue());
    }

    //--------------------------------------------------------------------
    // Sending keys

    public void addSendKeyListener(SendKeyListener l)
    {
	sendKeyListeners.addElement(l);
    }

    public void removeSendKeyListener(SendKeyListener l)
    {
	sendKeyListeners.removeElement(l);
    }

    /** A key button sends its mnemonic. */
    public void actionPerformed(ActionEvent e)
    {
	// The event's source is the KeyPad bean, not the button, so listeners see the bean.
	SendKeyEvent event = new SendKeyEvent(keyPad, e.getActionCommand(), null);
	Vector listeners;
	// The clone is taken under the Vector's own lock, which its add and remove methods also use. A
	// listener can therefore add or remove listeners while the event is being sent.
	synchronized (sendKeyListeners)
	{
	    listeners = (Vector) sendKeyListeners.clone();
	}
	for (int i = 0; i < listeners.size(); i++)
	    ((SendKeyListener) listeners.elementAt(i)).sendKeys(event);
	// The trace is written after every listener has been called, and only at trace level 2 or
	// above.
	if (keyPad.getTraceLevel() >= 2)
	    keyPad.traceMessage("KeyPad sent " + e.getActionCommand());
    }

    /** A radio button switches the pad. */
    public void itemStateChanged(ItemEvent e)
    {
	// Switching pads fires a deselect for one radio button and a select for the other; only the
	// select is handled.
	if (e.getStateChange() != ItemEvent.SELECTED)
	    return;
	String newPad = (e.getSource() == pad2Button) ? KeyPad.PAD_2 : KeyPad.PAD_1;
	if (newPad.equals(pad))
	    return;
	try
	{
	    // The change goes through the bean so that its veto rules apply. On a veto, rebuilding
	    // with the unchanged pad puts the radio selection back on the pad still in force.
	    keyPad.setPad(newPad);
	}
	catch (PropertyVetoException ex)
	{
	    setPad(pad);
	}
    }

    /** Leaves out the buttons of these labels or mnemonics, now and after each rebuild. */
    public void removeButtons(String[] names)
    {
	// Names already listed are skipped, so repeated calls add no duplicates before the single
	// rebuild.
	for (int i = 0; i < names.length; i++)
	    if (!removed.contains(names[i]))
		removed.addElement(names[i]);
	buildButtons();
    }

    //--------------------------------------------------------------------
    // Fonts and size

    public Font getLargeFont()
    {
	return LARGE_FONT;
    }

    public Font getMediumFont()
    {
	return MEDIUM_FONT;
    }

    /** The font the keypad was given; resetFont shows it. */
    public void setFont(Font f)
    {
	// Only stored: the buttons show it after resetFont or the next setFont(int, int).
	font = f;
    }

    /** The buttons take the keypad's font again. */
    public void resetFont()
    {
	// This undoes any shrinking by setFont(int, int) and also sets the radio buttons' font, which
	// setFont(int, int) leaves alone.
	buttonFont = font;
	for (int i = 0; i < buttons.size(); i++)
	    ((HButton) buttons.elementAt(i)).setFont(buttonFont);
	pad1Button.setFont(buttonFont);
	pad2Button.setFont(buttonFont);
    }

    /** The keypad lays itself out again for the height of the font. */
    public void sizeToFont()
    {
	// The invalidate must come first, or validate would find nothing to lay out again.
	keyPad.invalidate();
	keyPad.validate();
	keyPad.repaint();
    }

    /**
     * For a new size: the buttons take the keypad's font, or a smaller one when the labels would
     * not fit the width of a column.
     */
    public void setFont(int width, int height)
    {
	// A zero or negative width leaves the button font as it is.
	if (width <= 0)
	    return;
	// Example: width 330 with 22 keys in the 2x11 shape gives 11 columns of 30 pixels. The loop
	// drops one point at a time until the widest label plus 8 fits in 30 or the size reaches 7.
	int column = width / columns();
	// Fitting always starts from the keypad's font, so a wider size can grow the buttons' font
	// back up to it.
	Font f = font;
	while (f.getSize() > SMALLEST_SIZE && widestLabel(f) + BUTTON_PAD_X > column)
	    f = new Font(f.getName(), f.getStyle(), f.getSize() - 1);
	// The font is set on the buttons only when it differs, which avoids work on resizes that keep
	// the same font.
	if (!f.equals(buttonFont))
	{
	    buttonFont = f;
	    for (int i = 0; i < buttons.size(); i++)
		((HButton) buttons.elementAt(i)).setFont(buttonFont);
	}
    }

    private int widestLabel(Font f)
    {
	FontMetrics fm = keyPad.getFontMetrics(f);
	int widest = 0;
	for (int i = 0; i < buttons.size(); i++)
	    widest = Math.max(widest, fm.stringWidth(((HButton) buttons.elementAt(i)).getText()));
	return widest;
    }

    /** The height of the rows of buttons; KeyPad adds the radio buttons' row. */
    public int getPreferredHeight(int width)
    {
	FontMetrics fm = keyPad.getFontMetrics(buttonFont);
	// Each row is the font height plus the padding. For example, 2 rows with a 13-pixel font
	// height give 2 * (13 + 8) = 42.
	return rows() * (fm.getHeight() + BUTTON_PAD_Y);
    }
}
