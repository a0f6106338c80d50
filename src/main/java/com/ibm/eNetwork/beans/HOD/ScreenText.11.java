/*
 * Finds text on the terminal screen that should become a clickable hotspot and marks it, cell by
 * cell, in parallel buffers. The kinds found are URLs, mail addresses, function key numbers such
 * as PF12, F5, FP3 or a bare number, and names of known macros. findHotSpotsOnScreen runs on each
 * presentation-space update. It clears the part of the buffers touched by the update, then runs
 * the URL, mail, function key and macro scans in that order. The order matters because each later
 * scan reads isAdvHotspot to skip cells an earlier scan already claimed. Static helpers mirror
 * rows of a buffer for right-to-left screens.
 */
package com.ibm.eNetwork.beans.HOD;

import com.ibm.eNetwork.ECL.ECLConstants;
import com.ibm.eNetwork.ECL.ECLErr;
import com.ibm.eNetwork.ECL.ECLPS;
import com.ibm.eNetwork.ECL.ECLPSUpdate;
import com.ibm.eNetwork.HOD.MacroIntf;
import com.ibm.eNetwork.HOD.SessionPanel;
import com.ibm.eNetwork.HOD.common.CodePage;
import com.ibm.eNetwork.HOD.common.HODConstants;
import com.ibm.eNetwork.HOD.common.gui.HCanvas;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Every buffer index is a presentation-space position counted from 0, with one entry per character
 * cell.
 */
public class ScreenText extends HCanvas implements ECLConstants, HODConstants, MouseListener, MouseMotionListener
{
/**
 * Gives the screen text, its size, its column count and the history view position; while it is
 * null, findHotSpotsOnScreen does nothing.
 */
public ECLPS ps = null;
protected Screen screen;
protected int numberOfColumns;
protected CodePage aCodePage = null;
protected int numHotSpots = 0;
protected int numUnderLineHotspots = 0;
protected int oldNumHotSpots = 0;
protected int oldNumUnderLineHotSpots = 0;
/**
 * When nonzero, the URL and mail scans run; checkIfPartOfUrl treats only the values 1 and 32 as
 * blocking overlap.
 */
protected int currentShowURLsMode = 1;
protected boolean doURLHighlight = false;
/**
 * A cell whose entry has bit 0x20 set belongs to a hotspot; findHotSpotsOnScreen walks back over
 * such cells.
 */
protected char[] isHotspot = null;
/**
 * Holds one kind code per cell: 1 URL, 2 mail, 3 PF, 4 FP, 5 F, 6 bare number, 7 to 10 macro from
 * the session, local, user or server source, and 0 for none.
 */
protected int[] isAdvHotspot = null;
protected char[] isUnderLineHotspot = null;
/**
 * Set at the start of each scan to the same array objects as isHotspot and isUnderLineHotspot;
 * this is a reference assignment, not a copy.
 */
protected char[] prevIsHotspot;
protected char[] prevIsUnderLineHotspot;
/**
 * For each function key form, 0 turns it off, any other value turns it on, and 2 also makes the
 * scan pass true to addNumAsHotspots.
 */
protected int currentShowPFnnMode = 0;
protected int currentShowFnnMode = 0;
protected int currentShowFPnnMode = 0;
protected int currentShownnMode = 0;
protected int currentShowMacroMode = 0;
/**
 * Filled in checkForMacroHotspots from macro manager providers 0, 1, 3 and 2 in turn.
 */
protected MacroIOProvider sessionIO = null;
protected MacroIOProvider localIO = null;
protected MacroIOProvider userIO = null;
protected MacroIOProvider serverIO = null;
protected SessionPanel sessionpanel = null;
protected  MacroIntf mm = null;
/**
 * Source of zeroes copied over buffer ranges to clear them; ZEROINTPLANE does the same for
 * isAdvHotspot.
 */
private static char[] ZEROPLANE;
private static int[] ZEROINTPLANE;
/**
 * When true, the scan length comes from the update event and the buffers are not cleared before
 * scanning.
 */
protected boolean bCollectedScreenImage = false;
/**
 * Holds lower-case prefixes; they are compared against the screen text after it is lowercased.
 */
private static String[] searchStrings;

protected void findHotSpotsOnScreen(ECLPSUpdate event) {
  if (doURLHighlight || ps == null) {
    return;
  }
  // Nothing is scanned when all six modes are zero.
  if (currentShowURLsMode == 0 && currentShowPFnnMode == 0 && currentShowFnnMode == 0 && currentShowFPnnMode == 0 && currentShownnMode == 0) {
    if (currentShowMacroMode == 0) {
      return;
    }
  }

  prevIsHotspot = isHotspot;
  prevIsUnderLineHotspot = isUnderLineHotspot;
  // By default the whole presentation space is scanned.
  int length = ps.GetSize();
  if (bCollectedScreenImage) {
    length = event.GetLength();
  }
  // The offset is one less than the event start. Example: with offset 80 and cells 79 and 78
  // flagged 0x20 but 77 not, the loop below stops at 78, so that hotspot is cleared and found
  // again whole.
  int offset = event.GetStart() - 1;

    // step back to the start of a hotspot that reaches into the updated area
    while (offset > 0  && ((0x20 == (isUnderLineHotspot[offset - 1] & 0x20)) || (0x20 == (isHotspot[offset - 1] & 0x20)))) {
      offset--;
    }
    if (!bCollectedScreenImage) {
      // in a DBCS session the text can be longer than the hotspot buffers
      if (aCodePage.IsDBCSsession() && (length - offset > isUnderLineHotspot.length || length - offset > isHotspot.length)) {
        System.arraycopy(ZEROPLANE, 0, isUnderLineHotspot, offset, isUnderLineHotspot.length);
      	System.arraycopy(ZEROPLANE, 0, isHotspot, offset, isHotspot.length);
        System.arraycopy(ZEROINTPLANE, 0, isAdvHotspot, offset, isAdvHotspot.length);
      }
      else {
      	// Clears from offset up to length. Example: length 1920 and offset 78 clear 1842 cells of
      	// each buffer.
      	System.arraycopy(ZEROPLANE, 0, isUnderLineHotspot, offset, length - offset);
      	System.arraycopy(ZEROPLANE, 0, isHotspot, offset, length - offset);
        System.arraycopy(ZEROINTPLANE, 0, isAdvHotspot, offset, length - offset);
      }
    }

  // The previous totals are kept in the old fields before the counts restart at zero for this
  // scan.
  oldNumHotSpots = numHotSpots;
  oldNumUnderLineHotSpots = numUnderLineHotspots;
  numHotSpots = 0;
  numUnderLineHotspots = 0;

  // Example: a history view position of -2 on an 80-column screen gives 160; the scan stops when
  // this reaches length.
  int historyOffset = (ps.getHistoryViewPos() * -1) * numberOfColumns;
  if (historyOffset >= length) {
    return;
  }
  int n = length - historyOffset + 1;
  char[] auxString = new char[n];
  char[] screenTextArray;
  String screenString = ps.getString();
  screenTextArray = screenString.toCharArray();
  // On a right-to-left screen all three buffers are zeroed in full, whatever offset was.
  if (ps.isRTLScreen()) {
    for(int ii=0; ii<isHotspot.length; ++ii) {
      isHotspot[ii] = 0;
      isAdvHotspot[ii] = 0;
      isUnderLineHotspot[ii] = 0;
    }
  }
  // URLs and mail run first so the later scans can skip their cells through checkIfPartOfUrl.
  if(currentShowURLsMode != 0){
      checkForURLs(screenTextArray,historyOffset);
      checkForEmailIDs(screenTextArray,historyOffset);
   }

  if(currentShowPFnnMode != 0 || currentShownnMode != 0 || currentShowFnnMode != 0 || currentShowFPnnMode != 0)
	  checkForFunctionHotspots(screenTextArray,historyOffset);

  if(currentShowMacroMode != 0)
      checkForMacroHotspots(screenTextArray,historyOffset);
}
/**
 * For each search string, finds every case-insensitive match and stretches it to the next blank,
 * the end of its row or the end of the data. Example with 80 columns: a 7-character prefix matched
 * at 85 starts endURL at 91, and the loop never takes it past 159, the last cell of that row.
 */
public void checkForURLs(char[] rawData, int historyOffset) {
  int startURL;
  int endURL;
  int pos = 0;
  int i = 0;
  String tmpString;
  tmpString = ps.getString();
  // Each inner loop ends with pos at -1, which indexOf treats as 0, so every search string is
  // looked for from the start of the screen.
  for(i = 0; i < (searchStrings.length); i++){
  	do{
  		pos = tmpString.toLowerCase().indexOf(searchStrings[i], pos);
  		if (pos != -1){
			startURL = pos;
			endURL = (pos + searchStrings[i].length()- 1);
			// the URL runs up to the next blank or the end of the line
			while (endURL != rawData.length - 1 && rawData[endURL + 1] != ' ' && (((endURL +1) % ps.GetCols()) != 0) ){
				endURL++;
  			}
    // A span needs at least three cells; it is marked as kind 1 only if addURLAsHotspots accepts
    // it.
    if(endURL -  startURL >=2){
    	if( addURLAsHotspots(startURL,endURL,rawData,historyOffset)){
    		addAsAdvHotspots(startURL,endURL,historyOffset,1);
    		}
        }
    	// Moves the search past this span so the same URL is not found twice.
    	pos = pos + (endURL + 1 - startURL);
    }
   }while (pos != -1);
  }
}

/**
 * The local part is one or more non-blank characters other than backslash, angle brackets, @,
 * parentheses, comma, colon, semicolon and quote. The domain is either a bracketed dotted
 * four-number address or host labels that end in a label of letters only. Further addresses joined
 * by commas or semicolons may follow. The pattern is compiled again on every call.
 */
public void checkForEmailIDs(char[] rawData, int historyOffset)
{
    String IPRegx = "\\[[\\d]{1,3}\\.[\\d]{1,3}\\.[\\d]{1,3}\\.[\\d]{1,3}(\\])+";
    String fqdnRegx = "[A-Za-z0-9]+(\\-[A-Za-z0-9]+)*(\\.[A-Za-z0-9]+)*(\\-[A-Za-z0-9]+)*(\\.[A-Za-z]+)";
    String idRegx = "([\\S&&[^\\\\<>@(),:;\"]])+";
    String emailIDRegx =
       idRegx + "@" + "(" + IPRegx + "|" + fqdnRegx + ")+" +
       "([,;]+" + idRegx + "@" + "(" + IPRegx + "|" + fqdnRegx + ")+)*";
  checkForEmailIDs_processing(rawData,historyOffset,Pattern.compile(emailIDRegx));
}

/**
 * Each regex match is refused if filterSpecialChars rejects it. Otherwise it is found again with
 * indexOf from pos and kept only if blanks or the ends of the data bound it. It is also dropped if
 * any of its cells is already a URL or mail hotspot; accepted matches become kind 2.
 */
protected void checkForEmailIDs_processing(char[] rawData, int historyOffset,Pattern pa)
{
    int pos=0;
    int x=0;
    int startEmail=0;
    int endEmail=0;
    boolean part_of_urlHotspot=false;
    String tmpString;

    tmpString = ps.getString();
	 Matcher ma = pa.matcher(tmpString);
    while (ma.find()) {
    	part_of_urlHotspot=false;
		String output = ma.group();
		if(!filterSpecialChars(output)){
			// The start used is the first occurrence of the matched text at or after pos, not the
			// matcher's own start.
			pos = tmpString.indexOf(output,pos);
			if(pos!=-1){
				startEmail = pos;
				endEmail = pos+output.length()-1;
				// only whole words separated by blanks are taken
				if((startEmail==0 || rawData[startEmail-1]==' ') && (endEmail==rawData.length-1 || rawData[endEmail+1]==' ')){
			 		for(x=startEmail; x<=endEmail ;x++){
						if(checkIfPartOfUrl(x)){
			    			part_of_urlHotspot=true;
			    			break;
			    		}
			    	}
			    	if(!part_of_urlHotspot){
			    	 	if(addURLAsHotspots(startEmail,endEmail,rawData,historyOffset)){
                    		addAsAdvHotspots(startEmail,endEmail,historyOffset,2);
			    		}
			    	}
			    	// pos moves forward only when the boundary test passed.
			    	pos = pos + (endEmail + 1 - startEmail);
				}
			}
		}
	}
}

public boolean filterSpecialChars(String s){
boolean b = false;
int atPos=0;
char c;
char[] arr = s.toCharArray();
	// a dot at either end, before the '@' or doubled is not allowed
	do{
		atPos = s.indexOf('.',atPos);
		if(atPos !=-1){
			if(atPos ==s.length()-1 || atPos == 0 || arr[atPos+1] == '@'||arr[atPos+1] == '.'){
				b = true;
				break;
			}
			atPos++;
		}
	}while(atPos!=-1);
	// brackets are not allowed before the '@'
	if(s.contains("[") || s.contains("]")){
	atPos = s.indexOf('@',atPos);
	atPos--;
		while(atPos != -1){
			c = s.charAt(atPos);
				if (c ==']' || c == '['){
					b = true;
				}
			atPos--;
		}
	}
	return b;
}

/**
 * Finds runs of one or two digits; the greedy pattern splits "123" into "12" and "3". Each run is
 * sorted by the letters just before it: PF gives kind 3, F gives kind 5 and FP gives kind 4, each
 * for values 0 to 24, and no letters gives kind 6 for 0 to 99. Example: "PF12 " matches "12" at 2,
 * start moves back to 0, and cells 0 to 3 become kind 3.
 */
public void checkForFunctionHotspots(char[] rawData, int historyOffset) {
       int pos=0;
       int x=0;
       String word = "";
       int startFnn=0;
       int endFnn=0;
       boolean part_of_urlHotspot=false;
       boolean tempVal = false;
       boolean isFnnMatching = false;
       int fnNumValue = 0;
       String tmpString;

       tmpString = ps.getString();
       Pattern pa = Pattern.compile("\\d[\\d]?");
       Matcher ma = pa.matcher(tmpString);
       while (ma.find()) 
       {
    	   String PFnnString="";
		   String FnnString="";
		   String FPnnString="";
		   String nnString="";
		   tempVal=false;
    	   part_of_urlHotspot=false;
    	   word = ma.group();
    	   fnNumValue = Integer.parseInt(word);
    	   startFnn=0;
    	   endFnn=0;
    	   // Locates the matched digits again from pos with indexOf.
    	   pos = tmpString.indexOf(word.toString(),pos);
    	   if(pos!=-1){
    		   startFnn = pos;
    		   endFnn =pos+(word.toString().length()-1);
    		   // the number must not be followed by a letter or digit
    		   if((endFnn==rawData.length-1 || !Character.isLetterOrDigit(rawData[endFnn+1]))
    			   && (startFnn == 0 || rawData[startFnn -1]=='F' || rawData[startFnn -1]=='f' || rawData[startFnn -1]=='P' 
    			   || rawData[startFnn -1]=='p' || !Character.isLetterOrDigit(rawData[startFnn -1]))){
    			   if(startFnn > 0 && (rawData[startFnn-1]=='F' || rawData[startFnn-1]=='f')){
    				   // PF must sit at position 0 or follow a character that is not a letter or
    				   // digit.
    				   if(currentShowPFnnMode != 0 && startFnn > 1 && (rawData[startFnn-2]=='P' || rawData[startFnn-2]=='p') && ((startFnn-2)==0 || !Character.isLetterOrDigit(rawData[startFnn-3])))
    				   {
    					   if(fnNumValue>=0 && fnNumValue<=24)
    					   {
    						   startFnn=startFnn-2;
    						   word = rawData[startFnn]+rawData[startFnn+1]+word;
    						   PFnnString = "PFnn";
    						   if(currentShowPFnnMode == 2){
    							   tempVal= true;
    						   }
    					   }

    				   }
    				   else if(currentShowFnnMode != 0 && ((startFnn-1)==0 || !Character.isLetterOrDigit(rawData[startFnn-2])))
    				   {
    					   if(fnNumValue>=0 && fnNumValue<=24)
    					   {
    						   startFnn=startFnn-1;
    						   word = rawData[startFnn]+word;
    						   FnnString = "Fnn";
    						   if(currentShowFnnMode == 2){
    							   tempVal= true;
    						   }
    					   }
    				   }
    			   }
    	   		   else if((startFnn == 0 || rawData[startFnn -1]=='P' || rawData[startFnn -1]=='p' 
    	   			   || !Character.isLetterOrDigit(rawData[startFnn -1]))){
    	   			   if(currentShowFPnnMode != 0 && startFnn > 0 && (rawData[startFnn-1]=='P' || rawData[startFnn-1]=='p'))
    	   			   {

    	   				   if(startFnn > 1 && (rawData[startFnn-2]=='F' || (rawData[startFnn-2]=='f' && ((startFnn-2)==0 ||!Character.isLetterOrDigit(rawData[startFnn-3]))))){
    	   					   if(fnNumValue>=0 && fnNumValue<=24)
    	   					   {
        						   startFnn=startFnn-2;
        						   word = rawData[startFnn]+rawData[startFnn+1]+word;
     	   						   FPnnString = "FPnn";
     	   						   if(currentShowFPnnMode == 2){
     	   								tempVal= true;
     	   						   }

     	   					   }
    	   				   }
    	   			   }
    	   			   else if(currentShownnMode != 0 && (((startFnn == 0) ||(!Character.isLetterOrDigit(rawData[startFnn -1]))))){
   	   					   if(fnNumValue>=0 && fnNumValue<=99)
   	   					   {
   	   						   nnString = "nn";
 	   						   if(currentShownnMode == 2){
 	   								tempVal= true;
 	   						   }
   	   					   }
    	   			   }

    	   		   }

        	// a function hotspot inside a URL hotspot is not taken
    	   		for(x=startFnn; x<=endFnn ;x++){
    	   			if(checkIfPartOfUrl(x)){
    	   				part_of_urlHotspot=true;
    	   				break;
    	   			}	    	   		
    	   		}
    	   		if(!part_of_urlHotspot){
    	   			// A value out of range leaves all four marker strings empty, so nothing is
    	   			// added.
    	   			if(PFnnString.equals("PFnn") || FnnString.equals("Fnn") || FPnnString.equals("FPnn")|| nnString.equals("nn")){
    	   				isFnnMatching = addNumAsHotspots(startFnn,endFnn,rawData,historyOffset,tempVal);
    	   				if(isFnnMatching){
    	   					if(PFnnString.equals("PFnn")){
    	   						addAsAdvHotspots(startFnn,endFnn,historyOffset,3);
    	   					}
    	   					else if(FPnnString.equals("FPnn")){
    	   						addAsAdvHotspots(startFnn,endFnn,historyOffset,4);
    	   					}
    	   					else if(FnnString.equals("Fnn")){
    	   						addAsAdvHotspots(startFnn,endFnn,historyOffset,5);
	    	   				} 
    	   					else if(nnString.equals("nn")){
	    	   					addAsAdvHotspots(startFnn,endFnn,historyOffset,6);
	    	   				}
    	   					// Counts the whole span; "PF12" adds 4.
    	   					numHotSpots = numHotSpots + (endFnn + 1 - startFnn);
    	   				}
        			}
    	   		}
    		   }
       	   	 	pos = pos + word.length();
    	   }
       }
 }

/**
 * Collects macro names into a table, keeping the first source that lists each name, in the order
 * session, local, user, server. Local, user and server names lose their ".mac" suffix, so
 * "LOGON.mac" becomes "LOGON"; session names are kept as listed. Each whole-word screen occurrence
 * that does not overlap a URL, mail or function hotspot becomes kind 7 to 10, depending on its
 * source.
 */
public void checkForMacroHotspots(char[] rawData, int historyOffset) {
    Hashtable ht_AllMacros = new Hashtable();
    String macroName="";
    int pos=0;
    int startMacro=0;
    int endMacro=0;
    boolean tempVal = false;
    String tmpString;

    tmpString = ps.getString();

	try{
	   // Macros are looked up only when the terminal's parent is a SessionPanel; otherwise the
	   // table stays empty and nothing is marked.
	   if(screen.terminal.getParent() instanceof SessionPanel)
		{	
		 sessionpanel = (SessionPanel)screen.terminal.getParent();
		 mm = sessionpanel.getHODMacroManager();
		if(mm != null)
		{
		// Provider index 0 gives the session source, 1 local, 3 user and 2 server.
		if(mm.getMacroIOProvider(0) != null)
	            	sessionIO = mm.getMacroIOProvider(0);
		if(mm.getMacroIOProvider(1) != null)
	            	localIO = mm.getMacroIOProvider(1);
		if(mm.getMacroIOProvider(3) != null)
	            	userIO = mm.getMacroIOProvider(3);
		if(mm.getMacroIOProvider(2) != null)
	            	serverIO = mm.getMacroIOProvider(2);
		
		Properties ht_All =null;
		
		  if(sessionIO != null && sessionIO.listMacros() != null)
		  {
		  for(int ii=0;ii<sessionIO.listMacros().size();ii++)  
		  {
			ht_All = (Properties)sessionIO.listMacros().elementAt(ii);
			macroName = ht_All.getProperty("macroName");

	
			if(!ht_AllMacros.containsKey(macroName))
				ht_AllMacros.put(macroName,"Session");
		  }
		  }
		if(localIO != null && localIO.listMacros() != null)
              {
                for(int ii=0;ii<localIO.listMacros().size();ii++)
                {

			ht_All = (Properties)localIO.listMacros().elementAt(ii);
			macroName = ht_All.getProperty("macroName");
			int end =  macroName.indexOf (".mac");
			macroName = macroName.substring (0, end);

			if(!ht_AllMacros.containsKey(macroName))
			ht_AllMacros.put(macroName,"Local");

                }
              }

		if(userIO != null && userIO.listMacros() != null)
                {
                  for(int ii=0;ii<userIO.listMacros().size();ii++)
                  {

                        ht_All = (Properties)userIO.listMacros().elementAt(ii);
                        macroName = ht_All.getProperty("macroName");
			int end =  macroName.indexOf (".mac");
			macroName = macroName.substring (0, end);

                        if(!ht_AllMacros.containsKey(macroName))
                        ht_AllMacros.put(macroName,"User");

                  }
                }

		if(serverIO != null && serverIO.listMacros() != null)
                {
                  for(int ii=0;ii<serverIO.listMacros().size();ii++)
                  {

                        ht_All = (Properties)serverIO.listMacros().elementAt(ii);
                        macroName = ht_All.getProperty("macroName");
			int end =  macroName.indexOf (".mac");
			macroName = macroName.substring (0, end);

                        if(!ht_AllMacros.containsKey(macroName))
                        ht_AllMacros.put(macroName,"Server");

                  }
                }
		}
		}

		boolean foundFlag = false;
	  	Enumeration e = ht_AllMacros.keys();
		while(e.hasMoreElements())
		{
			String matchedString = (String)e.nextElement();

			String macroAt = (String)ht_AllMacros.get(matchedString);
 			do{
				 foundFlag =false;
    	   			// pos carries over from the previous name as -1, which indexOf treats as 0, so
    	   			// each name is searched from the start.
    	   			pos = tmpString.indexOf(matchedString,pos);
    	   			 if(pos!=-1){
    		   			startMacro = pos;
    		   			endMacro = pos+(matchedString.length()-1);
 		   			for(int y=startMacro; y<=endMacro ;y++)
					{
						if(checkIfPartOfUrl(y))
						{
 		   				 	foundFlag=true;
 		   				 	break;
 		   			 	}
						if(checkIfPartOfFunction(y))
                                                {
                                                        foundFlag=true;
                                                        break;
                                                 }

 	    	   		 }
				if(foundFlag)
				  break;

 		  		tempVal =false;
				// Mode 2 makes addNumAsHotspots receive true, as in the function key scan.
				if(currentShowMacroMode == 2)
					tempVal =true;

				 // The name must not touch a letter or digit on either side.
				 if((endMacro+1 -startMacro >= 1) && (endMacro == rawData.length-1 || !Character.isLetterOrDigit(rawData[endMacro+1])) && (startMacro == 0 ||  !Character.isLetterOrDigit(rawData[startMacro-1])))
				 {
		 			if(addNumAsHotspots(startMacro,endMacro,rawData,historyOffset,tempVal))
					{
						if(macroAt.equalsIgnoreCase("Session"))
							addAsAdvHotspots(startMacro,endMacro,historyOffset,7);
						if(macroAt.equalsIgnoreCase("Local"))
                                                        addAsAdvHotspots(startMacro,endMacro,historyOffset,8);
						if(macroAt.equalsIgnoreCase("User"))
                                                        addAsAdvHotspots(startMacro,endMacro,historyOffset,9);
						if(macroAt.equalsIgnoreCase("Server"))
                                                        addAsAdvHotspots(startMacro,endMacro,historyOffset,10);

             					numHotSpots = numHotSpots + (endMacro + 1 - startMacro);
	 					}
 		  			}
    	   		  	pos = pos + (endMacro + 1 - startMacro);
    	   		 }
       	   	 	}while (pos != -1);
		}
	}
	catch(java.lang.ClassCastException ce){
	ce.printStackTrace();
	}
	catch(Exception e){
	e.printStackTrace();
	}
}
/**
 * Returns true when cell y holds a URL or mail hotspot and the URL mode is 1 or 32.
 */
public boolean checkIfPartOfUrl(int y){

      if((currentShowURLsMode==1 || currentShowURLsMode==32) &&
      (isAdvHotspot[y] == 1 || isAdvHotspot[y] == 2) )
      return true;
      return false;
}


/**
 * Returns true when cell y holds a function key kind whose mode is turned on.
 */
public boolean checkIfPartOfFunction(int y){

            if (currentShowPFnnMode != 0 && isAdvHotspot[y] == 3 ) {
                return true;
            }
            if (currentShowFPnnMode != 0 && isAdvHotspot[y] == 4) {
                return true;
            }
            if (currentShowFnnMode != 0 && isAdvHotspot[y] == 5) {
                return true;
            }
            if (currentShownnMode != 0 && isAdvHotspot[y] == 6) {
                return true;
            }

	return false;
}
public static String[] getURLSearchStrings()
{
  return searchStrings;
}

/**
 * Mirrors each of numLines rows of lineLength cells in place and returns the same array. Example:
 * the row [a b c d] becomes [d c b a]; cols/2 swaps leave the middle cell of an odd row alone. Any
 * exception stops the work silently, and the array comes back with the rows done so far.
 */
public static int[] reverseLines(int[] array, int numLines, int lineLength){
try{
     	int cols = lineLength;
    	int temp;
		int strt = 0; 
        int end = cols - 1;
		for(int k = 0; k<numLines; ++k){	
			for(int i = 0; i <(cols/2) ; ++i){
				temp = array[strt + i];
				array[strt+i] = array[end - i];
				array[end - i] = temp;
			}
			strt = strt + lineLength;
            end = strt + cols - 1;
		}
}
	catch (Exception e) 
  	{
    	}
	return(array);
}

/**
 * Returns the live buffer, so callers see later scans.
 */
public int[] getAdvHotspotBuffer()
{
  return(isAdvHotspot);
}

protected Terminal getTerminal()
{
  return(screen.terminal);
}
public char[] getUnderLineHotspotBuffer()
{
  return(isUnderLineHotspot);
}
/**
 * Maps a position to its mirror within the same row, using the presentation space's column and row
 * of that position; if ps throws ECLErr, xx is returned unchanged.
 */
public int reversePosition(int xx){
    int pos=xx;
try{
    int colNum = ps.ConvertPosToCol(pos) + 1;
    int rowNum = ps.ConvertPosToRow(pos) - 1;
    int finalColPos = ps.GetCols() - colNum;
    if(finalColPos < 0){
        finalColPos = 79;
        rowNum ++;
    }
    pos = finalColPos + rowNum * (ps.GetCols());
    }catch(ECLErr er){
        return xx;
        }
  return pos;
}

/**
 * Same row mirroring as the int version, for char buffers such as isHotspot.
 */
public static char[] reverseLines(char[] array, int numLines, int lineLength){
    try{
        int cols = lineLength;
        int strt = 0;
        int end = cols - 1;
        char temp;
        for(int k = 0; k<numLines; ++k){
            for(int i = 0; i <(cols/2) ; ++i){
                temp = array[strt + i];
                array[strt+i] = array[end - i];
                array[end - i] = temp;
            }
            strt = strt + lineLength;
            end = strt + cols - 1;
        }
    }
    catch (Exception e)
    {
    }
    return(array);
}

/**
 * Plays the named macro with an empty second argument through the macro manager that
 * checkForMacroHotspots stored in mm.
 */
public void hotspotsPlayMacro(String macroName) throws Exception
{
		mm.playMacro(macroName,"");
}

}
