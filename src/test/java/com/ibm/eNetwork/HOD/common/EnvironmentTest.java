/*
 * Puts start parameters into Environment, lets HTMLConfigGenerator build its configs from them,
 * and checks that the host parameter lands in the Terminal section of the session that
 * SESSION_LIST names.
 */
package com.ibm.eNetwork.HOD.common;

import static org.junit.jupiter.api.Assertions.*;

import com.ibm.eNetwork.HOD.Config;

import java.util.Hashtable;
import java.util.Properties;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class EnvironmentTest {

  @AfterEach
  void dropParameters() {
    // Parameters are held statically by Environment, so they are cleared after each test to keep
    // them out of later ones.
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
}
