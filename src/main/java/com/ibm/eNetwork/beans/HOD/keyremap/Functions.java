/*
 * Static helpers that add shared entries to a function table passed in, then return that same
 * table. One adds printable Latin-1 characters, several other characters, named symbol keys and
 * numeric-pad digits. The other adds poppad function names only when a package capability check
 * passes.
 */
package com.ibm.eNetwork.beans.HOD.keyremap;

import com.ibm.eNetwork.HOD.common.PkgCapability;

import java.util.Hashtable;

abstract class Functions {
	static Hashtable putCharacters(Hashtable h) {
		char c;

		for (c='\u00A1'; c<='\u00FF'; ++c)
			if (c != '\u00AD') // don't map soft hyphen
				h.put(c + "", "||" + c);
		h.put("\\", "||KEY_BACKSLASH");
		h.put("\u00A6", "||KEY_BROKEN_BAR");
		h.put("\u00A2", "||KEY_CENT");
		h.put("^", "||KEY_CIRCUMFLEX");
		h.put("\u00AC", "||KEY_LOGICAL_NOT");
		h.put("\u00A3", "||KEY_POUND");
		h.put("\u00A5", "||KEY_YEN");
		h.put("~", "||KEY_TILDE");
		h.put("\u00AF", "||KEY_UPPER_BAR");
		h.put("\u20AC", "E||KEY_EURO");
		h.put("\u20A9", "D||KEY_WON");
		h.put("\u0E4E", "T||KEY_YAMAKKAN");
		h.put("\u0E4F", "T||KEY_FONGMAN");
		h.put("\u0E5A", "T||KEY_ANGKHANKHU");
		h.put("\u0E5B", "T||KEY_KHOMUT");
		h.put("[0]", "||0");					//Numberpad0
		h.put("[1]", "||1");					//Numberpad1
		h.put("[2]", "||2");					//Numberpad2
		h.put("[3]", "||3");					//Numberpad3
		h.put("[4]", "||4");					//Numberpad4
		h.put("[5]", "||5");					//Numberpad5
		h.put("[6]", "||6");					//Numberpad6
		h.put("[7]", "||7");					//Numberpad7
		h.put("[8]", "||8");					//Numberpad8
		h.put("[9]", "||9");					//Numberpad9
		h.put("#", "||#");
		h.put("*", "||*");
		h.put("\u0160", "||\u0160");
		h.put("\u0161", "||\u0161");
		h.put("\u017D", "||\u017D");
		h.put("\u017E", "||\u017E");
		h.put("\u0152", "||\u0152");
		h.put("\u0153", "||\u0153");
		h.put("\u0178", "||\u0178");
		return h;
	}
	
	static Hashtable putPoppadFunctions (Hashtable t){
	    // Poppad entries get empty values, and nothing is added when the check fails.
	    if(PkgCapability.hasSupport(199)){
		t.put("[DisplayPoppad]", "");
		t.put("[DisplayPoppad1]", "");
		t.put("[DisplayPoppad2]", "");
		t.put("[DisplayPoppad3]", "");
		t.put("[DisplayPoppad4]", "");
		t.put("[PoppadFocus]", "");
	    }
	    return t;
	}
}
