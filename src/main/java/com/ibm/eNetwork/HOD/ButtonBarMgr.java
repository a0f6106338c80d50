/*
 * Manages a toolbar of image buttons and spacer labels on a ButtonBar, built from the theme's
 * toolbar items or from a saved layout in a ToolbarCurrentFile, and passes button actions to
 * FunctionListeners as FunctionEvents. A saved layout is eight comma-joined lists kept aligned by
 * slot index, written from the bar by putProperties and read back by loadLists and buildItems.
 * With a Config, a popup menu adds, edits, removes or spaces buttons, opens or saves layouts and
 * resets to defaults, and dragging one item onto another moves it there through the bar. Every
 * button, spacer and the viewport report mouse events here, which are forwarded to added mouse
 * listeners.
 */
package com.ibm.eNetwork.HOD;

import com.ibm.eNetwork.HOD.awt.AWTEventProxy;
import com.ibm.eNetwork.HOD.awt.AWTUtil;
import com.ibm.eNetwork.HOD.awt.HODConfirmDialog;
import com.ibm.eNetwork.HOD.awt.HODDialog;
import com.ibm.eNetwork.HOD.awt.ImageButton;
import com.ibm.eNetwork.HOD.common.Environment;
import com.ibm.eNetwork.HOD.common.GenericHODException;
import com.ibm.eNetwork.HOD.common.PkgCapability;
import com.ibm.eNetwork.HOD.common.Tools;
import com.ibm.eNetwork.HOD.common.gui.HButton;
import com.ibm.eNetwork.HOD.common.gui.HLabel;
import com.ibm.eNetwork.HOD.common.gui.HMenuItem;
import com.ibm.eNetwork.HOD.common.gui.HPanel;
import com.ibm.eNetwork.HOD.common.gui.HPopupMenu;
import com.ibm.eNetwork.beans.HOD.BeanUtil;
import com.ibm.eNetwork.beans.HOD.ButtonBar;
import com.ibm.eNetwork.beans.HOD.HODTheme;
import com.ibm.eNetwork.beans.HOD.ThemeItem;
import com.ibm.eNetwork.beans.HOD.ToolbarDialogIntf;

import java.applet.Applet;
import java.awt.AWTEventMulticaster;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionAdapter;
import java.awt.image.AreaAveragingScaleFilter;
import java.awt.image.FilteredImageSource;
import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

/*
 *
 *  ButtonBarMgr is the class has three purposes: 1) Provide a nice
 *  interface to ButtonBar, 2) Provide a way to create ImageButtons
 *  from ThemeItems, 3) Fires FunctionEvent for functions associated
 *  with ThemeItems.
 */

public class ButtonBarMgr extends MouseMotionAdapter implements ActionListener, FunctionSource, MouseListener {

    final static String copyright = "Licensed Materials - Property of Example Vendor\n" + "5648-D70\n"
            + "(C)Copyright Example Vendor 1996, 2006 All Rights Reserved\n"
            + "US Government Users Restricted Rights - Use, duplication\n"
            + "or disclosure restricted by GSA ADP Schedule Contract with\n" + "Example Vendor.\n\n";
    public Environment env;
    /**
     * Last value given to the constructor or to showText; isTextShowing reports it, and it is not
     * read back from the bar.
     */
    private boolean textShowing = true;
    public ButtonBar buttonBar;
    /**
     * FunctionListeners in registration order; fireFunctionEvent calls them last to first, and all
     * access goes through synchronized methods.
     */
    private Vector functionListeners = new Vector(1);
    public HODTheme theme;
    /**
     * Wrapper around this manager that each constructor registers as the bar's action listener in
     * place of this object itself.
     */
    private AWTEventProxy proxy;
    /**
     * Replaced by buildItems whenever a saved layout is loaded; element i matches element i of
     * themeIds and the other parsed lists, and is null where the theme has no item for that key.
     */
    public Vector toolbarItems = new Vector();
    /**
     * Null when built by the three-argument constructor; every customizing path (popup, drag,
     * saving) checks this or currentFile, and init creates currentFile only when this is set.
     */
    private Config config = null;
    private ToolbarCurrentFile currentFile = null;
    /**
     * Property keys under which putProperties stores each joined list and loadLists reads it back;
     * changing a value means toolbar files saved earlier no longer have entries under the new key.
     */
    public static final String THEMELIST = "themeList";
    public static final String TEXTLIST = "textList";
    public static final String DESCRIPTIONLIST = "descriptionList";
    public static final String NAMELIST = "nameList";
    public static final String PARAMLIST = "paramList";
    public static final String MACLOCLIST = "macLocList";
    public static final String POSITIONLIST = "positionList";
    public static final String IMAGELIST = "imageList";

    /**
     * Help context id given to the reset-to-default confirmation dialog.
     */
    public final static int HID_TOOLBAR_DEFAULT = 4;

    /**
     * Marker stored as a label or help text meaning the theme's own text for the item's id is used
     * instead; addComponent and buildItems both substitute it.
     */
    public final static String HODDEFAULT = "_HOD_DEFAULT_TEXT&DESCRIPTION";

    /**
     * Null with the three-argument constructor, in which case launchDialog, load, saveAs, the
     * reset confirmation and the initial button state checks do nothing.
     */
    private RunnablePanel panel = null;
    private HPopupMenu popupMenu = null;
    private HMenuItem addItem = null;
    private HMenuItem editItem = null;
    private HMenuItem removeItem = null;
    private HMenuItem spacerItem = null;
    private HMenuItem openItem = null;
    private HMenuItem saveAsItem = null;
    private HMenuItem defaultItem = null;
    /**
     * Set when mousePressed has already shown the popup, so mouseReleased does not show it a
     * second time for the same click.
     */
    private boolean clear = false;
    /**
     * Component the last mouse press landed on (a button, spacer label or the viewport), or the
     * one given to setCurrComp; the getters and menu actions work on the bar entry at its index.
     */
    private Component currentComponent;
    public final static HLabel space = new HLabel("");
    /**
     * Parallel lists parsed from the current toolbar file by loadLists; index i in each describes
     * toolbar slot i. themeIds holds Integers, the others Strings.
     */
    private Vector themeIds;
    private Vector textValues;
    private Vector descriptionValues;
    private Vector nameValues;
    private Vector paramValues;
    private Vector macroLocValues;
    private Vector imageValues;
    private Vector positionValues;

    /**
     * component under mouse drag
     */
    private Component hoverComponent = null;
    /**
     * boolean for enable or disable to move the component
     */
    private boolean enableComponent = false;
    /**
     * Taken from the bar in init; mouseDragged uses their bounds to choose the cursor, and the
     * viewport also reports mouse events here so a press on empty bar space can open the popup.
     */
    private HPanel viewPort;
    private HPanel itemBar;

    /**
     * AWTEventMulticaster chain of listeners added through addMouseListener; it is null while none
     * are registered, hence the null check before each forward.
     */
    private MouseListener mouseListeners;

    /*
     * create a button bar manager
     * 
     * @param theme – the theme used for the button bar.
     * 
     * @param showText – true if the buttons are to show text labels.
     * 
     * @param env – the Environment object.
     */
    public ButtonBarMgr(HODTheme theme, boolean showText, Environment env) {
        // Customizing stays off with this constructor: config and panel stay null, so init creates
        // no toolbar file and loads the theme's toolbar, and the mouse handlers skip popup and
        // drag handling.
        this.textShowing = showText;
        this.env = env;
        this.theme = theme;
        this.proxy = new AWTEventProxy(this);
        this.buttonBar = new ButtonBar(env);
        this.buttonBar.addActionListener(proxy);
        buttonBar.setPackSmall(true);// buttons appear smaller
        buttonBar.setStripes(true);
        // init must run last, because it fills the bar created above and attaches the popup menu
        // to it.
        init();
    }

    /**
     * Full constructor: with a non-null config, init opens a ToolbarCurrentFile so a saved layout
     * replaces the theme's toolbar, and the panel supplies parent frames for dialogs and menu
     * state for enabling buttons.
     */
    public ButtonBarMgr(HODTheme theme, boolean showText, Environment env, Config config, RunnablePanel panel) {
        this.config = config;
        this.panel = panel;
        this.textShowing = showText;
        this.env = env;
        this.theme = theme;
        this.proxy = new AWTEventProxy(this);
        this.buttonBar = new ButtonBar(env);
        this.buttonBar.addActionListener(proxy);
        buttonBar.setPackSmall(true);// buttons appear smaller
        buttonBar.setStripes(true);
        // Gives the bar a reference back to this manager and to the theme, which the
        // three-argument constructor does not do.
        buttonBar.setMgr(this);
        buttonBar.setTheme(theme);
        init();
    }

    /*
     * inits the object
     */
    public void init() {
        if (config != null) { // toolbar customizing needs a config
            currentFile = new ToolbarCurrentFile(config);
        }
        // The loader is chosen once here; later reloadButtons calls use loadButtons, and
        // reloadButtonsForButtonSplit is the split counterpart.
        if (!env.isEnableMacroSplit()) {
            loadButtons(theme.getToolbar());
        } else {
            loadButtonsForButtonSplit(theme.getToolbar());
        }
        buttonBar.doLayout();
        // The popup is built after the buttons; the viewport listeners let a press on empty bar
        // space set currentComponent to the viewport, for which the popup disables edit and
        // remove.
        makePopupMenu();
        itemBar = buttonBar.getItemBar();
        viewPort = buttonBar.getViewPort();
        viewPort.addMouseListener(this);
        viewPort.addMouseMotionListener(this);
    }

    /*
     * releases resources
     */
    public void dispose() {
        // Drops the bar reference after disposing it, so a second call does nothing.
        if (buttonBar != null) {
            buttonBar.dispose();
            buttonBar = null;
        }
    }

    /*
     * returns the ButtonBar object
     */
    public ButtonBar getButtonBar() {
        return buttonBar;
    }

    /*
     * show all label texts on the ButtonBar
     * 
     * @param showText – true to show text labels.
     */
    public void showText(boolean showText) {
        buttonBar.showText(showText);
        this.textShowing = showText;
    }

    /*
     * queries if text is shown
     * 
     * @return true if text is shown.
     */
    public boolean isTextShowing() {
        return this.textShowing;
    }

    /*
     * enables all buttons on the ButtonBar
     * 
     * @param enabled – true to enable all buttons.
     */
    public void setEnabled(boolean enabled) {
        setEnabled(enabled, null);
    }

    /*
     * enables specified buttons on the ButtonBar.
     * 
     * @param enabled – true to enable buttons.
     * 
     * @param themeKeys – an array of theme keys that describe which buttons to
     * enable. If null, then applies to all buttons.
     */
    public void setEnabled(boolean enabled, int[] themeKeys) {
        buttonBar.setEnabled(enabled, themeKeys);
    }

    /*
     * enables a given button
     * 
     * @param key – a given theme key.
     * 
     * @param enabled – true to enable.
     */
    public void enableButton(short key, boolean enabled) {
        buttonBar.enableComponent(key, enabled);
    }

    /*
     * sets the sticky down state for a given button
     * 
     * @param key – a given theme key.
     * 
     * @param isDown – true to set state to sticky down.
     */
    public void stickyDown(short key, boolean isDown) {
        Component[] comps;

        // Every component registered under the key is updated, so several buttons for one key stay
        // in step; sticky state 2 is used for down and 1 for up, and components other than
        // ImageButtons are skipped.
        comps = buttonBar.getComponentArrayById(key);
        for (int i = 0; i < comps.length; i++) {
            if (comps[i] instanceof ImageButton) {
                ((ImageButton) comps[i]).setStickyState(isDown ? 2 : 1);
            }
        }
    }

    /*
     * add listener to the button bar
     * 
     * @param listener – an object that implements the MouseListener interface.
     */
    public void addMouseListener(java.awt.event.MouseListener listener) {
        // Kept in the multicaster so events this object receives from buttons, spacers and the
        // viewport are forwarded, and also registered on the bar itself.
        this.mouseListeners = AWTEventMulticaster.add(this.mouseListeners, listener);
        buttonBar.addMouseListener(listener);
    }

    /*
     * removes listener from the button bar
     * 
     * @param listener – an object that implements the MouseListener interface.
     */
    public void removeMouseListener(java.awt.event.MouseListener listener) {
        this.mouseListeners = AWTEventMulticaster.remove(this.mouseListeners, listener);
        buttonBar.removeMouseListener(listener);
    }

    /*
     * add method to listen to function events.
     * 
     * @param listener – a FunctionListener object.
     */
    public synchronized void addFunctionListener(FunctionListener listener) {
        functionListeners.addElement(listener);
    }

    /*
     * remove method to stop listening to function events.
     * 
     * @param listener – a FunctionListener object.
     */
    public synchronized void removeFunctionListener(FunctionListener listener) {
        functionListeners.removeElement(listener);
    }

    /**
     * Runs under this object's lock and calls listeners from the last registered to the first; a
     * listener that removes itself during the call does not cause another to be skipped, since
     * removal only shifts higher indexes.
     */
    private synchronized void fireFunctionEvent(FunctionEvent evt) {
        for (int i = functionListeners.size() - 1; i >= 0; i--) {
            ((FunctionListener) functionListeners.elementAt(i)).HODFunction(evt);
        }
    }

    /*
     * Loads the buttons specified in items into the panel. In particular, it
     * creates image buttons for each item and calls addcomponent to that.ButtonBar.
     * The image used for these descriptions come from the themes.
     * 
     * @param an array of theme items.
     */
    public void loadButtons(ThemeItem[] items) {
        // A non-empty current toolbar file wins over the theme's items: the saved lists are parsed
        // and each non-null entry is added with its saved name, param, macro location, image and
        // position. Without a config, or with an empty file, items is used as given and null
        // entries are skipped.
        if (currentFile != null && !currentFile.getCurrentContext().getProperties().isEmpty()) {
            // buildItems runs outside the try, so a non-numeric entry in the saved theme key list
            // reaches the caller.
            toolbarItems = buildItems();
            try {
                for (int i = 0; i < toolbarItems.size(); i++) {
                    if (toolbarItems.elementAt(i) != null) {
                        // The macro location string must parse as an int, which is why loadLists
                        // turns empty entries into -1. An exception in any slot ends the loop with
                        // a printed trace, leaving later buttons unadded.
                        addComponent((ThemeItem) toolbarItems.elementAt(i), (String) nameValues.elementAt(i),
                                (String) paramValues.elementAt(i),
                                (new Integer((String) macroLocValues.elementAt(i))).intValue(),
                                (String) imageValues.elementAt(i), (String) positionValues.elementAt(i));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                for (int i = 0; i < items.length; i++) {
                    if (items[i] != null) {
                        addComponent(items[i]);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Same as loadButtons, except that saved slots with theme key 127 are created through the
     * split-button addComponent with the environment's macro split flag; theme defaults are added
     * the same way in both.
     */
    public void loadButtonsForButtonSplit(ThemeItem[] items) {
        if (currentFile != null && !currentFile.getCurrentContext().getProperties().isEmpty()) {
            toolbarItems = buildItems();
            try {
                for (int i = 0; i < toolbarItems.size(); i++) {
                    if (toolbarItems.elementAt(i) != null) {
                        // item 127 uses the split-button variant
                        if (((Integer) themeIds.elementAt(i)).shortValue() == 127) {
                            addComponent((ThemeItem) toolbarItems.elementAt(i), (String) nameValues.elementAt(i),
                                    (String) paramValues.elementAt(i),
                                    (new Integer((String) macroLocValues.elementAt(i))).intValue(),
                                    (String) imageValues.elementAt(i), (String) positionValues.elementAt(i), false,
                                    env.isEnableMacroSplit());
                        } else {
                            addComponent((ThemeItem) toolbarItems.elementAt(i), (String) nameValues.elementAt(i),
                                    (String) paramValues.elementAt(i),
                                    (new Integer((String) macroLocValues.elementAt(i))).intValue(),
                                    (String) imageValues.elementAt(i), (String) positionValues.elementAt(i));
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                for (int i = 0; i < items.length; i++) {
                    if (items[i] != null) {
                        addComponent(items[i]);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /*
     * reloads buttons from the theme
     */
    public void reloadButtons() {
        // Clears the bar before reloading so existing buttons are not duplicated; updateSize then
        // recomputes the preferred size for the new set.
        buttonBar.removeAll();
        loadButtons(theme.getToolbar());
        buttonBar.updateSize(); // update preferred size
    }

    public void reloadButtonsForButtonSplit() {
        buttonBar.removeAll();
        loadButtonsForButtonSplit(theme.getToolbar());
        buttonBar.updateSize(); // update preferred size
    }

    /*
     * returns the theme
     */
    public HODTheme getHODTheme() {
        return this.theme;
    }

    
    /**
     * Adds Theme Item Component to the Button Bar
     * @param item The Theme associated with the ThemeItem that is visually
     * represented by this ImageButton.
     */
    public void addComponent(ThemeItem item) {
        // These overloads all end in the seven- or eight-argument addComponent, filling absent
        // values with empty strings, -1 as macro location, null as position and false as the
        // custom flag.
        addComponent(item, false);
    }
    
    public void addComponent(ThemeItem item, boolean isCustomBtn) {
        addComponent(item, "", "", -1, "", null, isCustomBtn);
    }
    
    public void addComponent(ThemeItem item, String appletName, String param) {
        addComponent(item, appletName, param, false);
    }

    public void addComponent(ThemeItem item, String appletName, String imageName, boolean cBtn) {
        addComponent(item, appletName, "", -1, imageName, null, cBtn);
    }
    
    public void addComponent(ThemeItem item, String appletName, String param, String imageName){
        addComponent(item, appletName, param, imageName, false);
    }

    /**
     * adds a ThemeItem component to the button bar
     * @param item – the theme corresponding to the ThemeItem being
     * added.
     * @param appletName - associated applet/macro/file to call
     * @param param - associated parameters to pass to call
     * @param imageName - associated image name
     * @param cBtn - boolean that indicates if it is a custom button or not
     */
    public void addComponent(ThemeItem item, String appletName, String param, String imageName, boolean cBtn) {
        addComponent(item, appletName, param, -1, imageName, null, cBtn);
    }

    /**
     * adds a ThemeItem component to the button bar
     * @param item – the theme corresponding to the ThemeItem being
     * added.
     * @param appletName - associated applet/macro/file to call
     * @param param - associated parameters to pass to call
     * @param macroLocation - associated macro location
     * @param imageName - associated image name
     */
    public void addComponent(ThemeItem item, String appletName, String param, int macroLocation, String imageName) {
        addComponent(item, appletName, param, macroLocation,  imageName, null, false);
    }
    
    public void addComponent(ThemeItem item, String appletName, String param, int macroLocation, String imageName, boolean isCustomBtn){
        addComponent(item, appletName, param, macroLocation, imageName, null, isCustomBtn);
    }
    public void addComponent(ThemeItem item, String appletName, String param, int macroLocation, String imageName, boolean isCustomBtn, boolean enableMacroSplit){
      // Goes to the eight-argument form, which differs only in creating the button through
      // createInstanceForButtonSplit.
      addComponent(item, appletName, param, macroLocation, imageName, null, isCustomBtn, enableMacroSplit);
    }
    
    public void addComponent(ThemeItem item, String appletName, String param, int macroLocation, 
                            String imageName, String position){
        addComponent(item, appletName, param, macroLocation,  imageName, position, false);
    }
    
    /* *
     * adds a ThemeItem component to the button bar
     * @param item – the theme corresponding to the ThemeItem being
     * added.
     * @param appletName - associated applet/macro/file to call
     * @param param - associated parameters to pass to call
     * @param macroLocation - associated macro location
     * @param imageName - associated image name
     * @param cBtn - boolean that indicates if it is a custom button or not
     */
    public void addComponent(ThemeItem item, String appletName, String param, int macroLocation, String imageName,
            String positionInfo, boolean cBtn) {
        // Builds one toolbar entry from item.type: types 1 and 2 become ImageButtons, type 3 a
        // one-space HLabel spacer, and any other type adds nothing. Admin environments use the
        // bar's shorter addComponent forms, which take no position or custom flag.
        ImageButton button;
        HLabel label;

        String text, subtext;

        int mask = 0; // flag passed ImageButton.createInstance

        // Type 2 falls into type 1 with an extra flag: type 2 ends with mask 16 | 4 = 20, type 1
        // with mask 4.
        switch (item.type) {
            case 2:
                mask = 16;
                // process as if its an image button
            case 1:
                mask = mask | 4;
                // create button
                if (item.label.equals(HODDEFAULT)) {
                    text = theme.getThemeItem(item.id).label;
                } else {
                    text = item.label;
                }

                if (item.help.equals(HODDEFAULT)) {
                    subtext = theme.getThemeItem(item.id).help;
                } else {
                    subtext = item.help;
                }
                // try to get an new image and use it,otherwise, use theme image.
                Image image = getImage(imageName);
                if (image == null) {
                    image = env.getImage(item.imageName);
                }
                button = ImageButton.createInstance(image, text, null, subtext, null, mask, env.getLocale());
                // The tooltip is looked up from item.help directly, even when subtext was replaced
                // with the theme's help above.
                button.setToolTipText(env.nls(item.help)); // default
                                                           // accessibility
                                                           // desc
                button.setThemeID(item.id); // embed theme ID
                button.setFocusTraversable(true); // enable tab keys
                if (env.isHODAdmin()) {
                    buttonBar.addComponent(button, item.id, appletName, param, macroLocation, imageName);
                } else {
                    buttonBar.addComponent(button, item.id, appletName, param, macroLocation, imageName, positionInfo,
                            cBtn);
                }
                // Initial enabled and sticky states are taken from the session or FTP menu only
                // when a panel is known.
                if (panel != null)
                    checkBeforeEnable(button, item.id);

                // Registering this object on every button and spacer is what lets a press record
                // currentComponent and a drag move items.
                button.addMouseListener(this);
                button.addMouseMotionListener(this);
                break;
            case 3:
                label = new HLabel(" ");
                if (env.isHODAdmin()) {
                    buttonBar.addComponent(label);
                } else {
                    buttonBar.addComponent(label, positionInfo, cBtn);
                }
                label.addMouseListener(this);
                label.addMouseMotionListener(this);
                break;
        }
    }

    /**
     * Split-button twin of the seven-argument addComponent; the only difference is that
     * createInstanceForButtonSplit receives enableSplitButton.
     */
    public void addComponent(ThemeItem item, String appletName, String param, int macroLocation, String imageName,
            String positionInfo, boolean cBtn, boolean enableSplitButton) {
        ImageButton button;
        HLabel label;

        String text, subtext;

        int mask = 0; // flag passed ImageButton.createInstanceForButtonSplit

        switch (item.type) {
            case 2:
                mask = 16;
                // process as if its an image button
            case 1:
                mask = mask | 4;
                // create button
                if (item.label.equals(HODDEFAULT)) {
                    text = theme.getThemeItem(item.id).label;
                } else {
                    text = item.label;
                }

                if (item.help.equals(HODDEFAULT)) {
                    subtext = theme.getThemeItem(item.id).help;
                } else {
                    subtext = item.help;
                }
                // try to get an new image and use it,otherwise, use theme image.
                Image image = getImage(imageName);
                if (image == null) {
                    image = env.getImage(item.imageName);
                }
                button = ImageButton.createInstanceForButtonSplit(image, text, null, subtext, null, mask,
                        env.getLocale(), enableSplitButton);
                button.setToolTipText(env.nls(item.help)); // default
                                                           // accessibility
                                                           // desc
                button.setThemeID(item.id); // embed theme ID
                button.setFocusTraversable(true); // enable tab keys
                if (env.isHODAdmin()) {
                    buttonBar.addComponent(button, item.id, appletName, param, macroLocation, imageName);
                } else {
                    buttonBar.addComponent(button, item.id, appletName, param, macroLocation, imageName, positionInfo,
                            cBtn);
                }
                if (panel != null)
                    checkBeforeEnable(button, item.id);

                button.addMouseListener(this);
                button.addMouseMotionListener(this);
                break;
            case 3:
                label = new HLabel(" ");
                if (env.isHODAdmin()) {
                    buttonBar.addComponent(label);
                } else {
                    buttonBar.addComponent(label, positionInfo, cBtn);
                }
                label.addMouseListener(this);
                label.addMouseMotionListener(this);
                break;
        }
    }

    /*
     * gets a new image for this component, scaled to 16x16
     * 
     * @return the image, or null if no file name is given.
     */
    public Image getImage(String filename) {
        // Returning null for a null or blank name lets callers fall back to the theme image.
        Image image = null;
        if (filename != null && !filename.trim().equals("")) {
            URL docBase = env.getCodeBase();
            URL impURL = null;
            try {
                // The name is resolved in order as an existing local file, then an absolute URL,
                // then a path at the root of the code base's server, keeping its protocol, host
                // and port but not the code base's own path.
                File xfile = new File(filename);
                if (xfile.exists()) {
                    impURL = Environment.fileToURL(xfile);
                } else {
                    try {
                        impURL = new URL(filename);
                    } catch (MalformedURLException eat) {
                        impURL = new URL(docBase.getProtocol(), docBase.getHost(), docBase.getPort(), "/" + filename);
                    }

                }
                if (impURL != null) {
                    image = env.getImage(impURL);
                    // When loading fails the generic no-icon image is used instead of returning
                    // null, so a named image never falls back to the theme image.
                    if (image == null)
                        image = env.getImage("noicon.gif");
                    // Every custom image is averaged down to 16x16 and realized through the bar's
                    // createImage.
                    AreaAveragingScaleFilter filter = new AreaAveragingScaleFilter(16, 16);
                    FilteredImageSource filteredImage = new FilteredImageSource((image.getSource()), filter);
                    image = buttonBar.createImage(filteredImage);
                }
            } catch (MalformedURLException ex2) {
                ex2.printStackTrace();
            }
        }
        return image;
    }

    /**
     * Sets a new button's enabled and sticky state from its panel: session panels use the host
     * connection state and the session menu, FTP panels go to updateFtpButton, and other panels
     * change nothing.
     */
    public void checkBeforeEnable(ImageButton btnComp, int id) {
        // Check stat of what is enabled
        boolean commstarted = true;

        if (panel instanceof SessionPanel) {
            commstarted = ((SessionPanel) panel).getHostTerminal().isCommStarted();

            HODMenu menu = null;
            if (((SessionPanel) panel).getMenuBar() instanceof HODMenu) {
                menu = (HODMenu) ((SessionPanel) panel).getMenuBar();
            }

            // While the session is not connected, ids above 3 are disabled unless they are 18, 59,
            // 119 or 120 or lie in 37 to 42; for example id 50 is disabled and the method returns,
            // while id 40 or id 2 carries on to the menu checks below.
            if (id > 3 && !commstarted && id != 18 && id != 119 && id != 120 && id != 59) {
                if (id > 42 || id < 37) {
                    btnComp.setEnabled(false);
                    if (menu != null) {
                        // Within that early exit, ids that have a checkable menu entry still
                        // mirror its check state, and all of them except 23 are enabled again.
                        if (id == 15 || id == 16 || id == 23 || id == 224 || id == 219 || id == 170 || id == 221
                                || id == 223) {
                            stickyDown((short) id, menu.getCheckState((short) id));
                            if (id != 23) {
                                ((ImageButton) btnComp).setEnabled(true);
                            }
                        }
                    }
                    return;
                }
            }
            if (menu != null) {
                // Id 135 follows the enable state of menu entry 21, ids 119 to 127 keep the state
                // they were created with, and every other id follows the menu entry with the same
                // number.
                if (id == 135) {
                    btnComp.setEnabled(menu.getEnableState((short) 21)); // hard
                                                                         // coded
                }
                if (id != 135 && (id < 119 || id > 127)) {
                    btnComp.setEnabled(menu.getEnableState((short) id));
                }

                // These ids mirror the menu's check state through stickyDown.
                if (id == 15 || id == 16 || id == 23 || id == 224 || id == 219 || id == 170 || id == 221 || id == 223) {
                    stickyDown((short) id, menu.getCheckState((short) id));
                }
            }
        } else if (Tools.isInstanceOf(panel, "com.ibm.eNetwork.HOD.FTPPanel")) {
            // FTP panels are matched by a class name string rather than by a type check.
            updateFtpButton(btnComp, id);
        }
    }

    /**
     * Reads the menu from the panel's parent frame when that is a RunnableSession; with no such
     * menu, or an id in neither list, the button is left as created.
     */
    private void updateFtpButton(ImageButton btnComp, int id) {
        HODMenu menu = null;

        if (panel.getParentFrame() != null) {
            if (panel.getParentFrame() instanceof RunnableSession) {
                menu = (HODMenu) ((RunnableSession) panel.getParentFrame()).getHMenuBar();
            }
        }

        if (menu != null) {
            switch (id) {
                // enabled state follows the menu
                case 18:
                case 19:
                case 100:
                case 101:
                case 110:
                case 137:
                case 138:
                    btnComp.setEnabled(menu.getEnableState((short) id));
                    break;
                // sticky state follows the menu's check state
                case 90:
                case 91:
                case 92:
                case 95:
                case 96:
                case 139:
                    stickyDown((short) id, menu.getCheckState((short) id));
                    break;
            }
        }
    }

    /*
     * sets the current component
     * 
     * @param the component.
     */
    public void setCurrComp(Component comp) {
        this.currentComponent = comp;
    }

    /*
     * process action events from the button bar or other components
     */
    public void actionPerformed(ActionEvent e) {
        // Popup items are recognized by identity, so these fields must hold the items of the menu
        // last built; any other source is a toolbar button whose action command and modifiers go
        // to the function listeners.
        if (e.getSource() == addItem) {
            launchDialog("add");
        } else if (e.getSource() == editItem) {
            launchDialog("edit");
        } else if (e.getSource() == removeItem) {
            // After removal an empty bar gets a spacer (a key-115, type-3 theme item) so it is
            // never left with zero items; the layout is then saved.
            buttonBar.removeComponent(currentComponent);
            if (buttonBar.getListSize() == 0) {

                addComponent(new ThemeItem((short) 115, (short) 3, (short) 1, null, null, null, null, null), true);
            }
            putProperties();
        } else if (e.getSource() == spacerItem) {
            // On a button or spacer, a key-0 entry is inserted at that component's index, saved
            // and reloaded, and buildItems turns saved key 0 into a spacer. On the viewport the
            // spacer is appended at the end instead.
            if (currentComponent instanceof ImageButton || currentComponent instanceof HLabel) {
                int currIndex = buttonBar.getIndexByComp(currentComponent);
                buttonBar.insertItem((short) 0, "", "", "", "", currIndex);
                putProperties();
                reloadButtons();
            } else {
                addComponent(new ThemeItem((short) 115, (short) 3, (short) 1, null, null, null, null, null), true);
                putProperties();
            }
        } else if (e.getSource() == openItem) {
            load();
        } else if (e.getSource() == saveAsItem) {
            saveAs();
        } else if (e.getSource() == defaultItem) {
            if (panel != null) {
                // Resets only when the confirmation reports OK after show returns; without a panel
                // this item does nothing.
                HODConfirmDialog dlg = new HODConfirmDialog(env, AWTUtil.findParentFrame(panel), "hod",
                        "KEY_TB_CONFIRMTITLE", "KEY_TB_CONFIRMMSG", false, false);
                dlg.setHelpContext(ButtonBarMgr.HID_TOOLBAR_DEFAULT);
                dlg.pack();
                AWTUtil.center(dlg, AWTUtil.findParentFrame(panel));
                dlg.show();
                if (dlg.isOK()) {
                    setToDefault();
                }
            }
        } else {
            // pass the rest to the function listeners
            fireFunctionEvent(new FunctionEvent(this, FunctionEvent.BUTTON_ACTION, e.getActionCommand(), e
                    .getModifiers(), false));
        }
    }

    /** Escapes a value so it's safe to import/export. */
    private String escapeValue(String value) {
        // Escapes only the two characters the list format needs: '%' becomes %25 and ',' becomes
        // %2c, so a value can sit inside a comma-joined list. For example a,b% becomes a%2cb%25.
        try {
            StringBuffer result = new StringBuffer(value.length());
            char[] buf = value.toCharArray();
            for (int i = 0; i < buf.length; i++) {
                char c = buf[i];
                switch (c) {
                    case '%': // must escape the escape char
                        result.append("%25");
                        break;
                    case ',': // for comma within a field
                        result.append("%2c");
                        break;
                    default:
                        result.append(c);
                        break;
                }
            }
            return result.toString();
        } catch (Exception e) {
            // Use original value if something goes wrong
            return value;
        }
    }

    /** Reverses escapeValue. */
    private String unescapeValue(String value) {
        // Decodes each % followed by two hex digits into that character, so a%2cb%25 gives back
        // a,b%; input without % is copied unchanged.
        try {
            StringBuffer result = new StringBuffer(value.length());
            char[] buf = value.toCharArray();
            for (int i = 0; i < buf.length; i++) {
                char c = buf[i];
                switch (c) {
                    case '%':
                        try {
                            // Non-hex digits throw NumberFormatException, which the outer catch
                            // turns into returning the whole input undecoded.
                            char n = (char) Integer.valueOf(new String(buf, i + 1, 2), 16).intValue();
                            result.append(n);
                            i += 2;
                        } catch (ArrayIndexOutOfBoundsException ae) {
                            // Give up at this point (swallow exception).
                        }
                        break;
                    default:
                        result.append(c);
                        break;
                }
            }
            return result.toString();
        } catch (Exception e) {
            // Use original value if something goes wrong
            return value;
        }
    }

    public void addButton(short thmidx) {
        // Adds the theme's item for the index with default name, param and image, without saving;
        // an index the theme does not know adds nothing.
        ThemeItem item = theme.getThemeItem(thmidx);
        if (item != null) {
            addComponent(item);
        }
    }

    public void putProperties() {
        putProperties(null);
    }

    /**
     * Serializes the bar's current entries into eight joined lists and writes them under the
     * current toolbar file name, and does nothing without a toolbar file. On a save failure a
     * warning naming the file is shown, centered over parentDialog when one is given.
     */
    public void putProperties(Window parentDialog) {
        if (currentFile != null) {
            Frame parent = findDialogFrame();

            AWTUtil.setWaitCursor(parent);

            // Each list comes from the bar in slot order, so the saved lists stay aligned by index
            // for loadLists.
            String themeList = joinList(buttonBar.getKeyList());

            String textList = joinList(buttonBar.getTextList());

            String descripList = joinList(buttonBar.getDescripList());

            String nameList = joinList(buttonBar.getNameList());

            String paramList = joinList(buttonBar.getParamList());

            String macLocList = joinList(buttonBar.getMacroLocationList());

            String imageList = joinList(buttonBar.getImageList());

            String positionList = joinList(buttonBar.getPositionList());

            Properties props = new Properties();
            props.put(THEMELIST, themeList);
            props.put(TEXTLIST, textList);
            props.put(DESCRIPTIONLIST, descripList);
            props.put(NAMELIST, nameList);
            props.put(PARAMLIST, paramList);
            props.put(MACLOCLIST, macLocList);
            props.put(IMAGELIST, imageList);
            props.put(POSITIONLIST, positionList);

            try {
                currentFile.saveContext(currentFile.getCurrentContext().getFileName(), props);
            } catch (GenericHODException e) {
                append(parent, parentDialog, currentFile.getCurrentContext().getFileName());
            }

            AWTUtil.setReadyCursor(parent);
        }
    }

    public Properties getProperty() {
        // Null without a config; otherwise the properties of the toolbar file currently loaded.
        if (currentFile != null) {
            return currentFile.getCurrentContext().getProperties();
        } else {
            return null;
        }
    }

    public Config getConfig() {
        return config;
    }

    /**
     * Integers are written as n followed by a comma, strings as the escaped value plus a space and
     * a comma; the space keeps empty strings as tokens, because StringTokenizer skips empty
     * fields. For example keys 5 and 0 give 5,0, and texts Copy and an empty string give Copy , ,.
     * Elements of any other type, including null, add nothing.
     */
    private String joinList(Vector vector) {
        String delimiter = ",";
        String results = "";
        for (int i = 0; i < vector.size(); i++) {
            if (vector.elementAt(i) instanceof Integer) {
                results = results + vector.elementAt(i).toString() + ",";
            } else if (vector.elementAt(i) instanceof String) {
                String escapedValue = escapeValue((String) vector.elementAt(i));
                results += escapedValue + " " + delimiter;
            }
        }
        return results;
    }

    /**
     * Splits on commas, trims each token and unescapes it, so Copy , , yields Copy and an empty
     * string. A list starting with a comma gets a leading empty entry, which StringTokenizer would
     * otherwise drop; a null list gives an empty vector.
     */
    private Vector parseList(String list) {
        Vector value = new Vector();
        if (list != null) {
            String text = list;
            String delimiter = ",";
            String notdelimiter = "";
            StringTokenizer st = new StringTokenizer(text, delimiter);
            if (text.startsWith(",")) {
                value.addElement("");
            }
            while (st.hasMoreTokens()) {
                String temp = st.nextToken().trim();
                temp = unescapeValue(temp);
                value.addElement(temp);
            }
        }
        return value;
    }

    private Vector parseIntList(String list) {
        // Parses each entry as an int; a non-numeric or empty entry throws NumberFormatException
        // to the caller.
        Vector stringList = parseList(list);
        Vector IntList = new Vector(stringList.size());
        for (int i = 0; i < stringList.size(); i++) {
            int intValue = Integer.parseInt((String) stringList.elementAt(i));
            IntList.addElement(new Integer(intValue));
        }
        return IntList;
    }

    private void loadLists() {
        // Refills the parallel lists from the current toolbar file only when it has a theme key
        // list; otherwise the lists keep their previous contents.
        if (currentFile != null) {
            Properties prop = currentFile.getCurrentContext().getProperties();
            if (prop.getProperty(THEMELIST) != null) {
                themeIds = parseIntList(prop.getProperty(THEMELIST));
                textValues = parseList(prop.getProperty(TEXTLIST));
                descriptionValues = parseList(prop.getProperty(DESCRIPTIONLIST));
                nameValues = parseList(prop.getProperty(NAMELIST));
                paramValues = parseList(prop.getProperty(PARAMLIST));
                macroLocValues = parseList(prop.getProperty(MACLOCLIST));
                imageValues = parseList(prop.getProperty(IMAGELIST));
                positionValues = parseList(prop.getProperty(POSITIONLIST));

                // Missing image, param, macro location and position lists are padded with one
                // default per theme key, so later elementAt(i) calls line up; empty macro
                // locations become -1 so they parse as ints in loadButtons. Text, description and
                // name lists are not padded.
                if (imageValues.size() == 0) {
                    for (int i = 0; i < themeIds.size(); i++) {
                        imageValues.addElement("");
                    }
                }
                if (paramValues.size() == 0) {
                    for (int i = 0; i < themeIds.size(); i++) {
                        paramValues.addElement("");
                    }
                }
                if (macroLocValues.size() == 0) { // fill in defaults when the
                                                  // list is missing
                    for (int i = 0; i < themeIds.size(); i++) {
                        macroLocValues.addElement("-1");
                    }
                } else {
                    for (int i = 0; i < macroLocValues.size(); i++) {
                        if (((String) macroLocValues.elementAt(i)).equals("")) {
                            macroLocValues.setElementAt(new String("-1"), i);// set
                                                                             // default
                                                                             // value
                                                                             // of
                                                                             // -1
                                                                             // for
                                                                             // MacroLocation
                        }
                    }
                }
                if (positionValues.size() == 0) {
                    for (int i = 0; i < themeIds.size(); i++) {
                        positionValues.addElement("");
                    }
                } else {
                    for (int i = 0; i < positionValues.size(); i++) {
                        if (positionValues.elementAt(i) == null) {
                            positionValues.setElementAt("", i);
                        }
                    }
                }

            }
        }
    }

    public String getSelectedMacro() {
        String macro = "";
        // Each of these getters reads the bar entry at currentComponent's index. getSelectedMacro,
        // getAppletName, getApplication, getHtml and getKeystroke all return the same stored name
        // field, whose meaning depends on the kind of button.
        int index = buttonBar.getIndexByComp(currentComponent);
        macro = buttonBar.getName(index);
        return macro;
    }
    
    public String getMacroLocation() {
        String macroLocation = "";
        // Macro location and position come back as the bar stores them, as strings.
        int index = buttonBar.getIndexByComp(currentComponent);
        macroLocation = buttonBar.getMacroLocation(index);
        return macroLocation;
    }
    
    public String getPositioninfo() {
        String positionInfo = "";
        int index = buttonBar.getIndexByComp(currentComponent);
        positionInfo = buttonBar.getPosition(index);
        return positionInfo;
    }
    
    public void updateClientButtonSpacerPositionInfo() {

        // Replaces each non-empty position entry with its own index as a string and leaves empty
        // ones; for example empty, x, y becomes empty, 1, 2. Only the parsed list changes, not the
        // bar or the file.
        if (null != positionValues) {
            for (int i = 0; i < positionValues.size(); i++) {
                if (positionValues.elementAt(i) != null && !positionValues.elementAt(i).equals("")) {
                    positionValues.setElementAt(String.valueOf(i), i);// store the
                                                                 // item's index
                }
            }
        }
    }

    public String getAppletName() {
        String appletName = "";
        int index = buttonBar.getIndexByComp(currentComponent);
        appletName = buttonBar.getName(index);
        return appletName;
    }

    public String getAppletParam() {
        String appletParam = "";
        int index = buttonBar.getIndexByComp(currentComponent);
        appletParam = buttonBar.getParam(index);
        return appletParam;
    }

    public String getMacroParam() {
        // Macro params share the stored param field with applet params.
        return getAppletParam();
    }

    public String getApplication() {
        String application = "";
        int index = buttonBar.getIndexByComp(currentComponent);
        application = buttonBar.getName(index);
        return application;
    }

    public String getHtml() {
        String html = "";
        int index = buttonBar.getIndexByComp(currentComponent);
        html = buttonBar.getName(index);
        return html;
    }

    public String getKeystroke() {
        String keyStroke = "";
        int index = buttonBar.getIndexByComp(currentComponent);
        keyStroke = buttonBar.getName(index);
        return keyStroke;
    }

    /**
     * Takes the loaded data and constructs an array of ThemeItems.
     * 
     * @return An vector of themeitems that need a related imagebutton for the
     *         toolbar
     */
    private Vector buildItems() {
        // loadLists runs first so the parallel lists reflect the current toolbar file.
        loadLists();
        Vector toolbarItems = new Vector(themeIds.size());

        for (int i = 0; i < themeIds.size(); i++) {
            short id = (short) (((Integer) themeIds.elementAt(i)).intValue());
            // Saved key 0 marks a spacer and becomes a new type-3 theme item with key 115.
            if (id == 0) {
                toolbarItems.addElement(new ThemeItem((short) 115, (short) 3, (short) 1, null, null, null, null, null));
            } else {

                // A key the theme lacks adds null, keeping the slot so indexes stay aligned with
                // the other lists; loadButtons skips it.
                ThemeItem tempItem = theme.getThemeItem(id);
                ThemeItem resultItem = null;
                if (tempItem != null) {
                    // Empty or marker text falls back to the theme label; a missing description
                    // entry is caught and left empty, so it falls back to the theme help.
                    String newText = (String) textValues.elementAt(i);
                    if ("".equals(newText) || newText.equals(HODDEFAULT)) {
                        newText = tempItem.label;
                    }

                    String newDescription = "";

                    try {
                        newDescription = (String) descriptionValues.elementAt(i);
                    } catch (Exception e) {
                    }
                    if ("".equals(newDescription) || newDescription.equals(HODDEFAULT)) {
                        newDescription = tempItem.help;
                    }
                    resultItem = createThemeItem(id, newText, newDescription);
                }
                toolbarItems.addElement(resultItem);
            }
        }
        return toolbarItems;
    }

    /**
     * Creates a ThemeItem from the theme's item for the given key
     * 
     * @return the new ThemeItem, or null if the theme has no item for the key
     */
    public ThemeItem createThemeItem(short key, String text, String description) {
        // Copies type, level, image name, long label and shortcut key from the theme's item and
        // substitutes only the text and description.
        ThemeItem tempItem = theme.getThemeItem(key);
        if (tempItem != null) {
            return new ThemeItem(key, tempItem.type, tempItem.level, text, description, tempItem.imageName,
                    tempItem.labelLong, tempItem.shortcutKey);
        }
        return null;
    }

    /** Resets the toolbar to the admin default settings */
    public void setToDefault() {
        // With a config, resets to the admin default: an empty file name is loaded, then the
        // config's ToolbarAdminDefault properties, or an empty set of the same class when that
        // section is absent, are saved under the current file name and the bar is reloaded. Empty
        // properties make loadButtons fall back to the theme's toolbar.
        Properties defaults = null;
        if (config != null) {
            Frame parent = findDialogFrame();
            AWTUtil.setWaitCursor(parent);
            try {
                // A load failure is only printed; the save below proceeds either way.
                currentFile.loadContext("");
            } catch (GenericHODException e) {
                e.printStackTrace();
            }
            defaults = config.getNoCreate("ToolbarAdminDefault");
            if (defaults == null) {
                defaults = (Properties) currentFile.getCurrentContext().getProperties().clone();
                defaults.clear();
            }

            try {
                currentFile.saveContext(currentFile.getCurrentContext().getFileName(), defaults);
                reloadButtons();
            } catch (GenericHODException e) {
                append(parent, null, currentFile.getCurrentContext().getFileName());
            }
            AWTUtil.setReadyCursor(parent);
        }
    }

    /**
     * Launches the custom toolbar dialog
     * 
     * @param buttonAction "add" for add button or something else for edit
     */
    public void launchDialog(String buttonAction) {

        // Without a panel nothing happens. The dialog class is created reflectively, so parmTypes
        // and arguments must list the same constructor parameters in the same order.
        if (panel != null) {

            Frame parent = findDialogFrame();

            String title;
            boolean edit;
            // Any action other than add opens the dialog in edit mode for currentComponent.
            if (buttonAction == "add") {
                title = env.nls("KEY_TBDIALOG_ADD_BUTTON");
                edit = false;
            } else {
                title = env.nls("KEY_TBDIALOG_EDIT_BUTTON");
                edit = true;
            }

            ToolbarDialogIntf dialog = null;
            Class[] parmTypes = { Environment.class, Frame.class, String.class, RunnablePanel.class,
                    ButtonBarMgr.class, Component.class, boolean.class };
            Object[] arguments = { env, parent, title, panel, this, currentComponent, new Boolean(edit) };
            try {
                dialog = (ToolbarDialogIntf) BeanUtil
                        .createInstance("com.ibm.eNetwork.beans.HOD.ToolbarDialog", arguments, parmTypes);
                dialog.pack();
                // The dialog may decline to open; when it is accepted, properties are saved here
                // only if it did not already save them itself.
                if (dialog.isLaunchDialog()) {

                    AWTUtil.center(dialog.getDialog());
                    dialog.show();
                    if (dialog.isOK() && !dialog.isSavedWithOK()) {
                        putProperties();
                    }
                }

            } catch (Exception e) {
            }

        }

    }

    /**
     * Prefers the panel's own parent frame and otherwise searches its ancestors; null when there
     * is no panel, in which case append shows nothing.
     */
    private Frame findDialogFrame() {
        Frame parent = null;
        if (panel != null) {
            parent = panel.getParentFrame();

            if (parent == null) {
                parent = AWTUtil.findParentFrame(panel);
            }
        }
        return parent;
    }

    public void load() {
        Frame parent;

        FileOptionsDialog dialog = null;
        if (panel != null) {
            parent = findDialogFrame();
            AWTUtil.setWaitCursor(parent);
            // Passes 0 where saveAs passes 1 for the same dialog, and reads isExitOK right after
            // construction with no separate show call. A chosen file becomes the current context
            // and the bar is rebuilt from it; a load failure shows the file error dialog.
            dialog = new FileOptionsDialog(parent, parent, env, currentFile.getCurrentContext(),
                    0, 0);

            if (dialog.isExitOK()) {
                String filename = dialog.getFile();

                try {
                    currentFile.loadContext(filename);
                    reloadButtons();
                } catch (GenericHODException e) {
                    append(parent, null, filename);
                }
            }
            AWTUtil.setReadyCursor(parent);
        }
    }

    public void saveAs() {
        Frame parent;

        FileOptionsDialog dialog = null;
        if (panel != null) {
            parent = findDialogFrame();
            AWTUtil.setWaitCursor(parent);
            dialog = new FileOptionsDialog(parent, parent, env, currentFile.getCurrentContext(),
                    1, 0);

            if (dialog.isExitOK()) {
                String filename = dialog.getFile();
                try {
                    // Writes the current context's properties under the chosen name, not lists
                    // freshly joined from the bar as putProperties does.
                    currentFile.saveContext(filename, getProperty());
                } catch (GenericHODException e) {
                    append(parent, null, filename);
                }
            }
            AWTUtil.setReadyCursor(parent);
        }
    }

    /**
     * Shows a warning naming the file, centered over textParent when given and over parent
     * otherwise; with no parent frame nothing is shown.
     */
    private void append(Frame parent, Window textParent, String file) {
        if (parent != null) {
            HODDialog dialog = new HODDialog(env.getMessage("hod", "KEY_FILE_ERROR_MESSAGE", file), parent);
            HButton button = new HButton(env.nls("KEY_OK"));
            button.setAccessDesc(env.nls("KEY_OK_DESC"));
            dialog.addButton(button);
            dialog.setTitle(env.nls("KEY_WARNING"));
            dialog.pack();
            if (textParent == null) {
                AWTUtil.center(dialog, parent);
            } else {
                AWTUtil.center(dialog, textParent);
            }

            dialog.show();
        }
    }

    /** Creates the popup menu for customizing the toolbar. */
    public void makePopupMenu() {
        // Creates fresh items on each call and routes them all to actionPerformed, which matches
        // them by identity, so the fields always hold the items of the menu last attached to the
        // bar. The separator splits item editing from file operations.
        popupMenu = new HPopupMenu();
        addItem = new HMenuItem(env.nls("KEY_BUTTON_ADD"));
        addItem.setAccessDesc(env.nls("KEY_BUTTON_ADD_DESC"));
        editItem = new HMenuItem(env.nls("KEY_BUTTON_EDIT"));
        editItem.setAccessDesc(env.nls("KEY_BUTTON_EDIT_DESC"));
        removeItem = new HMenuItem(env.nls("KEY_BUTTON_REMOVE"));
        removeItem.setAccessDesc(env.nls("KEY_BUTTON_REMOVE_DESC"));
        spacerItem = new HMenuItem(env.nls("KEY_TOOLBAR_SPACER"));
        spacerItem.setAccessDesc(env.nls("KEY_TOOLBAR_SPACER_DESC"));
        openItem = new HMenuItem(env.nls("KEY_OPEN_OPTION"));
        openItem.setAccessDesc(env.nls("KEY_OPEN_DESC"));
        saveAsItem = new HMenuItem(env.nls("KEY_SAVE_AS_OPTION"));
        saveAsItem.setAccessDesc(env.nls("KEY_SAVE_AS_DESC"));
        defaultItem = new HMenuItem(env.nls("KEY_TOOLBAR_DEFAULT"));
        defaultItem.setAccessDesc(env.nls("KEY_TOOLBAR_DEFAULT_DESC"));

        popupMenu.add(addItem);
        addItem.addActionListener(this);
        popupMenu.add(editItem);
        editItem.addActionListener(this);
        popupMenu.add(removeItem);
        removeItem.addActionListener(this);
        popupMenu.add(spacerItem);
        spacerItem.addActionListener(this);
        popupMenu.addSeparator();
        popupMenu.add(openItem);
        openItem.addActionListener(this);
        popupMenu.add(saveAsItem);
        saveAsItem.addActionListener(this);
        popupMenu.add(defaultItem);
        defaultItem.addActionListener(this);
        buttonBar.add(popupMenu);
    }

    /** Displays a dialog box to tell the user the function has been deleted */
    public void showFnDeletedMsg() {
        // Modal error dialog with a single OK button, centered on the screen.
        HODDialog notFoundDialog = new HODDialog(env.getMessage("hod", "KEY_TB_NOFUNCTION"), AWTUtil
                .findParentFrame(panel));
        notFoundDialog.setTitle(env.getMessage("hod", "KEY_ERROR"));
        notFoundDialog.setModal(true);
        notFoundDialog.addButton(new HButton(env.nls("KEY_OK")));
        notFoundDialog.pack();
        AWTUtil.center(notFoundDialog);
        notFoundDialog.show();
    }

    public void mouseClicked(MouseEvent evt) {
        if (mouseListeners != null) {
            this.mouseListeners.mouseClicked(evt);
        }
    }

    public void mouseEntered(MouseEvent evt) {
        if (mouseListeners != null) {
            this.mouseListeners.mouseEntered(evt);
        }
        // Remembers the entered component as the drop target candidate for mouseReleased.
        this.hoverComponent = (Component) evt.getSource();
    }

    public void mouseExited(MouseEvent evt) {
        if (mouseListeners != null) {
            this.mouseListeners.mouseExited(evt);
        }
        this.hoverComponent = null;
    }

    public void mousePressed(MouseEvent evt) {
        if (mouseListeners != null) {
            this.mouseListeners.mousePressed(evt);
        }
        // Every press records its source, even when customizing is off, so the getters and menu
        // actions refer to the last pressed item.
        this.currentComponent = (Component) evt.getSource();
        // Popup triggers arrive on press on some platforms and on release on others, so both
        // handlers can open the menu; the feature must also be supported and allowed by
        // FunctionDownloadMgr for id 133.
        if (config != null && evt.isPopupTrigger()) {
            if (PkgCapability.hasSupport(133)) {
                FunctionDownloadMgr mgr = FunctionDownloadMgr.createFunctionDownloadMgr();
                // The parent frame for the permission check comes from the panel, or from the
                // applet when the panel yields none.
                Frame parent = AWTUtil.findParentFrame(panel);
                if (null == parent) {
                    Applet applet = env.getApplet();
                    if (applet != null) {
                        parent = AWTUtil.findParentFrame(applet);
                    }
                }
                if (mgr.canRunFunction(133, true, parent)) {
                    // When os.name matches the value tested here, the menu is rebuilt before every
                    // show.
                    if (System.getProperty("os.name").equals("NetBSD")) {
                        makePopupMenu();
                    }
                    if (this.popupMenu != null) {
                        // Before showing, a button's sticky state is refreshed from the session
                        // menu's check state.
                        if (this.currentComponent instanceof ImageButton) {
                            short index = (short) (this.buttonBar.getKey(this.buttonBar
                                    .getIndexByComp(this.currentComponent)).intValue());
                            HODMenu menu = null;
                            if (panel instanceof SessionPanel && ((SessionPanel) panel).getMenuBar() instanceof HODMenu) {
                                menu = (HODMenu) ((SessionPanel) panel).getMenuBar();
                            }
                            if (menu != null) {
                                stickyDown(index, menu.getCheckState(index));
                            }
                        }
                        // Edit is offered only for buttons and remove for buttons and spacers; on
                        // the viewport both are disabled.
                        if (!(this.currentComponent instanceof ImageButton)) {
                            this.editItem.setEnabled(false);
                            if (!(this.currentComponent instanceof HLabel)) {
                                this.removeItem.setEnabled(false);
                            } else {
                                this.removeItem.setEnabled(true);
                            }
                        } else {
                            this.editItem.setEnabled(true);
                            this.removeItem.setEnabled(true);
                        }
                        this.popupMenu.show(this.currentComponent, evt.getX(), evt.getY());
                        // Tells mouseReleased the menu is already open for this click.
                        this.clear = true;
                    } else {
                        System.out.println("processMouseClicked: No menus active.");
                    }
                }
            }
        }
    }

    public void mouseReleased(MouseEvent evt) {
        if (mouseListeners != null) {
            this.mouseListeners.mouseReleased(evt);
        }
        
        // Nothing here runs without a config or before any press. The drop target is the hovered
        // component unless that is the pressed one or unknown, in which case the release point is
        // hit-tested.
        if (config != null && currentComponent != null) {

            if (hoverComponent == currentComponent || hoverComponent == null) {
                if (buttonBar != null) {
                    HPanel itemBar = buttonBar.getItemBar();
                    // Event coordinates are relative to the pressed component, so adding its
                    // location gives the point in its parent's space; a button at (40, 2) released
                    // at (75, 10) gives (115, 12). The item bar is tried first, then the bar
                    // itself.
                    Point pt = currentComponent.getLocation();
                    int newX = pt.x + evt.getX();
                    int newY = pt.y + evt.getY();
                    pt = new Point(newX, newY);
                    this.hoverComponent = itemBar.getComponentAt(pt);
                    if ((this.hoverComponent == null)) {
                        this.hoverComponent = buttonBar.getComponentAt(pt);
                    }
                }
            }
            if (buttonBar != null) {
                // Restores the cursor that mouseDragged may have set to a hand.
                buttonBar.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            }

            // A drag onto a different non-null component moves the pressed button or spacer there,
            // saves the layout and rebuilds the bar.
            if (enableComponent) {
                if (((currentComponent instanceof ImageButton) || (currentComponent instanceof HLabel))
                        && (hoverComponent != null) && (hoverComponent != currentComponent)) {
                    buttonBar.moveItem(currentComponent, hoverComponent);
                    putProperties();
                    reloadButtons();
                }
            } // end if enableComponent
            else if (evt.isPopupTrigger()) {
                // A release-time popup trigger refreshes the button's sticky state from the
                // session menu before the menu is considered.
                if (currentComponent instanceof ImageButton) {
                    short index = (short) (buttonBar.getKey(buttonBar.getIndexByComp(currentComponent)).intValue());
                    HODMenu menu = null;
                    if (panel instanceof SessionPanel && ((SessionPanel) panel).getMenuBar() instanceof HODMenu) {
                        menu = (HODMenu) ((SessionPanel) panel).getMenuBar();
                    }

                    if (menu != null) {
                        stickyDown(index, menu.getCheckState(index));
                    }
                }

                if (PkgCapability.hasSupport(133)) {
                    FunctionDownloadMgr mgr = FunctionDownloadMgr.createFunctionDownloadMgr();
                    Frame parent = AWTUtil.findParentFrame(panel);
                    if (null == parent) {
                        Applet applet = env.getApplet();
                        if (applet != null) {
                            parent = AWTUtil.findParentFrame(applet);
                        }
                    }
                    if (mgr.canRunFunction(133, true, parent)) {
                        if (System.getProperty("os.name").equals("NetBSD")) {
                            makePopupMenu();
                        }
                        // Skipped when the press already showed the menu for this click.
                        if (clear != true) {
                            if (!(currentComponent instanceof ImageButton)) {
                                editItem.setEnabled(false);
                                if (!(currentComponent instanceof HLabel)) {
                                    removeItem.setEnabled(false);
                                } else {
                                    removeItem.setEnabled(true);
                                }
                            } else {
                                // Edit is enabled only for buttons whose key is 231 or lower; a
                                // button with key 232 can be removed but not edited.
                                if ((short) buttonBar.getKey(buttonBar.getIndexByComp(currentComponent)).intValue() <= 231) {
                                    editItem.setEnabled(true);
                                } else {
                                    editItem.setEnabled(false);
                                }
                                removeItem.setEnabled(true);
                            }
                            // Focus moves to the viewport and then to the shown menu.
                            viewPort.requestFocus();
                            popupMenu.show(currentComponent, evt.getX(), evt.getY());
                            popupMenu.requestFocus();

                        }
                    }
                }
            }

            // Cleared once this release is handled, so the next click can show the menu again.
            clear = false;

        }
        // Drag state and the hover target are reset on every release, with or without a config.
        enableComponent = false;
        hoverComponent = null;
    }

    @Override
    public void mouseDragged(MouseEvent evt) {
        // While a pressed item is dragged, the cursor becomes a hand when the pointer lies inside
        // the item bar's preferred-size area taken at the origin, or inside the viewport bounds,
        // and the default cursor otherwise. The drag only arms a move on release when
        // PkgCapability supports id 133.
        if (config != null && currentComponent != null) {
                Rectangle itemBarRect = new Rectangle(itemBar.getPreferredSize());
                Rectangle viewPortRect = viewPort.getBounds();
                Point pt = currentComponent.getLocation();
                int newX = pt.x + evt.getX();
                int newY = pt.y + evt.getY();
                pt = new Point(newX, newY);
                if (itemBarRect.contains(pt) || viewPortRect.contains(pt)) {
                    buttonBar.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
                } else {
                    buttonBar.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                }

                if (PkgCapability.hasSupport(133)) {
                    enableComponent = true;
                } else {
                    enableComponent = false;
                }
        } // end if config
    }

    @Override
    public void mouseMoved(MouseEvent e) {
    }
}
