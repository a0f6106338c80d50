/*
 * Builds and shows a modal dialog for terminal watermark settings: a WatermarkOptionsPane loaded
 * from the config's "Terminal" properties, a preview label, and OK, Cancel and Help buttons. The
 * constructor does all the work and ends with setVisible(true) on the modal dialog, so it returns
 * only after the dialog closes. OK writes the pane's properties back under "Terminal" before
 * closing; Cancel and the close box just close. Closing disposes the preview HWatermark and the
 * dialog and returns focus to the parent frame.
 */
package com.ibm.eNetwork.beans.HOD;

import com.ibm.eNetwork.HOD.Config;
import com.ibm.eNetwork.HOD.HWatermark;
import com.ibm.eNetwork.HOD.common.Environment;
import com.ibm.eNetwork.HOD.common.gui.HButton;
import com.ibm.eNetwork.HOD.common.gui.HDialog;
import com.ibm.eNetwork.HOD.common.gui.HPanel;
import com.ibm.eNetwork.HOD.help.HelpEvent;
import com.ibm.eNetwork.HOD.help.HelpListener;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.Properties;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

public class WatermarkOptions implements WindowListener, ActionListener {
    Environment env;
    Config config;
    Frame parentFrame;
    Properties p;
    HDialog dialog;
    HPanel buttonHolderPanel;
    HButton ok;
    HButton cancel;
    HButton help;

    DataChoice fontChoice;
    DataChoice colorChoice;
    DataBoolean haveImageWatermark;
    DataBoolean haveTextWatermark;
    private HPanel previewPanel;
    private PreviewLabel previewLabel;
    WatermarkOptionsPane wop;
    HWatermark previewWatermark;

    private HelpListener helpListener;
    /**
     * Sent in every HelpEvent; nothing in this class changes it from 0.
     */
    private int helpContext = 0;
    /**
     * Computed once, before initPanel, so the pane and preview watermark, both handed this object,
     * see a settled value.
     */
    private boolean canWeDisplayOrUseImageWatermark = true;

    /**
     * The dialog must exist before initPanel, which hands it to HWatermark. env must be set before
     * the flag check reads it.
     */
    public WatermarkOptions(Environment envp, Config configp, Frame framep) {
        dialog = new HDialog(framep, envp.getMessage("hod", "KEY_WATERMARK_OPTIONS"), true);
        env = envp;
        config = configp;
        parentFrame = framep;
        setCanWeDisplayOrUseImageWatermark();
        initPanel();
    }

    private void initPanel() {
        ok = new HButton(env.getMessage("hod", "KEY_OK"));
        cancel = new HButton(env.getMessage("hod", "KEY_CANCEL"));
        help = new HButton(env.getMessage("hod", "KEY_HELP"));
        ok.addActionListener(this);
        cancel.addActionListener(this);
        help.addActionListener(this);
        // Only one help listener is kept, and addHelpListener replaces any earlier one.
        addHelpListener(env);
        buttonHolderPanel = new HPanel();
        buttonHolderPanel.add(ok);
        buttonHolderPanel.add(cancel);
        buttonHolderPanel.add(help);
        previewPanel = new HPanel();
        // A Swing JLabel paints its background only when opaque, so setOpaque(true) is what makes
        // the black preview area show.
        previewLabel = new PreviewLabel(" ", new ImageIcon(), SwingConstants.RIGHT);
        previewLabel.setBorder(BorderFactory.createLineBorder(Color.white, 1));
        previewLabel.setPreferredSize(new Dimension(275, 200));
        previewLabel.setBackground(Color.black);
        previewLabel.setOpaque(true);
        previewPanel.add(previewLabel);
        previewWatermark = new HWatermark(dialog, env, this, config);
        wop = new WatermarkOptionsPane(env, config, this);
        // This local p shadows the field of the same name. The pane starts from the config's
        // current "Terminal" set.
        Properties p = config.get("Terminal");
        wop.setProperties(p);
        dialog.setLayout(new BorderLayout());
        dialog.addWindowListener(this);
        dialog.setResizable(false);
        dialog.setModal(true);
        dialog.add("North", wop);
        dialog.add("Center", previewPanel);
        dialog.add("South", buttonHolderPanel);
        // Packing before showing sizes the dialog to its parts. Because the dialog is modal,
        // setVisible blocks here until endDialog disposes it.
        dialog.pack();
        dialog.setVisible(true);
    }

    public boolean isCanWeDisplayOrUseImageWatermark() {
        return canWeDisplayOrUseImageWatermark;
    }

    /**
     * Image watermarks are off for an admin outside the deployment wizard and for a non-admin
     * whose enhanced local parameter is not "HTML", compared case-insensitively. Otherwise they
     * are on. For example, an admin in the wizard, or a non-admin with "html", gets true.
     */
    private void setCanWeDisplayOrUseImageWatermark() {
        if ( (env.isHODAdmin()) && (!env.isDeploymentWizard()) ) {
            canWeDisplayOrUseImageWatermark = false;
        }else if ( (!env.isHODAdmin()) && (!env.getEnhancedLocalParam().equalsIgnoreCase("HTML")) ) {
            canWeDisplayOrUseImageWatermark = false;
        }else {
            canWeDisplayOrUseImageWatermark = true;
        }

    }

    public void addHelpListener(HelpListener h) {
        helpListener = h;
    }

    /**
     * Removes the specified help listener so that it no longer receives help
     * events from this component. This method performs no function, nor does it
     * throw an exception, if the listener specified by the argument was not
     * previously added to this component.
     * @param l the help listener
     */
    public void removeHelpListener(HelpListener l) {
        if (helpListener == l) {
            helpListener = null;
        }
    }

    /**
     * Processes help events occurring on this component
     */
    public void fireHelpEvent() {
        // Without a listener a help click does nothing.
        if (helpListener != null) {
            HelpEvent helpEvent = new HelpEvent(this, getHelpContext());
            helpListener.helpRequest(helpEvent);
        }
    }

    public int getHelpContext() {
        return helpContext;
    }

    // end the dialog
    private void endDialog() {
        // The preview watermark is disposed before its owning dialog. System.gc only requests a
        // collection.
        previewWatermark.dispose();
        dialog.dispose();
        parentFrame.requestFocus();
        System.gc();
    }

    public void actionPerformed(ActionEvent e) {
        if (e.getSource() == help) {
            fireHelpEvent();
        }else if (e.getSource() == ok) {
            saveProperties();
            endDialog();
        }else if (e.getSource() == cancel) {
            endDialog();
        }
    }

    /**
     * Shows the dialog again. On a modal dialog the call blocks until it is closed.
     */
    public void previewAction() {
        dialog.setVisible(true);
        dialog.pack();
        dialog.show();
    }

    /**
     * Returns the label itself, so callers change what the dialog's preview area displays.
     */
    public JLabel getPreview() {
        return previewLabel;
    }

    public void windowActivated(WindowEvent e) {
    }

    public void windowClosed(WindowEvent e) {
    }

    public void windowClosing(WindowEvent e) {
        // Only the dialog's own close request ends it.
        if (e.getSource() == dialog) {
            endDialog();
        }
    }

    public void windowDeactivated(WindowEvent e) {
    }

    public void windowDeiconified(WindowEvent e) {
    }

    public void windowIconified(WindowEvent e) {
    }

    public void windowOpened(WindowEvent e) {
    }

    /**
     * Reads the pane's current values, which may differ from config until OK saves them.
     */
    public Properties getProperties() {
        return wop.getProperties();
    }

    public void setProperties(Properties p) {
        wop.setProperties(p);
    }

    public String returnImagePath() {
        return wop.returnImagePath();
    }

    /**
     * Hands the pane's whole property set to config under the "Terminal" key.
     */
    public void saveProperties() {
        Properties p = wop.getProperties();
        config.put("Terminal", p);
    }

    /**
     * An inner class, so each instance belongs to a WatermarkOptions. Each constructor forwards to
     * the matching JLabel constructor, and paint only calls super.paint.
     */
    class PreviewLabel extends JLabel {

        public PreviewLabel(Icon image, int horizontalAlignment) {
            super(image, horizontalAlignment);
        }

        public PreviewLabel(Icon image) {
            super(image);
        }

        public PreviewLabel(String text, Icon icon, int horizontalAlignment) {
            super(text, icon, horizontalAlignment);
        }

        public PreviewLabel(String text, int horizontalAlignment) {
            super(text, horizontalAlignment);
        }

        public PreviewLabel(String text) {
            super(text);
        }

        public PreviewLabel() {
            super();
        }

        public void paint(Graphics g) {
            super.paint(g);
        }
    }
}
