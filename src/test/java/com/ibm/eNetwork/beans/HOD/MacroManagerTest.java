/*
 * Tests the macro manager bar that HODMacroManager creates, wired to a Terminal bean: recording
 * typed keys into a saved macro, listing it, and playing macros from the library with timeout,
 * pause and stop. setUp points user.home at a new temporary folder, shows the terminal, builds the
 * managers, registers them for the terminal's comm, key, screen and mouse events and collects
 * every MacroRuntimeEvent in events. ended() polls those events for the return to idle, and
 * tearDown disposes the bar and all windows and restores user.home.
 */
package com.ibm.eNetwork.beans.HOD;

import static org.junit.jupiter.api.Assertions.*;

import com.ibm.eNetwork.ECL.ECLPS;
import com.ibm.eNetwork.HOD.Config;
import com.ibm.eNetwork.HOD.common.Environment;
import com.ibm.eNetwork.HOD.macro.HODMacroManager;
import com.ibm.eNetwork.HOD.macro.Macro;
import com.ibm.eNetwork.HostSessions;
import com.ibm.eNetwork.beans.HOD.event.MacroRuntimeEvent;
import com.ibm.eNetwork.beans.HOD.event.MacroRuntimeListener;
import com.ibm.eNetwork.beans.HOD.event.PSEvent;
import com.ibm.eNetwork.beans.HOD.event.PSListener;
import com.ibm.eNetwork.beans.HOD.event.SendKeyEvent;

import java.awt.Window;
import java.nio.file.Files;
import java.util.Properties;
import java.util.Vector;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The macro manager wired to a Terminal bean as SessionPanel wires it, against the stand-in 3270
 * host. The local macro library is a temporary home folder.
 */
class MacroManagerTest extends HostSessions {

  Config config = new Config();
  HODMacroManager hodMacros;
  MacroManager bar;
  /**
   * Filled from the runtime listener while the test thread reads it; Vector's methods are
   * synchronized.
   */
  Vector events = new Vector();
  /**
   * Read when the test object is built, before setUp replaces the property, so tearDown can put it
   * back.
   */
  String home = System.getProperty("user.home");

  @BeforeEach
  void setUp() throws Exception {
    // Set before the terminal and managers are built, so the macro library read later in this test
    // is in the new folder.
    System.setProperty("user.home", Files.createTempDirectory("macros").toString());
    show("1", startHost("3270"));

    hodMacros = new HODMacroManager(config, null);
    bar = (MacroManager) hodMacros.getMacroManager();
    terminal.addCommListener(hodMacros);
    terminal.addCommListener(bar);
    terminal.addSendKeyListener(bar);
    terminal.addScreenListener(bar);
    terminal.addScreenMouseListener(bar);
    bar.setRecordUI(true);
    bar.addMacroRuntimeListener(new MacroRuntimeListener() {
      public void macroStateChanged(MacroRuntimeEvent e) {
        events.addElement(e);
      }
    });
  }

  @AfterEach
  void tearDown() throws Exception {
    bar.dispose();
    Window[] w = Window.getWindows();
    for (int i = 0; i < w.length; i++)
      w[i].dispose();
    System.setProperty("user.home", home);
  }

  void connect() throws Exception {
    terminal.startCommunication();
    waitForText(ps(), "Stand-in host");
  }

  ECLPS ps() {
    return terminal.getSession().getECLSession().GetPS();
  }

  void send(String keys) {
    terminal.sendKeys(new SendKeyEvent(terminal, keys, null));
  }

  /* The event that ended the macro (back to idle), waiting up to 10 s. */
  MacroRuntimeEvent ended() throws Exception {
    for (int i = 0; i < 100; i++) {
      // A lone event is not taken as the end: the first event is the start, so an idle event
      // counts only after it, as in [PLAYING, IDLE].
      if (events.size() > 1) {
        MacroRuntimeEvent e = (MacroRuntimeEvent) events.lastElement();
        if (e.getState() == MacroManager.STATE_IDLE)
          return e;
      }
      Thread.sleep(100);
    }
    // Reached after 100 rounds of 100 ms; fail throws, so the return after it is never reached.
    fail("the macro did not end: " + events);
    return null;
  }

  @Test
  void recordsSavesAndPlaysAMacro() throws Exception {
    connect();
    // The name selected here is the one the macro is saved under, hello.mac.
    bar.macroList.setSelectedItem("hello");
    bar.record();
    assertEquals(MacroManager.STATE_RECORDING, bar.getState());
    // Each character goes as its own key event, yet the saved macro holds them as one input,
    // "hello[enter]".
    for (int i = 0; i < "hello".length(); i++)
      send("hello".substring(i, i + 1));
    send("[enter]");
    waitForText(ps(), "You typed \"hello\"");
    send("[pf3]");
    // Stopping ends the recording and saves the macro, which the library read below depends on.
    bar.stop();
    assertEquals(MacroManager.STATE_IDLE, bar.getState());

    // saved in the local library, with a screen for the form and one for the answer
    String saved = new MacroLibrary(Environment.createEnvironment()).loadMacro("hello.mac");
    Macro macro = Macro.parse(saved);
    assertEquals(2, macro.getScreens().size(), saved);
    assertTrue(saved.contains("<input value=\"hello[enter]\" />"), saved);
    assertTrue(saved.contains("<input value=\"[pf3]\" />"), saved);

    // the macro hotspots list it
    Vector listed = hodMacros.getMacroIOProvider(1).listMacros();
    assertEquals("hello.mac", ((Properties) listed.elementAt(0)).getProperty("macroName"));

    // played on a fresh connection, it brings the answer screen
    for (int i = 0; i < 50 && terminal.isCommStarted(); i++)
      Thread.sleep(100);
    final StringBuffer answer = new StringBuffer();
    // Keeps only the first screen that shows the answer, since later screen changes would replace
    // the text.
    terminal.addPSListener(new PSListener() {
      public void PSEvent(PSEvent e) {
        try {
          if (answer.length() == 0 && text(ps()).contains("You typed \"hello\""))
            answer.append(text(ps()));
        } catch (Exception x) {
        }
      }
    });
    connect();
    // Cleared after connecting so element 0 is the event that starts the playback.
    events.removeAllElements();
    hodMacros.playMacro("hello");
    MacroRuntimeEvent end = ended();
    assertNull(end.getMessage());
    assertEquals(MacroManager.STATE_PLAYING, ((MacroRuntimeEvent) events.elementAt(0)).getState());
    assertTrue(answer.indexOf("AID Enter") > 0, answer.toString());
  }

  @Test
  void playEndsWithTimeOutWhenItsScreenDoesNotCome() throws Exception {
    connect();
    // The macro waits for a string the host never shows, so its 500 ms timeout ends it; the
    // message must name the screen Logon.
    config.putProperty(Config.MACRO_LIBRARY, "never",
        "<macro name=\"never\" timeout=\"500\"><screen name=\"Logon\"><description>"
        + "<string value=\"NO SUCH SCREEN\" row=\"1\" col=\"1\" /></description>"
        + "<input value=\"x[enter]\" /></screen></macro>");
    hodMacros.playMacro("never");
    MacroRuntimeEvent end = ended();
    assertNotNull(end.getMessage());
    assertTrue(end.getMessage().contains("Logon"), end.getMessage());
    // The screen never matched, so the input was never sent and the host shows no answer.
    assertFalse(text(ps()).contains("You typed"));
  }

  @Test
  void pauseHoldsAndStopEndsAPlayingMacro() throws Exception {
    connect();
    // The 60000 ms timeout keeps the macro waiting while pause and stop run.
    config.putProperty(Config.MACRO_LIBRARY, "slow",
        "<macro name=\"slow\" timeout=\"60000\"><screen name=\"S1\"><description>"
        + "<string value=\"NO SUCH SCREEN\" row=\"1\" col=\"1\" /></description></screen></macro>");
    hodMacros.playMacro("slow");
    assertEquals(MacroManager.STATE_PLAYING, bar.getState());
    // pause() toggles: the first call pauses, the second resumes.
    bar.pause();
    assertEquals(MacroManager.STATE_PLAY_PAUSED, bar.getState());
    bar.pause();
    assertEquals(MacroManager.STATE_PLAYING, bar.getState());
    bar.stop();
    MacroRuntimeEvent end = ended();
    assertNull(end.getMessage());
    // Waits 300 ms and checks that no later event moved the state away from idle.
    Thread.sleep(300);
    assertEquals(MacroManager.STATE_IDLE, ((MacroRuntimeEvent) events.lastElement()).getState());
  }
}
