/*
 * Builds a tabbed panel from two parts: a TabContainer strip of Tab components along the top and a
 * CardLayout panel below that holds one card per tab, named by the tab's text. addCard wraps the
 * component, registers the tab with the container and the card under that text, and makes this
 * panel the tab's mouse, action and key listener. Selection changes come from mouse presses, arrow
 * keys or setSelectedTab. A tab's action event shows the matching card and is then passed on to
 * the listeners registered here.
 */
package com.ibm.eNetwork.HOD.awt;

import com.ibm.eNetwork.HOD.common.gui.HCanvas;
import com.ibm.eNetwork.HOD.common.gui.HPanel;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Hashtable;
import java.util.Vector;

public class TabPanelJ1 extends HPanel implements ActionListener, MouseListener, KeyListener, TabPanelInterface {
  private BorderPanel cardPanel;
  private CardLayout cardLayout;
  private TabContainer tabContainer;
  private Vector actionListeners;
  /**
   * Maps tab text to the wrapper panel so removeCard can find the card to remove; two tabs with
   * the same text share one key, so the later entry replaces the earlier one.
   */
  private Hashtable cardPanels;
  private Image backgroundImage;
  
  public TabPanelJ1() {
    this.cardLayout = new CardLayout();
    this.actionListeners = new Vector();

    this.cardPanels = new Hashtable();

    cardPanel = new BorderPanel(5);
    cardPanel.setTabsEnabled(true);
    cardPanel.setLayout(cardLayout);

    if (tabContainer == null) {
      tabContainer = new TabContainer();
    }

    super.setLayout(new BorderLayout(0, 0));
    add("North", tabContainer);
    add("Center", cardPanel);
  }

  public void hideTabs() {
    tabContainer.setVisible(false);
    cardPanel.setTabsEnabled(false);
    AWTUtil.validateComponent(tabContainer);
  }

  public void showTabs() {
    tabContainer.setVisible(true);
    cardPanel.setTabsEnabled(true);
    AWTUtil.validateComponent(tabContainer);
  }

  public int getTabCount() {
    return tabContainer.tabsSize();
  }

  /**
   * Adds an empty canvas card named "-1" of the given size; CardLayout sizes itself to its largest
   * card, so the cards are never smaller than this dimension.
   */
  public void setMinimumCardSize(Dimension dimension) {
    HCanvas canvas = new HCanvas();

    canvas.setSize(dimension);
    cardPanel.add("-1", canvas);
  }

  /**
   * The image is kept so that tabs added later by addCard receive it too.
   */
  public void setBackgroundImage(Image img) {
    backgroundImage = img;

    if (tabContainer == null) {
      tabContainer = new TabContainer();
    }
    tabContainer.setBackgroundImage(img);
  }

  public void addActionListener(ActionListener listener) {
    actionListeners.addElement(listener);
  }

  public void removeActionListener(ActionListener listener) {
    actionListeners.removeElement(listener);
  }

  public void fireActionEvent(ActionEvent event) {
    // Iterates over a copy, so a listener that adds or removes listeners during the callback does
    // not disturb the loop.
    Vector listeners = (Vector)actionListeners.clone();

    for (int i = 0; i < listeners.size(); i++) {
      ActionListener listener = (ActionListener)listeners.elementAt(i);

      listener.actionPerformed(event);
    }
  }

  public Tab getSelectedTab() {
    return tabContainer.getSelectedTab();
  }

  public int getSelectedIndex() {
    return tabContainer.indexOf(getSelectedTab());
  }

  public void addCard(Tab tab, Component component) {
    tab.backgroundImage = backgroundImage;

    // The component sits in the centre of a BorderLayout wrapper so it fills the card, with the
    // control colour showing behind it.
    HPanel panel = new HPanel();
    panel.setLayout(new BorderLayout());
    panel.setBackground(SystemColor.control);
    panel.add("Center", component);
    tabContainer.addTab(tab);
    cardPanel.add(tab.getText(), panel);
    cardPanels.put(tab.getText(), panel);
    tab.addMouseListener(this);
    tab.addActionListener(this);
    tab.addKeyListener(this);
  }

  public void removeCard(String name) {
    Tab tab = tabContainer.getTab(name);

    // Moves the selection off the tab before it is removed, so the container never keeps a removed
    // tab selected.
    if (tab == getSelectedTab()) {
      tabContainer.setSelectedTab(tabContainer.previousTab());
    }
    tab.removeKeyListener(this);
    tab.removeActionListener(this);
    tab.removeMouseListener(this);
    tabContainer.removeTab(tab);
    HPanel panel = (HPanel)cardPanels.get(name);
    cardPanels.remove(name);
    cardPanel.remove(panel);
  }

  public void setBackground(Color color) {
    super.setBackground(color);

    if (tabContainer == null) {
      tabContainer = new TabContainer();
    }
    tabContainer.setBackground(color);
  }

  public void actionPerformed(ActionEvent event) {
    // The card name is the tab text, the same key addCard used when adding the card.
    cardLayout.show(cardPanel, ((Tab)event.getSource()).getText());
    fireActionEvent(event);
  }

  public void keyTyped(KeyEvent event) {
  }

  public void keyPressed(KeyEvent event) {
    if (event.getKeyCode() == KeyEvent.VK_LEFT) {
      tabContainer.setSelectedTab(tabContainer.previousTab());
    }
    if (event.getKeyCode() == KeyEvent.VK_RIGHT) {
      tabContainer.setSelectedTab(tabContainer.nextTab());
    }
    if (event.getKeyCode() == KeyEvent.VK_ENTER) {
      // Enter is sent again as a copy whose source is this panel and whose timestamp is zero, so
      // handlers on the panel receive it.
      dispatchEvent(new KeyEvent(this, event.getID(), 0L, event.getModifiers(), event.getKeyCode(), event.getKeyChar()));
    }
  }

  public void keyReleased(KeyEvent event) {
  }

  public void mouseClicked(MouseEvent event) {
  }

  public void mousePressed(MouseEvent event) {
    Tab tab = (Tab)event.getSource();

    // Pressing an unselected tab selects it; pressing the already selected tab only asks it for
    // focus.
    if (tabContainer.getSelectedTab() != tab) {
      tabContainer.setSelectedTab(tab);
    } else {
      tab.requestFocus();
    }
  }

  public void mouseReleased(MouseEvent event) {
  }

  public void mouseEntered(MouseEvent event) {
  }

  public void mouseExited(MouseEvent event) {
  }

  public void setTabFocus(Tab tab) {
    tabContainer.setSelectedTab(tab);
  }

  public void setSelectedTab(String name) {
    Tab tab = tabContainer.getTab(name);
    tabContainer.setSelectedTab(tab);
    tabContainer.reset();
    cardLayout.show(cardPanel, name);
    // 1001 is ActionEvent.ACTION_PERFORMED, so listeners receive the same kind of event as a tab
    // action, with the tab as source and its name as the command.
    fireActionEvent(new ActionEvent(tab, 1001, name));
  }

  /**
   * These three methods have no effect in this panel.
   */
  public void setAccessName(String name) {
  }

  public void setAccessDesc(String desc) {
  }

  public void setEnabledAt(int index, boolean value) {
  }
}
