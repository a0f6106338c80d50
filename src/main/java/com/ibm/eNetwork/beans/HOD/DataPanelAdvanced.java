/*
 * Provides the advanced connection settings panel. An outer panel places one inner pane in the
 * centre of a BorderLayout and forwards getProperties, setProperties and propertyChange to it. The
 * inner pane holds a connection timeout, an inactivity timeout shown only with package capability
 * 147, and a keepalive flag. Blank timeouts are saved as 0, and an edited inactivity timeout in
 * minutes is copied into the timeout property in milliseconds.
 */
package com.ibm.eNetwork.beans.HOD;

import com.ibm.eNetwork.HOD.common.Environment;
import com.ibm.eNetwork.HOD.common.PkgCapability;

import java.awt.BorderLayout;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Properties;

public class DataPanelAdvanced extends DataPanel {
	DataPanelAdvancedPane dpt;

	public DataPanelAdvanced(String stype, Environment env) {
		super(env);
		setLayout(new BorderLayout());
		dpt = new DataPanelAdvancedPane(stype, env);

		add("Center", dpt);
	}
	
	public Properties getProperties() {
		return dpt.getProperties();
	}

	public void setProperties(Properties p) {
		dpt.setProperties(p);
	}

	public void propertyChange(PropertyChangeEvent pce) {
		dpt.propertyChange(pce);
	}

	public class DataPanelAdvancedPane extends DataPanel implements
			PropertyChangeListener {
		private String sessionType;
		/**
		 * Key for the minutes value entered in the panel; the converted milliseconds are stored
		 * separately under timeout.
		 */
		private String TCPIP_INACTIVITY_TIMEOUT = "panelOnlyTCPIPInactivityTimeout";

		public DataPanelAdvancedPane(String stype, Environment env) {
			super(env);

			sessionType = stype;

			addConnectionTimeout();
			addInactivityTimeout();
			addKeepalive();
		}

		private void addInactivityTimeout() {
			if (PkgCapability.hasSupport(147)) {
				DataText timeout = new DataText("KEY_SOCKET_TIMEOUT",
						TCPIP_INACTIVITY_TIMEOUT, true, env);
				timeout.setMaxLength(5);
				addData(timeout, env.getMessage("hod",
						"KEY_SOCKET_TIMEOUT_DESC"));
				timeout.addPropertyChangeListener(this);
			}

		}

		private void addConnectionTimeout() {
			DataText timeout = new DataText("KEY_SOCKET_CONNECT_TIMEOUT",
					"connectionTimeout", true, env);
			timeout.setMaxLength(5);
			addData(timeout, env.getMessage("hod",
					"KEY_SOCKET_CONNECT_TIMEOUT_DESC"));
			timeout.addPropertyChangeListener(this);
		}

		private void addKeepalive() {
			DataBoolean db = new DataBoolean("KEY_KEEPALIVE", "keepAlive",
					"KEY_YES", "KEY_NO", env, env
							.getMessage("hod", "KEY_KEEPALIVE_Y_DESC"), env
							.getMessage("hod", "KEY_KEEPALIVE_N_DESC"));
			addData(db);
			db.setEnabled(true);
		}

		public Properties getProperties() {
			// The return value is ignored; the method works on the inherited properties field,
			// which setProperties assigns.
			super.getProperties();

			// Blank or whitespace-only timeouts become 0, while a missing key stays missing.
			String timeout = properties.getProperty(TCPIP_INACTIVITY_TIMEOUT);
			if (timeout != null) {
				if (timeout.trim().equals(""))
					properties.put(TCPIP_INACTIVITY_TIMEOUT, "0");
			}

			timeout = properties.getProperty("connectionTimeout");
			if (timeout != null)
				if (timeout.trim().equals(""))
					properties.put("connectionTimeout", "0");

			return properties;
		}

		public void setProperties(Properties p) {
			properties = p;
			super.setProperties(p);
		}

		public void propertyChange(PropertyChangeEvent pce) {
			super.propertyChange(pce);

			if (pce.getPropertyName().equals(TCPIP_INACTIVITY_TIMEOUT)) {
				String panel_timeout = (String) pce.getNewValue();
				int beans_timeout = 0;

				// minutes to milliseconds, capped so the product does not overflow an int
				if (!(panel_timeout.trim().equals(""))) {
					try {
						Integer integer = new Integer(panel_timeout);
						// 35791 is the largest minute count whose milliseconds fit in an int:
						// 35791 × 60000 = 2,147,460,000, while 35792 would give 2,147,520,000, so
						// larger values become Integer.MAX_VALUE; 10 minutes gives 600000.
						if (integer.intValue() > 35791) {
							beans_timeout = 2147483647;
						} else {
							beans_timeout = (integer.intValue() * 1000 * 60);
						}
					} catch (NumberFormatException e) {
					}
				}

				// Round-trips through getProperties and setProperties, so the blank-to-0 rules
				// apply and the converted timeout is stored in the same Properties object.
				Properties tempProps = getProperties();
				tempProps.put("timeout", Integer.toString(beans_timeout));
				setProperties(tempProps);
			}
		}
	}
}
