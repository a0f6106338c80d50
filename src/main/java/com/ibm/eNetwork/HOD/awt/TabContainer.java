/*
 * A scrolling strip of Tab components. The tabs live in a TabHolder laid out by a TabLayout, with
 * previous and next arrow buttons at the sides. The container keeps the tab list and the selected
 * tab, and reset recomputes each tab's first, last and right flags after each add or remove.
 * updateOverflow shows the arrows only while the holder's preferred width exceeds the container
 * width. The arrows shift the layout's scroll index. When a tab gains focus, the strip scrolls so
 * the selected tab is visible.
 */
package com.ibm.eNetwork.HOD.awt;

import com.ibm.eNetwork.HOD.common.gui.HPanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Image;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.Vector;

public class TabContainer 
   extends HPanel 
   implements ActionListener, ComponentListener, FocusListener {

    private Vector tabs;
    private Tab selectedTab;
    private TabHolder tabHolder;
    private TabLayout tabLayout;
    private ArrowButton nextButton;
    private ArrowButton previousButton;
    private boolean overflowing;

    TabContainer() {
	addComponentListener(this);
	tabs = new Vector();

	// Keeps a holder that setBackground has already created, since that method creates it on
	// demand.
	if(tabHolder == null)
	    tabHolder = new TabHolder();

	tabLayout = new TabLayout(tabHolder);
	tabHolder.setLayout(tabLayout);

	previousButton = new ArrowButton(2);
	previousButton.setSize(15, 1);
	previousButton.addActionListener(this);
	// Starts disabled because the layout starts at scroll index 0, so there is nothing to scroll
	// back to.
	previousButton.setEnabled(false);

	nextButton = new ArrowButton(3);
	nextButton.setSize(15, 1);
	nextButton.addActionListener(this);

        setLayout(new BorderLayout(0, 0));
        add(tabHolder, "Center");
	add("West", previousButton);
	add("East", nextButton);

    }

    public void setBackgroundImage(Image im) {
	tabHolder.backgroundImage = im;
    }

    public void setBackground(Color bg) {
	super.setBackground(bg);
	if(tabHolder == null)
	    tabHolder = new TabHolder();
	tabHolder.setBackground(bg);
    }

    public int tabsSize() {
	return tabs.size();
    }

    public void addTab(Tab t) {
	t.addFocusListener(this);
	tabHolder.add(t);

	// The first tab added becomes the selection, so selectedTab is non-null whenever the list is
	// non-empty.
	if(tabs.isEmpty()) {
	    t.setSelected(true);
	    selectedTab = t;
	}
	tabs.addElement(t);
	reset();
    }

    protected void reset() {

	for(int i = 0 ; i < tabs.size() ; i++) {
	    Tab t = (Tab)tabs.elementAt(i);
	    // Flags the tab after the selection. When the selected tab is last, nextTab() returns the
	    // selected tab itself, so that tab gets the flag.
	    t.setRight(nextTab() == t);
	    t.setFirst(i == 0);
	    t.setLast(i == tabs.size() - 1);
	}
	for(int i = 0 ; i < tabs.size() ; i++)
	    AWTUtil.validateComponent((Tab)tabs.elementAt(i));

	updateOverflow();
	AWTUtil.validateComponent(tabHolder);
    }

    public void removeTab(Tab t) {
	t.removeFocusListener(this);
	tabHolder.remove(t);
	// The index is read before removal so the selection can move to the tab that slides into the
	// same slot. Removing the selected tab at index 2 of 3 selects index min(2,1)=1.
	int i = indexOf(t);
	tabs.removeElement(t);
	if(t == selectedTab && !tabs.isEmpty()) {
	    selectedTab = (Tab)tabs.elementAt(Math.min(i, tabs.size() - 1));
	    selectedTab.setSelected(true);
	}
	reset();
    }

    /**
     * Returns the first tab whose text equals the title, or null if there is none.
     */
    public Tab getTab(String title) {
	for(int i = 0 ; i < tabs.size() ; i++)
	    if(((Tab)tabs.elementAt(i)).getText().equals(title))
		return (Tab)tabs.elementAt(i);
	return null;
    }

    public Insets getInsets() {
	return new Insets(0, 0, 0, 0);
    }

    /**
     * Returns the neighbour of the selected tab, or the selected tab itself at the end of the
     * list. The same holds for previousTab at the start.
     */
    protected Tab nextTab() {
	int i = indexOf(selectedTab);
	if(i < tabs.size() - 1)
	    return (Tab)tabs.elementAt(i + 1);
	return selectedTab;
    }

    public int indexOf(Tab tab) {
	return tabs.indexOf(tab);
    }

    protected Tab previousTab() {
	int i = indexOf(selectedTab);
	if(i > 0)
	    return (Tab)tabs.elementAt(i - 1);
	return selectedTab;
    }


    protected Tab getSelectedTab() {
	return selectedTab;
    }

    /**
     * The left and right flags on the old neighbours are cleared before the selection moves, then
     * set on the new neighbours. At an end of the list the neighbour is the selected tab itself.
     */
    protected void setSelectedTab(Tab t) {
	if(selectedTab != t) {
	    indexOf(selectedTab);
	    previousTab().setLeft(false);
	    nextTab().setRight(false);
	    selectedTab.setSelected(false);
	    selectedTab = t; 
	    indexOf(selectedTab);
	    previousTab().setLeft(true);
	    nextTab().setRight(true);
	    t.setSelected(true);
	    t.requestFocus();
	}
    }

    /**
     * Acts only while overflowing. A tab cut off on the left is scrolled to its index. A tab cut
     * off on the right is also scrolled to its index, and next stays enabled only if the last tab
     * is still hidden afterwards.
     */
    private void ensureSelectedVisible() {
	if(overflowing) {
	    int t = indexOf(selectedTab);
	    if(selectedTab.getLocation().x < 0) {
		tabLayout.setScrollPosition(t);
	        previousButton.setEnabled(t != 0);
		nextButton.setEnabled(true);
	    }
	    else {
		if(selectedTab.getLocation().x + 
		    selectedTab.getSize().width > tabHolder.getSize().width) {

		    nextButton.setEnabled(tabLayout.setScrollPosition(t));
		    previousButton.setEnabled(true);
		}
	    }
	}
    }

    /**
     * Acts only when the overflow state changes. Ending overflow hides the arrows and resets the
     * scroll to 0, so no tabs stay shifted off the left edge.
     */
    private void updateOverflow() {

	boolean of =
	    tabHolder.getPreferredSize().width > getSize().width;

	if(overflowing && !of) {
	    previousButton.setVisible(false);
	    nextButton.setVisible(false);
	    overflowing = false;
            tabLayout.setScrollPosition(0);
	    AWTUtil.validateComponent(this);
	    return;
	}
	if(!overflowing && of) {
	    previousButton.setVisible(true);
	    nextButton.setVisible(true);
	    overflowing = true;
	    AWTUtil.validateComponent(this);
	    return;
	}
    }

    public void actionPerformed(ActionEvent event) {

	if(event.getSource() == nextButton) {
		// When the last scroll step is reached, focus moves to the other arrow before this button
		// is disabled.
		boolean scroll = tabLayout.nextTab();
	        previousButton.setEnabled(true);
		if(!scroll)
		    previousButton.requestFocus();
		nextButton.setEnabled(scroll);
	}

	if(event.getSource() == previousButton) {
		boolean scroll = tabLayout.previousTab();
	        nextButton.setEnabled(true);
		if(!scroll)
		    nextButton.requestFocus();
		previousButton.setEnabled(scroll);
	}
    }

    public void componentResized(ComponentEvent event) {
	updateOverflow();
    }

    public void componentMoved(ComponentEvent event) {
    }

    public void componentShown(ComponentEvent event) {
	updateOverflow();
    }

    public void componentHidden(ComponentEvent event) {
    }

    public void focusGained(FocusEvent e) {
	ensureSelectedVisible();
    }

    public void focusLost(FocusEvent e) {
    }
}
