/*
 * Modal dialog that edits one group of ZipPrint output settings, chosen by the part passed to the
 * constructor: printer versus PDF output, the PDF file name, or the PDF page's paper size,
 * orientation and font. The constructor reads current values through getSetting or isPDF and
 * builds only that part's fields. OK writes them back with setSetting under the same keys, and
 * Cancel writes nothing. Browse only fills the file field and leaves the dialog open, and the
 * fonts offered depend on the codePage setting.
 */
package com.ibm.eNetwork.beans.HOD.ZipPrint;

import com.ibm.eNetwork.ECL.ECLHostPrintSession;
import com.ibm.eNetwork.HOD.awt.AWTUtil;
import com.ibm.eNetwork.HOD.common.CodePage;
import com.ibm.eNetwork.HOD.common.gui.HButton;
import com.ibm.eNetwork.HOD.common.gui.HCheckboxGroup;
import com.ibm.eNetwork.HOD.common.gui.HChoice;
import com.ibm.eNetwork.HOD.common.gui.HDialog;
import com.ibm.eNetwork.HOD.common.gui.HFileDialog;
import com.ibm.eNetwork.HOD.common.gui.HLabel;
import com.ibm.eNetwork.HOD.common.gui.HPanel;
import com.ibm.eNetwork.HOD.common.gui.HRadioButton;
import com.ibm.eNetwork.HOD.common.gui.HTextField;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

/**
 * The output settings of ZipPrint, one part at a time: the printer language (the print screen's
 * printer, or Adobe PDF), the PDF file, and the PDF page (paper size, orientation and the font
 * for the session's code page).
 */
class ZipPrintSetup extends HDialog implements ActionListener
{
    /**
     * Values for part; any value other than LANGUAGE or PRINTER builds and saves the page fields.
     */
    static final int LANGUAGE = 0;
    static final int PRINTER = 1;
    static final int PAGE = 2;

    // paper size codes of ECLHostPrintSession and their names
    private static final String[] PAPER_CODES = {
        ECLHostPrintSession.SESSION_PRINT_NA_LETTER_STR, ECLHostPrintSession.SESSION_PRINT_NA_LEGAL_STR,
        ECLHostPrintSession.SESSION_PRINT_EXECUTIVE_STR, ECLHostPrintSession.SESSION_PRINT_LEDGER_STR,
        ECLHostPrintSession.SESSION_PRINT_ISO_A3_STR, ECLHostPrintSession.SESSION_PRINT_ISO_A4_STR,
        ECLHostPrintSession.SESSION_PRINT_ISO_A5_STR, ECLHostPrintSession.SESSION_PRINT_ISO_B4_STR,
        ECLHostPrintSession.SESSION_PRINT_ISO_B5_STR, ECLHostPrintSession.SESSION_PRINT_JIS_B4_STR,
        ECLHostPrintSession.SESSION_PRINT_JIS_B5_STR
    };
    /**
     * Kept parallel to PAPER_CODES: the index picked from these names indexes PAPER_CODES when
     * saving, so both arrays need the same order and length.
     */
    private static final String[] PAPER_NAMES = {
        "Letter", "Legal", "Executive", "Ledger", "A3", "A4", "A5", "B4 (ISO)", "B5 (ISO)", "B4 (JIS)", "B5 (JIS)"
    };

    private ZipPrint zipPrint;
    private int part;
    private HRadioButton printer;
    private HRadioButton pdf;
    private HTextField fileName;
    private HChoice paper;
    private HChoice orientation;
    private HChoice font;
    /**
     * The font names offered, kept so the selected index of font can be turned back into a name on
     * OK.
     */
    private String[] fonts;

    ZipPrintSetup(ZipPrint zipPrint, Frame frame, int part)
    {
        super(frame, zipPrint.nls("KEY_ZIPPRINT", "Print"), true);
        this.zipPrint = zipPrint;
        this.part = part;
        // Two columns and as many rows as needed, so fields are added as label and control pairs.
        HPanel fields = new HPanel(new GridLayout(0, 2, 4, 4));
        if (part == LANGUAGE) {
            HCheckboxGroup group = new HCheckboxGroup();
            boolean isPDF = zipPrint.isPDF();
            printer = new HRadioButton(zipPrint.nls("KEY_PRINTER", "Printer"), group, !isPDF);
            pdf = new HRadioButton(zipPrint.nls("KEY_PDF", "Adobe PDF"), group, isPDF);
            fields.add(printer);
            fields.add(pdf);
        }
        else if (part == PRINTER) {
            fileName = new HTextField(zipPrint.getSetting("printFileName"), 30);
            fields.add(new HLabel(zipPrint.nls("KEY_FILE_NAME", "PDF file")));
            fields.add(fileName);
            // Blank cell in the label column, putting Browse under the file field.
            fields.add(new HLabel(""));
            fields.add(button("KEY_BROWSE", "Browse...", "browse"));
        }
        else {
            paper = new HChoice();
            for (int i = 0; i < PAPER_NAMES.length; i++)
                paper.add(PAPER_NAMES[i]);
            // A missing or unknown paper code gives indexOf -1, which Math.max turns into 0, so
            // Letter is selected; an A4 code gives index 5.
            paper.select(Math.max(0, indexOf(PAPER_CODES, zipPrint.getSetting("pdfPaperSize"))));
            orientation = new HChoice();
            orientation.add(zipPrint.nls("KEY_PORTRAIT", "Portrait"));
            orientation.add(zipPrint.nls("KEY_LANDSCAPE", "Landscape"));
            // Only the landscape constant selects index 1; any other or missing value shows
            // Portrait, and OK then saves the portrait constant.
            orientation.select(ECLHostPrintSession.SESSION_PRINT_PDF_ORIENTATION_LANDSCAPE.equals(
                zipPrint.getSetting("pdfPaperOrientation")) ? 1 : 0);
            fonts = fontsFor(zipPrint.getSetting("codePage"));
            font = new HChoice();
            for (int i = 0; i < fonts.length; i++)
                font.add(fonts[i]);
            // Same fallback: a saved font not offered for this code page selects the first font in
            // the list.
            font.select(Math.max(0, indexOf(fonts, zipPrint.getSetting("pdfFont"))));
            fields.add(new HLabel(zipPrint.nls("KEY_PAPER_SIZE", "Paper size")));
            fields.add(paper);
            fields.add(new HLabel(zipPrint.nls("KEY_ORIENTATION", "Orientation")));
            fields.add(orientation);
            fields.add(new HLabel(zipPrint.nls("KEY_FONT", "Font")));
            fields.add(font);
        }
        HPanel buttons = new HPanel();
        buttons.add(button("KEY_OK", "OK", "ok"));
        buttons.add(button("KEY_CANCEL", "Cancel", "cancel"));
        setLayout(new BorderLayout());
        add(fields, BorderLayout.CENTER);
        add(buttons, BorderLayout.SOUTH);
        pack();
        AWTUtil.center(this, frame);
    }

    /** The PDF fonts for text of a code page. */
    static String[] fontsFor(String codePage)
    {
        // Hebrew is checked first. Arabic, DBCS and Thai code pages get the single default font
        // PDFWriter gives for the code page, and every other code page gets three fonts.
        if (CodePage.isHEBREWCodePage(codePage))
            return new String[] { ECLHostPrintSession.SESSION_PRINT_PDF_FONT_SHALOM,
                                  ECLHostPrintSession.SESSION_PRINT_PDF_FONT_NARKISSIM,
                                  ECLHostPrintSession.SESSION_PRINT_PDF_FONT_NARKISS_TAM,
                                  ECLHostPrintSession.SESSION_PRINT_PDF_FONT_CUMBERLAND };
        if (CodePage.isARABICCodePage(codePage) || CodePage.isDBCSCodePage(codePage)
            || CodePage.isTHAICodePage(codePage))
            return new String[] { com.ibm.eNetwork.pdf.PDFWriter.getDefaultFontByCP(codePage) };
        return new String[] { ECLHostPrintSession.SESSION_PRINT_PDF_FONT_COURIER,
                              ECLHostPrintSession.SESSION_PRINT_PDF_FONT_COURIERNEWPSMT,
                              ECLHostPrintSession.SESSION_PRINT_PDF_FONT_LUCIDACONSOLE };
    }

    /**
     * Linear search by equals, so case matters; -1 when no element matches, which callers clamp to
     * 0.
     */
    private static int indexOf(String[] values, String value)
    {
        for (int i = 0; i < values.length; i++) {
            if (values[i].equals(value))
                return i;
        }
        return -1;
    }

    private HButton button(String key, String english, String command)
    {
        HButton b = new HButton(zipPrint.nls(key, english));
        b.setActionCommand(command);
        b.addActionListener(this);
        return b;
    }

    public void actionPerformed(ActionEvent e)
    {
        String command = e.getActionCommand();
        if ("browse".equals(command)) {
            // Save-mode file dialog. getFile is null when the user cancels, leaving the field
            // unchanged, and the early return keeps this dialog open.
            HFileDialog dialog = new HFileDialog(null, zipPrint.nls("KEY_FILE_NAME", "PDF file"), HFileDialog.SAVE);
            dialog.show();
            if (dialog.getFile() != null)
                fileName.setText(new File(dialog.getDirectory(), dialog.getFile()).getPath());
            return;
        }
        // Only OK writes settings, and only those of the part built; Cancel falls through to
        // dispose without saving.
        if ("ok".equals(command)) {
            if (part == LANGUAGE) {
                zipPrint.setSetting("useAdobePDF", pdf.isSelected() ? "true" : "false");
            }
            else if (part == PRINTER) {
                // Trimmed, so surrounding spaces are not saved; an empty field saves an empty
                // name.
                zipPrint.setSetting("printFileName", fileName.getText().trim());
            }
            else {
                // Relies on the constructor having selected an item in each choice; the indexes
                // map back through PAPER_CODES and fonts.
                zipPrint.setSetting("pdfPaperSize", PAPER_CODES[paper.getSelectedIndex()]);
                zipPrint.setSetting("pdfPaperOrientation", orientation.getSelectedIndex() == 1
                                    ? ECLHostPrintSession.SESSION_PRINT_PDF_ORIENTATION_LANDSCAPE
                                    : ECLHostPrintSession.SESSION_PRINT_PDF_ORIENTATION_PORTRAIT);
                zipPrint.setSetting("pdfFont", fonts[font.getSelectedIndex()]);
            }
        }
        dispose();
    }
}
