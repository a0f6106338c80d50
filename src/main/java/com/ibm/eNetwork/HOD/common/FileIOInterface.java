/*
 * FileIOInterface declares load, save and text access; LINE_DELIMITER is "\n" where the file
 * separator is "/", else "\r\n".
 */
package com.ibm.eNetwork.HOD.common;

import java.io.File;

public interface FileIOInterface
{
	final static String LINE_DELIMITER = (File.separator.equals( "/" ) ? "\n" : "\r\n");

	public boolean load();
	public boolean save();

	public void putAsText( String text );
	public String getAsText();
}
