/*
 * Builds a settings panel for a terminal watermark that is either an image or a text, plus an
 * opacity level, and keeps wo's preview in step. The constructor reads the Terminal properties
 * from the config and then builds every control in initPanel. The two yes/no switches are kept
 * mutually exclusive in propertyChange, which also enables the matching fields and opacity and
 * pushes the current values to the preview. The browse button opens a file dialog whose choice
 * becomes the image path; getProperties adds that path to the saved properties only when image
 * watermarks are allowed.
 */
package com.ibm.eNetwork.beans.HOD;

import com.ibm.eNetwork.HOD.Config;
import com.ibm.eNetwork.HOD.common.Environment;
import com.ibm.eNetwork.HOD.common.LocalProfile;
import com.ibm.eNetwork.HOD.common.gui.HButton;
import com.ibm.eNetwork.HOD.common.gui.HFileDialog;

import java.awt.FileDialog;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GraphicsEnvironment;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.io.File;
import java.util.Properties;

public class WatermarkOptionsPane extends DataPanel implements ActionListener {

    private Environment env;


    private Properties terminal;


    private DataChoice opacity;

    private DataText locationText;

    private DataGroup imageGroup;

    private DataGroup textGroup;

    private DataButton browseDataButton;

    private HButton browseButton;

    private DataChoice fontChoice;

    private DataBoolean haveImageWatermark;

    private DataBoolean haveTextWatermark;

    public DataText displayText;

    private DataGroup opacityGroup;

    private HFileDialog fdlg;

    private Config config;

    private WatermarkOptions wo;

    /**
     * wo is assigned before initPanel runs because initPanel asks it whether image watermarks may
     * be shown; a null wo would throw there.
     */
    public WatermarkOptionsPane(Environment env, Config config, WatermarkOptions wo) {
        super(env);

        this.env = env;
        this.config = config;
        terminal = config.get("Terminal");
        this.wo = wo;


        initPanel();
    }

    /**
     * Starts from the properties gathered by the parent panel. It adds the image path under the
     * location field's property name only when image watermarks are allowed, and returns the
     * inherited properties field.
     */
    public Properties getProperties() {

        super.getProperties();

        if (wo.isCanWeDisplayOrUseImageWatermark()) {
            haveImageWatermark.getProperties();

            properties.put(locationText.getPropertyName(), locationText.getValue());

        }
        haveImageWatermark.getProperties();

        return (properties);
    }

    /**
     * After the parent loads the values, the browse button's field is disabled when isHODAdmin is
     * false and the location field's admin value is "true".
     */
    public void setProperties(Properties properties) {

        super.setProperties(properties);

        if (!env.isHODAdmin()) {
            if (locationText.getAdminValue().equalsIgnoreCase("true"))
                browseDataButton.setDataFieldEnabled(false);
        }
    }

    public void setWaterMarkOptionsClass(WatermarkOptions wo) {
        this.wo = wo;
    }

    /**
     * Returns "" when Terminal has no WatermarkImagePath. A value holding a slash or backslash, or
     * an empty one, is used as is. A bare name such as "logo.gif" is joined to the local directory
     * plus images plus the Icon uid only when WatermarkImageLocation ends with that name;
     * otherwise it too is returned unchanged.
     */
    public String returnImagePath() {

        String path = "";

        if (config.getProperty("Terminal", "WatermarkImagePath") != null) {

            String fromTerminalString = config.getProperty("Terminal", "WatermarkImagePath");


            if (fromTerminalString.indexOf("\\") != -1 || fromTerminalString.indexOf("/") != -1 || fromTerminalString.equals("")) {
                path = fromTerminalString;
            }

            else {
                // A bare file name stored with the profile resolves to the local images directory
                if (config.getNoCreate("Terminal") != null && config.get("Terminal").getProperty("WatermarkImageLocation") != null && config.get("Terminal").getProperty("WatermarkImageLocation").endsWith(fromTerminalString)) {
                    // The profile must be a LocalProfile here, or the cast throws
                    // ClassCastException.
                    path = ((LocalProfile) env.getProfile()).getLocalDirectory() + File.separator + "images" + File.separator + config.getProperty("Icon", "uid") + File.separator + fromTerminalString;
                } else {
                    path = fromTerminalString;
                }
            }
        }
        return path;
    }

    public DataText getLocationText() {
        return locationText;
    }


    /**
     * Builds the controls in a set order. The location field comes first, since its value is
     * written back into Terminal; then come the image and text switches with their slaves, the
     * font list, the groups and the opacity choice. Image controls and their group are added only
     * when wo allows image watermarks.
     */
    public void initPanel() {

        locationText = new DataText("KEY_IMAGE_LOCATION", "WatermarkImagePath", env);

        locationText.addPropertyChangeListener(this);


        browseDataButton = new DataButton(env.getMessage("hod", "KEY_IMAGE_BROWSER"), env);

        browseButton = browseDataButton.getButton();

        browseButton.addActionListener(this);

        // The resolved path is also put into the Terminal properties under the location field's
        // property name.
        locationText.setValue(returnImagePath());

        (config.get("Terminal")).put(locationText.getPropertyName(), locationText.getValue());


        haveImageWatermark = new DataBoolean(env.getMessage("hod", "KEY_IMAGE_WATERMARK"), "haveImageAsWatermark", "KEY_YES", "KEY_NO", env, env.getMessage("hod", "Show Image as watermark"), env.getMessage("hod", "Do Not Show Image As watermark"));

        haveImageWatermark.addPropertyChangeListener(this);

        Properties enable = new Properties();

        enable.put(String.valueOf(true), "enable");

        enable.put(String.valueOf(false), "disable");


        // Both keys map to "disable", so the location field stays disabled whichever value the
        // image switch takes. The enable map, by contrast, maps true to enable and false to
        // disable.
        Properties disable = new Properties();

        disable.put(String.valueOf(true), "disable");

        disable.put(String.valueOf(false), "disable");


        haveImageWatermark.addSlave(locationText, disable, "enable");

        // The default of true is set first; setProperties is then given the Terminal properties,
        // which may replace it.
        haveImageWatermark.setValue("true");

        haveImageWatermark.setProperties(config.get("Terminal"));

        locationText.setEnabled(false);


        // An admin outside the deployment wizard cannot change the image switch.
        if (env.isHODAdmin()) {

            if (!env.isDeploymentWizard()) {
                haveImageWatermark.setEnabled(false);

            }
        }


        imageGroup = new DataGroup(env.getMessage("hod", "KEY_IMAGE_PROPERTIES"), "haveImageAsWatermark", 3);

        imageGroup.setEnabled(false);

        displayText = new DataText(env.getMessage("hod", "KEY_DISPLAY_TEXT"), "WatermarkText", env);

        displayText.addPropertyChangeListener(this);


        Properties properties = new Properties();

        String[] fontNames = null;

        String font = "";

        GraphicsEnvironment graphicsEnvironment = GraphicsEnvironment.getLocalGraphicsEnvironment();


        fontNames = graphicsEnvironment.getAvailableFontFamilyNames(env.getLocale());

        // Each available font family name maps to itself, so the chosen value is the family name
        // that Font.decode later reads.
        for (int k = 0; k < fontNames.length; k++) {

            font = fontNames[k];

            if (font != null) {
                properties.put(font, font);

            }
        }
        fontChoice = new DataChoice(env.getMessage("hod", "KEY_DISPLAY_TEXT_FONT"), "WatermarkFont", properties, true, false, false, env);

        fontChoice.addPropertyChangeListener(this);


        haveTextWatermark = new DataBoolean(env.getMessage("hod", "KEY_DISPLAY_TEXT_WATERMARK"), "haveTextAsWatermark", "KEY_YES", "KEY_NO", env, env.getMessage("hod", "Show Text as watermark "), env.getMessage("hod", "Do Not Show Text As watermark"));

        haveTextWatermark.addPropertyChangeListener(this);

        haveTextWatermark.addSlave(fontChoice, enable, "disable");

        haveTextWatermark.addSlave(displayText, enable, "disable");

        haveTextWatermark.setValue("false");


        textGroup = new DataGroup(env.getMessage("hod", "KEY_DISPLAY_TEXT_PROPERTIES"), "haveTextAsWatermark", 3);

        textGroup.setEnabled(false);


        enableTextFields(false);


        if (wo.isCanWeDisplayOrUseImageWatermark()) {
            addData(haveImageWatermark);

            addData(locationText);

            addData(browseDataButton);
        }
        addData(haveTextWatermark);

        addData(displayText);

        addData(fontChoice);


        addGroup(textGroup);

        if (wo.isCanWeDisplayOrUseImageWatermark()) {
            addGroup(imageGroup);
        }
        properties = new Properties();

        // Labels run from 5% to 100% in steps of 5, each mapped to a fraction string. "15%" maps
        // to "0.15", which updatePreviewWatermark parses as the opacity.
        for (int i = 5; i <= 100; i += 5) {

            properties.put(String.valueOf(i) + "%", String.valueOf((float) i / 100));

        }
        opacity = new DataChoice(env.getMessage("hod", "KEY_WATERMARK_OPACITY"), "WatermarkOpacity", properties, true, false, env);

        opacity.addPropertyChangeListener(this);

        opacity.setValue(String.valueOf(15));

        addData(opacity);

        opacityGroup = new DataGroup(env.getMessage("hod", "KEY_WATERMARK_OPACITY_PROPERTIES"), "WatermarkOpacity", 1);

        opacityGroup.setEnabled(false);


        addGroup(opacityGroup);

    }


    /**
     * Only the browse button is affected. When isHODAdmin is false and the location's admin value
     * is "true", its field is disabled whatever enable says; otherwise it follows enable.
     */
    private void enableImageFields(boolean enable) {
        if (!env.isHODAdmin()) {
            if (locationText.getAdminValue().equalsIgnoreCase("true")) {
                browseDataButton.setDataFieldEnabled(false);
            } else {
                browseDataButton.setEnabled(enable);
            }
        }

        else {
            browseDataButton.setEnabled(enable);
        }
    }

    private void enableTextFields(boolean enable) {

        fontChoice.setEnabled(enable);

        displayText.setEnabled(enable);
    }


    /**
     * Switching one watermark kind on sets the other to "false" and disables the other's fields.
     * Switching one off disables its fields and opacity only if the other is already off. The
     * closing check then sets opacity from both switches alone, so opacity is enabled exactly when
     * at least one reads "true". Every event, from any source, ends with a preview update and a
     * repaint.
     */
    public void propertyChange(PropertyChangeEvent event) {

        if (event.getSource() == haveImageWatermark) {

            if (Boolean.valueOf((String) event.getNewValue()).booleanValue()) {

                haveTextWatermark.setValue("false");

                enableTextFields(false);

                opacity.setEnabled(true);

                enableImageFields(true);

            } else {
                if ("false".equals(haveTextWatermark.getValue())) {

                    opacity.setEnabled(false);

                    enableImageFields(false);

                }
            }
        }
        if (event.getSource() == haveTextWatermark) {

            if (Boolean.valueOf((String) event.getNewValue()).booleanValue()) {

                haveImageWatermark.setValue("false");

                enableImageFields(false);

                opacity.setEnabled(true);

                enableTextFields(true);
            } else {

                if ("false".equals(haveImageWatermark.getValue())) {
                    opacity.setEnabled(false);

                    enableTextFields(false);
                }
            }
        }

        if (!haveImageWatermark.getValue().equalsIgnoreCase("true") && !haveTextWatermark.getValue().equalsIgnoreCase("true")) {

            opacity.setEnabled(false);
        } else {
            opacity.setEnabled(true);
        }
        updatePreviewWatermark(true);

        repaintPreview();

    }

    private void repaintPreview() {

        if (wo != null && wo.previewWatermark != null) {
            wo.previewWatermark.repaint();
        }
    }

    /**
     * Does nothing without wo or its preview. With useLocTxtString set, the image comes from the
     * location field; otherwise it comes from returnImagePath, though both calls in this class
     * pass true. The opacity value must parse as a float, or Float.parseFloat throws
     * NumberFormatException.
     */
    private void updatePreviewWatermark(boolean useLocTxtString) {

        if (wo != null && wo.previewWatermark != null) {

            wo.previewWatermark.setIsImageWatermark(haveImageWatermark.getValue());

            wo.previewWatermark.setIsTextWatermark(haveTextWatermark.getValue());

            wo.previewWatermark.setText(displayText.getValue());

            if (wo.isCanWeDisplayOrUseImageWatermark()) {

                if (useLocTxtString) {
                    wo.previewWatermark.setNewImage(locationText.getValue());
                } else {
                    wo.previewWatermark.setNewImage(returnImagePath());
                }
            }
            wo.previewWatermark.setOpacity(Float.parseFloat(opacity.getValue()));

            if (Font.decode(fontChoice.getValue()) != null) {
                wo.previewWatermark.setFontChoice(Font.decode(fontChoice.getValue()));
            }
        }
    }


    /**
     * Opens a load dialog owned by a temporary Frame, starting at the folder and name of the
     * current location. The Frame is disposed once the loop ends.
     */
    private void browseAction() {


        Frame f = new Frame();
        fdlg = new HFileDialog(f);
        fdlg.setMode(FileDialog.LOAD);
        fdlg.setTitle(env.getMessage("filex", "KEY_FILE_OPEN"));
        fdlg.addChoosableFileFilter(new WatermarkImageFilter());


        File file = new File(locationText.getValue());

        String filename = file.getName();

        String path = file.getParent();

        fdlg.setFile(filename);

        fdlg.setDirectory(path);


        String dir = "";

        String fnm = "";

        // Ask again until the chosen image is small enough and exists, or the dialog is cancelled
        while (true) {
            fdlg.show();

            dir = fdlg.getDirectory();

            fnm = fdlg.getFile();

            if (dir == null)
                dir = "";

            if (fnm == null)
                fnm = "";

            file = new File(dir + fnm);

            // Files over 15000 bytes are refused and the dialog reopens. A chosen file that does
            // not exist shows the unsupported-type message and the dialog reopens. A cancel leaves
            // getFile null, which ends the loop with fnm empty.
            if (file.length() > 15000L) {
                env.showGenericDialogMessage(env.getMessage("hod", "KEY_IMAGE_TOO_BIG"));
            } else if (fdlg.getFile() != null) {

                if (!file.exists()) {
                    env.showGenericDialogMessage(env.getMessage("hod", "KEY_WATERMARK_UNSUPPORTED_IMAGETYPE"));
                } else {
                    break;
                }
            } else {
                break;
            }
        }

        f.dispose();

        // An empty name means the dialog was cancelled, so the location and preview stay as they
        // were. Otherwise the path is the directory plus the name; for example, "/img/" and
        // "a.gif" give "/img/a.gif".
        if (!fnm.equals("")) {
            locationText.setValue(dir + fnm);

            updatePreviewWatermark(true);

            repaintPreview();
        }
    }


    public void actionPerformed(ActionEvent event) {

        if (event.getSource() == browseButton) {
            browseAction();

            return;
        }
    }
}
