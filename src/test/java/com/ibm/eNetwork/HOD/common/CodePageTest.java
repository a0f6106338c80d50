/*
 * Checks CodePage conversions between Unicode and single-byte host codes: page 37 maps A to 0xC1
 * and back but does not return the euro after a round trip, and page 930 reads byte 0x81
 * differently after toggleAltView.
 */
package com.ibm.eNetwork.HOD.common;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import org.junit.jupiter.api.Test;

class CodePageTest
{
  @Test
  void sessionCodePageConvertsSingleBytes()
  {
    CodePage cp = new CodePage(37, 1);
    assertEquals((short) 0xC1, cp.uni2sb((short) 'A'));
    assertEquals((short) 'A', cp.sb2uni((short) 0xC1));
    // keyremap drops a character that does not come back: the euro is not in 037
    assertFalse(cp.sb2uni(cp.uni2sb((short) '\u20ac')) == '\u20ac');
  }

  @Test
  void altViewSwitchesTheJapaneseSingleBytePart()
  {
    CodePage cp = new CodePage(930, 1);
    short katakana = cp.sb2uni((short) 0x81);
    assertFalse(katakana == 'a');
    // toggleAltView flips the view, so a second call brings back the first reading of 0x81.
    cp.toggleAltView();
    assertEquals((short) 'a', cp.sb2uni((short) 0x81));
    cp.toggleAltView();
    assertEquals(katakana, cp.sb2uni((short) 0x81));
  }
}
