package com.ibm.eNetwork.HOD.common;

import static org.junit.jupiter.api.Assertions.*;

import com.ibm.eNetwork.HOD.Config;

import java.awt.Image;
import java.io.File;
import java.util.Hashtable;
import java.util.Properties;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class EnvironmentTest {

  @AfterEach
  void dropParameters() {
    Environment.setParameters(null);
  }

  @Test
  void startParametersReachTheTargetedSessions() {
    Properties p = new Properties();
    p.put(HTMLConfigGenerator.SESSION_LIST, "Main");
    p.put("host", "localhost");
    Environment.setParameters(p);
    HTMLConfigGenerator generator = HTMLConfigGenerator.getInstance();
    generator.init(Environment.createEnvironment());

    Hashtable configs = generator.getConfigs();

    assertEquals("localhost", ((Config)configs.get("Main")).getProperty("Terminal", "host"));
  }

  @Test
  void parameterHandedInIsWhatGetParameterAndItsPassThroughReturn() {
    Environment env = Environment.createEnvironment();
    assertNull(env.getAutoSysUnlock());
    Properties p = new Properties();
    p.put("autoSysUnlock", "true");
    p.put("Debug", "0x4000");
    Environment.setParameters(p);

    assertEquals("true", env.getParameter("autoSysUnlock"));
    assertEquals("true", env.getParameter("AUTOSYSUNLOCK"));
    assertEquals("true", env.getAutoSysUnlock());
    assertTrue(env.isDebug(16384L));
    assertFalse(env.isDebug(1024L));
  }

  @Test
  void missingImageGivesABlankIconNotNull() throws Exception {
    Environment env = Environment.createEnvironment();
    Image byName = env.getImage("no-such-image.gif");
    Image byURL = env.getImage(new File("no-such-image.gif").toURI().toURL());

    assertTrue(byName.getWidth(null) > 0 && byName.getHeight(null) > 0);
    assertTrue(byURL.getWidth(null) > 0 && byURL.getHeight(null) > 0);
  }
}
