/*
 * Tests printer sessions in two ways. One connects the HostPrintSession bean to a host from
 * startHost, for 3270 and 5250 display sessions whose print key makes the host print, and prints
 * to a text file or to one PDF file per job. The other feeds bytes straight into the
 * HostPrintEngine of an ECLHostPrintSession that never connects. The print-job listener and the
 * bean constructor share one Vector of events, which is counted by reason and polled at 100 ms
 * steps. The rest covers a refused LU, Thai display modes, cancelled jobs and an LU3 buffer that
 * must not leak into the next job.
 */
package com.ibm.eNetwork.ECL;

import static org.junit.jupiter.api.Assertions.*;

import com.ibm.eNetwork.ECL.event.ECLPrintJobEvent;
import com.ibm.eNetwork.HostSessions;
import com.ibm.eNetwork.beans.HOD.HostPrintSession;
import com.ibm.eNetwork.beans.HOD.PrintTerminal;
import com.ibm.eNetwork.beans.HOD.Session;
import com.ibm.eNetwork.beans.HOD.event.CommEvent;
import com.ibm.eNetwork.beans.HOD.event.CommListener;
import com.ibm.eNetwork.beans.HOD.event.PrintJobListener;

import java.io.File;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.Properties;
import java.util.Vector;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;
import org.junit.jupiter.api.Test;

/* Printer sessions through the HostPrintSession bean against the stand-in host's printer LUs. */
class HostPrintSessionTest extends HostSessions {

  /** A printer session bean for loopback:port with these settings, printing to a file, its events in the vector. */
  static HostPrintSession printer(String type, int port, Vector events, String... settings) throws Exception {
    // settings turns the session type, port and name/value pairs into Properties.
    Properties p = settings(type, port, settings);
    // With printDestination false, output goes to printFileName, which is where the tests read it.
    p.put("printDestination", "false");
    HostPrintSession s = new HostPrintSession(events, p);
    final Vector ev = events;
    s.addPrintJobListener(new PrintJobListener() {
      public void PrintJobEvent(ECLPrintJobEvent e) {
        ev.addElement(e);
      }
    });
    return s;
  }

  static void waitReady(HostPrintSession s) throws Exception {
    s.startCommunication();
    // The loop waits up to 100 × 100 ms = 10 s for the device name.
    for (int i = 0; i < 100 && !s.isDeviceNameReady(); i++)
      Thread.sleep(100);
    assertTrue(s.isDeviceNameReady(), "the printer did not connect");
  }

  /**
   * The count is zero for an empty vector, and every element must be an ECLPrintJobEvent.
   */
  static int reason(Vector events, int reason) {
    int n = 0;
    for (int i = 0; i < events.size(); i++)
      if (((ECLPrintJobEvent) events.elementAt(i)).getReason() == reason)
        n++;
    return n;
  }

  static void waitJobs(Vector events, int ended) throws Exception {
    // The wait stops once at least `ended` jobs have ended, but the assert wants exactly that
    // many, so an extra ended job fails.
    for (int i = 0; i < 100 && reason(events, HostPrintEngine.JOB_ENDED) < ended; i++)
      Thread.sleep(100);
    assertEquals(ended, reason(events, HostPrintEngine.JOB_ENDED), "events: " + events);
  }

  /** Types on the display's form once it shows and presses PF5 (F5): the host prints the typed text. */
  static void printFrom(ECLPS ps, String name) throws Exception {
    waitForText(ps, "Name");
    // Bracketed names are keys: the name, Tab, 42 in the next field, then PF5.
    ps.SendKeys(name + "[tab]42[pf5]");
    // The host's "sent to" line must show before the caller starts waiting for the job.
    waitForText(ps, "sent to");
  }

  @Test
  void printer3270PrintsSCSAndLU3JobsToATextFile() throws Exception {
    int port = startHost("3270");
    File out = File.createTempFile("prt3270", ".txt");
    // Only the path is kept, so the engine creates the file itself.
    out.delete();
    Vector events = new Vector();
    HostPrintSession prt = printer("5", port, events, "LUName", "PRT3270B", "printFileName", out.getPath());
    Session display = session("1", port);
    try {
      waitReady(prt);
      // The bean reports the LU it asked for as its device name.
      assertEquals("PRT3270B", prt.getAssociatedDeviceName());
      display.startCommunication();
      ECLPS ps = ecl(display).GetPS();
      String[] jobs = { "first", "second", "third" };   // SCS, LU3, SCS without job 2's printer buffer
      for (int i = 0; i < jobs.length; i++) {
        printFrom(ps, jobs[i]);
        // The count is cumulative: after job i the vector must hold i + 1 ended jobs.
        waitJobs(events, i + 1);
        ps.SendKeys("[clear]");
      }
      assertEquals(3, reason(events, HostPrintEngine.JOB_STARTED));
      String text = new String(Files.readAllBytes(out.toPath()), Charset.defaultCharset());
      // SCS tabs put each value at column 9: "Name" plus four blanks.
      assertTrue(text.contains("Name    first\nNumber  42\n"), text);     // SCS tab to column 9
      assertTrue(text.contains("Name second\nNumber 42\nEnd of job 2"), text);
      // "Name second" occurs once, so job 3 did not reprint job 2's buffer.
      assertEquals(text.indexOf("Name second"), text.lastIndexOf("Name second"), text);
      // The file ends with the last job's form feed.
      assertTrue(text.endsWith("Name    third\nNumber  42\nEnd of job 3\n\f"), text);
    } finally {
      display.dispose();
      prt.dispose();
      out.delete();
    }
  }

  @Test
  void printer5250PrintsToPDFFilePerJob() throws Exception {
    int port = startHost("5250");
    File dir = Files.createTempDirectory("prt5250").toFile();
    Vector events = new Vector();
    HostPrintSession prt = printer("6", port, events, "printFileName", new File(dir, "job.pdf").getPath(),
                                   "useAdobePDF", "true", "separateFiles", "true", "pdfPaperOrientation", "1");
    Session display = session("2", port);
    try {
      waitReady(prt);
      // No LUName was given, so the host chose this device.
      assertEquals("PRT5250A", prt.getAssociatedDeviceName());
      display.startCommunication();
      printFrom(ecl(display).GetPS(), "fivetwofifty");
      waitJobs(events, 1);
      PDDocument pdf = Loader.loadPDF(new File(dir, "job1.pdf"));
      try {
        assertTrue(pdf.getPage(0).getMediaBox().getWidth() > pdf.getPage(0).getMediaBox().getHeight());
        String text = new PDFTextStripper().getText(pdf);
        assertTrue(text.contains("fivetwofifty"), text);
      } finally {
        pdf.close();
      }
    } finally {
      display.dispose();
      prt.dispose();
    }
  }

  @Test
  void anLUTheHostDoesNotHaveIsRefusedWithItsReason() throws Exception {
    HostPrintSession prt = printer("5", startHost("3270"), new Vector(), "LUName", "NOSUCHLU");
    final Vector errors = new Vector();
    prt.addCommListener(new CommListener() {
      public void CommEvent(CommEvent e) {
        if (e.getCommError() != null)
          errors.addElement(e.getCommError().GetMsgText());
      }
    });
    try {
      prt.startCommunication();
      for (int i = 0; i < 100 && errors.isEmpty(); i++)
        Thread.sleep(100);
      // Exactly one communication error is reported.
      assertEquals(1, errors.size());
      // The text carries the device name and the reason the host gave.
      assertEquals("ECL0107 The session cannot be started: TN3270E device NOSUCHLU: INV-NAME", errors.elementAt(0));
      assertFalse(prt.isDeviceNameReady());
    } finally {
      prt.dispose();
    }
  }
  /** The ECL printer session the bean makes (not connected), for SCS straight into its engine. */
  static ECLHostPrintSession ecl(Vector events, String... settings) throws Exception {
    // Port 23 is never contacted, because the session is not started and the tests write to the
    // engine directly.
    return (ECLHostPrintSession) printer("5", 23, events, settings).getECLSession();
  }

  @Test
  void scsPageSizeTabsAndFormFeedMakeThePages() throws Exception {
    File out = File.createTempFile("scs", ".txt");
    HostPrintEngine e = ecl(new Vector(), "printFileName", out.getPath()).getPrintEngine();
    // SHF: 10 print positions, tab stop at 5; SVF: 2 lines a page; "AB" HT "C", CR, "x", NL, 12 digits, FF, "P"
    byte[] scs = { 0x2B, (byte) 0xC1, 0x05, 0x0A, 0x01, 0x0A, 0x05, 0x2B, (byte) 0xC2, 0x02, 0x02,
                   (byte) 0xC1, (byte) 0xC2, 0x05, (byte) 0xC3, 0x0D, (byte) 0xA7, 0x15,
                   (byte) 0xF1, (byte) 0xF2, (byte) 0xF3, (byte) 0xF4, (byte) 0xF5, (byte) 0xF6, (byte) 0xF7,
                   (byte) 0xF8, (byte) 0xF9, (byte) 0xF0, (byte) 0xF1, (byte) 0xF2, 0x0C, (byte) 0xD7 };
    e.scs(scs, 0, 9);               // a record ends inside SVF: the rest comes with the next
    // Ending a job with a null presentation space is enough for SCS output.
    e.scs(scs, 9, scs.length - 9);
    e.endJob(null);
    String text = new String(Files.readAllBytes(out.toPath()), Charset.defaultCharset());
    String nl = System.getProperty("line.separator");
    // Traced: A, B, then a tab to stop 5 gives "AB  C", and CR puts x over A. The 12 digits fill
    // the 10 positions and wrap, but 2 lines fill the page, so "12" starts a new one. FF then
    // gives "P" its own page, and the job ends with a form feed.
    assertEquals("xB  C" + nl + "1234567890" + nl + "\f12" + nl + "\fP" + nl + "\f", text);
    out.delete();
  }

  @Test
  void thaiMarksPrintAsTheThaiDisplayModeSays() throws Exception {
    // 838: "kor kai", mai han-akat (a mark in a column of its own), "kor kai", blank, "kor kai"
    byte[] scs = { 0x42, (byte) 0xBC, 0x42, 0x40, 0x42 };
    // The expected lines differ only in where the mark's column goes: as a blank before the mark
    // in mode 1, dropped in mode 2, and as an extra blank later in mode 3.
    String[][] modes = { { "1", "\u0e01 \u0e31\u0e01 \u0e01" }, { "2", "\u0e01\u0e31\u0e01 \u0e01" },
                         { "3", "\u0e01\u0e31\u0e01  \u0e01" } };
    Charset cs = Charset.defaultCharset();
    for (int m = 0; m < modes.length; m++) {
      File out = File.createTempFile("thai", ".txt");
      HostPrintEngine e = ecl(new Vector(), "printFileName", out.getPath(), "codePage", "838",
                              "ThaiDisplayMode", modes[m][0]).getPrintEngine();
      e.scs(scs, 0, scs.length);
      e.endJob(null);
      String nl = System.getProperty("line.separator");
      // The expected text is encoded and decoded through the same charset as the file, so the
      // comparison holds even where that charset cannot show Thai.
      assertEquals(new String((modes[m][1] + nl + "\f").getBytes(cs), cs),
                   new String(Files.readAllBytes(out.toPath()), cs), "mode " + modes[m][0]);
      out.delete();
    }
  }

  @Test
  void theModeSetThroughThePrinterWindowIsTheOneAThaiJobPrintsWith() throws Exception {
    File out = File.createTempFile("thai", ".txt");
    // PrintTerminal builds its own session from these settings.
    PrintTerminal t = new PrintTerminal(settings("5", 23, "printDestination", "false", "printFileName", out.getPath(), "codePage", "838"));
    try {
      HostPrintEngine e = ((ECLHostPrintSession) t.getSession().getECLSession()).getPrintEngine();
      t.setThaiDisplayMode(1);                  // the session's default is 5
      assertEquals(1, t.getThaiDisplayMode());
      byte[] scs = { 0x42, (byte) 0xBC, 0x42 };
      e.scs(scs, 0, scs.length);
      e.endJob(null);
      Charset cs = Charset.defaultCharset();
      // The output matches mode 1 from the test above, so the window's setting reached the engine.
      assertEquals(new String(("\u0e01 \u0e31\u0e01" + System.getProperty("line.separator") + "\f").getBytes(cs), cs),
                   new String(Files.readAllBytes(out.toPath()), cs));
    } finally {
      t.dispose();
      out.delete();
    }
  }

  @Test
  void aCancelledJobPrintsNothingAndTellsItsListeners() throws Exception {
    File out = File.createTempFile("cancel", ".txt");
    out.delete();
    Vector events = new Vector();
    ECLHostPrintSession s = ecl(events, "printFileName", out.getPath());
    byte[] scs = { (byte) 0xC1, 0x15 };
    s.getPrintEngine().scs(scs, 0, scs.length);
    // Cancelling in the middle of the job makes the later bytes and endJob produce no file, no
    // second JOB_STARTED and no JOB_ENDED.
    s.cancelPrintJob();
    s.getPrintEngine().scs(scs, 0, scs.length);
    s.getPrintEngine().endJob(null);
    assertFalse(out.exists());
    assertEquals(1, reason(events, HostPrintEngine.JOB_STARTED));
    assertEquals(1, reason(events, HostPrintEngine.JOB_CANCELLED));
    assertEquals(0, reason(events, HostPrintEngine.JOB_ENDED));
  }

  @Test
  void aCancelledLU3JobLeavesNothingInThePrinterBufferForTheNextJob() throws Exception {
    File out = File.createTempFile("cancel3", ".txt");
    out.delete();
    ECLHostPrintSession s = ecl(new Vector(), "printFileName", out.getPath());
    HostPrintEngine e = s.getPrintEngine();
    receive(s, new int[] { 0xF1, 0xC3, 0x11, 0x40, 0x40, 0xD6, 0xD3, 0xC4 }, true);   // "OLD" at 0
    // lu3Written marks the screen just received as LU3 job data.
    e.lu3Written();
    s.cancelPrintJob();
    // endJob is given the presentation space, which holds the LU3 text.
    e.endJob(s.GetPS());
    receive(s, new int[] { 0xF1, 0xC3, 0x11, 0x40, 0x50, 0xD5, 0xC5, 0xE6 }, true);   // "NEW" at 16
    e.lu3Written();
    e.endJob(s.GetPS());
    String text = new String(Files.readAllBytes(out.toPath()), Charset.defaultCharset());
    // After the cancel, OLD must be gone from the buffer, while NEW from the next job prints.
    assertFalse(text.contains("OLD"), text);
    assertTrue(text.contains("NEW"), text);
    out.delete();
  }
}
