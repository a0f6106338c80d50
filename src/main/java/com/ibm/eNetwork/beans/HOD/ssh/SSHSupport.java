package com.ibm.eNetwork.beans.HOD.ssh;

import com.ibm.eNetwork.ECL.ECLErr;
import com.ibm.eNetwork.ECL.Transport;
import com.ibm.eNetwork.HOD.awt.AWTUtil;
import com.ibm.eNetwork.HOD.common.Environment;
import com.ibm.eNetwork.HOD.common.PasswordDialog;
import com.ibm.eNetwork.HOD.common.PasswordDialogListener;
import com.ibm.eNetwork.beans.HOD.Session;
import com.ibm.eNetwork.beans.HOD.Terminal;
import com.ibm.eNetwork.beans.HOD.event.CommEvent;
import com.ibm.eNetwork.beans.HOD.event.CommListener;

import java.awt.EventQueue;
import java.awt.Frame;

/**
 * SSHSupport -- the communication listener of a VT terminal whose session logs
 * in by SSH. When the login fails because the user ID and password (or the
 * keystore password) are missing or were refused, it asks for them with the
 * password dialog, hands them to the session and connects again.
 */
public class SSHSupport implements CommListener, PasswordDialogListener
{
  private Terminal terminal;
  private Session session;
  private PasswordDialog dialog;
  private int dialogType;

  public SSHSupport(Terminal terminal, Session session)
  {
    this.terminal = terminal;
    this.session = session;
  }

  public void CommEvent(CommEvent event)
  {
    ECLErr err = event.getCommError();
    if (err == null || !Transport.isSSHAuthErr(err.GetMsgNumber()))
      return;
    if (err.GetMsgNumber() == 34)
      ask(PasswordDialog.SSH_USERID_PASSWORD);
    else if (err.GetMsgNumber() == 35)
      ask(PasswordDialog.SSH_KEYSTORE_PASSWORD);
    // 36: the host refused the key, a password would not change that
  }

  private synchronized void ask(final int type)
  {
    if (dialog != null)
      return;
    Frame frame = AWTUtil.findParentFrame(terminal);
    if (frame == null)
      frame = new Frame();
    dialogType = type;
    dialog = new PasswordDialog(Environment.createEnvironment(), frame, type);
    if (type == PasswordDialog.SSH_USERID_PASSWORD && session.getUserID() != null)
      dialog.setUserId(session.getUserID());
    dialog.addPasswordDialogListener(this);
    final PasswordDialog d = dialog;
    EventQueue.invokeLater(new Runnable() {
      public void run()
      {
        d.setVisible(true);
      }
    });
  }

  public synchronized void passwordDialogAction(String action)
  {
    PasswordDialog d = dialog;
    dialog = null;
    d.dispose();
    if (!"OK".equals(action))
      return;
    if (dialogType == PasswordDialog.SSH_USERID_PASSWORD) {
      session.passUserID(d.getUserId());
      session.passUserPassword(d.getPassword());
    } else {
      session.passKeyStorePassword(d.getPassword());
    }
    terminal.startCommunication();
  }
}
