package com.ibm.eNetwork.ECL.vt;

import com.ibm.eNetwork.ECL.ECLSession;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;
import java.util.Vector;

import javax.print.DocFlavor;
import javax.print.DocPrintJob;
import javax.print.PrintException;
import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.print.SimpleDoc;
import javax.print.attribute.HashPrintRequestAttributeSet;

/**
 *  PDVT -- the printer controller device of a VT session: host output sent
 *  in printer controller (media copy) mode is collected and, when the mode
 *  ends, printed as the session's print settings say: to the file
 *  printFileName when printDestination is false (a new numbered file per
 *  job with separateFiles, else added to the end of the file), otherwise
 *  to the print service named printerName (or the default one). The
 *  listeners are told when that mode starts and ends.
 */
public class PDVT
{
   static final String copyright = "Copyright Example Corporation 1996, 2004. All rights reserved.\n";

   public static final int PRINTER_IDLE   = 0;
   public static final int PRINTER_ACTIVE = 1;

   protected ECLSession session;
   protected Vector listeners = new Vector(2);
   protected int status = PRINTER_IDLE;
   private ByteArrayOutputStream job = null;

   public PDVT(ECLSession session)
   {
      this.session = session;
   }

   public synchronized void addVTPrinterListener(VTPrinterListener listener)
   {
      if (listener != null && !listeners.contains(listener))
         listeners.addElement(listener);
   }

   public synchronized void removeVTPrinterListener(VTPrinterListener listener)
   {
      listeners.removeElement(listener);
   }

   /**
    *  Sets the printer status and tells the listeners when it changes.
    */
   public void setStatus(int newStatus)
   {
      Vector copy;
      synchronized (this)
      {
         if (newStatus == status)
            return;
         status = newStatus;
         copy = (Vector) listeners.clone();
      }
      for (int i = 0; i < copy.size(); i++)
         ((VTPrinterListener) copy.elementAt(i)).vtPrinterStatusChanged(this, newStatus);
   }

   /**
    *  Printer controller mode starts: a new print job.
    */
   public void startPrinting()
   {
      synchronized (this)
      {
         job = new ByteArrayOutputStream();
      }
      setStatus(PRINTER_ACTIVE);
   }

   /**
    *  A byte of host output for the printer.
    */
   public synchronized void print(int b)
   {
      if (job != null)
         job.write(b);
   }

   /**
    *  Printer controller mode ends: the job is printed.
    */
   public void endPrinting()
   {
      byte[] data;
      synchronized (this)
      {
         if (job == null)
            return;
         data = job.toByteArray();
         job = null;
      }
      try
      {
         Properties p = session.getProperties();
         if ("false".equalsIgnoreCase(p.getProperty("printDestination", "true")))
            printToFile(data, p.getProperty("printFileName", "").trim(),
                        "true".equalsIgnoreCase(p.getProperty("separateFiles")));
         else
            printToPrinter(data, p.getProperty("printerName", "").trim());
      }
      catch (Exception e)
      {
         e.printStackTrace();
      }
      finally
      {
         setStatus(PRINTER_IDLE);
      }
   }

   private void printToFile(byte[] data, String name, boolean separate) throws IOException
   {
      if (name.length() == 0)
         throw new IOException("printFileName");
      File file = new File(name);
      if (separate)
      {
         // name.ext -> name1.ext, name2.ext, ... : the first one not there yet
         String dir = file.getParent();
         String base = file.getName();
         String ext = "";
         int dot = base.lastIndexOf('.');
         if (dot > 0)
         {
            ext = base.substring(dot);
            base = base.substring(0, dot);
         }
         for (int n = 1; ; n++)
         {
            file = new File(dir, base + n + ext);
            if (!file.exists())
               break;
         }
      }
      FileOutputStream out = new FileOutputStream(file, !separate);
      try
      {
         out.write(data);
      }
      finally
      {
         out.close();
      }
   }

   private void printToPrinter(byte[] data, String name) throws PrintException
   {
      PrintService service = null;
      PrintService[] all = PrintServiceLookup.lookupPrintServices(null, null);
      for (int i = 0; i < all.length && service == null; i++)
         if (all[i].getName().equalsIgnoreCase(name))
            service = all[i];
      if (service == null)
         service = PrintServiceLookup.lookupDefaultPrintService();
      if (service == null)
         throw new PrintException("no print service for printerName " + name);
      DocPrintJob pj = service.createPrintJob();
      pj.print(new SimpleDoc(data, DocFlavor.BYTE_ARRAY.AUTOSENSE, null), new HashPrintRequestAttributeSet());
   }
}
