/*
 * Starts the applets a user names for a session and keeps them until they are closed or the
 * session ends. An applet class is loaded by name and is either
 * - a ComponentInterface (a "CI applet"), which gets the session through init(Vector): the
 *   session's HIFramework, this manager, the parameter string and the parent frame, in that
 *   order; or
 * - a java.applet.Applet, which runs in a frame of its own; its parameters come from the
 *   parameter string, "name=value" pairs separated by ';'.
 *
 * As an ActionListener it takes two kinds of actions: those of a running applet are passed on,
 * with the manager as their source, to the manager's own ActionListeners (the session's key
 * remap, which runs the key function the command names); any other action (a key mapped to an
 * applet) starts the applet its command names.
 */
package com.ibm.eNetwork.HOD;

import com.ibm.eNetwork.HOD.awt.AWTUtil;
import com.ibm.eNetwork.HOD.awt.HODDialog;
import com.ibm.eNetwork.HOD.common.BaseEnvironment;
import com.ibm.eNetwork.HOD.common.gui.HButton;
import com.ibm.eNetwork.HOD.common.gui.HFrame;

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.URL;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

public class AppletManager implements ActionListener
{
    private SessionFrame sessionFrame;
    private BaseEnvironment env;
    private Config config;
    private Frame parentFrame = null;
    private Vector actionListeners = new Vector();
    // running applets, and the frame of each java.applet.Applet
    private Vector running = new Vector();
    private Hashtable appletFrames = new Hashtable();
    private ComponentInterface runningCIApplet = null;

    public AppletManager(SessionFrame sessionFrame, BaseEnvironment env, Config config)
    {
        this.sessionFrame = sessionFrame;
        this.env = env;
        this.config = config;
    }

    /**
     * @param frame the frame applets started by an action are placed over
     */
    public void setParentFrame(Frame frame)
    {
        parentFrame = frame;
    }

    public synchronized void addActionListener(ActionListener listener)
    {
        actionListeners.addElement(listener);
    }

    public synchronized void removeActionListener(ActionListener listener)
    {
        actionListeners.removeElement(listener);
    }

    public void startApplet(String className, Frame frame)
    {
        startApplet(className, "", frame);
    }

    public void startApplet(String className, String param, Frame frame)
    {
        Object applet = null;
        try
        {
            applet = Class.forName(className.trim()).newInstance();
        }
        catch (Throwable t)
        {
            showError(className, frame);
            return;
        }
        if (applet instanceof ComponentInterface)
        {
            Vector args = new Vector();
            args.addElement((HIFramework)sessionFrame.getRunnablePanel());
            args.addElement(this);
            args.addElement(param == null ? "" : param);
            args.addElement(frame);
            ((ComponentInterface)applet).init(args);
            running.addElement(applet);
            runningCIApplet = (ComponentInterface)applet;
        }
        else if (applet instanceof Applet)
            runApplet((Applet)applet, param, frame);
        else
            showError(className, frame);
    }

    /**
     * @return the class name of the CI applet started last, or null when none runs
     */
    public String getRunningCIApplet()
    {
        return (runningCIApplet == null) ? null : runningCIApplet.getClass().getName();
    }

    public void actionPerformed(ActionEvent e)
    {
        if (running.contains(e.getSource()))
        {
            Vector listeners;
            synchronized (this)
            {
                listeners = (Vector)actionListeners.clone();
            }
            // Passed on with this manager as the source, so an action that comes back here
            // starts an applet instead of going round again
            ActionEvent event = new ActionEvent(this, e.getID(), e.getActionCommand());
            for (int i = 0; i < listeners.size(); i++)
                ((ActionListener)listeners.elementAt(i)).actionPerformed(event);
        }
        else
            startApplet(e.getActionCommand(), parentFrame);
    }

    public void dispose()
    {
        Vector applets = (Vector)running.clone();
        for (int i = 0; i < applets.size(); i++)
        {
            Object applet = applets.elementAt(i);
            if (applet instanceof ComponentInterface)
                ((ComponentInterface)applet).dispose();
            else
                stopApplet((Applet)applet);
        }
        running.removeAllElements();
        runningCIApplet = null;
        actionListeners.removeAllElements();
    }

    private void runApplet(final Applet applet, String param, Frame frame)
    {
        final Hashtable params = new Hashtable();
        StringTokenizer st = new StringTokenizer(param == null ? "" : param, ";");
        while (st.hasMoreTokens())
        {
            String pair = st.nextToken();
            int eq = pair.indexOf('=');
            if (eq > 0)
                params.put(pair.substring(0, eq).trim().toLowerCase(), pair.substring(eq + 1).trim());
        }
        final Applet hostApplet = env.getApplet();
        applet.setStub(new AppletStub() {
            public boolean isActive()
            {
                return running.contains(applet);
            }

            public URL getDocumentBase()
            {
                return (hostApplet == null) ? null : hostApplet.getDocumentBase();
            }

            public URL getCodeBase()
            {
                return (hostApplet == null) ? null : hostApplet.getCodeBase();
            }

            public String getParameter(String name)
            {
                return (String)params.get(name.toLowerCase());
            }

            public AppletContext getAppletContext()
            {
                return (hostApplet == null) ? null : hostApplet.getAppletContext();
            }

            public void appletResize(int width, int height)
            {
                applet.setSize(width, height);
            }
        });

        String title = applet.getClass().getName();
        String sessionName = config.getNoCreateProperty(Config.ICON, "name");
        if (sessionName != null)
            title += " - " + sessionName;
        HFrame appletFrame = new HFrame(title);
        appletFrame.add("Center", applet);
        appletFrame.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e)
            {
                stopApplet(applet);
            }
        });
        running.addElement(applet);
        appletFrames.put(applet, appletFrame);
        applet.init();
        appletFrame.pack();
        AWTUtil.center(appletFrame, frame);
        appletFrame.setVisible(true);
        applet.start();
    }

    private void stopApplet(Applet applet)
    {
        if (!running.removeElement(applet))
            return;
        applet.stop();
        applet.destroy();
        HFrame appletFrame = (HFrame)appletFrames.remove(applet);
        if (appletFrame != null)
            appletFrame.dispose();
    }

    private void showError(String className, Frame frame)
    {
        HODDialog dialog = new HODDialog(env.getMessage("hod", "KEY_APPLET_NOT_FOUND", className), frame);
        HButton button = new HButton(env.nls("KEY_OK"));
        button.setAccessDesc(env.nls("KEY_OK_DESC"));
        dialog.addButton(button);
        dialog.setTitle(env.nls("KEY_ERROR"));
        dialog.pack();
        AWTUtil.center(dialog, frame);
        dialog.show();
    }
}
