/*
 * Makes an applet whose add, removeAll and setLayout calls land on the Swing content pane, so
 * AWT-style code can fill it directly. Construction also calls Environment.setHOD(true), and
 * getCodeBase works out one directory-style base URL on first use and caches it for every later
 * call.
 */
package com.ibm.eNetwork.HOD.common.gui;

import com.ibm.eNetwork.HOD.common.Environment;

import java.awt.Component;
import java.awt.LayoutManager;
import java.net.URL;

import javax.swing.JApplet;

/**
 * A Swing JApplet that routes component and layout calls to its content pane.
 * <p>
 * "initialized" is set once the constructor has run; until then the
 * constraint-based add and setLayout calls go to JApplet itself.
 */
public class HApplet extends JApplet
{
	boolean initialized = false;
	private URL goodURL = null;

	public HApplet()
	{
		super();
		// Set only after super() returns, so any constraint add or setLayout made during JApplet's
		// own construction keeps JApplet's behaviour instead of going to the content pane.
		initialized = true;
		Environment.setHOD(true);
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
	if (initialized)
		super.getContentPane().add(comp,constraints);
	else
		super.add(comp,constraints);
}
public void add(Component comp, Object constraints, int index)
{
	if (initialized)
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
	// The arguments are swapped into the (name, comp) form, so a String here is a component name,
	// not a layout constraint.
	return super.getContentPane().add(name,comp);
}
public void setLayout(LayoutManager mgr)
{
	if (initialized)
		super.getContentPane().setLayout(mgr);
	else
		super.setLayout(mgr);
}
public void removeAll()
{
	super.getContentPane().removeAll();
}
public void setAccessDesc(String desc) {
    super.getAccessibleContext().setAccessibleDescription(desc);
}
    // Returns the code base, cut back to its last "/" when it is a remote URL.
    @Override
    public URL getCodeBase(){
	// goodURL is filled on the first call, and later calls return it unchanged.
	if (goodURL==null) { 
	    URL result = super.getCodeBase();
	    if (null==result)
	    	result = super.getDocumentBase();	  
	    String tmp = result.toString();
	    if (Environment.isURLLocal(result))
	    	goodURL = result;
	    else if (tmp.endsWith("/"))
	    	goodURL = result;  
		else {
	    	try {
	    		    
	    		tmp = tmp.substring(0,tmp.lastIndexOf("/")+1);
	    		goodURL = new URL(tmp);	   	
			} catch (Exception e) {
				goodURL = result;
			}
	    	
	    }
	}
	return goodURL;
    }

}
