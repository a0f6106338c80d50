/*
 * The Add Button and Edit Button dialog of a session's toolbar, which ButtonBarMgr.launchDialog
 * creates by name. A button runs a menu function (chosen by menu, from the theme's menu bar), a
 * macro of the session's macro manager, a URL, an application, an applet or a keystroke, and has
 * a label, a description and an icon file ("" for the function's own icon).
 *
 * OK on Add puts the new button at the end of the bar and leaves the saving to ButtonBarMgr.
 * OK on Edit puts the changed button in the place of the edited one, saves the toolbar and
 * reloads the bar (isSavedWithOK). Edit shows nothing when the component is no button of the bar,
 * or when the button's function is no longer offered (ButtonBarMgr.showFnDeletedMsg).
 */
package com.ibm.eNetwork.beans.HOD;

import com.ibm.eNetwork.HOD.ButtonBarMgr;
import com.ibm.eNetwork.HOD.MacroIntf;
import com.ibm.eNetwork.HOD.RunnablePanel;
import com.ibm.eNetwork.HOD.SessionPanel;
import com.ibm.eNetwork.HOD.awt.ImageButton;
import com.ibm.eNetwork.HOD.awt.OKCancelHelpPanel;
import com.ibm.eNetwork.HOD.common.Environment;
import com.ibm.eNetwork.HOD.common.gui.HButton;
import com.ibm.eNetwork.HOD.common.gui.HChoice;
import com.ibm.eNetwork.HOD.common.gui.HDialog;
import com.ibm.eNetwork.HOD.common.gui.HFileDialog;
import com.ibm.eNetwork.HOD.common.gui.HLabel;
import com.ibm.eNetwork.HOD.common.gui.HPanel;
import com.ibm.eNetwork.HOD.common.gui.HSystemColor;
import com.ibm.eNetwork.HOD.common.gui.HTextField;
import com.ibm.eNetwork.HOD.help.HelpEvent;

import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.Properties;
import java.util.Vector;

/**
 * The entries of typeChoice and of types are kept in the same order, so the choice's selected
 * index is also an index into types. The cards of the CardLayout are named FUNCTION_CARD or by a
 * kind's id as a decimal string, and selectType shows the card that matches the selected entry.
 */
public class ToolbarDialog extends HDialog implements ToolbarDialogIntf, ActionListener, ItemListener
{
    /** The kinds of button other than a menu function, in the order the type choice shows them. */
    private static final short[] KINDS = { HODTheme.TID_RUN_MACRO, HODTheme.TID_URL, HODTheme.TID_APPLICATION,
                                           HODTheme.TID_RUN_APPLET, HODTheme.TID_KEYSTROKE };
    /**
     * Every menu entry of the type choice shares this card. It cannot clash with a kind's card,
     * because String.valueOf of a short id is made only of digits and a sign.
     */
    private static final String FUNCTION_CARD = "function";

    private Environment env;
    private Frame parent;
    private RunnablePanel panel;
    private ButtonBarMgr mgr;
    private HODTheme theme;
    private Component current;
    private boolean edit;
    /**
     * Cleared when Edit finds no button of the bar or no offered function. pack then does nothing
     * and isLaunchDialog reports false, so the caller shows nothing.
     */
    private boolean launchDialog = true;
    /**
     * Set only when apply succeeds on OK. Cancel and closing the window leave it false.
     */
    private boolean ok = false;
    /**
     * True only after OK on Edit, the one path where apply saves the toolbar and reloads the bar
     * itself.
     */
    private boolean savedWithOK = false;
    /**
     * Set while selectType changes the choices in code, so itemStateChanged ignores any item
     * events those changes raise and does not overwrite the label and description.
     */
    private boolean filling = false;

    /** per entry of the type choice: a Vector of function ids (Short) for a menu, or the kind id */
    private Vector types = new Vector();
    /**
     * Parallel to the entries of macroChoice: entry m's macro location is element m. The name
     * alone cannot tell apart macros of the same name from different sources.
     */
    private Vector macroLocations = new Vector();
    /**
     * Makes listMacros fetch the macros at most once per dialog, however often the macro card is
     * shown.
     */
    private boolean macrosListed = false;

    HChoice typeChoice = new HChoice();
    HChoice functionChoice = new HChoice();
    HChoice macroChoice = new HChoice();
    HTextField macroParamField = new HTextField(30);
    HTextField urlField = new HTextField(30);
    HTextField applicationField = new HTextField(30);
    HTextField applicationParamField = new HTextField(30);
    HTextField appletField = new HTextField(30);
    HTextField appletParamField = new HTextField(30);
    HTextField keystrokeField = new HTextField(30);
    HTextField labelField = new HTextField(30);
    HTextField descriptionField = new HTextField(30);
    HTextField iconField = new HTextField(30);
    private HButton applicationBrowse;
    private HButton iconBrowse;
    HButton okButton;
    private HButton cancelButton;
    private HButton helpButton;
    private HPanel cards = new HPanel(new CardLayout());

    /**
     * @param title   the dialog's title
     * @param panel   the session panel of the toolbar
     * @param mgr     the toolbar's manager, which keeps and saves the buttons
     * @param current the button to edit
     * @param edit    false to add a button, true to edit current
     */
    public ToolbarDialog(Environment env, Frame parent, String title, RunnablePanel panel, ButtonBarMgr mgr,
                         Component current, boolean edit)
    {
        // The dialog is modal, so show returns only after OK, Cancel or closing, and the caller
        // can then read isOK and isSavedWithOK.
        super(parent, title, true);
        this.env = env;
        this.parent = parent;
        this.panel = panel;
        this.mgr = mgr;
        this.theme = mgr.getHODTheme();
        this.current = current;
        this.edit = edit;
        setBackground(HSystemColor.control);

        // Runs before the choices are filled, and before fillFromButton calls select, because both
        // read types.
        listTypes();

        int index = -1;
        if (edit) {
            // Only an ImageButton can be a button of the bar. getIndexByComp gives -1 for a
            // component it does not hold.
            index = (current instanceof ImageButton) ? mgr.getButtonBar().getIndexByComp(current) : -1;
            if (index == -1) {
                launchDialog = false;
                // Returning here leaves the dialog without fields. launchDialog is false, so pack
                // skips it and the caller does not show it.
                return;
            }
        }

        HPanel fields = new HPanel(new GridBagLayout());
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.insets = new Insets(3, 3, 3, 3);
        gbc.anchor = GridBagConstraints.WEST;
        gbc.gridy = 0;
        // This gbc is shared by every row of the panel. addRow moves gridy down one row after each
        // call.
        addRow(fields, gbc, "KEY_TBDIALOG_TYPE", typeChoice, null);

        cards.add(FUNCTION_CARD, card(new String[] { "KEY_TBDIALOG_FUNCTION" },
                                      new Component[] { functionChoice }, null));
        cards.add(String.valueOf(HODTheme.TID_RUN_MACRO),
                  card(new String[] { "KEY_MACRO_NAME", "KEY_PARAM_OPTIONAL" },
                       new Component[] { macroChoice, macroParamField }, null));
        cards.add(String.valueOf(HODTheme.TID_URL),
                  card(new String[] { "KEY_TB_URL" }, new Component[] { urlField }, null));
        applicationBrowse = new HButton(env.nls("KEY_BROWSE"));
        applicationBrowse.addActionListener(this);
        cards.add(String.valueOf(HODTheme.TID_APPLICATION),
                  card(new String[] { "KEY_TB_APPLICATION", "KEY_PARAM_OPTIONAL" },
                       new Component[] { applicationField, applicationParamField }, applicationBrowse));
        cards.add(String.valueOf(HODTheme.TID_RUN_APPLET),
                  card(new String[] { "KEY_TB_APPLET", "KEY_PARAM_OPTIONAL" },
                       new Component[] { appletField, appletParamField }, null));
        cards.add(String.valueOf(HODTheme.TID_KEYSTROKE),
                  card(new String[] { "KEY_TB_KEYSTROKE" }, new Component[] { keystrokeField }, null));
        gbc.gridx = 0;
        // The cards span all three columns (label, field, browse), so each card's inner grid uses
        // the same width. gridwidth is reset below because addRow never resets it.
        gbc.gridwidth = 3;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        fields.add(cards, gbc);
        gbc.gridy++;
        gbc.gridwidth = 1;
        gbc.fill = GridBagConstraints.NONE;

        addRow(fields, gbc, "KEY_TBDIALOG_LABEL", labelField, null);
        addRow(fields, gbc, "KEY_TBDIALOG_DESCRIPTION", descriptionField, null);
        iconBrowse = new HButton(env.nls("KEY_BROWSE"));
        iconBrowse.addActionListener(this);
        addRow(fields, gbc, "KEY_IMAGE_LOCATION", iconField, iconBrowse);

        OKCancelHelpPanel buttons = new OKCancelHelpPanel(env, this);
        okButton = buttons.okButton;
        cancelButton = buttons.cancelButton;
        helpButton = buttons.helpButton;

        add("Center", fields);
        add("South", buttons);
        // Closing the window disposes the dialog without apply, so ok stays false, the same as
        // Cancel.
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e)
            {
                dispose();
            }
        });

        // A menu entry shows element 0 of its Vector, the menu label, without its mnemonic marker.
        // A kind shows the label of its theme item.
        for (int i = 0; i < types.size(); i++) {
            Object type = types.elementAt(i);
            if (type instanceof Vector)
                typeChoice.addItem(stripMnemonic((String) ((Vector) type).elementAt(0)));
            else
                typeChoice.addItem(theme.getThemeItem(((Short) type).shortValue()).label);
        }
        // The listeners are added only after the type choice is filled, so adding the items cannot
        // call showDefaults before the fields are ready.
        typeChoice.addItemListener(this);
        functionChoice.addItemListener(this);

        if (edit) {
            // When the button's function is not offered, the dialog is not shown and the manager
            // shows its function-deleted message instead.
            if (!fillFromButton(index)) {
                launchDialog = false;
                mgr.showFnDeletedMsg();
            }
        } else if (types.size() > 0) {
            selectType(0);
            showDefaults();
        }
    }

    // The menus of the menu bar, each with its live functions, then the live kinds of button.
    // As in the menu bar, the entries that follow a dead menu belong to no menu.
    private void listTypes()
    {
        ThemeItem[] list = theme.getMenubar();
        Vector menu = null;
        for (int i = 0; i < list.length; i++) {
            ThemeItem item = list[i];
            if (item == null)
                continue;
            // Each level-0 item ends the current menu. Level 1 and 2 items then join the last
            // level-0 root, and items after a level-0 item that is not a live root are skipped
            // because menu is null.
            if (item.level == 0)
                menu = null;
            if (item.type == HODTheme.TTYPE_ROOT && item.level == 0) {
                // a menu: its label, then its function ids
                menu = new Vector();
                menu.addElement(item.label);
                types.addElement(menu);
            } else if ((item.type == HODTheme.TTYPE_NORMAL || item.type == HODTheme.TTYPE_STICKY)
                       && menu != null && !menu.contains(new Short(item.id))) {
                menu.addElement(new Short(item.id));
            }
        }
        // Menus holding only their label, that is with no live function, are dropped. At this
        // point every element is a Vector, and going backwards keeps the indexes still to be
        // checked valid.
        for (int i = types.size() - 1; i >= 0; i--) {
            if (((Vector) types.elementAt(i)).size() == 1)
                types.removeElementAt(i);
        }
        // The kinds are appended after the menus in KINDS order. A kind that is missing from the
        // theme or dead is not offered.
        for (int i = 0; i < KINDS.length; i++) {
            ThemeItem item = theme.getThemeItem(KINDS[i]);
            if (item != null && item.type != HODTheme.TTYPE_DEAD)
                types.addElement(new Short(KINDS[i]));
        }
    }

    /**
     * Puts the label in column 0, the stretching field in column 1 and an optional button in
     * column 2. fill and weightx are reset so each row starts from the same state, and gridy moves
     * to the next row.
     */
    private void addRow(HPanel fields, GridBagConstraints gbc, String key, Component field, Component button)
    {
        gbc.gridx = 0;
        fields.add(new HLabel(env.nls(key)), gbc);
        gbc.gridx = 1;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.weightx = 1;
        fields.add(field, gbc);
        gbc.fill = GridBagConstraints.NONE;
        gbc.weightx = 0;
        if (button != null) {
            gbc.gridx = 2;
            fields.add(button, gbc);
        }
        gbc.gridy++;
    }

    private HPanel card(String[] keys, Component[] fields, Component button)
    {
        HPanel card = new HPanel(new GridBagLayout());
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.insets = new Insets(0, 0, 3, 3);
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.gridy = 0;
        for (int i = 0; i < keys.length; i++)
            addRow(card, gbc, keys[i], fields[i], i == 0 ? button : null);
        // A last empty label with weighty 1 takes the spare height. A card shown in a CardLayout
        // sized for its tallest card then keeps its rows at the top.
        gbc.weighty = 1;
        card.add(new HLabel(""), gbc);
        return card;
    }

    private static String stripMnemonic(String label)
    {
        // Only the first '&' is removed. For example "&File" becomes "File" and "A&&B" becomes
        // "A&B".
        int amp = label.indexOf('&');
        if (amp == -1)
            return label;
        return label.substring(0, amp) + label.substring(amp + 1);
    }

    /** @return the id of the function or kind of button chosen, -1 for none */
    short getSelectedId()
    {
        int t = typeChoice.getSelectedIndex();
        if (t < 0)
            return -1;
        Object type = types.elementAt(t);
        if (!(type instanceof Vector))
            return ((Short) type).shortValue();
        int f = functionChoice.getSelectedIndex();
        if (f < 0)
            return -1;
        // Element 0 of a menu's Vector is its label, so function index f maps to element f + 1.
        // For example f = 0 gives the first function id.
        return ((Short) ((Vector) type).elementAt(f + 1)).shortValue();
    }

    /**
     * Chooses the menu function or the kind of button of that id.
     *
     * @return false when the dialog does not offer it
     */
    boolean select(short id)
    {
        Short key = new Short(id);
        for (int t = 0; t < types.size(); t++) {
            Object type = types.elementAt(t);
            // Short.equals compares values, so a kind entry matches id. A menu Vector never equals
            // a Short.
            if (key.equals(type)) {
                selectType(t);
                return true;
            }
            // indexOf > 0 skips element 0, the label. The first menu that holds the id wins when
            // several menus list it.
            if (type instanceof Vector && ((Vector) type).indexOf(key) > 0) {
                selectType(t);
                // Runs after selectType because selectType rebuilds functionChoice, which would
                // drop an earlier selection.
                functionChoice.select(((Vector) type).indexOf(key) - 1);
                return true;
            }
        }
        return false;
    }

    private void selectType(int t)
    {
        // The previous flag is restored instead of cleared, so a call made while filling is
        // already set does not end that guard early.
        boolean was = filling;
        filling = true;
        typeChoice.select(t);
        Object type = types.elementAt(t);
        CardLayout layout = (CardLayout) cards.getLayout();
        if (type instanceof Vector) {
            functionChoice.removeAll();
            Vector menu = (Vector) type;
            for (int i = 1; i < menu.size(); i++)
                functionChoice.addItem(stripMnemonic(theme.getThemeItem(((Short) menu.elementAt(i)).shortValue()).label));
            layout.show(cards, FUNCTION_CARD);
        } else {
            // The macros are listed lazily, the first time the macro card is shown.
            if (((Short) type).shortValue() == HODTheme.TID_RUN_MACRO)
                listMacros();
            // Short.toString gives the decimal id, the same name the constructor gave the kind's
            // card.
            layout.show(cards, type.toString());
        }
        filling = was;
    }

    // The macros of the session's macro manager: its session, local, user and server macros.
    private void listMacros()
    {
        if (macrosListed)
            return;
        macrosListed = true;
        // Only a SessionPanel supplies a macro manager. Without one the macro choice stays empty,
        // and OK on a macro button then fails.
        MacroIntf macros = (panel instanceof SessionPanel) ? ((SessionPanel) panel).getHODMacroManager() : null;
        if (macros == null)
            return;
        // The order of these source numbers is the order of the macro choice's entries.
        int[] sources = { 0, 1, 3, 2 };
        for (int s = 0; s < sources.length; s++) {
            MacroIOProvider io = macros.getMacroIOProvider(sources[s]);
            Vector list = (io == null) ? null : io.listMacros();
            for (int i = 0; list != null && i < list.size(); i++) {
                Properties p = (Properties) list.elementAt(i);
                int location = sources[s];
                try {
                    // A macroLocation property that parses overrides the source number. A missing
                    // property makes parseInt throw NumberFormatException, as any non-number does,
                    // and the source number is kept.
                    location = Integer.parseInt(p.getProperty("macroLocation"));
                } catch (NumberFormatException e) {
                }
                macroChoice.addItem(p.getProperty("macroName"));
                // Added in step with the choice entry so both vectors keep the same indexes.
                macroLocations.addElement(new Integer(location));
            }
        }
    }

    // The label and description of the chosen function or kind.
    private void showDefaults()
    {
        short id = getSelectedId();
        if (id == -1)
            return;
        ThemeItem item = theme.getThemeItem(id);
        // Replaces whatever the user typed, since it runs on every change of type or function. A
        // null label or help becomes "".
        labelField.setText(item.label == null ? "" : item.label);
        descriptionField.setText(item.help == null ? "" : item.help);
    }

    // Shows the settings of the button at index of the bar; false when its function is not offered.
    private boolean fillFromButton(int index)
    {
        ButtonBar bar = mgr.getButtonBar();
        short id = bar.getKey(index).shortValue();
        // select fails when listTypes dropped the function's menu or kind, or the function itself.
        if (!select(id))
            return false;
        ThemeItem item = theme.getThemeItem(id);
        String text = bar.getText(index);
        String descrip = bar.getDescrip(index);
        // HODDEFAULT in the bar means the button uses the theme's own text, so the field shows
        // that text.
        labelField.setText(ButtonBarMgr.HODDEFAULT.equals(text) ? item.label : text);
        descriptionField.setText(ButtonBarMgr.HODDEFAULT.equals(descrip) ? item.help : descrip);
        iconField.setText(bar.getImagePath(index));
        switch (id) {
            case HODTheme.TID_RUN_MACRO:
                String name = mgr.getSelectedMacro();
                int location = Integer.parseInt(mgr.getMacroLocation());
                int m = 0;
                // Looks for the entry with both the same name and the same location. If none
                // matches, the macro is appended, so the button keeps it and m is the new entry's
                // index.
                while (m < macroChoice.getItemCount()
                       && !(macroChoice.getItem(m).equals(name)
                            && ((Integer) macroLocations.elementAt(m)).intValue() == location))
                    m++;
                if (m == macroChoice.getItemCount()) {
                    macroChoice.addItem(name);
                    macroLocations.addElement(new Integer(location));
                }
                macroChoice.select(m);
                macroParamField.setText(mgr.getMacroParam());
                break;
            case HODTheme.TID_URL:
                urlField.setText(mgr.getHtml());
                break;
            case HODTheme.TID_APPLICATION:
                applicationField.setText(mgr.getApplication());
                applicationParamField.setText(mgr.getAppletParam());
                break;
            case HODTheme.TID_RUN_APPLET:
                appletField.setText(mgr.getAppletName());
                appletParamField.setText(mgr.getAppletParam());
                break;
            case HODTheme.TID_KEYSTROKE:
                keystrokeField.setText(mgr.getKeystroke());
                break;
        }
        return true;
    }

    public void itemStateChanged(ItemEvent e)
    {
        // Only SELECTED events count, so the deselection half of a change does nothing.
        if (filling || e.getStateChange() != ItemEvent.SELECTED)
            return;
        // A type change swaps the card and the function list. A function change only needs new
        // defaults.
        if (e.getSource() == typeChoice)
            selectType(typeChoice.getSelectedIndex());
        showDefaults();
    }

    public void actionPerformed(ActionEvent e)
    {
        Object source = e.getSource();
        if (source == okButton) {
            if (apply()) {
                ok = true;
                dispose();
            } else {
                // A failed apply leaves the dialog open so the user can complete the missing
                // value.
                Toolkit.getDefaultToolkit().beep();
            }
        } else if (source == cancelButton) {
            dispose();
        } else if (source == helpButton) {
            // The help event's number tells Add (0) from Edit (1).
            env.helpRequest(new HelpEvent(this, edit ? 1 : 0));
        } else if (source == applicationBrowse) {
            browse(applicationField);
        } else if (source == iconBrowse) {
            browse(iconField);
        }
    }

    private void browse(HTextField field)
    {
        HFileDialog dialog = new HFileDialog(parent, getTitle(), HFileDialog.LOAD);
        String name = field.getText().trim();
        // The file dialog starts at the directory and file already in the field, if there are any.
        if (name.length() > 0) {
            File file = new File(name);
            dialog.setDirectory(file.getParent());
            dialog.setFile(file.getName());
        }
        dialog.show();
        if (dialog.getFile() != null)
            field.setText(dialog.getDirectory() + dialog.getFile());
    }

    // Puts the chosen button on the bar; false when something the button needs is missing.
    private boolean apply()
    {
        short id = getSelectedId();
        if (id == -1)
            return false;
        // name is what the button runs and param is optional. location is set only for a macro and
        // stays -1 for the others.
        String name = "";
        String param = "";
        int location = -1;
        switch (id) {
            case HODTheme.TID_RUN_MACRO:
                if (macroChoice.getSelectedIndex() < 0)
                    return false;
                name = macroChoice.getHSelectedItem();
                location = ((Integer) macroLocations.elementAt(macroChoice.getSelectedIndex())).intValue();
                param = macroParamField.getText().trim();
                break;
            case HODTheme.TID_URL:
                name = urlField.getText().trim();
                break;
            case HODTheme.TID_APPLICATION:
                name = applicationField.getText().trim();
                param = applicationParamField.getText().trim();
                break;
            case HODTheme.TID_RUN_APPLET:
                name = appletField.getText().trim();
                param = appletParamField.getText().trim();
                break;
            case HODTheme.TID_KEYSTROKE:
                // The keystroke is not trimmed, so its spaces are kept. The emptiness check below
                // still trims it.
                name = keystrokeField.getText();
                break;
        }
        ThemeItem item = theme.getThemeItem(id);
        // Menu functions keep name "" and need nothing more. A kind needs a non-blank name, so a
        // URL of "  " fails.
        boolean menuFunction = !(types.elementAt(typeChoice.getSelectedIndex()) instanceof Short);
        if (!menuFunction && name.trim().length() == 0)
            return false;

        String text = labelField.getText().trim();
        // An empty label falls back to the theme label. An empty description falls back to the
        // theme help, or "" when there is none.
        if (text.length() == 0)
            text = item.label;
        String description = descriptionField.getText().trim();
        if (description.length() == 0)
            description = item.help == null ? "" : item.help;
        String image = iconField.getText().trim();

        ButtonBar bar = mgr.getButtonBar();
        if (!edit) {
            // Add appends the new button at the end of the bar and leaves saving to the manager.
            mgr.addComponent(mgr.createThemeItem(id, text, description), name, param, location, image, true);
        } else {
            // The index and position are read before removal, so the new button goes into the old
            // button's place.
            int index = bar.getIndexByComp(current);
            String position = mgr.getPositioninfo();
            bar.removeComponent(current);
            bar.insertItem(id, text, description, name, param, location, image, index, position);
            // Edit saves and reloads the bar here, which is why savedWithOK is set.
            mgr.putProperties(this);
            mgr.reloadButtons();
            savedWithOK = true;
        }
        return true;
    }

    /** Packs the dialog when it has something to show. */
    public void pack()
    {
        // Skips packing an empty dialog, for example when Edit found no button.
        if (launchDialog)
            super.pack();
    }

    public boolean isLaunchDialog()
    {
        return launchDialog;
    }

    public Window getDialog()
    {
        return this;
    }

    public boolean isOK()
    {
        return ok;
    }

    public boolean isSavedWithOK()
    {
        return savedWithOK;
    }

    /**
     * Splits a text into text.length() / size lines of size characters, the last line taking
     * the characters left over; a text shorter than size (or a size below 1) is one line.
     */
    public static ArrayList splitEqually(String text, int size)
    {
        ArrayList lines = new ArrayList();
        // count is at least 1. For example text "abcdefghij" with size 3 gives count 3 and the
        // lines "abc", "def" and "ghij". A size of 0 gives the whole text, and "" gives one empty
        // line.
        int count = (size < 1) ? 1 : Math.max(1, text.length() / size);
        for (int i = 0; i < count; i++) {
            int end = (i == count - 1) ? text.length() : (i + 1) * size;
            lines.add(text.substring(i * size, end));
        }
        return lines;
    }
}
