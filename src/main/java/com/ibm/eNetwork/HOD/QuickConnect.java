/*
 * The quick connect bar of a session window (SessionPanel.getQuickConnect): host and port fields
 * and a Connect button. Connect ends the session's connection, points the session and its Icon's
 * configuration at the host and port typed, and connects again.
 */
package com.ibm.eNetwork.HOD;

import com.ibm.eNetwork.HOD.common.BaseEnvironment;
import com.ibm.eNetwork.HOD.common.gui.HButton;
import com.ibm.eNetwork.HOD.common.gui.HLabel;
import com.ibm.eNetwork.HOD.common.gui.HTextField;
import com.ibm.eNetwork.beans.HOD.SessionInterface;

import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Pressing Enter in either field or clicking Connect runs actionPerformed. It checks the typed
 * host and port, stops the session's communication and sets the new host and port on the session.
 * It then copies both into the Terminal section of the Icon's config and starts communication
 * again. The fields start with the config's stored host and port, or blank when none is stored.
 */
public class QuickConnect extends StripedBar implements ActionListener
{
   private Icon icon;

   HTextField hostField;
   HTextField portField;
   HButton connectButton;

   public QuickConnect(Icon icon, BaseEnvironment env)
   {
      this.icon = icon;

      Config config = icon.getConfig();
      hostField = new HTextField(config.getProperty("Terminal", "host", ""), 24);
      hostField.setAccessName(env.nls("KEY_QC_HOST"));
      hostField.addActionListener(this);
      portField = new HTextField(config.getProperty("Terminal", "port", ""), 5);
      portField.setAccessName(env.nls("KEY_QC_PORT"));
      portField.addActionListener(this);
      connectButton = new HButton(env.nls("KEY_CONNECT"));
      connectButton.addActionListener(this);

      add(new HLabel(env.nls("KEY_QC_HOST")));
      add(hostField);
      add(new HLabel(env.nls("KEY_QC_PORT")));
      add(portField);
      add(connectButton);
   }

   public void actionPerformed(ActionEvent e)
   {
      String host = hostField.getText().trim();
      String port = portField.getText().trim();
      int portNumber;
      try
      {
         // A port that is not a whole number, such as "abc" or an empty field, becomes -1 so the
         // range check below rejects it.
         portNumber = Integer.parseInt(port);
      }
      catch (NumberFormatException ex)
      {
         portNumber = -1;
      }
      // Ports must be 1 to 65535. With "70000" and a non-empty host, the bar beeps and focus goes
      // to the port field. An empty host takes focus to the host field even when the port is also
      // bad.
      if (host.length() == 0 || portNumber <= 0 || portNumber > 65535)
      {
         Toolkit.getDefaultToolkit().beep();
         (host.length() == 0 ? hostField : portField).requestFocus();
         return;
      }

      SessionInterface session = icon.getSessionFrame().getSessionInterface();
      // If stopping or setting host or port throws, the method returns before the config is
      // written and before communication is started again.
      try
      {
         session.stopCommunication();
         session.setHost(host);
         session.setPort(portNumber);
      }
      catch (Exception ex)
      {
         ex.printStackTrace();
         return;
      }
      // The config is updated only after the session has taken the new values.
      Config config = icon.getConfig();
      config.putProperty("Terminal", "host", host);
      config.putProperty("Terminal", "port", String.valueOf(portNumber));
      session.startCommunication();
   }
}
