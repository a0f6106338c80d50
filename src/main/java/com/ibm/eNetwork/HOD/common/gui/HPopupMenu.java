/*
 * Popup menu that funnels actions from its items to its own listeners and gives focus back to the
 * component it was shown on. Items added through add or insert get the shared
 * ActionListenerAdapter, which re-sends each action, with the popup as source, to every listener
 * registered through addActionListener. show records the invoker, and the popup's own
 * PopupMenuListener callbacks request focus for it and clear it when the menu closes or is
 * cancelled.
 */
package com.ibm.eNetwork.HOD.common.gui;

import com.ibm.eNetwork.HOD.HODJVMProperties;

import java.awt.Component;
import java.util.Vector;

import javax.swing.event.PopupMenuEvent;

public class HPopupMenu extends javax.swing.JPopupMenu implements javax.swing.event.PopupMenuListener {
    Component sourceObject = null;

    public HPopupMenu() {
        this("");
    }
    public HPopupMenu(String name) {
        super(name);
        actionListenerAdapter = new ActionListenerAdapter();
        super.addPopupMenuListener(this);
    }
    public javax.swing.JMenuItem add(javax.swing.JMenuItem mi) {
        mi.addActionListener(actionListenerAdapter);
        return super.add(mi);
    }
    public javax.swing.JMenuItem add(String s) {
        return add(new HMenuItem(s));
    }
    /**
     * This counts menu sub-elements rather than all child components, and getItem indexes the same
     * array.
     */
    public int getItemCount() {
        return super.getSubElements().length;
    }
    public javax.swing.JMenuItem getItem(int index) {
        return (javax.swing.JMenuItem) super.getSubElements()[index];
    }

    ActionListenerAdapter actionListenerAdapter = null;

    public void addActionListener(java.awt.event.ActionListener l) {
        actionListenerAdapter.addActionListener(l);
    }

    public void removeActionListener(java.awt.event.ActionListener l) {
        actionListenerAdapter.removeActionListener(l);
    }

    public void show(Component invoker, int x, int y) {
        // remember the invoker so focus can return to it when the menu is hidden
        sourceObject = invoker;

        super.show(invoker, x, y);
  // Focus is requested explicitly only when the reported major JVM version is below 14.
  if (HODJVMProperties.getMajorVersion() < 14) {
   requestFocus();
  }
    }

    public void popupMenuCanceled(PopupMenuEvent e) {
        // The null check makes a second close notification harmless, because the first one clears
        // sourceObject.
        if (sourceObject == null)
            return;

        sourceObject.requestFocus();
        sourceObject = null;
    }

    public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
        if (sourceObject == null)
            return;

        sourceObject.requestFocus();
        sourceObject = null;
    }

    public void popupMenuWillBecomeVisible(PopupMenuEvent e) {

    }

    public void insert(Component c, int index) {
        // Only buttons get the adapter; other components are inserted without action forwarding.
        if (c instanceof javax.swing.AbstractButton)
            ((javax.swing.AbstractButton) c).addActionListener(actionListenerAdapter);
        super.insert(c, index);
    }

    class ActionListenerAdapter implements java.awt.event.ActionListener {
        Vector listeners = new Vector();

        public void actionPerformed(java.awt.event.ActionEvent event) {
            // A new event is built so that listeners see the popup as the source rather than the
            // item, while the command and modifiers are kept.
            java.awt.event.ActionEvent ae = new java.awt.event.ActionEvent(
                HPopupMenu.this,
                event.getID(),
                event.getActionCommand(),
                event.getModifiers()
                );
            for (int i = 0; i < listeners.size(); i++)
                ((java.awt.event.ActionListener) listeners.elementAt(i)).actionPerformed(ae);
        }

        void addActionListener(java.awt.event.ActionListener l) {
            listeners.addElement(l);
        }

        void removeActionListener(java.awt.event.ActionListener l) {
            listeners.removeElement(l);
        }
    }
}
