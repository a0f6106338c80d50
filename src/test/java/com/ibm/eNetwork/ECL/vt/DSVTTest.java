/*
 * Feeds VT host data straight into the data stream of a plain VT session and checks rows of text,
 * the cursor, the attribute planes, the history count, the print file and the column count. Each
 * test gets a fresh session from plainSession() and loses it in dispose(). Tests needing another
 * screen size or a print file build their own session from a Session bean and dispose of it
 * themselves. Rows are read through row(), which trims trailing blanks.
 */
package com.ibm.eNetwork.ECL.vt;

import static com.ibm.eNetwork.ECL.vt.PSVTTest.host;
import static com.ibm.eNetwork.ECL.vt.PSVTTest.row;
import static com.ibm.eNetwork.ECL.vt.PSVTTest.session;
import static org.junit.jupiter.api.Assertions.*;

import com.ibm.eNetwork.ECL.ECLPS;
import com.ibm.eNetwork.ECL.ECLSession;
import com.ibm.eNetwork.HostSessions;
import com.ibm.eNetwork.beans.HOD.Session;

import java.io.File;
import java.nio.file.Files;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class DSVTTest {

  ECLSession s;
  PSVT ps;

  @BeforeEach
  void plainSession() throws Exception {
    s = session();
    ps = (PSVT) s.GetPS();
  }

  @AfterEach
  void dispose() {
    s.dispose();
  }

  @Test
  void cursorMovesErasingEditingAndTheScrollingRegion() throws Exception {
    // The text "abc" starts at row 2, column 3, and erasing from column 4 to the end of the line
    // leaves only "a".
    host(s, "\033[2;3Habc\033[1;1Hxyz\033[2;4H\033[K");
    assertEquals("xyz", row(ps, 1));
    assertEquals("  a", row(ps, 2));

    // Deleting two characters at column 2 of "12345" leaves "145". Inserting two blanks there,
    // then typing Z in insert mode, shifts the rest right to give "1Z  45".
    host(s, "\033[3;1H12345\033[3;2H\033[2P");          // delete 2 characters
    assertEquals("145", row(ps, 3));
    host(s, "\033[2@\033[4hZ\033[4l");                  // insert 2 blanks, insert mode
    assertEquals("1Z  45", row(ps, 3));

    // Backspace puts X over b, and CR puts Z over a. From column 2, moving down 5, right 3, up 2
    // and left 1 ends at row 15, column 4, where '*' goes.
    host(s, "\033[12;1Hab\bX\tY\rZ\033[5B\033[3C\033[2A\033[1D*");
    assertEquals("ZX      Y", row(ps, 12));
    assertEquals("   *", row(ps, 15));

    // rows 20-22 scroll by themselves and keep nothing in the history
    host(s, "\033[2J\033[20;22r\033[20;1HA\r\nB\r\nC\r\nD");
    assertEquals("B", row(ps, 20));
    assertEquals("D", row(ps, 22));
    assertEquals(0, ps.getHistoryRows());
    // Reverse index on the region's top row scrolls the region down and pushes D out. The line
    // insert at row 21 then pushes C out, and the delete pulls B back up.
    host(s, "\033[20;1H\033M");                         // reverse index at the top
    assertEquals("", row(ps, 20));
    assertEquals("C", row(ps, 22));
    host(s, "\033[21;1H\033[L");
    assertEquals("B", row(ps, 22));
    host(s, "\033[M");
    assertEquals("B", row(ps, 21));
    assertEquals("", row(ps, 22));

    // origin mode, and the saved cursor brings it back
    host(s, "\033[?6h\033[1;1HO\0337\033[r\033[?6l\033[1;1H\0338P");
    assertEquals("OP", row(ps, 20));
    assertEquals(20, ps.GetCursorRow());
  }

  @Test
  void renditionsAndColoursGoToTheAttributePlanes() throws Exception {
    // Rendition 0 and a bare m clear everything, while 22 clears only bold, so C stays bold and D
    // is green without it.
    host(s, "\033[1;4;5;7;31;44mA\033[0mB\033[1mC\033[22;32mD\033[mE");
    assertEquals(0x9C0E, ps.ColorAttributesPlane[0]);   // red on blue; bold underline blink
    assertEquals(0xEC, ps.ExfieldPlane[0]);              // reverse blink underline shown painted
    assertEquals(0, ps.ColorAttributesPlane[1]);
    assertEquals(0x08, ps.ExfieldPlane[1]);
    assertEquals(0x08, ps.ColorAttributesPlane[2]);
    assertEquals(0xA000, ps.ColorAttributesPlane[3]);    // green
    assertEquals(0, ps.ColorAttributesPlane[4]);

    char[] b = new char[5];
    // The last argument picks the plane, so the same cells read differently under 2 and under 32.
    ps.GetScreen(b, 5, 1, 1, 4, 2);
    assertEquals(0x41, b[0]);                            // ECL red on blue
    assertEquals(0x20, b[3]);                            // green
    ps.GetScreen(b, 5, 1, 1, 4, 32);
    assertEquals(0xE0, b[0]);
  }

  @Test
  void wrapLineDrawingLineAttributesAndSequencesDropped() throws Exception {
    String line = "0123456789012345678901234567890123456789012345678901234567890123456789"
                  + "0123456789abcde";
    // With auto wrap off, each character past column 80 overwrites the last column, so the
    // 85-character line ends in its final 'e'. With wrap on, the five extra characters go to the
    // next row.
    host(s, line);                                       // auto wrap is off
    assertEquals(line.substring(0, 79) + "e", row(ps, 1));
    assertEquals("", row(ps, 2));
    host(s, "\r\n\033[?7h" + line);
    assertEquals(line.substring(0, 80), row(ps, 2));
    assertEquals("abcde", row(ps, 3));

    // ESC ( 0 makes G0 line drawing until ESC ( B. ESC ) 0 puts line drawing in G1, which SO
    // selects and SI leaves, so only the first x becomes a vertical bar.
    host(s, "\r\n\033(0lqk\033(B \033)0\016x\017x");
    assertEquals("\u250c\u2500\u2510 \u2502x", row(ps, 4));

    // The bracketed paste switch, the window title, the DCS request and the modifier setting leave
    // no text. ESC # 6 marks row 5 double width, which is read from the top bits of a cell's
    // ExfieldPlane entry at row 5, column 71.
    host(s, "\r\n\033[?2004h\033]0;title\007\033P1$r\033\\\033[>4;1mok\033[?2004l\033#6");
    assertEquals("ok", row(ps, 5));
    assertEquals(PSVT.EXT_LINEATTR_DBLWID, ps.ExfieldPlane[4 * 80 + 70] >> 12);
  }

  @Test
  void printerControllerDataGoesToThePrintFileAndTheListenersHearOfIt() throws Exception {
    File out = File.createTempFile("vtprint", ".prn");
    Session bean = HostSessions.session("3", 23);
    bean.setPrintDestination(false);
    bean.setPrintFileName(out.getPath());
    ECLSession printing = HostSessions.ecl(bean);
    final StringBuffer states = new StringBuffer();
    ((PDVT) printing.getVTPrintObject()).addVTPrinterListener(new VTPrinterListener() {
      public void vtPrinterStatusChanged(PDVT source, int status) {
        states.append(status);
      }
    });
    try {
      // The printer controller's end sequence is split across two host() calls. The listener hears
      // 1 at the start and 0 at the end, and everything between, escapes included, goes to the
      // file instead of the screen.
      host(printing, "before\033[5iprinted\r\n\033[1mline\033[4");
      assertEquals("1", states.toString());
      host(printing, "iafter");
      assertEquals("10", states.toString());
      assertEquals("beforeafter", row(printing.GetPS(), 1));
      assertEquals("printed\r\n\033[1mline", new String(Files.readAllBytes(out.toPath()), "ISO-8859-1"));
    } finally {
      printing.dispose();
      out.delete();
    }
  }

  @Test
  void columnModeSwitchesBetween80And132WhereTheSizeAllows() throws Exception {
    Session bean = HostSessions.session("3", 23);
    bean.setScreenSize("6");                                      // 24x132
    ECLSession wide = HostSessions.ecl(bean);
    ECLPS ps = wide.GetPS();
    assertEquals(132, ps.GetSizeCols());
    // Switching to 80 columns erases, homes and resets the region set just before. Row 24 is then
    // reachable, and column 200 stops at the last column.
    host(wide, "\033[1;130Habc\033[2;1r\033[?3l");
    assertEquals(80, ps.GetSizeCols());
    assertEquals("", row(ps, 1));                                  // erased, cursor home
    host(wide, "\033[24;1HA\033[1;200HB");                         // the region is reset
    assertEquals("A", row(ps, 24));
    assertEquals(String.format("%80s", "B"), row(ps, 1));
    host(wide, "\033[?3h\033[1;200HC");
    assertEquals(132, ps.GetSizeCols());
    assertEquals(String.format("%132s", "C"), row(ps, 1));
    wide.dispose();

    // A 24x80 session ignores the switch to 132 columns.
    host(s, "\033[?3h");                                            // 24x80 stays 80
    assertEquals(80, s.GetPS().GetSizeCols());
  }

  @Test
  void vt52ModeSequencesAndGraphicsThenAnsiAgain() throws Exception {
    // ESC Y takes row and column as characters offset by 32, so '$' and ')' address row 5, column
    // 10. ESC F and ESC G enter and leave graphics, where f shows as a degree sign.
    host(s, "\033[?2l\033Y$)direct\033Y%!xxxx\033Y%\"\033K\033Ff\033Gg\033H*\033B\033C+");
    assertEquals("*", row(ps, 1));
    assertEquals("  +", row(ps, 2));
    assertEquals("         direct", row(ps, 5));
    assertEquals(" x\u00b0g", row(ps, 6));
    host(s, "\033Y%(\033J\033I\033A-");                             // erase to the end, up twice
    assertEquals(" x\u00b0g", row(ps, 6));
    assertEquals("        -", row(ps, 4));
    // ESC < leaves VT52 mode, so the ANSI position sequence works again.
    host(s, "\033<\033[1;1HANSI");
    assertEquals("ANSI", row(ps, 1));
  }
}
