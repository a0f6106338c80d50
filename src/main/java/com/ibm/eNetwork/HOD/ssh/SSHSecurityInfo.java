/*
 * Builds a dialog of name and value labels read from the SSH interface when the session is
 * connected and its server version is known, and a single disconnected notice otherwise. Only the
 * OK button is listened to; it and closing the window both dispose the dialog, and the constructor
 * never makes the dialog visible.
 */
package com.ibm.eNetwork.HOD.ssh;

import com.ibm.eNetwork.HOD.common.Environment;
import com.ibm.eNetwork.HOD.common.gui.HButton;
import com.ibm.eNetwork.HOD.common.gui.HDialog;
import com.ibm.eNetwork.HOD.common.gui.HLabel;
import com.ibm.eNetwork.HOD.common.gui.HPanel;
import com.ibm.eNetwork.HOD.common.gui.HSystemColor;
import com.ibm.eNetwork.security.intf.SSHIntf;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * SSHSecurityInfo -- Communication > Security information of an SSH session:
 * the server's version, its host key and fingerprint, the key exchange and
 * the cipher in use.
 */
public class SSHSecurityInfo extends HDialog implements ActionListener
{
  private HButton okButton;

  public SSHSecurityInfo(Frame parent, SSHIntf ssh, Environment env, Boolean connected)
  {
    super(parent, env.nls("KEY_SSH_SECURITY_INFO"), true);
    setBackground(HSystemColor.control);
    setLayout(new BorderLayout(5, 5));

    HPanel info;
    // Both tests must pass, so a connected session whose server version is still null gets the
    // disconnected notice rather than a grid of empty values.
    if (connected.booleanValue() && ssh.getServerVersion() != null) {
      // Five rows of two columns, 10 pixels between columns and 2 between rows; each helper call
      // below fills one row, so their order is the row order.
      info = new HPanel(new GridLayout(5, 2, 10, 2));
      add(info, env.nls("KEY_SSH_SERVER_VERSION"), ssh.getServerVersion());
      add(info, env.nls("KEY_SSH_HOST_KEY"), ssh.getHostKeyType());
      add(info, env.nls("KEY_SSH_FINGERPRINT"), ssh.getHostKeyFingerPrint());
      add(info, env.nls("KEY_SSH_KEX"), ssh.getKexAlgorithm());
      add(info, env.nls("KEY_SSH_CIPHER"), ssh.getCipherAlgorithm());
    } else {
      info = new HPanel();
      info.add(new HLabel(env.nls("KEY_SB_DISCONNECTED")));
    }
    add("Center", info);

    okButton = new HButton(env.nls("KEY_OK"));
    okButton.addActionListener(this);
    HPanel buttons = new HPanel();
    buttons.add(okButton);
    add("South", buttons);
    add("East", new HLabel(" "));
    add("West", new HLabel(" "));

    addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e)
      {
        dispose();
      }
    });
    pack();
  }

  /**
   * Three-argument calls resolve here instead of to Container.add because the panel comes first;
   * the two labels fill the name and value columns of the next row.
   */
  private void add(HPanel panel, String name, String value)
  {
    panel.add(new HLabel(name));
    panel.add(new HLabel(value));
  }

  public void actionPerformed(ActionEvent e)
  {
    dispose();
  }
}
