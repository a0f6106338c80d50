/*
 * The scratch pad's text document: a PlainDocument that takes no more than a fixed number of
 * characters. An insert that would pass the limit is cut to the room left and beeps. The static
 * getExtension gives the text after the last '.' of a file name.
 */
package com.ibm.eNetwork.HOD;

import java.awt.Toolkit;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

public class ScratchUtils extends PlainDocument
{
    private int maxLength;

    /**
     * @param maxLength the largest number of characters the document holds
     */
    public ScratchUtils(int maxLength)
    {
        this.maxLength = maxLength;
    }

    public void insertString(int offset, String str, AttributeSet attr) throws BadLocationException
    {
        int room = maxLength - getLength();
        if (str.length() > room)
        {
            Toolkit.getDefaultToolkit().beep();
            if (room <= 0)
                return;
            str = str.substring(0, room);
        }
        super.insertString(offset, str, attr);
    }

    /**
     * Returns the extension of a file name, without the dot, or null when the name has none
     * (no dot, or a dot only at the start or the end).
     */
    public static String getExtension(String fileName)
    {
        int i = fileName.lastIndexOf('.');
        if (i > 0 && i < fileName.length() - 1)
            return fileName.substring(i + 1);
        return null;
    }
}
