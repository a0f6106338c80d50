/*
 * Starts the whole program against a local config server and host, logs on through command line
 * arguments, and checks what the server supplies: the user, the user's policy, the session userid
 * and, with licence use set, the licence counters. setUp registers the user and a policy on the
 * server and points the remote default at it. start() builds the arguments and waits until the
 * first frame's terminal shows the host text. tearDown ends the start and sets the shared static
 * state back.
 */
package com.ibm.eNetwork.HOD;

import static com.ibm.eNetwork.HostSessions.*;
import static org.junit.jupiter.api.Assertions.*;

import com.ibm.eNetwork.HOD.common.Environment;
import com.ibm.eNetwork.HOD.common.Policy;
import com.ibm.eNetwork.HODUtil.services.config.client.Directory;
import com.ibm.eNetwork.HODUtil.services.licUseMgmt.HODLicenseContext;
import com.ibm.eNetwork.HODUtil.services.remote.RObject;
import com.ibm.eNetwork.beans.HOD.Terminal;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import configstandin.StandInConfigServer;
import hoststandin.StandInHost;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The program started with a config server (the stand-in), against the stand-in 3270 host: the
 * user is logged on, and a session with licence use configured meets the stand-in's refusal as a
 * licence server.
 */
class ConfigServerStartTest {

  /**
   * JUnit makes a new instance for each test, so each test gets a new server and host.
   */
  StandInConfigServer server = new StandInConfigServer();
  StandInHost host = new StandInHost("3270", null);
  int serverPort;
  HODStart start;

  @BeforeEach
  void setUp() throws Exception {
    server.addUser("alice", "pw1", false);
    serverPort = server.start(0);
    // The directory cache is cleared before and after the policy is written, so the program reads
    // the user afresh from the server.
    Directory.resetDirectoryHash();
    RObject.setDefaultServer(LOOPBACK, serverPort);
    Policy policy = new Policy();
    policy.put("copyOnlyIfTrimmed", "Y");
    Directory.getActiveDirectory().getUser("alice").setPolicy("HOD", policy);
    Directory.resetDirectoryHash();
  }

  @AfterEach
  void tearDown() throws Exception {
    HODStartTest.endStart(start, host);
    Environment.createEnvironment().setUser(null);
    server.stop();
    Directory.resetDirectoryHash();
    // The remote default is static, so it is set back for the tests that run after this one.
    RObject.setDefaultServer("127.0.0.1", 8999);   // the program's default
  }

  Terminal start(String... more) throws Exception {
    String[] args = { "host=" + LOOPBACK, "port=" + host.start(0), "sessionType=1", "ConfigServer=" + LOOPBACK,
                      "ConfigServerPort=" + serverPort, "UserName=alice", "Password=pw1" };
    // The extra arguments follow the fixed ones, so a test adds settings such as licence use
    // without repeating the logon.
    String[] all = new String[args.length + more.length];
    System.arraycopy(args, 0, all, 0, args.length);
    System.arraycopy(more, 0, all, args.length, more.length);
    start = HODStart.start(all);
    // The start must give -1 from waitForEnd(1) before its first frame is looked at.
    assertEquals(-1, start.waitForEnd(1));
    Terminal t = HODStartTest.terminal((SessionFrame) start.frames.elementAt(0));
    waitForText(t.getSession().getECLSession().GetPS(), "Stand-in host");
    return t;
  }

  /**
   * Reads a static field of HODLicenseContext by reflection and returns it as an int, whatever its
   * numeric type.
   */
  static int licenceField(String name) throws Exception {
    Field f = HODLicenseContext.class.getDeclaredField(name);
    f.setAccessible(true);
    return ((Number) f.get(null)).intValue();
  }

  @Test
  void theStartLogsOnAndTheUsersPolicyAndIdComeFromTheServer() throws Exception {
    Terminal t = start();
    Environment env = Environment.createEnvironment();
    assertEquals("alice", env.getUser().getName());
    assertEquals("Y", env.getPolicy().get("copyOnlyIfTrimmed"));
    assertEquals("alice", t.getSession().getECLSession().getProperties().getProperty("userid"));
  }

  @Test
  void aSessionWithLicenceUseMeetsTheRefusalAndEndsItsLicenceOnDisconnect() throws Exception {
    final Terminal t = start("LUMLicensing=HOD");
    // One licence reference is held while the session is up. The waits poll because the licence
    // server's answer and the disconnect are seen asynchronously.
    assertEquals(1, licenceField("refCount"));
    // the stand-in answers "0": no licence, no further check
    waitFor("the licence server's answer", new Callable<Boolean>() {
      public Boolean call() throws Exception {
        return Boolean.valueOf(licenceField("waitMinutes") == 0);
      }
    });
    t.stopCommunication();
    waitFor("the licence's end", new Callable<Boolean>() {
      public Boolean call() throws Exception {
        return Boolean.valueOf(licenceField("refCount") == 0);
      }
    });
  }
}
