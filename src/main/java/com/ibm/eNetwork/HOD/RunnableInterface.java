/*
 * Contract for a session shown in its own window, with an init(Config, BaseEnvironment) step,
 * disposal, and access to its session, panel, frame and config. It also keeps listeners registered
 * through add and removeRunnableListener. The FRAME_ and IS_ constants are shared string names for
 * a frame's size, position, iconified and maximized state.
 */
package com.ibm.eNetwork.HOD;

import com.ibm.eNetwork.HOD.common.BaseEnvironment;
import com.ibm.eNetwork.HOD.common.gui.HFrame;
import com.ibm.eNetwork.beans.HOD.SessionInterface;

public interface RunnableInterface  {

    /*
     * CONSTANTS
     */
    public static final String FRAME_WIDTH = "frameWidth";
    public static final String FRAME_HEIGHT = "frameHeight";
    public static final String FRAME_XPOS = "frameXpos";
    public static final String FRAME_YPOS = "frameYpos";
    public static final String IS_ICONIFIED = "isIconified";
    public static final String IS_MAXIMIZED = "isMaximized";

    public static final int OFFSET = 20;


    /*
     * METHODS
     */

    public void init(Config config, BaseEnvironment baseEnvironment) throws Exception;
    public SessionInterface getSessionInterface();
    public void dispose();
    public RunnablePanel getRunnablePanel();
    public HFrame getRunnableFrame();
    public Config getConfig();

    public void addRunnableListener(RunnableListener db);
    public void removeRunnableListener(RunnableListener db);

    public void requestFocus();
    public void addNotify();

}
