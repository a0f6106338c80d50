package com.ibm.eNetwork.HOD.common.gui;

import java.awt.Component;
import java.awt.LayoutManager;
import java.lang.reflect.Method;

import javax.swing.JFrame;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.WindowConstants;

/**
 * This class extends JFrame. Components and layouts set after construction are forwarded to the content pane.
 *
 * @see HPanel
 */
public class HFrame extends JFrame {

    /**
     * The value of extended state when window is maximized
     */
    public static int MAXIMIZED_FIELD_VALUE;

    /**
     * The method to get extended state
     */
    public static Method GET_EXTENDED_STATE;

    /**
     * The method to set extended state
     */
    public static Method SET_EXTENDED_STATE;

    /**
     * whether the object is initialized
     */
    boolean initialized = false;

    /**
     * Constructor
     */
    public HFrame() {
        this("");
    }

    /**
     * Constructor
     * @param title the title for the frame
     */
    public HFrame(String title) {
        super(title);
        initialized = true;
        // disable auto close
        super.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);

        try {
            // Look up the extended state field and methods by reflection
            MAXIMIZED_FIELD_VALUE = getClass().getField("MAXIMIZED_BOTH").getInt(null);
            GET_EXTENDED_STATE = getClass().getMethod("getExtendedState", new Class[0]);
            SET_EXTENDED_STATE = getClass().getMethod("setExtendedState", new Class[]{Integer.TYPE});
        } catch (Throwable ex) {
            // Leave MAXIMIZED_FIELD_VALUE = 0 and other nulls alone when these are not available.
        }
    }

    /**
     * Adds the specified component to this frame. This method forwards all of its work to this frame's content pane.
     */
    public Component add(Component comp) {
        return super.getContentPane().add(comp);
    }

    /**
     * Adds the specified component to this frame. This method forwards all of its work to this frame's content pane.
     */
    public Component add(Component comp, int index) {
        return super.getContentPane().add(comp, index);
    }

    /**
     * Adds the specified component to this frame. This method forwards all of its work to this frame's content pane.
     */
    public void add(Component comp, Object constraints) {
        if (initialized)
            super.getContentPane().add(comp, constraints);
        else
            super.add(comp, constraints);
    }

    /**
     * Adds the specified component to this frame. This method forwards all of its work to this frame's content pane.
     */
    public void add(Component comp, Object constraints, int index) {
        if (initialized)
            super.getContentPane().add(comp, constraints, index);
        else
            super.add(comp, constraints, index);
    }

    /**
     * Adds the specified component to this frame. This method forwards all of its work to this frame's content pane.
     */
    public Component add(String name, Component comp) {
        return super.getContentPane().add(name, comp);
    }

    /**
     * Adds the specified component to this frame. This method forwards all of its work to this frame's content pane.
     */
    public Component add(Component comp, String str) {
        return super.getContentPane().add(str, comp);
    }

    /**
     * Removes a JMenuItem from the menubar, if there is one.
     */
    public void remove(JMenuItem item) {
        if (super.getJMenuBar() != null)
            super.getJMenuBar().remove(item);
    }

    /**
     * Sets the layout manager for this frame. This method forwards all of its work to this frame's content pane.
     */
    public void setLayout(LayoutManager mgr) {
        if (initialized)
            super.getContentPane().setLayout(mgr);
        else
            super.setLayout(mgr);
    }

    /**
     * Sets the menubar for this frame.
     */
    public void setMenuBar(JMenuBar mb) {
        super.setJMenuBar(mb);
    }

    /**
     * Sets the accessible description to be used for assistive technologies
     */
    public void setAccessDesc(String isDescription) {
        super.getAccessibleContext().setAccessibleDescription(isDescription);
    }
}
