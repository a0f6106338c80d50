package com.ibm.eNetwork.HOD.common.cached;

import java.applet.Applet;

/**
 * Lifecycle methods of a loadable sub-applet.
 */
public interface LoadableAppletInterface {

    /**
     * Gives the sub-applet the applet it runs under.
     * 
     * @param superclass          The parent applet.
     */
    public void setApplet(Applet superclass);


    /**
     * Starts the applet.
     * 
     */
    public void start();


    /**
     * Initializes the applet.
     * 
     */
    public void init();

    /**
     * Stops the applet.
     * 
     */
    public void stop();

}
