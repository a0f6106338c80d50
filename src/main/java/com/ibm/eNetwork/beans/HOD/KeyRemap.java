/*
 * Holds a keyboard remapping as a panel bean. It builds a DefaultKeyboardRemap for the current
 * session type and code page, exposes that remap's Data model for adding and removing functions,
 * key mappings and non-repeating keys, and passes key events and listener registrations on to the
 * remap. Saved entries that are not standard properties collect in the information table and are
 * replayed by processInformation after each rebuild; getProperties writes the matching encoding
 * back out. Observers on data hear of changes through notifyChanged unless multi-update mode is
 * on. addNotify creates the editor panel by reflection, and the methods that cast editor need it
 * to exist.
 */
package com.ibm.eNetwork.beans.HOD;

import com.ibm.eNetwork.HOD.HODJVMProperties;
import com.ibm.eNetwork.HOD.awt.AWTUtil;
import com.ibm.eNetwork.HOD.common.BaseEnvironment;
import com.ibm.eNetwork.HOD.common.CodePage;
import com.ibm.eNetwork.HOD.common.Environment;
import com.ibm.eNetwork.HOD.common.gui.HButton;
import com.ibm.eNetwork.HOD.common.gui.HPanel;
import com.ibm.eNetwork.beans.HOD.event.SendKeyListener;
import com.ibm.eNetwork.beans.HOD.intf.KeyRemapIntf;
import com.ibm.eNetwork.beans.HOD.keyremap.DefaultKeyboardRemap;
import com.ibm.eNetwork.beans.HOD.keyremap.DuplicateKeys;
import com.ibm.eNetwork.beans.HOD.keyremap.ModifierFixFilter;
import com.ibm.eNetwork.beans.HOD.keyremap.ui.KeyboardRemapEditor;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Window;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyVetoException;
import java.lang.reflect.InvocationTargetException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Observer;
import java.util.Properties;
import java.util.Vector;

/**
 * Also a KeyListener, so it can be registered directly on a component; each key event goes
 * straight to the remap.
 */
public class KeyRemap extends HODPanelBean implements
			 KeyRemapIntf, KeyListener {
    private String className = getClass().getName();

    private BaseEnvironment env;
    /**
     * The model shared by the remap and the editor; init takes it from remap.data after the first
     * rebuild.
     */
    private com.ibm.eNetwork.beans.HOD.keyremap.Data data;
    private DefaultKeyboardRemap remap;
    /**
     * Maps each saved property name to its value for entries not handled as standard properties.
     * processInformation removes an entry only after applying it, so entries that cannot apply yet
     * stay here and are retried after the next rebuild.
     */
    private Hashtable information;
    /**
     * Created by the first addButton and dropped again when its last button is removed.
     */
    private HPanel buttons;
    private HPanel editor;

    /**
     * Key version read in init, with the undefined value -1 replaced by 1.
     */
    private int version;
    /**
     * When true, notifyChanged does not pass changes on to the data observers.
     */
    private boolean multiUpdateMode = false;

    protected Window parentFrame = null;
    protected String sessionName = null;

    // property names

    // name of the session type property
    public static final String SESSION_TYPE = "sessionType";
    // name of the codePage property
    public static final String CODE_PAGE = "codePage";
    // name of property for apply immediately
    public static final String AUTO_APPLY = "autoApply";
    // name of the property for key version
    public static final String KEY_VERSION = "keyVersion";
    public static final String HOST_FUNCTIONS = "host";
    public static final String CHARACTERS = "char";

    //prefixes
    public static final String FIELD_SEPARATOR = "|";

    static final long serialVersionUID = 1563290743124004240L;

    //trace info
    private static final String TRACE_NAME = "KeyRemap";

    /*
     * KeyRemaps older than KEYREMAP_VERSION_2 are upgraded to
     * KEYREMAP_VERSION_2 when the KeyRemap is applied on a
     * Java 1.4 or later JVM.
     */

    private static final int KEYREMAP_VERSION_NOT_DEFINED = -1;
    /**
     * Version 1 mappings also get copies under duplicate hash keys when replayed; version 2
     * mappings do not.
     */
    private static final int KEYREMAP_DEFAULT_VERSION = 1;
    private static final int KEYREMAP_VERSION_2 = 2;

    public KeyRemap() {
    }

    public KeyRemap(Properties prop) throws PropertyVetoException {
	super(prop);
    }

    /**
     * Builds the editor only once, passing env, data and parentFrame to its constructor, so
     * setParentFrame must come before the first addNotify to reach the editor. If construction
     * fails, editor stays null and the next addNotify tries again.
     */
    public void addNotify() {
	super.addNotify();
	if (editor == null) {
	    try {
                Class cl[] = new Class[3];
                cl[0] = com.ibm.eNetwork.HOD.common.BaseEnvironment.class;
                cl[1] = com.ibm.eNetwork.beans.HOD.keyremap.Data.class;
                cl[2] = java.awt.Window.class;

		Class c =
                    Class.forName("com.ibm.eNetwork.beans.HOD.keyremap.ui.KeyboardRemapEditor");

                java.lang.reflect.Constructor con = c.getConstructor(cl);
                Object[] parms = new Object[3];
                parms[0] = env;
                parms[1] = data;
                parms[2] = parentFrame;
                editor = (HPanel) con.newInstance(parms);

		add(editor, BorderLayout.CENTER);
		AWTUtil.validateComponent(this, false, "com.ibm.eNetwork.beans.HOD.KeyRemap");
                // Set this keyremap on the KeyboardRemapEditor
                ((KeyboardRemapEditor) editor).setKeyRemap(this);
	    } catch (InvocationTargetException itex) {
	    	// Prints the exception raised inside the editor constructor rather than the reflective
	    	// wrapper.
	    	itex.getTargetException().printStackTrace();
	    } catch (Exception ex) {
	    	ex.printStackTrace();
	    }
	}
    }

    /**
     * Order matters: env must exist before the remap, and the session type and code page go to the
     * remap before rebuild so that data reflects them. data is read only after that rebuild.
     */
    protected void init() {
	env = Environment.createEnvironment();
	information = new Hashtable();
	remap = new DefaultKeyboardRemap(env, this);
	remap.setSessionType(getSessionType());
	remap.setCodePage(getCodePage());
	remap.rebuild();
	data = remap.data;
	data.setAutoApply(isAutoApply());
	version = getKeyVersion();
	// getKeyVersion returns -1 when the property is missing or not a number.
	if (version == KEYREMAP_VERSION_NOT_DEFINED) {
	    version = KEYREMAP_DEFAULT_VERSION;
	}
	// Listens to its own property changes so that session type and code page changes rebuild the
	// remap.
	addPropertyChangeListener(this);
	setLayout(new BorderLayout());

    }

    public synchronized void dispose() {
	super.dispose();
	remap.dispose();
    }

    protected Properties initDefaults() {
	return defaults();
    }

    protected void addObserver(Observer observer) {
	data.addObserver(observer);
    }

    protected void deleteObserver(Observer observer) {
	data.deleteObserver(observer);
    }

    /*
      Do nothing if we are in multi update mode, normally do the
      notifyChanged.
    */
    protected void notifyChanged(Object source) {
    	if (!isMultiUpdateMode())
    	    data.notifyChanged(source);
    }

    public void setParentFrame(Window parent) {
	parentFrame = parent;
    }

    public void setSessionName(String session) {
	sessionName = session;
    }
    
    /**
     * The index is ignored, and components that are not HButtons are not added.
     */
    public void addButton(Component button, int index) {
	if (button instanceof HButton) {
	    addButton((HButton) button);
	}
    }

    public void addButton(HButton button) {
	if (buttons == null) {
	    buttons = new HPanel();
	    add(buttons, BorderLayout.SOUTH);
	}
	buttons.add(button);
    }

    public void addToTop(Component comp) {
	add(comp, BorderLayout.NORTH);
    }

    public void removeButton(Component button, int index) {
	if (button instanceof HButton) {
	    removeButton((HButton) button);
	}
    }

    /**
     * Needs a button added earlier, because buttons is null when none are present. The panel is
     * removed from the layout once it is empty.
     */
    public void removeButton(HButton button) {
	buttons.remove(button);
	if (buttons.getComponentCount() == 0) {
	    remove(buttons);
	    buttons = null;
	}
    }

    /**
     * Pending entries from earlier properties are dropped first. The listener is detached while
     * the superclass applies the new properties, so no per-property rebuild runs; the code then
     * rebuilds once and replays the entries that unknownProperty collected.
     */
    public void setProperties(Properties prop) throws PropertyVetoException {
	information.clear();
	removePropertyChangeListener(this);
	super.setProperties(prop);
	addPropertyChangeListener(this);
	remap.rebuild();
	processInformation();
    }

    /**
     * Returns the raw properties until data exists. Otherwise it writes the four standard
     * properties and then three groups of entries, each marking removals with an X-prefixed key
     * that processInformation later reads back.
     */
    public Properties getProperties() {
	if (data == null) {
	    return properties;
	}
	Properties prop = new Properties();
	prop.put(CODE_PAGE, getCodePage());
	prop.put(SESSION_TYPE, getSessionType());
	prop.put(AUTO_APPLY, (String) getProperty(AUTO_APPLY));
	prop.put(KEY_VERSION, String.valueOf(new Integer(getKeyVersion())));

	String cpFlags = data.getCodePageFlags();
	// add functions
	for (Enumeration e = data.saveFunctions(); e.hasMoreElements(); ) {
	    String name = (String) e.nextElement();
	    String group = data.getGroup(name);
	    String key = data.getFunctionMRIKey(name);
	    name = convertForSaving(name);
	    if (group == null) {
		// marks a removed function
		prop.put("XF:" + name, name);
	    } else {
		// A function is stored with key "|flags|group|key" and its converted name as the value.
		// The leading separator is what processInformation uses to recognise function entries.
		prop.put(FIELD_SEPARATOR + cpFlags + FIELD_SEPARATOR + group + FIELD_SEPARATOR + key, name);
	    }
	}

	// add mappings
	for (Enumeration e = data.saveKeys(); e.hasMoreElements(); ) {
	    String name = (String) e.nextElement();
	    String value = data.getMapping(name);
	    if (value == null) {
		// marks a removed mapping
		prop.put("XM:" + name, name);
	    } else {
		// A mapping is stored under its keycode hash, with the function name converted so that
		// single characters survive as numbers.
		prop.put(name, convertForSaving(value));
	    }

	}

	// add non repeating keys
	for (Enumeration e = data.saveNonTypematicKeys(); e.hasMoreElements(); ) {
	    String name = (String) e.nextElement();
	    if (data.isNonTypematicKey(name)) {
		// A non-repeating key is stored as "T" plus its code. A key that is no longer
		// non-repeating is stored as "XT:" plus its code.
		prop.put("T" + name, name);
	    } else {
		prop.put("XT:" + name, name);
	    }

	}
	return prop;
    }

    public com.ibm.eNetwork.beans.HOD.keyremap.Data getData() {
	return data;
    }

    /**
     * Defaults are session type "1", that session type's locale-based code page, auto-apply on and
     * key version 1.
     */
    public static Properties defaults() {
	Properties prop = new Properties();
	prop.put(SESSION_TYPE, "1");
	prop.put(CODE_PAGE, CodePage.getLocaleBasedCodePage("1"));
	prop.put(AUTO_APPLY, "true");
	prop.put(KEY_VERSION, String.valueOf(new Integer(KEYREMAP_DEFAULT_VERSION)));
	return prop;
    }

    /**
     * A single character becomes its decimal code: "a" becomes "97". Names starting with "[" are
     * kept as they are, and other names get a "|" prefix: "abc" becomes "|abc".
     */
    private String convertForSaving(String data) {
	if (data.length() == 1) {
	    char c[] = data.toCharArray();
	    return String.valueOf(((int) c[0]));
	} else {
	    if (data.startsWith("[")) {
		return data;
	    } else {
		return(FIELD_SEPARATOR + data);
	    }
	}
    }

    /**
     * Reverses convertForSaving: "[..." is kept, "|abc" becomes "abc" and "97" becomes "a". Any
     * other text throws NumberFormatException, which the callers in processInformation swallow.
     */
    private String convertSavedData(String name) {
	if (name.startsWith("[")) {
	    return name;
	} else {
	    if (name.startsWith(FIELD_SEPARATOR)) {
		return name.substring(1);
	    } else {
		return String.valueOf((char) Integer.valueOf(name, 10).intValue());
	    }
	}
    }

    /**
     * Runs in three passes, each over a clone so entries can be removed from information while
     * iterating. Functions come first so that mappings in the second pass find their function's
     * group. Observers are notified at most once, at the end.
     */
    private void processInformation() {
	boolean fire  = false;

	if (information.size() == 0) {
	    return;
	}

	// process the content of the hashtable but remove the processed information.

	// functions
	Hashtable clone = (Hashtable) information.clone();
	// Pass one adds each function entry, using the key without its leading separator as the
	// descriptor.
	for (Enumeration e = clone.keys(); e.hasMoreElements(); ) {
	    try {
		String name = (String) e.nextElement();
		String value = (String) clone.get(name);
		if (name.startsWith(FIELD_SEPARATOR)) {
		    data.addFunction(convertSavedData(value), name.substring(1), 1);
		    fire = true;
		    information.remove(name);
		}
	    } catch (Exception excp) {

	    }
	}

	// mappings
	clone = (Hashtable) information.clone();
	for (Enumeration e = clone.keys(); e.hasMoreElements(); ) {
	    try {
		String name = (String) e.nextElement();
		String value = (String) clone.get(name);
		// Removal markers are left for the third pass.
		if (name.startsWith("X")) {
		    // nothing to do
		} else if (name.startsWith("T")) {
		    // A non-repeating key that is already present is not added, and its entry stays in
		    // information.
		    if (!(data.isNonTypematicKey(value))) {
			data.addNonTypematicKey(value, 1);
			fire = true;
			information.remove(name);
		    }
		} else {
		    //we have a mapping
		    value = convertSavedData(value);
		    // A mapping to an unknown function whose name contains ".mac" registers that name as a
		    // macro function first. Mappings to other unknown functions stay pending until a later
		    // rebuild knows the function.
		    if (data.getGroup(value) == null)
			if (value.indexOf(".mac") > -1)
			    data.addFunction(value, null, "macro", value, 2);
		    if (data.getGroup(value) != null) {
                        // B17 is stored under the C17 hash key
                        String hashKey = name;

			// A saved B17 mapping is stored under C17, and for old versions its duplicate is
			// looked up from C17 as well.
			if (name.equals("B17"))
			    hashKey = "C17";
                    
			data.addMapping(hashKey, value, 1);

            String alternateKey = null;
            // Before version 2, each mapping is also copied to the duplicate key that
            // DuplicateKeys gives for it, when there is one.
            if (getKeyVersion() < KEYREMAP_VERSION_2) {
                DuplicateKeys dupKeys = DuplicateKeys.getInstance();
                if (name.equals("B17")) {
                    alternateKey = dupKeys.getDuplicateHashKey(hashKey);
                }
                else {
                    alternateKey = dupKeys.getDuplicateHashKey(name);
                }
                if (alternateKey != null)
                    data.addMapping(alternateKey, value, 1);
            }

			fire = true;
                        information.remove(name);
		    }
		}
	    } catch (Exception excp) {
		/*
		 * Ignore Exceptions from
		 * property values which we
		 * couldn't get!
		 */
	    }
	}

	// do removals of function, mappings
	clone = (Hashtable) information.clone();
	// Pass three applies removals only when the target still exists; otherwise the marker stays
	// pending.
	for (Enumeration e = clone.keys(); e.hasMoreElements(); ) {
	    try {
		String name = (String) e.nextElement();
		String value = (String) clone.get(name);
		if (name.startsWith("XF:")) { // remove function
		    value = convertSavedData(value);
		    if (data.getGroup(value) != null) {
                        data.removeFunction(value, 1);
			fire = true;
			information.remove(name);
		    }
		}
		if (name.startsWith("XM:")) { // remove mapping
		    if (data.getMapping(value) != null) {
			data.removeMapping(value, 1);
			fire = true;
			information.remove(name);
		    }
		}
		if (name.startsWith("XT:")) { // remove non typematic key
		    if (data.isNonTypematicKey(value)) {
			data.removeNonTypematicKey(value, 1);
			fire = true;
			information.remove(name);
		    }
		}
	    } catch (Exception excpt) {
		// Ignore exceptions from property values that we can't get!
	    }

	}


	if (fire) {
	    notifyChanged(this);
	}

    }

    /**
     * Keeps any property passed here for processInformation to interpret later.
     */
    protected void unknownProperty(String name, Object value) {
	information.put(name, value);
    }

    /**
     * setEnumProperty checks the value against listSessionTypes, so a vetoed value throws before
     * the remap is changed.
     */
    public void setSessionType(String type) throws PropertyVetoException {
	setEnumProperty(SESSION_TYPE, type, listSessionTypes());
	remap.setSessionType(type);
    }

    public String getSessionType() {
	return (String) getProperty(SESSION_TYPE);
    }

    public Enumeration listSessionTypes() {
	Vector v = new Vector();
	v.addElement("1");
	v.addElement("2");
	v.addElement("3");
	v.addElement("4");
	return v.elements();
    }

    public void setCodePage(String codePage) throws PropertyVetoException {
	setEnumProperty(CODE_PAGE, codePage, listCodePages());
	remap.setCodePage(codePage);
    }

    public String getCodePage() {
	return (String) getProperty(CODE_PAGE);
    }

    /**
     * The allowed code pages depend on the current session type.
     */
    public Enumeration listCodePages() {
	return listCodePages(getSessionType());
    }

    public static Enumeration listCodePages(String sessionType) {
	return CodePage.codePagesMap(sessionType, true, true).elements();
    }

    public void setAutoApply(boolean newValue) throws PropertyVetoException {
	setBooleanProperty(AUTO_APPLY, newValue);
	data.setAutoApply(newValue);
    }

    public boolean isAutoApply() {
	return getBooleanProperty(AUTO_APPLY);
    }

    public void setKeyVersion(String version) throws PropertyVetoException {
	setEnumProperty(KEY_VERSION, version, listKeyVersions(), true);
    }
    
    /**
     * Any failure to read the value as an integer yields -1, and callers treat that as older than
     * version 2.
     */
    public int getKeyVersion() {
	try {
	    return getIntegerProperty(KEY_VERSION);
	} catch (Exception e) {
	    return KEYREMAP_VERSION_NOT_DEFINED;
	}
    }
    
    public Enumeration listKeyVersions() {
        Vector v = new Vector();
        v.addElement(new Integer(KEYREMAP_DEFAULT_VERSION));
        v.addElement(new Integer(KEYREMAP_VERSION_2));
        return v.elements();
    }

    public void setTraceLevel(int level) throws PropertyVetoException {
	super.setTraceLevel(level);
	if (remap != null) {
	    remap.setTraceLevel(level);
	}
    }

    public void addSendKeyListener(SendKeyListener listener) {
	remap.addSendKeyListener(listener);
    }

    public void removeSendKeyListener(SendKeyListener listener) {
	remap.removeSendKeyListener(listener);
    }

    public void addActionListener(ActionListener listener) {
	remap.addActionListener(listener);
    }

    public void addActionListener(String functionName,
				  ActionListener listener) {
	remap.addActionListener(functionName, listener);
    }

    public void removeActionListener(ActionListener listener) {
	remap.removeActionListener(listener);
    }

    /**
     * With overwrite the key is added at level 2 and pending entries are replayed; without it the
     * key is added at level 0.
     */
    public void addNonRepeatingKey(int keycode, boolean overwrite) {
	data.addNonTypematicKey(String.valueOf(keycode),
				overwrite ? 2 : 0);
	if (overwrite) {
	    processInformation();
	}
    }

    /**
     * Default keys are removed at level 2 and observers are notified here. Other keys are removed
     * at level 0 and no notification is sent from this method.
     */
    public void removeNonRepeatingKey(int keycode) {
	boolean overwrote = isDefaultNonRepeatingKey(keycode);
	data.removeNonTypematicKey(String.valueOf(keycode),
				   overwrote ? 2 : 0);
	if (overwrote) {
	    notifyChanged(this);
	}
    }

    public boolean isNonRepeatingKey(int keycode) {
	return data.isNonTypematicKey(String.valueOf(keycode));
    }

    public boolean isDefaultNonRepeatingKey(int keycode) {
	return data.isDefaultNonTypematicKey(String.valueOf(keycode));
    }

    /**
     * Entries that do not parse as integers are left out of the list.
     */
    public Enumeration listNonRepeatingKeys() {
	Vector list = new Vector();
	for (Enumeration e = data.nonTypematicKeys(); e.hasMoreElements(); ) {
	    try {
		list.addElement(new Integer((String) e.nextElement()));
	    } catch (NumberFormatException exception) {
	    }
	}
	return list.elements();
    }

    /**
     * Follows the same overwrite rule as addNonRepeatingKey: level 2 plus a replay, or level 0
     * otherwise.
     */
    public void addFunction(String group, String text, String keys,
			    String macro, boolean overwrite) {
	data.addFunction(group, text, keys, macro, overwrite ? 2 : 0);
	if (overwrite) {
	    processInformation();
	}
    }

    public void removeFunction(String text) {
	boolean overwrote = isDefaultFunction(text);
	data.removeFunction(text, overwrote ? 2 : 0);
	if (overwrote) {
	    notifyChanged(this);
	}
    }

    public Enumeration listFunctions() {
	return data.functions();
    }

    public String getDescription(String name) {
	return data.getFunctionText(name, env);
    }

    public String getCategory(String name) {
	return data.getGroup(name);
    }


    public String getCodePageFlags() {
	return data.getCodePageFlags();
    }


    public boolean isDefaultFunction(String name) {
	return data.isDefaultFunction(name);
    }

    public Enumeration listCategories() {
	return data.groups();
    }

    /**
     * Follows the same overwrite rule as addNonRepeatingKey: level 2 plus a replay, or level 0
     * otherwise.
     */
    public void addMapping(String keycode, String function, boolean overwrite) {
	data.addMapping(keycode, function, overwrite ? 2 : 0);
	if (overwrite) {
	    processInformation();
	}
    }

    /**
     * Notifies observers only when the keycode had a default mapping.
     */
    public void removeMapping(String keycode) {
	boolean overwrote = isDefaultMapping(keycode);
	data.removeMapping(keycode, overwrote ? 2 : 0);
	if (overwrote) {
	    notifyChanged(this);
	}
    }

    public String getMapping(String keycode) {
	return data.getMapping(keycode);
    }

    public Enumeration listMappings(String function) {
	return data.getMappings(function);
    }

    public void resetMapping(String keycode) {
	data.resetMapping(keycode);
    }

    public boolean isDefaultMapping(String keycode) {
	return data.isDefaultMapping(keycode);
    }

    /**
     * Returns a hash key only for KEY_PRESSED events, after ModifierFixFilter has adjusted the
     * event. All other event types give null.
     */
    public static String getKeystroke(KeyEvent evt) {
	if (evt.getID() == KeyEvent.KEY_PRESSED) {
	    return com.ibm.eNetwork.beans.HOD.keyremap.Data.hashKey(ModifierFixFilter.fixKeyPressed(evt));
	} else {
	    return null;
	}
    }

    public void apply() {
	try {
	    // On a JVM whose major version is 14 or higher, a version-1 or undefined remap is raised
	    // to version 2 before applying, and a failed upgrade does not stop the apply. At version 2
	    // or above, later replays no longer add duplicate-key mappings.
	    if ((HODJVMProperties.getMajorVersion() >= 14) && (getKeyVersion() < KEYREMAP_VERSION_2)) {
		setKeyVersion(Integer.toString(KEYREMAP_VERSION_2));
	    }
	} catch (Exception e) {
	    // ignore exception
	}
	data.apply();
	notifyChanged(this);
    }

    public void cancel() {
	data.cancel();
	notifyChanged(this);
    }

    public void reset() {
	data.reset();
	notifyChanged(this);
    }

    public void requestFocus() {
	if (editor != null) {
	    editor.requestFocus();
	}
    }

    /**
     * Returns 0 before the editor exists, and otherwise the editor's help context.
     */
    public int getSelectedPanelIndex() {
	if (editor == null) {
	    return 0;
	} else {
	    return ((KeyboardRemapEditor) editor).getHelpContext();
	}
    }

    /**
     * Needs addNotify to have built the editor first.
     */
    public String getSelectedFunction() {
	return ((KeyboardRemapEditor) editor).getSelectedFunction();
    }

    public String getCategory() {
	return ((KeyboardRemapEditor) editor).getCategory();
    }

    public Object getKeyMapEditor() {
      	return ((KeyboardRemapEditor) editor).getKeyMapEditor();
    }

    public String getTraceName() {
	return TRACE_NAME;
    }

    public DefaultKeyboardRemap getDefaultKeyboardRemap() {
	return remap;
    }

    /*
      While multi update mode is on, notifyChanged does not notify observers.
    */

    public void setMultiUpdateMode(boolean multUpdate) {
	multiUpdateMode = multUpdate;
    }

    public boolean isMultiUpdateMode() {
	return multiUpdateMode;
    }

    /* handle session type and code page changes */
    public synchronized void propertyChange(PropertyChangeEvent evt) {
        // For its own session type change, the bean rebuilds the remap, replays pending entries
        // and sets the current code page again, since the allowed code pages depend on the session
        // type. If that code page is vetoed, the locale-based code page for the new session type
        // is used instead.
        if (evt.getPropertyName().equals(SESSION_TYPE)) {
	if (evt.getSource() == this) {
	    remap.setSessionType((String) evt.getNewValue());
	    remap.rebuild();
	    processInformation();
	    // also set code page since it might be different
	    try {
		setCodePage(getCodePage());
	    } catch (PropertyVetoException pv) {
		try {
		    setCodePage(CodePage.getLocaleBasedCodePage(getSessionType()));
		} catch (PropertyVetoException pve) {
		}
	    }
	} else {
	    // make sure the session type is set
	    try {
		// A change from another source is copied into this bean through the setter; a veto is
		// ignored.
		setSessionType((String) evt.getNewValue());
	    } catch (PropertyVetoException pv) {
	    }
	}
        } else if (evt.getPropertyName().equals(CODE_PAGE)) {
	// For its own code page change, the bean rebuilds the remap and replays pending entries. A
	// change from another source goes through setCodePage instead.
	if (evt.getSource() == this) {
	    remap.setCodePage((String) evt.getNewValue());
	    remap.rebuild();
	    processInformation();
	} else {
	    // make sure the code page is set
	    try {
		setCodePage((String) evt.getNewValue());
	    } catch (PropertyVetoException pv) {
	    }
	}
        }
    }

     /**
     * @return always null.
     */

    public com.ibm.eNetwork.beans.HOD.keyremap.Data getAdminDefaultData()
    {
        return null;
    }

    public void resetSaveLocation() {}

    /**
     * The three key listener methods pass each event unchanged to the remap.
     */
    public void keyPressed(KeyEvent evt) {
	remap.keyPressed(evt);
    }

    public void keyReleased(KeyEvent evt) {
	remap.keyReleased(evt);
    }

    public void keyTyped(KeyEvent evt) {
	remap.keyTyped(evt);
    }

}
