/*
 * Edits how the terminal shows host hot spots: URLs (underlined, as buttons or not at all, and
 * whether URLs in unprotected fields are hidden) and, except for VT sessions, the PFnn, FPnn, Fnn,
 * nn and macro hot spots and what a click on them sends. OK writes the choices to the config's
 * Terminal section with this dialog as the source; the session panel then calls updateTerminal,
 * which sets the terminal from the config. Cancel shows the terminal's settings again.
 */
package com.ibm.eNetwork.HOD;

import com.ibm.eNetwork.HOD.awt.OKCancelHelpPanel;
import com.ibm.eNetwork.HOD.common.Environment;
import com.ibm.eNetwork.HOD.common.gui.HButton;
import com.ibm.eNetwork.HOD.common.gui.HCheckbox;
import com.ibm.eNetwork.HOD.common.gui.HChoice;
import com.ibm.eNetwork.HOD.common.gui.HDialog;
import com.ibm.eNetwork.HOD.common.gui.HLabel;
import com.ibm.eNetwork.HOD.common.gui.HPanel;
import com.ibm.eNetwork.HOD.common.gui.HSystemColor;
import com.ibm.eNetwork.HOD.help.HelpEvent;
import com.ibm.eNetwork.beans.HOD.HostTerminal;
import com.ibm.eNetwork.beans.HOD.Screen;
import com.ibm.eNetwork.beans.HOD.Terminal;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyVetoException;

/**
 * The MODES and FLAGS tables drive the dialog. The constructor makes one choice per MODES row and
 * one checkbox per FLAGS row, or only the first row of each for VT. OK turns each selected index
 * into that row's value and writes it to the config. showTerminalSettings reads the terminal
 * through getMode and getFlag, and updateTerminal writes config values back through setMode and
 * setFlag. These helpers pick the Terminal getter or setter by comparing the property key, so a
 * new table row also needs a branch in each. Closing the window acts as Cancel.
 */
public class ShowURLOptions extends HDialog implements ActionListener
{
    // Terminal property, its values shown as normal, as buttons and not shown, and its label
    private static final String MODES[][] = {
        { Screen.SHOW_URLS_MODE, Screen.URLS_UNDERLINE_OPTION, Screen.URLS_3DBOX_OPTION, Screen.URLS_DISABLE_OPTION, "KEY_SHOW_URLS" },
        { Screen.SHOW_PFNN_MODE, Screen.SHOW_PFNN_NORMAL, Screen.SHOW_PFNN_3DBOX, Screen.PFNN_DISABLE_OPTION, "KEY_SHOW_PFNN" },
        { Screen.SHOW_FPNN_MODE, Screen.SHOW_FPNN_NORMAL, Screen.SHOW_FPNN_3DBOX, Screen.FPNN_DISABLE_OPTION, "KEY_SHOW_FPNN" },
        { Screen.SHOW_FNN_MODE, Screen.SHOW_FNN_NORMAL, Screen.SHOW_FNN_3DBOX, Screen.FNN_DISABLE_OPTION, "KEY_SHOW_FNN" },
        { Screen.SHOW_NN_MODE, Screen.SHOW_NN_NORMAL, Screen.SHOW_NN_3DBOX, Screen.NN_DISABLE_OPTION, "KEY_SHOW_NN" },
        { Screen.SHOW_MACRO_MODE, Screen.SHOW_MACRO_NORMAL, Screen.SHOW_MACRO_3DBOX, Screen.MACRO_DISABLE_OPTION, "KEY_SHOW_MACRO" },
    };
    /**
     * The order matches columns 1 to 3 of each MODES row: choice index 0 picks column 1, index 1
     * column 2, and index 2 column 3.
     */
    private static final String CHOICE_KEYS[] = { "KEY_HOTSPOT_NORMAL", "KEY_HOTSPOT_BUTTON", "KEY_HOTSPOT_DISABLE" };
    // Terminal boolean property and its label
    private static final String FLAGS[][] = {
        { Screen.DONT_SHOW_UNPROTECTED_URLS, "KEY_HIDE_UNPROTECTED_URLS" },
        { Screen.SHOW_ENTER_STRING, "KEY_SHOW_ENTER_STRING" },
        { Screen.SHOW_ENTER_AT_CURSOR, "KEY_SHOW_ENTER_AT_CURSOR" },
    };

    private FunctionMgr functionMgr;
    private Environment env;
    private Config config;
    private HostTerminal terminal;
    /**
     * modeCount and flagCount are 1 for VT, otherwise 6 and 3. Every loop runs to these counts,
     * not to the array lengths.
     */
    private int modeCount;
    private int flagCount;
    /**
     * The arrays are sized to the full tables, so for VT every entry past the first stays null.
     */
    private HChoice choices[] = new HChoice[MODES.length];
    private HCheckbox flags[] = new HCheckbox[FLAGS.length];
    private HButton okButton;
    private HButton cancelButton;
    private HButton helpButton;

    /**
     * @param vt true for a VT session, which has URL hot spots only
     */
    public ShowURLOptions(FunctionMgr functionMgr, Environment env, Config config, HostTerminal terminal, boolean vt, Frame frame)
    {
        super(frame);
        this.functionMgr = functionMgr;
        this.env = env;
        this.config = config;
        this.terminal = terminal;
        // For VT, only the URL row and the hide-unprotected-URLs flag are shown, read and written.
        modeCount = vt ? 1 : MODES.length;
        flagCount = vt ? 1 : FLAGS.length;
        setBackground(HSystemColor.control);

        HPanel panel = new HPanel(new GridBagLayout());
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.insets = new Insets(3, 3, 3, 3);
        gbc.anchor = GridBagConstraints.WEST;
        // Each mode takes grid row i, with its label in column 0 and its choice in column 1. The
        // checkboxes follow in rows modeCount onward.
        for (int i = 0; i < modeCount; i++)
        {
            choices[i] = new HChoice();
            for (int j = 0; j < CHOICE_KEYS.length; j++)
                choices[i].addItem(env.nls(CHOICE_KEYS[j]));
            HLabel label = new HLabel(env.nls(MODES[i][4]));
            label.createAssociation(choices[i]);
            gbc.gridx = 0;
            gbc.gridy = i;
            panel.add(label, gbc);
            gbc.gridx = 1;
            panel.add(choices[i], gbc);
        }
        gbc.gridx = 0;
        // Checkboxes span both columns, starting at the label column.
        gbc.gridwidth = 2;
        for (int i = 0; i < flagCount; i++)
        {
            flags[i] = new HCheckbox(env.nls(FLAGS[i][1]));
            gbc.gridy = modeCount + i;
            panel.add(flags[i], gbc);
        }

        // All three buttons report to this dialog, and actionPerformed tells them apart by event
        // source.
        OKCancelHelpPanel buttons = new OKCancelHelpPanel(env, this);
        okButton = buttons.okButton;
        cancelButton = buttons.cancelButton;
        helpButton = buttons.helpButton;

        add("Center", panel);
        add("South", buttons);
        // Closing the window restores the terminal's settings, the same as the Cancel button.
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e)
            {
                cancel();
            }
        });
        // The controls are filled before pack so the first layout uses the real selections.
        showTerminalSettings();
        pack();
    }

    public void actionPerformed(ActionEvent e)
    {
        if (e.getSource() == okButton)
        {
            for (int i = 0; i < modeCount; i++)
                config.putProperty(this, Config.TERMINAL, MODES[i][0], MODES[i][1 + choices[i].getSelectedIndex()]);
            for (int i = 0; i < flagCount; i++)
                config.putProperty(this, Config.TERMINAL, FLAGS[i][0], String.valueOf(flags[i].getState()));
            // The dialog is only hidden, not disposed, so it can be shown again.
            setVisible(false);
        }
        else if (e.getSource() == cancelButton)
            cancel();
        else if (e.getSource() == helpButton)
            env.helpRequest(new HelpEvent(functionMgr, 9));
    }

    /**
     * Resetting the controls from the terminal keeps unsaved edits from showing the next time the
     * dialog opens.
     */
    private void cancel()
    {
        showTerminalSettings();
        setVisible(false);
    }

    /**
     * Sets the terminal's hot spot settings from the config's Terminal section.
     */
    public void updateTerminal()
    {
        // For a HostTerminal that is not a Terminal, nothing is set.
        if (!(terminal instanceof Terminal))
            return;
        Terminal t = (Terminal)terminal;
        try
        {
            // Properties missing from the config leave the terminal's current value.
            for (int i = 0; i < modeCount; i++)
            {
                String value = config.getProperty(Config.TERMINAL, MODES[i][0]);
                if (value != null)
                    setMode(t, MODES[i][0], value);
            }
            for (int i = 0; i < flagCount; i++)
            {
                String value = config.getProperty(Config.TERMINAL, FLAGS[i][0]);
                if (value != null)
                    setFlag(t, FLAGS[i][0], Boolean.valueOf(value).booleanValue());
            }
        }
        catch (PropertyVetoException e)
        {
            // All the setters share one try, so a veto on one property skips every property after
            // it.
            e.printStackTrace();
        }
    }

    private void showTerminalSettings()
    {
        if (!(terminal instanceof Terminal))
            return;
        Terminal t = (Terminal)terminal;
        for (int i = 0; i < modeCount; i++)
        {
            String value = getMode(t, MODES[i][0]);
            // A terminal value that matches no column leaves index 0, so an unknown mode shows as
            // the first choice.
            int index = 0;
            for (int j = 1; j <= 3; j++)
            {
                if (MODES[i][j].equals(value))
                    index = j - 1;
            }
            choices[i].select(index);
        }
        for (int i = 0; i < flagCount; i++)
            flags[i].setState(getFlag(t, FLAGS[i][0]));
    }

    /**
     * Any key that matches no earlier branch reads the macro mode.
     */
    private static String getMode(Terminal t, String key)
    {
        if (key.equals(Screen.SHOW_URLS_MODE))
            return t.getShowURLsMode();
        if (key.equals(Screen.SHOW_PFNN_MODE))
            return t.getShowPFnn();
        if (key.equals(Screen.SHOW_FPNN_MODE))
            return t.getShowFPnn();
        if (key.equals(Screen.SHOW_FNN_MODE))
            return t.getShowFnn();
        if (key.equals(Screen.SHOW_NN_MODE))
            return t.getShownn();
        return t.getShowMacro();
    }

    private static void setMode(Terminal t, String key, String value) throws PropertyVetoException
    {
        if (key.equals(Screen.SHOW_URLS_MODE))
            t.setShowURLsMode(value);
        else if (key.equals(Screen.SHOW_PFNN_MODE))
            t.setShowPFnn(value);
        else if (key.equals(Screen.SHOW_FPNN_MODE))
            t.setShowFPnn(value);
        else if (key.equals(Screen.SHOW_FNN_MODE))
            t.setShowFnn(value);
        else if (key.equals(Screen.SHOW_NN_MODE))
            t.setShownn(value);
        else
            t.setShowMacro(value);
    }

    /**
     * Any key other than the first two reads the enter-at-cursor flag.
     */
    private static boolean getFlag(Terminal t, String key)
    {
        if (key.equals(Screen.DONT_SHOW_UNPROTECTED_URLS))
            return t.getHideUnprotectedURLsMode();
        if (key.equals(Screen.SHOW_ENTER_STRING))
            return t.getEnterString();
        return t.getEnterAtCursor();
    }

    /**
     * As in getFlag, any unmatched key sets enter-at-cursor.
     */
    private static void setFlag(Terminal t, String key, boolean value) throws PropertyVetoException
    {
        if (key.equals(Screen.DONT_SHOW_UNPROTECTED_URLS))
            t.setHideUnprotectedURLsMode(value);
        else if (key.equals(Screen.SHOW_ENTER_STRING))
            t.setEnterString(value);
        else
            t.setEnterAtCursor(value);
    }
}
