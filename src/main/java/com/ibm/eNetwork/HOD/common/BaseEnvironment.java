package com.ibm.eNetwork.HOD.common;

import com.ibm.eNetwork.HOD.HODJVMProperties;
import com.ibm.eNetwork.HOD.awt.AWTUtil;
import com.ibm.eNetwork.HOD.awt.HODDialog;
import com.ibm.eNetwork.HOD.common.gui.HButton;
import com.ibm.eNetwork.HOD.help.HODHelp;
import com.ibm.eNetwork.HOD.help.HelpEvent;
import com.ibm.eNetwork.HOD.help.HelpListener;
import com.ibm.eNetwork.HOD.jni.JNILoader;
import com.ibm.eNetwork.HOD.msg.NCoDMsgLoader;

import java.applet.Applet;
import java.awt.Desktop;
import java.awt.Frame;
import java.awt.GraphicsEnvironment;
import java.awt.Image;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;

/**
 * The program's environment as the beans and panels see it: the start
 * parameters, the message texts, help, and facts about the platform.
 * <p>
 * The program runs on its own, not as an applet: the start hands its
 * parameters in with setParameters, and getParameter reads them (names are
 * matched without regard to case, as applet parameters are).  The state is
 * shared by every caller.
 */
public abstract class BaseEnvironment implements HelpListener
{
    /** The start parameters, keyed by lower-case name. */
    private static Hashtable parameters = new Hashtable();

    /** One message loader per bundle. */
    private static Hashtable msgLoaders = new Hashtable();

    private static boolean hod = false;

    //----------------------------------------------------------------------
    // Parameters
    //----------------------------------------------------------------------

    /**
     * Takes the program's parameters (name=value pairs from the command line
     * or a parameters file); they replace any handed in before.
     */
    public static synchronized void setParameters(Properties params)
    {
        Hashtable h = new Hashtable();
        if (params != null)
        {
            Enumeration e = params.propertyNames();
            while (e.hasMoreElements())
            {
                String name = (String)e.nextElement();
                h.put(name.toLowerCase(), params.getProperty(name));
            }
        }
        parameters = h;
    }

    /**
     * @return the value of the named start parameter, or null when it is not set
     */
    public String getParameter(String name)
    {
        if (name == null)
            return null;
        return (String)parameters.get(name.toLowerCase());
    }

    /** @return whether the named parameter is "true" (any case) */
    boolean isParameterTrue(String name)
    {
        return "true".equalsIgnoreCase(getParameter(name));
    }

    public String getHideLU()
    {
        return getParameter("HideLU");
    }

    public String getDisableHODMenuBar()
    {
        return getParameter("DisableHODMenuBar");
    }

    public boolean isAssociateEmbeddedMenuBar()
    {
        return isParameterTrue("AssociateEmbeddedMenuBar");
    }

    //----------------------------------------------------------------------
    // Messages
    //----------------------------------------------------------------------

    static NCoDMsgLoader getMsgLoader(String bundle)
    {
        synchronized (msgLoaders)
        {
            NCoDMsgLoader loader = (NCoDMsgLoader)msgLoaders.get(bundle);
            if (loader == null)
            {
                loader = new NCoDMsgLoader(bundle);
                msgLoaders.put(bundle, loader);
            }
            return loader;
        }
    }

    /**
     * @return the text of a key of the "hod" bundle, or the key itself when it has none
     */
    public String nls(String key)
    {
        return getMessage(HODConstants.HOD_MSG_FILE, key);
    }

    /**
     * @return the text of a key of the named bundle, or the key itself when it has none
     */
    public String getMessage(String bundle, String key)
    {
        return getMsgLoader(bundle).get(key);
    }

    public String getMessage(String bundle, String key, String insert1)
    {
        return getMsgLoader(bundle).get(key, new String[] { insert1 });
    }

    public String getMessage(String bundle, String key, String insert1, String insert2)
    {
        return getMsgLoader(bundle).get(key, new String[] { insert1, insert2 });
    }

    public String getMessage(String bundle, String key, String[] inserts)
    {
        return getMsgLoader(bundle).get(key, inserts);
    }

    //----------------------------------------------------------------------
    // Help and dialogs
    //----------------------------------------------------------------------

    /**
     * Looks up the help topic of the event's source and context and opens its
     * page (the contents when it has none) in the browser.  Nothing happens
     * when there is no topic.
     */
    public void helpRequest(HelpEvent e)
    {
        HODHelp help = new HODHelp();
        String topic = help.getHelpHTML(e.getSource(), e.getHelpContext());
        if (topic == null)
            return;
        // A topic may name a place in its page: "page#place"
        String place = "";
        int i = topic.indexOf('#');
        if (i != -1)
        {
            place = topic.substring(i);
            topic = topic.substring(0, i);
        }
        // A topic without a page of its own shows the contents
        if (getClass().getResource("/" + help.getHelpHTMLPath(topic) + ".html") == null)
        {
            topic = "2tabcontents";
            place = "";
        }
        try
        {
            // Browsers open no page inside the jar: the page goes to a file first, the contents
            // (which the pages link to) beside it
            File dir = new File(System.getProperty("java.io.tmpdir"), "help-" + System.getProperty("user.name"));
            writeHelpPage(dir, help.getHelpHTMLPath("2tabcontents") + ".html");
            File page = writeHelpPage(dir, help.getHelpHTMLPath(topic) + ".html");
            showDocument(new URL(page.toURI().toURL() + place));
        }
        catch (Exception ex)
        {
            System.out.println("Unable to show help " + topic + ": " + ex);
        }
    }

    /** Copies the help page of that name from the class path into the folder. */
    private File writeHelpPage(File dir, String name) throws IOException
    {
        dir.mkdirs();
        File file = new File(dir, name);
        InputStream in = getClass().getResourceAsStream("/" + name);
        OutputStream out;
        try
        {
            out = new FileOutputStream(file);
        }
        catch (IOException e)
        {
            if (in != null)
                in.close();
            throw e;
        }
        try
        {
            byte[] buf = new byte[4096];
            for (int n = in.read(buf); n != -1; n = in.read(buf))
                out.write(buf, 0, n);
        }
        finally
        {
            in.close();
            out.close();
        }
        return file;
    }

    /**
     * Shows a message in a modal dialog with an OK button.
     */
    public void showGenericDialogMessage(String message)
    {
        if (GraphicsEnvironment.isHeadless())
        {
            System.out.println(message);
            return;
        }
        Frame owner = new Frame();
        HODDialog dialog = new HODDialog(message, owner);
        dialog.addButton(new HButton(nls("KEY_OK")));
        dialog.pack();
        AWTUtil.center(dialog);
        dialog.setVisible(true);
        owner.dispose();
    }

    //----------------------------------------------------------------------
    // The launching document (an applet's page; none when standalone)
    //----------------------------------------------------------------------

    /** @return the applet, which is null: the program runs standalone */
    public Applet getApplet()
    {
        return null;
    }

    public boolean isApplet()
    {
        return getApplet() != null;
    }

    /** @return whether the settings are kept on this machine */
    public boolean isLocal()
    {
        return true;
    }

    /** @return whether a web server delivers the program's pages; none standalone */
    public boolean isWebServerAvailable()
    {
        return false;
    }

    /** @return the address of the launching page; "" when there is none */
    public String getDocument()
    {
        String info = getDocumentInfo();
        int i = info.indexOf('?');
        return (i == -1) ? info : info.substring(0, i);
    }

    /** @return the address of the launching page with its query; "" when there is none */
    public String getDocumentInfo()
    {
        return "";
    }

    /**
     * @return the address relative to the launching page, or null when there is none
     */
    public URL getRelativeDocumentURL(String relative)
    {
        try
        {
            return new URL(relative);
        }
        catch (Exception e)
        {
            return null;
        }
    }

    /** Opens the address in the desktop browser or, where the JDK can't browse, the system's opener. */
    public void showDocument(URL url)
    {
        if (url == null)
            return;
        try
        {
            if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE))
                Desktop.getDesktop().browse(url.toURI());
            else
                Runtime.getRuntime().exec(new String[] { "xdg-open", url.toString() });
        }
        catch (Exception e)
        {
            System.out.println("Unable to show " + url + ": " + e);
        }
    }

    /** Opens the address in the desktop browser; the target frame is the browser's choice. */
    public void showDocument(URL url, String target)
    {
        showDocument(url);
    }

    //----------------------------------------------------------------------
    // Platform
    //----------------------------------------------------------------------

    /**
     * @return "NS" (Netscape), "IE" (Microsoft) or "NO" (any other JVM) for the
     *         security manager to use; "NO" on every current JVM
     */
    public static String getUseSecurityManager()
    {
        return JNILoader.getUseSecurityManager();
    }

    public static boolean isWindows()
    {
        return HODJVMProperties.getPlatform() == HODJVMProperties.WIN_PLATFORM;
    }

    public static boolean isWindows9x()
    {
        String os = System.getProperty("os.name", "");
        return isWindows() && (os.indexOf("95") != -1 || os.indexOf("98") != -1 || os.indexOf("Me") != -1);
    }

    public static boolean isMac()
    {
        return HODJVMProperties.getPlatform() == HODJVMProperties.MAC_PLATFORM;
    }

    public static boolean isOS2()
    {
        return System.getProperty("os.name", "").startsWith("OS/2");
    }

    public static boolean isUnix()
    {
        return File.separatorChar == '/' && !isMac()
            && HODJVMProperties.getPlatform() != HODJVMProperties.OS400_PLATFORM;
    }

    /** @return whether this is an IBM 1.5 JVM on Linux */
    public static boolean isIBM15OnLinux()
    {
        return HODJVMProperties.getPlatform() == HODJVMProperties.LINUX_PLATFORM
            && System.getProperty("java.vendor", "").startsWith("IBM")
            && System.getProperty("java.version", "").startsWith("1.5");
    }

    public static boolean isHeadless()
    {
        return GraphicsEnvironment.isHeadless();
    }

    /** @return whether an assistive technology is loaded into the JVM */
    public static boolean getIsAccessibleProperty()
    {
        return System.getProperty("javax.accessibility.assistive_technologies") != null;
    }

    /** @return whether the program runs as the full emulator */
    public static boolean isHOD()
    {
        return hod;
    }

    public static void setHOD(boolean isHOD)
    {
        hod = isHOD;
    }

    /** @return whether the program runs embedded in a rich-client workbench; never here */
    public static boolean inWCT()
    {
        return false;
    }

    /** @return the workbench's border image; none, as the program is not embedded */
    public static Image getBorderImage()
    {
        return null;
    }
}
