/*
 * Shows a local folder and an FTP server's folder side by side and carries out file commands
 * between them over one FTPClient, driven by the session's FTP settings. The constructor builds
 * the window, lists the local folder, then connects and logs in; every button is ignored until
 * loggedIn is true. Each list starts with "..", and folder names end in "/", which is how file()
 * and open() tell files from folders. lastList decides which side delete, rename, new folder and
 * opening act on; send always takes the local selection and receive the remote one.
 */
package com.ibm.eNetwork.HOD;

import com.ibm.eNetwork.HOD.common.Environment;
import com.ibm.eNetwork.HOD.common.PasswordCipher;
import com.ibm.eNetwork.HOD.common.gui.HButton;
import com.ibm.eNetwork.HOD.common.gui.HCheckboxGroup;
import com.ibm.eNetwork.HOD.common.gui.HFrame;
import com.ibm.eNetwork.HOD.common.gui.HLabel;
import com.ibm.eNetwork.HOD.common.gui.HList;
import com.ibm.eNetwork.HOD.common.gui.HPanel;
import com.ibm.eNetwork.HOD.common.gui.HRadioButton;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.Properties;
import java.util.StringTokenizer;

import javax.swing.JOptionPane;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPFile;
import org.apache.commons.net.ftp.FTPReply;

/**
 * FTPSessionFrame -- the FTP session that Transfer > FTP opens, with the FTP
 * defaults of the session (config section FTPTerminal): the local folder's
 * files and the host folder's files side by side, folders opened by a double
 * click ("..": the folder above), send, receive, delete, rename, new folder,
 * the transfer mode (automatic by the ASCII file types, ASCII or binary) and a
 * status line with the server's replies.
 */
public class FTPSessionFrame extends HFrame implements ActionListener, ItemListener
{
  /**
   * The first entry of both lists; opening it moves to the folder above.
   */
  private static final String UP = "..";

  private Environment env;
  private Properties settings;
  /**
   * One client for the window's whole life; dispose logs it out and disconnects it.
   */
  private FTPClient ftp = new FTPClient();
  private File localDir;
  /**
   * The host working folder as the server last reported it, read again by every showRemote.
   */
  private String remoteDir = "";
  /**
   * Set only by a successful login; while false, actionPerformed ignores every button and dispose
   * skips the logout.
   */
  private boolean loggedIn = false;

  private HLabel localLabel = new HLabel();
  private HLabel remoteLabel = new HLabel();
  private HList localList = new HList(20, false);
  private HList remoteList = new HList(20, false);
  /**
   * Starts as the local list, so delete, rename and new folder act locally until the host list is
   * selected or double clicked.
   */
  private HList lastList = localList;
  private HLabel status = new HLabel(" ");
  private HRadioButton auto;
  private HRadioButton ascii;
  private HRadioButton binary;

  /**
   * Opens the window and logs in to the host of the settings, or to host
   * when they name none.
   */
  public FTPSessionFrame(Properties settings, String host, Environment env)
  {
    super();
    this.env = env;
    this.settings = settings;
    // A non-blank host setting wins over the host argument; a blank one keeps the argument.
    String h = settings.getProperty("host", "").trim();
    if (h.length() > 0)
      host = h;
    setTitle(env.nls("KEY_FTP") + " - " + host);

    HPanel lists = new HPanel(new GridLayout(1, 2, 5, 0));
    lists.add(side(localLabel, localList));
    lists.add(side(remoteLabel, remoteList));

    HPanel buttons = new HPanel(new FlowLayout(FlowLayout.LEFT));
    buttons.add(button("MI_SEND_FILE_ICON", "send"));
    buttons.add(button("MI_RECEIVE_FILE_ICON", "receive"));
    buttons.add(button("MI_DELETE_FILE", "delete"));
    buttons.add(button("MI_RENAME_FILE", "rename"));
    buttons.add(button("MI_MKDIR", "mkdir"));
    buttons.add(button("MI_REFRESH", "refresh"));
    HCheckboxGroup modes = new HCheckboxGroup();
    auto = new HRadioButton(msg("MI_AUTO"));
    ascii = new HRadioButton(msg("MI_ASCII"));
    binary = new HRadioButton(msg("MI_BINARY"));
    modes.add(auto);
    modes.add(ascii);
    modes.add(binary);
    buttons.add(auto);
    buttons.add(ascii);
    buttons.add(binary);
    // Only exactly "ascii" or "binary" picks those buttons; any other value, or none, selects
    // automatic.
    String mode = settings.getProperty("defaultTransferMode", "");
    (mode.equals("ascii") ? ascii : mode.equals("binary") ? binary : auto).setSelected(true);

    HPanel south = new HPanel(new BorderLayout());
    south.add("North", buttons);
    south.add("South", status);

    getContentPane().setLayout(new BorderLayout(5, 5));
    getContentPane().add("Center", lists);
    getContentPane().add("South", south);
    addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e)
      {
        dispose();
      }
    });
    setSize(900, 550);

    String home = settings.getProperty("localHome", "").trim();
    // An empty localHome falls back to the user's home folder.
    localDir = new File(home.length() > 0 ? home : System.getProperty("user.home"));
    // Listed before connecting, so the local side fills even when the host cannot be reached.
    showLocal();
    connect(host);
  }

  private HPanel side(HLabel label, HList list)
  {
    HPanel p = new HPanel(new BorderLayout());
    p.add("North", label);
    p.add("Center", list);
    // Double clicks arrive as actions, plain selections as item events; both set lastList.
    list.addActionListener(this);
    list.addItemListener(this);
    return p;
  }

  private HButton button(String key, String command)
  {
    HButton b = new HButton(msg(key));
    b.setActionCommand(command);
    b.addActionListener(this);
    return b;
  }

  private String msg(String key)
  {
    return env.getMessage("ftp", key);
  }

  private void connect(String host)
  {
    int port = 21;
    try {
      // A port setting that does not parse, e.g. "abc", keeps 21.
      port = Integer.parseInt(settings.getProperty("port", "21").trim());
    } catch (NumberFormatException e) {
    }
    String user = settings.getProperty("userid", "");
    String password = PasswordCipher.decrypt(settings.getProperty("password", ""));
    // Anonymous login replaces the userid and password with "anonymous" and the e-mail address
    // setting.
    if ("true".equalsIgnoreCase(settings.getProperty("anonymousLogin"))) {
      user = "anonymous";
      password = settings.getProperty("emailAddress", "");
    }
    try {
      ftp.connect(host, port);
      reply();
      // A greeting outside the 2xx range closes the connection and leaves loggedIn false.
      if (!FTPReply.isPositiveCompletion(ftp.getReplyCode())) {
        ftp.disconnect();
        return;
      }
      loggedIn = ftp.login(user, password);
      reply();
      if (!loggedIn)
        return;
      // Passive mode is on unless pasv is "false" in any case; a missing setting counts as on.
      if (!"false".equalsIgnoreCase(settings.getProperty("pasv")))
        ftp.enterLocalPassiveMode();
      String home = settings.getProperty("remoteHome", "").trim();
      if (home.length() > 0) {
        // A failed folder change shows only in the status reply; the listing then shows the login
        // folder.
        ftp.changeWorkingDirectory(home);
        reply();
      }
      showRemote();
    } catch (IOException e) {
      // Any I/O failure while connecting or listing ends up as text on the status line.
      status.setText(e.toString());
    }
  }

  /** The server's last reply on the status line. */
  private void reply()
  {
    String r = ftp.getReplyString();
    // Trimmed so the reply's trailing line break does not show; a null reply leaves a single
    // space.
    status.setText(r == null ? " " : r.trim());
  }

  private void showLocal()
  {
    localLabel.setText(localDir.getAbsolutePath());
    localList.removeAll();
    localList.add(UP);
    File[] files = localDir.listFiles();
    // listFiles gives null when the folder cannot be read; the list then holds only "..".
    if (files == null)
      return;
    // Sorted in File's pathname order before the names are added.
    Arrays.sort(files);
    for (int i = 0; i < files.length; i++)
      localList.add(files[i].getName() + (files[i].isDirectory() ? "/" : ""));
  }

  private void showRemote() throws IOException
  {
    // Asked of the server each time, so the label matches wherever the last command left the host
    // folder.
    remoteDir = ftp.printWorkingDirectory();
    remoteLabel.setText(remoteDir);
    remoteList.removeAll();
    remoteList.add(UP);
    FTPFile[] files = ftp.listFiles();
    for (int i = 0; i < files.length; i++)
      if (files[i] != null && !files[i].getName().equals(".") && !files[i].getName().equals(UP))
        remoteList.add(files[i].getName() + (files[i].isDirectory() ? "/" : ""));
  }

  public void itemStateChanged(ItemEvent e)
  {
    if (e.getSource() == localList || e.getSource() == remoteList)
      lastList = (HList) e.getSource();
  }

  public void actionPerformed(ActionEvent e)
  {
    try {
      // Double clicks are handled before the login check, so local folders can be browsed without
      // a connection.
      if (e.getSource() == localList || e.getSource() == remoteList) {
        lastList = (HList) e.getSource();
        open(lastList.getSelectedItem());
        return;
      }
      if (!loggedIn)
        return;
      String cmd = e.getActionCommand();
      if (cmd.equals("send"))
        send(file(localList));
      else if (cmd.equals("receive"))
        receive(file(remoteList));
      else if (cmd.equals("delete"))
        delete(file(lastList));
      else if (cmd.equals("rename"))
        rename(file(lastList));
      else if (cmd.equals("mkdir"))
        mkdir();
      else if (cmd.equals("refresh")) {
        showLocal();
        showRemote();
      }
    } catch (IOException x) {
      status.setText(x.toString());
    }
  }

  /** The selected file of the list (no folder), or null. */
  private String file(HList list)
  {
    String s = list.getSelectedItem();
    // No selection, ".." or a name ending in "/" gives null, and each file command then does
    // nothing.
    if (s == null || s.equals(UP) || s.endsWith("/"))
      return null;
    return s;
  }

  /** A double click: a folder opens. */
  private void open(String item) throws IOException
  {
    // Only ".." and names ending in "/" open; a double clicked file is ignored.
    if (item == null || !(item.equals(UP) || item.endsWith("/")))
      return;
    String name = item.equals(UP) ? UP : item.substring(0, item.length() - 1);
    if (lastList == localList) {
      // ".." takes the absolute file's parent, null at a root, and then the folder stays; "docs/"
      // becomes localDir/docs.
      File dir = item.equals(UP) ? localDir.getAbsoluteFile().getParentFile() : new File(localDir, name);
      if (dir != null && dir.isDirectory())
        localDir = dir;
      showLocal();
    } else if (loggedIn) {
      if (item.equals(UP))
        ftp.changeToParentDirectory();
      else
        ftp.changeWorkingDirectory(name);
      reply();
      showRemote();
    }
  }

  /** ASCII or binary for a file: the mode chosen, or in automatic mode its type. */
  private void setFileType(String name) throws IOException
  {
    // Starts from the ASCII button, so automatic mode starts at binary and switches only on a
    // matching type.
    boolean text = ascii.isSelected();
    if (auto.isSelected()) {
      int dot = name.lastIndexOf('.');
      // The extension after the last dot is compared without case to the asciiTypes tokens, split
      // on commas or spaces: "Read.ME" with "txt, me" goes as ASCII; a name without a dot matches
      // nothing.
      String ext = (dot < 0) ? "" : name.substring(dot + 1).toLowerCase();
      StringTokenizer types = new StringTokenizer(settings.getProperty("asciiTypes", ""), ", ");
      while (types.hasMoreTokens())
        if (types.nextToken().toLowerCase().equals(ext))
          text = true;
    }
    ftp.setFileType(text ? FTP.ASCII_FILE_TYPE : FTP.BINARY_FILE_TYPE);
  }

  private void send(String name) throws IOException
  {
    if (name == null)
      return;
    setFileType(name);
    InputStream in = new FileInputStream(new File(localDir, name));
    try {
      // Stored under the same name in the host's current folder; the local stream is closed even
      // when the store throws.
      ftp.storeFile(name, in);
    } finally {
      in.close();
    }
    reply();
    showRemote();
  }

  private void receive(String name) throws IOException
  {
    if (name == null)
      return;
    setFileType(name);
    // Only the last path part of the host name becomes the local file, placed in localDir.
    File local = new File(localDir, new File(name).getName());
    OutputStream out = new FileOutputStream(local);
    boolean ok;
    try {
      ok = ftp.retrieveFile(name, out);
    } finally {
      out.close();
    }
    reply();
    // A failed retrieve removes the local file it had begun to write.
    if (!ok)
      local.delete();
    showLocal();
  }

  private void delete(String name) throws IOException
  {
    if (name == null)
      return;
    // Asks first unless confirmDelete is "false"; any answer but OK cancels the delete.
    if (!"false".equalsIgnoreCase(settings.getProperty("confirmDelete"))
        && JOptionPane.showConfirmDialog(this, msg("MI_DELETE_FILE_HELP") + ": " + name, msg("MI_DELETE_FILE"),
                                         JOptionPane.OK_CANCEL_OPTION) != JOptionPane.OK_OPTION)
      return;
    if (lastList == localList) {
      new File(localDir, name).delete();
      showLocal();
    } else {
      ftp.deleteFile(name);
      reply();
      showRemote();
    }
  }

  private void rename(String name) throws IOException
  {
    if (name == null)
      return;
    String to = JOptionPane.showInputDialog(this, msg("MI_RENAME_FILE_HELP"), name);
    // Cancel or an empty name stops the rename.
    if (to == null || to.length() == 0)
      return;
    if (lastList == localList) {
      new File(localDir, name).renameTo(new File(localDir, to));
      showLocal();
    } else {
      ftp.rename(name, to);
      reply();
      showRemote();
    }
  }

  private void mkdir() throws IOException
  {
    String name = JOptionPane.showInputDialog(this, msg("MI_MKDIR_HELP"));
    // Cancel or an empty name creates nothing.
    if (name == null || name.length() == 0)
      return;
    if (lastList == localList) {
      new File(localDir, name).mkdir();
      showLocal();
    } else {
      ftp.makeDirectory(name);
      reply();
      showRemote();
    }
  }

  public void dispose()
  {
    try {
      // Logs out only after a successful login, then disconnects; I/O errors are ignored so the
      // window still closes.
      if (ftp.isConnected()) {
        if (loggedIn)
          ftp.logout();
        ftp.disconnect();
      }
    } catch (IOException e) {
    }
    super.dispose();
  }
}
