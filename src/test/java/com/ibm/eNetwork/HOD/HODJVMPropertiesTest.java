package com.ibm.eNetwork.HOD;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class HODJVMPropertiesTest {

  @Test
  void majorVersionOfThisJVMTurnsOnTheFeaturesOf14AndLater() {
    assertEquals(Runtime.version().feature(), HODJVMProperties.getMajorVersion());
    assertTrue(HODJVMProperties.getMajorVersion() >= 14);
  }
}
