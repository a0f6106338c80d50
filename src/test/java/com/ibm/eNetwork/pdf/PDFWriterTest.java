/*
 * Writes a two-page PDF with PDFWriter, one page of Latin text and one of Hebrew. It then reloads
 * the file with PDFBox to check the page size, the kind of font each page uses and that the Hebrew
 * can be extracted again. The paper size, orientation and font come only from the Properties given
 * to the constructor.
 */
package com.ibm.eNetwork.pdf;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.util.Properties;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.font.PDType0Font;
import org.apache.pdfbox.text.PDFTextStripper;
import org.junit.jupiter.api.Test;

class PDFWriterTest {

  // Latin text in Courier, Hebrew in a TrueType font of the system, on a landscape letter page
  @Test
  void textCourierCannotShowGoesInASystemTrueTypeFont() throws Exception {
    // Fails at once with the package to install when the font file is absent, since the Hebrew
    // page depends on it.
    assertTrue(new File("/usr/share/fonts/truetype/dejavu/DejaVuSans.ttf").exists(), "a system font with Hebrew (fonts-dejavu-core)");
    File file = File.createTempFile("pdfwriter", ".pdf");
    file.deleteOnExit();
    Properties p = new Properties();
    p.put("pdfPaperSize", "51");
    p.put("pdfPaperOrientation", "1");
    p.put("pdfFont", "Shalom");
    PDFWriter writer = new PDFWriter(file.getPath(), p);
    writer.addPage(new String[] { "Plain text" });
    writer.addPage(new String[] { "\u05d0\u05d1\u05d0" });
    writer.close();

    PDDocument doc = Loader.loadPDF(file);
    try {
      assertEquals(2, doc.getNumberOfPages());
      PDRectangle box = doc.getPage(0).getMediaBox();
      // At 72 points per inch, 792 by 612 is 11 by 8.5 inches; width above height shows the
      // landscape orientation took effect.
      assertEquals(792f, box.getWidth());
      assertEquals(612f, box.getHeight());
      // Page one's first font must not be a composite Type0 font, while page two's must be, which
      // is the kind of font PDFBox uses for an embedded TrueType font.
      assertFalse(doc.getPage(0).getResources().getFont(doc.getPage(0).getResources().getFontNames().iterator().next()) instanceof PDType0Font);
      assertTrue(doc.getPage(1).getResources().getFont(doc.getPage(1).getResources().getFontNames().iterator().next()) instanceof PDType0Font);
      PDFTextStripper stripper = new PDFTextStripper();
      // Extraction starts at page 2, so the Hebrew has to come from the second page.
      stripper.setStartPage(2);
      assertTrue(stripper.getText(doc).contains("\u05d0\u05d1\u05d0"));
    } finally {
      doc.close();
    }
  }
}
