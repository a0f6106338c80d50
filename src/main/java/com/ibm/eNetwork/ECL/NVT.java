/*
 * Converts outbound ASCII terminal text into a byte stream for the data stream object. Printable
 * characters are translated through a 95-entry table. Control characters become cursor-address
 * sequences or runs of 0x40 bytes, while a linear CursorPos tracks where the cursor would be.
 * NVT_process_outbound writes output in 512-element chunks, each passed through SendToDS to
 * aDS.receive. reset puts the PS into NVT mode and rearms a one-time status signal, while
 * process_outbound takes the PS out of NVT mode for the base class and then zeroes CursorPos.
 */
package com.ibm.eNetwork.ECL;

/**
 *  NVT - Network Virtual Terminal
 *
 *  Base class for dumb terminal screens.
 *
 */
abstract public class NVT extends Telnet {

  static final String copyright =
  "Licensed Materials - Property of Sample Vendor\n" +
  "5648-D70\n" +
  "(C)Copyright Sample Vendor 1996, 2002. All Rights Reserved\n" +
  "US Government Users Restricted Rights - Use, duplication\n" +
  "or disclosure restricted by GSA ADP Schedule Contract with\n" +
  "Sample Vendor.\n\n";

  public static final short FUNCTION_TRACE = 1;
  public static final short DEBUG_TRACE    = 2;

  /**
   * Indexed by character code minus 32. The constructor fills entries 0 to 94, which covers 0x20
   * to 0x7E, the only range NVT_process_outbound looks up.
   */
  short AtoE[] = new short[96];

  String AtoEData = // code page 037 (EBCDIC) values of ASCII 0x20-0x7E
    "\u0040\u005A\u007F\u007B\u005B\u006C\u0050\u007D\u004D\u005D\\\u004E\u006B\u0060\u004B\u0061" +
    "\u00F0\u00F1\u00F2\u00F3\u00F4\u00F5\u00F6\u00F7\u00F8\u00F9\u007A\u005E\u004C\u007E\u006E\u006F" +
    "\u007C\u00C1\u00C2\u00C3\u00C4\u00C5\u00C6\u00C7\u00C8\u00C9\u00D1\u00D2\u00D3\u00D4\u00D5\u00D6" +
    "\u00D7\u00D8\u00D9\u00E2\u00E3\u00E4\u00E5\u00E6\u00E7\u00E8\u00E9\u00BA\u00E0\u00BB\u00B0\u006D" +
    "\u0079\u0081\u0082\u0083\u0084\u0085\u0086\u0087\u0088\u0089\u0091\u0092\u0093\u0094\u0095\u0096" +
    "\u0097\u0098\u0099\u00A2\u00A3\u00A4\u00A5\u00A6\u00A7\u00A8\u00A9\u00C0\u004F\u00D0\u00A1";

  /**
   * Linear row-major screen offset, row * base_cols + column, so with 80 columns row 2 column 5 is
   * 165. Only line feed wraps it with a modulo; printable characters and tabs just increment it.
   */
  protected int  CursorPos   =  0;
  protected int  base_cols   = 80;
  protected int  base_rows   = 24;
  /**
   * Set by the first NVT_process_outbound call after construction or reset, so SetCommStatus(5,
   * true) is issued once per cycle.
   */
  protected boolean nvtConnReadyEvt  = false;
  protected boolean NVTLocalEcho     = false;

  /**
   * Capacity of each output chunk; longer output is split across several SendToDS calls.
   */
  private static final short NVTSIZE = 512;

  /**
   * NVT
   *
   * Input parameters: (1) Connection Name
   *                   (2) Session
   *                   (3) PS instance to attach to.
   *                   (4) DataStream reference
   *
   **/
  public NVT(String Name, ECLSession session, ECLPS PS, DataStream ds) {
    super(Name, session, PS, ds);
    int i;
    short data;

    // Masks each char to its low byte, one char per table entry; 95 is 0x7E - 0x20 + 1.
    for (i = 0; i < 95; i++)
    {
      data = (short)AtoEData.charAt(i);
      data &= 0xFF;
      AtoE[i] = data;
    }
  }


  // --------------------------------------------------------------------------
  //  reset
  //
  //    0) Initialize variables
  //    1) Call the base class reset
  //
  // --------------------------------------------------------------------------
  public void reset()
  {
    // Cleared so the next outbound NVT data signals the comm status again.
    nvtConnReadyEvt  = false;
    CursorPos  = 0;
    aPS.setNVTmode(true);
    super.reset();
  }


  // --------------------------------------------------------------------------
  // Leaves NVT mode, lets the base class process the data and
  // resets the cursor position.
  // --------------------------------------------------------------------------
  protected void process_outbound(short[] data, int start, int end) {
    // The PS leaves NVT mode before the base class parses the data, and CursorPos is zeroed
    // afterwards so NVT tracking restarts at offset 0.
    aPS.setNVTmode(false);

    super.process_outbound(data, start, end);
    CursorPos = 0;
  }


  abstract protected void NVT_initialize_outbound();


  protected void NVT_process_outbound(short[] data, int start, int end)
  {
    int         cnt, i, j, state, row0, count, out_count;
    short[]     out_ptr;
    short[]     local_ptr;

    StatusDisplay(FUNCTION_TRACE, "NVT_process_outbound Entry");

    i     = start;
    // state: position within the multi-byte output sequence of a control character
    state = 0;
    j     = 0;
    row0 = count = 0;

    if (nvtConnReadyEvt == false)
    {
      session.SetCommStatus(5, true);
      nvtConnReadyEvt = true;
    }

    while (i != end)
    {
      // A fresh buffer for each chunk; the previous one was already passed to SendToDS and is not
      // written again.
      out_ptr  = new short[NVTSIZE];
      out_count = 0;

      // Each pass emits at most one element, so the full check is exact; a chunk whose input was
      // all dropped characters still goes out with length 0.
      while ((i < end) && (out_count < out_ptr.length))
      {
        // data==32 - 126
        if ((data[i] > 0x1f) && (data[i] < 0x7f))
        {
          local_ptr = out_ptr;
          cnt = out_count++;
          // Example: 'A' (0x41) reads AtoE[33].
          local_ptr[cnt] = AtoE[data[i++]-32];
          CursorPos++;
          continue;
        }
        // other escape seqnce
        switch (data[i])
        {
          case 0x00:                           /* Nulls                      */
            i++;
            break;
          case 0x09:                           /* Horizontal tab              */
            // Trace: from CursorPos 5 the tab emits 0x40 at 5, 6 and 7 and ends when CursorPos
            // reaches 8. State 1 means at least one byte went out, so a tab starting on a stop
            // still advances a full 8 columns.
            if ( ( (CursorPos % 8) == 0) && (state == 1) )
            {
              /* padded up to the next 8-column stop */
              i++;
              state = 0;
            }
            else
            {
              local_ptr = out_ptr;
              cnt = out_count++;
              local_ptr[cnt] = (short) 0x40;
              CursorPos++;
              state = 1;
            }
            break;
          // Three passes step back one position, then emit 0x11 followed by the new CursorPos high
          // and low bytes; e.g. 81 becomes 80 and yields 0x11, 0x00, 0x50.
          case 0x08:                     /* Manual Cursor Back            */
            switch (state)
            {
              case 0:
                CursorPos--;
                local_ptr = out_ptr;
                cnt = out_count++;
                local_ptr[cnt] = (short) 0x11;
                state++;
                break;
              case 1:
                local_ptr = out_ptr;
                cnt = out_count++;
                local_ptr[cnt] = address1st();
                state++;
                break;
              case 2:
                local_ptr = out_ptr;
                cnt = out_count++;
                local_ptr[cnt] = address2nd();
                state = 0;
                i++;
                break;
            }
            break;
          case 0x0a:
          case 0x0b:
          case 0x0c:                /* Line feed / vertical tab / form feed */
            // Seven states move down one row (the last row wraps to the first), address column 0
            // of that row, write base_cols 0x40 bytes across it, then address the original column.
            // On 80x24 from 85: CursorPos 165, 0x11 0x00 0xA0, eighty 0x40, 0x11 0x00 0xA5. From
            // 1850 the wrap gives (1850+80)%1920 = 10.
            switch (state)
            {
              case 0:
                CursorPos += base_cols;
                CursorPos %= (base_rows * base_cols);
                count  = 0;
                // row0 keeps the target position while CursorPos is briefly moved to column 0 for
                // the first address.
                row0   = CursorPos;

                local_ptr = out_ptr;
                cnt = out_count++;
                local_ptr[cnt] = (short) 0x11;
                state++;
                break;
              case 1:
                CursorPos -= CursorPos % base_cols;
                local_ptr = out_ptr;
                cnt = out_count++;
                local_ptr[cnt] = address1st();
                state++;
                break;
              case 2:
                local_ptr = out_ptr;
                cnt = out_count++;
                local_ptr[cnt] = address2nd();

                // Restored so states 5 and 6 address the original column; the blank writes in
                // state 3 do not move CursorPos.
                CursorPos = row0;
                state++;
                break;
              case 3:
                // The pass that finds count equal to base_cols emits nothing and only moves on to
                // state 4.
                if (count < base_cols)
                {
                  local_ptr = out_ptr;
                  cnt = out_count++;
                  local_ptr[cnt] = (short)0x40;
                  count++;
                }
                else
                  state++;
                break;
              case 4:
                local_ptr = out_ptr;
                cnt = out_count++;
                local_ptr[cnt] = (short) 0x11;
                state++;
                break;
              case 5:
                local_ptr = out_ptr;
                cnt = out_count++;
                local_ptr[cnt] = address1st();
                state++;
                break;
              case 6:
                local_ptr = out_ptr;
                cnt = out_count++;
                local_ptr[cnt] = address2nd();
                state = 0;
                i++;
                break;
            }
            break;
          // Moves CursorPos to column 0 of its row and emits the three-byte address; e.g. 165
          // becomes 160, giving 0x11, 0x00, 0xA0.
          case 0x0d:                       /* Manual Carriage Return      */
            switch (state)
            {
              case 0:
                CursorPos -= CursorPos % base_cols;
                local_ptr = out_ptr;
                cnt = out_count++;
                local_ptr[cnt] = (short) 0x11;
                state++;
                break;
              case 1:
                local_ptr = out_ptr;
                cnt = out_count++;
                local_ptr[cnt] = address1st();
                state++;
                break;
              case 2:
                local_ptr = out_ptr;
                cnt = out_count++;
                local_ptr[cnt] = address2nd();
                state = 0;
                i++;
                break;
            }
            break;
          // Every other code, including 0x01-0x07, 0x0e-0x1f and 0x7f and above, is dropped with
          // no output.
          default:
            i++;
            break;
        } /* end switch  */

      } /* end while */

      // Sends a partly filled buffer too; only the first out_count elements count.
      SendToDS(out_ptr, 0, out_count);

    } /* outer while */

    StatusDisplay(FUNCTION_TRACE, "NVT_process_outbound Exit");
    return;
  }


  abstract protected void NVT_terminate_outbound();


  /**
   * address1st
   *    Returns the High order byte of the current Cursor Position.
   **/
  protected short address1st()
  {
    // Example: CursorPos 1919 (0x77F) gives 0x07 here and 0x7F from address2nd; upper bits beyond
    // 16 are lost.
    short new_data = (short) (CursorPos>>8);
    new_data &= 0xFF;
    return new_data;

  }


  /**
   * address2nd
   *    Returns the Low order byte of the current Cursor Position.
   **/
  protected short address2nd()
  {
    short new_data = (short) CursorPos;
    new_data &= 0xFF;
    return new_data;

  }


  /**
   * All output of NVT_process_outbound leaves through here, one call per chunk.
   */
  protected void SendToDS( short[] data, int offset, int length)
  {
    aDS.receive(data, offset, length);
  }


  /**
   * Does nothing here, so trace calls have no effect unless a subclass overrides it.
   */
  public void StatusDisplay(int level, String msg)
  {
  }

}
