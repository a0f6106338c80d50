package com.ibm.eNetwork.beans.HOD.keyremap;

import java.util.Hashtable;

/**
 *  This  class implements the assignments for
 *  an APL character set.
 */
public class Type3APLcharSet
{
	public static Hashtable	list;
	static
	{
		list		= new Hashtable();
	// diamond - 25CA
		list.put( "A192", "\u2342");
		list.put( "S192", "\u233B");
		list.put( "B192", "\u25CA");

	// = diarasis - A8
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
		list.put( "A61",  "\u2339");
		list.put( "S61",  "\u00F7");
		list.put( "B61",  "\u00D7");
		list.put( "C61",  "null");
		list.put( "A514", "\u2339");
		list.put( "S514", "\u00F7");
		list.put( "B514", "\u00D7");

	// backslash key
		list.put( "A92",  "\u2235");
		list.put( "S92",  "\u2377");
		list.put( "B92",  "\u2261");
		list.put( "C92",  "null");

	// Qwerty(US) keyboard
		list.put( "A81",  "\uF8D1");						// lower case 'Q'
		list.put( "S81",  "?");
		list.put( "B81",  "Q");

		list.put( "A87",  "\uF8C5");						// lower case 'W'
		list.put( "S87",  "\u2375");
		list.put( "B87",  "W");
		
		list.put( "A69",  "\uF8E9");						// lower case 'E'
		list.put( "S69",  "\u025B");
		list.put( "B69",  "E");

		list.put( "A82",  "\uF8CF");						// lower case 'R'
		list.put( "S82",  "\u2374");
		list.put( "B82",  "R");

		list.put( "A84",  "\uF8CB");						// lower case 'T'
		list.put( "S84",  "\uF88F");
		list.put( "B84",  "T");

		list.put( "A89",  "\uF8C1");						// lower case 'Y'
		list.put( "S89",  "\uF88B");
		list.put( "B89",  "Y");

		list.put( "A85",  "\uF8C9");						// lower case 'U'
		list.put( "S85",  "\uF88A");					
		list.put( "B85",  "U");

		list.put( "A73",  "\uF8E1");						// lower case 'I'
		list.put( "S73",  "\u2373");
		list.put( "B73",  "I");

		list.put( "A79",  "\uF8D5");						// lower case 'O'
		list.put( "S79",  "\uF890");
		list.put( "B79",  "O");

		list.put( "A80",  "\uF8D4");						// lower case 'P'
		list.put( "S80",  "*");
		list.put( "B80",  "P");

		list.put( "A512", "\u235E");
		list.put( "S512", "\uF88C");
		list.put( "B512", "\uF88D");
		list.put( "A91",  "\u235E");
		list.put( "S91",  "\uF88C");
		list.put( "B91",  "\uF88D");
		list.put( "C91",   "null");
		
		list.put( "A93",  "\u2359");
		list.put( "S93",  "\u2378");
		list.put( "B93",  "\u2337");
		list.put( "C93",  "null");

		list.put( "A65",  "\uF8F1");						// lower case 'A'
		list.put( "S65",  "\u237A");
		list.put( "B65",  "A");

		list.put( "A83",  "\uF8CD");						// lower case 'S'
		list.put( "S83",  "\u2308");
		list.put( "B83",  "S");

		list.put( "A68",  "\uF8EB");						// lower case 'D'
		list.put( "S68",  "\u230A");
		list.put( "B68",  "D");

		list.put( "A70",  "\uF8E7");						// lower case 'F'
		list.put( "S70",  "_");
		list.put( "B70",  "F");

		list.put( "A71",  "\uF8E5");						// lower case 'G'
		list.put( "S71",  "\u2207");
		list.put( "B71",  "G");

		list.put( "A72",  "\uF8E3");						// lower case 'H'
		list.put( "S72",  "\u2206");
		list.put( "B72",  "H");

		list.put( "A74",  "\uF8DF");						// lower case 'J'
		list.put( "S74",  "\u2218");
		list.put( "B74",  "J");

		list.put( "A75",  "\uF8DD");						// lower case 'K'
		list.put( "S75",  "'");
		list.put( "B75",  "K");

		list.put( "A76",  "\uF8DB");						// lower case 'L'
		list.put( "S76",  "\u25AF");
		list.put( "B76",  "L");

		list.put( "A59",  "\u234E");						// lower case semicolon
		list.put( "S59",  "(");
		list.put( "B59",  "[");
		list.put( "C59",  "null");
		list.put( "A222", "\u2355");
		list.put( "S222", ")");
		list.put( "B222", "]");

		list.put( "A90",  "\uF8BF");						// lower case 'Z'
		list.put( "S90",  "\u2282");
		list.put( "B90",  "Z");

		list.put( "A88",  "\uF8C3");						// lower case 'X'
		list.put( "S88",  "\u2283");
		list.put( "B88",  "X");

		list.put( "A67",  "\uF8ED");						// lower case 'C'
		list.put( "S67",  "\u2229");
		list.put( "B67",  "C");

		list.put( "A86",  "\uF8C7");						// lower case 'V'
		list.put( "S86",  "\u222A");
		list.put( "B86",  "V");

		list.put( "A66",  "\uF8EF");						// lower case 'B'
		list.put( "S66",  "\u22A5");
		list.put( "B66",  "B");

		list.put( "A78",  "\uF8D7");						// lower case 'N'
		list.put( "S78",  "\u22A4");
		list.put( "B78",  "N");

		list.put( "A77",  "\uF8D9");						// lower case 'M'
		list.put( "S77",  "\u2223");
		list.put( "B77",  "M");

		list.put( "A44",  "\u235D");						// lower case comma
		list.put( "S44",  ";");
		list.put( "B44",  ",");
		list.put( "C44",   "null");

		list.put( "A46",  "\u2340");
		list.put( "S46",  ":");
		list.put( "B46",  ".");
		list.put( "C46",   "null");

		list.put( "A47",  "\u233F");						// slash key
		list.put( "S47",  "\uF889");
		list.put( "B47",  "/");
		list.put( "C47",   "null");
	}
}
