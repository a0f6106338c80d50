package com.ibm.eNetwork.HOD.msg;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class NCoDMsgLoaderTest {

  @Test
  void unknownKeyComesBackAsItself() {
    NCoDMsgLoader hod = new NCoDMsgLoader("hod");
    assertEquals("KEY_NOT_THERE", hod.get("KEY_NOT_THERE"));
    assertEquals("KEY_NOT_THERE", hod.get("KEY_NOT_THERE", new String[] { "x" }));
    assertEquals("ECL9999 a b", hod.getRASMsg("ECL9999", "a", "b"));
    assertEquals("KEY_OK", new NCoDMsgLoader("nosuchbundle").get("KEY_OK"));
  }
}
