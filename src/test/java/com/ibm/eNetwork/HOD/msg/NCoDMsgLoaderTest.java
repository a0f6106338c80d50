/*
 * Asks the hod message loader for a key it does not hold and expects the key itself back.
 */
package com.ibm.eNetwork.HOD.msg;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class NCoDMsgLoaderTest {

  @Test
  void unknownKeyComesBackAsItself() {
    assertEquals("KEY_NOT_THERE", new NCoDMsgLoader("hod").get("KEY_NOT_THERE"));
  }
}
