package com.ibm.eNetwork;

import static org.junit.jupiter.api.Assertions.*;

import com.ibm.eNetwork.ECL.DataStream;
import com.ibm.eNetwork.ECL.ECLCommNotify;
import com.ibm.eNetwork.ECL.ECLConnection;
import com.ibm.eNetwork.ECL.ECLErr;
import com.ibm.eNetwork.ECL.ECLField;
import com.ibm.eNetwork.ECL.ECLPS;
import com.ibm.eNetwork.ECL.ECLSession;
import com.ibm.eNetwork.HOD.Config;
import com.ibm.eNetwork.HOD.Icon;
import com.ibm.eNetwork.HOD.SessionFrame;
import com.ibm.eNetwork.HOD.SessionPanel;
import com.ibm.eNetwork.HOD.awt.HODDialog;
import com.ibm.eNetwork.HOD.common.Environment;
import com.ibm.eNetwork.HOD.common.gui.HButton;
import com.ibm.eNetwork.beans.HOD.Session;
import com.ibm.eNetwork.beans.HOD.Terminal;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.KeyboardFocusManager;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.awt.print.PrinterJob;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.Properties;
import java.util.concurrent.Callable;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.swing.AbstractButton;
import javax.swing.JLabel;

import hoststandin.StandInHost;

import org.junit.jupiter.api.AfterEach;

/**
 * What the tests share: sessions made by the program's own Session bean, Terminal bean and
 * session window (Icon) for a host on this machine (loopback), the host screen's text, waits,
 * keys, components and printing to a PostScript file. A test class that extends it has its
 * stand-in host, frame, Terminal bean and session window closed after each test.
 */
public class HostSessions {

  public static final String LOOPBACK = InetAddress.getLoopbackAddress().getHostAddress();

  protected StandInHost host;
  protected Frame frame;
  protected Terminal terminal;
  protected SessionFrame window;

  @AfterEach
  public void closeOpened() {
    close(window == null ? terminal : null, window, frame, host);
  }

  /** A stand-in host of the type ("3270", "5250") on a free loopback port; its port. */
  protected int startHost(String type) throws Exception {
    host = new StandInHost(type, null);
    return host.start(0);
  }

  /** The Terminal bean of the settings, built from them as a session window builds it, shown in a new frame. */
  protected Terminal show(Properties settings) throws Exception {
    frame = new Frame();
    terminal = new Terminal(settings);
    frame.add(terminal);
    frame.setSize(800, 600);
    frame.setVisible(true);
    return terminal;
  }

  protected Terminal show(String type, int port, String... more) throws Exception {
    return show(settings(type, port, more));
  }

  /** The same, connected to a new stand-in host: a 3270 one for type "1", else a 5250 one. */
  protected ECLPS connect(String type, String... more) throws Exception {
    show(type, startHost(type.equals("1") ? "3270" : "5250"), more);
    return connect(terminal, "Stand-in host");
  }

  /**
   * A session window of the type ("1" 3270, "2" 5250) with the config for loopback:port, opened
   * through its Icon as the program opens it; its panel, whose Terminal bean is terminal.
   */
  protected SessionPanel open(Config config, String type, int port) throws Exception {
    config.putProperty("Icon", "interface", "com.ibm.eNetwork.HOD.icons.Icon" + (type.equals("1") ? "3270" : "5250"));
    config.putProperty("Icon", "name", "test");
    config.putProperty("Terminal", "host", LOOPBACK);
    config.putProperty("Terminal", "port", String.valueOf(port));
    config.putProperty("Terminal", "sessionType", type);
    window = new Icon(config, Environment.createEnvironment()).open();
    SessionPanel panel = (SessionPanel) window.getRunnablePanel();
    terminal = (Terminal) panel.getHostTerminal();
    return panel;
  }

  /** A Session bean of the type for loopback:port, unconnected; the type first, as it resets the port. */
  public static Session session(String type, int port) throws Exception {
    Session s = new Session();
    s.setSessionType(type);
    s.setHost(LOOPBACK);
    s.setPort(port);
    s.setAutoReconnect(false);  // a session the host ends stays ended
    return s;
  }

  /** The ECLSession the bean makes (the bean turns HACL on only around it). */
  public static ECLSession ecl(Session s) {
    ECLSession e = s.getECLSession();
    assertNotNull(e, "the Session bean made no ECLSession");
    return e;
  }

  public static ECLSession ecl(String type, int port) throws Exception {
    return ecl(session(type, port));
  }

  /** The environment variable, or the default where it is unset or empty. */
  public static String setting(String env, String dflt) {
    String v = System.getenv(env);
    return (v == null || v.length() == 0) ? dflt : v;
  }

  /** Fails the test unless the host that bash .ci/script starts answers on host:port. */
  public static void needHost(String host, int port, String script) {
    try {
      new Socket(host, port).close();
    } catch (IOException e) {
      fail("no host on " + host + ":" + port + " (start it with bash .ci/" + script + "): " + e);
    }
  }

  /** A server socket on a free loopback port, for a host that the test plays. */
  public static ServerSocket listen() throws IOException {
    return new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
  }

  /** A loopback port where nothing listens. */
  public static int closedPort() throws IOException {
    ServerSocket s = listen();
    s.close();
    return s.getLocalPort();
  }

  /** The communication errors the session reports from now on, in turn. */
  public static LinkedBlockingQueue commErrors(ECLSession s) {
    final LinkedBlockingQueue errors = new LinkedBlockingQueue();
    s.RegisterCommEvent(new ECLCommNotify() {
      public void NotifyEvent(ECLConnection source, boolean connected) {}
      public void NotifyStop(ECLConnection source, int reason) {}
      public void NotifyError(ECLConnection source, ECLErr error) { errors.add(error); }
    }, false);
    return errors;
  }

  /** Starts the bean's session; back once the stand-in host's form shows the title, the cursor in its Name field (4,17, 20 long). */
  public static ECLSession formShown(Session bean, String title) throws Exception {
    bean.startCommunication();
    ECLPS ps = ecl(bean).GetPS();
    assertTrue(ps.WaitForString(title, 1, 2, 10000, true, true));
    assertTrue(row(ps, 4).startsWith(" Name  . . . ."));
    assertEquals(4, ps.GetCursorRow());
    assertEquals(17, ps.GetCursorCol());
    ECLField name = ps.GetFieldList().FindField(4, 17);
    assertFalse(name.IsProtected());
    assertEquals(20, name.GetLength());
    return ps.GetParent();
  }

  /** Starts the bean's session; the first communication error it reports, within 10 s. */
  public static ECLErr firstError(Session bean) throws Exception {
    LinkedBlockingQueue errors = commErrors(ecl(bean));
    bean.startCommunication();
    ECLErr err = (ECLErr) errors.poll(10, TimeUnit.SECONDS);
    assertNotNull(err, "no error reported");
    return err;
  }

  /** Waits up to 20 s for the session to end. */
  public static void waitInactive(ECLSession s) throws Exception {
    for (int i = 0; i < 200 && s.GetCommStatus() != ECLConnection.CONNECTION_INACTIVE; i++)
      Thread.sleep(100);
    assertEquals(ECLConnection.CONNECTION_INACTIVE, s.GetCommStatus());
  }

  /** Starts the session against a host that the test plays on the server socket; the host's end of the connection. */
  public static Socket played(ECLSession s, ServerSocket server) throws IOException {
    s.StartCommunication();
    Socket host = server.accept();
    host.setSoTimeout(10000);
    return host;
  }

  /** Host data straight into the session's data stream, as Telnet hands it over; a record ends there. */
  public static void receive(ECLSession s, int[] data, boolean record) {
    short[] d = new short[data.length];
    for (int i = 0; i < d.length; i++)
      d[i] = (short) data[i];
    DataStream ds = s.GetPS().GetDS();
    ds.receive(d, 0, d.length);
    ds.setToInitState();
    if (record) {
      s.GetPS().endOfRecord();
      ds.endOfRecord();
    }
  }

  public static String text(ECLPS ps) throws ECLErr {
    char[] buf = new char[ps.GetSize() + 1];
    return new String(buf, 0, Math.max(ps.GetString(buf, buf.length), 0));
  }

  public static String row(ECLPS ps, int row) throws ECLErr {
    char[] b = new char[ps.GetSizeCols() + 1];
    int n = ps.GetScreen(b, b.length, row, 1, ps.GetSizeCols(), 1);
    return new String(b, 0, n);
  }

  public static void waitForText(ECLPS ps, String s) throws Exception {
    for (int i = 0; i < 200 && !text(ps).contains(s); i++)
      Thread.sleep(100);
    assertTrue(text(ps).contains(s), "host screen: " + text(ps));
  }

  /**
   * The settings of a session of the type for loopback:port that the host ends for good, with more
   * (name, value, ...): a host code page is set here, before the window shows (a change later
   * would race the painting).
   */
  public static Properties settings(String type, int port, String... more) {
    Properties p = new Properties();
    p.put("sessionType", type);
    p.put("host", LOOPBACK);
    p.put("port", String.valueOf(port));
    p.put("autoReconnect", "false");
    for (int i = 0; i < more.length; i += 2)
      p.put(more[i], more[i + 1]);
    return p;
  }

  /** Starts the terminal's session; back once the text is on the screen, drawn, and the keyboard free. */
  public static ECLPS connect(Terminal t, String text) throws Exception {
    t.startCommunication();
    ECLPS ps = t.getECLSession().GetPS();
    waitForText(ps, text);
    assertTrue(ps.GetParent().GetOIA().WaitForInput(10000), "keyboard locked");
    Thread.sleep(300);
    return ps;
  }

  /** Ends what a test opened, in the order given, nulls skipped: Terminal beans, windows, stand-in hosts. */
  public static void close(Object... opened) {
    for (int i = 0; i < opened.length; i++) {
      if (opened[i] instanceof Terminal)
        ((Terminal) opened[i]).dispose();
      else if (opened[i] instanceof Window)
        ((Window) opened[i]).dispose();
      else if (opened[i] instanceof StandInHost)
        ((StandInHost) opened[i]).stop();
    }
  }

  public static void onEDT(Runnable r) throws Exception {
    EventQueue.invokeAndWait(r);
  }

  /** Waits up to 20 s for the test, run on the event thread. */
  public static void waitFor(String what, final Callable<Boolean> test) throws Exception {
    final Exception[] failed = new Exception[1];
    final boolean[] ok = new boolean[1];
    for (int i = 0; i < 200 && !ok[0]; i++) {
      if (i > 0)
        Thread.sleep(100);
      onEDT(new Runnable() {
        public void run() {
          try {
            ok[0] = test.call().booleanValue();
          } catch (Exception e) {
            failed[0] = e;
          }
        }
      });
      if (failed[0] != null)
        throw failed[0];
    }
    assertTrue(ok[0], "waited in vain for " + what);
  }

  /** The component of the type in c (c itself too), a button only with the text if one is given. */
  public static Component find(Component c, Class type, String text) {
    if (type.isInstance(c) && (text == null || (c instanceof AbstractButton && text.equals(((AbstractButton) c).getText()))))
      return c;
    if (c instanceof Container) {
      Component[] all = ((Container) c).getComponents();
      for (int i = 0; i < all.length; i++) {
        Component found = find(all[i], type, text);
        if (found != null)
          return found;
      }
    }
    return null;
  }

  /** Waits for a showing window that is or holds a component of the type, and returns that component. */
  public static Component showing(final Class type) throws Exception {
    final Component[] found = new Component[1];
    waitFor("a window with " + type.getName(), new Callable<Boolean>() {
      public Boolean call() {
        Window[] w = Window.getWindows();
        for (int i = 0; i < w.length && found[0] == null; i++)
          if (w[i].isShowing())
            found[0] = find(w[i], type, null);
        return Boolean.valueOf(found[0] != null);
      }
    });
    return found[0];
  }

  public static void click(final AbstractButton b) throws Exception {
    onEDT(new Runnable() {
      public void run() { b.doClick(); }
    });
  }

  /** A click of the first mouse button at x, y in c, as the mouse gives it. */
  public static void mouseClick(final Component c, final int x, final int y) throws Exception {
    onEDT(new Runnable() {
      public void run() {
        c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(), 0, x, y, 1, false, MouseEvent.BUTTON1));
        c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_RELEASED, System.currentTimeMillis(), 0, x, y, 1, false, MouseEvent.BUTTON1));
      }
    });
  }

  /** The texts of the labels in c, each after a blank: the lines of a message. */
  public static String labels(Component c) {
    String s = c instanceof JLabel ? " " + ((JLabel) c).getText() : "";
    if (c instanceof Container) {
      Component[] all = ((Container) c).getComponents();
      for (int i = 0; i < all.length; i++)
        s += labels(all[i]);
    }
    return s;
  }

  /** Waits for a message window and closes it with its button; its text, blanks made one. */
  public static String message() throws Exception {
    HODDialog d = (HODDialog) showing(HODDialog.class);
    String text = labels(d).trim().replaceAll("\\s+", " ");
    click((HButton) find(d, HButton.class, null));
    assertFalse(d.isShowing());
    return text;
  }

  /** Press, typed (for a key with a character) and release, dispatched to c as the keyboard does. */
  public static void key(final Component c, int code, int modifiers, char ch) throws Exception {
    long now = System.currentTimeMillis();
    final KeyEvent[] events = {
      new KeyEvent(c, KeyEvent.KEY_PRESSED, now, modifiers, code, ch),
      ch == KeyEvent.CHAR_UNDEFINED ? null : new KeyEvent(c, KeyEvent.KEY_TYPED, now, modifiers, KeyEvent.VK_UNDEFINED, ch),
      new KeyEvent(c, KeyEvent.KEY_RELEASED, now, modifiers, code, ch)
    };
    onEDT(new Runnable() {
      public void run() {
        for (int i = 0; i < events.length; i++)
          if (events[i] != null)
            KeyboardFocusManager.getCurrentKeyboardFocusManager().redispatchEvent(c, events[i]);
      }
    });
  }

  public static void type(Component c, String s) throws Exception {
    for (int i = 0; i < s.length(); i++)
      key(c, KeyEvent.getExtendedKeyCodeForChar(s.charAt(i)), 0, s.charAt(i));
  }

  /** The last column of the image with a pixel that is not black; -1 for none. */
  public static int lastInkX(BufferedImage img) {
    int last = -1;
    for (int x = 0; x < img.getWidth(); x++)
      for (int y = 0; y < img.getHeight(); y++)
        if ((img.getRGB(x, y) & 0xFFFFFF) != 0)
          last = x;
    return last;
  }

  /** The terminal's next print goes, without its dialog, to the file as PostScript; close the stream after. */
  public static OutputStream printTo(Terminal t, File ps) throws Exception {
    OutputStream out = new FileOutputStream(ps);
    PrinterJob job = PrinterJob.getPrinterJob();
    job.setPrintService(PrinterJob.lookupStreamPrintServices("application/postscript")[0].getPrintService(out));
    t.setPrinterJob(job);
    t.setSkipPrintDialog(true);
    return out;
  }

  /** The PostScript file once the print job has ended it. */
  public static String printed(final File ps) throws Exception {
    waitFor("the end of the print job", new Callable<Boolean>() {
      public Boolean call() throws Exception {
        return Boolean.valueOf(new String(Files.readAllBytes(ps.toPath()), "ISO-8859-1").contains("%%EOF"));
      }
    });
    return new String(Files.readAllBytes(ps.toPath()), "ISO-8859-1");
  }

  /** The next record a session sends a host, as it comes on the wire (hex, IAC EOR included). */
  public static String inbound(InputStream in) throws Exception {
    ByteArrayOutputStream b = new ByteArrayOutputStream();
    int prev = 0;
    int c;
    while ((c = in.read()) >= 0) {
      b.write(c);
      if (prev == 0xFF && c == 0xEF)
        break;
      prev = (prev == 0xFF && c == 0xFF) ? 0 : c;
    }
    StringBuffer sb = new StringBuffer();
    byte[] r = b.toByteArray();
    for (int i = 0; i < r.length; i++)
      sb.append(String.format("%02X ", r[i] & 0xFF));
    return sb.toString().trim();
  }
}
