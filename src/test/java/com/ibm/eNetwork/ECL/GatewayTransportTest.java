/*
 * Drives type-4 sessions through a gateway made by StandInGateway, whose start(0) result is used
 * as the port. Session beans come from HostSessions helpers. One terminal shows the host form,
 * echoes typing and starts the initial transaction, which the gateway writes to its log. A refused
 * initial transaction is reported after the connection and does not end it. An unknown server name
 * or a gateway that never answers ends the session with its error.
 */
package com.ibm.eNetwork.ECL;

import static org.junit.jupiter.api.Assertions.*;

import com.ibm.eNetwork.HostSessions;
import com.ibm.eNetwork.beans.HOD.Session;
import com.ibm.eNetwork.beans.HOD.event.CommEvent;
import com.ibm.eNetwork.beans.HOD.event.CommListener;

import gatewaystandin.StandInGateway;

import java.awt.event.KeyEvent;
import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.Properties;
import java.util.Vector;

import org.junit.jupiter.api.Test;

/* Type-4 sessions: a 3270 terminal on a server behind the stand-in gateway. */
class GatewayTransportTest extends HostSessions {

  @Test
  void terminalOnGatewayShowsHostFormTakesTypingAndStartsInitialTransaction() throws Exception {
    // The gateway writes to this log file, and the test reads it afterwards to see which
    // transaction was started.
    File log = File.createTempFile("gateway", ".log");
    StandInGateway gateway = new StandInGateway("SERVER1", log.getPath());
    try {
      // The settings follow as name/value pairs after the session type and port.
      show("4", gateway.start(0), "CICSServerName", "server1", "CICSInitialTrans", "ABCD");
      ECLPS ps = connect(terminal, "Stand-in host (TN3270)");
      type(terminal.getScreen().getScreenText(), "hello");
      key(terminal.getScreen().getScreenText(), KeyEvent.VK_ENTER, 0, '\n');
      // The host echoes the typed field, an empty second field and the AID key.
      waitForText(ps, "You typed \"hello\", \"\", AID Enter");
      // ISO-8859-1 maps every byte to one character, so any log bytes decode.
      String logged = new String(Files.readAllBytes(log.toPath()), "ISO-8859-1");
      assertTrue(logged.contains("start transaction \"ABCD\" on SERVER1/TRM1"), logged);
    } finally {
      // The gateway is stopped and the log removed even when an assert fails.
      gateway.stop();
      log.delete();
    }
  }

  /* A refused initial transaction leaves the terminal open; its ECL0107 comes after "connected", so the status bar keeps it. */
  @Test
  void refusedInitialTransactionIsReportedAfterTheConnection() throws Exception {
    StandInGateway gateway = new StandInGateway("SERVER1", null);
    Session bean = session("4", gateway.start(0));
    bean.setCICSServerName("SERVER1");
    Properties p = new Properties();
    p.put("CICSInitialTrans", "BAD-TX");
    bean.setProperties(p);
    final Vector events = new Vector();
    // The listener is added before startCommunication, so every communication event is caught.
    bean.addCommListener(new CommListener() {
      public void CommEvent(CommEvent e) { events.addElement(e); }
    });
    try {
      bean.startCommunication();
      waitForText(ecl(bean).GetPS(), "Stand-in host (TN3270)");
      // The pause lets the refusal arrive after the screen, since the assert needs it to be the
      // last event.
      Thread.sleep(500);
      ECLErr err = ((CommEvent) events.lastElement()).getCommError();
      assertNotNull(err, "the last communication event is no error");
      // The message ends with the reason the gateway gave for the transaction.
      assertTrue(err.GetMsgText().endsWith("The transaction BAD-TX is not known."), err.GetMsgText());
    } finally {
      bean.dispose();
      gateway.stop();
    }
  }

  /* The session's first error, with which the session ends. */
  static ECLErr errorEndingTheSession(Session bean) throws Exception {
    // The first error comes back only once the session has also gone inactive.
    ECLErr err = firstError(bean);
    waitInactive(ecl(bean));
    return err;
  }

  /* A server the gateway does not know: the gateway's reason; a gateway that does not answer: ECL0101 after the install timeout. */
  @Test
  void refusedTerminalAndSilentGatewayEndTheSession() throws Exception {
    StandInGateway gateway = new StandInGateway("SERVER1", null);
    Session unknown = session("4", gateway.start(0));
    unknown.setCICSServerName("NOSUCH");
    ServerSocket silent = listen();
    Session late = session("4", silent.getLocalPort());
    Properties p = new Properties();
    // The timeout is in seconds, which the 1000 ms bound below checks.
    p.put("SESSION_CICS_INSTALL_TIMEOUT", "1");
    late.setProperties(p);
    try {
      ECLErr err = errorEndingTheSession(unknown);
      assertEquals(107, err.GetMsgNumber());
      // The reason text comes from the gateway and names the server that was asked for.
      assertTrue(err.GetMsgText().endsWith("The gateway knows no server named NOSUCH."), err.GetMsgText());

      // Timing starts after the first session has ended, so only the silent gateway's wait is
      // measured.
      long start = System.currentTimeMillis();
      err = errorEndingTheSession(late);
      assertEquals(101, err.GetMsgNumber());
      assertTrue(System.currentTimeMillis() - start >= 1000);
    } finally {
      unknown.dispose();
      late.dispose();
      silent.close();
      gateway.stop();
    }
  }
}
