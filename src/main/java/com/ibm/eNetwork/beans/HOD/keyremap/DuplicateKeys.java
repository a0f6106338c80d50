package com.ibm.eNetwork.beans.HOD.keyremap;

import com.ibm.eNetwork.HOD.HODJVMProperties;

import java.awt.event.KeyEvent;
import java.lang.reflect.Field;
import java.util.Hashtable;

/**Singleton for determining whether or not a key is a "duplicate key", 
 * and if so, which is the "non-duplicate", main keyboard version of the key.
 * That is, some keys (like INSERT) exist both on the numeric keypad and the
 * main keyboard area; and we wish to determine if a keypress originated
 * from the numlock area, and if so, return the main keyboard code. This
 * allows us to keyremap these keys without having to duplicate keymap files.
 */

public class DuplicateKeys {

	public static final int[] uniqueVtKeys =
		new int[] {
			KeyEvent.VK_CLEAR,
			KeyEvent.VK_DELETE,
			KeyEvent.VK_DOWN,
			KeyEvent.VK_END,
			KeyEvent.VK_HOME,
			KeyEvent.VK_INSERT,
			KeyEvent.VK_LEFT,
			KeyEvent.VK_PAGE_DOWN,
			KeyEvent.VK_PAGE_UP,
			KeyEvent.VK_RIGHT,
			KeyEvent.VK_UP };

	static final int KEY_LOC_LEFT = 0x1000000;
	static final int KEY_LOC_NUMPAD = 0x2000000;
	static int JAVA_LOCATION_LEFT = -1;
	static int JAVA_LOCATION_NUMPAD = -1;
	static int dupesEnabled = 0;

	static {
		try {
		if( HODJVMProperties.getMajorVersion() >= 14) {
			Class c = Class.forName("java.awt.event.KeyEvent");
			Field field = c.getField("KEY_LOCATION_LEFT");
			JAVA_LOCATION_LEFT = field.getInt(null);
			field = c.getField("KEY_LOCATION_NUMPAD");
			JAVA_LOCATION_NUMPAD = field.getInt(null);
			dupesEnabled = 1;
			}
		} catch (Exception e) {
			System.out.println("Exception = " + e);
		}
	}

	private Hashtable duplicateCodes = null;
	private Hashtable originalKeys = null;

	// Keys that exist both on the main keyboard and the numeric keypad
	public static final int[] mainNumpadDupKeys =
		new int[] { 
			KeyEvent.VK_DELETE,
			KeyEvent.VK_DOWN,
			KeyEvent.VK_END,
			KeyEvent.VK_ENTER,
			KeyEvent.VK_HOME,
			KeyEvent.VK_INSERT,
			KeyEvent.VK_LEFT,
			KeyEvent.VK_PAGE_DOWN,
			KeyEvent.VK_PAGE_UP,
			KeyEvent.VK_RIGHT,
			KeyEvent.VK_UP };

	// Codes for main/numpad duplicates
	static final int KEY_DELETE_NUMPAD		= 0x200007f;
	static final int KEY_DOWN_NUMPAD 		= 0x000000e1;
	static final int KEY_END_NUMPAD 		= 0x2000023;
	static final int KEY_ENTER_NUMPAD 		= 0x200000a;
	static final int KEY_HOME_NUMPAD		= 0x2000024;
	static final int KEY_INSERT_NUMPAD		= 0x200009b;
	static final int KEY_LEFT_NUMPAD		= 0x000000e2;
	static final int KEY_PG_DN_NUMPAD		= 0x2000022;
	static final int KEY_PG_UP_NUMPAD		= 0x2000021;
	static final int KEY_RIGHT_NUMPAD		= 0x000000e3;
	static final int KEY_UP_NUMPAD			= 0x000000e0;


	// VK Codes for right/left duplicates
	public static final int[] rightLeftDupKeys =
		new int[] {  
			KeyEvent.VK_ALT,
			KeyEvent.VK_CONTROL,
			KeyEvent.VK_META,
			KeyEvent.VK_SHIFT }; 

	// Codes for right/left duplicates
	static final int KEY_ALT_LEFT			= 0x1000012;
	static final int KEY_CONTROL_LEFT		= 0x1000011;
	static final int KEY_META_LEFT			= 0x100009d;
	static final int KEY_SHIFT_LEFT 		= 0x1000010;

	// created after the key tables, which the constructor reads
	private static final DuplicateKeys instance = new DuplicateKeys();
	
	
	public static DuplicateKeys getInstance() {
		return instance;
	}
	
	private DuplicateKeys() {
		
		if (duplicateCodes == null && originalKeys == null) {
			
			duplicateCodes = new Hashtable(20);
			originalKeys = new Hashtable(20);
		
			initAll();
		}
	}

	private void initAll() {
		initRightLeftDupKeys();
		initMainNumpadDupKeys();
	}


	/**
	 * Inits the right left dupe keys.
	 */
	private void initRightLeftDupKeys() {
		int k = 0;
		for (int i = 0; i < rightLeftDupKeys.length; i++) {
			int newCode = KEY_LOC_LEFT + rightLeftDupKeys[i];
			duplicateCodes.put(String.valueOf(rightLeftDupKeys[i]), String.valueOf(newCode));
			originalKeys.put(String.valueOf(newCode), String.valueOf(rightLeftDupKeys[i]));
				
		}
	}


	
	private void initMainNumpadDupKeys() {
		int k = 0;
		for (int i = 0; i < mainNumpadDupKeys.length; i++) {
			
			int newCode = -1;
			switch (mainNumpadDupKeys[i]) {
				case KeyEvent.VK_INSERT :
					newCode = KEY_INSERT_NUMPAD;
					break;
				case KeyEvent.VK_DELETE :
					newCode = KEY_DELETE_NUMPAD;
					break;
				case KeyEvent.VK_LEFT :
					newCode = KEY_LEFT_NUMPAD;
					break;
				case KeyEvent.VK_UP :
					newCode = KEY_UP_NUMPAD;
					break;
				case KeyEvent.VK_RIGHT :
					newCode = KEY_RIGHT_NUMPAD;
					break;
				case KeyEvent.VK_DOWN :
					newCode = KEY_DOWN_NUMPAD;
					break;
				default :
					// other numpad duplicates get the numpad location bit
					newCode = KEY_LOC_NUMPAD + mainNumpadDupKeys[i];
					break;
			}
			duplicateCodes.put(String.valueOf(mainNumpadDupKeys[i]), String.valueOf(newCode));
			originalKeys.put(String.valueOf(newCode), String.valueOf(mainNumpadDupKeys[i]));
				
		}
	}

	/**
	 * Checks if a given key code is a duplicate key.
	 * @param keyCode an integer which identifies the key
	 * @return <code>true</code> if the key has a duplicate
	 */
	public boolean isDuplicateKey(int keyCode) {
		return isDuplicateKey(String.valueOf(keyCode));
	}

	/**
	 * Checks if a given key code is a duplicate key.
	 * @param keyCode The key code for the key to check
	 * @return <code>true</code> if the specified key code is a duplicate 
	 * (has a duplicate), otherwise <code>false</code>.
	 */
	public boolean isDuplicateKey(String keyCode) {
		
		if (keyCode == null || keyCode.length() == 0)
			return false;
			
	  try{
		if (HODJVMProperties.getMajorVersion() < 14)
			return false;
	  }catch (Exception e){
		System.out.println("Exception: " + e);
		return false;
	  }
		// we only want to know if they've bothered
		//  to add this key to the duplicate hashlist;
		//  so we just check the containsKey method;
		//  if there's an entry for it, then we know
		//  it is one.
		
		return (duplicateCodes.containsKey(keyCode));
	}
	
	/**
	 * Query the duplicate for the key code. 
	 * @param code The key to find the duplicate for
	 * @return The code of the duplicate key
	 */
	public String getDuplicateKeyCodeStr(int code) {
		return getDuplicateKeyCodeStr(String.valueOf(code));
	}

	/**
	 * Query the duplicate for the key code. 
	 * @param keyCode The key to find the duplicate for
	 * @return The name of the duplicate key
	 */
	public String getDuplicateKeyCodeStr(String keyCode) {

		// return only if there is one
		try{
		if (HODJVMProperties.getMajorVersion() < 14)
			return null;
	  }catch (Exception e){
		System.out.println("Exception: " + e);
		return null;
	  }
		return (String)duplicateCodes.get(keyCode);

	}

	/**
	 * Query the duplicate in the HashKey format. 
	 * @param newHashKey The hash key to find the duplicate for
	 * @return The name, HashKey formatted, of the duplicate key
	 */
	public String getDuplicateHashKey(String newHashKey) {

		// return only if there is one
		try{
		if (HODJVMProperties.getMajorVersion() < 14)
			return null;
		}catch (Exception e){
			System.out.println("Exception: " + e);
			return null;
	  	}
		
		String dupeKeyCodeStr = getDuplicateKeyCodeStr(Data.getKeyCodeStr(newHashKey));

		if (dupeKeyCodeStr == null)
			return null;
		return Data.getHashKeyPrefix(newHashKey) + dupeKeyCodeStr;

	}

	/**
	 * Determines if a key with a unique duplicate and has a particular session
	 * type.
	 * @param keyCode The code of the key to check
	 * @param session The session type
	 * @return <code>true</code> if the key has a unique duplicate, otherwise
	 *<code>false</code>.
	 */
	public boolean hasUniqueDuplicate(int keyCode, int session) {
		switch (session) {
			case 3 : // VT session
				for (int i=0; i< uniqueVtKeys.length; i++)
					if (keyCode == uniqueVtKeys[i])
						return true;
				return false;
			default :
				return false;
		}
	}

	/** 
	 * Determines if a key with a unique duplicate and has
	 * a particular session-type
	 * @param keyCode The code of the key to check
	 * @param session The session type
	 * @return <code>true</code> if the key has a unique duplicate, otherwise 
	 * <code>false</code>.
	 */
	public boolean hasUniqueDuplicate(String keyCode, int session) {
		return hasUniqueDuplicate(Integer.parseInt(keyCode), session);
	}
}
