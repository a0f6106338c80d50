/*
 * Builds an AWT login dialog that asks for a user ID, a password, a retyped password, or answers
 * to server-supplied prompts, depending on a dialog type constant and an optional data array.
 * Construction lays out the fields, disables the parent frame and starts a background thread that
 * waits on a private lock. OK, Cancel, Enter in a field or closing the window records a result
 * string, re-enables the parent, hides the dialog and notifies the lock. The woken thread passes
 * that result to each registered PasswordDialogListener and then empties the listener list.
 * Passwords enter and leave the dialog in PasswordCipher form.
 */
package com.ibm.eNetwork.HOD.common;

import com.ibm.eNetwork.HOD.awt.AWTUtil;
import com.ibm.eNetwork.HOD.common.gui.HButton;
import com.ibm.eNetwork.HOD.common.gui.HDialog;
import com.ibm.eNetwork.HOD.common.gui.HLabel;
import com.ibm.eNetwork.HOD.common.gui.HPanel;
import com.ibm.eNetwork.HOD.common.gui.HPasswordField;
import com.ibm.eNetwork.HOD.common.gui.HSystemColor;
import com.ibm.eNetwork.HOD.common.gui.HTextField;
import com.ibm.eNetwork.HOD.help.HelpEvent;
import com.ibm.eNetwork.HOD.help.HelpListener;
import com.ibm.eNetwork.HOD.help.HelpSource;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.Enumeration;
import java.util.Vector;

/**
 *
 * Implements Password Dialog
 */
public class PasswordDialog
  extends HDialog
  implements ActionListener, WindowListener, FocusListener, HelpSource
{

  /**
   * ok and canceled are set only by actionPerformed. dialog is a reference to this same instance,
   * and windowClosing compares event sources against it.
   */
  private boolean canceled = false; private boolean ok = false; private HDialog dialog = null;
  private Frame parentFrame; private HButton okButton; private HButton cancelButton; private HButton helpButton;
  private HTextField userIdField; private HPasswordField passwordField; private HPasswordField retypePasswordField;
  private HLabel userIdLabel; private HLabel passwordLabel; private HLabel retypeLabel;
  /**
   * One input per prompt pair in the data array, in prompt order; it stays null when no prompts
   * were supplied.
   */
  private Component[] responseFields;
  private int dialogType;
  private HelpListener helpListener = null; private int helpContext = 0;
  private Environment environment;
  private boolean firstFocus = true;
  private Vector dialogListeners = null;
  /**
   * Written by the event handlers before they notify the lock, and read by the Login thread once
   * it wakes.
   */
  private String result;
  private Thread loginThread;
  /**
   * Monitor shared by the Login thread and the event handlers; init creates it with new String(),
   * so it is a fresh instance.
   */
  private String lock;

  public static final int SSH_USERID = 0;
  public static final int SSH_PASSWORD = 1;
  public static final int SSH_USERID_PASSWORD = 2;
  public static final int SSH_PASSWORD_EXPIRED = 3;
  public static final int SSH_KEYSTORE_PASSWORD = 4;
  public static final int SSH_KEY_ALIAS_PASSWORD = 5;
  public static final int SSH_INFO_RESP = 6;
  public static final int HOST_CREDENTIAL_USERID_PASSWORD = 7;
  /**
   * Grid row count indexed by dialog type, so a type must lie from 0 to 7. SSH_INFO_RESP has 0
   * rows because its rows come from the data array.
   */
  private static final int[] ROW_COUNTS = { 1, 2, 2, 3, 1, 2, 0, 2 };

  /**
   * With no data array, the dialog type alone decides which fields appear.
   */
  public
    PasswordDialog(Environment environment, Frame parentFrame,
    int dialogType)
  {
    super(parentFrame,false);

    init(environment,parentFrame,dialogType,null);
  }

  /**
   * data holds the title at index 0 and the message at index 1, then pairs from index 3 of a
   * prompt String and a Boolean that selects a visible field.
   */
  public
    PasswordDialog(Environment environment, Frame parentFrame,
    int dialogType, Object[] data)
  {
    super(parentFrame,false);

    init(environment,parentFrame,dialogType,data);
  }

  /**
   * parentFrame must be non-null, because it is disabled here on most JVMs and re-enabled when the
   * dialog closes.
   */
  private void init(Environment environment, Frame parentFrame,
    int dialogType, Object[] data)
  {
    this.dialogType = dialogType;
    this.parentFrame = parentFrame;
    this.environment = environment;

    dialog = this;
    //
    // Prepare the title
    //

    setTitle(getTitle(dialogType,data));

    this.dialogListeners = new Vector(1);

    //
    // Disable parent window until all actions are completed,
    // except on the IBM 1.5 JVM on Linux.
    //

    if ( !Environment.isIBM15OnLinux())
    {
      // The frame is enabled again in actionPerformed for OK or Cancel, and in windowClosing.
      parentFrame.setEnabled(false);
    }

    //
    // Prepare to display help
    //

    addHelpListener(environment);

    //
    // Create buttons
    //

    okButton = new HButton(environment.nls("KEY_OK"));
    okButton.addActionListener(this);
    cancelButton = new HButton(environment.nls("KEY_CANCEL"));
    cancelButton.addActionListener(this);
    helpButton = new HButton(environment.nls("KEY_HELP"));
    helpButton.addActionListener(this);

    //
    // Create layout
    //

    HPanel mPanel = new HPanel(new FlowLayout());
    // getMessage may rewrite data[3], so this call has to come before the prompt loop reads its
    // labels.
    mPanel.add(new HLabel(getMessage(dialogType,data)));
    HPanel panel = new HPanel(createLayout(dialogType,data));

    //
    // Show user id field
    //

    if((dialogType!=SSH_KEYSTORE_PASSWORD && data==null)
      || dialogType==HOST_CREDENTIAL_USERID_PASSWORD) {

      // User ID field

      userIdField = new HTextField(15);
      // This block runs when there is no data and the type is not SSH_KEYSTORE_PASSWORD, and also
      // for HOST_CREDENTIAL_USERID_PASSWORD even when data is given.
      userIdField.addActionListener(this);
      userIdField.addFocusListener(this);
      userIdLabel = new HLabel(environment.nls((dialogType==SSH_KEY_ALIAS_PASSWORD)?"KEY_SSH_PK_ALIAS":"FTP_CONN_USERID"));
      userIdLabel.setAccessDesc(environment.nls((dialogType==SSH_KEY_ALIAS_PASSWORD)?"KEY_SSH_PK_ALIAS":"FTP_CONN_USERID"));
      panel.add(userIdLabel);
      userIdLabel.createAssociation(userIdField);
      panel.add(userIdField);
      if (dialogType == SSH_PASSWORD ||
          dialogType == SSH_PASSWORD_EXPIRED ||
          dialogType == SSH_KEY_ALIAS_PASSWORD) {
        // For these types the field is read-only, so its text can only come from setUserId.
        userIdField.setEditable(false);
      }
    }

    //
    // Show password field
    //

    if((dialogType!=SSH_USERID && data==null)
      || dialogType==HOST_CREDENTIAL_USERID_PASSWORD) {

      // Password field

      passwordField = new HPasswordField(15);
      // Every type except SSH_USERID gets a password field when there is no data.
      passwordField.addActionListener(this);
      passwordField.addFocusListener(this);
      passwordField.setEchoChar('*');
      passwordLabel = new HLabel(getPasswordDescription(dialogType));
      passwordLabel.setAccessDesc(getPasswordDescription(dialogType));
      panel.add(passwordLabel);
      passwordLabel.createAssociation(passwordField);
      panel.add(passwordField);

      // Password retype field

      if(dialogType==SSH_PASSWORD_EXPIRED) {
        // The retype row makes SSH_PASSWORD_EXPIRED the only three-row layout, which matches
        // ROW_COUNTS[3].
        retypePasswordField = new HPasswordField(15);
        retypePasswordField.addActionListener(this);
        retypePasswordField.addFocusListener(this);
        retypePasswordField.setEchoChar('*');
        retypeLabel = new HLabel(environment.nls("KEY_SSH_RETYPE_PASSWORD"));
        retypeLabel.setAccessDesc(environment.nls("KEY_SSH_RETYPE_PASSWORD"));
        panel.add(retypeLabel);
        retypeLabel.createAssociation(retypePasswordField);
        panel.add(retypePasswordField);
      }
    }

    // Show custom user interaction
    int i;
    if( data != null
        && data.length >= 5 // 3 + n*2 (n > 0)
      ) {

      // For example, a length of 7 gives n=2, with prompts at indices 3 and 5 and flags at 4 and
      // 6. A length of 6 gives n=1, and data[5] is ignored.
      int n = (data.length-3)/2;
      responseFields = new Component[n];

      for(i=0; i<n; i++) {
        // Each flag must be a Boolean, or the cast throws. true gives a plain text field and false
        // gives a masked one.
        if( ((Boolean)data[3+i*2+1]).booleanValue() ) {

          // User interaction

          responseFields[i] = new HTextField(15);
          ((HTextField)responseFields[i]).addActionListener(this);
        }
        else {

          // Password field

          responseFields[i] = new HPasswordField(15);
          ((HPasswordField)responseFields[i]).setEchoChar('*');
          ((HPasswordField)responseFields[i]).addActionListener(this);
        }
        // A multi-line prompt becomes an HTML label, while the accessible description keeps the
        // plain text.
        String plainText = (String)data[3+i*2];
        String labelText = toHtml(plainText);
        HLabel l = new HLabel(labelText);
        l.setAccessDesc(plainText);
        panel.add(l);
        l.createAssociation(responseFields[i]);
        panel.add(responseFields[i]);
      }
    }

    // Add buttons
    HPanel buttonPanel = new HPanel();
    buttonPanel.add(okButton);
    buttonPanel.add(cancelButton);
    // The Help button is added only when the capability check, the HOD environment and an applet
    // all allow it, and never for host credentials.
    if( PkgCapability.hasSupport(105) &&
        Environment.isHOD() &&
        dialogType != HOST_CREDENTIAL_USERID_PASSWORD
        && environment != null
        && environment.getApplet() != null
      ) {
      buttonPanel.add(helpButton);
    }

    // Layout the dialog
    dialog.setBackground(HSystemColor.control);
    dialog.setLayout(new BorderLayout(0,0));
    dialog.addWindowListener(this);

    dialog.add("North",mPanel);
    dialog.add("Center",panel);
    dialog.add("South",buttonPanel);
    // The blank labels east and west act as side margins.
    dialog.add("East",new HLabel(" "));
    dialog.add("West",new HLabel(" "));

    // The dialog is packed before centering, so its size is known when it is positioned.
    dialog.pack();

    if (Environment.inWCT())
    {
      AWTUtil.center(dialog);
    }
    else
    {
      AWTUtil.center(dialog, parentFrame);
    }

    ok = false;
    canceled = false;

    // A distinct String instance, which no other code can hold, serves as the lock.
    lock = new String();
    Login login = new Login();
    loginThread = new Thread(login);
    // The thread blocks in lock.wait() until an OK, Cancel or window close calls notify.
    loginThread.start();
  }

  /**
  * Replaces line breaks with HTML line breaks and wraps the text in HTML tags if any were found.
  */
  private String toHtml(String plain) {
    // Every newline is replaced in turn. For example, "a\nb" becomes "<html>a<br>b</html>". Text
    // without a newline, and null, come back unchanged.
    String s = plain;
    if(s!=null) {
      int i = s.indexOf('\n');
      if(i!=-1) {
        do {
          s = s.substring(0,i)+"<br>"+s.substring(i+1);
          i = s.indexOf('\n');
        } while(i!=-1);
        s = "<html>"+s+"</html>";
      }
    }
    return s;
  }

  private GridLayout createLayout(int dialogType, Object[] data) {
    if( data != null
        &&
        data.length >= 5 // 3 + n*2 (n > 0)
      ) {
      // This row count uses the same formula as the prompt loop in init, so each prompt gets its
      // own row.
      return new GridLayout((data.length-3)/2,2,5,0);
    }
    else {
      // This is used when there are no prompt pairs, so the type's entry in ROW_COUNTS sets the
      // rows.
      return new GridLayout(ROW_COUNTS[dialogType],2,5,0);
    }
  }

  private String getTitle(int dialogType, Object[] data) {
    // A missing, non-String or empty title falls back to the localized SSH login title.
    if(data!=null && data.length>=1 && data[0] instanceof String) {
      String title = (String)data[0];
      if(title!=null && title.length()!=0) {
        return title;
      }
    }
    return environment.nls("KEY_SSH_LOGIN");
  }

  private String getMessage(int dialogType, Object[] data) {
    if(data!=null && data.length>=2 && data[1] instanceof String) {
      // An empty message is filled from the first prompt. For example, a prompt of
      // "A\nB\nPassword:" yields the message "<html>A<br>B</html>" and leaves "Password:" in
      // data[3]. A prompt whose only newline is its last character is not split.
      String msg = (String)data[1];
      // Without a message, the text before the last line of the first
      // prompt becomes the message and only the last line stays as the prompt.
      if(data.length>3) {
        if( (msg==null || msg.length()==0)
            && data[3] instanceof String) {
          String p = (String)data[3];
          if(p!=null) {
            int i = p.lastIndexOf('\n');
            if(i!=-1 && i<p.length()-1) {
              msg = toHtml(p.substring(0,i));
              data[3] = p.substring(i+1);
            }
          }
        }
      }
      return msg;
    }
    // This is reached when data[1] is not a String. Types without their own case, such as
    // SSH_INFO_RESP and HOST_CREDENTIAL_USERID_PASSWORD, use the user ID message.
    switch(dialogType) {
    case SSH_USERID:
      return environment.nls("KEY_SSH_MSG_ID");
    case SSH_PASSWORD:
      return environment.nls("KEY_SSH_MSG_PASSWORD");
    case SSH_USERID_PASSWORD:
      return environment.nls("KEY_SSH_MSG_ID_PASSWORD");
    case SSH_PASSWORD_EXPIRED:
      return environment.nls("KEY_SSH_MSG_ID_PASSWORD2");
    case SSH_KEYSTORE_PASSWORD:
      return environment.nls("KEY_SSH_MSG_KS_PASSWORD");
    case SSH_KEY_ALIAS_PASSWORD:
      return environment.nls("KEY_SSH_MSG_PKA_PASSWORD");
    default:
      return environment.nls("KEY_SSH_MSG_ID");
    }
  }

  private String getPasswordDescription(int dialogType) {
    // SSH_PASSWORD and HOST_CREDENTIAL_USERID_PASSWORD reach the default branch and get the
    // generic password label.
    switch(dialogType) {
    case SSH_USERID:
    case SSH_USERID_PASSWORD:
    case SSH_PASSWORD_EXPIRED:
      return environment.nls("KEY_PW_DESC");
    case SSH_KEYSTORE_PASSWORD:
      return environment.nls("KEY_SSH_KS_PASSWORD");
    case SSH_KEY_ALIAS_PASSWORD:
      return environment.nls("KEY_SSH_PK_ALIAS_PASSWORD");
    default:
      return environment.nls("KEY_PW_DESC");
    }
  }

  /**
  * Set the user identity
  */
  public void setUserId(String userId) {
    // Only valid for types that create userIdField, because otherwise the field is null.
    userIdField.setText(userId);
  }

  /**
  * Retrieve the user identity
  */
  public String getUserId() {
    return userIdField.getText();
  }

  /**
  * Set the password field
  */
  public void setPassword(String cipher) {
    // Expects the PasswordCipher form and shows the decrypted text.
    String password = PasswordCipher.decrypt(cipher);
    passwordField.setText(password);
  }

  /**
  * Retrieve the password
  */
  public String getPassword() {
    // Re-encrypts the typed text, so callers never receive the plain password from this method.
    return PasswordCipher.encrypt(passwordField.getText());
  }

  /**
  * Retrieve the SshUserauthInfo response
  */
  public String[] getUserauthInfoResponse() {
    // Returns null when the dialog was built without prompt pairs.
    if( responseFields == null ) {
      return null;
    }
    int n = responseFields.length;
    if( n == 0 ) {
      return null;
    }

    String[] responses = new String[n];
    for(int i=0; i<n; i++) {
      // Each response keeps its prompt's position, whichever kind of field holds it.
      if( responseFields[i] instanceof HTextField ) {
        responses[i] = ((HTextField)responseFields[i]).getText();
      }
      else if( responseFields[i] instanceof HPasswordField ) {
        responses[i] = ((HPasswordField)responseFields[i]).getText();
      }
    }
    return responses;
  }

  public boolean isCanceled() {
    return canceled;
  }

  public boolean isOK() {
    return ok;
  }

  /********************************************************
  * Common HelpListener interface methods.
  *********************************************************/

  public void addHelpListener(HelpListener h)
  {
    this.helpListener = h;
  }

  public void removeHelpListener(HelpListener h)
  {
    if (this.helpListener == h)
    {
      this.helpListener = null;
    }
  }

  public void fireHelpEvent()
  {
    if (this.helpListener != null)
    {
      // The help context is simply the dialog type.
      HelpEvent e = new HelpEvent(this,getHelpContext());
      this.helpListener.helpRequest(e);
    }
  }

  public int getHelpContext()
  {
    return this.dialogType;
  }

  /**
  * Process the actions (ok or cancel)
  */
  public void actionPerformed(ActionEvent evt)
  {

    boolean closeDialog = false;
    // Cleared on every event, and Help leaves it null because Help neither closes the dialog nor
    // notifies the lock.
    this.result = null;

    // Pressing Enter in any text or password field counts the same as pressing OK.
    if(evt.getSource()==okButton ||
       evt.getSource() instanceof HPasswordField ||
       evt.getSource() instanceof HTextField)
    {
      this.ok = true;
      this.canceled = false;
      closeDialog = true;
      this.result = "OK";
    }
    else if(evt.getSource()==cancelButton)
    {
      this.ok = false;
      this.canceled = true;
      closeDialog = true;
      this.result = "CANCEL";
    }
    else if(evt.getSource()==helpButton)
    {
      fireHelpEvent();
    }

    if( closeDialog )
    {
      parentFrame.setEnabled(true);
      setVisible(false);
      // Wakes the Login thread, which then reports result to the listeners.
      synchronized(this.lock)
      {
        this.lock.notify();
      }
    }
  }

  private void notifyListeners(String result)
  {
    // Runs on the Login thread, so listeners are called off the AWT event thread.
    Enumeration enum1 = this.dialogListeners.elements();
    while(enum1.hasMoreElements())
    {
      ((PasswordDialogListener)enum1.nextElement()).
        passwordDialogAction(result);
    }
  }

  public void addPasswordDialogListener (PasswordDialogListener plistener)
  {
    this.dialogListeners.addElement(plistener);
  }

  public void removePasswordDialogListener (PasswordDialogListener plistener)
  {
    this.dialogListeners.removeElement(plistener);
  }

  public void windowOpened(WindowEvent evt)
  {
  }

  public void windowClosing(WindowEvent evt)
  {
    // Closing the window reports "CLOSE" and leaves ok and canceled as they were. The source
    // window is disposed in every case.
    if(evt.getSource()==dialog)
    {
      if (parentFrame != null)
      {
         parentFrame.setEnabled(true);
      }

      dialog.setVisible(false);
      this.result = "CLOSE";
      synchronized(this.lock)
      {
        this.lock.notify();
      }
    }
    ((Window)evt.getSource()).dispose();
  }

  public void windowClosed(WindowEvent evt)
  {
  }

  public void windowIconified(WindowEvent evt)
  {
  }

  public void windowDeiconified(WindowEvent evt)
  {
  }

  public void windowActivated(WindowEvent evt)
  {
  }

  public void windowDeactivated(WindowEvent evt)
  {
  }

  public void focusGained (FocusEvent evt)
  {
    // Only the first focus event moves focus, and later ones do nothing.
    if (this.firstFocus)
    {
      this.firstFocus = false;
      // Single-row layouts have only one field, so there is nothing to redirect.
      if (ROW_COUNTS[this.dialogType] == 1) return;
      if ((this.dialogType == SSH_PASSWORD) ||
          (this.dialogType == SSH_PASSWORD_EXPIRED))
      {
        // For these types the user ID is read-only, so the cursor goes to the password with its
        // text selected.
        this.passwordField.requestFocus();
        this.passwordField.selectAll();
      } else
      {
        // Otherwise focus goes to the first empty field, user ID before password.
        if ((this.userIdField != null) && (this.userIdField.getText().length() == 0))
        {
          this.userIdField.requestFocus();
        } else if ((this.passwordField != null) && (this.passwordField.getText().length() == 0))
        {
          this.passwordField.requestFocus();
        }
      }
    }
  }

  public void focusLost (FocusEvent evt)
  {
  }

  private class Login implements Runnable
  {
    /**
     * Waits for one close signal. Any exception turns the result into "CLOSE", and then every
     * listener is called once before the list is cleared.
     */
    public void run()
    {
      try
      {
        synchronized(lock)
        {
          lock.wait();
        }
      }
      catch(Exception e)
      {
        result = "CLOSE";
        System.out.println("PasswordDialog$Login.run(): Exception = "+e);
      }
      notifyListeners(result);
      dialogListeners.removeAllElements();
    }
  }
}
