package com.ibm.eNetwork.HOD.common;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class PasswordCipherTest {

  @Test
  void storedFormHidesThePasswordAndComesBack() {
    String password = "s3cret p\u00e4ss";
    String stored = PasswordCipher.encrypt(password);

    assertNotEquals(password, stored);
    assertEquals(-1, stored.indexOf("s3cret"));
    assertEquals(password, PasswordCipher.decrypt(stored));
  }

  @Test
  void nullEmptyAndPlainValuesAreLeftAlone() {
    assertNull(PasswordCipher.encrypt(null));
    assertNull(PasswordCipher.decrypt(null));
    assertEquals("", PasswordCipher.encrypt(""));
    assertEquals("", PasswordCipher.decrypt(""));
    assertEquals("typedInPlain", PasswordCipher.decrypt("typedInPlain"));
  }
}
