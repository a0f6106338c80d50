package com.ibm.eNetwork.HODUtil.services.config.client;

import static org.junit.jupiter.api.Assertions.*;

import com.ibm.eNetwork.HOD.Config;
import com.ibm.eNetwork.HostSessions;
import com.ibm.eNetwork.HODUtil.services.remote.RObject;

import configstandin.StandInConfigServer;

import java.util.Vector;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class DirectoryClientTest {

  static StandInConfigServer server;
  static int port;

  @BeforeAll
  static void startServer() throws Exception {
    server = new StandInConfigServer();
    server.addUser("alice", "pw1", false);
    server.addUser("bob", "pw2", false);
    server.addGroup("SALES", "Sales", null);
    server.addMember("SALES", "alice");
    server.addMember("SALES", "bob");
    Config c = new Config();
    c.putProperty("Icon", "name", "host A");
    c.putProperty("Terminal", "host", "h1");
    c.putProperty("Terminal", "port", "23");
    c.putProperty("Keypad", "shown", "true");
    server.addDefaultConfig("HOD", c);
    // start(0) returns the port the server listens on, and pointAtServer hands that port to
    // RObject before each test.
    port = server.start(0);
  }

  @AfterAll
  static void stopServer() {
    server.stop();
    // The reset is repeated here so that what this class left in Directory is not reused once the
    // server is gone.
    Directory.resetDirectoryHash();
    RObject.setDefaultServer("127.0.0.1", 8999);   // the program's default
  }

  @BeforeEach
  void pointAtServer() {
    Directory.resetDirectoryHash();
    RObject.setDefaultServer("127.0.0.1", port);
  }

  static User logon(String name, String pw) {
    User u = new User(name, pw);
    // A result of 0 counts as a logon; any other code fails the calling test.
    assertEquals(0, u.validateUser("ignored", 0));
    return u;
  }

  @Test
  void savedWorkingConfigsReadBackAndOnlyTheChangesAreSaved() throws Exception {
    User first = logon("alice", "pw1");
    // Two logons of the same user each read their own copy of the working configs, and the second
    // copy is saved first, with host h2.
    User second = logon("alice", "pw1");
    Vector mine = first.getWorkingConfigs("HOD");
    Vector theirs = second.getWorkingConfigs("HOD");

    ((Config) theirs.elementAt(0)).putProperty("Terminal", "host", "h2");
    second.setWorkingConfigs("HOD", theirs);

    // first still holds host h1: saving only its own changes keeps h2
    Config c = (Config) mine.elementAt(0);
    c.putProperty("Terminal", "port", "992");
    c.remove("Keypad");
    // The expected readback is host h2 from the second save, port 992 and no Keypad. Sending
    // first's whole copy would put h1 back.
    first.setWorkingConfigs("HOD", mine);

    Config back = (Config) logon("alice", "pw1").getWorkingConfigs("HOD").elementAt(0);
    assertEquals("h2", back.getNoCreateProperty("Terminal", "host"));
    assertEquals("992", back.getNoCreateProperty("Terminal", "port"));
    assertNull(back.getNoCreate("Keypad"));
  }

  @Test
  void aKeyTakenOutOfTheSecondConfigStaysOutWhenTheFirstLosesAnIconKey() throws Exception {
    server.addUser("carol", "pw3", false);
    User u = logon("carol", "pw3");
    Vector configs = u.getWorkingConfigs("HOD");
    ((Config) configs.elementAt(0)).putProperty("Icon", "note", "mine");
    Config b = new Config();
    b.putProperty("Icon", "name", "host B");
    b.putProperty("Keypad", "shown", "true");
    b.putProperty("Keypad", "rows", "2");
    configs.addElement(b);
    // In the first save, config 0 gains Icon note, and a second config with two Keypad keys is
    // added.
    u.setWorkingConfigs("HOD", configs);

    u = logon("carol", "pw3");
    configs = u.getWorkingConfigs("HOD");
    ((Config) configs.elementAt(0)).getNoCreate("Icon").remove("note");
    ((Config) configs.elementAt(1)).getNoCreate("Keypad").remove("rows");
    // The second save removes one key from each config: note from the first and rows from the
    // second.
    u.setWorkingConfigs("HOD", configs);

    configs = logon("carol", "pw3").getWorkingConfigs("HOD");
    // Both configs survive, and neither removed key may come back in either one.
    assertEquals(2, configs.size());
    for (int i = 0; i < configs.size(); i++) {
      assertNull(((Config) configs.elementAt(i)).getNoCreateProperty("Icon", "note"));
      assertNull(((Config) configs.elementAt(i)).getNoCreateProperty("Keypad", "rows"));
    }
  }

  @Test
  void wrongPasswordAndUnknownUserAreRefused() {
    // Both a wrong password and an unknown user give -49, so the two cases look the same to the
    // caller.
    assertEquals(-49, new User("alice", "bad").validateUser("ignored", 0));
    assertEquals(-49, new User("nobody", "pw").validateUser("ignored", 0));
    // the server's EX_PASSWORD_INVALID comes back through the protocol
    assertEquals(Integer.valueOf(-43), new User("alice", "bad").logonEndUser("ignored", 0)[0]);
  }

  @Test
  void groupListsItsMembers() throws Exception {
    Directory d = Directory.getActiveDirectory();
    // A Group built with an empty second argument is expected to match the server's SALES group
    // among the root's subgroups.
    assertTrue(d.getRootGroup().getSubGroups().contains(new Group("SALES", "")));
    Group sales = d.getGroup("SALES");
    assertFalse(sales.isStub());
    // The members go into a Vector so that the check below does not depend on their order.
    Vector names = new Vector();
    String[] members = sales.getListOfMembers();
    for (int i = 0; i < members.length; i++) {
      names.addElement(members[i]);
    }
    assertEquals(2, names.size());
    assertTrue(names.contains("alice") && names.contains("bob"));
    // bob belongs only to SALES, so SALES is the first of his groups.
    assertEquals("SALES", d.getUser("bob").getListOfGroups()[0]);
  }

  @Test
  void passwordChangeWithAWrongOldPasswordIsRefused() {
    assertEquals(-46, new User("bob", "bad").changePassword("ignored", 0, "bob", "new"));
    // bob still logs on with his old password, so the refused change left it as it was.
    logon("bob", "pw2");
  }

  @Test
  void aUserNotYetSearchedIsFoundOnceTheGroupsAreCached() throws Exception {
    Directory d = Directory.getActiveDirectory();
    d.getRootGroup();
    // Only alice is searched, yet getUser must still find bob once getRootGroup has loaded the
    // groups.
    d.searchUsers("SALES", "alice");
    User bob = d.getUser("bob");
    assertNotNull(bob);
    assertEquals("bob", bob.getName());
  }

  @Test
  void aGroupChangedToTakeInAnotherUserListsAllItsMembers() throws Exception {
    server.addUser("dave", "pw4", false);
    server.addGroup("OPS", "Ops", null);
    server.addMember("OPS", "alice");
    Directory d = Directory.getActiveDirectory();
    d.getRootGroup();
    Group ops = d.getGroup("OPS");
    Group changed = new Group("OPS", "Ops");
    // The new group holds alice, who is already a member on the server, and dave, who is not.
    changed.addMember(d.getUser("alice"));
    changed.addMember(d.getUser("dave"));
    d.changeGroup(ops, changed);

    String[] members = d.getGroup("OPS").getListOfMembers();
    assertEquals(2, members.length);
    assertEquals("alice", members[0]);
    assertEquals("dave", members[1]);
  }

  @Test
  void withNoServerEveryCallIsANetworkFailure() throws Exception {
    // This is a loopback port with no listener; pointAtServer restores the server's port for the
    // next test.
    RObject.setDefaultServer("127.0.0.1", HostSessions.closedPort());

    // validateUser reports the failure as -41, while DirImplOOCS throws a DirectoryException keyed
    // EX_NETWORK_FAILURE.
    assertEquals(-41, new User("alice", "pw1").validateUser("ignored", 0));
    try {
      new DirImplOOCS().getUser("alice");
      fail("no server, yet an answer");
    }
    catch (DirectoryException e) {
      assertEquals("EX_NETWORK_FAILURE", e.getKeyName());
    }
  }
}
