/*
 * Contract shared by tab panels. Pages are added as Tab/Component pairs and removed by name. It
 * covers selection by Tab, index or name, showing or hiding the tab row, action listeners,
 * background, per-index enabling and an accessible name and description.
 */
package com.ibm.eNetwork.HOD.awt;

import java.awt.Color;
import java.awt.Component;
import java.awt.Image;
import java.awt.event.ActionListener;

public interface TabPanelInterface {

    abstract public void hideTabs();
    abstract public void showTabs();
    abstract public int getTabCount();
    abstract public void setBackgroundImage(Image im);
    abstract public void addActionListener(ActionListener l);
    abstract public void removeActionListener(ActionListener l);
    abstract public Tab getSelectedTab();
    abstract public int getSelectedIndex();
    abstract public void addCard(Tab tab, Component comp);
    abstract public void removeCard(String name);
    abstract public void setBackground(Color bg);
    abstract public void setTabFocus(Tab tab);
    abstract public void setSelectedTab(String name);
    abstract public void setAccessName(String name);
    abstract public void setAccessDesc(String desc);
    abstract public void setEnabledAt(int index, boolean flag);


}
