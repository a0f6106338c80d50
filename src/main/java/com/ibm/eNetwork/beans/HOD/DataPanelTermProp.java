/*
 * Builds the terminal properties panel for the given session type. Types "1" and "4" get only the
 * InsertOffOnAIDKEY flag. Type "3" gets a terminal type choice, an answerback message, a VT ID
 * field with a button that opens VtIdSelectionDialog, and a set of VT behaviour flags. Any other
 * type gives an empty panel. dtVtTermType and dbSelectVtId are set only for type "3", so the
 * button handler and the terminal type listener methods rely on that type.
 */
package com.ibm.eNetwork.beans.HOD;

import com.ibm.eNetwork.HOD.common.Environment;
import com.ibm.eNetwork.HOD.common.gui.HFrame;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

public class DataPanelTermProp extends DataPanel implements ActionListener, PropertyChangeListener {
    /**
     * These three fields stay null unless sessionType is "3".
     */
    DataText dtVtId = null;
    DataButton dbSelectVtId = null;
    DataChoice dtVtTermType = null;
    private String sessionType;

    public DataPanelTermProp(String sessionType, Environment env) {
        super(env);

        this.sessionType = sessionType;

        if (sessionType.equals("1")) {
            addData(new DataBoolean("KEY_INSERTAIDKEY", "InsertOffOnAIDKEY", "KEY_YES", "KEY_NO", env, env.getMessage("hod", "KEY_INSERTAID_Y_DESC"), env.getMessage("hod", "KEY_INSERTAID_N_DESC")));
        } else if (sessionType.equals("3")) {
            dtVtTermType = new DataChoice("KEY_TERMINALTYPE", "VTTerminalType", Session.VTTerminalTypesMap(), true, false, env);
            addData(dtVtTermType, env.getMessage("hod", "KEY_TERMTYPE_DESC"));
            // This panel's own propertyChange only delegates to the base class, and other
            // listeners are added through addTerminalTypeListener.
            dtVtTermType.addPropertyChangeListener(this);
            addData(new DataText("KEY_VT_ANS_BACK_MSG", "VTAnswerBackMsg", env), env.getMessage("hod", "KEY_ANS_BACK_DESC"));
            dtVtId = new DataText("KEY_VT_ID", "VTID", false, true, env);
            addData(dtVtId, env.getMessage("hod", "KEY_VT_ID_DESC"));
            // The button only opens a dialog and is not bound to a property; the chosen ID goes
            // into dtVtId.
            dbSelectVtId = new DataButton(env.getMessage("hod", "KEY_VTID_SELECT_BUTTON"), env);
            dbSelectVtId.setAccessDesc(env.getMessage("hod", "KEY_VT_ID_DESC"));
            dbSelectVtId.getButton().addActionListener(this);
            addData(dbSelectVtId);
            addData(new DataBoolean("KEY_NEWLINEOP", "VTNewLine", "KEY_CRLF", "KEY_CR", true, env, env.getMessage("hod", "KEY_CRLF_DESC"), env.getMessage("hod", "KEY_CR_DESC")));
            addData(new DataBoolean("KEY_BACKSPACE", "VTBackspace", "KEY_VT_BACKSPACE", "KEY_VT_DELETE", true, env, env.getMessage("hod", "KEY_BKSPACE_DESC"), env.getMessage("hod",
                    "KEY_DELKEY_DESC")));
            addData(new DataBoolean("KEY_LOCAL_ECHO", "VTLocalEcho", "KEY_YES", "KEY_NO", env, env.getMessage("hod", "KEY_ECHO_Y_DESC"), env.getMessage("hod", "KEY_ECHO_N_DESC")));
            addData(new DataBoolean("KEY_CURSOR", "VTCursor", "KEY_NORMAL", "KEY_APPLICATION", true, env, env.getMessage("hod", "KEY_CRSR_NORMAL_DESC"),
                    env.getMessage("hod", "KEY_CRSR_APPL_DESC")));
            addData(new DataBoolean("KEY_KEYPAD", "VTKeypad", "KEY_NORMAL", "KEY_APPLICATION", true, env, env.getMessage("hod", "KEY_KEYPAD_NORMAL_DESC"), env.getMessage("hod",
                    "KEY_KEYPAD_APPL_DESC")));
            addData(new DataBoolean("KEY_AUTOWRAP", "VTAutowrap", "KEY_YES", "KEY_NO", env, env.getMessage("hod", "KEY_AUTOWRAP_Y_DESC"), env.getMessage("hod", "KEY_AUTOWRAP_N_DESC")));
            addData(new DataBoolean("KEY_REV_SCR_IMG_VT", "VTReverseScreen", "KEY_YES", "KEY_NO", env, env.getMessage("hod", "KEY_REV_SCRN_Y_DESC"), env.getMessage("hod",
                    "KEY_REV_SCRN_N_DESC")));
            // When env.nls returns the key itself, the code treats it as untranslated and passes
            // literal English labels instead.
            if (!(env.nls("KEY_VT_100_PLUS").equalsIgnoreCase("KEY_VT_100_PLUS"))) {
                addData(new DataBoolean("KEY_VT_100_PLUS", "VT100Plus", "KEY_YES", "KEY_NO", env, env.getMessage("hod", "KEY_VT_100_PLUS_Y_DESC"), env.getMessage("hod",
                        "KEY_VT_100_PLUS_N_DESC")));
            } else {
                addData(new DataBoolean("VT100+ Function Keys", "VT100Plus", "KEY_YES", "KEY_NO", env, env.getMessage("hod", "Enables VT100+ Function Keys"), env.getMessage("hod",
                        "Disables VT100+ Function Keys")));
            }
        } else if (sessionType.equals("4")) {
            addData(new DataBoolean("KEY_INSERTAIDKEY", "InsertOffOnAIDKEY", "KEY_YES", "KEY_NO", env, env.getMessage("hod", "KEY_INSERTAID_Y_DESC"), env.getMessage("hod", "KEY_INSERTAID_N_DESC")));
        }
    }

    /**
     * The frame lookup runs before the source check, so it happens on every action event.
     */
    public void actionPerformed(ActionEvent evt) {
        // find the enclosing frame to own the dialog
        Container cont = this;
        // Walks up the parent chain until it reaches an HFrame or runs out. If there is no
        // enclosing HFrame, a new one is created to own the dialog.
        do {
            cont = cont.getParent();
        } while (null != cont && !(cont instanceof HFrame));
        if (null == cont) {
            cont = new HFrame();
        }
        // dbSelectVtId exists only for type "3", the only type that registers this listener.
        if (evt.getSource() == dbSelectVtId.getButton()) {
            // The dialog is handed dtVtId so that it can fill in the selected VT ID.
            VtIdSelectionDialog vtidpb = new VtIdSelectionDialog((HFrame) cont, env, dtVtId);
            vtidpb.show();
        }
    }

    @SuppressWarnings("deprecation")
    public void propertyChange(PropertyChangeEvent evt) {
        super.propertyChange(evt);
    }

    /**
     * dtVtTermType is non-null only for session type "3"; the same holds for
     * removeTerminalTypeListener.
     */
    public void addTerminalTypeListener(PropertyChangeListener listener) {
        dtVtTermType.addPropertyChangeListener(listener);
    }

    public void removeTerminalTypeListener(PropertyChangeListener listener) {
        dtVtTermType.removePropertyChangeListener(listener);
    }
}
