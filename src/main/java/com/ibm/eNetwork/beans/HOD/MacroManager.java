/*
 * The macro manager bar of a session window: a macro name (the macros the session can play to
 * choose from) and Play, Record, Stop and Pause buttons. The session panel hands it the
 * terminal's communication, send-key, screen and screen-mouse events.
 *
 * Record keeps, for each host screen the user acts on, a description of the screen and the keys
 * sent there (com.ibm.eNetwork.HOD.macro.MacroRecorder); Stop saves the recording to the local
 * macro library under the name in the bar, asking for one when there is none. Play waits for
 * each described screen in turn and sends its keys (MacroPlayer); a screen that does not come
 * ends the macro with an error, shown to the user. Pause holds a recording or a playing macro
 * until pressed again; Stop ends either. Every change of state goes to the
 * MacroRuntimeListeners.
 */
package com.ibm.eNetwork.beans.HOD;

import com.ibm.eNetwork.ECL.ECLErr;
import com.ibm.eNetwork.ECL.ECLPS;
import com.ibm.eNetwork.ECL.ECLSession;
import com.ibm.eNetwork.HOD.common.Environment;
import com.ibm.eNetwork.HOD.common.gui.HImageButton;
import com.ibm.eNetwork.HOD.common.gui.HLabel;
import com.ibm.eNetwork.HOD.common.gui.HPanel;
import com.ibm.eNetwork.HOD.help.HelpEvent;
import com.ibm.eNetwork.HOD.help.HelpListener;
import com.ibm.eNetwork.HOD.macro.Macro;
import com.ibm.eNetwork.HOD.macro.MacroPlayer;
import com.ibm.eNetwork.HOD.macro.MacroRecorder;
import com.ibm.eNetwork.HOD.macro.MacroStore;
import com.ibm.eNetwork.beans.HOD.event.CommEvent;
import com.ibm.eNetwork.beans.HOD.event.CommListener;
import com.ibm.eNetwork.beans.HOD.event.MacroRuntimeEvent;
import com.ibm.eNetwork.beans.HOD.event.MacroRuntimeListener;
import com.ibm.eNetwork.beans.HOD.event.ScreenEvent;
import com.ibm.eNetwork.beans.HOD.event.ScreenListener;
import com.ibm.eNetwork.beans.HOD.event.ScreenMouseEvent;
import com.ibm.eNetwork.beans.HOD.event.ScreenMouseListener;
import com.ibm.eNetwork.beans.HOD.event.SendKeyEvent;
import com.ibm.eNetwork.beans.HOD.event.SendKeyListener;
import com.ibm.eNetwork.beans.HOD.intf.MacroManagerIntf;

import java.awt.EventQueue;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

public class MacroManager extends HPanel
    implements MacroManagerIntf, CommListener, SendKeyListener, ScreenListener, ScreenMouseListener
{
    public static final int STATE_IDLE = 0;
    public static final int STATE_PLAYING = 1;
    public static final int STATE_RECORDING = 2;
    public static final int STATE_PLAY_PAUSED = 3;
    public static final int STATE_RECORD_PAUSED = 4;

    // HODHelp's bookmark for this class: recording
    private static final int HELP_RECORD = 1;

    private Environment env = Environment.createEnvironment();
    private MacroStore store;
    private Frame frame = null;

    private final Object lock = new Object();
    private int state = STATE_IDLE;
    private MacroRecorder recorder = null;
    private MacroPlayer player = null;
    private SessionInterface session = null;

    private Vector runtimeListeners = new Vector();
    private Vector helpListeners = new Vector();

    JComboBox macroList;
    private HImageButton playButton;
    private HImageButton recordButton;
    private HImageButton stopButton;
    private HImageButton pauseButton;
    private HImageButton[] buttons;

    /**
     * @param store the macros of the session, where recordings are saved too
     */
    public MacroManager(MacroStore store)
    {
        super(new FlowLayout(FlowLayout.LEFT, 4, 2));
        this.store = store;

        macroList = new JComboBox();
        macroList.setEditable(true);
        macroList.setPrototypeDisplayValue("MMMMMMMMMMMMMMMMMMMM");
        macroList.addPopupMenuListener(new PopupMenuListener() {
            public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
                refreshList();
            }
            public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
            }
            public void popupMenuCanceled(PopupMenuEvent e) {
            }
        });
        refreshList();

        playButton = newButton("macPlay16.gif", "KEY_MACRO_PLAY_TEXT", "KEY_MACRO_PLAY_ELLIPSES");
        recordButton = newButton("macRec16.gif", "KEY_MACRO_REC_TEXT", "KEY_MACRO_RECORD_ELLIPSES");
        stopButton = newButton("macStop16.gif", "KEY_MACRO_STOP_TEXT", "KEY_MACRO_STOP");
        pauseButton = newButton("macPause16.gif", "KEY_MACRO_PAUSE_TEXT", "KEY_MACRO_PAUSE");
        buttons = new HImageButton[] { playButton, recordButton, stopButton, pauseButton };
        recordButton.setVisible(false);

        add(new HLabel(env.nls("KEY_MACRO")));
        add(macroList);
        for (int i = 0; i < buttons.length; i++) {
            add(buttons[i]);
        }
        KeyAdapter helpKey = new KeyAdapter() {
            public void keyPressed(KeyEvent e) {
                if (e.getKeyCode() == KeyEvent.VK_F1) {
                    fireHelpEvent();
                }
            }
        };
        macroList.getEditor().getEditorComponent().addKeyListener(helpKey);
        for (int i = 0; i < buttons.length; i++) {
            buttons[i].addKeyListener(helpKey);
            final int button = i;
            buttons[i].addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    switch (button) {
                        case 0: play(); break;
                        case 1: record(); break;
                        case 2: stop(); break;
                        default: pause(); break;
                    }
                }
            });
        }
        updateButtons();
    }

    private HImageButton newButton(String image, String text, String help)
    {
        HImageButton b = new HImageButton(env.getImage(image), env.nls(text), null, help, null,
                                          HImageButton.BORDER_FLYOVER);
        b.setToolTipText(env.nls(help));
        return b;
    }

    // ------------------------------------------------------------ MacroManagerIntf

    public int getState()
    {
        synchronized (lock) {
            return state;
        }
    }

    public void addHelpListener(HelpListener listener)
    {
        helpListeners.addElement(listener);
    }

    public void removeHelpListener(HelpListener listener)
    {
        helpListeners.removeElement(listener);
    }

    public void addMacroRuntimeListener(MacroRuntimeListener l)
    {
        if (l != null && !runtimeListeners.contains(l)) {
            runtimeListeners.addElement(l);
        }
    }

    public void removeMacroRuntimeListener(MacroRuntimeListener l) throws Exception
    {
        runtimeListeners.removeElement(l);
    }

    /**
     * Shows the Record button: only a Terminal's screen can be recorded.
     */
    public void setRecordUI(boolean value) throws java.beans.PropertyVetoException
    {
        recordButton.setVisible(value);
    }

    public void dispose()
    {
        MacroPlayer p;
        synchronized (lock) {
            p = player;
            player = null;
            recorder = null;
            state = STATE_IDLE;
        }
        if (p != null) {
            p.stopPlaying();
        }
        runtimeListeners.removeAllElements();
        helpListeners.removeAllElements();
        session = null;
    }

    /**
     * The mouse listeners of the bar (the status bar) hear its buttons too.
     */
    public synchronized void addMouseListener(MouseListener l)
    {
        super.addMouseListener(l);
        if (buttons != null) {
            for (int i = 0; i < buttons.length; i++) {
                buttons[i].addMouseListener(l);
            }
        }
    }

    public synchronized void removeMouseListener(MouseListener l)
    {
        super.removeMouseListener(l);
        if (buttons != null) {
            for (int i = 0; i < buttons.length; i++) {
                buttons[i].removeMouseListener(l);
            }
        }
    }

    /** The owner of the bar's dialogs. */
    public void setFrame(Frame frame)
    {
        this.frame = frame;
    }

    public void setButtonTextVisible(boolean visible)
    {
        for (int i = 0; i < buttons.length; i++) {
            buttons[i].showText(visible);
        }
        revalidate();
    }

    // ------------------------------------------------------------ commands

    /**
     * Plays the macro named in the bar.
     */
    public void play()
    {
        play(getMacroName());
    }

    /**
     * Plays the named macro of the session's macros; nothing happens while another macro plays
     * or a recording goes on.
     */
    public void play(String name)
    {
        if (getState() != STATE_IDLE) {
            changed(null);
            return;
        }
        if (name == null || name.length() == 0) {
            Object[] names = store.names().toArray();
            name = (String)JOptionPane.showInputDialog(frame, env.nls("KEY_MACRO_NAME"), env.nls("KEY_MACRO_GUI"),
                                                       JOptionPane.QUESTION_MESSAGE, null, names,
                                                       names.length > 0 ? names[0] : null);
            if (name == null) {
                changed(null);
                return;
            }
        }
        String text = store.load(name);
        if (text == null) {
            showError(env.getMessage("hod", "KEY_MACRO_NOT_FOUND", name));
            return;
        }
        Macro macro;
        try {
            macro = Macro.parse(text);
        } catch (IllegalArgumentException e) {
            showError(env.getMessage("hod", "KEY_MACRO_NOT_READ", name, e.getMessage()));
            return;
        }
        play(macro);
    }

    /**
     * Plays a macro on the session's screen.
     */
    public void play(Macro macro)
    {
        ECLPS ps = getPS();
        if (ps == null || !(session instanceof SendKeyListener)) {
            showError(env.nls("KEY_MACRO_NOT_CONNECTED"));
            return;
        }
        MacroPlayer p = new MacroPlayer(macro, ps, (SendKeyListener)session) {
            protected void ended(String error) {
                playEnded(this, error);
            }
        };
        synchronized (lock) {
            if (state != STATE_IDLE) {
                p = null;
            } else {
                player = p;
                state = STATE_PLAYING;
            }
        }
        changed(null);
        if (p != null) {
            p.start();
        }
    }

    /**
     * Begins to record the user's actions on the session's screens.
     */
    public void record()
    {
        if (getPS() == null) {
            showError(env.nls("KEY_MACRO_NOT_CONNECTED"));
            return;
        }
        synchronized (lock) {
            if (state == STATE_IDLE) {
                recorder = new MacroRecorder(getMacroName());
                state = STATE_RECORDING;
            }
        }
        changed(null);
    }

    /**
     * Ends the macro that plays, or the recording, which is saved.
     */
    public void stop()
    {
        MacroPlayer p;
        MacroRecorder r;
        synchronized (lock) {
            if (state == STATE_IDLE) {
                return;
            }
            p = player;
            r = recorder;
            player = null;
            recorder = null;
            state = STATE_IDLE;
        }
        if (p != null) {
            p.stopPlaying();
            changed(null);
        } else {
            changed(null);
            save(r.getMacro());
        }
    }

    /**
     * Holds the macro that plays or the recording; pressed again, goes on.
     */
    public void pause()
    {
        MacroPlayer p;
        synchronized (lock) {
            switch (state) {
                case STATE_PLAYING:       state = STATE_PLAY_PAUSED; break;
                case STATE_PLAY_PAUSED:   state = STATE_PLAYING; break;
                case STATE_RECORDING:     state = STATE_RECORD_PAUSED; break;
                case STATE_RECORD_PAUSED: state = STATE_RECORDING; break;
                default: return;
            }
            p = player;
            if (p != null) {
                p.setPaused(state == STATE_PLAY_PAUSED);
            }
        }
        changed(null);
    }

    /* The player ended by itself: played to its end, or a screen did not come. */
    private void playEnded(MacroPlayer p, String error)
    {
        synchronized (lock) {
            if (player != p) {
                return;                          // stopped already
            }
            player = null;
            state = STATE_IDLE;
        }
        if (error != null) {
            showError(error);
        } else {
            changed(null);
        }
    }

    /* Saves a recording under the name in the bar, asking for one when there is none. */
    private void save(Macro macro)
    {
        if (macro.getScreens().size() == 0) {
            return;
        }
        String name = getMacroName();
        if (name.length() == 0) {
            name = JOptionPane.showInputDialog(frame, env.nls("KEY_MACRO_NAME"), env.nls("KEY_MACRO_GUI"),
                                               JOptionPane.QUESTION_MESSAGE);
            if (name == null || name.trim().length() == 0) {
                return;
            }
            name = name.trim();
        }
        macro.setName(name.toLowerCase().endsWith(".mac") ? name.substring(0, name.length() - 4) : name);
        if (!store.save(name, macro.toString())) {
            showError(env.getMessage("hod", "KEY_MACRO_NOT_SAVED", name));
            return;
        }
        refreshList();
        macroList.setSelectedItem(name);
    }

    // ------------------------------------------------------------ terminal events

    /**
     * The terminal's connection: the bar plays and records on the session that tells it.
     */
    public void CommEvent(CommEvent event)
    {
        if (event.getSource() instanceof SessionInterface) {
            session = (SessionInterface)event.getSource();
        }
    }

    /* The recorder while recording (not paused), else null. */
    private MacroRecorder activeRecorder()
    {
        synchronized (lock) {
            return state == STATE_RECORDING ? recorder : null;
        }
    }

    /**
     * Keys the user sends, heard before the session sends them: recorded while recording.
     */
    public void sendKeys(SendKeyEvent event)
    {
        MacroRecorder r = activeRecorder();
        ECLPS ps = getPS();
        if (r != null && ps != null) {
            try {
                r.keysSent(ps, event.getKeys());
            } catch (ECLErr e) {
                // the screen could not be read; the keys are not recorded
            }
        }
    }

    /**
     * A click on the screen text, which may move the cursor: recorded while recording.
     */
    public void mouseEvent(ScreenMouseEvent event)
    {
        MouseEvent e = event.getMouseEvent();
        if (e == null || e.getID() != MouseEvent.MOUSE_RELEASED || e.getButton() != MouseEvent.BUTTON1) {
            return;
        }
        MacroRecorder r = activeRecorder();
        ECLPS ps = getPS();
        if (r != null && ps != null) {
            try {
                r.mouseClicked(ps);
            } catch (ECLErr ex) {
                // the screen could not be read; the click is not recorded
            }
        }
    }

    // Marking and URL clicks change nothing on the host, so a macro keeps none of them.
    public void boxSelected(ScreenEvent event)
    {
    }

    public void boxUnSelected(ScreenEvent event)
    {
    }

    public void URLSelected(ScreenEvent event)
    {
    }

    // ------------------------------------------------------------ helpers

    /** @return the name in the bar, "" when there is none */
    String getMacroName()
    {
        Object item = macroList.getEditor().getItem();
        return item == null ? "" : item.toString().trim();
    }

    private void refreshList()
    {
        Object selected = macroList.getEditor().getItem();
        Vector names = store.names();
        macroList.removeAllItems();
        for (int i = 0; i < names.size(); i++) {
            macroList.addItem(names.elementAt(i));
        }
        macroList.setSelectedItem(selected);
    }

    private ECLPS getPS()
    {
        SessionInterface s = session;
        ECLSession ecl = s == null ? null : s.getECLSession();
        return ecl == null || !s.isCommStarted() ? null : ecl.GetPS();
    }

    private void updateButtons()
    {
        int s = getState();
        playButton.setEnabled(s == STATE_IDLE);
        recordButton.setEnabled(s == STATE_IDLE);
        stopButton.setEnabled(s != STATE_IDLE);
        pauseButton.setEnabled(s != STATE_IDLE);
    }

    /*
     * Tells the listeners the new state, on the event thread after what is running there: the
     * function manager sets its checks after giving a command, and this may follow them.
     */
    private void changed(String message)
    {
        final MacroRuntimeEvent event = new MacroRuntimeEvent(this, getState(), message);
        EventQueue.invokeLater(new Runnable() {
            public void run() {
                updateButtons();
                Vector listeners = (Vector)runtimeListeners.clone();
                for (int i = 0; i < listeners.size(); i++) {
                    ((MacroRuntimeListener)listeners.elementAt(i)).macroStateChanged(event);
                }
            }
        });
    }

    /* Tells the listeners the error with the state, and shows it. */
    private void showError(final String message)
    {
        changed(message);
        EventQueue.invokeLater(new Runnable() {
            public void run() {
                JOptionPane pane = new JOptionPane(message, JOptionPane.ERROR_MESSAGE);
                JDialog dialog = pane.createDialog(frame, env.nls("KEY_MACRO_GUI"));
                dialog.setModal(false);
                dialog.setVisible(true);
            }
        });
    }

    private void fireHelpEvent()
    {
        HelpEvent e = new HelpEvent(this, HELP_RECORD);
        Vector listeners = (Vector)helpListeners.clone();
        for (int i = 0; i < listeners.size(); i++) {
            ((HelpListener)listeners.elementAt(i)).helpRequest(e);
        }
    }
}
