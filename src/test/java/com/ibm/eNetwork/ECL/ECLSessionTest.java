/*
 * Tests ECLSession: creation is refused when a capability is missing, and a closed port raises a
 * communication error with the session left inactive. A blocking start against a host that accepts
 * but never answers ends at its time limit, the NVT pads a host tab to the next stop, and an error
 * queued in a PS listener's handler comes before a later screen event. The helpers come from
 * HostSessions through the static import, and properties builds the settings for a type-1 session
 * on loopback.
 */
package com.ibm.eNetwork.ECL;

import static com.ibm.eNetwork.HostSessions.*;
import static org.junit.jupiter.api.Assertions.*;

import com.ibm.eNetwork.ECL.event.ECLPSEvent;
import com.ibm.eNetwork.ECL.event.ECLPSListener;
import com.ibm.eNetwork.HOD.common.PkgCapability;

import java.net.ServerSocket;
import java.util.Properties;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

class ECLSessionTest {

  static Properties properties(int port) {
    Properties p = new Properties();
    p.put("SESSION_TYPE", "1");
    p.put("SESSION_HOST", LOOPBACK);
    p.put("SESSION_HOST_PORT", String.valueOf(port));
    return p;
  }

  @Test
  void sessionWithoutHaclIsRefused() {
    // The refusal below relies on this capability being absent from the test's class path.
    assertFalse(PkgCapability.hasSupport(12));
    try {
      new ECLSession(properties(23));
      fail("created without HACL");
    } catch (ECLErr err) {
      // The message number matches the digits after "ECL" in the text, as 101 and ECL0101 also do
      // below.
      assertEquals(14, err.GetMsgNumber());
      assertTrue(err.GetMsgText().startsWith("ECL0014"));
    }
  }

  @Test
  void connectToClosedPortRaisesCommErrorAndLeavesSessionDisconnected() throws Exception {
    int port = closedPort();
    ECLSession s = ecl("1", port);
    // The error queue is set up before StartCommunication, so an error raised at once is not
    // missed.
    LinkedBlockingQueue errors = commErrors(s);

    s.StartCommunication();

    // A null after 5 s means that no communication error came.
    ECLErr err = (ECLErr) errors.poll(5, TimeUnit.SECONDS);
    assertNotNull(err);
    assertEquals(101, err.GetMsgNumber());
    assertTrue(err.GetMsgText().startsWith("ECL0101"));
    assertTrue(err.GetMsgText().contains(String.valueOf(port)));
    assertEquals(ECLConnection.CONNECTION_INACTIVE, s.GetCommStatus());
    assertFalse(s.isConnected());
    s.dispose();
  }

  @Test
  void blockingStartAgainstSilentHostEndsAtItsTimeLimit() throws Exception {
    ServerSocket silent = listen();
    ECLSession s = ecl("1", silent.getLocalPort());
    long start = System.currentTimeMillis();

    // The limit is given in seconds, so 1 means the call returns after at least 1000 ms.
    s.StartCommunicationWithBlocking(1, new ECLScreenDesc());

    long took = System.currentTimeMillis() - start;
    assertTrue(took >= 1000 && took < 4000, "took " + took);
    // The socket is connected, yet the session is not ready for communication, since the host
    // never sent a screen.
    assertTrue(s.isConnected());
    assertFalse(s.IsCommReady());
    s.dispose();
    assertFalse(s.isConnected());
    silent.close();
  }

  @Test
  void nvtTabFromTheHostPadsToTheNextEightColumnStop() throws Exception {
    ECLSession s = ecl("1", 23);
    ECLPS ps = s.GetPS();
    NVT nvt = new NVT("nvt", s, ps, ps.GetDS()) {    // no transport of the program extends NVT
      protected void NVT_initialize_outbound() {}
      protected void NVT_terminate_outbound() {}
    };
    // 'a' takes column 1, and the tab pads with blanks to the stop at column 9: one character plus
    // seven blanks, then 'b'.
    nvt.NVT_process_outbound(new short[] { 'a', 0x09, 'b' }, 0, 3);
    assertTrue(row(ps, 1).startsWith("a       b"), row(ps, 1));
    s.dispose();
  }

  @Test
  void psEventAfterAnErrorEventInTheQueueReachesThePSListener() throws Exception {
    ECLSession s = ecl("1", 23);
    ECLPS ps = s.GetPS();
    final LinkedBlockingQueue got = new LinkedBlockingQueue();
    ECLPSListener listener = new ECLPSListener() {
      public void PSNotifyEvent(ECLPSEvent event) { got.add("event"); }
      public void PSNotifyStop(ECLPS source, int reason) {}
      public void PSNotifyError(ECLPS source, ECLErr error) { got.add(error.GetMsgText()); }
    };
    ps.RegisterPSEvent(listener);
    // locateHandler finds the handler that delivers this listener's events. Holding its lock keeps
    // both events queued until the block ends.
    EventHandler handler = ps.dispatcher.locateHandler(listener);
    synchronized (handler) {    // the error stays last in the queue until the screen's event comes
      handler.addEvent(new ECLErrorEvent(ps, new ECLErr("test", "ECL0101", "host", "port")));
      receive(s, new int[] { 0xF5, 0xC3, 0xC1 }, true);    // Erase/Write "A"
    }
    // The error, queued first, arrives first, and the screen's event still follows it.
    assertTrue(((String) got.poll(5, TimeUnit.SECONDS)).startsWith("ECL0101"));
    assertEquals("event", got.poll(5, TimeUnit.SECONDS));
    s.dispose();
  }
}
