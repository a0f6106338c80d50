package com.ibm.eNetwork.beans.HOD;

import com.ibm.eNetwork.ECL.ECLErr;
import com.ibm.eNetwork.ECL.ECLPS;
import com.ibm.eNetwork.ECL.SessionAccessor;
import com.ibm.eNetwork.HOD.SessionPanel;
import com.ibm.eNetwork.HOD.common.CodePage;
import com.ibm.eNetwork.HOD.common.Environment;
import com.ibm.eNetwork.HOD.common.HODFunctionTable;
import com.ibm.eNetwork.beans.HOD.event.ScreenEvent;
import com.ibm.eNetwork.beans.HOD.event.ScreenListener;
import com.ibm.eNetwork.beans.HOD.event.ScreenMouseEvent;
import com.ibm.eNetwork.beans.HOD.event.ScreenMouseListener;
import com.ibm.eNetwork.beans.HOD.keyremap.ui.FunctionSelector;

import java.awt.event.MouseEvent;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;

/**
 * The MouseMgr class manages mouse events
 */
public class MouseMgr implements ScreenMouseListener, ScreenListener 
{
	final static String copyright = 
	"Licensed Materials - Property of Example Corp\n" +
	"5648-D70\n" + 
	"(C)Copyright Example Corp. 1996, 2002. All Rights Reserved\n" +
	"US Government Users Restricted Rights - Use, duplication\n" +
	"or disclosure restricted by GSA ADP Schedule Contract with\n" +
	"Example Corp.\n\n";

	/**
	 * Class name for debug messages
	 */
	protected String className = getClass().getName();

	/**
	 * Reference to the PS for this session
	 */
	protected ECLPS aPS;

	/**
	 * Reference to the parent screen
	 */
	protected Screen screen;

	/**
	 * Flag to indicate whether text has been marked or not
	 */
	protected boolean textMarked = false;

	/**
	 * Number of rows on the screen
	 */
	protected int Rows;
	
	/**
	 * Number of columns on the screen
	 */
	protected int Columns;
	
	/**
	 * ID of the Help object
	 */
	protected int helpID;

	protected int oldCurCol1 = -1;
	protected int oldCurRow1 = -1;
	protected int oldCurCol2 = 0;
	protected int oldCurRow2 = 0;
	protected Environment env = Environment.createEnvironment();
	protected String clickedWord = null;

	protected boolean isNn = false;
	protected boolean isPFnn = false;
	protected boolean isFPnn = false;
	protected boolean isFnn = false;
	protected boolean isMacro = false;
	protected boolean isEmail = false;
	protected boolean isEnterAtCursor = false;
	protected boolean isEnterString = false;

	protected com.ibm.eNetwork.beans.HOD.keyremap.Data data;
	FunctionSelector fs;

	protected String macroType ="SESSION";

	protected int oldCurRowPos = 0;
	protected int oldCurColPos = 0;

	protected boolean isURL=false;
	protected boolean isFile=false;

	/**
	 * MouseMgr constructor
	 * @param aScreen	This MouseMgr's parent Screen
	 */
	public MouseMgr( Screen aScreen )
	{
		screen = aScreen;
	}


	/**
	 * Removes SO/SI and DBCS blank characters and URL-encodes DBCS characters.
	 */
	public String trimSoSiString(String source)
	{
		StringBuffer trimBuf=new StringBuffer();
		int len = source.length();
		for (int i=0; i<len; )
		{
			if ((source.charAt(i) == 0x3000) ||
				(source.charAt(i) == 0x0E) ||
				(source.charAt(i) == 0x0F) )
			{
				i++;
			}
			else if (CodePage.IsDBCSChar(source.charAt(i),aPS.codepage.getCodePage()))
			{
				// a DBCS character takes two positions: encode it once and skip the second
				trimBuf.append(URLEncoder.encode(String.valueOf(source.charAt(i))));
				i+=2;
			}
			else
			{
				trimBuf.append(source.charAt(i));
				i++;
			}
		}
		// need to trim blanks at the end of the string - because
		// they could have been added if so/si chars were present
		// Also, the input string may have had blanks at the
		// end too!
		return new String(trimBuf).trim();
	}




	/**
	 * Determines if there is a URL underneath the specified position
	 * @param hRow	The row to check for URLs
	 * @param hCol	The column to check for URLs
	 * @return boolean	True if there is a URL underneath this position
	 */
	public boolean checkForURL(int hRow, int hCol)
	{
		String s;
		URL url;
		int pos;
		int end = 0;
		int start = 0;
		int copy_start = -1;

		int len = aPS.GetSize();
		char cArray[] = new char[len+1];  // need 1 more as PS off-by-1 bug
		final String deflection =
			(String)Environment.createEnvironment().getPolicy().get(
				HODFunctionTable.IDtoString(135));

		if ( deflection != null )
		{
			if( deflection.equalsIgnoreCase("Disable") ||
				deflection.equalsIgnoreCase("IDisable"))
				return false;
		}

		// get the screen data from the session
		try
		{
			aPS.GetScreen(cArray,cArray.length,1,len,1);
		}
		catch( Exception e ){}

		s = new String( cArray ).toUpperCase();

		pos = -1;

		// Find location of the row, col
		try
		{
			pos = aPS.ConvertRowColToPos( hRow, hCol );
		}
		catch ( Exception e )
		{
			return false;
		}

		// check for blank
		if ( cArray[pos-1] == ' ')
			return false;

		start = 0;
		end = len;
		pos--;

		// if pos is in the middle of the string, go left to blank
		for (int i = pos; i > 0; i--)
		{
			if (cArray[i] == ' ')
			{
				start = i+1;
				break;
			}
		}

		// go right to blank
		for (int i = pos; i < len; i++)
		{
			if (cArray[i] == ' ')
			{
				end = i;
				break;
			}
		}

		// ignore characters that are not URL characters
		while (cArray[start] == '"'  || cArray[start] == '(' ||
			cArray[start] == ')'  || cArray[start] == '<' ||
			cArray[start] == '>'  || cArray[start] == ':' ||
			cArray[start] == ';'  || cArray[start] == ','  ||
			cArray[start] =='\'' || cArray[start] == '.')
			++start;
		while (cArray[end-1] == '"'  ||  cArray[end-1] == ')' ||
			cArray[end-1] == '(' ||  cArray[end-1] == '<'  ||
			cArray[end-1] == '>' ||  cArray[end-1] == ','  ||
			cArray[end-1] =='\'' ||  cArray[end-1] == ':'  ||
			cArray[end-1] == ';' ||  cArray[end-1] == '.')
			--end;

		// URL's must be at least 4 characters long
		if (end - start < 4)
			return false;

		// pull URL string out of screen buffer
		// For DBCS, we need to strip out SO/SI chars
		s = new String(String.valueOf(cArray).substring(start, end));
		s = trimSoSiString(s);	// if we are DBCS, strip out SO/SI chars

		// String buffer, need lower case for string compare to ftp, http, and w3
		// but need the original to create the URL
		Object oo = null;

		String szS = s.substring(0,3).toUpperCase();

		if ((szS.equals("WWW"))  ||
			(szS.equals("W3."))
			)
		{
			oo = new StringBuffer( "http://" );
			s = ((StringBuffer) oo).append(s).toString();
		}
		else
		{  // do checks for ftp
			String s2 = s.toUpperCase();
			if ( s2.startsWith("FTP.") )
			{
				oo = new StringBuffer( "ftp://" );
				s = ((StringBuffer) oo).append(s).toString();
			}
			else
			{
				if ((s2.length() > 7) && s2.startsWith("FILE://"))
				{
					if (s.charAt(7) != '/')
					{
						int a = s2.indexOf("/", 7);
						int b = s2.indexOf("\\", 7);
						if (((a == -1) || (a > b)) && (b != -1))
						{
							a = b;
						}
						if (a != -1)
						{
							char temp = s.charAt(a-1);
							if (temp == ':' || temp == '|')
							{  // E.g., file://c:xxxx -> file:///c:xxxx
								s = "file:///" + s.substring(7);
							}
						}
					}
				}
			}
		}

		try
		{
			url = new URL(s);
		}
		catch (MalformedURLException e)
		{
			// If we got here and there is www., try taking off everything before
			// www, e.g. new URL("testing http://www.msn.com") fails - try
			// new URL("http://www.msn.com") instead

			int www = s.indexOf("www.");
			if (www != -1)
			{
				try
				{
					url = new URL("http://" + s.substring(www));
				}
				catch (MalformedURLException ee)
				{
					return false;
				}
			}
			else
			{
				return false;
			}
		}

		try
		{
			// The string was determined to be a URL, lets post an event.
			screen.fireScreenEvent(
				new ScreenEvent(screen, 2, url));
		}
		catch (Exception e){};

		return true;

	}

	public boolean checkForHotSpots( int hRow, int hCol )
	{

		// get the screen position that matches this row, col
		String s=null;
		int pos = -1;
		int end = 0;
		int start = 0;
		int len;

		isMacro = false;
		isNn = false;
		isFnn = false;
		isPFnn = false;
		isFPnn = false;
		isEmail = false;
		isURL = false;

		macroType = null;

		len = aPS.GetSize();
		char cArray[] = new char[aPS.GetSize()+1];
		final String deflection =
			(String)Environment.createEnvironment().getPolicy().get(
				HODFunctionTable.IDtoString(135));

		if( deflection != null )
		{
			if( deflection.equalsIgnoreCase("Disable") ||
				deflection.equalsIgnoreCase("IDisable"))
				return false;
		}

		try
		{
			aPS.GetScreen(cArray, cArray.length, 1, aPS.GetSize(), 1 );
			pos = aPS.ConvertRowColToPos(hRow, hCol);
		}
		catch( Exception e )
		{
			return false;
		}

		// check for blank
		if( cArray[pos-1] == ' ')
			return false;

		pos--;

		if ((screen.getShowURLsMode().equals("underlineURLs"))||
			(screen.getShowURLsMode().equals("buttonURLs")))
		{
			// recognized URL
			if (screen.getScreenText().isAdvHotspot[pos] == 1)
			{
				start = screen.getScreenText().findAdvHotspotStart(pos, 1);
				end = screen.getScreenText().findAdvHotspotEnd(pos, 1);
				isURL = true;
			}
		}

		if ((screen.getShowURLsMode().equals("underlineURLs"))||
			(screen.getShowURLsMode().equals("buttonURLs")))
		{
			// recognized email
			if (screen.getScreenText().isAdvHotspot[pos] == 2)
			{
				start = screen.getScreenText().findAdvHotspotStart(pos, 2);
				end = screen.getScreenText().findAdvHotspotEnd(pos, 2);
				isEmail = true;
			}
		}

		if ((screen.getShowPFnn().equals("normalPFnn"))||
			(screen.getShowPFnn().equals("buttonPFnn")))
		{
			// recognized PFnn
			if (screen.getScreenText().isAdvHotspot[pos] == 3)
			{
				start = screen.getScreenText().findAdvHotspotStart(pos, 3);
				end = screen.getScreenText().findAdvHotspotEnd(pos, 3);
				isPFnn = true;
			}
		}

		if ((screen.getShowFPnn().equals("normalFPnn"))||
			(screen.getShowFPnn().equals("buttonFPnn")))
		{
			// recognized FPnn
			if (screen.getScreenText().isAdvHotspot[pos] == 4)
			{
				start = screen.getScreenText().findAdvHotspotStart(pos, 4);
				end = screen.getScreenText().findAdvHotspotEnd(pos, 4);
				isFPnn = true;
			}
		}
		if ((screen.getShowFnn().equals("normalFnn"))||
			(screen.getShowFnn().equals("buttonFnn")))
		{
			// recognized Fnn
			if (screen.getScreenText().isAdvHotspot[pos] == 5)
			{
				start = screen.getScreenText().findAdvHotspotStart(pos, 5);
				end = screen.getScreenText().findAdvHotspotEnd(pos, 5);
				isFnn = true;
			}
		}
		if ((screen.getShownn().equals("normalnn"))||
			(screen.getShownn().equals("buttonnn")))
		{
			// recognized nn
			if (screen.getScreenText().isAdvHotspot[pos] == 6)
			{
				start = screen.getScreenText().findAdvHotspotStart(pos, 6);
				end = screen.getScreenText().findAdvHotspotEnd(pos, 6);
				isNn = true;
			}
		}

		if ((screen.getShowMacro().equals("normalMacro"))||
			(screen.getShowMacro().equals("buttonMacro")))
		{
			// recognized Macro at session level
			if (screen.getScreenText().isAdvHotspot[pos] == 7)
			{
				start = screen.getScreenText().findAdvHotspotStart(pos, 7);
				end = screen.getScreenText().findAdvHotspotEnd(pos, 7);
				isMacro = true;
				macroType = "SESSION";
			}
			// recognized Macro at local level
			if (screen.getScreenText().isAdvHotspot[pos] == 8)
			{
				start = screen.getScreenText().findAdvHotspotStart(pos, 8);
				end = screen.getScreenText().findAdvHotspotEnd(pos, 8);
				isMacro = true;
				macroType = "LOCAL";
			}
			// recognized Macro at user-specific level
			if (screen.getScreenText().isAdvHotspot[pos] == 9)
			{
				start = screen.getScreenText().findAdvHotspotStart(pos, 9);
				end = screen.getScreenText().findAdvHotspotEnd(pos, 9);
				isMacro = true;
				macroType = "USER";
			}
			// recognized Macro at server-specific level
			if (screen.getScreenText().isAdvHotspot[pos] == 10)
			{
				start = screen.getScreenText().findAdvHotspotStart(pos, 10);
				end = screen.getScreenText().findAdvHotspotEnd(pos, 10);
				isMacro = true;
				macroType = "SERVER";
			}
		}

		if ( isURL || isEmail || isPFnn ||
			isFPnn || isFnn || isNn || isMacro )
		{
			// build script from string
			s = new String(String.valueOf(cArray).substring(start, end+1));
			// For DBCS, we need to strip out the duplicated DBCS chars
			if (aPS.codepage.IsDBCSsession())
			{
				s = CodePage.RemoveDuplicatedDBCS(s);
			}
		}
		else
		{
			return false;
		}

		clickedWord = s;

		return true;

	}





	/**
	 * Get the word at the given position.
	 * Used for Enter String when no hotspot was found there.
	 * @param hRow  row location where to start looking
	 * @param hCol  col location where to start looking
	 * @return the clicked string
	 */
	public String getClickedString( int hRow, int hCol )
	{
		int pos;
		int start;
		int end = 0;
		int len;
		String s = null;
		int copy_start = -1;

		len = aPS.GetSize();

		char cArray[] = new char[len+1];  // need 1 more as PS off-by-1 bug
		String hyperlinks =
			(String)Environment.createEnvironment().getPolicy().get(
				HODFunctionTable.IDtoString(135));

		if( hyperlinks != null )
			if( hyperlinks.equalsIgnoreCase("Disable") ||
				hyperlinks.equalsIgnoreCase("IDisable"))
				return null;

		try {
			aPS.GetScreen( cArray , cArray.length , 1 , len, 1);
		}
		catch ( Exception e ) { }

		try {
			pos = aPS.ConvertRowColToPos(hRow,hCol);
		}
		catch ( Exception e ) {
			return null;
		}

		if (cArray[pos-1] == ' ') {
			return null;
		}

		end = len;
		start = 0;
		pos--;
		// if pos is in the middle of the string, go left to blank
		for (int i = pos; i > 0; i--) {
			if (cArray[i] == ' ') {
				start = i+1;
				break;
			}
		}

		// go right to blank, =, or so/si for dbcs
		for (int i = pos; i < len; i++) {
			if (cArray[i] == ' ' || cArray[i] == '=' ||
				(aPS.codepage.IsDBCSsession() && (cArray[i] == 0x0E))) {
				end = i;
				break;
			}
		}

		// ignore characters that are not allowed
		while (cArray[start] == '"' ||
			cArray[start] == '(' ||
			cArray[start] == ')'  || cArray[start] == '<' ||
			cArray[start] == '>'  || cArray[start] == ':' ||
			cArray[start] == ';'  || cArray[start] == ','  ||
			cArray[start] =='\'' || cArray[start] == '.' ||
			cArray[start] =='='  || cArray[start] == '-')
			++start;
		while (cArray[end-1] == '"'  ||  cArray[end-1] == ')' ||
			cArray[end-1] == '(' ||  cArray[end-1] == '<'  ||
			cArray[end-1] == '>' ||  cArray[end-1] == ','  ||
			cArray[end-1] =='\'' ||  cArray[end-1] == ':'  ||
			cArray[end-1] == ';' ||  cArray[end-1] == '.' ||
			cArray[end-1] =='=' || cArray[end-1] == '-')
			--end;

		// make sure there are at least 1 char
		if (end > start) { // end is one after start(s)
			// pull string out of screen buffer
			s = new String(String.valueOf(cArray).substring(start, end));
			// For DBCS, we need to strip out the duplicated DBCS chars
			if (aPS.codepage.IsDBCSsession())
			{
				s= CodePage.RemoveDuplicatedDBCS(s);
			}
		}

		if (s != null) {
			return s;
		}
		else
			return null;
	}




	/**
	 * Handles a click on the screen: hotspots, URLs, Enter String and cursor positioning
	 * @param hCol		The column of the mouse event
	 * @param hRow		The row of the mouse event
	 */
	protected void mouseDown( int hCol, int hRow, int x, int y, int modifiers, int clickNumber)
	{
		oldCurRow2 = oldCurRow1;
		oldCurCol2 = oldCurCol1;

		oldCurRow1 = aPS.GetCursorRow();
		oldCurCol1 = aPS.GetCursorCol();

		clickedWord = null;

		int cursorLocked = 0;

		String UrlSetting = screen.getShowURLsMode();
		String PFnnSetting = screen.getShowPFnn();
		String FPnnSetting = screen.getShowFPnn();
		String FnnSetting = screen.getShowFnn();
		String nnSetting = screen.getShownn();
		String MacroSetting = screen.getShowMacro();

		isEnterAtCursor = screen.getEnterAtCursor();
		isEnterString = screen.getEnterString();

		if (aPS.sessiontype == 3)
		{
			if (((clickNumber > 1) && (UrlSetting.equals("disableURLs"))) ||
				((clickNumber >= 1) && ((UrlSetting.equals("underlineURLs")) ||
					(UrlSetting.equals("buttonURLs")))))
			{
				if (checkForURL(hRow, hCol))
				{
					try
					{
						if (com.ibm.eNetwork.ECL.SessionAccessor.GetGraphicsOnPS(aPS))
						{
							com.ibm.eNetwork.ECL.SessionAccessor.mouseClicked(aPS, x, y, modifiers, clickNumber);
						}
						else
						{
							if (clickNumber > 1)
							{
								if (UrlSetting.equals("disableURLs"))
								{
									aPS.SetCursorPos(oldCurRow2, oldCurCol2);
								}
								else
								{
									aPS.SetCursorPos(oldCurRow1, oldCurCol1);
								}
							}
							else
							{
								aPS.SetCursorPos(oldCurRow1, oldCurCol1);
							}
						}
						oldCurRow1 = oldCurRow2;
						oldCurCol1 = oldCurCol2;
					}
					catch (Exception e)
					{
					}
					// URL is recognized.  Do not need to process this event further.
					return;
				}
			}

		}

		else
		{
			if (checkForHotSpots(hRow, hCol))  // Sets global vars iff true
			{
				if (( isEmail || isURL ) &&  clickNumber == 1 &&
					((UrlSetting.equals("underlineURLs") || UrlSetting.equals("buttonURLs"))))
				{
					isFile = false;
					clickedWord = fixRTL_URL(clickedWord);
					if (isURL)
					{
						String szS = clickedWord.substring(0,3).toUpperCase();
						if ((szS.equals("WWW")) || (szS.equals("W3.")))
						{
							StringBuffer ff = new StringBuffer( "http://" );
							clickedWord = ff.append(clickedWord).toString();
						}
						else
						{  // do checks for ftp
							String s2 = clickedWord.toUpperCase();
							if ( s2.startsWith("FTP.") )
							{
								StringBuffer ff = new StringBuffer( "ftp://" );
								clickedWord = ff.append(clickedWord).toString();
							}
							else
							{
								if ((s2.length() > 7) && s2.startsWith("FILE://"))
								{
									if (clickedWord.charAt(7) != '/')
									{
										int a = s2.indexOf("/", 7);
										int b = s2.indexOf("\\", 7);
										if (((a == -1) || (a > b)) && (b != -1))
										{
											a = b;
										}
										if (a != -1)
										{
											char temp = clickedWord.charAt(a-1);
											if (temp == ':' || temp == '|')
											{  // E.g., file://c:xxxx -> file:///c:xxxx
												clickedWord = "file:///" + clickedWord.substring(7);
											}
										}
										isFile=true;
									}
								}
							}
						}
					}
					else
						if (isEmail)
						{
							clickedWord = "mailto:" + clickedWord;
						}

					URL url= null;
					try
					{
						// Only create URL
						if (!isEmail)
						{
							url = new URL(clickedWord);
						}

						if ( isFile || isEmail)
						{
							String AgentStr = (isFile) ? url.toString():clickedWord;
							String opSys = System.getProperty("os.name").toLowerCase();
							if (opSys.indexOf("win") >= 0)
							{  // if Windows
								Runtime.getRuntime().exec(new String[] { "rundll32", "url.dll,FileProtocolHandler", AgentStr });
							}
							else if (opSys.indexOf("mac") >= 0)
							{  // if Mac OS
								Runtime.getRuntime().exec(new String[] { "open", AgentStr });
							}
							else
							{  // else assume Unix or Linux
								String[] browsers = { "epiphany", "firefox",
									"mozilla", "konqueror",
									"netscape","opera","links",
									"lynx", "seamonkey",
									"galeon", "kazehakase" };
								StringBuffer cmd = new StringBuffer();
								for (int i = 0; i < browsers.length; i++)
									cmd.append((i == 0  ? "" : " || " ) + browsers[i] +" \"$1\" ");
								// the target is passed as a positional parameter so the shell never parses it
								Runtime.getRuntime().exec(new String[] { "sh", "-c", cmd.toString(), "sh", AgentStr });
							}
						}
						else
						{
							screen.fireScreenEvent(new ScreenEvent(screen, 2, url));
						}

						if (com.ibm.eNetwork.ECL.SessionAccessor.GetGraphicsOnPS(aPS))
						{
							com.ibm.eNetwork.ECL.SessionAccessor.mouseClicked(aPS, x, y, modifiers, clickNumber);
						}
						else
						{
							aPS.SetCursorPos(oldCurRow1, oldCurCol1);
						}

					}
					catch (MalformedURLException e)
					{
						System.out.println("A malformed URL has occurred. Either no legal protocol could be found or the string could not be parsed");
						e.printStackTrace();
					}
					catch ( ECLErr ee )
					{
						System.out.println("Co-ordinates out of range:(" + oldCurRow2 + "," + oldCurCol2 +")");
						ee.printStackTrace();
					}
					catch (Exception e) {}
					// URL is recognized.  Do not need to process this event further.
					return;
				}

				if ( isPFnn &&
					((clickNumber == 1 && PFnnSetting.equals("buttonPFnn"))
						|| (clickNumber > 1 && PFnnSetting.equals("normalPFnn"))))
				{
					try
					{
						if (clickedWord != null)
						{
							if (PFnnSetting.equals("normalPFnn"))
							{
								aPS.SetCursorPos(oldCurRow2, oldCurCol2);
							}
							clickedWord = clickedWord.toLowerCase();
							aPS.SendKeys("["+clickedWord+"]");
							isPFnn = false;
						}
					}
					catch ( ECLErr ee )
					{
						System.out.println("Co-ordinates out of range:(" + oldCurRow2 + "," + oldCurCol2 +")");
						ee.printStackTrace();
					}
					// PFnn is recognized.  Do not need to process this event further.
					return;
				}
				if ( isFPnn &&
					((clickNumber == 1 && FPnnSetting.equals("buttonFPnn"))
						|| (clickNumber > 1 && FPnnSetting.equals("normalFPnn"))))
				{
					try
					{
						if (clickedWord != null)
						{
							if (FPnnSetting.equals("normalFPnn"))
							{
								aPS.SetCursorPos(oldCurRow2, oldCurCol2);
							}
							clickedWord = clickedWord.toLowerCase();
							aPS.SendKeys("["+clickedWord+"]");
							isFPnn = false;
						}
					}
					catch ( ECLErr ee )
					{
						System.out.println("Co-ordinates out of range:(" + oldCurRow2 + "," + oldCurCol2 +")");
						ee.printStackTrace();
					}
					// FPnn is recognized.  Do not need to process this event further.
					return;
				}
				if ( isFnn &&
					((clickNumber == 1 && FnnSetting.equals("buttonFnn"))
						|| (clickNumber > 1 && FnnSetting.equals("normalFnn"))))
				{

					try
					{
						if (clickedWord != null)
						{
							if (FnnSetting.equals("normalFnn"))
							{
								aPS.SetCursorPos(oldCurRow2, oldCurCol2);
							}
							clickedWord = convertToPfnn(clickedWord.toString());
							aPS.SendKeys("["+clickedWord+"]");
							isFnn = false;
						}
					}
					catch ( ECLErr ee )
					{
						System.out.println("Co-ordinates out of range:(" + oldCurRow2 + "," + oldCurCol2 +")");
						ee.printStackTrace();
					}
					// Fnn is recognized.  Do not need to process this event further.
					return;
				}
				if ( isNn &&
					((clickNumber == 1 && nnSetting.equals("buttonnn"))
						|| (clickNumber > 1 && nnSetting.equals("normalnn"))))
				{
					try
					{
						if (clickedWord != null)
						{
							if (nnSetting.equals("normalnn"))
							{
								aPS.SetCursorPos(oldCurRow2, oldCurCol2);
							}
							aPS.SendKeys(clickedWord);
							aPS.SendKeys("[enter]");
							isNn = false;
						}
					}
					catch ( ECLErr ee )
					{
						System.out.println("Co-ordinates out of range:(" + oldCurRow2 + "," + oldCurCol2 +")");
						ee.printStackTrace();
					}
					// nn is recognized.  Do not need to process this event further.
					return;
				}
				if ( isMacro &&
					((clickNumber == 1 && MacroSetting.equals("buttonMacro"))
						|| (clickNumber > 1 && MacroSetting.equals("normalMacro")))
					&& clickedWord != null)
				{
					try
					{
						if (MacroSetting.equals("normalMacro"))
						{
							aPS.SetCursorPos(oldCurRow2, oldCurCol2);
						}
						screen.screenText.hotspotsPlayMacro(clickedWord);
						isMacro = false;
					}
					catch ( ECLErr ee )
					{
						System.out.println("Co-ordinates out of range:(" + oldCurRow2 + "," + oldCurCol2 +")");
						ee.printStackTrace();
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
					// Macro is recognized.  Do not need to process this event further.
					return;
				}
			}
			else
			{
				// Check Enter String First and do it
				if ((clickNumber >= 1) && isEnterString)
				{
					if (clickNumber == 1)
					{
						oldCurRowPos = aPS.GetCursorRow();
						oldCurColPos = aPS.GetCursorCol();
					}
					else if (clickNumber > 1)
					{
						try
						{
							String cs = getClickedString(hRow,hCol);
							if (cs != null)
							{
								aPS.SetCursorPos(oldCurRowPos, oldCurColPos);
								aPS.SendKeys(cs);
								aPS.SendKeys("[enter]");
								oldCurRowPos = 0;
								oldCurColPos = 0;
							}
						}
						catch (Exception e)
						{
							System.out.println("IsEnterString = " + e.toString());
						}
						// Enter String is sent.  Do not need to process this event further.
						return;
					}
				}
				else if ((clickNumber == 2) && isEnterAtCursor && (clickNumber == 2))
				{
					try
					{
						aPS.SendKeys("[enter]");
					}
					catch (Exception e) {}
					return;
				}
			}
		}
		try
		{
			if (com.ibm.eNetwork.ECL.SessionAccessor.GetGraphicsOnPS(aPS))
			{
				com.ibm.eNetwork.ECL.SessionAccessor.mouseClicked(aPS, x, y, modifiers, clickNumber);
			}
			else
			{
				if ((screen.getBooleanProperty("CursorMovementState")) &&
					(cursorLocked == 0) && // If the cursor is not locked
					(com.ibm.eNetwork.ECL.SessionAccessor.canCursorMoveByMouse(aPS, hRow, hCol)))
				{
					aPS.SetCursorPos( hRow, hCol );
				}
			}

			if( screen.isLightPenMode() )
			{
				aPS.SendKeys("[cursel]");
			}
		}
		catch (Exception e) {}

	}
	protected String fixRTL_URL(String clickedWord)
	{
		return clickedWord;
	}

	/**
	 *********************************
	 * Screen Box Selection Methods  *
	 *********************************
	 */

	/**
	 * Screen Event.  This event occurs after a Box is selected
	 * on a Screen
	 * @param evt	The ScreenEvent corresponding to this behavior
	 */
	public void boxSelected( ScreenEvent evt )
	{
		textMarked = true;
	}

	/**
	 * Screen Event.  This event occurs after a Box is unselected
	 * on a Screen
	 * @param evt	The ScreenEvent corresponding to this behavior
	 */
	public void boxUnSelected( ScreenEvent evt )
	{
		textMarked = false;
	}

	/**
	 * Screen Event.  This event occurs after a URL is selected
	 * on a Screen
	 * @param evt	The ScreenEvent corresponding to this behavior
	 */
	public void URLSelected( ScreenEvent evt )
	{
	}

	/**
	 * Called whenever a ScreenMouseEvent occurs.
	 * @param evt	The ScreenMouseEvent
	 */
	public void mouseEvent(ScreenMouseEvent evt)
	{
		// Ignore mouse events while text is marked
		if((textMarked == true))
		{
			return;
		}

		switch(evt.getMouseEvent().getID())
		{
			case MouseEvent.MOUSE_PRESSED:
	
				// A component level switch.
				switch(evt.getComponent())
				{
					case 3: // screen text component
						aPS = screen.ps;
						// Need to check to ensure that the PS and Screen are valid.
						if (aPS != null)
						{
							try
							{
								// if graphics are on for this PS, send mouse position...
								if (SessionAccessor.GetGraphicsOnPS(aPS))
								{
									SessionAccessor.mousePressed(aPS,
										evt.getX(),evt.getY(),evt.getMouseEvent().getModifiers());
	
								}
	
							}
							catch (Exception e) {}
						}
						break;
	
					default:
						break;
				}
				break;  // end of mouse pressed processing
			case MouseEvent.MOUSE_RELEASED:
	
				// A component level switch.
				switch(evt.getComponent())
				{
					case 3: // screen text component
						aPS = screen.ps;
	
						// Need to check to ensure that the PS and Screen are valid.
						if (aPS != null)
						{
							// leave popup triggers to the popup menu unless graphics are on
							if (evt.getMouseEvent().isPopupTrigger())
							{
								if (!SessionAccessor.GetGraphicsOnPS(aPS))
								{
	
									return;
								}
							}
							// send the release position if graphics are on
							try
							{
								if(com.ibm.eNetwork.ECL.SessionAccessor.GetGraphicsOnPS(aPS))
								{
									switch(aPS.sessiontype  )
									{
										case 1:
											SessionAccessor.mouseReleased(aPS,
												evt.getX(),evt.getY(),evt.getMouseEvent().getModifiers());
											break;
										default:
											break;
	
									}
								}
							}
	
							catch (Exception e) {}
							// if the source of the event is a Terminal object, ignore it if we're disconnected
							// unless it's in the session panel
							if ((evt.getSource() instanceof Terminal) &&
								!(((Terminal)evt.getSource()).getParent() instanceof SessionPanel) &&
								((Terminal)evt.getSource()).getSession().getCommStatus() == 2)
								return;

							// The click count is passed so a double click on a URL doesn't launch the browser twice
							mouseDown(evt.getCol(), evt.getRow(), evt.getX(), evt.getY(),
								evt.getMouseEvent().getModifiers(), evt.getClickCount() );
						}
						break;
	
					default:
						break;
				}
				break;  // End mouse released handling.
	
			default:
				break;
		}
	}

	// Convert an Fnn string to PFnn format
	public String convertToPfnn(String PfnnString)
	{
		return "p".concat(PfnnString.toLowerCase());
	}
}
