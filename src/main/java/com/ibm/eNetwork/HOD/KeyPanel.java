/*
 * The key remap window's panel: the key remap editor with OK, Cancel, Open, Save as and Help.
 * Its settings come from the session's KeyRemapCurrentFile. OK applies the edits and saves them
 * to the current file (the config or a file), Open makes another file current and shows its
 * keys, Save as writes the keys to another file and makes it current. OK and Cancel close the
 * parent window as its close box does, so the session rebuilds its key remap from the current
 * file. Read and write errors are shown to the user. The administrator's default keys come from
 * the config's KeyRemapAdminDefault section.
 *
 * It is also the ActionListener of the session's applet manager: an action from there runs the
 * key function its command names, as a key mapped to that function would.
 */
package com.ibm.eNetwork.HOD;

import com.ibm.eNetwork.HOD.awt.AWTUtil;
import com.ibm.eNetwork.HOD.common.BaseEnvironment;
import com.ibm.eNetwork.HOD.common.GenericHODException;
import com.ibm.eNetwork.HOD.common.PkgCapability;
import com.ibm.eNetwork.HOD.common.gui.HButton;
import com.ibm.eNetwork.HOD.help.HelpEvent;
import com.ibm.eNetwork.beans.HOD.KeyRemap;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.beans.PropertyVetoException;
import java.util.Properties;

public class KeyPanel extends KeyRemap implements ActionListener
{
    private BaseEnvironment env;
    private KeyRemapCurrentFile currentFile;
    private Config config;
    private HButton okButton;
    private HButton cancelButton;
    private HButton openButton;
    private HButton saveAsButton;
    private HButton helpButton;

    /**
     * A key remap over the settings of the current file.
     */
    public KeyPanel(BaseEnvironment env, KeyRemapCurrentFile currentFile, Config config) throws PropertyVetoException
    {
        super(currentFile.getCurrentContext().getProperties());
        this.env = env;
        this.currentFile = currentFile;
        this.config = config;
        addButtons();
    }

    /**
     * A key remap with the default settings and no file.
     */
    public KeyPanel(BaseEnvironment env)
    {
        super();
        this.env = env;
        addButtons();
    }

    private void addButtons()
    {
        okButton = button("KEY_OK", "KEY_OK_DESC");
        cancelButton = button("KEY_CANCEL", "KEY_CANCEL_DESC");
        if (currentFile != null)
        {
            openButton = button("KEY_OPEN_OPTION", "KEY_OPEN_DESC");
            saveAsButton = button("KEY_SAVE_AS_OPTION", "KEY_SAVE_AS_DESC");
        }
        helpButton = new HButton(env.nls("KEY_HELP"));
        helpButton.setAccessDesc(env.nls("KEY_HOD_HELP_DESC"));
        helpButton.addActionListener(this);
        if (PkgCapability.hasSupport(105))
            addButton(helpButton);
    }

    private HButton button(String key, String descKey)
    {
        HButton button = new HButton(env.nls(key));
        button.setAccessDesc(env.nls(descKey));
        button.addActionListener(this);
        addButton(button);
        return button;
    }

    /**
     * The title of the key remap window: the function's name, the current file and the session.
     */
    public String getKeyRemapTitle()
    {
        String title = env.nls("KEY_KEYBOARD_REMAP");
        if (currentFile != null && !currentFile.getCurrentContext().getFileName().equals(""))
            title += " - " + currentFile.getCurrentContext().getFileName();
        if (sessionName != null)
            title += " (" + sessionName + ")";
        return title;
    }

    /**
     * The administrator's default keys (config section KeyRemapAdminDefault) for this session's
     * type and code page, or null when there are none.
     */
    public com.ibm.eNetwork.beans.HOD.keyremap.Data getAdminDefaultData()
    {
        Properties admin = (config == null) ? null : config.getNoCreate(Config.KEY_REMAP_ADMIN_DEFAULT);
        if (admin == null)
            return null;
        Properties props = (Properties)admin.clone();
        props.put(SESSION_TYPE, getSessionType());
        props.put(CODE_PAGE, getCodePage());
        try
        {
            return new KeyRemap(props).getData();
        }
        catch (PropertyVetoException ex)
        {
            return null;
        }
    }

    /**
     * Drops the edits not applied yet.
     */
    public void refresh()
    {
        cancel();
    }

    public void actionPerformed(ActionEvent e)
    {
        Object source = e.getSource();
        if (source == okButton)
        {
            apply();
            if (currentFile == null || save(currentFile.getCurrentContext().getFileName()))
                close();
        }
        else if (source == cancelButton)
        {
            cancel();
            close();
        }
        else if (source == openButton)
            open();
        else if (source == saveAsButton)
        {
            String fileName = chooseFile(FileOptionsDialog.SAVE_AS);
            if (fileName != null)
            {
                apply();
                save(fileName);
            }
        }
        else if (source == helpButton)
            env.helpRequest(new HelpEvent(this, getSelectedPanelIndex()));
        else
            getDefaultKeyboardRemap().actionPerformed(e);
    }

    private void open()
    {
        String fileName = chooseFile(FileOptionsDialog.OPEN);
        if (fileName == null)
            return;
        String previousName = currentFile.getCurrentContext().getFileName();
        try
        {
            currentFile.loadContext(fileName);
        }
        catch (GenericHODException ex)
        {
            showError(fileName);
            return;
        }
        // The keys are taken for this session's type and code page
        Properties props = (Properties)currentFile.getCurrentContext().getProperties().clone();
        props.put(SESSION_TYPE, getSessionType());
        props.put(CODE_PAGE, getCodePage());
        props.put(AUTO_APPLY, "false");
        try
        {
            setProperties(props);
        }
        catch (PropertyVetoException ex)
        {
            ex.printStackTrace();
            try
            {
                currentFile.loadContext(previousName);
            }
            catch (GenericHODException ex2)
            {
                showError(previousName);
            }
            showError(fileName);
            return;
        }
        updateTitle();
    }

    // Saves the applied keys to the file ("" for the config); false after an error
    private boolean save(String fileName)
    {
        try
        {
            currentFile.saveContext(fileName, getProperties());
        }
        catch (GenericHODException ex)
        {
            showError(fileName);
            return false;
        }
        updateTitle();
        return true;
    }

    // The file chosen in a FileOptionsDialog, or null when cancelled
    private String chooseFile(int mode)
    {
        Frame frame = (parentFrame instanceof Frame) ? (Frame)parentFrame : AWTUtil.findParentFrame(this);
        FileOptionsDialog dialog = new FileOptionsDialog(frame, parentFrame, env, currentFile.getCurrentContext(), mode);
        return dialog.isExitOK() ? dialog.getFile() : null;
    }

    private void showError(String fileName)
    {
        Frame frame = (parentFrame instanceof Frame) ? (Frame)parentFrame : AWTUtil.findParentFrame(this);
        FileOptionsDialog.showFileError(env, fileName, frame, parentFrame);
    }

    private void updateTitle()
    {
        if (parentFrame instanceof Frame)
            ((Frame)parentFrame).setTitle(getKeyRemapTitle());
    }

    // Closes the parent window the way its close box does
    private void close()
    {
        if (parentFrame != null)
            parentFrame.dispatchEvent(new WindowEvent(parentFrame, WindowEvent.WINDOW_CLOSING));
    }
}
