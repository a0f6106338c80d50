/*
 * Turns theme ids from the menu, the toolbar, the key remap and internal senders into actions on
 * the session panel, the frame and the terminal, and keeps the menu's check and enabled states in
 * step. Control enters through HODFunction, either directly or through actionPerformed for key
 * remap commands, and through the callbacks for the connection, ZipPrint, the macro manager and
 * the screen collection. Most callbacks update a private flag and then push enable states with
 * refreshEnables or refreshEnable. Check state lives in checkStates and is written only by
 * setCheck, which also updates the menu item and the sticky toolbar button. Build with
 * createInstance, call initializeFunctions whenever the panel is shown, and call dispose last.
 */
package com.ibm.eNetwork.HOD;

import com.ibm.eNetwork.ECL.ECLConnection;
import com.ibm.eNetwork.HOD.awt.AWTUtil;
import com.ibm.eNetwork.HOD.awt.HODConfirmDialog;
import com.ibm.eNetwork.HOD.common.BaseEnvironment;
import com.ibm.eNetwork.HOD.common.Credentials;
import com.ibm.eNetwork.HOD.common.Environment;
import com.ibm.eNetwork.HOD.common.PkgCapability;
import com.ibm.eNetwork.HOD.common.gui.HDialog;
import com.ibm.eNetwork.HOD.common.gui.HMenuBar;
import com.ibm.eNetwork.HOD.help.HelpEvent;
import com.ibm.eNetwork.beans.HOD.ButtonBar;
import com.ibm.eNetwork.beans.HOD.HODTheme;
import com.ibm.eNetwork.beans.HOD.HostTerminal;
import com.ibm.eNetwork.beans.HOD.KeyPad;
import com.ibm.eNetwork.beans.HOD.MacroManager;
import com.ibm.eNetwork.beans.HOD.Terminal;
import com.ibm.eNetwork.beans.HOD.ThemeItem;
import com.ibm.eNetwork.beans.HOD.ZipPrint.ZipPrintListener;
import com.ibm.eNetwork.beans.HOD.event.CommEvent;
import com.ibm.eNetwork.beans.HOD.event.CommListener;
import com.ibm.eNetwork.beans.HOD.event.GUIEvent;
import com.ibm.eNetwork.beans.HOD.event.MacroRuntimeEvent;
import com.ibm.eNetwork.beans.HOD.event.MacroRuntimeListener;
import com.ibm.eNetwork.beans.HOD.event.SendKeyEvent;
import com.ibm.eNetwork.beans.HOD.intf.FileTransferIntf;
import com.ibm.eNetwork.beans.HOD.intf.ZipPrintIntf;
import com.ibm.eNetwork.beans.HOD.keyremap.Data;

import java.awt.Component;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Carries out the commands of a session window. The menu bar (HODMenu), the toolbar
 * (ButtonBarMgr), the pop-up keypad and the key remap ("menu" and "host" functions) hand it
 * HODTheme ids, which it runs through SessionPanel, SessionFrame and the Terminal. It keeps the
 * check state of the menu's check items and the toolbar's sticky buttons, and their enabled state
 * in step with the connection (as a CommListener), with ZipPrint and with the VT history log.
 *
 * A command runs only when the theme offers its id alive: HODTheme marks an item dead when its
 * capability (PkgCapability) is off. Commands that load a function's parts also ask
 * FunctionDownloadMgr first.
 *
 * It is the source of the help events of the window (HODHelp maps them by this class name).
 */
public class FunctionMgr implements FunctionListener, ActionListener, CommListener,
                                    ZipPrintListener, MacroRuntimeListener
{
    // help contexts of HODHelp for this class
    private static final int HELP_INDEX = 0;
    private static final int HELP_KEYBOARD = 1;
    private static final int HELP_SUPPORT = 2;
    private static final int HELP_CONTENTS = 3;
    private static final int HELP_USING = 4;
    /**
     * HELP_ABOUT is sent straight from the About case of HODFunction, not through help(), so it is
     * not gated by capability 105 as the other five contexts are.
     */
    private static final int HELP_ABOUT = 5;

    /** Commands that need a connected host; their menu items are disabled while there is none. */
    private static final short[] HOST_IDS = { 5, 6, 7, 8, 9, 11, 23, 26, 27, 28, 29, 35, 62, 79,
        80, 81, 127, 135, 155, 172, 173, 174, 189, 197, 198, 199, 200, 206, 217, 220, 222 };

    /** Toolbar buttons that stay enabled without a connection (ButtonBarMgr's rule). */
    private static final short[] OFFLINE_BUTTONS = { 15, 16, 170, 219, 221, 223, 224 };

    // groups of check items that exclude each other
    private static final short[] TEXT_TYPE = { 49, 50 };
    /**
     * Each group lists its ids in the same order as the value strings that showInitialParts passes
     * to setChecks, so index i of a group pairs with value i; for ORIENTATION, 52 pairs with
     * LEFTTORIGHT and 53 with RIGHTTOLEFT. setChecks(group, id) checks the entry equal to the
     * chosen id, so these numbers must match the theme constants used by the switch cases.
     */
    private static final short[] ORIENTATION = { 52, 53 };
    private static final short[] SHAPE = { 55, 56, 57 };
    private static final short[] SHAPE_DISP = { 71, 72, 73 };
    private static final short[] BIDI_MODE = { 75, 76 };
    private static final short[] SMART_ORDERING = { 129, 130 };
    private static final short[] ROUND_TRIP = { 144, 145 };
    private static final short[] DISP_MODE = { 195, 196 };
    private static final short[] HEBREW_CODEPAGE = { 227, 228 };

    /**
     * Frame, panel, config and environment are set once by the constructor and set to null by
     * dispose, which is why the callbacks test sessionPanel before doing anything.
     */
    private SessionFrame sessionFrame;
    private SessionPanel sessionPanel;
    private Config config;
    private BaseEnvironment env;
    /**
     * The window's menu bar when it is an HODMenu, else null; initializeFunctions moves this
     * object's listener whenever the panel hands back a different menu bar.
     */
    private HODMenu menu;
    /**
     * The terminal whose connection events this object listens to; kept so that the listener can
     * be removed from the right terminal when it changes or on dispose.
     */
    private HostTerminal commSource;
    /**
     * Set by the first initializeFunctions, so the Icon section and the terminal settings are read
     * into the check items only once per instance.
     */
    private boolean initialized;

    /**
     * Maps a Short theme id to a Boolean check state; an id with no entry reads as unchecked in
     * getCheck.
     */
    private Hashtable checkStates = new Hashtable();
    /**
     * connected and connecting are recomputed from the terminal on each CommEvent; isMenuEnabled
     * and isButtonEnabled read them.
     */
    private boolean connected;
    private boolean connecting;
    /**
     * Ensures connectVTPrintListener is called at most once, on the first connect of a session of
     * type "3" that has a status bar.
     */
    private boolean vtPrinterListened;
    /**
     * True between a successful startVTHistoryLog and Stop or a disconnect; it swaps which of the
     * two VT log menu items is enabled.
     */
    private boolean vtLogging;
    /**
     * Set by the zipPrintRunning callback; enables Cancel and disables the auto, select profile
     * and CMS file print items while true.
     */
    private boolean zipPrintRunning;
    /**
     * Number of collected screens from screenCollectionChanged; zero disables the view, purge and
     * both print items of the collection.
     */
    private int collectedScreens;

    /**
     * Only captures references; listeners are attached later by initializeFunctions, not here.
     */
    protected FunctionMgr(SessionFrame sessionFrame, SessionPanel sessionPanel)
    {
        this.sessionFrame = sessionFrame;
        this.sessionPanel = sessionPanel;
        this.config = sessionFrame.getConfig();
        this.env = sessionFrame.env;
    }

    public static FunctionMgr createInstance(SessionFrame sessionFrame, SessionPanel sessionPanel)
    {
        return new FunctionMgr(sessionFrame, sessionPanel);
    }

    /**
     * Reads a visibility flag of the Icon section (statusBarVisible, keypadVisible, ...). The
     * toolbar and the status bar are shown unless set off; the other parts are hidden unless set
     * on.
     */
    public boolean isVisible(String key)
    {
        // Toolbar and status bar default to shown, every other key to hidden. Boolean.valueOf is
        // true only for "true" in any letter case, so a value such as "yes" or "1" reads as false,
        // and a missing keypadVisible reads as "false", leaving the keypad hidden.
        String dflt = "false";
        if (key.equals("buttonBarVisible") || key.equals("statusBarVisible")) {
            dflt = "true";
        }
        return Boolean.valueOf(config.getProperty("Icon", key, dflt)).booleanValue();
    }

    /**
     * Called when the panel is shown: listens to the window's menu and to the connection, and,
     * the first time, shows the parts the Icon section asks for and sets the check items.
     */
    public void initializeFunctions()
    {
        // The panel can return a new menu bar between calls, so the listener is moved from the old
        // one to the new one; a menu bar that is not an HODMenu leaves no function listener
        // attached.
        HMenuBar menuBar = sessionPanel.getMenuBar();
        if (menuBar != menu) {
            if (menu != null) {
                menu.removeFunctionListener(this);
            }
            menu = (menuBar instanceof HODMenu) ? (HODMenu) menuBar : null;
            if (menu != null) {
                menu.addFunctionListener(this);
            }
        }

        // The initial parts are shown before the terminal listener is attached, so the checks
        // exist by the time the first CommEvent triggers refreshEnables.
        if (!initialized) {
            initialized = true;
            showInitialParts();
        }

        HostTerminal terminal = sessionPanel.getHostTerminal();
        if (commSource != terminal) {
            if (commSource != null) {
                commSource.removeCommListener(this);
            }
            commSource = terminal;
            // the terminal answers at once with the current state
            terminal.addCommListener(this);
        } else {
            // With the same terminal no new CommEvent arrives, so the enable states are recomputed
            // here from the stored connected and connecting flags.
            refreshEnables();
        }
    }

    /**
     * Reads the Icon section and the terminal's settings into the check items. Optional parts are
     * only checked when their flag is on and their theme item is alive; otherwise setCheck is
     * never called for them and their state reads false from getCheck.
     */
    private void showInitialParts()
    {
        HostTerminal terminal = sessionPanel.getHostTerminal();

        // Visibility is applied before the checks below so that TID_SHOW_TOOLBAR and
        // TID_SHOW_TBTEXT reflect what the toolbar actually shows, not just the stored flag.
        ButtonBar buttonBar = sessionPanel.getButtonBar();
        if (buttonBar != null) {
            buttonBar.setVisible(isVisible("buttonBarVisible"));
            sessionPanel.getButtonBarMgr().showText(isVisible("buttonTextVisible"));
        }
        setCheck(HODTheme.TID_SHOW_TOOLBAR, buttonBar != null && buttonBar.isVisible());
        setCheck(HODTheme.TID_SHOW_TBTEXT, buttonBar != null && sessionPanel.getButtonBarMgr().isTextShowing());
        // The status bar's own visibility is not changed here; the check only records the flag
        // when a status bar exists.
        setCheck(HODTheme.TID_SHOW_STATUSBAR,
                 sessionPanel.getHODStatusBar() != null && isVisible("statusBarVisible"));

        // Each check records whether the panel returns the part, so a part the panel cannot
        // provide stays unchecked even when its flag is on.
        if (isVisible("keypadVisible") && isAlive(HODTheme.TID_SHOW_KEYPAD)) {
            setCheck(HODTheme.TID_SHOW_KEYPAD, sessionPanel.getKeyPad() != null);
        }
        if (isVisible("macroManagerVisible") && isAlive(HODTheme.TID_SHOW_MACROPAD)) {
            setCheck(HODTheme.TID_SHOW_MACROPAD, sessionPanel.getHODMacroManager() != null);
        }
        if (isVisible("textOIAVisible") && isAlive(HODTheme.TID_SHOW_TEXT_OIA)) {
            // showTextOIA(true) makes the text OIA visible and returns true, or returns false when
            // the panel has none.
            setCheck(HODTheme.TID_SHOW_TEXT_OIA, showTextOIA(true));
        }
        if (isVisible("quickConnectVisible") && isAlive(HODTheme.TID_QUICK_CONNECT)) {
            setCheck(HODTheme.TID_QUICK_CONNECT, sessionPanel.getQuickConnect() != null);
        }
        if (isVisible("searchTextVisible") && isAlive(HODTheme.TID_SEARCH_TEXT)) {
            setCheck(HODTheme.TID_SEARCH_TEXT, sessionPanel.getSearchTextPanel() != null);
        }
        if (isVisible("screenHistory") && isAlive(HODTheme.TID_SCREEN_HISTORY)) {
            // The screenHistoryTypeSimple flag is passed to getHistoryScreens so the same kind of
            // history is used here and in the TID_SCREEN_HISTORY case.
            setCheck(HODTheme.TID_SCREEN_HISTORY, sessionPanel.getHistoryScreens(isVisible("screenHistoryTypeSimple")) != null);
        }
        setCheck(HODTheme.TID_CONFIRM_EXIT, isVisible("exitWarningOn"));

        // Terminal settings are read only when the terminal is a Terminal; with any other
        // HostTerminal these items keep no entry and read unchecked.
        if (terminal instanceof Terminal) {
            Terminal t = (Terminal) terminal;
            setCheck(HODTheme.TID_LIGHT_PEN, t.isLightPenMode());
            setCheck(HODTheme.TID_NUMFIELD, t.isNumericFieldLock());
            setCheck(HODTheme.TID_MULTI_PRINT_EXIT, t.isPrintCollectionOnExit());
            setCheck(HODTheme.TID_BIDI_SYMSWAP, t.isSymmetricSwapEnabled());
            setCheck(HODTheme.TID_BIDI_NUMSWAP, t.isNumericSwapEnabled());
            setCheck(HODTheme.TID_SHOW_TEXT_ATTRIBUTES, t.isShowTextAttributesEnabled());
            // Example: getTextType() returning "LOGICAL" checks 50 and unchecks 49; a value
            // matching none of the strings, or null, unchecks every item of the group.
            setChecks(TEXT_TYPE, t.getTextType(), new String[] { "VISUAL", "LOGICAL" });
            setChecks(ORIENTATION, t.getTextOrientation(), new String[] { "LEFTTORIGHT", "RIGHTTOLEFT" });
            setChecks(SHAPE, t.getNumeralShape(), new String[] { "NATIONAL", "NOMINAL", "CONTEXTUAL" });
            setChecks(SHAPE_DISP, t.getNumeralShapeDisp(),
                      new String[] { "NATIONAL_DISP", "NOMINAL_DISP", "CONTEXTUAL_DISP" });
            setChecks(BIDI_MODE, t.getBIDIMode(), new String[] { "BIDIMODEON", "BIDIMODEOFF" });
            setChecks(SMART_ORDERING, t.getSmartOrdering(),
                      new String[] { "SMART_ORDERING_ON", "SMART_ORDERING_OFF" });
            setChecks(ROUND_TRIP, t.getRoundTrip(), new String[] { "ON", "OFF" });
            setChecks(DISP_MODE, t.getTextTypeDisp(), new String[] { "VISUAL_DISP", "LOGICAL_DISP" });
            // Code page "803" checks 227 and "424" checks 228, the same pairing the codepage cases
            // use when writing the value.
            setChecks(HEBREW_CODEPAGE, t.getCodePage(), new String[] { "803", "424" });
        }
    }

    /**
     * Unhooks both listeners, then clears the references; after this, initializeFunctions must not
     * be called again because it uses sessionPanel, while the callbacks that test sessionPanel
     * return quietly.
     */
    public void dispose()
    {
        if (menu != null) {
            menu.removeFunctionListener(this);
            menu = null;
        }
        if (commSource != null) {
            commSource.removeCommListener(this);
            commSource = null;
        }
        sessionFrame = null;
        sessionPanel = null;
        config = null;
        env = null;
    }

    // ---------------------------------------------------------------- check and enable states

    private boolean getCheck(short id)
    {
        // A new Short is built for the lookup; Hashtable matches by equals, so it finds the entry
        // stored by setCheck.
        Boolean b = (Boolean) checkStates.get(new Short(id));
        return b != null && b.booleanValue();
    }

    /** Sets the check item of the menu and the sticky button of the toolbar. */
    private void setCheck(short id, boolean state)
    {
        // The stored state, the menu check item and the toolbar sticky button are updated together
        // so all three stay consistent; checks should therefore never be changed on the menu or
        // toolbar alone.
        checkStates.put(new Short(id), Boolean.valueOf(state));
        sessionFrame.checkMenuItem(id, state);
        sessionPanel.setStickyDown(id, state);
    }

    /** Checks the item of the group whose value (of values, in the group's order) is set. */
    private void setChecks(short[] group, String value, String[] values)
    {
        // values must be at least as long as group; each id is checked exactly when its paired
        // string equals value, so at most one item ends up checked when the strings differ.
        for (int i = 0; i < group.length; i++) {
            setCheck(group[i], values[i].equals(value));
        }
    }

    /**
     * Radio behaviour for the switch cases: only the entry equal to id is checked, the rest of the
     * group is cleared.
     */
    private void setChecks(short[] group, short id)
    {
        for (int i = 0; i < group.length; i++) {
            setCheck(group[i], group[i] == id);
        }
    }

    private static boolean contains(short[] ids, short id)
    {
        for (int i = 0; i < ids.length; i++) {
            if (ids[i] == id) {
                return true;
            }
        }
        return false;
    }

    /**
     * The theme is fetched from the panel on each call rather than cached, so a theme the panel
     * replaces is picked up at once.
     */
    private HODTheme getTheme()
    {
        return sessionPanel.getHODTheme();
    }

    /** True when the theme offers the id and has not marked it dead. */
    private boolean isAlive(short id)
    {
        // A null item means the theme does not offer that id at all; both that and a dead item
        // count as not alive.
        ThemeItem item = getTheme().getThemeItem(id);
        return item != null && item.type != HODTheme.TTYPE_DEAD;
    }

    /**
     * Special cases come first: Connect and Disconnect return at once from the connection flags,
     * and the ZipPrint, collection and VT log cases return false or fall through. Anything that
     * falls through uses the host rule at the end. Example: connected false, connecting true gives
     * Connect disabled and Disconnect enabled.
     */
    private boolean isMenuEnabled(short id)
    {
        switch (id) {
            case HODTheme.TID_CONNECT:
                return !connected && !connecting;
            case HODTheme.TID_DISCONNECT:
                return connected || connecting;
            case HODTheme.TID_ZIPPRINT_CANCEL:
                return zipPrintRunning;
            case HODTheme.TID_ZIPPRINT_AUTO:
            case HODTheme.TID_ZIPPRINT_SELECT_PROFILE:
            case HODTheme.TID_ZIP_PRINT_CMSFILE:
                // While a ZipPrint run is active these three are disabled; otherwise they fall
                // through to the host rule like any other id.
                if (zipPrintRunning) {
                    return false;
                }
                break;
            case HODTheme.TID_MULTI_VIEWEDIT:
            case HODTheme.TID_MULTI_PURGE:
            case HODTheme.TID_MULTI_PRINT:
            case HODTheme.TID_MULTI_PRINT_DELETE:
                if (collectedScreens == 0) {
                    return false;
                }
                break;
            case HODTheme.TID_START_VT_HIST_LOG_TO_FILE:
                if (vtLogging) {
                    return false;
                }
                break;
            case HODTheme.TID_STOP_VT_HIST_LOG_TO_FILE:
                if (!vtLogging) {
                    return false;
                }
                break;
            default:
                break;
        }
        // Once connected, every id that reached here is enabled; without a connection only ids
        // outside HOST_IDS are, so id 5 is disabled offline and id 4 is enabled.
        return connected || !contains(HOST_IDS, id);
    }

    /** The toolbar follows the menu, but without a connection only a few buttons work. */
    private boolean isButtonEnabled(short id)
    {
        // Offline, ids 0 to 3, Connect, URL, Application, Security Info and the help range keep
        // the normal rules below; every other id is enabled only when listed in OFFLINE_BUTTONS.
        // Example: id 15 offline is enabled whatever isMenuEnabled says, and id 5 offline is
        // disabled.
        if (!connected && id > 3 && id != HODTheme.TID_CONNECT && id != HODTheme.TID_URL
            && id != HODTheme.TID_APPLICATION && id != HODTheme.TID_SECURITY_INFO
            && (id > HODTheme.TID_HELP_ABOUT || id < HODTheme.TID_HELP_INDEX)) {
            return contains(OFFLINE_BUTTONS, id);
        }
        // The keystroke button has no rule of its own and follows the enable state of the key
        // remap menu item.
        if (id == HODTheme.TID_KEYSTROKE) {
            return isMenuEnabled(HODTheme.TID_REMAP);
        }
        // Ids numerically between TID_URL and TID_RUN_MACRO are always enabled once the offline
        // test is passed, which relies on how HODTheme numbers them.
        if (id >= HODTheme.TID_URL && id <= HODTheme.TID_RUN_MACRO) {
            return true;
        }
        return isMenuEnabled(id);
    }

    /**
     * Walks every id of the theme and skips missing, dead, root and spacer items, since those have
     * no enable state of their own; both the menu item and the toolbar button of each remaining id
     * are updated.
     */
    private void refreshEnables()
    {
        HODTheme theme = getTheme();
        for (short id = 0; id < HODTheme.THEME_ARRAY_SIZE; id++) {
            ThemeItem item = theme.getThemeItem(id);
            if (item == null || item.type == HODTheme.TTYPE_DEAD || item.type == HODTheme.TTYPE_ROOT
                || item.type == HODTheme.TTYPE_SPACER) {
                continue;
            }
            sessionFrame.enableMenuItem(id, isMenuEnabled(id), null);
            sessionPanel.enableButton(id, isButtonEnabled(id));
        }
    }

    /**
     * Used by the callbacks that change a single flag, to update only the ids that depend on it; a
     * missing or dead id is left alone.
     */
    private void refreshEnable(short id)
    {
        if (isAlive(id)) {
            sessionFrame.enableMenuItem(id, isMenuEnabled(id), null);
            sessionPanel.enableButton(id, isButtonEnabled(id));
        }
    }

    // ---------------------------------------------------------------- listeners

    /** The connection changed: Connect, Disconnect and the host commands follow it. */
    public void CommEvent(CommEvent evt)
    {
        // The flags are read from the terminal rather than from the event, so they match the
        // terminal's present state even if events arrive out of order. connecting is true only
        // when communication has not started and the status is pending.
        if (sessionPanel == null) {
            return;
        }
        HostTerminal terminal = sessionPanel.getHostTerminal();
        int status = terminal.getCommStatus();
        connected = terminal.isCommStarted();
        connecting = !connected && status == ECLConnection.CONNECTION_PND_ACTIVE;
        if (connected) {
            // On connect, a text OIA the user has shown is bound to the terminal's ECL session
            // again.
            if (getCheck(HODTheme.TID_SHOW_TEXT_OIA)) {
                sessionPanel.getTextOIA().setECLSession(terminal.getECLSession(), false);
            }
            if (!vtPrinterListened && "3".equals(terminal.getSessionType())
                && sessionPanel.getHODStatusBar() != null) {
                sessionPanel.connectVTPrintListener();
                vtPrinterListened = true;
            }
        } else if (vtLogging) {
            vtLogging = false;
        }
        refreshEnables();
    }

    /**
     * Only the four ids that read zipPrintRunning are refreshed, not the whole theme.
     */
    public void zipPrintRunning(boolean running)
    {
        zipPrintRunning = running;
        refreshEnable(HODTheme.TID_ZIPPRINT_CANCEL);
        refreshEnable(HODTheme.TID_ZIPPRINT_AUTO);
        refreshEnable(HODTheme.TID_ZIPPRINT_SELECT_PROFILE);
        refreshEnable(HODTheme.TID_ZIP_PRINT_CMSFILE);
    }

    /** The macro manager's state changed: the Play, Record and Pause checks follow it. */
    public void macroStateChanged(MacroRuntimeEvent evt)
    {
        // Checks are derived from the macro state. Example: STATE_RECORD_PAUSED checks Record and
        // Pause and unchecks Play; STATE_PLAYING checks Play alone. Ids the theme marks dead are
        // skipped.
        if (sessionPanel == null) {
            return;
        }
        int state = evt.getState();
        boolean paused = state == MacroManager.STATE_PLAY_PAUSED || state == MacroManager.STATE_RECORD_PAUSED;
        short[] ids = { HODTheme.TID_MACRO_PLAY, HODTheme.TID_MACRO_RECORD, HODTheme.TID_MACRO_PAUSE };
        boolean[] checks = { state == MacroManager.STATE_PLAYING || state == MacroManager.STATE_PLAY_PAUSED,
                             state == MacroManager.STATE_RECORDING || state == MacroManager.STATE_RECORD_PAUSED,
                             paused };
        for (int i = 0; i < ids.length; i++) {
            if (isAlive(ids[i])) {
                setCheck(ids[i], checks[i]);
            }
        }
    }

    /**
     * Setting the count to zero disables the four collection items; any positive count hands them
     * back to the host rule.
     */
    public void screenCollectionChanged(int screens)
    {
        collectedScreens = screens;
        refreshEnable(HODTheme.TID_MULTI_VIEWEDIT);
        refreshEnable(HODTheme.TID_MULTI_PURGE);
        refreshEnable(HODTheme.TID_MULTI_PRINT);
        refreshEnable(HODTheme.TID_MULTI_PRINT_DELETE);
    }

    /**
     * Functions of the key remap: a "menu" function is named by the shortcutKey of its theme
     * item (see initMenuShortcutKeys) and runs that item; of the "host" functions, jump to the
     * next session and the pop-up keypad ones are carried out here. Other commands (such as the
     * file transfer's) are not for this class.
     */
    public void actionPerformed(ActionEvent e)
    {
        // Commands of other handlers, or calls after dispose, are ignored.
        String command = e.getActionCommand();
        if (command == null || sessionPanel == null) {
            return;
        }
        // The jump function is turned into a menu event so it runs through the same checks as the
        // menu item.
        if (command.equals("[jump]")) {
            HODFunction(new FunctionEvent(e.getSource(), FunctionEvent.MENU_ACTION, command,
                                          HODTheme.TID_JUMP_TO_NEXT, false));
        } else if (command.equals("[DisplayPoppad]") || command.equals("[PoppadFocus]")) {
            sessionPanel.showPopPad();
        } else if (command.startsWith("[DisplayPoppad") && command.length() == 16) {
            sessionPanel.showPopPad(Character.digit(command.charAt(14), 10));
        } else if (!command.startsWith("[")) {
            HODTheme theme = getTheme();
            for (short id = 0; id < HODTheme.THEME_ARRAY_SIZE; id++) {
                ThemeItem item = theme.getThemeItem(id);
                if (item != null && command.equals(item.shortcutKey) && item.type != HODTheme.TTYPE_DEAD) {
                    HODFunction(new FunctionEvent(e.getSource(), FunctionEvent.MENU_ACTION, command,
                                                  id, !getCheck(id)));
                    return;
                }
            }
        }
    }

    // ---------------------------------------------------------------- dispatch

    /**
     * Runs the command of a theme id. A toolbar button does not carry the state of a sticky
     * item, so pressing one turns the item's present state over.
     */
    public void HODFunction(FunctionEvent evt)
    {
        if (sessionPanel == null) {
            return;
        }
        // Theme ids are shorts; the int of the event is cut down to match the keys of the theme
        // and checkStates.
        short id = (short) evt.getThemeID();
        ThemeItem item = getTheme().getThemeItem(id);
        // Dead or unknown ids do nothing, so a key remap or internal event cannot run a command
        // the package has switched off.
        if (item == null || item.type == HODTheme.TTYPE_DEAD) {
            return;
        }
        boolean state = evt.getCheckState();
        // Example: pressing the sticky keypad button while its check is true gives state false, so
        // the keypad is hidden.
        if (evt.getType() == FunctionEvent.BUTTON_ACTION && item.type == HODTheme.TTYPE_STICKY) {
            state = !getCheck(id);
        }
        // A missing property reads as false through Boolean.valueOf, so the lock is then turned
        // off.
        if (evt.getType() == FunctionEvent.INTERNAL && id == HODTheme.TID_NUMFIELD) {
            // another session changed the lock: the config holds the new value
            state = Boolean.valueOf(config.getProperty("Terminal", "numericFieldLock")).booleanValue();
        }

        // t is null unless the panel's terminal is a Terminal; the edit, print, BiDi and VT log
        // cases call through it. Any exception of a case is caught below and shown to the user.
        HostTerminal terminal = sessionPanel.getHostTerminal();
        Terminal t = (terminal instanceof Terminal) ? (Terminal) terminal : null;
        try {
            switch (id) {
                // ---- communication
                case HODTheme.TID_CONNECT:
                    // Connect and Disconnect only start the change; the menu follows later through
                    // CommEvent.
                    terminal.startCommunication();
                    break;
                case HODTheme.TID_DISCONNECT:
                    terminal.stopCommunication();
                    break;
                case HODTheme.TID_SECURITY_INFO:
                    HDialog security = sessionPanel.getSecurityInfo();
                    security.pack();
                    AWTUtil.center(security);
                    security.setVisible(true);
                    break;
                case HODTheme.TID_CLEAR_CREDS:
                    Credentials.clearAll();
                    break;
                case HODTheme.TID_BLOCK_CREDS:
                    // Sets the panel's flag and the check together, since a toolbar press supplies
                    // the toggled state computed above.
                    sessionPanel.setBlockCredentials(state);
                    setCheck(id, state);
                    break;

                // ---- file menu
                case HODTheme.TID_JUMP_TO_NEXT:
                    sessionFrame.jumpToNext(sessionFrame);
                    break;
                case HODTheme.TID_SAME:
                    sessionFrame.runTheSame(sessionFrame);
                    break;
                case HODTheme.TID_EXIT:
                    sessionPanel.close();
                    break;
                case HODTheme.TID_CONFIRM_EXIT:
                    // Stored as "true" or "false", the strings isVisible("exitWarningOn") reads
                    // back on the next initialization.
                    config.putProperty("Icon", "exitWarningOn", String.valueOf(state));
                    setCheck(id, state);
                    break;

                // ---- edit
                case HODTheme.TID_CUT:
                    t.cutToClipboard();
                    break;
                case HODTheme.TID_COPY:
                    t.copyToClipboard();
                    break;
                case HODTheme.TID_PASTE:
                    t.pasteFromClipboard();
                    break;
                case HODTheme.TID_UNMARK:
                    t.unMark();
                    break;
                case HODTheme.TID_SELECTALL:
                case HODTheme.TID_SELECT_SCREEN:
                    t.selectAll();
                    break;
                case HODTheme.TID_COPYAPPEND:
                    t.getScreen().copyToClipboard(true);
                    break;
                case HODTheme.TID_PASTENEXT:
                    // Pastes the next part only while the terminal says more paste data is left;
                    // otherwise a message is shown instead.
                    if (t.isMorePasteDataAvailable())
                        t.getScreen().pasteFromClipboard(true);
                    else
                        env.showGenericDialogMessage(env.nls("KEY_PASTECBERROR"));
                    break;
                case HODTheme.TID_COPY_TABLE:
                    t.copyToClipboardAsTable();
                    break;
                case HODTheme.TID_COPY_FIELDS_AS_TABLE:
                    t.copyToClipboardAsTable(true);
                    break;
                case HODTheme.TID_COPY_VT_ALL:
                    t.GUIEvent(new GUIEvent(this, "[copyvthistory]"));
                    break;
                case HODTheme.TID_CLEAR_FIELDS:
                    t.clearTrimRect();
                    break;
                case HODTheme.TID_CUT_PASTE_UNDO:
                    t.getScreen().undoLastCutCopyPaste();
                    break;
                case HODTheme.TID_NUMFIELD:
                    t.setNumericFieldLock(state);
                    // An INTERNAL event came from the config change itself, so writing the config
                    // again is skipped.
                    if (evt.getType() != FunctionEvent.INTERNAL) {
                        // other sessions on this config follow through the config event
                        config.putProperty(this, "Terminal", "numericFieldLock", String.valueOf(state));
                    }
                    setCheck(id, state);
                    break;

                // ---- preferences
                case HODTheme.TID_COLOR:
                    show(sessionPanel.getColorRemapDialog());
                    break;
                case HODTheme.TID_BLINK:
                    show(sessionPanel.getBlinkRemapDialog());
                    break;
                case HODTheme.TID_REMAP:
                    show(sessionPanel.getKeyRemapFrame());
                    break;
                case HODTheme.TID_MOUSE_WHEEL_CUSTOMIZE:
                    show(sessionPanel.getMouseWheelDialog());
                    break;
                case HODTheme.TID_PREFERENCE_COPY:
                    // The options object exposes its window through getSource, which must be a
                    // Component for show to work; a null result shows nothing.
                    CutPasteOptionsIntf cutPaste = sessionPanel.getPreferencesCopy(isVT(terminal));
                    if (cutPaste != null) {
                        show((Component) cutPaste.getSource());
                    }
                    break;
                case HODTheme.TID_SHOW_URLS:
                    show(sessionPanel.getPreferencesURLs(isVT(terminal)));
                    break;

                // ---- view
                case HODTheme.TID_SHOW_TOOLBAR:
                    // Each visibility case acts only when the panel has the part; the Icon flag is
                    // saved for the next initialization and validate lays out the frame again.
                    // With no toolbar, neither the flag nor the check changes.
                    ButtonBar buttonBar = sessionPanel.getButtonBar();
                    if (buttonBar != null) {
                        buttonBar.setVisible(state);
                        config.putProperty("Icon", "buttonBarVisible", String.valueOf(state));
                        setCheck(id, state);
                        sessionFrame.validate();
                    }
                    break;
                case HODTheme.TID_SHOW_TBTEXT:
                    ButtonBarMgr buttonBarMgr = sessionPanel.getButtonBarMgr();
                    if (buttonBarMgr != null) {
                        buttonBarMgr.showText(state);
                        // The macro manager's button text follows the toolbar text only when the
                        // macro manager has already been created.
                        if (sessionPanel.macroCreated()) {
                            sessionPanel.getHODMacroManager().setButtonTextVisible(state);
                        }
                        config.putProperty("Icon", "buttonTextVisible", String.valueOf(state));
                        setCheck(id, state);
                        sessionFrame.validate();
                    }
                    break;
                case HODTheme.TID_SHOW_STATUSBAR:
                    Component statusBar = sessionPanel.getHODStatusBar();
                    if (statusBar != null) {
                        statusBar.setVisible(state);
                        config.putProperty("Icon", "statusBarVisible", String.valueOf(state));
                        setCheck(id, state);
                        sessionFrame.validate();
                    }
                    break;
                case HODTheme.TID_SHOW_KEYPAD:
                    KeyPad keyPad = sessionPanel.getKeyPad();
                    if (keyPad != null) {
                        keyPad.setVisible(state);
                        config.putProperty("Icon", "keypadVisible", String.valueOf(state));
                        setCheck(id, state);
                        sessionFrame.validate();
                    }
                    break;
                case HODTheme.TID_SHOW_MACROPAD:
                    MacroIntf macro = sessionPanel.getHODMacroManager();
                    if (macro != null) {
                        macro.getMacroManager().setVisible(state);
                        config.putProperty("Icon", "macroManagerVisible", String.valueOf(state));
                        setCheck(id, state);
                        sessionFrame.validate();
                    }
                    break;
                case HODTheme.TID_SHOW_TEXT_OIA:
                    // The flag and check change only when the result matches the request. Example:
                    // hiding with no text OIA gives false == false, so false is saved; showing
                    // with no text OIA gives false, so nothing changes.
                    if (showTextOIA(state) == state) {
                        config.putProperty("Icon", "textOIAVisible", String.valueOf(state));
                        setCheck(id, state);
                        sessionFrame.validate();
                    }
                    break;
                case HODTheme.TID_QUICK_CONNECT:
                    // Unlike the cases above, the quick connect and search panels are used without
                    // a null test; a failure is reported by the catch.
                    sessionPanel.getQuickConnect().setVisible(state);
                    config.putProperty("Icon", "quickConnectVisible", String.valueOf(state));
                    setCheck(id, state);
                    sessionFrame.validate();
                    break;
                case HODTheme.TID_SEARCH_TEXT:
                    sessionPanel.getSearchTextPanel().setVisible(state);
                    config.putProperty("Icon", "searchTextVisible", String.valueOf(state));
                    setCheck(id, state);
                    sessionFrame.validate();
                    break;
                case HODTheme.TID_SCREEN_HISTORY:
                    // true fetches the history screens of the kind the screenHistoryTypeSimple
                    // flag names, false disposes them; unlike the other view items, no Icon flag
                    // is written.
                    if (state) {
                        sessionPanel.getHistoryScreens(isVisible("screenHistoryTypeSimple"));
                    } else {
                        sessionPanel.disposeHistoryScreens();
                    }
                    setCheck(id, state);
                    break;
                case HODTheme.TID_SCRATCH_PAD:
                    // showScratchPad is called only when the wanted state differs from whether a
                    // pad exists, and the check then records whether a pad exists afterwards.
                    // Example: state true with no pad calls showScratchPad once and checks the
                    // item if a pad now exists.
                    if (state != (sessionFrame.getScratchPad() != null)) {
                        sessionFrame.showScratchPad();
                    }
                    setCheck(id, sessionFrame.getScratchPad() != null);
                    break;
                case HODTheme.TID_SEND_SCRATCH:
                    sessionFrame.setScratchPadText();
                    // Sending the pad text can change whether a pad exists, so the scratch pad
                    // check is read back afterwards.
                    setCheck(HODTheme.TID_SCRATCH_PAD, sessionFrame.getScratchPad() != null);
                    break;
                case HODTheme.TID_LIGHT_PEN:
                    t.setLightPenMode(state);
                    setCheck(id, state);
                    break;

                // ---- print
                case HODTheme.TID_PRINT_SCREEN:
                    t.printScreen();
                    break;
                case HODTheme.TID_PRTSCR_SETUP_OPTIONS:
                case HODTheme.TID_UNI_PRINTER:
                    // Both menu items run the same setup; env is cast to Environment, which these
                    // terminal calls need.
                    t.printScreenSetupOptions(config, (Environment) env);
                    break;
                case HODTheme.TID_PRTSCR_SETUP_PAGE:
                case HODTheme.TID_UNI_PAGE:
                    t.printScreenSetupPage(config);
                    break;
                case HODTheme.TID_MULTI_PRINT_EXIT:
                    t.setPrintCollectionOnExit(state);
                    setCheck(id, state);
                    break;
                case HODTheme.TID_MULTI_COLLECT:
                    // The first argument is the function number canRun checks before anything is
                    // sent; the second is the command string handed to the panel's ZipPrint.
                    zipPrint(184, ZipPrintIntf.HOD_PRINT_SCREEN_COLLECT);
                    break;
                case HODTheme.TID_MULTI_VIEWEDIT:
                    zipPrint(161, ZipPrintIntf.HOD_PRINT_SCREEN_PROCESS);
                    break;
                case HODTheme.TID_MULTI_PURGE:
                    zipPrint(184, ZipPrintIntf.HOD_PRINT_SCREEN_DELETE);
                    break;
                case HODTheme.TID_MULTI_PRINT:
                    zipPrint(184, ZipPrintIntf.HOD_PRINT_SCREEN_PRINT_AND_KEEP);
                    break;
                case HODTheme.TID_MULTI_PRINT_DELETE:
                    zipPrint(184, ZipPrintIntf.HOD_PRINT_SCREEN_PRINT_AND_DELETE);
                    break;
                case HODTheme.TID_ZIPPRINT_AUTO:
                    zipPrint(157, ZipPrintIntf.HOD_ZIPPRINT_AUTO);
                    break;
                case HODTheme.TID_ZIPPRINT_SELECT_PROFILE:
                    zipPrint(157, ZipPrintIntf.HOD_ZIPPRINT_SELECT_PROFILE);
                    break;
                case HODTheme.TID_ZIPPRINT_CONFIGURE:
                    zipPrint(157, ZipPrintIntf.HOD_ZIPPRINT_CUSTOMIZE);
                    break;
                case HODTheme.TID_ZIPPRINT_LANGUAGE:
                    zipPrint(157, ZipPrintIntf.HOD_ZIPPRINT_LANGUAGE);
                    break;
                case HODTheme.TID_ZIPPRINT_CANCEL:
                    zipPrint(157, ZipPrintIntf.HOD_ZIPPRINT_CANCEL);
                    break;
                case HODTheme.TID_ZIP_PRINT_CMSFILE:
                    zipPrint(157, ZipPrintIntf.HOD_ZIPPRINT_PRINT_CMSFILE);
                    break;

                // ---- transfer
                case HODTheme.TID_XFER_TO_HOST:
                    // Send, receive and defaults differ only in the command given to fileTransfer,
                    // which picks the function number from the session type.
                    fileTransfer(FileTransferIntf.HOD_SHOW_SEND_DIALOG);
                    break;
                case HODTheme.TID_XFER_FROM_HOST:
                    fileTransfer(FileTransferIntf.HOD_SHOW_RECV_DIALOG);
                    break;
                case HODTheme.TID_XFER_DEFAULTS:
                case HODTheme.TID_XFER_DEFAULTS_2:
                    fileTransfer(FileTransferIntf.HOD_SHOW_DEFAULTS_DIALOG);
                    break;
                case HODTheme.TID_XFER_FTP:
                    // The FTP and data transfer items each check their own function number;
                    // nothing happens when canRun refuses.
                    if (canRun(119)) {
                        sessionFrame.launchFTP(sessionFrame);
                    }
                    break;
                case HODTheme.TID_FTP_DEFAULTS:
                    if (canRun(122)) {
                        show(sessionPanel.getFTPDefaults());
                    }
                    break;
                case HODTheme.TID_DATAXFER_SEND:
                    if (canRun(162) && sessionPanel.getSendDataDlg() != null) {
                        show(sessionPanel.getSendDataDlg().getDialog());
                    }
                    break;
                case HODTheme.TID_DATAXFER_RECEIVE:
                    if (canRun(163) && sessionPanel.getReceiveDataDlg() != null) {
                        show(sessionPanel.getReceiveDataDlg().getDialog());
                    }
                    break;
                case HODTheme.TID_DATAXFER_DEFAULTS:
                case HODTheme.TID_DATAXFER_DEFAULTS_2:
                    show(sessionPanel.getDataTransferDefaults());
                    break;
                case HODTheme.TID_START_VT_HIST_LOG_TO_FILE:
                    startVTHistoryLog(t);
                    break;
                case HODTheme.TID_STOP_VT_HIST_LOG_TO_FILE:
                    // The terminal is told first, then the flag is cleared and both log items are
                    // refreshed so Start is enabled and Stop disabled again.
                    t.GUIEvent(new GUIEvent(this, "[stopvthistorylog]"));
                    t.passHistoryLoggingActive(false);
                    vtLogging = false;
                    refreshEnable(HODTheme.TID_START_VT_HIST_LOG_TO_FILE);
                    refreshEnable(HODTheme.TID_STOP_VT_HIST_LOG_TO_FILE);
                    break;

                // ---- macros and applets
                case HODTheme.TID_MACRO_PLAY:
                    // Play and Record start on true and stop on false; the check is set only when
                    // canRun allows the function, so a refused command leaves the item as it was.
                    if (canRun(56)) {
                        if (state) {
                            sessionPanel.getMacroManager().play();
                        } else {
                            sessionPanel.getMacroManager().stop();
                        }
                        setCheck(id, state);
                    }
                    break;
                case HODTheme.TID_MACRO_RECORD:
                    if (canRun(57)) {
                        if (state) {
                            sessionPanel.getMacroManager().record();
                        } else {
                            sessionPanel.getMacroManager().stop();
                        }
                        setCheck(id, state);
                    }
                    break;
                case HODTheme.TID_MACRO_STOP:
                    // Stopping ends both playing and recording, so all three macro checks are
                    // cleared together.
                    if (canRun(71)) {
                        sessionPanel.getMacroManager().stop();
                        setCheck(HODTheme.TID_MACRO_PLAY, false);
                        setCheck(HODTheme.TID_MACRO_RECORD, false);
                        setCheck(HODTheme.TID_MACRO_PAUSE, false);
                    }
                    break;
                case HODTheme.TID_MACRO_PAUSE:
                    if (canRun(72)) {
                        // pause is called whatever the state; only the check follows the state of
                        // the event.
                        sessionPanel.getMacroManager().pause();
                        setCheck(id, state);
                    }
                    break;
                case HODTheme.TID_RUN_MACRO:
                    if (canRun(56) && sessionPanel.getHODMacroManager() != null) {
                        String macroName = sessionPanel.getButtonBarMgr().getSelectedMacro();
                        String param = sessionPanel.getButtonBarMgr().getMacroParam();
                        // An empty or missing parameter calls the one-argument playMacro;
                        // otherwise the parameter is passed along.
                        if (param == null || param.length() == 0) {
                            sessionPanel.getHODMacroManager().playMacro(macroName);
                        } else {
                            sessionPanel.getHODMacroManager().playMacro(macroName, param);
                        }
                    }
                    break;
                case HODTheme.TID_USER_APPLET:
                    if (canRun(15)) {
                        show(sessionPanel.getUserAppletDialog());
                    }
                    break;
                case HODTheme.TID_RUN_APPLET:
                    if (canRun(15)) {
                        sessionPanel.getAppletManager().startApplet(sessionPanel.getButtonBarMgr().getAppletName(),
                            sessionPanel.getButtonBarMgr().getAppletParam(), sessionPanel.getFrameToUse());
                    }
                    break;
                case HODTheme.TID_URL:
                    // The toolbar's HTML text is trimmed and opened in a new browser window; a
                    // malformed URL throws and is shown by the catch.
                    env.showDocument(new URL(sessionPanel.getButtonBarMgr().getHtml().trim()), "_blank");
                    break;
                case HODTheme.TID_APPLICATION:
                    runApplication(sessionPanel.getButtonBarMgr().getApplication(),
                                   sessionPanel.getButtonBarMgr().getAppletParam());
                    break;
                case HODTheme.TID_KEYSTROKE:
                    // Sends the keystroke text of the selected toolbar button to the host.
                    terminal.sendKeys(new SendKeyEvent(this, sessionPanel.getButtonBarMgr().getKeystroke(), null));
                    break;

                // ---- toolbar settings
                case HODTheme.TID_BUTTON_ADD:
                    if (canRun(133)) {
                        sessionPanel.getButtonBarMgr().launchDialog("add");
                    }
                    break;
                case HODTheme.TID_BUTTON_EDIT:
                    if (canRun(133)) {
                        sessionPanel.getButtonBarMgr().launchDialog("edit");
                    }
                    break;
                case HODTheme.TID_TOOLBAR_SPACER:
                    if (canRun(133)) {
                        // A new ThemeItem built from fixed values is added to the toolbar, then
                        // putProperties is called on the toolbar manager.
                        sessionPanel.getButtonBarMgr().addComponent(new ThemeItem((short) 115, (short) 3, (short) 1,
                                                                    null, null, null, null, null), true);
                        sessionPanel.getButtonBarMgr().putProperties();
                    }
                    break;
                case HODTheme.TID_TOOLBAR_OPEN:
                    if (canRun(133)) {
                        sessionPanel.getButtonBarMgr().load();
                    }
                    break;
                case HODTheme.TID_TOOLBAR_SAVE_AS:
                    if (canRun(133)) {
                        sessionPanel.getButtonBarMgr().saveAs();
                    }
                    break;
                case HODTheme.TID_TOOLBAR_DEFAULT:
                    if (canRun(133)) {
                        Frame frame = sessionPanel.getFrameToUse();
                        // setToDefault runs only when confirm.isOK() is true after show returns;
                        // the help context points at ButtonBarMgr's toolbar default help.
                        HODConfirmDialog confirm = new HODConfirmDialog((Environment) env, frame, "hod",
                            "KEY_TB_CONFIRMTITLE", "KEY_TB_CONFIRMMSG", false, false);
                        confirm.setHelpContext(ButtonBarMgr.HID_TOOLBAR_DEFAULT);
                        confirm.pack();
                        AWTUtil.center(confirm, frame);
                        confirm.show();
                        if (confirm.isOK()) {
                            sessionPanel.getButtonBarMgr().setToDefault();
                        }
                    }
                    break;

                // ---- pop-up keypad
                case HODTheme.TID_SHOW_POPPAD:
                    sessionPanel.showPopPad();
                    break;
                case HODTheme.TID_POPPAD_CUSTOMIZE:
                    sessionPanel.customizePopPad();
                    break;
                case HODTheme.TID_POPPAD_STICKY_PAD:
                    // Each pop-up keypad option sets the panel and the check from the same state.
                    sessionPanel.setStickyPopPad(state);
                    setCheck(id, state);
                    break;
                case HODTheme.TID_POPPAD_BACK_TO_TERMINAL:
                    sessionPanel.setPoppadFocusBackToTerminal(state);
                    setCheck(id, state);
                    break;
                case HODTheme.TID_POPPAD_SCROLL_BAR:
                    sessionPanel.setPoppadScrollBar(state);
                    setCheck(id, state);
                    break;

                // ---- help
                case HODTheme.TID_HELP_INDEX:
                    // help() sends the context only when capability 105 is present; otherwise
                    // these items do nothing.
                    help(HELP_INDEX);
                    break;
                case HODTheme.TID_HELP_KEYBD:
                    help(HELP_KEYBOARD);
                    break;
                case HODTheme.TID_HELP_SUPPORT:
                    help(HELP_SUPPORT);
                    break;
                case HODTheme.TID_HELP_CONTENTS:
                    help(HELP_CONTENTS);
                    break;
                case HODTheme.TID_HELP_USING:
                    help(HELP_USING);
                    break;
                case HODTheme.TID_HELP_ABOUT:
                    env.helpRequest(new HelpEvent(this, HELP_ABOUT));
                    break;

                // ---- BiDi, Arabic, Hebrew
                case HODTheme.TID_BIDI_SYMSWAP:
                    t.setSymmetricSwapEnabled(state);
                    setCheck(id, state);
                    break;
                case HODTheme.TID_BIDI_NUMSWAP:
                    t.setNumericSwapEnabled(state);
                    setCheck(id, state);
                    break;
                case HODTheme.TID_SHOW_TEXT_ATTRIBUTES:
                    t.setShowTextAttributesEnabled(state);
                    setCheck(id, state);
                    break;
                case HODTheme.TID_BIDI_TYPE_VISUAL:
                case HODTheme.TID_BIDI_TYPE_LOGICAL:
                    // Each BiDi pair writes the terminal value for the chosen id, then
                    // radio-checks its group. Example: RTL sets "RIGHTTOLEFT", checks 53 and
                    // unchecks 52.
                    t.setTextType(id == HODTheme.TID_BIDI_TYPE_VISUAL ? "VISUAL" : "LOGICAL");
                    setChecks(TEXT_TYPE, id);
                    break;
                case HODTheme.TID_BIDI_ORIENT_LTR:
                case HODTheme.TID_BIDI_ORIENT_RTL:
                    t.setTextOrientation(id == HODTheme.TID_BIDI_ORIENT_LTR ? "LEFTTORIGHT" : "RIGHTTOLEFT");
                    setChecks(ORIENTATION, id);
                    break;
                case HODTheme.TID_BIDI_SHAPE_NATIONAL:
                case HODTheme.TID_BIDI_SHAPE_NOMINAL:
                case HODTheme.TID_BIDI_SHAPE_CONTEXT:
                    t.setNumeralShape(id == HODTheme.TID_BIDI_SHAPE_NATIONAL ? "NATIONAL"
                                      : id == HODTheme.TID_BIDI_SHAPE_NOMINAL ? "NOMINAL" : "CONTEXTUAL");
                    setChecks(SHAPE, id);
                    break;
                case HODTheme.TID_BIDI_SHAPE_DISP_NATIONAL:
                case HODTheme.TID_BIDI_SHAPE_DISP_NOMINAL:
                case HODTheme.TID_BIDI_SHAPE_DISP_CONTEXT:
                    t.setNumeralShapeDisp(id == HODTheme.TID_BIDI_SHAPE_DISP_NATIONAL ? "NATIONAL_DISP"
                                          : id == HODTheme.TID_BIDI_SHAPE_DISP_NOMINAL ? "NOMINAL_DISP" : "CONTEXTUAL_DISP");
                    setChecks(SHAPE_DISP, id);
                    break;
                case HODTheme.TID_BIDI_MODE_ON:
                case HODTheme.TID_BIDI_MODE_OFF:
                    t.setBIDIMode(id == HODTheme.TID_BIDI_MODE_ON ? "BIDIMODEON" : "BIDIMODEOFF");
                    setChecks(BIDI_MODE, id);
                    break;
                case HODTheme.TID_SMART_ORDERING_ON:
                case HODTheme.TID_SMART_ORDERING_OFF:
                    t.setSmartOrdering(id == HODTheme.TID_SMART_ORDERING_ON ? "SMART_ORDERING_ON" : "SMART_ORDERING_OFF");
                    setChecks(SMART_ORDERING, id);
                    break;
                case HODTheme.TID_BIDI_ROUNDTRIP_ON:
                case HODTheme.TID_BIDI_ROUNDTRIP_OFF:
                    t.setRoundTrip(id == HODTheme.TID_BIDI_ROUNDTRIP_ON ? "ON" : "OFF");
                    setChecks(ROUND_TRIP, id);
                    break;
                case HODTheme.TID_DISP_MODE_VISUAL:
                case HODTheme.TID_DISP_MODE_LOGICAL:
                    t.setTextTypeDisp(id == HODTheme.TID_DISP_MODE_VISUAL ? "VISUAL_DISP" : "LOGICAL_DISP");
                    setChecks(DISP_MODE, id);
                    break;
                case HODTheme.TID_VIEW_HEBREW_CODEPAGE_OLD:
                case HODTheme.TID_VIEW_HEBREW_CODEPAGE_NEW:
                    t.setCodePage(id == HODTheme.TID_VIEW_HEBREW_CODEPAGE_OLD ? "803" : "424");
                    setChecks(HEBREW_CODEPAGE, id);
                    break;
                case HODTheme.TID_BIDI_REV_COLS:
                    // The services come from the session's presentation space; when they are null
                    // the columns are not reversed, but the check still follows the state.
                    com.ibm.eNetwork.ECL.bidi.BIDIServices bidi =
                        com.ibm.eNetwork.beans.HOD.BIDI.BIDIRowLayout.getServices(t.getECLSession().GetPS());
                    if (bidi != null)
                        bidi.setColumnsReversed(state);
                    setCheck(id, state);
                    break;
                case HODTheme.TID_THAI_DISPLAYMODE:
                    // The Thai display dialog is built anew each time and centred before it is
                    // shown.
                    HDialog thai = new com.ibm.eNetwork.HOD.thai.ThaiDisplayDialog(sessionFrame, env, t);
                    thai.pack();
                    AWTUtil.center(thai);
                    thai.setVisible(true);
                    break;

                // Roots and spacers only open menus. The remaining ids belong to the FTP and host
                // printer windows, or to items HODTheme always leaves dead (trace,
                // messages, system properties); no handler of this window carries them out.
                default:
                    break;
            }
        } catch (Exception e) {
            // Example: a NullPointerException without a message shows its toString, the class
            // name, so the user always gets some text.
            e.printStackTrace();
            env.showGenericDialogMessage(e.getMessage() != null ? e.getMessage() : e.toString());
        }
    }

    private static boolean isVT(HostTerminal terminal)
    {
        // Session type "3" is the one that gets the VT print listener and the matching copy and
        // URL preference pages.
        return "3".equals(terminal.getSessionType());
    }

    private void show(Component c)
    {
        // Ignores null, so the cases need not test whether the panel provided a window.
        if (c != null) {
            c.setVisible(true);
        }
    }

    private void help(int context)
    {
        if (PkgCapability.hasSupport(105)) {
            env.helpRequest(new HelpEvent(this, context));
        }
    }

    /** Asks FunctionDownloadMgr whether the parts of a function are there (or may be fetched). */
    private boolean canRun(int function)
    {
        return PkgCapability.hasSupport(function)
               && FunctionDownloadMgr.createFunctionDownloadMgr().canRunFunction(function, true,
                                                                                 sessionPanel.getFrameToUse());
    }

    /**
     * Does nothing when the function cannot run or the panel has no ZipPrint; otherwise the
     * command is delivered as an ActionEvent sourced from this object.
     */
    private void zipPrint(int function, String command)
    {
        if (canRun(function)) {
            ZipPrintIntf zipPrint = sessionPanel.getZipPrint();
            if (zipPrint != null) {
                zipPrint.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, command));
            }
        }
    }

    private void fileTransfer(String command)
    {
        // Session type "2" checks function 21, any other type function 5, before the panel's file
        // transfer receives the command.
        int function = "2".equals(sessionPanel.getHostTerminal().getSessionType()) ? 21 : 5;
        if (canRun(function)) {
            FileTransferIntf transfer = sessionPanel.getFileTransfer();
            if (transfer != null) {
                transfer.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, command));
            }
        }
    }

    /** Shows or hides the text OIA; returns whether it is shown now. */
    private boolean showTextOIA(boolean show)
    {
        TextOIAIntf textOIA = sessionPanel.getTextOIA();
        if (textOIA == null) {
            return false;
        }
        ((Component) textOIA.getTextOIA()).setVisible(show);
        return show;
    }

    /**
     * Nothing changes when there is no dialog or the user gives a blank name. The terminal gets
     * the name, the overwrite choice and the active flag before the start event, then Start is
     * disabled and Stop enabled.
     */
    private void startVTHistoryLog(Terminal t)
    {
        HistoryFileDialogIntf dialog = sessionPanel.showHistoryFileDialog();
        if (dialog == null) {
            return;
        }
        dialog.setVisible(true);
        String fileName = dialog.getFileName();
        if (fileName == null || fileName.trim().length() == 0) {
            return;
        }
        t.passHistoryLogFilename(fileName);
        t.passHistoryOverwriteState(dialog.isOverwrite());
        t.passHistoryLoggingActive(true);
        t.GUIEvent(new GUIEvent(this, "[startvthistorylog]"));
        vtLogging = true;
        refreshEnable(HODTheme.TID_START_VT_HIST_LOG_TO_FILE);
        refreshEnable(HODTheme.TID_STOP_VT_HIST_LOG_TO_FILE);
    }

    /**
     * The application and parameter are joined and split on whitespace, so a path containing
     * spaces becomes several words. Example: "app" with "a b.txt" runs the array app, a, b.txt.
     * Blank input runs nothing; an exec failure propagates to HODFunction's catch.
     */
    private static void runApplication(String application, String param) throws Exception
    {
        Vector words = new Vector();
        StringTokenizer st = new StringTokenizer(application + " " + (param == null ? "" : param));
        while (st.hasMoreTokens()) {
            words.addElement(st.nextToken());
        }
        if (words.size() > 0) {
            String[] command = new String[words.size()];
            words.copyInto(command);
            Runtime.getRuntime().exec(command);
        }
    }

    // ---------------------------------------------------------------- key remap

    /**
     * Offers the menu commands that have a key remap name (the shortcutKey of their theme item,
     * such as MENU_PRINT_SCREEN) as "menu" functions of the key remap, so keys can be assigned
     * to them. Items the theme marks dead are not offered.
     */
    public static void initMenuShortcutKeys(KeyPanel keyPanel, HODTheme theme, BaseEnvironment env)
    {
        // Only normal and sticky items with a shortcutKey are offered; roots, spacers and dead
        // items are skipped. A name the key panel already has a category for is not added again,
        // so repeated calls add no duplicates.
        for (short id = 0; id < HODTheme.THEME_ARRAY_SIZE; id++) {
            ThemeItem item = theme.getThemeItem(id);
            if (item == null || item.shortcutKey == null
                || (item.type != HODTheme.TTYPE_NORMAL && item.type != HODTheme.TTYPE_STICKY)) {
                continue;
            }
            if (keyPanel.getCategory(item.shortcutKey) == null) {
                keyPanel.addFunction(item.shortcutKey, null, Data.MENU, item.label, true);
            }
        }
    }

    /**
     * Keeps the key remap's macro and applet functions only where the package can run them:
     * without macro play a key cannot start a macro, without user applets it cannot start an
     * applet.
     */
    public static void initKeyRemapMacroAndAppletSupport(KeyPanel keyPanel, Config config, BaseEnvironment env)
    {
        // Capabilities 56 and 15 are the ones canRun checks for macro play and user applets; with
        // both present, every function stays.
        boolean macros = PkgCapability.hasSupport(56);
        boolean applets = PkgCapability.hasSupport(15);
        if (macros && applets) {
            return;
        }
        // Names are gathered first and removed afterwards, so the key panel is not changed while
        // its function list is being enumerated.
        Vector remove = new Vector();
        for (Enumeration e = keyPanel.listFunctions(); e.hasMoreElements(); ) {
            String function = (String) e.nextElement();
            String group = keyPanel.getCategory(function);
            if ((!macros && Data.MACRO.equals(group)) || (!applets && Data.APPLET.equals(group))) {
                remove.addElement(function);
            }
        }
        for (int i = 0; i < remove.size(); i++) {
            keyPanel.removeFunction((String) remove.elementAt(i));
        }
    }
}
