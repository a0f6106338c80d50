/*
 * JDialog that sends add and setLayout calls to its content pane and starts with
 * DO_NOTHING_ON_CLOSE, so closing needs a listener. Modality is kept in a field of its own, and
 * show passes it to JDialog each time the dialog is displayed.
 */
package com.ibm.eNetwork.HOD.common.gui;

import java.awt.Component;
import java.awt.Frame;
import java.awt.LayoutManager;

import javax.swing.JDialog;

public class HDialog extends JDialog {
    private boolean useContentPane = false;
    private boolean modal = false;
    public HDialog(Frame parent) {
	this(parent, "", false);

    }
    public HDialog(Frame parent, boolean modal) {
	this(parent, "", modal);
    }
    public HDialog(Frame parent, String title) {
        this(parent, title, false);
    }
    public HDialog(Frame parent, String title, boolean modal) {
        super (parent, title);
	setModal(modal);
	
	// Set only after the JDialog constructor returns, so the constraint add and setLayout
	// overloads keep JDialog's own behaviour during its construction and use the content pane from
	// then on.
	useContentPane = true;
	// Disable default close operation
	super.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
    }
    
    public HDialog(HDialog parent) {
	this(parent, "", false);

    }
    public HDialog(HDialog parent, boolean modal) {
	this(parent, "", modal);
    }
    public HDialog(HDialog parent, String title) {
        this(parent, title, false);
    }
    public HDialog(HDialog parent, String title, boolean modal) {
        super (parent, title);
	setModal(modal);
	useContentPane = true;
	// Disable default close operation
	super.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
    }
    
    
           public Component add(Component comp)
	{
		return super.getContentPane().add(comp);
	}
	public Component add(Component comp, int index)
	{
		return super.getContentPane().add(comp,index);
	}
	
	public void add(Component comp, Object constraints)
	{
		if (useContentPane)
			super.getContentPane().add(comp,constraints);
		else
			super.add(comp,constraints);
	}
	public void add(Component comp, Object constraints, int index)
	{
		if (useContentPane)
			super.getContentPane().add(comp,constraints,index);
		else
			super.add(comp,constraints,index);
	}
	public Component add(String name, Component comp)
	{
		return super.getContentPane().add(name,comp);
	}
	public Component add(Component comp, String name)
	{
		// The arguments are swapped into the (name, comp) form, as in HApplet, so the String is a
		// component name.
		return super.getContentPane().add(name,comp);
	}
	public void setLayout(LayoutManager mgr)
	{
		if (useContentPane)
			super.getContentPane().setLayout(mgr);
		else
			super.setLayout(mgr);
	}
    
    public void setAccessName(String s) {
	super.getAccessibleContext().setAccessibleName(s);
    }
    public void setAccessDesc(String s) {
	super.getAccessibleContext().setAccessibleDescription(s);
    }
    // The modal flag is only applied when the dialog is shown.
    @Override
    public void setModal(boolean b) {
	// Starts false, and each constructor stores its modal argument here through the setModal call.
	modal = b;
    }
    public void show() {
	// The stored flag is applied on every show, so setModal calls made while the dialog is hidden
	// take effect the next time it is shown.
	super.setModal(modal);
	super.show();
    }
}
