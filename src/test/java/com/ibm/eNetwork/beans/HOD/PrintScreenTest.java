/*
 * Checks the pages that print screen writes to a PostScript file. printToFile points the
 * terminal's next print at a new temporary file through printTo, and printedPages reads the
 * finished job with printed() and counts its page comments. Tests cover one plain screen, a header
 * text ending in "&", and two collected screens put on one page after the options dialog turns on
 * several screens per page.
 */
package com.ibm.eNetwork.beans.HOD;

import static org.junit.jupiter.api.Assertions.*;

import com.ibm.eNetwork.ECL.ECLConstants;
import com.ibm.eNetwork.ECL.ECLPS;
import com.ibm.eNetwork.HOD.Config;
import com.ibm.eNetwork.HOD.common.Environment;
import com.ibm.eNetwork.HostSessions;
import com.ibm.eNetwork.beans.HOD.ZipPrint.CollectedScreen;

import java.io.File;
import java.io.OutputStream;
import java.util.Vector;

import javax.swing.AbstractButton;

import org.junit.jupiter.api.Test;

/**
 * A Terminal bean in a frame, connected to the stand-in 3270 host, prints to a PostScript stream
 * print service that stands in for the printer.
 */
class PrintScreenTest extends HostSessions {

  File psFile;
  OutputStream out;

  // the next print goes to a new PostScript file
  void printToFile() throws Exception {
    psFile = File.createTempFile("printscreen", ".ps");
    psFile.deleteOnExit();
    out = printTo(terminal, psFile);
  }

  // pages in the file once the print thread has ended the job
  int printedPages() throws Exception {
    String s = printed(psFile);
    out.close();
    // With limit -1 the split keeps empty trailing pieces, so the pieces minus one equal the page
    // comments: one "\n%%Page:" gives two pieces and a count of 1.
    return s.split("\n%%Page:", -1).length - 1;
  }

  Vector twoScreens() throws Exception {
    ECLPS ps = terminal.getSession().getECLSession().GetPS();
    // The planes ORed together here are each captured, so the collected screen holds text,
    // colours, fields and their attributes.
    int planes = ECLConstants.TEXT_PLANE | ECLConstants.COLOR_PLANE | ECLConstants.FIELD_PLANE
        | ECLConstants.EXFIELD_PLANE | ECLConstants.COLOR_ATTRIBUTES_PLANE;
    Vector v = new Vector();
    v.addElement(new CollectedScreen(ps.GetScreen(1, ps.GetSize(), planes)));
    v.addElement(new CollectedScreen(ps.GetScreen(1, ps.GetSize(), planes), 1, 1, 2, 40));
    return v;
  }

  @Test
  void printsHostScreenToOnePageWithoutDialog() throws Exception {
    connect("1");
    printToFile();
    terminal.printScreen();
    assertEquals(1, printedPages());
  }

  @Test
  void headerEndingInAnAmpersandStillPrintsThePage() throws Exception {
    connect("1");
    terminal.setHeaderText("Page &p &");
    printToFile();
    terminal.printScreen();
    String s = printed(psFile);
    out.close();
    // The header's trailing "&" must not keep the begun page from being finished with showpage.
    assertTrue(s.contains("\nshowpage"), "the page was begun but not printed");
  }

  @Test
  void collectedScreensShareAPageWhenSetOnTheOptionsPage() throws Exception {
    connect("1");
    final Config config = new Config();
    config.get("Terminal").put("sessionType", "1");
    config.get("Terminal").put("PrtScrnNotShowDialog", "true");
    // The setup call runs on its own thread because it returns only after the dialog is closed,
    // which the join below waits for.
    Thread setup = new Thread(new Runnable() {
      public void run() {
        terminal.printScreenSetupOptions(config, Environment.createEnvironment());
      }
    });
    setup.start();

    final DataPanelPrintScreenOptions options = (DataPanelPrintScreenOptions) showing(DataPanelPrintScreenOptions.class);
    final Data multiple = options.getDataObject("MultPrtScrnPerPage");
    final DataChoice number = (DataChoice) options.getDataObject("MultPrtScrnPerPageNumber");
    // The number choice stays disabled until the multiple-screens check box is clicked.
    assertFalse(number.getDataField().isEnabled());
    onEDT(new Runnable() {
      public void run() {
        ((AbstractButton) find(multiple.getDataField(), AbstractButton.class, null)).doClick();
        number.selectItem(number.values.indexOf("2"));
      }
    });
    assertTrue(number.getDataField().isEnabled());
    onEDT(new Runnable() {
      public void run() {
        options.owner.ok.doClick();
      }
    });
    // Waits at most 10 s for the setup call to return after OK, before the saved property is
    // checked.
    setup.join(10000);
    assertEquals("true", config.getProperty("Terminal", "MultPrtScrnPerPage"));

    printToFile();
    terminal.printScreenCollection(twoScreens());
    // Two screens on one page prove the setting that the dialog saved reaches the print.
    assertEquals(1, printedPages());
  }
}
