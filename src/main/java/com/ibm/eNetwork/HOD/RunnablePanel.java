/*
 * Container panel for a session window. It can pin its preferred size, and it caches the HFrame
 * that holds it once it joins a displayable hierarchy. The layout constructor also turns off event
 * coalescing for this panel on Java 16 and later, and on Mac sets a minimum size and centres the
 * parent frame.
 */
package com.ibm.eNetwork.HOD;

import com.ibm.eNetwork.HOD.awt.AWTUtil;
import com.ibm.eNetwork.HOD.common.Environment;
import com.ibm.eNetwork.HOD.common.gui.HFrame;
import com.ibm.eNetwork.HOD.common.gui.HPanel;

import java.awt.AWTEvent;
import java.awt.Dimension;
import java.awt.LayoutManager;
import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Field;

/**
 * Panel for running sessions displayed in a HOD window.
 *
 */
public class RunnablePanel
    extends HPanel
{

	/**
	 * The specified preferred size for the window.
	 */
    private Dimension preferredSize;
    private HFrame parentFrame;

    /**
     * Basic constructor.
     */
    public RunnablePanel()
    {
	    super();

    }

	/**
	 * Only delegates to the superclass.
	 */
	protected AWTEvent coalesceEvents(AWTEvent existingEvent, AWTEvent newEvent) {
		return super.coalesceEvents(existingEvent, newEvent);
	}
	
    

    public RunnablePanel(LayoutManager layout) {
	    super(layout);
	    // The no-argument constructor skips this step, so only panels built with a layout get the
	    // coalescing change.
	    int versionNumber = HODJVMProperties.getMajorVersion();
	    if ( versionNumber >= 16 )
	    {
	       try
	       {
	          // set Component.coalescingEnabled = false
	          Class componentClass = Class.forName( "java.awt.Component" );
	          Field f[] = componentClass.getDeclaredFields();
	
	          // If the runtime refuses access to java.awt internals, the exception is swallowed
	          // and coalescing stays as it was.
	          AccessibleObject.setAccessible( f, true );
	          for ( int i = 0; i < f.length; i++ )
	          {
	             // The name match ignores case, and the loop stops after the first matching field.
	             if ( f[i].getName().equalsIgnoreCase( "coalescingEnabled" ) )
	             {
	                f[i].setBoolean( this, false );
	                break;
	             }
	          }
	       }
	       catch ( Exception ex )
	       {}
	    } 	    
        Environment env = Environment.createEnvironment();
        if(env.isMac())
        {
        	setMinimumSize(new Dimension(25,25));
			// center the parent frame
			AWTUtil.center(AWTUtil.findParentHFrame(this));
		}
	}

	/**
	 * @see java.awt.Component#addNotify()
	 */
    public void addNotify() {
        super.addNotify();
        // Set only here, so getParentFrame returns null until the panel has been added to a
        // displayable hierarchy.
        parentFrame = AWTUtil.findParentHFrame(this);
    }
    
	/**
	 * @return the parent frame found in addNotify
	 */
	public HFrame getParentFrame() {
		return parentFrame;
	}
  
    /* (non-Javadoc)
     * @see java.awt.Container#setPreferredSize(java.awt.Dimension)
     */
    public void setPreferredSize(Dimension preferredSize) {
	   // Passing null restores the superclass's computed preferred size.
	   this.preferredSize = preferredSize;
    }
 
    /* (non-Javadoc)
     * @see java.awt.Container#getPreferredSize()
     */
    public Dimension getPreferredSize() {
	   if(preferredSize!=null)
	   {
	   	return preferredSize;
	   }
	   else
	   {
	   	return super.getPreferredSize();
	   }
	}
}
