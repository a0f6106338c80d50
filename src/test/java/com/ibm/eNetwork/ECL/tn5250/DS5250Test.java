/*
 * Drives the 5250 data stream with host records and checks the presentation space planes, the
 * format table, the OIA and the bytes sent back. The first two tests hand records straight to the
 * data stream through record() and receive(). The third plays the host on a loopback socket: it
 * writes records with send(), reads the session's answers as hex text through inbound(), and uses
 * data() to turn an answer back into record data so it can be replayed. A plane index is (row - 1)
 * * 80 + (column - 1), so row 2, column 5 is 84.
 */
package com.ibm.eNetwork.ECL.tn5250;

import static com.ibm.eNetwork.ECL.tn5250.PS5250Test.record;
import static com.ibm.eNetwork.ECL.tn5250.PS5250Test.session;
import static com.ibm.eNetwork.HostSessions.*;
import static org.junit.jupiter.api.Assertions.*;

import com.ibm.eNetwork.ECL.ECLConnection;
import com.ibm.eNetwork.ECL.ECLOIA;
import com.ibm.eNetwork.ECL.ECLSession;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;

import org.junit.jupiter.api.Test;

class DS5250Test {

  @Test
  void writeToDisplayOrdersFillThePlanesAndTheFormatTable() throws Exception {
    ECLSession s = session(23);
    PS5250 ps = (PS5250) s.GetPS();
    // The field attribute sits at index 0 and its data starts at 1. "AB" fills 1-2, "C" is at 4
    // after the colour attribute at 3, and the repeat fills 5-9 up to column 10.
    record(s, 0x04, 0x40, 0x04, 0x11, 0x00, 0x00,
           0x01, 0x07, 0x00, 0x00, 0x00, 0x17, 0x00, 0x00, 0x04,       // SOH: error line 23, F3 without data
           0x11, 0x01, 0x01, 0x22, 0xC1, 0xC2, 0x28, 0xC3,             // white "AB", red "C"
           0x02, 0x01, 0x0A, 0x5C,                                     // RA '*' to column 10
           0x11, 0x02, 0x05, 0x1D, 0x40, 0x00, 0x8A, 0x00, 0x24, 0x00, 0x05,  // SF, FCW, underscore
           0x11, 0x02, 0x0B, 0x20,
           0x11, 0x03, 0x01, 0x27, 0xD7, 0xE6,                         // non-display "PW"
           0x13, 0x02, 0x06);                                          // IC
    assertEquals(0xF0, ps.FieldPlane[0]);                // displayed, protected, bright
    assertEquals("ABC*****", new String(ps.TextPlane, 1, 2) + new String(ps.TextPlane, 4, 6));
    assertEquals(0x0C, ps.ExfieldPlane[1]);
    assertEquals(1, ps.ColorAttributesPlane[1]);         // white
    assertEquals(2, ps.ColorAttributesPlane[4]);         // red
    assertEquals(0xC0, ps.FieldPlane[84]);               // input field, alphanumeric
    assertEquals(0x28, ps.ExfieldPlane[85]);             // displayed, underscore
    assertTrue(ps.getField().isPointerDeviceField());
    assertEquals(85, ps.cursorSBA);
    assertEquals(0xA0, ps.FieldPlane[160]);              // non-display
    assertEquals(0, ps.ExfieldPlane[161] & 0x08);

    // Rolling moves row 3 down to row 4, so the 'P' at 161 shows at 161 + 80 = 241 and row 3 is
    // emptied.
    record(s, 0x04, 0x23, 0x81, 0x03, 0x04);             // roll rows 3-4 down one
    assertEquals('P', ps.TextPlane[241]);
    assertEquals(0, ps.TextPlane[161]);

    // The error line is row 23, with text from column 2 at 22 * 80 + 1. Writing there inhibits
    // input until Reset clears both the text and the inhibit.
    record(s, 0x04, 0x21, 0x28, 0xC5, 0xD9, 0xD9);       // error line
    assertEquals("ERR", new String(ps.TextPlane, 22 * 80 + 1, 3));
    assertEquals(ECLOIA.INHIBIT_OTHERINHIBIT, s.GetOIA().InputInhibited());
    ps.SendKeys("[reset]");
    assertEquals(0, ps.TextPlane[22 * 80 + 1]);
    assertEquals(ECLOIA.INHIBIT_NOTINHIBITED, s.GetOIA().InputInhibited());

    // With the format table cleared there is no current field, and FieldPlane[84] reads 0xE0
    // instead of 0xC0.
    record(s, 0x04, 0x50);                               // Clear Format Table
    assertNull(ps.getField());
    assertEquals(0xE0, ps.FieldPlane[84]);
    s.dispose();
  }

  /**
   * The same startup answer is fed twice. Whole, it yields the device name from its trailing
   * bytes; with bytes 16-19 replaced by a failure code, it leaves a device-not-available status
   * instead.
   */
  @Test
  void startupResponseGivesTheDeviceNameOrTheReasonOfFailure() throws Exception {
    int[] ok = { 0x00, 0x26, 0x12, 0xA0, 0x90, 0x00, 0x05, 0x60, 0x06, 0x00, 0x20, 0xC0, 0x00, 0x3D, 0x00, 0x00,
                 0xC9, 0xF9, 0xF0, 0xF2, 0xE2, 0xE8, 0xE2, 0xC1, 0x40, 0x40, 0x40, 0x40,
                 0xD8, 0xD7, 0xC1, 0xC4, 0xC5, 0xE5, 0xF0, 0xF0, 0xF0, 0xF1 };
    ECLSession s = session(23);
    receive(s, ok, false);
    assertTrue(s.IsCommReady());
    assertTrue(s.IsDeviceNameReady());
    assertEquals("QPADEV0001", s.GetDeviceName());
    s.dispose();

    s = session(23);
    ok[16] = 0xF8; ok[17] = 0xF9; ok[18] = 0xF0; ok[19] = 0xF2;    // 8902: device not available
    receive(s, ok, false);
    assertEquals(ECLConnection.CONNECTION_DEVICE_NOT_AVAILABLE, s.GetCommStatus());
    s.dispose();
  }

  /* A host record on the wire: header (Put/Get), 0xFF doubled, IAC EOR. */
  static void send(OutputStream out, int... data) throws Exception {
    int len = data.length + 10;
    int[] h = { len >> 8, len & 0xFF, 0x12, 0xA0, 0, 0, 0x04, 0, 0, 0x03 };
    for (int i = 0; i < h.length; i++)
      out.write(h[i]);
    for (int i = 0; i < data.length; i++) {
      out.write(data[i]);
      if (data[i] == 0xFF)
        out.write(0xFF);
    }
    out.write(0xFF);
    out.write(0xEF);
    out.flush();
  }

  /* The data of a record read by inbound(): past the header, 0xFF single, no IAC EOR. */
  static int[] data(String wire) {
    // Collapsing "FF FF" turns each doubled 0xFF back into one. The 10 header tokens and the two
    // trailing FF EF tokens are then dropped, so a 12-token answer such as Attn's yields an empty
    // array.
    String[] h = wire.replace("FF FF", "FF").split(" ");
    int[] d = new int[h.length - 12];
    for (int i = 0; i < d.length; i++)
      d[i] = Integer.parseInt(h[10 + i], 16);
    return d;
  }

  @Test
  void readsAnswerWithCursorAidAndFieldsAndKeysHoldUntilTheHostReads() throws Exception {
    ServerSocket server = listen();
    ECLSession s = session(server.getLocalPort());
    try {
      PS5250 ps = (PS5250) s.GetPS();
      Socket host = played(s, server);
      InputStream in = host.getInputStream();
      OutputStream out = host.getOutputStream();
      // Enter's answer carries the cursor after "ab" (row 2, column 8), the AID, then each
      // modified field with its address. The field at 5-7 already holds FF FF, which is doubled on
      // the wire.
      ps.SendKeys("ab[enter]");                      // held until the host's read
      // field at 5-7 already modified holding FF FF; field at 85-88; cursor 85
      send(out, 0x04, 0x40, 0x04, 0x11, 0x00, 0x08,
           0x11, 0x01, 0x05, 0x1D, 0x48, 0x00, 0x20, 0x00, 0x03, 0xFF, 0xFF, 0x11, 0x01, 0x09, 0x20,
           0x11, 0x02, 0x05, 0x1D, 0x40, 0x00, 0x20, 0x00, 0x04, 0x11, 0x02, 0x0A, 0x20,
           0x13, 0x02, 0x06, 0x04, 0x52, 0x00, 0x00);
      assertEquals("00 17 12 A0 00 00 04 00 00 03 02 08 F1 11 01 06 FF FF FF FF 11 02 06 81 82 FF EF", inbound(in));
      // After the answer the keyboard stays in system wait until the host writes again. Attn still
      // goes out, as a record with no data.
      assertEquals(ECLOIA.INHIBIT_SYSTEMWAIT, s.GetOIA().InputInhibited());
      ps.SendKeys("[attn]");
      assertEquals("00 0A 12 A0 00 00 04 40 00 00 FF EF", inbound(in));

      // The Read Input Fields answer lists fields without addresses, each padded to its full
      // length: three bytes for the first field, four for "ab".
      send(out, 0x04, 0x11, 0x00, 0x08, 0x04, 0x42, 0x00, 0x00);    // unlock, Read Input Fields
      ps.SendKeys("[pf2]");
      assertEquals("00 14 12 A0 00 00 04 00 00 03 02 08 32 FF FF FF FF 40 81 82 40 40 FF EF", inbound(in));

      send(out, 0x04, 0xF3, 0x00, 0x05, 0xD9, 0x70, 0x00);            // 5250 query
      assertTrue(inbound(in).startsWith("00 47 12 A0 00 00 04 00 00 03 00 00 88 00 3A D9 70 80"));
      send(out, 0x04, 0x02);                                          // Save Screen
      // Save Screen's answer is kept as record data, so sending it back unchanged acts as Restore
      // Screen.
      int[] saved = data(inbound(in));
      send(out, 0x04, 0x40);
      // Records are handled on the session's own thread, so each wait polls the plane for up to
      // 100 × 50 ms = 5 s before asserting.
      for (int i = 0; i < 100 && ps.TextPlane[85] != 0; i++)
        Thread.sleep(50);
      assertEquals(0, ps.getFieldFormatTableforCopyPaste().size());
      send(out, saved);                                               // Restore Screen
      for (int i = 0; i < 100 && ps.TextPlane[85] == 0; i++)
        Thread.sleep(50);
      assertEquals("ab", new String(ps.TextPlane, 85, 2));
      // The restored attribute 0xC1 keeps the modified bit that the written 0xC0 lacked, so
      // Restore Screen keeps what was typed since.
      assertEquals(0xC1, ps.FieldPlane[84]);                          // MDT kept
      assertEquals(2, ps.getFieldFormatTableforCopyPaste().size());
      host.close();
    } finally {
      s.dispose();
      server.close();
    }
  }
}
