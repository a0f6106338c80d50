/*
 * The blink remap panel: how the screen shows blinking text (blinking, steady, or steady in the
 * chosen foreground and background colours) and whether the cursor blinks, over the screen's
 * BlinkRemapModel. The choices are kept in the properties blinkState (0, 1, 2), blinkColor (the
 * colours packed as ColorRemapModel.toRGB does: foreground low, background high) and
 * cursorState, which the session saves in the config's BlinkRemap section.
 *
 * The panel's widgets hold pending choices: accept makes them the settings and remaps the model,
 * first as MAPPED_COLOR (the screen redraws), then as MAPPED_IGNORE_COLOR (the session saves
 * getCurProperties); cancel shows the settings again and reset shows the defaults.
 */
package com.ibm.eNetwork.beans.HOD;

import com.ibm.eNetwork.HOD.common.Environment;
import com.ibm.eNetwork.HOD.common.gui.HButton;
import com.ibm.eNetwork.HOD.common.gui.HCheckbox;
import com.ibm.eNetwork.HOD.common.gui.HCheckboxGroup;
import com.ibm.eNetwork.HOD.common.gui.HPanel;
import com.ibm.eNetwork.HOD.common.gui.HRadioButton;

import java.awt.Color;
import java.awt.Component;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyVetoException;
import java.util.Properties;

import javax.swing.JColorChooser;

public class BlinkRemap extends HODPanelBean implements ActionListener, ItemListener
{
    public static final String BLINK_STATE = "blinkState";
    public static final String BLINK_COLOR = "blinkColor";
    public static final String CURSOR_STATE = "cursorState";

    public static final int BLINK = 0;
    public static final int NO_BLINK = 1;
    public static final int SHOW_IN_COLOR = 2;

    private static final String TRACE_NAME = "BlinkRemap";

    private BlinkRemapModel model;
    private Frame frame;
    private HRadioButton stateButtons[] = new HRadioButton[3];
    private HButton fgButton;
    private HButton bgButton;
    private HCheckbox cursorBox;

    public BlinkRemap(BlinkRemapModel model)
    {
        super();
        this.model = model;
        buildPanel();
    }

    public BlinkRemap(Properties props, BlinkRemapModel model) throws PropertyVetoException
    {
        super(props);
        this.model = model;
        buildPanel();
    }

    /**
     * Intentionally empty: the widgets are built once the constructor has the model.
     */
    protected void init()
    {
    }

    protected Properties initDefaults()
    {
        return defaults();
    }

    public static Properties defaults()
    {
        Properties props = new Properties();
        props.put(BLINK_STATE, String.valueOf(BLINK));
        props.put(BLINK_COLOR, String.valueOf(ColorRemapModel.toRGB(true, Color.red) + ColorRemapModel.toRGB(false, Color.black)));
        props.put(CURSOR_STATE, "true");
        return props;
    }

    private void buildPanel()
    {
        Environment env = Environment.createEnvironment();
        HCheckboxGroup group = new HCheckboxGroup();
        stateButtons[BLINK] = new HRadioButton(env.nls("KEY_BLINK"), group, false);
        stateButtons[NO_BLINK] = new HRadioButton(env.nls("KEY_NO_BLINK"), group, false);
        stateButtons[SHOW_IN_COLOR] = new HRadioButton(env.nls("KEY_BLINK_COLOR"), group, false);
        for (int i = 0; i < stateButtons.length; i++)
            stateButtons[i].addItemListener(this);
        fgButton = new HButton(env.nls("KEY_FOREGROUND"));
        fgButton.addActionListener(this);
        bgButton = new HButton(env.nls("KEY_BACKGROUND"));
        bgButton.addActionListener(this);
        cursorBox = new HCheckbox(env.nls("KEY_CURSOR_BLINK"));

        setLayout(new GridBagLayout());
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.insets = new Insets(3, 3, 3, 3);
        gbc.anchor = GridBagConstraints.WEST;
        gbc.gridx = 0;
        gbc.gridwidth = 3;
        for (int i = 0; i < stateButtons.length; i++)
        {
            gbc.gridy = i;
            add(stateButtons[i], gbc);
        }
        HPanel colors = new HPanel();
        colors.add(fgButton);
        colors.add(bgButton);
        gbc.gridy = 3;
        gbc.insets = new Insets(3, 24, 3, 3);
        add(colors, gbc);
        gbc.gridy = 4;
        gbc.insets = new Insets(3, 3, 3, 3);
        add(cursorBox, gbc);

        showSettings(properties);
    }

    // Shows the given settings in the widgets
    private void showSettings(Properties props)
    {
        int state = Integer.parseInt(props.getProperty(BLINK_STATE));
        long color = Long.parseLong(props.getProperty(BLINK_COLOR));
        stateButtons[state].setState(true);
        fgButton.setBackground(toColor(true, color));
        bgButton.setBackground(toColor(false, color));
        cursorBox.setState(Boolean.valueOf(props.getProperty(CURSOR_STATE)).booleanValue());
        enableColors();
    }

    private static Color toColor(boolean fgFlag, long color)
    {
        int rgb[] = ColorRemapModel.fromRGB(fgFlag, color);
        return new Color(rgb[0], rgb[1], rgb[2]);
    }

    private void enableColors()
    {
        fgButton.setEnabled(stateButtons[SHOW_IN_COLOR].getState());
        bgButton.setEnabled(stateButtons[SHOW_IN_COLOR].getState());
    }

    public void itemStateChanged(ItemEvent e)
    {
        enableColors();
    }

    public void actionPerformed(ActionEvent e)
    {
        HButton button = (HButton)e.getSource();
        Color color = JColorChooser.showDialog((frame != null) ? (Component)frame : this, button.getText(), button.getBackground());
        if (color != null)
            button.setBackground(color);
    }

    /**
     * Makes the shown choices the settings and applies them to the model.
     */
    public void accept()
    {
        int state = BLINK;
        for (int i = 0; i < stateButtons.length; i++)
        {
            if (stateButtons[i].getState())
                state = i;
        }
        long color = ColorRemapModel.toRGB(true, fgButton.getBackground()) + ColorRemapModel.toRGB(false, bgButton.getBackground());
        boolean cursor = cursorBox.getState();
        properties.put(BLINK_STATE, String.valueOf(state));
        properties.put(BLINK_COLOR, String.valueOf(color));
        properties.put(CURSOR_STATE, String.valueOf(cursor));
        model.remap(new BlinkRemapData(model, ColorRemapModel.MAPPED_COLOR, state, color, cursor));
        model.remap(new BlinkRemapData(model, ColorRemapModel.MAPPED_IGNORE_COLOR, state, color, cursor));
    }

    /**
     * Shows the settings again, dropping the pending choices.
     */
    public void cancel()
    {
        showSettings(properties);
    }

    /**
     * Shows the default settings; accept applies them.
     */
    public void reset()
    {
        showSettings(defaults());
    }

    public void setFrame(Frame frame)
    {
        this.frame = frame;
    }

    public void resetFocus()
    {
        for (int i = 0; i < stateButtons.length; i++)
        {
            if (stateButtons[i].getState())
                stateButtons[i].requestFocus();
        }
    }

    public int getBlinkState()
    {
        return Integer.parseInt(properties.getProperty(BLINK_STATE));
    }

    public long getBlinkColor()
    {
        return Long.parseLong(properties.getProperty(BLINK_COLOR));
    }

    public boolean getCursorState()
    {
        return Boolean.valueOf(properties.getProperty(CURSOR_STATE)).booleanValue();
    }

    /**
     * @return the live settings table
     */
    public Properties getCurProperties()
    {
        return properties;
    }

    public String getTraceName()
    {
        return TRACE_NAME;
    }
}
