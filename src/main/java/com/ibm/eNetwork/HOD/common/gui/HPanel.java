package com.ibm.eNetwork.HOD.common.gui;

import java.awt.Graphics;
import java.awt.LayoutManager;

import javax.accessibility.Accessible;
import javax.accessibility.AccessibleRelation;
import javax.swing.JPanel;

/**
 * This class extends {@link javax.swing.JPanel JPanel}.
 * <p>
 * Programmer should override myPaint() in order to paint the component; it is called from paintComponent().
 *
 * @see HLabel
 */

public class HPanel extends JPanel {

    /**
     * Default Constructor
     */
    public HPanel() {
        super();
    }

    /**
     * Constructor
     *
     * @param layout LayoutManager to use
     */
    public HPanel(LayoutManager layout) {
        super(layout);
    }

    /**
     * Used for assistive technologies.
     *
     * @param accessibleName the accessible name for the component
     */
    public void setAccessibleName(String accessibleName) {
        super.getAccessibleContext().setAccessibleName(accessibleName);
    }

    /**
     * Marks the given component as a member of this panel for assistive technologies.
     */
    public void createAssociation(Object component) {
        if (!(component instanceof Accessible))
            return;
        try {
            ((Accessible) component).getAccessibleContext().getAccessibleRelationSet().add(new AccessibleRelation(AccessibleRelation.MEMBER_OF,
                    this));
        }
        catch (NoSuchMethodError e) {
        }
    }

    /**
     * add() with a popup menu; does nothing.
     */
    public void add(HPopupMenu popup) {
    }

    /**
     * Paints the component, then calls myPaint()
     */
    public void paintComponent(Graphics g) {
        super.paintComponent(g);
        myPaint(g);
    }

    /**
     * Programmer should override this method in order to paint the component.
     */
    protected void myPaint(Graphics g) {
    }

    /**
     * Hook for subclasses; not called by this class.
     */
    protected void awtPaint(Graphics g) {
    }

    /**
     * Sets the accessible description, to be used for assistive technologies
     */
    public void setAccessDesc(String isDesc) {
        super.getAccessibleContext().setAccessibleDescription(isDesc);
    }

    /**
     * Request Focus, delegate to super.
     */
    public void requestFocus() {
        super.requestFocus();
    }
}
