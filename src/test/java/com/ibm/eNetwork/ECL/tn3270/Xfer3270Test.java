package com.ibm.eNetwork.ECL.tn3270;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.charset.Charset;

import org.junit.jupiter.api.Test;

/*
 * A text send: line ends become CR LF and the characters go through the
 * session's code page, undoing IND$FILE's own ASCII table (037 / ISO 8859-1).
 */
class Xfer3270Test {

  static class Quiet implements Xfer3270.Listener {
    public void transferProgress(long bytes) {}
    public void transferEnded(boolean ok, String message) {}
  }

  @Test
  void textIsConvertedThroughTheSessionCodePage() throws Exception {
    Xfer3270 x = new Xfer3270(null, "273", new Quiet());
    // [ ] @ { } are at other places in 273 than in 037
    byte[] sent = x.toHost("Zeile [1] @ {a}\r\nEnde\n".getBytes(Charset.defaultCharset()), true);
    // what the host's IND$FILE makes of it: back to EBCDIC by its 037 table
    byte[] host = new String(sent, "ISO-8859-1").getBytes("Cp037");
    assertArrayEquals("Zeile [1] @ {a}\r\nEnde\r\n".getBytes("Cp273"), host);
  }
}
