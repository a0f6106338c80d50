/*
 * Gives a JPanel the feel of an AWT Canvas: subclasses draw in myPaint, which runs after the
 * normal panel painting. requestFocus is sent to requestFocusInWindow, which the static block
 * looks up once by reflection. Inside a top-level window whose class name ends in WEmbeddedFrame,
 * it uses the plain requestFocus instead, and it also falls back to requestFocus when the lookup
 * failed.
 */
package com.ibm.eNetwork.HOD.common.gui;

import java.awt.Container;
import java.awt.Graphics;
import java.lang.reflect.Method;

import javax.swing.JPanel;

/**
 * This is a class that is used to create an Canvas as a replacement for
 * JComponent.
 * <p>Here are some intersting points:
 * <UL>
 *  <LI> This class is a slim shell that mimics a java.awt.Canvas class by
 *       extending a swing JPanel.
 * </UL>
 */
public class HCanvas extends JPanel
{

    private static Method requestFocusInWindowMethod;
    /**
     * One shared empty argument array for the reflective no-argument invoke.
     */
    private static final Object NO_ARGS[] = new Object[0];

    // Looked up by reflection; stays null when the method is not available.
    static
    {
	try
	{

	    requestFocusInWindowMethod = JPanel.class.getMethod("requestFocusInWindow",new Class[0]);
	}catch(NoSuchMethodException nsme)
	{
	    
	}
    }
    

    public HCanvas()
    {
	super();
    }

    /**
     * Accepts a Popup Menu for this canvas; nothing is added.
     */
    public void add(HPopupMenu p)
    {
    }

    /**
     * Subclasses override this to do their own drawing; it is called from
     * paintComponent.
     */
    protected void myPaint(Graphics g)
    {
    }

    protected void awtPaint(Graphics g)
    {
    }
	
   /**
    * The super method always gets called, then myPaint.
    */
    @Override
    public void paintComponent(Graphics g)
    {
    	// Runs first, so the panel's own painting, such as the background when it is opaque, lies
    	// under what myPaint draws.
    	super.paintComponent(g);
    	myPaint(g);
    }
    public void setAccessName(String s) {
	super.getAccessibleContext().setAccessibleName(s);
    }
    public void setAccessDesc(String s) {
        super.getAccessibleContext().setAccessibleDescription(s);
    }    

    
    @Override
	public void requestFocus()
    {
    	if (requestFocusInWindowMethod != null) {
		String strTLANCEVclz = null;
		Container p = super.getTopLevelAncestor();
		if (p != null)
		    strTLANCEVclz = p.getClass().toString();		
	
    	    try
	    {
	        if ((strTLANCEVclz!=null)&&(strTLANCEVclz.endsWith("WEmbeddedFrame"))) {
	            super.requestFocus();
		}
	        else {    	    	
	            requestFocusInWindowMethod.invoke(this, NO_ARGS);
			}
		}catch(Exception e)
	    {
	    	// A failed reflective call is only printed, and no focus request is made.
	    	System.out.println("HCanvas.requestFocus:"+e);
	    }
    	}
    	else
    		super.requestFocus();
    }

}
