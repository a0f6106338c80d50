/*
 * Serves a macro list and one macro from the JDK's HttpServer on the loopback address, points the
 * ServerMacroLibrary start parameter at the list, and reads it through the macro provider of type
 * 2 of an HODMacroManager. The first test also plays the listed macro on a session connected to
 * StandInHost and checks both the host's reply and that the macro file was fetched. The tests that
 * start a server reset the parameters to empty Properties, dispose the manager and stop the server
 * in finally, because Environment parameters are shared with later tests.
 */
package com.ibm.eNetwork.HOD.macro;

import static org.junit.jupiter.api.Assertions.*;

import com.ibm.eNetwork.ECL.ECLPS;
import com.ibm.eNetwork.HOD.Config;
import com.ibm.eNetwork.HOD.common.Environment;
import com.ibm.eNetwork.HostSessions;
import com.ibm.eNetwork.beans.HOD.MacroManager;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.Properties;
import java.util.Vector;

import org.junit.jupiter.api.Test;

/**
 * The server macro library, at the address the ServerMacroLibrary parameter gives, served by the
 * JDK's HTTP server; a macro of its list plays against the stand-in 3270 host.
 */
class ServerMacroTest extends HostSessions {

  /**
   * The macro waits on one screen for an uninhibited OIA, then types served and Enter, which the
   * host answers with You typed "served".
   */
  static final String MACRO =
      "<?xml version=\"1.0\" ?>\n<macro name=\"HELLO\" timeout=\"10000\">\n<screen name=\"Screen1\">\n"
      + "<description>\n<oia status=\"NOTINHIBITED\" optional=\"false\" invertmatch=\"false\" />\n</description>\n"
      + "<input value=\"served[enter]\" />\n</screen>\n</macro>\n";

  /* The JDK's HTTP server with the list at /macros/list.txt and HELLO.mac beside it; the paths
     asked for go to asked. */
  static HttpServer macroServer(final String list, final Vector asked) throws Exception {
    // Port 0 lets the system choose a free port, read back through getAddress when the URL is
    // built.
    HttpServer http = HttpServer.create(new InetSocketAddress(LOOPBACK, 0), 0);
    http.createContext("/macros/", new HttpHandler() {
      public void handle(HttpExchange x) throws java.io.IOException {
        String path = x.getRequestURI().getPath();
        asked.addElement(path);
        // Only paths ending in list.txt and HELLO.mac have bodies; any other path under /macros/
        // gets 404, and -1 as the length tells the server that no body follows.
        String body = path.endsWith("/list.txt") ? list : path.endsWith("/HELLO.mac") ? MACRO : null;
        x.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.getBytes("UTF-8").length);
        if (body != null) {
          OutputStream out = x.getResponseBody();
          out.write(body.getBytes("UTF-8"));
          out.close();
        }
        x.close();
      }
    });
    http.start();
    return http;
  }

  /* The macro manager of a start whose ServerMacroLibrary parameter names the server's list. */
  static HODMacroManager serverMacros(HttpServer http) throws Exception {
    Properties p = new Properties();
    p.put("ServerMacroLibrary", "http://" + LOOPBACK + ":" + http.getAddress().getPort() + "/macros/list.txt");
    Environment.setParameters(p);
    return new HODMacroManager(new Config(), null);
  }

  @Test
  void aMacroOfTheServerListIsListedAndPlays() throws Exception {
    final Vector asked = new Vector();
    // The list has a // comment line, HELLO.mac and notes.txt, and only HELLO.mac is expected
    // back.
    HttpServer http = macroServer("// server macros\nHELLO.mac\nnotes.txt\n", asked);
    HODMacroManager macros = null;
    try {
      macros = serverMacros(http);
      assertNotNull(macros.getMacroIOProvider(2));
      Vector listed = macros.getMacroIOProvider(2).listMacros();
      assertEquals(1, listed.size());
      assertEquals("HELLO.mac", ((Properties) listed.elementAt(0)).getProperty("macroName"));
      // The location property is 2, the same type as the provider it came from.
      assertEquals("2", ((Properties) listed.elementAt(0)).getProperty("macroLocation"));

      show("1", startHost("3270"));
      MacroManager bar = (MacroManager) macros.getMacroManager();
      // The manager's bar hears comm and screen events from the terminal, which it needs before it
      // can play against the session.
      terminal.addCommListener(bar);
      terminal.addScreenListener(bar);
      ECLPS ps = connect(terminal, "Stand-in host");
      bar.play("HELLO");
      waitForText(ps, "You typed \"served\"");
      // The server log of paths shows that the macro was fetched from the server.
      assertTrue(asked.contains("/macros/HELLO.mac"), asked.toString());
    } finally {
      Environment.setParameters(new Properties());
      if (macros != null)
        macros.dispose();
      http.stop(0);
    }
  }

  @Test
  void aLineOfSpacesInTheServerListDropsNoMacroAfterIt() throws Exception {
    // A line of two spaces sits between the comment and HELLO.mac, and HELLO.mac must still be
    // listed.
    HttpServer http = macroServer("// server macros\n  \nHELLO.mac\n", new Vector());
    HODMacroManager macros = null;
    try {
      macros = serverMacros(http);
      Vector listed = macros.getMacroIOProvider(2).listMacros();
      assertEquals(1, listed.size());
      assertEquals("HELLO.mac", ((Properties) listed.elementAt(0)).getProperty("macroName"));
    } finally {
      Environment.setParameters(new Properties());
      if (macros != null)
        macros.dispose();
      http.stop(0);
    }
  }

  @Test
  void withoutTheParameterThereIsNoServerLibrary() {
    // With empty parameters no provider of type 2 exists at all.
    Environment.setParameters(new Properties());
    assertNull(new HODMacroManager(new Config(), null).getMacroIOProvider(2));
  }
}
