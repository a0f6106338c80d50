package com.ibm.eNetwork.beans.HOD.keyremap;

import java.util.Hashtable;

/**
 *  This  class implements the assignments for
 *  an APL character set.
 */
public class Type4APLcharSet
{
	public static Hashtable	list;
	static
	{
		list		= new Hashtable();
	// diarasis - A8
		list.put( "A49",  "\u2336");
		list.put( "S49",  "\u00A8");

	// minus (-) - AF
		list.put( "A50",  "\u236B");
		list.put( "S50",  "\u00AF");

	// < - 3C
		list.put( "A51",  "\u2352");
		list.put( "S51",  "<");

	// <= - 2264
		list.put( "A52",  "\u234B");
		list.put( "S52",  "\u2264");

	// = - 3D
		list.put( "A53",  "\u233D");
		list.put( "S53",  "=");

	// >= - 2265
		list.put( "A54",  "\u2349");
		list.put( "S54",  "\u2265");

	// > - 3E
		list.put( "A55",  "\u2296");
		list.put( "S55",  ">");

	// not equal - 2260
		list.put( "A56",  "\u235F");
		list.put( "S56",  "\u2260");

	// logical or - 2228
		list.put( "A57",  "\u2371");
		list.put( "S57",  "\u2228");

	// raise to power (caret) - 5E
		list.put( "A48",  "\u2372");
		list.put( "S48",  "^");

	// Minus key
		list.put( "A45",  "\uF88E");
		list.put( "S45",  "-");
		list.put( "B45",  "+");
		list.put( "C45",  "null");

	// divide - F7, times - D7
		list.put( "A514", "\u2339");
		list.put( "S514", "\u00F7");
		list.put( "B514", "\u00D7");

	// backslash key
		list.put( "A92",  "\u2342");
		list.put( "S92",  "\u233B");
		list.put( "B92",  "\u2337");
		list.put( "C92",  "null");

	// lower case 'Q'
		list.put( "A81",  "\uF8D1");						
		list.put( "S81",  "?");
		list.put( "B81",  "Q");

	// lower case 'W'
		list.put( "A87",  "\uF8C5");						
		list.put( "S87",  "\u2375");
		list.put( "B87",  "W");
		
	// lower case 'E'
		list.put( "A69",  "\uF8E9");						
		list.put( "S69",  "\u025B");
		list.put( "B69",  "E");

	// lower case 'R'
		list.put( "A82",  "\uF8CF");						
		list.put( "S82",  "\u2374");
		list.put( "B82",  "R");

	// lower case 'T'
		list.put( "A84",  "\uF8CB");						
		list.put( "S84",  "\uF88F");
		list.put( "B84",  "T");

	// lower case 'Y'
		list.put( "A89",  "\uF8C1");						
		list.put( "S89",  "\uF88B");
		list.put( "B89",  "Y");

	// lower case 'U'
		list.put( "A85",  "\uF8C9");						
		list.put( "S85",  "\uF88A");					
		list.put( "B85",  "U");

	// lower case 'I'
		list.put( "A73",  "\uF8E1");						
		list.put( "S73",  "\u2373");
		list.put( "B73",  "I");

	// lower case 'O'
		list.put( "A79",  "\uF8D5");						
		list.put( "S79",  "\uF890");
		list.put( "B79",  "O");

	// lower case 'P'
		list.put( "A80",  "\uF8D4");						
		list.put( "S80",  "*");
		list.put( "B80",  "P");

		list.put( "A512", "\u235E");						
		list.put( "S512", "\uF88C");
		list.put( "B512", "\uF88D");
		
	//  [
		list.put( "A91",  "\u2359");
		list.put( "S91",  "null");
		list.put( "B91",  "null");
		list.put( "C91",  "null");
		
	//  ]
		list.put( "A93",  "\u2235");
		list.put( "S93",  "\u2377");
		list.put( "B93",  "\u2261");
		list.put( "C93",  "null");

	// lower case 'A'
		list.put( "A65",  "\uF8F1");						
		list.put( "S65",  "\u237A");
		list.put( "B65",  "A");

	// lower case 'S'
		list.put( "A83",  "\uF8CD");						
		list.put( "S83",  "\u2308");
		list.put( "B83",  "S");

	// lower case 'D'
		list.put( "A68",  "\uF8EB");						
		list.put( "S68",  "\u230A");
		list.put( "B68",  "D");

	// lower case 'F'
		list.put( "A70",  "\uF8E7");						
		list.put( "S70",  "_");
		list.put( "B70",  "F");

	// lower case 'G'
		list.put( "A71",  "\uF8E5");						
		list.put( "S71",  "\u2207");
		list.put( "B71",  "G");

	// lower case 'H'
		list.put( "A72",  "\uF8E3");						
		list.put( "S72",  "\u2206");
		list.put( "B72",  "H");

	// lower case 'J'
		list.put( "A74",  "\uF8DF");						
		list.put( "S74",  "\u2218");
		list.put( "B74",  "J");

	// lower case 'K'
		list.put( "A75",  "\uF8DD");						
		list.put( "S75",  "'");
		list.put( "B75",  "K");

	// lower case 'L'
		list.put( "A76",  "\uF8DB");						
		list.put( "S76",  "\u25AF");
		list.put( "B76",  "L");

	//  ;
		list.put( "A59",  "\u234E");						
		list.put( "S59",  "(");
		list.put( "B59",  "[");
		list.put( "C59",  "null");
		
		list.put( "A513", "\u2355");
		list.put( "S513", ")");
		list.put( "B513", "]");

	// lower case 'Z'
		list.put( "A90",  "\uF8BF");						
		list.put( "S90",  "\u2282");
		list.put( "B90",  "Z");

	// lower case 'X'
		list.put( "A88",  "\uF8C3");						
		list.put( "S88",  "\u2283");
		list.put( "B88",  "X");

	// lower case 'C'
		list.put( "A67",  "\uF8ED");						
		list.put( "S67",  "\u2229");
		list.put( "B67",  "C");

	// lower case 'V'
		list.put( "A86",  "\uF8C7");						
		list.put( "S86",  "\u222A");
		list.put( "B86",  "V");

	// lower case 'B'
		list.put( "A66",  "\uF8EF");						
		list.put( "S66",  "\u22A5");
		list.put( "B66",  "B");

	// lower case 'N'
		list.put( "A78",  "\uF8D7");						
		list.put( "S78",  "\u22A4");
		list.put( "B78",  "N");

	// lower case 'M'
		list.put( "A77",  "\uF8D9");						
		list.put( "S77",  "\u2223");
		list.put( "B77",  "M");

	// lower case comma
		list.put( "A44",  "\u235D");						
		list.put( "S44",  ";");
		list.put( "B44",  ",");
		list.put( "C44",   "null");

		list.put( "A46",  "\u2340");
		list.put( "S46",  ":");
		list.put( "B46",  ".");
		list.put( "C46",   "null");

	// slash key
		list.put( "A47",  "\u233F");						
		list.put( "S47",  "\uF889");
		list.put( "B47",  "/");
		list.put( "C47",   "null");
	}
}
