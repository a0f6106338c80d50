package com.ibm.eNetwork.ECL.util;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class SendKeyTokenizerTest {

  @Test
  void splitsCharactersMnemonicsAndEscapedBrackets() {
    SendKeyTokenizer t = new SendKeyTokenizer();
    t.setSendKeyString("ab[enter]c[[d");
    String[] expected = { "a", "b", "[enter]", "c", "[", "d" };
    String[] remainders = { "b[enter]c[[d", "[enter]c[[d", "c[[d", "[[d", "d", "" };
    for (int i = 0; i < expected.length; i++) {
      assertTrue(t.hasMoreTokens());
      assertEquals(expected[i], t.nextToken());
      assertEquals(remainders[i], t.remainder());
    }
    assertFalse(t.hasMoreTokens());
    assertNull(t.nextToken());
  }

  @Test
  void unclosedBracketIsACharacter() {
    SendKeyTokenizer t = new SendKeyTokenizer();
    t.setSendKeyString("x[y");
    assertEquals("x", t.nextToken());
    assertEquals("[", t.nextToken());
    assertEquals("y", t.nextToken());
    assertFalse(t.hasMoreTokens());
  }
}
