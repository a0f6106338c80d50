package com.ibm.eNetwork.beans.HOD;

import com.ibm.eNetwork.ECL.ECLPS;
import com.ibm.eNetwork.ECL.ECLPSUpdate;
import com.ibm.eNetwork.HOD.Config;
import com.ibm.eNetwork.HOD.common.CodePage;
import com.ibm.eNetwork.HOD.common.Environment;

import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.print.Book;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.text.DateFormat;
import java.util.Date;
import java.util.Properties;
import java.util.Vector;

public class PrintScreenWork implements Printable
{
private PrinterJob printerJob;        // java printerJob
private PageFormat pageFormat;      // java pageFormat
private Properties properties;          // usage for properties
private Paper paper;              // java Paper
private boolean isFirstPrint = true;    // is first time print?
private Vector           csV;
private boolean          thisPrintingIsOnExit = false;
private ECLPSUpdate      psUpd;
private Object           psce=null;

	public void printScreen(ScreenText cs, ECLPS ps, String sessionName, int ps_start, boolean isPresPrint, Object o) 
	{
		psce = o;
		printScreen(cs,ps,sessionName,ps_start,isPresPrint);
	}

  public void printScreen(ScreenText cs, ECLPS ps, String sessionName, int ps_start, boolean isPresPrint) 
  {
    // set default page format if none was set
    if (pageFormat == null)
      setPageFormat();

    PrintScreen screenToPrint;

    if (psce != null) 
        screenToPrint = new PrintScreen(cs, ps, sessionName, ps_start, isPresPrint, printerJob, pageFormat, this,psce);
    else
       screenToPrint = new PrintScreen(cs, ps, sessionName, ps_start, isPresPrint, printerJob, pageFormat,this);

    screenToPrint.setHeader(cs.screen.getHeaderText(), cs.screen.getHeaderPlace());
    screenToPrint.setFooter(cs.screen.getFooterText(), cs.screen.getFooterPlace());
    screenToPrint.setSkipPrintDialog(cs.screen.isSkipPrintDialog());

    Thread printScreen = new Thread(screenToPrint);

    printScreen.start();

    if(thisPrintingIsOnExit)
    {
      // Wait for the screen to be done printing
      returnWhenPrintOnExitCompleted();

      // Allow the gui and print threads to calm down for 1 second
      try
      {
        Thread.currentThread().sleep(1000);
      }
      catch(Exception exc)
      {
      	System.out.println(exc);
      }
    }

  }

  /**
  * set is first print flag
  */
  public void setFirstPrint(boolean isFirst)
  {
    this.isFirstPrint = isFirst;
  }

  /**
  * returns the first print flag
  */
  public boolean isFirstPrint()
  {
    return isFirstPrint;
  }


  /**
   * set the print job properties
   */
  public void setConfigProperties(Properties p)
  {
    this.properties = p;
  }


  /**
   * set the printer job from caller
   */
  public void setPrinterJob(PrinterJob printerJob)
  {
    this.printerJob = printerJob;
  }

  /** 
   * set the printer obj from caller
   */
  public void setPrinterJob(Object pj)
  {
	try
	{
    	this.printerJob = (PrinterJob) pj;
	}
	catch (Exception ex) { }
  }


  /**
   * get the printer job
   */
  public PrinterJob getPrinterJob()
  {
    return printerJob;
  }


  /**
   * set the page format from caller
   */
  public void setPageFormat(PageFormat pageFormat)
  {
    this.pageFormat = pageFormat;
  }

  /**
   * set the page format from caller
   */
  public void setPageFormat(Object pf)
  {
	try
	{
    	this.pageFormat = (PageFormat) pf;
	}
	catch (Exception ex) { }
  }


  /**
   * get the page format
   */
  public PageFormat getPageFormat()
  {
    return pageFormat;
  }


  /**
   * Implementation of Printable; draws nothing
   */
  public int print(Graphics g, PageFormat p, int start) throws PrinterException
  {
    return Printable.PAGE_EXISTS;
  }


  /**
   * this method is for printer dialog
   */
  public void showPrinterDialog()
  {
    try
    {
      boolean flag = false;
      if (printerJob == null)
        printerJob = PrinterJob.getPrinterJob();

      if (pageFormat == null)
      {
        setPageFormat();
        flag = true;
      }

      Book boo = new Book();
      boo.append(this, pageFormat);
      printerJob.setPageable(boo);

      boolean accepted = printerJob.printDialog();
      if (accepted)
        setPrinterJob(printerJob);

      if (accepted)
      {
        if (isFirstPrint())
          setFirstPrint(false);
      }
      if (flag)
        pageFormat = null;
    }
    catch (Exception ex)
    {
      ex.printStackTrace(); 
    }
  }

  /**
   * this method sets up the default page format
   */
  private void setPageFormat()
  {
    int mTop = 18;
    int mBottom = 18;
    int mLeft = 18;
    int mRight = 18;

    String s = System.getProperty("java.vendor").toLowerCase();

    if (s.indexOf("microsoft") != -1 || s.indexOf("netscape") != -1)
    {
      mTop = mBottom = mLeft = mRight = 0;
    }

    // if printer job is null
    boolean flag = false;
    if (printerJob == null)
    {
      printerJob = PrinterJob.getPrinterJob();
      flag = true;
    }

    if (pageFormat == null)
    {
      pageFormat = printerJob.defaultPage();
      paper = pageFormat.getPaper();

      // Set the margins
      double iiw = paper.getWidth() - mLeft - mRight;
      double iih = paper.getHeight() - mTop - mBottom;
      paper.setImageableArea((double) mTop, (double) mLeft, iiw, iih);

      pageFormat.setPaper(paper);

      if (properties != null)
        restorePageFormat();
      pageFormat.setPaper(paper);
    }
    
    if (flag == true)
      printerJob = null;
  }

  public void printScreenSetupPage(Properties props)
  {
    this.properties = props;
    showPageDialog();
  }

  /**
   * This method is for the Setup/Configuration use
   */
  public void printScreenSetupPage(Config conf)
  {
    this.properties = conf.get("Terminal");
    showPageDialog();
    savePageFormat();
    conf.put("Terminal", properties);
  }


  /**
   * This method is for the page dialog
   */
  private void showPageDialog()
  {
    try
    {
      if (printerJob == null)
        printerJob =  PrinterJob.getPrinterJob();
      // set page format in case there isn't one set
      if (pageFormat == null)
        setPageFormat();
      pageFormat = printerJob.pageDialog(pageFormat);
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
      return;
    }
    savePageFormat();
  }

  public void printScreenSetupOptions(Config conf, Environment env, Frame frm, Terminal term)
  {
    PrintScreenOptions dialog = new PrintScreenOptions(env, conf, frm, true, true, this);
    dialog.setTerminal(term);
    dialog.show();
  }

  public void printScreenSetupOptions(Properties props, Environment env, Frame frm, Terminal term)
  {
    PrintScreenOptions dialog = new PrintScreenOptions(env, props, frm, true, true, this);
    dialog.setTerminal(term);
    dialog.show();
  }

 /**
   * This method is used to save page format information into properties
   */
  private void savePageFormat()
  {
    mySave("PrtScrnPageOrientation", pageFormat.getOrientation());
    mySave("PrtScrnPageHeight", pageFormat.getPaper().getHeight());
    mySave("PrtScrnPageWidth", pageFormat.getPaper().getWidth());
    mySave("PrtScrnPageImagableX", pageFormat.getImageableX());
    mySave("PrtScrnPageImagableY", pageFormat.getImageableY());
    mySave("PrtScrnPageImagableHeight", pageFormat.getImageableHeight());
    mySave("PrtScrnPageImagableWidth", pageFormat.getImageableWidth());
  }


  /**
   * This method is used to restore page format information from properties
   */
  private void restorePageFormat()
  {
    pageFormat.setOrientation((int) myRestore("PrtScrnPageOrientation", pageFormat.getOrientation()));
    paper = pageFormat.getPaper();
    double newHeight = myRestore("PrtScrnPageHeight", paper.getHeight());
    double newWidth = myRestore("PrtScrnPageWidth", paper.getWidth());
    paper.setSize(newWidth, newHeight);

    double x = myRestore("PrtScrnPageImagableX", pageFormat.getImageableX());
    double y = myRestore("PrtScrnPageImagableY", pageFormat.getImageableY());
    double iw = myRestore("PrtScrnPageImagableWidth", pageFormat.getImageableWidth());
    double ih = myRestore("PrtScrnPageImagableHeight", pageFormat.getImageableHeight());

    switch (pageFormat.getOrientation())
    {
      case PageFormat.LANDSCAPE:
        double NewX = y;
        double NewY = newHeight - iw - x;
        paper.setImageableArea(NewX, NewY, ih, newHeight - x - NewY);
        break;
      case PageFormat.PORTRAIT:
        paper.setImageableArea(x, y, iw, ih);
        break;
      case PageFormat.REVERSE_LANDSCAPE:
        paper.setImageableArea(newWidth - y - ih, x, ih, iw);
        break;
    }
  }


  /**
  * save
  */
  private void mySave(String key, double value)
  {
    String s = String.valueOf(value);
    properties.put(key, s);
  }


  /**
  * restore
  */
  private double myRestore(String key, double defaultValue)
  {
    String s = (String) properties.get(key);
    if (s == null)
      return defaultValue;
    double value = Double.valueOf(s).doubleValue();
    return value;
  }


  /**
   * this method is to print header and footer 
   * @param head, header context
   * @param foot, footer context
   * @param hLocation, header location (right, left, center)
   * @param fLocation, footer location
   * @param pf PageFormat
   * @param g Graphics
   * @param currentPage zero-based page number
   * @return int the current y location
   */
  public int printHeaderFooter(String head, String foot, String hLocation, String fLocation, PageFormat pf, Graphics g, int currentPage)
  {
    // top left x to print
    int tlx = (int) pf.getImageableX();     

    // top left y to print
    int tly = (int) pf.getImageableY();     

    // get font metrics to calculate string widths
    FontMetrics fm = g.getFontMetrics();

    // only print it if the header is not null
    if (head != null && head.length() != 0)
    {
      // arrange top of end page on format
      int h = fm.charWidth(' ');   // get a height
      h = fm.getHeight();
      int n = fm.getAscent(); // get base

      String []dest = changeText(head, currentPage);
      for (int i = 0; i < dest.length; i++)
      {
        // get the string adjusting it if it to big
        String mystring = dest[i];
        int Cx = changeX(tlx, (int) pf.getImageableWidth() , mystring, fm, hLocation);

        // print the string
        myDrawString(g, mystring , Cx, tly + h, fm);

        tly += h;
      }
      tly = tly + h - n;
    }

    // only print the footer if it is not null
    if (foot != null && foot.length() != 0)
    {

      // arrange bottom of end page on format
      int h = fm.charWidth(' ');
      h = fm.getHeight();

      String []dest = changeText(foot, currentPage);
      for (int i = 0; i < dest.length; i++)
      {
        int footY = (int) pf.getImageableY() + (int) pf.getImageableHeight() - (h * (dest.length - i));

        // get the string adjusting it if it to big
        String mystring = dest[i];

        int Cx = changeX(tlx, (int) pf.getImageableWidth(), mystring, fm, fLocation);

        // print the string
        myDrawString(g, mystring , Cx, footY, fm);
      }
    }

    return tly;
  }


  /**
   * counts the lines of a header/footer text, separated by &n
   */
  public int getRows(String str)
  {
    if (str == null)
      return 0;

    int rows = 1;
    int strLen = str.length();

    for (int index = 0; index < strLen; index++)
    {
      char c = str.charAt(index);

      if (c == '&')              
      {    
        char d = (index + 1 < strLen) ? str.charAt(++index) : '\0';
        
        if (d == 'n' || d == 'N')
        {
          rows++;
          continue;
        }
      } // end of &
    } // end of for

    return rows;
  }


  public String [] changeText(String s, int pageNumber)
  {
    if (s == null)
      return null;

    StringBuffer temp = new StringBuffer();

    int index = 0;
    int sLen = s.length();
    String[] dest = new String[getRows(s)];

    for (int i=0; i < sLen; i++)
    {
      char c = s.charAt(i);

      if (c == '&' && i + 1 < sLen)
      {
        char d = s.charAt(++i);
        if (d == 'd' || d == 'D')
        {
          temp.append(getDate(false));
          continue;
        }

        if (d == 't' || d == 'T')
        {
          temp.append(getDate(true));
          continue;
        }

        if (d == 'p' || d == 'P')
        {
          temp.append(String.valueOf(pageNumber + 1));
          continue;
        }

        if (d == 'n' || d == 'N')
        {
          // trim the space
          String tempS = new String(temp);
          tempS = tempS.trim();
          
          dest[index++] = tempS;
          temp = new StringBuffer();
          continue;
        }

        temp.append('&');
        temp.append(d);
      }
      else
        temp.append(c);
    }

    String tempS = new String(temp);
    tempS = tempS.trim();

    dest[index] = tempS;
    return dest;
  }


  private String getDate(boolean time)
  {
    DateFormat dateFormat;
    if (!time)
      dateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM);
    else
      dateFormat = DateFormat.getTimeInstance(DateFormat.MEDIUM);

    return dateFormat.format(new Date());
  }


  private int changeX(int x, int pWidth, String str, FontMetrics fm, String location)
  {
    // get the message width
    int messageWidth = 0;
    for (int i = 0; i < str.length(); i++)
    {
      messageWidth += fm.charWidth(str.charAt(i));
    }

    if (messageWidth >= pWidth)
      return x;


    if (location == null)
    {
      // messageWidth < pWidth
      x = x + pWidth/2 - messageWidth/2;
      return x;
    }

    if (location.compareTo("PrtScrnPlaceLeft") == 0)
      return x;

    // messageWidth < pWidth
    if (location.compareTo("PrtScrnPlaceCenter") == 0)
    {
      x = x + pWidth/2 - messageWidth/2;
      return x;
    }

    if (location.compareTo("PrtScrnPlaceRight") == 0)
    {
      x = x + pWidth - messageWidth;
      return x;
    }

    return x;
  }


  private void myDrawString(Graphics graph, String s, int x, int y, FontMetrics fm)
  {
    if (graph == null || s == null || s.length() == 0)
      return;

    int sLen = s.length();
    int len = 0;
    int width = 0;

    for (int i = 0; i < sLen; i++)
    {
      if (CodePage.isThaiUnicode(s.charAt(i)))
      {
        char lc = '\0';
        // look ahead, see if there are any diacritics
        if (i < (sLen - 1))
          lc = s.charAt(i + 1);

        len = i;
        // while diacritics are following
        while (i < sLen && (CodePage.isThaiDiacritic(lc) || lc == '\u0E33')) 
        {
          i++;
          if (i <  (sLen - 1))
          {
            lc = s.charAt(i + 1);
          }
          else
            lc = '\0';
        }
        if (i > len)
        {
          String tmp = s.substring(len, i+1);
          graph.drawString(tmp, x + width, y);
          width += fm.charWidth(s.charAt(len));
        }
        else
        {
          String tmp = String.valueOf(s.charAt(i));
          graph.drawString(tmp, x + width, y);
          width += fm.charWidth(s.charAt(i));
        }
      }
      else
      {
        String tmp = String.valueOf(s.charAt(i));
        graph.drawString(tmp, x + width, y);
        width += fm.charWidth(s.charAt(i));
      }
    } // outer for
  } // end of myDrawString


  public void setScreenCollection(Vector pSCV)
  {
    csV = (Vector) pSCV.clone();
  }



  public void removeScreenCollection()
  {
    this.csV = null;
  }



  public Vector getScreenCollection()
  {
    return csV;
  }


  public synchronized void setThisPrintingIsOnExit(boolean isThisPrintOnExit)
  {
    thisPrintingIsOnExit = isThisPrintOnExit;
    notifyAll();
  }


  public boolean isThisPrintingIsOnExit()
  {
    return thisPrintingIsOnExit;
  }


  // blocks until the print-on-exit flag is cleared
 synchronized void returnWhenPrintOnExitCompleted()
  {
    try
    {
      while (thisPrintingIsOnExit)
      {
        wait();
      }
    }
    catch(Exception e)
    {
       System.out.println("PrintScreenWork "+e);
    }
  }


  public synchronized void setECLPSUpd(ECLPSUpdate pu)
  {
    psUpd = pu;
  }


  public synchronized ECLPSUpdate getECLPSUpd()
  {
    return psUpd;
  }

} // end of class
