/*
 * Feeds raw 3270 records to sessions and checks the resulting planes, cursor, OIA and inbound
 * records. The first test pushes records with record straight into the data stream of a session
 * that is never started. The other two accept the session's connection on a local ServerSocket,
 * write host records with send, and compare what the terminal answers through inbound. The byte
 * comments name each order, and the assertions pin down where each one lands.
 */
package com.ibm.eNetwork.ECL.tn3270;

import static com.ibm.eNetwork.ECL.tn3270.PS3270Test.record;
import static com.ibm.eNetwork.ECL.tn3270.PS3270Test.session;
import static com.ibm.eNetwork.HostSessions.*;
import static org.junit.jupiter.api.Assertions.*;

import com.ibm.eNetwork.ECL.ECLOIA;
import com.ibm.eNetwork.ECL.ECLSession;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;

import org.junit.jupiter.api.Test;

class DS3270Test {

  @Test
  void ordersWithTwelveAndFourteenBitAddressesFillThePlanes() throws Exception {
    ECLSession s = session(23, "4");
    PS3270 ps = (PS3270) s.GetPS();
    record(s, 0xF5, 0xC3,
           0x11, 0x40, 0x40, 0x1D, 0xE8, 0xE3, 0xC9, 0xE3, 0xD3, 0xC5,  // SBA 0, SF prot+bright, TITLE
           0x11, 0x00, 0x5A, 0x29, 0x02, 0xC0, 0x40, 0x42, 0xF2,      // SBA 90 (14-bit), SFE red
           0x81, 0x82, 0x28, 0x41, 0xF2, 0x83, 0x28, 0x00, 0x00,      // ab, SA reverse, c, SA reset
           0x3C, 0x41, 0xE4, 0x5C,                                     // RA '*' to 100
           0x1D, 0xF0, 0x08, 0xAD,                                     // SF auto-skip, GE
           0x11, 0x43, 0x48, 0x1D, 0x4C, 0x97, 0xA6,                  // SBA 200, SF hidden, pw
           0x11, 0xC1, 0x5B, 0x13);                                    // SBA 91, IC
    // Model 4 still shows 24 rows here; only the Erase/Write Alternate below switches to the
    // model's 43.
    assertEquals(24, ps.GetSizeRows());
    assertEquals(0xE8, ps.FieldPlane[0]);
    assertEquals("TITLE", new String(ps.TextPlane, 1, 5));
    assertEquals(0x0C, ps.ExfieldPlane[1]);           // displayable, intensified
    assertEquals(3, ps.ColorAttributesPlane[1]);      // intensified protected
    assertEquals(0xC0, ps.FieldPlane[90]);
    assertEquals(7, ps.ColorAttributesPlane[91]);     // red
    assertEquals(0x08, ps.ExfieldPlane[92]);
    assertEquals(0x88, ps.ExfieldPlane[93]);          // reverse
    // "abc" fills 91-93 between the SA orders. RA then repeats '*' from 94 up to but not including
    // 100, six stars, so the SF at 100 keeps its cell.
    assertEquals("abc******", new String(ps.TextPlane, 91, 9));
    assertEquals(0xF0, ps.FieldPlane[100]);
    assertEquals(0x09, ps.ExfieldPlane[101]);         // APL character set
    assertEquals('p', ps.TextPlane[201]);
    assertEquals(0, ps.ExfieldPlane[201] & 0x08);     // hidden
    // GetCursorPos reads one above the plane index: the IC at address 91 comes back as 92.
    assertEquals(92, ps.GetCursorPos());

    // PT to the first unprotected field, EUA, MF setting the MDT
    record(s, 0xF1, 0xC2, 0x11, 0x40, 0x40, 0x05, 0xE9,
           0x11, 0x41, 0x5C, 0x12, 0x41, 0x5F, 0x11, 0x41, 0x5A, 0x2C, 0x01, 0xC0, 0xC1);
    // PT puts Z at 91 and EUA nulls 92-94, while the '*' at 95 stays. Setting the MDT raises the
    // attribute from 0xC0 to 0xC1.
    assertEquals("Z\0\0\0", new String(ps.TextPlane, 91, 4));
    assertEquals('*', ps.TextPlane[95]);
    assertEquals(0xC1, ps.FieldPlane[90]);

    // Erase/Write Alternate takes the model's size; NVT mode sends bare orders
    record(s, 0x7E, 0xC3);
    assertEquals(43, ps.GetSizeRows());
    ps.setNVTmode(true);
    // In NVT mode the bytes carry no command, only orders, and the SBA's address is used as given,
    // so 'A' lands at 160.
    ps.GetDS().receive(new short[] { 0x11, 0x00, 0xA0, 0xC1 }, 0, 4);
    assertEquals('A', ps.TextPlane[160]);
    s.dispose();
  }

  /**
   * Appends 0xFF 0xEF, the Telnet end-of-record, so the session handles the bytes as one host
   * record. A data byte 0xFF has to be doubled, as the record below does.
   */
  static void send(OutputStream out, int... bytes) throws Exception {
    for (int i = 0; i < bytes.length; i++)
      out.write(bytes[i]);
    out.write(0xFF);
    out.write(0xEF);
    out.flush();
  }

  @Test
  void readsSendModifiedFieldsAndTheKeyboardWaitsForTheHost() throws Exception {
    ServerSocket server = listen();
    ECLSession s = session(server.getLocalPort(), "2");
    try {
      PS3270 ps = (PS3270) s.GetPS();
      Socket host = played(s, server);
      InputStream in = host.getInputStream();
      OutputStream out = host.getOutputStream();
      // field at 11-15; field at 31-35 already modified and holding 0xFF
      send(out, 0xF5, 0xC3, 0x11, 0x40, 0x4A, 0x1D, 0x40, 0x11, 0x40, 0x50, 0x1D, 0x60,
           0x11, 0x40, 0x5E, 0x1D, 0xC1, 0xFF, 0xFF, 0x11, 0x40, 0xE4, 0x1D, 0x60, 0x11, 0x40, 0x4B, 0x13);
      // Waits up to 100 × 50 ms, about 5 s, until the second field's attribute at 30 is in place
      // and the keyboard is unlocked, so that typing is not refused.
      for (int i = 0; i < 100 && (ps.FieldPlane[30] == 0 || ps.isKeyboardLocked()); i++)
        Thread.sleep(50);

      ps.SendKeys("ab[right]c[enter]");
      // The pre-modified field is sent although nothing was typed in it. Its single 0xFF data byte
      // is doubled on the way out, so the record ends FF FF, then the FF EF end marker.
      assertEquals("7D 40 4F 11 40 4B 81 82 83 11 40 5F FF FF FF EF", inbound(in));
      // After Enter, input stays inhibited in system wait until the host restores the keyboard.
      assertEquals(ECLOIA.INHIBIT_SYSTEMWAIT, s.GetOIA().InputInhibited());
      ps.SendKeys("[pa1]");                       // waits for the host

      send(out, 0xF1, 0xC2);                      // keyboard restore
      // Once the keyboard is restored, the PA1 held above goes out as the AID alone.
      assertEquals("6C FF EF", inbound(in));         // short read
      send(out, 0xF6);                            // Read Modified after PA1
      assertEquals("6C FF EF", inbound(in));
      send(out, 0x6E);                            // Read Modified All
      // A Read Modified after a PA key gets the AID only, while Read Modified All sends the same
      // fields as the Enter record, under that AID.
      assertEquals("6C 40 4F 11 40 4B 81 82 83 11 40 5F FF FF FF EF", inbound(in));
      host.close();
    } finally {
      s.dispose();
      server.close();
    }
  }

  @Test
  void waitForStringWithTheOIAReturnsOnceTheHostRestoresTheKeyboard() throws Exception {
    ServerSocket server = listen();
    ECLSession s = session(server.getLocalPort(), "2");
    try {
      PS3270 ps = (PS3270) s.GetPS();
      Socket host = played(s, server);
      InputStream in = host.getInputStream();
      final OutputStream out = host.getOutputStream();
      send(out, 0xF5, 0xC3, 0x11, 0x40, 0x4A, 0x1D, 0x40, 0x11, 0x40, 0x4B, 0x13);   // field at 11-..., cursor at 11
      for (int i = 0; i < 100 && (ps.FieldPlane[10] == 0 || ps.isKeyboardLocked()); i++)
        Thread.sleep(50);
      ps.SendKeys("[enter]");
      // Reads the Enter record off the socket; its content is not checked here.
      inbound(in);
      // the answer shows "Done" with the keyboard still locked; a later record restores it
      new Thread() {
        public void run() {
          try {
            Thread.sleep(500);
            send(out, 0xF1, 0xC1, 0x11, 0x40, 0x5F, 0xC4, 0x96, 0x95, 0x85);
            Thread.sleep(2000);
            send(out, 0xF1, 0xC2);
          } catch (Exception e) {
          }
        }
      }.start();
      // With the OIA wait on, WaitForString has to hold until the restore, about 2.5 s in and
      // within the 8 s limit. The next assertion shows it did not return at the first "Done".
      assertTrue(ps.WaitForString("Done", 1, 32, 8000, true, true));
      assertEquals(ECLOIA.INHIBIT_NOTINHIBITED, s.GetOIA().InputInhibited());
      host.close();
    } finally {
      s.dispose();
      server.close();
    }
  }
}
