package com.ibm.eNetwork.beans.HOD.ZipPrint;

import com.ibm.eNetwork.ECL.ECLConnection;
import com.ibm.eNetwork.ECL.ECLHostPrintSession;
import com.ibm.eNetwork.ECL.ECLPS;
import com.ibm.eNetwork.ECL.ECLPSUpdate;
import com.ibm.eNetwork.ECL.ECLScreenDesc;
import com.ibm.eNetwork.ECL.ECLScreenReco;
import com.ibm.eNetwork.ECL.ECLSession;
import com.ibm.eNetwork.ECL.tn3270.Xfer3270;
import com.ibm.eNetwork.HOD.CMSPrintPanel;
import com.ibm.eNetwork.HOD.Config;
import com.ibm.eNetwork.HOD.awt.AWTUtil;
import com.ibm.eNetwork.HOD.awt.HODDialog;
import com.ibm.eNetwork.HOD.common.CodePage;
import com.ibm.eNetwork.HOD.common.Environment;
import com.ibm.eNetwork.HOD.common.HODLocaleInfo;
import com.ibm.eNetwork.HOD.common.gui.HButton;
import com.ibm.eNetwork.HOD.common.gui.HFileDialog;
import com.ibm.eNetwork.HOD.common.gui.HFrame;
import com.ibm.eNetwork.beans.HOD.HODPanelBean;
import com.ibm.eNetwork.beans.HOD.Terminal;
import com.ibm.eNetwork.beans.HOD.event.CommEvent;
import com.ibm.eNetwork.beans.HOD.intf.ZipPrintIntf;
import com.ibm.eNetwork.pdf.PDFWriter;

import java.awt.Color;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.beans.PropertyVetoException;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.Locale;
import java.util.Properties;
import java.util.Vector;

/**
 * Prints host screens of a 3270, 5250 or VT session to the printer or to a PDF file.
 *
 * It keeps a print screen collection: screens (or their marked areas) collected one by one and
 * printed together, a screen to a page, kept or deleted after the print. With an application
 * profile (see ZipPrintProfile) it prints a document that the host shows a page at a time: it
 * collects the screen, sends the profile's page key and waits for the next page, until the
 * document's end is recognised on the screen or the page key brings no new page, then prints
 * the pages. That runs on a thread of its own until it ends or is cancelled. A CMS text file
 * named in CMSPrintPanel is received from the host by IND$FILE (Xfer3270) and its lines printed
 * the same way, on a thread of its own too.
 *
 * Output goes through the session's print screen (Terminal.printScreen and
 * printScreenCollection), or, when useAdobePDF is set, to the PDF file printFileName (asked for
 * when empty) written by PDFWriter with the pdfPaperSize, pdfPaperOrientation and pdfFont
 * settings.
 *
 * The session is the Terminal that sends this bean its communication events. The actions are
 * the ZipPrintIntf commands given to actionPerformed. ZipPrintListeners hear when a profile print
 * starts and ends and how many screens the collection holds; ActionListeners are only kept.
 */
public class ZipPrint extends HODPanelBean implements ZipPrintIntf
{
    // planes of a collected screen: those PrintScreen draws (text, colour, fields, attributes)
    private static final int PLANES = 563;
    private static final int DBCS_PLANES = 4 | 8;

    // longest wait for the host to answer a page key, in ms
    private static final long HOST_WAIT = 20000;

    private Frame frame;
    private Terminal terminal;
    private Config config;
    private Environment env;
    private Vector collection;
    private Vector actionListeners;
    private Vector zipPrintListeners;
    private Thread printThread;
    private volatile boolean cancelled;

    public ZipPrint(Properties props, Frame frame) throws PropertyVetoException
    {
        super(props);
        setUp(frame);
    }

    public ZipPrint(Frame frame)
    {
        super();
        setUp(frame);
    }

    private void setUp(Frame frame)
    {
        this.frame = frame;
        env = Environment.createEnvironment();
        collection = new Vector();
        actionListeners = new Vector();
        zipPrintListeners = new Vector();
    }

    protected void init()
    {
    }

    protected Properties initDefaults()
    {
        Properties p = new Properties();
        p.put("codePage", "037");
        p.put("AppProfiles", ZipPrintProfile.DEFAULT_PROFILES);
        p.put("useAdobePDF", "false");
        p.put("printFileName", "");
        String region = HODLocaleInfo.getCurrentLocale().getCountry();
        p.put("pdfPaperSize", region.equals(Locale.US.getCountry()) || region.equals(Locale.CANADA.getCountry())
                              ? ECLHostPrintSession.SESSION_PRINT_NA_LETTER_STR
                              : ECLHostPrintSession.SESSION_PRINT_ISO_A4_STR);
        p.put("pdfPaperOrientation", ECLHostPrintSession.SESSION_PRINT_PDF_ORIENTATION_PORTRAIT);
        p.put("pdfFont", ECLHostPrintSession.SESSION_PRINT_SESSION_PDF_FONT_DEFAULT);
        return p;
    }

    public String getTraceName()
    {
        return "ZipPrint";
    }

    public void setConfig(Config config)
    {
        this.config = config;
    }

    public void addActionListener(ActionListener l)
    {
        actionListeners.addElement(l);
    }

    public void removeActionListener(ActionListener l)
    {
        actionListeners.removeElement(l);
    }

    public void addZipPrintListener(ZipPrintListener l)
    {
        zipPrintListeners.addElement(l);
    }

    public void removeZipPrintListener(ZipPrintListener l)
    {
        zipPrintListeners.removeElement(l);
    }

    /** Keeps the session that sends the events; a profile print stops when it disconnects. */
    public void CommEvent(CommEvent event)
    {
        if (event.getSource() instanceof Terminal)
            terminal = (Terminal) event.getSource();
        int status = event.getCommStatus();
        if (status == ECLConnection.CONNECTION_INACTIVE || status == ECLConnection.CONNECTION_PND_INACTIVE)
            cancel();
    }

    public void actionPerformed(ActionEvent ae)
    {
        String command = ae.getActionCommand();
        if (HOD_PRINT_SCREEN_COLLECT.equals(command))
            collectScreen();
        else if (HOD_PRINT_SCREEN_PRINT_AND_KEEP.equals(command))
            printCollection(false);
        else if (HOD_PRINT_SCREEN_PRINT_AND_DELETE.equals(command))
            printCollection(true);
        else if (HOD_PRINT_SCREEN_DELETE.equals(command))
            deleteScreens(null);
        else if (HOD_PRINT_SCREEN_PROCESS.equals(command))
            new PrintScreenCollectionEditor(this, frame).show();
        else if (HOD_ZIPPRINT_PRINT_SCREEN.equals(command))
            printScreen();
        else if (HOD_ZIPPRINT_AUTO.equals(command))
            printAuto();
        else if (HOD_ZIPPRINT_SELECT_PROFILE.equals(command))
            printSelected();
        else if (HOD_ZIPPRINT_CUSTOMIZE.equals(command))
            new ZipPrintEditor(this, frame).show();
        else if (HOD_ZIPPRINT_LANGUAGE.equals(command))
            new ZipPrintSetup(this, frame, ZipPrintSetup.LANGUAGE).show();
        else if (HOD_ZIPPRINT_PRINTER_SETUP.equals(command))
            printerSetup();
        else if (HOD_ZIPPRINT_PAGE_SETUP.equals(command))
            pageSetup();
        else if (HOD_ZIPPRINT_CANCEL.equals(command))
            cancel();
        else if (HOD_ZIPPRINT_PRINT_CMSFILE.equals(command))
            printCMSFile();
    }

    // ------------------------------------------------------------ print screen collection

    /** Adds the screen, or its marked area when marked area printing is on, to the collection. */
    private void collectScreen()
    {
        ECLPSUpdate screen = copyScreen();
        if (screen == null)
            return;
        Insets marked = terminal.isMarkedAreaPrintingEnabled() ? terminal.getSelected(false) : null;
        if (marked != null)
            collection.addElement(new CollectedScreen(screen, marked.top, marked.left, marked.bottom, marked.right));
        else
            collection.addElement(new CollectedScreen(screen));
        fireCollectionChanged();
    }

    /** Prints the collection, a screen to a page; says so when it is empty. */
    void printCollection(boolean delete)
    {
        printCollection(delete, null);
    }

    void printCollection(boolean delete, Object editor)
    {
        if (collection.isEmpty()) {
            message(nls("KEY_ZIPPRINT_COLLECTION_EMPTY", "The print screen collection is empty; there is nothing to print."));
            return;
        }
        Vector screens = (Vector) collection.clone();
        if (print(screens, editor) && delete)
            deleteScreens(null);
    }

    /** Deletes these screens of the collection, all of them when null. */
    void deleteScreens(int[] indexes)
    {
        if (indexes == null) {
            collection.removeAllElements();
        }
        else {
            for (int i = indexes.length - 1; i >= 0; i--)
                collection.removeElementAt(indexes[i]);
        }
        fireCollectionChanged();
    }

    Vector getCollection()
    {
        return collection;
    }

    /**
     * Called when the session closes: prints the collection if the session prints it on exit,
     * then empties it. True when it held screens.
     */
    public boolean checkPrintScreenCollection()
    {
        if (collection.isEmpty())
            return false;
        if (terminal != null && terminal.isPrintCollectionOnExit()) {
            terminal.setThisPrintingIsOnExit(true);
            print((Vector) collection.clone(), null);
        }
        deleteScreens(null);
        return true;
    }

    // ------------------------------------------------------------ print screen

    private void printScreen()
    {
        if (isPDF()) {
            ECLPSUpdate screen = copyScreen();
            if (screen != null)
                printPS(screen);
        }
        else if (terminal != null) {
            terminal.printScreen();
        }
    }

    /** Prints this copy of a screen on a page of its own. */
    public void printPS(ECLPSUpdate ps)
    {
        if (isPDF()) {
            Vector v = new Vector();
            v.addElement(new CollectedScreen(ps));
            print(v, null);
        }
        else if (terminal != null) {
            terminal.printScreen(ps);
        }
    }

    // ------------------------------------------------------------ application profiles

    Vector getProfiles()
    {
        return ZipPrintProfile.parse(properties.getProperty("AppProfiles"));
    }

    void setProfiles(Vector profiles)
    {
        properties.put("AppProfiles", ZipPrintProfile.format(profiles));
    }

    /** Prints with the first profile whose screen text is shown; asks for one when none is. */
    private void printAuto()
    {
        ECLPS ps = getPS();
        if (ps == null)
            return;
        Vector profiles = getProfiles();
        for (int i = 0; i < profiles.size(); i++) {
            ZipPrintProfile p = (ZipPrintProfile) profiles.elementAt(i);
            if (p.isShown(ps)) {
                startProfilePrint(p);
                return;
            }
        }
        printSelected();
    }

    private void printSelected()
    {
        if (getPS() == null)
            return;
        ZipPrintSelect select = new ZipPrintSelect(this, frame);
        select.show();
        if (select.getProfile() != null)
            startProfilePrint(select.getProfile());
    }

    /** Starts printing the document on the screen with this profile. */
    void startProfilePrint(final ZipPrintProfile profile)
    {
        ECLPS ps = getPS();
        if (ps == null || printThread != null)
            return;
        startPrintThread(profile, ps, null);
    }

    /**
     * Asks for the file when the output is PDF (none chosen: nothing runs), then runs on a thread
     * of its own, telling the listeners that printing runs, the print of the profile's pages of
     * the screen, or of the CMS file hostFile when that is not null.
     */
    private void startPrintThread(final ZipPrintProfile profile, final ECLPS ps, final String hostFile)
    {
        final String file = isPDF() ? pdfFileName() : null;
        if (isPDF() && file == null)
            return;
        cancelled = false;
        printThread = new Thread(new Runnable() {
            public void run()
            {
                if (hostFile == null)
                    runProfile(profile, ps, file);
                else
                    runCMSFile(hostFile, file);
            }
        }, "ZipPrint");
        fireRunning(true);
        printThread.start();
    }

    /** Collects page after page, sending the page key, then prints them unless cancelled. */
    private void runProfile(ZipPrintProfile profile, ECLPS ps, String file)
    {
        Vector pages = new Vector();
        try {
            while (!cancelled) {
                pages.addElement(new CollectedScreen(ps.GetScreen(1, ps.GetSize(), planes())));
                if (profile.isEnd(ps))
                    break;
                int before = ECLScreenReco.GetChecksum(ps);
                ps.SendKeys(profile.pageKey);
                ECLScreenDesc same = new ECLScreenDesc();
                same.AddChecksum(before);
                ps.WaitWhileScreen(same, HOST_WAIT);
                if (ECLScreenReco.GetChecksum(ps) == before)
                    break;
            }
        }
        catch (InterruptedException e) {
            cancelled = true;
        }
        catch (Exception e) {
            message(nls("KEY_ZIPPRINT_FAILED", "Print failed: ") + e);
            cancelled = true;
        }
        if (!cancelled) {
            if (file != null)
                writePDF(pages, file);
            else
                print(pages, null);
        }
        printThread = null;
        fireRunning(false);
    }

    /** Stops a profile print; what it collected is not printed. */
    private void cancel()
    {
        Thread t = printThread;
        if (t != null) {
            cancelled = true;
            t.interrupt();
        }
    }

    // ------------------------------------------------------------ CMS file

    /**
     * Asks for the name of a CMS file, then, on a thread of its own, receives it as text from the
     * host by IND$FILE (the session must stand at the CMS command line) into a temporary file and
     * prints its lines, as many to a page as the page takes. A failed transfer shows the host's
     * message and prints nothing.
     */
    private void printCMSFile()
    {
        CMSPrintPanel panel = new CMSPrintPanel(frame instanceof HFrame ? (HFrame) frame : null);
        if (!panel.doFileDownload || printThread != null || getPS() == null)
            return;
        startPrintThread(null, null, panel.getHostFileName().trim());
    }

    private void runCMSFile(String hostFile, String file)
    {
        File local = null;
        try {
            local = File.createTempFile("cmsprint", ".txt");
            local.deleteOnExit();
            String[] lines = receive(hostFile, local);
            if (lines != null && !cancelled) {
                if (file != null)
                    writeText(lines, file);
                else
                    printText(lines);
            }
        }
        catch (Exception e) {
            message(nls("KEY_ZIPPRINT_FAILED", "Print failed: ") + e);
        }
        if (local != null)
            local.delete();
        printThread = null;
        fireRunning(false);
    }

    /** Receives the host file as text into local; its lines, or null when the transfer failed. */
    private String[] receive(String hostFile, File local) throws Exception
    {
        ECLSession session = terminal.getECLSession();
        for (int i = 0; i < 100 && session.GetOIA().InputInhibited() != 0; i++)
            Thread.sleep(100);
        final String[] end = new String[2];
        Xfer3270 xfer = new Xfer3270(session, properties.getProperty("codePage"), new Xfer3270.Listener() {
            public void transferProgress(long bytes)
            {
            }

            public void transferEnded(boolean ok, String message)
            {
                synchronized (end) {
                    end[0] = ok ? "ok" : "failed";
                    end[1] = message;
                    end.notifyAll();
                }
            }
        });
        xfer.start(false, local, "IND$FILE GET " + hostFile + " (ASCII CRLF", true, true, false);
        synchronized (end) {
            try {
                while (end[0] == null)
                    end.wait();
            }
            catch (InterruptedException e) {
                xfer.cancel();
                if (!session.isConnected())
                    xfer.disconnected();
                return null;
            }
        }
        if (!"ok".equals(end[0])) {
            message(end[1]);
            return null;
        }
        Vector lines = new Vector();
        BufferedReader in = new BufferedReader(new FileReader(local));
        try {
            for (String line = in.readLine(); line != null; line = in.readLine())
                lines.addElement(line);
        }
        finally {
            in.close();
        }
        String[] text = new String[lines.size()];
        lines.copyInto(text);
        return text;
    }

    /** Writes the lines to the PDF file, as many to a page as the page size takes. */
    private void writeText(String[] lines, String file) throws IOException
    {
        PDFWriter writer = new PDFWriter(file, properties);
        try {
            int perPage = writer.getLinesPerPage();
            for (int first = 0; first == 0 || first < lines.length; first += perPage) {
                String[] page = new String[Math.min(perPage, lines.length - first)];
                System.arraycopy(lines, first, page, 0, page.length);
                writer.addPage(page);
            }
        }
        finally {
            writer.close();
        }
    }

    /** Prints the lines to the printer in 10 point text, as many to a page as the page takes. */
    private void printText(final String[] lines) throws PrinterException
    {
        PrinterJob job = PrinterJob.getPrinterJob();
        job.setPrintable(new Printable() {
            public int print(Graphics g, PageFormat pf, int index)
            {
                int perPage = Math.max(1, (int) (pf.getImageableHeight() / 12));
                if (index > 0 && index * perPage >= lines.length)
                    return NO_SUCH_PAGE;
                g.setColor(Color.black);
                g.setFont(new Font("Monospaced", Font.PLAIN, 10));
                for (int i = 0; i < perPage && index * perPage + i < lines.length; i++)
                    g.drawString(lines[index * perPage + i], (int) pf.getImageableX(), (int) pf.getImageableY() + 10 + i * 12);
                return PAGE_EXISTS;
            }
        });
        if ((terminal != null && terminal.isSkipPrintDialog()) || job.printDialog())
            job.print();
    }

    // ------------------------------------------------------------ setup

    private void printerSetup()
    {
        if (isPDF())
            new ZipPrintSetup(this, frame, ZipPrintSetup.PRINTER).show();
        else if (terminal != null && config != null)
            terminal.printScreenSetupOptions(config, env);
    }

    private void pageSetup()
    {
        if (isPDF())
            new ZipPrintSetup(this, frame, ZipPrintSetup.PAGE).show();
        else if (terminal != null && config != null)
            terminal.printScreenSetupPage(config);
    }

    String getSetting(String key)
    {
        return properties.getProperty(key, "");
    }

    void setSetting(String key, String value)
    {
        properties.put(key, value);
    }

    // ------------------------------------------------------------ output

    boolean isPDF()
    {
        return "true".equalsIgnoreCase(properties.getProperty("useAdobePDF"));
    }

    /** Prints the screens to the printer or the PDF file; false when nothing was printed. */
    private boolean print(Vector screens, Object editor)
    {
        if (isPDF()) {
            String file = pdfFileName();
            return file != null && writePDF(screens, file);
        }
        if (terminal == null)
            return false;
        if (editor != null)
            terminal.printScreenCollection(screens, editor);
        else
            terminal.printScreenCollection(screens);
        return true;
    }

    private boolean writePDF(Vector screens, String file)
    {
        boolean dbcs = CodePage.isDBCSCodePage(properties.getProperty("codePage"));
        try {
            PDFWriter writer = new PDFWriter(file, properties);
            try {
                for (int i = 0; i < screens.size(); i++)
                    writer.addPage(lines((CollectedScreen) screens.elementAt(i), dbcs));
            }
            finally {
                writer.close();
            }
            return true;
        }
        catch (Exception e) {
            message(nls("KEY_ZIPPRINT_FAILED", "Print failed: ") + e);
            return false;
        }
    }

    /** The PDF file to write: printFileName, or one asked for when that is empty. */
    private String pdfFileName()
    {
        String name = properties.getProperty("printFileName", "");
        if (name.length() > 0)
            return name;
        HFileDialog dialog = new HFileDialog(frame, nls("KEY_ZIPPRINT", "Print"), HFileDialog.SAVE);
        dialog.show();
        if (dialog.getFile() == null)
            return null;
        return new File(dialog.getDirectory(), dialog.getFile()).getPath();
    }

    /** The text lines of a collected screen, or of its marked area. */
    static String[] lines(CollectedScreen screen, boolean dbcs)
    {
        ECLPSUpdate u = screen.getECLPSUpdate();
        char[] text = u.GetText();
        int cols = u.getScreenCols();
        int rows = text.length / cols;
        int sRow = 1, sCol = 1, eRow = rows, eCol = cols;
        if (screen.getERow() != -1 && screen.getECol() != -1) {
            sRow = Math.max(1, screen.getSRow());
            sCol = Math.max(1, screen.getSCol());
            eRow = Math.min(rows, screen.getERow());
            eCol = Math.min(cols, screen.getECol());
        }
        String[] lines = new String[Math.max(0, eRow - sRow + 1)];
        for (int r = sRow; r <= eRow; r++) {
            char[] line = new char[Math.max(0, eCol - sCol + 1)];
            System.arraycopy(text, (r - 1) * cols + sCol - 1, line, 0, line.length);
            for (int i = 0; i < line.length; i++) {
                if (line[i] < ' ' && line[i] != '\u000e' && line[i] != '\u000f')
                    line[i] = ' ';
            }
            String s = new String(line);
            lines[r - sRow] = dbcs ? CodePage.RemoveDuplicatedDBCS(s, true) : s;
        }
        return lines;
    }

    // ------------------------------------------------------------ helpers

    private ECLPS getPS()
    {
        if (terminal == null || terminal.getECLSession() == null || !terminal.isCommStarted()) {
            message(nls("KEY_ZIPPRINT_NOT_CONNECTED", "The session is not connected."));
            return null;
        }
        return terminal.getECLSession().GetPS();
    }

    private int planes()
    {
        return CodePage.isDBCSCodePage(properties.getProperty("codePage")) ? PLANES | DBCS_PLANES : PLANES;
    }

    private ECLPSUpdate copyScreen()
    {
        ECLPS ps = getPS();
        if (ps == null)
            return null;
        try {
            return ps.GetScreen(1, ps.GetSize(), planes());
        }
        catch (Exception e) {
            message(nls("KEY_ZIPPRINT_FAILED", "Print failed: ") + e);
            return null;
        }
    }

    /** The text of a message key, or the English text when there is none. */
    String nls(String key, String english)
    {
        String s = env.nls(key);
        return (s == null || s.equals(key)) ? english : s;
    }

    void message(String text)
    {
        HODDialog dialog = new HODDialog(text, frame);
        dialog.setTitle(nls("KEY_ZIPPRINT", "Print"));
        dialog.addButton(new HButton(nls("KEY_OK", "OK")));
        dialog.pack();
        AWTUtil.center(dialog, frame);
        dialog.show();
    }

    private void fireCollectionChanged()
    {
        Vector v = (Vector) zipPrintListeners.clone();
        for (int i = 0; i < v.size(); i++)
            ((ZipPrintListener) v.elementAt(i)).screenCollectionChanged(collection.size());
    }

    private void fireRunning(boolean running)
    {
        Vector v = (Vector) zipPrintListeners.clone();
        for (int i = 0; i < v.size(); i++)
            ((ZipPrintListener) v.elementAt(i)).zipPrintRunning(running);
    }

    public void dispose()
    {
        cancel();
        collection.removeAllElements();
        zipPrintListeners.removeAllElements();
        actionListeners.removeAllElements();
        super.dispose();
    }
}
