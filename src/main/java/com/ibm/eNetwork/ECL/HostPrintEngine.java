package com.ibm.eNetwork.ECL;

import com.ibm.eNetwork.ECL.thai.THAIServices;
import com.ibm.eNetwork.HOD.common.CodePage;
import com.ibm.eNetwork.pdf.PDFWriter;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.Charset;
import java.util.Properties;
import java.util.Vector;

import javax.print.PrintService;
import javax.print.PrintServiceLookup;

/**
 *  HostPrintEngine -- the print engine of a host print session (3270 or
 *  5250 printer). It turns the host's print data into pages of text:
 *  SCS (new line, carriage return, line feed, form feed, horizontal tabs,
 *  the page size of Set Horizontal / Vertical Format) and, for a 3270
 *  printer, the LU3 printer buffer that the host's Writes fill (printed as
 *  it stands at the end of a job that wrote into it, then cleared). At the
 *  end of each job it sends the pages where the session's settings say:
 *  <ul>
 *  <li>printDestination true: the printer, the default print service
 *      (useWindowsDefaultPrinter) or the one named windowsPrinterName;</li>
 *  <li>printDestination false: the file printFileName, as text or, with
 *      useAdobePDF, as PDF (pdfPaperSize, pdfPaperOrientation, pdfFont);
 *      all jobs in one file, or one file per job when separateFiles is
 *      set (the job number goes before the file's extension).</li>
 *  </ul>
 *  It fires the session's print job events at the start, end, error and
 *  cancelling of each job.
 */
public class HostPrintEngine
{
   /** Event reasons of the print job events */
   public static final int JOB_STARTED   = 1;
   public static final int JOB_ENDED     = 2;
   public static final int JOB_ERROR     = 3;
   public static final int JOB_CANCELLED = 4;

   // SCS control codes
   static final int SCS_HT  = 0x05;
   static final int SCS_FF  = 0x0C;
   static final int SCS_CR  = 0x0D;
   static final int SCS_NL  = 0x15;
   static final int SCS_IRS = 0x1E;
   static final int SCS_LF  = 0x25;
   static final int SCS_TRN = 0x35;
   static final int SCS_CSP = 0x2B;      // control sequence prefix
   static final int SCS_SHF = 0xC1;      // Set Horizontal Format
   static final int SCS_SVF = 0xC2;      // Set Vertical Format

   private ECLHostPrintSession session;
   private Properties props;
   private Charset charset;
   private boolean thai;                      // a Thai code page
   private int thaiMode = 0;                  // the ThaiDisplayMode of a Thai code page, else 0

   private int jobId = 0;
   private int printJobId = 0;                // the number of the job being sent to the printer
   private boolean inJob = false;
   private boolean cancelled = false;
   private boolean lu3 = false;               // the job wrote into the printer buffer

   // the page being built
   private Vector pages = new Vector();       // String[] each
   private Vector lines = new Vector();       // String each
   private StringBuffer line = new StringBuffer();
   private int column = 0;
   private int maxCols;
   private int maxLines;
   private int[] tabs = null;

   private byte[] pending = new byte[0];      // an SCS sequence cut by a record's end

   // all the pages of the session, for one PDF file of all the jobs
   private Vector allPages = new Vector();

   public HostPrintEngine(ECLHostPrintSession session)
   {
      this.session = session;
      props = session.getProperties();
      String cp = props.getProperty("SESSION_CODE_PAGE", "037").trim();
      try
      {
         charset = Charset.forName("Cp" + (cp.length() < 3 ? "0" + cp : cp));
      }
      catch (Exception e)
      {
         charset = Charset.forName("Cp037");
      }
      thai = CodePage.isTHAICodePage(cp);
      maxCols = number("maxCharsPerLine", 80);
      maxLines = number("maxLinesPerPage", 60);
   }

   private int number(String key, int def)
   {
      try
      {
         return Integer.parseInt(props.getProperty(key, String.valueOf(def)).trim());
      }
      catch (NumberFormatException e)
      {
         return def;
      }
   }

   private boolean flag(String key, boolean def)
   {
      String v = props.getProperty(key);
      if (v == null)
         return def;
      return v.equals("true") || v.equals("1");
   }

   public synchronized boolean isInJob()
   {
      return inJob;
   }

   /*
    * Starts a job when none is in progress.
    */
   private void startJob()
   {
      if (inJob)
         return;
      jobId++;
      inJob = true;
      cancelled = false;
      lu3 = false;
      pages.removeAllElements();
      lines.removeAllElements();
      line.setLength(0);
      column = 0;
      pending = new byte[0];
      maxCols = number("maxCharsPerLine", 80);
      maxLines = number("maxLinesPerPage", 60);
      thaiMode = thai ? number(ECLHostPrintSession.SESSION_PRINT_THAI_DISPLAY_MODE, 5) : 0;
      tabs = null;
      session.createPrintJobEvent(this, JOB_STARTED, jobId);
   }

   //-------------------------------------------------------------------
   // SCS
   //-------------------------------------------------------------------

   /**
    *  SCS data of the job (a job starts with its first data).
    */
   public synchronized void scs(byte[] data, int off, int len)
   {
      startJob();
      if (cancelled)
         return;
      byte[] b = new byte[pending.length + len];
      System.arraycopy(pending, 0, b, 0, pending.length);
      System.arraycopy(data, off, b, pending.length, len);
      pending = new byte[0];

      int i = 0;
      while (i < b.length)
      {
         int c = b[i] & 0xFF;
         switch (c)
         {
            case SCS_NL:
            case SCS_IRS:
               newLine();
               i++;
               break;
            case SCS_CR:
               column = 0;
               i++;
               break;
            case SCS_LF:
            {
               int col = column;
               newLine();
               column = col;
               i++;
               break;
            }
            case SCS_FF:
               formFeed();
               i++;
               break;
            case SCS_HT:
               tab();
               i++;
               break;
            case SCS_TRN:                // transparent: the count, then data as is
            {
               if (i + 1 >= b.length || i + 2 + (b[i + 1] & 0xFF) > b.length)
               {
                  keep(b, i);
                  return;
               }
               int n = b[i + 1] & 0xFF;
               put(new String(b, i + 2, n, charset));
               i += 2 + n;
               break;
            }
            case SCS_CSP:
            {
               if (i + 2 >= b.length || i + 2 + (b[i + 2] & 0xFF) > b.length)
               {
                  keep(b, i);
                  return;
               }
               int cls = b[i + 1] & 0xFF;
               int n = b[i + 2] & 0xFF;       // the count holds itself
               if (n == 0)
                  n = 1;
               if (cls == 0xD1 || cls == 0xD2 || cls == 0xD3 || cls == 0xC8)
                  ;                            // other control sequences: skipped
               else if (cls == SCS_SHF)
                  horizontalFormat(b, i + 3, n - 1);
               else if (cls == SCS_SVF)
                  verticalFormat(b, i + 3, n - 1);
               i += 2 + n;
               break;
            }
            default:
               if (c >= 0x40)
                  put(new String(b, i, 1, charset));
               i++;
               break;
         }
      }
   }

   private void keep(byte[] b, int from)
   {
      pending = new byte[b.length - from];
      System.arraycopy(b, from, pending, 0, pending.length);
   }

   /* SHF: maximum print position, left margin, right margin, tab stops */
   private void horizontalFormat(byte[] b, int at, int n)
   {
      if (n >= 1 && (b[at] & 0xFF) > 0)
         maxCols = b[at] & 0xFF;
      tabs = null;
      if (n > 3)
      {
         tabs = new int[n - 3];
         for (int k = 0; k < tabs.length; k++)
            tabs[k] = (b[at + 3 + k] & 0xFF) - 1;
      }
   }

   /* SVF: maximum presentation line (the page length) */
   private void verticalFormat(byte[] b, int at, int n)
   {
      if (n >= 1 && (b[at] & 0xFF) > 0)
         maxLines = b[at] & 0xFF;
   }

   private void tab()
   {
      int next = -1;
      if (tabs != null)
      {
         for (int k = 0; k < tabs.length && next < 0; k++)
            if (tabs[k] > column)
               next = tabs[k];
      }
      else
         next = (column / 8 + 1) * 8;
      if (next < 0 || next >= maxCols)
         newLine();
      else
         column = next;
   }

   /* Text at the print position; past the last position the line goes on below. */
   private void put(String s)
   {
      for (int k = 0; k < s.length(); k++)
      {
         if (column >= maxCols)
            newLine();
         while (line.length() < column)
            line.append(' ');
         if (column < line.length())
            line.setCharAt(column, s.charAt(k));
         else
            line.append(s.charAt(k));
         column++;
      }
   }

   private void newLine()
   {
      lines.addElement(trimEnd(line.toString()));
      line.setLength(0);
      column = 0;
      if (lines.size() >= maxLines)
         endPage();
   }

   private void formFeed()
   {
      if (line.length() > 0)
      {
         lines.addElement(trimEnd(line.toString()));
         line.setLength(0);
      }
      column = 0;
      if (!lines.isEmpty() || !pages.isEmpty())
         endPage();
   }

   private void endPage()
   {
      String[] page = new String[lines.size()];
      lines.copyInto(page);
      if (thaiMode > 0)
         for (int i = 0; i < page.length; i++)
            page[i] = thaiLine(page[i]);
      pages.addElement(page);
      lines.removeAllElements();
   }

   /*
    * A line of a Thai job in the session's ThaiDisplayMode: the vowel and tone marks that the host
    * sends in columns of their own keep them in mode 1 (after a blank), are printed with their base
    * character in the other modes, and modes 3 and 5 make the columns up again at the next blank
    * (at the line's end, modes 4 and 5, nothing follows to be made up).
    */
   private String thaiLine(String s)
   {
      StringBuffer sb = new StringBuffer();
      int composed = 0;
      for (int i = 0; i < s.length(); i++)
      {
         char c = s.charAt(i);
         if (THAIServices.isCombining(c) && thaiMode == 1)
            sb.append(' ');
         else if (THAIServices.isCombining(c))
            composed++;
         else if (c == ' ' && (thaiMode == 3 || thaiMode == 5))
            for (; composed > 0; composed--)
               sb.append(' ');
         sb.append(c);
      }
      return sb.toString();
   }

   private static String trimEnd(String s)
   {
      int end = s.length();
      while (end > 0 && s.charAt(end - 1) == ' ')
         end--;
      return s.substring(0, end);
   }

   //-------------------------------------------------------------------
   // LU3: the printer buffer
   //-------------------------------------------------------------------

   /**
    *  A 3270 Write went into the printer buffer (the presentation space of
    *  the set buffer size); the job prints it at its end.
    */
   public synchronized void lu3Written()
   {
      startJob();
      lu3 = true;
   }

   /* The printer buffer's rows as lines of the job, one page. */
   private void printBuffer(ECLPS ps)
   {
      int rows = ps.GetSizeRows();
      int cols = ps.GetSizeCols();
      char[] buf = new char[cols + 1];
      Vector rowText = new Vector();
      for (int r = 1; r <= rows; r++)
      {
         String s = "";
         try
         {
            int n = ps.GetString(buf, buf.length, r, 1, cols);
            s = new String(buf, 0, Math.max(n, 0)).replace('\u0000', ' ');
         }
         catch (ECLErr e)
         {
         }
         rowText.addElement(trimEnd(s));
      }
      int last = rowText.size();
      while (last > 0 && ((String) rowText.elementAt(last - 1)).length() == 0)
         last--;
      for (int r = 0; r < last; r++)
      {
         lines.addElement(rowText.elementAt(r));
         if (lines.size() >= maxLines)
            endPage();
      }
   }

   //-------------------------------------------------------------------
   // End of job, cancel
   //-------------------------------------------------------------------

   /**
    *  The host ended the job: its pages go to the destination.
    *
    *  @param buffer the printer buffer, printed (and cleared) when the job wrote into it (LU3), or null
    */
   public void endJob(ECLPS buffer)
   {
      Vector job;
      int id;
      synchronized (this)
      {
         if (!inJob)
            return;
         inJob = false;
         if (cancelled)
         {
            if (buffer != null && lu3)
               buffer.clearScreen();
            return;
         }
         if (buffer != null && lu3)
         {
            printBuffer(buffer);
            buffer.clearScreen();
         }
         if (line.length() > 0)
            lines.addElement(trimEnd(line.toString()));
         line.setLength(0);
         if (!lines.isEmpty() || pages.isEmpty())
            endPage();
         job = (Vector) pages.clone();
         id = jobId;
      }
      String where;
      try
      {
         where = output(job, id);
      }
      catch (Exception e)
      {
         session.createPrintJobEvent(this, JOB_ERROR, id, e.getMessage() == null ? e.toString() : e.getMessage());
         return;
      }
      session.createPrintJobEvent(this, JOB_ENDED, id, where);
   }

   /**
    *  Cancels the job in progress: what it printed so far is dropped and
    *  the rest of its data is not printed.
    */
   public void cancel()
   {
      int id;
      synchronized (this)
      {
         if (!inJob || cancelled)
            return;
         cancelled = true;
         pages.removeAllElements();
         lines.removeAllElements();
         line.setLength(0);
         id = jobId;
      }
      session.createPrintJobEvent(this, JOB_CANCELLED, id);
   }

   public synchronized boolean isCancelled()
   {
      return cancelled;
   }

   /* Sends the pages where the settings say; returns where they went. */
   private String output(Vector job, int id) throws IOException, PrinterException
   {
      if (flag("printDestination", true))
      {
         printJobId = id;
         return print(job);
      }

      String name = props.getProperty("printFileName", "");
      if (name.length() == 0)
         throw new IOException("printFileName");
      boolean separate = flag("separateFiles", false);
      if (separate)
      {
         int dot = name.lastIndexOf('.');
         int slash = Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\'));
         if (dot > slash)
            name = name.substring(0, dot) + id + name.substring(dot);
         else
            name = name + id;
      }
      if (flag("useAdobePDF", false))
      {
         Vector all = job;
         if (!separate)
         {
            allPages.addAll(job);
            all = allPages;
         }
         PDFWriter writer = new PDFWriter(name, props);
         try
         {
            for (int i = 0; i < all.size(); i++)
               writer.addPage((String[]) all.elementAt(i));
         }
         finally
         {
            writer.close();
         }
      }
      else
      {
         Writer w = new OutputStreamWriter(new FileOutputStream(name, !separate), Charset.defaultCharset());
         try
         {
            for (int p = 0; p < job.size(); p++)
            {
               String[] page = (String[]) job.elementAt(p);
               for (int i = 0; i < page.length; i++)
                  w.write(page[i] + System.getProperty("line.separator"));
               w.write('\f');
            }
         }
         finally
         {
            w.close();
         }
      }
      return name;
   }

   /* The pages to the default print service or the one named. */
   private String print(final Vector job) throws PrinterException
   {
      PrintService service = null;
      if (flag("useWindowsDefaultPrinter", true))
         service = PrintServiceLookup.lookupDefaultPrintService();
      else
      {
         String want = props.getProperty("windowsPrinterName", "");
         PrintService[] all = PrintServiceLookup.lookupPrintServices(null, null);
         for (int i = 0; i < all.length; i++)
            if (all[i].getName().equals(want))
               service = all[i];
      }
      if (service == null)
         throw new PrinterException(flag("useWindowsDefaultPrinter", true) ? "no default printer"
                                    : "no printer " + props.getProperty("windowsPrinterName", ""));
      PrinterJob pj = PrinterJob.getPrinterJob();
      pj.setPrintService(service);
      pj.setJobName(session.GetName() + " " + printJobId);
      pj.setPrintable(new Printable() {
         public int print(Graphics g, PageFormat pf, int index)
         {
            if (index >= job.size())
               return NO_SUCH_PAGE;
            String[] page = (String[]) job.elementAt(index);
            int size = Math.max(4, (int) Math.min(pf.getImageableHeight() / (Math.max(page.length, maxLines) * 1.2),
                                                  pf.getImageableWidth() / (maxCols * 0.6)));
            g.setColor(Color.black);
            g.setFont(new Font("Monospaced", Font.PLAIN, size));
            for (int i = 0; i < page.length; i++)
               g.drawString(page[i], (int) pf.getImageableX(), (int) (pf.getImageableY() + size * 1.2 * (i + 1)));
            return PAGE_EXISTS;
         }
      });
      pj.print();
      return service.getName();
   }
}
