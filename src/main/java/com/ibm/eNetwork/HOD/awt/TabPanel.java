/*
 * Implements TabPanelInterface on top of HTabPanel. Each Tab is kept in a parallel vector and
 * matched to its page by the tab's text. Key listeners and background images are accepted but not
 * stored.
 */
package com.ibm.eNetwork.HOD.awt;

import com.ibm.eNetwork.HOD.common.gui.HBasicTabbedPaneUI;
import com.ibm.eNetwork.HOD.common.gui.HTabPanel;

import java.awt.Component;
import java.awt.Image;
import java.awt.event.KeyListener;
import java.util.Vector;

public class TabPanel extends HTabPanel implements TabPanelInterface {

    Vector tabs = new Vector();

    public TabPanel() {

        super.setUI(new HBasicTabbedPaneUI());

    }

    public void addKeyListener(KeyListener listener) {
    }

    public void removeKeyListener(KeyListener listener) {
    }

    public void setBackgroundImage(Image backgroundImage) {
    }

    public void addCard(Tab tab, Component comp) {
        tabs.addElement(tab);
        super.addTab(tab.getText(), null, comp, tab.getText());
    }

    /**
     * Removes only the first tab whose text matches, and removes nothing if there is no match.
     */
    public void removeCard(String name) {
        for(int i=0; i < tabs.size(); i++) {
            if(((Tab)tabs.elementAt(i)).getText().equals(name)) {
                tabs.removeElement(tabs.elementAt(i));
                super.removeCard(name);
                return;
            }
        }
    }

    /**
     * Finds the Tab whose text equals the selected page's title. The first match wins, and the
     * result is null if no Tab has that text.
     */
    public Tab getSelectedTab() {

        String currentTabText = super.getTitleAt(super.getSelectedIndex());
        for(int i=0; i < tabs.size(); i++) {
             Tab t = (Tab)tabs.elementAt(i);
             if(t.getText().equals(currentTabText))
                    return t;
        }
        return null;
    }

    public void setTabFocus(Tab tab) {
        super.setSelectedTab(tab.getText());
    }
}
