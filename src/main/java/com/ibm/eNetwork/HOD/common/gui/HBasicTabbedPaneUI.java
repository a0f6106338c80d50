/*
 * Swing basic tabbed-pane look whose only change is the height of the tabs: every row is drawn
 * four pixels taller than BasicTabbedPaneUI would draw it.
 */
package com.ibm.eNetwork.HOD.common.gui;

import javax.swing.plaf.basic.BasicTabbedPaneUI;

/**
 * Basic tabbed pane UI with slightly taller tabs.
 */
public class HBasicTabbedPaneUI extends BasicTabbedPaneUI {
    //~ Constructors -----------------------------------------------------------
    /**
     *  The constructor.
     * 
     */
    public HBasicTabbedPaneUI() {
        super();    
    }
    //~ Methods ----------------------------------------------------------------

    /**
     * Calculates max height of the tabs, adding 4 pixels to the default.
     * 
     * @param tabPlacement the placement of the tabs
     * 
     * @return the maximum tab height
     */
    @Override
    protected int calculateMaxTabHeight(int tabPlacement) {
        // The extra space is added to whatever the base class measures, so font and icon sizes
        // still set the height; e.g. 20 becomes 24.
        return super.calculateMaxTabHeight(tabPlacement) + 4;
    }
}
