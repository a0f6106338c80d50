/*
 * JSplitPane with its own orientation constants, whose values 0 and 1 match JSplitPane's and are
 * passed through unchanged.
 */
package com.ibm.eNetwork.HOD.common.gui;

import java.awt.Component;

import javax.swing.JSplitPane;

public class HSplitPane extends JSplitPane {

    public static final int VERTICAL_SPLIT = 0;
    public static final int HORIZONTAL_SPLIT = 1;

    public HSplitPane(int orient, Component left, Component right) {
        super(orient, left, right);
    }
}
