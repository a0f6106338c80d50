/*
 * The colour remap editor that ColorRemap loads by name and drives: its panel, the pending
 * colour changes and their import and export. ColorRemap passes each of its own calls through.
 */
package com.ibm.eNetwork.beans.HOD;

import com.ibm.eNetwork.HOD.common.gui.HDialog;
import com.ibm.eNetwork.beans.HOD.event.ColorRemapListener;
import com.ibm.eNetwork.beans.HOD.event.ScreenMouseEvent;

import java.awt.Frame;
import java.util.Properties;

public interface ColorRemapWorkIntf
{
    public void myInit();

    public void setFrame(Frame f);

    public void setDialog(HDialog d);

    public void buildPanel();

    public void addColorRemapListener(ColorRemapListener listener);

    public void removeColorRemapListener(ColorRemapListener listener);

    public void changeModel(ColorRemapModel colorRemapModel);

    public boolean isModified();

    public long getElementValue(int category, short attr);

    public long getMappedType();

    public void mouseEvent(ScreenMouseEvent sme);

    public int checkColorConflict();

    public void accept();

    public void cancel();

    public void undo();

    public void reset();

    public void resetFocus();

    public void colorimport(Properties props);

    public void cancelimport();

    public boolean CheckcolorChanged();

    public void export();

    public Properties getChangedColors();

    public void resetColors();
}
