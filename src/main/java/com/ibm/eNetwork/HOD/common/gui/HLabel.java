package com.ibm.eNetwork.HOD.common.gui;

import java.awt.Component;
import java.awt.Graphics;

import javax.swing.JLabel;
import javax.swing.SwingConstants;

/**
 * This class extends {@link javax.swing.JLabel JLabel}.
 * <p/>
 * Programmer should override myPaint() (for paint a transparent component), paint() or update().
 *
 * @see HPanel
 */
public class HLabel extends JLabel {

    /**
     * constant for label position center
     */
    public static final int CENTER = SwingConstants.CENTER;

    /**
     * constant for label position left
     */
    public static final int LEFT = SwingConstants.LEFT;

    /**
     * constant for label position right
     */
    public static final int RIGHT = SwingConstants.RIGHT;

    /**
     * whether label is opaque
     */
    private boolean opaque;

    /**
     * Constructor
     */
    public HLabel() {
        this("", LEFT, false);
    }

    /**
     * Constructor
     *
     * @param label the label text String
     */
    public HLabel(String label) {
        this(label, LEFT, false);
    }

    /**
     * Constructor
     *
     * @param label the label text String
     * @param isOpaque whether the label should be opaque.
     */
    public HLabel(String label, boolean isOpaque) {
        this(label, LEFT, isOpaque);
    }

    /**
     * Constructor
     *
     * @param label the label text String
     * @param position the label position. Possible values: CENTER, LEFT and RIGHT.
     */
    public HLabel(String label, int position) {
        this(label, position, false);
    }

    /**
     * Constructor
     *
     * @param label the label text String
     * @param position the label position. Possible values: CENTER, LEFT and RIGHT.
     * @param isOpaque whether the label should be opaque.
     */
    public HLabel(String label, int position, boolean isOpaque) {
        super(label, position);
        opaque = isOpaque;
    }

    /**
     * Constructor
     *
     * @param label the label text String.
     * @param icon Image Icon.
     * @param position the label position. Possible values: CENTER, LEFT and RIGHT.
     */
    public HLabel(String label, HImageIcon icon, int position) {
        super(label, icon, position);
    }

    /**
     * Mirrors setLabelFor()
     */
    public void createAssociation(Object component) {
        if (!(component instanceof Component))
            return;

        super.setLabelFor((Component) component);
    }

    /**
     * Mirrors setHorizontalAlignment()
     */
    public void setAlignment(int position) {
        super.setHorizontalAlignment(position);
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
     * Sets the accessible description to be used for assistive technologies
     */
    public void setAccessDesc(String isDesc) {
        super.getAccessibleContext().setAccessibleDescription(isDesc);
    }

    public boolean isOpaque() {
        return opaque;
    }
}
