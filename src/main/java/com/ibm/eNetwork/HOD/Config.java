/*
 * Holds a definition's settings as named categories, each a Properties table of key/value strings,
 * in one synchronized Hashtable. Readers through get and the plain getProperty create an empty
 * category when it is missing, so lookups never return a null table. Only the overloads that take
 * a source object notify registered PropertyChangeListeners; the other overloads, clear, copy and
 * merge make changes without events. Serialization keeps the categories but not the listeners, and
 * clone() drops the usergroup header and original entries.
 */
package com.ibm.eNetwork.HOD;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * The configuratrion options for a given defintion.
 */
public class Config implements Serializable 
{
  public static final String SYSTEM = "System";
  public static final String REDIRECTOR = "Redirector";
  public static final String USER = "User";
  public static final String ICON = "Icon";
  public static final String HOST_PRINT_TERMINAL = "HostPrintTerminal";
  public static final String TERMINAL = "Terminal";
  public static final String FTPTERMINAL = "FTPTerminal";
  public static final String ICON_HOST_PRINT_TERMINAL = "Icon.HostPrintTerminal";
  public static final String KEYPAD = "Keypad";
  public static final String KEY_REMAP = "KeyRemap";
  public static final String KEY_REMAP_FILE = "KeyRemapFile";
  public static final String KEY_REMAP_ADMIN_DEFAULT = "KeyRemapAdminDefault";
  public static final String COLOR_REMAP = "ColorRemap";
  public static final String BLINK_REMAP = "BlinkRemap";
  public static final String FILE_TRANSFER = "FileTransfer";
  public static final String HOST_PRINT = "HostPrint";
  public static final String VOLATILE = "Volatile";
  public static final String MIGRATOR = "RuntimeMigrator";
  /**
   * Category and key names for usergroup data that clone() removes from every copy.
   */
  public static final String ugStr ="%usergroup%";
  public static final String ugStrKeyHdr ="hdr";
  public static final String ugStrKeyOrig ="orig";
  public static final String CUSTOM = "Custom";
  public static final String APPLET_MANAGER = "AppletManager";
  public static final String TOOLBAR = "Toolbar";
  public static final String TOOLBAR_FILE = "ToolbarFile";
  public static final String TOOLBAR_ADMIN_DEFAULT = "ToolbarAdminDefault";
  public static final String  MACRO_LIBRARY = "MacroLibrary";
  public static final String  SERVER = "Server";
  public static final String SSLPresent = "SSLPresent";
  public static final String userSelfDefn = "userSelfDefn";
  public static final String userFilter = "userFilter";
  public static final String osfourProxy = "OS400Proxy";
  public static final String HODLogger = "HODLogger";
  public static final String LoggerLog = "LoggerLog";
  public static final String LoggerTrace = "LoggerTrace";

  public static final String BATCH_MODE = "Batch";

  /**
   * Change types carried as the new value of each PropertyChangeEvent; the event's property name
   * is the category and its old value is the key.
   */
  public static final String ADD = "ADD";
  public static final String DEL = "DEL";
  public static final String MOD = "MOD";

  public static final String ZIPPRINT = "ZipPrint";
  public static final String POPPAD = "POPPAD";
  public static final String POPPAD_FILE = "POPPADFile";
  public static final String POPPAD_ADMIN_DEFAULT = "POPPADAdminDefault";
  public static final String COLOR_REMAP_FILE = "ColorRemapFile";
  
  private Hashtable hashtable = new Hashtable();
  private Vector changeListeners = new Vector();
	
  static final long serialVersionUID = 6553571918900457551L;
	
  /**
   * Only the category table is written; listeners are never serialized.
   */
  private void writeObject(ObjectOutputStream out) throws IOException {
    out.writeObject(hashtable);
  }
	
  private void readObject(ObjectInputStream in)
    throws IOException, ClassNotFoundException {
    hashtable = (Hashtable)in.readObject();
    // The listener vector is rebuilt empty because it was not written, so a deserialized Config
    // has no listeners.
    changeListeners = new Vector();
  }
  
  public synchronized void put(String key, Properties pFoo) {
    put(null, key, pFoo);
  }
  
  public synchronized void put(Object source,
			       String key, Properties pFoo) {
    Properties old = (Properties)hashtable.get(key);
		
    hashtable.put(key, pFoo);

    // MOD is fired whenever the category existed before, even if the same Properties object is
    // stored again.
    fireChangeEvent(source, key, null,
		    (old == null) ?
		    ADD :
		    MOD);
  }
  
  public synchronized Properties get(String key) {
    Properties p = (Properties)hashtable.get(key);

    if (p == null) {
      p = new Properties();

      // The new empty category is stored with a null source, so creating it sends no event.
      put(key, p);
    }

    return p;
  }
  
  public synchronized Properties getNoCreate(String key) {
    return (Properties)hashtable.get(key);
  }
  
  //this method, like the getNoCreate, will not create a Property if it
  //doesn't exist.
  public synchronized String getNoCreateProperty (String strCategory, String strItem)
	{
		String strValue = null;

		Properties props = (Properties)hashtable.get(strCategory);
		if (props != null)
			strValue = props.getProperty(strItem);
		return strValue;
	}

  public synchronized Properties remove(String key) {
    return remove(null, key);
  }
	
  public synchronized Properties remove(Object source,
					String key) {
    Properties p = (Properties)hashtable.remove(key);

    // DEL is fired even when the category was absent and null is returned.
    fireChangeEvent(source, key, null, DEL);
		
    return p;
  }

  public synchronized void putProperty(String entry,
				       String key,
				       String value) {
    putProperty(null, entry, key, value);
  }

  public synchronized void putProperty(Object source,
				       String entry,
				       String key,
				       String value) {
    // get(entry) creates the category if needed, and the value must be non-null because Properties
    // is a Hashtable.
    Object old = get(entry).put(key, value);

    // No event fires when the new value equals the old one.
    if( old == null ) {
      fireChangeEvent(source, entry, key, ADD);
    } else if( !old.equals(value) ) {
      fireChangeEvent(source, entry, key, MOD);
    }
  }

  public synchronized String getProperty(String entry,
					 String key) {
    // Has the side effect of creating an empty category when none exists.
    return get(entry).getProperty(key);
  }

  public synchronized String getProperty(String entry,
					 String key,
					 String dflt) {
    String rv = getProperty(entry, key);
		
    if( rv == null ) {
      // A missing value is stored as the default, so later lookups without a default see it; dflt
      // must be non-null.
      putProperty(entry, key, dflt);
      rv = dflt;
    }

    return rv;
  }

  public synchronized String removeProperty(String entry,
					    String key) {
    return removeProperty(null, entry, key);
  }
	
  public synchronized String removeProperty(Object source,
					    String entry,
					    String key) {
    // The category is created if absent, and DEL fires whether or not the key was present.
    String p = (String)get(entry).remove(key);
    
    fireChangeEvent(source, entry, key, DEL);

    return p;
  }
  
  public synchronized Properties clone(String key) {
    // The copy is a shallow Properties clone; this is safe to share because its values are
    // strings.
    return (Properties)get(key).clone();
  }
  
  public synchronized Enumeration elements() {
    return hashtable.elements();
  }
  
  public synchronized Enumeration keys() {
    return hashtable.keys();
  }
  
  public synchronized void clear() {
    hashtable.clear();
  }
  
  public synchronized boolean isEmpty() {
    return hashtable.isEmpty();
  }

  @Override
  public Object clone() {
    Config c = new Config();
    Enumeration e = keys();
		
    while (e.hasMoreElements()) {
      String k = (String)e.nextElement();
			
      // Each category is cloned separately, so edits to the copy do not reach this Config, and
      // listeners are not carried over.
      c.put(k, clone(k));
    }

    //get rid of any usergroup information for the connection.
    c.removeProperty(ugStr,ugStrKeyHdr);		
    c.removeProperty(ugStr,ugStrKeyOrig);		

    return c;
  }

  @Override
  public String toString() {
    return hashtable.toString();
  }

  /**
   * Taking the incoming data and merging it into the current config.
   * The override option means take the incoming values whether they exist 
   * or not.
   * 
   * @param c
   * @param override
   */
  public void merge(Config c, boolean override) {
    Enumeration e = c.keys();

    while ( e.hasMoreElements() ) {
      String key = (String)e.nextElement();

      Properties props = c.get(key);

      Enumeration pe = props.keys();
			
      while ( pe.hasMoreElements() ) {
	String propKey = (String)pe.nextElement();

	// getProperty creates the category here if it is missing. With override false, only keys
	// absent from this Config are taken.
	if ( (getProperty(key, propKey) == null) || (override) ) {
	  putProperty(key, propKey, props.getProperty(propKey));
	}
      }
    }
  }

  /**
   * Copy the stuff from config
   */
  public void copy(Config c) {
    // The cleared table is refilled with the same Properties objects that c holds, not copies, so
    // both Configs then share each category.
    hashtable.clear();

    Enumeration e = c.keys();
		
    while (e.hasMoreElements()) {
      String key = (String)e.nextElement();
			
      put(key, c.get(key));
    }
  }

  public synchronized void addPropertyChangeListener(PropertyChangeListener l) {
    changeListeners.addElement(l);
  }
	
  public synchronized void removePropertyChangeListener(PropertyChangeListener l) {
    if( l != null )
      changeListeners.removeElement(l);
  }

  private void fireChangeEvent(Object source_,
			       String property_,
			       String key_,
			       String type_) {
    // A null source means the change should not be announced; the source-less overloads rely on
    // this.
    if( source_ == null )
      return;
		
    Vector listeners;
		
    synchronized (this) {
      // Listeners are copied under the lock and called outside it, so a listener may add or remove
      // listeners during notification.
      listeners = (Vector)changeListeners.clone();
    }

    PropertyChangeEvent evt =
      new PropertyChangeEvent(source_,
			      property_,
			      key_,
			      type_);

    // Listeners are called from the most recently added back to the first.
    for (int i = listeners.size() - 1; i >= 0; i--) {
      PropertyChangeListener listener =
	(PropertyChangeListener)listeners.elementAt(i);

      // The object that made the change is not told about its own change.
      if( listener != source_ )
	listener.propertyChange(evt);
    }
  }

  /**
   * Force the icon name to be unique for a list of configuration objects
   */
  public void makeUniqueName(Vector configs) {
    String name = getProperty(ICON, "name");

    if( nameUsed(name, configs) ) {
      // A taken name like "2:Session" loses its numeric prefix: index becomes 2, the first token
      // "2" parses as a number, and the base becomes "Session". For "A:B", "A" is not a number, so
      // the base stays "A:B".
      int index = name.indexOf(":");
			
      if( index != -1 ) {
					index++;
					// strip a leading "<number>:" prefix
					String possNumber = new StringTokenizer(name, ":").nextToken();
					try {
					  Integer.valueOf(possNumber);
					  if (index < name.length())
		 				name = name.substring(index);
		  			else
		  				name = "";
					} catch (NumberFormatException e) {
					}
      }
			
      String base = name;
      int i = 1;
			
      // Numbers are tried from 1 until one is free. If "Session" and "1:Session" are both taken,
      // the result is "2:Session". A base that is not taken, as when stripping the prefix frees
      // it, is kept as is.
      while (nameUsed(name, configs)) {
				name = String.valueOf(i).concat(":").concat(base);
				i++;
      }
			
      putProperty(ICON, "name", name);
    }
  }

  private boolean nameUsed(String name, Vector configs) {
    for (int i = 0; i < configs.size(); i++) {
      // Every config in the list is checked, including this one if it is present, and each must
      // have an icon name.
      if( ((Config)configs.elementAt(i))
	  .getProperty(ICON, "name").equals(name) )
	return true;
    }
		
    return false;
  }


}
