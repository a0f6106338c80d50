/*
 * Graphics services for a presentation space: attach an AWT component, set graphic colors, pass on
 * mouse presses with modifier keys and coordinates, and add or remove graphics listeners.
 */
package com.ibm.eNetwork.ECL;

import com.ibm.eNetwork.ECL.event.ECLPSGraphicsListener;

import java.awt.Color;
import java.awt.Component;

// Graphics Services Interface
public interface ECLPSGraphicsServices {

    public void setVisualComponent(Component component);
    public void setGraphicColor(Color color[], boolean on);
    public void mousePressed(int modkeys, int xpoint, int ypoint);
    public void addGraphicsListener(ECLPSGraphicsListener graphListener);
    public void removeGraphicsListener(ECLPSGraphicsListener graphListener);
}
