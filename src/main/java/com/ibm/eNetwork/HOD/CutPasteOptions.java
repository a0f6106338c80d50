/*
 * Edits the cut, copy and paste settings the terminal's screen reads: copy only from a trimmed
 * area, the trim rectangle's sizing handles and whether it stays after an edit, paste into the
 * trimmed area, line wrap, and how a tab in pasted text is handled (to columns every n, as n
 * spaces, or to the next field); field wrap and stopping at a protected line too, except for VT
 * sessions. OK writes the choices to the config's Terminal section with this window as the
 * source; the session panel then calls updateTerminal, which sets the terminal from the config.
 * Cancel shows the terminal's settings again.
 */
package com.ibm.eNetwork.HOD;

import com.ibm.eNetwork.HOD.awt.OKCancelHelpPanel;
import com.ibm.eNetwork.HOD.common.Environment;
import com.ibm.eNetwork.HOD.common.gui.HButton;
import com.ibm.eNetwork.HOD.common.gui.HCheckbox;
import com.ibm.eNetwork.HOD.common.gui.HChoice;
import com.ibm.eNetwork.HOD.common.gui.HFrame;
import com.ibm.eNetwork.HOD.common.gui.HLabel;
import com.ibm.eNetwork.HOD.common.gui.HPanel;
import com.ibm.eNetwork.HOD.common.gui.HSystemColor;
import com.ibm.eNetwork.HOD.common.gui.HTextField;
import com.ibm.eNetwork.HOD.help.HelpEvent;
import com.ibm.eNetwork.beans.HOD.HostTerminal;
import com.ibm.eNetwork.beans.HOD.Terminal;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyVetoException;

public class CutPasteOptions extends HFrame implements CutPasteOptionsIntf, ActionListener
{
    // Terminal boolean property and its label; the last two are not offered for VT sessions
    private static final String FLAGS[][] = {
        { "copyOnlyIfTrimmed", "KEY_COPY_ONLY_IF_TRIMMED" },
        { "trimRectSizingHandles", "KEY_TRIM_SIZING_HANDLES" },
        { "trimRectRemainAfterEdit", "KEY_TRIM_REMAIN_AFTER_EDIT" },
        { "pasteToTrimmedArea", "KEY_PASTE_TO_TRIMMED_AREA" },
        { "pasteLineWrap", "KEY_PASTE_LINE_WRAP" },
        { "pasteFieldWrap", "KEY_PASTE_FIELD_WRAP" },
        { "pasteStopAtProtectedLine", "KEY_PASTE_STOP_AT_PROTECTED_LINE" },
    };
    // pasteTabOptions values, in the order of the choice, and their labels
    private static final String TAB_OPTIONS[][] = {
        { "1", "KEY_PASTE_COLUMNS" }, { "2", "KEY_PASTE_SPACES" }, { "3", "KEY_PASTE_FIELD" } };

    private FunctionMgr functionMgr;
    private Environment env;
    private Config config;
    private HostTerminal terminal;
    private int flagCount;
    private int tabCount;
    private HCheckbox flags[] = new HCheckbox[FLAGS.length];
    private HChoice tabChoice = new HChoice();
    private HTextField tabColumns = new HTextField(4);
    private HTextField tabSpaces = new HTextField(4);
    private HButton okButton;
    private HButton cancelButton;
    private HButton helpButton;

    /**
     * @param vt true for a VT session, which has no fields
     */
    public CutPasteOptions(FunctionMgr functionMgr, Environment env, boolean vt, Config config, HostTerminal terminal)
    {
        this.functionMgr = functionMgr;
        this.env = env;
        this.config = config;
        this.terminal = terminal;
        flagCount = vt ? FLAGS.length - 2 : FLAGS.length;
        tabCount = vt ? TAB_OPTIONS.length - 1 : TAB_OPTIONS.length;
        setBackground(HSystemColor.control);

        HPanel panel = new HPanel(new GridBagLayout());
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.insets = new Insets(3, 3, 3, 3);
        gbc.anchor = GridBagConstraints.WEST;
        gbc.gridx = 0;
        gbc.gridwidth = 2;
        for (int i = 0; i < flagCount; i++)
        {
            flags[i] = new HCheckbox(env.nls(FLAGS[i][1]));
            gbc.gridy = i;
            panel.add(flags[i], gbc);
        }
        for (int i = 0; i < tabCount; i++)
            tabChoice.addItem(env.nls(TAB_OPTIONS[i][1]));
        Component fields[] = { tabChoice, tabColumns, tabSpaces };
        String labels[] = { "KEY_PASTE_TAB_OPTIONS", "KEY_PASTE_TAB_COLUMNS", "KEY_PASTE_TAB_SPACES" };
        gbc.gridwidth = 1;
        for (int i = 0; i < labels.length; i++)
        {
            HLabel label = new HLabel(env.nls(labels[i]));
            label.createAssociation(fields[i]);
            gbc.gridx = 0;
            gbc.gridy = flagCount + i;
            panel.add(label, gbc);
            gbc.gridx = 1;
            panel.add(fields[i], gbc);
        }

        OKCancelHelpPanel buttons = new OKCancelHelpPanel(env, this);
        okButton = buttons.okButton;
        cancelButton = buttons.cancelButton;
        helpButton = buttons.helpButton;

        add("Center", panel);
        add("South", buttons);
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e)
            {
                cancel();
            }
        });
        showTerminalSettings();
        pack();
    }

    public void actionPerformed(ActionEvent e)
    {
        if (e.getSource() == okButton)
        {
            String columns = number(tabColumns, "KEY_PASTE_TAB_COLUMNS");
            String spaces = number(tabSpaces, "KEY_PASTE_TAB_SPACES");
            if (columns == null || spaces == null)
                return;
            for (int i = 0; i < flagCount; i++)
                config.putProperty(this, Config.TERMINAL, FLAGS[i][0], String.valueOf(flags[i].getState()));
            config.putProperty(this, Config.TERMINAL, "pasteTabOptions", TAB_OPTIONS[tabChoice.getSelectedIndex()][0]);
            config.putProperty(this, Config.TERMINAL, "pasteTabColumns", columns);
            config.putProperty(this, Config.TERMINAL, "pasteTabSpaces", spaces);
            setVisible(false);
        }
        else if (e.getSource() == cancelButton)
            cancel();
        else if (e.getSource() == helpButton)
            env.helpRequest(new HelpEvent(functionMgr, 9));
    }

    // The field's whole number from 1 up; otherwise its message is shown and null returned.
    private String number(HTextField field, String labelKey)
    {
        String text = field.getText().trim();
        try
        {
            if (Integer.parseInt(text) >= 1)
                return text;
        }
        catch (NumberFormatException ex)
        {
        }
        env.showGenericDialogMessage(env.getMessage("hod", "KEY_PASTE_TAB_NUMBER_ERROR", env.nls(labelKey), text));
        field.requestFocus();
        return null;
    }

    private void cancel()
    {
        showTerminalSettings();
        setVisible(false);
    }

    public Object getSource()
    {
        return this;
    }

    /**
     * The session panel calls this on every change of the config that this window makes, so the
     * choices on show stay as they are.
     */
    public void resetFocus()
    {
        flags[0].requestFocus();
    }

    /**
     * Sets the terminal's cut, copy and paste settings from the config's Terminal section.
     */
    public void updateTerminal()
    {
        if (!(terminal instanceof Terminal))
            return;
        Terminal t = (Terminal)terminal;
        try
        {
            for (int i = 0; i < flagCount; i++)
            {
                String value = config.getProperty(Config.TERMINAL, FLAGS[i][0]);
                if (value != null)
                    setFlag(t, FLAGS[i][0], Boolean.valueOf(value).booleanValue());
            }
            String value = config.getProperty(Config.TERMINAL, "pasteTabOptions");
            if (value != null)
                t.setPasteTabOptions(value);
            value = config.getProperty(Config.TERMINAL, "pasteTabColumns");
            if (value != null)
                t.setPasteTabColumns(Integer.parseInt(value));
            value = config.getProperty(Config.TERMINAL, "pasteTabSpaces");
            if (value != null)
                t.setPasteTabSpaces(Integer.parseInt(value));
        }
        catch (PropertyVetoException e)
        {
            e.printStackTrace();
        }
    }

    private void showTerminalSettings()
    {
        if (!(terminal instanceof Terminal))
            return;
        Terminal t = (Terminal)terminal;
        for (int i = 0; i < flagCount; i++)
            flags[i].setState(getFlag(t, FLAGS[i][0]));
        tabChoice.select(0);
        for (int i = 0; i < tabCount; i++)
        {
            if (TAB_OPTIONS[i][0].equals(t.getPasteTabOptions()))
                tabChoice.select(i);
        }
        tabColumns.setText(String.valueOf(t.getPasteTabColumns()));
        tabSpaces.setText(String.valueOf(t.getPasteTabSpaces()));
    }

    private static boolean getFlag(Terminal t, String key)
    {
        if (key.equals("copyOnlyIfTrimmed"))
            return t.isCopyOnlyIfTrimmed();
        if (key.equals("trimRectSizingHandles"))
            return t.isTrimRectSizingHandles();
        if (key.equals("trimRectRemainAfterEdit"))
            return t.isTrimRectRemainAfterEdit();
        if (key.equals("pasteToTrimmedArea"))
            return t.isPasteToTrimmedArea();
        if (key.equals("pasteLineWrap"))
            return t.isPasteLineWrap();
        if (key.equals("pasteFieldWrap"))
            return t.isPasteFieldWrap();
        return t.isPasteStopAtProtectedLine();
    }

    private static void setFlag(Terminal t, String key, boolean value) throws PropertyVetoException
    {
        if (key.equals("copyOnlyIfTrimmed"))
            t.setCopyOnlyIfTrimmed(value);
        else if (key.equals("trimRectSizingHandles"))
            t.setTrimRectSizingHandles(value);
        else if (key.equals("trimRectRemainAfterEdit"))
            t.setTrimRectRemainAfterEdit(value);
        else if (key.equals("pasteToTrimmedArea"))
            t.setPasteToTrimmedArea(value);
        else if (key.equals("pasteLineWrap"))
            t.setPasteLineWrap(value);
        else if (key.equals("pasteFieldWrap"))
            t.setPasteFieldWrap(value);
        else
            t.setPasteStopAtProtectedLine(value);
    }
}
