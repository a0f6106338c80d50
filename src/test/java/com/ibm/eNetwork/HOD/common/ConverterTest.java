package com.ibm.eNetwork.HOD.common;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.fail;

import org.junit.jupiter.api.Test;

/** The converter framework (StringX, HOD*Converter.getConverter) on the JDK-backed converters. */
class ConverterTest
{
  private static byte[] bytes(int[] values)
  {
    byte[] b = new byte[values.length];
    for (int i = 0; i < values.length; i++)
      b[i] = (byte) values[i];
    return b;
  }

  private static void assertBothWays(String text, String codePage, int[] expected) throws Exception
  {
    assertArrayEquals(bytes(expected), new StringX(text).getBytes(codePage), codePage);
    assertEquals(text, new String(new StringX(bytes(expected), codePage).toCharArray()), codePage);
  }

  @Test
  void euroPageDiffersFromItsBasePageOnlyInTheEuroSign() throws Exception
  {
    assertBothWays("Ab1 \u00a4", "Cp037", new int[] { 0xC1, 0x82, 0xF1, 0x40, 0x9F });
    assertBothWays("Ab1 \u20ac", "Cp1140", new int[] { 0xC1, 0x82, 0xF1, 0x40, 0x9F });
    // the number alone, and with two digits, names the same page
    assertArrayEquals(new StringX("Ab").getBytes("Cp037"), new StringX("Ab").getBytes("37"));
  }

  @Test
  void dbcsPageShiftsOutAndIn() throws Exception
  {
    assertBothWays("A\u65e5\u672cB", "Cp930", new int[] { 0xC1, 0x0E, 0x45, 0x62, 0x45, 0x66, 0x0F, 0xC2 });
    // a page the JDK lacks converts through its nearest page
    assertArrayEquals(new StringX("A\u65e5").getBytes("Cp930"), new StringX("A\u65e5").getBytes("Cp1390"));
  }

  @Test
  void missingCharacterIsSubstitutedByTheShiftState() throws Exception
  {
    // Thai is in neither part of 930: DBCS substitute between SO and SI, SBCS one outside
    assertArrayEquals(bytes(new int[] { 0x0E, 0x45, 0x62, 0xFE, 0xFE, 0x0F, 0xC1, 0x3F }),
                      new StringX("\u65e5\u0e01A\u0e01").getBytes("Cp930"));

    HODCharToByteConverter converter = HODCharToByteConverter.getConverter("Cp037");
    converter.setSubstitutionMode(false);
    try
    {
      converter.convert(new char[] { 'A', '\u0e01' }, 0, 2, new byte[4], 0, 4);
      fail("no exception");
    }
    catch (HODCharConversionException e)
    {
      assertEquals(1, converter.nextCharIndex());
      assertEquals(1, converter.nextByteIndex());
      assertEquals(1, converter.getBadInputLength());
    }
  }
}
