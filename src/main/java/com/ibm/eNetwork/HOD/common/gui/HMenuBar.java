package com.ibm.eNetwork.HOD.common.gui;

import java.awt.Color;

import javax.swing.JMenuBar;
import javax.swing.UIManager;

/**
 * This class extends {@link javax.swing.JMenuBar JMenuBar}. When it is designed to be contained in a HFrame, please use
 * the {@link HFrame#setMenuBar(JMenuBar) HFrame.setMenuBar()} to set the menubar of the parent.
 */
public class HMenuBar extends JMenuBar {

    /**
     * constructor
     */
    public HMenuBar() {
        super();

        // Set background color from the UIDefaults
        Color background = UIManager.getDefaults().getColor("Menu.background");
        if (background != null)
            setBackground(background);
    }

}
