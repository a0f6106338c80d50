package com.ibm.eNetwork.beans.HOD;

import com.ibm.eNetwork.ECL.ECLPS;
import com.ibm.eNetwork.ECL.ECLPSUpdate;
import com.ibm.eNetwork.HOD.awt.AWTUtil;
import com.ibm.eNetwork.HOD.awt.HODDialog;
import com.ibm.eNetwork.HOD.common.Environment;
import com.ibm.eNetwork.HOD.common.gui.HButton;
import com.ibm.eNetwork.HOD.common.gui.HDialog;
import com.ibm.eNetwork.HOD.common.gui.HFrame;
import com.ibm.eNetwork.beans.HOD.ZipPrint.CollectedScreen;
import com.ms.security.PermissionID;
import com.ms.security.PolicyEngine;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GraphicsEnvironment;
import java.awt.Image;
import java.awt.Insets;
import java.awt.MediaTracker;
import java.awt.PrintJob;
import java.awt.Toolkit;
import java.awt.print.Book;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.Enumeration;

/**
 * This class handles printing after printScreen is invoked.
 */
class PrintScreen extends HFrame implements Runnable, Printable {
	static final String copyright = "Licensed Materials - Property of Example Vendor\n5648-D70\n(C)Copyright Example Vendor Ltd. 1996, 2002. All Rights Reserved\nUS Government Users Restricted Rights - Use, duplication\nor disclosure restricted by GSA ADP Schedule Contract with\nExample Vendor Ltd.\n\n";

	// implements Runnable simply so it may be invoked as a thread
	private ScreenText	screenText;
	private ECLPS		ps;
	private String		font_name;
	private int			font_style;
	private String		className = this.getClass().getName();
	PrintJob			pJob;
	Graphics			printJobGraphic;

	private PrintScreenWork printScreenWork;
	private ECLPSUpdate	psChange;

	//Java2 print implementation
	private PrinterJob	printerJob;
	private PageFormat	pageFormat;
	private Frame		parentFrame;
	private boolean		isSkipPrintDialog;
	private String		headerText;
	private String		headerPlace;
	private String		footerText;
	private String		footerPlace;
	private int			sizeX;
	private int			sizeY;
	private int			sizeAscent;
	private boolean		isJava2Print = true;
	private short		planes;
	private int			printableWidth;
	private int			printableHeight;
	private boolean		isUNIX = false;
	private boolean		isDBCS;
	private int			topMargin;
	private int			leftMargin;
	private int			bottomMargin;
	private int			rightMargin;
	private boolean		isMargins;
	private Enumeration	pscEnum = null;
	private int			pageNumber = 0;
	private boolean		amIPrinting = false;
	private boolean		isPageExists = true;
	private Environment	env = Environment.createEnvironment();

	public HDialog			PrintScrnClctnEditor;

	/**
	 * Constructor method.  This is where we store the screenText             
	 * and eclps objects passed in from printScreen.  The old printer
	 * job, page format and print screen work are passed in as well.
	 *
	 * @param text Text displayed on screen
	 * @param eclps PS associated with screen
	 * @param font Font that should be used to print screen
	 * @param style Style that should be used to print screen
	 * @param dbcs true if using a DBCS font
	 * @param pjob The current PrinterJob
	 * @param pf The current pageFormat
	 * @param psw The current PrintScreenWork
	 */
	public PrintScreen(ScreenText text, ECLPS eclps, String font, int style, boolean dbcs, PrinterJob pjob, PageFormat pf, PrintScreenWork psw) {
		this(text, eclps, font, style, dbcs);
		printerJob = pjob;
		pageFormat = pf;
		printScreenWork = psw;
	}

	public PrintScreen(ScreenText text, ECLPS eclps, String font, int style, boolean dbcs, PrinterJob pjob, PageFormat pf, PrintScreenWork psw, Object hpse) {
		this(text, eclps, font, style, dbcs, pjob, pf, psw);
		PrintScrnClctnEditor = (HDialog) hpse;
	}

	/**
	 * Original constructor method.  This is where we store the screenText             
	 * and eclps objects passed in from printScreen.  Note that
	 * the actual printing initializations do not take place here.
	 *
	 * @param text Text displayed on screen
	 * @param eclps PS associated with screen
	 * @param font Font that should be used to print screen
	 * @param style Style that should be used to print screen
	 * @param dbcs true if using a DBCS font
	 */
	public PrintScreen(ScreenText text, ECLPS eclps, String font, int style, boolean dbcs) {
		screenText = text;
		ps = eclps;
		font_name = font;
		font_style = style;
		isDBCS = dbcs;
		isMargins = false;

		// Plane flags passed to ECLPS.GetScreen
		planes = 563;

		if (isDBCS) {
			planes |= 4 | 8 | 0x200;
		}

		String vendorString = System.getProperty("java.vendor").toLowerCase();
		if ((vendorString.indexOf("microsoft") != -1) || (vendorString.indexOf("netscape") != -1)) {
			topMargin = 0;
			leftMargin = 0;
			bottomMargin = 0;
			rightMargin = 0;
		} else {
			topMargin = 18;
			leftMargin = 18;
			bottomMargin = 18;
			rightMargin = 18;
		}
	}

	/**
	 * Constructor method with explicit margins.
	 * This is where we store the screenText and eclps objects 
	 * passed in from printScreen.  Note that the actual printing 
	 * initializations do not take place here.
	 *
	 * @param text Text displayed on screen
	 * @param eclps PS associated with screen
	 * @param font Font that should be used to print screen
	 * @param style Style that should be used to print screen
	 * @param dbcs true if using a DBCS font
	 * @param txt Top margin
	 * @param lm Left margin
	 * @param bm Bottom margin
	 * @param rm Right margin
	 */
	public PrintScreen(ScreenText text, ECLPS eclps, String font, int style, boolean dbcs, int txt, int lm, int bm, int rm) {
		screenText = text;
		ps = eclps;
		font_name = font;
		font_style = style;
		isDBCS = dbcs;
		isMargins = true;

		// Plane flags passed to ECLPS.GetScreen
		planes = 51;

		if (isDBCS) {
			planes |= 4 | 8;
		}

		topMargin = txt;
		leftMargin = lm;
		bottomMargin = bm;
		rightMargin = rm;
	}

	/**
	 * Finds the parent frame and starts printing with the security
	 * handling that fits the current security manager.
	 */
	public void run() {
		System.gc();
		Thread.yield();

		parentFrame = AWTUtil.findParentFrame(screenText.screen);
		if (parentFrame == null) {
			return;
		}

		if (Environment.getUseSecurityManager().equals("IE")) {
			run_IE();
		} else {
			run_other();
		}

		return;
	}

	/**
	 * Internet Explorer specific calls
	 */
	private void run_IE() {
		try {
			// Workaround for Java security for IE
			PolicyEngine.assertPermission(PermissionID.PRINTING);
		} catch (Throwable t) {
			System.out.println("Caught Exception: " + t);
		}

		run_work();
		return;
	}

	/**
	 * Non-IE specific calls
	 */
	private void run_other() {
		try {
			if (Environment.getUseSecurityManager().equals("NS")) {
				// Request the print privilege from the Netscape security manager
				Class cls = Class.forName("netscape.security.PrivilegeManager");
				Method mthd = cls.getMethod("enablePrivilege", new Class[] { "".getClass()});
				mthd.invoke(cls, new Object[] { "UniversalPrintJobAccess"});
			}
		} catch (Throwable t) {
			System.out.println("Caught Exception: " + t);
		}

		run_work();
		return;
	}

	/**
	 * This is where the actual printing initialization
	 * takes place
	 */
	private void run_work() {
		boolean returnValue = true;

		if (isJava2Print) {
			//Detect file separator
			if (System.getProperty("file.separator").equals("/"))
				isUNIX = true;

			try {
				synchronized (printScreenWork) {
					printerJob = printScreenWork.getPrinterJob();
					if (printerJob == null) {
						printerJob = PrinterJob.getPrinterJob();
						printScreenWork.setPrinterJob(printerJob);
					}
				}

				if (pageFormat == null) {

					pageFormat = printerJob.defaultPage();

					// Apply the margins to the default page
					Paper paper = pageFormat.getPaper();
					double paperWidth = paper.getWidth() - leftMargin - rightMargin;
					double paperHeight = paper.getHeight() - topMargin - bottomMargin;
					paper.setImageableArea(leftMargin, topMargin, paperWidth, paperHeight);

					pageFormat.setPaper(paper);
				}

				if (printScreenWork.getScreenCollection() != null && printScreenWork.getScreenCollection().size() > 0) {
					pscEnum = printScreenWork.getScreenCollection().elements();
					printerJob.setPrintable(this, pageFormat);
				} else {
					Book book = new Book();
					book.append(this, pageFormat);
					printerJob.setPageable(book);
				}

				if (!isSkipPrintDialog) {
					printScreenWork.setThisPrintingIsOnExit(false);
					returnValue = printerJob.printDialog();

					if (getParameter()) {
						parentFrame.requestFocus();
						if (PrintScrnClctnEditor != null)
							PrintScrnClctnEditor.requestFocus();
					} else {
						screenText.requestFocus();
					}

				}
			} catch (Exception e1) {
				e1.printStackTrace();
				return;
			}

			printScreenWork.setThisPrintingIsOnExit(false);
			//Printing operation occurs only if the user didn't cancel them in print dialog
			if (returnValue) {
				printScreenWork.setPrinterJob(printerJob);
				printScreenWork.setFirstPrint(false);
				try {
					synchronized (printScreenWork) {
						getScreenObject();
						printerJob.print();
					}
				} catch (Exception e2) {
					if (screenText.screen.isMultiplePrintScreenPerPage()) {
						HODDialog invalidFontPropertiesDialog = new HODDialog(screenText.screen.env.nls("KEY_MULTI_SCREEN_PRINT_WIDTH_HEIGHT_ERROR"), parentFrame);
						invalidFontPropertiesDialog.addButton(new HButton(screenText.screen.env.nls("KEY_OK")));
						invalidFontPropertiesDialog.setTitle(screenText.screen.env.nls("KEY_PRINT_SCREEN"));
						invalidFontPropertiesDialog.pack();
						AWTUtil.center(invalidFontPropertiesDialog, parentFrame);
						invalidFontPropertiesDialog.show();
						return;
					} else
						e2.printStackTrace();
				}
			}
			// Clean up after printing
			if (printScreenWork.getScreenCollection() != null)
				printScreenWork.removeScreenCollection();
			if (printScreenWork.getECLPSUpd() != null)
				printScreenWork.setECLPSUpd(null);
		} else {
			java1Print();
		}
		return;
	}

	/**
	 * Prints the screen.
	 */
	public int print(Graphics graphicContext, PageFormat pf, int pageIndex) throws PrinterException {

		// If screenCollection is empty & somehow print next page was selected - do not print anything
		if ((printScreenWork.getScreenCollection() == null) && (pageIndex > 0)) {
			return NO_SUCH_PAGE;
		}

		if (!amIPrinting) {
			amIPrinting = true;
			if (printScreenWork.getScreenCollection() != null) {
				if (pscEnum.hasMoreElements()) {
					isPageExists = true;
				} else {
					isPageExists = false;
					printScreenWork.removeScreenCollection(); // Reset screenCollection
				}
			}

			return (isPageExists ? PAGE_EXISTS : NO_SUCH_PAGE);
		}

		// If screenCollection is empty & somehow print next page was selected - do not print anything
		// this IF condition is required because of this scenario: open a session without sending any input (so that
		// screenCollection will be empty now); print the same screen using print dialog; -> Next Page <- will be enabled;
		// choose -> Next Page <- will execute this method.
		if ((printScreenWork.getScreenCollection() == null) && (pageIndex > 0)) {
			return NO_SUCH_PAGE;
		}

		amIPrinting = false;
		if (!isPageExists)
			return NO_SUCH_PAGE;

		Insets in = null;
		int isCollection = 0;

		Graphics2D g2d = (Graphics2D) graphicContext;

		if ((printScreenWork.getECLPSUpd() == null) && (printScreenWork.getScreenCollection() != null) && (printScreenWork.getScreenCollection().size() > 0)) {
			isCollection = 1;
			if (pscEnum.hasMoreElements()) {
				CollectedScreen cs = (CollectedScreen) pscEnum.nextElement();
				psChange = cs.getECLPSUpdate();

				if ((cs.getECol() != -1) && (cs.getERow() != -1)) {
					in = new Insets(cs.getSRow(), cs.getSCol(), cs.getERow(), cs.getECol());
				}
			} else {
				isPageExists = false;
				return NO_SUCH_PAGE;
			}
		}

		int fontSize = 12;
		printableWidth = (int) pf.getImageableWidth();
		printableHeight = (int) pf.getImageableHeight();
		boolean isMSPPP = screenText.screen.isMultiplePrintScreenPerPage();
		int numOfScnsPerPg = Integer.parseInt(screenText.screen.getNumberOfScreensPerPage());
		int MSPPP_WIDTH_DIFF = 20;
		int MSPPP_HEIGHT_DIFF = 50;
		int headerHeight = 0;
		int footerHeight = 0;

		if ((printableWidth != 0) && (printableHeight != 0)) {

			if (isUNIX) {
				if (printableHeight > 100)
					printableHeight -= 30;
			}

			if (numOfScnsPerPg == 2 && isMSPPP) {
				fontSize = screenText.getFontSize(printableWidth, printableHeight / 2, true, font_name);
			} else if (numOfScnsPerPg == 4 && isMSPPP) {
				fontSize = screenText.getFontSize(printableWidth / 2, printableHeight / 2, true, font_name);
			} else {
				fontSize = screenText.getFontSize(printableWidth, printableHeight, true, font_name);
			}

			headerHeight = printScreenWork.getRows(headerText);
			footerHeight = printScreenWork.getRows(footerText);
			if (headerHeight != 0 || footerHeight != 0) {
				if (numOfScnsPerPg == 2 && isMSPPP) {
					fontSize = screenText.getFontSize(printableWidth, (printableHeight - MSPPP_HEIGHT_DIFF - (headerHeight * fontSize) - (footerHeight * fontSize)) / 2, true, font_name);
				} else if (numOfScnsPerPg == 4 && isMSPPP) {
					fontSize = screenText.getFontSize((printableWidth - MSPPP_WIDTH_DIFF) / 2, (printableHeight - MSPPP_HEIGHT_DIFF - (headerHeight * fontSize) - (footerHeight * fontSize)) / 2, true, font_name);
				} else {
					fontSize = screenText.getFontSize(printableWidth, printableHeight - (headerHeight * fontSize) - (footerHeight * fontSize), true, font_name);
				}
			}
		}

		Font f = null;

		if ((null != font_name) && (font_name.equalsIgnoreCase("Typing Arabic"))) {
			boolean isAvailable = false;
			Font[] fonts = GraphicsEnvironment.getLocalGraphicsEnvironment().getAllFonts();
			for (int i = 0; i < fonts.length; i++) {
				if (fonts[i].getFontName().startsWith("Typing Arabic")) {
					isAvailable = true;
				}
			}
			if (isAvailable) {
				f = new Font(font_name, font_style, fontSize);
			} else {
				try {
					InputStream fontStream = PrintScreen.class.getResourceAsStream("/fonts/Typearb.ttf");
					try {
						f = Font.createFont(Font.TRUETYPE_FONT, fontStream).deriveFont(font_style, (float) fontSize);
					} finally {
						if (fontStream != null)
							fontStream.close();
					}
				} catch (Exception e) {
					//In worst case
					f = new Font("Courier New", font_style, fontSize);
				}
			}
		} else
			f = new Font(font_name, font_style, fontSize);

		g2d.setFont(f);

		// Reject layouts where the screens do not fit on the page
		if (isMSPPP) {
			Dimension fSize = screenText.getFontSize(g2d);

			if (numOfScnsPerPg == 2) {
				if ((fSize.height * screenText.screen.getRows() * 2) + MSPPP_HEIGHT_DIFF > printableHeight) {
					System.out.println("Height Error");
					throw new PrinterException("Height Error");
				}
			} else if (numOfScnsPerPg == 4) {
				if ((fSize.height * screenText.screen.getRows() * 2) + MSPPP_HEIGHT_DIFF > printableHeight || (fSize.width * screenText.screen.getColumns() * 2) + MSPPP_WIDTH_DIFF > printableWidth) {
					System.out.println("Width Error");
					throw new PrinterException("Width Error");
				}
			}
		}

		int termSizeX = (int) pf.getImageableX();
		int termSizeY = (int) pf.getImageableY();

		// Move right to the imageable area and down below the header
		int x2d = termSizeX;
		int y2d = printScreenWork.printHeaderFooter(headerText, footerText, headerPlace, footerPlace, pf, g2d, pageIndex);

		g2d.translate(x2d, y2d);

		if (isMSPPP) {
			int colTranslate = 0;
			int rowTranslate = 0;
			int nScnsPerPage = 0;

			Dimension fSize = screenText.getFontSize(g2d);

			if (numOfScnsPerPg == 4) {
				MSPPP_HEIGHT_DIFF = (printableHeight - (fSize.height * screenText.screen.getRows() * 2) - MSPPP_HEIGHT_DIFF) / 2;
			}

			for (int i = 0; i <= 1; i++) {
				for (int j = 0; j <= 1; j++) {
					System.out.println("rowCounter:" + i + " colCounter:" + j);
					colTranslate = (fSize.width * screenText.screen.getColumns() + MSPPP_WIDTH_DIFF) * j;
					rowTranslate = (fSize.height * screenText.screen.getRows() + MSPPP_HEIGHT_DIFF) * i;
					System.out.println("Setting x:" + colTranslate + " y:" + rowTranslate);

					if (i == 1 && j == 1) {
						rowTranslate = 0;
					}

					g2d.translate(colTranslate, rowTranslate);

					if (numOfScnsPerPg == 1) {
						i = 1;
						j = 1;
					} else if (numOfScnsPerPg == 2) {
						j = 1;
					}

					if ((screenText.screen.isMarkedAreaPrintingEnabled() && isCollection == 0) || (isCollection != 0 && in != null)) {
						Insets selected;

						if (isCollection != 0 && in != null) {
							selected = in;
						} else {
							selected = screenText.getSelected(false, true);
						}

						if (selected != null) {
							Dimension f1 = screenText.getFontSize(g2d);

							int x = f1.width * (selected.left - 1);
							int y = f1.height * (selected.top - 1);
							int width = f1.width * (selected.right - selected.left + 1);
							int height = f1.height * (selected.bottom - selected.top + 1);

							if (isDBCS) {
								width++;
								y--;
								height++;
							}

							g2d.setClip(x, y, width, height);
						}
					}

					if (printScreenWork.getECLPSUpd() != null) {
						psChange = printScreenWork.getECLPSUpd();
					}

					if (isCollection != 0) {
						screenText.updateOffScreen(psChange, g2d, true, true);
					} else {
						screenText.updateOffScreen(psChange, g2d, true);
					}

					nScnsPerPage++;

					if (nScnsPerPage < numOfScnsPerPg && pscEnum != null && pscEnum.hasMoreElements()) {
						CollectedScreen cs = (CollectedScreen) pscEnum.nextElement();
						psChange = cs.getECLPSUpdate();
						in = null;
						if ((cs.getECol() != -1) && (cs.getERow() != -1)) {
							in = new Insets(cs.getSRow(), cs.getSCol(), cs.getERow(), cs.getECol());
						}
					} else {
						isPageExists = false;
						return NO_SUCH_PAGE;
					}
				}

				System.out.println("doing the subtraction");
				g2d.translate(-colTranslate, 0);
			}

			return PAGE_EXISTS;
		}

		if ((screenText.screen.isMarkedAreaPrintingEnabled() && isCollection == 0) || (isCollection != 0 && in != null)) {
			Insets selected;

			if (isCollection != 0 && in != null) {
				selected = in;
			} else {
				selected = screenText.getSelected(false, true);
			}

			if (selected != null) {
				Dimension fontSize1 = screenText.getFontSize(g2d);

				int x = fontSize1.width * (selected.left - 1);
				int y = fontSize1.height * (selected.top - 1);
				int width = fontSize1.width * (selected.right - selected.left + 1);
				int height = fontSize1.height * (selected.bottom - selected.top + 1);

				if (isDBCS) {
					width++;
					y--;
					height++;
				}

				g2d.translate(-x + ((isUNIX) ? 15 : 0), -y + ((isUNIX) ? 15 : 0));
				g2d.setClip(x, y, width, height);
			}
		}

		if (printScreenWork.getECLPSUpd() != null) {
			psChange = printScreenWork.getECLPSUpd();
		}

		if (isCollection != 0) {
			screenText.updateOffScreen(psChange, g2d, true, true);
		} else {
			if (psChange == null)
				getScreenObject();
			screenText.updateOffScreen(psChange, g2d, true);
		}
		return Printable.PAGE_EXISTS;
	}

	/**
	 * User specified Header comes in from passed variable.
	 *
	 * @param text
	 * @param place
	 */
	public void setHeader(String text, String place) {
		headerText = text;
		headerPlace = place;
	}

	/**
	 * User specified Footer comes in from passed variable.
	 *
	 * @param text
	 * @param place
	 */
	public void setFooter(String text, String place) {
		footerText = text;
		footerPlace = place;
	}

	/**
	 * True or False irregardless of state of print dialog checkbox.
	 *
	 * @param value
	 */
	public void setSkipPrintDialog(boolean value) {
		isSkipPrintDialog = value;
	}

	/**
	 * Delegates text splitting to PrintScreenWork.
	 *
	 * @param text
	 * @param size
	 * @return the changed text
	 */
	private String[] changeText(String text, int size) {
		return printScreenWork.changeText(text, size);
	}

	/**
	 * Captures the current presentation space into psChange.
	 */
	private void getScreenObject() {
		try {
			psChange = ps.GetScreen(1, ps.GetSize(), planes);
		} catch (Exception obj) {
			obj.printStackTrace();
		}
	}

	/**
	 * Loads an image from a file and waits until it is fully loaded.
	 *
	 * @param file
	 * @return An Image Object
	 */
	private Image readAsImage(String file) {
		Image in = null;
		Toolkit kit = Toolkit.getDefaultToolkit();
		in = kit.createImage(file);
		MediaTracker track = new MediaTracker(this);
		track.addImage(in, 0);
		try {
			track.waitForID(0);
		} catch (java.lang.InterruptedException iex) {
			iex.printStackTrace();
			return null;
		}
		return in;
	}

	/**
	 * Prints the screen through the AWT PrintJob API.
	 */
	private void java1Print() {

		// The Java1 print path does not support multiple page printing
		getScreenObject();
		try {
			pJob = getToolkit().getPrintJob(parentFrame, screenText.screen.env.nls("KEY_PRINT_SCREEN"), null);
		} catch (Exception e0) {

			HODDialog invalidFontPropertiesDialog = new HODDialog(screenText.screen.env.RASMsg("HOD0009", screenText.screen.env.nls("KEY_PRINT_SCREEN")), parentFrame);
			invalidFontPropertiesDialog.addButton(new HButton(screenText.screen.env.nls("KEY_OK")));
			invalidFontPropertiesDialog.setTitle(screenText.screen.env.nls("KEY_PRINT_SCREEN"));
			invalidFontPropertiesDialog.pack();
			AWTUtil.center(invalidFontPropertiesDialog, parentFrame);
			invalidFontPropertiesDialog.show();
			e0.printStackTrace();
			return;
		}

		if (pJob == null)
			return;

		printJobGraphic = pJob.getGraphics();

		if (printJobGraphic == null) {
			return;
		}

		//Detect file separator
		if (System.getProperty("file.separator").equals("/"))
			isUNIX = true;

		Dimension d = pJob.getPageDimension();
		int fontSize = 12;

		printableWidth = d.width;
		printableHeight = d.height;

		if (printableWidth != 0 && printableHeight != 0) {

			if (isUNIX) {
				if (printableWidth > 100)
					printableWidth -= 30;
				if (printableHeight > 100)
					printableHeight -= 30;
			}

			else if (isMargins == false) {
				String vendorString = System.getProperty("java.vendor").toLowerCase();

				if (vendorString.indexOf("netscape") != -1) {
					if (printableWidth > 36)
						printableWidth -= 36;
					if (printableHeight > 36)
						printableHeight -= 36;

				} else {

					//Custom Margins
					if (printableWidth > (leftMargin + rightMargin))
						printableWidth -= (leftMargin + rightMargin);

					if (printableHeight > (topMargin + bottomMargin))
						printableHeight -= (topMargin + bottomMargin);
				}
			} else {
				printableWidth -= leftMargin + rightMargin;
				printableHeight -= topMargin + bottomMargin;
			}

			if ((printableWidth == 792) && (printableHeight == 612) && (screenText.getColumns() == 132))
				printableWidth--;

			fontSize = screenText.getFontSize(printableWidth, printableHeight, true, font_name);
		}

		Font f = new Font(font_name, font_style, fontSize);
		printJobGraphic.setFont(f);

		if (isUNIX) {
			printJobGraphic.translate(15, 15);
		} else {
			printJobGraphic.translate(leftMargin, topMargin);
		}

		if (screenText.screen.isMarkedAreaPrintingEnabled()) {
			Insets selected = screenText.getSelected(false, true);

			if (selected != null) {
				Dimension fontSize1 = screenText.getFontSize(printJobGraphic);

				int x = fontSize1.width * (selected.left - 1);
				int y = fontSize1.height * (selected.top - 1);
				int width = fontSize1.width * (selected.right - selected.left + 1);
				int height = fontSize1.height * (selected.bottom - selected.top + 1);

				if (isDBCS) {
					width++;
					y--;
					height++;
				}

				//Translate needed, since divisions through integers may be inexact
				//but a translate puts it at the correct alignment.
				printJobGraphic.translate(-x + ((isUNIX) ? 15 : 0), -y + ((isUNIX) ? 15 : 0));

				printJobGraphic.setClip(x, y, width, height);
			}
		}

		screenText.updateOffScreen(psChange, printJobGraphic, true);

		if (printJobGraphic != null) {
			printJobGraphic.dispose();
		}

		if (pJob != null) {
			pJob.end();
		}
	}

	// Retrieve the parameter for 'GetFocusAfterPrint'
	// Default = false.
	// If this feature is enabled, the parent frame is requested the focus after
	// pressing either the 'Print' or 'Cancel' button of the native file print dialog.
	private boolean getParameter() {
		if (env != null) {
			String value = env.getParameter("GetFocusAfterPrint");
			if (value != null) {
				if (value.equalsIgnoreCase("true")) {
					env = null;
					return true;
				}
			}
		}
		return false;
	}
}
