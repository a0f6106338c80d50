/*
 * Turns HACL support on with enableHACL and off again with disableFnc by name, checking hasSupport
 * both by the number 12 and by the name in between.
 */
package com.ibm.eNetwork.HOD.common;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class PkgCapabilityTest {

  @Test
  void haclIsOffUntilEnabledAndOffAgainWhenDisabledByName() {
    assertFalse(PkgCapability.hasSupport(12));
    PkgCapability.enableHACL();
    try {
      assertTrue(PkgCapability.hasSupport(12));
      assertTrue(PkgCapability.hasSupport("HACL"));
    } finally {
      // Disabling in finally puts the shared state back even when an assertion fails.
      PkgCapability.disableFnc("HACL");
    }
    assertFalse(PkgCapability.hasSupport(12));
  }
}
