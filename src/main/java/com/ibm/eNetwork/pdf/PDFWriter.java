package com.ibm.eNetwork.pdf;

import com.ibm.eNetwork.ECL.ECLHostPrintSession;
import com.ibm.eNetwork.HOD.common.CodePage;

import java.io.File;
import java.io.IOException;
import java.util.Properties;
import java.util.Vector;

import org.apache.fontbox.ttf.CmapLookup;
import org.apache.fontbox.ttf.TTFParser;
import org.apache.fontbox.ttf.TrueTypeFont;
import org.apache.pdfbox.io.RandomAccessReadBufferedFile;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.font.PDFont;
import org.apache.pdfbox.pdmodel.font.PDType0Font;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.apache.pdfbox.pdmodel.font.Standard14Fonts;

/**
 * Writes pages of host text to a PDF file, one page of lines at a time, in a fixed pitch font
 * sized so that the widest line and all the lines fit the page.
 *
 * The settings are those of a PDF print session: pdfPaperSize (the paper size codes of
 * ECLHostPrintSession, 51 = NA letter), pdfPaperOrientation ("0" portrait, "1" landscape) and
 * pdfFont. Text that Courier can show is written in Courier; other text (double byte, Thai,
 * Hebrew, Arabic) in a TrueType font of this system, the one named by pdfFont when there is one,
 * else the first that has every character of the page, embedded as a subset. Characters that no
 * font here can show are written as '?'.
 */
public class PDFWriter
{
    // margin around the text, in points
    private static final float MARGIN = 36f;

    // line height as a part of the font size
    private static final float LEADING = 1.2f;

    // folders searched for TrueType fonts
    private static final String[] FONT_DIRS = {
        "/usr/share/fonts", "/usr/local/share/fonts", "/usr/X11R6/lib/X11/fonts",
        System.getProperty("user.home") + "/.fonts", System.getProperty("user.home") + "/.local/share/fonts",
        "/Library/Fonts", "/System/Library/Fonts", "C:\\Windows\\Fonts",
        System.getProperty("java.home") + File.separator + "lib" + File.separator + "fonts"
    };

    private String fileName;
    private PDDocument document;
    private PDRectangle pageSize;
    private String fontName;
    private PDFont courier;
    private PDFont namedFont;
    private PDFont otherFont;
    private Vector fontFiles;

    /**
     * @param fileName the PDF file to write (written by close)
     * @param props    pdfPaperSize, pdfPaperOrientation and pdfFont; missing ones take the
     *                 defaults of a print session
     */
    public PDFWriter(String fileName, Properties props)
    {
        this.fileName = fileName;
        document = new PDDocument();
        courier = new PDType1Font(Standard14Fonts.FontName.COURIER);
        pageSize = getPaper(props.getProperty("pdfPaperSize", ECLHostPrintSession.SESSION_PRINT_NA_LETTER_STR));
        if (ECLHostPrintSession.SESSION_PRINT_PDF_ORIENTATION_LANDSCAPE.equals(props.getProperty("pdfPaperOrientation")))
            pageSize = new PDRectangle(pageSize.getHeight(), pageSize.getWidth());
        fontName = props.getProperty("pdfFont", ECLHostPrintSession.SESSION_PRINT_SESSION_PDF_FONT_DEFAULT);
    }

    /**
     * The PDF font for text of a host code page: Courier for single byte code pages, a font of
     * the script for double byte, Thai, Arabic and Hebrew ones.
     */
    public static String getDefaultFontByCP(String codePage)
    {
        if (codePage == null)
            return ECLHostPrintSession.SESSION_PRINT_PDF_FONT_COURIER;
        if (CodePage.isJAPANCodePage(codePage) && CodePage.isDBCSCodePage(codePage))
            return ECLHostPrintSession.SESSION_PRINT_PDF_FONT_KOZMINPRO;
        if (CodePage.isTAIWANCodePage(codePage))
            return ECLHostPrintSession.SESSION_PRINT_PDF_FONT_MSUNGSTD;
        if (CodePage.isCHINACodePage(codePage))
            return ECLHostPrintSession.SESSION_PRINT_PDF_FONT_STSONGSTD;
        if (CodePage.isKOREACodePage(codePage))
            return ECLHostPrintSession.SESSION_PRINT_PDF_FONT_HYSMYEONGJOSTD;
        if (CodePage.isTHAICodePage(codePage))
            return ECLHostPrintSession.SESSION_PRINT_PDF_FONT_COURIERTHAI;
        if (CodePage.isARABICCodePage(codePage))
            return ECLHostPrintSession.SESSION_PRINT_PDF_FONT_TYPING_ARABIC;
        if (CodePage.isHEBREWCodePage(codePage))
            return ECLHostPrintSession.SESSION_PRINT_PDF_FONT_SHALOM;
        return ECLHostPrintSession.SESSION_PRINT_PDF_FONT_COURIER;
    }

    /** True for the PDF fonts with Hebrew letters. */
    public static boolean isHebrewFont(String font)
    {
        return ECLHostPrintSession.SESSION_PRINT_PDF_FONT_SHALOM.equals(font)
               || ECLHostPrintSession.SESSION_PRINT_PDF_FONT_NARKISSIM.equals(font)
               || ECLHostPrintSession.SESSION_PRINT_PDF_FONT_NARKISS_TAM.equals(font)
               || ECLHostPrintSession.SESSION_PRINT_PDF_FONT_CUMBERLAND.equals(font);
    }

    /** The page size of a paper size code, A4 for a code not known. */
    static PDRectangle getPaper(String code)
    {
        int c;
        try {
            c = Integer.parseInt(code.trim());
        }
        catch (Exception e) {
            c = 6;
        }
        switch (c) {
            case 5:     return PDRectangle.A3;
            case 7:     return PDRectangle.A5;
            case 17:    return new PDRectangle(709f, 1001f);
            case 18:    return new PDRectangle(499f, 709f);
            case 28:    return new PDRectangle(729f, 1032f);
            case 29:    return new PDRectangle(516f, 729f);
            case 40:    return new PDRectangle(459f, 649f);
            case 46:    return new PDRectangle(312f, 624f);
            case 47:    return new PDRectangle(522f, 756f);
            case 50:    return new PDRectangle(1224f, 792f);
            case 51:    return PDRectangle.LETTER;
            case 52:    return PDRectangle.LEGAL;
            case 66:    return new PDRectangle(279f, 639f);
            case 67:    return new PDRectangle(297f, 684f);
            case 73:    return new PDRectangle(279f, 540f);
            case 10000: return PDRectangle.LETTER;
            case 10001: return new PDRectangle(1071f, 792f);
            default:    return PDRectangle.A4;
        }
    }

    /**
     * Adds a page holding these lines, top to bottom.
     */
    public void addPage(String[] lines) throws IOException
    {
        StringBuffer all = new StringBuffer();
        int widest = 1;
        for (int i = 0; i < lines.length; i++) {
            all.append(lines[i]);
            widest = Math.max(widest, lines[i].length());
        }
        PDFont font = fontFor(all.toString());

        float width = pageSize.getWidth() - 2 * MARGIN;
        float height = pageSize.getHeight() - 2 * MARGIN;
        float advance = font.getStringWidth("M") / 1000f;
        if (advance <= 0)
            advance = 0.6f;
        float size = Math.min(width / (widest * advance), height / (Math.max(lines.length, 1) * LEADING));

        PDPage page = new PDPage(pageSize);
        document.addPage(page);
        PDPageContentStream out = new PDPageContentStream(document, page);
        try {
            out.beginText();
            out.setFont(font, size);
            out.setLeading(size * LEADING);
            out.newLineAtOffset(MARGIN, pageSize.getHeight() - MARGIN - size);
            for (int i = 0; i < lines.length; i++) {
                out.showText(showable(font, lines[i]));
                out.newLine();
            }
            out.endText();
        }
        finally {
            out.close();
        }
    }

    /** The lines of 10 point text that a page takes: how a text file is paged. */
    public int getLinesPerPage()
    {
        return Math.max(1, (int) ((pageSize.getHeight() - 2 * MARGIN) / (10f * LEADING)));
    }

    /** Writes the file and closes the document. */
    public void close() throws IOException
    {
        try {
            document.save(new File(fileName));
        }
        finally {
            document.close();
        }
    }

    /**
     * The font named by pdfFont when this system has it and it shows all the text, else Courier
     * when it does, else a TrueType font of this system that does.
     */
    private PDFont fontFor(String text) throws IOException
    {
        if (!fontName.equals(ECLHostPrintSession.SESSION_PRINT_PDF_FONT_COURIER)) {
            if (namedFont == null) {
                File file = findFontFile(null);
                namedFont = file != null ? PDType0Font.load(document, file) : courier;
            }
            if (canShow(namedFont, text))
                return namedFont;
        }
        if (canShow(courier, text))
            return courier;
        if (otherFont != null && canShow(otherFont, text))
            return otherFont;
        File file = findFontFile(text);
        if (file == null)
            return courier;
        otherFont = PDType0Font.load(document, file);
        return otherFont;
    }

    private static boolean canShow(PDFont font, String text)
    {
        try {
            font.encode(text);
            return true;
        }
        catch (Exception e) {
            return false;
        }
    }

    /** The text with each character the font cannot show replaced by '?'. */
    private static String showable(PDFont font, String text)
    {
        if (canShow(font, text))
            return text;
        StringBuffer sb = new StringBuffer(text.length());
        for (int i = 0; i < text.length(); i++) {
            String c = text.substring(i, i + 1);
            sb.append(canShow(font, c) ? c : "?");
        }
        return sb.toString();
    }

    /**
     * A TrueType font file with a glyph for every character of the text: the one named like
     * pdfFont first, then fixed pitch ones, then the others. With no text, the one named like
     * pdfFont or null.
     */
    private File findFontFile(String text)
    {
        if (fontFiles == null) {
            fontFiles = new Vector();
            for (int i = 0; i < FONT_DIRS.length; i++)
                listFonts(new File(FONT_DIRS[i]), fontFiles, 0);
        }
        String wanted = fontName.replace(" ", "").toLowerCase();
        Vector named = new Vector();
        Vector fixed = new Vector();
        Vector others = new Vector();
        for (int i = 0; i < fontFiles.size(); i++) {
            File f = (File) fontFiles.elementAt(i);
            String name = f.getName().replace(" ", "").toLowerCase();
            if (wanted.length() > 0 && name.startsWith(wanted))
                named.addElement(f);
            else if (name.indexOf("mono") != -1 || name.indexOf("cour") != -1)
                fixed.addElement(f);
            else
                others.addElement(f);
        }
        if (text == null)
            return named.isEmpty() ? null : (File) named.elementAt(0);
        named.addAll(fixed);
        named.addAll(others);
        for (int i = 0; i < named.size(); i++) {
            File f = (File) named.elementAt(i);
            if (hasGlyphs(f, text))
                return f;
        }
        return null;
    }

    private static void listFonts(File dir, Vector found, int depth)
    {
        File[] files = dir.listFiles();
        if (files == null || depth > 4)
            return;
        java.util.Arrays.sort(files);
        for (int i = 0; i < files.length; i++) {
            if (files[i].isDirectory())
                listFonts(files[i], found, depth + 1);
            else if (files[i].getName().toLowerCase().endsWith(".ttf"))
                found.addElement(files[i]);
        }
    }

    private static boolean hasGlyphs(File file, String text)
    {
        TrueTypeFont ttf = null;
        try {
            ttf = new TTFParser().parse(new RandomAccessReadBufferedFile(file));
            CmapLookup cmap = ttf.getUnicodeCmapLookup(false);
            if (cmap == null)
                return false;
            for (int i = 0; i < text.length(); i++) {
                char c = text.charAt(i);
                if (c > ' ' && cmap.getGlyphId(c) == 0)
                    return false;
            }
            return true;
        }
        catch (Exception e) {
            return false;
        }
        finally {
            if (ttf != null) {
                try {
                    ttf.close();
                }
                catch (IOException e) {
                }
            }
        }
    }
}
