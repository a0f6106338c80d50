package com.ibm.eNetwork.HOD.awt;

import com.ibm.eNetwork.HOD.common.gui.HPanel;

import java.awt.Insets;

/**
 * A panel that keeps the insets it is given around its contents.
 */
public class InsetPanel extends HPanel
{
    private Insets insets;

    public InsetPanel(int top, int left, int bottom, int right)
    {
        super();
        insets = new Insets(top, left, bottom, right);
    }

    /**
     * Changes the insets; the panel is laid out again.
     */
    public void setInsets(int top, int left, int bottom, int right)
    {
        insets = new Insets(top, left, bottom, right);
        revalidate();
    }

    public Insets getInsets()
    {
        return (Insets)insets.clone();
    }
}
