package com.ibm.eNetwork.HOD.common;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Locale;
import java.util.Properties;

import org.junit.jupiter.api.Test;

class CodePageTest
{
  @Test
  void sessionCodePageConvertsSingleBytes()
  {
    CodePage cp = new CodePage(37, 1);
    assertEquals("037", cp.getCodePage());
    assertFalse(cp.IsDBCSsession());
    assertEquals((short) 0xC1, cp.uni2sb((short) 'A'));
    assertEquals((short) 'A', cp.sb2uni((short) 0xC1));
    // keyremap drops a character that does not come back: the euro is not in 037
    assertFalse(cp.sb2uni(cp.uni2sb((short) '\u20ac')) == '\u20ac');
  }

  @Test
  void altViewSwitchesTheJapaneseSingleBytePart()
  {
    CodePage cp = new CodePage(930, 1);
    assertTrue(cp.IsDBCSsession());
    short katakana = cp.sb2uni((short) 0x81);
    assertFalse(katakana == 'a');
    cp.toggleAltView();
    assertEquals((short) 'a', cp.sb2uni((short) 0x81));
    cp.toggleAltView();
    assertEquals(katakana, cp.sb2uni((short) 0x81));
  }

  @Test
  void listsPerSessionType()
  {
    Properties host = CodePage.codePagesMap("1");
    assertEquals("037", host.getProperty("KEY_US"));
    assertEquals("290", host.getProperty("KEY_JAPAN_KATAKANA"));
    assertEquals(host, CodePage.codePagesMap("2", true, true));
    assertTrue(CodePage.codePagesMap("7").isEmpty());

    Properties vt = CodePage.codePagesMap("3");
    assertEquals("1100", vt.getProperty("KEY_DEC_MULTINATIONAL"));
    assertNull(vt.getProperty("KEY_NRC_FRENCH"));
    assertNull(vt.getProperty("KEY_UTF8"));
    assertEquals("1104", CodePage.codePagesMap("3", false, true).getProperty("KEY_NRC_FRENCH"));
    assertEquals("1208", CodePage.codePagesMap("3", true).getProperty("KEY_UTF8"));
    assertTrue(CodePage.isValidUTF8CodePage("1208"));
    assertFalse(CodePage.isValidUTF8CodePage("819"));
  }

  @Test
  void localeDefaults()
  {
    Locale saved = HODLocaleInfo.getCurrentLocale();
    try
    {
      HODLocaleInfo.setCurrentLocale(Locale.JAPAN);
      assertEquals("KEY_JAPAN_LATIN_KANJI", CodePage.getLocaleBasedCodePageKey("1"));
      assertEquals("939", CodePage.getLocaleBasedCodePage("2"));
      assertEquals("943", CodePage.getLocaleBasedCodePage("3"));
      HODLocaleInfo.setCurrentLocale(new Locale("fr", "CH"));
      assertEquals("500", CodePage.getLocaleBasedCodePage("1"));
      HODLocaleInfo.setCurrentLocale(new Locale("xx"));
      assertEquals("037", CodePage.getLocaleBasedCodePage("1"));
      assertEquals("819", CodePage.getLocaleBasedCodePage("3"));
    }
    finally
    {
      HODLocaleInfo.setCurrentLocale(saved);
    }
  }

  @Test
  void classification()
  {
    assertTrue(CodePage.isDBCSCodePage("1399"));
    assertFalse(CodePage.isDBCSCodePage("290"));
    assertTrue(CodePage.isJAPANCodePage("290"));
    assertTrue(CodePage.isBIDICodePage("803"));
    assertTrue(CodePage.isEUROCodePage("1140"));
    assertFalse(CodePage.isEUROCodePage("037"));
    assertTrue(CodePage.isLatin1CodePage("37"));
    assertFalse(CodePage.isLatin1CodePage("unicode"));
  }

  @Test
  void cellWidthOfCharacters()
  {
    assertTrue(CodePage.IsDBCSChar('\u65e5', "930"));
    assertFalse(CodePage.IsDBCSChar('A', "930"));
    assertFalse(CodePage.IsDBCSChar('\uff71', "930"));   // halfwidth katakana
    assertTrue(CodePage.IsDBCSChar('\u65e5', "943"));
    assertFalse(CodePage.IsDBCSChar('\u65e5', "037"));
    assertTrue(CodePage.IsDBCSChar('\u65e5', "037", true));
    assertTrue(CodePage.IsDBCSChar('\u00e9', null, "1390", false, true));
    assertFalse(CodePage.IsDBCSChar('\u00e9', null, "1390", false, false));
    assertTrue(CodePage.isSurrogate('\ud840', '\udc0b'));
    assertTrue(CodePage.isSurrogate('\u02e9', '\u02e5'));
    assertTrue(CodePage.isHighSurrogate('\u02e5'));
    assertFalse(CodePage.isSurrogate('A', '\udc0b'));
  }

  @Test
  void screenTextHelpers()
  {
    assertEquals("A\u65e5\ud840\udc0bB", CodePage.RemoveDuplicatedDBCS("A\u000e\u65e5\u65e5\ud840\udc0b\ud840\udc0b\u000fB"));
    assertEquals("A \u65e5 B", CodePage.RemoveDuplicatedDBCS("A\u000e\u65e5\u65e5\u000fB", true));

    char[] pair = { 'e', '\u0301' };
    assertTrue(CodePage.ComposeChar(pair));
    assertEquals('\u00e9', pair[0]);
    char[] plain = { 'a', 'b' };
    assertFalse(CodePage.ComposeChar(plain));
    assertEquals('a', plain[0]);
  }
}
