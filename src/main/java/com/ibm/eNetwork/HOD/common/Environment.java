package com.ibm.eNetwork.HOD.common;

import com.ibm.eNetwork.HODUtil.services.config.client.ProfileInterface;
import com.ibm.eNetwork.HODUtil.services.config.client.User;

import java.awt.Frame;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.File;
import java.net.URL;
import java.util.Locale;
import java.util.Vector;

import javax.imageio.ImageIO;

/**
 * The program's one environment: its parameters, user, files, images and
 * messages.  createEnvironment() always gives the same object.
 * <p>
 * The program runs standalone: there is no applet, no web server and no
 * configuration server unless the parameters name one; the code base is the
 * program's folder.
 */
public class Environment extends BaseEnvironment
{
    /** Edge of the blank image given for a missing image. */
    private static final int ICON_SIZE = 16;

    /** Folder below the user's home that holds the program's files. */
    private static final String ROOT_DIR_NAME = ".hostterm";

    private static Environment environment = null;

    private static String userName = null;
    private static String userPassword = null;
    private static User user = null;

    private static boolean readDeltas = false;

    private static LocalProfile profile = null;

    /** Whether a space typed in the screen is left to the screen alone. */
    public boolean enableSpace = false;

    private Environment()
    {
    }

    /**
     * @return the program's environment
     */
    public static synchronized Environment createEnvironment()
    {
        if (environment == null)
            environment = new Environment();
        return environment;
    }

    //----------------------------------------------------------------------
    // Messages
    //----------------------------------------------------------------------

    /**
     * @return the numbered message (for example "HOD0009") of the "hod" bundle, its insert filled
     */
    public String RASMsg(String msgNum, String insert)
    {
        return getMsgLoader(HODConstants.HOD_MSG_FILE).getRASMsg(msgNum, insert);
    }

    public Locale getLocale()
    {
        return HODLocaleInfo.getCurrentLocale();
    }

    //----------------------------------------------------------------------
    // Images
    //----------------------------------------------------------------------

    /**
     * @return the image of that name from the images folder of the classpath,
     *         or a blank image of icon size when there is none
     */
    public Image getImage(String name)
    {
        return getImage(name == null ? null : getClass().getResource("/images/" + name));
    }

    /**
     * @return the image at the address, or a blank image of icon size when it cannot be read
     */
    public Image getImage(URL url)
    {
        Image image = null;
        if (url != null)
        {
            try
            {
                image = ImageIO.read(url);
            }
            catch (Exception e)
            {
                image = null;
            }
        }
        if (image == null)
            image = new BufferedImage(ICON_SIZE, ICON_SIZE, BufferedImage.TYPE_INT_ARGB);
        return image;
    }

    //----------------------------------------------------------------------
    // Addresses
    //----------------------------------------------------------------------

    /** @return the code base: standalone, the program's folder */
    public URL getCodeBase()
    {
        return fileToURL(new File(getLocalFileRootDir()));
    }

    public String URLSeparator()
    {
        return "/";
    }

    /**
     * @return the address of a settings file, relative to the code base
     */
    public URL getRelativeConfigURL(String relative)
    {
        try
        {
            return new URL(getCodeBase(), relative);
        }
        catch (Exception e)
        {
            return null;
        }
    }

    public URL getErrorCorrectingURL(URL url)
    {
        return url;
    }

    /** @return the address to read from when off line; the address itself here */
    public static URL UrlForOfflineSupport(URL url)
    {
        return url;
    }

    /**
     * @return src with every oldStr replaced by newStr
     */
    public static String replace(String oldStr, String newStr, String src)
    {
        if (src == null || oldStr == null || oldStr.length() == 0)
            return src;
        StringBuffer sb = new StringBuffer();
        int from = 0;
        int i;
        while ((i = src.indexOf(oldStr, from)) != -1)
        {
            sb.append(src.substring(from, i)).append(newStr);
            from = i + oldStr.length();
        }
        return sb.append(src.substring(from)).toString();
    }

    public static boolean isURLLocal(URL url)
    {
        return url != null && "file".equalsIgnoreCase(url.getProtocol());
    }

    /**
     * @return the file's address (a folder's ends with "/"), or null when it has none
     */
    public static URL fileToURL(File file)
    {
        try
        {
            return file.getAbsoluteFile().toURI().toURL();
        }
        catch (Exception e)
        {
            return null;
        }
    }

    public boolean checkWebServerAvailable()
    {
        return isWebServerAvailable();
    }

    /** @return whether the program is started by an application server; never standalone */
    public boolean isWSEnabled()
    {
        return false;
    }

    //----------------------------------------------------------------------
    // Files
    //----------------------------------------------------------------------

    /**
     * @return the folder that holds the program's files, below the user's home
     *         (made when missing), without a trailing separator
     */
    public String getLocalFileRootDir()
    {
        File dir = new File(System.getProperty("user.home"), ROOT_DIR_NAME);
        if (!dir.exists())
            dir.mkdirs();
        return dir.getPath();
    }

    /** @return the folder for macros and other saved objects, ending with a separator */
    public String getConfigObjectDir()
    {
        return getLocalFileRootDir() + File.separator;
    }

    /** @return the folder for temporary files, ending with a separator */
    public String getIOTmpDir()
    {
        String dir = System.getProperty("java.io.tmpdir");
        return dir.endsWith(File.separator) ? dir : dir + File.separator;
    }

    public static String getUserDirProperty()
    {
        return System.getProperty("user.dir");
    }

    public static String getUserNameProperty()
    {
        return System.getProperty("user.name");
    }

    /**
     * @return the program's local profile of session settings
     */
    public synchronized ProfileInterface getProfile()
    {
        if (profile == null)
            profile = new LocalProfile(this, "profile", true);
        return profile;
    }

    /**
     * @return the configured sessions (Config objects) of the profile
     */
    public Vector getConfigurations()
    {
        return ((LocalProfile)getProfile()).read();
    }

    //----------------------------------------------------------------------
    // User and configuration server
    //----------------------------------------------------------------------

    /**
     * @return the user logged on to the configuration server; null standalone,
     *         when no configuration server and user name are given
     */
    public synchronized User getUser()
    {
        if (user == null && getConfigHost() != null && getUserName() != null)
            user = new User(getUserName(), userPassword);
        return user;
    }

    /** The user the configuration server returned at the logon. */
    public synchronized void setUser(User u)
    {
        user = u;
    }

    public String getUserName()
    {
        return (userName != null) ? userName : getParameter("UserName");
    }

    public void setUserName(String name)
    {
        userName = name;
    }

    public void setUserPassword(String password)
    {
        userPassword = password;
    }

    /** @return the configuration server ("host", "host:port" or "proto://host:port/..."); null when none */
    public String getConfigHost()
    {
        return getParameter("ConfigServer");
    }

    /** @return the configuration server's port; 0 when none is given */
    public int getConfigPort()
    {
        try
        {
            return Integer.parseInt(getParameter("ConfigServerPort"));
        }
        catch (Exception e)
        {
            return 0;
        }
    }

    /**
     * @return the user's policy of the program; empty when there is no configuration server
     */
    public Policy getPolicy()
    {
        Policy policy = null;
        try
        {
            if (getUser() != null)
                policy = getUser().getPolicy("HOD");
        }
        catch (Exception e)
        {
            policy = null;
        }
        return (policy != null) ? policy : new Policy();
    }

    //----------------------------------------------------------------------
    // Debug
    //----------------------------------------------------------------------

    /**
     * @return whether the Debug parameter (a number, decimal or 0x hex) has a bit of the mask set
     */
    public boolean isDebug(long mask)
    {
        String debug = getParameter("Debug");
        if (debug == null)
            return false;
        try
        {
            return (Long.decode(debug.trim()).longValue() & mask) != 0;
        }
        catch (NumberFormatException e)
        {
            return false;
        }
    }

    //----------------------------------------------------------------------
    // Modes: the standalone program is no administration tool, uses no
    // enhanced local profile and no configuration server.
    //----------------------------------------------------------------------

    public boolean isHODAdmin()
    {
        return false;
    }

    public boolean isDeploymentWizard()
    {
        return false;
    }

    public boolean isUsingELP()
    {
        return false;
    }

    public boolean isReadDeltas()
    {
        return readDeltas;
    }

    public void setReadDeltas(boolean read)
    {
        readDeltas = read;
    }

    public boolean isWriteDeltas()
    {
        return false;
    }

    public boolean isConfigServerUnavailable()
    {
        return false;
    }

    public boolean isWriteEnabled()
    {
        return true;
    }

    /** @return whether a newer InformationVersion may overwrite the local settings */
    public boolean canOverwrite()
    {
        return true;
    }

    public boolean isMergeToolbarConfigs()
    {
        return false;
    }

    public boolean getToolbarInServerMissing()
    {
        return false;
    }

    public boolean getSessionLaunch()
    {
        return false;
    }

    public boolean isHODSession()
    {
        return isHOD();
    }

    public Frame getProgHODParentFrame()
    {
        return null;
    }

    /** @return whether the HLLAPI bridge starts with the named session; no bridge standalone */
    public boolean autoStartHLLBridge(String sessionName)
    {
        return false;
    }

    /** @return the enhanced local profile mode; "" when none */
    public String getEnhancedLocalParam()
    {
        String s = getParameter("EnhancedLocalParam");
        return (s != null) ? s : "";
    }

    //----------------------------------------------------------------------
    // Feature switches: the parameter of the same name, off when unset
    //----------------------------------------------------------------------

    public boolean isEnableMacroSplit()
    {
        return isParameterTrue("EnableMacroSplit");
    }

    public boolean isCopyFieldsAsTable()
    {
        return isParameterTrue("CopyFieldsAsTable");
    }

    public boolean isLimitUseOfImages()
    {
        return isParameterTrue("LimitUseOfImages");
    }

    public boolean isMoveCursorViaCmd()
    {
        return isParameterTrue("MoveCursorViaCmd");
    }

    public boolean isScreenRecoUseOIASnapshot()
    {
        return isParameterTrue("ScreenRecoUseOIASnapshot");
    }

    public boolean isPersistConnectedStatusMessage()
    {
        return isParameterTrue("PersistConnectedStatusMessage");
    }

    public static boolean isSkipAvailable()
    {
        return false;
    }

    public static boolean isToggleWSDesktopVisibleControl()
    {
        return false;
    }

    public static boolean canShowDataXferDefaults()
    {
        return true;
    }

    public static boolean isUseDBCSInUnicodeField()
    {
        return false;
    }

    //----------------------------------------------------------------------
    // Session settings: the parameter of the same name, null when unset
    //----------------------------------------------------------------------

    public String getAutoSysUnlock() { return getParameter("AutoSysUnlock"); }
    public String getUseHODCDRA1399() { return getParameter("UseHODCDRA1399"); }
    public String getUseBindScreenSize() { return getParameter("UseBindScreenSize"); }
    public String getATTNkey() { return getParameter("ATTNkey"); }
    public String getAIDList() { return getParameter("AIDList"); }
    public String getInputAreaIndication() { return getParameter("InputAreaIndication"); }
    public String getDefaultPasswordOption() { return getParameter("DefaultPasswordOption"); }
    public String getNVTLocalEcho() { return getParameter("NVTLocalEcho"); }
    public String getAutoSkip() { return getParameter("AutoSkip"); }
    public String getMoveCursorToUnProtectedField() { return getParameter("MoveCursorToUnProtectedField"); }
    public String getDisableXANTOrder() { return getParameter("DisableXANTOrder"); }
    public String getSetFABackgroundColorSameAsScreenBackgroundColor() { return getParameter("SetFABackgroundColorSameAsScreenBackgroundColor"); }
    public String getUseSendKeysForAidKeys() { return getParameter("UseSendKeysForAidKeys"); }
    public String getFourColorOverride() { return getParameter("FourColorOverride"); }
    public String getBIND7FArchitectureViolation() { return getParameter("BIND7FArchitectureViolation"); }
    public String getignoreWellKnownTrustedCAsOption() { return getParameter("ignoreWellKnownTrustedCAsOption"); }
    public String getMTUSize() { return getParameter("MTUSize"); }
    public String getAltScreenSize() { return getParameter("AltScreenSize"); }
    public String getAltScreenSizeRow() { return getParameter("AltScreenSizeRow"); }
    public String getAltScreenSizeCol() { return getParameter("AltScreenSizeCol"); }
    public String getCicsNetname() { return getParameter("CicsNetname"); }
    public String isCicsATIDisabled() { return getParameter("CicsATIDisabled"); }
    public String isCicsATIDisabledDebug() { return getParameter("CicsATIDisabledDebug"); }
    public String getCICSRetryInterval() { return getParameter("CICSRetryInterval"); }
    public String getCicsEPITimeout() { return getParameter("CicsEPITimeout"); }
    public String getCicsInstallTimeout() { return getParameter("CicsInstallTimeout"); }
    public String getpromptFirstCertificate() { return getParameter("promptFirstCertificate"); }
    public String getSocksV4UserID() { return getParameter("SocksV4UserID"); }
    public String getEncodeCmdsIntoUTF8() { return getParameter("EncodeCmdsIntoUTF8"); }
    public String getEnable26LineVT() { return getParameter("Enable26LineVT"); }
    public String getHideDestAddress() { return getParameter("HideDestAddress"); }
    public String isML64bit() { return getParameter("ML64bit"); }
    public String enableBringFocus() { return getParameter("enableBringFocus"); }
    public String enableLicenseCountForVM() { return getParameter("enableLicenseCountForVM"); }
}
