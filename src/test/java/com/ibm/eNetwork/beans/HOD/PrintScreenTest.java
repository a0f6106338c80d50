package com.ibm.eNetwork.beans.HOD;

import static org.junit.jupiter.api.Assertions.*;

import com.ibm.eNetwork.ECL.ECLConstants;
import com.ibm.eNetwork.ECL.ECLPS;
import com.ibm.eNetwork.HOD.Config;
import com.ibm.eNetwork.HOD.common.Environment;
import com.ibm.eNetwork.beans.HOD.ZipPrint.CollectedScreen;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Window;
import java.awt.print.PrinterJob;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.nio.file.Files;
import java.util.Properties;
import java.util.Vector;

import javax.swing.AbstractButton;

import hoststandin.StandInHost;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/**
 * Runs under a display (xvfb-run): a Terminal bean in a frame, connected to the stand-in 3270
 * host, prints to a PostScript stream print service that stands in for the printer.
 */
class PrintScreenTest {

  StandInHost host;
  Frame frame;
  Terminal terminal;
  File psFile;
  OutputStream out;

  @AfterEach
  void tearDown() throws Exception {
    if (terminal != null)
      terminal.dispose();
    if (frame != null)
      frame.dispose();
    if (host != null)
      host.stop();
  }

  void connect3270() throws Exception {
    host = new StandInHost("3270", null);
    // built from properties, as the session window builds it
    Properties p = new Properties();
    p.put("host", InetAddress.getLoopbackAddress().getHostAddress());
    p.put("port", String.valueOf(host.start(0)));
    p.put("sessionType", "1");
    terminal = new Terminal(p);
    frame = new Frame();
    frame.add(terminal);
    frame.setSize(800, 600);
    frame.setVisible(true);
    terminal.startCommunication();
    String screen = "";
    for (int i = 0; i < 100 && !screen.contains("Stand-in host"); i++) {
      Thread.sleep(100);
      ECLPS ps = terminal.getSession().getECLSession().GetPS();
      char[] buf = new char[ps.GetSize() + 1];
      screen = new String(buf, 0, Math.max(ps.GetString(buf, buf.length), 0));
    }
    assertTrue(screen.contains("Stand-in host"), "no host screen");
    Thread.sleep(300);
  }

  // the next print goes to a new PostScript file
  void printToFile() throws Exception {
    psFile = File.createTempFile("printscreen", ".ps");
    psFile.deleteOnExit();
    out = new FileOutputStream(psFile);
    PrinterJob job = PrinterJob.getPrinterJob();
    job.setPrintService(PrinterJob.lookupStreamPrintServices("application/postscript")[0].getPrintService(out));
    terminal.setPrinterJob(job);
  }

  // pages in the file once the print thread has ended the job
  int printedPages() throws Exception {
    String s = "";
    for (int i = 0; i < 150 && !s.contains("%%EOF"); i++) {
      Thread.sleep(100);
      s = new String(Files.readAllBytes(psFile.toPath()), "ISO-8859-1");
    }
    out.close();
    assertTrue(s.contains("%%EOF"), "print job did not end");
    return s.split("\n%%Page:", -1).length - 1;
  }

  Vector twoScreens() throws Exception {
    ECLPS ps = terminal.getSession().getECLSession().GetPS();
    int planes = ECLConstants.TEXT_PLANE | ECLConstants.COLOR_PLANE | ECLConstants.FIELD_PLANE
        | ECLConstants.EXFIELD_PLANE | ECLConstants.COLOR_ATTRIBUTES_PLANE;
    Vector v = new Vector();
    v.addElement(new CollectedScreen(ps.GetScreen(1, ps.GetSize(), planes)));
    v.addElement(new CollectedScreen(ps.GetScreen(1, ps.GetSize(), planes), 1, 1, 2, 40));
    return v;
  }

  static Component find(Component c, Class type) {
    if (type.isInstance(c))
      return c;
    if (c instanceof Container) {
      Component[] kids = ((Container) c).getComponents();
      for (int i = 0; i < kids.length; i++) {
        Component f = find(kids[i], type);
        if (f != null)
          return f;
      }
    }
    return null;
  }

  @Test
  void printsHostScreenToOnePageWithoutDialog() throws Exception {
    connect3270();
    terminal.setSkipPrintDialog(true);
    printToFile();
    terminal.printScreen();
    assertEquals(1, printedPages());
  }

  @Test
  void collectedScreensShareAPageOnlyWhenSetOnTheOptionsPage() throws Exception {
    connect3270();
    terminal.setSkipPrintDialog(true);
    printToFile();
    terminal.printScreenCollection(twoScreens());
    assertEquals(2, printedPages());

    final Config config = new Config();
    config.get("Terminal").put("sessionType", "1");
    config.get("Terminal").put("PrtScrnNotShowDialog", "true");
    Thread setup = new Thread(new Runnable() {
      public void run() {
        terminal.printScreenSetupOptions(config, Environment.createEnvironment());
      }
    });
    setup.start();

    DataPanelPrintScreenOptions page = null;
    for (int i = 0; i < 100 && page == null; i++) {
      Thread.sleep(100);
      Window[] w = Window.getWindows();
      for (int k = 0; k < w.length && page == null; k++)
        if (w[k].isShowing())
          page = (DataPanelPrintScreenOptions) find(w[k], DataPanelPrintScreenOptions.class);
    }
    assertNotNull(page, "options dialog not shown");
    final DataPanelPrintScreenOptions options = page;
    final Data multiple = page.getDataObject("MultPrtScrnPerPage");
    final DataChoice number = (DataChoice) page.getDataObject("MultPrtScrnPerPageNumber");
    assertFalse(number.getDataField().isEnabled());
    EventQueue.invokeAndWait(new Runnable() {
      public void run() {
        ((AbstractButton) find(multiple.getDataField(), AbstractButton.class)).doClick();
        number.selectItem(number.values.indexOf("2"));
      }
    });
    assertTrue(number.getDataField().isEnabled());
    EventQueue.invokeAndWait(new Runnable() {
      public void run() {
        options.owner.ok.doClick();
      }
    });
    setup.join(10000);
    assertEquals("true", config.getProperty("Terminal", "MultPrtScrnPerPage"));

    printToFile();
    terminal.printScreenCollection(twoScreens());
    assertEquals(1, printedPages());
  }

  @Test
  void colorChoiceFollowsColorAndNonJavaModeDisablesThePage() throws Exception {
    final DataPanelPrintScreenOptions page = new DataPanelPrintScreenOptions(Environment.createEnvironment());
    Properties p = new Properties();
    p.put("PrintScreenInColor", "false");
    p.put("PrintScreenBackgroundColorOption", "PrintScreenBackgroundColorOptionSubset");
    page.setProperties(p);
    Data color = page.getDataObject("PrintScreenInColor");
    Data background = page.getDataObject("PrintScreenBackgroundColorOption");
    assertFalse(background.getDataField().isEnabled());

    ((AbstractButton) find(color.getDataField(), AbstractButton.class)).doClick();
    assertTrue(background.getDataField().isEnabled());
    assertEquals("true", page.getProperties().getProperty("PrintScreenInColor"));
    assertEquals("PrintScreenBackgroundColorOptionSubset", p.getProperty("PrintScreenBackgroundColorOption"));

    page.showOptions(false);
    assertFalse(background.getDataField().isEnabled());
    assertFalse(page.getDataObject("PrtScrnHeaderText").getDataField().isEnabled());
  }
}
