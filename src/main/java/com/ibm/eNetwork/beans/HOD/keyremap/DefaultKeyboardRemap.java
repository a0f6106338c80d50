package com.ibm.eNetwork.beans.HOD.keyremap;

import com.ibm.eNetwork.HOD.common.BaseEnvironment;
import com.ibm.eNetwork.beans.HOD.HODPanelBean;
import com.ibm.eNetwork.beans.HOD.event.ScreenKeyEvent;
import com.ibm.eNetwork.beans.HOD.event.SendKeyEvent;
import com.ibm.eNetwork.beans.HOD.event.SendKeyListener;
import com.ibm.eNetwork.beans.HOD.trace.TraceProducer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.Hashtable;
import java.util.Vector;

/**
 * <p>The <code>DefaultKeyboardRemap</code> class handles the 
 * keyboard remapping for a session.
 * The appropriate keymap is loaded based on the session type,
 * and a language filter is added based on the code page.
 */

public class DefaultKeyboardRemap extends KeyboardRemap 
	implements TraceProducer {

	private BaseEnvironment environment;

	private KeyFilter languageFilter;
	private KeyEvent pendingEvent;
	private ScreenKeyEvent screenKeyEvent;
	private HODPanelBean panel;
	private String sessionType;
	private String codePage;
	private Vector sendKeyListeners;
	private int traceLevel;

	private CustomFunctionMgr customFunctionMgr;
	private SendKeyProducer sendKeyProducer;
	public static final String CUSTOM_KEY_FUNCTION = "CustomKeyFunction";

	/**
	 * Keyboard remap constructor.
	 * @param env the environment object for the applet
	 * @param panel the panel for the session
	 */
	public DefaultKeyboardRemap(BaseEnvironment env, 
			HODPanelBean panel) {
		super(new Data(env), panel);
		this.panel = panel;
		this.environment = env;
		setSessionType("1");
		setCodePage("037");
		unlinkFilters();
		filters.addElement(new FinalFilter());
		linkFilters();
		sendKeyListeners = new Vector();
		sendKeyProducer = new SendKeyProducer();
		customFunctionMgr = new CustomFunctionMgr();
		//Add a KeyListener to the filter chain.
		//when a key is pressed, it will be called.
		addKeyListener(sendKeyProducer);
		//If an ActionEvent is fired, sendKeyProducer.actionPerformed(ae)
		//will be called when ("host", or "char").
		addActionListener("host", sendKeyProducer);
		addActionListener("char", sendKeyProducer);
		//Waiting for "custom" event.
		addActionListener("custom", customFunctionMgr);
		setupTrace();
	}

	/**
     * Retrieve the send key producer.
     * @return the send key producer
     */
	public ActionListener getSendKeyProducer() {
		return sendKeyProducer;
	}

	/**
	 * Set the session type of the keymap.
	 * @param sessionType a string indicating the session type.
	 * <dl>
	 * <dt>"1" = 3270.
	 * <dt>"2" = 5250.
	 * <dt>"3" = VT.
	 * <dt>"4" = CICS.
	 * </dl>
	 */
	public void setSessionType(String sessionType) {
		this.sessionType = sessionType;
		data.setSessionType(sessionType);
	}

	/**
	 * Set the code page of the keymap.
         * @param codePage a string indicating the code page.
	 */
	public void setCodePage(String codePage) {
		this.codePage = codePage;
		data.setCodePage(codePage);
	}

	/**
	 * Rebuild the keymap.
	 * Removes the old version of the keymap and replaces it with a new one.
	 * Filters are adjusted, customized keys are added, and the appropriate
         * function list is parsed.
	 */
	public void rebuild() {
		rebuildFilters();
		data.clear();

		for (int i=0; i<Data.MODIFIERS.length; i++)
			data.addNonTypematicKey(String.valueOf(Data.MODIFIERS[i]), 2);

		data.parseFunctionList(loadFunctions());
		data.parseMapFile(loadMapFile());
		addCustomKeys();
		data.notifyChanged(this);
	}

	/**
	 * Add a SendKeyListener to receive SendKey events.
	 * @param sendKeyListener the listener implementation to add
	 */
	public void addSendKeyListener(SendKeyListener sendKeyListener) {
		sendKeyListeners.addElement(sendKeyListener);
	}

	/**
	 * Remove a SendKeyListener.
	 * @param sendKeyListener the listener implementation to remove
	 */
	public void removeSendKeyListener(SendKeyListener sendKeyListener) {
		sendKeyListeners.removeElement(sendKeyListener);
	}

	private boolean acceptEvent(KeyEvent e) {
		pendingEvent = e;
		if (e instanceof ScreenKeyEvent) {
			screenKeyEvent = (ScreenKeyEvent)e;
			if (screenKeyEvent.processed)
				return false;
			else
				screenKeyEvent.processed = true;
		}
		if (e.isConsumed())
			return false;
		else
			return true;
	}
	/**
	 *Override KeyboardRemap.keyPressed(KeyEvent e) to check the status of the event.
	 *@param e the <code>KeyEvent</code> which indicates that a key was pressed
         */
	public void keyPressed(KeyEvent e) {
		if (acceptEvent(e))
			super.keyPressed(e);
	}

	public void keyTyped(KeyEvent e) {
		if (acceptEvent(e))
			super.keyTyped(e);
	}

	public void keyReleased(KeyEvent e) {
		if (acceptEvent(e))
			super.keyReleased(e);
	}

	public class DebugActionListener implements ActionListener {
		public void actionPerformed(ActionEvent e) {
		}
	}

	private synchronized void rebuildFilters() {
		int nextFilterIndex;
		int langFilterApproxIndex;
		Class c;
		Class[] parmTypes;
		Constructor constructor;
	
		int saveTraceLevel = traceLevel;
		setTraceLevel(0);		// turn tracing off temporarily
		traceLevel = saveTraceLevel;

		unlinkFilters();
		if (languageFilter != null)
			filters.removeElement(languageFilter);

		langFilterApproxIndex = filters.indexOf(keyMap) + 1;

		String filterClassName = null;
		if (data.isBIDI)
			filterClassName = "com.ibm.eNetwork.beans.HOD.BIDI.KeyMapBIDI";
		if (data.isThai)
			filterClassName = "com.ibm.eNetwork.beans.HOD.THAI.KeyMapTHAI";
		if (data.isHindi)
			filterClassName = "com.ibm.eNetwork.beans.HOD.hindi.KeyMapHindi";

		if (filterClassName != null) {
			try {
				c = Class.forName(filterClassName);
				parmTypes = new Class[]{String.class, String.class};
				constructor = c.getConstructor(parmTypes);
				Object[] initArgs = new Object[]{sessionType, codePage};
				languageFilter =
					(KeyFilter)constructor.newInstance(initArgs);
				filters.insertElementAt(languageFilter, langFilterApproxIndex);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			languageFilter = null;
		}

		setTraceLevel(traceLevel);
		linkFilters();
	}

	private void sendKey(String keys) {
		Vector liv;
		int i;
		if (!data.isAPL) {		//non-overbar apl uses the ISO-8859-1 overbar 0xAF -> Unicode 0x203E (8255)
			String strOverbar = String.valueOf((char)8255);
			if (keys.equals(String.valueOf((char)0xAF)) && (codePage.equals("930")|| codePage.equals("939")|| codePage.equals("1399")))
				keys = strOverbar;
		}
			
		SendKeyEvent sendKeyEvent = new SendKeyEvent(panel, keys, pendingEvent);
		pendingEvent = null;
		synchronized (sendKeyListeners) {
			liv = (Vector)sendKeyListeners.clone();
		}
		for (i=0; i<liv.size(); i++) {
			((SendKeyListener)liv.elementAt(i)).sendKeys(sendKeyEvent);
		}
	}

	private Hashtable loadFunctions() {
		try {
			Class c;
			c = Class.forName(resolveClassName("Functions"));
			Field field = c.getField("list");
			return (Hashtable)field.get(null);
		} catch (Exception e) {
			return(new Hashtable());
		}
	}

	private String[] loadMapFile() {
		try {
			Class c;
			c = Class.forName(resolveClassName("Map"));
			Field field = c.getField("map");
			return (String[])field.get(null);
		} catch (Exception e) {
			return(new String[0]);
		}
	}

	private String resolveClassName(String prefix) {
		String className;
		className = "com.ibm.eNetwork.beans.HOD.keyremap."
			+ prefix;
		if (sessionType.equals("1"))
			className += "3270";
		if (sessionType.equals("2"))
			className += "5250";
		if (sessionType.equals("3"))
			className += "VT";
		if (sessionType.equals("4"))
			className += "CICS";
		return className;
	}

	private void addCustomKeys() {
		int i = 1;
		String param;
		String keySpec;
		String function;
		int breakPos;

		param = environment.getParameter(CUSTOM_KEY_FUNCTION + i);
		while (param != null) {
		    try {
			breakPos = param.indexOf("|");
			if (breakPos == -1) {
				// skip entries without a "|" separator
				i++;
				param = environment.getParameter(CUSTOM_KEY_FUNCTION + i);
				continue;
			}
			keySpec = param.substring(0, breakPos);
			function = decodeCustomString(param.substring(breakPos + 1));
			data.addFunction(function, data.getCodePageFlags(), "custom", keySpec, 2);
			i++;
			param = environment.getParameter(CUSTOM_KEY_FUNCTION + i);
		   } catch (Exception e) {
			e.printStackTrace();
			i++;
			param = environment.getParameter(CUSTOM_KEY_FUNCTION + i);
		   }
		}
	}

	public static String decodeCustomString(String s) {
	    try {
		StringBuffer sb = new StringBuffer(s.length());
		char[] ca = s.toCharArray();
		int i = 0;
		while (i < ca.length) {
			char c = ca[i];
			switch (c) {
			case '\\':
				try { c = ca[++i]; } catch (ArrayIndexOutOfBoundsException e) { }
				switch (c) {
				case 'u':
					sb.append((char)Integer.valueOf(new String(ca, i + 1, 4), 16).intValue());
					i += 4;
					break;
				default:
					sb.append("\\" + c);
					break;
				}
				break;
			case '^':
				try { c = ca[++i]; } catch (ArrayIndexOutOfBoundsException e) { }
				switch (c) {
				case '^':
					sb.append('^');
					break;
				default:
					if (c >= 'A')
						sb.append((char)(c - 64));
					break;
				}
				break;
			default:
				sb.append(c);
				break;
			}
			i++;
		}
		return sb.toString();
	    } catch (Exception e) {
		System.out.println("Exception decoding custom key " + s);
		e.printStackTrace();
		return s;
	    }
	}

	private class FinalFilter extends KeyFilter {
		public void keyTyped(KeyEvent e) {
			char kc = e.getKeyChar();
			if (kc == '\r' && !e.isControlDown())
				return;
			if (kc < ' ' && !data.isVT)
				return;
			if (kc == '\\') {
				if (data.isJapan)
					e.setKeyChar((char)0xa5);
				if (data.isKorea)
  				    e.setKeyChar((char)0x20a9);
			}
			fireKeyEvent(e);
		}
	}

	private class CustomFunctionMgr implements ActionListener {
		public void actionPerformed(ActionEvent ae) {
			String keys = ae.getActionCommand();
			if (!data.isDefaultFunction(keys))
				keys = keys.substring(5);
			sendKey(keys);
		}
	}

	private class SendKeyProducer extends KeyAdapter
		implements ActionListener {
		public void keyPressed(KeyEvent e) {
			if (data.isAPL && data.aplCharSet.get(Data.hashKey(e)) != null)
				sendKey(String.valueOf(e.getKeyChar()));
		}

		public void keyTyped(KeyEvent e) {
			//Return immediately if this event has been consumed.
			if (e.isConsumed())
				return;
			char kc = e.getKeyChar();
			switch (kc) {
			case '[':
				sendKey("[[");
				break;
			case ']':
				sendKey("]]");
				break;
			default:
				sendKey(String.valueOf(e.getKeyChar()));
			}
		}
							
		/**
		 * Method invoked when an action occurs.
		 */
		public void actionPerformed(ActionEvent ae) {
			sendKey(ae.getActionCommand());
		}
	}

	public void setupTrace() {
	}

        /**
         * Performs necessary clean up before this object is released by GC.
         */
	public void dispose() {
		if (data != null) {
		  data.clear();
                 }
	}

	public synchronized void setTraceLevel(int traceLevel) {
	}

	public int getTraceLevel() {
		return traceLevel;
	}

	public String getComponent() {
		return "KeyRemap";
	}
	public String getFunction() {
		return "Host On-Demand";
	}

	/**
	 * Retrieve the key map table
	 * @return the <code>KeyMap</code> object
         */
	public KeyMap getKeyMap() {
		return keyMap;
	}

}
