package com.ibm.eNetwork.HOD.common;

import static org.junit.jupiter.api.Assertions.*;

import com.ibm.eNetwork.HOD.SessionManager;

import org.junit.jupiter.api.Test;

class PkgCapabilityTest {

  @Test
  void sessionManagerAllowsTheSessionsThePackageAllows() {
    assertEquals(PkgCapability.getMaxSessions(), SessionManager.getMaxSessions());
    assertEquals(26, SessionManager.getMaxSessions());
  }

  @Test
  void answersByIndexAndByName() {
    assertTrue(PkgCapability.hasSupport(119));
    assertTrue(PkgCapability.hasSupport("FTP"));
    assertTrue(PkgCapability.hasSupport(74));
    assertFalse(PkgCapability.hasSupport(75));
    assertFalse(PkgCapability.hasSupport("ALWAYSDISABLE"));
    assertFalse(PkgCapability.hasSupport("NO_SUCH_FUNCTION"));
    assertFalse(PkgCapability.hasSupport(HODFunctionTable.getFunctionListSize()));
  }

  @Test
  void haclIsOffUntilEnabledAndOffAgainWhenDisabledByName() {
    assertFalse(PkgCapability.hasSupport(12));
    PkgCapability.enableHACL();
    try {
      assertTrue(PkgCapability.hasSupport(12));
      assertTrue(PkgCapability.hasSupport("HACL"));
    } finally {
      PkgCapability.disableFnc("HACL");
    }
    assertFalse(PkgCapability.hasSupport(12));
  }
}
