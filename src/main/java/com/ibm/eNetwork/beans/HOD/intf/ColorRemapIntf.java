/*
 * Declares what a color remapping component must offer: loading and reading back Properties,
 * listener registration, dialog wiring through a Frame or HDialog, and edit lifecycle calls such
 * as accept, cancel, undo, reset and dispose. Because it extends ScreenMouseListener, every
 * implementation also receives screen mouse events.
 */
package com.ibm.eNetwork.beans.HOD.intf;

import com.ibm.eNetwork.HOD.common.gui.HDialog;
import com.ibm.eNetwork.beans.HOD.ColorRemapModel;

import java.util.Properties;

public interface ColorRemapIntf extends com.ibm.eNetwork.beans.HOD.event.ScreenMouseListener
{
	/**
	 * An implementation may refuse the new properties by throwing PropertyVetoException.
	 */
	public void setProperties(Properties newProperties) throws java.beans.PropertyVetoException;
	public java.util.Properties getCurProperties();
	public long getMappedType();
	public long getElementValue(int value1, short value2);
	public void addColorRemapListener(com.ibm.eNetwork.beans.HOD.event.ColorRemapListener l);
	public void removeColorRemapListener(com.ibm.eNetwork.beans.HOD.event.ColorRemapListener l);
	public void addPropertyChangeListener(java.beans.PropertyChangeListener l);
	public void setFrame(java.awt.Frame frame);
	public void accept();
	public void cancel();
	public boolean isModified();
	public void undo();
	public void reset();
	public void dispose();
	public void setMigrated(boolean value);
	public boolean isMigrated();	
      	public ColorRemapModel getColorRemapModel();
	public void resetFocus();

    public void buildPanel();
    public int checkColorConflict();
    public void setDialog (HDialog dialog);
    /**
     * cancelimport is paired with colorimport, which takes the imported Properties.
     */
    public void cancelimport();
    public void colorimport(Properties aprop);
    public boolean CheckcolorChanged();
    public void export();
}
