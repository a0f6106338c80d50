/*
 * Layout for a TabHolder. It places the tabs left to right at their preferred sizes, and scrolling
 * shifts the row left by the widths of the first scrollIndex tabs. nextTab, previousTab and
 * setScrollPosition change that index and revalidate the holder, and they return whether more
 * scrolling remains.
 */
package com.ibm.eNetwork.HOD.awt;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.LayoutManager;

public class TabLayout implements LayoutManager {

    /**
     * When scrolled, the row starts this many pixels right of the shifted position. With
     * scrollIndex 2 and tabs 60 and 70 wide, pos = 20-130 = -110, so the third tab is placed at
     * x=20.
     */
    private static int scrollMargin = 20;
    private int scrollIndex;
    private TabHolder tabHolder;
    private FlowLayout flowLayout;

    public TabLayout(TabHolder holder) {
	tabHolder = holder;
	flowLayout = new FlowLayout(FlowLayout.LEFT, 0, 0);
	scrollIndex = 0;
    }

    public void addLayoutComponent(String str, Component comp) {
    }

    public void removeLayoutComponent(Component comp) {
    }

    public Dimension preferredLayoutSize(Container parent) {
	return flowLayout.preferredLayoutSize(parent);
    }

    public Dimension minimumLayoutSize(Container parent) {
	return flowLayout.minimumLayoutSize(parent);
    }

    public void layoutContainer(Container parent) {

	// Lays out only the holder given to the constructor and ignores other containers.
	if(tabHolder != parent)
	    return;

	synchronized (parent.getTreeLock()) {

	    // ensure components have the correct sizes:

	    int count = tabHolder.getComponentCount();
	    for(int i = 0 ; i < count ; i++) {
		Component tab = parent.getComponent(i);
		tab.setSize(tab.getPreferredSize());
	    }

	    // if we are scrolling, clip the first scrollIndex
	    // components out by offsetting the position of the first
	    // visible component:

	    int pos = 0;
	    if(scrollIndex > 0) {
		pos += scrollMargin;
		for(int i = 0 ; i < scrollIndex ; i++)
		    pos -= parent.getComponent(i).getSize().width;
	    }

	    for(int i = 0 ; i < count ; i++) {
                Component tab = parent.getComponent(i);
		tab.setLocation(pos, 0);
		tab.repaint();
		pos += tab.getSize().width;
	    }
	}
    }

    private boolean isLastTabVisible() {
	try {
	    Tab lastTab = (Tab)
		tabHolder.getComponent(tabHolder.getComponentCount() - 1);

	    return
		lastTab.getSize().width + lastTab.getLocation().x <=
		    tabHolder.getSize().width;

	} catch(Exception e) {
	    return true;
	}
    }

    /**
     * Advances one tab only while the last tab is cut off. It returns true if the last tab is
     * still hidden after the step.
     */
    public boolean nextTab() {

	if(!isLastTabVisible()) {
	    scrollIndex++;
	    AWTUtil.validateComponent(tabHolder);
            return !isLastTabVisible();
	}
	return false;
    }

    public boolean previousTab() {

	if(scrollIndex > 0) {
	    scrollIndex--;
	    AWTUtil.validateComponent(tabHolder);
	}
	return scrollIndex != 0;
    }

    /**
     * Scrolls forward until the index is reached or the last tab fits, or backward until the index
     * is reached. A negative index is ignored. It returns true while the last tab is still hidden.
     */
    public boolean setScrollPosition(int index) {

	if(index >= 0) {
	    if(index > scrollIndex) {
		while(scrollIndex < index && !isLastTabVisible())
		    nextTab();
	    }
	    else {
		while(scrollIndex > index)
		    previousTab();
	    }
	}
	return !isLastTabVisible();
    }

    public int getScrollPosition() {
	return scrollIndex;
    }
}
