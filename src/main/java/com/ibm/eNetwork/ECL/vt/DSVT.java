package com.ibm.eNetwork.ECL.vt;

import com.ibm.eNetwork.ECL.DataStream;
import com.ibm.eNetwork.ECL.ECLPS;
import com.ibm.eNetwork.ECL.ECLSession;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CodingErrorAction;
import java.util.Properties;

/**
 *  DSVT -- the VT data stream of a session: parses the host's characters
 *  and escape sequences (VT100/VT220) into its PSVT, answers the host's
 *  status and attribute requests, hands the printer controller data to
 *  the session's PDVT, and sends the keys.
 *
 *  Text is decoded by the session's code page, or as UTF-8 for the UTF-8
 *  terminal type (or code page 1208), or by the JDK charset of a DBCS code
 *  page. The 8-bit controls (C1) are read for the 8-bit terminal type of a
 *  single byte code page only, and sent for it (or after the host's S8C1T
 *  to a VT420). The VT52 terminal type starts in VT52 mode. Sequences this class does not know (bracketed
 *  paste, mouse modes, ...) are read and dropped.
 */
public class DSVT extends DataStream
{
   static final String copyright = "Copyright Example Corporation 1996, 2004. All rights reserved.\n";

   // parser states
   private static final int ST_TEXT       = 0;
   private static final int ST_ESC        = 1;
   private static final int ST_ESC_INTER  = 2;
   private static final int ST_CSI        = 3;
   private static final int ST_STRING     = 4;   // OSC, DCS, PM, APC: read up to ST
   private static final int ST_STRING_ESC = 5;
   private static final int ST_PRINT      = 6;   // printer controller mode
   private static final int ST_VT52_ROW   = 7;   // VT52 ESC Y: the row comes next
   private static final int ST_VT52_COL   = 8;

   // the end of printer controller mode
   private static final String PRINT_END_7 = "\u001b[4i";
   private static final String PRINT_END_8 = "\u009b4i";

   protected PSVT ps;

   private int state = ST_TEXT;
   private int inter;                   // first intermediate byte
   private int priv;                    // private marker of a CSI sequence
   private int[] params = new int[16];
   private int paramCount;
   private int vt52Row;
   private StringBuffer held = new StringBuffer();   // a possible end of printing

   private Charset charset = null;      // multi-byte host code (UTF-8, DBCS)
   private CharsetDecoder decoder = null;
   private ByteBuffer inBytes;
   private CharBuffer outChars;
   private boolean c1;                  // 8-bit controls are read
   private String answerBack;
   private String vtId;
   private boolean vt420;               // a VT420 type: the host may switch the 8-bit controls

   public DSVT(ECLSession session, ECLPS ps)
   {
      super(session, ps);
      this.ps = (PSVT) ps;

      Properties p = session.getProperties();
      String type = p.getProperty("SESSION_VT_TERMINAL_TYPE", "1").trim();
      String cp = ps.codepage.getCodePage().trim();
      if ("5".equals(type) || "1208".equals(cp))
         charset = Charset.forName("UTF-8");
      else if (ps.codepage.IsDBCSsession())
      {
         try
         {
            charset = Charset.forName("Cp" + cp);
         }
         catch (IllegalArgumentException e)
         {
            charset = null;
         }
      }
      if (charset != null)
      {
         decoder = charset.newDecoder();
         decoder.onMalformedInput(CodingErrorAction.REPLACE);
         decoder.onUnmappableCharacter(CodingErrorAction.REPLACE);
         inBytes = ByteBuffer.allocate(8);
         outChars = CharBuffer.allocate(4);
      }
      c1 = "2".equals(type) && charset == null;
      vt420 = "1".equals(type) || "2".equals(type);
      answerBack = p.getProperty("SESSION_VT_ANS_BACK_MSG", "");
      vtId = p.getProperty("SESSION_VT_ID", "VT420").trim().toUpperCase();
   }

   //-------------------------------------------------------------------
   // Host data
   //-------------------------------------------------------------------

   /**
    *  Host data, as Telnet hands it over; the screen is told of the
    *  changes at the end of each piece (a VT host has no records).
    */
   protected int receiveData(short data[], int start, int length)
   {
      synchronized (ps)
      {
         for (int i = start; i < start + length; i++)
            process(data[i] & 0xFF);
      }
      ps.endOfRecord();
      return start + length;
   }

   private void process(int b)
   {
      if (state == ST_PRINT)
      {
         printerByte(b);
         return;
      }
      if (c1 && b >= 0x80 && b < 0xA0)
      {
         control8(b);
         return;
      }
      if (state == ST_STRING || state == ST_STRING_ESC)
      {
         stringByte(b);
         return;
      }
      if (b < 0x20)
      {
         control(b);
         return;
      }
      if (b == 0x7F)
         return;
      switch (state)
      {
         case ST_ESC:
            if (ps.vt52)
               escape52(b);
            else
               escape(b);
            break;
         case ST_VT52_ROW:
            vt52Row = b - 0x1F;
            state = ST_VT52_COL;
            break;
         case ST_VT52_COL:
            state = ST_TEXT;
            ps.cursorPosition(vt52Row, b - 0x1F);
            break;
         case ST_ESC_INTER:
            escapeIntermediate(b);
            break;
         case ST_CSI:
            csi(b);
            break;
         default:
            text(b);
            break;
      }
   }

   private void control(int b)
   {
      if (decoder != null && inBytes.position() > 0)
      {
         inBytes.clear();
         decoder.reset();
      }
      switch (b)
      {
         case 0x05:                       // ENQ
            if (answerBack.length() > 0)
               reply(answerBack);
            break;
         case 0x07:                       // BEL
            ps.ringBell(true);
            break;
         case 0x08:
            ps.backspace();
            break;
         case 0x09:
            ps.tab();
            break;
         case 0x0A:
         case 0x0B:
         case 0x0C:
            ps.lineFeed();
            break;
         case 0x0D:
            ps.carriageReturn();
            break;
         case 0x0E:                       // SO
            ps.shiftOut(true);
            break;
         case 0x0F:                       // SI
            ps.shiftOut(false);
            break;
         case 0x18:                       // CAN
         case 0x1A:                       // SUB
            state = ST_TEXT;
            break;
         case 0x1B:
            state = ST_ESC;
            inter = 0;
            break;
         default:
            break;
      }
   }

   /*
    * The 8-bit controls of an 8-bit terminal.
    */
   private void control8(int b)
   {
      switch (b)
      {
         case 0x84:                       // IND
            ps.index();
            break;
         case 0x85:                       // NEL
            ps.nextLine();
            break;
         case 0x88:                       // HTS
            ps.setTab();
            break;
         case 0x8D:                       // RI
            ps.reverseIndex();
            break;
         case 0x9B:                       // CSI
            startCsi();
            break;
         case 0x90:                       // DCS
         case 0x98:                       // SOS
         case 0x9D:                       // OSC
         case 0x9E:                       // PM
         case 0x9F:                       // APC
            state = ST_STRING;
            break;
         case 0x9C:                       // ST
            state = ST_TEXT;
            break;
         default:
            break;
      }
   }

   private void text(int b)
   {
      if (decoder != null)
      {
         inBytes.put((byte) b);
         inBytes.flip();
         outChars.clear();
         decoder.decode(inBytes, outChars, false);
         inBytes.compact();
         outChars.flip();
         while (outChars.hasRemaining())
         {
            char c = outChars.get();
            ps.putChar(c, c);
         }
         return;
      }
      char c = (b < 0x80) ? (char) b : (char) (ps.codepage.sb2uni((short) b) & 0xFFFF);
      if (c >= 0x80 && c < 0xA0)
         return;                          // a C1 control of the code page
      ps.putChar(c, b);
   }

   private void escape(int b)
   {
      state = ST_TEXT;
      switch (b)
      {
         case '[':
            startCsi();
            break;
         case ']':
         case 'P':
         case 'X':
         case '^':
         case '_':
            state = ST_STRING;
            break;
         case '7':
            ps.saveCursor();
            break;
         case '8':
            ps.restoreCursor();
            break;
         case 'D':
            ps.index();
            break;
         case 'E':
            ps.nextLine();
            break;
         case 'M':
            ps.reverseIndex();
            break;
         case 'H':
            ps.setTab();
            break;
         case 'c':
            ps.resetTerminal();
            break;
         case '=':
            ps.setKeypadApplication(true);
            break;
         case '>':
            ps.setKeypadApplication(false);
            break;
         default:
            if (b >= 0x20 && b <= 0x2F)
            {
               inter = b;
               state = ST_ESC_INTER;
            }
            break;
      }
   }

   /*
    * The escape sequences of VT52 mode; ESC < goes back to ANSI mode.
    */
   private void escape52(int b)
   {
      state = ST_TEXT;
      switch (b)
      {
         case 'A':
            ps.cursorUp(1);
            break;
         case 'B':
            ps.cursorDown(1);
            break;
         case 'C':
            ps.cursorForward(1);
            break;
         case 'D':
            ps.cursorBackward(1);
            break;
         case 'F':
            ps.setVT52Graphics(true);
            break;
         case 'G':
            ps.setVT52Graphics(false);
            break;
         case 'H':
            ps.cursorPosition(1, 1);
            break;
         case 'I':
            ps.reverseIndex();
            break;
         case 'J':
            ps.eraseDisplay(0);
            break;
         case 'K':
            ps.eraseLine(0);
            break;
         case 'Y':
            state = ST_VT52_ROW;
            break;
         case 'Z':
            reply("\u001b/Z");
            break;
         case '=':
            ps.setKeypadApplication(true);
            break;
         case '>':
            ps.setKeypadApplication(false);
            break;
         case '<':
            ps.vt52 = false;
            ps.setVT52Graphics(false);
            break;
         default:
            break;
      }
   }

   /*
    * ESC, intermediates, final: character set designation, line
    * attributes and the 7-bit or 8-bit controls of a VT420; the others are
    * dropped.
    */
   private void escapeIntermediate(int b)
   {
      if (b >= 0x20 && b <= 0x2F)
         return;
      state = ST_TEXT;
      if (inter == '(')
         ps.designate(0, b == '0');
      else if (inter == ')')
         ps.designate(1, b == '0');
      else if (inter == ' ' && vt420 && (b == 'F' || b == 'G'))
         ps.c1Out = (b == 'G');            // S7C1T, S8C1T
      else if (inter == '#')
      {
         if (b == '3')
            ps.setLineAttribute(PSVT.EXT_LINEATTR_DBLWID_DBLHT_TOP);
         else if (b == '4')
            ps.setLineAttribute(PSVT.EXT_LINEATTR_DBLWID_DBLHT_BOT);
         else if (b == '5')
            ps.setLineAttribute(PSVT.EXT_LINEATTR_NORMAL);
         else if (b == '6')
            ps.setLineAttribute(PSVT.EXT_LINEATTR_DBLWID);
      }
   }

   private void stringByte(int b)
   {
      if (state == ST_STRING_ESC)
      {
         if (b == '\\')
            state = ST_TEXT;
         else
         {
            state = ST_ESC;
            process(b);
         }
         return;
      }
      if (b == 0x1B)
         state = ST_STRING_ESC;
      else if (b == 0x07 || b == 0x18 || b == 0x1A)
         state = ST_TEXT;
   }

   private void startCsi()
   {
      state = ST_CSI;
      priv = 0;
      inter = 0;
      paramCount = 0;
      params[0] = 0;
   }

   private void csi(int b)
   {
      if (b >= '0' && b <= '9')
      {
         if (paramCount == 0)
         {
            params[0] = 0;
            paramCount = 1;
         }
         params[paramCount - 1] = Math.min(params[paramCount - 1] * 10 + (b - '0'), 9999);
      }
      else if (b == ';' || b == ':')
      {
         if (paramCount == 0)
         {
            params[0] = 0;
            paramCount = 1;
         }
         if (paramCount < params.length)
            params[paramCount++] = 0;
      }
      else if (b >= 0x3C && b <= 0x3F)
         priv = b;
      else if (b >= 0x20 && b <= 0x2F)
         inter = b;
      else
      {
         state = ST_TEXT;
         if (b >= 0x40 && b <= 0x7E)
            dispatchCsi(b);
      }
   }

   /*
    * Parameter i, or def when it is missing or 0.
    */
   private int param(int i, int def)
   {
      return (i < paramCount && params[i] != 0) ? params[i] : def;
   }

   private void dispatchCsi(int f)
   {
      if (inter != 0)
         return;
      if (priv == '?')
      {
         if (f == 'h' || f == 'l')
            for (int i = 0; i < paramCount; i++)
               ps.setPrivateMode(params[i], f == 'h');
         else if (f == 'n' && param(0, 0) == 15)
            reply("\u001b[?10n");                  // the printer is ready
         return;
      }
      if (priv == '>')
      {
         if (f == 'c' && param(0, 0) == 0)
            secondaryAttributes();
         return;
      }
      if (priv != 0)
         return;

      int n = param(0, 1);
      switch (f)
      {
         case 'A':
            ps.cursorUp(n);
            break;
         case 'B':
            ps.cursorDown(n);
            break;
         case 'C':
            ps.cursorForward(n);
            break;
         case 'D':
            ps.cursorBackward(n);
            break;
         case 'H':
         case 'f':
            ps.cursorPosition(param(0, 1), param(1, 1));
            break;
         case 'J':
            ps.eraseDisplay(param(0, 0));
            break;
         case 'K':
            ps.eraseLine(param(0, 0));
            break;
         case 'L':
            ps.insertLines(n);
            break;
         case 'M':
            ps.deleteLines(n);
            break;
         case '@':
            ps.insertChars(n);
            break;
         case 'P':
            ps.deleteChars(n);
            break;
         case 'X':
            ps.eraseChars(n);
            break;
         case 'm':
            ps.selectGraphicRendition(params, paramCount);
            break;
         case 'r':
            ps.setScrollRegion(param(0, 0), param(1, 0));
            break;
         case 'h':
         case 'l':
            for (int i = 0; i < paramCount; i++)
               ps.setMode(params[i], f == 'h');
            break;
         case 'g':
            ps.clearTab(param(0, 0));
            break;
         case 'n':
            if (param(0, 0) == 5)
               reply("\u001b[0n");
            else if (param(0, 0) == 6)
               reply("\u001b[" + ps.cursorReport() + "R");
            break;
         case 'c':
            if (param(0, 0) == 0)
               primaryAttributes();
            break;
         case 'i':
            if (param(0, 0) == 5)
               startPrinting();
            break;
         default:
            break;
      }
   }

   /*
    * DA: the terminal's class by its VT ID, with the printer port.
    */
   private void primaryAttributes()
   {
      if (vtId.equals("VT100"))
         reply("\u001b[?1;2c");
      else if (vtId.equals("VT101"))
         reply("\u001b[?1;0c");
      else if (vtId.equals("VT102"))
         reply("\u001b[?6c");
      else if (vtId.equals("VT220"))
         reply("\u001b[?62;2c");
      else if (vtId.equals("VT320"))
         reply("\u001b[?63;2c");
      else
         reply("\u001b[?64;2c");
   }

   /*
    * Secondary DA: the terminal type number; a VT100 family terminal does
    * not answer.
    */
   private void secondaryAttributes()
   {
      if (vtId.startsWith("VT10"))
         return;
      int type = 41;
      if (vtId.equals("VT220"))
         type = 1;
      else if (vtId.equals("VT320"))
         type = 24;
      reply("\u001b[>" + type + ";10;0c");
   }

   //-------------------------------------------------------------------
   // Printer controller
   //-------------------------------------------------------------------

   private PDVT printer()
   {
      return (PDVT) session.getVTPrintObject();
   }

   private void startPrinting()
   {
      PDVT p = printer();
      if (p == null)
         return;
      p.startPrinting();
      held.setLength(0);
      state = ST_PRINT;
   }

   /*
    * Printer controller mode: every byte goes to the printer up to CSI 4 i.
    */
   private void printerByte(int b)
   {
      held.append((char) b);
      while (held.length() > 0)
      {
         String h = held.toString();
         if (h.equals(PRINT_END_7) || (c1 && h.equals(PRINT_END_8)))
         {
            held.setLength(0);
            state = ST_TEXT;
            printer().endPrinting();
            return;
         }
         if (PRINT_END_7.startsWith(h) || (c1 && PRINT_END_8.startsWith(h)))
            return;
         printer().print(held.charAt(0));
         held.deleteCharAt(0);
      }
   }

   /**
    *  A dropped connection ends printer controller mode.
    */
   protected void terminate()
   {
      if (state == ST_PRINT && printer() != null)
         printer().endPrinting();
      state = ST_TEXT;
      held.setLength(0);
      super.terminate();
   }

   //-------------------------------------------------------------------
   // Keys and replies
   //-------------------------------------------------------------------

   /*
    * An answer to the host, with CSI as one 8-bit control when the
    * terminal sends those.
    */
   private void reply(String s)
   {
      if (ps.c1Out && s.startsWith("\u001b["))
         s = "\u009b" + s.substring(2);
      byte[] b = getBytesFromString(s);
      send(b, b.length);
   }

   /**
    *  Sends keys to the host: the text in the host code, the Telnet IAC
    *  doubled and a lone carriage return followed by NUL. With local echo
    *  the keys are also shown as host data.
    */
   void sendText(String s)
   {
      byte[] bytes;
      if (charset != null)
         bytes = s.getBytes(charset);
      else
      {
         bytes = new byte[s.length()];
         for (int i = 0; i < s.length(); i++)
         {
            char c = s.charAt(i);
            bytes[i] = (byte) ((c < 0xA0) ? c : ps.codepage.uni2sb((short) c));
         }
      }

      ByteArrayOutputStream out = new ByteArrayOutputStream(bytes.length + 2);
      for (int i = 0; i < bytes.length; i++)
      {
         int b = bytes[i] & 0xFF;
         out.write(b);
         if (b == 0xFF)
            out.write(0xFF);
         else if (b == '\r' && (i + 1 == bytes.length || bytes[i + 1] != '\n'))
            out.write(0);
      }
      send(out.toByteArray(), out.size());

      if (ps.localEcho)
      {
         short[] echo = new short[bytes.length];
         for (int i = 0; i < bytes.length; i++)
            echo[i] = (short) (bytes[i] & 0xFF);
         receive(echo, 0, echo.length);
      }
   }
}
