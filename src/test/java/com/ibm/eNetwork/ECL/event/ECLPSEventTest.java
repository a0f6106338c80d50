package com.ibm.eNetwork.ECL.event;

import static org.junit.jupiter.api.Assertions.*;

import com.ibm.eNetwork.ECL.ECLPS;
import org.junit.jupiter.api.Test;

class ECLPSEventTest {

  @Test
  void eventWithNoRangeCoversTheWholeScreen() {
    ECLPS ps = new ECLPS();
    ECLPSEvent e = new ECLPSEvent(ps, 1);
    assertEquals(1, e.GetStart());
    assertEquals(24 * 80, e.GetEnd());
  }
}
