/*
 * The program's start. The settings come as name=value arguments (host, port, sessionType 1/2/3/4
 * for 3270/5250/VT/CICS, codePage and the other Terminal settings) and/or the name of a session
 * file in FileConfig's format. The name=value arguments become the Environment's parameters and the
 * Terminal section of the session's Config; the Icon section gets what the session window reads
 * without a null check (interface, name), and Terminal/autoConnect is true unless given, so the
 * session connects by itself. The Icon of that Config opens the session window. When the
 * parameters name a config server (ConfigServer, ConfigServerPort) and a user (UserName), the user
 * is logged on to it first (see logon), so that the user's policy and ID come from the server.
 *
 * The start is the RunnableListener of every window it opens: it closes a window when asked and
 * returns its session ID to SessionManager, opens another window like the asking one for "run the
 * same", and brings the next window forward for "jump to next". When the last window closes the
 * program ends: waitForEnd returns, and main exits with its code.
 */
package com.ibm.eNetwork.HOD;

import com.ibm.eNetwork.HOD.common.CodePage;
import com.ibm.eNetwork.HOD.common.Environment;
import com.ibm.eNetwork.HOD.common.MaximumSessionsException;
import com.ibm.eNetwork.HOD.common.PasswordCipher;
import com.ibm.eNetwork.HOD.common.PasswordDialog;
import com.ibm.eNetwork.HOD.common.PasswordDialogListener;
import com.ibm.eNetwork.HOD.common.gui.HFrame;
import com.ibm.eNetwork.HODUtil.services.config.client.User;
import com.ibm.eNetwork.HODUtil.services.remote.RObject;
import com.ibm.eNetwork.beans.HOD.FTPTerminalDefaults;
import com.ibm.eNetwork.beans.HOD.PrintTerminal;

import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Properties;
import java.util.Vector;

public class HODStart implements RunFTP
{
   private Environment env;
   /** The open session windows, in the order they were opened. */
   Vector frames = new Vector();
   /** The open printer windows. */
   Vector printers = new Vector();
   private boolean ended = false;
   private int exitCode = 0;

   public static void main(String[] args)
   {
      System.exit(start(args).waitForEnd(0));
   }

   /**
    * Opens the session the arguments describe and returns the start that listens to its window.
    * If the session can't open, the start has ended already (exit code 1).
    */
   public static HODStart start(String[] args)
   {
      HODStart start = new HODStart();
      start.env = Environment.createEnvironment();
      Config config = new Config();
      Properties params = new Properties();
      for (int i = 0; i < args.length; i++)
      {
         int eq = args[i].indexOf('=');
         if (eq > 0)
         {
            params.put(args[i].substring(0, eq), args[i].substring(eq + 1));
         }
         else
         {
            FileConfig file = new FileConfig(args[i]);
            if (!file.load())
            {
               start.env.showGenericDialogMessage(start.env.getMessage("hod", "KEY_FILE_ERROR_MESSAGE", args[i]));
               start.end(1);
               return start;
            }
            config = file;
         }
      }
      Environment.setParameters(params);
      Environment.setHOD(true);
      if (start.env.getConfigHost() != null && start.env.getUserName() != null && !start.logon())
      {
         start.end(1);
         return start;
      }

      config.get(Config.TERMINAL).putAll(params);
      String type = config.getProperty(Config.TERMINAL, "sessionType");
      String[] interfaces = { "Icon3270", "Icon5250", "IconVT", "IconCICS" };
      int t = (type == null) ? 0 : (type.length() == 1 ? "1234".indexOf(type) : -1);
      if (config.getProperty(Config.ICON, "interface") == null)
      {
         if (t < 0)
         {
            start.env.showGenericDialogMessage(start.env.getMessage("hod", "ECL0010", "sessionType", type));
            start.end(1);
            return start;
         }
         config.putProperty(Config.ICON, "interface", "com.ibm.eNetwork.HOD.icons." + interfaces[t]);
      }
      if (config.getProperty(Config.ICON, "name") == null)
      {
         String name = config.getProperty(Config.TERMINAL, "sessionName");
         if (name == null || name.length() == 0)
            name = config.getProperty(Config.TERMINAL, "host");
         config.putProperty(Config.ICON, "name", name == null ? "" : name);
      }
      // SessionPanel reads the code page from the Terminal section: the session type's default
      if (config.getProperty(Config.TERMINAL, "codePage") == null)
         config.putProperty(Config.TERMINAL, "codePage", CodePage.getLocaleBasedCodePage(type));
      if (config.getProperty(Config.TERMINAL, "autoConnect") == null)
         config.putProperty(Config.TERMINAL, "autoConnect", "true");

      if ("5".equals(type) || "6".equals(type))
      {
         start.openPrinter(config, null);
         return start;
      }
      if (start.open(config) == null)
         start.end(1);
      return start;
   }

   /**
    * Opens a printer window (type 5 or 6) for the config, its settings from the HostPrintTerminal
    * and Terminal sections; it connects unless autoConnect is false. A display's device name, when
    * given, is the one the printer is associated with.
    */
   Frame openPrinter(Config config, String displayDevice)
   {
      Properties p = new Properties();
      p.putAll(config.get(Config.HOST_PRINT_TERMINAL));
      p.putAll(config.get(Config.TERMINAL));
      if (displayDevice != null)
         p.put("associatedDeviceName", displayDevice);
      final PrintTerminal terminal = new PrintTerminal(p);
      final HFrame frame = new HFrame(config.getProperty(Config.ICON, "name") == null ? "" : config.getProperty(Config.ICON, "name"));
      frame.add(terminal);
      frame.setSize(600, 300);
      frame.addWindowListener(new WindowAdapter() {
         public void windowClosing(WindowEvent e)
         {
            terminal.dispose();
            frame.dispose();
            printers.removeElement(frame);
            if (frames.isEmpty() && printers.isEmpty())
               end(0);
         }
      });
      printers.addElement(frame);
      frame.setVisible(true);
      if (!"false".equals(p.getProperty("autoConnect")))
         terminal.startCommunication();
      return frame;
   }

   /*
    * The printer session a display's settings associate with it (3270: associatedPrinterSession,
    * 5250: 5250PrinterSession when the association by printer session is on): a configured session
    * of that name, else the session file of that name; opened with the display.
    */
   void openAssociatedPrinter(Config config, SessionFrame display)
   {
      String name = config.getProperty(Config.ICON, "associatedPrinterSession");
      if ("true".equals(config.getProperty(Config.ICON, "enable5250PrinterAssociation"))
          && "true".equals(config.getProperty(Config.ICON, "5250PrinterAssociation")))
         name = config.getProperty(Config.ICON, "5250PrinterSession");
      if (name == null || name.length() == 0)
         return;
      Config printer = null;
      Vector configs = env.getConfigurations();
      for (int i = 0; configs != null && i < configs.size() && printer == null; i++)
         if (name.equals(((Config) configs.elementAt(i)).getProperty(Config.ICON, "name")))
            printer = (Config) configs.elementAt(i);
      if (printer == null)
      {
         FileConfig file = new FileConfig(name);
         if (!file.load())
         {
            env.showGenericDialogMessage(env.getMessage("hod", "KEY_FILE_ERROR_MESSAGE", name));
            return;
         }
         printer = file;
      }
      com.ibm.eNetwork.ECL.ECLSession s = display.getSessionInterface().getECLSession();
      openPrinter(printer, s == null ? null : s.getAssociatedDeviceName());
   }

   /**
    * Opens a session window for the config and listens to it; on failure shows why and returns
    * null. More sessions than SessionManager allows are refused with their message.
    */
   SessionFrame open(Config config)
   {
      try
      {
         SessionFrame frame = new Icon(config, env).open();
         frame.addRunnableListener(this);
         frames.addElement(frame);
         openAssociatedPrinter(config, frame);
         return frame;
      }
      catch (MaximumSessionsException e)
      {
         env.showGenericDialogMessage(env.getMessage("hod", "KEY_MAX_SESSIONS_REACHED"));
      }
      catch (Exception e)
      {
         e.printStackTrace();
         env.showGenericDialogMessage(e.toString());
      }
      return null;
   }

   /**
    * Logs the user of the UserName parameter on to the config server that the ConfigServer and
    * ConfigServerPort parameters name, with the Password parameter or, without one, the user ID
    * and password typed into the password dialog. The user the server returns, with its policy,
    * becomes the environment's user. A cancel, or a refusal with its message, gives false.
    */
   boolean logon()
   {
      RObject.setDefaultServer(env.getConfigHost(), env.getConfigPort());
      String password = env.getParameter("Password");
      if (password == null)
      {
         Frame owner = new Frame();
         final String[] action = new String[1];
         PasswordDialog dialog = new PasswordDialog(env, owner, PasswordDialog.HOST_CREDENTIAL_USERID_PASSWORD,
            new Object[] { env.nls("KEY_CONFIG_SERVER_LOGON"),
                           env.getMessage("hod", "KEY_CONFIG_SERVER_LOGON_MSG", env.getUserName(), env.getConfigHost()) });
         dialog.setUserId(env.getUserName());
         dialog.addPasswordDialogListener(new PasswordDialogListener()
         {
            public void passwordDialogAction(String result)
            {
               synchronized (action)
               {
                  action[0] = result;
                  action.notifyAll();
               }
            }
         });
         dialog.setVisible(true);
         synchronized (action)
         {
            while (action[0] == null)
            {
               try
               {
                  action.wait();
               }
               catch (InterruptedException e)
               {
                  action[0] = "CLOSE";
               }
            }
         }
         owner.dispose();
         if (!"OK".equals(action[0]))
            return false;
         env.setUserName(dialog.getUserId());
         password = PasswordCipher.decrypt(dialog.getPassword());
      }
      env.setUserPassword(password);
      Object[] answer = new User(env.getUserName(), password).logonEndUser(env.getConfigHost(), env.getConfigPort());
      int rc = ((Integer) answer[0]).intValue();
      if (rc < 0)
      {
         env.showGenericDialogMessage(env.getMessage("hod", "KEY_CONFIG_SERVER_LOGON_FAILED",
            new String[] { env.getConfigHost(), env.getUserName(), String.valueOf(rc) }));
         return false;
      }
      env.setUser((User) answer[1]);
      return true;
   }

   /**
    * Waits for the program to end, at most millis (0: no limit).
    * @return the exit code, or -1 while the program is still running
    */
   public synchronized int waitForEnd(long millis)
   {
      long until = System.currentTimeMillis() + millis;
      while (!ended)
      {
         long left = until - System.currentTimeMillis();
         if (millis > 0 && left <= 0)
            return -1;
         try
         {
            wait(millis > 0 ? left : 0);
         }
         catch (InterruptedException e)
         {
            return -1;
         }
      }
      return exitCode;
   }

   private synchronized void end(int code)
   {
      exitCode = code;
      ended = true;
      notifyAll();
   }

   public void runTheSame(RunnableInterface session)
   {
      Config config = (Config) session.getConfig().clone();
      config.removeProperty(Config.ICON, "RequestedID");
      Rectangle bounds = session.getRunnableFrame().getBounds();
      config.putProperty(Config.ICON, RunnableInterface.FRAME_XPOS, String.valueOf(bounds.x + RunnableInterface.OFFSET));
      config.putProperty(Config.ICON, RunnableInterface.FRAME_YPOS, String.valueOf(bounds.y + RunnableInterface.OFFSET));
      open(config);
   }

   public void jumpToNext(RunnableInterface session)
   {
      int i = frames.indexOf(session);
      if (i < 0 || frames.size() < 2)
         return;
      RunnableInterface next = (RunnableInterface) frames.elementAt((i + 1) % frames.size());
      HFrame frame = next.getRunnableFrame();
      if (frame.getState() == Frame.ICONIFIED)
         frame.setState(Frame.NORMAL);
      frame.toFront();
      next.requestFocus();
   }

   /**
    * Transfer > FTP: an FTP session with the window's FTP defaults, to the host they name or
    * else the session's host.
    */
   public void launchFTP(RunnableInterface session)
   {
      Config config = session.getConfig();
      Properties ftp = FTPTerminalDefaults.defaults();
      if (config.getNoCreate("FTPTerminal") != null)
         ftp.putAll(config.get("FTPTerminal"));
      new FTPSessionFrame(ftp, config.getProperty(Config.TERMINAL, "host"), env).setVisible(true);
   }

   public void close(RunnableInterface session)
   {
      if (!frames.removeElement(session))
         return;
      session.dispose();
      SessionManager.returnID(session);
      if (frames.isEmpty() && printers.isEmpty())
         end(0);
   }
}
