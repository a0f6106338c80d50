package com.ibm.eNetwork.beans.HOD.keyremap.ui;

import com.ibm.eNetwork.HOD.common.BaseEnvironment;
import com.ibm.eNetwork.HOD.common.gui.HButton;
import com.ibm.eNetwork.HOD.common.gui.HChoice;
import com.ibm.eNetwork.HOD.common.gui.HLabel;
import com.ibm.eNetwork.HOD.common.gui.HList;
import com.ibm.eNetwork.HOD.common.gui.HPanel;
import com.ibm.eNetwork.HOD.common.gui.HTabPanel;
import com.ibm.eNetwork.HOD.common.gui.HTextField;
import com.ibm.eNetwork.beans.HOD.KeyRemap;
import com.ibm.eNetwork.beans.HOD.keyremap.Data;

import java.awt.BorderLayout;
import java.awt.EventQueue;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.text.Collator;
import java.util.Enumeration;
import java.util.Observable;
import java.util.Observer;
import java.util.Vector;

/**
 * The key remap editor that KeyRemap shows. Its first page lists the functions of the chosen
 * category and the keys assigned to the selected function: Assign takes the next key pressed in
 * the key field and maps it to the function, Remove drops the selected key and Reset returns the
 * whole keyboard to its defaults. Its second page lists the keys that do not repeat while held.
 * Changes go to the work layer of the keyremap Data, so the window's OK applies them and Cancel
 * drops them; the editor shows again whatever the Data holds each time its observers are told.
 */
public class KeyboardRemapEditor extends HPanel
	implements Observer, ActionListener, ItemListener, KeyListener
{
    // What the next key pressed in the key field is for
    private static final int CAPTURE_NONE = 0;
    private static final int CAPTURE_ASSIGN = 1;
    private static final int CAPTURE_REPEAT = 2;

    // The categories in the order they are listed; others follow in the order Data gives them
    private static final String[] CATEGORY_ORDER = {
	Data.HOST, Data.CHAR, Data.CUSTOM, Data.MACRO, Data.APPLET, Data.MENU };

    private BaseEnvironment env;
    Data data;
    private KeyRemap keyRemap;

    HTabPanel tabs;
    HPanel keyMapPanel;
    HChoice categoryChoice;
    Vector categories = new Vector();
    HList functionList;
    Vector functionNames = new Vector();
    HList keyList;
    Vector keyNames = new Vector();
    HTextField keyField;
    HLabel message;
    HButton assignButton;
    HButton removeButton;
    HButton resetButton;

    HPanel repeatPanel;
    HList repeatList;
    Vector repeatKeys = new Vector();
    HButton addRepeatButton;
    HButton removeRepeatButton;
    HButton resetRepeatButton;

    private int capture = CAPTURE_NONE;
    private boolean updating = false;

    public KeyboardRemapEditor(BaseEnvironment env, Data data, Window parent)
    {
	this.env = env;
	this.data = data;
	setLayout(new BorderLayout());

	tabs = new HTabPanel();
	tabs.addCard(env.nls("KEY_KEY_ASSIGNMENT"), buildKeyMapPanel());
	tabs.addCard(env.nls("KEY_KEY_REPEAT"), buildRepeatPanel());
	add(tabs, BorderLayout.CENTER);

	keyField = new HTextField(20);
	keyField.setEditable(false);
	keyField.setFocusTraversalKeysEnabled(false);
	keyField.setAccessName(env.nls("KEY_KEY"));
	keyField.addKeyListener(this);
	message = new HLabel(" ");
	HPanel south = new HPanel(new GridLayout(2, 1));
	HPanel field = new HPanel(new FlowLayout(FlowLayout.LEFT));
	field.add(new HLabel(env.nls("KEY_KEY")));
	field.add(keyField);
	south.add(field);
	south.add(message);
	add(south, BorderLayout.SOUTH);

	data.addObserver(this);
	refresh();
    }

    private HPanel buildKeyMapPanel()
    {
	keyMapPanel = new HPanel(new BorderLayout(5, 5));

	HPanel top = new HPanel(new FlowLayout(FlowLayout.LEFT));
	top.add(new HLabel(env.nls("KEY_CATEGORY")));
	categoryChoice = new HChoice();
	categoryChoice.setAccessName(env.nls("KEY_CATEGORY"));
	categoryChoice.addItemListener(this);
	top.add(categoryChoice);
	keyMapPanel.add(top, BorderLayout.NORTH);

	HPanel lists = new HPanel(new GridLayout(1, 2, 5, 5));
	functionList = new HList(12);
	functionList.addItemListener(this);
	lists.add(labelled(env.nls("KEY_FUNCTIONS"), functionList));
	keyList = new HList(12);
	keyList.addItemListener(this);
	lists.add(labelled(env.nls("KEY_ASSIGNED_KEYS"), keyList));
	keyMapPanel.add(lists, BorderLayout.CENTER);

	HPanel buttons = new HPanel(new FlowLayout(FlowLayout.LEFT));
	assignButton = button("KEY_ASSIGN_KEY", buttons);
	removeButton = button("KEY_REMOVE_KEY", buttons);
	resetButton = button("KEY_RESET_KEYS", buttons);
	keyMapPanel.add(buttons, BorderLayout.SOUTH);
	return keyMapPanel;
    }

    private HPanel buildRepeatPanel()
    {
	repeatPanel = new HPanel(new BorderLayout(5, 5));
	repeatList = new HList(12);
	repeatList.addItemListener(this);
	repeatPanel.add(labelled(env.nls("KEY_NON_REPEATING_KEYS"), repeatList), BorderLayout.CENTER);
	HPanel buttons = new HPanel(new FlowLayout(FlowLayout.LEFT));
	addRepeatButton = button("KEY_ADD_KEY", buttons);
	removeRepeatButton = button("KEY_REMOVE_KEY", buttons);
	resetRepeatButton = button("KEY_RESET_KEYS", buttons);
	repeatPanel.add(buttons, BorderLayout.SOUTH);
	return repeatPanel;
    }

    private static HPanel labelled(String text, HList list)
    {
	HPanel p = new HPanel(new BorderLayout());
	p.add(new HLabel(text), BorderLayout.NORTH);
	p.add(list, BorderLayout.CENTER);
	return p;
    }

    private HButton button(String key, HPanel panel)
    {
	HButton b = new HButton(env.nls(key));
	b.addActionListener(this);
	panel.add(b);
	return b;
    }

    public void setKeyRemap(KeyRemap keyRemap)
    {
	this.keyRemap = keyRemap;
    }

    /**
     * @return 0 while the key assignment page is shown, 1 for the key repeat page
     */
    public int getHelpContext()
    {
	return tabs.getSelectedIndex() == 1 ? 1 : 0;
    }

    /**
     * @return the name of the selected function, null when none is selected
     */
    public String getSelectedFunction()
    {
	int i = functionList.getSelectedIndex();
	return (i < 0 || i >= functionNames.size()) ? null : (String) functionNames.elementAt(i);
    }

    /**
     * @return the category (function group) shown, null when there is none
     */
    public String getCategory()
    {
	int i = categoryChoice.getSelectedIndex();
	return (i < 0 || i >= categories.size()) ? null : (String) categories.elementAt(i);
    }

    public Object getKeyMapEditor()
    {
	return keyMapPanel;
    }

    //--------------------------------------------------------------------
    // Showing the data

    /** Data observer: shows the data again. */
    public void update(Observable o, Object arg)
    {
	if (EventQueue.isDispatchThread())
	    refresh();
	else
	    EventQueue.invokeLater(new Runnable() {
		public void run() { refresh(); }
	    });
    }

    private void refresh()
    {
	updating = true;
	try
	{
	    String category = getCategory();
	    categories = listCategories();
	    categoryChoice.removeAll();
	    for (int i = 0; i < categories.size(); i++)
		categoryChoice.addItem(categoryText((String) categories.elementAt(i)));
	    int index = (category == null) ? 0 : categories.indexOf(category);
	    if (categories.size() > 0)
		categoryChoice.select(index < 0 ? 0 : index);
	    showFunctions(getSelectedFunction());
	    showRepeatKeys();
	}
	finally
	{
	    updating = false;
	}
    }

    private Vector listCategories()
    {
	Vector found = new Vector();
	for (Enumeration e = data.groups(); e.hasMoreElements(); )
	    found.addElement(e.nextElement());
	Vector v = new Vector();
	for (int i = 0; i < CATEGORY_ORDER.length; i++)
	    if (found.removeElement(CATEGORY_ORDER[i]))
		v.addElement(CATEGORY_ORDER[i]);
	for (int i = 0; i < found.size(); i++)
	    v.addElement(found.elementAt(i));
	return v;
    }

    private String categoryText(String category)
    {
	return env.nls("KEY_KEYREMAP_" + category.toUpperCase());
    }

    // Lists the functions of the category by their text and selects the one named
    private void showFunctions(String selected)
    {
	boolean was = updating;
	updating = true;
	String category = getCategory();
	functionNames = new Vector();
	Vector texts = new Vector();
	if (category != null)
	{
	    Collator collator = Collator.getInstance();
	    for (Enumeration e = data.functions(); e.hasMoreElements(); )
	    {
		String function = (String) e.nextElement();
		if (!category.equals(data.getGroup(function)))
		    continue;
		String text = functionText(function);
		int i = 0;
		while (i < texts.size() && collator.compare((String) texts.elementAt(i), text) <= 0)
		    i++;
		texts.insertElementAt(text, i);
		functionNames.insertElementAt(function, i);
	    }
	}
	functionList.removeAll();
	for (int i = 0; i < texts.size(); i++)
	    functionList.add((String) texts.elementAt(i));
	int index = (selected == null) ? -1 : functionNames.indexOf(selected);
	if (index >= 0)
	    functionList.select(index);
	showKeys();
	updating = was;
    }

    private String functionText(String function)
    {
	String text = data.getFunctionText(function, env);
	return (text == null) ? function : text;
    }

    // Lists the keys of the selected function
    private void showKeys()
    {
	keyNames = new Vector();
	keyList.removeAll();
	String function = getSelectedFunction();
	if (function != null)
	{
	    for (Enumeration e = data.getMappings(function); e.hasMoreElements(); )
	    {
		String key = (String) e.nextElement();
		keyNames.addElement(key);
		keyList.add(Data.getText(key, env));
	    }
	}
	enableButtons();
    }

    private void showRepeatKeys()
    {
	repeatKeys = new Vector();
	repeatList.removeAll();
	for (Enumeration e = data.nonTypematicKeys(); e.hasMoreElements(); )
	{
	    String key = (String) e.nextElement();
	    if (Data.isModifier(key))
		continue;          // the modifier keys never repeat
	    repeatKeys.addElement(key);
	    repeatList.add(Data.getKeyText(key, env));
	}
	enableButtons();
    }

    private void enableButtons()
    {
	assignButton.setEnabled(getSelectedFunction() != null);
	removeButton.setEnabled(keyList.getSelectedIndex() >= 0);
	removeRepeatButton.setEnabled(repeatList.getSelectedIndex() >= 0);
    }

    //--------------------------------------------------------------------
    // Changing the data

    // Maps the key to the selected function; the key's former function loses it
    private void assignKey(String key)
    {
	String function = getSelectedFunction();
	if (function == null)
	    return;
	String old = data.getMapping(key);
	data.addMapping(key, function, 0);
	if (old != null && !old.equals(function))
	    message.setText(env.getMessage("hod", "KEY_KEY_REASSIGNED", Data.getText(key, env), functionText(old)));
	else
	    message.setText(" ");
	changed();
    }

    private void removeKey()
    {
	int i = keyList.getSelectedIndex();
	if (i < 0 || i >= keyNames.size())
	    return;
	data.removeMapping((String) keyNames.elementAt(i), 0);
	changed();
    }

    private void addRepeatKey(String key)
    {
	String keyCode = Data.getKeyCodeStr(key);
	if (!data.isNonTypematicKey(keyCode))
	{
	    data.addNonTypematicKey(keyCode, 0);
	    changed();
	}
    }

    private void removeRepeatKey()
    {
	int i = repeatList.getSelectedIndex();
	if (i < 0 || i >= repeatKeys.size())
	    return;
	data.removeNonTypematicKey((String) repeatKeys.elementAt(i), 0);
	changed();
    }

    // The keys and the non-repeating keys return to their defaults
    private void reset()
    {
	data.resetKeyMappings();
	message.setText(" ");
	changed();
    }

    // Tells the data's observers, this editor among them, unless the key remap batches updates
    private void changed()
    {
	if (keyRemap == null)
	    data.notifyChanged(this);
	else if (!keyRemap.isMultiUpdateMode())
	    data.notifyChanged(keyRemap);
	else
	    refresh();
    }

    private void startCapture(int what)
    {
	capture = what;
	keyField.setText("");
	message.setText(env.nls("KEY_PRESS_KEY"));
	keyField.requestFocus();
    }

    //--------------------------------------------------------------------
    // Events

    public void actionPerformed(ActionEvent e)
    {
	Object source = e.getSource();
	if (source == assignButton)
	    startCapture(CAPTURE_ASSIGN);
	else if (source == addRepeatButton)
	    startCapture(CAPTURE_REPEAT);
	else if (source == removeButton)
	    removeKey();
	else if (source == removeRepeatButton)
	    removeRepeatKey();
	else if (source == resetButton || source == resetRepeatButton)
	    reset();
    }

    public void itemStateChanged(ItemEvent e)
    {
	if (updating)
	    return;
	if (e.getSource() == categoryChoice)
	{
	    if (e.getStateChange() == ItemEvent.SELECTED)
		showFunctions(null);
	}
	else if (e.getSource() == functionList)
	    showKeys();
	else
	    enableButtons();
    }

    /**
     * In the key field: while a key is awaited, the first key that is not a modifier alone is
     * taken, with the modifiers held down.
     */
    public void keyPressed(KeyEvent e)
    {
	if (capture == CAPTURE_NONE || Data.isModifier(e.getKeyCode()))
	    return;
	e.consume();
	String key = KeyRemap.getKeystroke(e);
	int what = capture;
	capture = CAPTURE_NONE;
	keyField.setText(Data.getText(key, env));
	message.setText(" ");
	if (what == CAPTURE_ASSIGN)
	    assignKey(key);
	else
	    addRepeatKey(key);
    }

    public void keyTyped(KeyEvent e)
    {
	e.consume();
    }

    public void keyReleased(KeyEvent e)
    {
	e.consume();
    }
}
