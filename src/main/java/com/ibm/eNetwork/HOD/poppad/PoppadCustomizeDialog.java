/*
 * The editor of the pop-up keypad's buttons. It edits a copy of the pads: the pad chosen at the
 * top, its buttons in a row, and the selected button's text and action. The action is keys for
 * the terminal, a macro name, or a window command chosen among the items of the session's menu
 * bar (their action commands are the theme ids). OK hands the copy to the pad, which saves it to
 * its current file; Open and Save as go to the pad's load and saveAs; Defaults puts back the
 * administrator's or the built-in pads.
 */
package com.ibm.eNetwork.HOD.poppad;

import com.ibm.eNetwork.HOD.awt.AWTUtil;
import com.ibm.eNetwork.HOD.common.Environment;
import com.ibm.eNetwork.HOD.common.PkgCapability;
import com.ibm.eNetwork.HOD.common.gui.HButton;
import com.ibm.eNetwork.HOD.common.gui.HChoice;
import com.ibm.eNetwork.HOD.common.gui.HDialog;
import com.ibm.eNetwork.HOD.common.gui.HLabel;
import com.ibm.eNetwork.HOD.common.gui.HList;
import com.ibm.eNetwork.HOD.common.gui.HMenuBar;
import com.ibm.eNetwork.HOD.common.gui.HPanel;
import com.ibm.eNetwork.HOD.common.gui.HSystemColor;
import com.ibm.eNetwork.HOD.common.gui.HTextField;
import com.ibm.eNetwork.HOD.help.HelpEvent;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;
import javax.swing.JMenu;
import javax.swing.JMenuItem;

public class PoppadCustomizeDialog extends HDialog implements ActionListener, ItemListener
{
    private HODPoppad poppad;
    private Environment env;
    private PoppadData working;
    /** the pad edited, 1 to PoppadData.PADS */
    private int pad = 1;
    /** the button whose fields are shown, or -1 */
    private int editing = -1;
    /** theme ids (Strings) and texts of the menu bar's commands */
    private Vector functionIds = new Vector();
    private Vector functionTexts = new Vector();
    /** the command shown in functionChoice when the button was shown */
    private int shownFunction = -1;

    HChoice padChoice = new HChoice();
    HTextField columnsField = new HTextField(3);
    HList buttonList = new HList(8);
    HTextField labelField = new HTextField(20);
    HChoice typeChoice = new HChoice();
    HTextField actionField = new HTextField(20);
    HChoice functionChoice = new HChoice();
    HButton addButton;
    HButton removeButton;
    HButton okButton;
    HButton cancelButton;
    HButton openButton;
    HButton saveAsButton;
    HButton defaultsButton;
    HButton helpButton;

    public PoppadCustomizeDialog(HODPoppad poppad, Frame frame)
    {
        super(frame, false);
        this.poppad = poppad;
        this.env = poppad.getEnvironment();
        setBackground(HSystemColor.control);

        // padChoice item k stands for pad k + 1; edit selects n - 1 and itemStateChanged shows
        // getSelectedIndex() + 1 on the strength of this.
        for (int n = 1; n <= PoppadData.PADS; n++) {
            padChoice.addItem(String.valueOf(n));
        }
        padChoice.addItemListener(this);
        // The three types are added in the order of PoppadButton's KEYS, MACRO and FUNCTION, so
        // the selected index is the button type itself: showButton selects b.type and commit
        // stores getSelectedIndex().
        typeChoice.addItem(env.nls("KEY_TB_KEYSTROKE"));
        typeChoice.addItem(env.nls("KEY_TB_MACRO"));
        typeChoice.addItem(env.nls("KEY_POPPAD_FUNCTION"));
        typeChoice.addItemListener(this);
        // The menu is read before functionChoice is filled, so an index into functionChoice is
        // also the index of that command in functionIds and functionTexts.
        readMenu(poppad.getMenuBar());
        for (int i = 0; i < functionTexts.size(); i++) {
            functionChoice.addItem((String) functionTexts.elementAt(i));
        }
        functionChoice.addItemListener(this);
        buttonList.addItemListener(this);

        HPanel top = new HPanel(new FlowLayout(FlowLayout.LEFT));
        top.add(new HLabel(env.nls("KEY_POPUP_KEYPAD")));
        top.add(padChoice);
        top.add(new HLabel(env.nls("KEY_POPPAD_COLUMNS")));
        top.add(columnsField);

        HPanel listButtons = new HPanel(new GridLayout(0, 1, 3, 3));
        addButton = button("KEY_TBDIALOG_ADD_BUTTON", listButtons);
        removeButton = button("KEY_BUTTON_REMOVE", listButtons);
        HPanel east = new HPanel(new BorderLayout());
        east.add(listButtons, BorderLayout.NORTH);

        HPanel fields = new HPanel(new GridBagLayout());
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.insets = new Insets(3, 3, 3, 3);
        gbc.anchor = GridBagConstraints.WEST;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        addRow(fields, gbc, 0, env.nls("KEY_DISPLAY_TEXT"), labelField);
        addRow(fields, gbc, 1, env.nls("KEY_POPPAD_ACTION"), typeChoice);
        // The action field and the command choice each get their own row; enableFields turns on
        // only the one that fits the chosen type.
        addRow(fields, gbc, 2, "", actionField);
        addRow(fields, gbc, 3, "", functionChoice);

        HPanel center = new HPanel(new BorderLayout(5, 5));
        center.add(buttonList, BorderLayout.CENTER);
        center.add(east, BorderLayout.EAST);
        center.add(fields, BorderLayout.SOUTH);

        HPanel south = new HPanel();
        okButton = button("KEY_OK", south);
        okButton.setAccessDesc(env.nls("KEY_OK_DESC"));
        cancelButton = button("KEY_CANCEL", south);
        cancelButton.setAccessDesc(env.nls("KEY_CANCEL_DESC"));
        openButton = button("KEY_OPEN_OPTION", south);
        saveAsButton = button("KEY_SAVE_AS_OPTION", south);
        defaultsButton = button("KEY_DEFAULTS", south);
        helpButton = new HButton(env.nls("KEY_HELP"));
        helpButton.setAccessDesc(env.nls("KEY_HOD_HELP_DESC"));
        helpButton.addActionListener(this);
        // The help button always listens, but it is added to the dialog only when PkgCapability
        // reports support for 105.
        if (PkgCapability.hasSupport(105)) {
            south.add(helpButton);
        }

        add(top, BorderLayout.NORTH);
        add(center, BorderLayout.CENTER);
        add(south, BorderLayout.SOUTH);
        // Closing the window hides it and keeps the dialog, so the next customize reuses it rather
        // than building it again.
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e)
            {
                setVisible(false);
            }
        });
    }

    private HButton button(String key, HPanel panel)
    {
        HButton b = new HButton(env.nls(key));
        b.addActionListener(this);
        panel.add(b);
        return b;
    }

    /**
     * The label goes in column 0 with no extra width and the field in column 1 with all of it; gbc
     * is shared, so each call sets every constraint that differs between rows.
     */
    private static void addRow(HPanel panel, GridBagConstraints gbc, int row, String label, Component field)
    {
        gbc.gridy = row;
        gbc.gridx = 0;
        gbc.weightx = 0;
        panel.add(new HLabel(label), gbc);
        gbc.gridx = 1;
        gbc.weightx = 1;
        panel.add(field, gbc);
    }

    // The commands of the menu bar: its items whose action command is a theme id
    private void readMenu(HMenuBar menuBar)
    {
        // With no menu bar the command lists stay empty, and enableFields then keeps
        // functionChoice disabled.
        if (menuBar == null) {
            return;
        }
        for (int i = 0; i < menuBar.getMenuCount(); i++) {
            JMenu menu = menuBar.getMenu(i);
            if (menu != null) {
                readMenu(menu, menu.getText());
            }
        }
    }

    /**
     * Each level of submenu adds its text to the path, so item "I" in submenu "S" of menu "M" is
     * listed as "M - S - I".
     */
    private void readMenu(JMenu menu, String path)
    {
        Component[] items = menu.getMenuComponents();
        for (int i = 0; i < items.length; i++) {
            if (items[i] instanceof JMenu) {
                readMenu((JMenu) items[i], path + " - " + ((JMenu) items[i]).getText());
            } else if (items[i] instanceof JMenuItem) {
                JMenuItem item = (JMenuItem) items[i];
                // Only items whose action command parses as a short are kept, the same test
                // HODPoppad.press applies to a FUNCTION action; other items are skipped.
                try {
                    Short.parseShort(item.getActionCommand());
                } catch (NumberFormatException e) {
                    continue;
                }
                functionIds.addElement(item.getActionCommand());
                functionTexts.addElement(path + " - " + item.getText());
            }
        }
    }

    /** Shows the pads to edit, with pad n chosen. */
    void edit(PoppadData data, int n)
    {
        // The data is edited in place, so callers pass a copy: customize passes data.copy(), and
        // load passes a fresh copy of the new file's pads.
        working = data;
        editing = -1;
        setTitle(env.nls("KEY_POPUP_KEYPAD") + " - " + poppad.getTitle()
                 + (poppad.getFileName().equals("") ? "" : " - " + poppad.getFileName()));
        padChoice.select(n - 1);
        showPad(n);
        // The dialog is packed and centred only when it is not already showing; when load calls
        // edit again, the open dialog keeps its size and place.
        if (!isVisible()) {
            pack();
            AWTUtil.center(this, getOwner());
        }
        setVisible(true);
        toFront();
    }

    private void showPad(int n)
    {
        pad = n;
        // editing is cleared before the list is refilled, so no field values are written into a
        // button of the new pad.
        editing = -1;
        columnsField.setText(String.valueOf(working.getColumns(n)));
        Vector buttons = working.getButtons(n);
        buttonList.removeAll();
        for (int i = 0; i < buttons.size(); i++) {
            buttonList.add(text((PoppadButton) buttons.elementAt(i)));
        }
        // The first button is shown, or none on an empty pad, which disables the fields.
        showButton(buttons.size() > 0 ? 0 : -1);
    }

    private static String text(PoppadButton b)
    {
        // A button with no text is listed by its action, so new empty buttons do not appear as
        // blank lines.
        return b.label.equals("") ? b.action : b.label;
    }

    // Shows button i in the fields and selects it
    private void showButton(int i)
    {
        editing = i;
        // With no button the text fields are cleared; the two choices keep their selections but
        // are disabled.
        if (i < 0) {
            labelField.setText("");
            actionField.setText("");
            enableFields();
            return;
        }
        buttonList.select(i);
        PoppadButton b = (PoppadButton) working.getButtons(pad).elementAt(i);
        labelField.setText(b.label);
        typeChoice.select(b.type);
        // A FUNCTION action is held in functionChoice, not in the text field.
        actionField.setText(b.type == PoppadButton.FUNCTION ? "" : b.action);
        // When the stored id is not on the menu bar, functionChoice keeps its earlier selection;
        // shownFunction records what was showing so commit can tell whether the user picked
        // another command.
        int f = functionIds.indexOf(b.action.trim());
        if (b.type == PoppadButton.FUNCTION && f >= 0) {
            functionChoice.select(f);
        }
        shownFunction = functionChoice.getSelectedIndex();
        enableFields();
    }

    private void enableFields()
    {
        boolean button = editing >= 0;
        boolean function = typeChoice.getSelectedIndex() == PoppadButton.FUNCTION;
        labelField.setEnabled(button);
        typeChoice.setEnabled(button);
        actionField.setEnabled(button && !function);
        // The command choice also stays disabled when the menu bar yields no commands.
        functionChoice.setEnabled(button && function && functionIds.size() > 0);
        removeButton.setEnabled(button);
    }

    // Takes the fields into the working copy
    private void commit()
    {
        try {
            // Text that does not parse leaves the pad's columns as they were; a parsed value goes
            // to setColumns without any range check here.
            working.setColumns(pad, Integer.parseInt(columnsField.getText().trim()));
        } catch (NumberFormatException e) {
        }
        if (editing < 0) {
            return;
        }
        PoppadButton b = (PoppadButton) working.getButtons(pad).elementAt(editing);
        b.label = labelField.getText();
        int type = typeChoice.getSelectedIndex();
        if (type == PoppadButton.FUNCTION) {
            int f = functionChoice.getSelectedIndex();
            // a stored command not on the menu bar stays unless another one is chosen
            if (b.type != PoppadButton.FUNCTION || functionIds.indexOf(b.action.trim()) >= 0 || f != shownFunction) {
                // With nothing chosen, or no commands, the action becomes empty.
                b.action = (f >= 0 && f < functionIds.size()) ? (String) functionIds.elementAt(f) : "";
            }
        } else {
            b.action = actionField.getText();
        }
        // The type is stored only after the action, because the test above reads the button's old
        // type.
        b.type = type;
        buttonList.replaceItem(text(b), editing);
    }

    public void itemStateChanged(ItemEvent e)
    {
        // Events are ignored while no edit is open: during construction, and after OK or Cancel.
        if (working == null) {
            return;
        }
        if (e.getSource() == padChoice) {
            // Only SELECTED is handled. commit runs while pad still names the old pad, so the
            // fields are saved there before the new pad is shown.
            if (e.getStateChange() == ItemEvent.SELECTED) {
                commit();
                showPad(padChoice.getSelectedIndex() + 1);
            }
        } else if (e.getSource() == buttonList) {
            int i = buttonList.getSelectedIndex();
            // The i != editing test skips re-committing and re-showing the button already in the
            // fields, for example when showButton selects it itself.
            if (i >= 0 && i != editing) {
                commit();
                showButton(i);
            }
        } else if (e.getSource() == typeChoice) {
            enableFields();
        } else if (e.getSource() == functionChoice) {
            // a command chosen for a button without text gives it the command's text
            int f = functionChoice.getSelectedIndex();
            if (e.getStateChange() == ItemEvent.SELECTED && f >= 0 && labelField.getText().equals("")) {
                String text = (String) functionTexts.elementAt(f);
                // The label takes the last part of the menu path, so "M - S - I" gives "I", and
                // only when the label is still empty.
                labelField.setText(text.substring(text.lastIndexOf(" - ") + 3));
            }
        }
    }

    public void actionPerformed(ActionEvent e)
    {
        Object source = e.getSource();
        if (source == addButton) {
            commit();
            Vector buttons = working.getButtons(pad);
            // The new empty KEYS button is placed after the one being edited, or first when none
            // is selected.
            int i = editing + 1;
            PoppadButton b = new PoppadButton("", PoppadButton.KEYS, "");
            buttons.insertElementAt(b, i);
            buttonList.add(text(b), i);
            showButton(i);
        } else if (source == removeButton) {
            if (editing >= 0) {
                int i = editing;
                // editing is cleared before the button is removed, so a commit cannot write the
                // fields into the index being removed.
                editing = -1;
                Vector buttons = working.getButtons(pad);
                buttons.removeElementAt(i);
                buttonList.remove(i);
                // The button that takes over the removed index is shown, or the new last one; on
                // an emptied pad this gives -1.
                showButton(Math.min(i, buttons.size() - 1));
            }
        } else if (source == okButton) {
            // The fields are committed before the copy is handed to apply; working is then
            // cleared, so later events do nothing.
            commit();
            setVisible(false);
            poppad.apply(working);
            working = null;
        } else if (source == cancelButton) {
            setVisible(false);
            working = null;
        } else if (source == openButton) {
            // When the dialog is visible, load calls edit with the new file's pads, which replaces
            // any unsaved changes made here.
            poppad.load();
        } else if (source == saveAsButton) {
            commit();
            // saveAs gets its own copy, which becomes the pad's data if it is saved. edit then
            // shows working again, which refreshes the title with the file name, now possibly
            // changed.
            poppad.saveAs(working.copy());
            edit(working, pad);
        } else if (source == defaultsButton) {
            // The defaults only replace the working copy; nothing is saved until OK or Save as.
            working = poppad.defaults();
            showPad(pad);
        } else if (source == helpButton) {
            env.helpRequest(new HelpEvent(poppad, 0));
        }
    }
}
