package com.ibm.eNetwork.beans.HOD.ZipPrint;

import static org.junit.jupiter.api.Assertions.*;

import com.ibm.eNetwork.ECL.ECLPS;
import com.ibm.eNetwork.ECL.tn3270.Xfer3270;
import com.ibm.eNetwork.HOD.CMSPrintPanel;
import com.ibm.eNetwork.HOD.Config;
import com.ibm.eNetwork.HOD.SessionPanel;
import com.ibm.eNetwork.HOD.common.gui.HTextField;
import com.ibm.eNetwork.HostSessions;
import com.ibm.eNetwork.beans.HOD.intf.ZipPrintIntf;

import java.awt.Component;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.Vector;
import java.util.concurrent.Callable;

import hoststandin.StandInHost;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;
import org.junit.jupiter.api.Test;

/**
 * The ZipPrint of a 3270 session window, the session connected to the stand-in 3270 host, whose
 * PF8 pages through a document of three pages, writes PDF files.
 */
class ZipPrintTest extends HostSessions {

  static final String STAND_IN_PROFILE = "Stand-in\u0006Stand-in document\u0006[pf8]\u0006";

  File hostLog;
  ECLPS ps;
  ZipPrintIntf zipPrint;
  File pdf;
  boolean toPdf = true;
  final Vector events = new Vector();

  // a session window whose ZipPrint writes the PDF file pdf (unless toPdf is off); connected if asked
  void open(String profiles, boolean connect) throws Exception {
    hostLog = File.createTempFile("standin", ".log");
    hostLog.deleteOnExit();
    host = new StandInHost("3270", hostLog.getPath());
    pdf = File.createTempFile("zipprint", ".pdf");
    pdf.delete();
    pdf.deleteOnExit();
    Config config = new Config();
    config.putProperty("Terminal", "codePage", "037");
    config.putProperty("ZipPrint", "useAdobePDF", String.valueOf(toPdf));
    config.putProperty("ZipPrint", "printFileName", pdf.getPath());
    if (profiles != null)
      config.putProperty("ZipPrint", "AppProfiles", profiles);
    SessionPanel panel = open(config, "1", host.start(0));
    if (connect)
      ps = connect(terminal, "Stand-in host");
    zipPrint = panel.getZipPrint();
    zipPrint.addZipPrintListener(new ZipPrintListener() {
      public void zipPrintRunning(boolean running) { events.addElement("running " + running); }
      public void screenCollectionChanged(int screens) { events.addElement("screens " + screens); }
    });
  }

  void pf8(String page) throws Exception {
    ps.SendKeys("[pf8]");
    waitForText(ps, page);
    assertTrue(ps.GetParent().GetOIA().WaitForInput(10000));
  }

  void command(String command) {
    zipPrint.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, command));
  }

  void waitForTheEnd() throws Exception {
    waitFor("the end of the print", new Callable<Boolean>() {
      public Boolean call() {
        return Boolean.valueOf(events.contains("running false"));
      }
    });
  }

  // the text of each page of the PDF file
  String[] pages() throws Exception {
    PDDocument doc = Loader.loadPDF(pdf);
    try {
      String[] pages = new String[doc.getNumberOfPages()];
      PDFTextStripper stripper = new PDFTextStripper();
      for (int i = 0; i < pages.length; i++) {
        stripper.setStartPage(i + 1);
        stripper.setEndPage(i + 1);
        pages[i] = stripper.getText(doc);
      }
      return pages;
    } finally {
      doc.close();
    }
  }

  @Test
  void collectedScreensGoToPdfPagesAndPrintAndDeleteEmptiesTheCollection() throws Exception {
    open(null, true);
    pf8("Page 1 of 3");
    command(ZipPrintIntf.HOD_PRINT_SCREEN_COLLECT);
    pf8("Page 2 of 3");
    command(ZipPrintIntf.HOD_PRINT_SCREEN_COLLECT);
    command(ZipPrintIntf.HOD_PRINT_SCREEN_PRINT_AND_DELETE);

    String[] pages = pages();
    assertEquals(2, pages.length);
    assertTrue(pages[0].contains("Stand-in document   Page 1 of 3"), pages[0]);
    assertTrue(pages[1].contains("Stand-in document   Page 2 of 3"), pages[1]);
    assertEquals("[screens 1, screens 2, screens 0]", events.toString());
  }

  @Test
  void withoutPdfTheCollectionGoesToThePrinterAndPrintAndKeepKeepsIt() throws Exception {
    toPdf = false;
    open(null, true);
    File printFile = File.createTempFile("zipprint", ".ps");
    printFile.deleteOnExit();
    OutputStream out = printTo(terminal, printFile);
    command(ZipPrintIntf.HOD_PRINT_SCREEN_COLLECT);
    command(ZipPrintIntf.HOD_PRINT_SCREEN_COLLECT);
    command(ZipPrintIntf.HOD_PRINT_SCREEN_PRINT_AND_KEEP);
    String printed = printed(printFile);
    out.close();
    assertEquals(2, printed.split("\n%%Page:", -1).length - 1);     // a page each: the session's default
    assertEquals("[screens 1, screens 2]", events.toString());
    assertFalse(pdf.exists());
  }

  @Test
  void profilePrintWritesAPageForEachHostPageAndStopsAtTheDocumentsEnd() throws Exception {
    open(STAND_IN_PROFILE + "*** End of document ***\r", true);
    pf8("Page 1 of 3");
    command(ZipPrintIntf.HOD_ZIPPRINT_AUTO);
    waitForTheEnd();
    assertEquals("[running true, running false]", events.toString());

    String[] pages = pages();
    assertEquals(3, pages.length);
    for (int i = 0; i < 3; i++)
      assertTrue(pages[i].contains("Page " + (i + 1) + " of 3"), pages[i]);
    assertTrue(pages[2].contains("*** End of document ***"));
    // one PF8 from the test, two from the profile: none after the last page
    String log = new String(Files.readAllBytes(hostLog.toPath()), "ISO-8859-1");
    assertEquals(3, log.split("AID PF8", -1).length - 1);
  }

  @Test
  void profilePrintStopsWhenThePageKeyBringsNoNewPage() throws Exception {
    open(STAND_IN_PROFILE + "Not on any page\r", true);
    pf8("Page 1 of 3");
    command(ZipPrintIntf.HOD_ZIPPRINT_AUTO);
    waitForTheEnd();
    assertEquals(3, pages().length);
  }

  @Test
  void emptyCollectionPrintsNothingAndSaysSo() throws Exception {
    open(null, false);
    Thread print = new Thread(new Runnable() {
      public void run() {
        command(ZipPrintIntf.HOD_PRINT_SCREEN_PRINT_AND_KEEP);
      }
    });
    print.start();
    String message = message();
    assertTrue(message.contains("empty"), message);
    print.join(5000);
    assertFalse(pdf.exists());
  }

  @Test
  void cmsFileReceivedFromTheHostPrintsItsLinesToPdfPages() throws Exception {
    open(null, true);
    ps.SendKeys("TSO[enter]");
    waitForText(ps, "READY");
    // the file goes to the host first: 70 lines, more than a page takes
    File sent = File.createTempFile("cms", ".txt");
    sent.deleteOnExit();
    StringBuffer text = new StringBuffer();
    for (int i = 1; i <= 70; i++)
      text.append("Line " + i + " of 70\n");
    Files.write(sent.toPath(), text.toString().getBytes());
    final boolean[] put = new boolean[2];
    new Xfer3270(terminal.getECLSession(), "037", new Xfer3270.Listener() {
      public void transferProgress(long bytes) {}
      public void transferEnded(boolean ok, String message) { put[1] = ok; put[0] = true; }
    }).start(true, sent, "IND$FILE PUT CMS TEST A (ASCII CRLF", true, true, false);
    waitFor("the upload", new Callable<Boolean>() {
      public Boolean call() { return Boolean.valueOf(put[0]); }
    });
    assertTrue(put[1]);

    new Thread(new Runnable() {
      public void run() {
        command(ZipPrintIntf.HOD_ZIPPRINT_PRINT_CMSFILE);
      }
    }).start();
    final Window[] panel = new Window[1];
    waitFor("the CMS file panel", new Callable<Boolean>() {
      public Boolean call() {
        Window[] w = Window.getWindows();
        for (int i = 0; i < w.length; i++)
          if (w[i].isShowing() && w[i].getOwner() instanceof CMSPrintPanel)
            panel[0] = w[i];
        return Boolean.valueOf(panel[0] != null);
      }
    });
    Component name = find(panel[0], HTextField.class, null);
    type(name, "cms test a");
    key(name, KeyEvent.VK_ENTER, 0, KeyEvent.CHAR_UNDEFINED);
    waitForTheEnd();

    String[] pages = pages();
    assertEquals(2, pages.length);
    assertTrue(pages[0].startsWith("Line 1 of 70"), pages[0]);
    assertTrue(pages[0].contains("Line 60 of 70"), pages[0]);
    assertTrue(pages[1].contains("Line 70 of 70"), pages[1]);
  }
}
