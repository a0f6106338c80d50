/*
 * File filter built from a pattern such as *.txt;*.log: the text is split on ';', '*' and '.' into
 * the extensions txt and log. A regular file passes when its extension equals one of them,
 * ignoring case, and directories always pass.
 */
package com.ibm.eNetwork.HOD.common.gui;

import java.io.File;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.filechooser.FileFilter;

public class HFileFilter extends FileFilter {
     Vector extensions = new Vector();
     String description = "";
     public HFileFilter(String desc) {
	   StringTokenizer t = new StringTokenizer(desc, ";*.");
	   while (t.hasMoreTokens()) {
	     extensions.addElement(t.nextToken());
	   }
	   description = desc;
	 }
      public boolean accept(File f) {
	   if (f.isDirectory()) {
	     return true;
	   } else if (!f.isFile()) {
	     return false;
	   } else if (extensions.size() == 0) {
	     // A pattern with no extension, such as *, accepts every regular file.
	     return true;
	   }

	   String suffix = getExtension(f);
	   boolean matches = false;

	   if (suffix != null) {
	     for (int i = 0; i < extensions.size(); i++) {
	     	if (suffix.equalsIgnoreCase((String) extensions.elementAt(i)))
			matches = true;
	     }
	   }

	   return matches;
	 }
      public String getDescription() {
	   return description;
	 }
      // Lower-cased text after the last '.', or null if there is none.
      private String getExtension(File f) {
	   String suffix = null;
	   String s = f.getName();
	   int i = s.lastIndexOf('.');
	   // i > 0 leaves out names that only start with a dot, such as .profile, and the upper bound
	   // leaves out names that end in a dot.
	   if (i > 0 && i < s.length() - 1) {
	     suffix = s.substring(i + 1).toLowerCase();
	   }
	   return suffix;
	 }

}
