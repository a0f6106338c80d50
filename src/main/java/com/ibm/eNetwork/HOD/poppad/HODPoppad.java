/*
 * The pop-up keypad of a session: a small window of buttons over the session window, laid out
 * from its settings (see PoppadData) in up to four pads. A button sends its keys to the terminal,
 * plays a macro, or fires a FunctionEvent (BUTTON_ACTION, the window command's theme id) to the
 * FunctionListeners, the session's FunctionMgr. Unless the pad is sticky the window closes after
 * a press; with focus back to terminal set the terminal then takes the focus. The buttons take no
 * focus: keys typed while the pad has it go through the session's key remap, as in the terminal.
 *
 * The settings are those of the current file (PoppadCurrentFile): customize edits them, load
 * makes another file current, saveAs writes them to another file. Sticky, focus back and scroll
 * bar are not kept in the settings; the session's menu holds them.
 */
package com.ibm.eNetwork.HOD.poppad;

import com.ibm.eNetwork.HOD.Config;
import com.ibm.eNetwork.HOD.FileOptionsDialog;
import com.ibm.eNetwork.HOD.FunctionEvent;
import com.ibm.eNetwork.HOD.FunctionListener;
import com.ibm.eNetwork.HOD.HODMenu;
import com.ibm.eNetwork.HOD.HODPoppadIntf;
import com.ibm.eNetwork.HOD.KeyPanel;
import com.ibm.eNetwork.HOD.MacroIntf;
import com.ibm.eNetwork.HOD.awt.AWTUtil;
import com.ibm.eNetwork.HOD.common.Environment;
import com.ibm.eNetwork.HOD.common.GenericHODException;
import com.ibm.eNetwork.HOD.common.PkgCapability;
import com.ibm.eNetwork.HOD.common.gui.HButton;
import com.ibm.eNetwork.HOD.common.gui.HDialog;
import com.ibm.eNetwork.HOD.common.gui.HMenuBar;
import com.ibm.eNetwork.HOD.common.gui.HPanel;
import com.ibm.eNetwork.HOD.common.gui.HScrollPane;
import com.ibm.eNetwork.HOD.common.gui.HSystemColor;
import com.ibm.eNetwork.beans.HOD.HostTerminal;
import com.ibm.eNetwork.beans.HOD.event.SendKeyEvent;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Properties;
import java.util.Vector;

public class HODPoppad implements HODPoppadIntf, ActionListener
{
    private Frame frame;
    private Config config;
    private HostTerminal terminal;
    private MacroIntf macro;
    private KeyPanel keyRemap;
    private HMenuBar menuBar;
    private Environment env;
    private PoppadCurrentFile currentFile;
    private PoppadData data;
    private Vector functionListeners = new Vector(1);

    /** the pad shown, 1 to PoppadData.PADS */
    private int pad = 1;
    private String title = "";
    private boolean sticky = false;
    private boolean focusBackToTerminal = false;
    private boolean scrollBar = false;

    HDialog window;
    /** holds the buttons and the focus of the window */
    HPanel padPanel;
    PoppadCustomizeDialog customizeDialog;

    public HODPoppad(Frame frame, Config config, HostTerminal terminal, MacroIntf macro, KeyPanel keyRemap,
                     HMenuBar menuBar)
    {
        this.frame = frame;
        this.config = config;
        this.terminal = terminal;
        this.macro = macro;
        this.menuBar = menuBar;
        this.env = Environment.createEnvironment();
        currentFile = new PoppadCurrentFile(config);
        data = readData();
        setKeyRemap(keyRemap);
    }

    // The buttons of the current file, the administrator's defaults and the built-in pads
    private PoppadData readData()
    {
        return PoppadData.fromProperties(currentFile.getCurrentContext().getProperties(),
                                         config.getNoCreate(Config.POPPAD_ADMIN_DEFAULT),
                                         terminal.getSessionType());
    }

    /** The administrator's or the built-in pads. */
    PoppadData defaults()
    {
        return PoppadData.fromProperties(new Properties(), config.getNoCreate(Config.POPPAD_ADMIN_DEFAULT),
                                         terminal.getSessionType());
    }

    HMenuBar getMenuBar()
    {
        return menuBar;
    }

    Environment getEnvironment()
    {
        return env;
    }

    String getTitle()
    {
        return title;
    }

    /**
     * Shows a pad, or brings the window to the front and gives it the focus.
     *
     * @param pad the pad, 1 to 4; another number keeps the pad shown last
     * @param x the window's screen position, or -1 to keep the last one (centred at first)
     * @param title the session's title
     */
    public void show(int pad, int x, int y, String title)
    {
        if (pad >= 1 && pad <= PoppadData.PADS) {
            this.pad = pad;
        }
        if (title != null) {
            this.title = title;
        }
        boolean first = (window == null);
        if (first) {
            window = new HDialog(frame, false);
            window.setBackground(HSystemColor.control);
            window.addWindowListener(new WindowAdapter() {
                public void windowClosing(WindowEvent e)
                {
                    window.setVisible(false);
                }
            });
            padPanel = new HPanel();
            padPanel.setFocusable(true);
            if (keyRemap != null) {
                padPanel.addKeyListener(keyRemap);
            }
        }
        window.setTitle(env.nls("KEY_POPUP_KEYPAD") + " - " + this.title);
        layoutPad();
        if (x >= 0 && y >= 0) {
            window.setLocation(new Point(x, y));
        } else if (first) {
            AWTUtil.center(window, frame);
        }
        window.setVisible(true);
        window.toFront();
        padPanel.requestFocus();
    }

    // Lays out the buttons of the pad shown, in a scroll pane when the scroll bar is set
    private void layoutPad()
    {
        if (window == null) {
            return;
        }
        Vector buttons = data.getButtons(pad);
        padPanel.removeAll();
        padPanel.setLayout(new GridLayout(0, data.getColumns(pad), 2, 2));
        for (int i = 0; i < buttons.size(); i++) {
            HButton button = new HButton(((PoppadButton) buttons.elementAt(i)).label);
            button.setFocusable(false);
            button.setActionCommand(String.valueOf(i));
            button.addActionListener(this);
            padPanel.add(button);
        }
        window.getContentPane().removeAll();
        if (scrollBar) {
            window.add(new HScrollPane(padPanel), BorderLayout.CENTER);
        } else {
            window.add(padPanel, BorderLayout.CENTER);
        }
        window.pack();
    }

    /** A button of the pad was pressed. */
    public void actionPerformed(ActionEvent e)
    {
        Vector buttons = data.getButtons(pad);
        int i = Integer.parseInt(e.getActionCommand());
        if (i < buttons.size()) {
            press((PoppadButton) buttons.elementAt(i));
        }
    }

    private void press(PoppadButton button)
    {
        switch (button.type) {
            case PoppadButton.KEYS:
                terminal.sendKeys(new SendKeyEvent(this, button.action, null));
                break;
            case PoppadButton.MACRO:
                if (macro != null && PkgCapability.hasSupport(56)) {
                    macro.playMacro(button.action);
                }
                break;
            case PoppadButton.FUNCTION:
                short id;
                try {
                    id = Short.parseShort(button.action.trim());
                } catch (NumberFormatException e) {
                    break;
                }
                // a command the menu has switched off does nothing
                if (!(menuBar instanceof HODMenu) || ((HODMenu) menuBar).getEnableState(id)) {
                    fireFunctionEvent(new FunctionEvent(this, FunctionEvent.BUTTON_ACTION, button.label, id, false));
                }
                break;
            default:
                break;
        }
        if (!sticky && window != null) {
            window.setVisible(false);
        }
        if (focusBackToTerminal) {
            terminal.requestFocus();
        }
    }

    /** Opens the editor of the buttons; OK there saves them to the current file. */
    public void customize(String title)
    {
        if (title != null) {
            this.title = title;
        }
        if (customizeDialog == null) {
            customizeDialog = new PoppadCustomizeDialog(this, frame);
        }
        customizeDialog.edit(data.copy(), pad);
    }

    /** Takes the edited buttons and saves them to the current file. */
    void apply(PoppadData edited)
    {
        String fileName = currentFile.getCurrentContext().getFileName();
        try {
            currentFile.saveContext(fileName, edited.toProperties());
        } catch (GenericHODException e) {
            fileError(fileName);
        }
        data = edited;
        layoutPad();
    }

    /** Asks for a file (or the session's settings) and makes it current. */
    public void load()
    {
        Window owner = dialogOwner();
        FileOptionsDialog dialog = new FileOptionsDialog(frame, owner, env, currentFile.getCurrentContext(),
                                                         FileOptionsDialog.OPEN, 0);
        if (dialog.isExitOK()) {
            String fileName = dialog.getFile();
            try {
                currentFile.loadContext(fileName);
                data = readData();
                layoutPad();
                if (customizeDialog != null && customizeDialog.isVisible()) {
                    customizeDialog.edit(data.copy(), pad);
                }
            } catch (GenericHODException e) {
                fileError(fileName);
            }
        }
    }

    /** Asks for a file (or the session's settings), writes the buttons there and makes it current. */
    public void saveAs()
    {
        saveAs(data);
    }

    /** Save as with the buttons being edited, which become the pad's buttons when saved. */
    void saveAs(PoppadData buttons)
    {
        Window owner = dialogOwner();
        FileOptionsDialog dialog = new FileOptionsDialog(frame, owner, env, currentFile.getCurrentContext(),
                                                         FileOptionsDialog.SAVE_AS, 0);
        if (dialog.isExitOK()) {
            String fileName = dialog.getFile();
            try {
                currentFile.saveContext(fileName, buttons.toProperties());
                data = buttons;
                layoutPad();
            } catch (GenericHODException e) {
                fileError(fileName);
            }
        }
    }

    String getFileName()
    {
        return currentFile.getCurrentContext().getFileName();
    }

    private Window dialogOwner()
    {
        if (customizeDialog != null && customizeDialog.isVisible()) {
            return customizeDialog;
        }
        return frame;
    }

    private void fileError(String fileName)
    {
        FileOptionsDialog.showFileError(env, fileName, frame, dialogOwner());
    }

    public void setSticky(boolean sticky)
    {
        this.sticky = sticky;
    }

    public void setFocusBackToTerminal(boolean focusBackToTerminal)
    {
        this.focusBackToTerminal = focusBackToTerminal;
    }

    public void setScrollBar(boolean scrollBar)
    {
        if (this.scrollBar != scrollBar) {
            this.scrollBar = scrollBar;
            layoutPad();
        }
    }

    /** The key remap that keys typed in the pad go through; the session's is rebuilt at times. */
    public void setKeyRemap(KeyPanel keyRemap)
    {
        if (padPanel != null) {
            if (this.keyRemap != null) {
                padPanel.removeKeyListener(this.keyRemap);
            }
            if (keyRemap != null) {
                padPanel.addKeyListener(keyRemap);
            }
        }
        this.keyRemap = keyRemap;
    }

    public void dispose()
    {
        if (customizeDialog != null) {
            customizeDialog.dispose();
            customizeDialog = null;
        }
        if (window != null) {
            setKeyRemap(null);
            window.dispose();
            window = null;
            padPanel = null;
        }
        functionListeners.removeAllElements();
    }

    public synchronized void addFunctionListener(FunctionListener listener)
    {
        functionListeners.addElement(listener);
    }

    public synchronized void removeFunctionListener(FunctionListener listener)
    {
        functionListeners.removeElement(listener);
    }

    private void fireFunctionEvent(FunctionEvent evt)
    {
        Vector temp;
        synchronized (this) {
            temp = (Vector) functionListeners.clone();
        }
        for (int i = 0; i < temp.size(); i++) {
            ((FunctionListener) temp.elementAt(i)).HODFunction(evt);
        }
    }
}
