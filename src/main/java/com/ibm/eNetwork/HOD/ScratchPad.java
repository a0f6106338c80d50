/*
 * Implements a scratch pad: a monospaced text editor docked in a session window or tab, with a
 * popup menu for clipboard actions, word wrap and colour themes, a live character count, and
 * saving to a text file. A single instance is the listener for all of its own buttons, menu items,
 * keys, mouse events and resize events, and actionPerformed dispatches on the event source. In a
 * SessionFrame the pad can collapse to a narrow arrow strip or expand again. Each switch hides or
 * shows the panels, swaps the arrow buttons, resizes the frame unless it is maximized, and stores
 * the collapsed state in the frame's config. Saving first asks the browser security manager,
 * chosen by Environment, for file permissions, then runs a file dialog loop that confirms before
 * overwriting a file.
 */
package com.ibm.eNetwork.HOD;

import com.ibm.eNetwork.HOD.awt.AWTUtil;
import com.ibm.eNetwork.HOD.awt.ArrowButton;
import com.ibm.eNetwork.HOD.awt.ImageButton;
import com.ibm.eNetwork.HOD.awt.InsetPanel;
import com.ibm.eNetwork.HOD.awt.TabPanelInterface;
import com.ibm.eNetwork.HOD.common.Environment;
import com.ibm.eNetwork.HOD.common.gui.HButton;
import com.ibm.eNetwork.HOD.common.gui.HCheckboxMenuItem;
import com.ibm.eNetwork.HOD.common.gui.HFileDialog;
import com.ibm.eNetwork.HOD.common.gui.HLabel;
import com.ibm.eNetwork.HOD.common.gui.HMenu;
import com.ibm.eNetwork.HOD.common.gui.HMenuItem;
import com.ibm.eNetwork.HOD.common.gui.HPanel;
import com.ibm.eNetwork.HOD.common.gui.HPopupMenu;
import com.ibm.eNetwork.HOD.help.HelpEvent;
import com.ibm.eNetwork.HOD.help.HelpListener;
import com.ibm.eNetwork.beans.HOD.Terminal;
import com.ms.security.PermissionID;
import com.ms.security.PolicyEngine;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.ComponentOrientation;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.StringTokenizer;

import javax.swing.BorderFactory;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.border.EtchedBorder;

/**
 * Every listener interface points back at this object, so each handler must tell its sources apart
 * by identity rather than by event type.
 */
public class ScratchPad extends InsetPanel
        implements ActionListener, TextListener, MouseListener, KeyListener, ClipboardOwner, ComponentListener {
    private static final long serialVersionUID = 1L;
    /**
     * Default preferred width, also applied instead of the computed width when the pad is expanded
     * inside a maximized frame.
     */
    public static final int SCRATCH_PAD_SIZE = 280;
    private ImageButton helpButton;
    private JTextArea scratchArea;
    private JScrollPane scrollPane;
    private HPanel editorPanel, buttonPanel, labelPanel, statusPanel, togglePanel;
    private HButton saveButton, clearButton;
    private ArrowButton expandArrow, collapseArrow;
    private HLabel titleLabel, characterCountLabel;
    private HPopupMenu popupMenu;
    private HMenu themeMenu;
    private HMenuItem cutItem, copyItem, pasteItem, showSessionItem;
    private HCheckboxMenuItem wordWrapItem, whiteOnBlackItem, blackOnWhiteItem, whiteOnGrayItem, blackOnGrayItem;
    private Clipboard clipboard;
    private Environment environment;
    private SessionFrame parentFrame;
    /**
     * Width of the expanded pad. Collapsing captures the pad's current width here, and expanding
     * recomputes it as half the host terminal's screen width; the frame then grows or shrinks by
     * this value minus the arrow strip width.
     */
    private int expandedWidth;
    /**
     * True while only the arrow strip is shown; the same state is written to the frame config
     * under "Icon"/"scratchPadMini".
     */
    private boolean miniMode;
    /**
     * Set by disableSave; it suppresses Ctrl+S and the unsaved-text prompt in fileSaveWarning.
     */
    private boolean saveDisabled;
    /**
     * True when the text area holds no characters or its text has just been written to a file;
     * fileSaveWarning only prompts when this is false.
     */
    private boolean empty;
    private Terminal hostTerminal;
    private SessionPanel sessionPanel;

    /**
     * Set only by the tab constructor and read only by the Show Session menu action.
     */
    private String configKey;
    private TabPanelInterface tabPanel;

    private int helpContext;
    private HelpListener helpListener;

    /**
     * Builds a pad docked in a session frame, with the given preferred width; miniMode makes it
     * start collapsed.
     */
    public ScratchPad(SessionFrame parent, int width, boolean miniMode) {
        this();

        setPreferredSize(new Dimension(width, 0));
        parentFrame = parent;

        // sessionPanel and hostTerminal stay null unless the frame's runnable panel and its
        // terminal have these exact types, and the expand path reads hostTerminal's screen width.
        if (parent.getRunnablePanel() instanceof SessionPanel) {
            sessionPanel = (SessionPanel) parent.getRunnablePanel();
        }

        if (sessionPanel != null && sessionPanel.getHostTerminal() instanceof Terminal) {
            hostTerminal = (Terminal) sessionPanel.getHostTerminal();
        }

        // Puts the pad into the same collapsed layout that the collapse arrow produces, but leaves
        // the preferred width and the frame size as they are.
        if (miniMode) {
            labelPanel.setVisible(false);
            editorPanel.setVisible(false);
            buttonPanel.setVisible(false);
            togglePanel.remove(collapseArrow);
            togglePanel.setBorder(BorderFactory.createMatteBorder(5, 5, 5, 5, Color.lightGray));
            togglePanel.add(expandArrow);
            this.miniMode = true;
        }
    }

    /**
     * Builds a pad shown in a tab; configKey names the tab that Show Session selects.
     */
    public ScratchPad(boolean openedSessionStage, TabPanelInterface tabPanel, String configKey, Terminal hostTerminal) {
        this();

        this.tabPanel = tabPanel;
        this.configKey = configKey;
        this.hostTerminal = hostTerminal;

        // In this mode there is no collapse arrow or title, and the popup menu gets an extra item
        // that jumps back to the session tab.
        if (openedSessionStage) {
            remove(togglePanel);
            remove(labelPanel);

            buttonPanel.setBorder(null);
            editorPanel.setBorder(null);

            showSessionItem = new HMenuItem(environment.nls("KEY_SHOW_SESSION"));
            showSessionItem.addActionListener(this);
            popupMenu.add(new JPopupMenu.Separator());
            popupMenu.add(showSessionItem);
        }
    }

    /**
     * Shared base constructor: both other constructors call it first, so every component exists
     * before they change the layout.
     */
    public ScratchPad() {
        super(0, 0, 0, 0);

        expandedWidth = 0;
        miniMode = false;
        saveDisabled = false;
        empty = true;
        environment = Environment.createEnvironment();
        Font scratchFont = new Font("Monospaced", Font.PLAIN, 12);

        editorPanel = new HPanel();
        editorPanel.setLayout(new BorderLayout());

        scratchArea = new JTextArea();
        scratchArea.setEditable(true);
        scratchArea.setFont(scratchFont);
        scratchArea.setEditable(true);
        scratchArea.setBackground(Color.white);
        scratchArea.setForeground(Color.black);
        scratchArea.setCaretColor(Color.black);
        scratchArea.setLineWrap(true);
        scratchArea.setWrapStyleWord(true);
        // The document is built with the same limit, 131072, at which countCharacters stops
        // showing a number and shows the max-limit text instead.
        scratchArea.setDocument(new ScratchUtils(131072));
        scrollPane = new JScrollPane(scratchArea);
        scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
        scrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        setPreferredSize(new Dimension(SCRATCH_PAD_SIZE, 0));

        // scratchArea must exist before createPopupMenu adds its mouse listener and before init
        // adds the key listener and places scrollPane.
        createPopupMenu();
        init();
    }

    /**
     * Lays out the pad: the title at the top, buttons at the bottom, the toggle strip on the left,
     * and in the centre the scrolling editor with the status row below it.
     */
    public void init() {
        buttonPanel = new HPanel();
        buttonPanel.setBorder(BorderFactory.createMatteBorder(0, 5, 5, 5, Color.lightGray));
        labelPanel = new HPanel();
        labelPanel.setBorder(BorderFactory.createMatteBorder(5, 5, 0, 5, Color.lightGray));
        statusPanel = new HPanel(new GridBagLayout());
        statusPanel.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
        // With weights 0.98 and 0.02, almost all extra width in the status row goes to the
        // character count label, so the help button stays at its natural size at the right.
        GridBagConstraints constraints = new GridBagConstraints();
        constraints.fill = GridBagConstraints.HORIZONTAL;
        saveButton = new HButton();
        saveButton.setText(environment.nls("KEY_SAVE"));
        saveButton.addActionListener(this);
        clearButton = new HButton();
        clearButton.setText(environment.nls("KEY_CLEAR"));
        clearButton.addActionListener(this);

        Image helpImage = environment.getImage("helpinfocenter.gif");
        helpButton = new ImageButton(helpImage, environment.nls("KEY_HELP"), null, null, null, 4);
        helpButton.setToolTipText(environment.nls("KEY_HELP"));
        helpButton.addActionListener(this);

        buttonPanel.add(saveButton);
        buttonPanel.add(clearButton);
        // Both arrows are created here, but togglePanel holds only one of them at a time, swapped
        // on every collapse and expand.
        expandArrow = new ArrowButton(2);
        expandArrow.addActionListener(this);
        expandArrow.setFocusTraversable(false);
        collapseArrow = new ArrowButton(3);
        collapseArrow.addActionListener(this);
        collapseArrow.setFocusTraversable(false);
        scratchArea.addKeyListener(this);
        titleLabel = new HLabel();
        titleLabel.setText(environment.nls("KEY_SCRATCH_PAD"));
        labelPanel.add(titleLabel);
        titleLabel.setAlignmentY(0.5f);
        characterCountLabel = new HLabel();
        characterCountLabel.setText(environment.nls("KEY_CHARACTER_COUNT"));
        constraints.weightx = 0.98D;
        statusPanel.add(characterCountLabel, constraints);
        constraints.weightx = 0.02D;
        statusPanel.add(helpButton, constraints);
        editorPanel.setBorder(BorderFactory.createMatteBorder(0, 0, 0, 5, Color.lightGray));
        setLayout(new BorderLayout(0, 0));
        add("Center", editorPanel);
        editorPanel.add("Center", scrollPane);
        editorPanel.add("South", statusPanel);

        add("South", buttonPanel);
        add("North", labelPanel);
        togglePanel = new HPanel(new GridLayout(1, 2));
        togglePanel.setBorder(BorderFactory.createMatteBorder(0, 5, 0, 0, Color.lightGray));
        togglePanel.add(collapseArrow);
        add("West", togglePanel);
        // The system clipboard is shared with other applications, so paste may find content that
        // this pad did not put there.
        clipboard = getToolkit().getSystemClipboard();
        scratchArea.requestFocus();
        addComponentListener(this);
        // The environment receives help requests from the help button unless another listener
        // later replaces it.
        addHelpListener(environment);
    }

    public void setSessionFrame(SessionFrame parent) {
        parentFrame = parent;
    }

    public boolean isMiniScratch() {
        return miniMode;
    }

    /**
     * Fixed width of the collapsed arrow strip; it is subtracted in every frame-resize delta so
     * the frame changes only by the editor's width.
     */
    public int getarrowWidth() {
        return 21;
    }

    /**
     * Greys out the Save button as well, so a disabled pad can save only through the Yes answer in
     * fileSaveWarning, which checks saveDisabled before asking.
     */
    public void disableSave() {
        saveDisabled = true;
        saveButton.setEnabled(false);
    }

    /**
     * Appends clipboard text at the end of the document, unlike Paste, which replaces the
     * selection. If the pad is collapsed and the clipboard holds text, it also expands the pad.
     */
    public void appendText() {
        Transferable contents = clipboard.getContents(this);

        if (contents != null && contents.isDataFlavorSupported(DataFlavor.stringFlavor)) {
            try {
                String data = (String) contents.getTransferData(DataFlavor.stringFlavor);
                scratchArea.append(data);
                countCharacters();
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            // Expands much like the expand arrow, except that the computed half-screen width is
            // always used, even when the frame is maximized.
            if (miniMode) {
                expandedWidth = hostTerminal.getScreenWidth() / 2;
                labelPanel.setVisible(true);
                editorPanel.setVisible(true);
                buttonPanel.setVisible(true);
                togglePanel.remove(expandArrow);
                togglePanel.setBorder(BorderFactory.createMatteBorder(0, 5, 0, 0, Color.lightGray));
                togglePanel.add(collapseArrow);
                setPreferredSize(new Dimension(expandedWidth, 0));
                validate();

                boolean isMaximized = false;

                try {
                    // The extended state is read through a reflected method handle from
                    // SessionFrame; any failure is ignored and the frame is treated as not
                    // maximized.
                    int extendedState = ((Integer) SessionFrame.GET_EXTENDED_STATE.invoke(parentFrame, null)).intValue();
                    if (extendedState == SessionFrame.MAXIMIZED_FIELD_VALUE) {
                        isMaximized = true;
                    }
                } catch (Throwable t) { }

                // A maximized frame keeps its size, so relaying out makes the pad wider inside the
                // same frame width.
                if (isMaximized) {
                    validate();
                } else {
                    // For example, with a 1000-pixel frame and an expandedWidth of 400, the frame
                    // grows by 400 - 21 = 379 to 1379 pixels.
                    parentFrame.setSize(new Dimension(parentFrame.getWidth() + (expandedWidth - getarrowWidth()),
                                                      parentFrame.getHeight()));
                    validate();
                    parentFrame.validate();
                }

                // The config then records that the pad is expanded, for the next time the frame is
                // built.
                miniMode = false;
                (parentFrame.getConfig()).putProperty("Icon", "scratchPadMini", "false");
            }
        }
    }

    /**
     * Builds the right-click menu: cut, copy and paste, a word wrap toggle, and a theme submenu of
     * four colour schemes.
     */
    public void createPopupMenu() {
        popupMenu = new HPopupMenu();
        themeMenu = new HMenu(environment.nls("KEY_THEME"));
        cutItem = new HMenuItem(environment.nls("KEY_CUT"));
        cutItem.addActionListener(this);
        popupMenu.add(cutItem);
        copyItem = new HMenuItem(environment.nls("KEY_COPY"));
        copyItem.addActionListener(this);
        popupMenu.add(copyItem);
        pasteItem = new HMenuItem(environment.nls("KEY_PASTE"));
        pasteItem.addActionListener(this);
        popupMenu.add(pasteItem);
        popupMenu.add(new JPopupMenu.Separator());
        wordWrapItem = new HCheckboxMenuItem(environment.nls("KEY_WORD_WRAP"));
        wordWrapItem.addActionListener(this);
        popupMenu.add(wordWrapItem);
        blackOnWhiteItem = new HCheckboxMenuItem(environment.nls("KEY_BLACK_WHITE"));
        whiteOnBlackItem = new HCheckboxMenuItem(environment.nls("KEY_WHITE_BLACK"));
        blackOnGrayItem = new HCheckboxMenuItem(environment.nls("KEY_BLACK_GRAY"));
        whiteOnGrayItem = new HCheckboxMenuItem(environment.nls("KEY_WHITE_GRAY"));
        blackOnWhiteItem.addActionListener(this);
        whiteOnBlackItem.addActionListener(this);
        blackOnGrayItem.addActionListener(this);
        whiteOnGrayItem.addActionListener(this);
        themeMenu.add(blackOnWhiteItem);
        themeMenu.add(whiteOnBlackItem);
        themeMenu.add(blackOnGrayItem);
        themeMenu.add(whiteOnGrayItem);
        // These initial check states match the wrap setting and the black-on-white colours set in
        // the constructor.
        wordWrapItem.setSelected(true);
        blackOnWhiteItem.setSelected(true);
        whiteOnBlackItem.setSelected(false);
        whiteOnGrayItem.setSelected(false);
        blackOnGrayItem.setSelected(false);
        popupMenu.add(themeMenu);
        // Mouse events on the text area drive both the enabling of menu items and the showing of
        // the popup.
        scratchArea.addMouseListener(this);
    }

    /**
     * Recounts the whole text on each call and refreshes both the status label and the empty flag.
     */
    public void countCharacters() {
        int count = (scratchArea.getText()).length();

        // Only zero length counts as empty, so text made only of spaces still triggers the save
        // prompt.
        if (count > 0)
            empty = false;
        else
            empty = true;

        // At 131072 characters or more, the label shows the max-limit message instead of a number;
        // below that, 500 characters shows the label text followed by 500.
        if (count >= 131072) {
            count = 131072;
            characterCountLabel.setText(
                    environment.nls("KEY_CHARACTER_COUNT") + " " + environment.nls("KEY_MAX_LIMIT"));
        } else {
            characterCountLabel.setText(
                    environment.nls("KEY_CHARACTER_COUNT") + " " + String.valueOf(count));
        }
    }

    public JTextArea getScratchArea() {
        return scratchArea;
    }

    public Clipboard getClipboard() {
        return clipboard;
    }

    /**
     * Returns true if the caller may go on and discard the text. That happens when there is
     * nothing to lose, when saving is disabled, when the user answers No, or when the text was
     * written after Yes. Cancel, closing the prompt, or backing out of the file dialog returns
     * false.
     */
    public boolean fileSaveWarning() {
        if (!saveDisabled && !empty) {
            String[] options = new String[] { environment.nls("KEY_YES"), environment.nls("KEY_NO"),
                                              environment.nls("KEY_CANCEL") };

            int answer = JOptionPane.showOptionDialog(
                    AWTUtil.findParentFrame(this),
                    environment.nls("KEY_SCRATCH_PAD_WARNING"), environment.nls("KEY_SCRATCH_PAD"),
                    JOptionPane.YES_NO_CANCEL_OPTION,
                    JOptionPane.WARNING_MESSAGE, null, options, options[0]);

            // showSaveDialog sets empty only after a successful write, so returning empty reports
            // whether the save really happened.
            if (answer == JOptionPane.YES_OPTION) {
                saveContents(scratchArea.getText());
                return empty;
            }

            if (answer == JOptionPane.NO_OPTION)
                return true;
            else
                return false;
        }

        return true;
    }

    /**
     * Chooses how to ask for file permissions by the security manager name from Environment: "IE"
     * uses PolicyEngine, and anything else goes the Netscape route.
     */
    private void saveContents(String contents) {
        if (Environment.getUseSecurityManager().equals("IE"))
            saveWithPolicyEngine(contents);
        else
            saveWithNetscapePrivileges(contents);
    }

    /**
     * Asserts file and property permissions, then opens the save dialog even if an assertion
     * fails, because the exception is only printed.
     */
    private void saveWithPolicyEngine(String contents) {
        try {
            PolicyEngine.assertPermission(PermissionID.FILEIO);
            PolicyEngine.assertPermission(PermissionID.PROPERTY);
        } catch (Throwable exc) {
            System.out.println("Caught Exception: " + exc);
            exc.printStackTrace();
        }

        showSaveDialog(contents);
    }

    /**
     * Loads the Netscape privilege manager by reflection, so the class is needed only at run time
     * and only under "NS"; other managers go straight to the dialog.
     */
    private void saveWithNetscapePrivileges(String contents) {
        try {
            if (Environment.getUseSecurityManager().equals("NS")) {
                java.lang.Class NSPrivilegeManager =
                        Class.forName("netscape.security.PrivilegeManager");

                Class[] methodStringArg = new Class[] { "".getClass() };
                // enablePrivilege is looked up with a single String parameter and invoked once for
                // file access and once for property reading.
                Method method = NSPrivilegeManager.getMethod("enablePrivilege", methodStringArg);
                Object[] actualStringArg = new Object[1];
                actualStringArg[0] = "UniversalFileAccess";
                method.invoke(NSPrivilegeManager, actualStringArg);
                actualStringArg[0] = "UniversalPropertyRead";
                method.invoke(NSPrivilegeManager, actualStringArg);
            }
        } catch (Throwable t) {
            System.out.println("Caught Exception: " + t);
            t.printStackTrace();
        }

        showSaveDialog(contents);
    }

    /**
     * Asks for a file name, adds a .txt extension when needed, confirms before overwriting, and
     * writes the text. Any IOException is caught and shown as an error dialog.
     */
    private void showSaveDialog(String contents) {
        String fileName = null;
        try {
            boolean showDialog = true;
            Frame parent = AWTUtil.findParentFrame(this);
            HFileDialog dialog = new HFileDialog(parent, environment.getMessage("ftp", "LOGON_Save"),
                                                 FileDialog.SAVE);

            AWTUtil.center(dialog);

            // Failures in setting the start directory or adding the text filter are ignored; the
            // dialog still opens without them.
            try {
                dialog.setDirectory(environment.getConfigObjectDir());
                dialog.addChoosableFileFilter(new TextFileFilter());
            } catch (Exception e) {
            }

            // Ask again until the user picks a new file, agrees to replace an existing one, or cancels
            do {
                dialog.show();
                fileName = dialog.getFile();

                if (fileName != null) {
                    String fileExt = ScratchUtils.getExtension(fileName);

                    // With the text filter chosen, a name without a txt extension gets ".txt"
                    // added: "notes" becomes "notes.txt" and "notes.log" becomes "notes.log.txt",
                    // while "notes.TXT" is left as it is.
                    if (dialog.getFileFilter().getDescription().equals(environment.nls("KEY_SCRATCH_EXTENSION")) &&
                        (fileExt == null || !fileExt.equalsIgnoreCase("txt"))) {
                        fileName = dialog.getFile() + "." + "txt";
                    }

                    // The path is built by joining the strings from the dialog, so it relies on
                    // the directory the dialog returns ending with a separator.
                    File file = new File(dialog.getDirectory() + fileName);
                    String[] options = null;
                    boolean exists = file.exists();
                    int answer = JOptionPane.YES_OPTION;

                    // Yes ends the loop and overwrites the file; No shows the file dialog again so
                    // the user can pick another name.
                    if (exists) {
                        options = new String[] { environment.nls("KEY_YES"), environment.nls("KEY_NO") };
                        answer = JOptionPane.showOptionDialog(dialog,
                                                              environment.getMessage("hod", "KEY_SCRATCH_SAVE_EXISTS", fileName), environment.nls("REPLACE"),
                                                              JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE, null, options,
                                                              options[0]);

                        if (answer == JOptionPane.YES_OPTION)
                            showDialog = false;
                    } else {
                        showDialog = false;
                    }
                } else {
                    showDialog = false;
                }
            } while (showDialog);

            // A null name means the user cancelled, so nothing is written and empty keeps its
            // value.
            if (fileName != null) {
                String directory = dialog.getDirectory();
                File saveFile = new File(directory + fileName);
                BufferedWriter writer = new BufferedWriter(new FileWriter(directory + fileName));
                try {
                    if (contents != null) {
                        // The tokenizer returns each "\n" as its own token, and each one becomes
                        // newLine(), so the file gets the platform line separator: "a\nb" is
                        // written as a, newline, b.
                        StringTokenizer tokens = new StringTokenizer(contents, "\n", true);
                        while (tokens.hasMoreTokens()) {
                            String token = tokens.nextToken();
                            if (token.equals("\n"))
                                writer.newLine();
                            else
                                writer.write(token);
                        }
                    }
                    writer.flush();
                } finally {
                    writer.close();
                }
                // Marks the text as saved so fileSaveWarning will not prompt again until the text
                // changes and is recounted.
                empty = true;
            }
        } catch (IOException exc) {
            // The error message includes the chosen file name.
            exc.printStackTrace();
            environment.showGenericDialogMessage(environment.getMessage("hod", "KEY_FILE_ERROR_MESSAGE", fileName));
        }
    }

    /**
     * Only one help listener is held; adding another replaces the previous one.
     */
    public void addHelpListener(HelpListener listener) {
        helpListener = listener;
    }

    /**
     * Clears the listener only when it is the same instance that is registered, so removing any
     * other listener does nothing.
     */
    public void removeHelpListener(HelpListener listener) {
        if (helpListener == listener)
            helpListener = null;
    }

    /**
     * Sends the current helpContext to the listener, if there is one.
     */
    public void fireHelpEvent() {
        if (helpListener != null)
            helpListener.helpRequest(new HelpEvent(this, getHelpContext()));
    }

    public int getHelpContext() {
        return helpContext;
    }

    /**
     * Dispatches on which component fired. The help button returns early; every other source falls
     * through to a single if-else chain.
     */
    public void actionPerformed(ActionEvent ae) {
        if (ae.getSource() == helpButton) {
            fireHelpEvent();
            return;
        }

        if (ae.getSource() == saveButton) {
            saveContents(scratchArea.getText());
        } else if (ae.getSource() == clearButton) {
            // Clears the text, then recounts, which resets empty to true and shows a zero count.
            scratchArea.setText("");
            characterCountLabel.setText(environment.nls("KEY_CHARACTER_COUNT"));
            countCharacters();
        } else if (ae.getSource() == wordWrapItem) {
            // Only line wrap is toggled; word-style wrapping stays on, so when wrap is re-enabled
            // lines still break at word boundaries.
            if (scratchArea.getLineWrap()) {
                scratchArea.setLineWrap(false);
                wordWrapItem.setSelected(false);
            } else {
                scratchArea.setLineWrap(true);
                wordWrapItem.setSelected(true);
            }
        } else if (ae.getSource() == cutItem) {
            // The selection is captured before cut() removes it, then put on the clipboard with
            // this pad as owner.
            StringSelection stringSelection = new StringSelection(scratchArea.getSelectedText());
            scratchArea.cut();
            clipboard.setContents(stringSelection, this);
            countCharacters();
        } else if (ae.getSource() == copyItem) {
            StringSelection stringSelection = new StringSelection(scratchArea.getSelectedText());
            clipboard.setContents(stringSelection, this);
        } else if (ae.getSource() == pasteItem) {
            // Pasted text replaces the current selection, or is inserted at the caret when nothing
            // is selected.
            Transferable contents = clipboard.getContents(this);

            if (contents != null && contents.isDataFlavorSupported(DataFlavor.stringFlavor)) {
                try {
                    String data = (String) contents.getTransferData(DataFlavor.stringFlavor);
                    scratchArea.replaceSelection(data);
                    countCharacters();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        } else if (ae.getSource() == blackOnWhiteItem) {
            // The four theme items are plain checkbox items, so each handler checks its own item
            // and unchecks the other three to act as a single-choice group.
            scratchArea.setBackground(Color.white);
            scratchArea.setForeground(Color.black);
            scratchArea.setCaretColor(Color.black);
            blackOnWhiteItem.setSelected(true);
            whiteOnBlackItem.setSelected(false);
            whiteOnGrayItem.setSelected(false);
            blackOnGrayItem.setSelected(false);
        } else if (ae.getSource() == whiteOnBlackItem) {
            scratchArea.setBackground(Color.black);
            scratchArea.setForeground(Color.white);
            scratchArea.setCaretColor(Color.white);
            whiteOnBlackItem.setSelected(true);
            blackOnWhiteItem.setSelected(false);
            whiteOnGrayItem.setSelected(false);
            blackOnGrayItem.setSelected(false);
        } else if (ae.getSource() == whiteOnGrayItem) {
            scratchArea.setBackground(Color.lightGray);
            scratchArea.setForeground(Color.white);
            scratchArea.setCaretColor(Color.white);
            blackOnWhiteItem.setSelected(false);
            whiteOnBlackItem.setSelected(false);
            whiteOnGrayItem.setSelected(true);
            blackOnGrayItem.setSelected(false);
        } else if (ae.getSource() == blackOnGrayItem) {
            scratchArea.setBackground(Color.lightGray);
            scratchArea.setForeground(Color.black);
            scratchArea.setCaretColor(Color.black);
            blackOnWhiteItem.setSelected(false);
            whiteOnBlackItem.setSelected(false);
            whiteOnGrayItem.setSelected(false);
            blackOnGrayItem.setSelected(true);
        } else if (ae.getSource() == collapseArrow) {
            // Remembers the pad's current width so the frame can shrink by exactly the editor's
            // share.
            expandedWidth = (parentFrame.getScratchPad()).getWidth();
            labelPanel.setVisible(false);
            editorPanel.setVisible(false);
            buttonPanel.setVisible(false);
            togglePanel.remove(collapseArrow);
            togglePanel.setBorder(BorderFactory.createMatteBorder(5, 5, 5, 5, Color.lightGray));
            togglePanel.add(expandArrow);
            // For example, collapsing a 300-pixel pad in a 1000-pixel frame that is not maximized
            // shrinks the frame by 300 - 21 = 279, to 721 pixels.
            setPreferredSize(new Dimension(getarrowWidth(), 0));
            boolean isMaximized = false;

            try {
                int extendedState = ((Integer) SessionFrame.GET_EXTENDED_STATE.invoke(parentFrame, null)).intValue();
                if (extendedState == SessionFrame.MAXIMIZED_FIELD_VALUE) {
                    isMaximized = true;
                }
            } catch (Throwable t) { }

            if (isMaximized) {
                validate();
            } else {
                parentFrame.setSize(new Dimension(parentFrame.getWidth() - (expandedWidth - getarrowWidth()),
                                                  parentFrame.getHeight()));
                validate();
                parentFrame.validate();
            }

            // The collapsed state is stored in the frame config, which the other constructor's
            // miniMode flag can later restore.
            miniMode = true;
            (parentFrame.getConfig()).putProperty("Icon", "scratchPadMini", "true");
        } else if (ae.getSource() == expandArrow) {
            // Restores the full layout. The new width is half of the host terminal's screen width,
            // so hostTerminal must be set in this mode.
            labelPanel.setVisible(true);
            editorPanel.setVisible(true);
            buttonPanel.setVisible(true);
            togglePanel.remove(expandArrow);
            togglePanel.setBorder(BorderFactory.createMatteBorder(0, 5, 0, 0, Color.lightGray));
            togglePanel.add(collapseArrow);
            expandedWidth = hostTerminal.getScreenWidth() / 2;
            boolean isMaximized = false;

            try {
                int extendedState = ((Integer) SessionFrame.GET_EXTENDED_STATE.invoke(parentFrame, null)).intValue();
                if (extendedState == SessionFrame.MAXIMIZED_FIELD_VALUE) {
                    isMaximized = true;
                }
            } catch (Throwable t) { }

            // A maximized frame cannot grow, so the pad takes the fixed default width instead of
            // half the screen.
            if (isMaximized)
                setPreferredSize(new Dimension(SCRATCH_PAD_SIZE, 0));
            else
                setPreferredSize(new Dimension(expandedWidth, 0));

            if (isMaximized) {
                validate();
            } else {
                parentFrame.setSize(new Dimension(parentFrame.getWidth() + (expandedWidth - getarrowWidth()),
                                                  parentFrame.getHeight()));
                validate();
                parentFrame.validate();
            }

            miniMode = false;
            (parentFrame.getConfig()).putProperty("Icon", "scratchPadMini", "false");
        } else if (ae.getSource() == showSessionItem) {
            // Selects the session's tab by its config key and gives keyboard focus to the
            // terminal.
            tabPanel.setSelectedTab(configKey);
            hostTerminal.requestFocus();
        }
    }

    /**
     * Each text change triggers a recount.
     */
    public void textValueChanged(TextEvent e) {
        countCharacters();
    }

    /**
     * All three key callbacks recount, so the label follows typing, deletion and key repeat.
     */
    public void keyTyped(KeyEvent e) {
        countCharacters();
    }

    public void keyPressed(KeyEvent e) {
        countCharacters();

        // The modifiers must equal CTRL_MASK exactly, so Ctrl+Shift+S or Ctrl+Alt+S does not save.
        if (e.getKeyCode() == KeyEvent.VK_S && e.getModifiers() == InputEvent.CTRL_MASK && !saveDisabled) {
            saveContents(scratchArea.getText());
        }
    }

    public void keyReleased(KeyEvent e) {
        countCharacters();

        // Releasing Ctrl while Shift is held, or Shift while Ctrl is held, sets the text
        // direction: a left-hand key gives left-to-right, a right-hand key gives right-to-left.
        if ((e.getKeyCode() == KeyEvent.VK_CONTROL && e.isShiftDown())
            || (e.getKeyCode() == KeyEvent.VK_SHIFT && e.isControlDown())) {
            if (e.getKeyLocation() == KeyEvent.KEY_LOCATION_LEFT)
                ((JTextArea) e.getSource()).setComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);

            if (e.getKeyLocation() == KeyEvent.KEY_LOCATION_RIGHT)
                ((JTextArea) e.getSource()).setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
        }
    }

    public void mouseClicked(MouseEvent e) {
    }

    /**
     * The menu is checked on both press and release because which of the two is the popup trigger
     * depends on the platform.
     */
    public void mousePressed(MouseEvent e) {
        updateMenuState(e);
    }

    public void mouseReleased(MouseEvent e) {
        updateMenuState(e);
    }

    public void mouseExited(MouseEvent e) {
    }

    public void mouseEntered(MouseEvent e) {
    }

    /**
     * Enables Cut and Copy only when text is selected, and Paste only when the clipboard offers a
     * string, then shows the popup at the mouse position if this event is the trigger.
     */
    private void updateMenuState(MouseEvent e) {
        if ((scratchArea.getSelectedText() == null)) {
            copyItem.setEnabled(false);
            cutItem.setEnabled(false);
        } else {
            copyItem.setEnabled(true);
            cutItem.setEnabled(true);
        }

        Transferable contents = clipboard.getContents(this);

        if (contents != null && contents.isDataFlavorSupported(DataFlavor.stringFlavor))
            pasteItem.setEnabled(true);
        else
            pasteItem.setEnabled(false);

        if (e.isPopupTrigger())
            popupMenu.show(e.getComponent(), e.getX(), e.getY());
    }

    /**
     * Losing clipboard ownership needs no action, because nothing is stored apart from the
     * clipboard.
     */
    public void lostOwnership(Clipboard clipboard, Transferable contents) {
    }

    /**
     * Drops references to the main components and then asks for garbage collection. Any later call
     * that touches scratchArea or these panels would throw, so the pad must not be used after
     * this.
     */
    public void dispose() {
        editorPanel = null;
        scratchArea = null;
        scrollPane = null;
        titleLabel = null;
        buttonPanel = null;
        statusPanel = null;
        System.gc();
    }

    public void componentHidden(ComponentEvent e) { }

    public void componentMoved(ComponentEvent e) { }

    /**
     * Passes resize events on to the parent frame when one is set; a pad built for a tab does not
     * forward them.
     */
    public void componentResized(ComponentEvent e) {
        if (parentFrame != null)
            parentFrame.processComponentEvent(e);
    }

    public void componentShown(ComponentEvent e) { }
}
